/*
 * Runs a UAF registration over one or more authenticator sets. startRegistration() verifies the
 * request and asks the UI to choose authenticators; the choice returns through
 * onChooseAuthenticatorComplete, which stores the sets and initialises a service. On success,
 * initSessions builds one AuthenticatorSession per set, splits each set into groups and asks the
 * first group of every session to register. Each group reports back through
 * onAuthenticatorsAvailable, which stores the result and either starts that session's next group
 * or marks the process finished and completes registration from that session's results. Errors
 * enter through onError, which walks registerNext across the sessions to send the error to each
 * and then reports the failure to the callback. The volatile finished flag is shared by these
 * paths and turns late callbacks into no-ops.
 */
package com.qualevik.fido.client.sdk.reg;

import app.logging.Logger;
import client.validation.AuthenticatorValidator;
import com.qualevik.fido.client.sdk.attestation.ResultCallback;
import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorSession;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorRegistrationAssertion;
import com.qualevik.fido.client.sdk.model.RegistrationRequest;
import com.qualevik.fido.client.sdk.model.RegistrationResponse;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.RegistrationPagedUIAuthenticator;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the registration process.
 *
 * The registration process is able to cater for multiple authenticator sets, whereby each
 * set is an array of authenticators, each of which gets its own authenticator session.
 */
class RegistrationProcess extends StandardRegistrationProcess {

    /**
     * Paged UI pieces, one slot per session index. initSessions sizes it to the number of sets and
     * onPagedUi fills it; it is handed to the UI only when every slot has been reported.
     */
    private RegistrationPagedUIAuthenticator pagedUI[];
    /**
     * Each row becomes one session at the same index. It is assigned in startRegistration before
     * the service is initialised, so initSessions, onPagedUi and registerNext can rely on it once
     * the initialise callback has run.
     */
    private Authenticator[][] authenticatorSets;

	/**
	 * One session per authenticator set, indexed like authenticatorSets. It is rebuilt from
	 * scratch on every initSessions call.
	 */
	private AuthenticatorSession[] sessionPerAuthType;
	/**
	 * Once true, onError and onAuthenticatorsAvailable ignore every later call. It is set when a
	 * session finishes all its groups, or when an error other than USER_CANCELLED arrives.
	 */
	private volatile boolean finished;
	/**
	 * Number of sessions that have supplied a paged UI. It is reset in initSessions and compared
	 * against authenticatorSets.length in onPagedUi to decide when the full array is ready.
	 */
	private volatile int readyCount;
	/**
	 * Index of the session that most recently reported a completed group. currentSession(),
	 * buildResponseJson and saveAllRegistrationRecords all read through it, so the response and
	 * records come from whichever session finished last.
	 */
	private int currentSessionIndex;
	/**
	 * Last error passed to onError. registerNext sends its code and message to each session and
	 * finally reports this same error to the callback.
	 */
	private com.qualevik.fido.client.sdk.core.Error error;
	/**
	 * Used by registerNext as an index into sessionPerAuthType, not into a session's groups.
	 * onError resets it to 0 before each walk.
	 */
	private int currentGroupIndex;

	/**
	 * Before any completion callback has arrived, currentSessionIndex still holds its default of
	 * 0, so this returns the first session.
	 */
	private AuthenticatorSession currentSession() {
		return sessionPerAuthType[currentSessionIndex];
	}

