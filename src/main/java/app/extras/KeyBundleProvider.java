/*
 * Adds to a new Bundle the URL-safe Base64 public key of the session's key pair, but only when a
 * setting read from the registry's settings store parses as true. If the session cache holds no
 * pair, a 2048-bit pair is generated and cached first, so later calls reuse it. The setting id,
 * extension id, fallback value and error text are all rebuilt at run time from char arrays filled
 * by XOR chains from one seed value. When the flag is off, the method returns null, and any
 * failure while getting the key is rethrown as a RuntimeException.
 */
package app.extras;

import android.os.Bundle;
import android.util.Base64;

import com.qualevik.fido.client.sdk.attestation.BundleProvider;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * A Bundle provider that, when enabled by a setting, adds the encoded public key
 * of a cached or newly generated key pair
 */
public class KeyBundleProvider implements BundleProvider {

    /**
     * Looked up once, when the instance is constructed, not on each call.
     */
    SettingsStore provider = HandlerRegistry.getHandler();

    @Override
    public Bundle handleResponse(UafOperationState request) {
        // The lookup key is rebuilt on every call by publicKeyFlagId.
        String key = publicKeyFlagId();
        // The fallback value is built char by char: slot 4 comes from XOR of two constants and
        // each other slot from XOR with a slot set before it, so the order of these assignments
        // matters.
        char[] defaultChars = new char[5];
        defaultChars[4] = (char)(0xFFFFCE3F ^ 0xFFFFCE5A);
        defaultChars[0] = (char)(defaultChars[4] ^ 3);
        defaultChars[2] = (char)(defaultChars[0] ^ 10);
        defaultChars[1] = (char)(defaultChars[4] ^ 4);
        defaultChars[3] = (char)(defaultChars[1] ^ 18);
        String flag = provider.getExtensionValue(key, new String(defaultChars).intern());
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other value,
        // including null, leaves the provider disabled.
        boolean enabled = Boolean.parseBoolean(flag);

        // Stays null when the flag is off, so the caller gets no bundle.
        Bundle result = null;

        if (enabled) {
            result = new Bundle();
            try {
                // Only key retrieval and encoding sit inside the try, so only their failures are
                // wrapped below.
                result.putString(publicKeyExtensionId(), getOrCreatePublicKey());
            } catch (Exception e) {
                // The error text is assembled the same way as the fallback value, seeded at slot
                // 32, and the original exception is kept as the cause.
                char[] messageChars = new char[50];
                messageChars[32] = (char)(0xFFFF8C99 ^ 0xFFFF8CD6);
                messageChars[1] = (char)(messageChars[32] ^ 46);
                messageChars[42] = (char)(messageChars[1] ^ 21);
                messageChars[23] = (char)(messageChars[32] ^ 38);
                messageChars[29] = (char)(messageChars[32] ^ 32);
                messageChars[4] = (char)(messageChars[32] ^ 42);
                messageChars[7] = (char)(messageChars[1] ^ 21);
                messageChars[19] = (char)(messageChars[29] ^ 12);
                messageChars[35] = (char)(messageChars[42] ^ 84);
                messageChars[49] = (char)(messageChars[32] ^ 54);
                messageChars[20] = (char)(messageChars[49] ^ 22);
                messageChars[38] = (char)(messageChars[1] ^ 2);
                messageChars[8] = (char)(messageChars[35] ^ 79);
                messageChars[44] = (char)(messageChars[4] ^ 10);
                messageChars[47] = (char)(messageChars[7] ^ 31);
                messageChars[36] = (char)(messageChars[4] ^ 0);
                messageChars[34] = (char)(messageChars[19] ^ 51);
                messageChars[25] = (char)(messageChars[47] ^ 6);
                messageChars[41] = (char)(messageChars[42] ^ 4);
                messageChars[33] = (char)(messageChars[38] ^ 55);
                messageChars[15] = (char)(messageChars[1] ^ 0);
                messageChars[14] = (char)(messageChars[36] ^ 23);
                messageChars[13] = (char)(messageChars[41] ^ 21);
                messageChars[31] = (char)(messageChars[15] ^ 65);
                messageChars[30] = (char)(messageChars[14] ^ 28);
                messageChars[16] = (char)(messageChars[33] ^ 32);
                messageChars[46] = (char)(messageChars[4] ^ 69);
                messageChars[5] = (char)(messageChars[32] ^ 43);
                messageChars[45] = (char)(messageChars[13] ^ 11);
                messageChars[37] = (char)(messageChars[14] ^ 28);
                messageChars[26] = (char)(messageChars[5] ^ 5);
                messageChars[18] = (char)(messageChars[32] ^ 111);
                messageChars[3] = (char)(messageChars[30] ^ 2);
                messageChars[9] = (char)(messageChars[47] ^ 75);
                messageChars[10] = (char)(messageChars[18] ^ 71);
                messageChars[27] = (char)(messageChars[1] ^ 21);
                messageChars[11] = (char)(messageChars[46] ^ 69);
                messageChars[48] = (char)(messageChars[38] ^ 6);
                messageChars[2] = (char)(messageChars[8] ^ 6);
                messageChars[17] = (char)(messageChars[11] ^ 0);
                messageChars[39] = (char)(messageChars[19] ^ 17);
                messageChars[22] = (char)(messageChars[48] ^ 3);
                messageChars[6] = (char)(messageChars[32] ^ 111);
                messageChars[40] = (char)(messageChars[46] ^ 89);
                messageChars[43] = (char)(messageChars[6] ^ 73);
                messageChars[0] = (char)(messageChars[43] ^ 47);
                messageChars[21] = (char)(messageChars[34] ^ 62);
                messageChars[12] = (char)(messageChars[18] ^ 78);
                messageChars[28] = (char)(messageChars[26] ^ 8);
                messageChars[24] = (char)(messageChars[9] ^ 82);
                String message = new String(messageChars).intern();
                throw new RuntimeException(message, e);
            }
        }
        return result;
    }

