/*
 * Contract for an authenticator that reports readiness and is initialised from a bundle, a
 * resolver and a callback.
 */
package com.qualevik.fido.client.sdk.init;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;

public interface AuthenticatorInitialiser {

	boolean isReady();
	
	void initialise(Bundle authInfo, AuthenticatorResolver resolver, IUafInitialiseCallback callback);
}
