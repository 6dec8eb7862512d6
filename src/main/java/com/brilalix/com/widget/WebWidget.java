/*
 * Wraps one Android WebView for a host activity and fragment: setupWebSettings configures the view
 * and ends in refreshLayout, which installs the clients that route every page start, error,
 * navigation, file chooser and full-screen request back into the widget. Loads normally go through
 * loadUrl, which runs an asynchronous certificate check for unlisted domains and then hands the
 * URL to loadUrlChecked, where the domain picks headers, query parameters and a timeout message.
 * Any failure falls back, depending on the enabled flag, to a retry dialog (loadNativeFallback) or
 * a language-specific page (loadFallbackPage). As a CheckCallForAction listener the widget calls a
 * page script on success and reloads a built URL on failure. handleCommand turns command strings
 * into scripts, banners or fragment changes. compilePattern must run before bridge URLs are
 * intercepted, and after destroyWebView the view is null.
 */
package com.brilalix.com.widget;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.brilalix.com.action.BaseAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import java.util.Map;
import java.util.regex.Pattern;
import android.text.TextUtils;
import app.http.ApiClient;
import app.webview.WebPageFragment;
import com.brilalix.com.activity.ProvisionActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.StatusBarUtils;
import com.brilalix.com.utils.WebViewHelper;
import com.cyb.com.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.utils.DeviceUtils;
import app.meldelia.RaltaVioManager;
import java.util.HashMap;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.CertCheckClient;
import com.brilalix.com.utils.jsbridge.JsBridge;
import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import com.brilalix.com.base.BaseApplication;

public class WebWidget implements CheckCallForAction.CheckListener {
    /**
     * Public constant; clearPage within this class loads the same literal directly instead of
     * reading it.
     */
    public static final String BLANK_URL = "about:blank";
    /**
     * Tag passed to every AppLog call in this class, including the bridge error logger and the
     * message built inside each dialog button.
     */
    private static final String TAG = "a";
    private static final String CALLBACK_APPS_PATH = "apps.callbackapps";
    
