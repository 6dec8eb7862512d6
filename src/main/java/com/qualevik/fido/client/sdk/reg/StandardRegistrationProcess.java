/*
 * Drives one registration through the authenticator groups that a request offers, then reports the
 * outcome to a listener. startRegistration either takes the single offered set or asks the
 * session's chooser to pick one. processAuthenticators groups the chosen authenticators, and
 * continueRegistration and onAuthenticatorsAvailable then alternate one group at a time,
 * collecting each group's result in session.pages. Data is loaded through ServiceRegistry once,
 * before the first Embedded or ADoS group or else before completion. On success the assertions
 * become a JSON response and each key is stored as a record; on failure onError notifies the
 * groups reached so far and then fails the listener.
 */
package com.qualevik.fido.client.sdk.reg;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.ResultCallback;
import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorEntry;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.authenticators.RegistrationOperation;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IUafCancellableClientOperation;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.matching.AuthenticatorProvider;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.RegistrationPagedUIAuthenticator;
import app.database.RecordMetadata;
import app.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One object serves three roles: the managers' registration callback, the chooser's callback and
 * the RegistrationOperation entry point. All progress of a run therefore lives in its fields.
 * dataLoaded and cancelRequested are only ever set to true by this class, so an instance keeps
 * them for every later call made on it.
 */
class StandardRegistrationProcess implements RegistrationOperation.RegistrationCallback, IChooseAuthenticatorCallback, com.qualevik.fido.client.sdk.reg.RegistrationOperation {

    /**
     * Set by startRegistration and read by every later step. It also carries the group list, the
     * collected pages, groupIndex, sessionId and the current message, which the methods below read
     * and update.
     */
    protected AuthenticatorSession session;
    /**
     * Listener for every terminal outcome: onUafRegistrationComplete with the JSON text on
     * success, or onUafRegistrationFailed with an Error on any failure path.
     */
    protected RegistrationEventListener callback;
    /**
     * Source of the offered authenticator sets and groups. selectAuthenticator reads its group
     * count and first set, and processAuthenticators checks the chosen set against its
     * getAuthenticators().
     */
    protected AuthenticatorProvider request;
    protected Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The error last passed to onError. registerNext sends its code and message to each group's
     * manager and finally hands this same object to the listener.
     */
    private com.qualevik.fido.client.sdk.core.Error lastError;
    /**
     * Position of the next group to notify while an error is being reported. onError resets it to
     * 0 and registerNext advances it by one after each manager has answered.
     */
    private int authenticatorIndex;
    /**
     * Becomes true once a ServiceRegistry loadData call succeeds, so both continueRegistration and
     * onAuthenticatorsAvailable skip further loads for the rest of the run.
     */
    private boolean dataLoaded;
    /**
     * True from the moment a group has been handed to its manager's register call until that
     * group's result or an error arrives. cancelAuthenticationUI uses it to choose between
     * cancelling the live UI and deferring the cancel.
     */
    private boolean operationPending;
    /**
     * Declared volatile so that a write made by cancelAuthenticationUI on one thread is seen by
     * continueRegistration on another. It is only ever set to true here, never cleared.
     */
    private volatile boolean cancelRequested;

