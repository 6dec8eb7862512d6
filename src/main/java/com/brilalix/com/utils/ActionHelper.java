package com.brilalix.com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.base.BaseApplication;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppConfig;
import com.brilalix.com.bean.Banknotes;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.bean.PreSettingMenu;
import com.brilalix.com.bean.TeachImage;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.utils.image.ImageSelector;
import com.cyb.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.activity.db.FundDatabase;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import app.network.callback.FullScreenPromotionCallback;
import app.network.callback.MenuUrlCallback;
import okhttp3.Request;

/**
 * Process-wide helper the screens, fragments and the network layer share: app and device values
 * sent with requests (version, install id, tokens), stored flags, the app config and setting menu
 * loads, the common error dialogs, file checks, sharing and the promotion schedule.
 */
public class ActionHelper {
    private static final String KEY_INSTALL_ID = LoadingActivity.deviceIdKey();
    private static final String KEY_PUSH_TOKEN = AppConstants.FCM_TOKEN_KEY;
    private static final String KEY_STATUS_FLAG = AppConstants.STATUS_KEY;
    private static final String KEY_VERSION = AppConstants.APP_VER_NUM_KEY;
    private static final String KEY_PROMOTION_DATE = AppConstants.LAST_VIEW_DATE_KEY;
    private static final String KEY_CALLBACK_FLAG = "action_helper_callback_flag";
    private static final String KEY_CALLBACK_TYPE = "action_helper_callback_type";
    private static final String KEY_PUSH_STATUS = AppConstants.PUSH_NOTIFICATION_STATUS_KEY;
    private static final String KEY_PIN = "action_helper_pin";

    private static ActionHelper instance;

    private Dialog dialog;
    private AppConfig appConfig;
    private boolean flagEnabled = false;

    private ActionHelper() {
    }

    public static synchronized ActionHelper getInstance() {
        if (instance == null) {
            instance = new ActionHelper();
        }
        return instance;
    }

