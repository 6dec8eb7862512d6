package com.brilalix.com.widget;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.action.BaseAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.LocaleUtils;

import app.http.ApiClient;
import app.meldelia.RaltaVioManager;
import app.webview.WebPageFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class WebWidget implements CheckCallForAction.CheckListener {
	private Pattern urlPattern;
	private Map<String, String> extraHeaders;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private boolean hasPendingUrl = false;
	private boolean inCustomView = false;
	private BaseActivity activity;
	private BaseFragment presenter;
	private boolean enabled;
	private ViewGroup rootView;
	private BaseAction action;

	public interface FinishCallback {
		void onFinished();
	}

	public void handleCommand(String inpStr) {
		// All literals below are assembled from XOR-encoded characters.
		char[] ch = new char[10];
		ch[4] = (char) (0x42c6 ^ 0x42a5);
		ch[5] = (char) (ch[4] ^ 0x17);
		ch[7] = (char) (ch[4] ^ 0x0c);
		ch[1] = (char) (ch[5] ^ 0x16);
		ch[9] = (char) (ch[1] ^ 0x58);
		ch[8] = (char) (ch[7] ^ 0x01);
		ch[2] = (char) (ch[7] ^ 0x04);
		ch[3] = (char) (ch[8] ^ 0x2f);
		ch[6] = (char) (ch[7] ^ 0x06);
		ch[0] = (char) (ch[4] ^ 0x02);
		String act = new String(ch).intern();

		String tmpStr = inpStr.toLowerCase();
		boolean openExternal = tmpStr.startsWith(act.toLowerCase());

		ch = new char[4];
		ch[1] = (char) (0x4c6f ^ 0x4c0e);
		ch[3] = (char) (ch[1] ^ 0x00);
		ch[2] = (char) (ch[1] ^ 0x15);
		ch[0] = (char) (ch[3] ^ 0x05);
		String type = new String(ch).intern();

		ch = new char[1];
		ch[0] = (char) (0x0862 ^ 0x085f);
		String regex = new String(ch).intern();

		ch = new char[3];
		ch[0] = (char) (0x0efc ^ 0x0e97);
		ch[2] = (char) (ch[0] ^ 0x12);
		ch[1] = (char) (ch[2] ^ 0x1c);
		String name = new String(ch).intern();

		ch = new char[1];
		ch[0] = (char) (0x6a2d ^ 0x6a0b);
		String regex2 = new String(ch).intern();

		String urlTag = inpStr.substring(10, inpStr.length());
		if (openExternal) {
			String[] items = urlTag.split(regex2);
			Map<String, String> map = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				String[] tmpChild = items[i].split(regex);
				if (tmpChild.length > 1) {
					map.put(tmpChild[0], tmpChild[1]);
				}
			}
			String url = map.get(name);
			String exe = map.get(type);
			if (!TextUtils.isEmpty(url)) {
				boolean b = TextUtils.isEmpty(exe);
				ch = new char[2];
				ch[1] = (char) (0xe4e8 ^ 0xe4c1);
				ch[0] = (char) (ch[1] ^ 0x0e);
				String sp = new String(ch).intern();
				ch = new char[25];
				ch[12] = (char) (0xb0ed ^ 0xb08c);
				ch[20] = (char) (ch[12] ^ 0x15);
				ch[16] = (char) (ch[12] ^ 0x03);
				ch[10] = (char) (ch[12] ^ 0x5b);
				ch[21] = (char) (ch[20] ^ 0x10);
				ch[19] = (char) (ch[16] ^ 0x0d);
				ch[22] = (char) (ch[20] ^ 0x1b);
				ch[14] = (char) (ch[12] ^ 0x0d);
				ch[5] = (char) (ch[21] ^ 0x07);
				ch[17] = (char) (ch[10] ^ 0x51);
				ch[7] = (char) (ch[22] ^ 0x06);
				ch[24] = (char) (ch[22] ^ 0x48);
				ch[6] = (char) (ch[10] ^ 0x48);
				ch[3] = (char) (ch[24] ^ 0x46);
				ch[18] = (char) (ch[22] ^ 0x2b);
				ch[2] = (char) (ch[17] ^ 0x1d);
				ch[11] = (char) (ch[2] ^ 0x15);
				ch[15] = (char) (ch[14] ^ 0x2d);
				ch[23] = (char) (ch[3] ^ 0x49);
				ch[13] = (char) (ch[3] ^ 0x0d);
				ch[1] = (char) (ch[16] ^ 0x03);
				ch[8] = (char) (ch[24] ^ 0x57);
				ch[4] = (char) (ch[5] ^ 0x10);
				ch[0] = (char) (ch[15] ^ 0x2b);
				ch[9] = (char) (ch[5] ^ 0x17);
				String append = new String(ch).intern();
				if (b) {
					url = append + url + sp;
				} else {
					ch = new char[3];
					ch[2] = (char) (0xaa7d ^ 0xaa5a);
					ch[1] = (char) (ch[2] ^ 0x0b);
					ch[0] = (char) (ch[2] ^ 0x00);
					url = append + url + new String(ch).intern() + exe + sp;
				}
				evaluateScript(url, null);
			}
		} else {
			tmpStr = inpStr.toLowerCase();
			ch = new char[10];
			ch[6] = (char) (0xac69 ^ 0xac00);
			ch[7] = (char) (ch[6] ^ 0x06);
			ch[5] = (char) (ch[7] ^ 0x1b);
			ch[0] = (char) (ch[6] ^ 0x04);
			ch[1] = (char) (ch[5] ^ 0x16);
			ch[4] = (char) (ch[5] ^ 0x17);
			ch[9] = (char) (ch[4] ^ 0x59);
			ch[2] = (char) (ch[6] ^ 0x08);
			ch[8] = (char) (ch[4] ^ 0x0d);
			ch[3] = (char) (ch[1] ^ 0x23);
			openExternal = tmpStr.startsWith(new String(ch).intern().toLowerCase());
			ch = new char[1];
			ch[0] = (char) (0x2ff3 ^ 0x2fc0);
			String value = new String(ch).intern();

			if (openExternal) {
				String tmp = inpStr.substring(10, inpStr.length());
				String[] items = tmp.split(regex2);
				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < items.length; i++) {
					String[] tmpChild = items[i].split(regex);
					if (tmpChild.length > 1) {
						map.put(tmpChild[0], tmpChild[1]);
					}
				}
				String str = map.get(name);
				if (!TextUtils.isEmpty(str)) {

					ch = new char[15];
					ch[5] = (char) (0x9fc6 ^ 0x9fb2);
					ch[12] = (char) (ch[5] ^ 0x15);
					ch[2] = (char) (ch[12] ^ 0x0e);
					ch[11] = (char) (ch[5] ^ 0x00);
					ch[3] = (char) (ch[5] ^ 0x19);
					ch[6] = (char) (ch[12] ^ 0x08);
					ch[14] = (char) (ch[11] ^ 0x18);
					ch[4] = (char) (ch[5] ^ 0x1b);
					ch[0] = (char) (ch[3] ^ 0x1d);
					ch[8] = (char) (ch[2] ^ 0x01);
					ch[13] = (char) (ch[8] ^ 0x07);
					ch[7] = (char) (ch[2] ^ 0x00);
					ch[9] = (char) (ch[14] ^ 0x28);
					ch[10] = (char) (ch[11] ^ 0x11);
					ch[1] = (char) (ch[5] ^ 0x06);
					String specialId = new String(ch).intern();
					if (!specialId.equals(str)) {

						ch = new char[14];
						ch[4] = (char) (0xd571 ^ 0xd507);
						ch[8] = (char) (ch[4] ^ 0x32);
						ch[9] = (char) (ch[8] ^ 0x21);
						ch[7] = (char) (ch[4] ^ 0x0f);
						ch[6] = (char) (ch[8] ^ 0x30);
						ch[5] = (char) (ch[7] ^ 0x10);
						ch[0] = (char) (ch[4] ^ 0x17);
						ch[11] = (char) (ch[7] ^ 0x18);
						ch[12] = (char) (ch[5] ^ 0x00);
						ch[3] = (char) (ch[12] ^ 0x00);
						ch[1] = (char) (ch[6] ^ 0x17);
						ch[10] = (char) (ch[8] ^ 0x30);
						ch[13] = (char) (ch[9] ^ 0x09);
						ch[2] = (char) (ch[7] ^ 0x0d);
						specialId = new String(ch).intern();
						if (!specialId.equals(str)) {
							EBanner banner = new EBanner();
							banner.setId(str);
							banner.setType(value);
							String data = null;
							if (presenter != null && presenter instanceof WebPageFragment) {
								try {
									data = JSON.toJSONString(banner);
								} catch (Exception ex) {
								}
								if (!TextUtils.isEmpty(data)) {
									((WebPageFragment) presenter).loadBanner(data);
									return;
								}
							}
							return;
						}
					}
					ch = new char[8];
					ch[7] = (char) (0x1664 ^ 0x1659);
					ch[5] = (char) (ch[7] ^ 0x74);
					ch[4] = (char) (ch[5] ^ 0x22);
					ch[1] = (char) (ch[4] ^ 0x09);
					ch[3] = (char) (ch[7] ^ 0x53);
					ch[6] = (char) (ch[4] ^ 0x0f);
					ch[2] = (char) (ch[1] ^ 0x03);
					ch[0] = (char) (ch[7] ^ 0x1b);
					String temp = new String(ch).intern();
					temp += AppConstants.CURRENT_URL;
					// Map the current language to its index, -1 when it is not one of the known ones
					String lang = LocaleUtils.getLanguage(activity);
					int langIndex = 0;
					int hashCode = lang.hashCode();
					if (hashCode != 3241) {
						if (hashCode != 115861276) {
							if (hashCode == 115861812) {
								ch = new char[5];
								ch[4] = (char) (0xe312 ^ 0xe345);
								ch[3] = (char) (ch[4] ^ 0x03);
								ch[0] = (char) (ch[3] ^ 0x2e);
								ch[2] = (char) (ch[4] ^ 0x08);
								ch[1] = (char) (ch[4] ^ 0x3f);
								if (lang.equals(new String(ch).intern())) {
									langIndex = 1;
								} else {
									langIndex = -1;
								}
							} else {
								langIndex = -1;
							}
						} else {
							ch = new char[5];
							ch[1] = (char) (0xbabc ^ 0xbad4);
							ch[4] = (char) (ch[1] ^ 0x26);
							ch[0] = (char) (ch[4] ^ 0x34);
							ch[2] = (char) (ch[0] ^ 0x25);
							ch[3] = (char) (ch[1] ^ 0x2b);
							if (!lang.equals(new String(ch).intern())) {
								langIndex = -1;
							}
						}
					} else {
						ch = new char[2];
						ch[0] = (char) (0xaa52 ^ 0xaa37);
						ch[1] = (char) (ch[0] ^ 0x0b);
						if (lang.equals(new String(ch).intern())) {
							langIndex = 2;
						} else {
							langIndex = -1;
						}
					}
					String x;
					if (langIndex != 0) {
						if (langIndex != 1) {
							ch = new char[2];
							ch[0] = (char) (0x2ee9 ^ 0x2eac);
							ch[1] = (char) (ch[0] ^ 0x0b);
							x = new String(ch).intern();
						} else {
							ch = new char[2];
							ch[0] = (char) (0xfd42 ^ 0xfd16);
							ch[1] = (char) (ch[0] ^ 0x03);
							x = new String(ch).intern();
						}
					} else {
						ch = new char[2];
						ch[0] = (char) (0x9d71 ^ 0x9d32);
						ch[1] = (char) (ch[0] ^ 0x0d);
						x = new String(ch).intern();
					}

					ch = new char[6];
					ch[0] = (char) (0x5b8e ^ 0x5ba8);
					ch[3] = (char) (ch[0] ^ 0x48);
					ch[4] = (char) (ch[0] ^ 0x41);
					ch[1] = (char) (ch[4] ^ 0x0b);
					ch[2] = (char) (ch[1] ^ 0x0d);
					ch[5] = (char) (ch[4] ^ 0x5a);
					lang = new String(ch).intern() + x;
					ch = new char[8];
					ch[7] = (char) (0x4238 ^ 0x4217);
					ch[2] = (char) (ch[7] ^ 0x5b);
					ch[4] = (char) (ch[2] ^ 0x07);
					ch[3] = (char) (ch[4] ^ 0x03);
					ch[5] = (char) (ch[7] ^ 0x15);
					ch[6] = (char) (ch[2] ^ 0x5b);
					ch[0] = (char) (ch[6] ^ 0x47);
					ch[1] = (char) (ch[6] ^ 0x5b);
					String urlStart = new String(ch).intern();
					String domain = AppConstants.FALLBACK_DOMAIN;
					ch = new char[17];
					ch[15] = (char) (0xe439 ^ 0xe44a);
					ch[4] = (char) (ch[15] ^ 0x1d);
					ch[7] = (char) (ch[4] ^ 0x41);
					ch[16] = (char) (ch[15] ^ 0x03);
					ch[3] = (char) (ch[4] ^ 0x07);
					ch[9] = (char) (ch[4] ^ 0x00);
					ch[0] = (char) (ch[9] ^ 0x41);
					ch[5] = (char) (ch[16] ^ 0x41);
					ch[13] = (char) (ch[15] ^ 0x5d);
					ch[14] = (char) (ch[4] ^ 0x04);
					ch[10] = (char) (ch[4] ^ 0x0a);
					ch[11] = (char) (ch[15] ^ 0x16);
					ch[6] = (char) (ch[15] ^ 0x44);
					ch[2] = (char) (ch[16] ^ 0x11);
					ch[1] = (char) (ch[14] ^ 0x07);
					ch[8] = (char) (ch[15] ^ 0x1a);
					ch[12] = (char) (ch[2] ^ 0x19);
					String urlPath = new String(ch).intern();
					ch = new char[1];
					ch[0] = (char) (0x79d1 ^ 0x79ee);
					String category = new String(ch).intern();
					String url = urlStart + domain + urlPath + category + urlTag + temp + lang;
					EBanner banner = new EBanner();
					banner.setAosUrl(url);
					banner.setType(value);
					Bundle bundle = new Bundle();
					char[] key = decryptChars((0x65ab0872 ^ 0x66feff7d) - 68);
					bundle.putSerializable(new String(key).intern(), banner);
					MainActivity activity = presenter.getMainActivity();
					ch = new char[3];
					ch[0] = (char) (0x6b02 ^ 0x6b4f);
					ch[2] = (char) (ch[0] ^ 0x0c);
					ch[1] = (char) (ch[2] ^ 0x03);
					url = new String(ch).intern();
					activity.showFragmentWithArgs(url, bundle);
				}
			} else {
				String tmp = inpStr.substring(10, inpStr.length());
				String[] items = tmp.split(regex2);
				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < items.length; i++) {
					String[] tmpChild = items[i].split(regex);
					if (tmpChild.length > 1) {
						map.put(tmpChild[0], tmpChild[1]);
					}
				}
				String str = map.get(name);
				String exe = map.get(type);
				ch = new char[12];
				ch[1] = (char) (0xf388 ^ 0xf3cd);
				ch[11] = (char) (ch[1] ^ 0x0d);
				ch[8] = (char) (ch[1] ^ 0x04);
				ch[0] = (char) (ch[1] ^ 0x0b);
				ch[6] = (char) (ch[11] ^ 0x0a);
				ch[7] = (char) (ch[8] ^ 0x13);
				ch[9] = (char) (ch[8] ^ 0x0f);
				ch[5] = (char) (ch[8] ^ 0x18);
				ch[10] = (char) (ch[9] ^ 0x0d);
				ch[2] = (char) (ch[1] ^ 0x04);
				ch[3] = (char) (ch[2] ^ 0x13);
				ch[4] = (char) (ch[8] ^ 0x03);
				String specialId = new String(ch).intern();
				if (specialId.equalsIgnoreCase(str)) {
					EBanner banner = new EBanner();
					banner.setType(value);
					banner.setId(specialId);
					banner.setContent(exe);
					activity.getApp().openBanner(activity, banner);
				} else {
					ch = new char[10];
					ch[8] = (char) (0xd60d ^ 0xd65f);
					ch[5] = (char) (ch[8] ^ 0x1c);
					ch[2] = (char) (ch[5] ^ 0x03);
					ch[4] = (char) (ch[2] ^ 0x08);
					ch[0] = (char) (ch[5] ^ 0x0d);
					ch[7] = (char) (ch[5] ^ 0x0f);
					ch[9] = (char) (ch[2] ^ 0x14);
					ch[1] = (char) (ch[7] ^ 0x0e);
					ch[6] = (char) (ch[5] ^ 0x1a);
					ch[3] = (char) (ch[6] ^ 0x19);
					specialId = new String(ch).intern();
					if (specialId.equalsIgnoreCase(str)) {

						if (TextUtils.isEmpty(exe)) {
							((MainActivity) activity).getLeftMenu().setActive(true);
							if (((MainActivity) activity).isMenuVisible()) {
								((MainActivity) activity).popTag();
							}
							ch = new char[18];
							ch[14] = (char) (0x870 ^ 0x83c);
							ch[8] = (char) (ch[14] ^ 0x09);
							ch[4] = (char) (ch[8] ^ 0x00);
							ch[1] = (char) (ch[14] ^ 0x0d);
							ch[11] = (char) (ch[8] ^ 0x00);
							ch[5] = (char) (ch[14] ^ 0x18);
							ch[2] = (char) (ch[14] ^ 0x1e);
							ch[0] = (char) (ch[5] ^ 0x19);
							ch[16] = (char) (ch[5] ^ 0x07);
							ch[12] = (char) (ch[2] ^ 0x05);
							ch[3] = (char) (ch[4] ^ 0x0e);
							ch[13] = (char) (ch[0] ^ 0x12);
							ch[6] = (char) (ch[16] ^ 0x0c);
							ch[17] = (char) (ch[16] ^ 0x07);
							ch[15] = (char) (ch[14] ^ 0x05);
							ch[7] = (char) (ch[16] ^ 0x01);
							ch[9] = (char) (ch[7] ^ 0x04);
							ch[10] = (char) (ch[4] ^ 0x0c);
							String page = new String(ch).intern();
							((MainActivity) activity).showFragment(page);
						} else {
							((MainActivity) activity).showProgress();
							RaltaVioManager.getInstance().setSearchTerm(exe);
							if (presenter != null) {
								ApiClient.getInstance().loadMarketData(activity, presenter.getHandler());
							}
						}
					}
				}
			}
		}
	}

	public void exitCustomView() {
		if (inCustomView && customView != null) {
			if (DeviceUtils.isTablet(activity)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			inCustomView = false;
			removeCustomView(customView);
			customView = null;
			customViewCallback.onCustomViewHidden();
		}
	}

	public WebWidget compilePattern() {
		char[] decrypted = decryptPatternChars(-127 - 1261606188 ^ 0xa28acb81);
		urlPattern = Pattern.compile(new String(decrypted).intern(), Pattern.CASE_INSENSITIVE);
		return this;
	}
}
