/*
 * Initialises the SDK in stages and reports the outcome to one caller-supplied
 * IUafInitialiseCallback. initialise refuses a second run while initTask is set; otherwise it
 * stores the callback, starts a fresh errors list and runs InitTask. InitTask's background step
 * fills the SdkSession (stores, matcher, versions, options, installation id, logging flag), checks
 * the licence and records environment findings in errors. onPostExecute then asks
 * AuthenticatorInitializer to set up authenticators, and on success a worker thread prepares
 * stores, launches embedded operations and either completes at once or starts
 * InitialiseSdkActivity when matching authenticator or client apps are installed. Completion and
 * failure reach the caller on the main looper, while findings that do not stop the run stay
 * readable through hasErrors and getErrors.
 */
package com.qualevik.fido.client.sdk.init;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedOperationFactory;
import com.qualevik.fido.client.sdk.attestation.LocationTracker;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.matching.AuthenticatorMatcher;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.fido.client.sdk.state.TamperDetector;
import com.qualevik.fido.client.sdk.uaf.intent.IntentDiagnostics;
import com.qualevik.sdk.authenticator.AuthenticatorInitializer;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.scottyab.rootbeer.RootBeer;

import app.auth.store.AuthenticatorStore;
import app.crypto2.ProtectedCodec;
import app.crypto2.ProtectedCodecFactory;
import app.database.RecordDatabase;
import app.database.CredentialDatabase;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Class to initialise the SDK.
 * Performs the following tasks:
 * 1) Checks licence/signature data
 * 2) Checks the device environment (root, debugging, emulator)
 * 3) Initialises the authenticators
 * 4) Starts InitialiseSdkActivity when authenticator or client apps are found
 */

public class SdkInitialiser implements IUafClientOperation, IUafInitialiseCallback, AuthenticatorInitialiser {

    /**
     * Non-null from the accepted initialise call until onInitialisationResult or onCancelled
     * clears it, and initialise treats it as the busy flag. It is cleared as soon as the
     * background step returns, so it does not cover the authenticator setup and worker thread that
     * follow.
     */
    private InitTask initTask = null;
    /**
     * The caller's callback, stored only on the accepted path of initialise after requireCallback
     * has passed. onUafInitialiseComplete, onUafInitialiseFailed and the failure branch of
     * onInitialisationResult all forward to this field, not to any later argument.
     */
    private IUafInitialiseCallback callback;
    /**
     * Findings that do not stop initialisation, such as DEVICE_ROOTED or
     * LICENSE_NO_AUTHENTICATORS. The field is null until the first accepted initialise and is
     * replaced by a new list on each accepted call, so hasErrors and getErrors must handle null.
     */
    private List<Error> errors;


    /**
     * Sets no state: callback, errors and initTask all stay at their defaults until initialise is
     * called.
     */
    public SdkInitialiser() {
        super();
    }

    /**
     * Guard used by initialise before any field is written. When callback is null it throws
     * NullPointerException with a fixed message, so a rejected call leaves initTask, callback and
     * errors exactly as they were, and a later call with a real callback can still start a run.
     */
    private void requireCallback(IUafInitialiseCallback callback) {
        if (callback == null) {
            // Each entry is computed by XOR from an entry set on an earlier line, starting from
            // one seed constant. The statements therefore depend on their order, and moving or
            // editing one changes every character derived from it.
            char[] msg = new char[26];
            msg[18] = (char) (0x65c1 ^ 0x65e1);
            msg[7] = (char) (msg[18] ^ 0x49);
            msg[6] = (char) (msg[7] ^ 5);
            msg[2] = (char) (msg[18] ^ 0x49);
            msg[19] = (char) (msg[7] ^ 0);
            msg[0] = (char) (msg[18] ^ 0x49);
            msg[5] = (char) (msg[19] ^ 8);
            msg[22] = (char) (msg[5] ^ 0xf);
            msg[1] = (char) (msg[22] ^ 0);
            msg[16] = (char) (msg[19] ^ 0xa);
            msg[25] = (char) (msg[2] ^ 5);
            msg[3] = (char) (msg[19] ^ 0x1d);
            msg[10] = (char) (msg[25] ^ 0x2f);
            msg[23] = (char) (msg[5] ^ 0x14);
            msg[21] = (char) (msg[22] ^ 0x4e);
            msg[11] = (char) (msg[23] ^ 0x14);
            msg[20] = (char) (msg[10] ^ 0x30);
            msg[24] = (char) (msg[5] ^ 0xd);
            msg[13] = (char) (msg[16] ^ 0xf);
            msg[9] = (char) (msg[2] ^ 0xc);
            msg[4] = (char) (msg[1] ^ 7);
            msg[15] = (char) (msg[5] ^ 0);
            msg[17] = (char) (msg[11] ^ 0xa);
            msg[12] = (char) (msg[0] ^ 5);
            msg[14] = (char) (msg[0] ^ 0xb);
            msg[8] = (char) (msg[6] ^ 0x1f);
            // intern returns the canonical String instance for this text, so repeated failures
            // reuse one object rather than building a new one each time.
            throw new java.lang.NullPointerException(new String(msg).intern());
        }
    }

    /**
     * Reads only the session flag. onUafInitialiseComplete sets it to true and runInitialisation
     * sets it to false when a run begins, so isReady reports false for the whole of a re-run and
     * stays false when any stage fails.
     */
    @Override
    public boolean isReady() {
        return SdkSession.getInstance().isInitialised();
    }

    /**
     * Logs a three-line banner and then takes one of two paths. If a run is already in progress,
     * it reports SDK_INITIALISING to the callback passed in this call, at once and on the caller's
     * thread. Otherwise it checks the callback, stores it, creates InitTask, resets errors and
     * executes the task. The result arrives later through the stored callback on the main thread.
     * AsyncTask.execute has to be invoked on the UI thread, so this method is meant to be called
     * from there.
     */
    @Override
    public void initialise(Bundle options, AuthenticatorResolver authenticatorRequest, IUafInitialiseCallback callback) {
        // Every entry from the second statement on is XORed with 0, so all 24 characters equal
        // line[11] and the string is a single character repeated.
        char[] line = new char[24];
        line[11] = (char) (0xffff9698 ^ 0xffff96b2);
        line[6] = (char) (line[11] ^ 0);
        line[3] = (char) (line[11] ^ 0);
        line[16] = (char) (line[11] ^ 0);
        line[12] = (char) (line[11] ^ 0);
        line[9] = (char) (line[11] ^ 0);
        line[2] = (char) (line[3] ^ 0);
        line[4] = (char) (line[2] ^ 0);
        line[5] = (char) (line[6] ^ 0);
        line[13] = (char) (line[16] ^ 0);
        line[8] = (char) (line[4] ^ 0);
        line[21] = (char) (line[16] ^ 0);
        line[23] = (char) (line[6] ^ 0);
        line[22] = (char) (line[3] ^ 0);
        line[19] = (char) (line[5] ^ 0);
        line[20] = (char) (line[9] ^ 0);
        line[1] = (char) (line[20] ^ 0);
        line[10] = (char) (line[5] ^ 0);
        line[18] = (char) (line[23] ^ 0);
        line[7] = (char) (line[6] ^ 0);
        line[17] = (char) (line[13] ^ 0);
        line[15] = (char) (line[17] ^ 0);
        line[0] = (char) (line[4] ^ 0);
        line[14] = (char) (line[22] ^ 0);
        // Kept in a local so that the same line can be logged both before and after the title.
        String separator = new String(line).intern();
        Logger.logDebug(separator);
        // The title text is built the same way, by chained XOR from one seed entry, and is logged
        // between the two separator lines.
        char[] title = new char[24];
        title[2] = (char) (0xfffff2cf ^ 0xfffff284);
        title[20] = (char) (title[2] ^ 0x1f);
        title[23] = (char) (title[2] ^ 0x1f);
        title[16] = (char) (title[2] ^ 0x18);
        title[12] = (char) (title[16] ^ 0x1a);
        title[13] = (char) (title[12] ^ 8);
        title[0] = (char) (title[13] ^ 0x12);
        title[3] = (char) (title[23] ^ 0x74);
        title[17] = (char) (title[3] ^ 0x65);
        title[21] = (char) (title[17] ^ 4);
        title[15] = (char) (title[21] ^ 8);
        title[11] = (char) (title[21] ^ 0x15);
        title[5] = (char) (title[17] ^ 4);
        title[14] = (char) (title[2] ^ 7);
        title[18] = (char) (title[14] ^ 0x6c);
        title[7] = (char) (title[18] ^ 0);
        title[10] = (char) (title[20] ^ 0x1d);
        title[22] = (char) (title[11] ^ 6);
        title[4] = (char) (title[14] ^ 0x19);
        title[9] = (char) (title[11] ^ 0x1a);
        title[1] = (char) (title[22] ^ 0x16);
        title[8] = (char) (title[7] ^ 0x69);
        title[6] = (char) (title[2] ^ 0xd);
        title[19] = (char) (title[11] ^ 7);
        Logger.logDebug(new String(title).intern());
        Logger.logDebug(separator);
        // A non-null initTask means the previous task has not yet reached onPostExecute or
        // onCancelled, so a second concurrent background step is refused.
        if (initTask != null) {
            // This fixed debug message is logged only on the refused path, just before the failure
            // callback.
            char[] msg = new char[42];
            msg[41] = (char) (0xffffd6ae ^ 0xffffd680);
            msg[25] = (char) (msg[41] ^ 0x40);
            msg[21] = (char) (msg[41] ^ 0xe);
            msg[18] = (char) (msg[21] ^ 0x41);
            msg[2] = (char) (msg[41] ^ 0x47);
            msg[6] = (char) (msg[2] ^ 5);
            msg[10] = (char) (msg[6] ^ 0x4c);
            msg[32] = (char) (msg[2] ^ 6);
            msg[12] = (char) (msg[21] ^ 0x53);
            msg[33] = (char) (msg[32] ^ 0x4f);
            msg[40] = (char) (msg[21] ^ 0x47);
            msg[28] = (char) (msg[6] ^ 0xb);
            msg[15] = (char) (msg[41] ^ 0x4d);
            msg[17] = (char) (msg[10] ^ 0x54);
            msg[39] = (char) (msg[12] ^ 0x1d);
            msg[13] = (char) (msg[2] ^ 0x10);
            msg[24] = (char) (msg[13] ^ 0x17);
            msg[19] = (char) (msg[39] ^ 0x1d);
            msg[14] = (char) (msg[32] ^ 1);
            msg[35] = (char) (msg[32] ^ 0);
            msg[34] = (char) (msg[19] ^ 0x1d);
            msg[11] = (char) (msg[21] ^ 0x41);
            msg[23] = (char) (msg[2] ^ 0x1c);
            msg[1] = (char) (msg[32] ^ 1);
            msg[26] = (char) (msg[1] ^ 7);
            msg[38] = (char) (msg[35] ^ 6);
            msg[7] = (char) (msg[14] ^ 7);
            msg[29] = (char) (msg[23] ^ 0x59);
            msg[3] = (char) (msg[41] ^ 0x5a);
            msg[4] = (char) (msg[25] ^ 7);
            msg[8] = (char) (msg[38] ^ 0x1a);
            msg[16] = (char) (msg[10] ^ 0);
            msg[5] = (char) (msg[41] ^ 0x4f);
            msg[37] = (char) (msg[29] ^ 0x44);
            msg[0] = (char) (msg[33] ^ 0x69);
            msg[9] = (char) (msg[15] ^ 6);
            msg[22] = (char) (msg[40] ^ 0x15);
            msg[30] = (char) (msg[15] ^ 0x43);
            msg[20] = (char) (msg[21] ^ 0x4b);
            msg[36] = (char) (msg[35] ^ 0x1b);
            msg[31] = (char) (msg[10] ^ 0x44);
            msg[27] = (char) (msg[17] ^ 0x1a);
            Logger.logDebug(new String(msg).intern());
            // Unlike every other report in this class, this one is neither posted to the main
            // looper nor sent through the stored field. It calls the argument directly and
            // synchronously, and leaves the running task, the stored callback and errors
            // untouched.
            callback.onUafInitialiseFailed(Error.SDK_INITIALISING.getCode(), Error.SDK_INITIALISING.getMessage());
        } else {
            // This debug message is logged on the accepted path before the callback check, so it
            // appears even when requireCallback then throws.
            char[] msg = new char[35];
            msg[9] = (char) (0xa3d ^ 0xa56);
            msg[28] = (char) (msg[9] ^ 3);
            msg[15] = (char) (msg[28] ^ 0x1a);
            msg[25] = (char) (msg[15] ^ 0x1d);
            msg[33] = (char) (msg[25] ^ 0x41);
            msg[20] = (char) (msg[33] ^ 0x40);
            msg[22] = (char) (msg[20] ^ 0x42);
            msg[17] = (char) (msg[15] ^ 0x1c);
            msg[23] = (char) (msg[17] ^ 0x4e);
            msg[30] = (char) (msg[25] ^ 0xe);
            msg[1] = (char) (msg[20] ^ 0x1d);
            msg[27] = (char) (msg[25] ^ 0xe);
            msg[19] = (char) (msg[20] ^ 7);
            msg[26] = (char) (msg[22] ^ 0xc);
            msg[34] = (char) (msg[28] ^ 0x46);
            msg[21] = (char) (msg[34] ^ 0x49);
            msg[3] = (char) (msg[19] ^ 7);
            msg[16] = (char) (msg[30] ^ 0x14);
            msg[8] = (char) (msg[22] ^ 0x5f);
            msg[0] = (char) (msg[34] ^ 0x6f);
            msg[31] = (char) (msg[30] ^ 5);
            msg[10] = (char) (msg[27] ^ 0x41);
            msg[2] = (char) (msg[17] ^ 0x17);
            msg[6] = (char) (msg[8] ^ 7);
            msg[7] = (char) (msg[27] ^ 0);
            msg[12] = (char) (msg[34] ^ 0x41);
            msg[11] = (char) (msg[20] ^ 0);
            msg[24] = (char) (msg[34] ^ 0x49);
            msg[32] = (char) (msg[11] ^ 0x40);
            msg[14] = (char) (msg[17] ^ 0x4e);
            msg[18] = (char) (msg[20] ^ 0);
            msg[4] = (char) (msg[20] ^ 0xd);
            msg[29] = (char) (msg[27] ^ 4);
            msg[5] = (char) (msg[1] ^ 0x53);
            msg[13] = (char) (msg[3] ^ 0x1a);
            Logger.logDebug(new String(msg).intern());
            // Checked before any assignment, so a null callback aborts the call with no partial
            // state left behind.
            requireCallback(callback);
            // The stored field is what every later result is delivered to, including the results
            // of the worker thread and of the activity path.
            this.callback = callback;
            // The task takes the options and resolver as they are now; runInitialisation copies
            // them into SdkSession, where later stages read them back.
            initTask = new InitTask(options, authenticatorRequest);
            // A new list is created before execute so that the background step can add to it from
            // its first statement. Views returned earlier by getErrors keep wrapping the previous
            // run's list, not this one.
            errors = new ArrayList<>();
            // AsyncTask runs doInBackground on a background thread and then onPostExecute on the
            // main thread with its Error result.
            initTask.execute();
        }
    }