    private static BaseApplication getApp(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    // ---- dialogs

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The rationale shown before a permission request: the request itself runs only when the
     * user confirms.
     */
    public AlertDialog showPermissionDialog(Activity activity, String title, String message, final View.OnClickListener listener) {
        AlertDialog alertDialog = DialogUtils.createTitledTwoButtonDialog(activity, title, message,
                LocaleUtils.getString(activity, R.string.common_cancel), LocaleUtils.getString(activity, R.string.confirm),
                new DialogUtils.ClickCallback() {
                    @Override
                    public void onClick() {
                        listener.onClick(null);
                    }
                }, null);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Asks how a file received from another app is opened: the two choices and cancel each run
     * their callback.
     */
    public void showReceiveFilePopup(Context context, View anchor, final DialogUtils.ClickCallback first,
                                     final DialogUtils.ClickCallback second, final DialogUtils.ClickCallback cancel) {
        new AlertDialog.Builder(context)
                .setMessage(LocaleUtils.getString(context, R.string.receive_file_prompt))
                .setPositiveButton(LocaleUtils.getString(context, R.string.receive_file_first), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (first != null) {
                            first.onClick();
                        }
                    }
                })
                .setNeutralButton(LocaleUtils.getString(context, R.string.receive_file_second), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (second != null) {
                            second.onClick();
                        }
                    }
                })
                .setNegativeButton(LocaleUtils.getString(context, R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancel != null) {
                            cancel.onClick();
                        }
                    }
                })
                .show();
    }

    public void showCertMatchFailDialog(Context context, DialogUtils.ClickCallback callback) {
        DialogUtils.createConfirmDialog(context, LocaleUtils.getString(context, R.string.cert_match_fail),
                LocaleUtils.getString(context, R.string.common_ok), callback).show();
    }

    public void showCertsFailedDialog(Context context, DialogUtils.ClickCallback callback) {
        DialogUtils.createConfirmDialog(context, LocaleUtils.getString(context, R.string.certs_failed),
                LocaleUtils.getString(context, R.string.common_ok), callback).show();
    }

    public void showNetworkErrorDialog(Context context, DialogUtils.ClickCallback callback) {
        DialogUtils.createConfirmDialog(context, LocaleUtils.getString(context, R.string.web_network_prompt),
                LocaleUtils.getString(context, R.string.common_ok), callback).show();
    }

    // ---- app and device values

    public String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppId(Context context) {
        return context.getPackageName();
    }

    public String getDeviceId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * A random id made on the first call and kept in the preferences from then on.
     */
    public String getOrCreateInstallId(Context context) {
        String id = SharedPrefsStore.getValue(KEY_INSTALL_ID, String.class);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPrefsStore.putValue(KEY_INSTALL_ID, id);
        }
        return id;
    }

    public String getSessionToken(Context context) {
        return getApp(context).getSessionToken();
    }

    public String getCustomerId(Context context) {
        return PreferenceHelper.getPreferenceString(AppConstants.PREF_USER_ID_KEY, context);
    }

    /**
     * The language code the launch library sends and picks its prompts by.
     */
    public String getNetworkTypeName(Context context) {
        return LocaleUtils.getLanguage(context);
    }

    /**
     * The branch database file (AppConstants.BRANCH_DB_FILE) in the app's files folder, where
     * loadAppConfig downloads it.
     */
    public String getInternalFilePath(Context context) {
        return new File(context.getFilesDir(), AppConstants.BRANCH_DB_FILE).getPath();
    }

    /** Whether the file is in the app's files folder, where ApiClient.downloadFile and FundDatabase keep it. */
    public boolean fileExists(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).exists();
    }

    // ---- stored values

    /**
     * Stores the push token the app registered with.
     */
    public void savePreference(Context context, String token) {
        SharedPrefsStore.putValue(KEY_PUSH_TOKEN, token);
    }

    public String getPushToken(Context context) {
        return SharedPrefsStore.getValue(KEY_PUSH_TOKEN, String.class);
    }

    public String getStatusFlag(Context context) {
        String flag = SharedPrefsStore.getValue(KEY_STATUS_FLAG, String.class);
        return flag == null ? "" : flag;
    }

    public void setStatusFlag(Context context, String flag) {
        SharedPrefsStore.putValue(KEY_STATUS_FLAG, flag);
    }

    /**
     * The status flag is set once the device's secure certificate is accepted by the server.
     */
    public boolean isVerified() {
        return !TextUtils.isEmpty(getStatusFlag(BaseApplication.getContext()));
    }

    public boolean isFlagTwoSet() {
        return AppConstants.CODE_TWO.equals(getStatusFlag(BaseApplication.getContext()));
    }

    public boolean isFlagThreeSet() {
        return AppConstants.CODE_THREE.equals(getStatusFlag(BaseApplication.getContext()));
    }

    /**
     * The FIO id this device registered, or "" before registration.
     */
    public String readStoredString(Context context) {
        String value = SharedPrefsStore.getValue(AppConstants.GET_FIO_ID_KEY, String.class);
        return value == null ? "" : value;
    }

    public String getNotificationFlag(Context context) {
        String value = SharedPrefsStore.getValue(KEY_PUSH_STATUS, String.class);
        return value == null ? AppConstants.PUSH_STATUS_OFF : value;
    }

    /**
     * True when the stored app version differs from this build's, and stores this build's.
     */
    public boolean isVersionChanged(Context context) {
        String current = getVersionName(context);
        String stored = SharedPrefsStore.getValue(KEY_VERSION, String.class);
        if (current != null && !current.equals(stored)) {
            SharedPrefsStore.putValue(KEY_VERSION, current);
            return true;
        }
        return false;
    }

    /**
     * Whether the push setting the user saved on the server is on.
     */
    public boolean matchesStoredFlag(Context context) {
        return AppConstants.PUSH_STATUS_ON.equals(SharedPrefsStore.getValue(KEY_PUSH_STATUS, String.class));
    }

    public void saveMatchFlag(Context context, String pushStatus) {
        SharedPrefsStore.putValue(KEY_PUSH_STATUS, pushStatus);
    }

    // ---- pending app-to-app callback

    public void saveBooleanFlag(boolean flag) {
        SharedPrefsStore.putValue(KEY_CALLBACK_FLAG, flag);
    }

    public boolean readBooleanFlag() {
        return SharedPrefsStore.getValue(KEY_CALLBACK_FLAG, Boolean.class);
    }

    public void setFlagEnabled(boolean enabled) {
        this.flagEnabled = enabled;
    }

    public boolean isActive() {
        return flagEnabled;
    }

    public void saveValue(String callbackType) {
        SharedPrefsStore.putValue(KEY_CALLBACK_TYPE, callbackType);
    }

    /**
     * Whether a page call is the action the pending app-to-app callback allows.
     */
    public boolean hasAction(String method) {
        return method != null && method.equals(SharedPrefsStore.getValue(KEY_CALLBACK_TYPE, String.class));
    }

    // ---- promotion schedule

    private String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * The full-screen promotion is due again once the day it was last shown has passed.
     */
    public boolean isExpired() {
        return !today().equals(SharedPrefsStore.getValue(KEY_PROMOTION_DATE, String.class));
    }

    public void saveCurrentDate() {
        SharedPrefsStore.putValue(KEY_PROMOTION_DATE, today());
    }

    // ---- app config and menus

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Loads the app config from the server and keeps it; when it names a branch database of
     * another version than the one stored (or a reload is asked for), the database is downloaded
     * (ApiClient.downloadFile) before the callback gets the outcome. The fund database it names is
     * downloaded the same way, alongside. The callback, when given, gets every outcome.
     */
    public void loadAppConfig(final Context context, AppConfig config, final boolean reload, final CertCallback callback) {
        ApiClient.getInstance().fetchMarketIndex(context, new CertCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    appConfig = JSON.parseObject(response, AppConfig.class);
                } catch (Exception ignored) {
                }
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getFundDbUrl()) && context instanceof Activity
                        && (reload || !TextUtils.equals(appConfig.getFundDbVersion(),
                        SharedPrefsStore.getValue(AppConstants.FUND_DB_VERSION_KEY, String.class)))) {
                    ApiClient.getInstance().downloadFile((Activity) context, appConfig.getFundDbUrl(), appConfig.getFundDbVersion(),
                            false, null, FundDatabase.fileName(), AppConstants.FUND_DB_VERSION_KEY);
                }
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getBranchDbUrl()) && context instanceof Activity
                        && (reload || !TextUtils.equals(appConfig.getBranchDbVersion(),
                        SharedPrefsStore.getValue(AppConstants.BRANCH_DB_VERSION_KEY, String.class)))) {
                    ApiClient.getInstance().downloadFile((Activity) context, appConfig.getBranchDbUrl(), appConfig.getBranchDbVersion(),
                            reload, callback, AppConstants.BRANCH_DB_FILE, AppConstants.BRANCH_DB_VERSION_KEY);
                    return;
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onCertNonExist() {
                if (callback != null) {
                    callback.onCertNonExist();
                }
            }

            @Override
            public void onCertMatchFail(Exception e) {
                if (callback != null) {
                    callback.onCertMatchFail(e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                if (callback != null) {
                    callback.onNonConnectNet(e);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    /**
     * Answers at once from the loaded config unless a reload is asked for or none is loaded yet.
     */
    public void dispatchConfigCheck(Activity activity, AppConfig config, boolean reload, CertCallback callback) {
        if (config != null && !reload) {
            callback.onResponse(JSON.toJSONString(config));
        } else {
            loadAppConfig(activity, config, reload, callback);
        }
    }

    public PreSettingMenu getPreSettingMenu() {
        return getApp(BaseApplication.getContext()).getPreSettingMenu();
    }

    public void loadPreSettingMenu(final Activity activity, AppConfig config, boolean reload, final CertCallback callback) {
        ApiClient.getInstance().fetchAppConfigList(activity, new CertCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    getApp(activity).setPreSettingMenu(JSON.parseObject(response, PreSettingMenu.class));
                } catch (Exception ignored) {
                }
                callback.onResponse(response);
            }

            @Override
            public void onCertNonExist() {
                callback.onCertNonExist();
            }

            @Override
            public void onCertMatchFail(Exception e) {
                callback.onCertMatchFail(e);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                callback.onNonConnectNet(e);
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Resolves the banner's url from the loaded menu urls (BaseApplication.getUrlById); when they
     * are not loaded yet, loads them first. Certificate failures and an unreadable reply end in
     * onFail, no network and request errors in onFinish (the callers' network-error dialog).
     */
    public void loadMenuUrl(final Context context, MenuUrl menuUrl, final EBanner banner, final MenuUrlCallback callback) {
        callback.onStart();
        if (menuUrl != null) {
            banner.setAosUrl(getApp(context).getUrlById(banner.getId()));
            callback.onSuccess(menuUrl);
            return;
        }
        ApiClient.getInstance().fetchBannerList(context, new CertCallback() {
            @Override
            public void onResponse(String response) {
                MenuUrl result = null;
                try {
                    result = JSON.parseObject(response, MenuUrl.class);
                } catch (Exception e) {
                    callback.onFail(e);
                    return;
                }
                if (result != null) {
                    getApp(context).setMenuUrl(result);
                    banner.setAosUrl(getApp(context).getUrlById(banner.getId()));
                    callback.onSuccess(result);
                } else {
                    callback.onFail(null);
                }
            }

            @Override
            public void onCertNonExist() {
                callback.onFail(null);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                callback.onFail(e);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                callback.onFinish();
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onFinish();
            }
        });
    }

    /**
     * Whether the function id is a menu item flagged new in the current language's menu.
     */
    public boolean isMenuItemNew(Context context, PreMainMenu preMainMenu, String fid) {
        if (preMainMenu == null || preMainMenu.getResult() == null || fid == null) {
            return false;
        }
        String language = LocaleUtils.getLanguage(context);
        List<PreMainMenuConfig> list;
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(language)) {
            list = preMainMenu.getResult().getZh_CN();
        } else if (Locale.TRADITIONAL_CHINESE.toString().equals(language)) {
            list = preMainMenu.getResult().getZh_HK();
        } else {
            list = preMainMenu.getResult().getEn_US();
        }
        return findNew(list, fid);
    }

    private boolean findNew(List<PreMainMenuConfig> list, String fid) {
        if (list == null) {
            return false;
        }
        for (PreMainMenuConfig config : list) {
            if (fid.equals(config.getId()) && config.isNewEnabled()) {
                return true;
            }
            if (findNew(config.getResults(), fid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True until the teaching page of this function has been shown once.
     */
    public boolean isMismatched(String fid) {
        return !Boolean.TRUE.equals(SharedPrefsStore.getValue(fid, Boolean.class));
    }

    public boolean containsFunctionId(String fid, List<TeachImage> teachImages) {
        if (teachImages == null) {
            return false;
        }
        for (TeachImage image : teachImages) {
            if (image.getFunctionId() != null && image.getFunctionId().equals(fid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A server switch asks the user first only when it changes the environment in use.
     */
    public boolean isPromptRequired(Context context, String name) {
        return name != null && !name.equals(getApp(context).getEnvironment());
    }

    // ---- branches

    public void sortBranchesByDistance(Context context, List<BranchData> branches, final Location location) {
        if (branches == null || location == null) {
            return;
        }
        for (BranchData branch : branches) {
            float[] result = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    branch.getLatitude(), branch.getLongtitude(), result);
            branch.setDistanceFloat(result[0]);
        }
        Collections.sort(branches);
    }

    // ---- files and sharing

    /**
     * Opens the system picker for files of the given mime type; the result comes back to the
     * fragment.
     */
    public void openFilePicker(Fragment fragment, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        fragment.startActivityForResult(intent, 4);
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Downloads the file at filePath into app storage, then shares it to the app named by key.
     */
    public void shareFileToApp(BaseFragment fragment, String filePath, String key, String title) {
        String fileName = Uri.parse(filePath).getLastPathSegment();
        String cacheKey = DigestUtil.hexDigest(filePath);
        ApiClient.getInstance().downloadToFile(fragment.getContext(), filePath, fileName, cacheKey,
                new RequestCallback(this, key, fragment, fileName, cacheKey, filePath, title));
    }

    /**
     * Shares the downloaded file, named data under app storage, to the app named by key.
     */
    public void shareToApp(Context context, String key, String data, String title) {
        File file = new File(FileUtils.getAppStorageDir(), data);
        Uri uri = ImageSelector.getContentUri(context, file.getPath());
        ShareUtils.shareToSelectedApps(context, title, uri.toString(), title, new String[]{key});
    }

    /**
     * Scales the bitmap down until its PNG fits in maxBytes.
     */
    public Bitmap compressBitmapToSize(Bitmap bitmap, long maxBytes) {
        Bitmap result = bitmap;
        while (FileUtils.bitmapToPngBytes(result, false).length > maxBytes && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
        }
        return result;
    }

    /**
     * Whether a length fits a positive short, the limit of a share thumbnail.
     */
    public boolean isPositiveShort(int length) {
        return length > 0 && length <= Short.MAX_VALUE;
    }

    // ---- members the pages call

    /**
     * Whether a notification channel with this id has been created.
     */
    public boolean hasChannel(Context context, String channelId) {
        if (channelId == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannel(channelId) != null;
    }

    /**
     * The stored PIN, or null when none is stored.
     */
    public String loadPIN(Context context) {
        return SharedPrefsStore.getValue(KEY_PIN, String.class);
    }

    /**
     * Called as the home page is created. The full-screen promotion is loaded at launch
     * (LoadingActivity.loadPromotion) and its day recorded where it shows or is skipped; one due
     * today (isExpired) that none is loaded for is fetched here, as the launch does.
     */
    public void refreshPromotions(final Context context) {
        if (isExpired() && getApp(context).getFullScreenPromotion() == null) {
            ApiClient.getInstance().fetchTransactionList(context, new FullScreenPromotionCallback(context) {
                @Override
                public void onResponse(FullScreenPromotion fullScreenPromotion) {
                    super.onResponse(fullScreenPromotion);
                    getApp(context).setFullScreenPromotion(fullScreenPromotion);
                }
            });
        }
    }

    /**
     * Shares the page's url as text, the title heading the chooser.
     */
    public void shareContent(BaseFragment fragment, String url, String title, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        fragment.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Loads the branches' banknote reservation and ticketing flags into the app, then sends 288 to
     * the handler, also on failure so the caller's round completes.
     */
    public void loadBanknotes(final Context context, final Handler handler) {
        String url = Uri.parse(((BaseApplication) context.getApplicationContext()).buildBaseUrl()).buildUpon()
                .encodedPath(AppConstants.QUEUING_BRANCHES_PATH).query(null).fragment(null).build().toString();
        ApiClient.getInstance().postRequest(context, url, new CertCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    ((BaseApplication) context.getApplicationContext()).setBanknotes(JSON.parseObject(response, Banknotes.class));
                } catch (Exception ignored) {
                }
                handler.sendEmptyMessage(288);
            }

            @Override
            public void onCertNonExist() {
                handler.sendEmptyMessage(288);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                handler.sendEmptyMessage(288);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                handler.sendEmptyMessage(288);
            }

            @Override
            public void onError(Request request, Exception e) {
                handler.sendEmptyMessage(288);
            }
        });
    }
}
