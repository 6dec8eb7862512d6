/*
 * Stateless static helpers for screen and view dimensions: a system dimension read from resources,
 * display width and height from DisplayMetrics, dp-to-pixel conversion using display density, and
 * a view's unconstrained measured height. Because nothing is stored, the methods can be called in
 * any order.
 */
package com.brilalix.com.widget.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {


    /**
     * Returns 0 when getIdentifier finds no matching resource and returns 0, instead of passing
     * that id to getDimensionPixelSize.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Resource name, type and package are assembled from character codes
        char[] nameChars = new char[17];
        nameChars[12] = (char) (0xffffe090 ^ 0xffffe0f5);
        nameChars[8] = (char) (nameChars[12] ^ 4);
        nameChars[4] = (char) (nameChars[8] ^ 0x14);
        nameChars[5] = (char) (nameChars[12] ^ 0x16);
        nameChars[1] = (char) (nameChars[12] ^ 0x11);
        nameChars[15] = (char) (nameChars[8] ^ 9);
        nameChars[13] = (char) (nameChars[1] ^ 0x1d);
        nameChars[3] = (char) (nameChars[13] ^ 0x1d);
        nameChars[11] = (char) (nameChars[12] ^ 0xd);
        nameChars[9] = (char) (nameChars[5] ^ 1);
        nameChars[7] = (char) (nameChars[3] ^ 0x16);
        nameChars[2] = (char) (nameChars[13] ^ 8);
        nameChars[16] = (char) (nameChars[15] ^ 0x1c);
        nameChars[10] = (char) (nameChars[4] ^ 0x2a);
        nameChars[0] = (char) (nameChars[1] ^ 7);
        nameChars[14] = (char) (nameChars[10] ^ 0x38);
        nameChars[6] = (char) (nameChars[2] ^ 0x3e);
        String name = new String(nameChars).intern();
        char[] typeChars = new char[5];
        typeChars[3] = (char) (0xffffbb3a ^ 0xffffbb5f);
        typeChars[0] = (char) (typeChars[3] ^ 1);
        typeChars[1] = (char) (typeChars[0] ^ 0xd);
        typeChars[2] = (char) (typeChars[3] ^ 8);
        typeChars[4] = (char) (typeChars[2] ^ 3);
        String defType = new String(typeChars).intern();
        char[] packageChars = new char[7];
        packageChars[6] = (char) (0x5ee4 ^ 0x5e80);
        packageChars[2] = (char) (packageChars[6] ^ 0);
        packageChars[0] = (char) (packageChars[2] ^ 5);
        packageChars[3] = (char) (packageChars[6] ^ 0x16);
        packageChars[5] = (char) (packageChars[2] ^ 0xd);
        packageChars[1] = (char) (packageChars[3] ^ 0x1c);
        packageChars[4] = (char) (packageChars[6] ^ 0xb);
        int resourceId = resources.getIdentifier(name, defType, new String(packageChars).intern());
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * getMetrics reports the area available to the app, which can be smaller than the physical
     * panel when system bars take space; getRealScreenHeight reports the full panel.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * getRealMetrics exists only from API 17; the annotation silences lint but adds no runtime
     * check, so callers must check the version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int dip2px(Context ctx, float dipValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context ctx, float pxValue){
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, which
        // truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getViewHeight(View view) {
        // UNSPECIFIED specs with size 0 let the view choose both dimensions with no limit, so the
        // result is its natural height rather than its laid-out height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring overwrites the view's measured width and height until its next layout pass;
        // the int result is then widened to float.
        view.measure(w, h);
        return view.getMeasuredHeight();

    }
}
