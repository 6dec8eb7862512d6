package com.qualevik.sdk.crypto.exception;

public class CryptoImplementationNotAvailableException extends Exception {

    public CryptoImplementationNotAvailableException(String message) {
        super(message);
    }

    public CryptoImplementationNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
