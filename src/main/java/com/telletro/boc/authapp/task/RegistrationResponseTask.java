/*
 * Decodes a URL-safe Base64 registration response into a FioRegResponseResponse in the
 * constructor, then acts on it in process. The parsed response is the only state passed from the
 * constructor to process, so bad input shows up only when process runs. process first forwards the
 * silent and the regular confirmation to the FIDO SDK, then rejects either response code other
 * than 1200 with a FidoAppException. On success it runs UpdateFingerPrint with user authentication
 * required when the device qualifies (API 23 and up, or an older device whose manufacturer matches
 * a pattern). It stores the fio id whether or not the device qualifies.
 */
package com.telletro.boc.authapp.task;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.telletro.boc.authapp.exception.FidoAppException;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioRegResponseResponse;

import app.context.PrefsStore;
import app.context.FidoManager;
import app.context.GsonHelper;

/**
 * Turns the encoded registration response into SDK notifications, a fingerprint key/ID update and
 * a stored fio id; a missing or unreadable response ends in error 901.
 */
public class RegistrationResponseTask {
	private final String tag;
	
	private GsonHelper jsonParser;
	
	/**
	 * Stays null when the input is blank or decoding or parsing throws; process treats null as the
	 * failure case.
	 */
	private FioRegResponseResponse response = null;
	

	public RegistrationResponseTask(String registrationResponseCipher) {
		this.jsonParser = new GsonHelper();

		char[] chars = new char[7];
		chars[4] = (char) (0x84d ^ 0x838);
		chars[1] = (char) (chars[4] ^ 0x14);
		chars[0] = (char) (chars[1] ^ 0x12);
		chars[2] = (char) (chars[1] ^ 0xc);
		chars[5] = (char) (chars[0] ^ 0x1d);
		chars[6] = (char) (chars[1] ^ 6);
		chars[3] = (char) (chars[4] ^ 6);
		tag = new String(chars).intern();
		
		// A blank input skips parsing entirely, leaving response null.
		if (!PrefsStore.isBlank(registrationResponseCipher)) {
			try {
				// URL_SAFE decoding expects '-' and '_' in place of '+' and '/'; the decoded bytes
				// become a String in the platform default charset before JSON parsing.
				response = jsonParser.fromJson(new String(Base64.decode(registrationResponseCipher,Base64.URL_SAFE
						)), FioRegResponseResponse.class);
			} catch (Exception e) {
				// A decode or JSON error is only logged here, so construction does not fail on
				// malformed input.
				e.printStackTrace();
			}
		}
	}

