package com.qualevik.fido.client.sdk.core;

/**
 * Callback of IFidoSdk.register.
 */
public interface IUafRegistrationCallback extends IChooseAuthenticator, IExternalUafRegistrationCallback {
}
