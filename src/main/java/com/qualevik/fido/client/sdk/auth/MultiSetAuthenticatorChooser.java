/*
 * Runs a FIDO UAF authentication over several authenticator sets at once and completes with the
 * first set whose groups all finish. The flow begins when selectAuthenticator asks the listener to
 * choose. One of the onChooseAuthenticatorComplete callbacks hands the chosen sets to
 * setAuthenticatorSets, which starts the attestation service once and then calls
 * continueAuthentication to build one AuthenticatorTask per set and start each one. Manager
 * callbacks come back through onAuthenticatorsAvailable, onError and onPagedUi, all of which share
 * the FlowState held in state. Its finished flag lets only one set complete or fail the operation,
 * and readyCount gathers paged UI pieces until every set has reported.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.Bundle;

import app.logging.Logger;
import client.validation.AuthenticatorValidator;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.attestation.ResultCallback;
import com.qualevik.fido.client.sdk.attestation.ServiceRegistry;
import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AuthenticationResponse;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorSignAssertion;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.AuthenticationPagedUIAuthenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticator;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooser that lets the user satisfy any one of several allowed authenticator sets, running each
 * set's groups in turn and reporting the combined assertions of whichever set completes.
 */
class MultiSetAuthenticatorChooser extends StandardAuthenticatorChooser {

	/**
	 * Sets currently being authenticated, stored by setAuthenticatorSets; continueAuthentication,
	 * onPagedUi and findMatchingSetIndex size or scan by it, so they need it assigned first.
	 */
	private Authenticator[][] authenticatorSets;
	/**
	 * Becomes true only after the attestation service reports a successful start, so later calls
	 * to setAuthenticatorSets skip the start and go straight to continueAuthentication.
	 */
	private boolean initialized;

	/**
	 * Per-operation state shared by the manager callbacks; continueAuthentication resets it before
	 * a new round of sets is started.
	 */
	protected class FlowState {
		/**
		 * One task per chosen set, indexed the same way as authenticatorSets.
		 */
		AuthenticatorTask[] authenticators;
		/**
		 * Paged UI pieces collected per set index by onPagedUi until every set has supplied one.
		 */
		AuthenticationPagedUIAuthenticator[] pagedAuthenticators;
		/**
		 * Index of the set that last delivered results; getCurrentAuthenticatorState and
		 * buildResponseJson read the task at this index.
		 */
		int currentIndex;
		/**
		 * Set once the operation has a winner or a terminal error; while true, onError and
		 * onAuthenticatorsAvailable ignore further callbacks, which is how the other sets' late
		 * results are dropped.
		 */
		volatile boolean finished;
		/**
		 * Number of onPagedUi calls with a real set index since the last reset, compared against
		 * authenticatorSets.length to decide when to publish the combined UI.
		 */
		volatile int readyCount;
    }

    /**
     * Single FlowState reached through getState(), which subclasses can override to supply their
     * own.
     */
    private FlowState state = new FlowState();

	/**
	 * True only when inputs and set have the same length and each position holds the same AAID, so
	 * order matters: inputs [A,B] match set [A,B] but not [B,A], and two empty arrays match.
	 */
	private boolean matchesAuthenticatorSet(AuthenticatorInput[] inputs, Authenticator[] set) {

		boolean retCode = false;

		// Different lengths fail at once, which also keeps setIndex within the bounds of set in
		// the loop.
		if (inputs.length == set.length) {

			int setIndex = 0;
			retCode = true;
			
			for (AuthenticatorInput input: inputs) {

				// Compares the i-th set entry with the AAID of the authenticator that produced the
				// i-th input's authentication result, stopping at the first mismatch.
				if (!set[setIndex++].getAaid().equals(input.entry.getAuthResult().getAuthenticator().getAaid())) {

					retCode = false;
					break;

				}

			}
			
		}

		return retCode;
		
	}

    /**
     * Produces an 11-character key from the given int; every character is XOR-derived, directly or
     * through a chain, from buffer[5], so the same int always yields the same key.
     */
    private char[] lockoutRetryKeyChars(int code) {

        char[] buffer = new char[11];
        // buffer[5] is the root of the chain and the only slot that depends on code; the slots
        // below must be assigned in this order because each reads one filled earlier.
        buffer[5] = (char)(0xfffffce0 ^ code);
        buffer[9] = (char)(buffer[5] ^ 1);
        buffer[2] = (char)(buffer[9] ^ 5);
        buffer[3] = (char)(buffer[5] ^ 0x41);
        buffer[6] = (char)(buffer[3] ^ 0x4d);
        buffer[4] = (char)(buffer[9] ^ 2);
        buffer[8] = (char)(buffer[5] ^ 6);
        buffer[7] = (char)(buffer[5] ^ 4);
        buffer[0] = (char)(buffer[6] ^ 0x10);
        buffer[10] = (char)(buffer[6] ^ 4);
        buffer[1] = (char)(buffer[7] ^ 0xf);
        return buffer;

    }

