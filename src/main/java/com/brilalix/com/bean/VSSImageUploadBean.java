package com.brilalix.com.bean;

/**
 * The result of an upload to the video/image server, returned to the page.
 */
public class VSSImageUploadBean {
    private String state;
    private String errorMessage;
    private String token;
    private String language;
    private String actionName;
    private VSSDataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public VSSDataBean getData() {
        return data;
    }

    public void setData(VSSDataBean data) {
        this.data = data;
    }
}
