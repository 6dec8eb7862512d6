package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.CalendarManager;
import com.brilalix.com.utils.CertCheckClient;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.widget.WebWidget;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.Locale;

public class WebPageFragment extends BaseFragment {

    private static final String TAG = WebPageFragment.class.getSimpleName();
    private WebView webView;
    private WebWidget loadingDialog;
    private Handler handler2;
    private String normalizedUrl;
    private WebView webView2;
    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
    private int calendarMode;
    private CalendarEventBean calendarEvent;
    private boolean locationReady;

    public void checkConnectionAndLoad(String url) {
        // Every outcome of the certificate check schedules the same follow-up message
        CertCheckClient.getInstance().fetch(getContext(), url, new CertCheckClient.CertCallback() {

            @Override
            public void onCertNonExist2() {
                handler2.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onNonConnectNet2(Exception e) {
                handler2.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onError2() {
                handler2.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onCertMatchFail2(Exception e) {
                handler2.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onResponse2() {
                webView2.loadUrl(url);
                char[] logChars = new char[10];
                logChars[0] = (char) (0xffffa5d3 ^ 0xffffa5b6);
                logChars[1] = (char) (logChars[0] ^ 0x11);
                logChars[8] = (char) (logChars[0] ^ 9);
                logChars[5] = (char) (logChars[0] ^ 0x45);
                logChars[9] = (char) (logChars[1] ^ 0x4e);
                logChars[7] = (char) (logChars[9] ^ 0x48);
                logChars[4] = (char) (logChars[0] ^ 0x11);
                logChars[6] = (char) (logChars[5] ^ 0x55);
                logChars[3] = (char) (logChars[4] ^ 0x11);
                logChars[2] = (char) (logChars[3] ^ 0xb);
                AppLog.debug(TAG, new String(logChars).intern() + url);
                handler2.sendEmptyMessageDelayed(274, 4000L);
            }
        });
    }

    public void callJsFunction(String functionName, String id) {
        char[] prefixChars = new char[16];
        prefixChars[14] = (char) (0xffff9c69 ^ 0xffff9c41);
        prefixChars[8] = (char) (prefixChars[14] ^ 0x6b);
        prefixChars[9] = (char) (prefixChars[14] ^ 0x4d);
        prefixChars[12] = (char) (prefixChars[8] ^ 0x26);
        prefixChars[3] = (char) (prefixChars[9] ^ 9);
        prefixChars[2] = (char) (prefixChars[14] ^ 0x44);
        prefixChars[11] = (char) (prefixChars[8] ^ 0x37);
        prefixChars[1] = (char) (prefixChars[8] ^ 0x22);
        prefixChars[6] = (char) (prefixChars[2] ^ 0xa);
        prefixChars[10] = (char) (prefixChars[6] ^ 8);
        prefixChars[5] = (char) (prefixChars[6] ^ 8);
        prefixChars[7] = (char) (prefixChars[10] ^ 1);
        prefixChars[15] = (char) (prefixChars[3] ^ 0x4b);
        prefixChars[13] = (char) (prefixChars[6] ^ 0x14);
        prefixChars[4] = (char) (prefixChars[15] ^ 0x6e);
        prefixChars[0] = (char) (prefixChars[11] ^ 0x17);
        String prefix = new String(prefixChars).intern();
        char[] separatorChars = new char[3];
        separatorChars[0] = (char) (0x7eef ^ 0x7ec8);
        separatorChars[2] = (char) (separatorChars[0] ^ 0);
        separatorChars[1] = (char) (separatorChars[0] ^ 0xb);
        String separator = new String(separatorChars).intern();
        char[] suffixChars = new char[2];
        suffixChars[0] = (char) (0x10a ^ 0x12d);
        suffixChars[1] = (char) (suffixChars[0] ^ 0xe);
        resolveUrl(prefix + functionName + separator + id + new String(suffixChars).intern());
        reloadPage();
    }

    public void reloadPage() {
        AppLog.debug(TAG, normalizedUrl);
        loadUrlInBridge(loadingDialog, normalizedUrl, null);
    }

    public void restoreSession() {
        String url = getActivity2().getApp().getPendingUrl();
        if (!TextUtils.isEmpty(url) && !isRemoving()) {
            char[] enterChars = new char[13];
            enterChars[9] = (char) (0xfffffc81 ^ 0xfffffcc3);
            enterChars[2] = (char) (enterChars[9] ^ 0x62);
            enterChars[3] = (char) (enterChars[9] ^ 4);
            enterChars[6] = (char) (enterChars[3] ^ 0x2b);
            enterChars[10] = (char) (enterChars[6] ^ 0x2c);
            enterChars[1] = (char) (enterChars[9] ^ 0x11);
            enterChars[7] = (char) (enterChars[1] ^ 0x73);
            enterChars[8] = (char) (enterChars[1] ^ 0x1e);
            enterChars[4] = (char) (enterChars[6] ^ 0x1f);
            enterChars[12] = (char) (enterChars[1] ^ 0x73);
            enterChars[0] = (char) (enterChars[6] ^ 0x27);
            enterChars[11] = (char) (enterChars[2] ^ 0x1a);
            enterChars[5] = (char) (enterChars[10] ^ 0x2e);
            AppLog.debug(TAG, new String(enterChars).intern() + url);
            resolveUrl(url);
            reloadPage();
            getActivity2().getApp().setPendingUrl(null);
            char[] exitChars = new char[21];
            exitChars[11] = (char) (0xffffa3ae ^ 0xffffa394);
            exitChars[16] = (char) (exitChars[11] ^ 0x5b);
            exitChars[7] = (char) (exitChars[16] ^ 0x41);
            exitChars[5] = (char) (exitChars[11] ^ 0x55);
            exitChars[19] = (char) (exitChars[5] ^ 0xb);
            exitChars[18] = (char) (exitChars[5] ^ 0xa);
            exitChars[13] = (char) (exitChars[5] ^ 0x2c);
            exitChars[8] = (char) (exitChars[19] ^ 0x29);
            exitChars[15] = (char) (exitChars[11] ^ 0x5f);
            exitChars[14] = (char) (exitChars[16] ^ 0xd);
            exitChars[4] = (char) (exitChars[14] ^ 0x1e);
            exitChars[20] = (char) (exitChars[8] ^ 0x63);
            exitChars[1] = (char) (exitChars[20] ^ 0x7d);
            exitChars[0] = (char) (exitChars[18] ^ 0x2f);
            exitChars[10] = (char) (exitChars[5] ^ 0x2e);
            exitChars[6] = (char) (exitChars[18] ^ 8);
            exitChars[9] = (char) (exitChars[6] ^ 0x2f);
            exitChars[12] = (char) (exitChars[9] ^ 0x62);
            exitChars[17] = (char) (exitChars[19] ^ 0xa);
            exitChars[2] = (char) (exitChars[16] ^ 0x41);
            exitChars[3] = (char) (exitChars[7] ^ 0x66);
            AppLog.debug(TAG, new String(exitChars).intern());
        }
    }

    public void loadUrlInBridge(WebWidget webWidget, String url, ValueCallback<String> callback) {
        if (webWidget != null) {
            webWidget.evaluateScript(url, callback);
        }
    }

    public void applyOrientation(String orientation) {
        if (!orientation.isEmpty()) {
            char[] chars = new char[9];
            chars[8] = (char) (0x52c4 ^ 0x52a1);
            chars[0] = (char) (chars[8] ^ 9);
            chars[5] = (char) (chars[0] ^ 0xf);
            chars[2] = (char) (chars[0] ^ 2);
            chars[3] = (char) (chars[2] ^ 0xa);
            chars[1] = (char) (chars[5] ^ 2);
            chars[6] = (char) (chars[3] ^ 5);
            chars[4] = (char) (chars[2] ^ 0x1d);
            chars[7] = (char) (chars[3] ^ 0x14);
            if (new String(chars).intern().equals(orientation)) {
                if (!DeviceUtils.isTablet(getContext())) {
                    getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (!DeviceUtils.isTablet(getContext())) {
                    getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    public void loadPrefixedUrl(String suffixUrl) {
        if (!TextUtils.isEmpty(suffixUrl)) {
            StringBuilder fullUrl = new StringBuilder();
            String lowerUrl = suffixUrl.toLowerCase(Locale.ENGLISH);
            char[] chars = new char[11];
            chars[4] = (char) (0x642e ^ 0x645d);
            chars[2] = (char) (chars[4] ^ 5);
            chars[5] = (char) (chars[2] ^ 0x15);
            chars[10] = (char) (chars[4] ^ 0x49);
            chars[6] = (char) (chars[2] ^ 4);
            chars[9] = (char) (chars[4] ^ 7);
            chars[8] = (char) (chars[6] ^ 2);
            chars[1] = (char) (chars[5] ^ 2);
            chars[0] = (char) (chars[8] ^ 0x1a);
            chars[7] = (char) (chars[6] ^ 0x1b);
            chars[3] = (char) (chars[9] ^ 0x15);
            String prefix = new String(chars).intern();
            // The prefix is only added when the url does not already start with it
            if (lowerUrl.startsWith(prefix)) {
                char[] emptyChars = new char[0];
                prefix = new String(emptyChars).intern();
            }
            fullUrl.append(prefix).append(suffixUrl);
            loadUrlInBridge(loadingDialog, fullUrl.toString(), null);
        }
    }

    public void submitFingerprintToken() {
        String url = FpsCallbackHelper.getResultUrl();
        if (!TextUtils.isEmpty(url) && locationReady) {
            FpsCallbackHelper.clearResultUrl();
            resolveUrl(url);
            reloadPage();
        }
    }

    public void loadHomePage() {
        showLoading();
        loadingDialog.loadUrl(getActivity2().getApp().getHomeUrl());
    }

    public void resetNavigation() {
        if (getActivity2().getCurrentFragment() instanceof PopupFragment) {
            char[] tagChars = new char[10];
            tagChars[5] = (char) (0x102b ^ 0x106e);
            tagChars[7] = (char) (tagChars[5] ^ 0xd);
            tagChars[9] = (char) (tagChars[7] ^ 0x1c);
            tagChars[0] = (char) (tagChars[7] ^ 7);
            tagChars[1] = (char) (tagChars[7] ^ 6);
            tagChars[6] = (char) (tagChars[0] ^ 0xc);
            tagChars[4] = (char) (tagChars[1] ^ 0);
            tagChars[8] = (char) (tagChars[1] ^ 0xf);
            tagChars[3] = (char) (tagChars[0] ^ 6);
            tagChars[2] = (char) (tagChars[4] ^ 2);
            getActivity2().removeFragmentByTag(new String(tagChars).intern());
        }
        char[] showChars = new char[3];
        showChars[0] = (char) (0xffffdd12 ^ 0xffffdd5f);
        showChars[1] = (char) (showChars[0] ^ 0xf);
        showChars[2] = (char) (showChars[1] ^ 9);
        getActivity2().showFragment(new String(showChars).intern());
    }

    public void handleIntentUrl() {
        showLoading();
        Intent intent = getActivity().getIntent();
        char[] extraChars = loadStringChars((0x452560b3 ^ 0x43a8554) + 103);
        String url = intent.getStringExtra(new String(extraChars).intern());
        if (!TextUtils.isEmpty(url)) {
            loadingDialog.loadUrl(getActivity2().getApp().getHomeUrl() + url);
        } else {
            String type = AppEvent.getInstance().getType();
            char[] typeChars = new char[14];
            typeChars[8] = (char) (0x75b4 ^ 0x75d8);
            typeChars[12] = (char) (typeChars[8] ^ 0x1c);
            typeChars[7] = (char) (typeChars[8] ^ 0xd);
            typeChars[10] = (char) (typeChars[12] ^ 0x50);
            typeChars[0] = (char) (typeChars[8] ^ 3);
            typeChars[13] = (char) (typeChars[0] ^ 0x1f);
            typeChars[6] = (char) (typeChars[10] ^ 0x43);
            typeChars[11] = (char) (typeChars[12] ^ 0x11);
            typeChars[5] = (char) (typeChars[12] ^ 0x50);
            typeChars[1] = (char) (typeChars[0] ^ 0x1b);
            typeChars[2] = (char) (typeChars[10] ^ 0x48);
            typeChars[9] = (char) (typeChars[13] ^ 0x1c);
            typeChars[3] = (char) (typeChars[1] ^ 0x11);
            typeChars[4] = (char) (typeChars[12] ^ 2);
            if (new String(typeChars).intern().equals(type)) {
                String[] deepLink = parseDeepLinkParams();
                if (deepLink != null && !TextUtils.isEmpty(deepLink[0])) {
                    String fullUrl = getActivity2().getApp().buildDeepLinkUrl(deepLink[0], deepLink[1]);
                    char[] logChars = new char[33];
                    logChars[6] = (char) (0xffffa577 ^ 0xffffa514);
                    logChars[30] = (char) (logChars[6] ^ 0xf);
                    logChars[15] = (char) (logChars[30] ^ 0x41);
                    logChars[17] = (char) (logChars[30] ^ 0x4c);
                    logChars[22] = (char) (logChars[30] ^ 0x4c);
                    logChars[21] = (char) (logChars[22] ^ 0x44);
                    logChars[26] = (char) (logChars[17] ^ 0x4e);
                    logChars[18] = (char) (logChars[6] ^ 0xf);
                    logChars[13] = (char) (logChars[17] ^ 0x50);
                    logChars[7] = (char) (logChars[15] ^ 0x4c);
                    logChars[10] = (char) (logChars[21] ^ 0x44);
                    logChars[3] = (char) (logChars[26] ^ 0xb);
                    logChars[29] = (char) (logChars[15] ^ 0x5f);
                    logChars[9] = (char) (logChars[3] ^ 9);
                    logChars[0] = (char) (logChars[7] ^ 0x2e);
                    logChars[24] = (char) (logChars[26] ^ 0xf);
                    logChars[28] = (char) (logChars[30] ^ 0x19);
                    logChars[14] = (char) (logChars[15] ^ 0xd);
                    logChars[31] = (char) (logChars[13] ^ 0x4a);
                    logChars[4] = (char) (logChars[21] ^ 0x16);
                    logChars[8] = (char) (logChars[18] ^ 0);
                    logChars[2] = (char) (logChars[31] ^ 0x52);
                    logChars[11] = (char) (logChars[28] ^ 0x34);
                    logChars[1] = (char) (logChars[7] ^ 0x15);
                    logChars[32] = (char) (logChars[18] ^ 0x4c);
                    logChars[12] = (char) (logChars[15] ^ 0x5d);
                    logChars[5] = (char) (logChars[30] ^ 0x4c);
                    logChars[19] = (char) (logChars[15] ^ 0x42);
                    logChars[27] = (char) (logChars[22] ^ 0);
                    logChars[25] = (char) (logChars[15] ^ 0x44);
                    logChars[16] = (char) (logChars[21] ^ 0x5a);
                    logChars[23] = (char) (logChars[7] ^ 0xc);
                    logChars[20] = (char) (logChars[6] ^ 2);
                    AppLog.debug(TAG, new String(logChars).intern() + fullUrl);
                    loadingDialog.loadUrl(fullUrl);
                    AppEvent.getInstance().setType(null);
                    AppEvent.getInstance().setData(null);
                    return;
                }
            }
            loadingDialog.loadUrl(getActivity2().getApp().getHomeUrl());
        }
    }

    public void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void addCalendarEvent(CalendarEventBean eventBean) {
        calendarMode = 1;
        calendarEvent = eventBean;
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
            CalendarManager.getInstance().deleteEvent(getContext(), Long.valueOf(eventBean.getEventId()));
        } else {
            PermissionHelper.requestPermission(this, Permissions.WRITE_CALENDAR, 4112, this);
        }
    }

    public void fetchPushToken() {
        char[] logChars = new char[20];
        logChars[17] = (char) (0x553a ^ 0x551a);
        logChars[10] = (char) (logChars[17] ^ 0x72);
        logChars[2] = (char) (logChars[10] ^ 0x14);
        logChars[9] = (char) (logChars[2] ^ 0x28);
        logChars[19] = (char) (logChars[17] ^ 0x11);
        logChars[18] = (char) (logChars[9] ^ 0x4d);
        logChars[12] = (char) (logChars[2] ^ 0x20);
        logChars[0] = (char) (logChars[17] ^ 0x4f);
        logChars[14] = (char) (logChars[2] ^ 0x23);
        logChars[7] = (char) (logChars[19] ^ 0x5a);
        logChars[4] = (char) (logChars[10] ^ 0x3f);
        logChars[5] = (char) (logChars[18] ^ 0x77);
        logChars[15] = (char) (logChars[4] ^ 0x1e);
        logChars[13] = (char) (logChars[0] ^ 0x1d);
        logChars[8] = (char) (logChars[17] ^ 0x45);
        logChars[3] = (char) (logChars[12] ^ 5);
        logChars[6] = (char) (logChars[18] ^ 0x4c);
        logChars[1] = (char) (logChars[15] ^ 0x1d);
        logChars[16] = (char) (logChars[17] ^ 0x48);
        logChars[11] = (char) (logChars[17] ^ 0x45);
        AppLog.debug(TAG, new String(logChars).intern());
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    char[] emptyChars = new char[0];
                    WebPageFragment.this.applyAccountSelection(new String(emptyChars).intern());
                    return;
                }
                WebPageFragment.this.applyAccountSelection(task.getResult());
            }
        });
    }
}
