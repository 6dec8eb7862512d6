/*
 * Handles the result of a transaction-request task. A failed result or a missing body is reported
 * through the error callback. An empty FIDO request string is reported as success with null.
 * Otherwise it starts a FIDO UAF authentication through the SDK and answers the SDK's account and
 * authenticator prompts itself, without asking the user. The signed response is then posted by a
 * CreateTransactionResponseTask, whose DefaultCreateTransactionResponsePostExecute receives this
 * object's callbacks, displayer and device token. The setters must therefore run before
 * onPostExecute, because each value is read only when the flow reaches that point.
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
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.FidoManager;
import app.context.PrefsStore;

/**
 * Describes the default actions required when a transaction request completes.
 * <ul>
 * <li>Invoke the FIDO library to perform the authentication.</li>
 * <li>Post the user's response to the Relying Party server to complete the transaction.</li>
 * </ul>
 */
public class DefaultCreateTransactionRequestPostExecute implements
		IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> {

	/**
	 * Every use checks this for null, so if it is unset, errors are dropped without notice.
	 */
	private IOperationErrorCallback errorCallback;
	/**
	 * Handed on to the response handler. The empty-request path calls it without a null check, so
	 * it must be set whenever the server may send an empty request.
	 */
	private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess successCallback;
	/**
	 * Not used in this class; it is only passed to the response handler, which uses it to display
	 * the transaction.
	 */
	private TransactionDisplayer transactionDisplayer;
	/**
	 * Sent in the transaction response and also passed to the response handler.
	 */
	private String deviceToken;

	/**
	 * Pairs the server's transaction request id with the SDK's UAF response and chains the next
	 * server call, so both steps share one set of callbacks.
	 */
	private void submitTransactionResponse(final String id, final String response){

		FioTransactionResponse authenticationResponse = new FioTransactionResponse();
		authenticationResponse.setDeviceToken(this.getDeviceToken());
		authenticationResponse.setAuthenticationRequestId(id);
		authenticationResponse.setFidoAuthenticationResponse(response);

		CreateTransactionResponseTask task = new CreateTransactionResponseTask(authenticationResponse);
		// Gives the next handler the same callbacks, so the final success or error of the whole
		// chain reaches the original caller rather than this object.
		DefaultCreateTransactionResponsePostExecute postExecute = new DefaultCreateTransactionResponsePostExecute();
		postExecute.setOnError(this.getOnError());
		postExecute.setOnSuccess(this.getOnSuccess());
		postExecute.setmTransactionDisplayer(this.getmTransactionDisplayer());
                postExecute.setDeviceToken(this.getDeviceToken());
		task.setOnPostExecute(postExecute);
		// Starts the task. Its outcome goes to postExecute, not back to this method.
		task.execute((Void)null);

	}

        public String getDeviceToken() {
            return deviceToken;
        }
        
	public IOperationErrorCallback getOnError() {
		return errorCallback;
	}

	public DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess getOnSuccess() {
		return successCallback;
	}

	public TransactionDisplayer getmTransactionDisplayer() {
		return transactionDisplayer;
	}

	// AAIDs of the authenticators that may be chosen automatically
	private static final String[] knownAaids;

	static {
		// Builds, when the class loads, the two 9-character AAIDs that chooseAuthenticator
		// accepts. Each character is derived from ones set earlier, so the order of these
		// assignments must be kept.
		String[] aaids = new String[2];
		char[] cs = new char[9];
		cs[1] = (char) (0x1313 ^ 0x1327);
		cs[3] = (char) (cs[1] ^ 0xd);
		cs[8] = (char) (cs[1] ^ 5);
		cs[0] = (char) (cs[8] ^ 0x75);
		cs[6] = (char) (cs[3] ^ 0xf);
		cs[2] = (char) (cs[0] ^ 0x74);
		cs[5] = (char) (cs[3] ^ 9);
		cs[4] = (char) (cs[1] ^ 0x17);
		cs[7] = (char) (cs[6] ^ 6);
		// Interned, so equal literals elsewhere share the same instance.
		aaids[0] = new String(cs).intern();
		char[] cs1 = new char[9];
		cs1[4] = (char) (0x522a ^ 0x5209);
		cs1[2] = (char) (cs1[4] ^ 0x13);
		cs1[3] = (char) (cs1[4] ^ 0x1a);
		cs1[6] = (char) (cs1[2] ^ 6);
		cs1[5] = (char) (cs1[4] ^ 0x13);
		cs1[0] = (char) (cs1[6] ^ 0x72);
		cs1[8] = (char) (cs1[3] ^ 0xb);
		cs1[7] = (char) (cs1[8] ^ 2);
		cs1[1] = (char) (cs1[6] ^ 2);
		aaids[1] = new String(cs1).intern();
		knownAaids = aaids;
	}

	/**
	 * The checks run in order: transport or server failure, then missing body, then empty request.
	 * Only a request that passes all three reaches the SDK.
	 */
	@Override
	public void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> result) {

		// Forwards the error carried by the result itself.
		if (!result.isSuccessful()) {
			if (this.getOnError() != null) {
				this.getOnError().onError(result.getError());
			}
			return;
		}

		final FioTransactionRequestResponse fioResponse = result.getResponse();

		// The call succeeded but returned no body; this is reported as SERVER_RESPONSE_NOT_FOUND.
		if (fioResponse == null) {
			if (this.getOnError() != null) {
				this.getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

		// An empty string means there is nothing to authenticate, so the flow succeeds with null.
		// A null request is not caught here and goes on to the SDK unchanged.
		if (fioResponse.getFidoAuthenticationRequest()!=null && fioResponse.getFidoAuthenticationRequest().isEmpty()){
			this.getOnSuccess().onSuccess(null);
			return;
		}

		FidoManager.getSdk().authenticate(fioResponse.getFidoAuthenticationRequest(), new IUafAuthenticationCallback() {

			@Override
			public void onUafAuthenticationComplete(String fidoAuthenticationResponse) {
				// Uses the transaction request id from the server's earlier response, so the
				// server can match this answer to its request.
				submitTransactionResponse(
						fioResponse.getTransactionRequestId(),
						fidoAuthenticationResponse);
			}

			@Override
			public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
				// Copies the SDK error's code and message into the app's own Error type.
				if (getOnError() != null) {
					getOnError().onError(
							new com.telletro.boc.authapp.model.Error(error
									.getCode(), error.getMessage()));
				}
			}

			@Override
			public void chooseAccount(AccountInfo[] accounts,
					IChooseAccountCallback callback) {
				// Picks the account whose user name matches the stored fio id, ignoring case, and
				// the first match wins. A blank stored fio id fails at once without looking at the
				// accounts. A null array or null entries lead to the failure below.
				String userName = PrefsStore.getStoredFioId();
				if (PrefsStore.isBlank(userName)) {
					// Builds a fixed 53-character failure message in place. The indices are filled
					// out of order and each one depends on earlier values, so the sequence must
					// not be reordered.
					char[] cs = new char[53];
					cs[42] = (char) (0x701a ^ 0x707f);
					cs[19] = (char) (cs[42] ^ 0xb);
					cs[0] = (char) (cs[19] ^ 0x27);
					cs[32] = (char) (cs[19] ^ 0x40);
					cs[38] = (char) (cs[0] ^ 0x3a);
					cs[52] = (char) (cs[42] ^ 0x4b);
					cs[2] = (char) (cs[19] ^ 0x18);
					cs[29] = (char) (cs[0] ^ 0x20);
					cs[36] = (char) (cs[0] ^ 0x2c);
					cs[45] = (char) (cs[38] ^ 0x16);
					cs[16] = (char) (cs[45] ^ 0x11);
					cs[4] = (char) (cs[29] ^ 5);
					cs[25] = (char) (cs[19] ^ 0x1c);
					cs[20] = (char) (cs[16] ^ 0x54);
					cs[13] = (char) (cs[32] ^ 0x5a);
					cs[10] = (char) (cs[36] ^ 2);
					cs[31] = (char) (cs[4] ^ 2);
					cs[26] = (char) (cs[4] ^ 1);
					cs[18] = (char) (cs[29] ^ 6);
					cs[17] = (char) (cs[26] ^ 4);
					cs[21] = (char) (cs[18] ^ 0x26);
					cs[48] = (char) (cs[20] ^ 0x53);
					cs[14] = (char) (cs[18] ^ 0x1d);
					cs[11] = (char) (cs[31] ^ 7);
					cs[1] = (char) (cs[11] ^ 7);
					cs[46] = (char) (cs[19] ^ 9);
					cs[12] = (char) (cs[32] ^ 0x5d);
					cs[33] = (char) (cs[11] ^ 0x49);
					cs[34] = (char) (cs[12] ^ 0x23);
					cs[9] = (char) (cs[16] ^ 0x11);
					cs[35] = (char) (cs[45] ^ 9);
					cs[41] = (char) (cs[4] ^ 0x1e);
					cs[23] = (char) (cs[36] ^ 3);
					cs[7] = (char) (cs[38] ^ 0x53);
					cs[47] = (char) (cs[26] ^ 4);
					cs[30] = (char) (cs[19] ^ 1);
					cs[15] = (char) (cs[13] ^ 0x15);
					cs[8] = (char) (cs[32] ^ 0x7c);
					cs[51] = (char) (cs[47] ^ 0x1b);
					cs[5] = (char) (cs[34] ^ 0x39);
					cs[27] = (char) (cs[36] ^ 4);
					cs[24] = (char) (cs[2] ^ 0x19);
					cs[3] = (char) (cs[46] ^ 6);
					cs[22] = (char) (cs[52] ^ 0x40);
					cs[43] = (char) (cs[2] ^ 0x5b);
					cs[44] = (char) (cs[41] ^ 0);
					cs[39] = (char) (cs[21] ^ 0x2c);
					cs[37] = (char) (cs[47] ^ 8);
					cs[50] = (char) (cs[37] ^ 4);
					cs[49] = (char) (cs[32] ^ 0x5a);
					cs[28] = (char) (cs[51] ^ 6);
					cs[6] = (char) (cs[15] ^ 5);
					cs[40] = (char) (cs[34] ^ 0x70);
					callback.onChooseAccountFailed(new String(cs).intern());
					return;
				}
				// A null array skips the search and falls through to the no-match failure below.
				if (accounts != null) {
					for (AccountInfo acct : accounts) {
						if (acct != null
								&& userName.equalsIgnoreCase(acct
										.getUserName())) {
							callback.onChooseAccountComplete(acct);
							return;
						}
					}
				}
				// Builds the fixed 21-character failure message used when no account matched.
				char[] cs = new char[21];
				cs[2] = (char) (0x5cc2 ^ 0x5ce2);
				cs[1] = (char) (cs[2] ^ 0x4f);
				cs[20] = (char) (cs[1] ^ 0xa);
				cs[11] = (char) (cs[20] ^ 0x45);
				cs[12] = (char) (cs[11] ^ 0x61);
				cs[4] = (char) (cs[1] ^ 0xc);
				cs[9] = (char) (cs[1] ^ 0x1b);
				cs[14] = (char) (cs[20] ^ 4);
				cs[15] = (char) (cs[20] ^ 0xc);
				cs[16] = (char) (cs[20] ^ 9);
				cs[17] = (char) (cs[12] ^ 0x20);
				cs[7] = (char) (cs[11] ^ 0x55);
				cs[10] = (char) (cs[4] ^ 0x10);
				cs[18] = (char) (cs[9] ^ 0x16);
				cs[13] = (char) (cs[9] ^ 2);
				cs[5] = (char) (cs[1] ^ 0xc);
				cs[3] = (char) (cs[18] ^ 0x23);
				cs[8] = (char) (cs[14] ^ 0xf);
				cs[19] = (char) (cs[4] ^ 0xf);
				cs[6] = (char) (cs[3] ^ 0x2e);
				cs[0] = (char) (cs[12] ^ 0xf);
				callback.onChooseAccountFailed(new String(cs).intern());
			}

			@Override
			public void chooseAuthenticator(
					Authenticator[][] authenticators,
					IChooseAuthenticatorCallback callback) {
				// Picks the first group that has exactly one authenticator whose AAID equals a
				// known AAID, ignoring case. Groups are checked in order. Example: for groups
				// [A,B] then [X], where X's AAID is known, [A,B] is skipped because it has two
				// members and [X] is returned. A null AAID never matches, because
				// equalsIgnoreCase(null) is false.
				if (authenticators != null) {
					for (Authenticator[] auth : authenticators) {
						if (auth.length == 1) {
							String aaid = auth[0].getAaid();
							for (String known : knownAaids) {
								if (known.equalsIgnoreCase(aaid)) {
									callback.onChooseAuthenticatorComplete(auth);
									return;
								}
							}
						}
					}
				}
				// Builds the fixed 27-character message sent when no group qualified, including
				// when the array is null.
				char[] cs = new char[27];
				cs[0] = (char) (0x6fc2 ^ 0x6f8c);
				cs[5] = (char) (cs[0] ^ 0x3a);
				cs[19] = (char) (cs[0] ^ 0x38);
				cs[3] = (char) (cs[5] ^ 0x35);
				cs[7] = (char) (cs[0] ^ 0x2b);
				cs[17] = (char) (cs[3] ^ 0x61);
				cs[10] = (char) (cs[19] ^ 0x1f);
				cs[2] = (char) (cs[17] ^ 0);
				cs[14] = (char) (cs[5] ^ 0x1b);
				cs[24] = (char) (cs[17] ^ 0x42);
				cs[25] = (char) (cs[0] ^ 0x22);
				cs[4] = (char) (cs[7] ^ 0x10);
				cs[23] = (char) (cs[10] ^ 8);
				cs[26] = (char) (cs[0] ^ 0x2b);
				cs[20] = (char) (cs[7] ^ 4);
				cs[12] = (char) (cs[3] ^ 0x20);
				cs[22] = (char) (cs[19] ^ 0x1a);
				cs[16] = (char) (cs[19] ^ 5);
				cs[8] = (char) (cs[25] ^ 2);
				cs[11] = (char) (cs[16] ^ 0x10);
				cs[18] = (char) (cs[4] ^ 0x34);
				cs[13] = (char) (cs[19] ^ 2);
				cs[15] = (char) (cs[20] ^ 0x13);
				cs[21] = (char) (cs[22] ^ 5);
				cs[6] = (char) (cs[24] ^ 0xa);
				cs[9] = (char) (cs[13] ^ 0);
				cs[1] = (char) (cs[15] ^ 0x1d);
				callback.onChooseAuthenticatorFailed(new String(cs).intern());
			}

			// Does nothing, so this flow never shows the transaction and never calls the display
			// callback.
			@Override
			public void displayTransaction(Transaction transaction,
					IDisplayTransactionCallback callback) {
			}

			@Override
			public void onPagedUIAuthenticatorsReady(
					PagedUIAuthenticators pagedUIAuthenticators) {
			}

		});

	}

	/**
	 * This setter and those below only store values; nothing is read until onPostExecute.
	 */
	public void setDeviceToken(String deviceToken) {
	    this.deviceToken = deviceToken;
	}
        
	public void setOnError(IOperationErrorCallback callback) {
		this.errorCallback = callback;
	}

	public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess callback) {
		this.successCallback = callback;
	}

	public void setmTransactionDisplayer(TransactionDisplayer value) {
		this.transactionDisplayer = value;
	}

}
