package com.qualevik.fido.client.sdk.authenticators;

/**
 * Authenticators named by their AAIDs (a policy can be built from them).
 */
public interface AaidList {
    String[] getAaids();
}
