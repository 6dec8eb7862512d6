/*
 * Asks the server, through FidoManager's helper, for a transaction request for the id returned by
 * PrefsStore.getStoredFioId(), and hands the wrapped reply or error to an optional listener on the
 * main thread. The id is read when doInBackground runs, not when the task is built, so it is the
 * value stored at that moment. The helper call and the error wrapping are the same as in
 * CreateTransactionRequestTask.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.authapp.task.IRelyingPartyTaskCancelled;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;

import app.context.FidoManager;
import app.context.PrefsStore;

public class CreateCancelRequestTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioTransactionRequestResponse>> {

    private IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;

    @Override
    protected RelyingPartyResponse<FioTransactionRequestResponse> doInBackground(Void... nothing) {
        try {
            FioTransactionRequestResponse response
                    = FidoManager.getHelper().requestFioTransaction(new fidoid(PrefsStore.getStoredFioId()));
            return new RelyingPartyResponse<FioTransactionRequestResponse>(response);
        } catch (ServerError ce)
        {
            return new RelyingPartyResponse<FioTransactionRequestResponse>(ce.getError());
        } catch (CommunicationsException ce)
        {
            return new RelyingPartyResponse<FioTransactionRequestResponse>(ce.getError());
        }
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> getOnPostExecute() {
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
    protected void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> response) {
        super.onPostExecute(response);
        if (this.getOnPostExecute() != null) {
            this.getOnPostExecute().onPostExecute(response);
        }
    }

    /**
     * Takes effect for this run only if it is called before AsyncTask invokes the matching
     * callback.
     */
    public void setOnCancelled(IRelyingPartyTaskCancelled cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> postExecuteListener) {
        this.postExecuteListener = postExecuteListener;
    }
}
