package com.qualevik.fido.client.sdk.model;

/**
 * UAF AuthenticatorSignAssertion dictionary.
 */
public class AuthenticatorSignAssertion {
    public String assertionScheme;
    public String assertion;
    public Extension[] exts;
}
