/*
 * Declares the authentication contract: authenticate takes an authenticator group, a task and an
 * AuthenticationCallback, and returns nothing, so every outcome arrives through that callback's
 * methods. Because it extends CancellableOperation, an implementation also accepts step-numbered
 * requests through sendRequest.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.auth.AuthenticatorInput;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.AuthenticationPagedUIAuthenticator;

/**
 * Contract for authentication operations.
 */
public interface AuthenticationOperation extends CancellableOperation {
    void authenticate(AuthenticatorGroup authenticatorGroup, AuthenticatorTask authenticationTask, AuthenticationCallback callback);

    /**
     * Used to callback with the results of an operation.
     */
    public interface AuthenticationCallback {


        void onError(Error error);

        /**
         * Pairs a code with a CompletionResult of AuthenticatorInput; the registration callback
         * uses RegistrationEntry here instead.
         */
        void onAuthenticatorsAvailable(int code, CompletionResult<AuthenticatorInput> completionResult);

        void onPagedUi(int code, AuthenticationPagedUIAuthenticator pagedUIController);

        void onCancelled();

        void onAuthenticatorSelected(Authenticator authenticator, Bundle step);

        void onLastAuthenticator();
    }

}
