/*
 * Handles the server's reply to a cancel request: a failed or empty reply goes to onError, and a
 * usable one starts FIDO UAF authentication with the server's request. The SDK callback picks the
 * account and the authenticator without user interaction. When authentication completes,
 * sendCancelResponse builds a FioCancelResponse from the server's transaction request id, the
 * SDK's response and txnId. It runs a CreateCancelResponseTask whose handler receives this
 * object's onError, onSuccess, displayer and device token, so that handler can finish the flow.
 * The fields are wired through setters before the task result arrives and are read again when the
 * callbacks fire.
 */
package com.telletro.boc.authapp.task;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;
import app.context.PrefsStore;

public class DefaultCreateCancelRequestPostExecute implements
		IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> {
	private IOperationErrorCallback onError;
	private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess;
	/**
	 * Read only when authentication completes, so it must be set before the SDK reports success.
	 * It becomes the transaction id of the cancel response.
	 */
	private Long txnId;
	/**
	 * Not put into the cancel response itself. It is handed on to the response handler, which
	 * writes it into the later bio authentication response.
	 */
	private String deviceToken;
	/**
	 * Only passed through to the response handler, which uses it when the SDK asks to display a
	 * transaction.
	 */
	private TransactionDisplayer mTransactionDisplayer;
	private static final String CANCEL_ERROR_CODE = "D409#0601";

	/**
	 * The txnId parameter shadows the field, and the one caller passes getTxnId(). A fresh
	 * DefaultCreateCancelResponsePostExecute is built for each call and receives this object's
	 * callbacks, displayer and token, so the next stage reports to the same listeners.
	 */
	private void sendCancelResponse(String fidoRequest, String fidoResponse,
			Long txnId) {
		FioCancelResponse cancelResponse = new FioCancelResponse();
		cancelResponse.setTransactionId(txnId);
		// The device token stays null in this message, while getDeviceToken() is still forwarded
		// to the next handler below.
		cancelResponse.setDeviceToken(null);
		cancelResponse.setAuthenticationRequestId(fidoRequest);
		cancelResponse.setFidoAuthenticationResponse(fidoResponse);

		CreateCancelResponseTask createAuthResponseTask = new CreateCancelResponseTask(
				cancelResponse);

		DefaultCreateCancelResponsePostExecute postExecute = new DefaultCreateCancelResponsePostExecute();
		postExecute.setOnError(getOnError());
		postExecute.setOnSuccess(getOnSuccess());
		postExecute.setmTransactionDisplayer(getmTransactionDisplayer());
		postExecute.setDeviceToken(getDeviceToken());

		// The handler is attached before execute so it is in place when the task delivers its
		// result.
		createAuthResponseTask.setOnPostExecute(postExecute);
		createAuthResponseTask.execute((Void) null);
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public IOperationErrorCallback getOnError() {
		return onError;
	}

	public DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess getOnSuccess() {
		return onSuccess;
	}

	public Long getTxnId() {
		return txnId;
	}

	public TransactionDisplayer getmTransactionDisplayer() {
		return mTransactionDisplayer;
	}

	/**
	 * Errors reach onError only when one is set; otherwise a failed or empty result ends without
	 * any report. A usable result starts SDK authentication, and the anonymous callback drives the
	 * rest.
	 */
	@Override
	public void onPostExecute(
			RelyingPartyResponse<FioTransactionRequestResponse> result) {
		if (!result.isSuccessful()) {
			if (getOnError() != null) {
				getOnError().onError(result.getError());
			}
			return;
		}

		// Declared final because the anonymous callback reads its transaction request id when
		// authentication completes.
		final FioTransactionRequestResponse fidoResp = result.getResponse();

		if (fidoResp == null) {
			if (getOnError() != null) {
				getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}
		// The SDK calls these methods to pick an account and an authenticator with no user prompt.
		// Completion leads to sendCancelResponse and failure leads to onError.
		IUafAuthenticationCallback authenticationCallback = new IUafAuthenticationCallback() {
			@Override
			public void chooseAccount(AccountInfo[] accounts,
					IChooseAccountCallback callback) {
				// The account is picked without user interaction. Only the account whose user name
				// equals the stored fio id, ignoring case, is accepted.
				boolean found = false;
				String storedFioId = PrefsStore.getStoredFioId();
				// With no stored fio id, account choice fails at once. This also keeps the
				// null-sensitive equalsIgnoreCase call below from running on a missing name.
				if (PrefsStore.isBlank(storedFioId)) {
					// The failure reason is assembled one character at a time into a 53-char array
					// and handed to the SDK.
					char[] chars = new char[53];
					chars[27] = (char) (0x795 ^ 0x7f4);
					chars[9] = (char) (chars[27] ^ 4);
					chars[6] = (char) (chars[27] ^ 5);
					chars[35] = (char) (chars[6] ^ 8);
					chars[19] = (char) (chars[9] ^ 0xb);
					chars[14] = (char) (chars[35] ^ 0x1e);
					chars[42] = (char) (chars[19] ^ 0xb);
					chars[34] = (char) (chars[14] ^ 0x22);
					chars[3] = (char) (chars[34] ^ 0x31);
					chars[46] = (char) (chars[27] ^ 6);
					chars[21] = (char) (chars[3] ^ 0x28);
					chars[33] = (char) (chars[42] ^ 0x45);
					chars[40] = (char) (chars[33] ^ 0);
					chars[7] = (char) (chars[21] ^ 0x69);
					chars[12] = (char) (chars[3] ^ 0x12);
					chars[16] = (char) (chars[40] ^ 0x54);
					chars[44] = (char) (chars[46] ^ 0x15);
					chars[11] = (char) (chars[46] ^ 0xe);
					chars[31] = (char) (chars[35] ^ 2);
					chars[49] = (char) (chars[33] ^ 0x54);
					chars[24] = (char) (chars[7] ^ 0x4f);
					chars[5] = (char) (chars[27] ^ 8);
					chars[48] = (char) (chars[27] ^ 0x12);
					chars[52] = (char) (chars[9] ^ 0x4b);
					chars[32] = (char) (chars[21] ^ 0x67);
					chars[1] = (char) (chars[34] ^ 0x3e);
					chars[17] = (char) (chars[35] ^ 5);
					chars[2] = (char) (chars[27] ^ 0x17);
					chars[41] = (char) (chars[49] ^ 6);
					chars[51] = (char) (chars[33] ^ 0x52);
					chars[26] = (char) (chars[48] ^ 0x1e);
					chars[30] = (char) (chars[44] ^ 0x1d);
					chars[20] = (char) (chars[1] ^ 0x4e);
					chars[36] = (char) (chars[33] ^ 0x45);
					chars[25] = (char) (chars[49] ^ 6);
					chars[28] = (char) (chars[12] ^ 7);
					chars[4] = (char) (chars[32] ^ 0x42);
					chars[18] = (char) (chars[35] ^ 3);
					chars[22] = (char) (chars[19] ^ 0);
					chars[10] = (char) (chars[40] ^ 0x47);
					chars[47] = (char) (chars[5] ^ 0);
					chars[29] = (char) (chars[11] ^ 0);
					chars[45] = (char) (chars[7] ^ 0x45);
					chars[13] = (char) (chars[45] ^ 0x11);
					chars[0] = (char) (chars[20] ^ 0x69);
					chars[8] = (char) (chars[0] ^ 0x1b);
					chars[37] = (char) (chars[13] ^ 0x15);
					chars[15] = (char) (chars[27] ^ 0);
					chars[39] = (char) (chars[15] ^ 4);
					chars[50] = (char) (chars[5] ^ 0xc);
					chars[23] = (char) (chars[45] ^ 3);
					chars[38] = (char) (chars[16] ^ 7);
					chars[43] = (char) (chars[34] ^ 0x7d);
					callback.onChooseAccountFailed(new String(chars).intern());
					return;
				}

				// A null array or null entries just leave found false. The first match wins, so
				// with duplicate user names only the first is reported. For example, stored "ABC"
				// against names [null, "abc", "Abc"] completes with the entry at index 1.
				if (accounts != null) {
					for (AccountInfo account : accounts) {
						if (account != null) {
							if (storedFioId.equalsIgnoreCase(account.getUserName())) {
								found = true;
								callback.onChooseAccountComplete(account);
								break;
							}
						}
					}
				}
				// Reached when no account matched, including an empty or null array. The SDK then
				// gets a 21-char failure message.
				if (!found) {
					char[] chars = new char[21];
					chars[2] = (char) (0x6c1c ^ 0x6c3c);
					chars[18] = (char) (chars[2] ^ 0x42);
					chars[6] = (char) (chars[2] ^ 0x4f);
					chars[7] = (char) (chars[18] ^ 0x17);
					chars[4] = (char) (chars[6] ^ 0xc);
					chars[9] = (char) (chars[18] ^ 0x16);
					chars[8] = (char) (chars[2] ^ 0x4e);
					chars[11] = (char) (chars[8] ^ 0x4e);
					chars[15] = (char) (chars[7] ^ 0x1c);
					chars[16] = (char) (chars[15] ^ 5);
					chars[10] = (char) (chars[4] ^ 0x10);
					chars[20] = (char) (chars[15] ^ 0xc);
					chars[0] = (char) (chars[15] ^ 0x27);
					chars[12] = (char) (chars[8] ^ 0x2f);
					chars[17] = (char) (chars[12] ^ 0x20);
					chars[13] = (char) (chars[11] ^ 0x56);
					chars[19] = (char) (chars[18] ^ 0xe);
					chars[3] = (char) (chars[19] ^ 0x2d);
					chars[1] = (char) (chars[4] ^ 0xc);
					chars[5] = (char) (chars[10] ^ 0x10);
					chars[14] = (char) (chars[0] ^ 0x2f);
					callback.onChooseAccountFailed(new String(chars).intern());
				}
			}

			@Override
			public void chooseAuthenticator(Authenticator[][] applicableAuthenticators,
					IChooseAuthenticatorCallback callback) {
				// Only groups holding exactly one authenticator are candidates; a group of two or
				// more is skipped even if it contains the expected AAID. The first single entry
				// whose AAID equals a fixed nine-char value, ignoring case, is chosen.
				boolean found = false;
				if (applicableAuthenticators != null) {
					for (Authenticator[] authenticators : applicableAuthenticators) {

						if (authenticators.length == 1) {
							String aaid = authenticators[0].getAaid();
							// The expected AAID is rebuilt on every loop pass. A null AAID just
							// fails the comparison, since equalsIgnoreCase returns false for null.
							char[] aaidChars = new char[9];
							aaidChars[4] = (char) (0x40fe ^ 0x40dd);
							aaidChars[6] = (char) (aaidChars[4] ^ 0x15);
							aaidChars[7] = (char) (aaidChars[4] ^ 0x13);
							aaidChars[5] = (char) (aaidChars[6] ^ 6);
							aaidChars[8] = (char) (aaidChars[5] ^ 1);
							aaidChars[1] = (char) (aaidChars[4] ^ 0x17);
							aaidChars[2] = (char) (aaidChars[1] ^ 4);
							aaidChars[0] = (char) (aaidChars[8] ^ 0x75);
							aaidChars[3] = (char) (aaidChars[7] ^ 9);
							if (new String(aaidChars).intern().equalsIgnoreCase(aaid)) {
								found = true;
								callback.onChooseAuthenticatorComplete(authenticators);
								break;
							}
						}
					}
				}
				// A null outer array, or no matching single-entry group, ends the choice with a
				// 27-char failure message.
				if (!found) {
					char[] chars = new char[27];
					chars[26] = (char) (0xffffb972 ^ 0xffffb917);
					chars[20] = (char) (chars[26] ^ 4);
					chars[23] = (char) (chars[26] ^ 4);
					chars[12] = (char) (chars[20] ^ 0);
					chars[2] = (char) (chars[23] ^ 0x41);
					chars[4] = (char) (chars[20] ^ 0x14);
					chars[8] = (char) (chars[2] ^ 0x4e);
					chars[13] = (char) (chars[26] ^ 0x11);
					chars[14] = (char) (chars[12] ^ 0xe);
					chars[3] = (char) (chars[2] ^ 0x61);
					chars[1] = (char) (chars[20] ^ 0xe);
					chars[22] = (char) (chars[2] ^ 0x4c);
					chars[11] = (char) (chars[8] ^ 0xd);
					chars[24] = (char) (chars[3] ^ 0x23);
					chars[19] = (char) (chars[20] ^ 0x17);
					chars[0] = (char) (chars[24] ^ 0x2c);
					chars[7] = (char) (chars[13] ^ 0x11);
					chars[17] = (char) (chars[20] ^ 0x41);
					chars[25] = (char) (chars[13] ^ 0x18);
					chars[5] = (char) (chars[4] ^ 1);
					chars[10] = (char) (chars[4] ^ 0x1c);
					chars[21] = (char) (chars[8] ^ 7);
					chars[6] = (char) (chars[11] ^ 0xb);
					chars[18] = (char) (chars[14] ^ 0x2e);
					chars[15] = (char) (chars[10] ^ 0x1b);
					chars[16] = (char) (chars[11] ^ 0x10);
					chars[9] = (char) (chars[7] ^ 0x11);
					callback.onChooseAuthenticatorFailed(new String(chars).intern());
				}
			}

			@Override
			public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
			}

			@Override
			public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {

			}

			// getTxnId() is read at this point, so a txnId set after onPostExecute but before
			// completion is still the one sent.
			@Override
			public void onUafAuthenticationComplete(String fidoResponse) {
				//after authentication send the response
				sendCancelResponse(fidoResp.getTransactionRequestId(), fidoResponse, getTxnId());
			}

			// The SDK error is copied into the app's Error type by code and message. Without
			// onError the failure is dropped.
			@Override
			public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
				if (getOnError() != null) {
					getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
				}
			}

		};
		// The outcome of this call arrives only through the callback methods above.
		FidoManager.getSdk().authenticate(fidoResp.getFidoAuthenticationRequest(), authenticationCallback);

	}

	/**
	 * The setters store references without copying, so each value is seen as it stands at the
	 * moment it is read.
	 */
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setOnError(IOperationErrorCallback onError) {
		this.onError = onError;
	}

	public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess) {
		this.onSuccess = onSuccess;
	}

	public void setTxnId(Long txnId) {
		this.txnId = txnId;
	}

	public void setmTransactionDisplayer(TransactionDisplayer mTransactionDisplayer) {
		this.mTransactionDisplayer = mTransactionDisplayer;
	}

}
