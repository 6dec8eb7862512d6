package com.brilalix.com.action;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import app.web.bridge.JsNativeBridge;
import app.webview.WebPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;

/**
 * Each handler takes its arguments as one string from the web bridge and does its parsing itself.
 */
public class MainAction extends BaseAction {

	public void showOverlayByUrl(String args) {

		JSONObject jsonObject = JSON.parseObject(args);
		// Each character comes from one assigned earlier in the chain, so the assignments must
		// stay in this order.
		char[] firstKeyChars = new char[5];
		firstKeyChars[1] = (char) (0xfffff419 ^ 0xfffff470);
		firstKeyChars[4] = (char) (firstKeyChars[1] ^ 0xc);
		firstKeyChars[0] = (char) (firstKeyChars[4] ^ 0x11);
		firstKeyChars[3] = (char) (firstKeyChars[0] ^ 0x18);
		firstKeyChars[2] = (char) (firstKeyChars[1] ^ 0x1d);
		String firstKey = new String(firstKeyChars).intern();
		// There is no try/catch here, so a parse failure is thrown to the caller and no dialog is
		// shown.
		String firstValue = jsonObject.getString(firstKey);
		JSONObject object = JSON.parseObject(args);
		char[] secondKeyChars = new char[3];
		secondKeyChars[1] = (char) (0x11a6 ^ 0x11d4);
		secondKeyChars[0] = (char) (secondKeyChars[1] ^ 7);
		secondKeyChars[2] = (char) (secondKeyChars[1] ^ 0x1e);
		String secondKey = new String(secondKeyChars).intern();
		String secondValue = object.getString(secondKey);

		Bundle bundle = new Bundle();
		// The same keys are used in the Bundle as in the JSON, so the dialog reads the values
		// under the names the page sent.
		bundle.putString(firstKey, firstValue);
		bundle.putString(secondKey, secondValue);
		DialogUtils.createOverlayAlertDialog(getFragment(), bundle).show();

	}

	public void showSuccessToast(String message) {
		char[] wrapperChars = {(char) (0x6f7 ^ 0x6d0)};
		String wrapper = new String(wrapperChars).intern();
		// The check only looks at the start, so a message that starts with the wrapper is sent
		// unchanged even if it does not end with it.
		if (!message.startsWith(wrapper))
			message = wrapper + message + wrapper;
		JsBridge jsBridge = JsBridge.getInstance();
		WebView view = getFragment().getWebView();
		ActionCallback callBack = this.callBack;
		char[] functionChars = new char[16];
		functionChars[5] = (char) (0xffff988d ^ 0xffff98f8);
		functionChars[11] = (char) (functionChars[5] ^ 0x21);
		functionChars[4] = (char) (functionChars[5] ^ 0x26);
		functionChars[13] = (char) (functionChars[11] ^ 0x35);
		functionChars[12] = (char) (functionChars[5] ^ 0x1a);
		functionChars[8] = (char) (functionChars[13] ^ 4);
		functionChars[9] = (char) (functionChars[11] ^ 0x27);
		functionChars[15] = (char) (functionChars[12] ^ 0x1b);
		functionChars[2] = (char) (functionChars[12] ^ 0);
		functionChars[14] = (char) (functionChars[13] ^ 0x12);
		functionChars[3] = (char) (functionChars[13] ^ 0x16);
		functionChars[10] = (char) (functionChars[5] ^ 6);
		functionChars[7] = (char) (functionChars[8] ^ 6);
		functionChars[6] = (char) (functionChars[3] ^ 0x14);
		functionChars[1] = (char) (functionChars[14] ^ 0x1b);
		functionChars[0] = (char) (functionChars[2] ^ 0x1c);
		jsBridge.callJs(view, new String(functionChars).intern(), message, callBack);
	}

