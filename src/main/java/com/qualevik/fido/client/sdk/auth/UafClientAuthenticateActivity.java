/*
 * A thin screen that forwards an authentication request to a UAF client and relays the outcome.
 * onCreate reads the request and client identifier from its intent extras, wraps the request in an
 * operation intent and sends it. The base class later calls onUafAppCommsComplete with the
 * client's reply. Each path shown closes the activity and reports to the shared
 * AuthenticationCallbackDispatcher, either success with the reply message or failure with an
 * Error. The three private helpers build text for error log lines.
 */
package com.qualevik.fido.client.sdk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.intent.OperationType;
import com.qualevik.fido.client.sdk.uaf.intent.UafIntents;

import runtime.guard.WindowFlagHelper;

import com.cyb.com.R;

import app.logging.Logger;

public class UafClientAuthenticateActivity extends UafBaseActivity {

	/**
	 * Extra keys a caller must use when starting this activity; both values are read back in
	 * onCreate.
	 */
	public static String EXTRA_AUTHENTICATION_REQUEST = "AuthenticationRequest";
	public static String EXTRA_UAF_CLIENT_IDENTIFIER = "UafClientIdentifier";
	
	@Override
	protected void onCreate(Bundle instance) {
		
		super.onCreate(instance);
		
		setContentView(R.layout.activity_uaf_client_authenticate);
		
		//set the full screen window flag
		WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		try {
			// getExtras returns null when the intent has no extras. The next line then throws a
			// NullPointerException, which the Throwable branch turns into UNEXPECTED_ERROR. A
			// missing key only yields a null string, which is passed on unchanged.
			Bundle extras = getIntent().getExtras();

			//Extract parameters from the intent
			String strAuthenticationRequest = extras.getString(EXTRA_AUTHENTICATION_REQUEST);
			String strUafClientIdentifier = extras.getString(EXTRA_UAF_CLIENT_IDENTIFIER);
			
			//create an intent to invoke the operation intending activity
			Intent operationIntent = UafIntents.createOperationIntent(OperationType.Authentication , strAuthenticationRequest);
			
			//Start the operation intending activity. Once this has completed, we will be called back at onUafAppCommsComplete() below
			sendUafClientIntent(OperationType.Authentication, operationIntent, strUafClientIdentifier);

		} catch (UafProcessingException ex ) {
			// Logs the error's code and message between two built text pieces, then reports the
			// same Error from the exception to the dispatcher.
			Logger.logError(authenticationErrorPrefix() + ex.getError().getCode() + authenticationErrorSeparator() + ex.getError().getMessage());
			// finish only asks the system to close the activity, so the dispatcher call after it
			// still runs in this method.
			finish();
			AuthenticationCallbackDispatcher.getInstance().notifyFailure(ex.getError());
		} catch (Throwable t) {
			// Any other failure, including runtime exceptions, is logged with its stack trace and
			// reported as the generic UNEXPECTED_ERROR.
			Logger.logError(unexpectedErrorMessage());
			Logger.logError(Logger.getStackTrace(t));
			finish();
			AuthenticationCallbackDispatcher.getInstance().notifyFailure(Error.UNEXPECTED_ERROR);
		}
	}

	@Override
	protected void onUafAppCommsComplete(int intentRequestCode, String uafMessage, Error error) {
		//Called on the completion of the operation intending activity operation. Return the result from the current operation
		finish();

		// Success is decided by comparing codes with NO_ERROR, not by object identity, so any
		// Error carrying the same code counts as success. error must not be null, or getCode
		// throws.
		if (error.getCode() == Error.NO_ERROR.getCode()) {
			AuthenticationCallbackDispatcher.getInstance().notifySuccess(uafMessage);
		} else {
			AuthenticationCallbackDispatcher.getInstance().notifyFailure(error);
		}
	}