	/**
	 * Starts one AuthenticatorTask per chosen set. UafProcessingException is reported to the
	 * listener with its own error, and any other exception with UNEXPECTED_ERROR.
	 */
	private void continueAuthentication() {
		
		try {

			// Clears the previous round's counters and flag so a fresh set of callbacks is not
			// ignored or counted against stale totals.
			getState().readyCount = 0;
			getState().finished = false;
			getState().authenticators = new AuthenticatorTask[authenticatorSets.length];
			getState().pagedAuthenticators = new AuthenticationPagedUIAuthenticator[authenticatorSets.length];
			int setIndex;

			// Groups are built in transaction mode only when the request carries a non-empty
			// transaction, as decided by isTransaction.
			AuthenticatorGroup.AuthenticatorGroupMode mode = AuthenticatorGroup.AuthenticatorGroupMode.NonTransactionOperation;
			if (isTransaction())
				mode = AuthenticatorGroup.AuthenticatorGroupMode.TransactionOperation;

			for (setIndex = 0; setIndex < authenticatorSets.length; setIndex++) {

				// This local named state is the set's task, not the FlowState field, which is
				// reached only through getState() in this loop.
				AuthenticatorTask state = new AuthenticatorTask(operationContext);
				state.groups = AuthenticatorGroup.buildGroups(authenticatorSets[setIndex], mode);
				// The results list is presized to the group count because
				// onAuthenticatorsAvailable appends one result per completed group.
				state.results = new ArrayList<>(state.groups.size());
				state.setIndex = setIndex;
				state.accountSelector = new AccountSelectorImpl();
				// Gives the task's account selector the accounts found in this set's groups for
				// the task's appId.
				state.accountSelector.updateAccounts(state.groups, state.appId);
				getState().authenticators[setIndex] = state;
				// The task is stored before starting because startAuthenticator looks it up by
				// index in the shared array.
				startAuthenticator(setIndex);

			}

		} catch (UafProcessingException e) {

			// Builds the error log text one character at a time from a single seed value, each
			// slot XOR-derived from one already filled.
			char[] chars = new char[72];
			chars[9] = (char) (0x1b17 ^ 0x1b37);
			chars[37] = (char) (chars[9] ^ 0x49);
			chars[1] = (char) (chars[9] ^ 0x58);
			chars[8] = (char) (chars[9] ^ 0x4e);
			chars[56] = (char) (chars[1] ^ 0x1b);
			chars[43] = (char) (chars[8] ^ 2);
			chars[46] = (char) (chars[8] ^ 0xb);
			chars[12] = (char) (chars[8] ^ 0x1c);
			chars[29] = (char) (chars[56] ^ 0x17);
			chars[47] = (char) (chars[1] ^ 0x58);
			chars[45] = (char) (chars[43] ^ 0x1f);
			chars[68] = (char) (chars[29] ^ 6);
			chars[65] = (char) (chars[37] ^ 0x1b);
			chars[40] = (char) (chars[37] ^ 0x1d);
			chars[71] = (char) (chars[8] ^ 0x35);
			chars[15] = (char) (chars[47] ^ 0x4e);
			chars[54] = (char) (chars[43] ^ 0x18);
			chars[59] = (char) (chars[45] ^ 0x1a);
			chars[34] = (char) (chars[46] ^ 0x11);
			chars[35] = (char) (chars[54] ^ 0x1b);
			chars[51] = (char) (chars[65] ^ 0x1a);
			chars[19] = (char) (chars[56] ^ 0xa);
			chars[50] = (char) (chars[9] ^ 0x54);
			chars[18] = (char) (chars[50] ^ 0x1c);
			chars[57] = (char) (chars[50] ^ 0x15);
			chars[6] = (char) (chars[65] ^ 0x1b);
			chars[30] = (char) (chars[51] ^ 1);
			chars[20] = (char) (chars[68] ^ 0x1e);
			chars[13] = (char) (chars[37] ^ 6);
			chars[67] = (char) (chars[30] ^ 6);
			chars[49] = (char) (chars[8] ^ 0x1b);
			chars[17] = (char) (chars[49] ^ 2);
			chars[39] = (char) (chars[12] ^ 0x1b);
			chars[41] = (char) (chars[13] ^ 6);
			chars[53] = (char) (chars[57] ^ 0xf);
			chars[36] = (char) (chars[1] ^ 0x58);
			chars[33] = (char) (chars[34] ^ 0x54);
			chars[16] = (char) (chars[49] ^ 0x55);
			chars[61] = (char) (chars[45] ^ 0x1d);
			chars[63] = (char) (chars[43] ^ 0x4c);
			chars[48] = (char) (chars[1] ^ 0x19);
			chars[11] = (char) (chars[17] ^ 0x1f);
			chars[66] = (char) (chars[67] ^ 0x1d);
			chars[38] = (char) (chars[39] ^ 7);
			chars[3] = (char) (chars[29] ^ 0x11);
			chars[14] = (char) (chars[13] ^ 0x18);
			chars[42] = (char) (chars[20] ^ 0xd);
			chars[0] = (char) (chars[3] ^ 0x20);
			chars[7] = (char) (chars[1] ^ 0x17);
			chars[25] = (char) (chars[7] ^ 0x1b);
			chars[22] = (char) (chars[0] ^ 0x65);
			chars[5] = (char) (chars[33] ^ 0x54);
			chars[32] = (char) (chars[7] ^ 8);
			chars[60] = (char) (chars[8] ^ 1);
			chars[2] = (char) (chars[3] ^ 6);
			chars[23] = (char) (chars[39] ^ 8);
			chars[64] = (char) (chars[49] ^ 0x30);
			chars[69] = (char) (chars[34] ^ 0x4e);
			chars[44] = (char) (chars[33] ^ 0x49);
			chars[10] = (char) (chars[63] ^ 0x54);
			chars[55] = (char) (chars[66] ^ 0x1b);
			chars[70] = (char) (chars[48] ^ 0x41);
			chars[26] = (char) (chars[53] ^ 0xb);
			chars[28] = (char) (chars[63] ^ 0x50);
			chars[4] = (char) (chars[50] ^ 4);
			chars[52] = (char) (chars[20] ^ 9);
			chars[21] = (char) (chars[29] ^ 0x11);
			chars[31] = (char) (chars[51] ^ 6);
			chars[58] = (char) (chars[47] ^ 0x54);
			chars[62] = (char) (chars[40] ^ 0x5a);
			chars[24] = (char) (chars[30] ^ 0x1d);
			chars[27] = (char) (chars[18] ^ 5);
			String message = new String(chars).intern();
			// The logged line is the built text, then the numeric error code, then one trailing
			// character.
			String code = String.valueOf(e.getError());
			char[] suffix = {(char) (0xffffd442 ^ 0xffffd41f)};
			Logger.logError(message + code + new String(suffix).intern());
			// The processing error's own code is passed on so the caller sees the specific
			// failure.
			listener.onUafAuthenticationFailed(e.getError());
			
		} catch (Exception e) {
			
			// Builds the text for the unexpected-error log entry in the same
			// character-by-character way.
			char[] chars = new char[63];
			chars[52] = (char) (0x3fd1 ^ 0x3fb4);
			chars[26] = (char) (chars[52] ^ 0);
			chars[27] = (char) (chars[52] ^ 8);
			chars[16] = (char) (chars[52] ^ 0x45);
			chars[29] = (char) (chars[26] ^ 0x11);
			chars[62] = (char) (chars[16] ^ 0xe);
			chars[3] = (char) (chars[62] ^ 0x4b);
			chars[48] = (char) (chars[52] ^ 4);
			chars[10] = (char) (chars[52] ^ 0x11);
			chars[51] = (char) (chars[27] ^ 5);
			chars[31] = (char) (chars[52] ^ 0xb);
			chars[39] = (char) (chars[27] ^ 4);
			chars[17] = (char) (chars[62] ^ 0x59);
			chars[59] = (char) (chars[3] ^ 0xc);
			chars[7] = (char) (chars[31] ^ 1);
			chars[9] = (char) (chars[29] ^ 0x54);
			chars[61] = (char) (chars[39] ^ 7);
			chars[14] = (char) (chars[62] ^ 0x59);
			chars[19] = (char) (chars[7] ^ 6);
			chars[33] = (char) (chars[52] ^ 0x45);
			chars[6] = (char) (chars[52] ^ 0xc);
			chars[2] = (char) (chars[26] ^ 6);
			chars[38] = (char) (chars[27] ^ 3);
			chars[36] = (char) (chars[10] ^ 0x54);
			chars[50] = (char) (chars[51] ^ 0x1c);
			chars[18] = (char) (chars[19] ^ 1);
			chars[40] = (char) (chars[51] ^ 0x1c);
			chars[8] = (char) (chars[3] ^ 0xb);
			chars[22] = (char) (chars[27] ^ 0x4d);
			chars[35] = (char) (chars[40] ^ 0x1b);
			chars[25] = (char) (chars[2] ^ 0x17);
			chars[37] = (char) (chars[6] ^ 0);
			chars[46] = (char) (chars[7] ^ 0xa);
			chars[49] = (char) (chars[52] ^ 0x10);
			chars[57] = (char) (chars[7] ^ 0xe);
			chars[55] = (char) (chars[25] ^ 0x1d);
			chars[60] = (char) (chars[10] ^ 0x1b);
			chars[1] = (char) (chars[25] ^ 0xc);
			chars[4] = (char) (chars[39] ^ 0x19);
			chars[28] = (char) (chars[22] ^ 0x50);
			chars[12] = (char) (chars[8] ^ 0x1c);
			chars[20] = (char) (chars[60] ^ 3);
			chars[30] = (char) (chars[38] ^ 7);
			chars[42] = (char) (chars[49] ^ 0x14);
			chars[43] = (char) (chars[16] ^ 0x4c);
			chars[15] = (char) (chars[18] ^ 6);
			chars[41] = (char) (chars[16] ^ 0x49);
			chars[0] = (char) (chars[39] ^ 0x2c);
			chars[45] = (char) (chars[7] ^ 0x1c);
			chars[34] = (char) (chars[3] ^ 0x11);
			chars[11] = (char) (chars[28] ^ 0x18);
			chars[54] = (char) (chars[12] ^ 6);
			chars[58] = (char) (chars[60] ^ 0x1b);
			chars[32] = (char) (chars[42] ^ 6);
			chars[5] = (char) (chars[35] ^ 0x1b);
			chars[56] = (char) (chars[34] ^ 0x17);
			chars[23] = (char) (chars[34] ^ 0x15);
			chars[53] = (char) (chars[51] ^ 6);
			chars[13] = (char) (chars[52] ^ 0xa);
			chars[47] = (char) (chars[22] ^ 0);
			chars[21] = (char) (chars[58] ^ 0x11);
			chars[24] = (char) (chars[29] ^ 0);
			chars[44] = (char) (chars[18] ^ 1);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			// Any non-UAF failure is reported as UNEXPECTED_ERROR after the stack trace is logged.
			listener.onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);
			
		}
		
	}
	
	/**
	 * Asks the manager of the task's current group to authenticate that group, with this chooser
	 * as the callback for results, errors and paged UI.
	 */
	private void startAuthenticator(int index) {
		
		AuthenticatorTask currentState = getState().authenticators[index];

		currentState.getCurrentGroup().getManager().authenticate(currentState.getCurrentGroup(), currentState, this);
		
	}

	/**
	 * Returns every allowed set from the provider; these serve both as the reference list for
	 * validating a chosen selection and as the sets used when the user picks none.
	 */
	protected Authenticator[][] getAuthenticatorSets() {
		return authenticatorProvider.getAuthenticators();
	}
	
	/**
	 * Returns the task of the set that last reported results, which is the completing set once
	 * finished is true.
	 */
	protected AuthenticatorTask getCurrentAuthenticatorState() {
		return getState().authenticators[getState().currentIndex];
	}
	
	/**
	 * Reads a per-authenticator flag from the init bundle the handler registry keeps for the
	 * error's AAID and returns false when there is no authenticator, no bundle or no value.
	 */
	protected boolean isLockoutRetryAllowed(com.qualevik.fido.client.sdk.core.Error error) {
		
		boolean retry = false;
		
		if (error.getAuthenticator() != null) {
			
			Bundle initData = HandlerRegistry.getHandler().getBundleForKey(error.getAuthenticator().getAaid());
			
			if (initData != null) {

				// The bundle key comes from lockoutRetryKeyChars applied to a fixed int, so it is
				// the same string on every call.
				Object value = initData.getString(new String(lockoutRetryKeyChars((0x36bf654f ^ 0x56239959) + 121)).intern());
				if (value != null) {

					// Boolean.valueOf yields true only for the text "true" in any letter case; any
					// other string gives false.
					retry = Boolean.valueOf((String) value);

				}
				
			}
			
		}
		
		return retry;
		
	}
	
	/**
	 * True only when the request's transaction array is non-null and has at least one entry.
	 */
	protected boolean isTransaction() {

		return operationContext.getRequest().transaction != null && operationContext.getRequest().transaction.length > 0;

	}

	/**
	 * Accessor that all other members use instead of the field, so an override can redirect the
	 * shared state.
	 */
	protected FlowState getState() {
		return state;
	}

    /**
     * Returning false means an error is never retried under another policy by this chooser.
     */
    @Override
	protected boolean tryAlternativePolicy(com.qualevik.fido.client.sdk.core.Error error) {

		return false;

	}

	/**
	 * Passes errors on to the base chooser unless the operation already finished, and swallows a
	 * fingerprint lockout when the authenticator's bundle does not allow a retry.
	 */
	@Override
	public void onError(com.qualevik.fido.client.sdk.core.Error error) {

		if (!getState().finished) {

            // Applies only to fingerprint authenticators reporting the USER_LOCKOUT code; other
            // factors and codes go straight to the finish check below.
            if (UIHelper.getFactor(error.getAuthenticator()) == com.qualevik.sdk.authenticator.Authenticator.Factor.FINGERPRINT &&
                    error.getCode() == com.qualevik.fido.client.sdk.core.Error.USER_LOCKOUT.getCode()) {

                // Returning here leaves finished false, so the other sets can still complete the
                // operation.
                if (!isLockoutRetryAllowed(error)) {

                    // If not retrying then don't notify any errors

                    return;

                }

			}

			// Cancellation and a chosen backup authenticator do not end the operation, so finished
			// stays false and later results from other sets are still accepted.
			if (error.getCode() != com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode() && error.getCode() != com.qualevik.fido.client.sdk.core.Error.BACKUP_AUTHENTICATOR_CHOSEN.getCode()) {

				getState().finished = true;

			}

			// Runs even for the non-terminal codes above, so the base chooser still sees
			// cancellations and backup choices.
			super.onError(error);

        }

	}

	/**
	 * Adds nothing to the base chooser's behaviour.
	 */
	@Override
	public void cancelAuthenticationUI() {

		super.cancelAuthenticationUI();

	}

    /**
     * Receives the result of one group of one set and either starts that set's next group or,
     * after its last group, finishes the whole operation with that set.
     */
    @Override
    public void onAuthenticatorsAvailable(int setIndex, CompletionResult<AuthenticatorInput> set) {

        // Results that arrive after another set has won or a terminal error has been handled are
        // dropped here.
        if (!getState().finished) {

            try {

                // Recording the reporting set first makes getCurrentAuthenticatorState and
                // buildResponseJson use this set's task.
                getState().currentIndex = setIndex;
                AuthenticatorTask task = getCurrentAuthenticatorState();
                task.results.add(set);
                // With a set of two groups, the first result makes completedCount 1, which is
                // below 2, so the next group is started; the second makes it 2 and ends the
                // operation.
                task.completedCount++;

                if (task.completedCount < task.groups.size()) {

                    startAuthenticator(setIndex);

                } else {

                    // Setting finished before processing blocks results from other sets that
                    // arrive while this set is being finalised.
                    getState().finished = true;
                    // The attestation service processes the winning task's state before the base
                    // chooser's completeAuthentication builds and delivers the response.
                    ServiceRegistry.getService().processStates(getCurrentAuthenticatorState());
                    completeAuthentication();

                }

            } catch (Exception e) {

                // Builds the text for the error logged when finishing or advancing a set throws.
                char[] chars = new char[61];
                chars[47] = (char) (0xffffb560 ^ 0xffffb515);
                chars[4] = (char) (chars[47] ^ 5);
                chars[6] = (char) (chars[4] ^ 0x19);
                chars[53] = (char) (chars[4] ^ 0x19);
                chars[31] = (char) (chars[53] ^ 7);
                chars[29] = (char) (chars[31] ^ 0x1a);
                chars[46] = (char) (chars[6] ^ 8);
                chars[15] = (char) (chars[46] ^ 0xf);
                chars[9] = (char) (chars[4] ^ 0x50);
                chars[35] = (char) (chars[47] ^ 0x1a);
                chars[48] = (char) (chars[47] ^ 1);
                chars[17] = (char) (chars[6] ^ 0x1e);
                chars[60] = (char) (chars[17] ^ 0x59);
                chars[11] = (char) (chars[31] ^ 6);
                chars[36] = (char) (chars[4] ^ 0x50);
                chars[28] = (char) (chars[15] ^ 0x1e);
                chars[34] = (char) (chars[29] ^ 0);
                chars[0] = (char) (chars[17] ^ 0x32);
                chars[7] = (char) (chars[4] ^ 0x1f);
                chars[26] = (char) (chars[48] ^ 0x11);
                chars[23] = (char) (chars[17] ^ 0x16);
                chars[55] = (char) (chars[47] ^ 0x14);
                chars[1] = (char) (chars[17] ^ 0xf);
                chars[37] = (char) (chars[23] ^ 2);
                chars[44] = (char) (chars[34] ^ 0x11);
                chars[20] = (char) (chars[1] ^ 0x14);
                chars[33] = (char) (chars[6] ^ 0x49);
                chars[49] = (char) (chars[60] ^ 0x46);
                chars[3] = (char) (chars[28] ^ 0x15);
                chars[18] = (char) (chars[35] ^ 7);
                chars[39] = (char) (chars[7] ^ 2);
                chars[22] = (char) (chars[15] ^ 0x4e);
                chars[2] = (char) (chars[34] ^ 0x17);
                chars[43] = (char) (chars[18] ^ 0x1c);
                chars[5] = (char) (chars[35] ^ 0x1b);
                chars[57] = (char) (chars[15] ^ 7);
                chars[21] = (char) (chars[28] ^ 0x15);
                chars[45] = (char) (chars[18] ^ 0x48);
                chars[30] = (char) (chars[39] ^ 4);
                chars[59] = (char) (chars[49] ^ 6);
                chars[14] = (char) (chars[29] ^ 3);
                chars[27] = (char) (chars[22] ^ 0x4d);
                chars[16] = (char) (chars[9] ^ 0);
                chars[42] = (char) (chars[16] ^ 0x45);
                chars[56] = (char) (chars[45] ^ 0x54);
                chars[13] = (char) (chars[47] ^ 0x1a);
                chars[41] = (char) (chars[23] ^ 0xd);
                chars[10] = (char) (chars[36] ^ 0x54);
                chars[52] = (char) (chars[20] ^ 0x18);
                chars[8] = (char) (chars[60] ^ 0x40);
                chars[58] = (char) (chars[27] ^ 2);
                chars[32] = (char) (chars[53] ^ 0xe);
                chars[51] = (char) (chars[7] ^ 1);
                chars[24] = (char) (chars[59] ^ 0x1a);
                chars[54] = (char) (chars[57] ^ 0xa);
                chars[19] = (char) (chars[20] ^ 5);
                chars[38] = (char) (chars[51] ^ 1);
                chars[50] = (char) (chars[49] ^ 0xd);
                chars[40] = (char) (chars[8] ^ 0x1e);
                chars[12] = (char) (chars[23] ^ 0x13);
                chars[25] = (char) (chars[7] ^ 0x1b);
                Logger.logError(new String(chars).intern());
                Logger.logError(Logger.getStackTrace(e));
                // Clears finished so that the guard at the top of onError lets the
                // UNEXPECTED_ERROR through; without this, a failure after finished was set would
                // be silently ignored.
                getState().finished = false;
                this.onError(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);

            }

        }

    }

    /**
     * Collects paged UI from every set and sends them to the listener together once all have
     * reported; after that, each new piece is sent on its own tagged with its set index.
     */
    @Override
    public void onPagedUi(int setIndex, AuthenticationPagedUIAuthenticator uiResponse) {

        FlowState state = getState();

        // While still collecting, for example with three sets reporting in the order 0, 2, 1,
        // readyCount goes 1, 2, 3 and the combined array is sent on the third call.
        if (state.readyCount < authenticatorSets.length) {

            // A set index of -1 stores nothing and is not counted but still reaches the
            // completeness check below.
            if (setIndex != -1) {

                state.pagedAuthenticators[setIndex] = uiResponse;
                ++state.readyCount;

            }

            // The count reflects calls rather than distinct indices, so each set is expected to
            // report once before the combined list is published.
            if (state.readyCount == authenticatorSets.length)
                operationContext.listener.onPagedUIAuthenticatorsReady(new PagedUIAuthenticators(state.pagedAuthenticators, true));

        } else {

            // Pieces that arrive after the combined list was sent are wrapped in a one-element
            // array with extra flags and the set index so the listener can tell which set changed.
            PagedUIAuthenticator[] single = {uiResponse};
            operationContext.listener.onPagedUIAuthenticatorsReady(new PagedUIAuthenticators(single, true, true, setIndex));

        }

    }

	/**
	 * Builds the JSON response for the set that completed, using the task found through
	 * currentIndex.
	 */
	@Override
	protected String buildResponseJson() {

		// Builds the debug log text character by character before the response is assembled.
		char[] chars = new char[38];
		chars[27] = (char) (0xffffe97a ^ 0xffffe914);
		chars[12] = (char) (chars[27] ^ 0);
		chars[6] = (char) (chars[12] ^ 0x4e);
		chars[33] = (char) (chars[6] ^ 0x53);
		chars[9] = (char) (chars[6] ^ 0x54);
		chars[32] = (char) (chars[6] ^ 0x45);
		chars[17] = (char) (chars[6] ^ 0x54);
		chars[11] = (char) (chars[17] ^ 0x11);
		chars[22] = (char) (chars[9] ^ 6);
		chars[25] = (char) (chars[9] ^ 4);
		chars[37] = (char) (chars[33] ^ 0x16);
		chars[21] = (char) (chars[27] ^ 0x4e);
		chars[8] = (char) (chars[9] ^ 1);
		chars[13] = (char) (chars[8] ^ 1);
		chars[29] = (char) (chars[25] ^ 0x15);
		chars[18] = (char) (chars[25] ^ 0x19);
		chars[36] = (char) (chars[25] ^ 0x17);
		chars[16] = (char) (chars[8] ^ 0x14);
		chars[5] = (char) (chars[22] ^ 0x17);
		chars[14] = (char) (chars[11] ^ 0xc);
		chars[30] = (char) (chars[27] ^ 0x4e);
		chars[20] = (char) (chars[12] ^ 0);
		chars[28] = (char) (chars[12] ^ 0x1d);
		chars[15] = (char) (chars[9] ^ 0x17);
		chars[0] = (char) (chars[18] ^ 0x2a);
		chars[10] = (char) (chars[25] ^ 0x18);
		chars[7] = (char) (chars[9] ^ 0x15);
		chars[4] = (char) (chars[7] ^ 0x15);
		chars[35] = (char) (chars[20] ^ 0xf);
		chars[31] = (char) (chars[5] ^ 8);
		chars[1] = (char) (chars[25] ^ 2);
		chars[19] = (char) (chars[14] ^ 6);
		chars[34] = (char) (chars[36] ^ 0x14);
		chars[24] = (char) (chars[7] ^ 0x12);
		chars[2] = (char) (chars[30] ^ 0x45);
		chars[3] = (char) (chars[28] ^ 0x12);
		chars[23] = (char) (chars[7] ^ 4);
		chars[26] = (char) (chars[29] ^ 0xa);
		Logger.logDebug(new String(chars).intern());
        // Collects assertions in the order the group results were added, then each group's items
        // in their own order, so the response lists them group by group.
        List<AuthenticatorSignAssertion> assertions = new ArrayList<>();

        for (CompletionResult<AuthenticatorInput> set: getCurrentAuthenticatorState().results) {

        	for (AuthenticatorInput input: set.getItems()) {

                assertions.add(input.assertion);

			}

		}

        // The UAF response is sent as a one-element array of AuthenticationResponse.
        AuthenticationResponse[] response = new AuthenticationResponse[1];
		response[0] = AssertionBuilder.buildAuthResponseFromList(getCurrentAuthenticatorState().getRequest(), getCurrentAuthenticatorState().finalChallenge, assertions);

		// Serialises with the inherited gson instance.
		return gson.toJson(response);
		
	}

    /**
     * A null choice means no particular set was picked, so every allowed set is used without a
     * signature check; a non-null single set is not accepted by this chooser.
     */
    @Override
    public void onChooseAuthenticatorComplete(Authenticator[] set) {

        if (set == null) {

            setAuthenticatorSets(getAuthenticatorSets(), false);

        } else {

			// Builds the text of the exception thrown when a single set is passed, character by
			// character from a seed value.
			char[] chars = new char[99];
			chars[48] = (char) (0x4f6c ^ 0x4f00);
			chars[52] = (char) (chars[48] ^ 2);
			chars[67] = (char) (chars[52] ^ 0xd);
			chars[63] = (char) (chars[67] ^ 6);
			chars[73] = (char) (chars[48] ^ 3);
			chars[44] = (char) (chars[48] ^ 0x40);
			chars[58] = (char) (chars[48] ^ 9);
			chars[45] = (char) (chars[48] ^ 0x4c);
			chars[14] = (char) (chars[73] ^ 0xa);
			chars[61] = (char) (chars[63] ^ 0x11);
			chars[17] = (char) (chars[58] ^ 0xd);
			chars[53] = (char) (chars[63] ^ 0x26);
			chars[59] = (char) (chars[63] ^ 0x24);
			chars[72] = (char) (chars[52] ^ 0x2d);
			chars[57] = (char) (chars[63] ^ 0x16);
			chars[68] = (char) (chars[48] ^ 0xd);
			chars[20] = (char) (chars[72] ^ 0x20);
			chars[46] = (char) (chars[44] ^ 0x4f);
			chars[81] = (char) (chars[52] ^ 0x2f);
			chars[80] = (char) (chars[53] ^ 0x6b);
			chars[86] = (char) (chars[46] ^ 0xd);
			chars[65] = (char) (chars[14] ^ 0x11);
			chars[31] = (char) (chars[20] ^ 0xd);
			chars[43] = (char) (chars[45] ^ 0x53);
			chars[32] = (char) (chars[20] ^ 0x17);
			chars[54] = (char) (chars[61] ^ 0x1c);
			chars[7] = (char) (chars[68] ^ 0x13);
			chars[82] = (char) (chars[20] ^ 0x16);
			chars[36] = (char) (chars[43] ^ 7);
			chars[21] = (char) (chars[67] ^ 6);
			chars[0] = (char) (chars[63] ^ 0x31);
			chars[69] = (char) (chars[68] ^ 0x15);
			chars[3] = (char) (chars[67] ^ 0x11);
			chars[40] = (char) (chars[72] ^ 0x30);
			chars[33] = (char) (chars[86] ^ 7);
			chars[70] = (char) (chars[43] ^ 0x1c);
			chars[85] = (char) (chars[59] ^ 0x24);
			chars[1] = (char) (chars[68] ^ 0xe);
			chars[87] = (char) (chars[65] ^ 0);
			chars[95] = (char) (chars[82] ^ 0x28);
			chars[89] = (char) (chars[17] ^ 0xb);
			chars[62] = (char) (chars[45] ^ 0x48);
			chars[88] = (char) (chars[69] ^ 0x1d);
			chars[24] = (char) (chars[44] ^ 0x4a);
			chars[47] = (char) (chars[33] ^ 8);
			chars[2] = (char) (chars[48] ^ 0x4c);
			chars[18] = (char) (chars[47] ^ 0xe);
			chars[27] = (char) (chars[63] ^ 0x10);
			chars[28] = (char) (chars[27] ^ 1);
			chars[4] = (char) (chars[27] ^ 0x10);
			chars[15] = (char) (chars[69] ^ 0x54);
			chars[93] = (char) (chars[1] ^ 0x1d);
			chars[34] = (char) (chars[36] ^ 0x17);
			chars[64] = (char) (chars[62] ^ 6);
			chars[35] = (char) (chars[2] ^ 0x41);
			chars[29] = (char) (chars[32] ^ 0x1c);
			chars[51] = (char) (chars[85] ^ 0xa);
			chars[94] = (char) (chars[95] ^ 6);
			chars[26] = (char) (chars[53] ^ 0x22);
			chars[74] = (char) (chars[45] ^ 0x4d);
			chars[25] = (char) (chars[68] ^ 0x41);
			chars[76] = (char) (chars[69] ^ 0x18);
			chars[49] = (char) (chars[53] ^ 0x2f);
			chars[37] = (char) (chars[51] ^ 0);
			chars[90] = (char) (chars[17] ^ 9);
			chars[97] = (char) (chars[32] ^ 0x29);
			chars[75] = (char) (chars[81] ^ 0x31);
			chars[39] = (char) (chars[64] ^ 0x4e);
			chars[23] = (char) (chars[25] ^ 0x4f);
			chars[78] = (char) (chars[35] ^ 0x15);
			chars[50] = (char) (chars[21] ^ 0x45);
			chars[16] = (char) (chars[81] ^ 0x22);
			chars[38] = (char) (chars[3] ^ 0);
			chars[55] = (char) (chars[36] ^ 0x1b);
			chars[10] = (char) (chars[86] ^ 0x1a);
			chars[8] = (char) (chars[52] ^ 7);
			chars[98] = (char) (chars[67] ^ 0x4a);
			chars[42] = (char) (chars[82] ^ 1);
			chars[91] = (char) (chars[8] ^ 0x1d);
			chars[13] = (char) (chars[17] ^ 0);
			chars[6] = (char) (chars[62] ^ 0x1c);
			chars[96] = (char) (chars[62] ^ 0x33);
			chars[92] = (char) (chars[61] ^ 0x1b);
			chars[71] = (char) (chars[42] ^ 6);
			chars[66] = (char) (chars[80] ^ 0x41);
			chars[77] = (char) (chars[80] ^ 0x4d);
			chars[19] = (char) (chars[88] ^ 0);
			chars[41] = (char) (chars[15] ^ 0x45);
			chars[83] = (char) (chars[92] ^ 0x1b);
			chars[60] = (char) (chars[83] ^ 1);
			chars[22] = (char) (chars[35] ^ 0x41);
			chars[11] = (char) (chars[58] ^ 0x45);
			chars[56] = (char) (chars[51] ^ 0);
			chars[84] = (char) (chars[15] ^ 0x48);
			chars[79] = (char) (chars[48] ^ 9);
			chars[5] = (char) (chars[88] ^ 0x1a);
			chars[12] = (char) (chars[55] ^ 0x1b);
			chars[30] = (char) (chars[19] ^ 0xc);
			chars[9] = (char) (chars[8] ^ 0xa);
			String message = new String(chars).intern();
			throw new IllegalArgumentException(message);

        }

    }

    /**
     * A user-chosen group of sets is validated against the allowed sets before authentication
     * starts.
     */
    @Override
    public void onChooseAuthenticatorComplete(Authenticator[][] sets) {

        setAuthenticatorSets(sets, true);

    }

    /**
     * Checks the provider's authenticators, then asks the listener to choose among all allowed
     * sets, with this chooser receiving the choice through onChooseAuthenticatorComplete.
     */
    @Override
	protected void selectAuthenticator() {

        AuthenticatorValidator.verifyAuthenticators(authenticatorProvider);
        operationContext.listener.chooseAuthenticator(authenticatorProvider.getAuthenticators(), this);

	}

	/**
	 * Stores the sets and starts authenticating them, starting the attestation service first when
	 * it has not yet started successfully; any failure is reported to the listener rather than
	 * thrown.
	 */
	protected void setAuthenticatorSets(Authenticator[][] sets, boolean checkSignature) {

		try {

			// When true, a selection that does not agree with the allowed sets makes
			// UafMessageUtils throw, which the catch below reports with that exception's error.
			if (checkSignature) {

				// Check the chosen sets against the allowed ones
				UafMessageUtils.validateAuthenticatorSets(sets, getAuthenticatorSets());

			}

			// Assigned before the service starts so continueAuthentication, including the one run
			// from the callback, sizes its arrays from these sets.
			this.authenticatorSets = sets;

			// The start runs only until it succeeds, because initialized is set only on a
			// successful result; a failed start is tried again on the next call.
			if (!initialized) {

				// Authentication continues only from inside the result callback, so nothing is
				// started until the service reports back.
				ServiceRegistry.getService().start(operationContext, new ResultCallback() {

					@Override
					public void onResult(Exception e) {

						// A non-null exception means the start failed; the text below is built
						// character by character, logged with the stack trace, and the listener
						// gets UNEXPECTED_ERROR.
						if (e != null) {

							char[] chars = new char[49];
							chars[12] = (char) (0xffffc6f8 ^ 0xffffc68a);
							chars[27] = (char) (chars[12] ^ 0);
							chars[22] = (char) (chars[27] ^ 0x52);
							chars[30] = (char) (chars[22] ^ 0x49);
							chars[45] = (char) (chars[27] ^ 0x1d);
							chars[34] = (char) (chars[30] ^ 0x3a);
							chars[38] = (char) (chars[27] ^ 0x17);
							chars[16] = (char) (chars[12] ^ 0x52);
							chars[24] = (char) (chars[38] ^ 0);
							chars[29] = (char) (chars[22] ^ 0x54);
							chars[21] = (char) (chars[29] ^ 0x11);
							chars[5] = (char) (chars[45] ^ 0x1b);
							chars[19] = (char) (chars[27] ^ 0x1b);
							chars[33] = (char) (chars[30] ^ 0x49);
							chars[11] = (char) (chars[16] ^ 0x48);
							chars[42] = (char) (chars[34] ^ 0x3d);
							chars[47] = (char) (chars[21] ^ 0x16);
							chars[25] = (char) (chars[30] ^ 7);
							chars[8] = (char) (chars[25] ^ 0);
							chars[28] = (char) (chars[30] ^ 8);
							chars[41] = (char) (chars[42] ^ 0xb);
							chars[4] = (char) (chars[30] ^ 0x19);
							chars[9] = (char) (chars[22] ^ 0);
							chars[46] = (char) (chars[41] ^ 0xb);
							chars[15] = (char) (chars[5] ^ 0x1a);
							chars[3] = (char) (chars[42] ^ 0xb);
							chars[1] = (char) (chars[46] ^ 0x16);
							chars[7] = (char) (chars[34] ^ 0x3c);
							chars[0] = (char) (chars[34] ^ 0x16);
							chars[36] = (char) (chars[24] ^ 0x2e);
							chars[6] = (char) (chars[16] ^ 0x49);
							chars[48] = (char) (chars[9] ^ 0xe);
							chars[43] = (char) (chars[24] ^ 0x16);
							chars[26] = (char) (chars[42] ^ 0xb);
							chars[18] = (char) (chars[26] ^ 0xd);
							chars[40] = (char) (chars[29] ^ 0);
							chars[20] = (char) (chars[3] ^ 9);
							chars[10] = (char) (chars[6] ^ 0x1d);
							chars[13] = (char) (chars[0] ^ 0x2a);
							chars[17] = (char) (chars[3] ^ 0x12);
							chars[44] = (char) (chars[15] ^ 7);
							chars[39] = (char) (chars[19] ^ 0x11);
							chars[2] = (char) (chars[25] ^ 0xd);
							chars[35] = (char) (chars[20] ^ 0x28);
							chars[14] = (char) (chars[16] ^ 0x57);
							chars[23] = (char) (chars[10] ^ 0x13);
							chars[31] = (char) (chars[41] ^ 0xb);
							chars[37] = (char) (chars[9] ^ 0);
							chars[32] = (char) (chars[7] ^ 8);
							Logger.logError(new String(chars).intern());
							Logger.logError(Logger.getStackTrace(e));
							listener.onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);

						} else {

							// Marked before continuing so any later selection skips the service
							// start.
							initialized = true;
							continueAuthentication();

						}

					}
				});

			} else {

				// Already started, so authentication begins at once with the new sets.
				continueAuthentication();

			}

		} catch (UafProcessingException e) {

			// Builds the text logged for a processing failure, such as a rejected selection,
			// character by character from a seed value.
			char[] chars = new char[75];
			chars[11] = (char) (0x7186 ^ 0x71ee);
			chars[25] = (char) (chars[11] ^ 0x1c);
			chars[4] = (char) (chars[25] ^ 4);
			chars[57] = (char) (chars[4] ^ 2);
			chars[23] = (char) (chars[57] ^ 0x13);
			chars[70] = (char) (chars[57] ^ 0x1d);
			chars[36] = (char) (chars[57] ^ 0x52);
			chars[17] = (char) (chars[11] ^ 0x1f);
			chars[21] = (char) (chars[36] ^ 0x45);
			chars[44] = (char) (chars[11] ^ 0x48);
			chars[74] = (char) (chars[36] ^ 0x7b);
			chars[27] = (char) (chars[21] ^ 8);
			chars[42] = (char) (chars[4] ^ 3);
			chars[61] = (char) (chars[25] ^ 7);
			chars[46] = (char) (chars[23] ^ 0xe);
			chars[0] = (char) (chars[61] ^ 0x36);
			chars[69] = (char) (chars[4] ^ 2);
			chars[7] = (char) (chars[25] ^ 0x1b);
			chars[58] = (char) (chars[11] ^ 0x48);
			chars[56] = (char) (chars[17] ^ 0x12);
			chars[68] = (char) (chars[17] ^ 5);
			chars[37] = (char) (chars[17] ^ 7);
			chars[52] = (char) (chars[7] ^ 9);
			chars[35] = (char) (chars[7] ^ 0);
			chars[1] = (char) (chars[44] ^ 0x58);
			chars[31] = (char) (chars[0] ^ 0x2b);
			chars[30] = (char) (chars[35] ^ 6);
			chars[18] = (char) (chars[61] ^ 0x1b);
			chars[20] = (char) (chars[0] ^ 0x29);
			chars[72] = (char) (chars[61] ^ 0x49);
			chars[54] = (char) (chars[4] ^ 0x1c);
			chars[38] = (char) (chars[30] ^ 0x1b);
			chars[43] = (char) (chars[0] ^ 0x36);
			chars[12] = (char) (chars[17] ^ 5);
			chars[16] = (char) (chars[4] ^ 0x50);
			chars[5] = (char) (chars[43] ^ 7);
			chars[22] = (char) (chars[7] ^ 0x4f);
			chars[67] = (char) (chars[69] ^ 0x37);
			chars[34] = (char) (chars[18] ^ 0x1c);
			chars[6] = (char) (chars[67] ^ 0x2c);
			chars[53] = (char) (chars[12] ^ 0x1b);
			chars[66] = (char) (chars[36] ^ 0);
			chars[47] = (char) (chars[56] ^ 9);
			chars[62] = (char) (chars[56] ^ 0x10);
			chars[71] = (char) (chars[31] ^ 0x1c);
			chars[15] = (char) (chars[47] ^ 2);
			chars[64] = (char) (chars[43] ^ 7);
			chars[3] = (char) (chars[57] ^ 0x17);
			chars[60] = (char) (chars[30] ^ 0xc);
			chars[9] = (char) (chars[52] ^ 0x46);
			chars[39] = (char) (chars[71] ^ 0x1d);
			chars[45] = (char) (chars[20] ^ 0x1c);
			chars[73] = (char) (chars[56] ^ 0x45);
			chars[33] = (char) (chars[34] ^ 0x54);
			chars[65] = (char) (chars[71] ^ 0x5c);
			chars[49] = (char) (chars[23] ^ 2);
			chars[48] = (char) (chars[49] ^ 0xa);
			chars[13] = (char) (chars[48] ^ 6);
			chars[55] = (char) (chars[67] ^ 0x31);
			chars[40] = (char) (chars[60] ^ 6);
			chars[24] = (char) (chars[67] ^ 0x31);
			chars[29] = (char) (chars[49] ^ 0x17);
			chars[59] = (char) (chars[12] ^ 0);
			chars[8] = (char) (chars[58] ^ 0x4e);
			chars[51] = (char) (chars[35] ^ 0x4f);
			chars[2] = (char) (chars[3] ^ 6);
			chars[26] = (char) (chars[47] ^ 9);
			chars[63] = (char) (chars[36] ^ 0x4c);
			chars[50] = (char) (chars[26] ^ 0x1c);
			chars[41] = (char) (chars[4] ^ 0x15);
			chars[19] = (char) (chars[34] ^ 0x1d);
			chars[32] = (char) (chars[41] ^ 2);
			chars[10] = (char) (chars[37] ^ 4);
			chars[14] = (char) (chars[22] ^ 0x57);
			chars[28] = (char) (chars[5] ^ 4);
			String message = new String(chars).intern();
			// As in continueAuthentication, the log line is the text, the numeric error code, then
			// one trailing character, and the listener receives the specific error.
			String code = String.valueOf(e.getError());
			char[] suffix = {(char) (0x4e34 ^ 0x4e69)};
			Logger.logError(message + code + new String(suffix).intern());
			listener.onUafAuthenticationFailed(e.getError());

		} catch (Exception e) {

			// Builds the text logged for any other failure, which is then reported as
			// UNEXPECTED_ERROR.
			char[] chars = new char[66];
			chars[58] = (char) (0x53fb ^ 0x53db);
			chars[11] = (char) (chars[58] ^ 0x48);
			chars[42] = (char) (chars[11] ^ 0x1b);
			chars[31] = (char) (chars[11] ^ 6);
			chars[49] = (char) (chars[11] ^ 0xb);
			chars[61] = (char) (chars[58] ^ 0x53);
			chars[64] = (char) (chars[42] ^ 7);
			chars[57] = (char) (chars[49] ^ 0x11);
			chars[65] = (char) (chars[11] ^ 0x46);
			chars[41] = (char) (chars[57] ^ 0x17);
			chars[33] = (char) (chars[58] ^ 0);
			chars[6] = (char) (chars[65] ^ 0x47);
			chars[7] = (char) (chars[31] ^ 1);
			chars[40] = (char) (chars[57] ^ 0x11);
			chars[19] = (char) (chars[7] ^ 6);
			chars[5] = (char) (chars[11] ^ 0x1c);
			chars[34] = (char) (chars[5] ^ 0);
			chars[9] = (char) (chars[5] ^ 0x54);
			chars[37] = (char) (chars[41] ^ 0x15);
			chars[0] = (char) (chars[34] ^ 0x31);
			chars[24] = (char) (chars[19] ^ 0x1d);
			chars[30] = (char) (chars[40] ^ 0xa);
			chars[18] = (char) (chars[64] ^ 0x1c);
			chars[44] = (char) (chars[7] ^ 0x4f);
			chars[13] = (char) (chars[33] ^ 0x4f);
			chars[56] = (char) (chars[13] ^ 0xa);
			chars[50] = (char) (chars[58] ^ 0x59);
			chars[43] = (char) (chars[19] ^ 0x1a);
			chars[52] = (char) (chars[42] ^ 0x15);
			chars[21] = (char) (chars[65] ^ 0x4b);
			chars[14] = (char) (chars[41] ^ 0x12);
			chars[26] = (char) (chars[65] ^ 0x4b);
			chars[15] = (char) (chars[50] ^ 0x17);
			chars[63] = (char) (chars[15] ^ 2);
			chars[46] = (char) (chars[33] ^ 0x4f);
			chars[17] = (char) (chars[41] ^ 0x12);
			chars[55] = (char) (chars[44] ^ 0x54);
			chars[62] = (char) (chars[46] ^ 0x1a);
			chars[51] = (char) (chars[0] ^ 0x65);
			chars[4] = (char) (chars[43] ^ 3);
			chars[59] = (char) (chars[65] ^ 0x5c);
			chars[22] = (char) (chars[57] ^ 0x52);
			chars[3] = (char) (chars[64] ^ 0x11);
			chars[29] = (char) (chars[37] ^ 4);
			chars[38] = (char) (chars[55] ^ 6);
			chars[1] = (char) (chars[40] ^ 0x1b);
			chars[25] = (char) (chars[33] ^ 0x54);
			chars[8] = (char) (chars[14] ^ 0x19);
			chars[48] = (char) (chars[22] ^ 0x49);
			chars[23] = (char) (chars[58] ^ 0x41);
			chars[16] = (char) (chars[49] ^ 0x43);
			chars[47] = (char) (chars[33] ^ 0x4c);
			chars[53] = (char) (chars[3] ^ 0xc);
			chars[20] = (char) (chars[31] ^ 2);
			chars[2] = (char) (chars[14] ^ 0x14);
			chars[54] = (char) (chars[3] ^ 9);
			chars[36] = (char) (chars[58] ^ 0);
			chars[27] = (char) (chars[63] ^ 1);
			chars[35] = (char) (chars[16] ^ 0x4f);
			chars[28] = (char) (chars[61] ^ 3);
			chars[45] = (char) (chars[34] ^ 4);
			chars[32] = (char) (chars[61] ^ 0x14);
			chars[39] = (char) (chars[0] ^ 0x2a);
			chars[60] = (char) (chars[22] ^ 0x45);
			chars[12] = (char) (chars[27] ^ 0x1f);
			chars[10] = (char) (chars[32] ^ 0x13);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			listener.onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error.UNEXPECTED_ERROR);

		}

	}

	/**
	 * Returns the index of the first stored set whose AAIDs match the inputs position by position,
	 * or -1 when none does; when two stored sets are identical, the lower index is returned.
	 */
	protected int findMatchingSetIndex(AuthenticatorInput[] set) {

		int index = 0;

		// Scans the sets in stored order, relying on setAuthenticatorSets having assigned them.
		for (Authenticator[] outer: authenticatorSets) {

			if (matchesAuthenticatorSet(set, outer))
				return index;
			index += 1;

		}

		// Reached when no set matches, including when no sets are stored at all.
		return -1;
		
	}

}
