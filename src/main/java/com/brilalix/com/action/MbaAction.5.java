package com.brilalix.com.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.jsbridge.JsBridge;

import java.util.HashMap;

public class MbaAction extends BaseAction {

    /**
     * 返回附件上传结果
     */
    public void returnSelectFileResult(WebView webView, String data, String convertSize,
                                       String convertType, String fileName, String fileBase64,
                                       String fileUrlWeb, String cmplIndexMap, String callbackId) {
        HashMap<String, String> map = new HashMap<>();
        // Each key is built one char at a time, and each char is XORed from a char set on an
        // earlier line. The assignment order therefore matters: moving a line above the one it
        // reads would use the default '\0' and give a different key.
        char[] keyChars1 = new char[5];
        keyChars1[2] = (char) (0xffffe64d ^ 0xffffe62c);
        keyChars1[0] = (char) (keyChars1[2] ^ 0x12);
        keyChars1[1] = (char) (keyChars1[0] ^ 7);
        keyChars1[3] = (char) (keyChars1[1] ^ 0);
        keyChars1[4] = (char) (keyChars1[3] ^ 0x11);
        // The map is a HashMap keyed by these built strings. If two keys ever came out equal, the
        // later put would silently replace the earlier value.
        map.put(new String(keyChars1).intern(), data);
        char[] keyChars2 = new char[12];
        keyChars2[4] = (char) (0xffffe0c0 ^ 0xffffe0b2);
        keyChars2[0] = (char) (keyChars2[4] ^ 0x17);
        keyChars2[6] = (char) (keyChars2[0] ^ 0);
        keyChars2[11] = (char) (keyChars2[4] ^ 0x17);
        keyChars2[1] = (char) (keyChars2[0] ^ 0x17);
        keyChars2[8] = (char) (keyChars2[4] ^ 1);
        keyChars2[3] = (char) (keyChars2[8] ^ 0x1c);
        keyChars2[5] = (char) (keyChars2[1] ^ 0x3f);
        keyChars2[2] = (char) (keyChars2[5] ^ 0x3f);
        keyChars2[10] = (char) (keyChars2[11] ^ 2);
        keyChars2[9] = (char) (keyChars2[5] ^ 0x2c);
        keyChars2[7] = (char) (keyChars2[0] ^ 0x16);
        map.put(new String(keyChars2).intern(), convertSize);
        char[] keyChars3 = new char[18];
        keyChars3[13] = (char) (0x7f0c ^ 0x7f69);
        keyChars3[14] = (char) (keyChars3[13] ^ 0x21);
        keyChars3[6] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[15] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[16] = (char) (keyChars3[15] ^ 0x15);
        keyChars3[0] = (char) (keyChars3[16] ^ 0);
        keyChars3[8] = (char) (keyChars3[0] ^ 0x18);
        keyChars3[7] = (char) (keyChars3[14] ^ 0x2d);
        keyChars3[11] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[9] = (char) (keyChars3[14] ^ 0xd);
        keyChars3[17] = (char) (keyChars3[11] ^ 0);
        keyChars3[10] = (char) (keyChars3[0] ^ 0x19);
        keyChars3[4] = (char) (keyChars3[11] ^ 3);
        keyChars3[5] = (char) (keyChars3[13] ^ 0xb);
        keyChars3[2] = (char) (keyChars3[4] ^ 0x17);
        keyChars3[1] = (char) (keyChars3[4] ^ 0xa);
        keyChars3[3] = (char) (keyChars3[10] ^ 0);
        keyChars3[12] = (char) (keyChars3[11] ^ 6);
        map.put(new String(keyChars3).intern(), fileName);
        char[] keyChars4 = new char[9];
        keyChars4[5] = (char) (0xffff8889 ^ 0xffff88e5);
        keyChars4[1] = (char) (keyChars4[5] ^ 0x1c);
        keyChars4[3] = (char) (keyChars4[5] ^ 0x2a);
        keyChars4[6] = (char) (keyChars4[1] ^ 0x15);
        keyChars4[2] = (char) (keyChars4[3] ^ 0x36);
        keyChars4[4] = (char) (keyChars4[6] ^ 0xc);
        keyChars4[0] = (char) (keyChars4[1] ^ 0x11);
        keyChars4[8] = (char) (keyChars4[0] ^ 5);
        keyChars4[7] = (char) (keyChars4[6] ^ 0x2c);
        map.put(new String(keyChars4).intern(), convertType);
        char[] keyChars5 = new char[8];
        keyChars5[3] = (char) (0xffffadc1 ^ 0xffffada4);
        keyChars5[7] = (char) (keyChars5[3] ^ 0);
        keyChars5[6] = (char) (keyChars5[3] ^ 0x1f);
        keyChars5[2] = (char) (keyChars5[6] ^ 0x16);
        keyChars5[1] = (char) (keyChars5[2] ^ 5);
        keyChars5[4] = (char) (keyChars5[7] ^ 0x36);
        keyChars5[0] = (char) (keyChars5[1] ^ 0xf);
        keyChars5[5] = (char) (keyChars5[0] ^ 0xf);
        map.put(new String(keyChars5).intern(), fileBase64);
        char[] keyChars6 = new char[8];
        keyChars6[0] = (char) (0x7ef3 ^ 0x7e95);
        keyChars6[2] = (char) (keyChars6[0] ^ 0xa);
        keyChars6[1] = (char) (keyChars6[2] ^ 5);
        keyChars6[3] = (char) (keyChars6[2] ^ 9);
        keyChars6[5] = (char) (keyChars6[3] ^ 0x1c);
        keyChars6[7] = (char) (keyChars6[2] ^ 9);
        keyChars6[6] = (char) (keyChars6[2] ^ 0x1c);
        keyChars6[4] = (char) (keyChars6[2] ^ 0x38);
        map.put(new String(keyChars6).intern(), fileUrlWeb);
        char[] keyChars7 = new char[8];
        keyChars7[7] = (char) (0xffff83b7 ^ 0xffff83d2);
        keyChars7[4] = (char) (keyChars7[7] ^ 0x2b);
        keyChars7[6] = (char) (keyChars7[4] ^ 0x23);
        keyChars7[2] = (char) (keyChars7[6] ^ 1);
        keyChars7[1] = (char) (keyChars7[7] ^ 0xc);
        keyChars7[3] = (char) (keyChars7[2] ^ 9);
        keyChars7[0] = (char) (keyChars7[1] ^ 0xf);
        keyChars7[5] = (char) (keyChars7[1] ^ 8);
        map.put(new String(keyChars7).intern(), callbackId);

        // The four index values all start as "". If cmplIndexMap is null or empty, or parses to
        // null, all four are sent as empty strings.
        JSONObject indexJson = null;
        boolean isEmpty = TextUtils.isEmpty(cmplIndexMap);
        char[] indexKeyChars4 = new char[5];
        indexKeyChars4[4] = (char) (0x4070 ^ 0x401e);
        indexKeyChars4[3] = (char) (indexKeyChars4[4] ^ 0xb);
        indexKeyChars4[0] = (char) (indexKeyChars4[4] ^ 0x1a);
        indexKeyChars4[2] = (char) (indexKeyChars4[4] ^ 5);
        indexKeyChars4[1] = (char) (indexKeyChars4[3] ^ 0xa);
        String fourthIndexKey = new String(indexKeyChars4).intern();
        char[] indexKeyChars3 = new char[8];
        indexKeyChars3[0] = (char) (0x2935 ^ 0x2947);
        indexKeyChars3[3] = (char) (indexKeyChars3[0] ^ 2);
        indexKeyChars3[2] = (char) (indexKeyChars3[0] ^ 7);
        indexKeyChars3[5] = (char) (indexKeyChars3[3] ^ 0x1f);
        indexKeyChars3[7] = (char) (indexKeyChars3[3] ^ 0x14);
        indexKeyChars3[1] = (char) (indexKeyChars3[0] ^ 0x17);
        indexKeyChars3[4] = (char) (indexKeyChars3[3] ^ 0x1c);
        indexKeyChars3[6] = (char) (indexKeyChars3[1] ^ 4);
        String thirdIndexKey = new String(indexKeyChars3).intern();
        char[] indexKeyChars2 = new char[12];
        indexKeyChars2[5] = (char) (0x75eb ^ 0x758f);
        indexKeyChars2[8] = (char) (indexKeyChars2[5] ^ 1);
        indexKeyChars2[4] = (char) (indexKeyChars2[8] ^ 4);
        indexKeyChars2[7] = (char) (indexKeyChars2[8] ^ 0x11);
        indexKeyChars2[11] = (char) (indexKeyChars2[7] ^ 0x10);
        indexKeyChars2[6] = (char) (indexKeyChars2[11] ^ 0x2d);
        indexKeyChars2[1] = (char) (indexKeyChars2[11] ^ 0x14);
        indexKeyChars2[0] = (char) (indexKeyChars2[8] ^ 0x10);
        indexKeyChars2[9] = (char) (indexKeyChars2[1] ^ 0x1d);
        indexKeyChars2[10] = (char) (indexKeyChars2[9] ^ 0x24);
        indexKeyChars2[2] = (char) (indexKeyChars2[10] ^ 0x25);
        indexKeyChars2[3] = (char) (indexKeyChars2[1] ^ 0x1f);
        String secondIndexKey = new String(indexKeyChars2).intern();
        char[] indexKeyChars1 = new char[15];
        indexKeyChars1[9] = (char) (0xffffe574 ^ 0xffffe500);
        indexKeyChars1[2] = (char) (indexKeyChars1[9] ^ 0x18);
        indexKeyChars1[11] = (char) (indexKeyChars1[2] ^ 2);
        indexKeyChars1[7] = (char) (indexKeyChars1[11] ^ 0xb);
        indexKeyChars1[3] = (char) (indexKeyChars1[2] ^ 9);
        indexKeyChars1[1] = (char) (indexKeyChars1[7] ^ 0xc);
        indexKeyChars1[12] = (char) (indexKeyChars1[1] ^ 0xd);
        indexKeyChars1[8] = (char) (indexKeyChars1[11] ^ 0);
        indexKeyChars1[0] = (char) (indexKeyChars1[8] ^ 8);
        indexKeyChars1[5] = (char) (indexKeyChars1[3] ^ 4);
        indexKeyChars1[4] = (char) (indexKeyChars1[12] ^ 0x34);
        indexKeyChars1[14] = (char) (indexKeyChars1[7] ^ 0x1d);
        indexKeyChars1[6] = (char) (indexKeyChars1[4] ^ 0x22);
        indexKeyChars1[13] = (char) (indexKeyChars1[6] ^ 0x17);
        indexKeyChars1[10] = (char) (indexKeyChars1[4] ^ 0x19);
        String firstIndexKey = new String(indexKeyChars1).intern();
        String fourthIndexValue = "";
        String secondIndexValue = "";
        String thirdIndexValue = "";
        String firstIndexValue = "";
        if (!isEmpty) {
            // There is no try here, so malformed JSON in cmplIndexMap throws out of this method
            // and the handler below is never called.
            indexJson = JSON.parseObject(cmplIndexMap);
            if (indexJson != null) {
                // The first three values are cast straight to String. A non-string JSON value,
                // such as a number, throws ClassCastException, and a missing key yields null. Only
                // the fourth value goes through getString, which converts.
                firstIndexValue = (String) indexJson.get(firstIndexKey);
                secondIndexValue = (String) indexJson.get(secondIndexKey);
                thirdIndexValue = (String) indexJson.get(thirdIndexKey);
                fourthIndexValue = indexJson.getString(fourthIndexKey);
            }
        }
        // Only the fourth value is turned from null into "". The other three can still reach the
        // map as null when their key is absent.
        if(TextUtils.isEmpty(fourthIndexValue)){
            fourthIndexValue = "";
        }
        // The index keys are written to the same map as the file fields above, so they must not
        // equal any of those keys or one value is lost.
        map.put(firstIndexKey, firstIndexValue);
        map.put(secondIndexKey, secondIndexValue);
        map.put(thirdIndexKey, thirdIndexValue);
        map.put(fourthIndexKey, fourthIndexValue);
        char[] handlerChars = new char[22];
        handlerChars[19] = (char) (0xffffd879 ^ 0xffffd80c);
        handlerChars[14] = (char) (handlerChars[19] ^ 0x19);
        handlerChars[5] = (char) (handlerChars[14] ^ 2);
        handlerChars[21] = (char) (handlerChars[14] ^ 0x18);
        handlerChars[4] = (char) (handlerChars[21] ^ 6);
        handlerChars[9] = (char) (handlerChars[5] ^ 0xb);
        handlerChars[17] = (char) (handlerChars[5] ^ 0xb);
        handlerChars[6] = (char) (handlerChars[21] ^ 0x27);
        handlerChars[2] = (char) (handlerChars[14] ^ 0x18);
        handlerChars[0] = (char) (handlerChars[21] ^ 6);
        handlerChars[1] = (char) (handlerChars[4] ^ 0x17);
        handlerChars[15] = (char) (handlerChars[6] ^ 0x36);
        handlerChars[18] = (char) (handlerChars[0] ^ 1);
        handlerChars[11] = (char) (handlerChars[17] ^ 0x11);
        handlerChars[20] = (char) (handlerChars[4] ^ 0x1e);
        handlerChars[7] = (char) (handlerChars[21] ^ 0x11);
        handlerChars[12] = (char) (handlerChars[1] ^ 0x23);
        handlerChars[8] = (char) (handlerChars[2] ^ 0x18);
        handlerChars[10] = (char) (handlerChars[7] ^ 6);
        handlerChars[16] = (char) (handlerChars[19] ^ 0x27);
        handlerChars[3] = (char) (handlerChars[1] ^ 0x10);
        handlerChars[13] = (char) (handlerChars[8] ^ 5);
        // All file fields and index values go to the page in one map under a single handler name.
        JsBridge.getInstance().callHandlerWithMap(webView, new String(handlerChars).intern(), map, callBack);
        // The stored select-file callback is reset only after the result has been handed to the
        // bridge, and it is set to "" rather than null.
        getFragment().setSelectFileCallback("");
    }

