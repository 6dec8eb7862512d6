package com.brilalix.com.action;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;
import app.webview.WebPageFragment;
import java.util.HashMap;
import java.util.Map;

public class MainAction extends BaseAction {

    /**
     * 识别结果返回给H5
     *
     * @param data
     */
    public void returnRecgResult(String data) {
        char[] name = new char[16];
        name[13] = (char) (0xffffda44 ^ 0xffffda31);
        name[7] = (char) (name[13] ^ 0x10);
        name[15] = (char) (name[13] ^ 1);
        name[1] = (char) (name[7] ^ 0);
        name[6] = (char) (name[7] ^ 0x37);
        name[8] = (char) (name[6] ^ 0x31);
        name[2] = (char) (name[13] ^ 1);
        name[5] = (char) (name[13] ^ 0x1b);
        name[0] = (char) (name[6] ^ 0x20);
        name[12] = (char) (name[7] ^ 0x16);
        name[11] = (char) (name[1] ^ 0);
        name[4] = (char) (name[13] ^ 7);
        name[3] = (char) (name[4] ^ 7);
        name[14] = (char) (name[2] ^ 0x18);
        name[9] = (char) (name[4] ^ 0x15);
        name[10] = (char) (name[12] ^ 0x21);
        // The page is reached through the fragment's own WebView. Data is passed as given, and
        // this.callBack receives the bridge's reply.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(), data, this.callBack);
    }


