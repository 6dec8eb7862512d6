package com.brilalix.com.action;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.PhoneUtils;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.nortato.okhttp.callback.Callback;

import app.activity.db.FavoritePromotionDao;
import app.http.ApiClient;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class MbaAction extends BaseAction {


    /**
     * isPromoCollected 是否已经收藏过 Promo
     * @param requestData
     */
    public void isPromoCollected(String requestData){

        JSONObject json = JSON.parseObject(requestData);
        char[] firstKeyChars = new char[11];
        firstKeyChars[10] = (char) (0x5bc8 ^ 0x5b8c);
        firstKeyChars[7] = (char) (firstKeyChars[10] ^ 0x2b);
        firstKeyChars[2] = (char) (firstKeyChars[10] ^ 0x2b);
        firstKeyChars[5] = (char) (firstKeyChars[2] ^ 0x1b);
        firstKeyChars[6] = (char) (firstKeyChars[7] ^ 6);
        firstKeyChars[8] = (char) (firstKeyChars[7] ^ 1);
        firstKeyChars[4] = (char) (firstKeyChars[8] ^ 1);
        firstKeyChars[1] = (char) (firstKeyChars[7] ^ 0x1d);
        firstKeyChars[3] = (char) (firstKeyChars[10] ^ 0x29);
        firstKeyChars[0] = (char) (firstKeyChars[10] ^ 0x34);
        firstKeyChars[9] = (char) (firstKeyChars[2] ^ 0x26);
        String firstKey = new String(firstKeyChars).intern();

        String firstValue = json.getString(firstKey);

        char[] secondKeyChars = new char[4];
        secondKeyChars[2] = (char) (0x43e5 ^ 0x4395);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0x15);
        secondKeyChars[1] = (char) (secondKeyChars[2] ^ 9);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 4);
        String secondKey = new String(secondKeyChars).intern();

        String secondValue = JSON.parseObject(requestData).getString(secondKey);

        FavoritePromotionDao favoritePromotionDao = new FavoritePromotionDao(getFragment().getContext());

        String promotionStatus;

        if (favoritePromotionDao.findPromotion(secondValue, firstValue) == null){
            promotionStatus = new String(new char[]{(char) (0xffffb101 ^ 0xffffb14f)}).intern();
        } else {
            promotionStatus = new String(new char[]{(char) (0x152d ^ 0x1574)}).intern();
        }

        favoritePromotionDao.close();

        HashMap<String, String> bundle = new HashMap<>();
        char[] codeKeyChars = new char[5];
        codeKeyChars[4] = (char) (0xffff98d8 ^ 0xffff98bd);
        codeKeyChars[1] = (char) (codeKeyChars[4] ^ 0x11);
        codeKeyChars[3] = (char) (codeKeyChars[4] ^ 0x11);
        codeKeyChars[0] = (char) (codeKeyChars[1] ^ 7);
        codeKeyChars[2] = (char) (codeKeyChars[0] ^ 0x12);
        char[] codeValueChars = new char[2];
        codeValueChars[1] = (char) (0xffffd30a ^ 0xffffd33a);
        codeValueChars[0] = (char) (codeValueChars[1] ^ 0);
        bundle.put(new String(codeKeyChars).intern(), new String(codeValueChars).intern());
        char[] messageKeyChars = new char[12];
        messageKeyChars[2] = (char) (0xffff9780 ^ 0xffff97f2);
        messageKeyChars[11] = (char) (messageKeyChars[2] ^ 0x17);
        messageKeyChars[7] = (char) (messageKeyChars[11] ^ 0x16);
        messageKeyChars[8] = (char) (messageKeyChars[2] ^ 1);
        messageKeyChars[9] = (char) (messageKeyChars[7] ^ 0x12);
        messageKeyChars[3] = (char) (messageKeyChars[2] ^ 0x1d);
        messageKeyChars[6] = (char) (messageKeyChars[7] ^ 0x16);
        messageKeyChars[4] = (char) (messageKeyChars[6] ^ 0x17);
        messageKeyChars[1] = (char) (messageKeyChars[9] ^ 0x13);
        messageKeyChars[5] = (char) (messageKeyChars[3] ^ 0x22);
        messageKeyChars[10] = (char) (messageKeyChars[8] ^ 0x14);
        messageKeyChars[0] = (char) (messageKeyChars[10] ^ 2);
        bundle.put(new String(messageKeyChars).intern(), new String(new char[0]).intern());

        bundle.put(firstKey, firstValue);
        bundle.put(secondKey, secondValue);
        char[] statusKeyChars = new char[11];
        statusKeyChars[0] = (char) (0xfffff867 ^ 0xfffff80e);
        statusKeyChars[4] = (char) (statusKeyChars[0] ^ 5);
        statusKeyChars[10] = (char) (statusKeyChars[4] ^ 8);
        statusKeyChars[1] = (char) (statusKeyChars[0] ^ 0x1a);
        statusKeyChars[5] = (char) (statusKeyChars[0] ^ 5);
        statusKeyChars[9] = (char) (statusKeyChars[10] ^ 1);
        statusKeyChars[2] = (char) (statusKeyChars[0] ^ 0x2a);
        statusKeyChars[8] = (char) (statusKeyChars[0] ^ 0x1d);
        statusKeyChars[3] = (char) (statusKeyChars[2] ^ 0x2c);
        statusKeyChars[6] = (char) (statusKeyChars[5] ^ 9);
        statusKeyChars[7] = (char) (statusKeyChars[6] ^ 6);
        bundle.put(new String(statusKeyChars).intern(), promotionStatus);

        char[] functionChars = new char[22];
        functionChars[3] = (char) (0xffffeaeb ^ 0xffffea9e);
        functionChars[2] = (char) (functionChars[3] ^ 1);
        functionChars[16] = (char) (functionChars[2] ^ 0x18);
        functionChars[8] = (char) (functionChars[2] ^ 0x24);
        functionChars[1] = (char) (functionChars[16] ^ 9);
        functionChars[12] = (char) (functionChars[8] ^ 0x3f);
        functionChars[10] = (char) (functionChars[2] ^ 0x1b);
        functionChars[6] = (char) (functionChars[10] ^ 0x26);
        functionChars[9] = (char) (functionChars[3] ^ 7);
        functionChars[4] = (char) (functionChars[3] ^ 7);
        functionChars[15] = (char) (functionChars[1] ^ 9);
        functionChars[0] = (char) (functionChars[8] ^ 0x22);
        functionChars[11] = (char) (functionChars[12] ^ 2);
        functionChars[20] = (char) (functionChars[15] ^ 9);
        functionChars[13] = (char) (functionChars[20] ^ 0x26);
        functionChars[7] = (char) (functionChars[16] ^ 0x1f);
        functionChars[21] = (char) (functionChars[7] ^ 0x17);
        functionChars[18] = (char) (functionChars[12] ^ 0xc);
        functionChars[5] = (char) (functionChars[9] ^ 0x1c);
        functionChars[14] = (char) (functionChars[3] ^ 0x1a);
        functionChars[19] = (char) (functionChars[10] ^ 0x1b);
        functionChars[17] = (char) (functionChars[9] ^ 0x17);

        JsBridge.getInstance().callJs(getFragment().getWebView(),new String(functionChars).intern(),bundle,callBack);
    }

    /**
     * isReadyCallFunc
     */
    public void isReadyCallFunc(String requestData){
        String callValue = null;
        String readyValue = null;
        try {
            JSONObject readyJSON = JSON.parseObject(requestData);
            char[] readyKeyChars = new char[7];
            readyKeyChars[1] = (char) (0x3493 ^ 0x34e0);
            readyKeyChars[2] = (char) (readyKeyChars[1] ^ 0x21);
            readyKeyChars[4] = (char) (readyKeyChars[2] ^ 0x33);
            readyKeyChars[5] = (char) (readyKeyChars[2] ^ 0x36);
            readyKeyChars[0] = (char) (readyKeyChars[2] ^ 0x3b);
            readyKeyChars[6] = (char) (readyKeyChars[5] ^ 0x1d);
            readyKeyChars[3] = (char) (readyKeyChars[5] ^ 1);
            readyValue = readyJSON.getString(new String(readyKeyChars).intern());
            JSONObject callJSON = JSON.parseObject(requestData);
            char[] callKeyChars = new char[11];
            callKeyChars[6] = (char) (0xffffbb3d ^ 0xffffbb49);
            callKeyChars[1] = (char) (callKeyChars[6] ^ 0x15);
            callKeyChars[3] = (char) (callKeyChars[6] ^ 0x38);
            callKeyChars[0] = (char) (callKeyChars[3] ^ 0x24);
            callKeyChars[10] = (char) (callKeyChars[6] ^ 1);
            callKeyChars[5] = (char) (callKeyChars[1] ^ 7);
            callKeyChars[2] = (char) (callKeyChars[1] ^ 0x12);
            callKeyChars[7] = (char) (callKeyChars[2] ^ 0x3e);
            callKeyChars[4] = (char) (callKeyChars[2] ^ 0x16);
            callKeyChars[9] = (char) (callKeyChars[2] ^ 0x1d);
            callKeyChars[8] = (char) (callKeyChars[7] ^ 0x28);
            callValue = callJSON.getString(new String(callKeyChars).intern());
        } catch (Exception e){
            getFragment().setCallEnabled(false);
        }

        if (readyValue != null) {
            String trueFlag = new String(new char[]{(char) (0x5433 ^ 0x546a)}).intern();
            boolean isReady = trueFlag.equals(readyValue);
            String falseFlag = new String(new char[]{(char) (0x64f6 ^ 0x64b8)}).intern();
            if (isReady) {
                getFragment().setReadyState(true);
                if (trueFlag.equals(callValue)) {
                    getFragment().setCallEnabled(true);
                } else if (falseFlag.equals(callValue)) {
                    getFragment().setCallEnabled(false);
                }
            } else if (falseFlag.equals(readyValue)) {
                getFragment().setReadyState(false);
                getFragment().setCallEnabled(false);
            }
            getFragment().refreshCallViews();
        }
    }

    /**
     * isSupportDial 是否支持拨号
     */

    public void isSupportDial(String requestData) {
        char[] passThroughKeyChars = new char[5];
        passThroughKeyChars[3] = (char) (0x1827 ^ 0x1842);
        passThroughKeyChars[1] = (char) (passThroughKeyChars[3] ^ 0xa);
        passThroughKeyChars[4] = (char) (passThroughKeyChars[1] ^ 1);
        passThroughKeyChars[2] = (char) (passThroughKeyChars[1] ^ 4);
        passThroughKeyChars[0] = (char) (passThroughKeyChars[4] ^ 0x1a);
        String passThroughKey = new String(passThroughKeyChars).intern();
        String passThroughValue = null;
        try {
            passThroughValue = JSON.parseObject(requestData).getString(passThroughKey);
        } catch ( Exception e){
        }
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put(passThroughKey, passThroughValue);
        boolean isPhoneDevice = PhoneUtils.isPhoneDevice(getFragment().getContext());
        char[] supportKeyChars = new char[9];
        supportKeyChars[7] = (char) (0x192c ^ 0x195e);
        supportKeyChars[3] = (char) (supportKeyChars[7] ^ 7);
        supportKeyChars[8] = (char) (supportKeyChars[7] ^ 6);
        supportKeyChars[1] = (char) (supportKeyChars[7] ^ 1);
        supportKeyChars[6] = (char) (supportKeyChars[8] ^ 0x1b);
        supportKeyChars[2] = (char) (supportKeyChars[1] ^ 0x20);
        supportKeyChars[0] = (char) (supportKeyChars[1] ^ 0x1a);
        supportKeyChars[5] = (char) (supportKeyChars[8] ^ 4);
        supportKeyChars[4] = (char) (supportKeyChars[3] ^ 5);
        bundle.put(new String(supportKeyChars).intern(), isPhoneDevice?new String(new char[]{(char) (0xffff947a ^ 0xffff9423)}).intern():new String(new char[]{(char) (0x2f43 ^ 0x2f0d)}).intern());

        char[] functionChars = new char[19];
        functionChars[17] = (char) (0xffff8c86 ^ 0xffff8ce7);
        functionChars[0] = (char) (functionChars[17] ^ 0x13);
        functionChars[1] = (char) (functionChars[17] ^ 4);
        functionChars[12] = (char) (functionChars[1] ^ 0xa);
        functionChars[10] = (char) (functionChars[0] ^ 2);
        functionChars[14] = (char) (functionChars[0] ^ 6);
        functionChars[2] = (char) (functionChars[12] ^ 0x1b);
        functionChars[18] = (char) (functionChars[1] ^ 9);
        functionChars[16] = (char) (functionChars[0] ^ 0x1b);
        functionChars[11] = (char) (functionChars[1] ^ 0x15);
        functionChars[7] = (char) (functionChars[16] ^ 0x1a);
        functionChars[5] = (char) (functionChars[2] ^ 0x1a);
        functionChars[15] = (char) (functionChars[1] ^ 0x21);
        functionChars[4] = (char) (functionChars[7] ^ 1);
        functionChars[3] = (char) (functionChars[7] ^ 6);
        functionChars[8] = (char) (functionChars[4] ^ 0x21);
        functionChars[6] = (char) (functionChars[16] ^ 0x20);
        functionChars[13] = (char) (functionChars[6] ^ 0x3b);
        functionChars[9] = (char) (functionChars[3] ^ 0);

        JsBridge.getInstance().callJs(getFragment().getWebView(),new String(functionChars).intern(),bundle, callBack);
    }

    /**
     * keepAbkSession
     */

    public void keepAbkSession(String requestData) {
        EventBus eventBus = EventBus.getInstance();
        char[] eventChars = new char[26];
        eventChars[15] = (char) (0xffffdc97 ^ 0xffffdcc8);
        eventChars[3] = (char) (eventChars[15] ^ 0);
        eventChars[8] = (char) (eventChars[15] ^ 0x3a);
        eventChars[11] = (char) (eventChars[8] ^ 0x3a);
        eventChars[4] = (char) (eventChars[8] ^ 0x17);
        eventChars[17] = (char) (eventChars[4] ^ 0x17);
        eventChars[22] = (char) (eventChars[17] ^ 0xb);
        eventChars[7] = (char) (eventChars[8] ^ 0x17);
        eventChars[21] = (char) (eventChars[11] ^ 0x30);
        eventChars[13] = (char) (eventChars[3] ^ 0x3d);
        eventChars[16] = (char) (eventChars[7] ^ 1);
        eventChars[1] = (char) (eventChars[11] ^ 0x3a);
        eventChars[19] = (char) (eventChars[15] ^ 0x2c);
        eventChars[25] = (char) (eventChars[17] ^ 0x16);
        eventChars[20] = (char) (eventChars[15] ^ 0x36);
        eventChars[12] = (char) (eventChars[3] ^ 0x3e);
        eventChars[14] = (char) (eventChars[19] ^ 0x18);
        eventChars[23] = (char) (eventChars[12] ^ 0x3e);
        eventChars[6] = (char) (eventChars[19] ^ 0x15);
        eventChars[24] = (char) (eventChars[8] ^ 0xf);
        eventChars[10] = (char) (eventChars[17] ^ 0xd);
        eventChars[18] = (char) (eventChars[22] ^ 0x1d);
        eventChars[0] = (char) (eventChars[15] ^ 0x34);
        eventChars[2] = (char) (eventChars[16] ^ 0xa);
        eventChars[9] = (char) (eventChars[2] ^ 0xa);
        eventChars[5] = (char) (eventChars[18] ^ 0x16);
        eventBus.post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
    }

    /**
     * mbaCallFunc
     */

    public void mbaCallFunc(String requestData) {
        char[] dataKeyChars = new char[7];
        dataKeyChars[3] = (char) (0xffffe82d ^ 0xffffe859);
        dataKeyChars[2] = (char) (dataKeyChars[3] ^ 0x1a);
        dataKeyChars[5] = (char) (dataKeyChars[2] ^ 0);
        dataKeyChars[6] = (char) (dataKeyChars[2] ^ 0x1a);
        dataKeyChars[4] = (char) (dataKeyChars[6] ^ 0x11);
        dataKeyChars[1] = (char) (dataKeyChars[5] ^ 1);
        dataKeyChars[0] = (char) (dataKeyChars[5] ^ 0xd);
        String callData = (String) JSON.parseObject(requestData).get(new String(dataKeyChars).intern());
        getFragment().getHostActivity().getMbaController().handleMbaCall(callData);
        getFragment().onMbaCallHandled();
        AppConstants.IS_NOTIFICATION_ENABLED=false;
        EventBus eventBus = EventBus.getInstance();
        char[] eventChars = new char[15];
        eventChars[4] = (char) (0xffff8193 ^ 0xffff81f0);
        eventChars[6] = (char) (eventChars[4] ^ 0xf);
        eventChars[14] = (char) (eventChars[6] ^ 0x1f);
        eventChars[12] = (char) (eventChars[14] ^ 0x2c);
        eventChars[1] = (char) (eventChars[6] ^ 9);
        eventChars[0] = (char) (eventChars[1] ^ 0xe);
        eventChars[2] = (char) (eventChars[14] ^ 0xa);
        eventChars[5] = (char) (eventChars[1] ^ 4);
        eventChars[9] = (char) (eventChars[6] ^ 0xd);
        eventChars[11] = (char) (eventChars[0] ^ 0);
        eventChars[10] = (char) (eventChars[6] ^ 0xe);
        eventChars[8] = (char) (eventChars[1] ^ 0x3a);
        eventChars[7] = (char) (eventChars[9] ^ 0xd);
        eventChars[3] = (char) (eventChars[12] ^ 0);
        eventChars[13] = (char) (eventChars[4] ^ 9);
        eventBus.post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
    }

    /**
     * 点击速率
     */

    public void mbaClickRate(String requestData){
        char[] urlKeyChars = new char[3];
        urlKeyChars[0] = (char) (0xfffffc29 ^ 0xfffffc5c);
        urlKeyChars[2] = (char) (urlKeyChars[0] ^ 0x19);
        urlKeyChars[1] = (char) (urlKeyChars[0] ^ 7);
        String clickUrl = JSON.parseObject(requestData).getString(new String(urlKeyChars).intern());
        if (!TextUtils.isEmpty(clickUrl)) {
            ApiClient.getInstance().postWithCallback(
                    getFragment().getContext(),
                    clickUrl,
                    new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response){

                        }
                    });
        }
    }

    /**
     * 读取当前 webview 所通知的信息，读取的值不会被使用
     */

    public void notifyMbaMbkpageId(String requestData) {
        try {
            char[] firstKeyChars = new char[2];
            firstKeyChars[0] = (char) (0xfffff437 ^ 0xfffff443);
            firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
            JSON.parseObject(requestData).getString(new String(firstKeyChars).intern());
            char[] secondKeyChars = new char[10];
            secondKeyChars[4] = (char) (0xffffc8f4 ^ 0xffffc880);
            secondKeyChars[3] = (char) (secondKeyChars[4] ^ 0x17);
            secondKeyChars[7] = (char) (secondKeyChars[3] ^ 0xd);
            secondKeyChars[1] = (char) (secondKeyChars[7] ^ 0x1b);
            secondKeyChars[6] = (char) (secondKeyChars[4] ^ 0x1b);
            secondKeyChars[9] = (char) (secondKeyChars[1] ^ 0x11);
            secondKeyChars[2] = (char) (secondKeyChars[9] ^ 0xa);
            secondKeyChars[8] = (char) (secondKeyChars[4] ^ 0x3d);
            secondKeyChars[5] = (char) (secondKeyChars[4] ^ 0x1d);
            secondKeyChars[0] = (char) (secondKeyChars[4] ^ 0x12);
            JSON.parseObject(requestData).getString(new String(secondKeyChars).intern());
            char[] thirdKeyChars = new char[6];
            thirdKeyChars[0] = (char) (0x626a ^ 0x621a);
            thirdKeyChars[2] = (char) (thirdKeyChars[0] ^ 0x17);
            thirdKeyChars[1] = (char) (thirdKeyChars[2] ^ 6);
            thirdKeyChars[5] = (char) (thirdKeyChars[2] ^ 3);
            thirdKeyChars[4] = (char) (thirdKeyChars[5] ^ 0x2d);
            thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 4);
            JSON.parseObject(requestData).getString(new String(thirdKeyChars).intern());
        }catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
