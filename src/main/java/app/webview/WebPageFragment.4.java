package app.webview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.network.callback.CertCallback;
import app.share.ContactsPermissionTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.uploadimage.SelectImageBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.image.ImageSelector;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import okhttp3.Request;

public class WebPageFragment extends BaseFragment {

    private static final String TAG = WebPageFragment.class.getSimpleName();
    private WebView webView;
    private FrameLayout contentFrame;

    private MainAction mainAction;
    private String deepLinkToken;
    private String pendingUrl;
    private WebWidget loadingDialog;
    private Handler handler;
    private RelativeLayout loadingLayout;
    private boolean bannerShown, keepAlive, branchSearchActive, pendingReload;

    private ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;
    private String pageTitle, normalizedUrl;
    private String scanValue, scanMode, scanPayload;

    public void handleCameraPayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        char[] wrapperKeyChars = new char[5];
        wrapperKeyChars[4] = (char) (0x4ac0 ^ 0x4aad);
        wrapperKeyChars[3] = (char) (wrapperKeyChars[4] ^ 0xc);
        wrapperKeyChars[0] = (char) (wrapperKeyChars[3] ^ 0x11);
        wrapperKeyChars[2] = (char) (wrapperKeyChars[0] ^ 2);
        wrapperKeyChars[1] = (char) (wrapperKeyChars[0] ^ 0x11);
        String wrapperKey = new String(wrapperKeyChars).intern();
        // When the payload contains the wrapper key, the value under that key is URL-decoded and
        // replaces the whole payload. All later reads then use the unwrapped JSON. A payload
        // without the key is parsed as it was given.
        if (payload.contains(wrapperKey)) {
            try {
                String encodedPayload = (String) JSON.parseObject(payload).get(wrapperKey);
                char[] charsetChars = new char[5];
                charsetChars[4] = (char) (0x79d7 ^ 0x79ef);
                charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
                charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
                charsetChars[2] = (char) (charsetChars[0] ^ 0x33);
                charsetChars[1] = (char) (charsetChars[0] ^ 0x21);
                payload = URLDecoder.decode(encodedPayload, new String(charsetChars).intern());
            } catch (UnsupportedEncodingException e) {
                AppLog.error(TAG, Log.getStackTraceString(e));
            }
        }
        // This is stored after unwrapping, so scanPayload holds the decoded form that the fields
        // below are read from.
        scanPayload = payload;
        JSONObject payloadObject = JSON.parseObject(payload);
        char[] valueKeyChars = new char[5];
        valueKeyChars[3] = (char) (0x1313 ^ 0x1376);
        valueKeyChars[1] = (char) (valueKeyChars[3] ^ 0xa);
        valueKeyChars[4] = (char) (valueKeyChars[1] ^ 1);
        valueKeyChars[2] = (char) (valueKeyChars[3] ^ 0xe);
        valueKeyChars[0] = (char) (valueKeyChars[2] ^ 0x1f);
        String valueKey = new String(valueKeyChars).intern();
        scanValue = payloadObject.getString(valueKey);

        JSONObject modeObject = JSON.parseObject(payload);
        char[] modeKeyChars = new char[4];
        modeKeyChars[0] = (char) (0x2bb9 ^ 0x2bcd);
        modeKeyChars[2] = (char) (modeKeyChars[0] ^ 4);
        modeKeyChars[3] = (char) (modeKeyChars[0] ^ 0x11);
        modeKeyChars[1] = (char) (modeKeyChars[3] ^ 0x1c);
        scanMode = modeObject.getString(new String(modeKeyChars).intern());

