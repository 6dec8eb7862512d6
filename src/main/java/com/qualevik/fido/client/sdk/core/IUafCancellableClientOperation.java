package com.qualevik.fido.client.sdk.core;

/**
 * An operation whose authenticator UI can be cancelled.
 */
public interface IUafCancellableClientOperation extends IUafClientOperation {
    void cancelAuthenticationUI();
}
