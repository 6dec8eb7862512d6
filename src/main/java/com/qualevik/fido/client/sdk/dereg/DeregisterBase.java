/*
 * Keeps the AuthenticatorEntry callback for deregistration operations, set through setCallback and
 * read back by getCallback, for subclasses that implement both AuthOperation and
 * DeregistrationOperation.
 */
package com.qualevik.fido.client.sdk.dereg;

import com.qualevik.fido.client.sdk.auth.AuthOperation;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation;

public abstract class DeregisterBase implements AuthOperation, DeregistrationOperation {

    AuthenticatorEntry callback;

    @Override
    public void setCallback(AuthenticatorEntry callback) {
        this.callback = callback;
    }

    public AuthenticatorEntry getCallback() {
        return callback;
    }

}
