/*
 * Declares the steps that turn authenticators into registration records, flat or grouped by user.
 * It also selects the authenticators that satisfy a policy, returning an AuthenticatorProvider.
 * applyPolicy then takes that provider and a UAF message and yields a provider again.
 * selectAuthenticators may throw UafProcessingException.
 */
package com.qualevik.fido.client.sdk.matching;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.fido.client.sdk.model.Policy;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;

public interface RegistrationProcessor {

    /**
     * Converts the authenticators passed in to AuthenticatorReg objects
     */
    AuthenticatorReg[] toRegistrations(Authenticator[] authenticators);

    /**
     * Converts the authenticator groups passed in to AuthenticatorReg objects
     */
    AuthenticatorReg[][] toRegistrationsByPolicy(Authenticator[][] authGroups, String userId,
            String suppressEnrollments);

    /**
     * Selects the authenticators that match the policy.
     */
    AuthenticatorProvider matchAuthenticators(Authenticator authenticators[], Policy policy,
            String userId, IFidoSdk.AuthenticatorFilter suppressEnrollmentUi, Bundle bundle) throws UafProcessingException;

    /**
     * Applies the given UAF message to the provider's authenticator groups
     */
    AuthenticatorProvider filterByProtocol(AuthenticatorProvider provider, UafProtocolMessageBase uafMsg);

}
