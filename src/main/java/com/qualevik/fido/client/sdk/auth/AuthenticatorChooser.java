/*
 * A cancellable operation that starts from an authenticator task and a provider, and reports its
 * progress and result to an AuthOperationListener.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;

public interface AuthenticatorChooser extends IUafCancellableClientOperation {

	void startOperation(AuthenticatorTask task, AuthenticatorProvider authenticatorProvider, AuthOperationListener listener);
}
