package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;

/**
 * An operation that is told which authenticator manager runs it.
 */
public interface AuthOperation {
    void setCallback(AuthenticatorEntry callback);
}
