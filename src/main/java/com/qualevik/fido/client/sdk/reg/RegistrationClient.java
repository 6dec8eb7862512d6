/*
 * Runs a UAF registration request in two phases and reports the outcome through a wrapped caller
 * callback. The public entry points reject a null callback, then startRegistration drops the call
 * if a run is already active, requires a non-null message and an initialised SdkSession, rebuilds
 * the per-run AuthenticatorSession and launches RegistrationTask. The task parses the message off
 * the main thread, fills the session with the chosen request, app ID, final challenge and matching
 * authenticators, and returns an Error. Its onPostExecute either fails the run or hands the
 * session to a RegistrationOperation, whose listener relays completion, failure or cancellation.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.CallbackWrapper;
import com.qualevik.fido.client.sdk.auth.PersistedCounter;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationExCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;
import com.qualevik.fido.client.sdk.matching.RegistrationProcessor;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.uaf.asm.ParameterStore;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;
import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Serves both the launcher entry points and the cancellable-operation interface, whose
 * cancelAuthenticationUI forwards to the active RegistrationOperation. One instance handles one
 * registration at a time: the fields below hold the state of the current or last run until the
 * next run's prepareState replaces it, and the registrationInProgress flag is what keeps two runs
 * from sharing them.
 */
public class RegistrationClient implements IUafCancellableClientOperation, RegistrationLauncher {
    private Gson gson;
    /**
     * Per-run session built in prepareState; the background task writes the parsed requests, the
     * chosen index, the bundle, the app ID and the final challenge into it, and onPostExecute and
     * the listener read its callback and counter. It stays null until a run gets past the
     * initialisation check, so the task methods rely on prepareState having run first.
     */
    private AuthenticatorSession registrationState;
    /**
     * Points at the pending background task only between startRegistration and the end of that
     * task; onPostExecute and onCancelled set it back to null.
     */
    private RegistrationTask registrationTask;
    /**
     * Set true just before the task executes and set false in the failing branches of
     * onPostExecute, in all three listener methods and in the task's onCancelled. While it is
     * true, startRegistration logs a line and returns without ever invoking the newly supplied
     * callback.
     */
    private boolean registrationInProgress;
    /**
     * The second-phase operation, stored so cancelAuthenticationUI can reach it. It is null from
     * prepareState until sendRegistration creates it, that is, for the whole background phase.
     */
    private RegistrationOperation operation;

    /**
     * Starts idle; the flag is written explicitly even though false is already the field default.
     */
    public RegistrationClient() {
        // Escaping is disabled here once, so every final challenge built by this instance is
        // serialized the same way.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        registrationInProgress = false;
    }

    @Override
    public void runRegistration(String authenticationRequestsMessage, Bundle extras, IUafRegistrationCallback callback) {
        if (callback != null) {
            // CallbackWrapper gives both callback types one shape, so the rest of the class calls
            // onUafRegistrationFailed and onUafRegistrationComplete without knowing which kind it
            // holds.
            startRegistration(authenticationRequestsMessage, extras, new CallbackWrapper(callback), false);
        } else {
            // Builds the exception text in a 28-slot array; every slot after the first is derived
            // by XOR from a slot filled earlier, so editing one assignment also changes all the
            // slots derived from it.
            char[] chars = new char[28];
            chars[17] = (char) (0xffff8753 ^ 0xffff8732);
            chars[8] = (char) (chars[17] ^ 0x15);
            chars[21] = (char) (chars[17] ^ 8);
            chars[14] = (char) (chars[17] ^ 0xd);
            chars[2] = (char) (chars[21] ^ 0xe);
            chars[6] = (char) (chars[8] ^ 6);
            chars[22] = (char) (chars[8] ^ 7);
            chars[0] = (char) (chars[6] ^ 0);
            chars[20] = (char) (chars[17] ^ 0x41);
            chars[18] = (char) (chars[21] ^ 0xa);
            chars[24] = (char) (chars[6] ^ 0x1c);
            chars[23] = (char) (chars[24] ^ 0x4e);
            chars[10] = (char) (chars[17] ^ 0xe);
            chars[7] = (char) (chars[14] ^ 0xd);
            chars[11] = (char) (chars[6] ^ 0x1c);
            chars[4] = (char) (chars[0] ^ 1);
            chars[9] = (char) (chars[17] ^ 8);
            chars[27] = (char) (chars[8] ^ 0x18);
            chars[5] = (char) (chars[14] ^ 0x18);
            chars[3] = (char) (chars[4] ^ 0x1a);
            chars[16] = (char) (chars[24] ^ 0xc);
            chars[13] = (char) (chars[10] ^ 0xe);
            chars[25] = (char) (chars[27] ^ 0x19);
            chars[1] = (char) (chars[3] ^ 0xc);
            chars[15] = (char) (chars[8] ^ 0x18);
            chars[12] = (char) (chars[23] ^ 0x63);
            chars[26] = (char) (chars[24] ^ 2);
            chars[19] = (char) (chars[5] ^ 0x1f);
            String message = new String(chars).intern();
            // Thrown synchronously to the caller before any field has changed, so a later call
            // with a real callback proceeds normally.
            throw new NullPointerException(message);
        }
    }

    @Override
    public void cancelAuthenticationUI() {
        if (this.operation != null) {
            this.operation.cancelAuthenticationUI();
        }
    }

