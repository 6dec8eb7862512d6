package com.qualevik.fido.client.sdk.core;

/**
 * Authentication callback with every listener the SDK can call; the lock warning is optional.
 */
public abstract class AuthenticationCallback implements IUafAuthenticationExCallback, IAuthenticationListener, IUserLockWarningListener {

    @Override
    public void onUserLockWarning() {
    }
}
