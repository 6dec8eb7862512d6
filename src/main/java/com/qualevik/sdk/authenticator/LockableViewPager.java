/*
 * Adds an on/off switch for swiping to ViewPager. While swiping is disabled, both touch hooks
 * return false without reaching the superclass, so drags never turn the page. Child views still
 * receive touches, because nothing is intercepted. Swiping starts enabled.
 */
package com.qualevik.sdk.authenticator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipingEnabled ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipingEnabled ? false : super.onTouchEvent(event);
    }

    public void setSwipingEnabled(boolean enabled) {
        swipingEnabled = enabled;
    }

}
