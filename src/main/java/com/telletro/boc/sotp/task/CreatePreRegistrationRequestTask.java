/*
 * Requests pre-registration data from the server for the id returned by
 * PrefsStore.getStoredFioId(), through FidoManager's helper on a background thread, and hands the
 * wrapped reply or error to an optional listener on the main thread. The id is read when
 * doInBackground runs. Only a listener can be configured; the task takes no input apart from the
 * stored id.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.authapp.task.IRelyingPartyTaskCancelled;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.SoftTokenPreRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegRequest;

import app.context.FidoManager;
import app.context.PrefsStore;

public class CreatePreRegistrationRequestTask extends AsyncTask<Void, Void, RelyingPartyResponse<SoftTokenPreRegRequestResponse>> {

    private IRelyingPartyTaskPostExecute<SoftTokenPreRegRequestResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;
    private SoftTokenRegRequest regRequest;

    @Override
    protected RelyingPartyResponse<SoftTokenPreRegRequestResponse> doInBackground(Void... params) {
        try {
            SoftTokenPreRegRequestResponse response
                    = FidoManager.getHelper().requestPreRegistration(new fidoid(PrefsStore.getStoredFioId()));
            return new RelyingPartyResponse<SoftTokenPreRegRequestResponse>(response);
        } catch (ServerError ce)
        {
            return new RelyingPartyResponse<SoftTokenPreRegRequestResponse>(ce.getError());
        } catch (CommunicationsException ce)
        {
            return new RelyingPartyResponse<SoftTokenPreRegRequestResponse>(ce.getError());
        }
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<SoftTokenPreRegRequestResponse> getOnPostExecute() {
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
    protected void onPostExecute(RelyingPartyResponse<SoftTokenPreRegRequestResponse> response) {
        super.onPostExecute(response);
        if (this.getOnPostExecute() != null) {
            this.getOnPostExecute().onPostExecute(response);
        }
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    /**
     * Set this before the task can complete, since the field is read only when the callback fires.
     */
    public void setOnPostExecute(IRelyingPartyTaskPostExecute<SoftTokenPreRegRequestResponse> postExecuteListener) {
        this.postExecuteListener = postExecuteListener;
    }
}