    /**
     * Entry point of a run: stores the three arguments and starts authenticator selection. Only
     * exceptions thrown while selectAuthenticator runs reach the catch blocks below. Failures
     * reported later through callbacks reach the listener through onError or directly, without
     * passing through here.
     */
    @Override
    public void startRegistration(final AuthenticatorSession session, final AuthenticatorProvider request, final RegistrationEventListener callback) {
        try {

            // The fields must be set before selectAuthenticator runs, because it reads request and
            // session, and every later callback reads callback.
            this.session = session;
            this.callback = callback;
            this.request = request;

            selectAuthenticator();


        } catch (final UafProcessingException e) {

            // Builds the log prefix one character at a time. Each element is XORed from an element
            // assigned earlier, so the assignments depend on this exact order; moving one above
            // its source would read an unset element as zero.
            char[] charTable = new char[29];
            charTable[27] = (char)(0xe90 ^ 0xeb0);
            charTable[16] = (char)(charTable[27] ^ 0x4c);
            charTable[24] = (char)(charTable[16] ^ 3);
            charTable[12] = (char)(charTable[27] ^ 0);
            charTable[18] = (char)(charTable[27] ^ 0x44);
            charTable[11] = (char)(charTable[16] ^ 2);
            charTable[22] = (char)(charTable[12] ^ 0x52);
            charTable[8] = (char)(charTable[11] ^ 0x1a);
            charTable[3] = (char)(charTable[24] ^ 6);
            charTable[6] = (char)(charTable[3] ^ 0x1b);
            charTable[15] = (char)(charTable[22] ^ 0x1b);
            charTable[26] = (char)(charTable[15] ^ 0x53);
            charTable[0] = (char)(charTable[12] ^ 0x72);
            charTable[17] = (char)(charTable[15] ^ 0xc);
            charTable[1] = (char)(charTable[15] ^ 0xc);
            charTable[7] = (char)(charTable[17] ^ 4);
            charTable[2] = (char)(charTable[12] ^ 0x47);
            charTable[20] = (char)(charTable[7] ^ 0x41);
            charTable[14] = (char)(charTable[22] ^ 0x13);
            charTable[4] = (char)(charTable[1] ^ 0x16);
            charTable[21] = (char)(charTable[15] ^ 0x2c);
            charTable[5] = (char)(charTable[27] ^ 0x54);
            charTable[23] = (char)(charTable[16] ^ 0x1e);
            charTable[25] = (char)(charTable[24] ^ 0x1d);
            charTable[10] = (char)(charTable[14] ^ 0xe);
            charTable[13] = (char)(charTable[0] ^ 0x34);
            charTable[9] = (char)(charTable[18] ^ 0xd);
            charTable[19] = (char)(charTable[27] ^ 0xe);
            charTable[28] = (char)(charTable[20] ^ 0x7b);
            // intern() returns the pooled copy of the text, so repeated failures share one String
            // instance instead of building a new one each time.
            String strName1 = new String(charTable).intern();

            // The array is reused for a one-character suffix, which closes the message after the
            // error value.
            charTable = new char[] {(char)(0x22df ^ 0x2282)};

            // The error sits between the prefix and the suffix, so the log line shows whatever the
            // Error's string form produces.
            Logger.logError(strName1 + e.getError() + new String(charTable).intern());
            // This is the callback parameter, which shadows the field of the same name. Both hold
            // the same object once the assignment at the start of the try block has run. The
            // exception's own Error is passed on unchanged.
            callback.onUafRegistrationFailed(e.getError());

        } catch (final Throwable e) {

            // Any other Throwable, including runtime exceptions and JVM Errors, is logged with its
            // stack trace and reported as UNEXPECTED_ERROR. The listener is told of the failure,
            // and nothing is rethrown to the caller of startRegistration.
            char[] charTable = new char[36];
            charTable[23] = (char)(0x60f3 ^ 0x60d3);
            charTable[35] = (char)(charTable[23] ^ 0x4e);
            charTable[27] = (char)(charTable[35] ^ 7);
            charTable[6] = (char)(charTable[35] ^ 7);
            charTable[32] = (char)(charTable[27] ^ 0x1d);
            charTable[15] = (char)(charTable[27] ^ 7);
            charTable[9] = (char)(charTable[15] ^ 0x4e);
            charTable[26] = (char)(charTable[27] ^ 0xe);
            charTable[28] = (char)(charTable[26] ^ 0x14);
            charTable[2] = (char)(charTable[27] ^ 0xa);
            charTable[13] = (char)(charTable[23] ^ 0x4f);
            charTable[1] = (char)(charTable[23] ^ 0x58);
            charTable[0] = (char)(charTable[28] ^ 0x36);
            charTable[17] = (char)(charTable[26] ^ 3);
            charTable[14] = (char)(charTable[17] ^ 0x13);
            charTable[20] = (char)(charTable[17] ^ 0xd);
            charTable[29] = (char)(charTable[2] ^ 0x17);
            charTable[22] = (char)(charTable[23] ^ 0x47);
            charTable[19] = (char)(charTable[2] ^ 0x11);
            charTable[34] = (char)(charTable[15] ^ 1);
            charTable[30] = (char)(charTable[15] ^ 0x1c);
            charTable[31] = (char)(charTable[15] ^ 0xf);
            charTable[3] = (char)(charTable[1] ^ 0x1d);
            charTable[18] = (char)(charTable[29] ^ 1);
            charTable[25] = (char)(charTable[26] ^ 2);
            charTable[12] = (char)(charTable[25] ^ 0x17);
            charTable[33] = (char)(charTable[6] ^ 0);
            charTable[8] = (char)(charTable[18] ^ 0x1b);
            charTable[4] = (char)(charTable[32] ^ 4);
            charTable[16] = (char)(charTable[19] ^ 0x52);
            charTable[24] = (char)(charTable[32] ^ 6);
            charTable[10] = (char)(charTable[6] ^ 0x1d);
            charTable[11] = (char)(charTable[10] ^ 0x1c);
            charTable[5] = (char)(charTable[2] ^ 0x17);
            charTable[21] = (char)(charTable[10] ^ 0x1a);
            charTable[7] = (char)(charTable[1] ^ 0x17);

            // The fixed message and the stack trace go out as two separate log entries, in that
            // order.
            Logger.logError(new String(charTable).intern());
            Logger.logError(Logger.getStackTrace(e));
            callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * Decides whether the user must choose. The direct path is taken only when the request offers
     * exactly one group and isSettingEnabled returns false. For example, one group with the
     * setting false registers the first set at once, while two groups, or one group with the
     * setting true, show the chooser. On the direct path getAuthenticators() must hold at least
     * one set.
     */
    protected void selectAuthenticator() {

        // Zero groups also fall to the chooser branch, since only a length of exactly one skips
        // it.
        if (request.getGroups().length == 1 && !isSettingEnabled()) {

            char[] charTable = new char[52];
            charTable[3] = (char)(0xffff9301 ^ 0xffff9368);
            charTable[20] = (char)(charTable[3] ^ 0x1c);
            charTable[50] = (char)(charTable[3] ^ 0x1d);
            charTable[35] = (char)(charTable[20] ^ 1);
            charTable[39] = (char)(charTable[3] ^ 0x1d);
            charTable[12] = (char)(charTable[35] ^ 6);
            charTable[40] = (char)(charTable[3] ^ 0);
            charTable[46] = (char)(charTable[3] ^ 7);
            charTable[1] = (char)(charTable[12] ^ 0x1d);
            charTable[4] = (char)(charTable[20] ^ 0x16);
            charTable[10] = (char)(charTable[3] ^ 0x1d);
            charTable[5] = (char)(charTable[10] ^ 0xd);
            charTable[16] = (char)(charTable[50] ^ 0x54);
            charTable[36] = (char)(charTable[40] ^ 1);
            charTable[37] = (char)(charTable[46] ^ 0xb);
            charTable[48] = (char)(charTable[35] ^ 7);
            charTable[33] = (char)(charTable[12] ^ 0x13);
            charTable[2] = (char)(charTable[20] ^ 0x19);
            charTable[25] = (char)(charTable[36] ^ 0x48);
            charTable[0] = (char)(charTable[12] ^ 0x22);
            charTable[11] = (char)(charTable[25] ^ 0x45);
            charTable[6] = (char)(charTable[37] ^ 0x45);
            charTable[44] = (char)(charTable[37] ^ 0xc);
            charTable[42] = (char)(charTable[1] ^ 0xe);
            charTable[17] = (char)(charTable[39] ^ 6);
            charTable[30] = (char)(charTable[37] ^ 0xb);
            charTable[29] = (char)(charTable[36] ^ 7);
            charTable[38] = (char)(charTable[35] ^ 0x1a);
            charTable[32] = (char)(charTable[10] ^ 0x54);
            charTable[43] = (char)(charTable[0] ^ 0x24);
            charTable[24] = (char)(charTable[43] ^ 0x10);
            charTable[15] = (char)(charTable[1] ^ 8);
            charTable[27] = (char)(charTable[46] ^ 0);
            charTable[18] = (char)(charTable[30] ^ 0xb);
            charTable[26] = (char)(charTable[29] ^ 6);
            charTable[47] = (char)(charTable[26] ^ 0x49);
            charTable[7] = (char)(charTable[33] ^ 7);
            charTable[23] = (char)(charTable[29] ^ 0xa);
            charTable[13] = (char)(charTable[37] ^ 0xc);
            charTable[21] = (char)(charTable[17] ^ 0x1e);
            charTable[34] = (char)(charTable[0] ^ 0x25);
            charTable[28] = (char)(charTable[26] ^ 0x49);
            charTable[31] = (char)(charTable[15] ^ 2);
            charTable[49] = (char)(charTable[13] ^ 0xc);
            charTable[51] = (char)(charTable[35] ^ 0x5a);
            charTable[9] = (char)(charTable[11] ^ 9);
            charTable[8] = (char)(charTable[48] ^ 0x1a);
            charTable[22] = (char)(charTable[36] ^ 0x1c);
            charTable[19] = (char)(charTable[5] ^ 0xa);
            charTable[41] = (char)(charTable[4] ^ 0);
            charTable[14] = (char)(charTable[44] ^ 7);
            charTable[45] = (char)(charTable[22] ^ 0x1b);

            Logger.logDebug(new String(charTable).intern());
            // With a single group, the first offered set is the only candidate, so it goes to
            // processAuthenticators without any user interaction.
            processAuthenticators(request.getAuthenticators()[0]);

        } else {

            // Captured only for the debug line; the chooser always receives the full offered list.
            final int groupCount = request.getGroups().length;

            char[] charTable = new char[53];
            charTable[21] = (char)(0x2a4b ^ 0x2a6b);
            charTable[12] = (char)(charTable[21] ^ 0x4f);
            charTable[33] = (char)(charTable[12] ^ 0x1d);
            charTable[22] = (char)(charTable[21] ^ 0x46);
            charTable[41] = (char)(charTable[22] ^ 3);
            charTable[48] = (char)(charTable[21] ^ 0);
            charTable[28] = (char)(charTable[21] ^ 0);
            charTable[44] = (char)(charTable[33] ^ 0x1d);
            charTable[7] = (char)(charTable[22] ^ 0x12);
            charTable[24] = (char)(charTable[22] ^ 0x13);
            charTable[6] = (char)(charTable[33] ^ 0x1c);
            charTable[47] = (char)(charTable[7] ^ 0x24);
            charTable[51] = (char)(charTable[41] ^ 0x15);
            charTable[0] = (char)(charTable[6] ^ 0x4e);
            charTable[2] = (char)(charTable[28] ^ 0x55);
            charTable[25] = (char)(charTable[28] ^ 0x4e);
            charTable[1] = (char)(charTable[33] ^ 0x13);
            charTable[11] = (char)(charTable[2] ^ 1);
            charTable[50] = (char)(charTable[22] ^ 0x16);
            charTable[23] = (char)(charTable[44] ^ 0);
            charTable[13] = (char)(charTable[0] ^ 0x52);
            charTable[18] = (char)(charTable[23] ^ 0x47);
            charTable[45] = (char)(charTable[11] ^ 0x54);
            charTable[14] = (char)(charTable[41] ^ 0x45);
            charTable[36] = (char)(charTable[23] ^ 0xc);
            charTable[46] = (char)(charTable[14] ^ 0x72);
            charTable[9] = (char)(charTable[22] ^ 5);
            charTable[39] = (char)(charTable[7] ^ 0x1d);
            charTable[15] = (char)(charTable[45] ^ 0x53);
            charTable[30] = (char)(charTable[18] ^ 0x4d);
            charTable[29] = (char)(charTable[24] ^ 0x27);
            charTable[49] = (char)(charTable[12] ^ 0xe);
            charTable[43] = (char)(charTable[23] ^ 0x1b);
            charTable[52] = (char)(charTable[51] ^ 0x5e);
            charTable[31] = (char)(charTable[11] ^ 0);
            charTable[26] = (char)(charTable[9] ^ 7);
            charTable[8] = (char)(charTable[6] ^ 7);
            charTable[27] = (char)(charTable[49] ^ 0x4f);
            charTable[3] = (char)(charTable[8] ^ 0x1d);
            charTable[10] = (char)(charTable[30] ^ 4);
            charTable[17] = (char)(charTable[44] ^ 0x1b);
            charTable[38] = (char)(charTable[45] ^ 0x4f);
            charTable[40] = (char)(charTable[9] ^ 0);
            charTable[42] = (char)(charTable[2] ^ 0x55);
            charTable[32] = (char)(charTable[28] ^ 0x55);
            charTable[35] = (char)(charTable[24] ^ 0x55);
            charTable[37] = (char)(charTable[42] ^ 0x48);
            charTable[20] = (char)(charTable[8] ^ 0x40);
            charTable[4] = (char)(charTable[12] ^ 7);
            charTable[34] = (char)(charTable[23] ^ 1);
            charTable[5] = (char)(charTable[3] ^ 0x11);
            charTable[19] = (char)(charTable[32] ^ 6);
            charTable[16] = (char)(charTable[27] ^ 0x4b);

            // The group count is printed ahead of the fixed message built above.
            Logger.logDebug(groupCount + new String(charTable).intern());

            // session.callback is the session's own chooser and is separate from this class's
            // callback field. It answers through onChooseAuthenticatorComplete or
            // onChooseAuthenticatorFailed on this object. No state here changes until it answers.
            session.callback.chooseAuthenticator(request.getAuthenticators(), this);
        }
    }

    /**
     * Receives the chooser's one-dimensional pick. A null array ends the run with USER_CANCELLED.
     * Any non-null array, even an empty one, goes to processAuthenticators, where
     * validateAuthenticatorSet judges whether it fits the request.
     */
    @Override
    public void onChooseAuthenticatorComplete(final Authenticator[] authenticators) {

        if (authenticators == null) {

            char[] charTable = new char[38];
            charTable[30] = (char)(0x38b5 ^ 0x38d0);
            charTable[22] = (char)(charTable[30] ^ 0xc);
            charTable[28] = (char)(charTable[30] ^ 0x45);
            charTable[0] = (char)(charTable[22] ^ 0x3c);
            charTable[20] = (char)(charTable[30] ^ 0xb);
            charTable[34] = (char)(charTable[22] ^ 0x1d);
            charTable[25] = (char)(charTable[30] ^ 0x11);
            charTable[32] = (char)(charTable[34] ^ 0x11);
            charTable[7] = (char)(charTable[20] ^ 0);
            charTable[9] = (char)(charTable[20] ^ 0xb);
            charTable[10] = (char)(charTable[32] ^ 9);
            charTable[8] = (char)(charTable[10] ^ 0xf);
            charTable[14] = (char)(charTable[22] ^ 0x49);
            charTable[3] = (char)(charTable[9] ^ 0x17);
            charTable[24] = (char)(charTable[20] ^ 0xf);
            charTable[27] = (char)(charTable[24] ^ 0x13);
            charTable[23] = (char)(charTable[0] ^ 0x36);
            charTable[6] = (char)(charTable[0] ^ 0x34);
            charTable[1] = (char)(charTable[9] ^ 0x16);
            charTable[29] = (char)(charTable[23] ^ 0x10);
            charTable[26] = (char)(charTable[0] ^ 0x3a);
            charTable[12] = (char)(charTable[25] ^ 0x11);
            charTable[19] = (char)(charTable[3] ^ 0x17);
            charTable[33] = (char)(charTable[23] ^ 0);
            charTable[31] = (char)(charTable[25] ^ 0x18);
            charTable[18] = (char)(charTable[19] ^ 0xd);
            charTable[13] = (char)(charTable[33] ^ 7);
            charTable[17] = (char)(charTable[25] ^ 0);
            charTable[5] = (char)(charTable[6] ^ 2);
            charTable[16] = (char)(charTable[17] ^ 1);
            charTable[11] = (char)(charTable[31] ^ 0);
            charTable[35] = (char)(charTable[0] ^ 0x3c);
            charTable[37] = (char)(charTable[33] ^ 0xd);
            charTable[2] = (char)(charTable[31] ^ 9);
            charTable[4] = (char)(charTable[27] ^ 0x52);
            charTable[21] = (char)(charTable[10] ^ 0x18);
            charTable[36] = (char)(charTable[2] ^ 0xa);
            charTable[15] = (char)(charTable[13] ^ 5);

            Logger.logError(new String(charTable).intern());
            // USER_CANCELLED is reported here, which keeps a dismissed chooser apart from the
            // UNEXPECTED_ERROR code used by onChooseAuthenticatorFailed. No group has been created
            // yet, so no manager is notified.
            callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);

        } else {

            char[] charTable = new char[36];
            charTable[29] = (char)(0xffff8f9e ^ 0xffff8ff1);
            charTable[27] = (char)(charTable[29] ^ 0x1b);
            charTable[31] = (char)(charTable[29] ^ 0x4f);
            charTable[7] = (char)(charTable[31] ^ 0x4c);
            charTable[33] = (char)(charTable[31] ^ 0x45);
            charTable[17] = (char)(charTable[27] ^ 0x15);
            charTable[1] = (char)(charTable[33] ^ 0x16);
            charTable[13] = (char)(charTable[27] ^ 0x54);
            charTable[14] = (char)(charTable[17] ^ 0);
            charTable[25] = (char)(charTable[7] ^ 0xf);
            charTable[35] = (char)(charTable[33] ^ 0x4b);
            charTable[15] = (char)(charTable[27] ^ 0x1a);
            charTable[6] = (char)(charTable[31] ^ 0x45);
            charTable[0] = (char)(charTable[17] ^ 0x34);
            charTable[16] = (char)(charTable[35] ^ 0xe);
            charTable[5] = (char)(charTable[25] ^ 0x10);
            charTable[19] = (char)(charTable[15] ^ 0x1a);
            charTable[12] = (char)(charTable[19] ^ 0x10);
            charTable[23] = (char)(charTable[31] ^ 0x54);
            charTable[11] = (char)(charTable[25] ^ 6);
            charTable[10] = (char)(charTable[14] ^ 0x15);
            charTable[34] = (char)(charTable[5] ^ 7);
            charTable[20] = (char)(charTable[14] ^ 9);
            charTable[2] = (char)(charTable[34] ^ 0x11);
            charTable[22] = (char)(charTable[11] ^ 0xb);
            charTable[26] = (char)(charTable[15] ^ 0xf);
            charTable[3] = (char)(charTable[26] ^ 0x13);
            charTable[30] = (char)(charTable[15] ^ 0);
            charTable[4] = (char)(charTable[12] ^ 0x44);
            charTable[9] = (char)(charTable[33] ^ 6);
            charTable[18] = (char)(charTable[7] ^ 0x19);
            charTable[24] = (char)(charTable[3] ^ 0x1b);
            charTable[21] = (char)(charTable[16] ^ 0x45);
            charTable[28] = (char)(charTable[14] ^ 8);
            charTable[8] = (char)(charTable[15] ^ 0xb);
            charTable[32] = (char)(charTable[1] ^ 0);

            Logger.logDebug(new String(charTable).intern());
            // The selection is passed on unchanged; grouping and validation happen in
            // processAuthenticators.
            processAuthenticators(authenticators);
        }
    }

    /**
     * Only the one-dimensional selection form is supported. This overload always throws
     * UnsupportedOperationException with a fixed message, without logging or telling the listener,
     * so the exception goes back to whoever invoked it.
     */
    @Override
    public void onChooseAuthenticatorComplete(final Authenticator[][] authenticators) {

        char[] charTable = new char[52];
        charTable[32] = (char)(0x1900 ^ 0x1965);
        charTable[1] = (char)(charTable[32] ^ 0xd);
        charTable[37] = (char)(charTable[32] ^ 0x45);
        charTable[14] = (char)(charTable[32] ^ 0x45);
        charTable[40] = (char)(charTable[37] ^ 0x47);
        charTable[39] = (char)(charTable[37] ^ 0x41);
        charTable[12] = (char)(charTable[1] ^ 7);
        charTable[6] = (char)(charTable[14] ^ 0x50);
        charTable[50] = (char)(charTable[14] ^ 0x45);
        charTable[19] = (char)(charTable[32] ^ 0x45);
        charTable[43] = (char)(charTable[19] ^ 0);
        charTable[0] = (char)(charTable[32] ^ 0x31);
        charTable[45] = (char)(charTable[43] ^ 0x69);
        charTable[36] = (char)(charTable[45] ^ 0x27);
        charTable[23] = (char)(charTable[50] ^ 0x1c);
        charTable[8] = (char)(charTable[43] ^ 0x52);
        charTable[16] = (char)(charTable[23] ^ 0xc);
        charTable[5] = (char)(charTable[14] ^ 0x4f);
        charTable[2] = (char)(charTable[36] ^ 7);
        charTable[17] = (char)(charTable[12] ^ 0x1c);
        charTable[34] = (char)(charTable[17] ^ 0x53);
        charTable[47] = (char)(charTable[14] ^ 0x4d);
        charTable[15] = (char)(charTable[47] ^ 0);
        charTable[9] = (char)(charTable[0] ^ 0x35);
        charTable[27] = (char)(charTable[2] ^ 0x49);
        charTable[4] = (char)(charTable[34] ^ 0);
        charTable[51] = (char)(charTable[34] ^ 0xe);
        charTable[22] = (char)(charTable[45] ^ 0x25);
        charTable[7] = (char)(charTable[14] ^ 0x45);
        charTable[33] = (char)(charTable[45] ^ 0x2d);
        charTable[48] = (char)(charTable[36] ^ 1);
        charTable[18] = (char)(charTable[50] ^ 0x11);
        charTable[41] = (char)(charTable[37] ^ 0x45);
        charTable[21] = (char)(charTable[12] ^ 1);
        charTable[13] = (char)(charTable[0] ^ 0x3a);
        charTable[10] = (char)(charTable[37] ^ 0x54);
        charTable[20] = (char)(charTable[5] ^ 0);
        charTable[29] = (char)(charTable[7] ^ 4);
        charTable[26] = (char)(charTable[10] ^ 0x11);
        charTable[11] = (char)(charTable[17] ^ 0x1a);
        charTable[46] = (char)(charTable[34] ^ 0);
        charTable[38] = (char)(charTable[12] ^ 0x1f);
        charTable[28] = (char)(charTable[7] ^ 6);
        charTable[24] = (char)(charTable[32] ^ 0x45);
        charTable[31] = (char)(charTable[6] ^ 0x1c);
        charTable[30] = (char)(charTable[2] ^ 5);
        charTable[42] = (char)(charTable[26] ^ 1);
        charTable[35] = (char)(charTable[19] ^ 0x49);
        charTable[3] = (char)(charTable[27] ^ 0x53);
        charTable[44] = (char)(charTable[8] ^ 0x27);
        charTable[25] = (char)(charTable[50] ^ 7);
        charTable[49] = (char)(charTable[48] ^ 0xb);

        throw new UnsupportedOperationException(new String(charTable).intern());
    }

    /**
     * Handles a chooser failure. The resulting Error keeps UNEXPECTED_ERROR's code but carries the
     * chooser's reason as its message. For example, the reason "timeout" yields an Error with the
     * UNEXPECTED_ERROR code and the message "timeout".
     */
    @Override
    public void onChooseAuthenticatorFailed(String reason) {

        // A null reason is replaced first, so the log line never reads "null" and the Error never
        // receives a null message.
        if (reason == null) {

            reason = "";
        }

        char[] charTable = new char[51];
        charTable[15] = (char)(0x753e ^ 0x754c);
        charTable[19] = (char)(charTable[15] ^ 0x1d);
        charTable[22] = (char)(charTable[19] ^ 6);
        charTable[17] = (char)(charTable[15] ^ 0x11);
        charTable[2] = (char)(charTable[19] ^ 0xa);
        charTable[9] = (char)(charTable[17] ^ 7);
        charTable[5] = (char)(charTable[9] ^ 1);
        charTable[25] = (char)(charTable[9] ^ 0x44);
        charTable[23] = (char)(charTable[15] ^ 0x1c);
        charTable[35] = (char)(charTable[5] ^ 4);
        charTable[40] = (char)(charTable[17] ^ 0x4d);
        charTable[42] = (char)(charTable[2] ^ 0x28);
        charTable[0] = (char)(charTable[17] ^ 0x36);
        charTable[28] = (char)(charTable[22] ^ 0x1d);
        charTable[16] = (char)(charTable[17] ^ 0x43);
        charTable[47] = (char)(charTable[35] ^ 6);
        charTable[1] = (char)(charTable[5] ^ 0xb);
        charTable[27] = (char)(charTable[19] ^ 0x1a);
        charTable[6] = (char)(charTable[42] ^ 0x2e);
        charTable[39] = (char)(charTable[25] ^ 0x53);
        charTable[34] = (char)(charTable[15] ^ 0x11);
        charTable[33] = (char)(charTable[25] ^ 0x49);
        charTable[7] = (char)(charTable[47] ^ 0x13);
        charTable[41] = (char)(charTable[28] ^ 0x54);
        charTable[3] = (char)(charTable[33] ^ 0x11);
        charTable[30] = (char)(charTable[19] ^ 0xa);
        charTable[46] = (char)(charTable[39] ^ 0x12);
        charTable[18] = (char)(charTable[46] ^ 9);
        charTable[50] = (char)(charTable[7] ^ 0x54);
        charTable[45] = (char)(charTable[6] ^ 0x10);
        charTable[43] = (char)(charTable[35] ^ 4);
        charTable[4] = (char)(charTable[41] ^ 0x50);
        charTable[10] = (char)(charTable[16] ^ 0);
        charTable[38] = (char)(charTable[34] ^ 0x11);
        charTable[49] = (char)(charTable[50] ^ 0x1a);
        charTable[29] = (char)(charTable[5] ^ 0xd);
        charTable[37] = (char)(charTable[7] ^ 0x1b);
        charTable[36] = (char)(charTable[37] ^ 0x1b);
        charTable[32] = (char)(charTable[28] ^ 0);
        charTable[48] = (char)(charTable[35] ^ 4);
        charTable[8] = (char)(charTable[47] ^ 2);
        charTable[12] = (char)(charTable[19] ^ 0x1d);
        charTable[20] = (char)(charTable[10] ^ 0x4f);
        charTable[21] = (char)(charTable[32] ^ 7);
        charTable[11] = (char)(charTable[29] ^ 0xd);
        charTable[26] = (char)(charTable[34] ^ 2);
        charTable[24] = (char)(charTable[23] ^ 9);
        charTable[13] = (char)(charTable[4] ^ 2);
        charTable[44] = (char)(charTable[32] ^ 7);
        charTable[14] = (char)(charTable[28] ^ 0x1b);
        charTable[31] = (char)(charTable[42] ^ 0x23);

        Logger.logError(new String(charTable).intern() + reason);
        // A new Error is built instead of reusing the UNEXPECTED_ERROR constant, because the
        // constant's message would hide the chooser's reason.
        callback.onUafRegistrationFailed(new com.qualevik.fido.client.sdk.core.Error(
            com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR.getCode(), reason));
    }

    /**
     * Rejects the run if any group uses an ADoS manager while the session is not transactional.
     * The scan stops at the first such group. The exception is caught in processAuthenticators,
     * which reports ADOS_COMPATIBILITY_ERROR before any group is registered. Groups of other
     * types, and every group when transactional is true, pass unchanged.
     */
    protected void checkAdosCompatibility(final AuthenticatorSession session) {

        AuthenticatorGroup group;
        Authenticator authenticator;

        // Groups are visited by index in their stored order, so the first offending group is the
        // one reported.
        for (int i = 0; i < session.groups.size(); i++) {

            group = session.groups.get(i);

            // Both conditions must hold; the same ADoS group is accepted when
            // session.transactional is true.
            if (group.getManager().getType() == AuthenticatorEntry.AuthenticatorType.ADoS && !session.transactional) {

                // Only the first entry's authenticator is read, for the log line. A rejected group
                // must therefore hold at least one entry, or indexing fails before the intended
                // error is thrown.
                authenticator = group.getManager().getEntries()[0].getAuthResult().getAuthenticator();

                char[] charTable = new char[43];
                charTable[19] = (char)(0xffffc681 ^ 0xffffc6e4);
                charTable[25] = (char)(charTable[19] ^ 0x36);
                charTable[30] = (char)(charTable[19] ^ 0xd);
                charTable[15] = (char)(charTable[19] ^ 2);
                charTable[33] = (char)(charTable[30] ^ 0x1c);
                charTable[35] = (char)(charTable[33] ^ 0x17);
                charTable[24] = (char)(charTable[35] ^ 0xc);
                charTable[8] = (char)(charTable[15] ^ 3);
                charTable[41] = (char)(charTable[8] ^ 0x44);
                charTable[2] = (char)(charTable[33] ^ 0);
                charTable[18] = (char)(charTable[8] ^ 0x10);
                charTable[21] = (char)(charTable[2] ^ 0x54);
                charTable[3] = (char)(charTable[33] ^ 0x11);
                charTable[36] = (char)(charTable[35] ^ 2);
                charTable[39] = (char)(charTable[3] ^ 0x17);
                charTable[10] = (char)(charTable[19] ^ 0x11);
                charTable[13] = (char)(charTable[25] ^ 0x21);
                charTable[32] = (char)(charTable[33] ^ 0x1a);
                charTable[28] = (char)(charTable[13] ^ 7);
                charTable[1] = (char)(charTable[19] ^ 0x11);
                charTable[14] = (char)(charTable[30] ^ 0xd);
                charTable[6] = (char)(charTable[32] ^ 0x1a);
                charTable[38] = (char)(charTable[24] ^ 0);
                charTable[17] = (char)(charTable[21] ^ 0x53);
                charTable[7] = (char)(charTable[30] ^ 0xd);
                charTable[42] = (char)(charTable[41] ^ 7);
                charTable[12] = (char)(charTable[41] ^ 0);
                charTable[9] = (char)(charTable[35] ^ 0x43);
                charTable[31] = (char)(charTable[18] ^ 0x11);
                charTable[29] = (char)(charTable[19] ^ 0x11);
                charTable[23] = (char)(charTable[35] ^ 0x27);
                charTable[40] = (char)(charTable[13] ^ 0x5e);
                charTable[27] = (char)(charTable[18] ^ 0x15);
                charTable[22] = (char)(charTable[1] ^ 0x35);
                charTable[20] = (char)(charTable[21] ^ 0x52);
                charTable[4] = (char)(charTable[31] ^ 8);
                charTable[0] = (char)(charTable[20] ^ 0x33);
                charTable[16] = (char)(charTable[15] ^ 0xe);
                charTable[26] = (char)(charTable[35] ^ 0x43);
                charTable[34] = (char)(charTable[3] ^ 0xc);
                charTable[11] = (char)(charTable[40] ^ 0x43);
                charTable[5] = (char)(charTable[28] ^ 5);
                charTable[37] = (char)(charTable[2] ^ 0);
                String strName1 = new String(charTable).intern();

                String title = authenticator.getTitle();

                charTable = new char[9];
                charTable[7] = (char)(0x47c1 ^ 0x47fb);
                charTable[2] = (char)(charTable[7] ^ 0x12);
                charTable[4] = (char)(charTable[2] ^ 0x69);
                charTable[5] = (char)(charTable[7] ^ 0x73);
                charTable[3] = (char)(charTable[5] ^ 8);
                charTable[1] = (char)(charTable[3] ^ 0x61);
                charTable[0] = (char)(charTable[4] ^ 0x66);
                charTable[8] = (char)(charTable[4] ^ 0x61);
                charTable[6] = (char)(charTable[7] ^ 0x7e);
                String strName2 = new String(charTable).intern();

                String aaid = authenticator.getAaid();

                charTable = new char[53];
                charTable[2] = (char)(0xffffd18e ^ 0xffffd1ae);
                charTable[23] = (char)(charTable[2] ^ 0);
                charTable[17] = (char)(charTable[2] ^ 0x45);
                charTable[24] = (char)(charTable[2] ^ 0x56);
                charTable[25] = (char)(charTable[17] ^ 0);
                charTable[41] = (char)(charTable[2] ^ 0x44);
                charTable[8] = (char)(charTable[41] ^ 0x44);
                charTable[14] = (char)(charTable[41] ^ 1);
                charTable[5] = (char)(charTable[25] ^ 0xc);
                charTable[46] = (char)(charTable[2] ^ 0x47);
                charTable[47] = (char)(charTable[24] ^ 0x1f);
                charTable[18] = (char)(charTable[2] ^ 0x43);
                charTable[39] = (char)(charTable[47] ^ 6);
                charTable[51] = (char)(charTable[23] ^ 0x52);
                charTable[9] = (char)(charTable[8] ^ 0x54);
                charTable[27] = (char)(charTable[8] ^ 0x53);
                charTable[21] = (char)(charTable[23] ^ 0x45);
                charTable[32] = (char)(charTable[39] ^ 0);
                charTable[52] = (char)(charTable[14] ^ 0x4b);
                charTable[20] = (char)(charTable[46] ^ 0x13);
                charTable[22] = (char)(charTable[20] ^ 0x10);
                charTable[12] = (char)(charTable[2] ^ 0);
                charTable[10] = (char)(charTable[24] ^ 0x1e);
                charTable[29] = (char)(charTable[21] ^ 0xa);
                charTable[45] = (char)(charTable[51] ^ 0x17);
                charTable[3] = (char)(charTable[29] ^ 0x1a);
                charTable[0] = (char)(charTable[12] ^ 9);
                charTable[49] = (char)(charTable[20] ^ 0);
                charTable[15] = (char)(charTable[18] ^ 0x13);
                charTable[37] = (char)(charTable[9] ^ 0x1d);
                charTable[7] = (char)(charTable[25] ^ 2);
                charTable[30] = (char)(charTable[5] ^ 7);
                charTable[4] = (char)(charTable[30] ^ 0x1d);
                charTable[44] = (char)(charTable[25] ^ 0x17);
                charTable[42] = (char)(charTable[18] ^ 8);
                charTable[40] = (char)(charTable[18] ^ 0x30);
                charTable[16] = (char)(charTable[37] ^ 0x1b);
                charTable[11] = (char)(charTable[4] ^ 0x16);
                charTable[1] = (char)(charTable[8] ^ 0xc);
                charTable[13] = (char)(charTable[52] ^ 0x4a);
                charTable[31] = (char)(charTable[45] ^ 0x45);
                charTable[38] = (char)(charTable[41] ^ 0);
                charTable[36] = (char)(charTable[11] ^ 0x23);
                charTable[43] = (char)(charTable[14] ^ 0x4b);
                charTable[6] = (char)(charTable[37] ^ 7);
                charTable[48] = (char)(charTable[15] ^ 3);
                charTable[26] = (char)(charTable[21] ^ 0x17);
                charTable[35] = (char)(charTable[4] ^ 0x3a);
                charTable[33] = (char)(charTable[37] ^ 0xf);
                charTable[34] = (char)(charTable[35] ^ 0x69);
                charTable[28] = (char)(charTable[4] ^ 0x1a);
                charTable[19] = (char)(charTable[24] ^ 0x17);
                charTable[50] = (char)(charTable[28] ^ 0xc);

                // The offender's title and AAID are spliced between the fixed text pieces built
                // above, so the log names the exact authenticator.
                Logger.logError(strName1 + title + strName2 + aaid + new String(charTable).intern());

                // Thrown instead of reported directly, so the caller's catch block produces a
                // single listener call carrying this specific error.
                throw new UafProcessingException(com.qualevik.fido.client.sdk.core.Error.ADOS_COMPATIBILITY_ERROR);
            }
        }
    }

    /**
     * Persists one registered key as a record through the SDK credential store. The key id bytes
     * are encoded with uafEncodeKeyId, logged with the other identifying values, and then written
     * as a RecordMetadata.
     */
    protected void saveRegistrationRecord(final String sessionId, final byte[] keyId, final String username, final String aaid, final String bundleValue) {

        // Encoded once and used for both the debug line and the record label, so the two always
        // show the same form of the key id.
        final String keyIdString = UafMessageUtils.uafEncodeKeyId(keyId);

        char[] charTable = new char[29];
        charTable[11] = (char)(0xffff96ca ^ 0xffff96be);
        charTable[24] = (char)(charTable[11] ^ 4);
        charTable[13] = (char)(charTable[24] ^ 2);
        charTable[26] = (char)(charTable[13] ^ 0x36);
        charTable[22] = (char)(charTable[26] ^ 5);
        charTable[17] = (char)(charTable[22] ^ 0x2a);
        charTable[10] = (char)(charTable[22] ^ 0x32);
        charTable[7] = (char)(charTable[26] ^ 0x21);
        charTable[16] = (char)(charTable[24] ^ 0x50);
        charTable[19] = (char)(charTable[13] ^ 0xb);
        charTable[15] = (char)(charTable[17] ^ 0xf);
        charTable[0] = (char)(charTable[16] ^ 0x73);
        charTable[14] = (char)(charTable[24] ^ 0x15);
        charTable[21] = (char)(charTable[22] ^ 0x61);
        charTable[5] = (char)(charTable[24] ^ 0x50);
        charTable[8] = (char)(charTable[13] ^ 0x15);
        charTable[6] = (char)(charTable[0] ^ 0x21);
        charTable[2] = (char)(charTable[21] ^ 0x4f);
        charTable[4] = (char)(charTable[15] ^ 1);
        charTable[9] = (char)(charTable[22] ^ 0x28);
        charTable[23] = (char)(charTable[7] ^ 0x15);
        charTable[20] = (char)(charTable[21] ^ 0xe);
        charTable[27] = (char)(charTable[7] ^ 0x5f);
        charTable[25] = (char)(charTable[0] ^ 0x1a);
        charTable[1] = (char)(charTable[17] ^ 0x1f);
        charTable[12] = (char)(charTable[19] ^ 0x1c);
        charTable[18] = (char)(charTable[15] ^ 1);
        charTable[28] = (char)(charTable[18] ^ 0x45);
        charTable[3] = (char)(charTable[18] ^ 0x17);
        String strName1 = new String(charTable).intern();

        charTable = new char[9];
        charTable[3] = (char)(0xffffeb53 ^ 0xffffeb36);
        charTable[0] = (char)(charTable[3] ^ 0x49);
        charTable[5] = (char)(charTable[0] ^ 0x65);
        charTable[4] = (char)(charTable[0] ^ 0x55);
        charTable[7] = (char)(charTable[4] ^ 0x43);
        charTable[2] = (char)(charTable[4] ^ 0x32);
        charTable[1] = (char)(charTable[0] ^ 0xc);
        charTable[6] = (char)(charTable[0] ^ 0x68);
        charTable[8] = (char)(charTable[2] ^ 0x6b);
        String strName2 = new String(charTable).intern();

        charTable = new char[12];
        charTable[11] = (char)(0xfffffd5d ^ 0xfffffd7d);
        charTable[5] = (char)(charTable[11] ^ 0x52);
        charTable[4] = (char)(charTable[5] ^ 0x17);
        charTable[8] = (char)(charTable[5] ^ 0x1f);
        charTable[2] = (char)(charTable[4] ^ 0x10);
        charTable[9] = (char)(charTable[4] ^ 0);
        charTable[0] = (char)(charTable[5] ^ 0x5e);
        charTable[6] = (char)(charTable[2] ^ 0x1b);
        charTable[7] = (char)(charTable[5] ^ 0x13);
        charTable[1] = (char)(charTable[9] ^ 0x45);
        charTable[3] = (char)(charTable[8] ^ 0x1e);
        charTable[10] = (char)(charTable[8] ^ 0x57);
        String strName3 = new String(charTable).intern();

        charTable = new char[8];
        charTable[6] = (char)(0xfffffd17 ^ 0xfffffd2d);
        charTable[0] = (char)(charTable[6] ^ 0x16);
        charTable[5] = (char)(charTable[6] ^ 0x7e);
        charTable[1] = (char)(charTable[5] ^ 0x64);
        charTable[2] = (char)(charTable[0] ^ 0x6d);
        charTable[3] = (char)(charTable[5] ^ 5);
        charTable[7] = (char)(charTable[5] ^ 0x64);
        charTable[4] = (char)(charTable[2] ^ 8);

        Logger.logDebug(
            strName1 + sessionId + strName2 + keyIdString + strName3 + username + new String(charTable).intern()
                + aaid);

        // Field mapping: sessionId becomes the code, the encoded key id the label, username the
        // tag, the AAID the summary and bundleValue the title.
        final RecordMetadata metadata = new RecordMetadata();

        metadata.setAppId(sessionId);
        metadata.setKeyId(keyIdString);
        metadata.setUsername(username);
        metadata.setAaid(aaid);
        // The created date is taken when this method runs, so records saved in one completion pass
        // get their own timestamps in saving order.
        metadata.setTimeStamp(new Date());
        metadata.setKeyHandle(bundleValue);

        // The handler is fetched through the SdkSession singleton on each call, so the record goes
        // to whichever handler that instance holds at that moment.
        SdkSession.getInstance().getCredentialStore().insert(metadata);
    }

    /**
     * Turns the chosen authenticators into groups and starts the first one. The steps run in a
     * fixed order: validation, grouping, a new page list, the ADoS check, then
     * continueRegistration. A UafProcessingException from any step reaches the listener with its
     * own error; any other exception is reported as UNEXPECTED_ERROR.
     */
    protected void processAuthenticators(final Authenticator[] authenticators) {

        try {

            // Compares the chosen set with the request's offered sets. If this throws a
            // UafProcessingException, that error reaches the listener unchanged, and nothing has
            // been grouped yet.
            UafMessageUtils.validateAuthenticatorSet(authenticators, request.getAuthenticators());

            // NonTransactionOperation mode is passed regardless of session.transactional; only the
            // ADoS check below consults that flag.
            session.groups = AuthenticatorGroup.buildGroups(authenticators, AuthenticatorGroup.AuthenticatorGroupMode.NonTransactionOperation);
            // Sized to the group count because onAuthenticatorsAvailable appends exactly one
            // CompletionResult per group. Assigning a new list discards pages from any earlier
            // call.
            session.results = new ArrayList<CompletionResult<RegistrationEntry>>(session.groups.size());

            // ADoS authenticators are rejected unless the session is transactional
            checkAdosCompatibility(session);

            // Starts the group the session currently points at. Later groups are started from
            // onAuthenticatorsAvailable as each result arrives.
            continueRegistration();

        } catch (final UafProcessingException e) {

            // Prefix for the processing-error log line, built element by element from earlier
            // elements in the same order-dependent way as the other messages.
            char[] charTable = new char[70];
            charTable[32] = (char)(0xffff9cb3 ^ 0xffff9cd4);
            charTable[41] = (char)(charTable[32] ^ 0xe);
            charTable[8] = (char)(charTable[41] ^ 7);
            charTable[48] = (char)(charTable[32] ^ 0x15);
            charTable[36] = (char)(charTable[32] ^ 0x47);
            charTable[11] = (char)(charTable[36] ^ 0x48);
            charTable[9] = (char)(charTable[11] ^ 0x48);
            charTable[50] = (char)(charTable[32] ^ 0);
            charTable[35] = (char)(charTable[32] ^ 8);
            charTable[1] = (char)(charTable[50] ^ 0x1f);
            charTable[16] = (char)(charTable[1] ^ 0x58);
            charTable[7] = (char)(charTable[9] ^ 0x4f);
            charTable[28] = (char)(charTable[11] ^ 0x18);
            charTable[17] = (char)(charTable[50] ^ 0x10);
            charTable[13] = (char)(charTable[50] ^ 8);
            charTable[15] = (char)(charTable[48] ^ 0x1c);
            charTable[44] = (char)(charTable[9] ^ 0x49);
            charTable[45] = (char)(charTable[35] ^ 0x1c);
            charTable[0] = (char)(charTable[17] ^ 0x32);
            charTable[33] = (char)(charTable[9] ^ 0);
            charTable[49] = (char)(charTable[9] ^ 0x45);
            charTable[56] = (char)(charTable[1] ^ 0xc);
            charTable[6] = (char)(charTable[1] ^ 0x11);
            charTable[26] = (char)(charTable[0] ^ 0x20);
            charTable[23] = (char)(charTable[8] ^ 0xf);
            charTable[24] = (char)(charTable[33] ^ 0x54);
            charTable[31] = (char)(charTable[1] ^ 0x16);
            charTable[59] = (char)(charTable[45] ^ 0x1d);
            charTable[54] = (char)(charTable[8] ^ 0x1c);
            charTable[12] = (char)(charTable[31] ^ 0x1c);
            charTable[19] = (char)(charTable[35] ^ 6);
            charTable[4] = (char)(charTable[45] ^ 3);
            charTable[2] = (char)(charTable[56] ^ 0x17);
            charTable[51] = (char)(charTable[54] ^ 0x1b);
            charTable[69] = (char)(charTable[1] ^ 0x23);
            charTable[5] = (char)(charTable[59] ^ 0x1a);
            charTable[37] = (char)(charTable[49] ^ 0xc);
            charTable[30] = (char)(charTable[35] ^ 6);
            charTable[58] = (char)(charTable[69] ^ 0x34);
            charTable[55] = (char)(charTable[2] ^ 2);
            charTable[47] = (char)(charTable[5] ^ 0x54);
            charTable[29] = (char)(charTable[23] ^ 0x15);
            charTable[67] = (char)(charTable[45] ^ 0x49);
            charTable[39] = (char)(charTable[16] ^ 0x49);
            charTable[60] = (char)(charTable[11] ^ 0x46);
            charTable[25] = (char)(charTable[30] ^ 0x1d);
            charTable[10] = (char)(charTable[17] ^ 3);
            charTable[3] = (char)(charTable[2] ^ 6);
            charTable[62] = (char)(charTable[4] ^ 0x35);
            charTable[38] = (char)(charTable[9] ^ 0x4e);
            charTable[40] = (char)(charTable[51] ^ 0x1d);
            charTable[27] = (char)(charTable[32] ^ 0xa);
            charTable[61] = (char)(charTable[44] ^ 0x49);
            charTable[22] = (char)(charTable[38] ^ 0x4e);
            charTable[66] = (char)(charTable[41] ^ 0x1b);
            charTable[43] = (char)(charTable[8] ^ 2);
            charTable[63] = (char)(charTable[31] ^ 0x1c);
            charTable[42] = (char)(charTable[69] ^ 0x3a);
            charTable[65] = (char)(charTable[29] ^ 0x1b);
            charTable[14] = (char)(charTable[40] ^ 3);
            charTable[18] = (char)(charTable[33] ^ 0x48);
            charTable[57] = (char)(charTable[10] ^ 0x1d);
            charTable[68] = (char)(charTable[2] ^ 0x43);
            charTable[21] = (char)(charTable[45] ^ 0x16);
            charTable[20] = (char)(charTable[59] ^ 2);
            charTable[46] = (char)(charTable[54] ^ 0x17);
            charTable[64] = (char)(charTable[35] ^ 0x1d);
            charTable[53] = (char)(charTable[8] ^ 0x1a);
            charTable[34] = (char)(charTable[3] ^ 0x11);
            charTable[52] = (char)(charTable[55] ^ 0x12);
            String strName1 = new String(charTable).intern();

            charTable = new char[] {(char)(0xffffe330 ^ 0xffffe36d)};

            Logger.logError(strName1 + e.getError() + new String(charTable).intern());
            // The exception's own Error is passed on unchanged, for example
            // ADOS_COMPATIBILITY_ERROR from the compatibility check. No manager is notified,
            // because this path does not go through onError.
            callback.onUafRegistrationFailed(e.getError());

        } catch (final Exception e) {

            char[] charTable = new char[61];
            charTable[58] = (char)(0x2541 ^ 0x252e);
            charTable[33] = (char)(charTable[58] ^ 0x4f);
            charTable[18] = (char)(charTable[33] ^ 0x48);
            charTable[23] = (char)(charTable[58] ^ 0xe);
            charTable[13] = (char)(charTable[18] ^ 7);
            charTable[43] = (char)(charTable[58] ^ 3);
            charTable[24] = (char)(charTable[43] ^ 0x18);
            charTable[19] = (char)(charTable[33] ^ 0x49);
            charTable[4] = (char)(charTable[43] ^ 0x1c);
            charTable[41] = (char)(charTable[43] ^ 5);
            charTable[55] = (char)(charTable[19] ^ 8);
            charTable[53] = (char)(charTable[24] ^ 0);
            charTable[42] = (char)(charTable[41] ^ 8);
            charTable[49] = (char)(charTable[53] ^ 0x11);
            charTable[28] = (char)(charTable[4] ^ 0);
            charTable[27] = (char)(charTable[18] ^ 5);
            charTable[32] = (char)(charTable[42] ^ 6);
            charTable[46] = (char)(charTable[4] ^ 0x15);
            charTable[15] = (char)(charTable[4] ^ 0x1e);
            charTable[22] = (char)(charTable[28] ^ 0x50);
            charTable[48] = (char)(charTable[23] ^ 0x13);
            charTable[40] = (char)(charTable[49] ^ 0x11);
            charTable[9] = (char)(charTable[55] ^ 0x41);
            charTable[20] = (char)(charTable[49] ^ 9);
            charTable[52] = (char)(charTable[53] ^ 7);
            charTable[36] = (char)(charTable[24] ^ 0x54);
            charTable[16] = (char)(charTable[32] ^ 0x47);
            charTable[10] = (char)(charTable[19] ^ 0x1d);
            charTable[54] = (char)(charTable[46] ^ 0x17);
            charTable[6] = (char)(charTable[19] ^ 0);
            charTable[35] = (char)(charTable[19] ^ 6);
            charTable[11] = (char)(charTable[36] ^ 0x48);
            charTable[3] = (char)(charTable[20] ^ 9);
            charTable[56] = (char)(charTable[23] ^ 0x15);
            charTable[57] = (char)(charTable[53] ^ 0x1d);
            charTable[34] = (char)(charTable[16] ^ 0x54);
            charTable[45] = (char)(charTable[32] ^ 0x14);
            charTable[51] = (char)(charTable[20] ^ 5);
            charTable[7] = (char)(charTable[52] ^ 0x1c);
            charTable[38] = (char)(charTable[27] ^ 3);
            charTable[44] = (char)(charTable[18] ^ 1);
            charTable[29] = (char)(charTable[28] ^ 4);
            charTable[50] = (char)(charTable[48] ^ 0x15);
            charTable[0] = (char)(charTable[57] ^ 0x2c);
            charTable[17] = (char)(charTable[57] ^ 0x1e);
            charTable[5] = (char)(charTable[19] ^ 0x1d);
            charTable[31] = (char)(charTable[5] ^ 0x1a);
            charTable[1] = (char)(charTable[4] ^ 8);
            charTable[47] = (char)(charTable[34] ^ 0x54);
            charTable[37] = (char)(charTable[19] ^ 0);
            charTable[21] = (char)(charTable[19] ^ 0xc);
            charTable[26] = (char)(charTable[55] ^ 4);
            charTable[14] = (char)(charTable[36] ^ 0x57);
            charTable[12] = (char)(charTable[54] ^ 0);
            charTable[30] = (char)(charTable[9] ^ 0x49);
            charTable[59] = (char)(charTable[9] ^ 0x4e);
            charTable[60] = (char)(charTable[7] ^ 0x41);
            charTable[2] = (char)(charTable[41] ^ 0xa);
            charTable[25] = (char)(charTable[7] ^ 0x1b);
            charTable[39] = (char)(charTable[42] ^ 8);
            charTable[8] = (char)(charTable[60] ^ 0x40);

            Logger.logError(new String(charTable).intern());
            Logger.logError(Logger.getStackTrace(e));
            // Any other exception is logged with its stack trace and collapsed into
            // UNEXPECTED_ERROR.
            callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        }
    }

    /**
     * Reports lastError to each group from authenticatorIndex up to and including
     * session.groupIndex, one at a time, and only then fails the listener. Each step waits for the
     * manager's notifyError callback before moving on, so notifications never overlap. Example
     * with groupIndex 1 after onError sets the index to 0: group 0 is notified; the index becomes
     * 1, which is not above 1, so group 1 is notified; the index becomes 2, which is above 1, so
     * the listener receives lastError.
     */
    protected void registerNext() {

        // Declared final because the anonymous callback below reads it after notifyError has been
        // called.
        final AuthenticatorGroup group = session.groups.get(authenticatorIndex);

        // lastError must be non-null here; onError always assigns it before the first call.
        group.getManager().sendRequest(lastError.getCode(), lastError.getMessage(), new CancellableOperation.OperationErrorCallback() {

            @Override
            public void onError(final com.qualevik.fido.client.sdk.core.Error error) {

                // A non-null error means the manager could not handle the notification. It is only
                // logged, together with the group and the error's code and message, and the walk
                // continues to the next group anyway.
                if (error != null) {

                    char[] charTable = new char[30];
                    charTable[17] = (char)(0xffffaf95 ^ 0xffffaff0);
                    charTable[8] = (char)(charTable[17] ^ 0xa);
                    charTable[15] = (char)(charTable[8] ^ 0x4f);
                    charTable[25] = (char)(charTable[17] ^ 0xc);
                    charTable[12] = (char)(charTable[8] ^ 0);
                    charTable[29] = (char)(charTable[25] ^ 0x49);
                    charTable[20] = (char)(charTable[8] ^ 0x1c);
                    charTable[5] = (char)(charTable[8] ^ 0xb);
                    charTable[23] = (char)(charTable[29] ^ 0x41);
                    charTable[28] = (char)(charTable[17] ^ 0x5f);
                    charTable[10] = (char)(charTable[17] ^ 4);
                    charTable[11] = (char)(charTable[25] ^ 0xb);
                    charTable[9] = (char)(charTable[28] ^ 0x1a);
                    charTable[2] = (char)(charTable[12] ^ 6);
                    charTable[4] = (char)(charTable[8] ^ 0xa);
                    charTable[7] = (char)(charTable[25] ^ 0x1d);
                    charTable[1] = (char)(charTable[15] ^ 0x41);
                    charTable[22] = (char)(charTable[10] ^ 0x13);
                    charTable[13] = (char)(charTable[8] ^ 0x1d);
                    charTable[18] = (char)(charTable[22] ^ 0x15);
                    charTable[26] = (char)(charTable[18] ^ 8);
                    charTable[19] = (char)(charTable[13] ^ 0x1b);
                    charTable[16] = (char)(charTable[18] ^ 0x15);
                    charTable[0] = (char)(charTable[18] ^ 0x21);
                    charTable[24] = (char)(charTable[17] ^ 0x11);
                    charTable[6] = (char)(charTable[20] ^ 0x53);
                    charTable[3] = (char)(charTable[26] ^ 3);
                    charTable[21] = (char)(charTable[23] ^ 0x15);
                    charTable[27] = (char)(charTable[10] ^ 0xf);
                    charTable[14] = (char)(charTable[7] ^ 0);
                    String strName1 = new String(charTable).intern();

                    String groupName = group.toString();

                    charTable = new char[17];
                    charTable[15] = (char)(0x210d ^ 0x2137);
                    charTable[11] = (char)(charTable[15] ^ 0x59);
                    charTable[7] = (char)(charTable[15] ^ 0x48);
                    charTable[10] = (char)(charTable[15] ^ 0x1a);
                    charTable[14] = (char)(charTable[7] ^ 0x17);
                    charTable[5] = (char)(charTable[7] ^ 0x17);
                    charTable[16] = (char)(charTable[11] ^ 0x43);
                    charTable[9] = (char)(charTable[7] ^ 0);
                    charTable[3] = (char)(charTable[11] ^ 0xb);
                    charTable[2] = (char)(charTable[16] ^ 0x54);
                    charTable[4] = (char)(charTable[9] ^ 0x52);
                    charTable[12] = (char)(charTable[15] ^ 0x55);
                    charTable[13] = (char)(charTable[11] ^ 7);
                    charTable[6] = (char)(charTable[13] ^ 0x16);
                    charTable[8] = (char)(charTable[5] ^ 0xa);
                    charTable[1] = (char)(charTable[14] ^ 0xc);
                    charTable[0] = (char)(charTable[1] ^ 0x1e);
                    String strName2 = new String(charTable).intern();

                    int code = error.getCode();

                    charTable = new char[14];
                    charTable[4] = (char)(0xffff9ccc ^ 0xffff9cec);
                    charTable[3] = (char)(charTable[4] ^ 0x44);
                    charTable[11] = (char)(charTable[3] ^ 1);
                    charTable[12] = (char)(charTable[4] ^ 0x1a);
                    charTable[7] = (char)(charTable[12] ^ 0x49);
                    charTable[8] = (char)(charTable[4] ^ 0x53);
                    charTable[9] = (char)(charTable[3] ^ 5);
                    charTable[6] = (char)(charTable[8] ^ 0x16);
                    charTable[13] = (char)(charTable[3] ^ 0x44);
                    charTable[2] = (char)(charTable[11] ^ 0xb);
                    charTable[1] = (char)(charTable[7] ^ 0x12);
                    charTable[5] = (char)(charTable[3] ^ 9);
                    charTable[0] = (char)(charTable[6] ^ 0x45);
                    charTable[10] = (char)(charTable[2] ^ 9);

                    Logger.logError(
                        strName1 + groupName + strName2 + code + new String(charTable).intern() + error.getMessage());
                }

                // Advanced inside the callback rather than before notifyError, so the index moves
                // only after the current group's manager has answered.
                authenticatorIndex++;
                // Groups up to session.groupIndex inclusive are notified. This covers the group in
                // progress when the failure happened as well as those already completed.
                if (authenticatorIndex > session.completedCount || authenticatorIndex >= session.groups.size()) {

                    char[] charTable = new char[23];
                    charTable[17] = (char)(0x9a9 ^ 0x983);
                    charTable[1] = (char)(charTable[17] ^ 0);
                    charTable[7] = (char)(charTable[1] ^ 0);
                    charTable[11] = (char)(charTable[1] ^ 0);
                    charTable[16] = (char)(charTable[17] ^ 0);
                    charTable[2] = (char)(charTable[7] ^ 0);
                    charTable[18] = (char)(charTable[1] ^ 0);
                    charTable[6] = (char)(charTable[11] ^ 0);
                    charTable[19] = (char)(charTable[18] ^ 0);
                    charTable[10] = (char)(charTable[2] ^ 0);
                    charTable[3] = (char)(charTable[19] ^ 0);
                    charTable[4] = (char)(charTable[18] ^ 0);
                    charTable[5] = (char)(charTable[10] ^ 0);
                    charTable[21] = (char)(charTable[4] ^ 0);
                    charTable[9] = (char)(charTable[5] ^ 0);
                    charTable[15] = (char)(charTable[2] ^ 0);
                    charTable[22] = (char)(charTable[3] ^ 0);
                    charTable[8] = (char)(charTable[11] ^ 0);
                    charTable[14] = (char)(charTable[2] ^ 0);
                    charTable[13] = (char)(charTable[14] ^ 0);
                    charTable[12] = (char)(charTable[9] ^ 0);
                    charTable[0] = (char)(charTable[22] ^ 0);
                    charTable[20] = (char)(charTable[12] ^ 0);
                    String strName1 = new String(charTable).intern();

                    Logger.logDebug(strName1);

                    charTable = new char[23];
                    charTable[0] = (char)(0x14e9 ^ 0x14ba);
                    charTable[19] = (char)(charTable[0] ^ 0x1a);
                    charTable[6] = (char)(charTable[0] ^ 0x15);
                    charTable[18] = (char)(charTable[19] ^ 8);
                    charTable[3] = (char)(charTable[18] ^ 0x61);
                    charTable[10] = (char)(charTable[3] ^ 0x67);
                    charTable[20] = (char)(charTable[18] ^ 0xd);
                    charTable[4] = (char)(charTable[18] ^ 0x14);
                    charTable[21] = (char)(charTable[10] ^ 2);
                    charTable[16] = (char)(charTable[21] ^ 0x65);
                    charTable[15] = (char)(charTable[21] ^ 0x17);
                    charTable[9] = (char)(charTable[18] ^ 4);
                    charTable[2] = (char)(charTable[16] ^ 0x6b);
                    charTable[13] = (char)(charTable[16] ^ 0x74);
                    charTable[17] = (char)(charTable[16] ^ 0x66);
                    charTable[7] = (char)(charTable[3] ^ 0);
                    charTable[11] = (char)(charTable[6] ^ 0xf);
                    charTable[8] = (char)(charTable[20] ^ 0x1e);
                    charTable[1] = (char)(charTable[17] ^ 2);
                    charTable[14] = (char)(charTable[3] ^ 0x65);
                    charTable[5] = (char)(charTable[3] ^ 0x61);
                    charTable[12] = (char)(charTable[16] ^ 0x73);
                    charTable[22] = (char)(charTable[12] ^ 0x17);

                    // The same text is logged before and after this message, framing it in the
                    // debug log.
                    Logger.logDebug(new String(charTable).intern());
                    Logger.logDebug(strName1);

                    // The listener receives the original error from onError, never an error
                    // returned by a manager's notification.
                    callback.onUafRegistrationFailed(lastError);

                } else {

                    // Recurses for the next group. The call is made from the manager's callback,
                    // so each group's notification begins only after the previous one has
                    // finished.
                    registerNext();
                }
            }
        });
    }

    /**
     * Called by a group's manager with that group's result. It appends the result, moves
     * session.groupIndex on, and either starts the next group or finishes the run. Example with
     * two groups: the first result makes groupIndex 1, which is below 2, so continueRegistration
     * runs group 1; the second makes it 2, so the run completes.
     */
    @Override
    public void onAuthenticatorsAvailable(final int groupIndex, final CompletionResult<RegistrationEntry> result) {

        try {

            // Cleared first, so a cancel arriving from now on is deferred through cancelRequested
            // instead of being sent to a manager whose UI has already finished.
            operationPending = false;

            // The page is added before the index advances, which keeps pages in group order.
            // buildResponseJson and saveAllRegistrationRecords both rely on that order.
            session.results.add(result);
            session.completedCount++;

            // Group positions run from 0 to size minus 1, so reaching the size means every group
            // has delivered a result.
            if (session.completedCount < session.groups.size()) {

                continueRegistration();

            } else {

                // If no Embedded or ADoS group caused a load earlier, the data is loaded now,
                // once, before the response is built.
                if (!dataLoaded) {

                    // Success sets dataLoaded and completes the run. Failure is logged with its
                    // stack trace and goes through onError as UNEXPECTED_ERROR, so every group is
                    // still notified.
                    ServiceRegistry.getService().start(session, new ResultCallback() {

                        @Override
                        public void onResult(final Exception e) {

                            if (e != null) {

                                char[] charTable = new char[49];
                                charTable[32] = (char)(0xffffb4e0 ^ 0xffffb487);
                                charTable[11] = (char)(charTable[32] ^ 0xf);
                                charTable[13] = (char)(charTable[32] ^ 8);
                                charTable[19] = (char)(charTable[32] ^ 0xe);
                                charTable[47] = (char)(charTable[32] ^ 0x14);
                                charTable[37] = (char)(charTable[47] ^ 0x53);
                                charTable[45] = (char)(charTable[19] ^ 6);
                                charTable[30] = (char)(charTable[19] ^ 0);
                                charTable[29] = (char)(charTable[47] ^ 7);
                                charTable[34] = (char)(charTable[11] ^ 0x3b);
                                charTable[39] = (char)(charTable[11] ^ 0x10);
                                charTable[43] = (char)(charTable[13] ^ 0x1c);
                                charTable[18] = (char)(charTable[43] ^ 0x1b);
                                charTable[15] = (char)(charTable[11] ^ 6);
                                charTable[48] = (char)(charTable[32] ^ 0x49);
                                charTable[8] = (char)(charTable[18] ^ 6);
                                charTable[41] = (char)(charTable[47] ^ 0x16);
                                charTable[4] = (char)(charTable[15] ^ 0x1e);
                                charTable[31] = (char)(charTable[32] ^ 9);
                                charTable[0] = (char)(charTable[31] ^ 0x2b);
                                charTable[20] = (char)(charTable[15] ^ 2);
                                charTable[5] = (char)(charTable[19] ^ 0x1d);
                                charTable[6] = (char)(charTable[48] ^ 0x47);
                                charTable[7] = (char)(charTable[30] ^ 6);
                                charTable[28] = (char)(charTable[41] ^ 4);
                                charTable[16] = (char)(charTable[19] ^ 0x49);
                                charTable[23] = (char)(charTable[13] ^ 8);
                                charTable[14] = (char)(charTable[0] ^ 0x32);
                                charTable[21] = (char)(charTable[5] ^ 0x11);
                                charTable[35] = (char)(charTable[41] ^ 0x21);
                                charTable[33] = (char)(charTable[7] ^ 0x4f);
                                charTable[42] = (char)(charTable[18] ^ 6);
                                charTable[3] = (char)(charTable[23] ^ 2);
                                charTable[10] = (char)(charTable[45] ^ 0x1b);
                                charTable[2] = (char)(charTable[6] ^ 0xa);
                                charTable[26] = (char)(charTable[3] ^ 0);
                                charTable[12] = (char)(charTable[45] ^ 0x1d);
                                charTable[24] = (char)(charTable[2] ^ 6);
                                charTable[1] = (char)(charTable[18] ^ 0x10);
                                charTable[25] = (char)(charTable[47] ^ 0x1d);
                                charTable[44] = (char)(charTable[42] ^ 7);
                                charTable[40] = (char)(charTable[19] ^ 0x1d);
                                charTable[46] = (char)(charTable[0] ^ 0x2b);
                                charTable[9] = (char)(charTable[21] ^ 0x45);
                                charTable[27] = (char)(charTable[48] ^ 0x5c);
                                charTable[17] = (char)(charTable[12] ^ 5);
                                charTable[36] = (char)(charTable[25] ^ 0x25);
                                charTable[22] = (char)(charTable[17] ^ 0x57);
                                charTable[38] = (char)(charTable[9] ^ 0x45);

                                Logger.logError(new String(charTable).intern());
                                Logger.logError(Logger.getStackTrace(e));
                                onError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);

                            } else {

                                // Set before completing, so any later pass through this method or
                                // continueRegistration skips the load.
                                dataLoaded = true;
                                completeRegistration();
                            }
                        }

                    });

                } else {

                    // The data is already present, so completion follows at once.
                    completeRegistration();
                }
            }

        } catch (final Exception e) {

            // Exceptions thrown synchronously on this path, including those from
            // completeRegistration, are logged and sent through onError, so the reached groups are
            // still notified before the listener fails.
            char[] charTable = new char[59];
            charTable[43] = (char)(0xffffb972 ^ 0xffffb906);
            charTable[22] = (char)(charTable[43] ^ 0x54);
            charTable[45] = (char)(charTable[22] ^ 0);
            charTable[37] = (char)(charTable[45] ^ 0x43);
            charTable[24] = (char)(charTable[37] ^ 0x17);
            charTable[52] = (char)(charTable[43] ^ 6);
            charTable[10] = (char)(charTable[43] ^ 0);
            charTable[34] = (char)(charTable[10] ^ 0);
            charTable[27] = (char)(charTable[43] ^ 0x19);
            charTable[42] = (char)(charTable[43] ^ 0x11);
            charTable[2] = (char)(charTable[45] ^ 0x43);
            charTable[23] = (char)(charTable[10] ^ 0x15);
            charTable[39] = (char)(charTable[42] ^ 8);
            charTable[4] = (char)(charTable[43] ^ 4);
            charTable[47] = (char)(charTable[4] ^ 0x15);
            charTable[14] = (char)(charTable[37] ^ 0x14);
            charTable[50] = (char)(charTable[27] ^ 0x1e);
            charTable[19] = (char)(charTable[43] ^ 0x1d);
            charTable[26] = (char)(charTable[2] ^ 6);
            charTable[46] = (char)(charTable[47] ^ 0x17);
            charTable[54] = (char)(charTable[39] ^ 0x19);
            charTable[18] = (char)(charTable[27] ^ 5);
            charTable[0] = (char)(charTable[45] ^ 0x65);
            charTable[17] = (char)(charTable[47] ^ 0x12);
            charTable[28] = (char)(charTable[42] ^ 0x15);
            charTable[30] = (char)(charTable[42] ^ 0xc);
            charTable[49] = (char)(charTable[50] ^ 0x1a);
            charTable[57] = (char)(charTable[26] ^ 0xb);
            charTable[53] = (char)(charTable[27] ^ 0xc);
            charTable[38] = (char)(charTable[37] ^ 0xc);
            charTable[29] = (char)(charTable[18] ^ 0x1c);
            charTable[33] = (char)(charTable[49] ^ 0x49);
            charTable[7] = (char)(charTable[39] ^ 2);
            charTable[20] = (char)(charTable[23] ^ 0xd);
            charTable[32] = (char)(charTable[37] ^ 4);
            charTable[31] = (char)(charTable[42] ^ 0xb);
            charTable[13] = (char)(charTable[46] ^ 0x1d);
            charTable[6] = (char)(charTable[29] ^ 0x1d);
            charTable[41] = (char)(charTable[29] ^ 0x18);
            charTable[8] = (char)(charTable[17] ^ 0x19);
            charTable[3] = (char)(charTable[37] ^ 6);
            charTable[21] = (char)(charTable[26] ^ 0);
            charTable[48] = (char)(charTable[45] ^ 0x47);
            charTable[51] = (char)(charTable[48] ^ 0x13);
            charTable[36] = (char)(charTable[45] ^ 0);
            charTable[25] = (char)(charTable[23] ^ 0x15);
            charTable[11] = (char)(charTable[31] ^ 6);
            charTable[40] = (char)(charTable[30] ^ 0x19);
            charTable[44] = (char)(charTable[6] ^ 0xc);
            charTable[56] = (char)(charTable[48] ^ 8);
            charTable[35] = (char)(charTable[34] ^ 0x1b);
            charTable[16] = (char)(charTable[6] ^ 0x49);
            charTable[12] = (char)(charTable[26] ^ 0x17);
            charTable[9] = (char)(charTable[49] ^ 0x49);
            charTable[58] = (char)(charTable[2] ^ 0x4d);
            charTable[5] = (char)(charTable[33] ^ 0x54);
            charTable[1] = (char)(charTable[38] ^ 0x17);
            charTable[15] = (char)(charTable[28] ^ 0x1e);
            charTable[55] = (char)(charTable[7] ^ 6);

            Logger.logError(new String(charTable).intern());
            Logger.logError(Logger.getStackTrace(e));
            onError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
        }
    }

