package com.qualevik.fido.client.sdk.core;

/**
 * Result of IFidoSdk.checkForRegistrations.
 */
public interface IUafCheckForRegistrationsCallback {
    void onUafCheckForRegistrationsComplete(boolean registered);

    void onUafCheckForRegistrationsFailed(int errorCode, String errorMessage);
}
