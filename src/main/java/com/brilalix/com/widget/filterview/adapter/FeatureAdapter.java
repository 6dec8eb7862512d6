package com.brilalix.com.widget.filterview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.brilalix.com.db.model.FeatureData;
import com.brilalix.com.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The branch feature list of the filter panel: one checkable row per feature, its check being the
 * feature's selected flag.
 */
public class FeatureAdapter extends BaseAdapter {
    private final Context context;
    private final List<FeatureData> featureList;

    public FeatureAdapter(Context context, List<FeatureData> featureList) {
        this.context = context;
        this.featureList = featureList;
    }

    public List<FeatureData> getFeatureList() {
        return featureList;
    }

    public List<FeatureData> getSelectedFeatures() {
        List<FeatureData> selected = new ArrayList<>();
        if (featureList != null) {
            for (FeatureData feature : featureList) {
                if (feature.isSelected()) {
                    selected.add(feature);
                }
            }
        }
        return selected;
    }

    public List<Boolean> getCheckedStates() {
        List<Boolean> states = new ArrayList<>();
        if (featureList != null) {
            for (FeatureData feature : featureList) {
                states.add(feature.isSelected());
            }
        }
        return states;
    }

    /**
     * Puts the saved states back on the features and counts the checked ones.
     */
    public int countChecked(List<Boolean> states) {
        int count = 0;
        for (int i = 0; featureList != null && states != null && i < featureList.size() && i < states.size(); i++) {
            featureList.get(i).setSelected(states.get(i));
            if (states.get(i)) {
                count++;
            }
        }
        return count;
    }

    public int countCheckedFeatures() {
        return getSelectedFeatures().size();
    }

    @Override
    public int getCount() {
        return featureList == null ? 0 : featureList.size();
    }

    @Override
    public FeatureData getItem(int position) {
        return featureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row;
        if (convertView instanceof CheckedTextView) {
            row = (CheckedTextView) convertView;
        } else {
            TextView base = EntityAdapter.newRow(context);
            row = new CheckedTextView(context);
            row.setLayoutParams(base.getLayoutParams());
            row.setGravity(base.getGravity());
            row.setPadding(base.getPaddingLeft(), 0, base.getPaddingRight(), 0);
            row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        }
        FeatureData feature = getItem(position);
        row.setText(feature.getName());
        row.setChecked(feature.isSelected());
        row.setCheckMarkDrawable(feature.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return row;
    }
}
