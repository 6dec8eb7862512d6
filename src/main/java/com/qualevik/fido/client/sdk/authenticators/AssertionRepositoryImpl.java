package com.qualevik.fido.client.sdk.authenticators;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

/**
 * AssertionRepository kept in the default shared preferences.
 */
public class AssertionRepositoryImpl implements AssertionRepository {
    private static final String PREFIX = "uafKeyId.";

    @Override
    public void addKeyId(String aaid, String keyId) {
        prefs().edit().putString(PREFIX + aaid, keyId).apply();
    }

    @Override
    public String getKeyId(String aaid) {
        return prefs().getString(PREFIX + aaid, null);
    }

    public static void reset() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
    }
}
