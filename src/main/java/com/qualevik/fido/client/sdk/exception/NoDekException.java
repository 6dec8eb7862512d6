package com.qualevik.fido.client.sdk.exception;

/**
 * Thrown when no data encryption key (server public key) is there to encrypt extensions with.
 */
public class NoDekException extends Exception {

    public NoDekException(String message) {
        super(message);
    }
}
