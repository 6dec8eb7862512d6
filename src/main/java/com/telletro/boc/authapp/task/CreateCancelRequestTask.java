/*
 * Asks the server for a transaction request on a background thread and delivers the result to a
 * listener on the main thread. The identifier sent is built from the name kept in PrefsStore. The
 * call and its error handling match the transaction request task: the body, or the Error from a
 * ServerError or CommunicationsException, is wrapped in a RelyingPartyResponse. The task holds no
 * payload, so only the listeners are configured.
 */
package com.telletro.boc.authapp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.model.fidoid;

import app.context.FidoManager;
import app.context.PrefsStore;

public class CreateCancelRequestTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionRequestResponse>> {
    private IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;

    public CreateCancelRequestTask() {

    }

    @Override
    protected RelyingPartyResponse<FioTransactionRequestResponse> doInBackground(Void... voids) {
        RelyingPartyResponse<FioTransactionRequestResponse> result;
        try {
            // A fresh fidoid is built on every run from the stored fio id, so whatever PrefsStore
            // holds when the background thread starts is what gets sent.
            FioTransactionRequestResponse requestResponse = FidoManager.getHelper().requestFioTransaction(new fidoid(PrefsStore.getStoredFioId()));
            result = new RelyingPartyResponse<>(requestResponse);
        } catch (ServerError e) {
            result = new RelyingPartyResponse<>(e.getError());
        } catch (CommunicationsException e) {
            result = new RelyingPartyResponse<>(e.getError());
        }
        return result;
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> getOnPostExecute() {
        return postExecuteListener;
    }

    /**
     * This runs instead of onPostExecute after a cancel, and the listener receives no result.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (getOnCancelled() != null) {
            getOnCancelled().onCancelled();
        }
    }

    /**
     * This is called on the main thread with whatever doInBackground returned. Without a listener
     * the result is dropped.
     */
    @Override
    protected void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> response) {
        super.onPostExecute(response);

        if (getOnPostExecute() != null) {
            getOnPostExecute().onPostExecute(response);
        }
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled listener) {
        cancelledListener = listener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> listener) {
        postExecuteListener = listener;
    }
}
