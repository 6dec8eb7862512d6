/*
 * Wraps an existing WebView that shows a page inside a dialog and turns links on that page into
 * native button callbacks. Call init() before any page loads, because every URL check in the
 * clients reads the pattern it compiles; then call config(), which applies settings and installs
 * the clients. A loadUrlWith… method stores the dialog, the listeners and a page-finished
 * callback, then loads the page. When the page finishes, a script fills in the button texts. When
 * a request or navigation URL matches the pattern, handleUrl cancels the dialog and fires the
 * listener picked by a marker substring in that URL.
 */
package com.nortato.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Not thread-aware: its fields are written by the load methods and read from WebView client
 * callbacks.
 */
public class BOCLFWebView {
    /**
     * The wrapped view, fixed at construction; every setting, client and script call goes to it.
     */
    private WebView webView;
    /**
     * Null until init() runs; the client callbacks dereference it on every URL they see.
     */
    private Pattern pattern;

    /**
     * Replaced by each loadUrlWith… call, so only the latest call's texts are injected when a page
     * finishes.
     */
    private LoadFinishedUrl loadFinishedCallback;

    /**
     * Cancelled by handleUrl before it calls a listener; it stays null if no load method has run.
     */
    private AlertDialog dialog;
    /**
     * The one-button and two-button load methods each set only their own listeners, so listeners
     * from an earlier call of the other kind stay in place.
     */
    private BOCLFDialogUtils.OnClickListener firstBtnListener;
    private BOCLFDialogUtils.OnClickListener secondBtnListener;
    private BOCLFDialogUtils.OnClickListener oneBtnListener;

    /**
     * Only stores the view; nothing is configured until init() and config() are called.
     */
    public BOCLFWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Returns this so it can be chained, as in new BOCLFWebView(view).init().config().
     */
    public BOCLFWebView init() {
        // Each char is XORed from one char set earlier, all chained from the value derived here,
        // so the order of the assignments below must stay as it is.
        int val = 1849835880 - 1342403971 - 38;
        char[] chars = new char[17];
        chars[15] = (char) (0xffffcbcf ^ val);
        chars[3] = (char) (chars[15] ^ 3);
        chars[13] = (char) (chars[3] ^ 0x12);
        chars[0] = (char) (chars[13] ^ 0);
        chars[9] = (char) (chars[3] ^ 0x11);
        chars[6] = (char) (chars[3] ^ 0x12);
        chars[12] = (char) (chars[13] ^ 0xa);
        chars[16] = (char) (chars[12] ^ 0x18);
        chars[1] = (char) (chars[6] ^ 0x11);
        chars[4] = (char) (chars[15] ^ 0x5e);
        chars[7] = (char) (chars[6] ^ 0xd);
        chars[14] = (char) (chars[0] ^ 0x11);
        chars[2] = (char) (chars[3] ^ 3);
        chars[8] = (char) (chars[7] ^ 0);
        chars[10] = (char) (chars[3] ^ 0x12);
        chars[11] = (char) (chars[9] ^ 1);
        chars[5] = (char) (chars[14] ^ 0x13);

        // Compiled case-insensitive and matched with find(), so the 17-char pattern may match
        // anywhere in a URL. Callers also lowercase the URL before matching.
        pattern = Pattern.compile(new String(chars).intern(), Pattern.CASE_INSENSITIVE);
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void config() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        // Needed because setTextWithOneBtn and setTextWithTwoBtn run script in the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The default text encoding name is assembled from five chars, each XORed from a char set
        // earlier.
        char[] chars = new char[5];
        chars[3] = (char) (0xfffff760 ^ 0xfffff74d);
        chars[1] = (char) (chars[3] ^ 0x79);
        chars[0] = (char) (chars[3] ^ 0x78);
        chars[4] = (char) (chars[3] ^ 0x15);
        chars[2] = (char) (chars[0] ^ 0x13);
        settings.setDefaultTextEncodingName(new String(chars).intern());
        settings.setGeolocationEnabled(true);
        // Form data and passwords are not kept by the WebView.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // Installed last; this replaces any WebViewClient or WebChromeClient already set on the
        // view.
        setupClients();
    }

