package com.qualevik.fido.client.sdk.core;

/**
 * Result of an authentication: the UAF AuthenticationResponse message, or the error.
 */
public interface IExternalUafAuthenticationCallback {
    void onUafAuthenticationComplete(String response);

    void onUafAuthenticationFailed(Error error);
}