    /**
     * Id of the setting (a request extension) that asks for the public key the server encrypts
     * the confirmation OTP with.
     */
    public static String publicKeyFlagId() {
        // The seed is computed at run time from constant arithmetic and passed to makeCharsTwo, so
        // changing either constant changes every character of the id. Interning makes repeated
        // calls share one String instance.
        String key = new String(makeCharsTwo(-1 - 1089418401 ^ 0xE29D84A9)).intern();
        return key;
    }

    /**
     * Id of the response extension carrying that public key.
     */
    public static String publicKeyExtensionId() {
        // Works like publicKeyFlagId but seeds makeCharsOne, giving the id under which the encoded
        // key is put into the bundle.
        return new String(makeCharsOne((0x4A49CF18 ^ 0x7F043658) - 106)).intern();
    }

    /**
     * The session cache is checked first, so within one session every call returns the same
     * encoding. A pair is generated and stored only when the cache is empty.
     */
    private String getOrCreatePublicKey() throws Exception {
        KeyPair keyPair = SessionCache.getInstance().getKeyPair();
        if (keyPair == null) {
            // The algorithm name is built with the same chained XOR rule, seeded at slot 0.
            char[] algorithmChars = new char[3];
            algorithmChars[0] = (char)(0x5191 ^ 0x51C3);
            algorithmChars[1] = (char)(algorithmChars[0] ^ 1);
            algorithmChars[2] = (char)(algorithmChars[1] ^ 18);
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(new String(algorithmChars).intern());
            // Fixes the key size at 2048 bits before the pair is generated.
            keyGen.initialize(2048);
            keyPair = keyGen.generateKeyPair();
            SessionCache.getInstance().setKeyPair(keyPair);
        }
        // URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, so the value is one
        // line usable in URLs and JSON strings.
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // Decodes an obfuscated string from the given key
    private static char[] makeCharsOne(int key) {
        // Slot 20 is set from the key and every other slot is XORed from a slot set earlier. The
        // char cast keeps only the low 16 bits of each result, so only the key's low 16 bits
        // affect the 29 characters.
        char[] chars = new char[29];
        chars[20] = (char)(0xFFFFF8AF ^ key);
        chars[9] = (char)(chars[20] ^ 10);
        chars[24] = (char)(chars[9] ^ 28);
        chars[5] = (char)(chars[20] ^ 24);
        chars[23] = (char)(chars[5] ^ 8);
        chars[19] = (char)(chars[9] ^ 1);
        chars[22] = (char)(chars[20] ^ 13);
        chars[6] = (char)(chars[5] ^ 14);
        chars[12] = (char)(chars[20] ^ 87);
        chars[8] = (char)(chars[23] ^ 71);
        chars[15] = (char)(chars[23] ^ 25);
        chars[4] = (char)(chars[22] ^ 16);
        chars[16] = (char)(chars[23] ^ 44);
        chars[2] = (char)(chars[15] ^ 29);
        chars[21] = (char)(chars[22] ^ 4);
        chars[7] = (char)(chars[2] ^ 3);
        chars[13] = (char)(chars[8] ^ 65);
        chars[1] = (char)(chars[9] ^ 28);
        chars[25] = (char)(chars[20] ^ 23);
        chars[26] = (char)(chars[8] ^ 101);
        chars[11] = (char)(chars[19] ^ 25);
        chars[28] = (char)(chars[9] ^ 10);
        chars[14] = (char)(chars[7] ^ 26);
        chars[10] = (char)(chars[20] ^ 29);
        chars[27] = (char)(chars[19] ^ 23);
        chars[17] = (char)(chars[15] ^ 30);
        chars[3] = (char)(chars[13] ^ 65);
        chars[0] = (char)(chars[22] ^ 23);
        chars[18] = (char)(chars[15] ^ 19);
        return chars;
    }

    // Decodes an obfuscated string from the given key
    private static char[] makeCharsTwo(int key) {
        // Same scheme for 23 characters, seeded at slot 11 from 20380 XOR key; only the key's low
        // 16 bits matter after the char cast.
        char[] chars = new char[23];
        chars[11] = (char)(20380 ^ key);
        chars[21] = (char)(chars[11] ^ 14);
        chars[6] = (char)(chars[21] ^ 10);
        chars[14] = (char)(chars[21] ^ 17);
        chars[16] = (char)(chars[11] ^ 46);
        chars[7] = (char)(chars[6] ^ 1);
        chars[2] = (char)(chars[6] ^ 2);
        chars[10] = (char)(chars[2] ^ 9);
        chars[0] = (char)(chars[6] ^ 12);
        chars[20] = (char)(chars[0] ^ 15);
        chars[9] = (char)(chars[10] ^ 23);
        chars[18] = (char)(chars[14] ^ 21);
        chars[8] = (char)(chars[20] ^ 66);
        chars[13] = (char)(chars[16] ^ 42);
        chars[17] = (char)(chars[16] ^ 43);
        chars[1] = (char)(chars[11] ^ 4);
        chars[19] = (char)(chars[7] ^ 12);
        chars[15] = (char)(chars[18] ^ 17);
        chars[5] = (char)(chars[16] ^ 36);
        chars[4] = (char)(chars[21] ^ 1);
        chars[12] = (char)(chars[13] ^ 65);
        chars[22] = (char)(chars[0] ^ 7);
        chars[3] = (char)(chars[17] ^ 64);
        return chars;
    }
}