	/**
	 * Each helper sets one slot from the XOR of two constants and derives every other slot from an
	 * already set one XOR a constant. The result is the same on every call, and intern returns the
	 * pooled copy.
	 */
	private static String authenticationErrorPrefix() {
		char[] cs = new char[61];
		cs[51] = (char) (0xffffbc6c ^ 0xffffbc1e);
		cs[57] = (char) (cs[51] ^ 0x16);
		cs[0] = (char) (cs[51] ^ 0x34);
		cs[45] = (char) (cs[57] ^ 0xa);
		cs[8] = (char) (cs[57] ^ 0xb);
		cs[13] = (char) (cs[0] ^ 0x22);
		cs[14] = (char) (cs[0] ^ 0x66);
		cs[25] = (char) (cs[8] ^ 0x1b);
		cs[3] = (char) (cs[14] ^ 0x4c);
		cs[32] = (char) (cs[8] ^ 1);
		cs[53] = (char) (cs[0] ^ 0x34);
		cs[21] = (char) (cs[8] ^ 0x1b);
		cs[23] = (char) (cs[3] ^ 9);
		cs[60] = (char) (cs[23] ^ 0x45);
		cs[54] = (char) (cs[14] ^ 0);
		cs[2] = (char) (cs[32] ^ 7);
		cs[37] = (char) (cs[13] ^ 1);
		cs[40] = (char) (cs[32] ^ 0x4e);
		cs[36] = (char) (cs[21] ^ 0x1d);
		cs[18] = (char) (cs[60] ^ 0);
		cs[26] = (char) (cs[18] ^ 0x49);
		cs[43] = (char) (cs[53] ^ 6);
		cs[9] = (char) (cs[37] ^ 0x45);
		cs[17] = (char) (cs[21] ^ 0x32);
		cs[59] = (char) (cs[9] ^ 0x1a);
		cs[47] = (char) (cs[18] ^ 0xe);
		cs[5] = (char) (cs[43] ^ 0x10);
		cs[29] = (char) (cs[18] ^ 0x54);
		cs[39] = (char) (cs[13] ^ 0x10);
		cs[49] = (char) (cs[5] ^ 0x21);
		cs[33] = (char) (cs[3] ^ 0x4c);
		cs[48] = (char) (cs[49] ^ 0x65);
		cs[4] = (char) (cs[26] ^ 0xc);
		cs[30] = (char) (cs[0] ^ 0x2f);
		cs[6] = (char) (cs[18] ^ 0);
		cs[7] = (char) (cs[32] ^ 0x1a);
		cs[46] = (char) (cs[23] ^ 0x11);
		cs[12] = (char) (cs[2] ^ 7);
		cs[52] = (char) (cs[48] ^ 0x4f);
		cs[1] = (char) (cs[48] ^ 0x41);
		cs[44] = (char) (cs[25] ^ 0x11);
		cs[50] = (char) (cs[13] ^ 0x16);
		cs[24] = (char) (cs[44] ^ 0xb);
		cs[10] = (char) (cs[17] ^ 0x35);
		cs[11] = (char) (cs[21] ^ 0x11);
		cs[56] = (char) (cs[30] ^ 6);
		cs[42] = (char) (cs[39] ^ 0x1a);
		cs[28] = (char) (cs[11] ^ 4);
		cs[20] = (char) (cs[56] ^ 0x1a);
		cs[41] = (char) (cs[23] ^ 0xc);
		cs[34] = (char) (cs[59] ^ 0x59);
		cs[19] = (char) (cs[20] ^ 0x14);
		cs[55] = (char) (cs[34] ^ 0x20);
		cs[58] = (char) (cs[60] ^ 0x45);
		cs[15] = (char) (cs[0] ^ 0x13);
		cs[38] = (char) (cs[21] ^ 0x1a);
		cs[27] = (char) (cs[7] ^ 0x17);
		cs[31] = (char) (cs[41] ^ 6);
		cs[16] = (char) (cs[52] ^ 0x2e);
		cs[22] = (char) (cs[4] ^ 0xd);
		cs[35] = (char) (cs[25] ^ 0x18);
		return new String(cs).intern();
	}

