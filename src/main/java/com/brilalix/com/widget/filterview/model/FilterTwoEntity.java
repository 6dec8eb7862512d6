package com.brilalix.com.widget.filterview.model;

import java.util.List;

/**
 * A category of the filter panel (a region) with its choices (the districts).
 */
public class FilterTwoEntity extends FilterEntity {
    private List<FilterEntity> list;

    public FilterTwoEntity(String key, String value, List<FilterEntity> list) {
        super(key, value);
        this.list = list;
    }

    public List<FilterEntity> getList() {
        return list;
    }
}