	/**
     * Initialises all of the authenticator sessions.
     */
	private void initSessions() {

		// Any exception thrown while building or starting a session stops the loop. Sessions after
		// the failing index are then never started.
		try {
			int i = 0;
			// Reset so that onPagedUi counts from zero for this new set of sessions, and so that
			// the completion and error callbacks are accepted again.
			readyCount = 0;
            finished = false;
            final int sessionCount = authenticatorSets.length;
            // Both arrays take the size of the outer array. For example, two authenticator sets
            // give two sessions and two paged UI slots.
            sessionPerAuthType = new AuthenticatorSession[sessionCount];
            pagedUI = new RegistrationPagedUIAuthenticator[sessionCount];
			for (; i < sessionCount; i++) {
				// Each session is built from the inherited session field, so every session starts
				// from the same state.
				sessionPerAuthType[i] = new AuthenticatorSession(session);
				// Records the session's position in sessionPerAuthType and pagedUI.
				sessionPerAuthType[i].setIndex = i;
				// Splits this set into groups in NonTransactionOperation mode. The size of the
				// resulting list is what onAuthenticatorsAvailable compares groupIndex against to
				// decide when the session is done.
				sessionPerAuthType[i].groups = AuthenticatorGroup.buildGroups(authenticatorSets[i], AuthenticatorGroup.AuthenticatorGroupMode.NonTransactionOperation);
				// Capacity matches the group count because onAuthenticatorsAvailable appends
				// exactly one CompletionResult per finished group.
				sessionPerAuthType[i].results = new ArrayList<>(sessionPerAuthType[i].groups.size());
			}
			// Sessions are started only once every session has been created, so callbacks from an
			// early session always find every slot filled.
			for (i = 0; i < sessionCount; i++) {
				startSession(i);
			}
		} catch (UafProcessingException e) {
			// Processing failure: the log text is assembled from a character array, the
			// exception's error value and a one-character suffix are appended, and that specific
			// error is passed to onUafRegistrationFailed.
			char[] chars = new char[70];
			chars[13] = (char) (0x54c9 ^ 0x54a6);
			chars[15] = (char) (chars[13] ^ 1);
			chars[32] = (char) (chars[13] ^ 8);
			chars[62] = (char) (chars[32] ^ 0x22);
			chars[43] = (char) (chars[15] ^ 2);
			chars[23] = (char) (chars[32] ^ 6);
			chars[26] = (char) (chars[62] ^ 0x20);
			chars[3] = (char) (chars[43] ^ 9);
			chars[37] = (char) (chars[62] ^ 0x2c);
			chars[20] = (char) (chars[13] ^ 3);
			chars[10] = (char) (chars[3] ^ 0x11);
			chars[45] = (char) (chars[20] ^ 0x1f);
			chars[30] = (char) (chars[20] ^ 5);
			chars[46] = (char) (chars[13] ^ 0xa);
			chars[56] = (char) (chars[45] ^ 7);
			chars[0] = (char) (chars[26] ^ 0x20);
			chars[64] = (char) (chars[43] ^ 0x1e);
			chars[4] = (char) (chars[62] ^ 0x35);
			chars[52] = (char) (chars[30] ^ 0x1a);
			chars[14] = (char) (chars[30] ^ 0x1e);
			chars[39] = (char) (chars[20] ^ 5);
			chars[31] = (char) (chars[20] ^ 2);
			chars[27] = (char) (chars[32] ^ 0xa);
			chars[25] = (char) (chars[43] ^ 0x18);
			chars[66] = (char) (chars[23] ^ 0x13);
			chars[9] = (char) (chars[25] ^ 0x54);
			chars[6] = (char) (chars[25] ^ 0x1d);
			chars[17] = (char) (chars[14] ^ 0);
			chars[8] = (char) (chars[46] ^ 0xb);
			chars[55] = (char) (chars[64] ^ 0x13);
			chars[36] = (char) (chars[9] ^ 0);
			chars[49] = (char) (chars[39] ^ 0xc);
			chars[7] = (char) (chars[64] ^ 0x1d);
			chars[11] = (char) (chars[37] ^ 1);
			chars[2] = (char) (chars[13] ^ 0xc);
			chars[34] = (char) (chars[45] ^ 7);
			chars[1] = (char) (chars[31] ^ 0x16);
			chars[68] = (char) (chars[46] ^ 0x45);
			chars[47] = (char) (chars[15] ^ 0x4e);
			chars[41] = (char) (chars[62] ^ 0x2c);
			chars[28] = (char) (chars[4] ^ 0);
			chars[40] = (char) (chars[13] ^ 0x1b);
			chars[59] = (char) (chars[43] ^ 2);
			chars[33] = (char) (chars[43] ^ 0x4c);
			chars[24] = (char) (chars[32] ^ 0x13);
			chars[21] = (char) (chars[26] ^ 0);
			chars[38] = (char) (chars[6] ^ 7);
			chars[29] = (char) (chars[7] ^ 0x1b);
			chars[42] = (char) (chars[59] ^ 0xf);
			chars[60] = (char) (chars[52] ^ 0x5d);
			chars[63] = (char) (chars[7] ^ 0x1d);
			chars[22] = (char) (chars[43] ^ 0x4c);
			chars[35] = (char) (chars[55] ^ 0xe);
			chars[67] = (char) (chars[20] ^ 0x56);
			chars[48] = (char) (chars[29] ^ 6);
			chars[54] = (char) (chars[68] ^ 0x52);
			chars[61] = (char) (chars[37] ^ 0x49);
			chars[51] = (char) (chars[11] ^ 1);
			chars[12] = (char) (chars[68] ^ 0x52);
			chars[5] = (char) (chars[2] ^ 0x17);
			chars[53] = (char) (chars[0] ^ 0x31);
			chars[50] = (char) (chars[23] ^ 6);
			chars[57] = (char) (chars[1] ^ 0x11);
			chars[44] = (char) (chars[66] ^ 0x1b);
			chars[16] = (char) (chars[50] ^ 0x47);
			chars[19] = (char) (chars[43] ^ 5);
			chars[69] = (char) (chars[32] ^ 0x3c);
			chars[18] = (char) (chars[63] ^ 0x1a);
			chars[58] = (char) (chars[66] ^ 0x1d);
			chars[65] = (char) (chars[39] ^ 6);
			String text = new String(chars).intern();
			String errorText = String.valueOf(e.getError());
			char[] suffix = {(char) (0x9eb ^ 0x9b6)};
			Logger.logError(text + errorText + new String(suffix).intern());
			// The caller receives the error carried by the exception, not a generic code.
			callback.onUafRegistrationFailed(e.getError());
		} catch (Exception e) {
			// Any other failure logs a fixed message and the stack trace, then reports
			// UNEXPECTED_ERROR.
			char[] chars = new char[61];
			chars[13] = (char) (0x6da ^ 0x6b5);
			chars[0] = (char) (chars[13] ^ 0x2a);
			chars[59] = (char) (chars[0] ^ 0x2b);
			chars[42] = (char) (chars[13] ^ 0xe);
			chars[30] = (char) (chars[13] ^ 6);
			chars[39] = (char) (chars[30] ^ 0);
			chars[40] = (char) (chars[0] ^ 0x31);
			chars[10] = (char) (chars[30] ^ 0x1d);
			chars[8] = (char) (chars[13] ^ 1);
			chars[53] = (char) (chars[30] ^ 0x1d);
			chars[21] = (char) (chars[8] ^ 0xb);
			chars[32] = (char) (chars[8] ^ 9);
			chars[4] = (char) (chars[40] ^ 4);
			chars[45] = (char) (chars[4] ^ 3);
			chars[6] = (char) (chars[10] ^ 0x1d);
			chars[3] = (char) (chars[8] ^ 0xb);
			chars[46] = (char) (chars[0] ^ 0x20);
			chars[52] = (char) (chars[0] ^ 0x36);
			chars[19] = (char) (chars[6] ^ 0);
			chars[60] = (char) (chars[52] ^ 0x5d);
			chars[48] = (char) (chars[4] ^ 2);
			chars[57] = (char) (chars[13] ^ 6);
			chars[50] = (char) (chars[10] ^ 0x13);
			chars[43] = (char) (chars[6] ^ 5);
			chars[9] = (char) (chars[57] ^ 0x49);
			chars[41] = (char) (chars[19] ^ 0);
			chars[12] = (char) (chars[43] ^ 0x1e);
			chars[18] = (char) (chars[19] ^ 1);
			chars[28] = (char) (chars[40] ^ 4);
			chars[47] = (char) (chars[40] ^ 0x54);
			chars[49] = (char) (chars[32] ^ 2);
			chars[37] = (char) (chars[53] ^ 0x1d);
			chars[24] = (char) (chars[19] ^ 0x1d);
			chars[36] = (char) (chars[4] ^ 0x50);
			chars[58] = (char) (chars[52] ^ 0x1c);
			chars[55] = (char) (chars[57] ^ 8);
			chars[27] = (char) (chars[42] ^ 0xc);
			chars[14] = (char) (chars[9] ^ 0x57);
			chars[31] = (char) (chars[41] ^ 7);
			chars[16] = (char) (chars[50] ^ 0x47);
			chars[1] = (char) (chars[42] ^ 0x19);
			chars[5] = (char) (chars[16] ^ 0x54);
			chars[20] = (char) (chars[40] ^ 0x18);
			chars[11] = (char) (chars[30] ^ 1);
			chars[38] = (char) (chars[30] ^ 7);
			chars[33] = (char) (chars[41] ^ 0x49);
			chars[51] = (char) (chars[27] ^ 4);
			chars[15] = (char) (chars[24] ^ 0x1a);
			chars[2] = (char) (chars[13] ^ 0xc);
			chars[25] = (char) (chars[46] ^ 0x11);
			chars[22] = (char) (chars[6] ^ 0x49);
			chars[7] = (char) (chars[39] ^ 6);
			chars[23] = (char) (chars[52] ^ 0x12);
			chars[17] = (char) (chars[9] ^ 0x57);
			chars[44] = (char) (chars[40] ^ 0x1d);
			chars[26] = (char) (chars[58] ^ 0xa);
			chars[56] = (char) (chars[52] ^ 7);
			chars[34] = (char) (chars[14] ^ 3);
			chars[29] = (char) (chars[16] ^ 0x54);
			chars[35] = (char) (chars[43] ^ 3);
			chars[54] = (char) (chars[37] ^ 0x1b);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
		}
	}

    /**
     * Starts the current authenticator group of a session.
     *
     * @param index the index of the session.
     */
	private void startSession(final int index) {
		// The current group's own manager performs the registration. It receives the group, the
		// session and this object, which is where its results and errors come back.
		// onAuthenticatorsAvailable advances the session's groupIndex before calling this again.
		sessionPerAuthType[index].getCurrentGroup().getManager().register(
				sessionPerAuthType[index].getCurrentGroup(),
				sessionPerAuthType[index],
				this
		);
	}

