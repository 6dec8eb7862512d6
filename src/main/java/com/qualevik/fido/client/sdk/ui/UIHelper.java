package com.qualevik.fido.client.sdk.ui;

import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.model.Authenticator;

/**
 * Maps UAF authenticators to the embedded authenticator factor shown in the UI.
 */
public class UIHelper {

    /**
     * The factor of the embedded authenticator with this authenticator's AAID; null for an
     * authenticator that is not embedded.
     */
    public static com.qualevik.sdk.authenticator.Authenticator.Factor getFactor(Authenticator authenticator) {
        if (authenticator == null) {
            return null;
        }
        AuthenticatorHandle handle = AuthenticatorStore.getInstance().findEntry(authenticator.getAaid());
        if (handle == null || !(handle.getAuthResult() instanceof EmbeddedAuthenticator)) {
            return null;
        }
        return ((EmbeddedAuthenticator) handle.getAuthResult()).getSdkAuthenticator().getFactor();
    }
}
