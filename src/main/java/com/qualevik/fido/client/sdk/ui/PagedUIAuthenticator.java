package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * The {@code PagedUIAuthenticator} class is responsible for managing access to an {@link com.qualevik.sdk.authenticator.Authenticator}
 */
public abstract class PagedUIAuthenticator {

    /**
     * {@link com.qualevik.sdk.authenticator.Authenticator} wrapped by {@code PagedUIAuthenticator}
     */
    com.qualevik.sdk.authenticator.Authenticator sdkAuthenticator;

    /**
     * Authentication metadata about the wrapped {@link com.qualevik.sdk.authenticator.Authenticator}
     */
    Authenticator metadata;

    /**
     * Extra data handed to the wrapped {@link com.qualevik.sdk.authenticator.Authenticator}
     */
    Bundle extras;

    /**
     * Callback handed to the wrapped {@link com.qualevik.sdk.authenticator.Authenticator}
     */
    com.qualevik.sdk.authenticator.Authenticator.AuthCallback sdkCallback;

    /**
     * Listener supplied when this {@code PagedUIAuthenticator} is created
     */
    AuthenticatorGroup listener;

    /**
     * Creates an instance of {@code PagedUIAuthenticator} for use in the UI
     * @param authenticator instance of {@link Authenticator}
     * @param uiAuthenticator instance of {@link com.qualevik.sdk.authenticator.Authenticator}
     * @param extras instance of {@link Bundle} containing extra data.
     * @param sdkCallback instance of {@link com.qualevik.sdk.authenticator.Authenticator.AuthCallback}
     * @param listener instance of {@link AuthenticatorGroup}
     */
    public PagedUIAuthenticator(Authenticator authenticator,
                                com.qualevik.sdk.authenticator.Authenticator uiAuthenticator,
                                Bundle extras,
                                com.qualevik.sdk.authenticator.Authenticator.AuthCallback sdkCallback,
                                AuthenticatorGroup listener) {
        // The fields are package-private so subclasses in this package can read them when building
        // a fragment. Values are stored as given, with no null check and no copy.
        this.metadata = authenticator;
        this.sdkAuthenticator = uiAuthenticator;
        this.extras = extras;
        this.sdkCallback = sdkCallback;
        this.listener = listener;
    }

    /**
     * Method that provides UI fragment associated with an {@link com.qualevik.sdk.authenticator.Authenticator}
     * @return instance of {@link Fragment}
     */
    public abstract Fragment getFragment() throws Exception;

    /**
     * Method that returns the metadata about an {@link Authenticator}
     * @return instance of {@link Authenticator}
     */
    public Authenticator getMetadata() {
        // Returns the stored reference, not a copy.
        return metadata;
    }
}
