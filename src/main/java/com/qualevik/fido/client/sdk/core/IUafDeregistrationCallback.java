package com.qualevik.fido.client.sdk.core;

/**
 * Result of deregister and reset.
 */
public interface IUafDeregistrationCallback {
    void onUafDeregistrationComplete();

    void onUafDeregistrationFailed(int errorCode, String errorMessage);
}
