package com.brilalix.com.action;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;
import java.util.HashMap;

/**
 * Each public method takes the params string from the page and either forwards it to the fragment
 * or answers the page through JsBridge.callJs.
 */
public class MainAction extends BaseAction {
	private boolean isDarkText;

	/**
	 * Passes the scan result from params to the page unchanged, through the shared callback of
	 * this action.
	 */
	public void scanFPSQRCodeResult(String params){
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		ActionCallback callBack = this.callBack;
		// Each entry is XOR-ed from a constant or from an entry set on an earlier line, so a line
		// cannot move above the line that sets the entry it reads. The array length must equal the
		// number of entries set.
		char[] actionChars = new char[19];
		actionChars[8] = (char) (0xffffb4f8 ^ 0xffffb4aa);
		actionChars[0] = (char) (actionChars[8] ^ 0x21);
		actionChars[9] = (char) (actionChars[0] ^ 0x30);
		actionChars[17] = (char) (actionChars[0] ^ 0x1f);
		actionChars[10] = (char) (actionChars[0] ^ 0x1c);
		actionChars[16] = (char) (actionChars[8] ^ 0x27);
		actionChars[5] = (char) (actionChars[16] ^ 0x25);
		actionChars[6] = (char) (actionChars[9] ^ 0x10);
		actionChars[2] = (char) (actionChars[10] ^ 0xe);
		actionChars[13] = (char) (actionChars[10] ^ 0x3d);
		actionChars[11] = (char) (actionChars[10] ^ 0xb);
		actionChars[15] = (char) (actionChars[5] ^ 0x23);
		actionChars[18] = (char) (actionChars[16] ^ 1);
		actionChars[3] = (char) (actionChars[8] ^ 0x3c);
		actionChars[1] = (char) (actionChars[6] ^ 0x30);
		actionChars[7] = (char) (actionChars[17] ^ 0x3d);
		actionChars[4] = (char) (actionChars[3] ^ 0x28);
		actionChars[14] = (char) (actionChars[8] ^ 0x37);
		actionChars[12] = (char) (actionChars[3] ^ 0xb);
		bridge.callJs(webView, new String(actionChars).intern(), params, callBack);
	}

	/**
	 * 扫描QR code
	 */
	public void scanQRCode(String params) {
		getFragment().scanQRCode(params);
	}

	/**
	 * 选择文件
	 */
	public void selectFile(String params) {
		getFragment().selectFile(params);
	}

