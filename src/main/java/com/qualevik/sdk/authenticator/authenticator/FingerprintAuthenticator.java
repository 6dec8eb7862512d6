/*
 * Implements the fingerprint factor on top of SilentAuthenticator. Each authenticate call either
 * runs its own fingerprint flow or hands off to the base class. The key id comes from values kept
 * in AttemptStore, and the file manages a hardware key-store key under that id. On reset, or when
 * a new key is requested, it deletes those keys and clears the stored values. resolveKeyId picks
 * the id from a stored count, a cached key-existence flag, or a stored or newly generated UUID
 * device id, and it is shared by key creation, key deletion and updates. The captureRunning field
 * carries state between methods: authenticate sets it just before isFingerprintRequested reads it,
 * and enrollment and fragment creation clear it. Store keys, log tags, log messages and names are
 * built at run time, one character at a time with XOR chains, instead of being written as string
 * literals.
 */
package com.qualevik.sdk.authenticator.authenticator;

import com.qualevik.sdk.authenticator.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.capture.CaptureFragment2;
import com.qualevik.sdk.authenticator.capture.FingerprintCaptureFragment;
import com.qualevik.sdk.authenticator.loader.AttemptStore;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

import app.fingerprint.DeregistrationMode;
import app.fingerprint.KeyStoreSigner;
import app.util.device.DeviceRegistry;
import app.crypto2.AuthFactory;
import app.crypto2.KeyStoreManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.util.UUID;

/**
 * Fingerprint authenticator that reports HARDWARE storage protection and version code 2. Hardware
 * support is decided by DeregistrationMode, using the flags from getAuthFlags.
 */
public class FingerprintAuthenticator extends SilentAuthenticator {

    /**
     * Only authenticate sets this to true. enrollWithValues, createCaptureFragment and
     * createSingleFragment set it back to false. isFingerprintRequested returns false whenever it
     * is false, so the fingerprint branch of authenticate works only because the flag is set right
     * before that check.
     */
    private boolean captureRunning;
    /**
     * Bundle given at construction. Only getAuthFlags reads it, and that method checks for null.
     * It is a different bundle from the per-call options that authenticate, initKeyPair and
     * isFingerprintRequested receive.
     */
    private Bundle options = null;

    /**
     * Stores the options reference as passed, and null is accepted. The context and resolver go to
     * the base class.
     */
    public FingerprintAuthenticator(Context context, AuthenticatorResolver resolver, Bundle options) {
        super(context, resolver);
        this.options = options;
    }

    /**
     * Runs up to three key deletions, then three AttemptStore removals, in a fixed order. The
     * order is: a fixed alias built by decodeStoreName, then the id returned by resolveKeyId, then
     * a second fixed alias unless it equals that id. resolveKeyId can write to AttemptStore while
     * it resolves, caching a flag or creating a device id, so this method can add state just
     * before it clears other entries.
     */
    private void deleteKeysAndAttempts() throws Exception {
        Context context = getContext();
        // deleteKey catches and logs every Exception it hits, so an exception thrown out of this
        // method comes from the other calls here, such as resolveKeyId or
        // AttemptStore.removeValue.
        char[] storeNameChars = decodeStoreName(2145359402 - 623460321 - 118);
        // A failed deletion is only logged inside deleteKey, so the steps after this one still
        // run.
        deleteKey(context, new String(storeNameChars).intern());

        // The returned id is deleted right away. Any value resolveKeyId stored while producing it
        // stays in AttemptStore unless one of the removals below clears it.
        String keyId = resolveKeyId(getContext());
        deleteKey(getContext(), keyId);

        // decodeAlias is a separate builder from the decodeLabel builder that resolveKeyId uses
        // for its alias, and it has its own seed and its own XOR constants.
        char[] aliasChars = decodeAlias((0x6b3b9594 ^ 0x5164a34d) + 88);
        String alias = new String(aliasChars).intern();
        // Skips a second deletion of the same alias when resolveKeyId already returned it. The
        // comparison uses equals, so it does not depend on interning.
        if (!keyId.equals(alias)) {
            deleteKey(getContext(), alias);
        }

        // The three removals below always run after the key deletions, whatever those logged.
        char[] key1 = new char[14];
        key1[2] = (char) (0x79e7 ^ 0x7993);
        key1[3] = (char) (key1[2] ^ 0x1c);
        key1[13] = (char) (key1[3] ^ 6);
        key1[4] = (char) (key1[2] ^ 0x3f);
        key1[0] = (char) (key1[4] ^ 0xa);
        key1[5] = (char) (key1[2] ^ 0x11);
        key1[6] = (char) (key1[13] ^ 0x17);
        key1[10] = (char) (key1[3] ^ 0x1b);
        key1[7] = (char) (key1[10] ^ 0x25);
        key1[11] = (char) (key1[10] ^ 0x1a);
        key1[8] = (char) (key1[7] ^ 0x33);
        key1[12] = (char) (key1[8] ^ 0xa);
        key1[9] = (char) (key1[8] ^ 0x17);
        key1[1] = (char) (key1[7] ^ 0x23);
        AttemptStore.removeValue(getContext(), new String(key1).intern());

        char[] key2 = new char[12];
        key2[0] = (char) (0x5c9f ^ 0x5cde);
        // XOR with 0 copies the value, so key2[7] always equals key2[0].
        key2[7] = (char) (key2[0] ^ 0);
        key2[3] = (char) (key2[0] ^ 0x29);
        key2[6] = (char) (key2[7] ^ 0x38);
        key2[10] = (char) (key2[3] ^ 9);
        key2[9] = (char) (key2[3] ^ 1);
        key2[4] = (char) (key2[3] ^ 0x23);
        key2[2] = (char) (key2[7] ^ 0x35);
        key2[1] = (char) (key2[7] ^ 0x34);
        key2[8] = (char) (key2[9] ^ 5);
        key2[11] = (char) (key2[10] ^ 0x12);
        key2[5] = (char) (key2[1] ^ 0x10);
        AttemptStore.removeValue(getContext(), new String(key2).intern());

        // The third key has seven characters, all derived from key3[3]. It is removed last of the
        // three, after the two removals above.
        char[] key3 = new char[7];
        key3[3] = (char) (0xffff9b78 ^ 0xffff9b35);
        key3[0] = (char) (key3[3] ^ 0x29);
        key3[5] = (char) (key3[0] ^ 0);
        key3[1] = (char) (key3[5] ^ 2);
        key3[2] = (char) (key3[0] ^ 0x56);
        key3[4] = (char) (key3[0] ^ 0xb);
        key3[6] = (char) (key3[0] ^ 1);
        AttemptStore.removeValue(getContext(), new String(key3).intern());
    }

    /**
     * Static builder for a 17-character string, which resolveKeyId uses as the alias it checks in
     * the key store and may return. buffer[0] comes from the seed XOR a mask, and every other slot
     * derives from earlier slots. The (char) cast keeps only the low 16 bits of each int. For
     * example, (char) 0x12345 is 0x2345, so the upper half of the seed and the mask never reaches
     * the text.
     */
    private static char[] decodeLabel(int seed) {
        char[] buffer = new char[17];
        buffer[0] = (char) (seed ^ 0xffffb587);
        buffer[9] = (char) (buffer[0] ^ 0x00000001);
        buffer[13] = (char) (buffer[0] ^ 0x0000000d);
        buffer[11] = (char) (buffer[13] ^ 0x00000019);
        buffer[1] = (char) (buffer[11] ^ 0x00000011);
        buffer[15] = (char) (buffer[11] ^ 0x00000004);
        buffer[4] = (char) (buffer[13] ^ 0x00000047);
        buffer[14] = (char) (buffer[1] ^ 0x0000000f);
        buffer[8] = (char) (buffer[4] ^ 0x00000049);
        buffer[2] = (char) (buffer[11] ^ 0x0000001f);
        buffer[3] = (char) (buffer[0] ^ 0x0000000a);
        buffer[12] = (char) (buffer[8] ^ 0x00000015);
        buffer[5] = (char) (buffer[15] ^ 0x00000012);
        buffer[6] = (char) (buffer[5] ^ 0x0000000f);
        buffer[7] = (char) (buffer[2] ^ 0x00000001);
        buffer[10] = (char) (buffer[11] ^ 0x00000002);
        buffer[16] = (char) (buffer[4] ^ 0x0000001c);
        return buffer;
    }

    /**
     * Creates a new KeyStoreManager through AuthFactory.createAuthenticator, passing a bundle with
     * exactly one string entry: a 22-character key from decodeBundleKey and a 2-character value.
     * deleteKey and resolveKeyId both call this every time they need a manager. A
     * SecurityFactoryException from the factory reaches the caller; those two callers catch it as
     * a plain Exception.
     */
    protected static KeyStoreManager createKeyStore(Context context) throws SecurityFactoryException {
        Bundle options = new Bundle();
        char[] keyChars = decodeBundleKey(1688314052 - -353872431 - 9);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[2];
        // The value's second character is set first because the first is derived from it.
        valueChars[1] = (char) (0xffffcdbe ^ 0xffffcdfd);
        valueChars[0] = (char) (valueChars[1] ^ 6);
        options.putString(key, new String(valueChars).intern());
        return AuthFactory.createAuthenticator(context, options);
    }