    /**
     * Starts a new registration process.
     *
     * @param authenticatorSets the authenticator sets.
     * @param useListener whether or not to validate the authenticator sets against the request.
     */
	protected void startRegistration(Authenticator[][] authenticatorSets, final boolean useListener) {
        // Both catch blocks only cover failures raised synchronously here, from validation or from
        // the initialize call itself. Failures that happen later during initialisation arrive
        // through onResult instead.
        try {
            // Validation runs only for sets chosen by the UI (useListener true). When the
            // request's own sets are used after a null choice, the check is skipped.
            if (useListener)
                UafMessageUtils.validateAuthenticatorSets(authenticatorSets, request.getAuthenticators());
			// Stored before initialize so that initSessions, which runs inside the callback, can
			// read the sets.
			this.authenticatorSets = authenticatorSets;

            // Initialise
			ServiceRegistry.getService().start(session, new ResultCallback() {

				// A null exception means initialisation succeeded. Only then are the sessions
				// created and started.
				@Override
				public void onResult(Exception exception) {
					// If there's an exception
					if (exception != null) {
						// Initialisation failed: logs a fixed message and the stack trace, then
						// reports UNEXPECTED_ERROR. No session is created on this path.
						char[] chars = new char[49];
						chars[2] = (char) (0xffffb81a ^ 0xffffb879);
						chars[24] = (char) (chars[2] ^ 6);
						chars[31] = (char) (chars[2] ^ 0xd);
						chars[0] = (char) (chars[24] ^ 0x20);
						chars[14] = (char) (chars[31] ^ 0x19);
						chars[40] = (char) (chars[0] ^ 0x31);
						chars[13] = (char) (chars[14] ^ 0x18);
						chars[12] = (char) (chars[24] ^ 0x17);
						chars[37] = (char) (chars[31] ^ 0x4e);
						chars[35] = (char) (chars[31] ^ 0x2a);
						chars[33] = (char) (chars[35] ^ 0x64);
						chars[8] = (char) (chars[37] ^ 0x4e);
						chars[18] = (char) (chars[35] ^ 0x2c);
						chars[45] = (char) (chars[2] ^ 0xc);
						chars[48] = (char) (chars[35] ^ 0x6a);
						chars[32] = (char) (chars[14] ^ 0x10);
						chars[27] = (char) (chars[37] ^ 0x52);
						chars[44] = (char) (chars[31] ^ 7);
						chars[22] = (char) (chars[24] ^ 0x45);
						chars[47] = (char) (chars[35] ^ 0x37);
						chars[3] = (char) (chars[45] ^ 0xa);
						chars[10] = (char) (chars[48] ^ 0x5a);
						chars[7] = (char) (chars[13] ^ 0);
						chars[11] = (char) (chars[18] ^ 0);
						chars[17] = (char) (chars[32] ^ 0x10);
						chars[36] = (char) (chars[18] ^ 0x23);
						chars[6] = (char) (chars[14] ^ 0x1e);
						chars[42] = (char) (chars[27] ^ 0x1c);
						chars[28] = (char) (chars[42] ^ 0xf);
						chars[26] = (char) (chars[31] ^ 0xb);
						chars[39] = (char) (chars[27] ^ 0xa);
						chars[23] = (char) (chars[18] ^ 0xf);
						chars[29] = (char) (chars[8] ^ 0x1a);
						chars[4] = (char) (chars[42] ^ 0x1e);
						chars[19] = (char) (chars[40] ^ 0x1d);
						chars[9] = (char) (chars[22] ^ 0);
						chars[34] = (char) (chars[26] ^ 0x36);
						chars[20] = (char) (chars[2] ^ 0xf);
						chars[43] = (char) (chars[27] ^ 1);
						chars[41] = (char) (chars[20] ^ 9);
						chars[21] = (char) (chars[40] ^ 0x11);
						chars[16] = (char) (chars[45] ^ 0x4f);
						chars[15] = (char) (chars[47] ^ 0x1d);
						chars[46] = (char) (chars[39] ^ 0x16);
						chars[5] = (char) (chars[24] ^ 0x11);
						chars[38] = (char) (chars[23] ^ 2);
						chars[1] = (char) (chars[45] ^ 0x17);
						chars[25] = (char) (chars[41] ^ 0xb);
						chars[30] = (char) (chars[45] ^ 6);
						Logger.logError(new String(chars).intern());
						Logger.logError(Logger.getStackTrace(exception));
						callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
					} else // Or initiate all of the registration sessions.
                        initSessions();
				}
			});


		} catch (UafProcessingException e) {
			// Validation or the initialize call threw a processing exception. The log message
			// carries the exception's error value, and that same error is reported to the caller.
			char[] chars = new char[75];
			chars[38] = (char) (0xffffde30 ^ 0xffffde42);
			chars[68] = (char) (chars[38] ^ 0);
			chars[45] = (char) (chars[68] ^ 2);
			chars[63] = (char) (chars[38] ^ 0x1e);
			chars[17] = (char) (chars[68] ^ 5);
			chars[70] = (char) (chars[38] ^ 0x1d);
			chars[27] = (char) (chars[63] ^ 1);
			chars[42] = (char) (chars[68] ^ 1);
			chars[40] = (char) (chars[17] ^ 0x14);
			chars[5] = (char) (chars[70] ^ 0x1b);
			chars[6] = (char) (chars[63] ^ 5);
			chars[14] = (char) (chars[68] ^ 5);
			chars[16] = (char) (chars[27] ^ 0x4d);
			chars[3] = (char) (chars[38] ^ 0x17);
			chars[44] = (char) (chars[5] ^ 0x54);
			chars[60] = (char) (chars[17] ^ 0x12);
			chars[29] = (char) (chars[17] ^ 3);
			chars[72] = (char) (chars[29] ^ 0x4e);
			chars[51] = (char) (chars[38] ^ 0x52);
			chars[65] = (char) (chars[14] ^ 0x59);
			chars[37] = (char) (chars[29] ^ 4);
			chars[8] = (char) (chars[29] ^ 0x1a);
			chars[19] = (char) (chars[14] ^ 0x1e);
			chars[24] = (char) (chars[16] ^ 0x54);
			chars[43] = (char) (chars[37] ^ 3);
			chars[48] = (char) (chars[43] ^ 0x1a);
			chars[9] = (char) (chars[29] ^ 0x54);
			chars[13] = (char) (chars[51] ^ 0x4f);
			chars[30] = (char) (chars[37] ^ 0x19);
			chars[50] = (char) (chars[29] ^ 0xd);
			chars[62] = (char) (chars[27] ^ 0x18);
			chars[20] = (char) (chars[5] ^ 0x18);
			chars[57] = (char) (chars[6] ^ 0x1b);
			chars[0] = (char) (chars[48] ^ 0x2c);
			chars[33] = (char) (chars[16] ^ 0);
			chars[23] = (char) (chars[38] ^ 0x13);
			chars[4] = (char) (chars[51] ^ 0x50);
			chars[59] = (char) (chars[68] ^ 0);
			chars[11] = (char) (chars[33] ^ 0x48);
			chars[67] = (char) (chars[3] ^ 0x20);
			chars[64] = (char) (chars[8] ^ 0x1a);
			chars[31] = (char) (chars[37] ^ 0x1e);
			chars[1] = (char) (chars[24] ^ 0xc);
			chars[26] = (char) (chars[60] ^ 0);
			chars[49] = (char) (chars[50] ^ 0x1a);
			chars[36] = (char) (chars[29] ^ 0x54);
			chars[58] = (char) (chars[70] ^ 0x4f);
			chars[21] = (char) (chars[50] ^ 0x1c);
			chars[35] = (char) (chars[70] ^ 0);
			chars[61] = (char) (chars[45] ^ 3);
			chars[66] = (char) (chars[6] ^ 0x49);
			chars[25] = (char) (chars[37] ^ 4);
			chars[32] = (char) (chars[62] ^ 0x12);
			chars[56] = (char) (chars[21] ^ 0);
			chars[15] = (char) (chars[56] ^ 0xb);
			chars[47] = (char) (chars[25] ^ 0x18);
			chars[71] = (char) (chars[43] ^ 1);
			chars[55] = (char) (chars[71] ^ 6);
			chars[73] = (char) (chars[60] ^ 0x45);
			chars[54] = (char) (chars[63] ^ 0);
			chars[10] = (char) (chars[60] ^ 0x11);
			chars[2] = (char) (chars[25] ^ 0x17);
			chars[74] = (char) (chars[68] ^ 0x29);
			chars[12] = (char) (chars[57] ^ 0);
			chars[18] = (char) (chars[65] ^ 0x46);
			chars[22] = (char) (chars[37] ^ 0x50);
			chars[69] = (char) (chars[31] ^ 0x1c);
			chars[34] = (char) (chars[71] ^ 6);
			chars[41] = (char) (chars[65] ^ 0x4b);
			chars[52] = (char) (chars[54] ^ 0xa);
			chars[46] = (char) (chars[51] ^ 0x4f);
			chars[53] = (char) (chars[49] ^ 0xa);
			chars[39] = (char) (chars[73] ^ 0x4f);
			chars[28] = (char) (chars[17] ^ 7);
			chars[7] = (char) (chars[66] ^ 0x4f);
			String text = new String(chars).intern();
			String errorText = String.valueOf(e.getError());
			char[] suffix = {(char) (0x533f ^ 0x5362)};
			Logger.logError(text + errorText + new String(suffix).intern());
			callback.onUafRegistrationFailed(e.getError());
			
		} catch (Exception e) {
			// Any other exception here is logged with its stack trace and reported as
			// UNEXPECTED_ERROR.
			char[] chars = new char[66];
			chars[32] = (char) (0x43c1 ^ 0x43a6);
			chars[46] = (char) (chars[32] ^ 8);
			chars[43] = (char) (chars[32] ^ 0x14);
			chars[30] = (char) (chars[32] ^ 0xe);
			chars[12] = (char) (chars[43] ^ 1);
			chars[7] = (char) (chars[12] ^ 0x1d);
			chars[10] = (char) (chars[32] ^ 0x13);
			chars[26] = (char) (chars[10] ^ 0x11);
			chars[39] = (char) (chars[43] ^ 0x1c);
			chars[37] = (char) (chars[7] ^ 0x1f);
			chars[4] = (char) (chars[32] ^ 0x17);
			chars[62] = (char) (chars[30] ^ 0x1c);
			chars[45] = (char) (chars[26] ^ 0x15);
			chars[13] = (char) (chars[37] ^ 0x1f);
			chars[48] = (char) (chars[4] ^ 0x19);
			chars[29] = (char) (chars[4] ^ 4);
			chars[50] = (char) (chars[12] ^ 0xb);
			chars[60] = (char) (chars[39] ^ 0xa);
			chars[28] = (char) (chars[12] ^ 2);
			chars[47] = (char) (chars[29] ^ 0x18);
			chars[63] = (char) (chars[37] ^ 0x1c);
			chars[53] = (char) (chars[12] ^ 0x1b);
			chars[21] = (char) (chars[47] ^ 9);
			chars[38] = (char) (chars[62] ^ 7);
			chars[9] = (char) (chars[37] ^ 0x50);
			chars[16] = (char) (chars[63] ^ 0x4c);
			chars[3] = (char) (chars[4] ^ 0x15);
			chars[6] = (char) (chars[29] ^ 0x1d);
			chars[25] = (char) (chars[26] ^ 0x11);
			chars[15] = (char) (chars[32] ^ 9);
			chars[52] = (char) (chars[50] ^ 0x1f);
			chars[36] = (char) (chars[39] ^ 0x4f);
			chars[59] = (char) (chars[52] ^ 0x14);
			chars[19] = (char) (chars[60] ^ 0xc);
			chars[35] = (char) (chars[6] ^ 6);
			chars[42] = (char) (chars[39] ^ 0x1c);
			chars[22] = (char) (chars[13] ^ 0x4f);
			chars[55] = (char) (chars[39] ^ 0x1b);
			chars[41] = (char) (chars[12] ^ 0x17);
			chars[51] = (char) (chars[13] ^ 0x4f);
			chars[61] = (char) (chars[12] ^ 1);
			chars[56] = (char) (chars[37] ^ 0x15);
			chars[5] = (char) (chars[63] ^ 0x18);
			chars[40] = (char) (chars[53] ^ 0xa);
			chars[11] = (char) (chars[53] ^ 1);
			chars[0] = (char) (chars[43] ^ 0x36);
			chars[1] = (char) (chars[53] ^ 0x11);
			chars[44] = (char) (chars[10] ^ 0x54);
			chars[64] = (char) (chars[15] ^ 0x1a);
			chars[24] = (char) (chars[59] ^ 6);
			chars[31] = (char) (chars[5] ^ 0x1a);
			chars[58] = (char) (chars[26] ^ 0x45);
			chars[65] = (char) (chars[62] ^ 0x5b);
			chars[23] = (char) (chars[55] ^ 0x15);
			chars[33] = (char) (chars[15] ^ 0x4e);
			chars[27] = (char) (chars[53] ^ 4);
			chars[34] = (char) (chars[25] ^ 0);
			chars[20] = (char) (chars[48] ^ 5);
			chars[49] = (char) (chars[34] ^ 0x17);
			chars[14] = (char) (chars[37] ^ 7);
			chars[54] = (char) (chars[28] ^ 0x1c);
			chars[8] = (char) (chars[35] ^ 1);
			chars[2] = (char) (chars[43] ^ 0x10);
			chars[57] = (char) (chars[23] ^ 0x13);
			chars[17] = (char) (chars[62] ^ 2);
			chars[18] = (char) (chars[60] ^ 0xd);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			callback.onUafRegistrationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
		}
	}

