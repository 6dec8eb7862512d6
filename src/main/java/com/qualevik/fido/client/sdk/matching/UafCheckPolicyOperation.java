/*
 * Checks, off the main thread, whether a UAF request's policy can be met by any authenticator in
 * the local store, and reports the outcome through an IUafCheckPolicyCallback. checkPolicy
 * validates its arguments, requires an initialised SdkSession, raises the running flag, stores the
 * callback and starts a PolicyCheckTask. The task parses the request, insists on a single Reg or
 * Auth message, resolves the app ID and asks the UAF manager to match authenticators; every
 * failure is turned into an Error value rather than thrown. On the main thread, onPostExecute
 * hands that Error to onCheckResult, which clears running and calls either
 * onUafCheckPolicyComplete or onUafCheckPolicyFailed on the stored callback. The running, callback
 * and task fields are shared between the outer object and its inner task, so a check must finish
 * or be cancelled before the same instance accepts another.
 */
package com.qualevik.fido.client.sdk.matching;

import app.logging.Logger;
import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafCheckPolicyCallback;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.model.UafRequestWithPolicy;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.auth.store.AuthenticatorStore;

/**
 * One instance serves both the IUafClientOperation and PolicyChecker roles and runs at most one
 * check at a time, gated by the running field; the inner task writes back into this object's
 * fields.
 */
public class UafCheckPolicyOperation implements IUafClientOperation, PolicyChecker {

    /**
     * Set to true just before a task is launched and reset by onCheckResult or onCancelled; while
     * it is true, checkPolicy only logs and returns, and the second caller's callback is never
     * invoked.
     */
    private boolean running = false;
    /**
     * Callback of the check that was accepted last; onCheckResult reads it after the background
     * work, so it must be assigned before task.execute() and is overwritten by each accepted call.
     */
    private IUafCheckPolicyCallback callback;
    /**
     * Task currently launched; onCancelled sets it back to null, while normal completion leaves
     * the finished task referenced until the next accepted call replaces it.
     */
    private PolicyCheckTask task;

    /**
     * Returns true only for a non-null request; a null callback cannot receive a failure, so it is
     * thrown as NullPointerException, while a null request is reported through the callback and
     * yields false, so the caller must not report it a second time.
     */
    private boolean validateRequest(String request, IUafCheckPolicyCallback callbackIn) {

        boolean valid = false;
        char[] chars;
        String msg;

        // The callback is tested first because the null-request branch below needs a callback to
        // report through.
        if (callbackIn == null) {
            // The 27-character exception message is assembled from one seed character and XOR
            // steps; each entry is computed from an entry already set, so these statements must
            // keep their order.
            chars = new char[27];
            chars[17] = (char) (0xffffe2f7 ^ 0xffffe294);
            chars[24] = (char) (chars[17] ^ 0x16);
            chars[18] = (char) (chars[24] ^ 0x1e);
            chars[12] = (char) (chars[17] ^ 2);
            chars[14] = (char) (chars[17] ^ 0xf);
            chars[25] = (char) (chars[17] ^ 0xf);
            chars[22] = (char) (chars[18] ^ 0x4b);
            chars[5] = (char) (chars[17] ^ 0x33);
            chars[15] = (char) (chars[18] ^ 9);
            chars[2] = (char) (chars[5] ^ 0x35);
            chars[11] = (char) (chars[5] ^ 0x13);
            chars[6] = (char) (chars[25] ^ 3);
            chars[21] = (char) (chars[6] ^ 0x1c);
            chars[0] = (char) (chars[2] ^ 6);
            chars[8] = (char) (chars[25] ^ 5);
            chars[7] = (char) (chars[2] ^ 9);
            chars[1] = (char) (chars[24] ^ 0x1d);
            chars[16] = (char) (chars[8] ^ 8);
            chars[20] = (char) (chars[15] ^ 0xb);
            chars[19] = (char) (chars[14] ^ 0x4c);
            chars[23] = (char) (chars[18] ^ 5);
            chars[9] = (char) (chars[18] ^ 8);
            chars[26] = (char) (chars[6] ^ 3);
            chars[10] = (char) (chars[14] ^ 0x15);
            chars[3] = (char) (chars[19] ^ 0x43);
            chars[4] = (char) (chars[20] ^ 2);
            chars[13] = (char) (chars[26] ^ 0);
            msg = new String(chars).intern();
            // Thrown before any field changes, so running stays false, no task starts, and the
            // exception propagates out of checkPolicy to its caller.
            throw new NullPointerException(msg);
        }
        if (request == null) {
            // A missing request is reported with the UNEXPECTED_ERROR code plus a fixed message
            // built below, not with the Error's own message.
            int code = Error.UNEXPECTED_ERROR.getCode();
            chars = new char[19];
            chars[6] = (char) (0x3de0 ^ 0x3d95);
            chars[3] = (char) (chars[6] ^ 0x27);
            chars[1] = (char) (chars[3] ^ 0x33);
            chars[11] = (char) (chars[3] ^ 0x3b);
            chars[16] = (char) (chars[11] ^ 5);
            chars[12] = (char) (chars[1] ^ 0x12);
            chars[18] = (char) (chars[16] ^ 0x42);
            chars[13] = (char) (chars[1] ^ 0x41);
            chars[15] = (char) (chars[3] ^ 0x27);
            chars[2] = (char) (chars[6] ^ 0x13);
            chars[5] = (char) (chars[16] ^ 0x1d);
            chars[14] = (char) (chars[1] ^ 0xf);
            chars[4] = (char) (chars[16] ^ 9);
            chars[9] = (char) (chars[16] ^ 0x18);
            chars[10] = (char) (chars[4] ^ 0x45);
            chars[17] = (char) (chars[11] ^ 5);
            chars[8] = (char) (chars[9] ^ 7);
            chars[7] = (char) (chars[17] ^ 9);
            chars[0] = (char) (chars[14] ^ 0x1b);
            msg = new String(chars).intern();
            // This failure reaches the callback synchronously on the calling thread, before
            // checkPolicy returns, and no task is created.
            callbackIn.onUafCheckPolicyFailed(code, msg);
        } else {
            // Only nullness is checked here; an empty or malformed request string still passes and
            // is rejected later by the background parse.
            valid = true;
        }

        return valid;
    }

