// Stands in for the Material Components library: BottomSheetBehavior, placing a CoordinatorLayout child at the bottom by its state (no drag or animation).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight;
    private BottomSheetCallback mCallback;
    private V mView;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * As in the library the view must be a child of CoordinatorLayout. A child whose layout params carry no
     * behavior yet (the XML's app:layout_behavior) gets a new BottomSheetBehavior.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (lp.getBehavior() == null) lp.setBehavior(new BottomSheetBehavior<V>());
        if (!(lp.getBehavior() instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        BottomSheetBehavior<V> behavior = (BottomSheetBehavior<V>) lp.getBehavior();
        behavior.mView = view;
        return behavior;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        mView = child;
        int parentHeight = parent.getHeight();
        int top;
        switch (mState) {
            case STATE_EXPANDED:
                top = Math.max(0, parentHeight - child.getHeight());
                break;
            case STATE_HALF_EXPANDED:
                top = Math.max(0, parentHeight - Math.max(mPeekHeight, child.getHeight() / 2));
                break;
            case STATE_HIDDEN:
                top = parentHeight;
                break;
            default:
                top = parentHeight - Math.min(mPeekHeight, child.getHeight());
                break;
        }
        child.offsetTopAndBottom(top - child.getTop());
        return true;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = Math.max(0, peekHeight);
        if (mView != null) mView.requestLayout();
    }

    public int getPeekHeight() {
        return mPeekHeight;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public int getState() {
        return mState;
    }

    /** Settles at once: the view is re-laid out and the callback told of the new state. */
    public void setState(int state) {
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            throw new IllegalArgumentException("STATE_" + (state == STATE_DRAGGING ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        if (state == mState) return;
        mState = state;
        if (mView != null) {
            mView.requestLayout();
            if (mCallback != null) mCallback.onStateChanged(mView, state);
        }
    }
}
