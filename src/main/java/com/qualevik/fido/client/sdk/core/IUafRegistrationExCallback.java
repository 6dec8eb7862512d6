package com.qualevik.fido.client.sdk.core;

/**
 * Registration callback of the register overloads taking options.
 */
public interface IUafRegistrationExCallback extends IUafRegistrationCallback {
}