    /**
     * 返回图片上传结果
     */
    public void returnUploadImagesResult(WebView webView, String callbackId){
        char[] handlerChars = new char[23];
        handlerChars[3] = (char) (0x2e68 ^ 0x2e1d);
        handlerChars[1] = (char) (handlerChars[3] ^ 0x10);
        handlerChars[2] = (char) (handlerChars[3] ^ 1);
        handlerChars[7] = (char) (handlerChars[2] ^ 4);
        handlerChars[19] = (char) (handlerChars[7] ^ 3);
        handlerChars[5] = (char) (handlerChars[7] ^ 0x1e);
        handlerChars[8] = (char) (handlerChars[19] ^ 0x1f);
        handlerChars[16] = (char) (handlerChars[1] ^ 0x16);
        handlerChars[15] = (char) (handlerChars[7] ^ 0x15);
        handlerChars[17] = (char) (handlerChars[2] ^ 0x26);
        handlerChars[10] = (char) (handlerChars[2] ^ 0x15);
        handlerChars[11] = (char) (handlerChars[1] ^ 1);
        handlerChars[13] = (char) (handlerChars[8] ^ 5);
        handlerChars[18] = (char) (handlerChars[19] ^ 0x16);
        handlerChars[4] = (char) (handlerChars[10] ^ 0x13);
        handlerChars[22] = (char) (handlerChars[19] ^ 7);
        handlerChars[12] = (char) (handlerChars[18] ^ 0x23);
        handlerChars[6] = (char) (handlerChars[12] ^ 0x13);
        handlerChars[20] = (char) (handlerChars[1] ^ 0x10);
        handlerChars[21] = (char) (handlerChars[12] ^ 0x2a);
        handlerChars[14] = (char) (handlerChars[4] ^ 0x1e);
        handlerChars[9] = (char) (handlerChars[15] ^ 0xa);
        handlerChars[0] = (char) (handlerChars[10] ^ 0x13);
        // Only the callbackId is sent as data. No upload details travel with this call.
        JsBridge.getInstance().callHandler(webView, new String(handlerChars).intern(), callbackId, callBack);
    }

