/*
 * Drives UAF authentication through an intent-based ASM one authenticator at a time, walking the
 * authenticator ids and the request items in step with a shared currentIndex. For the current
 * entry, startAuthentication picks a protocol version, builds an AuthenticateIn from the request
 * dispatcher, and launches UafAsmAuthenticateActivity with the serialized ASM request, after
 * registering this object as the callback. The activity's answer returns through
 * onUafAuthenticationComplete, which stores the raw JSON and starts an AuthenticateTask. That task
 * parses the response off the main thread and hands it to SignAssertionCallback for the current
 * item. On the main thread it then either moves to the next authenticator or, after the last one,
 * reports all items through onAuthenticatorsAvailable. Any failure goes to the result callback's
 * onError and stops the walk at the failing index; authenticate is the entry point, calling the
 * superclass and then starting at currentIndex.
 */
package com.qualevik.fido.client.sdk.auth;

import android.content.Intent;
import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.authenticators.AuthenticationOperation;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.IntentAsmAuthenticator;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IExternalUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmAuthenticatorInfo;
import com.qualevik.fido.client.sdk.model.AuthenticateAsmRequest;
import com.qualevik.fido.client.sdk.model.AuthenticateAsmResponse;
import com.qualevik.fido.client.sdk.model.AuthenticateIn;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestFactory;
import com.qualevik.fido.client.sdk.uaf.asm.AsmVersionSelector;
import com.qualevik.fido.client.sdk.uaf.asm.ParameterStore;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import app.logging.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ASM callback for its own launches, so the same instance that starts an activity also
 * receives that activity's success or failure.
 */
public class AsmAuthenticationHandler extends AbstractUafProcessor<AuthResult> implements IExternalUafAuthenticationCallback {

    /**
     * A single Gson instance serves both the outgoing request serialization and the inner task's
     * parsing of the ASM response JSON.
     */
    private Gson gson = new Gson();
    /**
     * Holds the task for the most recent completion; handleResult and onCancelled set it back to
     * null, and each successful activity result replaces it with a fresh task.
     */
    private AuthenticateTask authTask;
    /**
     * Index used both into getAuthenticatorIds() and into getRequestItems(), so the two must line
     * up entry for entry; the shown code only increments it, and only after a successful response.
     */
    private int currentIndex = 0;

