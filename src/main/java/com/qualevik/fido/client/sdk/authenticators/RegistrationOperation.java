/*
 * Registration contract: register receives an authenticator group and a session and reports
 * through RegistrationCallback, whose methods carry an error, a code with a CompletionResult of
 * RegistrationEntry, or a code with a paged UI controller.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.reg.RegistrationEntry;
import com.qualevik.fido.client.sdk.ui.RegistrationPagedUIAuthenticator;

public interface RegistrationOperation extends CancellableOperation {
    void register(AuthenticatorGroup authenticators, AuthenticatorSession session, RegistrationCallback callback);

    /**
     * Used to callback with the results of an operation.
     */
    public interface RegistrationCallback {
        void onError(Error error);
        void onAuthenticatorsAvailable(int code, CompletionResult<RegistrationEntry> completionResult);
        void onPagedUi(int code, RegistrationPagedUIAuthenticator pagedUIController);
    }
}
