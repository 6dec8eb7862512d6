package com.brilalix.com.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import app.http.ApiClient;
import app.webview.WebPageFragment;
import com.brilalix.com.action.BaseAction;
import com.brilalix.com.activity.ProvisionActivity;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.CheckCallForAction;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.StatusBarUtils;
import com.brilalix.com.utils.WebViewHelper;
import com.cyb.com.R;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Hosts a WebView for an activity, routes each URL by domain and shows a retry or cancel prompt
 * when a page cannot be loaded.
 */
public class WebWidget implements CheckCallForAction.CheckListener {
    private static final String TAG;
    private static final String CALLBACK_APPS_PATH = "apps.callbackapps";
    private boolean enabled;
    private Pattern urlPattern;
    private boolean forceReload;
    private Map<String, String> extraHeaders;
    private WebView webView;
    private BaseActivity activity;
    private BaseFragment presenter;
    private BaseAction action;
    private Callback2 actionCallback;
    private String pendingUrl;

    private boolean inCustomView = false;
    private ViewGroup rootView;
    private FrameLayout container;
    private int displayWidth = 0, displayHeight = 0;
    private ValueCallback<Uri[]> filePathCallback;
    public interface Callback2 {
        void onFinished();
    }

    /**
     * Loads the home page first, then shows the prompt over it, so the user sees native content
     * whatever they choose.
     */
    private void loadNativeFallback() {
        loadHome();
        // Show retry prompt
        DialogUtils.createTwoButtonDialog(activity, LocaleUtils.getString2(activity, R.string.web_network_prompt), LocaleUtils.getString2(activity, R.string.common_retry), LocaleUtils.getString2(activity, R.string.common_cancel), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                // Clearing the flag before resetting the locale means the reload that follows does
                // not count as a forced reload.
                forceReload = false;
                String tag = WebWidget.TAG;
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
                LogUtil.debug(tag, new String(cs).intern());
                ((ProvisionActivity) activity).setProcessing(false);
                ((ProvisionActivity) activity).setLocale(LocaleUtils.getLanguage(activity));
            }
        }, new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                String tag = WebWidget.TAG;
                char[] cs = new char[30];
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
                LogUtil.debug(tag, new String(cs).intern());
                // Clears the flag so no reload starts while the activity is finishing.
                forceReload = false;
                activity.finish();
            }
        }).show();
    }

    /**
     * Shows the given view full screen in landscape and hides the normal content until it is
     * removed.
     */
    private void attachCustomView(View view) {
        if (container != null) {
            container.addView(view);
            int w = displayWidth, h = displayHeight;
            int sbH = StatusBarUtils.getStatusBarHeight(activity);
            // Width takes the longer side, height the shorter side minus the status bar
            int height;
            // Width takes the longer side and height the shorter side minus the status bar. For
            // example, 1080x2340 with a 63 px status bar gives 2340 wide and 1017 high.
            if (w < h) {
                height = w - sbH;
                w = h;
            } else {
                height = h - sbH;
            }
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = w;
            lp.height = height;
            container.setLayoutParams(lp);
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
        }
        // Runs even when there is no container, so the root view is hidden in both cases.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks how to load a URL from the domain it contains. The URL must not be null, because
     * contains() is called on it. BASE_DOMAIN is tested first, so a URL that matches both domains
     * takes the first branch.
     */
    private void loadUrlChecked(String url, boolean ban) {
        if (!TextUtils.isEmpty(AppConstants.BASE_DOMAIN) && url.contains(AppConstants.BASE_DOMAIN)) {
            // Extra headers are sent only when the map is non-empty; otherwise the plain overload
            // is used.
            if (this.extraHeaders != null && !this.extraHeaders.isEmpty()) {
                webView.loadUrl(url, this.extraHeaders);
            } else {
                webView.loadUrl(url);
            }
            // The ban check runs only after the load has started, only when ban is true, and only
            // for a WebPageFragment presenter. The delayed message is posted through that
            // fragment's handler using the app's ban delay.
            if (presenter != null && ban && presenter instanceof WebPageFragment && url.contains(presenter.getActivity2().getApp().getBanUrl())) {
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
                LogUtil.debug(tag, new String(cs).intern());
                ((WebPageFragment) presenter).getHandler2().sendEmptyMessageDelayed(276, presenter.getActivity2().getApp().getBanDelay());
            }
        } else if (!TextUtils.isEmpty(AppConstants.FALLBACK_DOMAIN) && url.contains(AppConstants.FALLBACK_DOMAIN)) {
            // For the fallback domain, the current font scale is appended to the URL as an extra
            // part, and the common API parameters are sent as request headers.
            String fontScale = String.valueOf(activity.getFontScale());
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
            // URLs on neither domain load with no extra headers.
            webView.loadUrl(url);
        }
    }

    /**
     * Builds a 15-char array from the seed. Slot 0 is the seed XOR a constant, and every other
     * slot is an earlier slot XOR a constant. So changing the seed by some XOR value changes every
     * char by that same value.
     */
    private char[] charsFromSeedA(int seed) {
        char[] temp7 = new char[15];
        temp7[0] = (char) (seed ^ -10196);
        temp7[7] = (char) (25 ^ temp7[0]);
        temp7[14] = (char) (1 ^ temp7[0]);
        temp7[1] = (char) (5 ^ temp7[14]);
        temp7[12] = (char) (24 ^ temp7[7]);
        temp7[10] = (char) (4 ^ temp7[12]);
        temp7[13] = (char) (24 ^ temp7[14]);
        temp7[11] = (char) (95 ^ temp7[0]);
        temp7[6] = (char) (77 ^ temp7[11]);
        temp7[9] = (char) (2 ^ temp7[12]);
        temp7[8] = (char) (19 ^ temp7[9]);
        temp7[3] = (char) (90 ^ temp7[11]);
        temp7[2] = (char) (27 ^ temp7[10]);
        temp7[5] = (char) (55 ^ temp7[7]);
        temp7[4] = (char) (13 ^ temp7[13]);
        return temp7;
    }
    /**
     * Same scheme as charsFromSeedA, with 9 slots seeded from slot 7. Each slot is written exactly
     * once.
     */
    private char[] charsFromSeedB(int seed) {
        char[] temp20 = new char[9];
        temp20[7] = (char) (-12907 ^ seed);
        temp20[5] = (char) (70 ^ temp20[7]);
        temp20[0] = (char) (95 ^ temp20[5]);
        temp20[3] = (char) (5 ^ temp20[0]);
        temp20[2] = (char) (30 ^ temp20[0]);
        temp20[6] = (char) (94 ^ temp20[5]);
        temp20[4] = (char) (21 ^ temp20[6]);
        temp20[8] = (char) (31 ^ temp20[2]);
        temp20[1] = (char) (29 ^ temp20[7]);
        return temp20;
    }
    /**
     * Same scheme with 11 slots seeded from slot 2. The order of assignments matters, because each
     * line reads a slot set above it.
     */
    private char[] decryptCharsC(int seed) {
        char[] temp26 = new char[11];
        temp26[2] = (char) (-2390 ^ seed);
        temp26[9] = (char) (4 ^ temp26[2]);
        temp26[1] = (char) (3 ^ temp26[2]);
        temp26[10] = (char) (28 ^ temp26[9]);
        temp26[7] = (char) (87 ^ temp26[10]);
        temp26[4] = (char) (11 ^ temp26[9]);
        temp26[5] = (char) (4 ^ temp26[2]);
        temp26[6] = (char) (23 ^ temp26[9]);
        temp26[3] = (char) (11 ^ temp26[5]);
        temp26[8] = (char) (14 ^ temp26[5]);
        temp26[0] = (char) (14 ^ temp26[8]);
        return temp26;
    }
    /**
     * Same scheme with 5 slots seeded from slot 0. Slots 1 and 3 are both built from slot 4 with
     * the same constant, so they always hold the same char, and slot 2 always equals slot 0.
     */
    private char[] decryptCharsD(int seed) {
        char[] temp23 = new char[5];
        temp23[0] = (char) (27336 ^ seed);
        temp23[2] = (char) (0 ^ temp23[0]);
        temp23[4] = (char) (1 ^ temp23[0]);
        temp23[3] = (char) (29 ^ temp23[4]);
        temp23[1] = (char) (29 ^ temp23[4]);
        return temp23;
    }
    /**
     * Same scheme with 11 slots seeded from slot 8. Slot 4 always equals slot 8, and slot 0 always
     * equals slot 4 too, because slot 10 is XORed with 14 twice.
     */
    private char[] decryptCharsE(int seed) {
        char[] temp24 = new char[11];
        temp24[8] = (char) (4840 ^ seed);
        temp24[4] = (char) (0 ^ temp24[8]);
        temp24[10] = (char) (14 ^ temp24[4]);
        temp24[0] = (char) (14 ^ temp24[10]);
        temp24[9] = (char) (12 ^ temp24[8]);
        temp24[5] = (char) (26 ^ temp24[0]);
        temp24[7] = (char) (77 ^ temp24[4]);
        temp24[6] = (char) (15 ^ temp24[10]);
        temp24[1] = (char) (22 ^ temp24[5]);
        temp24[2] = (char) (14 ^ temp24[4]);
        temp24[3] = (char) (76 ^ temp24[6]);
        return temp24;
    }
    /**
     * Same scheme with 17 slots seeded from slot 3. Several slots are copies of others through XOR
     * with 0, and they keep matching only while those constants stay zero.
     */
    private char[] decryptCharsF(int seed) {
        char[] temp25 = new char[17];
        temp25[3] = (char) (-24153 ^ seed);
        temp25[0] = (char) (18 ^ temp25[3]);
        temp25[7] = (char) (13 ^ temp25[0]);
        temp25[12] = (char) (24 ^ temp25[3]);
        temp25[5] = (char) (2 ^ temp25[0]);
        temp25[16] = (char) (31 ^ temp25[7]);
        temp25[10] = (char) (0 ^ temp25[0]);
        temp25[4] = (char) (66 ^ temp25[7]);
        temp25[8] = (char) (0 ^ temp25[7]);
        temp25[11] = (char) (2 ^ temp25[0]);
        temp25[13] = (char) (0 ^ temp25[10]);
        temp25[15] = (char) (3 ^ temp25[3]);
        temp25[6] = (char) (10 ^ temp25[12]);
        temp25[1] = (char) (3 ^ temp25[16]);
        temp25[9] = (char) (9 ^ temp25[12]);
        temp25[14] = (char) (0 ^ temp25[1]);
        temp25[2] = (char) (27 ^ temp25[12]);
        return temp25;
    }
    public Callback2 getCallback() {
        return actionCallback;
    }
    public WebView getWebView() {
        return webView;
    }
}
