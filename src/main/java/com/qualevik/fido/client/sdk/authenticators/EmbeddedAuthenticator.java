package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * An embedded authenticator: its UAF description and the in-app authenticator (com.qualevik.sdk) that does the work.
 */
public class EmbeddedAuthenticator extends AuthResult {
    private final com.qualevik.sdk.authenticator.Authenticator sdkAuthenticator;

    public EmbeddedAuthenticator(Authenticator authenticator, com.qualevik.sdk.authenticator.Authenticator sdkAuthenticator) {
        super(authenticator);
        this.sdkAuthenticator = sdkAuthenticator;
    }

    public com.qualevik.sdk.authenticator.Authenticator getSdkAuthenticator() {
        return sdkAuthenticator;
    }
}
