/*
 * Runs one FIDO UAF authentication at a time. Each public entry point wraps its caller's callback
 * in a CallbackDelegate and passes it to startAuthentication, which rejects the call if a run is
 * already active, checks the request and SDK state, builds a fresh AuthenticatorTask and starts an
 * AuthenticationTask. That AsyncTask parses and matches the request off the main thread, then on
 * the main thread either reports the error or hands the matched authenticators to a chooser. The
 * chooser's listener forwards results to the delegate and clears authInProgress. operationState is
 * the per-run state that all these stages read and write.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CallbackDelegate;
import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.BackupAuthenticatorInfo;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationExCallback;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;
import com.qualevik.fido.client.sdk.matching.RegistrationProcessor;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;
import app.auth.store.AuthenticatorStore;
import app.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * SDK operation used to authenticate using UAF messages.
 */
public class UafAuthenticationClient implements AuthenticationOperation, IUafCancellableClientOperation {

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Holds the chooser of the latest run so that cancelAuthenticationUI can reach its UI. It
     * stays null until the first run reaches performAuthentication. Nothing here clears it
     * afterwards, so a later cancel goes to the last chooser created.
     */
    private AuthenticatorChooser cancellableOperation;
    /**
     * Single-run guard. It is set just before the task executes. It is cleared by handleResult on
     * error, by onCancelled, and by the chooser listener's finish, complete and failed callbacks.
     * While it is true, new requests are only logged.
     */
    private boolean authInProgress = false;

    /**
     * Per-run state shared by the background step, handleResult and the chooser: the listener, the
     * parsed requests, the chosen index, the options, the app id, the final challenge and the lock
     * counter.
     */
    private AuthenticatorTask operationState;
    /**
     * The running task, or null when none is running. handleResult and onCancelled reset it to
     * null.
     */
    private AuthenticationTask authTask;

    /**
     * Resets state for a new run. It must be called before authTask is assigned, because it nulls
     * authTask first. It must also be called before the task executes, because processRequest
     * writes into operationState.
     */
    private void prepareOperation(CallbackDelegate resultHandler,
                                  boolean exAuth) {
        authTask = null;
        // A new AuthenticatorTask is made on each run, so requests, app id and challenge from an
        // earlier run are never reused.
        operationState = new AuthenticatorTask();
        operationState.listener = resultHandler;
        operationState.accountSelector = new AccountSelectorImpl();
        operationState.lockCounter = new PersistedCounter();
        operationState.extended = exAuth;
        // Clears the shared session cache so data cached by an earlier operation does not leak
        // into this one.
        SessionCache.getInstance().reset();
    }

