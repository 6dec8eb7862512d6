/*
 * Runs FIDO UAF deregistration on Android as a chain of AsyncTasks that share three manager
 * fields: the inProgress flag, the built request and the collected authenticator list.
 * startDeregistration resets that state and launches DeregistrationTask, which clears local
 * preference and assertion stores and, for a per-app request, builds a deregistration message from
 * the credential store. On the main thread its result picks the next step: send the message
 * through DeregistrationOperation and then scramble embedded authenticators in CleanupTask, or
 * wipe every stored key and store in DeregisterTask. Only one chain runs at a time, and each
 * branch here ends by clearing inProgress and reporting completion or failure to the caller's
 * callback.
 */
package com.qualevik.fido.client.sdk.dereg;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import app.auth.store.AuthenticatorStore;
import app.crypto2.AuthFactory;
import app.crypto2.SecureKeyManager;
import app.crypto2.KeyStoreManager;
import app.database.CredentialStore;
import app.database.RecordMetadata;
import app.extras.AuthenticatorIdStore;
import app.extras.SecurePreferences;
import app.fido.keystore.PrefsChainStore;
import app.logging.Logger;

import com.qualevik.fido.client.sdk.authenticators.AssertionRepositoryImpl;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorHandle;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DeregisterAuthenticator;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorRegistry;
import com.qualevik.sdk.crypto.exception.SecurityFactoryException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Both KeyDeregistrar methods funnel into startDeregistration, so they share its single-run guard.
 * Per-run state lives in instance fields rather than in the tasks, so one instance drives one run
 * at a time and two managers would not see each other's flag.
 */
public class DeregistrationManager implements KeyDeregistrar {

	/**
	 * Set to true only in startDeregistration and set back to false on each terminal branch of the
	 * task chain. While it is true, a new request is dropped without a callback. It is written
	 * from main-thread task callbacks and read in startDeregistration, with no synchronization in
	 * this class.
	 */
	private boolean inProgress = false;
	/**
	 * Message from AuthenticatorListBuilder.build, or null when no record matched or the run is
	 * deregisterAll. onDeregistrationFinished treats non-null as "send to deregisterAaid" and null
	 * as "nothing to send".
	 */
	private String deregisterRequest;
	/**
	 * SDK authenticators gathered by addAuthenticator from matched records. It stays null when
	 * none qualified, which lets the success path finish at once instead of running CleanupTask.
	 */
	private List<Authenticator> authenticators;
		
	// Overwrites the keys of standard authenticators with random values.
	protected void scrambleStandardAuthenticators() throws Exception {
		
		// A null list means no embedded or ADOS entry was collected, so the method does nothing
		// and CleanupTask reports success.
		if (authenticators != null) {
			// One SecureRandom serves the whole loop, and each matching entry gets its own value.
			SecureRandom random = new SecureRandom();
					
			for (Authenticator authenticator : authenticators) {
				// Only STANDARD type entries are touched. Entries of any other type stay in the
				// list and are left as they are.
				if (authenticator.getType() == Authenticator.Type.STANDARD) {
					// nextLong covers the full signed 64-bit range, so the text can be negative: a
					// draw of -42 becomes "-42". new Long(x).toString() gives the same text as
					// Long.toString(x). If removeKey throws, the loop stops, entries after it are
					// left untouched, and CleanupTask reports UNEXPECTED_ERROR.
					authenticator.removeKey(new Long(random.nextLong()).toString());
				}
			}
		}
	}
	

	/**
	 * Callers pass a record's aaid as serverData. Each call appends at most one entry, so an aaid
	 * that appears in several matched records is added once per record, and scrambling then calls
	 * removeKey once per entry.
	 */
	protected void addAuthenticator(String serverData) {

		// Only aaids that the authenticator store classifies as embedded or ADOS contribute. Other
		// authenticators are deregistered through the request only and never scrambled.
		if (AuthenticatorStore.getInstance().isEmbeddedOrAdos(serverData)) {
			AuthenticatorHandle handle = AuthenticatorStore.getInstance().findEntry(serverData);
			// findEntry can return null for an aaid it does not hold. That record is then skipped
			// without error, though it still appears in the request.
			if (handle != null) {
				// Assumes the handle wraps an EmbeddedAuthenticator. Any other type throws
				// ClassCastException, which runDeregistration reports as UNEXPECTED_ERROR.
				EmbeddedAuthenticator authenticator2 = (EmbeddedAuthenticator) handle.getAuthResult();
				// The list is created lazily, so null keeps meaning "nothing collected" for
				// onDeregistrationFinished.
				if (authenticators == null) {
					authenticators = new ArrayList<Authenticator>();
				}
				authenticators.add(authenticator2.getSdkAuthenticator());
			}
		}
	}
	
	/**
	 * Turns matching credential records into one (aaid, keyId) pair each and stores the built
	 * request in deregisterRequest. Lookup depends on the arguments: deregisterAll lists every
	 * record; a non-empty appId uses listByKeys(facetId, appId); a null or empty appId falls back
	 * to listByName(facetId). Example: facetId F with appId "" takes the third branch and lists by
	 * F alone. Only the second and third branches also collect authenticators for scrambling.
	 */
	protected void collectDeregistrations(String facetId, String appId, boolean deregisterAll) {

		List<DeregisterAuthenticator> deregister = new ArrayList<>();
		CredentialStore credentialStore = SdkSession.getInstance().getCredentialStore();
		
		if (deregisterAll) {
			for (RecordMetadata record : credentialStore.listAll()) {
				AuthenticatorListBuilder.add(deregister, record.getAaid(), record.getKeyId());
			}
		} else if (appId != null && !appId.isEmpty()) {
			// In the per-app branch each record is added to the request and also offered to
			// addAuthenticator.
			for (RecordMetadata record : credentialStore.listByKeys(facetId, appId)) {
				AuthenticatorListBuilder.add(deregister, record.getAaid(), record.getKeyId());
				addAuthenticator(record.getAaid());
			}
		} else {
			// The facet-wide branch collects the same two things as the per-app branch.
			for (RecordMetadata record : credentialStore.listByName(facetId)) {
				AuthenticatorListBuilder.add(deregister, record.getAaid(), record.getKeyId());
				addAuthenticator(record.getAaid());
			}			
		}
		// An empty list yields null rather than an empty message. Example: a targeted run whose
		// facet has zero records leaves the request null, so onDeregistrationFinished reports
		// success without a server call.
		deregisterRequest = (deregister.size() == 0) ? null : AuthenticatorListBuilder.build(deregister, facetId);
	}
	

	/**
	 * Entry point for both modes. It fails fast when the SDK session is not initialised, does
	 * nothing while a run is active, and otherwise resets shared state and starts
	 * DeregistrationTask. The callback is annotated non-null and is later invoked from main-thread
	 * task callbacks.
	 */
	public void startDeregistration(String facetId, String appId, boolean deregisterAll, @NonNull IUafDeregistrationCallback callback) {
		
		// The session check comes before the inProgress check, so an uninitialised SDK always gets
		// a failure callback, even if a run is marked active.
		if (!SdkSession.getInstance().isInitialised()) {
			callback.onUafDeregistrationFailed(Error.SDK_NOT_INITIALISED.getCode(), Error.SDK_NOT_INITIALISED.getMessage());
			return;
		}
		
		try {
			// A second call during a run returns here without starting a task and without invoking
			// its callback. Only the first caller's callback hears the result.
			if (!inProgress) {
				inProgress = true;
				// State from a previous run is cleared first; otherwise a stale request or list
				// could be sent or scrambled again. Because runDeregistration never fills the
				// request in deregisterAll mode, this reset is what keeps it null for that mode.
				deregisterRequest = null;
				authenticators = null;
				// The constructor runs on the calling thread and resolves the facet there. The
				// AsyncTask rules require execute to be called from the main thread, and it may
				// run only once per task instance.
				new DeregistrationTask(facetId, appId, deregisterAll, callback).execute();
			}
		} catch (UafProcessingException e) {
			// The flag is reset so that a failed start does not block all later calls.
			inProgress = false;
			// Assembles a fixed log prefix from XOR'd char constants. Each element is derived from
			// one assigned earlier, so reordering these lines would read elements still at their
			// default zero value.
			char[] prefix = new char[31];
			prefix[23] = (char) (0xbfa ^ 0xbbf);
			prefix[24] = (char) (prefix[23] ^ 0x37);
			prefix[2] = (char) (prefix[23] ^ 0x37);
			prefix[18] = (char) (prefix[24] ^ 0x1e);
			prefix[22] = (char) (prefix[18] ^ 0x4c);
			prefix[1] = (char) (prefix[23] ^ 0x20);
			prefix[21] = (char) (prefix[22] ^ 0xe);
			prefix[19] = (char) (prefix[23] ^ 0x20);
			prefix[12] = (char) (prefix[19] ^ 0xa);
			prefix[28] = (char) (prefix[18] ^ 0x56);
			prefix[8] = (char) (prefix[21] ^ 0x5c);
			prefix[5] = (char) (prefix[22] ^ 0x49);
			prefix[0] = (char) (prefix[21] ^ 0x6a);
			prefix[10] = (char) (prefix[18] ^ 0x18);
			prefix[25] = (char) (prefix[21] ^ 0x5c);
			prefix[11] = (char) (prefix[24] ^ 0x1b);
			prefix[3] = (char) (prefix[25] ^ 0x17);
			prefix[20] = (char) (prefix[12] ^ 0xb);
			prefix[27] = (char) (prefix[28] ^ 0x48);
			prefix[13] = (char) (prefix[20] ^ 0xa);
			prefix[29] = (char) (prefix[27] ^ 0x52);
			prefix[4] = (char) (prefix[3] ^ 2);
			prefix[17] = (char) (prefix[25] ^ 0x1b);
			prefix[16] = (char) (prefix[2] ^ 0x13);
			prefix[30] = (char) (prefix[17] ^ 0x32);
			prefix[6] = (char) (prefix[12] ^ 0x1c);
			prefix[7] = (char) (prefix[4] ^ 0x13);
			prefix[14] = (char) (prefix[21] ^ 0xe);
			prefix[15] = (char) (prefix[22] ^ 0x46);
			prefix[9] = (char) (prefix[4] ^ 6);
			prefix[26] = (char) (prefix[29] ^ 0x4f);
			// The one-character suffix closes the text that wraps the error value in the log line.
			char[] suffix = {(char) (0x39d7 ^ 0x398a)};
			// The error is logged between the prefix and suffix, and then its own code and message
			// are passed to the caller unchanged.
			Logger.logError(new String(prefix).intern() + String.valueOf(e.getError()) + new String(suffix).intern());
			callback.onUafDeregistrationFailed(e.getError().getCode(), e.getError().getMessage());
		} catch (Exception e) {
			// For any other failure during start, the flag is reset, a fixed message and the stack
			// trace are logged, and the caller gets UNEXPECTED_ERROR with the exception's
			// localized message, which can be null.
			inProgress = false;
			// Builds the fixed log message in the same way, where each element depends on an
			// element set before it.
			char[] chars = new char[38];
			chars[11] = (char) (0xffffeb6c ^ 0xffffeb04);
			chars[20] = (char) (chars[11] ^ 1);
			chars[31] = (char) (chars[20] ^ 0x1d);
			chars[1] = (char) (chars[11] ^ 0x10);
			chars[22] = (char) (chars[20] ^ 0xe);
			chars[16] = (char) (chars[20] ^ 0x49);
			chars[12] = (char) (chars[31] ^ 6);
			chars[36] = (char) (chars[31] ^ 0x1b);
			chars[3] = (char) (chars[11] ^ 0xd);
			chars[19] = (char) (chars[3] ^ 0x17);
			chars[28] = (char) (chars[12] ^ 0x15);
			chars[35] = (char) (chars[31] ^ 0x1d);
			chars[26] = (char) (chars[31] ^ 6);
			chars[6] = (char) (chars[19] ^ 0x1b);
			chars[10] = (char) (chars[26] ^ 6);
			chars[32] = (char) (chars[31] ^ 6);
			chars[0] = (char) (chars[3] ^ 0x20);
			chars[13] = (char) (chars[12] ^ 0x1d);
			chars[33] = (char) (chars[36] ^ 0xe);
			chars[15] = (char) (chars[3] ^ 0xb);
			chars[25] = (char) (chars[19] ^ 0x17);
			chars[7] = (char) (chars[11] ^ 7);
			chars[8] = (char) (chars[3] ^ 0xb);
			chars[23] = (char) (chars[10] ^ 0x54);
			chars[21] = (char) (chars[26] ^ 0x1c);
			chars[27] = (char) (chars[21] ^ 0xb);
			chars[14] = (char) (chars[11] ^ 0x1f);
			chars[30] = (char) (chars[14] ^ 4);
			chars[2] = (char) (chars[27] ^ 6);
			chars[5] = (char) (chars[36] ^ 0x1b);
			chars[17] = (char) (chars[30] ^ 0x17);
			chars[9] = (char) (chars[19] ^ 0x52);
			chars[18] = (char) (chars[11] ^ 0x1d);
			chars[4] = (char) (chars[20] ^ 0x19);
			chars[29] = (char) (chars[31] ^ 0x1d);
			chars[37] = (char) (chars[13] ^ 1);
			chars[34] = (char) (chars[31] ^ 0);
			chars[24] = (char) (chars[10] ^ 0x10);
			Logger.logError(new String(chars).intern());
			Logger.logError(Logger.getStackTrace(e));
			callback.onUafDeregistrationFailed(Error.UNEXPECTED_ERROR.getCode(), e.getLocalizedMessage());
		}
	}
		
