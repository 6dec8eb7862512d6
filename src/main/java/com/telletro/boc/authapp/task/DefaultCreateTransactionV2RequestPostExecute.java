/*
 * Handles the result of the task that fetches a transaction request. On success it runs the
 * returned FIDO authentication request through the SDK: the account is picked by the stored fio
 * id, and an authenticator is picked only when a group holds exactly one authenticator whose AAID
 * is in aaidList. The SDK's response is posted back through CreateTransactionResponseTask, whose
 * DefaultCreateTransactionV2ResponsePostExecute receives this object's device token, callbacks and
 * transaction displayer. Failures at each stage go to the error callback, and only when one is
 * set. The setters must be called before onPostExecute runs, because the values are copied when
 * the response is submitted.
 */
package com.telletro.boc.authapp.task;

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
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.DefaultCreateTransactionV2ResponsePostExecute.ICreateAuthenticationV2ResponseSuccess;

import app.context.FidoManager;
import app.context.PrefsStore;

public class DefaultCreateTransactionV2RequestPostExecute implements
        IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> {

    // AAIDs of the authenticators that may be picked automatically.
    private static final String[] aaidList;
    /**
     * Never used here for display; it is only handed on to the response handler in
     * submitTransactionResponse.
     */
    private TransactionDisplayer transactionDisplayer;
    /**
     * Receives null when the server sends an empty authentication request; otherwise it is passed
     * on to the response handler.
     */
    private ICreateAuthenticationV2ResponseSuccess successCallback;
    private IOperationErrorCallback errorCallback;
    /**
     * Copied into both the outgoing FioTransactionResponse and the response handler.
     */
    private String deviceToken;

    static {
        // Fills aaidList with two nine-character strings. Every character after the first one
        // assigned in each array is an XOR of a character set earlier, so the statement order
        // cannot change.
        String[] aaids = new String[2];
        char[] cs = new char[9];
        cs[3] = (char) (0xffff9bee ^ 0xffff9bd7);
        cs[0] = (char) (cs[3] ^ 0x7d);
        cs[1] = (char) (cs[0] ^ 0x70);
        cs[2] = (char) (cs[3] ^ 9);
        cs[8] = (char) (cs[3] ^ 8);
        cs[5] = (char) (cs[1] ^ 4);
        cs[6] = (char) (cs[5] ^ 6);
        cs[7] = (char) (cs[5] ^ 0);
        cs[4] = (char) (cs[3] ^ 0x1a);
        // Interning is not needed for the lookup, because chooseAuthenticator compares with
        // equalsIgnoreCase rather than reference equality.
        aaids[0] = new String(cs).intern();
        char[] cs1 = new char[9];
        cs1[4] = (char) (0x7586 ^ 0x75a5);
        cs1[1] = (char) (cs1[4] ^ 0x17);
        cs1[3] = (char) (cs1[1] ^ 0xd);
        cs1[7] = (char) (cs1[1] ^ 4);
        cs1[5] = (char) (cs1[1] ^ 4);
        cs1[6] = (char) (cs1[3] ^ 0xf);
        cs1[8] = (char) (cs1[6] ^ 4);
        cs1[2] = (char) (cs1[4] ^ 0x13);
        cs1[0] = (char) (cs1[1] ^ 0x70);
        aaids[1] = new String(cs1).intern();
        aaidList = aaids;
    }

    /**
     * Wraps the SDK's authentication response with the device token and the server's transaction
     * request id, then starts the follow-up task whose result goes to
     * DefaultCreateTransactionV2ResponsePostExecute.
     */
    private void submitTransactionResponse(String transactionRequestId, String fidoResponse) {
        FioTransactionResponse request = new FioTransactionResponse();
        request.setDeviceToken(getDeviceToken());
        request.setAuthenticationRequestId(transactionRequestId);
        request.setFidoAuthenticationResponse(fidoResponse);

        CreateTransactionResponseTask task = new CreateTransactionResponseTask(request);
        // A new handler is built for each submission and given the references held at this moment,
        // so a setter called on this object afterwards does not reach it.
        DefaultCreateTransactionV2ResponsePostExecute callback = new
                DefaultCreateTransactionV2ResponsePostExecute();
        callback.setOnError(getOnError());
        callback.setOnSuccess(getOnSuccess());
        callback.setmTransactionDisplayer(getmTransactionDisplayer());
        callback.setDeviceToken(getDeviceToken());
        task.setOnPostExecute(callback);
        // The task takes no input through execute; the request object was already passed to its
        // constructor.
        task.execute((Void) null);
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

    @Override
    public void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> taskResult) {
        // An unsuccessful task skips the SDK entirely and forwards the task's own error object.
        if (taskResult.isSuccessful()) {
            final FioTransactionRequestResponse response = taskResult.getResponse();
            // A successful task with no body is reported as SERVER_RESPONSE_NOT_FOUND, and nothing
            // further happens.
            if (response == null) {
                if (getOnError() != null) {
                    getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
                }
                return;
            }

            // A non-null but empty request string means no FIDO step is required, so success is
            // reported with null. A null request string is not caught here and goes to
            // authenticate as it is.
            if (response.getFidoAuthenticationRequest() != null &&
                    response.getFidoAuthenticationRequest().isEmpty()) {
                getOnSuccess().onSuccess(null);
                return;
            }

            // Do the fido authentication.
            FidoManager.getSdk().authenticate(response.getFidoAuthenticationRequest(),
                    new IUafAuthenticationCallback() {
                        @Override
                        public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback) {
                            // Picks the account whose user name equals the stored fio id, ignoring
                            // case. A blank stored fio id, null accounts or no match all end in
                            // onChooseAccountFailed.
                            String storedUserName = PrefsStore.getStoredFioId();
                            // isBlank decides the case, so a stored id made only of whitespace, if
                            // isBlank treats it as blank, also fails here before any account is
                            // looked at.
                            if (PrefsStore.isBlank(storedUserName)) {
                                // Builds the failure message for a missing stored fio id. Each
                                // character depends on one set earlier, so the assignments cannot
                                // be reordered.
                                char[] cs = new char[53];
                                // Seeds the chain from one constant XOR; all 52 other characters
                                // derive from this one directly or through others.
                                cs[48] = (char) (0x3913 ^ 0x3960);
                                cs[45] = (char) (cs[48] ^ 0x16);
                                cs[21] = (char) (cs[45] ^ 0x2c);
                                cs[47] = (char) (cs[45] ^ 0xc);
                                cs[28] = (char) (cs[48] ^ 7);
                                cs[33] = (char) (cs[28] ^ 0x54);
                                cs[49] = (char) (cs[21] ^ 0x3d);
                                cs[34] = (char) (cs[45] ^ 0x35);
                                cs[20] = (char) (cs[47] ^ 0x49);
                                cs[16] = (char) (cs[20] ^ 0x54);
                                cs[2] = (char) (cs[33] ^ 0x56);
                                cs[51] = (char) (cs[33] ^ 0x52);
                                cs[5] = (char) (cs[20] ^ 0x49);
                                cs[1] = (char) (cs[21] ^ 0x27);
                                cs[30] = (char) (cs[2] ^ 0x19);
                                cs[35] = (char) (cs[33] ^ 0x4c);
                                cs[4] = (char) (cs[30] ^ 3);
                                cs[39] = (char) (cs[33] ^ 0x45);
                                cs[6] = (char) (cs[45] ^ 1);
                                cs[44] = (char) (cs[33] ^ 0x52);
                                cs[41] = (char) (cs[28] ^ 6);
                                cs[0] = (char) (cs[28] ^ 0x3d);
                                cs[32] = (char) (cs[51] ^ 0x5c);
                                cs[10] = (char) (cs[28] ^ 0x13);
                                cs[36] = (char) (cs[44] ^ 0x17);
                                cs[14] = (char) (cs[49] ^ 6);
                                cs[19] = (char) (cs[48] ^ 0x1d);
                                cs[24] = (char) (cs[6] ^ 0xb);
                                cs[17] = (char) (cs[6] ^ 0xd);
                                cs[38] = (char) (cs[36] ^ 0x16);
                                cs[8] = (char) (cs[24] ^ 0x3d);
                                cs[29] = (char) (cs[6] ^ 0xd);
                                cs[50] = (char) (cs[1] ^ 0xb);
                                cs[12] = (char) (cs[49] ^ 7);
                                cs[27] = (char) (cs[49] ^ 0x15);
                                cs[3] = (char) (cs[16] ^ 0x15);
                                cs[26] = (char) (cs[2] ^ 0x1b);
                                cs[42] = (char) (cs[29] ^ 0xc);
                                cs[22] = (char) (cs[29] ^ 7);
                                cs[7] = (char) (cs[12] ^ 0x53);
                                cs[13] = (char) (cs[0] ^ 0x3d);
                                cs[46] = (char) (cs[21] ^ 0x2e);
                                cs[43] = (char) (cs[39] ^ 0x48);
                                cs[18] = (char) (cs[2] ^ 0x19);
                                cs[37] = (char) (cs[2] ^ 0x17);
                                cs[23] = (char) (cs[42] ^ 3);
                                cs[11] = (char) (cs[3] ^ 8);
                                cs[15] = (char) (cs[12] ^ 0x12);
                                cs[25] = (char) (cs[41] ^ 0);
                                cs[9] = (char) (cs[33] ^ 0x45);
                                cs[40] = (char) (cs[2] ^ 0x56);
                                cs[31] = (char) (cs[47] ^ 7);
                                cs[52] = (char) (cs[38] ^ 0x5d);
                                callback.onChooseAccountFailed(new String(cs).intern());
                                return;
                            }

                            // A null accounts array falls through to the no-match failure below
                            // instead of throwing.
                            if (accounts != null) {
                                for (AccountInfo info : accounts) {
                                    // The stored fio id is known to be non-blank here. Null entries
                                    // are skipped, and the first matching account wins even if
                                    // later ones also match.
                                    if (info != null && storedUserName.equalsIgnoreCase(info.getUserName())) {
                                        callback.onChooseAccountComplete(info);
                                        return;
                                    }
                                }
                            }
                            // Builds the 21-character message passed when the stored id is
                            // non-blank but no account matched, including when accounts is null.
                            char[] cs = new char[21];
                            cs[18] = (char) (0x393c ^ 0x395e);
                            cs[2] = (char) (cs[18] ^ 0x42);
                            cs[11] = (char) (cs[18] ^ 0x42);
                            cs[4] = (char) (cs[2] ^ 0x43);
                            cs[14] = (char) (cs[2] ^ 0x41);
                            cs[15] = (char) (cs[14] ^ 8);
                            cs[6] = (char) (cs[2] ^ 0x4f);
                            cs[8] = (char) (cs[14] ^ 0xf);
                            cs[5] = (char) (cs[11] ^ 0x43);
                            cs[17] = (char) (cs[11] ^ 0x41);
                            cs[20] = (char) (cs[15] ^ 0xc);
                            cs[10] = (char) (cs[20] ^ 0x16);
                            cs[1] = (char) (cs[20] ^ 0xa);
                            cs[19] = (char) (cs[15] ^ 5);
                            cs[0] = (char) (cs[15] ^ 0x27);
                            cs[16] = (char) (cs[1] ^ 3);
                            cs[7] = (char) (cs[18] ^ 0x17);
                            cs[13] = (char) (cs[18] ^ 0x14);
                            cs[9] = (char) (cs[0] ^ 0x3a);
                            cs[12] = (char) (cs[0] ^ 0xf);
                            cs[3] = (char) (cs[9] ^ 0x35);
                            callback.onChooseAccountFailed(new String(cs).intern());
                        }

                        // Answers the SDK with exactly one callback: complete for the first
                        // qualifying group, or failed if no group qualifies.
                        @Override
                        public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
                            // Only picking up authenticator when there is only one option available.
                            if (authenticators != null) {
                                for (Authenticator[] std : authenticators) {
                                    // Groups offering more than one authenticator are skipped even
                                    // if one of them has a listed AAID. For example, with [[A, B],
                                    // [C]] where only C's AAID is in aaidList, [C] is chosen; with
                                    // only [[A, C]], selection fails.
                                    if (std.length == 1) {
                                        // A null AAID cannot match, because equalsIgnoreCase
                                        // returns false for a null argument.
                                        String aaid = std[0].getAaid();
                                        // Case is ignored, so an AAID differing from a list entry
                                        // only in letter case still matches.
                                        for (String availableId : aaidList) {
                                            if (availableId.equalsIgnoreCase(aaid)) {
                                                callback.onChooseAuthenticatorComplete(std);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            // Builds the 27-character message passed when no single-authenticator
                            // group carries a listed AAID, or when authenticators is null.
                            char[] cs = new char[27];
                            cs[12] = (char) (0xfffff877 ^ 0xfffff816);
                            cs[2] = (char) (cs[12] ^ 0x41);
                            cs[16] = (char) (cs[2] ^ 0x53);
                            cs[9] = (char) (cs[2] ^ 0x54);
                            cs[3] = (char) (cs[16] ^ 0x32);
                            cs[0] = (char) (cs[12] ^ 0x2f);
                            cs[18] = (char) (cs[0] ^ 0xf);
                            cs[25] = (char) (cs[9] ^ 0x18);
                            cs[21] = (char) (cs[0] ^ 0x27);
                            cs[4] = (char) (cs[3] ^ 0x34);
                            cs[19] = (char) (cs[0] ^ 0x38);
                            cs[23] = (char) (cs[25] ^ 0xd);
                            cs[24] = (char) (cs[21] ^ 0xb);
                            cs[17] = (char) (cs[23] ^ 0x41);
                            cs[8] = (char) (cs[3] ^ 0x2f);
                            cs[10] = (char) (cs[21] ^ 0);
                            cs[14] = (char) (cs[17] ^ 0x4f);
                            cs[20] = (char) (cs[4] ^ 0x14);
                            cs[1] = (char) (cs[12] ^ 0xe);
                            cs[6] = (char) (cs[14] ^ 7);
                            cs[15] = (char) (cs[2] ^ 0x52);
                            cs[22] = (char) (cs[18] ^ 0x2d);
                            cs[11] = (char) (cs[10] ^ 0xa);
                            cs[13] = (char) (cs[21] ^ 0x1d);
                            cs[26] = (char) (cs[2] ^ 0x45);
                            cs[5] = (char) (cs[25] ^ 0x18);
                            cs[7] = (char) (cs[22] ^ 9);
                            callback.onChooseAuthenticatorFailed(new String(cs).intern());
                        }

                        // The SDK's display callback is never invoked here, and the stored
                        // transactionDisplayer is not consulted.
                        @Override
                        public void displayTransaction(Transaction transaction,
                                                       IDisplayTransactionCallback callback) {
                            // Not doing anything here.
                        }

                        @Override
                        public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) {

                        }

                        // The server's transaction request id is read from the response captured
                        // by the enclosing method, so the final local is required.
                        @Override
                        public void onUafAuthenticationComplete(String fidoAuthenticationResponse) {
                            // Hands the next stage to a new task; this handler reports neither
                            // success nor error itself on this path.
                            submitTransactionResponse(response.getTransactionRequestId(),
                                    fidoAuthenticationResponse);
                        }

                        @Override
                        public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                            // The SDK's error is converted into the app's Error type with the same
                            // code and message, and is dropped when no error callback is set.
                            if (getOnError() != null) {
                                getOnError().onError(new Error(error.getCode(), error.getMessage()));
                            }
                        }
                    });
        } else {
            // Passes the task's error through unchanged rather than mapping it to a FIDO error.
            if (getOnError() != null) {
                getOnError().onError(taskResult.getError());
            }
        }
    }

    /**
     * The setters only store references. Call them before the task completes, since
     * submitTransactionResponse reads the fields at that point.
     */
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
}