    // Paged UI authenticators are not handled by this processor.
    @Override
    public void onPagedUi(final int groupIndex, final RegistrationPagedUIAuthenticator authenticator) {
    }

    /**
     * Returns a 43-element array. Element 32 comes from iConstant XORed with a fixed value, and
     * every other element is XORed from an element set before it. The whole content therefore
     * shifts with iConstant. Only isSettingEnabled calls it, with a computed constant.
     */
    private char[] buildCharTable(int iConstant) {

        char[] charTable = new char[43];

        // This seed must be assigned first, because every later assignment traces back to it.
        charTable[32] = (char)(0xffff8cec ^ iConstant);
        charTable[26] = (char)(charTable[32] ^ 0x17);
        charTable[16] = (char)(charTable[32] ^ 2);
        charTable[34] = (char)(charTable[16] ^ 0x15);
        charTable[12] = (char)(charTable[26] ^ 0x5a);
        charTable[31] = (char)(charTable[12] ^ 0x47);
        charTable[27] = (char)(charTable[32] ^ 0xb);
        charTable[39] = (char)(charTable[32] ^ 0xc);
        charTable[8] = (char)(charTable[31] ^ 0x47);
        charTable[10] = (char)(charTable[39] ^ 0xb);
        charTable[28] = (char)(charTable[34] ^ 0x11);
        charTable[3] = (char)(charTable[32] ^ 0x4d);
        charTable[13] = (char)(charTable[34] ^ 0x15);
        charTable[9] = (char)(charTable[31] ^ 0x1a);
        charTable[18] = (char)(charTable[27] ^ 0x1b);
        charTable[19] = (char)(charTable[18] ^ 0x32);
        charTable[21] = (char)(charTable[18] ^ 0x1f);
        charTable[25] = (char)(charTable[27] ^ 0x1d);
        charTable[5] = (char)(charTable[16] ^ 0);
        charTable[36] = (char)(charTable[12] ^ 0x5c);
        charTable[7] = (char)(charTable[21] ^ 2);
        charTable[37] = (char)(charTable[36] ^ 0x31);
        charTable[2] = (char)(charTable[25] ^ 0x18);
        charTable[30] = (char)(charTable[13] ^ 0x15);
        charTable[0] = (char)(charTable[7] ^ 0xd);
        charTable[11] = (char)(charTable[21] ^ 7);
        charTable[40] = (char)(charTable[27] ^ 1);
        charTable[14] = (char)(charTable[40] ^ 5);
        charTable[29] = (char)(charTable[11] ^ 5);
        charTable[35] = (char)(charTable[9] ^ 0x1c);
        charTable[6] = (char)(charTable[29] ^ 1);
        charTable[41] = (char)(charTable[12] ^ 0x4d);
        charTable[24] = (char)(charTable[40] ^ 0x28);
        charTable[15] = (char)(charTable[27] ^ 0x1f);
        charTable[4] = (char)(charTable[30] ^ 0x10);
        charTable[33] = (char)(charTable[12] ^ 0x4f);
        charTable[42] = (char)(charTable[37] ^ 0x26);
        charTable[23] = (char)(charTable[14] ^ 0x1b);
        charTable[38] = (char)(charTable[11] ^ 3);
        charTable[1] = (char)(charTable[37] ^ 0x2c);
        charTable[17] = (char)(charTable[13] ^ 0x18);
        charTable[22] = (char)(charTable[36] ^ 0x1d);
        charTable[20] = (char)(charTable[11] ^ 7);

        return charTable;

    }

