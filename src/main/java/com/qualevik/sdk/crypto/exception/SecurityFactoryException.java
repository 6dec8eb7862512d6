package com.qualevik.sdk.crypto.exception;

public class SecurityFactoryException extends Exception {

    public SecurityFactoryException(String message) {
        super(message);
    }

    public SecurityFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