	/**
	 * Sends params, an empty entry, the token and data to the page as one map. data is stored as
	 * is, not converted.
	 */
	public void sendContactsData(String params, Object data) {
		HashMap<String, Object> dataMap = new HashMap<>();
		char[] paramsKeyChars = new char[5];
		paramsKeyChars[3] = (char) (0x4b7 ^ 0x4c3);
		paramsKeyChars[2] = (char) (paramsKeyChars[3] ^ 0x15);
		paramsKeyChars[0] = (char) (paramsKeyChars[2] ^ 0x12);
		paramsKeyChars[1] = (char) (paramsKeyChars[2] ^ 0x15);
		paramsKeyChars[4] = (char) (paramsKeyChars[2] ^ 4);
		dataMap.put(new String(paramsKeyChars).intern(), params);
		char[] emptyKeyChars = new char[12];
		emptyKeyChars[8] = (char) (0xffffffdc ^ 0xffffffaf);
		emptyKeyChars[10] = (char) (emptyKeyChars[8] ^ 0x14);
		emptyKeyChars[3] = (char) (emptyKeyChars[10] ^ 8);
		emptyKeyChars[4] = (char) (emptyKeyChars[3] ^ 0x1d);
		emptyKeyChars[6] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[0] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[11] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[7] = (char) (emptyKeyChars[0] ^ 0x16);
		emptyKeyChars[1] = (char) (emptyKeyChars[10] ^ 0x15);
		emptyKeyChars[2] = (char) (emptyKeyChars[11] ^ 0x17);
		emptyKeyChars[9] = (char) (emptyKeyChars[3] ^ 0xe);
		emptyKeyChars[5] = (char) (emptyKeyChars[1] ^ 0x3f);
		dataMap.put(new String(emptyKeyChars).intern(), "");
		char[] tokenKeyChars = new char[5];
		tokenKeyChars[1] = (char) (0xffffa4e0 ^ 0xffffa48f);
		tokenKeyChars[0] = (char) (tokenKeyChars[1] ^ 0x1b);
		tokenKeyChars[4] = (char) (tokenKeyChars[0] ^ 0x1a);
		tokenKeyChars[2] = (char) (tokenKeyChars[1] ^ 4);
		tokenKeyChars[3] = (char) (tokenKeyChars[0] ^ 0x11);
		String tokenKey = new String(tokenKeyChars).intern();
		// The token key is always present; a null or empty tokenStr is sent as "".
		if (!TextUtils.isEmpty(tokenStr)) {
			dataMap.put(tokenKey, tokenStr);
		} else {
			dataMap.put(tokenKey, "");
		}
		char[] dataKeyChars = new char[12];
		dataKeyChars[1] = (char) (0xffffbd80 ^ 0xffffbdef);
		dataKeyChars[7] = (char) (dataKeyChars[1] ^ 0x1c);
		dataKeyChars[6] = (char) (dataKeyChars[1] ^ 0x1b);
		dataKeyChars[8] = (char) (dataKeyChars[6] ^ 0x30);
		dataKeyChars[9] = (char) (dataKeyChars[8] ^ 0x25);
		dataKeyChars[10] = (char) (dataKeyChars[1] ^ 0x1b);
		dataKeyChars[11] = (char) (dataKeyChars[1] ^ 0xe);
		dataKeyChars[5] = (char) (dataKeyChars[8] ^ 0x27);
		dataKeyChars[3] = (char) (dataKeyChars[5] ^ 0x17);
		dataKeyChars[4] = (char) (dataKeyChars[1] ^ 0xe);
		dataKeyChars[2] = (char) (dataKeyChars[3] ^ 0x1a);
		dataKeyChars[0] = (char) (dataKeyChars[8] ^ 0x27);
		dataMap.put(new String(dataKeyChars).intern(), data);
		// data must be non-null, since toString() is called on it here after it has been put in
		// the map.
		LogUtil.debug(MainAction.class.getSimpleName(), data.toString());
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		ActionCallback callBack = this.callBack;
		char[] actionChars = new char[20];
		actionChars[0] = (char) (0x3166 ^ 0x3114);
		actionChars[5] = (char) (actionChars[0] ^ 0x1c);
		actionChars[15] = (char) (actionChars[0] ^ 0x17);
		actionChars[13] = (char) (actionChars[5] ^ 0x1d);
		actionChars[12] = (char) (actionChars[15] ^ 0x11);
		actionChars[8] = (char) (actionChars[12] ^ 0x1a);
		actionChars[4] = (char) (actionChars[13] ^ 1);
		actionChars[18] = (char) (actionChars[15] ^ 9);
		actionChars[16] = (char) (actionChars[15] ^ 0x16);
		actionChars[9] = (char) (actionChars[8] ^ 0x1a);
		actionChars[11] = (char) (actionChars[12] ^ 0x17);
		actionChars[2] = (char) (actionChars[11] ^ 0x17);
		actionChars[3] = (char) (actionChars[8] ^ 0x1b);
		actionChars[19] = (char) (actionChars[13] ^ 7);
		actionChars[10] = (char) (actionChars[19] ^ 0x15);
		actionChars[17] = (char) (actionChars[9] ^ 1);
		actionChars[14] = (char) (actionChars[15] ^ 0x37);
		actionChars[6] = (char) (actionChars[19] ^ 0x37);
		actionChars[1] = (char) (actionChars[6] ^ 0x26);
		actionChars[7] = (char) (actionChars[17] ^ 0x1a);
		// The map goes to callJs with this action's callback, the same as the string-only calls.
		bridge.callJs(webView, new String(actionChars).intern(), dataMap, callBack);
	}

