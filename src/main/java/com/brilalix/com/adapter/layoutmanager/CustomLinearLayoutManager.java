/*
 * Lets callers turn vertical scrolling off and on for a linear list by combining the scrollEnabled
 * flag with the base manager's own answer.
 */
package com.brilalix.com.adapter.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    //是否允许滑动
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Both must be true, so setting the flag can block vertical scrolling but never adds
        // scrolling that the base layout forbids.
        return scrollEnabled && super.canScrollVertically();
    }

    //控制是否可以滚动
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

}