    /**
     * Produces the JSON that the listener receives on success. Assertions are flattened page by
     * page, and item by item within each page, so their order follows group order: pages [A1, A2]
     * and [B1] give [A1, A2, B1]. The builder combines them with the session's current message and
     * operationId.
     */
    protected String buildResponseJson() {

        char[] charTable = new char[36];
        charTable[9] = (char)(0xd67 ^ 0xd00);
        charTable[8] = (char)(charTable[9] ^ 2);
        charTable[13] = (char)(charTable[8] ^ 0x17);
        charTable[19] = (char)(charTable[9] ^ 0x47);
        charTable[28] = (char)(charTable[13] ^ 0x52);
        charTable[25] = (char)(charTable[19] ^ 0x4e);
        charTable[16] = (char)(charTable[8] ^ 0xc);
        charTable[23] = (char)(charTable[13] ^ 2);
        charTable[35] = (char)(charTable[23] ^ 0x15);
        charTable[10] = (char)(charTable[13] ^ 0x1b);
        charTable[29] = (char)(charTable[9] ^ 0xa);
        charTable[33] = (char)(charTable[19] ^ 0x41);
        charTable[11] = (char)(charTable[10] ^ 0x1a);
        charTable[5] = (char)(charTable[23] ^ 0x15);
        charTable[31] = (char)(charTable[16] ^ 0x1a);
        charTable[26] = (char)(charTable[19] ^ 0x53);
        charTable[15] = (char)(charTable[23] ^ 4);
        charTable[21] = (char)(charTable[8] ^ 0);
        charTable[30] = (char)(charTable[21] ^ 0);
        charTable[6] = (char)(charTable[30] ^ 0x45);
        charTable[18] = (char)(charTable[10] ^ 7);
        charTable[12] = (char)(charTable[25] ^ 0x1a);
        charTable[0] = (char)(charTable[19] ^ 0x63);
        charTable[7] = (char)(charTable[0] ^ 0x31);
        charTable[4] = (char)(charTable[33] ^ 0x15);
        charTable[24] = (char)(charTable[4] ^ 0x1b);
        charTable[34] = (char)(charTable[16] ^ 0xe);
        charTable[22] = (char)(charTable[26] ^ 0);
        charTable[17] = (char)(charTable[10] ^ 6);
        charTable[32] = (char)(charTable[8] ^ 0x16);
        charTable[1] = (char)(charTable[35] ^ 0x17);
        charTable[27] = (char)(charTable[29] ^ 8);
        charTable[20] = (char)(charTable[16] ^ 0x1b);
        charTable[3] = (char)(charTable[8] ^ 4);
        charTable[14] = (char)(charTable[26] ^ 0x12);
        charTable[2] = (char)(charTable[35] ^ 0);

        Logger.logDebug(new String(charTable).intern());

        // A fresh list on each call, so calling the method twice produces the same response
        // instead of one with duplicated assertions.
        final List<AuthenticatorRegistrationAssertion> list = new ArrayList<>();
        RegistrationResponse response;

        for (final CompletionResult<RegistrationEntry> result : session.results) {
            for (final RegistrationEntry entry : result.getItems()) {
                list.add(entry.assertion);
            }
        }

        // The session's current message and operationId go to the builder alongside the flattened
        // assertion list.
        response = RegistrationResponseBuilder.buildResponseFromList(session.getRequest(), session.finalChallenge, list);

        // Wrapping the response in an array makes the output a JSON array holding one
        // RegistrationResponse object, serialised by the gson field without HTML escaping.
        return gson.toJson(new RegistrationResponse[]{response});
    }

