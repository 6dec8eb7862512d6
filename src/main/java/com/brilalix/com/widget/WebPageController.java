/*
 * Drives one WebView inside a fragment. It applies the WebView's settings and JavaScript
 * interface, installs clients that watch loading, and decides how each URL is loaded. Navigation
 * goes through loadUrlOrFetch, which either loads a URL at once or first runs a CertCheckClient
 * fetch, then loads the URL or offers a retry dialog. URLs that match urlPattern are handed to
 * JsBridge with the stored action, callback and action name. pendingUrl, set when a page starts,
 * ties later load errors to the retry dialog. initUrlPattern has to run before requests reach the
 * WebView, and setupWebView before the first load.
 */
package com.brilalix.com.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilalix.com.action.BaseAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.CertCheckClient;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.WebViewHelper;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.cyb.com.R;

import java.util.regex.Pattern;

/**
 * As a CheckCallForAction listener it only logs on success or failure and ignores a mismatch, so
 * those results never change loading here.
 */
public class WebPageController implements CheckCallForAction.CheckListener {

    /**
     * Tag passed to every AppLog call in this controller, including the nested clients and dialog
     * callbacks.
     */
    private static final String TAG = "b";

    public static final String ABOUT_BLANK = "about:blank";
    private static final String CALLBACK_HOST = "apps.callbackapps";
    /**
     * Passed unchanged to each JsBridge.register call, together with actionName and
     * actionCallback, whenever a URL matches urlPattern.
     */
    private BaseAction action;
    private String actionName;
    /**
     * Target of every load and of bridge dispatches; showRetryDialog and actionCallback do nothing
     * once it is null.
     */
    private WebView webView;
    private BaseFragment fragment;
    /**
     * Null until initUrlPattern runs; both shouldInterceptRequest and shouldOverrideUrlLoading
     * dereference it on every call.
     */
    private Pattern urlPattern;
    /**
     * URL of the latest page start other than one fixed URL; onReceivedError compares each failing
     * URL with it, so only a failure of that page opens the retry dialog.
     */
    private String pendingUrl;
    /**
     * Context for dialogs, localized strings and certificate fetches; it is finished when the user
     * cancels the retry dialog.
     */
    private BaseActivity activity;

    /**
     * Only stores the references: no settings or clients are applied until setupWebView, and
     * urlPattern stays null until initUrlPattern.
     */
    public WebPageController(BaseActivity activity, BaseFragment fragment, WebView webview, BaseAction action, String actionName) {
        this.fragment = fragment;
        this.webView = webview;
        this.action = action;
        this.actionName = actionName;
        this.activity = activity;
    }

