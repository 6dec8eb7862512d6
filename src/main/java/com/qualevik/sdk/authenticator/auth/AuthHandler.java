/*
 * Contract for an authentication scheme: validate a server response and encode credentials into
 * bytes.
 */
package com.qualevik.sdk.authenticator.auth;

import android.os.Bundle;

public interface AuthHandler {

    boolean verify(Bundle response, Bundle verifyParams);
    byte[] encode(String username, Bundle params, boolean isRememberMe);

}
