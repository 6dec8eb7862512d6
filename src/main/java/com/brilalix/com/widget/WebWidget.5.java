package com.brilalix.com.widget;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brilalix.com.action.BaseAction;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.WebViewHelper;
import com.brilalix.com.utils.LogUtil;

import app.webview.WebPageFragment;
import java.util.regex.Pattern;

/**
 * Wraps one WebView for a fragment or activity. It is also the listener that CheckCallForAction
 * calls back through onPass or onMismatch once a check finishes.
 */
public class WebWidget implements CheckCallForAction.CheckListener {
    private static final String TAG;

    /**
     * Used as a neutral page that holds no content.
     */
    public static final String BLANK_URL = "about:blank";

    private View customView;
    private ValueCallback<Uri[]> filePathCallback;
    private boolean inCustomView = false;

    private int displayHeight = 0;
    private String pendingUrl;
    private String lastUrl;

    private boolean enabled;
    private boolean active = false;
    private Pattern urlPattern;

    private WebView webView;
    private BaseAction action;
    private com.brilalix.com.base.BaseFragment presenter;
    private com.brilalix.com.base.BaseActivity activity;

    /**
     * Called when the check succeeds. Builds the page URL from the application's base URL and the
     * current pending count, then loads it.
     */
    @Override
    public void onPass() {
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
        LogUtil.debug(TAG, new String(cs).intern());
        // Nothing loads while the pending count is 0. Counts 1 and 2 each append their own suffix
        // to the base URL. Any other non-zero count loads the base URL with no suffix.
        if (activity.getApp().getPendingCount() != 0) {
            String url = ((BaseApplication) activity.getApplication()).buildBaseUrl();
            int pendingCount = activity.getApp().getPendingCount();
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
            // The URL is loaded for every non-zero count, including counts above 2, which get the
            // bare base URL.
            loadUrl(url);
        }
    }

    /**
     * A mismatch deliberately does nothing, so the page already shown stays as it is.
     */
    @Override
    public void onMismatch() {

    }

    /**
     * Only pages shown in a WebPageFragment on a phone are rotated. Tablets return before any URL
     * test.
     */
    public void adjustOrientation(String url) {
        //平板无需旋转, 仅旋转手机
        if(presenter instanceof WebPageFragment) {
            if(DeviceUtils.isTablet(presenter.getContext())) return;

            // This check runs first, so a URL matching both markers always gets landscape. A URL
            // matching neither leaves the current orientation unchanged. The url must be non-null,
            // or contains() throws.
            if(url.contains(new String(decodeChars(-46 - 698072718 ^ 0xcd069919)).intern())) {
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
                LogUtil.debug(TAG, new String(cs1).intern() + url);
                presenter.getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if(url.contains(new String(restoreChars(1073771960 - -880564421 - 128)).intern())) {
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
                LogUtil.debug(TAG, new String(cs2).intern() + url);
                presenter.getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Starts the check with the current webView and this listener. The result arrives later
     * through onPass or onMismatch.
     */
    public void registerJsBridge() {
        CheckCallForAction.getInstance().start(webView, this);
    }

    /**
     * Also hands the current webView and this listener to CheckCallForAction.
     */
    public void unregisterJsBridge() {
        CheckCallForAction.getInstance().startWebViewCheck(webView, this);
    }

    //初始化WebView
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebSettings() {
        // Requires webView to be set. A null view throws here before any setting is applied.
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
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
        settings.setDefaultTextEncodingName(new String(cs).intern());
        settings.setGeolocationEnabled(true);   //启用地理定位

        // The WebView keeps no form entries or passwords typed into pages.
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // Fixes text at 100 percent so the system font-size setting does not rescale page text.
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
        // Pages reach the bridge from JavaScript under this name. A newly added interface only
        // appears after the next page load, so this must run before the first loadUrl.
        webView.addJavascriptInterface(CheckCallForAction.getInstance().getJsBridge(), new String(cs1).intern());

        // When the widget is not active, pages skip the HTTP cache and any existing cache is
        // dropped, including the on-disk files, because clearCache(true) also removes disk data.
        if (!active) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
            webView.clearCache(true);
        }
        // Each link is null-checked so a missing activity or app skips this block instead of
        // throwing. Only devices the app reports as not allowed fall back to software rendering.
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
            LogUtil.debug(TAG, activity.getClass().getSimpleName() + new String(cs2).intern());
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Third-party cookies are enabled before applyCookies writes the app's cookies, and the
        // layout refresh runs last, once all settings are in place.
        WebViewHelper.enableThirdPartyCookies(webView);
        applyCookies();//设置Cookie
        refreshLayout();
    }

    //销毁WebView
    public void destroyWebView() {
        // Safe to call more than once: the field is nulled after destroy, so later calls do
        // nothing. stopLoading runs first so no load is still in flight when the view is torn
        // down.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // After this, setupWebSettings and the bridge calls get a null webView.
            // setupWebSettings dereferences it directly and would throw.
            webView = null;
        }
    }

    /**
     * Returns the last URL this widget recorded, not the WebView's live URL. It is null until a
     * URL has been stored.
     */
    public String getUrl() {
        return lastUrl;
    }

    /**
     * Null unless a file chooser request has stored a callback.
     */
    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public interface OnFallbackListener {
        void onDone();
    }

}
