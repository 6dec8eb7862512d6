/*
 * Names the app's preference files and keys, and wraps SharedPreferences access so callers read or
 * write one string by file name. getPreferenceString and savePreference both go through
 * getPreferencesByName, which opens the named file in private mode. Each of them builds its key
 * from character codes at call time. getAppPreferences instead opens one fixed file whose name is
 * built the same way.
 */
package com.brilalix.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    // ---------------------------------------------
    // preference
    // ---------------------------------------------
    public static final String DEFAULT_PREF = "default_pref";
    public static final String BOC_PREF = "boc_pref";
    public static final String STOCKWATCH_PREF = "stockwatch_pref";

    public static final String PREFERENCE_LANG_KEY = "preference_lang_key";
    public static final String PREFERENCE_USER_ID_KEY = "preference_user_id_key";
    public static final String MIME_TYPE_KEY = "mime_type.key";
    public static final String CACHE_FLAG_KEY = "cache_flag.key";
    public static final String ABK_WEB = "ABK_Web";
    public static final String LOCATION_KEY = "location.key";
    public static final String REQUEST_STORAGE_KEY = "request_storage.key";
    public static final String CHEQUE_PDF_PATH_KEY = "cheque_pdf_path.key";
    public static final String CHEQUE_TYPE_KEY = "cheque_type.key";
    public static final String DASHBOARD_PREF = "dashboard_pref";
    //current version name for operate
    public static final String OPERATE_VERSION_NAME_KEY = "operate_version_name.key";

    /**
     * Reads the string stored under a fixed fifteen-character key in the named file, and returns
     * an empty string when that key is absent.
     */
    public static String getPreferenceString(String name, Context context) {
        SharedPreferences preferences = getPreferencesByName(name, context);
        char[] cs = new char[15];
        cs[12] = (char) (0xffffbba0 ^ 0xffffbbd2);
        cs[6] = (char) (cs[12] ^ 0x13);
        cs[3] = (char) (cs[12] ^ 0x11);
        cs[5] = (char) (cs[3] ^ 0x14);
        cs[2] = (char) (cs[5] ^ 0x18);
        cs[0] = (char) (cs[6] ^ 0x12);
        cs[9] = (char) (cs[0] ^ 0x1b);
        cs[7] = (char) (cs[5] ^ 3);
        cs[4] = (char) (cs[7] ^ 0x1f);
        cs[1] = (char) (cs[12] ^ 6);
        cs[14] = (char) (cs[5] ^ 0x11);
        cs[13] = (char) (cs[6] ^ 4);
        cs[10] = (char) (cs[6] ^ 0x3e);
        cs[11] = (char) (cs[0] ^ 3);
        cs[8] = (char) (cs[0] ^ 0x10);
        // intern returns the pooled instance, so repeated calls share a single String object for
        // the key.
        String key = new String(cs).intern();
        return preferences.getString(key, new String(new char[]{}).intern());
    }

    /**
     * Unlike getPreferencesByName, this takes no file name from the caller; it assembles the name
     * from twelve character codes on every call.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        char[] cs = new char[12];
        cs[0] = (char) (0x2e8e ^ 0x2eea);
        cs[1] = (char) (cs[0] ^ 1);
        cs[4] = (char) (cs[1] ^ 0x10);
        cs[2] = (char) (cs[4] ^ 0x13);
        cs[5] = (char) (cs[2] ^ 0xa);
        cs[7] = (char) (cs[2] ^ 0x39);
        cs[8] = (char) (cs[2] ^ 0x16);
        cs[11] = (char) (cs[2] ^ 0);
        cs[3] = (char) (cs[8] ^ 0x11);
        cs[10] = (char) (cs[8] ^ 0x15);
        cs[6] = (char) (cs[11] ^ 0x12);
        cs[9] = (char) (cs[6] ^ 6);
        return context.getSharedPreferences(new String(cs).intern(), context.MODE_PRIVATE);
    }

    /**
     * Within one process, Android returns the same cached SharedPreferences object for a given
     * name, so every helper that names the same file sees the same data.
     */
    public static SharedPreferences getPreferencesByName(String name, Context context) {
        return context.getSharedPreferences(name, context.MODE_PRIVATE);
    }

    /**
     * Stores value under a fixed fifteen-character key in the named file, replacing any earlier
     * value under that key.
     */
    public static void savePreference(String value, String name, Context context) {
        SharedPreferences pref = getPreferencesByName(name, context);
        SharedPreferences.Editor editor = pref.edit();
        char[] cs = new char[15];
        cs[9] = (char) (0x3dfa ^ 0x3d92);
        cs[0] = (char) (cs[9] ^ 0x1b);
        cs[12] = (char) (cs[9] ^ 0x1a);
        cs[7] = (char) (cs[12] ^ 6);
        cs[1] = (char) (cs[12] ^ 6);
        cs[4] = (char) (cs[0] ^ 0x18);
        cs[11] = (char) (cs[4] ^ 0x1b);
        cs[14] = (char) (cs[11] ^ 0x16);
        cs[10] = (char) (cs[4] ^ 0x34);
        cs[3] = (char) (cs[11] ^ 0x13);
        cs[2] = (char) (cs[4] ^ 4);
        cs[13] = (char) (cs[0] ^ 0x16);
        cs[5] = (char) (cs[13] ^ 0x12);
        cs[6] = (char) (cs[4] ^ 0xa);
        cs[8] = (char) (cs[1] ^ 0x17);
        editor.putString(new String(cs).intern(), value);
        // commit writes to disk synchronously on the calling thread and returns a boolean for
        // success, which is not checked here.
        editor.commit();
    }
}
