/*
 * Runs one UAF registration: it builds registration messages from the operation context,
 * serializes them with Gson, starts a registration activity, and receives that activity's outcome
 * through the external registration callback. A successful response string is cached and then
 * processed by an AsyncTask. The task registers the collected entries against the first response
 * and reconciles the stored fcParams, then reports the outcome to the registration callback on the
 * main thread. Once processing has registered the entries, sendRequest can start a deregistration
 * activity for those same entries, and the deregistration callbacks report to the error callback
 * that sendRequest stored. The registrationDone, deregistrationCallback and currentTask fields
 * carry state between these asynchronous steps, so calls must follow this order: register, then
 * the activity's result, then sendRequest.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;
import android.content.Intent;
import android.os.AsyncTask;

import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.authenticators.AuthResult;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.ClientContext;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.RegistrationOperation;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IExternalUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.dereg.DeregistrationNotifier;
import com.qualevik.fido.client.sdk.dereg.UafClientDeregisterActivity;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.PolicyBuilder;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.model.DeregistrationRequest;
import com.qualevik.fido.client.sdk.model.Operation;
import com.qualevik.fido.client.sdk.model.OperationHeader;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.uaf.intent.SessionCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the registration operation and also as the listener for both activities.
 * launchRegistrationActivity and launchDeregistrationActivity each register this instance with
 * their dispatcher before starting the activity, so the activity's result comes back into this
 * object. The AuthResult type argument fixes the entry type of the superclass, whose getters
 * (getContext, getRequest, getCallback, getRegistrations) supply the state that this class reads.
 */
public class UafRegistrationManager extends AbstractRegistrationOperation<AuthResult> implements IExternalUafRegistrationCallback, IUafDeregistrationCallback {

    /**
     * Moves response parsing and registration off the calling thread. doInBackground returns an
     * Error instead of throwing, and onPostExecute hands that Error to onRegistrationResult on the
     * main thread. Each instance wraps exactly one response string, because an AsyncTask can be
     * executed only once.
     */
    protected class RegistrationTask extends AsyncTask<Void, Void, Error> {

        /**
         * Raw JSON text that the registration activity returned. Only processRegistrationResponse
         * reads it, and it parses the text as an array of RegistrationResponse.
         */
        private String responseJson;