    /**
     * Called when an authenticator operation fails. The error is reported to each processed
     * authenticator group in turn, after which the registration fails with that error.
     */
    @Override
    public void onError(final com.qualevik.fido.client.sdk.core.Error error) {

        // Cleared because the failing operation is no longer running, so a later cancel is not
        // forwarded to its manager.
        operationPending = false;
        lastError = error;
        // Resetting to 0 makes registerNext start from the first group each time onError is
        // called, whatever an earlier report left behind.
        authenticatorIndex = 0;

        // Starts the notification walk; the listener is called only when that walk ends.
        registerNext();
    }

    /**
     * Writes one record per registration entry across all pages, in the same order as
     * buildResponseJson. The username is taken from the session's current message, which must be a
     * RegistrationRequest. Otherwise the cast throws ClassCastException, which is not caught here
     * and passes to the caller.
     */
    protected void saveAllRegistrationRecords() {

        for (final CompletionResult<RegistrationEntry> result : session.results) {
            for (final RegistrationEntry entry : result.getItems()) {
                // Each entry supplies its own key id, bundle value and the AAID of its
                // authenticator, while sessionId and username are shared by every record of the
                // run.
                saveRegistrationRecord(session.appId, entry.keyId, session.getRequest().username,
                    entry.entry.getAuthResult().getAuthenticator().getAaid(), entry.bundleValue);
            }
        }
    }

