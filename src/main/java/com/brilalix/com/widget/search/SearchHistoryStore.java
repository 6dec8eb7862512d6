package com.brilalix.com.widget.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Search history kept as one comma-joined string under a key of a named preferences file
 * (branch search dialog).
 */
public class SearchHistoryStore {

    /**
     * The stored entries in order; an empty list when nothing is stored.
     */
    public static ArrayList<String> loadHistory(Context context, String prefsName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String stored = preferences.getString(key, "");
        ArrayList<String> history = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            for (String entry : stored.split(",")) {
                if (!TextUtils.isEmpty(entry)) {
                    history.add(entry);
                }
            }
        }
        return history;
    }
}