	/**
	 * Always targeted mode. A null or empty appId makes collectDeregistrations list records by
	 * facet alone.
	 */
	@Override
	public void deregisterKey(String facetId, String appId, @NonNull IUafDeregistrationCallback callback) {
		startDeregistration(facetId, appId, false, callback);
	}

	/**
	 * Null facet and app make the task constructor derive the facet from the session context.
	 * Because deregisterAll skips collection, this path always reaches DeregisterTask's full wipe.
	 */
	@Override
	public void deregisterAll(@NonNull IUafDeregistrationCallback callback) {
		startDeregistration(null, null, true, callback);
	}
	
	
	/**
	 * Non-static inner class, so it reads and writes the manager's fields directly. A result of
	 * null means success; any other value names the failure that onDeregistrationFinished acts on.
	 */
	private class DeregistrationTask extends AsyncTask<Void, Void, Error> {
		
		private final String facetId;
		private final String appId;
		private final IUafDeregistrationCallback callback;
		/**
		 * Unlike the other fields, this one is not final; it is set once in the constructor and
		 * only read afterwards.
		 */
		private boolean deregisterAll;
		
		DeregistrationTask(String facetId, String appId, boolean deregisterAll, IUafDeregistrationCallback callback) {
			
			// A null or empty facet is replaced by the one UafMessageUtils derives from the
			// session context. Example: deregisterAll passes null, so the app's own facet is used.
			if (facetId == null || facetId.length() == 0) {
				this.facetId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
			} else {
				this.facetId = facetId;
			}
			
			this.appId = appId;
			this.deregisterAll = deregisterAll;
			this.callback = callback;
		}

		
		/**
		 * Runs on the worker thread. The local clean-up runs first for both modes, so it stays
		 * done even if a later step throws. It returns the UafProcessingException's error,
		 * UNEXPECTED_ERROR for any other exception, and null when everything succeeds.
		 */
		protected Error runDeregistration(Void... params) {
		
			// Fixed debug line, built element by element from constants in dependency order.
			char[] chars = new char[13];
			chars[2] = (char) (0x57f1 ^ 0x579e);
			chars[5] = (char) (chars[2] ^ 0x1c);
			chars[9] = (char) (chars[5] ^ 0x16);
			chars[12] = (char) (chars[5] ^ 7);
			chars[8] = (char) (chars[2] ^ 0x1d);
			chars[6] = (char) (chars[9] ^ 0x16);
			chars[11] = (char) (chars[12] ^ 0x11);
			chars[0] = (char) (chars[6] ^ 0x23);
			chars[7] = (char) (chars[6] ^ 0x53);
			chars[1] = (char) (chars[11] ^ 0x17);
			chars[3] = (char) (chars[0] ^ 0x33);
			chars[4] = (char) (chars[3] ^ 6);
			chars[10] = (char) (chars[9] ^ 0x16);
			Logger.logDebug(new String(chars).intern());
		
			try {
				// The order is: chain store, four keys in the default preferences, assertion
				// repository, secure preferences. An exception in any step skips the steps after
				// it, including collection.
				PrefsChainStore.clearAll();
				clearPreferences();

				AssertionRepositoryImpl.reset();
				SecurePreferences.clear();

				// Only targeted runs collect. In deregisterAll mode the request stays null from
				// the reset in startDeregistration, which routes the flow to DeregisterTask.
				if (!deregisterAll) {
					collectDeregistrations(facetId, appId, deregisterAll);
				}
			} catch (UafProcessingException e) {
				// Builds a fixed log prefix in the same dependency order, with a one-character
				// suffix after the error value.
				char[] prefix = new char[34];
				prefix[28] = (char) (0xfffff896 ^ 0xfffff8e4);
				prefix[15] = (char) (prefix[28] ^ 1);
				prefix[5] = (char) (prefix[28] ^ 0x17);
				prefix[17] = (char) (prefix[28] ^ 0x52);
				prefix[26] = (char) (prefix[5] ^ 0x20);
				prefix[24] = (char) (prefix[28] ^ 0x5c);
				prefix[1] = (char) (prefix[15] ^ 0x16);
				prefix[27] = (char) (prefix[1] ^ 0x17);
				prefix[29] = (char) (prefix[17] ^ 0x4f);
				prefix[9] = (char) (prefix[29] ^ 0x4f);
				prefix[4] = (char) (prefix[15] ^ 0x17);
				prefix[7] = (char) (prefix[17] ^ 0x45);
				prefix[20] = (char) (prefix[7] ^ 0xc);
				prefix[33] = (char) (prefix[27] ^ 0x29);
				prefix[14] = (char) (prefix[27] ^ 0x17);
				prefix[13] = (char) (prefix[17] ^ 0x55);
				prefix[25] = (char) (prefix[15] ^ 0x53);
				prefix[30] = (char) (prefix[25] ^ 0x52);
				prefix[16] = (char) (prefix[28] ^ 6);
				prefix[31] = (char) (prefix[1] ^ 0x5f);
				prefix[23] = (char) (prefix[9] ^ 0x44);
				prefix[8] = (char) (prefix[9] ^ 0x47);
				prefix[10] = (char) (prefix[29] ^ 0x1d);
				prefix[12] = (char) (prefix[4] ^ 0x15);
				prefix[32] = (char) (prefix[9] ^ 0);
				prefix[21] = (char) (prefix[16] ^ 0x18);
				prefix[19] = (char) (prefix[21] ^ 0xd);
				prefix[18] = (char) (prefix[27] ^ 0x14);
				prefix[3] = (char) (prefix[31] ^ 0x1a);
				prefix[2] = (char) (prefix[10] ^ 6);
				prefix[0] = (char) (prefix[25] ^ 0x67);
				prefix[11] = (char) (prefix[8] ^ 2);
				prefix[6] = (char) (prefix[15] ^ 1);
				prefix[22] = (char) (prefix[7] ^ 0);
				char[] suffix = {(char) (0x7384 ^ 0x73d9)};
				Logger.logError(new String(prefix).intern() + String.valueOf(e.getError()) + new String(suffix).intern());
				// In deregisterAll mode this error does not stop the run, because
				// onDeregistrationFinished logs it and still starts the full wipe.
				return e.getError();
			} catch (Exception e) {
				// Builds a fixed error message for unexpected exceptions, one element from another
				// already set.
				char[] message = new char[41];
				message[25] = (char) (0xffffb3e7 ^ 0xffffb382);
				message[4] = (char) (message[25] ^ 0x15);
				message[9] = (char) (message[25] ^ 0x45);
				message[1] = (char) (message[4] ^ 8);
				message[2] = (char) (message[25] ^ 6);
				message[27] = (char) (message[25] ^ 0x45);
				message[29] = (char) (message[25] ^ 0);
				message[33] = (char) (message[25] ^ 0x45);
				message[35] = (char) (message[9] ^ 0x45);
				message[6] = (char) (message[33] ^ 0x49);
				message[16] = (char) (message[9] ^ 0);
				message[26] = (char) (message[27] ^ 0x54);
				message[19] = (char) (message[29] ^ 0x17);
				message[13] = (char) (message[35] ^ 0xa);
				message[17] = (char) (message[4] ^ 0x14);
				message[28] = (char) (message[29] ^ 1);
				message[0] = (char) (message[25] ^ 0x20);
				message[23] = (char) (message[9] ^ 0);
				message[3] = (char) (message[33] ^ 0x45);
				message[22] = (char) (message[0] ^ 0x22);
				message[31] = (char) (message[25] ^ 0);
				message[36] = (char) (message[19] ^ 3);
				message[21] = (char) (message[13] ^ 1);
				message[39] = (char) (message[28] ^ 0x17);
				message[11] = (char) (message[35] ^ 0xd);
				message[38] = (char) (message[0] ^ 0x20);
				message[40] = (char) (message[29] ^ 0x11);
				message[37] = (char) (message[22] ^ 0x12);
				message[10] = (char) (message[19] ^ 6);
				message[12] = (char) (message[40] ^ 6);
				message[18] = (char) (message[33] ^ 0x55);
				message[30] = (char) (message[25] ^ 0x17);
				message[34] = (char) (message[17] ^ 0x16);
				message[24] = (char) (message[2] ^ 4);
				message[7] = (char) (message[4] ^ 0x1f);
				message[32] = (char) (message[7] ^ 8);
				message[14] = (char) (message[2] ^ 0x14);
				message[15] = (char) (message[22] ^ 9);
				message[20] = (char) (message[40] ^ 0x1d);
				message[8] = (char) (message[35] ^ 0xb);
				message[5] = (char) (message[21] ^ 0x1a);
				Logger.logError(new String(message).intern());
				Logger.logError(Logger.getStackTrace(e));
				// The stack trace is logged, but only the generic code reaches
				// onDeregistrationFinished.
				return Error.UNEXPECTED_ERROR;
			}
			
			// Null tells onDeregistrationFinished that clearing and any collection succeeded.
			return null;
		}
		
