package com.nortato.bean;

/**
 * One environment of the launch-config asset: {bankId, appBaseURL, rootReportUrl, appLinkAOS}.
 */
public class Env {
    private String bankId;
    private String appBaseURL;
    private String rootReportUrl;
    private String appLinkAOS;

    public String getBankId() {
        return bankId;
    }

    public String getAppBaseURL() {
        return appBaseURL;
    }

    public String getRootReportUrl() {
        return rootReportUrl;
    }

    public String getAppLinkAOS() {
        return appLinkAOS;
    }
}
