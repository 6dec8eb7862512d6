package com.qualevik.fido.client.sdk.model;

/**
 * ASMResponse to an Authenticate request.
 */
public class AuthenticateAsmResponse extends AsmResponse {
    public AuthenticateOut responseData;
}