    private void setupClients() {
        webView.setWebViewClient(new WebViewClient() {

            // Runs each time a page finishes loading, so reloading the page injects the button
            // texts again. Before any loadUrlWith… call the callback is null and nothing happens.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadFinishedCallback != null) {
                    loadFinishedCallback.loadPageFinish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Sees every resource request on API 21 and later, on a thread of the WebView's own.
            // On a match it hands the URL to handleUrl on the main thread and still returns the
            // default response, so the request itself goes ahead.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String url = request.getUrl().toString();
                    Matcher m = pattern.matcher(url.toLowerCase());
                    if (m.find()) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                handleUrl(url);
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Limited to API 16–20 because on newer devices the default request-based overload
            // forwards to this one. Without the range check, the same URL would reach handleUrl
            // twice.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 21) {
                    Matcher m = pattern.matcher(url.toLowerCase());
                    if (m.find()) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                handleUrl(url);
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // A matching navigation returns true, so the WebView stays on the current page while
            // handleUrl runs the listener. Any other URL gets the default behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Matcher m = pattern.matcher(url.toLowerCase());
                if (m.find()) {
                    handleUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Only logs page console output and load progress; it does not change how the page
        // behaves.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // The log prefix, infix, separator and tag below are each built the same way, one
                // char XORed from another, so their assignment order matters.
                char[] chars = new char[9];
                chars[0] = (char) (0xffff8e34 ^ 0xffff8e59);
                chars[3] = (char) (chars[0] ^ 0x1e);
                chars[8] = (char) (chars[3] ^ 0x53);
                chars[5] = (char) (chars[3] ^ 0x14);
                chars[4] = (char) (chars[5] ^ 6);
                chars[1] = (char) (chars[3] ^ 0x16);
                chars[6] = (char) (chars[1] ^ 0);
                chars[2] = (char) (chars[0] ^ 0x1e);
                chars[7] = (char) (chars[6] ^ 0x5f);
                String prefix = new String(chars).intern();
                String consoleText = consoleMessage.message();

                chars = new char[14];
                chars[12] = (char) (0x6ff8 ^ 0x6fc2);
                chars[3] = (char) (chars[12] ^ 0x53);
                chars[7] = (char) (chars[12] ^ 0x4f);
                chars[0] = (char) (chars[7] ^ 0x7f);
                chars[8] = (char) (chars[7] ^ 0x18);
                chars[11] = (char) (chars[0] ^ 0x78);
                chars[1] = (char) (chars[7] ^ 0x7f);
                chars[10] = (char) (chars[7] ^ 0x10);
                chars[2] = (char) (chars[8] ^ 1);
                chars[4] = (char) (chars[2] ^ 2);
                chars[13] = (char) (chars[0] ^ 0x2a);
                chars[5] = (char) (chars[1] ^ 0x6f);
                chars[9] = (char) (chars[1] ^ 0x68);
                chars[6] = (char) (chars[2] ^ 0x22);
                String infix = new String(chars).intern();
                int lineNumber = consoleMessage.lineNumber();

                chars = new char[12];
                chars[7] = (char) (0xffffc42a ^ 0xffffc44f);
                chars[9] = (char) (chars[7] ^ 1);
                chars[11] = (char) (chars[7] ^ 0x45);
                chars[0] = (char) (chars[7] ^ 0x6f);
                chars[5] = (char) (chars[0] ^ 0x78);
                chars[6] = (char) (chars[7] ^ 6);
                chars[4] = (char) (chars[0] ^ 0x7f);
                chars[3] = (char) (chars[4] ^ 0x1a);
                chars[10] = (char) (chars[9] ^ 0x5e);
                chars[2] = (char) (chars[6] ^ 0x10);
                chars[8] = (char) (chars[9] ^ 0x2d);
                chars[1] = (char) (chars[9] ^ 0x6e);
                // Log line layout: prefix, message text, infix, line number, separator, then the
                // source id of the script.
                String log = prefix + consoleText + infix + lineNumber + new String(chars).intern()
                        + consoleMessage.sourceId();

                chars = new char[12];
                chars[5] = (char) (0x1ee7 ^ 0x1eb0);
                chars[7] = (char) (chars[5] ^ 0x35);
                chars[8] = (char) (chars[7] ^ 0x34);
                chars[10] = (char) (chars[7] ^ 7);
                chars[1] = (char) (chars[8] ^ 0x19);
                chars[0] = (char) (chars[7] ^ 0x20);
                chars[6] = (char) (chars[5] ^ 0x32);
                chars[11] = (char) (chars[0] ^ 0x35);
                chars[9] = (char) (chars[7] ^ 0xb);
                chars[3] = (char) (chars[1] ^ 3);
                chars[2] = (char) (chars[9] ^ 0x2a);
                chars[4] = (char) (chars[6] ^ 0x23);
                // The log tag is built from twelve chars in the same chained way.
                BOCLFLogUtil.d(new String(chars).intern(), log);
                // Returns whatever the default client returns, so console messages are not marked
                // as handled here.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                char[] chars = new char[19];
                chars[3] = (char) (0xfffffc91 ^ 0xfffffcc7);
                chars[16] = (char) (chars[3] ^ 0x25);
                chars[8] = (char) (chars[16] ^ 0x5e);
                chars[12] = (char) (chars[8] ^ 0x4a);
                chars[18] = (char) (chars[8] ^ 0x17);
                chars[9] = (char) (chars[8] ^ 0x5d);
                chars[2] = (char) (chars[3] ^ 0x34);
                chars[0] = (char) (chars[2] ^ 0x35);
                chars[10] = (char) (chars[9] ^ 2);
                chars[11] = (char) (chars[16] ^ 0x1c);
                chars[5] = (char) (chars[0] ^ 0x32);
                chars[17] = (char) (chars[12] ^ 0x56);
                chars[1] = (char) (chars[12] ^ 2);
                chars[14] = (char) (chars[11] ^ 0xa);
                chars[4] = (char) (chars[2] ^ 0xb);
                chars[15] = (char) (chars[4] ^ 0x1a);
                chars[7] = (char) (chars[1] ^ 0x48);
                chars[13] = (char) (chars[9] ^ 2);
                chars[6] = (char) (chars[1] ^ 0x12);
                // The int is appended to the label, so a progress of 42 logs the label followed by
                // "42".
                String progressText = new String(chars).intern() + newProgress;

                chars = new char[12];
                chars[0] = (char) (0x311a ^ 0x3158);
                chars[4] = (char) (chars[0] ^ 4);
                chars[6] = (char) (chars[0] ^ 0x27);
                chars[5] = (char) (chars[0] ^ 0x15);
                chars[8] = (char) (chars[6] ^ 0x33);
                chars[2] = (char) (chars[6] ^ 0x26);
                chars[3] = (char) (chars[5] ^ 0x1b);
                chars[10] = (char) (chars[6] ^ 0);
                chars[9] = (char) (chars[3] ^ 0x25);
                chars[11] = (char) (chars[8] ^ 0x21);
                chars[7] = (char) (chars[11] ^ 0x15);
                chars[1] = (char) (chars[9] ^ 0x26);
                BOCLFLogUtil.d(new String(chars).intern(), progressText);
            }
        });
    }