    /**
     * Reads a flag from the SettingsStore that HandlerRegistry provides. The key comes from
     * buildCharTable and the default from a five-character array. The returned string is parsed
     * with Boolean.parseBoolean, which gives true only for "true" in any letter case, and false
     * for null or anything else.
     */
    protected boolean isSettingEnabled() {

        SettingsStore handler = HandlerRegistry.getHandler();
        // The argument is computed in place; changing any part of the expression changes every
        // character of the key.
        char[] charTable        = buildCharTable((0x1182d1cf ^ 0x12055ccd) - 115);
        String strName1         = new String(charTable).intern();

        // The second text is the default value passed to getString alongside the key.
        charTable        = new char[5];

        charTable[4] = (char)(0xffffb882 ^ 0xffffb8e7);
        charTable[0] = (char)(charTable[4] ^ 0x03);
        charTable[1] = (char)(charTable[4] ^ 0x04);
        charTable[3] = (char)(charTable[1] ^ 0x12);
        charTable[2] = (char)(charTable[4] ^ 0x09);

        String strName2           = new String(charTable).intern();

        // How the store chooses between a stored value and the default is left to getString; this
        // method only parses the string it returns.
        return Boolean.parseBoolean(handler.getExtensionValue(strName1, strName2));
    }

    /**
     * Cancels the run for the user or the app. If an operation is pending, the current group's
     * manager cancels its UI directly. Otherwise a flag makes continueRegistration end the run
     * with USER_CANCELLED before the next group starts. Before startRegistration, or before
     * grouping, session or its group list is null, and only the debug line is written.
     */
    @Override
    public void cancelAuthenticationUI() {

        char[] charTable    = new char[23];

        charTable[12]               = (char)(0xffff8b37 ^ 0xffff8b44);
        charTable[3]                = (char)(charTable[12] ^ 0x10);
        charTable[17]               = (char)(charTable[12] ^ 0x10);
        charTable[5]                = (char)(charTable[12] ^ 0x1f);
        charTable[4]                = (char)(charTable[17] ^ 0x06);
        charTable[9]                = (char)(charTable[3] ^ 0x12);
        charTable[6]                = (char)(charTable[5] ^ 0x4c);
        charTable[7]                = (char)(charTable[4] ^ 0x17);
        charTable[2]                = (char)(charTable[7] ^ 0x1c);
        charTable[22]               = (char)(charTable[5] ^ 0x08);
        charTable[11]               = (char)(charTable[9] ^ 0x14);
        charTable[15]               = (char)(charTable[3] ^ 0x11);
        charTable[20]               = (char)(charTable[11] ^ 0x13);
        charTable[1]                = (char)(charTable[2]  ^ 0x0f);
        charTable[13]               = (char)(charTable[9]  ^ 0x05);
        charTable[16]               = (char)(charTable[7]  ^ 0x17);
        charTable[8]                = (char)(charTable[12] ^ 0x16);
        charTable[14]               = (char)(charTable[7]  ^ 0x52);
        charTable[21]               = (char)(charTable[14] ^ 0x45);
        charTable[19]               = (char)(charTable[11] ^ 0x0c);
        charTable[0]                = (char)(charTable[2]  ^ 0x2d);
        charTable[18]               = (char)(charTable[22] ^ 0x01);
        charTable[10]               = (char)(charTable[18] ^ 0x10);

        String strName1             = new String(charTable).intern();
        Logger.logDebug(strName1);


        // Both checks guard against a cancel that arrives before processAuthenticators has built
        // the group list.
        if (session != null && session.groups != null) {

            // The current group's manager acts as the cancellable operation; if it is null, the
            // request is dropped after logging.
            IUafCancellableClientOperation operation = session.getCurrentGroup().getManager();

            if (operation != null) {

                // operationPending tells whether a manager's register call is outstanding, which
                // decides where the cancel goes.
                if (operationPending) {

                    charTable           = new char[36];
                    charTable[18]       = (char)(0x34a ^ 0x325);
                    charTable[29]       = (char)(charTable[18] ^ 0x0c);
                    charTable[21]       = (char)(charTable[29] ^ 0x06);
                    charTable[19]       = (char)(charTable[29] ^ 0x04);
                    charTable[28]       = (char)(charTable[29] ^ 0x0d);
                    charTable[25]       = (char)(charTable[18] ^ 0x4f);
                    charTable[27]       = (char)(charTable[28] ^ 0x0f);
                    charTable[16]       = (char)(charTable[19] ^ 0x17);
                    charTable[23]       = (char)(charTable[27] ^ 0x12);
                    charTable[9]        = (char)(charTable[23] ^ 0x1a);
                    charTable[10]       = (char)(charTable[25] ^ 0x4f);
                    charTable[2]        = (char)(charTable[16] ^ 0x17);
                    charTable[0]        = (char)(charTable[2]  ^ 0x35);
                    charTable[14]       = (char)(charTable[29] ^ 0x0d);
                    charTable[13]       = (char)(charTable[25] ^ 0x49);
                    charTable[1]        = (char)(charTable[13] ^ 0x0c);
                    charTable[24]       = (char)(charTable[27] ^ 0x4d);
                    charTable[3]        = (char)(charTable[14] ^ 0x07);
                    charTable[5]        = (char)(charTable[13] ^ 0x1d);
                    charTable[8]        = (char)(charTable[16] ^ 0x04);
                    charTable[12]       = (char)(charTable[1] ^ 0x45);
                    charTable[35]       = (char)(charTable[9] ^ 0x47);
                    charTable[33]       = (char)(charTable[35]  ^ 0x47);
                    charTable[26]       = (char)(charTable[18] ^ 0x0c);
                    charTable[7]        = (char)(charTable[28]  ^ 0x0f);
                    charTable[30]       = (char)(charTable[35]  ^ 0x4b);
                    charTable[6]        = (char)(charTable[10] ^ 0x1d);
                    charTable[20]       = (char)(charTable[35]  ^ 0x5c);
                    charTable[22]       = (char)(charTable[5]  ^ 0x07);
                    charTable[32]       = (char)(charTable[30]  ^ 0x45);
                    charTable[4]        = (char)(charTable[27] ^ 0x12);
                    charTable[11]       = (char)(charTable[16] ^ 0x1e);
                    charTable[34]       = (char)(charTable[33] ^ 0x1d);
                    charTable[31]       = (char)(charTable[13] ^ 0x05);
                    charTable[17]       = (char)(charTable[14] ^ 0x1c);
                    charTable[15]       = (char)(charTable[32] ^ 0x00);

                    strName1            = new String(charTable).intern();
                    Logger.logDebug(strName1);

                    // Cancellation is handed to the manager of the group in progress. This path
                    // sets no local flag and leaves the outcome to that manager.
                    operation.cancelAuthenticationUI();

                } else {

                    // Text for the deferred case, logged just before the flag is set.
                    charTable           = new char[45];
                    charTable[2]        = (char)(0x3473 ^ 0x3407);
                    charTable[29]       = (char)(charTable[2] ^ 0x54);
                    charTable[35]       = (char)(charTable[29] ^ 0x4c);
                    charTable[27]       = (char)(charTable[29] ^ 0x4f);
                    charTable[39]       = (char)(charTable[27] ^ 0x1e);
                    charTable[11]       = (char)(charTable[35] ^ 0x03);
                    charTable[7]        = (char)(charTable[11] ^ 0x06);
                    charTable[22]       = (char)(charTable[35] ^ 0x1f);
                    charTable[21]       = (char)(charTable[29] ^ 0x55);
                    charTable[15]       = (char)(charTable[35] ^ 0x03);
                    charTable[5]        = (char)(charTable[11] ^ 0x01);
                    charTable[14]       = (char)(charTable[39] ^ 0x1f);
                    charTable[42]       = (char)(charTable[39] ^ 0x02);
                    charTable[26]       = (char)(charTable[7]  ^ 0x05);
                    charTable[17]       = (char)(charTable[35] ^ 0x4c);
                    charTable[10]       = (char)(charTable[39] ^ 0x05);
                    charTable[36]       = (char)(charTable[2] ^ 0x54);
                    charTable[0]        = (char)(charTable[42] ^ 0x32);
                    charTable[23]       = (char)(charTable[14] ^ 0x0b);
                    charTable[6]        = (char)(charTable[35] ^ 0x18);
                    charTable[19]       = (char)(charTable[5]  ^ 0x00);
                    charTable[34]       = (char)(charTable[23] ^ 0x00);
                    charTable[32]       = (char)(charTable[10] ^ 0x1a);
                    charTable[20]       = (char)(charTable[10] ^ 0x54);
                    charTable[28]       = (char)(charTable[11] ^ 0x08);
                    charTable[38]       = (char)(charTable[19] ^ 0x0b);
                    charTable[37]       = (char)(charTable[35] ^ 0x1e);
                    charTable[18]       = (char)(charTable[14] ^ 0x07);
                    charTable[31]       = (char)(charTable[20] ^ 0x41);
                    charTable[33]       = (char)(charTable[0] ^ 0x22);
                    charTable[1]        = (char)(charTable[7] ^ 0x1c);
                    charTable[41]       = (char)(charTable[17] ^ 0x45);
                    charTable[24]       = (char)(charTable[28] ^ 0x4b);
                    charTable[25]       = (char)(charTable[37] ^ 0x52);
                    charTable[9]        = (char)(charTable[36] ^ 0x41);
                    charTable[30]       = (char)(charTable[15] ^ 0x0c);
                    charTable[44]       = (char)(charTable[7] ^ 0x47);
                    charTable[13]       = (char)(charTable[9] ^ 0x41);
                    charTable[43]       = (char)(charTable[26] ^ 0x18);
                    charTable[12]       = (char)(charTable[10] ^ 0x06);
                    charTable[40]       = (char)(charTable[39] ^ 0x04);
                    charTable[4]        = (char)(charTable[38]  ^ 0x00);
                    charTable[16]       = (char)(charTable[5]  ^ 0x1a);
                    charTable[3]        = (char)(charTable[25] ^ 0x48);
                    charTable[8]        = (char)(charTable[28] ^ 0x04);

                    strName1            = new String(charTable).intern();
                    Logger.logDebug(strName1);

                    // No operation is running yet; the cancel is honoured before the next one starts
                    cancelRequested = true;
                }
            }
        }
    }

