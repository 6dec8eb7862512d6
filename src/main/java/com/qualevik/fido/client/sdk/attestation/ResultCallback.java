package com.qualevik.fido.client.sdk.attestation;

/**
 * Told when the extension chain has run: null, or the failure.
 */
public interface ResultCallback {
    void onResult(Exception e);
}
