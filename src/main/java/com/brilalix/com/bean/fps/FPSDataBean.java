/*
 * Carries an FPS URL together with an isWebCallApp flag and a callback URL, through plain getters
 * and setters with no checks.
 */
package com.brilalix.com.bean.fps;

public class FPSDataBean {
    private String fpsUrl;
    private boolean isWebCallApp;
    private String callbackUrl;

    /**
     * Leaves isWebCallApp false and callbackUrl null, Java's field defaults, until they are set.
     */
    public FPSDataBean(String fpsUrl) {
        this.fpsUrl = fpsUrl;
    }

    public FPSDataBean(String fpsUrl, boolean isWebCallApp, String callbackUrl) {
        this.fpsUrl = fpsUrl;
        this.isWebCallApp = isWebCallApp;
        this.callbackUrl = callbackUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getFpsUrl() {
        return fpsUrl;
    }

    public boolean isWebCallApp() {
        return isWebCallApp;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setFpsUrl(String fpsUrl) {
        this.fpsUrl = fpsUrl;
    }

    public void setWebCallApp(boolean webCallApp) {
        isWebCallApp = webCallApp;
    }
}
