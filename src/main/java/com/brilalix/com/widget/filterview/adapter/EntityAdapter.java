package com.brilalix.com.widget.filterview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.widget.filterview.model.FilterEntity;
import com.cyb.com.R;

import java.util.List;

/**
 * The lists of the filter panel (categories on the left, their choices on the right): one row per
 * entry, the selected key highlighted.
 */
public class EntityAdapter extends BaseAdapter {
    protected final Context context;
    private final List<? extends FilterEntity> list;
    private String selectedKey;

    public EntityAdapter(Context context, List<? extends FilterEntity> list) {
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
    public FilterEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : newRow(context);
        FilterEntity entity = getItem(position);
        row.setText(entity.getValue());
        boolean selected = entity.getKey() != null && entity.getKey().equals(selectedKey);
        row.setTextColor(context.getResources().getColor(selected ? R.color.text_accent : R.color.mainText));
        row.setBackgroundColor(context.getResources().getColor(selected ? R.color.font_black_7 : android.R.color.transparent));
        return row;
    }

    static TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 45)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(DimenUtils.dpToPx(context, 15), 0, DimenUtils.dpToPx(context, 15), 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return row;
    }
}
