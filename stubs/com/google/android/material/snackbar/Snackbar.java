// Stands in for the Material Components library: Snackbar, a message bar added at the bottom of the nearest suitable parent.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final ViewGroup mTargetParent;
    private final LinearLayout mView;
    private final TextView mMessageView;
    private final Button mActionView;
    private int mDuration;
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mTargetParent = parent;
        mView = new LinearLayout(parent.getContext());
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mMessageView = new TextView(parent.getContext());
        mMessageView.setId(R.id.snackbar_text);
        mMessageView.setMaxLines(2);
        mMessageView.setEllipsize(TextUtils.TruncateAt.END);
        mMessageView.setText(text);
        mView.addView(mMessageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mActionView = new Button(parent.getContext());
        mActionView.setId(R.id.snackbar_action);
        mActionView.setVisibility(View.GONE);
        mView.addView(mActionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDuration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) return (ViewGroup) view;
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public View getView() {
        return mView;
    }

    public Snackbar setText(CharSequence message) {
        mMessageView.setText(message);
        return this;
    }

    public Snackbar setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
        } else {
            mActionView.setVisibility(View.VISIBLE);
            mActionView.setText(text);
            mActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }
        return this;
    }

    public void show() {
        if (mView.getParent() == null) {
            FrameLayout.LayoutParams lp = mTargetParent instanceof CoordinatorLayout
                    ? new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mTargetParent.addView(mView, lp);
        }
        sHandler.removeCallbacks(mDismissRunnable);
        if (mDuration != LENGTH_INDEFINITE) {
            sHandler.postDelayed(mDismissRunnable, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
        }
    }

    public void dismiss() {
        sHandler.removeCallbacks(mDismissRunnable);
        if (mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
    }

    public boolean isShown() {
        return mView.getParent() != null;
    }
}