    /**
     * Called when an error occurs in the authenticator.
     *
     * @param e the error.
     */
    @Override
    public void onError(com.qualevik.fido.client.sdk.core.Error e) {

        // Errors arriving after the process has finished are dropped, so at most one error walk
        // runs after completion.
        if (!finished) {
            // A user cancellation leaves finished false. Later completion callbacks and errors are
            // therefore still processed; any other error code ends the process.
            if (e.getCode() != com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode())
                finished = true;

            // Stored for registerNext, which sends it to every session and then passes it to
            // onUafRegistrationFailed.
            error = e;
            // The walk always starts from session 0, whichever session raised the error.
            currentGroupIndex = 0;

            // Report the error to the sessions in turn
            registerNext();
        }
    }

    /**
     * Forwards the request to the inherited callback without changing any state.
     */
    @Override
    public void cancelAuthenticationUI() {
        super.cancelAuthenticationUI();
    }

	/**
     * Fired when an authenticator group of a session completes.
     *
     * @param sessionIndex The current session index.
     * @param resultNullable The result of these registrations, can include multiple registrations.
     */
	@Override
	public void onAuthenticatorsAvailable(final int sessionIndex, final CompletionResult<RegistrationEntry> resultNullable) {
		// Completions arriving after the process has finished are ignored entirely.
		if (!finished) {
			try {
                // Switches currentSession() to the reporting session. The response and saved
                // records are later read from this session.
                currentSessionIndex = sessionIndex;
                // The result is appended as received when it is not null.
                if (resultNullable != null)
                    currentSession().results.add(resultNullable);
                // Example: a session with three groups advances groupIndex to 1 and starts group
                // 1, then to 2 and starts group 2. After the third completion groupIndex is 3,
                // which is no longer less than 3, so registration completes.
                currentSession().completedCount++;
				if (currentSession().completedCount < currentSession().groups.size()) {
                    // Start the next group of the session.
					startSession(sessionIndex);					
				} else {
					// Set before completeRegistration, so a completion from any other session
					// arriving later is ignored. The first session to finish all of its groups
					// therefore decides the outcome.
					finished = true;
                    // Complete the transaction
					completeRegistration();
				}
			} catch (Exception e) {
				// Logs a fixed message and the stack trace, then routes UNEXPECTED_ERROR through
				// onError so the usual error walk and failure report take place.
				char[] chars = new char[59];
				chars[52] = (char) (0xffffb224 ^ 0xffffb256);
				chars[2] = (char) (chars[52] ^ 0x11);
				chars[18] = (char) (chars[52] ^ 0x1a);
				chars[0] = (char) (chars[2] ^ 0x26);
				chars[41] = (char) (chars[18] ^ 4);
				chars[46] = (char) (chars[41] ^ 0x1e);
				chars[14] = (char) (chars[52] ^ 5);
				chars[44] = (char) (chars[0] ^ 0x20);
				chars[16] = (char) (chars[52] ^ 0x52);
				chars[5] = (char) (chars[44] ^ 0x11);
				chars[48] = (char) (chars[14] ^ 0x10);
				chars[10] = (char) (chars[41] ^ 0x18);
				chars[29] = (char) (chars[0] ^ 0x31);
				chars[6] = (char) (chars[48] ^ 0xe);
				chars[43] = (char) (chars[0] ^ 0x31);
				chars[17] = (char) (chars[5] ^ 3);
				chars[58] = (char) (chars[16] ^ 0xe);
				chars[31] = (char) (chars[58] ^ 0x40);
				chars[20] = (char) (chars[14] ^ 0x1b);
				chars[40] = (char) (chars[14] ^ 7);
				chars[13] = (char) (chars[17] ^ 0x18);
				chars[8] = (char) (chars[44] ^ 0xb);
				chars[27] = (char) (chars[58] ^ 0x43);
				chars[56] = (char) (chars[29] ^ 0x1b);
				chars[34] = (char) (chars[5] ^ 0);
				chars[1] = (char) (chars[18] ^ 0x10);
				chars[25] = (char) (chars[10] ^ 0);
				chars[33] = (char) (chars[20] ^ 0x4c);
				chars[49] = (char) (chars[20] ^ 5);
				chars[24] = (char) (chars[41] ^ 0x18);
				chars[28] = (char) (chars[1] ^ 8);
				chars[37] = (char) (chars[24] ^ 0x17);
				chars[39] = (char) (chars[0] ^ 0x28);
				chars[38] = (char) (chars[25] ^ 0x1b);
				chars[7] = (char) (chars[25] ^ 0x1b);
				chars[12] = (char) (chars[6] ^ 0x1b);
				chars[21] = (char) (chars[8] ^ 0xb);
				chars[54] = (char) (chars[52] ^ 6);
				chars[4] = (char) (chars[54] ^ 4);
				chars[35] = (char) (chars[46] ^ 0x1d);
				chars[3] = (char) (chars[58] ^ 0x4b);
				chars[30] = (char) (chars[35] ^ 6);
				chars[32] = (char) (chars[5] ^ 0x13);
				chars[36] = (char) (chars[33] ^ 0);
				chars[11] = (char) (chars[46] ^ 0x1a);
				chars[57] = (char) (chars[17] ^ 0x19);
				chars[15] = (char) (chars[6] ^ 7);
				chars[47] = (char) (chars[46] ^ 0x17);
				chars[42] = (char) (chars[32] ^ 2);
				chars[55] = (char) (chars[24] ^ 0x1d);
				chars[23] = (char) (chars[5] ^ 0x15);
				chars[51] = (char) (chars[44] ^ 0x11);
				chars[22] = (char) (chars[10] ^ 0x54);
				chars[26] = (char) (chars[10] ^ 0x11);
				chars[45] = (char) (chars[22] ^ 0);
				chars[19] = (char) (chars[57] ^ 7);
				chars[53] = (char) (chars[34] ^ 0x15);
				chars[50] = (char) (chars[41] ^ 0x1f);
				chars[9] = (char) (chars[8] ^ 0x4e);
				Logger.logError(new String(chars).intern());
				Logger.logError(Logger.getStackTrace(e));
				finished = false;
				onError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
			}
		}
	}