		/**
		 * Removes four fixed keys from the app's default SharedPreferences. Each key name comes
		 * from a decode helper fed an int seed expression, and removing a key that is absent does
		 * nothing. apply updates the in-memory map at once and writes to disk asynchronously, so
		 * this returns without waiting for I/O.
		 */
		protected void clearPreferences() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkSession.getInstance().getContext());
			SharedPreferences.Editor edit = prefs.edit();
			// In Java, subtraction binds tighter than XOR, so the argument is (86 - 1977770680) ^
			// 0xbb4cb0a7, evaluated in int arithmetic.
			edit.remove(new String(decodeThird(86 - 1977770680 ^ 0xbb4cb0a7)).intern());
			edit.remove(new String(decodeFirst(22 - 1247028536 ^ 0x96083c28)).intern());
			// This seed is a plain int sum with no XOR step.
			edit.remove(new String(decodeSecond(1278775715 + 331595478 + 37)).intern());
			edit.remove(new String(decodeFourth(-118 - 2045630149 ^ 0xb73fe0b0)).intern());
			edit.apply();
		}

		/**
		 * Runs on the main thread and picks the next step. With an error: deregisterAll still
		 * wipes and a targeted run fails. Without an error: a non-null request goes to
		 * DeregistrationOperation, deregisterAll with no request wipes, and a targeted run with no
		 * request succeeds at once. inProgress stays true on every branch that starts another
		 * task.
		 */
		protected void onDeregistrationFinished(Error error) {

			if (error != null) {
				// A failed local clean-up in deregisterAll mode is logged as a warning. The caller
				// then sees only the result of the wipe, not this error.
				if (deregisterAll) {
					// Builds the warning prefix and an 18-character suffix that surround the error
					// value, with each element derived from one set earlier.
					char[] prefix = new char[39];
					prefix[28] = (char) (0xffffe894 ^ 0xffffe8f1);
					prefix[25] = (char) (prefix[28] ^ 8);
					prefix[37] = (char) (prefix[25] ^ 0x57);
					prefix[11] = (char) (prefix[28] ^ 6);
					prefix[17] = (char) (prefix[28] ^ 0x36);
					prefix[16] = (char) (prefix[37] ^ 0x1a);
					prefix[30] = (char) (prefix[17] ^ 0x20);
					prefix[36] = (char) (prefix[16] ^ 0x52);
					prefix[4] = (char) (prefix[17] ^ 0x73);
					prefix[15] = (char) (prefix[25] ^ 0x1f);
					prefix[32] = (char) (prefix[25] ^ 8);
					prefix[34] = (char) (prefix[36] ^ 0);
					prefix[12] = (char) (prefix[34] ^ 0x1e);
					prefix[20] = (char) (prefix[16] ^ 0);
					prefix[27] = (char) (prefix[17] ^ 0x27);
					prefix[21] = (char) (prefix[12] ^ 0x1c);
					prefix[7] = (char) (prefix[12] ^ 0x1f);
					prefix[2] = (char) (prefix[27] ^ 6);
					prefix[6] = (char) (prefix[15] ^ 0x17);
					prefix[8] = (char) (prefix[37] ^ 0x5f);
					prefix[35] = (char) (prefix[4] ^ 0x4f);
					prefix[26] = (char) (prefix[12] ^ 9);
					prefix[3] = (char) (prefix[6] ^ 1);
					prefix[19] = (char) (prefix[30] ^ 0x38);
					prefix[29] = (char) (prefix[7] ^ 1);
					prefix[22] = (char) (prefix[8] ^ 4);
					prefix[0] = (char) (prefix[7] ^ 0x3b);
					prefix[14] = (char) (prefix[30] ^ 0x12);
					prefix[24] = (char) (prefix[16] ^ 0x41);
					prefix[9] = (char) (prefix[25] ^ 0x19);
					prefix[13] = (char) (prefix[25] ^ 8);
					prefix[5] = (char) (prefix[17] ^ 1);
					prefix[1] = (char) (prefix[13] ^ 4);
					prefix[33] = (char) (prefix[3] ^ 0x16);
					prefix[31] = (char) (prefix[25] ^ 0x4d);
					prefix[10] = (char) (prefix[1] ^ 0x41);
					prefix[23] = (char) (prefix[12] ^ 0x1e);
					prefix[18] = (char) (prefix[1] ^ 0x25);
					prefix[38] = (char) (prefix[32] ^ 0x45);
					String prefixText = new String(prefix).intern();
					String errorText = String.valueOf(error);
					char[] suffix = new char[18];
					suffix[13] = (char) (0x206a ^ 0x2013);
					suffix[1] = (char) (suffix[13] ^ 0x59);
					suffix[2] = (char) (suffix[13] ^ 0x3a);
					suffix[6] = (char) (suffix[1] ^ 0x49);
					suffix[10] = (char) (suffix[13] ^ 0x59);
					suffix[16] = (char) (suffix[2] ^ 0x3a);
					suffix[4] = (char) (suffix[16] ^ 0x17);
					suffix[9] = (char) (suffix[4] ^ 0xb);
					suffix[12] = (char) (suffix[16] ^ 0x17);
					suffix[14] = (char) (suffix[6] ^ 0x1e);
					suffix[5] = (char) (suffix[10] ^ 0x54);
					suffix[7] = (char) (suffix[2] ^ 0x2d);
					suffix[11] = (char) (suffix[14] ^ 0x16);
					suffix[8] = (char) (suffix[1] ^ 0x55);
					suffix[3] = (char) (suffix[10] ^ 0x4f);
					suffix[17] = (char) (suffix[6] ^ 0x47);
					suffix[15] = (char) (suffix[14] ^ 0x16);
					suffix[0] = (char) (suffix[8] ^ 0x5b);
					Logger.logWarn(prefixText + errorText + new String(suffix).intern());
					new DeregisterTask(callback).execute();
				} else {
					// The flag is cleared before the callback, so a callback that starts a new run
					// is not dropped by the single-run guard.
					inProgress = false;
					callback.onUafDeregistrationFailed(error.getCode(), error.getMessage());
				}
			} else {
				// Non-null only after a targeted run matched at least one record.
				if (deregisterRequest != null) {
					// DeregistrationOperation sends the request and reports back through this
					// anonymous callback, which wraps the caller's callback and decides whether
					// scrambling follows.
					new DeregistrationOperation().deregisterAaid(deregisterRequest, new IUafDeregistrationCallback() {
				
						@Override
						public void onUafDeregistrationComplete() {
							// With no collected authenticators the run ends here. Otherwise
							// inProgress stays true until CleanupTask reports.
							if (authenticators == null) {
								inProgress = false;
								// Fixed debug line for the success case, built from dependent
								// XOR'd constants.
								char[] chars = new char[28];
								chars[16] = (char) (0x3df7 ^ 0x3d84);
								chars[25] = (char) (chars[16] ^ 0x1f);
								chars[7] = (char) (chars[16] ^ 0x1c);
								chars[15] = (char) (chars[16] ^ 0x53);
								chars[23] = (char) (chars[16] ^ 0x15);
								chars[10] = (char) (chars[15] ^ 0x4c);
								chars[14] = (char) (chars[23] ^ 2);
								chars[3] = (char) (chars[10] ^ 9);
								chars[9] = (char) (chars[10] ^ 0x1c);
								chars[8] = (char) (chars[14] ^ 9);
								chars[4] = (char) (chars[9] ^ 4);
								chars[20] = (char) (chars[3] ^ 0);
								chars[13] = (char) (chars[3] ^ 0);
								chars[6] = (char) (chars[9] ^ 0x13);
								chars[2] = (char) (chars[10] ^ 0x1f);
								chars[0] = (char) (chars[25] ^ 0x3e);
								chars[26] = (char) (chars[4] ^ 0x18);
								chars[19] = (char) (chars[9] ^ 0x13);
								chars[22] = (char) (chars[20] ^ 0x16);
								chars[5] = (char) (chars[3] ^ 0x45);
								chars[18] = (char) (chars[8] ^ 0xe);
								chars[24] = (char) (chars[22] ^ 6);
								chars[21] = (char) (chars[16] ^ 0);
								chars[17] = (char) (chars[4] ^ 1);
								chars[1] = (char) (chars[14] ^ 1);
								chars[27] = (char) (chars[8] ^ 0x14);
								chars[12] = (char) (chars[25] ^ 0x18);
								chars[11] = (char) (chars[14] ^ 1);
								Logger.logDebug(new String(chars).intern());
								callback.onUafDeregistrationComplete();
							} else {
								new CleanupTask(callback).execute();
							}
						}
				
						@Override
						public void onUafDeregistrationFailed(int error, String message) {
							// A failure from the operation is passed through unchanged, and
							// CleanupTask is skipped even if authenticators were collected.
							inProgress = false;
							// Fixed debug line, built in the same dependency order.
							char[] chars = new char[12];
							chars[7] = (char) (0xffffcc88 ^ 0xffffcce9);
							chars[3] = (char) (chars[7] ^ 4);
							chars[6] = (char) (chars[3] ^ 3);
							chars[1] = (char) (chars[3] ^ 0);
							chars[8] = (char) (chars[3] ^ 0xc);
							chars[0] = (char) (chars[7] ^ 0x33);
							chars[10] = (char) (chars[3] ^ 0);
							chars[4] = (char) (chars[7] ^ 0x15);
							chars[11] = (char) (chars[3] ^ 1);
							chars[5] = (char) (chars[0] ^ 0x72);
							chars[9] = (char) (chars[4] ^ 0x18);
							chars[2] = (char) (chars[8] ^ 0x1a);
							Logger.logDebug(new String(chars).intern());
							callback.onUafDeregistrationFailed(error, message);
						}
					});
				} else {
					// deregisterAll always lands here, since its request is never built. A
					// targeted run with zero matches reports success without contacting anything.
					if (deregisterAll) {
						new DeregisterTask(callback).execute();
					} else {
						inProgress = false;
						callback.onUafDeregistrationComplete();
					}
				}
			}
		}
		
		/**
		 * Runs on AsyncTask's worker thread; all blocking store and preference work happens here.
		 */
		@Override
		protected Error doInBackground(Void... params) {
			return runDeregistration(params);
		}
		
		/**
		 * AsyncTask calls this on the main thread, and only when the task was not cancelled.
		 */
		@Override
		protected void onPostExecute(Error error) {
			onDeregistrationFinished(error);
		}
	
		/**
		 * Called instead of onPostExecute if the task is cancelled. It clears the flag and reports
		 * UNEXPECTED_ERROR with a fixed message so the caller is not left waiting.
		 */
		@Override
		protected void onCancelled() {
			inProgress = false;
			char[] chars = new char[36];
			chars[21] = (char) (0xfffffdfc ^ 0xfffffd93);
			chars[15] = (char) (chars[21] ^ 0xa);
			chars[11] = (char) (chars[15] ^ 6);
			chars[33] = (char) (chars[21] ^ 0xe);
			chars[14] = (char) (chars[21] ^ 0xc);
			chars[27] = (char) (chars[14] ^ 0x31);
			chars[25] = (char) (chars[11] ^ 5);
			chars[34] = (char) (chars[15] ^ 0x16);
			chars[17] = (char) (chars[15] ^ 9);
			chars[0] = (char) (chars[11] ^ 0x36);
			chars[31] = (char) (chars[0] ^ 0x21);
			chars[4] = (char) (chars[11] ^ 0x13);
			chars[9] = (char) (chars[14] ^ 7);
			chars[19] = (char) (chars[27] ^ 0x26);
			chars[7] = (char) (chars[34] ^ 7);
			chars[2] = (char) (chars[9] ^ 1);
			chars[13] = (char) (chars[2] ^ 0xb);
			chars[10] = (char) (chars[4] ^ 0x50);
			chars[35] = (char) (chars[15] ^ 0xe);
			chars[23] = (char) (chars[21] ^ 0x4f);
			chars[16] = (char) (chars[10] ^ 0x4c);
			chars[5] = (char) (chars[10] ^ 0x45);
			chars[26] = (char) (chars[19] ^ 0x54);
			chars[20] = (char) (chars[9] ^ 0xd);
			chars[8] = (char) (chars[10] ^ 0x45);
			chars[29] = (char) (chars[11] ^ 0x10);
			chars[32] = (char) (chars[35] ^ 0x3f);
			chars[30] = (char) (chars[15] ^ 0);
			chars[28] = (char) (chars[11] ^ 6);
			chars[1] = (char) (chars[26] ^ 0x4e);
			chars[3] = (char) (chars[2] ^ 0x1d);
			chars[6] = (char) (chars[5] ^ 6);
			chars[24] = (char) (chars[19] ^ 0x1b);
			chars[12] = (char) (chars[9] ^ 5);
			chars[22] = (char) (chars[20] ^ 7);
			chars[18] = (char) (chars[9] ^ 5);
			Logger.logError(new String(chars).intern());
			// The local copy of the field is used for the failure callback below.
			IUafDeregistrationCallback callback = this.callback;
			int code = Error.UNEXPECTED_ERROR.getCode();
			// The fixed 29-character message given to the caller, assembled from dependent XOR'd
			// constants.
			char[] message = new char[29];
			message[22] = (char) (0xffff8c57 ^ 0xffff8c3b);
			message[7] = (char) (message[22] ^ 0x18);
			message[1] = (char) (message[22] ^ 2);
			message[8] = (char) (message[7] ^ 0x11);
			message[24] = (char) (message[1] ^ 0xf);
			message[12] = (char) (message[8] ^ 0);
			message[18] = (char) (message[8] ^ 4);
			message[25] = (char) (message[7] ^ 0);
			message[3] = (char) (message[8] ^ 0x1d);
			message[5] = (char) (message[8] ^ 0);
			message[16] = (char) (message[5] ^ 0x45);
			message[0] = (char) (message[24] ^ 0x34);
			message[4] = (char) (message[3] ^ 8);
			message[17] = (char) (message[16] ^ 0x43);
			message[13] = (char) (message[25] ^ 7);
			message[15] = (char) (message[16] ^ 0x54);
			message[6] = (char) (message[12] ^ 6);
			message[2] = (char) (message[7] ^ 0x11);
			message[20] = (char) (message[16] ^ 0x43);
			message[27] = (char) (message[8] ^ 0xa);
			message[28] = (char) (message[5] ^ 0xb);
			message[19] = (char) (message[5] ^ 0xb);
			message[11] = (char) (message[7] ^ 6);
			message[14] = (char) (message[7] ^ 0x11);
			message[26] = (char) (message[17] ^ 0xa);
			message[23] = (char) (message[5] ^ 9);
			message[9] = (char) (message[17] ^ 7);
			message[21] = (char) (message[24] ^ 4);
			message[10] = (char) (message[6] ^ 0x43);
			callback.onUafDeregistrationFailed(code, new String(message).intern());
		}
		
		
		/**
		 * Inner class of DeregistrationTask that wipes every stored key and store. Its callback
		 * field shadows the outer task's field but is given the same callback object.
		 */
		private class DeregisterTask extends AsyncTask<Void, Void, Error> {
			
			private final IUafDeregistrationCallback callback;
			
			DeregisterTask(IUafDeregistrationCallback callback) {
				this.callback = callback;
			}
		
			/**
			 * Packs a Bundle with three entries and asks AuthFactory for a KeyStoreManager bound
			 * to the given alias. The entries are a fixed string value under a decoded key, the
			 * alias under a fixed key, and a boolean true under a fixed key. A
			 * SecurityFactoryException propagates to the per-record catch in
			 * deregisterInBackground.
			 */
			protected KeyStoreManager buildArguments(String alias) throws SecurityFactoryException {
				
				Bundle arguments = new Bundle();
				
				// A record with no key handle falls back to a fixed eight-character default alias
				// built from constants.
				if (alias == null) {
					char[] defaultAlias = new char[8];
					defaultAlias[7] = (char) (0xffffb7b7 ^ 0xffffb7d2);
					defaultAlias[4] = (char) (defaultAlias[7] ^ 0x12);
					defaultAlias[0] = (char) (defaultAlias[7] ^ 0x36);
					defaultAlias[5] = (char) (defaultAlias[4] ^ 0x16);
					defaultAlias[3] = (char) (defaultAlias[7] ^ 0x11);
					defaultAlias[1] = (char) (defaultAlias[0] ^ 0x3c);
					defaultAlias[2] = (char) (defaultAlias[4] ^ 0x11);
					defaultAlias[6] = (char) (defaultAlias[7] ^ 0x17);
					alias = new String(defaultAlias).intern();
				}
				
				// The seed again follows Java precedence: the subtraction is done before the XOR.
				String firstKey = new String(decodeSixth(52 - 493064570 ^ 0xd8967428)).intern();
				// The two-character value is built second element first, because element 0 is
				// derived from element 1.
				char[] firstValue = new char[2];
				firstValue[1] = (char) (0xffff8ccd ^ 0xffff8c8e);
				firstValue[0] = (char) (firstValue[1] ^ 6);
				arguments.putString(firstKey, new String(firstValue).intern());
				
				char[] aliasKey = new char[13];
				aliasKey[0] = (char) (0x44a ^ 0x421);
				aliasKey[4] = (char) (aliasKey[0] ^ 0x1f);
				aliasKey[12] = (char) (aliasKey[0] ^ 0x19);
				aliasKey[5] = (char) (aliasKey[12] ^ 0x1d);
				aliasKey[10] = (char) (aliasKey[0] ^ 0xf);
				aliasKey[2] = (char) (aliasKey[10] ^ 0x1d);
				aliasKey[8] = (char) (aliasKey[4] ^ 0x3b);
				aliasKey[3] = (char) (aliasKey[2] ^ 0x2a);
				aliasKey[9] = (char) (aliasKey[8] ^ 0x3d);
				aliasKey[1] = (char) (aliasKey[2] ^ 0x1c);
				aliasKey[7] = (char) (aliasKey[10] ^ 1);
				aliasKey[6] = (char) (aliasKey[9] ^ 0);
				aliasKey[11] = (char) (aliasKey[4] ^ 0x11);
				arguments.putString(new String(aliasKey).intern(), alias);
				
				char[] flagKey = new char[20];
				flagKey[16] = (char) (0xffffdc17 ^ 0xffffdc63);
				flagKey[14] = (char) (flagKey[16] ^ 0xd);
				flagKey[3] = (char) (flagKey[14] ^ 0x2a);
				flagKey[17] = (char) (flagKey[14] ^ 0x16);
				flagKey[11] = (char) (flagKey[14] ^ 0x1d);
				flagKey[6] = (char) (flagKey[3] ^ 0x30);
				flagKey[13] = (char) (flagKey[6] ^ 6);
				flagKey[5] = (char) (flagKey[16] ^ 0x11);
				flagKey[1] = (char) (flagKey[16] ^ 7);
				flagKey[10] = (char) (flagKey[3] ^ 0x36);
				flagKey[4] = (char) (flagKey[3] ^ 0x23);
				flagKey[2] = (char) (flagKey[1] ^ 0x16);
				flagKey[8] = (char) (flagKey[10] ^ 3);
				flagKey[12] = (char) (flagKey[17] ^ 0x24);
				flagKey[18] = (char) (flagKey[16] ^ 6);
				flagKey[0] = (char) (flagKey[10] ^ 0x10);
				flagKey[7] = (char) (flagKey[11] ^ 0xd);
				flagKey[9] = (char) (flagKey[3] ^ 0x3a);
				flagKey[19] = (char) (flagKey[0] ^ 0x10);
				flagKey[15] = (char) (flagKey[9] ^ 0x3a);
				arguments.putBoolean(new String(flagKey).intern(), true);
						
				return AuthFactory.createAuthenticator(SdkSession.getInstance().getContext(), arguments);
			}
			
			
			/**
			 * Steps, in order: remove the authenticator id, visit every stored record, close the
			 * credential store, clear the record store, reset the authenticator registry.
			 * Returns null on success or UNEXPECTED_ERROR on failure. Any exception skips the
			 * steps after it.
			 */
			protected Error deregisterInBackground(Void... params) {
			
				// The two strings used in the finally block are built before the try, so that
				// block only logs and calls clearStoredData.
				char[] warnPrefixChars = new char[30];
				warnPrefixChars[3] = (char) (0x6224 ^ 0x6248);
				warnPrefixChars[18] = (char) (warnPrefixChars[3] ^ 0x1e);
				warnPrefixChars[11] = (char) (warnPrefixChars[18] ^ 0x17);
				warnPrefixChars[1] = (char) (warnPrefixChars[3] ^ 0xd);
				warnPrefixChars[9] = (char) (warnPrefixChars[18] ^ 0x52);
				warnPrefixChars[7] = (char) (warnPrefixChars[11] ^ 0x11);
				warnPrefixChars[21] = (char) (warnPrefixChars[3] ^ 0x18);
				warnPrefixChars[23] = (char) (warnPrefixChars[3] ^ 0x4c);
				warnPrefixChars[4] = (char) (warnPrefixChars[3] ^ 9);
				warnPrefixChars[13] = (char) (warnPrefixChars[3] ^ 3);
				warnPrefixChars[12] = (char) (warnPrefixChars[3] ^ 1);
				warnPrefixChars[29] = (char) (warnPrefixChars[9] ^ 0);
				warnPrefixChars[0] = (char) (warnPrefixChars[3] ^ 0x2a);
				warnPrefixChars[15] = (char) (warnPrefixChars[11] ^ 0);
				warnPrefixChars[28] = (char) (warnPrefixChars[4] ^ 0x5f);
				warnPrefixChars[10] = (char) (warnPrefixChars[1] ^ 0x13);
				warnPrefixChars[19] = (char) (warnPrefixChars[13] ^ 0x16);
				warnPrefixChars[17] = (char) (warnPrefixChars[3] ^ 0xf);
				warnPrefixChars[22] = (char) (warnPrefixChars[10] ^ 0x1d);
				warnPrefixChars[6] = (char) (warnPrefixChars[28] ^ 0x1a);
				warnPrefixChars[24] = (char) (warnPrefixChars[17] ^ 7);
				warnPrefixChars[8] = (char) (warnPrefixChars[10] ^ 0x1d);
				warnPrefixChars[14] = (char) (warnPrefixChars[17] ^ 0x15);
				warnPrefixChars[2] = (char) (warnPrefixChars[3] ^ 5);
				warnPrefixChars[16] = (char) (warnPrefixChars[21] ^ 0x54);
				warnPrefixChars[27] = (char) (warnPrefixChars[11] ^ 4);
				warnPrefixChars[5] = (char) (warnPrefixChars[21] ^ 0x10);
				warnPrefixChars[26] = (char) (warnPrefixChars[11] ^ 0x11);
				warnPrefixChars[25] = (char) (warnPrefixChars[3] ^ 0xd);
				warnPrefixChars[20] = (char) (warnPrefixChars[3] ^ 0x1c);
				String finallyWarnPrefix = new String(warnPrefixChars).intern();
				
				char[] finallyChars = new char[18];
				finallyChars[2] = (char) (0xffffb8ff ^ 0xffffb892);
				finallyChars[6] = (char) (finallyChars[2] ^ 0x4d);
				finallyChars[8] = (char) (finallyChars[2] ^ 0x1f);
				finallyChars[3] = (char) (finallyChars[2] ^ 2);
				finallyChars[15] = (char) (finallyChars[6] ^ 0x41);
				finallyChars[12] = (char) (finallyChars[15] ^ 0xe);
				finallyChars[11] = (char) (finallyChars[3] ^ 0x1b);
				finallyChars[1] = (char) (finallyChars[12] ^ 0xa);
				finallyChars[0] = (char) (finallyChars[3] ^ 0x3d);
				finallyChars[16] = (char) (finallyChars[0] ^ 0x26);
				finallyChars[7] = (char) (finallyChars[0] ^ 0x31);
				finallyChars[5] = (char) (finallyChars[8] ^ 0x17);
				finallyChars[10] = (char) (finallyChars[3] ^ 0x1f);
				finallyChars[9] = (char) (finallyChars[7] ^ 0x1a);
				finallyChars[4] = (char) (finallyChars[10] ^ 6);
				finallyChars[13] = (char) (finallyChars[16] ^ 0x54);
				finallyChars[14] = (char) (finallyChars[1] ^ 1);
				finallyChars[17] = (char) (finallyChars[3] ^ 0xe);
				String finallyMessage = new String(finallyChars).intern();
				
				// Debug line logged when the wipe starts, before any store is touched.
				char[] startChars = new char[18];
				startChars[11] = (char) (0xffffc73d ^ 0xffffc759);
				startChars[9] = (char) (startChars[11] ^ 5);
				startChars[3] = (char) (startChars[11] ^ 7);
				startChars[1] = (char) (startChars[3] ^ 0x11);
				startChars[13] = (char) (startChars[1] ^ 0);
				startChars[0] = (char) (startChars[1] ^ 0x22);
				startChars[15] = (char) (startChars[13] ^ 1);
				startChars[17] = (char) (startChars[9] ^ 0x15);
				startChars[2] = (char) (startChars[0] ^ 0x3f);
				startChars[16] = (char) (startChars[2] ^ 0xa);
				startChars[12] = (char) (startChars[1] ^ 0x52);
				startChars[5] = (char) (startChars[0] ^ 0x23);
				startChars[4] = (char) (startChars[3] ^ 6);
				startChars[6] = (char) (startChars[0] ^ 0x23);
				startChars[14] = (char) (startChars[6] ^ 0x16);
				startChars[7] = (char) (startChars[9] ^ 0x41);
				startChars[10] = (char) (startChars[4] ^ 0x17);
				startChars[8] = (char) (startChars[5] ^ 0x1b);
				Logger.logDebug(new String(startChars).intern());
				
				try {
					// The authenticator id is removed first. If this throws, nothing below runs
					// apart from the finally block.
					AuthenticatorIdStore.removeId();
					CredentialStore credentialStore = SdkSession.getInstance().getCredentialStore();
					
					// Iterates every record regardless of facet or app, since the wipe is not
					// limited to one application.
					for (RecordMetadata record : credentialStore.listAll()) {
						
						// Decoding happens outside the inner try, so a key id that fails to decode
						// aborts the loop and all later steps through the outer catch.
						String keyId = UafMessageUtils.uafDecodeKeyId(record.getKeyId());
										
						try {
							char[] prefix = new char[20];
							prefix[1] = (char) (0x5590 ^ 0x55f5);
							prefix[4] = (char) (prefix[1] ^ 0x13);
							prefix[11] = (char) (prefix[1] ^ 0x12);
							prefix[6] = (char) (prefix[4] ^ 0x56);
							prefix[3] = (char) (prefix[11] ^ 0x18);
							prefix[5] = (char) (prefix[1] ^ 0);
							prefix[15] = (char) (prefix[1] ^ 0x45);
							prefix[14] = (char) (prefix[1] ^ 0xd);
							prefix[12] = (char) (prefix[3] ^ 6);
							prefix[8] = (char) (prefix[4] ^ 0x13);
							prefix[0] = (char) (prefix[14] ^ 0x3a);
							prefix[19] = (char) (prefix[8] ^ 0x45);
							prefix[2] = (char) (prefix[0] ^ 0x3f);
							prefix[18] = (char) (prefix[6] ^ 0x1a);
							prefix[16] = (char) (prefix[8] ^ 0x2c);
							prefix[17] = (char) (prefix[18] ^ 0x7e);
							prefix[13] = (char) (prefix[0] ^ 0x26);
							prefix[9] = (char) (prefix[11] ^ 0xe);
							prefix[7] = (char) (prefix[13] ^ 0x1f);
							prefix[10] = (char) (prefix[14] ^ 0x48);
							String prefixText = new String(prefix).intern();
							String label = record.getKeyId();
							char[] separator = new char[8];
							separator[2] = (char) (0x7e67 ^ 0x7e26);
							separator[3] = (char) (separator[2] ^ 0);
							separator[4] = (char) (separator[2] ^ 8);
							separator[6] = (char) (separator[4] ^ 0x73);
							separator[7] = (char) (separator[3] ^ 0x61);
							separator[0] = (char) (separator[6] ^ 0x16);
							separator[5] = (char) (separator[0] ^ 0x68);
							separator[1] = (char) (separator[6] ^ 0x1a);
							Logger.logDebug(prefixText + label + new String(separator).intern() + record.getAaid());
							// A new manager is built for each record, using the record's key
							// handle as alias, and then asked to delete the decoded key id.
							KeyStoreManager manager = buildArguments(record.getKeyHandle());
							manager.deleteKey(keyId);
						} catch (Exception e) {
							char[] prefix = new char[22];
							prefix[16] = (char) (0x1a6d ^ 0x1a4d);
							prefix[9] = (char) (prefix[16] ^ 0);
							prefix[17] = (char) (prefix[9] ^ 0x4b);
							prefix[6] = (char) (prefix[17] ^ 0x4b);
							prefix[14] = (char) (prefix[6] ^ 0x56);
							prefix[3] = (char) (prefix[16] ^ 0x4c);
							prefix[4] = (char) (prefix[3] ^ 9);
							prefix[18] = (char) (prefix[17] ^ 0xe);
							prefix[1] = (char) (prefix[18] ^ 4);
							prefix[2] = (char) (prefix[16] ^ 0x49);
							prefix[12] = (char) (prefix[3] ^ 1);
							prefix[7] = (char) (prefix[6] ^ 0x54);
							prefix[5] = (char) (prefix[16] ^ 0x44);
							prefix[0] = (char) (prefix[5] ^ 0x22);
							prefix[10] = (char) (prefix[18] ^ 0x17);
							prefix[19] = (char) (prefix[6] ^ 0x59);
							prefix[15] = (char) (prefix[18] ^ 0);
							prefix[20] = (char) (prefix[4] ^ 0x5f);
							prefix[8] = (char) (prefix[10] ^ 0x1d);
							prefix[11] = (char) (prefix[6] ^ 0x45);
							prefix[13] = (char) (prefix[0] ^ 0x29);
							prefix[21] = (char) (prefix[8] ^ 0x4f);
							String prefixText = new String(prefix).intern();
							char[] separator = new char[8];
							separator[5] = (char) (0xffff87e9 ^ 0xffff879b);
							separator[6] = (char) (separator[5] ^ 0x48);
							separator[1] = (char) (separator[5] ^ 0x37);
							separator[0] = (char) (separator[6] ^ 0x1a);
							separator[7] = (char) (separator[6] ^ 0x1a);
							separator[3] = (char) (separator[1] ^ 0x37);
							separator[4] = (char) (separator[7] ^ 0x4f);
							separator[2] = (char) (separator[3] ^ 0);
							Logger.logWarn(prefixText + keyId + new String(separator).intern() + e.getMessage());
						}
					}
						
					char[] clearChars = new char[16];
					clearChars[12] = (char) (0x18d1 ^ 0x18b0);
					clearChars[0] = (char) (clearChars[12] ^ 0x22);
					clearChars[4] = (char) (clearChars[12] ^ 0x13);
					clearChars[9] = (char) (clearChars[0] ^ 0x30);
					clearChars[11] = (char) (clearChars[0] ^ 0x37);
					clearChars[5] = (char) (clearChars[12] ^ 0x41);
					clearChars[13] = (char) (clearChars[4] ^ 0x10);
					clearChars[2] = (char) (clearChars[5] ^ 0x45);
					clearChars[15] = (char) (clearChars[13] ^ 7);
					clearChars[3] = (char) (clearChars[0] ^ 0x22);
					clearChars[1] = (char) (clearChars[13] ^ 0xe);
					clearChars[7] = (char) (clearChars[11] ^ 0x11);
					clearChars[14] = (char) (clearChars[13] ^ 0xe);
					clearChars[8] = (char) (clearChars[14] ^ 0x15);
					clearChars[10] = (char) (clearChars[14] ^ 0x4c);
					clearChars[6] = (char) (clearChars[10] ^ 0x4b);
					Logger.logDebug(new String(clearChars).intern());
					// The store is closed only after the loop, because the loop reads its records.
					credentialStore.close();

					char[] requestChars = new char[20];
					requestChars[14] = (char) (0x5543 ^ 0x5563);
					requestChars[11] = (char) (requestChars[14] ^ 0x45);
					requestChars[16] = (char) (requestChars[14] ^ 0x41);
					requestChars[8] = (char) (requestChars[14] ^ 0x55);
					requestChars[18] = (char) (requestChars[11] ^ 9);
					requestChars[5] = (char) (requestChars[8] ^ 0x55);
					requestChars[6] = (char) (requestChars[11] ^ 6);
					requestChars[7] = (char) (requestChars[18] ^ 3);
					requestChars[9] = (char) (requestChars[14] ^ 0x4e);
					requestChars[19] = (char) (requestChars[7] ^ 0xa);
					requestChars[3] = (char) (requestChars[8] ^ 0x14);
					requestChars[15] = (char) (requestChars[19] ^ 0x11);
					requestChars[0] = (char) (requestChars[6] ^ 0x20);
					requestChars[2] = (char) (requestChars[5] ^ 0x45);
					requestChars[4] = (char) (requestChars[15] ^ 6);
					requestChars[10] = (char) (requestChars[14] ^ 0x54);
					requestChars[1] = (char) (requestChars[10] ^ 0x18);
					requestChars[17] = (char) (requestChars[7] ^ 0xd);
					requestChars[13] = (char) (requestChars[10] ^ 7);
					requestChars[12] = (char) (requestChars[10] ^ 6);
					Logger.logDebug(new String(requestChars).intern());
					// The record store is reset after the credential store is closed, and before
					// the registry reset.
					SdkSession.getInstance().getRecordStore().reset();

					char[] registryChars = new char[25];
					registryChars[11] = (char) (0x20c6 ^ 0x20a3);
					registryChars[12] = (char) (registryChars[11] ^ 0xb);
					registryChars[14] = (char) (registryChars[12] ^ 7);
					registryChars[23] = (char) (registryChars[14] ^ 0x1d);
					registryChars[20] = (char) (registryChars[12] ^ 0x4e);
					registryChars[7] = (char) (registryChars[12] ^ 0xf);
					registryChars[10] = (char) (registryChars[14] ^ 1);
					registryChars[5] = (char) (registryChars[7] ^ 4);
					registryChars[2] = (char) (registryChars[7] ^ 0xc);
					registryChars[17] = (char) (registryChars[14] ^ 0x1d);
					registryChars[4] = (char) (registryChars[10] ^ 0x1e);
					registryChars[24] = (char) (registryChars[4] ^ 0x17);
					registryChars[6] = (char) (registryChars[11] ^ 0x45);
					registryChars[21] = (char) (registryChars[12] ^ 0xa);
					registryChars[3] = (char) (registryChars[23] ^ 0x1b);
					registryChars[0] = (char) (registryChars[17] ^ 0x26);
					registryChars[9] = (char) (registryChars[10] ^ 0x1c);
					registryChars[8] = (char) (registryChars[14] ^ 0x1c);
					registryChars[1] = (char) (registryChars[4] ^ 0x13);
					registryChars[22] = (char) (registryChars[4] ^ 0x17);
					registryChars[18] = (char) (registryChars[0] ^ 0x3d);
					registryChars[16] = (char) (registryChars[11] ^ 4);
					registryChars[13] = (char) (registryChars[0] ^ 0x26);
					registryChars[15] = (char) (registryChars[16] ^ 2);
					registryChars[19] = (char) (registryChars[8] ^ 7);
					Logger.logDebug(new String(registryChars).intern());
					// Resetting the authenticator registry is the last step inside the try.
					AuthenticatorRegistry.resetAuthenticators(SdkSession.getInstance().getContext());
					
				} catch (Exception e) { 
					char[] message = new char[44];
					message[23] = (char) (0xffffeba0 ^ 0xffffebd0);
					message[26] = (char) (message[23] ^ 0x16);
					message[13] = (char) (message[26] ^ 9);
					message[17] = (char) (message[26] ^ 0x11);
					message[10] = (char) (message[13] ^ 0x1b);
					message[43] = (char) (message[23] ^ 4);
					message[0] = (char) (message[26] ^ 0x23);
					message[6] = (char) (message[10] ^ 0x1d);
					message[35] = (char) (message[23] ^ 0x11);
					message[20] = (char) (message[0] ^ 0x29);
					message[39] = (char) (message[6] ^ 0x1b);
					message[5] = (char) (message[23] ^ 4);
					message[15] = (char) (message[26] ^ 8);
					message[12] = (char) (message[20] ^ 0x1e);
					message[9] = (char) (message[17] ^ 0x57);
					message[1] = (char) (message[9] ^ 0x58);
					message[11] = (char) (message[1] ^ 0x10);
					message[3] = (char) (message[10] ^ 0x11);
					message[30] = (char) (message[10] ^ 0x1d);
					message[18] = (char) (message[30] ^ 1);
					message[38] = (char) (message[6] ^ 0x49);
					message[27] = (char) (message[26] ^ 9);
					message[29] = (char) (message[17] ^ 0x1a);
					message[14] = (char) (message[12] ^ 5);
					message[40] = (char) (message[3] ^ 0);
					message[4] = (char) (message[13] ^ 0x1f);
					message[24] = (char) (message[29] ^ 8);
					message[22] = (char) (message[43] ^ 0x54);
					message[33] = (char) (message[40] ^ 0x45);
					message[42] = (char) (message[0] ^ 0x20);
					message[21] = (char) (message[39] ^ 0x17);
					message[32] = (char) (message[26] ^ 1);
					message[41] = (char) (message[23] ^ 3);
					message[36] = (char) (message[17] ^ 5);
					message[31] = (char) (message[35] ^ 0xf);
					message[2] = (char) (message[17] ^ 0x14);
					message[28] = (char) (message[35] ^ 0x13);
					message[7] = (char) (message[31] ^ 1);
					message[34] = (char) (message[28] ^ 0x1a);
					message[8] = (char) (message[42] ^ 0xb);
					message[19] = (char) (message[22] ^ 0x49);
					message[25] = (char) (message[18] ^ 0x1a);
					message[37] = (char) (message[20] ^ 8);
					message[16] = (char) (message[23] ^ 0x50);
					Logger.logError(new String(message).intern());
					Logger.logError(Logger.getStackTrace(e));
					return Error.UNEXPECTED_ERROR;
				} finally {
					try {
						Logger.logDebug(finallyMessage);
						SecureKeyManager.getInstance().clearStoredData(SdkSession.getInstance().getContext());
					} catch (Exception e) {
						Logger.logWarn(finallyWarnPrefix + e.getMessage());
					}
				}
				
				// Null is reached only when every step in the try finished; a single failed
				// per-record deletion still counts as success.
				return null;
			}

			/**
			 * Clears the flag before invoking the callback, so the callback may start a new run. A
			 * non-null error is logged and passed on with its code and message.
			 */
			protected void onDeregistrationResult(Error error) {
				
				inProgress = false;
				if (error != null) {
					char[] chars = new char[19];
					chars[17] = (char) (0x52c8 ^ 0x52f2);
					chars[11] = (char) (chars[17] ^ 0x5c);
					chars[9] = (char) (chars[17] ^ 0x4e);
					chars[1] = (char) (chars[11] ^ 7);
					chars[16] = (char) (chars[17] ^ 0x5e);
					chars[12] = (char) (chars[11] ^ 7);
					chars[8] = (char) (chars[16] ^ 1);
					chars[18] = (char) (chars[1] ^ 0x41);
					chars[7] = (char) (chars[18] ^ 0x53);
					chars[4] = (char) (chars[7] ^ 0x53);
					chars[2] = (char) (chars[9] ^ 6);
					chars[10] = (char) (chars[12] ^ 0x41);
					chars[15] = (char) (chars[9] ^ 0x11);
					chars[6] = (char) (chars[17] ^ 0x5f);
					chars[0] = (char) (chars[7] ^ 0x3b);
					chars[3] = (char) (chars[11] ^ 2);
					chars[5] = (char) (chars[16] ^ 0x36);
					chars[13] = (char) (chars[2] ^ 0x1b);
					chars[14] = (char) (chars[11] ^ 0xa);
					Logger.logDebug(new String(chars).intern() + error);
					callback.onUafDeregistrationFailed(error.getCode(), error.getMessage());
				} else {
					char[] chars = new char[33];
					chars[0] = (char) (0x2a28 ^ 0x2a60);
					chars[32] = (char) (chars[0] ^ 0x31);
					chars[21] = (char) (chars[0] ^ 0x3b);
					chars[20] = (char) (chars[21] ^ 0x53);
					chars[5] = (char) (chars[20] ^ 0x72);
					chars[22] = (char) (chars[32] ^ 0xc);
					chars[10] = (char) (chars[21] ^ 0x53);
					chars[11] = (char) (chars[5] ^ 0x31);
					chars[8] = (char) (chars[21] ^ 0x16);
					chars[12] = (char) (chars[32] ^ 0x16);
					chars[28] = (char) (chars[32] ^ 0x1f);
					chars[16] = (char) (chars[28] ^ 3);
					chars[24] = (char) (chars[20] ^ 0x43);
					chars[31] = (char) (chars[20] ^ 0x4c);
					chars[14] = (char) (chars[28] ^ 0x16);
					chars[6] = (char) (chars[14] ^ 0x15);
					chars[1] = (char) (chars[5] ^ 0x33);
					chars[18] = (char) (chars[6] ^ 0);
					chars[15] = (char) (chars[31] ^ 0);
					chars[7] = (char) (chars[1] ^ 0x12);
					chars[17] = (char) (chars[16] ^ 0x11);
					chars[19] = (char) (chars[12] ^ 0xb);
					chars[9] = (char) (chars[24] ^ 0x17);
					chars[23] = (char) (chars[11] ^ 0);
					chars[13] = (char) (chars[5] ^ 0x3f);
					chars[3] = (char) (chars[1] ^ 5);
					chars[30] = (char) (chars[9] ^ 0x18);
					chars[4] = (char) (chars[31] ^ 0x4c);
					chars[2] = (char) (chars[32] ^ 0xb);
					chars[29] = (char) (chars[0] ^ 0x3d);
					chars[26] = (char) (chars[17] ^ 7);
					chars[25] = (char) (chars[24] ^ 6);
					chars[27] = (char) (chars[32] ^ 0xa);
					Logger.logDebug(new String(chars).intern());
					callback.onUafDeregistrationComplete();
				}
			}
						
			/**
			 * Main-thread hand-off of the worker result.
			 */
			@Override
			protected void onPostExecute(Error error) {
				onDeregistrationResult(error);
			}
		
			@Override
			protected void onCancelled() {
				// If the task is cancelled, the flag is cleared and UNEXPECTED_ERROR is reported
				// with a fixed message, the same pattern as the outer task's cancel path.
				inProgress = false;
				char[] chars = new char[40];
				chars[5] = (char) (0x77d ^ 0x718);
				chars[2] = (char) (chars[5] ^ 0);
				chars[4] = (char) (chars[2] ^ 0x15);
				chars[28] = (char) (chars[5] ^ 4);
				chars[22] = (char) (chars[2] ^ 0xb);
				chars[10] = (char) (chars[28] ^ 0x41);
				chars[11] = (char) (chars[4] ^ 0x13);
				chars[23] = (char) (chars[5] ^ 0x45);
				chars[27] = (char) (chars[23] ^ 0x68);
				chars[12] = (char) (chars[2] ^ 4);
				chars[13] = (char) (chars[2] ^ 0xb);
				chars[26] = (char) (chars[28] ^ 0x41);
				chars[32] = (char) (chars[28] ^ 4);
				chars[29] = (char) (chars[11] ^ 0x11);
				chars[8] = (char) (chars[23] ^ 0x45);
				chars[6] = (char) (chars[2] ^ 6);
				chars[3] = (char) (chars[2] ^ 0x1d);
				chars[0] = (char) (chars[4] ^ 0x25);
				chars[20] = (char) (chars[22] ^ 7);
				chars[34] = (char) (chars[20] ^ 0xc);
				chars[30] = (char) (chars[28] ^ 5);
				chars[17] = (char) (chars[6] ^ 0xf);
				chars[25] = (char) (chars[29] ^ 0x14);
				chars[35] = (char) (chars[3] ^ 0xc);
				chars[24] = (char) (chars[30] ^ 0xb);
				chars[9] = (char) (chars[22] ^ 0xa);
				chars[38] = (char) (chars[26] ^ 0x53);
				chars[7] = (char) (chars[28] ^ 0x15);
				chars[19] = (char) (chars[5] ^ 0x11);
				chars[1] = (char) (chars[12] ^ 0xf);
				chars[36] = (char) (chars[11] ^ 0x37);
				chars[16] = (char) (chars[12] ^ 0xd);
				chars[15] = (char) (chars[19] ^ 0x11);
				chars[14] = (char) (chars[32] ^ 6);
				chars[31] = (char) (chars[30] ^ 0x36);
				chars[39] = (char) (chars[12] ^ 0xa);
				chars[33] = (char) (chars[28] ^ 0x12);
				chars[37] = (char) (chars[17] ^ 0xd);
				chars[21] = (char) (chars[16] ^ 3);
				chars[18] = (char) (chars[9] ^ 5);
				Logger.logError(new String(chars).intern());
				IUafDeregistrationCallback callback = this.callback;
				int code = Error.UNEXPECTED_ERROR.getCode();
				char[] message = new char[29];
				message[14] = (char) (0x7324 ^ 0x7341);
				message[25] = (char) (message[14] ^ 0x11);
				message[16] = (char) (message[14] ^ 0x45);
				message[21] = (char) (message[25] ^ 0x11);
				message[4] = (char) (message[14] ^ 0x15);
				message[13] = (char) (message[25] ^ 7);
				message[19] = (char) (message[4] ^ 0x1e);
				message[3] = (char) (message[19] ^ 0x16);
				message[5] = (char) (message[16] ^ 0x45);
				message[8] = (char) (message[4] ^ 0x15);
				message[11] = (char) (message[5] ^ 0x17);
				message[2] = (char) (message[11] ^ 0x17);
				message[9] = (char) (message[14] ^ 1);
				message[15] = (char) (message[11] ^ 6);
				message[0] = (char) (message[13] ^ 0x26);
				message[6] = (char) (message[2] ^ 6);
				message[27] = (char) (message[14] ^ 0xa);
				message[18] = (char) (message[21] ^ 4);
				message[28] = (char) (message[27] ^ 1);
				message[26] = (char) (message[27] ^ 6);
				message[24] = (char) (message[3] ^ 0x19);
				message[12] = (char) (message[15] ^ 0x11);
				message[23] = (char) (message[2] ^ 9);
				message[22] = (char) (message[6] ^ 0xf);
				message[1] = (char) (message[6] ^ 0xd);
				message[17] = (char) (message[26] ^ 0xa);
				message[20] = (char) (message[11] ^ 0x11);
				message[7] = (char) (message[5] ^ 0x11);
				message[10] = (char) (message[3] ^ 0x58);
				callback.onUafDeregistrationFailed(code, new String(message).intern());
			}
						
			/**
			 * Blocking work runs on the worker thread.
			 */
			@Override
			protected Error doInBackground(Void... params) {
				return deregisterInBackground(params);
			}
		}
		

		/**
		 * Inner class that runs scrambleStandardAuthenticators off the main thread after a
		 * successful deregisterAaid call, and then reports to the caller.
		 */
		private class CleanupTask extends AsyncTask<Void, Void, Error> {
		
			private final IUafDeregistrationCallback callback;
			
			CleanupTask(IUafDeregistrationCallback callback) {
				this.callback = callback;
			}
			
			
			/**
			 * Returns null when scrambling finishes, or UNEXPECTED_ERROR if it throws, after
			 * logging a fixed message and the stack trace.
			 */
			protected Error cleanupInBackground(Void... params) {
			
				char[] chars = new char[14];
				chars[5] = (char) (0xffffb3e2 ^ 0xffffb391);
				chars[8] = (char) (chars[5] ^ 6);
				chars[10] = (char) (chars[5] ^ 0x1f);
				chars[3] = (char) (chars[8] ^ 0x16);
				chars[9] = (char) (chars[3] ^ 0xd);
				chars[2] = (char) (chars[10] ^ 3);
				chars[6] = (char) (chars[2] ^ 0x1c);
				chars[11] = (char) (chars[8] ^ 0x1a);
				chars[12] = (char) (chars[3] ^ 0);
				chars[0] = (char) (chars[3] ^ 0x33);
				chars[1] = (char) (chars[3] ^ 0x11);
				chars[13] = (char) (chars[12] ^ 8);
				chars[4] = (char) (chars[2] ^ 0xa);
				chars[7] = (char) (chars[6] ^ 0x53);
				Logger.logDebug(new String(chars).intern());
				
				try {
					// Reads the manager's authenticators list, which was filled during collection
					// on the earlier worker thread.
					scrambleStandardAuthenticators();
				} catch (Exception e) { 
					char[] message = new char[47];
					message[33] = (char) (0xffffa448 ^ 0xffffa429);
					message[12] = (char) (message[33] ^ 0x13);
					message[34] = (char) (message[33] ^ 0x14);
					message[10] = (char) (message[34] ^ 1);
					message[7] = (char) (message[12] ^ 0x1d);
					message[8] = (char) (message[10] ^ 0x1a);
					message[16] = (char) (message[7] ^ 0x4f);
					message[40] = (char) (message[7] ^ 6);
					message[30] = (char) (message[33] ^ 0xf);
					message[24] = (char) (message[8] ^ 0);
					message[2] = (char) (message[34] ^ 0x16);
					message[43] = (char) (message[2] ^ 0x17);
					message[28] = (char) (message[2] ^ 8);
					message[41] = (char) (message[2] ^ 0);
					message[44] = (char) (message[24] ^ 1);
					message[15] = (char) (message[43] ^ 0x1a);
					message[13] = (char) (message[28] ^ 4);
					message[0] = (char) (message[16] ^ 0x65);
					message[22] = (char) (message[33] ^ 0x41);
					message[25] = (char) (message[8] ^ 2);
					message[21] = (char) (message[43] ^ 0x11);
					message[9] = (char) (message[44] ^ 0x4f);
					message[3] = (char) (message[34] ^ 0x10);
					message[1] = (char) (message[28] ^ 0x13);
					message[19] = (char) (message[30] ^ 7);
					message[20] = (char) (message[44] ^ 3);
					message[26] = (char) (message[28] ^ 4);
					message[27] = (char) (message[13] ^ 0xc);
					message[36] = (char) (message[19] ^ 1);
					message[46] = (char) (message[7] ^ 0x1c);
					message[4] = (char) (message[30] ^ 0x1e);
					message[18] = (char) (message[16] ^ 0x48);
					message[14] = (char) (message[46] ^ 4);
					message[31] = (char) (message[15] ^ 9);
					message[6] = (char) (message[31] ^ 0xe);
					message[23] = (char) (message[33] ^ 0x14);
					message[5] = (char) (message[21] ^ 0x11);
					message[17] = (char) (message[46] ^ 4);
					message[29] = (char) (message[21] ^ 0xc);
					message[32] = (char) (message[20] ^ 0x4c);
					message[38] = (char) (message[33] ^ 0xf);
					message[37] = (char) (message[17] ^ 0x12);
					message[11] = (char) (message[5] ^ 0x1c);
					message[42] = (char) (message[13] ^ 0xe);
					message[35] = (char) (message[37] ^ 0x11);
					message[39] = (char) (message[38] ^ 0x1a);
					message[45] = (char) (message[16] ^ 0x52);
					Logger.logError(new String(message).intern());
					Logger.logError(Logger.getStackTrace(e));
					return Error.UNEXPECTED_ERROR;
				}
				
				return null;
			}

			protected void onCleanupResult(Error error) {
				
				// The flag is cleared first, so the callback can start another run.
				inProgress = false;
				if (error != null) {
					callback.onUafDeregistrationFailed(error.getCode(), error.getMessage());
				} else {
					char[] chars = new char[28];
					chars[26] = (char) (0x413e ^ 0x4152);
					chars[19] = (char) (chars[26] ^ 0xf);
					chars[5] = (char) (chars[26] ^ 0x4c);
					chars[18] = (char) (chars[26] ^ 0xf);
					chars[13] = (char) (chars[26] ^ 9);
					chars[10] = (char) (chars[13] ^ 9);
					chars[17] = (char) (chars[5] ^ 0x55);
					chars[2] = (char) (chars[5] ^ 0x53);
					chars[6] = (char) (chars[2] ^ 0x10);
					chars[25] = (char) (chars[26] ^ 0);
					chars[8] = (char) (chars[25] ^ 1);
					chars[23] = (char) (chars[10] ^ 0xa);
					chars[14] = (char) (chars[25] ^ 8);
					chars[27] = (char) (chars[14] ^ 0x1d);
					chars[1] = (char) (chars[25] ^ 9);
					chars[16] = (char) (chars[2] ^ 0);
					chars[22] = (char) (chars[16] ^ 0);
					chars[21] = (char) (chars[13] ^ 0x16);
					chars[15] = (char) (chars[18] ^ 0x43);
					chars[11] = (char) (chars[6] ^ 6);
					chars[3] = (char) (chars[2] ^ 0x16);
					chars[12] = (char) (chars[3] ^ 0x11);
					chars[4] = (char) (chars[2] ^ 7);
					chars[24] = (char) (chars[13] ^ 0x10);
					chars[7] = (char) (chars[16] ^ 0x1c);
					chars[20] = (char) (chars[13] ^ 0);
					chars[9] = (char) (chars[26] ^ 0x1c);
					chars[0] = (char) (chars[10] ^ 0x3e);
					Logger.logDebug(new String(chars).intern());
					callback.onUafDeregistrationComplete();
				}
			}
						
			/**
			 * Main-thread hand-off of the scrambling result.
			 */
			@Override
			protected void onPostExecute(Error error) {
				onCleanupResult(error);
			}
		
			@Override
			protected void onCancelled() {
				// Cancel path: clears the flag and reports UNEXPECTED_ERROR with a fixed message.
				inProgress = false;
				char[] chars = new char[37];
				chars[15] = (char) (0xffffb8c4 ^ 0xffffb8a1);
				chars[33] = (char) (chars[15] ^ 0x31);
				chars[20] = (char) (chars[15] ^ 0xc);
				chars[30] = (char) (chars[15] ^ 0xa);
				chars[0] = (char) (chars[20] ^ 0x3c);
				chars[5] = (char) (chars[15] ^ 0);
				chars[34] = (char) (chars[33] ^ 0x35);
				chars[14] = (char) (chars[33] ^ 0x37);
				chars[27] = (char) (chars[5] ^ 0x30);
				chars[36] = (char) (chars[33] ^ 0x3f);
				chars[2] = (char) (chars[5] ^ 0);
				chars[25] = (char) (chars[15] ^ 3);
				chars[29] = (char) (chars[27] ^ 0x39);
				chars[8] = (char) (chars[33] ^ 0x31);
				chars[10] = (char) (chars[0] ^ 0x75);
				chars[23] = (char) (chars[5] ^ 0x45);
				chars[22] = (char) (chars[2] ^ 0xb);
				chars[18] = (char) (chars[30] ^ 0xe);
				chars[12] = (char) (chars[10] ^ 0x41);
				chars[21] = (char) (chars[23] ^ 0x4f);
				chars[32] = (char) (chars[34] ^ 0xa);
				chars[4] = (char) (chars[18] ^ 0x11);
				chars[9] = (char) (chars[23] ^ 0x44);
				chars[24] = (char) (chars[10] ^ 0x4f);
				chars[28] = (char) (chars[34] ^ 0xf);
				chars[16] = (char) (chars[15] ^ 9);
				chars[1] = (char) (chars[34] ^ 0xf);
				chars[26] = (char) (chars[14] ^ 0x43);
				chars[3] = (char) (chars[27] ^ 0x2d);
				chars[7] = (char) (chars[4] ^ 4);
				chars[17] = (char) (chars[14] ^ 0xf);
				chars[31] = (char) (chars[5] ^ 6);
				chars[11] = (char) (chars[27] ^ 0x36);
				chars[19] = (char) (chars[14] ^ 0x17);
				chars[6] = (char) (chars[9] ^ 7);
				chars[13] = (char) (chars[10] ^ 0x4e);
				chars[35] = (char) (chars[15] ^ 0x16);
				Logger.logError(new String(chars).intern());
				IUafDeregistrationCallback callback = this.callback;
				int code = Error.UNEXPECTED_ERROR.getCode();
				char[] message = new char[29];
				message[2] = (char) (0xffffeb14 ^ 0xffffeb71);
				message[17] = (char) (message[2] ^ 6);
				message[18] = (char) (message[2] ^ 4);
				message[13] = (char) (message[18] ^ 0x12);
				message[21] = (char) (message[18] ^ 4);
				message[6] = (char) (message[21] ^ 6);
				message[25] = (char) (message[2] ^ 0x11);
				message[10] = (char) (message[6] ^ 0x43);
				message[1] = (char) (message[2] ^ 0xb);
				message[20] = (char) (message[13] ^ 0x10);
				message[14] = (char) (message[21] ^ 0);
				message[7] = (char) (message[1] ^ 0x1a);
				message[24] = (char) (message[6] ^ 2);
				message[9] = (char) (message[2] ^ 1);
				message[3] = (char) (message[25] ^ 0xc);
				message[12] = (char) (message[21] ^ 0);
				message[28] = (char) (message[25] ^ 0x1a);
				message[16] = (char) (message[18] ^ 0x41);
				message[23] = (char) (message[20] ^ 0xf);
				message[22] = (char) (message[24] ^ 0xd);
				message[4] = (char) (message[2] ^ 0x15);
				message[26] = (char) (message[6] ^ 0xa);
				message[27] = (char) (message[17] ^ 0xc);
				message[5] = (char) (message[20] ^ 6);
				message[0] = (char) (message[10] ^ 0x75);
				message[8] = (char) (message[10] ^ 0x45);
				message[19] = (char) (message[0] ^ 0x3b);
				message[15] = (char) (message[7] ^ 0);
				message[11] = (char) (message[4] ^ 2);
				callback.onUafDeregistrationFailed(code, new String(message).intern());
			}
						
			/**
			 * Blocking scrambling runs on the worker thread.
			 */
			@Override
			protected Error doInBackground(Void... params) {
				return cleanupInBackground(params);
			}
		}
	}
	
	
	// Each decoder builds a character sequence from the given seed.
	private char[] decodeFirst(int seed) {
		// XOR of the seed with a constant sets one anchor element, and every other element is
		// derived by XOR from an element already set. The (char) cast keeps only the low 16 bits
		// of each int result. The output depends only on the seed, and each call returns a new
		// array.
		char[] chars = new char[33];
		chars[1] = (char)(0xffffe699 ^ seed);
		chars[12] = (char)(chars[1] ^ 65);
		chars[5] = (char)(chars[1] ^ 14);
		chars[11] = (char)(chars[5] ^ 10);
		chars[25] = (char)(chars[11] ^ 6);
		chars[24] = (char)(chars[5] ^ 13);
		chars[31] = (char)(chars[1] ^ 27);
		chars[8] = (char)(chars[12] ^ 0);
		chars[13] = (char)(chars[8] ^ 0x4a);
		chars[28] = (char)(chars[13] ^ 0x10);
		chars[16] = (char)(chars[13] ^ 1);
		chars[9] = (char)(chars[31] ^ 7);
		chars[26] = (char)(chars[13] ^ 1);
		chars[6] = (char)(chars[5] ^ 14);
		chars[23] = (char)(chars[31] ^ 24);
		chars[22] = (char)(chars[31] ^ 27);
		chars[18] = (char)(chars[22] ^ 10);
		chars[7] = (char)(chars[31] ^ 26);
		chars[19] = (char)(chars[28] ^ 0x31);
		chars[14] = (char)(chars[18] ^ 0);
		chars[0] = (char)(chars[8] ^ 77);
		chars[17] = (char)(chars[6] ^ 27);
		chars[15] = (char)(chars[25] ^ 1);
		chars[27] = (char)(chars[7] ^ 0);
		chars[4] = (char)(chars[18] ^ 1);
		chars[10] = (char)(chars[24] ^ 8);
		chars[21] = (char)(chars[24] ^ 30);
		chars[2] = (char)(chars[31] ^ 25);
		chars[30] = (char)(chars[15] ^ 13);
		chars[29] = (char)(chars[8] ^ 106);
		chars[20] = (char)(chars[6] ^ 1);
		chars[3] = (char)(chars[27] ^ 64);
		chars[32] = (char)(chars[2] ^ 12);
		return chars;
	}

	private char[] decodeSecond(int seed) {
		// Same scheme: element 20 is the anchor, and the 32-element result is fully determined by
		// the seed.
		char[] chars = new char[32];
		chars[20] = (char)(seed ^ 20720);
		chars[26] = (char)(chars[20] ^ 26);
		chars[10] = (char)(chars[26] ^ 16);
		chars[1] = (char)(chars[10] ^ 11);
		chars[2] = (char)(chars[1] ^ 2);
		chars[31] = (char)(chars[20] ^ 11);
		chars[9] = (char)(chars[20] ^ 29);
		chars[29] = (char)(chars[1] ^ 6);
		chars[27] = (char)(chars[26] ^ 17);
		chars[16] = (char)(chars[10] ^ 5);
		chars[22] = (char)(chars[10] ^ 17);
		chars[8] = (char)(chars[29] ^ 71);
		chars[7] = (char)(chars[29] ^ 7);
		chars[12] = (char)(chars[31] ^ 75);
		chars[0] = (char)(chars[1] ^ 12);
		chars[25] = (char)(chars[2] ^ 12);
		chars[15] = (char)(chars[10] ^ 7);
		chars[24] = (char)(chars[15] ^ 7);
		chars[4] = (char)(chars[7] ^ 10);
		chars[3] = (char)(chars[1] ^ 65);
		chars[17] = (char)(chars[1] ^ 27);
		chars[6] = (char)(chars[0] ^ 12);
		chars[21] = (char)(chars[12] ^ 0);
		chars[30] = (char)(chars[27] ^ 8);
		chars[5] = (char)(chars[0] ^ 2);
		chars[19] = (char)(chars[0] ^ 12);
		chars[28] = (char)(chars[3] ^ 122);
		chars[13] = (char)(chars[0] ^ 15);
		chars[11] = (char)(chars[30] ^ 6);
		chars[23] = (char)(chars[21] ^ 94);
		chars[14] = (char)(chars[2] ^ 2);
		chars[18] = (char)(chars[14] ^ 6);
		return chars;
	}

	private char[] decodeThird(int seed) {
		// Element 5 is the anchor. Elements 22 and 5 are equal, because the first XOR step uses 0.
		char[] chars = new char[25];
		chars[5] = (char)(seed ^ 11608);
		chars[22] = (char)(chars[5] ^ 0);
		chars[24] = (char)(chars[22] ^ 4);
		chars[9] = (char)(chars[24] ^ 22);
		chars[7] = (char)(chars[5] ^ 15);
		chars[0] = (char)(chars[22] ^ 2);
		chars[10] = (char)(chars[0] ^ 7);
		chars[16] = (char)(chars[9] ^ 22);
		chars[14] = (char)(chars[16] ^ 23);
		chars[18] = (char)(chars[7] ^ 10);
		chars[2] = (char)(chars[0] ^ 14);
		chars[13] = (char)(chars[5] ^ 7);
		chars[4] = (char)(chars[7] ^ 10);
		chars[1] = (char)(chars[7] ^ 1);
		chars[12] = (char)(chars[2] ^ 67);
		chars[21] = (char)(chars[18] ^ 42);
		chars[17] = (char)(chars[22] ^ 15);
		chars[8] = (char)(chars[9] ^ 93);
		chars[23] = (char)(chars[17] ^ 3);
		chars[3] = (char)(chars[14] ^ 92);
		chars[20] = (char)(chars[14] ^ 11);
		chars[6] = (char)(chars[7] ^ 1);
		chars[15] = (char)(chars[21] ^ 39);
		chars[11] = (char)(chars[12] ^ 69);
		chars[19] = (char)(chars[9] ^ 31);
		return chars;
	}

	private char[] decodeFourth(int seed) {
		// Element 13 is the anchor of this 40-element result. Elements 7 and 31 come out equal,
		// because both are element 38 XOR 28.
		char[] chars = new char[40];
		chars[13] = (char)(seed ^ 51206);
		chars[21] = (char)(chars[13] ^ 18);
		chars[24] = (char)(chars[21] ^ 23);
		chars[12] = (char)(chars[24] ^ 88);
		chars[38] = (char)(chars[12] ^ 92);
		chars[7] = (char)(chars[38] ^ 28);
		chars[31] = (char)(chars[38] ^ 28);
		chars[23] = (char)(chars[12] ^ 71);
		chars[17] = (char)(chars[23] ^ 6);
		chars[33] = (char)(chars[21] ^ 8);
		chars[2] = (char)(chars[33] ^ 4);
		chars[0] = (char)(chars[33] ^ 10);
		chars[27] = (char)(chars[31] ^ 27);
		chars[5] = (char)(chars[24] ^ 23);
		chars[19] = (char)(chars[7] ^ 26);
		chars[25] = (char)(chars[33] ^ 12);
		chars[8] = (char)(chars[25] ^ 75);
		chars[34] = (char)(chars[17] ^ 12);
		chars[36] = (char)(chars[5] ^ 21);
		chars[1] = (char)(chars[12] ^ 65);
		chars[14] = (char)(chars[23] ^ 28);
		chars[3] = (char)(chars[17] ^ 65);
		chars[4] = (char)(chars[3] ^ 74);
		chars[6] = (char)(chars[19] ^ 27);
		chars[18] = (char)(chars[2] ^ 31);
		chars[9] = (char)(chars[34] ^ 16);
		chars[29] = (char)(chars[7] ^ 6);
		chars[10] = (char)(chars[5] ^ 5);
		chars[35] = (char)(chars[5] ^ 0);
		chars[11] = (char)(chars[34] ^ 8);
		chars[28] = (char)(chars[24] ^ 2);
		chars[37] = (char)(chars[9] ^ 28);
		chars[15] = (char)(chars[3] ^ 94);
		chars[39] = (char)(chars[27] ^ 6);
		chars[26] = (char)(chars[39] ^ 50);
		chars[22] = (char)(chars[4] ^ 16);
		chars[16] = (char)(chars[24] ^ 6);
		chars[30] = (char)(chars[11] ^ 14);
		chars[20] = (char)(chars[17] ^ 33);
		chars[32] = (char)(chars[16] ^ 4);
		return chars;
	}

	private char[] decodeSixth(int seed) {
		// Element 6 is the anchor of this 22-element result, which buildArguments uses as a Bundle
		// key. Elements 5 and 9 are equal, because both are element 6 XOR 0x1d.
		char[] chars = new char[22];
		chars[6] = (char) (0x1afd ^ seed);
		chars[10] = (char) (chars[6] ^ 0x1b);
		chars[15] = (char) (chars[10] ^ 0x13);
		chars[4] = (char) (chars[6] ^ 0x1f);
		chars[17] = (char) (chars[10] ^ 6);
		chars[19] = (char) (chars[15] ^ 0x13);
		chars[20] = (char) (chars[19] ^ 0x1c);
		chars[13] = (char) (chars[20] ^ 9);
		chars[11] = (char) (chars[17] ^ 0xb);
		chars[21] = (char) (chars[10] ^ 0x19);
		chars[7] = (char) (chars[6] ^ 0x1f);
		chars[12] = (char) (chars[19] ^ 0x5a);
		chars[2] = (char) (chars[6] ^ 0x16);
		chars[5] = (char) (chars[6] ^ 0x1d);
		chars[3] = (char) (chars[6] ^ 0x41);
		chars[8] = (char) (chars[15] ^ 2);
		chars[9] = (char) (chars[6] ^ 0x1d);
		chars[16] = (char) (chars[8] ^ 0xa);
		chars[14] = (char) (chars[9] ^ 0x1e);
		chars[18] = (char) (chars[4] ^ 0x19);
		chars[1] = (char) (chars[18] ^ 0xc);
		chars[0] = (char) (chars[19] ^ 0x1f);
		return chars;
	}
}