	/**
	 * Placed between the error code and the error message in the log line built in onCreate.
	 */
	private static String authenticationErrorSeparator() {
		char[] cs = new char[11];
		cs[0] = (char) (0xfffff4fb ^ 0xfffff4d7);
		cs[4] = (char) (cs[0] ^ 0x5f);
		cs[5] = (char) (cs[4] ^ 0);
		cs[3] = (char) (cs[0] ^ 0x49);
		cs[1] = (char) (cs[3] ^ 0x45);
		cs[2] = (char) (cs[3] ^ 0x28);
		cs[10] = (char) (cs[1] ^ 0);
		cs[7] = (char) (cs[0] ^ 0x4b);
		cs[6] = (char) (cs[5] ^ 0x12);
		cs[8] = (char) (cs[3] ^ 0);
		cs[9] = (char) (cs[4] ^ 0x49);
		return new String(cs).intern();
	}

	/**
	 * Logged alone, just before the stack trace, when onCreate fails with something other than
	 * UafProcessingException.
	 */
	private static String unexpectedErrorMessage() {
		char[] cs = new char[47];
		cs[44] = (char) (0x1577 ^ 0x1512);
		cs[29] = (char) (cs[44] ^ 0x11);
		cs[8] = (char) (cs[44] ^ 0xa);
		cs[28] = (char) (cs[44] ^ 4);
		cs[31] = (char) (cs[28] ^ 0xe);
		cs[26] = (char) (cs[44] ^ 0xc);
		cs[43] = (char) (cs[26] ^ 0x1d);
		cs[12] = (char) (cs[8] ^ 1);
		cs[4] = (char) (cs[29] ^ 0x11);
		cs[35] = (char) (cs[44] ^ 9);
		cs[38] = (char) (cs[8] ^ 1);
		cs[2] = (char) (cs[28] ^ 8);
		cs[21] = (char) (cs[38] ^ 0x1a);
		cs[15] = (char) (cs[12] ^ 0x3b);
		cs[39] = (char) (cs[8] ^ 0x1b);
		cs[10] = (char) (cs[21] ^ 7);
		cs[9] = (char) (cs[28] ^ 0x41);
		cs[46] = (char) (cs[28] ^ 0x15);
		cs[34] = (char) (cs[38] ^ 0xd);
		cs[1] = (char) (cs[46] ^ 0x15);
		cs[37] = (char) (cs[8] ^ 0xa);
		cs[42] = (char) (cs[28] ^ 0xf);
		cs[33] = (char) (cs[43] ^ 0x54);
		cs[20] = (char) (cs[44] ^ 0x10);
		cs[17] = (char) (cs[2] ^ 0x2f);
		cs[18] = (char) (cs[44] ^ 0x45);
		cs[45] = (char) (cs[29] ^ 0x1a);
		cs[32] = (char) (cs[45] ^ 0);
		cs[7] = (char) (cs[4] ^ 0x11);
		cs[5] = (char) (cs[35] ^ 8);
		cs[14] = (char) (cs[8] ^ 0x4f);
		cs[13] = (char) (cs[15] ^ 0x31);
		cs[22] = (char) (cs[31] ^ 7);
		cs[19] = (char) (cs[15] ^ 0x34);
		cs[0] = (char) (cs[14] ^ 0x66);
		cs[41] = (char) (cs[22] ^ 1);
		cs[36] = (char) (cs[34] ^ 0xa);
		cs[3] = (char) (cs[2] ^ 5);
		cs[25] = (char) (cs[9] ^ 0x54);
		cs[24] = (char) (cs[34] ^ 0xd);
		cs[11] = (char) (cs[4] ^ 0);
		cs[6] = (char) (cs[45] ^ 0x4e);
		cs[27] = (char) (cs[18] ^ 0x43);
		cs[40] = (char) (cs[33] ^ 0);
		cs[16] = (char) (cs[21] ^ 0x35);
		cs[30] = (char) (cs[35] ^ 5);
		cs[23] = (char) (cs[9] ^ 0x45);
		return new String(cs).intern();
	}
}
