package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.core.IExternalUafRegistrationCallback;

/**
 * Told how a registration process ended: the response, the error, or cancellation.
 */
public interface RegistrationEventListener extends IExternalUafRegistrationCallback {
    void onCancelled();
}
