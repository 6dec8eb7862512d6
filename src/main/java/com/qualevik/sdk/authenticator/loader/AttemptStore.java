package com.qualevik.sdk.authenticator.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counters and small values the authenticators keep between runs (attempt counts, lock counts,
 * flags), in the default SharedPreferences.
 */
public class AttemptStore {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getCount(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setCount(Context context, String key, int count) {
        prefs(context).edit().putInt(key, count).apply();
    }

    /** Adds one to the counter under key. */
    public static void record(Context context, String key) {
        setCount(context, key, getCount(context, key) + 1);
    }

    public static String readString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void writeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
