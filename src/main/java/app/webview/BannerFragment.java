/*
 * Shows a web page inside the app's main activity and connects that page to native features.
 * initContentView reads the start URL from the arguments and builds the MbaAction bridge and the
 * WebWidget (fileChooser) that wraps the WebView. initView then reads the banner and branch
 * details and hands them to loadBanner, which picks one of four ways to load the page from the
 * banner type. File selection, picture saving, file sharing and location requests from the page
 * first check permissions. Their answers come back through onPermissionsGranted,
 * onPermissionsDenied and onActivityResult, which read fields stored before the request:
 * bannerKey, headerText, and labelText, actionText and hintText. Event bus messages arrive in
 * update, and onHiddenChanged reloads the page or reports branch data when the fragment is shown
 * again.
 */
package app.webview;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.brilalix.com.action.MbaAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import java.util.Locale;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import app.share.PicShareTask;
import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.picedit.PicShareData;
import com.brilalix.com.bean.uploadimage.SelectImageBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.image.ImageSelector;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import android.app.Activity;
import android.app.Dialog;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.messages.Observable;
import app.network.callback.CertCallback;
import java.util.HashMap;
import java.util.List;
import okhttp3.Request;
import android.graphics.BitmapFactory;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.LocationHelper;
import app.http.HttpHelper;
import app.network.callback.NetCallback;
import java.io.InputStream;
import okhttp3.Call;
import okhttp3.Response;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatTextView;
import com.brilalix.com.bean.RequestParamsBean;
import android.webkit.ValueCallback;
import com.brilalix.com.bean.AppEvent;

/**
 * Also listens for clicks on its own back views through onClick, which showTitle registers. Most
 * page work goes through fileChooser and mbaAction, so nearly every public method depends on
 * initContentView having run first.
 */