        RegistrationTask(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        protected Error doInBackground(Void... params) {
            // The varargs are passed through but never read. Every failure is turned into an Error
            // value here, so onPostExecute always runs with a result and not with an exception.
            return performRegistration(params);
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls onCancelled instead of onPostExecute when a task is cancelled, so no
            // registration callback fires on this path. The only effect is that the manager drops
            // its reference to the task.
            currentTask = null;
        }

        @Override
        protected void onPostExecute(Error result) {
            // Runs on the main thread, so the registration callback and anything it touches are
            // invoked on that thread.
            onRegistrationResult(result);
        }

        /**
         * Maps every outcome to exactly one Error. Success gives NO_ERROR. A
         * UafProcessingException gives the exception's own Error, for example PROTOCOL_ERROR from
         * an fcParams mismatch. Any other Throwable gives UNEXPECTED_ERROR, and this includes a
         * Gson parse failure or an index error on an empty response array. Because the whole body
         * sits inside the try, the method itself does not throw.
         */
        protected Error performRegistration(Void... params) {

            Error error;

            try {
                // On success every entry has been registered and registrationDone has been set
                // before this line returns.
                processRegistrationResponse();
                error = Error.NO_ERROR;
            } catch (UafProcessingException e) {
                // Keeps the specific error so that the caller can tell protocol or version
                // failures apart from unexpected ones.
                error = e.getError();
                // The log prefix is put together in a 38-element char array. Each element comes
                // from an element set earlier, combined with a constant by XOR, so the order of
                // these assignments matters: an element has to be written before any later element
                // reads it. Changing one constant changes every character derived from it.
                char[] chars = new char[38];
                chars[36] = (char) (0x3468 ^ 0x3448);
                chars[22] = (char) (chars[36] ^ 0x46);
                chars[0] = (char) (chars[22] ^ 0x20);
                chars[37] = (char) (chars[36] ^ 0x7b);
                chars[1] = (char) (chars[0] ^ 0x2f);
                chars[31] = (char) (chars[1] ^ 0x1b);
                chars[11] = (char) (chars[0] ^ 0x21);
                chars[29] = (char) (chars[11] ^ 0x47);
                chars[18] = (char) (chars[22] ^ 0xf);
                chars[14] = (char) (chars[36] ^ 0x54);
                chars[3] = (char) (chars[0] ^ 0x27);
                chars[12] = (char) (chars[31] ^ 0x1b);
                chars[20] = (char) (chars[36] ^ 0x4e);
                chars[8] = (char) (chars[1] ^ 0x49);
                chars[25] = (char) (chars[1] ^ 5);
                chars[4] = (char) (chars[14] ^ 0x18);
                chars[30] = (char) (chars[18] ^ 0x2c);
                chars[21] = (char) (chars[22] ^ 0x46);
                chars[35] = (char) (chars[20] ^ 0x54);
                chars[9] = (char) (chars[8] ^ 0x52);
                chars[5] = (char) (chars[25] ^ 5);
                chars[19] = (char) (chars[12] ^ 6);
                chars[34] = (char) (chars[4] ^ 0x1e);
                chars[24] = (char) (chars[1] ^ 0);
                chars[15] = (char) (chars[34] ^ 0);
                chars[28] = (char) (chars[18] ^ 0x47);
                chars[23] = (char) (chars[11] ^ 6);
                chars[6] = (char) (chars[36] ^ 0x53);
                chars[17] = (char) (chars[9] ^ 6);
                chars[2] = (char) (chars[8] ^ 0x4e);
                chars[13] = (char) (chars[31] ^ 1);
                chars[33] = (char) (chars[15] ^ 0x1d);
                chars[27] = (char) (chars[36] ^ 0x44);
                chars[26] = (char) (chars[8] ^ 0x45);
                chars[7] = (char) (chars[30] ^ 0x20);
                chars[32] = (char) (chars[4] ^ 0x1e);
                chars[10] = (char) (chars[20] ^ 0xb);
                chars[16] = (char) (chars[3] ^ 0);
                String head = new String(chars).intern();
                String errorText = String.valueOf(e.getError());
                // A one-character suffix that is appended after the error text in the same log
                // line.
                char[] nextChars = {(char) (0x5056 ^ 0x500b)};
                // Logs the prefix, the error's string form and the suffix as a single line. The
                // error itself has already been kept for return.
                Logger.logError(head + errorText + new String(nextChars).intern());
            } catch (Throwable e) {
                // Catches everything that is not a UafProcessingException, including Errors, so
                // the background task cannot end without a result. The 46-character message is
                // built in the same derived-character way and is logged on its own, followed by
                // the full stack trace.
                char[] chars = new char[46];
                chars[11] = (char) (0xffffb558 ^ 0xffffb530);
                chars[15] = (char) (chars[11] ^ 6);
                chars[35] = (char) (chars[11] ^ 0xf);
                chars[6] = (char) (chars[35] ^ 0xe);
                chars[32] = (char) (chars[35] ^ 0x47);
                chars[2] = (char) (chars[15] ^ 0xd);
                chars[20] = (char) (chars[2] ^ 0xa);
                chars[22] = (char) (chars[20] ^ 0xe);
                chars[23] = (char) (chars[2] ^ 0x43);
                chars[27] = (char) (chars[2] ^ 2);
                chars[12] = (char) (chars[20] ^ 0x1b);
                chars[24] = (char) (chars[32] ^ 0x46);
                chars[3] = (char) (chars[23] ^ 0x45);
                chars[9] = (char) (chars[6] ^ 0x49);
                chars[14] = (char) (chars[32] ^ 0x57);
                chars[37] = (char) (chars[12] ^ 1);
                chars[16] = (char) (chars[24] ^ 0x46);
                chars[31] = (char) (chars[14] ^ 0x12);
                chars[29] = (char) (chars[23] ^ 0x49);
                chars[7] = (char) (chars[29] ^ 6);
                chars[33] = (char) (chars[31] ^ 0x17);
                chars[8] = (char) (chars[6] ^ 7);
                chars[25] = (char) (chars[27] ^ 8);
                chars[39] = (char) (chars[3] ^ 0x17);
                chars[19] = (char) (chars[14] ^ 5);
                chars[40] = (char) (chars[29] ^ 8);
                chars[13] = (char) (chars[22] ^ 8);
                chars[45] = (char) (chars[9] ^ 0xe);
                chars[30] = (char) (chars[11] ^ 0x1b);
                chars[0] = (char) (chars[9] ^ 0x65);
                chars[5] = (char) (chars[3] ^ 0x11);
                chars[26] = (char) (chars[19] ^ 0x1c);
                chars[10] = (char) (chars[27] ^ 0x15);
                chars[34] = (char) (chars[22] ^ 2);
                chars[41] = (char) (chars[25] ^ 0x1d);
                chars[38] = (char) (chars[40] ^ 0x15);
                chars[4] = (char) (chars[13] ^ 0x1f);
                chars[1] = (char) (chars[30] ^ 0xb);
                chars[43] = (char) (chars[9] ^ 0x4f);
                chars[28] = (char) (chars[34] ^ 9);
                chars[17] = (char) (chars[19] ^ 0x16);
                chars[42] = (char) (chars[15] ^ 7);
                chars[36] = (char) (chars[2] ^ 0xa);
                chars[44] = (char) (chars[24] ^ 8);
                chars[21] = (char) (chars[28] ^ 2);
                chars[18] = (char) (chars[28] ^ 0x19);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                // The original cause survives only in the log. Callers see the generic
                // UNEXPECTED_ERROR whatever was thrown.
                error = Error.UNEXPECTED_ERROR;
            }

            return error;

        }

        /**
         * Only the first parsed response is used; any further elements in the array are ignored.
         * The order of steps matters: the entries are registered and registrationDone is set
         * before the fcParams check. A PROTOCOL_ERROR thrown by that check therefore still leaves
         * the entries registered and registrationDone true, and a later sendRequest will
         * deregister them.
         */
        protected void processRegistrationResponse() throws Exception {

            // Gson returns null for a null or empty JSON string, and "[]" gives an empty array. In
            // both cases the responses[0] access below throws, and performRegistration reports
            // that as UNEXPECTED_ERROR.
            RegistrationResponse[] responses = gson.fromJson(responseJson, RegistrationResponse[].class);

            // Applies the first response to the registrations that the superclass collected. Any
            // exception thrown here stops processing before registrationDone is set.
            new RegistrationResponseProcessor(responses[0]).registerAll(getRegistrations());
            // From here on, sendRequest will start deregistration instead of reporting an
            // immediate null result.
            registrationDone = true;

            // equals is called on the stored value, so the context's fcParams must be non-null
            // when this runs. When the two values differ, the received flag decides the case. If
            // fcParams were already received by an earlier response, the difference is a mismatch:
            // it is logged and PROTOCOL_ERROR is thrown. Otherwise the response's value is
            // adopted. Example: the context holds its initial value and the first response carries
            // A, so A is stored and marked received; a later response that carries B then fails
            // with PROTOCOL_ERROR.
            if (!getContext().fcParams.equals(responses[0].fcParams)) {
                if (getContext().fcParamsReceived) {
                    // The 59-character prefix of the mismatch message is built in the same
                    // derived-character way. The log line after it puts the stored value and the
                    // received value side by side.
                    char[] chars = new char[59];
                    chars[38] = (char) (0x7f00 ^ 0x7f6e);
                    chars[19] = (char) (chars[38] ^ 0x1a);
                    chars[7] = (char) (chars[38] ^ 2);
                    chars[20] = (char) (chars[7] ^ 0x19);
                    chars[37] = (char) (chars[38] ^ 7);
                    chars[40] = (char) (chars[19] ^ 0x18);
                    chars[52] = (char) (chars[40] ^ 0x42);
                    chars[17] = (char) (chars[52] ^ 0x5c);
                    chars[11] = (char) (chars[37] ^ 0);
                    chars[6] = (char) (chars[20] ^ 0x14);
                    chars[54] = (char) (chars[6] ^ 0x27);
                    chars[53] = (char) (chars[40] ^ 0x4c);
                    chars[4] = (char) (chars[52] ^ 0x5c);
                    chars[33] = (char) (chars[38] ^ 0);
                    chars[34] = (char) (chars[4] ^ 6);
                    chars[43] = (char) (chars[40] ^ 4);
                    chars[46] = (char) (chars[4] ^ 0x1e);
                    chars[42] = (char) (chars[38] ^ 0xd);
                    chars[44] = (char) (chars[40] ^ 0xd);
                    chars[25] = (char) (chars[54] ^ 0x66);
                    chars[21] = (char) (chars[19] ^ 6);
                    chars[16] = (char) (chars[34] ^ 0x54);
                    chars[26] = (char) (chars[20] ^ 0x11);
                    chars[14] = (char) (chars[40] ^ 0x18);
                    chars[22] = (char) (chars[7] ^ 2);
                    chars[41] = (char) (chars[11] ^ 0x49);
                    chars[32] = (char) (chars[52] ^ 0x4b);
                    chars[28] = (char) (chars[19] ^ 0x12);
                    chars[27] = (char) (chars[22] ^ 7);
                    chars[8] = (char) (chars[43] ^ 0x48);
                    chars[10] = (char) (chars[25] ^ 0x4c);
                    chars[48] = (char) (chars[14] ^ 0x1a);
                    chars[15] = (char) (chars[20] ^ 6);
                    chars[9] = (char) (chars[16] ^ 0x43);
                    chars[31] = (char) (chars[44] ^ 0x13);
                    chars[0] = (char) (chars[10] ^ 0x29);
                    chars[3] = (char) (chars[31] ^ 0x17);
                    chars[29] = (char) (chars[6] ^ 7);
                    chars[56] = (char) (chars[0] ^ 0x74);
                    chars[2] = (char) (chars[54] ^ 0x32);
                    chars[24] = (char) (chars[54] ^ 0x22);
                    chars[57] = (char) (chars[56] ^ 0xb);
                    chars[55] = (char) (chars[0] ^ 6);
                    chars[47] = (char) (chars[37] ^ 0xc);
                    chars[30] = (char) (chars[21] ^ 0x17);
                    chars[5] = (char) (chars[4] ^ 0x1c);
                    chars[50] = (char) (chars[6] ^ 4);
                    chars[51] = (char) (chars[53] ^ 0x53);
                    chars[58] = (char) (chars[16] ^ 0);
                    chars[12] = (char) (chars[7] ^ 9);
                    chars[45] = (char) (chars[51] ^ 0x1f);
                    chars[36] = (char) (chars[41] ^ 0x46);
                    chars[18] = (char) (chars[42] ^ 6);
                    chars[35] = (char) (chars[56] ^ 0x11);
                    chars[49] = (char) (chars[2] ^ 0x13);
                    chars[23] = (char) (chars[31] ^ 0x17);
                    chars[39] = (char) (chars[24] ^ 5);
                    chars[13] = (char) (chars[49] ^ 9);
                    chars[1] = (char) (chars[48] ^ 0x16);
                    String head = new String(chars).intern();
                    String storedFcParams = getContext().fcParams;
                    // A 7-character separator that goes between the stored fcParams and the
                    // received fcParams in the logged line.
                    char[] nextChars = new char[7];
                    nextChars[2] = (char) (0xfffffb58 ^ 0xfffffb1e);
                    nextChars[6] = (char) (nextChars[2] ^ 0x66);
                    nextChars[0] = (char) (nextChars[6] ^ 0xc);
                    nextChars[3] = (char) (nextChars[2] ^ 5);
                    nextChars[4] = (char) (nextChars[3] ^ 0x71);
                    nextChars[1] = (char) (nextChars[0] ^ 0xc);
                    nextChars[5] = (char) (nextChars[2] ^ 0x7c);
                    // Both values are logged in full, stored value first, then the response's
                    // value.
                    Logger.logError(head + storedFcParams + new String(nextChars).intern() + responses[0].fcParams);
                    // A second, 39-character message that goes to the debug log before the
                    // exception is thrown.
                    char[] lastChars = new char[39];
                    lastChars[0] = (char) (0xffffc7bd ^ 0xffffc7f8);
                    lastChars[4] = (char) (lastChars[0] ^ 0x37);
                    lastChars[30] = (char) (lastChars[0] ^ 0x65);
                    lastChars[7] = (char) (lastChars[30] ^ 0x4c);
                    lastChars[15] = (char) (lastChars[4] ^ 1);
                    lastChars[17] = (char) (lastChars[30] ^ 0x55);
                    lastChars[19] = (char) (lastChars[17] ^ 0x10);
                    lastChars[24] = (char) (lastChars[17] ^ 0x13);
                    lastChars[21] = (char) (lastChars[30] ^ 0x44);
                    lastChars[16] = (char) (lastChars[24] ^ 0x46);
                    lastChars[5] = (char) (lastChars[4] ^ 0x1c);
                    lastChars[35] = (char) (lastChars[7] ^ 0x1e);
                    lastChars[2] = (char) (lastChars[35] ^ 6);
                    lastChars[14] = (char) (lastChars[16] ^ 0x54);
                    lastChars[9] = (char) (lastChars[16] ^ 0x43);
                    lastChars[32] = (char) (lastChars[14] ^ 0x17);
                    lastChars[22] = (char) (lastChars[24] ^ 0xf);
                    lastChars[23] = (char) (lastChars[4] ^ 0x14);
                    lastChars[6] = (char) (lastChars[32] ^ 2);
                    lastChars[8] = (char) (lastChars[7] ^ 0x4c);
                    lastChars[13] = (char) (lastChars[21] ^ 0xa);
                    lastChars[29] = (char) (lastChars[6] ^ 0x15);
                    lastChars[11] = (char) (lastChars[23] ^ 0xf);
                    lastChars[31] = (char) (lastChars[8] ^ 0x46);
                    lastChars[27] = (char) (lastChars[35] ^ 0x17);
                    lastChars[26] = (char) (lastChars[7] ^ 0x1e);
                    lastChars[33] = (char) (lastChars[14] ^ 0x24);
                    lastChars[34] = (char) (lastChars[15] ^ 0x12);
                    lastChars[12] = (char) (lastChars[17] ^ 0x10);
                    lastChars[1] = (char) (lastChars[34] ^ 0x19);
                    lastChars[20] = (char) (lastChars[29] ^ 0x54);
                    lastChars[28] = (char) (lastChars[24] ^ 8);
                    lastChars[38] = (char) (lastChars[14] ^ 7);
                    lastChars[37] = (char) (lastChars[26] ^ 0x1f);
                    lastChars[10] = (char) (lastChars[22] ^ 5);
                    lastChars[3] = (char) (lastChars[6] ^ 4);
                    lastChars[36] = (char) (lastChars[0] ^ 0x24);
                    lastChars[18] = (char) (lastChars[30] ^ 0x53);
                    lastChars[25] = (char) (lastChars[0] ^ 0x20);
                    Logger.logDebug(new String(lastChars).intern());
                    // Thrown after the entries were already registered. performRegistration
                    // returns this error unchanged, and the registration callback then receives it
                    // wrapped.
                    throw new UafProcessingException(Error.PROTOCOL_ERROR);
                } else {
                    // The first response's fcParams becomes the reference value, and every later
                    // response is compared against it.
                    getContext().fcParams = responses[0].fcParams;
                    // Marks the value as received, so a later difference counts as a mismatch
                    // instead of being adopted.
                    getContext().fcParamsReceived = true;
                }
            }
        }

        /**
         * currentTask is cleared before any callback runs, so code reacting to the result never
         * sees this finished task as still pending. A result code of 0 counts as success; every
         * other code is logged with its message and reported as an error.
         */
        protected void onRegistrationResult(Error result) {
            currentTask = null;
            // A 34-character debug message, built in the same derived-character way, that is
            // logged for every result, whether success or failure.
            char[] chars = new char[34];
            chars[28] = (char) (0xffffe9f5 ^ 0xffffe98d);
            chars[18] = (char) (chars[28] ^ 0x11);
            chars[2] = (char) (chars[28] ^ 0x16);
            chars[32] = (char) (chars[2] ^ 0x1a);
            chars[33] = (char) (chars[32] ^ 0x11);
            chars[21] = (char) (chars[18] ^ 0x49);
            chars[27] = (char) (chars[18] ^ 0xc);
            chars[11] = (char) (chars[33] ^ 2);
            chars[31] = (char) (chars[32] ^ 1);
            chars[5] = (char) (chars[31] ^ 0x1c);
            chars[25] = (char) (chars[28] ^ 0xc);
            chars[6] = (char) (chars[21] ^ 0x53);
            chars[16] = (char) (chars[25] ^ 0x15);
            chars[4] = (char) (chars[18] ^ 5);
            chars[29] = (char) (chars[31] ^ 0x10);
            chars[10] = (char) (chars[2] ^ 0xb);
            chars[26] = (char) (chars[32] ^ 0x54);
            chars[12] = (char) (chars[32] ^ 0x1d);
            chars[7] = (char) (chars[32] ^ 0x11);
            chars[13] = (char) (chars[10] ^ 0x16);
            chars[19] = (char) (chars[11] ^ 8);
            chars[1] = (char) (chars[2] ^ 7);
            chars[0] = (char) (chars[25] ^ 0x32);
            chars[23] = (char) (chars[10] ^ 0xa);
            chars[20] = (char) (chars[26] ^ 0x4e);
            chars[22] = (char) (chars[29] ^ 0x15);
            chars[9] = (char) (chars[23] ^ 0x3d);
            chars[24] = (char) (chars[33] ^ 0x16);
            chars[30] = (char) (chars[33] ^ 6);
            chars[3] = (char) (chars[22] ^ 0x11);
            chars[15] = (char) (chars[28] ^ 0xa);
            chars[14] = (char) (chars[29] ^ 0x11);
            chars[8] = (char) (chars[30] ^ 0x43);
            chars[17] = (char) (chars[23] ^ 0x1b);
            Logger.logDebug(new String(chars).intern());

            // Success is decided by the numeric code alone; the message is not consulted.
            if (result.getCode() == 0) {
                // Reports the context's setIndex together with the registrations that
                // processRegistrationResponse just registered.
                getCallback().onAuthenticatorsAvailable(getContext().setIndex, new CompletionResult<>(getRegistrations()));
            } else {
                // The 35-character prefix of the failure log line. The code and an 11-character
                // separator follow it, and then the error's message.
                char[] nextChars = new char[35];
                nextChars[8] = (char) (0x70fa ^ 0x70da);
                nextChars[4] = (char) (nextChars[8] ^ 0x4c);
                nextChars[13] = (char) (nextChars[4] ^ 0x1f);
                nextChars[3] = (char) (nextChars[13] ^ 0x12);
                nextChars[25] = (char) (nextChars[4] ^ 3);
                nextChars[14] = (char) (nextChars[13] ^ 7);
                nextChars[7] = (char) (nextChars[25] ^ 0xa);
                nextChars[30] = (char) (nextChars[25] ^ 0);
                nextChars[18] = (char) (nextChars[3] ^ 8);
                nextChars[32] = (char) (nextChars[3] ^ 4);
                nextChars[5] = (char) (nextChars[32] ^ 0xc);
                nextChars[26] = (char) (nextChars[14] ^ 6);
                nextChars[11] = (char) (nextChars[7] ^ 2);
                nextChars[23] = (char) (nextChars[30] ^ 0x1d);
                nextChars[6] = (char) (nextChars[4] ^ 0x1f);
                nextChars[1] = (char) (nextChars[8] ^ 0x49);
                nextChars[27] = (char) (nextChars[25] ^ 0x41);
                nextChars[33] = (char) (nextChars[8] ^ 0x1a);
                nextChars[10] = (char) (nextChars[3] ^ 4);
                nextChars[0] = (char) (nextChars[8] ^ 0x66);
                nextChars[17] = (char) (nextChars[32] ^ 0x11);
                nextChars[19] = (char) (nextChars[4] ^ 3);
                nextChars[28] = (char) (nextChars[0] ^ 0x66);
                nextChars[34] = (char) (nextChars[30] ^ 0x4f);
                nextChars[22] = (char) (nextChars[0] ^ 0x23);
                nextChars[21] = (char) (nextChars[32] ^ 0x45);
                nextChars[12] = (char) (nextChars[25] ^ 6);
                nextChars[20] = (char) (nextChars[18] ^ 7);
                nextChars[2] = (char) (nextChars[3] ^ 0xf);
                nextChars[24] = (char) (nextChars[3] ^ 0x13);
                nextChars[16] = (char) (nextChars[34] ^ 0x41);
                nextChars[15] = (char) (nextChars[32] ^ 0x17);
                nextChars[9] = (char) (nextChars[5] ^ 0x1b);
                nextChars[29] = (char) (nextChars[25] ^ 0x2c);
                nextChars[31] = (char) (nextChars[25] ^ 0xb);
                String head = new String(nextChars).intern();
                int code = result.getCode();
                char[] lastChars = new char[11];
                lastChars[9] = (char) (0x2dc5 ^ 0x2dff);
                lastChars[7] = (char) (lastChars[9] ^ 0x5d);
                lastChars[4] = (char) (lastChars[7] ^ 0x14);
                lastChars[10] = (char) (lastChars[9] ^ 0x1a);
                lastChars[6] = (char) (lastChars[7] ^ 6);
                lastChars[3] = (char) (lastChars[4] ^ 0x16);
                lastChars[1] = (char) (lastChars[10] ^ 0);
                lastChars[2] = (char) (lastChars[7] ^ 0x2a);
                lastChars[8] = (char) (lastChars[1] ^ 0x45);
                lastChars[0] = (char) (lastChars[1] ^ 0xe);
                lastChars[5] = (char) (lastChars[0] ^ 0x5d);
                Logger.logError(head + code + new String(lastChars).intern() + result.getMessage());
                // wrapError attaches the authenticator only when exactly one authenticator id is
                // involved. With any other count the error is passed through unchanged.
                getCallback().onError(wrapError(result));
            }
        }

    }

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Set only by sendRequest, and only after a registration has completed. Both deregistration
     * callbacks read it, so it must be set before either of them fires.
     */
    private CancellableOperation.OperationErrorCallback deregistrationCallback;
	/**
	 * Becomes true once processRegistrationResponse has registered the entries. Nothing in this
	 * class sets it back to false.
	 */
	private boolean registrationDone = false;
	/**
	 * Holds the task that is processing a response, or null when none is running.
	 * startRegistrationTask sets it; completion and cancellation clear it.
	 */
	protected RegistrationTask currentTask;