    /**
     * The callback, dialog and listener are stored before loadUrl starts loading, so the
     * page-finished handler and handleUrl see the new values. The texts are captured as finals and
     * applied only when the page finishes, not at call time.
     */
    public void loadUrlWithOneBtn(AlertDialog dialog, String url, final String text1, final String text2, BOCLFDialogUtils.OnClickListener oneListener) {
        loadFinishedCallback = new LoadFinishedUrl() {
            @Override
            public void loadPageFinish() {
                setTextWithOneBtn(text1, text2);
            }
        };
        BOCLFWebView.this.dialog = dialog;
        oneBtnListener = oneListener;
        // Loading is asynchronous; this returns before the page or its texts appear.
        webView.loadUrl(url);
    }

    /**
     * Same order as the one-button version. firstListener and secondListener are matched in
     * handleUrl by two different URL markers, and oneBtnListener from an earlier call is left
     * untouched.
     */
    public void loadUrlWithTwoBtn(AlertDialog dialog, String url, final String text1, final String text2, final String text3, BOCLFDialogUtils.OnClickListener firstListener, BOCLFDialogUtils.OnClickListener secondListener) {
        loadFinishedCallback = new LoadFinishedUrl() {
            @Override
            public void loadPageFinish() {
                setTextWithTwoBtn(text1, text2, text3);
            }
        };
        BOCLFWebView.this.dialog = dialog;
        firstBtnListener = firstListener;
        secondBtnListener = secondListener;
        webView.loadUrl(url);
    }

