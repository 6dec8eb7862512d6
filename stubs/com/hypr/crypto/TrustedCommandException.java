// Stand-in for HYPR trusted crypto (com.hypr.crypto): TrustedCommandException.
package com.hypr.crypto;

public class TrustedCommandException extends Exception {

    public TrustedCommandException(String message) {
        super(message);
    }

    public TrustedCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
