/*
 * Implements the authentication callback interface by turning each call into a message on this
 * handler, then replaying it on the handler's own thread to the callback given to register. Each
 * call gets its own `what` code from 0 to 5, and the argument goes in `obj`. Calls with two
 * arguments are first wrapped in a private holder object. Since the class extends PausableHandler,
 * calls made while paused are held and delivered only after resume. If no callback is registered
 * when a message is dispatched, the message is dropped.
 */
package com.qualevik.fido.client.sdk.handler;

import android.os.Message;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;

public class PausableUafAuthenticationCallbackHandler extends PausableHandler implements IUafAuthenticationCallback {

    private IUafAuthenticationCallback callback;

    /**
     * Reverses the packing done by the interface methods below: `what` picks the callback method
     * and `obj` is cast back to that code's argument type. An unknown code does nothing.
     */
    @Override
    protected void internalHandleMessage(Message message) {
    
        // Reads the field at dispatch time, not at send time, so registering or replacing the
        // callback between send and delivery changes which object receives the call.
        if (callback != null) {
            switch (message.what) {
                case 0:
                    callback.onUafAuthenticationComplete((String) message.obj);
                    break;
                case 1:
                    callback.onUafAuthenticationFailed((com.qualevik.fido.client.sdk.core.Error) message.obj);
                    break;
                case 2:
                    // Code 2 carries both the authenticator grid and the reply callback, so it is
                    // unpacked from its holder.
                    ChooseAuthenticatorMessage chooseAuthenticatorMessage = (ChooseAuthenticatorMessage) message.obj;
                    callback.chooseAuthenticator(chooseAuthenticatorMessage.authenticators, chooseAuthenticatorMessage.callback);
                    break;
                case 3:
                    PagedUIAuthenticators pagedUIAuthenticators = (PagedUIAuthenticators) message.obj;
                    callback.onPagedUIAuthenticatorsReady(pagedUIAuthenticators);
                    break;
                case 4:
                    ChooseAccountMessage chooseAccountMessage = (ChooseAccountMessage) message.obj;
                    callback.chooseAccount(chooseAccountMessage.accounts, chooseAccountMessage.callback);
                    break;
                case 5:
                    DisplayTransactionMessage displayTransactionMessage = (DisplayTransactionMessage) message.obj;
                    callback.displayTransaction(displayTransactionMessage.transaction, displayTransactionMessage.callback);
                    break;
            }
        }

    }

    @Override
    public void onUafAuthenticationComplete(String fidoResponse) {
        // Code 0 carries the response string; these codes must stay in step with the switch in
        // internalHandleMessage.
        obtainMessage(0, fidoResponse).sendToTarget();
    }

    @Override
    public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
        obtainMessage(1, error).sendToTarget();
    }

    @Override
    public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback cb) {
        // A Message has only one object slot, so the two arguments go in a single holder.
        obtainMessage(2, new ChooseAuthenticatorMessage(authenticators, cb)).sendToTarget();
    }

    @Override
    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
        obtainMessage(3, pagedUIAuthenticators).sendToTarget();
    }

    @Override
    public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback cb) {
        obtainMessage(4, new ChooseAccountMessage(accounts, cb)).sendToTarget();
    }

    @Override
    public void displayTransaction(Transaction transaction, IDisplayTransactionCallback cb) {
        obtainMessage(5, new DisplayTransactionMessage(transaction, cb)).sendToTarget();
    }

    /**
     * Replaces any earlier callback. Passing null makes later dispatches drop their messages.
     */
    public void register(IUafAuthenticationCallback callback) {
        this.callback = callback;
    }

    /**
     * Holders like this one exist only to carry two arguments through a message's single `obj`
     * field. They are read solely by internalHandleMessage.
     */
    private class ChooseAuthenticatorMessage {

        public Authenticator[][] authenticators;
        public IChooseAuthenticatorCallback callback;

        ChooseAuthenticatorMessage(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
            this.authenticators = authenticators;
            this.callback = callback;
        }
    }

    private class ChooseAccountMessage {

        public AccountInfo[] accounts;
        public IChooseAccountCallback callback;

        ChooseAccountMessage(AccountInfo[] accounts, IChooseAccountCallback callback) {
            this.accounts = accounts;
            this.callback = callback;
        }
    }

    private class DisplayTransactionMessage {

        public Transaction transaction;
        public IDisplayTransactionCallback callback;

        DisplayTransactionMessage(Transaction transaction, IDisplayTransactionCallback callback) {
            this.transaction = transaction;
            this.callback = callback;
        }
    }
}
