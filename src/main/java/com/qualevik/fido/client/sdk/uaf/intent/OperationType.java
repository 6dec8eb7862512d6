package com.qualevik.fido.client.sdk.uaf.intent;

/**
 * The operation an external FIDO UAF client is asked to perform.
 */
public enum OperationType {
    Discover,
    Registration,
    Authentication,
    Deregistration
}