    /**
     * The superclass stores the group, session and callback first, and only then does
     * startRegistration run. Building the requests reads that stored state through getContext,
     * getRequest and getCallback.
     */
    @Override
    public void register(AuthenticatorGroup authenticatorGroup, AuthenticatorSession authenticatorSession, RegistrationOperation.RegistrationCallback callback) {
        super.register(authenticatorGroup, authenticatorSession, callback);
        startRegistration();
    }

    /**
     * Neither requestType nor payload is read. If registration has completed, the method stores
     * errorCallback and starts deregistration, and the outcome arrives later through
     * onUafDeregistrationComplete or onUafDeregistrationFailed. Otherwise errorCallback is called
     * at once: with null when no registration has completed, or with UNEXPECTED_ERROR when
     * starting deregistration threw.
     */
    @Override
    public void sendRequest(int requestType, String payload, CancellableOperation.OperationErrorCallback errorCallback) {

    	// Stays null on the path where registration has not completed, and that null is passed
    	// straight to onError.
    	Error error = null;
    	
		if (registrationDone) {
			// Stored before the activity starts, so a deregistration callback that arrives quickly
			// finds the right target.
			deregistrationCallback = errorCallback;
			try {
				launchDeregistrationActivity(buildDeregisterAuthenticators());
				// Returning here skips the immediate onError call. The result is delivered later,
				// from the deregistration activity.
				return;
			} catch(Exception e) {
				// The 42-character prefix of the failure log line, built in the same
				// derived-character way. The exception's message is appended to it.
				char[] chars = new char[42];
				chars[37] = (char) (0xffffd6b7 ^ 0xffffd6d2);
				chars[20] = (char) (chars[37] ^ 0x16);
				chars[7] = (char) (chars[37] ^ 0x11);
				chars[24] = (char) (chars[20] ^ 7);
				chars[14] = (char) (chars[20] ^ 7);
				chars[25] = (char) (chars[24] ^ 0x1d);
				chars[36] = (char) (chars[37] ^ 0xc);
				chars[23] = (char) (chars[37] ^ 4);
				chars[22] = (char) (chars[36] ^ 0x1b);
				chars[39] = (char) (chars[14] ^ 0);
				chars[35] = (char) (chars[23] ^ 0xd);
				chars[31] = (char) (chars[25] ^ 0x1d);
				chars[1] = (char) (chars[24] ^ 0x15);
				chars[15] = (char) (chars[7] ^ 0x54);
				chars[38] = (char) (chars[36] ^ 7);
				chars[9] = (char) (chars[36] ^ 0x49);
				chars[32] = (char) (chars[38] ^ 6);
				chars[10] = (char) (chars[25] ^ 8);
				chars[18] = (char) (chars[24] ^ 0x13);
				chars[5] = (char) (chars[38] ^ 0xa);
				chars[34] = (char) (chars[24] ^ 0x17);
				chars[30] = (char) (chars[20] ^ 0x1a);
				chars[40] = (char) (chars[32] ^ 0x52);
				chars[12] = (char) (chars[24] ^ 0x1b);
				chars[2] = (char) (chars[23] ^ 8);
				chars[11] = (char) (chars[34] ^ 1);
				chars[28] = (char) (chars[38] ^ 0x4e);
				chars[6] = (char) (chars[10] ^ 0x41);
				chars[33] = (char) (chars[35] ^ 0x4c);
				chars[8] = (char) (chars[33] ^ 0x4f);
				chars[17] = (char) (chars[34] ^ 6);
				chars[3] = (char) (chars[17] ^ 9);
				chars[16] = (char) (chars[38] ^ 0x1c);
				chars[13] = (char) (chars[3] ^ 0x1e);
				chars[4] = (char) (chars[25] ^ 0xc);
				chars[26] = (char) (chars[1] ^ 0xe);
				chars[0] = (char) (chars[18] ^ 0x21);
				chars[19] = (char) (chars[32] ^ 1);
				chars[41] = (char) (chars[15] ^ 0);
				chars[29] = (char) (chars[7] ^ 3);
				chars[27] = (char) (chars[30] ^ 7);
				chars[21] = (char) (chars[30] ^ 0x1d);
				Logger.logError(new String(chars).intern() + e.getMessage());
				Logger.logError(Logger.getStackTrace(e));
				// Any failure while building or starting deregistration collapses to
				// UNEXPECTED_ERROR, and this value is passed to the stored callback below.
				error = Error.UNEXPECTED_ERROR;
			}
		}
		
		// Reached in two cases: when registration has not completed, with null, and when starting
		// deregistration failed, with UNEXPECTED_ERROR.
		errorCallback.onError(error);
    }