    /**
     * Marks the SDK as initialised and notifies the callback on the main thread.
     */
    @Override
    public void onUafInitialiseComplete() {
        // The flag is set on the calling thread before the callback is posted, so it is already
        // set when the caller's onUafInitialiseComplete runs on the main thread.
        SdkSession.getInstance().setInitialised(true);
        // Like the banner in initialise, every entry here is XORed with 0 from line[23], so the
        // separator is one character repeated, 27 long.
        char[] line = new char[27];
        line[23] = (char) (0xffff97e8 ^ 0xffff97c2);
        line[24] = (char) (line[23] ^ 0);
        line[14] = (char) (line[24] ^ 0);
        line[17] = (char) (line[24] ^ 0);
        line[26] = (char) (line[14] ^ 0);
        line[11] = (char) (line[14] ^ 0);
        line[16] = (char) (line[14] ^ 0);
        line[18] = (char) (line[14] ^ 0);
        line[0] = (char) (line[16] ^ 0);
        line[15] = (char) (line[18] ^ 0);
        line[19] = (char) (line[23] ^ 0);
        line[8] = (char) (line[16] ^ 0);
        line[25] = (char) (line[19] ^ 0);
        line[7] = (char) (line[14] ^ 0);
        line[3] = (char) (line[26] ^ 0);
        line[4] = (char) (line[8] ^ 0);
        line[1] = (char) (line[7] ^ 0);
        line[20] = (char) (line[15] ^ 0);
        line[10] = (char) (line[19] ^ 0);
        line[5] = (char) (line[0] ^ 0);
        line[2] = (char) (line[18] ^ 0);
        line[21] = (char) (line[14] ^ 0);
        line[22] = (char) (line[20] ^ 0);
        line[6] = (char) (line[1] ^ 0);
        line[9] = (char) (line[18] ^ 0);
        line[13] = (char) (line[19] ^ 0);
        line[12] = (char) (line[1] ^ 0);
        String separator = new String(line).intern();
        Logger.logDebug(separator);
        // The completion title is built by the same chained XOR scheme from its own seed and is
        // framed by the separator.
        char[] title = new char[27];
        title[2] = (char) (0x50fa ^ 0x50b1);
        title[9] = (char) (title[2] ^ 5);
        title[7] = (char) (title[9] ^ 0x6e);
        title[3] = (char) (title[9] ^ 0x6e);
        title[5] = (char) (title[2] ^ 0xa);
        title[12] = (char) (title[3] ^ 0x69);
        title[18] = (char) (title[2] ^ 0x6b);
        title[8] = (char) (title[12] ^ 0);
        title[16] = (char) (title[18] ^ 0x73);
        title[20] = (char) (title[5] ^ 0xe);
        title[21] = (char) (title[8] ^ 4);
        title[4] = (char) (title[5] ^ 0x14);
        title[14] = (char) (title[18] ^ 0x6c);
        title[11] = (char) (title[21] ^ 0x19);
        title[0] = (char) (title[2] ^ 0x18);
        title[24] = (char) (title[5] ^ 4);
        title[17] = (char) (title[2] ^ 0xe);
        title[23] = (char) (title[24] ^ 9);
        title[13] = (char) (title[0] ^ 0x12);
        title[6] = (char) (title[16] ^ 0x15);
        title[19] = (char) (title[14] ^ 0xf);
        title[26] = (char) (title[21] ^ 8);
        title[25] = (char) (title[11] ^ 0);
        title[10] = (char) (title[7] ^ 0x69);
        title[15] = (char) (title[6] ^ 0xf);
        title[22] = (char) (title[18] ^ 0x70);
        title[1] = (char) (title[26] ^ 1);
        Logger.logDebug(new String(title).intern());
        Logger.logDebug(separator);
        // Posting to the main looper means the caller's callback runs on the main thread whichever
        // thread called this method. One such caller is the worker thread started after
        // authenticator setup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Inside the Runnable, callback is the enclosing instance's field, read when the
                // Runnable runs rather than when it was posted.
                callback.onUafInitialiseComplete();
            }
        });
    }

    /**
     * Passes an initialisation failure to the callback on the main thread.
     */
    @Override
    public void onUafInitialiseFailed(int errorCode, String errorMessage) {
        // Relays code and message unchanged through the main looper. It neither clears the
        // initialised flag nor touches errors; reportFailure in InitTask reaches the caller
        // through here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUafInitialiseFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * False before the first accepted initialise (errors is null) and false right after each new
     * run starts. It becomes true once any stage adds an entry.
     */
    public boolean hasErrors() {
        return errors != null && errors.size() > 0;
    }

    /**
     * Returns a read-only view, or an empty view when no run has started. The view wraps the live
     * list, so entries that the task or worker thread add afterwards show up through a view
     * obtained earlier in the same run.
     */
    public List<Error> getErrors() {
        return errors == null
                ? Collections.unmodifiableList(new ArrayList<Error>())
                : Collections.unmodifiableList(errors);
    }

    /**
     * A non-static inner class, so it can read and write the enclosing object's errors, callback
     * and initTask directly. Its Error result decides in onInitialisationResult whether
     * authenticator setup starts or the caller gets the failure.
     */
    protected class InitTask extends AsyncTask<Void, Void, Error> {

        /**
         * Copied into SdkSession by runInitialisation. Later stages read the resolver and options
         * back from the session rather than from these fields.
         */
        private final AuthenticatorResolver authenticatorRequest;
        private final Bundle options;

        /**
         * Stores the arguments only; no work starts until AsyncTask calls doInBackground.
         */
        public InitTask(Bundle options, AuthenticatorResolver authenticatorRequest) {
            this.options = options;
            this.authenticatorRequest = authenticatorRequest;
        }

        /**
         * Runs on the AsyncTask background thread. The steps are: clear the initialised flag,
         * install stores and the matcher, record versions and options, ensure the installation id,
         * set logging, verify the licence, then check root, debugging and emulator. It returns
         * NO_ERROR, a licence-denial Error, or UNEXPECTED_ERROR for any Throwable. Environment
         * findings only add to errors and never change the return value.
         */
        private Error runInitialisation(final Void... params) {

            // statuses to track security monitoring
            final int appDebugging = 0;
            // These locals are final and initialised with constants, so they are compile-time
            // constants. That is required for them to appear as case labels in the switch below.
            final int emulatorDetection = 1;
            final int cannotDetect = -1;

            // Starting at cannotDetect means any environment status that matches neither known
            // value ends in the default branch and adds no error.
            int status = cannotDetect;

            try {

                // Cleared first, so isReady reports false for the rest of this run and remains
                // false if a later step returns early or throws.
                SdkSession.getInstance().setInitialised(false);

                /**
                 * Initialise the UAF
                 */
                SdkSession.getInstance().setCredentialStore(new CredentialDatabase(SdkSession.getInstance().getContext()));
                // Both stores must be set before the matcher is built, because the matcher
                // takes the credential store from the session.
                SdkSession.getInstance().setRecordStore(new RecordDatabase(SdkSession.getInstance().getContext()));
                // Reading the credential store back through the session hands the matcher the same
                // instance that was installed just above. The matcher then becomes the session's
                // UAF manager.
                AuthenticatorMatcher au = new AuthenticatorMatcher();
                au.setStore(SdkSession.getInstance().getCredentialStore());
                SdkSession.getInstance().setUafManager(au);

                // Listed newest first and stored as given; SdkSession receives the array itself.
                Version[] supportedVersions = {
                        new Version(1, 1),
                        new Version(1, 0)
                };
                SdkSession.getInstance().setSupportedVersions(supportedVersions);
                // The SDK's own version number is stored separately from the supported-versions
                // list above.
                Version version = new Version(2, 5);
                SdkSession.getInstance().setSdkVersion(version);
                // Storing the options and resolver in the session lets onInitialisationResult and
                // readBooleanFlag read them later without holding a reference to this task.
                SdkSession.getInstance().setInitOptions(options);
                SdkSession.getInstance().setAuthenticator(authenticatorRequest);

                /**
                 * Use the stored installation id, creating one if it does not already exist
                 */
                ensureInstallationId();

                // The registry is configured here, before the logging flag and licence signature
                // are read, because both lookups go through HandlerRegistry.getHandler.
                HandlerRegistry.configure(null);
                SettingsStore store =  HandlerRegistry.getHandler();
                // Fallback text for the logging flag, built by XOR from one seed entry.
                char[] defaultValue = new char[5];
                defaultValue[2] = (char) (0x5fed ^ 0x5f81);
                defaultValue[4] = (char) (defaultValue[2] ^ 9);
                defaultValue[0] = (char) (defaultValue[2] ^ 0xa);
                defaultValue[3] = (char) (defaultValue[0] ^ 0x15);
                defaultValue[1] = (char) (defaultValue[2] ^ 0xd);
                // Boolean.parseBoolean returns true only for the text true, ignoring case, so any
                // other stored or fallback text leaves logging off. Setting it here means every
                // later log call in this run follows the configured setting.
                Logger.setEnabled(Boolean.parseBoolean(store.getExtensionValue(new String(decodeLoggingKey(766079259 + 365214205 - 104)).intern(), new String(defaultValue).intern())));

                /**
                 * Perform any licence verification required
                 */
                String signature = HandlerRegistry.getHandler().getExtensionValue(new String(decodeSdkConfigKey((0x1278fbd0 ^ 0x77458d2e) + 40)).intern(), null);
                // The signature read on the previous line, with null as its fallback, is passed to
                // CharTableDecryptor. Only the code of verifyLicense's result is examined here.
                CharTableDecryptor decryptor = new CharTableDecryptor(SdkSession.getInstance().getContext(), signature);
                Error result = decryptor.verifyLicense();
                // Any code other than NO_ERROR's stops the run at once. Nothing after this point
                // happens: no initializer is stored and no root or environment check runs.
                if (result.getCode() != Error.NO_ERROR.getCode()) {
                    // The denial message is assembled by XOR like the others and becomes the
                    // message of the returned Error, paired with AUTHENTICATOR_ACCESS_DENIED's
                    // code. onInitialisationResult passes both on to the caller.
                    char[] denied = new char[53];
                    denied[27] = (char) (0xffff8832 ^ 0xffff8853);
                    denied[2] = (char) (denied[27] ^ 4);
                    denied[23] = (char) (denied[2] ^ 0xb);
                    denied[42] = (char) (denied[2] ^ 0x45);
                    denied[1] = (char) (denied[27] ^ 9);
                    denied[36] = (char) (denied[23] ^ 0);
                    denied[15] = (char) (denied[42] ^ 0x4f);
                    denied[12] = (char) (denied[1] ^ 0x48);
                    denied[29] = (char) (denied[2] ^ 0xa);
                    denied[17] = (char) (denied[15] ^ 0x4f);
                    denied[45] = (char) (denied[12] ^ 0x54);
                    denied[32] = (char) (denied[36] ^ 2);
                    denied[38] = (char) (denied[17] ^ 0x45);
                    denied[50] = (char) (denied[2] ^ 0xc);
                    denied[52] = (char) (denied[42] ^ 0xe);
                    denied[33] = (char) (denied[15] ^ 6);
                    denied[41] = (char) (denied[1] ^ 0x1b);
                    denied[34] = (char) (denied[36] ^ 0xd);
                    denied[14] = (char) (denied[33] ^ 8);
                    denied[20] = (char) (denied[41] ^ 7);
                    denied[44] = (char) (denied[12] ^ 0x4f);
                    denied[0] = (char) (denied[38] ^ 0x31);
                    denied[40] = (char) (denied[41] ^ 0x1a);
                    denied[49] = (char) (denied[50] ^ 5);
                    denied[43] = (char) (denied[32] ^ 2);
                    denied[3] = (char) (denied[14] ^ 0x41);
                    denied[26] = (char) (denied[40] ^ 0xa);
                    denied[7] = (char) (denied[20] ^ 4);
                    denied[18] = (char) (denied[14] ^ 0);
                    denied[9] = (char) (denied[0] ^ 0x3d);
                    denied[30] = (char) (denied[9] ^ 0x1b);
                    denied[5] = (char) (denied[50] ^ 0x1c);
                    denied[6] = (char) (denied[43] ^ 0x1e);
                    denied[21] = (char) (denied[36] ^ 6);
                    denied[22] = (char) (denied[5] ^ 0x10);
                    denied[37] = (char) (denied[1] ^ 0x1b);
                    denied[10] = (char) (denied[26] ^ 6);
                    denied[19] = (char) (denied[33] ^ 0x1c);
                    denied[35] = (char) (denied[38] ^ 0);
                    denied[39] = (char) (denied[44] ^ 0x4f);
                    denied[46] = (char) (denied[14] ^ 0x41);
                    denied[16] = (char) (denied[18] ^ 0xf);
                    denied[31] = (char) (denied[32] ^ 0x4c);
                    denied[25] = (char) (denied[12] ^ 0x49);
                    denied[48] = (char) (denied[2] ^ 4);
                    denied[51] = (char) (denied[37] ^ 0x17);
                    denied[8] = (char) (denied[35] ^ 9);
                    denied[47] = (char) (denied[35] ^ 0x13);
                    denied[28] = (char) (denied[50] ^ 0x1d);
                    denied[11] = (char) (denied[42] ^ 0x44);
                    denied[13] = (char) (denied[2] ^ 0x21);
                    denied[4] = (char) (denied[45] ^ 7);
                    denied[24] = (char) (denied[45] ^ 0);
                    return new Error(Error.AUTHENTICATOR_ACCESS_DENIED.getCode(), new String(denied).intern());
                }
                // Stored only after verification has passed, so a denied run never places this
                // decryptor in the session.
                SdkSession.getInstance().setInitializer(decryptor);

                // RootBeer performs the root check. A rooted device only adds DEVICE_ROOTED to
                // errors; initialisation carries on.
                if(new RootBeer(SdkSession.getInstance().getContext()).isRooted()) {
                    errors.add(Error.DEVICE_ROOTED);
                }
                // The status is matched the way a switch on a String works: its hashCode selects a
                // candidate, and equals confirms it, because different texts can share a hash. A
                // null status would throw at hashCode and end in the catch below with
                // UNEXPECTED_ERROR.
                String environmentStatus = TamperDetector.getEnvironmentStatus();
                int hashCode = environmentStatus.hashCode();
                if (hashCode == 612456513) {
                    // The first expected status text is built by XOR from its seed entry and
                    // compared in full.
                    char[] debugStatus = new char[8];
                    debugStatus[2] = (char) (0x5402 ^ 0x5460);
                    debugStatus[0] = (char) (debugStatus[2] ^ 0x26);
                    debugStatus[1] = (char) (debugStatus[2] ^ 7);
                    debugStatus[6] = (char) (debugStatus[0] ^ 0x21);
                    debugStatus[4] = (char) (debugStatus[0] ^ 0x23);
                    debugStatus[3] = (char) (debugStatus[4] ^ 0x12);
                    debugStatus[5] = (char) (debugStatus[4] ^ 0);
                    debugStatus[7] = (char) (debugStatus[4] ^ 0x15);
                    // If the hash matches but the text differs, status returns to cannotDetect, so
                    // a hash collision alone never adds an error.
                    status = environmentStatus.equals(new String(debugStatus).intern()) ? appDebugging : cannotDetect;
                } else if (hashCode == 1400837941) {
                    // The second expected status text is built the same way, from a different
                    // seed.
                    char[] emulatorStatus = new char[8];
                    emulatorStatus[0] = (char) (0xffff8743 ^ 0xffff8706);
                    emulatorStatus[2] = (char) (emulatorStatus[0] ^ 0x30);
                    emulatorStatus[3] = (char) (emulatorStatus[0] ^ 0x29);
                    emulatorStatus[6] = (char) (emulatorStatus[0] ^ 0x2a);
                    emulatorStatus[5] = (char) (emulatorStatus[0] ^ 0x31);
                    emulatorStatus[4] = (char) (emulatorStatus[3] ^ 0xd);
                    emulatorStatus[1] = (char) (emulatorStatus[5] ^ 0x19);
                    emulatorStatus[7] = (char) (emulatorStatus[0] ^ 0x37);
                    status = environmentStatus.equals(new String(emulatorStatus).intern()) ? emulatorDetection : cannotDetect;
                } else {
                    status = cannotDetect;
                }
                // Only the two confirmed statuses add an entry: APP_CAN_BE_DEBUGGED for the first
                // and APP_RUNNING_IN_AN_EMULATOR for the second. In both cases the run still
                // returns NO_ERROR.
                switch (status) {
                    case appDebugging:
                        errors.add(Error.APP_CAN_BE_DEBUGGED);
                        break;
                    case emulatorDetection:
                        errors.add(Error.APP_RUNNING_IN_AN_EMULATOR);
                        break;
                    default:
                        break;
                }
            } catch (Throwable exception) {
                // Any Throwable from the steps above is logged with a fixed message and its stack
                // trace and turned into UNEXPECTED_ERROR. Session values set before the failure
                // and entries already added to errors remain in place.
                char[] msg = new char[38];
                msg[29] = (char) (0x6e0e ^ 0x6e6f);
                msg[19] = (char) (msg[29] ^ 0x13);
                msg[16] = (char) (msg[29] ^ 0x41);
                msg[5] = (char) (msg[29] ^ 0x15);
                msg[37] = (char) (msg[5] ^ 0x1a);
                msg[12] = (char) (msg[29] ^ 0x13);
                msg[1] = (char) (msg[29] ^ 0x19);
                msg[18] = (char) (msg[37] ^ 0x1b);
                msg[34] = (char) (msg[1] ^ 0xc);
                msg[26] = (char) (msg[16] ^ 0x49);
                msg[14] = (char) (msg[12] ^ 5);
                msg[27] = (char) (msg[37] ^ 0x1a);
                msg[30] = (char) (msg[14] ^ 0x1b);
                msg[0] = (char) (msg[1] ^ 0x3d);
                msg[25] = (char) (msg[19] ^ 0x1c);
                msg[21] = (char) (msg[14] ^ 0x19);
                msg[17] = (char) (msg[5] ^ 0x10);
                msg[35] = (char) (msg[5] ^ 0x1d);
                msg[6] = (char) (msg[35] ^ 0);
                msg[7] = (char) (msg[30] ^ 3);
                msg[22] = (char) (msg[29] ^ 6);
                msg[23] = (char) (msg[35] ^ 0x49);
                msg[28] = (char) (msg[1] ^ 0x11);
                msg[2] = (char) (msg[6] ^ 0xa);
                msg[13] = (char) (msg[1] ^ 0x17);
                msg[33] = (char) (msg[1] ^ 0x19);
                msg[8] = (char) (msg[2] ^ 0xd);
                msg[4] = (char) (msg[35] ^ 0x19);
                msg[24] = (char) (msg[14] ^ 0x1e);
                msg[11] = (char) (msg[14] ^ 0x1f);
                msg[10] = (char) (msg[30] ^ 0x18);
                msg[36] = (char) (msg[23] ^ 0x4f);
                msg[15] = (char) (msg[28] ^ 7);
                msg[32] = (char) (msg[0] ^ 0x36);
                msg[20] = (char) (msg[21] ^ 7);
                msg[9] = (char) (msg[21] ^ 0x4e);
                msg[31] = (char) (msg[36] ^ 6);
                msg[3] = (char) (msg[18] ^ 0x10);
                Logger.logError(new String(msg).intern());
                Logger.logError(Logger.getStackTrace(exception));
                return Error.UNEXPECTED_ERROR;
            }
            // Reached even when errors holds findings; only licence denial or a thrown Throwable
            // gives a different result.
            return Error.NO_ERROR;
        }

        /**
         * Ensure that the userId has been established, creating one if required
         */
        protected void ensureInstallationId() {
            // Gives the session a user id that stays the same across runs and app restarts for as
            // long as the default shared preferences are kept. On the first run nothing is stored,
            // so a random UUID is created, saved and used. Every later run reads back and reuses
            // that same string.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
            // The preference key is built by chained XOR from one seed entry, so the same text is
            // produced on every call. Reads and writes here therefore hit the same entry.
            char[] idKey = new char[13];
            idKey[10] = (char) (0xffffdc19 ^ 0xffffdc46);
            idKey[6] = (char) (idKey[10] ^ 0);
            idKey[11] = (char) (idKey[10] ^ 0x16);
            idKey[8] = (char) (idKey[11] ^ 0x19);
            idKey[5] = (char) (idKey[8] ^ 0x15);
            idKey[1] = (char) (idKey[6] ^ 0x11);
            idKey[12] = (char) (idKey[6] ^ 0x1b);
            idKey[4] = (char) (idKey[8] ^ 5);
            idKey[9] = (char) (idKey[12] ^ 0x14);
            idKey[3] = (char) (idKey[1] ^ 0x1f);
            idKey[7] = (char) (idKey[5] ^ 4);
            idKey[0] = (char) (idKey[1] ^ 0x1b);
            idKey[2] = (char) (idKey[12] ^ 0xd);
            String key = new String(idKey).intern();
            // null as the default tells "no id yet" apart from any stored value.
            String userId = prefs.getString(key, null);

            if (userId == null) {
                userId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, userId);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so later reads in this process already see the new id.
                editor.apply();
            }
            SdkSession.getInstance().setUserId(userId);
        }

        /**
         * Runs on the main thread through onPostExecute. It clears initTask first, so initialise
         * accepts a new call from this point on. A result code of 0 starts authenticator setup;
         * any other code goes straight to the stored callback with the Error's code and message.
         */
        protected void onInitialisationResult(Error error) {

            initTask = null;

            // Success is tested by comparing the code with 0 directly, rather than with
            // Error.NO_ERROR as runInitialisation does.
            if (error.getCode() == 0) {

                // Uses the context, options and resolver that runInitialisation placed in the
                // session. onSuccess continues the run on a new thread, and onFailure ends it
                // through reportFailure with UNEXPECTED_ERROR.
                AuthenticatorInitializer.getInstance().initializeWithResolver(SdkSession.getInstance().getContext(), SdkSession.getInstance().getInitOptions(), SdkSession.getInstance().getAuthenticator(), new AuthenticatorInitializer.InitCallback() {
                    @Override
                    public void onSuccess() {

                        // This fixed debug message marks that authenticator setup succeeded before
                        // the worker thread starts.
                        char[] msg = new char[42];
                        msg[37] = (char) (0xffffb705 ^ 0xffffb763);
                        msg[25] = (char) (msg[37] ^ 0xf);
                        msg[11] = (char) (msg[37] ^ 9);
                        msg[21] = (char) (msg[37] ^ 0x12);
                        msg[19] = (char) (msg[11] ^ 1);
                        msg[30] = (char) (msg[11] ^ 0x1c);
                        msg[33] = (char) (msg[30] ^ 0x10);
                        msg[6] = (char) (msg[33] ^ 0x17);
                        msg[24] = (char) (msg[11] ^ 3);
                        msg[39] = (char) (msg[19] ^ 2);
                        msg[36] = (char) (msg[39] ^ 0x1f);
                        msg[12] = (char) (msg[36] ^ 1);
                        msg[4] = (char) (msg[21] ^ 0x11);
                        msg[13] = (char) (msg[6] ^ 0x54);
                        msg[35] = (char) (msg[6] ^ 7);
                        msg[0] = (char) (msg[25] ^ 0x28);
                        msg[32] = (char) (msg[30] ^ 0x10);
                        msg[14] = (char) (msg[35] ^ 0x20);
                        msg[15] = (char) (msg[19] ^ 0x2a);
                        msg[2] = (char) (msg[32] ^ 0x17);
                        msg[29] = (char) (msg[2] ^ 0x54);
                        msg[3] = (char) (msg[36] ^ 0x1b);
                        msg[7] = (char) (msg[35] ^ 0x1a);
                        msg[28] = (char) (msg[36] ^ 0x17);
                        msg[40] = (char) (msg[19] ^ 2);
                        msg[5] = (char) (msg[2] ^ 0x1a);
                        msg[27] = (char) (msg[36] ^ 0x16);
                        msg[34] = (char) (msg[30] ^ 0x16);
                        msg[8] = (char) (msg[3] ^ 0xb);
                        msg[17] = (char) (msg[13] ^ 0);
                        msg[18] = (char) (msg[29] ^ 0x49);
                        msg[10] = (char) (msg[30] ^ 7);
                        msg[31] = (char) (msg[27] ^ 0x10);
                        msg[20] = (char) (msg[25] ^ 0);
                        msg[9] = (char) (msg[32] ^ 2);
                        msg[16] = (char) (msg[39] ^ 0x27);
                        msg[41] = (char) (msg[10] ^ 0xd);
                        msg[26] = (char) (msg[35] ^ 9);
                        msg[23] = (char) (msg[13] ^ 0x41);
                        msg[22] = (char) (msg[39] ^ 5);
                        msg[38] = (char) (msg[25] ^ 0x1c);
                        msg[1] = (char) (msg[6] ^ 1);
                        Logger.logDebug(new String(msg).intern());

                        // The remaining store, codec and authenticator work runs on its own
                        // thread. Every outcome from here reaches the caller through
                        // onUafInitialiseComplete or onUafInitialiseFailed, and both post to the
                        // main looper.
                        new Thread(new Runnable() {
                            // Builds a 32-character key. r[20] is the XOR of a constant with
                            // start, and every other entry is derived from it or from a
                            // later-derived entry. The whole key therefore depends on the start
                            // value the caller passes, and the (char) casts keep only the low 16
                            // bits of each result.
                            private char[] decodeAppCheckKey(int start) {
                                char[] r = new char[32];
                                r[20] = (char) (0x5066 ^ start);
                                r[23] = (char) (r[20] ^ 0x17);
                                r[4] = (char) (r[23] ^ 0x12);
                                r[1] = (char) (r[4] ^ 0xb);
                                r[8] = (char) (r[4] ^ 0x4a);
                                r[7] = (char) (r[4] ^ 0xa);
                                r[30] = (char) (r[8] ^ 0x5a);
                                r[24] = (char) (r[8] ^ 0x4b);
                                r[2] = (char) (r[20] ^ 0xc);
                                r[3] = (char) (r[2] ^ 0x43);
                                r[19] = (char) (r[3] ^ 0x60);
                                r[26] = (char) (r[19] ^ 0x22);
                                r[14] = (char) (r[23] ^ 0x11);
                                r[10] = (char) (r[24] ^ 1);
                                r[18] = (char) (r[19] ^ 0x2b);
                                r[0] = (char) (r[20] ^ 2);
                                r[9] = (char) (r[20] ^ 0x12);
                                r[5] = (char) (r[14] ^ 6);
                                r[11] = (char) (r[1] ^ 4);
                                r[13] = (char) (r[0] ^ 0xa);
                                r[25] = (char) (r[13] ^ 0x2a);
                                r[22] = (char) (r[0] ^ 0xa);
                                r[27] = (char) (r[9] ^ 0x1a);
                                r[31] = (char) (r[5] ^ 0x12);
                                r[15] = (char) (r[0] ^ 0xd);
                                r[16] = (char) (r[19] ^ 0x21);
                                r[17] = (char) (r[23] ^ 4);
                                r[29] = (char) (r[24] ^ 0xb);
                                r[6] = (char) (r[11] ^ 4);
                                r[28] = (char) (r[4] ^ 1);
                                r[21] = (char) (r[0] ^ 0x17);
                                r[12] = (char) (r[25] ^ 0x6d);
                                return r;
                            }

                            @Override
                            public void run() {
                                // A single try covers every step. Any Throwable, including one
                                // from the activity search, ends the run through reportFailure
                                // instead of escaping the thread.
                                try {
                                    // The record store is opened and the credential store
                                    // loaded before the codec and authenticator steps that follow.
                                    SdkSession.getInstance().getRecordStore().isReady();
                                    SdkSession.getInstance().getCredentialStore().isEmpty();

                                    // The codec is created for the session context and released
                                    // again only when isReady reports true; this method keeps no
                                    // reference to it.
                                    ProtectedCodec codec = ProtectedCodecFactory.createProtectedCodec(SdkSession.getInstance().getContext());
                                    if(codec.isReady())
                                    {
                                        codec.release();
                                    }

                                    // Clearing before EmbeddedOperationFactory.launch means the
                                    // entry check below sees nothing left over from an earlier
                                    // run.
                                    AuthenticatorStore.getInstance().clear();
                                    EmbeddedOperationFactory.launch();
                                    // Location updates start only when readBooleanFlag finds the
                                    // option text parsing as true; an absent option gives false.
                                    if (readBooleanFlag()) {
                                        LocationTracker.getInstance().startUpdates(SdkSession.getInstance().getContext(), null);
                                    }
                                    // The null check comes first so that length is read only on a
                                    // non-null array. No entries adds LICENSE_NO_AUTHENTICATORS,
                                    // but the run still goes on to complete.
                                    if ((AuthenticatorStore.getInstance().getAllEntries() == null)
                                            || (AuthenticatorStore.getInstance().getAllEntries().length == 0)) {
                                        errors.add(Error.LICENSE_NO_AUTHENTICATORS);
                                    }

                                    // Fallback text for the flag read below, built by XOR; as with
                                    // the logging flag, only text that parseBoolean accepts as
                                    // true enables it.
                                    char[] defaultValue = new char[5];
                                    defaultValue[3] = (char) (0x5a08 ^ 0x5a7b);
                                    defaultValue[1] = (char) (defaultValue[3] ^ 0x12);
                                    defaultValue[4] = (char) (defaultValue[1] ^ 4);
                                    defaultValue[0] = (char) (defaultValue[3] ^ 0x15);
                                    defaultValue[2] = (char) (defaultValue[0] ^ 0xa);
                                    // When this flag is true, the run completes at once and no app
                                    // search is done. When it is false, installed authenticator
                                    // and client apps are looked up and may lead to
                                    // InitialiseSdkActivity.
                                    if (Boolean.parseBoolean(HandlerRegistry.getHandler().getExtensionValue(new String(decodeAppCheckKey(874741031 - 454110451 - 45)).intern(), new String(defaultValue).intern()))) {
                                        // A fixed debug message is logged on the direct-completion
                                        // path.
                                        char[] enabledMsg = new char[21];
                                        enabledMsg[12] = (char) (0xffffeef7 ^ 0xffffee92);
                                        enabledMsg[3] = (char) (enabledMsg[12] ^ 0xa);
                                        enabledMsg[6] = (char) (enabledMsg[12] ^ 0x45);
                                        enabledMsg[17] = (char) (enabledMsg[3] ^ 0xa);
                                        enabledMsg[8] = (char) (enabledMsg[3] ^ 0xe);
                                        enabledMsg[13] = (char) (enabledMsg[3] ^ 0x4f);
                                        enabledMsg[4] = (char) (enabledMsg[6] ^ 0x52);
                                        enabledMsg[16] = (char) (enabledMsg[17] ^ 0xc);
                                        enabledMsg[10] = (char) (enabledMsg[4] ^ 0x1b);
                                        enabledMsg[19] = (char) (enabledMsg[3] ^ 0x1b);
                                        enabledMsg[5] = (char) (enabledMsg[19] ^ 0x11);
                                        enabledMsg[1] = (char) (enabledMsg[16] ^ 0xe);
                                        enabledMsg[20] = (char) (enabledMsg[16] ^ 0x1a);
                                        enabledMsg[9] = (char) (enabledMsg[8] ^ 0x15);
                                        enabledMsg[15] = (char) (enabledMsg[12] ^ 9);
                                        enabledMsg[11] = (char) (enabledMsg[6] ^ 0x56);
                                        enabledMsg[14] = (char) (enabledMsg[8] ^ 2);
                                        enabledMsg[2] = (char) (enabledMsg[10] ^ 7);
                                        enabledMsg[0] = (char) (enabledMsg[4] ^ 0x3b);
                                        enabledMsg[7] = (char) (enabledMsg[0] ^ 0x27);
                                        enabledMsg[18] = (char) (enabledMsg[1] ^ 9);
                                        Logger.logDebug(new String(enabledMsg).intern());
                                        // Called on this worker thread; onUafInitialiseComplete
                                        // sets the session flag here and posts the caller's
                                        // callback to the main thread.
                                        onUafInitialiseComplete();
                                    } else {
                                        // A fixed debug message is logged before the app searches
                                        // start.
                                        char[] checkMsg = new char[23];
                                        checkMsg[4] = (char) (0x47e ^ 0x411);
                                        checkMsg[8] = (char) (checkMsg[4] ^ 0x4f);
                                        checkMsg[10] = (char) (checkMsg[8] ^ 0x41);
                                        checkMsg[9] = (char) (checkMsg[10] ^ 0xf);
                                        checkMsg[5] = (char) (checkMsg[10] ^ 0x17);
                                        checkMsg[0] = (char) (checkMsg[10] ^ 0x25);
                                        checkMsg[19] = (char) (checkMsg[4] ^ 0xa);
                                        checkMsg[21] = (char) (checkMsg[10] ^ 0x15);
                                        checkMsg[2] = (char) (checkMsg[9] ^ 0x1d);
                                        checkMsg[1] = (char) (checkMsg[10] ^ 8);
                                        checkMsg[3] = (char) (checkMsg[5] ^ 0x15);
                                        checkMsg[16] = (char) (checkMsg[5] ^ 0x15);
                                        checkMsg[15] = (char) (checkMsg[21] ^ 0x54);
                                        checkMsg[18] = (char) (checkMsg[0] ^ 0x2d);
                                        checkMsg[13] = (char) (checkMsg[2] ^ 5);
                                        checkMsg[11] = (char) (checkMsg[1] ^ 0x1d);
                                        checkMsg[6] = (char) (checkMsg[1] ^ 0xc);
                                        checkMsg[22] = (char) (checkMsg[16] ^ 0x10);
                                        checkMsg[7] = (char) (checkMsg[9] ^ 0x1c);
                                        checkMsg[14] = (char) (checkMsg[16] ^ 6);
                                        checkMsg[20] = (char) (checkMsg[3] ^ 0xd);
                                        checkMsg[12] = (char) (checkMsg[1] ^ 0);
                                        checkMsg[17] = (char) (checkMsg[1] ^ 5);
                                        Logger.logDebug(new String(checkMsg).intern());
                                        // Both searches run on this worker thread. Each returns an
                                        // array made by toArray, so length can be read without a
                                        // null check.
                                        ResolveInfo[] authlist = findAuthenticatorApps();
                                        ResolveInfo[] clientlist = findClientApps();
                                        // Any match in either list starts the activity, and no
                                        // match completes the run directly. For example, no
                                        // authenticators and two client apps start the activity
                                        // with only the client array attached.
                                        if (authlist.length > 0 || clientlist.length > 0) {
                                            // The intent is built and the activity started from a
                                            // Runnable posted to the main looper.
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This object is registered before the activity
                                                    // starts, so the notifier already holds it when
                                                    // InitialiseSdkActivity runs. It implements
                                                    // IUafInitialiseCallback, and its methods post to
                                                    // the caller on the main thread.
                                                    UafInitialiseNotifier.getInstance().setCallback(SdkInitialiser.this);
                                                    // The session context need not be an Activity, and
                                                    // starting an activity from a non-Activity context
                                                    // requires FLAG_ACTIVITY_NEW_TASK.
                                                    Intent intent = new Intent(SdkSession.getInstance().getContext(), InitialiseSdkActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // Each array is attached only when non-empty, so the
                                                    // activity sees a missing extra rather than an empty
                                                    // array. ResolveInfo is Parcelable, which selects
                                                    // the Parcelable[] overload of putExtra.
                                                    if (authlist.length > 0) {
                                                        // The extra name for the authenticator array is
                                                        // built by chained XOR from its seed entry.
                                                        char[] authKey = new char[7];
                                                        authKey[2] = (char) (0xffffacb1 ^ 0xffffacdc);
                                                        authKey[6] = (char) (authKey[2] ^ 0x19);
                                                        authKey[1] = (char) (authKey[2] ^ 0x1e);
                                                        authKey[4] = (char) (authKey[6] ^ 0x1d);
                                                        authKey[5] = (char) (authKey[4] ^ 0x1a);
                                                        authKey[0] = (char) (authKey[5] ^ 0x12);
                                                        authKey[3] = (char) (authKey[5] ^ 0x3f);
                                                        intent.putExtra(new String(authKey).intern(), authlist);
                                                    }
                                                    if (clientlist.length > 0) {
                                                        // The extra name for the client array is built the
                                                        // same way, from a different seed.
                                                        char[] clientKey = new char[10];
                                                        clientKey[3] = (char) (0xbb2 ^ 0xbd7);
                                                        clientKey[6] = (char) (clientKey[3] ^ 0x29);
                                                        clientKey[9] = (char) (clientKey[3] ^ 0x11);
                                                        clientKey[1] = (char) (clientKey[6] ^ 0x20);
                                                        clientKey[4] = (char) (clientKey[6] ^ 0x22);
                                                        clientKey[2] = (char) (clientKey[9] ^ 0x1d);
                                                        clientKey[0] = (char) (clientKey[2] ^ 0xa);
                                                        clientKey[7] = (char) (clientKey[4] ^ 7);
                                                        clientKey[8] = (char) (clientKey[3] ^ 0x16);
                                                        clientKey[5] = (char) (clientKey[2] ^ 0x1d);
                                                        intent.putExtra(new String(clientKey).intern(), clientlist);
                                                    }
                                                    // Started through the session context. The run's
                                                    // outcome is then left to whatever reaches this
                                                    // object through the notifier.
                                                    SdkSession.getInstance().getContext().startActivity(intent);
                                                }
                                            });
                                        } else {
                                            // No authenticator or client apps were found, so
                                            // completion is reported directly from the worker
                                            // thread.
                                            onUafInitialiseComplete();
                                        }
                                    }
                                } catch (Throwable exception) {
                                // Turns any Throwable into UNEXPECTED_ERROR, delivered on the main
                                // thread, after logging its stack trace.
                                reportFailure(exception);
                                }
                            }
                        }).start();
                    }

                    // A failure of authenticator setup ends the run the same way as a Throwable on
                    // the worker thread, with UNEXPECTED_ERROR and reportFailure's message.
                    @Override
                    public void onFailure(Throwable throwable) {
                        reportFailure(throwable);
                    }
                });
            } else {
                // The code and message come from runInitialisation's Error; for a licence denial
                // that is AUTHENTICATOR_ACCESS_DENIED's code with the message built there. This
                // already runs on the main thread, so the call is direct.
                callback.onUafInitialiseFailed(error.getCode(),error.getMessage());
            }
        }

        /**
         * Finds activities that answer a fixed action and MIME type, then applies the whitelist
         * read from the settings store. With no whitelist, every match is kept. An empty whitelist
         * keeps none and logs a warning. A non-empty one keeps only matches whose package name
         * equals a trimmed entry. The result is logged and returned as an array.
         */
        private ResolveInfo[] findClientApps() {
            // Discover present client apps
            Intent intent = new Intent();
            // The action string comes from decodeClientAction. Its start value is a constant
            // expression, and changing it changes every character of the action.
            intent.setAction(new String(decodeClientAction(91 - 128759483 ^ 0xef9b56e7)).intern());
            // The MIME type is built by chained XOR from type[21], and setType stores it on the
            // intent as the type to match.
            char[] type = new char[32];
            type[21] = (char) (0x7325 ^ 0x7346);
            type[24] = (char) (type[21] ^ 6);
            type[31] = (char) (type[21] ^ 0xd);
            type[6] = (char) (type[31] ^ 0xf);
            type[10] = (char) (type[21] ^ 0xd);
            type[7] = (char) (type[31] ^ 0x1a);
            type[14] = (char) (type[6] ^ 5);
            type[28] = (char) (type[21] ^ 9);
            type[26] = (char) (type[14] ^ 0x10);
            type[20] = (char) (type[31] ^ 0x31);
            type[8] = (char) (type[26] ^ 0x1d);
            type[13] = (char) (type[28] ^ 3);
            type[4] = (char) (type[10] ^ 7);
            type[1] = (char) (type[7] ^ 4);
            type[12] = (char) (type[7] ^ 0x12);
            type[18] = (char) (type[6] ^ 0);
            type[19] = (char) (type[8] ^ 0xf);
            type[3] = (char) (type[18] ^ 0xd);
            type[23] = (char) (type[1] ^ 0x19);
            type[29] = (char) (type[4] ^ 0x1a);
            type[11] = (char) (type[20] ^ 0x70);
            type[25] = (char) (type[23] ^ 7);
            type[17] = (char) (type[7] ^ 1);
            type[9] = (char) (type[26] ^ 0x1b);
            type[30] = (char) (type[4] ^ 6);
            type[27] = (char) (type[31] ^ 0x45);
            type[0] = (char) (type[23] ^ 8);
            type[5] = (char) (type[7] ^ 0x17);
            type[15] = (char) (type[26] ^ 0x1b);
            type[2] = (char) (type[19] ^ 0x16);
            type[22] = (char) (type[20] ^ 0x33);
            type[16] = (char) (type[11] ^ 1);
            intent.setType(new String(type).intern());

            PackageManager pm = SdkSession.getInstance().getContext().getPackageManager();
            // A flags value of 0 leaves out MATCH_DEFAULT_ONLY, so activities whose filters lack
            // CATEGORY_DEFAULT are also returned.
            List<ResolveInfo> clientlist = pm.queryIntentActivities(intent, 0);

            // null is passed as the fallback, so a missing whitelist (null) can be told apart from
            // an empty one ("").
            String white = HandlerRegistry.getHandler().getExtensionValue(new String(decodeClientWhitelistKey((0x280bda6a ^ 0x90fa3c0) - 25)).intern(), null);
            // Without a whitelist all found client apps are kept
            if (white != null) {
                // A fixed debug message is logged whenever a whitelist value is present.
                char[] listMsg = new char[24];
                listMsg[12] = (char) (0x33ba ^ 0x33ce);
                listMsg[13] = (char) (listMsg[12] ^ 0x11);
                listMsg[11] = (char) (listMsg[12] ^ 4);
                listMsg[5] = (char) (listMsg[12] ^ 6);
                listMsg[8] = (char) (listMsg[11] ^ 0x13);
                listMsg[16] = (char) (listMsg[11] ^ 0x13);
                listMsg[1] = (char) (listMsg[5] ^ 0x1b);
                listMsg[7] = (char) (listMsg[5] ^ 0x13);
                listMsg[15] = (char) (listMsg[7] ^ 0x41);
                listMsg[14] = (char) (listMsg[5] ^ 0x16);
                listMsg[10] = (char) (listMsg[16] ^ 6);
                listMsg[3] = (char) (listMsg[12] ^ 0);
                listMsg[4] = (char) (listMsg[10] ^ 0);
                listMsg[19] = (char) (listMsg[11] ^ 0x15);
                listMsg[9] = (char) (listMsg[5] ^ 0x11);
                listMsg[18] = (char) (listMsg[8] ^ 0xa);
                listMsg[6] = (char) (listMsg[15] ^ 0);
                listMsg[22] = (char) (listMsg[8] ^ 0x10);
                listMsg[20] = (char) (listMsg[6] ^ 0x4e);
                listMsg[2] = (char) (listMsg[8] ^ 0xf);
                listMsg[23] = (char) (listMsg[15] ^ 0xe);
                listMsg[0] = (char) (listMsg[19] ^ 0x23);
                listMsg[21] = (char) (listMsg[0] ^ 0x32);
                listMsg[17] = (char) (listMsg[7] ^ 0xd);
                Logger.logDebug(new String(listMsg).intern());

                // Collects the client apps that pass the whitelist; it replaces clientlist after
                // filtering.
                List<ResolveInfo> authpool = new ArrayList<>();
                // With a defined whitelist only the listed packages are kept
                if (white.length() > 0) {
                    // split treats its argument as a regular expression and drops trailing empty
                    // strings. A whitelist made only of separators therefore gives an empty array,
                    // which the length check below handles.
                    char[] separator = {(char) (0xffff9243 ^ 0xffff926f)};
                    String[] wSplit = white.split(new String(separator).intern());
                    if (wSplit.length > 0) {
                        if (clientlist != null) {
                            for (ResolveInfo client : clientlist) {
                                for (String w : wSplit) {
                                    // The comparison is exact and case-sensitive after trimming
                                    // the entry. An entry with spaces around a package name
                                    // matches, but one with a different letter case does not.
                                    if (w.trim().equals(client.activityInfo.packageName)) {
                                        //matches!
                                        char[] matchMsg = new char[37];
                                        matchMsg[31] = (char) (0xffffe2ed ^ 0xffffe286);
                                        matchMsg[7] = (char) (matchMsg[31] ^ 8);
                                        matchMsg[16] = (char) (matchMsg[31] ^ 0x1f);
                                        matchMsg[20] = (char) (matchMsg[7] ^ 0x17);
                                        matchMsg[29] = (char) (matchMsg[16] ^ 0x15);
                                        matchMsg[30] = (char) (matchMsg[29] ^ 2);
                                        matchMsg[25] = (char) (matchMsg[30] ^ 0x17);
                                        matchMsg[4] = (char) (matchMsg[30] ^ 0x13);
                                        matchMsg[28] = (char) (matchMsg[16] ^ 4);
                                        matchMsg[27] = (char) (matchMsg[29] ^ 0x41);
                                        matchMsg[1] = (char) (matchMsg[29] ^ 2);
                                        matchMsg[33] = (char) (matchMsg[27] ^ 0x47);
                                        matchMsg[18] = (char) (matchMsg[4] ^ 6);
                                        matchMsg[21] = (char) (matchMsg[16] ^ 0xd);
                                        matchMsg[26] = (char) (matchMsg[27] ^ 0x48);
                                        matchMsg[13] = (char) (matchMsg[4] ^ 0x50);
                                        matchMsg[34] = (char) (matchMsg[25] ^ 0x11);
                                        matchMsg[3] = (char) (matchMsg[26] ^ 0xd);
                                        matchMsg[24] = (char) (matchMsg[26] ^ 1);
                                        matchMsg[5] = (char) (matchMsg[18] ^ 2);
                                        matchMsg[32] = (char) (matchMsg[20] ^ 0x15);
                                        matchMsg[12] = (char) (matchMsg[3] ^ 0x11);
                                        matchMsg[17] = (char) (matchMsg[32] ^ 8);
                                        matchMsg[11] = (char) (matchMsg[24] ^ 7);
                                        matchMsg[10] = (char) (matchMsg[12] ^ 0x11);
                                        matchMsg[6] = (char) (matchMsg[5] ^ 0x54);
                                        matchMsg[2] = (char) (matchMsg[32] ^ 2);
                                        matchMsg[36] = (char) (matchMsg[29] ^ 0x41);
                                        matchMsg[35] = (char) (matchMsg[5] ^ 0x4e);
                                        matchMsg[22] = (char) (matchMsg[12] ^ 0x54);
                                        matchMsg[9] = (char) (matchMsg[25] ^ 0x1d);
                                        matchMsg[0] = (char) (matchMsg[27] ^ 0x61);
                                        matchMsg[14] = (char) (matchMsg[20] ^ 0x15);
                                        matchMsg[19] = (char) (matchMsg[20] ^ 0x1d);
                                        matchMsg[8] = (char) (matchMsg[17] ^ 5);
                                        matchMsg[23] = (char) (matchMsg[24] ^ 0x1e);
                                        matchMsg[15] = (char) (matchMsg[35] ^ 0x59);
                                        // The debug line is a fixed prefix followed by the matched
                                        // package name.
                                        Logger.logDebug(new String(matchMsg).intern() + client.activityInfo.packageName);
                                        authpool.add(client);
                                        // Stops scanning entries for this activity, so a package
                                        // listed twice is added once. A package with two matching
                                        // activities still adds both, since each ResolveInfo is
                                        // checked separately.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty whitelist keeps no client apps
                    char[] warnMsg = new char[69];
                    // The warning for an empty whitelist is built by the same XOR scheme; the
                    // filtered list stays empty on this path.
                    warnMsg[57] = (char) (0xffffa351 ^ 0xffffa371);
                    warnMsg[67] = (char) (warnMsg[57] ^ 0x44);
                    warnMsg[22] = (char) (warnMsg[67] ^ 0x44);
                    warnMsg[44] = (char) (warnMsg[67] ^ 0x44);
                    warnMsg[52] = (char) (warnMsg[22] ^ 0);
                    warnMsg[19] = (char) (warnMsg[44] ^ 0x4e);
                    warnMsg[35] = (char) (warnMsg[67] ^ 0);
                    warnMsg[7] = (char) (warnMsg[22] ^ 0x43);
                    warnMsg[6] = (char) (warnMsg[44] ^ 0x41);
                    warnMsg[4] = (char) (warnMsg[57] ^ 0x59);
                    warnMsg[11] = (char) (warnMsg[35] ^ 0x10);
                    warnMsg[53] = (char) (warnMsg[11] ^ 3);
                    warnMsg[50] = (char) (warnMsg[11] ^ 0);
                    warnMsg[27] = (char) (warnMsg[35] ^ 0x44);
                    warnMsg[25] = (char) (warnMsg[44] ^ 0x53);
                    warnMsg[18] = (char) (warnMsg[22] ^ 0x45);
                    warnMsg[29] = (char) (warnMsg[52] ^ 0x55);
                    warnMsg[41] = (char) (warnMsg[6] ^ 8);
                    warnMsg[36] = (char) (warnMsg[53] ^ 0x59);
                    warnMsg[48] = (char) (warnMsg[41] ^ 0xc);
                    warnMsg[13] = (char) (warnMsg[25] ^ 0x17);
                    warnMsg[33] = (char) (warnMsg[4] ^ 0x10);
                    warnMsg[28] = (char) (warnMsg[25] ^ 0);
                    warnMsg[2] = (char) (warnMsg[52] ^ 0x50);
                    warnMsg[63] = (char) (warnMsg[67] ^ 0xa);
                    warnMsg[56] = (char) (warnMsg[11] ^ 0x18);
                    warnMsg[8] = (char) (warnMsg[7] ^ 0);
                    warnMsg[20] = (char) (warnMsg[35] ^ 0x10);
                    warnMsg[37] = (char) (warnMsg[13] ^ 0x44);
                    warnMsg[24] = (char) (warnMsg[67] ^ 0xd);
                    warnMsg[38] = (char) (warnMsg[44] ^ 0x6e);
                    warnMsg[31] = (char) (warnMsg[67] ^ 0x14);
                    warnMsg[65] = (char) (warnMsg[36] ^ 0x5c);
                    warnMsg[23] = (char) (warnMsg[33] ^ 5);
                    warnMsg[46] = (char) (warnMsg[63] ^ 2);
                    warnMsg[64] = (char) (warnMsg[53] ^ 0x18);
                    warnMsg[15] = (char) (warnMsg[37] ^ 0x43);
                    warnMsg[51] = (char) (warnMsg[46] ^ 0x1f);
                    warnMsg[10] = (char) (warnMsg[56] ^ 0x1c);
                    warnMsg[40] = (char) (warnMsg[22] ^ 0x54);
                    warnMsg[30] = (char) (warnMsg[38] ^ 0x3e);
                    warnMsg[66] = (char) (warnMsg[23] ^ 9);
                    warnMsg[34] = (char) (warnMsg[13] ^ 1);
                    warnMsg[42] = (char) (warnMsg[36] ^ 0x58);
                    warnMsg[9] = (char) (warnMsg[66] ^ 0);
                    warnMsg[54] = (char) (warnMsg[4] ^ 0x10);
                    warnMsg[21] = (char) (warnMsg[66] ^ 0x16);
                    warnMsg[39] = (char) (warnMsg[28] ^ 0x12);
                    warnMsg[55] = (char) (warnMsg[56] ^ 0);
                    warnMsg[32] = (char) (warnMsg[18] ^ 9);
                    warnMsg[47] = (char) (warnMsg[9] ^ 0xc);
                    warnMsg[60] = (char) (warnMsg[40] ^ 0x54);
                    warnMsg[43] = (char) (warnMsg[65] ^ 0x17);
                    warnMsg[17] = (char) (warnMsg[44] ^ 0x49);
                    warnMsg[14] = (char) (warnMsg[38] ^ 0x6e);
                    warnMsg[61] = (char) (warnMsg[32] ^ 5);
                    warnMsg[3] = (char) (warnMsg[30] ^ 4);
                    warnMsg[16] = (char) (warnMsg[21] ^ 0x1f);
                    warnMsg[1] = (char) (warnMsg[10] ^ 0x1d);
                    warnMsg[68] = (char) (warnMsg[19] ^ 0x40);
                    warnMsg[5] = (char) (warnMsg[10] ^ 0x50);
                    warnMsg[59] = (char) (warnMsg[27] ^ 0x45);
                    warnMsg[26] = (char) (warnMsg[23] ^ 0x18);
                    warnMsg[62] = (char) (warnMsg[18] ^ 2);
                    warnMsg[12] = (char) (warnMsg[67] ^ 1);
                    warnMsg[49] = (char) (warnMsg[59] ^ 0xb);
                    warnMsg[45] = (char) (warnMsg[26] ^ 0x17);
                    warnMsg[0] = (char) (warnMsg[41] ^ 0x2c);
                    warnMsg[58] = (char) (warnMsg[24] ^ 0xb);
                    Logger.logWarn(new String(warnMsg).intern());
                }
                // The query result is replaced only when a whitelist exists; with a null whitelist
                // the unfiltered query result is kept.
                clientlist = authpool;
            }
            // The final list is logged after filtering, so the log shows what the caller will
            // actually receive.
            IntentDiagnostics.logResolveInfoList(clientlist);
            // The array is sized to the list, so toArray fills it in place and no second array is
            // allocated.
            return clientlist.toArray(new ResolveInfo[clientlist.size()]);
        }

        /**
         * Mirrors findClientApps with its own action, MIME type and whitelist key. No whitelist
         * keeps every match, an empty whitelist keeps none with a warning, and a non-empty one
         * keeps activities whose package equals a trimmed entry.
         */
        private ResolveInfo[] findAuthenticatorApps() {

            // Discover present Authenticators
            Intent intent = new Intent();
            // The action string comes from decodeAuthenticatorAction, called with a fixed constant
            // expression as start.
            intent.setAction(new String(decodeAuthenticatorAction((0x489b1331 ^ 0x67f41c68) - 18)).intern());
            // The 29-character MIME type is built by chained XOR from type[2] and set on the
            // intent below.
            char[] type = new char[29];
            type[2] = (char) (0x6bbf ^ 0x6bcf);
            type[18] = (char) (type[2] ^ 0x11);
            type[11] = (char) (type[18] ^ 0x4e);
            type[12] = (char) (type[11] ^ 0x49);
            type[9] = (char) (type[18] ^ 0xe);
            type[26] = (char) (type[12] ^ 0x15);
            type[21] = (char) (type[12] ^ 7);
            type[8] = (char) (type[11] ^ 0x46);
            type[14] = (char) (type[18] ^ 5);
            type[22] = (char) (type[11] ^ 0x5c);
            type[19] = (char) (type[21] ^ 7);
            type[4] = (char) (type[18] ^ 8);
            type[7] = (char) (type[11] ^ 0x5b);
            type[27] = (char) (type[18] ^ 0xe);
            type[28] = (char) (type[9] ^ 1);
            type[23] = (char) (type[2] ^ 0x1d);
            type[20] = (char) (type[19] ^ 0x39);
            type[15] = (char) (type[12] ^ 9);
            type[0] = (char) (type[9] ^ 0xe);
            type[6] = (char) (type[26] ^ 0x12);
            type[10] = (char) (type[18] ^ 0xf);
            type[5] = (char) (type[26] ^ 0x10);
            type[17] = (char) (type[9] ^ 0x1a);
            type[1] = (char) (type[20] ^ 0x2f);
            type[3] = (char) (type[7] ^ 0x18);
            type[24] = (char) (type[11] ^ 4);
            type[13] = (char) (type[21] ^ 8);
            type[25] = (char) (type[7] ^ 0x1e);
            type[16] = (char) (type[0] ^ 0x4f);
            intent.setType(new String(type).intern());


            PackageManager pm = SdkSession.getInstance().getContext().getPackageManager();
            // As in the client search, flags 0 also returns activities without CATEGORY_DEFAULT in
            // their filters.
            List<ResolveInfo> authlist = pm.queryIntentActivities(intent, 0);

            // null is again the fallback, keeping a missing whitelist distinct from an empty one.
            String white = HandlerRegistry.getHandler().getExtensionValue(new String(decodeAuthenticatorWhitelistKey(1058769684 + 153169420 + 70)).intern(), null);
            // Without a whitelist all found authenticator apps are kept
            if (white != null) {
                // A fixed debug message is logged whenever an authenticator whitelist value is
                // present.
                char[] listMsg = new char[21];
                listMsg[4] = (char) (0x6aaf ^ 0x6aca);
                listMsg[11] = (char) (listMsg[4] ^ 0x15);
                listMsg[16] = (char) (listMsg[11] ^ 0x31);
                listMsg[20] = (char) (listMsg[11] ^ 0x5e);
                listMsg[19] = (char) (listMsg[11] ^ 3);
                listMsg[0] = (char) (listMsg[19] ^ 0x35);
                listMsg[10] = (char) (listMsg[20] ^ 0x4b);
                listMsg[14] = (char) (listMsg[20] ^ 0x4a);
                listMsg[3] = (char) (listMsg[16] ^ 0x35);
                listMsg[1] = (char) (listMsg[11] ^ 0x19);
                listMsg[5] = (char) (listMsg[4] ^ 0x17);
                listMsg[12] = (char) (listMsg[14] ^ 0x10);
                listMsg[8] = (char) (listMsg[0] ^ 0x25);
                listMsg[9] = (char) (listMsg[14] ^ 7);
                listMsg[7] = (char) (listMsg[20] ^ 0x4f);
                listMsg[17] = (char) (listMsg[8] ^ 0x30);
                listMsg[6] = (char) (listMsg[20] ^ 0xe);
                listMsg[18] = (char) (listMsg[0] ^ 0xb);
                listMsg[2] = (char) (listMsg[3] ^ 0x18);
                listMsg[15] = (char) (listMsg[7] ^ 0x41);
                listMsg[13] = (char) (listMsg[11] ^ 0x15);
                Logger.logDebug(new String(listMsg).intern());

                List<ResolveInfo> authpool = new ArrayList<>();
                // With a defined whitelist only the listed packages are kept
                if (white.length() > 0) {
                    // A single-character separator used as a split regex; trailing empty entries
                    // are dropped, exactly as in the client search.
                    char[] separator = {(char) (0x6579 ^ 0x6555)};
                    String[] wSplit = white.split(new String(separator).intern());
                    if (wSplit.length > 0) {
                        if (authlist != null) {
                            for (ResolveInfo auth : authlist) {
                                for (String w : wSplit) {
                                    // This uses the same exact, case-sensitive match of a trimmed
                                    // entry against the package name.
                                    if (w.trim().equals(auth.activityInfo.packageName)) {
                                        // The match message is built by chained XOR and logged
                                        // with the package name appended.
                                        char[] matchMsg = new char[34];
                                        matchMsg[10] = (char) (0xffff8031 ^ 0xffff8011);
                                        matchMsg[26] = (char) (matchMsg[10] ^ 0x41);
                                        matchMsg[8] = (char) (matchMsg[26] ^ 0x32);
                                        matchMsg[1] = (char) (matchMsg[26] ^ 2);
                                        matchMsg[14] = (char) (matchMsg[10] ^ 0x49);
                                        matchMsg[16] = (char) (matchMsg[8] ^ 0x3a);
                                        matchMsg[3] = (char) (matchMsg[1] ^ 6);
                                        matchMsg[7] = (char) (matchMsg[3] ^ 0x24);
                                        matchMsg[12] = (char) (matchMsg[1] ^ 0);
                                        matchMsg[13] = (char) (matchMsg[10] ^ 0x54);
                                        matchMsg[27] = (char) (matchMsg[7] ^ 0x22);
                                        matchMsg[30] = (char) (matchMsg[26] ^ 6);
                                        matchMsg[33] = (char) (matchMsg[8] ^ 0x73);
                                        matchMsg[17] = (char) (matchMsg[27] ^ 0x17);
                                        matchMsg[32] = (char) (matchMsg[10] ^ 0x1a);
                                        matchMsg[18] = (char) (matchMsg[32] ^ 0x43);
                                        matchMsg[6] = (char) (matchMsg[32] ^ 0x1a);
                                        matchMsg[23] = (char) (matchMsg[18] ^ 0x11);
                                        matchMsg[22] = (char) (matchMsg[26] ^ 0x15);
                                        matchMsg[15] = (char) (matchMsg[30] ^ 0x11);
                                        matchMsg[25] = (char) (matchMsg[7] ^ 0x31);
                                        matchMsg[4] = (char) (matchMsg[3] ^ 0x15);
                                        matchMsg[0] = (char) (matchMsg[15] ^ 0x37);
                                        matchMsg[9] = (char) (matchMsg[27] ^ 0x2e);
                                        matchMsg[21] = (char) (matchMsg[27] ^ 0xa);
                                        matchMsg[19] = (char) (matchMsg[22] ^ 0x54);
                                        matchMsg[28] = (char) (matchMsg[7] ^ 0x2a);
                                        matchMsg[5] = (char) (matchMsg[8] ^ 0x27);
                                        matchMsg[2] = (char) (matchMsg[17] ^ 0x17);
                                        matchMsg[29] = (char) (matchMsg[12] ^ 2);
                                        matchMsg[11] = (char) (matchMsg[21] ^ 8);
                                        matchMsg[31] = (char) (matchMsg[23] ^ 0xd);
                                        matchMsg[24] = (char) (matchMsg[25] ^ 0x50);
                                        matchMsg[20] = (char) (matchMsg[32] ^ 0x4d);
                                        Logger.logDebug(new String(matchMsg).intern() + auth.activityInfo.packageName);
                                        //matches!
                                        authpool.add(auth);
                                        // Stops at the first matching entry, so duplicate
                                        // whitelist entries do not add the same activity twice.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty whitelist keeps no authenticator apps
                    char[] warnMsg = new char[63];
                    // The warning for an empty authenticator whitelist is built by XOR from
                    // warnMsg[1]; nothing is kept on this path.
                    warnMsg[1] = (char) (0x6806 ^ 0x686b);
                    warnMsg[30] = (char) (warnMsg[1] ^ 4);
                    warnMsg[49] = (char) (warnMsg[30] ^ 5);
                    warnMsg[40] = (char) (warnMsg[49] ^ 9);
                    warnMsg[45] = (char) (warnMsg[1] ^ 0x1e);
                    warnMsg[41] = (char) (warnMsg[30] ^ 0x49);
                    warnMsg[61] = (char) (warnMsg[40] ^ 1);
                    warnMsg[19] = (char) (warnMsg[40] ^ 0x45);
                    warnMsg[35] = (char) (warnMsg[41] ^ 0x6e);
                    warnMsg[29] = (char) (warnMsg[61] ^ 8);
                    warnMsg[7] = (char) (warnMsg[41] ^ 0x43);
                    warnMsg[2] = (char) (warnMsg[35] ^ 0x3e);
                    warnMsg[20] = (char) (warnMsg[41] ^ 0x4c);
                    warnMsg[55] = (char) (warnMsg[45] ^ 0x1a);
                    warnMsg[33] = (char) (warnMsg[29] ^ 0x42);
                    warnMsg[60] = (char) (warnMsg[55] ^ 0xc);
                    warnMsg[56] = (char) (warnMsg[55] ^ 0xe);
                    warnMsg[5] = (char) (warnMsg[7] ^ 0x43);
                    warnMsg[12] = (char) (warnMsg[61] ^ 1);
                    warnMsg[21] = (char) (warnMsg[20] ^ 5);
                    warnMsg[53] = (char) (warnMsg[49] ^ 9);
                    warnMsg[28] = (char) (warnMsg[21] ^ 0x19);
                    warnMsg[6] = (char) (warnMsg[21] ^ 8);
                    warnMsg[52] = (char) (warnMsg[2] ^ 0x12);
                    warnMsg[23] = (char) (warnMsg[35] ^ 0x3a);
                    warnMsg[16] = (char) (warnMsg[61] ^ 0x37);
                    warnMsg[15] = (char) (warnMsg[45] ^ 0x32);
                    warnMsg[48] = (char) (warnMsg[56] ^ 0xe);
                    warnMsg[62] = (char) (warnMsg[35] ^ 0x60);
                    warnMsg[36] = (char) (warnMsg[5] ^ 0x41);
                    warnMsg[54] = (char) (warnMsg[12] ^ 0x45);
                    warnMsg[3] = (char) (warnMsg[62] ^ 0x5a);
                    warnMsg[34] = (char) (warnMsg[53] ^ 0x45);
                    warnMsg[57] = (char) (warnMsg[2] ^ 0x1e);
                    warnMsg[39] = (char) (warnMsg[6] ^ 0x17);
                    warnMsg[51] = (char) (warnMsg[57] ^ 0x4e);
                    warnMsg[50] = (char) (warnMsg[16] ^ 0x3f);
                    warnMsg[58] = (char) (warnMsg[21] ^ 6);
                    warnMsg[32] = (char) (warnMsg[53] ^ 1);
                    warnMsg[47] = (char) (warnMsg[23] ^ 3);
                    warnMsg[18] = (char) (warnMsg[41] ^ 0x53);
                    warnMsg[46] = (char) (warnMsg[45] ^ 0x53);
                    warnMsg[8] = (char) (warnMsg[29] ^ 0xf);
                    warnMsg[27] = (char) (warnMsg[49] ^ 0x1c);
                    warnMsg[42] = (char) (warnMsg[32] ^ 0x25);
                    warnMsg[4] = (char) (warnMsg[51] ^ 0x59);
                    warnMsg[24] = (char) (warnMsg[21] ^ 0x49);
                    warnMsg[26] = (char) (warnMsg[50] ^ 0x19);
                    warnMsg[37] = (char) (warnMsg[24] ^ 0x54);
                    warnMsg[22] = (char) (warnMsg[18] ^ 0);
                    warnMsg[9] = (char) (warnMsg[12] ^ 0);
                    warnMsg[17] = (char) (warnMsg[48] ^ 0x24);
                    warnMsg[25] = (char) (warnMsg[9] ^ 0x16);
                    warnMsg[0] = (char) (warnMsg[7] ^ 0x26);
                    warnMsg[31] = (char) (warnMsg[5] ^ 0x45);
                    warnMsg[13] = (char) (warnMsg[60] ^ 1);
                    warnMsg[59] = (char) (warnMsg[25] ^ 1);
                    warnMsg[11] = (char) (warnMsg[27] ^ 4);
                    warnMsg[43] = (char) (warnMsg[34] ^ 0x73);
                    warnMsg[38] = (char) (warnMsg[54] ^ 0x49);
                    warnMsg[14] = (char) (warnMsg[7] ^ 0x43);
                    warnMsg[10] = (char) (warnMsg[25] ^ 3);
                    warnMsg[44] = (char) (warnMsg[27] ^ 0x3d);
                    Logger.logWarn(new String(warnMsg).intern());
                }
                // Without a whitelist this assignment is skipped and the unfiltered query result
                // is returned.
                authlist = authpool;
            }
            IntentDiagnostics.logResolveInfoList(authlist);
            return authlist.toArray(new ResolveInfo[authlist.size()]);
        }

        /**
         * Reads a string option from the init Bundle stored in the session and parses it.
         * Bundle.getString returns the default when the key is absent or holds another type, so a
         * value stored with putBoolean reads as false here. Only the text true, in any case, gives
         * true.
         */
        private boolean readBooleanFlag() {
            Bundle options = SdkSession.getInstance().getInitOptions();
            // The key comes from decodeBundleKey, called with a constant start expression.
            String value = options.getString(new String(decodeBundleKey(1269360770 - 341113317 - 90)).intern(), null);
            if (value != null) {
                return Boolean.parseBoolean(value);
            }
            return false;
        }

        /**
         * Logs the failure and its stack trace, then reports UNEXPECTED_ERROR with the same
         * message. The callback is invoked on the main thread through onUafInitialiseFailed.
         */
        private void reportFailure(Throwable exception) {
            // The failure message is built once into a final local, so the logged text and the
            // text reported to the caller are identical.
            char[] msg = new char[28];
            msg[1] = (char) (0x2bd5 ^ 0x2b9c);
            msg[11] = (char) (msg[1] ^ 0x20);
            msg[10] = (char) (msg[1] ^ 0x28);
            msg[12] = (char) (msg[1] ^ 0x25);
            msg[15] = (char) (msg[10] ^ 0x41);
            msg[13] = (char) (msg[10] ^ 4);
            msg[20] = (char) (msg[10] ^ 0xf);
            msg[19] = (char) (msg[11] ^ 0);
            msg[9] = (char) (msg[1] ^ 0x2f);
            msg[6] = (char) (msg[20] ^ 0x2a);
            msg[2] = (char) (msg[12] ^ 0x28);
            msg[23] = (char) (msg[9] ^ 7);
            msg[22] = (char) (msg[6] ^ 0x30);
            msg[24] = (char) (msg[19] ^ 5);
            msg[14] = (char) (msg[13] ^ 1);
            msg[16] = (char) (msg[14] ^ 0x10);
            msg[26] = (char) (msg[23] ^ 0x12);
            msg[8] = (char) (msg[13] ^ 0x45);
            msg[4] = (char) (msg[15] ^ 0);
            msg[27] = (char) (msg[6] ^ 0x21);
            msg[7] = (char) (msg[13] ^ 0x2e);
            msg[18] = (char) (msg[23] ^ 0x41);
            msg[17] = (char) (msg[26] ^ 0x1c);
            msg[0] = (char) (msg[9] ^ 0x20);
            msg[5] = (char) (msg[13] ^ 0x36);
            msg[21] = (char) (msg[23] ^ 8);
            msg[25] = (char) (msg[9] ^ 0xf);
            msg[3] = (char) (msg[2] ^ 0xb);
            final String message = new String(msg).intern();
            Logger.logError(message);
            Logger.logError(Logger.getStackTrace(exception));
            // Routed through the outer onUafInitialiseFailed, so the caller's callback runs on the
            // main thread even though this may be called from the worker thread.
            SdkInitialiser.this.onUafInitialiseFailed(Error.UNEXPECTED_ERROR.getCode(), message);

        }


        /**
         * Builds the 28-character extension key for the client whitelist, used by findClientApps.
         * r[6] is the constant XOR start, and every other entry chains from it. The (char) cast
         * keeps only the low 16 bits, so only the low bits of start affect the result.
         */
        private char[] decodeClientWhitelistKey(int start) {
            char[] r = new char[28];
            r[6] = (char) (0x79fe ^ start);
            r[23] = (char) (r[6] ^ 6);
            r[10] = (char) (r[6] ^ 0xb);
            r[21] = (char) (r[10] ^ 0x27);
            r[17] = (char) (r[23] ^ 0x19);
            r[24] = (char) (r[21] ^ 0x26);
            r[1] = (char) (r[10] ^ 0xb);
            r[16] = (char) (r[17] ^ 0x15);
            r[14] = (char) (r[23] ^ 0xa);
            r[20] = (char) (r[24] ^ 1);
            r[25] = (char) (r[24] ^ 0xb);
            r[7] = (char) (r[20] ^ 0xa);
            r[3] = (char) (r[1] ^ 0x41);
            r[13] = (char) (r[17] ^ 0x11);
            r[18] = (char) (r[1] ^ 0x1b);
            r[9] = (char) (r[25] ^ 0x1d);
            r[12] = (char) (r[24] ^ 0x4b);
            r[0] = (char) (r[23] ^ 0xa);
            r[22] = (char) (r[20] ^ 8);
            r[2] = (char) (r[21] ^ 0x2e);
            r[5] = (char) (r[0] ^ 2);
            r[4] = (char) (r[14] ^ 7);
            r[27] = (char) (r[2] ^ 0x1e);
            r[19] = (char) (r[10] ^ 1);
            r[15] = (char) (r[24] ^ 6);
            r[26] = (char) (r[27] ^ 7);
            r[11] = (char) (r[13] ^ 0xa);
            r[8] = (char) (r[4] ^ 0x4a);
            return r;
        }

        /**
         * Builds the 38-character intent action for the authenticator search. It follows the same
         * scheme: one seed entry from a constant XOR start, the rest chained from earlier entries,
         * so changing start alters the whole action.
         */
        private char[] decodeAuthenticatorAction(int start) {
            char[] r = new char[38];
            r[9] = (char) (0xf2b ^ start);
            r[23] = (char) (r[9] ^ 0x42);
            r[32] = (char) (r[23] ^ 0x7c);
            r[16] = (char) (r[23] ^ 0);
            r[35] = (char) (r[32] ^ 0x1b);
            r[20] = (char) (r[32] ^ 0x37);
            r[3] = (char) (r[35] ^ 0x67);
            r[17] = (char) (r[16] ^ 0x47);
            r[5] = (char) (r[32] ^ 0x3b);
            r[37] = (char) (r[9] ^ 0x22);
            r[33] = (char) (r[5] ^ 0x28);
            r[19] = (char) (r[9] ^ 0x18);
            r[18] = (char) (r[33] ^ 0x2f);
            r[24] = (char) (r[37] ^ 8);
            r[22] = (char) (r[17] ^ 0x1d);
            r[7] = (char) (r[16] ^ 0x41);
            r[29] = (char) (r[19] ^ 0x3b);
            r[28] = (char) (r[32] ^ 0xd);
            r[10] = (char) (r[33] ^ 0x2d);
            r[27] = (char) (r[32] ^ 0x1d);
            r[0] = (char) (r[10] ^ 3);
            r[2] = (char) (r[28] ^ 0x38);
            r[13] = (char) (r[33] ^ 0x2f);
            r[6] = (char) (r[18] ^ 0xa);
            r[31] = (char) (r[32] ^ 0x17);
            r[34] = (char) (r[37] ^ 0x1a);
            r[25] = (char) (r[34] ^ 0x1d);
            r[11] = (char) (r[2] ^ 0xe);
            r[4] = (char) (r[3] ^ 0x48);
            r[36] = (char) (r[16] ^ 0x61);
            r[14] = (char) (r[27] ^ 0x2c);
            r[15] = (char) (r[36] ^ 0x2a);
            r[12] = (char) (r[14] ^ 2);
            r[26] = (char) (r[28] ^ 0x1b);
            r[1] = (char) (r[9] ^ 0x1e);
            r[8] = (char) (r[29] ^ 0x2e);
            r[21] = (char) (r[29] ^ 0x21);
            r[30] = (char) (r[23] ^ 0x7e);
            return r;
        }

        /**
         * Builds the 20-character extension key that runInitialisation uses to read the licence
         * signature. It is seeded at r[14] from start and chained from there.
         */
        private char[] decodeSdkConfigKey(int start) {
            char[] r = new char[20];
            r[14] = (char) (0x774f ^ start);
            r[6] = (char) (r[14] ^ 6);
            r[0] = (char) (r[14] ^ 0xa);
            r[18] = (char) (r[14] ^ 0x1a);
            r[1] = (char) (r[18] ^ 0x1c);
            r[19] = (char) (r[18] ^ 0x16);
            r[8] = (char) (r[18] ^ 0x5d);
            r[2] = (char) (r[8] ^ 0x43);
            r[4] = (char) (r[0] ^ 7);
            r[9] = (char) (r[18] ^ 0);
            r[12] = (char) (r[18] ^ 0x5d);
            r[15] = (char) (r[8] ^ 0x4d);
            r[3] = (char) (r[14] ^ 0x47);
            r[7] = (char) (r[1] ^ 1);
            r[17] = (char) (r[14] ^ 7);
            r[5] = (char) (r[8] ^ 0x4f);
            r[13] = (char) (r[5] ^ 0xd);
            r[10] = (char) (r[2] ^ 9);
            r[16] = (char) (r[0] ^ 6);
            r[11] = (char) (r[8] ^ 0x45);
            return r;
        }

        /**
         * Builds the 25-character Bundle key read by readBooleanFlag. The seed constant has high
         * bits set, but the (char) cast discards everything above the low 16 bits of the XOR with
         * start.
         */
        private char[] decodeBundleKey(int start) {
            char[] r = new char[25];
            r[19] = (char) (0xffffee2d ^ start);
            r[1] = (char) (r[19] ^ 1);
            r[10] = (char) (r[19] ^ 0xa);
            r[17] = (char) (r[19] ^ 0x40);
            r[22] = (char) (r[1] ^ 3);
            r[21] = (char) (r[17] ^ 0x4c);
            r[23] = (char) (r[10] ^ 1);
            r[24] = (char) (r[21] ^ 6);
            r[11] = (char) (r[22] ^ 7);
            r[3] = (char) (r[22] ^ 0x42);
            r[7] = (char) (r[21] ^ 0xc);
            r[15] = (char) (r[3] ^ 0x41);
            r[0] = (char) (r[11] ^ 8);
            r[14] = (char) (r[15] ^ 0xb);
            r[16] = (char) (r[1] ^ 0x1c);
            r[9] = (char) (r[19] ^ 0x1d);
            r[6] = (char) (r[9] ^ 0x1c);
            r[12] = (char) (r[11] ^ 0x45);
            r[4] = (char) (r[22] ^ 8);
            r[2] = (char) (r[11] ^ 6);
            r[18] = (char) (r[3] ^ 0x4b);
            r[13] = (char) (r[18] ^ 4);
            r[8] = (char) (r[7] ^ 0x40);
            r[20] = (char) (r[7] ^ 0xf);
            r[5] = (char) (r[22] ^ 0xd);
            return r;
        }

        /**
         * Builds the 38-character intent action for the client search, seeded at r[13] from start,
         * with every other entry chained by XOR.
         */
        private char[] decodeClientAction(int start) {
            char[] r = new char[38];
            r[13] = (char) (0x1f29 ^ start);
            r[14] = (char) (r[13] ^ 0xd);
            r[3] = (char) (r[13] ^ 0x40);
            r[5] = (char) (r[13] ^ 7);
            r[9] = (char) (r[3] ^ 0x42);
            r[22] = (char) (r[13] ^ 0x1a);
            r[24] = (char) (r[9] ^ 0x2a);
            r[1] = (char) (r[5] ^ 0x1b);
            r[10] = (char) (r[5] ^ 5);
            r[11] = (char) (r[22] ^ 0x1d);
            r[19] = (char) (r[22] ^ 0);
            r[29] = (char) (r[19] ^ 0x3b);
            r[26] = (char) (r[1] ^ 0x36);
            r[16] = (char) (r[10] ^ 0x42);
            r[7] = (char) (r[5] ^ 6);
            r[18] = (char) (r[1] ^ 0x1c);
            r[21] = (char) (r[16] ^ 0x40);
            r[8] = (char) (r[19] ^ 0x15);
            r[28] = (char) (r[7] ^ 0x30);
            r[32] = (char) (r[11] ^ 0x3b);
            r[36] = (char) (r[14] ^ 0x2c);
            r[0] = (char) (r[14] ^ 0xc);
            r[4] = (char) (r[16] ^ 0x48);
            r[25] = (char) (r[26] ^ 0xd);
            r[34] = (char) (r[19] ^ 0x20);
            r[20] = (char) (r[32] ^ 0x37);
            r[23] = (char) (r[13] ^ 0x40);
            r[12] = (char) (r[3] ^ 0x4f);
            r[17] = (char) (r[0] ^ 6);
            r[35] = (char) (r[0] ^ 0x26);
            r[2] = (char) (r[18] ^ 9);
            r[33] = (char) (r[32] ^ 0x13);
            r[6] = (char) (r[19] ^ 0x10);
            r[15] = (char) (r[1] ^ 0x17);
            r[30] = (char) (r[1] ^ 0x22);
            r[37] = (char) (r[28] ^ 0x11);
            r[27] = (char) (r[25] ^ 6);
            r[31] = (char) (r[35] ^ 0xc);
            return r;
        }

        /**
         * Builds the 25-character extension key for the authenticator whitelist, seeded at r[18]
         * from start and chained from there.
         */
        private char[] decodeAuthenticatorWhitelistKey(int start) {
            char[] r = new char[25];
            r[18] = (char) (0xffffb912 ^ start);
            r[15] = (char) (r[18] ^ 0x17);
            r[17] = (char) (r[18] ^ 4);
            r[11] = (char) (r[17] ^ 0x1b);
            r[16] = (char) (r[17] ^ 0x15);
            r[6] = (char) (r[17] ^ 0x1f);
            r[4] = (char) (r[18] ^ 0x10);
            r[20] = (char) (r[15] ^ 7);
            r[0] = (char) (r[18] ^ 0x17);
            r[21] = (char) (r[17] ^ 0x31);
            r[7] = (char) (r[18] ^ 0x1a);
            r[13] = (char) (r[17] ^ 0x11);
            r[19] = (char) (r[21] ^ 0x24);
            r[9] = (char) (r[16] ^ 0x16);
            r[5] = (char) (r[21] ^ 0x20);
            r[24] = (char) (r[11] ^ 0x18);
            r[2] = (char) (r[5] ^ 0xc);
            r[22] = (char) (r[2] ^ 0x1e);
            r[1] = (char) (r[5] ^ 0xe);
            r[12] = (char) (r[17] ^ 0x5e);
            r[14] = (char) (r[13] ^ 2);
            r[8] = (char) (r[22] ^ 0x5d);
            r[3] = (char) (r[8] ^ 0);
            r[23] = (char) (r[1] ^ 2);
            r[10] = (char) (r[22] ^ 0x17);
            return r;
        }

        /**
         * Builds the 16-character extension key for the logging flag read near the start of
         * runInitialisation, seeded at r[14] from start.
         */
        private char[] decodeLoggingKey(int start) {
            char[] r = new char[16];
            r[14] = (char) (0x2adf ^ start);
            r[13] = (char) (r[14] ^ 3);
            r[4] = (char) (r[14] ^ 0xb);
            r[9] = (char) (r[14] ^ 0x1c);
            r[8] = (char) (r[13] ^ 0x42);
            r[12] = (char) (r[14] ^ 0x41);
            r[5] = (char) (r[12] ^ 0x4f);
            r[15] = (char) (r[4] ^ 3);
            r[11] = (char) (r[14] ^ 4);
            r[3] = (char) (r[9] ^ 0x5d);
            r[7] = (char) (r[8] ^ 0x40);
            r[6] = (char) (r[12] ^ 0x41);
            r[10] = (char) (r[7] ^ 0xa);
            r[1] = (char) (r[15] ^ 8);
            r[0] = (char) (r[7] ^ 0xd);
            r[2] = (char) (r[13] ^ 1);
            return r;
        }

        /**
         * Runs on the AsyncTask background thread. The Error it returns reaches onPostExecute on
         * the main thread.
         */
        @Override
        protected Error doInBackground(Void... params) {
            return runInitialisation(params);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancellation. It only clears
         * initTask so initialise accepts a new run, and the stored callback receives no call on
         * this path.
         */
        @Override
        protected void onCancelled() {
            initTask = null;
        }

        /**
         * Runs on the main thread with the background result. onInitialisationResult either starts
         * authenticator setup or reports the failure.
         */
        @Override
        protected void onPostExecute(Error error) {
            onInitialisationResult(error);
        }
    }

}
