package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * The {@code RegistrationPagedUIAuthenticator} class is responsible for managing paged access to an
 * {@link com.qualevik.sdk.authenticator.Authenticator} wrapped within an {@link Authenticator} for Registration
 */
public class RegistrationPagedUIAuthenticator extends PagedUIAuthenticator {

    /**
     * {@code RegistrationPagedUIAuthenticator} holds the registration Id.
     */
    String registrationId;

    /**
     * Creates an instance of {@code RegistrationPagedUIAuthenticator} for use in the UI
     * @param authenticator instance of {@link Authenticator}
     * @param uiAuthenticator instance of {@link com.qualevik.sdk.authenticator.Authenticator}
     * @param extras         instance of {@link Bundle} containing extra data.
     * @param sdkCallback     instance of {@link com.qualevik.sdk.authenticator.Authenticator.AuthCallback}
     * @param listener       instance of {@link AuthenticatorGroup}
     * @param registrationId instance of {@link String}
     */
    public RegistrationPagedUIAuthenticator(Authenticator authenticator,
                                            com.qualevik.sdk.authenticator.Authenticator uiAuthenticator,
                                            Bundle extras,
                                            com.qualevik.sdk.authenticator.Authenticator.AuthCallback sdkCallback,
                                            AuthenticatorGroup listener,
                                            String registrationId) {
        // The base class keeps the shared values, and only the registration Id is held here.
        super(authenticator, uiAuthenticator, extras, sdkCallback, listener);
        this.registrationId = registrationId;
    }

    /**
     * Gets the fragment for Registration.
     * @return instance of {@link Fragment}
     * @throws Exception instance of {@link Exception}
     */
    @Override
    public Fragment getFragment() throws Exception {
        // Each call goes to capture() again, because nothing is cached here. Any exception it
        // throws passes to the caller.
        return sdkAuthenticator.capture(registrationId, extras, sdkCallback);
    }
}
