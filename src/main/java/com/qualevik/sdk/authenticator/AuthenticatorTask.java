package com.qualevik.sdk.authenticator;

import android.os.Bundle;

import androidx.annotation.h0;

/**
 * Returned by AuthenticatorRegistry.getSupportedCore() for core-integrated factors.
 */
public interface AuthenticatorTask extends AuthenticatorBootstrap {
    /**
     * Initializes the instance with the given data.
     * @param data
     */
    void initialize(@h0 Bundle data) throws Exception;
}
