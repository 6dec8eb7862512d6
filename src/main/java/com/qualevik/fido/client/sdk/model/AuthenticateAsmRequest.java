package com.qualevik.fido.client.sdk.model;

/**
 * ASMRequest with AuthenticateIn args.
 */
public class AuthenticateAsmRequest extends AsmRequest {
    public AuthenticateIn args;

    @Override
    public void setArgs(IAsmRequestArgs args) {
        this.args = (AuthenticateIn) args;
    }
}