    /**
     * Called for any URL that matched the pattern; it then looks for three fixed marker substrings
     * to choose a listener.
     */
    private void handleUrl(String url) {
        char[] chars = new char[15];
        chars[11] = (char) (0xfffff666 ^ 0xfffff60a);
        chars[4] = (char) (chars[11] ^ 5);
        chars[1] = (char) (chars[4] ^ 6);
        chars[6] = (char) (chars[1] ^ 2);
        chars[2] = (char) (chars[11] ^ 2);
        chars[3] = (char) (chars[1] ^ 9);
        chars[12] = (char) (chars[2] ^ 7);
        chars[0] = (char) (chars[4] ^ 0xa);
        chars[7] = (char) (chars[3] ^ 0x24);
        chars[5] = (char) (chars[12] ^ 0x1b);
        chars[8] = (char) (chars[11] ^ 0x18);
        chars[10] = (char) (chars[11] ^ 0x2f);
        chars[9] = (char) (chars[0] ^ 0xd);
        chars[13] = (char) (chars[8] ^ 0x17);
        chars[14] = (char) (chars[2] ^ 5);
        // Each marker is built from chained XOR chars, so its assignments must keep their order.
        String flowOne = new String(chars).intern();
        chars = new char[12];
        chars[5] = (char) (0xffffa3f6 ^ 0xffffa382);
        chars[6] = (char) (chars[5] ^ 0x1a);
        chars[7] = (char) (chars[6] ^ 0x2d);
        chars[1] = (char) (chars[5] ^ 0x11);
        chars[11] = (char) (chars[7] ^ 0x28);
        chars[4] = (char) (chars[6] ^ 0x2c);
        chars[3] = (char) (chars[1] ^ 0x11);
        chars[10] = (char) (chars[3] ^ 0x17);
        chars[8] = (char) (chars[6] ^ 2);
        chars[9] = (char) (chars[11] ^ 2);
        chars[2] = (char) (chars[10] ^ 5);
        chars[0] = (char) (chars[11] ^ 7);
        String flowtwo = new String(chars).intern();
        chars = new char[13];
        chars[12] = (char) (0xffffcd88 ^ 0xffffcde3);
        chars[9] = (char) (chars[12] ^ 7);
        chars[0] = (char) (chars[12] ^ 0x19);
        chars[6] = (char) (chars[9] ^ 0x18);
        chars[5] = (char) (chars[12] ^ 0x29);
        chars[2] = (char) (chars[12] ^ 0xc);
        chars[8] = (char) (chars[2] ^ 0x24);
        chars[10] = (char) (chars[0] ^ 0x1b);
        chars[7] = (char) (chars[6] ^ 0x1a);
        chars[11] = (char) (chars[5] ^ 0x21);
        chars[4] = (char) (chars[5] ^ 0x36);
        chars[1] = (char) (chars[6] ^ 0x1d);
        chars[3] = (char) (chars[9] ^ 4);
        String flowThree = new String(chars).intern();
        // Checked in order and the first hit wins: a URL holding both the first and second markers
        // only reaches oneBtnListener. A URL with none of the three markers does nothing.
        if (url.contains(flowOne)) {
            // If the matching listener is null, the method returns without cancelling the dialog,
            // so the dialog stays open.
            if (oneBtnListener == null) return;
            if (dialog != null) {
                // The dialog is cancelled before the listener runs, so the listener sees it
                // already dismissed.
                dialog.cancel();
            }
            oneBtnListener.onClick();
        } else if (url.contains(flowtwo)) {
            if (firstBtnListener == null) return;
            if (dialog != null) {
                dialog.cancel();
            }
            firstBtnListener.onClick();
        } else if (url.contains(flowThree)) {
            if (secondBtnListener == null) return;
            if (dialog != null) {
                dialog.cancel();
            }
            secondBtnListener.onClick();
        }
    }

