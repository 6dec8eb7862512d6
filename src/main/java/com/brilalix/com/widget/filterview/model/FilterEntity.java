package com.brilalix.com.widget.filterview.model;

import java.io.Serializable;

/**
 * One choice of the filter panel (a district): its key and the name shown.
 */
public class FilterEntity implements Serializable {
    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
