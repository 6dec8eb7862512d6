/*
 * Runs one ASM get-registrations exchange as a full-screen activity. onCreate reads a request JSON
 * and an ASM identifier from the launching Intent's extras and parses the JSON into a plain
 * AsmRequest. It wraps that request in an AsmRequestIntent and sends it through sendUafAsmIntent
 * with type GetRegistrations. Outcomes go to the RegistrationCallbackDispatcher singleton rather
 * than the authentication one, using notifyComplete on success and notifyFailure otherwise. Each
 * reporting path calls finish() before notifying.
 */
package com.qualevik.fido.client.sdk.auth;

import com.qualevik.fido.client.sdk.reg.RegistrationCallbackDispatcher;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.AsmRequest;
import com.qualevik.fido.client.sdk.uaf.UafBaseActivity;
import com.qualevik.fido.client.sdk.uaf.asm.AsmRequestIntent;
import com.google.gson.Gson;

import runtime.guard.WindowFlagHelper;

import com.cyb.com.R;
import app.logging.Logger;

public class UafAsmGetRegistrationsActivity extends UafBaseActivity {
	
	/**
	 * Extra name for the request JSON. It is public and not final, so reassigning it changes which
	 * key onCreate reads.
	 */
	public static String GET_REGISTRATIONS_REQUEST_KEY = "GetRegistrationsAsmRequest";
	/**
	 * Extra name for the ASM identifier, passed unchanged to sendUafAsmIntent; the authenticate
	 * activity uses the same key text.
	 */
	public static String UAF_ASM_IDENTIFIER_KEY = "UafAsmIdentifier";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Builds the error log text up front; only the catch blocks use it.
		char[] cs = new char[47];
		cs[17] = (char) (0x4876 ^ 0x4830);
		cs[10] = (char) (cs[17] ^ 0x35);
		cs[12] = (char) (cs[10] ^ 0x1d);
		cs[23] = (char) (cs[17] ^ 0x34);
		cs[21] = (char) (cs[12] ^ 0x1a);
		cs[31] = (char) (cs[21] ^ 0);
		cs[3] = (char) (cs[31] ^ 0x18);
		cs[25] = (char) (cs[12] ^ 9);
		cs[44] = (char) (cs[10] ^ 0x16);
		cs[40] = (char) (cs[44] ^ 0x45);
		cs[16] = (char) (cs[40] ^ 0x61);
		cs[19] = (char) (cs[12] ^ 9);
		cs[22] = (char) (cs[17] ^ 0x66);
		cs[8] = (char) (cs[3] ^ 3);
		cs[45] = (char) (cs[8] ^ 1);
		cs[14] = (char) (cs[3] ^ 0x4c);
		cs[6] = (char) (cs[14] ^ 0);
		cs[36] = (char) (cs[25] ^ 0x47);
		cs[46] = (char) (cs[14] ^ 0x54);
		cs[32] = (char) (cs[46] ^ 0x1d);
		cs[20] = (char) (cs[3] ^ 9);
		cs[42] = (char) (cs[16] ^ 0x2f);
		cs[39] = (char) (cs[19] ^ 0x2a);
		cs[37] = (char) (cs[42] ^ 0x2f);
		cs[34] = (char) (cs[46] ^ 0x1a);
		cs[9] = (char) (cs[42] ^ 0x4e);
		cs[5] = (char) (cs[37] ^ 0x25);
		cs[4] = (char) (cs[39] ^ 0x28);
		cs[33] = (char) (cs[45] ^ 1);
		cs[35] = (char) (cs[34] ^ 0x1d);
		cs[15] = (char) (cs[45] ^ 0x3b);
		cs[41] = (char) (cs[44] ^ 0xc);
		cs[13] = (char) (cs[44] ^ 1);
		cs[7] = (char) (cs[37] ^ 0x35);
		cs[0] = (char) (cs[10] ^ 0x35);
		cs[27] = (char) (cs[10] ^ 0);
		cs[2] = (char) (cs[10] ^ 0x1a);
		cs[18] = (char) (cs[10] ^ 0x53);
		cs[26] = (char) (cs[17] ^ 0x2f);
		cs[1] = (char) (cs[22] ^ 0x41);
		cs[29] = (char) (cs[44] ^ 0x17);
		cs[11] = (char) (cs[29] ^ 0x17);
		cs[43] = (char) (cs[37] ^ 0x35);
		cs[24] = (char) (cs[12] ^ 0xb);
		cs[28] = (char) (cs[39] ^ 0x39);
		cs[30] = (char) (cs[28] ^ 0x15);
		cs[38] = (char) (cs[21] ^ 0x27);
		String logMessage = new String(cs).intern();
		super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.activity_uaf_asm_get_registrations );
		WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		try {
			Intent eventIntent = getIntent();
			Bundle bundle = eventIntent.getExtras();
			String requestJSON = bundle.getString( GET_REGISTRATIONS_REQUEST_KEY );
			String uafAsmIdentifier = bundle.getString( UAF_ASM_IDENTIFIER_KEY );
			Gson gson = new Gson();
			// The JSON is parsed as the base AsmRequest type, so only fields declared on
			// AsmRequest are filled.
			AsmRequest request = gson.fromJson( requestJSON, AsmRequest.class );
		
			// launch UAF app comms...
			AsmRequestIntent asmRequestIntent = new AsmRequestIntent( request );
			Intent uafIntent = asmRequestIntent.createIntent();
			sendUafAsmIntent( AsmRequest.Type.GetRegistrations, uafIntent, uafAsmIdentifier );
		} 
		catch( UafProcessingException e ) {
			Logger.logError( logMessage );
			finish();
			RegistrationCallbackDispatcher.getInstance().notifyFailure( e.getError() );
		}
		catch( Throwable t)
		{
			Logger.logError( logMessage );
			Logger.logError( Logger.getStackTrace(t) );
			finish();
			RegistrationCallbackDispatcher.getInstance().notifyFailure( Error.UNEXPECTED_ERROR );		
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.qualevik.fido.client.sdk.uaf.UafBaseActivity#onUafAppCommsComplete()
	 */
	@Override
	protected void onUafAppCommsComplete( int requestCode, String responseMsg, Error error )
	{
		// Finishing first means the registration listener is notified only after the finish
		// request, on both branches.
		finish();
		
		// Success is a code match with NO_ERROR, not an identity check. In that case the raw
		// response message goes to notifyComplete, and any other code forwards the Error itself.
		if( error.getCode() == Error.NO_ERROR.getCode()){
			RegistrationCallbackDispatcher.getInstance().notifyComplete( responseMsg );
		}else{
			RegistrationCallbackDispatcher.getInstance().notifyFailure( error );
		}	
	}
}