    /**
     * Deletes the key under keyAlias through a fresh key store manager and logs any failure at
     * warn level. The deleteKey result is not used, and no Exception escapes even though the
     * signature declares one.
     */
    protected static void deleteKey(Context context, String keyAlias) throws Exception {
        // The prefix and the four-character tag are built before the try block so that both catch
        // branches can use them.
        char[] prefixChars = new char[17];
        prefixChars[11] = (char) (0x35cc ^ 0x35a9);
        prefixChars[16] = (char) (prefixChars[11] ^ 0x45);
        prefixChars[5] = (char) (prefixChars[16] ^ 0x44);
        prefixChars[15] = (char) (prefixChars[16] ^ 0x45);
        prefixChars[9] = (char) (prefixChars[15] ^ 0x45);
        prefixChars[1] = (char) (prefixChars[5] ^ 5);
        prefixChars[2] = (char) (prefixChars[9] ^ 0x49);
        prefixChars[8] = (char) (prefixChars[1] ^ 0xe);
        prefixChars[7] = (char) (prefixChars[2] ^ 0x1d);
        prefixChars[10] = (char) (prefixChars[8] ^ 0x1d);
        prefixChars[13] = (char) (prefixChars[9] ^ 0x4f);
        prefixChars[14] = (char) (prefixChars[10] ^ 4);
        prefixChars[3] = (char) (prefixChars[13] ^ 3);
        prefixChars[0] = (char) (prefixChars[14] ^ 0x30);
        prefixChars[12] = (char) (prefixChars[15] ^ 8);
        prefixChars[4] = (char) (prefixChars[15] ^ 0);
        prefixChars[6] = (char) (prefixChars[0] ^ 0x66);
        String prefix = new String(prefixChars).intern();
        char[] tagChars = new char[4];
        tagChars[2] = (char) (0x3c1c ^ 0x3c53);
        tagChars[3] = (char) (tagChars[2] ^ 1);
        tagChars[1] = (char) (tagChars[3] ^ 0xf);
        tagChars[0] = (char) (tagChars[2] ^ 0xb);
        String tag = new String(tagChars).intern();
        String message;
        // Builds a new manager on every call through createKeyStore; nothing is cached between
        // calls.
        try {
            KeyStoreManager keyStoreManager = createKeyStore(context);
            keyStoreManager.deleteKey(keyAlias);
            // Returning here skips the final Log.w, so a successful deletion logs nothing.
            return;
        } catch (KeyStoreException e) {
            char[] suffix = new char[51];
            suffix[7] = (char) (0xffffaa0d ^ 0xffffaa61);
            suffix[27] = (char) (suffix[7] ^ 9);
            suffix[22] = (char) (suffix[27] ^ 4);
            suffix[6] = (char) (suffix[27] ^ 7);
            suffix[33] = (char) (suffix[6] ^ 3);
            suffix[15] = (char) (suffix[22] ^ 0x12);
            suffix[8] = (char) (suffix[27] ^ 0x1c);
            suffix[20] = (char) (suffix[27] ^ 0x45);
            suffix[38] = (char) (suffix[15] ^ 7);
            suffix[12] = (char) (suffix[22] ^ 2);
            suffix[5] = (char) (suffix[38] ^ 0x15);
            suffix[17] = (char) (suffix[27] ^ 0x45);
            suffix[31] = (char) (suffix[33] ^ 0xf);
            suffix[25] = (char) (suffix[27] ^ 7);
            suffix[37] = (char) (suffix[38] ^ 0x15);
            suffix[9] = (char) (suffix[38] ^ 0x54);
            suffix[1] = (char) (suffix[27] ^ 0x15);
            suffix[47] = (char) (suffix[8] ^ 0x1c);
            suffix[2] = (char) (suffix[47] ^ 0x17);
            suffix[46] = (char) (suffix[25] ^ 0xa);
            suffix[23] = (char) (suffix[47] ^ 0x16);
            suffix[13] = (char) (suffix[46] ^ 9);
            suffix[44] = (char) (suffix[7] ^ 0x4c);
            suffix[30] = (char) (suffix[5] ^ 8);
            suffix[49] = (char) (suffix[2] ^ 0x3d);
            suffix[50] = (char) (suffix[27] ^ 0x36);
            suffix[48] = (char) (suffix[30] ^ 0x49);
            suffix[45] = (char) (suffix[46] ^ 0x1c);
            suffix[14] = (char) (suffix[38] ^ 1);
            suffix[41] = (char) (suffix[1] ^ 0x50);
            suffix[18] = (char) (suffix[12] ^ 0xa);
            suffix[43] = (char) (suffix[46] ^ 0x11);
            suffix[11] = (char) (suffix[33] ^ 4);
            suffix[21] = (char) (suffix[45] ^ 0x1c);
            suffix[29] = (char) (suffix[46] ^ 0x48);
            suffix[24] = (char) (suffix[13] ^ 0x41);
            suffix[40] = (char) (suffix[8] ^ 0x1d);
            suffix[32] = (char) (suffix[22] ^ 0x17);
            suffix[35] = (char) (suffix[32] ^ 0x1f);
            suffix[0] = (char) (suffix[25] ^ 0x42);
            suffix[26] = (char) (suffix[41] ^ 0x45);
            suffix[4] = (char) (suffix[21] ^ 0xa);
            suffix[3] = (char) (suffix[17] ^ 0x4f);
            suffix[28] = (char) (suffix[41] ^ 0x4e);
            suffix[19] = (char) (suffix[20] ^ 0x54);
            suffix[36] = (char) (suffix[21] ^ 0xc);
            suffix[42] = (char) (suffix[7] ^ 0xe);
            suffix[16] = (char) (suffix[8] ^ 0x1c);
            suffix[10] = (char) (suffix[35] ^ 0xb);
            suffix[39] = (char) (suffix[30] ^ 0xc);
            suffix[34] = (char) (suffix[22] ^ 0xd);
            message = prefix + keyAlias + new String(suffix).intern();
        } catch (Exception e) {
            char[] separator = new char[2];
            separator[1] = (char) (0xffff8b5b ^ 0xffff8b7b);
            separator[0] = (char) (separator[1] ^ 0xe);
            Log.w(tag, prefix + keyAlias + new String(separator).intern() + e.getMessage());

            // The stack trace is printed into a StringWriter so it can be passed to Log.w as one
            // string.
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            message = stringWriter.toString();
        }
        // Both failure branches reach this shared log call. Success has already returned, and
        // nothing is rethrown.
        Log.w(tag, message);
    }

    /**
     * Reads the option as a string, not as a boolean. Boolean.valueOf(String) is true only for
     * "true" in any letter case. Any other non-null text gives false, not the default: "yes" gives
     * false, while a missing key gives defaultValue. On Android, a value stored with putBoolean
     * reads as null through getString, so the default applies in that case too.
     */
    private boolean getBooleanExtra(Bundle options, String key, boolean defaultValue) {
        if (options != null) {
            String value = options.getString(key);
            if (value != null) {
                return Boolean.valueOf(value);
            }
        }
        return defaultValue;
    }

