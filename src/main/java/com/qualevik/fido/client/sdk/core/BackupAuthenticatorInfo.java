package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * The backup authenticator the user chose instead of the one asked for.
 */
public class BackupAuthenticatorInfo {
    private Authenticator authenticator;

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }
}
