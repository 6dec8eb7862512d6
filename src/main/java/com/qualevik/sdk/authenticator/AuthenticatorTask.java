package com.qualevik.sdk.authenticator;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Returned by AuthenticatorRegistry.getSupportedCore() for core-integrated factors.
 */
public interface AuthenticatorTask extends AuthenticatorBootstrap {
    /**
     * Initializes the instance with the given data.
     * @param data
     */
    void initialize(@Nullable Bundle data) throws Exception;
}