public class BannerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by loadUrl, onDestroy and processPendingEvent. TAG below holds the same simple
     * class name and serves the other log calls.
     */
    private static final String					TAG6      = BannerFragment.class.getSimpleName();
    /**
     * Back arrow view; showTitle looks it up and sets its click listener each time it runs.
     */
    private ImageView backButton;
    /**
     * Container passed to the WebWidget together with the WebView and the main layout.
     */
    private FrameLayout                         frameContainer;
    private LinearLayout                        mainLayout;
    private LinearLayout                        bannerContainer;
    /**
     * WebWidget built around webView in initContentView. Page loads, zoom settings, the file
     * chooser callback, custom view exit and WebView teardown all go through it.
     */
    private WebWidget fileChooser;
    /**
     * WebView found in the layout. Results for the page (file selection, scan, coordinates) and
     * the back navigation in onClick use this reference. setWebView replaces only this field;
     * fileChooser keeps the view it was constructed with.
     */
    private WebView webView;
    /**
     * Copied from the banner in initView. When it is non-empty, the branch case of loadBanner
     * rebuilds the whole address from buildUrl with this value.
     */
    private String                      goBackParams;
    /**
     * Banner read from the arguments in initView. initData's fallback listener, refreshBanner and
     * onClick read it afterwards.
     */
    private EBanner                     banner;
    /**
     * Starts as the banner's URL params. It is overwritten by the arguments' branch id string when
     * branch data is present, and again in onHiddenChanged. loadBanner appends it after a
     * one-character separator.
     */
    private String                      branchId;
    /**
     * Set through setPageTitle. It is sent as one entry of every coordinate map returned to the
     * page.
     */
    private String                      accountId = "";
    /**
     * Set through setCallbackName and read back by getSessionToken. onHiddenChanged loads it once
     * with the branch id appended and then clears it, so each value is used for only one reload.
     */
    private String                      callbackName = "";
    /**
     * Key of the current file selection. It is passed back with every selection result so the page
     * can match the answer to its request. chooseFile updates it only when its value parses.
     */
    private String                      bannerKey = "";
    /**
     * headerText keeps the last savePicture input so the save can run again after the storage
     * permission is granted. The other three keep the saveImage arguments for shareStoredFile. In
     * this declaration only actionText gets an initial value; the other three start as null.
     */
    private String headerText,hintText,labelText,actionText = "";
    /**
     * Bitmap downloaded by loadBannerImage and handed to PicShareTask. The listener-based share
     * clears it after success or failure.
     */
    private Bitmap                      bannerImage    = null;
    /**
     * Branch details from the arguments. They add three key and value pairs to the branch URL, and
     * onHiddenChanged uses them to reload or to report the selected branch.
     */
    private BranchData                  branchData;
    private String branchSource = "";
    /**
     * Last location read by requestLocation. onDestroy clears it.
     */
    private Location location;
    /**
     * Created in initContentView before the WebWidget, which receives it. onDestroy calls its
     * onDestroy and sets the field to null.
     */
    private MbaAction mbaAction;
    /**
     * Written only by setPageVisible and read only by isInitialized.
     */
    private boolean initialized = false;

    /**
     * Written by setReady and read by isLoaded. It also gates processPendingEvent, which does
     * nothing while it is false.
     */
    private boolean eventPending;

    /**
     * Puts the decoded prefix in front of the value unless the value already starts with it
     * (compared in lower case). Returns null for a null or empty value.
     */
    private String prependScheme(String urlString)
    {
        // A null value and an empty value both reach the final return, so loadUrl treats them
        // alike and loads nothing.
        if (urlString != null)
        {
            if (!"".equals(urlString))
            {
                StringBuilder builder = new StringBuilder();
                // Uses a fixed English locale for lower-casing, so the prefix check does not
                // change with the device language (for example, Turkish dotted and dotless i).
                String lowerUrl = urlString.toLowerCase(Locale.ENGLISH);
                // Each prefix character after the first is derived from one already assigned, so
                // the assignments must keep this order.
                char[] prefixChars = new char[11];
                prefixChars[7] = (char) (0xffff801c ^ 0xffff8075);
                prefixChars[0] = (char) (prefixChars[7] ^ 3);
                prefixChars[9] = (char) (prefixChars[0] ^ 0x1e);
                prefixChars[4] = (char) (prefixChars[7] ^ 0x1a);
                prefixChars[2] = (char) (prefixChars[9] ^ 2);
                prefixChars[6] = (char) (prefixChars[4] ^ 1);
                prefixChars[10] = (char) (prefixChars[6] ^ 0x48);
                prefixChars[3] = (char) (prefixChars[10] ^ 0x5b);
                prefixChars[1] = (char) (prefixChars[6] ^ 0x13);
                prefixChars[8] = (char) (prefixChars[7] ^ 0x19);
                prefixChars[5] = (char) (prefixChars[3] ^ 2);
                String prefix = new String(prefixChars).intern();
                // Only the lower-cased copy is tested. The value appended next keeps its original
                // case, so an input with an upper-case prefix is returned unchanged.
                builder.append(!lowerUrl.startsWith(prefix) ? prefix : "");
                builder.append(urlString);
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * Fills an 11-character array from key. One entry comes directly from key and every other
     * entry from an entry already set, so the output depends on key alone. buildBannerUrl uses it
     * for the parameter that follows the separator.
     */
    private char[] decodeBannerParam(int key) {
        char[] chars = new char[11];
        chars[10] = (char) (0x3afe ^ key);
        chars[9] = (char) (chars[10] ^ 2);
        chars[8] = (char) (chars[10] ^ 0xe);
        chars[7] = (char) (chars[10] ^ 0x43);
        chars[3] = (char) (chars[7] ^ 0);
        chars[5] = (char) (chars[7] ^ 0x57);
        chars[1] = (char) (chars[10] ^ 2);
        chars[2] = (char) (chars[5] ^ 0x14);
        chars[4] = (char) (chars[8] ^ 0);
        chars[6] = (char) (chars[1] ^ 0xd);
        chars[0] = (char) (chars[9] ^ 0xc);
        return chars;
    }

    private static char[] decodeAlpha(int key) {
        return new char[0];
    }

    private static char[] decodeBeta(int key) {
        return new char[0];
    }

    /**
     * Builds a 19-character array from key by the same chained XOR scheme. onHiddenChanged uses it
     * as the argument key under which branch data is stored.
     */
    private char[] decodeGamma(int key) {
        char[] chars = new char[19];
        chars[5] = (char) (0xffff8168 ^ key);
        chars[11] = (char) (chars[5] ^ 0xb);
        chars[0] = (char) (chars[11] ^ 1);
        chars[8] = (char) (chars[0] ^ 7);
        chars[1] = (char) (chars[8] ^ 0x17);
        chars[18] = (char) (chars[8] ^ 0x1c);
        chars[12] = (char) (chars[1] ^ 6);
        chars[2] = (char) (chars[18] ^ 0x18);
        chars[9] = (char) (chars[2] ^ 0xd);
        chars[3] = (char) (chars[18] ^ 0x17);
        chars[16] = (char) (chars[12] ^ 0x1f);
        chars[6] = (char) (chars[9] ^ 0x33);
        chars[10] = (char) (chars[2] ^ 4);
        chars[13] = (char) (chars[9] ^ 9);
        chars[17] = (char) (chars[8] ^ 0);
        chars[7] = (char) (chars[1] ^ 1);
        chars[15] = (char) (chars[8] ^ 0x4b);
        chars[14] = (char) (chars[11] ^ 7);
        chars[4] = (char) (chars[5] ^ 0xb);
        return chars;
    }

    private static char[] decodeDelta(int key) {
        return new char[0];
    }

    private static char[] decodeEpsilon(int key) {
        return new char[0];
    }

    /**
     * Five-character result used in onActivityResult as the source type passed to switchAccount
     * after a storage grant.
     */
    private static char[] decodeZeta(int key) {
        char[] chars = new char[5];
        chars[0] = (char) (0x3bce ^ key);
        chars[2] = (char) (chars[0] ^ 0x1f);
        chars[3] = (char) (chars[0] ^ 4);
        chars[4] = (char) (chars[3] ^ 0x1b);
        chars[1] = (char) (chars[0] ^ 0x18);
        return chars;
    }

    /**
     * Five-character result appended as the last piece of the device part of the banner URL.
     */
    private char[] decodeBannerSuffix(int key) {
        char[] chars = new char[5];
        chars[1] = (char) (0xffffa2df ^ key);
        chars[2] = (char) (chars[1] ^ 0x1c);
        chars[0] = (char) (chars[2] ^ 0);
        chars[4] = (char) (chars[0] ^ 1);
        chars[3] = (char) (chars[2] ^ 0x1c);
        return chars;
    }

    private static char[] decodeEta(int key) {
        return new char[0];
    }

    private static char[] decodeTheta(int key) {
        return new char[0];
    }

    /**
     * Six-character result used in onActivityResult as the source type passed to switchAccount
     * after a camera grant.
     */
    private static char[] decodeIota(int key) {
        char[] chars = new char[6];
        chars[1] = (char) (0xffffbcf7 ^ key);
        chars[4] = (char) (chars[1] ^ 0x13);
        chars[3] = (char) (chars[4] ^ 0x17);
        chars[2] = (char) (chars[4] ^ 0x1f);
        chars[5] = (char) (chars[3] ^ 4);
        chars[0] = (char) (chars[3] ^ 6);
        return chars;
    }

    /**
     * 18-character result used in initView as the argument key for the branch source string.
     */
    private char[] decodeKappa(int key) {
        char[] chars = new char[18];
        chars[14] = (char) (0xfffff035 ^ key);
        chars[8] = (char) (chars[14] ^ 0x4f);
        chars[3] = (char) (chars[14] ^ 0x40);
        chars[4] = (char) (chars[3] ^ 0xd);
        chars[5] = (char) (chars[8] ^ 9);
        chars[6] = (char) (chars[14] ^ 0x71);
        chars[12] = (char) (chars[8] ^ 8);
        chars[9] = (char) (chars[5] ^ 0xb);
        chars[0] = (char) (chars[8] ^ 3);
        chars[1] = (char) (chars[0] ^ 0x10);
        chars[11] = (char) (chars[9] ^ 0x3c);
        chars[7] = (char) (chars[0] ^ 0);
        chars[10] = (char) (chars[3] ^ 5);
        chars[15] = (char) (chars[11] ^ 0x34);
        chars[16] = (char) (chars[12] ^ 0xc);
        chars[2] = (char) (chars[16] ^ 4);
        chars[17] = (char) (chars[10] ^ 0x12);
        chars[13] = (char) (chars[8] ^ 5);
        return chars;
    }

    /**
     * Two-character result used as the status of the select-file answer sent after the camera
     * permission is refused in settings.
     */
    private static char[] decodeLambda(int key) {
        char[] chars = new char[2];
        chars[0] = (char) (0x2fc5 ^ key);
        chars[1] = (char) (chars[0] ^ 0xf);
        return chars;
    }

    private char[] decodeMu(int key) {
        char[] chars = new char[11];
        chars[7] = (char) (0xffff930c ^ key);
        chars[2] = (char) (chars[7] ^ 0x4f);
        chars[0] = (char) (chars[7] ^ 0x4b);
        chars[8] = (char) (chars[2] ^ 0xa);
        chars[10] = (char) (chars[8] ^ 0x12);
        chars[3] = (char) (chars[2] ^ 0xf);
        chars[4] = (char) (chars[10] ^ 0x17);
        chars[6] = (char) (chars[7] ^ 0x5c);
        chars[9] = (char) (chars[7] ^ 0x4b);
        chars[5] = (char) (chars[4] ^ 0xb);
        chars[1] = (char) (chars[5] ^ 7);
        return chars;
    }

    private static char[] decodeNu(int key) {
        return new char[0];
    }

    /**
     * Builds the page address for a banner from its AOS url, device and system details,
     * content and back id.
     */
    private String buildBannerUrl(EBanner bannerVO)
    {
        String bannerUrl;
        if (!TextUtils.isEmpty(bannerVO.getAosUrl()))
        {
            String aosUrl = bannerVO.getAosUrl();
            // The separator is assembled one character at a time. Every entry except the first
            // depends on an earlier one, so the order of the assignments must not change.
            char[] separatorChars = new char[10];
            separatorChars[9] = (char) (0xffffc6f7 ^ 0xffffc6ca);
            separatorChars[4] = (char) (separatorChars[9] ^ 0x59);
            separatorChars[7] = (char) (separatorChars[4] ^ 0x2d);
            separatorChars[6] = (char) (separatorChars[7] ^ 0x2c);
            separatorChars[1] = (char) (separatorChars[6] ^ 7);
            separatorChars[8] = (char) (separatorChars[6] ^ 1);
            separatorChars[5] = (char) (separatorChars[6] ^ 9);
            separatorChars[2] = (char) (separatorChars[9] ^ 0x48);
            separatorChars[3] = (char) (separatorChars[1] ^ 0xc);
            separatorChars[0] = (char) (separatorChars[8] ^ 0x42);
            String separator = new String(separatorChars).intern();
            // The key is a fixed integer expression, so the same parameter text is appended on
            // every call.
            char[] paramChars = decodeBannerParam((0x52794394 ^ 0x747579b4) + 115);
            String baseUrl = aosUrl + separator + new String(paramChars).intern();
            StringBuilder builder;
            String deviceParam;
            // DeviceUtils decides between the tablet and the phone marker; each branch starts a
            // fresh builder holding baseUrl before the marker is appended.
            if (DeviceUtils.isTablet(getContext()))
            {
                builder = new StringBuilder();
                builder.append(baseUrl);
                char[] tabletChars = new char[11];
                tabletChars[1] = (char) (0xffffe03c ^ 0xffffe055);
                tabletChars[4] = (char) (tabletChars[1] ^ 6);
                tabletChars[7] = (char) (tabletChars[4] ^ 3);
                tabletChars[3] = (char) (tabletChars[4] ^ 0x22);
                tabletChars[5] = (char) (tabletChars[7] ^ 0xe);
                tabletChars[10] = (char) (tabletChars[3] ^ 3);
                tabletChars[2] = (char) (tabletChars[7] ^ 0x1f);
                tabletChars[6] = (char) (tabletChars[1] ^ 0);
                tabletChars[9] = (char) (tabletChars[5] ^ 0x5f);
                tabletChars[8] = (char) (tabletChars[1] ^ 0xc);
                tabletChars[0] = (char) (tabletChars[1] ^ 0x4f);
                deviceParam = new String(tabletChars).intern();
            }
            else
            {
                builder = new StringBuilder();
                builder.append(baseUrl);
                char[] defaultChars = new char[11];
                defaultChars[2] = (char) (0x67ac ^ 0x67df);
                defaultChars[4] = (char) (defaultChars[2] ^ 0x1c);
                defaultChars[9] = (char) (defaultChars[4] ^ 0x52);
                defaultChars[3] = (char) (defaultChars[9] ^ 0x70);
                defaultChars[5] = (char) (defaultChars[4] ^ 0xd);
                defaultChars[6] = (char) (defaultChars[9] ^ 0x54);
                defaultChars[7] = (char) (defaultChars[3] ^ 0x21);
                defaultChars[1] = (char) (defaultChars[3] ^ 0x24);
                defaultChars[0] = (char) (defaultChars[2] ^ 0x55);
                defaultChars[10] = (char) (defaultChars[1] ^ 0x30);
                defaultChars[8] = (char) (defaultChars[1] ^ 0xc);
                deviceParam = new String(defaultChars).intern();
            }
            String deviceUrl = builder.append(deviceParam).toString();
            char[] beforeModelChars = new char[13];
            beforeModelChars[2] = (char) (0xffffd97b ^ 0xffffd91e);
            beforeModelChars[4] = (char) (beforeModelChars[2] ^ 0xc);
            beforeModelChars[12] = (char) (beforeModelChars[4] ^ 0x54);
            beforeModelChars[5] = (char) (beforeModelChars[2] ^ 6);
            beforeModelChars[11] = (char) (beforeModelChars[4] ^ 5);
            beforeModelChars[8] = (char) (beforeModelChars[2] ^ 0xa);
            beforeModelChars[1] = (char) (beforeModelChars[5] ^ 7);
            beforeModelChars[9] = (char) (beforeModelChars[2] ^ 1);
            beforeModelChars[10] = (char) (beforeModelChars[2] ^ 0);
            beforeModelChars[0] = (char) (beforeModelChars[2] ^ 0x43);
            beforeModelChars[3] = (char) (beforeModelChars[11] ^ 0x1a);
            beforeModelChars[6] = (char) (beforeModelChars[3] ^ 0x13);
            beforeModelChars[7] = (char) (beforeModelChars[11] ^ 0x21);
            String beforeModel = new String(beforeModelChars).intern();
            // The model and release values are placed between their fixed labels exactly as Build
            // reports them.
            String model = Build.MODEL;
            char[] afterModelChars = new char[15];
            afterModelChars[1] = (char) (0x65c9 ^ 0x65ad);
            afterModelChars[8] = (char) (afterModelChars[1] ^ 1);
            afterModelChars[4] = (char) (afterModelChars[8] ^ 0xc);
            afterModelChars[14] = (char) (afterModelChars[8] ^ 0x58);
            afterModelChars[10] = (char) (afterModelChars[14] ^ 0x4e);
            afterModelChars[3] = (char) (afterModelChars[8] ^ 0x13);
            afterModelChars[0] = (char) (afterModelChars[14] ^ 0x1b);
            afterModelChars[2] = (char) (afterModelChars[14] ^ 0x58);
            afterModelChars[12] = (char) (afterModelChars[0] ^ 0x49);
            afterModelChars[5] = (char) (afterModelChars[1] ^ 7);
            afterModelChars[13] = (char) (afterModelChars[0] ^ 0x48);
            afterModelChars[9] = (char) (afterModelChars[2] ^ 0x17);
            afterModelChars[7] = (char) (afterModelChars[3] ^ 0x20);
            afterModelChars[6] = (char) (afterModelChars[4] ^ 0xc);
            afterModelChars[11] = (char) (afterModelChars[7] ^ 0x3f);
            String afterModel = new String(afterModelChars).intern();
            char[] beforeVersionChars = new char[3];
            beforeVersionChars[2] = (char) (0xffff984f ^ 0xffff981c);
            beforeVersionChars[1] = (char) (beforeVersionChars[2] ^ 0x1c);
            beforeVersionChars[0] = (char) (beforeVersionChars[1] ^ 0xe);
            String beforeVersion = new String(beforeVersionChars).intern();
            char[] versionSeparatorChars = {(char) (0xfffff950 ^ 0xfffff970)};
            String versionSeparator = new String(versionSeparatorChars).intern();
            String release = Build.VERSION.RELEASE;
            char[] afterVersionChars = new char[12];
            afterVersionChars[6] = (char) (0x5aff ^ 0x5a8d);
            afterVersionChars[8] = (char) (afterVersionChars[6] ^ 0x1b);
            afterVersionChars[11] = (char) (afterVersionChars[6] ^ 0x4f);
            afterVersionChars[9] = (char) (afterVersionChars[8] ^ 6);
            afterVersionChars[2] = (char) (afterVersionChars[6] ^ 2);
            afterVersionChars[0] = (char) (afterVersionChars[6] ^ 0x54);
            afterVersionChars[10] = (char) (afterVersionChars[0] ^ 0x48);
            afterVersionChars[4] = (char) (afterVersionChars[2] ^ 0x26);
            afterVersionChars[7] = (char) (afterVersionChars[6] ^ 1);
            afterVersionChars[1] = (char) (afterVersionChars[10] ^ 0xf);
            afterVersionChars[5] = (char) (afterVersionChars[0] ^ 0x43);
            afterVersionChars[3] = (char) (afterVersionChars[0] ^ 0x56);
            String afterVersion = new String(afterVersionChars).intern();
            char[] suffixChars = decodeBannerSuffix((0x2ae90d34 ^ 0x6c78ae63) - 102);
            // Joins the device URL, model label, model, version labels, version separator,
            // release, closing label and suffix, in that order.
            bannerUrl = deviceUrl + beforeModel + model + afterModel + beforeVersion + versionSeparator
                    + release + afterVersion + new String(suffixChars).intern();
        }
        else
        {
            bannerUrl = "";
        }

        // The content is appended even when there is no AOS url, so a banner with only content
        // yields the content alone.
        if (!TextUtils.isEmpty(bannerVO.getContent()))
        {
            bannerUrl += bannerVO.getContent();
        }

        // The back id follows a one-character separator. For example, with no AOS url, content "c"
        // and back id "7", the result is "c", then the separator, then "7".
        if (!TextUtils.isEmpty(bannerVO.getBackId()))
        {
            char[] backIdSeparatorChars = {(char) (0x4482 ^ 0x44a4)};
            bannerUrl += new String(backIdSeparatorChars).intern() + bannerVO.getBackId();
        }

        return bannerUrl;
    }

    private static char[] decodeXi(int key) {
        return new char[0];
    }

    private static char[] decodeOmicron(int key) {
        return new char[0];
    }

    /**
     * 11-character result used in initView as the argument key for the banner.
     */
    private char[] decodePi(int key) {
        char[] chars = new char[11];
        chars[0] = (char) (0x348d ^ key);
        chars[3] = (char) (chars[0] ^ 0xb);
        chars[7] = (char) (chars[0] ^ 0x4b);
        chars[10] = (char) (chars[7] ^ 0x57);
        chars[1] = (char) (chars[0] ^ 7);
        chars[2] = (char) (chars[3] ^ 0xf);
        chars[8] = (char) (chars[1] ^ 9);
        chars[4] = (char) (chars[1] ^ 0xc);
        chars[6] = (char) (chars[4] ^ 0x1c);
        chars[9] = (char) (chars[3] ^ 0xb);
        chars[5] = (char) (chars[6] ^ 0x17);
        return chars;
    }

    /**
     * 13-character result used in onHiddenChanged as the argument key for the branch id string.
     */
    private char[] decodeRho(int key) {
        char[] chars = new char[13];
        chars[3] = (char) (0xfffffbcf ^ key);
        chars[5] = (char) (chars[3] ^ 2);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[9] = (char) (chars[3] ^ 0x5e);
        chars[8] = (char) (chars[9] ^ 0x5d);
        chars[12] = (char) (chars[9] ^ 0x57);
        chars[6] = (char) (chars[9] ^ 0x4f);
        chars[10] = (char) (chars[12] ^ 0x12);
        chars[2] = (char) (chars[10] ^ 7);
        chars[11] = (char) (chars[6] ^ 4);
        chars[0] = (char) (chars[5] ^ 7);
        chars[1] = (char) (chars[0] ^ 7);
        chars[7] = (char) (chars[5] ^ 0x1f);
        return chars;
    }

    /**
     * Two-character result used as the status of the select-file answer sent after the storage
     * permission is refused in settings.
     */
    private static char[] decodeSigma(int key) {
        char[] chars = new char[2];
        chars[1] = (char) (0xffffa58e ^ key);
        chars[0] = (char) (chars[1] ^ 0xf);
        return chars;
    }

    /**
     * 19-character result used in initView as the argument key for branch data.
     */
    private char[] decodeTau(int key) {
        char[] chars = new char[19];
        chars[9] = (char) (0xffffde5c ^ key);
        chars[13] = (char) (chars[9] ^ 9);
        chars[4] = (char) (chars[9] ^ 0xf);
        chars[8] = (char) (chars[13] ^ 0);
        chars[3] = (char) (chars[8] ^ 0xb);
        chars[5] = (char) (chars[4] ^ 0xb);
        chars[10] = (char) (chars[8] ^ 0);
        chars[15] = (char) (chars[4] ^ 0x4d);
        chars[17] = (char) (chars[9] ^ 9);
        chars[2] = (char) (chars[15] ^ 0x4f);
        chars[7] = (char) (chars[13] ^ 0x16);
        chars[16] = (char) (chars[9] ^ 7);
        chars[12] = (char) (chars[8] ^ 0x11);
        chars[0] = (char) (chars[2] ^ 3);
        chars[6] = (char) (chars[3] ^ 0x31);
        chars[14] = (char) (chars[5] ^ 0xc);
        chars[18] = (char) (chars[9] ^ 0x15);
        chars[11] = (char) (chars[16] ^ 8);
        chars[1] = (char) (chars[2] ^ 0x13);
        return chars;
    }

    private static char[] decodeUpsilon(int key) {
        return new char[0];
    }

    /**
     * 13-character result used in initView as the argument key for the branch id string.
     */
    private char[] decodePhi(int key) {
        char[] chars = new char[13];
        chars[8] = (char) (0x4cff ^ key);
        chars[4] = (char) (chars[8] ^ 0x12);
        chars[0] = (char) (chars[4] ^ 0x14);
        chars[2] = (char) (chars[8] ^ 0x1f);
        chars[12] = (char) (chars[4] ^ 0x18);
        chars[9] = (char) (chars[2] ^ 0x42);
        chars[1] = (char) (chars[0] ^ 7);
        chars[10] = (char) (chars[4] ^ 0xa);
        chars[6] = (char) (chars[4] ^ 0);
        chars[11] = (char) (chars[9] ^ 0x4b);
        chars[5] = (char) (chars[1] ^ 0);
        chars[7] = (char) (chars[0] ^ 0x18);
        chars[3] = (char) (chars[4] ^ 0x11);
        return chars;
    }

    private static char[] decodeChi(int key) {
        return new char[0];
    }

    private static char[] decodePsi(int key) {
        return new char[0];
    }

	/**
	 * The address first goes through prependScheme and is then passed to evaluateScript with no
	 * callback, so it goes to WebWidget.evaluateScript rather than WebWidget.loadUrl. null or
	 * empty input is dropped silently. showNoticePage, showHelp, showContact, the three page
	 * loaders and update all reach the page this way.
	 */
	public void loadUrl(String strUrl) {
        String url = prependScheme(strUrl);
        if (!TextUtils.isEmpty(url)) {
            AppLog.debug(TAG6, url);
            evaluateScript(fileChooser, url,null);
        }
	}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mba;
    }

    private static final String TAG = BannerFragment.class.getSimpleName();



    /**
     * The type must be non-null because equals is called on it; initView and refreshBanner check
     * this before calling. A type that matches none of the four keys loads nothing.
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

        // This case and the zoom case both need an AOS url. Without one they return before the
        // WebView settings are changed.
        if (type.equals(new String(jsUrlType).intern())) {
            if (TextUtils.isEmpty(bannerInfo.getAosUrl())) {
                return;
            }
            final WebSettings settings = fileChooser.getWebView().getSettings();
            // Pinch zoom is turned on while the on-screen zoom buttons stay hidden.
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
            // Runs the banner's JS params only when its method name equals the fixed name
            // assembled above. Any other method name loads the page without running a script.
            if (new String(jsMethodChars).intern().equals(jsMethod)) {
                fileChooser.runJsMethod(bannerInfo.getJsParams());
            }
        } else if (type.equals(new String(branchUrlType).intern())) {
            // The address is built once for the log line and once again for use; both calls
            // produce the same text from the same banner.
            AppLog.debug(TAG, buildBannerUrl(bannerInfo));
            String params = buildBannerUrl(bannerInfo);
            // Appends three pairs to the address: the branch id from the branch data, the region
            // id and the district id, each after its own assembled key.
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
            if (branchId != null) {
                char[] paramsPrefix = {(char) (0x2936 ^ 0x2910)};
                params += new String(paramsPrefix).intern() + branchId;
            }
            // A non-empty goBackParams replaces the banner's AOS url with a buildUrl result and
            // rebuilds the address from scratch. The branch data and branch id appended above are
            // then discarded. The banner object keeps the new url, so later calls with it, such as
            // refreshBanner, start from it.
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
     * Parses the page's request into a SelectImageBean. A camera or storage source either opens
     * the matching picker through switchAccount or asks for the permission first. Everything else
     * ends at the bottom and sends a result back to the page at once.
     */
    public void chooseFile(String value) {
        SelectImageBean bean = null;
        if (!TextUtils.isEmpty(value)) {
            bean = ImageSelector.parseImageBean(value);
        }
        if (bean != null) {
            // bannerKey changes only for a request that parses. A failed parse answers the page
            // with the key from the previous request.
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
            // Camera source: with the permission granted the picker opens now. Otherwise a
            // rationale dialog requests it under CAMERA_PREVIEW, and the grant is handled in
            // onPermissionsGranted or onActivityResult.
            if (cameraType.equals(sourceType)) {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    getMainActivity().switchAccount(cameraType);
                } else {
                    PermissionHelper.showRationaleAndRequestWithCallback(this,
                            LocaleUtils.getString(getContext(),
                                    R.string.request_camera_title),
                            LocaleUtils.getString(getContext(),
                                    R.string.upload_request_camera_intro),
                            Permissions.CAMERA,
                            PermissionConstants.CAMERA_PREVIEW,
                            this, new DialogUtils.ClickCallback() {
                                // Runs when the rationale dialog's callback fires and sends a
                                // select-file result with the assembled two-character status,
                                // empty fields and the current bannerKey.
                                @Override
                                public void onClick() {
                                    char[] statusChars = new char[2];
                                    statusChars[0] = (char) (0xffffaddd ^ 0xffffade4);
                                    statusChars[1] = (char) (statusChars[0] ^ 0xf);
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
                // Returning here keeps the default result at the end of the method from also being
                // sent for a camera request.
                return;
            }

            char[] storageChars = new char[5];
            storageChars[1] = (char) (0x40ef ^ 0x4087);
            storageChars[3] = (char) (storageChars[1] ^ 0x1c);
            storageChars[2] = (char) (storageChars[3] ^ 0x1b);
            storageChars[0] = (char) (storageChars[1] ^ 0x18);
            storageChars[4] = (char) (storageChars[0] ^ 0x1f);
            String storageType = new String(storageChars).intern();
            // Storage source: works like the camera case, but checks read access and uses the
            // STORAGE_FULL request code.
            if (storageType.equals(sourceType)) {
                if (PermissionUtils.isPermissionGranted(getContext(),
                        Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    getMainActivity().switchAccount(storageType);
                } else {
                    PermissionHelper.showRationaleAndRequestWithCallback(this,
                            LocaleUtils.getString(getContext(),
                                    R.string.request_storage_title),
                            LocaleUtils.getString(getContext(),
                                    R.string.upload_request_storage_intro),
                            Permissions.READ_EXTERNAL_STORAGE,
                            PermissionConstants.STORAGE_FULL, this,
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
        // Reached for an empty or unparseable value and for any source type that matches neither
        // key. The page is answered immediately with this status and the current bannerKey.
        char[] statusChars = new char[2];
        statusChars[0] = (char) (0xffffb2f6 ^ 0xffffb2cf);
        statusChars[1] = (char) (statusChars[0] ^ 0);
        mbaAction.returnSelectFileResult(webView, new String(statusChars).intern(),
                "",
                "", "",
                "", "",
                bannerKey, "");
    }

    /**
     * Stores the name that onHiddenChanged loads once when the fragment becomes visible again.
     */
    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    /**
     * Stores the flag in initialized, which isInitialized returns.
     */
    public void setPageVisible(boolean pageVisible) {
        this.initialized = pageVisible;
    }

    /**
     * Stores the value in accountId, which goes into every coordinate map sent to the page.
     */
    public void setPageTitle(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Reads the banner and branch details from the arguments, then either shows the title bar or
     * hides its container, and loads the banner when it has a type. It calls bannerContainer and
     * loadBanner, so initContentView must already have assigned bannerContainer and fileChooser.
     */
    @Override
    public void initView() {
        int banner_decrypt_extra;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The XOR in parentheses is evaluated before the addition, so the key passed to
            // decodePi is fixed.
            banner_decrypt_extra = (0x1cab601f ^ 0x09b954db) + 36;
            String banner_extra = new String(decodePi(banner_decrypt_extra)).intern();
            banner = (EBanner) bundle.getSerializable(banner_extra);
            // The banner's URL params become the first value of branchId. The branch block below
            // can replace it.
            if (banner != null && banner.getURLParams() != null) {
                branchId = banner.getURLParams();
            }
            // Without parentheses, Java evaluates the subtraction before the XOR because
            // subtraction has higher precedence.
            banner_decrypt_extra = 98 - 1009483263 ^ 0xB3135C53;
            banner_extra = new String(decodeTau(banner_decrypt_extra)).intern();
            // Branch source and the branch id string are read only when branch data is present. A
            // present branch id string replaces the one taken from the banner.
            if (bundle.get(banner_extra) != null) {
                branchData = (BranchData) bundle.get(banner_extra);
                banner_decrypt_extra = 361302584 - 22288822 - 103;
                branchSource = bundle.getString(new String(decodeKappa(banner_decrypt_extra)).intern());
                banner_decrypt_extra = (0x97F2AD2 ^ 0x7EC16663) - 37;
                banner_extra = new String(decodePhi(banner_decrypt_extra)).intern();
                if (bundle.getString(banner_extra) != null) {
                    branchId = bundle.getString(banner_extra);
                }
            }
            // Only a non-null value replaces goBackParams, so an earlier value stays when the
            // banner has none.
            if (banner != null && banner.getGoBackParams() != null) {
                goBackParams = banner.getGoBackParams();
            }
        }
        if (banner != null) {
            char[] showTitleChars = {(char) (0xffffa9cb ^ 0xffffa992)};
            // A title bar flag equal to the one-character constant shows the title; any other
            // value, including null, hides the toolbar container.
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

    /**
     * Registers the fallback listener on the WebWidget. When it fires it shows the banner title.
     * If the menu is visible, the page was opened from login or the notice is shown, it also puts
     * this fragment back through replaceFragment and posts an event with the assembled key and
     * empty data.
     */
    @Override
    public void initData() {
        fileChooser.setFallbackListener(new WebWidget.OnFallbackListener() {
            @Override
            public void onDone() {
                String emptyText = "";
                // A missing title becomes the empty string before showTitle, which also maps null
                // to empty.
                String rea_title_bar = TextUtils.isEmpty(banner.getTitle()) ? emptyText : banner.getTitle();
                showTitle(rea_title_bar);
                // Uses the same three-flag test as processPendingEvent; initContentView uses its
                // negation to enter standalone mode.
                if (getMainActivity().isMenuVisible() || getMainActivity().isFromLogin() || getMainActivity().isNoticeShown()) {
                    getMainActivity().replaceFragment(BannerFragment.this);
                    EventBus eventCenter = EventBus.getInstance();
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
                    eventCenter.post(new EventMessage(new String(eventChars).intern(), emptyText));
                }
            }
        });
    }

    /**
     * Stores the flag in eventPending, which gates processPendingEvent and is returned by
     * isLoaded.
     */
    public void setReady(boolean ready) {
        this.eventPending = ready;
    }

    /**
     * Builds the views and the web bridge. It takes the start address from the arguments, finds
     * the four layout views, creates MbaAction and then the WebWidget that needs it, and applies
     * the web settings.
     */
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
            // Reads the start address under a key assembled from its characters. Without arguments
            // the address is null and the default below applies.
            url = bundle.getString(new String(urlKeyChars).intern());
        } else {
            url = null;
        }

        // A missing or empty address is replaced by a fixed three-character default, so the
        // WebWidget always receives a non-empty value.
        if (TextUtils.isEmpty(url)) {
            char[] defaultChars = new char[3];
            defaultChars[2] = (char) (0xffffbdbe ^ 0xffffbdff);
            defaultChars[1] = (char) (defaultChars[2] ^ 3);
            defaultChars[0] = (char) (defaultChars[2] ^ 0xc);
            url = new String(defaultChars).intern();
        }
        bannerContainer = rootView.findViewById(R.id.layoutToolbar);
        webView = (WebView) rootView.findViewById(R.id.wvMBA);
        frameContainer = rootView.findViewById(R.id.flVideo);
        mainLayout = rootView.findViewById(R.id.lltMain);
        // mbaAction must exist before the WebWidget is created because the widget's constructor
        // receives it.
        mbaAction = new MbaAction(this);
        fileChooser = new WebWidget(getMainActivity(), this,
                webView, frameContainer, mainLayout, mbaAction, false, url);
        // compilePattern returns the widget, so setupWebSettings runs on the same instance.
        fileChooser.compilePattern().setupWebSettings();
        // When none of the three activity flags is set, the activity switches to standalone mode.
        // The fallback listener and processPendingEvent test the opposite case.
        if (!getMainActivity().isMenuVisible() && !getMainActivity().isFromLogin() && !getMainActivity().isNoticeShown()) {
            getMainActivity().enterStandaloneMode();
        }
        // Resets the shared flag; onHiddenChanged resets it again each time the fragment is shown.
        AppConstants.IS_CHECKED = false;
        applyPendingFunctionId();
    }

    /**
     * Sets the key returned with the next file selection result without going through chooseFile.
     */
    public void setSelectedImage(String key) {
        bannerKey = key;
    }

    /**
     * Replaces only the field. fileChooser keeps the view it was built with.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Parses picture data from the page and starts a PicShareTask when the storage write
     * permission is granted; otherwise it requests that permission. The raw input is kept in
     * headerText, so onPermissionsGranted and onActivityResult can call this method again with it
     * after a grant.
     */
    public void savePicture(String dataStr) {
        char[] keyChars = new char[5];
        keyChars[2] = (char) (0x29ab ^ 0x29d9);
        keyChars[3] = (char) (keyChars[2] ^ 0x13);
        keyChars[1] = (char) (keyChars[2] ^ 0x13);
        keyChars[4] = (char) (keyChars[1] ^ 0xc);
        keyChars[0] = (char) (keyChars[3] ^ 0x11);
        String dataKey = new String(keyChars).intern();
        // Empty input returns before headerText is touched, so an earlier pending request stays
        // stored.
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        headerText = dataStr;
        final String saveDir = LocaleUtils.getString(getContext(), R.string.save_dir);
        final String saveFailure = LocaleUtils.getString(getContext(), R.string.save_pic_failure);
        try {
            // The raw text is searched for the key as a substring. When the key is found, that
            // JSON field is read and URL-decoded with the assembled charset name, and the decoded
            // text is parsed in place of the original.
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
            // A null parse result ends the method without a toast, a share or a permission
            // request.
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
                    // A share type other than the fixed one runs the task without a listener, so
                    // headerText and bannerImage keep their values afterwards.
                    if (!new String(typeChars).intern().equals(shareType)) {
                        new PicShareTask(getContext(), item, bannerImage, null).execute
                                (new String[0]);
                        return;
                    }

                    // The matching share type gets a listener. On success or failure it clears
                    // headerText and bannerImage and shows the saved-to-folder text or the failure
                    // text.
                    new PicShareTask(getContext(), item, bannerImage, new PicShareTask
                            .ShareListener() {

                        @Override
                        public void onSuccess(String result) {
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
                    // Without the permission the request goes out under STORAGE_WRITE. headerText
                    // still holds the input, so the grant can replay it.
                    PermissionHelper.requestPermission
                            (this, Permissions.WRITE_EXTERNAL_STORAGE,
                                    PermissionConstants.STORAGE_WRITE, this);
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


    @Override
    public boolean isLeftMenuEnabled() {
        showExitDialog();
        return true;
    }

    /**
     * The url argument is only logged. If ActionHelper already holds the pre-setting menu the
     * overlay dialog opens at once. Otherwise the menu is loaded first and the dialog opens only
     * from onResponse; every error callback is empty, so a failed load shows nothing.
     */
    public void checkAndOpen(final String url) {
        char[] cs = new char[19];
        cs[17] = (char) (0x3e24 ^ 0x3e40);
        cs[2] = (char) (cs[17] ^ 0xb);
        cs[10] = (char) (cs[2] ^ 0x1b);
        cs[0] = (char) (cs[2] ^ 0x1c);
        cs[18] = (char) (cs[10] ^ 0x4e);
        cs[11] = (char) (cs[0] ^ 0x31);
        cs[13] = (char) (cs[2] ^ 0x26);
        cs[14] = (char) (cs[18] ^ 0x5e);
        cs[4] = (char) (cs[2] ^ 0x2c);
        cs[16] = (char) (cs[18] ^ 0x53);
        cs[1] = (char) (cs[2] ^ 7);
        cs[15] = (char) (cs[11] ^ 0x62);
        cs[5] = (char) (cs[4] ^ 0x2c);
        cs[8] = (char) (cs[4] ^ 0x26);
        cs[9] = (char) (cs[14] ^ 0xa);
        cs[6] = (char) (cs[16] ^ 7);
        cs[12] = (char) (cs[16] ^ 0x10);
        cs[7] = (char) (cs[5] ^ 0x1b);
        cs[3] = (char) (cs[5] ^ 0x18);
        AppLog.debug(TAG, new String(cs).intern() + url);
        if (ActionHelper.getInstance().getPreSettingMenu() != null) {
            showDialog();
        } else {
            ActionHelper.getInstance().loadPreSettingMenu(this.getMainActivity(), ActionHelper.getInstance().getAppConfig(), true, new CertCallback() {
                @Override
                public void onCertMatchFail(Exception e) {
                }

                @Override
                public void onCertNonExist() {
                }

                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String msg) {
                    showDialog();
                }

                @Override
                public void onNonConnectNet(Exception e) {
                }
            });
        }
    }

    /**
     * Creates the overlay alert dialog from DialogUtils with this fragment and no second argument,
     * and shows it.
     */
    public void showDialog() {
        Dialog dialog = DialogUtils.createOverlayAlertDialog(this, null);
        dialog.show();
    }

    /**
     * Sends a fixed string through loadUrl, so it goes through prependScheme and evaluateScript.
     * loadBannerImage calls this before its download.
     */
    public void showNoticePage() {
        char[] cs = new char[13];
        cs[12] = (char) (0x2c3d ^ 0x2c14);
        cs[11] = (char) (cs[12] ^ 1);
        cs[3] = (char) (cs[12] ^ 0x5e);
        cs[9] = (char) (cs[3] ^ 0x19);
        cs[7] = (char) (cs[11] ^ 0x4c);
        cs[5] = (char) (cs[7] ^ 0xb);
        cs[0] = (char) (cs[5] ^ 0x1c);
        cs[10] = (char) (cs[5] ^ 8);
        cs[6] = (char) (cs[9] ^ 0xf);
        cs[8] = (char) (cs[3] ^ 0x1e);
        cs[1] = (char) (cs[7] ^ 0xc);
        cs[2] = (char) (cs[1] ^ 7);
        cs[4] = (char) (cs[0] ^ 0x3f);
        loadUrl(new String(cs).intern());
    }

    /**
     * Shares at once when the storage write permission is granted. Otherwise the three arguments
     * are kept and the permission is requested under code 4100. shareStoredFile later uses or
     * discards them, depending on whether the grant or the denial arrives.
     */
    public void saveImage(String label, String action, String hint) {
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            ActionHelper.getInstance().shareFileToApp(this, label, action, hint);

        } else {
            // Keep the arguments until the storage permission has been answered
            this.labelText = label;
            this.actionText = action;
            this.hintText = hint;
            PermissionHelper.showRationaleAndRequest(this,
                    LocaleUtils.getString(getContext(), R.string.request_storage_title),
                    LocaleUtils.getString(getContext(), R.string.request_storage),
                    Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
        }

    }

    /** Shares the stored file once: an empty hintText skips sharing, otherwise the three share fields are cleared. */
    private void shareStoredFile() {
        if (!TextUtils.isEmpty(hintText)) {
            ActionHelper.getInstance().shareFileToApp(this, labelText, actionText, hintText);
            labelText = null;
            actionText = null;
            hintText = null;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The super call runs before any branch, so base class handling always comes first.
        super.onPermissionsGranted(requestCode, perms);
        // 4097 and 4098 share the coordinate result, and 4357 and 4611 share the file-selection
        // result. 4100 shares the stored file and 4354 saves the pending picture. Any other code
        // gets only the super call.
        if (requestCode != PermissionConstants.FINE_LOCATION && requestCode != PermissionConstants.COARSE_LOCATION) {
            if (requestCode == 4100) {
                shareStoredFile();
            } else if (requestCode == PermissionConstants.STORAGE_WRITE) {
                // Replays the stored request with the kept text. Since headerText is never null,
                // an empty value just returns early in savePicture.
                savePicture(headerText);
            } else if (requestCode == PermissionConstants.STORAGE_FULL || requestCode == PermissionConstants.CAMERA_PREVIEW) {
                // A grant for file selection does not open the picker here. The page receives a
                // select-file result with this status and the current bannerKey.
                char[] cs = new char[2];
                cs[1] = (char) (0xffff9d70 ^ 0xffff9d46);
                cs[0] = (char) (cs[1] ^ 0xf);
                mbaAction.returnSelectFileResult(webView, new String(cs).intern(), "", "", "", "", "", this.bannerKey, "");
            }
        } else {
            // A location grant answers at once with a five-entry map: one fixed value, the account
            // id and three empty values. No location is read on this path, unlike requestLocation.
            HashMap<String, String> resultMap = new HashMap<>();
            char[] cs = new char[5];
            cs[4] = (char) (0xffffdaef ^ 0xffffda8a);
            cs[0] = (char) (cs[4] ^ 0x16);
            cs[1] = (char) (cs[0] ^ 7);
            cs[3] = (char) (cs[4] ^ 0x11);
            cs[2] = (char) (cs[4] ^ 4);
            char[] cs1 = new char[2];
            cs1[0] = (char) (0x269d ^ 0x26ad);
            cs1[1] = (char) (cs1[0] ^ 0);
            resultMap.put(new String(cs).intern(), new String(cs1).intern());
            char[] cs2 = new char[12];
            cs2[2] = (char) (0xffff9027 ^ 0xffff9055);
            cs2[3] = (char) (cs2[2] ^ 0x1d);
            cs2[1] = (char) (cs2[3] ^ 0x1d);
            cs2[7] = (char) (cs2[2] ^ 1);
            cs2[10] = (char) (cs2[1] ^ 0x15);
            cs2[9] = (char) (cs2[7] ^ 0x12);
            cs2[6] = (char) (cs2[9] ^ 4);
            cs2[11] = (char) (cs2[2] ^ 0x17);
            cs2[8] = (char) (cs2[1] ^ 1);
            cs2[0] = (char) (cs2[3] ^ 0xa);
            cs2[5] = (char) (cs2[10] ^ 0x2a);
            cs2[4] = (char) (cs2[0] ^ 0x17);
            resultMap.put(new String(cs2).intern(), "");
            char[] cs4 = new char[5];
            cs4[2] = (char) (0xffffbdef ^ 0xffffbd84);
            cs4[4] = (char) (cs4[2] ^ 5);
            cs4[1] = (char) (cs4[2] ^ 4);
            cs4[3] = (char) (cs4[1] ^ 0xa);
            cs4[0] = (char) (cs4[3] ^ 0x11);
            resultMap.put(new String(cs4).intern(), this.accountId);
            char[] cs5 = new char[9];
            cs5[2] = (char) (0xee6 ^ 0xe88);
            cs5[7] = (char) (cs5[2] ^ 0xa);
            cs5[4] = (char) (cs5[2] ^ 7);
            cs5[5] = (char) (cs5[2] ^ 0x1a);
            cs5[3] = (char) (cs5[7] ^ 3);
            cs5[6] = (char) (cs5[2] ^ 0x1b);
            cs5[8] = (char) (cs5[2] ^ 0xb);
            cs5[1] = (char) (cs5[3] ^ 8);
            cs5[0] = (char) (cs5[2] ^ 2);
            resultMap.put(new String(cs5).intern(), "");
            char[] cs6 = new char[8];
            cs6[3] = (char) (0xffffdee3 ^ 0xffffde8a);
            cs6[7] = (char) (cs6[3] ^ 0xc);
            cs6[4] = (char) (cs6[3] ^ 0x1d);
            cs6[6] = (char) (cs6[7] ^ 1);
            cs6[0] = (char) (cs6[7] ^ 9);
            cs6[5] = (char) (cs6[0] ^ 0x19);
            cs6[2] = (char) (cs6[0] ^ 0x18);
            cs6[1] = (char) (cs6[0] ^ 0xd);
            resultMap.put(new String(cs6).intern(), "");
            mbaAction.returnCoordinate(resultMap);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        if (arg == null) return;
        EventMessage message = (EventMessage) arg;
        String action = message.getType();
        // Map the event action to the branch handled below
        int branch = -1;
        // Matches on the string's hashCode first, then compares the full assembled text, so a
        // different action with the same hash keeps branch -1 and is ignored.
        switch (action.hashCode()) {
            case -522993200: {
                char[] cs = new char[34];
                cs[22] = (char) (0xffffcdb3 ^ 0xffffcdc1);
                cs[23] = (char) (cs[22] ^ 0x1d);
                cs[12] = (char) (cs[22] ^ 0x16);
                cs[32] = (char) (cs[22] ^ 0x1c);
                cs[27] = (char) (cs[22] ^ 0x17);
                cs[18] = (char) (cs[22] ^ 0x18);
                cs[5] = (char) (cs[12] ^ 5);
                cs[7] = (char) (cs[18] ^ 6);
                cs[29] = (char) (cs[32] ^ 0x1a);
                cs[31] = (char) (cs[22] ^ 0x17);
                cs[33] = (char) (cs[32] ^ 0x1b);
                cs[13] = (char) (cs[29] ^ 0x2b);
                cs[0] = (char) (cs[12] ^ 0xf);
                cs[9] = (char) (cs[18] ^ 6);
                cs[25] = (char) (cs[22] ^ 0x2d);
                cs[3] = (char) (cs[31] ^ 0x3a);
                cs[19] = (char) (cs[3] ^ 0x2c);
                cs[8] = (char) (cs[27] ^ 0x3a);
                cs[20] = (char) (cs[32] ^ 0x31);
                cs[4] = (char) (cs[7] ^ 0xf);
                cs[16] = (char) (cs[19] ^ 0x12);
                cs[10] = (char) (cs[31] ^ 0xa);
                cs[1] = (char) (cs[10] ^ 0xa);
                cs[11] = (char) (cs[33] ^ 0x14);
                cs[14] = (char) (cs[11] ^ 0xc);
                cs[21] = (char) (cs[32] ^ 8);
                cs[6] = (char) (cs[8] ^ 0x33);
                cs[30] = (char) (cs[3] ^ 0x32);
                cs[28] = (char) (cs[23] ^ 9);
                cs[24] = (char) (cs[21] ^ 0xb);
                cs[26] = (char) (cs[20] ^ 0x33);
                cs[15] = (char) (cs[31] ^ 7);
                cs[17] = (char) (cs[28] ^ 0x39);
                cs[2] = (char) (cs[23] ^ 0x16);
                if (action.equals(new String(cs).intern())) {
                    branch = 0;
                }
                break;
            }
            case -300533228: {
                char[] cs = new char[33];
                cs[6] = (char) (0x5515 ^ 0x5579);
                cs[32] = (char) (cs[6] ^ 0x18);
                cs[9] = (char) (cs[32] ^ 0x1c);
                cs[28] = (char) (cs[9] ^ 0xd);
                cs[5] = (char) (cs[32] ^ 0x15);
                cs[27] = (char) (cs[6] ^ 0x1e);
                cs[13] = (char) (cs[28] ^ 9);
                cs[19] = (char) (cs[27] ^ 0x1c);
                cs[21] = (char) (cs[27] ^ 0);
                cs[25] = (char) (cs[21] ^ 0x1d);
                cs[17] = (char) (cs[28] ^ 6);
                cs[10] = (char) (cs[28] ^ 4);
                cs[30] = (char) (cs[21] ^ 7);
                cs[12] = (char) (cs[13] ^ 8);
                cs[24] = (char) (cs[21] ^ 0x3c);
                cs[23] = (char) (cs[13] ^ 0xa);
                cs[14] = (char) (cs[21] ^ 0x17);
                cs[22] = (char) (cs[30] ^ 0x10);
                cs[0] = (char) (cs[24] ^ 0x25);
                cs[16] = (char) (cs[23] ^ 0x15);
                cs[26] = (char) (cs[17] ^ 0x3c);
                cs[18] = (char) (cs[9] ^ 9);
                cs[11] = (char) (cs[23] ^ 8);
                cs[7] = (char) (cs[14] ^ 9);
                cs[2] = (char) (cs[18] ^ 0x18);
                cs[3] = (char) (cs[21] ^ 0x2d);
                cs[4] = (char) (cs[27] ^ 0x11);
                cs[15] = (char) (cs[7] ^ 0x33);
                cs[29] = (char) (cs[26] ^ 0x2c);
                cs[8] = (char) (cs[26] ^ 0);
                cs[31] = (char) (cs[7] ^ 0);
                cs[20] = (char) (cs[16] ^ 0x2c);
                cs[1] = (char) (cs[16] ^ 0x16);
                if (action.equals(new String(cs).intern())) {
                    branch = 3;
                }
                break;
            }
            case -110218755: {
                char[] cs = new char[27];
                cs[14] = (char) (0x1a86 ^ 0x1aeb);
                cs[3] = (char) (cs[14] ^ 0x32);
                cs[21] = (char) (cs[14] ^ 4);
                cs[10] = (char) (cs[3] ^ 0x30);
                cs[24] = (char) (cs[10] ^ 2);
                cs[26] = (char) (cs[24] ^ 0xc);
                cs[22] = (char) (cs[14] ^ 3);
                cs[25] = (char) (cs[24] ^ 0xf);
                cs[17] = (char) (cs[26] ^ 0x3e);
                cs[8] = (char) (cs[24] ^ 0x32);
                cs[2] = (char) (cs[24] ^ 0x14);
                cs[15] = (char) (cs[24] ^ 0xf);
                cs[16] = (char) (cs[14] ^ 0xc);
                cs[6] = (char) (cs[24] ^ 1);
                cs[11] = (char) (cs[22] ^ 0xf);
                cs[12] = (char) (cs[11] ^ 5);
                cs[0] = (char) (cs[3] ^ 0x34);
                cs[13] = (char) (cs[24] ^ 0x32);
                cs[9] = (char) (cs[21] ^ 5);
                cs[18] = (char) (cs[3] ^ 0x35);
                cs[5] = (char) (cs[10] ^ 0xe);
                cs[23] = (char) (cs[8] ^ 0);
                cs[4] = (char) (cs[21] ^ 0xa);
                cs[7] = (char) (cs[13] ^ 0x33);
                cs[20] = (char) (cs[22] ^ 0x31);
                cs[19] = (char) (cs[26] ^ 0x12);
                cs[1] = (char) (cs[5] ^ 4);
                if (action.equals(new String(cs).intern())) {
                    branch = 1;
                }
                break;
            }
            case 92300714: {
                char[] cs = new char[30];
                cs[23] = (char) (0xffff8cbc ^ 0xffff8cd9);
                cs[20] = (char) (cs[23] ^ 6);
                cs[10] = (char) (cs[23] ^ 0);
                cs[8] = (char) (cs[10] ^ 0xa);
                cs[9] = (char) (cs[8] ^ 0x30);
                cs[1] = (char) (cs[10] ^ 0);
                cs[25] = (char) (cs[9] ^ 0);
                cs[14] = (char) (cs[10] ^ 0x3a);
                cs[7] = (char) (cs[25] ^ 0x3a);
                cs[29] = (char) (cs[1] ^ 0x20);
                cs[26] = (char) (cs[1] ^ 0x28);
                cs[18] = (char) (cs[29] ^ 0x29);
                cs[11] = (char) (cs[10] ^ 0x1d);
                cs[12] = (char) (cs[18] ^ 5);
                cs[0] = (char) (cs[25] ^ 0x34);
                cs[4] = (char) (cs[14] ^ 0x29);
                cs[24] = (char) (cs[26] ^ 0x23);
                cs[6] = (char) (cs[23] ^ 1);
                cs[3] = (char) (cs[10] ^ 0x3a);
                cs[27] = (char) (cs[9] ^ 0x10);
                cs[22] = (char) (cs[3] ^ 0x3a);
                cs[21] = (char) (cs[26] ^ 0x3f);
                cs[19] = (char) (cs[14] ^ 0x2c);
                cs[17] = (char) (cs[26] ^ 0x21);
                cs[28] = (char) (cs[14] ^ 0x1b);
                cs[16] = (char) (cs[22] ^ 0x10);
                cs[5] = (char) (cs[26] ^ 0x24);
                cs[2] = (char) (cs[3] ^ 0x26);
                cs[15] = (char) (cs[23] ^ 3);
                cs[13] = (char) (cs[26] ^ 0x39);
                if (action.equals(new String(cs).intern())) {
                    branch = 4;
                }
                break;
            }
            case 440552668: {
                char[] cs = new char[22];
                cs[19] = (char) (0xffffb796 ^ 0xffffb7fb);
                cs[4] = (char) (cs[19] ^ 1);
                cs[6] = (char) (cs[19] ^ 0xc);
                cs[12] = (char) (cs[6] ^ 0x3e);
                cs[3] = (char) (cs[4] ^ 0x33);
                cs[9] = (char) (cs[12] ^ 0x39);
                cs[10] = (char) (cs[9] ^ 0xf);
                cs[15] = (char) (cs[9] ^ 0x39);
                cs[16] = (char) (cs[4] ^ 5);
                cs[7] = (char) (cs[6] ^ 5);
                cs[18] = (char) (cs[19] ^ 0x32);
                cs[2] = (char) (cs[16] ^ 0x10);
                cs[14] = (char) (cs[3] ^ 0x2c);
                cs[13] = (char) (cs[9] ^ 0xc);
                cs[21] = (char) (cs[19] ^ 0xc);
                cs[20] = (char) (cs[12] ^ 0x3d);
                cs[17] = (char) (cs[16] ^ 7);
                cs[0] = (char) (cs[19] ^ 6);
                cs[1] = (char) (cs[17] ^ 0xb);
                cs[8] = (char) (cs[19] ^ 0x32);
                cs[5] = (char) (cs[8] ^ 0x30);
                cs[11] = (char) (cs[8] ^ 0x30);
                if (action.equals(new String(cs).intern())) {
                    branch = 2;
                }
                break;
            }
            default:
                break;
        }
        String url;
        switch (branch) {
            // Branch 0 runs applyPendingFunctionId before loading the data, the same call
            // initContentView makes at the end.
            case 0:
                applyPendingFunctionId();
                url = message.getData();
                break;
            case 1:
                url = message.getData();
                break;
            case 2:
                url = message.getData();
                // Empty data returns here before loadUrl is reached.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                break;
            case 3:
                // Passes the message data to the page as a scan result and loads nothing.
                mbaAction.returnScanResult(webView, message.getData());
                return;
            case 4:
                // Closes any full-screen custom view the WebWidget is showing. The null check
                // covers messages that arrive before initContentView.
                if (fileChooser != null) {
                    fileChooser.exitCustomView();
                }
                return;
            default:
                return;
        }
        loadUrl(url);
    }

    /**
     * Sends the WebWidget to its home page, hides the toolbar and logs. It then repeats initView's
     * title and load steps with the stored banner, so a banner whose AOS url was rewritten by
     * loadBanner reloads from the rewritten url.
     */
    public void refreshBanner() {
        fileChooser.loadHome();
        bannerContainer.setVisibility(View.GONE);
        char[] cs = new char[6];
        cs[4] = (char) (0xffff85ef ^ 0xffff858e);
        cs[3] = (char) (cs[4] ^ 0xe);
        cs[0] = (char) (cs[4] ^ 0x13);
        cs[5] = (char) (cs[4] ^ 5);
        cs[1] = (char) (cs[3] ^ 0xa);
        cs[2] = (char) (cs[4] ^ 0xd);
        AppLog.debug(TAG, new String(cs).intern());
        if (banner != null) {
            char[] cs1 = {(char) (0xffffe6eb ^ 0xffffe6b2)};
            if (new String(cs1).intern().equals(banner.getShowTitleBar()))
                showTitle(banner.getTitle());
            else
                bannerContainer.setVisibility(View.GONE);
            if (banner.getType() != null)
                loadBanner(banner);
        }
    }

    /**
     * Sends a fixed string through loadUrl.
     */
    public void showHelp() {
        char[] cs = new char[15];
        cs[2] = (char) (0x65e8 ^ 0x6584);
        cs[8] = (char) (cs[2] ^ 0x1c);
        cs[10] = (char) (cs[2] ^ 9);
        cs[9] = (char) (cs[10] ^ 0x15);
        cs[7] = (char) (cs[8] ^ 0x11);
        cs[5] = (char) (cs[10] ^ 0xc);
        cs[13] = (char) (cs[5] ^ 0x41);
        cs[12] = (char) (cs[2] ^ 0x1e);
        cs[4] = (char) (cs[2] ^ 0x28);
        cs[6] = (char) (cs[12] ^ 1);
        cs[1] = (char) (cs[12] ^ 0x13);
        cs[3] = (char) (cs[1] ^ 2);
        cs[14] = (char) (cs[3] ^ 0x4a);
        cs[11] = (char) (cs[13] ^ 0x49);
        cs[0] = (char) (cs[11] ^ 2);
        loadUrl(new String(cs).intern());
    }

    /**
     * Sends a fixed string through loadUrl, the same path as showHelp.
     */
    public void showContact() {
        char[] cs = new char[10];
        cs[0] = (char) (0x2923 ^ 0x2940);
        cs[7] = (char) (cs[0] ^ 0x14);
        cs[5] = (char) (cs[7] ^ 0x1f);
        cs[4] = (char) (cs[0] ^ 0x30);
        cs[2] = (char) (cs[0] ^ 0xf);
        cs[9] = (char) (cs[0] ^ 0x4a);
        cs[3] = (char) (cs[2] ^ 0xf);
        cs[1] = (char) (cs[9] ^ 0x48);
        cs[6] = (char) (cs[9] ^ 0x46);
        cs[8] = (char) (cs[6] ^ 0x47);
        loadUrl(new String(cs).intern());

    }







    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // With neither location permission granted, requestLocation takes its request branch
        // again.
        if (requestCode == PermissionConstants.FINE_LOCATION || requestCode == PermissionConstants.COARSE_LOCATION) {//location
            requestLocation();
            return ;
        }
        switch (requestCode) {
            case PermissionConstants.CAMERA_PREVIEW: {
                BaseActivity activity = getMainActivity();
                char[] hintChars = new char[6];
                hintChars[4] = (char) (0x5d1e ^ 0x5d6c);
                hintChars[0] = (char) (hintChars[4] ^ 0x11);
                hintChars[5] = (char) (hintChars[0] ^ 2);
                hintChars[3] = (char) (hintChars[5] ^ 4);
                hintChars[1] = (char) (hintChars[5] ^ 0);
                hintChars[2] = (char) (hintChars[4] ^ 0x1f);
                activity.showPermissionHint(new String(hintChars).intern());
                break;
            }
            case PermissionConstants.STORAGE_FULL: {
                BaseActivity activity = getMainActivity();
                char[] hintChars = new char[5];
                hintChars[2] = (char) (0xffffb8c0 ^ 0xffffb8af);
                hintChars[1] = (char) (hintChars[2] ^ 7);
                hintChars[4] = (char) (hintChars[2] ^ 0);
                hintChars[0] = (char) (hintChars[4] ^ 0x1f);
                hintChars[3] = (char) (hintChars[0] ^ 4);
                activity.showPermissionHint(new String(hintChars).intern());
                break;
            }
            // A denial drops the three stored share fields without sharing the file.
            case 4100:
                labelText = null;
                actionText = null;
                hintText = null;
                return ;
            // A denial drops the pending picture request without saving it.
            case PermissionConstants.STORAGE_WRITE:
                headerText = "";
                return ;
        }
    }


    /**
     * Opens the banner the page pushed, the way the app opens every banner.
     */
    public void handleBannerClick(EBanner banner) {
        // Delegates to the application object's showBanner with the main activity.
        getMainActivity().getApp().showBanner(getMainActivity(), banner);
    }

    /**
     * Parses the response as an EBanner. Unparseable text, a null result or a banner without a
     * type is dropped without feedback; only a typed banner is opened.
     */
    public void handleBannerResponse(String response) {
        EBanner banner = null;
        try {
            banner = JsonUtils.fromJson(response, EBanner.class);
        } catch (Exception ex) {
            // malformed banner data is ignored
        }
        if (banner != null && banner.getType() != null) {
            handleBannerClick(banner);
        }
    }


    /**
     * Leaves without asking; showLeaveConfirmation asks first.
     */
    public void confirmLeave() {
        leaveScreen();

    }

    /**
     * Shows a two-button dialog. Only the confirm button has a callback, which leaves the screen;
     * cancel just closes the dialog.
     */
    public void showLeaveConfirmation() {
        DialogUtils.createTwoButtonDialog(getContext(), LocaleUtils.getString(getContext(), R.string.confirm_to_leave), LocaleUtils.getString(getContext(), R.string.confirm), LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
            @Override
            public void onClick() {
                leaveScreen();

            }
        }, null).show();
    }


    /**
     * Calls navigateBack on the main activity with true.
     */
    public void leaveScreen() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Returns callbackName, the value set by setCallbackName.
     */
    public String getSessionToken() {
        return callbackName;
    }

    /**
     * Returns the current coordinates to the page, asking for the location permission when it is missing.
     */
    public void requestLocation() {
        HashMap<String, String> map;
        // Either the fine or the coarse permission is enough to read a location.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission()) || PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
            //define a map to store the coordinates and the account
            LocationHelper.startLocationUpdates(getContext());
            // The last known location is read straight after updates are started, so it can be
            // null; the null case is handled below.
            this.location = LocationHelper.getLastLocation(getContext());

            char[] latChars = new char[8];
            latChars[2] = (char) (0xffffd33f ^ 0xffffd34b);
            latChars[6] = (char) (latChars[2] ^ 0x10);
            latChars[3] = (char) (latChars[6] ^ 0xd);
            latChars[7] = (char) (latChars[6] ^ 1);
            latChars[4] = (char) (latChars[3] ^ 0x1d);
            latChars[5] = (char) (latChars[4] ^ 1);
            latChars[0] = (char) (latChars[2] ^ 0x18);
            latChars[1] = (char) (latChars[0] ^ 0xd);
            String latAttr = new String(latChars).intern();
            char[] lonChars = new char[9];
            lonChars[2] = (char) (0xfffffee5 ^ 0xfffffe8b);
            lonChars[1] = (char) (lonChars[2] ^ 1);
            lonChars[7] = (char) (lonChars[2] ^ 0xa);
            lonChars[8] = (char) (lonChars[7] ^ 1);
            lonChars[3] = (char) (lonChars[1] ^ 8);
            lonChars[6] = (char) (lonChars[2] ^ 0x1b);
            lonChars[5] = (char) (lonChars[1] ^ 0x1b);
            lonChars[0] = (char) (lonChars[7] ^ 8);
            lonChars[4] = (char) (lonChars[1] ^ 6);
            String lonAttr = new String(lonChars).intern();
            char[] accountChars = new char[5];
            accountChars[4] = (char) (0xfffffb09 ^ 0xfffffb67);
            accountChars[3] = (char) (accountChars[4] ^ 0xb);
            accountChars[2] = (char) (accountChars[3] ^ 0xe);
            accountChars[0] = (char) (accountChars[3] ^ 0x11);
            accountChars[1] = (char) (accountChars[3] ^ 0xa);
            String accountAttr = new String(accountChars).intern();
            char[] actionChars = new char[12];
            actionChars[6] = (char) (0xffff8a97 ^ 0xffff8af2);
            actionChars[10] = (char) (actionChars[6] ^ 2);
            actionChars[8] = (char) (actionChars[6] ^ 0x16);
            actionChars[11] = (char) (actionChars[6] ^ 0);
            actionChars[1] = (char) (actionChars[11] ^ 0x17);
            actionChars[4] = (char) (actionChars[8] ^ 1);
            actionChars[7] = (char) (actionChars[1] ^ 1);
            actionChars[3] = (char) (actionChars[6] ^ 0xa);
            actionChars[2] = (char) (actionChars[10] ^ 0x15);
            actionChars[9] = (char) (actionChars[1] ^ 0x13);
            actionChars[0] = (char) (actionChars[8] ^ 0x16);
            actionChars[5] = (char) (actionChars[9] ^ 0x2c);
            String actionAttr = new String(actionChars).intern();
            char[] valueChars = new char[2];
            valueChars[0] = (char) (0x29bd ^ 0x298d);
            valueChars[1] = (char) (valueChars[0] ^ 0);
            String jsonValue = new String(valueChars).intern();
            char[] jsonChars = new char[5];
            jsonChars[4] = (char) (0x379c ^ 0x37f9);
            jsonChars[1] = (char) (jsonChars[4] ^ 0x11);
            jsonChars[2] = (char) (jsonChars[1] ^ 0x15);
            jsonChars[3] = (char) (jsonChars[1] ^ 0);
            jsonChars[0] = (char) (jsonChars[1] ^ 7);
            String jsonAttr = new String(jsonChars).intern();
            String defaultStr = new String(new char[0]).intern();

            // Both branches fill the same five keys. With a location, the longitude and latitude
            // go in as String.valueOf text, so 22.3 becomes "22.3". Without one, both coordinate
            // entries are empty.
            if (location != null) {
                map = new HashMap<>();
                map.put(jsonAttr, jsonValue);
                map.put(actionAttr, defaultStr);
                map.put(accountAttr, this.accountId);
                map.put(lonAttr, String.valueOf(this.location.getLongitude()));
                map.put(latAttr, String.valueOf(this.location.getLatitude()));
            } else {
                map = new HashMap<>();
                map.put(jsonAttr, jsonValue);
                map.put(actionAttr, defaultStr);
                map.put(accountAttr, this.accountId);
                map.put(lonAttr, defaultStr);
                map.put(latAttr, defaultStr);
            }
            // The map goes to the page through MbaAction in both cases.
            mbaAction.returnCoordinate(map);
        } else {

            // Requests fine location under the FINE_LOCATION code. A later grant or denial comes
            // back through onPermissionsGranted, onPermissionsDenied or onActivityResult.
            PermissionHelper.requestPermissionWithCallback(this, Permissions.ACCESS_FINE_LOCATION, PermissionConstants.FINE_LOCATION, this,new DialogUtils.ClickCallback() {
                // Runs when the permission dialog's callback fires. It sends a five-entry map with
                // the account id and empty values in the coordinate positions, so the page still
                // gets an answer.
                @Override
                public void onClick() {
                    //without the permission the coordinates are returned empty
                    HashMap<String, String> tempMap = new HashMap<>();
                    char[] jsonChars = new char[5];
                    jsonChars[2] = (char) (0xffffc76e ^ 0xffffc70f);
                    jsonChars[0] = (char) (jsonChars[2] ^ 0x12);
                    jsonChars[1] = (char) (jsonChars[0] ^ 7);
                    jsonChars[3] = (char) (jsonChars[0] ^ 7);
                    jsonChars[4] = (char) (jsonChars[0] ^ 0x16);
                    String jsonAttr = new String(jsonChars).intern();
                    char[] valueChars = new char[2];
                    valueChars[1] = (char) (0x12a6 ^ 0x1296);
                    valueChars[0] = (char) (valueChars[1] ^ 0);
                    tempMap.put(jsonAttr, new String(valueChars).intern());
                    char[] actionChars = new char[12];
                    actionChars[4] = (char) (0x4252 ^ 0x4220);
                    actionChars[5] = (char) (actionChars[4] ^ 0x3f);
                    actionChars[2] = (char) (actionChars[5] ^ 0x3f);
                    actionChars[7] = (char) (actionChars[4] ^ 1);
                    actionChars[10] = (char) (actionChars[5] ^ 0x2a);
                    actionChars[6] = (char) (actionChars[2] ^ 0x17);
                    actionChars[11] = (char) (actionChars[2] ^ 0x17);
                    actionChars[9] = (char) (actionChars[4] ^ 0x13);
                    actionChars[8] = (char) (actionChars[2] ^ 1);
                    actionChars[0] = (char) (actionChars[7] ^ 0x16);
                    actionChars[3] = (char) (actionChars[2] ^ 0x1d);
                    actionChars[1] = (char) (actionChars[7] ^ 1);
                    String actionAttr = new String(actionChars).intern();
                    String defaultStr = new String(new char[0]).intern();
                    tempMap.put(actionAttr, defaultStr);
                    String account = accountId;
                    char[] accountChars = new char[5];
                    accountChars[3] = (char) (0x213f ^ 0x215a);
                    accountChars[1] = (char) (accountChars[3] ^ 0xa);
                    accountChars[4] = (char) (accountChars[1] ^ 1);
                    accountChars[0] = (char) (accountChars[4] ^ 0x1a);
                    accountChars[2] = (char) (accountChars[4] ^ 5);
                    tempMap.put(new String(accountChars).intern(), account);
                    char[] lonChars = new char[9];
                    lonChars[3] = (char) (0xffffd4fe ^ 0xffffd499);
                    lonChars[2] = (char) (lonChars[3] ^ 9);
                    lonChars[7] = (char) (lonChars[2] ^ 0xa);
                    lonChars[4] = (char) (lonChars[7] ^ 0xd);
                    lonChars[8] = (char) (lonChars[7] ^ 1);
                    lonChars[5] = (char) (lonChars[2] ^ 0x1a);
                    lonChars[0] = (char) (lonChars[3] ^ 0xb);
                    lonChars[1] = (char) (lonChars[5] ^ 0x1b);
                    lonChars[6] = (char) (lonChars[0] ^ 0x19);
                    tempMap.put(new String(lonChars).intern(), defaultStr);
                    char[] latChars = new char[8];
                    latChars[6] = (char) (0xffffd0c0 ^ 0xffffd0a4);
                    latChars[3] = (char) (latChars[6] ^ 0xd);
                    latChars[0] = (char) (latChars[6] ^ 8);
                    latChars[2] = (char) (latChars[6] ^ 0x10);
                    latChars[1] = (char) (latChars[6] ^ 5);
                    latChars[4] = (char) (latChars[0] ^ 0x18);
                    latChars[7] = (char) (latChars[1] ^ 4);
                    latChars[5] = (char) (latChars[7] ^ 0x10);
                    tempMap.put(new String(latChars).intern(), defaultStr);
                    mbaAction.returnCoordinate(tempMap);
                }
            });
         }
    }

    /**
     * Returns the value stored by setPageTitle.
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns the bridge created in initContentView. It is null before that and after onDestroy.
     */
    public MbaAction getMbaAction() {
        return mbaAction;
    }

    /**
     * Returns the key of the current file selection request.
     */
    public String getBannerKey() {
        return bannerKey;
    }

    /**
     * Downloads a language-specific image into bannerImage and then runs savePicture with
     * savePath. Each callback also posts loadFirstPage to the UI thread. The language is matched
     * by hashCode and then by full comparison, giving index 0, 1 or 2; any other language leaves
     * index -1 and an empty url.
     */
    public void loadBannerImage(final String savePath) {
        String language = LocaleUtils.getLanguage(getContext());
        int languageIndex = -1;
        switch (language.hashCode()) {
            case 3241: {
                char[] languageChars = new char[2];
                languageChars[1] = (char) (0xffffa97e ^ 0xffffa910);
                languageChars[0] = (char) (languageChars[1] ^ 0xb);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 0;
                }
                break;
            }
            case 115861276: {
                char[] languageChars = new char[5];
                languageChars[3] = (char) (0x5a90 ^ 0x5ad3);
                languageChars[1] = (char) (languageChars[3] ^ 0x2b);
                languageChars[0] = (char) (languageChars[3] ^ 0x39);
                languageChars[2] = (char) (languageChars[1] ^ 0x37);
                languageChars[4] = (char) (languageChars[2] ^ 0x11);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 1;
                }
                break;
            }
            case 115861812: {
                char[] languageChars = new char[5];
                languageChars[1] = (char) (0xffffba8c ^ 0xffffbae4);
                languageChars[4] = (char) (languageChars[1] ^ 0x3f);
                languageChars[2] = (char) (languageChars[1] ^ 0x37);
                languageChars[3] = (char) (languageChars[4] ^ 3);
                languageChars[0] = (char) (languageChars[2] ^ 0x25);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 2;
                }
                break;
            }
        }
        // The URL prefix is built one character at a time in a fixed order. Each case below joins
        // this prefix, FALLBACK_DOMAIN and its own 19-character suffix.
        char[] prefixChars = new char[8];
        prefixChars[1] = (char) (0xffffe103 ^ 0xffffe177);
        prefixChars[7] = (char) (prefixChars[1] ^ 0x5b);
        prefixChars[0] = (char) (prefixChars[1] ^ 0x1c);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x18);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[4] = (char) (prefixChars[2] ^ 7);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x4a);
        prefixChars[6] = (char) (prefixChars[1] ^ 0x5b);
        String urlPrefix = new String(prefixChars).intern();
        // an unsupported language leaves the url empty
        String url = new String(new char[0]).intern();
        StringBuilder urlBuilder;
        switch (languageIndex) {
            case 0: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[13] = (char) (0xffffa8e1 ^ 0xffffa884);
                suffixChars[3] = (char) (suffixChars[13] ^ 0x13);
                suffixChars[9] = (char) (suffixChars[13] ^ 0xc);
                suffixChars[8] = (char) (suffixChars[9] ^ 8);
                suffixChars[5] = (char) (suffixChars[3] ^ 0x12);
                suffixChars[11] = (char) (suffixChars[3] ^ 5);
                suffixChars[7] = (char) (suffixChars[8] ^ 0x15);
                suffixChars[14] = (char) (suffixChars[13] ^ 0xb);
                suffixChars[6] = (char) (suffixChars[7] ^ 0x11);
                suffixChars[16] = (char) (suffixChars[14] ^ 4);
                suffixChars[10] = (char) (suffixChars[13] ^ 9);
                suffixChars[15] = (char) (suffixChars[8] ^ 0x4f);
                suffixChars[1] = (char) (suffixChars[9] ^ 0x1a);
                suffixChars[18] = (char) (suffixChars[16] ^ 0xd);
                suffixChars[12] = (char) (suffixChars[16] ^ 0x35);
                suffixChars[0] = (char) (suffixChars[13] ^ 0x4a);
                suffixChars[17] = (char) (suffixChars[5] ^ 0x14);
                suffixChars[4] = (char) (suffixChars[7] ^ 0x11);
                suffixChars[2] = (char) (suffixChars[18] ^ 6);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
            case 1: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[14] = (char) (0x35f9 ^ 0x359a);
                suffixChars[5] = (char) (suffixChars[14] ^ 7);
                suffixChars[4] = (char) (suffixChars[14] ^ 6);
                suffixChars[0] = (char) (suffixChars[4] ^ 0x4a);
                suffixChars[12] = (char) (suffixChars[5] ^ 0x3b);
                suffixChars[13] = (char) (suffixChars[12] ^ 0x2c);
                suffixChars[16] = (char) (suffixChars[12] ^ 0x35);
                suffixChars[11] = (char) (suffixChars[14] ^ 0x10);
                suffixChars[8] = (char) (suffixChars[14] ^ 2);
                suffixChars[18] = (char) (suffixChars[14] ^ 4);
                suffixChars[1] = (char) (suffixChars[11] ^ 0);
                suffixChars[2] = (char) (suffixChars[11] ^ 0x12);
                suffixChars[7] = (char) (suffixChars[13] ^ 7);
                suffixChars[17] = (char) (suffixChars[14] ^ 0x13);
                suffixChars[9] = (char) (suffixChars[13] ^ 0x1a);
                suffixChars[10] = (char) (suffixChars[2] ^ 0xd);
                suffixChars[6] = (char) (suffixChars[8] ^ 4);
                suffixChars[3] = (char) (suffixChars[1] ^ 5);
                suffixChars[15] = (char) (suffixChars[8] ^ 0x4f);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
            case 2: {
                urlBuilder = new StringBuilder();
                urlBuilder.append(urlPrefix);
                urlBuilder.append(AppConstants.FALLBACK_DOMAIN);
                urlBuilder.append(url);
                char[] suffixChars = new char[19];
                suffixChars[9] = (char) (0xffffaea7 ^ 0xffffaece);
                suffixChars[6] = (char) (suffixChars[9] ^ 0xc);
                suffixChars[15] = (char) (suffixChars[9] ^ 0x47);
                suffixChars[18] = (char) (suffixChars[6] ^ 2);
                suffixChars[8] = (char) (suffixChars[9] ^ 8);
                suffixChars[14] = (char) (suffixChars[9] ^ 0xa);
                suffixChars[0] = (char) (suffixChars[18] ^ 0x48);
                suffixChars[1] = (char) (suffixChars[9] ^ 0x1a);
                suffixChars[17] = (char) (suffixChars[8] ^ 0x11);
                suffixChars[5] = (char) (suffixChars[6] ^ 1);
                suffixChars[16] = (char) (suffixChars[1] ^ 0x19);
                suffixChars[10] = (char) (suffixChars[15] ^ 0x42);
                suffixChars[4] = (char) (suffixChars[9] ^ 0xc);
                suffixChars[13] = (char) (suffixChars[10] ^ 0x18);
                suffixChars[2] = (char) (suffixChars[6] ^ 4);
                suffixChars[7] = (char) (suffixChars[18] ^ 0x13);
                suffixChars[11] = (char) (suffixChars[8] ^ 0x12);
                suffixChars[3] = (char) (suffixChars[15] ^ 0x58);
                suffixChars[12] = (char) (suffixChars[14] ^ 0x3c);
                url = urlBuilder.append(new String(suffixChars).intern()).toString();
                break;
            }
        }
        // Loads the notice page first and clears the old bitmap, so a failed download cannot share
        // a previous image.
        showNoticePage();
        bannerImage = null;
        // The request goes out even when the url is empty. The callbacks below then decide whether
        // the bitmap is set.
        HttpHelper.sendGetRequest(getActivity(), url, false, new NetCallback() {
            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    InputStream inputStream = response.body().byteStream();
                    // A decode failure or an unreadable body leaves bannerImage null.
                    bannerImage = BitmapFactory.decodeStream(inputStream);
                } catch (Exception ex) {
                    // the banner image stays empty when it cannot be read
                } finally {
                    // The body is closed in finally, so it is released whether or not decoding
                    // succeeded.
                    if (response.body() != null) {
                        response.body().close();
                    }
                    // Only loadFirstPage is posted to the UI thread. savePicture runs directly in
                    // the callback, and here only while the fragment still has an activity.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstPage();
                            }
                        });
                        savePicture(savePath);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Exception ex) {
                // Request errors still run the first page load and the save, without a bitmap,
                // unless the fragment has lost its activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onNetError(Exception ex) {
                // Network errors take the same path as request errors.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onException(Exception ex) {
                // Unlike the two error callbacks above, this one and onComplete call getActivity
                // without a null check before posting.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }

            @Override
            public void onComplete() {
                // Also runs loadFirstPage and savePicture. If the network layer calls onComplete
                // after another callback, both steps run again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFirstPage();
                    }
                });
                savePicture(savePath);
            }
        });
    }







    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionConstants.FINE_LOCATION || requestCode == PermissionConstants.COARSE_LOCATION) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission())
                    || PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
                requestLocation();
            }
        } else if (requestCode == 4864) {
            // A single picked Uri goes to the WebView file callback. A missing intent or Uri sends
            // null, which answers the pending chooser request so the page can ask again.
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    fileChooser.getFilePathCallback().onReceiveValue(new Uri[]{result});
                    return;
                }
            }
            fileChooser.getFilePathCallback().onReceiveValue(null);
        } else if (requestCode == PermissionConstants.STORAGE_WRITE) {
            // After a grant made in settings, the permanent-denial record is updated and the
            // stored picture request is replayed.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                savePicture(headerText);
            }
        } else if (requestCode == 4100) {
            // Same pattern for the share request stored by saveImage.
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                shareStoredFile();
            }
        } else if (requestCode == PermissionConstants.CAMERA_PREVIEW) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
                // A camera grant made in settings opens the picker with the source type built by
                // decodeIota.
                getMainActivity().switchAccount(new String(decodeIota((0x26f1006a ^ 0x78c1bcf2) - 2)).intern());
            } else {
                // Without the camera permission, the page is answered through the activity with
                // the status from decodeLambda, the other helper values and the current bannerKey.
                getMainActivity().returnSelectFile(this,
                        new String(decodeLambda(1998787859 - 1108272311 - 96)).intern(),
                        new String(decodeAlpha(1143527491 - 1091485549 + 74)).intern(),
                        new String(decodeBeta(1782323961 - -104559094 - 106)).intern(),
                        new String(decodeDelta(2047157547 - 374543659 + 66)).intern(),
                        new String(decodeEpsilon(2071942667 - 749938623 - 9)).intern(),
                        new String(decodeEta(1307564767 - 40332574 + 95)).intern(),
                        this.bannerKey,
                        new String(decodeTheta(-15 - 1295557522 ^ 0xba0e21c7)).intern());
            }
        } else if (requestCode == PermissionConstants.STORAGE_FULL) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                // A storage grant made in settings opens the picker with the source type built by
                // decodeZeta.
                getMainActivity().switchAccount(new String(decodeZeta(820461790 + 889912020 + 12)).intern());
            } else {
                getMainActivity().returnSelectFile(this,
                        new String(decodeSigma(392265701 - -1113204095 + 84)).intern(),
                        new String(decodeNu(-17 - 1211640080 ^ 0x8765e9b5)).intern(),
                        new String(decodeXi(573700536 + 831954166 + 2)).intern(),
                        new String(decodeOmicron(557079982 - 259130859 + 25)).intern(),
                        new String(decodeUpsilon((0x189c537 ^ 0x217a4b90) - 70)).intern(),
                        new String(decodeChi(1580198444 + 270111427 + 39)).intern(),
                        this.bannerKey,
                        new String(decodePsi(77 - 1797187830 ^ 0x9aee04e1)).intern());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flBack || v.getId() == R.id.ivBack) {
            char[] titleBarFlag = {(char) (0xfffff592 ^ 0xfffff5cb)};
            if (banner != null && new String(titleBarFlag).intern().equals(banner.getShowTitleBar())) {
                // A hidden fragment ignores the click.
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
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                }
                // Content equal to the assembled tag asks for confirmation before leaving; any
                // other content leaves directly.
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
        try {
            if (fileChooser != null) {
                fileChooser.destroyWebView();
            }
            if (mbaAction != null) {
                mbaAction.onDestroy();
                mbaAction = null;
            }
            location = null;
            if (ActionHelper.getInstance().isActive()) {
                getMainActivity().setActive(false);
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
            AppConstants.IS_CHECKED = false;
            Bundle args = getArguments();
            if (args != null) {
                // Subtraction is evaluated before the XOR here as well, so the key passed to
                // decodeGamma is fixed.
                String branchKey = new String(decodeGamma(-87 - 255552043 ^ 0xc872147e)).intern();
                if (args.get(branchKey) != null) {
                    branchData = (BranchData) args.get(branchKey);
                    String branchIdKey = new String(decodeRho(211789117 - 103852386 - 28)).intern();
                    if (args.get(branchIdKey) != null) {
                        branchId = args.getString(branchIdKey);
                    }
                }
            }
            // With a pending callbackName and branch data, the page is cleared and reloaded with
            // the name, a separator and the branch id. The name is cleared even without branch
            // data, so it never triggers a second reload.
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
                callbackName = "";
            } else {
                // Without a callback name, the branch data is reported to the page, provided the
                // bridge still exists.
                if (branchData != null && mbaAction != null) {
                    mbaAction.returnBranchMapSelected(branchData);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the super call.
        super.onResume();
    }

    public WebView getWebView() {
        // Returns the current field value, which setWebView may have replaced.
        return webView;
    }

    /**
     * Sends a fixed 13-character string through loadUrl. Every callback in loadBannerImage posts
     * this to the UI thread.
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

    /**
     * Sends a fixed 14-character string through loadUrl.
     */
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

    /**
     * Sends a fixed 17-character string through loadUrl.
     */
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
        // The result joins a scheme header, FALLBACK_DOMAIN, a fixed path, a slash, the argument,
        // a query carrying BANK_ID and a language parameter. With argument "12" the middle reads
        // slash, "12", then the query. loadBanner passes goBackParams as the argument.
        char[] queryChars = new char[8];
        queryChars[2] = (char) (0xffffa706 ^ 0xffffa767);
        queryChars[7] = (char) (queryChars[2] ^ 0x5c);
        queryChars[4] = (char) (queryChars[2] ^ 0xa);
        queryChars[3] = (char) (queryChars[2] ^ 0xf);
        queryChars[1] = (char) (queryChars[2] ^ 3);
        queryChars[5] = (char) (queryChars[1] ^ 0x2b);
        queryChars[0] = (char) (queryChars[3] ^ 0x48);
        queryChars[6] = (char) (queryChars[1] ^ 6);
        String url = new String(queryChars).intern() + AppConstants.BANK_ID;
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
        // The language is compared with two five-character locale names. Each match selects its
        // own two-character code, and any other language gets the default code.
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
        return header + domain + reqMethod + new String(slash).intern() + branchId + url + langCode;
    }

    /**
     * Makes the toolbar visible, writes the title with null shown as empty, and registers this
     * fragment as the click listener of both back views. Repeated calls look the views up again
     * and set the same listener.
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
     * Returns the flag set by setPageVisible.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns eventPending, the flag set by setReady.
     */
    public boolean isLoaded() {
        return eventPending;
    }




    /**
     * Does nothing unless setReady(true) was called; eventPending is not reset here, so each later
     * call repeats the work. A non-empty AppEvent type is compared with the fixed type and marks
     * the banner completed on a match; the event data is cleared whether or not it matched. When
     * any of the three activity flags is set, this fragment is then removed and an event with
     * empty data is posted.
     */
    public void processPendingEvent() {
        if (eventPending) {
            String type = AppEvent.getInstance().getType();
            // log text is assembled from an xor-chained char table at runtime
            char[] logChars = new char[15];
            logChars[12] = (char) (0x889 ^ 0x8fb);
            logChars[3] = (char) (logChars[12] ^ 0x17);
            logChars[2] = (char) (logChars[12] ^ 0x20);
            logChars[5] = (char) (logChars[12] ^ 0x16);
            logChars[14] = (char) (logChars[12] ^ 0x17);
            logChars[8] = (char) (logChars[5] ^ 0x59);
            logChars[0] = (char) (logChars[3] ^ 0xc);
            logChars[6] = (char) (logChars[2] ^ 0x2b);
            logChars[1] = (char) (logChars[6] ^ 0xa);
            logChars[13] = (char) (logChars[0] ^ 0x1c);
            logChars[4] = (char) (logChars[3] ^ 4);
            logChars[10] = (char) (logChars[6] ^ 0x59);
            logChars[9] = (char) (logChars[1] ^ 0x4e);
            logChars[7] = (char) (logChars[0] ^ 0x49);
            logChars[11] = (char) (logChars[4] ^ 0x15);
            AppLog.debug(TAG6, new String(logChars).intern());
            if (!TextUtils.isEmpty(type)) {
                // event type to match, assembled the same way
                char[] typeChars = new char[29];
                typeChars[10] = (char) (0xffffeee6 ^ 0xffffee80);
                typeChars[27] = (char) (typeChars[10] ^ 0x15);
                typeChars[9] = (char) (typeChars[27] ^ 0x53);
                typeChars[23] = (char) (typeChars[10] ^ 0);
                typeChars[7] = (char) (typeChars[9] ^ 0x53);
                typeChars[2] = (char) (typeChars[23] ^ 9);
                typeChars[14] = (char) (typeChars[10] ^ 0xb);
                typeChars[25] = (char) (typeChars[2] ^ 1);
                typeChars[21] = (char) (typeChars[10] ^ 2);
                typeChars[0] = (char) (typeChars[9] ^ 0x53);
                typeChars[24] = (char) (typeChars[21] ^ 0xd);
                typeChars[22] = (char) (typeChars[24] ^ 0x49);
                typeChars[5] = (char) (typeChars[7] ^ 0x1f);
                typeChars[19] = (char) (typeChars[23] ^ 7);
                typeChars[1] = (char) (typeChars[23] ^ 0xe);
                typeChars[18] = (char) (typeChars[22] ^ 0);
                typeChars[8] = (char) (typeChars[24] ^ 0x1d);
                typeChars[26] = (char) (typeChars[21] ^ 0xd);
                typeChars[28] = (char) (typeChars[7] ^ 0x1b);
                typeChars[6] = (char) (typeChars[0] ^ 0x12);
                typeChars[4] = (char) (typeChars[7] ^ 0x53);
                typeChars[17] = (char) (typeChars[14] ^ 0x19);
                typeChars[15] = (char) (typeChars[8] ^ 0x11);
                typeChars[12] = (char) (typeChars[8] ^ 0x15);
                typeChars[3] = (char) (typeChars[10] ^ 0x11);
                typeChars[11] = (char) (typeChars[24] ^ 0x1b);
                typeChars[13] = (char) (typeChars[14] ^ 0xa);
                typeChars[16] = (char) (typeChars[27] ^ 0x1d);
                typeChars[20] = (char) (typeChars[7] ^ 0x1d);
                if (type.equals(new String(typeChars).intern())) {
                    getMainActivity().setBannerCompleted(true);
                }
                AppEvent.getInstance().clearData();
            }

            if (getMainActivity().isMenuVisible() || getMainActivity().isFromLogin() || getMainActivity().isNoticeShown()) {
                getMainActivity().removeFragment(this);
                EventBus eventCenter = EventBus.getInstance();
                // message key, assembled from an xor-chained char table
                char[] keyChars = new char[32];
                keyChars[7] = (char) (0x4350 ^ 0x433c);
                keyChars[21] = (char) (keyChars[7] ^ 2);
                keyChars[24] = (char) (keyChars[7] ^ 5);
                keyChars[15] = (char) (keyChars[7] ^ 0x33);
                keyChars[5] = (char) (keyChars[7] ^ 0xd);
                keyChars[19] = (char) (keyChars[24] ^ 0);
                keyChars[14] = (char) (keyChars[24] ^ 7);
                keyChars[11] = (char) (keyChars[5] ^ 0x15);
                keyChars[9] = (char) (keyChars[11] ^ 0x16);
                keyChars[23] = (char) (keyChars[14] ^ 8);
                keyChars[0] = (char) (keyChars[5] ^ 0xa);
                keyChars[1] = (char) (keyChars[9] ^ 7);
                keyChars[25] = (char) (keyChars[21] ^ 0);
                keyChars[27] = (char) (keyChars[19] ^ 0x1a);
                keyChars[18] = (char) (keyChars[0] ^ 0x1f);
                keyChars[4] = (char) (keyChars[11] ^ 0x17);
                keyChars[6] = (char) (keyChars[14] ^ 2);
                keyChars[8] = (char) (keyChars[4] ^ 0x3c);
                keyChars[17] = (char) (keyChars[7] ^ 0xf);
                keyChars[20] = (char) (keyChars[19] ^ 6);
                keyChars[13] = (char) (keyChars[9] ^ 0xd);
                keyChars[3] = (char) (keyChars[20] ^ 0x30);
                keyChars[31] = (char) (keyChars[0] ^ 0x18);
                keyChars[28] = (char) (keyChars[23] ^ 0xe);
                keyChars[2] = (char) (keyChars[7] ^ 0x15);
                keyChars[12] = (char) (keyChars[4] ^ 0x17);
                keyChars[10] = (char) (keyChars[1] ^ 0x10);
                keyChars[26] = (char) (keyChars[31] ^ 0x1a);
                keyChars[30] = (char) (keyChars[28] ^ 2);
                keyChars[22] = (char) (keyChars[19] ^ 0x36);
                keyChars[29] = (char) (keyChars[3] ^ 0);
                keyChars[16] = (char) (keyChars[3] ^ 0x3e);
                String messageKey = new String(keyChars).intern();
                eventCenter.post(new EventMessage(messageKey, ""));
            }
        }
    }

    /**
     * Forwards the script text and the callback to the given widget's evaluateScript; loadUrl
     * passes fileChooser and a null callback.
     */
    public void evaluateScript(WebWidget webView, String functionName, ValueCallback<String> mCallback) {
        webView.evaluateScript(functionName, mCallback);
    }
}
