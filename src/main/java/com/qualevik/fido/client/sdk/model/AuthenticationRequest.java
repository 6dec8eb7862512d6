package com.qualevik.fido.client.sdk.model;

/**
 * UAF AuthenticationRequest dictionary.
 */
public class AuthenticationRequest extends UafRequestWithPolicy {
    public Transaction[] transaction;
}
