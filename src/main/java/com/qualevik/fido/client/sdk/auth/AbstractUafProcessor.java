/*
 * Base for authentication processors: authenticate turns each id in an authenticator group into an
 * input item that holds a handle, runs the preparation step, then keeps the dispatcher and result
 * callback for later use. Subclasses reach this shared state through the protected getters. The
 * result type T fixes what each collected item carries.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticationOperation;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.BaseAuthenticatorProcessor;
import com.qualevik.fido.client.sdk.core.Error;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractUafProcessor<T extends AuthResult> extends BaseAuthenticatorProcessor implements AuthenticationOperation {

	/**
	 * Filled by authenticate and returned live, not copied, by getRequestItems. Nothing here
	 * clears it, so repeated authenticate calls on one instance add to the same list.
	 */
	private List<AuthenticatorInput<T>> requestItems = new ArrayList<>();
	private AuthenticatorTask requestDispatcher;
	private AuthenticationOperation.AuthenticationCallback resultCallback;

	@Override
	public void authenticate(AuthenticatorGroup authenticatorGroup, AuthenticatorTask requestDispatcher, AuthenticationOperation.AuthenticationCallback resultCallback) {

		for (String keyId: authenticatorGroup.getAaids()) {
			AuthenticatorHandle handle;
			try {
				// A failure for any id stops the whole group. The callback gets UNEXPECTED_ERROR
				// once and prepare is not reached, while items already built for earlier ids stay
				// in the list.
				handle = createHandle(authenticatorGroup, keyId);
			} catch (Exception e) {
				//Error creating handle to authenticator
				resultCallback.onError(Error.UNEXPECTED_ERROR);
				return;
			}
			AuthenticatorInput<T> item = new AuthenticatorInput<>();
			item.entry = handle;
			requestItems.add(item);
		}

		// Runs before the dispatcher and callback are stored, so during prepare the getters still
		// return the values from any earlier call, or null on the first call.
		prepare(authenticatorGroup);

		this.requestDispatcher = requestDispatcher;
		this.resultCallback = resultCallback;

	}

	/**
	 * Authentications run in another app's UI have nothing to cancel here; the embedded flow
	 * overrides this.
	 */
	@Override
	public void cancelAuthenticationUI() {
	}

	/**
	 * Authentication has no step that waits for the server's answer, so there is nothing to send.
	 */
	@Override
	public void sendRequest(int step, String data, OperationErrorCallback callback) {
	}

	protected AuthenticatorTask getRequestDispatcher() {
		return requestDispatcher;
	}

	protected AuthenticationOperation.AuthenticationCallback getResultCallback() {
		return resultCallback;
	}

	protected List<AuthenticatorInput<T>> getRequestItems() {
		return requestItems;
	}

}
