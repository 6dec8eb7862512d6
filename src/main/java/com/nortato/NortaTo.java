/*
 * Runs an app's launch gate and also offers its checks for direct use. Launch stores the client
 * settings, sets up preferences and a trusted key store for HTTPS, and records whether the
 * installed version differs from the saved one. It then starts a callback chain: root check, then
 * network check, then a version request whose reply goes to VersionCheckRequestCallback. The
 * blacklist request and the certificate download, reached through checkBlackListOnStart and
 * downloadCerts, end in gotoNextPage. That method opens the provision page after a version change
 * and the home page otherwise. All state lives on one eagerly created singleton plus static flags,
 * so a second Launch overwrites the same fields.
 */
package com.nortato;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.nortato.base.CertPinType;
import com.nortato.bean.BOCLFModel;
import com.nortato.callback.BlackListCheckCallback;
import com.nortato.callback.GoToPageCallback;
import com.nortato.callback.RootCheckCallback;
import com.nortato.callback.VersionCheckCallback;
import com.nortato.config.LaunchConfig;
import com.nortato.http.AppRequest;
import com.nortato.http.bean.CertificatePinningPath;
import com.nortato.http.callback.BOCLFBaseCallback;
import com.nortato.http.callback.JsonToObject;
import com.nortato.http.response.BaseResp;
import com.nortato.http.response.BlackListdataResp;
import com.nortato.http.response.CertificatePinningResp;
import com.nortato.http.response.VersionResp;
import com.nortato.okhttp.callback.Callback;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
import com.nortato.string.LangString;
import com.nortato.utils.BOCLFDialogUtils;
import com.nortato.utils.BOCLFLogUtil;
import com.nortato.utils.BOCLFNetUtil;
import com.nortato.utils.BOCLFRootUtils;
import com.nortato.utils.BOCLFSharedPreferencesUtils;
import com.nortato.utils.BOCLFUtils;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the settings and flow flags for one launch. The package-private members (inBlackList,
 * useWebViewDialog, isValidResponse, downloadCerts, the dialog helpers, openUrl) can be reached by
 * the request callbacks in com.nortato that continue the chain started here.
 */
public class NortaTo {
    public static final String TAG = "NortaTo";

    /**
     * The single instance is created when the class loads. The constructor is private, so
     * getInstance is the only way to reach it.
     */
    private static NortaTo instance = new NortaTo();
    /**
     * Starts as true and is recomputed by checkAppVersionChanged during Launch. When true, an
     * offline start gets a retry/exit dialog instead of the home page, and gotoNextPage picks the
     * provision page over the home page.
     */
    private boolean appVersionChanged = true;
    /**
     * Consulted only in checkNetwork when the device is offline and the version is unchanged. True
     * shows a one-button prompt before going home. False goes home with no prompt.
     */
    private boolean checkNetWorkShowDialog = true;

    /**
     * Launch replaces this with a new empty set on every call. It is handed out as is by
     * getCheckedDomains and can be swapped by setCheckedDomains. Nothing in this class adds
     * entries to it.
     */
    private HashSet<String> checkedDomains;
    /**
     * Static, so the value is shared process-wide and can be read or set before getInstance is
     * ever called.
     */
    private static boolean blockSelfSignedCert = true;
    /**
     * Only stored and returned here. Callers set it through setCertPinType, and it stays null
     * until they do.
     */
    private CertPinType certPinType;

    /**
     * Fully qualified activity class names used with Intent.setClassName. While null, gotoHomePage
     * and gotoProvision do nothing and the current activity stays open.
     */
    private String mainPage;
    private String provisionPage;
    private String appVersion;
    /**
     * Starts as an empty string. Launch then overwrites it with whatever the settings return,
     * including null. reportRootErrorCode sends nothing when the URL is null or empty.
     */
    private String rootReportUrl = new String(new char[0]).intern();
    /**
     * Static flag for the root-error report. It is set to true after a successful report response
     * and to false after an error. While it is true, reportRootErrorCode skips sending and only
     * logs, so the report goes out at most once per process after a success.
     */
    private static boolean certsDownloaded;

    /**
     * Routes the final navigation. Launch puts defaultPageCallback here when the caller passes
     * null. onDestory sets it back to null, so navigation through it needs a fresh Launch.
     */
    private GoToPageCallback pageCallback = null;
    /**
     * Package-private so other classes in com.nortato can set it. This class only reads it through
     * isInBlackList.
     */
    boolean inBlackList;

    /**
     * Launch sets this to true when both HTML strings are present and never sets it back to false.
     * When true, every prompt in this class uses the WebView dialog variant.
     */
    boolean useWebViewDialog = false;
    /**
     * Read only by handleRootCheck. False skips root detection on launch but not in the public
     * checkRoot.
     */
    private boolean checkRootEnabled = true;
    /**
     * Read only by downloadCerts. False skips the certificate download and goes straight to
     * navigation.
     */
    private boolean downloadCertEnabled = true;

    private NortaTo(){

    }

    /**
     * Returns the eagerly built singleton. There is no lazy creation and no locking.
     */
    public static NortaTo getInstance() {
        return instance;
    }

    /**
     * Static accessor for the process-wide flag that setBlockSelfSignedCert changes.
     */
    public static boolean getBlockSelfSignedCert(){
        return blockSelfSignedCert;
    }

    /**
     * Get the Default trusted keys store
     */
    public static final KeyStore getTrustedKeyStore() {
        // Delegates to TrustedKeyStoreConfig. The store it returns is prepared by the
        // TrustedKeyStoreConfig.setup call in Launch.
        return TrustedKeyStoreConfig.getTrustedKeyStore();
    }

    /**
     * The order of steps matters. LaunchConfig.init must run before the preferences init because
     * the latter reads LaunchConfig.bundleId. TrustedKeyStoreConfig.setup must run before
     * setupTrustedCerts reads the store. checkAppVersionChanged must run before handleRootCheck
     * because the chain after it reads appVersionChanged and appVersion. A null setting returns at
     * once and changes nothing.
     */
    public void Launch(BOCLFModel clientSetting, GoToPageCallback pageCallback) {

        if (clientSetting == null) {
            return;
        }
        // A null callback falls back to defaultPageCallback, which calls gotoHomePage or
        // gotoProvision. Either way pageCallback is non-null once Launch passes this line.
        this.pageCallback = pageCallback == null ? defaultPageCallback : pageCallback;
        // Both HTML strings must be non-empty. Giving only one leaves useWebViewDialog as it was
        // and sends no HTML to the dialog helper.
        if (!TextUtils.isEmpty(clientSetting.getOneBtnHtml()) && !TextUtils.isEmpty(clientSetting.getTwoBtnHtml())) {
            useWebViewDialog = true;
            BOCLFDialogUtils.getInstance().setLocalHtml(clientSetting.getOneBtnHtml(), clientSetting.getTwoBtnHtml());
        }
        // The activity from the settings serves both as the source of the application context and
        // as the host for every dialog in the chain. getApplicationContext is called on it right
        // away, so it must not be null.
        Activity activity = clientSetting.getContext();

        LaunchConfig.init(activity, clientSetting);
        BOCLFSharedPreferencesUtils.init(activity.getApplicationContext(), LaunchConfig.bundleId);

        // A null main or provision page keeps the value from any earlier Launch instead of
        // clearing it.
        if (clientSetting.getMainPage() != null) {
            mainPage = clientSetting.getMainPage();
        }
        if (clientSetting.getProvisionPage() != null) {
            provisionPage = clientSetting.getProvisionPage();
        }
        rootReportUrl = clientSetting.getRootReportUrl();

        // A fresh set on each launch drops any domains recorded by earlier runs.
        checkedDomains = new HashSet<String>();
        // Builds the trusted key store from the application context. The next line installs it
        // into the HTTP client.
        TrustedKeyStoreConfig.setup(activity.getApplicationContext());

        setupTrustedCerts();

        // Must run first so appVersion is filled before requestVersionCheck sends it and
        // appVersionChanged is set before checkNetwork and gotoNextPage read it.
        checkAppVersionChanged(activity);
        // Starts the gate chain. Every later step is triggered from this call or from dialog
        // buttons and request callbacks.
        handleRootCheck(activity);
    }

