package com.qualevik.fido.client.sdk.model;

/**
 * GetInfoOut dictionary (FIDO UAF ASM API).
 */
public class GetInfoOut {
    public AsmAuthenticatorInfo[] Authenticators;
}
