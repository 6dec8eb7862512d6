package com.brilalix.com.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LogUtil;
import app.webview.WebPageFragment;
import app.context.AuthActivityLauncher;
import app.device.NativeAppHelper;
import app.device.VibrateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Each action takes at most one string argument and works through getFragment(); several accept a
 * parameter they never read, so their signatures are kept only for the caller.
 */
public class MainAction extends BaseAction{
	private static final String TAG;

	private boolean isDarkText;
	private boolean isAbkLoginPage = false;

	public void goToAuthenticationPage() {
		// Each slot is assigned once and most steps XOR a slot filled on an earlier line, so
		// reordering these lines changes the resulting text.
		char[] logChars = new char[19];
		logChars[1] = (char) (0x4ec7 ^ 0x4ea6);
		logChars[17] = (char) (logChars[1] ^ 0x5b);
		logChars[7] = (char) (logChars[17] ^ 0x1a);
		logChars[12] = (char) (logChars[7] ^ 0);
		logChars[11] = (char) (logChars[7] ^ 0x4f);
		logChars[9] = (char) (logChars[7] ^ 0x4f);
		logChars[6] = (char) (logChars[11] ^ 0x55);
		logChars[4] = (char) (logChars[12] ^ 0x4c);
		logChars[15] = (char) (logChars[12] ^ 0x54);
		logChars[5] = (char) (logChars[7] ^ 0x45);
		logChars[13] = (char) (logChars[6] ^ 0x5b);
		logChars[14] = (char) (logChars[4] ^ 0x19);
		logChars[2] = (char) (logChars[4] ^ 2);
		logChars[8] = (char) (logChars[4] ^ 0xb);
		logChars[0] = (char) (logChars[5] ^ 0xd);
		logChars[18] = (char) (logChars[12] ^ 0);
		logChars[3] = (char) (logChars[6] ^ 0x5e);
		logChars[10] = (char) (logChars[1] ^ 0x15);
		logChars[16] = (char) (logChars[9] ^ 7);
		// The flag is logged before it is changed below, so the log shows the state at the moment
		// of the call.
		LogUtil.debug(TAG, new String(logChars).intern() + getFragment().getActivity2().getFingerprintState().isEnteringFingerprintAuth());
		// The flag is set to true before the launch, so a second call made while it is still set
		// does nothing; nothing in this class clears it again.
		if (!getFragment().getActivity2().getFingerprintState().isEnteringFingerprintAuth()) {
			getFragment().getActivity2().getFingerprintState().setEnteringFingerprintAuth(true);
			String result = ActionHelper.getInstance().readStoredString(getFragment().getContext());
			// A null or empty stored value is replaced by the built-in default below, so the
			// launcher never receives null from this method.
			if (result == null || new String(new char[0]).intern().equals(result))
			{
				char[] defaultChars = new char[25];
				defaultChars[3] = (char) (0x7b7 ^ 0x7c3);
				defaultChars[9] = (char) (defaultChars[3] ^ 0x12);
				defaultChars[1] = (char) (defaultChars[3] ^ 0x11);
				defaultChars[23] = (char) (defaultChars[9] ^ 3);
				defaultChars[0] = (char) (defaultChars[3] ^ 0);
				defaultChars[11] = (char) (defaultChars[9] ^ 0x13);
				defaultChars[7] = (char) (defaultChars[9] ^ 0x22);
				defaultChars[2] = (char) (defaultChars[0] ^ 7);
				defaultChars[4] = (char) (defaultChars[7] ^ 0x2d);
				defaultChars[20] = (char) (defaultChars[23] ^ 0x31);
				defaultChars[8] = (char) (defaultChars[3] ^ 0x11);
				defaultChars[5] = (char) (defaultChars[1] ^ 0xb);
				defaultChars[13] = (char) (defaultChars[11] ^ 1);
				defaultChars[16] = (char) (defaultChars[7] ^ 0x32);
				defaultChars[15] = (char) (defaultChars[4] ^ 0xc);
				defaultChars[12] = (char) (defaultChars[0] ^ 0x18);
				defaultChars[17] = (char) (defaultChars[16] ^ 0x1f);
				defaultChars[6] = (char) (defaultChars[5] ^ 9);
				defaultChars[22] = (char) (defaultChars[6] ^ 0xc);
				defaultChars[19] = (char) (defaultChars[5] ^ 0xb);
				defaultChars[10] = (char) (defaultChars[4] ^ 8);
				defaultChars[24] = (char) (defaultChars[15] ^ 0xb);
				defaultChars[18] = (char) (defaultChars[22] ^ 8);
				defaultChars[14] = (char) (defaultChars[12] ^ 0x28);
				defaultChars[21] = (char) (defaultChars[7] ^ 0x2b);
				result = new String(defaultChars).intern();
			}
			AuthActivityLauncher.startAuthentication(result,getFragment().getActivity2());
		}
	}

