package com.qualevik.fido.client.sdk.model;

/**
 * ASMRequest with DeregisterIn args.
 */
public class DeregisterAsmRequest extends AsmRequest {
    public DeregisterIn args;

    @Override
    public void setArgs(IAsmRequestArgs args) {
        this.args = (DeregisterIn) args;
    }
}
