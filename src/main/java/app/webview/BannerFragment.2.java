package app.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.share.PicShareTask;
import com.alibaba.fastjson.JSON;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.picedit.PicShareData;
import com.brilalix.com.bean.uploadimage.SelectImageBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.EventCenter;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.image.ImageSelector;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Fragment that hosts the banner WebView through WebWidget. It picks how to load the page from the
 * banner type and answers the page's file-choice and picture-save requests.
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = BannerFragment.class.getSimpleName();

    private LinearLayout bannerContainer;
    private WebView webView;
    private WebWidget fileChooser;
    private EBanner banner;
    private String branchId;
    private String goBackParams;
    private BranchData branchData;
    private String branchSource;
    private Bitmap bannerImage;
    private FrameLayout frameContainer;
    private LinearLayout mainLayout;
    private String bannerKey;
    private MbaAction mbaAction;
    private String callbackName;
    private String accountId;
    private boolean eventPending;
    private boolean initialized;
    private String headerText;


    /**
     * Loads the banner into fileChooser using the branch chosen by the banner's type key.
     */
    public void loadBanner(EBanner bannerInfo) {
        String type = bannerInfo.getType();
        // Banner type keys, one per way of loading the page
        char[] jsUrlType = {(char) (0x346 ^ 0x376)};
        char[] branchUrlType = {(char) (0xffffa0fe ^ 0xffffa0cd)};
        char[] zoomUrlType = {(char) (0x4827 ^ 0x4813)};
        char[] pageUrlType = new char[21];
        pageUrlType[9] = (char) (0xffffaae2 ^ 0xffffaa90);
        pageUrlType[18] = (char) (pageUrlType[9] ^ 0x17);
        pageUrlType[5] = (char) (pageUrlType[18] ^ 0);
        pageUrlType[7] = (char) (pageUrlType[18] ^ 0x3a);
        pageUrlType[6] = (char) (pageUrlType[5] ^ 0x17);
        pageUrlType[11] = (char) (pageUrlType[5] ^ 8);
        pageUrlType[1] = (char) (pageUrlType[5] ^ 7);
        pageUrlType[14] = (char) (pageUrlType[18] ^ 0);
        pageUrlType[16] = (char) (pageUrlType[5] ^ 0x11);
        pageUrlType[12] = (char) (pageUrlType[16] ^ 0x2b);
        pageUrlType[20] = (char) (pageUrlType[5] ^ 0x10);
        pageUrlType[4] = (char) (pageUrlType[11] ^ 3);
        pageUrlType[10] = (char) (pageUrlType[9] ^ 0x1d);
        pageUrlType[19] = (char) (pageUrlType[12] ^ 0x31);
        pageUrlType[17] = (char) (pageUrlType[1] ^ 0xf);
        pageUrlType[13] = (char) (pageUrlType[19] ^ 2);
        pageUrlType[15] = (char) (pageUrlType[18] ^ 3);
        pageUrlType[8] = (char) (pageUrlType[19] ^ 8);
        pageUrlType[2] = (char) (pageUrlType[16] ^ 0x15);
        pageUrlType[0] = (char) (pageUrlType[7] ^ 0x3a);
        pageUrlType[3] = (char) (pageUrlType[2] ^ 0xf);

        // type is dereferenced here, so a null type throws. initView only calls this when
        // getType() is non-null, and other callers must keep that rule. A type matching none of
        // the four keys loads nothing.
        if (type.equals(new String(jsUrlType).intern())) {
            // An empty aosUrl returns before the zoom settings change, so the WebView keeps its
            // current page and settings.
            if (TextUtils.isEmpty(bannerInfo.getAosUrl())) {
                return;
            }
            final WebSettings settings = fileChooser.getWebView().getSettings();
            // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            fileChooser.loadUrl(bannerInfo.getAosUrl());

            String jsMethod = bannerInfo.getJsMethod();
            char[] jsMethodChars = new char[12];
            jsMethodChars[10] = (char) (0xffffb332 ^ 0xffffb346);
            jsMethodChars[3] = (char) (jsMethodChars[10] ^ 0x10);
            jsMethodChars[6] = (char) (jsMethodChars[3] ^ 0xd);
            jsMethodChars[5] = (char) (jsMethodChars[6] ^ 7);
            jsMethodChars[0] = (char) (jsMethodChars[5] ^ 2);
            jsMethodChars[4] = (char) (jsMethodChars[0] ^ 0x25);
            jsMethodChars[1] = (char) (jsMethodChars[10] ^ 0x1b);
            jsMethodChars[9] = (char) (jsMethodChars[1] ^ 0xe);
            jsMethodChars[8] = (char) (jsMethodChars[0] ^ 0x28);
            jsMethodChars[11] = (char) (jsMethodChars[8] ^ 0x25);
            jsMethodChars[2] = (char) (jsMethodChars[6] ^ 8);
            jsMethodChars[7] = (char) (jsMethodChars[11] ^ 0x15);
            // The key is the receiver of equals, so a null jsMethod simply skips the call. The
            // script is requested only after loadUrl has been issued for the same widget.
            if (new String(jsMethodChars).intern().equals(jsMethod)) {
                fileChooser.runJsMethod(bannerInfo.getJsParams());
            }
        } else if (type.equals(new String(branchUrlType).intern())) {
            AppLog.debug(TAG, buildBannerUrl(bannerInfo));
            String params = buildBannerUrl(bannerInfo);
            // Branch, region and district ids are appended in that fixed order, each after its own
            // key. This happens only when initView found BranchData in the arguments.
            if (branchData != null) {
                char[] branchPrefix = new char[12];
                branchPrefix[2] = (char) (0xffffe4bb ^ 0xffffe4c9);
                branchPrefix[8] = (char) (branchPrefix[2] ^ 0x1d);
                branchPrefix[5] = (char) (branchPrefix[2] ^ 0x11);
                branchPrefix[1] = (char) (branchPrefix[8] ^ 0xd);
                branchPrefix[0] = (char) (branchPrefix[2] ^ 0x54);
                branchPrefix[6] = (char) (branchPrefix[5] ^ 0xb);
                branchPrefix[7] = (char) (branchPrefix[6] ^ 0x2b);
                branchPrefix[3] = (char) (branchPrefix[2] ^ 0x13);
                branchPrefix[4] = (char) (branchPrefix[2] ^ 0x1c);
                branchPrefix[11] = (char) (branchPrefix[7] ^ 0x7e);
                branchPrefix[9] = (char) (branchPrefix[2] ^ 0x16);
                branchPrefix[10] = (char) (branchPrefix[8] ^ 0xa);
                String branchKey = new String(branchPrefix).intern();
                int bocbranchid = branchData.getBocbranchid();
                char[] regionPrefix = new char[10];
                regionPrefix[0] = (char) (0xffffa9a4 ^ 0xffffa982);
                regionPrefix[6] = (char) (regionPrefix[0] ^ 0x48);
                regionPrefix[7] = (char) (regionPrefix[6] ^ 0x27);
                regionPrefix[3] = (char) (regionPrefix[0] ^ 0x41);
                regionPrefix[4] = (char) (regionPrefix[7] ^ 0x20);
                regionPrefix[1] = (char) (regionPrefix[6] ^ 0x1c);
                regionPrefix[5] = (char) (regionPrefix[0] ^ 0x49);
                regionPrefix[9] = (char) (regionPrefix[5] ^ 0x52);
                regionPrefix[2] = (char) (regionPrefix[3] ^ 2);
                regionPrefix[8] = (char) (regionPrefix[1] ^ 0x16);
                String regionKey = new String(regionPrefix).intern();
                int regionId = branchData.getRegionId();
                char[] districtPrefix = new char[12];
                districtPrefix[11] = (char) (0x3397 ^ 0x33aa);
                districtPrefix[5] = (char) (districtPrefix[11] ^ 0x4f);
                districtPrefix[4] = (char) (districtPrefix[11] ^ 0x49);
                districtPrefix[6] = (char) (districtPrefix[5] ^ 0x1b);
                districtPrefix[9] = (char) (districtPrefix[11] ^ 0x74);
                districtPrefix[2] = (char) (districtPrefix[5] ^ 0x1b);
                districtPrefix[3] = (char) (districtPrefix[2] ^ 0x1a);
                districtPrefix[7] = (char) (districtPrefix[6] ^ 0xa);
                districtPrefix[0] = (char) (districtPrefix[6] ^ 0x4f);
                districtPrefix[10] = (char) (districtPrefix[3] ^ 0x17);
                districtPrefix[1] = (char) (districtPrefix[9] ^ 0x2d);
                districtPrefix[8] = (char) (districtPrefix[2] ^ 0x1d);
                params += branchKey + bocbranchid + regionKey + regionId + new String(districtPrefix).intern() + branchData.getDistrictId();
            }
            // branchId comes after the branch fields. It holds the banner's URL params, or the
            // branch argument when initView found one.
            if (branchId != null) {
                char[] paramsPrefix = {(char) (0x2936 ^ 0x2910)};
                params += new String(paramsPrefix).intern() + branchId;
            }
            // A non-empty goBackParams overwrites the banner's aosUrl on the caller's EBanner
            // object and rebuilds params from it. Everything appended above (branch data and
            // branchId) is dropped from the loaded URL.
            if (!TextUtils.isEmpty(goBackParams)) {
                bannerInfo.setAosUrl(buildUrl(goBackParams));
                params = buildBannerUrl(bannerInfo);
            }
            fileChooser.loadUrl(params);
        } else if (type.equals(new String(zoomUrlType).intern())) {
            if (TextUtils.isEmpty(bannerInfo.getAosUrl())) {
                return;
            }
            final WebSettings localSettings = fileChooser.getWebView().getSettings();
            localSettings.setBuiltInZoomControls(true);
            localSettings.setDisplayZoomControls(false);
            fileChooser.loadUrl(bannerInfo.getAosUrl());
        } else if (type.equals(new String(pageUrlType).intern())) {
            fileChooser.loadUrl(buildBannerUrl(bannerInfo));
        }
    }

    /**
     * Handles a file-choice request from the page. Camera and storage sources open once permission
     * is granted. Every other path reports a status back through mbaAction.
     */
    public void chooseFile(String value) {
        SelectImageBean bean = null;
        if (!TextUtils.isEmpty(value)) {
            bean = ImageSelector.parseImageBean(value);
        }
        if (bean != null) {
            bannerKey = value;
            String sourceType = bean.getSourceType();
            char[] cameraChars = new char[6];
            cameraChars[4] = (char) (0xffff9d15 ^ 0xffff9d67);
            cameraChars[5] = (char) (cameraChars[4] ^ 0x13);
            cameraChars[0] = (char) (cameraChars[5] ^ 2);
            cameraChars[1] = (char) (cameraChars[4] ^ 0x13);
            cameraChars[2] = (char) (cameraChars[5] ^ 0xc);
            cameraChars[3] = (char) (cameraChars[0] ^ 6);
            String cameraType = new String(cameraChars).intern();
            if (cameraType.equals(sourceType)) {
                // When the permission is already granted, the source opens directly. Otherwise a
                // rationale dialog requests it with code 4611, and the storage branch uses 4357.
                // Each permission keeps its own code so the results can be told apart.
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    getHostActivity().openImageSource(cameraType);
                } else {
                    PermissionHelper.showRationaleAndRequestWithCallback(this,
                            LocaleUtils.getString(getContext(),
                                    R.string.request_camera_title),
                            LocaleUtils.getString(getContext(),
                                    R.string.upload_request_camera_intro),
                            Permissions.CAMERA,
                            4611,
                            this, new DialogUtils.ClickCallback() {
                                @Override
                                public void onClick() {
                                    char[] statusChars = new char[2];
                                    statusChars[0] = (char) (0xffffaddd ^ 0xffffade4);
                                    statusChars[1] = (char) (statusChars[0] ^ 0xf);
                                    // The empty strings fill the result fields that carry no data
                                    // in this case. bannerKey tells the page which request the
                                    // status answers.
                                    mbaAction.returnSelectFileResult
                                            (webView, new String(statusChars).intern(),
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    bannerKey, "");
                                }
                            });
                }
                // Returning here means the camera path never sends the status below.
                return;
            }

            char[] storageChars = new char[5];
            storageChars[1] = (char) (0x40ef ^ 0x4087);
            storageChars[3] = (char) (storageChars[1] ^ 0x1c);
            storageChars[2] = (char) (storageChars[3] ^ 0x1b);
            storageChars[0] = (char) (storageChars[1] ^ 0x18);
            storageChars[4] = (char) (storageChars[0] ^ 0x1f);
            String storageType = new String(storageChars).intern();
            if (storageType.equals(sourceType)) {
                if (PermissionUtils.isPermissionGranted(getContext(),
                        Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    getHostActivity().openImageSource(storageType);
                } else {
                    PermissionHelper.showRationaleAndRequestWithCallback(this,
                            LocaleUtils.getString(getContext(),
                                    R.string.request_storage_title),
                            LocaleUtils.getString(getContext(),
                                    R.string.upload_request_storage_intro),
                            Permissions.READ_EXTERNAL_STORAGE,
                            4357, this,
                            new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            char[] statusChars = new char[2];
                            statusChars[0] = (char) (0xffff91e0 ^ 0xffff91d9);
                            statusChars[1] = (char) (statusChars[0] ^ 0xf);
                            mbaAction.returnSelectFileResult(webView, new String(statusChars).intern(),
                                    "",
                                    "",
                                    "",
                                    "",
                                    "", bannerKey,
                                    "");
                        }
                    });
                }
                return;
            }

        }
        // Reached when value is empty, cannot be parsed into a bean, or names neither source.
        // bannerKey is only updated after a successful parse, so this report can carry the key
        // from an earlier call.
        char[] statusChars = new char[2];
        statusChars[0] = (char) (0xffffb2f6 ^ 0xffffb2cf);
        statusChars[1] = (char) (statusChars[0] ^ 0);
        mbaAction.returnSelectFileResult(webView, new String(statusChars).intern(),
                "",
                "", "",
                "", "",
                bannerKey, "");
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public void setPageVisible(boolean pageVisible) {
        this.initialized = pageVisible;
    }

    /**
     * Stores the argument in accountId.
     */
    public void setPageTitle(String accountId) {
        this.accountId = accountId;
    }

    /**
     * This relies on bannerContainer and fileChooser, which initContentView creates, so
     * initContentView must run first.
     */
    @Override
    public void initView() {
        int banner_decrypt_extra;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each argument key is derived from its own integer through a separate decode helper.
            // Changing a constant changes which extra is read.
            banner_decrypt_extra = (0x1cab601f ^ 0x09b954db) + 36;
            String banner_extra = new String(decodeCharsS(banner_decrypt_extra)).intern();
            banner = (EBanner) bundle.getSerializable(banner_extra);
            // branchId starts from the banner's URL params. It is overridden below only when
            // BranchData is present and the extra string is non-null.
            if (banner != null && banner.getURLParams() != null) {
                branchId = banner.getURLParams();
            }
            banner_decrypt_extra = 98 - 1009483263 ^ 0xB3135C53;
            banner_extra = new String(decodeCharsV(banner_decrypt_extra)).intern();
            // The value is checked before the cast. A value of another type would throw
            // ClassCastException.
            if (bundle.get(banner_extra) != null) {
                branchData = (BranchData) bundle.get(banner_extra);
                banner_decrypt_extra = 361302584 - 22288822 - 103;
                branchSource = bundle.getString(new String(decodeCharsL(banner_decrypt_extra)).intern());
                banner_decrypt_extra = (0x97F2AD2 ^ 0x7EC16663) - 37;
                banner_extra = new String(decodeCharsX(banner_decrypt_extra)).intern();
                if (bundle.getString(banner_extra) != null) {
                    branchId = bundle.getString(banner_extra);
                }
            }
            if (banner != null && banner.getGoBackParams() != null) {
                goBackParams = banner.getGoBackParams();
            }
        }
        if (banner != null) {
            char[] showTitleChars = {(char) (0xffffa9cb ^ 0xffffa992)};
            // The toolbar is shown only when showTitleBar equals this key. Null or any other value
            // hides it.
            if (new String(showTitleChars).intern().equals(banner.getShowTitleBar())) {
                showTitle(banner.getTitle());
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
            if (banner.getType() != null) {
                loadBanner(banner);
            }
        }
    }

    @Override
    public void initData() {
        // The empty-title fallback keeps showTitle from receiving null. The fragment registers
        // itself and posts the event only in home, tab or menu mode, the same three modes
        // initContentView checks.
        fileChooser.setFallbackListener(new WebWidget.OnFallbackListener() {
            @Override
            public void onDone() {
                String emptyText = "";
                String rea_title_bar = TextUtils.isEmpty(banner.getTitle()) ? emptyText : banner.getTitle();
                showTitle(rea_title_bar);
                if (getHostActivity().isHomeMode() || getHostActivity().isTabMode() || getHostActivity().isMenuMode()) {
                    getHostActivity().setCurrentFragment(BannerFragment.this);
                    EventCenter eventCenter = EventCenter.getInstance();
                    char[] eventChars = new char[32];
                    eventChars[1] = (char) (0xffffa9de ^ 0xffffa9bb);
                    eventChars[0] = (char) (eventChars[1] ^ 0xe);
                    eventChars[6] = (char) (eventChars[1] ^ 9);
                    eventChars[24] = (char) (eventChars[1] ^ 0xc);
                    eventChars[21] = (char) (eventChars[1] ^ 0xb);
                    eventChars[30] = (char) (eventChars[1] ^ 0xf);
                    eventChars[19] = (char) (eventChars[21] ^ 7);
                    eventChars[10] = (char) (eventChars[6] ^ 0x19);
                    eventChars[23] = (char) (eventChars[10] ^ 0x13);
                    eventChars[13] = (char) (eventChars[19] ^ 6);
                    eventChars[20] = (char) (eventChars[24] ^ 6);
                    eventChars[9] = (char) (eventChars[21] ^ 0xc);
                    eventChars[16] = (char) (eventChars[23] ^ 7);
                    eventChars[14] = (char) (eventChars[21] ^ 0);
                    eventChars[28] = (char) (eventChars[0] ^ 3);
                    eventChars[27] = (char) (eventChars[14] ^ 0x1d);
                    eventChars[11] = (char) (eventChars[10] ^ 1);
                    eventChars[29] = (char) (eventChars[20] ^ 0x30);
                    eventChars[2] = (char) (eventChars[27] ^ 0xa);
                    eventChars[25] = (char) (eventChars[27] ^ 0x1d);
                    eventChars[4] = (char) (eventChars[30] ^ 9);
                    eventChars[3] = (char) (eventChars[24] ^ 0x36);
                    eventChars[26] = (char) (eventChars[20] ^ 6);
                    eventChars[15] = (char) (eventChars[0] ^ 0x34);
                    eventChars[7] = (char) (eventChars[24] ^ 5);
                    eventChars[5] = (char) (eventChars[30] ^ 0xb);
                    eventChars[8] = (char) (eventChars[29] ^ 0);
                    eventChars[18] = (char) (eventChars[2] ^ 0xd);
                    eventChars[31] = (char) (eventChars[11] ^ 7);
                    eventChars[12] = (char) (eventChars[20] ^ 0x1b);
                    eventChars[17] = (char) (eventChars[27] ^ 0x10);
                    eventChars[22] = (char) (eventChars[18] ^ 0x2b);
                    // The event carries an empty payload, so its name is the only information it
                    // passes.
                    eventCenter.post(new EventMessage(new String(eventChars).intern(), emptyText));
                }
            }
        });
    }

    public void setReady(boolean ready) {
        this.eventPending = ready;
    }

    @Override
    public void initContentView(View rootView, Bundle savedInstanceState) {

        String url;
        Bundle bundle = getArguments();
        if (bundle != null) {
            char[] urlKeyChars = new char[7];
            urlKeyChars[1] = (char) (0xfffff3a0 ^ 0xfffff3c8);
            urlKeyChars[3] = (char) (urlKeyChars[1] ^ 6);
            urlKeyChars[2] = (char) (urlKeyChars[3] ^ 0xf);
            urlKeyChars[5] = (char) (urlKeyChars[3] ^ 0xb);
            urlKeyChars[0] = (char) (urlKeyChars[1] ^ 0xb);
            urlKeyChars[6] = (char) (urlKeyChars[1] ^ 4);
            urlKeyChars[4] = (char) (urlKeyChars[5] ^ 0xb);
            url = bundle.getString(new String(urlKeyChars).intern());
        } else {
            url = null;
        }

        // A missing or empty url argument falls back to a fixed short value, so WebWidget always
        // receives a non-empty url.
        if (TextUtils.isEmpty(url)) {
            char[] defaultChars = new char[3];
            defaultChars[2] = (char) (0xffffbdbe ^ 0xffffbdff);
            defaultChars[1] = (char) (defaultChars[2] ^ 3);
            defaultChars[0] = (char) (defaultChars[2] ^ 0xc);
            url = new String(defaultChars).intern();
        }
        // The views must be bound before the WebWidget constructor, which takes them as arguments.
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.layoutToolbar);
        webView = (WebView) rootView.findViewById(R.id.wvMBA);
        frameContainer = (FrameLayout) rootView.findViewById(R.id.flVideo);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lltMain);
        mbaAction = new MbaAction(this);
        fileChooser = new WebWidget(getHostActivity(), this,
                webView, frameContainer, mainLayout, mbaAction, false, url);
        fileChooser.compilePattern().setupWebSettings();
        // Outside home, tab and menu mode, the host switches to standalone mode.
        if (!getHostActivity().isHomeMode() && !getHostActivity().isTabMode() && !getHostActivity().isMenuMode()) {
            getHostActivity().enterStandaloneMode();
        }
        // This resets a static flag shared across the whole app, not just this fragment.
        AppConstants.IS_CHECKED = false;
        // This runs last, once fileChooser and mbaAction exist.
        applyPendingFunctionId();
    }

    public void setSelectedImage(String key) {
        bannerKey = key;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Saves or shares a picture described by JSON from the page. headerText holds the request
     * until the task reports back.
     */
    public void savePicture(String dataStr) {
        char[] keyChars = new char[5];
        keyChars[2] = (char) (0x29ab ^ 0x29d9);
        keyChars[3] = (char) (keyChars[2] ^ 0x13);
        keyChars[1] = (char) (keyChars[2] ^ 0x13);
        keyChars[4] = (char) (keyChars[1] ^ 0xc);
        keyChars[0] = (char) (keyChars[3] ^ 0x11);
        String dataKey = new String(keyChars).intern();
        // An empty request returns before headerText is touched.
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        headerText = dataStr;
        // These strings are resolved before the async task starts, because the listener callbacks
        // capture them.
        final String saveDir = LocaleUtils.getString(getContext(), R.string.save_dir);
        final String saveFailure = LocaleUtils.getString(getContext(), R.string.save_pic_failure);
        try {
            // This is a plain substring test, so it also matches when the key text appears inside
            // a value. In that case the key's field is read and URL-decoded, so a '+' becomes a
            // space. The decoded text then replaces dataStr before it is parsed as PicShareData.
            if (dataStr.contains(dataKey)) {
                String preText = JSON.parseObject(dataStr).getString(dataKey);
                char[] charsetChars = new char[5];
                charsetChars[1] = (char) (0xffffc2a1 ^ 0xffffc2d5);
                charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
                charsetChars[4] = (char) (charsetChars[2] ^ 0x5e);
                charsetChars[0] = (char) (charsetChars[2] ^ 0x33);
                charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
                dataStr = URLDecoder.decode(preText,
                        new String(charsetChars).intern());
            }
            PicShareData item = JSON.parseObject(dataStr, PicShareData.class);
            if (item != null) {
                String shareType = item.getShareType();
                if (PermissionUtils.isPermissionGranted(getContext(),
                        Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    char[] typeChars = new char[5];
                    typeChars[1] = (char) (0xffff8f2e ^ 0xffff8f41);
                    typeChars[3] = (char) (typeChars[1] ^ 0xe);
                    typeChars[0] = (char) (typeChars[3] ^ 0xd);
                    typeChars[4] = (char) (typeChars[3] ^ 0xd);
                    typeChars[2] = (char) (typeChars[4] ^ 0xf);
                    if (!new String(typeChars).intern().equals(shareType)) {
                        // If the share type differs from the key, the task runs with no listener.
                        // No toast is shown, and headerText and bannerImage are not cleared.
                        new PicShareTask(getContext(), item, bannerImage, null).execute
                                (new String[0]);
                        return;
                    }

                    new PicShareTask(getContext(), item, bannerImage, new PicShareTask
                            .ShareListener() {

                        @Override
                        public void onSuccess(String result) {
                            // Both outcomes clear the pending text and image, so a later save
                            // cannot reuse the bitmap.
                            headerText = "";
                            bannerImage = null;
                            mbaAction.showSuccessToast(saveDir);
                        }

                        @Override
                        public void onFailure(String message) {
                            headerText = "";
                            bannerImage = null;
                            mbaAction.showFailToast(saveFailure);
                        }
                    }).execute(new String[0]);
                    return;
                } else {
                    // Without write permission nothing is saved and no toast is shown. headerText
                    // keeps the request data, and the request uses code 4354.
                    PermissionHelper.requestPermission
                            (this, Permissions.WRITE_EXTERNAL_STORAGE,
                                    4354, this);
                }
            }

        } catch (UnsupportedEncodingException e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
            mbaAction.showFailToast(saveFailure);
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
            mbaAction.showFailToast(saveFailure);
        }
    }

}
