package com.qualevik.fido.client.sdk.model;

/**
 * ASMResponse dictionary (FIDO UAF ASM API); subclasses carry typed responseData.
 */
public class AsmResponse {
    public short statusCode;
    public Extension[] exts;
}
