/*
 * Handles the server's answer to a submitted transaction response and keeps the FIDO SDK informed
 * of the outcome. On failure it passes code 1500 to the SDK when a body exists, then reports the
 * error. On success it passes the server's FIDO code to the SDK and stops unless that code is
 * 1200. It then reports success, reports missing data, or runs a second UAF authentication whose
 * response is posted through CreateAuthenticationResponseTask. The transaction id saved from the
 * response is used to send a cancel request when the user cancels or the fingerprint has changed.
 */
package com.telletro.boc.authapp.task;

import android.content.Intent;

import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.IChooseAuthenticatorCallback;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.qualevik.fido.client.sdk.ui.PagedUIAuthenticators;
import com.qualevik.fido.client.sdk.ui.TransactionDisplayer;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.RelyingPartyResponse;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;

/**
 * Describes the default actions required when a transaction response completes.
 * <ul>
 * <li>Notify the FIDO SDK of the server result.</li>
 * <li>If the server asks for it, invoke the FIDO SDK to perform a further authentication
 * and post the user's response to the Relying Party server.</li>
 * </ul>
 */
public class DefaultCreateTransactionResponsePostExecute implements
		IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> {

	private IOperationErrorCallback errorCallback;
	private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess successCallback;
	private TransactionDisplayer transactionDisplayer;
	private String deviceToken;
	/**
	 * Set in onPostExecute before any authentication starts, and read only by the cancel paths
	 * that run afterwards. It stays null when the body is missing.
	 */
	private Long txnId;

	/**
	 * Posts the second authentication's response. The next handler gets the error and success
	 * callbacks but not the displayer or the device token.
	 */
	private void submitAuthenticationResponse(final String requestId, final String authResponse) {

		FioAuthenticationResponse faReponse = new FioAuthenticationResponse();
		faReponse.setDeviceToken(getDeviceToken());
		faReponse.setBioAuthenticationRequestId(requestId);
		faReponse.setFidoBioAuthenticationResponse(authResponse);

		CreateAuthenticationResponseTask task = new CreateAuthenticationResponseTask(faReponse);
		DefaultCreateAuthenticationResponsePostExecute postExecute = new DefaultCreateAuthenticationResponsePostExecute();
		postExecute.setOnError(getOnError());
		postExecute.setOnSuccess(getOnSuccess());
		task.setOnPostExecute(postExecute);
		task.execute((Void) null);

	}

	/**
	 * Runs the second UAF authentication, choosing the authenticator without user input and
	 * delegating the display step to transactionDisplayer.
	 */
	private void authenticateFido(final String requestId, final String request) {

		FidoManager.getSdk().authenticate(request, new IUafAuthenticationCallback() {

			@Override
			public void onUafAuthenticationComplete(String authenticationResponse) {

				// Checked only after authentication completes, so when the fingerprint has changed
				// the signed response is discarded. The error is reported and the transaction is
				// cancelled instead.
				if (AuthActivityLauncher.isFingerprintChanged(FidoManager.getAppContext())) {
					if (getOnError() != null) {
						getOnError().onError(com.telletro.boc.authapp.model.Error.FINGERPRINT_CHANGED);
					}
					CreateCancelRequestTask task = new CreateCancelRequestTask();
					DefaultCreateCancelRequestPostExecute postExecute = new DefaultCreateCancelRequestPostExecute();
					postExecute.setTxnId(txnId);
					postExecute.setmTransactionDisplayer(transactionDisplayer);
					task.setOnPostExecute(postExecute);
					task.execute((Void) null);
				} else {
					submitAuthenticationResponse(requestId, authenticationResponse);
				}
			}

			@Override
			public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {

				// A cancel request is sent only when an error callback is set and the SDK code
				// equals USER_CANCELLED's code. Every other failure is only reported.
				if (getOnError() != null) {
					getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
					if (error.getCode() == com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode()) {
						CreateCancelRequestTask task = new CreateCancelRequestTask();
						DefaultCreateCancelRequestPostExecute postExecute = new DefaultCreateCancelRequestPostExecute();
						postExecute.setTxnId(txnId);
						postExecute.setmTransactionDisplayer(transactionDisplayer);
						task.setOnPostExecute(postExecute);
						task.execute((Void) null);
					}
				}
			}

			@Override
			public void chooseAccount(AccountInfo[] accounts, IChooseAccountCallback callback) {}

			@Override
			public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback callback) {
				// Accepts the first single-member group whose authenticator has a non-null AAID.
				// Unlike the request step, no list of known AAIDs is consulted. Null groups and
				// null members are skipped. Example: for [A,B], null, [C] with C's AAID set, [C]
				// is returned.
				if (authenticators != null) {

					for (Authenticator[] group : authenticators) {
						if (group != null && group.length == 1) {
							Authenticator authenticator = group[0];
							String aaid = authenticator != null ? authenticator.getAaid() : null;
							if (aaid != null) {
								callback.onChooseAuthenticatorComplete(group);
								return;
							}
						}
					}
				}
				// Builds the fixed 27-character message sent when no group qualified.
				char[] cs = new char[27];
				cs[17] = (char) (0x3f72 ^ 0x3f52);
				cs[25] = (char) (cs[17] ^ 0x4c);
				cs[21] = (char) (cs[25] ^ 5);
				cs[22] = (char) (cs[21] ^ 5);
				cs[9] = (char) (cs[22] ^ 0x18);
				cs[24] = (char) (cs[9] ^ 0x16);
				cs[23] = (char) (cs[25] ^ 0xd);
				cs[12] = (char) (cs[24] ^ 3);
				cs[4] = (char) (cs[21] ^ 0x1c);
				cs[6] = (char) (cs[21] ^ 1);
				cs[26] = (char) (cs[23] ^ 4);
				cs[3] = (char) (cs[25] ^ 0x2d);
				cs[11] = (char) (cs[26] ^ 6);
				cs[2] = (char) (cs[21] ^ 0x49);
				cs[18] = (char) (cs[6] ^ 0x29);
				cs[10] = (char) (cs[3] ^ 0x28);
				cs[8] = (char) (cs[18] ^ 0x2f);
				cs[14] = (char) (cs[9] ^ 0x1b);
				cs[0] = (char) (cs[6] ^ 0x26);
				cs[15] = (char) (cs[12] ^ 0x13);
				cs[13] = (char) (cs[6] ^ 0x1c);
				cs[1] = (char) (cs[25] ^ 3);
				cs[5] = (char) (cs[18] ^ 0x35);
				cs[20] = (char) (cs[13] ^ 0x15);
				cs[16] = (char) (cs[24] ^ 0x11);
				cs[7] = (char) (cs[24] ^ 7);
				cs[19] = (char) (cs[22] ^ 0x1a);
				callback.onChooseAuthenticatorFailed(new String(cs).intern());
			}

			@Override
			public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
				// transactionDisplayer is dereferenced without a check, so it must be set before
				// the SDK asks to display the transaction.
				transactionDisplayer.displayTransaction(transaction, callback);
			}

			@Override
			public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators pagedUIAuthenticators) {}

		});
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

	/**
	 * Passes activity results to the displayer, which must be set before this is called.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		transactionDisplayer.processActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPostExecute(RelyingPartyResponse<FioTransactionResponseResponse> result) {
		// A body may still arrive with a failed result. Its FIDO response is then passed to the
		// SDK with code 1500 before the error is reported.
		if (!result.isSuccessful()) {
			
                        if (result.getResponse() != null) {
		            FidoManager.getSdk().notifyUafResult(result.getResponse().getFidoAuthenticationResponse(), (short) 1500);
		        }
                        
			if (getOnError() != null) {
				getOnError().onError(result.getError());
			}
			return;
		}

		FioTransactionResponseResponse fioResponse = result.getResponse();
		// Captured before the null check, so a missing body leaves txnId null.
		txnId = fioResponse != null ? fioResponse.getId() : null;

		if (fioResponse == null) {
			if (getOnError() != null) {
				getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

		// Tells the SDK the server's verdict, with the code narrowed to a short, before this
		// method makes its own decision.
		FidoManager.getSdk().notifyUafResult(fioResponse.getFidoAuthenticationResponse(), fioResponse.getFidoResponseCode().shortValue());
                
                // Only 1200 continues. Example: a code of 1491 becomes Error(1491, the server's
                // message) and the flow stops.
                if (fioResponse.getFidoResponseCode().intValue() != 1200){
                    int fidoRspCode = fioResponse.getFidoResponseCode().intValue();
                    if (getOnError() != null) {
                            getOnError().onError(new com.telletro.boc.authapp.model.Error(fidoRspCode, fioResponse.getFidoResponseMsg()));
                    }
                    return;
                }
                
		// Both bio fields must be present together. Both null means success with null. Exactly one
		// null, for example a request with no id, gives SERVER_RESPONSE_NOT_FOUND. Both present
		// starts the second authentication.
		if (fioResponse.getFidoBioAuthenticationRequest() == null && fioResponse.getBioTransactionRequestId() == null) {
			if(getOnSuccess() != null){
				getOnSuccess().onSuccess(null);
			}
		}else if (fioResponse.getFidoBioAuthenticationRequest() == null || fioResponse.getBioTransactionRequestId() == null) {
			if (getOnError() != null) {
				getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
		} else {
			authenticateFido(fioResponse.getBioTransactionRequestId(), fioResponse.getFidoBioAuthenticationRequest());
		}
	}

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