	public void process() {
		
		
		if (this.response != null) {
			// Both results reach the SDK before either code is checked, so the SDK is notified
			// even when a check below throws.
			FidoManager.getSdk().notifyUafResult(response.getFidoSilentRegistrationConfirmation(), response.getFidoSilentResponseCode().shortValue());
			FidoManager.getSdk().notifyUafResult(response.getFidoRegistrationConfirmation(), response.getFidoResponseCode().shortValue());
			
			
			// The silent code is checked first; for example, silent 1200 with regular 1401 passes
			// here and fails the next check, which reports the regular code and message.
			if (response.getFidoSilentResponseCode() != 1200) {
				Object errorType = Error.USER_NOT_YET_REGISTER;
				throw new FidoAppException(new Error(response.getFidoSilentResponseCode(), response.getFidoSilentResponseMsg()));
			}
			if (response.getFidoResponseCode() != 1200) {
				Object errorType = Error.USER_NOT_YET_REGISTER;
				throw new FidoAppException(new Error(response.getFidoResponseCode(), response.getFidoResponseMsg()));
			}

			
			boolean vendorMatches = false;
			// Below API 23 the fingerprint update runs only when the lowercased manufacturer name
			// matches the pattern assembled below; String.matches needs the whole string to match.
			if (Build.VERSION.SDK_INT < 23) {
				String manufacturer = Build.MANUFACTURER.toLowerCase();
				char[] chars = new char[7];
				chars[2] = (char) (0x3739 ^ 0x3754);
				chars[5] = (char) (chars[2] ^ 3);
				chars[3] = (char) (chars[2] ^ 0x1e);
				chars[4] = (char) (chars[5] ^ 0x1b);
				chars[6] = (char) (chars[2] ^ 0xa);
				chars[1] = (char) (chars[3] ^ 0x12);
				chars[0] = (char) (chars[5] ^ 0x1d);
				vendorMatches = manufacturer.matches(new String(chars).intern());
			}

			// Set up the fingerprint data before storing the registration id
			
			if (Build.VERSION.SDK_INT >= 23 || vendorMatches) {
				Context context = FidoManager.getAppContext();
				char[] chars = new char[11];
				chars[0] = (char) (0xffff8161 ^ 0xffff8105);
				chars[7] = (char) (chars[0] ^ 0x3b);
				chars[1] = (char) (chars[0] ^ 1);
				chars[6] = (char) (chars[1] ^ 0x11);
				chars[2] = (char) (chars[7] ^ 0x39);
				chars[4] = (char) (chars[1] ^ 0x10);
				chars[5] = (char) (chars[0] ^ 8);
				chars[3] = (char) (chars[7] ^ 0x3e);
				chars[10] = (char) (chars[3] ^ 0x18);
				chars[8] = (char) (chars[6] ^ 0x1f);
				chars[9] = (char) (chars[1] ^ 0);
				// The true argument makes the generated key require user authentication; the key
				// alias is the string assembled just above.
				UpdateFingerPrint updFP = new UpdateFingerPrint(context, 
						new String(chars).intern(), true);
				updFP.process();
				PrefsStore.setStoredFioId(response.getFioId());
			} else {
				// Devices that do not qualify still get the fio id stored, only without the
				// fingerprint update.
				PrefsStore.setStoredFioId(response.getFioId());
			}
		}else {
			Object errorType = Error.USER_NOT_YET_REGISTER;
			// With no parsed response, processing ends with error code 901 and a message assembled
			// from the character table below.
			char[] chars = new char[56];
			chars[26] = (char) (0x7315 ^ 0x7370);
			chars[7] = (char) (chars[26] ^ 0x11);
			chars[28] = (char) (chars[7] ^ 2);
			chars[40] = (char) (chars[28] ^ 0x56);
			chars[14] = (char) (chars[7] ^ 0x11);
			chars[17] = (char) (chars[26] ^ 0x45);
			chars[11] = (char) (chars[14] ^ 0xa);
			chars[51] = (char) (chars[11] ^ 1);
			chars[3] = (char) (chars[17] ^ 0x42);
			chars[30] = (char) (chars[7] ^ 6);
			chars[34] = (char) (chars[28] ^ 0x3f);
			chars[6] = (char) (chars[11] ^ 0x4f);
			chars[42] = (char) (chars[17] ^ 0x45);
			chars[1] = (char) (chars[7] ^ 0x1a);
			chars[29] = (char) (chars[40] ^ 0x45);
			chars[8] = (char) (chars[26] ^ 0xa);
			chars[19] = (char) (chars[26] ^ 0xa);
			chars[35] = (char) (chars[6] ^ 0x53);
			chars[16] = (char) (chars[3] ^ 0x16);
			chars[9] = (char) (chars[17] ^ 0);
			chars[31] = (char) (chars[17] ^ 0xe);
			chars[21] = (char) (chars[26] ^ 0x11);
			chars[44] = (char) (chars[28] ^ 0);
			chars[5] = (char) (chars[34] ^ 0x2c);
			chars[45] = (char) (chars[28] ^ 0x13);
			chars[33] = (char) (chars[16] ^ 0x54);
			chars[41] = (char) (chars[16] ^ 7);
			chars[36] = (char) (chars[1] ^ 0x4e);
			chars[38] = (char) (chars[3] ^ 0xa);
			chars[50] = (char) (chars[3] ^ 0xc);
			chars[13] = (char) (chars[51] ^ 0);
			chars[10] = (char) (chars[13] ^ 0xd);
			chars[53] = (char) (chars[31] ^ 0x40);
			chars[27] = (char) (chars[41] ^ 1);
			chars[37] = (char) (chars[8] ^ 0x1b);
			chars[18] = (char) (chars[29] ^ 0x11);
			chars[52] = (char) (chars[31] ^ 0x47);
			chars[0] = (char) (chars[33] ^ 0x75);
			chars[49] = (char) (chars[18] ^ 1);
			chars[23] = (char) (chars[51] ^ 0xb);
			chars[55] = (char) (chars[42] ^ 0x5a);
			chars[12] = (char) (chars[33] ^ 0x4e);
			chars[24] = (char) (chars[13] ^ 0x4e);
			chars[32] = (char) (chars[7] ^ 0x54);
			chars[22] = (char) (chars[38] ^ 0);
			chars[20] = (char) (chars[16] ^ 0x54);
			chars[54] = (char) (chars[45] ^ 2);
			chars[39] = (char) (chars[50] ^ 0xb);
			chars[47] = (char) (chars[32] ^ 0);
			chars[46] = (char) (chars[49] ^ 7);
			chars[48] = (char) (chars[53] ^ 0x1c);
			chars[2] = (char) (chars[16] ^ 0x15);
			chars[4] = (char) (chars[13] ^ 2);
			chars[15] = (char) (chars[46] ^ 0x11);
			chars[43] = (char) (chars[29] ^ 0x17);
			chars[25] = (char) (chars[5] ^ 0x16);
			throw new FidoAppException(new Error(901,
							new String(chars).intern()));
		}
	}
}