    /**
     * Building and launching share one try block. Any exception from either step, including
     * UNSUPPORTED_VERSION from buildRegistrationRequests, is logged together with the request and
     * reported as UNEXPECTED_ERROR, so the specific cause does not reach the callback.
     */
    private void startRegistration() {
        try {

            // Build registration requests
            RegistrationRequest[] requests = buildRegistrationRequests();

            // Launch registration activity to invoke authenticators
            launchRegistrationActivity(requests);

        } catch (Exception e) {
            // The 59-character prefix, built in the same derived-character way. The request's
            // toString output follows it so that the failing request can be found in the log.
            char[] chars = new char[59];
            chars[53] = (char) (0xffffcfa5 ^ 0xffffcfd1);
            chars[3] = (char) (chars[53] ^ 0x11);
            chars[31] = (char) (chars[3] ^ 0xb);
            chars[49] = (char) (chars[53] ^ 7);
            chars[23] = (char) (chars[31] ^ 0xf);
            chars[36] = (char) (chars[49] ^ 0x53);
            chars[14] = (char) (chars[31] ^ 0x19);
            chars[27] = (char) (chars[53] ^ 0x19);
            chars[44] = (char) (chars[53] ^ 0x54);
            chars[2] = (char) (chars[36] ^ 0x43);
            chars[24] = (char) (chars[23] ^ 0x15);
            chars[39] = (char) (chars[14] ^ 5);
            chars[21] = (char) (chars[36] ^ 0x45);
            chars[10] = (char) (chars[39] ^ 6);
            chars[58] = (char) (chars[2] ^ 0x43);
            chars[37] = (char) (chars[27] ^ 0x1d);
            chars[17] = (char) (chars[14] ^ 0);
            chars[25] = (char) (chars[27] ^ 0x19);
            chars[15] = (char) (chars[44] ^ 0x4e);
            chars[12] = (char) (chars[14] ^ 5);
            chars[26] = (char) (chars[53] ^ 0x11);
            chars[11] = (char) (chars[26] ^ 0xd);
            chars[41] = (char) (chars[26] ^ 0xa);
            chars[16] = (char) (chars[26] ^ 0x45);
            chars[5] = (char) (chars[39] ^ 6);
            chars[8] = (char) (chars[41] ^ 1);
            chars[47] = (char) (chars[16] ^ 0x47);
            chars[0] = (char) (chars[11] ^ 0x2d);
            chars[50] = (char) (chars[37] ^ 4);
            chars[13] = (char) (chars[27] ^ 2);
            chars[51] = (char) (chars[23] ^ 0x13);
            chars[32] = (char) (chars[14] ^ 0x10);
            chars[57] = (char) (chars[53] ^ 0x4e);
            chars[45] = (char) (chars[17] ^ 5);
            chars[28] = (char) (chars[36] ^ 0x50);
            chars[38] = (char) (chars[27] ^ 8);
            chars[7] = (char) (chars[28] ^ 0x1f);
            chars[34] = (char) (chars[24] ^ 0);
            chars[22] = (char) (chars[11] ^ 0x48);
            chars[46] = (char) (chars[27] ^ 8);
            chars[33] = (char) (chars[32] ^ 0x47);
            chars[35] = (char) (chars[14] ^ 0x18);
            chars[42] = (char) (chars[3] ^ 0x17);
            chars[9] = (char) (chars[17] ^ 0x57);
            chars[54] = (char) (chars[0] ^ 0x2c);
            chars[19] = (char) (chars[42] ^ 0x1b);
            chars[48] = (char) (chars[33] ^ 0x49);
            chars[30] = (char) (chars[51] ^ 0x1b);
            chars[4] = (char) (chars[3] ^ 0x15);
            chars[18] = (char) (chars[50] ^ 0x1c);
            chars[40] = (char) (chars[47] ^ 1);
            chars[29] = (char) (chars[15] ^ 0x1a);
            chars[43] = (char) (chars[33] ^ 0x4d);
            chars[20] = (char) (chars[32] ^ 0xb);
            chars[1] = (char) (chars[42] ^ 0xa);
            chars[56] = (char) (chars[47] ^ 9);
            chars[6] = (char) (chars[14] ^ 0x1e);
            chars[52] = (char) (chars[49] ^ 0x12);
            chars[55] = (char) (chars[11] ^ 7);
            Logger.logError(new String(chars).intern() + getRequest().toString());
            Logger.logError(Logger.getStackTrace(e));
            // The error is wrapped the same way as the task's failures, so callers see one shape
            // for errors from either path.
            getCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
        }
    }

