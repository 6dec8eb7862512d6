package com.nortato.bean;

import android.app.Activity;

import java.util.Map;

/**
 * Settings the app hands to NortaTo.Launch.
 */
public class BOCLFModel {
    private final Activity context;
    private final String storeLink;
    private final String appBaseUrl;
    private final String rootReportUrl;
    private final String bundleId;
    private final String bankId;
    private final String language;
    private final String mainPage;
    private final String provisionPage;
    private final Map<String, String> headers;
    private final String oneBtnHtml;
    private final String twoBtnHtml;

    public BOCLFModel(Activity context, String storeLink, String appBaseUrl, String rootReportUrl, String bundleId,
                      String bankId, String language, String mainPage, String provisionPage,
                      Map<String, String> headers, String oneBtnHtml, String twoBtnHtml) {
        this.context = context;
        this.storeLink = storeLink;
        this.appBaseUrl = appBaseUrl;
        this.rootReportUrl = rootReportUrl;
        this.bundleId = bundleId;
        this.bankId = bankId;
        this.language = language;
        this.mainPage = mainPage;
        this.provisionPage = provisionPage;
        this.headers = headers;
        this.oneBtnHtml = oneBtnHtml;
        this.twoBtnHtml = twoBtnHtml;
    }

    public Activity getContext() {
        return context;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getAppBaseUrl() {
        return appBaseUrl;
    }

    public String getRootReportUrl() {
        return rootReportUrl;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMainPage() {
        return mainPage;
    }

    public String getProvisionPage() {
        return provisionPage;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getOneBtnHtml() {
        return oneBtnHtml;
    }

    public String getTwoBtnHtml() {
        return twoBtnHtml;
    }
}
