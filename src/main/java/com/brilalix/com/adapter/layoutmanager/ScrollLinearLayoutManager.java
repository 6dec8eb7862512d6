/*
 * Linear layout manager whose vertical scrolling can be switched off through setScrollEnabled and
 * switched back on later.
 */
package com.brilalix.com.adapter.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    //是否允许滑动
    private boolean scrollEnabled = true;
    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }


    /**
     * Reports vertical scrolling only while scrollEnabled is true and the base manager also allows
     * it.
     */
    @Override
    public boolean canScrollVertically() {
        //重写该方法，关闭recyclerview的的滑动功能
        return scrollEnabled && super.canScrollVertically();
    }


    //控制是否可以滚动
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

}