    /**
     * Resolves the key id in one of three ways, chosen by a count from AttemptStore. A non-zero
     * count returns a fixed suffix followed by the count. A zero count returns the decodeLabel
     * alias if the key store holds it. Otherwise it returns the stored device id, creating one if
     * none is stored. The zero branch can write to AttemptStore: the cached existence flag, and
     * possibly a new device id.
     */
    public static String resolveKeyId(Context context) {
        char[] numberKey = new char[14];
        numberKey[11] = (char) (0x1e30 ^ 0x1e59);
        numberKey[13] = (char) (numberKey[11] ^ 7);
        numberKey[0] = (char) (numberKey[11] ^ 0x28);
        numberKey[1] = (char) (numberKey[0] ^ 0x34);
        numberKey[10] = (char) (numberKey[11] ^ 0x1a);
        numberKey[9] = (char) (numberKey[10] ^ 1);
        numberKey[8] = (char) (numberKey[1] ^ 0x10);
        numberKey[7] = (char) (numberKey[1] ^ 0x23);
        numberKey[4] = (char) (numberKey[13] ^ 0x25);
        numberKey[5] = (char) (numberKey[7] ^ 0x33);
        numberKey[2] = (char) (numberKey[7] ^ 0x22);
        numberKey[12] = (char) (numberKey[2] ^ 0x1b);
        numberKey[3] = (char) (numberKey[12] ^ 7);
        numberKey[6] = (char) (numberKey[8] ^ 0x1c);
        // The count read here picks the branch: zero leads to the alias and device-id lookup, any
        // other value to the count-based id at the end.
        int result = AttemptStore.getCount(context, new String(numberKey).intern());
        char[] tagChars = new char[4];
        tagChars[3] = (char) (0x1a41 ^ 0x1a0f);
        tagChars[2] = (char) (tagChars[3] ^ 1);
        tagChars[0] = (char) (tagChars[3] ^ 0xa);
        tagChars[1] = (char) (tagChars[3] ^ 0xf);
        String tag = new String(tagChars).intern();
        // This branch runs only when the count is exactly zero. Negative counts take the
        // count-based path below.
        if (result == 0) {
            char[] firstLog = new char[6];
            firstLog[2] = (char) (0xfffff290 ^ 0xfffff2b0);
            firstLog[5] = (char) (firstLog[2] ^ 0x76);
            firstLog[3] = (char) (firstLog[5] ^ 0x17);
            firstLog[1] = (char) (firstLog[3] ^ 0x2e);
            firstLog[4] = (char) (firstLog[3] ^ 0xa);
            firstLog[0] = (char) (firstLog[2] ^ 0x6e);
            Log.d(tag, new String(firstLog).intern());
            char[] flagKeyChars = new char[7];
            flagKeyChars[1] = (char) (0xffffc122 ^ 0xffffc144);
            flagKeyChars[2] = (char) (flagKeyChars[1] ^ 0x54);
            flagKeyChars[6] = (char) (flagKeyChars[1] ^ 3);
            flagKeyChars[4] = (char) (flagKeyChars[1] ^ 9);
            flagKeyChars[3] = (char) (flagKeyChars[6] ^ 0x28);
            flagKeyChars[5] = (char) (flagKeyChars[3] ^ 0x29);
            flagKeyChars[0] = (char) (flagKeyChars[2] ^ 0x56);
            String flagKey = new String(flagKeyChars).intern();

            // A null result means no existence flag has been cached yet, so the key store must be
            // queried.
            String flagStr = AttemptStore.readString(context, flagKey);

            // The same alias is used for the containsKey lookup and as the return value, so the id
            // returned here always names the key whose existence was checked.
            char[] aliasChars = decodeLabel((0x6686910f ^ 0x468924b7) + 43);
            String alias = new String(aliasChars).intern();

            boolean keyExists;
            if (flagStr != null) {
                // Boolean.parseBoolean treats any cached text other than "true" (in any letter
                // case) as false, so a corrupted flag makes the code take the device-id path.
                keyExists = Boolean.parseBoolean(flagStr);
                char[] storedLog = new char[10];
                storedLog[9] = (char) (0xffffe760 ^ 0xffffe740);
                storedLog[4] = (char) (storedLog[9] ^ 0x46);
                storedLog[6] = (char) (storedLog[9] ^ 0x41);
                storedLog[8] = (char) (storedLog[9] ^ 0x1a);
                storedLog[0] = (char) (storedLog[9] ^ 0x64);
                storedLog[7] = (char) (storedLog[6] ^ 6);
                storedLog[1] = (char) (storedLog[8] ^ 0x7c);
                storedLog[5] = (char) (storedLog[6] ^ 0xd);
                storedLog[2] = (char) (storedLog[4] ^ 0x54);
                storedLog[3] = (char) (storedLog[1] ^ 0x66);
                Log.d(tag, new String(storedLog).intern() + keyExists);
            } else {
                // Only the uncached case builds a fresh KeyStoreManager; cached calls never touch
                // the key store.
                char[] lookupLog = new char[41];
                lookupLog[4] = (char) (0x2256 ^ 0x2210);
                lookupLog[9] = (char) (lookupLog[4] ^ 0x27);
                lookupLog[21] = (char) (lookupLog[4] ^ 0x32);
                lookupLog[35] = (char) (lookupLog[9] ^ 4);
                lookupLog[29] = (char) (lookupLog[21] ^ 0x54);
                lookupLog[22] = (char) (lookupLog[9] ^ 9);
                lookupLog[1] = (char) (lookupLog[4] ^ 0x29);
                lookupLog[18] = (char) (lookupLog[29] ^ 0x57);
                lookupLog[7] = (char) (lookupLog[4] ^ 0x20);
                lookupLog[8] = (char) (lookupLog[4] ^ 0x2a);
                lookupLog[33] = (char) (lookupLog[29] ^ 0x50);
                lookupLog[40] = (char) (lookupLog[18] ^ 0x59);
                lookupLog[12] = (char) (lookupLog[18] ^ 0x57);
                lookupLog[32] = (char) (lookupLog[1] ^ 0x4f);
                lookupLog[13] = (char) (lookupLog[12] ^ 0x66);
                lookupLog[17] = (char) (lookupLog[13] ^ 0x66);
                lookupLog[20] = (char) (lookupLog[4] ^ 0x23);
                lookupLog[6] = (char) (lookupLog[21] ^ 0x54);
                lookupLog[11] = (char) (lookupLog[4] ^ 0x68);
                lookupLog[30] = (char) (lookupLog[32] ^ 0x49);
                lookupLog[19] = (char) (lookupLog[4] ^ 0x2e);
                lookupLog[24] = (char) (lookupLog[21] ^ 6);
                lookupLog[36] = (char) (lookupLog[20] ^ 0x16);
                lookupLog[0] = (char) (lookupLog[22] ^ 0x26);
                lookupLog[34] = (char) (lookupLog[30] ^ 0x1b);
                lookupLog[31] = (char) (lookupLog[36] ^ 0);
                lookupLog[14] = (char) (lookupLog[33] ^ 0x1c);
                lookupLog[37] = (char) (lookupLog[34] ^ 0x17);
                lookupLog[26] = (char) (lookupLog[7] ^ 0x22);
                lookupLog[38] = (char) (lookupLog[19] ^ 6);
                lookupLog[23] = (char) (lookupLog[19] ^ 0xd);
                lookupLog[25] = (char) (lookupLog[38] ^ 0x4e);
                lookupLog[5] = (char) (lookupLog[38] ^ 0x5c);
                lookupLog[2] = (char) (lookupLog[25] ^ 0);
                lookupLog[15] = (char) (lookupLog[9] ^ 0);
                lookupLog[10] = (char) (lookupLog[35] ^ 2);
                lookupLog[16] = (char) (lookupLog[14] ^ 0xb);
                lookupLog[28] = (char) (lookupLog[5] ^ 0);
                lookupLog[27] = (char) (lookupLog[30] ^ 0x2f);
                lookupLog[39] = (char) (lookupLog[12] ^ 0x54);
                lookupLog[3] = (char) (lookupLog[12] ^ 0x64);
                Log.d(tag, new String(lookupLog).intern());

                try {
                    KeyStoreManager manager = createKeyStore(context);
                    keyExists = manager.containsKey(alias);
                    // Remember the lookup result so the key store is only queried once; a failed
                    // lookup is not remembered, so the next call asks again.
                    AttemptStore.writeString(context, flagKey, Boolean.toString(keyExists));
                } catch (Exception kse) {
                    char[] errorPrefix = new char[52];
                    errorPrefix[51] = (char) (0xffff9a93 ^ 0xffff9ab3);
                    errorPrefix[10] = (char) (errorPrefix[51] ^ 0x43);
                    errorPrefix[6] = (char) (errorPrefix[10] ^ 0x43);
                    errorPrefix[25] = (char) (errorPrefix[51] ^ 0x46);
                    errorPrefix[27] = (char) (errorPrefix[6] ^ 0x4e);
                    errorPrefix[12] = (char) (errorPrefix[10] ^ 6);
                    errorPrefix[7] = (char) (errorPrefix[12] ^ 0x11);
                    errorPrefix[34] = (char) (errorPrefix[27] ^ 0);
                    errorPrefix[26] = (char) (errorPrefix[7] ^ 0x1d);
                    errorPrefix[2] = (char) (errorPrefix[25] ^ 0xf);
                    errorPrefix[8] = (char) (errorPrefix[7] ^ 0x1b);
                    errorPrefix[36] = (char) (errorPrefix[27] ^ 0x5c);
                    errorPrefix[45] = (char) (errorPrefix[2] ^ 0x1a);
                    errorPrefix[35] = (char) (errorPrefix[36] ^ 0x46);
                    errorPrefix[43] = (char) (errorPrefix[25] ^ 0x1f);
                    errorPrefix[39] = (char) (errorPrefix[26] ^ 7);
                    errorPrefix[33] = (char) (errorPrefix[35] ^ 0x1d);
                    errorPrefix[42] = (char) (errorPrefix[10] ^ 6);
                    errorPrefix[49] = (char) (errorPrefix[6] ^ 0x45);
                    errorPrefix[9] = (char) (errorPrefix[34] ^ 0x4e);
                    errorPrefix[46] = (char) (errorPrefix[49] ^ 0x11);
                    errorPrefix[41] = (char) (errorPrefix[10] ^ 8);
                    errorPrefix[44] = (char) (errorPrefix[12] ^ 0x45);
                    errorPrefix[24] = (char) (errorPrefix[25] ^ 0x48);
                    errorPrefix[40] = (char) (errorPrefix[36] ^ 0x12);
                    errorPrefix[13] = (char) (errorPrefix[43] ^ 0x1a);
                    errorPrefix[20] = (char) (errorPrefix[36] ^ 0x56);
                    errorPrefix[48] = (char) (errorPrefix[33] ^ 0x1b);
                    errorPrefix[29] = (char) (errorPrefix[46] ^ 0x11);
                    errorPrefix[19] = (char) (errorPrefix[42] ^ 0x45);
                    errorPrefix[28] = (char) (errorPrefix[10] ^ 4);
                    errorPrefix[22] = (char) (errorPrefix[36] ^ 0x5d);
                    errorPrefix[31] = (char) (errorPrefix[29] ^ 0x15);
                    errorPrefix[14] = (char) (errorPrefix[42] ^ 0xe);
                    errorPrefix[15] = (char) (errorPrefix[10] ^ 0x43);
                    errorPrefix[4] = (char) (errorPrefix[39] ^ 0xb);
                    errorPrefix[23] = (char) (errorPrefix[31] ^ 0x1e);
                    errorPrefix[21] = (char) (errorPrefix[48] ^ 0x13);
                    errorPrefix[32] = (char) (errorPrefix[28] ^ 0x15);
                    errorPrefix[16] = (char) (errorPrefix[6] ^ 0x46);
                    errorPrefix[30] = (char) (errorPrefix[16] ^ 0x14);
                    errorPrefix[0] = (char) (errorPrefix[23] ^ 0x28);
                    errorPrefix[5] = (char) (errorPrefix[25] ^ 2);
                    errorPrefix[11] = (char) (errorPrefix[46] ^ 0x1c);
                    errorPrefix[1] = (char) (errorPrefix[8] ^ 0xe);
                    errorPrefix[37] = (char) (errorPrefix[14] ^ 0x4b);
                    errorPrefix[18] = (char) (errorPrefix[21] ^ 0x13);
                    errorPrefix[50] = (char) (errorPrefix[37] ^ 0x1a);
                    errorPrefix[17] = (char) (errorPrefix[22] ^ 0);
                    errorPrefix[38] = (char) (errorPrefix[8] ^ 6);
                    errorPrefix[3] = (char) (errorPrefix[44] ^ 0x4c);
                    errorPrefix[47] = (char) (errorPrefix[8] ^ 0);
                    String prefix = new String(errorPrefix).intern();
                    String message = kse.getMessage();
                    char[] errorSuffix = new char[36];
                    errorSuffix[35] = (char) (0xffffc185 ^ 0xffffc1ab);
                    errorSuffix[28] = (char) (errorSuffix[35] ^ 0x5c);
                    errorSuffix[6] = (char) (errorSuffix[28] ^ 7);
                    errorSuffix[24] = (char) (errorSuffix[35] ^ 0x57);
                    errorSuffix[8] = (char) (errorSuffix[6] ^ 0x10);
                    errorSuffix[11] = (char) (errorSuffix[35] ^ 0x4b);
                    errorSuffix[15] = (char) (errorSuffix[8] ^ 0x11);
                    errorSuffix[12] = (char) (errorSuffix[24] ^ 0);
                    errorSuffix[17] = (char) (errorSuffix[35] ^ 0x5c);
                    errorSuffix[9] = (char) (errorSuffix[17] ^ 0x52);
                    errorSuffix[14] = (char) (errorSuffix[11] ^ 0x16);
                    errorSuffix[22] = (char) (errorSuffix[14] ^ 7);
                    errorSuffix[16] = (char) (errorSuffix[9] ^ 0x4f);
                    errorSuffix[32] = (char) (errorSuffix[28] ^ 6);
                    errorSuffix[0] = (char) (errorSuffix[15] ^ 0x5a);
                    errorSuffix[27] = (char) (errorSuffix[14] ^ 0x1c);
                    errorSuffix[3] = (char) (errorSuffix[27] ^ 0x1d);
                    errorSuffix[34] = (char) (errorSuffix[22] ^ 0x10);
                    errorSuffix[23] = (char) (errorSuffix[17] ^ 0);
                    errorSuffix[20] = (char) (errorSuffix[0] ^ 0x4b);
                    errorSuffix[5] = (char) (errorSuffix[3] ^ 1);
                    errorSuffix[30] = (char) (errorSuffix[32] ^ 1);
                    errorSuffix[33] = (char) (errorSuffix[0] ^ 0x4b);
                    errorSuffix[31] = (char) (errorSuffix[16] ^ 0x1f);
                    errorSuffix[10] = (char) (errorSuffix[8] ^ 0xe);
                    errorSuffix[2] = (char) (errorSuffix[3] ^ 0x22);
                    errorSuffix[4] = (char) (errorSuffix[9] ^ 0x45);
                    errorSuffix[21] = (char) (errorSuffix[24] ^ 0x17);
                    errorSuffix[7] = (char) (errorSuffix[2] ^ 0x3d);
                    errorSuffix[1] = (char) (errorSuffix[15] ^ 0x54);
                    errorSuffix[25] = (char) (errorSuffix[30] ^ 0x55);
                    errorSuffix[19] = (char) (errorSuffix[32] ^ 0x54);
                    errorSuffix[13] = (char) (errorSuffix[6] ^ 0x55);
                    errorSuffix[18] = (char) (errorSuffix[32] ^ 0x11);
                    errorSuffix[29] = (char) (errorSuffix[5] ^ 1);
                    errorSuffix[26] = (char) (errorSuffix[12] ^ 0x1a);
                    Log.w(tag, prefix + message + new String(errorSuffix).intern());
                    // A failed lookup counts as "key absent", so control falls through to the
                    // device-id path. No flag is written here.
                    keyExists = false;
                }
                char[] resultLog = new char[16];
                resultLog[5] = (char) (0xffffd49a ^ 0xffffd4ba);
                resultLog[13] = (char) (resultLog[5] ^ 0x47);
                resultLog[12] = (char) (resultLog[5] ^ 0x41);
                resultLog[1] = (char) (resultLog[13] ^ 0x15);
                resultLog[10] = (char) (resultLog[12] ^ 7);
                resultLog[9] = (char) (resultLog[10] ^ 0x46);
                resultLog[11] = (char) (resultLog[10] ^ 0xa);
                resultLog[7] = (char) (resultLog[1] ^ 0x34);
                resultLog[3] = (char) (resultLog[12] ^ 0x15);
                resultLog[6] = (char) (resultLog[11] ^ 0x28);
                resultLog[4] = (char) (resultLog[9] ^ 0x45);
                resultLog[8] = (char) (resultLog[12] ^ 0x53);
                resultLog[0] = (char) (resultLog[12] ^ 0x36);
                resultLog[14] = (char) (resultLog[10] ^ 0x5c);
                resultLog[2] = (char) (resultLog[5] ^ 0x49);
                resultLog[15] = (char) (resultLog[2] ^ 0x49);
                // This log runs on every uncached lookup, whether or not it succeeded, and reports
                // the final keyExists value.
                Log.d(tag, new String(resultLog).intern() + keyExists);
            }

            // When the key exists, the alias is returned without reading or creating a device id.
            if (keyExists) {
                char[] aliasLog = new char[29];
                aliasLog[27] = (char) (0xffffc76b ^ 0xffffc71f);
                aliasLog[17] = (char) (aliasLog[27] ^ 0x12);
                aliasLog[21] = (char) (aliasLog[17] ^ 3);
                aliasLog[15] = (char) (aliasLog[17] ^ 8);
                aliasLog[1] = (char) (aliasLog[27] ^ 0x11);
                aliasLog[25] = (char) (aliasLog[27] ^ 0x1d);
                aliasLog[12] = (char) (aliasLog[1] ^ 1);
                aliasLog[23] = (char) (aliasLog[21] ^ 0x15);
                aliasLog[28] = (char) (aliasLog[21] ^ 0x57);
                aliasLog[8] = (char) (aliasLog[23] ^ 0x3b);
                aliasLog[6] = (char) (aliasLog[23] ^ 0x50);
                aliasLog[3] = (char) (aliasLog[8] ^ 0x3e);
                aliasLog[9] = (char) (aliasLog[8] ^ 0xa);
                aliasLog[19] = (char) (aliasLog[1] ^ 0xb);
                aliasLog[0] = (char) (aliasLog[19] ^ 0x3c);
                aliasLog[4] = (char) (aliasLog[15] ^ 0x1c);
                aliasLog[10] = (char) (aliasLog[23] ^ 0x4a);
                aliasLog[22] = (char) (aliasLog[23] ^ 2);
                aliasLog[5] = (char) (aliasLog[1] ^ 0xb);
                aliasLog[7] = (char) (aliasLog[28] ^ 0x73);
                aliasLog[16] = (char) (aliasLog[17] ^ 0x48);
                aliasLog[11] = (char) (aliasLog[9] ^ 0x61);
                aliasLog[18] = (char) (aliasLog[11] ^ 0x49);
                aliasLog[24] = (char) (aliasLog[27] ^ 6);
                aliasLog[14] = (char) (aliasLog[5] ^ 1);
                aliasLog[20] = (char) (aliasLog[27] ^ 0x13);
                aliasLog[26] = (char) (aliasLog[24] ^ 0x1c);
                aliasLog[2] = (char) (aliasLog[20] ^ 0x13);
                aliasLog[13] = (char) (aliasLog[17] ^ 7);
                Log.d(tag, new String(aliasLog).intern());
                return alias;
            }

            // Otherwise use the stored device id, creating one if none exists yet
            char[] deviceIdKeyChars = new char[12];
            deviceIdKeyChars[9] = (char) (0x348e ^ 0x34e7);
            deviceIdKeyChars[7] = (char) (deviceIdKeyChars[9] ^ 0x28);
            deviceIdKeyChars[5] = (char) (deviceIdKeyChars[7] ^ 0x24);
            deviceIdKeyChars[1] = (char) (deviceIdKeyChars[7] ^ 0x34);
            deviceIdKeyChars[8] = (char) (deviceIdKeyChars[7] ^ 0x2d);
            deviceIdKeyChars[10] = (char) (deviceIdKeyChars[7] ^ 0x20);
            deviceIdKeyChars[0] = (char) (deviceIdKeyChars[9] ^ 0x28);
            deviceIdKeyChars[11] = (char) (deviceIdKeyChars[8] ^ 0x1f);
            deviceIdKeyChars[6] = (char) (deviceIdKeyChars[7] ^ 0x38);
            deviceIdKeyChars[2] = (char) (deviceIdKeyChars[5] ^ 0x11);
            deviceIdKeyChars[3] = (char) (deviceIdKeyChars[2] ^ 0x1c);
            deviceIdKeyChars[4] = (char) (deviceIdKeyChars[6] ^ 0x32);
            String deviceId = AttemptStore.readString(context, new String(deviceIdKeyChars).intern());
            // generateDeviceId returns a new UUID string and writes values to AttemptStore, so the
            // id logged and returned here is the new one.
            if (deviceId == null) {
                deviceId = generateDeviceId(context);
            }
            char[] deviceIdLog = new char[11];
            deviceIdLog[0] = (char) (0x7e79 ^ 0x7e2b);
            deviceIdLog[6] = (char) (deviceIdLog[0] ^ 0x72);
            deviceIdLog[1] = (char) (deviceIdLog[0] ^ 0x37);
            deviceIdLog[10] = (char) (deviceIdLog[1] ^ 0x5f);
            deviceIdLog[3] = (char) (deviceIdLog[0] ^ 0x27);
            deviceIdLog[5] = (char) (deviceIdLog[1] ^ 0xb);
            deviceIdLog[4] = (char) (deviceIdLog[0] ^ 0x20);
            deviceIdLog[7] = (char) (deviceIdLog[6] ^ 0x61);
            deviceIdLog[8] = (char) (deviceIdLog[5] ^ 0x25);
            deviceIdLog[2] = (char) (deviceIdLog[3] ^ 1);
            deviceIdLog[9] = (char) (deviceIdLog[7] ^ 0);
            Log.d(tag, new String(deviceIdLog).intern() + deviceId);
            return deviceId;
        }

        // Reached only when the count is non-zero. The count is appended as decimal text: a count
        // of 3 gives the suffix followed by "3", and -1 gives the suffix followed by "-1".
        char[] fallbackLog = new char[39];
        fallbackLog[25] = (char) (0x5d2e ^ 0x5d41);
        fallbackLog[3] = (char) (fallbackLog[25] ^ 0x4f);
        fallbackLog[4] = (char) (fallbackLog[3] ^ 0x46);
        fallbackLog[34] = (char) (fallbackLog[25] ^ 0x1f);
        fallbackLog[18] = (char) (fallbackLog[4] ^ 0x27);
        fallbackLog[30] = (char) (fallbackLog[34] ^ 0x1e);
        fallbackLog[13] = (char) (fallbackLog[3] ^ 0x54);
        fallbackLog[19] = (char) (fallbackLog[30] ^ 0x25);
        fallbackLog[27] = (char) (fallbackLog[13] ^ 0x5a);
        fallbackLog[5] = (char) (fallbackLog[30] ^ 1);
        fallbackLog[14] = (char) (fallbackLog[27] ^ 0x5b);
        fallbackLog[37] = (char) (fallbackLog[13] ^ 0x1a);
        fallbackLog[2] = (char) (fallbackLog[13] ^ 0x22);
        fallbackLog[35] = (char) (fallbackLog[37] ^ 0x1c);
        fallbackLog[29] = (char) (fallbackLog[27] ^ 0x47);
        fallbackLog[24] = (char) (fallbackLog[5] ^ 0xe);
        fallbackLog[28] = (char) (fallbackLog[18] ^ 0x27);
        fallbackLog[32] = (char) (fallbackLog[25] ^ 0xa);
        fallbackLog[12] = (char) (fallbackLog[35] ^ 0x17);
        fallbackLog[1] = (char) (fallbackLog[3] ^ 0x6b);
        fallbackLog[20] = (char) (fallbackLog[13] ^ 0x35);
        fallbackLog[16] = (char) (fallbackLog[1] ^ 0x25);
        fallbackLog[22] = (char) (fallbackLog[12] ^ 0x45);
        fallbackLog[31] = (char) (fallbackLog[20] ^ 0x26);
        fallbackLog[26] = (char) (fallbackLog[14] ^ 0x1b);
        fallbackLog[17] = (char) (fallbackLog[29] ^ 0x49);
        fallbackLog[6] = (char) (fallbackLog[30] ^ 0x1b);
        fallbackLog[8] = (char) (fallbackLog[34] ^ 0x14);
        fallbackLog[0] = (char) (fallbackLog[28] ^ 0x27);
        fallbackLog[21] = (char) (fallbackLog[32] ^ 0x5f);
        fallbackLog[23] = (char) (fallbackLog[30] ^ 0xa);
        fallbackLog[36] = (char) (fallbackLog[32] ^ 0xc);
        fallbackLog[10] = (char) (fallbackLog[27] ^ 0xe);
        fallbackLog[11] = (char) (fallbackLog[16] ^ 0x3c);
        fallbackLog[33] = (char) (fallbackLog[2] ^ 0x24);
        fallbackLog[7] = (char) (fallbackLog[30] ^ 0);
        fallbackLog[38] = (char) (fallbackLog[12] ^ 0x11);
        fallbackLog[15] = (char) (fallbackLog[2] ^ 0x24);
        fallbackLog[9] = (char) (fallbackLog[13] ^ 0x5a);
        Log.d(tag, new String(fallbackLog).intern() + result);
        // decodeSuffix is static because resolveKeyId is static and cannot call the instance
        // builders.
        char[] suffixChars = decodeSuffix(1396440051 - 1045230096 - 5);
        return new String(suffixChars).intern() + result;
    }