    /**
     * Builds and launches the ASM authenticate request for the authenticator at currentIndex; it
     * returns as soon as the activity is started, and the outcome arrives later through the
     * callback methods.
     */
    protected void startAuthentication() {
        try {
            AsmAuthenticatorInfo aai = getAuthenticatorInfo();
            final Version version;
            // With UafIntents enabled, the version comes from the upv field of the incoming
            // request header; otherwise AsmVersionSelector chooses one from the authenticator's
            // advertised info.
            if (UafIntents.isEnabled()) {
                version = getRequestDispatcher().getRequest().header.upv;
            } else {
                version = AsmVersionSelector.selectAsmVersion(aai);
            }
            // A null version from either source ends the attempt through the first catch with
            // UNSUPPORTED_VERSION, so no activity is started for this authenticator.
            if (version == null) {
                throw new UafProcessingException(Error.UNSUPPORTED_VERSION);
            }

            AuthenticateIn authenticateIn = new AuthenticateIn();
            // appID and finalChallenge come from the dispatcher and are the same for every
            // authenticator in the walk; only transaction and keyIDs vary per entry.
            authenticateIn.appID = getRequestDispatcher().appId;
            authenticateIn.finalChallenge = getRequestDispatcher().finalChallenge;
            // Populate the transaction data only for the active authenticator.
            if (getCurrentAuthenticatorId().equals(getAuthenticatorIds()[getAuthenticatorIds().length - 1])) {
                // The transaction is attached only when the current id equals the last element of
                // getAuthenticatorIds(); with ids [A, B, C], only the request for C carries it,
                // and an earlier duplicate of C would get it too.
                authenticateIn.transaction = getRequestDispatcher().getRequest().transaction;
            }
            // keyIDs are narrowed by the account selector to the keys registered for this AAID
            // that satisfy the request policy.
            authenticateIn.keyIDs = getRequestDispatcher().accountSelector.getKeyIdsForAaid(getCurrentAuthenticatorId(), getRequestDispatcher().getRequest().policy);

            // The result of createAuthenticate is cast to AuthenticateAsmRequest; any other type
            // raises ClassCastException, which ends in the Throwable branch as UNEXPECTED_ERROR.
            AuthenticateAsmRequest request = (AuthenticateAsmRequest)AsmRequestFactory.createAuthenticate(aai.authenticatorIndex, version, authenticateIn).getRequest();
            launchAuthenticateActivity(request);
        } catch (UafProcessingException e) {
            // The log text for this branch is assembled at runtime in a char array, then joined
            // with the error value and a one-character suffix.
            char[] chars = new char[35];
            chars[1] = (char) (0xffffe67d ^ 0xffffe62e);
            chars[12] = (char) (chars[1] ^ 0x30);
            chars[23] = (char) (chars[12] ^ 6);
            chars[26] = (char) (chars[1] ^ 0x73);
            chars[11] = (char) (chars[26] ^ 0x49);
            chars[5] = (char) (chars[11] ^ 0x1c);
            chars[7] = (char) (chars[11] ^ 1);
            chars[20] = (char) (chars[12] ^ 2);
            chars[17] = (char) (chars[1] ^ 0x3d);
            chars[21] = (char) (chars[1] ^ 0x3a);
            chars[18] = (char) (chars[23] ^ 0x45);
            chars[32] = (char) (chars[17] ^ 0x54);
            chars[13] = (char) (chars[20] ^ 0);
            chars[29] = (char) (chars[13] ^ 0x13);
            chars[9] = (char) (chars[29] ^ 0x1c);
            chars[31] = (char) (chars[29] ^ 0);
            chars[14] = (char) (chars[26] ^ 0x54);
            chars[34] = (char) (chars[17] ^ 0x35);
            chars[6] = (char) (chars[26] ^ 0x54);
            chars[19] = (char) (chars[21] ^ 0xf);
            chars[0] = (char) (chars[17] ^ 0x2f);
            chars[10] = (char) (chars[29] ^ 6);
            chars[2] = (char) (chars[7] ^ 0x25);
            chars[4] = (char) (chars[6] ^ 0x15);
            chars[33] = (char) (chars[14] ^ 0x54);
            chars[15] = (char) (chars[4] ^ 8);
            chars[30] = (char) (chars[7] ^ 7);
            chars[24] = (char) (chars[31] ^ 0x16);
            chars[8] = (char) (chars[6] ^ 0x11);
            chars[28] = (char) (chars[2] ^ 0x3f);
            chars[3] = (char) (chars[24] ^ 0x44);
            chars[16] = (char) (chars[20] ^ 0xe);
            chars[22] = (char) (chars[12] ^ 0xf);
            chars[27] = (char) (chars[12] ^ 0x26);
            chars[25] = (char) (chars[15] ^ 0x47);
            String message = new String(chars).intern();
            String errorText = String.valueOf(e.getError());
            char[] suffix = {(char) (0xffffedb1 ^ 0xffffedec)};
            Logger.logError(message + errorText + new String(suffix).intern());
            getResultCallback().onError(e.getError());
        } catch (Throwable e) {
            char[] chars = new char[52];
            chars[8] = (char) (0xffffca8b ^ 0xffffcae5);
            chars[50] = (char) (chars[8] ^ 1);
            chars[42] = (char) (chars[50] ^ 0xa);
            chars[32] = (char) (chars[42] ^ 2);
            chars[9] = (char) (chars[8] ^ 0x4e);
            chars[4] = (char) (chars[32] ^ 0x17);
            chars[0] = (char) (chars[4] ^ 0x35);
            chars[11] = (char) (chars[42] ^ 0xd);
            chars[13] = (char) (chars[50] ^ 0);
            chars[28] = (char) (chars[50] ^ 0x1d);
            chars[41] = (char) (chars[11] ^ 0);
            chars[49] = (char) (chars[4] ^ 0x19);
            chars[25] = (char) (chars[0] ^ 0x37);
            chars[45] = (char) (chars[0] ^ 0x2c);
            chars[26] = (char) (chars[25] ^ 0x14);
            chars[22] = (char) (chars[0] ^ 0x65);
            chars[44] = (char) (chars[13] ^ 0x1b);
            chars[30] = (char) (chars[49] ^ 0);
            chars[17] = (char) (chars[44] ^ 3);
            chars[15] = (char) (chars[28] ^ 0x1c);
            chars[10] = (char) (chars[25] ^ 6);
            chars[37] = (char) (chars[45] ^ 0x49);
            chars[51] = (char) (chars[13] ^ 1);
            chars[12] = (char) (chars[0] ^ 0x37);
            chars[29] = (char) (chars[10] ^ 0x19);
            chars[7] = (char) (chars[10] ^ 0x1b);
            chars[35] = (char) (chars[28] ^ 0x21);
            chars[3] = (char) (chars[13] ^ 0xa);
            chars[20] = (char) (chars[25] ^ 0x1e);
            chars[6] = (char) (chars[44] ^ 0x1d);
            chars[39] = (char) (chars[35] ^ 0x26);
            chars[43] = (char) (chars[22] ^ 0x4e);
            chars[16] = (char) (chars[15] ^ 0x4e);
            chars[24] = (char) (chars[10] ^ 0x11);
            chars[48] = (char) (chars[7] ^ 0x1b);
            chars[33] = (char) (chars[45] ^ 0x49);
            chars[19] = (char) (chars[8] ^ 7);
            chars[21] = (char) (chars[13] ^ 0xa);
            chars[14] = (char) (chars[11] ^ 0x1f);
            chars[36] = (char) (chars[24] ^ 0x28);
            chars[46] = (char) (chars[51] ^ 0xd);
            chars[38] = (char) (chars[33] ^ 0x41);
            chars[31] = (char) (chars[16] ^ 0x4e);
            chars[5] = (char) (chars[12] ^ 6);
            chars[47] = (char) (chars[19] ^ 8);
            chars[27] = (char) (chars[49] ^ 6);
            chars[23] = (char) (chars[26] ^ 0x16);
            chars[34] = (char) (chars[45] ^ 0x28);
            chars[1] = (char) (chars[49] ^ 0x11);
            chars[40] = (char) (chars[45] ^ 0x1d);
            chars[18] = (char) (chars[1] ^ 0x10);
            chars[2] = (char) (chars[14] ^ 0x14);
            Logger.logError(new String(chars).intern());
            Logger.logError(Logger.getStackTrace(e));
            getResultCallback().onError(Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * Returns the request item paired with the current authenticator id; it throws
     * IndexOutOfBoundsException if getRequestItems() has fewer entries than there are ids.
     */
    protected AuthenticatorInput<AuthResult> getCurrentResult() {
        return getRequestItems().get(currentIndex);
    }

    /**
     * Id of the authenticator being worked on; startAuthentication, getAuthenticatorInfo and the
     * failure log all read it through this method.
     */
    protected String getCurrentAuthenticatorId() {
        return getAuthenticatorIds()[currentIndex];
    }

    protected AsmAuthenticatorInfo getAuthenticatorInfo() {
        // The operation factory is cast to IntentAsmAuthenticator, so this handler works only with
        // that factory type, and the ASM entry is looked up by AAID.
        return ((IntentAsmAuthenticator) getOperationFactory()).findInfoByAaid(getCurrentAuthenticatorId());
    }

    /**
     * Reaches the Authenticator through the current item's auth result; wrapError uses it to tag
     * errors with the authenticator that produced them.
     */
    protected Authenticator getAuthenticator() {
        return getCurrentResult().entry.getAuthResult().getAuthenticator();
    }

    /**
     * The superclass call runs before startAuthentication, which reads the dispatcher, ids,
     * request items and result callback through inherited getters.
     */
    @Override
    public void authenticate(AuthenticatorGroup authenticatorGroup, AuthenticatorTask authTask, AuthenticationOperation.AuthenticationCallback resultCallback) {
        super.authenticate(authenticatorGroup, authTask, resultCallback);
        // Start the authentication process
        startAuthentication();
    }

    @Override
    public void onUafAuthenticationComplete(String response) {
        // Called with the ASM's JSON reply; it logs a fixed debug line built at runtime from a
        // char array, then records and processes the reply.
        char[] chars = new char[51];
        chars[40] = (char) (0x898 ^ 0x8b8);
        chars[24] = (char) (chars[40] ^ 0x45);
        chars[42] = (char) (chars[24] ^ 0x10);
        chars[10] = (char) (chars[42] ^ 1);
        chars[34] = (char) (chars[24] ^ 0x24);
        chars[4] = (char) (chars[40] ^ 0x41);
        chars[23] = (char) (chars[10] ^ 0x54);
        chars[29] = (char) (chars[24] ^ 0xb);
        chars[3] = (char) (chars[40] ^ 0);
        chars[7] = (char) (chars[4] ^ 9);
        chars[43] = (char) (chars[10] ^ 0x17);
        chars[15] = (char) (chars[29] ^ 7);
        chars[26] = (char) (chars[42] ^ 1);
        chars[11] = (char) (chars[15] ^ 0);
        chars[20] = (char) (chars[15] ^ 0);
        chars[18] = (char) (chars[20] ^ 0x49);
        chars[44] = (char) (chars[42] ^ 0x16);
        chars[35] = (char) (chars[20] ^ 0x2f);
        chars[39] = (char) (chars[34] ^ 0xc);
        chars[47] = (char) (chars[4] ^ 5);
        chars[21] = (char) (chars[3] ^ 0x54);
        chars[9] = (char) (chars[29] ^ 0);
        chars[49] = (char) (chars[39] ^ 0x29);
        chars[48] = (char) (chars[7] ^ 0xd);
        chars[14] = (char) (chars[43] ^ 0x17);
        chars[1] = (char) (chars[39] ^ 0xc);
        chars[32] = (char) (chars[39] ^ 0x6d);
        chars[25] = (char) (chars[7] ^ 0x10);
        chars[2] = (char) (chars[3] ^ 0x66);
        chars[41] = (char) (chars[47] ^ 0x17);
        chars[31] = (char) (chars[4] ^ 0xd);
        chars[27] = (char) (chars[39] ^ 0x28);
        chars[38] = (char) (chars[40] ^ 0x73);
        chars[0] = (char) (chars[21] ^ 0x21);
        chars[17] = (char) (chars[7] ^ 6);
        chars[12] = (char) (chars[39] ^ 0x2e);
        chars[50] = (char) (chars[10] ^ 0x5a);
        chars[33] = (char) (chars[49] ^ 0x31);
        chars[19] = (char) (chars[34] ^ 0x36);
        chars[13] = (char) (chars[9] ^ 0xf);
        chars[37] = (char) (chars[1] ^ 0);
        chars[45] = (char) (chars[2] ^ 0x23);
        chars[46] = (char) (chars[45] ^ 0);
        chars[8] = (char) (chars[34] ^ 0x24);
        chars[30] = (char) (chars[2] ^ 0x27);
        chars[36] = (char) (chars[11] ^ 0x49);
        chars[22] = (char) (chars[40] ^ 0x48);
        chars[16] = (char) (chars[41] ^ 0x1c);
        chars[6] = (char) (chars[31] ^ 0x18);
        chars[28] = (char) (chars[21] ^ 6);
        chars[5] = (char) (chars[37] ^ 0x34);
        Logger.logDebug(new String(chars).intern());
        // The raw reply is stored under the ASM identifier before any parsing, so it is kept even
        // when parsing or signing later fails.
        ParameterStore.getInstance().putValue(getOperationFactory().getId(), response);
        // AsyncTask runs doInBackground on a worker thread and then onPostExecute on the main
        // thread, which keeps JSON parsing and assertion handling off the UI thread.
        authTask = new AuthenticateTask(response);
        authTask.execute();
    }

    @Override
    public void onUafAuthenticationFailed(Error error) {
        char[] chars = new char[33];
        chars[2] = (char) (0x70e ^ 0x743);
        chars[25] = (char) (chars[2] ^ 0x63);
        chars[15] = (char) (chars[25] ^ 0x47);
        chars[16] = (char) (chars[2] ^ 0x22);
        chars[30] = (char) (chars[15] ^ 0x2d);
        chars[4] = (char) (chars[2] ^ 0x2c);
        chars[9] = (char) (chars[16] ^ 1);
        chars[5] = (char) (chars[30] ^ 0x31);
        chars[10] = (char) (chars[25] ^ 0x5a);
        chars[23] = (char) (chars[16] ^ 0xa);
        chars[11] = (char) (chars[16] ^ 6);
        chars[13] = (char) (chars[23] ^ 4);
        chars[24] = (char) (chars[10] ^ 0x10);
        chars[1] = (char) (chars[24] ^ 0x37);
        chars[27] = (char) (chars[11] ^ 0x28);
        chars[26] = (char) (chars[15] ^ 0x49);
        chars[12] = (char) (chars[25] ^ 0x4d);
        chars[0] = (char) (chars[1] ^ 0x12);
        chars[7] = (char) (chars[30] ^ 0x2c);
        chars[32] = (char) (chars[7] ^ 0x48);
        chars[29] = (char) (chars[4] ^ 0x28);
        chars[3] = (char) (chars[27] ^ 0x61);
        chars[21] = (char) (chars[29] ^ 0x20);
        chars[6] = (char) (chars[4] ^ 0x15);
        chars[8] = (char) (chars[12] ^ 6);
        chars[17] = (char) (chars[13] ^ 0xf);
        chars[22] = (char) (chars[25] ^ 0x42);
        chars[20] = (char) (chars[11] ^ 8);
        chars[31] = (char) (chars[8] ^ 0x5f);
        chars[14] = (char) (chars[4] ^ 0x15);
        chars[28] = (char) (chars[8] ^ 0x24);
        chars[19] = (char) (chars[26] ^ 0x46);
        chars[18] = (char) (chars[14] ^ 0x54);
        String message = new String(chars).intern();
        // currentIndex is unchanged since the launch, so this is the id of the authenticator whose
        // activity failed.
        String authenticatorId = getCurrentAuthenticatorId();
        // Builds at runtime the text placed between the authenticator id and the error value in
        // the log line.
        char[] separatorChars = new char[10];
        separatorChars[2] = (char) (0x92f ^ 0x96a);
        separatorChars[9] = (char) (separatorChars[2] ^ 0x1e);
        separatorChars[7] = (char) (separatorChars[9] ^ 0x61);
        separatorChars[0] = (char) (separatorChars[2] ^ 0x69);
        separatorChars[8] = (char) (separatorChars[7] ^ 0x1a);
        separatorChars[4] = (char) (separatorChars[7] ^ 0x48);
        separatorChars[1] = (char) (separatorChars[2] ^ 0x65);
        separatorChars[5] = (char) (separatorChars[2] ^ 0x2a);
        separatorChars[3] = (char) (separatorChars[7] ^ 0x48);
        separatorChars[6] = (char) (separatorChars[7] ^ 0x48);
        String separator = new String(separatorChars).intern();
        String errorText = String.valueOf(error);
        char[] suffix = {(char) (0xfffffda0 ^ 0xfffffdfd)};
        Logger.logError(message + authenticatorId + separator + errorText + new String(suffix).intern());
        // The error is wrapped so the callback receives it together with the current
        // authenticator.
        getResultCallback().onError(wrapError(error));
    }

    /**
     * Creates a new Error from the original and getAuthenticator(); this is correct only while
     * currentIndex still points at the failing entry, which holds in both places that call it.
     */
    protected Error wrapError(Error error) {
        return new Error(error, getAuthenticator());
    }

    /**
     * Serializes the request, logs it, registers this handler as the callback target and starts
     * the ASM activity.
     */
    protected void launchAuthenticateActivity(AuthenticateAsmRequest request) {
        char[] chars = new char[57];
        chars[21] = (char) (0xfffff3ea ^ 0xfffff38f);
        chars[27] = (char) (chars[21] ^ 0x45);
        chars[19] = (char) (chars[21] ^ 0x45);
        chars[6] = (char) (chars[19] ^ 0x55);
        chars[32] = (char) (chars[21] ^ 4);
        chars[30] = (char) (chars[19] ^ 0x53);
        chars[24] = (char) (chars[30] ^ 0x16);
        chars[46] = (char) (chars[6] ^ 0x19);
        chars[33] = (char) (chars[24] ^ 2);
        chars[16] = (char) (chars[46] ^ 5);
        chars[35] = (char) (chars[24] ^ 0x45);
        chars[48] = (char) (chars[46] ^ 0x39);
        chars[50] = (char) (chars[24] ^ 0x23);
        chars[23] = (char) (chars[6] ^ 0);
        chars[47] = (char) (chars[16] ^ 0x49);
        chars[13] = (char) (chars[16] ^ 0xa);
        chars[41] = (char) (chars[47] ^ 0x54);
        chars[39] = (char) (chars[35] ^ 0x45);
        chars[31] = (char) (chars[39] ^ 0x16);
        chars[14] = (char) (chars[32] ^ 0);
        chars[29] = (char) (chars[13] ^ 6);
        chars[38] = (char) (chars[6] ^ 0x55);
        chars[26] = (char) (chars[48] ^ 0x21);
        chars[34] = (char) (chars[26] ^ 0x11);
        chars[37] = (char) (chars[48] ^ 0x3a);
        chars[28] = (char) (chars[41] ^ 0x19);
        chars[17] = (char) (chars[23] ^ 0x1a);
        chars[12] = (char) (chars[27] ^ 0x49);
        chars[20] = (char) (chars[16] ^ 0x1b);
        chars[15] = (char) (chars[35] ^ 0x54);
        chars[44] = (char) (chars[27] ^ 0x4e);
        chars[3] = (char) (chars[19] ^ 0x44);
        chars[40] = (char) (chars[41] ^ 0xc);
        chars[49] = (char) (chars[13] ^ 0x22);
        chars[53] = (char) (chars[41] ^ 0x27);
        chars[2] = (char) (chars[19] ^ 0x4e);
        chars[52] = (char) (chars[37] ^ 0x2e);
        chars[43] = (char) (chars[53] ^ 0x21);
        chars[0] = (char) (chars[13] ^ 0x30);
        chars[36] = (char) (chars[29] ^ 0x11);
        chars[22] = (char) (chars[39] ^ 0x14);
        chars[42] = (char) (chars[46] ^ 9);
        chars[1] = (char) (chars[33] ^ 2);
        chars[8] = (char) (chars[29] ^ 0xd);
        chars[18] = (char) (chars[40] ^ 0x16);
        chars[9] = (char) (chars[38] ^ 0x45);
        chars[45] = (char) (chars[42] ^ 4);
        chars[51] = (char) (chars[42] ^ 0x45);
        chars[54] = (char) (chars[38] ^ 0x6d);
        chars[4] = (char) (chars[28] ^ 0x4d);
        chars[11] = (char) (chars[40] ^ 0xc);
        chars[55] = (char) (chars[47] ^ 0x1a);
        chars[25] = (char) (chars[46] ^ 0x1f);
        chars[7] = (char) (chars[44] ^ 0x1a);
        chars[56] = (char) (chars[25] ^ 0x53);
        chars[5] = (char) (chars[49] ^ 0x20);
        chars[10] = (char) (chars[42] ^ 0xb);
        // Debug line carrying the factory id, the same id later passed as the ASM identifier extra
        // and used as the ParameterStore key.
        Logger.logDebug(new String(chars).intern() + getOperationFactory().getId());
        // The serialized JSON is both logged and passed to the activity as an extra, so the log
        // shows exactly what the ASM receives.
        String requestJson = gson.toJson(request);

        // Label for the request log line, built at runtime from a char array.
        char[] labelChars = new char[32];
        labelChars[3] = (char) (0xffffa64d ^ 0xffffa625);
        labelChars[26] = (char) (labelChars[3] ^ 0x1b);
        labelChars[7] = (char) (labelChars[26] ^ 0x1a);
        labelChars[2] = (char) (labelChars[26] ^ 7);
        labelChars[8] = (char) (labelChars[3] ^ 0xb);
        labelChars[11] = (char) (labelChars[26] ^ 0x1a);
        labelChars[9] = (char) (labelChars[8] ^ 2);
        labelChars[20] = (char) (labelChars[3] ^ 0x1b);
        labelChars[1] = (char) (labelChars[3] ^ 0x1d);
        labelChars[14] = (char) (labelChars[3] ^ 0x48);
        labelChars[31] = (char) (labelChars[11] ^ 0x49);
        labelChars[17] = (char) (labelChars[11] ^ 0x18);
        labelChars[5] = (char) (labelChars[1] ^ 0x1b);
        labelChars[15] = (char) (labelChars[3] ^ 0x1a);
        labelChars[27] = (char) (labelChars[15] ^ 0x13);
        labelChars[30] = (char) (labelChars[31] ^ 0x1a);
        labelChars[29] = (char) (labelChars[26] ^ 0x16);
        labelChars[28] = (char) (labelChars[27] ^ 6);
        labelChars[13] = (char) (labelChars[11] ^ 7);
        labelChars[18] = (char) (labelChars[3] ^ 0x1d);
        labelChars[25] = (char) (labelChars[26] ^ 0);
        labelChars[23] = (char) (labelChars[3] ^ 5);
        labelChars[0] = (char) (labelChars[26] ^ 0x32);
        labelChars[16] = (char) (labelChars[2] ^ 0x11);
        labelChars[22] = (char) (labelChars[15] ^ 0x52);
        labelChars[10] = (char) (labelChars[9] ^ 0x15);
        labelChars[21] = (char) (labelChars[25] ^ 7);
        labelChars[4] = (char) (labelChars[25] ^ 0x16);
        labelChars[6] = (char) (labelChars[5] ^ 0x1a);
        labelChars[12] = (char) (labelChars[1] ^ 0x1a);
        labelChars[24] = (char) (labelChars[16] ^ 0);
        labelChars[19] = (char) (labelChars[26] ^ 0x16);
        Logger.logDebug(new String(labelChars).intern() + requestJson);
        // Registration happens before startActivity, so this handler is already in place when the
        // activity reports back; a later launch registers the same instance again.
        AuthenticationCallbackDispatcher.getInstance().setCallback(this);

        // The intent is built from the session's application-level context rather than from an
        // Activity.
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafAsmAuthenticateActivity.class);
        intent.putExtra(UafAsmAuthenticateActivity.AUTHENTICATE_REQUEST_KEY, requestJson);
        // The ASM identifier lets the activity address the same ASM whose id keys the stored
        // response.
        intent.putExtra(UafAsmAuthenticateActivity.UAF_ASM_IDENTIFIER_KEY, getOperationFactory().getId());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, and startActivity would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(intent);
    }

    /**
     * Processes the ASM response in the background and moves on to the next authenticator.
     */
    protected class AuthenticateTask extends AsyncTask<Void,Void,Error> {

        /**
         * Raw JSON returned by the ASM activity, parsed only in the background step.
         */
        private String responseJson;

        AuthenticateTask(String responseJson) {
            this.responseJson = responseJson;
        }

        /**
         * Converts every outcome of processResponse into an Error value instead of throwing, so
         * handleResult on the main thread can branch on its code; a normal return yields NO_ERROR.
         */
        protected Error runInBackground(Void... params) {
            try {
                processResponse();
            } catch (UafProcessingException e) {
                // Log text for this branch, built at runtime and joined with the error value and a
                // one-character suffix.
                char[] chars = new char[40];
                chars[13] = (char) (0x24be ^ 0x24db);
                chars[8] = (char) (chars[13] ^ 0x45);
                chars[26] = (char) (chars[8] ^ 0x49);
                chars[18] = (char) (chars[8] ^ 0x41);
                chars[36] = (char) (chars[8] ^ 0x52);
                chars[9] = (char) (chars[26] ^ 8);
                chars[20] = (char) (chars[8] ^ 0x49);
                chars[12] = (char) (chars[13] ^ 0xd);
                chars[5] = (char) (chars[20] ^ 0);
                chars[34] = (char) (chars[18] ^ 0x13);
                chars[24] = (char) (chars[18] ^ 7);
                chars[21] = (char) (chars[5] ^ 6);
                chars[17] = (char) (chars[26] ^ 0xa);
                chars[15] = (char) (chars[20] ^ 0x1d);
                chars[25] = (char) (chars[12] ^ 9);
                chars[23] = (char) (chars[8] ^ 0);
                chars[16] = (char) (chars[12] ^ 1);
                chars[14] = (char) (chars[17] ^ 0xd);
                chars[7] = (char) (chars[18] ^ 4);
                chars[33] = (char) (chars[36] ^ 0);
                chars[2] = (char) (chars[8] ^ 0x4e);
                chars[31] = (char) (chars[9] ^ 0x41);
                chars[10] = (char) (chars[16] ^ 0x1c);
                chars[30] = (char) (chars[18] ^ 0x4f);
                chars[1] = (char) (chars[23] ^ 0x49);
                chars[0] = (char) (chars[16] ^ 0x2f);
                chars[28] = (char) (chars[21] ^ 0xa);
                chars[32] = (char) (chars[23] ^ 0x65);
                chars[6] = (char) (chars[20] ^ 0x1a);
                chars[35] = (char) (chars[16] ^ 6);
                chars[3] = (char) (chars[8] ^ 0x41);
                chars[11] = (char) (chars[24] ^ 0x12);
                chars[22] = (char) (chars[36] ^ 0x1c);
                chars[19] = (char) (chars[34] ^ 6);
                chars[39] = (char) (chars[15] ^ 0x2f);
                chars[38] = (char) (chars[12] ^ 0x48);
                chars[37] = (char) (chars[17] ^ 0x59);
                chars[4] = (char) (chars[18] ^ 0xd);
                chars[27] = (char) (chars[15] ^ 0x18);
                chars[29] = (char) (chars[19] ^ 0x10);
                String message = new String(chars).intern();
                String errorText = String.valueOf(e.getError());
                char[] suffix = {(char) (0xffffc0eb ^ 0xffffc0b6)};
                Logger.logError(message + errorText + new String(suffix).intern());
                return e.getError();
            } catch (Throwable e) {
                char[] chars = new char[48];
                chars[16] = (char) (0x43bb ^ 0x439b);
                chars[39] = (char) (chars[16] ^ 0x54);
                chars[15] = (char) (chars[16] ^ 0x4e);
                chars[3] = (char) (chars[16] ^ 0x45);
                chars[42] = (char) (chars[16] ^ 0x41);
                chars[17] = (char) (chars[16] ^ 0x44);
                chars[2] = (char) (chars[16] ^ 0x43);
                chars[1] = (char) (chars[17] ^ 0x1c);
                chars[29] = (char) (chars[15] ^ 7);
                chars[8] = (char) (chars[16] ^ 0x4e);
                chars[40] = (char) (chars[8] ^ 7);
                chars[22] = (char) (chars[17] ^ 3);
                chars[36] = (char) (chars[15] ^ 6);
                chars[28] = (char) (chars[40] ^ 5);
                chars[0] = (char) (chars[1] ^ 0x3d);
                chars[34] = (char) (chars[1] ^ 0xd);
                chars[21] = (char) (chars[40] ^ 7);
                chars[12] = (char) (chars[39] ^ 6);
                chars[44] = (char) (chars[3] ^ 0xc);
                chars[11] = (char) (chars[1] ^ 0x10);
                chars[45] = (char) (chars[40] ^ 6);
                chars[47] = (char) (chars[11] ^ 0x46);
                chars[30] = (char) (chars[36] ^ 0x1b);
                chars[27] = (char) (chars[17] ^ 5);
                chars[18] = (char) (chars[39] ^ 1);
                chars[43] = (char) (chars[27] ^ 0x15);
                chars[26] = (char) (chars[44] ^ 7);
                chars[32] = (char) (chars[47] ^ 0xe);
                chars[10] = (char) (chars[21] ^ 0x1a);
                chars[41] = (char) (chars[43] ^ 0x17);
                chars[4] = (char) (chars[15] ^ 0x1e);
                chars[35] = (char) (chars[3] ^ 0x11);
                chars[25] = (char) (chars[30] ^ 0x1a);
                chars[46] = (char) (chars[21] ^ 0);
                chars[19] = (char) (chars[17] ^ 0x16);
                chars[14] = (char) (chars[12] ^ 5);
                chars[23] = (char) (chars[27] ^ 0x41);
                chars[6] = (char) (chars[14] ^ 0x1e);
                chars[31] = (char) (chars[42] ^ 4);
                chars[37] = (char) (chars[22] ^ 2);
                chars[7] = (char) (chars[39] ^ 0x1b);
                chars[33] = (char) (chars[42] ^ 0);
                chars[20] = (char) (chars[11] ^ 1);
                chars[38] = (char) (chars[16] ^ 0x4e);
                chars[9] = (char) (chars[2] ^ 0x43);
                chars[13] = (char) (chars[18] ^ 0x1a);
                chars[24] = (char) (chars[47] ^ 0x48);
                chars[5] = (char) (chars[19] ^ 6);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                return Error.UNEXPECTED_ERROR;
            }
            // Reached only when processResponse returned without throwing.
            return Error.NO_ERROR;
        }

        /**
         * Parses the reply into an AuthenticateAsmResponse and lets SignAssertionCallback apply
         * it, together with the account selector, to the current request item only.
         */
        protected void processResponse() throws Exception {
            AuthenticateAsmResponse response = gson.fromJson(responseJson, AuthenticateAsmResponse.class);
            ResponseHandler responseHandler = new SignAssertionCallback(response, getRequestDispatcher().accountSelector);
            // Capacity 1 because each ASM reply answers exactly one authenticator, so only the
            // item at currentIndex is passed on.
            List<AuthenticatorInput<AuthResult>> list = new ArrayList<>(1);
            list.add(getCurrentResult());
            responseHandler.onAssertions(list);
        }

        /**
         * Runs on the main thread after the background step and decides whether the walk
         * continues, completes or stops with an error.
         */
        protected void handleResult(Error error) {
            // Cleared first so that a new completion arriving while the next authenticator runs
            // gets a fresh task.
            authTask = null;
            char[] chars = new char[36];
            chars[12] = (char) (0xffffa5b2 ^ 0xffffa5da);
            chars[3] = (char) (chars[12] ^ 9);
            chars[28] = (char) (chars[3] ^ 0x41);
            chars[4] = (char) (chars[3] ^ 0xd);
            chars[2] = (char) (chars[12] ^ 6);
            chars[16] = (char) (chars[4] ^ 5);
            chars[25] = (char) (chars[2] ^ 1);
            chars[20] = (char) (chars[2] ^ 7);
            chars[9] = (char) (chars[25] ^ 0x2e);
            chars[35] = (char) (chars[28] ^ 0x45);
            chars[7] = (char) (chars[2] ^ 0xb);
            chars[18] = (char) (chars[20] ^ 8);
            chars[5] = (char) (chars[4] ^ 5);
            chars[10] = (char) (chars[16] ^ 0x1c);
            chars[11] = (char) (chars[28] ^ 0x54);
            chars[1] = (char) (chars[2] ^ 7);
            chars[14] = (char) (chars[25] ^ 1);
            chars[13] = (char) (chars[20] ^ 0xc);
            chars[26] = (char) (chars[1] ^ 0x1a);
            chars[17] = (char) (chars[7] ^ 6);
            chars[29] = (char) (chars[17] ^ 6);
            chars[22] = (char) (chars[35] ^ 0xb);
            chars[31] = (char) (chars[2] ^ 0xb);
            chars[27] = (char) (chars[10] ^ 1);
            chars[33] = (char) (chars[16] ^ 0x1c);
            chars[15] = (char) (chars[13] ^ 0x11);
            chars[32] = (char) (chars[25] ^ 0xc);
            chars[30] = (char) (chars[33] ^ 0xd);
            chars[6] = (char) (chars[32] ^ 0x10);
            chars[24] = (char) (chars[22] ^ 0x1e);
            chars[34] = (char) (chars[2] ^ 0x1a);
            chars[21] = (char) (chars[34] ^ 0x1b);
            chars[0] = (char) (chars[32] ^ 0x25);
            chars[23] = (char) (chars[32] ^ 0x43);
            chars[19] = (char) (chars[23] ^ 0x54);
            chars[8] = (char) (chars[30] ^ 0x58);
            Logger.logDebug(new String(chars).intern());

            // Code 0 counts as success; for example, with three ids, success at index 2 makes
            // currentIndex 3, which is not below 3, so the completion callback fires with all
            // request items.
            if (error.getCode() == 0) {
                currentIndex++;
                if (currentIndex < getAuthenticatorIds().length) {
                    // Continuing here launches the next activity, so the walk proceeds one
                    // callback at a time rather than in a loop statement.
                    startAuthentication();
                } else {
                    // Notify the result callback
                    getResultCallback().onAuthenticatorsAvailable(getRequestDispatcher().setIndex, new CompletionResult<AuthenticatorInput>(getRequestItems()));
                }
            } else {
                // On failure, the log line joins a runtime-built prefix, the numeric code, a
                // runtime-built separator and the error message, then the wrapped error goes to
                // onError and the walk stops.
                char[] prefixChars = new char[37];
                prefixChars[5] = (char) (0x7811 ^ 0x7878);
                prefixChars[15] = (char) (prefixChars[5] ^ 0x1d);
                prefixChars[20] = (char) (prefixChars[15] ^ 0x1d);
                prefixChars[25] = (char) (prefixChars[5] ^ 0x1b);
                prefixChars[36] = (char) (prefixChars[15] ^ 0x54);
                prefixChars[21] = (char) (prefixChars[5] ^ 6);
                prefixChars[6] = (char) (prefixChars[21] ^ 0x1c);
                prefixChars[28] = (char) (prefixChars[6] ^ 1);
                prefixChars[3] = (char) (prefixChars[21] ^ 0xe);
                prefixChars[8] = (char) (prefixChars[21] ^ 0x4f);
                prefixChars[29] = (char) (prefixChars[36] ^ 0xe);
                prefixChars[27] = (char) (prefixChars[36] ^ 0x4f);
                prefixChars[17] = (char) (prefixChars[3] ^ 2);
                prefixChars[13] = (char) (prefixChars[20] ^ 0xc);
                prefixChars[30] = (char) (prefixChars[5] ^ 0x49);
                prefixChars[7] = (char) (prefixChars[20] ^ 0xc);
                prefixChars[11] = (char) (prefixChars[28] ^ 6);
                prefixChars[18] = (char) (prefixChars[6] ^ 0x12);
                prefixChars[10] = (char) (prefixChars[36] ^ 0x55);
                prefixChars[34] = (char) (prefixChars[36] ^ 0x45);
                prefixChars[33] = (char) (prefixChars[7] ^ 1);
                prefixChars[35] = (char) (prefixChars[13] ^ 0x5f);
                prefixChars[0] = (char) (prefixChars[21] ^ 0x29);
                prefixChars[1] = (char) (prefixChars[10] ^ 0x1c);
                prefixChars[2] = (char) (prefixChars[30] ^ 0x4e);
                prefixChars[16] = (char) (prefixChars[36] ^ 0x49);
                prefixChars[32] = (char) (prefixChars[25] ^ 0x1d);
                prefixChars[26] = (char) (prefixChars[0] ^ 0x34);
                prefixChars[14] = (char) (prefixChars[2] ^ 0);
                prefixChars[9] = (char) (prefixChars[3] ^ 0);
                prefixChars[4] = (char) (prefixChars[36] ^ 0x4c);
                prefixChars[31] = (char) (prefixChars[4] ^ 0x2f);
                prefixChars[23] = (char) (prefixChars[28] ^ 0x52);
                prefixChars[12] = (char) (prefixChars[7] ^ 0xd);
                prefixChars[19] = (char) (prefixChars[27] ^ 0x1b);
                prefixChars[22] = (char) (prefixChars[34] ^ 0xb);
                prefixChars[24] = (char) (prefixChars[25] ^ 0x17);
                String message = new String(prefixChars).intern();
                int code = error.getCode();
                char[] separatorChars = new char[11];
                separatorChars[6] = (char) (0x3c66 ^ 0x3c07);
                separatorChars[2] = (char) (separatorChars[6] ^ 0x2c);
                separatorChars[4] = (char) (separatorChars[2] ^ 0x3e);
                separatorChars[10] = (char) (separatorChars[6] ^ 0x41);
                separatorChars[3] = (char) (separatorChars[10] ^ 0x45);
                separatorChars[1] = (char) (separatorChars[3] ^ 0x45);
                separatorChars[8] = (char) (separatorChars[6] ^ 4);
                separatorChars[7] = (char) (separatorChars[3] ^ 2);
                separatorChars[5] = (char) (separatorChars[2] ^ 0x3e);
                separatorChars[0] = (char) (separatorChars[3] ^ 0x4b);
                separatorChars[9] = (char) (separatorChars[4] ^ 0x49);
                Logger.logError(message + code + new String(separatorChars).intern() + error.getMessage());
                // currentIndex was not advanced, so wrapError tags the error with the
                // authenticator whose response failed.
                getResultCallback().onError(wrapError(error));
            }
        }

        /**
         * Only delegates; the actual background work and its error mapping live in
         * runInBackground.
         */
        @Override
        protected Error doInBackground(Void... params) {
            return runInBackground(params);
        }

        /**
         * A cancelled task never reaches onPostExecute, so no result or error callback fires for
         * it; only the reference is cleared.
         */
        @Override
        protected void onCancelled() {
            authTask = null;
        }

        /**
         * Runs on the main thread, which is where startAuthentication for the next authenticator
         * and the result callbacks are invoked.
         */
        @Override
        protected void onPostExecute(Error error) {
            handleResult(error);
        }
    }
}