    /**
     * Finishes a successful run in a fixed order: build the JSON, save the records, log, then call
     * onUafRegistrationComplete. Because records are saved after the JSON is built, a failure
     * while building the response leaves nothing saved.
     */
    protected void completeRegistration() {

        final String response = buildResponseJson();

        // Saved before the listener is told, so the stored records already exist when
        // onUafRegistrationComplete runs.
        saveAllRegistrationRecords();

        // The whole response JSON goes to the debug log.
        Logger.logDebug(response);

        char[] charTable        = new char[25];

        charTable[21]           = (char)(0x2d16 ^ 0x2d3c);
        charTable[16]           = (char)(charTable[21] ^ 0x00);
        charTable[5]            = (char)(charTable[16] ^ 0x00);
        charTable[15]           = (char)(charTable[16] ^ 0x00);
        charTable[8]            = (char)(charTable[21] ^ 0x00);
        charTable[12]           = (char)(charTable[21] ^ 0x00);
        charTable[11]           = (char)(charTable[15] ^ 0x00);
        charTable[4]            = (char)(charTable[16] ^ 0x00);
        charTable[10]           = (char)(charTable[12] ^ 0x00);
        charTable[17]           = (char)(charTable[12] ^ 0x00);
        charTable[14]           = (char)(charTable[8] ^ 0x00);
        charTable[18]           = (char)(charTable[21] ^ 0x00);
        charTable[9]            = (char)(charTable[10] ^ 0x00);
        charTable[2]            = (char)(charTable[12] ^ 0x00);
        charTable[13]           = (char)(charTable[2] ^ 0x00);
        charTable[3]            = (char)(charTable[12] ^ 0x00);
        charTable[7]            = (char)(charTable[5] ^ 0x00);
        charTable[6]            = (char)(charTable[2] ^ 0x00);
        charTable[1]            = (char)(charTable[16] ^ 0x00);
        charTable[24]           = (char)(charTable[1] ^ 0x00);
        charTable[19]           = (char)(charTable[5] ^ 0x00);
        charTable[23]           = (char)(charTable[13] ^ 0x00);
        charTable[20]           = (char)(charTable[10] ^ 0x00);
        charTable[22]           = (char)(charTable[6] ^ 0x00);
        charTable[0]            = (char)(charTable[9] ^ 0x00);

        String strName1         = new String(charTable).intern();

        // The first text is logged again after the second, so the two copies frame the message
        // between them.
        Logger.logDebug(strName1);

        charTable           = new char[25];
        charTable[8]        = (char)(0xffffa845 ^ 0xffffa817);
        charTable[23]       = (char)(charTable[8] ^ 0x06);
        charTable[4]        = (char)(charTable[23] ^ 0x01);
        charTable[0]        = (char)(charTable[4] ^ 0x06);
        charTable[9]        = (char)(charTable[4] ^ 0x10);
        charTable[18]       = (char)(charTable[23] ^ 0x1b);
        charTable[15]       = (char)(charTable[4] ^ 0x07);
        charTable[24]       = (char)(charTable[23] ^ 0x11);
        charTable[2]        = (char)(charTable[18] ^ 0x04);
        charTable[13]       = (char)(charTable[23] ^ 0x00);
        charTable[6]        = (char)(charTable[15] ^ 0x14);
        charTable[17]       = (char)(charTable[8] ^ 0x11);
        charTable[16]       = (char)(charTable[15] ^ 0x72);
        charTable[12]       = (char)(charTable[6] ^ 0x15);
        charTable[5]        = (char)(charTable[16] ^ 0x61);
        charTable[10]       = (char)(charTable[13] ^ 0x13);
        charTable[7]        = (char)(charTable[4] ^ 0x75);
        charTable[3]        = (char)(charTable[12] ^ 0x73);
        charTable[11]       = (char)(charTable[0] ^ 0x1a);
        charTable[19]       = (char)(charTable[8] ^ 0x1f);
        charTable[22]       = (char)(charTable[17] ^ 0x06);
        charTable[21]       = (char)(charTable[16] ^ 0x6c);
        charTable[14]       = (char)(charTable[9] ^ 0x00);
        charTable[1]        = (char)(charTable[23] ^ 0x10);
        charTable[20]       = (char)(charTable[14] ^ 0x15);

        String strName2         = new String(charTable).intern();

        Logger.logDebug(strName2);

        Logger.logDebug(strName1);

        // The JSON built at the start of this method is what the listener receives, unchanged by
        // the saving and logging steps.
        callback.onUafRegistrationComplete(response);
    }

