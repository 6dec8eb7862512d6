/*
 * Interprets an authentication result on the main thread and routes it to an error callback or a
 * success callback. A failed result still reports its body to the SDK, if there is one, with code
 * 1500, before the error callback receives the carried Error. A successful result without a body
 * becomes SERVER_RESPONSE_NOT_FOUND. Otherwise the body's code is reported to the SDK, and only
 * the value 1200 reaches the success listener. Any other code is turned into a new Error built
 * from that code and the body's message.
 */
package com.telletro.boc.authapp.task;

import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;

public class DefaultCreateAuthenticationResponsePostExecute implements IRelyingPartyTaskPostExecute<FioAuthenticationResponseResponse> {
    private IOperationErrorCallback errorCallback;
    private ICreateAuthenticationResponseSuccess successListener;

    private static final String errorCode = "D409#0101";

    public IOperationErrorCallback getOnError() {
        return errorCallback;
    }

    public ICreateAuthenticationResponseSuccess getOnSuccess() {
        return successListener;
    }

    @Override
    public void onPostExecute(RelyingPartyResponse<FioAuthenticationResponseResponse> response) {
        if (!response.isSuccessful()) {
            if (response.getResponse() != null) {
                FioAuthenticationResponseResponse errorResponse = response.getResponse();
                // The value 1500 is passed for every unsuccessful response, whatever the body's
                // own code is.
                FidoManager.getSdk().notifyUafResult(errorResponse.getFidoBioAuthenticationResponse(),(short) 1500);
            }
            if (getOnError() != null) {
                getOnError().onError(response.getError());
            }
            return;
        }
        FioAuthenticationResponseResponse data = response.getResponse();
        if (data == null) {
            if (getOnError() != null) {
                getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
            }
            return;
        }
        // The SDK is notified before the status check, so it sees the server's code even when the
        // error callback follows. The narrowing to short keeps 1200 as 1200 but would wrap a value
        // above 32767, for example 40000 becomes -25536.
        FidoManager.getSdk().notifyUafResult(data.getFidoBioAuthenticationResponse(), (short) data.getFidoBioResponseCode().intValue());
        int statusCode = data.getFidoBioResponseCode().intValue();

        // For example, code 1200 goes to onSuccess, while code 1401 produces an Error with code
        // 1401 and the message for onError.
        if (statusCode != 1200) {
            if (getOnError() != null) {
                getOnError().onError(new Error(statusCode, data.getFidoBioResponseMsg()));
            }
            return;
        }

        if (getOnSuccess() != null) {
            getOnSuccess().onSuccess(data);
        }
    }

    public void setOnError(IOperationErrorCallback listener) {
        errorCallback = listener;
    }

    public void setOnSuccess(ICreateAuthenticationResponseSuccess listener) {
        successListener = listener;
    }

    /**
     * This is called only after the SDK has been notified and the status code equals 1200.
     */
    public interface ICreateAuthenticationResponseSuccess {
        void onSuccess(FioAuthenticationResponseResponse response);
    }
}