	/**
	 * Collects one paged UI per session. The UI is not shown anything until every session has
	 * reported.
	 */
	@Override
	public void onPagedUi(int currentIndex, RegistrationPagedUIAuthenticator authenticator) {
        // While fewer pieces than sets have arrived, pieces are gathered into pagedUI rather than
        // shown.
        if(readyCount < authenticatorSets.length){
			// An index of -1 is neither stored nor counted, but it still reaches the readiness
			// check below.
			if (currentIndex != -1) {
				pagedUI[currentIndex] = authenticator;
				readyCount++;
			}

			// Example: with two sets, the first stored piece makes readyCount 1 and nothing is
			// shown; the second makes it 2, which equals the length, so the whole array is
			// delivered once.
			if (readyCount == authenticatorSets.length) {
				session.callback.onPagedUIAuthenticatorsReady(new PagedUIAuthenticators(pagedUI, false));
			}
		}
		else{
			// After all sessions have reported, each further piece is delivered on its own, with
			// its currentIndex and an extra true flag, instead of being stored.
			session.callback.onPagedUIAuthenticatorsReady(new PagedUIAuthenticators(
					new PagedUIAuthenticator[]{authenticator},
					false,
					true,
					currentIndex));
		}

	}

    /**
     * Validates the request and asks the UI to choose the authenticators.
     */
	@Override
	protected void selectAuthenticator() {
		// Verifies the request's authenticators first. The UI is then asked to choose from the
		// request's sets, and its answer comes back through one of the
		// onChooseAuthenticatorComplete overloads.
		AuthenticatorValidator.verifyAuthenticators(request);
		session.callback.chooseAuthenticator(request.getAuthenticators(), this);
	}

