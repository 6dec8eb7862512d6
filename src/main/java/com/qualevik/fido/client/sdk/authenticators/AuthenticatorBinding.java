/*
 * Holds one public handle field, typed to the same result type as the handle.
 */
package com.qualevik.fido.client.sdk.authenticators;

public class AuthenticatorBinding<T extends AuthResult> {
    public AuthenticatorHandle<T> entry;
}
