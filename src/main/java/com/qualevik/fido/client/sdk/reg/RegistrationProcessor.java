/*
 * Turns a collection of registration entries into completed registrations and lets any failure
 * escape as an exception.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;

import java.util.Collection;

public interface RegistrationProcessor<T extends AuthResult> {

    void registerAll(Collection<RegistrationEntry<T>> registrations) throws Exception;

}
