package app.webview;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.RequestParamsBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;

// Fragment that shows a banner's web page, with its title bar, back handling and activity results.
public class BannerFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG6 = BannerFragment.class.getSimpleName();

    private EBanner banner;
    private LinearLayout bannerContainer;
    private WebView webView;
    private ImageView backButton;
    private WebWidget fileChooser;

    private String branchId;
    private MbaAction mbaAction;
    private BranchData branchData;

    private String labelText;
    private String actionText;
    private String hintText;
    private String headerText;
    private String callbackName;
    private String bannerKey;

    private Location location;
    private boolean eventPending;
    private boolean initialized;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code retries the location request. Fine or coarse permission is enough;
        // if neither was granted, nothing happens.
        if (requestCode == 4097 || requestCode == 4098) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())
                    || PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
                requestLocation();
            }
        } else if (requestCode == 4864) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    // Exactly one answer goes to the file-path callback. Returning here keeps the
                    // null answer below from also being sent after a chosen file was delivered.
                    fileChooser.getFilePathCallback().onReceiveValue(new Uri[]{result});
                    return;
                }
            }
            // Null is sent when the result has no intent or no URI, for example on cancel. This
            // answers the pending WebView file request; WebView will not open another chooser
            // while one is left unanswered.
            fileChooser.getFilePathCallback().onReceiveValue(null);
        } else if (requestCode == 4354) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                // The permanent-denial record is updated only after the grant is confirmed, before
                // the saved header text is acted on.
                PermissionUtils.updatePermanentDenial(getActivity2(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                savePicture(headerText);
            }
        } else if (requestCode == 4100) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                PermissionUtils.updatePermanentDenial(getActivity2(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                // The stored share arguments are used once and then cleared, so a later grant with
                // this code does nothing until they are set again. An empty hintText skips sharing
                // and keeps the other two values.
                if (!TextUtils.isEmpty(hintText)) {
                    ActionHelper.getInstance().shareFileToApp(this, labelText, actionText, hintText);
                    labelText = null;
                    actionText = null;
                    hintText = null;
                }
            }
        } else if (requestCode == 4611) {
            // With camera permission granted the flow continues in switchAccount. Without it,
            // returnSelectFile runs with bannerKey as its only non-constant argument.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                PermissionUtils.updatePermanentDenial(getActivity2(), Permissions.CAMERA.getPermission());
                getActivity2().switchAccount(new String(decodeCharsK((0x26f1006a ^ 0x78c1bcf2) - 2)).intern());
            } else {
                getActivity2().returnSelectFile(this,
                        new String(decodeCharsM(1998787859 - 1108272311 - 96)).intern(),
                        new String(decodeCharsW(1143527491 - 1091485549 + 74)).intern(),
                        new String(decodeCharsI(1782323961 - -104559094 - 106)).intern(),
                        new String(decodeCharsY(2047157547 - 374543659 + 66)).intern(),
                        new String(decodeCharsJ(2071942667 - 749938623 - 9)).intern(),
                        new String(decodeCharsE(1307564767 - 40332574 + 95)).intern(),
                        this.bannerKey,
                        new String(decodeCharsZ(-15 - 1295557522 ^ 0xba0e21c7)).intern());
            }
        } else if (requestCode == 4357) {
            // Same shape as the camera branch, keyed on read-storage permission.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                PermissionUtils.updatePermanentDenial(getActivity2(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                getActivity2().switchAccount(new String(decodeCharsG(820461790 + 889912020 + 12)).intern());
            } else {
                getActivity2().returnSelectFile(this,
                        new String(decodeCharsU(392265701 - -1113204095 + 84)).intern(),
                        new String(decodeCharsC(-17 - 1211640080 ^ 0x8765e9b5)).intern(),
                        new String(decodeCharsQ(573700536 + 831954166 + 2)).intern(),
                        new String(decodeCharsP(557079982 - 259130859 + 25)).intern(),
                        new String(decodeCharsR((0x189c537 ^ 0x217a4b90) - 70)).intern(),
                        new String(decodeCharsF(1580198444 + 270111427 + 39)).intern(),
                        this.bannerKey,
                        new String(decodeCharsB(77 - 1797187830 ^ 0x9aee04e1)).intern());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flBack || v.getId() == R.id.ivBack) {
            char[] titleBarFlag = {(char) (0xfffff592 ^ 0xfffff5cb)};
            // Only banners whose title-bar value matches this one-character flag get the go-back
            // and confirmation handling. Any other banner, or a null banner, leaves the screen at
            // once.
            if (banner != null && new String(titleBarFlag).intern().equals(banner.getShowTitleBar())) {
                // A hidden fragment ignores back clicks entirely and does not fall through to
                // leaveScreen.
                if (isHidden()) {
                    return;
                }
                RequestParamsBean params = banner.getRequestParams();
                char[] tagChars = new char[11];
                tagChars[10] = (char) (0x40a6 ^ 0x40c1);
                tagChars[9] = (char) (tagChars[10] ^ 0x14);
                tagChars[5] = (char) (tagChars[9] ^ 0xb);
                tagChars[0] = (char) (tagChars[9] ^ 0);
                tagChars[2] = (char) (tagChars[9] ^ 0x1c);
                tagChars[7] = (char) (tagChars[0] ^ 7);
                tagChars[8] = (char) (tagChars[7] ^ 0x39);
                tagChars[3] = (char) (tagChars[8] ^ 0x3a);
                tagChars[6] = (char) (tagChars[2] ^ 6);
                tagChars[1] = (char) (tagChars[5] ^ 0x10);
                tagChars[4] = (char) (tagChars[3] ^ 0x32);
                String tag = new String(tagChars).intern();
                char[] goBackFlag = {(char) (0xffffdc35 ^ 0xffffdc04)};
                // Let the page go back first when the banner allows it
                if (params != null && new String(goBackFlag).intern().equals(banner.getRequestParams().getIsCanGoBack())) {
                    // When the page has no history, control falls through to the content check
                    // rather than leaving straight away.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                }
                // A banner whose content equals this tag asks the user to confirm before leaving.
                // Every other banner leaves directly.
                if (tag.equals(banner.getContent())) {
                    showLeaveConfirmation();
                    return;
                }
            }
            leaveScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        char[] message = new char[9];
        message[5] = (char) (0xffffcfff ^ 0xffffcf8b);
        message[8] = (char) (message[5] ^ 0xd);
        message[4] = (char) (message[8] ^ 0xa);
        message[3] = (char) (message[4] ^ 0x16);
        message[6] = (char) (message[5] ^ 6);
        message[7] = (char) (message[6] ^ 0x1d);
        message[2] = (char) (message[8] ^ 0x3d);
        message[0] = (char) (message[5] ^ 0x1b);
        message[1] = (char) (message[6] ^ 0x1c);
        AppLog.debug(TAG6, new String(message).intern());
        // Cleanup runs inside one try, so an exception skips the remaining steps but is only
        // logged and does not crash the destroy.
        try {
            if (fileChooser != null) {
                fileChooser.destroyWebView();
            }
            if (mbaAction != null) {
                mbaAction.onDestroy();
                // Cleared so nothing calls back into the released action after destroy.
                mbaAction = null;
            }
            location = null;
            // Shared helper state is reset only when it is marked active, so other screens'
            // inactive state is left untouched.
            if (ActionHelper.getInstance().isActive()) {
                getActivity2().setActive(false);
                ActionHelper.getInstance().saveBooleanFlag(false);
                ActionHelper.getInstance().setFlagEnabled(false);
                ActionHelper.getInstance().saveValue("");
            }
        } catch (Exception e) {
            AppLog.error(TAG6, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs only when the fragment becomes visible again. The branch id argument is read
            // only when branch data is also present; otherwise the previous branchId is kept.
            AppConstants.IS_CHECKED = false;
            Bundle args = getArguments();
            if (args != null) {
                String branchKey = new String(decodeCharsD(-87 - 255552043 ^ 0xc872147e)).intern();
                if (args.get(branchKey) != null) {
                    branchData = (BranchData) args.get(branchKey);
                    String branchIdKey = new String(decodeCharsT(211789117 - 103852386 - 28)).intern();
                    if (args.get(branchIdKey) != null) {
                        branchId = args.getString(branchIdKey);
                    }
                }
            }
            // A non-empty callbackName means the page is waiting for a branch. It gets one page
            // load with the branch's id appended after the separator.
            if (!TextUtils.isEmpty(callbackName)) {
                if (branchData != null) {
                    fileChooser.clearPage();
                    char[] separatorChars = new char[12];
                    separatorChars[11] = (char) (0xffffcc11 ^ 0xffffcc2c);
                    separatorChars[0] = (char) (separatorChars[11] ^ 0x1b);
                    separatorChars[5] = (char) (separatorChars[11] ^ 0x5e);
                    separatorChars[8] = (char) (separatorChars[5] ^ 0xc);
                    separatorChars[2] = (char) (separatorChars[11] ^ 0x4f);
                    separatorChars[7] = (char) (separatorChars[2] ^ 0x31);
                    separatorChars[10] = (char) (separatorChars[11] ^ 0x58);
                    separatorChars[4] = (char) (separatorChars[7] ^ 0x2d);
                    separatorChars[6] = (char) (separatorChars[7] ^ 0x2b);
                    separatorChars[1] = (char) (separatorChars[7] ^ 0x21);
                    separatorChars[3] = (char) (separatorChars[2] ^ 0x13);
                    separatorChars[9] = (char) (separatorChars[7] ^ 0x27);
                    fileChooser.loadUrl(callbackName + new String(separatorChars).intern() + branchData.getBocbranchid());
                }
                // Cleared even when no branch data arrived, so the callback is used at most once.
                // The next show takes the mbaAction path instead.
                callbackName = "";
            } else {
                // With no pending page callback, the selected branch goes to the native action if
                // both exist.
                if (branchData != null && mbaAction != null) {
                    mbaAction.returnBranchMapSelected(branchData);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Each of the three loaders passes one fixed path to loadUrl; the methods differ only in that
     * path.
     */
    public void loadFirstPage() {
        char[] page = new char[13];
        page[7] = (char) (0x7150 ^ 0x7134);
        page[5] = (char) (page[7] ^ 0xb);
        page[10] = (char) (page[5] ^ 8);
        page[6] = (char) (page[7] ^ 5);
        page[2] = (char) (page[5] ^ 0xb);
        page[9] = (char) (page[5] ^ 1);
        page[4] = (char) (page[7] ^ 0x28);
        page[1] = (char) (page[10] ^ 0xe);
        page[0] = (char) (page[5] ^ 7);
        page[8] = (char) (page[7] ^ 0xd);
        page[11] = (char) (page[1] ^ 0x41);
        page[3] = (char) (page[9] ^ 0xb);
        page[12] = (char) (page[9] ^ 0x47);
        loadUrl(new String(page).intern());
    }

    public void loadSecondPage() {
        char[] page = new char[14];
        page[0] = (char) (0xc57 ^ 0xc3f);
        page[13] = (char) (page[0] ^ 0x41);
        page[10] = (char) (page[0] ^ 0xc);
        page[9] = (char) (page[13] ^ 0x68);
        page[1] = (char) (page[10] ^ 0x1d);
        page[8] = (char) (page[13] ^ 0x42);
        page[3] = (char) (page[8] ^ 0xe);
        page[6] = (char) (page[3] ^ 0xc);
        page[7] = (char) (page[9] ^ 0x2f);
        page[2] = (char) (page[3] ^ 0x15);
        page[11] = (char) (page[8] ^ 0xf);
        page[12] = (char) (page[0] ^ 0x40);
        page[4] = (char) (page[12] ^ 0x5a);
        page[5] = (char) (page[0] ^ 4);
        loadUrl(new String(page).intern());
    }

    public void loadThirdPage() {
        char[] page = new char[17];
        page[10] = (char) (0x35a ^ 0x33f);
        page[4] = (char) (page[10] ^ 0x17);
        page[0] = (char) (page[10] ^ 0xd);
        page[2] = (char) (page[0] ^ 0x18);
        page[6] = (char) (page[0] ^ 1);
        page[9] = (char) (page[2] ^ 0x22);
        page[13] = (char) (page[2] ^ 6);
        page[3] = (char) (page[0] ^ 0xd);
        page[8] = (char) (page[4] ^ 0x19);
        page[14] = (char) (page[3] ^ 0);
        page[15] = (char) (page[10] ^ 0x4d);
        page[11] = (char) (page[9] ^ 0x3f);
        page[5] = (char) (page[2] ^ 0x1c);
        page[12] = (char) (page[14] ^ 0xa);
        page[1] = (char) (page[2] ^ 9);
        page[16] = (char) (page[0] ^ 0x41);
        page[7] = (char) (page[14] ^ 0xb);
        loadUrl(new String(page).intern());
    }

    // Builds a URL for the given branch id, with a code for the app's current language.
    public String buildUrl(String branchId) {
        char[] queryChars = new char[8];
        queryChars[2] = (char) (0xffffa706 ^ 0xffffa767);
        queryChars[7] = (char) (queryChars[2] ^ 0x5c);
        queryChars[4] = (char) (queryChars[2] ^ 0xa);
        queryChars[3] = (char) (queryChars[2] ^ 0xf);
        queryChars[1] = (char) (queryChars[2] ^ 3);
        queryChars[5] = (char) (queryChars[1] ^ 0x2b);
        queryChars[0] = (char) (queryChars[3] ^ 0x48);
        queryChars[6] = (char) (queryChars[1] ^ 6);
        String url = new String(queryChars).intern() + AppConstants.CURRENT_URL;
        String language = LocaleUtils.getLanguage(getContext());
        char[] firstLocale = new char[5];
        firstLocale[0] = (char) (0x5463 ^ 0x5419);
        firstLocale[3] = (char) (firstLocale[0] ^ 0x39);
        firstLocale[4] = (char) (firstLocale[3] ^ 0xd);
        firstLocale[1] = (char) (firstLocale[0] ^ 0x12);
        firstLocale[2] = (char) (firstLocale[4] ^ 0x11);
        char[] secondLocale = new char[5];
        secondLocale[3] = (char) (0xffffa544 ^ 0xffffa510);
        secondLocale[0] = (char) (secondLocale[3] ^ 0x2e);
        secondLocale[1] = (char) (secondLocale[0] ^ 0x12);
        secondLocale[4] = (char) (secondLocale[3] ^ 3);
        secondLocale[2] = (char) (secondLocale[4] ^ 8);
        char[] langChars = new char[2];
        // Two language values get their own two-character code; any other language, including an
        // unrecognised one, gets the third.
        if (language.equals(new String(firstLocale).intern())) {
            langChars[1] = (char) (0xffff9617 ^ 0xffff9659);
            langChars[0] = (char) (langChars[1] ^ 0xd);
        } else if (language.equals(new String(secondLocale).intern())) {
            langChars[1] = (char) (0xffff812b ^ 0xffff817c);
            langChars[0] = (char) (langChars[1] ^ 3);
        } else {
            langChars[0] = (char) (2 ^ 0x47);
            langChars[1] = (char) (langChars[0] ^ 0xb);
        }
        String lang = new String(langChars).intern();
        char[] langPrefix = new char[6];
        langPrefix[1] = (char) (0x7bac ^ 0x7bc0);
        langPrefix[3] = (char) (langPrefix[1] ^ 2);
        langPrefix[2] = (char) (langPrefix[3] ^ 0xf);
        langPrefix[5] = (char) (langPrefix[2] ^ 0x5c);
        langPrefix[0] = (char) (langPrefix[5] ^ 0x1b);
        langPrefix[4] = (char) (langPrefix[1] ^ 0xb);
        String langCode = new String(langPrefix).intern() + lang;
        char[] schemeChars = new char[8];
        schemeChars[4] = (char) (0xd37 ^ 0xd44);
        schemeChars[7] = (char) (schemeChars[4] ^ 0x5c);
        schemeChars[6] = (char) (schemeChars[4] ^ 0x5c);
        schemeChars[5] = (char) (schemeChars[4] ^ 0x49);
        schemeChars[1] = (char) (schemeChars[7] ^ 0x5b);
        schemeChars[0] = (char) (schemeChars[4] ^ 0x1b);
        schemeChars[2] = (char) (schemeChars[5] ^ 0x4e);
        schemeChars[3] = (char) (schemeChars[4] ^ 3);
        String header = new String(schemeChars).intern();
        String domain = AppConstants.FALLBACK_DOMAIN;
        char[] pathChars = new char[17];
        pathChars[9] = (char) (0x23a8 ^ 0x23c6);
        pathChars[7] = (char) (pathChars[9] ^ 0x41);
        pathChars[0] = (char) (pathChars[7] ^ 0);
        pathChars[4] = (char) (pathChars[0] ^ 0x41);
        pathChars[15] = (char) (pathChars[7] ^ 0x5c);
        pathChars[6] = (char) (pathChars[0] ^ 0x18);
        pathChars[11] = (char) (pathChars[9] ^ 0xb);
        pathChars[5] = (char) (pathChars[15] ^ 0x42);
        pathChars[12] = (char) (pathChars[9] ^ 0x16);
        pathChars[8] = (char) (pathChars[12] ^ 0x11);
        pathChars[14] = (char) (pathChars[12] ^ 0x12);
        pathChars[10] = (char) (pathChars[7] ^ 0x4b);
        pathChars[3] = (char) (pathChars[9] ^ 7);
        pathChars[1] = (char) (pathChars[12] ^ 0x15);
        pathChars[2] = (char) (pathChars[0] ^ 0x4e);
        pathChars[16] = (char) (pathChars[0] ^ 0x5f);
        pathChars[13] = (char) (pathChars[1] ^ 0x43);
        String reqMethod = new String(pathChars).intern();
        char[] slash = {(char) (0x3f80 ^ 0x3fbf)};
        // The parts are joined in a fixed order: scheme prefix, fallback domain, fixed path, "/",
        // branch id, current URL with its query prefix, then language parameter. Changing the
        // order changes the address.
        return header + domain + reqMethod + new String(slash).intern() + branchId + url + langCode;
    }

    /**
     * Makes the title bar visible and sets a null title to empty text. Both back views are given
     * this fragment as click listener on every call, so calling it again only rebinds them.
     */
    public void showTitle(String title) {
        bannerContainer.setVisibility(View.VISIBLE);
        AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
        FrameLayout flBackrootView = rootView.findViewById(R.id.flBack);
        if (title == null) {
            title = "";
        }
        tvTitle.setText(title);
        backButton = rootView.findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        flBackrootView.setOnClickListener(this);
    }

    /**
     * Returns the initialized flag.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the eventPending flag; no other state is checked.
     */
    public boolean isLoaded() {
        return eventPending;
    }

}
