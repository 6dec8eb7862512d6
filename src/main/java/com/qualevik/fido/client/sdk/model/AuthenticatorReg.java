package com.qualevik.fido.client.sdk.model;

/**
 * An authenticator together with whether it holds a registration for the app/user asked about.
 */
public class AuthenticatorReg extends Authenticator {
    private boolean registered;

    public AuthenticatorReg(Authenticator authenticator) {
        super(authenticator);
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
