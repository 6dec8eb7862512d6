package com.qualevik.sdk.crypto.exception;

public class TrustedOperationException extends Exception {

    public TrustedOperationException(String message) {
        super(message);
    }

    public TrustedOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
