// Stands in for androidx.appcompat (appcompat library): ActionBar, here backed by the Toolbar given to setSupportActionBar.
package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {

    public static final int DISPLAY_HOME_AS_UP = 0x4;
    public static final int DISPLAY_SHOW_HOME = 0x2;
    public static final int DISPLAY_SHOW_TITLE = 0x8;

    private final Toolbar mToolbar;
    private int mDisplayOptions = DISPLAY_SHOW_TITLE;
    private boolean mHomeButtonEnabled;
    private int mHomeAsUpIndicator;

    ActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        setDisplayOptions(showHomeAsUp ? DISPLAY_HOME_AS_UP : 0, DISPLAY_HOME_AS_UP);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        setDisplayOptions(showHome ? DISPLAY_SHOW_HOME : 0, DISPLAY_SHOW_HOME);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        setDisplayOptions(showTitle ? DISPLAY_SHOW_TITLE : 0, DISPLAY_SHOW_TITLE);
        mToolbar.setTitle(showTitle ? mToolbar.getTitle() : null);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        mHomeButtonEnabled = enabled;
    }

    public void setHomeAsUpIndicator(int resId) {
        mHomeAsUpIndicator = resId;
        updateHomeAsUp();
    }

    public void setDisplayOptions(int options, int mask) {
        mDisplayOptions = (mDisplayOptions & ~mask) | (options & mask);
        if ((mask & DISPLAY_HOME_AS_UP) != 0) updateHomeAsUp();
    }

    // The up indicator is the Toolbar's navigation icon; its click reaches onSupportNavigateUp (see AppCompatActivity).
    private void updateHomeAsUp() {
        if ((mDisplayOptions & DISPLAY_HOME_AS_UP) == 0) {
            mToolbar.setNavigationIcon(null);
        } else if (mHomeAsUpIndicator != 0) {
            mToolbar.setNavigationIcon(mHomeAsUpIndicator);
        }
    }

    public int getDisplayOptions() {
        return mDisplayOptions;
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public void setTitle(int resId) {
        mToolbar.setTitle(resId);
    }

    public CharSequence getTitle() {
        return mToolbar.getTitle();
    }

    public void show() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mToolbar.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return mToolbar.getVisibility() == View.VISIBLE;
    }
}
