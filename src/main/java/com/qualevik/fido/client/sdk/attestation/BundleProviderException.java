package com.qualevik.fido.client.sdk.attestation;

/**
 * Thrown by a BundleProvider step; ends the extension chain.
 */
public class BundleProviderException extends RuntimeException {

    public BundleProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