    /**
     * Builds a KeyStoreSigner for the resolved key id with one of two flag values, chosen by an
     * option that defaults to true. The signer is discarded, so the only effect of the call comes
     * from the constructor. authenticate calls this only on its fingerprint path when the
     * alternate fragment is in use.
     */
    private void initKeyPair(Bundle options) throws Exception {
        char[] optionKey = decodeKeyName(1034111551 - -83687367 + 5);
        int flags;
        // A missing option or "true" selects 92, and anything else selects 28. In hex these are
        // 0x5C and 0x1C, which differ by one bit worth 64.
        if (getBooleanExtra(options, new String(optionKey).intern(), true)) {
            flags = 92;
        } else {
            flags = 28;
        }
        try {
            // resolveKeyId is called here, so the id can change between calls as AttemptStore
            // changes.
            new KeyStoreSigner(getContext(), resolveKeyId(getContext()), null, flags, null);
        } catch (UnrecoverableKeyException e) {
            // The stored key can't be used: create a new device id and try again
            generateDeviceId(getContext());
            // The retry resolves the id again after generateDeviceId has run. A second
            // UnrecoverableKeyException, or any other exception from either attempt, reaches the
            // caller.
            new KeyStoreSigner(getContext(), resolveKeyId(getContext()), null, flags, null);
        }
    }

