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

    void submitExtensions();

    Bundle buildAuthBundle(String key);

    String getExtensionValue(String key, String defValue);

    boolean hasServerExtension(String key);

    void setAuthData(Bundle bundle);

    Bundle buildResponseBundle(String key, Bundle bundle);

    /**
     * ChallengeProvider passes a null default here and treats a null result as "not set".
     */
    String getOrStorePreference(String key, String defValue);

    Bundle parseUafResponse(String key, String defValue);

    void setAuthExtensions(Bundle bundle);

    Bundle getBundleForKey(String key);

    void setDeregExtensions(Bundle bundle);

    byte[] encodeExtensionTlv(Authenticator authenticator);

    Extension[] getAllExtensions();

    void setClientExtensions(Extension[] extensions);

    Extension[] getAaidExtensions(String key);

    void setServerExtensions(Extension[] extensions);

    void setAaidExtensions(String key, String value, Bundle bundle);

    void reset();
}
