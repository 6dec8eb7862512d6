package com.brilalix.com.bean;

/**
 * One item of the setting menu.
 */
public class PreSettingMenuConfig {
    private String id;
    private String title;
    private String aosUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
