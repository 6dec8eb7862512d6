package com.brilalix.com.widget.leftmenu.bean;

/**
 * Login header of the left menu: status, user name and the last-login tip.
 */
public class UserInfoBean {
    private String loginStatus;
    private String userName;
    private String lastLoginTip;

    public String getLastLoginTip() {
        return lastLoginTip;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setLastLoginTip(String lastLoginTip) {
        this.lastLoginTip = lastLoginTip;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
