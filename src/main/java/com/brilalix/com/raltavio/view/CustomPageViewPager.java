package com.brilalix.com.raltavio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the market review tabs (a ViewPager the layout names by this class).
 */
public class CustomPageViewPager extends ViewPager {

    public CustomPageViewPager(Context context) {
        super(context);
    }

    public CustomPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
