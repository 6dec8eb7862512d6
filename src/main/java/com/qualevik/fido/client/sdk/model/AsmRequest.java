package com.qualevik.fido.client.sdk.model;

/**
 * ASMRequest dictionary (FIDO UAF ASM API); subclasses carry typed args.
 */
public class AsmRequest {

    public enum Type {
        GetInfo,
        Register,
        Authenticate,
        Deregister,
        GetRegistrations,
        OpenSettings
    }

    public String requestType;
    public Version asmVersion;
    public Integer authenticatorIndex;
    public Extension[] exts;

    public void setArgs(IAsmRequestArgs args) {
    }
}