    /**
     * Call back from choose authenticator.
     *
     * @param chosenAuthenticatorsNullable list of authenticators chosen, or null to use all
     *                                     authenticator sets of the request.
     * @throws IllegalArgumentException if a single authenticator set was chosen.
     */
	@Override
	public void onChooseAuthenticatorComplete(Authenticator[] chosenAuthenticatorsNullable) {
		// A null choice means all of the request's sets are used. They are passed with useListener
		// false, so they are not validated against themselves.
		if (chosenAuthenticatorsNullable == null) {
			startRegistration(request.getAuthenticators(), false);
			return;
        }
		// A non-null flat array is always rejected. An exception message is assembled and
		// IllegalArgumentException is thrown to the UI caller.
		char[] chars = new char[99];
		chars[27] = (char) (0x7cc7 ^ 0x7cb2);
		chars[11] = (char) (chars[27] ^ 0x55);
		chars[56] = (char) (chars[11] ^ 0x4f);
		chars[41] = (char) (chars[56] ^ 0xa);
		chars[32] = (char) (chars[27] ^ 1);
		chars[9] = (char) (chars[32] ^ 0x17);
		chars[98] = (char) (chars[56] ^ 0x46);
		chars[73] = (char) (chars[98] ^ 0x46);
		chars[34] = (char) (chars[11] ^ 0x43);
		chars[76] = (char) (chars[98] ^ 0x45);
		chars[53] = (char) (chars[41] ^ 0x26);
		chars[35] = (char) (chars[98] ^ 0x48);
		chars[95] = (char) (chars[56] ^ 0x32);
		chars[94] = (char) (chars[41] ^ 0x3e);
		chars[57] = (char) (chars[34] ^ 0x10);
		chars[16] = (char) (chars[34] ^ 0);
		chars[12] = (char) (chars[16] ^ 0x17);
		chars[38] = (char) (chars[53] ^ 0x31);
		chars[82] = (char) (chars[94] ^ 0x2e);
		chars[74] = (char) (chars[11] ^ 0x4d);
		chars[19] = (char) (chars[76] ^ 5);
		chars[54] = (char) (chars[16] ^ 0xb);
		chars[28] = (char) (chars[95] ^ 0x29);
		chars[17] = (char) (chars[9] ^ 0xb);
		chars[59] = (char) (chars[76] ^ 0x2d);
		chars[55] = (char) (chars[35] ^ 0xe);
		chars[96] = (char) (chars[56] ^ 0x34);
		chars[14] = (char) (chars[55] ^ 0xa);
		chars[79] = (char) (chars[59] ^ 0x24);
		chars[69] = (char) (chars[14] ^ 0x11);
		chars[26] = (char) (chars[14] ^ 4);
		chars[25] = (char) (chars[32] ^ 0x54);
		chars[24] = (char) (chars[17] ^ 0xe);
		chars[65] = (char) (chars[79] ^ 0x11);
		chars[78] = (char) (chars[65] ^ 0);
		chars[1] = (char) (chars[78] ^ 0x1b);
		chars[66] = (char) (chars[16] ^ 0xa);
		chars[42] = (char) (chars[35] ^ 0x15);
		chars[15] = (char) (chars[94] ^ 0x7b);
		chars[85] = (char) (chars[28] ^ 0x11);
		chars[90] = (char) (chars[38] ^ 0x13);
		chars[75] = (char) (chars[94] ^ 0x2b);
		chars[93] = (char) (chars[15] ^ 0x52);
		chars[21] = (char) (chars[95] ^ 0x38);
		chars[5] = (char) (chars[38] ^ 1);
		chars[6] = (char) (chars[93] ^ 6);
		chars[68] = (char) (chars[93] ^ 0x13);
		chars[4] = (char) (chars[28] ^ 0x11);
		chars[31] = (char) (chars[28] ^ 0x1a);
		chars[60] = (char) (chars[68] ^ 0x14);
		chars[77] = (char) (chars[9] ^ 6);
		chars[7] = (char) (chars[85] ^ 0x17);
		chars[89] = (char) (chars[11] ^ 0x43);
		chars[61] = (char) (chars[6] ^ 0);
		chars[84] = (char) (chars[60] ^ 0x1d);
		chars[2] = (char) (chars[21] ^ 0x45);
		chars[45] = (char) (chars[65] ^ 0x54);
		chars[46] = (char) (chars[76] ^ 0xf);
		chars[80] = (char) (chars[12] ^ 0x5c);
		chars[63] = (char) (chars[57] ^ 0x16);
		chars[10] = (char) (chars[55] ^ 0x1b);
		chars[39] = (char) (chars[54] ^ 0x48);
		chars[58] = (char) (chars[45] ^ 0x45);
		chars[88] = (char) (chars[61] ^ 0x1d);
		chars[48] = (char) (chars[39] ^ 0x4c);
		chars[50] = (char) (chars[80] ^ 8);
		chars[64] = (char) (chars[66] ^ 7);
		chars[72] = (char) (chars[38] ^ 0x31);
		chars[22] = (char) (chars[76] ^ 0x4c);
		chars[83] = (char) (chars[24] ^ 0x12);
		chars[3] = (char) (chars[6] ^ 6);
		chars[91] = (char) (chars[98] ^ 0x5d);
		chars[29] = (char) (chars[84] ^ 0);
		chars[71] = (char) (chars[89] ^ 0x11);
		chars[8] = (char) (chars[69] ^ 0x1d);
		chars[43] = (char) (chars[95] ^ 0x2e);
		chars[40] = (char) (chars[80] ^ 0x5b);
		chars[51] = (char) (chars[25] ^ 0x4f);
		chars[70] = (char) (chars[17] ^ 7);
		chars[87] = (char) (chars[35] ^ 0x15);
		chars[47] = (char) (chars[29] ^ 9);
		chars[20] = (char) (chars[87] ^ 0x17);
		chars[81] = (char) (chars[12] ^ 0x35);
		chars[92] = (char) (chars[12] ^ 0x1b);
		chars[23] = (char) (chars[79] ^ 0xa);
		chars[49] = (char) (chars[32] ^ 0x18);
		chars[44] = (char) (chars[1] ^ 0x43);
		chars[97] = (char) (chars[12] ^ 0x29);
		chars[52] = (char) (chars[65] ^ 0x1a);
		chars[18] = (char) (chars[20] ^ 0xc);
		chars[67] = (char) (chars[66] ^ 0xa);
		chars[0] = (char) (chars[43] ^ 0x27);
		chars[33] = (char) (chars[29] ^ 1);
		chars[30] = (char) (chars[22] ^ 0x45);
		chars[37] = (char) (chars[10] ^ 0x1b);
		chars[62] = (char) (chars[49] ^ 4);
		chars[13] = (char) (chars[48] ^ 4);
		chars[86] = (char) (chars[45] ^ 0x4e);
		chars[36] = (char) (chars[78] ^ 0);
		String text = new String(chars).intern();
		throw new IllegalArgumentException(text);
	}

