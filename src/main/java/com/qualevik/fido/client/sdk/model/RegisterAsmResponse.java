package com.qualevik.fido.client.sdk.model;

/**
 * ASMResponse to a Register request.
 */
public class RegisterAsmResponse extends AsmResponse {
    public RegisterOut responseData;
}
