/*
 * Posts a transaction response to the server on a background thread and reports the reply to a
 * listener on the main thread. doInBackground passes the stored FioTransactionResponse to the
 * helper's sendTransactionResponse. It wraps the reply, or the Error from a ServerError or
 * CommunicationsException, in a RelyingPartyResponse. onPostExecute forwards that result, and a
 * cancel routes to the cancelled listener instead. The payload can be read or replaced through its
 * getter and setter, but only its value at send time is used.
 */
package com.telletro.boc.authapp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;

public class CreateTransactionResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionResponseResponse>> {
    private IRelyingPartyTaskCancelled cancelledListener;
    private IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener;
    /**
     * doInBackground reads this field at the helper call, so setTransactionResponse must run
     * before execute() to change what is sent.
     */
    private FioTransactionResponse transactionResponse;

    public CreateTransactionResponseTask(FioTransactionResponse response) {
        transactionResponse = response;
    }

    @Override
    protected RelyingPartyResponse<FioTransactionResponseResponse> doInBackground(Void... voids) {
        RelyingPartyResponse<FioTransactionResponseResponse> result;
        try {
            // A null payload is handed to the helper as it is. Nothing here checks for it.
            FioTransactionResponseResponse response = FidoManager.getHelper().submitFioTransaction(transactionResponse);

            result = new RelyingPartyResponse<>(response);
        } catch (ServerError error) {
            result = new RelyingPartyResponse<>(error.getError());
        } catch (CommunicationsException error) {
            result = new RelyingPartyResponse<>(error.getError());
        }
        return result;
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> getOnPostExecute() {
        return postExecuteListener;
    }

    public FioTransactionResponse getTransactionResponse() {
        return transactionResponse;
    }

    /**
     * This runs on the main thread in place of onPostExecute once the task is cancelled.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (getOnCancelled() != null) {
            getOnCancelled().onCancelled();
        }
    }

    /**
     * The listener receives the wrapped result as is. A null listener means the result is ignored.
     */
    @Override
    protected void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> response) {
        super.onPostExecute(response);

        if (getOnPostExecute() != null) {
            getOnPostExecute().onPostExecute(response);
        }
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled listener) {
        cancelledListener = listener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> listener) {
        postExecuteListener = listener;
    }

    /**
     * This replaces the payload. A call made after the helper has read the field has no effect on
     * that send.
     */
    public void setTransactionResponse(FioTransactionResponse response) {
        transactionResponse = response;
    }
}
