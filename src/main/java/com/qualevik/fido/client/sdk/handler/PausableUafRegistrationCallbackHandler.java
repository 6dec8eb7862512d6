/*
 * Does the same job as the authentication handler, but for registration. Each callback call
 * becomes a message with a `what` code from 0 to 3, is delivered on this handler's thread, and is
 * held while paused. The holder class carries both arguments of chooseAuthenticator. The codes are
 * local to this class, so they only need to match this class's own switch.
 */
package com.qualevik.fido.client.sdk.handler;

import android.os.Message;

import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

public class PausableUafRegistrationCallbackHandler extends PausableHandler implements IUafRegistrationCallback {

    private IUafRegistrationCallback callback;

    @Override
    protected void internalHandleMessage(Message message) {
    
        // With no registered callback the message is dropped.
        if (callback != null) {
            switch (message.what) {
                case 0:
                    callback.onUafRegistrationComplete((String) message.obj);
                    break;
                case 1:
                    callback.onUafRegistrationFailed((com.qualevik.fido.client.sdk.core.Error) message.obj);
                    break;
                case 2:
                    ChooseAuthenticatorMessage chooseAuthenticatorMessage = (ChooseAuthenticatorMessage) message.obj;
                    callback.chooseAuthenticator(chooseAuthenticatorMessage.authenticators, chooseAuthenticatorMessage.callback);
                    break;
                case 3:
                    PagedUIAuthenticators pagedUIAuthenticators = (PagedUIAuthenticators) message.obj;
                    callback.onPagedUIAuthenticatorsReady(pagedUIAuthenticators);
                    break;
            }
        }

    }

    @Override
    public void onUafRegistrationComplete(String fidoResponse) {
        // Code 0 carries the response string, and code 1 carries the Error.
        obtainMessage(0, fidoResponse).sendToTarget();
    }

    @Override
    public void onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error error) {
        obtainMessage(1, error).sendToTarget();
    }

    @Override
    public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback cb) {
        obtainMessage(2, new ChooseAuthenticatorMessage(authenticators, cb)).sendToTarget();
    }

    @Override
    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
        obtainMessage(3, pagedUIAuthenticators).sendToTarget();
    }

    /**
     * Replaces any earlier callback; null silences delivery.
     */
    public void register(IUafRegistrationCallback callback) {
        this.callback = callback;
    }

    private class ChooseAuthenticatorMessage {

        public Authenticator[][] authenticators;
        public IChooseAuthenticatorCallback callback;

        ChooseAuthenticatorMessage(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
            this.authenticators = authenticators;
            this.callback = callback;
        }
    }
}
