package com.qualevik.fido.client.sdk.dereg;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;

/**
 * Removes registered UAF keys, either all at once or one by aaid and key ID, reporting through the
 * callback.
 */
public interface KeyDeregistrar {

    /**
     * Deregisters all keys.
     *
     * @param callback
     */
    void deregisterAll(@NonNull IUafDeregistrationCallback callback);

    /***
     * Deregister specific key using AAID and KeyID
     * @param aaid
     * @param keyId
     * @param callback
     */
    void deregisterKey(String aaid, String keyId, @NonNull IUafDeregistrationCallback callback);
}
