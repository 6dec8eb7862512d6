/*
 * Declares the operations for querying and removing stored registrations for a user: an
 * asynchronous check that reports through a callback, synchronous lookups returning flat or
 * grouped registrations, and removal by key id.
 */
package com.qualevik.fido.client.sdk.matching;

import com.qualevik.fido.client.sdk.core.IUafCheckForRegistrationsCallback;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;

public interface RegistrationOperation {

    /**
     * Parameter order differs here: userId comes first, while the other lookups take username
     * first. Callers must not swap them.
     */
    void checkForRegistrations(String userId, String username, String password,
            IUafCheckForRegistrationsCallback callback);

    boolean isRegistered(String username, String userId, String password);

    AuthenticatorReg[] getRegistrations(String username, String userId, String password);

    AuthenticatorReg[][] getRegistrationGroups(String username, String userId, String password);

    boolean removeRegistration(String keyId);

    boolean isSdkAuthenticator(String aaid);
}
