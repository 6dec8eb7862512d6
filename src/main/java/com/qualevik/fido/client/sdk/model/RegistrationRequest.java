package com.qualevik.fido.client.sdk.model;

/**
 * UAF RegistrationRequest dictionary.
 */
public class RegistrationRequest extends UafRequestWithPolicy {
    public String username;
}
