/*
 * Joins the authentication, external UAF callback and user-lock warning listeners into one type,
 * and adds onFinished to signal completion.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.core.IAuthenticationListener;
import com.qualevik.fido.client.sdk.core.IExternalUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUserLockWarningListener;

public interface AuthOperationListener extends IAuthenticationListener, IExternalUafAuthenticationCallback, IUserLockWarningListener {

    void onFinished();
}