    /**
     * 扫码
     */
    public void scanQRCode(String data) {
        char[] resultKeyChars = new char[5];
        resultKeyChars[0] = (char) (0xfffff28b ^ 0xfffff2ff);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x1f);
        resultKeyChars[3] = (char) (resultKeyChars[2] ^ 0xe);
        resultKeyChars[1] = (char) (resultKeyChars[2] ^ 4);
        resultKeyChars[4] = (char) (resultKeyChars[2] ^ 5);
        String resultKey = new String(resultKeyChars).intern();
        // Every failure below is swallowed, including null or malformed data, a missing fragment
        // or activity, and openPage errors. The scan request then does nothing and nothing is
        // logged.
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            char[] typeKeyChars = new char[4];
            typeKeyChars[1] = (char) (0x1988 ^ 0x19f1);
            typeKeyChars[2] = (char) (typeKeyChars[1] ^ 9);
            typeKeyChars[3] = (char) (typeKeyChars[2] ^ 0x15);
            typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
            String requestType = jsonObject.getString(new String(typeKeyChars).intern());
            // data is parsed a second time here. The result string is read from the same JSON as
            // the type.
            String result = JSON.parseObject(data).getString(resultKey);
            char[] expectedTypeChars = new char[3];
            expectedTypeChars[2] = (char) (0xffff90fb ^ 0xffff90a9);
            expectedTypeChars[0] = (char) (expectedTypeChars[2] ^ 0x17);
            expectedTypeChars[1] = (char) (expectedTypeChars[0] ^ 0x14);
            // The page opens only when the type equals the fixed expected value. A missing type
            // gives null, the comparison is false, and nothing happens.
            if (new String(expectedTypeChars).intern().equals(requestType)) {
                Bundle bundle = new Bundle();
                // The result is stored in the Bundle under the same key it was read from, so the
                // opened page must read that key.
                bundle.putString(resultKey, result);
                MainActivity activity = getFragment().getMainActivity();
                char[] targetChars = new char[12];
                targetChars[6] = (char) (0xfffffd03 ^ 0xfffffd5c);
                targetChars[2] = (char) (targetChars[6] ^ 0x1c);
                targetChars[11] = (char) (targetChars[2] ^ 0x11);
                targetChars[7] = (char) (targetChars[6] ^ 0x10);
                targetChars[0] = (char) (targetChars[2] ^ 0x12);
                targetChars[10] = (char) (targetChars[7] ^ 0xa);
                targetChars[5] = (char) (targetChars[11] ^ 0x17);
                targetChars[3] = (char) (targetChars[6] ^ 0x10);
                targetChars[1] = (char) (targetChars[2] ^ 0x11);
                targetChars[4] = (char) (targetChars[1] ^ 0x16);
                targetChars[9] = (char) (targetChars[10] ^ 1);
                targetChars[8] = (char) (targetChars[5] ^ 0x17);
                activity.openPage(new String(targetChars).intern(), bundle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选择附件文件
     */
    public void selectFile(String data) {
        getFragment().selectFile(data);
    }

    /**
     * 分享内容
     */
    public void shareContent(String data) {
        char[] key1Chars = new char[9];
        String title = null;
        String webUrl = null;
        String fileName = null;
        // data is parsed again before each field. If a later parse or read throws, the fields read
        // before it keep their values and the rest stay null.
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            key1Chars[0] = (char) (0xffffc5d1 ^ 0xffffc5a2);
            key1Chars[6] = (char) (key1Chars[0] ^ 0xa);
            key1Chars[5] = (char) (key1Chars[0] ^ 0x27);
            key1Chars[1] = (char) (key1Chars[6] ^ 0x11);
            key1Chars[7] = (char) (key1Chars[1] ^ 0x18);
            key1Chars[8] = (char) (key1Chars[7] ^ 0x15);
            key1Chars[4] = (char) (key1Chars[8] ^ 0);
            key1Chars[2] = (char) (key1Chars[6] ^ 0x18);
            key1Chars[3] = (char) (key1Chars[1] ^ 0x1a);
            String key1 = new String(key1Chars).intern();
            title = jsonObject.getString(key1);
            jsonObject = JSON.parseObject(data);
            char[] key2Chars = new char[12];
            key2Chars[3] = (char) (0xffff84aa ^ 0xffff84d8);
            key2Chars[8] = (char) (key2Chars[3] ^ 6);
            key2Chars[5] = (char) (key2Chars[3] ^ 0x31);
            key2Chars[11] = (char) (key2Chars[8] ^ 0);
            key2Chars[2] = (char) (key2Chars[11] ^ 0x15);
            key2Chars[9] = (char) (key2Chars[2] ^ 4);
            key2Chars[1] = (char) (key2Chars[5] ^ 0x2b);
            key2Chars[6] = (char) (key2Chars[8] ^ 0x1b);
            key2Chars[0] = (char) (key2Chars[3] ^ 1);
            key2Chars[7] = (char) (key2Chars[6] ^ 1);
            key2Chars[4] = (char) (key2Chars[2] ^ 4);
            key2Chars[10] = (char) (key2Chars[2] ^ 0xf);
            String key2 = new String(key2Chars).intern();
            webUrl = jsonObject.getString(key2);
            jsonObject = JSON.parseObject(data);
            char[] key3Chars = new char[7];
            key3Chars[2] = (char) (0xffffea06 ^ 0xffffea61);
            key3Chars[3] = (char) (key3Chars[2] ^ 0x2b);
            key3Chars[6] = (char) (key3Chars[3] ^ 0x27);
            key3Chars[0] = (char) (key3Chars[3] ^ 0x25);
            key3Chars[1] = (char) (key3Chars[0] ^ 4);
            key3Chars[5] = (char) (key3Chars[2] ^ 9);
            key3Chars[4] = (char) (key3Chars[0] ^ 0);
            fileName = jsonObject.getString(new String(key3Chars).intern());
        } catch (Exception e) {

        }
        // Nothing is shared unless a title is present; an empty or missing title makes the call a
        // no-op.
        if (!TextUtils.isEmpty(title)) {
            // With no file name, the content is shared through ActionHelper, which still receives
            // the empty or null fileName. With a file name, the fragment shares it as a file.
            if (TextUtils.isEmpty(fileName)) {
                ActionHelper.getInstance().shareContent(getFragment(), webUrl, title, fileName);
            } else {
                getFragment().shareFile(webUrl, title, fileName);
            }
        }
    }

    /**
     * 分享交易记录
     */
    public void shareTransRecord(String data) {
        // CURRENT_URL must be non-null here, or equals throws NullPointerException. It is compared
        // against a fixed three-char value to choose the primary or secondary share path.
        String currentUrl = AppConstants.CURRENT_URL;
        char[] compareChars = new char[3];
        compareChars[0] = (char) (0xffffe9d9 ^ 0xffffe9e9);
        compareChars[1] = (char) (compareChars[0] ^ 1);
        compareChars[2] = (char) (compareChars[1] ^ 3);
        if(currentUrl.equals(new String(compareChars).intern())) {
            getFragment().shareTransRecordPrimary(data);
        } else {
            getFragment().shareTransRecordSecondary(data);
        }
    }

    /**
     * 显示失败提示
     */
    public void showFailToast(String data) {
        // The marker is a single char.
        char[] markerChars = {(char) (0xfffff6f3 ^ 0xfffff6d4)};
        String alert = new String(markerChars).intern();
        // data must not be null. Text that does not start with the marker is wrapped on both
        // sides. With marker m, "err" becomes "merrm". Text that already starts with the marker is
        // sent unchanged, even if it does not end with it.
        if (!data.startsWith(alert)) {
            data = alert + data + alert;
        }
        char[] handlerChars = new char[13];
        handlerChars[11] = (char) (0xffffbff6 ^ 0xffffbf85);
        handlerChars[10] = (char) (handlerChars[11] ^ 0x12);
        handlerChars[8] = (char) (handlerChars[10] ^ 0x35);
        handlerChars[0] = (char) (handlerChars[10] ^ 0x12);
        handlerChars[4] = (char) (handlerChars[0] ^ 0x35);
        handlerChars[3] = (char) (handlerChars[4] ^ 0x31);
        handlerChars[2] = (char) (handlerChars[11] ^ 0x1c);
        handlerChars[12] = (char) (handlerChars[8] ^ 0x20);
        handlerChars[1] = (char) (handlerChars[12] ^ 0x1c);
        handlerChars[6] = (char) (handlerChars[12] ^ 0x1d);
        handlerChars[7] = (char) (handlerChars[6] ^ 5);
        handlerChars[9] = (char) (handlerChars[7] ^ 3);
        handlerChars[5] = (char) (handlerChars[11] ^ 0x12);
        // The toast is sent to the fragment's current WebView, not to a WebView passed in by the
        // caller.
        JsBridge.getInstance().callHandler(getFragment().getWebView(), new String(handlerChars).intern(), data, callBack);
    }

    /**
     * 显示左边菜单
     */
    public void showLeftMenu(String data) {
        // The menu opens only if data parses to a JSON object and the activity and its side menu
        // are reachable. Any exception, including null data, is caught and the menu stays closed.
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            char[] key1Chars = new char[11];
            key1Chars[3] = (char) (0xffff8afd ^ 0xffff8a8f);
            key1Chars[0] = (char) (key1Chars[3] ^ 0x11);
            key1Chars[9] = (char) (key1Chars[0] ^ 0x2a);
            key1Chars[2] = (char) (key1Chars[9] ^ 0x3b);
            key1Chars[4] = (char) (key1Chars[0] ^ 6);
            key1Chars[6] = (char) (key1Chars[2] ^ 6);
            key1Chars[10] = (char) (key1Chars[3] ^ 0x16);
            key1Chars[5] = (char) (key1Chars[10] ^ 0xa);
            key1Chars[1] = (char) (key1Chars[2] ^ 7);
            key1Chars[8] = (char) (key1Chars[5] ^ 0);
            key1Chars[7] = (char) (key1Chars[9] ^ 0xf);
            jsonObject.getString(new String(key1Chars).intern());
            jsonObject = JSON.parseObject(data);
            char[] key2Chars = new char[6];
            key2Chars[4] = (char) (0x359a ^ 0x35ea);
            key2Chars[1] = (char) (key2Chars[4] ^ 2);
            key2Chars[3] = (char) (key2Chars[4] ^ 0x31);
            key2Chars[2] = (char) (key2Chars[1] ^ 0x11);
            key2Chars[5] = (char) (key2Chars[1] ^ 2);
            key2Chars[0] = (char) (key2Chars[2] ^ 0x10);
            jsonObject.getString(new String(key2Chars).intern());
            MainActivity activity = getFragment().getMainActivity();
            activity.getSideMenu().open();
        } catch (Exception e) {

        }
    }

