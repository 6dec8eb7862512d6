package com.qualevik.fido.client.sdk.model;

/**
 * UAF AuthenticationResponse dictionary.
 */
public class AuthenticationResponse extends UafProtocolMessageBase {
    public String fcParams;
    public AuthenticatorSignAssertion[] assertions;
}
