/*
 * Handles the result of a transaction-request call. If the call failed or returned no body, it
 * reports through the error callback. If the FIDO request string is empty, it reports success with
 * null. Otherwise it passes the request to the FIDO SDK's authenticate call, whose callback picks
 * the account whose user name matches the stored fio id and the first single-authenticator group
 * whose AAID is in aaidFilters. A completed authentication goes to sendTransactionResponse, which
 * builds a FioTransactionResponse and a chained response task carrying this object's callbacks,
 * displayer, device token and flags. The setters must be called before onPostExecute, because the
 * fields are only read after authentication completes.
 */
package com.telletro.boc.sotp.task;

import android.app.Activity;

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
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;

import app.context.FidoManager;
import app.context.PrefsStore;

/**
 * The type Default create transaction request post execute.
 */
public class DefaultCreateTransactionRequestPostExecute implements
        IRelyingPartyTaskPostExecute<FioTransactionRequestResponse> {
	
	/**
	 * Held only so the response step in sendTransactionResponse can be constructed with it.
	 */
	private Activity activity;
	/**
	 * This field and those below are set through setters and are only read in
	 * sendTransactionResponse, which forwards them to the response step; deviceToken also goes
	 * into the response body.
	 */
	private TransactionDisplayer transactionDisplayer;
	private String authType;
	private String txnData;
	private String deviceToken;
	private String usageCode;
	private boolean inAppIndicator;
	private boolean displayIndicator;

    /**
     * The Aaid filters.
     */
    private static final String[] aaidFilters;

    static {
        // Fills the two AAID filters once, at class load. Each nine-character value starts from
        // one seeded slot, and every other slot is XORed from a slot set earlier, so reordering
        // these assignments changes the result. chooseAuthenticator compares AAIDs against these
        // values ignoring case.
        String[] filters = new String[2];
        char[] cs = new char[9];
        cs[8] = (char) (0xffff855c ^ 0xffff856d);
        cs[6] = (char) (cs[8] ^ 7);
        cs[4] = (char) (cs[8] ^ 0x12);
        cs[5] = (char) (cs[4] ^ 0x13);
        cs[0] = (char) (cs[6] ^ 0x72);
        cs[7] = (char) (cs[4] ^ 0x13);
        cs[3] = (char) (cs[7] ^ 9);
        cs[2] = (char) (cs[7] ^ 0);
        cs[1] = (char) (cs[4] ^ 0x17);
        filters[0] = new String(cs).intern();
        // The second filter is built the same way from its own seed.
        char[] cs1 = new char[9];
        cs1[5] = (char) (0x6add ^ 0x6aed);
        cs1[3] = (char) (cs1[5] ^ 9);
        cs1[0] = (char) (cs1[3] ^ 0x7d);
        cs1[2] = (char) (cs1[3] ^ 9);
        cs1[7] = (char) (cs1[0] ^ 0x74);
        cs1[6] = (char) (cs1[0] ^ 0x72);
        cs1[8] = (char) (cs1[3] ^ 0xb);
        cs1[4] = (char) (cs1[2] ^ 0x13);
        cs1[1] = (char) (cs1[0] ^ 0x70);
        filters[1] = new String(cs1).intern();
        aaidFilters = filters;
    }
    
    /**
     * Error sink. Every path that uses it in this class checks it for null first, so leaving it
     * unset means errors are dropped.
     */
    private IOperationErrorCallback onError;
    /**
     * Success sink. It is forwarded to the response step, and it is called directly with null when
     * the server sends an empty FIDO request.
     */
    private DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess;

    /**
     * Instantiates a new Default create transaction request post execute.
     *
     * @param activity the activity
     */
    public DefaultCreateTransactionRequestPostExecute(Activity activity) {
    	this.activity = activity;
	}
    
    /**
     * Sends the signed FIDO response to the server. It is called from onUafAuthenticationComplete
     * with the transaction request id as authenticationRequestId. The follow-up task gets a new
     * post-execute object loaded with this object's current state.
     */
    private void sendTransactionResponse(String authenticationRequestId, String fidoAuthenticationResponse) {
    	
    	FioTransactionResponse txnRsp = new FioTransactionResponse();
    	txnRsp.setDeviceToken(this.getDeviceToken());
    	txnRsp.setAuthenticationRequestId(authenticationRequestId);
    	txnRsp.setFidoAuthenticationResponse(fidoAuthenticationResponse);
    	
		CreateTransactionResponseTask txnResponseTask = new CreateTransactionResponseTask(txnRsp);
		DefaultCreateTransactionResponsePostExecute createTxnResponsePostExecute = new DefaultCreateTransactionResponsePostExecute(activity);
		createTxnResponsePostExecute.setOnError(getOnError());
		createTxnResponsePostExecute.setOnSuccess(getOnSuccess());
		createTxnResponsePostExecute.setmTransactionDisplayer(getmTransactionDisplayer());
		createTxnResponsePostExecute.setDeviceToken(getDeviceToken());
		// Called through the class rather than the new instance, unlike the other setters here.
		DefaultCreateTransactionResponsePostExecute.setmTxnData(this.txnData);
		createTxnResponsePostExecute.setAuthType(authType);
		createTxnResponsePostExecute.setUsageCode(usageCode);
		createTxnResponsePostExecute.setInAppIndicator(inAppIndicator);
		createTxnResponsePostExecute.setDisplayIndicator(displayIndicator);
		txnResponseTask.setOnPostExecute(createTxnResponsePostExecute);
		// Starts the task with a single null argument; its result is handled by
		// createTxnResponsePostExecute.
		txnResponseTask.execute(new Void[]{null});
    }
    
	public String getAuthType() {
		return authType;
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
	
	public String getTxnData() {
		return txnData;
	}

	public String getUsageCode() {
		return usageCode;
	}

	public TransactionDisplayer getmTransactionDisplayer() {
		return transactionDisplayer;
	}

	public boolean isDisplayIndicator() {
		return displayIndicator;
	}

    /**
     * Is m in app indicator boolean.
     *
     * @return the boolean
     */
    public boolean ismInAppIndicator() {
		return inAppIndicator;
	}

	/**
	 * Entry point for the request task's result. Each early exit reports at most one error and
	 * starts no authentication.
	 */
	@Override
	public void onPostExecute(RelyingPartyResponse<FioTransactionRequestResponse> result) {
        // An unsuccessful result forwards its own error. A successful result with no body reports
        // SERVER_RESPONSE_NOT_FOUND and returns.
        if (!result.isSuccessful()) {
            if (getOnError() != null) {
            	getOnError().onError(result.getError());
            }
        } else {
            final FioTransactionRequestResponse transactionRequest = result.getResponse();
            if (transactionRequest == null) {
                if (getOnError() != null) {
                	getOnError().onError(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND);
                }
                return;
            }

            // Only a non-null empty request string counts as nothing to authenticate. For example,
            // "" calls onSuccess(null), while null falls through to authenticate unchanged.
            if (transactionRequest.getFidoAuthenticationRequest() != null && transactionRequest.getFidoAuthenticationRequest().isEmpty()) {
            	getOnSuccess().onSuccess(null);
            } else {
	            // The anonymous callback captures transactionRequest so that its id can be paired
	            // with the response the SDK produces later.
	            FidoManager.getSdk().authenticate(
	                    transactionRequest.getFidoAuthenticationRequest(), new IUafAuthenticationCallback() {
	                        @Override
	                        public void chooseAccount(AccountInfo[] accountInfo, IChooseAccountCallback iChooseAccountCallback) {
	                            // The account is picked by the stored fio id. A blank fio id fails
	                            // straight away, before the offered accounts are looked at.
	                            String fioId = PrefsStore.getStoredFioId();
	                            // The failure message is built in place from chained XORs and
	                            // handed to onChooseAccountFailed; no account is chosen.
	                            if(PrefsStore.isBlank(fioId)){
	                                char[] cs = new char[53];
	                                cs[36] = (char) (0x65cf ^ 0x65aa);
	                                cs[31] = (char) (cs[36] ^ 0xb);
	                                cs[5] = (char) (cs[31] ^ 7);
	                                cs[34] = (char) (cs[36] ^ 0x35);
	                                cs[40] = (char) (cs[36] ^ 0x45);
	                                cs[30] = (char) (cs[5] ^ 6);
	                                cs[35] = (char) (cs[5] ^ 5);
	                                cs[39] = (char) (cs[40] ^ 0x45);
	                                cs[21] = (char) (cs[35] ^ 0x25);
	                                cs[44] = (char) (cs[40] ^ 0x52);
	                                cs[7] = (char) (cs[31] ^ 0x4e);
	                                cs[23] = (char) (cs[21] ^ 0x2f);
	                                cs[41] = (char) (cs[34] ^ 0x22);
	                                cs[50] = (char) (cs[7] ^ 0x45);
	                                cs[15] = (char) (cs[7] ^ 0x41);
	                                cs[19] = (char) (cs[15] ^ 0xf);
	                                cs[9] = (char) (cs[50] ^ 0);
	                                cs[22] = (char) (cs[15] ^ 0xf);
	                                cs[26] = (char) (cs[21] ^ 0x24);
	                                cs[37] = (char) (cs[5] ^ 8);
	                                cs[45] = (char) (cs[9] ^ 0);
	                                cs[28] = (char) (cs[37] ^ 0x15);
	                                cs[6] = (char) (cs[23] ^ 2);
	                                cs[48] = (char) (cs[30] ^ 0x1c);
	                                cs[11] = (char) (cs[36] ^ 0xc);
	                                cs[24] = (char) (cs[26] ^ 2);
	                                cs[49] = (char) (cs[34] ^ 0x24);
	                                cs[47] = (char) (cs[41] ^ 0x1b);
	                                cs[42] = (char) (cs[31] ^ 0xb);
	                                cs[29] = (char) (cs[50] ^ 0xc);
	                                cs[1] = (char) (cs[40] ^ 0x4e);
	                                cs[32] = (char) (cs[15] ^ 0x4f);
	                                cs[16] = (char) (cs[11] ^ 0x1d);
	                                cs[0] = (char) (cs[47] ^ 0x20);
	                                cs[51] = (char) (cs[28] ^ 6);
	                                cs[4] = (char) (cs[51] ^ 0x1e);
	                                cs[14] = (char) (cs[41] ^ 0);
	                                cs[20] = (char) (cs[24] ^ 0x4f);
	                                cs[43] = (char) (cs[34] ^ 0x7d);
	                                cs[10] = (char) (cs[45] ^ 2);
	                                cs[52] = (char) (cs[26] ^ 0x43);
	                                cs[18] = (char) (cs[11] ^ 6);
	                                cs[17] = (char) (cs[7] ^ 0x49);
	                                cs[25] = (char) (cs[42] ^ 0x17);
	                                cs[12] = (char) (cs[18] ^ 0x1c);
	                                cs[46] = (char) (cs[40] ^ 0x47);
	                                cs[13] = (char) (cs[5] ^ 0x1d);
	                                cs[27] = (char) (cs[29] ^ 8);
	                                cs[33] = (char) (cs[9] ^ 0x45);
	                                cs[38] = (char) (cs[30] ^ 0x1c);
	                                cs[8] = (char) (cs[46] ^ 0x35);
	                                cs[2] = (char) (cs[23] ^ 0x10);
	                                cs[3] = (char) (cs[31] ^ 0xf);
	                                iChooseAccountCallback.onChooseAccountFailed(new String(cs).intern());
	                                return;
	                            }
	                                // A null account array or null entries are skipped. The fio id
	                                // is compared ignoring case and the first match is chosen.
	                                if(accountInfo!=null){
	                                    for(AccountInfo account : accountInfo ){
	                                        if(account!=null && fioId.equalsIgnoreCase(account.getUserName())){
	                                            iChooseAccountCallback.onChooseAccountComplete(account);
	                                            return;
	                                        }
	                                    }
	                                }
	                                // Reached only when no offered account matched the stored
	                                // fio id.
	                                char[] cs = new char[21];
	                                // Built the same way as the blank-id message, from a different
	                                // seed, and handed to onChooseAccountFailed.
	                                cs[15] = (char) (0xffffd338 ^ 0xffffd351);
	                                cs[10] = (char) (cs[15] ^ 0x1a);
	                                cs[20] = (char) (cs[10] ^ 0x16);
	                                cs[4] = (char) (cs[10] ^ 0x10);
	                                cs[0] = (char) (cs[4] ^ 0x2d);
	                                cs[9] = (char) (cs[15] ^ 0x1d);
	                                cs[11] = (char) (cs[4] ^ 0x43);
	                                cs[8] = (char) (cs[10] ^ 0x1d);
	                                cs[3] = (char) (cs[15] ^ 0x28);
	                                cs[7] = (char) (cs[3] ^ 0x34);
	                                cs[16] = (char) (cs[9] ^ 0x18);
	                                cs[2] = (char) (cs[15] ^ 0x49);
	                                cs[17] = (char) (cs[2] ^ 0x41);
	                                cs[6] = (char) (cs[4] ^ 0xc);
	                                cs[18] = (char) (cs[10] ^ 0x11);
	                                cs[12] = (char) (cs[6] ^ 0x2e);
	                                cs[19] = (char) (cs[2] ^ 0x4c);
	                                cs[5] = (char) (cs[18] ^ 1);
	                                cs[13] = (char) (cs[5] ^ 0x15);
	                                cs[14] = (char) (cs[6] ^ 0xe);
	                                cs[1] = (char) (cs[9] ^ 0x1b);
	                                iChooseAccountCallback.onChooseAccountFailed(new String(cs).intern());
	                        }
	
	                        @Override
	                        public void chooseAuthenticator(Authenticator[][] authenticators, IChooseAuthenticatorCallback iChooseAuthenticatorCallback) {
	
	                            // A null array skips straight to failure. Groups are scanned in
	                            // order, and only groups with exactly one authenticator are
	                            // considered. The first one whose AAID equals either filter,
	                            // ignoring case, is chosen: with groups [[A,B],[C]] where C
	                            // matches, [C] is picked and A is never checked.
	                            if (authenticators != null) {
	                                for (Authenticator[] group : authenticators) {
	                                    // Assume we only want singular authenticators
	                                    if (group.length == 1) {
	                                        // A null AAID never matches, since equalsIgnoreCase
	                                        // returns false for a null argument.
	                                        final String aaid = group[0].getAaid();
	                                        for (String filter : aaidFilters) {
	                                            if (filter.equalsIgnoreCase(aaid)) {
	                                                iChooseAuthenticatorCallback.onChooseAuthenticatorComplete(group);
	                                                return;
	                                            }
	                                        }
	                                    }
	                                }
	                            }
	                            // Reached when no group matched. The built message goes to
	                            // onChooseAuthenticatorFailed.
	                            char[] cs = new char[27];
	                            cs[24] = (char) (0xcc3 ^ 0xca1);
	                            cs[5] = (char) (cs[24] ^ 0x16);
	                            cs[23] = (char) (cs[5] ^ 0x15);
	                            cs[1] = (char) (cs[24] ^ 0xd);
	                            cs[16] = (char) (cs[23] ^ 0x12);
	                            cs[12] = (char) (cs[23] ^ 0);
	                            cs[8] = (char) (cs[1] ^ 1);
	                            cs[17] = (char) (cs[1] ^ 0x4f);
	                            cs[2] = (char) (cs[1] ^ 0x4f);
	                            cs[7] = (char) (cs[17] ^ 0x45);
	                            cs[4] = (char) (cs[8] ^ 0x1b);
	                            cs[20] = (char) (cs[24] ^ 3);
	                            cs[11] = (char) (cs[8] ^ 0xd);
	                            cs[6] = (char) (cs[5] ^ 0x1c);
	                            cs[26] = (char) (cs[12] ^ 4);
	                            cs[3] = (char) (cs[1] ^ 0x2e);
	                            cs[21] = (char) (cs[8] ^ 7);
	                            cs[18] = (char) (cs[4] ^ 0x34);
	                            cs[22] = (char) (cs[11] ^ 0xf);
	                            cs[0] = (char) (cs[8] ^ 0x20);
	                            cs[9] = (char) (cs[4] ^ 1);
	                            cs[15] = (char) (cs[23] ^ 0x13);
	                            cs[14] = (char) (cs[26] ^ 0xa);
	                            cs[10] = (char) (cs[4] ^ 0x1c);
	                            cs[13] = (char) (cs[4] ^ 1);
	                            cs[19] = (char) (cs[10] ^ 0x1f);
	                            cs[25] = (char) (cs[14] ^ 3);
	                            iChooseAuthenticatorCallback.onChooseAuthenticatorFailed(new String(cs).intern());
	                        }
	                        
	                        @Override
	                        public void onPagedUIAuthenticatorsReady(
	                        		PagedUIAuthenticators uiAuthenticators) {
	                        	
	                    	}
	
	                        @Override
	                        public void onUafAuthenticationComplete(String response) {
	                        	// Pairs the SDK's response with the server's request id and sends
	                        	// it on. onSuccess is not called here; it is handed to the
	                        	// response step instead.
	                        	sendTransactionResponse(transactionRequest.getTransactionRequestId(), response);
	                        }

	                        @Override
	                        public void onUafAuthenticationFailed(com.qualevik.fido.client.sdk.core.Error error) {
	                            // Converts the SDK error into the app's Error, keeping the same
	                            // code and message.
	                            if (getOnError() != null) {
	                            	getOnError().onError(new com.telletro.boc.authapp.model.Error(error.getCode(), error.getMessage()));
	                            }
	                        }

							@Override
							public void displayTransaction(
									Transaction transaction,
									IDisplayTransactionCallback callback) {
							}
	                    });
            }
        }
    }
	
	/**
	 * These setters only store values. They must run before onPostExecute, because
	 * sendTransactionResponse reads the fields when authentication completes.
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}
	
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	
	public void setDisplayIndicator(boolean displayIndicator) {
		this.displayIndicator = displayIndicator;
	}
	
	public void setOnError(IOperationErrorCallback onError) {
		this.onError = onError;
	}

    /**
     * Sets on success.
     *
     * @param onSuccess the on success
     */
    public void setOnSuccess(DefaultCreateAuthenticationResponsePostExecute.ICreateAuthenticationResponseSuccess onSuccess) {
		this.onSuccess = onSuccess;
	}
	
	public void setTxnData(String txnData) {
		this.txnData = txnData;
	}
	
	public void setUsageCode(String usageCode) {
		this.usageCode = usageCode;
	}
	
	/**
	 * Sets the value passed to the response step as its in-app indicator.
	 */
	public void setmInAppIndicator(boolean inAppIndicator) {
		this.inAppIndicator = inAppIndicator;
	}
	
	/**
	 * Sets the displayer passed to the response step.
	 */
	public void setmTransactionDisplayer(TransactionDisplayer transactionDisplayer) {
		this.transactionDisplayer = transactionDisplayer;
	}
}
