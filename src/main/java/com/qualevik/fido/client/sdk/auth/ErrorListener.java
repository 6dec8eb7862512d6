/*
 * Callback that is given the authenticator entry that hit an error.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;

public interface ErrorListener {

	void onError(AuthenticatorEntry entry);
}
