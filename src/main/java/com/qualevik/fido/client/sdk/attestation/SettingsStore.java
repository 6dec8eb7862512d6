/*
 * Contract for a key-value store: string and Bundle lookups with defaults given by the caller,
 * storing and backing up whole Bundles, turning an Authenticator into bytes, and keeping Extension
 * arrays in memory or under a key. The providers here read only strings through it.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Extension;

public interface SettingsStore {

    void clear();

    Bundle getBundle(String key);

    String getString(String key, String defValue);

    boolean hasKey(String key);

    void storeBundle(Bundle bundle);

    Bundle putBundle(String key, Bundle bundle);

    /**
     * ChallengeProvider passes a null default here and treats a null result as "not set".
     */
    String getStringOrDefault(String key, String defValue);

    Bundle getBundleOrDefault(String key, String defValue);

    void storeSession(Bundle bundle);

    Bundle fetchBundle(String key);

    void backupBundle(Bundle bundle);

    byte[] serializeAuthenticator(Authenticator authenticator);

    Extension[] getExtensions();

    void setExtensions(Extension[] extensions);

    Extension[] readExtensions(String key);

    void saveExtensions(Extension[] extensions);

    void putValue(String key, String value, Bundle bundle);

    void reset();
}
