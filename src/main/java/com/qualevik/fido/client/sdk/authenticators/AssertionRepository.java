package com.qualevik.fido.client.sdk.authenticators;

/**
 * Remembers, per AAID of an external authenticator, the key (or account) last registered or used with it.
 */
public interface AssertionRepository {
    void addKeyId(String aaid, String keyId);

    String getKeyId(String aaid);
}
