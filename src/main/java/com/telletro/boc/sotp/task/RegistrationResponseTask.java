/*
 * Parses a URL-safe Base64 JSON registration response in the constructor and applies it in
 * process(), in that order, through the shared response field. process() first reports the silent
 * and main FIDO results to the SDK. It then throws FidoAppException on any result code other than
 * 1200. On a new registration it may clear stale stored IDs and refresh the fingerprint setup. It
 * then stores an encrypted OTP under a keystore alias and persists the returned IDs in PrefsStore.
 * A missing or unparseable response makes process() throw error 901.
 */
package com.telletro.boc.sotp.task;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.telletro.boc.authapp.exception.FidoAppException;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.task.UpdateFingerPrint;
import com.telletro.boc.sotp.model.SoftTokenRegResponseResponse;

import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;
import auth.fingerprint.KeyStoreHelper;

public class RegistrationResponseTask {
	/**
	 * Stays null when the input is blank or fails to decode or parse, and process() turns both
	 * cases into the same 901 error.
	 */
	private SoftTokenRegResponseResponse response;
	private GsonHelper responseParser = new GsonHelper();

	private final String tag;

	/**
	 * Decodes respMsg with URL-safe Base64, then maps the JSON onto SoftTokenRegResponseResponse.
	 * A decode or parse exception is only printed, so the constructor never throws and leaves
	 * response null.
	 */
	public RegistrationResponseTask(String respMsg) {
		char[] chars = new char[7];
		chars[4] = (char) (0x5b57 ^ 0x5b22);
		chars[0] = (char) (chars[4] ^ 6);
		chars[5] = (char) (chars[4] ^ 0x1b);
		chars[1] = (char) (chars[5] ^ 0xf);
		chars[2] = (char) (chars[5] ^ 3);
		chars[6] = (char) (chars[5] ^ 9);
		chars[3] = (char) (chars[1] ^ 0x12);
		tag = new String(chars).intern();
		if (!PrefsStore.isBlank(respMsg)) {
			try {
				// The decoded bytes become a String through the platform default charset before
				// Gson reads them.
				response = responseParser.fromJson(
					new String(Base64.decode(respMsg, Base64.URL_SAFE)),
					SoftTokenRegResponseResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			response = null;
		}
	}

	/**
	 * Every SDK notification happens before any result code is checked. Example: silent code 1200
	 * and main code 1500 on a new registration means both results reach the SDK, and then the main
	 * code 1500 is thrown with its message.
	 */
	public void process() {
		if (response != null) {
			// FIDO registration
			if ( response.isNewRegInd() ) {
				// The silent result is reported only for a new registration and always before the
				// main result. Its response code is narrowed to short for the SDK call.
				FidoManager.getSdk().notifyUafResult(
					response.getFidoSilentRegistrationConfirmation(),
					response.getFidoSilentResponseCode().shortValue());
			}

			FidoManager.getSdk().notifyUafResult(
				response.getFidoRegistrationConfirmation(), response.getFidoResponseCode().shortValue());

			// The silent code is checked before the main code, so when both differ from 1200 the
			// exception carries the silent code and message.
			if(response.isNewRegInd()) {
				if(response.getFidoSilentResponseCode() != 1200) {
					Error error = Error.USER_NOT_YET_REGISTER;
					throw new FidoAppException(new Error(response.getFidoSilentResponseCode(), response.getFidoSilentResponseMsg()));
				}
			}

			// Applies to every response, new registration or not. Nothing in PrefsStore has been
			// changed yet when this throws.
			if(response.getFidoResponseCode() != 1200) {
				Error error = Error.USER_NOT_YET_REGISTER;
				throw new FidoAppException(new Error(response.getFidoResponseCode(), response.getFidoResponseMsg()));
			}

			// If the stored fio id is set and differs from the response's fio id, all four values
			// are cleared. The set calls below refill only the fields the response carries.
			if ( response.isNewRegInd() ) {
				if (
					(!PrefsStore.isBlank(PrefsStore.getStoredFioId())) && (!PrefsStore.getStoredFioId().equals(response.getFioId()))
					) {
					PrefsStore.setStoredKeyId(null);
					PrefsStore.setStoredPasscodeKeyId(null);
					PrefsStore.setStoredAppId(null);
					PrefsStore.setStoredAaid(null);
				}
				// Runs on Android M and above, or on older releases whose manufacturer matches the pattern
				boolean manufacturerMatches = false;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					String manufacturer = Build.MANUFACTURER.toLowerCase();
					// The seven-character pattern is built here and must match the whole
					// lowercased manufacturer string, because String.matches anchors both ends.
					char[] patternChars = new char[7];
					patternChars[5] = (char) (0x289 ^ 0x2e7);
					patternChars[2] = (char) (patternChars[5] ^ 3);
					patternChars[3] = (char) (patternChars[2] ^ 0x1e);
					patternChars[6] = (char) (patternChars[3] ^ 0x14);
					patternChars[4] = (char) (patternChars[6] ^ 0x12);
					patternChars[1] = (char) (patternChars[6] ^ 6);
					patternChars[0] = (char) (patternChars[3] ^ 0);
					manufacturerMatches = manufacturer.matches(new String(patternChars).intern());
				}
				if (manufacturerMatches || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// Uses the application context held by FidoManager, since the fingerprint
					// update outlives this task. The key string below is built character by
					// character before being passed in with the flag true.
					Context appContext = FidoManager.getAppContext();
					char[] keyChars = new char[11];
					keyChars[4] = (char) (0xfffff798 ^ 0xfffff7ed);
					keyChars[8] = (char) (keyChars[4] ^ 0x1e);
					keyChars[9] = (char) (keyChars[8] ^ 0xe);
					keyChars[1] = (char) (keyChars[8] ^ 0xe);
					keyChars[10] = (char) (keyChars[1] ^ 0x1c);
					keyChars[7] = (char) (keyChars[1] ^ 0x3a);
					keyChars[6] = (char) (keyChars[9] ^ 0x11);
					keyChars[2] = (char) (keyChars[9] ^ 3);
					keyChars[5] = (char) (keyChars[9] ^ 9);
					keyChars[0] = (char) (keyChars[4] ^ 0x11);
					keyChars[3] = (char) (keyChars[0] ^ 5);
					String fingerPrintKey = new String(keyChars).intern();
					UpdateFingerPrint updateFingerPrintTask =
						new UpdateFingerPrint(appContext, fingerPrintKey, true);
					updateFingerPrintTask.process();
				}
			}

			// A non-blank passcode key ID resets the library status before the new ID is stored
			// further down.
			if(!PrefsStore.isBlank(response.getPasscodeKeyId())) {
				PrefsStore.resetLibraryStatus();
			}

			// One alias is built once and used three times: for storing the encrypted OTP, for
			// cleanup when that fails, and for the final delete after success.
			char[] aliasChars = new char[10];
			aliasChars[3] = (char) (0x2751 ^ 0x2703);
			aliasChars[7] = (char) (aliasChars[3] ^ 0x19);
			aliasChars[8] = (char) (aliasChars[7] ^ 0xe);
			aliasChars[6] = (char) (aliasChars[7] ^ 0x14);
			aliasChars[9] = (char) (aliasChars[6] ^ 6);
			aliasChars[4] = (char) (aliasChars[8] ^ 0x16);
			aliasChars[1] = (char) (aliasChars[3] ^ 6);
			aliasChars[5] = (char) (aliasChars[4] ^ 0x12);
			aliasChars[2] = (char) (aliasChars[8] ^ 0x1a);
			aliasChars[0] = (char) (aliasChars[2] ^ 0x10);
			String aliasForOTP = new String(aliasChars).intern();
			// Only a null value skips this block; an empty string is still handed to
			// EncryptPreOtpTask.
			if (response.getEncOTP() != null) {
				String data = response.getEncOTP();
				try {
					new EncryptPreOtpTask(data,aliasForOTP).process();
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the keystore entry under the alias is removed before the error is
					// thrown, so none of the PrefsStore writes below run.
					KeyStoreHelper.deleteKey(aliasForOTP);
					throw new FidoAppException(Error.USER_NOT_YET_REGISTER);
				}
			}

			// Runs for every successful response: the offline attempt count is set to -1 and
			// fingerprint use is switched on, whatever the response contains.
			PrefsStore.setStoredOfflineAttemptCount(-1);
			PrefsStore.setStoredFingerprintEnabled(true);

			// A blank value in the response keeps the previously stored value, unless the fio-id
			// mismatch above already cleared it to null.
			if(!PrefsStore.isBlank(response.getKeyId())) {
				PrefsStore.setStoredKeyId(response.getKeyId());
			}
			if(!PrefsStore.isBlank(response.getAppId())) {
				PrefsStore.setStoredAppId(response.getAppId());
			}
			if(!PrefsStore.isBlank(response.getPasscodeKeyId())) {
				PrefsStore.setStoredPasscodeKeyId(response.getPasscodeKeyId());
			}

			if(!PrefsStore.isBlank(response.getAaidForKeyId())) {
				PrefsStore.setStoredAaid(response.getAaidForKeyId());
			}

			// Stored without a blank check, so a null or empty fio ID overwrites the stored one
			// and becomes the value the next new registration compares against.
			PrefsStore.setStoredFioId(response.getFioId());

			// The OTP key is deleted on the success path as well, once all values are stored.
			KeyStoreHelper.deleteKey(aliasForOTP);
		} else {
			Error error = Error.USER_NOT_YET_REGISTER;
			// Builds the 56-character message for the 901 error from chained XORs of a single
			// starting constant. Each index depends on one already set, so the order of these
			// assignments matters.
			char[] messageChars = new char[56];
			messageChars[33] = (char) (0x6928 ^ 0x6908);
			messageChars[42] = (char) (messageChars[33] ^ 0x45);
			messageChars[55] = (char) (messageChars[33] ^ 0x1f);
			messageChars[44] = (char) (messageChars[33] ^ 0x56);
			messageChars[39] = (char) (messageChars[42] ^ 0);
			messageChars[38] = (char) (messageChars[44] ^ 0x1e);
			messageChars[7] = (char) (messageChars[55] ^ 0x4b);
			messageChars[18] = (char) (messageChars[33] ^ 0x54);
			messageChars[35] = (char) (messageChars[18] ^ 7);
			messageChars[28] = (char) (messageChars[44] ^ 0);
			messageChars[1] = (char) (messageChars[42] ^ 0xb);
			messageChars[14] = (char) (messageChars[28] ^ 0x13);
			messageChars[8] = (char) (messageChars[38] ^ 7);
			messageChars[53] = (char) (messageChars[38] ^ 6);
			messageChars[37] = (char) (messageChars[8] ^ 0x1b);
			messageChars[51] = (char) (messageChars[14] ^ 0xb);
			messageChars[47] = (char) (messageChars[1] ^ 0x4e);
			messageChars[20] = (char) (messageChars[7] ^ 0x54);
			messageChars[0] = (char) (messageChars[18] ^ 0x21);
			messageChars[15] = (char) (messageChars[8] ^ 0xc);
			messageChars[48] = (char) (messageChars[42] ^ 0x17);
			messageChars[12] = (char) (messageChars[14] ^ 0xb);
			messageChars[26] = (char) (messageChars[44] ^ 0x13);
			messageChars[41] = (char) (messageChars[28] ^ 5);
			messageChars[30] = (char) (messageChars[1] ^ 0x1c);
			messageChars[4] = (char) (messageChars[20] ^ 0x4c);
			messageChars[31] = (char) (messageChars[53] ^ 0x40);
			messageChars[11] = (char) (messageChars[4] ^ 3);
			messageChars[45] = (char) (messageChars[12] ^ 0xb);
			messageChars[52] = (char) (messageChars[31] ^ 0x47);
			messageChars[49] = (char) (messageChars[39] ^ 0x10);
			messageChars[25] = (char) (messageChars[8] ^ 0x1c);
			messageChars[34] = (char) (messageChars[47] ^ 0x69);
			messageChars[32] = (char) (messageChars[51] ^ 0x4e);
			messageChars[9] = (char) (messageChars[7] ^ 0x54);
			messageChars[16] = (char) (messageChars[52] ^ 0x1d);
			messageChars[43] = (char) (messageChars[26] ^ 0x17);
			messageChars[36] = (char) (messageChars[55] ^ 0x1f);
			messageChars[21] = (char) (messageChars[48] ^ 6);
			messageChars[24] = (char) (messageChars[32] ^ 0);
			messageChars[10] = (char) (messageChars[16] ^ 0x17);
			messageChars[27] = (char) (messageChars[53] ^ 0x1c);
			messageChars[5] = (char) (messageChars[4] ^ 9);
			messageChars[17] = (char) (messageChars[31] ^ 0xe);
			messageChars[6] = (char) (messageChars[0] ^ 0x75);
			messageChars[46] = (char) (messageChars[53] ^ 0x1c);
			messageChars[50] = (char) (messageChars[18] ^ 0x1a);
			messageChars[54] = (char) (messageChars[42] ^ 2);
			messageChars[40] = (char) (messageChars[15] ^ 0x43);
			messageChars[19] = (char) (messageChars[16] ^ 0x1b);
			messageChars[29] = (char) (messageChars[9] ^ 0x45);
			messageChars[23] = (char) (messageChars[37] ^ 0x11);
			messageChars[22] = (char) (messageChars[42] ^ 0xd);
			messageChars[13] = (char) (messageChars[37] ^ 0x1a);
			messageChars[3] = (char) (messageChars[39] ^ 7);
			messageChars[2] = (char) (messageChars[31] ^ 0x4f);
			String message = new String(messageChars).intern();
			throw new FidoAppException(new Error(901, message));
		}

	}

}
