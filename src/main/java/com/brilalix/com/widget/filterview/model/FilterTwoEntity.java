package com.brilalix.com.widget.filterview.model;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the filter panel (a region) with its choices (the districts).
 */
public class FilterTwoEntity implements Serializable {
    private String key;
    private String value;
    private List<FilterEntity> list;

    public FilterTwoEntity(String key, String value, List<FilterEntity> list) {
        this.key = key;
        this.value = value;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<FilterEntity> getList() {
        return list;
    }
}
