package com.brilalix.com.action;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.bean.FavPromoBean;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.PreferenceHelper;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.jsbridge.JsBridge;

import app.web.bridge.JsNativeBridge;
import app.activity.db.FavoritePromotionDao;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import app.webview.WebPageFragment;
import app.context.AuthActivityLauncher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Handlers the web page calls through the bridge. Each takes the page's raw JSON argument and,
 * where it replies, posts a map back to a named JS function through JsBridge with the inherited
 * callBack.
 */
public class MainAction extends BaseAction {
	private static final String TAG;

    /**
     * Every handler reaches the fragment only through here, so none of them can run without one.
     * When the field is null this throws instead of returning null. A fragment of another type
     * fails on the cast.
     */
    public WebPageFragment getFragment() {
        if (fragment != null) {
            return (WebPageFragment) fragment;
        }
        // Each entry is derived from one set earlier, so an entry must be assigned before any line
        // that reads it. Reordering these lines changes the message.
        char[] messageChars = new char[27];
        messageChars[0] = (char) (0xffff9ee9 ^ 0xffff9ea8);
        messageChars[3] = (char) (messageChars[0] ^ 0x28);
        messageChars[15] = (char) (messageChars[3] ^ 0xc);
        messageChars[16] = (char) (messageChars[0] ^ 0x2f);
        messageChars[12] = (char) (messageChars[16] ^ 0x4e);
        messageChars[11] = (char) (messageChars[0] ^ 0x32);
        messageChars[8] = (char) (messageChars[0] ^ 0x61);
        messageChars[21] = (char) (messageChars[12] ^ 0x59);
        messageChars[19] = (char) (messageChars[0] ^ 0x24);
        messageChars[23] = (char) (messageChars[19] ^ 9);
        messageChars[22] = (char) (messageChars[16] ^ 0xd);
        messageChars[24] = (char) (messageChars[19] ^ 0);
        messageChars[7] = (char) (messageChars[22] ^ 0x1a);
        messageChars[17] = (char) (messageChars[3] ^ 0x49);
        messageChars[10] = (char) (messageChars[7] ^ 0x18);
        messageChars[2] = (char) (messageChars[8] ^ 0x54);
        messageChars[14] = (char) (messageChars[15] ^ 0);
        messageChars[6] = (char) (messageChars[2] ^ 0);
        messageChars[4] = (char) (messageChars[19] ^ 0x13);
        messageChars[20] = (char) (messageChars[21] ^ 0x1a);
        messageChars[13] = (char) (messageChars[8] ^ 0x42);
        messageChars[18] = (char) (messageChars[21] ^ 0xb);
        messageChars[9] = (char) (messageChars[19] ^ 0xd);
        messageChars[26] = (char) (messageChars[8] ^ 0xe);
        messageChars[5] = (char) (messageChars[4] ^ 0x1f);
        messageChars[25] = (char) (messageChars[14] ^ 1);
        messageChars[1] = (char) (messageChars[3] ^ 0xa);
        throw new RuntimeException(new String(messageChars).intern());
    }

