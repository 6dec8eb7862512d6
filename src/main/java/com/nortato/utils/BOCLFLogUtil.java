package com.nortato.utils;

import android.util.Log;

/**
 * Log of the launch library; silent until NortaTo.setCanLog(true).
 */
public class BOCLFLogUtil {
    private static boolean canLog = false;

    public static void setCanLog(boolean log) {
        canLog = log;
    }

    public static void v(String tag, String msg) {
        if (canLog) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (canLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (canLog) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (canLog) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (canLog) Log.e(tag, String.valueOf(msg));
    }
}
