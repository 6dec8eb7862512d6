/*
 * Sends a soft-token authentication response to the server through FidoManager's helper on
 * AsyncTask's background thread and passes the outcome to an optional listener on the main thread.
 * doInBackground turns a ServerError or a CommunicationsException into a RelyingPartyResponse
 * built from the exception's error, so the listener gets the same wrapper type on success and on
 * those failures. Each listener is read when its callback fires, so it must be set before the task
 * can finish to be called.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IRelyingPartyTaskCancelled;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;

import app.context.FidoManager;

public class CreateAuthenticationResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<SoftTokenAuthenticationResponseResponse>> {

    /**
     * Read on the worker thread by doInBackground; the setter changes what is sent only if it is
     * called before the task runs.
     */
    private SoftTokenAuthenticationResponse authenticationResponse;
    private IRelyingPartyTaskPostExecute<SoftTokenAuthenticationResponseResponse> postExecuteListener;
    private IRelyingPartyTaskCancelled cancelledListener;

    public CreateAuthenticationResponseTask(SoftTokenAuthenticationResponse authenticationResponse) {
        this.authenticationResponse = authenticationResponse;
    }

    @Override
    protected RelyingPartyResponse<SoftTokenAuthenticationResponseResponse> doInBackground(Void... nothing) {
        try {
            SoftTokenAuthenticationResponseResponse response
                    = FidoManager.getHelper().submitSoftTokenAuthentication(authenticationResponse);
            return new RelyingPartyResponse<SoftTokenAuthenticationResponseResponse>(response);
        } catch (ServerError ce)
        {
            // Server-side errors and communication failures go through separate catch blocks but
            // produce the same wrapper, told apart only by the error each one carries.
            return new RelyingPartyResponse<SoftTokenAuthenticationResponseResponse>(ce.getError());
        } catch (CommunicationsException ce)
        {
            return new RelyingPartyResponse<SoftTokenAuthenticationResponseResponse>(ce.getError());
        }
    }

    public SoftTokenAuthenticationResponse getAuthenticationResponse() {
        return authenticationResponse;
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<SoftTokenAuthenticationResponseResponse> getOnPostExecute() {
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
    protected void onPostExecute(RelyingPartyResponse<SoftTokenAuthenticationResponseResponse> response) {
        super.onPostExecute(response);
        if (this.getOnPostExecute() != null) {
            this.getOnPostExecute().onPostExecute(response);
        }
    }

    public void setAuthenticationResponse(SoftTokenAuthenticationResponse authenticationResponse) {
        this.authenticationResponse = authenticationResponse;
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled cancelledListener) {
        this.cancelledListener = cancelledListener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<SoftTokenAuthenticationResponseResponse> postExecuteListener) {
        this.postExecuteListener = postExecuteListener;
    }
}