        // Routing happens only while camera permission is held. Otherwise a request is made with
        // code 4099 and this call ends without opening any page.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {//has permission
            // A missing or empty mode opens a fixed page with no arguments. One specific mode
            // passes only the scanned value. Any other mode passes the whole payload together with
            // the mode.
            if (TextUtils.isEmpty(scanMode)) {
                MainActivity activity = getMainActivity();
                char[] pageChars = new char[10];
                pageChars[0] = (char) (0xfffff54b ^ 0xfffff518);
                pageChars[7] = (char) (pageChars[0] ^ 0x1c);
                pageChars[6] = (char) (pageChars[0] ^ 0x10);
                pageChars[9] = (char) (pageChars[6] ^ 6);
                pageChars[4] = (char) (pageChars[9] ^ 0x14);
                pageChars[3] = (char) (pageChars[7] ^ 1);
                pageChars[1] = (char) (pageChars[6] ^ 0);
                pageChars[5] = (char) (pageChars[1] ^ 0x11);
                pageChars[8] = (char) (pageChars[5] ^ 0x16);
                pageChars[2] = (char) (pageChars[9] ^ 4);
                activity.showFragment(new String(pageChars).intern());
            } else {
                String mode = scanMode;
                char[] modeChars = new char[3];
                modeChars[1] = (char) (0x196a ^ 0x193b);
                modeChars[0] = (char) (modeChars[1] ^ 0x14);
                modeChars[2] = (char) (modeChars[1] ^ 3);
                if (new String(modeChars).intern().equals(mode)) {
                    Bundle bundle = new Bundle();
                    // The value is put under the same key it was read from in the payload.
                    bundle.putString(valueKey, scanValue);
                    MainActivity activity = getMainActivity();
                    char[] pageChars = new char[12];
                    pageChars[1] = (char) (0x4a94 ^ 0x4ac6);
                    pageChars[10] = (char) (pageChars[1] ^ 0x17);
                    pageChars[8] = (char) (pageChars[1] ^ 0);
                    pageChars[11] = (char) (pageChars[8] ^ 0);
                    pageChars[6] = (char) (pageChars[11] ^ 0xd);
                    pageChars[7] = (char) (pageChars[11] ^ 0x1d);
                    pageChars[2] = (char) (pageChars[1] ^ 0x11);
                    pageChars[4] = (char) (pageChars[1] ^ 0x16);
                    pageChars[9] = (char) (pageChars[1] ^ 0x16);
                    pageChars[0] = (char) (pageChars[1] ^ 3);
                    pageChars[3] = (char) (pageChars[8] ^ 0x1d);
                    pageChars[5] = (char) (pageChars[3] ^ 0xa);
                    activity.showFragmentWithArgs(new String(pageChars).intern(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    // The bundle reuses the wrapper key but holds the unwrapped payload, not the
                    // encoded one.
                    bundle.putString(wrapperKey, payload);
                    String currentMode = scanMode;
                    char[] argKeyChars = new char[8];
                    argKeyChars[1] = (char) (0xffffe0bc ^ 0xffffe0df);
                    argKeyChars[5] = (char) (argKeyChars[1] ^ 0x1a);
                    argKeyChars[6] = (char) (argKeyChars[1] ^ 0x13);
                    argKeyChars[7] = (char) (argKeyChars[1] ^ 6);
                    argKeyChars[2] = (char) (argKeyChars[7] ^ 4);
                    argKeyChars[3] = (char) (argKeyChars[1] ^ 0xd);
                    argKeyChars[0] = (char) (argKeyChars[5] ^ 0xa);
                    argKeyChars[4] = (char) (argKeyChars[2] ^ 0x35);
                    bundle.putString(new String(argKeyChars).intern(), currentMode);
                    MainActivity activity = getMainActivity();
                    char[] pageChars = new char[9];
                    pageChars[7] = (char) (0x2984 ^ 0x29c0);
                    pageChars[5] = (char) (pageChars[7] ^ 7);
                    pageChars[3] = (char) (pageChars[5] ^ 0x12);
                    pageChars[2] = (char) (pageChars[3] ^ 0x1c);
                    pageChars[0] = (char) (pageChars[7] ^ 5);
                    pageChars[6] = (char) (pageChars[3] ^ 0x1e);
                    pageChars[1] = (char) (pageChars[7] ^ 0x10);
                    pageChars[8] = (char) (pageChars[3] ^ 0x14);
                    pageChars[4] = (char) (pageChars[0] ^ 0x13);
                    activity.showFragmentWithArgs(new String(pageChars).intern(), bundle);
                }
            }
        } else {//request Permission
            PermissionHelper.requestPermission(this, Permissions.CAMERA, 4099, this);
        }
    }

