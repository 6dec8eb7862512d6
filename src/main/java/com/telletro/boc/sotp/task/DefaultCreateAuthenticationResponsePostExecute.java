/*
 * Handles the reply to a soft-token authentication request. On failure, the reply goes to the FIDO
 * SDK with code 1500, error codes 553 to 560 store a blacklisted auth type in PrefsStore, and the
 * error reaches onError, sometimes replaced by SWITCH_SMS_OTP_AUTH. On success, the FIDO response
 * code goes to the SDK and only 1200 continues; EncryptPreOtpTask then processes encOTP and
 * controlTS, and the response goes to onSuccess. Set authType, onError and onSuccess before
 * onPostExecute runs, and authType must be non-null when the SMS switch check is reached.
 */
package com.telletro.boc.sotp.task;

import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.RelyingPartyResponse;
import com.telletro.boc.authapp.task.IOperationErrorCallback;
import com.telletro.boc.authapp.task.IRelyingPartyTaskPostExecute;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;

import app.context.FidoManager;
import app.context.PrefsStore;
import app.melbetec.PinEntryFragment;

public class DefaultCreateAuthenticationResponsePostExecute implements IRelyingPartyTaskPostExecute<SoftTokenAuthenticationResponseResponse> {

	private ICreateAuthenticationResponseSuccess onSuccess;
	private IOperationErrorCallback onError;

	private static final String failureCode = "D409#0101"; 
	private String authType;
	

	public String getAuthType() {
		return authType;
	}

	public IOperationErrorCallback getOnError() {
		return onError;
	}

	public ICreateAuthenticationResponseSuccess getOnSuccess() {
		return onSuccess;
	}
	

