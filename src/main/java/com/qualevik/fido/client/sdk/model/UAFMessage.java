package com.qualevik.fido.client.sdk.model;

/**
 * UAFMessage of the FIDO UAF Application API (the message an external client receives).
 */
public class UAFMessage {
    public String uafProtocolMessage;
    public Object additionalData;

    public UAFMessage() {
    }

    public UAFMessage(String uafProtocolMessage, Object additionalData) {
        this.uafProtocolMessage = uafProtocolMessage;
        this.additionalData = additionalData;
    }

    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }
}