    /**
     * Checks whether the device is rooted; for a rooted device the error code is logged and reported.
     */
    public void checkRoot(final Context context, final RootCheckCallback callback) {
        if (BOCLFRootUtils.checkRoot(context.getApplicationContext())) {
            // The error code comes from BOCLFRootUtils and is used for the log text, the report
            // parameter and nothing else.
            String rootErrorCode = BOCLFRootUtils.getRootErrorCode(context.getApplicationContext());
            // rootLog is the error code with a one-character prefix and a one-character suffix.
            // The suffix is appended on the next line.
            String rootLog = new String(new char[]{(char)(0xffffa74b ^ 0xffffa763)}).intern() + rootErrorCode;
            rootLog += new String(new char[]{(char)(0xffff9abd ^ 0xffff9a94)}).intern();
            // Each element except the first one set is derived by XOR from an element assigned
            // earlier. Reordering these assignments would read zero from an unset slot and change
            // the text.
            char[] messageChars = new char[20];
            messageChars[13] = (char) (0xffffa155 ^ 0xffffa126);
            messageChars[10] = (char) (messageChars[13] ^ 0x16);
            messageChars[12] = (char) (messageChars[10] ^ 0xc);
            messageChars[17] = (char) (messageChars[12] ^ 6);
            messageChars[15] = (char) (messageChars[17] ^ 0x1d);
            messageChars[2] = (char) (messageChars[17] ^ 0x1a);
            messageChars[8] = (char) (messageChars[17] ^ 6);
            messageChars[0] = (char) (messageChars[8] ^ 0x10);
            messageChars[19] = (char) (messageChars[17] ^ 0x41);
            messageChars[5] = (char) (messageChars[13] ^ 0x17);
            messageChars[1] = (char) (messageChars[17] ^ 0);
            messageChars[16] = (char) (messageChars[1] ^ 0);
            messageChars[14] = (char) (messageChars[10] ^ 0x45);
            messageChars[9] = (char) (messageChars[5] ^ 7);
            messageChars[11] = (char) (messageChars[9] ^ 0x43);
            messageChars[18] = (char) (messageChars[1] ^ 0x1b);
            messageChars[7] = (char) (messageChars[1] ^ 0x19);
            messageChars[4] = (char) (messageChars[16] ^ 0x4f);
            messageChars[6] = (char) (messageChars[14] ^ 0x45);
            messageChars[3] = (char) (messageChars[4] ^ 0x52);
            // The assembled message is joined with rootLog, so the logged line ends with the
            // wrapped error code.
            String message = new String(messageChars).intern() + rootLog;
            // Builds the log tag the same way, with each char derived from one assigned before it.
            char[] tagChars = new char[15];
            tagChars[2] = (char) (0xad7 ^ 0xa94);
            tagChars[10] = (char) (tagChars[2] ^ 0x2b);
            tagChars[0] = (char) (tagChars[10] ^ 0x2a);
            tagChars[12] = (char) (tagChars[2] ^ 0x2f);
            tagChars[11] = (char) (tagChars[12] ^ 0x2a);
            tagChars[3] = (char) (tagChars[2] ^ 0xb);
            tagChars[6] = (char) (tagChars[3] ^ 0x29);
            tagChars[13] = (char) (tagChars[2] ^ 0x2c);
            tagChars[5] = (char) (tagChars[6] ^ 0x2d);
            tagChars[8] = (char) (tagChars[5] ^ 0x22);
            tagChars[1] = (char) (tagChars[12] ^ 0x23);
            tagChars[4] = (char) (tagChars[10] ^ 0x23);
            tagChars[9] = (char) (tagChars[1] ^ 0x2c);
            tagChars[14] = (char) (tagChars[6] ^ 0x16);
            tagChars[7] = (char) (tagChars[10] ^ 0x1d);
            BOCLFLogUtil.d(new String(tagChars).intern(), message);

            // The report is started before the callback is told the device is rooted. Whether it
            // is actually sent depends on rootReportUrl and the static certsDownloaded flag.
            reportRootErrorCode(context, rootReportUrl, rootErrorCode);
            callback.isRoot();
        } else {
            callback.isNoRoot();
        }
    }

    /**
     * check if the mobile is willing to Blacklist
     */
    public void checkOSBlacklist(final Context context, final BlackListCheckCallback callback) {
        // The request carries two parameters: a fixed key/value pair, and the OS release under a
        // second key.
        Map<String, String> requestParams = new HashMap<>();
        // Six-char parameter key. The assignment order matters because each char is XOR'd from one
        // set before it.
        char[] keyChars = new char[6];
        keyChars[1] = (char) (0xffffcc01 ^ 0xffffcc64);
        keyChars[2] = (char) (keyChars[1] ^ 0x13);
        keyChars[5] = (char) (keyChars[1] ^ 0);
        keyChars[3] = (char) (keyChars[1] ^ 0xc);
        keyChars[0] = (char) (keyChars[1] ^ 1);
        keyChars[4] = (char) (keyChars[5] ^ 6);
        String key = new String(keyChars).intern();
        // Three-char value paired with the key above. It is built the same way and sent unchanged
        // on every call.
        char[] valueChars = new char[3];
        valueChars[2] = (char) (0xbd4 ^ 0xb87);
        valueChars[1] = (char) (valueChars[2] ^ 0x1c);
        valueChars[0] = (char) (valueChars[2] ^ 0x12);
        requestParams.put(key, new String(valueChars).intern());
        // The OS release string as the platform reports it, for example "13". It is sent as is,
        // with no parsing.
        String osVer = Build.VERSION.RELEASE;
        // Twelve-char key for the OS release, built in the same order-dependent way.
        char[] osKeyChars = new char[12];
        osKeyChars[7] = (char) (0x1826 ^ 0x1843);
        osKeyChars[11] = (char) (osKeyChars[7] ^ 8);
        osKeyChars[10] = (char) (osKeyChars[7] ^ 0x10);
        osKeyChars[2] = (char) (osKeyChars[10] ^ 3);
        osKeyChars[9] = (char) (osKeyChars[10] ^ 0x3b);
        osKeyChars[3] = (char) (osKeyChars[9] ^ 0x27);
        osKeyChars[4] = (char) (osKeyChars[7] ^ 6);
        osKeyChars[6] = (char) (osKeyChars[4] ^ 0x35);
        osKeyChars[8] = (char) (osKeyChars[6] ^ 0x24);
        osKeyChars[0] = (char) (osKeyChars[6] ^ 0x32);
        osKeyChars[5] = (char) (osKeyChars[6] ^ 0x33);
        osKeyChars[1] = (char) (osKeyChars[2] ^ 0x13);
        requestParams.put(new String(osKeyChars).intern(), osVer);

        // Wraps the caller's callback. Each override runs the base class behaviour first and then
        // forwards the same event, so any dialog or state handling in BOCLFBaseCallback happens
        // before the caller hears about it.
        BOCLFBaseCallback<BlackListdataResp> requestCallback = new BOCLFBaseCallback<BlackListdataResp>(context, new JsonToObject()) {
            @Override
            public void onResponse(BlackListdataResp resp) {
                super.onResponse(resp);
                callback.onResponse(resp);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                callback.onCertMatchFail(e);
            }

            @Override
            public void onCertMatchFailAfterClickDialog() {
                super.onCertMatchFailAfterClickDialog();
                callback.onCertMatchFailAfterClickDialog();
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                callback.onCertNonExist();
            }

            @Override
            public void onCertNonExistAfterClickDialog() {
                super.onCertNonExistAfterClickDialog();
                callback.onCertNonExistAfterClickDialog();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // isOtherError comes from the base class after super.onError runs. Only errors it
                // marks are forwarded, and all other errors stop at the base handling.
                if (isOtherError) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                callback.onNonConnectNet(e);
            }

            @Override
            public void onNonConnectNetAfterDialog() {
                super.onNonConnectNetAfterDialog();
                callback.onNonConnectNetAfterDialog();
            }
        };
        // The caller's three dialog preferences are copied onto the wrapper before the request is
        // sent, so the base class knows which failures should show a dialog.
        requestCallback.setShowDialog(callback.isCertMatchFailDialog(), callback.isCertNonExistDialog(), callback.isNonConnectNetDialog());
        AppRequest.checkBlackList(context, requestParams, requestCallback);
    }

    /**
     * Requests the latest version information and passes the result to the callback.
     */
    public void checkVersion(final Context context, final VersionCheckCallback callback) {
        Map<String, String> requestParams = new HashMap<>();
        // Six-char key followed by a three-char value. Each char is XOR'd from an earlier one, so
        // the order of the assignments matters.
        char[] keyChars = new char[6];
        keyChars[1] = (char) (0xffffd152 ^ 0xffffd137);
        keyChars[2] = (char) (keyChars[1] ^ 0x13);
        keyChars[5] = (char) (keyChars[2] ^ 0x13);
        keyChars[0] = (char) (keyChars[1] ^ 1);
        keyChars[4] = (char) (keyChars[5] ^ 6);
        keyChars[3] = (char) (keyChars[2] ^ 0x1f);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[3];
        valueChars[2] = (char) (0xffff872a ^ 0xffff8779);
        valueChars[0] = (char) (valueChars[2] ^ 0x12);
        valueChars[1] = (char) (valueChars[0] ^ 0xe);
        requestParams.put(key, new String(valueChars).intern());
        // Nine-char key for the app version, built the same order-dependent way.
        char[] versionKeyChars = new char[9];
        versionKeyChars[0] = (char) (0x48d ^ 0x4ec);
        versionKeyChars[8] = (char) (versionKeyChars[0] ^ 0xc);
        versionKeyChars[1] = (char) (versionKeyChars[0] ^ 0x11);
        versionKeyChars[2] = (char) (versionKeyChars[8] ^ 0x1d);
        versionKeyChars[4] = (char) (versionKeyChars[0] ^ 4);
        versionKeyChars[3] = (char) (versionKeyChars[2] ^ 0x26);
        versionKeyChars[6] = (char) (versionKeyChars[8] ^ 0x23);
        versionKeyChars[7] = (char) (versionKeyChars[1] ^ 5);
        versionKeyChars[5] = (char) (versionKeyChars[6] ^ 0x3c);
        requestParams.put(new String(versionKeyChars).intern(), appVersion);

        // Same forwarding pattern as checkOSBlacklist: super first, then the caller. Errors reach
        // the caller only when isOtherError is set.
        BOCLFBaseCallback<VersionResp> requestCallback = new BOCLFBaseCallback<VersionResp>(context, new JsonToObject()) {
            @Override
            public void onResponse(VersionResp resp) {
                super.onResponse(resp);
                callback.onResponse(resp);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                callback.onCertMatchFail(e);
            }

            @Override
            public void onCertMatchFailAfterClickDialog() {
                super.onCertMatchFailAfterClickDialog();
                callback.onCertMatchFailAfterClickDialog();
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                callback.onCertNonExist();
            }

            @Override
            public void onCertNonExistAfterClickDialog() {
                super.onCertNonExistAfterClickDialog();
                callback.onCertNonExistAfterClickDialog();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                if (isOtherError) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                callback.onNonConnectNet(e);
            }

            @Override
            public void onNonConnectNetAfterDialog() {
                super.onNonConnectNetAfterDialog();
                callback.onNonConnectNetAfterDialog();
            }
        };
        // Must come before the request call so the wrapper has its dialog preferences when
        // responses arrive.
        requestCallback.setShowDialog(callback.isCertMatchFailDialog(), callback.isCertNonExistDialog(), callback.isNonConnectNetDialog());
        AppRequest.checkVersion(context, requestParams, requestCallback);
    }

