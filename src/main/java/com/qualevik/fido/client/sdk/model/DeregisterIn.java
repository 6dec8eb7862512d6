package com.qualevik.fido.client.sdk.model;

/**
 * DeregisterIn dictionary (FIDO UAF ASM API).
 */
public class DeregisterIn implements IAsmRequestArgs {
    public String appID;
    public String keyID;
}
