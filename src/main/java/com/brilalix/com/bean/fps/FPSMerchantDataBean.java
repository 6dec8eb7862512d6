/*
 * Holds a payload string, a list of strings named cn, an isWebCallApp flag, an error message and
 * an FPS URL, through plain getters and setters with no validation.
 */
package com.brilalix.com.bean.fps;

import java.util.ArrayList;

public class FPSMerchantDataBean {
    private String payload;
    private ArrayList<String> cn;
    private boolean isWebCallApp;
    private String errorMsg;
    private String fpsUrl;

    /**
     * Leaves every field at its default: all references null and isWebCallApp false.
     */
    public FPSMerchantDataBean() {
    }

    /**
     * Does not take fpsUrl, which stays null until setFpsUrl is called. The list reference is
     * stored as given, so later changes the caller makes to it show through getCn.
     */
    public FPSMerchantDataBean(String payload, ArrayList<String> cn, boolean isWebCallApp, String error) {
        this.payload = payload;
        this.cn = cn;
        this.isWebCallApp = isWebCallApp;
        this.errorMsg = error;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this bean's contents.
     */
    public ArrayList<String> getCn() {
        return cn;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFpsUrl() {
        return fpsUrl;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isWebCallApp() {
        return isWebCallApp;
    }

    public void setCn(ArrayList<String> cn) {
        this.cn = cn;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFpsUrl(String fpsUrl) {
        this.fpsUrl = fpsUrl;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setWebCallApp(boolean webCallApp) {
        isWebCallApp = webCallApp;
    }
}