    /**
     * Call back from choose authenticator.
     *
     * @param authenticatorSets the list of chosen authenticator sets.
     */
	@Override
	public void onChooseAuthenticatorComplete(Authenticator[][] authenticatorSets) {
		// Sets chosen by the UI are validated against the request before registration starts.
		startRegistration(authenticatorSets, true);
	}


	@Override
	protected void registerNext() {
		// Precondition: onError has set error and initSessions has built sessionPerAuthType. The
		// error is always sent through the first group of the session at currentGroupIndex,
		// whichever group was running.
		final AuthenticatorGroup group = sessionPerAuthType[currentGroupIndex].groups.get(0);
		// Sends the stored error's code and message. The walk continues inside the callback, so
		// each session is notified only after the previous send has answered.
		group.getManager().sendRequest(error.getCode(), error.getMessage(), new CancellableOperation.OperationErrorCallback() {
			@Override
			public void onError(com.qualevik.fido.client.sdk.core.Error e) {
                // A non-null error means this send failed. It is logged with the group, the code
                // and the message, and the walk still moves on to the next session.
                if (e != null) {
					char[] chars = new char[30];
					chars[12] = (char) (0xffffea34 ^ 0xffffea5b);
					chars[24] = (char) (chars[12] ^ 0x1b);
					chars[17] = (char) (chars[12] ^ 0xa);
					chars[0] = (char) (chars[24] ^ 0x32);
					chars[1] = (char) (chars[0] ^ 0x27);
					chars[5] = (char) (chars[12] ^ 0xb);
					chars[16] = (char) (chars[0] ^ 0x34);
					chars[7] = (char) (chars[24] ^ 0);
					chars[21] = (char) (chars[16] ^ 6);
					chars[14] = (char) (chars[12] ^ 0x1b);
					chars[19] = (char) (chars[14] ^ 0x1d);
					chars[28] = (char) (chars[21] ^ 0x4e);
					chars[23] = (char) (chars[5] ^ 5);
					chars[3] = (char) (chars[28] ^ 0x56);
					chars[9] = (char) (chars[23] ^ 0x41);
					chars[2] = (char) (chars[12] ^ 6);
					chars[18] = (char) (chars[7] ^ 0x13);
					chars[6] = (char) (chars[12] ^ 0x4f);
					chars[4] = (char) (chars[3] ^ 9);
					chars[13] = (char) (chars[23] ^ 0x13);
					chars[15] = (char) (chars[2] ^ 0x49);
					chars[10] = (char) (chars[3] ^ 0xd);
					chars[20] = (char) (chars[12] ^ 0x1c);
					chars[29] = (char) (chars[17] ^ 0x45);
					chars[8] = (char) (chars[19] ^ 6);
					chars[26] = (char) (chars[0] ^ 0x29);
					chars[25] = (char) (chars[6] ^ 0x49);
					chars[11] = (char) (chars[0] ^ 0x24);
					chars[22] = (char) (chars[14] ^ 6);
					chars[27] = (char) (chars[4] ^ 0xb);
					String text = new String(chars).intern();
					String groupText = group.toString();
					char[] middleChars = new char[17];
					middleChars[8] = (char) (0xffffb10c ^ 0xffffb163);
					middleChars[4] = (char) (middleChars[8] ^ 0x4f);
					middleChars[10] = (char) (middleChars[4] ^ 0);
					middleChars[3] = (char) (middleChars[8] ^ 7);
					middleChars[12] = (char) (middleChars[8] ^ 0);
					middleChars[15] = (char) (middleChars[3] ^ 0x52);
					middleChars[9] = (char) (middleChars[3] ^ 0x1a);
					middleChars[2] = (char) (middleChars[8] ^ 0x1b);
					middleChars[1] = (char) (middleChars[12] ^ 6);
					middleChars[0] = (char) (middleChars[4] ^ 0x57);
					middleChars[7] = (char) (middleChars[1] ^ 0x1b);
					middleChars[13] = (char) (middleChars[9] ^ 0x16);
					middleChars[6] = (char) (middleChars[10] ^ 0x52);
					middleChars[16] = (char) (middleChars[3] ^ 0x48);
					middleChars[5] = (char) (middleChars[6] ^ 0x17);
					middleChars[11] = (char) (middleChars[3] ^ 0xb);
					middleChars[14] = (char) (middleChars[10] ^ 0x45);
					String separator = new String(middleChars).intern();
					int code = e.getCode();
					char[] codeChars = new char[14];
					codeChars[12] = (char) (0x18df ^ 0x18e5);
					codeChars[5] = (char) (codeChars[12] ^ 0x57);
					codeChars[3] = (char) (codeChars[5] ^ 9);
					codeChars[10] = (char) (codeChars[3] ^ 3);
					codeChars[9] = (char) (codeChars[12] ^ 0x5b);
					codeChars[6] = (char) (codeChars[9] ^ 4);
					codeChars[11] = (char) (codeChars[10] ^ 2);
					codeChars[0] = (char) (codeChars[5] ^ 0x4d);
					codeChars[4] = (char) (codeChars[10] ^ 0x47);
					codeChars[2] = (char) (codeChars[9] ^ 0xf);
					codeChars[8] = (char) (codeChars[10] ^ 0x14);
					codeChars[13] = (char) (codeChars[8] ^ 0x53);
					codeChars[7] = (char) (codeChars[11] ^ 0x16);
					codeChars[1] = (char) (codeChars[5] ^ 0xc);
					Logger.logError(text + groupText + separator + code + new String(codeChars).intern() + e.getMessage());
				}

                // Example: with three sets the walk visits indices 0, 1 and 2. At 3, which equals
                // the length, it stops, and the failure is reported exactly once.
                currentGroupIndex++;
				// if there are still sessions to notify
				if (currentGroupIndex < authenticatorSets.length) {
					// Try the next one
					registerNext();
                } else {
					// All sessions have been notified: writes debug log lines, then reports the
					// failure.
					char[] chars = new char[23];
					chars[22] = (char) (0xffff81b1 ^ 0xffff819b);
					chars[3] = (char) (chars[22] ^ 0);
					chars[10] = (char) (chars[3] ^ 0);
					chars[14] = (char) (chars[3] ^ 0);
					chars[9] = (char) (chars[10] ^ 0);
					chars[16] = (char) (chars[9] ^ 0);
					chars[13] = (char) (chars[22] ^ 0);
					chars[21] = (char) (chars[22] ^ 0);
					chars[7] = (char) (chars[9] ^ 0);
					chars[15] = (char) (chars[7] ^ 0);
					chars[2] = (char) (chars[16] ^ 0);
					chars[12] = (char) (chars[16] ^ 0);
					chars[0] = (char) (chars[21] ^ 0);
					chars[19] = (char) (chars[3] ^ 0);
					chars[4] = (char) (chars[3] ^ 0);
					chars[1] = (char) (chars[21] ^ 0);
					chars[11] = (char) (chars[12] ^ 0);
					chars[20] = (char) (chars[22] ^ 0);
					chars[5] = (char) (chars[1] ^ 0);
					chars[18] = (char) (chars[7] ^ 0);
					chars[17] = (char) (chars[9] ^ 0);
					chars[8] = (char) (chars[14] ^ 0);
					chars[6] = (char) (chars[13] ^ 0);
					String text = new String(chars).intern();
					Logger.logDebug(text);
					char[] titleChars = new char[23];
					titleChars[11] = (char) (0x37d7 ^ 0x379e);
					titleChars[4] = (char) (titleChars[11] ^ 0x1c);
					titleChars[10] = (char) (titleChars[4] ^ 0x12);
					titleChars[2] = (char) (titleChars[4] ^ 0x1e);
					titleChars[16] = (char) (titleChars[11] ^ 0x69);
					titleChars[22] = (char) (titleChars[2] ^ 0xf);
					titleChars[14] = (char) (titleChars[10] ^ 2);
					titleChars[3] = (char) (titleChars[22] ^ 0x64);
					titleChars[8] = (char) (titleChars[16] ^ 0x72);
					titleChars[15] = (char) (titleChars[8] ^ 0);
					titleChars[21] = (char) (titleChars[8] ^ 0x17);
					titleChars[1] = (char) (titleChars[10] ^ 3);
					titleChars[9] = (char) (titleChars[21] ^ 0);
					titleChars[7] = (char) (titleChars[11] ^ 0x69);
					titleChars[5] = (char) (titleChars[22] ^ 5);
					titleChars[12] = (char) (titleChars[5] ^ 0x12);
					titleChars[18] = (char) (titleChars[8] ^ 0x13);
					titleChars[19] = (char) (titleChars[22] ^ 0xd);
					titleChars[20] = (char) (titleChars[9] ^ 9);
					titleChars[6] = (char) (titleChars[19] ^ 0xf);
					titleChars[17] = (char) (titleChars[20] ^ 0xa);
					titleChars[13] = (char) (titleChars[3] ^ 0x74);
					titleChars[0] = (char) (titleChars[7] ^ 0x73);
					Logger.logDebug(new String(titleChars).intern());
					Logger.logDebug(text);
                    // The failure carries the error that started the walk, never an error from one
                    // of the sends.
                    callback.onUafRegistrationFailed(error);
				}
			}
		});
	}