    /**
     * The host activity's flag stops a second launch while one is in progress. Nothing here clears
     * it, so once it is set, later calls only log until it is reset elsewhere.
     */
    public void getFioId() {
        char[] chars = new char[24];
        chars[4] = (char) (0x912 ^ 0x97e);
        chars[23] = (char) (chars[4] ^ 0x4c);
        chars[22] = (char) (chars[4] ^ 0x56);
        chars[5] = (char) (chars[22] ^ 0x5f);
        chars[9] = (char) (chars[22] ^ 0x5f);
        chars[14] = (char) (chars[22] ^ 0x5d);
        chars[19] = (char) (chars[4] ^ 0x4c);
        chars[20] = (char) (chars[9] ^ 0xc);
        chars[3] = (char) (chars[14] ^ 3);
        chars[21] = (char) (chars[20] ^ 0xd);
        chars[18] = (char) (chars[22] ^ 0x55);
        chars[10] = (char) (chars[4] ^ 0x18);
        chars[1] = (char) (chars[10] ^ 0x15);
        chars[16] = (char) (chars[22] ^ 0x5c);
        chars[7] = (char) (chars[19] ^ 0);
        chars[17] = (char) (chars[23] ^ 0x49);
        chars[15] = (char) (chars[3] ^ 0x44);
        chars[2] = (char) (chars[3] ^ 0xa);
        chars[8] = (char) (chars[16] ^ 1);
        chars[6] = (char) (chars[8] ^ 0x5d);
        chars[13] = (char) (chars[1] ^ 0xf);
        chars[12] = (char) (chars[4] ^ 5);
        chars[11] = (char) (chars[10] ^ 0);
        chars[0] = (char) (chars[16] ^ 0xe);
        LogUtil.debug(TAG, new String(chars).intern() + getFragment().getHostActivity().getFioState().isGettingFioId());
        if (!getFragment().getHostActivity().getFioState().isGettingFioId()) {
            // The flag is set before the launch so that a call arriving during startGetFioKey
            // already sees it as true.
            getFragment().getHostActivity().getFioState().setGettingFioId(true);
            char[] startChars = new char[29];
            startChars[8] = (char) (0x5cac ^ 0x5ccb);
            startChars[5] = (char) (startChars[8] ^ 2);
            startChars[18] = (char) (startChars[5] ^ 0xa);
            startChars[24] = (char) (startChars[8] ^ 0xe);
            startChars[25] = (char) (startChars[18] ^ 1);
            startChars[20] = (char) (startChars[8] ^ 0xe);
            startChars[11] = (char) (startChars[8] ^ 0x13);
            startChars[12] = (char) (startChars[5] ^ 0xc);
            startChars[17] = (char) (startChars[18] ^ 6);
            startChars[23] = (char) (startChars[12] ^ 0x49);
            startChars[2] = (char) (startChars[24] ^ 7);
            startChars[28] = (char) (startChars[18] ^ 0x1d);
            startChars[26] = (char) (startChars[2] ^ 0);
            startChars[1] = (char) (startChars[18] ^ 0xe);
            startChars[9] = (char) (startChars[23] ^ 0x45);
            startChars[6] = (char) (startChars[12] ^ 0x53);
            startChars[27] = (char) (startChars[5] ^ 0);
            startChars[16] = (char) (startChars[5] ^ 3);
            startChars[7] = (char) (startChars[11] ^ 0x54);
            startChars[15] = (char) (startChars[7] ^ 0);
            startChars[22] = (char) (startChars[6] ^ 0);
            startChars[10] = (char) (startChars[15] ^ 0x54);
            startChars[4] = (char) (startChars[26] ^ 2);
            startChars[19] = (char) (startChars[28] ^ 0x52);
            startChars[3] = (char) (startChars[27] ^ 1);
            startChars[14] = (char) (startChars[10] ^ 0x13);
            startChars[0] = (char) (startChars[20] ^ 1);
            startChars[13] = (char) (startChars[8] ^ 9);
            startChars[21] = (char) (startChars[28] ^ 0x16);
            LogUtil.debug(TAG, new String(startChars).intern());
            AuthActivityLauncher.startGetFioKey(getFragment().getHostActivity());
        }
    }

    /**
     * The argument is passed on unparsed. Any checking of its content happens inside
     * verifyCertThenRun.
     */
    public void getFundInfo(String json)
    {
    	getFragment().verifyCertThenRun(json);
    }

