/*
 * Runs UAF deregistration of authenticator keys on a background AsyncTask and reports the outcome
 * through a DeregistrationCallback. deregister() starts a DeregisterTask, whose doInBackground
 * walks each DeregisterAuthenticator in the request and picks one of three paths: all records for
 * the app, all records of one aaid, or a single key. Each path reads RecordMetadata from the
 * SdkSession credential store and hands an aaid, key ID, key handle and KeyDeletionPolicy to
 * UafDeregistrar. The currentTask field holds the task from deregister() until onPostExecute or
 * onCancelled clears it. Processing stops at the first exception, which becomes the reported
 * Error.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.os.AsyncTask;

import app.database.RecordMetadata;
import app.logging.Logger;
import app.auth.store.AuthenticatorStore;
import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.authenticators.CancellableOperation.OperationErrorCallback;
import com.qualevik.fido.client.sdk.authenticators.DeregistrationOperation.DeregistrationCallback;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;

public class AuthenticatorDeregistration extends DeregisterBase {

	/**
	 * Reference to the task started by deregister(); the task itself resets it to null when it
	 * finishes or is cancelled.
	 */
	private DeregisterTask currentTask;

	/**
	 * Returns at once; the callback fires later on the main thread from onPostExecute. A second
	 * call overwrites currentTask with the new task without cancelling the earlier one.
	 */
	public void deregister(UafOperationState authReq, DeregistrationCallback callback) {

		currentTask = new DeregisterTask(authReq, callback);

		// Launch the task
		currentTask.execute();
	}

	@Override
	public void cancelAuthenticationUI() {

	}

	@Override
	public void sendRequest(int code, String response, OperationErrorCallback callback) {

	}

	/**
	 * Removes one key named by aaid and keyID for the request's app, using records listed for the
	 * (aaid, appId) pair; if none of them carries that key ID the method returns quietly and the
	 * entry counts as done.
	 */
	private void deregisterKey(UafOperationState request, DeregisterAuthenticator deregisterAuth)
			throws Exception {
		RecordMetadata[] records = SdkSession.getInstance().getCredentialStore().listByRange(deregisterAuth.aaid, request.appId);

		if (!containsKeyId(deregisterAuth, records)) {
			return;
		}

		// The policy depends on how many records share the pair: with 3 records it is KEEP, with
		// exactly 1 (the target itself) it is COULD_DELETE, so COULD_DELETE is passed only when
		// the target is the pair's sole record.
		KeyDeletionPolicy keyDeletionPolicy = records.length > 1 ? KeyDeletionPolicy.KEEP : KeyDeletionPolicy.COULD_DELETE;

		// The third argument is the key handle of the matching record; containsKeyId has already
		// guaranteed a match, so the fallback in getAaidForKeyId is not reached from here.
		UafDeregistrar.deregister(
				deregisterAuth.aaid,
				deregisterAuth.keyID,
				getAaidForKeyId(records, deregisterAuth.keyID),
				keyDeletionPolicy);
	}

	/**
	 * Linear scan comparing each record's key ID to the requested one with equals; an empty
	 * records array yields false.
	 */
	private boolean containsKeyId(DeregisterAuthenticator deregisterAuth, RecordMetadata[] records) {
		for (RecordMetadata record : records) {
			if (record.getKeyId().equals(deregisterAuth.keyID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deregisters every record the store lists for this aaid and the request's appId, each with
	 * COULD_DELETE, after logging a debug line built from two derived character arrays placed
	 * around the aaid and the appId.
	 */
	private void deregisterAllKeysOfAaid(UafOperationState request, DeregisterAuthenticator deregisterAuth)
			throws Exception {

		// Log message parts are kept in encoded form
		char[] chars = new char[49];
		// Each slot is the XOR of the seed at index 24 or of an earlier filled slot with a
		// constant, so the assignment order matters: a slot must be set before any line reads it.
		chars[24] = (char) (0x301e ^ 0x3067);
		chars[11] = (char) (chars[24] ^ 0x1d);
		chars[26] = (char) (chars[11] ^ 0x44);
		chars[33] = (char) (chars[26] ^ 0x41);
		chars[46] = (char) (chars[24] ^ 0x3d);
		chars[20] = (char) (chars[26] ^ 0x4c);
		chars[8] = (char) (chars[33] ^ 0x15);
		chars[47] = (char) (chars[20] ^ 0x56);
		chars[37] = (char) (chars[20] ^ 0x4c);
		chars[1] = (char) (chars[24] ^ 0xd);
		chars[31] = (char) (chars[47] ^ 0x59);
		chars[42] = (char) (chars[24] ^ 0x59);
		chars[29] = (char) (chars[31] ^ 0x10);
		chars[35] = (char) (chars[24] ^ 0x1c);
		chars[45] = (char) (chars[35] ^ 0x2c);
		chars[36] = (char) (chars[11] ^ 0);
		chars[13] = (char) (chars[1] ^ 0x18);
		chars[15] = (char) (chars[31] ^ 0x17);
		chars[9] = (char) (chars[11] ^ 0xb);
		chars[28] = (char) (chars[45] ^ 0x3a);
		chars[44] = (char) (chars[37] ^ 0x61);
		chars[23] = (char) (chars[35] ^ 0);
		chars[16] = (char) (chars[31] ^ 6);
		chars[30] = (char) (chars[23] ^ 0xa);
		chars[43] = (char) (chars[9] ^ 0x2e);
		chars[22] = (char) (chars[8] ^ 0x1f);
		chars[14] = (char) (chars[20] ^ 9);
		chars[7] = (char) (chars[16] ^ 0x45);
		chars[5] = (char) (chars[22] ^ 0x1b);
		chars[17] = (char) (chars[14] ^ 0x45);
		chars[0] = (char) (chars[29] ^ 0x32);
		chars[40] = (char) (chars[33] ^ 0x15);
		chars[38] = (char) (chars[16] ^ 0x12);
		chars[32] = (char) (chars[40] ^ 0x1d);
		chars[19] = (char) (chars[28] ^ 0x1f);
		chars[2] = (char) (chars[8] ^ 0);
		chars[48] = (char) (chars[43] ^ 0x61);
		chars[10] = (char) (chars[28] ^ 0x53);
		chars[27] = (char) (chars[33] ^ 0);
		chars[21] = (char) (chars[36] ^ 0x44);
		chars[34] = (char) (chars[38] ^ 3);
		chars[39] = (char) (chars[15] ^ 0x1d);
		chars[18] = (char) (chars[16] ^ 4);
		chars[6] = (char) (chars[21] ^ 0x54);
		chars[25] = (char) (chars[29] ^ 0);
		chars[12] = (char) (chars[9] ^ 0xa);
		chars[41] = (char) (chars[34] ^ 0x1c);
		chars[3] = (char) (chars[34] ^ 0x11);
		chars[4] = (char) (chars[2] ^ 0x19);
		// Interning returns the pooled canonical instance of the assembled text.
		String prefix = new String(chars).intern();
		char[] separatorChars = new char[13];
		separatorChars[0] = (char) (0x4960 ^ 0x4940);
		separatorChars[11] = (char) (separatorChars[0] ^ 0x1a);
		separatorChars[7] = (char) (separatorChars[0] ^ 0x50);
		separatorChars[5] = (char) (separatorChars[0] ^ 0x61);
		separatorChars[8] = (char) (separatorChars[5] ^ 0x61);
		separatorChars[2] = (char) (separatorChars[5] ^ 0x2f);
		separatorChars[6] = (char) (separatorChars[5] ^ 0x31);
		separatorChars[12] = (char) (separatorChars[8] ^ 0);
		separatorChars[4] = (char) (separatorChars[11] ^ 0x1a);
		separatorChars[10] = (char) (separatorChars[7] ^ 0x34);
		separatorChars[9] = (char) (separatorChars[4] ^ 0x69);
		separatorChars[1] = (char) (separatorChars[2] ^ 0xf);
		separatorChars[3] = (char) (separatorChars[4] ^ 0x44);

		// Get a list of records from the authenticator
		Logger.logDebug(prefix + deregisterAuth.aaid + new String(separatorChars).intern() + request.appId);
		// Same (aaid, appId) range query as deregisterKey; an empty result leaves the loop without
		// any deregister calls.
		RecordMetadata[] recordMetadata = SdkSession.getInstance().getCredentialStore().listByRange(deregisterAuth.aaid, request.appId);
		// For each record, deregister
		for (RecordMetadata record : recordMetadata) {
			// No record count is checked here, since every record of the pair is being removed.
			UafDeregistrar.deregister(
					deregisterAuth.aaid,
					record.getKeyId(),
					record.getKeyHandle(),
					KeyDeletionPolicy.COULD_DELETE);
		}
	}

	/**
	 * Batch path: lists records by appId alone, so records of any aaid registered for this app are
	 * included, and each is deregistered under its own stored aaid rather than the request
	 * entry's.
	 */
	private void deregisterAllAuthenticators(UafOperationState request, DeregisterAuthenticator deregisterAuth)
			throws Exception {

		// Log message prefix is kept in encoded form
		char[] chars = new char[66];
		// The seed is computed in int arithmetic and the cast keeps only its low 16 bits; every
		// other slot then follows by XOR chains in the order written.
		chars[8] = (char) (0xffffff01 ^ 0xffffff75);
		chars[46] = (char) (chars[8] ^ 6);
		chars[12] = (char) (chars[46] ^ 0x17);
		chars[48] = (char) (chars[8] ^ 0x54);
		chars[31] = (char) (chars[8] ^ 0x18);
		chars[28] = (char) (chars[12] ^ 0xb);
		chars[39] = (char) (chars[8] ^ 0x1a);
		chars[6] = (char) (chars[46] ^ 6);
		chars[52] = (char) (chars[28] ^ 0x1e);
		chars[27] = (char) (chars[31] ^ 3);
		chars[17] = (char) (chars[27] ^ 0x4f);
		chars[35] = (char) (chars[12] ^ 0x10);
		chars[3] = (char) (chars[35] ^ 0x10);
		chars[7] = (char) (chars[52] ^ 0x50);
		chars[43] = (char) (chars[8] ^ 0x15);
		chars[50] = (char) (chars[52] ^ 0x11);
		chars[16] = (char) (chars[7] ^ 0x45);
		chars[55] = (char) (chars[17] ^ 0);
		chars[10] = (char) (chars[7] ^ 0);
		chars[58] = (char) (chars[16] ^ 0x45);
		chars[30] = (char) (chars[46] ^ 0x13);
		chars[44] = (char) (chars[3] ^ 0x11);
		chars[19] = (char) (chars[43] ^ 0xd);
		chars[1] = (char) (chars[28] ^ 0x1a);
		chars[59] = (char) (chars[39] ^ 0xf);
		chars[29] = (char) (chars[31] ^ 0x4c);
		chars[11] = (char) (chars[29] ^ 0x44);
		chars[4] = (char) (chars[10] ^ 0x4d);
		chars[9] = (char) (chars[19] ^ 3);
		chars[24] = (char) (chars[59] ^ 0x18);
		chars[61] = (char) (chars[6] ^ 4);
		chars[36] = (char) (chars[55] ^ 0x54);
		chars[15] = (char) (chars[4] ^ 0x19);
		chars[37] = (char) (chars[50] ^ 9);
		chars[34] = (char) (chars[9] ^ 0xe);
		chars[42] = (char) (chars[6] ^ 0x17);
		chars[49] = (char) (chars[3] ^ 8);
		chars[5] = (char) (chars[43] ^ 0x11);
		chars[0] = (char) (chars[35] ^ 0x34);
		chars[40] = (char) (chars[48] ^ 0x54);
		chars[22] = (char) (chars[5] ^ 0x1b);
		chars[33] = (char) (chars[34] ^ 0x41);
		chars[21] = (char) (chars[5] ^ 0x50);
		chars[62] = (char) (chars[39] ^ 0x27);
		chars[45] = (char) (chars[22] ^ 4);
		chars[20] = (char) (chars[11] ^ 8);
		chars[14] = (char) (chars[49] ^ 8);
		chars[47] = (char) (chars[21] ^ 0x53);
		chars[60] = (char) (chars[47] ^ 3);
		chars[51] = (char) (chars[50] ^ 0x11);
		chars[65] = (char) (chars[0] ^ 0x61);
		chars[23] = (char) (chars[49] ^ 8);
		chars[25] = (char) (chars[35] ^ 6);
		chars[41] = (char) (chars[44] ^ 0x1d);
		chars[56] = (char) (chars[45] ^ 0x1b);
		chars[26] = (char) (chars[62] ^ 0x69);
		chars[18] = (char) (chars[31] ^ 0xd);
		chars[64] = (char) (chars[25] ^ 0x49);
		chars[38] = (char) (chars[60] ^ 0x15);
		chars[53] = (char) (chars[35] ^ 0x10);
		chars[2] = (char) (chars[38] ^ 0x11);
		chars[13] = (char) (chars[52] ^ 0x1c);
		chars[32] = (char) (chars[4] ^ 1);
		chars[54] = (char) (chars[43] ^ 5);
		chars[63] = (char) (chars[23] ^ 0x21);
		chars[57] = (char) (chars[40] ^ 0x1b);

		// Get a list of ALL records from the authenticator
		Logger.logDebug(new String(chars).intern() + request.appId);

		// Unlike the per-aaid paths, this query is not restricted to one authenticator.
		RecordMetadata[] recordMetadata = SdkSession.getInstance().getCredentialStore().listByName(request.appId);

		// For each record, deregister
		for (RecordMetadata record : recordMetadata) {
			UafDeregistrar.deregister(
					record.getAaid(),
					record.getKeyId(),
					record.getKeyHandle(),
					KeyDeletionPolicy.COULD_DELETE);
		}
	}

	/**
	 * Returns the key handle of the first record whose key ID equals keyId; when no record matches
	 * it returns a fixed fallback string assembled below instead of null.
	 */
	protected String getAaidForKeyId(RecordMetadata[] recordMetadata, String keyId) {
		for (RecordMetadata record : recordMetadata) {
			if (record.getKeyId().equals(keyId)) {
				return record.getKeyHandle();
			}
		}
		// Fallback value is kept in encoded form
		char[] chars = new char[8];
		// Every fallback character is derived by XOR from index 0, so this assignment must stay
		// first.
		chars[0] = (char) (0x58d9 ^ 0x588a);
		chars[1] = (char) (chars[0] ^ 0x3c);
		chars[4] = (char) (chars[0] ^ 0x24);
		chars[5] = (char) (chars[4] ^ 0x16);
		chars[6] = (char) (chars[0] ^ 0x21);
		chars[2] = (char) (chars[0] ^ 0x35);
		chars[7] = (char) (chars[4] ^ 0x12);
		chars[3] = (char) (chars[5] ^ 0x15);
		return new String(chars).intern();
	}

	/**
	 * Task which runs the deregistration process
	 */
	private class DeregisterTask extends AsyncTask<Void, Void, Error> {

		/**
		 * The callback to use to return error or success.
		 */
		private DeregistrationCallback callback;

		/**
		 * The authentication request to use for deregistration.
		 */
		private UafOperationState request;

		/**
		 * Constructor
		 *
		 * @param request
		 * @param listener
		 */
		DeregisterTask(UafOperationState request, DeregistrationCallback listener) {
			super();
			this.request = request;
			this.callback = listener;
		}

		/**
		 * Runs deregistration (in the background)
		 *
		 * @param params
		 * @return The error or {@link Error#NO_ERROR}
		 * @see AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected Error doInBackground(Void... params) {

			// allAaids serves as the aaid marker that selects the batch path and, inside the
			// known-authenticator branch, as the keyID marker for removing every key of that aaid.
			String allAaids = "";

			try {

				// Entries are handled in request order; an exception on one aborts the loop, so
				// later entries stay untouched while deregistrations already done remain in
				// effect.
				for (DeregisterAuthenticator deregisterAuth : request.deregistrationRequest.authenticators) {

					// check for a batch deregistration
					if (deregisterAuth.aaid.equals(allAaids)) {
						// perform batch deregistration across all authenticators
						deregisterAllAuthenticators(request, deregisterAuth);

					} else if (AuthenticatorStore.getInstance().findEntry(deregisterAuth.aaid) != null) {

						// Reached only when AuthenticatorStore has an entry for this aaid; an aaid
						// it does not know is skipped with no error reported.
						if (deregisterAuth.keyID.equals(allAaids)) {
							deregisterAllKeysOfAaid(request, deregisterAuth);
						} else {
							deregisterKey(request, deregisterAuth);
						}
					}
				}
			} catch (UafProcessingException e) {
				// Protocol failures keep their own Error: the log line is derived characters, then
				// the error's string form, then one more derived character, and e.getError() is
				// what onPostExecute receives.
				char[] messageChars = new char[31];
				messageChars[6] = (char) (0x48ef ^ 0x489c);
				messageChars[5] = (char) (messageChars[6] ^ 0x1a);
				messageChars[7] = (char) (messageChars[5] ^ 0x1d);
				messageChars[19] = (char) (messageChars[7] ^ 0x11);
				messageChars[11] = (char) (messageChars[19] ^ 0xc);
				messageChars[28] = (char) (messageChars[7] ^ 0x4e);
				messageChars[8] = (char) (messageChars[6] ^ 1);
				messageChars[25] = (char) (messageChars[5] ^ 0x1b);
				messageChars[16] = (char) (messageChars[25] ^ 0x13);
				messageChars[27] = (char) (messageChars[5] ^ 0x1b);
				messageChars[10] = (char) (messageChars[27] ^ 6);
				messageChars[0] = (char) (messageChars[6] ^ 0x37);
				messageChars[20] = (char) (messageChars[7] ^ 0x10);
				messageChars[2] = (char) (messageChars[0] ^ 0x36);
				messageChars[1] = (char) (messageChars[16] ^ 4);
				messageChars[29] = (char) (messageChars[0] ^ 0x64);
				messageChars[23] = (char) (messageChars[1] ^ 0x20);
				messageChars[9] = (char) (messageChars[2] ^ 0x13);
				messageChars[12] = (char) (messageChars[25] ^ 0x1d);
				messageChars[24] = (char) (messageChars[1] ^ 0x17);
				messageChars[26] = (char) (messageChars[8] ^ 0x1d);
				messageChars[22] = (char) (messageChars[10] ^ 0x54);
				messageChars[4] = (char) (messageChars[2] ^ 0x15);
				messageChars[14] = (char) (messageChars[20] ^ 0x44);
				messageChars[15] = (char) (messageChars[23] ^ 0x23);
				messageChars[3] = (char) (messageChars[25] ^ 0x17);
				messageChars[17] = (char) (messageChars[11] ^ 0);
				messageChars[21] = (char) (messageChars[10] ^ 0x5a);
				messageChars[30] = (char) (messageChars[22] ^ 0x7b);
				messageChars[13] = (char) (messageChars[17] ^ 7);
				messageChars[18] = (char) (messageChars[28] ^ 0x56);
				String message = new String(messageChars).intern();
				String errorText = String.valueOf(e.getError());
				char[] suffixChars = {(char) (0x755e ^ 0x7503)};
				Logger.logError(message + errorText + new String(suffixChars).intern());
				return e.getError();
			} catch (Throwable t) {
				// Any other failure, runtime exceptions and errors included, is logged with its
				// stack trace and mapped to UNEXPECTED_ERROR so the callback is still invoked.
				char[] messageChars = new char[48];
				// As above, the int seed is narrowed to 16 bits by the cast before the XOR chain
				// fills the rest.
				messageChars[4] = (char) (0xffffdae9 ^ 0xffffda99);
				messageChars[13] = (char) (messageChars[4] ^ 0x1f);
				messageChars[15] = (char) (messageChars[13] ^ 1);
				messageChars[37] = (char) (messageChars[15] ^ 0xb);
				messageChars[42] = (char) (messageChars[13] ^ 0x1d);
				messageChars[21] = (char) (messageChars[37] ^ 0);
				messageChars[38] = (char) (messageChars[21] ^ 2);
				messageChars[14] = (char) (messageChars[4] ^ 7);
				messageChars[34] = (char) (messageChars[14] ^ 0x13);
				messageChars[29] = (char) (messageChars[37] ^ 8);
				messageChars[23] = (char) (messageChars[15] ^ 0x1e);
				messageChars[0] = (char) (messageChars[4] ^ 0x35);
				messageChars[1] = (char) (messageChars[4] ^ 8);
				messageChars[41] = (char) (messageChars[38] ^ 0x13);
				messageChars[45] = (char) (messageChars[14] ^ 0x1e);
				messageChars[19] = (char) (messageChars[45] ^ 0);
				messageChars[10] = (char) (messageChars[41] ^ 0);
				messageChars[11] = (char) (messageChars[42] ^ 0x1a);
				messageChars[32] = (char) (messageChars[13] ^ 8);
				messageChars[36] = (char) (messageChars[4] ^ 2);
				messageChars[22] = (char) (messageChars[21] ^ 0x45);
				messageChars[25] = (char) (messageChars[41] ^ 6);
				messageChars[20] = (char) (messageChars[1] ^ 0x14);
				messageChars[3] = (char) (messageChars[13] ^ 0xa);
				messageChars[39] = (char) (messageChars[22] ^ 0x49);
				messageChars[43] = (char) (messageChars[22] ^ 0x41);
				messageChars[24] = (char) (messageChars[19] ^ 0xc);
				messageChars[2] = (char) (messageChars[36] ^ 0x11);
				messageChars[6] = (char) (messageChars[39] ^ 0);
				messageChars[26] = (char) (messageChars[36] ^ 0x14);
				messageChars[40] = (char) (messageChars[10] ^ 7);
				messageChars[12] = (char) (messageChars[24] ^ 0x17);
				messageChars[31] = (char) (messageChars[1] ^ 0x16);
				messageChars[28] = (char) (messageChars[1] ^ 0xa);
				messageChars[7] = (char) (messageChars[10] ^ 0x1b);
				messageChars[27] = (char) (messageChars[26] ^ 9);
				messageChars[16] = (char) (messageChars[22] ^ 0);
				messageChars[33] = (char) (messageChars[32] ^ 0x47);
				messageChars[5] = (char) (messageChars[19] ^ 0x1d);
				messageChars[8] = (char) (messageChars[32] ^ 9);
				messageChars[35] = (char) (messageChars[29] ^ 8);
				messageChars[44] = (char) (messageChars[34] ^ 0x10);
				messageChars[47] = (char) (messageChars[33] ^ 0x4e);
				messageChars[17] = (char) (messageChars[33] ^ 0x57);
				messageChars[46] = (char) (messageChars[44] ^ 0x1b);
				messageChars[9] = (char) (messageChars[16] ^ 0);
				messageChars[18] = (char) (messageChars[4] ^ 0x18);
				messageChars[30] = (char) (messageChars[11] ^ 1);
				Logger.logError(new String(messageChars).intern());
				Logger.logError(Logger.getStackTrace(t));
				return Error.UNEXPECTED_ERROR;
			}

			// Reached only when every entry finished without throwing, counting entries that were
			// skipped.
			return Error.NO_ERROR;
		}

		/**
		 * Deregistration is complete. If no error then returns success, otherwise calls onDeregisterError
		 *
		 * @param error
		 * @see AsyncTask#onPostExecute(Object)
		 */
		@Override
		protected void onPostExecute(Error error) {
			// Runs on the main thread; clearing currentTask before the callback means a callback
			// that starts a new deregistration keeps its fresh task reference instead of having it
			// wiped.
			currentTask = null;
			// Success is decided by a code of 0 rather than by comparing with NO_ERROR; any other
			// code goes to onError with the Error unchanged.
			if (error.getCode() == 0) {
				callback.onSuccess();

			} else {
				callback.onError(error);
			}
		}

		/**
		 * Deregistration has been cancelled.
		 *
		 * @see AsyncTask#onCancelled()
		 */
		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the callback receives neither onSuccess nor
			// onError.
			currentTask = null;
		}
	}

}
