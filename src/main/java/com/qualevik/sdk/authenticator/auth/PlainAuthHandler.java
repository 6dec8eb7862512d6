/*
 * Trivial handler that accepts every response and sends the username bytes as the whole payload.
 */
package com.qualevik.sdk.authenticator.auth;

import android.os.Bundle;

public class PlainAuthHandler implements AuthHandler {

    @Override
    public boolean verify(Bundle response, Bundle verifyParams) {
        return true;
    }

    @Override
    public byte[] encode(String username, Bundle params, boolean isRememberMe) {
        // params and isRememberMe are ignored. Bytes use the platform default charset, and a null
        // username throws NullPointerException.
        return username.getBytes();
    }

}