    @Override
    public void runRegistrationEx(String authenticationRequestsMessage, Bundle extras, IUafRegistrationExCallback callback) {
        if (callback != null) {
            startRegistration(authenticationRequestsMessage, extras, new CallbackWrapper(callback), true);
        } else {
            // Assembles the 28-character exception text for a null extended callback, each slot
            // derived from an earlier one.
            char[] chars = new char[28];
            chars[20] = (char) (0xffffda8f ^ 0xffffdaaf);
            chars[25] = (char) (chars[20] ^ 0x55);
            chars[13] = (char) (chars[25] ^ 0x14);
            chars[7] = (char) (chars[13] ^ 0);
            chars[18] = (char) (chars[13] ^ 2);
            chars[26] = (char) (chars[18] ^ 0xf);
            chars[5] = (char) (chars[18] ^ 0x17);
            chars[24] = (char) (chars[20] ^ 0x4e);
            chars[4] = (char) (chars[18] ^ 0x10);
            chars[10] = (char) (chars[18] ^ 0xc);
            chars[11] = (char) (chars[25] ^ 0x1b);
            chars[23] = (char) (chars[26] ^ 0x4c);
            chars[27] = (char) (chars[20] ^ 0x4c);
            chars[3] = (char) (chars[10] ^ 6);
            chars[15] = (char) (chars[3] ^ 5);
            chars[6] = (char) (chars[27] ^ 0x1e);
            chars[14] = (char) (chars[3] ^ 5);
            chars[22] = (char) (chars[14] ^ 0x1f);
            chars[12] = (char) (chars[26] ^ 0x2f);
            chars[17] = (char) (chars[18] ^ 2);
            chars[1] = (char) (chars[12] ^ 0x26);
            chars[9] = (char) (chars[12] ^ 0x2a);
            chars[19] = (char) (chars[23] ^ 0x4b);
            chars[21] = (char) (chars[3] ^ 0);
            chars[2] = (char) (chars[23] ^ 0x47);
            chars[0] = (char) (chars[22] ^ 1);
            chars[8] = (char) (chars[25] ^ 1);
            chars[16] = (char) (chars[25] ^ 0x17);
            String message = new String(chars).intern();
            // Thrown before any state is touched, exactly as in the non-extended entry point.
            throw new NullPointerException(message);
        }
    }

