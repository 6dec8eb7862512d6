package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * An authenticator a manager offers, described by its UAF Authenticator data.
 */
public class AuthResult {
    protected Authenticator authenticator;

    public AuthResult(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }
}