	@Override
	public void onPostExecute(
			RelyingPartyResponse<SoftTokenAuthenticationResponseResponse> result) {
		// On failure, result.getError() is read for its code, so an unsuccessful result must carry
		// an Error whenever onError is set.
		if (result.isSuccessful() == false) {
			// Report the failed result to the FIDO SDK
			if (result.getResponse() != null) {
				FidoManager.getSdk().notifyUafResult(result.getResponse().getFidoBioAuthenticationResponse(), (short) 1500);
			}
			if (getOnError() != null) {
				// Codes 553 to 556 store one blacklisted auth type. Codes 557 to 560 store the
				// value built just below, which is also the value compared with authType. Both
				// writes happen whatever the OTP setting is.
				if ((result.getError().getCode() == 553) || (result.getError().getCode() == 554) || (result.getError().getCode() == 555) || (result.getError().getCode() == 556)) {
					char[] storedChars = {(char) (0x6afb ^ 0x6ab9)};
					PrefsStore.setStoredBlacklistedAuthType(new String(storedChars).intern());
				}
				char[] authTypeChars = {(char) (0xffff8078 ^ 0xffff803e)};
				String authTypeCode = new String(authTypeChars).intern();
				if ((result.getError().getCode() == 557) || (result.getError().getCode() == 558) || (result.getError().getCode() == 559) || (result.getError().getCode() == 560)) {
					PrefsStore.setStoredBlacklistedAuthType(authTypeCode);
				}
				// Codes 553-560 switch to SMS OTP when it is enabled, unless that auth type is already in use
				if (((result.getError().getCode() == 553) || (result.getError().getCode() == 554) || (result.getError().getCode() == 555) || (result.getError().getCode() == 556) || (result.getError().getCode() == 557) || (result.getError().getCode() == 558) || (result.getError().getCode() == 559) || (result.getError().getCode() == 560)) && (PinEntryFragment.isOtpAuthEnabled() == true)) {
					// Example: code 558 with OTP auth enabled and authType not matching
					// authTypeCode gives SWITCH_SMS_OTP_AUTH. The same code with OTP disabled
					// takes the outer else and passes the server error through.
					if (authType.equalsIgnoreCase(authTypeCode) == true) {
						getOnError().onError(result.getError());
					} else {
						getOnError().onError(Error.SWITCH_SMS_OTP_AUTH);
					}
				} else {
					getOnError().onError(result.getError());
				}
			}
			return;
		}

		SoftTokenAuthenticationResponseResponse regResponse = result.getResponse();
		
		if (regResponse == null) {
			if (getOnError() != null) {
				getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

        // getFidoBioResponseCode() must be non-null here. The SDK receives it narrowed to a short,
        // and the same code then picks the branch below.
        FidoManager.getSdk().notifyUafResult(regResponse.getFidoBioAuthenticationResponse(), regResponse.getFidoBioResponseCode().shortValue());

		int responseCode = regResponse.getFidoBioResponseCode().intValue();
		switch (responseCode) {
		   
		    case 1200:
		        break;
		    // if not success, report the error
		    default:
		        if (getOnError() != null) {
		            // Example: a response code of 1401 gives new Error(1401, fidoBioResponseMsg)
		            // and stops before any OTP processing.
		            getOnError().onError(new Error(responseCode, regResponse.getFidoBioResponseMsg()));
		        }
		        return;
	    }	
		
		// If verification is success, then use otpSessionId to encrypt OTP
		String encOTP = regResponse.getEncOTP();
		String controlTS = regResponse.getControlTS();
		
		// Each character is the XOR of a constant or of a character set earlier, so these
		// assignments must keep this order to produce the same ten-character session id.
		char[] sessionIdChars = new char[10];
		sessionIdChars[2] = (char) (0x4fc1 ^ 0x4f9e);
		sessionIdChars[5] = (char) (sessionIdChars[2] ^ 0x1e);
		sessionIdChars[7] = (char) (sessionIdChars[5] ^ 0xa);
		sessionIdChars[1] = (char) (sessionIdChars[2] ^ 0xb);
		sessionIdChars[6] = (char) (sessionIdChars[1] ^ 0xb);
		sessionIdChars[3] = (char) (sessionIdChars[7] ^ 0x19);
		sessionIdChars[8] = (char) (sessionIdChars[7] ^ 0xe);
		sessionIdChars[0] = (char) (sessionIdChars[5] ^ 0xe);
		sessionIdChars[4] = (char) (sessionIdChars[3] ^ 1);
		sessionIdChars[9] = (char) (sessionIdChars[0] ^ 0x16);
		String otpSessionId = new String(sessionIdChars).intern();
		// Encrypt OTP
		EncryptPreOtpTask epotTask = new EncryptPreOtpTask(encOTP, controlTS, otpSessionId);

		// An encryption failure is logged and reported as an error. The success callback does not run.
		try {
			epotTask.process();
		} catch (Exception e) {
			e.printStackTrace();
			if (getOnError() != null) {
				// This is the same error used for a missing response, so callers cannot tell the
				// two cases apart.
				getOnError().onError(Error.SERVER_RESPONSE_NOT_FOUND);
			}
			return;
		}

		// Set the processed control TS in the authentication response object
		if (epotTask.getControlTS() != null) {
			byte[] cntrlTS = epotTask.getControlTS();
			// The bytes are decoded with the platform default charset. When the task yields null,
			// the server's controlTS stays in the response.
			regResponse.setControlTS(new String(cntrlTS));
		}
		
 		// Notify the caller
		if (getOnSuccess() != null) {
			getOnSuccess().onSuccess(regResponse);
		}
	}

	/**
	 * Compared case-insensitively with the built auth type code when deciding whether to switch to
	 * SMS OTP.
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setOnError(IOperationErrorCallback onError) {
		this.onError = onError;
	}

	public void setOnSuccess(ICreateAuthenticationResponseSuccess onSuccess) {
		this.onSuccess = onSuccess;
	}

    public interface ICreateAuthenticationResponseSuccess {
		void onSuccess(SoftTokenAuthenticationResponseResponse response);
	}
}