    /**
     * Shared by both entry points. The order of checks matters: the in-progress check comes first
     * so a second call cannot overwrite the session of a running one, the null-message check comes
     * before the initialisation check, and prepareState runs before the task is created because
     * the task writes into the session that prepareState builds.
     */
    private void startRegistration(String regRequestMessage, Bundle bundle, CallbackWrapper callbackWrapper, boolean extended) {
        // Assembles a 22-character debug line that is logged twice, before and after the line
        // built next.
        char[] logLineChars = new char[22];
        logLineChars[14] = (char) (0xffffff4e ^ 0xffffff64);
        logLineChars[2] = (char) (logLineChars[14] ^ 0);
        logLineChars[5] = (char) (logLineChars[2] ^ 0);
        logLineChars[17] = (char) (logLineChars[2] ^ 0);
        logLineChars[12] = (char) (logLineChars[14] ^ 0);
        logLineChars[9] = (char) (logLineChars[17] ^ 0);
        logLineChars[11] = (char) (logLineChars[17] ^ 0);
        logLineChars[16] = (char) (logLineChars[17] ^ 0);
        logLineChars[10] = (char) (logLineChars[12] ^ 0);
        logLineChars[0] = (char) (logLineChars[12] ^ 0);
        logLineChars[1] = (char) (logLineChars[9] ^ 0);
        logLineChars[6] = (char) (logLineChars[10] ^ 0);
        logLineChars[4] = (char) (logLineChars[2] ^ 0);
        logLineChars[15] = (char) (logLineChars[17] ^ 0);
        logLineChars[20] = (char) (logLineChars[10] ^ 0);
        logLineChars[18] = (char) (logLineChars[5] ^ 0);
        logLineChars[7] = (char) (logLineChars[15] ^ 0);
        logLineChars[21] = (char) (logLineChars[6] ^ 0);
        logLineChars[8] = (char) (logLineChars[14] ^ 0);
        logLineChars[19] = (char) (logLineChars[11] ^ 0);
        logLineChars[3] = (char) (logLineChars[14] ^ 0);
        logLineChars[13] = (char) (logLineChars[1] ^ 0);
        String logLine = new String(logLineChars).intern();
        Logger.logDebug(logLine);
        // Second 22-character debug line, all slots derived from slot 14.
        char[] stepChars = new char[22];
        stepChars[14] = (char) (0xffff8ce2 ^ 0xffff8ca7);
        stepChars[11] = (char) (stepChars[14] ^ 0xc);
        stepChars[2] = (char) (stepChars[11] ^ 2);
        stepChars[20] = (char) (stepChars[14] ^ 0x17);
        stepChars[12] = (char) (stepChars[14] ^ 0x16);
        stepChars[7] = (char) (stepChars[11] ^ 0x69);
        stepChars[5] = (char) (stepChars[12] ^ 0x12);
        stepChars[8] = (char) (stepChars[7] ^ 0x72);
        stepChars[16] = (char) (stepChars[12] ^ 0x73);
        stepChars[6] = (char) (stepChars[2] ^ 0xd);
        stepChars[3] = (char) (stepChars[5] ^ 0x61);
        stepChars[1] = (char) (stepChars[8] ^ 0x16);
        stepChars[13] = (char) (stepChars[8] ^ 6);
        stepChars[17] = (char) (stepChars[3] ^ 0x73);
        stepChars[9] = (char) (stepChars[12] ^ 0x16);
        stepChars[4] = (char) (stepChars[17] ^ 6);
        stepChars[10] = (char) (stepChars[12] ^ 0x14);
        stepChars[18] = (char) (stepChars[20] ^ 6);
        stepChars[19] = (char) (stepChars[8] ^ 0x13);
        stepChars[15] = (char) (stepChars[10] ^ 0x15);
        stepChars[21] = (char) (stepChars[9] ^ 0x11);
        stepChars[0] = (char) (stepChars[12] ^ 0);
        Logger.logDebug(new String(stepChars).intern());
        Logger.logDebug(logLine);
        // Accepts a new run only when none is active; the busy case falls through to the code
        // after this block.
        if (!this.registrationInProgress) {
            // 35-character debug line logged only when the call is not rejected as busy.
            char[] branchChars = new char[35];
            branchChars[18] = (char) (0xffff8071 ^ 0xffff801f);
            branchChars[0] = (char) (branchChars[18] ^ 0x2f);
            branchChars[9] = (char) (branchChars[18] ^ 5);
            branchChars[5] = (char) (branchChars[18] ^ 0x4e);
            branchChars[30] = (char) (branchChars[0] ^ 0x20);
            branchChars[22] = (char) (branchChars[18] ^ 0x42);
            branchChars[12] = (char) (branchChars[0] ^ 0x2e);
            branchChars[2] = (char) (branchChars[9] ^ 0x12);
            branchChars[23] = (char) (branchChars[9] ^ 0x4b);
            branchChars[13] = (char) (branchChars[2] ^ 0xd);
            branchChars[17] = (char) (branchChars[9] ^ 5);
            branchChars[28] = (char) (branchChars[23] ^ 0x48);
            branchChars[32] = (char) (branchChars[23] ^ 0xe);
            branchChars[19] = (char) (branchChars[0] ^ 0x28);
            branchChars[3] = (char) (branchChars[2] ^ 0x17);
            branchChars[16] = (char) (branchChars[5] ^ 0x55);
            branchChars[26] = (char) (branchChars[16] ^ 0x55);
            branchChars[14] = (char) (branchChars[23] ^ 0);
            branchChars[29] = (char) (branchChars[2] ^ 0x1c);
            branchChars[6] = (char) (branchChars[18] ^ 0x1a);
            branchChars[1] = (char) (branchChars[17] ^ 0x1d);
            branchChars[7] = (char) (branchChars[32] ^ 0x4f);
            branchChars[25] = (char) (branchChars[7] ^ 0xe);
            branchChars[20] = (char) (branchChars[1] ^ 0x1d);
            branchChars[27] = (char) (branchChars[25] ^ 0xe);
            branchChars[21] = (char) (branchChars[12] ^ 8);
            branchChars[15] = (char) (branchChars[0] ^ 0x33);
            branchChars[24] = (char) (branchChars[32] ^ 0x49);
            branchChars[10] = (char) (branchChars[18] ^ 0x4e);
            branchChars[4] = (char) (branchChars[0] ^ 0x22);
            branchChars[11] = (char) (branchChars[2] ^ 0x17);
            branchChars[8] = (char) (branchChars[29] ^ 0x16);
            branchChars[31] = (char) (branchChars[27] ^ 5);
            branchChars[34] = (char) (branchChars[3] ^ 0x40);
            branchChars[33] = (char) (branchChars[12] ^ 0x41);
            Logger.logDebug(new String(branchChars).intern());
            // checkRequest has already reported a null message through the callback, so a false
            // result just returns.
            if (checkRequest(regRequestMessage, callbackWrapper)) {
                // An uninitialised SDK fails at once with SDK_NOT_INITIALISED; no state is reset
                // and the flag stays false.
                if (SdkSession.getInstance().isInitialised()) {
                    // Must run before the task is built, because doInBackground writes into the
                    // session created here.
                    prepareState(callbackWrapper, extended);
                    this.registrationTask = new RegistrationTask(regRequestMessage, bundle);
                    // Set before execute so a call that arrives while the task is still queued is
                    // already rejected as busy.
                    this.registrationInProgress = true;
                    // execute runs doInBackground on a worker thread and delivers its result to
                    // onPostExecute on the main thread; an AsyncTask instance can be executed only
                    // once, hence a new task for every run.
                    this.registrationTask.execute(new Void[0]);
                    return;
                }
                callbackWrapper.onUafRegistrationFailed(Error.SDK_NOT_INITIALISED);
                return;
            }
            return;
        }
        // Busy path: only this 31-character debug line is logged and the new callback is never
        // invoked, so that caller gets no result at all.
        char[] branchChars = new char[31];
        branchChars[17] = (char) (0x3f7 ^ 0x390);
        branchChars[6] = (char) (branchChars[17] ^ 0x13);
        branchChars[16] = (char) (branchChars[6] ^ 0x1a);
        branchChars[12] = (char) (branchChars[6] ^ 1);
        branchChars[7] = (char) (branchChars[12] ^ 0x14);
        branchChars[25] = (char) (branchChars[16] ^ 0x1a);
        branchChars[14] = (char) (branchChars[12] ^ 0x1b);
        branchChars[8] = (char) (branchChars[7] ^ 0x12);
        branchChars[27] = (char) (branchChars[16] ^ 7);
        branchChars[3] = (char) (branchChars[7] ^ 0xf);
        branchChars[26] = (char) (branchChars[14] ^ 6);
        branchChars[9] = (char) (branchChars[14] ^ 5);
        branchChars[5] = (char) (branchChars[7] ^ 0x41);
        branchChars[13] = (char) (branchChars[5] ^ 0x4e);
        branchChars[21] = (char) (branchChars[8] ^ 0x1c);
        branchChars[22] = (char) (branchChars[17] ^ 0x47);
        branchChars[10] = (char) (branchChars[7] ^ 0x41);
        branchChars[1] = (char) (branchChars[16] ^ 0x1d);
        branchChars[18] = (char) (branchChars[10] ^ 0xc);
        branchChars[30] = (char) (branchChars[14] ^ 0x40);
        branchChars[20] = (char) (branchChars[7] ^ 5);
        branchChars[2] = (char) (branchChars[6] ^ 0xd);
        branchChars[28] = (char) (branchChars[6] ^ 0x1a);
        branchChars[0] = (char) (branchChars[28] ^ 0x2f);
        branchChars[11] = (char) (branchChars[12] ^ 7);
        branchChars[15] = (char) (branchChars[2] ^ 0x10);
        branchChars[29] = (char) (branchChars[12] ^ 0x12);
        branchChars[4] = (char) (branchChars[30] ^ 0x4d);
        branchChars[24] = (char) (branchChars[25] ^ 0x1b);
        branchChars[19] = (char) (branchChars[20] ^ 0x44);
        branchChars[23] = (char) (branchChars[27] ^ 7);
        Logger.logDebug(new String(branchChars).intern());
    }

