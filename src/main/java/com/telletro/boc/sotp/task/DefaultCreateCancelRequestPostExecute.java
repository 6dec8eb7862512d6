/*
 * Handles the server's reply to a cancel request by running FIDO authentication and then
 * submitting the signed result. A successful reply's FIDO authentication request goes to the SDK's
 * authenticate call with a callback. That callback picks the account whose user name matches the
 * stored fio id and the first single-authenticator set whose AAID is in a fixed two-entry allow
 * list. When the SDK completes, submitCancelResponse builds a FioCancelResponse and starts
 * CreateCancelResponseTask, whose handler gets this object's onError, onSuccess, displayer and
 * device token. Every failure along the way goes to onError when one is set.
 */
package com.telletro.boc.sotp.task;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;

import app.context.FidoManager;
import app.context.PrefsStore;

/**
 * Handles the cancel request result: runs FIDO authentication and submits the
 * cancel response.
 */
public class DefaultCreateCancelRequestPostExecute implements
		IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> {

	/**
	 * Filled once by the static initializer with two nine-character AAIDs. chooseAuthenticator
	 * compares against them case-insensitively.
	 */
	private static final String[] allowedAaids;
	/**
	 * Typed with the authentication success interface and passed unchanged to the cancel response
	 * handler, which reports the final outcome.
	 */
	private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess;
	private IOperationErrorCallback onError;
	/**
	 * Read only when the SDK reports completion, not when onPostExecute starts, so the value
	 * present at that later moment is the one submitted.
	 */
	private Long txnId;
	/**
	 * Passed only to the response handler; the FioCancelResponse built in submitCancelResponse
	 * always carries a null device token.
	 */
	private String deviceToken;
	/**
	 * Only forwarded to the response handler; the displayTransaction callback here does nothing
	 * with it.
	 */
	private TransactionDisplayer transactionDisplayer;

	static {
		// Each character is the XOR of a constant or of a character already set in the same array,
		// so the assignment order decides the resulting AAID strings.
		String[] aaids = new String[2];
		char[] aaidChars = new char[9];
		aaidChars[7] = (char) (0xffffa7c2 ^ 0xffffa7f2);
		aaidChars[4] = (char) (aaidChars[7] ^ 0x13);
		aaidChars[3] = (char) (aaidChars[7] ^ 9);
		aaidChars[5] = (char) (aaidChars[7] ^ 0);
		aaidChars[8] = (char) (aaidChars[3] ^ 8);
		aaidChars[2] = (char) (aaidChars[4] ^ 0x13);
		aaidChars[1] = (char) (aaidChars[7] ^ 4);
		aaidChars[6] = (char) (aaidChars[2] ^ 6);
		aaidChars[0] = (char) (aaidChars[4] ^ 0x67);
		aaids[0] = new String(aaidChars).intern();
		char[] secondAaidChars = new char[9];
		secondAaidChars[7] = (char) (0x332b ^ 0x331b);
		secondAaidChars[3] = (char) (secondAaidChars[7] ^ 9);
		secondAaidChars[2] = (char) (secondAaidChars[3] ^ 9);
		secondAaidChars[4] = (char) (secondAaidChars[3] ^ 0x1a);
		secondAaidChars[0] = (char) (secondAaidChars[7] ^ 0x74);
		secondAaidChars[8] = (char) (secondAaidChars[2] ^ 2);
		secondAaidChars[6] = (char) (secondAaidChars[2] ^ 6);
		secondAaidChars[1] = (char) (secondAaidChars[2] ^ 4);
		secondAaidChars[5] = (char) (secondAaidChars[2] ^ 0);
		aaids[1] = new String(secondAaidChars).intern();
		allowedAaids = aaids;
	}

	/**
	 * The txnId parameter shadows the field. The caller passes the field's value read at
	 * completion time, and the request id comes from the server's transaction request response.
	 */
	private void submitCancelResponse(String transactionRequestId, String fidoAuthenticationResponse, Long txnId) {
        FioCancelResponse response = new FioCancelResponse();
		response.setTransactionId(txnId);
		response.setDeviceToken(null);
		response.setAuthenticationRequestId(transactionRequestId);
		response.setFidoAuthenticationResponse(fidoAuthenticationResponse);
 		CreateCancelResponseTask stask = new CreateCancelResponseTask(response);
		DefaultCreateCancelResponsePostExecute pepTask = new DefaultCreateCancelResponsePostExecute();
 		pepTask.setOnError(getOnError());
		pepTask.setOnSuccess(getOnSuccess());
		pepTask.setmTransactionDisplayer(getmTransactionDisplayer());
 		pepTask.setDeviceToken(getDeviceToken());
		stask.setOnPostExecute(pepTask);
		// The task runs with a one-element array holding null as its parameters; the outcome
		// arrives through pepTask, not through a return value.
		stask.execute(new Void[] { null });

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
		return transactionDisplayer;
	}


	@Override
	public void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> result) {
		// Unlike the authentication handler, a failed reply is not reported to the FIDO SDK here;
		// the error goes straight to onError.
		if (result.isSuccessful() == false) {
			if (getOnError() != null) {
				getOnError().onError(result.getError());
			}
			return;
		}

		final FioTransactionRequestResponse regResponse = result.getResponse();

		if (regResponse == null) {
			if (getOnError() != null) {
				getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

		// The anonymous callback captures the final regResponse for its request id and reads the
		// enclosing object's fields, so the setters must have run before the SDK calls back.
		FidoManager.getSdk().authenticate(regResponse.getFidoAuthenticationRequest(), new IUafAuthenticationCallback() {

			@Override
			public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {
				// Not used
			}

			@Override
			public void chooseAccount(AccountInfo[] accountInfos, final IChooseAccountCallback chooseAccountCallback) {

				// Picks the SDK account whose user name matches the stored fio id, ignoring case. A
				// blank stored fio id fails at once without looking at accountInfos.
				String fioId = PrefsStore.getStoredFioId();
				if (PrefsStore.isBlank(fioId)) {
					// Builds a fixed 53-character failure message for the blank fio id case; each
					// character depends on one set earlier, so the order must stay as written.
					char[] messageChars = new char[53];
					messageChars[20] = (char) (0xffffa9d1 ^ 0xffffa9f1);
					messageChars[37] = (char) (messageChars[20] ^ 0x41);
					messageChars[34] = (char) (messageChars[37] ^ 0x31);
					messageChars[22] = (char) (messageChars[20] ^ 0x4e);
					messageChars[1] = (char) (messageChars[20] ^ 0x4e);
					messageChars[29] = (char) (messageChars[34] ^ 0x39);
					messageChars[23] = (char) (messageChars[1] ^ 8);
					messageChars[45] = (char) (messageChars[22] ^ 0xb);
					messageChars[17] = (char) (messageChars[37] ^ 8);
					messageChars[31] = (char) (messageChars[23] ^ 8);
					messageChars[47] = (char) (messageChars[45] ^ 0xc);
					messageChars[25] = (char) (messageChars[45] ^ 0x17);
					messageChars[3] = (char) (messageChars[31] ^ 0xf);
					messageChars[42] = (char) (messageChars[17] ^ 0xc);
					messageChars[26] = (char) (messageChars[23] ^ 0xb);
					messageChars[21] = (char) (messageChars[26] ^ 0x24);
					messageChars[51] = (char) (messageChars[21] ^ 0x3b);
					messageChars[44] = (char) (messageChars[47] ^ 0x1b);
					messageChars[18] = (char) (messageChars[17] ^ 6);
					messageChars[8] = (char) (messageChars[18] ^ 0x3d);
					messageChars[48] = (char) (messageChars[26] ^ 0x1e);
					messageChars[40] = (char) (messageChars[29] ^ 0x49);
					messageChars[39] = (char) (messageChars[31] ^ 0xb);
					messageChars[4] = (char) (messageChars[44] ^ 0x1e);
					messageChars[46] = (char) (messageChars[39] ^ 2);
					messageChars[2] = (char) (messageChars[18] ^ 0x19);
					messageChars[7] = (char) (messageChars[29] ^ 0x49);
					messageChars[41] = (char) (messageChars[21] ^ 0x3b);
					messageChars[27] = (char) (messageChars[3] ^ 0);
					messageChars[35] = (char) (messageChars[23] ^ 0xa);
					messageChars[52] = (char) (messageChars[20] ^ 0xe);
					messageChars[0] = (char) (messageChars[23] ^ 0x2f);
					messageChars[14] = (char) (messageChars[1] ^ 0x1c);
					messageChars[43] = (char) (messageChars[52] ^ 3);
					messageChars[12] = (char) (messageChars[31] ^ 0x1d);
					messageChars[19] = (char) (messageChars[51] ^ 0x1c);
					messageChars[28] = (char) (messageChars[35] ^ 0x18);
					messageChars[33] = (char) (messageChars[46] ^ 0x47);
					messageChars[10] = (char) (messageChars[14] ^ 0x15);
					messageChars[30] = (char) (messageChars[42] ^ 0xa);
					messageChars[16] = (char) (messageChars[20] ^ 0x54);
					messageChars[24] = (char) (messageChars[51] ^ 0x1d);
					messageChars[50] = (char) (messageChars[0] ^ 0x2c);
					messageChars[32] = (char) (messageChars[17] ^ 0x47);
					messageChars[6] = (char) (messageChars[47] ^ 0xd);
					messageChars[11] = (char) (messageChars[21] ^ 0x20);
					messageChars[13] = (char) (messageChars[42] ^ 0x11);
					messageChars[38] = (char) (messageChars[0] ^ 0x3a);
					messageChars[5] = (char) (messageChars[26] ^ 4);
					messageChars[9] = (char) (messageChars[2] ^ 0x13);
					messageChars[15] = (char) (messageChars[20] ^ 0x41);
					messageChars[36] = (char) (messageChars[15] ^ 4);
					messageChars[49] = (char) (messageChars[1] ^ 0x1a);
					chooseAccountCallback.onChooseAccountFailed(new String(messageChars).intern());
					return;
				}

				// Null entries are skipped, and a null user name never matches. The first match in
				// array order wins. Example: stored fio id "abc" and accounts [null, "xyz", "ABC",
				// "abc"] select the third entry.
				if (accountInfos != null) {
					for (AccountInfo accountInfo : accountInfos) {
						if (accountInfo != null && fioId.equalsIgnoreCase(accountInfo.getUserName())) {
							chooseAccountCallback.onChooseAccountComplete(accountInfo);
							return;
						}
					}
				}
				// Reached when accountInfos is null or no entry matches. Fails with a different
				// message from the blank fio id case.
				char[] messageChars = new char[21];
				// Builds a fixed 21-character failure message; as above, each character depends on
				// an earlier one.
				messageChars[16] = (char) (0xffffc160 ^ 0xffffc10c);
				messageChars[13] = (char) (messageChars[16] ^ 0x1a);
				messageChars[19] = (char) (messageChars[13] ^ 0x1a);
				messageChars[14] = (char) (messageChars[19] ^ 0xd);
				messageChars[10] = (char) (messageChars[14] ^ 0x12);
				messageChars[5] = (char) (messageChars[14] ^ 2);
				messageChars[8] = (char) (messageChars[10] ^ 0x1d);
				messageChars[6] = (char) (messageChars[8] ^ 1);
				messageChars[4] = (char) (messageChars[5] ^ 0);
				messageChars[11] = (char) (messageChars[10] ^ 0x53);
				messageChars[1] = (char) (messageChars[11] ^ 0x4f);
				messageChars[2] = (char) (messageChars[8] ^ 0x4e);
				messageChars[9] = (char) (messageChars[2] ^ 0x54);
				messageChars[20] = (char) (messageChars[9] ^ 0x11);
				messageChars[18] = (char) (messageChars[1] ^ 0xd);
				messageChars[17] = (char) (messageChars[2] ^ 0x41);
				messageChars[3] = (char) (messageChars[13] ^ 0x37);
				messageChars[12] = (char) (messageChars[20] ^ 0x24);
				messageChars[15] = (char) (messageChars[12] ^ 0x28);
				messageChars[0] = (char) (messageChars[20] ^ 0x2b);
				messageChars[7] = (char) (messageChars[2] ^ 0x55);
				chooseAccountCallback.onChooseAccountFailed(new String(messageChars).intern());
			}

			@Override
			public void chooseAuthenticator(Authenticator[][] authenticatorRequired, final IChooseAuthenticatorCallback chooseAuthenticatorCallback) {

				// Only sets holding exactly one authenticator are considered; larger sets are
				// skipped. Example: [[A, B], [C], [D]] with C and D both allowed selects [C], the
				// first qualifying set. A null AAID never matches, and a null or empty outer array
				// falls through to failure.
				if (authenticatorRequired != null) {

					for (Authenticator[] authenticatorSet: authenticatorRequired) {
						if (authenticatorSet.length == 1) {
							String allowedAaid = authenticatorSet[0].getAaid();
							for (String aaid : allowedAaids) {
								if (aaid.equalsIgnoreCase(allowedAaid)) {
									chooseAuthenticatorCallback.onChooseAuthenticatorComplete(authenticatorSet);
									return;
								}
							}
						}
					}
				}
				// Builds a fixed 27-character failure message sent when no set qualifies; the
				// character order matters as in the other messages.
				char[] messageChars = new char[27];
				messageChars[11] = (char) (0x61f9 ^ 0x619a);
				messageChars[9] = (char) (messageChars[11] ^ 0x17);
				messageChars[1] = (char) (messageChars[9] ^ 0x1b);
				messageChars[20] = (char) (messageChars[11] ^ 2);
				messageChars[21] = (char) (messageChars[9] ^ 0x1d);
				messageChars[0] = (char) (messageChars[20] ^ 0x2f);
				messageChars[16] = (char) (messageChars[1] ^ 0x1c);
				messageChars[8] = (char) (messageChars[1] ^ 1);
				messageChars[5] = (char) (messageChars[1] ^ 0x1b);
				messageChars[22] = (char) (messageChars[1] ^ 3);
				messageChars[4] = (char) (messageChars[21] ^ 0x1c);
				messageChars[6] = (char) (messageChars[20] ^ 9);
				messageChars[17] = (char) (messageChars[16] ^ 0x53);
				messageChars[15] = (char) (messageChars[17] ^ 0x52);
				messageChars[13] = (char) (messageChars[15] ^ 6);
				messageChars[12] = (char) (messageChars[16] ^ 0x12);
				messageChars[26] = (char) (messageChars[5] ^ 0x11);
				messageChars[23] = (char) (messageChars[22] ^ 0xd);
				messageChars[18] = (char) (messageChars[9] ^ 0x35);
				messageChars[19] = (char) (messageChars[22] ^ 0x1a);
				messageChars[14] = (char) (messageChars[11] ^ 0xc);
				messageChars[25] = (char) (messageChars[17] ^ 0x4c);
				messageChars[2] = (char) (messageChars[4] ^ 0x55);
				messageChars[10] = (char) (messageChars[6] ^ 1);
				messageChars[24] = (char) (messageChars[15] ^ 0x10);
				messageChars[3] = (char) (messageChars[4] ^ 0x34);
				messageChars[7] = (char) (messageChars[24] ^ 7);
				chooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(messageChars).intern());
			}

			@Override
			public void displayTransaction(Transaction transaction, final IDisplayTransactionCallback displayTransactionCallback) {
				// Not used
			}

			@Override
			public void onUafAuthenticationComplete(String response) {
 				// response is the SDK's signed authentication response and becomes
 				// fidoAuthenticationResponse in the submitted cancel request.
 				submitCancelResponse(regResponse.getTransactionRequestId(), response, txnId);

			}

			@Override
			public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
				if (getOnError() != null) {
					// The SDK error is converted to the app's Error, keeping its code and message,
					// so callers see one error type for every failure path.
					getOnError().onError(new Error(error.getCode(), error.getMessage()));
				}
			}
		});
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setOnError(IOperationErrorCallback onError) {
		this.onError = onError;
	}

	public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess) {
		this.onSuccess = onSuccess;
	}
	/**
	 * May be set any time before the SDK completes authentication, since the field is read only
	 * then.
	 */
	public void setTxnId(Long txnId) {
		this.txnId = txnId;
	}

	public void setmTransactionDisplayer(TransactionDisplayer transactionDisplayer) {
		this.transactionDisplayer = transactionDisplayer;
	}
}
