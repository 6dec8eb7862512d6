/*
 * Handles the relying-party reply to a soft-token pre-registration request. It runs the reply's
 * FIDO authentication request through the FIDO SDK, and on success writes the request id and
 * signed FIDO response into the SoftTokenRegRequest set on this object, then hands that request to
 * the success callback. During authentication the SDK asks this object to pick an account, matched
 * against the fio id stored in PrefsStore, and an authenticator, limited to the two AAIDs built in
 * the static initializer. setSoftTokenRegRequest must be called before a successful authentication
 * completes, because completeRegistration writes into that object. Errors from the reply, a
 * missing body or the SDK go to the error callback when one is set.
 */
package com.telletro.boc.sotp.task;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.SoftTokenPreRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegRequest;

import app.context.FidoManager;
import app.context.PrefsStore;

public class DefaultCreatePreRegistrationRequestPostExecute
        implements IRelyingPartyTaskPostExecute<SoftTokenPreRegRequestResponse> {

    /**
     * Receives the filled-in SoftTokenRegRequest once UAF authentication succeeds.
     */
    private ICreateAuthenticationResponseSuccess successCallback;
    private IOperationErrorCallback errorCallback;
    /**
     * Updated in place by completeRegistration, so the object the caller set is the one that gets
     * the new fields.
     */
    private SoftTokenRegRequest softTokenRegRequest;
    /**
     * Holds exactly two entries, fixed at class load and compared case-insensitively in
     * chooseAuthenticator.
     */
    private static final String[] allowedAaids;

    // Accepted authenticator AAIDs.
    static {
        // Each of the two 9-character entries is built by an XOR chain that starts from one
        // constant. The array is stored in the field only after both entries are filled.
        String[] aaids = new String[2];
        char[] first = new char[9];
        first[6] = (char) (0xffff9e09 ^ 0xffff9e3f);
        first[3] = (char) (first[6] ^ 0xf);
        first[2] = (char) (first[3] ^ 9);
        first[7] = (char) (first[6] ^ 6);
        first[1] = (char) (first[6] ^ 2);
        first[0] = (char) (first[1] ^ 0x70);
        first[8] = (char) (first[3] ^ 8);
        first[4] = (char) (first[3] ^ 0x1a);
        first[5] = (char) (first[1] ^ 4);
        // intern returns the canonical String instance for this value.
        aaids[0] = new String(first).intern();
        char[] second = new char[9];
        second[0] = (char) (0x970 ^ 0x934);
        second[3] = (char) (second[0] ^ 0x7d);
        second[5] = (char) (second[0] ^ 0x74);
        second[4] = (char) (second[5] ^ 0x13);
        second[7] = (char) (second[3] ^ 9);
        second[8] = (char) (second[5] ^ 2);
        second[2] = (char) (second[3] ^ 9);
        second[1] = (char) (second[0] ^ 0x70);
        second[6] = (char) (second[4] ^ 0x15);
        aaids[1] = new String(second).intern();
        allowedAaids = aaids;
    }

    public ICreateAuthenticationResponseSuccess getOnSuccess() {
        return successCallback;
    }

    public void setOnSuccess(ICreateAuthenticationResponseSuccess successCallback) {
        this.successCallback = successCallback;
    }

    public IOperationErrorCallback getOnError() {
        return errorCallback;
    }

    public void setOnError(IOperationErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public SoftTokenRegRequest getSoftTokenRegRequest() {
        return softTokenRegRequest;
    }

    public void setSoftTokenRegRequest(SoftTokenRegRequest softTokenRegRequest) {
        this.softTokenRegRequest = softTokenRegRequest;
    }

    /**
     * On a successful reply with a body, it starts UAF authentication, whose callbacks either
     * complete registration or report an error. Otherwise it reports an error at once.
     */
    @Override
    public void onPostExecute(RelyingPartyResponse<SoftTokenPreRegRequestResponse> data) {

        if (data.isSuccessful()) {
            // Declared final so the anonymous callback can read the authentication request id from
            // it later.
            final SoftTokenPreRegRequestResponse soFioPreRegistrationRequestResponse = data.getResponse();

            // A successful call with no body reports SERVER_RESPONSE_NOT_FOUND and never starts
            // authentication.
            if (soFioPreRegistrationRequestResponse == null) {
                if (getOnError() != null) {
                    getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
                }

            } else {
                //Authenticate with UAF.
                FidoManager.getSdk().authenticate(soFioPreRegistrationRequestResponse.getFidoAuthenticationRequest(),
                        new IUafAuthenticationCallback() {
                            @Override
                            public void onUafAuthenticationComplete(String fidoResponse) {
                                // Pairs the request id from the same reply with the signed
                                // response, so the server can match them.
                                completeRegistration(soFioPreRegistrationRequestResponse.getAuthenticationRequestId(),
                                        fidoResponse);

                            }

                            @Override
                            public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                                // Converts the SDK error into the app's Error, keeping its code
                                // and message.
                                if (getOnError() != null)
                                    getOnError().onError(new com.telletro.boc.authapp.model.Error(
                                            error.getCode(), error.getMessage()));

                            }

                            // Each path ends in exactly one call on chooseAccountCallback, either
                            // complete with the first match or failed with a fixed reason.
                            @Override
                            public void chooseAccount(AccountInfo[] accountInfo, IChooseAccountCallback chooseAccountCallback) {
                                /*
                                 * Selects the account whose user name matches the stored fio id.
                                 */
                                String userAccountName = PrefsStore.getStoredFioId();

                                // A blank stored fio id fails account choice at once, before any
                                // account is examined. The return keeps the SDK from getting a
                                // second result.
                                if (PrefsStore.isBlank(userAccountName)) {
                                    // Builds a fixed 53-character reason through chained XORs.
                                    // Each element depends on one set earlier, so the order of
                                    // assignments matters.
                                    char[] reason = new char[53];
                                    reason[42] = (char) (0xffffb102 ^ 0xffffb167);
                                    reason[41] = (char) (reason[42] ^ 0x17);
                                    reason[40] = (char) (reason[42] ^ 0x45);
                                    reason[30] = (char) (reason[41] ^ 0x1d);
                                    reason[5] = (char) (reason[41] ^ 0x1b);
                                    reason[15] = (char) (reason[42] ^ 4);
                                    reason[1] = (char) (reason[30] ^ 1);
                                    reason[12] = (char) (reason[30] ^ 0x1c);
                                    reason[32] = (char) (reason[30] ^ 0x41);
                                    reason[51] = (char) (reason[5] ^ 0x1b);
                                    reason[0] = (char) (reason[51] ^ 0x3b);
                                    reason[17] = (char) (reason[1] ^ 7);
                                    reason[27] = (char) (reason[15] ^ 0);
                                    reason[6] = (char) (reason[30] ^ 0xb);
                                    reason[26] = (char) (reason[6] ^ 9);
                                    reason[50] = (char) (reason[40] ^ 0x45);
                                    reason[28] = (char) (reason[50] ^ 0x11);
                                    reason[46] = (char) (reason[27] ^ 6);
                                    reason[23] = (char) (reason[27] ^ 7);
                                    reason[39] = (char) (reason[40] ^ 0x45);
                                    reason[2] = (char) (reason[30] ^ 0x19);
                                    reason[19] = (char) (reason[5] ^ 7);
                                    reason[33] = (char) (reason[32] ^ 0xe);
                                    reason[34] = (char) (reason[6] ^ 0x34);
                                    reason[20] = (char) (reason[39] ^ 0x45);
                                    reason[11] = (char) (reason[32] ^ 0x47);
                                    reason[44] = (char) (reason[11] ^ 0x1b);
                                    reason[43] = (char) (reason[17] ^ 0x44);
                                    reason[24] = (char) (reason[34] ^ 0x3f);
                                    reason[49] = (char) (reason[17] ^ 0x1d);
                                    reason[8] = (char) (reason[5] ^ 0x3b);
                                    reason[22] = (char) (reason[34] ^ 0x3e);
                                    reason[4] = (char) (reason[24] ^ 3);
                                    reason[16] = (char) (reason[28] ^ 0);
                                    reason[10] = (char) (reason[41] ^ 0x15);
                                    reason[48] = (char) (reason[1] ^ 0x1d);
                                    reason[7] = (char) (reason[23] ^ 0x46);
                                    reason[35] = (char) (reason[42] ^ 9);
                                    reason[29] = (char) (reason[20] ^ 0x49);
                                    reason[36] = (char) (reason[29] ^ 0xc);
                                    reason[37] = (char) (reason[44] ^ 0x13);
                                    reason[47] = (char) (reason[27] ^ 8);
                                    reason[18] = (char) (reason[1] ^ 1);
                                    reason[13] = (char) (reason[32] ^ 0x5a);
                                    reason[25] = (char) (reason[50] ^ 0x17);
                                    reason[31] = (char) (reason[44] ^ 0x1c);
                                    reason[38] = (char) (reason[49] ^ 7);
                                    reason[21] = (char) (reason[34] ^ 0x19);
                                    reason[45] = (char) (reason[51] ^ 0x17);
                                    reason[52] = (char) (reason[28] ^ 0x5a);
                                    reason[3] = (char) (reason[44] ^ 0x13);
                                    reason[14] = (char) (reason[29] ^ 0x1b);
                                    reason[9] = (char) (reason[7] ^ 0x45);
                                    chooseAccountCallback.onChooseAccountFailed(new String(reason).intern());
                                    return;
                                }

                                // A null accountInfo skips the search and reaches the no-match
                                // failure below.
                                if (accountInfo != null) {
                                    for (AccountInfo account : accountInfo) {
                                        // The match ignores case, so a stored "Alice" matches an
                                        // account named "alice". Null entries are skipped, and a
                                        // null user name never matches because equalsIgnoreCase
                                        // returns false for null. The first match wins.
                                        if (account != null && userAccountName.equalsIgnoreCase(account.getUserName())) {
                                            chooseAccountCallback.onChooseAccountComplete(account);
                                            // The return keeps the no-match failure below from
                                            // also being sent.
                                            return;
                                        }
                                    }
                                }

                                // Reason passed when no account matched the stored fio id, built
                                // char by char.
                                char[] reason = new char[21];
                                // This is reached only when no account matched, including when
                                // accountInfo is null or empty. Each later element is derived from
                                // one set before it.
                                reason[15] = (char) (0xffffafc4 ^ 0xffffafad);
                                reason[14] = (char) (reason[15] ^ 8);
                                reason[7] = (char) (reason[15] ^ 0x1c);
                                reason[18] = (char) (reason[15] ^ 0xb);
                                reason[5] = (char) (reason[7] ^ 0x16);
                                reason[0] = (char) (reason[18] ^ 0x2c);
                                reason[2] = (char) (reason[7] ^ 0x55);
                                reason[12] = (char) (reason[18] ^ 0x23);
                                reason[19] = (char) (reason[7] ^ 0x19);
                                reason[6] = (char) (reason[15] ^ 6);
                                reason[13] = (char) (reason[18] ^ 0x14);
                                reason[3] = (char) (reason[13] ^ 0x37);
                                reason[11] = (char) (reason[12] ^ 0x61);
                                reason[20] = (char) (reason[6] ^ 0xa);
                                reason[1] = (char) (reason[18] ^ 0xd);
                                reason[16] = (char) (reason[5] ^ 0xf);
                                reason[4] = (char) (reason[15] ^ 0xa);
                                reason[9] = (char) (reason[12] ^ 0x35);
                                reason[8] = (char) (reason[16] ^ 2);
                                reason[17] = (char) (reason[20] ^ 4);
                                reason[10] = (char) (reason[2] ^ 0x53);
                                chooseAccountCallback.onChooseAccountFailed(new String(reason).intern());
                            }

                            // Only sets holding exactly one authenticator are considered, and the
                            // first whose AAID equals an allowed entry, ignoring case, is chosen.
                            // For example, with sets [[X,Y],[Z]], only Z is checked.
                            @Override
                            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback chooseAuthenticatorCallback) {
                                /*
                                 * Only authenticators from the allowed AAID list are accepted.
                                 */
                                boolean foundOne = false;

                                if (authenticators != null) {
                                    for (Authenticator[] authenticatorSet : authenticators) {
                                        // Sets of any other size are skipped without looking at
                                        // their authenticators.
                                        if (authenticatorSet.length == 1) {
                                            Authenticator authenticator = authenticatorSet[0];
                                            String aaid = authenticator.getAaid();
                                            for (String allowedAaid : allowedAaids) {
                                                // A null AAID never matches, since equalsIgnoreCase
                                                // returns false for null.
                                                if (allowedAaid.equalsIgnoreCase(aaid)) {
                                                    chooseAuthenticatorCallback.onChooseAuthenticatorComplete(authenticatorSet);
                                                    foundOne = true;
                                                    // This break only leaves the inner loop over allowed
                                                    // AAIDs. The check below then leaves the outer loop,
                                                    // so completion is signalled once.
                                                    break;
                                                }
                                            }

                                            if (foundOne) {
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (!foundOne) {
                                    // No allowed authenticator was found, so a fixed 27-character
                                    // reason, built by chained XORs in a set order, is sent to the
                                    // failure callback.
                                    char[] reason = new char[27];
                                    reason[8] = (char) (0xffffc843 ^ 0xffffc82d);
                                    reason[13] = (char) (reason[8] ^ 0x1a);
                                    reason[22] = (char) (reason[8] ^ 2);
                                    reason[15] = (char) (reason[13] ^ 6);
                                    reason[23] = (char) (reason[22] ^ 0xd);
                                    reason[12] = (char) (reason[22] ^ 0xd);
                                    reason[6] = (char) (reason[22] ^ 4);
                                    reason[26] = (char) (reason[22] ^ 9);
                                    reason[14] = (char) (reason[8] ^ 1);
                                    reason[5] = (char) (reason[26] ^ 0x11);
                                    reason[10] = (char) (reason[22] ^ 5);
                                    reason[2] = (char) (reason[5] ^ 0x54);
                                    reason[20] = (char) (reason[2] ^ 0x41);
                                    reason[17] = (char) (reason[15] ^ 0x52);
                                    reason[3] = (char) (reason[23] ^ 0x20);
                                    reason[1] = (char) (reason[5] ^ 0x1b);
                                    reason[7] = (char) (reason[6] ^ 0xd);
                                    reason[18] = (char) (reason[13] ^ 0x35);
                                    reason[24] = (char) (reason[20] ^ 3);
                                    reason[25] = (char) (reason[18] ^ 0x2d);
                                    reason[4] = (char) (reason[22] ^ 0x19);
                                    reason[16] = (char) (reason[13] ^ 7);
                                    reason[9] = (char) (reason[17] ^ 0x54);
                                    reason[19] = (char) (reason[12] ^ 0x17);
                                    reason[21] = (char) (reason[1] ^ 6);
                                    reason[0] = (char) (reason[18] ^ 0xf);
                                    reason[11] = (char) (reason[24] ^ 1);
                                    chooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(reason).intern());
                                }
                            }

                            @Override
                            public void displayTransaction(Transaction transaction, IDisplayTransactionCallback transactionCallback) {
                                //Transaction is not displayed for pre-registration
                            }

                            @Override
                            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
                                //Not used for paged UI.
                            }

                        });
            }

        } else {
            if (getOnError() != null) {
                getOnError().onError(data.getError());
            }
        }

    }

    /**
     * Writes both values into the stored request and passes that same instance on. Without a
     * success callback, the request is still updated but nobody is notified.
     */
    private void completeRegistration(String authenticationRequestId, String fidoAuthenticationResponse) {
        softTokenRegRequest.setAuthenticationRequestId(authenticationRequestId);
        softTokenRegRequest.setFidoAuthenticationResponse(fidoAuthenticationResponse);

        if (getOnSuccess() != null) {
            getOnSuccess().onSuccess(softTokenRegRequest);
        }

    }

    /**
     * Implemented by callers to receive the registration request after the FIDO fields have been
     * filled in.
     */
    public interface ICreateAuthenticationResponseSuccess {
        void onSuccess(SoftTokenRegRequest softTokenRegRequest);
    }

}