    /**
     * Entry point of a check: logs fixed debug messages, then, if no check is running, validates
     * the arguments, requires an initialised session and launches a PolicyCheckTask; failures
     * before launch are reported synchronously, success and later failures arrive asynchronously
     * through the callback.
     */
    @Override
    public void checkPolicy(String request, IFidoSdk.AuthenticatorFilter filter, IUafCheckPolicyCallback callbackIn) {

        // Every step after the seed XORs with 0, so all 26 characters equal the seed character;
        // this line is logged before and after the next message, framing it in the log.
        char[] chars = new char[26];
        chars[2] = (char) (0xffffc344 ^ 0xffffc36e);
        chars[1] = (char) (chars[2] ^ 0);
        chars[6] = (char) (chars[1] ^ 0);
        chars[13] = (char) (chars[1] ^ 0);
        chars[8] = (char) (chars[13] ^ 0);
        chars[20] = (char) (chars[8] ^ 0);
        chars[16] = (char) (chars[20] ^ 0);
        chars[5] = (char) (chars[6] ^ 0);
        chars[24] = (char) (chars[6] ^ 0);
        chars[11] = (char) (chars[16] ^ 0);
        chars[9] = (char) (chars[2] ^ 0);
        chars[21] = (char) (chars[6] ^ 0);
        chars[12] = (char) (chars[20] ^ 0);
        chars[0] = (char) (chars[2] ^ 0);
        chars[10] = (char) (chars[11] ^ 0);
        chars[15] = (char) (chars[10] ^ 0);
        chars[3] = (char) (chars[21] ^ 0);
        chars[4] = (char) (chars[1] ^ 0);
        chars[22] = (char) (chars[3] ^ 0);
        chars[25] = (char) (chars[0] ^ 0);
        chars[7] = (char) (chars[24] ^ 0);
        chars[17] = (char) (chars[4] ^ 0);
        chars[14] = (char) (chars[3] ^ 0);
        chars[18] = (char) (chars[25] ^ 0);
        chars[19] = (char) (chars[5] ^ 0);
        chars[23] = (char) (chars[24] ^ 0);
        String msg = new String(chars).intern();
        Logger.logDebug(msg);

        // Second fixed debug message, built from a seed and a chain of XOR steps in which each
        // entry depends on one assigned earlier.
        char[] chars1 = new char[26];
        chars1[8] = (char) (0xffffc86a ^ 0xffffc829);
        chars1[7] = (char) (chars1[8] ^ 0x63);
        chars1[17] = (char) (chars1[8] ^ 0xa);
        chars1[24] = (char) (chars1[8] ^ 0x11);
        chars1[19] = (char) (chars1[17] ^ 0x10);
        chars1[22] = (char) (chars1[19] ^ 0xd);
        chars1[12] = (char) (chars1[7] ^ 0x6b);
        chars1[21] = (char) (chars1[19] ^ 0xa);
        chars1[13] = (char) (chars1[19] ^ 0x79);
        chars1[15] = (char) (chars1[22] ^ 0x1b);
        chars1[5] = (char) (chars1[8] ^ 2);
        chars1[6] = (char) (chars1[19] ^ 0x1f);
        chars1[20] = (char) (chars1[24] ^ 0x72);
        chars1[10] = (char) (chars1[8] ^ 6);
        chars1[3] = (char) (chars1[21] ^ 0x73);
        chars1[9] = (char) (chars1[21] ^ 0x1b);
        chars1[2] = (char) (chars1[20] ^ 0x6b);
        chars1[25] = (char) (chars1[21] ^ 7);
        chars1[16] = (char) (chars1[21] ^ 0x1f);
        chars1[4] = (char) (chars1[15] ^ 0x1a);
        chars1[11] = (char) (chars1[24] ^ 0x11);
        chars1[1] = (char) (chars1[10] ^ 1);
        chars1[18] = (char) (chars1[22] ^ 0x17);
        chars1[0] = (char) (chars1[2] ^ 0x18);
        chars1[14] = (char) (chars1[1] ^ 0x14);
        chars1[23] = (char) (chars1[12] ^ 0xa);
        String msg2 = new String(chars1).intern();
        Logger.logDebug(msg2);
        // The same framing line as above is logged again to close the block.
        Logger.logDebug(msg);
        // Only an idle instance accepts work; the busy branch at the bottom neither stores nor
        // calls callbackIn.
        if (running == false) {
            // Fixed 35-character debug message logged on the accepted path, before the arguments
            // are validated.
            chars = new char[35];
            chars[8] = (char) (0xffff9bc1 ^ 0xffff9bb2);
            chars[26] = (char) (chars[8] ^ 0x53);
            chars[18] = (char) (chars[26] ^ 0x4e);
            chars[29] = (char) (chars[8] ^ 0x16);
            chars[14] = (char) (chars[18] ^ 0x4e);
            chars[34] = (char) (chars[29] ^ 0x4b);
            chars[21] = (char) (chars[29] ^ 2);
            chars[20] = (char) (chars[14] ^ 0x4e);
            chars[28] = (char) (chars[18] ^ 6);
            chars[9] = (char) (chars[29] ^ 0xe);
            chars[12] = (char) (chars[20] ^ 1);
            chars[2] = (char) (chars[18] ^ 0x17);
            chars[11] = (char) (chars[14] ^ 0x4e);
            chars[25] = (char) (chars[11] ^ 1);
            chars[30] = (char) (chars[18] ^ 0xf);
            chars[16] = (char) (chars[12] ^ 0x1a);
            chars[10] = (char) (chars[25] ^ 0x4f);
            chars[31] = (char) (chars[28] ^ 0xc);
            chars[6] = (char) (chars[28] ^ 0x1c);
            chars[3] = (char) (chars[34] ^ 0x40);
            chars[22] = (char) (chars[9] ^ 0x47);
            chars[19] = (char) (chars[12] ^ 6);
            chars[27] = (char) (chars[2] ^ 0x18);
            chars[32] = (char) (chars[31] ^ 0x4a);
            chars[7] = (char) (chars[32] ^ 0x4f);
            chars[5] = (char) (chars[28] ^ 0x48);
            chars[17] = (char) (chars[8] ^ 0x1d);
            chars[24] = (char) (chars[19] ^ 0xe);
            chars[0] = (char) (chars[32] ^ 0x6f);
            chars[4] = (char) (chars[25] ^ 0xc);
            chars[15] = (char) (chars[11] ^ 0x1c);
            chars[23] = (char) (chars[28] ^ 0x48);
            chars[33] = (char) (chars[10] ^ 0xe);
            chars[13] = (char) (chars[12] ^ 0x1b);
            chars[1] = (char) (chars[15] ^ 1);
            String msg3 = new String(chars).intern();
            Logger.logDebug(msg3);
            // A false result means validateRequest has already sent the failure to the callback; a
            // null callback throws out of this call while running is still false.
            if (validateRequest(request, callbackIn) != false) {
                // An uninitialised session is reported with SDK_NOT_INITIALISED's own code and
                // message, synchronously, and running stays false so the caller may retry once the
                // session is ready.
                boolean initialised = SdkSession.getInstance().isInitialised();
                if (initialised != false) {
                    // running and callback are set before execute() so that a re-entrant
                    // checkPolicy sees the busy flag and onCheckResult finds the callback it must
                    // notify.
                    running = true;
                    callback = callbackIn;
                    // A fresh task is created for every accepted call because an AsyncTask
                    // instance can be executed only once.
                    task = new PolicyCheckTask(request, filter);
                    // AsyncTask runs doInBackground on a worker thread and delivers its result to
                    // onPostExecute on the main thread.
                    task.execute();
                } else {
                    int code = Error.SDK_NOT_INITIALISED.getCode();
                    msg = Error.SDK_NOT_INITIALISED.getMessage();
                    callbackIn.onUafCheckPolicyFailed(code, msg);
                }
            }
        } else {
            // Busy path: a fixed message is logged and the call returns, leaving the running
            // check, its callback and its task untouched.
            chars1 = new char[31];
            chars1[13] = (char) (0x1002 ^ 0x106c);
            chars1[26] = (char) (chars1[13] ^ 6);
            chars1[11] = (char) (chars1[13] ^ 0x1c);
            chars1[0] = (char) (chars1[13] ^ 0x2f);
            chars1[10] = (char) (chars1[26] ^ 0x48);
            chars1[1] = (char) (chars1[0] ^ 0x32);
            chars1[28] = (char) (chars1[1] ^ 0x1d);
            chars1[14] = (char) (chars1[26] ^ 6);
            chars1[20] = (char) (chars1[14] ^ 0xa);
            chars1[4] = (char) (chars1[20] ^ 7);
            chars1[19] = (char) (chars1[20] ^ 0x44);
            chars1[16] = (char) (chars1[1] ^ 0x1d);
            chars1[8] = (char) (chars1[10] ^ 0x53);
            chars1[15] = (char) (chars1[11] ^ 0x1b);
            chars1[3] = (char) (chars1[8] ^ 0x1d);
            chars1[17] = (char) (chars1[15] ^ 0xe);
            chars1[22] = (char) (chars1[19] ^ 0);
            chars1[12] = (char) (chars1[20] ^ 0x11);
            chars1[21] = (char) (chars1[4] ^ 0xc);
            chars1[7] = (char) (chars1[26] ^ 9);
            chars1[23] = (char) (chars1[19] ^ 0x4e);
            chars1[2] = (char) (chars1[7] ^ 0x18);
            chars1[27] = (char) (chars1[0] ^ 0x28);
            chars1[18] = (char) (chars1[4] ^ 0x4f);
            chars1[6] = (char) (chars1[18] ^ 0x58);
            chars1[9] = (char) (chars1[28] ^ 5);
            chars1[30] = (char) (chars1[9] ^ 0x45);
            chars1[5] = (char) (chars1[13] ^ 0x4e);
            chars1[29] = (char) (chars1[3] ^ 9);
            chars1[25] = (char) (chars1[23] ^ 0x1a);
            chars1[24] = (char) (chars1[25] ^ 0x1b);
            msg2 = new String(chars1).intern();
            Logger.logDebug(msg2);
        }
    }

