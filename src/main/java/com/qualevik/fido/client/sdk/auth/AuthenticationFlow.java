/*
 * Drives the authentication of one request across a list of authenticators, one at a time, with
 * currentIndex selecting the current AAID and input. For each authenticator, an AccountLoadTask
 * finds the matching keys off the main thread. The authenticator's UI is then started with those
 * keys as accounts. Alternatively, when exactly one key is chosen, an AuthenticationTask builds
 * the assertion directly, after first asking the app to display a transaction if this AAID is the
 * request's transaction AAID. A successful assertion advances currentIndex and restarts the cycle
 * until every item is done, and then onFinished is reported. Any failure ends the whole flow
 * through the result callback's onError, wrapped with the current authenticator's descriptor.
 */
package com.qualevik.fido.client.sdk.auth;

import android.os.AsyncTask;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.matching.AuthenticatorGroup;
import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.authenticators.EmbeddedAuthenticator;
import com.qualevik.fido.client.sdk.authenticators.AuthenticationOperation;
import com.qualevik.fido.client.sdk.authenticators.CompletionResult;
import com.qualevik.fido.client.sdk.attestation.HandlerRegistry;
import com.qualevik.fido.client.sdk.auth.display.ScreenTransactionSelector;
import com.qualevik.fido.client.sdk.auth.display.TransactionSelector;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.context.ErrorCodeMapper;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.qualevik.fido.client.sdk.ui.AuthenticationPagedUIAuthenticator;
import com.qualevik.sdk.authenticator.Authenticator;
import app.database.RecordMetadata;
import app.extras.AuthenticatorIdStore;
import app.logging.Logger;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own callback for account choice, transaction display and authenticator results, so
 * every user-facing step calls back into this instance and the shared fields below.
 */
