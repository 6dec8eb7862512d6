package com.brilalix.com.widget.filterview.adapter;

import android.content.Context;

import com.brilalix.com.widget.filterview.model.FilterEntity;

import java.util.List;

/**
 * The sort choices of the filter panel, listed like the other choices.
 */
public class SortAdapter extends EntityAdapter {

    public SortAdapter(Context context, List<FilterEntity> list) {
        super(context, list);
    }
}
