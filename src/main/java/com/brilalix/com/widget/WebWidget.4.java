package com.brilalix.com.widget;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.brilalix.com.action.BaseAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.CertCheckClient;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.WebViewHelper;
import com.brilalix.com.utils.jsbridge.JsBridge;

import app.webview.WebPageFragment;
import java.util.regex.Pattern;

/**
 * WebView 组件封装类
 *
 */
public class WebWidget implements CheckCallForAction.CheckListener{
    private static final String TAG;
    private boolean enabled;
    private BaseFragment presenter;
    private BaseActivity activity;
    private WebView webView;
    private ViewGroup rootView;
    private FrameLayout container;
    private OnFallbackListener fallbackListener;
    private boolean forceReload;
    private String lastUrl;
    private Pattern urlPattern;
    /**
     * Set true together with pendingUrl in setPendingUrl.
     */
    private boolean hasPendingUrl = false;
    private String pendingUrl;
    private BaseAction action;
    /**
     * Set together with customView; either one being set blocks another custom view.
     */
    private boolean inCustomView = false;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private Callback2 actionCallback;

    public interface Callback2 {
        void onFinished();
    }

    /**
     * The fallback listener is notified first, so it fires even when no WebView is attached and
     * nothing gets loaded.
     */
    public void loadFallbackPage() {
        if (fallbackListener != null) fallbackListener.onDone();
        if (webView == null) return;
        // loadHome runs before the language page is chosen, so the fallback URL below is the last
        // load this method issues to the WebView.
        loadHome();
        // lang is dereferenced right away by hashCode, so getLanguage must not return null here.
        String lang = LocaleUtils.getLanguage(activity);
        // Picks the fallback page by the current language
        int index = -1;
        // Matching goes by hash code first and then by equals. A language whose hash matches one
        // of the three still needs an exact string match to get an index, and any other language
        // leaves index at -1.
        int hashCode = lang.hashCode();
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    // Every char after the first is XORed from one set earlier, so these
                    // assignments must keep their order; moving one would read a slot that is
                    // still zero. The same holds for every char array built in this class.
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
        // Only indices 0 and 1 get their own pages. Index 2 and the unmatched -1 both fall through
        // to the last branch, which makes it the page for every other language.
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
        webView.loadUrl(url);
    }

    /**
     * This is the entry point for every page load. URLs on the checked-domain list, or starting
     * with a recognised scheme, load at once. All others wait for a certificate fetch whose result
     * arrives through the callback below.
     */
    public void loadUrl(String url) {
        // Recorded before any check, so lastUrl holds the requested URL even when the certificate
        // check fails and a fallback page is shown instead.
        lastUrl = url;
        boolean checkedDomain = WebViewHelper.isCheckedDomain(url)
                || WebViewHelper.startsWithScheme(url);
        if (!checkedDomain) {
            // The callbacks load this exact URL later. A later call to loadUrl changes lastUrl but
            // not this copy.
            final String url2 = url;
            CertCheckClient.getInstance().fetch(activity, url,
                    new CertCheckClient.CertCallback() {
                        @Override
                        public void onCertNonExist2() {
                            // A callback may arrive after the activity has begun finishing, so
                            // every branch checks this first and loads nothing into a closing
                            // screen.
                            if (activity != null && !activity.isFinishing()) {
                                // A missing certificate, no network and a general error are all
                                // handled alike: enabled picks the native fallback, otherwise the
                                // fallback web page loads.
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onNonConnectNet2(Exception e) {
                            if (activity != null && !activity.isFinishing()) {
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onError2() {
                            if (activity != null && !activity.isFinishing()) {
                                if (enabled) { loadNativeFallback(); }
                                else loadFallbackPage();
                            }
                        }

                        @Override
                        public void onCertMatchFail2(Exception e) {
                            // On a failed certificate match the dialog is shown and the requested
                            // URL is never loaded.
                            if (activity != null && !activity.isFinishing()) {
                                //证书校验失败
                                ActionHelper.getCertDialogHelper().showCertsFailedDialog(activity, null);
                                // Only a WebPageFragment has its WebView revealed, and only when
                                // the URL contains both the base domain and the app's own URL. The
                                // isEmpty test stops an unset BASE_DOMAIN from matching every URL.
                                if (presenter != null && presenter instanceof WebPageFragment) {
                                    if(!TextUtils.isEmpty(AppConstants.BASE_DOMAIN) && url2.contains(AppConstants.BASE_DOMAIN)
                                            && url2.contains(presenter.getActivity2().getApp().getUrl())){
                                        ((WebPageFragment) presenter).showWebView();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onResponse2() {
                            if (activity != null && !activity.isFinishing()) {
                                // Only a successful certificate response goes on to load the
                                // requested page.
                                loadUrlChecked(url2, true);
                            }
                        }
                    });
        } else {
            // Pre-checked URLs take the same loadUrlChecked call and flag as the certificate
            // route, so both paths end up in one state.
            loadUrlChecked(url, true);
        }
    }

    /**
     * Runs when the check started through CheckCallForAction succeeds. App type 0 stops after the
     * debug log. Types 1 and 2 each send their own argument to the page through the JS bridge.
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
        // activity is used here without a null check, so it must be set before any check can
        // succeed.
        if (activity.getApp().getType() != 0) {
            int type = activity.getApp().getType();
            String exec;//调用Native 方法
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
                // Any type other than 1 or 2 still calls the page, with an empty argument instead
                // of skipping the call.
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
            // The call goes to whichever page the WebView holds when the check succeeds.
            JsBridge.getInstance().callJs(webView, new String(scriptChars).intern(), exec, actionListener);

        }
    }

    public interface OnFallbackListener {
        void onDone();
    }

    /**
     * Replaces any earlier listener; only one is kept, and null turns the notice off.
     */
    public void setFallbackListener(OnFallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public void setRetryListener(Callback2 actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * The flag is set on its own, so even a null URL counts as pending.
     */
    public void setPendingUrl(String pendingUrl2) {
        hasPendingUrl = true;
        pendingUrl = pendingUrl2;
    }

    /**
     * Shows a full-screen view requested through WebChromeClient. Only one custom view is held at
     * a time.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request is refused by telling its callback the view is already hidden, so the
        // page does not wait on a view that never appears.
        if (inCustomView || customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Orientation switches to landscape before the view is attached. inCustomView is raised
        // before attaching and customView only after, so during attachment the guard above relies
        // on the flag.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        inCustomView = true;

        attachCustomView(view);
        customView = view;
        customViewCallback = callback;
    }

}