	/**
	 * 分享二维码
	 */
	public void shareQRCode(String params) {
		// shareQRCode and shareQRCodeAndText differ only in the int passed, 0 here and 1 there.
		getFragment().shareQRCode( params, 0);
	}

	/**
	 * 分享二维码含文字
	 */
	public void shareQRCodeAndText(String params) {
		getFragment().shareQRCode( params, 1);
	}

	/**
	 * 分享交易记录
	 * @param params
	 */
	public void shareTransRecord(String params) {
		char[] urlChars = new char[3];
		urlChars[0] = (char) (0x2a51 ^ 0x2a61);
		urlChars[2] = (char) (urlChars[0] ^ 2);
		urlChars[1] = (char) (urlChars[0] ^ 1);
		// AppConstants.CURRENT_URL must be non-null, because equals is called on it. A match
		// shares inside the app, anything else goes through shareTransRecord.
		if (AppConstants.CURRENT_URL.equals(new String(urlChars).intern())) {
			getFragment().shareTransRecordInApp(params);
		} else {
			getFragment().shareTransRecord(params);
		}
	}

	/**
	 * 分享
	 * @param params
	 */
	public void shareContent(String params) {
		String title = null;
		String text = null;
		String url = null;
		// If params is not valid JSON, text stays null and the method ends without sharing.
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] textKeyChars = new char[9];
			textKeyChars[0] = (char) (0x783b ^ 0x7848);
			textKeyChars[8] = (char) (textKeyChars[0] ^ 0x16);
			textKeyChars[2] = (char) (textKeyChars[0] ^ 0x12);
			textKeyChars[6] = (char) (textKeyChars[2] ^ 0x18);
			textKeyChars[5] = (char) (textKeyChars[0] ^ 0x27);
			textKeyChars[4] = (char) (textKeyChars[8] ^ 0);
			textKeyChars[1] = (char) (textKeyChars[2] ^ 9);
			textKeyChars[7] = (char) (textKeyChars[6] ^ 9);
			textKeyChars[3] = (char) (textKeyChars[5] ^ 0x26);
			text = jsonObject.getString(new String(textKeyChars).intern());
		} catch (Exception e) {
		}
		// Title and url are read in their own try block, so an error here cannot clear the text
		// already read above.
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] titleKeyChars = new char[12];
			titleKeyChars[0] = (char) (0x2183 ^ 0x21f0);
			titleKeyChars[8] = (char) (titleKeyChars[0] ^ 7);
			titleKeyChars[7] = (char) (titleKeyChars[8] ^ 0x1a);
			titleKeyChars[10] = (char) (titleKeyChars[8] ^ 0x1a);
			titleKeyChars[5] = (char) (titleKeyChars[7] ^ 0x2d);
			titleKeyChars[6] = (char) (titleKeyChars[10] ^ 1);
			titleKeyChars[3] = (char) (titleKeyChars[5] ^ 0x31);
			titleKeyChars[4] = (char) (titleKeyChars[8] ^ 0x11);
			titleKeyChars[11] = (char) (titleKeyChars[8] ^ 0);
			titleKeyChars[1] = (char) (titleKeyChars[3] ^ 0x1a);
			titleKeyChars[9] = (char) (titleKeyChars[10] ^ 0xb);
			titleKeyChars[2] = (char) (titleKeyChars[3] ^ 0x13);
			title = jsonObject.getString(new String(titleKeyChars).intern());
			jsonObject = JSON.parseObject(params);
			char[] urlKeyChars = new char[7];
			urlKeyChars[5] = (char) (0x520d ^ 0x5263);
			urlKeyChars[3] = (char) (urlKeyChars[5] ^ 0x22);
			urlKeyChars[2] = (char) (urlKeyChars[5] ^ 9);
			urlKeyChars[4] = (char) (urlKeyChars[3] ^ 0x25);
			urlKeyChars[6] = (char) (urlKeyChars[5] ^ 5);
			urlKeyChars[0] = (char) (urlKeyChars[5] ^ 7);
			urlKeyChars[1] = (char) (urlKeyChars[2] ^ 0xa);
			url = jsonObject.getString(new String(urlKeyChars).intern());
		} catch (Exception e) {
		}
		// Nothing is shared without text. With text, an empty url goes to
		// ActionHelper.shareFileToApp (the url is still passed) and a non-empty url goes to the
		// fragment.
		if (!TextUtils.isEmpty(text))
			if (TextUtils.isEmpty(url)) {
				ActionHelper.getInstance().shareFileToApp(getFragment(), title, text, url);
			} else {
				getFragment().shareContent(title, text, url);
			}
	}

	private String color;

	/**
	 * 改变状态栏颜色
	 */
	public void setStatusBarColor(String params) {
		// No change is made while the host activity has the status bar locked, is full screen or
		// shows a dialog. The stored color and text flag are then left as they were.
		if (getFragment().getHostActivity().isStatusBarLocked() || getFragment().getHostActivity().isFullScreen() || getFragment().getHostActivity().isDialogShowing())
			return;
		// This local shadows the isDarkText field. The field changes only through setDarkText
		// below.
		String isDarkText = null;
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] colorKeyChars = new char[5];
			colorKeyChars[3] = (char) (0xffffe945 ^ 0xffffe92a);
			colorKeyChars[1] = (char) (colorKeyChars[3] ^ 0);
			colorKeyChars[4] = (char) (colorKeyChars[3] ^ 0x1d);
			colorKeyChars[0] = (char) (colorKeyChars[4] ^ 0x11);
			colorKeyChars[2] = (char) (colorKeyChars[1] ^ 3);
			// color is a field, so if parsing fails before this line, the color from the previous
			// call is still used below. An empty color skips the whole update.
			color = jsonObject.getString(new String(colorKeyChars).intern());
			jsonObject = JSON.parseObject(params);
			char[] textKeyChars = new char[5];
			textKeyChars[4] = (char) (0x7b3a ^ 0x7b5f);
			textKeyChars[2] = (char) (textKeyChars[4] ^ 0x1c);
			textKeyChars[3] = (char) (textKeyChars[4] ^ 9);
			textKeyChars[0] = (char) (textKeyChars[2] ^ 0xa);
			textKeyChars[1] = (char) (textKeyChars[0] ^ 7);
			isDarkText = jsonObject.getString(new String(textKeyChars).intern());
			// Stores the same value again that was set just above.
			setColor(color);
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(color)){
			char[] tagChars = new char[9];
			tagChars[8] = (char) (0xf46 ^ 0xf34);
			tagChars[7] = (char) (tagChars[8] ^ 0x13);
			tagChars[1] = (char) (tagChars[8] ^ 6);
			tagChars[2] = (char) (tagChars[7] ^ 0);
			tagChars[3] = (char) (tagChars[7] ^ 0x15);
			tagChars[4] = (char) (tagChars[8] ^ 7);
			tagChars[6] = (char) (tagChars[7] ^ 0x23);
			tagChars[5] = (char) (tagChars[3] ^ 7);
			tagChars[0] = (char) (tagChars[8] ^ 0x21);
			String tag = new String(tagChars).intern();
			char[] messageChars = new char[30];
			messageChars[18] = (char) (0xffffce70 ^ 0xffffce50);
			messageChars[26] = (char) (messageChars[18] ^ 0x54);
			messageChars[22] = (char) (messageChars[18] ^ 0x48);
			messageChars[11] = (char) (messageChars[18] ^ 0x41);
			messageChars[16] = (char) (messageChars[22] ^ 9);
			messageChars[7] = (char) (messageChars[18] ^ 0x45);
			messageChars[6] = (char) (messageChars[26] ^ 0x13);
			messageChars[27] = (char) (messageChars[6] ^ 0xe);
			messageChars[5] = (char) (messageChars[27] ^ 8);
			messageChars[23] = (char) (messageChars[16] ^ 0x41);
			messageChars[4] = (char) (messageChars[18] ^ 0x70);
			messageChars[0] = (char) (messageChars[23] ^ 0x6d);
			messageChars[19] = (char) (messageChars[6] ^ 0x10);
			messageChars[24] = (char) (messageChars[27] ^ 0x28);
			messageChars[17] = (char) (messageChars[24] ^ 0x33);
			messageChars[15] = (char) (messageChars[18] ^ 0x62);
			messageChars[9] = (char) (messageChars[4] ^ 3);
			messageChars[28] = (char) (messageChars[18] ^ 0x4f);
			messageChars[1] = (char) (messageChars[24] ^ 3);
			messageChars[29] = (char) (messageChars[23] ^ 0x4e);
			messageChars[8] = (char) (messageChars[18] ^ 0);
			messageChars[25] = (char) (messageChars[0] ^ 0x2e);
			messageChars[21] = (char) (messageChars[28] ^ 0x1b);
			messageChars[2] = (char) (messageChars[21] ^ 0x3f);
			messageChars[20] = (char) (messageChars[26] ^ 0x1d);
			messageChars[3] = (char) (messageChars[8] ^ 0);
			messageChars[10] = (char) (messageChars[29] ^ 0x1a);
			messageChars[12] = (char) (messageChars[27] ^ 0x1d);
			messageChars[14] = (char) (messageChars[23] ^ 0x53);
			messageChars[13] = (char) (messageChars[7] ^ 0x10);
			LogUtil.debug(tag, new String(messageChars).intern());
			// Dark or light text is chosen only once a color is known.
			if (!TextUtils.isEmpty(isDarkText)) {
				char[] matchChars = new char[5];
				matchChars[3] = (char) (0xffffad25 ^ 0xffffad4d);
				matchChars[0] = (char) (matchChars[3] ^ 4);
				matchChars[1] = (char) (matchChars[3] ^ 1);
				matchChars[2] = (char) (matchChars[3] ^ 0xf);
				matchChars[4] = (char) (matchChars[2] ^ 0x13);
				if (new String(matchChars).intern().equals(isDarkText)) {
					setDarkText(false);
					getFragment().getHostActivity().setStatusBarColor(color, false);
				} else {
					getFragment().getHostActivity().setStatusBarColor(color, true);
					setDarkText(true);
				}
			} else {
				setDarkText(true);
				getFragment().getHostActivity().setStatusBarColor(color, true);
			}
		}
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDarkText(boolean isDarkText) {
		this.isDarkText = isDarkText;
	}

	/**
	 * 基金TNC标志
	 * @param params
	 */
	public void setFundTNCFlag(String params) {
		boolean empty = TextUtils.isEmpty(params);
		char[] defaultTitleChars = new char[2];
		defaultTitleChars[0] = (char) (0x8f2 ^ 0x8cb);
		defaultTitleChars[1] = (char) (defaultTitleChars[0] ^ 0);
		String title = new String(defaultTitleChars).intern();
		// title keeps its default unless the flag check below passes.
		if (!empty){
			JSONObject jsonObject = JSON.parseObject(params);
			char[] flagKeyChars = new char[11];
			flagKeyChars[8] = (char) (0x6517 ^ 0x657b);
			flagKeyChars[0] = (char) (flagKeyChars[8] ^ 0xa);
			flagKeyChars[4] = (char) (flagKeyChars[0] ^ 0x32);
			flagKeyChars[1] = (char) (flagKeyChars[4] ^ 0x21);
			flagKeyChars[3] = (char) (flagKeyChars[4] ^ 0x30);
			flagKeyChars[9] = (char) (flagKeyChars[3] ^ 5);
			flagKeyChars[5] = (char) (flagKeyChars[8] ^ 0x22);
			flagKeyChars[2] = (char) (flagKeyChars[3] ^ 0xa);
			flagKeyChars[10] = (char) (flagKeyChars[2] ^ 9);
			flagKeyChars[7] = (char) (flagKeyChars[1] ^ 0x33);
			flagKeyChars[6] = (char) (flagKeyChars[7] ^ 5);
			String tncFlag = jsonObject.getString(new String(flagKeyChars).intern());
			char[] firstMatchChars = {(char) (0x4c10 ^ 0x4c49)};
			char[] secondMatchChars = {(char) (0x99f ^ 0x9d1)};
			// The flag is stored only when it equals one of these two one-char strings. Any other
			// value keeps the default title and writes nothing.
			if (!TextUtils.isEmpty(tncFlag)
					&& (new String(firstMatchChars).intern().equals(tncFlag) || new String(secondMatchChars).intern().equals(tncFlag))){
				// The argument is a constant sum, 87716793 + 734187548 - 11 = 821904330, passed to
				// decodeChars to get the store key.
				SharedPrefsStore.putValue(new String(decodeChars(87716793 + 734187548 - 11)).intern(), tncFlag);
				char[] matchedTitleChars = new char[2];
				matchedTitleChars[1] = (char) (0x3111 ^ 0x3121);
				matchedTitleChars[0] = (char) (matchedTitleChars[1] ^ 0);
				title = new String(matchedTitleChars).intern();
			}
		}
		// This runs even when params is empty, and value is read from it either way.
		JSONObject jsonObject = JSON.parseObject(params);
		char[] valueKeyChars = new char[5];
		valueKeyChars[3] = (char) (0xffffb4d6 ^ 0xffffb4b3);
		valueKeyChars[1] = (char) (valueKeyChars[3] ^ 0xa);
		valueKeyChars[4] = (char) (valueKeyChars[3] ^ 0xb);
		valueKeyChars[0] = (char) (valueKeyChars[3] ^ 0x11);
		valueKeyChars[2] = (char) (valueKeyChars[0] ^ 0x1f);
		String valueKey = new String(valueKeyChars).intern();
		// value is sent on unchanged under the same key, so it may be null when the key is absent.
		String value = jsonObject.getString(valueKey);
		HashMap<String, String> transmitMap = new HashMap<>();
		char[] titleKeyChars = new char[5];
		titleKeyChars[0] = (char) (0x33ed ^ 0x339e);
		titleKeyChars[2] = (char) (titleKeyChars[0] ^ 0x12);
		titleKeyChars[3] = (char) (titleKeyChars[0] ^ 7);
		titleKeyChars[4] = (char) (titleKeyChars[0] ^ 0x16);
		titleKeyChars[1] = (char) (titleKeyChars[4] ^ 0x11);
		transmitMap.put(new String(titleKeyChars).intern(), title);
		char[] emptyKeyChars = new char[12];
		emptyKeyChars[11] = (char) (0x1a88 ^ 0x1aed);
		emptyKeyChars[10] = (char) (emptyKeyChars[11] ^ 2);
		emptyKeyChars[5] = (char) (emptyKeyChars[10] ^ 0x2a);
		emptyKeyChars[7] = (char) (emptyKeyChars[11] ^ 0x16);
		emptyKeyChars[3] = (char) (emptyKeyChars[10] ^ 8);
		emptyKeyChars[2] = (char) (emptyKeyChars[7] ^ 1);
		emptyKeyChars[6] = (char) (emptyKeyChars[3] ^ 0xa);
		emptyKeyChars[0] = (char) (emptyKeyChars[5] ^ 0x28);
		emptyKeyChars[9] = (char) (emptyKeyChars[6] ^ 4);
		emptyKeyChars[8] = (char) (emptyKeyChars[6] ^ 0x16);
		emptyKeyChars[1] = (char) (emptyKeyChars[8] ^ 1);
		emptyKeyChars[4] = (char) (emptyKeyChars[5] ^ 0x3f);
		transmitMap.put(new String(emptyKeyChars).intern(), "");
		// valueKey is reused, so the value goes out under the same key it was read from.
		transmitMap.put(valueKey, value);
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		ActionCallback callBack = this.callBack;
		char[] actionChars = new char[26];
		actionChars[21] = (char) (0xffff88ae ^ 0xffff88cb);
		actionChars[0] = (char) (actionChars[21] ^ 0x17);
		actionChars[4] = (char) (actionChars[0] ^ 0);
		actionChars[5] = (char) (actionChars[21] ^ 0xb);
		actionChars[18] = (char) (actionChars[21] ^ 4);
		actionChars[9] = (char) (actionChars[0] ^ 0x34);
		actionChars[7] = (char) (actionChars[0] ^ 0x17);
		actionChars[3] = (char) (actionChars[5] ^ 0x1b);
		actionChars[1] = (char) (actionChars[9] ^ 0x23);
		actionChars[11] = (char) (actionChars[18] ^ 0xf);
		actionChars[14] = (char) (actionChars[4] ^ 0x3c);
		actionChars[15] = (char) (actionChars[3] ^ 0x36);
		actionChars[22] = (char) (actionChars[0] ^ 1);
		actionChars[2] = (char) (actionChars[3] ^ 1);
		actionChars[25] = (char) (actionChars[4] ^ 6);
		actionChars[17] = (char) (actionChars[15] ^ 0x2f);
		actionChars[20] = (char) (actionChars[25] ^ 0x26);
		actionChars[16] = (char) (actionChars[4] ^ 0x34);
		actionChars[24] = (char) (actionChars[0] ^ 0x1e);
		actionChars[6] = (char) (actionChars[11] ^ 0x3d);
		actionChars[23] = (char) (actionChars[0] ^ 7);
		actionChars[13] = (char) (actionChars[1] ^ 0x31);
		actionChars[19] = (char) (actionChars[3] ^ 0x12);
		actionChars[10] = (char) (actionChars[22] ^ 6);
		actionChars[8] = (char) (actionChars[19] ^ 0x13);
		actionChars[12] = (char) (actionChars[2] ^ 0x10);
		bridge.callJs(webView, new String(actionChars).intern(), transmitMap, callBack);
	}

	/**
	 * 显示toast
	 * @param params
	 */
	public void showFailToast(String params) {
		// This one char is both what the message is checked for and what it is wrapped with.
		char[] charScri = new char[1];
		charScri[0] = (char) (0x3b42 ^ 0x3b65);
		String scriString = new String(charScri).intern();
		// params must be non-null, since startsWith is called on it.
		String msg = params;
		// 未以该字符开头时在两端补上
		if (!msg.startsWith(scriString))
			msg = scriString + msg + scriString;
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		ActionCallback callBack = this.callBack;
		char[] actionChars = new char[13];
		actionChars[3] = (char) (0x5026 ^ 0x5051);
		actionChars[12] = (char) (actionChars[3] ^ 3);
		actionChars[0] = (char) (actionChars[12] ^ 7);
		actionChars[5] = (char) (actionChars[3] ^ 0x16);
		actionChars[6] = (char) (actionChars[0] ^ 0x1a);
		actionChars[2] = (char) (actionChars[0] ^ 0x1c);
		actionChars[10] = (char) (actionChars[5] ^ 0);
		actionChars[8] = (char) (actionChars[0] ^ 0x27);
		actionChars[1] = (char) (actionChars[6] ^ 1);
		actionChars[7] = (char) (actionChars[10] ^ 0xd);
		actionChars[9] = (char) (actionChars[8] ^ 0x3b);
		actionChars[4] = (char) (actionChars[6] ^ 0x2f);
		actionChars[11] = (char) (actionChars[4] ^ 0x35);
		bridge.callJs(webView, new String(actionChars).intern(), msg, callBack);
	}

}
