package com.qualevik.fido.client.sdk.model;

/**
 * A UAF request that carries a challenge and a policy (registration and authentication requests).
 */
public class UafRequestWithPolicy extends UafProtocolMessageBase {
    public String challenge;
    public Policy policy;
}