    /**
     * The annotation suppresses deprecation warnings for this method only. The steps are: log the
     * factory id, serialize the requests, log the JSON, register this object with the dispatcher,
     * then start the activity. Registration comes before startActivity so that the activity's
     * result always has a listener.
     */
    @SuppressWarnings("deprecation")
    protected void launchRegistrationActivity(RegistrationRequest[] requests) {

        // A 58-character debug message, built in the same derived-character way, followed by the
        // id of the operation factory.
        char[] chars = new char[58];
        chars[30] = (char) (0xffffdee8 ^ 0xffffde89);
        chars[7] = (char) (chars[30] ^ 6);
        chars[34] = (char) (chars[30] ^ 0x15);
        chars[35] = (char) (chars[30] ^ 0xe);
        chars[2] = (char) (chars[35] ^ 1);
        chars[57] = (char) (chars[34] ^ 0x54);
        chars[26] = (char) (chars[7] ^ 0xa);
        chars[18] = (char) (chars[30] ^ 0x13);
        chars[15] = (char) (chars[57] ^ 0x4f);
        chars[21] = (char) (chars[35] ^ 0x1a);
        chars[23] = (char) (chars[57] ^ 0x53);
        chars[56] = (char) (chars[21] ^ 0x4f);
        chars[47] = (char) (chars[15] ^ 0x2e);
        chars[14] = (char) (chars[34] ^ 0x1d);
        chars[39] = (char) (chars[47] ^ 0x35);
        chars[33] = (char) (chars[2] ^ 0x4e);
        chars[9] = (char) (chars[21] ^ 6);
        chars[42] = (char) (chars[21] ^ 0x1b);
        chars[52] = (char) (chars[42] ^ 7);
        chars[0] = (char) (chars[56] ^ 0x69);
        chars[31] = (char) (chars[18] ^ 0x15);
        chars[5] = (char) (chars[33] ^ 0x52);
        chars[45] = (char) (chars[56] ^ 0x1a);
        chars[40] = (char) (chars[57] ^ 0x45);
        chars[12] = (char) (chars[15] ^ 0xe);
        chars[49] = (char) (chars[33] ^ 0);
        chars[46] = (char) (chars[31] ^ 0x32);
        chars[48] = (char) (chars[49] ^ 0x66);
        chars[17] = (char) (chars[33] ^ 0);
        chars[6] = (char) (chars[9] ^ 0x16);
        chars[28] = (char) (chars[34] ^ 7);
        chars[24] = (char) (chars[31] ^ 0x13);
        chars[20] = (char) (chars[30] ^ 0x10);
        chars[11] = (char) (chars[45] ^ 0x52);
        chars[32] = (char) (chars[40] ^ 0);
        chars[38] = (char) (chars[15] ^ 0x17);
        chars[43] = (char) (chars[33] ^ 0x41);
        chars[44] = (char) (chars[33] ^ 0x4c);
        chars[41] = (char) (chars[7] ^ 0x15);
        chars[55] = (char) (chars[32] ^ 0x11);
        chars[10] = (char) (chars[11] ^ 6);
        chars[4] = (char) (chars[0] ^ 0x73);
        chars[50] = (char) (chars[44] ^ 0xf);
        chars[53] = (char) (chars[17] ^ 0x45);
        chars[37] = (char) (chars[14] ^ 0xc);
        chars[54] = (char) (chars[18] ^ 0x1c);
        chars[51] = (char) (chars[11] ^ 0x1e);
        chars[29] = (char) (chars[30] ^ 0x12);
        chars[3] = (char) (chars[17] ^ 0x44);
        chars[16] = (char) (chars[32] ^ 0xb);
        chars[36] = (char) (chars[0] ^ 0x73);
        chars[27] = (char) (chars[51] ^ 9);
        chars[22] = (char) (chars[24] ^ 0x11);
        chars[8] = (char) (chars[36] ^ 0x49);
        chars[19] = (char) (chars[50] ^ 6);
        chars[13] = (char) (chars[26] ^ 0x19);
        chars[25] = (char) (chars[54] ^ 0x4e);
        chars[1] = (char) (chars[23] ^ 0x16);
        Logger.logDebug(new String(chars).intern() + getOperationFactory().getId());

        // The exact string that is logged below is the one passed to the activity, so the debug
        // log shows the request as it was sent.
        String registrationRequestsString = gson.toJson(requests);

        // A 30-character prefix for the debug line that shows the serialized requests.
        char[] nextChars = new char[30];
        nextChars[12] = (char) (0x6dde ^ 0x6dfe);
        nextChars[17] = (char) (nextChars[12] ^ 0x45);
        nextChars[16] = (char) (nextChars[12] ^ 0x55);
        nextChars[11] = (char) (nextChars[16] ^ 0x1b);
        nextChars[26] = (char) (nextChars[17] ^ 2);
        nextChars[25] = (char) (nextChars[16] ^ 0x14);
        nextChars[4] = (char) (nextChars[12] ^ 0x53);
        nextChars[27] = (char) (nextChars[17] ^ 0);
        nextChars[13] = (char) (nextChars[25] ^ 0x13);
        nextChars[9] = (char) (nextChars[12] ^ 0x49);
        nextChars[28] = (char) (nextChars[26] ^ 0x5d);
        nextChars[15] = (char) (nextChars[27] ^ 0x14);
        nextChars[2] = (char) (nextChars[11] ^ 9);
        nextChars[24] = (char) (nextChars[26] ^ 0x14);
        nextChars[14] = (char) (nextChars[16] ^ 0x10);
        nextChars[20] = (char) (nextChars[16] ^ 0x55);
        nextChars[7] = (char) (nextChars[2] ^ 6);
        nextChars[23] = (char) (nextChars[25] ^ 0x12);
        nextChars[6] = (char) (nextChars[9] ^ 0x1b);
        nextChars[10] = (char) (nextChars[23] ^ 0x1c);
        nextChars[0] = (char) (nextChars[24] ^ 0x21);
        nextChars[1] = (char) (nextChars[17] ^ 0);
        nextChars[8] = (char) (nextChars[14] ^ 0x11);
        nextChars[29] = (char) (nextChars[16] ^ 0x55);
        nextChars[3] = (char) (nextChars[15] ^ 0x18);
        nextChars[22] = (char) (nextChars[1] ^ 0);
        nextChars[21] = (char) (nextChars[8] ^ 0x19);
        nextChars[19] = (char) (nextChars[16] ^ 1);
        nextChars[5] = (char) (nextChars[19] ^ 0);
        nextChars[18] = (char) (nextChars[6] ^ 1);
        Logger.logDebug(new String(nextChars).intern() + registrationRequestsString);

        // Has to run before startActivity. Otherwise the activity could finish before any callback
        // was set.
        RegistrationCallbackDispatcher.getInstance().setCallback(this);

        // Launch registration activity
        Intent intent = new Intent(SdkSession.getInstance().getContext(), UafClientRegisterActivity.class);
        // The requests travel as a single JSON array string, under the extra key that the activity
        // defines.
        intent.putExtra(UafClientRegisterActivity.EXTRA_REGISTRATION_REQUEST, registrationRequestsString);
        // The factory id identifies the UAF client that the activity should use. The same id is
        // used as the SessionCache key when the response arrives.
        intent.putExtra(UafClientRegisterActivity.EXTRA_UAF_CLIENT_IDENTIFIER, getOperationFactory().getId());
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity, as the session context may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkSession.getInstance().getContext().startActivity(intent);
    }

