/*
 * Sends a prepared authentication response to the server on a background thread and hands the
 * outcome to a listener on the main thread. doInBackground calls the shared FidoManager helper. It
 * wraps either the returned body, or the Error carried by a ServerError or
 * CommunicationsException, into one RelyingPartyResponse, so failures arrive as data rather than
 * as exceptions. onPostExecute forwards that result to the post-execute listener, and a cancelled
 * task calls only the cancelled listener. The payload is read when the background work reaches the
 * send call, so it must be in place before execute().
 */
package com.telletro.boc.authapp.task;

import android.os.AsyncTask;

import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;

public class CreateAuthenticationResponseTask extends AsyncTask<Void, Void, RelyingPartyResponse<FioAuthenticationResponseResponse>> {
    private IRelyingPartyTaskCancelled cancelledListener;
    private IRelyingPartyTaskPostExecute<FioAuthenticationResponseResponse> postExecuteListener;
    /**
     * The payload is read once, at the helper call, and a value set after that point does not
     * change what is sent.
     */
    private FioAuthenticationResponse authenticationResponse;

    public CreateAuthenticationResponseTask(FioAuthenticationResponse response){
        authenticationResponse = response;
    }

    @Override
    protected RelyingPartyResponse<FioAuthenticationResponseResponse> doInBackground(Void... voids) {
        RelyingPartyResponse<FioAuthenticationResponseResponse> result;
        try {
            FioAuthenticationResponseResponse response = FidoManager.getHelper().submitFioAuthentication(authenticationResponse);
            result = new RelyingPartyResponse<>(response);
        } catch (ServerError e) {
            result = new RelyingPartyResponse<>(e.getError());
        }
        catch (CommunicationsException e) {
            result = new RelyingPartyResponse<>(e.getError());
        }
        return result;
    }

    public FioAuthenticationResponse getAuthenticationResponse() {
        return authenticationResponse;
    }

    public IRelyingPartyTaskCancelled getOnCancelled() {
        return cancelledListener;
    }

    public IRelyingPartyTaskPostExecute<FioAuthenticationResponseResponse> getOnPostExecute() {
        return postExecuteListener;
    }

    /**
     * AsyncTask runs this on the main thread in place of onPostExecute once the task is cancelled.
     * With no listener set, the cancellation passes unreported.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (getOnCancelled() != null){
            getOnCancelled().onCancelled();
        }
    }

    /**
     * The listener is read here rather than at construction, so setting it any time before the
     * task finishes is enough.
     */
    @Override
    protected void onPostExecute(RelyingPartyResponse<FioAuthenticationResponseResponse> response) {
        super.onPostExecute(response);

        if (getOnPostExecute() != null){
            getOnPostExecute().onPostExecute(response);
        }
    }

    public void setAuthenticationResponse(FioAuthenticationResponse response) {
        authenticationResponse = response;
    }

    public void setOnCancelled(IRelyingPartyTaskCancelled listener) {
        cancelledListener = listener;
    }

    public void setOnPostExecute(IRelyingPartyTaskPostExecute<FioAuthenticationResponseResponse> listener) {
        postExecuteListener = listener;
    }
}
