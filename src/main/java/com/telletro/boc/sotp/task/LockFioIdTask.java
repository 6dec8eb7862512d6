/*
 * Locks a soft-token fio id through a FIDO UAF authentication round trip, then clears the local
 * registration. process sends the wrapped request to the server helper on a background task and
 * waits for the reply. When the reply carries both a FIDO request and a request id,
 * runAuthentication passes the request to the SDK. The SDK callbacks choose the account that
 * matches the stored fio id and a single authenticator with a known AAID, then post the signed
 * response back through the helper. lockResponse is the state shared across these steps, and
 * refreshRegistration, reached from several callbacks, re-enrols, deregisters and ends in
 * clearSession.
 */
package com.telletro.boc.sotp.task;

import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.telletro.boc.authapp.exception.CommunicationsException;
import com.telletro.boc.authapp.exception.ServerError;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponseResponse;

import app.context.PrefsStore;
import app.context.FidoManager;
import auth.fingerprint.KeyStoreHelper;

import java.util.concurrent.ExecutionException;

/**
 * Each instance holds the one request built by its constructor, so process should be called on it
 * only after construction.
 */
public class LockFioIdTask {

    /**
     * Set once in the constructor and not reassigned in the shown code; process sends it only when
     * it is non-null.
     */
    private fidoid request;
    /**
     * Null until process gets a usable server reply. It then carries the request id and the FIDO
     * message from process through runAuthentication to the completion callback. The
     * authentication failure callback sets it back to null.
     */
    private SoftTokenLockFioIdResponse lockResponse;
    private final String lookupKey;
    // Authenticator AAIDs accepted when choosing an authenticator
    private final static String[] knownAaids;

    static {
        // Each char array is filled from one seed slot through chains of XOR steps, and every step
        // reads only slots set above it. Reordering these lines would therefore read unset zero
        // chars and change the result. Because the array has exactly two entries,
        // chooseAuthenticator compares each candidate with two values.
        String[] aaids = new String[2];
        char[] firstAaid = new char[9];
        firstAaid[2] = (char) (0x7640 ^ 0x7670);
        firstAaid[7] = (char) (firstAaid[2] ^ 0);
        firstAaid[8] = (char) (firstAaid[7] ^ 1);
        firstAaid[5] = (char) (firstAaid[2] ^ 0);
        firstAaid[3] = (char) (firstAaid[2] ^ 9);
        firstAaid[4] = (char) (firstAaid[2] ^ 0x13);
        firstAaid[1] = (char) (firstAaid[3] ^ 0xd);
        firstAaid[0] = (char) (firstAaid[2] ^ 0x74);
        firstAaid[6] = (char) (firstAaid[8] ^ 7);
        aaids[0] = new String(firstAaid).intern();
        char[] secondAaid = new char[9];
        secondAaid[5] = (char) (0xfffffc06 ^ 0xfffffc36);
        secondAaid[1] = (char) (secondAaid[5] ^ 4);
        secondAaid[2] = (char) (secondAaid[5] ^ 0);
        secondAaid[3] = (char) (secondAaid[5] ^ 9);
        secondAaid[8] = (char) (secondAaid[1] ^ 6);
        secondAaid[6] = (char) (secondAaid[5] ^ 6);
        secondAaid[0] = (char) (secondAaid[8] ^ 0x76);
        secondAaid[4] = (char) (secondAaid[3] ^ 0x1a);
        secondAaid[7] = (char) (secondAaid[0] ^ 0x74);
        aaids[1] = new String(secondAaid).intern();
        // The static field is assigned only after both entries are built, so it is never seen half
        // filled.
        knownAaids = aaids;
    }

