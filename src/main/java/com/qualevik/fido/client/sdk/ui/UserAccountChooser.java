/*
 * Lets the user pick one account: the accounts go to ChooseAccountActivity as JSON, and the reply
 * JSON is turned back into one AccountInfo and handed to the callback. chooseAccount starts the
 * request and keeps the callback; processActivityResult, fed the host's activity results, finishes
 * it and clears the callback. The chosen account stays in a field so getUserName can read it
 * afterwards.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualevik.fido.client.sdk.core.IChooseAccount;
import com.qualevik.fido.client.sdk.core.IChooseAccountCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.google.gson.Gson;

import com.cyb.com.R;

public class UserAccountChooser extends AbstractFidoSdkUI implements IChooseAccount {
	
	private Gson gson = new Gson();
	
	/**
	 * Holds the account from the last successful choice; reset to null by each chooseAccount call
	 * that passes the initialisation check.
	 */
	AccountInfo selectedAccount = null;
	IChooseAccountCallback callback;

	public UserAccountChooser(Activity activity, int requestCode) {
		super(activity, requestCode);
	}

	@Override
	public void chooseAccount(AccountInfo[] accounts,
			IChooseAccountCallback callback) {
		
		if (!isInitialised()) {
			return;
		}
		
		selectedAccount = null;
		
        Intent i = new Intent(getActivity(), ChooseAccountActivity.class);
        // The whole array is serialized into a single string extra under the key built below.
        String json = gson.toJson(accounts);
        // Key characters are chained XORs from one seed, so the assignment order matters.
        char[] keyChars = new char[16];
        keyChars[2] = (char) (0x4a8 ^ 0x4cd);
        keyChars[1] = (char) (keyChars[2] ^ 0x16);
        keyChars[11] = (char) (keyChars[2] ^ 0x2c);
        keyChars[7] = (char) (keyChars[1] ^ 0x1c);
        keyChars[4] = (char) (keyChars[11] ^ 8);
        keyChars[5] = (char) (keyChars[1] ^ 0x10);
        keyChars[12] = (char) (keyChars[7] ^ 1);
        keyChars[0] = (char) (keyChars[2] ^ 0x10);
        keyChars[8] = (char) (keyChars[5] ^ 0x16);
        keyChars[15] = (char) (keyChars[2] ^ 0x16);
        keyChars[10] = (char) (keyChars[7] ^ 0x1b);
        keyChars[13] = (char) (keyChars[1] ^ 0x15);
        keyChars[6] = (char) (keyChars[8] ^ 0x16);
        keyChars[3] = (char) (keyChars[4] ^ 0x33);
        keyChars[14] = (char) (keyChars[4] ^ 0x2e);
        keyChars[9] = (char) (keyChars[7] ^ 1);
        String extraKey = new String(keyChars).intern();
        i.putExtra(extraKey, json);
        getActivity().startActivityForResult(i, getRequestCode());
        
        this.callback = callback;
		
	}
	
	/**
	 * Returns null until a RESULT_OK reply carrying account JSON has arrived.
	 */
	public String getUserName() {
		if (selectedAccount != null) {
			return selectedAccount.getUserName();
		}
		return null;
	}

	@Override
	public void processActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (callback == null) {
			return;
		}
		
		if (requestCode == getRequestCode()) {
			switch(resultCode) {
			case Activity.RESULT_OK:
				// The reply key is built the same way as the request key, but from its own seed.
				char[] keyChars = new char[17];
				keyChars[7] = (char) (0xffff9d2d ^ 0xffff9d5e);
				keyChars[14] = (char) (keyChars[7] ^ 6);
				keyChars[4] = (char) (keyChars[14] ^ 0x10);
				keyChars[6] = (char) (keyChars[14] ^ 0x20);
				keyChars[3] = (char) (keyChars[4] ^ 0x16);
				keyChars[8] = (char) (keyChars[4] ^ 0);
				keyChars[1] = (char) (keyChars[8] ^ 0xd);
				keyChars[2] = (char) (keyChars[4] ^ 0xa);
				keyChars[13] = (char) (keyChars[6] ^ 0x3a);
				keyChars[16] = (char) (keyChars[2] ^ 0x1b);
				keyChars[15] = (char) (keyChars[16] ^ 0x1a);
				keyChars[12] = (char) (keyChars[7] ^ 0x10);
				keyChars[11] = (char) (keyChars[15] ^ 0xd);
				keyChars[0] = (char) (keyChars[16] ^ 0x17);
				keyChars[10] = (char) (keyChars[1] ^ 0x29);
				keyChars[9] = (char) (keyChars[6] ^ 0x27);
				keyChars[5] = (char) (keyChars[9] ^ 0x1c);
	            String extraKey = new String(keyChars).intern();
			    String json = data.getStringExtra(extraKey);
			    // A RESULT_OK without the extra completes with null and leaves selectedAccount
			    // null.
			    if (json == null) {
			    	callback.onChooseAccountComplete(null);
			    } else {
			    	selectedAccount = gson.fromJson(json, AccountInfo.class);
			    	callback.onChooseAccountComplete(selectedAccount);
			    }
				break;
	
			// Unlike an OK reply without data, cancelling is reported as a failure with a
			// localized message.
			case Activity.RESULT_CANCELED:
				if (callback != null) {
					Context context = SdkSession.getInstance().getContext();
					callback.onChooseAccountFailed(context.getString(R.string.ui_activity_unexpected_cancel));
				}
				break;
			}
			// Cleared for every result code on this request, so later results are ignored.
			callback = null;
		}
	}

}
