package com.brilalix.com.action;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;

import app.activity.db.FavoritePromotionDao;
import app.webview.BannerFragment;

import java.util.HashMap;

/**
 * Bridge handlers that the page inside a BannerFragment calls by name, each taking the raw
 * argument string. Lookup keys, flag values and callback names are built from char codes at the
 * point of use.
 */
public class MbaAction extends BaseAction {

    /**
     * Every handler goes through this accessor, so a null fragment makes every handler throw
     * before it does any work. A fragment of another type fails the cast with ClassCastException.
     */
    public BannerFragment getFragment() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            return (BannerFragment) fragment;
        } else {
            char[] messageChars = new char[27];
            messageChars[18] = (char) (0x3d12 ^ 0x3d60);
            messageChars[6] = (char) (messageChars[18] ^ 0x1c);
            messageChars[23] = (char) (messageChars[18] ^ 0x1e);
            messageChars[14] = (char) (messageChars[18] ^ 0x17);
            messageChars[20] = (char) (messageChars[18] ^ 0x11);
            messageChars[8] = (char) (messageChars[18] ^ 0x52);
            messageChars[12] = (char) (messageChars[18] ^ 0x52);
            messageChars[25] = (char) (messageChars[8] ^ 0x44);
            messageChars[11] = (char) (messageChars[8] ^ 0x53);
            messageChars[24] = (char) (messageChars[25] ^ 1);
            messageChars[3] = (char) (messageChars[11] ^ 0x14);
            messageChars[2] = (char) (messageChars[20] ^ 2);
            messageChars[13] = (char) (messageChars[12] ^ 0x42);
            messageChars[0] = (char) (messageChars[6] ^ 0x28);
            messageChars[1] = (char) (messageChars[12] ^ 0x52);
            messageChars[26] = (char) (messageChars[11] ^ 0x5d);
            messageChars[9] = (char) (messageChars[1] ^ 0x1a);
            messageChars[21] = (char) (messageChars[20] ^ 0x1a);
            messageChars[5] = (char) (messageChars[6] ^ 0xb);
            messageChars[15] = (char) (messageChars[6] ^ 0xb);
            messageChars[17] = (char) (messageChars[2] ^ 0x41);
            messageChars[10] = (char) (messageChars[3] ^ 6);
            messageChars[22] = (char) (messageChars[11] ^ 0x10);
            messageChars[19] = (char) (messageChars[18] ^ 0x17);
            messageChars[7] = (char) (messageChars[19] ^ 0x11);
            messageChars[16] = (char) (messageChars[21] ^ 0x17);
            messageChars[4] = (char) (messageChars[19] ^ 8);
            throw new RuntimeException(new String(messageChars).intern());
        }
    }

    /**
     * The argument is passed on unparsed, so the fragment receives the page's text exactly as
     * sent.
     */
    public void callAppMotion(String json) {
        getFragment().handleBannerResponse(json);
    }

    public void enterFn(String json) {
        // Every failure is caught and dropped with no reply to the page. That includes malformed
        // JSON, a missing key lookup on a null object and a null fragment.
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // JSON keys are assembled at runtime
            char[] currentFnIdKeyChars = new char[11];
            currentFnIdKeyChars[5] = (char) (0xffff9c6e ^ 0xffff9c00);
            currentFnIdKeyChars[0] = (char) (currentFnIdKeyChars[5] ^ 0xd);
            currentFnIdKeyChars[6] = (char) (currentFnIdKeyChars[0] ^ 0x17);
            currentFnIdKeyChars[9] = (char) (currentFnIdKeyChars[0] ^ 0x2a);
            currentFnIdKeyChars[7] = (char) (currentFnIdKeyChars[9] ^ 0xf);
            currentFnIdKeyChars[2] = (char) (currentFnIdKeyChars[6] ^ 6);
            currentFnIdKeyChars[4] = (char) (currentFnIdKeyChars[6] ^ 0x11);
            currentFnIdKeyChars[10] = (char) (currentFnIdKeyChars[6] ^ 0x10);
            currentFnIdKeyChars[3] = (char) (currentFnIdKeyChars[7] ^ 0x34);
            currentFnIdKeyChars[1] = (char) (currentFnIdKeyChars[10] ^ 0x11);
            currentFnIdKeyChars[8] = (char) (currentFnIdKeyChars[4] ^ 0xb);
            String currentFnId = jsonObject.getString(new String(currentFnIdKeyChars).intern());
            char[] srcAppKeyChars = new char[6];
            srcAppKeyChars[3] = (char) (0xffff9511 ^ 0xffff9550);
            srcAppKeyChars[5] = (char) (srcAppKeyChars[3] ^ 0x31);
            srcAppKeyChars[1] = (char) (srcAppKeyChars[3] ^ 0x33);
            srcAppKeyChars[0] = (char) (srcAppKeyChars[5] ^ 3);
            srcAppKeyChars[4] = (char) (srcAppKeyChars[1] ^ 2);
            srcAppKeyChars[2] = (char) (srcAppKeyChars[5] ^ 0x13);
            String srcApp = jsonObject.getString(new String(srcAppKeyChars).intern());
            char[] backIdKeyChars = new char[6];
            backIdKeyChars[3] = (char) (0xffff90fb ^ 0xffff9090);
            backIdKeyChars[0] = (char) (backIdKeyChars[3] ^ 9);
            backIdKeyChars[4] = (char) (backIdKeyChars[3] ^ 0x22);
            backIdKeyChars[1] = (char) (backIdKeyChars[3] ^ 0xa);
            backIdKeyChars[2] = (char) (backIdKeyChars[1] ^ 2);
            backIdKeyChars[5] = (char) (backIdKeyChars[2] ^ 7);
            String backId = jsonObject.getString(new String(backIdKeyChars).intern());
            char[] isCountedKeyChars = new char[9];
            isCountedKeyChars[8] = (char) (0xfffffb2b ^ 0xfffffb4f);
            isCountedKeyChars[6] = (char) (isCountedKeyChars[8] ^ 0x10);
            isCountedKeyChars[5] = (char) (isCountedKeyChars[8] ^ 0xa);
            isCountedKeyChars[0] = (char) (isCountedKeyChars[6] ^ 0x1d);
            isCountedKeyChars[2] = (char) (isCountedKeyChars[0] ^ 0x2a);
            isCountedKeyChars[1] = (char) (isCountedKeyChars[0] ^ 0x1a);
            isCountedKeyChars[3] = (char) (isCountedKeyChars[6] ^ 0x1b);
            isCountedKeyChars[4] = (char) (isCountedKeyChars[6] ^ 1);
            isCountedKeyChars[7] = (char) (isCountedKeyChars[6] ^ 0x11);
            String isCounted = jsonObject.getString(new String(isCountedKeyChars).intern());
            char[] teachingPageKeyChars = new char[18];
            teachingPageKeyChars[3] = (char) (0x76ac ^ 0x76c4);
            teachingPageKeyChars[11] = (char) (teachingPageKeyChars[3] ^ 1);
            teachingPageKeyChars[6] = (char) (teachingPageKeyChars[11] ^ 0x3d);
            teachingPageKeyChars[8] = (char) (teachingPageKeyChars[3] ^ 9);
            teachingPageKeyChars[14] = (char) (teachingPageKeyChars[8] ^ 0x31);
            teachingPageKeyChars[1] = (char) (teachingPageKeyChars[8] ^ 0x12);
            teachingPageKeyChars[2] = (char) (teachingPageKeyChars[3] ^ 0x3b);
            teachingPageKeyChars[5] = (char) (teachingPageKeyChars[11] ^ 0x1e);
            teachingPageKeyChars[0] = (char) (teachingPageKeyChars[1] ^ 0x1a);
            teachingPageKeyChars[9] = (char) (teachingPageKeyChars[8] ^ 2);
            teachingPageKeyChars[15] = (char) (teachingPageKeyChars[5] ^ 0x16);
            teachingPageKeyChars[12] = (char) (teachingPageKeyChars[11] ^ 7);
            teachingPageKeyChars[10] = (char) (teachingPageKeyChars[2] ^ 0x3b);
            teachingPageKeyChars[16] = (char) (teachingPageKeyChars[10] ^ 0xf);
            teachingPageKeyChars[13] = (char) (teachingPageKeyChars[1] ^ 0x14);
            teachingPageKeyChars[17] = (char) (teachingPageKeyChars[5] ^ 0x12);
            teachingPageKeyChars[7] = (char) (teachingPageKeyChars[8] ^ 4);
            teachingPageKeyChars[4] = (char) (teachingPageKeyChars[3] ^ 7);
            String isShowTeachingPage = jsonObject.getString(new String(teachingPageKeyChars).intern());
            FunctionInfoBean functionInfoBean = new FunctionInfoBean();
            functionInfoBean.setCurrentFnId(currentFnId);
            functionInfoBean.setBackId(backId);
            functionInfoBean.setSrcApp(srcApp);
            // isCounted and isShowTeachingPage are set only when present and non-empty, so absent
            // fields keep the bean's own defaults. The three ids above are set even when null.
            if (!TextUtils.isEmpty(isCounted)) {
                functionInfoBean.setIsCounted(isCounted);
            }
            if (!TextUtils.isEmpty(isShowTeachingPage)) {
                functionInfoBean.setIsShowTeachingPage(isShowTeachingPage);
            }
            getFragment().applyFunctionInfo(functionInfoBean);
            // The fragment and the menu controller receive the same bean instance. Both are
            // updated before routing, so the target function sees the new ids.
            getFragment().getHostActivity().getMenuController().setFunctionInfo(functionInfoBean);

            char[] skipRouteFlagChars = {(char) (0xffff9444 ^ 0xffff940a)};
            // The constant is on the left of equals, so a null isShowTeachingPage is handled and
            // still leads to routing. Routing is skipped only when the value equals this
            // one-character flag.
            if (!new String(skipRouteFlagChars).intern().equals(isShowTeachingPage)) {
                getFragment().routeToFunction(currentFnId);
            }
        } catch (Exception e) {
        }
    }

    public void collectPromo(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        char[] promotionIdKeyChars = new char[11];
        promotionIdKeyChars[0] = (char) (0xffff88e3 ^ 0xffff8893);
        promotionIdKeyChars[4] = (char) (promotionIdKeyChars[0] ^ 0x1f);
        promotionIdKeyChars[5] = (char) (promotionIdKeyChars[0] ^ 4);
        promotionIdKeyChars[3] = (char) (promotionIdKeyChars[5] ^ 0x19);
        promotionIdKeyChars[8] = (char) (promotionIdKeyChars[5] ^ 0x1a);
        promotionIdKeyChars[9] = (char) (promotionIdKeyChars[8] ^ 0x27);
        promotionIdKeyChars[10] = (char) (promotionIdKeyChars[4] ^ 0x2b);
        promotionIdKeyChars[2] = (char) (promotionIdKeyChars[5] ^ 0x1b);
        promotionIdKeyChars[6] = (char) (promotionIdKeyChars[5] ^ 0x1d);
        promotionIdKeyChars[7] = (char) (promotionIdKeyChars[8] ^ 1);
        promotionIdKeyChars[1] = (char) (promotionIdKeyChars[8] ^ 0x1c);
        String promotionIdKey = new String(promotionIdKeyChars).intern();
        String promotionID = jsonObject.getString(promotionIdKey);
        // Each field reads from its own fresh parse of the same text, so the values are the same
        // as reading from jsonObject. There is no try here, so malformed JSON throws to the caller
        // before the dao is opened.
        JSONObject jsonTypeObject = JSON.parseObject(json);
        char[] typeKeyChars = new char[4];
        typeKeyChars[3] = (char) (0x701b ^ 0x707e);
        typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
        typeKeyChars[2] = (char) (typeKeyChars[3] ^ 0x15);
        typeKeyChars[1] = (char) (typeKeyChars[0] ^ 0xd);
        String typeKey = new String(typeKeyChars).intern();
        String type = jsonTypeObject.getString(typeKey);
        JSONObject jsonActionObject = JSON.parseObject(json);
        char[] actionKeyChars = new char[6];
        actionKeyChars[2] = (char) (0x3884 ^ 0x38f0);
        actionKeyChars[4] = (char) (actionKeyChars[2] ^ 0x1b);
        actionKeyChars[0] = (char) (actionKeyChars[4] ^ 0xe);
        actionKeyChars[5] = (char) (actionKeyChars[2] ^ 0x1a);
        actionKeyChars[1] = (char) (actionKeyChars[0] ^ 2);
        actionKeyChars[3] = (char) (actionKeyChars[0] ^ 8);
        String actionKey = new String(actionKeyChars).intern();
        String action = jsonActionObject.getString(actionKey);
        JSONObject jsonExpireDateObject = JSON.parseObject(json);
        char[] expireDateKeyChars = new char[10];
        expireDateKeyChars[7] = (char) (0x3025 ^ 0x3044);
        expireDateKeyChars[3] = (char) (expireDateKeyChars[7] ^ 8);
        expireDateKeyChars[1] = (char) (expireDateKeyChars[3] ^ 0x11);
        expireDateKeyChars[2] = (char) (expireDateKeyChars[1] ^ 8);
        expireDateKeyChars[6] = (char) (expireDateKeyChars[3] ^ 0x2d);
        expireDateKeyChars[4] = (char) (expireDateKeyChars[3] ^ 0x1b);
        expireDateKeyChars[8] = (char) (expireDateKeyChars[6] ^ 0x30);
        expireDateKeyChars[9] = (char) (expireDateKeyChars[1] ^ 0x1d);
        expireDateKeyChars[5] = (char) (expireDateKeyChars[4] ^ 0x17);
        expireDateKeyChars[0] = (char) (expireDateKeyChars[8] ^ 0x11);
        String expireDateKey = new String(expireDateKeyChars).intern();
        String expireDate = jsonExpireDateObject.getString(expireDateKey);

        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        char[] saveFlagChars = {(char) (0xfffff9dd ^ 0xfffff99c)};
        // Only the two one-character action flags have an effect. Any other action, including
        // null, neither saves nor deletes, but the reply below is still sent.
        if (new String(saveFlagChars).intern().equals(action)) {
            FavoritePromotionData data = new FavoritePromotionData();
            data.setPromotionID(promotionID);
            data.setType(type);
            data.setExpireDate(expireDate);
            dao.save(data);
        } else {
            char[] deleteFlagChars = {(char) (0x7ae1 ^ 0x7aa5)};
            if (new String(deleteFlagChars).intern().equals(action)) {
                // The delete is matched by type and promotionID, while the save also stores
                // expireDate.
                dao.deletePromotion(type, promotionID);
            }
        }
        // Runs after whichever branch was taken, including when the action matched neither flag.
        dao.close();
        HashMap<String, String> params = new HashMap<>();
        char[] resultKeyChars = new char[5];
        resultKeyChars[2] = (char) (0x7c19 ^ 0x7c78);
        resultKeyChars[0] = (char) (resultKeyChars[2] ^ 0x12);
        resultKeyChars[4] = (char) (resultKeyChars[0] ^ 0x16);
        resultKeyChars[3] = (char) (resultKeyChars[0] ^ 7);
        resultKeyChars[1] = (char) (resultKeyChars[4] ^ 0x11);
        char[] resultValueChars = new char[2];
        resultValueChars[0] = (char) (0x3903 ^ 0x3933);
        // XOR with 0 copies the first char, so the result value is the same character twice.
        resultValueChars[1] = (char) (resultValueChars[0] ^ 0);
        params.put(new String(resultKeyChars).intern(), new String(resultValueChars).intern());
        char[] detailKeyChars = new char[12];
        detailKeyChars[10] = (char) (0xffff9a0d ^ 0xffff9a6a);
        detailKeyChars[4] = (char) (detailKeyChars[10] ^ 0x15);
        detailKeyChars[1] = (char) (detailKeyChars[10] ^ 0x15);
        detailKeyChars[5] = (char) (detailKeyChars[1] ^ 0x3f);
        detailKeyChars[0] = (char) (detailKeyChars[5] ^ 0x28);
        detailKeyChars[11] = (char) (detailKeyChars[5] ^ 0x28);
        detailKeyChars[7] = (char) (detailKeyChars[1] ^ 1);
        detailKeyChars[9] = (char) (detailKeyChars[0] ^ 4);
        detailKeyChars[2] = (char) (detailKeyChars[0] ^ 0x17);
        detailKeyChars[6] = (char) (detailKeyChars[9] ^ 4);
        detailKeyChars[3] = (char) (detailKeyChars[9] ^ 0xe);
        detailKeyChars[8] = (char) (detailKeyChars[2] ^ 1);
        // This key is always sent with an empty string.
        params.put(new String(detailKeyChars).intern(), "");
        // The reply reuses the exact interned keys used for the lookups, so the echoed names match
        // the request. HashMap accepts null values, so a missing field is echoed as null rather
        // than omitted.
        params.put(promotionIdKey, promotionID);
        params.put(typeKey, type);
        params.put(expireDateKey, expireDate);
        params.put(actionKey, action);
        char[] callbackNameChars = new char[18];
        callbackNameChars[9] = (char) (0xffffe9a3 ^ 0xffffe9cf);
        callbackNameChars[6] = (char) (callbackNameChars[9] ^ 0x2f);
        callbackNameChars[1] = (char) (callbackNameChars[9] ^ 9);
        callbackNameChars[17] = (char) (callbackNameChars[1] ^ 0xa);
        callbackNameChars[3] = (char) (callbackNameChars[6] ^ 0x36);
        callbackNameChars[12] = (char) (callbackNameChars[6] ^ 0x37);
        callbackNameChars[15] = (char) (callbackNameChars[9] ^ 3);
        callbackNameChars[13] = (char) (callbackNameChars[1] ^ 0x35);
        callbackNameChars[14] = (char) (callbackNameChars[6] ^ 0x31);
        callbackNameChars[0] = (char) (callbackNameChars[17] ^ 0x1d);
        callbackNameChars[2] = (char) (callbackNameChars[1] ^ 0x11);
        callbackNameChars[16] = (char) (callbackNameChars[3] ^ 0x18);
        callbackNameChars[4] = (char) (callbackNameChars[12] ^ 6);
        callbackNameChars[11] = (char) (callbackNameChars[12] ^ 0x17);
        callbackNameChars[7] = (char) (callbackNameChars[1] ^ 0xa);
        callbackNameChars[8] = (char) (callbackNameChars[14] ^ 0x1e);
        callbackNameChars[10] = (char) (callbackNameChars[11] ^ 6);
        callbackNameChars[5] = (char) (callbackNameChars[17] ^ 1);
        // The reply goes back through the fragment's WebView whatever the action was. It is built
        // only after dao.close() has run.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), params, callBack);

    }

    /**
     * The argument is ignored. Leaving is left to the fragment's confirmLeave().
     */
    public void closePage(String json) {
        getFragment().confirmLeave();
    }

    public void getAppPushStatus(String json) {
        char[] statusKeyChars = new char[5];
        statusKeyChars[2] = (char) (0xa35 ^ 0xa5e);
        statusKeyChars[3] = (char) (statusKeyChars[2] ^ 0xe);
        statusKeyChars[4] = (char) (statusKeyChars[3] ^ 0xb);
        statusKeyChars[1] = (char) (statusKeyChars[2] ^ 4);
        statusKeyChars[0] = (char) (statusKeyChars[3] ^ 0x11);
        String statusKey = new String(statusKeyChars).intern();
        // status stays null if the argument is not valid JSON or lacks the key. Parse failures are
        // swallowed, so the reply is sent anyway.
        String status = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            status = jsonObject.getString(statusKey);
        } catch (Exception e) {
        }
        // getFragment() is first reached here, after parsing, so a null fragment throws outside
        // the try and no reply is sent.
        String flag = ActionHelper.getInstance().getNotificationFlag(getFragment().getContext());
        HashMap<String, String> params = new HashMap<>();
        char[] resultKeyChars = new char[5];
        resultKeyChars[1] = (char) (0x2a88 ^ 0x2afc);
        resultKeyChars[0] = (char) (resultKeyChars[1] ^ 7);
        resultKeyChars[4] = (char) (resultKeyChars[1] ^ 0x11);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x12);
        resultKeyChars[3] = (char) (resultKeyChars[0] ^ 7);
        char[] resultValueChars = new char[2];
        resultValueChars[0] = (char) (0xffffa96e ^ 0xffffa95e);
        // As in collectPromo, XOR with 0 makes both chars of the result value identical.
        resultValueChars[1] = (char) (resultValueChars[0] ^ 0);
        params.put(new String(resultKeyChars).intern(), new String(resultValueChars).intern());
        params.put(statusKey, status);
        char[] flagKeyChars = new char[10];
        flagKeyChars[6] = (char) (0xffff9c34 ^ 0xffff9c55);
        flagKeyChars[9] = (char) (flagKeyChars[6] ^ 0x12);
        flagKeyChars[4] = (char) (flagKeyChars[6] ^ 0x32);
        // XOR with 0 copies flagKeyChars[9], so positions 2 and 9 hold the same character.
        flagKeyChars[2] = (char) (flagKeyChars[9] ^ 0);
        flagKeyChars[1] = (char) (flagKeyChars[6] ^ 0x14);
        flagKeyChars[7] = (char) (flagKeyChars[2] ^ 7);
        flagKeyChars[0] = (char) (flagKeyChars[2] ^ 3);
        flagKeyChars[5] = (char) (flagKeyChars[9] ^ 7);
        flagKeyChars[3] = (char) (flagKeyChars[4] ^ 0x3b);
        flagKeyChars[8] = (char) (flagKeyChars[5] ^ 1);
        // flag comes from ActionHelper for the current context and is sent even if it is null.
        params.put(new String(flagKeyChars).intern(), flag);
        char[] callbackNameChars = new char[25];
        callbackNameChars[1] = (char) (0x3c75 ^ 0x3c10);
        callbackNameChars[10] = (char) (callbackNameChars[1] ^ 0x10);
        callbackNameChars[7] = (char) (callbackNameChars[10] ^ 5);
        callbackNameChars[5] = (char) (callbackNameChars[1] ^ 0xb);
        callbackNameChars[11] = (char) (callbackNameChars[1] ^ 0x16);
        callbackNameChars[19] = (char) (callbackNameChars[11] ^ 0x21);
        callbackNameChars[0] = (char) (callbackNameChars[11] ^ 1);
        callbackNameChars[6] = (char) (callbackNameChars[7] ^ 0x31);
        callbackNameChars[12] = (char) (callbackNameChars[11] ^ 0x1b);
        callbackNameChars[22] = (char) (callbackNameChars[19] ^ 0x27);
        callbackNameChars[21] = (char) (callbackNameChars[11] ^ 0);
        callbackNameChars[8] = (char) (callbackNameChars[1] ^ 0x15);
        callbackNameChars[16] = (char) (callbackNameChars[22] ^ 1);
        callbackNameChars[17] = (char) (callbackNameChars[1] ^ 0x10);
        callbackNameChars[14] = (char) (callbackNameChars[1] ^ 0x11);
        callbackNameChars[2] = (char) (callbackNameChars[14] ^ 0);
        callbackNameChars[13] = (char) (callbackNameChars[1] ^ 0x36);
        callbackNameChars[9] = (char) (callbackNameChars[19] ^ 2);
        callbackNameChars[23] = (char) (callbackNameChars[9] ^ 0x3c);
        callbackNameChars[3] = (char) (callbackNameChars[11] ^ 6);
        callbackNameChars[24] = (char) (callbackNameChars[19] ^ 0x26);
        callbackNameChars[18] = (char) (callbackNameChars[11] ^ 0);
        callbackNameChars[20] = (char) (callbackNameChars[21] ^ 0x16);
        callbackNameChars[15] = (char) (callbackNameChars[1] ^ 4);
        callbackNameChars[4] = (char) (callbackNameChars[6] ^ 0x33);
        // The reply carries the result marker, the echoed status and the notification flag.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), params, callBack);
    }

    /**
     * The raw argument string and the fragment are handed to the host activity, which does the
     * parsing.
     */
    public void getBigImage(String json) {
        getFragment().getHostActivity().showBigImage(getFragment(), json);
    }

    public void getCoordinate(String json) {
        // There is no try here, so malformed JSON throws to the caller. A missing key passes null
        // to setPageTitle.
        JSONObject jsonObject = JSON.parseObject(json);
        char[] descriptionKeyChars = new char[5];
        descriptionKeyChars[1] = (char) (0x35ab ^ 0x35c4);
        descriptionKeyChars[2] = (char) (descriptionKeyChars[1] ^ 4);
        descriptionKeyChars[3] = (char) (descriptionKeyChars[2] ^ 0xe);
        descriptionKeyChars[4] = (char) (descriptionKeyChars[2] ^ 5);
        descriptionKeyChars[0] = (char) (descriptionKeyChars[4] ^ 0x1a);
        String description = jsonObject.getString(new String(descriptionKeyChars).intern());
        // The title is set before the location request starts.
        getFragment().setPageTitle(description);
        getFragment().requestLocation();
    }

    /**
     * paramsValue is forwarded unparsed together with the fragment. Any parsing or validation
     * happens in the host activity.
     */
    public void deleteFile(String paramsValue) {
        getFragment().getHostActivity().deleteFile(getFragment(), paramsValue);
    }
}
