package com.qualevik.fido.client.sdk.core;

/**
 * Warns that one more failed attempt locks the user.
 */
public interface IUserLockWarningListener {
    void onUserLockWarning();
}
