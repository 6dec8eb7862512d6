package com.brilalix.com.widget.filterview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalix.com.widget.filterview.model.FilterTwoEntity;
import com.cyb.com.R;

import java.util.List;

/**
 * The left list of the filter panel: one row per category, the selected key highlighted.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterTwoEntity> list;
    private String selectedKey;

    public CategoryAdapter(Context context, List<FilterTwoEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void selectKey(String key) {
        this.selectedKey = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FilterTwoEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : EntityAdapter.newRow(context);
        FilterTwoEntity category = getItem(position);
        row.setText(category.getValue());
        boolean selected = category.getKey() != null && category.getKey().equals(selectedKey);
        row.setTextColor(context.getResources().getColor(selected ? R.color.text_accent : R.color.mainText));
        row.setBackgroundColor(context.getResources().getColor(selected ? R.color.font_black_7 : android.R.color.transparent));
        return row;
    }
}