	/**
	 * Serializes the deregistration request, logs the factory id and the JSON, registers this
	 * object with DeregistrationNotifier, and starts the deregistration activity. The listener is
	 * registered before startActivity, for the same reason as in the registration launch.
	 */
	protected void launchDeregistrationActivity(List<DeregisterAuthenticator> deregisterAuthenticators) {

		//Build deregistration request
		String deregistrationJson = buildDeregistrationRequestJson(deregisterAuthenticators);

		// A 68-character debug message, built in the same derived-character way, followed by the
		// factory id.
		char[] chars = new char[68];
		chars[40] = (char) (0xffff89b4 ^ 0xffff89cc);
		chars[46] = (char) (chars[40] ^ 0x14);
		chars[22] = (char) (chars[40] ^ 9);
		chars[24] = (char) (chars[46] ^ 9);
		chars[9] = (char) (chars[40] ^ 0x1f);
		chars[43] = (char) (chars[22] ^ 3);
		chars[25] = (char) (chars[9] ^ 0x14);
		chars[32] = (char) (chars[40] ^ 0x19);
		chars[65] = (char) (chars[43] ^ 0x36);
		chars[41] = (char) (chars[43] ^ 6);
		chars[12] = (char) (chars[46] ^ 0x18);
		chars[23] = (char) (chars[43] ^ 7);
		chars[0] = (char) (chars[25] ^ 0x20);
		chars[38] = (char) (chars[65] ^ 0x64);
		chars[42] = (char) (chars[41] ^ 0x11);
		chars[2] = (char) (chars[42] ^ 0xb);
		chars[27] = (char) (chars[65] ^ 0x64);
		chars[37] = (char) (chars[42] ^ 0xa);
		chars[33] = (char) (chars[46] ^ 0xb);
		chars[63] = (char) (chars[40] ^ 0x58);
		chars[56] = (char) (chars[33] ^ 9);
		chars[28] = (char) (chars[42] ^ 8);
		chars[19] = (char) (chars[22] ^ 0x51);
		chars[1] = (char) (chars[28] ^ 8);
		chars[45] = (char) (chars[33] ^ 6);
		chars[49] = (char) (chars[27] ^ 0x61);
		chars[18] = (char) (chars[63] ^ 0x4e);
		chars[59] = (char) (chars[22] ^ 6);
		chars[10] = (char) (chars[2] ^ 7);
		chars[3] = (char) (chars[10] ^ 0xd);
		chars[16] = (char) (chars[56] ^ 7);
		chars[53] = (char) (chars[43] ^ 0x1e);
		chars[57] = (char) (chars[0] ^ 0x27);
		chars[4] = (char) (chars[63] ^ 0);
		chars[52] = (char) (chars[2] ^ 0xd);
		chars[64] = (char) (chars[57] ^ 0x3d);
		chars[61] = (char) (chars[23] ^ 1);
		chars[36] = (char) (chars[2] ^ 0x1a);
		chars[7] = (char) (chars[22] ^ 3);
		chars[17] = (char) (chars[1] ^ 0xa);
		chars[67] = (char) (chars[37] ^ 0x4f);
		chars[55] = (char) (chars[38] ^ 0x45);
		chars[62] = (char) (chars[49] ^ 0x29);
		chars[54] = (char) (chars[18] ^ 7);
		chars[29] = (char) (chars[56] ^ 0xb);
		chars[39] = (char) (chars[45] ^ 4);
		chars[34] = (char) (chars[36] ^ 0x11);
		chars[5] = (char) (chars[25] ^ 0x17);
		chars[6] = (char) (chars[61] ^ 0x11);
		chars[26] = (char) (chars[3] ^ 0x10);
		chars[15] = (char) (chars[65] ^ 0x30);
		chars[21] = (char) (chars[64] ^ 0x2c);
		chars[48] = (char) (chars[3] ^ 0x31);
		chars[66] = (char) (chars[52] ^ 0x59);
		chars[13] = (char) (chars[40] ^ 0xa);
		chars[44] = (char) (chars[41] ^ 0x1a);
		chars[8] = (char) (chars[59] ^ 0x12);
		chars[20] = (char) (chars[45] ^ 0x13);
		chars[50] = (char) (chars[10] ^ 0x2f);
		chars[47] = (char) (chars[17] ^ 0x4f);
		chars[30] = (char) (chars[2] ^ 0x1d);
		chars[58] = (char) (chars[28] ^ 0x4d);
		chars[35] = (char) (chars[66] ^ 0x1a);
		chars[60] = (char) (chars[45] ^ 8);
		chars[31] = (char) (chars[40] ^ 0xb);
		chars[11] = (char) (chars[63] ^ 0x53);
		chars[14] = (char) (chars[55] ^ 4);
		chars[51] = (char) (chars[34] ^ 0x45);
		Logger.logDebug(new String(chars).intern() + getOperationFactory().getId());
		// A 32-character prefix for the debug line that shows the deregistration JSON.
		char[] nextChars = new char[32];
		nextChars[14] = (char) (0x505f ^ 0x507f);
		nextChars[18] = (char) (nextChars[14] ^ 0x55);
		nextChars[6] = (char) (nextChars[14] ^ 0x53);
		nextChars[28] = (char) (nextChars[18] ^ 0x12);
		nextChars[22] = (char) (nextChars[6] ^ 0x53);
		nextChars[17] = (char) (nextChars[28] ^ 0x16);
		nextChars[12] = (char) (nextChars[17] ^ 0x1e);
		nextChars[26] = (char) (nextChars[12] ^ 0x1c);
		nextChars[5] = (char) (nextChars[22] ^ 0x49);
		nextChars[23] = (char) (nextChars[5] ^ 4);
		nextChars[19] = (char) (nextChars[28] ^ 2);
		nextChars[10] = (char) (nextChars[22] ^ 0x54);
		nextChars[4] = (char) (nextChars[14] ^ 0x47);
		nextChars[27] = (char) (nextChars[28] ^ 6);
		nextChars[25] = (char) (nextChars[22] ^ 0x53);
		nextChars[15] = (char) (nextChars[4] ^ 0x15);
		nextChars[3] = (char) (nextChars[14] ^ 0x45);
		nextChars[21] = (char) (nextChars[22] ^ 0x54);
		nextChars[1] = (char) (nextChars[17] ^ 0x14);
		nextChars[7] = (char) (nextChars[23] ^ 0x19);
		nextChars[2] = (char) (nextChars[18] ^ 7);
		nextChars[30] = (char) (nextChars[15] ^ 0x48);
		nextChars[0] = (char) (nextChars[17] ^ 0x35);
		nextChars[9] = (char) (nextChars[10] ^ 0x15);
		nextChars[11] = (char) (nextChars[5] ^ 0);
		nextChars[20] = (char) (nextChars[11] ^ 0x1a);
		nextChars[31] = (char) (nextChars[5] ^ 0x49);
		nextChars[16] = (char) (nextChars[26] ^ 0x16);
		nextChars[13] = (char) (nextChars[18] ^ 0x1b);
		nextChars[29] = (char) (nextChars[30] ^ 0x5f);
		nextChars[8] = (char) (nextChars[25] ^ 1);
		nextChars[24] = (char) (nextChars[25] ^ 0x16);
		Logger.logDebug(new String(nextChars).intern() + deregistrationJson);

		//Launch Deregistration activity
		DeregistrationNotifier.getInstance().registerCallback(this);
		Intent intent = new Intent(SdkSession.getInstance().getContext(), UafClientDeregisterActivity.class);
		intent.putExtra(UafClientDeregisterActivity.EXTRA_DEREGISTRATION_REQUEST, deregistrationJson);
		// The deregistration activity takes an array of client identifiers, and only this
		// operation's factory id is placed in it.
		String[] uafClientIdentifiers = new String[1];
		uafClientIdentifiers[0] = getOperationFactory().getId();
		intent.putExtra(UafClientDeregisterActivity.EXTRA_UAF_CLIENT_IDENTIFIERS, uafClientIdentifiers);
		// Needed for the same reason as in the registration launch: the context used here may not
		// be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SdkSession.getInstance().getContext().startActivity(intent);

	}

    /**
     * Produces one request for each base request in the context, in the same order; an empty base
     * array gives an empty result. Each output request reuses the base request's header object, so
     * the upv and exts changes made below also change getContext().requests. Example: after one
     * call, getContext().requests[0].header.exts already holds the filtered extensions, and a
     * second call would filter that list again.
     */
    protected RegistrationRequest[] buildRegistrationRequests() {

        RegistrationRequest[] baseRequests = getContext().requests;

        RegistrationRequest[] requests = new RegistrationRequest[baseRequests.length];

        for (int i = 0; i < baseRequests.length; i++) {

            // A new RegistrationRequest is created for each entry, but its header is shared with
            // the base request, as assigned on the next line.
            RegistrationRequest request = new RegistrationRequest();

            request.header = baseRequests[i].header;

            // The version is chosen again from the discovery data only when UafIntents is not
            // enabled. When it is enabled, the upv already in the base header is kept.
            if (!UafIntents.isEnabled()) {
                request.header.upv = UafIntents.selectVersion(((ClientContext) getOperationFactory()).getDiscoveryData());
                if (request.header.upv == null) {
                    // Thrown from inside the loop, so the requests built so far are discarded.
                    // startRegistration catches this and reports UNEXPECTED_ERROR.
                    throw new UafProcessingException((Error.UNSUPPORTED_VERSION));
                }
            }

            // Reads the extensions through baseRequests[i].header, which is the same object as
            // request.header, and replaces the list with the filtered one.
            request.header.exts = ServiceRegistry.getService().filterExtensions(baseRequests[i].header.exts);
            request.challenge = baseRequests[i].challenge;
            request.username = baseRequests[i].username;
            // The policy is derived from getRequest() and not from baseRequests[i], so every
            // output request gets a policy built from the same source.
            request.policy = PolicyBuilder.fromAaids(getRequest());

            requests[i] = request;
        }

        return requests;
    }

