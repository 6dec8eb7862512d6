/*
 * Holds one menu item's navigation settings as a plain mutable bean: a target id to go back to,
 * the current id, a left-page flag, a source-app tag and two string flags, all read and written
 * through paired getters and setters.
 */
package com.brilalix.com.widget.leftmenu.bean;

public class FunctionInfoBean {
    private String backId;// 后退到指定的菜单id
    private String currentFnId;// 当前菜单项的id
    private boolean hasLeftMenu;// 是否使用左页面
    private String srcApp;// 来源app的标识
    private String isCounted;// 是否已经计次

    private String isShowTeachingPage;// 是否展示新手指南

    /**
     * Both string flags start as the same interned one-character string built from an XOR of two
     * constants, so a fresh bean returns non-null values for them, while backId, currentFnId and
     * srcApp stay null until set.
     */
    public FunctionInfoBean() {
        char[] chars = {(char) (0x38ff ^ 0x38a6)};
        isShowTeachingPage = isCounted = new String(chars).intern();
    }

    public String getBackId() {
        return backId;
    }

    public String getCurrentFnId() {
        return currentFnId;
    }

    public String getIsCounted() {
        return isCounted;
    }

    public String getIsShowTeachingPage() {
        return isShowTeachingPage;
    }

    public String getSrcApp() {
        return srcApp;
    }

    public boolean isHasLeftMenu() {
        return hasLeftMenu;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public void setCurrentFnId(String currentFnId) {
        this.currentFnId = currentFnId;
    }

    public void setHasLeftMenu(boolean hasLeftMenu) {
        this.hasLeftMenu = hasLeftMenu;
    }

    public void setIsCounted(String isCounted) {
        this.isCounted = isCounted;
    }

    public void setIsShowTeachingPage(String isShowTeachingPage) {
        this.isShowTeachingPage = isShowTeachingPage;
    }

    public void setSrcApp(String srcApp) {
        this.srcApp = srcApp;
    }
}