    /**
     * The constructor builds lookupKey with the same seed-and-XOR pattern used elsewhere in the
     * class, then wraps the caller's string in a fidoid as the request. The caller's string is not
     * checked here.
     */
    public LockFioIdTask(String authenticationRequest) {
        char[] lookupKeyChars = new char[9];
        lookupKeyChars[0] = (char) (0xffff9ab5 ^ 0xffff9ad0);
        lookupKeyChars[8] = (char) (lookupKeyChars[0] ^ 0x15);
        lookupKeyChars[6] = (char) (lookupKeyChars[0] ^ 0x2a);
        lookupKeyChars[4] = (char) (lookupKeyChars[0] ^ 0x17);
        lookupKeyChars[5] = (char) (lookupKeyChars[0] ^ 0);
        lookupKeyChars[3] = (char) (lookupKeyChars[8] ^ 0x20);
        lookupKeyChars[1] = (char) (lookupKeyChars[6] ^ 0x21);
        lookupKeyChars[2] = (char) (lookupKeyChars[5] ^ 6);
        lookupKeyChars[7] = (char) (lookupKeyChars[2] ^ 0x17);
        lookupKey = new String(lookupKeyChars).intern();
        this.request = new fidoid (authenticationRequest);
    }

    /**
     * The caller sees this as a synchronous call, because execute().get() blocks the calling
     * thread until the background work returns. Every failure path ends quietly with nothing
     * returned and no callback fired.
     */
    public void process(){
        if (request!=null){
            try {
                SoftTokenLockFioIdRequestResponse response = new AsyncTask<Void, Void, SoftTokenLockFioIdRequestResponse>() {
                    @Override
                    protected SoftTokenLockFioIdRequestResponse doInBackground(Void... params) {
                        try {
                            // Communication and server errors are printed and turned into null.
                            // process then treats them the same as an empty reply and stops.
                            return FidoManager.getHelper().requestSoftTokenFioLock(request);
                        } catch (CommunicationsException e) {
                            e.printStackTrace();
                        } catch (ServerError e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute().get();
                if (response!=null){
                    // Both values must be non-null and non-empty; otherwise lockResponse is left
                    // unchanged and authentication never starts. For example, a reply with a FIDO
                    // request but an empty request id stops here.
                    if (response.getFidoAuthenticationRequest()!=null
                            && response.getFidoAuthenticationRequest().length()>0
                            && response.getAuthenticationRequestId()!=null
                            && response.getAuthenticationRequestId().length()>0){
                        // The server's FIDO request is stored in the field named for the response.
                        // onUafAuthenticationComplete later overwrites that field with the
                        // client's signed response, so the same slot carries the message in both
                        // directions.
                        lockResponse = new SoftTokenLockFioIdResponse();
                        lockResponse.setFidoAuthenticationResponse(response.getFidoAuthenticationRequest());
                        lockResponse.setAuthenticationRequestId(response.getAuthenticationRequestId());
                        // This call must come after lockResponse is filled, because
                        // runAuthentication reads the FIDO request from it.
                        runAuthentication();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the SDK authentication with the stored FIDO request; results come back through the
     * callback methods below. Account and authenticator selection are made here without user
     * interaction, and both completion and failure lead to refreshRegistration.
     */
    private void runAuthentication(){
        FidoManager.getSdk().authenticate(lockResponse.getFidoAuthenticationResponse(),new IUafAuthenticationCallback() {
            // Left empty, so nothing is done with the paged authenticator list.
            @Override
            public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {

            }

            @Override
            public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback dialog) {
                // The stored fio id is compared with each account's user name ignoring case. The
                // first non-null account that matches is chosen and the method returns.
                String storedFioId = PrefsStore.getStoredFioId();
                if (PrefsStore.isBlank(storedFioId)) {
                    char[] blankChars = new char[53];
                    blankChars[3] = (char) (0xffff9881 ^ 0xffff98e0);
                    blankChars[39] = (char) (blankChars[3] ^ 4);
                    blankChars[51] = (char) (blankChars[3] ^ 0x13);
                    blankChars[44] = (char) (blankChars[51] ^ 0);
                    blankChars[9] = (char) (blankChars[3] ^ 4);
                    blankChars[34] = (char) (blankChars[51] ^ 0x22);
                    blankChars[17] = (char) (blankChars[3] ^ 8);
                    blankChars[28] = (char) (blankChars[39] ^ 0x11);
                    blankChars[43] = (char) (blankChars[3] ^ 0x4c);
                    blankChars[2] = (char) (blankChars[3] ^ 0x17);
                    blankChars[16] = (char) (blankChars[28] ^ 0);
                    blankChars[46] = (char) (blankChars[17] ^ 0xe);
                    blankChars[14] = (char) (blankChars[51] ^ 0);
                    blankChars[49] = (char) (blankChars[44] ^ 6);
                    blankChars[20] = (char) (blankChars[49] ^ 0x54);
                    blankChars[6] = (char) (blankChars[14] ^ 0x16);
                    blankChars[38] = (char) (blankChars[6] ^ 0x17);
                    blankChars[22] = (char) (blankChars[14] ^ 0x1c);
                    blankChars[29] = (char) (blankChars[14] ^ 0x1b);
                    blankChars[33] = (char) (blankChars[44] ^ 0x52);
                    blankChars[25] = (char) (blankChars[49] ^ 6);
                    blankChars[23] = (char) (blankChars[28] ^ 0x12);
                    blankChars[42] = (char) (blankChars[46] ^ 2);
                    blankChars[36] = (char) (blankChars[43] ^ 0x48);
                    blankChars[30] = (char) (blankChars[44] ^ 0x1d);
                    blankChars[26] = (char) (blankChars[2] ^ 0x1b);
                    blankChars[41] = (char) (blankChars[29] ^ 0x1b);
                    blankChars[12] = (char) (blankChars[46] ^ 0x14);
                    blankChars[0] = (char) (blankChars[38] ^ 0x3a);
                    blankChars[31] = (char) (blankChars[25] ^ 0x1c);
                    blankChars[27] = (char) (blankChars[42] ^ 4);
                    blankChars[48] = (char) (blankChars[43] ^ 0x5e);
                    blankChars[21] = (char) (blankChars[0] ^ 0);
                    blankChars[32] = (char) (blankChars[12] ^ 0x5d);
                    blankChars[40] = (char) (blankChars[9] ^ 0x45);
                    blankChars[8] = (char) (blankChars[9] ^ 0x37);
                    blankChars[45] = (char) (blankChars[23] ^ 3);
                    blankChars[1] = (char) (blankChars[39] ^ 0xb);
                    blankChars[4] = (char) (blankChars[41] ^ 0x1e);
                    blankChars[24] = (char) (blankChars[8] ^ 0x3d);
                    blankChars[19] = (char) (blankChars[17] ^ 7);
                    blankChars[37] = (char) (blankChars[0] ^ 0x28);
                    blankChars[13] = (char) (blankChars[14] ^ 6);
                    blankChars[52] = (char) (blankChars[13] ^ 0x5a);
                    blankChars[5] = (char) (blankChars[31] ^ 7);
                    blankChars[7] = (char) (blankChars[32] ^ 0xe);
                    blankChars[50] = (char) (blankChars[7] ^ 0x45);
                    blankChars[18] = (char) (blankChars[20] ^ 0x4f);
                    blankChars[10] = (char) (blankChars[27] ^ 6);
                    blankChars[15] = (char) (blankChars[14] ^ 0x13);
                    blankChars[11] = (char) (blankChars[14] ^ 0x1b);
                    blankChars[47] = (char) (blankChars[20] ^ 0x49);
                    blankChars[35] = (char) (blankChars[46] ^ 0xb);
                    // A blank stored fio id is reported to the dialog as a failure.
                    dialog.onChooseAccountFailed(new String(blankChars).intern());
                    // This path returns without calling refreshRegistration, unlike the no-match
                    // path below.
                    return;
                }
                // A null account array is handled like an array with no match and falls through to
                // the refresh and failure report.
                if (accounts!=null){
                    for (AccountInfo accountInfo : accounts){
                        // For example, with a stored id of abc and accounts [null, ABC], the null
                        // entry is skipped and ABC is chosen because case is ignored.
                        if (accountInfo!=null && storedFioId.equalsIgnoreCase(accountInfo.getUserName())){
                            dialog.onChooseAccountComplete(accountInfo);
                            return;
                        }
                    }
                }
                // When no account matches, registration is refreshed before the failure is
                // reported to the dialog, so the local data is already being cleared when the SDK
                // learns of the failure.
                refreshRegistration();
                char[] noMatchChars = new char[21];
                noMatchChars[16] = (char) (0xffff9c0e ^ 0xffff9c62);
                noMatchChars[17] = (char) (noMatchChars[16] ^ 0xd);
                noMatchChars[0] = (char) (noMatchChars[17] ^ 0x2f);
                noMatchChars[20] = (char) (noMatchChars[0] ^ 0x2b);
                noMatchChars[7] = (char) (noMatchChars[0] ^ 0x3b);
                noMatchChars[1] = (char) (noMatchChars[16] ^ 3);
                noMatchChars[4] = (char) (noMatchChars[16] ^ 0xf);
                noMatchChars[3] = (char) (noMatchChars[16] ^ 0x2d);
                noMatchChars[10] = (char) (noMatchChars[4] ^ 0x10);
                noMatchChars[19] = (char) (noMatchChars[7] ^ 0x19);
                noMatchChars[11] = (char) (noMatchChars[19] ^ 0x4c);
                noMatchChars[15] = (char) (noMatchChars[10] ^ 0x1a);
                noMatchChars[13] = (char) (noMatchChars[4] ^ 0x15);
                noMatchChars[8] = (char) (noMatchChars[11] ^ 0x4e);
                noMatchChars[9] = (char) (noMatchChars[15] ^ 0x1d);
                noMatchChars[12] = (char) (noMatchChars[9] ^ 0x35);
                noMatchChars[14] = (char) (noMatchChars[20] ^ 4);
                noMatchChars[2] = (char) (noMatchChars[8] ^ 0x4e);
                noMatchChars[6] = (char) (noMatchChars[12] ^ 0x2e);
                noMatchChars[18] = (char) (noMatchChars[12] ^ 0x23);
                noMatchChars[5] = (char) (noMatchChars[13] ^ 0x15);
                // The failure text is built with the same seed-and-XOR pattern as the other fixed
                // strings.
                dialog.onChooseAccountFailed(new String(noMatchChars).intern());
            }

            @Override
            public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback dialog) {
                // Sets are scanned in order and the first qualifying set wins. For example, with
                // sets [A], [B, C] and [D], where A has an unknown AAID and D a known one, [A] is
                // rejected, [B, C] is skipped for its size and [D] is chosen.
                if (authenticators!=null){
                    for (Authenticator[] authenticator: authenticators) {
                        // Only sets with exactly one authenticator are considered; empty sets and
                        // sets of two or more are skipped before index 0 is read.
                        if (authenticator.length!=1) {
                            continue;
                        }
                        String aaid = authenticator[0].getAaid();
                        for (String aggree : knownAaids){
                            // The AAID is compared with each of the two known values, ignoring
                            // case, and the whole set is returned on the first match.
                            if (aggree.equalsIgnoreCase(aaid)){
                                dialog.onChooseAuthenticatorComplete(authenticator);
                                return;
                            }
                        }
                    }
                }
                // If no set qualifies, or the array is null, registration is refreshed and the
                // dialog is then told selection failed.
                refreshRegistration();
                char[] noMatchChars = new char[27];
                noMatchChars[6] = (char) (0xffff9a07 ^ 0xffff9a6f);
                noMatchChars[0] = (char) (noMatchChars[6] ^ 0x26);
                noMatchChars[25] = (char) (noMatchChars[0] ^ 0x22);
                noMatchChars[24] = (char) (noMatchChars[25] ^ 0xe);
                noMatchChars[14] = (char) (noMatchChars[24] ^ 0xd);
                noMatchChars[11] = (char) (noMatchChars[25] ^ 0xf);
                noMatchChars[26] = (char) (noMatchChars[25] ^ 9);
                noMatchChars[4] = (char) (noMatchChars[24] ^ 0x17);
                noMatchChars[2] = (char) (noMatchChars[4] ^ 0x55);
                noMatchChars[1] = (char) (noMatchChars[4] ^ 0x1a);
                noMatchChars[17] = (char) (noMatchChars[14] ^ 0x4f);
                noMatchChars[18] = (char) (noMatchChars[11] ^ 0x22);
                noMatchChars[20] = (char) (noMatchChars[1] ^ 0xe);
                noMatchChars[13] = (char) (noMatchChars[6] ^ 0x1c);
                noMatchChars[19] = (char) (noMatchChars[18] ^ 0x37);
                noMatchChars[8] = (char) (noMatchChars[2] ^ 0x4e);
                noMatchChars[15] = (char) (noMatchChars[13] ^ 6);
                noMatchChars[21] = (char) (noMatchChars[19] ^ 0x1f);
                noMatchChars[12] = (char) (noMatchChars[20] ^ 0);
                noMatchChars[23] = (char) (noMatchChars[15] ^ 0x13);
                noMatchChars[10] = (char) (noMatchChars[12] ^ 8);
                noMatchChars[5] = (char) (noMatchChars[6] ^ 0x1c);
                noMatchChars[3] = (char) (noMatchChars[8] ^ 0x2f);
                noMatchChars[22] = (char) (noMatchChars[4] ^ 0x19);
                noMatchChars[16] = (char) (noMatchChars[18] ^ 0x32);
                noMatchChars[9] = (char) (noMatchChars[6] ^ 0x1c);
                noMatchChars[7] = (char) (noMatchChars[22] ^ 9);
                dialog.onChooseAuthenticatorFailed(new String(noMatchChars).intern());
            }

            // Left empty, so the callback is neither used nor answered here.
            @Override
            public void displayTransaction(Transaction transaction, IDisplayTransactionCallback iDisplayTransactionCallback) {

            }

            @Override
            public void onUafAuthenticationComplete(String fidoAuthenticationResponse) {
                lockResponse.setFidoAuthenticationResponse(fidoAuthenticationResponse);
                try {
                    if (lockResponse!=null){
                        // As in process, execute().get() blocks this callback's thread until the
                        // server call returns.
                        SoftTokenLockFioIdResponseResponse response = new AsyncTask<Void, Void, SoftTokenLockFioIdResponseResponse>() {
                            @Override
                            protected SoftTokenLockFioIdResponseResponse doInBackground(Void... params) {
                                try {
                                    // Communication and server errors become null, so the SDK is
                                    // not notified, but refreshRegistration still runs below.
                                    return FidoManager.getHelper().lockSoftTokenFioId(lockResponse);
                                } catch (CommunicationsException e) {
                                    e.printStackTrace();
                                } catch (ServerError e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        }.execute().get();
                        if (response!=null){
                            // The server's FIDO response and code are passed back to the SDK, and
                            // the boxed code is narrowed with shortValue. If the server returned
                            // nothing, this step is skipped.
                            FidoManager.getSdk().notifyUafResult(response.getFidoAuthenticationResponse(), response.getFidoResponseCode().shortValue());
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // This runs after the lock call whether it succeeded, returned null or failed, so
                // a completed authentication is always followed by re-enrolment and
                // deregistration.
                refreshRegistration();
            }

            @Override
            public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
                // The pending lock data is dropped before the refresh, so lockResponse no longer
                // holds the server request once authentication has failed.
                lockResponse = null;
                refreshRegistration();
            }
        });
    }

    /**
     * Re-enrols with the stored fio id and app id, then deregisters using a message built
     * from stored values. A failed reenrol is only logged and the following steps still run. Each
     * path ends in clearSession, either directly or from the deregistration callback.
     */
    private void refreshRegistration(){
        // Only a UafProcessingException from reenrol is caught; it is printed, and the
        // deregistration steps below still run.
        try {
            IFidoSdk sdk = FidoManager.getSdk();
            // The first argument to reenrol is a fixed string built with the seed-and-XOR pattern.
            char[] reenrolChars = new char[9];
            reenrolChars[4] = (char) (0x43ee ^ 0x43cd);
            reenrolChars[6] = (char) (reenrolChars[4] ^ 0x10);
            reenrolChars[8] = (char) (reenrolChars[4] ^ 0x11);
            reenrolChars[0] = (char) (reenrolChars[8] ^ 0x76);
            reenrolChars[5] = (char) (reenrolChars[4] ^ 0x13);
            reenrolChars[2] = (char) (reenrolChars[5] ^ 0);
            reenrolChars[7] = (char) (reenrolChars[4] ^ 0x13);
            reenrolChars[3] = (char) (reenrolChars[0] ^ 0x7d);
            reenrolChars[1] = (char) (reenrolChars[7] ^ 4);
            // Re-enrolment uses the stored fio id and app id read at this moment, before
            // clearSession resets them.
            sdk.reenrol(new String(reenrolChars).intern(),PrefsStore.getStoredFioId(),PrefsStore.getStoredAppId());
        } catch (UafProcessingException e) {
            e.printStackTrace();
        }
        // Without a stored key id the deregistration message is not built, so local state is
        // cleared at once and deregister is never called.
        if (PrefsStore.isBlank(PrefsStore.getStoredKeyId())){
            clearSession();
            return;
        }
        // This array and the three that follow hold the fixed pieces of the deregistration
        // message. Each is filled from its own seed slot, and the assignment order must be kept
        // because later slots read earlier ones.
        char[] head = new char[62];
        head[28] = (char) (0xffffd8fb ^ 0xffffd8d7);
        head[17] = (char) (head[28] ^ 0x16);
        head[11] = (char) (head[17] ^ 0x41);
        head[38] = (char) (head[17] ^ 0x47);
        head[7] = (char) (head[28] ^ 0x49);
        head[33] = (char) (head[11] ^ 0x14);
        head[60] = (char) (head[28] ^ 0x16);
        head[18] = (char) (head[7] ^ 0x1e);
        head[29] = (char) (head[7] ^ 0x47);
        head[39] = (char) (head[17] ^ 0x16);
        head[51] = (char) (head[33] ^ 0x4d);
        head[44] = (char) (head[51] ^ 0x18);
        head[1] = (char) (head[39] ^ 0x57);
        head[37] = (char) (head[1] ^ 0x4b);
        head[14] = (char) (head[33] ^ 0x1f);
        head[41] = (char) (head[29] ^ 0x4d);
        head[35] = (char) (head[18] ^ 0x59);
        head[30] = (char) (head[28] ^ 0x41);
        head[10] = (char) (head[41] ^ 0x55);
        head[32] = (char) (head[28] ^ 0x42);
        head[4] = (char) (head[30] ^ 8);
        head[15] = (char) (head[32] ^ 0x18);
        head[20] = (char) (head[38] ^ 0x10);
        head[31] = (char) (head[28] ^ 0x45);
        head[34] = (char) (head[31] ^ 0x1b);
        head[12] = (char) (head[28] ^ 0xe);
        head[52] = (char) (head[12] ^ 0xe);
        head[43] = (char) (head[32] ^ 0x4c);
        head[19] = (char) (head[4] ^ 0x47);
        head[2] = (char) (head[28] ^ 0xe);
        head[61] = (char) (head[11] ^ 0x59);
        head[50] = (char) (head[31] ^ 0xe);
        head[0] = (char) (head[2] ^ 0x79);
        head[6] = (char) (head[12] ^ 0x46);
        head[46] = (char) (head[52] ^ 0x68);
        head[16] = (char) (head[29] ^ 0);
        head[25] = (char) (head[32] ^ 0x4c);
        head[47] = (char) (head[35] ^ 0x47);
        head[8] = (char) (head[7] ^ 0x17);
        head[56] = (char) (head[61] ^ 0x52);
        head[42] = (char) (head[31] ^ 0x19);
        head[27] = (char) (head[31] ^ 0x58);
        head[48] = (char) (head[42] ^ 2);
        head[54] = (char) (head[43] ^ 0x43);
        head[49] = (char) (head[20] ^ 8);
        head[26] = (char) (head[47] ^ 0x5f);
        head[58] = (char) (head[4] ^ 0x21);
        head[40] = (char) (head[30] ^ 0x4f);
        head[53] = (char) (head[56] ^ 0x52);
        head[9] = (char) (head[50] ^ 0x45);
        head[3] = (char) (head[40] ^ 0x4a);
        head[55] = (char) (head[37] ^ 0x40);
        head[5] = (char) (head[55] ^ 0x11);
        head[45] = (char) (head[42] ^ 0x52);
        head[57] = (char) (head[42] ^ 0x39);
        head[59] = (char) (head[30] ^ 0x4f);
        head[22] = (char) (head[40] ^ 0x48);
        head[21] = (char) (head[34] ^ 0x13);
        head[36] = (char) (head[46] ^ 0x7e);
        head[24] = (char) (head[5] ^ 0x13);
        head[23] = (char) (head[44] ^ 0x55);
        head[13] = (char) (head[2] ^ 0x57);
        // This is the fixed piece that goes between the stored app id and the stored AAID in the
        // message.
        char[] afterString = new char[30];
        afterString[8] = (char) (0xffff976d ^ 0xffff9708);
        afterString[18] = (char) (afterString[8] ^ 0x47);
        afterString[23] = (char) (afterString[18] ^ 0x43);
        afterString[7] = (char) (afterString[23] ^ 9);
        afterString[12] = (char) (afterString[23] ^ 2);
        afterString[17] = (char) (afterString[12] ^ 0x10);
        afterString[2] = (char) (afterString[8] ^ 0x49);
        afterString[4] = (char) (afterString[12] ^ 2);
        afterString[6] = (char) (afterString[2] ^ 0x58);
        afterString[10] = (char) (afterString[18] ^ 0x56);
        afterString[0] = (char) (afterString[4] ^ 0x43);
        afterString[3] = (char) (afterString[0] ^ 0);
        afterString[26] = (char) (afterString[18] ^ 0x46);
        afterString[5] = (char) (afterString[6] ^ 1);
        afterString[27] = (char) (afterString[26] ^ 0x46);
        afterString[13] = (char) (afterString[18] ^ 0x43);
        afterString[22] = (char) (afterString[17] ^ 0x51);
        afterString[14] = (char) (afterString[26] ^ 0x10);
        afterString[1] = (char) (afterString[13] ^ 0x1c);
        afterString[28] = (char) (afterString[7] ^ 0x52);
        afterString[24] = (char) (afterString[3] ^ 0x43);
        afterString[21] = (char) (afterString[17] ^ 8);
        afterString[20] = (char) (afterString[14] ^ 0x2f);
        afterString[16] = (char) (afterString[0] ^ 0x50);
        afterString[19] = (char) (afterString[28] ^ 0);
        afterString[29] = (char) (afterString[8] ^ 0x47);
        afterString[15] = (char) (afterString[3] ^ 0x4d);
        afterString[9] = (char) (afterString[17] ^ 0x1d);
        afterString[25] = (char) (afterString[1] ^ 0x14);
        afterString[11] = (char) (afterString[4] ^ 8);
        // This is the fixed piece that goes between the stored AAID and the stored key id.
        char[] afterCode = new char[11];
        afterCode[3] = (char) (0xffffdde7 ^ 0xffffdd8c);
        afterCode[6] = (char) (afterCode[3] ^ 0x22);
        afterCode[2] = (char) (afterCode[6] ^ 0x6b);
        afterCode[7] = (char) (afterCode[6] ^ 0xd);
        afterCode[4] = (char) (afterCode[6] ^ 0x2c);
        afterCode[1] = (char) (afterCode[3] ^ 0x47);
        afterCode[0] = (char) (afterCode[2] ^ 0);
        afterCode[8] = (char) (afterCode[4] ^ 0x47);
        afterCode[10] = (char) (afterCode[3] ^ 0x49);
        afterCode[9] = (char) (afterCode[10] ^ 0x18);
        afterCode[5] = (char) (afterCode[10] ^ 0x5b);
        // This is the closing piece appended after the stored key id.
        char[] tail = new char[5];
        tail[3] = (char) (0x2332 ^ 0x234f);
        tail[0] = (char) (tail[3] ^ 0x5f);
        tail[2] = (char) (tail[0] ^ 0x7f);
        tail[4] = (char) (tail[0] ^ 0x7f);
        tail[1] = (char) (tail[0] ^ 0x5f);
        // Fixed pieces and stored values alternate here: app id, then AAID, then key id,
        // each followed by a fixed piece. Changing the order changes the message passed to
        // deregister. Because this is Java string concatenation, a null stored value would appear
        // as the text null.
        String regKey = new String(head).intern()+
        PrefsStore.getStoredAppId()+
        new String(afterString).intern()+
        PrefsStore.getStoredAaid()+
        new String(afterCode).intern()+
        PrefsStore.getStoredKeyId()+
        new String(tail).intern();
        // Local state is cleared whether deregistration succeeds or fails
        FidoManager.getSdk().deregister(regKey, new IUafDeregistrationCallback() {
            // On success, local state is wiped through clearSession.
            @Override
            public void onUafDeregistrationComplete() {
                clearSession();
            }

            @Override
            public void onUafDeregistrationFailed(int fidoResponseCode, String fidoDeregistrationResponse) {
                // On failure, the response code and text are ignored and the same wipe runs, so
                // the outcome of deregistration does not affect the local result.
                clearSession();
            }
        });
    }

    /**
     * Wipes local state: stored fields are set to null, the numeric field is set to -1, two
     * keystore entries are deleted and one app-private file is removed. It runs after
     * deregistration whether that succeeded or failed, and also when no key id is stored.
     */
    private void clearSession(){
        // The stored identifiers are cleared before the keystore entries and file are removed.
        // Because the fio id is nulled here, a later chooseAccount would take its blank branch.
        PrefsStore.setStoredFioId(null);
        PrefsStore.setStoredKeyId(null);
        PrefsStore.setStoredPasscodeKeyId(null);
        PrefsStore.setStoredAppId(null);
        PrefsStore.setStoredAaid(null);
        // -1 is written here instead of null because this setter takes a number.
        PrefsStore.setStoredOfflineAttemptCount(-1);
        PrefsStore.setStoredBlacklistedAuthType(null);
        // The names of the two keystore entries are built with the seed-and-XOR pattern and passed
        // to KeyStoreHelper.deleteKey one after the other.
        char[] firstKey = new char[12];
        firstKey[0] = (char) (0xffff844e ^ 0xffff841e);
        firstKey[11] = (char) (firstKey[0] ^ 9);
        firstKey[8] = (char) (firstKey[0] ^ 0xf);
        firstKey[5] = (char) (firstKey[0] ^ 2);
        firstKey[9] = (char) (firstKey[5] ^ 0x19);
        firstKey[1] = (char) (firstKey[11] ^ 0x16);
        firstKey[3] = (char) (firstKey[1] ^ 0x1f);
        firstKey[6] = (char) (firstKey[3] ^ 3);
        firstKey[10] = (char) (firstKey[0] ^ 0x15);
        firstKey[7] = (char) (firstKey[11] ^ 0x18);
        firstKey[4] = (char) (firstKey[10] ^ 0x1a);
        firstKey[2] = (char) (firstKey[6] ^ 7);
        KeyStoreHelper.deleteKey(new String(firstKey).intern());
        char[] secondKey = new char[10];
        secondKey[2] = (char) (0x761f ^ 0x7640);
        secondKey[0] = (char) (secondKey[2] ^ 0x10);
        secondKey[3] = (char) (secondKey[0] ^ 0x1d);
        secondKey[8] = (char) (secondKey[0] ^ 0xa);
        secondKey[4] = (char) (secondKey[0] ^ 0x1c);
        secondKey[6] = (char) (secondKey[2] ^ 0);
        secondKey[5] = (char) (secondKey[8] ^ 4);
        secondKey[9] = (char) (secondKey[3] ^ 0xb);
        secondKey[7] = (char) (secondKey[5] ^ 0xa);
        secondKey[1] = (char) (secondKey[9] ^ 0xd);
        KeyStoreHelper.deleteKey(new String(secondKey).intern());
        // Context.deleteFile removes a file from the app's private storage and returns false if
        // the file is absent. That result is ignored, so running the wipe twice is harmless.
        char[] fileName = new char[9];
        fileName[0] = (char) (0x3116 ^ 0x3173);
        fileName[7] = (char) (fileName[0] ^ 0x11);
        fileName[6] = (char) (fileName[0] ^ 0x2a);
        fileName[5] = (char) (fileName[0] ^ 0);
        fileName[2] = (char) (fileName[0] ^ 6);
        fileName[3] = (char) (fileName[5] ^ 0x35);
        fileName[1] = (char) (fileName[0] ^ 0xb);
        fileName[4] = (char) (fileName[1] ^ 0x1c);
        fileName[8] = (char) (fileName[0] ^ 0x15);
        FidoManager.getAppContext().deleteFile(new String(fileName).intern());
    }

}
