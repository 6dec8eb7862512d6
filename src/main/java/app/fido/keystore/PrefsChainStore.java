/*
 * Stores the chain, payload, a byte value and a version string in the app's default
 * SharedPreferences, which are reached through the SDK session's context. Each value is a String
 * under a fixed key. Byte arrays are written as URL-safe, unwrapped Base64 and decoded with the
 * matching flag, and getters return null when a key is absent. Writes use apply(), so they reach
 * memory at once and disk later. clearAll removes all four keys in a single edit.
 */
package app.fido.keystore;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.qualevik.fido.client.sdk.core.context.SdkSession;

public class PrefsChainStore {

    private static String versionKey = "idxVersion";
    private static String chainKey = "decChain";
    private static String payloadKey = "";
    private static String bytesKey = "";

    public static void setVersion(String vers) {
        putPref(versionKey, vers);
    }

    /**
     * A null key is silently ignored. Setters pass values straight through, including null.
     */
    private static void putPref(String key, String val) {
        if (key == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        // apply() does not report disk errors, so a failed write goes unnoticed.
        editor.apply();
    }

    private static void putBytes(String key, byte[] bytes) {

        // NO_WRAP keeps the text on one line; URL_SAFE must match the flag used in getBytesPref.
        putPref(key, Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE));
    }

    public static void saveBytes(byte[] bytes) {
        putBytes(bytesKey, bytes);
    }

    public static byte[] loadBytes() {
        return getBytesPref(bytesKey);
    }

    public static String getVersion() {
        return getPref(versionKey);
    }

    public static void setChain(String chain) {
        putPref(chainKey, chain);
    }

    public static String getChain() {
        return getPref(chainKey);
    }

    public static void setPayload(String payload) {
        putPref(payloadKey, payload);
    }

    public static String getPayload() {
        return getPref(payloadKey);
    }

    private static byte[] getBytesPref(String key) {
        String encoded = getPref(key);
        // An absent key returns null instead of an empty array; a malformed stored value throws
        // IllegalArgumentException.
        return (encoded == null) ? null : Base64.decode(encoded, Base64.URL_SAFE);
    }

    private static String getPref(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
        return prefs.getString(key, null);
    }

    /**
     * All removals share one editor, so they are applied together.
     */
    public static void clearAll() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(bytesKey);
        editor.remove(chainKey);
        editor.remove(payloadKey);
        editor.remove(versionKey);
        editor.apply();
    }
}
