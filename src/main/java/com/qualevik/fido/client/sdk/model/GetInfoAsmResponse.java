package com.qualevik.fido.client.sdk.model;

/**
 * ASMResponse to a GetInfo request.
 */
public class GetInfoAsmResponse extends AsmResponse {
    public GetInfoOut responseData;
}
