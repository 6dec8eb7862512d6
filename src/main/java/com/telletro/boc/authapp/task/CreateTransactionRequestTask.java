/*
 * Fetches a transaction request from the server in the background, using an identifier built from
 * the name stored in PrefsStore, then hands the result to a listener on the main thread. Success
 * bodies and the Error carried by ServerError or CommunicationsException both become a
 * RelyingPartyResponse, so the listener handles one type for both outcomes. The listeners are read
 * only when the main-thread callbacks fire, so they only need to be set before the task completes.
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

public class CreateTransactionRequestTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionRequestResponse>> {
    private IRelyingPartyTaskCancelled cancelledListener;
    private IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> postExecuteListener;

    public CreateTransactionRequestTask() {
    }

    @Override
    protected RelyingPartyResponse<FioTransactionRequestResponse> doInBackground(Void... voids) {
        RelyingPartyResponse<FioTransactionRequestResponse> result;
        try {
            // The stored fio id is read on the background thread at run time, not when the task is
            // created.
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
     * Only the cancelled listener runs after a cancel, because AsyncTask skips onPostExecute in
     * that case.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (getOnCancelled() != null) {
            getOnCancelled().onCancelled();
        }
    }

    /**
     * The response is forwarded without inspection. Interpreting success or failure is left to the
     * listener.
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
