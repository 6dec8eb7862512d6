/*
 * Acts as the process-wide Application. In the main process it loads a Properties set and
 * configures logging, preferences, locale and storage paths at start-up. It also picks a
 * language-dependent environment and server key, and registers itself for activity lifecycle
 * events. Pages share session state through its getters and setters, such as branch lists, ticket
 * info, menu URLs, feature flags and branch-selection mode. URL helpers build request and menu
 * URLs from the current language, AppConstants values and fixed segments, and showBanner runs a
 * config check before opening a banner's target page in MainActivity.
 */
package com.brilalix.com.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.AppConfig;
import com.brilalix.com.bean.Banknotes;
import com.brilalix.com.bean.BranchTicketInfoBean;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.MenuUrlConfig;
import com.brilalix.com.bean.PreSettingMenu;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.CacheConstants;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.widget.LoadingDialog;
import com.brilalix.com.widget.filterview.model.FilterData;
import com.cyb.com.R;

import runtime.guard.GuardApplication;
import runtime.guard.NativeLoader;

import app.activity.db.BranchRepository;
import app.http.HttpHelper;
import app.network.callback.CertCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.Request;

/**
 * Instance fields live as long as the process. Getters return the stored references themselves,
 * not copies, so a caller that edits a returned list or map changes the state every other reader
 * sees.
 */
