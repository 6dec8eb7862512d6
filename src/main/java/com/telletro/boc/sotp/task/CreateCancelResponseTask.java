/*
 * Sends a FioCancelResponse, fixed when the task is built, to the server through the helper's
 * cancelFioTransaction on a background thread, and passes the wrapped reply or error to an
 * optional listener on the main thread. There is no setter for the payload, so a different cancel
 * response needs a new task. The server's reply and the two caught exception types all come back
 * as a RelyingPartyResponse, so the listener handles a single result type.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IRelyingPartyTaskCancelled;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;

import app.context.FidoManager;

public class CreateCancelResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionResponseResponse>> {

    private IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;
    /**
     * Assigned only in the constructor and read on the worker thread by doInBackground.
     */
    private FioCancelResponse cancelResponse;

    public CreateCancelResponseTask(FioCancelResponse cancelResponse) {
        this.cancelResponse = cancelResponse;
    }

    @Override
    protected RelyingPartyResponse<FioTransactionResponseResponse> doInBackground(Void... nothing){
        try {
            FioTransactionResponseResponse response
                    = FidoManager.getHelper().cancelFioTransaction(cancelResponse);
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

    /**
     * Both listeners can be replaced at any time, but only the one set when AsyncTask invokes a
     * callback receives it.
     */
    public void setOnCancelled(IRelyingPartyTaskCancelled cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> postExecuteListener) {
        this.postExecuteListener = postExecuteListener;
    }
}
