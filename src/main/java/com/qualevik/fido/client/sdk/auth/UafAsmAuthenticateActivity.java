/*
 * Runs one ASM authenticate exchange as a full-screen activity. onCreate reads a request JSON and
 * an ASM identifier from the launching Intent's extras and parses the JSON with Gson into an
 * AuthenticateAsmRequest. It wraps that request in an AsmRequestIntent and passes the built Intent
 * to sendUafAsmIntent with type Authenticate. Results go to the AuthenticationCallbackDispatcher
 * singleton: onUafAppCommsComplete reports the response message or the Error, and a setup failure
 * reports a failure. On every path that reports, finish() is called before the dispatcher is
 * notified.
 */
package com.qualevik.fido.client.sdk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.model.AuthenticateAsmRequest;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestIntent;
import com.google.gson.Gson;

import runtime.guard.WindowFlagHelper;

import com.cyb.com.R;
import app.logging.Logger;

public class UafAsmAuthenticateActivity extends UafBaseActivity {
	
	/**
	 * Extra name under which the caller must place the request JSON. It is public and not final,
	 * so reassigning it changes which key this activity reads.
	 */
	public static String AUTHENTICATE_REQUEST_KEY = "AuthenticateAsmRequest";
	/**
	 * Extra name for the ASM identifier, which is passed unchanged to sendUafAsmIntent.
	 */
	public static String UAF_ASM_IDENTIFIER_KEY = "UafAsmIdentifier";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Builds the error log text before any other work; only the two catch blocks below use it.
		char[] cs = new char[44];
		cs[12] = (char) (0x5ac9 ^ 0x5aa7);
		cs[32] = (char) (cs[12] ^ 0);
		cs[42] = (char) (cs[32] ^ 0);
		cs[13] = (char) (cs[12] ^ 0xa);
		cs[18] = (char) (cs[12] ^ 0x4e);
		cs[29] = (char) (cs[32] ^ 0x1a);
		cs[5] = (char) (cs[32] ^ 0xa);
		cs[43] = (char) (cs[5] ^ 0x10);
		cs[37] = (char) (cs[13] ^ 0x44);
		cs[38] = (char) (cs[18] ^ 0x49);
		cs[21] = (char) (cs[38] ^ 0x1d);
		cs[10] = (char) (cs[18] ^ 0x53);
		cs[24] = (char) (cs[38] ^ 7);
		cs[0] = (char) (cs[29] ^ 0x32);
		cs[15] = (char) (cs[29] ^ 0x21);
		cs[23] = (char) (cs[38] ^ 0xc);
		cs[28] = (char) (cs[37] ^ 0x41);
		cs[8] = (char) (cs[24] ^ 1);
		cs[35] = (char) (cs[28] ^ 0x32);
		cs[16] = (char) (cs[42] ^ 0x2f);
		cs[4] = (char) (cs[18] ^ 0x45);
		cs[30] = (char) (cs[13] ^ 0xd);
		cs[31] = (char) (cs[16] ^ 0x2e);
		cs[40] = (char) (cs[15] ^ 0x21);
		cs[9] = (char) (cs[40] ^ 0x54);
		cs[22] = (char) (cs[18] ^ 0x48);
		cs[19] = (char) (cs[37] ^ 0x41);
		cs[33] = (char) (cs[23] ^ 0x45);
		cs[1] = (char) (cs[10] ^ 0x12);
		cs[41] = (char) (cs[30] ^ 0xc);
		cs[25] = (char) (cs[37] ^ 0x54);
		cs[7] = (char) (cs[43] ^ 0);
		cs[3] = (char) (cs[0] ^ 0x2a);
		cs[20] = (char) (cs[25] ^ 1);
		cs[26] = (char) (cs[4] ^ 0xc);
		cs[14] = (char) (cs[9] ^ 0);
		cs[27] = (char) (cs[4] ^ 6);
		cs[17] = (char) (cs[19] ^ 0x27);
		cs[36] = (char) (cs[41] ^ 0x28);
		cs[39] = (char) (cs[38] ^ 7);
		cs[34] = (char) (cs[1] ^ 0x20);
		cs[6] = (char) (cs[30] ^ 0x49);
		cs[11] = (char) (cs[25] ^ 0x11);
		cs[2] = (char) (cs[37] ^ 0x49);
		String logMessage = new String(cs).intern();
		super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_uaf_asm_authenticate );
		WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// A missing extras Bundle makes getString throw NullPointerException, so every setup error
		// lands in a catch below instead of propagating out of onCreate.
		try {
			Intent eventIntent = getIntent();
			Bundle bundle = eventIntent.getExtras();
			String requestJSON = bundle.getString( AUTHENTICATE_REQUEST_KEY );
			String uafAsmIdentifier = bundle.getString( UAF_ASM_IDENTIFIER_KEY );
			Gson gson = new Gson();
			AuthenticateAsmRequest request = gson.fromJson( requestJSON, AuthenticateAsmRequest.class );
			
			// launch UAF app comms...
			AsmRequestIntent asmRequestIntent = new AsmRequestIntent( request );
			Intent uafIntent = asmRequestIntent.createIntent();
			sendUafAsmIntent( AsmRequest.Type.Authenticate, uafIntent, uafAsmIdentifier );
		} 
		catch( UafProcessingException e ) {
			Logger.logError( logMessage );
			finish();
			AuthenticationCallbackDispatcher.getInstance().notifyFailure( e.getError() );
		}
		catch( Throwable t )
		{	
			Logger.logError( logMessage );			
			Logger.logError( Logger.getStackTrace(t) );
			finish();
			AuthenticationCallbackDispatcher.getInstance().notifyFailure( Error.UNEXPECTED_ERROR );

		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.qualevik.fido.client.sdk.uaf.UafBaseActivity#onUafAppCommsComplete()
	 */
	@Override
	protected void onUafAppCommsComplete( int requestCode, String responseMsg, Error error )
	{
		// The activity is finished before the callback is notified, on both the success and the
		// failure branch.
		finish();
		
		// Success is decided by comparing codes with NO_ERROR, not by identity, so any Error with
		// the same code counts as success and sends responseMsg to notifySuccess.
		if( error.getCode() == Error.NO_ERROR.getCode()){
			AuthenticationCallbackDispatcher.getInstance().notifySuccess( responseMsg );
		}else{
			AuthenticationCallbackDispatcher.getInstance().notifyFailure( error );
		}	
	}
}