    /**
     * 按链接显示浮层
     */
    public void showOverlayByUrl(String data) {
        // There is no try here, so malformed data throws to the caller and no dialog is shown.
        JSONObject jsonObject = JSON.parseObject(data);
        char[] firstKeyChars = new char[5];
        firstKeyChars[1] = (char) (0xdab ^ 0xdc2);
        firstKeyChars[4] = (char) (firstKeyChars[1] ^ 0xc);
        firstKeyChars[2] = (char) (firstKeyChars[4] ^ 0x11);
        firstKeyChars[0] = (char) (firstKeyChars[2] ^ 0);
        firstKeyChars[3] = (char) (firstKeyChars[4] ^ 9);
        String firstKey = new String(firstKeyChars).intern();
        // A missing key gives null, which is stored in the Bundle as is.
        String firstValue = jsonObject.getString(firstKey);
        jsonObject = JSON.parseObject(data);
        char[] secondKeyChars = new char[3];
        secondKeyChars[2] = (char) (0x2d03 ^ 0x2d6f);
        secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x1e);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x19);
        String secondKey = new String(secondKeyChars).intern();
        String secondValue = jsonObject.getString(secondKey);
        Bundle bundle = new Bundle();
        // Both values keep their JSON key names in the Bundle, so the overlay dialog must read
        // those same keys.
        bundle.putString(firstKey, firstValue);
        bundle.putString(secondKey, secondValue);
        DialogUtils.createOverlayDialog(getFragment(), bundle).show();
    }
}