    /**
     * Only null is rejected here; an empty string passes and is left to validateUafMessage in the
     * task. On null it logs a 29-character error line and reports UNEXPECTED_ERROR through the
     * callback before returning false, so the caller of this method must not report the failure a
     * second time.
     */
    private boolean checkRequest(String requestMessage, CallbackWrapper callbackWrapper) {
        if (requestMessage != null) {
            return true;
        }
        char[] chars = new char[29];
        chars[15] = (char) (0xffffed9d ^ 0xffffedf8);
        chars[14] = (char) (chars[15] ^ 0x37);
        chars[7] = (char) (chars[14] ^ 0x3b);
        chars[0] = (char) (chars[7] ^ 8);
        chars[2] = (char) (chars[15] ^ 0x11);
        chars[1] = (char) (chars[2] ^ 1);
        chars[26] = (char) (chars[14] ^ 0x27);
        chars[4] = (char) (chars[15] ^ 0);
        chars[5] = (char) (chars[0] ^ 0xf);
        chars[3] = (char) (chars[1] ^ 0x1d);
        chars[21] = (char) (chars[2] ^ 0x54);
        chars[22] = (char) (chars[1] ^ 0x1c);
        chars[27] = (char) (chars[26] ^ 0x19);
        chars[9] = (char) (chars[4] ^ 4);
        chars[10] = (char) (chars[22] ^ 0x1d);
        chars[6] = (char) (chars[9] ^ 0x15);
        chars[28] = (char) (chars[15] ^ 9);
        chars[24] = (char) (chars[26] ^ 0x55);
        chars[8] = (char) (chars[10] ^ 0x17);
        chars[23] = (char) (chars[1] ^ 6);
        chars[13] = (char) (chars[2] ^ 0x1a);
        chars[18] = (char) (chars[15] ^ 0);
        chars[16] = (char) (chars[9] ^ 0x10);
        chars[17] = (char) (chars[16] ^ 4);
        chars[25] = (char) (chars[15] ^ 0xb);
        chars[11] = (char) (chars[23] ^ 0x1a);
        chars[19] = (char) (chars[7] ^ 0x1a);
        chars[20] = (char) (chars[3] ^ 0x1c);
        chars[12] = (char) (chars[28] ^ 3);
        Logger.logError(new String(chars).intern());
        callbackWrapper.onUafRegistrationFailed(Error.UNEXPECTED_ERROR);
        return false;
    }

    /**
     * Discards everything a previous run could leave behind before the new one starts. Nulling
     * operation means a cancelAuthenticationUI during the new background phase does nothing rather
     * than reaching the old operation. The new session carries the callback, the extended flag and
     * a fresh PersistedCounter whose count onPostExecute checks.
     */
    private void prepareState(CallbackWrapper callbackWrapper, boolean extended) {
        // The earlier task reference is simply dropped here, not cancelled.
        this.registrationTask = null;
        this.operation = null;
        this.registrationState = new AuthenticatorSession();
        this.registrationState.callback = callbackWrapper;
        this.registrationState.extended = extended;
        this.registrationState.requestHandler = new PersistedCounter();
        // Both stores are shared through getInstance, so values from an earlier run are cleared
        // before the new run can read them.
        ParameterStore.getInstance().clear();
        SessionCache.getInstance().reset();
    }

    /**
     * Background phase of a run. It returns an Error instead of throwing, so onPostExecute can
     * choose the next step on the main thread. It keeps the message and bundle given at
     * construction and the AuthenticatorProvider found during matching, which sendRegistration
     * passes on.
     */
    private class RegistrationTask extends AsyncTask<Void, Void, Error> {
        private final Bundle bundle;
        /**
         * Written in doInBackground and read in sendRegistration; after an error result it may be
         * null or hold no authenticators, and sendRegistration is reached only when the result
         * code is 0.
         */
        private AuthenticatorProvider provider;
        private final String regRequestMessage;

        /**
         * Captures the request text and the caller's extras; the extras reach the session only
         * inside doInBackground.
         */
        RegistrationTask(String regRequestMessage, Bundle bundle) {
            this.regRequestMessage = regRequestMessage;
            this.bundle = bundle;
        }