    /**
     * The map is passed to the page unchanged. Its contents and key types are decided by the
     * caller.
     */
    public void returnScanResult(Map map) {
        char[] name = new char[16];
        name[3] = (char) (0xffff822c ^ 0xffff8259);
        name[1] = (char) (name[3] ^ 0x10);
        name[14] = (char) (name[3] ^ 0x19);
        name[6] = (char) (name[14] ^ 0x3f);
        name[11] = (char) (name[3] ^ 0x10);
        name[4] = (char) (name[6] ^ 0x21);
        name[2] = (char) (name[11] ^ 0x11);
        name[13] = (char) (name[2] ^ 1);
        name[12] = (char) (name[2] ^ 7);
        name[15] = (char) (name[12] ^ 7);
        name[8] = (char) (name[13] ^ 0x14);
        name[9] = (char) (name[1] ^ 0xb);
        name[7] = (char) (name[14] ^ 0xf);
        name[10] = (char) (name[14] ^ 0x3e);
        name[0] = (char) (name[10] ^ 0x20);
        name[5] = (char) (name[15] ^ 0x1a);
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(), map, this.callBack);
    }


    /**
     * Unlike the other methods, this one posts to the WebView it is given rather than to the
     * fragment's. All string arguments may be null and are stored as-is.
     */
    public void returnSelectFileResult(WebView webView,
                                       String result,
                                       String filePathName,
                                       String aid,
                                       String token,
                                       String sessionToken,
                                       String info,
                                       String challenge,
                                       String userConfiguration) {

        // This is a HashMap, so key order is not kept and null values are allowed. Each key below
        // is built with the same slot-by-slot XOR scheme as the function names.
        Map<String, Object> map = new HashMap<>();

        char[] resultKey = new char[5];
        resultKey[3] = (char) (0x2e89 ^ 0x2efd);
        resultKey[2] = (char) (resultKey[3] ^ 0x15);
        resultKey[1] = (char) (resultKey[2] ^ 0x15);
        resultKey[0] = (char) (resultKey[3] ^ 7);
        resultKey[4] = (char) (resultKey[3] ^ 0x11);
        map.put(new String(resultKey).intern(), result);
        char[] filePathNameKey = new char[12];
        filePathNameKey[3] = (char) (0x33f1 ^ 0x339e);
        filePathNameKey[0] = (char) (filePathNameKey[3] ^ 0xa);
        filePathNameKey[7] = (char) (filePathNameKey[3] ^ 0x1c);
        filePathNameKey[1] = (char) (filePathNameKey[7] ^ 1);
        filePathNameKey[5] = (char) (filePathNameKey[7] ^ 0x3e);
        filePathNameKey[2] = (char) (filePathNameKey[3] ^ 0x1d);
        filePathNameKey[6] = (char) (filePathNameKey[3] ^ 0xa);
        filePathNameKey[10] = (char) (filePathNameKey[5] ^ 0x2a);
        filePathNameKey[8] = (char) (filePathNameKey[6] ^ 0x16);
        filePathNameKey[9] = (char) (filePathNameKey[6] ^ 4);
        filePathNameKey[11] = (char) (filePathNameKey[7] ^ 0x16);
        filePathNameKey[4] = (char) (filePathNameKey[5] ^ 0x3f);
        map.put(new String(filePathNameKey).intern(), filePathName);
        char[] tokenKey = new char[18];
        tokenKey[0] = (char) (0xffffd43b ^ 0xffffd44f);
        tokenKey[17] = (char) (tokenKey[0] ^ 0x15);
        tokenKey[4] = (char) (tokenKey[17] ^ 3);
        tokenKey[16] = (char) (tokenKey[17] ^ 0x15);
        tokenKey[1] = (char) (tokenKey[0] ^ 0x1c);
        tokenKey[10] = (char) (tokenKey[1] ^ 5);
        tokenKey[3] = (char) (tokenKey[0] ^ 0x19);
        tokenKey[15] = (char) (tokenKey[1] ^ 9);
        tokenKey[5] = (char) (tokenKey[10] ^ 3);
        tokenKey[11] = (char) (tokenKey[3] ^ 0xc);
        tokenKey[14] = (char) (tokenKey[11] ^ 0x25);
        tokenKey[13] = (char) (tokenKey[14] ^ 0x21);
        tokenKey[9] = (char) (tokenKey[16] ^ 0x3d);
        tokenKey[12] = (char) (tokenKey[11] ^ 6);
        tokenKey[8] = (char) (tokenKey[11] ^ 0xd);
        tokenKey[2] = (char) (tokenKey[1] ^ 0x1d);
        tokenKey[6] = (char) (tokenKey[15] ^ 0);
        tokenKey[7] = (char) (tokenKey[13] ^ 0xc);
        map.put(new String(tokenKey).intern(), token);
        char[] aidKey = new char[9];
        aidKey[7] = (char) (0x5b8b ^ 0x5bc2);
        aidKey[4] = (char) (aidKey[7] ^ 0x20);
        aidKey[6] = (char) (aidKey[4] ^ 0xc);
        aidKey[8] = (char) (aidKey[4] ^ 0xd);
        aidKey[5] = (char) (aidKey[6] ^ 9);
        aidKey[1] = (char) (aidKey[7] ^ 0x39);
        aidKey[3] = (char) (aidKey[1] ^ 0x36);
        aidKey[2] = (char) (aidKey[7] ^ 0x39);
        aidKey[0] = (char) (aidKey[3] ^ 0x27);
        map.put(new String(aidKey).intern(), aid);
        char[] sessionTokenKey = new char[8];
        sessionTokenKey[2] = (char) (0x144b ^ 0x1427);
        sessionTokenKey[3] = (char) (sessionTokenKey[2] ^ 9);
        sessionTokenKey[4] = (char) (sessionTokenKey[2] ^ 0x3f);
        sessionTokenKey[5] = (char) (sessionTokenKey[4] ^ 0x3a);
        sessionTokenKey[6] = (char) (sessionTokenKey[2] ^ 0x16);
        sessionTokenKey[7] = (char) (sessionTokenKey[6] ^ 0x1f);
        sessionTokenKey[1] = (char) (sessionTokenKey[2] ^ 5);
        sessionTokenKey[0] = (char) (sessionTokenKey[5] ^ 0xf);
        map.put(new String(sessionTokenKey).intern(), sessionToken);
        char[] infoKey = new char[8];
        infoKey[7] = (char) (0xffffa3f1 ^ 0xffffa394);
        infoKey[6] = (char) (infoKey[7] ^ 0x15);
        infoKey[4] = (char) (infoKey[7] ^ 0x31);
        infoKey[2] = (char) (infoKey[6] ^ 0x1c);
        infoKey[5] = (char) (infoKey[2] ^ 0x15);
        infoKey[3] = (char) (infoKey[5] ^ 0x1c);
        infoKey[0] = (char) (infoKey[3] ^ 3);
        infoKey[1] = (char) (infoKey[3] ^ 0xc);
        map.put(new String(infoKey).intern(), info);
        char[] userConfigurationKey = new char[8];
        userConfigurationKey[7] = (char) (0x65e4 ^ 0x6581);
        userConfigurationKey[1] = (char) (userConfigurationKey[7] ^ 0xc);
        userConfigurationKey[5] = (char) (userConfigurationKey[7] ^ 4);
        userConfigurationKey[6] = (char) (userConfigurationKey[1] ^ 4);
        userConfigurationKey[4] = (char) (userConfigurationKey[5] ^ 0x2f);
        userConfigurationKey[2] = (char) (userConfigurationKey[6] ^ 1);
        userConfigurationKey[3] = (char) (userConfigurationKey[4] ^ 0x2b);
        userConfigurationKey[0] = (char) (userConfigurationKey[2] ^ 0xa);
        map.put(new String(userConfigurationKey).intern(), userConfiguration);

        // TextUtils.isEmpty treats both null and the zero-length string as having no challenge.
        boolean noChallenge = TextUtils.isEmpty(challenge);
        char[] textFieldChars = new char[5];
        textFieldChars[1] = (char) (0xffffd226 ^ 0xffffd249);
        textFieldChars[2] = (char) (textFieldChars[1] ^ 4);
        textFieldChars[3] = (char) (textFieldChars[2] ^ 0xe);
        textFieldChars[0] = (char) (textFieldChars[1] ^ 0x1b);
        textFieldChars[4] = (char) (textFieldChars[1] ^ 1);
        String textFieldKey = new String(textFieldChars).intern();
        char[] thirdFieldChars = new char[8];
        thirdFieldChars[4] = (char) (0xffffe4c6 ^ 0xffffe4aa);
        thirdFieldChars[1] = (char) (thirdFieldChars[4] ^ 9);
        thirdFieldChars[0] = (char) (thirdFieldChars[4] ^ 0x1e);
        thirdFieldChars[7] = (char) (thirdFieldChars[1] ^ 1);
        thirdFieldChars[5] = (char) (thirdFieldChars[0] ^ 0x1d);
        thirdFieldChars[3] = (char) (thirdFieldChars[4] ^ 0x1c);
        thirdFieldChars[2] = (char) (thirdFieldChars[4] ^ 0x19);
        thirdFieldChars[6] = (char) (thirdFieldChars[4] ^ 0xd);
        String thirdFieldKey = new String(thirdFieldChars).intern();
        char[] secondFieldChars = new char[12];
        secondFieldChars[3] = (char) (0x12d2 ^ 0x12bd);
        secondFieldChars[11] = (char) (secondFieldChars[3] ^ 0xb);
        secondFieldChars[5] = (char) (secondFieldChars[3] ^ 0xb);
        secondFieldChars[10] = (char) (secondFieldChars[5] ^ 0x2d);
        secondFieldChars[4] = (char) (secondFieldChars[3] ^ 0xe);
        secondFieldChars[6] = (char) (secondFieldChars[3] ^ 0x26);
        secondFieldChars[1] = (char) (secondFieldChars[6] ^ 0x39);
        secondFieldChars[8] = (char) (secondFieldChars[6] ^ 0x2c);
        secondFieldChars[9] = (char) (secondFieldChars[11] ^ 9);
        secondFieldChars[7] = (char) (secondFieldChars[10] ^ 0x3d);
        secondFieldChars[2] = (char) (secondFieldChars[9] ^ 1);
        secondFieldChars[0] = (char) (secondFieldChars[4] ^ 0x14);
        String secondFieldKey = new String(secondFieldChars).intern();
        char[] firstFieldChars = new char[15];
        firstFieldChars[2] = (char) (0xffffbd23 ^ 0xffffbd4f);
        firstFieldChars[13] = (char) (firstFieldChars[2] ^ 9);
        firstFieldChars[0] = (char) (firstFieldChars[2] ^ 0xa);
        firstFieldChars[5] = (char) (firstFieldChars[2] ^ 0xd);
        firstFieldChars[12] = (char) (firstFieldChars[2] ^ 8);
        firstFieldChars[14] = (char) (firstFieldChars[13] ^ 0x1d);
        firstFieldChars[1] = (char) (firstFieldChars[13] ^ 0xc);
        firstFieldChars[9] = (char) (firstFieldChars[13] ^ 0x11);
        firstFieldChars[4] = (char) (firstFieldChars[2] ^ 0x3c);
        firstFieldChars[8] = (char) (firstFieldChars[4] ^ 0x3e);
        firstFieldChars[10] = (char) (firstFieldChars[1] ^ 0x20);
        firstFieldChars[11] = (char) (firstFieldChars[0] ^ 8);
        firstFieldChars[7] = (char) (firstFieldChars[8] ^ 0xb);
        firstFieldChars[3] = (char) (firstFieldChars[5] ^ 4);
        firstFieldChars[6] = (char) (firstFieldChars[0] ^ 0x14);
        String firstFieldKey = new String(firstFieldChars).intern();
        // This zero-length string is the shared default for every field that has no value in the
        // challenge.
        char[] emptyChars = new char[0];
        String emptyText = new String(emptyChars).intern();

        JSONObject object;
        String firstFieldValue;
        String secondFieldValue;
        String thirdFieldValue;
        String textFieldValue;

        // challenge 为 JSON 时取出其中字段，否则全部置空
        if (!noChallenge && (object = JSON.parseObject(challenge)) != null) {
            firstFieldValue = (String) object.get(firstFieldKey);
            secondFieldValue = (String) object.get(secondFieldKey);
            thirdFieldValue = (String) object.get(thirdFieldKey);
            textFieldValue = object.getString(textFieldKey);
        } else {
            textFieldValue = emptyText;
            firstFieldValue = emptyText;
            secondFieldValue = emptyText;
            thirdFieldValue = emptyText;
        }
        // Only the text field is guarded here. The other three can still go into the map as null
        // when their keys are missing from the challenge.
        String textValue = TextUtils.isEmpty(textFieldValue) ? emptyText : textFieldValue;

        // All four challenge keys are always present in the map, even when their values are empty.
        map.put(firstFieldKey, firstFieldValue);
        map.put(secondFieldKey, secondFieldValue);
        map.put(thirdFieldKey, thirdFieldValue);
        map.put(textFieldKey, textValue);

        char[] callbackName = new char[22];
        callbackName[8] = (char) (0x1175 ^ 0x1119);
        callbackName[0] = (char) (callbackName[8] ^ 0x1e);
        callbackName[3] = (char) (callbackName[0] ^ 7);
        callbackName[2] = (char) (callbackName[3] ^ 1);
        callbackName[4] = (char) (callbackName[8] ^ 0x1e);
        callbackName[11] = (char) (callbackName[0] ^ 6);
        callbackName[5] = (char) (callbackName[0] ^ 0x1c);
        callbackName[21] = (char) (callbackName[11] ^ 0);
        callbackName[14] = (char) (callbackName[21] ^ 0x18);
        callbackName[9] = (char) (callbackName[8] ^ 9);
        callbackName[7] = (char) (callbackName[4] ^ 0x17);
        callbackName[10] = (char) (callbackName[5] ^ 0xd);
        callbackName[16] = (char) (callbackName[8] ^ 0x3e);
        callbackName[17] = (char) (callbackName[10] ^ 6);
        callbackName[15] = (char) (callbackName[10] ^ 6);
        callbackName[20] = (char) (callbackName[21] ^ 0x18);
        callbackName[13] = (char) (callbackName[4] ^ 0x1b);
        callbackName[12] = (char) (callbackName[11] ^ 0x32);
        callbackName[19] = (char) (callbackName[4] ^ 7);
        callbackName[6] = (char) (callbackName[16] ^ 1);
        callbackName[18] = (char) (callbackName[13] ^ 0x1a);
        callbackName[1] = (char) (callbackName[10] ^ 6);
        JsBridge.getInstance().callJs(webView, new String(callbackName).intern(), map, this.callBack);
        // This runs after callJs has been called, so the fragment's session token is cleared only
        // once the result map has been handed to the bridge.
        getFragment().setSessionToken(emptyText);
    }


    /**
     * 返回商户 App，无论解析是否成功都会回调
     *
     * @param token
     */
    public void returnToMerchantApp(String token) {
        // This single character is the result sent back when the token yields nothing usable.
        char[] defaultChars = {(char) (0x5f07 ^ 0x5f49)};
        String result = new String(defaultChars).intern();
        String data = null;
        // Any exception from parsing the token or reading its field ends in the catch below. The
        // finally block still hands the default result back.
        try {
            JSONObject jsonObject = JSON.parseObject(token);
            // The key is built inside the try block, so a failure anywhere before getString is
            // caught the same way.
            char[] keyChars = new char[6];
            keyChars[4] = (char) (0x556c ^ 0x5519);
            keyChars[0] = (char) (keyChars[4] ^ 6);
            keyChars[2] = (char) (keyChars[0] ^ 0x12);
            keyChars[3] = (char) (keyChars[2] ^ 0x15);
            keyChars[1] = (char) (keyChars[3] ^ 0);
            keyChars[5] = (char) (keyChars[3] ^ 7);
            data = jsonObject.getString(new String(keyChars).intern());
        } catch (Exception e) {
            // The log tag is built only on the failure path. It is paired with the full stack
            // trace of the caught exception.
            char[] tagChars = new char[19];
            tagChars[2] = (char) (0x7de7 ^ 0x7d93);
            tagChars[5] = (char) (tagChars[2] ^ 0x1a);
            tagChars[12] = (char) (tagChars[5] ^ 6);
            tagChars[3] = (char) (tagChars[12] ^ 0x1d);
            tagChars[6] = (char) (tagChars[2] ^ 0x20);
            tagChars[7] = (char) (tagChars[5] ^ 1);
            tagChars[17] = (char) (tagChars[12] ^ 0x18);
            tagChars[18] = (char) (tagChars[17] ^ 0);
            tagChars[9] = (char) (tagChars[5] ^ 0xb);
            tagChars[13] = (char) (tagChars[6] ^ 0x35);
            tagChars[11] = (char) (tagChars[2] ^ 0x17);
            tagChars[15] = (char) (tagChars[17] ^ 4);
            tagChars[4] = (char) (tagChars[3] ^ 7);
            tagChars[14] = (char) (tagChars[11] ^ 0xd);
            tagChars[16] = (char) (tagChars[15] ^ 0x35);
            tagChars[8] = (char) (tagChars[9] ^ 0x28);
            tagChars[0] = (char) (tagChars[14] ^ 0x1c);
            tagChars[10] = (char) (tagChars[14] ^ 0x1c);
            tagChars[1] = (char) (tagChars[3] ^ 0x10);
            LogUtil.error(new String(tagChars).intern(), Log.getStackTraceString(e));
        } finally {
            // The result keeps the one-character default unless a non-empty value was read from
            // the token.
            if (!TextUtils.isEmpty(data)) {
                result = data;
            }
            // This block runs whether parsing succeeded or threw. The merchant callback therefore
            // fires exactly once on every path, provided the fragment is a WebPageFragment.
            // Otherwise nothing is launched.
            Fragment fragment = this.fragment;
            if (fragment instanceof WebPageFragment) {
                FpsCallbackHelper
                        .launchCallbackIntent((WebPageFragment) fragment, result);
            }
        }
    }


    /**
     * The result string goes to the page as given, on the WebView passed in by the caller.
     */
    public void returnUploadImagesResult(final WebView webView, String result) {
        char[] name = new char[23];
        name[8] = (char) (0xe26 ^ 0xe4a);
        name[18] = (char) (name[8] ^ 9);
        name[11] = (char) (name[8] ^ 8);
        name[21] = (char) (name[18] ^ 9);
        name[13] = (char) (name[11] ^ 0xd);
        name[20] = (char) (name[21] ^ 0x19);
        name[19] = (char) (name[11] ^ 0x17);
        name[4] = (char) (name[19] ^ 1);
        name[6] = (char) (name[4] ^ 0x27);
        name[14] = (char) (name[21] ^ 0);
        name[0] = (char) (name[21] ^ 0x1e);
        name[16] = (char) (name[13] ^ 0x1a);
        name[7] = (char) (name[13] ^ 0x19);
        name[22] = (char) (name[6] ^ 0x21);
        name[17] = (char) (name[13] ^ 0x3b);
        name[10] = (char) (name[22] ^ 0x15);
        name[2] = (char) (name[22] ^ 0);
        name[1] = (char) (name[6] ^ 0x30);
        name[12] = (char) (name[17] ^ 0x14);
        name[9] = (char) (name[6] ^ 0x3a);
        name[15] = (char) (name[7] ^ 0x15);
        name[5] = (char) (name[15] ^ 0xb);
        name[3] = (char) (name[11] ^ 0x11);
        JsBridge.getInstance().callJs(webView, new String(name).intern(), result, this.callBack);
    }


    /**
     * 调用H5日历提醒
     *
     * @param eventBean 日历事件
     * @param result    结果
     */
    public void returnUpdateCalendarEventResult(final CalendarEventBean eventBean, String result) {
        // This is a raw HashMap. The three keys below are added in a fixed order, but the map
        // keeps no order.
        Map map = new HashMap();
        char[] resultKey = new char[5];
        resultKey[4] = (char) (0x2904 ^ 0x2961);
        resultKey[1] = (char) (resultKey[4] ^ 0x11);
        resultKey[2] = (char) (resultKey[4] ^ 4);
        resultKey[0] = (char) (resultKey[2] ^ 0x12);
        resultKey[3] = (char) (resultKey[2] ^ 0x15);
        map.put(new String(resultKey).intern(), result);
        // The eventBean must be non-null, since both its token and its event id are read without a
        // check. Null values from the bean are stored as null.
        String token = eventBean.getToken();
        char[] tokenKey = new char[5];
        tokenKey[3] = (char) (0xffffabae ^ 0xffffabcb);
        tokenKey[2] = (char) (tokenKey[3] ^ 0xe);
        tokenKey[1] = (char) (tokenKey[2] ^ 4);
        tokenKey[0] = (char) (tokenKey[3] ^ 0x11);
        tokenKey[4] = (char) (tokenKey[1] ^ 1);
        map.put(new String(tokenKey).intern(), token);
        String eventId = eventBean.getEventId();
        char[] eventIdKey = new char[7];
        eventIdKey[3] = (char) (0xffffeb9b ^ 0xffffebf5);
        eventIdKey[0] = (char) (eventIdKey[3] ^ 0xb);
        eventIdKey[1] = (char) (eventIdKey[0] ^ 0x13);
        eventIdKey[2] = (char) (eventIdKey[3] ^ 0xb);
        eventIdKey[6] = (char) (eventIdKey[1] ^ 0x12);
        eventIdKey[5] = (char) (eventIdKey[0] ^ 0x2c);
        eventIdKey[4] = (char) (eventIdKey[3] ^ 0x1a);
        map.put(new String(eventIdKey).intern(), eventId);

        // This is the longest name in the class. The same rule holds: every slot after the first
        // is derived from one already set above it.
        char[] name = new char[31];
        name[8] = (char) (0xfffff0f3 ^ 0xfffff097);
        name[20] = (char) (name[8] ^ 0x21);
        name[0] = (char) (name[20] ^ 0x37);
        name[18] = (char) (name[0] ^ 0x13);
        name[14] = (char) (name[0] ^ 0x1e);
        name[24] = (char) (name[0] ^ 6);
        name[19] = (char) (name[24] ^ 6);
        name[23] = (char) (name[19] ^ 0x1c);
        name[5] = (char) (name[24] ^ 0x1a);
        name[16] = (char) (name[8] ^ 0xa);
        name[6] = (char) (name[23] ^ 0x3b);
        name[15] = (char) (name[14] ^ 9);
        name[4] = (char) (name[19] ^ 0);
        name[1] = (char) (name[5] ^ 0xb);
        name[25] = (char) (name[19] ^ 0x20);
        name[12] = (char) (name[23] ^ 0x2d);
        name[27] = (char) (name[19] ^ 1);
        name[10] = (char) (name[24] ^ 0);
        name[29] = (char) (name[19] ^ 0x1e);
        name[22] = (char) (name[20] ^ 0x20);
        name[2] = (char) (name[22] ^ 0x11);
        name[30] = (char) (name[27] ^ 7);
        name[13] = (char) (name[29] ^ 0xd);
        name[7] = (char) (name[25] ^ 0x22);
        name[3] = (char) (name[6] ^ 0x20);
        name[17] = (char) (name[15] ^ 1);
        name[11] = (char) (name[13] ^ 4);
        name[21] = (char) (name[22] ^ 0x13);
        name[26] = (char) (name[13] ^ 4);
        name[9] = (char) (name[25] ^ 0x33);
        name[28] = (char) (name[20] ^ 0x30);
        // This method, like returnRecgResult and returnScanResult, posts to the fragment's
        // WebView, not to a WebView passed by the caller.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(),
                map, this.callBack);
    }


    /**
     * FPS扫二维码 H5 通知客户端调用扫一扫
     */
    public void scanFPSQRCode(String data) {
        // The flag is set before the scan starts, so it is already true when startFpsQrScan runs.
        getFragment().getHostActivity().setFromFpsScan(true);
        getFragment().startFpsQrScan(data);
    }
}
