/*
 * Paged UI entry used during authentication. It keeps the named values it is given, and when its
 * page is needed it asks the SDK authenticator to build the capture fragment from those values
 * plus the stored extras and callback.
 */
package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.sdk.authenticator.Authenticator;

public class AuthenticationPagedUIAuthenticator extends PagedUIAuthenticator {

    /**
     * Values handed unchanged to captureWithValues.
     */
    Authenticator.NamedValue[] authenticatorArray;

    public AuthenticationPagedUIAuthenticator(com.qualevik.fido.client.sdk.model.Authenticator authenticator, com.qualevik.sdk.authenticator.Authenticator sdkAuthenticator, Bundle extras, com.qualevik.sdk.authenticator.Authenticator.AuthCallback sdkCallback, AuthenticatorGroup listener, Authenticator.NamedValue[] authenticatorData) {
        super(authenticator, sdkAuthenticator, extras, sdkCallback, listener);
        this.authenticatorArray = authenticatorData;
    }

    @Override
    public Fragment getFragment()  throws Exception{
        return sdkAuthenticator.captureWithValues(authenticatorArray, extras, sdkCallback);
    }
}
