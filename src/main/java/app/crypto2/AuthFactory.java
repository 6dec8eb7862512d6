/*
 * Picks a KeyStoreManager or KeyStorage by walking an ordered chain of string ids, each mapped in
 * a static table to one KeyProvider, and returns what the first eligible provider produces. The
 * chain defaults to all eight registered ids in registration order, and a caller can replace it
 * with a separator-delimited string in a Bundle. A Bundle boolean lets every listed provider be
 * tried whatever its isAvailable() returns. Skipped, failing and unknown entries are logged under
 * a short tag and the walk moves on; if nothing is produced, a SecurityFactoryException is thrown.
 * Every entry point returning a manager or storage first requires SecureKeyManager to report
 * itself initialized, except createSessionFor with a non-null secret, and the secret-based
 * variants bypass the chain with a PasswordAesCipher over the secret.
 */
package app.crypto2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qualevik.sdk.crypto.exception.SecurityFactoryException;
import com.qualevik.sdk.crypto.keyprovider.AlwaysKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.DefaultKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.KeyProvider;
import com.qualevik.sdk.crypto.keyprovider.LegacyMarshmallowKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.MarshmallowKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.NougatFallbackKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.NougatKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.PreMarshmallowKeyProvider;
import com.qualevik.sdk.crypto.keyprovider.SecretKeyCache;
import com.qualevik.sdk.crypto.keyprovider.TrustedKeyProvider;