	public void showOverlayFullScreen(String jsonStr) {
		// Stays null when the JSON is invalid or the key is missing, so neither option matches and
		// nothing changes.
		String value = null;
		try {
			JSONObject jsonObject2 = JSON.parseObject(jsonStr);
			char[] keyChars = new char[8];
			keyChars[0] = (char) (0xffff931a ^ 0xffff9373);
			keyChars[7] = (char) (keyChars[0] ^ 0xd);
			keyChars[1] = (char) (keyChars[0] ^ 0x1a);
			keyChars[3] = (char) (keyChars[1] ^ 0x1b);
			keyChars[5] = (char) (keyChars[7] ^ 0x13);
			keyChars[2] = (char) (keyChars[1] ^ 0x20);
			keyChars[4] = (char) (keyChars[1] ^ 0x1c);
			keyChars[6] = (char) (keyChars[7] ^ 1);
			value = jsonObject2.getString(new String(keyChars).intern());
		} catch (Exception e) {
			//the jsonStr invalid
		}
		char[] firstOption = new char[4];
		firstOption[2] = (char) (0xffffc737 ^ 0xffffc742);
		firstOption[3] = (char) (firstOption[2] ^ 0x10);
		firstOption[0] = (char) (firstOption[2] ^ 1);
		firstOption[1] = (char) (firstOption[3] ^ 0x17);
		if (new String(firstOption).intern().equals(value)) {
			// Record whether the menu was open before hideMenu below changes that state. Leaving
			// full screen reads this flag.
			if (getFragment().getHostActivity().getLeftMenuFragment().isMenuShown()) {
				getFragment().setRestoreLeftMenu(true);
			} else {
				getFragment().setRestoreLeftMenu(false);
			}
			getFragment().setFullScreen(true);
			getFragment().getHostActivity().enterFullScreen();
			getFragment().getHostActivity().getLeftMenuFragment().hideMenu();
		} else {
			char[] secondOption = new char[5];
			secondOption[2] = (char) (0xffffe64f ^ 0xffffe623);
			secondOption[3] = (char) (secondOption[2] ^ 0x1f);
			secondOption[4] = (char) (secondOption[3] ^ 0x16);
			secondOption[0] = (char) (secondOption[4] ^ 3);
			secondOption[1] = (char) (secondOption[2] ^ 0xd);
			if (new String(secondOption).intern().equals(value)) {
				// The menu comes back only if it was open on entry and a WebPageFragment is still
				// current. The flag is cleared either way.
				if (getFragment().isRestoreLeftMenu()) {
					if (getFragment().getHostActivity().getCurrentFragment() instanceof WebPageFragment) {
						getFragment().getHostActivity().getLeftMenuFragment().restoreMenu();
					}
				}
				getFragment().setRestoreLeftMenu(false);
				getFragment().setFullScreen(false);
				getFragment().getHostActivity().exitFullScreen();
			}
		}
	}

	public void showMBKTimeoutOverlay(String msg) {
		Context context = getFragment().getContext();
		WebView webView = getFragment().getWebView();
		JsNativeBridge.registerCallback(context, webView, msg);

	}

	public void showLeftMenu(String jsonStr) {
		try {
			JSONObject jsonObject2 = JSON.parseObject(jsonStr);
			char[] firstKeyChars = new char[11];
			firstKeyChars[6] = (char) (0xffff9c2f ^ 0xffff9c5b);
			firstKeyChars[3] = (char) (firstKeyChars[6] ^ 6);
			firstKeyChars[4] = (char) (firstKeyChars[6] ^ 0x11);
			firstKeyChars[0] = (char) (firstKeyChars[6] ^ 0x17);
			firstKeyChars[9] = (char) (firstKeyChars[6] ^ 0x3d);
			firstKeyChars[7] = (char) (firstKeyChars[3] ^ 0x34);
			firstKeyChars[10] = (char) (firstKeyChars[6] ^ 0x10);
			firstKeyChars[1] = (char) (firstKeyChars[10] ^ 0x11);
			firstKeyChars[5] = (char) (firstKeyChars[3] ^ 0x1c);
			firstKeyChars[8] = (char) (firstKeyChars[0] ^ 0xd);
			firstKeyChars[2] = (char) (firstKeyChars[1] ^ 7);
			// Any exception while parsing or reading these keys skips showMenu, so the menu opens
			// only for JSON that parses.
			jsonObject2.getString(new String(firstKeyChars).intern());
			JSONObject jsonObject3 = JSON.parseObject(jsonStr);
			char[] secondKeyChars = new char[6];
			secondKeyChars[5] = (char) (0xffffe97f ^ 0xffffe90f);
			secondKeyChars[4] = (char) (secondKeyChars[5] ^ 0);
			secondKeyChars[2] = (char) (secondKeyChars[4] ^ 0x13);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x11);
			secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x10);
			secondKeyChars[3] = (char) (secondKeyChars[1] ^ 0x33);
			jsonObject3.getString(new String(secondKeyChars).intern());
			getFragment().getHostActivity().getLeftMenuFragment().showMenu();
		} catch (Exception e) {
			//the jsonStr invalid
		}
	}

}
