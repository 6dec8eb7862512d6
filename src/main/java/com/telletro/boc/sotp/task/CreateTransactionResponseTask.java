/*
 * Submits a FioTransactionResponse to the server through the helper's submitFioTransaction on a
 * background thread, and passes the wrapped reply or error to an optional listener on the main
 * thread. The payload is given to the constructor and can be replaced through a setter, but
 * doInBackground reads it only once, on the worker thread. The reply and both caught exception
 * types come back as the same RelyingPartyResponse wrapper.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IRelyingPartyTaskCancelled;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;

import app.context.FidoManager;

public class CreateTransactionResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionResponseResponse>> {

    private IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;
    /**
     * Read once by doInBackground; replacing it through the setter affects the request only before
     * the task starts running.
     */
    private FioTransactionResponse transactionResponse;

    public CreateTransactionResponseTask(FioTransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    @Override
    protected RelyingPartyResponse<FioTransactionResponseResponse> doInBackground(Void... nothing) {
        try
        {
            FioTransactionResponseResponse response
                    = FidoManager.getHelper().submitFioTransaction(transactionResponse);

            return new RelyingPartyResponse<FioTransactionResponseResponse>(response);

        } catch (ServerError ce)
        {
            return new RelyingPartyResponse<FioTransactionResponseResponse>(ce.getError());
        } catch (CommunicationsException ce)
        {
            return new RelyingPartyResponse<FioTransactionResponseResponse>(ce.getError());
        }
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

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (this.getOnCancelled() != null) {
            this.getOnCancelled().onCancelled();
        }
    }

    @Override
    protected void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> response) {
        super.onPostExecute(response);
        if (this.getOnPostExecute() != null) {
            this.getOnPostExecute().onPostExecute(response);
        }
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener) {
        this.postExecuteListener = postExecuteListener;
    }

    /**
     * Takes effect only if called before doInBackground reads the field; after that, it changes
     * what the getter returns but not what was sent.
     */
    public void setTransactionResponse(FioTransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }
}