	/**
	 * Like goToAuthenticationPage, but it also URL-decodes the event and passes it to the
	 * launcher.
	 */
	public void goToAuthenticationV2(final String eventCall) {
		char[] logChars = new char[22];
		logChars[1] = (char) (0xc93 ^ 0xcf2);
		logChars[21] = (char) (logChars[1] ^ 0x41);
		logChars[0] = (char) (logChars[1] ^ 9);
		logChars[17] = (char) (logChars[0] ^ 0x48);
		logChars[20] = (char) (logChars[0] ^ 0x52);
		logChars[6] = (char) (logChars[21] ^ 0x1a);
		logChars[15] = (char) (logChars[21] ^ 0x54);
		logChars[8] = (char) (logChars[1] ^ 6);
		logChars[2] = (char) (logChars[0] ^ 6);
		logChars[11] = (char) (logChars[17] ^ 0x4f);
		logChars[19] = (char) (logChars[6] ^ 8);
		logChars[14] = (char) (logChars[15] ^ 1);
		logChars[5] = (char) (logChars[21] ^ 0x45);
		logChars[13] = (char) (logChars[15] ^ 0x15);
		logChars[12] = (char) (logChars[1] ^ 0x41);
		logChars[10] = (char) (logChars[1] ^ 0x15);
		logChars[9] = (char) (logChars[13] ^ 0xe);
		logChars[16] = (char) (logChars[0] ^ 0);
		logChars[4] = (char) (logChars[5] ^ 9);
		logChars[3] = (char) (logChars[6] ^ 0x5e);
		logChars[7] = (char) (logChars[20] ^ 0x1a);
		logChars[18] = (char) (logChars[11] ^ 0x19);
		LogUtil.debug(TAG, new String(logChars).intern() + getFragment().getActivity2().getFingerprintState().isEnteringFingerprintAuth());
		if (!getFragment().getActivity2().getFingerprintState().isEnteringFingerprintAuth()) {
			// The flag is set before the decode, so it stays set even if the rest of this block
			// ends early.
			getFragment().getActivity2().getFingerprintState().setEnteringFingerprintAuth(true);

			String result = ActionHelper.getInstance().readStoredString(getFragment().getContext());
			// This empty string is also the value that the stored string is checked against, which
			// is why the check on the next line must run before the decode replaces it.
			String decodedEvent = new String(new char[0]).intern();
			// A null or empty stored value falls back to the built-in default, as in
			// goToAuthenticationPage.
			if (result == null || decodedEvent.equals(result))
			{
				char[] defaultChars = new char[25];
				defaultChars[14] = (char) (0x3692 ^ 0x36d6);
				defaultChars[15] = (char) (defaultChars[14] ^ 0x21);
				defaultChars[6] = (char) (defaultChars[15] ^ 2);
				defaultChars[22] = (char) (defaultChars[6] ^ 0xc);
				defaultChars[16] = (char) (defaultChars[15] ^ 0x13);
				defaultChars[17] = (char) (defaultChars[22] ^ 2);
				defaultChars[20] = (char) (defaultChars[17] ^ 0x3d);
				defaultChars[12] = (char) (defaultChars[6] ^ 0xb);
				defaultChars[21] = (char) (defaultChars[14] ^ 0x2b);
				defaultChars[9] = (char) (defaultChars[21] ^ 9);
				defaultChars[7] = (char) (defaultChars[9] ^ 0x22);
				defaultChars[23] = (char) (defaultChars[17] ^ 0xc);
				defaultChars[19] = (char) (defaultChars[20] ^ 0x31);
				defaultChars[5] = (char) (defaultChars[19] ^ 0xb);
				defaultChars[18] = (char) (defaultChars[6] ^ 4);
				defaultChars[24] = (char) (defaultChars[17] ^ 7);
				defaultChars[0] = (char) (defaultChars[20] ^ 0x20);
				defaultChars[10] = (char) (defaultChars[21] ^ 0xe);
				defaultChars[4] = (char) (defaultChars[9] ^ 0xf);
				defaultChars[3] = (char) (defaultChars[0] ^ 0);
				defaultChars[1] = (char) (defaultChars[5] ^ 0xb);
				defaultChars[2] = (char) (defaultChars[24] ^ 0x1d);
				defaultChars[8] = (char) (defaultChars[22] ^ 0xe);
				defaultChars[13] = (char) (defaultChars[9] ^ 0x12);
				defaultChars[11] = (char) (defaultChars[7] ^ 0x31);
				result = new String(defaultChars).intern();
			}
			try {
				char[] charsetChars = new char[5];
				charsetChars[0] = (char) (0x393b ^ 0x396e);
				charsetChars[4] = (char) (charsetChars[0] ^ 0x6d);
				charsetChars[1] = (char) (charsetChars[0] ^ 1);
				charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
				charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
				// This decodes with a named charset; if that charset is unsupported, decodedEvent
				// keeps its empty value and the launch still happens.
				decodedEvent = URLDecoder.decode(eventCall, new String(charsetChars).intern());
			} catch (UnsupportedEncodingException e) {
				// the event stays empty when it cannot be decoded
			}
			// This runs whether or not the decode succeeded, with either the decoded event or an
			// empty string.
			AuthActivityLauncher.startAuthenticationV2(result,getFragment().getActivity2(),decodedEvent);
		}
	}