    /**
     * A text as it stands inside the script's quoted arguments: a backslash or quote mark is
     * escaped, so it can't end the argument.
     */
    private static String scriptText(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Builds one script as a fixed head, text1, a separator, text2 and a fixed tail, then runs it
     * in the current page. The texts are escaped by scriptText.
     */
    public void setTextWithOneBtn(String text1, String text2) {
        // Each of the 30 chars is XORed from one assigned earlier, so their order must stay as it
        // is.
        char[] chars = new char[30];
        chars[2] = (char) (0xffffecf6 ^ 0xffffec80);
        chars[11] = (char) (chars[2] ^ 0x15);
        chars[14] = (char) (chars[2] ^ 0x18);
        chars[24] = (char) (chars[11] ^ 0x37);
        chars[6] = (char) (chars[2] ^ 4);
        chars[18] = (char) (chars[2] ^ 0x19);
        chars[25] = (char) (chars[6] ^ 0x17);
        chars[15] = (char) (chars[25] ^ 2);
        chars[8] = (char) (chars[18] ^ 0x1f);
        chars[19] = (char) (chars[24] ^ 0x3a);
        chars[26] = (char) (chars[2] ^ 0xe);
        chars[27] = (char) (chars[26] ^ 0xc);
        chars[5] = (char) (chars[18] ^ 0xc);
        chars[3] = (char) (chars[15] ^ 6);
        chars[4] = (char) (chars[18] ^ 0x1c);
        chars[17] = (char) (chars[6] ^ 0x31);
        chars[12] = (char) (chars[19] ^ 6);
        chars[22] = (char) (chars[19] ^ 0);
        chars[23] = (char) (chars[8] ^ 4);
        chars[16] = (char) (chars[8] ^ 0x15);
        chars[29] = (char) (chars[5] ^ 0x44);
        chars[7] = (char) (chars[19] ^ 7);
        chars[28] = (char) (chars[23] ^ 0x5c);
        chars[0] = (char) (chars[2] ^ 0x1c);
        chars[1] = (char) (chars[17] ^ 0x22);
        chars[10] = (char) (chars[16] ^ 0x5f);
        chars[20] = (char) (chars[10] ^ 0x4e);
        chars[21] = (char) (chars[18] ^ 0xa);
        chars[13] = (char) (chars[3] ^ 0);
        chars[9] = (char) (chars[12] ^ 0x1c);
        String flow01 = new String(chars).intern();

        // A three-char separator whose first and last chars are equal, since both are chars[1] XOR
        // 0xb.
        chars = new char[3];
        chars[1] = (char) (0xffffcecf ^ 0xffffcee3);
        chars[2] = (char) (chars[1] ^ 0xb);
        chars[0] = (char) (chars[1] ^ 0xb);
        String flow03 = new String(chars).intern();

        chars = new char[2];
        chars[1] = (char) (0xffffd4f8 ^ 0xffffd4d1);
        chars[0] = (char) (chars[1] ^ 0xe);
        String flow04 = new String(chars).intern();

        // For example, texts "A" and "B" give head + "A" + separator + "B" + tail.
        String m1 = flow01 + scriptText(text1) + flow03 + scriptText(text2) + flow04;
        // On API 19 and later the script is evaluated with a null callback, so any result is
        // dropped. Older versions pass the same string to loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(m1, null);  // 安卓4.4以上 回调可以得到结果
        } else {
            webView.loadUrl(m1); // 安卓4.4以下没有回调结果
        }
    }

