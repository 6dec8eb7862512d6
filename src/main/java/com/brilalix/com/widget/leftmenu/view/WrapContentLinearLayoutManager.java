package com.brilalix.com.widget.leftmenu.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalix.com.utils.AppLog;

/**
 * Layout manager of the left menu's function list. The adapter inserts and removes rows in
 * ranges while expanding and collapsing; a layout pass that meets an inconsistent range is
 * logged and skipped instead of crashing the drawer.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "WrapContentLinearLayoutManager";

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLog.error(TAG, e.getMessage());
        }
    }
}
