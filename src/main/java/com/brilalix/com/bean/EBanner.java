package com.brilalix.com.bean;

import java.io.Serializable;

/**
 * A page the app opens in a banner or web page fragment: its id and type, title, url, the script to run in it and the parameters to send or return with.
 */
public class EBanner implements Serializable {
    private String id;
    private String type;
    private String title;
    private String aosUrl;
    private String content;
    private String backId;
    private String goBackParams;
    private String URLParams;
    private String showTitleBar;
    private String jsMethod;
    private String jsParams;
    private RequestParamsBean requestParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAosUrl() {
        return aosUrl;
    }

    public void setAosUrl(String aosUrl) {
        this.aosUrl = aosUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackId() {
        return backId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public String getGoBackParams() {
        return goBackParams;
    }

    public void setGoBackParams(String goBackParams) {
        this.goBackParams = goBackParams;
    }

    public String getURLParams() {
        return URLParams;
    }

    public void setURLParams(String URLParams) {
        this.URLParams = URLParams;
    }

    public String getShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(String showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public void setJsMethod(String jsMethod) {
        this.jsMethod = jsMethod;
    }

    public String getJsParams() {
        return jsParams;
    }

    public void setJsParams(String jsParams) {
        this.jsParams = jsParams;
    }

    public RequestParamsBean getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParamsBean requestParams) {
        this.requestParams = requestParams;
    }
}
