package com.qualevik.fido.client.sdk.tlv;

/**
 * Thrown when a request cannot be built from the stored registrations.
 */
public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }
}
