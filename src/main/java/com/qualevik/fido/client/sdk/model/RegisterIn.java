package com.qualevik.fido.client.sdk.model;

/**
 * RegisterIn dictionary (FIDO UAF ASM API).
 */
public class RegisterIn implements IAsmRequestArgs {
    public String appID;
    public String username;
    public String finalChallenge;
    public int attestationType;
}