	public void goToSettingPage(String param) {
		// The param is ignored.
		ActionHelper.getInstance().openAppSettings(getFragment().getActivity2());
	}

	/**
	 * This only ever sets the flag to true; nothing in this class sets it back to false, and the
	 * param is ignored.
	 */
	public void isAbkLoginPage(String param) {
		isAbkLoginPage = true;
	}

	public boolean isDarkText() {
		return isDarkText;
	}

	/**
	 * This reports the fingerprint-changed check to the page as a script call and then ends the
	 * check on the fragment.
	 */
	public void isFingerPrintChanged() {
		char[] logChars = new char[27];
		logChars[12] = (char) (0xffff8c23 ^ 0xffff8c46);
		logChars[20] = (char) (logChars[12] ^ 6);
		logChars[1] = (char) (logChars[12] ^ 4);
		logChars[9] = (char) (logChars[12] ^ 0xc);
		logChars[18] = (char) (logChars[9] ^ 0x1d);
		logChars[6] = (char) (logChars[18] ^ 0x4e);
		logChars[8] = (char) (logChars[9] ^ 0xf);
		logChars[10] = (char) (logChars[20] ^ 0xd);
		logChars[14] = (char) (logChars[8] ^ 0x16);
		logChars[4] = (char) (logChars[1] ^ 0xd);
		logChars[21] = (char) (logChars[1] ^ 9);
		logChars[16] = (char) (logChars[12] ^ 0xc);
		logChars[7] = (char) (logChars[6] ^ 0x1a);
		logChars[2] = (char) (logChars[6] ^ 0x54);
		logChars[3] = (char) (logChars[12] ^ 1);
		logChars[24] = (char) (logChars[2] ^ 9);
		logChars[22] = (char) (logChars[16] ^ 8);
		logChars[11] = (char) (logChars[1] ^ 6);
		logChars[19] = (char) (logChars[6] ^ 0x1a);
		logChars[17] = (char) (logChars[11] ^ 9);
		logChars[25] = (char) (logChars[16] ^ 0xc);
		logChars[26] = (char) (logChars[4] ^ 8);
		logChars[15] = (char) (logChars[18] ^ 6);
		logChars[5] = (char) (logChars[4] ^ 9);
		logChars[13] = (char) (logChars[26] ^ 0x16);
		logChars[0] = (char) (logChars[7] ^ 0x48);
		logChars[23] = (char) (logChars[1] ^ 0xf);
		LogUtil.debug(TAG, new String(logChars).intern());
		boolean result = AuthActivityLauncher.isFingerprintChanged(getFragment().getActivity2());
		WebPageFragment fragment = getFragment();
		char[] scriptChars = new char[64];
		scriptChars[29] = (char) (0xffffb8f2 ^ 0xffffb8d5);
		scriptChars[23] = (char) (scriptChars[29] ^ 0x55);
		scriptChars[6] = (char) (scriptChars[29] ^ 0x64);
		scriptChars[38] = (char) (scriptChars[23] ^ 0x22);
		scriptChars[14] = (char) (scriptChars[38] ^ 0x78);
		scriptChars[26] = (char) (scriptChars[14] ^ 0x5c);
		scriptChars[10] = (char) (scriptChars[14] ^ 0x4a);
		scriptChars[41] = (char) (scriptChars[38] ^ 0x3e);
		scriptChars[19] = (char) (scriptChars[6] ^ 0x24);
		scriptChars[55] = (char) (scriptChars[41] ^ 0x1c);
		scriptChars[44] = (char) (scriptChars[29] ^ 0x4f);
		scriptChars[13] = (char) (scriptChars[26] ^ 0x1f);
		scriptChars[25] = (char) (scriptChars[55] ^ 0x1c);
		scriptChars[50] = (char) (scriptChars[13] ^ 0x4c);
		scriptChars[58] = (char) (scriptChars[29] ^ 0x52);
		scriptChars[35] = (char) (scriptChars[55] ^ 0x15);
		scriptChars[24] = (char) (scriptChars[50] ^ 0x4e);
		scriptChars[30] = (char) (scriptChars[41] ^ 7);
		scriptChars[53] = (char) (scriptChars[29] ^ 0x5c);
		scriptChars[46] = (char) (scriptChars[23] ^ 0x1c);
		scriptChars[63] = (char) (scriptChars[53] ^ 0x59);
		scriptChars[32] = (char) (scriptChars[55] ^ 0x34);
		scriptChars[60] = (char) (scriptChars[6] ^ 0x37);
		scriptChars[8] = (char) (scriptChars[38] ^ 0x3c);
		scriptChars[17] = (char) (scriptChars[13] ^ 2);
		scriptChars[54] = (char) (scriptChars[13] ^ 0x49);
		scriptChars[34] = (char) (scriptChars[63] ^ 0x4c);
		scriptChars[39] = (char) (scriptChars[8] ^ 0x1e);
		scriptChars[61] = (char) (scriptChars[54] ^ 0);
		scriptChars[3] = (char) (scriptChars[55] ^ 0x1b);
		scriptChars[20] = (char) (scriptChars[61] ^ 0x47);
		scriptChars[37] = (char) (scriptChars[39] ^ 0);
		scriptChars[12] = (char) (scriptChars[41] ^ 0xd);
		scriptChars[18] = (char) (scriptChars[6] ^ 0x2d);
		scriptChars[33] = (char) (scriptChars[37] ^ 0x1b);
		scriptChars[36] = (char) (scriptChars[25] ^ 0xb);
		scriptChars[22] = (char) (scriptChars[32] ^ 0x36);
		scriptChars[49] = (char) (scriptChars[13] ^ 0xf);
		scriptChars[52] = (char) (scriptChars[12] ^ 0x44);
		scriptChars[7] = (char) (scriptChars[25] ^ 0xf);
		scriptChars[57] = (char) (scriptChars[44] ^ 0x1b);
		scriptChars[28] = (char) (scriptChars[8] ^ 0x40);
		scriptChars[40] = (char) (scriptChars[41] ^ 7);
		scriptChars[47] = (char) (scriptChars[40] ^ 0xe);
		scriptChars[27] = (char) (scriptChars[52] ^ 0);
		scriptChars[51] = (char) (scriptChars[38] ^ 0x7c);
		scriptChars[15] = (char) (scriptChars[27] ^ 0);
		scriptChars[9] = (char) (scriptChars[19] ^ 0xb);
		scriptChars[1] = (char) (scriptChars[36] ^ 6);
		scriptChars[56] = (char) (scriptChars[61] ^ 0x47);
		scriptChars[48] = (char) (scriptChars[55] ^ 0x17);
		scriptChars[4] = (char) (scriptChars[23] ^ 0x1d);
		scriptChars[43] = (char) (scriptChars[22] ^ 0x33);
		scriptChars[0] = (char) (scriptChars[56] ^ 4);
		scriptChars[62] = (char) (scriptChars[63] ^ 0x18);
		scriptChars[42] = (char) (scriptChars[32] ^ 0x32);
		scriptChars[2] = (char) (scriptChars[28] ^ 0x58);
		scriptChars[31] = (char) (scriptChars[10] ^ 0x11);
		scriptChars[16] = (char) (scriptChars[54] ^ 0x44);
		scriptChars[45] = (char) (scriptChars[4] ^ 0xe);
		scriptChars[5] = (char) (scriptChars[3] ^ 7);
		scriptChars[59] = (char) (scriptChars[13] ^ 7);
		scriptChars[21] = (char) (scriptChars[34] ^ 0x1c);
		scriptChars[11] = (char) (scriptChars[23] ^ 0x13);
		String script = new String(scriptChars).intern();
		char[] suffixChars = new char[7];
		suffixChars[5] = (char) (0x5ea0 ^ 0x5e87);
		suffixChars[1] = (char) (suffixChars[5] ^ 0x5a);
		suffixChars[2] = (char) (suffixChars[5] ^ 0);
		suffixChars[6] = (char) (suffixChars[5] ^ 0xe);
		suffixChars[0] = (char) (suffixChars[6] ^ 0xb);
		suffixChars[4] = (char) (suffixChars[0] ^ 5);
		suffixChars[3] = (char) (suffixChars[1] ^ 0x51);
		// The boolean is concatenated as its text between the fixed prefix and suffix, for example
		// prefix + "true" + suffix.
		fragment.runScript(script + result + new String(suffixChars).intern());
		// This runs after the script is queued and on both outcomes, so the check ends even when
		// no change was found.
		getFragment().finishFingerprintCheck();
	}

