package com.qualevik.fido.client.sdk.core;

/**
 * Registration callback of the register overloads taking options; it also passes server data on.
 */
public interface IUafRegistrationExCallback extends IUafRegistrationCallback, IServerDataAuthenticate {
}