    /**
     * Get certificate pinning type
     */
    public CertPinType getCertPinType() {
        return certPinType;
    }

    public Map<String, X509Certificate> getCertsMap() {
        // Reads static state kept by DownloadCertManager. The map is filled by its download task,
        // not by this class.
        return DownloadCertManager.getCertsMap();
    }

    public HashSet<String> getCheckedDomains() {
        // Returns the field itself, not a copy. Changes made by the caller change the set this
        // instance holds until the next Launch replaces it.
        return checkedDomains;
    }

    public List<String> getDownloadFailCertsDomain() {
        // Delegates to DownloadCertManager's static record of domains whose download did not
        // succeed.
        return DownloadCertManager.getDownloadFailCertsDomain();
    }

    public String getRootErrorCode(Context context) {
        // Uses the application context, so any context passed in gives the same result.
        return BOCLFRootUtils.getRootErrorCode(context.getApplicationContext());
    }

    /**
     * Checks run in order and the first failure returns false. For example, a VersionResp whose
     * errorCode equals successCode(), with a 20-char message and isUpdate "1", passes every check.
     * The same response with isUpdate "10" fails the one-character limit.
     */
    final boolean isValidResponse(BaseResp response) {
        if (response == null) {
            return false;
        }
        String code = response.getErrorCode();
        if (code == null) {
            return false;
        }
        // The code must match successCode() exactly. The check after this also bounds its length
        // to between 1 and 6 chars.
        if (!code.equals(successCode())) {
            return false;
        }
        if (code.length() > 6 || code.length() == 0) {
            return false;
        }
        // A null message fails even when the code matches. The message is capped at 300 chars.
        String msg = response.getErrorMessage();
        if (msg == null) {
            return false;
        }
        if (msg.length() > 300) {
            return false;
        }
        // VersionResp and BlackListdataResp each carry a flag that must be present and at most one
        // char long.
        if (response instanceof VersionResp) {
            String isUpdate = ((VersionResp) response).getResult().getIsUpdate();
            if (isUpdate == null) {
                return false;
            }
            if (isUpdate.length() > 1) {
                return false;
            }
        }
        if (response instanceof BlackListdataResp) {
            String isBlacklist = ((BlackListdataResp) response).getResult().getIsBlacklist();
            if (isBlacklist == null) {
                return false;
            }
            if (isBlacklist.length() > 1) {
                return false;
            }
        }
        // A pinning response must carry at least one path. Each domain must be at most 100 chars
        // and each path at most 300, and a null domain or path is accepted. The bank id must be
        // present and at most 3 chars, so "1234" fails.
        if (response instanceof CertificatePinningResp) {
            CertificatePinningResp temp = (CertificatePinningResp) response;
            if (temp.getResult() == null) {
                return false;
            }
            List<CertificatePinningPath> paths = temp.getResult().getResult();
            if (paths == null || paths.isEmpty()) {
                return false;
            }
            // Scans every entry and rejects the whole response as soon as one domain or path is
            // too long.
            for (int i = 0; i < paths.size(); i++) {
                CertificatePinningPath path = paths.get(i);
                String domain = path.getDomain();
                if (domain != null && domain.length() > 100) {
                    return false;
                }
                String p = path.getPath();
                if (p != null && p.length() > 300) {
                    return false;
                }
            }

            String bankId = temp.getResult().getBankId();
            if (bankId == null) {
                return false;
            }
            if (bankId.length() > 3) {
                return false;
            }

        }

        return true;

    }

    /**
     * The success code that isValidResponse expects in errorCode.
     */
    static String successCode() {
        // All six chars are the same: index 4 is computed first and every other index copies it
        // through XOR with 0. The returned code is therefore one character repeated six times.
        char[] expectedCode = new char[6];
        expectedCode[4] = (char) (0x777b ^ 0x774b);
        expectedCode[1] = (char) (expectedCode[4] ^ 0);
        expectedCode[3] = (char) (expectedCode[1] ^ 0);
        expectedCode[2] = (char) (expectedCode[4] ^ 0);
        expectedCode[0] = (char) (expectedCode[1] ^ 0);
        expectedCode[5] = (char) (expectedCode[2] ^ 0);
        return new String(expectedCode).intern();
    }

    public void gotoHomePage(Activity activity) {
        // Does nothing when no main page was configured, which leaves the current activity on
        // screen.
        if (mainPage != null) {


            Intent intent = new Intent();
            // Resolves the class name against the app's own package through the application
            // context.
            intent.setClassName(activity.getApplicationContext(), mainPage);

            activity.startActivity(intent);
            // Runs after startActivity so the next screen is already requested. It cancels the
            // certificate task and clears pageCallback, so a later gotoNextPage needs a fresh
            // Launch.
            onDestory();
            activity.finish();


        }
    }

    public void gotoProvision(Activity activity) {
        // Same sequence as gotoHomePage, using provisionPage. A null page means no navigation and
        // no cleanup.
        if (provisionPage != null) {

            Intent intent = new Intent();
            intent.setClassName(activity.getApplicationContext(), provisionPage);

            activity.startActivity(intent);
            onDestory();
            activity.finish();

        }
    }

    public boolean isInBlackList() {
        // Reports the flag as last set by other classes in the package. It is false until one of
        // them sets it.
        return inBlackList;
    }

    /**
     * Cancels any running certificate download and drops pageCallback. Every navigation method
     * here calls it just before finishing the activity.
     */
    public void onDestory() {
        DownloadCertManager.cancelTask();
        pageCallback = null;
    }

    public void setCanLog(boolean canLog) {
        // Passes the flag straight to BOCLFLogUtil, which controls whether the d calls in this
        // class produce output.
        BOCLFLogUtil.setCanLog(canLog);
    }

    /**
     * Set Certificate Pinninng Type
     *
     * @param type CertPinType
     */
    public void setCertPinType(CertPinType type) {
        // Only stored. Nothing in this class reads it except getCertPinType.
        this.certPinType = type;
    }

    public static void setBlockSelfSignedCert(boolean block) {
        // Static setter. It affects every reader of getBlockSelfSignedCert in the process.
        blockSelfSignedCert = block;
    }

    public void setCheckNetWorkShowDialog(boolean dialogFlag) {
        // Takes effect on the next offline check in which the app version is unchanged.
        this.checkNetWorkShowDialog = dialogFlag;
    }

    /**
     * enable or disable Root functionality, if don't set, default true.
     *
     * @param flag true, check root, false, ignore check root.
     */
    public void setCheckRoot(boolean flag) {
        // Must be set before Launch to affect the launch chain, because handleRootCheck reads it
        // once there.
        this.checkRootEnabled = flag;
    }

    public void setIsDownloadCertLists(boolean flag) {
        // Must be set before downloadCerts runs. False sends the flow straight to gotoNextPage.
        this.downloadCertEnabled = flag;
    }

