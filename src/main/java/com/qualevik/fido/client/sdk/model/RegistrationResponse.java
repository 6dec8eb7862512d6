package com.qualevik.fido.client.sdk.model;

/**
 * UAF RegistrationResponse dictionary.
 */
public class RegistrationResponse extends UafProtocolMessageBase {
    public String fcParams;
    public AuthenticatorRegistrationAssertion[] assertions;
}
