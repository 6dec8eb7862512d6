/*
 * Shows a web page inside a fragment. initContentView reads a URL and an id from the arguments,
 * then hands the WebView, an ExtSysAction and the URL to a WebPageController and sets it up. If an
 * id was given, it asks the controller to load or fetch by that id. Back handling and teardown
 * share the firstPage flag: when it is false they force portrait orientation and set it back to
 * true. Activity results go to the ExtSysAction, so initContentView or setExtSysAction must run
 * before any result arrives.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.brilalix.com.action.ExtSysAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.WebPageController;
import com.cyb.com.R;

public class ExtSysFragment extends BaseFragment {

	private final static String TAG4 = ExtSysFragment.class.getSimpleName();

	private WebView webView;
	private Bundle pageArguments;
	/**
	 * Starts true; only setFirstPage turns it false, and isLeftMenuEnabled and onDestroy reset it
	 * to true.
	 */
	private boolean firstPage = true;

	private ExtSysAction extSysAction;
	private WebPageController bridge;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_exosystem;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initContentView(View contentView, Bundle savedInstanceState) {

		// Both values default to empty strings, which covers a missing bundle as well as a missing
		// key.
		pageArguments = getArguments();
		String url = "";
		String id = "";

		if (pageArguments != null) {
			// The argument keys are built from chars derived one from another, so the order of
			// these slots matters.
			char[] keyChars = new char[7];
			keyChars[0] = (char) (0xffffc5b4 ^ 0xffffc5d7);
			keyChars[5] = (char) (keyChars[0] ^ 6);
			keyChars[3] = (char) (keyChars[0] ^ 0xd);
			keyChars[1] = (char) (keyChars[0] ^ 0xb);
			keyChars[6] = (char) (keyChars[3] ^ 2);
			keyChars[4] = (char) (keyChars[5] ^ 0xb);
			keyChars[2] = (char) (keyChars[5] ^ 4);
			url = pageArguments.getString(new String(keyChars).intern(), "");
			char[] keyChars2 = new char[3];
			keyChars2[0] = (char) (0x35ab ^ 0x35de);
			keyChars2[1] = (char) (keyChars2[0] ^ 7);
			keyChars2[2] = (char) (keyChars2[0] ^ 0x19);
			id = pageArguments.getString(new String(keyChars2).intern(), "");
		}

		webView = contentView.findViewById(R.id.webView_EtNet);
		extSysAction = new ExtSysAction(this);
		bridge = new WebPageController(getMainActivity(), this, webView, extSysAction, url);
		bridge.initUrlPattern().setupWebView();
		// An empty or absent id skips the explicit load call.
		if (!TextUtils.isEmpty(id)) {
			bridge.loadUrlOrFetch(id);
		}
	}

	/**
	 * Off the first page, steps the WebView back if it has history, forces portrait and returns
	 * false. On the first page, shows the exit dialog and returns true.
	 */
	@Override
	public boolean isLeftMenuEnabled() {
		if (!isFirstPage()) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setFirstPage(true);
			return false;
		} else {
			showExitDialog();
			return true;
		}
	}


	public WebView getWebView() {
		return webView;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setExtSysAction(ExtSysAction extSysAction) {
		this.extSysAction = extSysAction;
	}

	public void setBridge(WebPageController bridge) {
		this.bridge = bridge;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void update(Observable o, Object data) {
		super.update(o, data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after the base call; extSysAction must be set by then, or this throws a
		// NullPointerException.
		extSysAction.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Restores portrait on teardown only when a page other than the first was showing.
		if (!isFirstPage()) {
			getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setFirstPage(true);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}
}
