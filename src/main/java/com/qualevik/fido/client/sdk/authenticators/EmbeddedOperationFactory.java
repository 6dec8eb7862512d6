/*
 * Factory for embedded authenticators: it plugs the registration, authentication and
 * deregistration classes into AuthenticatorManagerBase's create hooks, each call returning a new
 * instance, and reports the Embedded type and the static embeddedName as its id.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.auth.AuthenticationFlow;
import com.qualevik.fido.client.sdk.dereg.AuthenticatorDeregistration;
import com.qualevik.fido.client.sdk.reg.RegistrationFlow;

public class EmbeddedOperationFactory extends AuthenticatorManagerBase<EmbeddedAuthenticator> {
	/**
	 * Returned by getId. It is static and not final, so reassigning it changes what every
	 * instance reports.
	 */
	public static String embeddedName = "EmbeddedAuthenticatorManager";

	/**
	 * Needs no instance; it only builds an AuthenticatorModelBuilder and calls
	 * registerAuthenticators on it.
	 */
	public static void launch() {
		new AuthenticatorModelBuilder().registerAuthenticators();
	}


	@Override
	protected RegistrationOperation createRegistrationOperation() {
		return new RegistrationFlow();
	}

	@Override
	protected AuthenticationOperation createAuthenticationOperation() {
		return new AuthenticationFlow();
	}

	@Override
	protected DeregistrationOperation createDeregistrationOperation() {
		return new AuthenticatorDeregistration();
	}

	@Override
	public AuthenticatorType getType() {
		return AuthenticatorType.Embedded;
	}

	@Override
	public String getId() {
		return embeddedName;
	}


}
