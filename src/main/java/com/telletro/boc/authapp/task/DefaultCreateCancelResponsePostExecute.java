/*
 * Handles the server's reply to the cancel response and tells the SDK the UAF result before
 * choosing a branch. A failed reply or a code other than 1200 goes to onError. A 1200 reply either
 * ends with onSuccess(null) or starts a second, bio UAF authentication, depending on two bio
 * fields. The bio result is posted through a CreateAuthenticationResponseTask with the device
 * token set here, and its handler gets this object's onError and onSuccess. The displayer serves
 * SDK transaction display and activity results during that bio step.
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

import app.context.FidoManager;

public class DefaultCreateCancelResponsePostExecute
		implements
		IRelyingPartyTaskPostExecute<FioTransactionResponseResponse> {
	private IOperationErrorCallback onError;
	private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess;
	/**
	 * Written into the bio authentication response by sendAuthenticationResponse.
	 */
	private String deviceToken;
	/**
	 * Must be non-null before the SDK asks to display a transaction or onActivityResult is called,
	 * because both call it directly.
	 */
	private TransactionDisplayer mTransactionDisplayer;

	/**
	 * The device token set by the caller is sent. Only onError and onSuccess are forwarded; the
	 * displayer is not.
	 */
	private void sendAuthenticationResponse(String bioAuthenticationRequestId,
			String fidoBioAuthenticationResponse) {
		FioAuthenticationResponse authenticationResponse = new FioAuthenticationResponse();
		authenticationResponse.setDeviceToken(getDeviceToken());
		authenticationResponse.setBioAuthenticationRequestId(bioAuthenticationRequestId);
		authenticationResponse.setFidoBioAuthenticationResponse(fidoBioAuthenticationResponse);

		CreateAuthenticationResponseTask createAuthResponseTask = new CreateAuthenticationResponseTask(
				authenticationResponse);

		DefaultCreateAuthenticationResponsePostExecute postExecute = new DefaultCreateAuthenticationResponsePostExecute();
		postExecute.setOnError(getOnError());
		postExecute.setOnSuccess(getOnSuccess());

		createAuthResponseTask.setOnPostExecute(postExecute);
		createAuthResponseTask.execute((Void) null);
	}

	/**
	 * bioTransactionRequestId is final so the callback can send it together with the SDK's bio
	 * response.
	 */
	private void authenticateBioRequest(final String bioTransactionRequestId,
			String fidoBioAuthenticationRequest) {
		IUafAuthenticationCallback authenticationCallback = new IUafAuthenticationCallback() {

			@Override
			public void chooseAccount(AccountInfo[] accounts,
					IChooseAccountCallback callback) {
			}

			@Override
			public void chooseAuthenticator(Authenticator[][] applicableAuthenticators,
					IChooseAuthenticatorCallback callback) {
				// Any single-authenticator group with a non-null entry and a non-null AAID is
				// accepted, whatever the AAID. Null groups and groups of several are skipped, and
				// the first fit wins.
				boolean found = false;
				if (applicableAuthenticators != null) {
					for (Authenticator[] authenticators : applicableAuthenticators) {

						if (authenticators != null && authenticators.length == 1) {
							Authenticator authenticator = authenticators[0];
							if (authenticator != null && authenticator.getAaid() != null) {
								found = true;
								callback.onChooseAuthenticatorComplete(authenticators);
								break;
							}
						}
					}
				}
				// If nothing fit, including a null outer array, the SDK gets a 27-char failure
				// message.
				if (!found) {
					char[] chars = new char[27];
					chars[1] = (char) (0x50e1 ^ 0x508e);
					chars[22] = (char) (chars[1] ^ 3);
					chars[12] = (char) (chars[1] ^ 0xe);
					chars[20] = (char) (chars[22] ^ 0xd);
					chars[19] = (char) (chars[1] ^ 0x19);
					chars[0] = (char) (chars[1] ^ 0x21);
					chars[4] = (char) (chars[20] ^ 0x14);
					chars[15] = (char) (chars[0] ^ 0x3c);
					chars[3] = (char) (chars[20] ^ 0x20);
					chars[7] = (char) (chars[20] ^ 4);
					chars[26] = (char) (chars[22] ^ 9);
					chars[11] = (char) (chars[7] ^ 6);
					chars[13] = (char) (chars[4] ^ 1);
					chars[6] = (char) (chars[0] ^ 0x26);
					chars[2] = (char) (chars[15] ^ 0x52);
					chars[18] = (char) (chars[4] ^ 0x34);
					chars[14] = (char) (chars[2] ^ 0x4f);
					chars[16] = (char) (chars[3] ^ 0x32);
					chars[10] = (char) (chars[20] ^ 8);
					chars[9] = (char) (chars[19] ^ 2);
					chars[5] = (char) (chars[7] ^ 0x11);
					chars[17] = (char) (chars[6] ^ 0x48);
					chars[24] = (char) (chars[15] ^ 0x10);
					chars[23] = (char) (chars[26] ^ 4);
					chars[8] = (char) (chars[7] ^ 0xb);
					chars[21] = (char) (chars[1] ^ 6);
					chars[25] = (char) (chars[5] ^ 0x18);
					callback.onChooseAuthenticatorFailed(new String(chars).intern());
				}
			}

			@Override
			public void displayTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
				// The displayer answers the SDK through the given callback.
				mTransactionDisplayer.displayTransaction(transaction, callback);
			}

			@Override
			public void onPagedUIAuthenticatorsReady(PagedUIAuthenticators authenticators) {
			}

			@Override
			public void onUafAuthenticationComplete(String fidoBioResponse) {
				// The server's bio request id pairs the SDK response with its request.
				sendAuthenticationResponse(bioTransactionRequestId, fidoBioResponse);
			}

			@Override
			public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
				if (getOnError() != null) {
					getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
				}
			}

		};
		FidoManager.getSdk().authenticate(fidoBioAuthenticationRequest, authenticationCallback);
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

	public TransactionDisplayer getmTransactionDisplayer() {
		return mTransactionDisplayer;

	}

	/**
	 * Passes the activity result unchanged to the displayer's processActivityResult.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mTransactionDisplayer.processActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPostExecute(
			RelyingPartyResponse<FioTransactionResponseResponse> result) {
		if (!result.isSuccessful()) {
			// On failure the SDK is still told of the UAF response, with code 1500, whenever the
			// server returned a body, and only then is onError called.
			if (result.getResponse() != null) {
				FidoManager.getSdk().notifyUafResult(
						result.getResponse().getFidoAuthenticationResponse(),
						(short) 1500);
			}
			if (getOnError() != null) {
				getOnError().onError(result.getError());
			}
			return;
		}
		final FioTransactionResponseResponse fidoResp = result.getResponse();
		if (fidoResp == null) {
			if (getOnError() != null) {
				getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

		// The SDK is notified with the server's response and code before any branch, so it learns
		// the outcome even when the flow then reports an error.
		FidoManager.getSdk().notifyUafResult(fidoResp.getFidoAuthenticationResponse(), fidoResp.getFidoResponseCode().shortValue());
		int remoteStatus = fidoResp.getFidoResponseCode().intValue();
		// Any code other than 1200 goes to onError with that code and the server's message.
		if (remoteStatus != 1200) {
			// remote ended case
			if (getOnError() != null) {
				getOnError().onError(
						new com.telletro.boc.authapp.model.Error(remoteStatus, fidoResp.getFidoResponseMsg()));
			}
		} else {
			// remote completed, check if a bio authentication still needs to be executed
			if (fidoResp.getFidoBioAuthenticationRequest() == null && fidoResp.getBioTransactionRequestId() == null) {
				if (getOnSuccess() != null) {
					getOnSuccess().onSuccess(null);
				}
			} else if (fidoResp.getFidoBioAuthenticationRequest() != null && fidoResp.getBioTransactionRequestId() != null) {
				// since there is something to execute then execute it
				authenticateBioRequest(fidoResp.getBioTransactionRequestId(), fidoResp.getFidoBioAuthenticationRequest());
			} else if (getOnError() != null) {
				getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
			}
		}

	}

	/**
	 * The setters must be called before the task runs, because every branch reads these fields
	 * when the result arrives.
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

	public void setmTransactionDisplayer(TransactionDisplayer mTransactionDisplayer) {
		this.mTransactionDisplayer = mTransactionDisplayer;
	}

}
