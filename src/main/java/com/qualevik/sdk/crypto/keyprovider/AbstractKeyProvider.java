/*
 * Shared factory logic for the key providers: each factory asks SecureKeyManager for the current
 * cipher algorithm and passes the engine and key that SecretKeyCache returns for it into a
 * KeyManager or FileStorage. Subclasses supply only isAvailable and an alias, which
 * createKeyStoreManager stores in the config bundle unless the caller already set that entry. An
 * unsupported algorithm makes SecretKeyCache throw, so nothing is built.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.content.Context;
import android.os.Bundle;

import app.crypto2.KeyStorage;
import app.crypto2.KeyStoreManager;
import app.crypto2.SecureKeyManager;
import app.keystore.KeyManager;
import app.secure.backend.FileStorage;

abstract public class AbstractKeyProvider implements KeyProvider {

    /**
     * Builds a fixed 22-char name from the seed: one slot comes from the seed and each later slot
     * is XORed from a slot set above it, so the lines must keep their order.
     */
    private char[] decodeChars(int seed) {
        char[] chars = new char[22];
        chars[19] = (char) (0xffffefe5 ^ seed);
        chars[15] = (char) (chars[19] ^ 0xd);
        chars[4] = (char) (chars[15] ^ 0);
        chars[12] = (char) (chars[15] ^ 4);
        chars[5] = (char) (chars[4] ^ 0x1b);
        chars[6] = (char) (chars[4] ^ 6);
        chars[13] = (char) (chars[15] ^ 0x11);
        chars[8] = (char) (chars[15] ^ 0x5a);
        chars[0] = (char) (chars[13] ^ 0xe);
        chars[18] = (char) (chars[5] ^ 0x1b);
        chars[21] = (char) (chars[5] ^ 0xa);
        chars[10] = (char) (chars[6] ^ 0);
        chars[20] = (char) (chars[0] ^ 0x1b);
        chars[14] = (char) (chars[19] ^ 0xb);
        chars[1] = (char) (chars[10] ^ 0x17);
        chars[16] = (char) (chars[4] ^ 0xd);
        chars[2] = (char) (chars[1] ^ 0x1c);
        chars[3] = (char) (chars[1] ^ 0x16);
        chars[11] = (char) (chars[5] ^ 0);
        chars[9] = (char) (chars[18] ^ 4);
        chars[7] = (char) (chars[16] ^ 0x1c);
        chars[17] = (char) (chars[13] ^ 0x4b);
        return chars;
    }

    @Override
    public KeyStoreManager createKeyStoreManager(Context context, Bundle config) throws Exception {
        // A null config is replaced by a fresh bundle, while a non-null one is changed in place,
        // so the caller sees the alias entry afterwards.
        if (config == null){
            config = new Bundle();
         }

        String key = new String(decodeChars(-27 - 1903384704 ^ 0xb3f748f9)).intern();

        // An alias the caller already put under this name wins over getKeyAlias.
        if (config.getString(key) == null) {
            config.putString(key, getKeyAlias());
        }
        String algorithm = SecureKeyManager.getInstance().getCipherAlgorithm();
        return new KeyManager(context, SecretKeyCache.getProvider(algorithm), SecretKeyCache.getSecretKey(context, algorithm), config);
    }

    @Override
    public KeyStorage createKeyStorage(Context context, Bundle config) throws Exception {
        String algorithm = SecureKeyManager.getInstance().getCipherAlgorithm();
        // Uses the same engine and key lookup as createKeyStoreManager, but takes no config and
        // sets no alias.
        return new FileStorage(context, SecretKeyCache.getProvider(algorithm), SecretKeyCache.getSecretKey(context, algorithm));
    }

    protected abstract String getKeyAlias();
}
