/*
 * Handles the server's reply to a submitted transaction authentication. It reports the reply's
 * FIDO result to the SDK with notifyUafResult and treats response code 1200 as success. When the
 * reply carries both a bio authentication request and its id, it runs a second SDK authentication
 * whose result is wrapped in FioAuthenticationResponse for the success callback. The reply's id is
 * kept in transactionId so that a cancel by the user during the bio step can start
 * CreateCancelRequestTask for that transaction. Errors go to the error callback only when one is
 * set, and ICreateAuthenticationV2ResponseSuccess is the success contract this handler shares with
 * the request handler.
 */
package com.telletro.boc.authapp.task;

import android.content.Intent;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;

public class DefaultCreateTransactionV2ResponsePostExecute implements
        IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> {

    private TransactionDisplayer transactionDisplayer;
    private ICreateAuthenticationV2ResponseSuccess successCallback;
    private IOperationErrorCallback errorCallback;
    private String deviceToken;
    /**
     * Set in onPostExecute before the bio step starts, and read only by the cancel path in
     * onUafAuthenticationFailed.
     */
    private Long transactionId;

    /**
     * Sends nothing over the network itself. The built object goes only to onSuccess, and it is
     * dropped when no success callback is set.
     */
    private void sendBioAuthenticationResult(String bioTxnId, String fidoResponse) {
        FioAuthenticationResponse response = new FioAuthenticationResponse();
        response.setDeviceToken(getDeviceToken());
        response.setBioAuthenticationRequestId(bioTxnId);
        response.setFidoBioAuthenticationResponse(fidoResponse);
        if (getOnSuccess() != null) {
            getOnSuccess().onSuccess(response);
        }
    }

    /**
     * bioTxnId is final because the anonymous callback reads it later in
     * onUafAuthenticationComplete.
     */
    private void startBioAuthentication(final String bioTxnId, String request) {
        FidoManager.getSdk().authenticate(request,
                new IUafAuthenticationCallback() {
                    // The SDK's account callback is never answered on this path.
                    @Override
                    public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback) {
                    }

                    @Override
                    public void chooseAuthenticator(Authenticator[][] authenticators,
                                                    IChooseAuthenticatorCallback callback) {
                        // Takes the first group with exactly one non-null authenticator that has a
                        // non-null AAID, and applies no AAID list. For example, with [[A, B],
                        // null, [C]] and C's AAID set, [C] is chosen, and the null group is
                        // skipped.
                        boolean validAuthenticatorChosen = false;
                        if (authenticators != null) {
                            for (Authenticator[] std : authenticators) {
                                if (std == null || std.length != 1) {
                                    continue;
                                }
                                Authenticator authenticator = std[0];
                                if (authenticator != null && authenticator.getAaid() != null) {
                                    validAuthenticatorChosen = true;
                                    callback.onChooseAuthenticatorComplete(std);
                                    break;
                                }
                            }
                        }

                        if (!validAuthenticatorChosen) {
                            // Builds the 27-character message passed when no group qualified,
                            // including when authenticators is null.
                            char[] cs = new char[27];
                            cs[14] = (char) (0x4d1a ^ 0x4d75);
                            cs[9] = (char) (cs[14] ^ 0x1b);
                            cs[18] = (char) (cs[9] ^ 0x35);
                            cs[0] = (char) (cs[14] ^ 0x21);
                            cs[19] = (char) (cs[0] ^ 0x38);
                            cs[5] = (char) (cs[19] ^ 2);
                            cs[4] = (char) (cs[18] ^ 0x34);
                            cs[10] = (char) (cs[9] ^ 0x1d);
                            cs[11] = (char) (cs[10] ^ 0xa);
                            cs[3] = (char) (cs[14] ^ 0x2e);
                            cs[15] = (char) (cs[4] ^ 7);
                            cs[2] = (char) (cs[4] ^ 0x55);
                            cs[26] = (char) (cs[19] ^ 0x13);
                            cs[21] = (char) (cs[11] ^ 0xa);
                            cs[8] = (char) (cs[4] ^ 0x1b);
                            cs[17] = (char) (cs[0] ^ 0x6e);
                            cs[23] = (char) (cs[3] ^ 0x20);
                            cs[20] = (char) (cs[9] ^ 0x15);
                            cs[1] = (char) (cs[20] ^ 0xe);
                            cs[7] = (char) (cs[19] ^ 0x13);
                            cs[6] = (char) (cs[21] ^ 1);
                            cs[13] = (char) (cs[1] ^ 0x1b);
                            cs[25] = (char) (cs[6] ^ 4);
                            cs[12] = (char) (cs[14] ^ 0xe);
                            cs[16] = (char) (cs[8] ^ 0x1d);
                            cs[24] = (char) (cs[15] ^ 0x10);
                            cs[22] = (char) (cs[5] ^ 0x18);
                            callback.onChooseAuthenticatorFailed(new String(cs).intern());
                        }
                    }

                    @Override
                    public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
                        // Delegates display to the stored displayer, so setmTransactionDisplayer
                        // must have been called or a NullPointerException is thrown here.
                        transactionDisplayer.displayTransaction(transaction, callback);
                    }

                    @Override
                    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {

                    }

                    @Override
                    public void onUafAuthenticationComplete(String fidoAuthenticationResponse) {
                        // A successful SDK result is still rejected with FINGERPRINT_CHANGED if
                        // the fingerprint check reports a change; in that case no success result
                        // is sent.
                        if(AuthActivityLauncher.isFingerprintChanged(FidoManager.getAppContext())) {
                            if(getOnError() != null) {
                                getOnError().onError(Error.FINGERPRINT_CHANGED);
                            }
                        }
                        else {
                            sendBioAuthenticationResult(bioTxnId, fidoAuthenticationResponse);
                        }
                    }

                    @Override
                    public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                        // The cancel request sits inside this null check, so it is started only
                        // when an error callback is set.
                        if (getOnError() != null) {
                            getOnError().onError(new Error(error.getCode(), error.getMessage()));
                            // User requested to cancel
                            if(error.getCode() == com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode())
                            {
                                // The cancel handler receives the transactionId recorded in
                                // onPostExecute and the same displayer.
                                CreateCancelRequestTask resp = new CreateCancelRequestTask();
                                DefaultCreateCancelRequestPostExecute postExecute = new DefaultCreateCancelRequestPostExecute();
                                postExecute.setTxnId(transactionId);
                                postExecute.setmTransactionDisplayer(transactionDisplayer);
                                resp.setOnPostExecute(postExecute);
                                resp.execute((Void) null);
                            }
                        }
                    }
                });
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public IOperationErrorCallback getOnError() {
        return errorCallback;
    }

    public ICreateAuthenticationV2ResponseSuccess getOnSuccess() {
        return successCallback;
    }

    public TransactionDisplayer getmTransactionDisplayer() {
        return transactionDisplayer;
    }

    /**
     * Forwards activity results directly to the displayer, which must already be set.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.transactionDisplayer.processActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> taskResult) {
        // On a failed task, any FIDO response in the body is still reported to the SDK with the
        // fixed code 1500 before the error callback is called.
        if (!taskResult.isSuccessful()) {
            if(taskResult.getResponse() != null) {
                // Sending fido response of error.
                FidoManager.getSdk().notifyUafResult(
                        taskResult.getResponse().getFidoAuthenticationResponse(),
                        (short) 1500);
            }
            if(getOnError() != null) {
                getOnError().onError(taskResult.getError());
            }
            return;
        }
        // From here the task succeeded, but the body can still be null, which is reported as
        // SERVER_RESPONSE_NOT_FOUND.
        final FioTransactionResponseResponse response = taskResult.getResponse();
        if (response == null) {
            if (getOnError() != null) {
                getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
            }
            return;
        }
        // Record the transaction Id for further reference.
        this.transactionId = response.getId();

        // getFidoResponseCode must be non-null here, or unboxing throws. shortValue keeps the low
        // 16 bits, so 1200 passes unchanged.
        FidoManager.getSdk().notifyUafResult(response.getFidoAuthenticationResponse(),
                response.getFidoResponseCode().shortValue());
        // Only if the transaction is successful, move ahead with bio authentication if required.
        int responseCode = response.getFidoResponseCode().intValue();
        // Any code other than 1200 ends the flow with the server's code and message; for example,
        // 1498 becomes Error(1498, msg).
        if (responseCode != 1200) {
            if (getOnError() != null) {
                getOnError().onError(new Error(responseCode, response.getFidoResponseMsg()));
            }
            return;
        }
        // If no BIO authentication is needed, callback onSuccess.
        if (response.getFidoBioAuthenticationRequest() == null &&
                response.getBioTransactionRequestId() == null) {
            // When neither bio field is present, no second step is needed and success is reported
            // with null.
            if (getOnSuccess() != null) {
                getOnSuccess().onSuccess(null);
            }
            return;
        }

        // Validate if the bio request and its txn Id both are present.
        if (response.getFidoBioAuthenticationRequest() == null ||
                response.getBioTransactionRequestId() == null) {
            // When only one of the two bio fields is present, for example a request with a null
            // id, the reply is treated as incomplete.
            if (getOnError() != null) {
                getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
            }
            return;
        }

        // Both bio fields are present, so the second authentication starts; its outcome arrives
        // through the SDK callbacks.
        startBioAuthentication(response.getBioTransactionRequestId(),
                response.getFidoBioAuthenticationRequest());
    }

    public void setDeviceToken(String token) {
        deviceToken = token;
    }

    public void setOnError(IOperationErrorCallback onError) {
        this.errorCallback = onError;
    }

    public void setOnSuccess(
            ICreateAuthenticationV2ResponseSuccess onSuccess) {
        this.successCallback = onSuccess;
    }

    public void setmTransactionDisplayer(TransactionDisplayer mTransactionDisplayer) {
        this.transactionDisplayer = mTransactionDisplayer;
    }

    /**
     * onSuccess receives null when no bio step ran, and a FioAuthenticationResponse holding the
     * device token, bio request id and SDK response when it did.
     */
    public interface ICreateAuthenticationV2ResponseSuccess {

        public void onSuccess(FioAuthenticationResponse fioAuthResp);
    }
}
