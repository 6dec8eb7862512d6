package com.brilalix.com.bean;

import java.io.Serializable;

/**
 * Parameters a banner page is opened with: the search id, its category and whether the page may go back.
 */
public class RequestParamsBean implements Serializable {
    private String id;
    private String category;
    private String isCanGoBack;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsCanGoBack() {
        return isCanGoBack;
    }

    public void setIsCanGoBack(String isCanGoBack) {
        this.isCanGoBack = isCanGoBack;
    }
}
