package com.qualevik.fido.client.sdk.core;

/**
 * Result of IFidoSdk.initialise.
 */
public interface IUafInitialiseCallback {
    void onUafInitialiseComplete();

    void onUafInitialiseFailed(int errorCode, String errorMessage);
}