    /**
     * Same scheme as setTextWithOneBtn, with three texts and its own 30-char head.
     */
    public void setTextWithTwoBtn(String text1, String text2, String text3) {
        char[] chars = new char[30];
        chars[20] = (char) (0xfffffd1e ^ 0xfffffd6a);
        chars[14] = (char) (chars[20] ^ 0x1a);
        chars[11] = (char) (chars[14] ^ 0xd);
        chars[19] = (char) (chars[11] ^ 0xd);
        chars[1] = (char) (chars[20] ^ 0x15);
        chars[17] = (char) (chars[14] ^ 0x2d);
        chars[8] = (char) (chars[20] ^ 4);
        chars[22] = (char) (chars[1] ^ 0xf);
        chars[10] = (char) (chars[14] ^ 0x54);
        chars[15] = (char) (chars[8] ^ 0x17);
        chars[4] = (char) (chars[19] ^ 0x1d);
        chars[5] = (char) (chars[4] ^ 0x10);
        chars[23] = (char) (chars[10] ^ 0x4e);
        chars[12] = (char) (chars[1] ^ 9);
        chars[21] = (char) (chars[4] ^ 0x16);
        chars[7] = (char) (chars[10] ^ 0x53);
        chars[13] = (char) (chars[4] ^ 0x12);
        chars[2] = (char) (chars[7] ^ 0x1f);
        chars[29] = (char) (chars[8] ^ 0x57);
        chars[26] = (char) (chars[14] ^ 0x16);
        chars[24] = (char) (chars[14] ^ 0x3a);
        chars[27] = (char) (chars[5] ^ 0x17);
        chars[25] = (char) (chars[22] ^ 0xb);
        chars[9] = (char) (chars[1] ^ 0x15);
        chars[3] = (char) (chars[11] ^ 2);
        chars[18] = (char) (chars[26] ^ 0x17);
        chars[16] = (char) (chars[18] ^ 0xa);
        chars[0] = (char) (chars[18] ^ 5);
        chars[6] = (char) (chars[22] ^ 0x1c);
        chars[28] = (char) (chars[12] ^ 0x40);
        String flow01 = new String(chars).intern();

        chars = new char[3];
        // chars[2] is chars[0] XOR 0, so this separator also starts and ends with the same char.
        chars[0] = (char) (0x29a ^ 0x2bd);
        chars[2] = (char) (chars[0] ^ 0);
        chars[1] = (char) (chars[0] ^ 0xb);
        String flow03 = new String(chars).intern();

        chars = new char[2];
        chars[0] = (char) (0x63a0 ^ 0x6387);
        chars[1] = (char) (chars[0] ^ 0xe);
        String flow04 = new String(chars).intern();
        // The separator is used twice, between text1 and text2 and between text2 and text3.
        String m1 = flow01 + scriptText(text1) + flow03 + scriptText(text2) + flow03 + scriptText(text3) + flow04;
        // As in the one-button method, newer devices evaluate the script and drop the result, and
        // older ones go through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(m1, null);  // 安卓4.4以上 回调可以得到结果
        } else {
            webView.loadUrl(m1); // 安卓4.4以下没有回调结果
        }
    }

    /**
     * Single-method callback that the load methods set and onPageFinished invokes after each
     * completed page load.
     */
    interface LoadFinishedUrl {
        void loadPageFinish();
    }

}
