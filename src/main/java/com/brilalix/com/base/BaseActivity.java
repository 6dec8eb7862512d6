/*
 * Shared base for the app's activities. It fixes the order of setup hooks after a layout is
 * inflated, and it pins text to a few stepped font-scale levels through getResources. It applies
 * the saved locale in attachBaseContext and keeps status-bar color, a status-bar overlay popup, a
 * keyed dialog registry and a WeChat API handle created in onCreate. It also serves the web
 * fragments (WebPageFragment and BannerFragment): it parses their JSON requests for image
 * selection, file deletion and picture upload, then hands the results back through each fragment's
 * action object. configureEnvironment switches server key, environment, FIDO server and language,
 * and may fetch a certificate whose outcome is written to SharedPrefsStore. Font-scale state lives
 * in static AppConstants fields, so every activity in the process shares it.
 */
package com.brilalix.com.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.ResponseBean;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.StatusBarUtils;
import com.brilalix.com.utils.image.ImageSelector;
import com.brilalix.com.utils.image.UploadImageUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.utils.messages.Observer;
import com.cyb.com.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import runtime.guard.WindowFlagHelper;

import app.webview.BannerFragment;
import app.webview.WebPageFragment;

import app.http.ApiClient;
import app.network.callback.CertCallback;
import app.fido.sdk.client.config.FidoConfig;
import app.context.FidoManager;
import app.fido.sdk.crypto.keys.KeyManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Abstract base that subclasses extend instead of AppCompatActivity. They must implement
 * bindViews, setupViews, loadData and initEvents, which setContentView(int) calls in that order.
 * The class is also the permission callback handed to PermissionUtils, and the Observer registered
 * with EventBus for its whole lifetime.
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallback, Observer {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Registry of open dialogs by key, created in onCreate. Before onCreate it is null, so
     * addDialog, putDialog and both remove methods do nothing in that window. dismissDialogs
     * cancels every entry, and onDestroy calls it.
     */
    protected HashMap<String, Dialog> dialogs;
    /**
     * Holds the blackIcon value last passed to applyStatusBarColor. It is written only on API 23
     * (M) and above, so on older devices it stays false.
     */
    private boolean statusBarDark;
    private BaseApplication app;

    /**
     * Non-null only while the overlay is showing. showOverlay creates it at most once, and
     * dismissOverlay sets it back to null so the next show builds a fresh popup.
     */
    private PopupWindow overlayPopup;
    /**
     * Loading dialog set by callers. Both permission callbacks cancel it when a permission result
     * arrives.
     */
    private AlertDialog loadingDialog;
    /**
     * WeChat API handle created and registered in onCreate. setWxApi can replace it later.
     */
    private IWXAPI wxApi;
    /**
     * Value returned by ImageSelector.createCaptureFile in switchAccount and passed back into
     * ImageSelector calls. It starts empty, and it keeps its previous value when switchAccount is
     * called with a name that does not match.
     */
    private String userId = "";

    /**
     * Chooses the branch in applyFontScale. While false, the system scale is snapped to fixed
     * levels and written into the Resources configuration. When true, the raw scale is only
     * recorded as the level.
     */
    private boolean fontScaleSet = false;

    private static char[] decodeA(int key) {
        return new char[0];
    }

    /**
     * Builds a 37-character array from key with a chain of XORs. Every slot depends, directly or
     * through other slots, on chars[21], which comes from key, so a different key changes every
     * character. requestStoragePermission uses the result as the permission name it checks and
     * requests.
     */
    private char[] decodeB(int key) {
        char[] chars = new char[37];
        chars[21] = (char) (key ^ 0xffff8295);
        chars[10] = (char) (chars[21] ^ 0x21);
        chars[8] = (char) (chars[21] ^ 0x23);
        chars[5] = (char) (chars[21] ^ 0x3a);
        chars[7] = (char) (chars[8] ^ 0x5e);
        chars[24] = (char) (chars[7] ^ 0x60);
        chars[1] = (char) (chars[5] ^ 0x7);
        chars[2] = (char) (chars[7] ^ 0x4a);
        chars[4] = (char) (chars[8] ^ 0x1f);
        chars[15] = (char) (chars[1] ^ 0x7);
        chars[20] = (char) (chars[4] ^ 0x20);
        chars[34] = (char) (chars[5] ^ 0x26);
        chars[16] = (char) (chars[21] ^ 0x3c);
        chars[33] = (char) (chars[8] ^ 0x39);
        chars[29] = (char) (chars[10] ^ 0x3b);
        chars[22] = (char) (chars[29] ^ 0x1d);
        chars[6] = (char) (chars[5] ^ 0x0d);
        chars[31] = (char) (chars[22] ^ 0x15);
        chars[32] = (char) (chars[8] ^ 0x24);
        chars[30] = (char) (chars[2] ^ 0x27);
        chars[25] = (char) (chars[29] ^ 0x06);
        chars[13] = (char) (chars[33] ^ 0x3a);
        chars[14] = (char) (chars[5] ^ 0x1a);
        chars[19] = (char) (chars[20] ^ 0x1f);
        chars[17] = (char) (chars[15] ^ 0x07);
        chars[3] = (char) (chars[14] ^ 0x01);
        chars[36] = (char) (chars[29] ^ 0x1a);
        chars[12] = (char) (chars[16] ^ 0x06);
        chars[26] = (char) (chars[36] ^ 0x07);
        chars[11] = (char) (chars[14] ^ 0x1e);
        chars[18] = (char) (chars[34] ^ 0x61);
        chars[23] = (char) (chars[15] ^ 0x36);
        chars[9] = (char) (chars[24] ^ 0x2b);
        chars[0] = (char) (chars[22] ^ 0x35);
        chars[27] = (char) (chars[25] ^ 0x06);
        chars[35] = (char) (chars[1] ^ 0x20);
        chars[28] = (char) (chars[3] ^ 0x34);
        return chars;
    }

    private static char[] decodeE(int key) {
        return new char[0];
    }

    private static char[] decodeI(int key) {
        return new char[0];
    }

    /**
     * Builds a two-character array. The second character is the first XORed with 0x0f, so both
     * follow from key.
     */
    private static char[] decodeM(int key) {
        char[] chars = new char[2];
        chars[0] = (char) (key ^ 0xfffffd59);
        chars[1] = (char) (chars[0] ^ 0x0f);
        return chars;
    }

    private static char[] decodeQ(int key) {
        return new char[0];
    }

    private static char[] decodeT(int key) {
        return new char[0];
    }

    private static char[] decodeU(int key) {
        return new char[0];
    }

    /**
     * Reads the configuration through super.getResources(), because the overridden getResources
     * would call back into this method. It records the system scale, snaps it to a level and
     * returns those Resources. getResources calls it once, when SYSTEM_FONT_SCALE is still 0, and
     * getFontScale calls it when FONT_SCALE_LEVEL is 0.
     */
    private Resources applyFontScale() {
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        // The chained assignment sets both the system and the applied scale to the raw value. The
        // snapping branch may then lower the applied value, and the fontScaleSet branch keeps it
        // raw.
        AppConstants.SYSTEM_FONT_SCALE = AppConstants.APPLIED_FONT_SCALE = conf.fontScale;
        char[] cs = new char[14];
        cs[10] = (char) (0xffffb335 ^ 0xffffb359);
        cs[5] = (char) (cs[10] ^ 1);
        cs[8] = (char) (cs[10] ^ 0xf);
        cs[1] = (char) (cs[8] ^ 0x1a);
        cs[4] = (char) (cs[8] ^ 6);
        cs[3] = (char) (cs[1] ^ 0xd);
        cs[0] = (char) (cs[4] ^ 0x16);
        cs[13] = (char) (cs[10] ^ 0x4c);
        cs[7] = (char) (cs[3] ^ 7);
        cs[6] = (char) (cs[13] ^ 0);
        cs[2] = (char) (cs[3] ^ 7);
        cs[11] = (char) (cs[3] ^ 0x11);
        cs[9] = (char) (cs[3] ^ 0x15);
        cs[12] = (char) (cs[1] ^ 0x43);
        // Debug message made of a fixed prefix built from the char array and the recorded system
        // scale. The next array builds the tag used for both log calls here.
        String log1 = new String(cs).intern() + AppConstants.SYSTEM_FONT_SCALE;
        char[] cs1 = new char[12];
        cs1[2] = (char) (0x6e5d ^ 0x6e2e);
        cs1[8] = (char) (cs1[2] ^ 5);
        cs1[10] = (char) (cs1[8] ^ 2);
        cs1[3] = (char) (cs1[2] ^ 0x16);
        cs1[11] = (char) (cs1[8] ^ 0xf);
        cs1[9] = (char) (cs1[2] ^ 0x1a);
        cs1[4] = (char) (cs1[2] ^ 0x32);
        cs1[1] = (char) (cs1[8] ^ 0x17);
        cs1[0] = (char) (cs1[3] ^ 0x27);
        cs1[7] = (char) (cs1[8] ^ 0x1f);
        cs1[6] = (char) (cs1[3] ^ 0x11);
        cs1[5] = (char) (cs1[2] ^ 0x10);
        String key = new String(cs1).intern();

        AppLog.debug(key, log1);
        // With fontScaleSet true the level is the raw scale and the configuration is left as it
        // is. APPLIED_FONT_SCALE then equals the system value.
        if (fontScaleSet) {
            AppConstants.FONT_SCALE_LEVEL = conf.fontScale;
        } else {
            // 将系统字体缩放归入固定档位
            if (AppConstants.SYSTEM_FONT_SCALE < 1.1f) {
                AppConstants.APPLIED_FONT_SCALE = 1f;
                AppConstants.FONT_SCALE_LEVEL = 1f;
            } else if (AppConstants.SYSTEM_FONT_SCALE >= 1.1f &&
                    AppConstants.SYSTEM_FONT_SCALE < 1.2f) {
                AppConstants.APPLIED_FONT_SCALE = 1.05f;
                AppConstants.FONT_SCALE_LEVEL = 1.1f;
            } else if (AppConstants.SYSTEM_FONT_SCALE >= 1.2f) {
                AppConstants.APPLIED_FONT_SCALE = 1.15f;
                AppConstants.FONT_SCALE_LEVEL = 1.2f;
            }
            // Writes the snapped value back into the shared Resources configuration, so text is
            // measured with the applied scale rather than the system one. getResources later
            // compares against this same value.
            conf.fontScale = AppConstants.APPLIED_FONT_SCALE;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        char[] cs2 = new char[15];
        cs2[0] = (char) (0xffff9691 ^ 0xffff96f2);
        cs2[6] = (char) (cs2[0] ^ 0x17);
        cs2[4] = (char) (cs2[6] ^ 0x11);
        cs2[3] = (char) (cs2[4] ^ 0x17);
        cs2[10] = (char) (cs2[0] ^ 2);
        cs2[1] = (char) (cs2[0] ^ 0x16);
        cs2[2] = (char) (cs2[1] ^ 7);
        cs2[11] = (char) (cs2[3] ^ 0x1e);
        cs2[13] = (char) (cs2[0] ^ 0x59);
        cs2[12] = (char) (cs2[4] ^ 0);
        cs2[7] = (char) (cs2[0] ^ 0x43);
        cs2[8] = (char) (cs2[11] ^ 0x1f);
        cs2[14] = (char) (cs2[1] ^ 0x55);
        cs2[9] = (char) (cs2[14] ^ 0x43);
        cs2[5] = (char) (cs2[8] ^ 0x1d);
        // Logs the fontScale now in the configuration, after any snapping, under the same tag as
        // the earlier message.
        AppLog.debug(key, new String(cs2).intern() + conf.fontScale);
        return res;

    }

    /**
     * Third of the setup hooks run by setContentView(int): after bindViews and setupViews, before
     * initEvents.
     */
    public abstract void loadData();

    /**
     * Starts image selection for a web request. It prepares the ImageSelector directories, turns
     * off the static notification flag until handleFileResult turns it back on, and passes name
     * and userId to ImageSelector.startImageSelect.
     */
    public void switchAccount(String name) {
        ImageSelector.initDirectories(this);
        AppConstants.IS_NOTIFICATION_ENABLED = false;
        char[] cs = new char[6];
        cs[4] = (char) (0x4b33 ^ 0x4b41);
        cs[2] = (char) (cs[4] ^ 0x1f);
        cs[5] = (char) (cs[4] ^ 0x13);
        cs[0] = (char) (cs[4] ^ 0x11);
        cs[1] = (char) (cs[0] ^ 2);
        cs[3] = (char) (cs[1] ^ 4);
        // The fixed string is the receiver of equals, so a null name simply fails to match. Only a
        // match creates a new capture file and replaces userId; any other name reuses the previous
        // value.
        if (new String(cs).intern().equals(name)) {
            userId = ImageSelector.createCaptureFile(this);
        }
        ImageSelector.startImageSelect(this, name, userId);
    }

    /**
     * True when the status bar was last given dark icons. It reflects only calls made on API 23
     * (M) or above.
     */
    public boolean isStatusBarDark() {
        return statusBarDark;
    }

    /**
     * First setup hook, run right after the layout is inflated, so views can be looked up here.
     */
    public abstract void bindViews();

    /**
     * Second setup hook, run after bindViews and before loadData.
     */
    public abstract void setupViews();

    /**
     * Last setup hook, run after loadData.
     */
    public abstract void initEvents();

    /**
     * Cancels every non-null dialog in the registry, then empties it. Null entries are skipped,
     * and a null or empty map is left untouched.
     */
    public void dismissDialogs() {
        if (dialogs != null && dialogs.size() > 0) {
            for (Dialog dialog : dialogs.values()) {
                if (dialog != null) {
                    dialog.cancel();
                }

            }
            dialogs.clear();
        }
    }

    /**
     * Removes the first entry whose value equals the dialog, using the map's values view, since
     * the caller has no key. The dialog itself is not cancelled.
     */
    public void removeDialog(Dialog dialog) {
        if (dialogs != null)
            dialogs.values().remove(dialog);
    }

    /**
     * Drops the entry for key without cancelling its dialog. An unknown key has no effect.
     */
    public void removeDialogByKey(String key) {
        if (dialogs != null)
            dialogs.remove(key);
    }

    /**
     * Acts only on API 33 (TIRAMISU) and above; older versions return without doing anything. A
     * boolean preference, read under a key built from the char array, must be false before the
     * permission is checked. If the permission is not granted, it is requested with code 4865, and
     * the answer comes back through onRequestPermissionsResult.
     */
    protected void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            char[] cs = new char[24];
            cs[16] = (char) (0x21bb ^ 0x21e4);
            cs[5] = (char) (cs[16] ^ 0x30);
            cs[10] = (char) (cs[16] ^ 0x3c);
            cs[2] = (char) (cs[16] ^ 0x26);
            cs[19] = (char) (cs[2] ^ 9);
            cs[1] = (char) (cs[19] ^ 0x15);
            cs[15] = (char) (cs[10] ^ 0xd);
            cs[3] = (char) (cs[16] ^ 0);
            cs[22] = (char) (cs[19] ^ 0x15);
            cs[21] = (char) (cs[10] ^ 0xa);
            cs[12] = (char) (cs[22] ^ 0x11);
            cs[14] = (char) (cs[10] ^ 0xc);
            cs[20] = (char) (cs[3] ^ 0x33);
            cs[0] = (char) (cs[21] ^ 2);
            cs[17] = (char) (cs[19] ^ 0x11);
            cs[13] = (char) (cs[3] ^ 0x36);
            cs[23] = (char) (cs[0] ^ 0xf);
            cs[11] = (char) (cs[10] ^ 2);
            cs[8] = (char) (cs[19] ^ 0x16);
            cs[9] = (char) (cs[8] ^ 0xf);
            cs[6] = (char) (cs[3] ^ 0x2b);
            cs[7] = (char) (cs[0] ^ 2);
            cs[18] = (char) (cs[17] ^ 0x11);
            cs[4] = (char) (cs[13] ^ 7);

            if (!SharedPrefsStore.getValue(new String(cs).intern(), Boolean
                    .class)) {
                // The argument is a constant int expression. decodeB turns it into the permission
                // name that is both checked and requested.
                String permission = new String(decodeB(26 - 2066281724 ^ 0xf0af89d8)).intern();
                int status = ContextCompat.checkSelfPermission(this, permission);
                if (status != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{permission}, 4865);
                }
            }

        }
    }

    /**
     * Sends a file-selection result to the fragment's action object, together with its WebView.
     * Fragments of any other type are ignored. All arguments are passed through in the same order,
     * so callers must put each value in the position the action expects.
     */
    public void returnSelectFile(Fragment fragment, String func, String id, final String name, String type,
                                 String h5SizeModel, String fileType, String
                                         pathName, String extra) {

        if (fragment instanceof WebPageFragment) {
            WebPageFragment webPageFragment = (WebPageFragment) fragment;
            webPageFragment.getMainAction().returnSelectFileResult(webPageFragment.getWebView(), func, id,
                    name, type, h5SizeModel, fileType, pathName, extra);
        } else if (fragment instanceof BannerFragment) {
            BannerFragment bannerFragment = (BannerFragment) fragment;
            bannerFragment.getMbaAction().returnSelectFileResult(
                    bannerFragment.getWebView(), func, id, name, type, h5SizeModel, fileType,
                    pathName, extra);
        }

    }

    /**
     * Handles an activity result from image selection. It turns the notification flag back on
     * first, even when id is empty, and then returns early on an empty id. The callback given to
     * ImageSelector.onActivityResult reports a compressed or failed image. When that call returns
     * 0, the block after it sends a result built from fixed strings.
     */
    public void handleFileResult(Fragment fragment, int requestCode, int resultCode, Intent data,
                                 final String id) {
        AppConstants.IS_NOTIFICATION_ENABLED = true;
        if (TextUtils.isEmpty(id))
            return;
        int type = ImageSelector.onActivityResult(this, requestCode, resultCode, data, userId, id,
                new ImageSelector.ImageCallback() {

                    // Each charsX helper turns an int key into a small char array. The callbacks
                    // below wrap the array in a String, intern it, and use it as a fixed argument
                    // for returnSelectFile.
                    private char[] charsA(int key) {
                        char[] cs = new char[2];
                        cs[1] = (char) (0x5d07 ^ key);
                        cs[0] = (char) (cs[1] ^ 0);
                        return cs;
                    }

                    private char[] charsB(int key) {
                        return new char[0];
                    }

                    private char[] charsC(int key) {
                        char[] cs = new char[3];
                        cs[1] = (char) (0xffff96a9 ^ key);
                        cs[0] = (char) (cs[1] ^ 0x1a);
                        cs[2] = (char) (cs[0] ^ 0xd);
                        return cs;
                    }

                    private char[] charsD(int key) {
                        return new char[0];
                    }

                    private char[] charsE(int key) {
                        char[] cs = new char[3];
                        cs[1] = (char) (0x29fe ^ key);
                        cs[0] = (char) (cs[1] ^ 0x1e);
                        cs[2] = (char) (cs[0] ^ 0x17);
                        return cs;
                    }

                    private char[] charsF(int key) {
                        return new char[0];
                    }

                    private char[] charsG(int key) {
                        return new char[0];
                    }

                    private char[] charsH(int key) {
                        return new char[0];
                    }

                    private char[] charsI(int key) {
                        return new char[0];
                    }

                    private char[] charsJ(int key) {
                        return new char[0];
                    }

                    private char[] charsK(int key) {
                        return new char[0];
                    }

                    private char[] charsL(int key) {
                        char[] cs = new char[3];
                        cs[0] = (char) (0xffffcb91 ^ key);
                        cs[1] = (char) (cs[0] ^ 0x1d);
                        cs[2] = (char) (cs[0] ^ 0x12);
                        return cs;
                    }

                    private char[] charsM(int key) {
                        char[] cs = new char[2];
                        cs[0] = (char) (0x4363 ^ key);
                        cs[1] = (char) (cs[0] ^ 0);
                        return cs;
                    }

                    private char[] charsN(int key) {
                        return new char[0];
                    }

                    private char[] charsO(int key) {
                        return new char[0];
                    }

                    private char[] charsP(int key) {
                        return new char[0];
                    }

                    private char[] charsQ(int key) {
                        return new char[0];
                    }

                    private char[] charsR(int key) {
                        return new char[0];
                    }

                    @Override
                    public void onImageCompressFailed(String func, String id, String data) {
                        returnSelectFile(fragment, func, id,
                                new String(charsD(1316449034 - 797836008 + 82)).intern(),
                                new String(charsO(29716319 - -1990510538 + 105)).intern(),
                                new String(charsF((0x1dac54c ^ 0x7414b0ad) + 120)).intern(),
                                new String(charsP(276049181 - -1651455293 - 99)).intern(),
                                data, new String(charsR(253791467 - -1371415222 + 67)).intern());
                    }

                    @Override
                    public void onImageCompressed(String func, String filePath, int w, int h, String id, String
                            paramsJson) {
                        String fileType;
                        String type;
                        String h5SizeModel;
                        Bitmap resultBm;
                        File file = new File(filePath);
                        if (file.exists()) {
                            fileType = UploadImageUtils.findTypeByHeader(filePath);
                            long length = file.length();
                            h5SizeModel = length + new String(charsJ((0x42f6e621 ^ 0x5725be1c) + 86)).intern();

                            // The fixed string is the receiver of equals, so a null fileType also
                            // takes the thumbnail path. Only the matching type gets the bundled
                            // error icon.
                            if (!new String(charsL(3 - 1524539193 ^ 0xeff8ab2f)).intern().equals(fileType)) {
                                Bitmap orgBm = BitmapFactory.decodeFile(filePath);
                                // extractThumbnail scales and center-crops the decoded bitmap to
                                // exactly w×h. OPTIONS_RECYCLE_INPUT recycles the full-size
                                // source, so orgBm must not be used after this line.
                                resultBm = ThumbnailUtils.extractThumbnail(orgBm, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                type = new String(charsC((0x247c8f28 ^ 0x28db1878) - 119)).intern();
                            } else {
                                resultBm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_error);

                                type = new String(charsE((0x2b43a4fe ^ 0x33bf8d75) + 5)).intern();
                            }
                            // filePath is reused to hold the base64 text of resultBm, encoded in
                            // the format chosen in the branch above. From here on it is no longer
                            // a path.
                            filePath = FileUtils.bitmapToBase64WithFormat(type, resultBm);
                            returnSelectFile(fragment, new String(charsA((0x5cf5f39 ^ 0x4b5a020b) + 5)).intern(),
                                    new String(charsN(-18 - 873512078 ^ 0xf1e1f56a)).intern(),
                                    func, filePath, h5SizeModel, fileType, id, paramsJson);
                        } else {
                            // The compressed file is missing. Only the callback's id is passed
                            // through, in the pathName position; the other positions get fixed
                            // strings.
                            returnSelectFile(fragment, new String(charsM((0x17210e45 ^ 0x75424dfe) - 97)).intern(),
                                    new String(charsQ((0x1fd05d35 ^ 0x5f56f250) + 125)).intern(),
                                    new String(charsI((0x4839d829 ^ 0x63b480dc) - 46)).intern(),
                                    new String(charsH(2006424675 - 807973125 - 21)).intern(),
                                    new String(charsK((0x1e372956 ^ 0x58c77315) + 8)).intern(),
                                    new String(charsB(1949718826 - 1804429135 + 115)).intern(),
                                    id, new String(charsG(1016850155 - -262600182 + 111)).intern());
                        }

                    }
                });
        // A return value of 0 from ImageSelector.onActivityResult makes this method report a
        // result built entirely from fixed strings plus id. Other values leave reporting to the
        // callback.
        if (type == 0) {
            returnSelectFile(fragment, new String(decodeM((0x32d78ce7 ^ 0x75e67189) - 14)).intern(),
                    new String(decodeA(-64 - 1439157548 ^ 0xb68d3451)).intern(),
                    new String(decodeQ(59 - 1197236443 ^ 0xef6a2b89)).intern(),
                    new String(decodeU(706169455 + 516346176 + 104)).intern(),
                    new String(decodeI(89 - 709025756 ^ 0xff591a85)).intern(),
                    new String(decodeT(1553441804 - 705733051 - 50)).intern(), id,
                    new String(decodeE((0x4664112b ^ 0x1b9a2c16) + 105)).intern());
        }

    }

    /**
     * Deletes a compressed file named in a JSON request and reports back to the fragment. The
     * path, key and content values are cast to String, so a non-string value under those keys
     * throws ClassCastException. The extra value goes through getString and defaults to an empty
     * string when missing or empty.
     */
    public void deleteFile(Fragment fragment, String pathJson) {
        JSONObject params = JSON.parseObject(pathJson);
        char[] cs = new char[9];
        cs[5] = (char) (0x40a1 ^ 0x40cd);
        cs[7] = (char) (cs[5] ^ 0x25);
        cs[1] = (char) (cs[7] ^ 0x39);
        cs[2] = (char) (cs[1] ^ 0);
        cs[6] = (char) (cs[2] ^ 0x15);
        cs[3] = (char) (cs[7] ^ 0xf);
        cs[4] = (char) (cs[5] ^ 5);
        cs[8] = (char) (cs[2] ^ 0x14);
        cs[0] = (char) (cs[6] ^ 4);
        String filePath = (String) params.get(new String(cs).intern());
        char[] cs1 = new char[15];
        cs1[6] = (char) (0x2c28 ^ 0x2c5a);
        cs1[8] = (char) (cs1[6] ^ 0x1c);
        cs1[0] = (char) (cs1[8] ^ 8);
        cs1[3] = (char) (cs1[6] ^ 0x17);
        cs1[11] = (char) (cs1[0] ^ 8);
        cs1[12] = (char) (cs1[6] ^ 0x16);
        cs1[2] = (char) (cs1[6] ^ 0x1e);
        cs1[10] = (char) (cs1[2] ^ 0x25);
        cs1[13] = (char) (cs1[3] ^ 0);
        cs1[9] = (char) (cs1[2] ^ 0x18);
        cs1[5] = (char) (cs1[0] ^ 7);
        cs1[4] = (char) (cs1[6] ^ 0x22);
        cs1[14] = (char) (cs1[11] ^ 0x16);
        cs1[7] = (char) (cs1[4] ^ 0x35);
        cs1[1] = (char) (cs1[2] ^ 5);
        String key = (String) params.get(new String(cs1).intern());
        char[] cs2 = new char[14];
        cs2[6] = (char) (0xffffc103 ^ 0xffffc17a);
        cs2[12] = (char) (cs2[6] ^ 0xd);
        cs2[13] = (char) (cs2[6] ^ 0x1c);
        cs2[3] = (char) (cs2[12] ^ 6);
        cs2[7] = (char) (cs2[3] ^ 0x3d);
        cs2[0] = (char) (cs2[3] ^ 0x1d);
        cs2[1] = (char) (cs2[7] ^ 0x39);
        cs2[5] = (char) (cs2[12] ^ 0x15);
        cs2[8] = (char) (cs2[5] ^ 0x11);
        cs2[2] = (char) (cs2[6] ^ 0x1c);
        cs2[9] = (char) (cs2[5] ^ 4);
        cs2[4] = (char) (cs2[7] ^ 0x23);
        cs2[10] = (char) (cs2[6] ^ 0xb);
        cs2[11] = (char) (cs2[6] ^ 0x18);
        String content = (String) params.get(new String(cs2).intern());
        char[] cs3 = new char[5];
        cs3[1] = (char) (0x3c26 ^ 0x3c49);
        cs3[2] = (char) (cs3[1] ^ 4);
        cs3[3] = (char) (cs3[1] ^ 0xa);
        cs3[4] = (char) (cs3[1] ^ 1);
        cs3[0] = (char) (cs3[1] ^ 0x1b);
        String fileExtra = params.getString(new String(cs3).intern());
        if (TextUtils.isEmpty(fileExtra))
            fileExtra = "";
        // result starts true, so when ImageSelector finds no existing compressed file, or the path
        // is not a regular file, the fragment is told the delete succeeded. Only an actual delete
        // attempt can report false.
        boolean result = true;
        File file = ImageSelector.getExistingCompressedFile(this, filePath);
        if (file != null && file.exists() && file.isFile()) {
            result = file.delete();
        }
        // The same dispatch as returnSelectFile: WebPageFragment uses getMainAction,
        // BannerFragment uses getMbaAction, and other fragments get no reply. The JSON values are
        // passed back unchanged, alongside the delete result.
        if (fragment instanceof WebPageFragment) {
            WebPageFragment webPageFragment = (WebPageFragment) fragment;
            webPageFragment.getMainAction().returnDeleteFileResult(webPageFragment.getWebView(), result,
                    filePath, key, content, fileExtra);
        } else if (fragment instanceof BannerFragment) {
            BannerFragment bannerFragment = (BannerFragment) fragment;
            bannerFragment.getMbaAction().returnDeleteFileResult(bannerFragment.getWebView(), result,
                    filePath, key, content, fileExtra);
        }

    }

    /**
     * Reads a compressed image named in a JSON request and hands it to the fragment's uploadBigPic
     * as base64. The path, key and behavior values are cast to String, and the extra value
     * defaults to an empty string. If ImageSelector has no compressed file for the path, the
     * method returns without replying.
     */
    public void uploadPic(Fragment fragment, String picJson) {
        JSONObject params = JSON.parseObject(picJson);
        char[] cs = new char[9];
        cs[4] = (char) (0xffffb398 ^ 0xffffb3f1);
        cs[8] = (char) (cs[4] ^ 0xd);
        cs[7] = (char) (cs[8] ^ 0x2d);
        cs[3] = (char) (cs[8] ^ 0x22);
        cs[5] = (char) (cs[3] ^ 0x2a);
        cs[1] = (char) (cs[8] ^ 0x14);
        cs[2] = (char) (cs[7] ^ 0x39);
        cs[0] = (char) (cs[7] ^ 0x28);
        cs[6] = (char) (cs[4] ^ 0xc);
        String filePath = (String) params.get(new String(cs).intern());
        char[] cs1 = new char[15];
        cs1[12] = (char) (0x6add ^ 0x6ab9);
        cs1[6] = (char) (cs1[12] ^ 0x16);
        cs1[14] = (char) (cs1[12] ^ 0x1c);
        cs1[1] = (char) (cs1[14] ^ 0x11);
        cs1[4] = (char) (cs1[6] ^ 0x22);
        cs1[13] = (char) (cs1[12] ^ 1);
        cs1[3] = (char) (cs1[13] ^ 0);
        cs1[11] = (char) (cs1[4] ^ 0x3e);
        cs1[10] = (char) (cs1[4] ^ 0x19);
        cs1[2] = (char) (cs1[6] ^ 0x1e);
        cs1[9] = (char) (cs1[13] ^ 0x11);
        cs1[0] = (char) (cs1[14] ^ 0x1e);
        cs1[8] = (char) (cs1[2] ^ 2);
        cs1[5] = (char) (cs1[3] ^ 4);
        cs1[7] = (char) (cs1[11] ^ 0xb);
        String key = (String) params.get(new String(cs1).intern());
        char[] cs2 = new char[13];
        cs2[3] = (char) (0x2ac1 ^ 0x2aa6);
        cs2[10] = (char) (cs2[3] ^ 6);
        cs2[7] = (char) (cs2[10] ^ 0xd);
        cs2[2] = (char) (cs2[7] ^ 0xd);
        cs2[9] = (char) (cs2[7] ^ 0x22);
        cs2[11] = (char) (cs2[10] ^ 0xc);
        cs2[1] = (char) (cs2[9] ^ 0x23);
        cs2[8] = (char) (cs2[2] ^ 4);
        cs2[0] = (char) (cs2[1] ^ 4);
        cs2[12] = (char) (cs2[7] ^ 9);
        cs2[5] = (char) (cs2[9] ^ 8);
        cs2[6] = (char) (cs2[2] ^ 8);
        cs2[4] = (char) (cs2[5] ^ 0x23);
        String behavior = (String) params.get(new String(cs2).intern());
        char[] cs3 = new char[5];
        cs3[1] = (char) (0xffffb344 ^ 0xffffb32b);
        cs3[4] = (char) (cs3[1] ^ 1);
        cs3[2] = (char) (cs3[4] ^ 5);
        cs3[3] = (char) (cs3[2] ^ 0xe);
        cs3[0] = (char) (cs3[2] ^ 0x1f);
        String attachExtra = params.getString(new String(cs3).intern());
        if (TextUtils.isEmpty(attachExtra))
            attachExtra = "";

        File file = ImageSelector.getExistingCompressedFile(this, filePath);
        if (file == null)
            return;
        char[] cs4 = new char[22];
        cs4[5] = (char) (0x6fd3 ^ 0x6fb4);
        cs4[18] = (char) (cs4[5] ^ 0);
        cs4[2] = (char) (cs4[5] ^ 0x13);
        cs4[12] = (char) (cs4[2] ^ 0x59);
        cs4[20] = (char) (cs4[12] ^ 0x45);
        cs4[11] = (char) (cs4[5] ^ 0x47);
        cs4[7] = (char) (cs4[18] ^ 0xa);
        cs4[9] = (char) (cs4[2] ^ 0x13);
        cs4[13] = (char) (cs4[5] ^ 0x59);
        cs4[14] = (char) (cs4[11] ^ 0);
        cs4[4] = (char) (cs4[9] ^ 0xe);
        cs4[21] = (char) (cs4[9] ^ 0x5a);
        cs4[6] = (char) (cs4[21] ^ 0x74);
        cs4[16] = (char) (cs4[20] ^ 0xd);
        cs4[15] = (char) (cs4[5] ^ 0xb);
        cs4[19] = (char) (cs4[14] ^ 0x54);
        cs4[0] = (char) (cs4[2] ^ 0x13);
        cs4[17] = (char) (cs4[13] ^ 0x50);
        cs4[8] = (char) (cs4[15] ^ 0xd);
        cs4[1] = (char) (cs4[19] ^ 0x11);
        cs4[10] = (char) (cs4[7] ^ 8);
        cs4[3] = (char) (cs4[11] ^ 0x62);
        // Info log of the file's byte length, behind a fixed prefix built from the char array
        // above and under a tag built from the next array.
        String sizeLog = new String(cs4).intern() + file.length();
        char[] cs5 = new char[9];
        cs5[3] = (char) (0x251c ^ 0x2573);
        cs5[8] = (char) (cs5[3] ^ 0xc);
        cs5[5] = (char) (cs5[8] ^ 7);
        cs5[2] = (char) (cs5[8] ^ 0xf);
        cs5[6] = (char) (cs5[3] ^ 0x3f);
        cs5[0] = (char) (cs5[3] ^ 0x3a);
        cs5[7] = (char) (cs5[8] ^ 0xa);
        cs5[1] = (char) (cs5[7] ^ 0x19);
        cs5[4] = (char) (cs5[8] ^ 2);
        AppLog.info(new String(cs5).intern(), sizeLog);
        String fileType = UploadImageUtils.findTypeByHeader(file.getAbsolutePath());

        char[] cs6 = new char[3];
        cs6[1] = (char) (0x4136 ^ 0x415f);
        cs6[0] = (char) (cs6[1] ^ 0x1d);
        cs6[2] = (char) (cs6[1] ^ 0xf);
        String base64Content;
        // Unlike onImageCompressed, the whole file is encoded here without scaling. Only a header
        // type equal to the fixed string is replaced by the bundled error icon, encoded in a fixed
        // format.
        if (!new String(cs6).intern().equals(fileType)) {
            base64Content = FileUtils.fileToBase64(file.getAbsolutePath());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_error);
            char[] cs7 = new char[3];
            cs7[2] = (char) (0xd44 ^ 0xd23);
            cs7[0] = (char) (cs7[2] ^ 0x17);
            cs7[1] = (char) (cs7[0] ^ 0x1e);
            base64Content = FileUtils.bitmapToBase64WithFormat(new String(cs7).intern(), bitmap);
        }

        // The reply goes only to WebPageFragment or BannerFragment. It carries the base64 content
        // and the original path, key, behavior and extra values.
        if (fragment instanceof WebPageFragment) {
            WebPageFragment webPageFragment = (WebPageFragment) fragment;
            webPageFragment.getMainAction().uploadBigPic(webPageFragment.getWebView(), base64Content, filePath, key,
                    behavior, attachExtra);
        } else if (fragment instanceof BannerFragment) {
            BannerFragment bannerFragment = (BannerFragment) fragment;
            bannerFragment.getMbaAction().uploadBigPic(bannerFragment.getWebView(), base64Content, filePath, key,
                    behavior, attachExtra);
        }

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
        setupViews();
        loadData();
        initEvents();
    }

    /**
     * MainActivity colors its own status-bar view on every API level. On API 23 (M) and above, the
     * icon shade is set and recorded, and other activities color the window's status bar. Below M,
     * other activities see no change.
     */
    private void applyStatusBarColor(int color, boolean blackIcon) {
        boolean main = this instanceof MainActivity;
        if (main) {
            ((MainActivity) this).setStatusBarViewColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarDarkIcons(this, blackIcon);
            statusBarDark = blackIcon;
            if (!main)
                getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Default look: a color parsed from a seven-character string built from the char array, with
     * dark icons. onCreate and both fallbacks below call it.
     */
    public void setDefaultStatusBar() {
        char[] cs = new char[7];
        cs[1] = (char) (0xffff8251 ^ 0xffff8217);
        cs[6] = (char) (cs[1] ^ 0);
        cs[4] = (char) (cs[1] ^ 0);
        cs[2] = (char) (cs[1] ^ 0);
        cs[0] = (char) (cs[1] ^ 0x65);
        cs[5] = (char) (cs[4] ^ 0);
        cs[3] = (char) (cs[4] ^ 0);
        applyStatusBarColor(Color.parseColor(new String(cs).intern()), true);
    }

    public void setWxApi(IWXAPI api) {
        this.wxApi = api;
    }

    /**
     * Applies a fixed color with light icons. If parsing or applying throws, it logs the stack
     * trace and falls back to the default status bar.
     */
    public void setTransparentStatusBar() {
        try {
            char[] cs = new char[7];
            cs[6] = (char) (0xffff8803 ^ 0xffff8836);
            cs[1] = (char) (cs[6] ^ 0x71);
            cs[3] = (char) (cs[6] ^ 7);
            cs[2] = (char) (cs[3] ^ 6);
            cs[0] = (char) (cs[6] ^ 0x16);
            cs[4] = (char) (cs[1] ^ 6);
            cs[5] = (char) (cs[4] ^ 0x71);
            applyStatusBarColor(Color.parseColor(new String(cs).intern()), false);
        } catch (Exception e) {
            AppLog.debug(TAG, Log.getStackTraceString(e));
            setDefaultStatusBar();

        }
    }

    public AlertDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(AlertDialog dialog) {
        this.loadingDialog = dialog;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Parses a caller-supplied color string. A malformed string makes Color.parseColor throw; the
     * trace is then logged under a tag built from the char array, and the default bar is applied
     * with dark icons whatever blackIcon was.
     */
    public void setStatusBarColorByString(String color, boolean blackIcon) {
        try {
            applyStatusBarColor(Color.parseColor(color), blackIcon);
        } catch (Exception e) {
            String log = Log.getStackTraceString(e);
            char[] cs = new char[12];
            cs[0] = (char) (0x6f85 ^ 0x6fc7);
            cs[9] = (char) (cs[0] ^ 0x2b);
            cs[5] = (char) (cs[9] ^ 0xa);
            cs[1] = (char) (cs[0] ^ 0x23);
            cs[2] = (char) (cs[0] ^ 0x31);
            cs[4] = (char) (cs[5] ^ 0x22);
            cs[6] = (char) (cs[1] ^ 0x15);
            cs[8] = (char) (cs[0] ^ 0x34);
            cs[7] = (char) (cs[6] ^ 0x1d);
            cs[10] = (char) (cs[1] ^ 0x15);
            cs[3] = (char) (cs[4] ^ 0x24);
            cs[11] = (char) (cs[1] ^ 0x18);
            AppLog.debug(new String(cs).intern(), log);
            setDefaultStatusBar();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While IS_SCREEN_LOCKED is false, FLAG_SECURE is passed as both the flag value and the
        // mask to WindowFlagHelper.a for this window.
        if (!AppConstants.IS_SCREEN_LOCKED) {
            WindowFlagHelper.a(getWindow(), WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        }
        EventBus.getInstance().register(this);
        dialogs = new HashMap<String, Dialog>();
        char[] cs = new char[18];
        cs[0] = (char) (0x908 ^ 0x97f);
        cs[2] = (char) (cs[0] ^ 0x44);
        cs[11] = (char) (cs[2] ^ 7);
        cs[12] = (char) (cs[11] ^ 0xc);
        cs[15] = (char) (cs[2] ^ 0x50);
        cs[10] = (char) (cs[2] ^ 5);
        cs[8] = (char) (cs[12] ^ 0x5a);
        cs[9] = (char) (cs[8] ^ 0x57);
        cs[4] = (char) (cs[2] ^ 0x50);
        cs[7] = (char) (cs[8] ^ 4);
        cs[6] = (char) (cs[10] ^ 0x54);
        cs[1] = (char) (cs[7] ^ 0x1e);
        cs[5] = (char) (cs[7] ^ 0x51);
        cs[13] = (char) (cs[6] ^ 0x52);
        cs[14] = (char) (cs[11] ^ 0x56);
        cs[16] = (char) (cs[0] ^ 0x44);
        cs[3] = (char) (cs[4] ^ 0x53);
        cs[17] = (char) (cs[4] ^ 0x50);
        String APP_ID = new String(cs).intern();
        // Creates the WeChat API handle and registers the app with the same id built above.
        // getWxApi then returns this handle unless setWxApi replaces it.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxApi.registerApp(APP_ID);
        app = (BaseApplication) getApplication();
        // Phones are fixed to portrait; tablets keep whatever orientation the manifest or system
        // allows.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setDefaultStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and closes everything this base opened, so neither the dialogs
        // nor the overlay popup outlives the activity's window.
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        dismissDialogs();
        dismissOverlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Lazily fills the level on first use. A FONT_SCALE_LEVEL of 0 means applyFontScale has not
     * run yet in this process.
     */
    public float getFontScale() {
        if (AppConstants.FONT_SCALE_LEVEL == 0) {
            applyFontScale();
        }
        return AppConstants.FONT_SCALE_LEVEL;
    }

    @Override
    public Resources getResources() { // 让app字体按固定档位缩放
        if (AppConstants.SYSTEM_FONT_SCALE == 0) {
            return applyFontScale();
        }
        Resources res = super.getResources();
        Configuration conf = res.getConfiguration();
        // Calls updateConfiguration only when the value has drifted, so the frequent getResources
        // calls skip that work.
        if (conf.fontScale != AppConstants.APPLIED_FONT_SCALE) {
            conf.fontScale = AppConstants.APPLIED_FONT_SCALE;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    protected void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && base != null) {
            Resources res = base.getResources();
            Configuration conf = res.getConfiguration();
            conf.setLocale(LocaleUtils.getLocale(base));
            base = base.createConfigurationContext(conf);
        }
        super.attachBaseContext(base);
    }

    /**
     * Installs the toolbar as the action bar and shows or hides the Up button. A null toolbar is
     * ignored.
     */
    public void setupToolbar(Toolbar toolbar, boolean showBack) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
                getSupportActionBar().setHomeButtonEnabled(showBack);
            }
        }

    }

    /**
     * Keys the dialog by its hashCode as text, so adding the same dialog twice keeps one entry.
     * Two distinct dialogs with equal hash codes would replace each other. A null dialog throws
     * here, since hashCode is called on it.
     */
    public void addDialog(Dialog dialog) {
        if (dialogs != null)
            dialogs.put(dialog.hashCode() + "", dialog);
    }

    /**
     * Reusing a key replaces the old dialog in the map without cancelling it, so dismissDialogs
     * can no longer reach the replaced one.
     */
    public void putDialog(String key, Dialog dialog) {
        if (dialogs != null)
            dialogs.put(key, dialog);
    }

    public void openActivity(Class<? extends AppCompatActivity> targetActivity) {
        openActivityWithBundle(targetActivity, null);
    }

    /**
     * Starts the target activity from this one. A null class does nothing, and a non-null bundle
     * is copied into the intent's extras.
     */
    public void openActivityWithBundle(Class<? extends AppCompatActivity> targetActivity, Bundle bundle) {
        if (targetActivity == null)
            return;
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (loadingDialog != null) loadingDialog.cancel();
        for (String perm : perms) {
            PermissionUtils.updatePermanentDenial(this, perm);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (loadingDialog != null) loadingDialog.cancel();
        for (String perm : perms) {
            PermissionHelper.recordPermissionDenial(this, perm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置切换的环境
     */
    public void configureEnvironment(String name) {
        // Selects the server environment by name. Whether a prompt is needed is read before
        // anything changes, and the FIDO helper is created if missing. Each branch then sets the
        // server key, environment name, FIDO server and language. After the switch, keys are set
        // up for the new server and the language is saved, and when a prompt was required a
        // certificate is fetched.
        boolean requirePrompt = ActionHelper.getInstance().isPromptRequired(this, name);
        if (FidoManager.getHelper() == null) {
            FidoManager.ensureHelper(this);
        }
        char[] cs = new char[2];
        cs[1] = (char) (0x1820 ^ 0x1877);
        cs[0] = (char) (cs[1] ^ 3);
        String envB = new String(cs).intern();
        char[] cs1 = new char[2];
        cs1[1] = (char) (0xffffb9e8 ^ 0xffffb9a6);
        cs1[0] = (char) (cs1[1] ^ 0xd);
        String envA = new String(cs1).intern();
        char[] cs2 = new char[2];
        cs2[1] = (char) (0xffff9f07 ^ 0xffff9f49);
        cs2[0] = (char) (cs2[1] ^ 0xb);
        String envC = new String(cs2).intern();
        // -1 marks a name that matches none of the three fixed strings. It falls into the default
        // branch and behaves exactly like envC. name is the receiver of equals, so a null name
        // throws here.
        int env = -1;
        if (name.equals(envA)) {
            env = 0;
        } else if (name.equals(envB)) {
            env = 1;
        } else if (name.equals(envC)) {
            env = 2;
        }
        BaseApplication application = getApp();
        String language;
        switch (env) {
            case 0: {
                application.setServerKey(envA);
                char[] cs3 = new char[8];
                cs3[0] = (char) (0x1bfd ^ 0x1b90);
                cs3[2] = (char) (cs3[0] ^ 3);
                cs3[7] = (char) (cs3[0] ^ 3);
                cs3[5] = (char) (cs3[7] ^ 0x1c);
                cs3[1] = (char) (cs3[5] ^ 0x13);
                cs3[4] = (char) (cs3[0] ^ 0xc);
                cs3[3] = (char) (cs3[0] ^ 9);
                cs3[6] = (char) (cs3[7] ^ 7);
                getApp().setEnvironment(new String(cs3).intern());
                char[] cs4 = new char[2];
                cs4[1] = (char) (0xffffb51d ^ 0xffffb55e);
                cs4[0] = (char) (cs4[1] ^ 0x10);
                FidoConfig.setServer(new String(cs4).intern());
                char[] cs5 = new char[5];
                cs5[4] = (char) (0xffffc71f ^ 0xffffc751);
                cs5[3] = (char) (cs5[4] ^ 0xd);
                cs5[2] = (char) (cs5[3] ^ 0x1c);
                cs5[0] = (char) (cs5[2] ^ 0x25);
                cs5[1] = (char) (cs5[0] ^ 0x12);
                language = new String(cs5).intern();
                break;
            }
            case 1: {
                application.setServerKey(envB);
                char[] cs3 = new char[9];
                cs3[0] = (char) (0xae8 ^ 0xa8b);
                cs3[6] = (char) (cs3[0] ^ 6);
                cs3[4] = (char) (cs3[0] ^ 0xc);
                cs3[7] = (char) (cs3[0] ^ 0x10);
                cs3[3] = (char) (cs3[7] ^ 7);
                cs3[8] = (char) (cs3[3] ^ 0x11);
                cs3[1] = (char) (cs3[8] ^ 4);
                cs3[5] = (char) (cs3[6] ^ 0xb);
                cs3[2] = (char) (cs3[7] ^ 0x1d);
                getApp().setEnvironment(new String(cs3).intern());
                char[] cs4 = new char[2];
                cs4[0] = (char) (0x3986 ^ 0x39d2);
                cs4[1] = (char) (cs4[0] ^ 0x17);
                FidoConfig.setServer(new String(cs4).intern());
                char[] cs5 = new char[5];
                cs5[4] = (char) (0xffff81c9 ^ 0xffff819e);
                cs5[0] = (char) (cs5[4] ^ 0x2d);
                cs5[1] = (char) (cs5[0] ^ 0x12);
                cs5[3] = (char) (cs5[4] ^ 3);
                cs5[2] = (char) (cs5[4] ^ 8);
                language = new String(cs5).intern();
                break;
            }
            default: {
                application.setServerKey(envC);
                char[] cs3 = new char[5];
                cs3[1] = (char) (0x61f ^ 0x671);
                cs3[2] = (char) (cs3[1] ^ 0x31);
                cs3[0] = (char) (cs3[1] ^ 0xb);
                cs3[4] = (char) (cs3[0] ^ 0x16);
                cs3[3] = (char) (cs3[4] ^ 6);
                getApp().setEnvironment(new String(cs3).intern());
                // In this branch envC itself is the FIDO server. The other branches use separate
                // fixed strings.
                FidoConfig.setServer(envC);
                char[] cs4 = new char[2];
                cs4[1] = (char) (0x6cb9 ^ 0x6cd7);
                cs4[0] = (char) (cs4[1] ^ 0xb);
                language = new String(cs4).intern();
                break;
            }
        }
        // Must come after FidoConfig.setServer, because it reads back the server chosen by the
        // branch above.
        KeyManager.setup(getApplicationContext(), FidoConfig.getServer());
        LocaleUtils.saveLanguage(getApplicationContext(), language);
        if (requirePrompt) {
            // Every outcome of the certificate fetch stores a fixed status string in
            // SharedPrefsStore under a fixed key. The values differ by outcome: a successful
            // response, a request error, no certificate, a failed match, or no network.
            CertCallback callback = new CertCallback() {

                @Override
                public void onResponse(String response) {
                    ResponseBean responseBean;
                    try {
                        // The anonymous TypeReference subclass keeps the generic argument, so
                        // fastjson builds a ResponseBean<String>. Any parse failure leaves
                        // responseBean null, and the method falls through to the non-matching
                        // status.
                        Type type = new TypeReference<ResponseBean<String>>() {
                        }.getType();
                        responseBean = JSON.parseObject(response, type);
                    } catch (Exception e) {
                        responseBean = null;
                    }
                    char[] cs6 = new char[27];
                    cs6[3] = (char) (0xffffa60e ^ 0xffffa66f);
                    cs6[6] = (char) (cs6[3] ^ 0x3e);
                    cs6[23] = (char) (cs6[3] ^ 0xd);
                    cs6[18] = (char) (cs6[23] ^ 0x3c);
                    cs6[15] = (char) (cs6[18] ^ 0x11);
                    cs6[11] = (char) (cs6[15] ^ 0x34);
                    cs6[10] = (char) (cs6[11] ^ 0x12);
                    cs6[26] = (char) (cs6[11] ^ 0x12);
                    cs6[14] = (char) (cs6[6] ^ 0x3a);
                    cs6[20] = (char) (cs6[15] ^ 0x32);
                    cs6[1] = (char) (cs6[10] ^ 0x17);
                    cs6[5] = (char) (cs6[10] ^ 2);
                    cs6[19] = (char) (cs6[20] ^ 6);
                    cs6[0] = (char) (cs6[23] ^ 0x19);
                    cs6[16] = (char) (cs6[1] ^ 0x1e);
                    cs6[22] = (char) (cs6[1] ^ 0x2f);
                    cs6[4] = (char) (cs6[20] ^ 7);
                    cs6[17] = (char) (cs6[15] ^ 0x25);
                    cs6[21] = (char) (cs6[20] ^ 0x1b);
                    cs6[13] = (char) (cs6[17] ^ 3);
                    cs6[12] = (char) (cs6[0] ^ 0x14);
                    cs6[8] = (char) (cs6[18] ^ 0x31);
                    cs6[24] = (char) (cs6[10] ^ 6);
                    cs6[25] = (char) (cs6[20] ^ 0x1d);
                    cs6[9] = (char) (cs6[6] ^ 0x31);
                    cs6[7] = (char) (cs6[20] ^ 0x1f);
                    cs6[2] = (char) (cs6[19] ^ 0x11);
                    String key = new String(cs6).intern();

                    if (responseBean != null) {
                        char[] cs7 = new char[6];
                        cs7[0] = (char) (0x187f ^ 0x184f);
                        cs7[1] = (char) (cs7[0] ^ 0);
                        cs7[4] = (char) (cs7[1] ^ 0);
                        cs7[3] = (char) (cs7[4] ^ 0);
                        cs7[5] = (char) (cs7[0] ^ 0);
                        cs7[2] = (char) (cs7[1] ^ 0);
                        // The fixed six-character code is the receiver of equals, so a null error
                        // code simply fails to match. Only a matching code stores the first status
                        // and returns early; anything else stores the second.
                        if (new String(cs7).intern().equals(responseBean.getErrorCode())) {
                            char[] cs8 = new char[4];
                            cs8[3] = (char) (0xffffce22 ^ 0xffffce47);
                            cs8[1] = (char) (cs8[3] ^ 0x17);
                            cs8[2] = (char) (cs8[1] ^ 7);
                            cs8[0] = (char) (cs8[3] ^ 0x11);
                            SharedPrefsStore.putValue(key, new String(cs8).intern());
                            return;
                        }
                    }
                    char[] cs7 = new char[5];
                    cs7[2] = (char) (0x7ae ^ 0x7c2);
                    cs7[3] = (char) (cs7[2] ^ 0x1f);
                    cs7[4] = (char) (cs7[3] ^ 0x16);
                    cs7[0] = (char) (cs7[2] ^ 0xa);
                    cs7[1] = (char) (cs7[4] ^ 4);
                    SharedPrefsStore.putValue(key, new String(cs7).intern());
                }

                @Override
                public void onError(Request request, Exception e) {
                    char[] cs = new char[27];
                    cs[23] = (char) (0x6e71 ^ 0x6e1d);
                    cs[13] = (char) (cs[23] ^ 0xb);
                    cs[26] = (char) (cs[13] ^ 0);
                    cs[7] = (char) (cs[23] ^ 0);
                    cs[3] = (char) (cs[26] ^ 6);
                    cs[18] = (char) (cs[7] ^ 0x3c);
                    cs[8] = (char) (cs[13] ^ 6);
                    cs[2] = (char) (cs[3] ^ 5);
                    cs[22] = (char) (cs[3] ^ 0x3e);
                    cs[25] = (char) (cs[8] ^ 0xf);
                    cs[6] = (char) (cs[2] ^ 0x3b);
                    cs[19] = (char) (cs[13] ^ 0x12);
                    cs[5] = (char) (cs[3] ^ 4);
                    cs[4] = (char) (cs[22] ^ 0x2b);
                    cs[20] = (char) (cs[6] ^ 0x2c);
                    cs[9] = (char) (cs[6] ^ 0x31);
                    cs[15] = (char) (cs[6] ^ 0x1e);
                    cs[14] = (char) (cs[23] ^ 9);
                    cs[21] = (char) (cs[26] ^ 0xf);
                    cs[12] = (char) (cs[25] ^ 0xf);
                    cs[0] = (char) (cs[26] ^ 0x12);
                    cs[10] = (char) (cs[18] ^ 0x37);
                    cs[16] = (char) (cs[3] ^ 0xf);
                    cs[17] = (char) (cs[12] ^ 5);
                    cs[1] = (char) (cs[5] ^ 0x15);
                    cs[11] = (char) (cs[14] ^ 0x10);
                    cs[24] = (char) (cs[8] ^ 0);
                    String key = new String(cs).intern();
                    char[] cs1 = new char[5];
                    cs1[4] = (char) (0xffffafc6 ^ 0xffffafa3);
                    cs1[2] = (char) (cs1[4] ^ 9);
                    cs1[1] = (char) (cs1[4] ^ 4);
                    cs1[3] = (char) (cs1[4] ^ 0x16);
                    cs1[0] = (char) (cs1[2] ^ 0xa);
                    SharedPrefsStore.putValue(key, new String(cs1).intern());

                }


                @Override
                public void onCertNonExist() {
                    char[] cs = new char[27];
                    cs[21] = (char) (0x5cf7 ^ 0x5c9f);
                    cs[5] = (char) (cs[21] ^ 0xd);
                    cs[23] = (char) (cs[21] ^ 4);
                    cs[9] = (char) (cs[21] ^ 6);
                    cs[11] = (char) (cs[23] ^ 0x19);
                    cs[3] = (char) (cs[21] ^ 9);
                    cs[18] = (char) (cs[11] ^ 0x25);
                    cs[1] = (char) (cs[18] ^ 0x20);
                    cs[25] = (char) (cs[9] ^ 0);
                    cs[10] = (char) (cs[11] ^ 0x12);
                    cs[14] = (char) (cs[23] ^ 9);
                    cs[13] = (char) (cs[25] ^ 9);
                    cs[26] = (char) (cs[11] ^ 0x12);
                    cs[8] = (char) (cs[18] ^ 0x31);
                    cs[15] = (char) (cs[23] ^ 0x2d);
                    cs[19] = (char) (cs[10] ^ 0x12);
                    cs[4] = (char) (cs[8] ^ 0x15);
                    cs[6] = (char) (cs[5] ^ 0x3a);
                    cs[20] = (char) (cs[4] ^ 7);
                    cs[24] = (char) (cs[6] ^ 0x3e);
                    cs[12] = (char) (cs[8] ^ 0);
                    cs[16] = (char) (cs[18] ^ 0x3e);
                    cs[7] = (char) (cs[5] ^ 9);
                    cs[0] = (char) (cs[14] ^ 0x10);
                    cs[2] = (char) (cs[13] ^ 3);
                    cs[17] = (char) (cs[12] ^ 5);
                    cs[22] = (char) (cs[21] ^ 0x37);
                    String key = new String(cs).intern();
                    char[] cs1 = new char[5];
                    cs1[0] = (char) (0xffffafdf ^ 0xffffafb9);
                    cs1[1] = (char) (cs1[0] ^ 7);
                    cs1[4] = (char) (cs1[1] ^ 4);
                    cs1[3] = (char) (cs1[1] ^ 0x12);
                    cs1[2] = (char) (cs1[1] ^ 0xd);
                    SharedPrefsStore.putValue(key, new String(cs1).intern());
                }

                @Override
                public void onCertMatchFail(Exception e) {
                    char[] cs = new char[27];
                    cs[12] = (char) (0xffffc2a8 ^ 0xffffc2c9);
                    cs[11] = (char) (cs[12] ^ 0x14);
                    cs[2] = (char) (cs[11] ^ 0x11);
                    cs[9] = (char) (cs[12] ^ 0xf);
                    cs[24] = (char) (cs[11] ^ 0x14);
                    cs[19] = (char) (cs[11] ^ 0);
                    cs[18] = (char) (cs[2] ^ 0x34);
                    cs[7] = (char) (cs[11] ^ 0x19);
                    cs[8] = (char) (cs[24] ^ 0);
                    cs[10] = (char) (cs[9] ^ 9);
                    cs[16] = (char) (cs[19] ^ 0x1b);
                    cs[22] = (char) (cs[11] ^ 0x2a);
                    cs[17] = (char) (cs[9] ^ 0xa);
                    cs[0] = (char) (cs[8] ^ 0x14);
                    cs[25] = (char) (cs[11] ^ 0x1b);
                    cs[14] = (char) (cs[19] ^ 0x10);
                    cs[5] = (char) (cs[14] ^ 0);
                    cs[23] = (char) (cs[8] ^ 0xd);
                    cs[26] = (char) (cs[22] ^ 0x38);
                    cs[20] = (char) (cs[9] ^ 0x1d);
                    cs[21] = (char) (cs[2] ^ 0xc);
                    cs[1] = (char) (cs[19] ^ 5);
                    cs[4] = (char) (cs[8] ^ 0x15);
                    cs[6] = (char) (cs[21] ^ 0x37);
                    cs[13] = (char) (cs[25] ^ 9);
                    cs[15] = (char) (cs[12] ^ 0x20);
                    cs[3] = (char) (cs[10] ^ 6);
                    String key = new String(cs).intern();
                    char[] cs1 = new char[5];
                    cs1[2] = (char) (0x3290 ^ 0x32fc);
                    cs1[1] = (char) (cs1[2] ^ 0xd);
                    cs1[0] = (char) (cs1[2] ^ 0xa);
                    cs1[3] = (char) (cs1[2] ^ 0x1f);
                    cs1[4] = (char) (cs1[3] ^ 0x16);
                    SharedPrefsStore.putValue(key, new String(cs1).intern());

                }

                @Override
                public void onNonConnectNet(Exception e) {
                    char[] cs = new char[27];
                    cs[22] = (char) (0xffff8e47 ^ 0xffff8e18);
                    cs[23] = (char) (cs[22] ^ 0x33);
                    cs[6] = (char) (cs[23] ^ 0x33);
                    cs[25] = (char) (cs[23] ^ 2);
                    cs[24] = (char) (cs[22] ^ 0x3e);
                    cs[17] = (char) (cs[25] ^ 0xa);
                    cs[20] = (char) (cs[24] ^ 0x12);
                    cs[21] = (char) (cs[17] ^ 0xc);
                    cs[7] = (char) (cs[24] ^ 0xd);
                    cs[0] = (char) (cs[20] ^ 6);
                    cs[19] = (char) (cs[20] ^ 6);
                    cs[3] = (char) (cs[17] ^ 5);
                    cs[10] = (char) (cs[0] ^ 0x12);
                    cs[11] = (char) (cs[23] ^ 0x19);
                    cs[16] = (char) (cs[11] ^ 0x1b);
                    cs[1] = (char) (cs[24] ^ 0x11);
                    cs[2] = (char) (cs[7] ^ 8);
                    cs[18] = (char) (cs[10] ^ 0x37);
                    cs[9] = (char) (cs[20] ^ 0x1d);
                    cs[8] = (char) (cs[21] ^ 9);
                    cs[12] = (char) (cs[24] ^ 0);
                    cs[5] = (char) (cs[23] ^ 9);
                    cs[26] = (char) (cs[21] ^ 0xf);
                    cs[15] = (char) (cs[9] ^ 0x2f);
                    cs[13] = (char) (cs[17] ^ 3);
                    cs[14] = (char) (cs[17] ^ 1);
                    cs[4] = (char) (cs[6] ^ 0x2b);
                    String key = new String(cs).intern();
                    char[] cs1 = new char[5];
                    cs1[1] = (char) (0x369f ^ 0x36fe);
                    cs1[4] = (char) (cs1[1] ^ 4);
                    cs1[3] = (char) (cs1[4] ^ 0x16);
                    cs1[0] = (char) (cs1[3] ^ 0x15);
                    cs1[2] = (char) (cs1[3] ^ 0x1f);
                    SharedPrefsStore.putValue(key, new String(cs1).intern());

                }
            };
            char[] cs3 = {(char) (0xffffa8d4 ^ 0xffffa8e5)};
            // Starts the certificate fetch through ApiClient with this activity, false, a
            // one-character string and the callback above. Results arrive only through the
            // callback methods.
            ApiClient.getInstance().fetchSecureCert(BaseActivity.this, false, new String(cs3).intern(), callback);
        }
    }

    public BaseApplication getApp() {
        return app;
    }

    /**
     * Covers the status-bar strip with a popup: status-bar height, full width, clipping disabled,
     * placed at (0,0) and anchored to the first child of android.R.id.content. That anchor exists
     * only after setContentView, so call this afterwards. Repeated calls do nothing while the
     * popup exists.
     */
    public void showOverlay() {
        if (overlayPopup == null) {
            overlayPopup = new PopupWindow();
            View overlayView = View.inflate(this, R.layout.layout_pop_overlay, null);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            overlayPopup.setClippingEnabled(false);
            overlayPopup.setContentView(overlayView);
            overlayPopup.setHeight(StatusBarUtils.getStatusBarHeight(BaseActivity.this));
            overlayPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    char[] cs = new char[15];
                    cs[2] = (char) (0xffffa5d1 ^ 0xffffa5b0);
                    cs[12] = (char) (cs[2] ^ 4);
                    cs[14] = (char) (cs[12] ^ 0xb);
                    cs[0] = (char) (cs[12] ^ 8);
                    cs[5] = (char) (cs[2] ^ 0x14);
                    cs[11] = (char) (cs[5] ^ 7);
                    cs[4] = (char) (cs[5] ^ 0x1a);
                    cs[7] = (char) (cs[2] ^ 0x28);
                    cs[13] = (char) (cs[2] ^ 4);
                    cs[3] = (char) (cs[14] ^ 0x17);
                    cs[1] = (char) (cs[7] ^ 5);
                    cs[9] = (char) (cs[13] ^ 0x36);
                    cs[6] = (char) (cs[5] ^ 1);
                    cs[10] = (char) (cs[6] ^ 0x17);
                    cs[8] = (char) (cs[10] ^ 0xd);
                    // On API 21 (LOLLIPOP) and above, it sets a private boolean field of
                    // PopupWindow, named by the string above, to true by reflection. If the field
                    // is missing or cannot be accessed, the exception is swallowed and the popup
                    // is shown anyway.
                    Field field = PopupWindow.class.getDeclaredField(new String(cs).intern());
                    field.setAccessible(true);
                    field.set(overlayPopup, true);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                }

            }
            overlayPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
    }


    /**
     * Dismisses the popup and clears the field, so showOverlay can build a new one. Calling it
     * with no overlay is harmless.
     */
    public void dismissOverlay() {
        if (overlayPopup != null) {
            overlayPopup.dismiss();
            overlayPopup = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
    }


    /**
     * Tells the user which permission a feature needs.
     */
    public void showPermissionHint(String hint) {
        // Shows the hint as a long Toast on this activity.
        Toast.makeText(this, hint, Toast.LENGTH_LONG).show();
    }
}
