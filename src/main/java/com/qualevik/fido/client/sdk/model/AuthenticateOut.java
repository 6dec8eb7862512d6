package com.qualevik.fido.client.sdk.model;

/**
 * AuthenticateOut dictionary (FIDO UAF ASM API).
 */
public class AuthenticateOut {
    public String assertion;
    public String assertionScheme;
}
