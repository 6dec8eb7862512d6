package com.qualevik.fido.client.sdk.dereg;

/**
 * Whether deregistering a registration may also delete the authenticator key (no other registration uses it) or must keep it.
 */
public enum KeyDeletionPolicy {
    KEEP,
    COULD_DELETE
}
