package com.qualevik.sdk.crypto.keyprovider;

import android.content.Context;
import android.os.Bundle;

import app.crypto2.KeyStorage;
import app.crypto2.KeyStoreManager;
import app.crypto2.SecureKeyManager;
import app.keystore.KeyStoreImpl;
import app.secure.backend.KeystoreStorage;
import daon.ext.trust.TrustInstaller;

/**
 * Keys held in the trusted execution environment that TrustInstaller set up. Available only once
 * the installer has started and installed it.
 */
public class TrustedKeyProvider implements KeyProvider {

    @Override
    public KeyStoreManager createKeyStoreManager(Context context, Bundle config) throws Exception {
        return new KeyStoreImpl(config);
    }

    @Override
    public KeyStorage createKeyStorage(Context context, Bundle config) throws Exception {
        String algorithm = SecureKeyManager.getInstance().getCipherAlgorithm();
        return new KeystoreStorage(SecretKeyCache.getProvider(algorithm), SecretKeyCache.getSecretKey(context, algorithm), config);
    }

    @Override
    public boolean isAvailable() {
        return TrustInstaller.getInstance().isStarted() && TrustInstaller.getInstance().isInstalled();
    }
}
