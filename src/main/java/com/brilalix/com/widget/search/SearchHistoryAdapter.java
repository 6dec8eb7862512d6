package com.brilalix.com.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter showing search history entries, one text row each. When showAll is false only the
 * first MAX_SHOWN entries are listed.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private static final int MAX_SHOWN = 5;
    private final LayoutInflater inflater;
    private final ArrayList<String> history;
    private final boolean showAll;

    public SearchHistoryAdapter(Context context, ArrayList<String> history, boolean showAll) {
        this.inflater = LayoutInflater.from(context);
        this.history = history;
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        return showAll ? history.size() : Math.min(history.size(), MAX_SHOWN);
    }

    @Override
    public String getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }
}
