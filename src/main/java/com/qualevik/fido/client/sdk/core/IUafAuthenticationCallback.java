package com.qualevik.fido.client.sdk.core;

/**
 * Callback of IFidoSdk.authenticate.
 */
public interface IUafAuthenticationCallback extends IChooseAccount, IChooseAuthenticator, IDisplayTransaction, IExternalUafAuthenticationCallback {
}