    /**
     * Inner (non-static) class, so its callbacks read and reset the outer running, task and
     * callback fields; the Error it returns encodes the outcome, with NO_ERROR meaning the policy
     * can be satisfied.
     */
    protected class PolicyCheckTask extends AsyncTask<Void, Void, Error> {

        /**
         * Filter passed by the caller, handed on unchanged to authenticator matching.
         */
        private final IFidoSdk.AuthenticatorFilter filter;
        /**
         * Raw request text exactly as the caller supplied it; validateRequest has only ensured it
         * is not null.
         */
        private final String request;

        /**
         * Captures the request and filter so the background thread uses the values that were given
         * when the check was accepted.
         */
        PolicyCheckTask(String reqIn, IFidoSdk.AuthenticatorFilter filter) {
            request = reqIn;
            this.filter = filter;
        }

        /**
         * Never throws to AsyncTask: a UafProcessingException becomes its own Error, any other
         * Throwable becomes UNEXPECTED_ERROR, and reaching the end means NO_ERROR.
         */
        protected Error doInBackground(Void... params) {

            // Fixed prefix for a debug line; the raw request text is appended to it when logged
            // below.
            char[] chars = new char[30];
            chars[13] = (char) (0xffff8959 ^ 0xffff893f);
            chars[0] = (char) (chars[13] ^ 0x25);
            chars[18] = (char) (chars[0] ^ 2);
            chars[4] = (char) (chars[13] ^ 0xd);
            chars[22] = (char) (chars[4] ^ 0xe);
            chars[23] = (char) (chars[22] ^ 0x14);
            chars[19] = (char) (chars[18] ^ 7);
            chars[20] = (char) (chars[13] ^ 0x46);
            chars[29] = (char) (chars[4] ^ 0x4b);
            chars[12] = (char) (chars[13] ^ 0x46);
            chars[8] = (char) (chars[13] ^ 0xa);
            chars[10] = (char) (chars[29] ^ 0x43);
            chars[15] = (char) (chars[18] ^ 0x33);
            chars[7] = (char) (chars[20] ^ 0x4f);
            chars[3] = (char) (chars[7] ^ 0xc);
            chars[25] = (char) (chars[19] ^ 0x23);
            chars[26] = (char) (chars[13] ^ 0x15);
            chars[2] = (char) (chars[25] ^ 0);
            chars[27] = (char) (chars[23] ^ 5);
            chars[24] = (char) (chars[18] ^ 0x34);
            chars[21] = (char) (chars[3] ^ 0x11);
            chars[11] = (char) (chars[29] ^ 0x59);
            chars[28] = (char) (chars[12] ^ 0x1a);
            chars[14] = (char) (chars[20] ^ 0x4f);
            chars[16] = (char) (chars[11] ^ 0x59);
            chars[5] = (char) (chars[11] ^ 0x59);
            chars[1] = (char) (chars[29] ^ 0x48);
            chars[9] = (char) (chars[18] ^ 0x28);
            chars[17] = (char) (chars[9] ^ 0x3c);
            chars[6] = (char) (chars[21] ^ 0x22);
            String msg = new String(chars).intern();
            Logger.logDebug(msg + request);
            Error error = Error.NO_ERROR;
            try {
                // Parses the request as an inbound Request message and returns the decoded
                // messages as an array; parsing failures surface as exceptions caught below.
                UafProtocolMessageBase[] authenticationRequest = UafMessageUtils.validateUafMessage(request, UafMessageUtils.OpDirection.Request, null);
                // Exactly one message is accepted; an array of zero or of two entries leads to a
                // logged error and PROTOCOL_ERROR.
                if (authenticationRequest.length != 1) {

                    // Fixed 46-character error message for the wrong message count, built by the
                    // same seed-and-XOR pattern.
                    char[] chars1 = new char[46];
                    chars1[24] = (char) (0x985 ^ 0x9f6);
                    chars1[40] = (char) (chars1[24] ^ 2);
                    chars1[33] = (char) (chars1[40] ^ 0x51);
                    chars1[13] = (char) (chars1[40] ^ 3);
                    chars1[8] = (char) (chars1[40] ^ 0x1f);
                    chars1[38] = (char) (chars1[24] ^ 1);
                    chars1[36] = (char) (chars1[8] ^ 0xb);
                    chars1[29] = (char) (chars1[38] ^ 1);
                    chars1[22] = (char) (chars1[38] ^ 0x1f);
                    chars1[17] = (char) (chars1[13] ^ 0x52);
                    chars1[19] = (char) (chars1[40] ^ 0x30);
                    chars1[16] = (char) (chars1[33] ^ 0x46);
                    chars1[20] = (char) (chars1[24] ^ 0x35);
                    chars1[10] = (char) (chars1[36] ^ 8);
                    chars1[6] = (char) (chars1[29] ^ 0x17);
                    chars1[15] = (char) (chars1[10] ^ 2);
                    chars1[41] = (char) (chars1[38] ^ 7);
                    chars1[11] = (char) (chars1[29] ^ 0x11);
                    chars1[37] = (char) (chars1[24] ^ 0x53);
                    chars1[27] = (char) (chars1[40] ^ 0x16);
                    chars1[9] = (char) (chars1[29] ^ 6);
                    chars1[12] = (char) (chars1[33] ^ 0x45);
                    chars1[26] = (char) (chars1[10] ^ 0xc);
                    chars1[4] = (char) (chars1[17] ^ 0x4c);
                    chars1[1] = (char) (chars1[16] ^ 8);
                    chars1[5] = (char) (chars1[1] ^ 7);
                    chars1[18] = (char) (chars1[37] ^ 0x75);
                    chars1[25] = (char) (chars1[11] ^ 0x11);
                    chars1[3] = (char) (chars1[24] ^ 0x12);
                    chars1[45] = (char) (chars1[29] ^ 0x5d);
                    chars1[31] = (char) (chars1[13] ^ 0x1b);
                    chars1[43] = (char) (chars1[20] ^ 0x35);
                    chars1[28] = (char) (chars1[20] ^ 0x23);
                    chars1[39] = (char) (chars1[25] ^ 0x16);
                    chars1[34] = (char) (chars1[33] ^ 0x54);
                    chars1[30] = (char) (chars1[29] ^ 0x53);
                    chars1[35] = (char) (chars1[15] ^ 7);
                    chars1[23] = (char) (chars1[9] ^ 0x10);
                    chars1[2] = (char) (chars1[29] ^ 5);
                    chars1[7] = (char) (chars1[35] ^ 0x48);
                    chars1[44] = (char) (chars1[10] ^ 0x19);
                    chars1[21] = (char) (chars1[1] ^ 0x4e);
                    chars1[42] = (char) (chars1[41] ^ 0x10);
                    chars1[14] = (char) (chars1[18] ^ 0x75);
                    chars1[0] = (char) (chars1[44] ^ 0x3d);
                    chars1[32] = (char) (chars1[0] ^ 0x27);
                    msg = new String(chars1).intern();
                    Logger.logError(msg);
                    // Thrown to the catch below, which logs it and returns PROTOCOL_ERROR as the
                    // task result.
                    throw new UafProcessingException(Error.PROTOCOL_ERROR);
                }
                // Picks the preferred entry of the parsed array; every check that follows reads
                // only the entry at this index.
                int mostPreferredMessageIndex = UafMessageUtils.getMostPreferredMessageIndex(authenticationRequest);
                // Only Reg and Auth requests carry a policy to check; any other operation takes
                // the else branch and ends as PROTOCOL_ERROR.
                if (authenticationRequest[mostPreferredMessageIndex].header.op == Operation.Reg ||
                        authenticationRequest[mostPreferredMessageIndex].header.op == Operation.Auth) {
                    // The cast relies on Reg and Auth messages being UafRequestWithPolicy
                    // instances; if one were not, the ClassCastException would land in the
                    // Throwable catch and become UNEXPECTED_ERROR.
                    UafRequestWithPolicy uafMessage = (UafRequestWithPolicy) authenticationRequest[mostPreferredMessageIndex];
                    // The handler registry is configured from this request's header extensions
                    // before matching runs.
                    HandlerRegistry.configure(uafMessage.header.exts);
                    // Holds the app ID handed to matching; for example a header appID of "" has
                    // length 0, so the facet ID derived from the session's context is used
                    // instead.
                    String transaction = null;
                    if ((uafMessage.header.appID == null) || (uafMessage.header.appID.length() == 0)) {
                        transaction = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
                    } else {
                        transaction = uafMessage.header.appID;
                    }
                    // Matches every stored authenticator against the request's policy, the
                    // resolved app ID and the caller's filter; only the size of the result
                    // matters, so one or more matches passes and the matched list is discarded.
                    if (SdkSession.getInstance().getUafManager().matchAuthenticators(
                            AuthenticatorStore.getInstance().getAuthenticators(), uafMessage.policy,
                            transaction, filter, null).getAuthenticators().length == 0) {
                        // Fixed 33-character error message logged before NO_SUITABLE_AUTHENTICATOR
                        // is raised.
                        char[] chars1 = new char[33];
                        chars1[18] = (char) (0xffff9f31 ^ 0xffff9f45);
                        chars1[19] = (char) (chars1[18] ^ 0x1d);
                        chars1[0] = (char) (chars1[19] ^ 0x27);
                        chars1[31] = (char) (chars1[0] ^ 0x2a);
                        chars1[25] = (char) (chars1[0] ^ 0x3d);
                        chars1[12] = (char) (chars1[0] ^ 0x2f);
                        chars1[22] = (char) (chars1[12] ^ 0x15);
                        chars1[21] = (char) (chars1[31] ^ 5);
                        chars1[6] = (char) (chars1[25] ^ 7);
                        chars1[3] = (char) (chars1[31] ^ 0x17);
                        chars1[10] = (char) (chars1[0] ^ 0x2b);
                        chars1[14] = (char) (chars1[18] ^ 0);
                        chars1[17] = (char) (chars1[18] ^ 0x1a);
                        chars1[2] = (char) (chars1[12] ^ 0x41);
                        chars1[26] = (char) (chars1[3] ^ 0x53);
                        chars1[23] = (char) (chars1[18] ^ 0x1b);
                        chars1[16] = (char) (chars1[23] ^ 0xa);
                        chars1[13] = (char) (chars1[26] ^ 0x55);
                        chars1[32] = (char) (chars1[21] ^ 0x4f);
                        chars1[20] = (char) (chars1[14] ^ 0x17);
                        chars1[24] = (char) (chars1[13] ^ 7);
                        chars1[30] = (char) (chars1[19] ^ 7);
                        chars1[27] = (char) (chars1[6] ^ 0x12);
                        chars1[29] = (char) (chars1[12] ^ 0x14);
                        chars1[15] = (char) (chars1[25] ^ 0x1b);
                        chars1[7] = (char) (chars1[14] ^ 0x15);
                        chars1[9] = (char) (chars1[20] ^ 0xf);
                        chars1[5] = (char) (chars1[2] ^ 0x49);
                        chars1[1] = (char) (chars1[0] ^ 0x21);
                        chars1[11] = (char) (chars1[18] ^ 0x54);
                        chars1[4] = (char) (chars1[6] ^ 1);
                        chars1[8] = (char) (chars1[1] ^ 0xd);
                        chars1[28] = (char) (chars1[6] ^ 0x1b);
                        msg = new String(chars1).intern();
                        Logger.logError(msg);
                        // Lets the shared catch turn the missing match into the task's returned
                        // Error.
                        throw new UafProcessingException(Error.NO_SUITABLE_AUTHENTICATOR);
                    }
                } else {
                    // Fixed 23-character prefix; the unsupported operation value is appended to it
                    // before logging, so the log names the op that was rejected.
                    char[] chars1 = new char[23];
                    chars1[3] = (char) (0xffffbd62 ^ 0xffffbd03);
                    chars1[20] = (char) (chars1[3] ^ 0xf);
                    chars1[21] = (char) (chars1[3] ^ 0x5b);
                    chars1[9] = (char) (chars1[20] ^ 0x2f);
                    chars1[22] = (char) (chars1[21] ^ 0x1a);
                    chars1[6] = (char) (chars1[9] ^ 0x25);
                    chars1[13] = (char) (chars1[9] ^ 0x31);
                    chars1[10] = (char) (chars1[13] ^ 0x36);
                    chars1[4] = (char) (chars1[13] ^ 0x1c);
                    chars1[12] = (char) (chars1[13] ^ 0x1f);
                    chars1[14] = (char) (chars1[21] ^ 0x5f);
                    chars1[16] = (char) (chars1[3] ^ 0);
                    chars1[1] = (char) (chars1[13] ^ 0x1e);
                    chars1[7] = (char) (chars1[13] ^ 0x50);
                    chars1[18] = (char) (chars1[20] ^ 7);
                    chars1[8] = (char) (chars1[22] ^ 0x75);
                    chars1[15] = (char) (chars1[20] ^ 0x1c);
                    chars1[11] = (char) (chars1[21] ^ 0x1a);
                    chars1[19] = (char) (chars1[10] ^ 0x29);
                    chars1[5] = (char) (chars1[12] ^ 6);
                    chars1[2] = (char) (chars1[3] ^ 0x17);
                    chars1[17] = (char) (chars1[6] ^ 0x10);
                    chars1[0] = (char) (chars1[22] ^ 0x69);
                    msg = new String(chars1).intern();
                    msg = msg + authenticationRequest[mostPreferredMessageIndex].header.op;
                    Logger.logError(msg);
                    throw new UafProcessingException(Error.PROTOCOL_ERROR);
                }
            } catch (UafProcessingException pe) {

                // Fixed 33-character prefix for the failure log line, built from a seed character
                // and XOR steps.
                char[] chars1 = new char[33];
                chars1[21] = (char) (0xffff8445 ^ 0xffff8420);
                chars1[12] = (char) (chars1[21] ^ 9);
                chars1[27] = (char) (chars1[21] ^ 0x17);
                chars1[32] = (char) (chars1[12] ^ 0x37);
                chars1[6] = (char) (chars1[12] ^ 0x39);
                chars1[15] = (char) (chars1[12] ^ 0x15);
                chars1[16] = (char) (chars1[12] ^ 0x4c);
                chars1[20] = (char) (chars1[15] ^ 0x15);
                chars1[29] = (char) (chars1[16] ^ 0x52);
                chars1[10] = (char) (chars1[16] ^ 0x50);
                chars1[0] = (char) (chars1[21] ^ 0x26);
                chars1[28] = (char) (chars1[20] ^ 3);
                chars1[18] = (char) (chars1[16] ^ 0x41);
                chars1[24] = (char) (chars1[27] ^ 0x52);
                chars1[3] = (char) (chars1[28] ^ 0xc);
                chars1[9] = (char) (chars1[29] ^ 0x52);
                chars1[14] = (char) (chars1[6] ^ 0x36);
                chars1[2] = (char) (chars1[21] ^ 0);
                chars1[31] = (char) (chars1[20] ^ 0x4c);
                chars1[1] = (char) (chars1[20] ^ 4);
                chars1[25] = (char) (chars1[31] ^ 0x65);
                chars1[5] = (char) (chars1[28] ^ 0x4f);
                chars1[23] = (char) (chars1[3] ^ 0x4d);
                chars1[4] = (char) (chars1[29] ^ 0x19);
                chars1[30] = (char) (chars1[21] ^ 0x5f);
                chars1[11] = (char) (chars1[31] ^ 0x4f);
                chars1[7] = (char) (chars1[15] ^ 0x38);
                chars1[26] = (char) (chars1[28] ^ 0x1d);
                chars1[13] = (char) (chars1[12] ^ 5);
                chars1[8] = (char) (chars1[20] ^ 0x2a);
                chars1[17] = (char) (chars1[28] ^ 9);
                chars1[19] = (char) (chars1[10] ^ 0x19);
                chars1[22] = (char) (chars1[17] ^ 2);

                error = pe.getError();
                msg = new String(chars1).intern();
                // The suffix is a single character derived from one XOR of two constants.
                msg = msg + pe.getError() + new String(new char[]{(char) (0x5c1b ^ 0x5c46)}).intern();
                Logger.logError(msg);
                // Returning here skips the final return, so the caller sees the specific error
                // instead of NO_ERROR.
                return error;
            } catch (Throwable t) {
                // Fixed 40-character error message that precedes the stack trace in the log.
                char[] chars1 = new char[40];
                chars1[8] = (char) (0x5381 ^ 0x53ef);
                chars1[39] = (char) (chars1[8] ^ 0x17);
                chars1[7] = (char) (chars1[39] ^ 0x16);
                chars1[1] = (char) (chars1[39] ^ 1);
                chars1[3] = (char) (chars1[7] ^ 0xa);
                chars1[24] = (char) (chars1[7] ^ 0xc);
                chars1[15] = (char) (chars1[8] ^ 0);
                chars1[5] = (char) (chars1[8] ^ 0x1a);
                chars1[12] = (char) (chars1[15] ^ 0x1c);
                chars1[38] = (char) (chars1[3] ^ 6);
                chars1[26] = (char) (chars1[39] ^ 0x1c);
                chars1[16] = (char) (chars1[1] ^ 0x58);
                chars1[35] = (char) (chars1[3] ^ 0xa);
                chars1[27] = (char) (chars1[8] ^ 0xd);
                chars1[33] = (char) (chars1[38] ^ 0x43);
                chars1[20] = (char) (chars1[8] ^ 7);
                chars1[30] = (char) (chars1[27] ^ 0x36);
                chars1[2] = (char) (chars1[27] ^ 0);
                chars1[29] = (char) (chars1[20] ^ 0x49);
                chars1[21] = (char) (chars1[20] ^ 7);
                chars1[4] = (char) (chars1[26] ^ 0x15);
                chars1[23] = (char) (chars1[38] ^ 0x43);
                chars1[34] = (char) (chars1[7] ^ 0x1f);
                chars1[28] = (char) (chars1[20] ^ 2);
                chars1[37] = (char) (chars1[26] ^ 0xc);
                chars1[17] = (char) (chars1[33] ^ 0x44);
                chars1[25] = (char) (chars1[21] ^ 6);
                chars1[31] = (char) (chars1[12] ^ 0x33);
                chars1[11] = (char) (chars1[12] ^ 0x1a);
                chars1[0] = (char) (chars1[1] ^ 0x3d);
                chars1[36] = (char) (chars1[27] ^ 0xf);
                chars1[9] = (char) (chars1[21] ^ 0x4e);
                chars1[14] = (char) (chars1[4] ^ 7);
                chars1[10] = (char) (chars1[0] ^ 0x31);
                chars1[6] = (char) (chars1[24] ^ 0xa);
                chars1[22] = (char) (chars1[9] ^ 0x47);
                chars1[13] = (char) (chars1[8] ^ 1);
                chars1[19] = (char) (chars1[17] ^ 0x16);
                chars1[32] = (char) (chars1[29] ^ 0x66);
                chars1[18] = (char) (chars1[21] ^ 0x1b);
                msg = new String(chars1).intern();
                Logger.logError(msg);
                Logger.logError(Logger.getStackTrace(t));
                return Error.UNEXPECTED_ERROR;
            }
            // Reached only when no branch threw, because every rejecting branch above ends in a
            // throw.
            return Error.NO_ERROR;
        }

