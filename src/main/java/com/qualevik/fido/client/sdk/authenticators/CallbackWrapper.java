package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticate;
import com.qualevik.fido.client.sdk.core.IServerDataAuthenticateCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

/**
 * The app registration callback as the registration flow holds it.
 */
public class CallbackWrapper implements IUafRegistrationCallback, IServerDataAuthenticate {
    private final IUafRegistrationCallback callback;

    public CallbackWrapper(IUafRegistrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback chooseCallback) {
        callback.chooseAuthenticator(authenticators, chooseCallback);
    }

    @Override
    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) {
        callback.onPagedUIAuthenticatorsReady(authenticators);
    }

    @Override
    public void onUafRegistrationComplete(String response) {
        callback.onUafRegistrationComplete(response);
    }

    @Override
    public void onUafRegistrationFailed(Error error) {
        callback.onUafRegistrationFailed(error);
    }

    /**
     * Only the extended registration callback takes server data.
     */
    @Override
    public void onServerData(String serverData, IServerDataAuthenticateCallback serverCallback) {
        if (callback instanceof IServerDataAuthenticate) {
            ((IServerDataAuthenticate) callback).onServerData(serverData, serverCallback);
        }
    }
}