    /**
     * One shared callback instance, passed to every JsBridge.register call from both URL-handling
     * methods.
     */
    private ActionCallback actionCallback = new ActionCallback() {
        @Override
        public void actionNotFound(String funcName, String params) {
            if (webView != null) {
                app.web.bridge.JsBridge.dispatchCall(webView, funcName, params, true, "", "");
            }
        }

        @Override
        public void errorMsg(Exception e) {
            // Bridge exceptions are only logged with their full stack trace; they are not rethrown
            // to the bridge.
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    };

    /**
     * set web view client and web chrome client
     */
    private void bindWebClients() {
        // Installed once from setupWebView. Replacing this client elsewhere would drop the
        // pendingUrl tracking, the URL routing and the request interception below together.
        webView.setWebViewClient(new WebViewClient() {

            /**
             * Notify the host application that a page has finished loading.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Builds the log prefix one character at a time. The first element comes from an
                // XOR of two constants, and each later element is an XOR of one already set, so
                // reordering the statements would read unset zero characters.
                char[] chars = new char[23];
                chars[7] = (char) (0x38b1 ^ 0x388b);
                chars[3] = (char) (chars[7] ^ 0x6c);
                chars[14] = (char) (chars[7] ^ 0x7c);
                chars[11] = (char) (chars[3] ^ 0x37);
                chars[8] = (char) (chars[11] ^ 0xe);
                chars[16] = (char) (chars[7] ^ 0x54);
                chars[19] = (char) (chars[14] ^ 0x2e);
                chars[20] = (char) (chars[14] ^ 0x23);
                chars[9] = (char) (chars[11] ^ 0xf);
                chars[5] = (char) (chars[11] ^ 4);
                chars[10] = (char) (chars[19] ^ 0x38);
                chars[13] = (char) (chars[11] ^ 4);
                chars[12] = (char) (chars[8] ^ 8);
                chars[0] = (char) (chars[12] ^ 0x30);
                chars[6] = (char) (chars[3] ^ 0x21);
                chars[17] = (char) (chars[8] ^ 6);
                chars[1] = (char) (chars[11] ^ 4);
                chars[22] = (char) (chars[0] ^ 0x6d);
                chars[18] = (char) (chars[19] ^ 0x1b);
                chars[2] = (char) (chars[9] ^ 0xc);
                chars[15] = (char) (chars[19] ^ 1);
                chars[21] = (char) (chars[20] ^ 1);
                chars[4] = (char) (chars[3] ^ 0x3f);
                // The interned prefix is followed by the finished URL in one debug line; no state
                // changes on page finish.
                AppLog.debug(TAG, new String(chars).intern() + url);
            }

            /**
             * Notify the host application that a page has started loading.
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This 11-character string is compared with the started URL, and that single URL
                // is the only start that leaves pendingUrl unchanged.
                char[] chars = new char[11];
                chars[7] = (char) (0x76fb ^ 0x7697);
                chars[10] = (char) (chars[7] ^ 7);
                chars[0] = (char) (chars[10] ^ 0xa);
                chars[1] = (char) (chars[7] ^ 0xe);
                chars[5] = (char) (chars[10] ^ 0x51);
                chars[3] = (char) (chars[0] ^ 0x14);
                chars[6] = (char) (chars[3] ^ 0x17);
                chars[8] = (char) (chars[6] ^ 3);
                chars[9] = (char) (chars[10] ^ 5);
                chars[4] = (char) (chars[1] ^ 0x16);
                chars[2] = (char) (chars[7] ^ 3);
                // For every other URL, including redirects that start a new page, pendingUrl now
                // names the load that error handling watches.
                if (!new String(chars).intern().equals(url)) {
                    pendingUrl = url;
                }
                // A second string, built the same way, serves only as the log prefix for the
                // started URL.
                char[] chars2 = new char[22];
                chars2[16] = (char) (0xffff892b ^ 0xffff894a);
                chars2[21] = (char) (chars2[16] ^ 0x5b);
                chars2[18] = (char) (chars2[16] ^ 0x15);
                chars2[14] = (char) (chars2[16] ^ 0x32);
                chars2[6] = (char) (chars2[14] ^ 0x24);
                chars2[19] = (char) (chars2[14] ^ 0x36);
                chars2[13] = (char) (chars2[14] ^ 0x36);
                chars2[20] = (char) (chars2[18] ^ 0x10);
                chars2[0] = (char) (chars2[14] ^ 4);
                chars2[1] = (char) (chars2[18] ^ 0x11);
                chars2[8] = (char) (chars2[18] ^ 0x1b);
                chars2[15] = (char) (chars2[20] ^ 0x10);
                chars2[5] = (char) (chars2[1] ^ 0);
                chars2[7] = (char) (chars2[21] ^ 0);
                chars2[10] = (char) (chars2[18] ^ 0x24);
                chars2[4] = (char) (chars2[16] ^ 8);
                chars2[2] = (char) (chars2[4] ^ 0xb);
                chars2[17] = (char) (chars2[16] ^ 0x13);
                chars2[11] = (char) (chars2[5] ^ 4);
                chars2[12] = (char) (chars2[2] ^ 5);
                chars2[9] = (char) (chars2[2] ^ 0xc);
                chars2[3] = (char) (chars2[18] ^ 0x22);
                AppLog.debug(TAG, new String(chars2).intern() + url);
            }

            /**
             * Report an error to the host application.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Three log fragments are assembled here and interleaved with errorCode,
                // description and failingUrl in a single debug line.
                char[] chars = new char[34];
                chars[2] = (char) (0x1274 ^ 0x1216);
                chars[32] = (char) (chars[2] ^ 7);
                chars[24] = (char) (chars[2] ^ 7);
                chars[15] = (char) (chars[32] ^ 0x13);
                chars[25] = (char) (chars[24] ^ 0x17);
                chars[1] = (char) (chars[2] ^ 7);
                chars[3] = (char) (chars[32] ^ 0x33);
                chars[28] = (char) (chars[15] ^ 4);
                chars[16] = (char) (chars[28] ^ 0x17);
                chars[4] = (char) (chars[1] ^ 0xc);
                chars[12] = (char) (chars[15] ^ 0x15);
                chars[23] = (char) (chars[15] ^ 0x5a);
                chars[10] = (char) (chars[16] ^ 0x37);
                chars[33] = (char) (chars[32] ^ 0x5f);
                chars[21] = (char) (chars[15] ^ 0x19);
                chars[29] = (char) (chars[15] ^ 0x35);
                chars[13] = (char) (chars[29] ^ 0x26);
                chars[8] = (char) (chars[32] ^ 0xa);
                chars[31] = (char) (chars[16] ^ 1);
                chars[22] = (char) (chars[15] ^ 4);
                chars[0] = (char) (chars[21] ^ 0x38);
                chars[9] = (char) (chars[22] ^ 0x1c);
                chars[14] = (char) (chars[0] ^ 0x3e);
                chars[19] = (char) (chars[9] ^ 0x1c);
                chars[17] = (char) (chars[16] ^ 1);
                chars[26] = (char) (chars[4] ^ 0x1b);
                chars[27] = (char) (chars[15] ^ 0x19);
                chars[6] = (char) (chars[26] ^ 5);
                chars[7] = (char) (chars[33] ^ 0);
                chars[11] = (char) (chars[21] ^ 0xa);
                chars[30] = (char) (chars[1] ^ 0xa);
                chars[18] = (char) (chars[4] ^ 0x2c);
                chars[5] = (char) (chars[3] ^ 0x33);
                chars[20] = (char) (chars[28] ^ 0);
                String beforeCode = new String(chars).intern();
                char[] chars2 = new char[13];
                chars2[0] = (char) (0xffffb6c2 ^ 0xffffb6c8);
                chars2[1] = (char) (chars2[0] ^ 0x6e);
                chars2[3] = (char) (chars2[1] ^ 0x17);
                chars2[6] = (char) (chars2[1] ^ 0xd);
                chars2[7] = (char) (chars2[0] ^ 0x7a);
                chars2[5] = (char) (chars2[7] ^ 2);
                chars2[12] = (char) (chars2[7] ^ 0x4a);
                chars2[11] = (char) (chars2[5] ^ 0x1c);
                chars2[4] = (char) (chars2[3] ^ 0x10);
                chars2[9] = (char) (chars2[1] ^ 0xd);
                chars2[2] = (char) (chars2[3] ^ 0x16);
                chars2[8] = (char) (chars2[9] ^ 0x1d);
                chars2[10] = (char) (chars2[11] ^ 1);
                String beforeDescription = new String(chars2).intern();
                char[] chars3 = new char[12];
                chars3[1] = (char) (0xfffff18e ^ 0xfffff1e8);
                chars3[4] = (char) (chars3[1] ^ 0xa);
                chars3[10] = (char) (chars3[4] ^ 0);
                chars3[9] = (char) (chars3[4] ^ 0x1e);
                chars3[8] = (char) (chars3[1] ^ 0x33);
                chars3[11] = (char) (chars3[4] ^ 0x56);
                chars3[2] = (char) (chars3[4] ^ 0xd);
                chars3[0] = (char) (chars3[1] ^ 0x6c);
                chars3[7] = (char) (chars3[2] ^ 6);
                chars3[5] = (char) (chars3[1] ^ 0xf);
                chars3[3] = (char) (chars3[5] ^ 0);
                chars3[6] = (char) (chars3[0] ^ 0x64);
                AppLog.debug(TAG, beforeCode + errorCode + beforeDescription + description + new String(chars3).intern() + failingUrl);
                // Only a failure of the URL recorded in onPageStarted brings up the retry dialog.
                // Failures of images, scripts or other subresources also arrive here through the
                // overload below, but they are only logged. For example, with pendingUrl set to
                // the page URL, a failed stylesheet URL fails the equals test and shows no dialog.
                if (failingUrl.equals(pendingUrl)) {
                    showRetryDialog(failingUrl);
                }
            }

            /**
             * Report an error to the host application.
             */
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Adapts the request-based callback to the legacy signature, so both paths share
                // the logging and the pendingUrl check; the CharSequence description is turned
                // into a String first.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            /**
             * Defers to the default handling, which cancels the load.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            /**
             * Notify the host application of a resource request and allow the application to return the data.
             *
             * If the return value is {@code null}, the WebView will continue to load the resource as usual.
             * Otherwise, the return response and data will be used.
             *
             * NOTE: This method is called on a thread other than the UI thread so clients should exercise caution when accessing private data or the view system.
             *
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Log prefix for each intercepted request, built by the same XOR chain scheme as
                // the other messages.
                char[] chars = new char[29];
                chars[27] = (char) (0xffffba60 ^ 0xffffba4d);
                chars[21] = (char) (chars[27] ^ 0x59);
                chars[14] = (char) (chars[21] ^ 0);
                chars[22] = (char) (chars[27] ^ 0x17);
                chars[23] = (char) (chars[27] ^ 0xd);
                chars[4] = (char) (chars[27] ^ 0x41);
                chars[7] = (char) (chars[23] ^ 0x4e);
                chars[3] = (char) (chars[23] ^ 0x55);
                chars[5] = (char) (chars[4] ^ 8);
                chars[28] = (char) (chars[14] ^ 0x4a);
                chars[24] = (char) (chars[3] ^ 0);
                chars[18] = (char) (chars[7] ^ 0x1b);
                chars[17] = (char) (chars[21] ^ 5);
                chars[12] = (char) (chars[24] ^ 0x10);
                chars[13] = (char) (chars[12] ^ 0x15);
                chars[6] = (char) (chars[28] ^ 0x77);
                chars[19] = (char) (chars[12] ^ 0);
                chars[11] = (char) (chars[17] ^ 0x12);
                chars[2] = (char) (chars[23] ^ 0x4f);
                chars[15] = (char) (chars[27] ^ 0x7f);
                chars[9] = (char) (chars[11] ^ 6);
                chars[1] = (char) (chars[6] ^ 0x21);
                chars[20] = (char) (chars[27] ^ 0x5e);
                chars[16] = (char) (chars[27] ^ 0x48);
                chars[25] = (char) (chars[12] ^ 0x17);
                chars[10] = (char) (chars[4] ^ 0x1e);
                chars[26] = (char) (chars[9] ^ 9);
                chars[0] = (char) (chars[6] ^ 0x3a);
                chars[8] = (char) (chars[26] ^ 0x18);
                AppLog.debug(TAG, new String(chars).intern() + url);
                // The URL is lowercased and the pattern is also case-insensitive, so case never
                // affects the match. A match registers the URL with JsBridge but still lets the
                // request continue below, unlike shouldOverrideUrlLoading. This runs off the UI
                // thread, so register is reached from a background thread here.
                if (urlPattern.matcher(url.toLowerCase()).find()) {
                    JsBridge.getInstance().register(url, action, actionCallback, actionName);
                }

                // With caching switched on, a non-null resource from WebViewHelper is served in
                // place of the network. A null result falls through to the default, which lets the
                // WebView load the resource itself.
                if (AppConstants.USE_CACHED_RESOURCES) {
                    WebResourceResponse response = WebViewHelper.loadCachedResource(url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
             *
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Log prefix for each URL the WebView asks to navigate to.
                char[] chars = new char[31];
                chars[12] = (char) (0xffff92e9 ^ 0xffff928d);
                chars[10] = (char) (chars[12] ^ 0x16);
                chars[4] = (char) (chars[12] ^ 8);
                chars[23] = (char) (chars[12] ^ 3);
                chars[21] = (char) (chars[10] ^ 0x1b);
                chars[0] = (char) (chars[12] ^ 0x17);
                chars[20] = (char) (chars[4] ^ 8);
                chars[24] = (char) (chars[21] ^ 0x53);
                chars[13] = (char) (chars[12] ^ 1);
                chars[1] = (char) (chars[21] ^ 1);
                chars[6] = (char) (chars[13] ^ 0x2a);
                chars[28] = (char) (chars[13] ^ 9);
                chars[25] = (char) (chars[4] ^ 0x4c);
                chars[9] = (char) (chars[0] ^ 1);
                chars[26] = (char) (chars[24] ^ 0x4f);
                chars[29] = (char) (chars[6] ^ 0x62);
                chars[3] = (char) (chars[26] ^ 0);
                chars[17] = (char) (chars[4] ^ 0x20);
                chars[18] = (char) (chars[20] ^ 0xb);
                chars[30] = (char) (chars[0] ^ 0x4d);
                chars[15] = (char) (chars[10] ^ 0);
                chars[19] = (char) (chars[21] ^ 8);
                chars[22] = (char) (chars[12] ^ 0xa);
                chars[7] = (char) (chars[22] ^ 0x18);
                chars[16] = (char) (chars[29] ^ 0x41);
                chars[14] = (char) (chars[30] ^ 0x6b);
                chars[5] = (char) (chars[24] ^ 0x5e);
                chars[2] = (char) (chars[14] ^ 0x3a);
                chars[27] = (char) (chars[16] ^ 0x1e);
                chars[8] = (char) (chars[17] ^ 0x29);
                chars[11] = (char) (chars[1] ^ 1);
                AppLog.debug(TAG, new String(chars).intern() + url);
                // Both branches return true, so the WebView never follows a link by itself.
                // Matching URLs are only registered with the bridge and never loaded. Every other
                // URL is loaded again through loadUrlOrFetch, which may run a certificate fetch
                // before the real load.
                if (urlPattern.matcher(url.toLowerCase()).find()) {
                    JsBridge.getInstance().register(url, action, actionCallback, actionName);
                    return true;
                } else {
                    loadUrlOrFetch(url);
                    return true;
                }
            }
        });

        // Only progress is observed. The custom-view hooks have empty bodies, so a request to show
        // a full-screen custom view is ignored and its callback is never invoked.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // do nothing
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console messages get the default handling; they are not routed to AppLog.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress update, from 0 to 100, is logged after a fixed prefix built from
                // chained character codes.
                char[] chars = new char[19];
                chars[2] = (char) (0x652e ^ 0x654c);
                chars[15] = (char) (chars[2] ^ 0x11);
                chars[4] = (char) (chars[2] ^ 0xb);
                chars[11] = (char) (chars[4] ^ 6);
                chars[5] = (char) (chars[15] ^ 0x16);
                chars[8] = (char) (chars[15] ^ 0x5e);
                chars[16] = (char) (chars[15] ^ 0);
                chars[13] = (char) (chars[4] ^ 0x1b);
                chars[10] = (char) (chars[4] ^ 0x1b);
                chars[7] = (char) (chars[5] ^ 0x48);
                chars[12] = (char) (chars[5] ^ 2);
                chars[1] = (char) (chars[11] ^ 0xa);
                chars[6] = (char) (chars[15] ^ 4);
                chars[9] = (char) (chars[10] ^ 2);
                chars[17] = (char) (chars[13] ^ 0x43);
                chars[14] = (char) (chars[9] ^ 0x15);
                chars[18] = (char) (chars[8] ^ 0x17);
                chars[0] = (char) (chars[16] ^ 0x24);
                chars[3] = (char) (chars[11] ^ 0x39);
                AppLog.debug(TAG, new String(chars).intern() + newProgress);
            }
        });
    }

    /**
     * Plain load with no certificate step. loadUrlOrFetch reaches it either at once or after
     * CertCheckClient reports onResponse or onError.
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onSuccess() {
        char[] chars = new char[16];
        chars[15] = (char) (0x7b11 ^ 0x7b7a);
        chars[10] = (char) (chars[15] ^ 0x19);
        chars[14] = (char) (chars[10] ^ 0x11);
        chars[4] = (char) (chars[14] ^ 0x29);
        chars[7] = (char) (chars[4] ^ 0x2c);
        chars[9] = (char) (chars[14] ^ 6);
        chars[8] = (char) (chars[10] ^ 6);
        chars[5] = (char) (chars[4] ^ 0x39);
        chars[11] = (char) (chars[7] ^ 0x25);
        chars[6] = (char) (chars[9] ^ 0x24);
        chars[1] = (char) (chars[8] ^ 0x1b);
        chars[3] = (char) (chars[15] ^ 0xf);
        chars[0] = (char) (chars[5] ^ 0x1f);
        chars[13] = (char) (chars[11] ^ 0x26);
        chars[2] = (char) (chars[3] ^ 5);
        chars[12] = (char) (chars[1] ^ 7);
        AppLog.debug(TAG, new String(chars).intern());
    }

    @Override
    public void onMismatch() {
        // do nothing
    }

    @Override
    public void onFailure() {
        char[] chars = new char[17];
        chars[8] = (char) (0x5632 ^ 0x5654);
        chars[16] = (char) (chars[8] ^ 0xd);
        chars[9] = (char) (chars[8] ^ 0x12);
        chars[3] = (char) (chars[16] ^ 0xf);
        chars[7] = (char) (chars[8] ^ 0x27);
        chars[12] = (char) (chars[7] ^ 2);
        chars[14] = (char) (chars[9] ^ 0x11);
        chars[13] = (char) (chars[9] ^ 0x1c);
        chars[2] = (char) (chars[3] ^ 5);
        chars[1] = (char) (chars[13] ^ 7);
        chars[4] = (char) (chars[7] ^ 0x14);
        chars[15] = (char) (chars[9] ^ 0x17);
        chars[11] = (char) (chars[3] ^ 0x16);
        chars[6] = (char) (chars[1] ^ 3);
        chars[5] = (char) (chars[13] ^ 0x1a);
        chars[10] = (char) (chars[9] ^ 0x11);
        chars[0] = (char) (chars[16] ^ 7);
        AppLog.debug(TAG, new String(chars).intern());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        final WebSettings webSettings = webView.getSettings();
        // support zoom
        webSettings.setSupportZoom(true);
        // load img from net
        webSettings.setLoadsImagesAutomatically(true);
        // hide built-in zoom controls
        webSettings.setBuiltInZoomControls(false);
        // allow javascript
        webSettings.setJavaScriptEnabled(true);
        // support param<viewPort>
        webSettings.setUseWideViewPort(true);
        //  enable to set zoom to fit size of the screen
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage lets loaded pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        // The default text encoding name is assembled from five chained characters and not written
        // as a literal.
        char[] encodingChars = new char[5];
        encodingChars[0] = (char) (0x2862 ^ 0x2837);
        encodingChars[1] = (char) (encodingChars[0] ^ 1);
        encodingChars[4] = (char) (encodingChars[1] ^ 0x6c);
        encodingChars[3] = (char) (encodingChars[4] ^ 0x15);
        encodingChars[2] = (char) (encodingChars[3] ^ 0x6b);
        webSettings.setDefaultTextEncodingName(new String(encodingChars).intern());
        webSettings.setGeolocationEnabled(true);
        // prevent browser from saving form
        webSettings.setSaveFormData(false);
        // prevent browser from saving password
        webSettings.setSavePassword(false);
        // keep text zoom fixed at 100%
        webSettings.setTextZoom(100);
        // The JavaScript interface name is built the same way. Scripts reach the bridge object
        // under that name, so changing any step here changes the name the pages must use.
        char[] interfaceChars = new char[13];
        interfaceChars[2] = (char) (0xffffdda8 ^ 0xffffddcd);
        interfaceChars[6] = (char) (interfaceChars[2] ^ 4);
        interfaceChars[10] = (char) (interfaceChars[6] ^ 0);
        interfaceChars[1] = (char) (interfaceChars[6] ^ 9);
        interfaceChars[8] = (char) (interfaceChars[10] ^ 0xd);
        interfaceChars[11] = (char) (interfaceChars[8] ^ 0xf);
        interfaceChars[4] = (char) (interfaceChars[8] ^ 7);
        interfaceChars[3] = (char) (interfaceChars[10] ^ 2);
        interfaceChars[0] = (char) (interfaceChars[6] ^ 0x22);
        interfaceChars[5] = (char) (interfaceChars[8] ^ 0x2f);
        interfaceChars[12] = (char) (interfaceChars[8] ^ 7);
        interfaceChars[9] = (char) (interfaceChars[8] ^ 0xe);
        interfaceChars[7] = (char) (interfaceChars[3] ^ 0xf);
        // The object comes from the CheckCallForAction singleton, so this WebView shares it with
        // every other caller of getJsBridge.
        webView.addJavascriptInterface(CheckCallForAction.getInstance().getJsBridge(), new String(interfaceChars).intern());
        // Enables third-party cookies for this WebView through the helper.
        WebViewHelper.enableThirdPartyCookies(webView);
        // The clients are bound last, after all settings and the interface are in place.
        bindWebClients();
    }

    /**
     * Exposes the controlled WebView so the hosting fragment can load, destroy or inspect it.
     */
    public WebView getWebView() {
        return webView;
    }

    // Rebuilds the characters of the url pattern from the given seed.
    private char[] decodeChars(int seed) {
        char[] chars = new char[17];
        chars[8] = (char) (0xffff858d ^ seed);
        chars[13] = (char) (chars[8] ^ 0xd);
        chars[2] = (char) (chars[8] ^ 0x1c);
        chars[14] = (char) (chars[2] ^ 0);
        chars[10] = (char) (chars[2] ^ 0x11);
        chars[6] = (char) (chars[2] ^ 0x11);
        chars[5] = (char) (chars[2] ^ 0x13);
        chars[4] = (char) (chars[10] ^ 0x4f);
        chars[12] = (char) (chars[5] ^ 8);
        chars[15] = (char) (chars[10] ^ 0x11);
        chars[9] = (char) (chars[12] ^ 9);
        chars[0] = (char) (chars[10] ^ 0);
        chars[16] = (char) (chars[2] ^ 3);
        chars[1] = (char) (chars[14] ^ 0);
        chars[11] = (char) (chars[9] ^ 1);
        chars[3] = (char) (chars[4] ^ 0x5d);
        chars[7] = (char) (chars[16] ^ 0x1f);
        return chars;
    }

    /**
     * Returns this so it can be chained after the constructor; calling it again recompiles the
     * same pattern.
     */
    public WebPageController initUrlPattern() {
        // The seed is worked out from three integer literals at run time and passed to
        // decodeChars; the interned result is the regex source.
        String regex = new String(decodeChars(1326876498 - 202637655 - 26)).intern();
        // Compiled with CASE_INSENSITIVE, so the lowercasing at both match sites makes no
        // difference to the result.
        this.urlPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return this;
    }

    /**
     * Called from the page error callback and from three certificate-fetch outcomes. It returns
     * early while the fragment is hidden or the WebView is gone, so such errors are dropped rather
     * than queued.
     */
    public void showRetryDialog(final String url) {
        if (fragment.isHidden()) {
            return;
        }
        if (webView == null) {
            return;
        }
        // Message, retry and cancel labels are read through LocaleUtils for the activity's locale.
        // Of the two callbacks, the first reloads the URL and the second closes the activity.
        DialogUtils.createTwoButtonDialog(activity, LocaleUtils.getString(activity, R.string.web_network_prompt),
                LocaleUtils.getString(activity, R.string.common_retry),
                LocaleUtils.getString(activity, R.string.common_cancel), new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        // Log line for the retry choice, built by the same XOR chain scheme.
                        char[] chars = new char[29];
                        chars[16] = (char) (0xffffef5b ^ 0xffffef29);
                        chars[8] = (char) (chars[16] ^ 0x1b);
                        chars[14] = (char) (chars[16] ^ 0x17);
                        chars[0] = (char) (chars[16] ^ 1);
                        chars[26] = (char) (chars[16] ^ 6);
                        chars[11] = (char) (chars[26] ^ 0x1b);
                        chars[22] = (char) (chars[26] ^ 0x46);
                        chars[25] = (char) (chars[26] ^ 0x11);
                        chars[10] = (char) (chars[0] ^ 0x1a);
                        chars[23] = (char) (chars[8] ^ 0x53);
                        chars[21] = (char) (chars[16] ^ 0x51);
                        chars[28] = (char) (chars[10] ^ 0x10);
                        chars[5] = (char) (chars[21] ^ 0x51);
                        chars[20] = (char) (chars[0] ^ 0x4d);
                        chars[12] = (char) (chars[0] ^ 0x1d);
                        chars[27] = (char) (chars[23] ^ 0x48);
                        chars[3] = (char) (chars[16] ^ 5);
                        chars[7] = (char) (chars[10] ^ 0x1f);
                        chars[18] = (char) (chars[28] ^ 0x54);
                        chars[24] = (char) (chars[27] ^ 0x20);
                        chars[15] = (char) (chars[12] ^ 0x1a);
                        chars[17] = (char) (chars[10] ^ 0x10);
                        chars[6] = (char) (chars[21] ^ 0x4c);
                        chars[19] = (char) (chars[17] ^ 0x54);
                        chars[2] = (char) (chars[14] ^ 0xa);
                        chars[9] = (char) (chars[8] ^ 0x1a);
                        chars[4] = (char) (chars[21] ^ 0x73);
                        chars[13] = (char) (chars[20] ^ 0x6c);
                        chars[1] = (char) (chars[25] ^ 0xd);
                        AppLog.debug(TAG, new String(chars).intern());
                        // Retrying goes back through loadUrlOrFetch, so an unchecked URL runs the
                        // certificate fetch again, and another failure can show this dialog again.
                        loadUrlOrFetch(url);
                    }
                }, new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        // Log line for the cancel choice, built by the same XOR chain scheme.
                        char[] chars = new char[30];
                        chars[16] = (char) (0x1a9e ^ 0x1aec);
                        chars[11] = (char) (chars[16] ^ 0x1d);
                        chars[29] = (char) (chars[16] ^ 0x1e);
                        chars[21] = (char) (chars[29] ^ 0x4f);
                        chars[24] = (char) (chars[16] ^ 0x31);
                        chars[1] = (char) (chars[21] ^ 0x4b);
                        chars[19] = (char) (chars[16] ^ 0x5f);
                        chars[12] = (char) (chars[24] ^ 0x2d);
                        chars[7] = (char) (chars[12] ^ 0x18);
                        chars[4] = (char) (chars[16] ^ 0x22);
                        chars[8] = (char) (chars[21] ^ 0x4a);
                        chars[13] = (char) (chars[19] ^ 0x7f);
                        chars[28] = (char) (chars[11] ^ 0xa);
                        chars[15] = (char) (chars[12] ^ 0x1a);
                        chars[17] = (char) (chars[4] ^ 0x29);
                        chars[18] = (char) (chars[12] ^ 0x43);
                        chars[22] = (char) (chars[7] ^ 0x45);
                        chars[14] = (char) (chars[15] ^ 0x11);
                        chars[0] = (char) (chars[21] ^ 0x50);
                        chars[10] = (char) (chars[18] ^ 0x44);
                        chars[9] = (char) (chars[28] ^ 0x16);
                        chars[27] = (char) (chars[11] ^ 0xc);
                        chars[2] = (char) (chars[15] ^ 0x1b);
                        chars[23] = (char) (chars[27] ^ 0x59);
                        chars[20] = (char) (chars[29] ^ 0x52);
                        chars[26] = (char) (chars[9] ^ 0x1d);
                        chars[3] = (char) (chars[19] ^ 0x5a);
                        chars[5] = (char) (chars[15] ^ 6);
                        chars[25] = (char) (chars[21] ^ 0x42);
                        chars[6] = (char) (chars[22] ^ 0x5c);
                        AppLog.debug(TAG, new String(chars).intern());
                        // Cancelling ends the hosting activity, not just the page load.
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Loads the url directly if it is a checked domain or starts with a scheme,
     * otherwise fetches it through {@link CertCheckClient} first.
     *
     * @param url target loadURL
     */
    public void loadUrlOrFetch(final String url) {
        // Logs every URL that enters this routing, whether it comes from link clicks, retries or
        // outside callers.
        char[] chars = new char[22];
        chars[3] = (char) (0x3a55 ^ 0x3a31);
        chars[20] = (char) (chars[3] ^ 0xa);
        chars[1] = (char) (chars[3] ^ 0xb);
        chars[18] = (char) (chars[3] ^ 5);
        chars[17] = (char) (chars[1] ^ 2);
        chars[4] = (char) (chars[20] ^ 0x3b);
        chars[5] = (char) (chars[18] ^ 0x13);
        chars[11] = (char) (chars[5] ^ 0x1a);
        chars[19] = (char) (chars[18] ^ 8);
        chars[0] = (char) (chars[4] ^ 0x39);
        chars[7] = (char) (chars[18] ^ 0x20);
        chars[15] = (char) (chars[11] ^ 0x2c);
        chars[14] = (char) (chars[19] ^ 2);
        chars[12] = (char) (chars[14] ^ 0xe);
        chars[8] = (char) (chars[3] ^ 0xa);
        chars[16] = (char) (chars[7] ^ 0x2e);
        chars[2] = (char) (chars[5] ^ 0x13);
        chars[13] = (char) (chars[4] ^ 0x36);
        chars[6] = (char) (chars[1] ^ 3);
        chars[10] = (char) (chars[20] ^ 0x2d);
        chars[9] = (char) (chars[14] ^ 0xf);
        chars[21] = (char) (chars[16] ^ 0x55);
        AppLog.debug(TAG, new String(chars).intern() + url);
        // The fetch runs only when the URL is neither a checked domain nor starts with a known
        // prefix; passing either test loads it at once. For example, a URL for which
        // isCheckedDomain returns true skips CertCheckClient and goes straight to loadUrl.
        if (!WebViewHelper.isCheckedDomain(url) && !WebViewHelper.startsWithPrefix(url)) {
            // The fetch finishes later, so each callback first checks that the activity still
            // exists and is not finishing before it touches the WebView or shows a dialog.
            CertCheckClient.getInstance().fetch(activity, url, new CertCheckClient.CertCallback() {
                @Override
                public void onCertNonExist() {
                    if (activity != null && !activity.isFinishing()) {
                        showRetryDialog(url);
                    }
                }

                @Override
                public void onNonConnectNet(Exception e) {
                    if (activity != null && !activity.isFinishing()) {
                        showRetryDialog(url);
                    }
                }

                @Override
                public void onError() {
                    if (activity != null && !activity.isFinishing()) {
                        loadUrl(url);
                    }
                }

                @Override
                public void onCertMatchFail(Exception e) {
                    if (activity != null && !activity.isFinishing()) {
                        showRetryDialog(url);
                    }
                }

                @Override
                public void onResponse() {
                    if (activity != null && !activity.isFinishing()) {
                        loadUrl(url);
                    }
                }
            });
        } else {
            // Checked domains and prefixed URLs load directly without any certificate step.
            loadUrl(url);
        }
    }
}
