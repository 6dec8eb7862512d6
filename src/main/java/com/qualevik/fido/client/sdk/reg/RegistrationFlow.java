/*
 * Registers one or more embedded authenticators one after another, using currentIndex as a shared
 * cursor into the authenticator ids and their registration entries. register starts the first
 * entry. performRegistration creates a key id, builds the request bundle and hands control to the
 * authenticator, either directly or through a paged UI, with this object as the callback.
 * onProgress then runs RegistrationAsyncTask, whose background step submits the current entry and
 * whose result handler either moves on to the next authenticator or reports an error. sendRequest
 * later finalizes every entry reached so far, enabling or disabling each stored key.
 */
package com.qualevik.fido.client.sdk.reg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import app.crypto.CryptoHelper;
import app.database.RecordMetadata;
import app.extras.AuthenticatorIdStore;
import app.logging.Logger;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedOperationFactory;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.ErrorCodeMapper;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.RegistrationOperation;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.RegistrationPagedUIAuthenticator;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.exception.AdosModeNotProvidedException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts both as the registration operation and as the callback the authenticator reports to. Every
 * callback works on the entry at currentIndex, and the cursor moves only after the previous
 * entry's task result has been handled.
 */
public class RegistrationFlow extends AbstractRegistrationOperation<EmbeddedAuthenticator>
        implements Authenticator.AuthCallback {

    /**
     * Authenticator that cancelAuthenticationUI may cancel. performRegistration sets it for
     * factors other than silent and OTP, and onProgress and onFailure reset it to null. Every read
     * and write goes through lock.
     */
    private Authenticator authenticator;
    /**
     * Null when no background submission is pending; handleResult and onCancelled clear it.
     */
    private RegistrationAsyncTask currentTask;
    /**
     * Cursor into both getAuthenticatorIds() and getRegistrations(), which must line up index for
     * index. It runs from 0 up to the number of ids and equals that count once every authenticator
     * has registered, a case sendRequest handles.
     */
    private int currentIndex = 0;
    /**
     * Guards only the authenticator field, so that cancelAuthenticationUI sees the writes made by
     * performRegistration and by the callbacks.
     */
    private final Object lock = new Object();

    /**
     * Submits the current entry off the main thread and routes the resulting Error through
     * onPostExecute to handleResult. A new instance is made for each entry because an AsyncTask
     * can execute only once.
     */
    protected class RegistrationAsyncTask extends AsyncTask<Void, Void, Error> {

        @Override
        protected Error doInBackground(Void... params) {
            // The parameters are passed through unused; submitSession takes its data from the
            // flow's current entry.
            return executeRegistrationTask(params);
        }

        /**
         * Turns the outcome of submitSession into an Error instead of letting it escape. Success
         * gives NO_ERROR, and a UafProcessingException gives the error it carries. Any other
         * Throwable, runtime errors included, is logged with its stack trace and gives
         * UNEXPECTED_ERROR. handleResult then treats only code 0 as success.
         */
        protected Error executeRegistrationTask(Void... params) {
            Error result;
            try {
                submitSession();
                result = Error.NO_ERROR;
            } catch (UafProcessingException e) {
                // Assembles a fixed log prefix. One character comes from a constant pair, and each
                // other character is an earlier one XORed with a constant. The assignment order
                // therefore matters: a slot must be filled before any line that reads it.
                char[] prefixChars = new char[38];
                prefixChars[19] = (char) (0xffffed45 ^ 0xffffed2a);
                prefixChars[7] = (char) (prefixChars[19] ^ 0xa);
                prefixChars[25] = (char) (prefixChars[19] ^ 3);
                prefixChars[22] = (char) (prefixChars[19] ^ 9);
                prefixChars[29] = (char) (prefixChars[25] ^ 0x4c);
                prefixChars[21] = (char) (prefixChars[29] ^ 0);
                prefixChars[28] = (char) (prefixChars[29] ^ 0xe);
                prefixChars[27] = (char) (prefixChars[21] ^ 0x44);
                prefixChars[26] = (char) (prefixChars[22] ^ 3);
                prefixChars[34] = (char) (prefixChars[7] ^ 0x17);
                prefixChars[6] = (char) (prefixChars[29] ^ 0x53);
                prefixChars[9] = (char) (prefixChars[21] ^ 0x52);
                prefixChars[1] = (char) (prefixChars[19] ^ 6);
                prefixChars[2] = (char) (prefixChars[26] ^ 0xb);
                prefixChars[3] = (char) (prefixChars[22] ^ 7);
                prefixChars[30] = (char) (prefixChars[25] ^ 0x29);
                prefixChars[36] = (char) (prefixChars[25] ^ 0x4c);
                prefixChars[5] = (char) (prefixChars[26] ^ 0xc);
                prefixChars[15] = (char) (prefixChars[28] ^ 0x5c);
                prefixChars[18] = (char) (prefixChars[27] ^ 0xd);
                prefixChars[0] = (char) (prefixChars[26] ^ 0x23);
                prefixChars[20] = (char) (prefixChars[6] ^ 0x1d);
                prefixChars[16] = (char) (prefixChars[7] ^ 4);
                prefixChars[33] = (char) (prefixChars[27] ^ 0xb);
                prefixChars[13] = (char) (prefixChars[7] ^ 0x16);
                prefixChars[32] = (char) (prefixChars[2] ^ 0x1c);
                prefixChars[23] = (char) (prefixChars[29] ^ 0x41);
                prefixChars[12] = (char) (prefixChars[0] ^ 0x2f);
                prefixChars[24] = (char) (prefixChars[29] ^ 0x49);
                prefixChars[14] = (char) (prefixChars[36] ^ 0x54);
                prefixChars[17] = (char) (prefixChars[16] ^ 0x15);
                prefixChars[31] = (char) (prefixChars[26] ^ 0x17);
                prefixChars[4] = (char) (prefixChars[33] ^ 3);
                prefixChars[35] = (char) (prefixChars[31] ^ 0x48);
                prefixChars[37] = (char) (prefixChars[1] ^ 0x32);
                prefixChars[10] = (char) (prefixChars[36] ^ 0x45);
                prefixChars[8] = (char) (prefixChars[22] ^ 0x46);
                prefixChars[11] = (char) (prefixChars[23] ^ 6);
                String prefix = new String(prefixChars).intern();
                // The log line is this prefix, then the carried error, then a one-character suffix
                // built the same way.
                String errorText = String.valueOf(e.getError());
                char[] suffixChars = {(char) (0x196d ^ 0x1930)};
                Logger.logError(prefix + errorText + new String(suffixChars).intern());
                // The specific error is kept so that handleResult reports it with its own code and
                // message.
                result = e.getError();
            } catch (Throwable t) {
                // Another fixed message built character by character. It is logged first, followed
                // by the full stack trace of the unexpected throwable.
                char[] cs = new char[46];
                cs[5] = (char) (0xffffe436 ^ 0xffffe442);
                cs[25] = (char) (cs[5] ^ 0x1d);
                cs[4] = (char) (cs[25] ^ 0x19);
                cs[44] = (char) (cs[5] ^ 0x1a);
                cs[45] = (char) (cs[44] ^ 0x40);
                cs[36] = (char) (cs[44] ^ 7);
                cs[17] = (char) (cs[36] ^ 0xd);
                cs[32] = (char) (cs[36] ^ 0x49);
                cs[22] = (char) (cs[44] ^ 9);
                cs[14] = (char) (cs[32] ^ 0x57);
                cs[11] = (char) (cs[4] ^ 0x18);
                cs[31] = (char) (cs[14] ^ 0x12);
                cs[35] = (char) (cs[31] ^ 2);
                cs[3] = (char) (cs[5] ^ 0x11);
                cs[7] = (char) (cs[4] ^ 0x1f);
                cs[29] = (char) (cs[25] ^ 0);
                cs[1] = (char) (cs[45] ^ 0x56);
                cs[16] = (char) (cs[5] ^ 0x54);
                cs[13] = (char) (cs[31] ^ 0xa);
                cs[6] = (char) (cs[11] ^ 1);
                cs[39] = (char) (cs[4] ^ 2);
                cs[0] = (char) (cs[45] ^ 0x6b);
                cs[8] = (char) (cs[44] ^ 0);
                cs[19] = (char) (cs[16] ^ 0x52);
                cs[26] = (char) (cs[31] ^ 0xb);
                cs[18] = (char) (cs[26] ^ 0x1b);
                cs[30] = (char) (cs[16] ^ 0x53);
                cs[10] = (char) (cs[13] ^ 0x1b);
                cs[38] = (char) (cs[31] ^ 0x11);
                cs[27] = (char) (cs[11] ^ 9);
                cs[20] = (char) (cs[13] ^ 6);
                cs[2] = (char) (cs[7] ^ 0xc);
                cs[41] = (char) (cs[8] ^ 0x1a);
                cs[28] = (char) (cs[22] ^ 0xb);
                cs[15] = (char) (cs[35] ^ 9);
                cs[24] = (char) (cs[6] ^ 0xf);
                cs[37] = (char) (cs[19] ^ 1);
                cs[12] = (char) (cs[35] ^ 0x15);
                cs[42] = (char) (cs[28] ^ 5);
                cs[40] = (char) (cs[14] ^ 0x16);
                cs[33] = (char) (cs[41] ^ 6);
                cs[34] = (char) (cs[25] ^ 0xc);
                cs[21] = (char) (cs[4] ^ 0x1e);
                cs[23] = (char) (cs[21] ^ 0x4e);
                cs[9] = (char) (cs[33] ^ 0x52);
                cs[43] = (char) (cs[7] ^ 0);
                Logger.logError(new String(cs).intern());
                Logger.logError(Logger.getStackTrace(t));
                // Every non-UAF failure collapses to this one code, so only the log tells such
                // failures apart.
                result = Error.UNEXPECTED_ERROR;
            }
            return result;
        }

        /**
         * Handles only the entry at currentIndex. The list holds exactly one element, so each task
         * registers one authenticator.
         */
        protected void submitSession() throws Exception {
            // A fresh processor is built for each task from the context's final challenge as it
            // stands at submission time.
            RegistrationProcessor processor = new RegistrationDataProcessor(getContext().finalChallenge);

            List sessions = new ArrayList<>(1);
            sessions.add(getCurrentSession());

            // Any exception thrown here propagates to executeRegistrationTask, which maps it to an
            // Error.
            processor.registerAll(sessions);
        }

        /**
         * Runs on the main thread through onPostExecute. On success it moves the cursor and either
         * starts the next authenticator or, after the last one, hands all registrations to the
         * callback. On failure it reports the wrapped error, starts nothing further and leaves
         * currentIndex on the failed entry.
         */
        protected void handleResult(Error result) {
            // Cleared first, whatever branch follows, so the field no longer refers to a finished
            // task.
            currentTask = null;

            // Builds a fixed debug text in the same way as the other messages; only these
            // characters are logged, with no runtime data.
            char[] cs = new char[34];
            cs[3] = (char) (0xffffdbec ^ 0xffffdb8d);
            cs[16] = (char) (cs[3] ^ 0);
            cs[17] = (char) (cs[3] ^ 0x15);
            cs[0] = (char) (cs[16] ^ 0x27);
            cs[31] = (char) (cs[17] ^ 1);
            cs[12] = (char) (cs[17] ^ 0x1d);
            cs[7] = (char) (cs[16] ^ 4);
            cs[13] = (char) (cs[0] ^ 0x35);
            cs[32] = (char) (cs[16] ^ 0x15);
            cs[28] = (char) (cs[13] ^ 0xb);
            cs[5] = (char) (cs[28] ^ 0x11);
            cs[15] = (char) (cs[16] ^ 0x13);
            cs[9] = (char) (cs[5] ^ 0x3b);
            cs[29] = (char) (cs[3] ^ 4);
            cs[23] = (char) (cs[32] ^ 0x1b);
            cs[1] = (char) (cs[15] ^ 0x1b);
            cs[2] = (char) (cs[32] ^ 0x1a);
            cs[10] = (char) (cs[0] ^ 0x23);
            cs[18] = (char) (cs[9] ^ 0x3b);
            cs[30] = (char) (cs[12] ^ 0xa);
            cs[33] = (char) (cs[7] ^ 0);
            cs[14] = (char) (cs[13] ^ 7);
            cs[25] = (char) (cs[18] ^ 0x1d);
            cs[20] = (char) (cs[15] ^ 0x1c);
            cs[27] = (char) (cs[31] ^ 0x10);
            cs[4] = (char) (cs[1] ^ 5);
            cs[11] = (char) (cs[27] ^ 2);
            cs[6] = (char) (cs[25] ^ 7);
            cs[22] = (char) (cs[9] ^ 0x22);
            cs[26] = (char) (cs[17] ^ 0x54);
            cs[8] = (char) (cs[15] ^ 0x52);
            cs[24] = (char) (cs[10] ^ 0x16);
            cs[19] = (char) (cs[29] ^ 0xa);
            cs[21] = (char) (cs[18] ^ 0x49);
            Logger.logDebug(new String(cs).intern());
            // A code of 0 means the current authenticator was registered
            if (result.getCode() == 0) {
                // Moves past the entry just registered. With three ids, success at index 2 makes
                // currentIndex 3, so the else branch runs and no further authenticator starts.
                currentIndex++;
                if (currentIndex < getAuthenticatorIds().length) {
                    // Any setup failure for the next authenticator is reported by
                    // startRegistration itself through the error callback; nothing is returned
                    // here.
                    startRegistration();
                } else {
                    // All registrations complete
                    getCallback().onAuthenticatorsAvailable(getContext().setIndex, //
                            new CompletionResult<>(getRegistrations()));
                }
            } else {
                // The failure log joins a fixed label, the numeric code, a fixed separator, the
                // message, a fixed suffix and the current authenticator name. Each fixed piece is
                // built character by character.
                char[] labelChars = new char[35];
                labelChars[25] = (char) (0x383 ^ 0x3ec);
                labelChars[8] = (char) (labelChars[25] ^ 0x4f);
                labelChars[7] = (char) (labelChars[25] ^ 0xa);
                labelChars[10] = (char) (labelChars[8] ^ 0x45);
                labelChars[9] = (char) (labelChars[8] ^ 0x52);
                labelChars[30] = (char) (labelChars[10] ^ 0xa);
                labelChars[18] = (char) (labelChars[10] ^ 0xc);
                labelChars[15] = (char) (labelChars[25] ^ 0x1d);
                labelChars[26] = (char) (labelChars[15] ^ 0);
                labelChars[6] = (char) (labelChars[10] ^ 0x16);
                labelChars[14] = (char) (labelChars[25] ^ 0x1b);
                labelChars[29] = (char) (labelChars[9] ^ 0x31);
                labelChars[19] = (char) (labelChars[25] ^ 0);
                labelChars[34] = (char) (labelChars[9] ^ 0x52);
                labelChars[17] = (char) (labelChars[30] ^ 0x1b);
                labelChars[3] = (char) (labelChars[34] ^ 0x41);
                labelChars[28] = (char) (labelChars[7] ^ 0x45);
                labelChars[5] = (char) (labelChars[29] ^ 0x2a);
                labelChars[31] = (char) (labelChars[5] ^ 0xd);
                labelChars[13] = (char) (labelChars[5] ^ 0x1a);
                labelChars[24] = (char) (labelChars[10] ^ 0x17);
                labelChars[11] = (char) (labelChars[9] ^ 0x15);
                labelChars[16] = (char) (labelChars[31] ^ 5);
                labelChars[21] = (char) (labelChars[25] ^ 0x4f);
                labelChars[0] = (char) (labelChars[25] ^ 0x29);
                labelChars[23] = (char) (labelChars[28] ^ 0x52);
                labelChars[33] = (char) (labelChars[21] ^ 0x1a);
                labelChars[22] = (char) (labelChars[26] ^ 0x17);
                labelChars[32] = (char) (labelChars[24] ^ 0x17);
                labelChars[1] = (char) (labelChars[15] ^ 0x1b);
                labelChars[27] = (char) (labelChars[13] ^ 0x5d);
                labelChars[20] = (char) (labelChars[5] ^ 7);
                labelChars[2] = (char) (labelChars[18] ^ 7);
                labelChars[12] = (char) (labelChars[1] ^ 0);
                labelChars[4] = (char) (labelChars[22] ^ 9);
                String label = new String(labelChars).intern();
                int code = result.getCode();
                char[] separatorChars = new char[11];
                separatorChars[4] = (char) (0xffffa6a8 ^ 0xffffa6db);
                separatorChars[3] = (char) (separatorChars[4] ^ 0x16);
                separatorChars[5] = (char) (separatorChars[4] ^ 0);
                separatorChars[10] = (char) (separatorChars[5] ^ 0x53);
                separatorChars[0] = (char) (separatorChars[10] ^ 0xe);
                separatorChars[9] = (char) (separatorChars[5] ^ 0x49);
                separatorChars[6] = (char) (separatorChars[5] ^ 0x12);
                separatorChars[7] = (char) (separatorChars[6] ^ 6);
                separatorChars[2] = (char) (separatorChars[9] ^ 0x77);
                separatorChars[1] = (char) (separatorChars[5] ^ 0x53);
                separatorChars[8] = (char) (separatorChars[0] ^ 0x4b);
                String separator = new String(separatorChars).intern();
                String message = result.getMessage();
                char[] suffixChars = new char[8];
                suffixChars[4] = (char) (0x48b8 ^ 0x48f1);
                suffixChars[7] = (char) (suffixChars[4] ^ 0x69);
                suffixChars[0] = (char) (suffixChars[4] ^ 0x65);
                suffixChars[5] = (char) (suffixChars[7] ^ 0x64);
                suffixChars[6] = (char) (suffixChars[7] ^ 0x1a);
                suffixChars[1] = (char) (suffixChars[7] ^ 0);
                suffixChars[2] = (char) (suffixChars[6] ^ 0x7b);
                suffixChars[3] = (char) (suffixChars[7] ^ 0x61);
                Logger.logError(label + code + separator + message + new String(suffixChars).intern()
                        + getCurrentName());
                // wrapError attaches the current device info. That is still the failed
                // authenticator, because currentIndex was not advanced on this path.
                getCallback().onError(wrapError(result));
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task never reaches onPostExecute, so only the task reference is cleared.
            // No callback is told, and currentIndex stays on the same entry.
            currentTask = null;
        }

        @Override
        protected void onPostExecute(Error result) {
            handleResult(result);
        }

    }

    /**
     * Returns the authenticator recorded for cancellation, or null when none is active, under the
     * same lock that setAuthenticator uses.
     */
    private Authenticator getCurrentAuthenticator() {
        synchronized (lock) {
            return authenticator;
        }
    }

    /**
     * Builds a bundle key name. The seed goes into one character and every other character is
     * chained from it by XOR, so changing the seed changes every character of the name.
     */
    private char[] encodedKeyNameChars(int seed) {
        char[] cs = new char[25];
        cs[6] = (char) (0xffffe640 ^ seed);
        cs[3] = (char) (cs[6] ^ 0x5a);
        cs[23] = (char) (cs[3] ^ 0x49);
        cs[4] = (char) (cs[3] ^ 0x4f);
        cs[19] = (char) (cs[23] ^ 0xb);
        cs[20] = (char) (cs[19] ^ 0);
        cs[7] = (char) (cs[4] ^ 4);
        cs[0] = (char) (cs[7] ^ 0xe);
        cs[8] = (char) (cs[6] ^ 7);
        cs[15] = (char) (cs[19] ^ 0x42);
        cs[18] = (char) (cs[8] ^ 0x12);
        cs[10] = (char) (cs[18] ^ 0);
        cs[14] = (char) (cs[15] ^ 0x40);
        cs[13] = (char) (cs[4] ^ 0xe);
        cs[5] = (char) (cs[3] ^ 0x5a);
        cs[21] = (char) (cs[3] ^ 0x4b);
        cs[16] = (char) (cs[4] ^ 2);
        cs[2] = (char) (cs[16] ^ 0x1a);
        cs[22] = (char) (cs[5] ^ 0x1a);
        cs[17] = (char) (cs[16] ^ 0xb);
        cs[1] = (char) (cs[13] ^ 0xa);
        cs[9] = (char) (cs[1] ^ 0x11);
        cs[11] = (char) (cs[4] ^ 0x15);
        cs[12] = (char) (cs[9] ^ 0x1d);
        cs[24] = (char) (cs[2] ^ 0x1c);
        return cs;
    }

    /**
     * Uses the same scheme for the name of the extension setting read in finalizeRegistration; the
     * seed decides every character.
     */
    private char[] configNameChars(int seed) {
        char[] cs = new char[33];
        cs[29] = (char) (0x6dd7 ^ seed);
        cs[9] = (char) (cs[29] ^ 0x37);
        cs[26] = (char) (cs[29] ^ 0x21);
        cs[30] = (char) (cs[26] ^ 4);
        cs[25] = (char) (cs[29] ^ 0x29);
        cs[0] = (char) (cs[30] ^ 2);
        cs[12] = (char) (cs[25] ^ 0x43);
        cs[21] = (char) (cs[9] ^ 1);
        cs[16] = (char) (cs[12] ^ 0x4b);
        cs[14] = (char) (cs[9] ^ 0x16);
        cs[17] = (char) (cs[9] ^ 7);
        cs[6] = (char) (cs[29] ^ 0x2b);
        cs[15] = (char) (cs[14] ^ 9);
        cs[10] = (char) (cs[29] ^ 0x20);
        cs[27] = (char) (cs[17] ^ 0x1a);
        cs[18] = (char) (cs[9] ^ 0x16);
        cs[4] = (char) (cs[21] ^ 0x16);
        cs[3] = (char) (cs[29] ^ 0x6a);
        cs[23] = (char) (cs[9] ^ 0x1f);
        cs[11] = (char) (cs[21] ^ 0x19);
        cs[8] = (char) (cs[21] ^ 0x5c);
        cs[20] = (char) (cs[29] ^ 0x2a);
        cs[19] = (char) (cs[9] ^ 0x36);
        cs[13] = (char) (cs[23] ^ 8);
        cs[5] = (char) (cs[18] ^ 4);
        cs[31] = (char) (cs[30] ^ 0x15);
        cs[32] = (char) (cs[4] ^ 5);
        cs[24] = (char) (cs[27] ^ 2);
        cs[28] = (char) (cs[20] ^ 0x1a);
        cs[7] = (char) (cs[28] ^ 0x1a);
        cs[1] = (char) (cs[6] ^ 0);
        cs[22] = (char) (cs[29] ^ 0x2b);
        cs[2] = (char) (cs[3] ^ 0x43);
        return cs;
    }

    /**
     * Uses the same scheme for the name of the extension setting read in putStoredSetting.
     */
    private char[] settingNameChars(int seed) {
        char[] cs = new char[26];
        cs[16] = (char) (0x576d ^ seed);
        cs[3] = (char) (cs[16] ^ 0x7d);
        cs[4] = (char) (cs[16] ^ 0x37);
        cs[9] = (char) (cs[3] ^ 0x5d);
        cs[5] = (char) (cs[16] ^ 0x32);
        cs[8] = (char) (cs[16] ^ 0x7d);
        cs[25] = (char) (cs[3] ^ 0x5c);
        cs[7] = (char) (cs[3] ^ 0x40);
        cs[15] = (char) (cs[8] ^ 0x57);
        cs[11] = (char) (cs[9] ^ 0x18);
        cs[22] = (char) (cs[11] ^ 0x19);
        cs[21] = (char) (cs[25] ^ 0x3d);
        cs[17] = (char) (cs[9] ^ 7);
        cs[0] = (char) (cs[7] ^ 0xd);
        cs[24] = (char) (cs[9] ^ 0x16);
        cs[20] = (char) (cs[9] ^ 0x16);
        cs[2] = (char) (cs[4] ^ 9);
        cs[6] = (char) (cs[21] ^ 0x20);
        cs[14] = (char) (cs[16] ^ 0x36);
        cs[18] = (char) (cs[8] ^ 0x41);
        cs[13] = (char) (cs[8] ^ 0x45);
        cs[12] = (char) (cs[20] ^ 0x4b);
        cs[10] = (char) (cs[20] ^ 1);
        cs[1] = (char) (cs[8] ^ 0x41);
        cs[23] = (char) (cs[4] ^ 0);
        cs[19] = (char) (cs[9] ^ 1);
        return cs;
    }

    /**
     * Nothing is built here. Each call returns the SDK authenticator already held by the current
     * entry's auth result, so the repeated calls in performRegistration all reach the entry at
     * currentIndex.
     */
    protected Authenticator createAuthenticator() {
        return getCurrentSession().entry.getAuthResult().getSdkAuthenticator();
    }

    /**
     * Casts the parent's operation factory; a factory of any other type fails here with
     * ClassCastException.
     */
    protected EmbeddedOperationFactory getRegistrationContext() {
        return (EmbeddedOperationFactory) super.getOperationFactory();
    }

    /**
     * Calls super.getOperationFactory through getRegistrationContext rather than this override, so
     * there is no recursion. Callers get the embedded factory or a cast failure.
     */
    @Override
    protected AuthenticatorEntry getOperationFactory() {
        return getRegistrationContext();
    }

    protected void runInBackground() {
        // A new task for each call, since an AsyncTask instance can run only once.
        currentTask = new RegistrationAsyncTask();
        currentTask.execute();
    }

    /**
     * Prepares and launches registration for the entry at currentIndex. It stores a fresh key id
     * on the entry and records the authenticator for cancellation where that applies. It then
     * either calls authenticate directly with this object as callback or passes a paged-UI wrapper
     * to the flow's callback. Exceptions, including AdosModeNotProvidedException, propagate to
     * startRegistration.
     */
    protected void performRegistration() throws Exception {

        // Generate a key Id
        String uuid = UUID.randomUUID().toString();
        // A one-character pattern built from a constant pair. replaceAll treats it as a regular
        // expression and removes every match from the UUID text.
        char[] removedChars = {(char) (0x7460 ^ 0x744d)};
        String removed = new String(removedChars).intern();
        char[] emptyChars = new char[0];
        // The key id is the random UUID text with every match of that pattern removed. The same
        // string goes to the authenticator and, as bytes, into the entry.
        String keyId = uuid.replaceAll(removed, new String(emptyChars).intern());
        // Storing the id on the entry lets finalizeRegistration find it later, and a non-null
        // keyId is one of the two conditions it checks before touching the key.
        getCurrentSession().keyId = keyId.getBytes();

        // Debug text logged ahead of the authenticator name, built like the other fixed messages.
        char[] cs = new char[56];
        cs[7] = (char) (0x2155 ^ 0x2175);
        cs[11] = (char) (cs[7] ^ 0x52);
        cs[42] = (char) (cs[11] ^ 0x1d);
        cs[30] = (char) (cs[42] ^ 0x4f);
        cs[52] = (char) (cs[42] ^ 0x26);
        cs[10] = (char) (cs[52] ^ 0x69);
        cs[53] = (char) (cs[52] ^ 0xd);
        cs[18] = (char) (cs[30] ^ 0x52);
        cs[50] = (char) (cs[30] ^ 0x61);
        cs[19] = (char) (cs[50] ^ 0x61);
        cs[9] = (char) (cs[10] ^ 0x4f);
        cs[17] = (char) (cs[9] ^ 0xa);
        cs[43] = (char) (cs[42] ^ 0x1d);
        cs[38] = (char) (cs[53] ^ 0x2d);
        cs[21] = (char) (cs[19] ^ 0x53);
        cs[55] = (char) (cs[43] ^ 0x52);
        cs[15] = (char) (cs[17] ^ 0x16);
        cs[0] = (char) (cs[21] ^ 0x32);
        cs[44] = (char) (cs[18] ^ 0x52);
        cs[37] = (char) (cs[38] ^ 0x1d);
        cs[28] = (char) (cs[15] ^ 0x1d);
        cs[8] = (char) (cs[9] ^ 0x1b);
        cs[32] = (char) (cs[28] ^ 0x1b);
        cs[33] = (char) (cs[28] ^ 0x1a);
        cs[39] = (char) (cs[55] ^ 0x43);
        cs[36] = (char) (cs[52] ^ 0x27);
        cs[51] = (char) (cs[8] ^ 0x35);
        cs[23] = (char) (cs[37] ^ 6);
        cs[16] = (char) (cs[10] ^ 0x54);
        cs[27] = (char) (cs[11] ^ 0x1b);
        cs[24] = (char) (cs[11] ^ 0x52);
        cs[6] = (char) (cs[42] ^ 0x1b);
        cs[22] = (char) (cs[7] ^ 0x45);
        cs[40] = (char) (cs[22] ^ 4);
        cs[46] = (char) (cs[42] ^ 6);
        cs[26] = (char) (cs[44] ^ 0x53);
        cs[3] = (char) (cs[28] ^ 0xb);
        cs[54] = (char) (cs[0] ^ 0x7b);
        cs[47] = (char) (cs[36] ^ 0x1a);
        cs[34] = (char) (cs[16] ^ 0x1c);
        cs[20] = (char) (cs[8] ^ 1);
        cs[12] = (char) (cs[23] ^ 0x17);
        cs[48] = (char) (cs[24] ^ 0x48);
        cs[25] = (char) (cs[30] ^ 0x55);
        cs[49] = (char) (cs[20] ^ 0x55);
        cs[13] = (char) (cs[23] ^ 0x15);
        cs[29] = (char) (cs[17] ^ 2);
        cs[2] = (char) (cs[38] ^ 0x1d);
        cs[5] = (char) (cs[23] ^ 2);
        cs[35] = (char) (cs[5] ^ 0x15);
        cs[45] = (char) (cs[17] ^ 0x12);
        cs[41] = (char) (cs[3] ^ 0x11);
        cs[14] = (char) (cs[2] ^ 0x1d);
        cs[4] = (char) (cs[8] ^ 0x19);
        cs[1] = (char) (cs[10] ^ 0x54);
        cs[31] = (char) (cs[18] ^ 0x13);
        Logger.logDebug(new String(cs).intern() + getCurrentName());
        // Silent and OTP factors are not stored, so cancelAuthenticationUI does nothing for them.
        // Any other factor stays cancellable until a callback clears the field.
        if (createAuthenticator().getFactor() != Authenticator.Factor.SILENT
                && createAuthenticator().getFactor() != Authenticator.Factor.OTP) {
            setAuthenticator(createAuthenticator());
        }

        // The global SDK session decides how the user is prompted. Standard calls the
        // authenticator here; any other choice hands a paged-UI object to the caller along with
        // the set index.
        if (SdkSession.getInstance().getChoiceUi() == IFidoSdk.AuthenticatorChoiceUI.Standard) {
            // Get authenticator to register
            createAuthenticator().authenticate(keyId, buildRegistrationBundle(),
                    this);
        } else {
            // Carries everything the paged UI needs to make the same authenticate call later:
            // device info, SDK authenticator, request bundle, this callback, the request and the
            // key id.
            RegistrationPagedUIAuthenticator authenticator = new RegistrationPagedUIAuthenticator(
                    getCurrentDeviceInfo(), createAuthenticator(),
                    buildRegistrationBundle(), this, getRequest(), keyId);
            getCallback().onPagedUi(getContext().setIndex, authenticator);
        }
    }

    /**
     * Builds the bundle sent to the authenticator for the current name. Order matters: putAll
     * merges the keyed bundle over the base auth bundle and replaces equal keys. The encoded key
     * and the stored setting are written last, so they override any same-named values from the
     * handler.
     */
    protected Bundle buildRegistrationBundle() throws Exception {

        Bundle result = HandlerRegistry.getHandler().buildAuthBundle(getCurrentName());
        result.putAll(HandlerRegistry.getHandler().getBundleForKey(getCurrentName()));

        // Receives the bundle as assembled so far, before the two extra values are added.
        AuthenticatorIdStore.restoreFromBundle(result);
        putEncodedKey(result);
        putStoredSetting(result);
        return result;
    }

    /**
     * Writes under lock; null means there is no cancellable authenticator.
     */
    protected void setAuthenticator(Authenticator authenticator) {
        synchronized (lock) {
            this.authenticator = authenticator;
        }
    }

    /**
     * Entry at the cursor. It must not be called once currentIndex reaches the id count, because
     * that index is out of range.
     */
    protected RegistrationEntry<EmbeddedAuthenticator> getCurrentSession() {
        return getRegistrations().get(currentIndex);
    }

    /**
     * Once every id has been processed, this array access throws ArrayIndexOutOfBoundsException.
     */
    protected String getCurrentName() {
        return getAuthenticatorIds()[currentIndex];
    }

    protected com.qualevik.fido.client.sdk.model.Authenticator getCurrentDeviceInfo() {
        return getCurrentSession().entry.getAuthResult().getAuthenticator();
    }

    /**
     * Returns true when there are no stored records or when every record's username equals
     * gotUsername; a single mismatch returns false. Example: records for u1 and u1 with
     * gotUsername u1 give true, and adding one for u2 gives false.
     */
    protected boolean allUsernamesMatch(String gotUsername, RecordMetadata[] metaDatas) {
        // Every stored record has to belong to the given username
        if ((metaDatas != null) && (metaDatas.length != 0)) {
            for (RecordMetadata rm : metaDatas) {
                if (!rm.getUsername().equals(gotUsername))
                    return false;
            }
        }

        // Null and empty arrays fall through to true.
        return true;
    }

    /**
     * Pairs the given error with the current device info, so the failure names the authenticator
     * at currentIndex.
     */
    protected Error wrapError(Error error) {
        return new Error(error, getCurrentDeviceInfo());
    }

    /**
     * Runs performRegistration for the current entry and turns any exception into an error
     * callback instead of throwing, so register and handleResult never see it. Both log texts are
     * built before the attempt.
     */
    private void startRegistration() {

        // Fixed text logged between the authenticator name and the request.
        char[] infixChars = new char[26];
        infixChars[16] = (char) (0xffffcddc ^ 0xffffcdaf);
        infixChars[15] = (char) (infixChars[16] ^ 0x1a);
        infixChars[12] = (char) (infixChars[16] ^ 1);
        infixChars[14] = (char) (infixChars[16] ^ 0x14);
        infixChars[22] = (char) (infixChars[14] ^ 8);
        infixChars[9] = (char) (infixChars[15] ^ 6);
        infixChars[0] = (char) (infixChars[15] ^ 0x49);
        infixChars[23] = (char) (infixChars[15] ^ 7);
        infixChars[24] = (char) (infixChars[22] ^ 0x55);
        infixChars[7] = (char) (infixChars[0] ^ 0x54);
        infixChars[4] = (char) (infixChars[14] ^ 0x17);
        infixChars[3] = (char) (infixChars[22] ^ 0x4f);
        infixChars[21] = (char) (infixChars[16] ^ 0x1a);
        infixChars[2] = (char) (infixChars[12] ^ 1);
        infixChars[1] = (char) (infixChars[14] ^ 6);
        infixChars[17] = (char) (infixChars[12] ^ 6);
        infixChars[20] = (char) (infixChars[9] ^ 0x1b);
        infixChars[18] = (char) (infixChars[16] ^ 1);
        infixChars[5] = (char) (infixChars[15] ^ 8);
        infixChars[13] = (char) (infixChars[23] ^ 0xb);
        infixChars[25] = (char) (infixChars[21] ^ 0x49);
        infixChars[6] = (char) (infixChars[12] ^ 0);
        infixChars[10] = (char) (infixChars[9] ^ 9);
        infixChars[11] = (char) (infixChars[25] ^ 0);
        infixChars[8] = (char) (infixChars[4] ^ 0x50);
        infixChars[19] = (char) (infixChars[12] ^ 0x13);
        final String infix = new String(infixChars).intern();

        // Fixed text logged ahead of the authenticator name.
        char[] prefixChars = new char[67];
        prefixChars[30] = (char) (0x7176 ^ 0x711f);
        prefixChars[25] = (char) (prefixChars[30] ^ 0x1d);
        prefixChars[18] = (char) (prefixChars[30] ^ 1);
        prefixChars[48] = (char) (prefixChars[25] ^ 0x1d);
        prefixChars[35] = (char) (prefixChars[25] ^ 0x1b);
        prefixChars[39] = (char) (prefixChars[18] ^ 0x1a);
        prefixChars[19] = (char) (prefixChars[39] ^ 0x1b);
        prefixChars[46] = (char) (prefixChars[19] ^ 0xc);
        prefixChars[59] = (char) (prefixChars[30] ^ 0xf);
        prefixChars[10] = (char) (prefixChars[18] ^ 0x1c);
        prefixChars[51] = (char) (prefixChars[10] ^ 6);
        prefixChars[41] = (char) (prefixChars[35] ^ 0);
        prefixChars[13] = (char) (prefixChars[10] ^ 0x1b);
        prefixChars[44] = (char) (prefixChars[39] ^ 0x52);
        prefixChars[61] = (char) (prefixChars[19] ^ 0x28);
        prefixChars[15] = (char) (prefixChars[39] ^ 0x1c);
        prefixChars[64] = (char) (prefixChars[25] ^ 0x30);
        prefixChars[66] = (char) (prefixChars[41] ^ 0x4f);
        prefixChars[21] = (char) (prefixChars[44] ^ 0x45);
        prefixChars[58] = (char) (prefixChars[30] ^ 6);
        prefixChars[38] = (char) (prefixChars[13] ^ 0xa);
        prefixChars[29] = (char) (prefixChars[66] ^ 0x54);
        prefixChars[37] = (char) (prefixChars[61] ^ 0x31);
        prefixChars[31] = (char) (prefixChars[18] ^ 6);
        prefixChars[12] = (char) (prefixChars[19] ^ 0x1b);
        prefixChars[60] = (char) (prefixChars[10] ^ 0x54);
        prefixChars[14] = (char) (prefixChars[41] ^ 0x18);
        prefixChars[63] = (char) (prefixChars[29] ^ 0x3d);
        prefixChars[2] = (char) (prefixChars[25] ^ 0x17);
        prefixChars[56] = (char) (prefixChars[15] ^ 0);
        prefixChars[50] = (char) (prefixChars[31] ^ 0x1a);
        prefixChars[1] = (char) (prefixChars[12] ^ 0xa);
        prefixChars[16] = (char) (prefixChars[51] ^ 0x52);
        prefixChars[62] = (char) (prefixChars[15] ^ 0x2f);
        prefixChars[49] = (char) (prefixChars[59] ^ 0x15);
        prefixChars[53] = (char) (prefixChars[12] ^ 6);
        prefixChars[45] = (char) (prefixChars[29] ^ 6);
        prefixChars[20] = (char) (prefixChars[46] ^ 9);
        prefixChars[4] = (char) (prefixChars[49] ^ 3);
        prefixChars[55] = (char) (prefixChars[29] ^ 0x1b);
        prefixChars[27] = (char) (prefixChars[18] ^ 5);
        prefixChars[24] = (char) (prefixChars[30] ^ 0x1d);
        prefixChars[54] = (char) (prefixChars[35] ^ 6);
        prefixChars[5] = (char) (prefixChars[62] ^ 0x35);
        prefixChars[28] = (char) (prefixChars[53] ^ 4);
        prefixChars[36] = (char) (prefixChars[4] ^ 0x50);
        prefixChars[57] = (char) (prefixChars[66] ^ 0);
        prefixChars[7] = (char) (prefixChars[57] ^ 0x4f);
        prefixChars[8] = (char) (prefixChars[38] ^ 0xb);
        prefixChars[32] = (char) (prefixChars[49] ^ 0x14);
        prefixChars[22] = (char) (prefixChars[37] ^ 0x50);
        prefixChars[43] = (char) (prefixChars[48] ^ 4);
        prefixChars[40] = (char) (prefixChars[24] ^ 0x12);
        prefixChars[65] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[9] = (char) (prefixChars[58] ^ 0x4f);
        prefixChars[34] = (char) (prefixChars[54] ^ 0x1d);
        prefixChars[47] = (char) (prefixChars[22] ^ 0x47);
        prefixChars[52] = (char) (prefixChars[44] ^ 0x41);
        prefixChars[3] = (char) (prefixChars[9] ^ 0x45);
        prefixChars[6] = (char) (prefixChars[65] ^ 0x53);
        prefixChars[23] = (char) (prefixChars[37] ^ 0x11);
        prefixChars[0] = (char) (prefixChars[38] ^ 0x20);
        prefixChars[33] = (char) (prefixChars[43] ^ 0x4d);
        prefixChars[26] = (char) (prefixChars[35] ^ 0xa);
        prefixChars[17] = (char) (prefixChars[34] ^ 3);
        prefixChars[11] = (char) (prefixChars[44] ^ 0x48);
        prefixChars[42] = (char) (prefixChars[35] ^ 0x1d);
        final String prefix = new String(prefixChars).intern();
        try {
            performRegistration();
            // On success, control now waits for the authenticator or the paged UI to call back.
            return;
        } catch (AdosModeNotProvidedException e) {
            Logger.logError(
                    prefix + getCurrentName() + infix + getRequest().toString());
            Logger.logError(Logger.getStackTrace(e));
            getCallback().onError(wrapError(Error.AUTHENTICATOR_NOT_SUPPORTED_ON_SERVER));
        } catch (Exception e) {
            Logger.logError(
                    prefix + getCurrentName() + infix + getRequest().toString());
            Logger.logError(Logger.getStackTrace(e));
            // Any other setup failure, for example while building the bundle, becomes
            // UNEXPECTED_ERROR for the current authenticator.
            getCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
        }
    }

    /**
     * Adds the stored extension value only when the handler has one. Because the default is null,
     * an absent setting leaves the bundle untouched instead of adding a null string.
     */
    protected void putStoredSetting(Bundle bundle) {
        SettingsStore st = HandlerRegistry.getHandler();

        // This seed expression fixes the setting name; see settingNameChars.
        char[] settingName = settingNameChars(2413367 - -513836062 - 23);
        String settingValue = st.getExtensionValue(new String(settingName).intern(), null);
        if (settingValue != null) {
            // Bundle key for the value, built from a constant pair like the other fixed texts.
            char[] cs = new char[13];
            cs[5] = (char) (0x5df4 ^ 0x5d9b);
            cs[1] = (char) (cs[5] ^ 0xa);
            cs[12] = (char) (cs[5] ^ 0x1d);
            cs[0] = (char) (cs[1] ^ 0xe);
            cs[2] = (char) (cs[0] ^ 0x12);
            cs[8] = (char) (cs[5] ^ 0x20);
            cs[10] = (char) (cs[5] ^ 0xb);
            cs[7] = (char) (cs[1] ^ 0);
            cs[4] = (char) (cs[10] ^ 0x10);
            cs[11] = (char) (cs[8] ^ 0x2a);
            cs[3] = (char) (cs[0] ^ 0x38);
            cs[9] = (char) (cs[5] ^ 0x1d);
            cs[6] = (char) (cs[1] ^ 0x17);
            bundle.putString(new String(cs).intern(), settingValue);
        }
    }

    /**
     * Adds the hashed application id, as Base64 text, under a fixed key. A hashing failure is
     * logged and the key is simply left out, so registration goes on without it.
     */
    protected void putEncodedKey(Bundle bundle) {

        String encodedKey = null;
        /*
         * Hash the application id with the authenticator's algorithm and hand
         * it to the authenticator.
         */
        byte[] hashedapplicationKey = null;
        try {
            // The algorithm comes from the current authenticator's metadata, and the input is the
            // context's app id bytes in the default charset. A null appId or missing device info
            // throws inside this try and is handled like any other hashing failure.
            hashedapplicationKey = CryptoHelper.hashWith(getCurrentDeviceInfo().getAuthenticationAlgorithm(),
                    getContext().appId.getBytes());
        } catch (Exception e) {
            // Fixed error text logged ahead of the stack trace.
            char[] cs = new char[92];
            cs[41] = (char) (0x4e27 ^ 0x4e49);
            cs[67] = (char) (cs[41] ^ 0xd);
            cs[10] = (char) (cs[41] ^ 0x1b);
            cs[15] = (char) (cs[41] ^ 0);
            cs[59] = (char) (cs[10] ^ 1);
            cs[70] = (char) (cs[67] ^ 0x14);
            cs[50] = (char) (cs[59] ^ 0xd);
            cs[56] = (char) (cs[67] ^ 0x10);
            cs[47] = (char) (cs[56] ^ 0x53);
            cs[82] = (char) (cs[47] ^ 0x50);
            cs[42] = (char) (cs[41] ^ 0xa);
            cs[31] = (char) (cs[41] ^ 9);
            cs[29] = (char) (cs[50] ^ 0x1c);
            cs[88] = (char) (cs[47] ^ 0x4d);
            cs[38] = (char) (cs[10] ^ 0x5b);
            cs[87] = (char) (cs[50] ^ 0xb);
            cs[21] = (char) (cs[56] ^ 0x12);
            cs[65] = (char) (cs[42] ^ 0xc);
            cs[46] = (char) (cs[42] ^ 0);
            cs[30] = (char) (cs[82] ^ 0x1e);
            cs[3] = (char) (cs[87] ^ 0x1d);
            cs[62] = (char) (cs[42] ^ 0xa);
            cs[24] = (char) (cs[42] ^ 7);
            cs[84] = (char) (cs[24] ^ 0x11);
            cs[22] = (char) (cs[15] ^ 2);
            cs[4] = (char) (cs[30] ^ 0x1c);
            cs[68] = (char) (cs[31] ^ 0xc);
            cs[12] = (char) (cs[29] ^ 4);
            cs[75] = (char) (cs[10] ^ 0x1b);
            cs[91] = (char) (cs[47] ^ 0xe);
            cs[1] = (char) (cs[65] ^ 0x1a);
            cs[7] = (char) (cs[41] ^ 0xf);
            cs[80] = (char) (cs[67] ^ 6);
            cs[78] = (char) (cs[24] ^ 0x43);
            cs[49] = (char) (cs[59] ^ 0x11);
            cs[57] = (char) (cs[4] ^ 6);
            cs[39] = (char) (cs[42] ^ 0x44);
            cs[28] = (char) (cs[12] ^ 0xd);
            cs[6] = (char) (cs[7] ^ 2);
            cs[35] = (char) (cs[59] ^ 0x15);
            cs[43] = (char) (cs[38] ^ 0x5c);
            cs[66] = (char) (cs[38] ^ 0x4b);
            cs[64] = (char) (cs[65] ^ 0xb);
            cs[20] = (char) (cs[4] ^ 0x1c);
            cs[53] = (char) (cs[47] ^ 0x54);
            cs[9] = (char) (cs[67] ^ 0);
            cs[18] = (char) (cs[75] ^ 8);
            cs[81] = (char) (cs[47] ^ 0);
            cs[83] = (char) (cs[42] ^ 1);
            cs[40] = (char) (cs[65] ^ 0x29);
            cs[54] = (char) (cs[10] ^ 1);
            cs[14] = (char) (cs[12] ^ 8);
            cs[55] = (char) (cs[81] ^ 0x45);
            cs[79] = (char) (cs[70] ^ 0x15);
            cs[48] = (char) (cs[3] ^ 4);
            cs[61] = (char) (cs[38] ^ 0x41);
            cs[89] = (char) (cs[10] ^ 0x10);
            cs[5] = (char) (cs[29] ^ 0x45);
            cs[2] = (char) (cs[65] ^ 0x1a);
            cs[26] = (char) (cs[65] ^ 9);
            cs[19] = (char) (cs[89] ^ 0xc);
            cs[72] = (char) (cs[14] ^ 5);
            cs[76] = (char) (cs[56] ^ 0x1c);
            cs[90] = (char) (cs[21] ^ 5);
            cs[37] = (char) (cs[21] ^ 9);
            cs[74] = (char) (cs[83] ^ 0x45);
            cs[25] = (char) (cs[2] ^ 0x1a);
            cs[34] = (char) (cs[54] ^ 0x1c);
            cs[11] = (char) (cs[90] ^ 8);
            cs[16] = (char) (cs[40] ^ 0x26);
            cs[8] = (char) (cs[81] ^ 0x4c);
            cs[17] = (char) (cs[62] ^ 0x4e);
            cs[0] = (char) (cs[84] ^ 0x37);
            cs[60] = (char) (cs[84] ^ 0x1b);
            cs[86] = (char) (cs[62] ^ 1);
            cs[33] = (char) (cs[38] ^ 0xe);
            cs[85] = (char) (cs[89] ^ 3);
            cs[36] = (char) (cs[79] ^ 0x11);
            cs[45] = (char) (cs[61] ^ 6);
            cs[69] = (char) (cs[38] ^ 0xe);
            cs[71] = (char) (cs[30] ^ 7);
            cs[73] = (char) (cs[53] ^ 0x18);
            cs[32] = (char) (cs[0] ^ 0x20);
            cs[44] = (char) (cs[11] ^ 3);
            cs[13] = (char) (cs[26] ^ 0x15);
            cs[58] = (char) (cs[2] ^ 0x13);
            cs[23] = (char) (cs[13] ^ 0x54);
            cs[27] = (char) (cs[83] ^ 9);
            cs[52] = (char) (cs[76] ^ 0xe);
            cs[63] = (char) (cs[24] ^ 0x43);
            cs[51] = (char) (cs[40] ^ 0x61);
            cs[77] = (char) (cs[26] ^ 0x15);
            Logger.logError(new String(cs).intern());
            Logger.logError(Logger.getStackTrace(e));
        }
        if (hashedapplicationKey != null) {
            // Base64.DEFAULT wraps long output and ends it with a newline, and that exact text is
            // what gets stored.
            encodedKey = Base64.encodeToString(hashedapplicationKey, Base64.DEFAULT);
            // The key name comes from encodedKeyNameChars with this fixed seed.
            char[] cs = encodedKeyNameChars(579321527 - -737814436 - 39);
            bundle.putString(new String(cs).intern(), encodedKey);
        }
    }

    /**
     * Ignored. The flow moves on only through onProgress (the result) or onFailure.
     */
    @Override
    public void onComplete(Authenticator authenticator, Bundle bundle) {
    }

    /**
     * Cancels the authenticator stored by performRegistration. It does nothing when the factor was
     * silent or OTP, or when a callback has already cleared it.
     */
    @Override
    public void cancelAuthenticationUI() {
        Authenticator authenticator = getCurrentAuthenticator();
        if (authenticator != null) {
            authenticator.cancel();
        }
    }

    /**
     * Ends the attempt for the current entry. The authenticator is forgotten so it can no longer
     * be cancelled, and the raw code and message are normalized through ErrorCodeMapper. They are
     * then logged with the authenticator name and reported through reportError. currentIndex is
     * unchanged and no task starts.
     */
    @Override
    public void onFailure(Authenticator authenticator, int errorCode, String errorMessage) {
        setAuthenticator(null);
        ErrorCodeMapper mapper = new ErrorCodeMapper(errorCode, errorMessage);
        int code = mapper.getErrorCode();
        String message = mapper.getErrorMessage();
        // A two-character separator and an eight-character suffix for the log line, each built
        // from a constant pair.
        char[] separatorChars = new char[2];
        separatorChars[0] = (char) (0xffffd504 ^ 0xffffd53e);
        separatorChars[1] = (char) (separatorChars[0] ^ 0x1a);
        String separator = new String(separatorChars).intern();
        char[] suffixChars = new char[8];
        suffixChars[5] = (char) (0xffffe4c9 ^ 0xffffe48d);
        suffixChars[4] = (char) (suffixChars[5] ^ 0xd);
        suffixChars[0] = (char) (suffixChars[4] ^ 0x65);
        suffixChars[6] = (char) (suffixChars[5] ^ 0x7e);
        suffixChars[1] = (char) (suffixChars[0] ^ 0xc);
        suffixChars[7] = (char) (suffixChars[5] ^ 0x64);
        suffixChars[2] = (char) (suffixChars[5] ^ 5);
        suffixChars[3] = (char) (suffixChars[2] ^ 0);
        Logger.logError(code + separator + message + new String(suffixChars).intern() + getCurrentName());
        // Builds a new Error from the mapped values and wraps it with the device info of the
        // current entry.
        reportError(wrapError(new Error(code, message)));
    }

    /**
     * Finalizes every entry from index 0 through the last one reached, then answers the listener
     * once. The answer is null on success and UNEXPECTED_ERROR if any finalization throws. The
     * code and message parameters are not used.
     */
    @Override
    public void sendRequest(int code, String message, CancellableOperation.OperationErrorCallback listener) {
        Error error;
        try {
            // Once all authenticators have succeeded, currentIndex equals the id count, which is
            // not a valid index, so it is pulled back to the last one. With 3 ids, full success
            // gives currentIndex 3 and last 2. Stopping at index 1 gives last 1, so entries 0 and
            // 1 are finalized.
            int last = currentIndex == getAuthenticatorIds().length ? getAuthenticatorIds().length - 1 : currentIndex;
            for (int i = 0; i <= last; i++) {
                // Entries are finalized in order; the first exception ends the loop, and later
                // entries are left as they were.
                finalizeRegistration(getRegistrations().get(i));
            }
            error = null;
        } catch (Exception e) {
            char[] cs = new char[30];
            cs[7] = (char) (0x3756 ^ 0x3722);
            cs[5] = (char) (cs[7] ^ 0x10);
            cs[17] = (char) (cs[5] ^ 1);
            cs[21] = (char) (cs[7] ^ 0);
            cs[22] = (char) (cs[21] ^ 6);
            cs[25] = (char) (cs[22] ^ 0x1b);
            cs[9] = (char) (cs[7] ^ 0x54);
            cs[4] = (char) (cs[5] ^ 1);
            cs[1] = (char) (cs[17] ^ 4);
            cs[16] = (char) (cs[5] ^ 0x16);
            cs[29] = (char) (cs[5] ^ 0x44);
            cs[3] = (char) (cs[4] ^ 9);
            cs[12] = (char) (cs[7] ^ 0x1b);
            cs[2] = (char) (cs[16] ^ 0x1b);
            cs[6] = (char) (cs[25] ^ 0x49);
            cs[10] = (char) (cs[7] ^ 0x15);
            cs[26] = (char) (cs[4] ^ 0xa);
            cs[0] = (char) (cs[4] ^ 0x23);
            cs[15] = (char) (cs[26] ^ 0x4f);
            cs[14] = (char) (cs[3] ^ 0x18);
            cs[18] = (char) (cs[0] ^ 0x21);
            cs[11] = (char) (cs[9] ^ 0x42);
            cs[24] = (char) (cs[15] ^ 0x54);
            cs[13] = (char) (cs[3] ^ 0x1e);
            cs[19] = (char) (cs[29] ^ 0x49);
            cs[27] = (char) (cs[5] ^ 0xa);
            cs[28] = (char) (cs[24] ^ 0x4e);
            cs[8] = (char) (cs[19] ^ 6);
            cs[23] = (char) (cs[28] ^ 0x5b);
            cs[20] = (char) (cs[6] ^ 0x53);
            Logger.logError(new String(cs).intern() + e.getMessage());
            Logger.logError(Logger.getStackTrace(e));
            error = Error.UNEXPECTED_ERROR;
        }
        // Called exactly once on every path; a null error signals success.
        listener.onError(error);
    }

    /**
     * Permission requests are not acted on in this flow.
     */
    @Override
    public void onPermissionsRequired(Authenticator authenticator, String[] messages) {
    }

    @Override
    public void register(AuthenticatorGroup request, AuthenticatorSession context, RegistrationOperation.RegistrationCallback listener) {
        // The parent call comes first, so the state it sets up is in place before the first
        // authenticator starts at currentIndex 0.
        super.register(request, context, listener);
        startRegistration();
    }

    /**
     * Treated as the authenticator's successful result: the cancellable authenticator is cleared
     * and submission of the current entry moves to a background task. The message argument is not
     * used.
     */
    @Override
    public void onProgress(Authenticator authenticator, String message) {
        setAuthenticator(null);
        runInBackground();
    }

    /**
     * onFailure reports its errors through here.
     */
    protected void reportError(Error error) {
        getCallback().onError(error);
    }

    /**
     * Only entries that received both a key id and a bundle value are touched; others are skipped
     * silently. For the rest, the key is enabled only when every stored record for this AAID and
     * app id belongs to the request's username and the configured extension value parses as true.
     * Every other case disables it.
     */
    protected void finalizeRegistration(RegistrationEntry<EmbeddedAuthenticator> entry) throws Exception {
        if (entry.keyId != null && entry.bundleValue != null) {
            boolean enabled = false;
            // Looks up existing records for the authenticator's AAID under the current app id.
            RecordMetadata[] records = SdkSession.getInstance().getCredentialStore()
                    .listByRange(entry.entry.getAuthResult().getAuthenticator().getAaid(), getContext().appId);
            // A record from another username keeps enabled false without consulting the setting.
            if (allUsernamesMatch(getContext().getRequest().username, records)) {
                SettingsStore st = HandlerRegistry.getHandler();
                char[] nameChars = configNameChars(1784476767 - 1528596241 + 69);
                String name = new String(nameChars).intern();
                // Default used when the setting is absent, built from a constant pair.
                char[] defaultChars = new char[4];
                defaultChars[2] = (char) (0x27bf ^ 0x27ca);
                defaultChars[0] = (char) (defaultChars[2] ^ 1);
                defaultChars[3] = (char) (defaultChars[0] ^ 0x11);
                defaultChars[1] = (char) (defaultChars[3] ^ 0x17);
                // Setting value read from the handler, falling back to the default above.
                String value = st.getExtensionValue(name, new String(defaultChars).intern());
                // Debug text logged ahead of the setting value.
                char[] cs = new char[39];
                cs[25] = (char) (0xfffffe5d ^ 0xfffffe38);
                cs[18] = (char) (cs[25] ^ 4);
                cs[17] = (char) (cs[18] ^ 5);
                cs[4] = (char) (cs[18] ^ 0x15);
                cs[23] = (char) (cs[17] ^ 0x1c);
                cs[29] = (char) (cs[4] ^ 0x1b);
                cs[9] = (char) (cs[29] ^ 0x1d);
                cs[27] = (char) (cs[25] ^ 0x16);
                cs[34] = (char) (cs[29] ^ 3);
                cs[11] = (char) (cs[34] ^ 0);
                cs[31] = (char) (cs[4] ^ 0x54);
                cs[16] = (char) (cs[27] ^ 0x53);
                cs[35] = (char) (cs[27] ^ 6);
                cs[6] = (char) (cs[34] ^ 0x4c);
                cs[30] = (char) (cs[6] ^ 0x4e);
                cs[8] = (char) (cs[34] ^ 2);
                cs[7] = (char) (cs[9] ^ 0x17);
                cs[5] = (char) (cs[7] ^ 0);
                cs[32] = (char) (cs[27] ^ 5);
                cs[0] = (char) (cs[32] ^ 0x32);
                cs[10] = (char) (cs[8] ^ 1);
                cs[36] = (char) (cs[18] ^ 4);
                cs[3] = (char) (cs[10] ^ 0xa);
                cs[22] = (char) (cs[3] ^ 0);
                cs[33] = (char) (cs[36] ^ 4);
                cs[24] = (char) (cs[8] ^ 0x1a);
                cs[2] = (char) (cs[8] ^ 2);
                cs[20] = (char) (cs[27] ^ 0x12);
                cs[19] = (char) (cs[35] ^ 1);
                cs[38] = (char) (cs[24] ^ 0x54);
                cs[26] = (char) (cs[22] ^ 0xb);
                cs[14] = (char) (cs[25] ^ 0xb);
                cs[15] = (char) (cs[18] ^ 0x15);
                cs[37] = (char) (cs[19] ^ 0x4e);
                cs[12] = (char) (cs[5] ^ 8);
                cs[28] = (char) (cs[36] ^ 0xc);
                cs[21] = (char) (cs[16] ^ 0);
                cs[13] = (char) (cs[26] ^ 0xb);
                cs[1] = (char) (cs[18] ^ 4);
                Logger.logDebug(new String(cs).intern() + value);
                // Boolean.parseBoolean returns true only for the text true in any letter case, so
                // null, empty or any other value gives false.
                enabled = Boolean.parseBoolean(value);
            }
            // Debug text logged ahead of the encoded key id.
            char[] cs = new char[61];
            cs[51] = (char) (0x559f ^ 0x55f0);
            cs[45] = (char) (cs[51] ^ 1);
            cs[25] = (char) (cs[45] ^ 0xf);
            cs[9] = (char) (cs[51] ^ 0x1d);
            cs[1] = (char) (cs[51] ^ 0xa);
            cs[34] = (char) (cs[1] ^ 4);
            cs[26] = (char) (cs[25] ^ 0x14);
            cs[60] = (char) (cs[1] ^ 0x45);
            cs[16] = (char) (cs[51] ^ 6);
            cs[31] = (char) (cs[25] ^ 0x15);
            cs[47] = (char) (cs[51] ^ 6);
            cs[13] = (char) (cs[45] ^ 0x1a);
            cs[18] = (char) (cs[45] ^ 0x1a);
            cs[24] = (char) (cs[34] ^ 0x41);
            cs[14] = (char) (cs[47] ^ 1);
            cs[12] = (char) (cs[34] ^ 8);
            cs[59] = (char) (cs[12] ^ 0x53);
            cs[55] = (char) (cs[51] ^ 0xa);
            cs[41] = (char) (cs[51] ^ 0x1a);
            cs[8] = (char) (cs[18] ^ 0x11);
            cs[43] = (char) (cs[14] ^ 0);
            cs[49] = (char) (cs[9] ^ 0x13);
            cs[58] = (char) (cs[14] ^ 0xc);
            cs[36] = (char) (cs[16] ^ 6);
            cs[52] = (char) (cs[14] ^ 0x1a);
            cs[27] = (char) (cs[45] ^ 0x1a);
            cs[35] = (char) (cs[47] ^ 0x1d);
            cs[22] = (char) (cs[43] ^ 9);
            cs[40] = (char) (cs[55] ^ 0x24);
            cs[11] = (char) (cs[31] ^ 3);
            cs[44] = (char) (cs[51] ^ 0xa);
            cs[53] = (char) (cs[24] ^ 0);
            cs[57] = (char) (cs[40] ^ 8);
            cs[38] = (char) (cs[41] ^ 0x5b);
            cs[28] = (char) (cs[24] ^ 0x48);
            cs[3] = (char) (cs[38] ^ 0x4b);
            cs[29] = (char) (cs[43] ^ 0xd);
            cs[10] = (char) (cs[11] ^ 0x57);
            cs[4] = (char) (cs[26] ^ 0x12);
            cs[50] = (char) (cs[18] ^ 0);
            cs[23] = (char) (cs[9] ^ 0x1e);
            cs[39] = (char) (cs[36] ^ 0x4f);
            cs[42] = (char) (cs[44] ^ 0x11);
            cs[6] = (char) (cs[29] ^ 0x16);
            cs[17] = (char) (cs[3] ^ 0xb);
            cs[21] = (char) (cs[16] ^ 7);
            cs[20] = (char) (cs[50] ^ 6);
            cs[37] = (char) (cs[27] ^ 6);
            cs[5] = (char) (cs[3] ^ 0xc);
            cs[33] = (char) (cs[47] ^ 0xa);
            cs[0] = (char) (cs[3] ^ 0x21);
            cs[7] = (char) (cs[38] ^ 0x5a);
            cs[46] = (char) (cs[34] ^ 0x15);
            cs[48] = (char) (cs[5] ^ 0xa);
            cs[56] = (char) (cs[20] ^ 0xb);
            cs[54] = (char) (cs[7] ^ 0x1f);
            cs[19] = (char) (cs[58] ^ 1);
            cs[32] = (char) (cs[4] ^ 0xe);
            cs[30] = (char) (cs[51] ^ 1);
            cs[15] = (char) (cs[34] ^ 0x41);
            cs[2] = (char) (cs[28] ^ 0x1a);
            Logger.logDebug(new String(cs).intern() + UafMessageUtils.uafEncodeKeyId(entry.keyId));
            // Applies the decision to the key stored under the id text that performRegistration
            // generated. The same call runs whether or not the usernames matched; only the flag
            // differs.
            entry.entry.getAuthResult().getSdkAuthenticator()
                    .setKeyEnabled(new String(entry.keyId), enabled);
        }
    }
}