        @Override
        protected Error doInBackground(Void... voids) {
            RegistrationProcessor uafManager = SdkSession.getInstance().getUafManager();
            char[] chars = new char[10];
            chars[4] = (char) (0x61e3 ^ 0x6190);
            chars[1] = (char) (chars[4] ^ 0x16);
            chars[0] = (char) (chars[1] ^ 0x37);
            chars[7] = (char) (chars[4] ^ 1);
            chars[3] = (char) (chars[7] ^ 0x1b);
            chars[2] = (char) (chars[4] ^ 0x14);
            chars[5] = (char) (chars[0] ^ 0x26);
            chars[6] = (char) (chars[7] ^ 0x17);
            chars[9] = (char) (chars[7] ^ 0x52);
            chars[8] = (char) (chars[1] ^ 0x5f);
            // Logs a 10-character prefix followed by the raw request message.
            Logger.logDebug(new String(chars).intern() + this.regRequestMessage);
            try {
                // Parses and validates the text as a registration request. The result must hold
                // exactly one entry; any other count, including zero, logs a 46-character error
                // and fails with PROTOCOL_ERROR.
                UafProtocolMessageBase[] validateUafMessage = UafMessageUtils.validateUafMessage(this.regRequestMessage, UafMessageUtils.OpDirection.Request, Operation.Reg, true);
                if (validateUafMessage.length != 1) {
                    char[] errorChars = new char[46];
                    errorChars[21] = (char) (0xffff8867 ^ 0xffff8847);
                    errorChars[11] = (char) (errorChars[21] ^ 0x42);
                    errorChars[8] = (char) (errorChars[11] ^ 0xc);
                    errorChars[0] = (char) (errorChars[11] ^ 0x2b);
                    errorChars[22] = (char) (errorChars[11] ^ 0xf);
                    errorChars[10] = (char) (errorChars[22] ^ 0);
                    errorChars[28] = (char) (errorChars[0] ^ 0x2c);
                    errorChars[16] = (char) (errorChars[10] ^ 0xb);
                    errorChars[43] = (char) (errorChars[22] ^ 0x1e);
                    errorChars[44] = (char) (errorChars[16] ^ 0x12);
                    errorChars[2] = (char) (errorChars[21] ^ 0x56);
                    errorChars[1] = (char) (errorChars[28] ^ 0xb);
                    errorChars[26] = (char) (errorChars[8] ^ 0xf);
                    errorChars[24] = (char) (errorChars[1] ^ 0x1d);
                    errorChars[27] = (char) (errorChars[11] ^ 5);
                    errorChars[37] = (char) (errorChars[26] ^ 0x41);
                    errorChars[18] = (char) (errorChars[27] ^ 0x32);
                    errorChars[20] = (char) (errorChars[1] ^ 0x28);
                    errorChars[36] = (char) (errorChars[27] ^ 2);
                    errorChars[31] = (char) (errorChars[28] ^ 0xc);
                    errorChars[40] = (char) (errorChars[1] ^ 0x1f);
                    errorChars[13] = (char) (errorChars[8] ^ 0x1c);
                    errorChars[4] = (char) (errorChars[36] ^ 9);
                    errorChars[35] = (char) (errorChars[21] ^ 0x48);
                    errorChars[41] = (char) (errorChars[11] ^ 0x17);
                    errorChars[3] = (char) (errorChars[10] ^ 0xc);
                    errorChars[32] = (char) (errorChars[11] ^ 0xc);
                    errorChars[17] = (char) (errorChars[24] ^ 0x53);
                    errorChars[45] = (char) (errorChars[40] ^ 0x5f);
                    errorChars[19] = (char) (errorChars[43] ^ 0x32);
                    errorChars[38] = (char) (errorChars[22] ^ 0x1f);
                    errorChars[34] = (char) (errorChars[28] ^ 0x11);
                    errorChars[6] = (char) (errorChars[34] ^ 0x10);
                    errorChars[23] = (char) (errorChars[17] ^ 0x45);
                    errorChars[33] = (char) (errorChars[37] ^ 0);
                    errorChars[5] = (char) (errorChars[34] ^ 0x1d);
                    errorChars[42] = (char) (errorChars[37] ^ 0x45);
                    errorChars[7] = (char) (errorChars[42] ^ 0x45);
                    errorChars[12] = (char) (errorChars[18] ^ 0x30);
                    errorChars[9] = (char) (errorChars[32] ^ 0x1b);
                    errorChars[39] = (char) (errorChars[13] ^ 0x17);
                    errorChars[25] = (char) (errorChars[3] ^ 0x12);
                    errorChars[30] = (char) (errorChars[28] ^ 0x45);
                    errorChars[15] = (char) (errorChars[6] ^ 0xb);
                    errorChars[29] = (char) (errorChars[11] ^ 0x11);
                    errorChars[14] = (char) (errorChars[17] ^ 0);
                    Logger.logError(new String(errorChars).intern());
                    throw new UafProcessingException(Error.PROTOCOL_ERROR);
                }
                // The cast succeeds only if the returned array's runtime type is
                // RegistrationRequest[]; otherwise the ClassCastException lands in the Throwable
                // handler below.
                RegistrationRequest[] registrationRequestArr = (RegistrationRequest[]) validateUafMessage;
                RegistrationClient.this.registrationState.requests = registrationRequestArr;
                // Because of the length check above, the preferred-index lookup always works on a
                // one-element array.
                RegistrationClient.this.registrationState.requestIndex = UafMessageUtils.getMostPreferredMessageIndex(registrationRequestArr);
                RegistrationClient.this.registrationState.bundle = this.bundle;
                // getRequest reads from requests and requestIndex, so it must come after the
                // assignments above.
                RegistrationRequest registrationRequest = RegistrationClient.this.registrationState.getRequest();
                UafMessageUtils.processOneShotMessage(registrationRequest);
                // HandlerRegistry is configured from the selected request's header extensions
                // before the app ID and matching steps run.
                HandlerRegistry.configure(registrationRequest.header.exts);
                // A null or empty appID, for example "" with length 0, falls back to the facet ID
                // of the SDK context; any non-empty value is used exactly as the server sent it.
                if (registrationRequest.header.appID == null || registrationRequest.header.appID.length() == 0) {
                    RegistrationClient.this.registrationState.appId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
                } else {
                    RegistrationClient.this.registrationState.appId = registrationRequest.header.appID;
                }
                // Combines the chosen app ID with the server challenge, so it must follow the app
                // ID branch; it uses the non-escaping gson field.
                RegistrationClient.this.registrationState.finalChallenge = UafMessageUtils.createFinalChallenge(RegistrationClient.this.registrationState.appId, registrationRequest.challenge, RegistrationClient.this.gson);
                // Matches the stored authenticators against the request policy and app ID, passing
                // null for the two remaining arguments, then narrows that result by the selected
                // request's protocol.
                this.provider = uafManager.filterByProtocol(uafManager.matchAuthenticators(AuthenticatorStore.getInstance().getAuthenticators(), registrationRequest.policy, RegistrationClient.this.registrationState.appId, null, null), registrationRequest);
                // An empty match logs a 33-character error line and fails the run with
                // NO_SUITABLE_AUTHENTICATOR.
                if (this.provider.getAuthenticators().length == 0) {
                    char[] errorChars = new char[33];
                    errorChars[2] = (char) (0x5bae ^ 0x5b8e);
                    errorChars[17] = (char) (errorChars[2] ^ 0x4e);
                    errorChars[16] = (char) (errorChars[17] ^ 0xb);
                    errorChars[23] = (char) (errorChars[17] ^ 1);
                    errorChars[28] = (char) (errorChars[2] ^ 0x4f);
                    errorChars[19] = (char) (errorChars[23] ^ 6);
                    errorChars[7] = (char) (errorChars[16] ^ 4);
                    errorChars[14] = (char) (errorChars[17] ^ 0x1a);
                    errorChars[29] = (char) (errorChars[16] ^ 0x10);
                    errorChars[18] = (char) (errorChars[14] ^ 0);
                    errorChars[21] = (char) (errorChars[23] ^ 0xe);
                    errorChars[26] = (char) (errorChars[19] ^ 0x49);
                    errorChars[24] = (char) (errorChars[2] ^ 0x52);
                    errorChars[8] = (char) (errorChars[29] ^ 0x17);
                    errorChars[32] = (char) (errorChars[29] ^ 0x5b);
                    errorChars[15] = (char) (errorChars[21] ^ 9);
                    errorChars[30] = (char) (errorChars[16] ^ 0xb);
                    errorChars[20] = (char) (errorChars[23] ^ 0xc);
                    errorChars[22] = (char) (errorChars[7] ^ 0x15);
                    errorChars[27] = (char) (errorChars[8] ^ 4);
                    errorChars[13] = (char) (errorChars[29] ^ 0);
                    errorChars[9] = (char) (errorChars[15] ^ 4);
                    errorChars[5] = (char) (errorChars[8] ^ 0xb);
                    errorChars[3] = (char) (errorChars[17] ^ 0x1d);
                    errorChars[1] = (char) (errorChars[19] ^ 6);
                    errorChars[10] = (char) (errorChars[26] ^ 0x45);
                    errorChars[12] = (char) (errorChars[14] ^ 0x15);
                    errorChars[25] = (char) (errorChars[10] ^ 0x16);
                    errorChars[11] = (char) (errorChars[13] ^ 0x55);
                    errorChars[6] = (char) (errorChars[25] ^ 7);
                    errorChars[4] = (char) (errorChars[29] ^ 0);
                    errorChars[31] = (char) (errorChars[28] ^ 0xb);
                    errorChars[0] = (char) (errorChars[6] ^ 0x3a);
                    Logger.logError(new String(errorChars).intern());
                    throw new UafProcessingException(Error.NO_SUITABLE_AUTHENTICATOR);
                }
                // Reached only with a single validated request and a provider holding at least one
                // authenticator.
                return Error.NO_ERROR;
            } catch (UafProcessingException e) {
                char[] errorChars = new char[29];
                errorChars[1] = (char) (0xffffa099 ^ 0xffffa0fc);
                errorChars[25] = (char) (errorChars[1] ^ 0x17);
                errorChars[20] = (char) (errorChars[25] ^ 0x52);
                errorChars[17] = (char) (errorChars[20] ^ 0x45);
                errorChars[24] = (char) (errorChars[1] ^ 0xa);
                errorChars[9] = (char) (errorChars[25] ^ 0x1b);
                errorChars[4] = (char) (errorChars[25] ^ 1);
                errorChars[28] = (char) (errorChars[9] ^ 0x32);
                errorChars[26] = (char) (errorChars[24] ^ 0x55);
                errorChars[14] = (char) (errorChars[25] ^ 0x13);
                errorChars[8] = (char) (errorChars[9] ^ 0x1d);
                errorChars[13] = (char) (errorChars[8] ^ 0x12);
                errorChars[2] = (char) (errorChars[26] ^ 0x5d);
                errorChars[3] = (char) (errorChars[2] ^ 0xe);
                errorChars[27] = (char) (errorChars[1] ^ 0x45);
                errorChars[16] = (char) (errorChars[27] ^ 0x4c);
                errorChars[19] = (char) (errorChars[2] ^ 0x49);
                errorChars[21] = (char) (errorChars[9] ^ 0x2c);
                errorChars[7] = (char) (errorChars[28] ^ 0x3a);
                errorChars[23] = (char) (errorChars[26] ^ 0x48);
                errorChars[6] = (char) (errorChars[25] ^ 0);
                errorChars[22] = (char) (errorChars[23] ^ 0);
                errorChars[15] = (char) (errorChars[8] ^ 0x1d);
                errorChars[12] = (char) (errorChars[20] ^ 0);
                errorChars[0] = (char) (errorChars[6] ^ 0x20);
                errorChars[18] = (char) (errorChars[3] ^ 0xd);
                errorChars[10] = (char) (errorChars[21] ^ 0x2a);
                errorChars[11] = (char) (errorChars[20] ^ 0x4e);
                errorChars[5] = (char) (errorChars[1] ^ 0x11);
                String prefix = new String(errorChars).intern();
                char[] suffixChars = {(char) (0xffffc6c5 ^ 0xffffc698)};
                Logger.logError(prefix + e.getError() + new String(suffixChars).intern());
                return e.getError();
            } catch (Throwable th) {
                char[] errorChars = new char[36];
                errorChars[34] = (char) (0x204d ^ 0x2022);
                errorChars[23] = (char) (errorChars[34] ^ 0x4f);
                errorChars[1] = (char) (errorChars[34] ^ 0x17);
                errorChars[22] = (char) (errorChars[34] ^ 8);
                errorChars[27] = (char) (errorChars[23] ^ 0x49);
                errorChars[0] = (char) (errorChars[23] ^ 0x65);
                errorChars[12] = (char) (errorChars[34] ^ 0x1d);
                errorChars[16] = (char) (errorChars[34] ^ 0x4f);
                errorChars[32] = (char) (errorChars[27] ^ 0x1d);
                errorChars[29] = (char) (errorChars[27] ^ 0x1d);
                errorChars[30] = (char) (errorChars[29] ^ 6);
                errorChars[33] = (char) (errorChars[0] ^ 0x2c);
                errorChars[19] = (char) (errorChars[34] ^ 0x1d);
                errorChars[26] = (char) (errorChars[33] ^ 0xe);
                errorChars[15] = (char) (errorChars[1] ^ 0x16);
                errorChars[35] = (char) (errorChars[23] ^ 0x4e);
                errorChars[7] = (char) (errorChars[26] ^ 8);
                errorChars[28] = (char) (errorChars[27] ^ 0x1a);
                errorChars[18] = (char) (errorChars[22] ^ 0x12);
                errorChars[10] = (char) (errorChars[34] ^ 0x1b);
                errorChars[13] = (char) (errorChars[1] ^ 0x17);
                errorChars[31] = (char) (errorChars[13] ^ 0xe);
                errorChars[2] = (char) (errorChars[29] ^ 0x17);
                errorChars[3] = (char) (errorChars[29] ^ 0x11);
                errorChars[20] = (char) (errorChars[13] ^ 6);
                errorChars[9] = (char) (errorChars[22] ^ 0x47);
                errorChars[24] = (char) (errorChars[33] ^ 0x1b);
                errorChars[21] = (char) (errorChars[23] ^ 0x4e);
                errorChars[6] = (char) (errorChars[34] ^ 6);
                errorChars[25] = (char) (errorChars[30] ^ 0x17);
                errorChars[14] = (char) (errorChars[30] ^ 5);
                errorChars[11] = (char) (errorChars[2] ^ 0xb);
                errorChars[5] = (char) (errorChars[30] ^ 6);
                errorChars[4] = (char) (errorChars[6] ^ 0x19);
                errorChars[8] = (char) (errorChars[35] ^ 0);
                errorChars[17] = (char) (errorChars[27] ^ 0xd);
                Logger.logError(new String(errorChars).intern());
                Logger.logError(Logger.getStackTrace(th));
                return Error.UNEXPECTED_ERROR;
            }
        }

