/*
 * Contract for key sources: isAvailable tells whether one fits this device, and the factories
 * build its manager and storage.
 */
package com.qualevik.sdk.crypto.keyprovider;

import android.content.Context;
import android.os.Bundle;

import app.crypto2.KeyStorage;
import app.crypto2.KeyStoreManager;

public interface KeyProvider {

    KeyStoreManager createKeyStoreManager(Context context, Bundle config) throws Exception;

    KeyStorage createKeyStorage(Context context, Bundle config) throws Exception;

    boolean isAvailable();
}