import app.secure.backend.FileStorage;
import app.crypto.cipher.BaseCipher;
import app.crypto.cipher.PasswordAesCipher;
import app.keystore.KeyManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthFactory {

    /**
     * Maps each registered id to the single provider instance created for it in the static block,
     * so all later calls share those instances. Only the static block writes to this private map,
     * so every later use is a lookup. An id with no entry yields null, which the create loops log
     * and skip.
     */
    static private Map<String, KeyProvider> handlers;

    /**
     * Holds the default try order: the static block appends the ids in the same order it registers
     * them, so an unconfigured chain tries the providers from NougatKeyProvider through
     * AlwaysKeyProvider. The field is initialized before the static block runs because it comes
     * first in the source. readKeys hands out this same list object when no override is given.
     */
    static private List<String> keys = new ArrayList<String>();
    static {
        // Builds the first id, 24 characters long, from one seed constant. Every other slot is
        // XORed from a slot already filled, so these assignments must keep their order. If they
        // were reordered, a slot would be read while still zero, and the id would change and no
        // longer match what callers put in the Bundle.
        char[] keyChars0 = new char[24];
        keyChars0[23] = (char) (0xffff92e7 ^ 0xffff9283);
        keyChars0[10] = (char) (keyChars0[23] ^ 0x1d);
        keyChars0[21] = (char) (keyChars0[10] ^ 0xd);
        keyChars0[6] = (char) (keyChars0[10] ^ 0xb);
        keyChars0[19] = (char) (keyChars0[6] ^ 0x17);
        keyChars0[4] = (char) (keyChars0[6] ^ 5);
        keyChars0[9] = (char) (keyChars0[10] ^ 0x1c);
        keyChars0[17] = (char) (keyChars0[6] ^ 6);
        keyChars0[0] = (char) (keyChars0[19] ^ 0x2d);
        keyChars0[11] = (char) (keyChars0[10] ^ 0xa);
        keyChars0[8] = (char) (keyChars0[19] ^ 0x2e);
        keyChars0[2] = (char) (keyChars0[9] ^ 0x17);
        keyChars0[7] = (char) (keyChars0[8] ^ 0x2e);
        keyChars0[15] = (char) (keyChars0[21] ^ 0x11);
        keyChars0[20] = (char) (keyChars0[7] ^ 0x16);
        keyChars0[13] = (char) (keyChars0[19] ^ 0xa);
        keyChars0[12] = (char) (keyChars0[2] ^ 6);
        keyChars0[22] = (char) (keyChars0[8] ^ 0x2e);
        keyChars0[3] = (char) (keyChars0[11] ^ 0x17);
        keyChars0[5] = (char) (keyChars0[9] ^ 4);
        keyChars0[18] = (char) (keyChars0[9] ^ 0x11);
        keyChars0[16] = (char) (keyChars0[4] ^ 0x36);
        keyChars0[14] = (char) (keyChars0[22] ^ 0x17);
        keyChars0[1] = (char) (keyChars0[17] ^ 0x15);
        // Interned and appended first, this id heads the default chain; it is registered below
        // with NougatKeyProvider.
        String key0 = new String(keyChars0).intern();
        keys.add(key0);

        // Second id, also 24 characters and built the same way from its own seed; registered with
        // NougatFallbackKeyProvider and second in the default order.
        char[] keyChars1 = new char[24];
        keyChars1[23] = (char) (0xfffffb12 ^ 0xfffffb76);
        keyChars1[19] = (char) (keyChars1[23] ^ 1);
        keyChars1[3] = (char) (keyChars1[23] ^ 0x10);
        keyChars1[11] = (char) (keyChars1[23] ^ 0x17);
        keyChars1[0] = (char) (keyChars1[11] ^ 0x20);
        keyChars1[20] = (char) (keyChars1[0] ^ 0x20);
        keyChars1[4] = (char) (keyChars1[11] ^ 4);
        keyChars1[22] = (char) (keyChars1[4] ^ 0x12);
        keyChars1[17] = (char) (keyChars1[22] ^ 0x11);
        keyChars1[1] = (char) (keyChars1[4] ^ 0x18);
        keyChars1[14] = (char) (keyChars1[22] ^ 0x17);
        keyChars1[15] = (char) (keyChars1[20] ^ 0x16);
        keyChars1[13] = (char) (keyChars1[1] ^ 0);
        keyChars1[2] = (char) (keyChars1[11] ^ 0x15);
        keyChars1[8] = (char) (keyChars1[15] ^ 0x2e);
        keyChars1[21] = (char) (keyChars1[14] ^ 6);
        keyChars1[16] = (char) (keyChars1[17] ^ 0x35);
        keyChars1[6] = (char) (keyChars1[2] ^ 0x14);
        keyChars1[12] = (char) (keyChars1[21] ^ 0);
        keyChars1[10] = (char) (keyChars1[1] ^ 0x16);
        keyChars1[5] = (char) (keyChars1[17] ^ 0x15);
        keyChars1[18] = (char) (keyChars1[0] ^ 0x27);
        keyChars1[9] = (char) (keyChars1[14] ^ 0x17);
        keyChars1[7] = (char) (keyChars1[2] ^ 3);
        String key1 = new String(keyChars1).intern();
        keys.add(key1);

        // Third id, 10 characters, derived from its own seed in dependency order; registered with
        // MarshmallowKeyProvider.
        char[] keyChars2 = new char[10];
        keyChars2[0] = (char) (0xffffc049 ^ 0xffffc001);
        keyChars2[4] = (char) (keyChars2[0] ^ 0x3f);
        keyChars2[1] = (char) (keyChars2[0] ^ 0x29);
        keyChars2[2] = (char) (keyChars2[0] ^ 0x3a);
        keyChars2[6] = (char) (keyChars2[0] ^ 0x3a);
        keyChars2[3] = (char) (keyChars2[4] ^ 0x13);
        keyChars2[9] = (char) (keyChars2[0] ^ 0x1b);
        keyChars2[7] = (char) (keyChars2[1] ^ 4);
        keyChars2[5] = (char) (keyChars2[7] ^ 4);
        keyChars2[8] = (char) (keyChars2[3] ^ 0x2b);
        String key2 = new String(keyChars2).intern();
        keys.add(key2);

        // Fourth id, 16 characters; registered with LegacyMarshmallowKeyProvider and tried fourth
        // by default.
        char[] keyChars3 = new char[16];
        keyChars3[6] = (char) (0xffffd67c ^ 0xffffd60e);
        keyChars3[14] = (char) (keyChars3[6] ^ 0);
        keyChars3[8] = (char) (keyChars3[6] ^ 0x39);
        keyChars3[5] = (char) (keyChars3[14] ^ 0x13);
        keyChars3[12] = (char) (keyChars3[14] ^ 6);
        keyChars3[7] = (char) (keyChars3[14] ^ 0x17);
        keyChars3[13] = (char) (keyChars3[7] ^ 0xa);
        keyChars3[9] = (char) (keyChars3[8] ^ 0x2e);
        keyChars3[15] = (char) (keyChars3[5] ^ 4);
        keyChars3[11] = (char) (keyChars3[8] ^ 0x38);
        keyChars3[0] = (char) (keyChars3[13] ^ 0x27);
        keyChars3[4] = (char) (keyChars3[5] ^ 0x16);
        keyChars3[10] = (char) (keyChars3[15] ^ 0x1c);
        keyChars3[3] = (char) (keyChars3[9] ^ 1);
        keyChars3[1] = (char) (keyChars3[9] ^ 4);
        keyChars3[2] = (char) (keyChars3[8] ^ 0x39);
        String key3 = new String(keyChars3).intern();
        keys.add(key3);

        // Fifth id, 16 characters; registered with PreMarshmallowKeyProvider and tried fifth by
        // default.
        char[] keyChars4 = new char[16];
        keyChars4[8] = (char) (0x634a ^ 0x6301);
        keyChars4[1] = (char) (keyChars4[8] ^ 0x24);
        keyChars4[3] = (char) (keyChars4[8] ^ 0x3f);
        keyChars4[14] = (char) (keyChars4[1] ^ 0x1d);
        keyChars4[0] = (char) (keyChars4[14] ^ 0x21);
        keyChars4[5] = (char) (keyChars4[0] ^ 0x32);
        keyChars4[7] = (char) (keyChars4[5] ^ 4);
        keyChars4[2] = (char) (keyChars4[8] ^ 0x2d);
        keyChars4[6] = (char) (keyChars4[8] ^ 0x39);
        keyChars4[13] = (char) (keyChars4[1] ^ 0);
        keyChars4[4] = (char) (keyChars4[0] ^ 0x24);
        keyChars4[12] = (char) (keyChars4[3] ^ 0);
        keyChars4[11] = (char) (keyChars4[8] ^ 0x38);
        keyChars4[15] = (char) (keyChars4[12] ^ 0x11);
        keyChars4[9] = (char) (keyChars4[2] ^ 3);
        keyChars4[10] = (char) (keyChars4[3] ^ 0xd);
        String key4 = new String(keyChars4).intern();
        keys.add(key4);

        // Sixth id, 18 characters; registered with TrustedKeyProvider and tried sixth by default.
        char[] keyChars5 = new char[18];
        keyChars5[15] = (char) (0x2e63 ^ 0x2e0c);
        keyChars5[7] = (char) (keyChars5[15] ^ 0xa);
        keyChars5[17] = (char) (keyChars5[15] ^ 0xa);
        keyChars5[13] = (char) (keyChars5[7] ^ 0x16);
        keyChars5[16] = (char) (keyChars5[15] ^ 0x1d);
        keyChars5[8] = (char) (keyChars5[17] ^ 0x2b);
        keyChars5[12] = (char) (keyChars5[16] ^ 0xb);
        keyChars5[14] = (char) (keyChars5[17] ^ 0x11);
        keyChars5[3] = (char) (keyChars5[16] ^ 6);
        keyChars5[2] = (char) (keyChars5[17] ^ 3);
        keyChars5[1] = (char) (keyChars5[3] ^ 0x1b);
        keyChars5[0] = (char) (keyChars5[1] ^ 0x3c);
        keyChars5[9] = (char) (keyChars5[15] ^ 0);
        keyChars5[11] = (char) (keyChars5[1] ^ 0xa);
        keyChars5[10] = (char) (keyChars5[15] ^ 0x24);
        keyChars5[4] = (char) (keyChars5[2] ^ 0x11);
        keyChars5[6] = (char) (keyChars5[3] ^ 6);
        keyChars5[5] = (char) (keyChars5[1] ^ 0xe);
        String key5 = new String(keyChars5).intern();
        keys.add(key5);

        // Seventh id, 8 characters; registered with DefaultKeyProvider and tried seventh by
        // default.
        char[] keyChars6 = new char[8];
        keyChars6[3] = (char) (0x5898 ^ 0x58ec);
        keyChars6[6] = (char) (keyChars6[3] ^ 6);
        keyChars6[7] = (char) (keyChars6[3] ^ 0x11);
        keyChars6[5] = (char) (keyChars6[6] ^ 0x13);
        keyChars6[0] = (char) (keyChars6[6] ^ 0x21);
        keyChars6[2] = (char) (keyChars6[6] ^ 0x14);
        keyChars6[4] = (char) (keyChars6[2] ^ 0x11);
        keyChars6[1] = (char) (keyChars6[6] ^ 0x1d);
        String key6 = new String(keyChars6).intern();
        keys.add(key6);

        // Last id, 3 characters; registered with AlwaysKeyProvider, so in the default chain it is
        // the final candidate after the seven above.
        char[] keyChars7 = new char[3];
        keyChars7[1] = (char) (0x7192 ^ 0x71d7);
        keyChars7[0] = (char) (keyChars7[1] ^ 0x11);
        keyChars7[2] = (char) (keyChars7[0] ^ 0x11);
        String key7 = new String(keyChars7).intern();
        keys.add(key7);

        // Each id is paired with a fresh provider here, once per class load. HashMap keys compare
        // with equals, so an id read from a Bundle matches even though it is a different String
        // object from the interned one stored here. The match is exact and case-sensitive after
        // the trim done in splitKeys.
        handlers = new HashMap<String, KeyProvider>();
        handlers.put(key0, new NougatKeyProvider());
        handlers.put(key1, new NougatFallbackKeyProvider());
        handlers.put(key2, new MarshmallowKeyProvider());
        handlers.put(key3, new LegacyMarshmallowKeyProvider());
        handlers.put(key4, new PreMarshmallowKeyProvider());
        handlers.put(key5, new TrustedKeyProvider());
        handlers.put(key6, new DefaultKeyProvider());
        handlers.put(key7, new AlwaysKeyProvider());
    }

    /**
     * Returns the chain of ids to try: the caller's own list when the Bundle carries a usable one,
     * otherwise the shared default list. A null Bundle, a missing entry, an empty string or a
     * value made only of separators all fall back to the default chain.
     */
    private static List<String> readKeys(Bundle params) {
        List<String> chain = keys;
        if (params != null) {
            // Builds the 13-character Bundle key under which a custom chain string is read, using
            // the same seed-then-XOR steps as the ids.
            char[] nameChars = new char[13];
            nameChars[1] = (char) (0xffff9d32 ^ 0xffff9d57);
            nameChars[0] = (char) (nameChars[1] ^ 0xe);
            nameChars[12] = (char) (nameChars[1] ^ 0x17);
            nameChars[10] = (char) (nameChars[0] ^ 0xf);
            nameChars[8] = (char) (nameChars[0] ^ 0x24);
            nameChars[7] = (char) (nameChars[8] ^ 0x2a);
            nameChars[3] = (char) (nameChars[8] ^ 0x1c);
            nameChars[5] = (char) (nameChars[10] ^ 0xb);
            nameChars[9] = (char) (nameChars[5] ^ 0x1d);
            nameChars[6] = (char) (nameChars[7] ^ 0x17);
            nameChars[4] = (char) (nameChars[12] ^ 6);
            nameChars[2] = (char) (nameChars[4] ^ 0xd);
            nameChars[11] = (char) (nameChars[10] ^ 1);
            // getString yields null when the key is absent, and splitKeys turns null into null, so
            // an absent key reaches the size check below as no override.
            List<String> result = splitKeys(params.getString(new String(nameChars).intern()));
            // An empty list is treated like no override rather than as try nothing, so
            // createAuthenticator and createSession never walk an empty chain.
            if (result != null && result.size() > 0) {
                chain = result;
            }
        }
        // No copy is made when the default is chosen, so callers must only iterate the returned
        // list; both create loops only iterate it.
        return chain;
    }

    /**
     * Splits a chain string into trimmed ids. Null input gives null and an empty string gives an
     * empty list. Any other string is split on a one-character separator pattern and each piece is
     * trimmed. For example, two ids joined by the separator with a space after it yield a
     * two-element list without the space.
     */
    private static List<String> splitKeys(String key) {
        List<String> result = null;
        if (key != null) {
            result = new ArrayList<String>();
            // Guards the split: an empty string would otherwise split into one empty piece, and
            // readKeys would get a one-element list holding an empty id instead of falling back to
            // the defaults.
            if (key.length() > 0) {
                // String.split drops trailing empty pieces, so a value ending in separators adds
                // no blank ids. Empty pieces between two separators stay, though, and become empty
                // ids that match no registered id, since every registered id has at least three
                // characters.
                String[] list = key.split(new String(new char[] {(char) (0x3e65 ^ 0x3e49)}).intern());
                for (String value: list) {
                    // Trimming lets callers put spaces around separators; otherwise ids compare
                    // exactly, so a different case or an extra inner character makes the entry
                    // unknown.
                    result.add(value.trim());
                }
            }

        }
        return result;
    }

    /**
     * Throws unless SecureKeyManager's singleton reports it is initialized, and does nothing when
     * the check passes. It is the first step in createAuthenticator, createAuthenticatorFor,
     * createSession and createSessionWith, so an uninitialized state is reported before any Bundle
     * entry is read or any provider is touched.
     */
    private static void ensureInitialized() throws SecurityFactoryException {
        if (!SecureKeyManager.getInstance().isInitialized()) {
            // The 40-character exception message is assembled only on this failure path, from one
            // seed constant and XOR steps that each depend on an earlier slot.
            char[] cs = new char[40];
            cs[26] = (char) (0x45c9 ^ 0x45a7);
            cs[10] = (char) (cs[26] ^ 0x4e);
            cs[37] = (char) (cs[10] ^ 0x45);
            cs[30] = (char) (cs[10] ^ 0x49);
            cs[3] = (char) (cs[30] ^ 0x49);
            cs[20] = (char) (cs[3] ^ 0x4f);
            cs[35] = (char) (cs[37] ^ 0xc);
            cs[31] = (char) (cs[20] ^ 0x1b);
            cs[38] = (char) (cs[35] ^ 0xd);
            cs[2] = (char) (cs[38] ^ 1);
            cs[29] = (char) (cs[26] ^ 0);
            cs[21] = (char) (cs[2] ^ 0x11);
            cs[9] = (char) (cs[2] ^ 0xa);
            cs[18] = (char) (cs[35] ^ 0x49);
            cs[11] = (char) (cs[3] ^ 0x73);
            cs[36] = (char) (cs[2] ^ 0x1f);
            cs[39] = (char) (cs[29] ^ 0x40);
            cs[13] = (char) (cs[20] ^ 0x24);
            cs[15] = (char) (cs[13] ^ 0x23);
            cs[25] = (char) (cs[37] ^ 0);
            cs[23] = (char) (cs[25] ^ 7);
            cs[5] = (char) (cs[10] ^ 0x52);
            cs[12] = (char) (cs[26] ^ 0x2a);
            cs[14] = (char) (cs[26] ^ 0x4e);
            cs[7] = (char) (cs[38] ^ 0x14);
            cs[4] = (char) (cs[35] ^ 0xa);
            cs[33] = (char) (cs[30] ^ 8);
            cs[16] = (char) (cs[25] ^ 4);
            cs[24] = (char) (cs[18] ^ 0x45);
            cs[8] = (char) (cs[26] ^ 0x1a);
            cs[27] = (char) (cs[12] ^ 0x64);
            cs[17] = (char) (cs[29] ^ 0x1d);
            cs[22] = (char) (cs[11] ^ 0x73);
            cs[6] = (char) (cs[2] ^ 0x1c);
            cs[32] = (char) (cs[29] ^ 7);
            cs[19] = (char) (cs[2] ^ 0xb);
            cs[1] = (char) (cs[13] ^ 0x23);
            cs[34] = (char) (cs[13] ^ 0x27);
            cs[0] = (char) (cs[14] ^ 0x74);
            cs[28] = (char) (cs[16] ^ 8);
            // No method in this class catches SecurityFactoryException, so this exception
            // propagates straight out of the public method that called it.
            throw new SecurityFactoryException(new String(cs).intern());
        }
    }

    /**
     * Returns false when params is null or the named boolean entry is absent. When it returns
     * true, every known provider is tried, whatever its isAvailable() returns.
     */
    private static boolean getBooleanFlag(Bundle params) {
        boolean flag = false;
        if (params != null) {
            // Builds the 20-character Bundle key of the flag, its chars XOR-derived in dependency
            // order like the ids.
            char[] cs = new char[20];
            cs[19] = (char) (0x41d2 ^ 0x41b7);
            cs[2] = (char) (cs[19] ^ 0);
            cs[6] = (char) (cs[2] ^ 6);
            cs[15] = (char) (cs[6] ^ 0x30);
            cs[8] = (char) (cs[15] ^ 0x35);
            cs[5] = (char) (cs[2] ^ 0);
            cs[14] = (char) (cs[5] ^ 0x1c);
            cs[4] = (char) (cs[2] ^ 0x15);
            cs[13] = (char) (cs[15] ^ 0x36);
            cs[12] = (char) (cs[15] ^ 0x18);
            cs[10] = (char) (cs[6] ^ 6);
            cs[0] = (char) (cs[8] ^ 0x13);
            cs[17] = (char) (cs[8] ^ 9);
            cs[11] = (char) (cs[14] ^ 0x1d);
            cs[3] = (char) (cs[6] ^ 0x30);
            cs[18] = (char) (cs[3] ^ 0x21);
            cs[16] = (char) (cs[2] ^ 0x11);
            cs[9] = (char) (cs[12] ^ 0x22);
            cs[7] = (char) (cs[2] ^ 0xc);
            cs[1] = (char) (cs[10] ^ 0x16);
            // Bundle.getBoolean returns the given default, false, both when the key is missing and
            // when it maps to a value of another type, so only a stored boolean true turns the
            // flag on.
            flag = params.getBoolean(new String(cs).intern(), false);
        }
        return flag;
    }

    /**
     * Returns a new BaseCipher on each call; no initialization check and no provider chain are
     * involved.
     */
    public static CipherEngine createDefaultSource() {
        return new BaseCipher();
    }

    /**
     * Wraps the caller's secret in a new PasswordAesCipher; like createDefaultSource, it needs no
     * prior initialization.
     */
    public static CipherEngine createSource(String secret) {
        return new PasswordAesCipher(secret);
    }

    /**
     * Walks the id chain in order and returns the KeyStoreManager from the first eligible provider
     * whose createKeyStoreManager call returns without throwing. For example, take a chain of
     * three ids with the flag off: the first provider is unavailable, the second throws and the
     * third succeeds. The result is the third provider's manager, and two log lines are written.
     * Throws SecurityFactoryException when not initialized or when no provider yields a manager.
     */
    public static KeyStoreManager createAuthenticator(Context context, Bundle params)
            throws SecurityFactoryException {

        // Runs before readKeys, so an uninitialized state fails with that exception even when the
        // Bundle is null or names no valid provider.
        ensureInitialized();

        // Stays null until a provider call returns; the check after the loop turns a value that is
        // still null into an exception.
        KeyStoreManager keyStore = null;
        // readKeys is evaluated once, before the loop. Duplicate ids in a custom chain are not
        // removed, so the same provider can be tried twice.
        for (String key : readKeys(params)) {
            KeyProvider provider = handlers.get(key);
            // The 4-character log tag is rebuilt on every iteration and used by all three log
            // calls in this loop.
            char[] tagChars = new char[4];
            tagChars[3] = (char) (0x34f ^ 0x301);
            tagChars[1] = (char) (tagChars[3] ^ 0xf);
            tagChars[2] = (char) (tagChars[3] ^ 1);
            tagChars[0] = (char) (tagChars[1] ^ 5);
            String tag = new String(tagChars).intern();
            if (provider != null) {
                // A provider is skipped unless the Bundle flag is set or its isAvailable() returns
                // true. Skipped providers are logged and do not stop the loop.
                if (getBooleanFlag(params) || provider.isAvailable()) {
                    // Every Exception from the provider, checked or unchecked, is caught, so a
                    // throwing provider does not stop the chain. A Throwable that is not an
                    // Exception is not caught here and leaves the method.
                    try {
                        keyStore = provider.createKeyStoreManager(context, params);
                        // The loop ends on the first call that returns, even if it returned null.
                        // In that case the remaining providers are not tried, and the null check
                        // after the loop throws.
                        break;

                    } catch (Exception ex) {
                        // Builds the error log text: a 65-character prefix, then the failing id,
                        // then a 30-character suffix.
                        char[] cs1 = new char[65];
                        cs1[0] = (char) (0x5e5f ^ 0x5e19);
                        cs1[18] = (char) (cs1[0] ^ 0x34);
                        cs1[8] = (char) (cs1[18] ^ 0x1d);
                        cs1[42] = (char) (cs1[8] ^ 1);
                        cs1[2] = (char) (cs1[42] ^ 7);
                        cs1[34] = (char) (cs1[0] ^ 0x2b);
                        cs1[40] = (char) (cs1[18] ^ 0x1b);
                        cs1[46] = (char) (cs1[18] ^ 0);
                        cs1[45] = (char) (cs1[2] ^ 6);
                        cs1[26] = (char) (cs1[42] ^ 9);
                        cs1[32] = (char) (cs1[34] ^ 1);
                        cs1[59] = (char) (cs1[45] ^ 0x1b);
                        cs1[50] = (char) (cs1[59] ^ 0x17);
                        cs1[36] = (char) (cs1[45] ^ 1);
                        cs1[16] = (char) (cs1[46] ^ 0x11);
                        cs1[20] = (char) (cs1[0] ^ 0x66);
                        cs1[53] = (char) (cs1[8] ^ 6);
                        cs1[6] = (char) (cs1[50] ^ 0x43);
                        cs1[5] = (char) (cs1[36] ^ 0xa);
                        cs1[30] = (char) (cs1[20] ^ 0x4d);
                        cs1[9] = (char) (cs1[2] ^ 0x49);
                        cs1[64] = (char) (cs1[20] ^ 0);
                        cs1[7] = (char) (cs1[18] ^ 6);
                        cs1[11] = (char) (cs1[59] ^ 0x11);
                        cs1[38] = (char) (cs1[0] ^ 0x27);
                        cs1[3] = (char) (cs1[0] ^ 0x2a);
                        cs1[27] = (char) (cs1[9] ^ 0x45);
                        cs1[1] = (char) (cs1[11] ^ 4);
                        cs1[62] = (char) (cs1[2] ^ 0xd);
                        cs1[61] = (char) (cs1[8] ^ 0);
                        cs1[23] = (char) (cs1[40] ^ 6);
                        cs1[24] = (char) (cs1[50] ^ 0x11);
                        cs1[35] = (char) (cs1[46] ^ 0x17);
                        cs1[14] = (char) (cs1[61] ^ 0x1c);
                        cs1[44] = (char) (cs1[8] ^ 9);
                        cs1[33] = (char) (cs1[59] ^ 0x11);
                        cs1[55] = (char) (cs1[50] ^ 0x1a);
                        cs1[48] = (char) (cs1[8] ^ 0x1c);
                        cs1[60] = (char) (cs1[46] ^ 0x1a);
                        cs1[54] = (char) (cs1[6] ^ 0x54);
                        cs1[29] = (char) (cs1[45] ^ 6);
                        cs1[13] = (char) (cs1[64] ^ 0);
                        cs1[21] = (char) (cs1[60] ^ 0x1b);
                        cs1[63] = (char) (cs1[26] ^ 0x5d);
                        cs1[39] = (char) (cs1[60] ^ 0x1c);
                        cs1[41] = (char) (cs1[45] ^ 0);
                        cs1[15] = (char) (cs1[14] ^ 0x16);
                        cs1[17] = (char) (cs1[5] ^ 0x11);
                        cs1[49] = (char) (cs1[48] ^ 0x16);
                        cs1[43] = (char) (cs1[26] ^ 0x47);
                        cs1[31] = (char) (cs1[15] ^ 0x15);
                        cs1[22] = (char) (cs1[43] ^ 0x54);
                        cs1[58] = (char) (cs1[21] ^ 0x16);
                        cs1[28] = (char) (cs1[7] ^ 0x54);
                        cs1[52] = (char) (cs1[5] ^ 0x16);
                        cs1[12] = (char) (cs1[62] ^ 0x10);
                        cs1[57] = (char) (cs1[55] ^ 0x14);
                        cs1[56] = (char) (cs1[1] ^ 0x41);
                        cs1[51] = (char) (cs1[1] ^ 0x14);
                        cs1[10] = (char) (cs1[45] ^ 8);
                        cs1[37] = (char) (cs1[23] ^ 0x1b);
                        cs1[19] = (char) (cs1[44] ^ 3);
                        cs1[25] = (char) (cs1[55] ^ 0x18);
                        cs1[47] = (char) (cs1[30] ^ 0x4d);
                        cs1[4] = (char) (cs1[11] ^ 0);
                        char[] cs2 = new char[30];
                        cs2[24] = (char) (0xffffb8c4 ^ 0xffffb8b7);
                        cs2[18] = (char) (cs2[24] ^ 0x1a);
                        cs2[29] = (char) (cs2[24] ^ 0x5d);
                        cs2[2] = (char) (cs2[24] ^ 0x27);
                        cs2[27] = (char) (cs2[18] ^ 5);
                        cs2[17] = (char) (cs2[29] ^ 0xe);
                        cs2[10] = (char) (cs2[2] ^ 0x74);
                        cs2[5] = (char) (cs2[18] ^ 0x49);
                        cs2[15] = (char) (cs2[18] ^ 6);
                        cs2[1] = (char) (cs2[5] ^ 0);
                        cs2[26] = (char) (cs2[15] ^ 0xd);
                        cs2[22] = (char) (cs2[26] ^ 0xd);
                        cs2[6] = (char) (cs2[24] ^ 0x1d);
                        cs2[4] = (char) (cs2[15] ^ 0x16);
                        cs2[13] = (char) (cs2[29] ^ 0x5a);
                        cs2[9] = (char) (cs2[1] ^ 0x54);
                        cs2[0] = (char) (cs2[15] ^ 0x41);
                        cs2[20] = (char) (cs2[22] ^ 0x4f);
                        cs2[28] = (char) (cs2[15] ^ 0xa);
                        cs2[14] = (char) (cs2[4] ^ 0x11);
                        cs2[25] = (char) (cs2[2] ^ 0x3d);
                        cs2[21] = (char) (cs2[1] ^ 0x50);
                        cs2[16] = (char) (cs2[5] ^ 0x44);
                        cs2[12] = (char) (cs2[27] ^ 9);
                        cs2[23] = (char) (cs2[10] ^ 0x53);
                        cs2[3] = (char) (cs2[5] ^ 0x52);
                        cs2[7] = (char) (cs2[20] ^ 0x45);
                        cs2[8] = (char) (cs2[28] ^ 0x1d);
                        cs2[19] = (char) (cs2[3] ^ 0x14);
                        cs2[11] = (char) (cs2[22] ^ 2);
                        // Logged at error level with the exception attached, so its stack trace is
                        // kept; the skip cases below use warnings without an exception.
                        Log.e(tag, new String(cs1).intern() + key + new String(cs2).intern(), ex);
                    }
                } else {
                    // Reached when the flag is off and isAvailable() is false: a warning naming
                    // the id is written and the next id is tried.
                    char[] cs1 = new char[38];
                    cs1[20] = (char) (0xffffc5c5 ^ 0xffffc5e5);
                    cs1[13] = (char) (cs1[20] ^ 0x41);
                    cs1[35] = (char) (cs1[13] ^ 5);
                    cs1[4] = (char) (cs1[13] ^ 0x13);
                    cs1[7] = (char) (cs1[20] ^ 0x47);
                    cs1[1] = (char) (cs1[7] ^ 0);
                    cs1[6] = (char) (cs1[7] ^ 9);
                    cs1[26] = (char) (cs1[20] ^ 0x49);
                    cs1[10] = (char) (cs1[1] ^ 9);
                    cs1[33] = (char) (cs1[10] ^ 6);
                    cs1[27] = (char) (cs1[7] ^ 0x13);
                    cs1[23] = (char) (cs1[6] ^ 0xd);
                    cs1[12] = (char) (cs1[20] ^ 0x56);
                    cs1[5] = (char) (cs1[4] ^ 0x1b);
                    cs1[36] = (char) (cs1[6] ^ 0x54);
                    cs1[32] = (char) (cs1[5] ^ 0x1d);
                    cs1[2] = (char) (cs1[35] ^ 0xa);
                    cs1[34] = (char) (cs1[6] ^ 1);
                    cs1[3] = (char) (cs1[35] ^ 0xb);
                    cs1[17] = (char) (cs1[13] ^ 3);
                    cs1[18] = (char) (cs1[1] ^ 0xb);
                    cs1[9] = (char) (cs1[36] ^ 0x4f);
                    cs1[8] = (char) (cs1[20] ^ 0);
                    cs1[16] = (char) (cs1[17] ^ 3);
                    cs1[37] = (char) (cs1[3] ^ 0x4f);
                    cs1[19] = (char) (cs1[7] ^ 2);
                    cs1[28] = (char) (cs1[1] ^ 0x1e);
                    cs1[31] = (char) (cs1[37] ^ 0x45);
                    cs1[14] = (char) (cs1[27] ^ 0x1d);
                    cs1[30] = (char) (cs1[18] ^ 1);
                    cs1[21] = (char) (cs1[6] ^ 0x1d);
                    cs1[29] = (char) (cs1[21] ^ 0x53);
                    cs1[25] = (char) (cs1[36] ^ 0x48);
                    cs1[15] = (char) (cs1[18] ^ 0);
                    cs1[24] = (char) (cs1[20] ^ 0x55);
                    cs1[0] = (char) (cs1[21] ^ 0x3a);
                    cs1[11] = (char) (cs1[4] ^ 0x13);
                    cs1[22] = (char) (cs1[27] ^ 0x11);
                    Log.w(tag, new String(cs1).intern() + key);
                }
            } else {
                // Reached when the id has no entry in handlers, as with a mistyped id in a custom
                // chain; the warning names the id and the loop goes on.
                char[] cs1 = new char[39];
                cs1[16] = (char) (0x7924 ^ 0x794a);
                cs1[2] = (char) (cs1[16] ^ 0);
                cs1[38] = (char) (cs1[16] ^ 0x4e);
                cs1[1] = (char) (cs1[2] ^ 9);
                cs1[7] = (char) (cs1[1] ^ 0);
                cs1[31] = (char) (cs1[16] ^ 3);
                cs1[24] = (char) (cs1[38] ^ 0x43);
                cs1[5] = (char) (cs1[16] ^ 7);
                cs1[18] = (char) (cs1[24] ^ 0x19);
                cs1[20] = (char) (cs1[18] ^ 0x1e);
                cs1[0] = (char) (cs1[31] ^ 0x24);
                cs1[29] = (char) (cs1[20] ^ 0x1d);
                cs1[9] = (char) (cs1[18] ^ 0xf);
                cs1[12] = (char) (cs1[18] ^ 0x1f);
                cs1[11] = (char) (cs1[9] ^ 7);
                cs1[6] = (char) (cs1[38] ^ 0x4e);
                cs1[19] = (char) (cs1[5] ^ 0xc);
                cs1[28] = (char) (cs1[12] ^ 0x11);
                cs1[37] = (char) (cs1[18] ^ 0x40);
                cs1[27] = (char) (cs1[37] ^ 0x53);
                cs1[8] = (char) (cs1[16] ^ 0x4e);
                cs1[30] = (char) (cs1[31] ^ 0x4d);
                cs1[13] = (char) (cs1[20] ^ 7);
                cs1[26] = (char) (cs1[38] ^ 0x52);
                cs1[25] = (char) (cs1[28] ^ 1);
                cs1[22] = (char) (cs1[30] ^ 0x53);
                cs1[36] = (char) (cs1[5] ^ 0xd);
                cs1[14] = (char) (cs1[7] ^ 8);
                cs1[3] = (char) (cs1[14] ^ 0);
                cs1[4] = (char) (cs1[3] ^ 0x1d);
                cs1[15] = (char) (cs1[19] ^ 2);
                cs1[10] = (char) (cs1[30] ^ 0x4e);
                cs1[33] = (char) (cs1[7] ^ 0x13);
                cs1[17] = (char) (cs1[28] ^ 0x1d);
                cs1[32] = (char) (cs1[31] ^ 8);
                cs1[23] = (char) (cs1[31] ^ 8);
                cs1[21] = (char) (cs1[6] ^ 0x4e);
                cs1[35] = (char) (cs1[4] ^ 0x1d);
                cs1[34] = (char) (cs1[9] ^ 0x1d);
                Log.w(tag, new String(cs1).intern() + key);
            }
        }
        // Covers three outcomes: every id was skipped or failed, the chain held no eligible
        // provider, or a provider returned null.
        if (keyStore == null) {
            char[] cs = new char[52];
            cs[51] = (char) (0x79b4 ^ 0x799a);
            cs[49] = (char) (cs[51] ^ 0x4b);
            cs[21] = (char) (cs[49] ^ 8);
            cs[0] = (char) (cs[49] ^ 0x2b);
            cs[43] = (char) (cs[51] ^ 0xe);
            cs[36] = (char) (cs[43] ^ 0x4f);
            cs[6] = (char) (cs[21] ^ 0x18);
            cs[3] = (char) (cs[49] ^ 0x16);
            cs[18] = (char) (cs[6] ^ 0x10);
            cs[46] = (char) (cs[6] ^ 0x10);
            cs[20] = (char) (cs[3] ^ 0x1a);
            cs[17] = (char) (cs[3] ^ 1);
            cs[7] = (char) (cs[36] ^ 0x1d);
            cs[23] = (char) (cs[20] ^ 5);
            cs[29] = (char) (cs[46] ^ 4);
            cs[39] = (char) (cs[0] ^ 0x2a);
            cs[30] = (char) (cs[36] ^ 0x1b);
            cs[47] = (char) (cs[18] ^ 4);
            cs[28] = (char) (cs[17] ^ 6);
            cs[24] = (char) (cs[20] ^ 0xc);
            cs[8] = (char) (cs[36] ^ 0xa);
            cs[27] = (char) (cs[30] ^ 0x1a);
            cs[33] = (char) (cs[6] ^ 0x1b);
            cs[48] = (char) (cs[20] ^ 0x1d);
            cs[34] = (char) (cs[36] ^ 0x4f);
            cs[14] = (char) (cs[23] ^ 0x1f);
            cs[38] = (char) (cs[34] ^ 0x4c);
            cs[31] = (char) (cs[36] ^ 6);
            cs[25] = (char) (cs[24] ^ 8);
            cs[15] = (char) (cs[46] ^ 0x11);
            cs[19] = (char) (cs[51] ^ 0xe);
            cs[9] = (char) (cs[21] ^ 0x4d);
            cs[2] = (char) (cs[28] ^ 0x54);
            cs[26] = (char) (cs[14] ^ 0x16);
            cs[50] = (char) (cs[6] ^ 0x11);
            cs[11] = (char) (cs[27] ^ 0xb);
            cs[5] = (char) (cs[20] ^ 0xa);
            cs[44] = (char) (cs[36] ^ 0xc);
            cs[35] = (char) (cs[29] ^ 2);
            cs[41] = (char) (cs[38] ^ 0xe);
            cs[37] = (char) (cs[18] ^ 0x10);
            cs[22] = (char) (cs[28] ^ 4);
            cs[1] = (char) (cs[41] ^ 0xd);
            cs[4] = (char) (cs[7] ^ 0x17);
            cs[32] = (char) (cs[38] ^ 3);
            cs[12] = (char) (cs[21] ^ 0x14);
            cs[10] = (char) (cs[26] ^ 0xe);
            cs[45] = (char) (cs[48] ^ 6);
            cs[40] = (char) (cs[41] ^ 0x42);
            cs[16] = (char) (cs[37] ^ 0x1a);
            cs[42] = (char) (cs[17] ^ 0x17);
            cs[13] = (char) (cs[24] ^ 0x45);
            // Callers get this exception instead of a null result, so this method never returns
            // null.
            throw new SecurityFactoryException(new String(cs).intern());
        }
        return keyStore;
    }

    /**
     * With a non-null secret, builds a KeyManager directly, without consulting any provider. It
     * uses a PasswordAesCipher over the secret, the cached secret key for SecureKeyManager's
     * default algorithm and the caller's params. With a null secret it behaves exactly like
     * createAuthenticator. The initialization check runs first on both paths.
     */
    public static KeyStoreManager createAuthenticatorFor(Context context, String secret, Bundle params)
            throws SecurityFactoryException, NoSuchAlgorithmException {

        ensureInitialized();

        if (secret != null) {
            // The declared NoSuchAlgorithmException can only come from this branch, since
            // ensureInitialized and createAuthenticator declare only SecurityFactoryException.
            return new KeyManager(context, new PasswordAesCipher(secret),
                    SecretKeyCache.getSecretKey(context, SecureKeyManager.defaultAlgorithm), params);

        } else {
            return createAuthenticator(context, params);
        }
    }

    /**
     * Passes a new empty Bundle, so readKeys finds no override and getBooleanFlag returns false:
     * the default chain is walked, and only providers whose isAvailable() is true are tried.
     */
    public static KeyStorage createDefaultSession(Context context)
            throws SecurityFactoryException {

        return createSession(context, new Bundle());
    }

    /**
     * Same walk as createAuthenticator, but calls createKeyStorage and returns a KeyStorage. The
     * order, skip, logging and failure rules match those of createAuthenticator step for step.
     */
    public static KeyStorage createSession(Context context, Bundle params)
            throws SecurityFactoryException {

        ensureInitialized();

        // Null until a provider call returns; a provider that returns null ends the loop just like
        // a success and leads to the exception after the loop.
        KeyStorage session = null;
        for (String key : readKeys(params)) {
            KeyProvider provider = handlers.get(key);
            // Builds this loop's 4-character log tag on each iteration, from its own seed; all
            // three log calls below use it.
            char[] tagChars = new char[4];
            tagChars[3] = (char) (0xffffe3c4 ^ 0xffffe38a);
            tagChars[0] = (char) (tagChars[3] ^ 0xa);
            tagChars[2] = (char) (tagChars[0] ^ 0xb);
            tagChars[1] = (char) (tagChars[3] ^ 0xf);
            String tag = new String(tagChars).intern();
            if (provider != null) {
                // Same eligibility rule as createAuthenticator: the Bundle flag or isAvailable()
                // must be true.
                if (getBooleanFlag(params) || provider.isAvailable()) {
                    // Catches every Exception from createKeyStorage, logs it with the id, and lets
                    // the loop continue with the next id.
                    try {
                        session = provider.createKeyStorage(context, params);
                        break;

                    } catch (Exception ex) {
                        char[] cs1 = new char[65];
                        cs1[12] = (char) (0xffffb218 ^ 0xffffb26c);
                        cs1[43] = (char) (cs1[12] ^ 0x54);
                        cs1[5] = (char) (cs1[12] ^ 0x10);
                        cs1[54] = (char) (cs1[12] ^ 0);
                        cs1[9] = (char) (cs1[12] ^ 0x54);
                        cs1[10] = (char) (cs1[5] ^ 3);
                        cs1[30] = (char) (cs1[5] ^ 9);
                        cs1[24] = (char) (cs1[43] ^ 0x52);
                        cs1[6] = (char) (cs1[12] ^ 0x54);
                        cs1[46] = (char) (cs1[9] ^ 0x52);
                        cs1[45] = (char) (cs1[5] ^ 0xb);
                        cs1[56] = (char) (cs1[5] ^ 0x44);
                        cs1[62] = (char) (cs1[6] ^ 0x44);
                        cs1[7] = (char) (cs1[5] ^ 0x10);
                        cs1[22] = (char) (cs1[9] ^ 0x54);
                        cs1[33] = (char) (cs1[43] ^ 0x45);
                        cs1[49] = (char) (cs1[43] ^ 0x45);
                        cs1[2] = (char) (cs1[24] ^ 0x1b);
                        cs1[48] = (char) (cs1[33] ^ 0x16);
                        cs1[35] = (char) (cs1[22] ^ 0x11);
                        cs1[8] = (char) (cs1[10] ^ 8);
                        cs1[14] = (char) (cs1[56] ^ 0x53);
                        cs1[53] = (char) (cs1[43] ^ 0x49);
                        cs1[61] = (char) (cs1[56] ^ 0x4f);
                        cs1[28] = (char) (cs1[8] ^ 0x4f);
                        cs1[15] = (char) (cs1[54] ^ 0x11);
                        cs1[1] = (char) (cs1[7] ^ 0x15);
                        cs1[55] = (char) (cs1[28] ^ 0x59);
                        cs1[50] = (char) (cs1[10] ^ 4);
                        cs1[27] = (char) (cs1[56] ^ 0x45);
                        cs1[32] = (char) (cs1[45] ^ 3);
                        cs1[36] = (char) (cs1[24] ^ 0x1c);
                        cs1[40] = (char) (cs1[14] ^ 0x1a);
                        cs1[41] = (char) (cs1[54] ^ 0x1b);
                        cs1[42] = (char) (cs1[56] ^ 0x4e);
                        cs1[39] = (char) (cs1[49] ^ 0x11);
                        cs1[57] = (char) (cs1[10] ^ 0xa);
                        cs1[16] = (char) (cs1[35] ^ 6);
                        cs1[34] = (char) (cs1[56] ^ 0x4d);
                        cs1[52] = (char) (cs1[7] ^ 6);
                        cs1[64] = (char) (cs1[54] ^ 0x54);
                        cs1[4] = (char) (cs1[62] ^ 1);
                        cs1[21] = (char) (cs1[55] ^ 0xa);
                        cs1[59] = (char) (cs1[5] ^ 0x10);
                        cs1[44] = (char) (cs1[10] ^ 1);
                        cs1[19] = (char) (cs1[40] ^ 0xc);
                        cs1[63] = (char) (cs1[4] ^ 0x5f);
                        cs1[47] = (char) (cs1[16] ^ 0x43);
                        cs1[18] = (char) (cs1[59] ^ 6);
                        cs1[20] = (char) (cs1[15] ^ 0x45);
                        cs1[29] = (char) (cs1[2] ^ 0);
                        cs1[58] = (char) (cs1[59] ^ 0x11);
                        cs1[38] = (char) (cs1[57] ^ 0xc);
                        cs1[25] = (char) (cs1[16] ^ 2);
                        cs1[26] = (char) (cs1[20] ^ 0x47);
                        cs1[31] = (char) (cs1[61] ^ 0x1f);
                        cs1[23] = (char) (cs1[43] ^ 0x4f);
                        cs1[17] = (char) (cs1[49] ^ 0x10);
                        cs1[0] = (char) (cs1[36] ^ 0x28);
                        cs1[37] = (char) (cs1[55] ^ 0xd);
                        cs1[60] = (char) (cs1[63] ^ 0x52);
                        cs1[51] = (char) (cs1[10] ^ 0x12);
                        cs1[13] = (char) (cs1[41] ^ 0x4f);
                        cs1[3] = (char) (cs1[4] ^ 9);
                        cs1[11] = (char) (cs1[46] ^ 0x17);
                        char[] cs2 = new char[30];
                        cs2[10] = (char) (0xffffdf27 ^ 0xffffdf07);
                        cs2[0] = (char) (cs2[10] ^ 0xe);
                        cs2[23] = (char) (cs2[10] ^ 0x53);
                        cs2[18] = (char) (cs2[10] ^ 0x49);
                        cs2[8] = (char) (cs2[23] ^ 0xb);
                        cs2[3] = (char) (cs2[0] ^ 0x5c);
                        cs2[15] = (char) (cs2[18] ^ 6);
                        cs2[5] = (char) (cs2[10] ^ 0);
                        cs2[4] = (char) (cs2[10] ^ 0x59);
                        cs2[29] = (char) (cs2[10] ^ 0xe);
                        cs2[2] = (char) (cs2[15] ^ 0x3b);
                        cs2[14] = (char) (cs2[5] ^ 0x48);
                        cs2[26] = (char) (cs2[8] ^ 0x1a);
                        cs2[16] = (char) (cs2[4] ^ 0x1d);
                        cs2[11] = (char) (cs2[23] ^ 0x1e);
                        cs2[17] = (char) (cs2[5] ^ 0);
                        cs2[7] = (char) (cs2[15] ^ 0xa);
                        cs2[12] = (char) (cs2[5] ^ 0x45);
                        cs2[6] = (char) (cs2[12] ^ 0xb);
                        cs2[25] = (char) (cs2[10] ^ 0x49);
                        cs2[22] = (char) (cs2[6] ^ 1);
                        cs2[9] = (char) (cs2[11] ^ 0x19);
                        cs2[1] = (char) (cs2[5] ^ 0);
                        cs2[27] = (char) (cs2[29] ^ 0x42);
                        cs2[21] = (char) (cs2[6] ^ 0x1e);
                        cs2[28] = (char) (cs2[14] ^ 0xd);
                        cs2[19] = (char) (cs2[8] ^ 0x1e);
                        cs2[13] = (char) (cs2[6] ^ 0x1a);
                        cs2[24] = (char) (cs2[6] ^ 0x1d);
                        cs2[20] = (char) (cs2[24] ^ 0x53);
                        Log.e(tag, new String(cs1).intern() + key + new String(cs2).intern(), ex);
                    }
                } else {
                    // Warning for an eligibility failure: the flag is off and the provider reports
                    // itself unavailable; the id is appended to the message.
                    char[] cs1 = new char[38];
                    cs1[2] = (char) (0x64c4 ^ 0x64aa);
                    cs1[34] = (char) (cs1[2] ^ 1);
                    cs1[25] = (char) (cs1[34] ^ 0x1d);
                    cs1[8] = (char) (cs1[25] ^ 0x52);
                    cs1[13] = (char) (cs1[34] ^ 0xe);
                    cs1[18] = (char) (cs1[34] ^ 3);
                    cs1[17] = (char) (cs1[2] ^ 0xc);
                    cs1[11] = (char) (cs1[25] ^ 0x13);
                    cs1[6] = (char) (cs1[8] ^ 0x4e);
                    cs1[7] = (char) (cs1[18] ^ 0xb);
                    cs1[23] = (char) (cs1[6] ^ 0xd);
                    cs1[37] = (char) (cs1[2] ^ 0x4e);
                    cs1[10] = (char) (cs1[18] ^ 2);
                    cs1[3] = (char) (cs1[6] ^ 1);
                    cs1[20] = (char) (cs1[18] ^ 0x4c);
                    cs1[36] = (char) (cs1[23] ^ 0x59);
                    cs1[4] = (char) (cs1[13] ^ 0x13);
                    cs1[1] = (char) (cs1[4] ^ 0x15);
                    cs1[22] = (char) (cs1[2] ^ 0xb);
                    cs1[29] = (char) (cs1[36] ^ 0x1a);
                    cs1[30] = (char) (cs1[36] ^ 0x57);
                    cs1[16] = (char) (cs1[25] ^ 0x13);
                    cs1[19] = (char) (cs1[25] ^ 0x17);
                    cs1[32] = (char) (cs1[7] ^ 0x13);
                    cs1[14] = (char) (cs1[7] ^ 0xe);
                    cs1[31] = (char) (cs1[34] ^ 0xa);
                    cs1[24] = (char) (cs1[34] ^ 0x1a);
                    cs1[35] = (char) (cs1[19] ^ 1);
                    cs1[21] = (char) (cs1[2] ^ 0x1d);
                    cs1[28] = (char) (cs1[34] ^ 0x16);
                    cs1[5] = (char) (cs1[7] ^ 0xe);
                    cs1[9] = (char) (cs1[3] ^ 0x1a);
                    cs1[12] = (char) (cs1[17] ^ 0x14);
                    cs1[15] = (char) (cs1[23] ^ 0xf);
                    cs1[33] = (char) (cs1[10] ^ 6);
                    cs1[0] = (char) (cs1[2] ^ 0x27);
                    cs1[26] = (char) (cs1[18] ^ 5);
                    cs1[27] = (char) (cs1[26] ^ 0x1d);
                    Log.w(tag, new String(cs1).intern() + key);
                }
            } else {
                // Warning for an id that has no registered provider; the walk then moves to the
                // next id.
                char[] cs1 = new char[39];
                cs1[35] = (char) (0xaef ^ 0xa80);
                cs1[30] = (char) (cs1[35] ^ 0x4f);
                cs1[1] = (char) (cs1[30] ^ 0x47);
                cs1[2] = (char) (cs1[1] ^ 9);
                cs1[36] = (char) (cs1[35] ^ 0xb);
                cs1[23] = (char) (cs1[1] ^ 2);
                cs1[17] = (char) (cs1[30] ^ 0x49);
                cs1[10] = (char) (cs1[2] ^ 0);
                cs1[37] = (char) (cs1[36] ^ 0x5e);
                cs1[0] = (char) (cs1[23] ^ 0x2c);
                cs1[33] = (char) (cs1[17] ^ 0x1d);
                cs1[6] = (char) (cs1[35] ^ 1);
                cs1[12] = (char) (cs1[36] ^ 1);
                cs1[8] = (char) (cs1[2] ^ 0x4e);
                cs1[34] = (char) (cs1[17] ^ 1);
                cs1[38] = (char) (cs1[35] ^ 0x4f);
                cs1[21] = (char) (cs1[37] ^ 0x1a);
                cs1[24] = (char) (cs1[2] ^ 0xd);
                cs1[9] = (char) (cs1[1] ^ 0x12);
                cs1[5] = (char) (cs1[6] ^ 7);
                cs1[3] = (char) (cs1[2] ^ 1);
                cs1[22] = (char) (cs1[2] ^ 0x1d);
                cs1[29] = (char) (cs1[30] ^ 0x59);
                cs1[19] = (char) (cs1[0] ^ 0x2c);
                cs1[11] = (char) (cs1[37] ^ 0x48);
                cs1[28] = (char) (cs1[36] ^ 0x10);
                cs1[20] = (char) (cs1[34] ^ 0xc);
                cs1[15] = (char) (cs1[11] ^ 0x15);
                cs1[25] = (char) (cs1[2] ^ 0x1b);
                cs1[13] = (char) (cs1[17] ^ 0xa);
                cs1[16] = (char) (cs1[24] ^ 0xd);
                cs1[32] = (char) (cs1[17] ^ 0xc);
                cs1[31] = (char) (cs1[30] ^ 0x4d);
                cs1[27] = (char) (cs1[33] ^ 0x1d);
                cs1[4] = (char) (cs1[10] ^ 0x1c);
                cs1[7] = (char) (cs1[15] ^ 0);
                cs1[18] = (char) (cs1[3] ^ 0x15);
                cs1[14] = (char) (cs1[32] ^ 0xa);
                cs1[26] = (char) (cs1[2] ^ 0x1c);
                Log.w(tag, new String(cs1).intern() + key);
            }
        }
        // Thrown when the chain ends without a KeyStorage; the 50-character message is built only
        // on this path.
        if (session == null) {
            char[] cs = new char[50];
            cs[31] = (char) (0xffff8389 ^ 0xffff83e7);
            cs[18] = (char) (cs[31] ^ 7);
            cs[29] = (char) (cs[18] ^ 0);
            cs[21] = (char) (cs[29] ^ 5);
            cs[19] = (char) (cs[29] ^ 4);
            cs[32] = (char) (cs[31] ^ 0x4e);
            cs[25] = (char) (cs[21] ^ 2);
            cs[40] = (char) (cs[21] ^ 9);
            cs[12] = (char) (cs[32] ^ 0x4f);
            cs[17] = (char) (cs[19] ^ 0x4d);
            cs[37] = (char) (cs[32] ^ 0x44);
            cs[39] = (char) (cs[21] ^ 0xe);
            cs[44] = (char) (cs[17] ^ 0x45);
            cs[30] = (char) (cs[25] ^ 1);
            cs[49] = (char) (cs[37] ^ 0x4a);
            cs[3] = (char) (cs[25] ^ 0x1d);
            cs[22] = (char) (cs[30] ^ 0xa);
            cs[27] = (char) (cs[32] ^ 0x41);
            cs[10] = (char) (cs[17] ^ 0x53);
            cs[36] = (char) (cs[10] ^ 0x1f);
            cs[43] = (char) (cs[17] ^ 0x52);
            cs[7] = (char) (cs[39] ^ 0x10);
            cs[47] = (char) (cs[27] ^ 4);
            cs[4] = (char) (cs[32] ^ 0x45);
            cs[14] = (char) (cs[36] ^ 0xd);
            cs[28] = (char) (cs[12] ^ 0x1b);
            cs[35] = (char) (cs[36] ^ 0x19);
            cs[41] = (char) (cs[44] ^ 0x45);
            cs[20] = (char) (cs[12] ^ 0x1f);
            cs[9] = (char) (cs[12] ^ 0x4f);
            cs[11] = (char) (cs[18] ^ 0x1d);
            cs[8] = (char) (cs[31] ^ 0xb);
            cs[42] = (char) (cs[47] ^ 6);
            cs[24] = (char) (cs[17] ^ 0x45);
            cs[16] = (char) (cs[27] ^ 4);
            cs[1] = (char) (cs[11] ^ 0x1b);
            cs[5] = (char) (cs[28] ^ 0x17);
            cs[46] = (char) (cs[11] ^ 0);
            cs[13] = (char) (cs[31] ^ 0x1c);
            cs[38] = (char) (cs[21] ^ 0x4c);
            cs[2] = (char) (cs[21] ^ 0x4c);
            cs[23] = (char) (cs[25] ^ 3);
            cs[33] = (char) (cs[9] ^ 0x43);
            cs[48] = (char) (cs[12] ^ 0xb);
            cs[34] = (char) (cs[46] ^ 0x1b);
            cs[6] = (char) (cs[24] ^ 0x10);
            cs[15] = (char) (cs[23] ^ 0xa);
            cs[45] = (char) (cs[19] ^ 0xc);
            cs[26] = (char) (cs[24] ^ 0x11);
            cs[0] = (char) (cs[29] ^ 0x27);
            throw new SecurityFactoryException(new String(cs).intern());
        }
        // As in createAuthenticator, a null session never leaves this method.
        return session;
    }

    /**
     * When a secret is given, builds a FileStorage from a PasswordAesCipher over the secret and
     * the cached secret key for the default algorithm; otherwise delegates to
     * createDefaultSession. Unlike createSessionWith, this method does not call ensureInitialized
     * itself, so the initialization check runs only on the null-secret path, inside createSession.
     */
    public static KeyStorage createSessionFor(Context context, String secret)
            throws SecurityFactoryException {

        KeyStorage session = null;
        if (secret != null) {
            // This path takes no Bundle, so neither a custom chain nor the flag has any effect
            // here.
            session = new FileStorage(context, new PasswordAesCipher(secret),
                    SecretKeyCache.getSecretKey(context, SecureKeyManager.defaultAlgorithm));

        } else {
            // Null secret: default chain with the flag off, and the initialization check is done
            // by createSession.
            session = createDefaultSession(context);
        }

        // Returns whatever the chosen branch produced; on the null-secret branch, createSession
        // throws rather than returning null.
        return session;
    }

    /**
     * Like createSessionFor, but checks initialization first on both paths and passes params
     * through when no secret is given. With a secret, params is not used and the storage is built
     * exactly as in createSessionFor.
     */
    public static KeyStorage createSessionWith(Context context, String secret, Bundle params)
            throws SecurityFactoryException {

        ensureInitialized();

        KeyStorage session = null;
        if (secret != null) {
            // Same construction as the secret branch of createSessionFor: a cipher over the secret
            // plus the cached key for SecureKeyManager's default algorithm.
            session = new FileStorage(context, new PasswordAesCipher(secret),
                    SecretKeyCache.getSecretKey(context, SecureKeyManager.defaultAlgorithm));

        } else {
            // Null secret: params can supply a custom chain and the flag, as in createSession,
            // which runs its own initialization check before walking the chain.
            session = createSession(context, params);
        }

        return session;
    }
}