    /**
     * Shared entry for all three public methods. exAuth is stored as operationState.extended. A
     * call that arrives while authInProgress is true gets only a debug log and no callback. The
     * caller hears nothing for that request.
     */
    private void startAuthentication(String request,
                                     Bundle options,
                                     IFidoSdk.AuthenticatorFilter filter,
                                     CallbackDelegate resultHandler,
                                     boolean exAuth) {

        // Assembles log text one character at a time. The same text is logged before and after the
        // second message.
        char[] textChars = new char[26];
        textChars[9] = (char) (0x4c8e ^ 0x4ca4);
        textChars[3] = (char) (textChars[9] ^ 0);
        textChars[13] = (char) (textChars[3] ^ 0);
        textChars[6] = (char) (textChars[13] ^ 0);
        textChars[5] = (char) (textChars[3] ^ 0);
        textChars[7] = (char) (textChars[6] ^ 0);
        textChars[12] = (char) (textChars[3] ^ 0);
        textChars[0] = (char) (textChars[3] ^ 0);
        textChars[23] = (char) (textChars[7] ^ 0);
        textChars[15] = (char) (textChars[6] ^ 0);
        textChars[11] = (char) (textChars[12] ^ 0);
        textChars[16] = (char) (textChars[23] ^ 0);
        textChars[8] = (char) (textChars[9] ^ 0);
        textChars[19] = (char) (textChars[7] ^ 0);
        textChars[10] = (char) (textChars[11] ^ 0);
        textChars[2] = (char) (textChars[0] ^ 0);
        textChars[17] = (char) (textChars[8] ^ 0);
        textChars[22] = (char) (textChars[19] ^ 0);
        textChars[20] = (char) (textChars[2] ^ 0);
        textChars[14] = (char) (textChars[7] ^ 0);
        textChars[18] = (char) (textChars[9] ^ 0);
        textChars[4] = (char) (textChars[10] ^ 0);
        textChars[1] = (char) (textChars[20] ^ 0);
        textChars[25] = (char) (textChars[8] ^ 0);
        textChars[24] = (char) (textChars[23] ^ 0);
        textChars[21] = (char) (textChars[16] ^ 0);
        String text = new String(textChars).intern();
        Logger.logDebug(text);
        char[] detailChars = new char[26];
        detailChars[12] = (char) (0xffff9fe5 ^ 0xffff9fa0);
        detailChars[14] = (char) (detailChars[12] ^ 0x11);
        detailChars[22] = (char) (detailChars[12] ^ 0x11);
        detailChars[19] = (char) (detailChars[12] ^ 0);
        detailChars[18] = (char) (detailChars[12] ^ 0x11);
        detailChars[15] = (char) (detailChars[14] ^ 0x1d);
        detailChars[24] = (char) (detailChars[19] ^ 0x17);
        detailChars[3] = (char) (detailChars[14] ^ 0x74);
        detailChars[17] = (char) (detailChars[3] ^ 0x61);
        detailChars[8] = (char) (detailChars[19] ^ 4);
        detailChars[25] = (char) (detailChars[12] ^ 0x11);
        detailChars[10] = (char) (detailChars[3] ^ 0x74);
        detailChars[20] = (char) (detailChars[14] ^ 0x74);
        detailChars[11] = (char) (detailChars[8] ^ 9);
        detailChars[4] = (char) (detailChars[14] ^ 1);
        detailChars[6] = (char) (detailChars[4] ^ 0x13);
        detailChars[2] = (char) (detailChars[11] ^ 3);
        detailChars[16] = (char) (detailChars[4] ^ 0x16);
        detailChars[1] = (char) (detailChars[4] ^ 0x11);
        detailChars[13] = (char) (detailChars[15] ^ 7);
        detailChars[7] = (char) (detailChars[6] ^ 0x66);
        detailChars[9] = (char) (detailChars[1] ^ 0x11);
        detailChars[23] = (char) (detailChars[2] ^ 0xa);
        detailChars[21] = (char) (detailChars[23] ^ 0x12);
        detailChars[0] = (char) (detailChars[2] ^ 0x18);
        detailChars[5] = (char) (detailChars[14] ^ 0x15);
        Logger.logDebug(new String(detailChars).intern());
        Logger.logDebug(text);

        // Checks run in this order: request not null, then SDK initialised. So a null request
        // reports UNEXPECTED_ERROR even when the SDK is not initialised.
        if (!authInProgress) {
            char[] stateChars = new char[35];
            stateChars[11] = (char) (0xffffe3ca ^ 0xffffe3a4);
            stateChars[1] = (char) (stateChars[11] ^ 0x1d);
            stateChars[16] = (char) (stateChars[1] ^ 6);
            stateChars[5] = (char) (stateChars[16] ^ 0x55);
            stateChars[4] = (char) (stateChars[11] ^ 0xd);
            stateChars[17] = (char) (stateChars[4] ^ 0xd);
            stateChars[0] = (char) (stateChars[1] ^ 0x32);
            stateChars[27] = (char) (stateChars[16] ^ 0x14);
            stateChars[8] = (char) (stateChars[16] ^ 6);
            stateChars[19] = (char) (stateChars[27] ^ 8);
            stateChars[24] = (char) (stateChars[19] ^ 0xe);
            stateChars[25] = (char) (stateChars[0] ^ 0x2e);
            stateChars[28] = (char) (stateChars[25] ^ 7);
            stateChars[22] = (char) (stateChars[17] ^ 0x42);
            stateChars[31] = (char) (stateChars[22] ^ 0x48);
            stateChars[9] = (char) (stateChars[27] ^ 0xa);
            stateChars[30] = (char) (stateChars[27] ^ 0);
            stateChars[15] = (char) (stateChars[31] ^ 0x16);
            stateChars[21] = (char) (stateChars[15] ^ 0x15);
            stateChars[18] = (char) (stateChars[4] ^ 0xd);
            stateChars[29] = (char) (stateChars[5] ^ 0x45);
            stateChars[13] = (char) (stateChars[25] ^ 0x1b);
            stateChars[26] = (char) (stateChars[27] ^ 0x41);
            stateChars[20] = (char) (stateChars[19] ^ 7);
            stateChars[2] = (char) (stateChars[25] ^ 0x16);
            stateChars[3] = (char) (stateChars[26] ^ 0x4e);
            stateChars[10] = (char) (stateChars[5] ^ 0);
            stateChars[32] = (char) (stateChars[18] ^ 0x40);
            stateChars[33] = (char) (stateChars[2] ^ 0x57);
            stateChars[12] = (char) (stateChars[20] ^ 1);
            stateChars[34] = (char) (stateChars[30] ^ 0x4f);
            stateChars[7] = (char) (stateChars[25] ^ 0xe);
            stateChars[23] = (char) (stateChars[11] ^ 0x4e);
            stateChars[14] = (char) (stateChars[3] ^ 0x4e);
            stateChars[6] = (char) (stateChars[20] ^ 0x1a);
            Logger.logDebug(new String(stateChars).intern());
            // On failure, validateRequest has already sent the failure callback, so this only
            // returns. authInProgress stays false.
            if (!validateRequest(request, resultHandler)) {
                return;
            }
            if (!SdkSession.getInstance().isInitialised()) {
                // Fails with SDK_NOT_INITIALISED before any state is touched, so an active chooser
                // from an earlier run is left alone.
                resultHandler.onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error.SDK_NOT_INITIALISED);
                return;
            }
            prepareOperation(resultHandler, exAuth);
            // The task captures request, options and filter now. Later changes to the caller's
            // Bundle object may still be seen when the task reads it.
            authTask = new AuthenticationTask(request, options, filter);
            // Set before execute so that a second call made while the task is queued is already
            // rejected.
            authInProgress = true;
            // AsyncTask runs doInBackground (processRequest) on a worker thread, then
            // onPostExecute (handleResult) on the main thread.
            authTask.execute();
        } else {
            // The already-running branch logs text built here and returns without calling the
            // delegate.
            char[] stateChars = new char[31];
            stateChars[15] = (char) (0xffffec8c ^ 0xffffece5);
            stateChars[27] = (char) (stateChars[15] ^ 0);
            stateChars[16] = (char) (stateChars[27] ^ 7);
            stateChars[26] = (char) (stateChars[16] ^ 6);
            stateChars[28] = (char) (stateChars[15] ^ 7);
            stateChars[9] = (char) (stateChars[26] ^ 3);
            stateChars[21] = (char) (stateChars[28] ^ 1);
            stateChars[19] = (char) (stateChars[16] ^ 0x4e);
            stateChars[0] = (char) (stateChars[15] ^ 0x28);
            stateChars[4] = (char) (stateChars[15] ^ 0xa);
            stateChars[17] = (char) (stateChars[15] ^ 0xe);
            stateChars[12] = (char) (stateChars[15] ^ 0x1c);
            stateChars[24] = (char) (stateChars[12] ^ 0x1a);
            stateChars[25] = (char) (stateChars[26] ^ 0x1c);
            stateChars[22] = (char) (stateChars[4] ^ 0x43);
            stateChars[5] = (char) (stateChars[22] ^ 0);
            stateChars[30] = (char) (stateChars[17] ^ 0x49);
            stateChars[29] = (char) (stateChars[26] ^ 0xf);
            stateChars[10] = (char) (stateChars[30] ^ 0xe);
            stateChars[18] = (char) (stateChars[22] ^ 0xc);
            stateChars[6] = (char) (stateChars[19] ^ 0x54);
            stateChars[23] = (char) (stateChars[29] ^ 9);
            stateChars[3] = (char) (stateChars[24] ^ 1);
            stateChars[11] = (char) (stateChars[22] ^ 0x52);
            stateChars[8] = (char) (stateChars[6] ^ 7);
            stateChars[7] = (char) (stateChars[29] ^ 6);
            stateChars[13] = (char) (stateChars[9] ^ 5);
            stateChars[14] = (char) (stateChars[24] ^ 1);
            stateChars[20] = (char) (stateChars[30] ^ 0x4a);
            stateChars[1] = (char) (stateChars[19] ^ 0x53);
            stateChars[2] = (char) (stateChars[14] ^ 0x17);
            Logger.logDebug(new String(stateChars).intern());
        }
    }

    /**
     * Returns true for any non-null request, including one that cannot be parsed; parsing errors
     * surface later from processRequest. For null, it logs an error, sends UNEXPECTED_ERROR to the
     * delegate and returns false.
     */
    private boolean validateRequest(String request, CallbackDelegate resultHandler) {
        if (request == null) {
            char[] chars = new char[29];
            chars[28] = (char) (0x7343 ^ 0x732f);
            chars[10] = (char) (chars[28] ^ 0x18);
            chars[1] = (char) (chars[28] ^ 0x19);
            chars[13] = (char) (chars[28] ^ 2);
            chars[15] = (char) (chars[10] ^ 0x11);
            chars[5] = (char) (chars[13] ^ 0);
            chars[17] = (char) (chars[5] ^ 0x1b);
            chars[2] = (char) (chars[15] ^ 0x11);
            chars[27] = (char) (chars[17] ^ 0x19);
            chars[3] = (char) (chars[17] ^ 0x1d);
            chars[24] = (char) (chars[1] ^ 0x55);
            chars[20] = (char) (chars[28] ^ 0x18);
            chars[12] = (char) (chars[24] ^ 0x4f);
            chars[19] = (char) (chars[13] ^ 0x1d);
            chars[21] = (char) (chars[5] ^ 0x4e);
            chars[8] = (char) (chars[19] ^ 0x10);
            chars[9] = (char) (chars[15] ^ 4);
            chars[16] = (char) (chars[15] ^ 0x14);
            chars[7] = (char) (chars[28] ^ 5);
            chars[22] = (char) (chars[12] ^ 6);
            chars[11] = (char) (chars[9] ^ 8);
            chars[26] = (char) (chars[10] ^ 1);
            chars[25] = (char) (chars[16] ^ 0x1f);
            chars[18] = (char) (chars[27] ^ 9);
            chars[4] = (char) (chars[22] ^ 0xc);
            chars[23] = (char) (chars[15] ^ 0x16);
            chars[0] = (char) (chars[13] ^ 0xf);
            chars[6] = (char) (chars[5] ^ 0x1a);
            chars[14] = (char) (chars[16] ^ 0x23);
            Logger.logError(new String(chars).intern());
            resultHandler.onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
            return false;
        }
        return true;
    }

    @Override
    public void authenticate(final String request,
                             Bundle options,
                             IFidoSdk.AuthenticatorFilter filter,
                             final AuthenticationCallback callback) {
        // The callback is wrapped in a CallbackDelegate, so the rest of the flow never sees the
        // callback type directly.
        if (callback != null) {
            // Runs with exAuth set to true, the same flag that authenticateEx uses.
            startAuthentication(request, options, filter, new CallbackDelegate(callback), true);
        } else {
            // A null callback is not reported through any callback. The method throws
            // NullPointerException with a message built here, before any state changes.
            char[] chars = new char[30];
            chars[21] = (char) (0xffffb84c ^ 0xffffb827);
            chars[9] = (char) (chars[21] ^ 0xa);
            chars[19] = (char) (chars[9] ^ 0);
            chars[28] = (char) (chars[9] ^ 0xd);
            chars[17] = (char) (chars[21] ^ 7);
            chars[12] = (char) (chars[17] ^ 3);
            chars[15] = (char) (chars[21] ^ 0xa);
            chars[4] = (char) (chars[28] ^ 9);
            chars[0] = (char) (chars[15] ^ 0);
            chars[7] = (char) (chars[9] ^ 8);
            chars[14] = (char) (chars[17] ^ 0x2f);
            chars[24] = (char) (chars[7] ^ 0x1a);
            chars[26] = (char) (chars[21] ^ 5);
            chars[18] = (char) (chars[24] ^ 0x11);
            chars[11] = (char) (chars[19] ^ 8);
            chars[16] = (char) (chars[19] ^ 0xd);
            chars[25] = (char) (chars[7] ^ 0x49);
            chars[6] = (char) (chars[18] ^ 0x16);
            chars[10] = (char) (chars[25] ^ 0x54);
            chars[29] = (char) (chars[25] ^ 0x4c);
            chars[3] = (char) (chars[26] ^ 6);
            chars[13] = (char) (chars[16] ^ 2);
            chars[22] = (char) (chars[26] ^ 0x4e);
            chars[27] = (char) (chars[9] ^ 0x14);
            chars[20] = (char) (chars[4] ^ 6);
            chars[23] = (char) (chars[4] ^ 0xc);
            chars[5] = (char) (chars[4] ^ 0xb);
            chars[8] = (char) (chars[15] ^ 2);
            chars[1] = (char) (chars[13] ^ 0x1b);
            chars[2] = (char) (chars[15] ^ 0x15);
            throw new NullPointerException(new String(chars).intern());
        }
    }

    @Override
    public void cancelAuthenticationUI() {
        // A no-op when no run has reached the chooser stage yet, including while the background
        // task is still parsing.
        if (cancellableOperation != null) {
            cancellableOperation.cancelAuthenticationUI();
        }
    }

    @Override
    public void authenticateEx(final String request,
                               Bundle options,
                               IFidoSdk.AuthenticatorFilter filter,
                               final IUafAuthenticationExCallback callback) {

        if (callback != null) {
            // Runs with exAuth set to true; operationState.extended records it for the rest of the
            // flow.
            startAuthentication(request, options, filter, new CallbackDelegate(callback), true);
        } else {
            // Same null handling as authenticate: it throws NullPointerException and starts
            // nothing.
            char[] chars = new char[30];
            chars[26] = (char) (0xffffc473 ^ 0xffffc41d);
            chars[2] = (char) (chars[26] ^ 0x1a);
            chars[24] = (char) (chars[26] ^ 0x1d);
            chars[27] = (char) (chars[26] ^ 0x1b);
            chars[15] = (char) (chars[24] ^ 0x12);
            chars[20] = (char) (chars[24] ^ 0x10);
            chars[18] = (char) (chars[26] ^ 0xc);
            chars[22] = (char) (chars[15] ^ 0x41);
            chars[23] = (char) (chars[26] ^ 7);
            chars[3] = (char) (chars[15] ^ 9);
            chars[11] = (char) (chars[20] ^ 0xa);
            chars[21] = (char) (chars[2] ^ 0x1f);
            chars[6] = (char) (chars[24] ^ 7);
            chars[4] = (char) (chars[27] ^ 0x10);
            chars[1] = (char) (chars[21] ^ 0x1e);
            chars[16] = (char) (chars[23] ^ 5);
            chars[17] = (char) (chars[6] ^ 0x18);
            chars[10] = (char) (chars[4] ^ 0x11);
            chars[0] = (char) (chars[16] ^ 0xd);
            chars[9] = (char) (chars[3] ^ 9);
            chars[29] = (char) (chars[3] ^ 4);
            chars[5] = (char) (chars[10] ^ 0x1a);
            chars[28] = (char) (chars[11] ^ 5);
            chars[13] = (char) (chars[0] ^ 0xf);
            chars[14] = (char) (chars[6] ^ 0x37);
            chars[19] = (char) (chars[17] ^ 0xd);
            chars[12] = (char) (chars[24] ^ 0x1c);
            chars[7] = (char) (chars[1] ^ 0x1c);
            chars[8] = (char) (chars[4] ^ 6);
            chars[25] = (char) (chars[0] ^ 0x41);
            throw new NullPointerException(new String(chars).intern());
        }
    }

    @Override
    public void authenticateUaf(final String request,
                                Bundle options,
                                IFidoSdk.AuthenticatorFilter filter,
                                final IUafAuthenticationCallback callback) {

        if (callback != null) {
            // The only entry point that passes exAuth as false.
            startAuthentication(request, options, filter, new CallbackDelegate(callback), false);
        } else {
            // Same null handling as the other entry points: it throws NullPointerException and
            // starts nothing.
            char[] chars = new char[30];
            chars[16] = (char) (0xffff9290 ^ 0xffff92fc);
            chars[12] = (char) (chars[16] ^ 3);
            chars[13] = (char) (chars[16] ^ 2);
            chars[8] = (char) (chars[16] ^ 0xf);
            chars[26] = (char) (chars[12] ^ 1);
            chars[23] = (char) (chars[16] ^ 5);
            chars[6] = (char) (chars[16] ^ 0x18);
            chars[20] = (char) (chars[12] ^ 0xc);
            chars[2] = (char) (chars[20] ^ 0x17);
            chars[0] = (char) (chars[12] ^ 0xe);
            chars[3] = (char) (chars[26] ^ 6);
            chars[4] = (char) (chars[3] ^ 0xd);
            chars[27] = (char) (chars[0] ^ 0x14);
            chars[5] = (char) (chars[4] ^ 0xb);
            chars[25] = (char) (chars[27] ^ 0x55);
            chars[19] = (char) (chars[13] ^ 0xf);
            chars[10] = (char) (chars[6] ^ 0);
            chars[11] = (char) (chars[16] ^ 5);
            chars[28] = (char) (chars[26] ^ 2);
            chars[21] = (char) (chars[3] ^ 3);
            chars[17] = (char) (chars[5] ^ 2);
            chars[7] = (char) (chars[27] ^ 0x1c);
            chars[1] = (char) (chars[26] ^ 0x1b);
            chars[14] = (char) (chars[27] ^ 0x36);
            chars[15] = (char) (chars[2] ^ 0x15);
            chars[24] = (char) (chars[12] ^ 0x1c);
            chars[18] = (char) (chars[24] ^ 0x11);
            chars[22] = (char) (chars[15] ^ 0x41);
            chars[9] = (char) (chars[2] ^ 0x15);
            chars[29] = (char) (chars[5] ^ 2);
            throw new NullPointerException(new String(chars).intern());
        }
    }

    /**
     * Executes an authentication operation.
     */
    private class AuthenticationTask extends AsyncTask<Void, Void, com.qualevik.fido.client.sdk.core.Error> {

        /**
         * The raw UAF request text, parsed in processRequest.
         */
        private final String message;
        private final IFidoSdk.AuthenticatorFilter filter;
        private final Bundle options;
        /**
         * The matched authenticators. processRequest sets it on the worker thread.
         * performAuthentication reads it on the main thread after onPostExecute, so it is filled
         * only when processRequest returned no error.
         */
        private AuthenticatorProvider response;

        AuthenticationTask(final String message,
                                  Bundle options,
                                  IFidoSdk.AuthenticatorFilter filter) {
            this.message = message;
            this.filter = filter;
            this.options = options;
        }

        /**
         * Initiates the authentication procedure.
         */
        private void performAuthentication() {

            // Kept so that its UI can be cancelled through cancelAuthenticationUI.
            cancellableOperation = AuthenticatorChoiceFactory.createChooser(operationState.getRequest());
            // The listener below is the only link from the chooser back to the caller. Each result
            // path forwards to operationState.listener, and all but the attempt-failed and
            // lock-warning paths also clear authInProgress.
            cancellableOperation.startOperation(operationState, response, new AuthOperationListener() {
                @Override
                public void onFinished() {
                    // Clears the guard without calling the delegate. It covers ends of the chooser
                    // flow that report neither completion nor failure.
                    authInProgress = false;
                }

                @Override
                public void onAuthenticationAttemptFailed(Authenticator authenticator, Bundle extensions) {
                    // Forwards a failed attempt but keeps authInProgress true, because the chooser
                    // may still try again or report a final result.
                    operationState.listener.onAuthenticationAttemptFailed(authenticator, extensions);
                }

                @Override
                public void onUafAuthenticationComplete(String response) {
                    // The guard is cleared before the delegate is called, so the caller may start
                    // a new authentication from inside onUafAuthenticationComplete.
                    authInProgress = false;
                    operationState.listener.onUafAuthenticationComplete(response);
                }

                @Override
                public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error err) {
                    authInProgress = false;
                    // Compares codes rather than object identity. An error whose code matches
                    // BACKUP_AUTHENTICATOR_CHOSEN does not reach the caller as a failure. Instead
                    // its authenticator is wrapped in a BackupAuthenticatorInfo and sent to
                    // onChooseBackupAuthenticator.
                    if (err.getCode() ==
                            com.qualevik.fido.client.sdk.core.Error.BACKUP_AUTHENTICATOR_CHOSEN.getCode()) {
                        BackupAuthenticatorInfo backupInfo = new BackupAuthenticatorInfo();
                        backupInfo.setAuthenticator(err.getAuthenticator());
                        operationState.listener.onChooseBackupAuthenticator(backupInfo);
                    } else {
                        operationState.listener.onUafAuthenticationFailed(err);
                    }
                }

                @Override
                public void onUserLockWarning() {
                    // Forwards the warning only; the run goes on, so the guard is not touched.
                    operationState.listener.onUserLockWarning();
                }
            });
        }

        @Override
        protected com.qualevik.fido.client.sdk.core.Error doInBackground(final Void... params) {
            // Runs on the worker thread. It returns an Error, not an exception, so every failure
            // reaches handleResult the same way.
            return processRequest(params);
        }

        @Override
        protected void onPostExecute(final com.qualevik.fido.client.sdk.core.Error result) {
            // Runs on the main thread, which is why the chooser and its UI are started from here
            // and not from doInBackground.
            handleResult(result);
        }

        /**
         * Validates the request and finds the authenticators that can be used for it.
         *
         * @param params ignored.
         * @return Error code.
         */
        protected com.qualevik.fido.client.sdk.core.Error processRequest(final Void... params) {

            // Stays NO_ERROR unless one of the catch blocks replaces it.
            com.qualevik.fido.client.sdk.core.Error err = com.qualevik.fido.client.sdk.core.Error.NO_ERROR;
            // Gets the matcher once per run from the session. It is used twice below, for policy
            // matching and then protocol filtering.
            RegistrationProcessor processor = SdkSession.getInstance().getUafManager();
            char[] chars = new char[16];
            chars[8] = (char) (0x4de6 ^ 0x4d85);
            chars[13] = (char) (chars[8] ^ 0xd);
            chars[3] = (char) (chars[8] ^ 0xb);
            chars[1] = (char) (chars[13] ^ 0x1b);
            chars[2] = (char) (chars[8] ^ 0x17);
            chars[10] = (char) (chars[1] ^ 1);
            chars[7] = (char) (chars[1] ^ 0x1c);
            chars[0] = (char) (chars[2] ^ 0x35);
            chars[9] = (char) (chars[7] ^ 8);
            chars[15] = (char) (chars[9] ^ 0x41);
            chars[11] = (char) (chars[7] ^ 0);
            chars[4] = (char) (chars[11] ^ 0xc);
            chars[12] = (char) (chars[11] ^ 6);
            chars[6] = (char) (chars[4] ^ 0x11);
            chars[5] = (char) (chars[11] ^ 7);
            chars[14] = (char) (chars[15] ^ 0x1a);
            // Logs the raw request text after a fixed prefix built here.
            Logger.logDebug(new String(chars).intern() + message);
            try {
                // Parses and checks the message as an authentication request. Any problem surfaces
                // as UafProcessingException or another Throwable and is turned into an Error by
                // the catch blocks.
                UafProtocolMessageBase[] uafRequest = UafMessageUtils.validateUafMessage(message,
                        UafMessageUtils.OpDirection.Request, Operation.Auth, true);
                // Exactly one message is accepted. For example, a parsed array of two messages
                // takes the else branch and ends in PROTOCOL_ERROR.
                if (uafRequest.length == 1) {
                    // The array is cast directly. If it held another message type, the
                    // ClassCastException would be caught by the Throwable handler as
                    // UNEXPECTED_ERROR.
                    operationState.requests = (AuthenticationRequest[]) uafRequest;
                    // getRequest, used below and by performAuthentication, depends on requests and
                    // requestIndex both being set.
                    operationState.requestIndex = UafMessageUtils.getMostPreferredMessageIndex(operationState.requests);
                    operationState.options = options;
                    AuthenticationRequest request = operationState.getRequest();
                    // Called before reading header and policy. Whatever it does to the request
                    // happens before the app id, challenge and matching use it.
                    UafMessageUtils.processOneShotMessage(request);
                    // Configures extension handlers from the request header extensions before
                    // matching, so the handlers are ready for the chooser stage.
                    HandlerRegistry.configure(request.header.exts);
                    // A header appID that is null or of length 0 is replaced by the facet id from
                    // the SDK context. A non-empty appID is used unchanged.
                    operationState.appId = request.header.appID != null && request.header.appID.length() != 0 ? request.header.appID :
                            UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
                    // Combines the resolved appId and the server challenge, using the field's gson
                    // so HTML characters are not escaped.
                    operationState.finalChallenge = UafMessageUtils.createFinalChallenge(
                            operationState.appId, request.challenge, gson);
                    // First matches every stored authenticator against the request policy, the app
                    // id and the caller's filter.
                    AuthenticatorProvider tmpResponse = processor.matchAuthenticators(AuthenticatorStore.getInstance().getAuthenticators(),
                            request.policy, operationState.appId, filter, null);
                    // Then narrows that match to authenticators fitting this request's protocol.
                    // The result is kept in response for the chooser.
                    response = processor.filterByProtocol(tmpResponse, request);
                    // Zero groups after filtering means nothing can serve the request. This is
                    // thrown as NO_SUITABLE_AUTHENTICATOR, after an error log, and reaches the
                    // caller through handleResult.
                    if (response.getGroups().length == 0) {
                        char[] errorChars = new char[33];
                        errorChars[14] = (char) (0xffffe72a ^ 0xffffe75e);
                        errorChars[2] = (char) (errorChars[14] ^ 0x54);
                        errorChars[17] = (char) (errorChars[14] ^ 0x1a);
                        errorChars[29] = (char) (errorChars[2] ^ 0x55);
                        errorChars[23] = (char) (errorChars[29] ^ 0x1a);
                        errorChars[10] = (char) (errorChars[2] ^ 0x45);
                        errorChars[18] = (char) (errorChars[17] ^ 0x1a);
                        errorChars[26] = (char) (errorChars[17] ^ 0x4e);
                        errorChars[20] = (char) (errorChars[17] ^ 0xd);
                        errorChars[0] = (char) (errorChars[29] ^ 0x3b);
                        errorChars[32] = (char) (errorChars[20] ^ 0x4d);
                        errorChars[1] = (char) (errorChars[26] ^ 0x4f);
                        errorChars[21] = (char) (errorChars[10] ^ 4);
                        errorChars[31] = (char) (errorChars[2] ^ 0x44);
                        errorChars[7] = (char) (errorChars[2] ^ 0x41);
                        errorChars[27] = (char) (errorChars[1] ^ 9);
                        errorChars[28] = (char) (errorChars[0] ^ 0x21);
                        errorChars[19] = (char) (errorChars[2] ^ 0x49);
                        errorChars[22] = (char) (errorChars[20] ^ 0x17);
                        errorChars[25] = (char) (errorChars[14] ^ 7);
                        errorChars[12] = (char) (errorChars[20] ^ 2);
                        errorChars[6] = (char) (errorChars[12] ^ 0x15);
                        errorChars[15] = (char) (errorChars[27] ^ 0xe);
                        errorChars[24] = (char) (errorChars[28] ^ 0x1d);
                        errorChars[9] = (char) (errorChars[25] ^ 0x1f);
                        errorChars[30] = (char) (errorChars[7] ^ 0xf);
                        errorChars[3] = (char) (errorChars[7] ^ 0x12);
                        errorChars[4] = (char) (errorChars[28] ^ 0x1a);
                        errorChars[11] = (char) (errorChars[20] ^ 0x43);
                        errorChars[13] = (char) (errorChars[4] ^ 0);
                        errorChars[5] = (char) (errorChars[10] ^ 0xc);
                        errorChars[16] = (char) (errorChars[14] ^ 0x11);
                        errorChars[8] = (char) (errorChars[25] ^ 0x11);
                        Logger.logError(new String(errorChars).intern());
                        throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.NO_SUITABLE_AUTHENTICATOR);
                    }
                } else {
                    // The message count was not one. An error text built here is logged and
                    // PROTOCOL_ERROR is thrown.
                    char[] errorChars = new char[46];
                    errorChars[23] = (char) (0xffffab52 ^ 0xffffab37);
                    errorChars[9] = (char) (errorChars[23] ^ 0x10);
                    errorChars[26] = (char) (errorChars[9] ^ 0x14);
                    errorChars[18] = (char) (errorChars[9] ^ 0x20);
                    errorChars[0] = (char) (errorChars[26] ^ 0x28);
                    errorChars[13] = (char) (errorChars[0] ^ 0x3b);
                    errorChars[43] = (char) (errorChars[13] ^ 1);
                    errorChars[32] = (char) (errorChars[13] ^ 0x1c);
                    errorChars[2] = (char) (errorChars[13] ^ 4);
                    errorChars[5] = (char) (errorChars[43] ^ 0x1a);
                    errorChars[17] = (char) (errorChars[5] ^ 0x49);
                    errorChars[37] = (char) (errorChars[9] ^ 0x55);
                    errorChars[39] = (char) (errorChars[13] ^ 0x17);
                    errorChars[7] = (char) (errorChars[13] ^ 0x52);
                    errorChars[21] = (char) (errorChars[32] ^ 0x4e);
                    errorChars[30] = (char) (errorChars[37] ^ 0);
                    errorChars[35] = (char) (errorChars[13] ^ 0x1a);
                    errorChars[24] = (char) (errorChars[5] ^ 0x1a);
                    errorChars[12] = (char) (errorChars[43] ^ 0x16);
                    errorChars[28] = (char) (errorChars[2] ^ 0x13);
                    errorChars[31] = (char) (errorChars[28] ^ 0xc);
                    errorChars[10] = (char) (errorChars[31] ^ 4);
                    errorChars[8] = (char) (errorChars[26] ^ 0xf);
                    errorChars[15] = (char) (errorChars[31] ^ 6);
                    errorChars[44] = (char) (errorChars[18] ^ 0x21);
                    errorChars[36] = (char) (errorChars[31] ^ 0xc);
                    errorChars[20] = (char) (errorChars[18] ^ 0x13);
                    errorChars[27] = (char) (errorChars[30] ^ 0x47);
                    errorChars[33] = (char) (errorChars[10] ^ 0x4d);
                    errorChars[38] = (char) (errorChars[8] ^ 0x1c);
                    errorChars[41] = (char) (errorChars[20] ^ 0x33);
                    errorChars[40] = (char) (errorChars[27] ^ 0x16);
                    errorChars[1] = (char) (errorChars[39] ^ 0xb);
                    errorChars[29] = (char) (errorChars[10] ^ 0x1e);
                    errorChars[22] = (char) (errorChars[20] ^ 0x2b);
                    errorChars[34] = (char) (errorChars[28] ^ 0x11);
                    errorChars[6] = (char) (errorChars[26] ^ 5);
                    errorChars[16] = (char) (errorChars[37] ^ 0x46);
                    errorChars[25] = (char) (errorChars[8] ^ 0x1d);
                    errorChars[4] = (char) (errorChars[7] ^ 0x4c);
                    errorChars[14] = (char) (errorChars[15] ^ 0x4f);
                    errorChars[3] = (char) (errorChars[43] ^ 0x12);
                    errorChars[19] = (char) (errorChars[6] ^ 0x25);
                    errorChars[42] = (char) (errorChars[40] ^ 0x14);
                    errorChars[11] = (char) (errorChars[4] ^ 0xe);
                    errorChars[45] = (char) (errorChars[7] ^ 0xe);
                    Logger.logError(new String(errorChars).intern());
                    throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.PROTOCOL_ERROR);
                }
            } catch (UafProcessingException exp) {
                // Logs a prefix built here, then the error's text, then a one-character suffix,
                // and returns the exception's error code unchanged.
                char[] prefix = new char[31];
                prefix[8] = (char) (0x12ba ^ 0x12d9);
                prefix[26] = (char) (prefix[8] ^ 0xc);
                prefix[14] = (char) (prefix[8] ^ 0x43);
                prefix[5] = (char) (prefix[26] ^ 1);
                prefix[7] = (char) (prefix[14] ^ 0x49);
                prefix[17] = (char) (prefix[26] ^ 6);
                prefix[15] = (char) (prefix[8] ^ 5);
                prefix[12] = (char) (prefix[5] ^ 1);
                prefix[19] = (char) (prefix[7] ^ 0xc);
                prefix[13] = (char) (prefix[5] ^ 0);
                prefix[6] = (char) (prefix[26] ^ 0x1b);
                prefix[2] = (char) (prefix[6] ^ 0);
                prefix[27] = (char) (prefix[8] ^ 0x11);
                prefix[9] = (char) (prefix[6] ^ 0x15);
                prefix[4] = (char) (prefix[12] ^ 0xa);
                prefix[21] = (char) (prefix[12] ^ 0x41);
                prefix[24] = (char) (prefix[8] ^ 0x11);
                prefix[29] = (char) (prefix[9] ^ 0x41);
                prefix[23] = (char) (prefix[19] ^ 0x20);
                prefix[18] = (char) (prefix[7] ^ 5);
                prefix[0] = (char) (prefix[4] ^ 0x24);
                prefix[10] = (char) (prefix[26] ^ 0x1b);
                prefix[3] = (char) (prefix[23] ^ 0x2d);
                prefix[30] = (char) (prefix[2] ^ 0x2f);
                prefix[16] = (char) (prefix[3] ^ 9);
                prefix[22] = (char) (prefix[5] ^ 0x4e);
                prefix[1] = (char) (prefix[4] ^ 0x10);
                prefix[11] = (char) (prefix[4] ^ 0xc);
                prefix[25] = (char) (prefix[1] ^ 7);
                prefix[28] = (char) (prefix[13] ^ 0x54);
                prefix[20] = (char) (prefix[2] ^ 0x10);
                String prefixText = new String(prefix).intern();
                String errorText = String.valueOf(exp.getError());
                char[] suffix = {(char) (0x64ba ^ 0x64e7)};
                Logger.logError(prefixText + errorText + new String(suffix).intern());
                // The Error carried by the exception, for example NO_SUITABLE_AUTHENTICATOR or
                // PROTOCOL_ERROR from above, becomes the task result.
                err = exp.getError();
            } catch (Throwable throwable) {
                // Any other failure, such as a runtime exception or a bad cast, is logged with its
                // stack trace and mapped to UNEXPECTED_ERROR. Nothing escapes doInBackground.
                char[] errorChars = new char[38];
                errorChars[30] = (char) (0xffffad4a ^ 0xffffad3e);
                errorChars[27] = (char) (errorChars[30] ^ 0x1c);
                errorChars[3] = (char) (errorChars[30] ^ 0x11);
                errorChars[5] = (char) (errorChars[3] ^ 0x11);
                errorChars[32] = (char) (errorChars[30] ^ 0x17);
                errorChars[37] = (char) (errorChars[3] ^ 0xb);
                errorChars[0] = (char) (errorChars[5] ^ 0x31);
                errorChars[10] = (char) (errorChars[0] ^ 0x31);
                errorChars[8] = (char) (errorChars[5] ^ 0x1a);
                errorChars[19] = (char) (errorChars[3] ^ 0x17);
                errorChars[17] = (char) (errorChars[37] ^ 0xa);
                errorChars[36] = (char) (errorChars[27] ^ 7);
                errorChars[13] = (char) (errorChars[19] ^ 0x1d);
                errorChars[20] = (char) (errorChars[3] ^ 0xc);
                errorChars[7] = (char) (errorChars[3] ^ 0xa);
                errorChars[16] = (char) (errorChars[7] ^ 0x4f);
                errorChars[23] = (char) (errorChars[8] ^ 0x4e);
                errorChars[18] = (char) (errorChars[23] ^ 0x55);
                errorChars[15] = (char) (errorChars[13] ^ 1);
                errorChars[33] = (char) (errorChars[18] ^ 0x14);
                errorChars[11] = (char) (errorChars[32] ^ 0xb);
                errorChars[6] = (char) (errorChars[3] ^ 0xc);
                errorChars[35] = (char) (errorChars[3] ^ 0xc);
                errorChars[28] = (char) (errorChars[23] ^ 0x45);
                errorChars[2] = (char) (errorChars[28] ^ 6);
                errorChars[21] = (char) (errorChars[8] ^ 0);
                errorChars[4] = (char) (errorChars[11] ^ 0x18);
                errorChars[24] = (char) (errorChars[8] ^ 0xf);
                errorChars[14] = (char) (errorChars[0] ^ 0x32);
                errorChars[1] = (char) (errorChars[10] ^ 0xc);
                errorChars[22] = (char) (errorChars[35] ^ 0xe);
                errorChars[25] = (char) (errorChars[23] ^ 0x55);
                errorChars[9] = (char) (errorChars[28] ^ 0x45);
                errorChars[31] = (char) (errorChars[24] ^ 8);
                errorChars[12] = (char) (errorChars[0] ^ 0x37);
                errorChars[26] = (char) (errorChars[5] ^ 0);
                errorChars[29] = (char) (errorChars[27] ^ 6);
                errorChars[34] = (char) (errorChars[11] ^ 0x1c);
                Logger.logError(new String(errorChars).intern());
                Logger.logError(Logger.getStackTrace(throwable));
                err = com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR;
            }
            return err;
        }

        /**
         * Checks to see if an error has occurred. If an error has occurred the fail method will be called.
         *
         * @param result The error that occurred or NO_ERROR.
         */
        protected void handleResult(final com.qualevik.fido.client.sdk.core.Error result) {
            // Cleared at once, because the background step has ended whatever the result is.
            authTask = null;
            char[] chars = new char[49];
            chars[26] = (char) (0xffff9bdf ^ 0xffff9bba);
            chars[42] = (char) (chars[26] ^ 0);
            chars[3] = (char) (chars[42] ^ 0xd);
            chars[25] = (char) (chars[26] ^ 0xd);
            chars[30] = (char) (chars[3] ^ 0xb);
            chars[41] = (char) (chars[26] ^ 0x45);
            chars[34] = (char) (chars[3] ^ 0x1a);
            chars[33] = (char) (chars[42] ^ 0xa);
            chars[22] = (char) (chars[33] ^ 0xe);
            chars[48] = (char) (chars[3] ^ 0xd);
            chars[12] = (char) (chars[42] ^ 0xa);
            chars[20] = (char) (chars[25] ^ 0x1a);
            chars[16] = (char) (chars[34] ^ 0x1b);
            chars[1] = (char) (chars[16] ^ 0x1c);
            chars[18] = (char) (chars[12] ^ 0x1b);
            chars[19] = (char) (chars[41] ^ 0x45);
            chars[6] = (char) (chars[48] ^ 0x11);
            chars[45] = (char) (chars[42] ^ 6);
            chars[4] = (char) (chars[26] ^ 0);
            chars[36] = (char) (chars[1] ^ 0x55);
            chars[23] = (char) (chars[45] ^ 0x16);
            chars[14] = (char) (chars[30] ^ 0x43);
            chars[43] = (char) (chars[14] ^ 0x58);
            chars[29] = (char) (chars[12] ^ 6);
            chars[38] = (char) (chars[33] ^ 0);
            chars[47] = (char) (chars[18] ^ 0);
            chars[46] = (char) (chars[36] ^ 0x55);
            chars[40] = (char) (chars[14] ^ 0x54);
            chars[0] = (char) (chars[19] ^ 0x24);
            chars[7] = (char) (chars[18] ^ 0x1d);
            chars[44] = (char) (chars[38] ^ 0xa);
            chars[11] = (char) (chars[19] ^ 0xc);
            chars[10] = (char) (chars[12] ^ 0x1b);
            chars[27] = (char) (chars[23] ^ 0x1b);
            chars[9] = (char) (chars[46] ^ 0x14);
            chars[21] = (char) (chars[29] ^ 0x49);
            chars[39] = (char) (chars[45] ^ 0x10);
            chars[37] = (char) (chars[41] ^ 0x50);
            chars[32] = (char) (chars[41] ^ 0x54);
            chars[17] = (char) (chars[42] ^ 9);
            chars[2] = (char) (chars[12] ^ 0x1b);
            chars[13] = (char) (chars[20] ^ 0x1c);
            chars[31] = (char) (chars[20] ^ 0x13);
            chars[15] = (char) (chars[2] ^ 0x12);
            chars[24] = (char) (chars[22] ^ 0x15);
            chars[35] = (char) (chars[2] ^ 7);
            chars[5] = (char) (chars[15] ^ 8);
            chars[8] = (char) (chars[34] ^ 0x11);
            chars[28] = (char) (chars[3] ^ 0x1c);
            Logger.logDebug(new String(chars).intern());
            // Warns before the outcome is handled. For example, a count of 1 triggers
            // onUserLockWarning; counts of 0 or 2 do not.
            if (operationState.lockCounter.getCount() == 1) {
                // User will be locked after the next failure.  Warn the user that they will be locked out.
                operationState.listener.onUserLockWarning();
            }
            // Success is detected by code 0, not by comparing with NO_ERROR. Any other code, for
            // example NO_SUITABLE_AUTHENTICATOR, goes to the failure branch.
            if (result.getCode() == 0) {
                // Only a successful parse reaches the chooser, so response and operationState are
                // set here.
                performAuthentication();
            } else {
                char[] prefix = new char[35];
                prefix[0] = (char) (0x4faf ^ 0x4fe9);
                prefix[2] = (char) (prefix[0] ^ 0x2a);
                prefix[1] = (char) (prefix[2] ^ 5);
                prefix[28] = (char) (prefix[1] ^ 0x49);
                prefix[5] = (char) (prefix[28] ^ 0x52);
                prefix[34] = (char) (prefix[28] ^ 0);
                prefix[31] = (char) (prefix[28] ^ 0x44);
                prefix[4] = (char) (prefix[1] ^ 0xc);
                prefix[24] = (char) (prefix[0] ^ 0x34);
                prefix[7] = (char) (prefix[4] ^ 4);
                prefix[27] = (char) (prefix[7] ^ 0x4f);
                prefix[17] = (char) (prefix[28] ^ 0x54);
                prefix[3] = (char) (prefix[31] ^ 0x10);
                prefix[18] = (char) (prefix[5] ^ 0x1d);
                prefix[21] = (char) (prefix[24] ^ 0x52);
                prefix[8] = (char) (prefix[18] ^ 0x1a);
                prefix[30] = (char) (prefix[1] ^ 6);
                prefix[13] = (char) (prefix[0] ^ 0x32);
                prefix[32] = (char) (prefix[18] ^ 0xa);
                prefix[11] = (char) (prefix[8] ^ 0x10);
                prefix[25] = (char) (prefix[0] ^ 0x29);
                prefix[14] = (char) (prefix[13] ^ 0x1d);
                prefix[16] = (char) (prefix[4] ^ 4);
                prefix[33] = (char) (prefix[31] ^ 0x5e);
                prefix[10] = (char) (prefix[33] ^ 0x52);
                prefix[20] = (char) (prefix[32] ^ 0x16);
                prefix[12] = (char) (prefix[28] ^ 0x4e);
                prefix[9] = (char) (prefix[17] ^ 0);
                prefix[15] = (char) (prefix[7] ^ 2);
                prefix[29] = (char) (prefix[28] ^ 0x63);
                prefix[6] = (char) (prefix[33] ^ 0x1a);
                prefix[23] = (char) (prefix[25] ^ 0x1d);
                prefix[22] = (char) (prefix[25] ^ 0xa);
                prefix[19] = (char) (prefix[0] ^ 0x34);
                prefix[26] = (char) (prefix[32] ^ 0x17);
                String prefixText = new String(prefix).intern();
                int code = result.getCode();
                char[] infix = new char[11];
                infix[9] = (char) (0x14ac ^ 0x1496);
                infix[7] = (char) (infix[9] ^ 0x5d);
                infix[2] = (char) (infix[9] ^ 0x77);
                infix[1] = (char) (infix[7] ^ 0x47);
                infix[0] = (char) (infix[1] ^ 0xe);
                infix[8] = (char) (infix[0] ^ 0x4b);
                infix[6] = (char) (infix[2] ^ 0x2c);
                infix[4] = (char) (infix[2] ^ 0x3e);
                infix[3] = (char) (infix[7] ^ 2);
                infix[10] = (char) (infix[8] ^ 0x45);
                infix[5] = (char) (infix[8] ^ 0x16);
                // Logs a prefix, the numeric code, a separator and the error message, all in one
                // line.
                Logger.logError(prefixText + code + new String(infix).intern() + result.getMessage());
                // Cleared before the callback so that the caller can start a new run from inside
                // onUafAuthenticationFailed.
                authInProgress = false;
                operationState.listener.onUafAuthenticationFailed(result);
            }
        }

        @Override
        protected void onCancelled() {
            // Cancelling the task clears the guard and task reference but sends no callback to the
            // delegate.
            authInProgress = false;
            authTask = null;
        }
    }

}
