package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * Answer of the app to an authenticator choice.
 */
public interface IChooseAuthenticatorCallback {
    void onChooseAuthenticatorComplete(Authenticator[] authenticators);

    void onChooseAuthenticatorComplete(Authenticator[][] authenticatorSets);

    void onChooseAuthenticatorFailed(String message);
}
