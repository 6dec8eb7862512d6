package com.brilalix.com.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Dimension helpers for views laid out in code: dp to pixels, and the screen size in pixels from
 * the context's display metrics.
 */
public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
