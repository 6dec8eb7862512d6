/*
 * Starts an authentication for a username with extras and an authenticator filter. The three
 * methods take the same inputs and differ only in the callback type that receives the result.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationExCallback;

public interface AuthenticationOperation {

	void authenticateEx(String username, Bundle extras, IFidoSdk.AuthenticatorFilter filter, IUafAuthenticationExCallback callback);
	void authenticateUaf(String username, Bundle extras, IFidoSdk.AuthenticatorFilter filter, IUafAuthenticationCallback callback);
	void authenticate(String username, Bundle extras, IFidoSdk.AuthenticatorFilter filter, AuthenticationCallback callback);
}
