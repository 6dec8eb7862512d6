package com.qualevik.fido.client.sdk.model;

/**
 * Marker for the args of an ASM request (RegisterIn, AuthenticateIn, DeregisterIn).
 */
public interface IAsmRequestArgs {
}
