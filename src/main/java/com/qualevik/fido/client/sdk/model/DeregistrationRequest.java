package com.qualevik.fido.client.sdk.model;

/**
 * UAF DeregistrationRequest dictionary.
 */
public class DeregistrationRequest extends UafProtocolMessageBase {
    public DeregisterAuthenticator[] authenticators;

    public DeregistrationRequest() {
    }

    public DeregistrationRequest(DeregistrationRequest other) {
        header = other.header;
        authenticators = other.authenticators;
    }
}