        /**
         * Runs on the main thread with the Error from doInBackground and passes it straight on.
         */
        protected void onPostExecute(Error err) {
            onCheckResult(err);
        }

        /**
         * Used instead of onPostExecute when the task is cancelled: it frees the instance for a
         * new check but calls neither callback method, so the caller hears nothing about the
         * cancelled check.
         */
        protected void onCancelled() {
            task = null;
            running = false;
        }

        /**
         * Clears running before notifying, so code inside the callback can start a new check on
         * this instance; the task field is left in place.
         */
        protected void onCheckResult(Error result) {

            running = false;

            // Fixed 29-character debug message logged for every result, success or failure.
            char[] chars = new char[29];
            chars[27] = (char) (0xffffb969 ^ 0xffffb91d);
            chars[7] = (char) (chars[27] ^ 0x35);
            chars[13] = (char) (chars[7] ^ 0x28);
            chars[23] = (char) (chars[7] ^ 0x39);
            chars[18] = (char) (chars[13] ^ 6);
            chars[4] = (char) (chars[23] ^ 0x13);
            chars[21] = (char) (chars[23] ^ 0x58);
            chars[28] = (char) (chars[27] ^ 0x11);
            chars[22] = (char) (chars[23] ^ 0x1d);
            chars[2] = (char) (chars[23] ^ 0x1d);
            chars[14] = (char) (chars[4] ^ 8);
            chars[15] = (char) (chars[7] ^ 0x38);
            chars[19] = (char) (chars[18] ^ 0x1c);
            chars[11] = (char) (chars[27] ^ 0x1b);
            chars[20] = (char) (chars[13] ^ 0x1d);
            chars[3] = (char) (chars[27] ^ 0x17);
            chars[25] = (char) (chars[23] ^ 0x1b);
            chars[9] = (char) (chars[18] ^ 0x4f);
            chars[10] = (char) (chars[23] ^ 8);
            chars[5] = (char) (chars[19] ^ 0x53);
            chars[0] = (char) (chars[27] ^ 0x37);
            chars[24] = (char) (chars[22] ^ 0);
            chars[17] = (char) (chars[27] ^ 4);
            chars[8] = (char) (chars[15] ^ 0x3f);
            chars[1] = (char) (chars[24] ^ 0xd);
            chars[26] = (char) (chars[20] ^ 1);
            chars[12] = (char) (chars[19] ^ 0x1f);
            chars[16] = (char) (chars[25] ^ 0x43);
            chars[6] = (char) (chars[20] ^ 0x21);
            String msg = new String(chars).intern();
            Logger.logDebug(msg);
            // Success is recognised by a code of 0 rather than by comparing the result with
            // NO_ERROR.
            if (result.getCode() == 0) {

                // Fixed 99-character debug message on the success path, assembled by the same
                // seed-and-XOR pattern.
                char[] chars2 = new char[99];
                chars2[59] = (char) (0xffffe180 ^ 0xffffe1e1);
                chars2[88] = (char) (chars2[59] ^ 8);
                chars2[20] = (char) (chars2[59] ^ 2);
                chars2[94] = (char) (chars2[20] ^ 0xf);
                chars2[72] = (char) (chars2[94] ^ 0x18);
                chars2[40] = (char) (chars2[94] ^ 0x4c);
                chars2[86] = (char) (chars2[40] ^ 0x50);
                chars2[83] = (char) (chars2[88] ^ 0x1a);
                chars2[18] = (char) (chars2[83] ^ 6);
                chars2[55] = (char) (chars2[83] ^ 0x1d);
                chars2[45] = (char) (chars2[20] ^ 2);
                chars2[21] = (char) (chars2[88] ^ 0xc);
                chars2[49] = (char) (chars2[72] ^ 0x54);
                chars2[38] = (char) (chars2[18] ^ 0x1b);
                chars2[85] = (char) (chars2[21] ^ 0x15);
                chars2[11] = (char) (chars2[49] ^ 0x4f);
                chars2[47] = (char) (chars2[72] ^ 0x18);
                chars2[58] = (char) (chars2[38] ^ 0xd);
                chars2[50] = (char) (chars2[58] ^ 2);
                chars2[51] = (char) (chars2[11] ^ 0x1a);
                chars2[29] = (char) (chars2[55] ^ 0x1a);
                chars2[36] = (char) (chars2[38] ^ 0x4e);
                chars2[80] = (char) (chars2[11] ^ 7);
                chars2[16] = (char) (chars2[29] ^ 0x54);
                chars2[82] = (char) (chars2[83] ^ 0x53);
                chars2[89] = (char) (chars2[85] ^ 0x15);
                chars2[13] = (char) (chars2[45] ^ 8);
                chars2[69] = (char) (chars2[20] ^ 0x43);
                chars2[73] = (char) (chars2[80] ^ 0xb);
                chars2[4] = (char) (chars2[45] ^ 0xa);
                chars2[65] = (char) (chars2[29] ^ 0x1b);
                chars2[78] = (char) (chars2[80] ^ 0x48);
                chars2[1] = (char) (chars2[69] ^ 0x48);
                chars2[71] = (char) (chars2[11] ^ 0xe);
                chars2[74] = (char) (chars2[58] ^ 0xb);
                chars2[96] = (char) (chars2[85] ^ 0x13);
                chars2[97] = (char) (chars2[18] ^ 0xc);
                chars2[24] = (char) (chars2[47] ^ 9);
                chars2[62] = (char) (chars2[69] ^ 0x52);
                chars2[27] = (char) (chars2[16] ^ 0);
                chars2[41] = (char) (chars2[97] ^ 0xa);
                chars2[32] = (char) (chars2[89] ^ 0);
                chars2[68] = (char) (chars2[41] ^ 0x17);
                chars2[81] = (char) (chars2[41] ^ 0x16);
                chars2[70] = (char) (chars2[80] ^ 5);
                chars2[35] = (char) (chars2[94] ^ 0x18);
                chars2[17] = (char) (chars2[94] ^ 0x1f);
                chars2[23] = (char) (chars2[17] ^ 0x17);
                chars2[95] = (char) (chars2[80] ^ 1);
                chars2[25] = (char) (chars2[17] ^ 0x17);
                chars2[26] = (char) (chars2[16] ^ 0xe);
                chars2[77] = (char) (chars2[18] ^ 0x12);
                chars2[98] = (char) (chars2[32] ^ 0x4b);
                chars2[39] = (char) (chars2[18] ^ 0x10);
                chars2[93] = (char) (chars2[49] ^ 0x4f);
                chars2[60] = (char) (chars2[59] ^ 0x15);
                chars2[92] = (char) (chars2[38] ^ 0x1e);
                chars2[53] = (char) (chars2[71] ^ 9);
                chars2[19] = (char) (chars2[83] ^ 0x10);
                chars2[8] = (char) (chars2[59] ^ 0x27);
                chars2[52] = (char) (chars2[77] ^ 0x13);
                chars2[33] = (char) (chars2[85] ^ 0x11);
                chars2[12] = (char) (chars2[74] ^ 4);
                chars2[66] = (char) (chars2[45] ^ 0x14);
                chars2[0] = (char) (chars2[98] ^ 0x6d);
                chars2[15] = (char) (chars2[89] ^ 0x1c);
                chars2[87] = (char) (chars2[39] ^ 9);
                chars2[57] = (char) (chars2[32] ^ 0xc);
                chars2[7] = (char) (chars2[19] ^ 0x22);
                chars2[44] = (char) (chars2[58] ^ 0x17);
                chars2[46] = (char) (chars2[15] ^ 0x1b);
                chars2[64] = (char) (chars2[52] ^ 0x12);
                chars2[34] = (char) (chars2[65] ^ 0x1c);
                chars2[79] = (char) (chars2[62] ^ 6);
                chars2[3] = (char) (chars2[87] ^ 0xf);
                chars2[43] = (char) (chars2[55] ^ 7);
                chars2[90] = (char) (chars2[52] ^ 0x10);
                chars2[84] = (char) (chars2[50] ^ 0x14);
                chars2[28] = (char) (chars2[97] ^ 0x38);
                chars2[2] = (char) (chars2[16] ^ 0x45);
                chars2[67] = (char) (chars2[89] ^ 0xb);
                chars2[75] = (char) (chars2[62] ^ 0x1b);
                chars2[37] = (char) (chars2[66] ^ 0x1a);
                chars2[31] = (char) (chars2[2] ^ 9);
                chars2[22] = (char) (chars2[3] ^ 6);
                chars2[6] = (char) (chars2[4] ^ 0x3e);
                chars2[5] = (char) (chars2[92] ^ 0x50);
                chars2[14] = (char) (chars2[50] ^ 2);
                chars2[9] = (char) (chars2[47] ^ 0x4c);
                chars2[76] = (char) (chars2[66] ^ 0x1b);
                chars2[48] = (char) (chars2[93] ^ 0xa);
                chars2[91] = (char) (chars2[84] ^ 0x55);
                chars2[30] = (char) (chars2[7] ^ 0x61);
                chars2[61] = (char) (chars2[98] ^ 0x41);
                chars2[54] = (char) (chars2[55] ^ 0xb);
                chars2[56] = (char) (chars2[66] ^ 1);
                chars2[63] = (char) (chars2[72] ^ 0x54);
                chars2[10] = (char) (chars2[9] ^ 0x50);
                chars2[42] = (char) (chars2[22] ^ 0x10);
                String msg2 = new String(chars2).intern();
                Logger.logDebug(msg2);
                // Every step XORs with 0, so all 29 characters equal the seed character; the line
                // is logged before and after the next message, framing it.
                chars2 = new char[29];
                chars2[0] = (char) (0xffffc2d3 ^ 0xffffc2f9);
                chars2[5] = (char) (chars2[0] ^ 0);
                chars2[9] = (char) (chars2[5] ^ 0);
                chars2[23] = (char) (chars2[0] ^ 0);
                chars2[14] = (char) (chars2[23] ^ 0);
                chars2[18] = (char) (chars2[0] ^ 0);
                chars2[22] = (char) (chars2[5] ^ 0);
                chars2[11] = (char) (chars2[14] ^ 0);
                chars2[15] = (char) (chars2[9] ^ 0);
                chars2[19] = (char) (chars2[22] ^ 0);
                chars2[7] = (char) (chars2[15] ^ 0);
                chars2[10] = (char) (chars2[14] ^ 0);
                chars2[13] = (char) (chars2[19] ^ 0);
                chars2[1] = (char) (chars2[11] ^ 0);
                chars2[24] = (char) (chars2[22] ^ 0);
                chars2[25] = (char) (chars2[13] ^ 0);
                chars2[12] = (char) (chars2[10] ^ 0);
                chars2[26] = (char) (chars2[15] ^ 0);
                chars2[21] = (char) (chars2[12] ^ 0);
                chars2[8] = (char) (chars2[5] ^ 0);
                chars2[4] = (char) (chars2[10] ^ 0);
                chars2[27] = (char) (chars2[13] ^ 0);
                chars2[3] = (char) (chars2[25] ^ 0);
                chars2[2] = (char) (chars2[11] ^ 0);
                chars2[20] = (char) (chars2[9] ^ 0);
                chars2[6] = (char) (chars2[3] ^ 0);
                chars2[17] = (char) (chars2[24] ^ 0);
                chars2[28] = (char) (chars2[19] ^ 0);
                chars2[16] = (char) (chars2[7] ^ 0);
                String msg3 = new String(chars2).intern();
                Logger.logDebug(msg3);
                // Fixed 29-character debug message placed between the two framing lines.
                char[] chars3 = new char[29];
                chars3[19] = (char) (0xffffeb66 ^ 0xffffeb3f);
                chars3[22] = (char) (chars3[19] ^ 0x16);
                chars3[10] = (char) (chars3[22] ^ 0xa);
                chars3[5] = (char) (chars3[22] ^ 0xe);
                chars3[3] = (char) (chars3[19] ^ 0x79);
                chars3[9] = (char) (chars3[5] ^ 9);
                chars3[23] = (char) (chars3[19] ^ 0x14);
                chars3[28] = (char) (chars3[5] ^ 4);
                chars3[17] = (char) (chars3[28] ^ 0xc);
                chars3[24] = (char) (chars3[19] ^ 9);
                chars3[1] = (char) (chars3[19] ^ 0x1d);
                chars3[12] = (char) (chars3[5] ^ 0xa);
                chars3[26] = (char) (chars3[1] ^ 1);
                chars3[13] = (char) (chars3[12] ^ 0x6b);
                chars3[27] = (char) (chars3[5] ^ 0x15);
                chars3[14] = (char) (chars3[26] ^ 0x15);
                chars3[15] = (char) (chars3[17] ^ 6);
                chars3[4] = (char) (chars3[28] ^ 0x10);
                chars3[0] = (char) (chars3[1] ^ 0x17);
                chars3[7] = (char) (chars3[10] ^ 0x65);
                chars3[6] = (char) (chars3[9] ^ 0xe);
                chars3[21] = (char) (chars3[1] ^ 7);
                chars3[18] = (char) (chars3[14] ^ 0x13);
                chars3[16] = (char) (chars3[0] ^ 0x1f);
                chars3[11] = (char) (chars3[1] ^ 7);
                chars3[2] = (char) (chars3[6] ^ 0xd);
                chars3[20] = (char) (chars3[21] ^ 0x63);
                chars3[8] = (char) (chars3[18] ^ 0);
                chars3[25] = (char) (chars3[14] ^ 0x1c);
                Logger.logDebug(new String(chars3).intern());
                Logger.logDebug(msg3);
                // Success carries no data; the callback only learns that at least one stored
                // authenticator matched the policy.
                callback.onUafCheckPolicyComplete();
            } else {

                // Fixed 30-character prefix for the failure log line; the error code, a fixed
                // 11-character separator and the Error's message follow it.
                char[] chars1 = new char[30];
                chars1[29] = (char) (0x7cee ^ 0x7cce);
                chars1[20] = (char) (chars1[29] ^ 0x4f);
                chars1[11] = (char) (chars1[29] ^ 0x4f);
                chars1[21] = (char) (chars1[20] ^ 0x1d);
                chars1[22] = (char) (chars1[21] ^ 0x5c);
                chars1[3] = (char) (chars1[11] ^ 0xc);
                chars1[13] = (char) (chars1[29] ^ 0x49);
                chars1[6] = (char) (chars1[21] ^ 0x27);
                chars1[1] = (char) (chars1[3] ^ 0xb);
                chars1[19] = (char) (chars1[20] ^ 0x1d);
                chars1[28] = (char) (chars1[3] ^ 0x59);
                chars1[15] = (char) (chars1[20] ^ 0x16);
                chars1[24] = (char) (chars1[3] ^ 0x20);
                chars1[2] = (char) (chars1[13] ^ 0xc);
                chars1[4] = (char) (chars1[11] ^ 4);
                chars1[25] = (char) (chars1[13] ^ 6);
                chars1[23] = (char) (chars1[15] ^ 0x59);
                chars1[18] = (char) (chars1[29] ^ 0x52);
                chars1[10] = (char) (chars1[25] ^ 0x1f);
                chars1[5] = (char) (chars1[4] ^ 0x4b);
                chars1[16] = (char) (chars1[18] ^ 0x52);
                chars1[9] = (char) (chars1[22] ^ 0xe);
                chars1[8] = (char) (chars1[15] ^ 0x3f);
                chars1[0] = (char) (chars1[5] ^ 0x63);
                chars1[12] = (char) (chars1[29] ^ 0x4c);
                chars1[26] = (char) (chars1[2] ^ 1);
                chars1[7] = (char) (chars1[5] ^ 0x61);
                chars1[27] = (char) (chars1[28] ^ 0x5f);
                chars1[17] = (char) (chars1[12] ^ 9);
                chars1[14] = (char) (chars1[15] ^ 0x1a);
                String msg2 = new String(chars1).intern();
                int code = result.getCode();
                char[] chars2 = new char[11];
                chars2[10] = (char) (0xffffd257 ^ 0xffffd277);
                chars2[3] = (char) (chars2[10] ^ 0x45);
                chars2[5] = (char) (chars2[3] ^ 0x16);
                chars2[7] = (char) (chars2[3] ^ 2);
                chars2[4] = (char) (chars2[10] ^ 0x53);
                chars2[0] = (char) (chars2[3] ^ 0x4b);
                chars2[6] = (char) (chars2[3] ^ 4);
                chars2[8] = (char) (chars2[3] ^ 0);
                chars2[1] = (char) (chars2[7] ^ 0x47);
                chars2[2] = (char) (chars2[5] ^ 0x3e);
                chars2[9] = (char) (chars2[4] ^ 0x49);
                Logger.logError(msg2 + code + new String(chars2).intern() + result.getMessage());
                // The callback receives the code and message of the Error produced by
                // doInBackground, unchanged.
                callback.onUafCheckPolicyFailed(result.getCode(), result.getMessage());
            }
        }
    }
}
