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
import com.brilalix.com.utils.FileHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.LocationHelper;
import com.brilalix.com.utils.image.ImageSelector;
import com.brilalix.com.widget.WebWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    private WebWidget                       loadingDialog;
    private WebView                         webView;
    private MainAction                      mainAction;
    private SharedPreferences               preferences;
    private SharedPreferences.Editor        editor;
    private Handler                         handler2;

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
    private String                          pendingUrl2;
    private String                          pendingUrl3;

    private String                          branchDistance;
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
    private String                          pendingContactsPath;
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
    private boolean                         dialogVisible = false;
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
        pendingContactsPath = empty;
        pdfPath = empty;
        pdfName = empty;
        deepLinkToken = empty;
        // The receiver only forwards to onBroadcastReceived on this fragment. Like any
        // BroadcastReceiver, it gets nothing until it is registered.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebPageFragment.this.onBroadcastReceived();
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
        FileHelper.deleteDirectory(topLevel);
        String fileDir = FileHelper.getAppFilesPath(getContext());
        FileHelper.deleteDirectory(fileDir);
    }

    /**
     * arg is ignored and the result is always an empty array.
     */
    private static char[] xorCharsB(int arg) {
        return new char[0];
    }

    private void resetCache() {
        FileHelper.clearAppStorage();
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
}