    /**
     * Replies with one field read from the argument, echoed back under the same key, together with
     * fixed entries and the stored user id.
     */
    public void getFundTNCFlag(String json)
    {
        JSONObject jsonObject = JSON.parseObject(json);
        char[] resultKeyChars = new char[5];
        resultKeyChars[3] = (char) (0x54ab ^ 0x54ce);
        resultKeyChars[0] = (char) (resultKeyChars[3] ^ 0x11);
        resultKeyChars[1] = (char) (resultKeyChars[3] ^ 0xa);
        resultKeyChars[4] = (char) (resultKeyChars[0] ^ 0x1a);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x1f);
        String resultKey = new String(resultKeyChars).intern();
        // A missing key gives null, and that null is forwarded to the page as is.
        String result = jsonObject.getString(resultKey);
        Map maps = new HashMap();
        char[] flagKeyChars = new char[5];
        flagKeyChars[3] = (char) (0xf41 ^ 0xf35);
        flagKeyChars[1] = (char) (flagKeyChars[3] ^ 0);
        flagKeyChars[4] = (char) (flagKeyChars[1] ^ 0x11);
        flagKeyChars[2] = (char) (flagKeyChars[1] ^ 0x15);
        flagKeyChars[0] = (char) (flagKeyChars[2] ^ 0x12);
        char[] flagValueChars = new char[2];
        flagValueChars[1] = (char) (0xffff8ae0 ^ 0xffff8ad0);
        flagValueChars[0] = (char) (flagValueChars[1] ^ 0);
        maps.put(new String(flagKeyChars).intern(), new String(flagValueChars).intern());
        char[] blankKeyChars = new char[12];
        blankKeyChars[6] = (char) (0xffffe066 ^ 0xffffe003);
        blankKeyChars[5] = (char) (blankKeyChars[6] ^ 0x28);
        blankKeyChars[9] = (char) (blankKeyChars[5] ^ 0x2c);
        blankKeyChars[0] = (char) (blankKeyChars[5] ^ 0x28);
        blankKeyChars[4] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[7] = (char) (blankKeyChars[0] ^ 0x16);
        blankKeyChars[11] = (char) (blankKeyChars[5] ^ 0x28);
        blankKeyChars[2] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[8] = (char) (blankKeyChars[9] ^ 0x12);
        blankKeyChars[3] = (char) (blankKeyChars[7] ^ 0x1c);
        blankKeyChars[1] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[10] = (char) (blankKeyChars[5] ^ 0x2a);
        maps.put(new String(blankKeyChars).intern(), "");
        // This can be null when nothing has been stored. It is put into the reply unchanged.
        String userId = SharedPrefsStore.getValue(new String(storedValueKeyChars(1286487914 - 86431915 - 86)).intern(), String.class);
        char[] userIdKeyChars = new char[11];
        userIdKeyChars[5] = (char) (0xffffb099 ^ 0xffffb0d7);
        userIdKeyChars[3] = (char) (userIdKeyChars[5] ^ 0x2a);
        userIdKeyChars[7] = (char) (userIdKeyChars[3] ^ 0x22);
        userIdKeyChars[0] = (char) (userIdKeyChars[7] ^ 0x20);
        userIdKeyChars[6] = (char) (userIdKeyChars[3] ^ 0x27);
        userIdKeyChars[10] = (char) (userIdKeyChars[0] ^ 1);
        userIdKeyChars[4] = (char) (userIdKeyChars[0] ^ 0x32);
        userIdKeyChars[8] = (char) (userIdKeyChars[10] ^ 0xb);
        userIdKeyChars[1] = (char) (userIdKeyChars[5] ^ 0x3b);
        userIdKeyChars[2] = (char) (userIdKeyChars[5] ^ 0x20);
        userIdKeyChars[9] = (char) (userIdKeyChars[0] ^ 7);
        maps.put(new String(userIdKeyChars).intern(), userId);
        // This is put last, so it wins over any earlier entry that has the same key.
        maps.put(resultKey, result);
        char[] callbackNameChars = new char[26];
        callbackNameChars[12] = (char) (0x5cc8 ^ 0x5cac);
        callbackNameChars[17] = (char) (callbackNameChars[12] ^ 8);
        callbackNameChars[3] = (char) (callbackNameChars[12] ^ 0x11);
        callbackNameChars[14] = (char) (callbackNameChars[12] ^ 0x2a);
        callbackNameChars[0] = (char) (callbackNameChars[3] ^ 7);
        callbackNameChars[18] = (char) (callbackNameChars[3] ^ 0x14);
        callbackNameChars[24] = (char) (callbackNameChars[12] ^ 8);
        callbackNameChars[19] = (char) (callbackNameChars[0] ^ 0x15);
        callbackNameChars[2] = (char) (callbackNameChars[0] ^ 6);
        callbackNameChars[5] = (char) (callbackNameChars[17] ^ 2);
        callbackNameChars[13] = (char) (callbackNameChars[14] ^ 0x1a);
        callbackNameChars[6] = (char) (callbackNameChars[3] ^ 0x32);
        callbackNameChars[20] = (char) (callbackNameChars[17] ^ 0x3e);
        callbackNameChars[11] = (char) (callbackNameChars[13] ^ 0x3a);
        callbackNameChars[4] = (char) (callbackNameChars[0] ^ 0);
        callbackNameChars[23] = (char) (callbackNameChars[20] ^ 0x27);
        callbackNameChars[8] = (char) (callbackNameChars[12] ^ 0x10);
        callbackNameChars[7] = (char) (callbackNameChars[3] ^ 0x10);
        callbackNameChars[21] = (char) (callbackNameChars[18] ^ 4);
        callbackNameChars[15] = (char) (callbackNameChars[0] ^ 0x31);
        callbackNameChars[16] = (char) (callbackNameChars[23] ^ 0x33);
        callbackNameChars[10] = (char) (callbackNameChars[8] ^ 1);
        callbackNameChars[9] = (char) (callbackNameChars[20] ^ 0x14);
        callbackNameChars[22] = (char) (callbackNameChars[0] ^ 1);
        callbackNameChars[1] = (char) (callbackNameChars[20] ^ 0x37);
        callbackNameChars[25] = (char) (callbackNameChars[23] ^ 1);
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), maps, callBack);
    }

    /**
     * Replies with a cached preference value looked up by the contact field. The status entry
     * tells the page whether that field was present.
     */
    public void getLocalCache(String json)
    {
        Map maps = new HashMap();
        JSONObject jsonObject = JSON.parseObject(json);
        // The internet field is echoed back in both branches, including null when it is absent.
        String internetKey = new String(internetKeyChars(27 - 1664694991 ^ 0xd2ed9fe7)).intern();
        String internet = jsonObject.getString(internetKey);

        String contactKey = new String(contactKeyChars(1084041198 - -90788490 - 45)).intern();
        String contact = JSON.parseObject(json).getString(contactKey);
        String location = new String(locationKeyChars((0x4d98c05a ^ 0x517a668) - 25)).intern();
        String str = new String(statusKeyChars(1373976214 - -614941175 - 103)).intern();
        String cacheKey = new String(cacheKeyChars(2097945859 - 1317572125 + 28)).intern();
        String empty = new String(defaultValueChars((0x6d78e44 ^ 0x4e75d652) + 96)).intern();

        // When contact is absent, every reply value except internet is the default value.
        if (contact != null){
            Context context = getFragment().getContext();
            // A contact with no stored entry gets the default value rather than null.
            String personEmployee = PreferenceHelper.getPreferencesByName(new String(prefsNameChars((0x741b2c7f ^ 0x3a5a0788) + 106)).intern(), context).getString(contact, empty);
            if(new String(listCacheNameChars(2069719635 + 34574582 - 76)).intern().equals(contact)){
                LogUtil.error(MainAction.class.getSimpleName(), new String(listCacheLogChars(666253159 + 668228078 - 43)).intern());
                // Only for this one contact does an empty entry trigger a widget reload and a
                // fallback value built from the fragment.
                if(TextUtils.isEmpty(personEmployee)){
                    LogUtil.error(MainAction.class.getSimpleName(), new String(emptyCacheLogChars(-61 - 1528643019 ^ 0x999533f7)).intern());
                    getFragment().loadWidgetData();

                    // The fallback is only sent to the page, not stored. Each call made while the
                    // entry is still empty repeats this work.
                    String bankCode = getFragment().getAccountId();
                    String cardNumber = getFragment().getSourceUrl();
                    // Empty ids are skipped. With only an account id of A1, the result is a
                    // one-key object whose list is ["A1"]. With both ids empty, personEmployee
                    // stays as it was read.
                    HashMap<String, List<String>> map = new HashMap<>();
                    List<String> keyList = new ArrayList<>();
                    if(!TextUtils.isEmpty(bankCode)){
                        LogUtil.error(MainAction.class.getSimpleName(), new String(accountIdLogChars(810689868 - 664138165 - 78)).intern() +bankCode);
                        keyList.add(bankCode);
                    }
                    if(!TextUtils.isEmpty(cardNumber)){
                        LogUtil.error(MainAction.class.getSimpleName(), new String(sourceUrlLogChars((0x75e2737c ^ 0x4e9f77aa) - 32)).intern() +cardNumber);
                        keyList.add(cardNumber);
                    }
                    if(!keyList.isEmpty()){
                        map.put(new String(keyListKeyChars(1672781712 - 1184183690 + 116)).intern(), keyList);
                        personEmployee = JSON.toJSONString(map);
                        LogUtil.error(MainAction.class.getSimpleName(), new String(builtCacheLogChars(-44 - 1249868715 ^ 0xa7a9cf47)).intern() + personEmployee);
                    }
                }else{
                    LogUtil.error(MainAction.class.getSimpleName(), new String(storedCacheLogChars(1598247118 - 273971453 + 39)).intern() + personEmployee);
                }
            }
            // The found status is sent whenever contact is present, even if the value sent is
            // empty.
            maps.put(cacheKey, personEmployee);
            maps.put(str, new String(foundStatusChars(392142992 - -1648838719 + 79)).intern());
            maps.put(location, empty);
            maps.put(internetKey, internet);
            maps.put(contactKey, contact);
        }else{
            maps.put(str, new String(missingStatusChars(1707032305 - -151380579 + 91)).intern());
            maps.put(location, empty);
            maps.put(internetKey, internet);
            maps.put(contactKey, empty);
            maps.put(cacheKey, empty);

        }
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(localCacheCallbackChars(-119 - 2039550590 ^ 0xa71d41d4)).intern(), maps, callBack);
    }

    /**
     * The token read here is echoed in every reply, so the page can match each answer to its
     * request. Every path below replies exactly once with a two-char code, and only the success
     * path carries a quantity.
     */
    public void getPromoAmounts(String json){
        JSONObject jsonObject = JSON.parseObject(json);
        char[] tokenKeyChars = new char[5];
        tokenKeyChars[4] = (char) (0x47b4 ^ 0x47da);
        tokenKeyChars[0] = (char) (tokenKeyChars[4] ^ 0x1a);
        tokenKeyChars[2] = (char) (tokenKeyChars[0] ^ 0x1f);
        tokenKeyChars[1] = (char) (tokenKeyChars[4] ^ 1);
        tokenKeyChars[3] = (char) (tokenKeyChars[4] ^ 0xb);
        final String token = jsonObject.getString(new String(tokenKeyChars).intern());

        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        List<FavoritePromotionData> list = dao.findAll();
        // The dao is closed right after reading, so the early return below does not leave it open.
        dao.close();
        // With nothing stored, the page gets an answer without any network call.
        if(list == null || list.isEmpty()){
            char[] codeChars = new char[2];
            codeChars[1] = (char) (0x2e92 ^ 0x2ea2);
            codeChars[0] = (char) (codeChars[1] ^ 0);
            String code = new String(codeChars).intern();
            char[] amountChars = {(char) (0x78e1 ^ 0x78d1)};
            returnPromoAmounts(token, code, new String(amountChars).intern());
            return;
        }
        ApiClient.getInstance().uploadFavorites(getFragment().getContext(), list, new CertCallback(){
            @Override
            public void onNonConnectNet(Exception e){
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0xffffc46a ^ 0xffffc453);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onError(Request request, Exception e){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x778b ^ 0x77b2);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onResponse(String data) {
                FavPromoBean bean = null;
                // A body that fails to parse is treated like a null bean and takes the else
                // branch.
                try {
                    bean = JSON.parseObject(data, FavPromoBean.class);
                }catch (Exception ignored){
                }

                if(bean != null){
                    String effectiveQuantity = bean.getEffectiveQuantity();
                    char[] codeChars = new char[2];
                    codeChars[0] = (char) (0xffffcd28 ^ 0xffffcd18);
                    codeChars[1] = (char) (codeChars[0] ^ 0);
                    // The reply goes out before expired entries are deleted, so a failure while
                    // deleting cannot stop the page from getting its answer.
                    returnPromoAmounts(token, new String(codeChars).intern(), effectiveQuantity);
                    deleteExpireData(bean.getExpireData());
                }else {
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0x4ac6 ^ 0x4aff);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    returnPromoAmounts(token, new String(codeChars).intern(), "");
                }
            }

            @Override
            public void onCertMatchFail(Exception e){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x397f ^ 0x3946);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onCertNonExist(){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x17f1 ^ 0x17c8);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }
        });

    }

    /**
     * The raw argument is passed on unparsed, along with the fragment's context and web view.
     */
    public void getNotificationStatus(String json) {
        JsNativeBridge.sendDeviceInfo(getFragment().getContext(), getFragment().getWebView(), json);
    }
}