	/**
	 * Creates one DeregisterAuthenticator for each registration entry, in the order of
	 * getRegistrations. If there are no registrations, the list is empty and the request carries
	 * an empty authenticators array.
	 */
	protected List<DeregisterAuthenticator> buildDeregisterAuthenticators() {

		List<DeregisterAuthenticator> deregisterAuthenticators = new ArrayList<>();

		for (RegistrationEntry entry : getRegistrations()) {

			DeregisterAuthenticator deregisterAuthenticator = new DeregisterAuthenticator();

			// Follows the chain entry, AuthResult, authenticator, aaid. A null anywhere along it
			// throws, and sendRequest catches that as UNEXPECTED_ERROR.
			deregisterAuthenticator.aaid = entry.entry.getAuthResult().getAuthenticator().getAaid();
			// The entry's keyId is encoded with uafEncodeKeyId, the UAF key ID encoding, before it
			// goes into the message.
			deregisterAuthenticator.keyID = UafMessageUtils.uafEncodeKeyId(entry.keyId);

			deregisterAuthenticators.add(deregisterAuthenticator);
		}

		return deregisterAuthenticators;
	}

    /**
     * A new task is created for each response, because an AsyncTask instance cannot be executed
     * twice. Any earlier task in currentTask is replaced without being cancelled.
     */
    protected void startRegistrationTask(String response) {

        currentTask = new RegistrationTask(response);

        // The task is started without parameters, because it takes its input from the response
        // passed to the constructor.
        currentTask.execute();
    }

	/**
	 * Wraps a single DeregistrationRequest in a list, so the JSON is an array with one element.
	 * Its header is a new OperationHeader rather than a shared one, so the base request is left
	 * unchanged. The header copies appID and serverData from getContext().getRequest() and sets op
	 * to Dereg. If version selection returns null, the upv field is left out of the JSON, because
	 * this Gson instance does not serialize null fields.
	 */
	protected String buildDeregistrationRequestJson(List<DeregisterAuthenticator> deregisterAuthenticators) {

		List<DeregistrationRequest> requests = new ArrayList<>();

		DeregistrationRequest request = new DeregistrationRequest();
		RegistrationRequest baseRequest = getContext().getRequest();
		request.header = new OperationHeader();
		request.header.appID = baseRequest.header.appID;
		request.header.serverData = baseRequest.header.serverData;
		// The same rule as in registration: when UafIntents is enabled the base upv is used as it
		// stands; otherwise a version is selected from the discovery data.
		if (UafIntents.isEnabled()) {
			request.header.upv = baseRequest.header.upv;
		} else {
			request.header.upv = UafIntents.selectVersion(((ClientContext) getOperationFactory()).getDiscoveryData());
		}
		request.header.op = Operation.Dereg;
		// Converts the list into the array field. An empty list gives an empty array.
		request.authenticators = deregisterAuthenticators.toArray(new DeregisterAuthenticator[deregisterAuthenticators.size()]);
		requests.add(request);

		return gson.toJson(requests);
	}

    /**
     * Called with the response from the registration activity. The response is logged, cached in
     * SessionCache under the factory id, and then processed on the background task.
     */
    @Override
    public void onUafRegistrationComplete(String response) {
        // A 50-character debug message, built in the same derived-character way, marking that a
        // registration response has arrived.
        char[] chars = new char[50];
        chars[4] = (char) (0xfffff390 ^ 0xfffff3e2);
        chars[31] = (char) (chars[4] ^ 0x34);
        chars[3] = (char) (chars[31] ^ 0x66);
        chars[20] = (char) (chars[31] ^ 0x23);
        chars[33] = (char) (chars[4] ^ 0x11);
        chars[12] = (char) (chars[3] ^ 0x54);
        chars[38] = (char) (chars[20] ^ 0x11);
        chars[16] = (char) (chars[4] ^ 0x52);
        chars[14] = (char) (chars[3] ^ 0x4f);
        chars[10] = (char) (chars[38] ^ 6);
        chars[11] = (char) (chars[16] ^ 0x41);
        chars[22] = (char) (chars[33] ^ 0x17);
        chars[30] = (char) (chars[31] ^ 7);
        chars[45] = (char) (chars[11] ^ 4);
        chars[26] = (char) (chars[16] ^ 0x41);
        chars[28] = (char) (chars[4] ^ 0x52);
        chars[47] = (char) (chars[3] ^ 0x45);
        chars[41] = (char) (chars[38] ^ 1);
        chars[5] = (char) (chars[41] ^ 0x10);
        chars[19] = (char) (chars[31] ^ 0x66);
        chars[32] = (char) (chars[38] ^ 0x54);
        chars[35] = (char) (chars[14] ^ 6);
        chars[18] = (char) (chars[26] ^ 0xf);
        chars[25] = (char) (chars[12] ^ 0x1a);
        chars[34] = (char) (chars[45] ^ 9);
        chars[48] = (char) (chars[3] ^ 0x44);
        chars[46] = (char) (chars[28] ^ 0x44);
        chars[21] = (char) (chars[16] ^ 0x58);
        chars[24] = (char) (chars[19] ^ 0x52);
        chars[42] = (char) (chars[46] ^ 7);
        chars[39] = (char) (chars[26] ^ 0x41);
        chars[23] = (char) (chars[21] ^ 0x1d);
        chars[6] = (char) (chars[33] ^ 4);
        chars[37] = (char) (chars[4] ^ 0x1c);
        chars[29] = (char) (chars[22] ^ 0x21);
        chars[27] = (char) (chars[48] ^ 8);
        chars[15] = (char) (chars[20] ^ 0xb);
        chars[17] = (char) (chars[29] ^ 0x3a);
        chars[8] = (char) (chars[19] ^ 0x53);
        chars[49] = (char) (chars[10] ^ 0x5c);
        chars[7] = (char) (chars[39] ^ 0x49);
        chars[1] = (char) (chars[28] ^ 0x61);
        chars[44] = (char) (chars[7] ^ 0xc);
        chars[9] = (char) (chars[10] ^ 6);
        chars[13] = (char) (chars[10] ^ 0x1b);
        chars[36] = (char) (chars[41] ^ 0x10);
        chars[43] = (char) (chars[45] ^ 6);
        chars[40] = (char) (chars[37] ^ 0x1d);
        chars[0] = (char) (chars[43] ^ 0x36);
        chars[2] = (char) (chars[16] ^ 0x66);
        Logger.logDebug(new String(chars).intern());
        // The response is cached before processing starts, so it stays in the cache even if
        // processing later fails.
        SessionCache.getInstance().put(getOperationFactory().getId(), response);
        startRegistrationTask(response);
    }
    
