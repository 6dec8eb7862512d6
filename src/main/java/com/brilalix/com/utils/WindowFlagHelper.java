package com.brilalix.com.utils;

import android.app.Activity;
import android.view.View;

/**
 * Fallback of StatusBarUtils.trySetStatusBarMode: sets the status bar icon mode through the
 * decor view's light-status-bar flag.
 */
class WindowFlagHelper {

    /**
     * dark true asks for dark icons (light status bar), false for light icons.
     */
    static void setStatusBarMode(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
