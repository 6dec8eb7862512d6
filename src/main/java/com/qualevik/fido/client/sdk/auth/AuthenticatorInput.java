/*
 * Extends an authenticator binding with the sign assertion produced for it; the public assertion
 * field stays null until it is assigned.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorBinding;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;

public class AuthenticatorInput<T extends AuthResult> extends AuthenticatorBinding<T> {
	public AuthenticatorSignAssertion assertion;
}