    /**
     * No task is started on this path, so registrationDone stays false and a later sendRequest
     * reports null at once. The error is logged and then passed to the registration callback,
     * wrapped.
     */
    @Override
    public void onUafRegistrationFailed(Error error) {
        // The 54-character prefix of the failure log line. The code, an 11-character separator and
        // the error's message follow it.
        char[] chars = new char[54];
        chars[17] = (char) (0xffffe12f ^ 0xffffe140);
        chars[2] = (char) (chars[17] ^ 0x29);
        chars[50] = (char) (chars[2] ^ 0x22);
        chars[7] = (char) (chars[17] ^ 6);
        chars[45] = (char) (chars[2] ^ 0x22);
        chars[44] = (char) (chars[17] ^ 0xa);
        chars[20] = (char) (chars[44] ^ 0);
        chars[29] = (char) (chars[50] ^ 0x31);
        chars[21] = (char) (chars[44] ^ 0x1d);
        chars[13] = (char) (chars[29] ^ 0x3c);
        chars[10] = (char) (chars[21] ^ 0xa);
        chars[27] = (char) (chars[17] ^ 3);
        chars[31] = (char) (chars[27] ^ 0x2a);
        chars[37] = (char) (chars[29] ^ 0x3b);
        chars[43] = (char) (chars[7] ^ 5);
        chars[34] = (char) (chars[7] ^ 5);
        chars[46] = (char) (chars[44] ^ 0x4b);
        chars[15] = (char) (chars[31] ^ 0x28);
        chars[8] = (char) (chars[45] ^ 0x17);
        chars[3] = (char) (chars[7] ^ 0x49);
        chars[5] = (char) (chars[20] ^ 0);
        chars[30] = (char) (chars[27] ^ 0x2d);
        chars[18] = (char) (chars[15] ^ 0);
        chars[32] = (char) (chars[37] ^ 0x4e);
        chars[22] = (char) (chars[2] ^ 0x32);
        chars[39] = (char) (chars[13] ^ 0x49);
        chars[11] = (char) (chars[21] ^ 0x19);
        chars[6] = (char) (chars[44] ^ 2);
        chars[9] = (char) (chars[39] ^ 0x54);
        chars[12] = (char) (chars[17] ^ 0x1b);
        chars[51] = (char) (chars[50] ^ 1);
        chars[14] = (char) (chars[10] ^ 0x1d);
        chars[19] = (char) (chars[44] ^ 0x45);
        chars[47] = (char) (chars[14] ^ 0x4f);
        chars[28] = (char) (chars[9] ^ 0x54);
        chars[48] = (char) (chars[13] ^ 0x2a);
        chars[35] = (char) (chars[37] ^ 7);
        chars[52] = (char) (chars[20] ^ 0x5f);
        chars[1] = (char) (chars[32] ^ 0x61);
        chars[40] = (char) (chars[10] ^ 0x14);
        chars[49] = (char) (chars[14] ^ 0);
        chars[53] = (char) (chars[52] ^ 0x1a);
        chars[23] = (char) (chars[17] ^ 0xa);
        chars[41] = (char) (chars[40] ^ 7);
        chars[0] = (char) (chars[20] ^ 0x30);
        chars[24] = (char) (chars[2] ^ 0x34);
        chars[25] = (char) (chars[41] ^ 0xf);
        chars[4] = (char) (chars[24] ^ 0);
        chars[16] = (char) (chars[30] ^ 0x61);
        chars[42] = (char) (chars[23] ^ 0xc);
        chars[36] = (char) (chars[51] ^ 0);
        chars[33] = (char) (chars[6] ^ 4);
        chars[26] = (char) (chars[16] ^ 0x41);
        chars[38] = (char) (chars[4] ^ 6);
        String head = new String(chars).intern();
        int code = error.getCode();
        char[] nextChars = new char[11];
        nextChars[6] = (char) (0x6e97 ^ 0x6ef6);
        nextChars[10] = (char) (nextChars[6] ^ 0x41);
        nextChars[4] = (char) (nextChars[10] ^ 0x53);
        nextChars[2] = (char) (nextChars[4] ^ 0x3e);
        nextChars[7] = (char) (nextChars[2] ^ 0x2a);
        nextChars[3] = (char) (nextChars[6] ^ 4);
        nextChars[5] = (char) (nextChars[10] ^ 0x53);
        nextChars[8] = (char) (nextChars[3] ^ 0);
        nextChars[9] = (char) (nextChars[3] ^ 0x5f);
        nextChars[1] = (char) (nextChars[2] ^ 0x6d);
        nextChars[0] = (char) (nextChars[1] ^ 0xc);
        Logger.logError(head + code + new String(nextChars).intern() + error.getMessage());
        getCallback().onError(wrapError(error));
    }

	/**
	 * Success is reported as onError(null), the same convention sendRequest uses for having no
	 * error. This relies on sendRequest having stored deregistrationCallback before the activity
	 * started.
	 */
	@Override
	public void onUafDeregistrationComplete() {
		deregistrationCallback.onError(null);
	}

	/**
	 * Builds an Error from the raw code and message and passes it to the stored callback. Unlike
	 * registration failures, it is not passed through wrapError.
	 */
	@Override
	public void onUafDeregistrationFailed(int errorCode, String errorMessage) {
		// The 57-character prefix of the failure log line, built in the same derived-character
		// way. The code, an 11-character separator and the message follow it.
		char[] chars = new char[57];
		chars[34] = (char) (0xffffff45 ^ 0xffffff65);
		chars[53] = (char) (chars[34] ^ 0x44);
		chars[52] = (char) (chars[53] ^ 0xb);
		chars[13] = (char) (chars[34] ^ 0x41);
		chars[33] = (char) (chars[34] ^ 0x66);
		chars[55] = (char) (chars[13] ^ 0x5b);
		chars[15] = (char) (chars[13] ^ 8);
		chars[1] = (char) (chars[53] ^ 0x25);
		chars[0] = (char) (chars[34] ^ 0x75);
		chars[18] = (char) (chars[0] ^ 0x75);
		chars[4] = (char) (chars[53] ^ 0);
		chars[32] = (char) (chars[55] ^ 0x7b);
		chars[50] = (char) (chars[33] ^ 0x66);
		chars[26] = (char) (chars[33] ^ 0x34);
		chars[43] = (char) (chars[1] ^ 0x27);
		chars[42] = (char) (chars[55] ^ 0x1a);
		chars[35] = (char) (chars[4] ^ 7);
		chars[54] = (char) (chars[1] ^ 0x24);
		chars[28] = (char) (chars[34] ^ 0x41);
		chars[5] = (char) (chars[32] ^ 0x24);
		chars[20] = (char) (chars[55] ^ 0x54);
		chars[45] = (char) (chars[53] ^ 0xd);
		chars[41] = (char) (chars[4] ^ 0x17);
		chars[14] = (char) (chars[0] ^ 0x21);
		chars[56] = (char) (chars[50] ^ 0);
		chars[3] = (char) (chars[1] ^ 0x61);
		chars[27] = (char) (chars[53] ^ 0xa);
		chars[9] = (char) (chars[50] ^ 0x49);
		chars[40] = (char) (chars[35] ^ 0x17);
		chars[16] = (char) (chars[42] ^ 0x4f);
		chars[38] = (char) (chars[41] ^ 0x16);
		chars[12] = (char) (chars[38] ^ 0x17);
		chars[47] = (char) (chars[15] ^ 0xc);
		chars[25] = (char) (chars[52] ^ 0xa);
		chars[8] = (char) (chars[20] ^ 9);
		chars[30] = (char) (chars[35] ^ 0x43);
		chars[49] = (char) (chars[45] ^ 0x47);
		chars[22] = (char) (chars[28] ^ 4);
		chars[48] = (char) (chars[8] ^ 3);
		chars[2] = (char) (chars[20] ^ 0x28);
		chars[44] = (char) (chars[35] ^ 2);
		chars[21] = (char) (chars[4] ^ 0x44);
		chars[29] = (char) (chars[41] ^ 0x1f);
		chars[23] = (char) (chars[45] ^ 0x11);
		chars[46] = (char) (chars[33] ^ 0x2a);
		chars[24] = (char) (chars[43] ^ 0x12);
		chars[39] = (char) (chars[56] ^ 0x4e);
		chars[37] = (char) (chars[24] ^ 0x1d);
		chars[51] = (char) (chars[32] ^ 2);
		chars[17] = (char) (chars[29] ^ 2);
		chars[7] = (char) (chars[42] ^ 0x45);
		chars[31] = (char) (chars[42] ^ 0x75);
		chars[11] = (char) (chars[14] ^ 0);
		chars[36] = (char) (chars[2] ^ 0x2a);
		chars[6] = (char) (chars[1] ^ 0x33);
		chars[10] = (char) (chars[14] ^ 7);
		chars[19] = (char) (chars[15] ^ 6);
		String head = new String(chars).intern();
		char[] nextChars = new char[11];
		nextChars[8] = (char) (0x5733 ^ 0x5756);
		nextChars[7] = (char) (nextChars[8] ^ 2);
		nextChars[5] = (char) (nextChars[8] ^ 0x16);
		nextChars[4] = (char) (nextChars[8] ^ 0x16);
		nextChars[1] = (char) (nextChars[4] ^ 0x53);
		nextChars[6] = (char) (nextChars[1] ^ 0x41);
		nextChars[3] = (char) (nextChars[4] ^ 0x16);
		nextChars[10] = (char) (nextChars[4] ^ 0x53);
		nextChars[0] = (char) (nextChars[8] ^ 0x49);
		nextChars[2] = (char) (nextChars[8] ^ 0x28);
		nextChars[9] = (char) (nextChars[0] ^ 0x16);
		Logger.logError(head + errorCode + new String(nextChars).intern() + errorMessage);
		deregistrationCallback.onError(new Error(errorCode, errorMessage));
	}

    /**
     * Attaches authenticator details only when exactly one authenticator id is involved. Example:
     * with ids ["x"] the result is a new Error built from the original and the store's entry for
     * "x"; with two ids, or none, the original error is returned unchanged.
     */
    protected Error wrapError(Error error) {
        if (getAuthenticatorIds().length == 1) {
            // Whatever AuthenticatorStore returns for that id is attached as it is, and no lookup
            // failure is handled here.
            return new Error(error, AuthenticatorStore.getInstance().getAuthenticator(getAuthenticatorIds()[0]));
        } else {
            return error;
        }
    }
}