	/**
	 * The message is read as JSON holding a result code and a second value, and both are compared
	 * against the same two one-character codes.
	 */
	public void isReadyCallFunc(String message) {
		String thirdMessage = null;
		String resultCode = null;
		try{
			// Any exception while parsing or reading a key lands in the catch, including a lookup
			// on an object that did not parse. Execution then goes on to the check below.
			JSONObject jsonObject = JSON.parseObject(message);
			char[] firstKeyChars = new char[7];
			firstKeyChars[0] = (char) (0xffffd880 ^ 0xffffd8e9);
			firstKeyChars[4] = (char) (firstKeyChars[0] ^ 8);
			firstKeyChars[1] = (char) (firstKeyChars[4] ^ 0x12);
			firstKeyChars[6] = (char) (firstKeyChars[4] ^ 0x18);
			firstKeyChars[2] = (char) (firstKeyChars[6] ^ 0x2b);
			firstKeyChars[5] = (char) (firstKeyChars[1] ^ 0x17);
			firstKeyChars[3] = (char) (firstKeyChars[5] ^ 1);
			resultCode = jsonObject.getString(new String(firstKeyChars).intern());
			// This parses the same message again, so the second key is read from an object with
			// the same content as the first.
			jsonObject = JSON.parseObject(message);
			char[] secondKeyChars = new char[11];
			secondKeyChars[8] = (char) (0xfffffc30 ^ 0xfffffc55);
			secondKeyChars[0] = (char) (secondKeyChars[8] ^ 0xd);
			secondKeyChars[9] = (char) (secondKeyChars[0] ^ 6);
			secondKeyChars[5] = (char) (secondKeyChars[9] ^ 8);
			secondKeyChars[6] = (char) (secondKeyChars[0] ^ 0x1c);
			secondKeyChars[2] = (char) (secondKeyChars[5] ^ 0x15);
			secondKeyChars[10] = (char) (secondKeyChars[2] ^ 6);
			secondKeyChars[4] = (char) (secondKeyChars[0] ^ 0xd);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x12);
			secondKeyChars[7] = (char) (secondKeyChars[5] ^ 0x2b);
			secondKeyChars[3] = (char) (secondKeyChars[8] ^ 0x29);
			thirdMessage = jsonObject.getString(new String(secondKeyChars).intern());
		}catch (Exception e){
			// This does not return. If the failure came after the result code was read, the
			// branches below still run with that code.
			getFragment().setReadyState(false);
		}
		if (resultCode != null){
			char[] positiveChars = {(char) (0xffffc38a ^ 0xffffc3d3)};
			String positiveCode = new String(positiveChars).intern();
			// Matching is exact string equality, so any other value, including a code with
			// different case or added spaces, takes neither branch.
			boolean isPositive = positiveCode.equals(resultCode);
			char[] negativeChars = {(char) (0x1021 ^ 0x106f)};
			String negativeCode = new String(negativeChars).intern();
			// A positive code always sets the ready result to true. The ready state changes only
			// when the second value is also one of the two codes.
			if (isPositive){
				char[] positiveLogChars = new char[14];
				positiveLogChars[12] = (char) (0x1f91 ^ 0x1fe4);
				positiveLogChars[7] = (char) (positiveLogChars[12] ^ 0x55);
				positiveLogChars[4] = (char) (positiveLogChars[7] ^ 0x41);
				positiveLogChars[5] = (char) (positiveLogChars[12] ^ 0x11);
				positiveLogChars[9] = (char) (positiveLogChars[7] ^ 0);
				positiveLogChars[11] = (char) (positiveLogChars[9] ^ 0x52);
				positiveLogChars[3] = (char) (positiveLogChars[5] ^ 1);
				positiveLogChars[8] = (char) (positiveLogChars[4] ^ 0x5c);
				positiveLogChars[1] = (char) (positiveLogChars[4] ^ 0x12);
				positiveLogChars[6] = (char) (positiveLogChars[4] ^ 0x18);
				positiveLogChars[13] = (char) (positiveLogChars[4] ^ 4);
				positiveLogChars[0] = (char) (positiveLogChars[7] ^ 0x49);
				positiveLogChars[2] = (char) (positiveLogChars[0] ^ 0x3b);
				positiveLogChars[10] = (char) (positiveLogChars[7] ^ 0x54);
				LogUtil.debug(TAG, new String(positiveLogChars).intern());
				getFragment().setReadyResult(true);
				if (positiveCode.equals(thirdMessage)){
					// The ready state becomes true only when the activity is not authenticating,
					// shows no dialog and is not in the background; otherwise it keeps its
					// previous value.
					if (!getFragment().getActivity2().isAuthenticating()
							&& !getFragment().getActivity2().isDialogShowing()
							&& !getFragment().getActivity2().isInBackground()){
						getFragment().setReadyState(true);
					}
				}else if (negativeCode.equals(thirdMessage)){
					getFragment().setReadyState(false);
				}
			}else if (negativeCode.equals(resultCode)){
				char[] negativeLogChars = new char[15];
				negativeLogChars[4] = (char) (0xfffff170 ^ 0xfffff111);
				negativeLogChars[0] = (char) (negativeLogChars[4] ^ 8);
				negativeLogChars[9] = (char) (negativeLogChars[4] ^ 0x41);
				negativeLogChars[1] = (char) (negativeLogChars[9] ^ 0x53);
				negativeLogChars[14] = (char) (negativeLogChars[0] ^ 0xc);
				negativeLogChars[3] = (char) (negativeLogChars[14] ^ 0);
				negativeLogChars[10] = (char) (negativeLogChars[9] ^ 0x46);
				negativeLogChars[2] = (char) (negativeLogChars[3] ^ 0x37);
				negativeLogChars[8] = (char) (negativeLogChars[10] ^ 0x5b);
				negativeLogChars[7] = (char) (negativeLogChars[8] ^ 0x1d);
				negativeLogChars[12] = (char) (negativeLogChars[8] ^ 0x51);
				negativeLogChars[11] = (char) (negativeLogChars[2] ^ 0x33);
				negativeLogChars[5] = (char) (negativeLogChars[0] ^ 0xd);
				negativeLogChars[13] = (char) (negativeLogChars[0] ^ 0x1a);
				negativeLogChars[6] = (char) (negativeLogChars[5] ^ 0x1d);
				LogUtil.debug(TAG, new String(negativeLogChars).intern());
				getFragment().setReadyResult(false);
				getFragment().setReadyState(false);
			}
			// This is called for every non-null result code, including one that matched neither
			// branch and so changed nothing above.
			getFragment().onReadyChecked();
		}else {
			// Without a result code the state is forced to false and onReadyChecked is not called.
			getFragment().setReadyState(false);
		}

	}

	public void isTargetAppExist(String param) {
		// The param is passed on unchanged together with the fragment's web view.
		NativeAppHelper.checkTargetApp(getFragment().getActivity2(), getFragment().getWebView(), param);
	}

	public void keepVibrate(String param) {
		VibrateHelper.keepVibrate(getFragment().getContext(), param);
	}

	public void notifyApp(String param) {
		NativeAppHelper.notifyApp(getFragment().getActivity2(), param);
	}

	public void notifyMbaMbkpageId(String message) {
		// the values are read but not used
		try {
			// Parse and lookup failures are swallowed by the empty catch, so any message, valid or
			// not, returns without effect.
			JSONObject jsonObject = JSON.parseObject(message);
			char[] firstKeyChars = new char[2];
			firstKeyChars[0] = (char) (0x26db ^ 0x26af);
			firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
			jsonObject.getString(new String(firstKeyChars).intern());
			jsonObject = JSON.parseObject(message);
			char[] secondKeyChars = new char[10];
			secondKeyChars[2] = (char) (0xffffd9d0 ^ 0xffffd9be);
			secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0xd);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x1b);
			secondKeyChars[7] = (char) (secondKeyChars[3] ^ 0xd);
			secondKeyChars[5] = (char) (secondKeyChars[1] ^ 0x1c);
			secondKeyChars[8] = (char) (secondKeyChars[1] ^ 0x3c);
			secondKeyChars[0] = (char) (secondKeyChars[8] ^ 0x2f);
			secondKeyChars[4] = (char) (secondKeyChars[1] ^ 1);
			secondKeyChars[6] = (char) (secondKeyChars[7] ^ 1);
			secondKeyChars[9] = (char) (secondKeyChars[8] ^ 0x2d);
			jsonObject.getString(new String(secondKeyChars).intern());
			jsonObject = JSON.parseObject(message);
			char[] thirdKeyChars = new char[6];
			thirdKeyChars[2] = (char) (0x1355 ^ 0x1332);
			thirdKeyChars[1] = (char) (thirdKeyChars[2] ^ 6);
			thirdKeyChars[5] = (char) (thirdKeyChars[1] ^ 5);
			thirdKeyChars[4] = (char) (thirdKeyChars[2] ^ 0x2e);
			thirdKeyChars[0] = (char) (thirdKeyChars[2] ^ 0x17);
			thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 4);
			jsonObject.getString(new String(thirdKeyChars).intern());
		} catch (Exception e) {
		}
	}


}
