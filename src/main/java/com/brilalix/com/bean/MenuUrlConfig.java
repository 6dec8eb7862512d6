package com.brilalix.com.bean;

/**
 * One menu url: the function id and the Android url it opens.
 */
public class MenuUrlConfig {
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