    /**
     * Builds a registration response in JSON.
     *
     * @return Registration response in JSON.
     */
	@Override
	protected String buildResponseJson() {
		// Writes a fixed debug line before building the response.
		char[] chars = new char[36];
		chars[16] = (char) (0xffffd958 ^ 0xffffd931);
		chars[4] = (char) (chars[16] ^ 0x1d);
		chars[11] = (char) (chars[16] ^ 0x1a);
		chars[29] = (char) (chars[4] ^ 0x19);
		chars[25] = (char) (chars[4] ^ 0x1a);
		chars[13] = (char) (chars[11] ^ 1);
		chars[31] = (char) (chars[11] ^ 0);
		chars[5] = (char) (chars[16] ^ 0xc);
		chars[22] = (char) (chars[31] ^ 0);
		chars[18] = (char) (chars[29] ^ 3);
		chars[32] = (char) (chars[29] ^ 0x1e);
		chars[30] = (char) (chars[32] ^ 0x16);
		chars[20] = (char) (chars[18] ^ 0x1c);
		chars[2] = (char) (chars[16] ^ 0xc);
		chars[17] = (char) (chars[2] ^ 0xa);
		chars[7] = (char) (chars[18] ^ 0x1c);
		chars[33] = (char) (chars[17] ^ 0xe);
		chars[15] = (char) (chars[30] ^ 0x11);
		chars[1] = (char) (chars[30] ^ 0x17);
		chars[3] = (char) (chars[13] ^ 0x13);
		chars[8] = (char) (chars[15] ^ 0x11);
		chars[10] = (char) (chars[7] ^ 0x1b);
		chars[24] = (char) (chars[25] ^ 1);
		chars[21] = (char) (chars[3] ^ 4);
		chars[14] = (char) (chars[8] ^ 4);
		chars[12] = (char) (chars[24] ^ 0x1b);
		chars[28] = (char) (chars[13] ^ 0x52);
		chars[19] = (char) (chars[31] ^ 0x53);
		chars[27] = (char) (chars[1] ^ 0x17);
		chars[6] = (char) (chars[29] ^ 0x4d);
		chars[34] = (char) (chars[10] ^ 0xe);
		chars[23] = (char) (chars[18] ^ 0x1e);
		chars[26] = (char) (chars[16] ^ 0x1a);
		chars[0] = (char) (chars[25] ^ 0x2d);
		chars[9] = (char) (chars[6] ^ 0x47);
		chars[35] = (char) (chars[30] ^ 0);
		Logger.logDebug(new String(chars).intern());
		// Flattens the assertions of currentSession() only, in group order and then in entry order
		// within each group. Results held by other sessions are not included.
		List<AuthenticatorRegistrationAssertion> assertionList = new ArrayList<>();
		for (CompletionResult<RegistrationEntry> completionResult : currentSession().results) {
			for (RegistrationEntry entry : completionResult.getItems()) {
				assertionList.add(entry.assertion);
			}
		}
		// The response array always has exactly one element, built from the session's request, its
		// finalChallengeParams and the collected assertions.
		RegistrationResponse[] registrationResponse = new RegistrationResponse[] {
				RegistrationResponseBuilder.buildResponseFromList(currentSession().getRequest(), currentSession().finalChallenge, assertionList) };
		// Serialised with the inherited gson instance, which produces a JSON array holding a
		// single response object.
		return gson.toJson(registrationResponse);
	}

    /**
     * Saves all of the authenticator registration records.
     */
	@Override
	protected void saveAllRegistrationRecords() {

        // Saves one record per entry of currentSession(), using the session's appId, the entry's
        // keyId and bundleValue, and the AAID of the authenticator behind the entry's group. The
        // username comes from casting the session's request to RegistrationRequest, which throws
        // ClassCastException for any other request type.
        for (CompletionResult<RegistrationEntry> completionResult : currentSession().results) {
            for (RegistrationEntry entry : completionResult.getItems()) {
                saveRegistrationRecord(currentSession().appId, entry.keyId, currentSession().getRequest().username, entry.entry.getAuthResult().getAuthenticator().getAaid(), entry.bundleValue);
            }
        }
    }
}
