package app.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.activity.db.BranchRepository;
import app.activity.db.FundDatabase;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.action.MainAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.bean.BranchSearchBean;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.bean.FundSearchResult;
import com.brilalix.com.bean.TokenResult;
import com.brilalix.com.db.model.BranchData;
import com.brilalix.com.db.model.FundData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.image.ImageSelector;
import com.brilalix.com.widget.WebWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.os.Build;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.IntroPageConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.PermissionConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.CalendarManager;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.SharedPrefsStore;
import okhttp3.Request;
import android.content.IntentFilter;
import android.webkit.ValueCallback;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.PermissionUtils;
import com.cyb.com.R;
import java.util.HashMap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import app.share.ContactsPermissionTask;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.bean.uploadimage.SelectImageBean;
import com.brilalix.com.utils.DimenUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import app.share.PicShareTask;
import app.share.QrShareTask;
import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.bean.WidgetData;
import com.brilalix.com.bean.picedit.PicShareData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Map;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import com.nortato.okhttp.https.HttpsManager;
import com.nortato.okhttp.https.TrustedKeyStoreConfig;
import java.io.IOException;
import javax.net.ssl.HttpsURLConnection;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import com.brilalix.com.speech.bean.RecgResultResponse;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.brilalix.com.bean.upload.UpLoadImgFid;
import com.brilalix.com.utils.FileFromIntent;
import com.brilalix.com.utils.ImageUploader;
import com.brilalix.com.utils.crypto.RequestIdGenerator;
import app.http.HttpHelper;
import app.network.callback.NetCallback;
import okhttp3.Call;
import okhttp3.Response;
import com.brilalix.com.base.BaseActivity;
import android.webkit.WebViewClient;
import android.app.Activity;
import android.content.res.Configuration;
import androidx.annotation.Nullable;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import android.app.Dialog;
import app.meldelia.RaltaVioManager;
import app.network.callback.MenuUrlCallback;
import com.brilalix.com.activity.OperateActivity;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.RequestParamsBean;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.ShareUtils;
import com.evnevo.Tools.encrypt.UriEncryptor;
import android.content.pm.ActivityInfo;
import androidx.annotation.NonNull;
import com.brilalix.com.utils.CertCheckClient;
import com.brilalix.com.utils.DeviceUtils;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import android.webkit.JavascriptInterface;
import java.lang.ref.WeakReference;

public class WebPageFragment extends BaseFragment {

    /**
     * Each element is XORed from arg or from an element set earlier, so the assignments must keep
     * their order. Only the low 16 bits of arg matter because the result is cast to char.
     */
    private char[] xorCharsA(int arg) {
        char[] data2 = new char[5];
        data2[3] = (char)(arg ^ (char)0x78dd);
        data2[4] = (char)(data2[3] ^ (char)0x1d);
        data2[0] = (char)(data2[4] ^ (char)1);
        data2[2] = (char)(data2[3] ^ (char)0x1c);
        data2[1] = (char)(data2[2] ^ (char)0x1c);
        return data2;
    }

    private static final String             TAG7                = WebPageFragment.class
                                                                        .getSimpleName();

    private WebWidget                       webWidget;
    private WebView                         webView;
    private MainAction                      mainAction;
    private SharedPreferences               preferences;
    private SharedPreferences.Editor        editor;
    private Handler                         pageHandler;

    private String                          pendingUrl;
    private String                          normalizedUrl;
    private Location                        currentLocation;

    private WebView                         webView2;

    private TokenResult                     tokenResult;
    private String                          accountId;
    private String                          secondaryText;

    private RelativeLayout                  loadingLayout;
    private ImageView                       loadingIcon;
    private AnimationDrawable               loadingAnimation;
    private FrameLayout                     contentFrame;
    private String                          pendingShareTitle;
    private String                          pendingShareText;

    private String                          pendingShareUrl;
    private String                          fundName;
    private int                             calendarMode;
    private CalendarEventBean               calendarEvent;
    private String 							branchQueryPrefix;
    private String                          branchQueryValue;
    private String 							fundQueryPrefix;
    private String                          fundQueryValue;
    private boolean                         exitPrompted = false;
    private String                          jsonValue;
    private String                          errorMessage;
    private String                          jsonPayload;
    private String                          channelCode;
    private int                             pendingCode = 0;
    private String                          pendingUploadMessage;
    private EBanner                         banner = null;
    private String                          pdfPath;
    private String                          pdfName;
    private boolean                         locationReady = false;
    private boolean                         pending = false;
    private boolean                         branchSearchActive = false;
    private boolean                         pendingReload = false;
    private boolean                         bannerShown = false;
    private boolean                         networkReady = false;
    private boolean                         pendingExit = false;
    private String                          deepLinkToken;
    private Bitmap                          qrBitmap = null;
    private boolean                         pageReady = false;
    private boolean                         pendingLoad = false;
    private BroadcastReceiver               broadcastReceiver;

    public WebPageFragment() {
        char[] prefixChars = new char[2];
        prefixChars[0] = (char)(0xffffe7e8 ^ 0xffffe785);
        prefixChars[1] = (char)(prefixChars[0] ^ 0xc);
        branchQueryPrefix = new String(prefixChars).intern();
        // String fields start as the same empty string rather than null, so they can be
        // concatenated or compared without null checks.
        String empty = new String(new char[0]).intern();
        branchQueryValue = empty;
        char[] fundPrefixChars = new char[2];
        fundPrefixChars[1] = (char)(0x503b ^ 0x5075);
        fundPrefixChars[0] = (char)(fundPrefixChars[1] ^ 0xd);
        fundQueryPrefix = new String(fundPrefixChars).intern();
        fundQueryValue = empty;
        jsonValue = empty;
        errorMessage = empty;
        jsonPayload = empty;
        channelCode = empty;
        pendingUploadMessage = empty;
        pdfPath = empty;
        pdfName = empty;
        deepLinkToken = empty;
        // The receiver only forwards to reloadDefaultPage on this fragment. Like any
        // BroadcastReceiver, it gets nothing until it is registered.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebPageFragment.this.reloadDefaultPage();
            }
        };
    }

    /**
     * The named subdirectory of ImageSelector.baseDir is removed first, then the whole app files
     * directory.
     */
    private void prepareCacheDir() {
        char[] dirChars = new char[7];
        dirChars[1] = (char)(0xffffaeb1 ^ 0xffffaec1);
        dirChars[3] = (char)(dirChars[1] ^ 0x1f);
        dirChars[2] = (char)(dirChars[1] ^ 0x1c);
        dirChars[0] = (char)(dirChars[1] ^ 0x25);
        dirChars[5] = (char)(dirChars[1] ^ 0x14);
        dirChars[4] = (char)(dirChars[2] ^ 0xd);
        dirChars[6] = (char)(dirChars[4] ^ 0x4e);
    	String topLevel = ImageSelector.baseDir
                + File.separator 
                + new String(dirChars).intern();
        FileUtils.deleteDirectory(topLevel);
        String fileDir = FileUtils.getAppFilesPath(getContext());
        FileUtils.deleteDirectory(fileDir);
    }

    /**
     * arg is ignored and the result is always an empty array.
     */
    private static char[] xorCharsB(int arg) {
        return new char[0];
    }

    private void resetCache() {
        FileUtils.clearAppStorage();
    }

    /**
     * Every element derives from data2[3], so changing the constant or arg changes all four
     * characters together.
     */
    private char[] xorCharsC(int arg) {
        char[] data2 = new char[4];
        data2[3] = (char)(arg ^ (char)0x6a94);
        data2[2] = (char)(data2[3] ^ (char)0x57);
        data2[0] = (char)(data2[3] ^ (char)0x43);
        data2[1] = (char)(data2[3] ^ (char)0x48);
        return data2;
    }

    /**
     * Only pendingReload is cleared; no other state is touched.
     */
    private void resetResultPending() {
        pendingReload = false;
    }

    /**
     * Every element traces back to data2[0]. XOR with 0 makes data2[3] a copy of data2[2].
     */
    private char[] xorCharsD(int arg) {
        char[] data2 = new char[10];
        data2[0] = (char)(arg ^ (char)0x2c0e);
        data2[1] = (char)(data2[0] ^ (char)0xc);
        data2[2] = (char)(data2[0] ^ (char)0xe);
        data2[4] = (char)(data2[0] ^ (char)6);
        data2[6] = (char)(data2[0] ^ (char)0x17);
        data2[7] = (char)(data2[4] ^ (char)4);
        data2[9] = (char)(data2[7] ^ (char)0x18);
        data2[5] = (char)(data2[0] ^ (char)0xd);
        data2[8] = (char)(data2[4] ^ (char)0x17);
        data2[3] = (char)(data2[2] ^ 0);
        return data2;
    }

    private void queryBranches(final String branchId,final String puid){
    	List<BranchSearchBean> branchList = null;
        if(!TextUtils.isEmpty(branchId)){
        	if(ActionHelper.getInstance().fileExists(getContext(),new String(decodeChars13A(1812909247 - 599714764 + 103)).intern())){
            	// the branch database is already present locally
            	branchList = buildBranchList(branchId);
            }
        }
        // This is called even when branchId is empty or the local branch database is absent, so
        // the caller always gets a reply. In those cases the list is null.
        mainAction.returnBranchInfo(puid, branchList);
    }

    /**
     * data2[0] is derived from data2[1], so data2[1] must be assigned first.
     */
    private static char[] xorCharsE(int arg) {
        char[] data2 = new char[2];
        data2[1] = (char)(arg ^ (char)0xa1df);
        data2[0] = (char)(data2[1] ^ (char)0xb);
        return data2;
    }

    /**
     * Funds are looked up only when fundId is non-empty and the local fund database file exists. A
     * reply is always sent through mainAction.returnFundInfo.
     */
    private void queryFunds(final String fundId,final String puid) {
    	List<FundData> fundList = null;
        if(!TextUtils.isEmpty(fundId)){
            if(ActionHelper.getInstance().fileExists(getContext(),new String(xorCharsH(30 - 1214589559 ^ 0x9848df8d)).intern())){
                // the fund database is already present locally
                FundDatabase fundDatabase = FundDatabase.getInstance(getContext());
                fundList = fundDatabase.queryFunds(fundId);
            }
        }
        String  state;
        // A null list and an empty list both take the second state. Only a non-empty result takes
        // the first.
        if(null !=fundList && fundList.size() > 0){
            char[] stateChars = new char[2];
            stateChars[0] = (char)(0x76a1 ^ 0x7691);
            // XOR with 0 copies the character, so both characters of the state are the same.
            stateChars[1] = (char)(stateChars[0] ^ 0);
            state = new String(stateChars).intern();
        }else{
            char[] stateChars = new char[2];
            stateChars[0] = (char)(0x3c7d ^ 0x3c44);
            stateChars[1] = (char)(stateChars[0] ^ 0);
            state = new String(stateChars).intern();

        }
        FundSearchResult result = new FundSearchResult();
        result.setState(state);
        result.setToken(puid);
        // The error message is always empty here, whichever state was set.
        result.setErrorMessage(new String(new char[0]).intern());
        result.setFundList(fundList);
        String json = JSON.toJSONString(result);
        // The reply is sent as JSON text even when no lookup ran. It then carries a null fund
        // list.
        mainAction.returnFundInfo(json);
    }
    /**
     * XOR with 0 copies the character, so both elements are equal.
     */
    private static char[] xorCharsF(int arg) {
        char[] data2 = new char[2];
        data2[0] = (char)(arg ^ (char)0x43c3);
        data2[1] = (char)(data2[0] ^ (char)0);
        return data2;
    }

    private char[] xorCharsG(int arg) {
        char[] data2 = new char[12];
        // The cast keeps only the low 16 bits of the constant, so its leading ffff has no effect
        // on the result.
        data2[11] = (char)(arg ^ (char)0xffff82fb);
        data2[5] = (char)(data2[11] ^ (char)0x11);
        data2[9] = (char)(data2[5] ^ (char)0x17);
        data2[10] = (char)(data2[11] ^ (char)0xb);
        data2[1] = (char)(data2[11] ^ (char)0xd);
        data2[3] = (char)(data2[9] ^ (char)0x1c);
        data2[4] = (char)(data2[3] ^ (char)0x10);
        data2[8] = (char)(data2[11] ^ (char)9);
        data2[6] = (char)(data2[11] ^ (char)0xa);
        data2[7] = (char)(data2[1] ^ (char)0x17);
        data2[2] = (char)(data2[3] ^ (char)0x13);
        data2[0] = (char)(data2[2] ^ (char)0xf);
        return data2;
    }

    private char[] xorCharsH(int arg) {
        char[] data2 = new char[7];
        data2[4] = (char)(arg ^ (char)0xa04);
        data2[0] = (char)(data2[4] ^ (char)0x48);
        data2[3] = (char)(data2[0] ^ (char)2);
        data2[6] = (char)(data2[3] ^ (char)6);
        data2[1] = (char)(data2[3] ^ (char)0x11);
        data2[2] = (char)(data2[4] ^ (char)0x40);
        data2[5] = (char)(data2[6] ^ (char)6);
        return data2;
    }

    private String[] parseDeepLinkParams() {
        String[] output = new String[2];
        // Any exception, including a missing deep-link Uri, is swallowed and entries not yet read
        // stay null. getQueryParameter also yields null for an absent parameter, so callers must
        // check both entries.
        try {
            Uri deepLink = AppEvent.getInstance().getData();
            char[] firstKey = new char[9];
            firstKey[4] = (char)(0xffffe87c ^ 0xffffe813);
            firstKey[5] = (char)(firstKey[4] ^ 1);
            firstKey[6] = (char)(firstKey[5] ^ 0x25);
            firstKey[0] = (char)(firstKey[6] ^ 0x2a);
            firstKey[1] = (char)(firstKey[5] ^ 0xd);
            firstKey[8] = (char)(firstKey[6] ^ 0x32);
            firstKey[2] = (char)(firstKey[1] ^ 0x17);
            firstKey[3] = (char)(firstKey[0] ^ 8);
            firstKey[7] = (char)(firstKey[3] ^ 0xc);
            output[0] = deepLink.getQueryParameter(new String(firstKey).intern());
            char[] secondKey = new char[10];
            secondKey[2] = (char)(0xc79 ^ 0xc0d);
            secondKey[8] = (char)(secondKey[2] ^ 0);
            secondKey[3] = (char)(secondKey[2] ^ 0x1d);
            secondKey[1] = (char)(secondKey[3] ^ 0xa);
            secondKey[6] = (char)(secondKey[8] ^ 0x30);
            secondKey[5] = (char)(secondKey[6] ^ 0x2a);
            secondKey[9] = (char)(secondKey[2] ^ 0x15);
            secondKey[7] = (char)(secondKey[1] ^ 2);
            secondKey[0] = (char)(secondKey[6] ^ 0x25);
            secondKey[4] = (char)(secondKey[6] ^ 0x2b);
            output[1] = deepLink.getQueryParameter(new String(secondKey).intern());
        } catch (Exception e) {
        }
        return output;
    }

    private char[] xorCharsI(int arg) {
        char[] data2 = new char[18];
        // As in xorCharsG, the cast drops the upper 16 bits of the constant.
        data2[0] = (char)(arg ^ (char)0xffffdcaf);
        data2[11] = (char)(data2[0] ^ (char)8);
        data2[2] = (char)(data2[11] ^ (char)0x17);
        data2[17] = (char)(data2[0] ^ (char)0x19);
        data2[12] = (char)(data2[11] ^ (char)0x12);
        data2[5] = (char)(data2[2] ^ (char)6);
        data2[7] = (char)(data2[17] ^ (char)6);
        data2[16] = (char)(data2[12] ^ (char)4);
        data2[13] = (char)(data2[0] ^ (char)0x12);
        data2[6] = (char)(data2[12] ^ (char)8);
        data2[3] = (char)(data2[16] ^ (char)0x18);
        data2[9] = (char)(data2[2] ^ (char)4);
        data2[14] = (char)(data2[2] ^ (char)0x1e);
        data2[10] = (char)(data2[6] ^ (char)0x16);
        data2[8] = (char)(data2[7] ^ (char)0x17);
        data2[1] = (char)(data2[11] ^ (char)4);
        data2[4] = (char)(data2[3] ^ (char)0xe);
        data2[15] = (char)(data2[11] ^ (char)0xc);
        return data2;
    }

    /**
     * Builds one BranchSearchBean per branch in the caller's language, with the distance from
     * currentLocation when one is known.
     */
    private List<BranchSearchBean> buildBranchList(final String branchId) {
        List<BranchData> datalist = BranchRepository.getInstance().findBranches(branchId);
        // Returns an empty list, not null, when no branch matches. queryBranches passes null only
        // when the lookup is skipped.
        List<BranchSearchBean> branchList = new ArrayList<>();
        if(null!=datalist && datalist.size()>0){
            for(int i = 0; i<datalist.size(); i++){
                BranchData branch = datalist.get(i);
                BranchSearchBean sb = new BranchSearchBean();
                float[] results = new float[2];
                if(null !=currentLocation){
                    // distanceBetween writes the distance in meters to results[0] and the initial
                    // bearing to results[1]. Only results[0] is read below.
                    Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), branch.getLatitude(), branch.getLongtitude(), results);
                }
                String language = LocaleUtils.getLanguage(getContext());
                // language codes selecting the simplified and traditional Chinese texts
                char[] simplifiedChars = new char[5];
                simplifiedChars[2] = (char)(0xffffbf77 ^ 0xffffbf28);
                simplifiedChars[0] = (char)(simplifiedChars[2] ^ 0x25);
                simplifiedChars[1] = (char)(simplifiedChars[0] ^ 0x12);
                simplifiedChars[4] = (char)(simplifiedChars[2] ^ 0x11);
                simplifiedChars[3] = (char)(simplifiedChars[2] ^ 0x1c);
                char[] traditionalChars = new char[5];
                traditionalChars[1] = (char)(0xffff996a ^ 0xffff9902);
                traditionalChars[0] = (char)(traditionalChars[1] ^ 0x12);
                traditionalChars[3] = (char)(traditionalChars[1] ^ 0x3c);
                traditionalChars[4] = (char)(traditionalChars[3] ^ 3);
                traditionalChars[2] = (char)(traditionalChars[4] ^ 8);
                String name,address;
                // Any language other than the two matched codes falls back to the English name and
                // address.
                if (language.equals(new String(simplifiedChars).intern())) {
                	name = branch.getNameZhs();
                	address = branch.getAddressZhs();
                } else if (language.equals(new String(traditionalChars).intern())) {
                	name = branch.getNameZht();
                	address = branch.getAddressZht();
                } else {
                	name = branch.getNameEn();
                	address = branch.getAddressEn();
                }
                String distance;
                // Without a known location results[0] is never written and stays 0, so the
                // distance is left empty. A computed distance of exactly 0 is treated the same
                // way.
                if(0 == results[0]){
                    distance = new String(new char[0]).intern();
                }else{
                    // results[0] is passed as a boxed float, so the pattern built by xorCharsC
                    // must accept a floating-point argument or String.format throws.
                    distance = String.format(new String(xorCharsC(-88 - 2116228132 ^ 0x93b78176)).intern(),results[0]);
                }
                sb.setBranchId(String.valueOf(branch.getId()));
                sb.setBranchName(name);
                sb.setBranchAddress(address);
                sb.setBranchDistance(distance);
                branchList.add(sb);
                char[] logChars = new char[10];
                logChars[5] = (char)(0x155c ^ 0x1528);
                logChars[1] = (char)(logChars[5] ^ 0x79cf);
                logChars[9] = (char)(logChars[1] ^ 0x79de);
                logChars[2] = (char)(logChars[1] ^ 0x79ff);
                logChars[8] = (char)(logChars[1] ^ 0x79d8);
                logChars[6] = (char)(logChars[9] ^ 4);
                logChars[3] = (char)(logChars[1] ^ 0x79d2);
                logChars[0] = (char)(logChars[5] ^ 0xffff8da9);
                logChars[4] = (char)(logChars[5] ^ 7);
                logChars[7] = (char)(logChars[8] ^ 0xd);
                // Logged at error level once per branch with the raw distance, which is 0 when no
                // location was known.
                AppLog.error(TAG7,new String(logChars).intern()+results[0]);
            }
            // The list is sorted only when a location was known. Otherwise branches keep the order
            // returned by findBranches.
            if(null != currentLocation){
                Collections.sort(branchList);
            }
        }
        return branchList;
    }

    /**
     * arg is ignored and the result is always an empty array.
     */
    private static char[] xorCharsJ(int arg) {
        return new char[0];
    }

    /**
     * Both other elements derive from data2[1], so it is assigned first.
     */
    private static char[] xorCharsK(int arg) {
        char[] data2 = new char[3];
        data2[1] = (char)(arg ^ (char)0x730);
        data2[0] = (char)(data2[1] ^ (char)1);
        data2[2] = (char)(data2[1] ^ (char)3);
        return data2;
    }

    private static char[] xorCharsL(int arg) {
        return new char[0];
    }

    /**
     * Updates are started before reading, but the last known location may still be null.
     * buildBranchList handles that by leaving distances empty and skipping the sort.
     */
    private void refreshLocation() {
        LocationHelper.startLocationUpdates(getContext());
        currentLocation = LocationHelper.getLastLocation(getContext());
    }

    private static char[] xorCharsM(int arg) {
        return new char[0];
    }

    private static char[] xorCharsN(int arg) {
        return new char[0];
    }

    private static char[] xorCharsO(int arg) {
        return new char[0];
    }

    private char[] xorCharsP(int arg) {
        char[] data2 = new char[14];
        // The cast drops the upper 16 bits of the constant, so only its low half takes part in the
        // XOR.
        data2[13] = (char)(arg ^ (char)0xffffe637);
        data2[3] = (char)(data2[13] ^ (char)0x26);
        data2[12] = (char)(data2[13] ^ (char)0x1c);
        data2[8] = (char)(data2[12] ^ (char)0xa);
        data2[10] = (char)(data2[3] ^ (char)0x71);
        data2[11] = (char)(data2[10] ^ (char)0x45);
        data2[4] = (char)(data2[10] ^ (char)0x4f);
        data2[9] = (char)(data2[13] ^ (char)0x17);
        data2[7] = (char)(data2[13] ^ (char)0x10);
        data2[2] = (char)(data2[13] ^ (char)0xa);
        data2[0] = (char)(data2[2] ^ (char)0x15);
        data2[6] = (char)(data2[3] ^ (char)0x2b);
        data2[1] = (char)(data2[8] ^ (char)0x1f);
        data2[5] = (char)(data2[13] ^ (char)0x1a);
        return data2;
    }

    private static char[] xorCharsQ(int arg) {
        return new char[0];
    }

    /**
     * Assignments follow the XOR chain from data2[0]. Reordering them would read unset zero
     * elements.
     */
    private static char[] xorCharsR(int arg) {
        char[] data2 = new char[5];
        data2[0] = (char)(arg ^ (char)0x672f);
        data2[1] = (char)(data2[0] ^ (char)0x12);
        data2[2] = (char)(data2[1] ^ (char)0x37);
        data2[3] = (char)(data2[1] ^ (char)0x3c);
        data2[4] = (char)(data2[2] ^ (char)8);
        return data2;
    }

    /**
     * Every element traces back to data2[11], which is the only one taken from arg.
     */
    private char[] xorCharsS(int arg) {
        char[] data2 = new char[12];
        data2[11] = (char)(arg ^ (char)0x5cd7);
        data2[5] = (char)(data2[11] ^ (char)0x11);
        data2[9] = (char)(data2[11] ^ (char)4);
        data2[2] = (char)(data2[11] ^ (char)0x16);
        data2[10] = (char)(data2[9] ^ (char)6);
        data2[1] = (char)(data2[5] ^ (char)4);
        data2[4] = (char)(data2[9] ^ (char)0xf);
        data2[8] = (char)(data2[5] ^ (char)4);
        data2[6] = (char)(data2[5] ^ (char)6);
        data2[3] = (char)(data2[4] ^ (char)7);
        data2[0] = (char)(data2[4] ^ (char)8);
        data2[7] = (char)(data2[6] ^ (char)0x1d);
        return data2;
    }

    private static char[] xorCharsT(int arg) {
        return new char[0];
    }


    /**
     * 检查权限或直接请求权限
     */
    private void checkPermissionsAndLoadIntro() {
        // This key holds the version name for which permission was last requested. It is written
        // below whenever the stored value is empty or differs from the current version.
        char[] keyChars = decodeChars19B(615223157 + 459783864 + -96);
        // intern() returns the pooled instance. Lookups still go through equals, so they do not
        // rely on identity.
        String pageFinished = new String(keyChars).intern();
        String savedVersion = SharedPrefsStore.getValue(pageFinished, String.class);

        String versionName = ActionHelper.getInstance().getVersionName(getMainActivity());

        // Seed expressions are constant int arithmetic that wraps at 32 bits. Only the low 16 bits
        // of the XOR reach the chars.
        char[] startsWithAny = decodeChars24(1403666411 - -394314977 + 52);
        String pageLoaded = new String(startsWithAny).intern();
        // Only the emptiness of this value is used to choose the notice path.
        String convertBack = SharedPrefsStore.getValue(pageLoaded, String.class);

        IntroPageBean introPageBean = getMainActivity().getApp().getIntroPage();
        // dir is a raw List, so its element type is not checked when images are added to it.
        List dir = new ArrayList<>();
        List<IntroPageConfig> introConfigs = new ArrayList<>();
        // Both lists are newly created, so these clear calls have no effect on their contents.
        dir.clear();
        introConfigs.clear();
        if (introPageBean != null) {
            String language = LocaleUtils.getLanguage(getContext());
            int languageIndex = -1;
            int hashCode = language.hashCode();
            // The switch on hashCode only narrows the choice. The equals check below still guards
            // against hash collisions. If nothing matches, languageIndex stays -1, no config is
            // added, and the image list stays empty.
            if (hashCode != 3241) {
                if (hashCode != 115861276) {
                    if (hashCode == 115861812) {
                        char[] languageChars = xorCharsR(302775297 - -1136880509 - 41);
                        if (language.equals(new String(languageChars).intern())) {
                            languageIndex = 1;
                        }
                    }
                } else {
                    char[] languageChars = decodeChars5A((0x5a980e8d ^ 0x3fbd9636) + 99);
                    if (language.equals(new String(languageChars).intern())) {
                        languageIndex = 0;
                    }
                }
            } else {
                char[] languageChars = xorCharsE(484069058 - 283421998 + 29);
                if (language.equals(new String(languageChars).intern())) {
                    languageIndex = 2;
                }
            }
            // Index 0 selects getZh_CN, 1 selects getZh_HK and 2 selects getEn_US. Any other index
            // leaves introConfigs empty.
            switch (languageIndex) {
                case 0:
                    introConfigs.addAll(introPageBean.getResult().getZh_CN());
                    break;
                case 1:
                    introConfigs.addAll(introPageBean.getResult().getZh_HK());
                    break;
                case 2:
                    introConfigs.addAll(introPageBean.getResult().getEn_US());
                    break;
            }
        }
        // Only the first config's image list is used. An empty config list leaves dir empty, which
        // makes the notice branch below fall through.
        if (introConfigs.size() != 0) {
            dir.addAll(introConfigs.get(0).getImageList());
        }
        if (AppConstants.IS_PAUSED) {
            // When the second stored value is empty and the intro has at least one image, this
            // branch always returns, whether or not the URL matches. notifyMainActivityReady is
            // never reached on this path.
            if (TextUtils.isEmpty(convertBack) && introPageBean != null && dir.size() != 0) {
                char[] queryData = xorCharsK((0x73865a42 ^ 0x57995d7b) - 56);
                // The notice fragment is shown only when the current URL equals this string.
                // Otherwise the method returns without showing anything.
                if (new String(queryData).intern().equals(AppConstants.BANK_ID)) {
                    getMainActivity().setNoticeShown(true);
                    MainActivity activity = getMainActivity();
                    char[] pageChars = decodeChars12(909074468 - 56825202 - 125);
                    activity.showFragment(new String(pageChars).intern());
                }
                return;
            }
            if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(convertBack)) {
                convertBack.equals(versionName);
            }
            // The version is stored before the permission check, so the prompt appears at most
            // once per app version, even if the user denies it.
            if (TextUtils.isEmpty(savedVersion) || !savedVersion.equals(versionName)) { //每个版本只请求一次权限
                SharedPrefsStore.putValue(pageFinished, versionName);
                // In this paused branch WRITE_EXTERNAL_STORAGE is requested on every SDK level.
                // Only the other branch switches to READ_MEDIA_IMAGES on API 33 and above.
                if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
                    // Returning here skips notifyMainActivityReady for this call.
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(savedVersion) || !savedVersion.equals(versionName)) { //每个版本只请求一次权限
                SharedPrefsStore.putValue(pageFinished, versionName);
                // From API 33 on, READ_MEDIA_IMAGES is checked instead of WRITE_EXTERNAL_STORAGE.
                // The request codes 4866 and 4100 tell the two results apart.
                if (Build.VERSION.SDK_INT >= 33/*Build.VERSION_CODES.TIRAMISU*/) {
                    if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_MEDIA_IMAGES.getPermission())) {
                        PermissionHelper.requestPermission(this, Permissions.READ_MEDIA_IMAGES, PermissionConstants.STORAGE_IMAGES, this);
                        return;
                    }
                } else {
                    if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                        PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 4100, this);
                        return;
                    }
                }
            }
        }

        notifyMainActivityReady();
    }

    /**
     * Sets the instance reload flag and the shared notification flag together. The flag in
     * AppConstants is static, so it is shared by everything that reads it.
     */
    private void markIntroDone() {
        pendingReload = true;
        AppConstants.IS_NOTIFICATION_ENABLED = true;
    }

    /**
     * Each decoder fills one slot from the seed XOR a constant and derives every other slot by XOR
     * from slots already set. Changing the seed or any constant changes every char. The (char)
     * cast keeps only the low 16 bits.
     */
    private char[] decodeChars13A(int seed) {
        char[] chars = new char[13];
        chars[5] = (char) (0xffffe128 ^ seed);
        chars[11] = (char) (chars[5] ^ 0x16);
        chars[10] = (char) (chars[11] ^ 0x4A);
        chars[8] = (char) (chars[11] ^ 0x7);
        chars[2] = (char) (chars[10] ^ 0x4D);
        chars[9] = (char) (chars[11] ^ 0xC);
        chars[12] = (char) (chars[11] ^ 0x6);
        chars[7] = (char) (chars[10] ^ 0x40);
        chars[3] = (char) (chars[2] ^ 0x3C);
        chars[4] = (char) (chars[9] ^ 0xA);
        chars[0] = (char) (chars[10] ^ 0x4C);
        chars[6] = (char) (chars[10] ^ 0x4F);
        chars[1] = (char) (chars[0] ^ 0xD);
        return chars;
    }

    private static char[] decodeChars5A(int seed) {
        char[] chars = new char[5];
        chars[4] = (char) (0xffff9950 ^ seed);
        chars[2] = (char) (chars[4] ^ 0x11);
        chars[3] = (char) (chars[2] ^ 0x1C);
        chars[0] = (char) (chars[4] ^ 0x34);
        chars[1] = (char) (chars[2] ^ 0x37);
        return chars;
    }

    private char[] decodeChar1A(int seed) {
        return new char[]{(char) (0x27c6 ^ seed)};
    }

    private static char[] decodeChars24(int seed) {
        char[] chars = new char[24];
        chars[8] = (char) (0x576 ^ seed);
        chars[4] = (char) (chars[8] ^ 0x17);
        chars[15] = (char) (chars[4] ^ 0x3E);
        chars[1] = (char) (chars[15] ^ 0x2F);
        chars[22] = (char) (chars[8] ^ 0x13);
        chars[18] = (char) (chars[8] ^ 0x1B);
        chars[21] = (char) (chars[22] ^ 0xE);
        chars[14] = (char) (chars[22] ^ 0xB);
        chars[5] = (char) (chars[1] ^ 0x4);
        chars[20] = (char) (chars[8] ^ 0x58);
        chars[13] = (char) (chars[1] ^ 0x1F);
        chars[16] = (char) (chars[1] ^ 0x1E);
        chars[9] = (char) (chars[22] ^ 0x0);
        chars[10] = (char) (chars[13] ^ 0x1D);
        chars[11] = (char) (chars[14] ^ 0x1D);
        chars[6] = (char) (chars[1] ^ 0x15);
        chars[7] = (char) (chars[5] ^ 0x2B);
        chars[2] = (char) (chars[5] ^ 0x11);
        chars[0] = (char) (chars[10] ^ 0x1D);
        chars[3] = (char) (chars[10] ^ 0x0);
        chars[17] = (char) (chars[2] ^ 0x4);
        chars[19] = (char) (chars[21] ^ 0xE);
        chars[12] = (char) (chars[19] ^ 0xC);
        chars[23] = (char) (chars[19] ^ 0x1C);
        return chars;
    }

    private char[] decodeChars11(int seed) {
        char[] chars = new char[11];
        chars[2] = (char) (0x76cf ^ seed);
        chars[10] = (char) (chars[2] ^ 0x18);
        chars[4] = (char) (chars[2] ^ 0xF);
        chars[5] = (char) (chars[4] ^ 0xB);
        chars[9] = (char) (chars[10] ^ 0x1C);
        chars[8] = (char) (chars[10] ^ 0x12);
        chars[0] = (char) (chars[4] ^ 0xB);
        chars[1] = (char) (chars[0] ^ 0x7);
        chars[6] = (char) (chars[10] ^ 0xB);
        chars[3] = (char) (chars[8] ^ 0x5);
        chars[7] = (char) (chars[8] ^ 0x45);
        return chars;
    }

    /**
     * Inserts the event when it has no id or its id is not found, and updates it otherwise.
     * Exactly one result callback is made on each path.
     */
    private void saveCalendarEvent(CalendarEventBean eventBean) {
        // Both slots hold the same char, because slot 0 is slot 1 XOR 0. This code is sent on
        // every failed insert or update, and on failure the bean's event id is left unchanged.
        char[] failChars = new char[2];
        failChars[1] = (char) (0xffffe220 ^ 0xffffe219);
        failChars[0] = (char) (failChars[1] ^ 0);
        String errorMessage = new String(failChars).intern();
        String eventId = eventBean.getEventId();
        if (TextUtils.isEmpty(eventId)) { //新增
            long id = CalendarManager.getInstance().insertEvent(getMainActivity(), eventBean);
            // CalendarManager signals failure with -1. On success the new row id becomes the event
            // id.
            if (id != -1) {
                eventId = String.valueOf(id);
            } else {
                mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                return;
            }
        } else { //判断日历是否存在
            // An id that no longer matches a calendar event is inserted as new, so the caller gets
            // a fresh id back.
            boolean exist = CalendarManager.getInstance().eventExists(getContext().getApplicationContext(), eventBean);
            if (!exist) {
                long id = CalendarManager.getInstance().insertEvent(getMainActivity(), eventBean);
                if (id != -1) {
                    eventId = String.valueOf(id);
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                    return;
                }
            } else { //更新日历
                long id = CalendarManager.getInstance().updateEvent(getMainActivity(), eventBean);
                // An update keeps the event's existing id rather than the value returned by
                // updateEvent.
                if (id != -1) {
                    eventId = eventBean.getEventId();
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, errorMessage);
                    return;
                }
            }
        }
        // The id must be set before the result is returned, so the caller can store it for later
        // updates.
        eventBean.setEventId(eventId);
        // The success code is also two identical chars. It is sent together with the bean after
        // its id has been set.
        char[] successChars = new char[2];
        successChars[0] = (char) (0xffffc0e1 ^ 0xffffc0d1);
        successChars[1] = (char) (successChars[0] ^ 0);
        mainAction.returnUpdateCalendarEventResult(eventBean, new String(successChars).intern());
    }



    /**
     * The seed is ignored and an empty array is always returned.
     */
    private static char[] emptyCharsA(int seed) {
        return new char[0];
    }



    private static char[] decodeChars12(int seed) {
        char[] chars = new char[12];
        chars[7] = (char) (19066 ^ seed);
        chars[3] = (char) (chars[7] ^ 0x6);
        chars[4] = (char) (chars[7] ^ 0x1);
        chars[0] = (char) (chars[4] ^ 0x8);
        chars[10] = (char) (chars[4] ^ 0x9);
        chars[1] = (char) (chars[3] ^ 0x19);
        chars[11] = (char) (chars[4] ^ 0xB);
        chars[8] = (char) (chars[11] ^ 0x15);
        chars[5] = (char) (chars[11] ^ 0x11);
        chars[2] = (char) (chars[4] ^ 0x1D);
        chars[9] = (char) (chars[2] ^ 0x12);
        chars[6] = (char) (chars[2] ^ 0x1);
        return chars;
    }



    private static char[] emptyCharsB(int seed) {
        return new char[0];
    }

    private char[] decodeChars20(int seed) {
        char[] chars = new char[20];
        chars[1] = (char) (5535 ^ seed);
        chars[17] = (char) (chars[1] ^ 0x1B);
        chars[10] = (char) (chars[1] ^ 0x17);
        chars[15] = (char) (chars[10] ^ 0x15);
        chars[13] = (char) (chars[15] ^ 0x6);
        chars[7] = (char) (chars[1] ^ 0x7);
        chars[12] = (char) (chars[17] ^ 0x18);
        chars[11] = (char) (chars[13] ^ 0x1D);
        chars[14] = (char) (chars[13] ^ 0x11);
        chars[4] = (char) (chars[14] ^ 0x16);
        chars[16] = (char) (chars[13] ^ 0x5A);
        chars[8] = (char) (chars[11] ^ 0x1B);
        chars[18] = (char) (chars[4] ^ 0x16);
        chars[5] = (char) (chars[1] ^ 0x18);
        chars[6] = (char) (chars[16] ^ 0x41);
        chars[2] = (char) (chars[6] ^ 0x1C);
        chars[19] = (char) (chars[14] ^ 0x1C);
        chars[3] = (char) (chars[10] ^ 0x38);
        chars[9] = (char) (chars[14] ^ 0x0);
        chars[0] = (char) (chars[3] ^ 0x39);
        return chars;
    }



    private static char[] emptyCharsC(int seed) {
        return new char[0];
    }

    private static char[] decodeChars6(int seed) {
        char[] chars = new char[6];
        chars[0] = (char) (984 ^ seed);
        chars[3] = (char) (chars[0] ^ 0x6);
        chars[5] = (char) (chars[0] ^ 0x2);
        chars[4] = (char) (chars[3] ^ 0x17);
        chars[2] = (char) (chars[0] ^ 0xE);
        chars[1] = (char) (chars[3] ^ 0x4);
        return chars;
    }

    /**
     * Single-char decoders XOR the seed with one constant. Only the low 16 bits survive the cast.
     */
    private char[] decodeChar1B(int seed) {
        return new char[]{(char) (0xffffab1a ^ seed)};
    }

    /**
     * 1.判断时间>0
     * 2.结束时间>=开始时间
     */

    private void addCalendarEventIfValid(CalendarEventBean eventBean) {
        String eventId = eventBean.getEventId();
        long beginTime = Long.valueOf(eventBean.getBeginTime()).longValue();
        long endTime = Long.valueOf(eventBean.getEndTime()).longValue();
        // Both times must be positive and end must not be before begin. Equal times pass. Because
        // both values are positive, the subtraction cannot overflow.
        boolean check = (beginTime > 0 && endTime > 0 && endTime - beginTime >= 0);

        // The same code reports both invalid times and a failed calendar creation, so the caller
        // cannot tell these two cases apart.
        char[] resultChars = new char[2];
        resultChars[1] = (char) (0xffff91ff ^ 0xffff91c6);
        resultChars[0] = (char) (resultChars[1] ^ 0);
        String checkInviteCode = new String(resultChars).intern();
        if (check) {
            long calendarId = CalendarManager.getInstance().queryCalendarId(getContext().getApplicationContext());
            // When no calendar is found, one is created first. The new calendar id is not passed
            // on, and saveCalendarEvent runs only if creation did not return -1.
            if (calendarId == -1) { //创建日历账户
                long newCalendarId = CalendarManager.getInstance().createCalendar(getContext().getApplicationContext());
                if (newCalendarId != -1) {
                    saveCalendarEvent(eventBean);
                } else {
                    mainAction.returnUpdateCalendarEventResult(eventBean, checkInviteCode);
                }
            } else {
                saveCalendarEvent(eventBean);
            }
        } else {
            mainAction.returnUpdateCalendarEventResult(eventBean, checkInviteCode);
        }
    }

    /**
     * Slot 0 always differs from slot 1 by 0xF in its low bits.
     */
    private static char[] decodeChars2A(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (19659 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        return chars;
    }

    private char[] decodeChar1C(int seed) {
        return new char[]{(char) (0xffffcea4 ^ seed)};
    }

    private char[] decodeChar1D(int seed) {
        return new char[]{(char) (seed ^ -17987)};
    }

    private char[] decodeChars19A(int seed) {
        char[] chars = new char[19];
        chars[6] = (char) (9801 ^ seed);
        chars[3] = (char) (chars[6] ^ 0x42);
        chars[2] = (char) (chars[3] ^ 0x43);
        chars[7] = (char) (chars[2] ^ 0x14);
        chars[11] = (char) (chars[6] ^ 0x42);
        chars[13] = (char) (chars[2] ^ 0x8);
        chars[5] = (char) (chars[3] ^ 0x48);
        chars[1] = (char) (chars[3] ^ 0x41);
        chars[0] = (char) (chars[7] ^ 0x1A);
        chars[15] = (char) (chars[3] ^ 0x5A);
        chars[17] = (char) (chars[3] ^ 0x40);
        chars[9] = (char) (chars[13] ^ 0x0);
        chars[18] = (char) (chars[6] ^ 0xB);
        chars[14] = (char) (chars[17] ^ 0x1A);
        chars[4] = (char) (chars[9] ^ 0xC);
        chars[16] = (char) (chars[15] ^ 0x1D);
        chars[12] = (char) (chars[9] ^ 0x16);
        chars[10] = (char) (chars[15] ^ 0x1F);
        chars[8] = (char) (chars[7] ^ 0xD);
        return chars;
    }

    private char[] decodeChars34(int seed) {
        char[] chars = new char[34];
        chars[5] = (char) (seed ^ 22845);
        chars[20] = (char) (chars[5] ^ 0xC);
        chars[0] = (char) (chars[20] ^ 0x16);
        chars[17] = (char) (chars[20] ^ 0x18);
        chars[28] = (char) (chars[17] ^ 0x4);
        chars[14] = (char) (chars[5] ^ 0xA);
        chars[4] = (char) (chars[5] ^ 0x1A);
        chars[15] = (char) (chars[20] ^ 0x1);
        chars[32] = (char) (chars[17] ^ 0x2);
        chars[31] = (char) (chars[4] ^ 0xA);
        chars[29] = (char) (chars[15] ^ 0x7);
        chars[9] = (char) (chars[15] ^ 0x1B);
        chars[30] = (char) (chars[20] ^ 0x6);
        chars[12] = (char) (chars[15] ^ 0x17);
        chars[23] = (char) (chars[29] ^ 0x5D);
        chars[26] = (char) (chars[12] ^ 0x11);
        chars[6] = (char) (chars[23] ^ 0x4C);
        chars[1] = (char) (chars[28] ^ 0x6);
        chars[27] = (char) (chars[28] ^ 0x4);
        chars[25] = (char) (chars[6] ^ 0x7);
        chars[8] = (char) (chars[31] ^ 0xA);
        chars[13] = (char) (chars[1] ^ 0x1A);
        chars[33] = (char) (chars[0] ^ 0xD);
        chars[3] = (char) (chars[33] ^ 0x40);
        chars[11] = (char) (chars[25] ^ 0x4B);
        chars[19] = (char) (chars[12] ^ 0x13);
        chars[22] = (char) (chars[13] ^ 0x1D);
        chars[16] = (char) (chars[14] ^ 0x1C);
        chars[7] = (char) (chars[12] ^ 0x4D);
        chars[24] = (char) (chars[32] ^ 0x1F);
        chars[18] = (char) (chars[22] ^ 0x46);
        chars[21] = (char) (chars[5] ^ 0xA);
        chars[2] = (char) (chars[9] ^ 0x2);
        chars[10] = (char) (chars[30] ^ 0x1E);
        return chars;
    }



    private static char[] decodeChars2B(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (22661 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        return chars;
    }

    private char[] decodeChars3A(int seed) {
        char[] chars = new char[3];
        chars[1] = (char) (58324 ^ seed);
        chars[0] = (char) (chars[1] ^ 0xF);
        chars[2] = (char) (chars[1] ^ 0x3);
        return chars;
    }

    private char[] decodeChars13B(int seed) {
        char[] chars = new char[13];
        chars[0] = (char) (6287 ^ seed);
        chars[6] = (char) (chars[0] ^ 0x10);
        chars[4] = (char) (chars[0] ^ 0xA);
        chars[7] = (char) (chars[4] ^ 0x1C);
        chars[11] = (char) (chars[4] ^ 0x1);
        chars[5] = (char) (chars[7] ^ 0x1);
        chars[9] = (char) (chars[11] ^ 0x1B);
        chars[8] = (char) (chars[6] ^ 0x15);
        chars[3] = (char) (chars[9] ^ 0x1B);
        chars[2] = (char) (chars[0] ^ 0x9);
        chars[10] = (char) (chars[8] ^ 0x8);
        chars[12] = (char) (chars[0] ^ 0xA);
        chars[1] = (char) (chars[8] ^ 0x4);
        return chars;
    }

    private char[] decodeChars3B(int seed) {
        char[] chars = new char[3];
        chars[2] = (char) (0xffffccf3 ^ seed);
        chars[1] = (char) (chars[2] ^ 0x3);
        chars[0] = (char) (chars[1] ^ 0x1);
        return chars;
    }



    private char[] decodeChar1E(int seed) {
        return new char[]{(char) (6037 ^ seed)};
    }



    private static char[] emptyCharsD(int seed) {
        return new char[0];
    }



    /**
     * Slot 13 is computed first, and slots 15, 1, 2 and 14 are XOR offsets of it, so all nineteen
     * chars depend on that one value.
     */
    private static char[] decodeChars19B(int seed) {
        char[] chars = new char[19];
        chars[13] = (char) (19882 ^ seed);
        chars[15] = (char) (chars[13] ^ 0x49);
        chars[1] = (char) (chars[13] ^ 0x2);
        chars[16] = (char) (chars[1] ^ 0xE);
        chars[7] = (char) (chars[15] ^ 0x71);
        chars[17] = (char) (chars[16] ^ 0xE);
        chars[11] = (char) (chars[16] ^ 0x19);
        chars[2] = (char) (chars[13] ^ 0x16);
        chars[0] = (char) (chars[7] ^ 0x2D);
        chars[12] = (char) (chars[17] ^ 0x4);
        chars[9] = (char) (chars[12] ^ 0x15);
        chars[14] = (char) (chars[1] ^ 0x0);
        chars[5] = (char) (chars[11] ^ 0x1);
        chars[18] = (char) (chars[11] ^ 0xB);
        chars[4] = (char) (chars[12] ^ 0x4);
        chars[3] = (char) (chars[0] ^ 0x7);
        chars[6] = (char) (chars[1] ^ 0x11);
        chars[10] = (char) (chars[18] ^ 0x16);
        chars[8] = (char) (chars[15] ^ 0x5D);
        return chars;
    }

    private void verifyCertificate(Context context, String certificate) {
        ApiClient.getInstance().fetchSearchResults(context, certificate, new CertCallback() {

            @Override
            public void onResponse(String data) {

            }

            @Override
            public void onCertNonExist() {

            }

            @Override
            public void onCertMatchFail(Exception e) {

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onNonConnectNet(Exception e) {

            }
        });
    }

    private static char[] decodeChars5B(int seed) {
        char[] chars = new char[5];
        chars[3] = (char) (40978 ^ seed);
        chars[1] = (char) (chars[3] ^ 0x1C);
        chars[2] = (char) (chars[1] ^ 0x7);
        chars[4] = (char) (chars[3] ^ 0x1B);
        chars[0] = (char) (chars[1] ^ 0x18);
        return chars;
    }



    public void handleIntent(Intent intent) {
        String tag = TAG7;
        char[] logChars = new char[13];
        // XOR of two sign-extended int constants cancels the high bits, so the char cast keeps
        // only the low 16 bits. The other arrays in this class follow the same pattern.
        logChars[7] = (char) (0xfffff8de ^ 0xfffff8aa);
        // Each element is derived from one filled earlier, so the assignment order matters and
        // cannot be reordered freely.
        logChars[11] = (char) (logChars[7] ^ 0x5c);
        logChars[0] = (char) (logChars[7] ^ 0x1b);
        logChars[10] = (char) (logChars[0] ^ 0x1b);
        logChars[5] = (char) (logChars[10] ^ 0x3d);
        logChars[4] = (char) (logChars[7] ^ 3);
        logChars[9] = (char) (logChars[0] ^ 1);
        logChars[8] = (char) (logChars[10] ^ 0x11);
        logChars[3] = (char) (logChars[10] ^ 0x11);
        logChars[6] = (char) (logChars[10] ^ 0x1a);
        logChars[1] = (char) (logChars[7] ^ 0x1a);
        logChars[12] = (char) (logChars[0] ^ 0x46);
        logChars[2] = (char) (logChars[8] ^ 0x2b);
        AppLog.debug(tag, new String(logChars).intern());
        // The new intent is stored on the activity before any branch runs, so later getIntent
        // calls see it whatever the event type.
        getMainActivity().setIntent(intent);
        String type = AppEvent.getInstance().getType();
        char[] typeChars = new char[4];
        typeChars[2] = (char) (0xffffef9d ^ 0xffffefee);
        typeChars[1] = (char) (typeChars[2] ^ 6);
        typeChars[3] = (char) (typeChars[2] ^ 0x1b);
        typeChars[0] = (char) (typeChars[3] ^ 0x18);
        // This is an exact, case-sensitive comparison. Calling equals on the decoded constant
        // keeps it safe when getType returns null.
        if (new String(typeChars).intern().equals(type)) {
            String firstTag = TAG7;
            char[] firstLogChars = new char[15];
            firstLogChars[13] = (char) (0x791b ^ 0x7948);
            firstLogChars[7] = (char) (firstLogChars[13] ^ 0xa);
            firstLogChars[5] = (char) (firstLogChars[7] ^ 6);
            firstLogChars[12] = (char) (firstLogChars[5] ^ 0xa);
            firstLogChars[14] = (char) (firstLogChars[12] ^ 0x1d);
            firstLogChars[8] = (char) (firstLogChars[12] ^ 5);
            firstLogChars[11] = (char) (firstLogChars[12] ^ 5);
            firstLogChars[2] = (char) (firstLogChars[12] ^ 0x10);
            firstLogChars[4] = (char) (firstLogChars[14] ^ 0x1c);
            firstLogChars[9] = (char) (firstLogChars[14] ^ 0xd);
            firstLogChars[6] = (char) (firstLogChars[14] ^ 0x1c);
            firstLogChars[3] = (char) (firstLogChars[14] ^ 6);
            firstLogChars[10] = (char) (firstLogChars[14] ^ 0x17);
            firstLogChars[0] = (char) (firstLogChars[7] ^ 0x1c);
            firstLogChars[1] = (char) (firstLogChars[8] ^ 6);
            AppLog.debug(firstTag, new String(firstLogChars).intern());
            // The notification flag is a shared static, so clearing it here affects every reader
            // of AppConstants.
            AppConstants.IS_NOTIFICATION_ENABLED = false;
            char[] argChars = new char[11];
            argChars[1] = (char) (0x49b0 ^ 0x49d5);
            argChars[8] = (char) (argChars[1] ^ 0xe);
            argChars[6] = (char) (argChars[8] ^ 0x2a);
            argChars[10] = (char) (argChars[8] ^ 0x42);
            argChars[4] = (char) (argChars[1] ^ 4);
            argChars[0] = (char) (argChars[4] ^ 0x13);
            argChars[2] = (char) (argChars[4] ^ 0xd);
            argChars[3] = (char) (argChars[6] ^ 0x2e);
            argChars[7] = (char) (argChars[2] ^ 0xe);
            argChars[5] = (char) (argChars[3] ^ 0xb);
            argChars[9] = (char) (argChars[2] ^ 0x44);
            // resolveUrl runs before reloadPage, so the reload follows the resolve step.
            resolveUrl(new String(argChars).intern());
            reloadPage();
        } else {
            String otherType = AppEvent.getInstance().getType();
            char[] otherTypeChars = new char[3];
            otherTypeChars[2] = (char) (0xffffba67 ^ 0xffffba01);
            otherTypeChars[0] = (char) (otherTypeChars[2] ^ 0x16);
            otherTypeChars[1] = (char) (otherTypeChars[0] ^ 0x14);
            // This match ignores case, unlike the exact equals in the first branch. A null type
            // matches neither branch, so only the log and setIntent take effect.
            if (new String(otherTypeChars).intern().equalsIgnoreCase(otherType)) {
                String secondTag = TAG7;
                char[] secondLogChars = new char[14];
                secondLogChars[12] = (char) (0x616c ^ 0x6128);
                secondLogChars[5] = (char) (secondLogChars[12] ^ 0x1b);
                secondLogChars[9] = (char) (secondLogChars[12] ^ 1);
                secondLogChars[7] = (char) (secondLogChars[9] ^ 0x1c);
                secondLogChars[11] = (char) (secondLogChars[7] ^ 9);
                secondLogChars[10] = (char) (secondLogChars[9] ^ 0x1a);
                secondLogChars[4] = (char) (secondLogChars[12] ^ 0x10);
                secondLogChars[0] = (char) (secondLogChars[11] ^ 0x15);
                secondLogChars[13] = (char) (secondLogChars[4] ^ 0x12);
                secondLogChars[1] = (char) (secondLogChars[11] ^ 6);
                secondLogChars[6] = (char) (secondLogChars[1] ^ 2);
                secondLogChars[3] = (char) (secondLogChars[10] ^ 0x11);
                secondLogChars[8] = (char) (secondLogChars[5] ^ 0xf);
                secondLogChars[2] = (char) (secondLogChars[12] ^ 1);
                AppLog.debug(secondTag, new String(secondLogChars).intern());
                // When isReady is false, the event data is neither read nor cleared, so it stays
                // in AppEvent.
                if (isReady()) {
                    // The controller is disabled before the loading widget reports success.
                    getMainActivity().getController().setEnabled(false);
                    pdfPath = AppEvent.getInstance().getPdfPath();
                    pdfName = AppEvent.getInstance().getPdfName();
                    String thirdTag = TAG7;
                    char[] prefixChars = new char[8];
                    prefixChars[4] = (char) (0xfffff462 ^ 0xfffff403);
                    prefixChars[2] = (char) (prefixChars[4] ^ 7);
                    prefixChars[6] = (char) (prefixChars[4] ^ 9);
                    prefixChars[0] = (char) (prefixChars[2] ^ 0x16);
                    prefixChars[3] = (char) (prefixChars[6] ^ 0x38);
                    prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
                    prefixChars[1] = (char) (prefixChars[4] ^ 5);
                    prefixChars[5] = (char) (prefixChars[1] ^ 0x10);
                    // The path is logged through the error level, not debug.
                    AppLog.error(thirdTag, new String(prefixChars).intern() + pdfPath);
                    webWidget.onSuccess();
                    // Event data is cleared only after the path and name are copied into fields
                    // above. Moving this earlier would leave pdfPath and pdfName holding whatever
                    // clearData leaves behind.
                    AppEvent.getInstance().clearData();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mbk;
    }

    /**
     * This method is intentionally empty.
     */
    public void clearState() {

    }

    public void showSecurityWarning() {
        // The checks are joined with short-circuit OR. Later checks are skipped once one is true,
        // and isVerified counts when it is false.
        boolean needsReset = ActionHelper.getInstance().isVersionChanged(getContext())
                || ActionHelper.getInstance().isFlagTwoSet()
                || !ActionHelper.getInstance().isVerified()
                || ActionHelper.getInstance().isFlagThreeSet();

        if (needsReset) {
            char[] keyChars = new char[14];
            keyChars[10] = (char) (0xffffad3f ^ 0xffffad4c);
            keyChars[1] = (char) (keyChars[10] ^ 0x1c);
            keyChars[9] = (char) (keyChars[1] ^ 6);
            keyChars[13] = (char) (keyChars[9] ^ 0x1b);
            keyChars[12] = (char) (keyChars[1] ^ 0xa);
            keyChars[4] = (char) (keyChars[12] ^ 0xb);
            keyChars[8] = (char) (keyChars[10] ^ 0x14);
            keyChars[0] = (char) (keyChars[9] ^ 0x1d);
            keyChars[11] = (char) (keyChars[13] ^ 6);
            keyChars[2] = (char) (keyChars[11] ^ 0x1f);
            keyChars[5] = (char) (keyChars[4] ^ 0x31);
            keyChars[3] = (char) (keyChars[1] ^ 0xa);
            keyChars[7] = (char) (keyChars[11] ^ 0x11);
            keyChars[6] = (char) (keyChars[3] ^ 0x17);
            // Every call builds this key the same way, so it always names the same preference
            // entry.
            String compressed = new String(keyChars).intern();
            char[] valueChars = new char[5];
            valueChars[2] = (char) (0xffffaef4 ^ 0xffffae98);
            valueChars[0] = (char) (valueChars[2] ^ 0xa);
            valueChars[3] = (char) (valueChars[0] ^ 0x15);
            valueChars[1] = (char) (valueChars[2] ^ 0xd);
            valueChars[4] = (char) (valueChars[0] ^ 3);
            // The value is stored before fetchUserInfo starts, so the fetch runs after the write.
            SharedPrefsStore.putValue(compressed, new String(valueChars).intern());
            ApiClient.getInstance().fetchUserInfo(getContext());
        }
    }

    public void confirmExit() {
        if (!exitPrompted) {
            String tag = TAG7;
            char[] logChars = new char[9];
            logChars[4] = (char) (0xffffcf92 ^ 0xffffcfd3);
            logChars[1] = (char) (logChars[4] ^ 0x39);
            logChars[7] = (char) (logChars[4] ^ 0x69);
            logChars[2] = (char) (logChars[7] ^ 0x41);
            logChars[6] = (char) (logChars[4] ^ 0x31);
            logChars[3] = (char) (logChars[6] ^ 4);
            logChars[5] = (char) (logChars[6] ^ 0);
            logChars[0] = (char) (logChars[2] ^ 0xc);
            logChars[8] = (char) (logChars[4] ^ 0x68);

            AppLog.error(tag, new String(logChars).intern());
            // The flag is set before the dialog is shown, so repeated calls while it is open do
            // nothing. Only the cancel callback clears it again; the OK path leaves it set.
            exitPrompted = true;

            DialogUtils
                    .createTwoButtonDialog(getContext(), LocaleUtils.getString(getContext(), R.string.app_leave_prompt), LocaleUtils.getString(getContext(), R.string.common_ok), LocaleUtils.getString(getContext(), R.string.common_cancel)
                            , new DialogUtils.ClickCallback() {
                        @Override
                        public void onClick() {
                            // The OK action runs the storage check and prepareCacheDir before
                            // turning refresh back on.
                            WebPageFragment.this.checkStoragePermission();
                            WebPageFragment.this.enableRefresh();
                        }
                    }, () -> exitPrompted = false)
                    .show();
        }

    }

    public void sendToWeb(ValueCallback<String> valueCallback) {
        char[] argChars = new char[21];
        argChars[12] = (char) (0xa83 ^ 0xaeb);
        argChars[19] = (char) (argChars[12] ^ 0x40);
        argChars[2] = (char) (argChars[19] ^ 0x5c);
        argChars[14] = (char) (argChars[19] ^ 0x46);
        argChars[18] = (char) (argChars[2] ^ 4);
        argChars[10] = (char) (argChars[12] ^ 0x1a);
        argChars[15] = (char) (argChars[19] ^ 0x5c);
        argChars[11] = (char) (argChars[18] ^ 0x13);
        argChars[4] = (char) (argChars[15] ^ 6);
        argChars[7] = (char) (argChars[10] ^ 0x1d);
        argChars[1] = (char) (argChars[12] ^ 0xd);
        argChars[8] = (char) (argChars[10] ^ 0x3f);
        argChars[5] = (char) (argChars[10] ^ 0x1c);
        argChars[0] = (char) (argChars[11] ^ 0x11);
        argChars[17] = (char) (argChars[1] ^ 0x15);
        argChars[3] = (char) (argChars[8] ^ 0x38);
        argChars[16] = (char) (argChars[12] ^ 0x29);
        argChars[9] = (char) (argChars[18] ^ 0x15);
        argChars[6] = (char) (argChars[12] ^ 0x3c);
        argChars[20] = (char) (argChars[9] ^ 0x4c);
        argChars[13] = (char) (argChars[18] ^ 0x11);
        // resolveUrl is called before normalizedUrl is read on the next line; keep that order.
        resolveUrl(new String(argChars).intern());
        loadUrlInBridge(webWidget, normalizedUrl, valueCallback);
    }

    public void checkStoragePermission() {
        // The cache is reset only when write-storage permission is granted. prepareCacheDir runs
        // in every case.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            resetCache();
        }
        prepareCacheDir();
    }

    public void sendScanResult(String jsonResult) {
        HashMap<String, String> hashMap = new HashMap<>();
        char[] firstKeyChars = new char[10];
        firstKeyChars[9] = (char) (0x5fc5 ^ 0x5fb1);
        firstKeyChars[0] = (char) (firstKeyChars[9] ^ 7);
        firstKeyChars[1] = (char) (firstKeyChars[0] ^ 0x10);
        firstKeyChars[7] = (char) (firstKeyChars[9] ^ 1);
        firstKeyChars[6] = (char) (firstKeyChars[1] ^ 0x10);
        firstKeyChars[5] = (char) (firstKeyChars[6] ^ 0x16);
        firstKeyChars[2] = (char) (firstKeyChars[0] ^ 0x12);
        firstKeyChars[4] = (char) (firstKeyChars[7] ^ 0x27);
        firstKeyChars[3] = (char) (firstKeyChars[1] ^ 0xd);
        firstKeyChars[8] = (char) (firstKeyChars[7] ^ 0x19);
        hashMap.put(new String(firstKeyChars).intern(), jsonResult);
        char[] secondKeyChars = new char[5];
        secondKeyChars[2] = (char) (0xffff9d13 ^ 0xffff9d72);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0x15);
        secondKeyChars[4] = (char) (secondKeyChars[3] ^ 0x11);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x12);
        secondKeyChars[1] = (char) (secondKeyChars[0] ^ 7);
        String secondKey = new String(secondKeyChars).intern();
        char[] secondValueChars = new char[2];
        secondValueChars[0] = (char) (0x604d ^ 0x607d);
        secondValueChars[1] = (char) (secondValueChars[0] ^ 0);
        hashMap.put(secondKey, new String(secondValueChars).intern());
        // jsonValue and errorMessage may be null here. HashMap stores null values, so the map can
        // carry null entries.
        String thirdValue = jsonValue;
        char[] thirdKeyChars = new char[5];
        thirdKeyChars[1] = (char) (0xdda ^ 0xdb5);
        thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 0xa);
        thirdKeyChars[4] = (char) (thirdKeyChars[1] ^ 1);
        thirdKeyChars[2] = (char) (thirdKeyChars[4] ^ 5);
        thirdKeyChars[0] = (char) (thirdKeyChars[3] ^ 0x11);
        hashMap.put(new String(thirdKeyChars).intern(), thirdValue);
        char[] fourthKeyChars = new char[12];
        fourthKeyChars[2] = (char) (0x11fa ^ 0x1188);
        fourthKeyChars[10] = (char) (fourthKeyChars[2] ^ 0x15);
        fourthKeyChars[1] = (char) (fourthKeyChars[2] ^ 0);
        fourthKeyChars[5] = (char) (fourthKeyChars[10] ^ 0x2a);
        fourthKeyChars[0] = (char) (fourthKeyChars[2] ^ 0x17);
        fourthKeyChars[7] = (char) (fourthKeyChars[10] ^ 0x14);
        fourthKeyChars[9] = (char) (fourthKeyChars[0] ^ 4);
        fourthKeyChars[11] = (char) (fourthKeyChars[7] ^ 0x16);
        fourthKeyChars[4] = (char) (fourthKeyChars[7] ^ 1);
        fourthKeyChars[6] = (char) (fourthKeyChars[0] ^ 0);
        fourthKeyChars[3] = (char) (fourthKeyChars[2] ^ 0x1d);
        fourthKeyChars[8] = (char) (fourthKeyChars[4] ^ 1);
        String fourthKey = new String(fourthKeyChars).intern();
        // A zero-length array builds the empty string, so this key always maps to an empty value.
        char[] emptyChars = new char[0];
        hashMap.put(fourthKey, new String(emptyChars).intern());
        String fifthValue = errorMessage;
        char[] fifthKeyChars = new char[4];
        fifthKeyChars[2] = (char) (0x5c0f ^ 0x5c7f);
        fifthKeyChars[1] = (char) (fifthKeyChars[2] ^ 9);
        fifthKeyChars[0] = (char) (fifthKeyChars[1] ^ 0xd);
        fifthKeyChars[3] = (char) (fifthKeyChars[1] ^ 0x1c);
        hashMap.put(new String(fifthKeyChars).intern(), fifthValue);
        // The map is built fresh on every call, so nothing from an earlier scan result carries
        // over.
        mainAction.returnScanResult(hashMap);
    }

    @Override
    public void initView() {
        // Preferences are loaded before anything below reads them, and the handler exists before
        // the page-created callback runs.
        loadPreferences();
        // The handler is built with this fragment so it can call back into it.
        pageHandler = new PageHandler(this);
        getMainActivity().onPageCreated();
        checkPermissionsAndLoadIntro();
        // This is the same permission-gated reset as checkStoragePermission, followed by an
        // unconditional prepareCacheDir.
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            resetCache();
        }
        prepareCacheDir();

        char[] actionChars = new char[34];
        actionChars[31] = (char) (0xfffff034 ^ 0xfffff051);
        actionChars[12] = (char) (actionChars[31] ^ 0x15);
        actionChars[11] = (char) (actionChars[12] ^ 0);
        actionChars[3] = (char) (actionChars[31] ^ 0xd);
        actionChars[2] = (char) (actionChars[3] ^ 0xb);
        actionChars[29] = (char) (actionChars[31] ^ 3);
        actionChars[10] = (char) (actionChars[11] ^ 0x11);
        actionChars[26] = (char) (actionChars[11] ^ 0x2f);
        actionChars[8] = (char) (actionChars[2] ^ 0xa);
        actionChars[9] = (char) (actionChars[3] ^ 6);
        actionChars[1] = (char) (actionChars[9] ^ 1);
        actionChars[25] = (char) (actionChars[9] ^ 0);
        actionChars[30] = (char) (actionChars[3] ^ 0x1a);
        actionChars[20] = (char) (actionChars[2] ^ 0x3c);
        actionChars[19] = (char) (actionChars[8] ^ 0x10);
        actionChars[28] = (char) (actionChars[3] ^ 0xd);
        actionChars[17] = (char) (actionChars[1] ^ 6);
        actionChars[23] = (char) (actionChars[30] ^ 0x19);
        actionChars[32] = (char) (actionChars[1] ^ 0x1c);
        actionChars[21] = (char) (actionChars[11] ^ 4);
        actionChars[18] = (char) (actionChars[32] ^ 0x15);
        actionChars[27] = (char) (actionChars[18] ^ 0x14);
        actionChars[14] = (char) (actionChars[8] ^ 7);
        actionChars[5] = (char) (actionChars[23] ^ 0x34);
        actionChars[15] = (char) (actionChars[11] ^ 0x1f);
        actionChars[22] = (char) (actionChars[17] ^ 6);
        actionChars[24] = (char) (actionChars[9] ^ 0xb);
        actionChars[0] = (char) (actionChars[19] ^ 0x1b);
        actionChars[4] = (char) (actionChars[32] ^ 0x18);
        actionChars[13] = (char) (actionChars[4] ^ 0x34);
        actionChars[33] = (char) (actionChars[15] ^ 7);
        actionChars[6] = (char) (actionChars[18] ^ 0xb);
        actionChars[16] = (char) (actionChars[29] ^ 0x12);
        actionChars[7] = (char) (actionChars[30] ^ 0x13);
        String action = new String(actionChars).intern();
        // The third argument is a broadcast permission, so only senders that hold it can reach the
        // receiver. A null scheduler means onReceive runs on the main thread.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter(action),
                    new String(decodeChars34(1571248860 - 1016791407 - 41)).intern(), null);

        ActionHelper.getInstance().refreshPromotions(getContext());
        handleIntentUrl();
        if (ActionHelper.getInstance().readBooleanFlag()) {
            // The stored flag is reset as soon as it is read, so this block runs once each time
            // the flag is set true.
            ActionHelper.getInstance().saveBooleanFlag(false);
            ActionHelper.getInstance().setFlagEnabled(false);
            ActionHelper actionHelper = ActionHelper.getInstance();
            char[] emptyChars = new char[0];
            // An empty string is saved, not null, so later reads get a non-null value.
            actionHelper.saveValue(new String(emptyChars).intern());
        }


    }

    public void enableRefresh() {
        // Refresh is turned on only after the exit dialog's OK action.
        getMainActivity().setRefreshEnabled(true);
    }


    private static final String TAG = WebPageFragment.class.getSimpleName();

    // whether the left menu was open when the page went full screen
    private boolean restoreLeftMenu;
    private String pageTitle;
    private String scanValue;
    private String scanMode;
    private String scanPayload;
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
            PermissionHelper.requestPermission(this, Permissions.CAMERA, PermissionConstants.CAMERA, this);
        }
    }

    @Override
    public void initData() {
        // This assumes initContentView has already created webWidget; called earlier, this
        // line throws a NullPointerException.
        webWidget.setFallbackListener(new WebWidget.OnFallbackListener() {
            @Override
            public void onDone() {
                getMainActivity().dismissOverlay();
                // Any still-queued message with what 276 is removed, so it cannot fire after the
                // page has finished.
                if (pageHandler != null && pageHandler.hasMessages(276)) {
                    pageHandler.removeMessages(276);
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

    /** The page's source type with which onFileSelected opens the camera. */
    static String cameraSource() {
        char[] cameraSourceChars = new char[6];
        cameraSourceChars[4] = (char) (0xffffb523 ^ 0xffffb551);
        cameraSourceChars[1] = (char) (cameraSourceChars[4] ^ 0x13);
        cameraSourceChars[3] = (char) (cameraSourceChars[4] ^ 0x17);
        cameraSourceChars[5] = (char) (cameraSourceChars[1] ^ 0);
        cameraSourceChars[2] = (char) (cameraSourceChars[3] ^ 8);
        cameraSourceChars[0] = (char) (cameraSourceChars[3] ^ 6);
        return new String(cameraSourceChars).intern();
    }

    /** The page's source type with which onFileSelected opens the file picker. */
    static String fileSource() {
        char[] fileSourceChars = new char[5];
        fileSourceChars[3] = (char) (0x4382 ^ 0x43f6);
        fileSourceChars[2] = (char) (fileSourceChars[3] ^ 0x1b);
        fileSourceChars[1] = (char) (fileSourceChars[3] ^ 0x1c);
        fileSourceChars[0] = (char) (fileSourceChars[1] ^ 0x18);
        fileSourceChars[4] = (char) (fileSourceChars[0] ^ 0x1f);
        return new String(fileSourceChars).intern();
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
                String cameraSource = cameraSource();
                if (cameraSource.equals(sourceType)) {
                    if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                        // With permission already granted, the picker opens and nothing is
                        // reported to the page here.
                        getMainActivity().switchAccount(cameraSource);
                    } else {
                        // Request code 4611. The click callback sends a fixed result code with
                        // empty fields and the saved token.
                        PermissionHelper.showRationaleAndRequestWithCallback(this,
                                LocaleUtils.getString(getContext(), R.string.request_camera_title),
                                LocaleUtils.getString(getContext(), R.string.upload_request_camera_intro),
                                Permissions.CAMERA, PermissionConstants.CAMERA_PREVIEW, this, new DialogUtils.ClickCallback() {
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
                String fileSource = fileSource();
                if (fileSource.equals(sourceType)) {
                    if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                        getMainActivity().switchAccount(fileSource);
                    } else {
                        // Request code 4357. As in the camera branch, the click callback reports a
                        // fixed code with the saved token.
                        PermissionHelper.showRationaleAndRequestWithCallback(this,
                                LocaleUtils.getString(getContext(), R.string.request_storage_title),
                                LocaleUtils.getString(getContext(), R.string.upload_request_storage_intro),
                                Permissions.READ_EXTERNAL_STORAGE, PermissionConstants.STORAGE_FULL, this, new DialogUtils.ClickCallback() {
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
        loadingLayout = rootView.findViewById(R.id.rlContent);
        loadingIcon = rootView.findViewById(R.id.ivLoadingIcon);
        webView = rootView.findViewById(R.id.wvMain);
        contentFrame = rootView.findViewById(R.id.flVideo);

        String envName = AppConstants.BANK_ID;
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
        webWidget = new WebWidget(getMainActivity(), this, webView, contentFrame, webView, mainAction,
                false, new String(widgetNameChars).intern());
        // compilePattern returns the widget itself, so the settings are applied to that same
        // instance.
        webWidget.compilePattern().setupWebSettings();

        webWidget.unregisterJsBridge();
        webWidget.registerJsBridge();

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
        pageReady = alive;
    }

    public boolean isRestoreLeftMenu() {
        return restoreLeftMenu;
    }

    public void setRestoreLeftMenu(boolean restoreLeftMenu) {
        this.restoreLeftMenu = restoreLeftMenu;
    }

    public void setFullScreen(boolean fullScreen) {
        getMainActivity().setFullScreen(fullScreen);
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
            PermissionHelper.requestPermission(this, Permissions.READ_CONTACTS, PermissionConstants.CONTACTS, this);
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


    private String extraData;
    private String title;
    private String shareUrl;
    private String pageUrl;
    private String pendingPicShareData;
    private String pendingQrCodeData;
    private int pendingQrCodeType;
    private String sessionToken;

    @Override
    public boolean isLeftMenuEnabled() {
        char[] chars = new char[50];
        chars[12] = (char) (0xffff9279 ^ 0xffff9201);
        chars[46] = (char) (chars[12] ^ 0x50);
        chars[9] = (char) (chars[12] ^ 0xc);
        chars[6] = (char) (chars[46] ^ 0x5a);
        chars[16] = (char) (chars[46] ^ 0x58);
        chars[5] = (char) (chars[9] ^ 0x17);
        chars[7] = (char) (chars[12] ^ 0x11);
        chars[40] = (char) (chars[9] ^ 0xc);
        chars[31] = (char) (chars[12] ^ 0xa);
        chars[23] = (char) (chars[40] ^ 0x19);
        chars[25] = (char) (chars[7] ^ 2);
        chars[42] = (char) (chars[23] ^ 0x15);
        chars[21] = (char) (chars[46] ^ 0x44);
        chars[3] = (char) (chars[12] ^ 0x19);
        chars[27] = (char) (chars[5] ^ 0x11);
        chars[45] = (char) (chars[12] ^ 8);
        chars[47] = (char) (chars[25] ^ 0x42);
        chars[20] = (char) (chars[40] ^ 0x14);
        chars[33] = (char) (chars[45] ^ 0x26);
        chars[35] = (char) (chars[46] ^ 0x44);
        chars[48] = (char) (chars[46] ^ 1);
        chars[28] = (char) (chars[6] ^ 0x17);
        chars[11] = (char) (chars[21] ^ 0x29);
        chars[49] = (char) (chars[33] ^ 0x6d);
        chars[10] = (char) (chars[25] ^ 0x51);
        chars[13] = (char) (chars[9] ^ 0x1d);
        chars[17] = (char) (chars[27] ^ 2);
        chars[32] = (char) (chars[16] ^ 0x1e);
        chars[30] = (char) (chars[20] ^ 0x19);
        chars[0] = (char) (chars[47] ^ 0x43);
        chars[43] = (char) (chars[6] ^ 0x33);
        chars[24] = (char) (chars[46] ^ 0x4b);
        chars[44] = (char) (chars[3] ^ 0x11);
        chars[36] = (char) (chars[49] ^ 0x4e);
        chars[2] = (char) (chars[20] ^ 0x1a);
        chars[1] = (char) (chars[27] ^ 0x13);
        chars[38] = (char) (chars[24] ^ 0x4b);
        chars[34] = (char) (chars[48] ^ 0x48);
        chars[8] = (char) (chars[6] ^ 2);
        chars[26] = (char) (chars[34] ^ 0x4f);
        chars[15] = (char) (chars[30] ^ 0x34);
        chars[37] = (char) (chars[11] ^ 0x20);
        chars[19] = (char) (chars[43] ^ 0x20);
        chars[41] = (char) (chars[33] ^ 0x3f);
        chars[29] = (char) (chars[8] ^ 4);
        chars[4] = (char) (chars[31] ^ 1);
        chars[22] = (char) (chars[48] ^ 0x4b);
        chars[39] = (char) (chars[38] ^ 0x4d);
        chars[14] = (char) (chars[6] ^ 6);
        chars[18] = (char) (chars[15] ^ 2);
        webView.loadUrl(new String(chars).intern());
        return true;
    }

    public void setPageUrl(String url) {
        pageUrl = url;
        getMainActivity().getApp().updateEventType(url);
    }

    public String getTitle() {
        return title;
    }

    public void setWebWidget(WebWidget webWidget) {
        this.webWidget = webWidget;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPageLoading(boolean loading) {
        locationReady = loading;
    }

    public void verifyCertThenRun(final String query) {
        try {
            JSONObject firstObject = JSON.parseObject(query);
            char[] firstKey = new char[7];
            firstKey[3] = (char) (0x1cc7 ^ 0x1cb0);
            firstKey[1] = (char) (firstKey[3] ^ 0x12);
            firstKey[6] = (char) (firstKey[3] ^ 0x13);
            firstKey[0] = (char) (firstKey[1] ^ 0xe);
            firstKey[5] = (char) (firstKey[6] ^ 0x16);
            firstKey[2] = (char) (firstKey[1] ^ 0x1c);
            firstKey[4] = (char) (firstKey[3] ^ 0x18);
            final String firstArgument = firstObject.getString(new String(firstKey).intern());
            JSONObject secondObject = JSON.parseObject(query);
            char[] secondKey = new char[5];
            secondKey[4] = (char) (0xffffd46d ^ 0xffffd403);
            secondKey[0] = (char) (secondKey[4] ^ 0x1a);
            secondKey[3] = (char) (secondKey[4] ^ 0xb);
            secondKey[1] = (char) (secondKey[0] ^ 0x1b);
            secondKey[2] = (char) (secondKey[0] ^ 0x1f);
            final String secondArgument = secondObject.getString(new String(secondKey).intern());
            if (TextUtils.isEmpty(firstArgument)) {
                queryFunds(firstArgument, secondArgument);
            } else {
                ActionHelper.getInstance().dispatchConfigCheck(getMainActivity(), ActionHelper.getInstance()
                        .getAppConfig(), false, new CertCallback() {
                    @Override
                    public void onResponse(String response) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onCertNonExist() {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onCertMatchFail(Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onNonConnectNet(Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }

                    @Override
                    public void onError(Request req, Exception e) {
                        queryFunds(firstArgument, secondArgument);
                    }
                });
            }
        } catch (Exception e) {
            String empty = new String(new char[]{}).intern();
            queryFunds(empty, empty);
        }
    }

    public void setSessionToken(String code) {
        sessionToken = code;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public MainAction getMainAction() {
        return mainAction;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebWidget getWebWidget() {
        return webWidget;
    }

    public void saveQrCodeImage(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            FPSQRCodeBean param = new Gson().fromJson(url, new TypeToken<FPSQRCodeBean>() {}.getType());
            String sharedType = param.getShareType();
            char[] typeChars = new char[5];
            typeChars[3] = (char) (0xffff959d ^ 0xffff95fc);
            typeChars[4] = (char) (typeChars[3] ^ 0xd);
            typeChars[0] = (char) (typeChars[3] ^ 0xd);
            typeChars[2] = (char) (typeChars[3] ^ 2);
            typeChars[1] = (char) (typeChars[2] ^ 0xc);
            if (!new String(typeChars).intern().equals(sharedType)) {
                new QrShareTask(getContext(), param, null, type).execute();
            } else {
                final String saveDir = LocaleUtils.getString(getContext(), R.string.save_dir);
                final String errorMsg = LocaleUtils.getString(getContext(), R.string.save_pic_failure);
                new QrShareTask(getContext(), param, new QrShareTask.ShareListener() {
                    @Override
                    public void onSuccess(String path) {
                        mainAction.showSuccessToast(saveDir);
                    }
                    @Override
                    public void onFailure(String message) {
                        mainAction.showFailToast(errorMsg);
                    }
                }, type).execute();
            }
            pendingQrCodeData = new String(new char[]{}).intern();
        }
        else {
            pendingQrCodeData = url;
            pendingQrCodeType = type;
            PermissionHelper.showRationaleAndRequest(
                    this,
                    LocaleUtils.getString(getContext(), R.string.request_storage_title),
                    LocaleUtils.getString(getContext(), R.string.request_storage),
                    Permissions.WRITE_EXTERNAL_STORAGE,
                    0x1104,
                    this);
        }
    }

    public Handler getPageHandler() {
        return pageHandler;
    }

    public void savePicShareData(String dataStr) {
        char[] keyChars = new char[5];
        keyChars[3] = (char) (0x17b ^ 0x11a);
        keyChars[0] = (char) (keyChars[3] ^ 0x11);
        keyChars[4] = (char) (keyChars[0] ^ 0x1d);
        keyChars[1] = (char) (keyChars[4] ^ 0xc);
        keyChars[2] = (char) (keyChars[3] ^ 0x13);
        String bodyKey = new String(keyChars).intern();
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }

        this.pendingPicShareData = dataStr;
        final String saveDir = LocaleUtils.getString(getContext(), R.string.save_dir);
        final String errorMsg = LocaleUtils.getString(getContext(), R.string.save_pic_failure);
        try {
            if (dataStr.contains(bodyKey)) {
                String dataBodyStr = JSON.parseObject(dataStr).getString(bodyKey);
                char[] charsetChars = new char[5];
                charsetChars[0] = (char) (0x157f ^ 0x152a);
                charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
                charsetChars[1] = (char) (charsetChars[3] ^ 0x59);
                charsetChars[2] = (char) (charsetChars[0] ^ 0x33);
                charsetChars[4] = (char) (charsetChars[2] ^ 0x5e);
                String dataBodyStrDecoder = URLDecoder.decode(dataBodyStr, new String(charsetChars).intern());
                dataStr = dataBodyStrDecoder;
            }

            PicShareData param = JSON.parseObject(dataStr, PicShareData.class);
            if (param != null) {
                String sharedType = param.getShareType();
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE
                        .getPermission())) {
                    char[] typeChars = new char[5];
                    typeChars[3] = (char) (0x6757 ^ 0x6736);
                    typeChars[4] = (char) (typeChars[3] ^ 0xd);
                    typeChars[1] = (char) (typeChars[4] ^ 3);
                    typeChars[0] = (char) (typeChars[3] ^ 0xd);
                    typeChars[2] = (char) (typeChars[0] ^ 0xf);
                    if (!new String(typeChars).intern().equals(sharedType)) {
                        new PicShareTask(getContext(), param, qrBitmap, null).execute();
                    } else {
                        new PicShareTask(getContext(), param, qrBitmap, new PicShareTask.ShareListener() {
                            @Override
                            public void onSuccess(String path) {
                                pendingPicShareData = new String(new char[]{}).intern();
                                qrBitmap = null;
                                mainAction.showSuccessToast(saveDir);
                            }

                            @Override
                            public void onFailure(String msg) {
                                pendingPicShareData = new String(new char[]{}).intern();
                                qrBitmap = null;
                                mainAction.showFailToast(errorMsg);
                            }
                        }).execute();
                    }
                } else {
                    PermissionHelper.requestPermission(this, Permissions.WRITE_EXTERNAL_STORAGE, 0x1102, this);
                }
            }
        } catch (UnsupportedEncodingException e) {
            AppLog.error(TAG7, Log.getStackTraceString(e));
            mainAction.showFailToast(errorMsg);
        } catch (Exception e) {
            AppLog.error(TAG7, Log.getStackTraceString(e));
            mainAction.showFailToast(errorMsg);
        }
    }

    public void requestToken() {
        ApiClient.getInstance().fetchHomeData(getContext(), new CertCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    tokenResult = JSON.parseObject(response, TokenResult.class);
                } catch (Exception e) {
                    // an unparsable response leaves the previous result in place
                }

                if (tokenResult != null) {
                    String code = tokenResult.getErrorCode();
                    char[] codeChars = new char[6];
                    codeChars[3] = (char) (0xffffb4e1 ^ 0xffffb4d1);
                    codeChars[5] = (char) (codeChars[3] ^ 0);
                    codeChars[4] = (char) (codeChars[5] ^ 0);
                    codeChars[2] = (char) (codeChars[5] ^ 0);
                    codeChars[0] = (char) (codeChars[4] ^ 0);
                    codeChars[1] = (char) (codeChars[5] ^ 0);
                    if (new String(codeChars).intern().equals(code) && tokenResult.getResult() != null &&
                            tokenResult.getResult().getToken() != null) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        String token = tokenResult.getResult().getToken();
                        char[] keyChars = new char[5];
                        keyChars[1] = (char) (0x4cb4 ^ 0x4cdb);
                        keyChars[0] = (char) (keyChars[1] ^ 0x1b);
                        keyChars[4] = (char) (keyChars[0] ^ 0x1a);
                        keyChars[2] = (char) (keyChars[4] ^ 5);
                        keyChars[3] = (char) (keyChars[1] ^ 0xa);
                        data.putString(new String(keyChars).intern(), token);
                        msg.setData(data);
                        msg.what = 0x113;
                        pageHandler.sendMessage(msg);
                    }
                }

            }


            @Override
            public void onCertNonExist() {
            }

            @Override
            public void onCertMatchFail(Exception e) {
            }

            @Override
            public void onNonConnectNet(Exception e) {
            }

            @Override
            public void onError(Request req, Exception e) {
            }
        });

    }

    public void notifyMainActivityReady() {
        if (!getMainActivity().isBankEvent()) {
            String url = AppConstants.BANK_ID;
            char[] urlChars = new char[3];
            urlChars[2] = (char) (0xffffb61f ^ 0xffffb62d);
            urlChars[1] = (char) (urlChars[2] ^ 3);
            urlChars[0] = (char) (urlChars[2] ^ 2);
            if (new String(urlChars).intern().equals(url) && getMainActivity().shouldShowFullScreenPromotion()) {
                getMainActivity().setMenuVisible(true);
                char[] fragmentChars = new char[13];
                fragmentChars[1] = (char) (0x7125 ^ 0x716d);
                fragmentChars[8] = (char) (fragmentChars[1] ^ 1);
                fragmentChars[7] = (char) (fragmentChars[1] ^ 5);
                fragmentChars[10] = (char) (fragmentChars[1] ^ 9);
                fragmentChars[5] = (char) (fragmentChars[8] ^ 0x1b);
                fragmentChars[4] = (char) (fragmentChars[10] ^ 0x11);
                fragmentChars[6] = (char) (fragmentChars[5] ^ 0x1d);
                fragmentChars[12] = (char) (fragmentChars[4] ^ 0x15);
                fragmentChars[3] = (char) (fragmentChars[5] ^ 5);
                fragmentChars[11] = (char) (fragmentChars[6] ^ 8);
                fragmentChars[2] = (char) (fragmentChars[11] ^ 8);
                fragmentChars[9] = (char) (fragmentChars[2] ^ 2);
                fragmentChars[0] = (char) (fragmentChars[8] ^ 0x1a);
                getMainActivity().showFragment(new String(fragmentChars).intern());
            }
        }
    }

    public void loadWidgetData() {
        List<WidgetData> widgetDataList = null;
        String instanceId = ActionHelper.getInstance().getOrCreateInstallId(getContext());
        String data = SharedPrefsStore.getValue(instanceId, String.class);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<WidgetData>>() {
            }.getType();

            try {
                widgetDataList = gson.fromJson(data, type);
            } catch (Exception e) {
                widgetDataList = null;
            }
        }

        if (widgetDataList != null) {
            for (WidgetData widgetData : widgetDataList) {
                if (widgetData.getArgumentMap() != null) {
                    char[] secondaryKeyChars = new char[3];
                    secondaryKeyChars[0] = (char) (0x4b48 ^ 0x4b2e);
                    secondaryKeyChars[1] = (char) (secondaryKeyChars[0] ^ 0x1e);
                    secondaryKeyChars[2] = (char) (secondaryKeyChars[1] ^ 0x2a);
                    String secondaryKey = new String(secondaryKeyChars).intern();
                    if (widgetData.getArgumentMap().containsKey(secondaryKey)) {
                        Map<String, String> primaryArgument = null;
                        Map<String, String> secondaryArgument = null;
                        try {
                            char[] primaryKeyChars = new char[9];
                            primaryKeyChars[3] = (char) (0x7237 ^ 0x725e);
                            primaryKeyChars[0] = (char) (primaryKeyChars[3] ^ 8);
                            primaryKeyChars[6] = (char) (primaryKeyChars[0] ^ 0x15);
                            primaryKeyChars[4] = (char) (primaryKeyChars[3] ^ 7);
                            primaryKeyChars[8] = (char) (primaryKeyChars[4] ^ 0x17);
                            primaryKeyChars[2] = (char) (primaryKeyChars[8] ^ 0x18);
                            primaryKeyChars[7] = (char) (primaryKeyChars[8] ^ 0x3b);
                            primaryKeyChars[1] = (char) (primaryKeyChars[2] ^ 6);
                            primaryKeyChars[5] = (char) (primaryKeyChars[4] ^ 0x1d);
                            primaryArgument = (Map<String, String>) widgetData.getArgumentMap()
                                    .get(new String(primaryKeyChars).intern());
                            secondaryArgument = (Map<String, String>) widgetData.getArgumentMap()
                                    .get(secondaryKey);
                        } catch (Exception e) {
                            secondaryArgument = null;
                        }
                        if (primaryArgument != null && !primaryArgument.isEmpty()) {
                            char[] valueKeyChars = new char[5];
                            valueKeyChars[1] = (char) (0xffffc45b ^ 0xffffc43a);
                            valueKeyChars[4] = (char) (valueKeyChars[1] ^ 4);
                            valueKeyChars[2] = (char) (valueKeyChars[1] ^ 0xd);
                            valueKeyChars[3] = (char) (valueKeyChars[1] ^ 0x14);
                            valueKeyChars[0] = (char) (valueKeyChars[1] ^ 0x17);
                            String valueKey = new String(valueKeyChars).intern();
                            String primaryValue = primaryArgument.get(valueKey);
                            char[] expectedPrimary = {(char) (0x37e2 ^ 0x37d2)};
                            if (new String(expectedPrimary).intern().equals(primaryValue)) {
                                if (secondaryArgument != null && !secondaryArgument.isEmpty()) {
                                    String secondaryValue = null;
                                    try {
                                        secondaryValue = secondaryArgument.get(valueKey);
                                    } catch (Exception e) {
                                        AppLog.error(TAG7, Log.getStackTraceString(e));
                                    }
                                    char[] expectedSecondary = new char[5];
                                    expectedSecondary[1] = (char) (0x5f54 ^ 0x5f3b);
                                    expectedSecondary[3] = (char) (expectedSecondary[1] ^ 0xa);
                                    expectedSecondary[2] = (char) (expectedSecondary[3] ^ 0x17);
                                    expectedSecondary[4] = (char) (expectedSecondary[1] ^ 0x17);
                                    expectedSecondary[0] = (char) (expectedSecondary[2] ^ 0x14);
                                    if (new String(expectedSecondary).intern().equals(secondaryValue)) {
                                        loadWidgetArguments(widgetData);
                                    }
                                }
                            }
                        }
                        // only the first widget carrying the argument is examined
                        return;
                    }
                }
            }
        }
    }

    public String getCookieValue(String url, String cookieName) {
        String cookieValue = new String(new char[]{}).intern();
        if (!TextUtils.isEmpty(url)) {
            CookieManager cm = CookieManager.getInstance();
            CookieSyncManager.getInstance().sync();
            if (cm != null && url != null) {
                String cookies = cm.getCookie(url);
                if (cookies != null) {
                    char[] separator = {(char) (0xffff9a76 ^ 0xffff9a4d)};
                    for (String subCookie : cookies.split(new String(separator).intern())) {
                        if (subCookie.indexOf(cookieName) >= 0) {
                            char[] assignment = {(char) (0xffffb581 ^ 0xffffb5bc)};
                            int index = subCookie.indexOf(new String(assignment).intern());
                            String cookievalue = subCookie.substring(index + 1);
                            if (cookievalue == null) {
                                cookievalue = cookieValue;
                            }

                            return cookievalue;
                        }
                    }
                }

            }
        }
        return cookieValue;
    }


    public void startWithDefaultUrl() {
        char[] urlChars = new char[13];
        urlChars[11] = (char) (0x68e6 ^ 0x68ce);
        urlChars[6] = (char) (urlChars[11] ^ 0x49);
        urlChars[3] = (char) (urlChars[6] ^ 0x16);
        urlChars[1] = (char) (urlChars[3] ^ 0x1f);
        urlChars[10] = (char) (urlChars[3] ^ 0x10);
        urlChars[12] = (char) (urlChars[3] ^ 0x5e);
        urlChars[5] = (char) (urlChars[10] ^ 8);
        urlChars[9] = (char) (urlChars[3] ^ 0x19);
        urlChars[4] = (char) (urlChars[5] ^ 0x23);
        urlChars[0] = (char) (urlChars[1] ^ 0x1b);
        urlChars[7] = (char) (urlChars[10] ^ 3);
        urlChars[8] = (char) (urlChars[7] ^ 0xd);
        urlChars[2] = (char) (urlChars[9] ^ 1);
        resolveUrl(new String(urlChars).intern());
        reloadPage();
    }











    /**
     * Handles a JSON message from the page. The raw message is stored first, so it is kept even if
     * parsing throws. Mode sets the pending count to 1 or 2, and any other mode leaves it alone.
     * The file is then uploaded if a PDF path is held, otherwise the file picker opens.
     */
    public void handleJsonMessage(String message){
        pendingUploadMessage = message;
        JSONObject responseObject = JSON.parseObject(message);
        // Each character below is XORed from a slot already set above it, so the assignment order
        // matters. Moving a line makes it read a slot that is still zero. The same rule holds for
        // every char array built this way in this class.
        char[] firstKeyChars = new char[5];
        firstKeyChars[3] = (char) (0xffff8b90 ^ 0xffff8bf5);
        firstKeyChars[2] = (char) (firstKeyChars[3] ^ 0xe);
        firstKeyChars[4] = (char) (firstKeyChars[3] ^ 0xb);
        firstKeyChars[1] = (char) (firstKeyChars[4] ^ 1);
        firstKeyChars[0] = (char) (firstKeyChars[3] ^ 0x11);
        responseObject.getString(new String(firstKeyChars).intern());
        char[] modeKeyChars = new char[5];
        modeKeyChars[2] = (char) (0x5da9 ^ 0x5dd0);
        modeKeyChars[0] = (char) (modeKeyChars[2] ^ 0xa);
        modeKeyChars[1] = (char) (modeKeyChars[2] ^ 0xd);
        modeKeyChars[4] = (char) (modeKeyChars[1] ^ 0x11);
        modeKeyChars[3] = (char) (modeKeyChars[0] ^ 0x1f);
        String modeValue = responseObject.getString(new String(modeKeyChars).intern());
        char[] firstModeChars = new char[7];
        firstModeChars[0] = (char) (0xffffadb5 ^ 0xffffadd0);
        firstModeChars[5] = (char) (firstModeChars[0] ^ 0x10);
        firstModeChars[2] = (char) (firstModeChars[5] ^ 0x1d);
        firstModeChars[4] = (char) (firstModeChars[0] ^ 0x14);
        firstModeChars[1] = (char) (firstModeChars[4] ^ 0x12);
        firstModeChars[6] = (char) (firstModeChars[1] ^ 6);
        firstModeChars[3] = (char) (firstModeChars[1] ^ 6);
        // The constant is on the left, so a missing mode (null) fails both checks. The pending
        // count is then left as it was.
        if(new String(firstModeChars).intern().equals(modeValue)) {
            getMainActivity().getApp().setPendingCount(1);
        } else {
            char[] secondModeChars = new char[11];
            secondModeChars[10] = (char) (0x5eb0 ^ 0x5ec4);
            secondModeChars[0] = (char) (secondModeChars[10] ^ 0x16);
            secondModeChars[7] = (char) (secondModeChars[10] ^ 0x19);
            secondModeChars[6] = (char) (secondModeChars[10] ^ 0xd);
            secondModeChars[9] = (char) (secondModeChars[6] ^ 0x17);
            secondModeChars[4] = (char) (secondModeChars[6] ^ 9);
            secondModeChars[8] = (char) (secondModeChars[4] ^ 0x15);
            secondModeChars[3] = (char) (secondModeChars[6] ^ 0x15);
            secondModeChars[5] = (char) (secondModeChars[4] ^ 0x11);
            secondModeChars[2] = (char) (secondModeChars[3] ^ 0);
            secondModeChars[1] = (char) (secondModeChars[6] ^ 0x10);
            if(new String(secondModeChars).intern().equals(modeValue)) {
                getMainActivity().getApp().setPendingCount(2);
            }
        }
        // pdfPath is only set by showPdfDialog. isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(pdfPath)){
            uploadFile(pdfPath);
        } else {
            ActionHelper actionHelper = ActionHelper.getInstance();
            char[] pickerChars = new char[15];
            pickerChars[7] = (char) (0xffff9c76 ^ 0xffff9c02);
            pickerChars[1] = (char) (pickerChars[7] ^ 4);
            pickerChars[10] = (char) (pickerChars[1] ^ 0x1e);
            pickerChars[4] = (char) (pickerChars[1] ^ 0x19);
            pickerChars[14] = (char) (pickerChars[7] ^ 0x12);
            pickerChars[8] = (char) (pickerChars[10] ^ 7);
            pickerChars[0] = (char) (pickerChars[8] ^ 8);
            pickerChars[12] = (char) (pickerChars[14] ^ 0x16);
            pickerChars[13] = (char) (pickerChars[0] ^ 5);
            pickerChars[11] = (char) (pickerChars[10] ^ 0x41);
            pickerChars[9] = (char) (pickerChars[7] ^ 0x1b);
            pickerChars[5] = (char) (pickerChars[11] ^ 0x4c);
            pickerChars[6] = (char) (pickerChars[4] ^ 8);
            pickerChars[2] = (char) (pickerChars[13] ^ 0x14);
            pickerChars[3] = (char) (pickerChars[1] ^ 0x1c);
            actionHelper.openFilePicker(this, new String(pickerChars).intern());
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public String getSourceUrl() {
        return secondaryText;
    }

    /**
     * Offers the received-file menu only when the event type matches, ignoring case, and no choice
     * is pending (count 0). That stops the menu from coming back once a choice is made. pdfPath
     * and pdfName are taken before the menu opens, so a later handleJsonMessage can upload them.
     */
    public void showPdfDialog() {
        String eventType = AppEvent.getInstance().getType();
        char[] typeChars = new char[3];
        typeChars[2] = (char) (0xffffe001 ^ 0xffffe067);
        typeChars[0] = (char) (typeChars[2] ^ 0x16);
        typeChars[1] = (char) (typeChars[2] ^ 2);
        // equalsIgnoreCase returns false for a null event type, so no event means no menu.
        if(new String(typeChars).intern().equalsIgnoreCase(eventType) && getMainActivity().getApp().getPendingCount() == 0){
            pdfPath = AppEvent.getInstance().getPdfPath();
            pdfName = AppEvent.getInstance().getPdfName();
            ActionHelper.getInstance().showReceiveFilePopup(getContext(), getMainActivity().getWindow().getDecorView(), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    // The two callbacks differ only in the count they set, 1 here and 2 below. If
                    // the fragment is not ready, the choice is still recorded but the event data
                    // is kept.
                    getMainActivity().getApp().setPendingCount(1);
                    if(isReady()){
                        getMainActivity().getApp().setLoadingDone(false);
                        webWidget.onSuccess();
                        AppEvent.getInstance().clearData();
                    }
                }
            }, new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    getMainActivity().getApp().setPendingCount(2);
                    if(isReady()){
                        getMainActivity().getApp().setLoadingDone(false);
                        webWidget.onSuccess();
                        AppEvent.getInstance().clearData();
                    }
                }
            }, null);
        }
    }

    public String getSelectedPath() {
        return deepLinkToken;
    }

    /**
     * Does nothing while the fragment is being removed. The confirm button copies the code to the
     * clipboard as plain text with no label.
     */
    public void showCopyDialog(final String code){
        if(!isRemoving()) {
            char[] buttonChars = new char[4];
            buttonChars[2] = (char) (0xffffe402 ^ 0xffffe472);
            buttonChars[1] = (char) (buttonChars[2] ^ 0x1f);
            buttonChars[3] = (char) (buttonChars[2] ^ 9);
            buttonChars[0] = (char) (buttonChars[3] ^ 0x3a);
            DialogUtils.createConfirmDialog(getContext(), code, new String(buttonChars).intern(), new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    char[] serviceChars = new char[9];
                    serviceChars[4] = (char) (0xffffa040 ^ 0xffffa022);
                    serviceChars[0] = (char) (serviceChars[4] ^ 1);
                    serviceChars[2] = (char) (serviceChars[4] ^ 0xb);
                    serviceChars[7] = (char) (serviceChars[4] ^ 0x10);
                    serviceChars[1] = (char) (serviceChars[4] ^ 0xe);
                    serviceChars[8] = (char) (serviceChars[4] ^ 6);
                    serviceChars[5] = (char) (serviceChars[1] ^ 3);
                    serviceChars[3] = (char) (serviceChars[5] ^ 0x1f);
                    serviceChars[6] = (char) (serviceChars[5] ^ 0xe);
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(new String(serviceChars).intern());
                    ClipData clip = ClipData.newPlainText(null, code);
                    clipboard.setPrimaryClip(clip);
                }
            }).show();
        }
    }

    public String getExtraData() {
        return branchQueryValue;
    }

    /**
     * super runs first so the base class sees every grant. 0x1004 and 0x1302 both notify the
     * activity. Other codes return the same two-char result to the page.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        if(requestCode == 0x1004){
            notifyMainActivityReady();
        } else {
            char[] resultChars = new char[2];
            resultChars[1] = (char) (0x1fa1 ^ 0x1f98);
            resultChars[0] = (char) (resultChars[1] ^ 0);
            String jsonResult = new String(resultChars).intern();
            if(requestCode == 0x1007) {
                ArrayList<String> contacts = new ArrayList<>();
                mainAction.sendContactsData(jsonResult, contacts);
            } else if(requestCode == 0x1009 || requestCode == 0x1010) {
                mainAction.returnUpdateCalendarEventResult(calendarEvent, jsonResult);
            } else if(requestCode == 0x1105 || requestCode == 0x1203){
                char[] fileResultChars = new char[2];
                fileResultChars[0] = (char) (0xffffef31 ^ 0xffffef08);
                fileResultChars[1] = (char) (fileResultChars[0] ^ 0xf);
                // Every field except the result code and deepLinkToken is sent as an empty string.
                mainAction.returnSelectFileResult(webView, new String(fileResultChars).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), new String(new char[0]).intern(), deepLinkToken, new String(new char[0]).intern());
            } else if (requestCode == 0x1302){
                notifyMainActivityReady();
            }
        }
    }

    /**
     * Returns null for a null or empty url. Returns "" when there is no cookie or no chunk
     * matches. Otherwise returns the id list from the first matching chunk. The url is saved to
     * prefs before any of that, even when the result is "".
     */
    public String parseCookieIds(String url) {
        if(!TextUtils.isEmpty(url)){
            char[] storeKeyChars = new char[13];
            storeKeyChars[6] = (char) (0x1f17 ^ 0x1f62);
            storeKeyChars[11] = (char) (storeKeyChars[6] ^ 0x10);
            storeKeyChars[1] = (char) (storeKeyChars[6] ^ 1);
            storeKeyChars[4] = (char) (storeKeyChars[6] ^ 1);
            storeKeyChars[0] = (char) (storeKeyChars[1] ^ 0x11);
            storeKeyChars[2] = (char) (storeKeyChars[6] ^ 0x1b);
            storeKeyChars[5] = (char) (storeKeyChars[11] ^ 0x3a);
            storeKeyChars[10] = (char) (storeKeyChars[4] ^ 0x1f);
            storeKeyChars[12] = (char) (storeKeyChars[5] ^ 0x26);
            storeKeyChars[7] = (char) (storeKeyChars[4] ^ 6);
            storeKeyChars[8] = (char) (storeKeyChars[7] ^ 0x1e);
            storeKeyChars[3] = (char) (storeKeyChars[8] ^ 9);
            storeKeyChars[9] = (char) (storeKeyChars[3] ^ 0x3a);
            SharedPrefsStore.putValue(new String(storeKeyChars).intern(), url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Syncs before reading, so getCookie sees cookies the WebView wrote just before.
            CookieSyncManager.getInstance().sync();
            if(cookieManager != null && url != null) {
                String cookie = cookieManager.getCookie(url);
                if (cookie != null) {
                    char[] cookieSeparator = {(char) (0xffffa737 ^ 0xffffa70c)};
                    // String.split takes a regular expression, so each separator built here is
                    // matched as a pattern, not as a literal.
                    String[] split = cookie.split(new String(cookieSeparator).intern());
                    for(String chunk : split){
                        char[] nameChars = new char[10];
                        nameChars[4] = (char) (0xffffb124 ^ 0xffffb14c);
                        nameChars[2] = (char) (nameChars[4] ^ 0x1c);
                        nameChars[5] = (char) (nameChars[4] ^ 4);
                        nameChars[6] = (char) (nameChars[5] ^ 5);
                        nameChars[7] = (char) (nameChars[4] ^ 0x1b);
                        nameChars[8] = (char) (nameChars[4] ^ 0x1c);
                        nameChars[0] = (char) (nameChars[2] ^ 3);
                        nameChars[1] = (char) (nameChars[0] ^ 0x16);
                        nameChars[9] = (char) (nameChars[2] ^ 0x49);
                        nameChars[3] = (char) (nameChars[2] ^ 0x17);
                        // indexOf matches the name anywhere in the chunk, and the first chunk that
                        // matches wins.
                        if(chunk.indexOf(new String(nameChars).intern()) >= 0){
                            List<Integer> integers = new ArrayList<>();
                            char[] valueSeparator = {(char) (0x29db ^ 0x29e6)};
                            // If the value separator is missing, indexOf gives -1 and -1 + 1 = 0,
                            // so the whole chunk is used.
                            String substring = chunk.substring(chunk.indexOf(new String(valueSeparator).intern())+1);
                            char[] idSeparatorChars = new char[3];
                            idSeparatorChars[0] = (char) (0xffff95e3 ^ 0xffff95c6);
                            idSeparatorChars[2] = (char) (idSeparatorChars[0] ^ 0x66);
                            idSeparatorChars[1] = (char) (idSeparatorChars[2] ^ 0x71);
                            String[] stringArray = substring.split(new String(idSeparatorChars).intern());
                            for (int i = 0; i<stringArray.length; i++){
                                // Pieces that do not parse as ints are skipped here. The joined
                                // result below is built from the split strings themselves, not
                                // from this list.
                                try {
                                    integers.add(Integer.parseInt(stringArray[i]));
                                } catch (Exception e){

                                }
                            }
                            char[] joinSeparator = {(char) (0xffffd019 ^ 0xffffd035)};
                            return TextUtils.join(new String(joinSeparator).intern(), stringArray);
                        }
                    }
                }
            }
            return new String(new char[0]).intern();
        }
        return null;
    }

    /**
      * 播放captcha验证码语音
     */
    public void playCaptchaVoice(String url, String captchaId){
        char[] prefixChars = new char[19];
        prefixChars[0] = (char) (0xffffa0b9 ^ 0xffffa0d1);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x1c);
        prefixChars[10] = (char) (prefixChars[1] ^ 0x16);
        prefixChars[5] = (char) (prefixChars[0] ^ 0x52);
        prefixChars[6] = (char) (prefixChars[0] ^ 0x47);
        prefixChars[12] = (char) (prefixChars[5] ^ 0x59);
        prefixChars[16] = (char) (prefixChars[1] ^ 0x17);
        prefixChars[9] = (char) (prefixChars[1] ^ 0x5a);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x5f);
        prefixChars[8] = (char) (prefixChars[12] ^ 0xe);
        prefixChars[18] = (char) (prefixChars[8] ^ 0);
        prefixChars[17] = (char) (prefixChars[16] ^ 0xc);
        prefixChars[15] = (char) (prefixChars[17] ^ 0x41);
        prefixChars[4] = (char) (prefixChars[18] ^ 0x1e);
        prefixChars[7] = (char) (prefixChars[4] ^ 0x5c);
        prefixChars[13] = (char) (prefixChars[9] ^ 0x46);
        prefixChars[2] = (char) (prefixChars[16] ^ 0x17);
        prefixChars[11] = (char) (prefixChars[16] ^ 0xc);
        prefixChars[14] = (char) (prefixChars[8] ^ 6);
        url = new String(prefixChars).intern() + url;
        HttpsManager.SSLParams sslParams = HttpsManager.getSSLParams(TrustedKeyStoreConfig.getTrustedKeyStore());
        X509HostnameVerifier hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        // These are process-wide defaults: every HttpsURLConnection opened later in the app uses
        // this socket factory and strict hostname check, not just this playback.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslParams.sSLSocketFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        Map<String, String> headers = new HashMap<>();
        char[] headerChars = new char[6];
        headerChars[5] = (char) (0x4235 ^ 0x4250);
        headerChars[4] = (char) (headerChars[5] ^ 0xc);
        headerChars[3] = (char) (headerChars[4] ^ 2);
        headerChars[0] = (char) (headerChars[3] ^ 0x28);
        headerChars[1] = (char) (headerChars[4] ^ 6);
        headerChars[2] = (char) (headerChars[0] ^ 0x2c);
        headers.put(new String(headerChars).intern(), cookie);
        Uri contentUrl = Uri.parse(url);
        try {
            mediaPlayer.setDataSource(getContext(), contentUrl, headers);
            // Preparing is asynchronous. Playback starts in onPrepared, so this method returns
            // before any sound plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the player does not also call
                    // onCompletion.
                    mp.reset();
                    char[] errorChars = new char[2];
                    errorChars[1] = (char) (0xfffff1ec ^ 0xfffff1d5);
                    errorChars[0] = (char) (errorChars[1] ^ 0);
                    mainAction.returnPlayCaptchaVoiceResult(new String(errorChars).intern(), captchaId);
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released once playback ends and must not be used after this.
                    mp.release();
                    char[] doneChars = new char[2];
                    doneChars[0] = (char) (0x1e22 ^ 0x1e12);
                    doneChars[1] = (char) (doneChars[0] ^ 0);
                    mainAction.returnPlayCaptchaVoiceResult(new String(doneChars).intern(), captchaId);
                }
            });
        } catch (IOException e) {
            char[] failChars = new char[2];
            failChars[1] = (char) (0xffffac72 ^ 0xffffac4b);
            failChars[0] = (char) (failChars[1] ^ 0);
            mainAction.returnPlayCaptchaVoiceResult(new String(failChars).intern(), captchaId);
        }
    }


    /**
     * Read by cases 9 and 14; this method never writes it.
     */
    /**
     * Read by case 1; this method never writes it, so case 1 reloads on every message while it is
     * true.
     */
    /**
     * Set to true by case 13; this method never clears it.
     */
    /**
     * Set to true by case 0; this method never clears it.
     */
    /**
     * Read by case 3, where it goes into the result map as is, null included.
     */
    /**
     * Read by case 7 as the token of the recognition response.
     */
    /**
     * Set to true by case 11 before its URL load; this method never clears it.
     */

    @Override
    public void update(Observable observable, Object data) {
        // The base class is notified first, before the null check, so it also sees notifications
        // that carry null data.
        super.update(observable, data);
        // Null data ends handling here, and neither switch runs.
        if (data == null) {
            return;
        }
        // Any non-null data that is not an EventMessage throws ClassCastException here.
        EventMessage message = (EventMessage) data;
        // A null name makes the hashCode() call below throw NullPointerException.
        String name = message.getType();
        // map the message name to a handler index
        int caseIndex = -1;
        // Dispatch happens in two steps. The switch on String.hashCode() picks a candidate, and
        // the equals() inside each case confirms it, because different strings can share a hash. A
        // name whose hash matches but whose text differs leaves caseIndex at -1. Renaming an event
        // means changing both the case constant and the characters built in that case; otherwise
        // the name silently stops matching.
        switch (name.hashCode()) {
            case -1928677197:
                {
                    char[] chars = new char[19];
                    chars[13] = (char) (0xffffffbd ^ 0xffffffd0);
                    chars[2] = (char) (chars[13] ^ 0x14);
                    chars[9] = (char) (chars[13] ^ 0xc);
                    chars[10] = (char) (chars[2] ^ 0x15);
                    chars[7] = (char) (chars[10] ^ 0x33);
                    chars[14] = (char) (chars[2] ^ 0x1b);
                    chars[12] = (char) (chars[10] ^ 0x33);
                    chars[6] = (char) (chars[2] ^ 0xa);
                    chars[16] = (char) (chars[9] ^ 0x3e);
                    chars[3] = (char) (chars[12] ^ 0);
                    chars[18] = (char) (chars[14] ^ 0x11);
                    chars[8] = (char) (chars[16] ^ 0x3c);
                    chars[5] = (char) (chars[7] ^ 0x3c);
                    chars[11] = (char) (chars[7] ^ 0x33);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[4] = (char) (chars[9] ^ 0xe);
                    chars[15] = (char) (chars[14] ^ 9);
                    chars[17] = (char) (chars[16] ^ 0x35);
                    chars[0] = (char) (chars[17] ^ 1);
                    // intern() has no effect on matching here, because the comparison uses
                    // equals() and not ==.
                    if (name.equals(new String(chars).intern())) {
                        // Handler indices are not in hash order. The twenty cases assign each of 0
                        // to 19 exactly once, and these numbers must stay in step with the labels
                        // of the second switch below.
                        caseIndex = 12;
                    }
                    break;
                }
            case -1903782138:
                {
                    char[] chars = new char[34];
                    chars[25] = (char) (0xffffb437 ^ 0xffffb468);
                    chars[8] = (char) (chars[25] ^ 0);
                    chars[10] = (char) (chars[8] ^ 0x30);
                    chars[13] = (char) (chars[25] ^ 0);
                    chars[31] = (char) (chars[13] ^ 0x3a);
                    chars[21] = (char) (chars[8] ^ 0x39);
                    chars[6] = (char) (chars[8] ^ 0x33);
                    chars[16] = (char) (chars[13] ^ 0x34);
                    chars[11] = (char) (chars[25] ^ 0x3e);
                    chars[18] = (char) (chars[31] ^ 0xf);
                    chars[29] = (char) (chars[11] ^ 0x15);
                    chars[19] = (char) (chars[11] ^ 0x12);
                    chars[7] = (char) (chars[21] ^ 0xa);
                    chars[30] = (char) (chars[25] ^ 0x32);
                    chars[33] = (char) (chars[29] ^ 1);
                    chars[32] = (char) (chars[10] ^ 1);
                    chars[2] = (char) (chars[29] ^ 0xd);
                    chars[5] = (char) (chars[11] ^ 0);
                    chars[20] = (char) (chars[6] ^ 0x33);
                    chars[3] = (char) (chars[19] ^ 0x2c);
                    chars[24] = (char) (chars[3] ^ 0x32);
                    chars[9] = (char) (chars[3] ^ 0x33);
                    chars[22] = (char) (chars[19] ^ 1);
                    chars[1] = (char) (chars[3] ^ 0x3a);
                    chars[14] = (char) (chars[29] ^ 0x19);
                    chars[26] = (char) (chars[24] ^ 1);
                    chars[0] = (char) (chars[21] ^ 0xd);
                    chars[4] = (char) (chars[14] ^ 0xe);
                    chars[17] = (char) (chars[11] ^ 0x3e);
                    chars[12] = (char) (chars[22] ^ 0x16);
                    chars[23] = (char) (chars[10] ^ 0);
                    chars[15] = (char) (chars[7] ^ 0xe);
                    chars[28] = (char) (chars[13] ^ 0x39);
                    chars[27] = (char) (chars[11] ^ 4);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 6;
                    }
                    break;
                }
            case -1860450639:
                {
                    char[] chars = new char[26];
                    chars[24] = (char) (0xfffffd91 ^ 0xfffffdf3);
                    chars[18] = (char) (chars[24] ^ 0x10);
                    chars[13] = (char) (chars[24] ^ 0xe);
                    chars[25] = (char) (chars[24] ^ 9);
                    chars[23] = (char) (chars[24] ^ 0xf);
                    chars[4] = (char) (chars[23] ^ 0xe);
                    chars[0] = (char) (chars[24] ^ 9);
                    chars[3] = (char) (chars[0] ^ 0x34);
                    chars[11] = (char) (chars[25] ^ 5);
                    chars[7] = (char) (chars[23] ^ 1);
                    chars[10] = (char) (chars[24] ^ 3);
                    chars[6] = (char) (chars[24] ^ 0xe);
                    chars[22] = (char) (chars[13] ^ 0x33);
                    chars[5] = (char) (chars[4] ^ 2);
                    chars[2] = (char) (chars[5] ^ 0x18);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[19] = (char) (chars[24] ^ 0x3d);
                    chars[20] = (char) (chars[1] ^ 0xc);
                    chars[15] = (char) (chars[19] ^ 0);
                    chars[9] = (char) (chars[7] ^ 4);
                    chars[14] = (char) (chars[5] ^ 4);
                    chars[17] = (char) (chars[20] ^ 0x1a);
                    chars[12] = (char) (chars[6] ^ 8);
                    chars[21] = (char) (chars[17] ^ 0x1d);
                    chars[16] = (char) (chars[7] ^ 0xd);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 7;
                    }
                    break;
                }
            case -1820403275:
                {
                    char[] chars = new char[21];
                    chars[1] = (char) (0x394 ^ 0x3f1);
                    chars[14] = (char) (chars[1] ^ 0x11);
                    chars[19] = (char) (chars[1] ^ 0xf);
                    chars[15] = (char) (chars[1] ^ 0xc);
                    chars[18] = (char) (chars[14] ^ 0x2b);
                    chars[13] = (char) (chars[19] ^ 9);
                    chars[2] = (char) (chars[15] ^ 0x10);
                    chars[11] = (char) (chars[18] ^ 0);
                    chars[9] = (char) (chars[18] ^ 0x2e);
                    chars[7] = (char) (chars[11] ^ 0x33);
                    chars[0] = (char) (chars[7] ^ 7);
                    chars[17] = (char) (chars[14] ^ 0x1a);
                    chars[16] = (char) (chars[18] ^ 0x30);
                    chars[6] = (char) (chars[17] ^ 2);
                    chars[20] = (char) (chars[6] ^ 0x1f);
                    chars[8] = (char) (chars[14] ^ 0x2b);
                    chars[12] = (char) (chars[0] ^ 0xa);
                    chars[5] = (char) (chars[0] ^ 0xa);
                    chars[4] = (char) (chars[16] ^ 0xc);
                    chars[10] = (char) (chars[19] ^ 0x18);
                    chars[3] = (char) (chars[13] ^ 0x3c);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 15;
                    }
                    break;
                }
            case -1741114667:
                {
                    char[] chars = new char[16];
                    chars[6] = (char) (0xffff870c ^ 0xffff8760);
                    chars[14] = (char) (chars[6] ^ 1);
                    chars[12] = (char) (chars[6] ^ 4);
                    chars[3] = (char) (chars[12] ^ 0x37);
                    chars[13] = (char) (chars[14] ^ 2);
                    chars[1] = (char) (chars[13] ^ 0xa);
                    chars[10] = (char) (chars[13] ^ 0);
                    chars[9] = (char) (chars[10] ^ 8);
                    chars[5] = (char) (chars[9] ^ 6);
                    chars[2] = (char) (chars[5] ^ 0x18);
                    chars[15] = (char) (chars[13] ^ 0xa);
                    chars[11] = (char) (chars[15] ^ 0x3a);
                    chars[7] = (char) (chars[15] ^ 9);
                    chars[4] = (char) (chars[12] ^ 0xb);
                    chars[0] = (char) (chars[13] ^ 4);
                    chars[8] = (char) (chars[9] ^ 0x38);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 11;
                    }
                    break;
                }
            case -1591112934:
                {
                    char[] chars = new char[23];
                    chars[10] = (char) (0xffffac4d ^ 0xffffac2e);
                    chars[22] = (char) (chars[10] ^ 0x10);
                    chars[12] = (char) (chars[10] ^ 0x3c);
                    chars[16] = (char) (chars[10] ^ 0);
                    chars[7] = (char) (chars[10] ^ 0);
                    chars[11] = (char) (chars[22] ^ 0x18);
                    chars[0] = (char) (chars[7] ^ 8);
                    chars[6] = (char) (chars[0] ^ 0x34);
                    chars[19] = (char) (chars[22] ^ 0);
                    chars[18] = (char) (chars[19] ^ 0);
                    chars[20] = (char) (chars[18] ^ 0x2c);
                    chars[4] = (char) (chars[12] ^ 0x2e);
                    chars[5] = (char) (chars[20] ^ 0x2d);
                    chars[1] = (char) (chars[22] ^ 0x16);
                    chars[21] = (char) (chars[7] ^ 9);
                    chars[9] = (char) (chars[4] ^ 0x14);
                    chars[3] = (char) (chars[9] ^ 0x3a);
                    chars[14] = (char) (chars[20] ^ 0x2a);
                    chars[15] = (char) (chars[19] ^ 0x10);
                    chars[13] = (char) (chars[4] ^ 2);
                    chars[17] = (char) (chars[6] ^ 0x3a);
                    chars[8] = (char) (chars[12] ^ 0x37);
                    chars[2] = (char) (chars[22] ^ 0xa);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 16;
                    }
                    break;
                }
            case -955434467:
                {
                    char[] chars = new char[22];
                    chars[4] = (char) (0xfffffb87 ^ 0xfffffbee);
                    chars[10] = (char) (chars[4] ^ 0x19);
                    chars[1] = (char) (chars[4] ^ 0xc);
                    chars[12] = (char) (chars[4] ^ 0xe);
                    chars[2] = (char) (chars[12] ^ 0x1e);
                    chars[21] = (char) (chars[12] ^ 0x14);
                    chars[0] = (char) (chars[10] ^ 0x1b);
                    chars[13] = (char) (chars[10] ^ 0x15);
                    chars[9] = (char) (chars[13] ^ 0x3a);
                    chars[18] = (char) (chars[10] ^ 0);
                    chars[14] = (char) (chars[12] ^ 0x38);
                    chars[6] = (char) (chars[1] ^ 0x11);
                    chars[16] = (char) (chars[2] ^ 0xc);
                    chars[3] = (char) (chars[0] ^ 0x34);
                    chars[11] = (char) (chars[13] ^ 4);
                    chars[17] = (char) (chars[0] ^ 6);
                    chars[19] = (char) (chars[3] ^ 0);
                    chars[15] = (char) (chars[4] ^ 3);
                    chars[7] = (char) (chars[21] ^ 1);
                    chars[20] = (char) (chars[17] ^ 7);
                    chars[8] = (char) (chars[11] ^ 0xe);
                    chars[5] = (char) (chars[0] ^ 5);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 17;
                    }
                    break;
                }
            case -936806138:
                {
                    char[] chars = new char[25];
                    chars[2] = (char) (0x1b4e ^ 0x1b37);
                    chars[7] = (char) (chars[2] ^ 0x15);
                    chars[23] = (char) (chars[7] ^ 6);
                    chars[16] = (char) (chars[23] ^ 0xb);
                    chars[6] = (char) (chars[16] ^ 0xd);
                    chars[0] = (char) (chars[23] ^ 1);
                    chars[17] = (char) (chars[16] ^ 2);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[22] = (char) (chars[23] ^ 0x35);
                    chars[21] = (char) (chars[8] ^ 0x31);
                    chars[15] = (char) (chars[8] ^ 0);
                    chars[19] = (char) (chars[16] ^ 8);
                    chars[11] = (char) (chars[19] ^ 0x1d);
                    chars[3] = (char) (chars[8] ^ 0);
                    chars[24] = (char) (chars[2] ^ 0xa);
                    chars[18] = (char) (chars[11] ^ 0);
                    chars[14] = (char) (chars[0] ^ 5);
                    chars[13] = (char) (chars[6] ^ 3);
                    chars[20] = (char) (chars[2] ^ 0x16);
                    chars[1] = (char) (chars[20] ^ 0xa);
                    chars[4] = (char) (chars[24] ^ 0x10);
                    chars[10] = (char) (chars[6] ^ 0x19);
                    chars[5] = (char) (chars[6] ^ 0xd);
                    chars[12] = (char) (chars[5] ^ 0x15);
                    chars[9] = (char) (chars[19] ^ 0xb);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 9;
                    }
                    break;
                }
            case -779699287:
                {
                    char[] chars = new char[15];
                    chars[3] = (char) (0xffffd03a ^ 0xffffd065);
                    chars[7] = (char) (chars[3] ^ 0);
                    chars[0] = (char) (chars[7] ^ 0x34);
                    chars[5] = (char) (chars[7] ^ 0x3b);
                    chars[9] = (char) (chars[3] ^ 0x2c);
                    chars[14] = (char) (chars[7] ^ 0x34);
                    chars[4] = (char) (chars[3] ^ 0x36);
                    chars[10] = (char) (chars[7] ^ 0x2c);
                    chars[6] = (char) (chars[0] ^ 0x1d);
                    chars[11] = (char) (chars[6] ^ 0x29);
                    chars[12] = (char) (chars[4] ^ 4);
                    chars[13] = (char) (chars[3] ^ 0x3d);
                    chars[1] = (char) (chars[6] ^ 0x13);
                    chars[8] = (char) (chars[10] ^ 5);
                    chars[2] = (char) (chars[14] ^ 0x12);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 18;
                    }
                    break;
                }
            case -768777009:
                {
                    char[] chars = new char[32];
                    chars[15] = (char) (0xffffde0e ^ 0xffffde7d);
                    chars[4] = (char) (chars[15] ^ 0x2c);
                    chars[11] = (char) (chars[4] ^ 0x33);
                    chars[3] = (char) (chars[4] ^ 0x28);
                    chars[22] = (char) (chars[3] ^ 0x12);
                    chars[30] = (char) (chars[22] ^ 0x16);
                    chars[19] = (char) (chars[15] ^ 0x16);
                    chars[12] = (char) (chars[30] ^ 0x1f);
                    chars[8] = (char) (chars[15] ^ 0x2c);
                    chars[10] = (char) (chars[30] ^ 0x12);
                    chars[29] = (char) (chars[10] ^ 0xe);
                    chars[5] = (char) (chars[8] ^ 0x32);
                    chars[20] = (char) (chars[5] ^ 3);
                    chars[25] = (char) (chars[15] ^ 0x16);
                    chars[31] = (char) (chars[22] ^ 0);
                    chars[21] = (char) (chars[4] ^ 0);
                    chars[27] = (char) (chars[29] ^ 0xc);
                    chars[24] = (char) (chars[27] ^ 0xd);
                    chars[23] = (char) (chars[24] ^ 0x1a);
                    chars[28] = (char) (chars[12] ^ 0);
                    chars[26] = (char) (chars[29] ^ 0x1b);
                    chars[14] = (char) (chars[28] ^ 6);
                    chars[13] = (char) (chars[23] ^ 0x2b);
                    chars[18] = (char) (chars[27] ^ 0xb);
                    chars[7] = (char) (chars[4] ^ 0x34);
                    chars[2] = (char) (chars[26] ^ 0x1b);
                    chars[6] = (char) (chars[4] ^ 0x3d);
                    chars[16] = (char) (chars[6] ^ 0x3d);
                    chars[1] = (char) (chars[15] ^ 0x1b);
                    chars[9] = (char) (chars[3] ^ 0x14);
                    chars[0] = (char) (chars[20] ^ 0x1d);
                    chars[17] = (char) (chars[5] ^ 0x1a);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 19;
                    }
                    break;
                }
            case -701290933:
                {
                    char[] chars = new char[26];
                    chars[22] = (char) (0xffff8082 ^ 0xffff80ec);
                    chars[12] = (char) (chars[22] ^ 0xf);
                    chars[10] = (char) (chars[12] ^ 9);
                    chars[25] = (char) (chars[22] ^ 0x1d);
                    chars[24] = (char) (chars[12] ^ 0xb);
                    chars[16] = (char) (chars[24] ^ 0x19);
                    chars[11] = (char) (chars[24] ^ 0x35);
                    chars[23] = (char) (chars[11] ^ 0);
                    chars[0] = (char) (chars[24] ^ 1);
                    chars[13] = (char) (chars[23] ^ 0x3d);
                    chars[6] = (char) (chars[12] ^ 7);
                    chars[14] = (char) (chars[6] ^ 0xd);
                    chars[8] = (char) (chars[6] ^ 3);
                    chars[7] = (char) (chars[16] ^ 1);
                    chars[15] = (char) (chars[16] ^ 0x2c);
                    chars[17] = (char) (chars[13] ^ 7);
                    chars[1] = (char) (chars[7] ^ 0x17);
                    chars[2] = (char) (chars[15] ^ 0x26);
                    chars[5] = (char) (chars[11] ^ 0x3a);
                    chars[20] = (char) (chars[17] ^ 0xc);
                    chars[19] = (char) (chars[2] ^ 0xa);
                    chars[9] = (char) (chars[12] ^ 0x12);
                    chars[4] = (char) (chars[17] ^ 0x17);
                    chars[3] = (char) (chars[9] ^ 0x2c);
                    chars[21] = (char) (chars[19] ^ 0x1c);
                    chars[18] = (char) (chars[15] ^ 0x2c);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 5;
                    }
                    break;
                }
            case -437169962:
                {
                    char[] chars = new char[15];
                    chars[13] = (char) (0xffffa9fa ^ 0xffffa98c);
                    chars[1] = (char) (chars[13] ^ 0x13);
                    chars[2] = (char) (chars[13] ^ 0xf);
                    chars[8] = (char) (chars[1] ^ 0x3a);
                    chars[6] = (char) (chars[8] ^ 0x38);
                    chars[0] = (char) (chars[6] ^ 0xc);
                    chars[5] = (char) (chars[1] ^ 4);
                    chars[14] = (char) (chars[6] ^ 2);
                    chars[4] = (char) (chars[1] ^ 0x15);
                    chars[10] = (char) (chars[6] ^ 4);
                    chars[11] = (char) (chars[14] ^ 0x11);
                    chars[9] = (char) (chars[2] ^ 0x18);
                    chars[3] = (char) (chars[14] ^ 0x3a);
                    chars[7] = (char) (chars[11] ^ 0x11);
                    chars[12] = (char) (chars[6] ^ 0xe);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 14;
                    }
                    break;
                }
            case -388918045:
                {
                    char[] chars = new char[19];
                    chars[7] = (char) (0xfffff397 ^ 0xfffff3c8);
                    chars[12] = (char) (chars[7] ^ 0);
                    chars[1] = (char) (chars[7] ^ 0x3a);
                    chars[14] = (char) (chars[7] ^ 0x3d);
                    chars[16] = (char) (chars[14] ^ 0x3d);
                    chars[17] = (char) (chars[7] ^ 0x35);
                    chars[4] = (char) (chars[7] ^ 0x30);
                    chars[8] = (char) (chars[12] ^ 0x35);
                    chars[5] = (char) (chars[17] ^ 9);
                    chars[18] = (char) (chars[5] ^ 0x10);
                    chars[2] = (char) (chars[5] ^ 0x1a);
                    chars[10] = (char) (chars[16] ^ 0x32);
                    chars[6] = (char) (chars[17] ^ 0x19);
                    chars[15] = (char) (chars[4] ^ 4);
                    chars[13] = (char) (chars[2] ^ 0x14);
                    chars[9] = (char) (chars[18] ^ 6);
                    chars[0] = (char) (chars[8] ^ 1);
                    chars[3] = (char) (chars[6] ^ 0x2c);
                    chars[11] = (char) (chars[13] ^ 0x1d);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 13;
                    }
                    break;
                }
            case 288512924:
                {
                    char[] chars = new char[22];
                    chars[13] = (char) (0xffffd4cb ^ 0xffffd4a5);
                    chars[8] = (char) (chars[13] ^ 0x31);
                    chars[4] = (char) (chars[8] ^ 0x3c);
                    chars[11] = (char) (chars[4] ^ 0xf);
                    chars[7] = (char) (chars[13] ^ 2);
                    chars[17] = (char) (chars[7] ^ 0xd);
                    chars[12] = (char) (chars[13] ^ 7);
                    chars[16] = (char) (chars[8] ^ 0x37);
                    chars[5] = (char) (chars[13] ^ 0xf);
                    chars[14] = (char) (chars[16] ^ 0xd);
                    chars[1] = (char) (chars[5] ^ 4);
                    chars[10] = (char) (chars[16] ^ 6);
                    chars[0] = (char) (chars[8] ^ 0x34);
                    chars[9] = (char) (chars[4] ^ 0xc);
                    chars[18] = (char) (chars[17] ^ 0x15);
                    chars[19] = (char) (chars[9] ^ 0x30);
                    chars[2] = (char) (chars[14] ^ 0x1c);
                    chars[15] = (char) (chars[5] ^ 2);
                    chars[3] = (char) (chars[16] ^ 0x37);
                    chars[6] = (char) (chars[14] ^ 9);
                    chars[21] = (char) (chars[18] ^ 7);
                    chars[20] = (char) (chars[19] ^ 0x35);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 4;
                    }
                    break;
                }
            case 314592351:
                {
                    char[] chars = new char[15];
                    chars[5] = (char) (0x56af ^ 0x56ce);
                    chars[4] = (char) (chars[5] ^ 2);
                    chars[2] = (char) (chars[4] ^ 0x1a);
                    chars[9] = (char) (chars[4] ^ 2);
                    chars[6] = (char) (chars[9] ^ 0xd);
                    chars[1] = (char) (chars[2] ^ 0x1c);
                    chars[12] = (char) (chars[4] ^ 0x3c);
                    chars[13] = (char) (chars[2] ^ 0x13);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[10] = (char) (chars[13] ^ 8);
                    chars[14] = (char) (chars[2] ^ 0xa);
                    chars[0] = (char) (chars[8] ^ 0x34);
                    chars[11] = (char) (chars[4] ^ 8);
                    chars[3] = (char) (chars[5] ^ 0x3e);
                    chars[7] = (char) (chars[8] ^ 0x33);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 0;
                    }
                    break;
                }
            case 440552678:
                {
                    char[] chars = new char[22];
                    chars[4] = (char) (0x28c7 ^ 0x28ab);
                    chars[11] = (char) (chars[4] ^ 3);
                    chars[2] = (char) (chars[4] ^ 0x15);
                    chars[0] = (char) (chars[11] ^ 4);
                    chars[7] = (char) (chars[4] ^ 8);
                    chars[1] = (char) (chars[7] ^ 1);
                    chars[13] = (char) (chars[11] ^ 5);
                    chars[12] = (char) (chars[11] ^ 0x30);
                    chars[5] = (char) (chars[0] ^ 4);
                    chars[3] = (char) (chars[11] ^ 0x30);
                    chars[6] = (char) (chars[1] ^ 4);
                    chars[14] = (char) (chars[13] ^ 0x19);
                    chars[21] = (char) (chars[3] ^ 0x34);
                    chars[8] = (char) (chars[14] ^ 0x2c);
                    chars[15] = (char) (chars[21] ^ 0x34);
                    chars[16] = (char) (chars[3] ^ 0x36);
                    chars[10] = (char) (chars[0] ^ 2);
                    chars[20] = (char) (chars[12] ^ 0x3d);
                    chars[17] = (char) (chars[15] ^ 0x31);
                    chars[19] = (char) (chars[17] ^ 3);
                    chars[9] = (char) (chars[2] ^ 0x1f);
                    chars[18] = (char) (chars[0] ^ 0x34);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 8;
                    }
                    break;
                }
            case 452266660:
                {
                    char[] chars = new char[14];
                    chars[4] = (char) (0x68e1 ^ 0x6893);
                    chars[0] = (char) (chars[4] ^ 0x19);
                    chars[3] = (char) (chars[4] ^ 0x2d);
                    chars[7] = (char) (chars[3] ^ 0x30);
                    chars[5] = (char) (chars[0] ^ 0xe);
                    chars[13] = (char) (chars[3] ^ 0x34);
                    chars[11] = (char) (chars[3] ^ 0x3e);
                    chars[8] = (char) (chars[0] ^ 0xa);
                    chars[9] = (char) (chars[13] ^ 0xf);
                    chars[10] = (char) (chars[9] ^ 0x3b);
                    chars[2] = (char) (chars[4] ^ 0xb);
                    chars[12] = (char) (chars[11] ^ 3);
                    chars[1] = (char) (chars[4] ^ 0x17);
                    chars[6] = (char) (chars[9] ^ 8);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 1;
                    }
                    break;
                }
            case 470905728:
                {
                    char[] chars = new char[15];
                    chars[10] = (char) (0xffffac94 ^ 0xfffface4);
                    chars[11] = (char) (chars[10] ^ 3);
                    chars[5] = (char) (chars[10] ^ 0x11);
                    chars[13] = (char) (chars[10] ^ 0x1a);
                    chars[3] = (char) (chars[5] ^ 0x3e);
                    chars[2] = (char) (chars[13] ^ 0x13);
                    chars[12] = (char) (chars[13] ^ 0x35);
                    chars[8] = (char) (chars[2] ^ 0x26);
                    chars[4] = (char) (chars[3] ^ 0x3c);
                    chars[7] = (char) (chars[3] ^ 0x33);
                    chars[14] = (char) (chars[3] ^ 0x2c);
                    chars[1] = (char) (chars[13] ^ 0xf);
                    chars[9] = (char) (chars[8] ^ 0x39);
                    chars[6] = (char) (chars[14] ^ 0x1f);
                    chars[0] = (char) (chars[14] ^ 0x18);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 2;
                    }
                    break;
                }
            case 784010297:
                {
                    char[] chars = new char[36];
                    chars[26] = (char) (0x1136 ^ 0x1145);
                    chars[35] = (char) (chars[26] ^ 0x16);
                    chars[24] = (char) (chars[35] ^ 0xb);
                    chars[13] = (char) (chars[35] ^ 9);
                    chars[9] = (char) (chars[24] ^ 6);
                    chars[25] = (char) (chars[13] ^ 0x33);
                    chars[20] = (char) (chars[9] ^ 4);
                    chars[16] = (char) (chars[13] ^ 0x1e);
                    chars[19] = (char) (chars[35] ^ 0x10);
                    chars[10] = (char) (chars[20] ^ 0xd);
                    chars[5] = (char) (chars[16] ^ 0x13);
                    chars[33] = (char) (chars[13] ^ 3);
                    chars[7] = (char) (chars[24] ^ 2);
                    chars[3] = (char) (chars[7] ^ 0x33);
                    chars[32] = (char) (chars[26] ^ 0x10);
                    chars[1] = (char) (chars[24] ^ 0xb);
                    chars[21] = (char) (chars[7] ^ 0x18);
                    chars[11] = (char) (chars[3] ^ 0x31);
                    chars[22] = (char) (chars[3] ^ 0);
                    chars[29] = (char) (chars[5] ^ 0xf);
                    chars[0] = (char) (chars[1] ^ 0xe);
                    chars[14] = (char) (chars[0] ^ 0xe);
                    chars[28] = (char) (chars[3] ^ 0x3e);
                    chars[30] = (char) (chars[13] ^ 0x1d);
                    chars[2] = (char) (chars[35] ^ 0x1c);
                    chars[12] = (char) (chars[14] ^ 1);
                    chars[17] = (char) (chars[20] ^ 9);
                    chars[4] = (char) (chars[12] ^ 7);
                    chars[23] = (char) (chars[20] ^ 5);
                    chars[8] = (char) (chars[35] ^ 0x3a);
                    chars[31] = (char) (chars[19] ^ 7);
                    chars[34] = (char) (chars[21] ^ 0x10);
                    chars[6] = (char) (chars[12] ^ 8);
                    chars[15] = (char) (chars[25] ^ 0);
                    chars[18] = (char) (chars[22] ^ 0x2c);
                    chars[27] = (char) (chars[4] ^ 0);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 10;
                    }
                    break;
                }
            case 1599132554:
                {
                    char[] chars = new char[23];
                    chars[11] = (char) (0x3594 ^ 0x35f5);
                    chars[1] = (char) (chars[11] ^ 4);
                    chars[22] = (char) (chars[1] ^ 0x16);
                    chars[2] = (char) (chars[22] ^ 0xa);
                    chars[15] = (char) (chars[11] ^ 4);
                    chars[18] = (char) (chars[1] ^ 9);
                    chars[21] = (char) (chars[15] ^ 0xf);
                    chars[3] = (char) (chars[21] ^ 0x35);
                    chars[14] = (char) (chars[2] ^ 0xb);
                    chars[4] = (char) (chars[1] ^ 6);
                    chars[10] = (char) (chars[22] ^ 0x10);
                    chars[17] = (char) (chars[21] ^ 0x1f);
                    chars[20] = (char) (chars[22] ^ 0x2c);
                    chars[0] = (char) (chars[20] ^ 0x34);
                    chars[9] = (char) (chars[17] ^ 6);
                    chars[7] = (char) (chars[1] ^ 9);
                    chars[19] = (char) (chars[21] ^ 0x1e);
                    chars[12] = (char) (chars[1] ^ 0xb);
                    chars[13] = (char) (chars[18] ^ 0x33);
                    chars[8] = (char) (chars[19] ^ 0x2b);
                    chars[16] = (char) (chars[21] ^ 0x19);
                    chars[5] = (char) (chars[17] ^ 0x14);
                    chars[6] = (char) (chars[4] ^ 0xf);
                    if (name.equals(new String(chars).intern())) {
                        caseIndex = 3;
                    }
                    break;
                }
            default:
                break;
        }
        // Declaring chars again is legal only because every earlier chars lived inside a braced
        // case block. Removing those braces would turn this into a duplicate declaration. The
        // three values built here are computed on every call that gets past the null check,
        // including calls whose handler never uses them. state and errorMessage feed both the map
        // in case 3 and the response in case 7, and logTag is the tag of the debug logs in cases
        // 0, 2, 3 and 4.
        char[] chars = new char[0];
        String errorMessage = new String(chars).intern();
        char[] chars1 = new char[2];
        chars1[0] = (char) (0x12d0 ^ 0x12e0);
        // XOR with 0 copies the value, so both characters of state are the same.
        chars1[1] = (char) (chars1[0] ^ 0);
        String state = new String(chars1).intern();
        char[] chars2 = new char[10];
        chars2[3] = (char) (0x85 ^ 0xe9);
        chars2[9] = (char) (chars2[3] ^ 0xb);
        chars2[1] = (char) (chars2[3] ^ 0x1e);
        chars2[4] = (char) (chars2[9] ^ 8);
        chars2[8] = (char) (chars2[4] ^ 1);
        chars2[0] = (char) (chars2[3] ^ 0x3c);
        chars2[2] = (char) (chars2[3] ^ 9);
        chars2[7] = (char) (chars2[9] ^ 0xe);
        chars2[6] = (char) (chars2[1] ^ 0x16);
        chars2[5] = (char) (chars2[6] ^ 5);
        String logTag = new String(chars2).intern();
        // url and result start unassigned. Java's definite-assignment rule forces every case that
        // ends in break (rather than return) to set result before resolveUrl reads it, so any new
        // breaking case has to assign it.
        String url;
        String result;
        switch (caseIndex) {
            case 0:
                {
                    char[] chars3 = new char[44];
                    chars3[14] = (char) (0x2403 ^ 0x243e);
                    chars3[29] = (char) (chars3[14] ^ 0x1d);
                    chars3[37] = (char) (chars3[14] ^ 0x5c);
                    chars3[19] = (char) (chars3[14] ^ 0x4d);
                    chars3[13] = (char) (chars3[29] ^ 0x1d);
                    chars3[33] = (char) (chars3[13] ^ 0x4f);
                    chars3[24] = (char) (chars3[33] ^ 0x5a);
                    chars3[20] = (char) (chars3[13] ^ 0x59);
                    chars3[35] = (char) (chars3[20] ^ 0x44);
                    chars3[30] = (char) (chars3[20] ^ 0x17);
                    chars3[27] = (char) (chars3[30] ^ 0x5e);
                    chars3[39] = (char) (chars3[19] ^ 0x1c);
                    chars3[2] = (char) (chars3[39] ^ 0x51);
                    chars3[43] = (char) (chars3[33] ^ 0x19);
                    chars3[21] = (char) (chars3[20] ^ 5);
                    chars3[4] = (char) (chars3[35] ^ 0x1d);
                    chars3[31] = (char) (chars3[27] ^ 0x59);
                    chars3[40] = (char) (chars3[35] ^ 0);
                    chars3[11] = (char) (chars3[14] ^ 0);
                    chars3[17] = (char) (chars3[13] ^ 0x37);
                    chars3[10] = (char) (chars3[4] ^ 0);
                    chars3[32] = (char) (chars3[24] ^ 0x49);
                    chars3[22] = (char) (chars3[43] ^ 0x1f);
                    chars3[9] = (char) (chars3[37] ^ 0x5c);
                    chars3[1] = (char) (chars3[40] ^ 0x1d);
                    chars3[28] = (char) (chars3[20] ^ 0x5a);
                    chars3[7] = (char) (chars3[14] ^ 0);
                    chars3[16] = (char) (chars3[9] ^ 0);
                    chars3[38] = (char) (chars3[39] ^ 0);
                    chars3[8] = (char) (chars3[37] ^ 0x5c);
                    chars3[3] = (char) (chars3[1] ^ 0);
                    chars3[34] = (char) (chars3[31] ^ 0);
                    chars3[23] = (char) (chars3[13] ^ 0x58);
                    chars3[12] = (char) (chars3[2] ^ 0);
                    chars3[0] = (char) (chars3[23] ^ 0x58);
                    chars3[42] = (char) (chars3[31] ^ 0x16);
                    chars3[15] = (char) (chars3[3] ^ 0);
                    chars3[5] = (char) (chars3[12] ^ 0);
                    chars3[6] = (char) (chars3[7] ^ 0);
                    chars3[41] = (char) (chars3[23] ^ 4);
                    chars3[26] = (char) (chars3[42] ^ 0x42);
                    chars3[36] = (char) (chars3[8] ^ 0x5e);
                    chars3[18] = (char) (chars3[43] ^ 0x1e);
                    chars3[25] = (char) (chars3[34] ^ 0x5d);
                    AppLog.debug(logTag, new String(chars3).intern());
                    // applyPendingFunctionId() runs before branchSearchActive is set and before
                    // restoreSession(). The case returns without resolveUrl or reloadPage, and the
                    // message data is not read.
                    applyPendingFunctionId();
                    // branchSearchActive is only ever set to true in this method, never back to
                    // false.
                    branchSearchActive = true;
                    restoreSession();
                    return;
                }
            case 1:
                // A result and a reload are produced only while pending is true; otherwise the
                // message is dropped. pending is not cleared here, so every later message of this
                // kind also reloads for as long as it stays true.
                if (pending) {
                    char[] chars3 = new char[11];
                    chars3[7] = (char) (0x2cf9 ^ 0x2c9b);
                    chars3[0] = (char) (chars3[7] ^ 0x10);
                    chars3[4] = (char) (chars3[0] ^ 0x13);
                    chars3[10] = (char) (chars3[7] ^ 0x4b);
                    chars3[6] = (char) (chars3[10] ^ 0x68);
                    chars3[8] = (char) (chars3[10] ^ 0x42);
                    chars3[2] = (char) (chars3[8] ^ 7);
                    chars3[9] = (char) (chars3[6] ^ 0x69);
                    chars3[5] = (char) (chars3[0] ^ 0x16);
                    chars3[3] = (char) (chars3[6] ^ 0x2e);
                    chars3[1] = (char) (chars3[3] ^ 0xa);
                    // The message data is ignored, and the result is a fixed built string.
                    result = new String(chars3).intern();
                    break;
                }
                return;
            case 2:
                {
                    char[] chars3 = new char[44];
                    chars3[22] = (char) (0xffffa5ca ^ 0xffffa5be);
                    chars3[32] = (char) (chars3[22] ^ 0x15);
                    chars3[10] = (char) (chars3[22] ^ 0x49);
                    chars3[6] = (char) (chars3[10] ^ 0);
                    chars3[30] = (char) (chars3[32] ^ 0x12);
                    chars3[11] = (char) (chars3[10] ^ 0);
                    chars3[18] = (char) (chars3[30] ^ 6);
                    chars3[4] = (char) (chars3[18] ^ 0x48);
                    chars3[27] = (char) (chars3[10] ^ 0x10);
                    chars3[35] = (char) (chars3[22] ^ 0x54);
                    chars3[20] = (char) (chars3[18] ^ 0x11);
                    chars3[21] = (char) (chars3[4] ^ 0x5c);
                    chars3[13] = (char) (chars3[18] ^ 0x48);
                    chars3[42] = (char) (chars3[30] ^ 0x23);
                    chars3[7] = (char) (chars3[42] ^ 0x6d);
                    chars3[16] = (char) (chars3[35] ^ 0x1d);
                    chars3[26] = (char) (chars3[30] ^ 0x53);
                    chars3[24] = (char) (chars3[27] ^ 5);
                    chars3[19] = (char) (chars3[22] ^ 4);
                    chars3[31] = (char) (chars3[7] ^ 0x49);
                    chars3[29] = (char) (chars3[18] ^ 0x55);
                    chars3[38] = (char) (chars3[18] ^ 0x19);
                    chars3[28] = (char) (chars3[22] ^ 0x4a);
                    chars3[15] = (char) (chars3[24] ^ 0x15);
                    chars3[34] = (char) (chars3[42] ^ 0x24);
                    chars3[1] = (char) (chars3[34] ^ 0x49);
                    chars3[41] = (char) (chars3[24] ^ 0x6e);
                    chars3[0] = (char) (chars3[18] ^ 0x48);
                    chars3[5] = (char) (chars3[11] ^ 0);
                    chars3[40] = (char) (chars3[31] ^ 0x54);
                    chars3[17] = (char) (chars3[35] ^ 0x2a);
                    chars3[23] = (char) (chars3[28] ^ 0x5b);
                    chars3[12] = (char) (chars3[20] ^ 0x59);
                    chars3[9] = (char) (chars3[16] ^ 0);
                    chars3[39] = (char) (chars3[15] ^ 0x51);
                    chars3[2] = (char) (chars3[34] ^ 0x49);
                    chars3[14] = (char) (chars3[7] ^ 0);
                    chars3[33] = (char) (chars3[19] ^ 2);
                    chars3[3] = (char) (chars3[4] ^ 0);
                    chars3[37] = (char) (chars3[14] ^ 0x5c);
                    chars3[36] = (char) (chars3[24] ^ 0x4b);
                    chars3[25] = (char) (chars3[15] ^ 0x14);
                    chars3[8] = (char) (chars3[18] ^ 0x48);
                    chars3[43] = (char) (chars3[20] ^ 0x37);
                    AppLog.debug(logTag, new String(chars3).intern());
                    // markIntroDone() runs before the message data is read. Cases 2, 3, 15, 16 and
                    // 18 all call it before doing anything else with the data.
                    markIntroDone();
                    result = message.getData();
                    break;
                }
            case 3:
                {
                    char[] chars3 = new char[54];
                    chars3[11] = (char) (0xffffd014 ^ 0xffffd029);
                    chars3[3] = (char) (chars3[11] ^ 0);
                    chars3[31] = (char) (chars3[11] ^ 0x49);
                    chars3[53] = (char) (chars3[11] ^ 0x53);
                    chars3[27] = (char) (chars3[53] ^ 0x43);
                    chars3[23] = (char) (chars3[11] ^ 0x58);
                    chars3[45] = (char) (chars3[27] ^ 0x4b);
                    chars3[38] = (char) (chars3[45] ^ 0xa);
                    chars3[36] = (char) (chars3[31] ^ 0x17);
                    chars3[0] = (char) (chars3[45] ^ 0x5b);
                    chars3[33] = (char) (chars3[31] ^ 6);
                    chars3[4] = (char) (chars3[23] ^ 0x58);
                    chars3[37] = (char) (chars3[31] ^ 0x15);
                    chars3[10] = (char) (chars3[37] ^ 0x5c);
                    chars3[24] = (char) (chars3[38] ^ 0x44);
                    chars3[9] = (char) (chars3[27] ^ 0x10);
                    chars3[35] = (char) (chars3[38] ^ 0x4c);
                    chars3[7] = (char) (chars3[9] ^ 0);
                    chars3[15] = (char) (chars3[35] ^ 0x1d);
                    chars3[39] = (char) (chars3[0] ^ 0x51);
                    chars3[19] = (char) (chars3[35] ^ 0x50);
                    chars3[41] = (char) (chars3[0] ^ 0x7b);
                    chars3[20] = (char) (chars3[39] ^ 8);
                    chars3[22] = (char) (chars3[24] ^ 0x5c);
                    chars3[46] = (char) (chars3[20] ^ 0x16);
                    chars3[48] = (char) (chars3[41] ^ 0x2b);
                    chars3[51] = (char) (chars3[4] ^ 0x5e);
                    chars3[30] = (char) (chars3[9] ^ 0x4e);
                    chars3[25] = (char) (chars3[51] ^ 0x4a);
                    chars3[34] = (char) (chars3[20] ^ 0x10);
                    chars3[21] = (char) (chars3[25] ^ 0x48);
                    chars3[18] = (char) (chars3[31] ^ 1);
                    chars3[16] = (char) (chars3[11] ^ 0);
                    chars3[52] = (char) (chars3[24] ^ 0x49);
                    chars3[44] = (char) (chars3[0] ^ 0x1d);
                    chars3[5] = (char) (chars3[16] ^ 0);
                    chars3[1] = (char) (chars3[38] ^ 0x51);
                    chars3[14] = (char) (chars3[35] ^ 0x1d);
                    chars3[47] = (char) (chars3[25] ^ 0x46);
                    chars3[49] = (char) (chars3[1] ^ 0x1d);
                    chars3[28] = (char) (chars3[3] ^ 3);
                    chars3[13] = (char) (chars3[24] ^ 0x15);
                    chars3[12] = (char) (chars3[22] ^ 0x49);
                    chars3[40] = (char) (chars3[33] ^ 0x52);
                    chars3[50] = (char) (chars3[40] ^ 0x53);
                    chars3[29] = (char) (chars3[39] ^ 0x4c);
                    chars3[2] = (char) (chars3[7] ^ 0);
                    chars3[6] = (char) (chars3[4] ^ 0);
                    chars3[32] = (char) (chars3[47] ^ 0xe);
                    chars3[42] = (char) (chars3[36] ^ 0x33);
                    chars3[17] = (char) (chars3[20] ^ 0x6e);
                    chars3[26] = (char) (chars3[47] ^ 0x4f);
                    chars3[8] = (char) (chars3[6] ^ 0);
                    chars3[43] = (char) (chars3[40] ^ 0x73);
                    AppLog.debug(logTag, new String(chars3).intern());
                    markIntroDone();
                    // This is the message data exactly as received; its format is not checked
                    // here.
                    final String month = message.getData();
                    // The map gets four entries: state, errorMessage, fundName and the message
                    // data. fundName and the data can each be null, and nothing here checks them.
                    // Keys are built strings compared by equals(), so two equal keys would
                    // overwrite each other.
                    final Map<Object, Object> value = new HashMap<>();
                    char[] chars4 = new char[5];
                    chars4[3] = (char) (0x30e6 ^ 0x3092);
                    chars4[0] = (char) (chars4[3] ^ 7);
                    chars4[2] = (char) (chars4[0] ^ 0x12);
                    chars4[4] = (char) (chars4[2] ^ 4);
                    chars4[1] = (char) (chars4[3] ^ 0);
                    value.put(new String(chars4).intern(), state);
                    char[] chars5 = new char[12];
                    chars5[7] = (char) (0x5c73 ^ 0x5c00);
                    chars5[8] = (char) (chars5[7] ^ 0);
                    chars5[11] = (char) (chars5[7] ^ 0x16);
                    chars5[5] = (char) (chars5[8] ^ 0x3e);
                    chars5[4] = (char) (chars5[8] ^ 1);
                    chars5[3] = (char) (chars5[11] ^ 0xa);
                    chars5[0] = (char) (chars5[4] ^ 0x17);
                    chars5[9] = (char) (chars5[4] ^ 0x13);
                    chars5[6] = (char) (chars5[0] ^ 0);
                    chars5[2] = (char) (chars5[0] ^ 0x17);
                    chars5[10] = (char) (chars5[0] ^ 2);
                    chars5[1] = (char) (chars5[0] ^ 0x17);
                    value.put(new String(chars5).intern(), errorMessage);
                    String function = fundName;
                    char[] chars6 = new char[5];
                    chars6[4] = (char) (0x3795 ^ 0x37fb);
                    chars6[3] = (char) (chars6[4] ^ 0xb);
                    chars6[0] = (char) (chars6[4] ^ 0x1a);
                    chars6[2] = (char) (chars6[4] ^ 5);
                    chars6[1] = (char) (chars6[0] ^ 0x1b);
                    value.put(new String(chars6).intern(), function);
                    char[] chars7 = new char[10];
                    chars7[3] = (char) (0xfffff30f ^ 0xfffff361);
                    chars7[5] = (char) (chars7[3] ^ 0xb);
                    chars7[8] = (char) (chars7[5] ^ 9);
                    chars7[2] = (char) (chars7[3] ^ 0xf);
                    chars7[0] = (char) (chars7[3] ^ 0x1d);
                    chars7[6] = (char) (chars7[0] ^ 0);
                    chars7[4] = (char) (chars7[2] ^ 0x33);
                    chars7[1] = (char) (chars7[0] ^ 0x10);
                    chars7[9] = (char) (chars7[3] ^ 0x1a);
                    chars7[7] = (char) (chars7[1] ^ 0x16);
                    value.put(new String(chars7).intern(), month);
                    // JSON.toJSON() turns the map into fastjson's JSON form, and toString()
                    // renders it as text for scanFPSQRCodeResult(). This case returns without
                    // reloading.
                    String json = JSON.toJSON(value).toString();
                    mainAction.scanFPSQRCodeResult(json);
                    return;
                }
            case 4:
                {
                    char[] chars3 = new char[54];
                    chars3[16] = (char) (0xffffe3f6 ^ 0xffffe3cb);
                    chars3[52] = (char) (chars3[16] ^ 0x57);
                    chars3[45] = (char) (chars3[52] ^ 4);
                    chars3[8] = (char) (chars3[52] ^ 0x57);
                    chars3[9] = (char) (chars3[52] ^ 0x57);
                    chars3[1] = (char) (chars3[16] ^ 0);
                    chars3[44] = (char) (chars3[1] ^ 0x54);
                    chars3[33] = (char) (chars3[45] ^ 0x1c);
                    chars3[30] = (char) (chars3[1] ^ 0x4e);
                    chars3[12] = (char) (chars3[9] ^ 0);
                    chars3[43] = (char) (chars3[8] ^ 0x51);
                    chars3[50] = (char) (chars3[43] ^ 0x18);
                    chars3[6] = (char) (chars3[43] ^ 0x51);
                    chars3[18] = (char) (chars3[6] ^ 0x48);
                    chars3[26] = (char) (chars3[18] ^ 0x55);
                    chars3[22] = (char) (chars3[12] ^ 0x49);
                    chars3[28] = (char) (chars3[43] ^ 0x52);
                    chars3[27] = (char) (chars3[16] ^ 0x10);
                    chars3[47] = (char) (chars3[26] ^ 0x43);
                    chars3[14] = (char) (chars3[1] ^ 0);
                    chars3[24] = (char) (chars3[28] ^ 0x16);
                    chars3[39] = (char) (chars3[44] ^ 5);
                    chars3[34] = (char) (chars3[44] ^ 0x1d);
                    chars3[25] = (char) (chars3[16] ^ 0x14);
                    chars3[5] = (char) (chars3[50] ^ 0x49);
                    chars3[35] = (char) (chars3[50] ^ 0x54);
                    chars3[40] = (char) (chars3[30] ^ 0x53);
                    chars3[20] = (char) (chars3[26] ^ 0x44);
                    chars3[48] = (char) (chars3[28] ^ 0x56);
                    chars3[31] = (char) (chars3[35] ^ 0x54);
                    chars3[15] = (char) (chars3[6] ^ 0);
                    chars3[2] = (char) (chars3[22] ^ 0x49);
                    chars3[42] = (char) (chars3[34] ^ 0x1a);
                    chars3[32] = (char) (chars3[43] ^ 0xd);
                    chars3[29] = (char) (chars3[14] ^ 0x1d);
                    chars3[49] = (char) (chars3[47] ^ 2);
                    chars3[51] = (char) (chars3[30] ^ 0x53);
                    chars3[10] = (char) (chars3[22] ^ 0x49);
                    chars3[23] = (char) (chars3[52] ^ 0xf);
                    chars3[46] = (char) (chars3[16] ^ 0x58);
                    chars3[19] = (char) (chars3[48] ^ 0x18);
                    chars3[37] = (char) (chars3[46] ^ 4);
                    chars3[38] = (char) (chars3[16] ^ 0x51);
                    chars3[36] = (char) (chars3[50] ^ 0x17);
                    chars3[11] = (char) (chars3[9] ^ 0);
                    chars3[41] = (char) (chars3[18] ^ 0x1a);
                    chars3[0] = (char) (chars3[15] ^ 0);
                    chars3[3] = (char) (chars3[39] ^ 0x51);
                    chars3[7] = (char) (chars3[15] ^ 0);
                    chars3[21] = (char) (chars3[7] ^ 0x5c);
                    chars3[4] = (char) (chars3[15] ^ 0);
                    chars3[17] = (char) (chars3[23] ^ 0x6f);
                    chars3[53] = (char) (chars3[15] ^ 0x4e);
                    chars3[13] = (char) (chars3[44] ^ 0x54);
                    AppLog.debug(logTag, new String(chars3).intern());
                    String value = message.getData();
                    char[] chars4 = new char[17];
                    chars4[6] = (char) (0xe3f ^ 0xe74);
                    chars4[11] = (char) (chars4[6] ^ 0x2e);
                    chars4[9] = (char) (chars4[11] ^ 0x2a);
                    chars4[0] = (char) (chars4[6] ^ 0x28);
                    chars4[1] = (char) (chars4[6] ^ 0x2a);
                    chars4[5] = (char) (chars4[1] ^ 0x23);
                    chars4[7] = (char) (chars4[0] ^ 0x37);
                    chars4[15] = (char) (chars4[6] ^ 0x1e);
                    chars4[16] = (char) (chars4[9] ^ 0x67);
                    chars4[14] = (char) (chars4[11] ^ 0x37);
                    chars4[13] = (char) (chars4[15] ^ 3);
                    chars4[8] = (char) (chars4[16] ^ 0x47);
                    chars4[2] = (char) (chars4[14] ^ 0x3e);
                    chars4[10] = (char) (chars4[13] ^ 0x26);
                    chars4[3] = (char) (chars4[13] ^ 0x3a);
                    chars4[4] = (char) (chars4[6] ^ 0xa);
                    chars4[12] = (char) (chars4[8] ^ 1);
                    String prefix = new String(chars4).intern();
                    // The array initializer gives a one-character suffix.
                    char[] chars5 = {(char) (0xffffe7a3 ^ 0xffffe78a)};
                    // If getData() returns null, string concatenation inserts the four characters
                    // "null" instead of throwing. Length is 17 prefix chars, plus the data, plus 1
                    // suffix char. For example, data "ab" gives a 20-character result.
                    result = prefix + value + new String(chars5).intern();
                    break;
                }
            case 5:
                {
                    char[] chars3 = new char[23];
                    chars3[14] = (char) (0x5eaa ^ 0x5efe);
                    chars3[4] = (char) (chars3[14] ^ 0x31);
                    chars3[19] = (char) (chars3[4] ^ 0x10);
                    chars3[11] = (char) (chars3[19] ^ 0x1c);
                    chars3[20] = (char) (chars3[11] ^ 0x1d);
                    chars3[3] = (char) (chars3[14] ^ 0x26);
                    chars3[18] = (char) (chars3[3] ^ 0x3d);
                    chars3[10] = (char) (chars3[3] ^ 1);
                    chars3[21] = (char) (chars3[10] ^ 0x5b);
                    chars3[12] = (char) (chars3[10] ^ 0x1c);
                    chars3[1] = (char) (chars3[10] ^ 0x16);
                    chars3[22] = (char) (chars3[3] ^ 0x5b);
                    chars3[5] = (char) (chars3[1] ^ 0x16);
                    chars3[9] = (char) (chars3[21] ^ 0x5b);
                    chars3[0] = (char) (chars3[4] ^ 0x17);
                    chars3[13] = (char) (chars3[5] ^ 0x1d);
                    chars3[15] = (char) (chars3[21] ^ 0x41);
                    chars3[16] = (char) (chars3[15] ^ 4);
                    chars3[6] = (char) (chars3[5] ^ 0x1b);
                    chars3[17] = (char) (chars3[3] ^ 0x17);
                    chars3[8] = (char) (chars3[17] ^ 0);
                    chars3[7] = (char) (chars3[16] ^ 0x3e);
                    chars3[2] = (char) (chars3[19] ^ 0x13);
                    // The message data is ignored, and the result is a fixed built string.
                    result = new String(chars3).intern();
                    break;
                }
            case 6:
                // This is the same call that case 0 makes first, but here the message data then
                // goes on to resolveUrl and reloadPage.
                applyPendingFunctionId();
                result = message.getData();
                break;
            case 7:
                {
                    // The response carries the shared state and errorMessage values,
                    // branchQueryValue as the token, and the message data as the keyword. It is
                    // serialized with fastjson and handed to mainAction, and the page is not
                    // reloaded.
                    RecgResultResponse response = new RecgResultResponse();
                    response.setState(state);
                    response.setErrorMessage(errorMessage);
                    response.setToken(branchQueryValue);
                    response.setKeyword(message.getData());
                    mainAction.returnRecgResult(JSON.toJSONString(response));
                    return;
                }
            case 8:
                url = message.getData();
                // TextUtils.isEmpty() is true for both null and "", so either one skips the load.
                // Both branches return, so this case never reaches resolveUrl or reloadPage.
                if (!TextUtils.isEmpty(url)) {
                    loadPrefixedUrl(url);
                    return;
                }
                return;
            case 9:
                {
                    String value = message.getData();
                    // locationReady decides between acting now and only recording the request.
                    // When it is false, nothing is loaded: the type built below and the message
                    // data are set on the AppEvent.getInstance() object instead.
                    if (locationReady) {
                        handleUrl(value);
                        return;
                    }
                    AppEvent instance = AppEvent.getInstance();
                    char[] chars3 = new char[16];
                    chars3[14] = (char) (0x48cd ^ 0x48a2);
                    chars3[3] = (char) (chars3[14] ^ 2);
                    chars3[6] = (char) (chars3[3] ^ 4);
                    chars3[2] = (char) (chars3[6] ^ 6);
                    chars3[0] = (char) (chars3[2] ^ 0x1f);
                    chars3[1] = (char) (chars3[2] ^ 0x1d);
                    chars3[4] = (char) (chars3[1] ^ 0x1d);
                    chars3[12] = (char) (chars3[14] ^ 0x1b);
                    chars3[13] = (char) (chars3[0] ^ 0x19);
                    chars3[8] = (char) (chars3[4] ^ 1);
                    chars3[9] = (char) (chars3[1] ^ 0x52);
                    chars3[15] = (char) (chars3[1] ^ 0x1c);
                    chars3[5] = (char) (chars3[15] ^ 0x1a);
                    chars3[11] = (char) (chars3[12] ^ 0x17);
                    chars3[10] = (char) (chars3[8] ^ 0xf);
                    chars3[7] = (char) (chars3[13] ^ 6);
                    instance.setType(new String(chars3).intern());
                    // The action stored is the raw message data, with no empty or null check.
                    AppEvent.getInstance().setAction(value);
                    return;
                }
            // There is no break here. Index 16 runs markIntroDone() and then falls into case 10's
            // sendScanResult(). Adding a break would drop the scan result for 16.
            case 16:
                markIntroDone();
            case 10:
                // sendScanResult() receives the message data as is, with no null or empty check.
                sendScanResult(message.getData());
                return;
            case 11:
                {
                    // pendingExit is already true by the time loadPrefixedUrl() runs. The URL
                    // loaded is a fixed built string, and the message data is not read. The home
                    // page comes to the top first (the go-home dialog's confirm).
                    pendingExit = true;
                    showHomePage();
                    char[] chars3 = new char[17];
                    chars3[9] = (char) (0xffffa575 ^ 0xffffa55d);
                    chars3[13] = (char) (chars3[9] ^ 0x45);
                    chars3[0] = (char) (chars3[9] ^ 0x49);
                    chars3[1] = (char) (chars3[9] ^ 0x58);
                    chars3[6] = (char) (chars3[0] ^ 0xe);
                    chars3[5] = (char) (chars3[9] ^ 0x5e);
                    chars3[10] = (char) (chars3[0] ^ 0x46);
                    chars3[7] = (char) (chars3[1] ^ 0x1b);
                    chars3[11] = (char) (chars3[10] ^ 0x4f);
                    chars3[3] = (char) (chars3[5] ^ 0x3f);
                    chars3[2] = (char) (chars3[10] ^ 0x57);
                    chars3[15] = (char) (chars3[9] ^ 0xf);
                    chars3[14] = (char) (chars3[3] ^ 0x2c);
                    chars3[4] = (char) (chars3[3] ^ 0x27);
                    chars3[8] = (char) (chars3[14] ^ 0);
                    chars3[16] = (char) (chars3[8] ^ 0x4c);
                    chars3[12] = (char) (chars3[11] ^ 7);
                    url = new String(chars3).intern();
                    loadPrefixedUrl(url);
                    return;
                }
            case 12:
            case 17:
                // Indices 12 and 17 share one body that passes the message data straight through
                // to resolveUrl.
                result = message.getData();
                break;
            case 13:
                // pendingLoad is set whether or not a fragment switch happens. showFragment() is
                // called only when the current fragment is not a WebPageFragment. The message data
                // then goes through resolveUrl and reloadPage either way.
                pendingLoad = true;
                showHomePage();
                result = message.getData();
                break;
            case 14:
                // When locationReady is false this case does nothing at all. Unlike case 9,
                // nothing is recorded.
                if (locationReady) {
                    char[] chars3 = new char[12];
                    chars3[11] = (char) (0x5a42 ^ 0x5a6b);
                    chars3[7] = (char) (chars3[11] ^ 0x40);
                    chars3[2] = (char) (chars3[11] ^ 0x4e);
                    chars3[9] = (char) (chars3[11] ^ 0x4c);
                    chars3[10] = (char) (chars3[11] ^ 1);
                    chars3[8] = (char) (chars3[11] ^ 0x5f);
                    chars3[5] = (char) (chars3[8] ^ 0x15);
                    chars3[6] = (char) (chars3[7] ^ 0x1d);
                    chars3[3] = (char) (chars3[9] ^ 0);
                    chars3[1] = (char) (chars3[8] ^ 0x17);
                    chars3[0] = (char) (chars3[5] ^ 0x13);
                    chars3[4] = (char) (chars3[6] ^ 0x35);
                    String value = new String(chars3).intern();
                    loadPrefixedUrl(value);
                    // The log uses TAG7, not logTag, and is written after the load call.
                    AppLog.debug(TAG7, value);
                }
                return;
            case 15:
                markIntroDone();
                result = message.getData();
                break;
            case 18:
                {
                    markIntroDone();
                    String func = message.getData();
                    // The data goes back through getMainAction() together with the current
                    // WebView. No reload follows.
                    getMainAction().returnCommonResult(getWebView(), func);
                    return;
                }
            case 19:
                // This is a static flag, so the change is visible process-wide and stays false
                // until some other code sets it again.
                AppConstants.IS_NOTIFICATION_ENABLED = false;
                // navigateBack() runs before the instanceof check. The check therefore looks at
                // whichever fragment is current after navigating, and the transparent status bar
                // is set only when that fragment is a WebPageFragment.
                getMainActivity().navigateBack(true);
                if (getMainActivity().getCurrentFragment() instanceof WebPageFragment) {
                    getMainActivity().setTransparentStatusBar();
                }
                result = message.getData();
                break;
            // This also covers caseIndex -1, which means unknown names and hash collisions that
            // failed equals(). Such messages are ignored without logging.
            default:
                return;
        }
        // Only indices 1, 2, 4, 5, 6, 12, 13, 15, 17 and 19 get here, and 1 only when pending is
        // true. Every other index returns earlier and skips both calls. The result is resolved
        // first and the page is reloaded second.
        resolveUrl(result);
        reloadPage();
    }

    /** Shows the home page (this root page) when another page is on top. */
    private void showHomePage() {
        // getMainActivity() is called again for each use rather than kept in a local, here
        // and in update's case 19.
        if (!(getMainActivity().getCurrentFragment() instanceof WebPageFragment)) {
            MainActivity activity = getMainActivity();
            char[] chars3 = new char[3];
            chars3[0] = (char) (0xffffb4bf ^ 0xffffb4f2);
            chars3[1] = (char) (chars3[0] ^ 0xf);
            chars3[2] = (char) (chars3[1] ^ 9);
            // The three-character name passed here selects the fragment to show.
            activity.showFragment(new String(chars3).intern());
        }
    }




    /**
     * Fetches an image from a language-specific address and keeps it in qrBitmap. Every outcome,
     * whether success, decode failure or network error, ends the same way:
     * submitWithDefaultMessage on the UI thread, then savePicShareData(shareData) on the callback
     * thread.
     */
    public void loadImage(final String shareData) {
        String language = LocaleUtils.getLanguage(getContext());
        // 65535 means no language matched. The path below is built only for codes 0, 1 and 2; for
        // any other language alternateConfigUrl keeps its initial value.
        char c = 65535;
        // The switch on hashCode only narrows the candidates. The equals check inside each case is
        // what confirms the match, so a different string with the same hash leaves c at 65535.
        switch (language.hashCode()) {
            case 3241: {
                char[] cs = new char[2];
                cs[0] = (char) (0xffff9cc0 ^ 0xffff9ca5);
                cs[1] = (char) (cs[0] ^ 0xb);
                if (language.equals(new String(cs).intern())) {
                    c = 0;
                }
                break;
            }
            case 115861276: {
                char[] cs = new char[5];
                cs[4] = (char) (0x47a5 ^ 0x47eb);
                cs[0] = (char) (cs[4] ^ 0x34);
                cs[1] = (char) (cs[0] ^ 0x12);
                cs[3] = (char) (cs[0] ^ 0x39);
                cs[2] = (char) (cs[4] ^ 0x11);
                if (language.equals(new String(cs).intern())) {
                    c = 1;
                }
                break;
            }
            case 115861812: {
                char[] cs = new char[5];
                cs[1] = (char) (0x55c5 ^ 0x55ad);
                cs[3] = (char) (cs[1] ^ 0x3c);
                cs[4] = (char) (cs[3] ^ 3);
                cs[2] = (char) (cs[3] ^ 0xb);
                cs[0] = (char) (cs[2] ^ 0x25);
                if (language.equals(new String(cs).intern())) {
                    c = 2;
                }
                break;
            }
        }
        char[] prefixChars = new char[8];
        prefixChars[5] = (char) (0x6c36 ^ 0x6c0c);
        prefixChars[3] = (char) (prefixChars[5] ^ 0x4a);
        prefixChars[4] = (char) (prefixChars[3] ^ 3);
        prefixChars[6] = (char) (prefixChars[5] ^ 0x15);
        prefixChars[1] = (char) (prefixChars[5] ^ 0x4e);
        prefixChars[2] = (char) (prefixChars[3] ^ 4);
        prefixChars[7] = (char) (prefixChars[3] ^ 0x5f);
        prefixChars[0] = (char) (prefixChars[7] ^ 0x47);
        String urlPrefix = new String(prefixChars).intern();
        String emptySuffix = "";
        String alternateConfigUrl = emptySuffix;
        if (c == 0) {
            char[] pathChars = new char[19];
            pathChars[12] = (char) (0x53e1 ^ 0x53be);
            pathChars[16] = (char) (pathChars[12] ^ 0x35);
            pathChars[0] = (char) (pathChars[16] ^ 0x45);
            pathChars[11] = (char) (pathChars[0] ^ 0x5c);
            pathChars[14] = (char) (pathChars[12] ^ 0x31);
            pathChars[2] = (char) (pathChars[11] ^ 0x12);
            pathChars[5] = (char) (pathChars[12] ^ 0x3b);
            pathChars[15] = (char) (pathChars[16] ^ 0x44);
            pathChars[7] = (char) (pathChars[14] ^ 0x1a);
            pathChars[17] = (char) (pathChars[5] ^ 0x14);
            pathChars[8] = (char) (pathChars[14] ^ 0xf);
            pathChars[1] = (char) (pathChars[17] ^ 3);
            pathChars[18] = (char) (pathChars[14] ^ 9);
            pathChars[4] = (char) (pathChars[5] ^ 1);
            pathChars[6] = (char) (pathChars[7] ^ 0x11);
            pathChars[9] = (char) (pathChars[2] ^ 8);
            pathChars[13] = (char) (pathChars[6] ^ 0);
            pathChars[10] = (char) (pathChars[18] ^ 0xb);
            pathChars[3] = (char) (pathChars[11] ^ 5);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(emptySuffix).append(new String(pathChars).intern()).toString();
        } else if (c == 1) {
            char[] pathChars = new char[19];
            pathChars[9] = (char) (0xffffcb29 ^ 0xffffcb40);
            pathChars[15] = (char) (pathChars[9] ^ 0x47);
            pathChars[10] = (char) (pathChars[15] ^ 0x42);
            pathChars[0] = (char) (pathChars[9] ^ 0x46);
            pathChars[18] = (char) (pathChars[10] ^ 0xb);
            pathChars[1] = (char) (pathChars[9] ^ 0x1a);
            pathChars[5] = (char) (pathChars[10] ^ 8);
            pathChars[16] = (char) (pathChars[18] ^ 0xd);
            pathChars[11] = (char) (pathChars[18] ^ 0x14);
            pathChars[6] = (char) (pathChars[0] ^ 0x4a);
            pathChars[17] = (char) (pathChars[16] ^ 0x1a);
            pathChars[8] = (char) (pathChars[11] ^ 0x12);
            pathChars[14] = (char) (pathChars[11] ^ 0x10);
            pathChars[13] = (char) (pathChars[1] ^ 0);
            pathChars[7] = (char) (pathChars[8] ^ 0x15);
            pathChars[3] = (char) (pathChars[14] ^ 0x15);
            pathChars[12] = (char) (pathChars[14] ^ 0x3c);
            pathChars[4] = (char) (pathChars[12] ^ 0x3a);
            pathChars[2] = (char) (pathChars[7] ^ 0x15);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(emptySuffix).append(new String(pathChars).intern()).toString();
        } else if (c == 2) {
            char[] pathChars = new char[19];
            pathChars[4] = (char) (0xffffe97e ^ 0xffffe91b);
            pathChars[9] = (char) (pathChars[4] ^ 0xc);
            pathChars[18] = (char) (pathChars[4] ^ 2);
            pathChars[1] = (char) (pathChars[18] ^ 0x14);
            pathChars[7] = (char) (pathChars[9] ^ 0x1d);
            pathChars[13] = (char) (pathChars[1] ^ 7);
            pathChars[2] = (char) (pathChars[4] ^ 4);
            pathChars[3] = (char) (pathChars[1] ^ 5);
            pathChars[8] = (char) (pathChars[18] ^ 6);
            pathChars[5] = (char) (pathChars[18] ^ 3);
            pathChars[14] = (char) (pathChars[8] ^ 2);
            pathChars[11] = (char) (pathChars[13] ^ 7);
            pathChars[6] = (char) (pathChars[2] ^ 4);
            pathChars[10] = (char) (pathChars[3] ^ 0x1a);
            pathChars[15] = (char) (pathChars[13] ^ 0x5a);
            pathChars[12] = (char) (pathChars[11] ^ 0x2c);
            pathChars[16] = (char) (pathChars[7] ^ 0x1e);
            pathChars[17] = (char) (pathChars[3] ^ 6);
            pathChars[0] = (char) (pathChars[7] ^ 0x5b);
            alternateConfigUrl = new StringBuilder().append(urlPrefix).append(AppConstants.FALLBACK_DOMAIN).append(emptySuffix).append(new String(pathChars).intern()).toString();
        }
        // Cleared before the request starts, so a failed or undecodable response never leaves the
        // previous page's bitmap in place.
        this.qrBitmap = null;
        startWithDefaultUrl();
        // The callbacks may run off the main thread. UI work is posted with runOnUiThread, but
        // savePicShareData is called directly on the callback thread.
        HttpHelper.sendGetRequest(getActivity(), alternateConfigUrl, false, new NetCallback() {
            @Override
            public void onNetError(Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(shareData);
            }

            @Override
            public void onComplete() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(shareData);
            }

            @Override
            public void onRequestError(Request request, Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(shareData);
            }

            @Override
            public void onException(Exception exc) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(shareData);
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    // decodeStream returns null rather than throwing for data it cannot decode, so
                    // qrBitmap can be null after a completed response.
                    qrBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } catch (Exception unused) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitWithDefaultMessage();
                        }
                    });
                    // Return here so the shared follow-up after the try block does not run a
                    // second time.
                    savePicShareData(shareData);
                    return;
                } catch (Throwable th) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitWithDefaultMessage();
                        }
                    });
                    savePicShareData(shareData);
                    // Runs the same follow-up before rethrowing, so the page is still answered
                    // when an Error escapes the decode.
                    throw th;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitWithDefaultMessage();
                    }
                });
                savePicShareData(shareData);
            }
        });
    }

    /**
     * Parses a JSON QR result and opens a fragment by name. Null or empty input does nothing. The
     * bean's token is kept in fundName for the fragment shown next.
     */
    public void handleQrCodeResult(String qrJson) {
        if (!TextUtils.isEmpty(qrJson)) {
            FPSQRCodeBean qrCodeBean = (FPSQRCodeBean) new Gson().fromJson(qrJson, new TypeToken<FPSQRCodeBean>() {
            }.getType());
            qrCodeBean.getLanguage();
            fundName = qrCodeBean.getToken();
            char[] cs = new char[9];
            cs[8] = (char) (0xfffff14e ^ 0xfffff10b);
            cs[4] = (char) (cs[8] ^ 0x17);
            cs[3] = (char) (cs[4] ^ 3);
            cs[7] = (char) (cs[3] ^ 0x15);
            cs[2] = (char) (cs[8] ^ 0x16);
            cs[0] = (char) (cs[7] ^ 2);
            cs[5] = (char) (cs[2] ^ 0x10);
            cs[6] = (char) (cs[5] ^ 0xc);
            cs[1] = (char) (cs[8] ^ 0x15);
            getMainActivity().showFragment(new String(cs).intern());
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Shares the file right away when write storage access is already granted. Otherwise it stores
     * the three arguments and asks for the permission, so the result handler for request code 4355
     * can resume with them.
     */
    public void downloadWithPermission(String title, String text, String url) {
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
            ActionHelper.getInstance().shareFileToApp(this, title, text, url);
            return;
        }
        // These fields must be set before the request, because the permission result may arrive
        // after this call has returned.
        this.pendingShareTitle = title;
        this.pendingShareText = text;
        this.pendingShareUrl = url;
        PermissionHelper.showRationaleAndRequest(this, LocaleUtils.getString(getContext(), R.string.request_storage_title), LocaleUtils.getString(getContext(), R.string.request_storage), Permissions.WRITE_EXTERNAL_STORAGE, PermissionConstants.STORAGE_MANAGE, this);
    }

    /**
     * Routes a URL coming from the page. Null or empty input is ignored. All prefix and suffix
     * tests are case-insensitive, but the untouched url is what gets passed on or wrapped.
     */
    public void handleUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String lowerCase = url.toLowerCase();
            char[] cs = new char[10];
            cs[6] = (char) (0x7d00 ^ 0x7d69);
            cs[8] = (char) (cs[6] ^ 7);
            cs[5] = (char) (cs[6] ^ 0x1d);
            cs[3] = (char) (cs[5] ^ 0x35);
            cs[1] = (char) (cs[8] ^ 0xc);
            cs[4] = (char) (cs[1] ^ 1);
            cs[2] = (char) (cs[3] ^ 0x2a);
            cs[7] = (char) (cs[4] ^ 0xc);
            cs[0] = (char) (cs[7] ^ 0xe);
            cs[9] = (char) (cs[0] ^ 0x5b);
            String urlPrefix = new String(cs).intern();
            boolean startsWith = lowerCase.startsWith(urlPrefix.toLowerCase());
            char[] cs1 = new char[6];
            cs1[2] = (char) (0xffff81a2 ^ 0xffff81cd);
            cs1[1] = (char) (cs1[2] ^ 0xb);
            cs1[0] = (char) (cs1[1] ^ 0x4a);
            cs1[4] = (char) (cs1[2] ^ 0xd);
            cs1[5] = (char) (cs1[2] ^ 4);
            cs1[3] = (char) (cs1[1] ^ 5);
            String urlSuffix = new String(cs1).intern();
            // bannerShown is set only while networkReady is false, and only for URLs that match
            // the prefix or the suffix.
            if ((startsWith || url.toLowerCase().endsWith(urlSuffix.toLowerCase())) && !this.networkReady) {
                this.bannerShown = true;
            }
            char[] cs2 = new char[10];
            cs2[4] = (char) (0xffff98a7 ^ 0xffff98c4);
            cs2[5] = (char) (cs2[4] ^ 0x17);
            cs2[1] = (char) (cs2[4] ^ 1);
            cs2[6] = (char) (cs2[1] ^ 0xb);
            cs2[3] = (char) (cs2[5] ^ 0x35);
            cs2[7] = (char) (cs2[1] ^ 0xd);
            cs2[0] = (char) (cs2[1] ^ 0xf);
            cs2[9] = (char) (cs2[6] ^ 0x53);
            cs2[8] = (char) (cs2[0] ^ 3);
            cs2[2] = (char) (cs2[0] ^ 0xc);
            // A URL starting with any of the three recognised prefixes goes to
            // webWidget.handleCommand. Anything else is either wrapped and reloaded or
            // dropped.
            if (!url.toLowerCase().startsWith(new String(cs2).intern().toLowerCase())) {
                char[] cs3 = new char[10];
                cs3[0] = (char) (0xffff9f46 ^ 0xffff9f27);
                cs3[1] = (char) (cs3[0] ^ 0x11);
                cs3[9] = (char) (cs3[0] ^ 0x5b);
                cs3[3] = (char) (cs3[9] ^ 0x7b);
                cs3[2] = (char) (cs3[3] ^ 0x31);
                cs3[4] = (char) (cs3[1] ^ 0x13);
                cs3[5] = (char) (cs3[3] ^ 0x35);
                cs3[7] = (char) (cs3[4] ^ 0xc);
                cs3[6] = (char) (cs3[9] ^ 0x53);
                cs3[8] = (char) (cs3[9] ^ 0x54);
                if (!url.toLowerCase().startsWith(new String(cs3).intern().toLowerCase())
                        && !url.toLowerCase().startsWith(urlPrefix.toLowerCase())) {
                    // Only suffix-matching URLs are rewritten. url is placed between two fixed
                    // pieces and loaded through loadPrefixedUrl.
                    if (url.toLowerCase().endsWith(urlSuffix.toLowerCase())) {
                        char[] cs4 = new char[14];
                        cs4[1] = (char) (0xffff81c1 ^ 0xffff81a0);
                        cs4[7] = (char) (cs4[1] ^ 0x25);
                        cs4[9] = (char) (cs4[7] ^ 0x30);
                        cs4[12] = (char) (cs4[7] ^ 0x6c);
                        cs4[2] = (char) (cs4[9] ^ 0x18);
                        cs4[5] = (char) (cs4[7] ^ 0x26);
                        cs4[11] = (char) (cs4[1] ^ 0xe);
                        cs4[13] = (char) (cs4[5] ^ 0x45);
                        cs4[3] = (char) (cs4[11] ^ 3);
                        cs4[8] = (char) (cs4[5] ^ 0xd);
                        cs4[0] = (char) (cs4[9] ^ 0x17);
                        cs4[10] = (char) (cs4[3] ^ 8);
                        cs4[4] = (char) (cs4[7] ^ 5);
                        cs4[6] = (char) (cs4[10] ^ 0xf);
                        char[] cs5 = new char[2];
                        cs5[0] = (char) (0xfffffb62 ^ 0xfffffb45);
                        cs5[1] = (char) (cs5[0] ^ 0xe);
                        loadPrefixedUrl(new StringBuilder().append(new String(cs4).intern()).append(url).append(new String(cs5).intern()).toString());
                        return;
                    }
                    // No handler applies, so the progress shown for this navigation is hidden and
                    // nothing is loaded.
                    getMainActivity().hideProgress();
                    return;
                }
            }
            this.webWidget.handleCommand(url);
        }
    }

    /**
     * Uploads either the file at filePath or image bytes saved earlier. It does nothing unless both
     * pendingUploadMessage and filePath are non-empty, because the upload token is read from
     * pendingUploadMessage.
     */
    /** The key under which the page's browseUploadCheque JSON carries the upload token (uploadFile reads it). */
    public static String uploadTokenKey() {
        char[] cs3 = new char[8];
        cs3[0] = (char) (0xffff9874 ^ 0xffff9802);
        cs3[2] = (char) (cs3[0] ^ 5);
        cs3[7] = (char) (cs3[0] ^ 0x18);
        cs3[4] = (char) (cs3[2] ^ 0x1c);
        cs3[6] = (char) (cs3[7] ^ 0xb);
        cs3[3] = (char) (cs3[2] ^ 0x27);
        cs3[1] = (char) (cs3[0] ^ 5);
        cs3[5] = (char) (cs3[1] ^ 0x18);
        return new String(cs3).intern();
    }

    public void uploadFile(String filePath) {
        if (!TextUtils.isEmpty(this.pendingUploadMessage) && !TextUtils.isEmpty(filePath)) {
            char[] cs = new char[24];
            cs[0] = (char) (0x38f ^ 0x3e5);
            cs[5] = (char) (cs[0] ^ 9);
            cs[8] = (char) (cs[5] ^ 0x13);
            cs[16] = (char) (cs[5] ^ 0xc);
            cs[17] = (char) (cs[16] ^ 0xe);
            cs[2] = (char) (cs[16] ^ 0x19);
            cs[15] = (char) (cs[2] ^ 0x3a);
            cs[1] = (char) (cs[16] ^ 0xe);
            cs[9] = (char) (cs[0] ^ 0x1e);
            cs[19] = (char) (cs[16] ^ 6);
            cs[23] = (char) (cs[17] ^ 0x48);
            cs[13] = (char) (cs[9] ^ 0x1b);
            cs[21] = (char) (cs[5] ^ 4);
            cs[18] = (char) (cs[15] ^ 0x28);
            cs[4] = (char) (cs[5] ^ 0x10);
            cs[11] = (char) (cs[9] ^ 7);
            cs[20] = (char) (cs[16] ^ 1);
            cs[14] = (char) (cs[5] ^ 0x14);
            cs[12] = (char) (cs[11] ^ 0x1b);
            cs[7] = (char) (cs[19] ^ 0);
            cs[22] = (char) (cs[13] ^ 0x47);
            cs[6] = (char) (cs[1] ^ 0x13);
            cs[3] = (char) (cs[11] ^ 0x12);
            cs[10] = (char) (cs[1] ^ 0x5b);
            // The WebView is sent a fixed URL before the upload starts. This happens even if no
            // bytes turn out to be available below.
            this.webView.loadUrl(new String(cs).intern());
            // pendingUploadMessage holds a JSON object; the third key read from it supplies the
            // token stored by setVssToken.
            JSONObject parseObject = JSON.parseObject(this.pendingUploadMessage);
            char[] cs1 = new char[8];
            cs1[5] = (char) (0x7b51 ^ 0x7b30);
            cs1[2] = (char) (cs1[5] ^ 0xf);
            cs1[3] = (char) (cs1[2] ^ 9);
            cs1[0] = (char) (cs1[2] ^ 2);
            cs1[7] = (char) (cs1[3] ^ 2);
            cs1[6] = (char) (cs1[0] ^ 0xb);
            cs1[1] = (char) (cs1[0] ^ 0xd);
            cs1[4] = (char) (cs1[0] ^ 0x19);
            parseObject.getString(new String(cs1).intern());
            char[] cs2 = new char[5];
            cs2[0] = (char) (0x1c58 ^ 0x1c2c);
            cs2[3] = (char) (cs2[0] ^ 0x11);
            cs2[1] = (char) (cs2[0] ^ 0x1b);
            cs2[2] = (char) (cs2[1] ^ 4);
            cs2[4] = (char) (cs2[0] ^ 0x1a);
            parseObject.getString(new String(cs2).intern());
            String string = parseObject.getString(uploadTokenKey());
            UpLoadImgFid upLoadImgFid = new UpLoadImgFid();
            // Each upload gets a fresh sequence number from the shared generator.
            upLoadImgFid.setSeqNum(RequestIdGenerator.getInstance().generateId());
            upLoadImgFid.setVssToken(string);
            char[] cs4 = new char[4];
            cs4[3] = (char) (0x2e96 ^ 0x2ef0);
            cs4[0] = (char) (cs4[3] ^ 0x48);
            cs4[1] = (char) (cs4[0] ^ 0x5e);
            cs4[2] = (char) (cs4[3] ^ 2);
            char[] cs5 = new char[4];
            cs5[1] = (char) (0x2531 ^ 0x2561);
            cs5[3] = (char) (cs5[1] ^ 0x16);
            cs5[0] = (char) (cs5[3] ^ 0x68);
            cs5[2] = (char) (cs5[3] ^ 2);
            // These endsWith checks are case-sensitive, unlike those in handleUrl. A path ending
            // in either suffix is uploaded as a file; any other path falls back to the saved
            // Base64 data, and filePath itself is not read.
            if (!filePath.endsWith(new String(cs4).intern()) && !filePath.endsWith(new String(cs5).intern())) {
                // Without pdfName the bean keeps whatever file name it was created with.
                if (!TextUtils.isEmpty(this.pdfName)) {
                    upLoadImgFid.setFileName(this.pdfName);
                }
                String savedFile = FileFromIntent.getSavedFile(getContext());
                byte[] bytes = null;
                // The saved data is Base64 with no line breaks. The upload is skipped when nothing
                // is saved or the data decodes to zero bytes.
                if (savedFile != null) {
                    bytes = Base64.decode(savedFile, Base64.NO_WRAP);
                }
                if (bytes != null && bytes.length > 0) {
                    // pageHandler is passed to the uploader, which it can use to report progress or
                    // results back to this fragment.
                    ImageUploader.createFromBytes(getContext(), upLoadImgFid, bytes, this.pageHandler).execute();
                }
            } else {
                File file = new File(filePath);
                upLoadImgFid.setFileName(file.getName());
                ImageUploader.createFromFile(getContext(), upLoadImgFid, file, this.pageHandler).execute();
            }
            // pdfPath is cleared once either upload path has been started, whether or not bytes
            // were found.
            this.pdfPath = new String(new char[0]).intern();
        }
    }


    private String primaryWidgetValue;
    private String secondaryWidgetValue;
    private String locationCallback;

    /**
     * Stores the event and mode 0 so the permission callbacks for 4105 and 4112 can resume the
     * same add. READ_CALENDAR is checked before WRITE_CALENDAR, so at most one permission is
     * requested per call.
     */
    public void saveCalendarEventWithPermission(CalendarEventBean event) {
        calendarMode = 0;
        calendarEvent = event;
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_CALENDAR.getPermission())) {
            if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                addCalendarEventIfValid(event);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Permissions.WRITE_CALENDAR.getPermission()}, PermissionConstants.CALENDAR_ALT, this);
            }
        } else {
            PermissionHelper.requestPermission(this, Permissions.READ_CALENDAR, PermissionConstants.CALENDAR, this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        // Every pending state this handler reads (pendingUploadMessage, calendarEvent,
        // locationCallback, the share fields) must be set before the matching request code is
        // issued.
        if (requestCode == 4102) {
            handleJsonMessage(pendingUploadMessage);
            return;
        }
        if (requestCode == PermissionConstants.CONTACTS) {
            new ContactsPermissionTask(getMainActivity(), mainAction).execute(true);
            return;
        }
        // This branch does nothing unless READ_CALENDAR is granted by now. It then asks for
        // WRITE_CALENDAR under 4112 if that is still missing, and only mode 0 resumes the
        // validated add.
        if (requestCode == PermissionConstants.CALENDAR) {
            if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_CALENDAR.getPermission())) {
                return;
            }
            if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                PermissionUtils.requestPermissions(this, new String[]{Permissions.WRITE_CALENDAR.getPermission()}, PermissionConstants.CALENDAR_ALT, this);
                return;
            }
            if (calendarMode != 0) {
                return;
            }
            addCalendarEventIfValid(calendarEvent);
            return;
        }
        // After WRITE_CALENDAR is granted, a non-zero calendarMode deletes the stored event through
        // deleteCalendarEvent. Mode 0 goes through addCalendarEventIfValid, as saveCalendarEventWithPermission
        // does.
        if (requestCode == PermissionConstants.CALENDAR_ALT) {
            if (!PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                return;
            }
            if (calendarMode != 0) {
                deleteCalendarEvent(calendarEvent);
                return;
            }
            addCalendarEventIfValid(calendarEvent);
            return;
        }
        // Switches the account using a fixed name built from the char array below.
        if (requestCode == PermissionConstants.CAMERA_PREVIEW) {
            BaseActivity activity = getMainActivity();
            char[] cs = new char[6];
            cs[4] = (char) (0x7ff4 ^ 0x7f86);
            cs[1] = (char) (cs[4] ^ 0x13);
            cs[3] = (char) (cs[4] ^ 0x17);
            cs[5] = (char) (cs[4] ^ 0x13);
            cs[2] = (char) (cs[5] ^ 0xc);
            cs[0] = (char) (cs[1] ^ 2);
            activity.switchAccount(new String(cs).intern());
            return;
        }
        if (requestCode == PermissionConstants.STORAGE_IMAGES) {
            notifyMainActivityReady();
            return;
        }
        switch (requestCode) {
            case PermissionConstants.FINE_LOCATION:
            case PermissionConstants.COARSE_LOCATION:
                refreshLocation();
                return;
            case PermissionConstants.CAMERA:
                handleCameraPayload(scanPayload);
                return;
            case 4100:
                notifyMainActivityReady();
                return;
            case PermissionConstants.STORAGE_WRITE:
                savePicShareData(fundQueryValue);
                return;
            case PermissionConstants.STORAGE_MANAGE:
                // Shares only when pendingShareUrl is non-empty. Clearing all three fields
                // afterwards makes a repeated 4355 callback a no-op.
                if (!TextUtils.isEmpty(pendingShareUrl)) {
                    ActionHelper.getInstance().shareFileToApp(this, pendingShareTitle, pendingShareText, pendingShareUrl);
                    pendingShareTitle = null;
                    pendingShareText = null;
                    pendingShareUrl = null;
                }
                return;
            case PermissionConstants.STORAGE_MEDIA_LEGACY:
                saveQrCodeImage(channelCode, pendingCode);
                return;
            // Uses a different fixed account name from the one used for 4611.
            case PermissionConstants.STORAGE_FULL: {
                BaseActivity activity = getMainActivity();
                char[] cs = new char[5];
                cs[3] = (char) (0xffff8e0f ^ 0xffff8e7b);
                cs[4] = (char) (cs[3] ^ 0x1b);
                cs[0] = (char) (cs[3] ^ 4);
                cs[2] = (char) (cs[4] ^ 0);
                cs[1] = (char) (cs[3] ^ 0x1c);
                activity.switchAccount(new String(cs).intern());
                return;
            }
            default:
                return;
        }
    }

    /**
     * Reads two nested maps from the widget arguments under fixed keys. Each one only updates its
     * field when a usable value is found; otherwise the previous field value is kept.
     */
    public void loadWidgetArguments(WidgetData widgetData) {
        String value = null;
        Map firstMap = null;
        Map secondMap;
        // Any exception here, such as a missing argument map or a non-Map value, leaves secondMap
        // null. firstMap keeps whatever it was assigned before the failure.
        try {
            Map<String, Object> argumentMap = widgetData.getArgumentMap();
            char[] cs = new char[13];
            cs[12] = (char) (0xffffddd5 ^ 0xffffddac);
            cs[6] = (char) (cs[12] ^ 0xc);
            cs[3] = (char) (cs[6] ^ 6);
            cs[7] = (char) (cs[3] ^ 1);
            cs[10] = (char) (cs[7] ^ 0x1c);
            cs[1] = (char) (cs[3] ^ 0x1a);
            cs[8] = (char) (cs[3] ^ 1);
            cs[2] = (char) (cs[1] ^ 0x1b);
            cs[11] = (char) (cs[2] ^ 0x11);
            cs[0] = (char) (cs[8] ^ 0x14);
            cs[5] = (char) (cs[10] ^ 0x2d);
            cs[9] = (char) (cs[10] ^ 0xb);
            cs[4] = (char) (cs[5] ^ 0x37);
            firstMap = (Map) argumentMap.get(new String(cs).intern());
            Map<String, Object> argumentMap2 = widgetData.getArgumentMap();
            char[] cs1 = new char[14];
            cs1[1] = (char) (0x6243 ^ 0x6226);
            cs1[12] = (char) (cs1[1] ^ 6);
            cs1[5] = (char) (cs1[1] ^ 1);
            cs1[11] = (char) (cs1[12] ^ 0xd);
            cs1[0] = (char) (cs1[12] ^ 0x10);
            cs1[9] = (char) (cs1[12] ^ 0x11);
            cs1[8] = (char) (cs1[12] ^ 0x11);
            cs1[2] = (char) (cs1[12] ^ 0);
            cs1[7] = (char) (cs1[2] ^ 0x16);
            cs1[4] = (char) (cs1[11] ^ 0);
            cs1[3] = (char) (cs1[4] ^ 1);
            cs1[6] = (char) (cs1[9] ^ 0x31);
            cs1[13] = (char) (cs1[7] ^ 0xc);
            cs1[10] = (char) (cs1[6] ^ 0x26);
            secondMap = (Map) argumentMap2.get(new String(cs1).intern());
        } catch (Exception e) {
            secondMap = null;
        }
        String emptyString = "".intern();
        char[] cs1 = new char[4];
        cs1[0] = (char) (0x3f82 ^ 0x3fad);
        cs1[1] = (char) (cs1[0] ^ 0x67);
        cs1[3] = (char) (cs1[1] ^ 0xc);
        cs1[2] = (char) (cs1[1] ^ 3);
        String separator = new String(cs1).intern();
        char[] cs2 = new char[7];
        cs2[2] = (char) (0x1df4 ^ 0x1db0);
        cs2[1] = (char) (cs2[2] ^ 0xf);
        cs2[5] = (char) (cs2[1] ^ 5);
        cs2[4] = (char) (cs2[2] ^ 7);
        cs2[6] = (char) (cs2[4] ^ 0x1a);
        cs2[3] = (char) (cs2[2] ^ 0x6b);
        cs2[0] = (char) (cs2[5] ^ 6);
        String placeholder = new String(cs2).intern();
        char[] cs3 = new char[5];
        cs3[0] = (char) (0xffffde84 ^ 0xffffdef2);
        cs3[3] = (char) (cs3[0] ^ 3);
        cs3[1] = (char) (cs3[0] ^ 0x17);
        cs3[2] = (char) (cs3[0] ^ 0x1a);
        cs3[4] = (char) (cs3[2] ^ 9);
        String valueKey = new String(cs3).intern();
        if (firstMap != null && !firstMap.isEmpty()) {
            // A non-String value in the first map is swallowed and treated like a missing value.
            try {
                value = (String) firstMap.get(valueKey);
            } catch (Exception e) {
            }
            // Empty values and the placeholder are ignored. Every occurrence of separator is
            // stripped from an accepted value.
            if (!TextUtils.isEmpty(value) && !placeholder.equals(value)) {
                primaryWidgetValue = value.replace(separator, emptyString);
            }
        }
        // Unlike the first map, this cast is not inside a try, so a non-String value throws out of
        // the method.
        if (secondMap != null && !secondMap.isEmpty()) {
            String secondValue = (String) secondMap.get(valueKey);
            if (!TextUtils.isEmpty(secondValue) && !placeholder.equals(secondValue)) {
                secondaryWidgetValue = secondValue.replace(separator, emptyString);
            }
        }
    }

    /**
     * Does nothing when webWidget is null.
     */
    public void releaseWidget() {
        WebWidget widget = webWidget;
        if (widget != null) {
            widget.applyCookies();
        }
    }

    /**
     * The key is resolved before reloadPage so that the reload follows the resolve step.
     */
    public void submitWithDefaultMessage() {
        char[] cs = new char[13];
        cs[12] = (char) (0xffff898c ^ 0xffff89a5);
        cs[10] = (char) (cs[12] ^ 0x4e);
        cs[3] = (char) (cs[12] ^ 0x4c);
        cs[5] = (char) (cs[12] ^ 0x46);
        cs[6] = (char) (cs[12] ^ 0x48);
        cs[1] = (char) (cs[5] ^ 6);
        cs[11] = (char) (cs[5] ^ 0x47);
        cs[8] = (char) (cs[1] ^ 0);
        cs[4] = (char) (cs[12] ^ 0x65);
        cs[0] = (char) (cs[12] ^ 0x41);
        cs[2] = (char) (cs[4] ^ 0x28);
        cs[7] = (char) (cs[12] ^ 0x4d);
        cs[9] = (char) (cs[11] ^ 0x46);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }

    public void applyPushToken(String token) {
        char[] cs = new char[8];
        cs[4] = (char) (0x699e ^ 0x69f1);
        cs[2] = (char) (cs[4] ^ 2);
        cs[3] = (char) (cs[2] ^ 0x39);
        cs[6] = (char) (cs[3] ^ 0x31);
        cs[5] = (char) (cs[3] ^ 0x3f);
        cs[1] = (char) (cs[3] ^ 0x37);
        cs[7] = (char) (cs[1] ^ 0xd);
        cs[0] = (char) (cs[6] ^ 3);
        String prefKey = new String(cs).intern();
        String storedValue = SharedPrefsStore.getValue(prefKey, String.class);
        boolean isEmpty = TextUtils.isEmpty(token);
        char[] cs1 = new char[22];
        cs1[4] = (char) (0xffff813f ^ 0xffff815b);
        cs1[14] = (char) (cs1[4] ^ 0xa);
        cs1[17] = (char) (cs1[4] ^ 0xc);
        cs1[21] = (char) (cs1[17] ^ 0xd);
        cs1[7] = (char) (cs1[21] ^ 0xc);
        cs1[1] = (char) (cs1[4] ^ 7);
        cs1[12] = (char) (cs1[4] ^ 0xf);
        cs1[8] = (char) (cs1[14] ^ 0xd);
        cs1[20] = (char) (cs1[17] ^ 0xf);
        cs1[3] = (char) (cs1[7] ^ 0x36);
        cs1[2] = (char) (cs1[20] ^ 0xa);
        cs1[10] = (char) (cs1[2] ^ 0x19);
        cs1[13] = (char) (cs1[4] ^ 1);
        cs1[16] = (char) (cs1[7] ^ 0xa);
        cs1[6] = (char) (cs1[2] ^ 0x1b);
        cs1[0] = (char) (cs1[3] ^ 0x39);
        cs1[5] = (char) (cs1[4] ^ 1);
        cs1[19] = (char) (cs1[6] ^ 0x18);
        cs1[9] = (char) (cs1[7] ^ 0xc);
        cs1[15] = (char) (cs1[17] ^ 0x37);
        cs1[11] = (char) (cs1[9] ^ 0xa);
        cs1[18] = (char) (cs1[5] ^ 4);
        String firstFlagKey = new String(cs1).intern();
        char[] cs2 = new char[5];
        cs2[0] = (char) (0x3566 ^ 0x3500);
        cs2[2] = (char) (cs2[0] ^ 0xa);
        cs2[3] = (char) (cs2[0] ^ 0x15);
        cs2[1] = (char) (cs2[2] ^ 0xd);
        cs2[4] = (char) (cs2[3] ^ 0x16);
        String resetValue = new String(cs2).intern();
        char[] cs3 = new char[18];
        cs3[11] = (char) (0xffffccae ^ 0xffffccf1);
        cs3[1] = (char) (cs3[11] ^ 0x3a);
        cs3[13] = (char) (cs3[11] ^ 0x37);
        cs3[0] = (char) (cs3[11] ^ 0x3b);
        cs3[14] = (char) (cs3[11] ^ 0x3e);
        cs3[7] = (char) (cs3[0] ^ 0xb);
        cs3[9] = (char) (cs3[0] ^ 1);
        cs3[12] = (char) (cs3[0] ^ 7);
        cs3[5] = (char) (cs3[14] ^ 4);
        cs3[10] = (char) (cs3[0] ^ 0xa);
        cs3[4] = (char) (cs3[11] ^ 0x3c);
        cs3[2] = (char) (cs3[0] ^ 0x12);
        cs3[8] = (char) (cs3[1] ^ 0xe);
        cs3[16] = (char) (cs3[14] ^ 6);
        cs3[15] = (char) (cs3[13] ^ 6);
        cs3[3] = (char) (cs3[5] ^ 0xc);
        cs3[17] = (char) (cs3[13] ^ 0xd);
        cs3[6] = (char) (cs3[15] ^ 0x1a);
        String secondFlagKey = new String(cs3).intern();
        // A non-empty token takes one of three branches, and all of them then rebuild the page
        // below. An empty token only resets both flags. It leaves the stored token under prefKey
        // untouched and does not reload.
        if (!isEmpty) {
            boolean storedEmpty = TextUtils.isEmpty(storedValue);
            char[] cs4 = new char[4];
            cs4[3] = (char) (0x5e25 ^ 0x5e40);
            cs4[1] = (char) (cs4[3] ^ 0x17);
            cs4[2] = (char) (cs4[1] ^ 7);
            cs4[0] = (char) (cs4[2] ^ 1);
            String setValue = new String(cs4).intern();
            // With nothing stored yet, no previous value is kept. The new token is applied,
            // both flags are set and token becomes the stored value.
            if (storedEmpty) {
                SharedPrefsStore.putValue(secondFlagKey, setValue);
                ActionHelper.getInstance().savePreference(getActivity(), token);
                SharedPrefsStore.putValue(firstFlagKey, setValue);
                SharedPrefsStore.putValue(prefKey, token);
            } else if (token.equals(storedValue)) {
                SharedPrefsStore.putValue(secondFlagKey, resetValue);
                SharedPrefsStore.putValue(firstFlagKey, resetValue);
            } else {
                SharedPrefsStore.putValue(secondFlagKey, setValue);
                // The previous token is copied under two other keys before prefKey is
                // overwritten at the end of this branch. Moving that write earlier would lose the
                // old value.
                char[] cs5 = new char[14];
                cs5[11] = (char) (0x3b90 ^ 0x3bfb);
                cs5[12] = (char) (cs5[11] ^ 0xe);
                cs5[6] = (char) (cs5[12] ^ 0xc);
                cs5[7] = (char) (cs5[11] ^ 8);
                cs5[3] = (char) (cs5[11] ^ 0x2f);
                cs5[0] = (char) (cs5[6] ^ 6);
                cs5[1] = (char) (cs5[6] ^ 5);
                cs5[8] = (char) (cs5[11] ^ 0xe);
                cs5[4] = (char) (cs5[1] ^ 9);
                cs5[13] = (char) (cs5[0] ^ 1);
                cs5[9] = (char) (cs5[13] ^ 0x3a);
                cs5[5] = (char) (cs5[4] ^ 0x13);
                cs5[10] = (char) (cs5[8] ^ 0xa);
                cs5[2] = (char) (cs5[1] ^ 8);
                SharedPrefsStore.putValue(new String(cs5).intern(), storedValue);
                ActionHelper.getInstance().savePreference(getActivity(), token);
                SharedPrefsStore.putValue(firstFlagKey, setValue);
                char[] cs6 = new char[11];
                cs6[3] = (char) (0x7587 ^ 0x75c1);
                cs6[5] = (char) (cs6[3] ^ 0x2b);
                cs6[10] = (char) (cs6[3] ^ 0x28);
                cs6[4] = (char) (cs6[3] ^ 0x25);
                cs6[1] = (char) (cs6[10] ^ 2);
                cs6[6] = (char) (cs6[3] ^ 0x12);
                cs6[8] = (char) (cs6[4] ^ 8);
                cs6[0] = (char) (cs6[1] ^ 3);
                cs6[9] = (char) (cs6[8] ^ 0xe);
                cs6[7] = (char) (cs6[0] ^ 0);
                cs6[2] = (char) (cs6[10] ^ 0xa);
                SharedPrefsStore.putValue(new String(cs6).intern(), storedValue);
                SharedPrefsStore.putValue(prefKey, token);
            }
            // This order is the same for every non-empty token: widget cookies, web view,
            // token, then the warning.
            releaseWidget();
            initWebView();
            requestToken();
            showSecurityWarning();
        } else {
            SharedPrefsStore.putValue(secondFlagKey, resetValue);
            SharedPrefsStore.putValue(firstFlagKey, resetValue);
        }
    }

    /**
     * Same resolve-then-reload sequence as submitWithDefaultMessage, with another fixed key.
     */
    public void submitAlternateMessage() {
        char[] cs = new char[14];
        cs[7] = (char) (0xffffc963 ^ 0xffffc90d);
        cs[10] = (char) (cs[7] ^ 0xa);
        cs[3] = (char) (cs[10] ^ 1);
        cs[9] = (char) (cs[7] ^ 0x2f);
        cs[5] = (char) (cs[10] ^ 8);
        cs[2] = (char) (cs[9] ^ 0x31);
        cs[4] = (char) (cs[9] ^ 0x33);
        cs[13] = (char) (cs[7] ^ 0x47);
        cs[6] = (char) (cs[4] ^ 0x1b);
        cs[0] = (char) (cs[10] ^ 0xc);
        cs[1] = (char) (cs[2] ^ 9);
        cs[11] = (char) (cs[3] ^ 1);
        cs[12] = (char) (cs[5] ^ 0x44);
        cs[8] = (char) (cs[2] ^ 0x1b);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }

    /**
     * Same resolve-then-reload sequence, with a third fixed key.
     */
    public void submitFinalMessage() {
        char[] cs = new char[17];
        cs[10] = (char) (0x599a ^ 0x59ff);
        cs[9] = (char) (cs[10] ^ 0x37);
        cs[7] = (char) (cs[9] ^ 0x3c);
        cs[0] = (char) (cs[10] ^ 0xd);
        cs[12] = (char) (cs[10] ^ 0xa);
        cs[6] = (char) (cs[0] ^ 1);
        cs[8] = (char) (cs[6] ^ 2);
        cs[13] = (char) (cs[0] ^ 0x1e);
        cs[1] = (char) (cs[8] ^ 0x12);
        cs[15] = (char) (cs[8] ^ 0x43);
        cs[16] = (char) (cs[15] ^ 1);
        cs[4] = (char) (cs[6] ^ 0x1b);
        cs[14] = (char) (cs[12] ^ 0xa);
        cs[3] = (char) (cs[9] ^ 0x37);
        cs[2] = (char) (cs[15] ^ 0x58);
        cs[5] = (char) (cs[3] ^ 9);
        cs[11] = (char) (cs[5] ^ 1);
        resolveUrl(new String(cs).intern());
        reloadPage();
    }




    /**
     * Null until initWebView() runs.
     */
    private String savedMode;


    /**
     * Builds webView2 and must run before anything uses that field. Each call replaces the
     * previous instance.
     */
    public void initWebView() {
        // The application context keeps the WebView from holding a reference to the hosting
        // activity. getActivity() must be non-null here, so the fragment has to be attached before
        // this call.
        webView2 = new WebView(getActivity().getApplicationContext());
        // getDeviceConfig() is called twice, so it must return the same non-null value both times.
        // Devices reported without hardware acceleration get a software layer instead.
        if (getMainActivity().getDeviceConfig() != null && (!getMainActivity().getDeviceConfig().supportsHardwareAcceleration())) {
            // Each entry is XORed from an entry set on an earlier line, so the assignment order is
            // load-bearing: moving or editing one line changes every character derived from it
            // afterwards.
            char[] messageChars = new char[43];
            messageChars[21] = (char) (0x4e7f ^ 0x4e0c);
            messageChars[11] = (char) (messageChars[21] ^ 0x11);
            messageChars[5] = (char) (messageChars[21] ^ 7);
            messageChars[9] = (char) (messageChars[21] ^ 0x24);
            messageChars[32] = (char) (messageChars[21] ^ 0x32);
            messageChars[8] = (char) (messageChars[11] ^ 0x16);
            messageChars[20] = (char) (messageChars[21] ^ 0x1c);
            messageChars[37] = (char) (messageChars[20] ^ 0xa);
            messageChars[42] = (char) (messageChars[20] ^ 0xb);
            messageChars[7] = (char) (messageChars[9] ^ 0x32);
            messageChars[2] = (char) (messageChars[32] ^ 0x28);
            messageChars[17] = (char) (messageChars[8] ^ 0x54);
            messageChars[23] = (char) (messageChars[8] ^ 0x54);
            messageChars[26] = (char) (messageChars[11] ^ 0x10);
            messageChars[29] = (char) (messageChars[32] ^ 0x20);
            messageChars[14] = (char) (messageChars[23] ^ 0x45);
            messageChars[28] = (char) (messageChars[20] ^ 0x18);
            messageChars[25] = (char) (messageChars[8] ^ 0x15);
            messageChars[39] = (char) (messageChars[28] ^ 0x16);
            messageChars[34] = (char) (messageChars[11] ^ 1);
            messageChars[0] = (char) (messageChars[29] ^ 8);
            messageChars[4] = (char) (messageChars[0] ^ 0x2c);
            messageChars[13] = (char) (messageChars[34] ^ 0xa);
            messageChars[6] = (char) (messageChars[17] ^ 0x4e);
            messageChars[16] = (char) (messageChars[34] ^ 0x59);
            messageChars[22] = (char) (messageChars[42] ^ 1);
            messageChars[24] = (char) (messageChars[32] ^ 9);
            messageChars[10] = (char) (messageChars[13] ^ 0xc);
            messageChars[18] = (char) (messageChars[32] ^ 0x22);
            messageChars[19] = (char) (messageChars[16] ^ 0x56);
            messageChars[38] = (char) (messageChars[7] ^ 0x17);
            messageChars[41] = (char) (messageChars[17] ^ 0x45);
            messageChars[33] = (char) (messageChars[42] ^ 7);
            messageChars[40] = (char) (messageChars[2] ^ 0x1d);
            messageChars[1] = (char) (messageChars[0] ^ 7);
            messageChars[30] = (char) (messageChars[17] ^ 0x52);
            messageChars[27] = (char) (messageChars[8] ^ 0x10);
            messageChars[15] = (char) (messageChars[41] ^ 0x12);
            messageChars[36] = (char) (messageChars[34] ^ 0xf);
            messageChars[12] = (char) (messageChars[28] ^ 1);
            messageChars[3] = (char) (messageChars[25] ^ 0x15);
            messageChars[31] = (char) (messageChars[9] ^ 0x32);
            messageChars[35] = (char) (messageChars[31] ^ 0);
            AppLog.debug(TAG7, new String(messageChars).intern());
            webView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // setAcceptThirdPartyCookies exists only from API 21, hence the version guard. A failure
        // is logged rather than rethrown, so the WebView client is still installed below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView2, true);
            } catch (Exception ex) {
                AppLog.error(TAG7, Log.getStackTraceString(ex));
            }
        }
        webView2.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Same chained-XOR scheme as above; the derivation order within this block must be
                // kept. The URL is appended after the decoded prefix, and a null URL is appended
                // as the text "null".
                char[] messageChars = new char[29];
                messageChars[18] = (char) (0xffffc24e ^ 0xffffc229);
                messageChars[25] = (char) (messageChars[18] ^ 0xf);
                messageChars[19] = (char) (messageChars[25] ^ 0xd);
                messageChars[26] = (char) (messageChars[18] ^ 2);
                messageChars[6] = (char) (messageChars[26] ^ 0x32);
                messageChars[22] = (char) (messageChars[18] ^ 9);
                messageChars[14] = (char) (messageChars[26] ^ 0xa);
                messageChars[27] = (char) (messageChars[6] ^ 0x33);
                messageChars[9] = (char) (messageChars[14] ^ 0x39);
                messageChars[5] = (char) (messageChars[27] ^ 0x44);
                messageChars[2] = (char) (messageChars[26] ^ 0xb);
                messageChars[8] = (char) (messageChars[9] ^ 0x34);
                messageChars[17] = (char) (messageChars[9] ^ 0x37);
                messageChars[12] = (char) (messageChars[2] ^ 0x19);
                messageChars[15] = (char) (messageChars[6] ^ 0x39);
                messageChars[10] = (char) (messageChars[22] ^ 7);
                messageChars[20] = (char) (messageChars[14] ^ 0x29);
                messageChars[24] = (char) (messageChars[15] ^ 0x1d);
                messageChars[21] = (char) (messageChars[20] ^ 0x2f);
                messageChars[28] = (char) (messageChars[2] ^ 0x54);
                messageChars[1] = (char) (messageChars[19] ^ 0x11);
                messageChars[13] = (char) (messageChars[20] ^ 0x7c);
                messageChars[23] = (char) (messageChars[12] ^ 0x1e);
                messageChars[0] = (char) (messageChars[14] ^ 0xa);
                messageChars[4] = (char) (messageChars[26] ^ 0x11);
                messageChars[7] = (char) (messageChars[17] ^ 4);
                messageChars[16] = (char) (messageChars[27] ^ 0x34);
                messageChars[3] = (char) (messageChars[17] ^ 4);
                messageChars[11] = (char) (messageChars[8] ^ 7);
                AppLog.debug(TAG7, new String(messageChars).intern() + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded into this same view before the return value is computed, so
                // navigation stays inside webView2.
                view.loadUrl(url);
                char[] messageChars = new char[31];
                // Derived entry by entry from earlier entries, so reordering these assignments
                // alters the logged prefix.
                messageChars[16] = (char) (0xffffc955 ^ 0xffffc927);
                messageChars[15] = (char) (messageChars[16] ^ 0);
                messageChars[9] = (char) (messageChars[16] ^ 7);
                messageChars[10] = (char) (messageChars[16] ^ 0x1e);
                messageChars[14] = (char) (messageChars[15] ^ 0x17);
                messageChars[17] = (char) (messageChars[9] ^ 0x1c);
                messageChars[8] = (char) (messageChars[9] ^ 0x1a);
                messageChars[6] = (char) (messageChars[15] ^ 1);
                messageChars[22] = (char) (messageChars[9] ^ 0x19);
                messageChars[11] = (char) (messageChars[9] ^ 0x11);
                messageChars[21] = (char) (messageChars[10] ^ 0x1e);
                messageChars[5] = (char) (messageChars[6] ^ 0x53);
                messageChars[28] = (char) (messageChars[10] ^ 2);
                messageChars[7] = (char) (messageChars[10] ^ 4);
                messageChars[18] = (char) (messageChars[10] ^ 8);
                messageChars[4] = (char) (messageChars[28] ^ 0x1a);
                messageChars[1] = (char) (messageChars[17] ^ 0x1d);
                messageChars[27] = (char) (messageChars[28] ^ 7);
                messageChars[24] = (char) (messageChars[16] ^ 0x1d);
                messageChars[12] = (char) (messageChars[21] ^ 0x3d);
                messageChars[2] = (char) (messageChars[24] ^ 1);
                messageChars[23] = (char) (messageChars[2] ^ 0x22);
                messageChars[26] = (char) (messageChars[10] ^ 8);
                messageChars[3] = (char) (messageChars[18] ^ 1);
                messageChars[0] = (char) (messageChars[22] ^ 9);
                messageChars[30] = (char) (messageChars[2] ^ 0x54);
                messageChars[20] = (char) (messageChars[5] ^ 0x75);
                messageChars[19] = (char) (messageChars[21] ^ 0x17);
                messageChars[25] = (char) (messageChars[18] ^ 5);
                messageChars[29] = (char) (messageChars[10] ^ 0xb);
                messageChars[13] = (char) (messageChars[19] ^ 0x13);
                AppLog.debug(TAG7, new String(messageChars).intern() + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * getContext() must be non-null, so the fragment has to be attached. Opens a private
     * preferences file, settles savedMode, and may update a flag entry.
     */
    public void loadPreferences() {
        Context context = getContext();
        // The argument works out to 1888439131 - 1134175529 - 13 = 754263589. Changing any operand
        // changes which preferences file is opened.
        char[] nameChars = decodeChars19A(1888439131 - 1134175529 - 13);
        preferences = context.getSharedPreferences(new String(nameChars).intern(), Context.MODE_PRIVATE);
        editor = preferences.edit();

        char[] keyChars = new char[23];
        // Key for the stored mode, built by chained XOR from entry 16. Only the finished string is
        // used, so every assignment must stay in its current order.
        keyChars[16] = (char) (0xffffe05f ^ 0xffffe039);
        keyChars[17] = (char) (keyChars[16] ^ 3);
        keyChars[2] = (char) (keyChars[17] ^ 0x11);
        keyChars[9] = (char) (keyChars[16] ^ 7);
        keyChars[10] = (char) (keyChars[16] ^ 1);
        keyChars[5] = (char) (keyChars[9] ^ 0);
        keyChars[8] = (char) (keyChars[5] ^ 0x14);
        keyChars[15] = (char) (keyChars[17] ^ 0);
        keyChars[14] = (char) (keyChars[5] ^ 0x13);
        keyChars[6] = (char) (keyChars[9] ^ 0xf);
        keyChars[12] = (char) (keyChars[2] ^ 0x2b);
        keyChars[11] = (char) (keyChars[12] ^ 0x3a);
        keyChars[4] = (char) (keyChars[9] ^ 0xd);
        keyChars[18] = (char) (keyChars[11] ^ 0x17);
        keyChars[0] = (char) (keyChars[12] ^ 0x36);
        keyChars[19] = (char) (keyChars[0] ^ 0xc);
        keyChars[21] = (char) (keyChars[19] ^ 6);
        keyChars[1] = (char) (keyChars[12] ^ 0x3e);
        keyChars[13] = (char) (keyChars[16] ^ 0x16);
        keyChars[7] = (char) (keyChars[6] ^ 9);
        keyChars[3] = (char) (keyChars[12] ^ 0);
        keyChars[20] = (char) (keyChars[18] ^ 0x1c);
        keyChars[22] = (char) (keyChars[11] ^ 0);
        String prefKey = new String(keyChars).intern();
        // Default returned for a missing key. The same value is reused below as the default when
        // reading flagKey.
        String emptyValue = new String(new char[0]).intern();
        String storedValue = preferences.getString(prefKey, emptyValue);

        char[] defaultChars = new char[8];
        defaultChars[5] = (char) (0xffffa77e ^ 0xffffa70c);
        defaultChars[2] = (char) (defaultChars[5] ^ 0x1c);
        defaultChars[3] = (char) (defaultChars[5] ^ 0x16);
        defaultChars[6] = (char) (defaultChars[5] ^ 0x1b);
        defaultChars[7] = (char) (defaultChars[5] ^ 0x1c);
        defaultChars[4] = (char) (defaultChars[5] ^ 0x13);
        defaultChars[0] = (char) (defaultChars[6] ^ 4);
        defaultChars[1] = (char) (defaultChars[2] ^ 0xf);
        String defaultValue = new String(defaultChars).intern();

        // Missing and empty values both count as unset. Only this branch writes back to the file;
        // an unrecognised stored value is left in place, and savedMode gets the fallback below
        // without persisting it.
        if (TextUtils.isEmpty(storedValue)) {
            savedMode = defaultValue;
            editor.putString(prefKey, defaultValue);
            // commit() writes synchronously on the calling thread. Its success result is not
            // checked.
            editor.commit();
        } else if (defaultValue.equals(storedValue)) {
            savedMode = defaultValue;
        } else {
            char[] altChars = new char[9];
            altChars[1] = (char) (0xffffca77 ^ 0xffffca16);
            altChars[4] = (char) (altChars[1] ^ 0xe);
            altChars[3] = (char) (altChars[1] ^ 0x15);
            altChars[2] = (char) (altChars[1] ^ 0xf);
            altChars[8] = (char) (altChars[4] ^ 0xa);
            altChars[6] = (char) (altChars[1] ^ 4);
            altChars[7] = (char) (altChars[2] ^ 0x1d);
            altChars[0] = (char) (altChars[7] ^ 0x10);
            altChars[5] = (char) (altChars[1] ^ 0xf);
            String altValue = new String(altChars).intern();
            if (altValue.equals(storedValue)) {
                savedMode = altValue;
            } else {
                // savedMode is always non-null when this chain finishes: it holds the default, the
                // alternative, or this fallback.
                char[] fallbackChars = new char[5];
                fallbackChars[3] = (char) (0x7c39 ^ 0x7c4c);
                fallbackChars[4] = (char) (fallbackChars[3] ^ 6);
                fallbackChars[0] = (char) (fallbackChars[4] ^ 0x16);
                fallbackChars[1] = (char) (fallbackChars[0] ^ 0xb);
                fallbackChars[2] = (char) (fallbackChars[3] ^ 0x2a);
                savedMode = new String(fallbackChars).intern();
            }
        }

        char[] flagKeyChars = new char[19];
        flagKeyChars[5] = (char) (0x5c19 ^ 0x5c6c);
        flagKeyChars[17] = (char) (flagKeyChars[5] ^ 0x16);
        flagKeyChars[15] = (char) (flagKeyChars[5] ^ 0x10);
        flagKeyChars[18] = (char) (flagKeyChars[5] ^ 0x10);
        flagKeyChars[4] = (char) (flagKeyChars[18] ^ 0x15);
        flagKeyChars[7] = (char) (flagKeyChars[18] ^ 6);
        flagKeyChars[2] = (char) (flagKeyChars[15] ^ 0x11);
        flagKeyChars[9] = (char) (flagKeyChars[15] ^ 0x15);
        flagKeyChars[3] = (char) (flagKeyChars[2] ^ 0x2b);
        flagKeyChars[6] = (char) (flagKeyChars[3] ^ 0x31);
        flagKeyChars[12] = (char) (flagKeyChars[4] ^ 0x16);
        flagKeyChars[1] = (char) (flagKeyChars[9] ^ 0x11);
        flagKeyChars[14] = (char) (flagKeyChars[18] ^ 0x17);
        flagKeyChars[11] = (char) (flagKeyChars[14] ^ 0x17);
        flagKeyChars[10] = (char) (flagKeyChars[6] ^ 0x1c);
        flagKeyChars[13] = (char) (flagKeyChars[15] ^ 0);
        flagKeyChars[0] = (char) (flagKeyChars[17] ^ 0xa);
        flagKeyChars[16] = (char) (flagKeyChars[15] ^ 0xb);
        flagKeyChars[8] = (char) (flagKeyChars[2] ^ 0x2b);
        String flagKey = new String(flagKeyChars).intern();

        // Only overwrite the flag when it is unset or still holds the expected previous value
        if (!emptyValue.equals(preferences.getString(flagKey, emptyValue))) {
            // This re-reads the same key with the same default, so it yields the value just
            // tested.
            String flagValue = preferences.getString(flagKey, emptyValue);
            char[] expectedChars = {(char) (0xffff8730 ^ 0xffff8701)};
            if (!new String(expectedChars).intern().equals(flagValue)) {
                return;
            }
        }
        char[] newValueChars = {(char) (0x644c ^ 0x647c)};
        editor.putString(flagKey, new String(newValueChars).intern());
        editor.commit();
    }

    /**
     * Reports locationReady, which, as a Java boolean field, is false until something sets it.
     */
    public boolean isPageLoaded() {
        return locationReady;
    }

    /**
     * Reports pageReady, which, like the other flag, starts as false.
     */
    public boolean isReady() {
        return pageReady;
    }

    // 0 selects addCalendarEventIfValid, any other value deleteCalendarEvent
    // true while the fragment is resumed

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the upload picker. It returns before the switch, so no case below ever
        // sees it. A cancelled pick or a result with no URI uploads nothing.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                String filePath = FileUtils.getPathFromUri(getContext(), data.getData());
                uploadFile(filePath);
            }
            return;
        }
        // Every permission case ignores resultCode and re-checks the grant itself. It records the
        // grant with updatePermanentDenial before running the action whose inputs were stored in fields when
        // the request was made.
        switch (requestCode) {
            case PermissionConstants.CAMERA:
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
                    handleCameraPayload(scanPayload);
                }
                break;
            case PermissionConstants.FINE_LOCATION:
            case PermissionConstants.COARSE_LOCATION:
                // Either fine or coarse location is enough to continue, but only the fine
                // permission is recorded as granted.
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_FINE_LOCATION.getPermission()) || PermissionUtils.isPermissionGranted(getContext(), Permissions.ACCESS_COARSE_LOCATION.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.ACCESS_FINE_LOCATION.getPermission());
                    refreshLocation();
                }
                break;
            case PermissionConstants.CALENDAR_ALT: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_CALENDAR.getPermission());
                    // calendarEvent and calendarMode must have been stored before the permission
                    // request was made. They are not cleared after use.
                    if (calendarMode == 0) {
                        addCalendarEventIfValid(calendarEvent);
                    } else {
                        deleteCalendarEvent(calendarEvent);
                    }
                }
                break;
            }
            case PermissionConstants.STORAGE_MANAGE: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    // The share runs only when pendingShareUrl is non-empty. The three fields are
                    // cleared only after a share, so a repeated result with this code does not
                    // share twice. When the share is skipped, the URLs stay set.
                    if (!TextUtils.isEmpty(pendingShareUrl)) {
                        ActionHelper.getInstance().shareFileToApp(this, pendingShareTitle, pendingShareText, pendingShareUrl);
                        pendingShareTitle = null;
                        pendingShareText = null;
                        pendingShareUrl = null;
                    }
                }
                break;
            }
            case PermissionConstants.STORAGE_WRITE: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    savePicShareData(fundQueryValue);
                }
                break;
            }
            case PermissionConstants.STORAGE_MEDIA_LEGACY: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.WRITE_EXTERNAL_STORAGE.getPermission());
                    saveQrCodeImage(channelCode, pendingCode);
                }
                break;
            }
            case PermissionConstants.CONTACTS: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_CONTACTS.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.READ_CONTACTS.getPermission());
                    // On denial the page still gets an answer, made of a fixed status string and
                    // an empty contact list.
                    new ContactsPermissionTask(getMainActivity(), mainAction).execute(false);
                } else {
                    mainAction.sendContactsData(new String(xorCharsF(-67 - 1702930005 ^ 0xcbf41a92)).intern(), new ArrayList<>());
                }
                break;
            }
            case 4102: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                    handleJsonMessage(pendingUploadMessage);
                }
                break;
            }
            case PermissionConstants.CAMERA_PREVIEW: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.CAMERA.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.CAMERA.getPermission());
                    BaseActivity activity = getMainActivity();
                    activity.switchAccount(new String(decodeChars6((0x3885008a ^ 0x45c00484) - 83)).intern());
                } else {
                    BaseActivity activity = getMainActivity();
                    String token = deepLinkToken;
                    String first = new String(decodeChars2A(1630354051 - 1471737337 + 115)).intern();
                    String second = new String(xorCharsB((0x21d6608d ^ 0x2978bb44) - 117)).intern();
                    String third = new String(xorCharsJ((0x64491902 ^ 0x2e04faff) + 48)).intern();
                    String fourth = new String(xorCharsL(-50 - 90802942 ^ 0xb8212a00)).intern();
                    String fifth = new String(xorCharsM(137577608 - -837299352 + 106)).intern();
                    String sixth = new String(decodeChars3B(-82 - 2009800893 ^ 0xbc82120b)).intern();
                    activity.returnSelectFile(this, first, second, third, fourth, fifth, sixth, token,
                            new String(xorCharsN(1414648927 - 98919207 + 55)).intern());
                }
                break;
            }
            case PermissionConstants.STORAGE_FULL: {
                if (PermissionUtils.isPermissionGranted(getContext(), Permissions.READ_EXTERNAL_STORAGE.getPermission())) {
                    PermissionUtils.updatePermanentDenial(getMainActivity(), Permissions.READ_EXTERNAL_STORAGE.getPermission());
                    BaseActivity activity = getMainActivity();
                    activity.switchAccount(new String(decodeChars5B(114 - 1465789872 ^ 0xf78f72a4)).intern());
                } else {
                    BaseActivity activity = getMainActivity();
                    String token = deepLinkToken;
                    String first = new String(decodeChars2B((0x4ab5c369 ^ 0x1ea99b09) + 83)).intern();
                    String second = new String(xorCharsO((0x7ca86a93 ^ 0x506b4f) + 123)).intern();
                    String third = new String(xorCharsQ((0x1b6937f ^ 0x2ae8a115) + 76)).intern();
                    String fourth = new String(xorCharsT(2117286398 - 1677427585 - 77)).intern();
                    String fifth = new String(emptyCharsA(26 - 1370652024 ^ 0xd823e2ba)).intern();
                    String sixth = new String(xorCharsA(798212026 + 475151584 + 13)).intern();
                    activity.returnSelectFile(this, first, second, third, fourth, fifth, sixth, token,
                            new String(emptyCharsB(579267453 - 408096203 + 18)).intern());
                }
                break;
            }
            case 4864: {
                // The WebView file-chooser callback must receive exactly one value per request.
                // Returning here keeps the null delivery below from running after a real URI.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // This requires a pending chooser callback. If getFilePathCallback()
                        // returned null, this line would throw.
                        webWidget.getFilePathCallback().onReceiveValue(new Uri[]{uri});
                        return;
                    }
                }
                // 如果用户取消了选择操作，清除回调以允许重新选择
                webWidget.getFilePathCallback().onReceiveValue(null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        char[] chars = new char[22];
        chars[4] = (char) (0xffffadd8 ^ 0xffffadb6);
        chars[8] = (char) (chars[4] ^ 0x1b);
        chars[0] = (char) (chars[4] ^ 1);
        chars[15] = (char) (chars[8] ^ 0x36);
        chars[19] = (char) (chars[15] ^ 0x24);
        chars[13] = (char) (chars[15] ^ 0x2c);
        chars[17] = (char) (chars[19] ^ 6);
        chars[14] = (char) (chars[0] ^ 1);
        chars[10] = (char) (chars[17] ^ 0);
        chars[7] = (char) (chars[8] ^ 0x12);
        chars[12] = (char) (chars[10] ^ 8);
        chars[5] = (char) (chars[12] ^ 0xf);
        chars[6] = (char) (chars[8] ^ 0x1c);
        chars[18] = (char) (chars[15] ^ 0x2d);
        chars[3] = (char) (chars[6] ^ 6);
        chars[11] = (char) (chars[6] ^ 0x1d);
        chars[21] = (char) (chars[8] ^ 0x11);
        chars[2] = (char) (chars[21] ^ 0x27);
        chars[9] = (char) (chars[13] ^ 0x1d);
        chars[1] = (char) (chars[0] ^ 1);
        chars[20] = (char) (chars[0] ^ 0xa);
        chars[16] = (char) (chars[14] ^ 6);
        AppLog.debug(TAG, new String(chars).intern());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        char[] chars = new char[9];
        chars[5] = (char) (0xffffb5d8 ^ 0xffffb5ac);
        chars[3] = (char) (chars[5] ^ 0x11);
        chars[2] = (char) (chars[3] ^ 0x21);
        chars[4] = (char) (chars[2] ^ 0x37);
        chars[0] = (char) (chars[3] ^ 0xa);
        chars[7] = (char) (chars[3] ^ 0xa);
        chars[6] = (char) (chars[5] ^ 6);
        chars[8] = (char) (chars[4] ^ 0xa);
        chars[1] = (char) (chars[4] ^ 0x1d);
        AppLog.debug(TAG, new String(chars).intern());

        // All teardown shares one try block, so an exception in any step skips the steps after it,
        // including unregistering the receiver. It is logged rather than rethrown so that
        // destruction always completes.
        try {
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
            }
            if (webWidget != null) {
                webWidget.destroyWebView();
            }
            if (webView2 != null) {
                webView2.destroy();
            }
            if (mainAction != null) {
                mainAction.onDestroy();
                mainAction = null;
            }
            // unregisterReceiver throws if this receiver was never registered or was already
            // removed. The catch below turns that into a log entry.
            getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            AppLog.error(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        char[] chars = new char[16];
        chars[1] = (char) (0xffff927e ^ 0xffff9210);
        chars[9] = (char) (chars[1] ^ 6);
        chars[8] = (char) (chars[9] ^ 0x2b);
        chars[10] = (char) (chars[9] ^ 9);
        chars[12] = (char) (chars[8] ^ 0x24);
        chars[14] = (char) (chars[10] ^ 5);
        chars[13] = (char) (chars[1] ^ 0xb);
        chars[2] = (char) (chars[9] ^ 0x20);
        chars[7] = (char) (chars[13] ^ 0xb);
        chars[15] = (char) (chars[7] ^ 0x40);
        chars[0] = (char) (chars[15] ^ 0x41);
        chars[11] = (char) (chars[9] ^ 6);
        chars[5] = (char) (chars[7] ^ 0xa);
        chars[4] = (char) (chars[13] ^ 1);
        chars[6] = (char) (chars[4] ^ 1);
        chars[3] = (char) (chars[7] ^ 7);
        AppLog.debug(TAG, new String(chars).intern());
        // Everything below runs only when the fragment becomes visible, never when it is hidden.
        if (!hidden) {
            if (getMainActivity().getFunctionInfo() != null) {
                FunctionInfoBean functionInfoBean = getMainActivity().getFunctionInfo();
                String currentFnId = functionInfoBean.getCurrentFnId();
                char[] fnIdChars = new char[4];
                fnIdChars[2] = (char) (0xffffe18a ^ 0xffffe1e7);
                fnIdChars[0] = (char) (fnIdChars[2] ^ 5);
                fnIdChars[3] = (char) (fnIdChars[2] ^ 8);
                fnIdChars[1] = (char) (fnIdChars[0] ^ 7);
                String fnId = new String(fnIdChars).intern();
                // Routing happens only when the current function id equals the fixed id and the
                // teaching-page flag differs from the fixed one-character value. A null id or null
                // flag fails the first test or passes the second.
                if (fnId.equals(currentFnId)) {
                    String isShowTeachingPage = functionInfoBean.getIsShowTeachingPage();
                    char[] flagChars = {(char) (0x27e7 ^ 0x27a9)};
                    if (!new String(flagChars).intern().equals(isShowTeachingPage)) {
                        routeToFunction(fnId);
                    }
                }
            }
            // Reset on every showing, whatever the function id is.
            AppConstants.IS_CHECKED = false;

            // A true pendingLoad forces the flag off for this pass, so the page is not reloaded
            // here. The else branch then turns the flag back on, but pendingLoad forces it off
            // again on every later pass, so no reload happens while pendingLoad stays true.
            if (pendingLoad) {
                AppConstants.IS_NOTIFICATION_ENABLED = false;
            }
            // The flag works as a one-shot skip. When it is true, the page reloads and the flag
            // stays true. When it is false, only the flag is re-armed. For example, false then two
            // showings gives no reload, then a reload.
            if (AppConstants.IS_NOTIFICATION_ENABLED) {
                char[] pageChars = new char[11];
                pageChars[7] = (char) (0x38f4 ^ 0x3896);
                pageChars[2] = (char) (pageChars[7] ^ 0xe);
                pageChars[10] = (char) (pageChars[7] ^ 0x4b);
                pageChars[6] = (char) (pageChars[10] ^ 0x68);
                pageChars[5] = (char) (pageChars[10] ^ 0x4d);
                pageChars[8] = (char) (pageChars[2] ^ 7);
                pageChars[3] = (char) (pageChars[7] ^ 0xd);
                pageChars[0] = (char) (pageChars[8] ^ 0x19);
                pageChars[9] = (char) (pageChars[6] ^ 0x69);
                pageChars[4] = (char) (pageChars[6] ^ 0x20);
                pageChars[1] = (char) (pageChars[2] ^ 9);
                resolveUrl(new String(pageChars).intern());
                reloadPage();

            } else {
                AppConstants.IS_NOTIFICATION_ENABLED = true;

            }
        }
    }

    /**
     * Paired with onResume, so pending is true exactly between resume and pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        pending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        char[] chars = new char[13];
        chars[11] = (char) (0x1e77 ^ 0x1e54);
        chars[8] = (char) (chars[11] ^ 0xb);
        chars[2] = (char) (chars[8] ^ 0x7a);
        chars[5] = (char) (chars[2] ^ 0x27);
        chars[9] = (char) (chars[8] ^ 1);
        chars[6] = (char) (chars[8] ^ 0x45);
        chars[10] = (char) (chars[5] ^ 0x4f);
        chars[7] = (char) (chars[8] ^ 0x4d);
        chars[3] = (char) (chars[11] ^ 0x46);
        chars[12] = (char) (chars[5] ^ 0x44);
        chars[0] = (char) (chars[7] ^ 0xa);
        chars[1] = (char) (chars[3] ^ 0xb);
        chars[4] = (char) (chars[9] ^ 0x5a);
        AppLog.debug(TAG, new String(chars).intern());
        // Set last, after logging, so pending becomes true only once resume work is done.
        pending = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        char[] chars = new char[9];
        // The log line is built at run time from the chars below. The same pattern precedes each
        // lifecycle log in this class.
        chars[8] = (char) (0xffffbb27 ^ 0xffffbb0e);
        chars[5] = (char) (chars[8] ^ 0x5b);
        chars[7] = (char) (chars[8] ^ 1);
        chars[4] = (char) (chars[5] ^ 0x13);
        chars[2] = (char) (chars[8] ^ 0x7a);
        chars[6] = (char) (chars[4] ^ 0x15);
        chars[0] = (char) (chars[6] ^ 0x1b);
        chars[3] = (char) (chars[5] ^ 6);
        chars[1] = (char) (chars[4] ^ 0xf);
        AppLog.debug(TAG, new String(chars).intern());
        // Cleared on start and set true only at the end of onResume.
        pending = false;
        // A reload is considered only when the activity's current fragment is a WebPageFragment.
        // Otherwise the notification flag is left unchanged.
        if (getMainActivity().getCurrentFragment() instanceof WebPageFragment) {
            if (pendingLoad) {
                AppConstants.IS_NOTIFICATION_ENABLED = false;
            }
            if (AppConstants.IS_NOTIFICATION_ENABLED) {
                char[] pageChars = new char[11];
                pageChars[0] = (char) (0x221a ^ 0x2268);
                pageChars[3] = (char) (pageChars[0] ^ 0x1d);
                pageChars[8] = (char) (pageChars[3] ^ 4);
                pageChars[6] = (char) (pageChars[3] ^ 0x2e);
                pageChars[1] = (char) (pageChars[6] ^ 0x24);
                pageChars[7] = (char) (pageChars[6] ^ 0x23);
                pageChars[9] = (char) (pageChars[6] ^ 0x69);
                pageChars[2] = (char) (pageChars[6] ^ 0x2d);
                pageChars[5] = (char) (pageChars[7] ^ 6);
                pageChars[10] = (char) (pageChars[8] ^ 0x42);
                pageChars[4] = (char) (pageChars[7] ^ 3);
                resolveUrl(new String(pageChars).intern());
                reloadPage();

            } else {
                AppConstants.IS_NOTIFICATION_ENABLED = true;

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * This builds a fixed page key and reloads with it, regardless of the notification flag or
     * pendingLoad.
     */
    public void reloadDefaultPage() {
        char[] pageChars = new char[15];
        pageChars[9] = (char) (0xffffcadd ^ 0xffffcaad);
        pageChars[2] = (char) (pageChars[9] ^ 0x1c);
        pageChars[1] = (char) (pageChars[9] ^ 0x11);
        pageChars[3] = (char) (pageChars[9] ^ 0x13);
        pageChars[12] = (char) (pageChars[9] ^ 2);
        pageChars[10] = (char) (pageChars[12] ^ 0x17);
        pageChars[7] = (char) (pageChars[3] ^ 2);
        pageChars[4] = (char) (pageChars[3] ^ 0x27);
        pageChars[6] = (char) (pageChars[4] ^ 0x37);
        pageChars[13] = (char) (pageChars[12] ^ 0x5a);
        pageChars[0] = (char) (pageChars[6] ^ 0x10);
        pageChars[11] = (char) (pageChars[3] ^ 2);
        pageChars[8] = (char) (pageChars[1] ^ 0x11);
        pageChars[14] = (char) (pageChars[2] ^ 0x45);
        pageChars[5] = (char) (pageChars[12] ^ 0x1b);
        resolveUrl(new String(pageChars).intern());
        reloadPage();
    }

    public void loadWebHome() {
        // This requires the widget to be initialised. A null webWidget would throw.
        webWidget.loadHome();
    }

    /**
     * This works like reloadDefaultPage but with a different fixed page key, and it also ignores
     * the flags.
     */
    public void reloadAlternatePage() {
        char[] pageChars = new char[10];
        pageChars[4] = (char) (0x5ab4 ^ 0x5ae7);
        pageChars[2] = (char) (pageChars[4] ^ 0x3f);
        pageChars[9] = (char) (pageChars[4] ^ 0x7a);
        pageChars[3] = (char) (pageChars[4] ^ 0x30);
        pageChars[5] = (char) (pageChars[4] ^ 0x3b);
        pageChars[6] = (char) (pageChars[5] ^ 7);
        pageChars[7] = (char) (pageChars[4] ^ 0x24);
        pageChars[8] = (char) (pageChars[3] ^ 0x4b);
        pageChars[0] = (char) (pageChars[3] ^ 0);
        pageChars[1] = (char) (pageChars[2] ^ 0xd);
        resolveUrl(new String(pageChars).intern());
        reloadPage();
    }

    /**
     * Log tag used when a banner asks for an external app without a URL.
     */
    /**
     * Holds the most recently parsed banner. It is assigned only in loadBanner and read later by
     * the dialog and menu callbacks, so it must stay a field and not become a local.
     */
    /**
     * 跳转广告
     *
     * @param result
     */
    public void loadBanner(String result) {
        // A null result or a result without a type stops at the check below.
        try {
            banner = JsonUtils.fromJson(result, EBanner.class);
        } catch (Exception e) {

        }
        // A type is required because the switch below dispatches on it. A banner without one is
        // ignored.
        if(banner == null || banner.getType() == null) {
            return;
        }
        String type = banner.getType();
        // A value of -1 means no recognised type and falls to the default branch of the second
        // switch.
        int typeIndex = -1;
        // The hash value only narrows the candidates. Different strings can share a hash, so each
        // case confirms with equals. Any type that matches no case leaves typeIndex at -1, and the
        // second switch then does nothing.
        switch (type.hashCode()) {
            case 48: {
                char[] chars = decodeChar1C(1027595549 - -213381573 - 78);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 0;
                }
                break;
            }
            case 49: {
                char[] chars = decodeChar1B(363959936 + 493360366 - 67);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 1;
                }
                break;
            }
            case 50: {
                char[] chars = decodeChar1E(1261234501 - 887476520 - 118);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 2;
                }
                break;
            }
            case 51: {
                char[] chars = decodeChar1D(1428485708 + 667075428 - 34);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 3;
                }
                break;
            }
            case 52: {
                char[] chars = decodeChar1A(397175483 + 1163181253 + 114);
                if (type.equals(new String(chars).intern())) {
                    typeIndex = 4;
                }
                break;
            }
            default:
                break;
        }
        // In Java, subtraction binds tighter than ^, so this is (-107 - 1963214448) ^ 0xe45b5ab3.
        // The seed expressions are compile-time int constants, and any overflow wraps, so
        // regrouping the terms changes the value.
        String detailTag = new String(decodeChars3A(-107 - 1963214448 ^ 0xe45b5ab3)).intern();
        // Both keys are built before the switch, even for types that never use them. Cases 0 and 4
        // depend on both.
        String bannerKey = new String(decodeChars11((0x7a256902 ^ 0x68c71f85) + 39)).intern();
        // The dialog variable is shared by cases 1 and 2. Each branch builds and shows its own
        // dialog, and the cancel callback is null in both.
        Dialog dialog;
        switch (typeIndex) {
            // This branch mirrors case 4: the banner goes into the bundle under bannerKey and is
            // shown in the fragment tagged detailTag.
            case 0: {
                Bundle bundle = new Bundle();
                bundle.putSerializable(bannerKey, banner);
                getMainActivity().showFragmentWithArgs(detailTag, bundle);
                break;
            }
            // The confirmation text falls back to a title-less string when the banner title is
            // null or empty. Otherwise the title is formatted into the message.
            case 1:
                //链接到指定互联网地址
                String msg = TextUtils.isEmpty(banner.getTitle()) ? LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question_no_title) :
                        String.format(LocaleUtils.getString(getContext(), R.string.open_in_a_new_browser_question), banner.getTitle());
                dialog = DialogUtils.createTwoButtonDialog(getContext(),
                        msg, LocaleUtils.getString(getContext(), R.string.common_affirm), LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                            // Runs only when the user confirms, and it reads the banner field at
                            // that moment rather than a copy taken when the dialog was built. A
                            // later loadBanner call made before the tap changes which banner is
                            // opened.
                            @Override
                            public void onClick() {
                                // An empty or null aosUrl makes the confirm button do nothing, and
                                // the dialog simply closes.
                                if (!TextUtils.isEmpty(banner.getAosUrl())) {
                                    // Any exception is swallowed, including a failure to decode or
                                    // the absence of an activity to handle the intent. The user
                                    // then sees nothing happen after confirming.
                                    try {
                                        Intent it = new Intent();
                                        it.setAction(new String(decodeChars((0x758a2044 ^ 0x1cd56ad6) - 2)).intern());
                                        String aosUrl = banner.getAosUrl();
                                        // The charset name is assembled from slot 4 outward. Slots
                                        // 0, 2 and 3 depend on earlier slots, so the assignment
                                        // order must stay as written.
                                        char[] charsetChars = new char[5];
                                        charsetChars[4] = (char) (0x5837 ^ 0x580f);
                                        charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
                                        charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
                                        charsetChars[1] = (char) (charsetChars[0] ^ 1);
                                        charsetChars[3] = (char) (charsetChars[2] ^ 0x6b);
                                        // The URL is percent-decoded before parsing, and '+'
                                        // becomes a space, so "a%20b+c" becomes "a b c". An
                                        // unsupported charset name or a malformed % escape throws,
                                        // and the catch below turns that into no action.
                                        it.setData(Uri.parse(URLDecoder.decode(aosUrl, new String(charsetChars).intern())));
                                        getMainActivity().startActivity(it);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            private char[] decodeChars(int seed) {
                                char[] chars = new char[26];
                                // Only the seed enters here. Every other slot is derived from slot
                                // 15 or from a slot derived from it, so one wrong seed changes the
                                // whole result. The (char) cast keeps only the low 16 bits of the
                                // int, so 0x4AF1 ^ 0x10000 and 0x4AF1 give the same character.
                                chars[15] = (char) (0x4AF1 ^ seed);
                                chars[23] = (char) (chars[15] ^ 0x28);
                                chars[6] = (char) (chars[23] ^ 45);
                                chars[7] = (char) (chars[6] ^ 74);
                                chars[18] = (char) (chars[7] ^ 71);
                                chars[21] = (char) (chars[15] ^ 79);
                                chars[25] = (char) (chars[15] ^ 54);
                                chars[12] = (char) (chars[6] ^ 10);
                                chars[8] = (char) (chars[7] ^ 71);
                                chars[22] = (char) (chars[18] ^ 63);
                                chars[14] = (char) (chars[23] ^ 103);
                                chars[10] = (char) (chars[21] ^ 90);
                                chars[0] = (char) (chars[7] ^ 79);
                                chars[4] = (char) (chars[7] ^ 65);
                                chars[2] = (char) (chars[22] ^ 50);
                                chars[17] = (char) (chars[22] ^ 34);
                                chars[11] = (char) (chars[10] ^ 17);
                                chars[20] = (char) (chars[0] ^ 15);
                                chars[24] = (char) (chars[12] ^ 43);
                                chars[5] = (char) (chars[24] ^ 44);
                                chars[3] = (char) (chars[2] ^ 22);
                                chars[16] = (char) (chars[15] ^ 2);
                                chars[9] = (char) (chars[8] ^ 7);
                                chars[13] = (char) (chars[11] ^ 17);
                                chars[1] = (char) (chars[25] ^ 57);
                                chars[19] = (char) (chars[21] ^ 65);
                                return chars;
                            }
                        }, null);
                dialog.show();
                break;
            // Unlike case 1, the title is formatted in without an emptiness check, so a missing
            // title still produces this message.
            case 2:
                //链接到外部APP或WEB
                msg = String.format(LocaleUtils.getString(getContext(), R.string.leave_app_to_app), banner.getTitle());
                dialog = DialogUtils.createTwoButtonDialog(getContext(),
                        msg, LocaleUtils.getString(getContext(), R.string.common_affirm), LocaleUtils.getString(getContext(), R.string.common_cancel), new DialogUtils.ClickCallback() {
                            // Like the callback above, this reads the banner field at tap time,
                            // not when the dialog was created, so a newer banner replaces the one
                            // the dialog was shown for.
                            @Override
                            public void onClick() {
                                String schemeUrl = banner.getAosUrl();
                                // A missing aosUrl is only logged at debug level. The dialog has
                                // already closed, and the user gets no other feedback.
                                if (schemeUrl == null) {
                                    String tag = TAG7;
                                    char[] logChars = new char[34];
                                    logChars[19] = (char) (0xffffe3ae ^ 0xffffe38e);
                                    logChars[33] = (char) (logChars[19] ^ 0x4c);
                                    logChars[1] = (char) (logChars[19] ^ 0x50);
                                    logChars[24] = (char) (logChars[33] ^ 3);
                                    logChars[4] = (char) (logChars[19] ^ 0x63);
                                    logChars[9] = (char) (logChars[1] ^ 0x31);
                                    logChars[26] = (char) (logChars[33] ^ 0x4c);
                                    logChars[28] = (char) (logChars[9] ^ 0x24);
                                    logChars[16] = (char) (logChars[33] ^ 0x3f);
                                    logChars[0] = (char) (logChars[16] ^ 0x12);
                                    logChars[23] = (char) (logChars[0] ^ 0x2f);
                                    logChars[5] = (char) (logChars[23] ^ 0xf);
                                    logChars[14] = (char) (logChars[1] ^ 2);
                                    logChars[22] = (char) (logChars[19] ^ 0x4e);
                                    logChars[25] = (char) (logChars[19] ^ 0x54);
                                    logChars[18] = (char) (logChars[5] ^ 0x13);
                                    logChars[27] = (char) (logChars[14] ^ 0x10);
                                    logChars[10] = (char) (logChars[33] ^ 0x1c);
                                    logChars[12] = (char) (logChars[4] ^ 0x79);
                                    logChars[6] = (char) (logChars[9] ^ 0x2d);
                                    logChars[11] = (char) (logChars[9] ^ 0x31);
                                    logChars[32] = (char) (logChars[23] ^ 2);
                                    logChars[17] = (char) (logChars[16] ^ 0x27);
                                    logChars[3] = (char) (logChars[12] ^ 0x1a);
                                    logChars[30] = (char) (logChars[16] ^ 0x3d);
                                    logChars[20] = (char) (logChars[11] ^ 0x13);
                                    logChars[31] = (char) (logChars[6] ^ 0x19);
                                    logChars[29] = (char) (logChars[16] ^ 0x73);
                                    logChars[2] = (char) (logChars[5] ^ 0x11);
                                    logChars[13] = (char) (logChars[28] ^ 0x10);
                                    logChars[21] = (char) (logChars[0] ^ 0x20);
                                    logChars[7] = (char) (logChars[25] ^ 0x18);
                                    logChars[8] = (char) (logChars[3] ^ 0);
                                    logChars[15] = (char) (logChars[4] ^ 0x2f);
                                    AppLog.debug(tag, new String(logChars).intern());
                                    return;
                                }
                                // The separator has two characters. Slot 0 is derived from slot 1,
                                // so slot 1 must be set first.
                                char[] separatorChars = new char[2];
                                separatorChars[1] = (char) (0xe77 ^ 0xe0b);
                                separatorChars[0] = (char) (separatorChars[1] ^ 0x20);
                                // String.split treats the separator as a regular expression and
                                // drops trailing empty segments. With a separator S, "pS" yields
                                // one part and "pSxSy" yields three. Later steps read url[0],
                                // url[1] or url[2] depending on the path, so the number of parts
                                // decides which route can run.
                                String[] url = schemeUrl.split(new String(separatorChars).intern());
                                String uriString = url[0];
                                // url[0] is treated as a package name. Whether that package is
                                // installed decides between launching it, which may use a custom
                                // target, and the fallback in url[1].
                                if (ShareUtils.isAppInstalled(getMainActivity().getApplicationContext(), uriString)) {
                                    // If BANK_ID matches neither environment code below,
                                    // target keeps this initial value, and the resolvability check
                                    // then decides whether anything is launched.
                                    String target = new String(new char[0]).intern();
                                    String id = banner.getId();
                                    char[] primaryIdChars = new char[11];
                                    primaryIdChars[10] = (char) (0x5bfd ^ 0x5bb8);
                                    primaryIdChars[2] = (char) (primaryIdChars[10] ^ 0x12);
                                    primaryIdChars[7] = (char) (primaryIdChars[2] ^ 0x10);
                                    primaryIdChars[3] = (char) (primaryIdChars[7] ^ 0xa);
                                    primaryIdChars[9] = (char) (primaryIdChars[10] ^ 2);
                                    primaryIdChars[0] = (char) (primaryIdChars[2] ^ 0x19);
                                    primaryIdChars[4] = (char) (primaryIdChars[7] ^ 8);
                                    primaryIdChars[1] = (char) (primaryIdChars[3] ^ 8);
                                    primaryIdChars[5] = (char) (primaryIdChars[10] ^ 0x17);
                                    primaryIdChars[8] = (char) (primaryIdChars[7] ^ 6);
                                    primaryIdChars[6] = (char) (primaryIdChars[4] ^ 0x1b);
                                    // The literal is on the left, so a null banner id just
                                    // compares false rather than throwing.
                                    boolean isPrimaryId = new String(primaryIdChars).intern().equals(id);
                                    char[] altEnvChars = new char[3];
                                    altEnvChars[1] = (char) (0xffff89a7 ^ 0xffff8994);
                                    altEnvChars[0] = (char) (altEnvChars[1] ^ 3);
                                    altEnvChars[2] = (char) (altEnvChars[0] ^ 9);
                                    // These two codes pick which target applies. Both are compared
                                    // with the literal first, so a null BANK_ID matches
                                    // neither.
                                    String altEnvCode = new String(altEnvChars).intern();
                                    char[] mainEnvChars = new char[3];
                                    mainEnvChars[2] = (char) (0x27ac ^ 0x279e);
                                    mainEnvChars[0] = (char) (mainEnvChars[2] ^ 2);
                                    mainEnvChars[1] = (char) (mainEnvChars[2] ^ 3);
                                    String mainEnvCode = new String(mainEnvChars).intern();
                                    Intent intent;
                                    // The target chosen below depends on both the banner id and
                                    // the current environment code. Ids that match neither known
                                    // value fall through to the launch-id check.
                                    if (isPrimaryId) {
                                        if (mainEnvCode.equals(AppConstants.BANK_ID)) {
                                            // The array length fixes the length of the resulting
                                            // string. Each slot is derived by XOR from a slot set
                                            // earlier in this block, so statement order matters. A
                                            // slot XORed with 0 is a plain copy of its source.
                                            char[] mainUrlChars = new char[91];
                                            mainUrlChars[44] = (char) (0xffff9ac6 ^ 0xffff9ae3);
                                            mainUrlChars[82] = (char) (mainUrlChars[44] ^ 0);
                                            mainUrlChars[62] = (char) (mainUrlChars[44] ^ 0x46);
                                            mainUrlChars[58] = (char) (mainUrlChars[44] ^ 0x49);
                                            mainUrlChars[40] = (char) (mainUrlChars[82] ^ 0x4a);
                                            mainUrlChars[70] = (char) (mainUrlChars[58] ^ 0xa);
                                            mainUrlChars[88] = (char) (mainUrlChars[58] ^ 2);
                                            mainUrlChars[71] = (char) (mainUrlChars[40] ^ 0x4a);
                                            mainUrlChars[35] = (char) (mainUrlChars[62] ^ 0x11);
                                            mainUrlChars[31] = (char) (mainUrlChars[62] ^ 0x5c);
                                            mainUrlChars[56] = (char) (mainUrlChars[71] ^ 0x50);
                                            mainUrlChars[61] = (char) (mainUrlChars[70] ^ 9);
                                            mainUrlChars[76] = (char) (mainUrlChars[82] ^ 0x49);
                                            mainUrlChars[4] = (char) (mainUrlChars[71] ^ 0x4e);
                                            mainUrlChars[39] = (char) (mainUrlChars[61] ^ 0xd);
                                            mainUrlChars[63] = (char) (mainUrlChars[39] ^ 0xa);
                                            mainUrlChars[64] = (char) (mainUrlChars[56] ^ 0x1e);
                                            mainUrlChars[29] = (char) (mainUrlChars[71] ^ 0x46);
                                            mainUrlChars[60] = (char) (mainUrlChars[35] ^ 0x10);
                                            mainUrlChars[34] = (char) (mainUrlChars[63] ^ 0x1d);
                                            mainUrlChars[18] = (char) (mainUrlChars[39] ^ 0xe);
                                            mainUrlChars[36] = (char) (mainUrlChars[40] ^ 0xc);
                                            mainUrlChars[74] = (char) (mainUrlChars[82] ^ 0x46);
                                            mainUrlChars[50] = (char) (mainUrlChars[64] ^ 7);
                                            mainUrlChars[9] = (char) (mainUrlChars[44] ^ 0x42);
                                            mainUrlChars[23] = (char) (mainUrlChars[82] ^ 0x4e);
                                            mainUrlChars[22] = (char) (mainUrlChars[71] ^ 0x46);
                                            mainUrlChars[1] = (char) (mainUrlChars[70] ^ 9);
                                            mainUrlChars[90] = (char) (mainUrlChars[56] ^ 0x1d);
                                            mainUrlChars[51] = (char) (mainUrlChars[29] ^ 1);
                                            mainUrlChars[41] = (char) (mainUrlChars[64] ^ 8);
                                            mainUrlChars[33] = (char) (mainUrlChars[74] ^ 0xc);
                                            mainUrlChars[77] = (char) (mainUrlChars[36] ^ 0xf);
                                            mainUrlChars[7] = (char) (mainUrlChars[56] ^ 7);
                                            mainUrlChars[79] = (char) (mainUrlChars[39] ^ 3);
                                            mainUrlChars[47] = (char) (mainUrlChars[22] ^ 0);
                                            mainUrlChars[78] = (char) (mainUrlChars[23] ^ 9);
                                            mainUrlChars[73] = (char) (mainUrlChars[88] ^ 8);
                                            mainUrlChars[15] = (char) (mainUrlChars[50] ^ 0x43);
                                            mainUrlChars[8] = (char) (mainUrlChars[1] ^ 0x1b);
                                            mainUrlChars[54] = (char) (mainUrlChars[56] ^ 0x1e);
                                            mainUrlChars[67] = (char) (mainUrlChars[8] ^ 0x15);
                                            mainUrlChars[48] = (char) (mainUrlChars[78] ^ 3);
                                            mainUrlChars[83] = (char) (mainUrlChars[78] ^ 0x50);
                                            mainUrlChars[89] = (char) (mainUrlChars[74] ^ 0);
                                            mainUrlChars[5] = (char) (mainUrlChars[22] ^ 0xe);
                                            mainUrlChars[28] = (char) (mainUrlChars[62] ^ 0xd);
                                            mainUrlChars[45] = (char) (mainUrlChars[58] ^ 0x5e);
                                            mainUrlChars[69] = (char) (mainUrlChars[79] ^ 0x53);
                                            mainUrlChars[52] = (char) (mainUrlChars[89] ^ 2);
                                            mainUrlChars[81] = (char) (mainUrlChars[41] ^ 8);
                                            mainUrlChars[27] = (char) (mainUrlChars[78] ^ 0x17);
                                            mainUrlChars[68] = (char) (mainUrlChars[81] ^ 0x4e);
                                            mainUrlChars[13] = (char) (mainUrlChars[74] ^ 0x59);
                                            mainUrlChars[21] = (char) (mainUrlChars[90] ^ 9);
                                            mainUrlChars[24] = (char) (mainUrlChars[56] ^ 0x5a);
                                            mainUrlChars[86] = (char) (mainUrlChars[7] ^ 0x13);
                                            mainUrlChars[66] = (char) (mainUrlChars[29] ^ 0x50);
                                            mainUrlChars[20] = (char) (mainUrlChars[36] ^ 1);
                                            mainUrlChars[3] = (char) (mainUrlChars[48] ^ 9);
                                            mainUrlChars[16] = (char) (mainUrlChars[28] ^ 0xd);
                                            mainUrlChars[37] = (char) (mainUrlChars[21] ^ 4);
                                            mainUrlChars[59] = (char) (mainUrlChars[88] ^ 0x53);
                                            mainUrlChars[46] = (char) (mainUrlChars[37] ^ 0x53);
                                            mainUrlChars[38] = (char) (mainUrlChars[50] ^ 0x51);
                                            mainUrlChars[87] = (char) (mainUrlChars[82] ^ 0x50);
                                            mainUrlChars[2] = (char) (mainUrlChars[45] ^ 0x51);
                                            mainUrlChars[10] = (char) (mainUrlChars[69] ^ 0x53);
                                            mainUrlChars[42] = (char) (mainUrlChars[4] ^ 3);
                                            mainUrlChars[26] = (char) (mainUrlChars[39] ^ 3);
                                            mainUrlChars[55] = (char) (mainUrlChars[21] ^ 0x3e);
                                            mainUrlChars[72] = (char) (mainUrlChars[47] ^ 0x51);
                                            mainUrlChars[6] = (char) (mainUrlChars[79] ^ 0xe);
                                            mainUrlChars[11] = (char) (mainUrlChars[73] ^ 1);
                                            mainUrlChars[49] = (char) (mainUrlChars[23] ^ 7);
                                            mainUrlChars[0] = (char) (mainUrlChars[72] ^ 0x50);
                                            mainUrlChars[53] = (char) (mainUrlChars[72] ^ 0x51);
                                            mainUrlChars[12] = (char) (mainUrlChars[53] ^ 6);
                                            mainUrlChars[85] = (char) (mainUrlChars[79] ^ 0xd);
                                            mainUrlChars[80] = (char) (mainUrlChars[77] ^ 0xf);
                                            mainUrlChars[19] = (char) (mainUrlChars[9] ^ 0xb);
                                            mainUrlChars[57] = (char) (mainUrlChars[1] ^ 0x1d);
                                            mainUrlChars[65] = (char) (mainUrlChars[23] ^ 0x4e);
                                            mainUrlChars[17] = (char) (mainUrlChars[1] ^ 0xe);
                                            mainUrlChars[30] = (char) (mainUrlChars[61] ^ 7);
                                            mainUrlChars[25] = (char) (mainUrlChars[44] ^ 0x49);
                                            mainUrlChars[84] = (char) (mainUrlChars[25] ^ 0xa);
                                            mainUrlChars[43] = (char) (mainUrlChars[49] ^ 7);
                                            mainUrlChars[14] = (char) (mainUrlChars[18] ^ 0x43);
                                            mainUrlChars[32] = (char) (mainUrlChars[63] ^ 0x1b);
                                            mainUrlChars[75] = (char) (mainUrlChars[17] ^ 0);
                                            target = new String(mainUrlChars).intern();
                                        } else if (altEnvCode.equals(AppConstants.BANK_ID)) {
                                            char[] altUrlChars = new char[87];
                                            altUrlChars[32] = (char) (0xa75 ^ 0xa06);
                                            altUrlChars[19] = (char) (altUrlChars[32] ^ 0x1f);
                                            altUrlChars[22] = (char) (altUrlChars[32] ^ 0x10);
                                            altUrlChars[42] = (char) (altUrlChars[32] ^ 0x56);
                                            altUrlChars[30] = (char) (altUrlChars[32] ^ 0x1b);
                                            altUrlChars[7] = (char) (altUrlChars[19] ^ 0x1e);
                                            altUrlChars[73] = (char) (altUrlChars[42] ^ 0x49);
                                            altUrlChars[69] = (char) (altUrlChars[32] ^ 0x15);
                                            altUrlChars[86] = (char) (altUrlChars[42] ^ 0x4d);
                                            altUrlChars[47] = (char) (altUrlChars[7] ^ 0x1e);
                                            altUrlChars[71] = (char) (altUrlChars[32] ^ 0x12);
                                            altUrlChars[53] = (char) (altUrlChars[22] ^ 0x3c);
                                            altUrlChars[27] = (char) (altUrlChars[86] ^ 0x1d);
                                            altUrlChars[18] = (char) (altUrlChars[86] ^ 4);
                                            altUrlChars[56] = (char) (altUrlChars[18] ^ 0);
                                            altUrlChars[64] = (char) (altUrlChars[47] ^ 0x49);
                                            altUrlChars[59] = (char) (altUrlChars[56] ^ 0x15);
                                            altUrlChars[29] = (char) (altUrlChars[47] ^ 0xf);
                                            altUrlChars[45] = (char) (altUrlChars[30] ^ 0xb);
                                            altUrlChars[11] = (char) (altUrlChars[32] ^ 0x14);
                                            altUrlChars[63] = (char) (altUrlChars[56] ^ 0xd);
                                            altUrlChars[58] = (char) (altUrlChars[71] ^ 2);
                                            altUrlChars[67] = (char) (altUrlChars[71] ^ 0x44);
                                            altUrlChars[39] = (char) (altUrlChars[30] ^ 0xb);
                                            altUrlChars[36] = (char) (altUrlChars[27] ^ 0x16);
                                            altUrlChars[85] = (char) (altUrlChars[39] ^ 0);
                                            altUrlChars[0] = (char) (altUrlChars[58] ^ 0);
                                            altUrlChars[2] = (char) (altUrlChars[71] ^ 3);
                                            altUrlChars[21] = (char) (altUrlChars[64] ^ 0x44);
                                            altUrlChars[12] = (char) (altUrlChars[73] ^ 9);
                                            altUrlChars[34] = (char) (altUrlChars[59] ^ 0xc);
                                            altUrlChars[77] = (char) (altUrlChars[86] ^ 3);
                                            altUrlChars[82] = (char) (altUrlChars[73] ^ 0xd);
                                            altUrlChars[65] = (char) (altUrlChars[34] ^ 0x47);
                                            altUrlChars[15] = (char) (altUrlChars[86] ^ 0x47);
                                            altUrlChars[16] = (char) (altUrlChars[18] ^ 0xf);
                                            altUrlChars[10] = (char) (altUrlChars[82] ^ 0);
                                            altUrlChars[1] = (char) (altUrlChars[12] ^ 0x1c);
                                            altUrlChars[50] = (char) (altUrlChars[69] ^ 7);
                                            altUrlChars[81] = (char) (altUrlChars[30] ^ 4);
                                            altUrlChars[14] = (char) (altUrlChars[65] ^ 0x1d);
                                            altUrlChars[3] = (char) (altUrlChars[29] ^ 0xb);
                                            altUrlChars[13] = (char) (altUrlChars[2] ^ 0x58);
                                            altUrlChars[8] = (char) (altUrlChars[58] ^ 0x17);
                                            altUrlChars[31] = (char) (altUrlChars[36] ^ 0x5c);
                                            altUrlChars[44] = (char) (altUrlChars[14] ^ 0x19);
                                            altUrlChars[20] = (char) (altUrlChars[1] ^ 0x1b);
                                            altUrlChars[51] = (char) (altUrlChars[39] ^ 0);
                                            altUrlChars[78] = (char) (altUrlChars[3] ^ 0x4d);
                                            altUrlChars[41] = (char) (altUrlChars[81] ^ 0xe);
                                            altUrlChars[46] = (char) (altUrlChars[34] ^ 0x14);
                                            altUrlChars[28] = (char) (altUrlChars[67] ^ 0x4b);
                                            altUrlChars[83] = (char) (altUrlChars[45] ^ 0x16);
                                            altUrlChars[35] = (char) (altUrlChars[67] ^ 0x57);
                                            altUrlChars[68] = (char) (altUrlChars[28] ^ 0x5c);
                                            altUrlChars[9] = (char) (altUrlChars[77] ^ 0xc);
                                            altUrlChars[79] = (char) (altUrlChars[64] ^ 0x17);
                                            altUrlChars[66] = (char) (altUrlChars[63] ^ 7);
                                            altUrlChars[60] = (char) (altUrlChars[18] ^ 0xe);
                                            altUrlChars[70] = (char) (altUrlChars[66] ^ 5);
                                            altUrlChars[37] = (char) (altUrlChars[27] ^ 0x10);
                                            altUrlChars[62] = (char) (altUrlChars[32] ^ 0x40);
                                            altUrlChars[17] = (char) (altUrlChars[13] ^ 0x5b);
                                            altUrlChars[57] = (char) (altUrlChars[47] ^ 0x51);
                                            altUrlChars[55] = (char) (altUrlChars[2] ^ 0x10);
                                            altUrlChars[38] = (char) (altUrlChars[39] ^ 0x5e);
                                            altUrlChars[76] = (char) (altUrlChars[58] ^ 0);
                                            altUrlChars[54] = (char) (altUrlChars[56] ^ 0x19);
                                            altUrlChars[25] = (char) (altUrlChars[51] ^ 0xf);
                                            altUrlChars[5] = (char) (altUrlChars[60] ^ 0xf);
                                            altUrlChars[33] = (char) (altUrlChars[8] ^ 0x1b);
                                            altUrlChars[6] = (char) (altUrlChars[73] ^ 3);
                                            altUrlChars[4] = (char) (altUrlChars[35] ^ 0x19);
                                            altUrlChars[52] = (char) (altUrlChars[10] ^ 0xa);
                                            altUrlChars[24] = (char) (altUrlChars[9] ^ 0x48);
                                            altUrlChars[40] = (char) (altUrlChars[64] ^ 0x5c);
                                            altUrlChars[75] = (char) (altUrlChars[16] ^ 2);
                                            altUrlChars[48] = (char) (altUrlChars[46] ^ 0xd);
                                            altUrlChars[23] = (char) (altUrlChars[45] ^ 8);
                                            altUrlChars[43] = (char) (altUrlChars[6] ^ 0x5d);
                                            altUrlChars[49] = (char) (altUrlChars[53] ^ 0x3d);
                                            altUrlChars[80] = (char) (altUrlChars[3] ^ 0xe);
                                            altUrlChars[61] = (char) (altUrlChars[49] ^ 0x47);
                                            altUrlChars[72] = (char) (altUrlChars[47] ^ 0);
                                            altUrlChars[26] = (char) (altUrlChars[39] ^ 2);
                                            altUrlChars[84] = (char) (altUrlChars[8] ^ 0x1a);
                                            altUrlChars[74] = (char) (altUrlChars[83] ^ 0x17);
                                            target = new String(altUrlChars).intern();
                                        }
                                        intent = new Intent();
                                        intent.setData(UriEncryptor.encryptUri(Uri.parse(target)));
                                        // NEW_TASK starts the target in its own task.
                                        // TASK_ON_HOME, which needs NEW_TASK, makes Back from that
                                        // task return to the home screen instead of this app.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                        // If no activity can handle the intent, the method returns
                                        // without starting anything. This keeps startActivity from
                                        // being called with an intent that cannot be resolved.
                                        if (getContext().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                                            return;
                                        }
                                    } else {
                                        String secondaryId = banner.getId();
                                        char[] secondaryIdChars = new char[15];
                                        secondaryIdChars[10] = (char) (0xffffd2c9 ^ 0xffffd285);
                                        secondaryIdChars[14] = (char) (secondaryIdChars[10] ^ 2);
                                        secondaryIdChars[8] = (char) (secondaryIdChars[10] ^ 2);
                                        secondaryIdChars[9] = (char) (secondaryIdChars[10] ^ 0xd);
                                        secondaryIdChars[3] = (char) (secondaryIdChars[14] ^ 0x1e);
                                        secondaryIdChars[6] = (char) (secondaryIdChars[8] ^ 0x1d);
                                        secondaryIdChars[11] = (char) (secondaryIdChars[6] ^ 0x1f);
                                        secondaryIdChars[2] = (char) (secondaryIdChars[3] ^ 7);
                                        secondaryIdChars[13] = (char) (secondaryIdChars[11] ^ 0xd);
                                        secondaryIdChars[12] = (char) (secondaryIdChars[13] ^ 0xe);
                                        secondaryIdChars[1] = (char) (secondaryIdChars[12] ^ 0xa);
                                        secondaryIdChars[0] = (char) (secondaryIdChars[9] ^ 0xf);
                                        secondaryIdChars[5] = (char) (secondaryIdChars[6] ^ 1);
                                        secondaryIdChars[7] = (char) (secondaryIdChars[5] ^ 0x1d);
                                        secondaryIdChars[4] = (char) (secondaryIdChars[5] ^ 0x17);
                                        // This is the second known id. It is checked only when the
                                        // first one did not match, and the target is chosen by the
                                        // same environment test.
                                        if (new String(secondaryIdChars).intern().equals(secondaryId)) {
                                            if (mainEnvCode.equals(AppConstants.BANK_ID)) {
                                                char[] secondaryMainUrlChars = new char[93];
                                                secondaryMainUrlChars[76] = (char) (0xffffc9c6 ^ 0xffffc9a5);
                                                secondaryMainUrlChars[30] = (char) (secondaryMainUrlChars[76] ^ 0xd);
                                                secondaryMainUrlChars[50] = (char) (secondaryMainUrlChars[30] ^ 0xf);
                                                secondaryMainUrlChars[20] = (char) (secondaryMainUrlChars[50] ^ 0xd);
                                                secondaryMainUrlChars[35] = (char) (secondaryMainUrlChars[50] ^ 0xe);
                                                secondaryMainUrlChars[31] = (char) (secondaryMainUrlChars[30] ^ 0xd);
                                                secondaryMainUrlChars[46] = (char) (secondaryMainUrlChars[76] ^ 0x46);
                                                secondaryMainUrlChars[53] = (char) (secondaryMainUrlChars[35] ^ 0xd);
                                                secondaryMainUrlChars[12] = (char) (secondaryMainUrlChars[31] ^ 0xc);
                                                secondaryMainUrlChars[10] = (char) (secondaryMainUrlChars[12] ^ 0x1f);
                                                secondaryMainUrlChars[39] = (char) (secondaryMainUrlChars[46] ^ 0x40);
                                                secondaryMainUrlChars[59] = (char) (secondaryMainUrlChars[39] ^ 0x17);
                                                secondaryMainUrlChars[74] = (char) (secondaryMainUrlChars[76] ^ 0x51);
                                                secondaryMainUrlChars[2] = (char) (secondaryMainUrlChars[46] ^ 0x48);
                                                secondaryMainUrlChars[73] = (char) (secondaryMainUrlChars[39] ^ 0x40);
                                                secondaryMainUrlChars[15] = (char) (secondaryMainUrlChars[20] ^ 0x56);
                                                secondaryMainUrlChars[45] = (char) (secondaryMainUrlChars[10] ^ 0x1b);
                                                secondaryMainUrlChars[67] = (char) (secondaryMainUrlChars[50] ^ 0x44);
                                                secondaryMainUrlChars[47] = (char) (secondaryMainUrlChars[15] ^ 8);
                                                secondaryMainUrlChars[8] = (char) (secondaryMainUrlChars[74] ^ 0x59);
                                                secondaryMainUrlChars[65] = (char) (secondaryMainUrlChars[76] ^ 0xb);
                                                secondaryMainUrlChars[63] = (char) (secondaryMainUrlChars[59] ^ 0x1d);
                                                secondaryMainUrlChars[54] = (char) (secondaryMainUrlChars[46] ^ 0x44);
                                                secondaryMainUrlChars[51] = (char) (secondaryMainUrlChars[50] ^ 0xd);
                                                secondaryMainUrlChars[6] = (char) (secondaryMainUrlChars[50] ^ 2);
                                                secondaryMainUrlChars[13] = (char) (secondaryMainUrlChars[67] ^ 0x44);
                                                secondaryMainUrlChars[9] = (char) (secondaryMainUrlChars[76] ^ 0x4d);
                                                secondaryMainUrlChars[87] = (char) (secondaryMainUrlChars[54] ^ 0xd);
                                                secondaryMainUrlChars[57] = (char) (secondaryMainUrlChars[76] ^ 0x3c);
                                                secondaryMainUrlChars[60] = (char) (secondaryMainUrlChars[57] ^ 0x33);
                                                secondaryMainUrlChars[77] = (char) (secondaryMainUrlChars[31] ^ 2);
                                                secondaryMainUrlChars[44] = (char) (secondaryMainUrlChars[46] ^ 0x4d);
                                                secondaryMainUrlChars[18] = (char) (secondaryMainUrlChars[31] ^ 0);
                                                secondaryMainUrlChars[55] = (char) (secondaryMainUrlChars[13] ^ 2);
                                                secondaryMainUrlChars[61] = (char) (secondaryMainUrlChars[47] ^ 0xf);
                                                secondaryMainUrlChars[32] = (char) (secondaryMainUrlChars[30] ^ 6);
                                                secondaryMainUrlChars[14] = (char) (secondaryMainUrlChars[30] ^ 0);
                                                secondaryMainUrlChars[82] = (char) (secondaryMainUrlChars[65] ^ 0xb);
                                                secondaryMainUrlChars[83] = (char) (secondaryMainUrlChars[6] ^ 8);
                                                secondaryMainUrlChars[7] = (char) (secondaryMainUrlChars[51] ^ 4);
                                                secondaryMainUrlChars[23] = (char) (secondaryMainUrlChars[51] ^ 0xd);
                                                secondaryMainUrlChars[25] = (char) (secondaryMainUrlChars[55] ^ 8);
                                                secondaryMainUrlChars[66] = (char) (secondaryMainUrlChars[9] ^ 0x45);
                                                secondaryMainUrlChars[21] = (char) (secondaryMainUrlChars[7] ^ 4);
                                                secondaryMainUrlChars[85] = (char) (secondaryMainUrlChars[44] ^ 0x5a);
                                                secondaryMainUrlChars[37] = (char) (secondaryMainUrlChars[77] ^ 0x13);
                                                secondaryMainUrlChars[16] = (char) (secondaryMainUrlChars[60] ^ 0x43);
                                                secondaryMainUrlChars[75] = (char) (secondaryMainUrlChars[7] ^ 0xe);
                                                secondaryMainUrlChars[70] = (char) (secondaryMainUrlChars[16] ^ 0xa);
                                                secondaryMainUrlChars[17] = (char) (secondaryMainUrlChars[35] ^ 0x40);
                                                secondaryMainUrlChars[36] = (char) (secondaryMainUrlChars[74] ^ 0x47);
                                                secondaryMainUrlChars[64] = (char) (secondaryMainUrlChars[18] ^ 0);
                                                secondaryMainUrlChars[92] = (char) (secondaryMainUrlChars[55] ^ 0xb);
                                                secondaryMainUrlChars[80] = (char) (secondaryMainUrlChars[51] ^ 0xe);
                                                secondaryMainUrlChars[52] = (char) (secondaryMainUrlChars[53] ^ 0xe);
                                                secondaryMainUrlChars[26] = (char) (secondaryMainUrlChars[21] ^ 0x43);
                                                secondaryMainUrlChars[91] = (char) (secondaryMainUrlChars[47] ^ 0x51);
                                                secondaryMainUrlChars[86] = (char) (secondaryMainUrlChars[25] ^ 0xd);
                                                secondaryMainUrlChars[81] = (char) (secondaryMainUrlChars[46] ^ 0x44);
                                                secondaryMainUrlChars[0] = (char) (secondaryMainUrlChars[8] ^ 8);
                                                secondaryMainUrlChars[4] = (char) (secondaryMainUrlChars[18] ^ 1);
                                                secondaryMainUrlChars[56] = (char) (secondaryMainUrlChars[46] ^ 0x4e);
                                                secondaryMainUrlChars[90] = (char) (secondaryMainUrlChars[8] ^ 5);
                                                secondaryMainUrlChars[3] = (char) (secondaryMainUrlChars[64] ^ 0x4d);
                                                secondaryMainUrlChars[43] = (char) (secondaryMainUrlChars[39] ^ 6);
                                                secondaryMainUrlChars[79] = (char) (secondaryMainUrlChars[31] ^ 0xf);
                                                secondaryMainUrlChars[89] = (char) (secondaryMainUrlChars[21] ^ 0x19);
                                                secondaryMainUrlChars[62] = (char) (secondaryMainUrlChars[15] ^ 0x58);
                                                secondaryMainUrlChars[1] = (char) (secondaryMainUrlChars[53] ^ 0xd);
                                                secondaryMainUrlChars[11] = (char) (secondaryMainUrlChars[82] ^ 0xf);
                                                secondaryMainUrlChars[88] = (char) (secondaryMainUrlChars[32] ^ 9);
                                                secondaryMainUrlChars[28] = (char) (secondaryMainUrlChars[76] ^ 2);
                                                secondaryMainUrlChars[22] = (char) (secondaryMainUrlChars[54] ^ 3);
                                                secondaryMainUrlChars[33] = (char) (secondaryMainUrlChars[2] ^ 0x52);
                                                secondaryMainUrlChars[71] = (char) (secondaryMainUrlChars[21] ^ 0x5e);
                                                secondaryMainUrlChars[34] = (char) (secondaryMainUrlChars[59] ^ 1);
                                                secondaryMainUrlChars[49] = (char) (secondaryMainUrlChars[82] ^ 0);
                                                secondaryMainUrlChars[19] = (char) (secondaryMainUrlChars[44] ^ 9);
                                                secondaryMainUrlChars[42] = (char) (secondaryMainUrlChars[0] ^ 0xc);
                                                secondaryMainUrlChars[72] = (char) (secondaryMainUrlChars[62] ^ 4);
                                                secondaryMainUrlChars[78] = (char) (secondaryMainUrlChars[9] ^ 0x42);
                                                secondaryMainUrlChars[27] = (char) (secondaryMainUrlChars[18] ^ 0xf);
                                                secondaryMainUrlChars[68] = (char) (secondaryMainUrlChars[35] ^ 0x5c);
                                                secondaryMainUrlChars[58] = (char) (secondaryMainUrlChars[56] ^ 0x1e);
                                                secondaryMainUrlChars[5] = (char) (secondaryMainUrlChars[19] ^ 0xe);
                                                secondaryMainUrlChars[48] = (char) (secondaryMainUrlChars[5] ^ 0x59);
                                                secondaryMainUrlChars[24] = (char) (secondaryMainUrlChars[11] ^ 0xf);
                                                secondaryMainUrlChars[41] = (char) (secondaryMainUrlChars[92] ^ 0xa);
                                                secondaryMainUrlChars[69] = (char) (secondaryMainUrlChars[45] ^ 0xa);
                                                secondaryMainUrlChars[38] = (char) (secondaryMainUrlChars[15] ^ 0x59);
                                                secondaryMainUrlChars[40] = (char) (secondaryMainUrlChars[1] ^ 0x52);
                                                secondaryMainUrlChars[84] = (char) (secondaryMainUrlChars[71] ^ 0x17);
                                                secondaryMainUrlChars[29] = (char) (secondaryMainUrlChars[27] ^ 0x19);
                                                target = new String(secondaryMainUrlChars).intern();
                                            } else if (altEnvCode.equals(AppConstants.BANK_ID)) {
                                                char[] secondaryAltUrlChars = new char[89];
                                                secondaryAltUrlChars[59] = (char) (0xffffcaef ^ 0xffffcad2);
                                                secondaryAltUrlChars[48] = (char) (secondaryAltUrlChars[59] ^ 0x5c);
                                                secondaryAltUrlChars[70] = (char) (secondaryAltUrlChars[48] ^ 0x53);
                                                secondaryAltUrlChars[60] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[13] = (char) (secondaryAltUrlChars[48] ^ 0);
                                                secondaryAltUrlChars[19] = (char) (secondaryAltUrlChars[70] ^ 0x53);
                                                secondaryAltUrlChars[45] = (char) (secondaryAltUrlChars[70] ^ 0);
                                                secondaryAltUrlChars[79] = (char) (secondaryAltUrlChars[59] ^ 0x56);
                                                secondaryAltUrlChars[54] = (char) (secondaryAltUrlChars[70] ^ 0x59);
                                                secondaryAltUrlChars[49] = (char) (secondaryAltUrlChars[59] ^ 0x51);
                                                secondaryAltUrlChars[18] = (char) (secondaryAltUrlChars[13] ^ 2);
                                                secondaryAltUrlChars[6] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[80] = (char) (secondaryAltUrlChars[59] ^ 0x18);
                                                secondaryAltUrlChars[10] = (char) (secondaryAltUrlChars[49] ^ 0x1c);
                                                secondaryAltUrlChars[83] = (char) (secondaryAltUrlChars[19] ^ 0xd);
                                                secondaryAltUrlChars[67] = (char) (secondaryAltUrlChars[10] ^ 0x42);
                                                secondaryAltUrlChars[28] = (char) (secondaryAltUrlChars[6] ^ 2);
                                                secondaryAltUrlChars[55] = (char) (secondaryAltUrlChars[45] ^ 0x6d);
                                                secondaryAltUrlChars[9] = (char) (secondaryAltUrlChars[55] ^ 0x71);
                                                secondaryAltUrlChars[14] = (char) (secondaryAltUrlChars[18] ^ 0xd);
                                                secondaryAltUrlChars[61] = (char) (secondaryAltUrlChars[9] ^ 0x57);
                                                secondaryAltUrlChars[66] = (char) (secondaryAltUrlChars[28] ^ 0x44);
                                                secondaryAltUrlChars[52] = (char) (secondaryAltUrlChars[18] ^ 2);
                                                secondaryAltUrlChars[30] = (char) (secondaryAltUrlChars[55] ^ 0x31);
                                                secondaryAltUrlChars[62] = (char) (secondaryAltUrlChars[83] ^ 0xe);
                                                secondaryAltUrlChars[36] = (char) (secondaryAltUrlChars[6] ^ 0x16);
                                                secondaryAltUrlChars[4] = (char) (secondaryAltUrlChars[48] ^ 3);
                                                secondaryAltUrlChars[27] = (char) (secondaryAltUrlChars[54] ^ 7);
                                                secondaryAltUrlChars[44] = (char) (secondaryAltUrlChars[62] ^ 0x47);
                                                secondaryAltUrlChars[34] = (char) (secondaryAltUrlChars[67] ^ 0x41);
                                                secondaryAltUrlChars[57] = (char) (secondaryAltUrlChars[19] ^ 0x13);
                                                secondaryAltUrlChars[3] = (char) (secondaryAltUrlChars[18] ^ 0x4d);
                                                secondaryAltUrlChars[29] = (char) (secondaryAltUrlChars[79] ^ 0x1e);
                                                secondaryAltUrlChars[40] = (char) (secondaryAltUrlChars[4] ^ 0x5f);
                                                secondaryAltUrlChars[38] = (char) (secondaryAltUrlChars[83] ^ 0xf);
                                                secondaryAltUrlChars[35] = (char) (secondaryAltUrlChars[61] ^ 0x16);
                                                secondaryAltUrlChars[32] = (char) (secondaryAltUrlChars[18] ^ 0xb);
                                                secondaryAltUrlChars[26] = (char) (secondaryAltUrlChars[38] ^ 0x4c);
                                                secondaryAltUrlChars[39] = (char) (secondaryAltUrlChars[59] ^ 0x58);
                                                secondaryAltUrlChars[68] = (char) (secondaryAltUrlChars[54] ^ 0xd);
                                                secondaryAltUrlChars[81] = (char) (secondaryAltUrlChars[13] ^ 0x53);
                                                secondaryAltUrlChars[87] = (char) (secondaryAltUrlChars[79] ^ 8);
                                                secondaryAltUrlChars[1] = (char) (secondaryAltUrlChars[57] ^ 0x1d);
                                                secondaryAltUrlChars[46] = (char) (secondaryAltUrlChars[9] ^ 0x18);
                                                secondaryAltUrlChars[74] = (char) (secondaryAltUrlChars[57] ^ 0x1e);
                                                secondaryAltUrlChars[78] = (char) (secondaryAltUrlChars[3] ^ 0x4d);
                                                secondaryAltUrlChars[84] = (char) (secondaryAltUrlChars[18] ^ 2);
                                                secondaryAltUrlChars[50] = (char) (secondaryAltUrlChars[66] ^ 0x49);
                                                secondaryAltUrlChars[5] = (char) (secondaryAltUrlChars[59] ^ 0x52);
                                                secondaryAltUrlChars[20] = (char) (secondaryAltUrlChars[19] ^ 0xd);
                                                secondaryAltUrlChars[23] = (char) (secondaryAltUrlChars[34] ^ 0x12);
                                                secondaryAltUrlChars[47] = (char) (secondaryAltUrlChars[30] ^ 0xd);
                                                secondaryAltUrlChars[33] = (char) (secondaryAltUrlChars[80] ^ 0x1a);
                                                secondaryAltUrlChars[88] = (char) (secondaryAltUrlChars[9] ^ 0x46);
                                                secondaryAltUrlChars[69] = (char) (secondaryAltUrlChars[59] ^ 0x18);
                                                secondaryAltUrlChars[17] = (char) (secondaryAltUrlChars[1] ^ 0x40);
                                                secondaryAltUrlChars[31] = (char) (secondaryAltUrlChars[87] ^ 0);
                                                secondaryAltUrlChars[53] = (char) (secondaryAltUrlChars[27] ^ 0xf);
                                                secondaryAltUrlChars[21] = (char) (secondaryAltUrlChars[45] ^ 0x5e);
                                                secondaryAltUrlChars[2] = (char) (secondaryAltUrlChars[13] ^ 0xc);
                                                secondaryAltUrlChars[56] = (char) (secondaryAltUrlChars[68] ^ 0x13);
                                                secondaryAltUrlChars[12] = (char) (secondaryAltUrlChars[68] ^ 9);
                                                secondaryAltUrlChars[0] = (char) (secondaryAltUrlChars[48] ^ 2);
                                                secondaryAltUrlChars[16] = (char) (secondaryAltUrlChars[21] ^ 0x43);
                                                secondaryAltUrlChars[24] = (char) (secondaryAltUrlChars[49] ^ 0xf);
                                                secondaryAltUrlChars[43] = (char) (secondaryAltUrlChars[19] ^ 3);
                                                secondaryAltUrlChars[71] = (char) (secondaryAltUrlChars[33] ^ 0x59);
                                                secondaryAltUrlChars[76] = (char) (secondaryAltUrlChars[23] ^ 3);
                                                secondaryAltUrlChars[37] = (char) (secondaryAltUrlChars[44] ^ 0x57);
                                                secondaryAltUrlChars[8] = (char) (secondaryAltUrlChars[0] ^ 8);
                                                secondaryAltUrlChars[86] = (char) (secondaryAltUrlChars[53] ^ 0xd);
                                                secondaryAltUrlChars[65] = (char) (secondaryAltUrlChars[40] ^ 0x5c);
                                                secondaryAltUrlChars[85] = (char) (secondaryAltUrlChars[71] ^ 0x13);
                                                secondaryAltUrlChars[82] = (char) (secondaryAltUrlChars[24] ^ 5);
                                                secondaryAltUrlChars[22] = (char) (secondaryAltUrlChars[23] ^ 3);
                                                secondaryAltUrlChars[25] = (char) (secondaryAltUrlChars[14] ^ 5);
                                                secondaryAltUrlChars[75] = (char) (secondaryAltUrlChars[14] ^ 2);
                                                secondaryAltUrlChars[72] = (char) (secondaryAltUrlChars[32] ^ 0xb);
                                                secondaryAltUrlChars[51] = (char) (secondaryAltUrlChars[30] ^ 0xc);
                                                secondaryAltUrlChars[15] = (char) (secondaryAltUrlChars[50] ^ 0x56);
                                                secondaryAltUrlChars[11] = (char) (secondaryAltUrlChars[51] ^ 0xe);
                                                secondaryAltUrlChars[58] = (char) (secondaryAltUrlChars[61] ^ 0x15);
                                                secondaryAltUrlChars[64] = (char) (secondaryAltUrlChars[57] ^ 0x41);
                                                secondaryAltUrlChars[77] = (char) (secondaryAltUrlChars[74] ^ 0xd);
                                                secondaryAltUrlChars[41] = (char) (secondaryAltUrlChars[30] ^ 0xd);
                                                secondaryAltUrlChars[73] = (char) (secondaryAltUrlChars[11] ^ 0xd);
                                                secondaryAltUrlChars[42] = (char) (secondaryAltUrlChars[57] ^ 0xb);
                                                secondaryAltUrlChars[7] = (char) (secondaryAltUrlChars[68] ^ 0xe);
                                                secondaryAltUrlChars[63] = (char) (secondaryAltUrlChars[86] ^ 0x4b);
                                                target = new String(secondaryAltUrlChars).intern();
                                            }
                                            intent = new Intent();
                                            intent.setData(UriEncryptor.encryptUri(Uri.parse(target)));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                            // This path performs the same resolvability check as
                                            // the primary-id path before the shared startActivity
                                            // call below.
                                            if (getMainActivity().getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
                                                return;
                                            }
                                        } else {
                                            String launchId = banner.getId();
                                            char[] launchIdChars = new char[16];
                                            launchIdChars[11] = (char) (0x69f1 ^ 0x69b0);
                                            launchIdChars[8] = (char) (launchIdChars[11] ^ 8);
                                            launchIdChars[15] = (char) (launchIdChars[11] ^ 0x15);
                                            launchIdChars[2] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[13] = (char) (launchIdChars[15] ^ 0x18);
                                            launchIdChars[9] = (char) (launchIdChars[13] ^ 0xf);
                                            launchIdChars[14] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[5] = (char) (launchIdChars[2] ^ 0x17);
                                            launchIdChars[0] = (char) (launchIdChars[11] ^ 4);
                                            launchIdChars[10] = (char) (launchIdChars[14] ^ 0x12);
                                            launchIdChars[4] = (char) (launchIdChars[8] ^ 0x1d);
                                            launchIdChars[3] = (char) (launchIdChars[4] ^ 0x17);
                                            launchIdChars[1] = (char) (launchIdChars[2] ^ 9);
                                            launchIdChars[12] = (char) (launchIdChars[14] ^ 9);
                                            launchIdChars[7] = (char) (launchIdChars[3] ^ 0xd);
                                            launchIdChars[6] = (char) (launchIdChars[4] ^ 0x1b);
                                            // Any id other than this one leaves through the url[2]
                                            // fallback and never reaches the launch intent below.
                                            // Only the matching id launches the installed package
                                            // directly.
                                            if (!new String(launchIdChars).intern().equals(launchId)) {
                                                // The length check keeps the read of url[2] inside
                                                // the array. With fewer than three parts, nothing is
                                                // launched.
                                                if (url != null && url.length >= 3) {
                                                    Intent fallbackIntent = new Intent();
                                                    String baseUrl = url[2];
                                                    char[] suffixChars = new char[75];
                                                    suffixChars[31] = (char) (0x47ca ^ 0x47a9);
                                                    suffixChars[0] = (char) (suffixChars[31] ^ 0);
                                                    suffixChars[6] = (char) (suffixChars[0] ^ 0);
                                                    suffixChars[40] = (char) (suffixChars[6] ^ 0x16);
                                                    suffixChars[21] = (char) (suffixChars[40] ^ 0x10);
                                                    suffixChars[54] = (char) (suffixChars[31] ^ 5);
                                                    suffixChars[10] = (char) (suffixChars[40] ^ 0x14);
                                                    suffixChars[42] = (char) (suffixChars[6] ^ 0xf);
                                                    suffixChars[71] = (char) (suffixChars[42] ^ 0x19);
                                                    suffixChars[23] = (char) (suffixChars[6] ^ 1);
                                                    suffixChars[41] = (char) (suffixChars[54] ^ 0x14);
                                                    suffixChars[26] = (char) (suffixChars[40] ^ 0x1d);
                                                    suffixChars[73] = (char) (suffixChars[10] ^ 2);
                                                    suffixChars[22] = (char) (suffixChars[71] ^ 0x48);
                                                    suffixChars[50] = (char) (suffixChars[6] ^ 0x50);
                                                    suffixChars[63] = (char) (suffixChars[42] ^ 0xd);
                                                    suffixChars[17] = (char) (suffixChars[0] ^ 0xc);
                                                    suffixChars[7] = (char) (suffixChars[22] ^ 0x56);
                                                    suffixChars[58] = (char) (suffixChars[0] ^ 0);
                                                    suffixChars[55] = (char) (suffixChars[6] ^ 0x46);
                                                    suffixChars[61] = (char) (suffixChars[63] ^ 0xd);
                                                    suffixChars[30] = (char) (suffixChars[0] ^ 0x55);
                                                    suffixChars[59] = (char) (suffixChars[54] ^ 7);
                                                    suffixChars[33] = (char) (suffixChars[31] ^ 0xf);
                                                    suffixChars[67] = (char) (suffixChars[26] ^ 0x5a);
                                                    suffixChars[8] = (char) (suffixChars[42] ^ 0x43);
                                                    suffixChars[18] = (char) (suffixChars[31] ^ 0x16);
                                                    suffixChars[3] = (char) (suffixChars[21] ^ 9);
                                                    suffixChars[39] = (char) (suffixChars[3] ^ 0x33);
                                                    suffixChars[12] = (char) (suffixChars[8] ^ 0x41);
                                                    suffixChars[57] = (char) (suffixChars[17] ^ 9);
                                                    suffixChars[27] = (char) (suffixChars[7] ^ 0);
                                                    suffixChars[48] = (char) (suffixChars[7] ^ 0);
                                                    suffixChars[38] = (char) (suffixChars[61] ^ 7);
                                                    suffixChars[62] = (char) (suffixChars[30] ^ 0x54);
                                                    suffixChars[36] = (char) (suffixChars[18] ^ 0x14);
                                                    suffixChars[70] = (char) (suffixChars[0] ^ 2);
                                                    suffixChars[43] = (char) (suffixChars[7] ^ 0x56);
                                                    suffixChars[56] = (char) (suffixChars[57] ^ 0x54);
                                                    suffixChars[46] = (char) (suffixChars[57] ^ 5);
                                                    suffixChars[60] = (char) (suffixChars[27] ^ 7);
                                                    suffixChars[1] = (char) (suffixChars[63] ^ 0);
                                                    suffixChars[64] = (char) (suffixChars[39] ^ 0x3c);
                                                    suffixChars[16] = (char) (suffixChars[42] ^ 0x1f);
                                                    suffixChars[14] = (char) (suffixChars[10] ^ 9);
                                                    suffixChars[53] = (char) (suffixChars[38] ^ 0x59);
                                                    suffixChars[51] = (char) (suffixChars[16] ^ 0x12);
                                                    suffixChars[68] = (char) (suffixChars[50] ^ 0x55);
                                                    suffixChars[2] = (char) (suffixChars[17] ^ 3);
                                                    suffixChars[13] = (char) (suffixChars[73] ^ 0);
                                                    suffixChars[4] = (char) (suffixChars[12] ^ 0xc);
                                                    suffixChars[20] = (char) (suffixChars[50] ^ 0x50);
                                                    suffixChars[74] = (char) (suffixChars[6] ^ 0xb);
                                                    suffixChars[28] = (char) (suffixChars[59] ^ 0x44);
                                                    suffixChars[72] = (char) (suffixChars[10] ^ 0xf);
                                                    suffixChars[25] = (char) (suffixChars[73] ^ 0);
                                                    suffixChars[29] = (char) (suffixChars[30] ^ 4);
                                                    suffixChars[5] = (char) (suffixChars[63] ^ 0);
                                                    suffixChars[52] = (char) (suffixChars[62] ^ 0x47);
                                                    suffixChars[35] = (char) (suffixChars[20] ^ 1);
                                                    suffixChars[69] = (char) (suffixChars[30] ^ 0x5a);
                                                    suffixChars[15] = (char) (suffixChars[7] ^ 0x54);
                                                    suffixChars[24] = (char) (suffixChars[41] ^ 0x1d);
                                                    suffixChars[49] = (char) (suffixChars[73] ^ 0x46);
                                                    suffixChars[32] = (char) (suffixChars[29] ^ 0x53);
                                                    suffixChars[66] = (char) (suffixChars[30] ^ 0x13);
                                                    suffixChars[11] = (char) (suffixChars[58] ^ 0x16);
                                                    suffixChars[19] = (char) (suffixChars[61] ^ 0x1e);
                                                    suffixChars[65] = (char) (suffixChars[39] ^ 0x34);
                                                    suffixChars[47] = (char) (suffixChars[65] ^ 3);
                                                    suffixChars[45] = (char) (suffixChars[64] ^ 0xc);
                                                    suffixChars[44] = (char) (suffixChars[39] ^ 0x3d);
                                                    suffixChars[9] = (char) (suffixChars[58] ^ 0xf);
                                                    suffixChars[34] = (char) (suffixChars[20] ^ 0xf);
                                                    suffixChars[37] = (char) (suffixChars[68] ^ 5);
                                                    // The third segment of aosUrl is used as a prefix,
                                                    // with the fixed suffix appended, and the combined
                                                    // string is passed through UriEncryptor.encryptUri.
                                                    fallbackIntent.setData(UriEncryptor.encryptUri(Uri.parse(baseUrl
                                                            + new String(suffixChars).intern())));
                                                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                                                    if (getMainActivity().getPackageManager().queryIntentActivities(fallbackIntent, 0)
                                                            .size() > 0) {
                                                        getMainActivity().startActivity(fallbackIntent);
                                                        return;
                                                    }
                                                }
                                                // This is reached both when there are too few
                                                // segments and when no activity resolves the
                                                // fallback, so this id path never falls through to
                                                // the launch intent.
                                                return;
                                            }
                                            // This uses the launch intent of the package named by
                                            // url[0], the same name that was confirmed installed
                                            // above.
                                            intent = getMainActivity().getPackageManager().getLaunchIntentForPackage(uriString);
                                        }
                                    }
                                    // Only three routes reach this call: a resolvable primary
                                    // target, a resolvable secondary target, or the launch-id
                                    // path. Every other path returns earlier.
                                    getMainActivity().startActivity(intent);
                                } else if (url.length > 1) {
                                    Uri targetUri = Uri.parse(url[1]);
                                    // This decodeChars belongs to this anonymous class. It is not
                                    // the one in the case-1 callback; the two have separate tables
                                    // and seeds.
                                    String action = new String(decodeChars(1913112237 - 14631811 + 83)).intern();
                                    Intent viewIntent = new Intent(action, targetUri);
                                    getMainActivity().startActivity(viewIntent);
                                }
                            }

                            private char[] decodeChars(int seed) {
                                char[] chars = new char[26];
                                // Every other slot in this table is built from this one. The cast
                                // keeps only the low 16 bits, so the 0xffff prefix of the constant
                                // never reaches the result; 0xffff832b ^ 0x00010000 gives the same
                                // char as 0x0000832b ^ 0x00010000.
                                chars[22] = (char) (0xffff832b ^ seed);
                                chars[13] = (char) (chars[22] ^ 0x22);
                                chars[20] = (char) (chars[13] ^ 0x1a);
                                chars[4] = (char) (chars[13] ^ 0x1b);
                                chars[0] = (char) (chars[13] ^ 0x15);
                                chars[11] = (char) (chars[20] ^ 0xb);
                                chars[24] = (char) (chars[13] ^ 0x31);
                                chars[17] = (char) (chars[22] ^ 0x22);
                                chars[5] = (char) (chars[11] ^ 0xc);
                                chars[7] = (char) (chars[22] ^ 0x78);
                                chars[16] = (char) (chars[5] ^ 0xa);
                                chars[25] = (char) (chars[20] ^ 0x39);
                                chars[23] = (char) (chars[0] ^ 0x28);
                                chars[8] = (char) (chars[20] ^ 7);
                                chars[18] = (char) (chars[8] ^ 0);
                                chars[10] = (char) (chars[7] ^ 0x5a);
                                chars[3] = (char) (chars[23] ^ 0x3b);
                                chars[12] = (char) (chars[11] ^ 0xb);
                                chars[6] = (char) (chars[5] ^ 0xd);
                                chars[14] = (char) (chars[24] ^ 0x6b);
                                chars[15] = (char) (chars[7] ^ 0x4f);
                                chars[1] = (char) (chars[0] ^ 0xf);
                                chars[21] = (char) (chars[11] ^ 0x4b);
                                chars[9] = (char) (chars[18] ^ 7);
                                chars[19] = (char) (chars[13] ^ 0x1b);
                                chars[2] = (char) (chars[23] ^ 0x2d);
                                return chars;
                            }
                        }, null);
                dialog.show();
                break;
            // A banner with a null id does nothing here.
            case 3:
                //  跳转到移动银行APP内的指定页面
                if (banner.getId() != null) {
                    // This is the only case-insensitive id comparison in the method. Every other
                    // id check uses exact equals.
                    if (new String(xorCharsG(96010333 + 1835631242 - 52)).intern().equalsIgnoreCase(banner.getId())) {
                        getMainActivity().getApp().showBanner(getMainActivity(), banner);
                        return;
                    }
                    // Same precedence rule as above: the subtraction is done first, and the XOR is
                    // applied to its int result.
                    String menuId = new String(decodeChars13B(57 - 1638772418 ^ 0xb10449bc)).intern();
                    // Both branches below end by highlighting menuId in the left menu and
                    // returning.
                    if (menuId.equals(banner.getId())) {
                        // The environment code decides between an in-activity fragment, with its
                        // flag argument set to false, and launching OperateActivity.
                        if (new String(decodeChars3B(1212553002 - -680375624 + 79)).intern().equals(AppConstants.BANK_ID)) {
                            Bundle args = new Bundle();
                            args.putBoolean(new String(decodeChars20((0x29183415 ^ 0x14ef21b7) + 77)).intern(), false);
                            MainActivity activity = getMainActivity();
                            activity.showFragmentWithArgs(new String(xorCharsS(711370278 + 1232778947 - 87)).intern(), args);
                        } else {
                            startActivityWithoutExtras(OperateActivity.class);
                        }
                        getMainActivity().getLeftMenu().refreshCurrentConfig(menuId);
                        return;
                    }
                    // Market banners either start an asynchronous load or show the market fragment
                    // directly.
                    if (new String(xorCharsD(748063761 - 47472569 - 11)).intern().equals(banner.getId())) {
                        RequestParamsBean params = banner.getRequestParams();
                        String adFragment = new String(xorCharsI(260384299 - 174737860 + 123)).intern();
                        if (params != null) {
                            String searchTerm = banner.getRequestParams().getId();
                            String category = banner.getRequestParams().getCategory();
                            // A non-empty search term takes precedence over the category. Each
                            // starts a load whose result goes to getHandler(), then returns before
                            // the fragment is shown.
                            if (!TextUtils.isEmpty(searchTerm)) {
                                getMainActivity().showProgress();
                                RaltaVioManager.getInstance().setSearchTerm(searchTerm);
                                ApiClient.getInstance().loadMarketData(getContext(), getHandler());
                                return;
                            } else if (!TextUtils.isEmpty(category)) {
                                getMainActivity().showProgress();
                                RaltaVioManager.getInstance().setKeyword(category);
                                ApiClient.getInstance().loadMarketData(getContext(), getHandler());
                                return;
                            }
                        }
                        // This is reached when request params are null or both the search term and
                        // the category are empty.
                        getMainActivity().getLeftMenu().updateDrawerLock(true);
                        getMainActivity().showFragment(adFragment);
                        return;
                    }
                    // Every other id falls through to a menu-URL load. The callbacks below decide
                    // which fragment opens once it completes.
                    startWithDefaultUrl();
                    // The menu URL stored on the app is passed in, and onSuccess replaces it, so
                    // the next banner load uses the updated value.
                    ActionHelper.getInstance().loadMenuUrl(getContext(), getMainActivity().getApp().getMenuUrl(), banner, new MenuUrlCallback() {
                        // This decodeChars also lives in the callback class. Its seed is XORed
                        // into slot 0, only the low 16 bits survive the cast, and every other slot
                        // follows from that one.
                        private char[] decodeChars(int seed) {
                            char[] chars = new char[11];
                            chars[0] = (char) (0x6507 ^ seed);
                            chars[2] = (char) (chars[0] ^ 4);
                            chars[8] = (char) (chars[2] ^ 10);
                            chars[1] = (char) (chars[2] ^ 3);
                            chars[7] = (char) (chars[1] ^ 76);
                            chars[6] = (char) (chars[7] ^ 92);
                            chars[5] = (char) (chars[2] ^ 4);
                            chars[4] = (char) (chars[1] ^ 12);
                            chars[3] = (char) (chars[4] ^ 0);
                            chars[10] = (char) (chars[7] ^ 87);
                            chars[9] = (char) (chars[6] ^ 23);
                            return chars;
                        }

                        @Override
                        public void onStart() {
                            // Each callback calls submitWithDefaultMessage first, before its own
                            // handling.
                            submitWithDefaultMessage();
                            MainActivity activity = getMainActivity();
                            char[] tagChars = new char[10];
                            tagChars[7] = (char) (0xffffbaf3 ^ 0xffffbab7);
                            tagChars[4] = (char) (tagChars[7] ^ 0xb);
                            tagChars[6] = (char) (tagChars[7] ^ 0xa);
                            tagChars[3] = (char) (tagChars[4] ^ 9);
                            tagChars[8] = (char) (tagChars[4] ^ 6);
                            tagChars[0] = (char) (tagChars[8] ^ 7);
                            tagChars[9] = (char) (tagChars[6] ^ 0xa);
                            tagChars[5] = (char) (tagChars[8] ^ 0x1c);
                            tagChars[1] = (char) (tagChars[0] ^ 1);
                            tagChars[2] = (char) (tagChars[6] ^ 0x1a);
                            activity.showFragment(new String(tagChars).intern());
                        }

                        @Override
                        public void onFail(Exception e) {
                            submitWithDefaultMessage();
                            // On failure, the certificate-failure dialog is shown. The exception
                            // itself is not inspected.
                            ActionHelper.getInstance().showCertsFailedDialog(getContext(), null);
                        }

                        @Override
                        public void onFinish() {
                            // onFinish shows the network prompt after the same first call as the
                            // other callbacks.
                            submitWithDefaultMessage();
                            ActionHelper.getInstance().showNetworkErrorDialog(getContext(), null);
                        }

                        @Override
                        public void onSuccess(MenuUrl url) {
                            submitWithDefaultMessage();
                            // The menu URL is stored before any fragment opens, so code running
                            // from the new fragment sees the updated value.
                            getMainActivity().getApp().setMenuUrl(url);
                            Bundle bundle = new Bundle();
                            // The banner is passed under a key built by this class's decodeChars,
                            // not under bannerKey from loadBanner.
                            bundle.putSerializable(new String(decodeChars(650446525 + 722689789 - 88)).intern(), banner);
                            boolean menuVisible = getMainActivity().isMenuVisible();
                            char[] tagChars = new char[3];
                            tagChars[0] = (char) (0xdbb ^ 0xdf6);
                            tagChars[1] = (char) (tagChars[0] ^ 0xf);
                            tagChars[2] = (char) (tagChars[0] ^ 0xc);
                            String tag = new String(tagChars).intern();
                            // showFragmentWithArgs is used only when the menu is hidden, the user
                            // did not arrive from login, and no notice is shown. If any one of
                            // those holds, the same tag and bundle go to openFragment instead.
                            if (!menuVisible && !getMainActivity().isFromLogin() && !getMainActivity().isNoticeShown()) {
                                getMainActivity().showFragmentWithArgs(tag, bundle);
                            } else {
                                getMainActivity().openFragment(tag, bundle);
                            }
                        }
                    });
                }
                break;
            // This branch does the same as case 0. Changing one without the other makes the two
            // types behave differently.
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putSerializable(bannerKey, banner);
                getMainActivity().showFragmentWithArgs(detailTag, bundle);
                break;
            }
            // Unknown types, including -1 from an unmatched hash, are ignored.
            default:
                break;
        }
    }



    public void checkConnectionAndLoad(String url) {
        // Every outcome of the certificate check schedules the same follow-up message
        CertCheckClient.getInstance().fetch(getContext(), url, new CertCheckClient.CertCallback() {

            @Override
            public void onCertNonExist() {
                pageHandler.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                pageHandler.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onError() {
                pageHandler.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                pageHandler.sendEmptyMessageDelayed(274, 4000L);
            }

            @Override
            public void onResponse() {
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
                pageHandler.sendEmptyMessageDelayed(274, 4000L);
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
        loadUrlInBridge(webWidget, normalizedUrl, null);
    }

    public void restoreSession() {
        String url = getMainActivity().getApp().getPendingUrl();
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
            getMainActivity().getApp().setPendingUrl(null);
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
                    getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (!DeviceUtils.isTablet(getContext())) {
                    getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
            loadUrlInBridge(webWidget, fullUrl.toString(), null);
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
        webWidget.loadUrl(getMainActivity().getApp().buildBaseUrl());
    }

    public void resetNavigation() {
        if (getMainActivity().getCurrentFragment() instanceof PromotionFragment) {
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
            getMainActivity().removeFragmentByTag(new String(tagChars).intern());
        }
        char[] showChars = new char[3];
        showChars[0] = (char) (0xffffdd12 ^ 0xffffdd5f);
        showChars[1] = (char) (showChars[0] ^ 0xf);
        showChars[2] = (char) (showChars[1] ^ 9);
        getMainActivity().showFragment(new String(showChars).intern());
    }

    public void handleIntentUrl() {
        showLoading();
        Intent intent = getActivity().getIntent();
        char[] extraChars = xorCharsP((0x452560b3 ^ 0x43a8554) + 103);
        String url = intent.getStringExtra(new String(extraChars).intern());
        if (!TextUtils.isEmpty(url)) {
            webWidget.loadUrl(getMainActivity().getApp().buildBaseUrl() + url);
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
                    String fullUrl = getMainActivity().getApp().formatUrl(deepLink[0], deepLink[1]);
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
                    webWidget.loadUrl(fullUrl);
                    AppEvent.getInstance().setType(null);
                    AppEvent.getInstance().setData(null);
                    return;
                }
            }
            webWidget.loadUrl(getMainActivity().getApp().buildBaseUrl());
        }
    }

    public void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void deleteCalendarEvent(CalendarEventBean eventBean) {
        calendarMode = 1;
        calendarEvent = eventBean;
        if (PermissionUtils.isPermissionGranted(getContext(), Permissions.WRITE_CALENDAR.getPermission())) {
            CalendarManager.getInstance().deleteEvent(getContext(), Long.valueOf(eventBean.getEventId()));
        } else {
            PermissionHelper.requestPermission(this, Permissions.WRITE_CALENDAR, PermissionConstants.CALENDAR_ALT, this);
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
                    WebPageFragment.this.applyPushToken(new String(emptyChars).intern());
                    return;
                }
                WebPageFragment.this.applyPushToken(task.getResult());
            }
        });
    }



    /**
     * Messages are dispatched on msg.what. The fragment is reached through pageRef in cases 272
     * and 273, while the other cases use the enclosing fragment's fields directly.
     */
    private class PageHandler extends Handler {
        private WeakReference<WebPageFragment> pageRef;

        public PageHandler(WebPageFragment fragment) {
            this.pageRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message codes are 272 to 276. Any other code falls through to default and is
            // ignored.
            switch (msg.what){
                case 276:
                    // Code 276 only asks webWidget to show its fallback page. The WebView is
                    // not touched.
                    webWidget.loadFallbackPage();
                    break;
                case 274: {
                    // Because the field is nulled after destroy, a second 274 message skips this
                    // block instead of touching a destroyed WebView. stopLoading runs before
                    // destroy so the page stops before the view is released.
                    if (webView2 != null) {
                        webView2.stopLoading();
                        webView2.destroy();
                        webView2 = null;
                    }
                    // Each character below is computed from one assigned earlier in the block.
                    // Moving an assignment above the one it reads would build a different string.
                    // The same holds for every char array in this handler and in the bridge.
                    char[] doneChars = new char[20];
                    doneChars[19] = (char) (0xffffab00 ^ 0xffffab77);
                    doneChars[0] = (char) (doneChars[19] ^ 0x13);
                    doneChars[2] = (char) (doneChars[19] ^ 4);
                    doneChars[12] = (char) (doneChars[19] ^ 3);
                    doneChars[6] = (char) (doneChars[19] ^ 0xe);
                    doneChars[7] = (char) (doneChars[6] ^ 0x59);
                    doneChars[15] = (char) (doneChars[0] ^ 1);
                    doneChars[4] = (char) (doneChars[19] ^ 5);
                    doneChars[8] = (char) (doneChars[15] ^ 0);
                    doneChars[10] = (char) (doneChars[2] ^ 0x1d);
                    doneChars[18] = (char) (doneChars[7] ^ 0x45);
                    doneChars[11] = (char) (doneChars[7] ^ 0x45);
                    doneChars[9] = (char) (doneChars[0] ^ 0x10);
                    doneChars[13] = (char) (doneChars[10] ^ 0x4e);
                    doneChars[17] = (char) (doneChars[2] ^ 0x1a);
                    doneChars[3] = (char) (doneChars[10] ^ 0x1a);
                    doneChars[1] = (char) (doneChars[0] ^ 1);
                    doneChars[5] = (char) (doneChars[8] ^ 0xa);
                    doneChars[16] = (char) (doneChars[17] ^ 0x1f);
                    doneChars[14] = (char) (doneChars[1] ^ 0x12);
                    // This logs a fixed marker after the WebView has been released. It runs even
                    // when webView2 was already null.
                    AppLog.debug(TAG, new String(doneChars).intern());
                    break;
                }
                // Code 275 carries its text in the message's Bundle, not in msg.obj.
                case 275: {
                    Bundle bundle = msg.getData();
                    char[] keyChars = new char[5];
                    keyChars[2] = (char) (0xccc ^ 0xca7);
                    keyChars[0] = (char) (keyChars[2] ^ 0x1f);
                    keyChars[1] = (char) (keyChars[2] ^ 4);
                    keyChars[3] = (char) (keyChars[0] ^ 0x11);
                    keyChars[4] = (char) (keyChars[1] ^ 1);
                    // Bundle.get returns null for a missing key, and the payload is then skipped.
                    // A non-String value under the key fails the cast instead.
                    String payload = (String) bundle.get(new String(keyChars).intern());
                    // Only a present payload is forwarded to verifyCertificate. Nothing is sent
                    // otherwise.
                    if(null != payload){
                        verifyCertificate(getContext(), payload);
                    }
                    break;
                }
                case 272: {
                    // This reads pendingUrl through the weak reference, so the value seen is the
                    // one JsBridge.returnValue stored before posting 272.
                    String current = pageRef.get().pendingUrl;
                    char[] expectedChars = new char[4];
                    expectedChars[3] = (char) (0xffffb7c0 ^ 0xffffb7a5);
                    expectedChars[2] = (char) (expectedChars[3] ^ 0x10);
                    expectedChars[1] = (char) (expectedChars[3] ^ 0x17);
                    expectedChars[0] = (char) (expectedChars[3] ^ 0x11);
                    // Comparing from the constant's side means a null pendingUrl never matches, so
                    // confirmExit runs only when the page has reported exactly this value.
                    if(new String(expectedChars).intern().equals(current)){
                        pageRef.get().confirmExit();
                    }
                    break;
                }
                // Code 273 handles the result of an image upload. It builds the follow-up URL from
                // the UpLoadImgFid fields and notifies the loaded page.
                case 273: {
                    // msg.obj must hold an UpLoadImgFid. Any other type fails the cast, and a null
                    // obj fails at the first getter call.
                    UpLoadImgFid upLoadImgFid = (UpLoadImgFid) msg.obj;
                    char[] logChars = new char[31];
                    logChars[23] = (char) (0xffff8d3d ^ 0xffff8d4f);
                    logChars[20] = (char) (logChars[23] ^ 0x17);
                    logChars[11] = (char) (logChars[23] ^ 0x16);
                    logChars[1] = (char) (logChars[11] ^ 0x14);
                    logChars[17] = (char) (logChars[20] ^ 0x16);
                    logChars[9] = (char) (logChars[17] ^ 0x35);
                    logChars[7] = (char) (logChars[23] ^ 0x1f);
                    logChars[6] = (char) (logChars[11] ^ 0x2d);
                    logChars[27] = (char) (logChars[9] ^ 0x34);
                    logChars[5] = (char) (logChars[20] ^ 1);
                    logChars[8] = (char) (logChars[9] ^ 0x21);
                    logChars[24] = (char) (logChars[27] ^ 0x1c);
                    logChars[0] = (char) (logChars[23] ^ 7);
                    logChars[26] = (char) (logChars[8] ^ 0x13);
                    logChars[16] = (char) (logChars[27] ^ 0x24);
                    logChars[2] = (char) (logChars[16] ^ 0x1a);
                    logChars[28] = (char) (logChars[6] ^ 0x61);
                    logChars[22] = (char) (logChars[23] ^ 7);
                    logChars[30] = (char) (logChars[0] ^ 0x4f);
                    logChars[10] = (char) (logChars[8] ^ 0xe);
                    logChars[12] = (char) (logChars[5] ^ 0x4a);
                    logChars[13] = (char) (logChars[2] ^ 0x2b);
                    logChars[19] = (char) (logChars[13] ^ 0x35);
                    logChars[15] = (char) (logChars[13] ^ 0x13);
                    logChars[4] = (char) (logChars[5] ^ 5);
                    logChars[18] = (char) (logChars[11] ^ 0x17);
                    logChars[14] = (char) (logChars[23] ^ 0x17);
                    logChars[29] = (char) (logChars[10] ^ 0x40);
                    logChars[21] = (char) (logChars[16] ^ 0x22);
                    logChars[3] = (char) (logChars[11] ^ 0xb);
                    logChars[25] = (char) (logChars[17] ^ 0x20);
                    // This logs the raw vssReturnStr at error level for every result, whether or
                    // not the code matches.
                    AppLog.error(TAG, new String(logChars).intern() + upLoadImgFid.getVssReturnStr());
                    String fileName = upLoadImgFid.getFileName();
                    String vssReturnStr = upLoadImgFid.getVssReturnStr();
                    String errorCode = upLoadImgFid.getErrorCode();
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0x239b ^ 0x23a2);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    // Calling equals on the built code makes a null errorCode count as no match,
                    // which sends the upload down the else branch.
                    boolean matched = new String(codeChars).intern().equals(errorCode);
                    char[] prefixChars = new char[13];
                    prefixChars[5] = (char) (0xffffd6ef ^ 0xffffd68a);
                    prefixChars[8] = (char) (prefixChars[5] ^ 8);
                    prefixChars[7] = (char) (prefixChars[8] ^ 0xc);
                    prefixChars[1] = (char) (prefixChars[7] ^ 0x43);
                    prefixChars[11] = (char) (prefixChars[5] ^ 0x5f);
                    prefixChars[2] = (char) (prefixChars[7] ^ 7);
                    prefixChars[10] = (char) (prefixChars[11] ^ 0x18);
                    prefixChars[0] = (char) (prefixChars[10] ^ 0x59);
                    prefixChars[6] = (char) (prefixChars[7] ^ 0x2f);
                    prefixChars[4] = (char) (prefixChars[6] ^ 0x22);
                    prefixChars[3] = (char) (prefixChars[11] ^ 0x53);
                    prefixChars[12] = (char) (prefixChars[4] ^ 0x4e);
                    prefixChars[9] = (char) (prefixChars[12] ^ 0x47);
                    String prefix = new String(prefixChars).intern();
                    StringBuilder builder;
                    String suffix;
                    // Both branches start with the same prefix and fileName. Only the else branch
                    // also carries vssReturnStr, between two fixed pieces. StringBuilder.append
                    // writes a null fileName or vssReturnStr as the text "null" rather than
                    // throwing.
                    if(matched){
                        builder = new StringBuilder();
                        builder.append(prefix);
                        builder.append(fileName);
                        char[] suffixChars = new char[37];
                        suffixChars[34] = (char) (0x2202 ^ 0x2233);
                        suffixChars[10] = (char) (suffixChars[34] ^ 0x43);
                        suffixChars[24] = (char) (suffixChars[10] ^ 7);
                        suffixChars[32] = (char) (suffixChars[24] ^ 0x4f);
                        suffixChars[16] = (char) (suffixChars[34] ^ 0xb);
                        suffixChars[13] = (char) (suffixChars[16] ^ 0x4e);
                        suffixChars[11] = (char) (suffixChars[24] ^ 0x1b);
                        suffixChars[23] = (char) (suffixChars[32] ^ 0x4e);
                        suffixChars[20] = (char) (suffixChars[13] ^ 0x56);
                        suffixChars[8] = (char) (suffixChars[23] ^ 0);
                        suffixChars[7] = (char) (suffixChars[8] ^ 0x11);
                        suffixChars[29] = (char) (suffixChars[23] ^ 0x10);
                        suffixChars[0] = (char) (suffixChars[7] ^ 0x47);
                        suffixChars[9] = (char) (suffixChars[20] ^ 0x57);
                        suffixChars[3] = (char) (suffixChars[34] ^ 0x47);
                        suffixChars[6] = (char) (suffixChars[29] ^ 0x36);
                        suffixChars[14] = (char) (suffixChars[11] ^ 0x1c);
                        suffixChars[21] = (char) (suffixChars[7] ^ 0x17);
                        suffixChars[28] = (char) (suffixChars[16] ^ 0x55);
                        suffixChars[12] = (char) (suffixChars[16] ^ 0x69);
                        suffixChars[17] = (char) (suffixChars[16] ^ 0x18);
                        suffixChars[35] = (char) (suffixChars[11] ^ 0x4c);
                        suffixChars[36] = (char) (suffixChars[8] ^ 9);
                        suffixChars[19] = (char) (suffixChars[32] ^ 0x16);
                        suffixChars[33] = (char) (suffixChars[8] ^ 0x56);
                        suffixChars[27] = (char) (suffixChars[28] ^ 0x2c);
                        suffixChars[4] = (char) (suffixChars[8] ^ 7);
                        suffixChars[30] = (char) (suffixChars[16] ^ 0x5f);
                        suffixChars[26] = (char) (suffixChars[12] ^ 0x3d);
                        suffixChars[22] = (char) (suffixChars[21] ^ 0x17);
                        suffixChars[25] = (char) (suffixChars[22] ^ 0x17);
                        suffixChars[31] = (char) (suffixChars[25] ^ 0x50);
                        suffixChars[15] = (char) (suffixChars[30] ^ 0x47);
                        suffixChars[2] = (char) (suffixChars[23] ^ 0x56);
                        suffixChars[5] = (char) (suffixChars[22] ^ 0x16);
                        suffixChars[18] = (char) (suffixChars[26] ^ 0x4c);
                        suffixChars[1] = (char) (suffixChars[25] ^ 0x5e);
                        suffix = new String(suffixChars).intern();
                    }else {
                        builder = new StringBuilder();
                        builder.append(prefix);
                        builder.append(fileName);
                        char[] midChars = new char[18];
                        midChars[13] = (char) (0x49b3 ^ 0x49c7);
                        midChars[3] = (char) (midChars[13] ^ 2);
                        midChars[2] = (char) (midChars[13] ^ 0x56);
                        midChars[6] = (char) (midChars[3] ^ 0x24);
                        midChars[5] = (char) (midChars[2] ^ 0x51);
                        midChars[1] = (char) (midChars[2] ^ 0xe);
                        midChars[7] = (char) (midChars[5] ^ 0x16);
                        midChars[17] = (char) (midChars[2] ^ 0);
                        midChars[8] = (char) (midChars[1] ^ 0x58);
                        midChars[12] = (char) (midChars[1] ^ 0x7f);
                        midChars[10] = (char) (midChars[1] ^ 0x5e);
                        midChars[14] = (char) (midChars[8] ^ 6);
                        midChars[16] = (char) (midChars[13] ^ 0x4e);
                        midChars[4] = (char) (midChars[1] ^ 0x5f);
                        midChars[15] = (char) (midChars[14] ^ 0x50);
                        midChars[11] = (char) (midChars[2] ^ 0x4c);
                        midChars[9] = (char) (midChars[12] ^ 0x26);
                        midChars[0] = (char) (midChars[10] ^ 0x50);
                        builder.append(new String(midChars).intern());
                        builder.append(vssReturnStr);
                        char[] tailChars = new char[19];
                        tailChars[17] = (char) (0x973 ^ 0x951);
                        tailChars[5] = (char) (tailChars[17] ^ 0x56);
                        tailChars[1] = (char) (tailChars[17] ^ 0xe);
                        tailChars[16] = (char) (tailChars[1] ^ 0x1c);
                        tailChars[2] = (char) (tailChars[17] ^ 0);
                        tailChars[18] = (char) (tailChars[5] ^ 9);
                        tailChars[6] = (char) (tailChars[16] ^ 0x45);
                        tailChars[3] = (char) (tailChars[6] ^ 7);
                        tailChars[14] = (char) (tailChars[17] ^ 0x18);
                        tailChars[7] = (char) (tailChars[5] ^ 6);
                        tailChars[10] = (char) (tailChars[5] ^ 0x1b);
                        tailChars[11] = (char) (tailChars[16] ^ 0x54);
                        tailChars[4] = (char) (tailChars[7] ^ 0x17);
                        tailChars[12] = (char) (tailChars[6] ^ 0x10);
                        tailChars[8] = (char) (tailChars[2] ^ 0x4c);
                        tailChars[13] = (char) (tailChars[17] ^ 0);
                        tailChars[9] = (char) (tailChars[6] ^ 0x36);
                        tailChars[15] = (char) (tailChars[18] ^ 0x5f);
                        tailChars[0] = (char) (tailChars[12] ^ 0x47);
                        suffix = new String(tailChars).intern();
                    }
                    // suffix is assigned in both branches, so it is always set here. finalUrl is
                    // prefix, fileName, then either one fixed ending or the vssReturnStr section.
                    String finalUrl = builder.append(suffix).toString();
                    // The page behind finalUrl is opened through mainAction first. The fixed
                    // string below is then loaded into this fragment's WebView, so the current
                    // page is told the upload finished.
                    pageRef.get().mainAction.browseUploadChequeBack(finalUrl);
                    WebView webView = pageRef.get().getWebView();
                    char[] callbackChars = new char[24];
                    callbackChars[2] = (char) (0xffff8523 ^ 0xffff8555);
                    callbackChars[0] = (char) (callbackChars[2] ^ 0x1c);
                    callbackChars[15] = (char) (callbackChars[0] ^ 0x26);
                    callbackChars[23] = (char) (callbackChars[2] ^ 0x5f);
                    callbackChars[12] = (char) (callbackChars[2] ^ 0x1f);
                    callbackChars[1] = (char) (callbackChars[12] ^ 8);
                    callbackChars[19] = (char) (callbackChars[23] ^ 0x40);
                    callbackChars[13] = (char) (callbackChars[1] ^ 5);
                    callbackChars[21] = (char) (callbackChars[13] ^ 3);
                    callbackChars[20] = (char) (callbackChars[15] ^ 0x22);
                    callbackChars[6] = (char) (callbackChars[21] ^ 0x15);
                    callbackChars[10] = (char) (callbackChars[20] ^ 0x54);
                    callbackChars[18] = (char) (callbackChars[13] ^ 0);
                    callbackChars[14] = (char) (callbackChars[6] ^ 0x17);
                    callbackChars[9] = (char) (callbackChars[18] ^ 0x10);
                    callbackChars[5] = (char) (callbackChars[18] ^ 7);
                    callbackChars[3] = (char) (callbackChars[10] ^ 0x5b);
                    callbackChars[4] = (char) (callbackChars[0] ^ 0x19);
                    callbackChars[16] = (char) (callbackChars[10] ^ 0x55);
                    callbackChars[11] = (char) (callbackChars[23] ^ 0x41);
                    callbackChars[7] = (char) (callbackChars[23] ^ 0x40);
                    callbackChars[8] = (char) (callbackChars[11] ^ 0x18);
                    callbackChars[17] = (char) (callbackChars[11] ^ 9);
                    callbackChars[22] = (char) (callbackChars[13] ^ 0x4c);
                    webView.loadUrl(new String(callbackChars).intern());
                    break;
                }
                default:
                    break;
            }
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void returnValue(String day) {
            char[] returnChars = new char[13];
            returnChars[0] = (char) (0x5ffa ^ 0x5f88);
            returnChars[8] = (char) (returnChars[0] ^ 0x1e);
            returnChars[5] = (char) (returnChars[8] ^ 2);
            returnChars[11] = (char) (returnChars[0] ^ 0x5f);
            returnChars[1] = (char) (returnChars[0] ^ 0x17);
            returnChars[10] = (char) (returnChars[8] ^ 9);
            returnChars[3] = (char) (returnChars[0] ^ 7);
            returnChars[9] = (char) (returnChars[3] ^ 0);
            returnChars[6] = (char) (returnChars[1] ^ 0x33);
            returnChars[12] = (char) (returnChars[10] ^ 0x5b);
            returnChars[7] = (char) (returnChars[6] ^ 0x37);
            returnChars[4] = (char) (returnChars[9] ^ 7);
            returnChars[2] = (char) (returnChars[1] ^ 0x11);
            // The value received from the page is logged before it is stored, so every call is
            // recorded, including ones that do not trigger an exit.
            AppLog.debug(TAG, new String(returnChars).intern() + day);
            // Whatever string the page passes is stored here unchanged. Case 272 reads it back, so
            // this write must come before the message is sent.
            pendingUrl = day;
            pageHandler.sendEmptyMessage(272);

        }

    }
}