    /**
     * Starts the group the session currently points at, once it has passed two gates. First, an
     * Embedded or ADoS group triggers a one-time data load and re-enters this method once the load
     * succeeds. Then a pending cancel request becomes onError with USER_CANCELLED. Only when
     * neither applies is the group handed to its manager, with this object receiving the result in
     * onAuthenticatorsAvailable or a failure in onError.
     */
    protected void continueRegistration() {

        // Only the current group's type is checked, so the load happens just before the first
        // Embedded or ADoS group and never before groups of other types.
        final AuthenticatorEntry.AuthenticatorType type = session.getCurrentGroup().getManager().getType();

        // Embedded and ADoS authenticators need the data loaded once before they register
        if (!dataLoaded && (type == AuthenticatorEntry.AuthenticatorType.Embedded || type == AuthenticatorEntry.AuthenticatorType.ADoS)) {

            ServiceRegistry.getService().start(session, new ResultCallback() {

                @Override
                public void onResult(final Exception e) {

                    if (e != null) {

                        char[] charTable = new char[49];
                        charTable[26] = (char)(0xffff9a48 ^ 0xffff9a2d);
                        charTable[16] = (char)(charTable[26] ^ 0x45);
                        charTable[35] = (char)(charTable[16] ^ 0x64);
                        charTable[33] = (char)(charTable[16] ^ 0);
                        charTable[32] = (char)(charTable[35] ^ 0x23);
                        charTable[25] = (char)(charTable[32] ^ 9);
                        charTable[39] = (char)(charTable[16] ^ 0x58);
                        charTable[22] = (char)(charTable[39] ^ 0x58);
                        charTable[45] = (char)(charTable[33] ^ 0x4f);
                        charTable[19] = (char)(charTable[45] ^ 6);
                        charTable[15] = (char)(charTable[39] ^ 0x16);
                        charTable[17] = (char)(charTable[22] ^ 0x57);
                        charTable[34] = (char)(charTable[16] ^ 0x73);
                        charTable[38] = (char)(charTable[26] ^ 0);
                        charTable[24] = (char)(charTable[22] ^ 0x45);
                        charTable[7] = (char)(charTable[15] ^ 1);
                        charTable[3] = (char)(charTable[26] ^ 0);
                        charTable[1] = (char)(charTable[3] ^ 0x1d);
                        charTable[18] = (char)(charTable[22] ^ 0x48);
                        charTable[28] = (char)(charTable[45] ^ 0xe);
                        charTable[47] = (char)(charTable[16] ^ 0x53);
                        charTable[48] = (char)(charTable[32] ^ 0x49);
                        charTable[8] = (char)(charTable[48] ^ 0x40);
                        charTable[6] = (char)(charTable[33] ^ 0x49);
                        charTable[13] = (char)(charTable[34] ^ 0x3c);
                        charTable[9] = (char)(charTable[32] ^ 0x47);
                        charTable[43] = (char)(charTable[8] ^ 0x1d);
                        charTable[21] = (char)(charTable[39] ^ 0x1d);
                        charTable[44] = (char)(charTable[25] ^ 7);
                        charTable[29] = (char)(charTable[1] ^ 0xc);
                        charTable[5] = (char)(charTable[32] ^ 0x13);
                        charTable[20] = (char)(charTable[3] ^ 9);
                        charTable[42] = (char)(charTable[39] ^ 0x16);
                        charTable[46] = (char)(charTable[6] ^ 7);
                        charTable[27] = (char)(charTable[17] ^ 5);
                        charTable[31] = (char)(charTable[25] ^ 0);
                        charTable[36] = (char)(charTable[5] ^ 0x3f);
                        charTable[2] = (char)(charTable[35] ^ 0x27);
                        charTable[0] = (char)(charTable[33] ^ 0x65);
                        charTable[23] = (char)(charTable[1] ^ 0x1f);
                        charTable[37] = (char)(charTable[25] ^ 0x4e);
                        charTable[10] = (char)(charTable[45] ^ 0x1b);
                        charTable[12] = (char)(charTable[8] ^ 0x1c);
                        charTable[40] = (char)(charTable[6] ^ 0x1d);
                        charTable[41] = (char)(charTable[20] ^ 9);
                        charTable[4] = (char)(charTable[1] ^ 8);
                        charTable[14] = (char)(charTable[32] ^ 0x10);
                        charTable[30] = (char)(charTable[45] ^ 6);
                        charTable[11] = (char)(charTable[26] ^ 0xd);

                        Logger.logError(new String(charTable).intern());
                        Logger.logError(Logger.getStackTrace(e));
                        // A load failure goes through onError, which notifies the groups reached
                        // so far before failing the listener.
                        onError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);

                    } else {

                        // The flag is set before re-entering, so the second pass skips this branch
                        // and goes on to the cancel check or the register call.
                        dataLoaded = true;
                        continueRegistration();
                    }
                }
            });

        } else if (cancelRequested) {

            // Text for a run ended by a deferred cancel, logged before the error is raised.
            char[] charTable = new char[51];
            charTable[44] = (char)(0x1e44 ^ 0x1e27);
            charTable[1] = (char)(charTable[44] ^ 0x11);
            charTable[37] = (char)(charTable[44] ^ 0xd);
            charTable[24] = (char)(charTable[1] ^ 0x17);
            charTable[13] = (char)(charTable[24] ^ 0xb);
            charTable[11] = (char)(charTable[44] ^ 7);
            charTable[25] = (char)(charTable[1] ^ 3);
            charTable[50] = (char)(charTable[13] ^ 0x40);
            charTable[20] = (char)(charTable[50] ^ 0x4b);
            charTable[47] = (char)(charTable[11] ^ 7);
            charTable[17] = (char)(charTable[47] ^ 2);
            charTable[23] = (char)(charTable[25] ^ 3);
            charTable[30] = (char)(charTable[25] ^ 0x5f);
            charTable[43] = (char)(charTable[20] ^ 0x45);
            charTable[48] = (char)(charTable[11] ^ 1);
            charTable[15] = (char)(charTable[17] ^ 0x41);
            charTable[18] = (char)(charTable[17] ^ 0xf);
            charTable[14] = (char)(charTable[11] ^ 3);
            charTable[40] = (char)(charTable[20] ^ 0x16);
            charTable[26] = (char)(charTable[40] ^ 6);
            charTable[10] = (char)(charTable[50] ^ 0x40);
            charTable[45] = (char)(charTable[23] ^ 0x13);
            charTable[33] = (char)(charTable[11] ^ 1);
            charTable[7] = (char)(charTable[40] ^ 0x53);
            charTable[2] = (char)(charTable[23] ^ 0x1d);
            charTable[42] = (char)(charTable[2] ^ 0x1d);
            charTable[41] = (char)(charTable[50] ^ 0x4b);
            charTable[32] = (char)(charTable[1] ^ 0x20);
            charTable[38] = (char)(charTable[42] ^ 0x52);
            charTable[22] = (char)(charTable[20] ^ 0x45);
            charTable[4] = (char)(charTable[17] ^ 4);
            charTable[49] = (char)(charTable[40] ^ 0x1f);
            charTable[36] = (char)(charTable[17] ^ 0x13);
            charTable[5] = (char)(charTable[23] ^ 1);
            charTable[34] = (char)(charTable[5] ^ 7);
            charTable[0] = (char)(charTable[18] ^ 0x3e);
            charTable[8] = (char)(charTable[5] ^ 3);
            charTable[27] = (char)(charTable[34] ^ 0x11);
            charTable[29] = (char)(charTable[2] ^ 0x1b);
            charTable[31] = (char)(charTable[41] ^ 0x45);
            charTable[46] = (char)(charTable[26] ^ 0x1b);
            charTable[21] = (char)(charTable[15] ^ 0x4c);
            charTable[9] = (char)(charTable[32] ^ 0x37);
            charTable[28] = (char)(charTable[22] ^ 0x53);
            charTable[39] = (char)(charTable[10] ^ 0x1b);
            charTable[3] = (char)(charTable[36] ^ 0x11);
            charTable[16] = (char)(charTable[8] ^ 0x13);
            charTable[35] = (char)(charTable[40] ^ 6);
            charTable[6] = (char)(charTable[34] ^ 7);
            charTable[12] = (char)(charTable[16] ^ 0xa);
            charTable[19] = (char)(charTable[37] ^ 0xd);

            Logger.logDebug(new String(charTable).intern());
            // Routed through onError rather than straight to the listener, so the reached groups
            // also learn of the cancellation.
            onError(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED);

        } else {

            // Set before register is called, marking the group as in progress so that
            // cancelAuthenticationUI cancels the manager's UI instead of deferring.
            operationPending = true;
            // The current group, the session and this callback object are handed to the group's
            // manager; its result comes back through onAuthenticatorsAvailable.
            session.getCurrentGroup().getManager().register(session.getCurrentGroup(), session, this);
        }
    }
}