    @Override
    public void initData() {
        // This assumes initContentView has already created loadingDialog; called earlier, this
        // line throws a NullPointerException.
        loadingDialog.setFallbackListener(new WebWidget.OnFallbackListener() {
            @Override
            public void onDone() {
                getMainActivity().clearOverlay();
                // Any still-queued message with what 276 is removed, so it cannot fire after the
                // page has finished.
                if (handler != null && handler.hasMessages(276)) {
                    handler.removeMessages(276);
                }
                showWebView();

                getMainActivity().hideProgress();

                // Only one flag is handled per call, in this priority order. resetNavigation runs
                // after whichever flag was handled, and is skipped when none of the three was set.
                if (branchSearchActive) {
                    branchSearchActive = false;
                } else if (pendingReload) {
                    resetResultPending();
                } else if (bannerShown) {
                    bannerShown = false;
                    getMainActivity().hideProgress();
                    getMainActivity().setMenuVisible(false);
                    getMainActivity().setFromLogin(false);
                    getMainActivity().setNoticeShown(false);
                } else {
                    return;
                }
                resetNavigation();
            }
        });
    }

    /**
     * The page always gets a result through returnSelectFileResult, except when the picker is
     * opened directly. An empty link, an unparseable link or an unknown source type all end in the
     * fallback result at the bottom.
     */
    public void onFileSelected(String deepLink) {
        if (!TextUtils.isEmpty(deepLink)) {
            SelectImageBean imageBean = ImageSelector.parseImageBean(deepLink);
            if (imageBean != null) {
                // The token is saved before branching so that the denial callbacks and the
                // fallback can echo it back. For an empty or unparseable link it is not updated,
                // so the fallback sends the token from the last accepted link, or null if none was
                // accepted yet.
                deepLinkToken = deepLink;
                String sourceType = imageBean.getSourceType();
                char[] cameraSourceChars = new char[6];
                cameraSourceChars[4] = (char) (0xffffb523 ^ 0xffffb551);
                cameraSourceChars[1] = (char) (cameraSourceChars[4] ^ 0x13);
                cameraSourceChars[3] = (char) (cameraSourceChars[4] ^ 0x17);
                cameraSourceChars[5] = (char) (cameraSourceChars[1] ^ 0);
                cameraSourceChars[2] = (char) (cameraSourceChars[3] ^ 8);
                cameraSourceChars[0] = (char) (cameraSourceChars[3] ^ 6);
                String cameraSource = new String(cameraSourceChars).intern();
                if (cameraSource.equals(sourceType)) {
                    if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                        // With permission already granted, the picker opens and nothing is
                        // reported to the page here.
                        getMainActivity().selectFile(cameraSource);
                    } else {
                        // Request code 4611. The click callback sends a fixed result code with
                        // empty fields and the saved token.
                        PermissionHelper.showRationaleAndRequestWithCallback(this,
                                LocaleUtils.getString(getContext(), R.string.request_camera_title),
                                LocaleUtils.getString(getContext(), R.string.upload_request_camera_intro),
                                Permissions.CAMERA, 4611, this, new DialogUtils.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        char[] codeChars = new char[2];
                                        codeChars[1] = (char) (0xffffde7c ^ 0xffffde4a);
                                        codeChars[0] = (char) (codeChars[1] ^ 0xf);
                                        mainAction.returnSelectFileResult(webView, new String(codeChars).intern(), "",
                                                "", "", "",
                                                "", deepLinkToken, "");
                                    }
                                }
                        );
                    }
                    // This return keeps the camera branch from falling through to the generic
                    // result below.
                    return;
                }
                char[] fileSourceChars = new char[5];
                fileSourceChars[3] = (char) (0x4382 ^ 0x43f6);
                fileSourceChars[2] = (char) (fileSourceChars[3] ^ 0x1b);
                fileSourceChars[1] = (char) (fileSourceChars[3] ^ 0x1c);
                fileSourceChars[0] = (char) (fileSourceChars[1] ^ 0x18);
                fileSourceChars[4] = (char) (fileSourceChars[0] ^ 0x1f);
                String fileSource = new String(fileSourceChars).intern();
                if (fileSource.equals(sourceType)) {
                    if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                        getMainActivity().selectFile(fileSource);
                    } else {
                        // Request code 4357. As in the camera branch, the click callback reports a
                        // fixed code with the saved token.
                        PermissionHelper.showRationaleAndRequestWithCallback(this,
                                LocaleUtils.getString(getContext(), R.string.request_storage_title),
                                LocaleUtils.getString(getContext(), R.string.upload_request_storage_intro),
                                Permissions.READ_EXTERNAL_STORAGE, 4357, this, new DialogUtils.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        char[] codeChars = new char[2];
                                        codeChars[0] = (char) (0xffffd9f6 ^ 0xffffd9cf);
                                        codeChars[1] = (char) (codeChars[0] ^ 0xf);
                                        mainAction.returnSelectFileResult(webView, new String(codeChars).intern(), "",
                                                "", "", "",
                                                "", deepLinkToken, "");
                                    }
                                }
                        );
                    }
                    // This return keeps the storage branch from falling through to the generic
                    // result below.
                    return;
                }
            }
        }
        // Reached for an empty link, an unparseable link, or a source type that matches neither
        // branch.
        char[] codeChars = new char[2];
        codeChars[1] = (char) (0x245 ^ 0x27c);
        codeChars[0] = (char) (codeChars[1] ^ 0);
        mainAction.returnSelectFileResult(webView, new String(codeChars).intern(), "",
                "", "", "",
                "", deepLinkToken, "");
    }

    @Override
    public void initContentView(View rootView, Bundle savedInstanceState) {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        loadingIcon = (ImageView) rootView.findViewById(R.id.ivLoadingIcon);
        webView = (WebView) rootView.findViewById(R.id.wvMain);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.flVideo);

        String envName = AppConstants.CURRENT_URL;
        char[] envChars = new char[3];
        envChars[1] = (char) (0xffffce9b ^ 0xffffcea8);
        envChars[0] = (char) (envChars[1] ^ 3);
        envChars[2] = (char) (envChars[0] ^ 9);
        // The environment value picks the loading drawable. One environment gets a fixed 30dp
        // square icon scaled with FIT_XY. All others wrap the drawable's own size.
        if (new String(envChars).intern().equals(envName)) {
            int iconSize = DimenUtils.dpToPx(getContext(), 30);
            loadingIcon.setImageResource(R.drawable.loading_animation_cyb);
            loadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = loadingIcon.getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            loadingIcon.setLayoutParams(layoutParams);
        } else {
            loadingIcon.setImageResource(R.drawable.loading_animation);
            loadingIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams layoutParams = loadingIcon.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadingIcon.setLayoutParams(layoutParams);
        }
        // This cast needs both drawable resources to be animation lists; any other drawable throws
        // ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();


        // mainAction has to exist before the widget is built, because the widget receives it.
        mainAction = new MainAction(this);
        char[] widgetNameChars = new char[3];
        widgetNameChars[1] = (char) (0xffffbc6b ^ 0xffffbc29);
        widgetNameChars[0] = (char) (widgetNameChars[1] ^ 0xf);
        widgetNameChars[2] = (char) (widgetNameChars[1] ^ 9);
        loadingDialog = new WebWidget(getMainActivity(), this, webView, contentFrame, webView, mainAction,
                false, new String(widgetNameChars).intern());
        // compilePattern returns the widget itself, so the settings are applied to that same
        // instance.
        loadingDialog.compilePattern().setupWebSettings();

        configureWebView();
        registerPageCallbacks();

        char[] bridgeNameChars = new char[15];
        bridgeNameChars[1] = (char) (0x6611 ^ 0x6669);
        bridgeNameChars[12] = (char) (bridgeNameChars[1] ^ 0x19);
        bridgeNameChars[0] = (char) (bridgeNameChars[12] ^ 0x24);
        bridgeNameChars[6] = (char) (bridgeNameChars[12] ^ 0x11);
        bridgeNameChars[5] = (char) (bridgeNameChars[0] ^ 0x35);
        bridgeNameChars[10] = (char) (bridgeNameChars[12] ^ 0xd);
        bridgeNameChars[8] = (char) (bridgeNameChars[0] ^ 0x24);
        bridgeNameChars[14] = (char) (bridgeNameChars[8] ^ 0xa);
        bridgeNameChars[7] = (char) (bridgeNameChars[1] ^ 0x3b);
        bridgeNameChars[9] = (char) (bridgeNameChars[14] ^ 7);
        bridgeNameChars[3] = (char) (bridgeNameChars[6] ^ 4);
        bridgeNameChars[13] = (char) (bridgeNameChars[10] ^ 0xf);
        bridgeNameChars[11] = (char) (bridgeNameChars[12] ^ 3);
        bridgeNameChars[2] = (char) (bridgeNameChars[14] ^ 2);
        bridgeNameChars[4] = (char) (bridgeNameChars[1] ^ 0x39);
        // The bridge is added after the settings and callbacks are set up. WebView exposes an
        // added interface to page scripts only from the next page load on.
        webView.addJavascriptInterface(new JsBridge(), new String(bridgeNameChars).intern());

        String storedToken = ActionHelper.getInstance().readStoredString(getContext());
        // Loading and the token request only start when a stored string exists. readStoredString
        // must not return null here, or isEmpty throws.
        if (!storedToken.isEmpty()) {
            initWebView();
            requestToken();
        }
    }

    public void setKeepAlive(boolean alive) {
        keepAlive = alive;
    }

    /**
     * Any exception inside the try, including a null payload or JSON that does not parse, ends in
     * a branch query with empty type and item.
     */
    public void handleCertCheck(String payload) {
        char[] wrapperKeyChars = new char[5];
        wrapperKeyChars[2] = (char) (0xffffb52d ^ 0xffffb55f);
        wrapperKeyChars[1] = (char) (wrapperKeyChars[2] ^ 0x13);
        wrapperKeyChars[3] = (char) (wrapperKeyChars[1] ^ 0);
        wrapperKeyChars[4] = (char) (wrapperKeyChars[1] ^ 0xc);
        wrapperKeyChars[0] = (char) (wrapperKeyChars[1] ^ 0x11);
        String wrapperKey = new String(wrapperKeyChars).intern();
        try {
            if (payload.contains(wrapperKey)) {
                String encodedPayload = (String) JSON.parseObject(payload).get(wrapperKey);
                char[] charsetChars = new char[5];
                charsetChars[4] = (char) (0x2749 ^ 0x2771);
                charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
                charsetChars[0] = (char) (charsetChars[2] ^ 0x13);
                charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
                charsetChars[1] = (char) (charsetChars[4] ^ 0x6c);
                payload = URLDecoder.decode(encodedPayload, new String(charsetChars).intern());
            }
            char[] itemKeyChars = new char[5];
            itemKeyChars[0] = (char) (0x787e ^ 0x780a);
            itemKeyChars[4] = (char) (itemKeyChars[0] ^ 0x1a);
            itemKeyChars[3] = (char) (itemKeyChars[0] ^ 0x11);
            itemKeyChars[2] = (char) (itemKeyChars[3] ^ 0xe);
            itemKeyChars[1] = (char) (itemKeyChars[3] ^ 0xa);
            String itemValue = JSON.parseObject(payload).getString(new String(itemKeyChars).intern());
            char[] typeKeyChars = new char[7];
            typeKeyChars[5] = (char) (0xffffeb49 ^ 0xffffeb3b);
            typeKeyChars[1] = (char) (typeKeyChars[5] ^ 0x17);
            typeKeyChars[0] = (char) (typeKeyChars[1] ^ 0xe);
            typeKeyChars[6] = (char) (typeKeyChars[1] ^ 1);
            typeKeyChars[3] = (char) (typeKeyChars[6] ^ 0x13);
            typeKeyChars[2] = (char) (typeKeyChars[1] ^ 0x1c);
            typeKeyChars[4] = (char) (typeKeyChars[5] ^ 0x1d);
            String typeValue = JSON.parseObject(payload).getString(new String(typeKeyChars).intern());
            // An empty type skips both the location refresh and the config check, and queries at
            // once.
            if (TextUtils.isEmpty(typeValue)) {
                queryBranches(typeValue, itemValue);
                return;
            }
            // Location is only refreshed when permission is already held; no request is made from
            // here.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())) {
                refreshLocation();
            }
            // Every outcome of the config check, including errors and no network, ends in the same
            // query. So the query runs once the check finishes, whatever the result.
            ActionHelper.getInstance().dispatchConfigCheck(getMainActivity(), ActionHelper.getInstance().getAppConfig(), false, new CertCallback() {

                @Override
                public void onCertNonExist() {
                    queryBranches(typeValue, itemValue);
                }

                @Override
                public void onCertMatchFail(Exception e) {
                    queryBranches(typeValue, itemValue);
                }

                @Override
                public void onError(final Request request, final Exception e) {
                    queryBranches(typeValue, itemValue);
                }

                @Override
                public void onResponse(String response) {
                    queryBranches(typeValue, itemValue);
                }

                @Override
                public void onNonConnectNet(Exception e) {
                    queryBranches(typeValue, itemValue);
                }
            });

        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
            String empty = "";
            queryBranches(empty, empty);
        }
    }

    /**
     * The title is kept locally and also pushed to the app object.
     */
    public void setPageTitle(String title) {
        pageTitle = title;
        getMainActivity().getApp().setTitle(title);
    }

    public void loadContacts() {
        // The contacts task only runs with permission already held; otherwise a request is made
        // with code 4103.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_CONTACTS.getPermission())) {
            new ContactsPermissionTask(getContext(), mainAction).execute(true);
        } else {
            PermissionHelper.requestPermission(this, Permissions.READ_CONTACTS, 4103, this);
        }
    }

    /**
     * A null or empty link clears normalizedUrl to null. Otherwise the prefix is tested against a
     * lowercased copy, so the match ignores letter case, while the result keeps the link's own
     * casing. A link that already starts with the prefix in any case is stored unchanged; any
     * other link has the prefix put in front of it.
     */
    public void resolveUrl(String rawLink) {
        String resolved;
        if (rawLink != null) {
            String empty = "";
            if (!empty.equals(rawLink)) {
                StringBuilder builder = new StringBuilder();
                String lowerLink = rawLink.toLowerCase(Locale.ENGLISH);
                char[] prefixChars = new char[11];
                prefixChars[7] = (char) (0x7ac ^ 0x7c5);
                prefixChars[3] = (char) (prefixChars[7] ^ 8);
                prefixChars[5] = (char) (prefixChars[7] ^ 0xa);
                prefixChars[10] = (char) (prefixChars[3] ^ 0x5b);
                prefixChars[1] = (char) (prefixChars[3] ^ 0);
                prefixChars[6] = (char) (prefixChars[1] ^ 0x13);
                prefixChars[8] = (char) (prefixChars[5] ^ 0x13);
                prefixChars[9] = (char) (prefixChars[5] ^ 0x17);
                prefixChars[0] = (char) (prefixChars[1] ^ 0xb);
                prefixChars[4] = (char) (prefixChars[9] ^ 7);
                prefixChars[2] = (char) (prefixChars[1] ^ 0x17);
                String prefix = new String(prefixChars).intern();
                // Prepend the prefix only when the link does not already start with it
                resolved = builder.append(!lowerLink.startsWith(prefix) ? prefix : empty).append(rawLink).toString();
            } else {
                resolved = null;
            }
        } else {
            resolved = null;
        }
        normalizedUrl = resolved;
    }
}
