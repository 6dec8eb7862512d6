package com.qualevik.fido.client.sdk.model;

/**
 * UAF DeregisterAuthenticator dictionary.
 */
public class DeregisterAuthenticator {
    public String aaid;
    public String keyID;

    public DeregisterAuthenticator() {
    }

    public DeregisterAuthenticator(String aaid, String keyID) {
        this.aaid = aaid;
        this.keyID = keyID;
    }
}
