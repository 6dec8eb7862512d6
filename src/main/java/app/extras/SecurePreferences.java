/*
 * Stores one string encrypted in the app's default SharedPreferences. save encrypts the value with
 * KeyStorage and writes it Base64-encoded, and load reverses both steps. clear removes the entry
 * without touching the key material. Each method builds its preference key locally.
 */
package app.extras;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.crypto2.AuthFactory;
import app.crypto2.KeyStorage;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

public class SecurePreferences {

    /**
     * Returns null when nothing is stored under the key; otherwise it decodes and decrypts the
     * stored text.
     */
    public static String load() throws Exception {
        SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences((SdkSession.getInstance().getContext()));

        // preference key, assembled at runtime
        char[] chars = new char[10];
        chars[7] = (char) (0x1389 ^ 0x13e0);
        chars[2] = (char) (chars[7] ^ 0x1d);
        chars[6] = (char) (chars[7] ^ 5);
        chars[1] = (char) (chars[6] ^ 3);
        chars[3] = (char) (chars[1] ^ 0x1f);
        chars[0] = (char) (chars[7] ^ 6);
        chars[8] = (char) (chars[6] ^ 0xf);
        chars[5] = (char) (chars[0] ^ 0);
        chars[4] = (char) (chars[3] ^ 0x20);
        chars[9] = (char) (chars[3] ^ 9);
        String key = new String(chars).intern();

        String saltStr = null;

        // A missing entry skips the decryption below, so load does not need to create a KeyStorage
        // session.
        String encStr = prefs.getString(key, null);
        if (encStr != null) {
            KeyStorage keyStorage = AuthFactory.createDefaultSession(SdkSession.getInstance().getContext());

            // Base64.DEFAULT matches the flag save uses, including the line breaks that encoding
            // inserts.
            byte[] encVal = Base64.decode(encStr, Base64.DEFAULT);
            // Bytes become text in the platform default charset, the same one save uses through
            // getBytes().
            saltStr = new String(keyStorage.decrypt(encVal));
        }
        return saltStr;
    }

    public static void save(String value) throws Exception {
        // A null value is ignored, so an entry that is already stored stays in place; use clear to
        // remove it.
        if (value != null) {
            KeyStorage keyStorage = AuthFactory.createDefaultSession(SdkSession.getInstance().getContext());
            byte[] encrypted = keyStorage.encrypt(value.getBytes());

            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance()
                .getContext()).edit();

            String encValue = Base64.encodeToString(encrypted, Base64.DEFAULT);

            // preference key, assembled at runtime
            char[] characters = new char[10];
            characters[7] = (char) (0x530c ^ 0x5365);
            characters[2] = (char) (characters[7] ^ 0x1d);
            characters[9] = (char) (characters[7] ^ 0x10);
            characters[8] = (char) (characters[9] ^ 0x1a);
            characters[6] = (char) (characters[8] ^ 0xf);
            characters[3] = (char) (characters[9] ^ 9);
            characters[5] = (char) (characters[2] ^ 0x1b);
            characters[1] = (char) (characters[8] ^ 0xc);
            characters[4] = (char) (characters[6] ^ 0x3c);
            characters[0] = (char) (characters[1] ^ 0);

            prefsEditor.putString(new String(characters).intern(), encValue);
            // apply queues the disk write in the background, so a failed write is not reported to
            // the caller.
            prefsEditor.apply();
        }
    }

    /**
     * Only the preference entry is removed; nothing is done to the key material that save and load
     * use.
     */
    public static void clear() {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance()
            .getContext()).edit();

        // preference key, assembled at runtime
        char[] characters = new char[10];
        characters[6] = (char) (0xffffd67a ^ 0xffffd616);
        characters[1] = (char) (characters[6] ^ 3);
        characters[5] = (char) (characters[6] ^ 3);
        characters[9] = (char) (characters[1] ^ 0x16);
        characters[2] = (char) (characters[9] ^ 0xd);
        characters[8] = (char) (characters[6] ^ 0xf);
        characters[7] = (char) (characters[9] ^ 0x10);
        characters[0] = (char) (characters[7] ^ 6);
        characters[4] = (char) (characters[9] ^ 0x29);
        characters[3] = (char) (characters[6] ^ 0x1c);

        prefsEditor.remove(new String(characters).intern());
        prefsEditor.apply();
    }
}