public class BaseApplication extends GuardApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until setBranchDataList is called; it is read and written only through its getter and
     * setter.
     */
    private List<BranchData> branchDataList;

    /**
     * Static so code that holds no Context can reach the Application. It is assigned in onCreate
     * in every process, so getContext returns null if called before that.
     */
    private static Context appContext;
    public static Context getContext() {
        return appContext;
    }

    private BranchTicketInfoBean branchTicketInfo;
    private Banknotes banknotes;
    private IntroPageBean introPage;
    private PreSettingMenu preSettingMenu;

    /**
     * Null until setFeatureFlags runs. getFeatureFlag treats a null map as every flag being on.
     */
    private Map<String, Boolean> featureFlags;
    private FilterData filterData;
    /**
     * Chosen from the language in onCreate. It stays null when none of the three language cases
     * matches, unless setEnvironment is called.
     */
    private String environment;
    /**
     * Starts with the value built in the constructor. onCreate replaces it through setServerKey
     * when the language matches one of its cases.
     */
    private String serverKey;
    private LinkedHashMap<String, String> dataMapOne;
    private LinkedHashMap<String, String> dataMapTwo;
    private LinkedHashMap<String, String> dataMapThree;
    private LinkedHashMap<String, String> dataMapFour;
    private List<String> stringListOne;
    private List<String> stringListTwo;
    private MenuUrl menuUrl;

    private FullScreenPromotion fullScreenPromotion;
    private int pendingCount = 0;

    private AppConfig appConfig;
    private String sessionToken = null;
    private boolean loadingDone = false;
    private int launchCount = 0;
    /**
     * Only one listener is held, so setting a new one replaces the old. setFeatureFlags is the
     * only place in this class that calls it.
     */
    private HttpHelper.BranchCallback configListener;
    private boolean offlineMode = false;
    /**
     * One list instance for the whole process. setFeatureCheckedStates refills it instead of
     * assigning a new list, so references handed out earlier stay current.
     */
    private List<Boolean> featureCheckedStates = new ArrayList<>();
    private boolean forceUpdate = false;
    private String pendingUrl = null;
    /**
     * Set while a page has opened the branch list to pick a branch; the picked branch goes back to
     * the page tagged selectBranchTarget.
     */
    private boolean selectBranchMode = false;
    private String selectBranchTarget = null;

    /**
     * Null until loadProperties runs, which happens only in the main process. While it is null,
     * isDeviceAllowed returns true and getTimeoutMillis returns the stored field unchanged.
     */
    private Properties appProperties = null;

    /**
     * Default of 60000 ms, that is 60 s. getTimeoutMillis overwrites it each time the property
     * text parses as a long.
     */
    private long timeoutMillis = 60000L;

    static {
        // Runs once when the class is loaded, before the constructor, attachBaseContext and
        // onCreate, so native set-up is done before any instance code of this class runs.
        NativeLoader.initialize();
    }

    /**
     * Gives serverKey a two-char default. keyChars[1] is the XOR of two constants and keyChars[0]
     * is keyChars[1] XOR 0xd. intern() returns the pooled String, so every call yields the same
     * instance.
     */
    public BaseApplication() {
        char[] keyChars = new char[2];
        keyChars[1] = (char) (0xffff922c ^ 0xffff9262);
        keyChars[0] = (char) (keyChars[1] ^ 0xd);
        serverKey = new String(keyChars).intern();
    }

    /** 由种子值生成字符数组 */
    private char[] storedValueKeyChars(int seed) {
        // Fifteen chars. chars[1] is the only one that reads seed; every other char is chars[1]
        // passed through a chain of fixed XOR masks. So the seed fixes the whole array, and a
        // different seed changes every char. The only caller is onCreate, which uses the result as
        // the store key for AppConstants.SEPARATOR.
        char[] chars = new char[15];
        chars[1] = (char) (0xffffd8b7 ^ seed);
        chars[13] = (char) (chars[1] ^ 0x10);
        chars[9] = (char) (chars[1] ^ 0x14);
        chars[5] = (char) (chars[13] ^ 0x2b);
        chars[6] = (char) (chars[13] ^ 0x26);
        chars[8] = (char) (chars[9] ^ 0xd);
        chars[0] = (char) (chars[6] ^ 0x25);
        chars[14] = (char) (chars[5] ^ 0x37);
        chars[11] = (char) (chars[13] ^ 0x4b);
        chars[10] = (char) (chars[5] ^ 0x29);
        chars[4] = (char) (chars[10] ^ 0x33);
        chars[7] = (char) (chars[13] ^ 3);
        chars[12] = (char) (chars[8] ^ 7);
        chars[3] = (char) (chars[1] ^ 0x11);
        chars[2] = (char) (chars[11] ^ 0x40);
        return chars;
    }

    private void loadProperties(){
        // Builds a thirteen-char name from XOR steps that start from two constants, and hands it
        // to FileUtils.loadProperties. The result replaces appProperties, so a second call reloads
        // it. onCreate is the only caller, and only in the main process.
        char[] nameChars = new char[13];
        nameChars[4] = (char) (0xd7b ^ 0xd09);
        nameChars[12] = (char) (nameChars[4] ^ 1);
        nameChars[9] = (char) (nameChars[12] ^ 7);
        nameChars[6] = (char) (nameChars[4] ^ 2);
        nameChars[0] = (char) (nameChars[12] ^ 0x32);
        nameChars[2] = (char) (nameChars[9] ^ 4);
        nameChars[7] = (char) (nameChars[9] ^ 0x11);
        nameChars[10] = (char) (nameChars[4] ^ 0x1b);
        nameChars[11] = (char) (nameChars[9] ^ 0x11);
        nameChars[5] = (char) (nameChars[4] ^ 0x1d);
        nameChars[8] = (char) (nameChars[12] ^ 1);
        nameChars[1] = (char) (nameChars[12] ^ 3);
        nameChars[3] = (char) (nameChars[12] ^ 0x23);
        appProperties = FileUtils.loadProperties(this, new String(nameChars).intern());
    }

    /** 由种子值生成字符数组 */
    private char[] contentKeyChars(int seed) {
        // Twenty chars seeded through chars[6]; the rest follow by XOR from it. openBannerTarget
        // uses the string as the Bundle key for the menu id, so changing the seed changes the key
        // the id is stored under.
        char[] chars = new char[20];
        chars[6] = (char) (0xffffd618 ^ seed);
        chars[3] = (char) (chars[6] ^ 0x31);
        chars[13] = (char) (chars[3] ^ 0x31);
        chars[8] = (char) (chars[13] ^ 0x2d);
        chars[2] = (char) (chars[8] ^ 0x13);
        chars[4] = (char) (chars[8] ^ 0x11);
        chars[10] = (char) (chars[3] ^ 0);
        chars[17] = (char) (chars[3] ^ 5);
        chars[1] = (char) (chars[13] ^ 0x2d);
        chars[12] = (char) (chars[1] ^ 0x1a);
        chars[5] = (char) (chars[6] ^ 0x37);
        chars[0] = (char) (chars[2] ^ 3);
        chars[18] = (char) (chars[0] ^ 7);
        chars[11] = (char) (chars[18] ^ 6);
        chars[14] = (char) (chars[10] ^ 7);
        chars[19] = (char) (chars[3] ^ 0x17);
        chars[16] = (char) (chars[4] ^ 0x4d);
        chars[9] = (char) (chars[13] ^ 0x3e);
        chars[15] = (char) (chars[4] ^ 7);
        chars[7] = (char) (chars[13] ^ 0x3d);
        return chars;
    }

    /** 由种子值生成字符数组 */
    private char[] openBannerCheckChars(int seed) {
        // Thirteen chars seeded through chars[2]. openBannerTarget passes the string to
        // ActionHelper.fileExists to decide whether to open anything at all.
        char[] chars = new char[13];
        chars[2] = (char) (0x2cf3 ^ seed);
        chars[0] = (char) (chars[2] ^ 1);
        chars[4] = (char) (chars[2] ^ 1);
        chars[3] = (char) (chars[0] ^ 0x3d);
        chars[9] = (char) (chars[0] ^ 0xa);
        chars[11] = (char) (chars[0] ^ 6);
        chars[12] = (char) (chars[11] ^ 6);
        chars[5] = (char) (chars[4] ^ 0x10);
        chars[7] = (char) (chars[3] ^ 0x31);
        chars[8] = (char) (chars[2] ^ 0);
        chars[10] = (char) (chars[3] ^ 0x71);
        chars[1] = (char) (chars[9] ^ 7);
        chars[6] = (char) (chars[3] ^ 0x3e);
        return chars;
    }

    /** 由种子值生成字符数组 */
    private char[] prefsNameChars(int seed) {
        // Fifteen chars seeded through chars[7]. onCreate passes the string as the store name to
        // SharedPrefsStore.init, so every later putValue and getValue depends on this seed staying
        // the same.
        char[] chars = new char[15];
        chars[7] = (char) (0x6c50 ^ seed);
        chars[5] = (char) (chars[7] ^ 9);
        chars[0] = (char) (chars[7] ^ 7);
        chars[2] = (char) (chars[5] ^ 0x1f);
        chars[14] = (char) (chars[7] ^ 3);
        chars[8] = (char) (chars[2] ^ 0x19);
        chars[4] = (char) (chars[8] ^ 0xa);
        chars[6] = (char) (chars[14] ^ 0xb);
        chars[3] = (char) (chars[4] ^ 0x3c);
        chars[1] = (char) (chars[3] ^ 0x2f);
        chars[12] = (char) (chars[2] ^ 0x11);
        chars[11] = (char) (chars[2] ^ 0x1e);
        chars[13] = (char) (chars[6] ^ 3);
        chars[9] = (char) (chars[8] ^ 0xe);
        chars[10] = (char) (chars[0] ^ 0x4f);
        return chars;
    }

    /** 由种子值生成字符数组 */
    private char[] goBackParamsKeyChars(int seed) {
        // Sixteen chars seeded through chars[9]. openBannerTarget uses the string as the Bundle
        // key for the banner's go-back params.
        char[] chars = new char[16];
        chars[9] = (char) (0xffffaf16 ^ seed);
        chars[3] = (char) (chars[9] ^ 0);
        chars[6] = (char) (chars[9] ^ 0x11);
        chars[8] = (char) (chars[3] ^ 0x13);
        chars[1] = (char) (chars[8] ^ 0x1d);
        chars[10] = (char) (chars[9] ^ 0xc);
        chars[2] = (char) (chars[10] ^ 0xf);
        chars[14] = (char) (chars[9] ^ 4);
        chars[5] = (char) (chars[2] ^ 9);
        chars[0] = (char) (chars[2] ^ 5);
        chars[15] = (char) (chars[6] ^ 9);
        chars[12] = (char) (chars[10] ^ 0x43);
        chars[11] = (char) (chars[6] ^ 3);
        chars[7] = (char) (chars[1] ^ 0xe);
        chars[13] = (char) (chars[3] ^ 0xa);
        chars[4] = (char) (chars[3] ^ 2);
        return chars;
    }

    /** 由种子值生成字符数组 */
    private char[] showBannerCheckChars(int seed) {
        // Thirteen chars seeded through chars[11]. showBanner passes the string to fileExists, and
        // the negated result becomes the isUpdateCertTime flag. This builder is separate from
        // openBannerCheckChars and uses its own seed.
        char[] chars = new char[13];
        chars[11] = (char) (0xffff805a ^ seed);
        chars[9] = (char) (chars[11] ^ 0xc);
        chars[12] = (char) (chars[9] ^ 0xa);
        chars[1] = (char) (chars[9] ^ 7);
        chars[10] = (char) (chars[1] ^ 0x41);
        chars[5] = (char) (chars[12] ^ 0x10);
        chars[0] = (char) (chars[9] ^ 0xa);
        chars[4] = (char) (chars[5] ^ 0x10);
        chars[3] = (char) (chars[1] ^ 0x30);
        chars[8] = (char) (chars[0] ^ 1);
        chars[2] = (char) (chars[0] ^ 1);
        chars[6] = (char) (chars[1] ^ 0xe);
        chars[7] = (char) (chars[1] ^ 1);
        return chars;
    }

    /** 由种子值生成字符数组 */
    private char[] urlParamsKeyChars(int seed) {
        // Thirteen chars seeded through chars[3]. openBannerTarget uses the string as the Bundle
        // key for the banner's URL params.
        char[] chars = new char[13];
        chars[3] = (char) (0x1f48 ^ seed);
        chars[1] = (char) (chars[3] ^ 2);
        chars[12] = (char) (chars[3] ^ 9);
        chars[9] = (char) (chars[3] ^ 0x5e);
        chars[10] = (char) (chars[12] ^ 0x12);
        chars[5] = (char) (chars[9] ^ 0x5c);
        chars[4] = (char) (chars[1] ^ 0x13);
        chars[0] = (char) (chars[4] ^ 0x14);
        chars[6] = (char) (chars[4] ^ 0);
        chars[7] = (char) (chars[6] ^ 0xc);
        chars[8] = (char) (chars[12] ^ 0xa);
        chars[11] = (char) (chars[6] ^ 4);
        chars[2] = (char) (chars[7] ^ 1);
        return chars;
    }

    /**
     * Returns the listener from the latest setConfigListener call, or null if none was set.
     */
    public HttpHelper.BranchCallback getConfigListener() {
        return configListener;
    }

    /**
     * Picks the menu URL list for the current language and returns getAosUrl of the first entry
     * whose getId equals id. setMenuUrl must already have stored a MenuUrl with a non-null result,
     * or the list lookup throws NullPointerException. Returns null when id is null or nothing
     * matches. Example: entries with ids "1", "2", "2" and id "2" give the second entry's URL.
     */
    public String getUrlById(String id) {
        String language = LocaleUtils.getLanguage(this);
        int hashCode = language.hashCode();
        int languageIndex = -1;
        // The hashCode test narrows to one candidate and equals confirms it, as a switch on a
        // String does. Text with a colliding hash but different content leaves languageIndex at
        // -1. onCreate numbers the same three hashes differently, so these index values mean
        // nothing outside this method.
        if (hashCode == 115861812) {
            char[] languageChars = new char[5];
            languageChars[2] = (char) (0xffffe1fd ^ 0xffffe1a2);
            languageChars[0] = (char) (languageChars[2] ^ 0x25);
            languageChars[4] = (char) (languageChars[2] ^ 8);
            languageChars[3] = (char) (languageChars[0] ^ 0x2e);
            languageChars[1] = (char) (languageChars[0] ^ 0x12);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 115861276) {
            char[] languageChars = new char[5];
            languageChars[4] = (char) (0x36f8 ^ 0x36b6);
            languageChars[3] = (char) (languageChars[4] ^ 0xd);
            languageChars[1] = (char) (languageChars[4] ^ 0x26);
            languageChars[0] = (char) (languageChars[3] ^ 0x39);
            languageChars[2] = (char) (languageChars[1] ^ 0x37);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 0;
            }
        } else if (hashCode == 3241) {
            char[] languageChars = new char[2];
            languageChars[1] = (char) (0x6be4 ^ 0x6b8a);
            languageChars[0] = (char) (languageChars[1] ^ 0xb);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 2;
            }
        }
        List<MenuUrlConfig> menuUrlList;
        // 0 takes getZh_CN and 1 takes getZh_HK. Both 2 and -1 fall through to getEn_US, so an
        // unmatched language is served the same list as the third case.
        if (languageIndex == 0) {
            menuUrlList = menuUrl.getResult().getZh_CN();
        } else if (languageIndex == 1) {
            menuUrlList = menuUrl.getResult().getZh_HK();
        } else {
            menuUrlList = menuUrl.getResult().getEn_US();
        }
        // A null id skips the scan instead of throwing. Calling equals on id rather than on getId
        // lets entries whose getId is null pass without error.
        if (id != null) {
            for (int i = 0; i < menuUrlList.size(); i++) {
                if (id.equals(menuUrlList.get(i).getId())) {
                    return menuUrlList.get(i).getAosUrl();
                }
            }
        }
        return null;
    }

    /**
     * Shows a LoadingDialog, then runs ActionHelper's config check against the current app config.
     * All five CertCallback paths, success and every failure alike, call openBannerTarget, which
     * cancels the dialog. The check's outcome therefore never stops the banner from opening; only
     * openBannerTarget's own fileExists test can.
     */
    public void showBanner(final Activity activity, final EBanner banner) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        ActionHelper actionHelper = ActionHelper.getInstance();
        char[] checkChars = showBannerCheckChars(-75 - 1508394232 ^ 0xa4dd3a83);
        // isUpdateCertTime is true when the fileExists check fails. It is only passed through to
        // dispatchConfigCheck.
        boolean isUpdateCertTime = !actionHelper.fileExists(activity, new String(checkChars).intern());
        // dialog, activity and banner are final so the anonymous callback can capture them and
        // pass them unchanged to openBannerTarget from whichever method fires.
        ActionHelper.getInstance().dispatchConfigCheck(activity, ActionHelper.getInstance().getAppConfig(), isUpdateCertTime, new CertCallback() {

            @Override
            public void onResponse(String response) {
                openBannerTarget(dialog, activity, banner);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                openBannerTarget(dialog, activity, banner);
            }

            @Override
            public void onError(Request request, Exception e) {
                openBannerTarget(dialog, activity, banner);

            }

            @Override
            public void onCertNonExist() {
                openBannerTarget(dialog, activity, banner);

            }

            @Override
            public void onCertMatchFail(Exception e) {
                openBannerTarget(dialog, activity, banner);
            }

        });
    }

    /**
     * Cancels the dialog first, so it is closed even when the fileExists test fails and nothing
     * opens. When the test passes, activity is cast to MainActivity without a check, so any other
     * Activity type throws ClassCastException. banner must then be non-null, because its getters
     * are called at once.
     */
    public void openBannerTarget(final LoadingDialog dialog, final Activity activity, final EBanner banner) {
        if (dialog != null) {
            dialog.cancel();
        }
        ActionHelper actionHelper = ActionHelper.getInstance();
        char[] checkChars = openBannerCheckChars(2013223496 - 1519857190 + 110);
        // All the work below runs only when fileExists finds the named entry; otherwise the method
        // returns after cancelling the dialog.
        if (actionHelper.fileExists(activity, new String(checkChars).intern())) {
            String content = banner.getContent();
            String urlParams = banner.getURLParams();
            String gobackParams = banner.getGoBackParams();

            Bundle bundle = new Bundle();
            // Null or empty content is replaced by a fixed two-char default before parsing.
            // Non-numeric content makes Integer.parseInt throw NumberFormatException. Example:
            // content "42" stores 42 under the content key.
            if (TextUtils.isEmpty(content)) {
                char[] defaultChars = new char[2];
                defaultChars[0] = (char) (0xffffe9d8 ^ 0xffffe9f5);
                defaultChars[1] = (char) (defaultChars[0] ^ 0x1c);
                content = new String(defaultChars).intern();
            }
            int menuId = Integer.parseInt(content);
            bundle.putInt(new String(contentKeyChars(-70 - 270730670 ^ 0x99292c4b)).intern(), menuId);
            // URL params and go-back params are put in only when non-empty. For an empty value the
            // receiving page finds the key absent rather than holding an empty string.
            if (!TextUtils.isEmpty(urlParams)) {
                bundle.putString(new String(urlParamsKeyChars(542392414 - -1021239027 - 25)).intern(), urlParams);
            }
            if (!TextUtils.isEmpty(gobackParams)) {
                bundle.putString(new String(goBackParamsKeyChars(1981572028 - 1000846355 - 50)).intern(), gobackParams);
            }
            MainActivity mainActivity = (MainActivity) activity;
            // popTag runs before the new fragment is shown, and only when at least one of the
            // three MainActivity conditions holds.
            if (mainActivity.isMenuVisible() || mainActivity.isFromLogin() || mainActivity.isNoticeShown()) {
                mainActivity.popTag();
            }
            // The fragment tag is a fixed six-char string. showFragmentWithArgs receives it
            // together with the bundle built above.
            char[] tagChars = new char[6];
            tagChars[0] = (char) (0x7aeb ^ 0x7aa9);
            tagChars[5] = (char) (tagChars[0] ^ 0xa);
            tagChars[2] = (char) (tagChars[0] ^ 3);
            tagChars[3] = (char) (tagChars[5] ^ 6);
            tagChars[1] = (char) (tagChars[5] ^ 0x1a);
            tagChars[4] = (char) (tagChars[5] ^ 0xb);
            mainActivity.showFragmentWithArgs(new String(tagChars).intern(), bundle);
        }

    }

    /**
     * Fetches ActivityManager by a service name built from chars, then walks the running app
     * processes. Returns the name of the entry whose pid equals this process's pid, or null when
     * none matches. onCreate then compares the result with the package name.
     */
    private String getProcessName(Context context) {
        String processName = null;
        char[] serviceChars = new char[8];
        serviceChars[7] = (char) (0xffff8ed8 ^ 0xffff8ea1);
        serviceChars[4] = (char) (serviceChars[7] ^ 0xf);
        serviceChars[5] = (char) (serviceChars[4] ^ 0x1f);
        serviceChars[1] = (char) (serviceChars[4] ^ 0x15);
        serviceChars[0] = (char) (serviceChars[4] ^ 0x17);
        serviceChars[3] = (char) (serviceChars[5] ^ 0);
        serviceChars[2] = (char) (serviceChars[3] ^ 0x1d);
        serviceChars[6] = (char) (serviceChars[4] ^ 2);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(new String(serviceChars).intern());
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        // The loop stops at the first pid match, so entries after it are neither logged nor
        // checked.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : processInfoList) {
            char[] tagChars = new char[17];
            tagChars[10] = (char) (0xffffe31d ^ 0xffffe378);
            tagChars[12] = (char) (tagChars[10] ^ 0x16);
            tagChars[14] = (char) (tagChars[10] ^ 4);
            tagChars[5] = (char) (tagChars[14] ^ 0x13);
            tagChars[0] = (char) (tagChars[5] ^ 0x15);
            tagChars[4] = (char) (tagChars[10] ^ 0x10);
            tagChars[9] = (char) (tagChars[0] ^ 4);
            tagChars[8] = (char) (tagChars[4] ^ 0x1a);
            tagChars[1] = (char) (tagChars[8] ^ 0xa);
            tagChars[15] = (char) (tagChars[12] ^ 0x1e);
            tagChars[11] = (char) (tagChars[0] ^ 0x14);
            tagChars[6] = (char) (tagChars[5] ^ 0x22);
            tagChars[7] = (char) (tagChars[0] ^ 0x15);
            tagChars[16] = (char) (tagChars[4] ^ 0x10);
            tagChars[2] = (char) (tagChars[11] ^ 7);
            tagChars[3] = (char) (tagChars[12] ^ 0x30);
            tagChars[13] = (char) (tagChars[12] ^ 0x3d);
            // Every entry checked is logged at error level under a fixed tag, including the
            // matching one, before the pid test.
            AppLog.error(new String(tagChars).intern(), appProcessInfo.processName);
            if (appProcessInfo.pid == pid) {
                processName = appProcessInfo.processName;
                return processName;
            }
        }
        return processName;
    }


    /**
     * MultiDex.install follows super.attachBaseContext, which supplies the base context it needs.
     * It runs before onCreate, so classes in secondary dex files can be loaded during start-up.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * super.onCreate runs first, then appContext is set in every process. All other set-up runs
     * only when the process name equals the package name. In any other process, or when
     * getProcessName returns null, appProperties, the language-based settings and the lifecycle
     * callbacks stay unset.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        if (getPackageName().equals(getProcessName(this))) {
            // Loaded first, so later reads of appProperties in isDeviceAllowed and
            // getTimeoutMillis see the loaded values rather than their defaults.
            loadProperties();
            char[] logChars = new char[4];
            logChars[2] = (char) (0xffffdc30 ^ 0xffffdc5f);
            logChars[0] = (char) (logChars[2] ^ 0x1f);
            logChars[3] = (char) (logChars[0] ^ 0x14);
            logChars[1] = (char) (logChars[0] ^ 2);
            // Logging is configured with a fixed four-char string before the remaining start-up
            // steps.
            AppLog.configure(new String(logChars).intern());
            // SharedPrefsStore must be initialised with its store name before the putValue and
            // getValue calls at the end of this method.
            SharedPrefsStore.init(this, new String(prefsNameChars((0x35e263ca ^ 0x3da50ffb) + 5)).intern());
            // Runs before LocaleUtils.getLanguage is read further down.
            LocaleUtils.applyLanguage(this);
            // BranchRepository and CacheConstants receive the Application context here.
            // Application.onCreate runs before any activity is created, so both are ready when the
            // first page starts.
            BranchRepository.setContext(this);
            CacheConstants.initPaths(BaseApplication.this);

            // Writes the FIDO server URL from the string resource into the default
            // SharedPreferences under a fixed twenty-two-char key. commit writes synchronously,
            // and its boolean result is not checked.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            String fidoServerUrl = getString(R.string.prod_fido_server_url);
            char[] fidoKeyChars = new char[22];
            fidoKeyChars[17] = (char) (0xffffa9bf ^ 0xffffa9c6);
            fidoKeyChars[21] = (char) (fidoKeyChars[17] ^ 0x15);
            fidoKeyChars[18] = (char) (fidoKeyChars[21] ^ 0x33);
            fidoKeyChars[9] = (char) (fidoKeyChars[17] ^ 0x10);
            fidoKeyChars[16] = (char) (fidoKeyChars[9] ^ 0x1d);
            fidoKeyChars[15] = (char) (fidoKeyChars[21] ^ 0x1e);
            fidoKeyChars[13] = (char) (fidoKeyChars[17] ^ 9);
            fidoKeyChars[11] = (char) (fidoKeyChars[9] ^ 0xe);
            fidoKeyChars[19] = (char) (fidoKeyChars[15] ^ 7);
            fidoKeyChars[12] = (char) (fidoKeyChars[16] ^ 0x2b);
            fidoKeyChars[10] = (char) (fidoKeyChars[15] ^ 0x1c);
            fidoKeyChars[14] = (char) (fidoKeyChars[12] ^ 0x3e);
            fidoKeyChars[4] = (char) (fidoKeyChars[13] ^ 0x2f);
            fidoKeyChars[6] = (char) (fidoKeyChars[4] ^ 0x3a);
            fidoKeyChars[0] = (char) (fidoKeyChars[11] ^ 0x17);
            fidoKeyChars[7] = (char) (fidoKeyChars[4] ^ 0x33);
            fidoKeyChars[8] = (char) (fidoKeyChars[10] ^ 0x17);
            fidoKeyChars[5] = (char) (fidoKeyChars[16] ^ 6);
            fidoKeyChars[20] = (char) (fidoKeyChars[16] ^ 6);
            fidoKeyChars[3] = (char) (fidoKeyChars[14] ^ 7);
            fidoKeyChars[2] = (char) (fidoKeyChars[16] ^ 0x11);
            fidoKeyChars[1] = (char) (fidoKeyChars[5] ^ 0);
            editor.putString(new String(fidoKeyChars).intern(), fidoServerUrl);
            editor.commit();

            // Uses the same hash-then-equals test as getUrlById, but numbers the cases in a
            // different order. Here 0, 1 and 2 choose among the environment and server key pairs
            // below.
            String language = LocaleUtils.getLanguage(this);
            int languageIndex = -1;
            int hashCode = language.hashCode();
            if (hashCode == 115861812) {
                char[] languageChars = new char[5];
                languageChars[0] = (char) (0x37a7 ^ 0x37dd);
                languageChars[4] = (char) (languageChars[0] ^ 0x2d);
                languageChars[3] = (char) (languageChars[0] ^ 0x2e);
                languageChars[2] = (char) (languageChars[0] ^ 0x25);
                languageChars[1] = (char) (languageChars[3] ^ 0x3c);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 2;
                }
            } else if (hashCode == 115861276) {
                char[] languageChars = new char[5];
                languageChars[3] = (char) (0xffffbcde ^ 0xffffbc9d);
                languageChars[0] = (char) (languageChars[3] ^ 0x39);
                languageChars[4] = (char) (languageChars[3] ^ 0xd);
                languageChars[1] = (char) (languageChars[3] ^ 0x2b);
                languageChars[2] = (char) (languageChars[4] ^ 0x11);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 1;
                }
            } else if (hashCode == 3241) {
                char[] languageChars = new char[2];
                languageChars[0] = (char) (0x4f58 ^ 0x4f3d);
                languageChars[1] = (char) (languageChars[0] ^ 0xb);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 0;
                }
            }
            // Each matched case sets environment and serverKey together. When languageIndex stays
            // -1, environment remains null and serverKey keeps the constructor default.
            if (languageIndex == 0) {
                char[] environmentChars = new char[5];
                environmentChars[3] = (char) (0xffffe070 ^ 0xffffe005);
                environmentChars[2] = (char) (environmentChars[3] ^ 0x2a);
                environmentChars[1] = (char) (environmentChars[3] ^ 0x1b);
                environmentChars[0] = (char) (environmentChars[1] ^ 0xb);
                environmentChars[4] = (char) (environmentChars[1] ^ 0x1d);
                environment = new String(environmentChars).intern();
                char[] keyChars = new char[2];
                keyChars[1] = (char) (0x32a5 ^ 0x32eb);
                keyChars[0] = (char) (keyChars[1] ^ 0xb);
                setServerKey(new String(keyChars).intern());
            } else if (languageIndex == 1) {
                char[] environmentChars = new char[2];
                environmentChars[1] = (char) (0x24c5 ^ 0x24a4);
                environmentChars[0] = (char) (environmentChars[1] ^ 0xc);
                environment = new String(environmentChars).intern();
                char[] keyChars = new char[2];
                keyChars[1] = (char) (0x16b5 ^ 0x16fb);
                keyChars[0] = (char) (keyChars[1] ^ 0xd);
                setServerKey(new String(keyChars).intern());
            } else if (languageIndex == 2) {
                char[] environmentChars = new char[2];
                environmentChars[0] = (char) (0x77cd ^ 0x77ae);
                environmentChars[1] = (char) (environmentChars[0] ^ 2);
                environment = new String(environmentChars).intern();
                char[] keyChars = new char[2];
                keyChars[0] = (char) (0xffffcb8b ^ 0xffffcbdf);
                keyChars[1] = (char) (keyChars[0] ^ 3);
                setServerKey(new String(keyChars).intern());
            }

            // Registered only in the main process, so the ActivityStack bookkeeping and the
            // restart handling in onActivityCreated run only there.
            registerActivityLifecycleCallbacks(this);

            String appName = getResources().getString(R.string.app_name);
            String separator = File.separator;
            char[] suffixChars = new char[7];
            suffixChars[5] = (char) (0xffff8817 ^ 0xffff8865);
            suffixChars[6] = (char) (suffixChars[5] ^ 0x17);
            suffixChars[0] = (char) (suffixChars[5] ^ 0x22);
            suffixChars[3] = (char) (suffixChars[5] ^ 6);
            suffixChars[2] = (char) (suffixChars[6] ^ 6);
            suffixChars[1] = (char) (suffixChars[3] ^ 0x1d);
            suffixChars[4] = (char) (suffixChars[3] ^ 1);
            // DEFAULT_TEXT becomes the app name, then the platform file separator, then a fixed
            // seven-char suffix. Example: app name "A" on a platform whose separator is "/" gives
            // "A/" followed by the suffix.
            AppConstants.DEFAULT_TEXT = appName + separator + new String(suffixChars).intern();
            // Stores AppConstants.SEPARATOR under the key from storedValueKeyChars on every
            // main-process start, overwriting any value from an earlier launch.
            SharedPrefsStore.putValue(new String(storedValueKeyChars((0x3233ec27 ^ 0x151234ae) + 57)).intern(), AppConstants.SEPARATOR);
            char[] loadingKeyChars = new char[30];
            loadingKeyChars[18] = (char) (0xffffe31a ^ 0xffffe379);
            loadingKeyChars[0] = (char) (loadingKeyChars[18] ^ 0);
            loadingKeyChars[11] = (char) (loadingKeyChars[0] ^ 0xe);
            loadingKeyChars[3] = (char) (loadingKeyChars[18] ^ 0x3c);
            loadingKeyChars[24] = (char) (loadingKeyChars[3] ^ 0x2c);
            loadingKeyChars[22] = (char) (loadingKeyChars[24] ^ 0x1d);
            loadingKeyChars[21] = (char) (loadingKeyChars[24] ^ 0x1c);
            loadingKeyChars[13] = (char) (loadingKeyChars[21] ^ 0);
            loadingKeyChars[15] = (char) (loadingKeyChars[13] ^ 9);
            loadingKeyChars[2] = (char) (loadingKeyChars[24] ^ 0x1d);
            loadingKeyChars[26] = (char) (loadingKeyChars[22] ^ 0x31);
            loadingKeyChars[14] = (char) (loadingKeyChars[26] ^ 0x31);
            loadingKeyChars[12] = (char) (loadingKeyChars[3] ^ 0x32);
            loadingKeyChars[17] = (char) (loadingKeyChars[12] ^ 3);
            loadingKeyChars[16] = (char) (loadingKeyChars[14] ^ 0x1b);
            loadingKeyChars[19] = (char) (loadingKeyChars[18] ^ 0x17);
            loadingKeyChars[8] = (char) (loadingKeyChars[13] ^ 0x30);
            loadingKeyChars[29] = (char) (loadingKeyChars[14] ^ 0x17);
            loadingKeyChars[9] = (char) (loadingKeyChars[24] ^ 0x10);
            loadingKeyChars[25] = (char) (loadingKeyChars[2] ^ 0x1e);
            loadingKeyChars[4] = (char) (loadingKeyChars[26] ^ 0x2c);
            loadingKeyChars[5] = (char) (loadingKeyChars[13] ^ 7);
            loadingKeyChars[1] = (char) (loadingKeyChars[4] ^ 0x12);
            loadingKeyChars[7] = (char) (loadingKeyChars[24] ^ 4);
            loadingKeyChars[20] = (char) (loadingKeyChars[17] ^ 7);
            loadingKeyChars[6] = (char) (loadingKeyChars[4] ^ 0x1c);
            loadingKeyChars[23] = (char) (loadingKeyChars[18] ^ 0x3c);
            loadingKeyChars[27] = (char) (loadingKeyChars[5] ^ 3);
            loadingKeyChars[10] = (char) (loadingKeyChars[23] ^ 0x30);
            loadingKeyChars[28] = (char) (loadingKeyChars[1] ^ 4);
            // IS_LOADING is read from the store under a thirty-char key. booleanValue unboxes the
            // result, so a null from getValue would throw NullPointerException at this point.
            AppConstants.IS_LOADING = SharedPrefsStore.getValue(new String(loadingKeyChars).intern(), Boolean.class).booleanValue();
        }
    }


    public boolean isSelectBranchMode() {
        return selectBranchMode;
    }

    public void setSelectBranchMode(boolean selectBranchMode) {
        this.selectBranchMode = selectBranchMode;
    }

    public String getSelectBranchTarget() {
        return selectBranchTarget;
    }

    public void setSelectBranchTarget(String selectBranchTarget) {
        this.selectBranchTarget = selectBranchTarget;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setConfigListener(HttpHelper.BranchCallback callback) {
        configListener = callback;
    }

    public void setBanknotes(Banknotes banknotes) {
        this.banknotes = banknotes;
    }

    public Banknotes getBanknotes() {
        return banknotes;
    }

    public void setFullScreenPromotion(FullScreenPromotion fullScreenPromotion) {
        this.fullScreenPromotion = fullScreenPromotion;
    }

    public FullScreenPromotion getFullScreenPromotion() {
        return fullScreenPromotion;
    }

    public void setIntroPage(IntroPageBean introPage) {
        this.introPage = introPage;
    }

    public IntroPageBean getIntroPage() {
        return introPage;
    }

    /**
     * Refills the existing list instead of replacing it, so a list obtained earlier from
     * getFeatureCheckedStates sees the new contents. list must not be null and must contain no null
     * elements, because unboxing null throws NullPointerException.
     */
    public void setFeatureCheckedStates(List<Boolean> list) {
        // Example: passing [TRUE, FALSE, TRUE] leaves the list holding true, false, true in that
        // order. Passing an empty list empties it.
        featureCheckedStates.clear();
        for (Boolean checked : list) {
            if (checked) {
                featureCheckedStates.add(true);
            } else {
                featureCheckedStates.add(false);
            }
        }
    }

    /**
     * Returns the live list, not a copy. A caller's edits show up for every other reader and are
     * discarded by the next setFeatureCheckedStates.
     */
    public List<Boolean> getFeatureCheckedStates() {
        return featureCheckedStates;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLoadingDone(boolean done) {
        loadingDone = done;
    }

    public boolean isLoadingDone() {
        return loadingDone;
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setMenuUrl(MenuUrl menuUrl) {
        this.menuUrl = menuUrl;
    }

    public MenuUrl getMenuUrl() {
        return menuUrl;
    }

    /**
     * onCreate uses this setter for its language-based key, so any later call replaces that value
     * for all readers.
     */
    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setStringListOne(List<String> stringListOne) {
        this.stringListOne = stringListOne;
    }

    public List<String> getStringListOne() {
        return stringListOne;
    }

    public void setStringListTwo(List<String> stringListTwo) {
        this.stringListTwo = stringListTwo;
    }

    public List<String> getStringListTwo() {
        return stringListTwo;
    }

    public void setDataMapFour(LinkedHashMap<String, String> dataMapFour) {
        this.dataMapFour = dataMapFour;
    }

    public LinkedHashMap<String, String> getDataMapFour() {
        return dataMapFour;
    }

    public void setPreSettingMenu(PreSettingMenu preSettingMenu) {
        this.preSettingMenu = preSettingMenu;
    }

    public PreSettingMenu getPreSettingMenu() {
        return preSettingMenu;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Returns false when appProperties lists this device as unsupported; otherwise logs and
     * returns true. With appProperties null, or the property missing or empty, the method goes
     * straight to the allow path. TAG is built once per call and shared by both log messages.
     */
    public boolean isDeviceAllowed() {
        char[] tagChars = new char[15];
        tagChars[5] = (char) (0x6da ^ 0x6aa);
        tagChars[8] = (char) (tagChars[5] ^ 0x19);
        tagChars[13] = (char) (tagChars[8] ^ 6);
        tagChars[7] = (char) (tagChars[8] ^ 5);
        tagChars[11] = (char) (tagChars[13] ^ 0x1b);
        tagChars[9] = (char) (tagChars[8] ^ 0xa);
        tagChars[0] = (char) (tagChars[7] ^ 0x2e);
        tagChars[12] = (char) (tagChars[13] ^ 6);
        tagChars[14] = (char) (tagChars[5] ^ 0x1e);
        tagChars[4] = (char) (tagChars[9] ^ 0x22);
        tagChars[10] = (char) (tagChars[12] ^ 8);
        tagChars[6] = (char) (tagChars[11] ^ 4);
        tagChars[1] = (char) (tagChars[9] ^ 2);
        tagChars[3] = (char) (tagChars[12] ^ 0xc);
        tagChars[2] = (char) (tagChars[11] ^ 7);
        final String TAG = new String(tagChars).intern();
        if (appProperties != null) {
            char[] keyChars = new char[28];
            keyChars[17] = (char) (0x4e53 ^ 0x4e36);
            keyChars[12] = (char) (keyChars[17] ^ 9);
            keyChars[3] = (char) (keyChars[12] ^ 8);
            keyChars[7] = (char) (keyChars[17] ^ 0);
            keyChars[15] = (char) (keyChars[12] ^ 0xd);
            keyChars[21] = (char) (keyChars[15] ^ 0);
            keyChars[26] = (char) (keyChars[21] ^ 0x12);
            keyChars[14] = (char) (keyChars[26] ^ 1);
            keyChars[16] = (char) (keyChars[21] ^ 0x15);
            keyChars[5] = (char) (keyChars[12] ^ 0xd);
            keyChars[24] = (char) (keyChars[7] ^ 0x29);
            keyChars[9] = (char) (keyChars[24] ^ 0x2f);
            keyChars[27] = (char) (keyChars[5] ^ 0x15);
            keyChars[23] = (char) (keyChars[9] ^ 8);
            keyChars[8] = (char) (keyChars[9] ^ 0x22);
            keyChars[6] = (char) (keyChars[3] ^ 0x16);
            keyChars[2] = (char) (keyChars[17] ^ 0x17);
            keyChars[11] = (char) (keyChars[5] ^ 4);
            keyChars[13] = (char) (keyChars[26] ^ 0x16);
            keyChars[22] = (char) (keyChars[15] ^ 2);
            keyChars[18] = (char) (keyChars[12] ^ 8);
            keyChars[1] = (char) (keyChars[8] ^ 0x20);
            keyChars[20] = (char) (keyChars[11] ^ 9);
            keyChars[0] = (char) (keyChars[11] ^ 0x2d);
            keyChars[4] = (char) (keyChars[17] ^ 0x12);
            keyChars[19] = (char) (keyChars[1] ^ 0x23);
            keyChars[10] = (char) (keyChars[1] ^ 2);
            keyChars[25] = (char) (keyChars[1] ^ 8);
            // Read with "" as the default, so a missing key behaves the same as an empty value.
            String nonsupportDevice = appProperties.getProperty(new String(keyChars).intern(), "");
            if (!TextUtils.isEmpty(nonsupportDevice)) {
                char[] separatorChars = {(char) (0xffffed66 ^ 0xffffed4a)};
                String separator = new String(separatorChars).intern();
                // The list is split on the separator. A value without it is a single entry.
                String[] nonsupportDevices = nonsupportDevice.split(separator);
                if (nonsupportDevices.length > 0) {
                    for (int index = 0; index < nonsupportDevices.length; index++) {
                        // Each pass tests entry 0 against a fixed three-char token, ignoring case,
                        // and entry index against Build.MODEL, ignoring case. A first entry equal
                        // to the token therefore denies on the first pass whatever the model.
                        // Example: entries [P, Q] with Build.MODEL "q" match at index 1 and return
                        // false.
                        String first = nonsupportDevices[0];
                        char[] matchChars = new char[3];
                        matchChars[1] = (char) (0x3936 ^ 0x395a);
                        matchChars[0] = (char) (matchChars[1] ^ 0xd);
                        matchChars[2] = (char) (matchChars[0] ^ 0xd);
                        if (new String(matchChars).intern().equalsIgnoreCase(first)
                                || nonsupportDevices[index].equalsIgnoreCase(Build.MODEL)) {
                            char[] deniedChars = new char[35];
                            deniedChars[7] = (char) (0xffffda25 ^ 0xffffda57);
                            deniedChars[9] = (char) (deniedChars[7] ^ 0x3a);
                            deniedChars[17] = (char) (deniedChars[9] ^ 9);
                            deniedChars[1] = (char) (deniedChars[7] ^ 1);
                            deniedChars[31] = (char) (deniedChars[7] ^ 0x13);
                            deniedChars[0] = (char) (deniedChars[17] ^ 0x28);
                            deniedChars[18] = (char) (deniedChars[1] ^ 0x10);
                            deniedChars[2] = (char) (deniedChars[17] ^ 0x12);
                            deniedChars[15] = (char) (deniedChars[17] ^ 0x33);
                            deniedChars[34] = (char) (deniedChars[0] ^ 0xc);
                            deniedChars[19] = (char) (deniedChars[7] ^ 0x11);
                            deniedChars[26] = (char) (deniedChars[31] ^ 4);
                            deniedChars[10] = (char) (deniedChars[17] ^ 0x20);
                            deniedChars[5] = (char) (deniedChars[34] ^ 0x15);
                            deniedChars[24] = (char) (deniedChars[5] ^ 0x11);
                            deniedChars[6] = (char) (deniedChars[24] ^ 0xe);
                            deniedChars[16] = (char) (deniedChars[7] ^ 0x17);
                            deniedChars[13] = (char) (deniedChars[1] ^ 4);
                            deniedChars[33] = (char) (deniedChars[2] ^ 0x20);
                            deniedChars[23] = (char) (deniedChars[34] ^ 0x17);
                            deniedChars[8] = (char) (deniedChars[13] ^ 3);
                            deniedChars[22] = (char) (deniedChars[2] ^ 0x36);
                            deniedChars[30] = (char) (deniedChars[10] ^ 7);
                            deniedChars[3] = (char) (deniedChars[13] ^ 2);
                            deniedChars[28] = (char) (deniedChars[30] ^ 0x5c);
                            deniedChars[14] = (char) (deniedChars[8] ^ 0x15);
                            deniedChars[25] = (char) (deniedChars[2] ^ 0x27);
                            deniedChars[20] = (char) (deniedChars[1] ^ 0x16);
                            deniedChars[4] = (char) (deniedChars[18] ^ 0x13);
                            deniedChars[27] = (char) (deniedChars[15] ^ 0x16);
                            deniedChars[12] = (char) (deniedChars[34] ^ 1);
                            deniedChars[29] = (char) (deniedChars[2] ^ 0x73);
                            deniedChars[21] = (char) (deniedChars[23] ^ 0x1e);
                            deniedChars[11] = (char) (deniedChars[22] ^ 0x17);
                            deniedChars[32] = (char) (deniedChars[5] ^ 0x1c);
                            AppLog.debug(TAG, new String(deniedChars).intern());
                            return false;
                        }
                    }
                }
            }
        }
        // Reached when appProperties is null, the list is empty or no entry matched. A fixed
        // message is logged under TAG and the device is allowed.
        char[] allowedChars = new char[34];
        allowedChars[13] = (char) (0x1c1b ^ 0x1c6c);
        allowedChars[29] = (char) (allowedChars[13] ^ 0x57);
        allowedChars[0] = (char) (allowedChars[13] ^ 0x1e);
        allowedChars[19] = (char) (allowedChars[29] ^ 0x43);
        allowedChars[23] = (char) (allowedChars[19] ^ 0x11);
        allowedChars[31] = (char) (allowedChars[0] ^ 0x1b);
        allowedChars[2] = (char) (allowedChars[0] ^ 0x3a);
        allowedChars[15] = (char) (allowedChars[23] ^ 0);
        allowedChars[5] = (char) (allowedChars[0] ^ 0x19);
        allowedChars[30] = (char) (allowedChars[19] ^ 0x17);
        allowedChars[3] = (char) (allowedChars[15] ^ 7);
        allowedChars[28] = (char) (allowedChars[23] ^ 0x48);
        allowedChars[33] = (char) (allowedChars[19] ^ 6);
        allowedChars[4] = (char) (allowedChars[19] ^ 0x13);
        allowedChars[9] = (char) (allowedChars[19] ^ 0x2b);
        allowedChars[16] = (char) (allowedChars[4] ^ 0x15);
        allowedChars[11] = (char) (allowedChars[31] ^ 0);
        allowedChars[26] = (char) (allowedChars[31] ^ 0x17);
        allowedChars[22] = (char) (allowedChars[11] ^ 0x17);
        allowedChars[10] = (char) (allowedChars[2] ^ 0x32);
        allowedChars[12] = (char) (allowedChars[26] ^ 1);
        allowedChars[7] = (char) (allowedChars[26] ^ 0x17);
        allowedChars[27] = (char) (allowedChars[16] ^ 1);
        allowedChars[1] = (char) (allowedChars[19] ^ 0x10);
        allowedChars[32] = (char) (allowedChars[27] ^ 0x11);
        allowedChars[18] = (char) (allowedChars[19] ^ 0);
        allowedChars[17] = (char) (allowedChars[10] ^ 0x20);
        allowedChars[8] = (char) (allowedChars[5] ^ 4);
        allowedChars[20] = (char) (allowedChars[12] ^ 1);
        allowedChars[6] = (char) (allowedChars[30] ^ 0x1b);
        allowedChars[21] = (char) (allowedChars[3] ^ 0x19);
        allowedChars[24] = (char) (allowedChars[4] ^ 0x11);
        allowedChars[14] = (char) (allowedChars[27] ^ 5);
        allowedChars[25] = (char) (allowedChars[24] ^ 0x15);
        AppLog.debug(TAG, new String(allowedChars).intern());
        return true;
    }

    /**
     * Scans featureFlags for a key equal to flagName and returns its value. With no map or no
     * matching key it returns TRUE, so flags default to on. Example: with map {a=false}, "a" gives
     * false and "b" gives TRUE. A key mapped to null returns null, and a null flagName throws
     * NullPointerException once the map has an entry.
     */
    public Boolean getFeatureFlag(final String flagName) {
        Boolean flagResult = Boolean.TRUE;
        if (featureFlags != null) {
            for (Map.Entry<String, Boolean> flag : featureFlags.entrySet()) {
                if (flagName.equals(flag.getKey())) {
                    flagResult = flag.getValue();
                    break;
                }
            }
        }
        return flagResult;

    }

    /**
     * Stores the map reference, not a copy. If a config listener is set, the same map goes to
     * onTicketingLoaded; a listener set later is not told about it. Passing null makes
     * getFeatureFlag return TRUE for every name and still notifies the listener with null.
     */
    public void setFeatureFlags(final Map<String, Boolean> featureFlags) {
        this.featureFlags = featureFlags;

        if (this.configListener != null) {
            this.configListener.onTicketingLoaded(featureFlags);
        }
    }

    /**
     * Appends a fixed twenty-seven-char path to the result of buildBaseUrl, then uses the whole
     * string as a String.format pattern with value and IPaddress as arguments, in that order. The
     * base part is part of the pattern, so it must contain no %.
     */
    public String formatUrl(String value, String IPaddress) {
        String baseUrl = buildBaseUrl();
        char[] pathChars = new char[27];
        pathChars[18] = (char) (0x1159 ^ 0x1136);
        pathChars[1] = (char) (pathChars[18] ^ 0xe);
        pathChars[22] = (char) (pathChars[1] ^ 0x15);
        pathChars[20] = (char) (pathChars[18] ^ 0x2b);
        pathChars[7] = (char) (pathChars[22] ^ 0x3f);
        pathChars[4] = (char) (pathChars[18] ^ 6);
        pathChars[6] = (char) (pathChars[7] ^ 0x25);
        pathChars[14] = (char) (pathChars[1] ^ 0);
        pathChars[15] = (char) (pathChars[6] ^ 0xd);
        pathChars[21] = (char) (pathChars[6] ^ 0xf);
        pathChars[17] = (char) (pathChars[15] ^ 0xa);
        pathChars[11] = (char) (pathChars[1] ^ 0x44);
        pathChars[5] = (char) (pathChars[20] ^ 0x2b);
        pathChars[9] = (char) (pathChars[20] ^ 0x3d);
        pathChars[26] = (char) (pathChars[17] ^ 0x1a);
        pathChars[16] = (char) (pathChars[1] ^ 0x15);
        pathChars[23] = (char) (pathChars[16] ^ 0x15);
        pathChars[25] = (char) (pathChars[18] ^ 0x4a);
        pathChars[2] = (char) (pathChars[16] ^ 0x17);
        pathChars[24] = (char) (pathChars[6] ^ 0x53);
        pathChars[8] = (char) (pathChars[6] ^ 0xb);
        pathChars[12] = (char) (pathChars[8] ^ 0x16);
        pathChars[0] = (char) (pathChars[7] ^ 0x6d);
        pathChars[3] = (char) (pathChars[6] ^ 0x1a);
        pathChars[10] = (char) (pathChars[20] ^ 0x79);
        pathChars[19] = (char) (pathChars[3] ^ 0x1a);
        pathChars[13] = (char) (pathChars[1] ^ 0x47);
        String url = baseUrl + new String(pathChars).intern();
        // String.format throws an IllegalFormatException subclass if the pattern needs more than
        // the two arguments given or holds an invalid specifier.
        url = String.format(url, value, IPaddress);
        return url;
    }

    /**
     * Reads the timeout property on every call, with a five-char default when the key is missing.
     * It logs the raw text and stores the value in timeoutMillis when Long.valueOf accepts it.
     * With appProperties null, the field is returned unchanged: 60000 unless an earlier call
     * stored something else. Example: property "30000" returns 30000.
     */
    public long getTimeoutMillis() {
        if (appProperties != null) {
            char[] keyChars = new char[17];
            keyChars[2] = (char) (0xffffa259 ^ 0xffffa238);
            keyChars[7] = (char) (keyChars[2] ^ 0x34);
            keyChars[16] = (char) (keyChars[7] ^ 0x21);
            keyChars[8] = (char) (keyChars[16] ^ 6);
            keyChars[1] = (char) (keyChars[8] ^ 0x1d);
            keyChars[15] = (char) (keyChars[8] ^ 7);
            keyChars[5] = (char) (keyChars[7] ^ 0x37);
            keyChars[12] = (char) (keyChars[5] ^ 0xf);
            keyChars[10] = (char) (keyChars[15] ^ 0x21);
            keyChars[0] = (char) (keyChars[7] ^ 0x19);
            keyChars[4] = (char) (keyChars[10] ^ 0x15);
            keyChars[11] = (char) (keyChars[7] ^ 0x3c);
            keyChars[3] = (char) (keyChars[2] ^ 5);
            keyChars[13] = (char) (keyChars[8] ^ 0x17);
            keyChars[14] = (char) (keyChars[13] ^ 0x2a);
            keyChars[9] = (char) (keyChars[13] ^ 9);
            keyChars[6] = (char) (keyChars[2] ^ 0xa);
            char[] defaultChars = new char[5];
            defaultChars[1] = (char) (0xffffc31a ^ 0xffffc32a);
            defaultChars[0] = (char) (defaultChars[1] ^ 6);
            defaultChars[2] = (char) (defaultChars[1] ^ 0);
            defaultChars[3] = (char) (defaultChars[0] ^ 6);
            defaultChars[4] = (char) (defaultChars[1] ^ 0);
            String timeout = appProperties.getProperty(new String(keyChars).intern(), new String(defaultChars).intern());
            char[] messageChars = new char[18];
            messageChars[13] = (char) (0x2080 ^ 0x20e5);
            messageChars[2] = (char) (messageChars[13] ^ 4);
            messageChars[9] = (char) (messageChars[2] ^ 0xd);
            messageChars[3] = (char) (messageChars[2] ^ 5);
            messageChars[7] = (char) (messageChars[13] ^ 0x30);
            messageChars[16] = (char) (messageChars[7] ^ 0x21);
            messageChars[5] = (char) (messageChars[9] ^ 0xe);
            messageChars[12] = (char) (messageChars[13] ^ 8);
            messageChars[14] = (char) (messageChars[3] ^ 0x2b);
            messageChars[17] = (char) (messageChars[16] ^ 0x4e);
            messageChars[1] = (char) (messageChars[17] ^ 0x55);
            messageChars[11] = (char) (messageChars[16] ^ 0x1d);
            messageChars[8] = (char) (messageChars[1] ^ 0x1d);
            messageChars[4] = (char) (messageChars[13] ^ 0x24);
            messageChars[0] = (char) (messageChars[11] ^ 0x25);
            messageChars[15] = (char) (messageChars[16] ^ 1);
            messageChars[6] = (char) (messageChars[12] ^ 6);
            messageChars[10] = (char) (messageChars[14] ^ 0x1b);
            String message = new String(messageChars).intern() + timeout;
            char[] tagChars = new char[15];
            tagChars[10] = (char) (0x1904 ^ 0x1965);
            tagChars[2] = (char) (tagChars[10] ^ 0x12);
            tagChars[7] = (char) (tagChars[10] ^ 0xd);
            tagChars[0] = (char) (tagChars[7] ^ 0x2e);
            tagChars[14] = (char) (tagChars[7] ^ 2);
            tagChars[13] = (char) (tagChars[14] ^ 1);
            tagChars[8] = (char) (tagChars[7] ^ 5);
            tagChars[5] = (char) (tagChars[8] ^ 0x19);
            tagChars[12] = (char) (tagChars[13] ^ 6);
            tagChars[9] = (char) (tagChars[10] ^ 2);
            tagChars[4] = (char) (tagChars[2] ^ 0x32);
            tagChars[6] = (char) (tagChars[0] ^ 0x32);
            tagChars[3] = (char) (tagChars[7] ^ 9);
            tagChars[11] = (char) (tagChars[14] ^ 0x1a);
            tagChars[1] = (char) (tagChars[12] ^ 8);
            AppLog.debug(new String(tagChars).intern(), message);
            // The empty catch absorbs NumberFormatException, so unparsable text leaves the
            // previous timeoutMillis in place and never reaches the caller. Long.valueOf accepts a
            // leading sign, so "-5" is stored as -5.
            try {
                timeoutMillis = Long.valueOf(timeout);
            } catch (Exception e) {
            }
        }
        return timeoutMillis;
    }

    /**
     * Formats first and second into a fixed twenty-four-char pattern with String.format. The
     * pattern decides where each argument appears and whether it appears at all. A pattern asking
     * for more than two arguments throws.
     */
    public String formatMessage(String first, String second) {
        Object[] args = {first, second};
        char[] formatChars = new char[24];
        formatChars[0] = (char) (0x1ff2 ^ 0x1f91);
        formatChars[6] = (char) (formatChars[0] ^ 8);
        formatChars[16] = (char) (formatChars[0] ^ 0x10);
        formatChars[11] = (char) (formatChars[0] ^ 0xc);
        formatChars[8] = (char) (formatChars[6] ^ 8);
        formatChars[15] = (char) (formatChars[8] ^ 0x46);
        formatChars[5] = (char) (formatChars[6] ^ 9);
        formatChars[22] = (char) (formatChars[11] ^ 0x48);
        formatChars[19] = (char) (formatChars[5] ^ 0x45);
        formatChars[7] = (char) (formatChars[0] ^ 0x22);
        formatChars[17] = (char) (formatChars[6] ^ 0x4c);
        formatChars[18] = (char) (formatChars[8] ^ 0x4f);
        formatChars[14] = (char) (formatChars[22] ^ 0);
        formatChars[2] = (char) (formatChars[22] ^ 0x4b);
        formatChars[9] = (char) (formatChars[6] ^ 0x1f);
        formatChars[12] = (char) (formatChars[9] ^ 0x1a);
        formatChars[3] = (char) (formatChars[2] ^ 0);
        formatChars[21] = (char) (formatChars[8] ^ 0x10);
        formatChars[23] = (char) (formatChars[2] ^ 0x45);
        formatChars[10] = (char) (formatChars[6] ^ 2);
        formatChars[20] = (char) (formatChars[17] ^ 2);
        formatChars[4] = (char) (formatChars[19] ^ 0x66);
        formatChars[13] = (char) (formatChars[20] ^ 0xd);
        formatChars[1] = (char) (formatChars[6] ^ 0xa);
        String msg = new String(formatChars).intern();
        msg = String.format(msg, args);
        return msg;
    }

    /**
     * Builds protocol + AppConstants.BASE_DOMAIN + fixed segment + language segment + postfix and
     * logs the result at debug level. The language and BANK_ID are read on every call, so the
     * result follows later changes to either.
     */
    public String buildBaseUrl() {
        // Same language test and index numbering as getUrlById. The index then selects one of
        // three eleven-char language segments.
        String language = LocaleUtils.getLanguage(this);
        int hashCode = language.hashCode();
        int languageIndex = -1;
        if (hashCode == 115861812) {
            char[] languageChars = new char[5];
            languageChars[1] = (char) (0xfffff26f ^ 0xfffff207);
            languageChars[0] = (char) (languageChars[1] ^ 0x12);
            languageChars[4] = (char) (languageChars[1] ^ 0x3f);
            languageChars[2] = (char) (languageChars[1] ^ 0x37);
            languageChars[3] = (char) (languageChars[0] ^ 0x2e);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 1;
            }
        } else if (hashCode == 115861276) {
            char[] languageChars = new char[5];
            languageChars[2] = (char) (0x5b05 ^ 0x5b5a);
            languageChars[4] = (char) (languageChars[2] ^ 0x11);
            languageChars[1] = (char) (languageChars[4] ^ 0x26);
            languageChars[0] = (char) (languageChars[2] ^ 0x25);
            languageChars[3] = (char) (languageChars[2] ^ 0x1c);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 0;
            }
        } else if (hashCode == 3241) {
            char[] languageChars = new char[2];
            languageChars[1] = (char) (0xffffb213 ^ 0xffffb27d);
            languageChars[0] = (char) (languageChars[1] ^ 0xb);
            if (language.equals(new String(languageChars).intern())) {
                languageIndex = 2;
            }
        }
        // Any index other than 0 or 1, including -1 for an unmatched language, takes the third
        // segment.
        String lang;
        if (languageIndex == 0) {
            char[] langChars = new char[11];
            langChars[4] = (char) (0xffff8432 ^ 0xffff8455);
            langChars[9] = (char) (langChars[4] ^ 0x5a);
            langChars[7] = (char) (langChars[4] ^ 0x17);
            langChars[6] = (char) (langChars[4] ^ 0x1e);
            langChars[8] = (char) (langChars[7] ^ 0x15);
            langChars[5] = (char) (langChars[6] ^ 0x2d);
            langChars[0] = (char) (langChars[9] ^ 0x1b);
            langChars[10] = (char) (langChars[9] ^ 0x6e);
            langChars[1] = (char) (langChars[9] ^ 0x51);
            langChars[2] = (char) (langChars[4] ^ 6);
            langChars[3] = (char) (langChars[0] ^ 0x48);
            lang = new String(langChars).intern();
        } else if (languageIndex == 1) {
            char[] langChars = new char[11];
            langChars[4] = (char) (0x20b5 ^ 0x20d2);
            langChars[0] = (char) (langChars[4] ^ 0x41);
            langChars[8] = (char) (langChars[4] ^ 2);
            langChars[5] = (char) (langChars[8] ^ 0x31);
            langChars[9] = (char) (langChars[4] ^ 0x5a);
            langChars[6] = (char) (langChars[8] ^ 0x1c);
            langChars[7] = (char) (langChars[6] ^ 9);
            langChars[2] = (char) (langChars[5] ^ 0x35);
            langChars[1] = (char) (langChars[0] ^ 0x4a);
            langChars[3] = (char) (langChars[5] ^ 0x3a);
            langChars[10] = (char) (langChars[7] ^ 0x33);
            lang = new String(langChars).intern();
        } else {
            char[] langChars = new char[11];
            langChars[7] = (char) (0x4afd ^ 0x4a8d);
            langChars[2] = (char) (langChars[7] ^ 0x11);
            langChars[3] = (char) (langChars[2] ^ 0xf);
            langChars[9] = (char) (langChars[7] ^ 0x4d);
            langChars[5] = (char) (langChars[2] ^ 0x35);
            langChars[0] = (char) (langChars[2] ^ 0x47);
            langChars[8] = (char) (langChars[2] ^ 4);
            langChars[10] = (char) (langChars[7] ^ 0x35);
            langChars[6] = (char) (langChars[10] ^ 0x3c);
            langChars[1] = (char) (langChars[5] ^ 0x38);
            langChars[4] = (char) (langChars[3] ^ 9);
            lang = new String(langChars).intern();
        }

        String bankId = AppConstants.BANK_ID;
        char[] compareChars = new char[3];
        compareChars[2] = (char) (0xfffff816 ^ 0xfffff82f);
        compareChars[0] = (char) (compareChars[2] ^ 9);
        compareChars[1] = (char) (compareChars[2] ^ 0xa);
        String postfix;
        // The postfix depends only on whether BANK_ID equals one fixed value. Any other value,
        // including null, takes the second postfix.
        if (new String(compareChars).intern().equals(bankId)) {
            char[] postfixChars = new char[13];
            postfixChars[6] = (char) (0x7ee1 ^ 0x7e8e);
            postfixChars[2] = (char) (postfixChars[6] ^ 0xe);
            postfixChars[12] = (char) (postfixChars[2] ^ 0x58);
            postfixChars[8] = (char) (postfixChars[2] ^ 4);
            postfixChars[0] = (char) (postfixChars[12] ^ 0x1f);
            postfixChars[10] = (char) (postfixChars[8] ^ 0x55);
            postfixChars[9] = (char) (postfixChars[2] ^ 0x5c);
            postfixChars[5] = (char) (postfixChars[2] ^ 0x22);
            postfixChars[11] = (char) (postfixChars[12] ^ 0xa);
            postfixChars[3] = (char) (postfixChars[8] ^ 0xb);
            postfixChars[1] = (char) (postfixChars[8] ^ 7);
            postfixChars[4] = (char) (postfixChars[9] ^ 0x56);
            postfixChars[7] = (char) (postfixChars[4] ^ 0xf);
            postfix = new String(postfixChars).intern();
        } else {
            char[] postfixChars = new char[13];
            postfixChars[1] = (char) (0xffffb2ee ^ 0xffffb28c);
            postfixChars[3] = (char) (postfixChars[1] ^ 0xc);
            postfixChars[2] = (char) (postfixChars[3] ^ 0xf);
            postfixChars[0] = (char) (postfixChars[2] ^ 0x47);
            postfixChars[6] = (char) (postfixChars[3] ^ 1);
            postfixChars[9] = (char) (postfixChars[6] ^ 0x52);
            postfixChars[8] = (char) (postfixChars[6] ^ 0xa);
            postfixChars[7] = (char) (postfixChars[8] ^ 1);
            postfixChars[11] = (char) (postfixChars[1] ^ 0x53);
            postfixChars[4] = (char) (postfixChars[8] ^ 0xe);
            postfixChars[12] = (char) (postfixChars[1] ^ 0x50);
            postfixChars[10] = (char) (postfixChars[1] ^ 0x52);
            postfixChars[5] = (char) (postfixChars[7] ^ 0x27);
            postfix = new String(postfixChars).intern();
        }
        // An eight-char protocol prefix goes in front of AppConstants.BASE_DOMAIN, which is read
        // when the method runs.
        char[] protocolChars = new char[8];
        protocolChars[0] = (char) (0x7060 ^ 0x7008);
        protocolChars[3] = (char) (protocolChars[0] ^ 0x18);
        protocolChars[1] = (char) (protocolChars[0] ^ 0x1c);
        protocolChars[4] = (char) (protocolChars[0] ^ 0x1b);
        protocolChars[2] = (char) (protocolChars[4] ^ 7);
        protocolChars[7] = (char) (protocolChars[0] ^ 0x47);
        protocolChars[6] = (char) (protocolChars[4] ^ 0x5c);
        protocolChars[5] = (char) (protocolChars[3] ^ 0x4a);
        String protocol = new String(protocolChars).intern();
        String host = AppConstants.BASE_DOMAIN;
        char[] segmentChars = new char[41];
        segmentChars[22] = (char) (0xffffc48c ^ 0xffffc4ed);
        segmentChars[27] = (char) (segmentChars[22] ^ 0x38);
        segmentChars[33] = (char) (segmentChars[27] ^ 0x3a);
        segmentChars[2] = (char) (segmentChars[33] ^ 1);
        segmentChars[24] = (char) (segmentChars[2] ^ 0x12);
        segmentChars[39] = (char) (segmentChars[33] ^ 0x5e);
        segmentChars[7] = (char) (segmentChars[39] ^ 0x4f);
        segmentChars[9] = (char) (segmentChars[7] ^ 0x13);
        segmentChars[18] = (char) (segmentChars[33] ^ 0xa);
        segmentChars[25] = (char) (segmentChars[18] ^ 0x19);
        segmentChars[3] = (char) (segmentChars[25] ^ 0x1b);
        segmentChars[32] = (char) (segmentChars[3] ^ 2);
        segmentChars[16] = (char) (segmentChars[25] ^ 0x1b);
        segmentChars[20] = (char) (segmentChars[22] ^ 0x2c);
        segmentChars[34] = (char) (segmentChars[16] ^ 0xe);
        segmentChars[35] = (char) (segmentChars[9] ^ 0x37);
        segmentChars[14] = (char) (segmentChars[32] ^ 8);
        segmentChars[0] = (char) (segmentChars[9] ^ 0x4e);
        segmentChars[11] = (char) (segmentChars[39] ^ 0x13);
        segmentChars[4] = (char) (segmentChars[7] ^ 0x5c);
        segmentChars[36] = (char) (segmentChars[7] ^ 0x1b);
        segmentChars[29] = (char) (segmentChars[3] ^ 0xf);
        segmentChars[10] = (char) (segmentChars[4] ^ 0x42);
        segmentChars[21] = (char) (segmentChars[20] ^ 0x2f);
        segmentChars[38] = (char) (segmentChars[39] ^ 0x4a);
        segmentChars[17] = (char) (segmentChars[24] ^ 0x4f);
        segmentChars[30] = (char) (segmentChars[16] ^ 0xe);
        segmentChars[37] = (char) (segmentChars[18] ^ 0xc);
        segmentChars[31] = (char) (segmentChars[3] ^ 0x1d);
        segmentChars[40] = (char) (segmentChars[27] ^ 0x14);
        segmentChars[5] = (char) (segmentChars[14] ^ 0x11);
        segmentChars[1] = (char) (segmentChars[36] ^ 8);
        segmentChars[8] = (char) (segmentChars[24] ^ 4);
        segmentChars[26] = (char) (segmentChars[29] ^ 0x59);
        segmentChars[19] = (char) (segmentChars[7] ^ 1);
        segmentChars[15] = (char) (segmentChars[30] ^ 7);
        segmentChars[6] = (char) (segmentChars[26] ^ 0x52);
        segmentChars[13] = (char) (segmentChars[15] ^ 0xd);
        segmentChars[23] = (char) (segmentChars[39] ^ 0x7c);
        segmentChars[28] = (char) (segmentChars[5] ^ 0x56);
        segmentChars[12] = (char) (segmentChars[20] ^ 0x29);
        // The parts are joined with no separator inserted, so any slash between them must be
        // inside the parts themselves. Example of the shape: protocol P, host H, segment S,
        // language L and postfix X give P+H+S+L+X.
        String url = protocol + host + new String(segmentChars).intern() + lang + postfix;
        char[] prefixChars = new char[16];
        prefixChars[13] = (char) (0xffffb5f0 ^ 0xffffb5dd);
        prefixChars[6] = (char) (prefixChars[13] ^ 0x4a);
        prefixChars[3] = (char) (prefixChars[13] ^ 0x43);
        prefixChars[15] = (char) (prefixChars[13] ^ 0xd);
        prefixChars[4] = (char) (prefixChars[6] ^ 0x37);
        prefixChars[10] = (char) (prefixChars[6] ^ 0x35);
        prefixChars[1] = (char) (prefixChars[15] ^ 0x41);
        prefixChars[5] = (char) (prefixChars[3] ^ 0xf);
        prefixChars[8] = (char) (prefixChars[5] ^ 0x41);
        prefixChars[12] = (char) (prefixChars[13] ^ 0xd);
        prefixChars[2] = (char) (prefixChars[15] ^ 0x49);
        prefixChars[7] = (char) (prefixChars[12] ^ 0x45);
        prefixChars[11] = (char) (prefixChars[4] ^ 0x1c);
        prefixChars[9] = (char) (prefixChars[12] ^ 0x75);
        prefixChars[0] = (char) (prefixChars[5] ^ 0x2c);
        prefixChars[14] = (char) (prefixChars[9] ^ 0x6b);
        // Every call logs a fixed sixteen-char prefix plus the full URL at debug level under a
        // fixed tag, so formatUrl logs too.
        String logMessage = new String(prefixChars).intern() + url;
        char[] tagChars = new char[15];
        tagChars[11] = (char) (0x4706 ^ 0x4772);
        tagChars[9] = (char) (tagChars[11] ^ 0x17);
        tagChars[10] = (char) (tagChars[11] ^ 0x15);
        tagChars[4] = (char) (tagChars[10] ^ 0x20);
        tagChars[6] = (char) (tagChars[10] ^ 0x11);
        tagChars[0] = (char) (tagChars[4] ^ 3);
        tagChars[13] = (char) (tagChars[0] ^ 0x2d);
        tagChars[7] = (char) (tagChars[9] ^ 0xf);
        tagChars[3] = (char) (tagChars[4] ^ 0x24);
        tagChars[1] = (char) (tagChars[11] ^ 0x15);
        tagChars[8] = (char) (tagChars[0] ^ 0x2b);
        tagChars[5] = (char) (tagChars[13] ^ 0x1f);
        tagChars[12] = (char) (tagChars[4] ^ 0x28);
        tagChars[2] = (char) (tagChars[11] ^ 7);
        tagChars[14] = (char) (tagChars[4] ^ 0x2f);
        AppLog.debug(new String(tagChars).intern(), logMessage);
        return url;
    }

    /**
     * A LoadingActivity is registered with FpsCallbackHelper and its intent handled before the
     * saved-state test, so this happens even when the activity is about to be finished and
     * replaced.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 如果是LoadingActivity类型，注册回调
        if (activity instanceof LoadingActivity) {
            FpsCallbackHelper.registerLoadingActivity((LoadingActivity) activity);
            FpsCallbackHelper.handleIntent(activity);
        }

        // Non-null saved state means the activity is being recreated from saved state, and it is
        // not kept. LoadingActivity starts in a cleared new task, this activity finishes, and it
        // is never added to ActivityStack. Only activities created fresh are pushed.
        if (savedInstanceState != null) {
            Intent restartIntent = new Intent(activity, LoadingActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK.
            // NEW_TASK is also needed because startActivity is called on the Application rather
            // than on an Activity.
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
            activity.finish();
        } else {
            ActivityStack.getInstance().addActivity(activity);
        }
    }

    /**
     * This callback and the other empty ones exist only because ActivityLifecycleCallbacks
     * requires every method.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // MainActivity's intent goes to FpsCallbackHelper.handleIntent on every resume, not only
        // when it is created.
        if (activity instanceof MainActivity) {
            FpsCallbackHelper.handleIntent(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Logs a fixed message plus the activity's hashCode under ActivityStack's simple name, then
     * asks ActivityStack to remove the entry for that hashCode as a decimal string. This runs for
     * every destroyed activity, including restored ones that onActivityCreated finished without
     * adding.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        char[] messageChars = new char[16];
        messageChars[0] = (char) (0xffffd519 ^ 0xffffd56b);
        messageChars[13] = (char) (messageChars[0] ^ 6);
        messageChars[9] = (char) (messageChars[0] ^ 6);
        messageChars[5] = (char) (messageChars[9] ^ 0x11);
        messageChars[2] = (char) (messageChars[5] ^ 8);
        messageChars[8] = (char) (messageChars[13] ^ 0x17);
        messageChars[15] = (char) (messageChars[13] ^ 0x4e);
        messageChars[3] = (char) (messageChars[5] ^ 0xa);
        messageChars[11] = (char) (messageChars[13] ^ 2);
        messageChars[6] = (char) (messageChars[8] ^ 0x43);
        messageChars[7] = (char) (messageChars[5] ^ 4);
        messageChars[12] = (char) (messageChars[13] ^ 0x1d);
        messageChars[4] = (char) (messageChars[6] ^ 0x56);
        messageChars[1] = (char) (messageChars[3] ^ 0xa);
        messageChars[10] = (char) (messageChars[12] ^ 0);
        messageChars[14] = (char) (messageChars[6] ^ 0x59);
        AppLog.debug(ActivityStack.class.getSimpleName(), new String(messageChars).intern() + activity.hashCode());
        ActivityStack.getInstance().removeActivity(String.valueOf(activity.hashCode()));
    }

    
    public FilterData getFilterData() {
        return filterData;
    }

    public void setFilterData(FilterData filterData) {
        this.filterData = filterData;
    }

    /**
     * dataMapOne to dataMapFour are stored by reference. Each getter returns the same
     * LinkedHashMap, so its insertion order and any later edits are shared by all callers.
     */
    public void setDataMapTwo(LinkedHashMap<String, String> dataMapTwo) {
        this.dataMapTwo = dataMapTwo;
    }

    public LinkedHashMap<String, String> getDataMapTwo() {
        return dataMapTwo;
    }

    public void setDataMapThree(LinkedHashMap<String, String> dataMapThree) {
        this.dataMapThree = dataMapThree;
    }

    public LinkedHashMap<String, String> getDataMapThree() {
        return dataMapThree;
    }

    public void setDataMapOne(LinkedHashMap<String, String> dataMapOne) {
        this.dataMapOne = dataMapOne;
    }

    public LinkedHashMap<String, String> getDataMapOne() {
        return dataMapOne;
    }

    //获取网点列表
    public List<BranchData> getBranchDataList() {
        // Returns the stored reference, or null until setBranchDataList is called.
        return branchDataList;
    }

    public void setBranchDataList(List<BranchData> branchDataList) {
        this.branchDataList = branchDataList;
    }

    //取号信息存BaseApplication
    public void setBranchTicketInfo(BranchTicketInfoBean branchTicketInfo) {
        this.branchTicketInfo = branchTicketInfo;
    }

    //取号信息
    public BranchTicketInfoBean getBranchTicketInfo() {
        return branchTicketInfo;
    }

    private String title;
    private String pageUrl;

    /**
     * The title of the page showing, kept for whoever reads it later.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the url of the page showing.
     */
    public void updateEventType(String url) {
        pageUrl = url;
    }
}