public class AuthenticationFlow extends AbstractUafProcessor<EmbeddedAuthenticator>
		implements IChooseAccountCallback, IDisplayTransactionCallback, Authenticator.AuthCallback {

	/**
	 * The assertion task in flight; it is set when started and cleared when it completes or is
	 * cancelled.
	 */
	private AuthenticationTask authenticationTask;
	/**
	 * The key-lookup task in flight; onLoadComplete and onCancelled clear it.
	 */
	private AccountLoadTask accountLoadTask;
	/**
	 * Position in the request's item list; getCurrentAaid and getCurrentAuthenticatorInfo both
	 * index with it, so those two lists must stay parallel. It only grows, in
	 * onAuthenticationComplete.
	 */
	private int currentIndex = 0;
	/**
	 * Keys found for the current authenticator; they are later narrowed by account choice or
	 * permissions. authenticateSingleAccount and startAuthenticationTask need exactly one entry.
	 */
	protected List<RecordMetadata> matchingKeys;
	/**
	 * Guards currentAuthenticator; every read and write in this class goes through
	 * setAuthenticator or getAuthenticator, which hold this lock.
	 */
	private final Object authenticatorLock = new Object();
	/**
	 * The authenticator that cancelAuthenticationUI will cancel, or null when there is nothing to
	 * cancel.
	 */
	private com.qualevik.sdk.authenticator.Authenticator currentAuthenticator;
	/**
	 * Builds the Transaction shown to the app when the current AAID is the transaction AAID.
	 */
	private TransactionSelector transactionBuilder;

	/**
	 * Only the transaction selector is set here; the other fields wait until authenticate and the
	 * tasks fill them in.
	 */
	public AuthenticationFlow() {
		transactionBuilder = new ScreenTransactionSelector();
	}

	/**
	 * The superclass call comes first, so the request state the inherited accessors return is in
	 * place before beginAuthentication reads it.
	 */
	@Override
	public void authenticate(AuthenticatorGroup startingGroup, AuthenticatorTask task,
			AuthenticationOperation.AuthenticationCallback callback) {
		super.authenticate(startingGroup, task, callback);
		beginAuthentication();
	}

	/**
	 * Starts work for the authenticator at currentIndex. It is called once from authenticate and
	 * again after each successful assertion. It catches only exceptions thrown while the task is
	 * being created or launched; failures inside the background work are reported by the task
	 * itself.
	 */
	private void beginAuthentication() {
		try {
			// The key lookup runs in the background; the flow resumes in
			// AccountLoadTask.onLoadComplete.
			startAccountLoad();
		} catch (Exception e) {
			// Fixed log text is built here; the current AAID and the request's string form are
			// appended between its two parts at the logging call below.
			char[] cs = new char[69];
			cs[36] = (char) (0x1c3d ^ 0x1c1d);
			cs[61] = (char) (cs[36] ^ 0x46);
			cs[10] = (char) (cs[36] ^ 0x54);
			cs[51] = (char) (cs[61] ^ 0x12);
			cs[26] = (char) (cs[51] ^ 0x11);
			cs[39] = (char) (cs[10] ^ 6);
			cs[18] = (char) (cs[36] ^ 0x48);
			cs[6] = (char) (cs[36] ^ 0x49);
			cs[59] = (char) (cs[39] ^ 0x52);
			cs[34] = (char) (cs[6] ^ 0x1d);
			cs[9] = (char) (cs[10] ^ 0x54);
			cs[20] = (char) (cs[6] ^ 5);
			cs[22] = (char) (cs[18] ^ 0x48);
			cs[60] = (char) (cs[36] ^ 0x4f);
			cs[16] = (char) (cs[34] ^ 0x54);
			cs[40] = (char) (cs[59] ^ 0x46);
			cs[65] = (char) (cs[61] ^ 0x2f);
			cs[45] = (char) (cs[36] ^ 0x41);
			cs[24] = (char) (cs[20] ^ 0x18);
			cs[50] = (char) (cs[9] ^ 0x4e);
			cs[12] = (char) (cs[45] ^ 0x13);
			cs[5] = (char) (cs[61] ^ 0x12);
			cs[29] = (char) (cs[51] ^ 0);
			cs[17] = (char) (cs[61] ^ 0x11);
			cs[54] = (char) (cs[59] ^ 0x41);
			cs[62] = (char) (cs[18] ^ 0x48);
			cs[43] = (char) (cs[26] ^ 8);
			cs[46] = (char) (cs[5] ^ 1);
			cs[14] = (char) (cs[51] ^ 3);
			cs[67] = (char) (cs[45] ^ 0x5b);
			cs[2] = (char) (cs[5] ^ 0x17);
			cs[32] = (char) (cs[43] ^ 0xa);
			cs[27] = (char) (cs[17] ^ 0x1a);
			cs[49] = (char) (cs[60] ^ 0xa);
			cs[57] = (char) (cs[29] ^ 0x1b);
			cs[56] = (char) (cs[9] ^ 0x49);
			cs[41] = (char) (cs[10] ^ 0x1b);
			cs[30] = (char) (cs[32] ^ 0xe);
			cs[66] = (char) (cs[61] ^ 0x22);
			cs[25] = (char) (cs[41] ^ 0x1b);
			cs[13] = (char) (cs[59] ^ 0x4f);
			cs[44] = (char) (cs[24] ^ 0x54);
			cs[23] = (char) (cs[24] ^ 0x15);
			cs[19] = (char) (cs[14] ^ 0x1e);
			cs[7] = (char) (cs[24] ^ 0x1b);
			cs[48] = (char) (cs[5] ^ 0x1c);
			cs[4] = (char) (cs[18] ^ 0x18);
			cs[53] = (char) (cs[48] ^ 0xb);
			cs[58] = (char) (cs[44] ^ 0x4e);
			cs[11] = (char) (cs[19] ^ 1);
			cs[47] = (char) (cs[22] ^ 0x54);
			cs[8] = (char) (cs[39] ^ 0x1c);
			cs[42] = (char) (cs[22] ^ 0x52);
			cs[55] = (char) (cs[2] ^ 0x17);
			cs[52] = (char) (cs[49] ^ 0xc);
			cs[63] = (char) (cs[24] ^ 0x35);
			cs[1] = (char) (cs[14] ^ 0xf);
			cs[64] = (char) (cs[52] ^ 0x28);
			cs[15] = (char) (cs[42] ^ 0x1c);
			cs[37] = (char) (cs[61] ^ 0x16);
			cs[33] = (char) (cs[59] ^ 0);
			cs[3] = (char) (cs[47] ^ 0x11);
			cs[21] = (char) (cs[19] ^ 0xc);
			cs[35] = (char) (cs[46] ^ 0x1a);
			cs[0] = (char) (cs[58] ^ 0x2b);
			cs[28] = (char) (cs[52] ^ 0x19);
			cs[31] = (char) (cs[20] ^ 2);
			cs[38] = (char) (cs[59] ^ 0x45);
			cs[68] = (char) (cs[32] ^ 0x47);
			char[] cs1 = new char[28];
			cs1[23] = (char) (0x5b3b ^ 0x5b52);
			cs1[21] = (char) (cs1[23] ^ 8);
			cs1[24] = (char) (cs1[21] ^ 0xe);
			cs1[0] = (char) (cs1[23] ^ 0x49);
			cs1[5] = (char) (cs1[21] ^ 0);
			cs1[9] = (char) (cs1[5] ^ 0xe);
			cs1[27] = (char) (cs1[23] ^ 0x49);
			cs1[4] = (char) (cs1[5] ^ 0x11);
			cs1[2] = (char) (cs1[9] ^ 0x1c);
			cs1[15] = (char) (cs1[2] ^ 0x1b);
			cs1[20] = (char) (cs1[0] ^ 0x43);
			cs1[16] = (char) (cs1[21] ^ 4);
			cs1[19] = (char) (cs1[2] ^ 0x1a);
			cs1[17] = (char) (cs1[2] ^ 0x1d);
			cs1[12] = (char) (cs1[23] ^ 8);
			cs1[3] = (char) (cs1[15] ^ 0x48);
			cs1[1] = (char) (cs1[2] ^ 0x12);
			cs1[10] = (char) (cs1[17] ^ 8);
			cs1[26] = (char) (cs1[12] ^ 0x5b);
			cs1[6] = (char) (cs1[2] ^ 1);
			cs1[8] = (char) (cs1[19] ^ 0x49);
			cs1[25] = (char) (cs1[4] ^ 0x1e);
			cs1[18] = (char) (cs1[25] ^ 0x1a);
			cs1[7] = (char) (cs1[8] ^ 0x54);
			cs1[14] = (char) (cs1[15] ^ 0x1c);
			cs1[22] = (char) (cs1[25] ^ 0x1a);
			cs1[13] = (char) (cs1[15] ^ 0x1d);
			cs1[11] = (char) (cs1[14] ^ 0x54);
			// getCurrentAaid and getRequest are evaluated inside the handler, so an exception from
			// them here would leave the handler.
			Logger.logError(new String(cs).intern() + getCurrentAaid() + new String(cs1).intern() + getRequest().toString());
			Logger.logError(Logger.getStackTrace(e));
			// A failure to start ends the whole flow; no later authenticator is tried.
			getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
		}
	}

	/**
	 * Cancels whatever authenticator is currently registered; when none is, for example before one
	 * is set or after onFailure cleared it, the call does nothing.
	 */
	@Override
	public void cancelAuthenticationUI() {
		com.qualevik.sdk.authenticator.Authenticator authenticator = getAuthenticator();

		// The reference is read once under the lock, then used outside it, so a concurrent
		// setAuthenticator(null) cannot turn it null between check and call.
		if (authenticator != null) {
			authenticator.cancel();
		}
	}

	/**
	 * Gives a consistent read of currentAuthenticator by holding the same lock that
	 * setAuthenticator uses.
	 */
	private com.qualevik.sdk.authenticator.Authenticator getAuthenticator() {
		synchronized (authenticatorLock) {
			return currentAuthenticator;
		}
	}

	/**
	 * Launches the key lookup for the current authenticator; AsyncTask.execute must be called on
	 * the main thread, and its result arrives on that thread in onPostExecute.
	 */
	protected void startAccountLoad() {
		// The EmbeddedAuthenticator is taken from the current input's source now, so the task keeps the
		// authenticator that was current when it started.
		accountLoadTask = new AccountLoadTask(getCurrentAuthenticatorInfo().entry.getAuthResult());
		accountLoadTask.execute();
	}

	/**
	 * Within this class it is reached through restartSelection. With one key it goes straight to
	 * authentication; with any other count, zero included, all keys are offered to the app.
	 */
	protected void selectAccount() {
		// Exactly one key needs no choice from the user.
		if (matchingKeys.size() == 1) {
			authenticateSingleAccount();
		} else {
			// The app receives the keys as AccountInfo values and answers through
			// onChooseAccountComplete or onChooseAccountFailed on this instance.
			getRequestDispatcher().listener.chooseAccount(getRequestDispatcher().accountSelector.toAccountInfos(matchingKeys), this);
		}
	}

	/**
	 * Requires exactly one key in matchingKeys. It either asks the app to show the transaction
	 * first or starts the assertion task directly.
	 */
	protected void authenticateSingleAccount() throws UafProcessingException {
		// Zero or several keys here means the earlier filtering did not narrow the set to one, so
		// the flow ends with UNEXPECTED_ERROR.
		if (matchingKeys.size() != 1) {
			char[] cs = new char[91];
			cs[64] = (char) (0xffff8d12 ^ 0xffff8d32);
			cs[52] = (char) (cs[64] ^ 0x49);
			cs[24] = (char) (cs[64] ^ 0x54);
			cs[81] = (char) (cs[24] ^ 0x54);
			cs[82] = (char) (cs[64] ^ 0x43);
			cs[63] = (char) (cs[52] ^ 5);
			cs[62] = (char) (cs[64] ^ 0x4c);
			cs[3] = (char) (cs[64] ^ 0x49);
			cs[85] = (char) (cs[63] ^ 0x1c);
			cs[0] = (char) (cs[85] ^ 0x3c);
			cs[47] = (char) (cs[64] ^ 0);
			cs[31] = (char) (cs[52] ^ 0);
			cs[43] = (char) (cs[81] ^ 0);
			cs[51] = (char) (cs[31] ^ 8);
			cs[70] = (char) (cs[51] ^ 8);
			cs[54] = (char) (cs[0] ^ 0x6c);
			cs[74] = (char) (cs[81] ^ 0x52);
			cs[45] = (char) (cs[63] ^ 3);
			cs[58] = (char) (cs[70] ^ 0xc);
			cs[48] = (char) (cs[0] ^ 0x3e);
			cs[72] = (char) (cs[64] ^ 0x54);
			cs[8] = (char) (cs[63] ^ 0x1e);
			cs[6] = (char) (cs[31] ^ 0xc);
			cs[27] = (char) (cs[48] ^ 1);
			cs[80] = (char) (cs[52] ^ 0x1a);
			cs[4] = (char) (cs[24] ^ 0x17);
			cs[34] = (char) (cs[62] ^ 0x4c);
			cs[66] = (char) (cs[27] ^ 0x16);
			cs[33] = (char) (cs[52] ^ 0xe);
			cs[17] = (char) (cs[82] ^ 0);
			cs[38] = (char) (cs[52] ^ 0x49);
			cs[7] = (char) (cs[64] ^ 0x52);
			cs[69] = (char) (cs[31] ^ 0xf);
			cs[19] = (char) (cs[81] ^ 0x4e);
			cs[18] = (char) (cs[63] ^ 0xd);
			cs[73] = (char) (cs[64] ^ 0x45);
			cs[46] = (char) (cs[54] ^ 0x54);
			cs[37] = (char) (cs[58] ^ 0x1c);
			cs[44] = (char) (cs[54] ^ 0x4e);
			cs[13] = (char) (cs[72] ^ 0x3b);
			cs[88] = (char) (cs[6] ^ 0x11);
			cs[60] = (char) (cs[43] ^ 0);
			cs[83] = (char) (cs[58] ^ 0xa);
			cs[77] = (char) (cs[69] ^ 1);
			cs[68] = (char) (cs[64] ^ 0);
			cs[53] = (char) (cs[33] ^ 9);
			cs[40] = (char) (cs[4] ^ 0xc);
			cs[50] = (char) (cs[80] ^ 0x1e);
			cs[79] = (char) (cs[66] ^ 0xc);
			cs[21] = (char) (cs[73] ^ 0xc);
			cs[15] = (char) (cs[47] ^ 0x45);
			cs[90] = (char) (cs[88] ^ 0x5a);
			cs[84] = (char) (cs[90] ^ 0x43);
			cs[32] = (char) (cs[3] ^ 7);
			cs[22] = (char) (cs[66] ^ 1);
			cs[65] = (char) (cs[6] ^ 0xe);
			cs[2] = (char) (cs[80] ^ 0x14);
			cs[55] = (char) (cs[27] ^ 0x12);
			cs[30] = (char) (cs[6] ^ 0xb);
			cs[49] = (char) (cs[58] ^ 0);
			cs[41] = (char) (cs[8] ^ 0x17);
			cs[35] = (char) (cs[38] ^ 0x4b);
			cs[56] = (char) (cs[88] ^ 0x12);
			cs[42] = (char) (cs[52] ^ 0x1a);
			cs[16] = (char) (cs[22] ^ 0x44);
			cs[71] = (char) (cs[68] ^ 0x4c);
			cs[67] = (char) (cs[30] ^ 0x17);
			cs[39] = (char) (cs[37] ^ 0x1d);
			cs[25] = (char) (cs[88] ^ 0x11);
			cs[89] = (char) (cs[53] ^ 0xb);
			cs[76] = (char) (cs[41] ^ 0xb);
			cs[10] = (char) (cs[37] ^ 0xb);
			cs[12] = (char) (cs[79] ^ 0x49);
			cs[26] = (char) (cs[79] ^ 0x49);
			cs[20] = (char) (cs[26] ^ 0x44);
			cs[23] = (char) (cs[43] ^ 0x41);
			cs[5] = (char) (cs[39] ^ 0x44);
			cs[11] = (char) (cs[56] ^ 0x48);
			cs[36] = (char) (cs[50] ^ 8);
			cs[87] = (char) (cs[60] ^ 0x45);
			cs[61] = (char) (cs[58] ^ 4);
			cs[14] = (char) (cs[43] ^ 0x4e);
			cs[86] = (char) (cs[43] ^ 0x4c);
			cs[29] = (char) (cs[73] ^ 2);
			cs[28] = (char) (cs[81] ^ 0x49);
			cs[59] = (char) (cs[40] ^ 0x1d);
			cs[78] = (char) (cs[11] ^ 0xe);
			cs[1] = (char) (cs[79] ^ 6);
			cs[75] = (char) (cs[15] ^ 0xc);
			cs[9] = (char) (cs[31] ^ 6);
			cs[57] = (char) (cs[71] ^ 0x18);
			// Only fixed text is logged; the key count does not appear.
			Logger.logError(new String(cs).intern());
			// Reports through the result callback instead of throwing, so callers see the failure
			// only through onError.
			getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
		} else {
			// The transaction is shown only for the authenticator whose AAID matches the request's
			// transaction AAID; every other authenticator signs with a null transaction.
			if (getCurrentAaid().equals(getRequest().getTransactionAaid())) {
				// The transaction is built from the raw UAF request and handed to the app; the
				// flow continues in onDisplayTransactionComplete or onDisplayTransactionFailed.
				Transaction transaction = transactionBuilder.selectTransaction(getRequestDispatcher().getRequest());
				getRequestDispatcher().listener.displayTransaction(transaction, this);
			} else {
				// A null transaction means the assertion carries no transaction content.
				startAuthenticationTask(null);
			}
		}
	}

	/**
	 * Always false here; subclasses may override it.
	 */
	protected boolean isRetryAllowed() {
		return false;
	}

	/**
	 * Called by the authenticator on success. It updates the authenticator counter first, adds key
	 * details to the metadata, and then forwards the result.
	 */
	@Override
	public void onComplete(Authenticator authenticator, Bundle metadata) {
		// Runs before the metadata is changed, so the fingerprint entry it checks is seen exactly
		// as the authenticator set it.
		handleAuthenticatorResult(authenticator, metadata);

		// Key details are added only when a single key is left; with several keys, the metadata is
		// forwarded as it came.
		if (matchingKeys.size() == 1) {
			// The tag of the sole key is stored in the metadata under a fixed key built just
			// below.
			String tag = matchingKeys.get(0).getUsername();
			char[] cs = new char[11];
			cs[3] = (char) (0xffffc635 ^ 0xffffc647);
			cs[7] = (char) (cs[3] ^ 0x1d);
			cs[4] = (char) (cs[3] ^ 0x33);
			cs[9] = (char) (cs[3] ^ 0x1c);
			cs[0] = (char) (cs[7] ^ 0x1a);
			cs[5] = (char) (cs[7] ^ 0xc);
			cs[6] = (char) (cs[0] ^ 0x16);
			cs[2] = (char) (cs[4] ^ 0x24);
			cs[10] = (char) (cs[4] ^ 0x35);
			cs[8] = (char) (cs[9] ^ 0x1b);
			cs[1] = (char) (cs[4] ^ 0x32);
			// putString replaces any value already held under this key.
			metadata.putString(new String(cs).intern(), tag);
			// The label of the sole key is stored under a second fixed key.
			String label = matchingKeys.get(0).getKeyId();
			char[] cs1 = new char[13];
			cs1[7] = (char) (0xffff98a7 ^ 0xffff98cf);
			cs1[5] = (char) (cs1[7] ^ 0x1d);
			cs1[8] = (char) (cs1[7] ^ 0x23);
			cs1[12] = (char) (cs1[8] ^ 0x2f);
			cs1[11] = (char) (cs1[7] ^ 0x21);
			cs1[4] = (char) (cs1[8] ^ 0xa);
			cs1[10] = (char) (cs1[7] ^ 0x11);
			cs1[0] = (char) (cs1[4] ^ 0x34);
			cs1[3] = (char) (cs1[4] ^ 0x33);
			cs1[2] = (char) (cs1[0] ^ 0x10);
			cs1[6] = (char) (cs1[8] ^ 0x3f);
			cs1[9] = (char) (cs1[8] ^ 0x2e);
			cs1[1] = (char) (cs1[8] ^ 0x38);
			metadata.putString(new String(cs1).intern(), label);
		}

		// The app receives the model descriptor of the current authenticator together with the
		// metadata, which now holds the added entries.
		getResultCallback().onAuthenticatorSelected(getModelAuthenticator(), metadata);

		// The returned value is not used here.
		isRetryAllowed();
	}

	/**
	 * Decrements the dispatcher's authenticatorCounter once per completed authenticator and
	 * announces the last one. A fingerprint result carrying the checked entry is the one case that
	 * skips both steps.
	 */
	protected void handleAuthenticatorResult(Authenticator authenticator, Bundle metadata) {
		// Only fingerprint results with non-null metadata can skip the counter; every other factor
		// always decrements.
		if (metadata != null && authenticator.getFactor() == Authenticator.Factor.FINGERPRINT) {
			char[] cs = new char[9];
			cs[7] = (char) (0xfffff8b6 ^ 0xfffff8d2);
			cs[8] = (char) (cs[7] ^ 1);
			cs[4] = (char) (cs[8] ^ 0x17);
			cs[0] = (char) (cs[8] ^ 0);
			cs[3] = (char) (cs[7] ^ 0xb);
			cs[5] = (char) (cs[8] ^ 0x26);
			cs[6] = (char) (cs[8] ^ 0xa);
			cs[1] = (char) (cs[6] ^ 0x1d);
			cs[2] = (char) (cs[8] ^ 0x17);
			// A fingerprint result carrying this entry leaves the counter untouched
			if (metadata.getInt(new String(cs).intern(), Integer.MIN_VALUE) != Integer.MIN_VALUE) {
				return;
			}
		}
		// Each call lowers the counter by one; for example, a counter at 3 drops to 2 with no
		// notice, and a counter at 2 drops to 1 and triggers onLastAuthenticator.
		getRequestDispatcher().lockCounter.decrement();
		// The test is for exactly 1, so the notice fires once, when the counter passes that value,
		// and not again if it drops further.
		if (getRequestDispatcher().lockCounter.getCount() == 1) {
			getResultCallback().onLastAuthenticator();
		}
	}

	/**
	 * Restarts the current authenticator with an optional data bundle. Any exception while
	 * building the bundle or starting the authenticator ends the flow with UNEXPECTED_ERROR.
	 */
	protected void startAuthenticator(String data, boolean flag, Authenticator.AuthCallback listener) {
		try {
			// Clears the cancel target before restarting; this method does not register the new
			// instance.
			setAuthenticator(null);
			Bundle bundle = null;
			// With null data no bundle is built and authenticate receives null; otherwise the
			// handler turns the data into a bundle for this authenticator's AAID.
			if (data != null) {
				bundle = HandlerRegistry.getHandler().parseUafResponse(data, getModelAuthenticator().getAaid());
			}
			// createAuthenticator returns whatever the current EmbeddedAuthenticator provides, so this
			// works on the same authenticator the flow already uses for this index.
			createAuthenticator().authenticate(UafMessageUtils.uafDecodeKeyId(matchingKeys.get(0).getKeyId()), bundle, listener);
		} catch (Exception e) {
			char[] cs = new char[77];
			cs[59] = (char) (0xffff910f ^ 0xffff9166);
			cs[0] = (char) (cs[59] ^ 0x2c);
			cs[65] = (char) (cs[0] ^ 0x65);
			cs[74] = (char) (cs[59] ^ 0x2d);
			cs[21] = (char) (cs[59] ^ 0xc);
			cs[17] = (char) (cs[59] ^ 0x1e);
			cs[33] = (char) (cs[74] ^ 0x64);
			cs[55] = (char) (cs[59] ^ 1);
			cs[52] = (char) (cs[17] ^ 0x16);
			cs[16] = (char) (cs[21] ^ 0x45);
			cs[13] = (char) (cs[16] ^ 0x4f);
			cs[27] = (char) (cs[0] ^ 0x28);
			cs[57] = (char) (cs[0] ^ 0x2b);
			cs[11] = (char) (cs[16] ^ 0x48);
			cs[75] = (char) (cs[57] ^ 0x54);
			cs[46] = (char) (cs[59] ^ 0x49);
			cs[23] = (char) (cs[0] ^ 0x24);
			cs[43] = (char) (cs[13] ^ 0xe);
			cs[7] = (char) (cs[16] ^ 0x4f);
			cs[38] = (char) (cs[11] ^ 0xd);
			cs[28] = (char) (cs[27] ^ 0x1d);
			cs[29] = (char) (cs[38] ^ 0x11);
			cs[69] = (char) (cs[57] ^ 6);
			cs[39] = (char) (cs[33] ^ 0x52);
			cs[50] = (char) (cs[16] ^ 0x73);
			cs[72] = (char) (cs[13] ^ 0x2e);
			cs[24] = (char) (cs[11] ^ 0x1c);
			cs[44] = (char) (cs[39] ^ 6);
			cs[30] = (char) (cs[11] ^ 1);
			cs[14] = (char) (cs[33] ^ 0x57);
			cs[18] = (char) (cs[50] ^ 0x3b);
			cs[3] = (char) (cs[21] ^ 0);
			cs[2] = (char) (cs[33] ^ 0x43);
			cs[73] = (char) (cs[21] ^ 0x2c);
			cs[5] = (char) (cs[65] ^ 0x54);
			cs[41] = (char) (cs[21] ^ 0xc);
			cs[60] = (char) (cs[5] ^ 0x17);
			cs[22] = (char) (cs[44] ^ 0x54);
			cs[61] = (char) (cs[3] ^ 4);
			cs[68] = (char) (cs[57] ^ 0x1a);
			cs[64] = (char) (cs[11] ^ 0x1a);
			cs[49] = (char) (cs[2] ^ 0x2c);
			cs[36] = (char) (cs[5] ^ 0x54);
			cs[1] = (char) (cs[17] ^ 0xf);
			cs[9] = (char) (cs[28] ^ 0x50);
			cs[54] = (char) (cs[65] ^ 0x54);
			cs[67] = (char) (cs[14] ^ 0x1e);
			cs[63] = (char) (cs[41] ^ 6);
			cs[35] = (char) (cs[3] ^ 0xa);
			cs[25] = (char) (cs[1] ^ 0xc);
			cs[53] = (char) (cs[68] ^ 1);
			cs[26] = (char) (cs[59] ^ 0xc);
			cs[40] = (char) (cs[5] ^ 0x19);
			cs[31] = (char) (cs[60] ^ 0xd);
			cs[8] = (char) (cs[26] ^ 0xb);
			cs[20] = (char) (cs[61] ^ 0xd);
			cs[45] = (char) (cs[8] ^ 0xb);
			cs[51] = (char) (cs[5] ^ 0x54);
			cs[71] = (char) (cs[31] ^ 0x2f);
			cs[42] = (char) (cs[28] ^ 0x1e);
			cs[34] = (char) (cs[42] ^ 0x1a);
			cs[66] = (char) (cs[7] ^ 0x18);
			cs[12] = (char) (cs[26] ^ 0x17);
			cs[56] = (char) (cs[52] ^ 4);
			cs[32] = (char) (cs[64] ^ 0x15);
			cs[15] = (char) (cs[40] ^ 3);
			cs[10] = (char) (cs[9] ^ 0x54);
			cs[48] = (char) (cs[56] ^ 0x21);
			cs[47] = (char) (cs[7] ^ 0x2e);
			cs[70] = (char) (cs[52] ^ 0x41);
			cs[76] = (char) (cs[20] ^ 0x4c);
			cs[6] = (char) (cs[67] ^ 0);
			cs[4] = (char) (cs[50] ^ 0x23);
			cs[62] = (char) (cs[74] ^ 0x30);
			cs[58] = (char) (cs[51] ^ 0x54);
			cs[19] = (char) (cs[52] ^ 8);
			cs[37] = (char) (cs[46] ^ 0x54);
			Logger.logError(new String(cs).intern() + getModelAuthenticator().getAaid());
			Logger.logError(Logger.getStackTrace(e));
			// The log above includes the AAID, so the error can be traced to the failing
			// authenticator.
			getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
		}
	}

	/**
	 * Terminal failure from the authenticator. It drops the cancel target, maps the raw code and
	 * message, logs them, and ends the flow.
	 */
	@Override
	public void onFailure(Authenticator authenticator, int errorCode, String message) {
		// Cleared first, so a later cancelAuthenticationUI does not reach an authenticator that
		// has already failed.
		setAuthenticator(null);

		// Both the code and the message are replaced by the mapper's versions, and only these
		// mapped values are logged and reported.
		ErrorCodeMapper errorCodeMapper = new ErrorCodeMapper(errorCode, message);
		errorCode = errorCodeMapper.getErrorCode();
		message = errorCodeMapper.getErrorMessage();
		char[] cs = new char[2];
		cs[1] = (char) (0x5e2 ^ 0x5c2);
		cs[0] = (char) (cs[1] ^ 0x1a);
		// Logs the mapped code and message, joined by a short fixed separator.
		Logger.logError(errorCode + new String(cs).intern() + message);

		// The new Error carries the mapped values, and wrapError attaches the current
		// authenticator's descriptor.
		finishWithError(wrapError(new Error(errorCode, message)));
	}

	/**
	 * Every error this class reports goes through here, so each one names the authenticator at
	 * currentIndex when it is raised.
	 */
	protected Error wrapError(Error error) {
		return new Error(error, getModelAuthenticator());
	}

	/**
	 * Progress messages do not change the flow's state.
	 */
	@Override
	public void onProgress(Authenticator authenticator, String message) {
		// Ignore
	}

	/**
	 * Finds the keys that match the current authenticator and the request's policy, off the main
	 * thread, then starts that authenticator's UI with those keys as accounts.
	 */
	protected class AccountLoadTask extends AsyncTask<Void, Void, Error> {

		/**
		 * The authenticator this lookup is for, fixed when the task is created.
		 */
		private EmbeddedAuthenticator authenticatorInfo;

		AccountLoadTask(EmbeddedAuthenticator authenticatorInfo) {
			this.authenticatorInfo = authenticatorInfo;
		}

		/**
		 * Runs on the background thread; the work is delegated so subclasses can override
		 * runInBackground.
		 */
		@Override
		protected Error doInBackground(Void... params) {
			return runInBackground(params);
		}

		/**
		 * Never throws. Any failure becomes the returned Error, and the result stays NO_ERROR only
		 * when the lookup completes.
		 */
		protected Error runInBackground(Void... params) {
			Error error = Error.NO_ERROR;
			try {
				char[] cs = new char[27];
				cs[2] = (char) (0x6546 ^ 0x6532);
				cs[25] = (char) (cs[2] ^ 7);
				cs[23] = (char) (cs[2] ^ 0x11);
				cs[5] = (char) (cs[25] ^ 0x12);
				cs[11] = (char) (cs[23] ^ 0x11);
				cs[7] = (char) (cs[25] ^ 0x17);
				cs[16] = (char) (cs[2] ^ 0x13);
				cs[17] = (char) (cs[11] ^ 0x1a);
				cs[14] = (char) (cs[11] ^ 7);
				cs[9] = (char) (cs[23] ^ 1);
				cs[15] = (char) (cs[16] ^ 0xe);
				cs[26] = (char) (cs[25] ^ 0x5d);
				cs[12] = (char) (cs[9] ^ 1);
				cs[13] = (char) (cs[5] ^ 0x41);
				cs[1] = (char) (cs[17] ^ 0xb);
				cs[8] = (char) (cs[11] ^ 0x1d);
				cs[20] = (char) (cs[15] ^ 0xe);
				cs[0] = (char) (cs[1] ^ 0x22);
				cs[18] = (char) (cs[9] ^ 0xd);
				cs[24] = (char) (cs[14] ^ 0xa);
				cs[6] = (char) (cs[5] ^ 0xf);
				cs[22] = (char) (cs[20] ^ 0xc);
				cs[21] = (char) (cs[8] ^ 0x49);
				cs[3] = (char) (cs[15] ^ 0x49);
				cs[4] = (char) (cs[9] ^ 7);
				cs[19] = (char) (cs[13] ^ 0x4e);
				cs[10] = (char) (cs[4] ^ 2);
				Logger.logDebug(new String(cs).intern());
				// The raw request is cast to AuthenticationRequest to read its policy; a request
				// of another type would fail the cast and, through the Throwable handler, end as
				// UNEXPECTED_ERROR. The result replaces matchingKeys.
				matchingKeys = getRequestDispatcher().accountSelector.findCredentials(authenticatorInfo,
						getRequestDispatcher().getRequest().policy, getRequestDispatcher().appId);
			} catch (UafProcessingException e) {
				char[] cs = new char[31];
				cs[14] = (char) (0xffffebc3 ^ 0xffffebe3);
				cs[13] = (char) (cs[14] ^ 0x4e);
				cs[23] = (char) (cs[14] ^ 0x65);
				cs[7] = (char) (cs[23] ^ 0x2c);
				cs[18] = (char) (cs[13] ^ 2);
				cs[1] = (char) (cs[13] ^ 0x1b);
				cs[19] = (char) (cs[18] ^ 9);
				cs[10] = (char) (cs[23] ^ 0x31);
				cs[4] = (char) (cs[13] ^ 0xb);
				cs[29] = (char) (cs[13] ^ 0x4e);
				cs[27] = (char) (cs[23] ^ 0x37);
				cs[5] = (char) (cs[10] ^ 0x1a);
				cs[28] = (char) (cs[10] ^ 0x4e);
				cs[2] = (char) (cs[29] ^ 0x54);
				cs[12] = (char) (cs[4] ^ 0xa);
				cs[20] = (char) (cs[2] ^ 0x10);
				cs[3] = (char) (cs[4] ^ 0xd);
				cs[11] = (char) (cs[10] ^ 0x1d);
				cs[24] = (char) (cs[1] ^ 7);
				cs[8] = (char) (cs[10] ^ 0x17);
				cs[15] = (char) (cs[18] ^ 0xa);
				cs[0] = (char) (cs[11] ^ 0x28);
				cs[30] = (char) (cs[12] ^ 0x34);
				cs[26] = (char) (cs[29] ^ 0x4f);
				cs[22] = (char) (cs[10] ^ 0x54);
				cs[6] = (char) (cs[4] ^ 0x11);
				cs[16] = (char) (cs[11] ^ 8);
				cs[9] = (char) (cs[3] ^ 9);
				cs[21] = (char) (cs[18] ^ 0x42);
				cs[25] = (char) (cs[4] ^ 0x17);
				cs[17] = (char) (cs[28] ^ 0x53);
				char[] cs1 = {(char) (0xffffe05d ^ 0xffffe000)};
				Logger.logError(new String(cs).intern() + e.getError() + new String(cs1).intern());
				// The processing error is passed through unchanged, so its code reaches the app.
				error = e.getError();
			} catch (Throwable e) {
				char[] cs = new char[53];
				cs[30] = (char) (0x3e57 ^ 0x3e77);
				cs[4] = (char) (cs[30] ^ 0x50);
				cs[29] = (char) (cs[4] ^ 0x17);
				cs[5] = (char) (cs[29] ^ 0x13);
				cs[23] = (char) (cs[5] ^ 0x13);
				cs[49] = (char) (cs[5] ^ 0x1f);
				cs[35] = (char) (cs[5] ^ 0x1d);
				cs[34] = (char) (cs[29] ^ 3);
				cs[51] = (char) (cs[30] ^ 0x59);
				cs[11] = (char) (cs[29] ^ 0xf);
				cs[38] = (char) (cs[29] ^ 0x13);
				cs[10] = (char) (cs[30] ^ 0x54);
				cs[42] = (char) (cs[23] ^ 0xe);
				cs[17] = (char) (cs[51] ^ 0xe);
				cs[47] = (char) (cs[42] ^ 0xe);
				cs[43] = (char) (cs[34] ^ 3);
				cs[9] = (char) (cs[43] ^ 0x47);
				cs[48] = (char) (cs[38] ^ 0x54);
				cs[0] = (char) (cs[30] ^ 0x65);
				cs[26] = (char) (cs[43] ^ 0x13);
				cs[3] = (char) (cs[5] ^ 0x11);
				cs[24] = (char) (cs[0] ^ 0x20);
				cs[19] = (char) (cs[9] ^ 0x49);
				cs[15] = (char) (cs[10] ^ 0x1a);
				cs[39] = (char) (cs[26] ^ 0x11);
				cs[45] = (char) (cs[42] ^ 0);
				cs[27] = (char) (cs[4] ^ 0x19);
				cs[21] = (char) (cs[3] ^ 0);
				cs[18] = (char) (cs[9] ^ 0x48);
				cs[36] = (char) (cs[30] ^ 0x44);
				cs[13] = (char) (cs[30] ^ 0x4f);
				cs[28] = (char) (cs[35] ^ 7);
				cs[33] = (char) (cs[11] ^ 6);
				cs[7] = (char) (cs[48] ^ 0x4f);
				cs[52] = (char) (cs[39] ^ 0x16);
				cs[22] = (char) (cs[42] ^ 0x49);
				cs[14] = (char) (cs[17] ^ 0);
				cs[6] = (char) (cs[30] ^ 0x49);
				cs[31] = (char) (cs[27] ^ 0xa);
				cs[32] = (char) (cs[35] ^ 8);
				cs[40] = (char) (cs[33] ^ 0x4e);
				cs[50] = (char) (cs[48] ^ 0x45);
				cs[25] = (char) (cs[6] ^ 0x1d);
				cs[37] = (char) (cs[29] ^ 6);
				cs[16] = (char) (cs[21] ^ 0x45);
				cs[8] = (char) (cs[37] ^ 0xf);
				cs[1] = (char) (cs[21] ^ 0x1d);
				cs[2] = (char) (cs[10] ^ 0x17);
				cs[12] = (char) (cs[17] ^ 5);
				cs[20] = (char) (cs[42] ^ 5);
				cs[41] = (char) (cs[5] ^ 7);
				cs[44] = (char) (cs[25] ^ 0x1a);
				cs[46] = (char) (cs[49] ^ 5);
				Logger.logError(new String(cs).intern());
				Logger.logError(Logger.getStackTrace(e));
				// Any other failure, including runtime errors, collapses to one generic code.
				error = Error.UNEXPECTED_ERROR;
			}
			// The result goes to onPostExecute on the main thread.
			return error;
		}

		/**
		 * Runs on the main thread after a lookup that was not cancelled.
		 */
		@Override
		protected void onPostExecute(Error error) {
			onLoadComplete(error);
		}

		/**
		 * After a cancel, AsyncTask calls this instead of onPostExecute, so no authenticator is
		 * started.
		 */
		@Override
		protected void onCancelled() {
			accountLoadTask = null;
		}

		/**
		 * Decides what follows the lookup: report its error, or present the found keys through the
		 * chosen UI style.
		 */
		protected void onLoadComplete(Error error) {
			// Cleared before anything else, so the field no longer points at a finished task
			// whatever happens below.
			accountLoadTask = null;
			char[] cs = new char[30];
			cs[5] = (char) (0xffffd823 ^ 0xffffd855);
			cs[3] = (char) (cs[5] ^ 4);
			cs[17] = (char) (cs[5] ^ 0x56);
			cs[16] = (char) (cs[5] ^ 0x18);
			cs[8] = (char) (cs[16] ^ 7);
			cs[2] = (char) (cs[3] ^ 0x17);
			cs[29] = (char) (cs[17] ^ 0x45);
			cs[12] = (char) (cs[29] ^ 4);
			cs[7] = (char) (cs[12] ^ 0x13);
			cs[13] = (char) (cs[2] ^ 0x11);
			cs[25] = (char) (cs[29] ^ 0);
			cs[6] = (char) (cs[5] ^ 0x13);
			cs[4] = (char) (cs[7] ^ 0x52);
			cs[15] = (char) (cs[2] ^ 0xa);
			cs[18] = (char) (cs[6] ^ 0x15);
			cs[0] = (char) (cs[4] ^ 0x75);
			cs[19] = (char) (cs[2] ^ 0xa);
			cs[14] = (char) (cs[3] ^ 0x1b);
			cs[22] = (char) (cs[0] ^ 0x75);
			cs[28] = (char) (cs[7] ^ 6);
			cs[27] = (char) (cs[13] ^ 1);
			cs[1] = (char) (cs[0] ^ 0x26);
			cs[23] = (char) (cs[1] ^ 0x16);
			cs[10] = (char) (cs[6] ^ 0xc);
			cs[20] = (char) (cs[0] ^ 0x26);
			cs[11] = (char) (cs[6] ^ 6);
			cs[21] = (char) (cs[6] ^ 0x11);
			cs[24] = (char) (cs[1] ^ 0xb);
			cs[9] = (char) (cs[1] ^ 0x15);
			cs[26] = (char) (cs[12] ^ 2);
			Logger.logDebug(new String(cs).intern());

			// A non-zero code is taken as failure; runInBackground starts from NO_ERROR and
			// replaces it only in its catch blocks.
			if (error.getCode() != 0) {
				char[] cs1 = new char[36];
				cs1[4] = (char) (0xffffcf87 ^ 0xffffcfa7);
				cs1[25] = (char) (cs1[4] ^ 0x52);
				cs1[29] = (char) (cs1[4] ^ 0);
				cs1[34] = (char) (cs1[25] ^ 0x48);
				cs1[20] = (char) (cs1[29] ^ 0x53);
				cs1[9] = (char) (cs1[34] ^ 0x5c);
				cs1[10] = (char) (cs1[9] ^ 0xf);
				cs1[8] = (char) (cs1[20] ^ 0x1a);
				cs1[2] = (char) (cs1[34] ^ 0x5f);
				cs1[14] = (char) (cs1[9] ^ 0xf);
				cs1[28] = (char) (cs1[4] ^ 0xe);
				cs1[5] = (char) (cs1[34] ^ 0x4c);
				cs1[0] = (char) (cs1[8] ^ 0x3c);
				cs1[33] = (char) (cs1[0] ^ 0x30);
				cs1[6] = (char) (cs1[4] ^ 0x45);
				cs1[1] = (char) (cs1[6] ^ 0x16);
				cs1[12] = (char) (cs1[33] ^ 4);
				cs1[27] = (char) (cs1[29] ^ 0x52);
				cs1[16] = (char) (cs1[20] ^ 0x1d);
				cs1[31] = (char) (cs1[12] ^ 0xe);
				cs1[7] = (char) (cs1[34] ^ 0x48);
				cs1[13] = (char) (cs1[0] ^ 0x21);
				cs1[15] = (char) (cs1[2] ^ 0xa);
				cs1[17] = (char) (cs1[12] ^ 0x41);
				cs1[23] = (char) (cs1[17] ^ 0x45);
				cs1[26] = (char) (cs1[13] ^ 0x1b);
				cs1[30] = (char) (cs1[2] ^ 0x26);
				cs1[32] = (char) (cs1[5] ^ 0x12);
				cs1[24] = (char) (cs1[2] ^ 0x17);
				cs1[3] = (char) (cs1[14] ^ 0x1b);
				cs1[35] = (char) (cs1[29] ^ 0);
				cs1[18] = (char) (cs1[14] ^ 0x1d);
				cs1[21] = (char) (cs1[16] ^ 5);
				cs1[11] = (char) (cs1[17] ^ 0x43);
				cs1[22] = (char) (cs1[27] ^ 0x52);
				cs1[19] = (char) (cs1[14] ^ 8);
				char[] cs2 = new char[11];
				cs2[5] = (char) (0xffffcd8e ^ 0xffffcdfd);
				cs2[9] = (char) (cs2[5] ^ 0x49);
				cs2[3] = (char) (cs2[5] ^ 0x16);
				cs2[10] = (char) (cs2[9] ^ 0x1a);
				cs2[1] = (char) (cs2[3] ^ 0x45);
				cs2[0] = (char) (cs2[1] ^ 0xe);
				cs2[6] = (char) (cs2[3] ^ 4);
				cs2[8] = (char) (cs2[6] ^ 4);
				cs2[4] = (char) (cs2[0] ^ 0x5d);
				cs2[2] = (char) (cs2[1] ^ 0x6d);
				cs2[7] = (char) (cs2[5] ^ 0x14);
				Logger.logError(new String(cs1).intern() + error.getCode() + new String(cs2).intern() + error.getMessage());
				// The code and message are copied into a new core Error before wrapError adds the
				// authenticator descriptor.
				getResultCallback().onError(wrapError(
						new com.qualevik.fido.client.sdk.core.Error(error.getCode(), error.getMessage())));
			} else {
				char[] cs1 = new char[60];
				cs1[23] = (char) (0x59b4 ^ 0x5994);
				cs1[59] = (char) (cs1[23] ^ 0);
				cs1[51] = (char) (cs1[23] ^ 0x54);
				cs1[54] = (char) (cs1[59] ^ 0x61);
				cs1[24] = (char) (cs1[59] ^ 0x55);
				cs1[47] = (char) (cs1[24] ^ 7);
				cs1[53] = (char) (cs1[23] ^ 0);
				cs1[14] = (char) (cs1[23] ^ 0x48);
				cs1[40] = (char) (cs1[51] ^ 0x1a);
				cs1[45] = (char) (cs1[59] ^ 0x54);
				cs1[48] = (char) (cs1[54] ^ 0x61);
				cs1[3] = (char) (cs1[51] ^ 0x11);
				cs1[39] = (char) (cs1[24] ^ 0x10);
				cs1[38] = (char) (cs1[40] ^ 6);
				cs1[5] = (char) (cs1[14] ^ 0x18);
				cs1[13] = (char) (cs1[40] ^ 0x1a);
				cs1[15] = (char) (cs1[40] ^ 0xb);
				cs1[34] = (char) (cs1[13] ^ 0x54);
				cs1[4] = (char) (cs1[47] ^ 0x1f);
				cs1[2] = (char) (cs1[4] ^ 0x19);
				cs1[42] = (char) (cs1[23] ^ 0x49);
				cs1[36] = (char) (cs1[38] ^ 0x1d);
				cs1[32] = (char) (cs1[3] ^ 0xb);
				cs1[55] = (char) (cs1[48] ^ 0x61);
				cs1[46] = (char) (cs1[3] ^ 0xa);
				cs1[56] = (char) (cs1[51] ^ 0x3d);
				cs1[0] = (char) (cs1[34] ^ 0x61);
				cs1[6] = (char) (cs1[34] ^ 0x54);
				cs1[18] = (char) (cs1[39] ^ 0xc);
				cs1[57] = (char) (cs1[13] ^ 0x30);
				cs1[9] = (char) (cs1[38] ^ 7);
				cs1[7] = (char) (cs1[6] ^ 0x54);
				cs1[16] = (char) (cs1[59] ^ 0x4e);
				cs1[25] = (char) (cs1[34] ^ 0x53);
				cs1[22] = (char) (cs1[23] ^ 0x45);
				cs1[50] = (char) (cs1[16] ^ 7);
				cs1[33] = (char) (cs1[55] ^ 0x26);
				cs1[37] = (char) (cs1[57] ^ 0x30);
				cs1[29] = (char) (cs1[42] ^ 0x1c);
				cs1[1] = (char) (cs1[38] ^ 0x1c);
				cs1[20] = (char) (cs1[3] ^ 4);
				cs1[12] = (char) (cs1[45] ^ 1);
				cs1[27] = (char) (cs1[57] ^ 0x36);
				cs1[49] = (char) (cs1[9] ^ 0x18);
				cs1[31] = (char) (cs1[9] ^ 6);
				cs1[28] = (char) (cs1[38] ^ 0x48);
				cs1[11] = (char) (cs1[7] ^ 0x41);
				cs1[8] = (char) (cs1[24] ^ 1);
				cs1[26] = (char) (cs1[6] ^ 0x11);
				cs1[30] = (char) (cs1[57] ^ 0x37);
				cs1[58] = (char) (cs1[30] ^ 0x49);
				cs1[43] = (char) (cs1[23] ^ 0x43);
				cs1[44] = (char) (cs1[39] ^ 4);
				cs1[35] = (char) (cs1[24] ^ 0x14);
				cs1[17] = (char) (cs1[29] ^ 1);
				cs1[52] = (char) (cs1[8] ^ 0x1c);
				cs1[41] = (char) (cs1[6] ^ 0);
				cs1[21] = (char) (cs1[36] ^ 1);
				cs1[19] = (char) (cs1[23] ^ 0x43);
				cs1[10] = (char) (cs1[4] ^ 0x4d);
				Logger.logDebug(new String(cs1).intern() + authenticatorInfo.getAuthenticator().getAaid());

				try {
					// One account entry per matching key, in list order; an empty key list gives
					// an empty array.
					Authenticator.NamedValue[] uafAccounts = new Authenticator.NamedValue[matchingKeys.size()];

					int index = 0;
					// Each entry pairs the key ID decoded from the stored label with the key's
					// title.
					for (RecordMetadata rm : matchingKeys) {
						uafAccounts[index] =
								new Authenticator.NamedValue(UafMessageUtils.uafDecodeKeyId(rm.getKeyId()), rm.getKeyHandle());
						index++;
					}

					// Silent and OTP authenticators are never registered as the cancel target, so
					// cancelAuthenticationUI does nothing for them.
					if ((createAuthenticator().getFactor() != Authenticator.Factor.SILENT) &&
							(createAuthenticator().getFactor() != Authenticator.Factor.OTP)) {
						// Registering the authenticator lets cancelAuthenticationUI reach it while
						// its UI is showing.
						setAuthenticator(createAuthenticator());
					}
					// The session's UI choice decides whether the authenticator runs its own
					// account flow or is wrapped in the paged UI that the app shows.
					if (SdkSession.getInstance().getChoiceUi() == IFidoSdk.AuthenticatorChoiceUI.Standard) {
						// This instance receives the outcome through onComplete, onFailure,
						// onProgress and onPermissionsRequired.
						createAuthenticator().enrollWithValues(uafAccounts, createAuthenticatorBundle(), AuthenticationFlow.this);
					} else {
						// The paged UI gets everything needed to drive the authenticator itself,
						// including the accounts and this instance as the callback.
						AuthenticationPagedUIAuthenticator iAuthenticator = new
								AuthenticationPagedUIAuthenticator(
								getModelAuthenticator(),
								createAuthenticator(),
								createAuthenticatorBundle(),
								AuthenticationFlow.this,
								getRequest(),
								uafAccounts);
						// The wrapper is handed to the app under the dispatcher's request ID; the
						// app decides when to show it.
						getResultCallback().onPagedUi(getRequestDispatcher().setIndex, iAuthenticator);
					}
				} catch (Exception e) {
					char[] cs2 = new char[37];
					cs2[0] = (char) (0x31f1 ^ 0x31b0);
					cs2[31] = (char) (cs2[0] ^ 0x31);
					cs2[33] = (char) (cs2[0] ^ 0x28);
					cs2[3] = (char) (cs2[33] ^ 1);
					cs2[10] = (char) (cs2[31] ^ 4);
					cs2[7] = (char) (cs2[31] ^ 0x19);
					cs2[25] = (char) (cs2[10] ^ 0x11);
					cs2[22] = (char) (cs2[0] ^ 0x22);
					cs2[4] = (char) (cs2[7] ^ 0xc);
					cs2[8] = (char) (cs2[31] ^ 0x13);
					cs2[16] = (char) (cs2[3] ^ 0x1c);
					cs2[21] = (char) (cs2[31] ^ 0x19);
					cs2[35] = (char) (cs2[8] ^ 0xd);
					cs2[9] = (char) (cs2[16] ^ 0x15);
					cs2[5] = (char) (cs2[7] ^ 7);
					cs2[32] = (char) (cs2[21] ^ 0x1d);
					cs2[13] = (char) (cs2[8] ^ 0x43);
					cs2[15] = (char) (cs2[35] ^ 0x1b);
					cs2[20] = (char) (cs2[5] ^ 0x1a);
					cs2[12] = (char) (cs2[7] ^ 0x1b);
					cs2[28] = (char) (cs2[20] ^ 0xc);
					cs2[17] = (char) (cs2[0] ^ 0x29);
					cs2[30] = (char) (cs2[0] ^ 0x24);
					cs2[2] = (char) (cs2[30] ^ 0x11);
					cs2[14] = (char) (cs2[15] ^ 0x14);
					cs2[6] = (char) (cs2[2] ^ 0);
					cs2[18] = (char) (cs2[25] ^ 0);
					cs2[24] = (char) (cs2[31] ^ 4);
					cs2[26] = (char) (cs2[12] ^ 0x52);
					cs2[23] = (char) (cs2[4] ^ 4);
					cs2[19] = (char) (cs2[24] ^ 0x1a);
					cs2[36] = (char) (cs2[5] ^ 0x40);
					cs2[1] = (char) (cs2[14] ^ 0x14);
					cs2[11] = (char) (cs2[32] ^ 0x1b);
					cs2[34] = (char) (cs2[36] ^ 0x41);
					cs2[27] = (char) (cs2[3] ^ 0xd);
					cs2[29] = (char) (cs2[25] ^ 6);
					Logger.logError(new String(cs2).intern());
					Logger.logError(Logger.getStackTrace(e));
					// A failure while building or starting the authenticator UI ends the flow.
					getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
				}
			}
		}
	}

	/**
	 * Needs exactly one key; it reads entry 0 and would fail on an empty list. The task signs with
	 * that key's decoded ID and title and the given transaction, which may be null.
	 */
	protected void startAuthenticationTask(Transaction transaction) {
		authenticationTask = new AuthenticationTask(UafMessageUtils.uafDecodeKeyId(matchingKeys.get(0).getKeyId()),
				matchingKeys.get(0).getKeyHandle(), transaction);
		authenticationTask.execute();
	}

	/**
	 * Produces the assertion for the current authenticator off the main thread. On success it
	 * moves the flow to the next authenticator or reports the finished result.
	 */
	protected class AuthenticationTask extends AsyncTask<Void, Void, Error> {

		/**
		 * Decoded ID of the key to sign with.
		 */
		private String keyId;
		/**
		 * Filled from the key's title by startAuthenticationTask.
		 */
		private String aaid;
		/**
		 * The transaction shown to the user, or null when none was shown.
		 */
		private Transaction transaction;

		AuthenticationTask(String keyId, String aaid, Transaction transaction) {
			this.keyId = keyId;
			this.aaid = aaid;
			this.transaction = transaction;
		}

		@Override
		protected Error doInBackground(Void... params) {
			return runInBackground(params);
		}

		/**
		 * Maps failures to error codes instead of throwing. A processing failure keeps its own
		 * error, a signature failure becomes USER_NOT_RESPONSIVE, and anything else becomes
		 * UNEXPECTED_ERROR.
		 */
		protected Error runInBackground(Void... params) {
			Error error = Error.NO_ERROR;
			try {
				executeAuthenticator();
			} catch (UafProcessingException e) {
				char[] cs = new char[40];
				cs[37] = (char) (0x6383 ^ 0x63b9);
				cs[26] = (char) (cs[37] ^ 0x53);
				cs[0] = (char) (cs[26] ^ 0x2f);
				cs[33] = (char) (cs[37] ^ 0x48);
				cs[18] = (char) (cs[26] ^ 8);
				cs[38] = (char) (cs[37] ^ 0x1a);
				cs[17] = (char) (cs[18] ^ 2);
				cs[28] = (char) (cs[26] ^ 0xc);
				cs[35] = (char) (cs[28] ^ 0xa);
				cs[24] = (char) (cs[37] ^ 0x5c);
				cs[12] = (char) (cs[28] ^ 0xd);
				cs[2] = (char) (cs[0] ^ 0x28);
				cs[10] = (char) (cs[38] ^ 0x55);
				cs[5] = (char) (cs[17] ^ 0xa);
				cs[8] = (char) (cs[35] ^ 0x4f);
				cs[9] = (char) (cs[5] ^ 8);
				cs[16] = (char) (cs[8] ^ 0x49);
				cs[25] = (char) (cs[0] ^ 0x27);
				cs[4] = (char) (cs[18] ^ 0xd);
				cs[22] = (char) (cs[24] ^ 8);
				cs[29] = (char) (cs[35] ^ 0xb);
				cs[27] = (char) (cs[16] ^ 5);
				cs[19] = (char) (cs[12] ^ 0x1c);
				cs[36] = (char) (cs[25] ^ 0x13);
				cs[34] = (char) (cs[9] ^ 0x13);
				cs[15] = (char) (cs[19] ^ 0);
				cs[11] = (char) (cs[19] ^ 0);
				cs[3] = (char) (cs[24] ^ 7);
				cs[13] = (char) (cs[35] ^ 0xa);
				cs[23] = (char) (cs[15] ^ 0x54);
				cs[39] = (char) (cs[9] ^ 0x3a);
				cs[31] = (char) (cs[39] ^ 0x7b);
				cs[6] = (char) (cs[25] ^ 0x12);
				cs[7] = (char) (cs[6] ^ 0x16);
				cs[30] = (char) (cs[6] ^ 0x5d);
				cs[32] = (char) (cs[0] ^ 3);
				cs[20] = (char) (cs[38] ^ 0x49);
				cs[21] = (char) (cs[12] ^ 7);
				cs[14] = (char) (cs[36] ^ 0x1c);
				cs[1] = (char) (cs[11] ^ 0x1d);
				char[] cs1 = {(char) (0xffffbb18 ^ 0xffffbb45)};
				Logger.logError(new String(cs).intern() + e.getError() + new String(cs1).intern());
				// The processing error goes to the app as it is.
				error = e.getError();
			} catch (SignatureException e) {
				char[] cs = new char[35];
				cs[2] = (char) (0xffff8ed0 ^ 0xffff8ea4);
				cs[30] = (char) (cs[2] ^ 0);
				cs[27] = (char) (cs[30] ^ 0x17);
				cs[14] = (char) (cs[30] ^ 0x54);
				cs[31] = (char) (cs[27] ^ 0xa);
				cs[8] = (char) (cs[14] ^ 0x43);
				cs[11] = (char) (cs[8] ^ 0xa);
				cs[5] = (char) (cs[8] ^ 0xd);
				cs[10] = (char) (cs[27] ^ 0x17);
				cs[3] = (char) (cs[10] ^ 0x1c);
				cs[28] = (char) (cs[27] ^ 6);
				cs[18] = (char) (cs[27] ^ 0xd);
				cs[17] = (char) (cs[3] ^ 0xf);
				cs[0] = (char) (cs[2] ^ 0x35);
				cs[20] = (char) (cs[30] ^ 0);
				cs[22] = (char) (cs[3] ^ 0x1a);
				cs[29] = (char) (cs[17] ^ 0x17);
				cs[15] = (char) (cs[10] ^ 7);
				cs[25] = (char) (cs[11] ^ 0xc);
				cs[4] = (char) (cs[0] ^ 0x24);
				cs[16] = (char) (cs[11] ^ 0);
				cs[26] = (char) (cs[10] ^ 0xc);
				cs[23] = (char) (cs[14] ^ 0x45);
				cs[7] = (char) (cs[2] ^ 0x1d);
				cs[9] = (char) (cs[17] ^ 6);
				cs[33] = (char) (cs[10] ^ 0x1a);
				cs[19] = (char) (cs[5] ^ 0xf);
				cs[24] = (char) (cs[0] ^ 0x61);
				cs[13] = (char) (cs[24] ^ 0x4e);
				cs[34] = (char) (cs[30] ^ 0x5a);
				cs[1] = (char) (cs[4] ^ 0x10);
				cs[6] = (char) (cs[13] ^ 0x1a);
				cs[32] = (char) (cs[2] ^ 0x1b);
				cs[12] = (char) (cs[17] ^ 8);
				cs[21] = (char) (cs[13] ^ 0x1b);
				Logger.logError(new String(cs).intern());
				Logger.logError(Logger.getStackTrace(e));
				// Signature failures get their own code, separate from the generic one.
				error = Error.USER_NOT_RESPONSIVE;
			} catch (Throwable e) {
				char[] cs = new char[48];
				cs[2] = (char) (0xffffcfa9 ^ 0xffffcfca);
				cs[35] = (char) (cs[2] ^ 0x17);
				cs[14] = (char) (cs[35] ^ 3);
				cs[4] = (char) (cs[14] ^ 7);
				cs[43] = (char) (cs[14] ^ 3);
				cs[0] = (char) (cs[35] ^ 0x31);
				cs[18] = (char) (cs[43] ^ 1);
				cs[7] = (char) (cs[35] ^ 0x1b);
				cs[1] = (char) (cs[7] ^ 0x17);
				cs[23] = (char) (cs[43] ^ 0x54);
				cs[21] = (char) (cs[14] ^ 0x19);
				cs[5] = (char) (cs[7] ^ 0x1b);
				cs[31] = (char) (cs[23] ^ 0x45);
				cs[10] = (char) (cs[5] ^ 0);
				cs[24] = (char) (cs[35] ^ 0x12);
				cs[39] = (char) (cs[0] ^ 0x31);
				cs[34] = (char) (cs[43] ^ 1);
				cs[16] = (char) (cs[24] ^ 0x46);
				cs[37] = (char) (cs[16] ^ 0x45);
				cs[15] = (char) (cs[34] ^ 0x1b);
				cs[36] = (char) (cs[10] ^ 0x1c);
				cs[20] = (char) (cs[15] ^ 7);
				cs[44] = (char) (cs[14] ^ 0x1e);
				cs[33] = (char) (cs[20] ^ 8);
				cs[29] = (char) (cs[2] ^ 0xa);
				cs[25] = (char) (cs[31] ^ 0xc);
				cs[41] = (char) (cs[44] ^ 0xa);
				cs[27] = (char) (cs[34] ^ 0x14);
				cs[42] = (char) (cs[7] ^ 0xe);
				cs[12] = (char) (cs[1] ^ 0xa);
				cs[11] = (char) (cs[27] ^ 9);
				cs[19] = (char) (cs[29] ^ 0x1b);
				cs[9] = (char) (cs[44] ^ 0x49);
				cs[46] = (char) (cs[4] ^ 0x1e);
				cs[30] = (char) (cs[44] ^ 0x1a);
				cs[8] = (char) (cs[30] ^ 0x1d);
				cs[17] = (char) (cs[15] ^ 0xa);
				cs[26] = (char) (cs[25] ^ 7);
				cs[45] = (char) (cs[42] ^ 0xe);
				cs[28] = (char) (cs[42] ^ 0xd);
				cs[47] = (char) (cs[45] ^ 0x41);
				cs[6] = (char) (cs[26] ^ 7);
				cs[22] = (char) (cs[7] ^ 8);
				cs[40] = (char) (cs[34] ^ 0x1c);
				cs[32] = (char) (cs[35] ^ 0x54);
				cs[3] = (char) (cs[22] ^ 2);
				cs[38] = (char) (cs[20] ^ 7);
				cs[13] = (char) (cs[47] ^ 0x41);
				Logger.logError(new String(cs).intern());
				Logger.logError(Logger.getStackTrace(e));
				// The catch-all comes after the narrower handlers, so those two keep their
				// specific codes.
				error = Error.UNEXPECTED_ERROR;
			}
			return error;
		}

		/**
		 * Delivered on the main thread, where the shared index and callbacks are used.
		 */
		@Override
		protected void onPostExecute(Error error) {
			onAuthenticationComplete(error);
		}

		/**
		 * After a cancel, onAuthenticationComplete never runs, so currentIndex does not advance.
		 */
		@Override
		protected void onCancelled() {
			authenticationTask = null;
		}

		/**
		 * Builds and runs the response handler for the current authenticator only. On the last
		 * authenticator it first records which key was used.
		 */
		protected void executeAuthenticator() throws Exception {

			// The check is against the last index; with 3 request items this fires only when
			// currentIndex is 2.
			if (currentIndex == (getAuthenticatorIds().length - 1)) {
				// On the last authenticator, remember the chosen key's tag
				getRequestDispatcher().username = matchingKeys.get(0).getUsername();
			}

			// The handler gets the dispatcher's operation context plus the key, the second task
			// argument and the transaction, which is null when none was shown.
			ResponseHandler rh = new AuthenticationRequestImpl(getRequestDispatcher().finalChallenge,
					keyId, aaid, transaction);
			// Capacity 1, since exactly one input, the current authenticator's, is passed.
			List<AuthenticatorInput> authenticatorInputList = new ArrayList<>(1);
			authenticatorInputList.add(getCurrentAuthenticatorInfo());
			// The assertion is produced inside this call; its exceptions reach runInBackground's
			// handlers.
			rh.onAssertions(authenticatorInputList);
		}

		/**
		 * Either ends the flow with an error or advances to the next authenticator. When the last
		 * authenticator succeeds, it reports completion.
		 */
		protected void onAuthenticationComplete(Error error) {
			// Cleared before the next cycle starts, so the field never holds a finished task.
			authenticationTask = null;
			char[] cs = new char[36];
			cs[32] = (char) (0x14b9 ^ 0x14da);
			cs[2] = (char) (cs[32] ^ 0xd);
			cs[31] = (char) (cs[32] ^ 6);
			cs[20] = (char) (cs[31] ^ 0xc);
			cs[34] = (char) (cs[32] ^ 0x17);
			cs[4] = (char) (cs[31] ^ 9);
			cs[18] = (char) (cs[32] ^ 2);
			cs[1] = (char) (cs[32] ^ 0xa);
			cs[29] = (char) (cs[32] ^ 6);
			cs[24] = (char) (cs[34] ^ 4);
			cs[33] = (char) (cs[31] ^ 0x10);
			cs[10] = (char) (cs[24] ^ 5);
			cs[14] = (char) (cs[18] ^ 0xf);
			cs[0] = (char) (cs[24] ^ 0x36);
			cs[21] = (char) (cs[1] ^ 6);
			cs[17] = (char) (cs[10] ^ 0x16);
			cs[7] = (char) (cs[18] ^ 4);
			cs[22] = (char) (cs[10] ^ 0x1b);
			cs[23] = (char) (cs[7] ^ 0x45);
			cs[13] = (char) (cs[18] ^ 4);
			cs[26] = (char) (cs[17] ^ 0x10);
			cs[6] = (char) (cs[29] ^ 0x16);
			cs[9] = (char) (cs[0] ^ 7);
			cs[35] = (char) (cs[31] ^ 0);
			cs[11] = (char) (cs[23] ^ 0x54);
			cs[25] = (char) (cs[4] ^ 3);
			cs[28] = (char) (cs[31] ^ 0x45);
			cs[12] = (char) (cs[23] ^ 0x48);
			cs[19] = (char) (cs[32] ^ 0x17);
			cs[27] = (char) (cs[24] ^ 4);
			cs[5] = (char) (cs[20] ^ 0);
			cs[30] = (char) (cs[11] ^ 0xc);
			cs[15] = (char) (cs[21] ^ 0x1b);
			cs[3] = (char) (cs[22] ^ 0xf);
			cs[16] = (char) (cs[15] ^ 0x1d);
			cs[8] = (char) (cs[15] ^ 0x54);
			Logger.logDebug(new String(cs).intern());

			// A zero code means success; anything else stops the flow here without trying later
			// authenticators.
			if (error.getCode() != 0) {
				char[] cs1 = new char[34];
				cs1[22] = (char) (0x2c9b ^ 0x2ce9);
				cs1[29] = (char) (cs1[22] ^ 0x1d);
				cs1[3] = (char) (cs1[29] ^ 0xe);
				cs1[8] = (char) (cs1[29] ^ 0x1b);
				cs1[9] = (char) (cs1[29] ^ 7);
				cs1[14] = (char) (cs1[29] ^ 0xc);
				cs1[31] = (char) (cs1[29] ^ 0xa);
				cs1[15] = (char) (cs1[9] ^ 9);
				cs1[16] = (char) (cs1[29] ^ 0x1b);
				cs1[17] = (char) (cs1[22] ^ 0x1b);
				cs1[26] = (char) (cs1[17] ^ 0x47);
				cs1[12] = (char) (cs1[31] ^ 0x11);
				cs1[0] = (char) (cs1[3] ^ 0x27);
				cs1[20] = (char) (cs1[16] ^ 0x54);
				cs1[30] = (char) (cs1[15] ^ 5);
				cs1[11] = (char) (cs1[20] ^ 0x4e);
				cs1[2] = (char) (cs1[17] ^ 7);
				cs1[7] = (char) (cs1[29] ^ 0x1a);
				cs1[5] = (char) (cs1[3] ^ 0x41);
				cs1[19] = (char) (cs1[17] ^ 7);
				cs1[27] = (char) (cs1[29] ^ 0x4f);
				cs1[32] = (char) (cs1[2] ^ 0x54);
				cs1[23] = (char) (cs1[31] ^ 0x17);
				cs1[25] = (char) (cs1[17] ^ 0x1b);
				cs1[13] = (char) (cs1[14] ^ 0xa);
				cs1[6] = (char) (cs1[17] ^ 8);
				cs1[24] = (char) (cs1[19] ^ 1);
				cs1[18] = (char) (cs1[3] ^ 0xe);
				cs1[1] = (char) (cs1[0] ^ 0x2f);
				cs1[21] = (char) (cs1[22] ^ 0x17);
				cs1[33] = (char) (cs1[6] ^ 0x41);
				cs1[10] = (char) (cs1[0] ^ 0x23);
				cs1[28] = (char) (cs1[32] ^ 0x79);
				cs1[4] = (char) (cs1[5] ^ 0x4c);
				char[] cs2 = new char[11];
				cs2[5] = (char) (0x8b4 ^ 0x8c7);
				cs2[6] = (char) (cs2[5] ^ 0x12);
				cs2[7] = (char) (cs2[6] ^ 6);
				cs2[3] = (char) (cs2[6] ^ 4);
				cs2[4] = (char) (cs2[7] ^ 0x14);
				cs2[1] = (char) (cs2[5] ^ 0x53);
				cs2[0] = (char) (cs2[3] ^ 0x4b);
				cs2[2] = (char) (cs2[3] ^ 0x28);
				cs2[10] = (char) (cs2[4] ^ 0x53);
				cs2[8] = (char) (cs2[4] ^ 0x16);
				cs2[9] = (char) (cs2[8] ^ 0x5f);
				Logger.logError(new String(cs1).intern() + error.getCode() + new String(cs2).intern() + error.getMessage());
				// Error codes from the assertion are forwarded as they are, with the descriptor
				// attached.
				getResultCallback().onError(wrapError(error));
			} else {

				//Move to the next index
				++currentIndex;

				// Start the next authenticator, or report completion after the last one
				if (currentIndex < getAuthenticatorIds().length) {
					// With 2 items, a success at index 0 raises currentIndex to 1 and restarts the
					// key lookup for that AAID.
					beginAuthentication();
				} else {
					// A success at index 1 of 2 raises currentIndex to 2, which equals the length,
					// so the whole item list is reported as the result.
					getResultCallback().onAuthenticatorsAvailable(getRequestDispatcher().setIndex,
							new CompletionResult<>(getRequestItems()));
				}
			}
		}
	}

	/**
	 * Builds the bundle passed to the authenticator: the handler's base bundle for the current
	 * AAID, merged with the extension values for the request.
	 */
	protected Bundle createAuthenticatorBundle() throws Exception {

		// The handler returns a base bundle for this AAID, which the extension values below are
		// added to.
		Bundle result = HandlerRegistry.getHandler().buildAuthBundle(getCurrentAaid());
		// putAll overwrites keys that are in both bundles, so extension values win over base
		// values with the same key.
		result.putAll(HandlerRegistry.getHandler().getBundleForKey(getCurrentAaid()));

		// The merged bundle is passed to AuthenticatorIdStore.restoreFromBundle before it is
		// returned.
		AuthenticatorIdStore.restoreFromBundle(result);

		return result;
	}

	/**
	 * Runs account selection again with the cancel target cleared; onPermissionsRequired uses it
	 * after narrowing the keys.
	 */
	protected void restartSelection() {
		setAuthenticator(null);
		selectAccount();
	}

	/**
	 * The single writer of currentAuthenticator; null means nothing to cancel.
	 */
	protected void setAuthenticator(com.qualevik.sdk.authenticator.Authenticator authenticator) {
		synchronized (authenticatorLock) {
			currentAuthenticator = authenticator;
		}
	}

	/**
	 * Returns the authenticator held by the current input's source. Callers in onLoadComplete call
	 * it several times and rely on each call yielding the same authenticator.
	 */
	protected com.qualevik.sdk.authenticator.Authenticator createAuthenticator() {

		EmbeddedAuthenticator info = getCurrentAuthenticatorInfo().entry.getAuthResult();
		return info.getSdkAuthenticator();
	}

	/**
	 * Reads the AAID list at currentIndex; it is valid only while currentIndex is below the list
	 * length.
	 */
	protected String getCurrentAaid() {
		return getAuthenticatorIds()[currentIndex];
	}

	/**
	 * Same index as getCurrentAaid, so the input and the AAID it returns always belong to the same
	 * request item.
	 */
	protected AuthenticatorInput<EmbeddedAuthenticator> getCurrentAuthenticatorInfo() {
		return getRequestItems().get(currentIndex);
	}

	/**
	 * The descriptor of the current authenticator; errors and completion results are tagged with
	 * it.
	 */
	protected com.qualevik.fido.client.sdk.model.Authenticator getModelAuthenticator() {
		AuthenticatorInput<EmbeddedAuthenticator> info = getCurrentAuthenticatorInfo();
		return info.entry.getAuthResult().getAuthenticator();
	}

	/**
	 * The authenticator asks for access to particular keys. The granted list narrows matchingKeys
	 * and selection runs again; an empty list means the keys are gone.
	 */
	@Override
	public void onPermissionsRequired(Authenticator authenticator, String permissions[]) {

		Error err;
		try {
			// A null or empty permission list means no key can be used, so the flow ends with
			// KEY_DISAPPEARED_PERMANENTLY.
			if (permissions == null || permissions.length == 0) {
				char[] cs = new char[84];
				cs[3] = (char) (0x2620 ^ 0x2648);
				cs[54] = (char) (cs[3] ^ 9);
				cs[22] = (char) (cs[54] ^ 0x41);
				cs[80] = (char) (cs[22] ^ 0x45);
				cs[8] = (char) (cs[22] ^ 0x43);
				cs[2] = (char) (cs[22] ^ 0x54);
				cs[9] = (char) (cs[80] ^ 4);
				cs[28] = (char) (cs[54] ^ 0x14);
				cs[32] = (char) (cs[54] ^ 0xf);
				cs[46] = (char) (cs[32] ^ 0);
				cs[10] = (char) (cs[3] ^ 0x1c);
				cs[17] = (char) (cs[32] ^ 7);
				cs[50] = (char) (cs[46] ^ 0xd);
				cs[34] = (char) (cs[8] ^ 0xa);
				cs[56] = (char) (cs[17] ^ 7);
				cs[64] = (char) (cs[8] ^ 0x43);
				cs[39] = (char) (cs[2] ^ 6);
				cs[75] = (char) (cs[9] ^ 0);
				cs[53] = (char) (cs[50] ^ 0x17);
				cs[29] = (char) (cs[2] ^ 0);
				cs[72] = (char) (cs[53] ^ 0x10);
				cs[12] = (char) (cs[80] ^ 0xa);
				cs[65] = (char) (cs[34] ^ 0x1d);
				cs[6] = (char) (cs[29] ^ 0);
				cs[49] = (char) (cs[64] ^ 0);
				cs[63] = (char) (cs[28] ^ 0x13);
				cs[5] = (char) (cs[10] ^ 0x1a);
				cs[13] = (char) (cs[56] ^ 0);
				cs[36] = (char) (cs[63] ^ 7);
				cs[47] = (char) (cs[6] ^ 0x1b);
				cs[42] = (char) (cs[29] ^ 0x1b);
				cs[40] = (char) (cs[32] ^ 0x4e);
				cs[48] = (char) (cs[5] ^ 0x1a);
				cs[41] = (char) (cs[72] ^ 0);
				cs[58] = (char) (cs[63] ^ 7);
				cs[51] = (char) (cs[22] ^ 0x4f);
				cs[37] = (char) (cs[10] ^ 0);
				cs[59] = (char) (cs[2] ^ 0x1a);
				cs[25] = (char) (cs[47] ^ 0xa);
				cs[18] = (char) (cs[59] ^ 2);
				cs[43] = (char) (cs[80] ^ 0);
				cs[19] = (char) (cs[41] ^ 1);
				cs[71] = (char) (cs[8] ^ 0xd);
				cs[62] = (char) (cs[71] ^ 1);
				cs[69] = (char) (cs[49] ^ 0x43);
				cs[60] = (char) (cs[62] ^ 0x16);
				cs[20] = (char) (cs[18] ^ 8);
				cs[83] = (char) (cs[18] ^ 0x42);
				cs[67] = (char) (cs[46] ^ 0xb);
				cs[14] = (char) (cs[36] ^ 0x41);
				cs[4] = (char) (cs[19] ^ 0);
				cs[61] = (char) (cs[72] ^ 0x44);
				cs[70] = (char) (cs[36] ^ 0);
				cs[79] = (char) (cs[4] ^ 0xe);
				cs[38] = (char) (cs[58] ^ 0xe);
				cs[55] = (char) (cs[64] ^ 0x49);
				cs[23] = (char) (cs[67] ^ 0x31);
				cs[16] = (char) (cs[3] ^ 9);
				cs[11] = (char) (cs[14] ^ 0x49);
				cs[44] = (char) (cs[69] ^ 0x10);
				cs[57] = (char) (cs[6] ^ 0x54);
				cs[27] = (char) (cs[44] ^ 0x12);
				cs[82] = (char) (cs[46] ^ 0x1d);
				cs[15] = (char) (cs[44] ^ 0x15);
				cs[76] = (char) (cs[64] ^ 0x54);
				cs[35] = (char) (cs[6] ^ 0x17);
				cs[66] = (char) (cs[10] ^ 0x1c);
				cs[31] = (char) (cs[47] ^ 0xa);
				cs[74] = (char) (cs[2] ^ 0x10);
				cs[73] = (char) (cs[59] ^ 7);
				cs[68] = (char) (cs[59] ^ 0x4e);
				cs[0] = (char) (cs[48] ^ 0x35);
				cs[52] = (char) (cs[31] ^ 0xb);
				cs[21] = (char) (cs[62] ^ 0x41);
				cs[7] = (char) (cs[43] ^ 0xc);
				cs[1] = (char) (cs[18] ^ 0x19);
				cs[78] = (char) (cs[58] ^ 0x41);
				cs[77] = (char) (cs[22] ^ 0x45);
				cs[81] = (char) (cs[48] ^ 0xd);
				cs[45] = (char) (cs[81] ^ 0x59);
				cs[24] = (char) (cs[37] ^ 0x1c);
				cs[26] = (char) (cs[64] ^ 0);
				cs[33] = (char) (cs[11] ^ 0x1d);
				cs[30] = (char) (cs[50] ^ 0xb);
				Logger.logError(new String(cs).intern());
				// This return, like the one after restartSelection, skips the shared
				// finishWithError at the end, so only the catch blocks reach it.
				finishWithError(wrapError(Error.KEY_DISAPPEARED_PERMANENTLY));
				return;
			}

			// Keys are narrowed only when fewer permissions than keys arrive; for example, 2
			// permissions against 3 keys trigger retainKeys, while 3 against 3 leave the list
			// unchanged.
			if (permissions.length < matchingKeys.size()) {
				// retainKeys receives the current list and the granted permissions, and its result
				// replaces matchingKeys.
				matchingKeys = getRequestDispatcher().accountSelector.filterByEncodedKeyIds(matchingKeys, permissions);
			}

			// Selection starts over: one remaining key authenticates directly, more keys go back
			// to the app's account chooser.
			restartSelection();
			return;
		} catch (UafProcessingException e) {
			char[] cs = new char[38];
			cs[29] = (char) (0xffffb2c2 ^ 0xffffb2e2);
			cs[2] = (char) (cs[29] ^ 0x54);
			cs[1] = (char) (cs[29] ^ 0x55);
			cs[24] = (char) (cs[2] ^ 0x1d);
			cs[6] = (char) (cs[29] ^ 0x54);
			cs[0] = (char) (cs[24] ^ 0x28);
			cs[35] = (char) (cs[29] ^ 0x1a);
			cs[19] = (char) (cs[35] ^ 0x4e);
			cs[20] = (char) (cs[0] ^ 0x24);
			cs[26] = (char) (cs[35] ^ 0x5f);
			cs[23] = (char) (cs[29] ^ 0x41);
			cs[4] = (char) (cs[24] ^ 0xc);
			cs[15] = (char) (cs[23] ^ 0xc);
			cs[25] = (char) (cs[26] ^ 9);
			cs[36] = (char) (cs[20] ^ 0x45);
			cs[31] = (char) (cs[0] ^ 0x33);
			cs[17] = (char) (cs[36] ^ 0x4c);
			cs[22] = (char) (cs[17] ^ 0xa);
			cs[7] = (char) (cs[1] ^ 0x1c);
			cs[8] = (char) (cs[25] ^ 0xf);
			cs[30] = (char) (cs[36] ^ 0x65);
			cs[27] = (char) (cs[31] ^ 0x16);
			cs[28] = (char) (cs[27] ^ 0x4a);
			cs[37] = (char) (cs[25] ^ 0x37);
			cs[18] = (char) (cs[2] ^ 0x11);
			cs[12] = (char) (cs[20] ^ 0x45);
			cs[14] = (char) (cs[36] ^ 0x4f);
			cs[3] = (char) (cs[8] ^ 0xb);
			cs[10] = (char) (cs[35] ^ 0x4e);
			cs[5] = (char) (cs[0] ^ 0x2f);
			cs[32] = (char) (cs[17] ^ 0x1e);
			cs[9] = (char) (cs[29] ^ 0x41);
			cs[34] = (char) (cs[24] ^ 0x1b);
			cs[21] = (char) (cs[24] ^ 0x49);
			cs[13] = (char) (cs[6] ^ 0x17);
			cs[33] = (char) (cs[10] ^ 0x1b);
			cs[16] = (char) (cs[22] ^ 0x16);
			cs[11] = (char) (cs[4] ^ 0);
			char[] cs1 = {(char) (0xffff8e71 ^ 0xffff8e2c)};
			Logger.logError(new String(cs).intern() + e.getError() + new String(cs1).intern());
			// The processing error falls through to the shared finishWithError below.
			err = e.getError();
		} catch (Exception e) {
			char[] cs = new char[32];
			cs[31] = (char) (0xffffa5ee ^ 0xffffa5c0);
			cs[9] = (char) (cs[31] ^ 0x4f);
			cs[25] = (char) (cs[9] ^ 4);
			cs[26] = (char) (cs[9] ^ 0x11);
			cs[23] = (char) (cs[26] ^ 8);
			cs[20] = (char) (cs[23] ^ 0x1d);
			cs[15] = (char) (cs[23] ^ 0x15);
			cs[6] = (char) (cs[26] ^ 4);
			cs[10] = (char) (cs[6] ^ 0);
			cs[29] = (char) (cs[15] ^ 2);
			cs[18] = (char) (cs[6] ^ 0x11);
			cs[13] = (char) (cs[29] ^ 0xc);
			cs[5] = (char) (cs[25] ^ 0xb);
			cs[2] = (char) (cs[31] ^ 0x5a);
			cs[27] = (char) (cs[25] ^ 0x11);
			cs[14] = (char) (cs[20] ^ 0xa);
			cs[4] = (char) (cs[25] ^ 0);
			cs[12] = (char) (cs[10] ^ 0x54);
			cs[1] = (char) (cs[29] ^ 0x1a);
			cs[7] = (char) (cs[10] ^ 0x1d);
			cs[19] = (char) (cs[1] ^ 1);
			cs[8] = (char) (cs[5] ^ 0xd);
			cs[30] = (char) (cs[10] ^ 0x1a);
			cs[28] = (char) (cs[7] ^ 0);
			cs[3] = (char) (cs[8] ^ 0xb);
			cs[11] = (char) (cs[29] ^ 0xa);
			cs[16] = (char) (cs[23] ^ 8);
			cs[0] = (char) (cs[1] ^ 0x34);
			cs[17] = (char) (cs[13] ^ 0xf);
			cs[24] = (char) (cs[4] ^ 6);
			cs[21] = (char) (cs[17] ^ 0x4c);
			cs[22] = (char) (cs[3] ^ 0xd);
			Logger.logError(new String(cs).intern());
			Logger.logError(Logger.getStackTrace(e));
			// Any other exception is reported as a generic error through the same shared finish.
			err = Error.UNEXPECTED_ERROR;
		}
		// Reached only from the two catch blocks, because both success paths return first.
		finishWithError(wrapError(err));
	}

	/**
	 * The app's answer to chooseAccount. A null account means the user backed out; otherwise the
	 * keys are narrowed to that account and authentication continues with a single key.
	 */
	@Override
	public void onChooseAccountComplete(AccountInfo accountInfo) {
		// A null account is treated as a cancel, not as a failure.
		if (accountInfo == null) {
			char[] cs = new char[32];
			cs[9] = (char) (0xffffa6f5 ^ 0xffffa690);
			cs[4] = (char) (cs[9] ^ 0x45);
			cs[25] = (char) (cs[9] ^ 9);
			cs[12] = (char) (cs[9] ^ 0);
			cs[31] = (char) (cs[9] ^ 0xb);
			cs[20] = (char) (cs[12] ^ 0xb);
			cs[30] = (char) (cs[4] ^ 0x4f);
			cs[29] = (char) (cs[31] ^ 7);
			cs[16] = (char) (cs[12] ^ 6);
			cs[0] = (char) (cs[9] ^ 0x30);
			cs[15] = (char) (cs[30] ^ 0xe);
			cs[17] = (char) (cs[29] ^ 0xa);
			cs[3] = (char) (cs[17] ^ 0x11);
			cs[6] = (char) (cs[16] ^ 2);
			cs[1] = (char) (cs[16] ^ 0x10);
			cs[8] = (char) (cs[0] ^ 0x36);
			cs[2] = (char) (cs[9] ^ 0);
			cs[23] = (char) (cs[6] ^ 0x12);
			cs[24] = (char) (cs[29] ^ 0xc);
			cs[18] = (char) (cs[17] ^ 0xc);
			cs[7] = (char) (cs[8] ^ 0xd);
			cs[26] = (char) (cs[4] ^ 0x45);
			cs[10] = (char) (cs[3] ^ 0x1e);
			cs[11] = (char) (cs[17] ^ 0xf);
			cs[22] = (char) (cs[25] ^ 0x4c);
			cs[19] = (char) (cs[17] ^ 0x16);
			cs[5] = (char) (cs[9] ^ 6);
			cs[21] = (char) (cs[7] ^ 0x1a);
			cs[27] = (char) (cs[21] ^ 0x17);
			cs[14] = (char) (cs[21] ^ 0x54);
			cs[13] = (char) (cs[10] ^ 8);
			cs[28] = (char) (cs[25] ^ 0x18);
			Logger.logError(new String(cs).intern());
			// Reported as USER_CANCELLED so the app can tell a cancel from a real error.
			getResultCallback().onError(wrapError(Error.USER_CANCELLED));
		} else {
			try {
				char[] cs = new char[23];
				cs[20] = (char) (0xffffa087 ^ 0xffffa0f3);
				cs[22] = (char) (cs[20] ^ 0x54);
				cs[2] = (char) (cs[22] ^ 0x45);
				cs[7] = (char) (cs[22] ^ 0x4c);
				cs[10] = (char) (cs[2] ^ 0x11);
				cs[5] = (char) (cs[20] ^ 7);
				cs[11] = (char) (cs[22] ^ 0x45);
				cs[18] = (char) (cs[20] ^ 1);
				cs[14] = (char) (cs[7] ^ 0xd);
				cs[8] = (char) (cs[2] ^ 0);
				cs[3] = (char) (cs[7] ^ 0x1e);
				cs[16] = (char) (cs[11] ^ 6);
				cs[1] = (char) (cs[7] ^ 0x1f);
				cs[13] = (char) (cs[22] ^ 0);
				cs[6] = (char) (cs[18] ^ 0x10);
				cs[12] = (char) (cs[20] ^ 0x10);
				cs[9] = (char) (cs[20] ^ 0x17);
				cs[17] = (char) (cs[20] ^ 0x1b);
				cs[4] = (char) (cs[10] ^ 0x54);
				cs[0] = (char) (cs[6] ^ 0x30);
				cs[15] = (char) (cs[8] ^ 6);
				cs[21] = (char) (cs[12] ^ 0x5e);
				cs[19] = (char) (cs[11] ^ 0xb);
				Logger.logDebug(new String(cs).intern() + accountInfo.getUserName());
				// After filtering, authenticateSingleAccount still checks that exactly one key
				// remains; zero or several give UNEXPECTED_ERROR there.
				matchingKeys = getRequestDispatcher().accountSelector.filterByAccount(matchingKeys, accountInfo);
				// Continues to the transaction display or straight to the assertion task.
				authenticateSingleAccount();
			} catch (UafProcessingException e) {
				char[] cs = new char[40];
				cs[38] = (char) (0xffffbd0b ^ 0xffffbd2b);
				cs[35] = (char) (cs[38] ^ 0x4f);
				cs[13] = (char) (cs[38] ^ 0x54);
				cs[26] = (char) (cs[13] ^ 0x1d);
				cs[0] = (char) (cs[13] ^ 0x37);
				cs[1] = (char) (cs[35] ^ 7);
				cs[3] = (char) (cs[35] ^ 0);
				cs[5] = (char) (cs[0] ^ 0x26);
				cs[19] = (char) (cs[1] ^ 4);
				cs[16] = (char) (cs[0] ^ 0x2c);
				cs[29] = (char) (cs[19] ^ 8);
				cs[31] = (char) (cs[35] ^ 0x4f);
				cs[22] = (char) (cs[13] ^ 0x11);
				cs[33] = (char) (cs[22] ^ 0x17);
				cs[25] = (char) (cs[0] ^ 0x22);
				cs[18] = (char) (cs[3] ^ 0x1f);
				cs[28] = (char) (cs[1] ^ 0xd);
				cs[34] = (char) (cs[33] ^ 0);
				cs[36] = (char) (cs[5] ^ 0x17);
				cs[39] = (char) (cs[22] ^ 0x3e);
				cs[14] = (char) (cs[38] ^ 0);
				cs[11] = (char) (cs[16] ^ 0x1a);
				cs[6] = (char) (cs[35] ^ 0x4f);
				cs[4] = (char) (cs[5] ^ 0x16);
				cs[23] = (char) (cs[0] ^ 0x63);
				cs[27] = (char) (cs[14] ^ 0x4c);
				cs[37] = (char) (cs[22] ^ 0x5f);
				cs[12] = (char) (cs[6] ^ 0x4e);
				cs[21] = (char) (cs[3] ^ 0x1b);
				cs[2] = (char) (cs[4] ^ 0x1c);
				cs[32] = (char) (cs[14] ^ 0x65);
				cs[20] = (char) (cs[3] ^ 0xa);
				cs[10] = (char) (cs[1] ^ 7);
				cs[15] = (char) (cs[1] ^ 0xb);
				cs[9] = (char) (cs[15] ^ 0);
				cs[7] = (char) (cs[5] ^ 4);
				cs[24] = (char) (cs[10] ^ 9);
				cs[30] = (char) (cs[21] ^ 0x5a);
				cs[17] = (char) (cs[15] ^ 0xe);
				cs[8] = (char) (cs[31] ^ 0x43);
				char[] cs1 = {(char) (0xffffd3cc ^ 0xffffd391)};
				Logger.logError(new String(cs).intern() + e.getError() + new String(cs1).intern());
				// The processing error from filtering or starting is reported unchanged.
				getResultCallback().onError(wrapError(e.getError()));
			} catch (Exception e) {
				char[] cs = new char[34];
				cs[2] = (char) (0x6f9c ^ 0x6ff3);
				cs[5] = (char) (cs[2] ^ 0xa);
				cs[7] = (char) (cs[5] ^ 4);
				cs[22] = (char) (cs[5] ^ 0);
				cs[9] = (char) (cs[5] ^ 6);
				cs[14] = (char) (cs[2] ^ 0x4f);
				cs[31] = (char) (cs[7] ^ 0xe);
				cs[18] = (char) (cs[7] ^ 0x11);
				cs[16] = (char) (cs[31] ^ 0);
				cs[23] = (char) (cs[7] ^ 0x41);
				cs[12] = (char) (cs[22] ^ 0xb);
				cs[26] = (char) (cs[16] ^ 0xc);
				cs[15] = (char) (cs[12] ^ 0xd);
				cs[33] = (char) (cs[22] ^ 0x4b);
				cs[29] = (char) (cs[33] ^ 0x5a);
				cs[4] = (char) (cs[33] ^ 0x5d);
				cs[1] = (char) (cs[2] ^ 7);
				cs[13] = (char) (cs[14] ^ 0x54);
				cs[27] = (char) (cs[1] ^ 0xd);
				cs[25] = (char) (cs[1] ^ 0x10);
				cs[10] = (char) (cs[13] ^ 0x1b);
				cs[8] = (char) (cs[15] ^ 0);
				cs[32] = (char) (cs[23] ^ 0x4e);
				cs[28] = (char) (cs[7] ^ 0x11);
				cs[0] = (char) (cs[33] ^ 0x6d);
				cs[3] = (char) (cs[23] ^ 0x4f);
				cs[30] = (char) (cs[5] ^ 0xc);
				cs[6] = (char) (cs[22] ^ 0x45);
				cs[11] = (char) (cs[3] ^ 0x1a);
				cs[17] = (char) (cs[10] ^ 2);
				cs[21] = (char) (cs[27] ^ 0x11);
				cs[19] = (char) (cs[26] ^ 0xf);
				cs[20] = (char) (cs[0] ^ 0x26);
				cs[24] = (char) (cs[14] ^ 0x45);
				Logger.logError(new String(cs).intern());
				Logger.logError(Logger.getStackTrace(e));
				// Any other exception becomes a generic error.
				getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
			}
		}
	}

	/**
	 * The app could not show account selection; the flow ends with UNEXPECTED_ERROR and the app's
	 * message is logged.
	 */
	@Override
	public void onChooseAccountFailed(String errorMessage) {
		// Swapping null for an empty string keeps the literal text "null" out of the concatenated
		// log line.
		if (errorMessage == null) {
			errorMessage = "";
		}
		char[] cs = new char[49];
		cs[34] = (char) (0x477 ^ 0x418);
		cs[45] = (char) (cs[34] ^ 8);
		cs[2] = (char) (cs[45] ^ 2);
		cs[47] = (char) (cs[2] ^ 0x5f);
		cs[44] = (char) (cs[47] ^ 0x5b);
		cs[7] = (char) (cs[45] ^ 0x13);
		cs[9] = (char) (cs[2] ^ 1);
		cs[41] = (char) (cs[44] ^ 4);
		cs[5] = (char) (cs[44] ^ 4);
		cs[32] = (char) (cs[9] ^ 7);
		cs[40] = (char) (cs[47] ^ 0x77);
		cs[18] = (char) (cs[9] ^ 0xc);
		cs[46] = (char) (cs[45] ^ 2);
		cs[16] = (char) (cs[41] ^ 0x45);
		cs[12] = (char) (cs[7] ^ 6);
		cs[19] = (char) (cs[2] ^ 0xa);
		cs[10] = (char) (cs[41] ^ 0x45);
		cs[14] = (char) (cs[40] ^ 0x22);
		cs[17] = (char) (cs[32] ^ 0);
		cs[11] = (char) (cs[10] ^ 0x45);
		cs[42] = (char) (cs[19] ^ 0x1c);
		cs[39] = (char) (cs[18] ^ 0x48);
		cs[1] = (char) (cs[42] ^ 0x1d);
		cs[23] = (char) (cs[2] ^ 0xb);
		cs[8] = (char) (cs[17] ^ 6);
		cs[29] = (char) (cs[1] ^ 0x1c);
		cs[38] = (char) (cs[19] ^ 0x41);
		cs[4] = (char) (cs[8] ^ 0x15);
		cs[22] = (char) (cs[1] ^ 7);
		cs[25] = (char) (cs[2] ^ 0x45);
		cs[6] = (char) (cs[45] ^ 4);
		cs[33] = (char) (cs[7] ^ 0x17);
		cs[0] = (char) (cs[12] ^ 0x27);
		cs[28] = (char) (cs[47] ^ 0x5f);
		cs[30] = (char) (cs[22] ^ 0x49);
		cs[3] = (char) (cs[8] ^ 0x1d);
		cs[20] = (char) (cs[8] ^ 0xa);
		cs[13] = (char) (cs[5] ^ 0x17);
		cs[21] = (char) (cs[3] ^ 0xb);
		cs[37] = (char) (cs[39] ^ 0x54);
		cs[24] = (char) (cs[18] ^ 0xf);
		cs[48] = (char) (cs[8] ^ 0x45);
		cs[26] = (char) (cs[12] ^ 7);
		cs[43] = (char) (cs[40] ^ 0x3e);
		cs[31] = (char) (cs[42] ^ 0x12);
		cs[27] = (char) (cs[18] ^ 0x1b);
		cs[36] = (char) (cs[24] ^ 9);
		cs[15] = (char) (cs[9] ^ 0x16);
		cs[35] = (char) (cs[11] ^ 0x10);
		Logger.logError(new String(cs).intern() + errorMessage);
		// The app's message is only logged; the reported error is always the generic code.
		getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
	}

	/**
	 * The app's answer to displayTransaction. A returned transaction goes into the assertion, and
	 * null is taken as a user cancel.
	 */
	@Override
	public void onDisplayTransactionComplete(Transaction transaction) {
		// The transaction the app returns is the one signed, passed on as it came back.
		if (transaction != null) {
			startAuthenticationTask(transaction);
		} else {
			char[] cs = new char[27];
			cs[8] = (char) (0xffffe5dc ^ 0xffffe5bf);
			cs[21] = (char) (cs[8] ^ 0);
			cs[2] = (char) (cs[21] ^ 6);
			cs[24] = (char) (cs[21] ^ 0xc);
			cs[17] = (char) (cs[24] ^ 0xe);
			cs[14] = (char) (cs[17] ^ 0x41);
			cs[12] = (char) (cs[21] ^ 6);
			cs[11] = (char) (cs[17] ^ 0xd);
			cs[23] = (char) (cs[21] ^ 0xa);
			cs[4] = (char) (cs[8] ^ 0x43);
			cs[13] = (char) (cs[4] ^ 0x44);
			cs[10] = (char) (cs[23] ^ 5);
			cs[16] = (char) (cs[8] ^ 0x11);
			cs[22] = (char) (cs[23] ^ 0x1d);
			cs[18] = (char) (cs[4] ^ 0x4e);
			cs[1] = (char) (cs[10] ^ 0x1f);
			cs[26] = (char) (cs[11] ^ 0x42);
			cs[0] = (char) (cs[23] ^ 0x3c);
			cs[3] = (char) (cs[17] ^ 0x13);
			cs[7] = (char) (cs[8] ^ 0xd);
			cs[20] = (char) (cs[4] ^ 0x41);
			cs[5] = (char) (cs[7] ^ 0xd);
			cs[25] = (char) (cs[7] ^ 0);
			cs[19] = (char) (cs[26] ^ 0x5d);
			cs[15] = (char) (cs[5] ^ 0x17);
			cs[9] = (char) (cs[3] ^ 0x17);
			cs[6] = (char) (cs[4] ^ 0x41);
			Logger.logError(new String(cs).intern());
			// Reported as USER_CANCELLED, matching the null-account case in
			// onChooseAccountComplete.
			getResultCallback().onError(wrapError(Error.USER_CANCELLED));
		}
	}

	/**
	 * The app failed to display the transaction; the flow ends with UNEXPECTED_ERROR after logging
	 * the app's message.
	 */
	@Override
	public void onDisplayTransactionFailed(String errorMessage) {
		if (errorMessage == null) {
			errorMessage = "";
		}
		char[] cs = new char[50];
		cs[9] = (char) (0xffffdfdc ^ 0xffffdfb8);
		cs[11] = (char) (cs[9] ^ 1);
		cs[39] = (char) (cs[9] ^ 0x4a);
		cs[0] = (char) (cs[39] ^ 0x7b);
		cs[34] = (char) (cs[9] ^ 7);
		cs[15] = (char) (cs[39] ^ 0x5c);
		cs[33] = (char) (cs[0] ^ 0x34);
		cs[21] = (char) (cs[39] ^ 0x42);
		cs[16] = (char) (cs[33] ^ 0x41);
		cs[25] = (char) (cs[0] ^ 0x3b);
		cs[26] = (char) (cs[33] ^ 6);
		cs[47] = (char) (cs[34] ^ 6);
		cs[3] = (char) (cs[21] ^ 0x14);
		cs[22] = (char) (cs[11] ^ 4);
		cs[18] = (char) (cs[39] ^ 0x47);
		cs[4] = (char) (cs[0] ^ 0x25);
		cs[36] = (char) (cs[34] ^ 0xa);
		cs[5] = (char) (cs[15] ^ 0x17);
		cs[30] = (char) (cs[26] ^ 6);
		cs[46] = (char) (cs[26] ^ 0);
		cs[7] = (char) (cs[26] ^ 0x13);
		cs[19] = (char) (cs[21] ^ 0x1f);
		cs[37] = (char) (cs[30] ^ 0xe);
		cs[45] = (char) (cs[5] ^ 4);
		cs[42] = (char) (cs[21] ^ 9);
		cs[8] = (char) (cs[19] ^ 0x16);
		cs[29] = (char) (cs[7] ^ 6);
		cs[35] = (char) (cs[18] ^ 0x1d);
		cs[12] = (char) (cs[29] ^ 0);
		cs[23] = (char) (cs[30] ^ 0x18);
		cs[10] = (char) (cs[4] ^ 0x50);
		cs[2] = (char) (cs[5] ^ 0);
		cs[44] = (char) (cs[3] ^ 0xb);
		cs[40] = (char) (cs[9] ^ 0x44);
		cs[48] = (char) (cs[36] ^ 0x53);
		cs[17] = (char) (cs[16] ^ 0x44);
		cs[13] = (char) (cs[10] ^ 0x52);
		cs[38] = (char) (cs[18] ^ 7);
		cs[49] = (char) (cs[29] ^ 0x52);
		cs[27] = (char) (cs[33] ^ 0x41);
		cs[41] = (char) (cs[40] ^ 0x6d);
		cs[43] = (char) (cs[3] ^ 0xb);
		cs[14] = (char) (cs[18] ^ 6);
		cs[31] = (char) (cs[21] ^ 2);
		cs[1] = (char) (cs[19] ^ 0x1d);
		cs[28] = (char) (cs[1] ^ 0x1a);
		cs[24] = (char) (cs[33] ^ 8);
		cs[6] = (char) (cs[39] ^ 0x4d);
		cs[20] = (char) (cs[42] ^ 0x15);
		cs[32] = (char) (cs[30] ^ 0x12);
		Logger.logError(new String(cs).intern() + errorMessage);
		// As with account choice, the app's message is only logged, never reported.
		getResultCallback().onError(wrapError(Error.UNEXPECTED_ERROR));
	}

	/**
	 * A separate hook so subclasses can change how fatal errors are delivered; here the error goes
	 * straight to the result callback.
	 */
	protected void finishWithError(Error error) {
		getResultCallback().onError(error);
	}
}
