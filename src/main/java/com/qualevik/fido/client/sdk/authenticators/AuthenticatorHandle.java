package com.qualevik.fido.client.sdk.authenticators;

/**
 * An authenticator together with the manager that operates it.
 */
public class AuthenticatorHandle<T extends AuthResult> {
    private final AuthenticatorEntry<T> entry;
    private final T authResult;

    public AuthenticatorHandle(AuthenticatorEntry<T> entry, T authResult) {
        this.entry = entry;
        this.authResult = authResult;
    }

    public AuthenticatorEntry<T> getManager() {
        return entry;
    }

    public T getAuthResult() {
        return authResult;
    }
}
