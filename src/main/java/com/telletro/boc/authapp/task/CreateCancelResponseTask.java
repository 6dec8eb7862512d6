/*
 * Posts a cancel response to the server in the background and reports the outcome on the main
 * thread. The FioCancelResponse given to the constructor is passed to the helper's
 * sendCancelResponse. The resulting transaction response body, or the Error from a ServerError or
 * CommunicationsException, is wrapped in one RelyingPartyResponse. onPostExecute hands that result
 * to the post-execute listener, and a cancelled task calls the cancelled listener instead. No
 * getter or setter exists for the payload, so it is fixed at construction.
 */
package com.telletro.boc.authapp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;

public class CreateCancelResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionResponseResponse>> {
    private IRelyingPartyTaskCancelled cancelledListener;
    private IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener;
    /**
     * This field is assigned only in the constructor and is passed to the helper unchanged,
     * including when it is null.
     */
    private FioCancelResponse cancelResponse;

    public CreateCancelResponseTask(FioCancelResponse response) {
        cancelResponse = response;
    }

    @Override
    protected RelyingPartyResponse<FioTransactionResponseResponse> doInBackground(Void... voids) {
        RelyingPartyResponse<FioTransactionResponseResponse> result;
        try {
            FioTransactionResponseResponse response = FidoManager.getHelper().cancelFioTransaction(cancelResponse);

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

    /**
     * This runs on the main thread in place of onPostExecute when the task was cancelled.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (getOnCancelled() != null) {
            getOnCancelled().onCancelled();
        }
    }

    /**
     * The result from doInBackground arrives here on the main thread. With no listener set, it is
     * discarded.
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
}
