/*
 * Handles the relying-party reply to a cancel-response request. On success it reports the reply's
 * FIDO outcome to the FIDO SDK and then either finishes, or, when the server asks for a follow-up
 * biometric step, runs a UAF authentication and posts the signed result through a
 * CreateAuthenticationResponseTask. The success and error callbacks set here are handed to that
 * follow-up task's post-execute handler, so the caller gets the final outcome from whichever path
 * runs. The transaction displayer must be set before an authentication shows a transaction, and
 * the owner forwards activity results to it through onActivityResult.
 */
package com.telletro.boc.sotp.task;

import android.content.Intent;
import android.os.Build;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.DeviceInfo;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;

import app.context.FidoManager;

public class DefaultCreateCancelResponsePostExecute implements IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> {

    /**
     * Called with null when no follow-up step is needed. Otherwise it is passed on and called
     * later by the follow-up task's handler.
     */
    private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess successCallback;
    private IOperationErrorCallback errorCallback;
    /**
     * Copied into the follow-up SoftTokenAuthenticationResponse as is. It is null there if it was
     * never set.
     */
    private String deviceToken;
    /**
     * Dereferenced without a check by displayTransaction and onActivityResult, so it must be set
     * before either runs or the call throws NullPointerException.
     */
    private TransactionDisplayer transactionDisplayer;