        @Override
        protected void onPostExecute(Error error) {
            // Cleared first so the field no longer refers to a task that has finished.
            RegistrationClient.this.registrationTask = null;
            // Builds a 47-character debug line logged on every completion of the background phase.
            char[] chars = new char[47];
            chars[32] = (char) (0xfffffc27 ^ 0xfffffc55);
            chars[40] = (char) (chars[32] ^ 0x17);
            chars[10] = (char) (chars[32] ^ 0x1d);
            chars[7] = (char) (chars[10] ^ 0xe);
            chars[28] = (char) (chars[7] ^ 2);
            chars[25] = (char) (chars[32] ^ 0x1c);
            chars[15] = (char) (chars[32] ^ 0x1e);
            chars[46] = (char) (chars[15] ^ 9);
            chars[43] = (char) (chars[15] ^ 0xf);
            chars[6] = (char) (chars[28] ^ 0x11);
            chars[27] = (char) (chars[7] ^ 8);
            chars[2] = (char) (chars[43] ^ 4);
            chars[24] = (char) (chars[27] ^ 0xc);
            chars[23] = (char) (chars[43] ^ 0xb);
            chars[33] = (char) (chars[2] ^ 0x14);
            chars[9] = (char) (chars[25] ^ 7);
            chars[3] = (char) (chars[7] ^ 8);
            chars[35] = (char) (chars[43] ^ 0x13);
            chars[20] = (char) (chars[32] ^ 0x13);
            chars[22] = (char) (chars[9] ^ 0x1d);
            chars[31] = (char) (chars[2] ^ 8);
            chars[13] = (char) (chars[32] ^ 0x14);
            chars[45] = (char) (chars[20] ^ 0x15);
            chars[44] = (char) (chars[13] ^ 0x13);
            chars[41] = (char) (chars[6] ^ 0xa);
            chars[4] = (char) (chars[3] ^ 0x1a);
            chars[16] = (char) (chars[41] ^ 0xc);
            chars[12] = (char) (chars[9] ^ 0x49);
            chars[21] = (char) (chars[13] ^ 0x13);
            chars[0] = (char) (chars[23] ^ 0x3a);
            chars[34] = (char) (chars[43] ^ 0x43);
            chars[38] = (char) (chars[41] ^ 0xc);
            chars[18] = (char) (chars[33] ^ 1);
            chars[42] = (char) (chars[23] ^ 0xd);
            chars[1] = (char) (chars[12] ^ 0x45);
            chars[30] = (char) (chars[16] ^ 0);
            chars[8] = (char) (chars[31] ^ 0x1b);
            chars[26] = (char) (chars[38] ^ 0);
            chars[11] = (char) (chars[22] ^ 0x1a);
            chars[19] = (char) (chars[27] ^ 0x49);
            chars[39] = (char) (chars[11] ^ 0x4e);
            chars[36] = (char) (chars[7] ^ 0xe);
            chars[29] = (char) (chars[16] ^ 0x15);
            chars[37] = (char) (chars[8] ^ 7);
            chars[5] = (char) (chars[9] ^ 0x1d);
            chars[14] = (char) (chars[0] ^ 0x3b);
            chars[17] = (char) (chars[20] ^ 4);
            Logger.logDebug(new String(chars).intern());
            // requestHandler is the counter created in prepareState for this run.
            if (RegistrationClient.this.registrationState.requestHandler.getCount() == 0) {
                RegistrationClient.this.registrationInProgress = false;
                RegistrationClient.this.registrationState.callback.onUafRegistrationFailed(Error.USER_LOCKED_ON_SERVER);
            } else if (error.getCode() == 0) {
                sendRegistration();
            } else {
                // Failure log: a 35-character prefix, the numeric code, an 11-character middle
                // part and the error's message.
                char[] errorChars = new char[35];
                errorChars[16] = (char) (0x72f9 ^ 0x7298);
                errorChars[3] = (char) (errorChars[16] ^ 0x15);
                errorChars[6] = (char) (errorChars[3] ^ 0x54);
                errorChars[32] = (char) (errorChars[3] ^ 0x11);
                errorChars[15] = (char) (errorChars[6] ^ 0x43);
                errorChars[21] = (char) (errorChars[6] ^ 0);
                errorChars[5] = (char) (errorChars[15] ^ 0x11);
                errorChars[24] = (char) (errorChars[3] ^ 6);
                errorChars[28] = (char) (errorChars[3] ^ 0x54);
                errorChars[4] = (char) (errorChars[28] ^ 0x45);
                errorChars[11] = (char) (errorChars[16] ^ 4);
                errorChars[20] = (char) (errorChars[5] ^ 1);
                errorChars[17] = (char) (errorChars[24] ^ 6);
                errorChars[29] = (char) (errorChars[24] ^ 0x31);
                errorChars[8] = (char) (errorChars[32] ^ 0x10);
                errorChars[0] = (char) (errorChars[17] ^ 0x32);
                errorChars[34] = (char) (errorChars[16] ^ 0x41);
                errorChars[13] = (char) (errorChars[5] ^ 6);
                errorChars[2] = (char) (errorChars[4] ^ 9);
                errorChars[7] = (char) (errorChars[20] ^ 0x12);
                errorChars[18] = (char) (errorChars[2] ^ 3);
                errorChars[19] = (char) (errorChars[17] ^ 6);
                errorChars[9] = (char) (errorChars[2] ^ 0x18);
                errorChars[25] = (char) (errorChars[6] ^ 0x4f);
                errorChars[10] = (char) (errorChars[0] ^ 0x2e);
                errorChars[27] = (char) (errorChars[6] ^ 0xe);
                errorChars[31] = (char) (errorChars[32] ^ 1);
                errorChars[22] = (char) (errorChars[18] ^ 0xa);
                errorChars[33] = (char) (errorChars[25] ^ 0x55);
                errorChars[30] = (char) (errorChars[0] ^ 0x29);
                errorChars[12] = (char) (errorChars[24] ^ 0x1c);
                errorChars[23] = (char) (errorChars[29] ^ 0x31);
                errorChars[1] = (char) (errorChars[20] ^ 0x1a);
                errorChars[26] = (char) (errorChars[0] ^ 0x34);
                errorChars[14] = (char) (errorChars[20] ^ 0x1a);
                String prefix = new String(errorChars).intern();
                int code = error.getCode();
                char[] middleChars = new char[11];
                middleChars[4] = (char) (0xffffaab6 ^ 0xffffaac5);
                middleChars[8] = (char) (middleChars[4] ^ 0x16);
                middleChars[5] = (char) (middleChars[8] ^ 0x16);
                middleChars[3] = (char) (middleChars[8] ^ 0);
                middleChars[10] = (char) (middleChars[5] ^ 0x53);
                middleChars[0] = (char) (middleChars[5] ^ 0x5d);
                middleChars[1] = (char) (middleChars[10] ^ 0);
                middleChars[7] = (char) (middleChars[0] ^ 0x49);
                middleChars[2] = (char) (middleChars[1] ^ 0x6d);
                middleChars[6] = (char) (middleChars[5] ^ 0x12);
                middleChars[9] = (char) (middleChars[10] ^ 0x1a);
                Logger.logError(prefix + code + new String(middleChars).intern() + error.getMessage());
                // Cleared before the callback, so a caller that starts a new registration from
                // inside onUafRegistrationFailed is accepted.
                RegistrationClient.this.registrationInProgress = false;
                RegistrationClient.this.registrationState.callback.onUafRegistrationFailed(error);
            }
        }

        /**
         * Second phase: builds a RegistrationOperation through the factory and stores it in the
         * outer field before starting it, so cancelAuthenticationUI can reach it while it runs.
         * The operation receives the session filled in the background and the matched provider.
         */
        private void sendRegistration() {
            RegistrationClient.this.operation = RegistrationOperationFactory.create();
            RegistrationClient.this.operation.startRegistration(RegistrationClient.this.registrationState, this.provider, new RegistrationEventListener() {

                @Override
                public void onUafRegistrationComplete(String regResponseMessage) {
                    RegistrationClient.this.registrationInProgress = false;
                    RegistrationClient.this.registrationState.callback.onUafRegistrationComplete(regResponseMessage);
                }

                @Override
                public void onUafRegistrationFailed(Error error) {
                    RegistrationClient.this.registrationInProgress = false;
                    RegistrationClient.this.registrationState.callback.onUafRegistrationFailed(error);
                }

                @Override
                public void onCancelled() {
                    RegistrationClient.this.registrationInProgress = false;
                }
            });
        }

        @Override
        protected void onCancelled() {
            RegistrationClient.this.registrationInProgress = false;
            RegistrationClient.this.registrationTask = null;
        }
    }
}