    /**
     * Report error code to bank server when mobile rooted
     */
    private void reportRootErrorCode(Context context, String reportUrl, String errorCode) {

        // The request is sent only when no earlier report succeeded, the URL is non-null, and it
        // differs from the empty string. Otherwise the code falls through to the skip log after
        // the if block.
        if (!certsDownloaded && reportUrl != null && !new String(new char[0]).intern().equals(reportUrl)) {
            Map<String, String> requestParams = new HashMap<>();
            // Thirteen-char parameter key for the error code. The chars are derived in order from
            // index 4.
            char[] keyChars = new char[13];
            keyChars[4] = (char) (0xffffbd7d ^ 0xffffbd38);
            keyChars[2] = (char) (keyChars[4] ^ 0x2a);
            keyChars[12] = (char) (keyChars[4] ^ 0x20);
            keyChars[7] = (char) (keyChars[12] ^ 0xa);
            keyChars[1] = (char) (keyChars[4] ^ 0x2a);
            keyChars[6] = (char) (keyChars[7] ^ 0x1d);
            keyChars[5] = (char) (keyChars[12] ^ 0x17);
            keyChars[11] = (char) (keyChars[6] ^ 0x16);
            keyChars[8] = (char) (keyChars[5] ^ 0);
            keyChars[3] = (char) (keyChars[2] ^ 0x1b);
            keyChars[10] = (char) (keyChars[8] ^ 0x1d);
            keyChars[0] = (char) (keyChars[3] ^ 6);
            keyChars[9] = (char) (keyChars[12] ^ 0x26);
            requestParams.put(new String(keyChars).intern(), errorCode);
            // The callback only logs and updates certsDownloaded. Neither outcome changes the
            // launch flow, which continues from the caller.
            AppRequest.reportRootErrorCode(context, reportUrl, requestParams, new Callback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    // The error path builds its own tag and message before logging.
                    char[] tagChars = new char[15];
                    tagChars[5] = (char) (0x5cfc ^ 0x5cb0);
                    tagChars[4] = (char) (tagChars[5] ^ 7);
                    tagChars[6] = (char) (tagChars[5] ^ 0x2d);
                    tagChars[9] = (char) (tagChars[4] ^ 0x28);
                    tagChars[7] = (char) (tagChars[9] ^ 0x16);
                    tagChars[11] = (char) (tagChars[7] ^ 0x33);
                    tagChars[8] = (char) (tagChars[4] ^ 0x25);
                    tagChars[0] = (char) (tagChars[7] ^ 0x37);
                    tagChars[10] = (char) (tagChars[9] ^ 0xb);
                    tagChars[14] = (char) (tagChars[0] ^ 0x35);
                    tagChars[2] = (char) (tagChars[11] ^ 5);
                    tagChars[1] = (char) (tagChars[6] ^ 0x2e);
                    tagChars[12] = (char) (tagChars[6] ^ 0xd);
                    tagChars[13] = (char) (tagChars[6] ^ 0xe);
                    tagChars[3] = (char) (tagChars[7] ^ 0x3d);
                    String tag = new String(tagChars).intern();
                    char[] messageChars = new char[31];
                    messageChars[23] = (char) (0xffffdafb ^ 0xffffda9e);
                    messageChars[13] = (char) (messageChars[23] ^ 0x17);
                    messageChars[9] = (char) (messageChars[23] ^ 0xa);
                    messageChars[15] = (char) (messageChars[9] ^ 0);
                    messageChars[8] = (char) (messageChars[13] ^ 0x1d);
                    messageChars[24] = (char) (messageChars[8] ^ 0x1d);
                    messageChars[2] = (char) (messageChars[13] ^ 2);
                    messageChars[20] = (char) (messageChars[15] ^ 0xb);
                    messageChars[25] = (char) (messageChars[8] ^ 0x1d);
                    messageChars[30] = (char) (messageChars[23] ^ 0x57);
                    messageChars[29] = (char) (messageChars[15] ^ 0x4c);
                    messageChars[3] = (char) (messageChars[13] ^ 0x1d);
                    messageChars[4] = (char) (messageChars[30] ^ 0x40);
                    messageChars[28] = (char) (messageChars[3] ^ 0x41);
                    messageChars[17] = (char) (messageChars[24] ^ 0x52);
                    messageChars[18] = (char) (messageChars[25] ^ 0x11);
                    messageChars[1] = (char) (messageChars[23] ^ 0);
                    messageChars[12] = (char) (messageChars[9] ^ 0xa);
                    messageChars[11] = (char) (messageChars[28] ^ 0xe);
                    messageChars[6] = (char) (messageChars[8] ^ 0x4f);
                    messageChars[10] = (char) (messageChars[28] ^ 0x5a);
                    messageChars[22] = (char) (messageChars[6] ^ 0);
                    messageChars[5] = (char) (messageChars[2] ^ 4);
                    messageChars[21] = (char) (messageChars[20] ^ 1);
                    messageChars[7] = (char) (messageChars[13] ^ 0);
                    messageChars[16] = (char) (messageChars[24] ^ 0);
                    messageChars[19] = (char) (messageChars[21] ^ 0xa);
                    messageChars[27] = (char) (messageChars[23] ^ 0x17);
                    messageChars[0] = (char) (messageChars[16] ^ 0);
                    messageChars[26] = (char) (messageChars[13] ^ 0x1d);
                    messageChars[14] = (char) (messageChars[19] ^ 0x1d);
                    BOCLFLogUtil.d(tag, new String(messageChars).intern());
                    // Reset to false so a later root report in this process can try again.
                    certsDownloaded = false;
                }

                @Override
                public void onResponse(String response) {
                    // The success path builds its own tag and message, in the same order-dependent
                    // way as the error path.
                    char[] tagChars = new char[15];
                    tagChars[7] = (char) (0xffffdc86 ^ 0xffffdcf3);
                    tagChars[5] = (char) (tagChars[7] ^ 0x39);
                    tagChars[12] = (char) (tagChars[5] ^ 0x20);
                    tagChars[11] = (char) (tagChars[7] ^ 0x33);
                    tagChars[14] = (char) (tagChars[5] ^ 0x3b);
                    tagChars[2] = (char) (tagChars[7] ^ 0x36);
                    tagChars[13] = (char) (tagChars[12] ^ 3);
                    tagChars[6] = (char) (tagChars[14] ^ 0x16);
                    tagChars[1] = (char) (tagChars[12] ^ 0x23);
                    tagChars[3] = (char) (tagChars[1] ^ 7);
                    tagChars[9] = (char) (tagChars[2] ^ 0x20);
                    tagChars[0] = (char) (tagChars[2] ^ 1);
                    tagChars[4] = (char) (tagChars[11] ^ 0xd);
                    tagChars[10] = (char) (tagChars[3] ^ 0x20);
                    tagChars[8] = (char) (tagChars[14] ^ 0x19);
                    String tag = new String(tagChars).intern();
                    char[] messageChars = new char[31];
                    messageChars[19] = (char) (0xffff9945 ^ 0xffff992a);
                    messageChars[15] = (char) (messageChars[19] ^ 0);
                    messageChars[7] = (char) (messageChars[19] ^ 0x1d);
                    messageChars[23] = (char) (messageChars[7] ^ 1);
                    messageChars[0] = (char) (messageChars[23] ^ 1);
                    messageChars[20] = (char) (messageChars[0] ^ 0x16);
                    messageChars[24] = (char) (messageChars[23] ^ 6);
                    messageChars[27] = (char) (messageChars[20] ^ 1);
                    messageChars[5] = (char) (messageChars[24] ^ 1);
                    messageChars[3] = (char) (messageChars[15] ^ 0);
                    messageChars[9] = (char) (messageChars[7] ^ 0x1d);
                    messageChars[25] = (char) (messageChars[24] ^ 0x16);
                    messageChars[13] = (char) (messageChars[3] ^ 0x1d);
                    messageChars[6] = (char) (messageChars[27] ^ 0x45);
                    messageChars[2] = (char) (messageChars[0] ^ 2);
                    messageChars[29] = (char) (messageChars[19] ^ 0x1c);
                    messageChars[11] = (char) (messageChars[24] ^ 0x55);
                    messageChars[1] = (char) (messageChars[19] ^ 0xa);
                    messageChars[28] = (char) (messageChars[9] ^ 0x1c);
                    messageChars[22] = (char) (messageChars[0] ^ 0x52);
                    messageChars[8] = (char) (messageChars[20] ^ 0xb);
                    messageChars[10] = (char) (messageChars[11] ^ 0x54);
                    messageChars[16] = (char) (messageChars[25] ^ 0x11);
                    messageChars[26] = (char) (messageChars[20] ^ 7);
                    messageChars[14] = (char) (messageChars[2] ^ 2);
                    messageChars[4] = (char) (messageChars[5] ^ 6);
                    messageChars[17] = (char) (messageChars[16] ^ 0x52);
                    messageChars[21] = (char) (messageChars[4] ^ 0x17);
                    messageChars[30] = (char) (messageChars[7] ^ 0x5c);
                    messageChars[18] = (char) (messageChars[22] ^ 0x43);
                    messageChars[12] = (char) (messageChars[5] ^ 0x11);
                    BOCLFLogUtil.d(tag, new String(messageChars).intern());
                    // Static and set to true, so every later reportRootErrorCode call in this
                    // process only logs the skip message.
                    certsDownloaded = true;
                }

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole response body as a string. Reading the body consumes it, so
                    // it can be read only once.
                    return response.body().string();
                }
            });
            // The return keeps the skip log below from running when a request was actually sent.
            return;
        }
        // Reached only when the report was skipped: already reported, or no usable URL.
        char[] tagChars = new char[15];
        tagChars[11] = (char) (0xffff881b ^ 0xffff885d);
        tagChars[0] = (char) (tagChars[11] ^ 4);
        tagChars[9] = (char) (tagChars[0] ^ 0x21);
        tagChars[3] = (char) (tagChars[11] ^ 0xe);
        tagChars[6] = (char) (tagChars[3] ^ 0x29);
        tagChars[5] = (char) (tagChars[3] ^ 4);
        tagChars[14] = (char) (tagChars[9] ^ 0x14);
        tagChars[2] = (char) (tagChars[14] ^ 0x34);
        tagChars[8] = (char) (tagChars[0] ^ 0x2c);
        tagChars[7] = (char) (tagChars[8] ^ 0x1b);
        tagChars[1] = (char) (tagChars[11] ^ 9);
        tagChars[12] = (char) (tagChars[7] ^ 0x19);
        tagChars[4] = (char) (tagChars[8] ^ 0x25);
        tagChars[10] = (char) (tagChars[8] ^ 6);
        tagChars[13] = (char) (tagChars[2] ^ 0x2c);
        String tag = new String(tagChars).intern();
        char[] messageChars = new char[31];
        messageChars[17] = (char) (0xffffed0a ^ 0xffffed2a);
        messageChars[0] = (char) (messageChars[17] ^ 0x52);
        messageChars[25] = (char) (messageChars[0] ^ 0);
        messageChars[19] = (char) (messageChars[25] ^ 0x1d);
        messageChars[18] = (char) (messageChars[25] ^ 0x11);
        messageChars[30] = (char) (messageChars[25] ^ 0x43);
        messageChars[10] = (char) (messageChars[19] ^ 0x1b);
        messageChars[12] = (char) (messageChars[18] ^ 6);
        messageChars[3] = (char) (messageChars[17] ^ 0x4f);
        messageChars[24] = (char) (messageChars[12] ^ 0x17);
        messageChars[21] = (char) (messageChars[17] ^ 0x45);
        messageChars[26] = (char) (messageChars[10] ^ 0x1b);
        messageChars[28] = (char) (messageChars[10] ^ 0x5a);
        messageChars[13] = (char) (messageChars[30] ^ 0x43);
        messageChars[7] = (char) (messageChars[21] ^ 0x17);
        messageChars[16] = (char) (messageChars[17] ^ 0x52);
        messageChars[27] = (char) (messageChars[7] ^ 0);
        messageChars[8] = (char) (messageChars[24] ^ 0x1d);
        messageChars[1] = (char) (messageChars[12] ^ 0);
        messageChars[22] = (char) (messageChars[8] ^ 0x4f);
        messageChars[11] = (char) (messageChars[12] ^ 0x45);
        messageChars[2] = (char) (messageChars[8] ^ 0x1f);
        messageChars[4] = (char) (messageChars[21] ^ 0x17);
        messageChars[29] = (char) (messageChars[27] ^ 0x51);
        messageChars[20] = (char) (messageChars[28] ^ 0x4a);
        messageChars[14] = (char) (messageChars[26] ^ 0x1d);
        messageChars[9] = (char) (messageChars[18] ^ 0xc);
        messageChars[6] = (char) (messageChars[12] ^ 0x45);
        messageChars[15] = (char) (messageChars[16] ^ 0x1d);
        messageChars[5] = (char) (messageChars[27] ^ 6);
        messageChars[23] = (char) (messageChars[10] ^ 0x11);
        BOCLFLogUtil.d(tag, new String(messageChars).intern());
    }

    /**
     * Default navigation used when no page callback is supplied.
     */
    private GoToPageCallback defaultPageCallback = new GoToPageCallback() {
        @Override
        public void beforeToHome(Activity activity) {

            gotoHomePage(activity);
        }

        @Override
        public void beforeToProvision(Activity activity) {

            gotoProvision(activity);
        }
    };

    /**
     * Check app new version installed or not.
     */
    private void checkAppVersionChanged(Activity activity) {
        // Compares the version saved in preferences with the installed versionName. For example,
        // saved "2.0" and installed "2.1" sets the flag to true, and nothing saved (null) also
        // gives true. This method does not save the new version.
        PackageInfo info = null;
        String val = BOCLFUtils.getAppVersionFromSp();
        try {
            // Looks up the app's own package with no extra flags. Only versionName is read from
            // the result.
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // appVersion keeps this value for checkVersion and requestVersionCheck.
        appVersion = info.versionName;
        if (val == null || !val.equals(appVersion)) {
            appVersionChanged = true;
        } else {
            appVersionChanged = false;
        }
    }

    /**
     * Check Network Connection
     */
    private void checkNetwork(final Activity activity) {
        // The network check runs once per call. The retry buttons call this method again instead
        // of looping.
        boolean netWorkActiveAvailable = BOCLFNetUtil.activeNetworkIsAvailable(activity);
        // Builds the log tag used by both the offline and the online branch.
        char[] tagChars = new char[15];
        tagChars[9] = (char) (0x565c ^ 0x563f);
        tagChars[12] = (char) (tagChars[9] ^ 0xf);
        tagChars[3] = (char) (tagChars[9] ^ 0x2b);
        tagChars[13] = (char) (tagChars[9] ^ 0xc);
        tagChars[8] = (char) (tagChars[3] ^ 0x26);
        tagChars[4] = (char) (tagChars[9] ^ 0x28);
        tagChars[6] = (char) (tagChars[3] ^ 0x29);
        tagChars[0] = (char) (tagChars[6] ^ 0x23);
        tagChars[10] = (char) (tagChars[12] ^ 4);
        tagChars[11] = (char) (tagChars[0] ^ 4);
        tagChars[14] = (char) (tagChars[0] ^ 0x35);
        tagChars[1] = (char) (tagChars[0] ^ 0xd);
        tagChars[2] = (char) (tagChars[11] ^ 5);
        tagChars[5] = (char) (tagChars[8] ^ 0x22);
        tagChars[7] = (char) (tagChars[8] ^ 0x1b);
        String tag = new String(tagChars).intern();

        // Offline handling depends on whether the version changed. A changed version blocks with a
        // retry/exit choice, and an unchanged one lets the app go home.
        if (!netWorkActiveAvailable) {
            // Offline log message, built char by char in an order-dependent way.
            char[] messageChars = new char[30];
            messageChars[25] = (char) (0xe5 ^ 0x84);
            messageChars[15] = (char) (messageChars[25] ^ 0x41);
            messageChars[28] = (char) (messageChars[25] ^ 4);
            messageChars[0] = (char) (messageChars[15] ^ 0x59);
            messageChars[10] = (char) (messageChars[0] ^ 0xb);
            messageChars[24] = (char) (messageChars[28] ^ 9);
            messageChars[8] = (char) (messageChars[10] ^ 5);
            messageChars[3] = (char) (messageChars[25] ^ 0x13);
            messageChars[2] = (char) (messageChars[0] ^ 0xc);
            messageChars[6] = (char) (messageChars[10] ^ 0x17);
            messageChars[27] = (char) (messageChars[6] ^ 9);
            messageChars[23] = (char) (messageChars[10] ^ 0x1b);
            messageChars[11] = (char) (messageChars[2] ^ 0x1e);
            messageChars[12] = (char) (messageChars[25] ^ 0x41);
            messageChars[16] = (char) (messageChars[23] ^ 7);
            messageChars[13] = (char) (messageChars[16] ^ 7);
            messageChars[9] = (char) (messageChars[2] ^ 0x1a);
            messageChars[1] = (char) (messageChars[6] ^ 0xa);
            messageChars[22] = (char) (messageChars[13] ^ 8);
            messageChars[17] = (char) (messageChars[8] ^ 0x18);
            messageChars[18] = (char) (messageChars[3] ^ 6);
            messageChars[20] = (char) (messageChars[6] ^ 4);
            messageChars[21] = (char) (messageChars[10] ^ 4);
            messageChars[14] = (char) (messageChars[0] ^ 0xa);
            messageChars[19] = (char) (messageChars[9] ^ 0x4f);
            messageChars[29] = (char) (messageChars[2] ^ 0x5b);
            messageChars[26] = (char) (messageChars[28] ^ 7);
            messageChars[7] = (char) (messageChars[0] ^ 0xd);
            messageChars[4] = (char) (messageChars[8] ^ 0x57);
            messageChars[5] = (char) (messageChars[6] ^ 0xb);
            BOCLFLogUtil.d(tag, new String(messageChars).intern());
            // Version changed: the user can only retry, which re-runs this method, or exit the
            // whole process with System.exit(0).
            if (appVersionChanged) {
                // A finishing or null activity gets no dialog, and the chain stops here with no
                // navigation.
                if (activity != null && !activity.isFinishing()) {

                    if (!useWebViewDialog) {
                        // The dialog helper decides between its stock two-button dialog and its
                        // custom main dialog. Both variants wire retry and exit the same way.
                        if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                            BOCLFDialogUtils.getInstance().showWithTwoBtn(activity, null, LangString.network_prompt, LangString.common_retry,
                                    LangString.common_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkNetwork(activity);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            System.exit(0);
                                        }


                                    });
                        } else {
                            BOCLFDialogUtils.getInstance().showMainDialogWithTwo(activity, null, LangString.network_prompt,
                                    LangString.common_retry, LangString.common_cancel, new BOCLFDialogUtils.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            checkNetwork(activity);
                                        }
                                    }, new BOCLFDialogUtils.OnClickListener() {
                                        @Override
                                        public void onClick() {
                                            System.exit(0);
                                        }
                                    });
                        }
                    } else {
                        // WebView variant. The button labels are passed as cancel then retry, and
                        // the first listener is the retry one.
                        BOCLFDialogUtils.getInstance().showDialogTwoBtnWithWebView(activity,LangString.network_prompt,
                                        LangString.common_cancel, LangString.common_retry, new BOCLFDialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        checkNetwork(activity);
                                    }

                                }
                                , new BOCLFDialogUtils.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                System.exit(0);
                                            }
                                        }
                                );
                    }
                }
            } else {
                // Version unchanged: either prompt once and then go home, or go home at once when
                // checkNetWorkShowDialog is false.
                if(checkNetWorkShowDialog){
                    if (!useWebViewDialog) {
                        if (activity != null && !activity.isFinishing()) {
                            if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                                BOCLFDialogUtils.getInstance().showWithOneBtn(activity, null, LangString.network_prompt, LangString.common_affirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pageCallback.beforeToHome(activity);
                                    }
                                });
                            } else {
                                BOCLFDialogUtils.getInstance().showMainDialogWithOne(activity, null, LangString.network_prompt,
                                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                pageCallback.beforeToHome(activity);
                                            }
                                        });
                            }
                        }
                    } else {
                        BOCLFDialogUtils.getInstance().showDialogOneBtnWithWebView(activity, LangString.network_prompt,
                                LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        pageCallback.beforeToHome(activity);
                                    }
                                });
                    }
                }else{
                    // Goes home through pageCallback without any prompt.
                    pageCallback.beforeToHome(activity);
                }
            }
        } else {
            // Online log message. After logging, the chain moves on to the version request.
            char[] messageChars = new char[26];
            messageChars[22] = (char) (0xffff8ba2 ^ 0xffff8bc0);
            messageChars[21] = (char) (messageChars[22] ^ 3);
            messageChars[7] = (char) (messageChars[22] ^ 0x16);
            messageChars[23] = (char) (messageChars[21] ^ 0xd);
            messageChars[11] = (char) (messageChars[22] ^ 9);
            messageChars[14] = (char) (messageChars[23] ^ 0x1f);
            messageChars[8] = (char) (messageChars[11] ^ 0x1c);
            messageChars[19] = (char) (messageChars[7] ^ 0x1d);
            messageChars[6] = (char) (messageChars[22] ^ 7);
            messageChars[18] = (char) (messageChars[6] ^ 4);
            messageChars[5] = (char) (messageChars[11] ^ 5);
            messageChars[9] = (char) (messageChars[8] ^ 0x18);
            messageChars[2] = (char) (messageChars[22] ^ 0x17);
            messageChars[20] = (char) (messageChars[21] ^ 0xd);
            messageChars[15] = (char) (messageChars[21] ^ 0x41);
            messageChars[25] = (char) (messageChars[23] ^ 0x42);
            messageChars[16] = (char) (messageChars[21] ^ 0);
            messageChars[24] = (char) (messageChars[18] ^ 4);
            messageChars[10] = (char) (messageChars[9] ^ 0x1d);
            messageChars[0] = (char) (messageChars[14] ^ 0xa);
            messageChars[17] = (char) (messageChars[2] ^ 3);
            messageChars[3] = (char) (messageChars[10] ^ 0);
            messageChars[4] = (char) (messageChars[7] ^ 0x54);
            messageChars[12] = (char) (messageChars[22] ^ 0x42);
            messageChars[13] = (char) (messageChars[6] ^ 0xc);
            messageChars[1] = (char) (messageChars[13] ^ 6);
            BOCLFLogUtil.d(tag, new String(messageChars).intern());
            // The reply is handled by VersionCheckRequestCallback, which receives this instance
            // and decides the next step.
            requestVersionCheck(activity);
        }

    }

    /**
     * request BlackList Check
     */
    final void checkBlackListOnStart(final Activity activity) {
        // This sends the same fixed pair and OS release as checkOSBlacklist, but the result goes
        // to BlackListRequestCallback, which stops at the OS dialog on a match and otherwise goes
        // on to downloadCerts.
        Map<String, String> requestParams = new HashMap<>();
        // Six-char key and three-char value, built in order from index 5 and index 1. Each later
        // char reads an earlier one.
        char[] keyChars = new char[6];
        keyChars[5] = (char) (0xffff99fb ^ 0xffff999e);
        keyChars[2] = (char) (keyChars[5] ^ 0x13);
        keyChars[3] = (char) (keyChars[5] ^ 0xc);
        keyChars[0] = (char) (keyChars[2] ^ 0x12);
        keyChars[1] = (char) (keyChars[3] ^ 0xc);
        keyChars[4] = (char) (keyChars[2] ^ 0x15);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[3];
        valueChars[1] = (char) (0x20c5 ^ 0x208a);
        valueChars[0] = (char) (valueChars[1] ^ 0xe);
        valueChars[2] = (char) (valueChars[1] ^ 0x1c);
        requestParams.put(key, new String(valueChars).intern());
        String osVer = Build.VERSION.RELEASE;
        // osKey() builds the key for the OS release in a helper instead of inline.
        requestParams.put(osKey(), osVer);
        // Passes this instance and the activity to BlackListRequestCallback, and the activity also
        // serves as the request context. What follows depends on that callback.
        AppRequest.checkBlackList(activity, requestParams, new BlackListRequestCallback(this, activity, new JsonToObject(), activity));
    }

    /**
     * handle Root check
     */
    private void handleRootCheck(final Activity activity) {
        // Builds the tag shared by every log line in this method.
        char[] tagChars = new char[15];
        tagChars[6] = (char) (0xffffee73 ^ 0xffffee12);
        tagChars[8] = (char) (tagChars[6] ^ 0xf);
        tagChars[0] = (char) (tagChars[6] ^ 0x23);
        tagChars[11] = (char) (tagChars[6] ^ 0x27);
        tagChars[13] = (char) (tagChars[8] ^ 1);
        tagChars[1] = (char) (tagChars[8] ^ 0x21);
        tagChars[7] = (char) (tagChars[6] ^ 0x14);
        tagChars[12] = (char) (tagChars[0] ^ 0x2e);
        tagChars[2] = (char) (tagChars[0] ^ 1);
        tagChars[10] = (char) (tagChars[1] ^ 0x27);
        tagChars[5] = (char) (tagChars[0] ^ 0xe);
        tagChars[14] = (char) (tagChars[6] ^ 0x16);
        tagChars[3] = (char) (tagChars[6] ^ 0x29);
        tagChars[4] = (char) (tagChars[6] ^ 0x2a);
        tagChars[9] = (char) (tagChars[2] ^ 0x20);
        String tag = new String(tagChars).intern();
        String logMessage;
        // Root detection runs only when enabled. The disabled branch just logs a different message
        // and continues the chain below.
        if (checkRootEnabled) {
            // On a rooted device the method logs, reports, and shows a dialog, and the chain
            // continues only from the dialog's button.
            if (BOCLFRootUtils.checkRoot(activity.getApplicationContext())) {
                String rootErrorCode = BOCLFRootUtils.getRootErrorCode(activity.getApplicationContext());
                // Wraps the error code with a one-character prefix and suffix before it is logged
                // and shown to the user.
                String rootLog = new String(new char[]{(char)(0x61c0 ^ 0x61e8)}).intern() + rootErrorCode;
                rootLog += new String(new char[]{(char)(0xffff8bd1 ^ 0xffff8bf8)}).intern();
                // Twenty-char message, built from index 5 outward. Each char depends on one
                // assigned before it.
                char[] messageChars = new char[20];
                messageChars[5] = (char) (0x62bc ^ 0x62d8);
                messageChars[15] = (char) (messageChars[5] ^ 0x16);
                messageChars[13] = (char) (messageChars[5] ^ 0x17);
                messageChars[16] = (char) (messageChars[13] ^ 0x1c);
                messageChars[6] = (char) (messageChars[13] ^ 0x16);
                messageChars[7] = (char) (messageChars[15] ^ 4);
                messageChars[9] = (char) (messageChars[5] ^ 7);
                messageChars[3] = (char) (messageChars[5] ^ 0x16);
                messageChars[12] = (char) (messageChars[15] ^ 0x1b);
                messageChars[8] = (char) (messageChars[3] ^ 0x1b);
                messageChars[14] = (char) (messageChars[8] ^ 0x49);
                messageChars[1] = (char) (messageChars[8] ^ 6);
                messageChars[0] = (char) (messageChars[13] ^ 0xa);
                messageChars[4] = (char) (messageChars[16] ^ 0x4f);
                messageChars[19] = (char) (messageChars[13] ^ 0x5d);
                messageChars[2] = (char) (messageChars[14] ^ 0x55);
                messageChars[18] = (char) (messageChars[5] ^ 0x10);
                messageChars[17] = (char) (messageChars[13] ^ 0x1c);
                messageChars[11] = (char) (messageChars[12] ^ 0x49);
                messageChars[10] = (char) (messageChars[2] ^ 0x10);
                BOCLFLogUtil.d(tag, new String(messageChars).intern() + rootLog);
                // Started before the dialog. Whether a request is really sent depends on
                // rootReportUrl and certsDownloaded.
                reportRootErrorCode(activity, rootReportUrl, rootErrorCode);

                // A null or finishing activity gets no dialog. With the return below, the chain
                // then stops with no network check.
                if(activity != null && !activity.isFinishing()){
                    // One-character separator placed between the localized root prompt and the
                    // wrapped error code.
                    String recodeStr = new String(new char[] {(char)(0x4032 ^ 0x4012)}).intern();
                    if(!useWebViewDialog){
                        if(!BOCLFDialogUtils.getInstance().isCustomDialog()){

                            // The dialog text is the prompt, the separator and rootLog. Pressing
                            // the button moves on to checkNetwork.
                            BOCLFDialogUtils.getInstance().showWithOneBtn(activity, null, LangString.root_prompt + recodeStr + rootLog,  LangString.common_affirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkNetwork(activity);
                                }
                            });

                        }else{
                            BOCLFDialogUtils.getInstance().showMainDialogWithOne(activity, null, LangString.root_prompt + recodeStr + rootLog,
                                LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {
                                    checkNetwork(activity);
                                }
                            });
                        }
                    }else{
                        BOCLFDialogUtils.getInstance().showDialogOneBtnWithWebView(activity, LangString.root_prompt + recodeStr + rootLog,  LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                checkNetwork(activity);
                            }
                        });
                    }

                }
                // A rooted device continues only through the dialog button.
                return;
            }
            // Not-rooted log message, built from index 21 in an order-dependent way.
            char[] messageChars = new char[24];
            messageChars[21] = (char) (0xffffd97b ^ 0xffffd914);
            messageChars[22] = (char) (messageChars[21] ^ 0x1b);
            messageChars[3] = (char) (messageChars[22] ^ 6);
            messageChars[9] = (char) (messageChars[22] ^ 0x17);
            messageChars[23] = (char) (messageChars[9] ^ 0x4d);
            messageChars[15] = (char) (messageChars[3] ^ 0x1c);
            messageChars[17] = (char) (messageChars[23] ^ 0x5a);
            messageChars[6] = (char) (messageChars[22] ^ 0x11);
            messageChars[18] = (char) (messageChars[21] ^ 0x4f);
            messageChars[12] = (char) (messageChars[6] ^ 0xc);
            messageChars[19] = (char) (messageChars[21] ^ 0x1d);
            messageChars[7] = (char) (messageChars[21] ^ 0x19);
            messageChars[14] = (char) (messageChars[22] ^ 0x54);
            messageChars[1] = (char) (messageChars[18] ^ 0x4f);
            messageChars[8] = (char) (messageChars[12] ^ 0);
            messageChars[0] = (char) (messageChars[22] ^ 0xd);
            messageChars[20] = (char) (messageChars[9] ^ 0xc);
            messageChars[11] = (char) (messageChars[19] ^ 0x52);
            messageChars[10] = (char) (messageChars[1] ^ 0xa);
            messageChars[4] = (char) (messageChars[7] ^ 0x56);
            messageChars[5] = (char) (messageChars[8] ^ 0xd);
            messageChars[2] = (char) (messageChars[9] ^ 0x16);
            messageChars[13] = (char) (messageChars[0] ^ 0xa);
            messageChars[16] = (char) (messageChars[4] ^ 0x4f);
            logMessage = new String(messageChars).intern();
        } else {
            // Message logged when root checking is turned off, built the same way from index 3.
            char[] messageChars = new char[23];
            messageChars[3] = (char) (0x6e09 ^ 0x6e67);
            messageChars[11] = (char) (messageChars[3] ^ 0x4e);
            messageChars[13] = (char) (messageChars[3] ^ 6);
            messageChars[12] = (char) (messageChars[11] ^ 0x43);
            messageChars[21] = (char) (messageChars[13] ^ 0x1c);
            messageChars[22] = (char) (messageChars[21] ^ 0x5a);
            messageChars[6] = (char) (messageChars[21] ^ 0x54);
            messageChars[7] = (char) (messageChars[12] ^ 0xd);
            messageChars[9] = (char) (messageChars[21] ^ 0x11);
            messageChars[4] = (char) (messageChars[21] ^ 0x1b);
            messageChars[0] = (char) (messageChars[7] ^ 0xa);
            messageChars[15] = (char) (messageChars[21] ^ 0x17);
            messageChars[18] = (char) (messageChars[7] ^ 0x1c);
            messageChars[16] = (char) (messageChars[3] ^ 5);
            messageChars[20] = (char) (messageChars[13] ^ 7);
            messageChars[14] = (char) (messageChars[21] ^ 0x11);
            messageChars[19] = (char) (messageChars[12] ^ 0xc);
            messageChars[5] = (char) (messageChars[20] ^ 0x1b);
            messageChars[10] = (char) (messageChars[9] ^ 1);
            messageChars[17] = (char) (messageChars[21] ^ 0x54);
            messageChars[1] = (char) (messageChars[10] ^ 0xb);
            messageChars[2] = (char) (messageChars[22] ^ 0xe);
            messageChars[8] = (char) (messageChars[19] ^ 0xa);
            logMessage = new String(messageChars).intern();
        }
        // Both non-rooted paths log their message here and then go straight on to the network
        // check.
        BOCLFLogUtil.d(tag, logMessage);

        checkNetwork(activity);

    }

    /**
     * request VersionCheck
     */
    private void requestVersionCheck(final Activity activity) {
        // Unlike the public checkVersion, this sends a third parameter and routes the reply to
        // VersionCheckRequestCallback instead of a caller's callback.
        Map<String, String> requestParams = new HashMap<>();
        // Six-char key and three-char value. Each char is derived from one set earlier, so the
        // order matters.
        char[] keyChars = new char[6];
        keyChars[2] = (char) (0xffffda95 ^ 0xffffdae3);
        keyChars[0] = (char) (keyChars[2] ^ 0x12);
        keyChars[3] = (char) (keyChars[0] ^ 0xd);
        keyChars[1] = (char) (keyChars[0] ^ 1);
        keyChars[5] = (char) (keyChars[3] ^ 0xc);
        keyChars[4] = (char) (keyChars[5] ^ 6);
        String key = new String(keyChars).intern();
        char[] valueChars = new char[3];
        valueChars[2] = (char) (0x7db ^ 0x788);
        valueChars[0] = (char) (valueChars[2] ^ 0x12);
        valueChars[1] = (char) (valueChars[0] ^ 0xe);
        requestParams.put(key, new String(valueChars).intern());
        // Taken from checkAppVersionChanged, which Launch runs before this chain starts.
        String version = appVersion;
        // versionKey() builds the key, nine chars long like the inline key in checkVersion.
        requestParams.put(versionKey(), version);
        // Fourteen-char key for the extra parameter, built in order from index 8.
        char[] extraKeyChars = new char[14];
        extraKeyChars[8] = (char) (0xffffae98 ^ 0xffffaeec);
        extraKeyChars[4] = (char) (extraKeyChars[8] ^ 0x21);
        extraKeyChars[11] = (char) (extraKeyChars[4] ^ 0x3b);
        extraKeyChars[0] = (char) (extraKeyChars[8] ^ 0x1a);
        extraKeyChars[12] = (char) (extraKeyChars[4] ^ 0x33);
        extraKeyChars[7] = (char) (extraKeyChars[11] ^ 0xf);
        extraKeyChars[13] = (char) (extraKeyChars[4] ^ 0x3a);
        extraKeyChars[6] = (char) (extraKeyChars[7] ^ 5);
        extraKeyChars[5] = (char) (extraKeyChars[6] ^ 0x14);
        extraKeyChars[1] = (char) (extraKeyChars[7] ^ 4);
        extraKeyChars[2] = (char) (extraKeyChars[8] ^ 0x11);
        extraKeyChars[9] = (char) (extraKeyChars[7] ^ 4);
        extraKeyChars[10] = (char) (extraKeyChars[6] ^ 0x2d);
        extraKeyChars[3] = (char) (extraKeyChars[4] ^ 0x31);
        String extraKey = new String(extraKeyChars).intern();
        // The extra parameter's value is a single char computed from one XOR'd pair.
        requestParams.put(extraKey, new String(new char[]{(char)(0x348 ^ 0x311)}).intern());

        AppRequest.checkVersion(activity, requestParams, new VersionCheckRequestCallback(this, activity, new JsonToObject(), activity));
    }

    /**
     * The key the launch gate's blacklist check sends the OS release under.
     */
    static String osKey() {
        // Twelve-char key built in order from index 10. Each later char XORs one assigned before
        // it.
        char[] osKeyChars = new char[12];
        osKeyChars[10] = (char) (0xffffca7b ^ 0xffffca0e);
        osKeyChars[6] = (char) (osKeyChars[10] ^ 0x23);
        osKeyChars[4] = (char) (osKeyChars[10] ^ 0x16);
        osKeyChars[11] = (char) (osKeyChars[10] ^ 0x18);
        osKeyChars[7] = (char) (osKeyChars[4] ^ 6);
        osKeyChars[8] = (char) (osKeyChars[6] ^ 0x24);
        osKeyChars[9] = (char) (osKeyChars[10] ^ 0x3b);
        osKeyChars[3] = (char) (osKeyChars[4] ^ 0xa);
        osKeyChars[2] = (char) (osKeyChars[3] ^ 0x1f);
        osKeyChars[1] = (char) (osKeyChars[2] ^ 0x13);
        osKeyChars[0] = (char) (osKeyChars[3] ^ 0xd);
        osKeyChars[5] = (char) (osKeyChars[0] ^ 1);
        return new String(osKeyChars).intern();
    }

    /**
     * The key the launch gate's version check sends the app version under.
     */
    static String versionKey() {
        // Nine-char key built in order from index 2, with the same order dependency.
        char[] versionKeyChars = new char[9];
        versionKeyChars[2] = (char) (0x1f42 ^ 0x1f32);
        versionKeyChars[6] = (char) (versionKeyChars[2] ^ 0x3e);
        versionKeyChars[7] = (char) (versionKeyChars[6] ^ 0x3b);
        versionKeyChars[4] = (char) (versionKeyChars[7] ^ 0x10);
        versionKeyChars[0] = (char) (versionKeyChars[7] ^ 0x14);
        versionKeyChars[8] = (char) (versionKeyChars[6] ^ 0x23);
        versionKeyChars[5] = (char) (versionKeyChars[0] ^ 0x13);
        versionKeyChars[3] = (char) (versionKeyChars[6] ^ 0x18);
        versionKeyChars[1] = (char) (versionKeyChars[3] ^ 0x26);
        return new String(versionKeyChars).intern();
    }

    private void setupTrustedCerts() {
        // Installs the trusted key store into the shared OkHttpUtils client, so requests sent
        // after Launch use it. It must follow TrustedKeyStoreConfig.setup.
        OkHttpUtils.getInstance().initSslWithKeyStore(TrustedKeyStoreConfig.getTrustedKeyStore());
    }

    protected void setCheckedDomains(HashSet<String> domains) {
        // Replaces the set wholesale. Holders of the old set from getCheckedDomains keep the old
        // object.
        this.checkedDomains = domains;
    }

    /**
     * finish current activity and open the app download link.
     */
    private void openDownloadPage(Activity activity) {

        // Uses the store link that LaunchConfig holds after Launch.
        Uri uri = Uri.parse(LaunchConfig.storeLink);
        // The intent action string comes from buildCharsA. Its int argument is computed from two
        // subtractions, evaluated left to right.
        Intent intent = new Intent(new String(buildCharsA(705766696 - 296853117 - 104)).intern(), uri);
        activity.startActivity(intent);
        // Same cleanup order as the other navigation methods: start the intent, cancel the
        // certificate task and drop pageCallback, then finish.
        onDestory();
        activity.finish();

    }

    final void openUrl(Activity activity, String url){
        // A null or empty url falls back to the store link. For example, openUrl(a, "") opens
        // LaunchConfig.storeLink.
        String urlPass = TextUtils.isEmpty(url) ? LaunchConfig.storeLink : url;
        Uri uri = Uri.parse(urlPass);
        // Subtraction binds tighter than ^, so the two numbers are subtracted first and the result
        // is XOR'd with the hex constant before buildCharsB uses it.
        Intent intent = new Intent(new String(buildCharsB(-63 - 1866053162 ^ 0xc1ab67a2)).intern(), uri);
        activity.startActivity(intent);
        onDestory();
        activity.finish();
    }

    /**
     * navigate to next page
     */
    private void gotoNextPage(Activity activity) {
        // After a version change the provision page comes first. Otherwise the app goes home. Both
        // go through pageCallback, which is null after onDestory.
        if (appVersionChanged) {
            pageCallback.beforeToProvision(activity);
        } else {
            pageCallback.beforeToHome(activity);
        }

    }

    final void downloadCerts(final Activity activity) {
        // When the download is disabled, navigation happens at once with no certificate work.
        if(downloadCertEnabled){
            // The manager is initialised with this activity before its task is started.
            DownloadCertManager.init(activity);
            DownloadCertManager.runTask(new DownloadCertManager.DownloadCallback() {
                // The loaded certificates are not used here. The manager keeps them, and
                // getCertsMap reads them.
                @Override
                public void onCertificatesLoaded(List<Certificate> certList) {
                }
                @Override
                public void onStart() {
                    // The start, error, complete and failure events all navigate. Which of them
                    // fire, and when, depends on DownloadCertManager.
                    gotoNextPage(activity);
                }
                @Override
                public void onError(Exception exp) {
                    gotoNextPage(activity);
                }
                @Override
                public void onFinish() {
                    // The finish event shows the certificate failure dialog instead, and that
                    // dialog's button then navigates.
                    showCertFailDialog(activity);
                }
                @Override
                public void onComplete() {
                    gotoNextPage(activity);
                }

                @Override
                public void onFailure(Exception error) {
                    gotoNextPage(activity);
                }
            });
        }else{
            gotoNextPage(activity);
        }
    }

    final void showCertFailDialog(final Activity activity){
        // Picks one of three dialog styles. In every style the single button leads to
        // gotoNextPage, so the flow continues despite the failure.
        if(!useWebViewDialog){
            // In the native variants, a null or finishing activity gets no dialog and so no
            // navigation.
            if(activity != null && !activity.isFinishing()){
                if(!BOCLFDialogUtils.getInstance().isCustomDialog()){
                    BOCLFDialogUtils.getInstance().showWithOneBtn(activity, null, LangString.certs_failed, LangString.common_affirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoNextPage(activity);
                        }
                    });
                }else{
                    BOCLFDialogUtils.getInstance().showMainDialogWithOne(activity, null, LangString.certs_failed,
                            LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                                @Override
                                public void onClick() {
                                    gotoNextPage(activity);
                                }
                            });

                }

            }
        }else{
            BOCLFDialogUtils.getInstance().showDialogOneBtnWithWebView(activity, LangString.certs_failed,  LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                @Override
                public void onClick() {
                    gotoNextPage(activity);
                }
            });
        }
    }

    final void showCertUpdateDialog(final Activity activity){
        // Same three dialog styles as showCertFailDialog, but the button opens the store link
        // through openDownloadPage instead of continuing to a page.
        if(!useWebViewDialog){

            if(!BOCLFDialogUtils.getInstance().isCustomDialog()){
                BOCLFDialogUtils.getInstance().showWithOneBtn(activity, null, LangString.certs_failed_toupdate, LangString.common_affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownloadPage(activity);
                    }
                });
            }else{
                BOCLFDialogUtils.getInstance().showMainDialogWithOne(activity, null, LangString.certs_failed_toupdate,
                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                openDownloadPage(activity);
                            }
                        });
            }

        }else{
            BOCLFDialogUtils.getInstance().showDialogOneBtnWithWebView(activity, LangString.certs_failed_toupdate,  LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                @Override
                public void onClick() {
                    openDownloadPage(activity);
                }
            });
        }
    }
    /**
     * Fills 26 chars starting from index 0, which is the seed XOR a constant. Every later index is
     * derived from one already set, so both the seed and the order must stay exact for the
     * intended string. Its only caller is openDownloadPage.
     */
    private char[] buildCharsA(int exVal) {
        char[] chars = new char[26];
        chars[0] = (char)(exVal ^ 0xffff8622);
        chars[3] = (char)(chars[0] ^ 0x13);
        chars[14] = (char)(chars[0] ^ 0x4f);
        chars[21] = (char)(chars[3] ^ 0x5c);
        chars[5] = (char)(chars[0] ^ 0x8);
        chars[20] = (char)(chars[0] ^ 0xf);
        chars[8] = (char)(chars[5] ^ 0x0);
        chars[25] = (char)(chars[3] ^ 0x25);
        chars[7] = (char)(chars[20] ^ 0x40);
        chars[12] = (char)(chars[7] ^ 0x40);
        chars[16] = (char)(chars[8] ^ 0xa);
        chars[10] = (char)(chars[8] ^ 0x1d);
        chars[18] = (char)(chars[12] ^ 0x7);
        chars[22] = (char)(chars[8] ^ 0x3f);
        chars[23] = (char)(chars[8] ^ 0x20);
        chars[24] = (char)(chars[8] ^ 0x2c);
        chars[1] = (char)(chars[20] ^ 0x0);
        chars[13] = (char)(chars[21] ^ 0x5a);
        chars[15] = (char)(chars[1] ^ 0xf);
        chars[11] = (char)(chars[20] ^ 0xb);
        chars[17] = (char)(chars[13] ^ 0x0);
        chars[2] = (char)(chars[0] ^ 0x5);
        chars[6] = (char)(chars[15] ^ 0x5);
        chars[4] = (char)(chars[6] ^ 0xb);
        chars[19] = (char)(chars[4] ^ 0x0);
        chars[9] = (char)(chars[19] ^ 0x1);
        return chars;
    }
    /**
     * Same scheme as buildCharsA, seeded at index 24 with a different constant. Its only caller is
     * openUrl.
     */
    private char[] buildCharsB(int exVal) {
        char[] chars = new char[26];
        chars[24] = (char)(exVal ^ 0x2e70);
        chars[11] = (char)(chars[24] ^ 0x20);
        chars[18] = (char)(chars[11] ^ 0xc);
        chars[22] = (char)(chars[11] ^ 0x33);
        chars[4] = (char)(chars[18] ^ 0x6);
        chars[16] = (char)(chars[4] ^ 0xc);
        chars[17] = (char)(chars[18] ^ 0x1d);
        chars[19] = (char)(chars[18] ^ 0x6);
        chars[21] = (char)(chars[24] ^ 0x6b);
        chars[5] = (char)(chars[24] ^ 0x2c);
        chars[15] = (char)(chars[18] ^ 0x8);
        chars[14] = (char)(chars[21] ^ 0x0);
        chars[13] = (char)(chars[21] ^ 0x5a);
        chars[6] = (char)(chars[18] ^ 0xd);
        chars[12] = (char)(chars[13] ^ 0x1a);
        chars[3] = (char)(chars[24] ^ 0x37);
        chars[20] = (char)(chars[5] ^ 0x7);
        chars[1] = (char)(chars[4] ^ 0x1);
        chars[7] = (char)(chars[14] ^ 0x0);
        chars[23] = (char)(chars[17] ^ 0x3d);
        chars[10] = (char)(chars[17] ^ 0x0);
        chars[25] = (char)(chars[23] ^ 0x1e);
        chars[8] = (char)(chars[5] ^ 0x0);
        chars[0] = (char)(chars[19] ^ 0xe);
        chars[2] = (char)(chars[8] ^ 0xd);
        chars[9] = (char)(chars[7] ^ 0x40);
        return chars;
    }
    /**
     * The isUpdate value for which the version check offers the upgrade.
     */
    static String updateFlag() {
        // Each of the five chars comes from its own XOR'd pair, independent of the others. The
        // result is interned like the other strings built here.
        return new String(new char[]{(char)(0xffff8f71 ^ 0xffff8f5f), (char)(0xffff8fef ^ 0xffff8fcc),
                (char)(0xffff8fd7 ^ 0xffff8ffc), (char)(0xffff8fd1 ^ 0xffff8fcc), (char)(0xffff9004 ^ 0xffff8fce)}).intern();
    }

}
