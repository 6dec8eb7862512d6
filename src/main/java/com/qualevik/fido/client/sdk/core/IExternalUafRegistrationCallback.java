package com.qualevik.fido.client.sdk.core;

/**
 * Result of a registration: the UAF RegistrationResponse message, or the error.
 */
public interface IExternalUafRegistrationCallback {
    void onUafRegistrationComplete(String response);

    void onUafRegistrationFailed(Error error);
}
