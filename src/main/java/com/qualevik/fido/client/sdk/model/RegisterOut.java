package com.qualevik.fido.client.sdk.model;

/**
 * RegisterOut dictionary (FIDO UAF ASM API).
 */
public class RegisterOut {
    public String assertion;
    public String assertionScheme;
}