    /**
     * Decides between finishing, starting a biometric follow-up, or reporting an error, based on
     * transport success, the body and the FIDO response code.
     */
    @Override
    public void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> data) {

        if (data.isSuccessful()) {

            //Notify the SDK of the authentication outcome.
            FioTransactionResponseResponse relyingPartyResponse = data.getResponse();

            // A successful call with no body reports SERVER_RESPONSE_NOT_FOUND and returns before
            // the SDK is notified, so the SDK gets no result in this case.
            if (relyingPartyResponse == null) {
                if (getOnError() != null) {
                    getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
                }
                return;
            }

            // The SDK is told the outcome before the code is examined, so it hears of failures as
            // well as successes. The code is narrowed to a short for this call.
            FidoManager.getSdk().notifyUafResult(
                    relyingPartyResponse.getFidoAuthenticationResponse(),
                    relyingPartyResponse.getFidoResponseCode().shortValue()
            );

            // The same code as an int drives the switch. For example, 1200 enters the success
            // branch, while any other value, such as 1401, falls to default and is reported with
            // the server's message.
            int responseCode = relyingPartyResponse.getFidoResponseCode().intValue();
            switch (responseCode) {
                // The biometric request and its request id must be both present or both absent. A
                // mix of one present and one absent is treated as a malformed reply.
                case 1200:
                    // Success
                    if (relyingPartyResponse.getFidoBioAuthenticationRequest() == null
                            && relyingPartyResponse.getBioTransactionRequestId() == null) {

                        if (getOnSuccess() != null) {
                            // Nothing comes back from this path, so the success callback receives
                            // null.
                            getOnSuccess().onSuccess(null);
                        }

                    } else if (relyingPartyResponse.getFidoBioAuthenticationRequest() != null
                            && relyingPartyResponse.getBioTransactionRequestId() != null) {

                        // Both fields are present, so a UAF authentication starts. The success
                        // callback is not called here but later, from the follow-up task's
                        // handler.
                        authenticateUaf(
                                relyingPartyResponse.getBioTransactionRequestId(),
                                relyingPartyResponse.getFidoBioAuthenticationRequest());

                    } else {
                        // Exactly one of the two fields is present, so the same error as a missing
                        // body is reported.
                        if (getOnError() != null) {
                            getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
                        }
                    }

                    break;
                default:
                    // Failure
                    if (getOnError() != null) {
                        getOnError().onError(new com.telletro.boc.authapp.model.Error(responseCode,
                                relyingPartyResponse.getFidoResponseMsg()));
                    }
                    break;
            }

        } else {
            // Even on transport failure, if a body came back the SDK is still given its
            // authentication response, with the fixed code 1500 in place of a code from the reply.
            if (data.getResponse() != null) {
                FidoManager.getSdk().notifyUafResult(data.getResponse().getFidoAuthenticationResponse(),
                        (short) 1500);
            }

            // The error carried by the response object is passed on unchanged.
            if (getOnError() != null)
                getOnError().onError(data.getError());
        }
    }

    /**
     * requestId is final so the anonymous SDK callback can capture it. The SDK drives the
     * callbacks below, and only onUafAuthenticationComplete continues the flow.
     */
    private void authenticateUaf(final String requestId, String fidoRequest) {
        //Authenticate with UAF.
        FidoManager.getSdk().authenticate(fidoRequest,
                new IUafAuthenticationCallback() {
                    @Override
                    public void onUafAuthenticationComplete(String fidoResponse) {
                        // Sends the signed response to the server together with the request id
                        // from the reply.
                        sendAuthenticationResponse(requestId, fidoResponse);
                    }

                    @Override
                    public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                        // Converts the SDK error into the app's Error, keeping its code and
                        // message.
                        if (getOnError() != null)
                            getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
                    }

                    @Override
                    public void chooseAccount(AccountInfo[] accountInfo, IChooseAccountCallback chooseAccountCallback) {
                    }

                    // Sets holding more than one authenticator, null sets and authenticators
                    // without an AAID are skipped. For example, with sets [[A,B],[C]] and C having
                    // an AAID, [C] is chosen. At most one of complete or failed is called.
                    @Override
                    public void chooseAuthenticator(Authenticator[][] authenticators,
                                                    IChooseAuthenticatorCallback chooseAuthenticatorCallback) {
                        /*
                         * Picks the first single-authenticator set whose authenticator has an AAID.
                         */
                        boolean foundOne = false;

                        // A null array skips the search and goes straight to the failure branch.
                        if (authenticators != null) {
                            for (Authenticator[] authenticatorSet : authenticators) {
                                if (authenticatorSet != null && authenticatorSet.length == 1) {
                                    Authenticator authenticator = authenticatorSet[0];
                                    if (authenticator != null && authenticator.getAaid() != null) {
                                        chooseAuthenticatorCallback.onChooseAuthenticatorComplete(authenticatorSet);
                                        foundOne = true;
                                        // The break stops after the first match, so
                                        // onChooseAuthenticatorComplete is called only once.
                                        break;
                                    }
                                }
                            }
                        }

                        if (!foundOne) {
                            // Builds a fixed 27-character failure reason with a chain of XORs.
                            // Each element after the first is derived from one set earlier, so the
                            // assignment order must be kept.
                            char[] reason = new char[27];
                            reason[21] = (char) (0xfffff6e0 ^ 0xfffff689);
                            reason[9] = (char) (reason[21] ^ 0x1d);
                            reason[19] = (char) (reason[21] ^ 0x1f);
                            reason[5] = (char) (reason[21] ^ 0x1d);
                            reason[16] = (char) (reason[9] ^ 7);
                            reason[17] = (char) (reason[21] ^ 0x49);
                            reason[20] = (char) (reason[19] ^ 0x17);
                            reason[3] = (char) (reason[21] ^ 0x28);
                            reason[25] = (char) (reason[3] ^ 0x2d);
                            reason[15] = (char) (reason[5] ^ 6);
                            reason[22] = (char) (reason[25] ^ 0);
                            reason[23] = (char) (reason[21] ^ 8);
                            reason[4] = (char) (reason[25] ^ 0x19);
                            reason[1] = (char) (reason[15] ^ 0x1d);
                            reason[26] = (char) (reason[15] ^ 0x17);
                            reason[6] = (char) (reason[23] ^ 9);
                            reason[8] = (char) (reason[22] ^ 2);
                            reason[24] = (char) (reason[1] ^ 0xd);
                            reason[18] = (char) (reason[3] ^ 0);
                            reason[14] = (char) (reason[15] ^ 0x1d);
                            reason[2] = (char) (reason[20] ^ 0x41);
                            reason[13] = (char) (reason[3] ^ 0x35);
                            reason[7] = (char) (reason[5] ^ 0x11);
                            reason[11] = (char) (reason[8] ^ 0xd);
                            reason[10] = (char) (reason[19] ^ 0x1f);
                            reason[0] = (char) (reason[7] ^ 0x2b);
                            reason[12] = (char) (reason[23] ^ 0);
                            chooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(reason).intern());
                        }
                    }

                    @Override
                    public void displayTransaction(Transaction transaction, IDisplayTransactionCallback transactionCallback) {
                        // Delegates to the displayer, which reports the user's decision through
                        // transactionCallback.
                        transactionDisplayer.displayTransaction(transaction, transactionCallback);
                    }

                    @Override
                    public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
                        //Not used for paged UI.
                    }
                });
    }

    /**
     * Builds the follow-up request from the device token, the biometric request id and the signed
     * FIDO response, adds device details, then runs it as a task.
     */
    private void sendAuthenticationResponse(String requestId, String fidoResponse) {

        SoftTokenAuthenticationResponse authRequest = new SoftTokenAuthenticationResponse();
        authRequest.setDeviceToken(getDeviceToken());
        authRequest.setBioAuthenticationRequestId(requestId);
        authRequest.setFidoBioAuthenticationResponse(fidoResponse);
        // DeviceInfo is created first because the setters below reach it through getDeviceInfo().
        authRequest.setDeviceInfo(new DeviceInfo());
        String os;
        // The OS string is a fixed three-character prefix followed by the release. It is empty
        // when the release is null.
        if (Build.VERSION.RELEASE != null) {
            char[] osPrefix = new char[3];
            osPrefix[2] = (char) (0xfffff6b9 ^ 0xfffff6ea);
            osPrefix[1] = (char) (osPrefix[2] ^ 0x1c);
            osPrefix[0] = (char) (osPrefix[2] ^ 0x12);
            os = new String(osPrefix).intern() + Build.VERSION.RELEASE;
        } else {
            os = "";
        }
        authRequest.getDeviceInfo().setOs(os);
        authRequest.getDeviceInfo().setBrand(Build.MANUFACTURER);
        authRequest.getDeviceInfo().setModel(Build.MODEL);

        CreateAuthenticationResponseTask authenticationResponseTask = new CreateAuthenticationResponseTask(authRequest);
        // A new handler reuses this object's callbacks, so the caller's success and error
        // callbacks receive the final server result.
        DefaultCreateAuthenticationResponsePostExecute postExecuteTask = new DefaultCreateAuthenticationResponsePostExecute();
        postExecuteTask.setOnError(getOnError());
        postExecuteTask.setOnSuccess(getOnSuccess());
        authenticationResponseTask.setOnPostExecute(postExecuteTask);
        // Runs the task. Its result arrives in the handler built above, not in this class.
        authenticationResponseTask.execute((Void) null);

    }

    /**
     * The owner must call this so that an activity started by the displayer can return its result
     * to the SDK flow.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        transactionDisplayer.processActivityResult(requestCode, resultCode, data);
    }

    public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess successCallback) {
        this.successCallback = successCallback;
    }

    public void setOnError(IOperationErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess getOnSuccess() {
        return successCallback;
    }

    public IOperationErrorCallback getOnError() {
        return errorCallback;
    }

    public TransactionDisplayer getmTransactionDisplayer() {
        return transactionDisplayer;
    }

    public void setmTransactionDisplayer(TransactionDisplayer mTransactionDisplayer) {
        this.transactionDisplayer = mTransactionDisplayer;
    }

}
