package com.qualevik.fido.client.sdk.core;

/**
 * Result of IFidoSdk.checkPolicy.
 */
public interface IUafCheckPolicyCallback {
    void onUafCheckPolicyComplete();

    void onUafCheckPolicyFailed(int errorCode, String errorMessage);
}
