/*
 * Receives all collected authenticator inputs in a single call and may throw any exception.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;

import java.util.Collection;

public interface ResponseHandler<T extends AuthResult> {

	void onAssertions(Collection<AuthenticatorInput<T>> authenticatorInputs) throws Exception;
}