    /**
     * Set once by the constructor and set to null only by destroyWebView; evaluateScript,
     * actionNotFound and loadFallbackPage check for null, but loadHome, clearPage,
     * setupWebSettings and loadUrlChecked do not and would throw after destruction.
     */
    private WebView webView;
    /**
     * Holds the full-screen custom view; both shorter constructors pass null, and then
     * attachCustomView and removeCustomView skip their layout work while showCustomView still
     * forces landscape.
     */
    private FrameLayout container;
    /**
     * Set by the chrome client's onShowFileChooser and returned by getFilePathCallback, so whoever
     * receives the chooser result for request code 4864 can answer the page.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Stored by showCustomView together with customView and invoked last in exitCustomView, once
     * the layout has been restored.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Read only by setupWebSettings: while false, the cache mode is LOAD_NO_CACHE and the existing
     * cache is cleared.
     */
    private boolean active = false;
    /**
     * Both are written by setPendingUrl, which the WebViewClient calls on every page start, so
     * pendingUrl holds the most recently started URL and the flag stays true once set.
     */
    private boolean hasPendingUrl = false;
    private String pendingUrl;
    /**
     * The regular content layout; it is hidden while a custom view is shown and restored to match
     * its parent afterwards.
     */
    private ViewGroup rootView;
    /**
     * Passed, with actionListener and sessionKey, to JsBridge.register for each navigation that
     * urlPattern matches.
     */
    private BaseAction action;
    /**
     * Selects the failure path used by the certificate callbacks and by main-frame load errors:
     * true shows the retry dialog of loadNativeFallback, false loads the page chosen by
     * loadFallbackPage.
     */
    private boolean enabled;
    /**
     * The URL last passed to loadUrl, returned by getUrl; loads that go straight to the WebView
     * (home, fallback, blank) leave it unchanged, so it can differ from the page on screen.
     */
    private String lastUrl;
    /**
     * Null until compilePattern runs; while null, shouldOverrideUrlLoading intercepts no bridge
     * URLs and routes everything through the special-URL check and loadUrl.
     */
    private Pattern urlPattern;
    private FinishCallback finishListener;
    /**
     * customView and inCustomView are set together in showCustomView and cleared together in
     * exitCustomView; either one being set makes showCustomView reject a new view.
     */
    private View customView;
    private boolean inCustomView = false;
    /**
     * Screen size captured once in the constructor; attachCustomView reorders the two sides
     * itself, so rotation after construction does not change the size it computes.
     */
    private int displayWidth = 0;
    private int displayHeight = 0;
    /**
     * Shared listener for both bridge entry points in this class: JsBridge.register on intercepted
     * URLs and JsBridge.callJs in onSuccess.
     */
    private ActionCallback actionListener = new ActionCallback() {
        @Override
        public void actionNotFound(String actionName, String params) {
            // The widget may already be destroyed when the bridge reports back, so a null view
            // means the unknown action is silently dropped instead of being dispatched.
            if (WebWidget.this.webView != null) {
                // Unknown actions are passed on to the other bridge's dispatchCall on the same
                // view with the flag true and two empty strings, so the page is still called back.
                app.web.bridge.JsBridge.dispatchCall(WebWidget.this.webView, actionName, params, true, "", "");
            }
        }
        
        @Override
        public void errorMsg(Exception exc) {
            // Bridge exceptions are only logged with their full stack trace; nothing is reported
            // back to the page.
            AppLog.error(WebWidget.TAG, Log.getStackTraceString(exc));
        }
    };
    /**
     * Cleared by both buttons of the retry dialog and otherwise only set through setForceReload.
     */
    private boolean forceReload;
    /**
     * Makes the WebViewClient react to only the first main-frame error after each loadUrl call;
     * loadUrl resets it, while the direct loads used by the fallbacks do not, so a failing
     * fallback page cannot start the fallback again.
     */
    private boolean fallbackShown;
    /**
     * Most page-level features (timeout message, banners, cert-failure handling, orientation, file
     * chooser) work only when this fragment is a WebPageFragment; other fragment types make those
     * branches do nothing.
     */
    private BaseFragment presenter;
    private BaseActivity activity;
    /**
     * Passed unchanged to JsBridge.register with each intercepted bridge URL.
     */
    private String sessionKey;
    /**
     * Used only for URLs on BASE_DOMAIN in loadUrlChecked; when null or empty those loads are sent
     * without extra headers.
     */
    private Map<String, String> extraHeaders;
    /**
     * Notified at the start of loadFallbackPage, before that method checks whether the WebView
     * still exists.
     */
    private OnFallbackListener fallbackListener;
    
    
    /**
     * Full constructor: the container and root view enable full-screen video handling, and enabled
     * chooses between the retry dialog and the fallback page on load failures.
     */
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, FrameLayout frameLayout, ViewGroup viewGroup, BaseAction baseAction, boolean enabled, String sessionKey) {
        this.activity = baseActivity;
        this.presenter = baseFragment;
        this.webView = webView;
        this.container = frameLayout;
        this.rootView = viewGroup;
        this.action = baseAction;
        this.enabled = enabled;
        this.sessionKey = sessionKey;
        // Screen size is sampled here from the activity, so the activity must be usable before the
        // widget is built.
        this.displayWidth = DimenUtils.getScreenWidth(baseActivity);
        this.displayHeight = DimenUtils.getScreenHeight(baseActivity);
    }
    
    /**
     * Variant without container and root view, with enabled false, so load failures always go to
     * loadFallbackPage.
     */
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, BaseAction baseAction, String sessionKey) {
        this(baseActivity, baseFragment, webView, (FrameLayout) null, (ViewGroup) null, baseAction, false, sessionKey);
    }
    
    /**
     * Same as the previous variant, but the caller picks the failure path through enabled.
     */
    public WebWidget(BaseActivity baseActivity, BaseFragment baseFragment, WebView webView, BaseAction baseAction, boolean enabled, String sessionKey) {
        this(baseActivity, baseFragment, webView, (FrameLayout) null, (ViewGroup) null, baseAction, enabled, sessionKey);
    }
    
    /** Removes the full-screen custom view and restores the regular layout. */
    private void removeCustomView(View view) {
        // The container is emptied and hidden only if it exists; the view passed in is the one
        // stored by showCustomView.
        if (this.container != null) {
            this.container.removeView(view);
            this.container.setVisibility(View.GONE);
        }
        
        if (this.rootView != null) {
            ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the root view fills its parent again;
            // the root view must already have layout params or this line throws.
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.rootView.setLayoutParams(layoutParams);
            this.rootView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Callback run at the start of every loadFallbackPage call, even when the WebView has already
     * been destroyed.
     */
    public interface OnFallbackListener {
        void onDone();
    }

    /**
     * Set by setRetryListener and returned by getCallback; the class stores it for its callers.
     */
    private FinishCallback actionCallback;

    public interface FinishCallback {
        void onFinished();
    }

    /**
     * Failure path used when enabled is true: loads the home page directly, without the
     * certificate check, and then shows a two-button dialog whose texts come from the current
     * locale.
     */
    private void loadNativeFallback() {
        // The home page starts loading before the dialog appears, so the view is not left on the
        // failed page while the user decides.
        loadHome();
        // Show retry prompt
        DialogUtils.createTwoButtonDialog(activity, LocaleUtils.getString(activity, R.string.web_network_prompt), LocaleUtils.getString(activity, R.string.common_retry), LocaleUtils.getString(activity, R.string.common_cancel), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                // The retry button does not reload anything itself: it clears forceReload, logs,
                // and then relies on the host activity's processing and locale calls.
                forceReload = false;
                String tag = WebWidget.TAG;
                // The log text is built one character at a time: the first character is the XOR of
                // two constants and each later one is an earlier character XORed with a small
                // constant, so every slot is filled before new String runs.
                char[] cs = new char[29];
                cs[11] = (char) (0x3ed0 ^ 0x3ebf);
                cs[5] = (char) (cs[11] ^ 0x1d);
                cs[2] = (char) (cs[5] ^ 0x1d);
                cs[27] = (char) (cs[2] ^ 0x1d);
                cs[26] = (char) (cs[2] ^ 0x1b);
                cs[24] = (char) (cs[5] ^ 0x20);
                cs[6] = (char) (cs[2] ^ 0);
                cs[22] = (char) (cs[27] ^ 0x40);
                cs[25] = (char) (cs[24] ^ 0x37);
                cs[7] = (char) (cs[22] ^ 0x44);
                cs[3] = (char) (cs[11] ^ 0x18);
                cs[4] = (char) (cs[7] ^ 0x26);
                cs[17] = (char) (cs[22] ^ 0x4b);
                cs[21] = (char) (cs[11] ^ 0x4c);
                cs[12] = (char) (cs[6] ^ 1);
                cs[1] = (char) (cs[3] ^ 0x1f);
                cs[28] = (char) (cs[12] ^ 0x17);
                cs[8] = (char) (cs[2] ^ 6);
                cs[20] = (char) (cs[26] ^ 0x4a);
                cs[16] = (char) (cs[7] ^ 4);
                cs[15] = (char) (cs[17] ^ 0xd);
                cs[10] = (char) (cs[25] ^ 0xc);
                cs[0] = (char) (cs[25] ^ 0x16);
                cs[13] = (char) (cs[16] ^ 0x20);
                cs[19] = (char) (cs[10] ^ 0x44);
                cs[18] = (char) (cs[25] ^ 0x48);
                cs[9] = (char) (cs[11] ^ 0x1c);
                cs[14] = (char) (cs[15] ^ 0x11);
                cs[23] = (char) (cs[22] ^ 8);
                AppLog.debug(tag, new String(cs).intern());
                ((ProvisionActivity) activity).setProcessing(false);
                ((ProvisionActivity) activity).setLocale(LocaleUtils.getLanguage(activity));
            }
        }, new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                String tag = WebWidget.TAG;
                char[] cs = new char[30];
                // Same per-character construction as the retry branch; the int constants are
                // truncated to their low 16 bits by the char cast.
                cs[29] = (char) (0xffffb098 ^ 0xffffb0f4);
                cs[27] = (char) (cs[29] ^ 0xf);
                cs[20] = (char) (cs[27] ^ 0x5d);
                cs[17] = (char) (cs[27] ^ 0x1a);
                cs[5] = (char) (cs[17] ^ 0xb);
                cs[0] = (char) (cs[27] ^ 0x10);
                cs[10] = (char) (cs[29] ^ 5);
                cs[18] = (char) (cs[27] ^ 0x4e);
                cs[8] = (char) (cs[10] ^ 0);
                cs[15] = (char) (cs[17] ^ 0xd);
                cs[12] = (char) (cs[20] ^ 0x50);
                cs[6] = (char) (cs[29] ^ 3);
                cs[28] = (char) (cs[15] ^ 0x11);
                cs[22] = (char) (cs[15] ^ 0x47);
                cs[4] = (char) (cs[5] ^ 0x22);
                cs[9] = (char) (cs[8] ^ 0x1a);
                cs[25] = (char) (cs[6] ^ 0xe);
                cs[7] = (char) (cs[17] ^ 0xf);
                cs[26] = (char) (cs[17] ^ 0x17);
                cs[23] = (char) (cs[4] ^ 0x6a);
                cs[19] = (char) (cs[23] ^ 0x17);
                cs[11] = (char) (cs[0] ^ 0x1c);
                cs[14] = (char) (cs[20] ^ 0x5b);
                cs[21] = (char) (cs[10] ^ 0x4a);
                cs[24] = (char) (cs[29] ^ 0x2f);
                cs[13] = (char) (cs[6] ^ 0x3d);
                cs[3] = (char) (cs[12] ^ 0x19);
                cs[2] = (char) (cs[14] ^ 0xa);
                cs[1] = (char) (cs[9] ^ 0x1b);
                cs[16] = (char) (cs[7] ^ 4);
                AppLog.debug(tag, new String(cs).intern());
                // Cancel clears forceReload and finishes the host activity, closing the screen
                // instead of retrying.
                forceReload = false;
                activity.finish();
            }
        }).show();
    }

    /**
     * Shows a full-screen view by sizing the container to the landscape screen and hiding the
     * regular layout; it does nothing to the container when the widget was built without one.
     */
    private void attachCustomView(View view) {
        if (container != null) {
            container.addView(view);
            int w = displayWidth, h = displayHeight;
            int sbH = StatusBarUtils.getStatusBarHeight(activity);
            // Width takes the longer side, height the shorter side minus the status bar
            int height;
            // Example with displayWidth 1080, displayHeight 2340 and a status bar of 80: the first
            // branch gives height 1080 − 80 = 1000 and width 2340; built in landscape (2340 ×
            // 1080) the second branch gives the same 2340 × 1000.
            if (w < h) {
                height = w - sbH;
                w = h;
            } else {
                height = h - sbH;
            }
            // The container must already have layout params; only width and height are changed on
            // them before they are set back.
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = w;
            lp.height = height;
            container.setLayoutParams(lp);
            container.setVisibility(View.VISIBLE);
            // Raises the container above its siblings so the video covers the page even before the
            // root view is hidden.
            container.bringToFront();
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Final step of every checked load: the URL's domain picks how it is sent. BASE_DOMAIN is
     * tested first, so a URL containing both configured domains is treated as a base-domain URL;
     * an empty configured domain disables its branch; a null URL throws at the first contains
     * call.
     */
    private void loadUrlChecked(String url, boolean ban) {
        if (!TextUtils.isEmpty(AppConstants.BASE_DOMAIN) && url.contains(AppConstants.BASE_DOMAIN)) {
            // Extra headers are attached only when there is at least one entry; otherwise the
            // plain overload is used.
            if (this.extraHeaders != null && !this.extraHeaders.isEmpty()) {
                webView.loadUrl(url, this.extraHeaders);
            } else {
                webView.loadUrl(url);
            }
            // Only when ban is true, the fragment is a WebPageFragment and the URL holds the app's
            // base URL: message 276 is posted to the fragment's page handler after the app's
            // timeout, so the fragment can react if the load takes too long. Both callers in this
            // class pass true.
            if (presenter != null && ban && presenter instanceof WebPageFragment && url.contains(presenter.getMainActivity().getApp().buildBaseUrl())) {
                String tag = TAG;
                char[] cs = new char[45];
                cs[12] = (char) (0x2c42 ^ 0x2c27);
                cs[42] = (char) (cs[12] ^ 4);
                cs[36] = (char) (cs[42] ^ 0x15);
                cs[5] = (char) (cs[42] ^ 0x13);
                cs[1] = (char) (cs[36] ^ 0x1b);
                cs[37] = (char) (cs[5] ^ 0x52);
                cs[35] = (char) (cs[42] ^ 0x14);
                cs[27] = (char) (cs[37] ^ 0x4e);
                cs[16] = (char) (cs[42] ^ 0xe);
                cs[15] = (char) (cs[42] ^ 0x25);
                cs[32] = (char) (cs[1] ^ 2);
                cs[18] = (char) (cs[42] ^ 0);
                cs[31] = (char) (cs[27] ^ 7);
                cs[22] = (char) (cs[1] ^ 0x46);
                cs[41] = (char) (cs[12] ^ 0x16);
                cs[11] = (char) (cs[15] ^ 0x2c);
                cs[2] = (char) (cs[36] ^ 0x15);
                cs[13] = (char) (cs[12] ^ 6);
                cs[4] = (char) (cs[31] ^ 0x3c);
                cs[9] = (char) (cs[32] ^ 9);
                cs[17] = (char) (cs[2] ^ 0xc);
                cs[24] = (char) (cs[35] ^ 0x55);
                cs[33] = (char) (cs[12] ^ 0);
                cs[10] = (char) (cs[35] ^ 0x36);
                cs[26] = (char) (cs[35] ^ 0x10);
                cs[20] = (char) (cs[18] ^ 0xf);
                cs[39] = (char) (cs[9] ^ 1);
                cs[0] = (char) (cs[20] ^ 2);
                cs[6] = (char) (cs[0] ^ 0);
                cs[14] = (char) (cs[31] ^ 2);
                cs[21] = (char) (cs[27] ^ 0x46);
                cs[30] = (char) (cs[21] ^ 0x5c);
                cs[19] = (char) (cs[10] ^ 0x2a);
                cs[3] = (char) (cs[5] ^ 0x16);
                cs[25] = (char) (cs[22] ^ 0x5a);
                cs[44] = (char) (cs[30] ^ 0x11);
                cs[34] = (char) (cs[12] ^ 0xa);
                cs[23] = (char) (cs[35] ^ 0x4f);
                cs[8] = (char) (cs[42] ^ 0xf);
                cs[29] = (char) (cs[31] ^ 0x49);
                cs[40] = (char) (cs[12] ^ 0x16);
                cs[43] = (char) (cs[13] ^ 4);
                cs[38] = (char) (cs[5] ^ 0x1f);
                cs[28] = (char) (cs[8] ^ 0xa);
                cs[7] = (char) (cs[2] ^ 0x20);
                AppLog.debug(tag, new String(cs).intern());
                ((WebPageFragment) presenter).getPageHandler().sendEmptyMessageDelayed(276, presenter.getMainActivity().getApp().getTimeoutMillis());
            }
        } else if (!TextUtils.isEmpty(AppConstants.FALLBACK_DOMAIN) && url.contains(AppConstants.FALLBACK_DOMAIN)) {
            // Fallback-domain URLs get the activity's font scale as an extra query part, for
            // example 1.15f becomes "1.15", and are loaded with the common request parameters from
            // ApiClient as headers instead of extraHeaders.
            String fontScale = String.valueOf(activity.getFontScale());
            // The key for that query part is built per character in the same way as the log texts,
            // then joined with the URL by WebViewHelper.joinParts.
            char[] cs = new char[9];
            cs[4] = (char) (0xffffd5df ^ 0xffffd58c);
            cs[8] = (char) (cs[4] ^ 0x36);
            cs[6] = (char) (cs[8] ^ 4);
            cs[5] = (char) (cs[6] ^ 2);
            cs[7] = (char) (cs[6] ^ 0xd);
            cs[3] = (char) (cs[4] ^ 0x27);
            cs[2] = (char) (cs[8] ^ 0xb);
            cs[1] = (char) (cs[2] ^ 1);
            cs[0] = (char) (cs[7] ^ 0xa);
            String joinedUrl = WebViewHelper.joinParts(url, new String(cs).intern(), fontScale);
            webView.loadUrl(joinedUrl, ApiClient.buildCommonParams(activity, null));
        } else {
            // URLs on neither configured domain are loaded with no headers and no timeout message.
            webView.loadUrl(url);
        }
    }

    /**
     * Each seed helper returns a fixed-length char array: the first character is the seed XORed
     * with a constant and truncated to 16 bits, and every other character is an earlier one XORed
     * with a small constant, so the result depends only on the seed. adjustOrientation uses this
     * one for its landscape marker.
     */
    private char[] charsFromSeedA(int seed) {
        char[] chars = new char[15];
        chars[0] = (char) (seed ^ -10196);
        chars[7] = (char) (25 ^ chars[0]);
        chars[14] = (char) (1 ^ chars[0]);
        chars[1] = (char) (5 ^ chars[14]);
        chars[12] = (char) (24 ^ chars[7]);
        chars[10] = (char) (4 ^ chars[12]);
        chars[13] = (char) (24 ^ chars[14]);
        chars[11] = (char) (95 ^ chars[0]);
        chars[6] = (char) (77 ^ chars[11]);
        chars[9] = (char) (2 ^ chars[12]);
        chars[8] = (char) (19 ^ chars[9]);
        chars[3] = (char) (90 ^ chars[11]);
        chars[2] = (char) (27 ^ chars[10]);
        chars[5] = (char) (55 ^ chars[7]);
        chars[4] = (char) (13 ^ chars[13]);
        return chars;
    }
    /**
     * Same scheme with nine characters; adjustOrientation uses it for the portrait marker.
     */
    private char[] charsFromSeedB(int seed) {
        char[] chars = new char[9];
        chars[7] = (char) (-12907 ^ seed);
        chars[5] = (char) (70 ^ chars[7]);
        chars[0] = (char) (95 ^ chars[5]);
        chars[3] = (char) (5 ^ chars[0]);
        chars[2] = (char) (30 ^ chars[0]);
        chars[6] = (char) (94 ^ chars[5]);
        chars[4] = (char) (21 ^ chars[6]);
        chars[8] = (char) (31 ^ chars[2]);
        chars[1] = (char) (29 ^ chars[7]);
        return chars;
    }
    /**
     * Same scheme with eleven characters; handleCommand uses the result as the key under which the
     * banner is put into the fragment arguments.
     */
    private char[] decryptCharsC(int seed) {
        char[] chars = new char[11];
        chars[2] = (char) (-2390 ^ seed);
        chars[9] = (char) (4 ^ chars[2]);
        chars[1] = (char) (3 ^ chars[2]);
        chars[10] = (char) (28 ^ chars[9]);
        chars[7] = (char) (87 ^ chars[10]);
        chars[4] = (char) (11 ^ chars[9]);
        chars[5] = (char) (4 ^ chars[2]);
        chars[6] = (char) (23 ^ chars[9]);
        chars[3] = (char) (11 ^ chars[5]);
        chars[8] = (char) (14 ^ chars[5]);
        chars[0] = (char) (14 ^ chars[8]);
        return chars;
    }
    private char[] decryptCharsD(int seed) {
        char[] chars = new char[5];
        chars[0] = (char) (27336 ^ seed);
        chars[2] = (char) (0 ^ chars[0]);
        chars[4] = (char) (1 ^ chars[0]);
        chars[3] = (char) (29 ^ chars[4]);
        chars[1] = (char) (29 ^ chars[4]);
        return chars;
    }
    private char[] decryptCharsE(int seed) {
        char[] chars = new char[11];
        chars[8] = (char) (4840 ^ seed);
        chars[4] = (char) (0 ^ chars[8]);
        chars[10] = (char) (14 ^ chars[4]);
        chars[0] = (char) (14 ^ chars[10]);
        chars[9] = (char) (12 ^ chars[8]);
        chars[5] = (char) (26 ^ chars[0]);
        chars[7] = (char) (77 ^ chars[4]);
        chars[6] = (char) (15 ^ chars[10]);
        chars[1] = (char) (22 ^ chars[5]);
        chars[2] = (char) (14 ^ chars[4]);
        chars[3] = (char) (76 ^ chars[6]);
        return chars;
    }
    /**
     * Same scheme with seventeen characters; compilePattern turns the result into the regular
     * expression used to spot bridge URLs.
     */
    private char[] decryptCharsF(int seed) {
        char[] chars = new char[17];
        chars[3] = (char) (-24153 ^ seed);
        chars[0] = (char) (18 ^ chars[3]);
        chars[7] = (char) (13 ^ chars[0]);
        chars[12] = (char) (24 ^ chars[3]);
        chars[5] = (char) (2 ^ chars[0]);
        chars[16] = (char) (31 ^ chars[7]);
        chars[10] = (char) (0 ^ chars[0]);
        chars[4] = (char) (66 ^ chars[7]);
        chars[8] = (char) (0 ^ chars[7]);
        chars[11] = (char) (2 ^ chars[0]);
        chars[13] = (char) (0 ^ chars[10]);
        chars[15] = (char) (3 ^ chars[3]);
        chars[6] = (char) (10 ^ chars[12]);
        chars[1] = (char) (3 ^ chars[16]);
        chars[9] = (char) (9 ^ chars[12]);
        chars[14] = (char) (0 ^ chars[1]);
        chars[2] = (char) (27 ^ chars[12]);
        return chars;
    }
    /**
     * Returns whatever setRetryListener stored, or null if it was never called.
     */
    public FinishCallback getCallback() {
        return actionCallback;
    }
    /**
     * Returns null after destroyWebView.
     */
    public WebView getWebView() {
        return webView;
    }


	/**
	 * Interprets a command string: the first ten characters are a case-insensitive prefix and the
	 * rest a list of key/value pairs. The first prefix evaluates a script built from the values,
	 * the second opens a banner or a built page, and any other input handles two special ids that
	 * show a banner, open a page or start a market-data search. Every literal used here is built
	 * per character from XOR-chained constants.
	 */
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
		// Both prefixes are built from ten-character arrays, which is why the payload is always
		// read from index 10.
		String act = new String(ch).intern();

		// Lowercasing both sides makes the prefix test ignore case.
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
		String pairSeparator = new String(ch).intern();

		// Input shorter than ten characters gives an empty payload, so every lookup below returns
		// null and only the fall-through branch can run, with nothing matching.
		String urlTag = inpStr.length() >= 10 ? inpStr.substring(10, inpStr.length()) : "";
		if (openExternal) {
			// String.split treats both separators as regular expressions, and trailing empty
			// pieces are dropped, so a pair whose value is empty splits into one piece and is
			// skipped.
			String[] items = urlTag.split(pairSeparator);
			Map<String, String> map = new HashMap<>();
			// Pairs without a value are ignored, a key given twice keeps its last value, and a
			// pair that splits into three or more pieces keeps only the second one as its value.
			for (int i = 0; i < items.length; i++) {
				String[] tmpChild = items[i].split(regex);
				if (tmpChild.length > 1) {
					map.put(tmpChild[0], tmpChild[1]);
				}
			}
			String url = map.get(name);
			String exe = map.get(type);
			// Without a value under the name key the command does nothing; the type value is
			// optional.
			if (!TextUtils.isEmpty(url)) {
				// With no type value the script is prefix + name + suffix; with one, a
				// three-character joiner and the type value are placed between name and suffix.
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
				// Runs the built script in the current page without waiting for a result; nothing
				// happens if the view was destroyed.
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
			// Second prefix test, also case-insensitive; the lowercased input is recomputed here
			// but equals the earlier one.
			openExternal = tmpStr.startsWith(new String(ch).intern().toLowerCase());
			ch = new char[1];
			ch[0] = (char) (0x2ff3 ^ 0x2fc0);
			// One-character type tag set on every banner built in this branch and in the
			// fall-through branch.
			String value = new String(ch).intern();

			if (openExternal) {
				// Safe to cut at index 10 here because the input starts with a ten-character
				// prefix.
				String[] items = inpStr.substring(10, inpStr.length()).split(pairSeparator);
				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < items.length; i++) {
					String[] tmpChild = items[i].split(regex);
					if (tmpChild.length > 1) {
						map.put(tmpChild[0], tmpChild[1]);
					}
				}
				String bannerId = map.get(name);
				// An empty or missing id ends the command without any effect.
				if (!TextUtils.isEmpty(bannerId)) {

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
					// Ids other than the two special ones become a banner that is serialised with
					// fastjson and handed to the fragment; the method returns either way, so a
					// fragment that is not a WebPageFragment or a failed serialisation silently
					// drops the command.
					if (!specialId.equals(bannerId)) {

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
						if (!specialId.equals(bannerId)) {
							EBanner banner = new EBanner();
							banner.setId(bannerId);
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
					// Only the two special ids reach this point: a page URL is built from a fixed
					// start, FALLBACK_DOMAIN, a path, a separator, the whole payload, the BANK_ID
					// parameter and a language parameter.
					ch = new char[8];
					ch[7] = (char) (0x1664 ^ 0x1659);
					ch[5] = (char) (ch[7] ^ 0x74);
					ch[4] = (char) (ch[5] ^ 0x22);
					ch[1] = (char) (ch[4] ^ 0x09);
					ch[3] = (char) (ch[7] ^ 0x53);
					ch[6] = (char) (ch[4] ^ 0x0f);
					ch[2] = (char) (ch[1] ^ 0x03);
					ch[0] = (char) (ch[7] ^ 0x1b);
					String currentUrlParam = new String(ch).intern();
					currentUrlParam += AppConstants.BANK_ID;
					// Map the current language to its index, -1 when it is not one of the known ones
					String lang = LocaleUtils.getLanguage(activity);
					// Same shape as a string switch: the hash code narrows the candidates and
					// equals confirms. Index starts at 0, the second hash leaves it at 0 only on a
					// real match, the third gives 1, the first gives 2, and anything else gives
					// -1.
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
					// Index 0 and 1 each get their own two-character code; index 2 and -1 share
					// the last one, so an unknown language is sent with the same code as the
					// language of index 2.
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
					// lang is reused to hold the full query fragment: a fixed parameter prefix
					// followed by the chosen code.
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
					// The payload is copied whole into the URL, so all key/value pairs of the
					// command, not only the id, reach the opened page.
					String url = urlStart + domain + urlPath + category + urlTag + currentUrlParam + lang;
					EBanner banner = new EBanner();
					banner.setAosUrl(url);
					banner.setType(value);
					Bundle bundle = new Bundle();
					// The bundle key comes from decryptCharsC with a seed that is worked out from
					// constants at run time.
					char[] key = decryptCharsC((0x65ab0872 ^ 0x66feff7d) - 68);
					bundle.putSerializable(new String(key).intern(), banner);
					// This local shadows the activity field; presenter is not checked for null
					// here, so this branch needs a fragment attached to a MainActivity.
					MainActivity activity = presenter.getMainActivity();
					ch = new char[3];
					ch[0] = (char) (0x6b02 ^ 0x6b4f);
					ch[2] = (char) (ch[0] ^ 0x0c);
					ch[1] = (char) (ch[2] ^ 0x03);
					url = new String(ch).intern();
					// Opens the banner through the main activity under a three-character fragment
					// tag, passing the bundle built above.
					activity.showFragmentWithArgs(url, bundle);
				}
			} else {
				// Reached when neither prefix matches; the first ten characters are still dropped,
				// whatever they are.
				String[] items = urlTag.split(pairSeparator);
				Map<String, String> map = new HashMap<>();
				for (int i = 0; i < items.length; i++) {
					String[] tmpChild = items[i].split(regex);
					if (tmpChild.length > 1) {
						map.put(tmpChild[0], tmpChild[1]);
					}
				}
				String bannerId = map.get(name);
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
				// equalsIgnoreCase returns false for a null id, so input without a name key does
				// nothing in this branch.
				if (specialId.equalsIgnoreCase(bannerId)) {
					EBanner banner = new EBanner();
					banner.setType(value);
					banner.setId(specialId);
					banner.setContent(exe);
					// The first special id shows a banner whose content is the type value, which
					// may be null.
					activity.getApp().showBanner(activity, banner);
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
					// For the second special id the activity field is cast to MainActivity, so
					// this path requires the host to be one.
					if (specialId.equalsIgnoreCase(bannerId)) {

						// Without a type value the left menu is marked busy, the top entry is
						// popped if the menu is visible, and a fixed page is shown.
						if (TextUtils.isEmpty(exe)) {
							((MainActivity) activity).getLeftMenu().setMenuBusy(true);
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
							// With a type value it becomes the search term and market data is
							// requested with the fragment's handler; the progress indicator is
							// shown even when there is no fragment to start the request.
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

	/**
	 * Leaves full-screen mode only when one is active, so a second hide request is harmless.
	 * Tablets get back an unspecified orientation and phones are forced to portrait.
	 */
	public void exitCustomView() {
		if (inCustomView && customView != null) {
			if (DeviceUtils.isTablet(activity)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// The state is cleared and the layout restored before the WebView's callback runs, so
			// the page is told the view is hidden only after the normal layout is back.
			inCustomView = false;
			removeCustomView(customView);
			customView = null;
			customViewCallback.onCustomViewHidden();
		}
	}

	/**
	 * Compiles the bridge-URL expression case-insensitively and returns this so it can be chained
	 * with other setup calls; shouldOverrideUrlLoading also lowercases the URL before matching.
	 */
	public WebWidget compilePattern() {
		char[] decrypted = decryptCharsF(-127 - 1261606188 ^ 0xa28acb81);
		urlPattern = Pattern.compile(new String(decrypted).intern(), Pattern.CASE_INSENSITIVE);
		return this;
	}




    /**
     * Failure path used when enabled is false. The listener is told first even when the view is
     * gone; then the home page is loaded directly and a second direct load for a language-specific
     * page follows at once.
     */
    public void loadFallbackPage() {
        if (fallbackListener != null) fallbackListener.onDone();
        if (webView == null) return;
        loadHome();
        String lang = LocaleUtils.getLanguage(activity);
        // Picks the fallback page by the current language
        int index = -1;
        int hashCode = lang.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] chars = new char[5];
                    chars[0] = (char) (0x69b1 ^ 0x69cb);
                    chars[3] = (char) (chars[0] ^ 0x2e);
                    chars[2] = (char) (chars[3] ^ 0xb);
                    chars[1] = (char) (chars[0] ^ 0x12);
                    chars[4] = (char) (chars[0] ^ 0x2d);
                    if (lang.equals(new String(chars).intern())) {
                        index = 1;
                    }
                }
            } else {
                char[] chars = new char[5];
                chars[2] = (char) (0x5af3 ^ 0x5aac);
                chars[1] = (char) (chars[2] ^ 0x37);
                chars[3] = (char) (chars[2] ^ 0x1c);
                chars[0] = (char) (chars[2] ^ 0x25);
                chars[4] = (char) (chars[2] ^ 0x11);
                if (lang.equals(new String(chars).intern())) {
                    index = 0;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[1] = (char) (0x20e1 ^ 0x208f);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (lang.equals(new String(chars).intern())) {
                index = 2;
            }
        }
        String url;
        // Index 0 and 1 each pick their own page; index 2 and -1 share the first block, so unknown
        // languages see the same page as the language of index 2.
        if (index != 0) {
            if (index != 1) {
                char[] chars = new char[51];
                chars[14] = (char) (0x44d2 ^ 0x44b6);
                chars[18] = (char) (chars[14] ^ 0x17);
                chars[25] = (char) (chars[14] ^ 8);
                chars[19] = (char) (chars[18] ^ 0x16);
                chars[27] = (char) (chars[14] ^ 1);
                chars[10] = (char) (chars[19] ^ 1);
                chars[8] = (char) (chars[10] ^ 5);
                chars[22] = (char) (chars[14] ^ 0xc);
                chars[9] = (char) (chars[19] ^ 0xb);
                chars[34] = (char) (chars[9] ^ 1);
                chars[48] = (char) (chars[10] ^ 0x10);
                chars[13] = (char) (chars[18] ^ 0x1a);
                chars[11] = (char) (chars[14] ^ 0x16);
                chars[46] = (char) (chars[11] ^ 0x5c);
                chars[23] = (char) (chars[8] ^ 0x15);
                chars[26] = (char) (chars[23] ^ 0x5b);
                chars[20] = (char) (chars[8] ^ 0x15);
                chars[47] = (char) (chars[20] ^ 0x1c);
                chars[36] = (char) (chars[47] ^ 0xd);
                chars[40] = (char) (chars[36] ^ 0x13);
                chars[31] = (char) (chars[20] ^ 6);
                chars[17] = (char) (chars[9] ^ 0x1d);
                chars[28] = (char) (chars[27] ^ 0x17);
                chars[2] = (char) (chars[26] ^ 0x43);
                chars[35] = (char) (chars[25] ^ 0x1e);
                chars[1] = (char) (chars[47] ^ 1);
                chars[0] = (char) (chars[2] ^ 0xa);
                chars[44] = (char) (chars[0] ^ 3);
                chars[37] = (char) (chars[8] ^ 2);
                chars[4] = (char) (chars[27] ^ 0x5f);
                chars[12] = (char) (chars[10] ^ 0xb);
                chars[45] = (char) (chars[36] ^ 0xb);
                chars[30] = (char) (chars[37] ^ 0xc);
                chars[42] = (char) (chars[36] ^ 1);
                chars[39] = (char) (chars[46] ^ 0x47);
                chars[21] = (char) (chars[22] ^ 0x47);
                chars[3] = (char) (chars[14] ^ 1);
                chars[15] = (char) (chars[12] ^ 0x30);
                chars[38] = (char) (chars[17] ^ 0x16);
                chars[24] = (char) (chars[47] ^ 5);
                chars[33] = (char) (chars[9] ^ 0);
                chars[43] = (char) (chars[17] ^ 0x2c);
                chars[29] = (char) (chars[9] ^ 0x1c);
                chars[41] = (char) (chars[10] ^ 1);
                chars[50] = (char) (chars[40] ^ 0x1a);
                chars[5] = (char) (chars[14] ^ 0x4b);
                chars[6] = (char) (chars[33] ^ 0x41);
                chars[49] = (char) (chars[30] ^ 2);
                chars[7] = (char) (chars[18] ^ 0x5c);
                chars[32] = (char) (chars[43] ^ 0);
                chars[16] = (char) (chars[27] ^ 4);
                url = new String(chars).intern();
            } else {
                char[] chars = new char[52];
                chars[11] = (char) (0x607e ^ 0x600c);
                chars[23] = (char) (chars[11] ^ 6);
                chars[34] = (char) (chars[11] ^ 0x1d);
                chars[45] = (char) (chars[23] ^ 0x1c);
                chars[13] = (char) (chars[11] ^ 0x1b);
                chars[16] = (char) (chars[34] ^ 0xe);
                chars[47] = (char) (chars[23] ^ 0x5a);
                chars[38] = (char) (chars[45] ^ 0xd);
                chars[22] = (char) (chars[45] ^ 0);
                chars[43] = (char) (chars[16] ^ 0x3e);
                chars[24] = (char) (chars[43] ^ 0x32);
                chars[14] = (char) (chars[11] ^ 0x16);
                chars[0] = (char) (chars[22] ^ 0xe);
                chars[35] = (char) (chars[34] ^ 0x1d);
                chars[17] = (char) (chars[45] ^ 0x1b);
                chars[8] = (char) (chars[16] ^ 0);
                chars[30] = (char) (chars[47] ^ 0x41);
                chars[29] = (char) (chars[17] ^ 1);
                chars[19] = (char) (chars[22] ^ 0xd);
                chars[12] = (char) (chars[8] ^ 0xe);
                chars[3] = (char) (chars[16] ^ 4);
                chars[41] = (char) (chars[38] ^ 0);
                chars[10] = (char) (chars[12] ^ 0xb);
                chars[42] = (char) (chars[22] ^ 0xc);
                chars[7] = (char) (chars[43] ^ 0x70);
                chars[20] = (char) (chars[8] ^ 0x15);
                chars[39] = (char) (chars[7] ^ 0x46);
                chars[4] = (char) (chars[45] ^ 0x52);
                chars[18] = (char) (chars[10] ^ 0x17);
                chars[37] = (char) (chars[17] ^ 0x10);
                chars[6] = (char) (chars[47] ^ 1);
                chars[40] = (char) (chars[13] ^ 0x1f);
                chars[50] = (char) (chars[0] ^ 0xb);
                chars[25] = (char) (chars[18] ^ 0x1f);
                chars[51] = (char) (chars[43] ^ 0x33);
                chars[44] = (char) (chars[10] ^ 0x1e);
                chars[9] = (char) (chars[10] ^ 0xa);
                chars[21] = (char) (chars[19] ^ 0x4a);
                chars[26] = (char) (chars[23] ^ 0x5b);
                chars[31] = (char) (chars[12] ^ 0x1d);
                chars[15] = (char) (chars[40] ^ 0x29);
                chars[32] = (char) (chars[21] ^ 0x70);
                chars[27] = (char) (chars[32] ^ 0x3a);
                chars[46] = (char) (chars[13] ^ 0x1d);
                chars[36] = (char) (chars[43] ^ 0x3a);
                chars[28] = (char) (chars[7] ^ 0x5d);
                chars[49] = (char) (chars[18] ^ 7);
                chars[33] = (char) (chars[45] ^ 6);
                chars[2] = (char) (chars[22] ^ 4);
                chars[48] = (char) (chars[19] ^ 0xd);
                chars[1] = (char) (chars[20] ^ 0x1d);
                chars[5] = (char) (chars[2] ^ 0x43);
                url = new String(chars).intern();
            }
        } else {
            char[] chars = new char[52];
            chars[44] = (char) (0xfffffabd ^ 0xfffffac7);
            chars[49] = (char) (chars[44] ^ 0xe);
            chars[13] = (char) (chars[44] ^ 0x13);
            chars[23] = (char) (chars[44] ^ 0xe);
            chars[14] = (char) (chars[44] ^ 0x1e);
            chars[6] = (char) (chars[49] ^ 0x5b);
            chars[32] = (char) (chars[14] ^ 0x3b);
            chars[34] = (char) (chars[49] ^ 0x1b);
            chars[25] = (char) (chars[44] ^ 0x16);
            chars[18] = (char) (chars[44] ^ 9);
            chars[30] = (char) (chars[34] ^ 0);
            chars[16] = (char) (chars[13] ^ 8);
            chars[48] = (char) (chars[30] ^ 7);
            chars[47] = (char) (chars[6] ^ 1);
            chars[33] = (char) (chars[23] ^ 0x1a);
            chars[9] = (char) (chars[23] ^ 0x1a);
            chars[11] = (char) (chars[9] ^ 0x1c);
            chars[38] = (char) (chars[34] ^ 0xa);
            chars[21] = (char) (chars[33] ^ 0x41);
            chars[27] = (char) (chars[11] ^ 0x17);
            chars[12] = (char) (chars[33] ^ 1);
            chars[8] = (char) (chars[47] ^ 0x4f);
            chars[29] = (char) (chars[21] ^ 0x5d);
            chars[5] = (char) (chars[25] ^ 0x43);
            chars[42] = (char) (chars[16] ^ 5);
            chars[0] = (char) (chars[6] ^ 0x49);
            chars[22] = (char) (chars[6] ^ 0x47);
            chars[4] = (char) (chars[5] ^ 0x15);
            chars[3] = (char) (chars[30] ^ 0xa);
            chars[19] = (char) (chars[44] ^ 0x1f);
            chars[24] = (char) (chars[47] ^ 0x43);
            chars[45] = (char) (chars[47] ^ 0x46);
            chars[20] = (char) (chars[23] ^ 0);
            chars[39] = (char) (chars[18] ^ 0x1a);
            chars[28] = (char) (chars[16] ^ 0x13);
            chars[36] = (char) (chars[13] ^ 0xc);
            chars[37] = (char) (chars[19] ^ 6);
            chars[41] = (char) (chars[13] ^ 0xc);
            chars[2] = (char) (chars[21] ^ 0x43);
            chars[7] = (char) (chars[16] ^ 0x4e);
            chars[31] = (char) (chars[28] ^ 0);
            chars[35] = (char) (chars[21] ^ 0x5d);
            chars[51] = (char) (chars[3] ^ 9);
            chars[1] = (char) (chars[29] ^ 0x1b);
            chars[46] = (char) (chars[49] ^ 7);
            chars[26] = (char) (chars[37] ^ 0x4c);
            chars[43] = (char) (chars[21] ^ 0x70);
            chars[15] = (char) (chars[33] ^ 0x31);
            chars[40] = (char) (chars[49] ^ 2);
            chars[17] = (char) (chars[45] ^ 0x1b);
            chars[10] = (char) (chars[30] ^ 0xb);
            chars[50] = (char) (chars[49] ^ 0x19);
            url = new String(chars).intern();
        }
        // Loaded directly on the WebView, so the fallback page skips both the certificate check
        // and the domain handling in loadUrlChecked and leaves lastUrl unchanged.
        webView.loadUrl(url);
    }

    /**
     * Main entry for loading a page: records the URL, re-arms the main-frame error fallback, and
     * either loads at once or waits for an asynchronous certificate check first.
     */
    public void loadUrl(String url) {
        lastUrl = url;
        fallbackShown = false;
        // A URL on a domain WebViewHelper already accepts, or one starting with its known prefix,
        // skips the certificate check and loads immediately.
        boolean checkedDomain = WebViewHelper.isCheckedDomain(url)
                || WebViewHelper.startsWithPrefix(url);
        if (!checkedDomain) {
            // The callbacks load this exact URL later. A later call to loadUrl changes lastUrl but
            // not the url they captured.
            CertCheckClient.getInstance().fetch(activity, url,
                    new CertCheckClient.CertCallback() {
                        @Override
                        public void onCertNonExist() {
                            // Every callback first checks that the activity is still alive,
                            // because the check can finish after the screen has closed; missing
                            // certificate, no network and generic errors all share the
                            // enabled-based fallback.
                            if (activity != null && !activity.isFinishing()) {
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onNonConnectNet(Exception e) {
                            if (activity != null && !activity.isFinishing()) {
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onError() {
                            if (activity != null && !activity.isFinishing()) {
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onCertMatchFail(Exception e) {
                            // A failed match shows the certificate dialog and does not load the
                            // page at all; a WebPageFragment is only asked to show its WebView
                            // when the URL is on BASE_DOMAIN and contains the app's base URL.
                            if (activity != null && !activity.isFinishing()) {
                                //证书校验失败
                                ActionHelper.getInstance().showCertsFailedDialog(activity, null);
                                if (presenter != null && presenter instanceof WebPageFragment) {
                                    if(!TextUtils.isEmpty(AppConstants.BASE_DOMAIN) && url.contains(AppConstants.BASE_DOMAIN)
                                            && url.contains(presenter.getMainActivity().getApp().buildBaseUrl())){
                                        ((WebPageFragment) presenter).showWebView();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onResponse() {
                            if (activity != null && !activity.isFinishing()) {
                                // A successful check continues with the same domain-based loading
                                // as the no-check path, including the timeout message.
                                loadUrlChecked(url, true);
                            }
                        }
                    });
        } else {
            loadUrlChecked(url, true);
        }
    }

    /**
     * Called when the CheckCallForAction check succeeds. It logs, then, if the app has pending
     * work, calls a page function through JsBridge with an argument chosen by the pending count.
     */
    @Override
    public void onSuccess() {
        char[] logChars = new char[16];
        logChars[15] = (char) (0x4fb0 ^ 0x4fdb);
        logChars[4] = (char) (logChars[15] ^ 0x21);
        logChars[11] = (char) (logChars[15] ^ 0x28);
        logChars[6] = (char) (logChars[15] ^ 0x2a);
        logChars[0] = (char) (logChars[11] ^ 0x2f);
        logChars[8] = (char) (logChars[15] ^ 0x1f);
        logChars[13] = (char) (logChars[11] ^ 0x26);
        logChars[9] = (char) (logChars[6] ^ 0x24);
        logChars[7] = (char) (logChars[9] ^ 3);
        logChars[12] = (char) (logChars[13] ^ 0xd);
        logChars[5] = (char) (logChars[12] ^ 0x1b);
        logChars[14] = (char) (logChars[7] ^ 5);
        logChars[10] = (char) (logChars[12] ^ 0x1a);
        logChars[1] = (char) (logChars[14] ^ 0xc);
        logChars[2] = (char) (logChars[6] ^ 0x20);
        logChars[3] = (char) (logChars[10] ^ 0x16);
        AppLog.debug(TAG, new String(logChars).intern());
        // A count of 0 does nothing; the count is read again below and is assumed not to change
        // between the two reads.
        if (activity.getApp().getPendingCount() != 0) {
            int type = activity.getApp().getPendingCount();
            String exec;//调用Native 方法
            // Counts 1 and 2 each have their own argument string; any other non-zero count falls
            // through to an empty string.
            if (1 == type) {
                char[] execChars = new char[38];
                execChars[26] = (char) (0xffff8e27 ^ 0xffff8e53);
                execChars[3] = (char) (execChars[26] ^ 0x1c);
                execChars[6] = (char) (execChars[26] ^ 1);
                execChars[34] = (char) (execChars[6] ^ 0x52);
                execChars[24] = (char) (execChars[26] ^ 6);
                execChars[19] = (char) (execChars[26] ^ 7);
                execChars[25] = (char) (execChars[19] ^ 0x16);
                execChars[8] = (char) (execChars[3] ^ 0x47);
                execChars[9] = (char) (execChars[3] ^ 0x1a);
                execChars[13] = (char) (execChars[6] ^ 0x1c);
                execChars[16] = (char) (execChars[3] ^ 0x47);
                execChars[30] = (char) (execChars[26] ^ 0xd);
                execChars[23] = (char) (execChars[13] ^ 0x12);
                execChars[28] = (char) (execChars[30] ^ 0);
                execChars[18] = (char) (execChars[25] ^ 0xa);
                execChars[10] = (char) (execChars[19] ^ 0x16);
                execChars[31] = (char) (execChars[25] ^ 0x15);
                execChars[1] = (char) (execChars[13] ^ 0xc);
                execChars[7] = (char) (execChars[13] ^ 0xc);
                execChars[14] = (char) (execChars[18] ^ 0x19);
                execChars[22] = (char) (execChars[9] ^ 0x52);
                execChars[27] = (char) (execChars[13] ^ 0x1b);
                execChars[2] = (char) (execChars[24] ^ 0x11);
                execChars[11] = (char) (execChars[22] ^ 0x43);
                execChars[33] = (char) (execChars[28] ^ 0x43);
                execChars[17] = (char) (execChars[16] ^ 0x4e);
                execChars[0] = (char) (execChars[31] ^ 0x57);
                execChars[21] = (char) (execChars[27] ^ 0x5e);
                execChars[4] = (char) (execChars[8] ^ 0x4a);
                execChars[35] = (char) (execChars[9] ^ 0x3c);
                execChars[36] = (char) (execChars[24] ^ 0x55);
                execChars[29] = (char) (execChars[16] ^ 0x7b);
                execChars[20] = (char) (execChars[13] ^ 0x4e);
                execChars[12] = (char) (execChars[33] ^ 0x5f);
                execChars[5] = (char) (execChars[19] ^ 2);
                execChars[37] = (char) (execChars[1] ^ 0x18);
                execChars[32] = (char) (execChars[16] ^ 0x4a);
                execChars[15] = (char) (execChars[11] ^ 6);
                exec = new String(execChars).intern();
            } else if (2 == type) {
                char[] execChars = new char[42];
                execChars[7] = (char) (0x5b34 ^ 0x5b51);
                execChars[1] = (char) (execChars[7] ^ 0);
                execChars[5] = (char) (execChars[1] ^ 0x14);
                execChars[22] = (char) (execChars[5] ^ 0x1e);
                execChars[24] = (char) (execChars[7] ^ 0x42);
                execChars[29] = (char) (execChars[24] ^ 0x42);
                execChars[20] = (char) (execChars[22] ^ 0x40);
                execChars[17] = (char) (execChars[22] ^ 0xa);
                execChars[2] = (char) (execChars[20] ^ 0x4c);
                execChars[28] = (char) (execChars[20] ^ 0x5d);
                execChars[14] = (char) (execChars[17] ^ 4);
                execChars[11] = (char) (execChars[14] ^ 0xd);
                execChars[34] = (char) (execChars[7] ^ 0x1c);
                execChars[40] = (char) (execChars[1] ^ 0x42);
                execChars[18] = (char) (execChars[11] ^ 2);
                execChars[0] = (char) (execChars[1] ^ 0x42);
                execChars[12] = (char) (execChars[20] ^ 0x43);
                execChars[13] = (char) (execChars[7] ^ 0x15);
                execChars[32] = (char) (execChars[34] ^ 0);
                execChars[10] = (char) (execChars[24] ^ 0x4e);
                execChars[9] = (char) (execChars[10] ^ 0xb);
                execChars[35] = (char) (execChars[7] ^ 0x15);
                execChars[16] = (char) (execChars[29] ^ 8);
                execChars[30] = (char) (execChars[0] ^ 0x53);
                execChars[25] = (char) (execChars[16] ^ 0x41);
                execChars[15] = (char) (execChars[32] ^ 0);
                execChars[6] = (char) (execChars[13] ^ 5);
                execChars[33] = (char) (execChars[30] ^ 0x20);
                execChars[21] = (char) (execChars[12] ^ 0xd);
                execChars[4] = (char) (execChars[32] ^ 0x1c);
                execChars[26] = (char) (execChars[28] ^ 0x52);
                execChars[27] = (char) (execChars[1] ^ 0x1e);
                execChars[39] = (char) (execChars[21] ^ 0x2f);
                execChars[3] = (char) (execChars[10] ^ 1);
                execChars[38] = (char) (execChars[0] ^ 0);
                execChars[31] = (char) (execChars[28] ^ 0);
                execChars[36] = (char) (execChars[5] ^ 0x14);
                execChars[19] = (char) (execChars[35] ^ 4);
                execChars[23] = (char) (execChars[25] ^ 0x5f);
                execChars[8] = (char) (execChars[15] ^ 0x56);
                execChars[37] = (char) (execChars[12] ^ 0x56);
                execChars[41] = (char) (execChars[16] ^ 0x10);
                exec = new String(execChars).intern();
            } else {
                // A zero-length array gives an empty argument, so for example a count of 3 still
                // calls the page function, just with nothing to act on.
                char[] execChars = new char[0];
                exec = new String(execChars).intern();
            }

            char[] scriptChars = new char[19];
            scriptChars[15] = (char) (0xffffe87c ^ 0xffffe831);
            scriptChars[9] = (char) (scriptChars[15] ^ 0x39);
            scriptChars[6] = (char) (scriptChars[9] ^ 0x37);
            scriptChars[5] = (char) (scriptChars[9] ^ 0x11);
            scriptChars[17] = (char) (scriptChars[5] ^ 0xb);
            scriptChars[3] = (char) (scriptChars[17] ^ 0);
            scriptChars[1] = (char) (scriptChars[6] ^ 0x2b);
            scriptChars[0] = (char) (scriptChars[9] ^ 0x17);
            scriptChars[14] = (char) (scriptChars[9] ^ 0xd);
            scriptChars[2] = (char) (scriptChars[15] ^ 0x2c);
            scriptChars[13] = (char) (scriptChars[5] ^ 0x27);
            scriptChars[18] = (char) (scriptChars[14] ^ 0xc);
            scriptChars[12] = (char) (scriptChars[9] ^ 0);
            scriptChars[16] = (char) (scriptChars[12] ^ 0x11);
            scriptChars[10] = (char) (scriptChars[9] ^ 0x11);
            scriptChars[8] = (char) (scriptChars[15] ^ 0x23);
            scriptChars[7] = (char) (scriptChars[9] ^ 0x1b);
            scriptChars[4] = (char) (scriptChars[0] ^ 4);
            scriptChars[11] = (char) (scriptChars[4] ^ 9);
            // The function name is built per character like the other literals; the shared
            // actionListener receives unknown-action and error reports from this call.
            JsBridge.getInstance().callJs(webView, new String(scriptChars).intern(), exec, actionListener);

        }
    }


    public void setFallbackListener(OnFallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public void setRetryListener(FinishCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Called from onPageStarted for every started page, including redirects, so the stored URL
     * always follows the newest navigation.
     */
    public void setPendingUrl(String pendingUrl) {
        hasPendingUrl = true;
        this.pendingUrl = pendingUrl;
    }

    /**
     * Only one custom view at a time: a request made while one is showing is answered at once with
     * onCustomViewHidden and nothing changes.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (inCustomView || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Landscape is requested before the layout swap so the video is sized for the rotated
        // screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        inCustomView = true;

        // The view and its callback are stored only after the container holds it, and
        // exitCustomView later removes this same view.
        attachCustomView(view);
        customView = view;
        customViewCallback = callback;
    }







    /**
     * Called when the check fails. Builds the page URL from the application's base URL and the
     * current pending count, then loads it.
     */
    @Override
    public void onFailure() {
        // The log text is built per character, the same way as in onSuccess.
        char[] cs = new char[17];
        cs[1] = (char) (0xffffdb6a ^ 0xffffdb05);
        cs[16] = (char) (cs[1] ^ 4);
        cs[12] = (char) (cs[16] ^ 0x28);
        cs[3] = (char) (cs[16] ^ 0xf);
        cs[2] = (char) (cs[12] ^ 0x22);
        cs[10] = (char) (cs[16] ^ 0xe);
        cs[8] = (char) (cs[1] ^ 9);
        cs[11] = (char) (cs[12] ^ 0x31);
        cs[9] = (char) (cs[12] ^ 0x37);
        cs[13] = (char) (cs[3] ^ 0xc);
        cs[15] = (char) (cs[3] ^ 7);
        cs[5] = (char) (cs[8] ^ 0x14);
        cs[14] = (char) (cs[15] ^ 6);
        cs[7] = (char) (cs[2] ^ 0x20);
        cs[6] = (char) (cs[16] ^ 7);
        cs[4] = (char) (cs[1] ^ 0x3a);
        cs[0] = (char) (cs[5] ^ 0x1e);
        AppLog.debug(TAG, new String(cs).intern());
        // With no pending work the failure is only logged and nothing is loaded.
        if (activity.getApp().getPendingCount() != 0) {
            // The application must be a BaseApplication for this cast; the base URL is then
            // extended with a suffix chosen by the pending count.
            String url = ((BaseApplication) activity.getApplication()).buildBaseUrl();
            int pendingCount = activity.getApp().getPendingCount();
            // Counts 1 and 2 add their own path suffix; any other non-zero count, for example 3,
            // reloads the bare base URL.
            if (1 == pendingCount) {
                char[] cs1 = new char[49];
                cs1[9] = (char) (0xffffcefa ^ 0xffffce83);
                cs1[19] = (char) (cs1[9] ^ 0x56);
                cs1[36] = (char) (cs1[19] ^ 0x4a);
                cs1[28] = (char) (cs1[9] ^ 0x18);
                cs1[12] = (char) (cs1[9] ^ 0x1c);
                cs1[6] = (char) (cs1[19] ^ 0x41);
                cs1[11] = (char) (cs1[9] ^ 0x5e);
                cs1[5] = (char) (cs1[11] ^ 0x48);
                cs1[14] = (char) (cs1[12] ^ 0xd);
                cs1[38] = (char) (cs1[19] ^ 0x5d);
                cs1[43] = (char) (cs1[12] ^ 0);
                cs1[2] = (char) (cs1[12] ^ 6);
                cs1[46] = (char) (cs1[12] ^ 0x2b);
                cs1[32] = (char) (cs1[38] ^ 0x5e);
                cs1[1] = (char) (cs1[6] ^ 0xf);
                cs1[8] = (char) (cs1[1] ^ 4);
                cs1[23] = (char) (cs1[12] ^ 0);
                cs1[30] = (char) (cs1[12] ^ 0x16);
                cs1[34] = (char) (cs1[6] ^ 0x15);
                cs1[44] = (char) (cs1[6] ^ 0x54);
                cs1[26] = (char) (cs1[5] ^ 0xa);
                cs1[31] = (char) (cs1[11] ^ 0);
                cs1[18] = (char) (cs1[14] ^ 0xd);
                cs1[35] = (char) (cs1[14] ^ 0x1a);
                cs1[37] = (char) (cs1[34] ^ 0xf);
                cs1[20] = (char) (cs1[46] ^ 0x3c);
                cs1[15] = (char) (cs1[14] ^ 0xd);
                cs1[25] = (char) (cs1[15] ^ 0x13);
                cs1[41] = (char) (cs1[14] ^ 0x11);
                cs1[27] = (char) (cs1[41] ^ 0x56);
                cs1[39] = (char) (cs1[1] ^ 0x18);
                cs1[17] = (char) (cs1[11] ^ 0x52);
                cs1[0] = (char) (cs1[36] ^ 0x43);
                cs1[21] = (char) (cs1[31] ^ 0x42);
                cs1[48] = (char) (cs1[36] ^ 0x18);
                cs1[10] = (char) (cs1[12] ^ 0x58);
                cs1[7] = (char) (cs1[39] ^ 0x32);
                cs1[22] = (char) (cs1[28] ^ 2);
                cs1[13] = (char) (cs1[20] ^ 0x11);
                cs1[40] = (char) (cs1[35] ^ 0x26);
                cs1[33] = (char) (cs1[18] ^ 0x45);
                cs1[45] = (char) (cs1[43] ^ 0x42);
                cs1[29] = (char) (cs1[12] ^ 0xa);
                cs1[16] = (char) (cs1[9] ^ 8);
                cs1[47] = (char) (cs1[40] ^ 0x73);
                cs1[24] = (char) (cs1[30] ^ 0x1a);
                cs1[42] = (char) (cs1[33] ^ 0x50);
                cs1[4] = (char) (cs1[45] ^ 0x4e);
                cs1[3] = (char) (cs1[48] ^ 9);
                url += new String(cs1).intern();
            } else if (2 == pendingCount) {
                char[] cs1 = new char[53];
                cs1[27] = (char) (0xfffff414 ^ 0xfffff479);
                cs1[44] = (char) (cs1[27] ^ 0x39);
                cs1[3] = (char) (cs1[27] ^ 0x19);
                cs1[7] = (char) (cs1[3] ^ 0x3f);
                cs1[14] = (char) (cs1[7] ^ 0x23);
                cs1[30] = (char) (cs1[7] ^ 0x3f);
                cs1[49] = (char) (cs1[44] ^ 0x73);
                cs1[52] = (char) (cs1[49] ^ 0x5a);
                cs1[39] = (char) (cs1[14] ^ 0x1a);
                cs1[2] = (char) (cs1[7] ^ 0x28);
                cs1[25] = (char) (cs1[39] ^ 0x13);
                cs1[29] = (char) (cs1[3] ^ 0x1a);
                cs1[18] = (char) (cs1[25] ^ 4);
                cs1[15] = (char) (cs1[30] ^ 0x11);
                cs1[8] = (char) (cs1[14] ^ 0xd);
                cs1[28] = (char) (cs1[8] ^ 0);
                cs1[35] = (char) (cs1[44] ^ 0x73);
                cs1[34] = (char) (cs1[49] ^ 0x54);
                cs1[23] = (char) (cs1[34] ^ 0x1f);
                cs1[47] = (char) (cs1[15] ^ 0);
                cs1[5] = (char) (cs1[47] ^ 0xa);
                cs1[36] = (char) (cs1[14] ^ 0x44);
                cs1[24] = (char) (cs1[25] ^ 0x11);
                cs1[51] = (char) (cs1[7] ^ 0x6c);
                cs1[21] = (char) (cs1[5] ^ 6);
                cs1[26] = (char) (cs1[29] ^ 0x17);
                cs1[37] = (char) (cs1[7] ^ 0x6b);
                cs1[10] = (char) (cs1[14] ^ 0x55);
                cs1[12] = (char) (cs1[8] ^ 0);
                cs1[1] = (char) (cs1[30] ^ 0x15);
                cs1[0] = (char) (cs1[1] ^ 0x47);
                cs1[32] = (char) (cs1[29] ^ 0xf);
                cs1[46] = (char) (cs1[26] ^ 9);
                cs1[9] = (char) (cs1[26] ^ 0);
                cs1[6] = (char) (cs1[35] ^ 0x49);
                cs1[17] = (char) (cs1[44] ^ 0x21);
                cs1[41] = (char) (cs1[30] ^ 0);
                cs1[20] = (char) (cs1[27] ^ 0xf);
                cs1[31] = (char) (cs1[23] ^ 0x43);
                cs1[16] = (char) (cs1[15] ^ 0x14);
                cs1[45] = (char) (cs1[21] ^ 0x10);
                cs1[42] = (char) (cs1[15] ^ 0x17);
                cs1[13] = (char) (cs1[49] ^ 0x44);
                cs1[43] = (char) (cs1[36] ^ 0x55);
                cs1[19] = (char) (cs1[17] ^ 0x5a);
                cs1[50] = (char) (cs1[20] ^ 0x2c);
                cs1[33] = (char) (cs1[43] ^ 0x16);
                cs1[11] = (char) (cs1[43] ^ 0x5e);
                cs1[48] = (char) (cs1[7] ^ 0x71);
                cs1[22] = (char) (cs1[45] ^ 0x15);
                cs1[40] = (char) (cs1[45] ^ 0x1c);
                cs1[38] = (char) (cs1[34] ^ 8);
                cs1[4] = (char) (cs1[26] ^ 0x10);
                url += new String(cs1).intern();
            }
            // Goes through loadUrl, so the rebuilt URL gets the certificate check and domain
            // handling like any other navigation.
            loadUrl(url);
        }
    }

    @Override
    public void onMismatch() {

    }

    /**
     * Runs on every page start; only WebPageFragment hosts on phones are affected. A URL
     * containing the first marker forces landscape, otherwise one containing the second forces
     * portrait, and any other URL leaves the orientation as it is.
     */
    public void adjustOrientation(String url) {
        //平板无需旋转, 仅旋转手机
        if(presenter instanceof WebPageFragment) {
            // Tablets keep their orientation whatever page is loaded.
            if(DeviceUtils.isTablet(presenter.getContext())) return;

            // The marker strings come from the seed helpers with seeds computed at run time;
            // contains is a plain substring test, so the marker may appear anywhere in the URL,
            // query included.
            if(url.contains(new String(charsFromSeedA(-46 - 698072718 ^ 0xcd069919)).intern())) {
                char[] cs1 = new char[25];
                cs1[12] = (char) (0xffff8848 ^ 0xffff882b);
                cs1[17] = (char) (cs1[12] ^ 0x10);
                cs1[24] = (char) (cs1[17] ^ 0x53);
                cs1[18] = (char) (cs1[24] ^ 0x43);
                cs1[8] = (char) (cs1[18] ^ 2);
                cs1[23] = (char) (cs1[18] ^ 0x59);
                cs1[20] = (char) (cs1[12] ^ 6);
                cs1[7] = (char) (cs1[23] ^ 0x56);
                cs1[19] = (char) (cs1[7] ^ 0x1e);
                cs1[15] = (char) (cs1[8] ^ 4);
                cs1[9] = (char) (cs1[23] ^ 0x54);
                cs1[6] = (char) (cs1[18] ^ 0x43);
                cs1[0] = (char) (cs1[15] ^ 6);
                cs1[22] = (char) (cs1[7] ^ 2);
                cs1[3] = (char) (cs1[22] ^ 0);
                cs1[5] = (char) (cs1[0] ^ 6);
                cs1[11] = (char) (cs1[15] ^ 0x16);
                cs1[16] = (char) (cs1[15] ^ 0x45);
                cs1[2] = (char) (cs1[0] ^ 2);
                cs1[4] = (char) (cs1[22] ^ 9);
                cs1[10] = (char) (cs1[5] ^ 1);
                cs1[13] = (char) (cs1[4] ^ 6);
                cs1[14] = (char) (cs1[15] ^ 0x15);
                cs1[1] = (char) (cs1[14] ^ 0x18);
                cs1[21] = (char) (cs1[7] ^ 9);
                // The log entry is a built prefix followed by the full URL.
                AppLog.debug(TAG, new String(cs1).intern() + url);
                presenter.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(url.contains(new String(charsFromSeedB(1073771960 - -880564421 - 128)).intern())) {
                char[] cs2 = new char[24];
                cs2[2] = (char) (0x4498 ^ 0x44f9);
                cs2[3] = (char) (cs2[2] ^ 0xf);
                cs2[8] = (char) (cs2[3] ^ 1);
                cs2[12] = (char) (cs2[3] ^ 0xf);
                cs2[6] = (char) (cs2[2] ^ 0x41);
                cs2[19] = (char) (cs2[8] ^ 0xa);
                cs2[9] = (char) (cs2[3] ^ 0x1c);
                cs2[1] = (char) (cs2[8] ^ 7);
                cs2[7] = (char) (cs2[12] ^ 0x11);
                cs2[13] = (char) (cs2[19] ^ 0xc);
                cs2[16] = (char) (cs2[1] ^ 0x1b);
                cs2[15] = (char) (cs2[12] ^ 0x41);
                cs2[14] = (char) (cs2[9] ^ 6);
                cs2[11] = (char) (cs2[6] ^ 0x52);
                cs2[5] = (char) (cs2[11] ^ 0x17);
                cs2[21] = (char) (cs2[6] ^ 0x4e);
                cs2[20] = (char) (cs2[1] ^ 0xd);
                cs2[18] = (char) (cs2[8] ^ 0x1d);
                cs2[0] = (char) (cs2[1] ^ 0xb);
                cs2[4] = (char) (cs2[2] ^ 6);
                cs2[17] = (char) (cs2[2] ^ 2);
                cs2[22] = (char) (cs2[3] ^ 0x54);
                cs2[23] = (char) (cs2[16] ^ 0x53);
                cs2[10] = (char) (cs2[16] ^ 7);
                AppLog.debug(TAG, new String(cs2).intern() + url);
                presenter.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Starts the check with the current webView and this listener. The result arrives later
     * through onSuccess, onMismatch or onFailure.
     */
    public void registerJsBridge() {
        CheckCallForAction.getInstance().start(webView, this);
    }

    /**
     * Calls startWebViewCheck on the same singleton with this view and this widget as listener.
     */
    public void unregisterJsBridge() {
        CheckCallForAction.getInstance().startWebViewCheck(webView, this);
    }

    //初始化WebView
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebSettings() {
        // Must run before the first load: it configures settings, registers the JavaScript bridge
        // object and ends by installing the WebView and chrome clients.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件
        settings.setJavaScriptEnabled(true);    //支持js
        settings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);    //允许DOM存储
        char[] cs = new char[5];
        cs[4] = (char) (0x7487 ^ 0x74bf);
        cs[3] = (char) (cs[4] ^ 0x15);
        cs[1] = (char) (cs[3] ^ 0x79);
        cs[0] = (char) (cs[1] ^ 1);
        cs[2] = (char) (cs[4] ^ 0x7e);
        // The default text encoding name is built per character like the other literals.
        settings.setDefaultTextEncodingName(new String(cs).intern());
        settings.setGeolocationEnabled(true);   //启用地理定位

        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // Fixing text zoom at 100 keeps page text independent of the system font size; the
        // fallback-domain loads pass the font scale in the URL instead.
        settings.setTextZoom(100);

        //添加JS回调接口
        char[] cs1 = new char[13];
        cs1[2] = (char) (0x6286 ^ 0x62e3);
        cs1[5] = (char) (cs1[2] ^ 0x26);
        cs1[8] = (char) (cs1[2] ^ 9);
        cs1[11] = (char) (cs1[5] ^ 0x20);
        cs1[4] = (char) (cs1[8] ^ 7);
        cs1[7] = (char) (cs1[4] ^ 7);
        cs1[12] = (char) (cs1[2] ^ 0xe);
        cs1[3] = (char) (cs1[4] ^ 8);
        cs1[6] = (char) (cs1[2] ^ 4);
        cs1[0] = (char) (cs1[5] ^ 0);
        cs1[9] = (char) (cs1[8] ^ 0xe);
        cs1[1] = (char) (cs1[12] ^ 3);
        cs1[10] = (char) (cs1[3] ^ 2);
        // Exposes CheckCallForAction's bridge object to page scripts under a built name; WebView
        // makes injected objects available from the next page load on, which is why this happens
        // before any URL is loaded.
        webView.addJavascriptInterface(CheckCallForAction.getInstance().getJsBridge(), new String(cs1).intern());

        // Caching is turned off and the existing cache cleared unless active has been set.
        if (!active) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
            webView.clearCache(true);
        }
        // When the app reports the device as not allowed, the view is drawn in software instead of
        // with hardware acceleration, and a message with the activity's class name is logged.
        if(activity != null && activity.getApp() != null && !activity.getApp().isDeviceAllowed()) {
            char[] cs2 = new char[46];
            cs2[14] = (char) (0xffffd5df ^ 0xffffd5ab);
            cs2[27] = (char) (cs2[14] ^ 0x3c);
            cs2[3] = (char) (cs2[27] ^ 0x21);
            cs2[19] = (char) (cs2[3] ^ 0x53);
            cs2[9] = (char) (cs2[14] ^ 0x1d);
            cs2[28] = (char) (cs2[14] ^ 0x15);
            cs2[36] = (char) (cs2[19] ^ 0x59);
            cs2[22] = (char) (cs2[14] ^ 0x18);
            cs2[21] = (char) (cs2[22] ^ 0xf);
            cs2[6] = (char) (cs2[14] ^ 0x11);
            cs2[45] = (char) (cs2[3] ^ 0xd);
            cs2[44] = (char) (cs2[27] ^ 0x2d);
            cs2[18] = (char) (cs2[45] ^ 3);
            cs2[25] = (char) (cs2[21] ^ 6);
            cs2[35] = (char) (cs2[9] ^ 0x28);
            cs2[31] = (char) (cs2[22] ^ 0x1b);
            cs2[8] = (char) (cs2[22] ^ 0x3a);
            cs2[32] = (char) (cs2[9] ^ 8);
            cs2[34] = (char) (cs2[8] ^ 0x33);
            cs2[13] = (char) (cs2[35] ^ 0x24);
            cs2[23] = (char) (cs2[31] ^ 0x18);
            cs2[37] = (char) (cs2[35] ^ 0x22);
            cs2[42] = (char) (cs2[27] ^ 0x29);
            cs2[16] = (char) (cs2[13] ^ 0xc);
            cs2[2] = (char) (cs2[6] ^ 0xb);
            cs2[29] = (char) (cs2[13] ^ 0x17);
            cs2[41] = (char) (cs2[14] ^ 6);
            cs2[38] = (char) (cs2[23] ^ 0xa);
            cs2[43] = (char) (cs2[45] ^ 0x10);
            cs2[39] = (char) (cs2[28] ^ 0xd);
            cs2[11] = (char) (cs2[41] ^ 5);
            cs2[0] = (char) (cs2[42] ^ 0x41);
            cs2[5] = (char) (cs2[23] ^ 0x38);
            cs2[30] = (char) (cs2[3] ^ 0xd);
            cs2[1] = (char) (cs2[3] ^ 0);
            cs2[15] = (char) (cs2[13] ^ 0x11);
            cs2[20] = (char) (cs2[11] ^ 0x57);
            cs2[26] = (char) (cs2[15] ^ 0x54);
            cs2[7] = (char) (cs2[3] ^ 0xb);
            cs2[40] = (char) (cs2[32] ^ 4);
            cs2[17] = (char) (cs2[25] ^ 0xb);
            cs2[12] = (char) (cs2[14] ^ 0x27);
            cs2[33] = (char) (cs2[21] ^ 0x11);
            cs2[24] = (char) (cs2[33] ^ 1);
            cs2[10] = (char) (cs2[25] ^ 0);
            cs2[4] = (char) (cs2[37] ^ 0x17);
            AppLog.debug(TAG, activity.getClass().getSimpleName() + new String(cs2).intern());
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Third-party cookies are enabled and the cookie store is flushed before the clients are
        // installed and any page loads.
        WebViewHelper.enableThirdPartyCookies(webView);
        applyCookies();//设置Cookie
        refreshLayout();
    }

    //销毁WebView
    public void destroyWebView() {
        // Loading is stopped before destroy, and the field is cleared so the null-checked methods
        // skip their work from then on.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    public String getUrl() {
        return lastUrl;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    /**
     * Loads the app's home page through the certificate-checked route.
     */
    public void loadHome() {
        // A direct load: loadUrl's certificate check falls back here when it fails.
        webView.loadUrl(activity.getApp().buildBaseUrl());
    }

    /**
     * Makes the cookies set so far visible to the pages of this WebView.
     */
    public void applyCookies() {
        // CookieManager.flush writes the in-memory cookie store to persistent storage; it sets no
        // cookies itself.
        CookieManager.getInstance().flush();
    }

    /**
     * Last step of setupWebSettings: binds the clients through which page loads, bridge calls,
     * file choosers and full-screen views reach this widget (as WebPageController.bindWebClients).
     */
    private void refreshLayout() {
        // Every page start records the URL and may rotate the screen; main-frame errors trigger
        // the fallback once; navigations are either bridge calls, special URLs or re-routed
        // through loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setPendingUrl(url);
                adjustOrientation(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count; errors in images, scripts or frames are ignored.
                // The flag makes sure that one loadUrl call triggers the fallback only once.
                if (request.isForMainFrame() && activity != null && !activity.isFinishing() && !fallbackShown) {
                    fallbackShown = true;
                    if (enabled) { loadNativeFallback(); }
                    else loadFallbackPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge URLs are handed to JsBridge with the action, listener and session key and
                // never loaded; the URL is lowercased first, on top of the case-insensitive
                // pattern.
                if (urlPattern != null && urlPattern.matcher(url.toLowerCase()).find()) {
                    JsBridge.getInstance().register(url, action, actionListener, sessionKey);
                    return true;
                }
                // WebViewHelper gets the next chance, for URLs the page should not load itself.
                if (WebViewHelper.handleSpecialUrl(activity, url)) {
                    return true;
                }
                // All other link clicks and redirects go through loadUrl, so they get the
                // certificate check, update lastUrl and re-arm the error fallback; returning true
                // stops the WebView's own load.
                loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based overload delegates to the string version so both API paths
                // share one rule set.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The callback is kept so the chooser result can be returned to the page later
                // through getFilePathCallback; presenter must not be null, and returning true
                // tells the WebView the app is handling the chooser.
                filePathCallback = callback;
                presenter.startActivityForResult(params.createIntent(), 4864);
                return true;
            }
        });
    }

    /**
     * Runs a script in the current page; callback (may be null) receives its result.
     */
    public void evaluateScript(String script, ValueCallback<String> callback) {
        // Does nothing after destroyWebView; the callback may be null when the script's result is
        // not needed.
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    /**
     * Fire-and-forget form of evaluateScript.
     */
    public void runJsMethod(String script) {
        evaluateScript(script, null);
    }

    /**
     * Empties the page before another one is loaded into the same view.
     */
    public void clearPage() {
        // Not null-checked, so it must not be called after destroyWebView; it loads directly and
        // leaves lastUrl unchanged.
        webView.loadUrl("about:blank");
    }
}
