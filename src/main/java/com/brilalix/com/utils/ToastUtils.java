/*
 * Shows short toasts and keeps the latest one in a shared static field, so each new toast cancels
 * the previous one instead of queuing behind it.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, int stringId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastText(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
