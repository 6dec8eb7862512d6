package com.qualevik.fido.client.sdk.model;

/**
 * AuthenticateIn dictionary (FIDO UAF ASM API).
 */
public class AuthenticateIn implements IAsmRequestArgs {
    public String appID;
    public String[] keyIDs;
    public String finalChallenge;
    public Transaction[] transaction;
}
