package com.brilalix.com.widget.leftmenu.bean;

/**
 * One function found by the keyword search: [{id, mbaId, titleEn, titleZhs, titleZht}].
 */
public class SearchResultBean {
    private String id;
    private String mbaId;
    private String titleEn;
    private String titleZhs;
    private String titleZht;

    public String getId() {
        return id;
    }

    public String getMbaId() {
        return mbaId;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleZhs() {
        return titleZhs;
    }

    public String getTitleZht() {
        return titleZht;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMbaId(String mbaId) {
        this.mbaId = mbaId;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleZhs(String titleZhs) {
        this.titleZhs = titleZhs;
    }

    public void setTitleZht(String titleZht) {
        this.titleZht = titleZht;
    }
}
