package com.qualevik.fido.client.sdk.model;

/**
 * UAF AuthenticatorRegistrationAssertion dictionary.
 */
public class AuthenticatorRegistrationAssertion {
    public String assertionScheme;
    public String assertion;
    public DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    public Extension[] exts;
}