    /**
     * Creates a new random UUID string on every call, with no check for an existing one, and logs
     * it. It then removes one AttemptStore value, writes a fixed five-character value under a
     * seven-character key, and stores the UUID under a twelve-character key. It returns that same
     * UUID, so callers can use the new id without reading it back.
     */
    public static String generateDeviceId(Context context) {
        // UUID.randomUUID gives a version-4 id whose toString is 36 characters of hex digits and
        // hyphens.
        String guid = UUID.randomUUID().toString();
        char[] messageChars = new char[10];
        messageChars[0] = (char) (0xfffff540 ^ 0xfffff537);
        messageChars[7] = (char) (messageChars[0] ^ 0x1c);
        messageChars[3] = (char) (messageChars[7] ^ 0x1f);
        messageChars[2] = (char) (messageChars[0] ^ 0x1e);
        messageChars[4] = (char) (messageChars[2] ^ 0xc);
        messageChars[9] = (char) (messageChars[2] ^ 0x53);
        messageChars[8] = (char) (messageChars[7] ^ 0xa);
        messageChars[1] = (char) (messageChars[0] ^ 5);
        messageChars[6] = (char) (messageChars[0] ^ 0x16);
        messageChars[5] = (char) (messageChars[1] ^ 0x52);
        String message = new String(messageChars).intern() + guid;
        char[] tagChars = new char[4];
        tagChars[3] = (char) (0xffffd855 ^ 0xffffd81b);
        tagChars[2] = (char) (tagChars[3] ^ 1);
        tagChars[0] = (char) (tagChars[3] ^ 0xa);
        tagChars[1] = (char) (tagChars[2] ^ 0xe);
        Log.d(new String(tagChars).intern(), message);

        char[] removedKey = new char[14];
        removedKey[1] = (char) (0x7d78 ^ 0x7d0d);
        removedKey[12] = (char) (removedKey[1] ^ 0x1a);
        removedKey[10] = (char) (removedKey[1] ^ 6);
        removedKey[5] = (char) (removedKey[1] ^ 0x10);
        removedKey[6] = (char) (removedKey[5] ^ 0x1c);
        removedKey[8] = (char) (removedKey[12] ^ 0xa);
        removedKey[3] = (char) (removedKey[12] ^ 7);
        removedKey[2] = (char) (removedKey[5] ^ 0x11);
        removedKey[0] = (char) (removedKey[2] ^ 0x35);
        removedKey[13] = (char) (removedKey[0] ^ 0x2f);
        removedKey[4] = (char) (removedKey[8] ^ 0x2e);
        removedKey[11] = (char) (removedKey[0] ^ 0x28);
        removedKey[9] = (char) (removedKey[13] ^ 0x1c);
        removedKey[7] = (char) (removedKey[0] ^ 0x17);
        // The removal runs before the two writes below, so nothing written in this call is removed
        // by it.
        AttemptStore.removeValue(context, new String(removedKey).intern());

        char[] keyChars = new char[7];
        keyChars[5] = (char) (0xffff96ed ^ 0xffff9689);
        keyChars[4] = (char) (keyChars[5] ^ 0xb);
        keyChars[1] = (char) (keyChars[4] ^ 9);
        keyChars[6] = (char) (keyChars[1] ^ 3);
        keyChars[2] = (char) (keyChars[4] ^ 0x5d);
        keyChars[3] = (char) (keyChars[6] ^ 0x28);
        keyChars[0] = (char) (keyChars[4] ^ 0xb);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[5];
        valueChars[2] = (char) (0x3e1b ^ 0x3e77);
        valueChars[4] = (char) (valueChars[2] ^ 9);
        valueChars[1] = (char) (valueChars[4] ^ 4);
        valueChars[3] = (char) (valueChars[4] ^ 0x16);
        valueChars[0] = (char) (valueChars[1] ^ 7);
        AttemptStore.writeString(context, key, new String(valueChars).intern());

        char[] idkey = new char[12];
        idkey[5] = (char) (0xffff8e4e ^ 0xffff8e2b);
        idkey[9] = (char) (idkey[5] ^ 0xc);
        idkey[4] = (char) (idkey[5] ^ 0x2e);
        idkey[2] = (char) (idkey[9] ^ 0x1d);
        idkey[0] = (char) (idkey[5] ^ 0x24);
        idkey[3] = (char) (idkey[5] ^ 0xd);
        idkey[6] = (char) (idkey[3] ^ 0x11);
        idkey[10] = (char) (idkey[0] ^ 0x20);
        idkey[8] = (char) (idkey[5] ^ 9);
        idkey[11] = (char) (idkey[3] ^ 0x1b);
        idkey[7] = (char) (idkey[10] ^ 0x20);
        idkey[1] = (char) (idkey[5] ^ 0x10);
        // Writing the UUID is the last step. If an earlier AttemptStore call throws, the UUID is
        // never stored.
        AttemptStore.writeString(context, new String(idkey).intern(), guid);

        return guid;
    }

