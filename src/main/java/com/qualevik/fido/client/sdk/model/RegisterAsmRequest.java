package com.qualevik.fido.client.sdk.model;

/**
 * ASMRequest with RegisterIn args.
 */
public class RegisterAsmRequest extends AsmRequest {
    public RegisterIn args;

    @Override
    public void setArgs(IAsmRequestArgs args) {
        this.args = (RegisterIn) args;
    }
}