    /**
     * Returns true only when captureRunning is set and at least one of two option keys reads
     * "true" through getBooleanExtra, whose default here is false. For example, with
     * captureRunning true and the first key "true", the second key is never read. With
     * captureRunning false, the result is false whatever the options say.
     */
    private boolean isFingerprintRequested(Bundle options) {
        // The field is copied into a local once, so the checks below all see the same value.
        boolean captureRunning = this.captureRunning;
        boolean result = false;
        if (captureRunning) {
            char[] firstKey = decodePrefixKey((0x62557553 ^ 0x15434ef7) + 16);
            if (!getBooleanExtra(options, new String(firstKey).intern(), false)) {
                char[] secondKey = new char[6];
                secondKey[5] = (char) (0xffffbcf5 ^ 0xffffbc81);
                secondKey[1] = (char) (secondKey[5] ^ 0x1d);
                secondKey[2] = (char) (secondKey[5] ^ 0x18);
                secondKey[3] = (char) (secondKey[2] ^ 9);
                secondKey[0] = (char) (secondKey[1] ^ 0x1a);
                secondKey[4] = (char) (secondKey[1] ^ 7);
                if (!getBooleanExtra(options, new String(secondKey).intern(), false)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Builds the 17-character alias used by deleteKeysAndAttempts. buffer[16] comes from the seed,
     * and the rest derive from it in the order shown. It reads no instance state even though it is
     * not static.
     */
    private char[] decodeAlias(int seed) {
        char[] buffer = new char[17];
        buffer[16] = (char) (0x3703 ^ seed);
        buffer[13] = (char) (buffer[16] ^ 0x5b);
        buffer[10] = (char) (buffer[13] ^ 0x1b);
        buffer[14] = (char) (buffer[13] ^ 7);
        buffer[3] = (char) (buffer[16] ^ 0x5c);
        buffer[12] = (char) (buffer[10] ^ 0);
        buffer[15] = (char) (buffer[13] ^ 0x1d);
        buffer[6] = (char) (buffer[15] ^ 0x1d);
        buffer[8] = (char) (buffer[3] ^ 9);
        buffer[1] = (char) (buffer[10] ^ 0x13);
        buffer[7] = (char) (buffer[8] ^ 9);
        buffer[4] = (char) (buffer[8] ^ 0x49);
        buffer[0] = (char) (buffer[14] ^ 0xa);
        buffer[11] = (char) (buffer[0] ^ 0x14);
        buffer[5] = (char) (buffer[6] ^ 0xf);
        buffer[2] = (char) (buffer[6] ^ 6);
        buffer[9] = (char) (buffer[4] ^ 0x4b);
        return buffer;
    }

    /**
     * Computes the flag value passed to DeregistrationMode.isHardwareAvailable. On SDK 28 or later
     * with StateFlags not enabled it is 256, otherwise 0. An option reading "true" under the built
     * key replaces either with 32. Examples: SDK 30, disabled, no option gives 256; SDK 27, no
     * option gives 0; any SDK with the option "true" gives 32.
     */
    private int getAuthFlags() {
        boolean atLeastP = DeviceRegistry.isSdk28OrLater();
        boolean optionEnabled = false;
        // Wrapping in Boolean.valueOf and then calling booleanValue does not change the value.
        int authFlags = atLeastP && !Boolean.valueOf(StateFlags.getInstance().isEnabled()).booleanValue() ? 256 : 0;
        Bundle options = this.options;
        if (options != null) {
            char[] keyChars = decodeFlagKey(1901622882 - 1628694772 + 64);
            // Reads the constructor bundle, not the per-call options, and reads it as a string, so
            // a value stored as a boolean is not seen.
            String value = options.getString(new String(keyChars).intern());
            if (value != null) {
                optionEnabled = Boolean.valueOf(value);
            }
        }
        return optionEnabled ? 32 : authFlags;
    }

    /**
     * Builds the 21-character option key that initKeyPair passes to getBooleanExtra. buffer[2]
     * comes from the seed, and every other slot derives from slots already set.
     */
    private char[] decodeKeyName(int seed) {
        char[] buffer = new char[21];
        buffer[2] = (char) (0x4279 ^ seed);
        buffer[3] = (char) (buffer[2] ^ 0x1d);
        buffer[20] = (char) (buffer[3] ^ 0xa);
        buffer[6] = (char) (buffer[3] ^ 2);
        buffer[5] = (char) (buffer[3] ^ 3);
        buffer[14] = (char) (buffer[5] ^ 0xd);
        buffer[4] = (char) (buffer[20] ^ 9);
        buffer[9] = (char) (buffer[3] ^ 0x1b);
        buffer[15] = (char) (buffer[6] ^ 1);
        buffer[11] = (char) (buffer[2] ^ 0x1b);
        buffer[13] = (char) (buffer[3] ^ 0x19);
        buffer[17] = (char) (buffer[5] ^ 8);
        buffer[18] = (char) (buffer[11] ^ 8);
        buffer[8] = (char) (buffer[6] ^ 3);
        buffer[16] = (char) (buffer[11] ^ 0);
        buffer[12] = (char) (buffer[8] ^ 0);
        buffer[19] = (char) (buffer[4] ^ 0x18);
        buffer[1] = (char) (buffer[6] ^ 3);
        buffer[0] = (char) (buffer[1] ^ 0xb);
        buffer[7] = (char) (buffer[20] ^ 0);
        buffer[10] = (char) (buffer[4] ^ 0x42);
        return buffer;
    }

    /**
     * Builds the 16-character alias that deleteKeysAndAttempts deletes first. buffer[0] comes from
     * the seed.
     */
    private char[] decodeStoreName(int seed) {
        char[] buffer = new char[16];
        buffer[0] = (char) (0x55b7 ^ seed);
        buffer[3] = (char) (buffer[0] ^ 0xa);
        buffer[1] = (char) (buffer[0] ^ 5);
        buffer[13] = (char) (buffer[1] ^ 8);
        buffer[7] = (char) (buffer[3] ^ 0);
        buffer[8] = (char) (buffer[13] ^ 0xe);
        buffer[11] = (char) (buffer[13] ^ 0x19);
        buffer[6] = (char) (buffer[3] ^ 7);
        buffer[9] = (char) (buffer[0] ^ 1);
        buffer[12] = (char) (buffer[8] ^ 0x15);
        buffer[10] = (char) (buffer[11] ^ 2);
        buffer[4] = (char) (buffer[13] ^ 0x47);
        buffer[15] = (char) (buffer[7] ^ 0x1a);
        buffer[2] = (char) (buffer[7] ^ 1);
        buffer[14] = (char) (buffer[0] ^ 0xa);
        buffer[5] = (char) (buffer[1] ^ 7);
        return buffer;
    }

    /**
     * Builds the 19-character option key that isFingerprintRequested checks first. buffer[13]
     * comes from the seed.
     */
    private char[] decodePrefixKey(int seed) {
        char[] buffer = new char[19];
        buffer[13] = (char) (0x3bc6 ^ seed);
        buffer[1] = (char) (buffer[13] ^ 0x1b);
        buffer[14] = (char) (buffer[13] ^ 0x13);
        buffer[10] = (char) (buffer[14] ^ 8);
        buffer[0] = (char) (buffer[14] ^ 0x12);
        buffer[5] = (char) (buffer[1] ^ 0x1d);
        buffer[11] = (char) (buffer[1] ^ 0x1a);
        buffer[8] = (char) (buffer[0] ^ 0x16);
        buffer[17] = (char) (buffer[5] ^ 0x1b);
        buffer[9] = (char) (buffer[10] ^ 0xe);
        buffer[18] = (char) (buffer[11] ^ 0x1d);
        buffer[15] = (char) (buffer[9] ^ 0x13);
        buffer[4] = (char) (buffer[17] ^ 1);
        buffer[12] = (char) (buffer[18] ^ 0x1a);
        buffer[16] = (char) (buffer[11] ^ 0x1a);
        buffer[3] = (char) (buffer[5] ^ 0x11);
        buffer[7] = (char) (buffer[0] ^ 1);
        buffer[2] = (char) (buffer[9] ^ 0xb);
        buffer[6] = (char) (buffer[7] ^ 0x5c);
        return buffer;
    }

    /**
     * Static builder for the 22-character bundle key that createKeyStore uses. It must be static
     * because createKeyStore is static.
     */
    private static char[] decodeBundleKey(int seed) {
        char[] buffer = new char[22];
        buffer[19] = (char) (0x4a9e ^ seed);
        buffer[5] = (char) (buffer[19] ^ 6);
        buffer[3] = (char) (buffer[5] ^ 0x5c);
        buffer[7] = (char) (buffer[3] ^ 0x5e);
        buffer[12] = (char) (buffer[5] ^ 0x5c);
        buffer[6] = (char) (buffer[5] ^ 0x1d);
        buffer[21] = (char) (buffer[19] ^ 0x19);
        buffer[18] = (char) (buffer[12] ^ 0x47);
        buffer[0] = (char) (buffer[6] ^ 4);
        buffer[15] = (char) (buffer[3] ^ 0x49);
        buffer[16] = (char) (buffer[15] ^ 8);
        buffer[9] = (char) (buffer[0] ^ 0x19);
        buffer[1] = (char) (buffer[7] ^ 0x15);
        buffer[11] = (char) (buffer[3] ^ 0x57);
        buffer[4] = (char) (buffer[7] ^ 0);
        buffer[13] = (char) (buffer[16] ^ 0xe);
        buffer[10] = (char) (buffer[18] ^ 0x1d);
        buffer[17] = (char) (buffer[5] ^ 0);
        buffer[20] = (char) (buffer[21] ^ 5);
        buffer[8] = (char) (buffer[13] ^ 4);
        buffer[2] = (char) (buffer[8] ^ 0x1c);
        buffer[14] = (char) (buffer[9] ^ 0x1e);
        return buffer;
    }

    /**
     * Builds the 31-character option key read by getAuthFlags. The mask's upper 0xffff bits are
     * dropped by the char cast, so only its low 16 bits and the seed's low 16 bits matter.
     */
    private char[] decodeFlagKey(int seed) {
        char[] buffer = new char[31];
        buffer[23] = (char) (0xffff8dc3 ^ seed);
        buffer[27] = (char) (buffer[23] ^ 0x22);
        buffer[15] = (char) (buffer[23] ^ 0x43);
        buffer[25] = (char) (buffer[23] ^ 0x1d);
        buffer[26] = (char) (buffer[15] ^ 0x47);
        buffer[17] = (char) (buffer[23] ^ 1);
        buffer[24] = (char) (buffer[23] ^ 0x2c);
        buffer[29] = (char) (buffer[26] ^ 5);
        buffer[1] = (char) (buffer[29] ^ 3);
        buffer[22] = (char) (buffer[26] ^ 0x1b);
        buffer[8] = (char) (buffer[24] ^ 0x6f);
        buffer[5] = (char) (buffer[17] ^ 0xd);
        buffer[13] = (char) (buffer[17] ^ 9);
        buffer[11] = (char) (buffer[15] ^ 0x40);
        buffer[16] = (char) (buffer[24] ^ 0x31);
        buffer[0] = (char) (buffer[15] ^ 0x4d);
        buffer[19] = (char) (buffer[24] ^ 0x35);
        buffer[4] = (char) (buffer[17] ^ 8);
        buffer[10] = (char) (buffer[15] ^ 0x47);
        buffer[14] = (char) (buffer[22] ^ 0);
        buffer[30] = (char) (buffer[26] ^ 0x10);
        buffer[20] = (char) (buffer[8] ^ 0x48);
        buffer[9] = (char) (buffer[10] ^ 0xf);
        buffer[18] = (char) (buffer[5] ^ 0);
        buffer[21] = (char) (buffer[20] ^ 9);
        buffer[7] = (char) (buffer[24] ^ 0x2f);
        buffer[12] = (char) (buffer[29] ^ 0xb);
        buffer[3] = (char) (buffer[21] ^ 0x41);
        buffer[2] = (char) (buffer[8] ^ 0x43);
        buffer[6] = (char) (buffer[24] ^ 0x2e);
        buffer[28] = (char) (buffer[24] ^ 0x2f);
        return buffer;
    }

    /**
     * Builds the 7-character text that getVersionName returns. buffer[3] comes from the seed.
     */
    private char[] decodeVersionText(int seed) {
        char[] buffer = new char[7];
        buffer[3] = (char) (0xfffffadf ^ seed);
        buffer[0] = (char) (buffer[3] ^ 0x1f);
        buffer[6] = (char) (buffer[3] ^ 0x1e);
        buffer[2] = (char) (buffer[6] ^ 1);
        buffer[5] = (char) (buffer[2] ^ 0x1f);
        buffer[1] = (char) (buffer[0] ^ 0x1f);
        buffer[4] = (char) (buffer[3] ^ 0x1e);
        return buffer;
    }

    /**
     * Builds the 16-character prefix that resolveKeyId puts before a non-zero count.
     */
    private static char[] decodeSuffix(int key) {
        char[] buffer = new char[16];
        buffer[5] = (char) (key ^ 0x000009b8);
        buffer[0] = (char) (buffer[5] ^ 0x00000002);
        buffer[10] = (char) (buffer[5] ^ 0x00000014);
        buffer[7] = (char) (buffer[0] ^ 0x0000000a);
        buffer[2] = (char) (buffer[5] ^ 0x00000009);
        buffer[15] = (char) (buffer[2] ^ 0x0000001b);
        buffer[14] = (char) (buffer[2] ^ 0x00000001);
        buffer[3] = (char) (buffer[10] ^ 0x0000001c);
        buffer[6] = (char) (buffer[10] ^ 0x0000001b);
        buffer[8] = (char) (buffer[2] ^ 0x00000008);
        buffer[4] = (char) (buffer[3] ^ 0x00000040);
        buffer[12] = (char) (buffer[7] ^ 0x0000001c);
        buffer[13] = (char) (buffer[4] ^ 0x00000047);
        buffer[11] = (char) (buffer[0] ^ 0x00000014);
        buffer[1] = (char) (buffer[3] ^ 0x0000000f);
        buffer[9] = (char) (buffer[5] ^ 0x00000003);
        return buffer;
    }

    /**
     * Clears captureRunning before the base enrollment runs. During enrollment,
     * isFingerprintRequested therefore reports false and hasFlag reports true.
     */
    @Override
    public void enrollWithValues(Authenticator.NamedValue[] namedValues, Bundle options, Authenticator.AuthCallback callback) throws Exception {
        captureRunning = false;
        super.enrollWithValues(namedValues, options, callback);
    }

    /**
     * Sets captureRunning and then asks isFingerprintRequested. If fingerprint is requested, it
     * may store the bundle attribute under getModelId, initializes, and then either prepares the
     * key and starts the worker or reports code 1001 with the error_no_prints string. If not
     * requested, the base class handles the call with captureRunning still true, until a
     * fragment-creation override clears it.
     */
    @Override
    public void authenticate(final String type, final Bundle options, final Authenticator.AuthCallback callback) throws Exception {

        captureRunning = true;
        if (isFingerprintRequested(options)) {
        if (!useAlternateFragment()) {
            // Runs only when the alternate fragment is not in use, and before initialize. The
            // stored value is keyed by the string from getModelId.
            SecureStorageProvider.storeValue(getContext(), getModelId(), readAttributeFromBundle(options));
        }

        // initialize runs on both sub-paths before either initKeyPair or deliverResult.
        initialize(type, options, callback);
        // The readiness check runs again here instead of reusing the first answer, so each branch
        // reflects DeregistrationMode at the moment of its own call.
        if (useAlternateFragment()) {
            // initKeyPair runs before startWorker. If initKeyPair throws, the worker is not
            // started and the exception reaches the caller of authenticate.
            initKeyPair(options);
            startWorker();
        } else  {
            deliverResult(true, 1001, getContext()
                    .getString(R.string.error_no_prints));
        }

        } else {
            super.authenticate(type, options, callback);
        }
    }

    @Override
    protected CaptureFragment createCaptureFragment(Class<?> clazz, Authenticator.NamedValue[] namedValues, Bundle options, Authenticator.AuthCallback callback) throws Exception {
        // Clears captureRunning before the base creates the fragment, so later
        // isFingerprintRequested checks return false.
        captureRunning = false;
        return super.createCaptureFragment(clazz, namedValues, options, callback);
    }

    @Override
    protected Class<?> getDefaultAlternateFragmentClass() {
        // Alternate fragment class used when useAlternateFragment is true.
        return CaptureFragment2.class;
    }

    @Override
    protected Class<?> getDefaultStandardFragmentClass() {
        // Standard fragment class used otherwise.
        return FingerprintCaptureFragment.class;
    }

    @Override
    protected String[] getExtensionNames() {
        // Returns a new empty array on each call, so callers can never see any extension names.
        return new String[0];
    }


    @Override
    protected CaptureFragment createSingleFragment(Class<?> clazz, String type, Bundle options, Authenticator.AuthCallback callback) throws Exception {
        // Like createCaptureFragment, this clears captureRunning before delegating.
        captureRunning = false;
        return super.createSingleFragment(clazz, type, options, callback);
    }

    /**
     * Builds a 30-character vendor string on each call. intern returns the canonical instance, so
     * repeated calls return the same String object.
     */
    @Override
    public String getVendor() {
        char[] chars = new char[30];
        chars[3] = (char) (0xfffffbdd ^ 0xfffffbb3);
        chars[18] = (char) (chars[3] ^ 0x1b);
        chars[5] = (char) (chars[18] ^ 0x33);
        chars[7] = (char) (chars[5] ^ 0x28);
        chars[24] = (char) (chars[3] ^ 7);
        chars[19] = (char) (chars[7] ^ 0x1a);
        chars[11] = (char) (chars[5] ^ 0x36);
        chars[20] = (char) (chars[7] ^ 6);
        chars[17] = (char) (chars[7] ^ 0x2f);
        chars[4] = (char) (chars[5] ^ 0x66);
        chars[1] = (char) (chars[20] ^ 9);
        chars[13] = (char) (chars[7] ^ 7);
        chars[25] = (char) (chars[5] ^ 0x25);
        chars[27] = (char) (chars[4] ^ 0x54);
        chars[2] = (char) (chars[3] ^ 1);
        chars[9] = (char) (chars[19] ^ 0x11);
        chars[14] = (char) (chars[18] ^ 0x1b);
        chars[21] = (char) (chars[25] ^ 6);
        chars[15] = (char) (chars[17] ^ 0x35);
        chars[16] = (char) (chars[17] ^ 0x61);
        chars[8] = (char) (chars[19] ^ 0x13);
        chars[6] = (char) (chars[4] ^ 0x49);
        chars[0] = (char) (chars[6] ^ 0x2d);
        chars[23] = (char) (chars[17] ^ 0x35);
        chars[10] = (char) (chars[0] ^ 0x36);
        chars[12] = (char) (chars[6] ^ 0x1b);
        chars[22] = (char) (chars[12] ^ 0x1c);
        chars[29] = (char) (chars[11] ^ 2);
        chars[28] = (char) (chars[19] ^ 0x1b);
        chars[26] = (char) (chars[29] ^ 0x13);
        return new String(chars).intern();
    }

    @Override
    protected boolean useAlternateFragment() {
        // Asks DeregistrationMode on every call without caching, so the answer follows the current
        // device state.
        return DeregistrationMode.isFingerprintReady(getContext());
    }

    @Override
    public boolean updateKey(String keyAlias, String currentKeyAlias, boolean newKey) throws Exception {

        // Only a new key triggers the key deletions and the three removals. The removal below runs
        // on every call.
        if (newKey) {
            deleteKeysAndAttempts();
        }

        // This 29-character key is built with different constants from the one reset removes, so
        // the two removals are not assumed to target the same entry.
        char[] keyChars = new char[29];
        keyChars[0] = (char) (0x6fa4 ^ 0x6ff4);
        keyChars[17] = (char) (keyChars[0] ^ 0x20);
        keyChars[11] = (char) (keyChars[17] ^ 0x36);
        keyChars[27] = (char) (keyChars[0] ^ 0x35);
        keyChars[4] = (char) (keyChars[17] ^ 0x23);
        keyChars[20] = (char) (keyChars[27] ^ 0xb);
        keyChars[22] = (char) (keyChars[11] ^ 5);
        keyChars[15] = (char) (keyChars[20] ^ 0xb);
        keyChars[8] = (char) (keyChars[0] ^ 0x1f);
        keyChars[13] = (char) (keyChars[22] ^ 0x2d);
        keyChars[10] = (char) (keyChars[0] ^ 0xf);
        keyChars[19] = (char) (keyChars[22] ^ 0x2a);
        keyChars[28] = (char) (keyChars[13] ^ 0x1c);
        keyChars[1] = (char) (keyChars[28] ^ 0x20);
        keyChars[25] = (char) (keyChars[11] ^ 0x28);
        keyChars[12] = (char) (keyChars[25] ^ 7);
        keyChars[3] = (char) (keyChars[12] ^ 0x2f);
        keyChars[7] = (char) (keyChars[22] ^ 2);
        keyChars[23] = (char) (keyChars[8] ^ 0x20);
        keyChars[14] = (char) (keyChars[20] ^ 9);
        keyChars[18] = (char) (keyChars[3] ^ 0x34);
        keyChars[21] = (char) (keyChars[4] ^ 0x27);
        keyChars[9] = (char) (keyChars[1] ^ 0x1c);
        keyChars[26] = (char) (keyChars[27] ^ 0x11);
        keyChars[5] = (char) (keyChars[3] ^ 0x19);
        keyChars[6] = (char) (keyChars[26] ^ 0x30);
        keyChars[2] = (char) (keyChars[3] ^ 3);
        keyChars[24] = (char) (keyChars[4] ^ 0x26);
        keyChars[16] = (char) (keyChars[20] ^ 0x1c);
        AttemptStore.removeValue(getContext(), new String(keyChars).intern());

        // The base result is returned unchanged. If deleteKeysAndAttempts throws, neither the
        // removal above nor this call runs.
        return super.updateKey(keyAlias, currentKeyAlias, newKey);
    }

    @Override
    public Bitmap getIcon() {
        // Decodes the drawable again on every call. BitmapFactory.decodeResource returns null if
        // the resource cannot be decoded.
        return BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_authenticator_fingerprint);
    }

    @Override
    public String getName() {
        // Builds a 38-character display name; like getVendor, it returns the interned instance.
        char[] chars = new char[38];
        chars[24] = (char) (0xffffc234 ^ 0xffffc214);
        chars[0] = (char) (chars[24] ^ 0x61);
        chars[7] = (char) (chars[24] ^ 0);
        chars[29] = (char) (chars[7] ^ 0x45);
        chars[9] = (char) (chars[24] ^ 0x4f);
        chars[1] = (char) (chars[7] ^ 0x4e);
        chars[37] = (char) (chars[9] ^ 0x1d);
        chars[3] = (char) (chars[24] ^ 0x52);
        chars[18] = (char) (chars[3] ^ 0x17);
        chars[14] = (char) (chars[1] ^ 0x2c);
        chars[20] = (char) (chars[18] ^ 0x17);
        chars[12] = (char) (chars[0] ^ 0x2d);
        chars[25] = (char) (chars[0] ^ 0);
        chars[13] = (char) (chars[9] ^ 0x4f);
        chars[22] = (char) (chars[7] ^ 0x43);
        chars[27] = (char) (chars[22] ^ 0x17);
        chars[8] = (char) (chars[18] ^ 0x29);
        chars[34] = (char) (chars[9] ^ 0xe);
        chars[31] = (char) (chars[34] ^ 0x15);
        chars[26] = (char) (chars[34] ^ 0x14);
        chars[5] = (char) (chars[0] ^ 0x28);
        chars[15] = (char) (chars[27] ^ 0x1d);
        chars[33] = (char) (chars[15] ^ 0xa);
        chars[36] = (char) (chars[12] ^ 3);
        chars[2] = (char) (chars[8] ^ 0x28);
        chars[16] = (char) (chars[31] ^ 0x1b);
        chars[30] = (char) (chars[15] ^ 7);
        chars[10] = (char) (chars[7] ^ 0x43);
        chars[23] = (char) (chars[7] ^ 0x53);
        chars[6] = (char) (chars[8] ^ 0x28);
        chars[17] = (char) (chars[31] ^ 0x19);
        chars[35] = (char) (chars[27] ^ 0);
        chars[4] = (char) (chars[20] ^ 0x1d);
        chars[21] = (char) (chars[20] ^ 0x1b);
        chars[19] = (char) (chars[27] ^ 0);
        chars[28] = (char) (chars[4] ^ 7);
        chars[32] = (char) (chars[1] ^ 7);
        chars[11] = (char) (chars[23] ^ 0x12);
        return new String(chars).intern();
    }

    @Override
    public int getVersionCode() {
        // A fixed number, separate from the text that getVersionName returns.
        return 2;
    }

    @Override
    public String getVersionName() {
        // The seed is a compile-time constant expression, so the same seven characters come back
        // on every call.
        char[] chars = decodeVersionText(770099357 - 493014421 - 23);
        return new String(chars).intern();
    }

    @Override
    public Authenticator.Protection getStorageProtection() {
        return Authenticator.Protection.HARDWARE;
    }

    @Override
    public boolean isSupported() {

        // Passes 0, 32 or 256 from getAuthFlags, so the constructor options and the SDK level both
        // affect the result.
        return DeregistrationMode.isHardwareAvailable(getContext(), getAuthFlags());
    }

    @Override
    public Authenticator.Factor getFactor() {
        return Authenticator.Factor.FINGERPRINT;
    }


    @Override
    public void reset() throws Exception {

        // The base reset runs first. If it throws, the key deletions and removals below do not run.
        super.reset();

        // deleteKeysAndAttempts can create a device id through resolveKeyId, so a reset may leave a
        // new id stored while the entry below is removed.
        deleteKeysAndAttempts();

        // This key is removed last, after deleteKeysAndAttempts, so it is cleared even if
        // deleteKeysAndAttempts wrote a new device id.
        char[] keyChars = new char[29];
        keyChars[15] = (char) (0xffffdb62 ^ 0xffffdb07);
        keyChars[17] = (char) (keyChars[15] ^ 0x15);
        keyChars[26] = (char) (keyChars[17] ^ 4);
        keyChars[4] = (char) (keyChars[17] ^ 0x23);
        keyChars[0] = (char) (keyChars[15] ^ 0x35);
        keyChars[12] = (char) (keyChars[26] ^ 0x1d);
        keyChars[1] = (char) (keyChars[15] ^ 0x37);
        keyChars[8] = (char) (keyChars[0] ^ 0x1f);
        keyChars[2] = (char) (keyChars[12] ^ 0x2c);
        keyChars[18] = (char) (keyChars[26] ^ 6);
        keyChars[19] = (char) (keyChars[17] ^ 0x19);
        keyChars[11] = (char) (keyChars[12] ^ 0x2f);
        keyChars[21] = (char) (keyChars[11] ^ 0x32);
        keyChars[10] = (char) (keyChars[21] ^ 0x2b);
        keyChars[27] = (char) (keyChars[26] ^ 0x11);
        keyChars[9] = (char) (keyChars[0] ^ 0x1e);
        keyChars[28] = (char) (keyChars[21] ^ 6);
        keyChars[13] = (char) (keyChars[10] ^ 0x31);
        keyChars[5] = (char) (keyChars[1] ^ 0xd);
        keyChars[24] = (char) (keyChars[28] ^ 7);
        keyChars[23] = (char) (keyChars[8] ^ 0x20);
        keyChars[20] = (char) (keyChars[18] ^ 0x1c);
        keyChars[16] = (char) (keyChars[18] ^ 0);
        keyChars[22] = (char) (keyChars[17] ^ 0x33);
        keyChars[7] = (char) (keyChars[16] ^ 0x33);
        keyChars[3] = (char) (keyChars[23] ^ 0x29);
        keyChars[25] = (char) (keyChars[23] ^ 1);
        keyChars[14] = (char) (keyChars[16] ^ 0x15);
        keyChars[6] = (char) (keyChars[28] ^ 0x36);
        AttemptStore.removeValue(getContext(), new String(keyChars).intern());
    }

    @Override
    public String getModelId() {
        // Builds the 36-character id that authenticate uses as the key for
        // SecureStorageProvider.storeValue, so changing it would leave values stored under the old
        // id unread.
        char[] chars = new char[36];
        chars[17] = (char) (0xffff8a7e ^ 0xffff8a4a);
        chars[25] = (char) (chars[17] ^ 0x57);
        chars[2] = (char) (chars[25] ^ 0x57);
        chars[0] = (char) (chars[17] ^ 4);
        chars[1] = (char) (chars[2] ^ 3);
        chars[12] = (char) (chars[0] ^ 9);
        chars[27] = (char) (chars[17] ^ 0xc);
        chars[28] = (char) (chars[25] ^ 0x55);
        chars[6] = (char) (chars[0] ^ 3);
        chars[8] = (char) (chars[0] ^ 0x1d);
        chars[13] = (char) (chars[25] ^ 0x4e);
        chars[34] = (char) (chars[28] ^ 7);
        chars[30] = (char) (chars[28] ^ 1);
        chars[23] = (char) (chars[34] ^ 0x1c);
        chars[14] = (char) (chars[2] ^ 0);
        chars[33] = (char) (chars[14] ^ 7);
        chars[5] = (char) (chars[13] ^ 0x14);
        chars[20] = (char) (chars[5] ^ 9);
        chars[21] = (char) (chars[28] ^ 1);
        chars[29] = (char) (chars[12] ^ 0x58);
        chars[35] = (char) (chars[30] ^ 0x56);
        chars[3] = (char) (chars[21] ^ 0xe);
        chars[7] = (char) (chars[30] ^ 0x55);
        chars[9] = (char) (chars[2] ^ 0x57);
        chars[19] = (char) (chars[27] ^ 0x5a);
        chars[18] = (char) (chars[9] ^ 0x4e);
        chars[24] = (char) (chars[17] ^ 0x50);
        chars[11] = (char) (chars[1] ^ 2);
        chars[16] = (char) (chars[0] ^ 0);
        chars[15] = (char) (chars[6] ^ 0);
        chars[10] = (char) (chars[0] ^ 3);
        chars[4] = (char) (chars[9] ^ 0x53);
        chars[31] = (char) (chars[6] ^ 5);
        chars[32] = (char) (chars[23] ^ 0x4c);
        chars[26] = (char) (chars[30] ^ 0);
        chars[22] = (char) (chars[18] ^ 0x49);
        return new String(chars).intern();
    }

    @Override
    protected boolean hasFlag(Bundle options) {
        // The inverse of isFingerprintRequested: true whenever captureRunning is false, and
        // otherwise true only when neither option key reads "true".
        return !isFingerprintRequested(options);
    }
}
