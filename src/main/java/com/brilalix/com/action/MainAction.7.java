package com.brilalix.com.action;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PreferenceHelper;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.nortato.NortaTo;
import com.nortato.callback.RootCheckCallback;
import com.cyb.com.R;
import app.context.AuthActivityLauncher;
import java.util.HashMap;

public class MainAction extends BaseAction {

    private static final String TAG;

    // Wraps the parameter according to the current upload mode and hands it back to the page.
    public void browseUploadChequeBack(String params1) {
        int channel = getFragment().getActivity2().getUploadSettings().getUploadMode();
        char[] prefixChars = new char[28];
        prefixChars[23] = (char) (0x4a9d ^ 0x4ae9);
        prefixChars[2] = (char) (prefixChars[23] ^ 0x17);
        prefixChars[24] = (char) (prefixChars[23] ^ 0x1c);
        prefixChars[0] = (char) (prefixChars[24] ^ 0x4f);
        prefixChars[19] = (char) (prefixChars[2] ^ 6);
        prefixChars[20] = (char) (prefixChars[2] ^ 0xd);
        prefixChars[12] = (char) (prefixChars[19] ^ 0);
        prefixChars[3] = (char) (prefixChars[0] ^ 0x4f);
        prefixChars[26] = (char) (prefixChars[0] ^ 0xb);
        prefixChars[7] = (char) (prefixChars[12] ^ 0);
        prefixChars[27] = (char) (prefixChars[26] ^ 0xb);
        prefixChars[8] = (char) (prefixChars[24] ^ 0x47);
        prefixChars[17] = (char) (prefixChars[27] ^ 0x48);
        prefixChars[6] = (char) (prefixChars[7] ^ 0x10);
        prefixChars[5] = (char) (prefixChars[3] ^ 0x19);
        prefixChars[21] = (char) (prefixChars[26] ^ 0x5b);
        prefixChars[11] = (char) (prefixChars[21] ^ 0x14);
        prefixChars[22] = (char) (prefixChars[21] ^ 0x1e);
        prefixChars[16] = (char) (prefixChars[7] ^ 0x4a);
        prefixChars[9] = (char) (prefixChars[17] ^ 0x1d);
        prefixChars[18] = (char) (prefixChars[8] ^ 0x5f);
        prefixChars[13] = (char) (prefixChars[19] ^ 0xc);
        prefixChars[10] = (char) (prefixChars[27] ^ 0x42);
        prefixChars[25] = (char) (prefixChars[17] ^ 0x48);
        prefixChars[15] = (char) (prefixChars[8] ^ 0x4a);
        prefixChars[4] = (char) (prefixChars[13] ^ 0xc);
        prefixChars[14] = (char) (prefixChars[11] ^ 0x15);
        prefixChars[1] = (char) (prefixChars[18] ^ 0x15);
        String prefixPartName = new String(prefixChars).intern();
        char[] suffixChars = {(char) (0x26f0 ^ 0x26d7)};
        String suffix = new String(suffixChars).intern();
        StringBuilder builder;
        if (channel != 0) {
            int mode = getFragment().getActivity2().getUploadSettings().getUploadMode();
            if (1 == mode) {
                builder = new StringBuilder();
                params1 = builder.append(prefixPartName).append(params1).append(suffix).toString();
            } else if (2 == mode) {
                builder = new StringBuilder();
                char[] altPrefixChars = new char[32];
                altPrefixChars[14] = (char) (0xffff94d6 ^ 0xffff94b7);
                altPrefixChars[0] = (char) (altPrefixChars[14] ^ 0x46);
                altPrefixChars[1] = (char) (altPrefixChars[14] ^ 4);
                altPrefixChars[23] = (char) (altPrefixChars[14] ^ 4);
                altPrefixChars[26] = (char) (altPrefixChars[1] ^ 0xc);
                altPrefixChars[17] = (char) (altPrefixChars[23] ^ 0);
                altPrefixChars[20] = (char) (altPrefixChars[26] ^ 0x46);
                altPrefixChars[16] = (char) (altPrefixChars[20] ^ 0x42);
                altPrefixChars[6] = (char) (altPrefixChars[0] ^ 0x52);
                altPrefixChars[13] = (char) (altPrefixChars[23] ^ 0x15);
                altPrefixChars[8] = (char) (altPrefixChars[16] ^ 0x42);
                altPrefixChars[29] = (char) (altPrefixChars[8] ^ 8);
                altPrefixChars[15] = (char) (altPrefixChars[17] ^ 0x1c);
                altPrefixChars[30] = (char) (altPrefixChars[1] ^ 0x49);
                altPrefixChars[18] = (char) (altPrefixChars[29] ^ 0x49);
                altPrefixChars[19] = (char) (altPrefixChars[30] ^ 0x58);
                altPrefixChars[31] = (char) (altPrefixChars[18] ^ 0x49);
                altPrefixChars[22] = (char) (altPrefixChars[30] ^ 0x5c);
                altPrefixChars[10] = (char) (altPrefixChars[20] ^ 0x46);
                altPrefixChars[25] = (char) (altPrefixChars[19] ^ 3);
                altPrefixChars[3] = (char) (altPrefixChars[6] ^ 0x1d);
                altPrefixChars[5] = (char) (altPrefixChars[1] ^ 0x14);
                altPrefixChars[21] = (char) (altPrefixChars[5] ^ 0x1e);
                altPrefixChars[27] = (char) (altPrefixChars[22] ^ 4);
                altPrefixChars[7] = (char) (altPrefixChars[15] ^ 0x1c);
                altPrefixChars[2] = (char) (altPrefixChars[13] ^ 0x13);
                altPrefixChars[4] = (char) (altPrefixChars[17] ^ 0);
                altPrefixChars[24] = (char) (altPrefixChars[25] ^ 0x19);
                altPrefixChars[11] = (char) (altPrefixChars[8] ^ 0x43);
                altPrefixChars[28] = (char) (altPrefixChars[11] ^ 4);
                altPrefixChars[12] = (char) (altPrefixChars[11] ^ 0);
                altPrefixChars[9] = (char) (altPrefixChars[10] ^ 0xb);
                prefixPartName = new String(altPrefixChars).intern();
                params1 = builder.append(prefixPartName).append(params1).append(suffix).toString();
            }
        } else {
            builder = new StringBuilder();
            params1 = builder.append(prefixPartName).append(params1).append(suffix).toString();
        }
        JsBridge jsBridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        ActionCallback callBack = this.callBack;
        char[] functionChars = new char[14];
        functionChars[7] = (char) (0xffffbfa0 ^ 0xffffbfc1);
        functionChars[9] = (char) (functionChars[7] ^ 0xd);
        functionChars[12] = (char) (functionChars[9] ^ 0xf);
        functionChars[13] = (char) (functionChars[7] ^ 0xa);
        functionChars[4] = (char) (functionChars[13] ^ 4);
        functionChars[5] = (char) (functionChars[7] ^ 0xf);
        functionChars[2] = (char) (functionChars[4] ^ 0x1b);
        functionChars[1] = (char) (functionChars[5] ^ 0xd);
        functionChars[8] = (char) (functionChars[5] ^ 2);
        functionChars[10] = (char) (functionChars[8] ^ 0xe);
        functionChars[0] = (char) (functionChars[9] ^ 0xd);
        functionChars[11] = (char) (functionChars[8] ^ 0xd);
        functionChars[6] = (char) (functionChars[8] ^ 0x2f);
        functionChars[3] = (char) (functionChars[11] ^ 8);
        jsBridge.callJs(webView, new String(functionChars).intern(), params1, callBack);
        getFragment().getActivity2().getUploadSettings().setUploadMode(0);
    }

    // Stores a value in local preferences when both key and value are given, and reports the result to the page.
    public void cacheToLocal(String s) {
        JSONObject json = JSON.parseObject(s);
        char[] echoNameChars = new char[5];
        echoNameChars[2] = (char) (0x1069 ^ 0x1002);
        echoNameChars[3] = (char) (echoNameChars[2] ^ 0xe);
        echoNameChars[0] = (char) (echoNameChars[2] ^ 0x1f);
        echoNameChars[4] = (char) (echoNameChars[2] ^ 5);
        echoNameChars[1] = (char) (echoNameChars[2] ^ 4);
        String echoName = new String(echoNameChars).intern();
        String echoValue = json.getString(echoName);
        JSONObject keyJson = JSON.parseObject(s);
        char[] keyNameChars = new char[8];
        keyNameChars[4] = (char) (0x3bdf ^ 0x3b8b);
        keyNameChars[0] = (char) (keyNameChars[4] ^ 0x30);
        keyNameChars[2] = (char) (keyNameChars[0] ^ 0x10);
        keyNameChars[6] = (char) (keyNameChars[2] ^ 4);
        keyNameChars[5] = (char) (keyNameChars[2] ^ 0xd);
        keyNameChars[7] = (char) (keyNameChars[2] ^ 0x11);
        keyNameChars[3] = (char) (keyNameChars[5] ^ 0x18);
        keyNameChars[1] = (char) (keyNameChars[7] ^ 4);
        String keyName = new String(keyNameChars).intern();
        String jsonKey = keyJson.getString(keyName);
        JSONObject dataJson = JSON.parseObject(s);
        char[] dataNameChars = new char[9];
        dataNameChars[2] = (char) (0x64e7 ^ 0x6484);
        dataNameChars[1] = (char) (dataNameChars[2] ^ 2);
        dataNameChars[8] = (char) (dataNameChars[1] ^ 0);
        dataNameChars[5] = (char) (dataNameChars[2] ^ 0x27);
        dataNameChars[7] = (char) (dataNameChars[2] ^ 0x17);
        dataNameChars[4] = (char) (dataNameChars[5] ^ 0x21);
        dataNameChars[6] = (char) (dataNameChars[4] ^ 4);
        dataNameChars[3] = (char) (dataNameChars[5] ^ 0x2c);
        dataNameChars[0] = (char) (dataNameChars[6] ^ 2);
        String jsonData = dataJson.getString(new String(dataNameChars).intern());
        HashMap<String, String> params = new HashMap<>();
        char[] detailNameChars = new char[12];
        detailNameChars[9] = (char) (0x722e ^ 0x724f);
        detailNameChars[1] = (char) (detailNameChars[9] ^ 0x13);
        detailNameChars[11] = (char) (detailNameChars[1] ^ 0x17);
        detailNameChars[8] = (char) (detailNameChars[11] ^ 0x16);
        detailNameChars[4] = (char) (detailNameChars[1] ^ 0);
        detailNameChars[7] = (char) (detailNameChars[9] ^ 0x12);
        detailNameChars[0] = (char) (detailNameChars[1] ^ 0x17);
        detailNameChars[6] = (char) (detailNameChars[0] ^ 0);
        detailNameChars[10] = (char) (detailNameChars[6] ^ 2);
        detailNameChars[5] = (char) (detailNameChars[10] ^ 0x2a);
        detailNameChars[3] = (char) (detailNameChars[5] ^ 0x22);
        detailNameChars[2] = (char) (detailNameChars[3] ^ 0x1d);
        String key = new String(detailNameChars).intern();
        char[] statusNameChars = new char[5];
        statusNameChars[3] = (char) (0x73ad ^ 0x73d9);
        statusNameChars[1] = (char) (statusNameChars[3] ^ 0);
        statusNameChars[4] = (char) (statusNameChars[3] ^ 0x11);
        statusNameChars[2] = (char) (statusNameChars[4] ^ 4);
        statusNameChars[0] = (char) (statusNameChars[3] ^ 7);
        String data_key = new String(statusNameChars).intern();
        char[] emptyChars = new char[0];
        String content = new String(emptyChars).intern();
        if (jsonData != null && jsonKey != null) {
            char[] statusChars = new char[2];
            statusChars[1] = (char) (0xcb7 ^ 0xc87);
            statusChars[0] = (char) (statusChars[1] ^ 0);
            params.put(data_key, new String(statusChars).intern());
            params.put(key, content);
            params.put(echoName, echoValue);
            params.put(keyName, jsonKey);
            Context context = getFragment().getContext();
            char[] prefsNameChars = new char[7];
            prefsNameChars[1] = (char) (0x136b ^ 0x1329);
            prefsNameChars[5] = (char) (prefsNameChars[1] ^ 0x27);
            prefsNameChars[3] = (char) (prefsNameChars[1] ^ 0x1d);
            prefsNameChars[6] = (char) (prefsNameChars[1] ^ 0x20);
            prefsNameChars[4] = (char) (prefsNameChars[6] ^ 0x35);
            prefsNameChars[0] = (char) (prefsNameChars[4] ^ 0x16);
            prefsNameChars[2] = (char) (prefsNameChars[4] ^ 0x1c);
            SharedPreferences.Editor editor = PreferenceHelper.getPreferencesByName(new String(prefsNameChars).intern(), context).edit();
            editor.putString(jsonKey, jsonData);
            editor.commit();
        } else {
            char[] statusChars = new char[2];
            statusChars[0] = (char) (0x36b4 ^ 0x368d);
            statusChars[1] = (char) (statusChars[0] ^ 0);
            params.put(data_key, new String(statusChars).intern());
            params.put(key, content);
            params.put(echoName, echoValue);
            params.put(keyName, content);
        }
        JsBridge jsBridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        ActionCallback callBack = this.callBack;
        char[] functionChars = new char[17];
        functionChars[4] = (char) (0xffffa06e ^ 0xffffa01c);
        functionChars[14] = (char) (functionChars[4] ^ 7);
        functionChars[16] = (char) (functionChars[14] ^ 1);
        functionChars[3] = (char) (functionChars[16] ^ 1);
        functionChars[0] = (char) (functionChars[16] ^ 6);
        functionChars[12] = (char) (functionChars[3] ^ 0x10);
        functionChars[9] = (char) (functionChars[3] ^ 0x1d);
        functionChars[10] = (char) (functionChars[14] ^ 0x10);
        functionChars[6] = (char) (functionChars[9] ^ 0x2b);
        functionChars[13] = (char) (functionChars[9] ^ 0x1b);
        functionChars[11] = (char) (functionChars[12] ^ 0x37);
        functionChars[1] = (char) (functionChars[10] ^ 0);
        functionChars[7] = (char) (functionChars[9] ^ 9);
        functionChars[8] = (char) (functionChars[10] ^ 6);
        functionChars[15] = (char) (functionChars[6] ^ 0x2f);
        functionChars[5] = (char) (functionChars[1] ^ 0xb);
        functionChars[2] = (char) (functionChars[10] ^ 0x11);
        jsBridge.callJs(webView, new String(functionChars).intern(), params, callBack);
    }

    public void callAppMotion(final String s) {
        getFragment().loadBanner(s);
    }

    // Opens the given URL through an intent; failures are ignored.
    public void callbackApp(String s) {
        try {
            JSONObject json = JSON.parseObject(s);
            char[] typeNameChars = new char[9];
            typeNameChars[4] = (char) (0x3683 ^ 0x36e6);
            typeNameChars[5] = (char) (typeNameChars[4] ^ 0x11);
            typeNameChars[0] = (char) (typeNameChars[5] ^ 0);
            typeNameChars[1] = (char) (typeNameChars[4] ^ 4);
            typeNameChars[3] = (char) (typeNameChars[1] ^ 6);
            typeNameChars[6] = (char) (typeNameChars[0] ^ 0x35);
            typeNameChars[7] = (char) (typeNameChars[4] ^ 0x2c);
            typeNameChars[2] = (char) (typeNameChars[7] ^ 0x3b);
            typeNameChars[8] = (char) (typeNameChars[0] ^ 0x30);
            json.getString(new String(typeNameChars).intern());
            JSONObject urlJson = JSON.parseObject(s);
            char[] urlNameChars = new char[11];
            urlNameChars[6] = (char) (0x45f3 ^ 0x45b2);
            urlNameChars[3] = (char) (urlNameChars[6] ^ 0x26);
            urlNameChars[8] = (char) (urlNameChars[3] ^ 0xe);
            urlNameChars[5] = (char) (urlNameChars[8] ^ 0x1d);
            urlNameChars[10] = (char) (urlNameChars[8] ^ 2);
            urlNameChars[1] = (char) (urlNameChars[5] ^ 0x15);
            urlNameChars[7] = (char) (urlNameChars[5] ^ 0x38);
            urlNameChars[4] = (char) (urlNameChars[6] ^ 0x24);
            urlNameChars[0] = (char) (urlNameChars[3] ^ 0x13);
            urlNameChars[9] = (char) (urlNameChars[4] ^ 0xb);
            urlNameChars[2] = (char) (urlNameChars[9] ^ 0x1c);
            String url = urlJson.getString(new String(urlNameChars).intern());
            char[] actionChars = decodeChars(936323992 - -49469610 + 16);
            String callbackApp = new String(actionChars).intern();
            Intent intent = new Intent(callbackApp);
            intent.setData(Uri.parse(url));
            getFragment().getActivity2().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void captureIDImage(String checkType) {
    }

    // Switches the app language, falling back to a default when the parameter cannot be read.
    public void changeLang(String s) {
        JSONObject json = JSON.parseObject(s);
        char[] typeNameChars = new char[5];
        typeNameChars[0] = (char) (0xffffc81d ^ 0xffffc869);
        typeNameChars[1] = (char) (typeNameChars[0] ^ 0x1b);
        typeNameChars[4] = (char) (typeNameChars[1] ^ 1);
        typeNameChars[3] = (char) (typeNameChars[4] ^ 0xb);
        typeNameChars[2] = (char) (typeNameChars[4] ^ 5);
        json.getString(new String(typeNameChars).intern());
        String lang;
        try {
            JSONObject langJson = JSON.parseObject(s);
            char[] langNameChars = new char[8];
            langNameChars[6] = (char) (0xfffff949 ^ 0xfffff92e);
            langNameChars[2] = (char) (langNameChars[6] ^ 9);
            langNameChars[3] = (char) (langNameChars[6] ^ 0);
            langNameChars[7] = (char) (langNameChars[2] ^ 0xb);
            langNameChars[4] = (char) (langNameChars[6] ^ 0x12);
            langNameChars[1] = (char) (langNameChars[7] ^ 4);
            langNameChars[5] = (char) (langNameChars[3] ^ 6);
            langNameChars[0] = (char) (langNameChars[1] ^ 0xd);
            lang = langJson.getString(new String(langNameChars).intern());
        } catch (Exception e) {
            AppLog.error(MainAction.class.getSimpleName(), Log.getStackTraceString(e));
            char[] defaultLangChars = new char[2];
            defaultLangChars[0] = (char) (0x3947 ^ 0x3902);
            defaultLangChars[1] = (char) (defaultLangChars[0] ^ 0xb);
            lang = new String(defaultLangChars).intern();
        }
        getFragment().getActivity2().switchLanguage(lang);
    }

    public void changeOrientation(String s) {
        String dir = null;
        try {
            JSONObject json = JSON.parseObject(s);
            char[] dirNameChars = new char[11];
            dirNameChars[4] = (char) (0x5398 ^ 0x53f6);
            dirNameChars[7] = (char) (dirNameChars[4] ^ 0x1a);
            dirNameChars[1] = (char) (dirNameChars[4] ^ 0x1c);
            dirNameChars[10] = (char) (dirNameChars[4] ^ 0);
            dirNameChars[8] = (char) (dirNameChars[4] ^ 7);
            dirNameChars[5] = (char) (dirNameChars[4] ^ 0x1a);
            dirNameChars[9] = (char) (dirNameChars[10] ^ 1);
            dirNameChars[2] = (char) (dirNameChars[7] ^ 0x1d);
            dirNameChars[3] = (char) (dirNameChars[5] ^ 0x11);
            dirNameChars[6] = (char) (dirNameChars[9] ^ 0xe);
            dirNameChars[0] = (char) (dirNameChars[7] ^ 0x1b);
            dir = json.getString(new String(dirNameChars).intern());
        } catch (Exception e) {
        }

        if (dir != null && !dir.isEmpty()) {
            getFragment().applyOrientation(dir);
        }
    }

    // Runs the root check before login; rooted devices get an error result instead of the OS blacklist check.
    public void checkBeforeLogin(String appToken) {
        String finalParams = decodeToken(appToken);
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                MainAction.this.CheckOSBlackList(finalParams);
            }

            @Override
            public void isRoot() {
                MainAction action = MainAction.this;
                String token = finalParams;
                String rootPrompt = LocaleUtils.getString2(MainAction.this.getFragment().getContext(), R.string.root_prompt);
                char[] separatorChars = new char[2];
                separatorChars[1] = (char) (0xffffe173 ^ 0xffffe15b);
                separatorChars[0] = (char) (separatorChars[1] ^ 8);
                String separator = new String(separatorChars).intern();
                String rootErrorCode = NortaTo.getInstance()
                        .getRootErrorCode(MainAction.this.getFragment().getContext());
                char[] closingChars = {(char) (0x5612 ^ 0x563b)};
                String message = rootPrompt + separator + rootErrorCode + new String(closingChars).intern();
                char[] resultCodeChars = new char[2];
                resultCodeChars[0] = (char) (0xffffe1dc ^ 0xffffe1e5);
                resultCodeChars[1] = (char) (resultCodeChars[0] ^ 0);
                String resultCode = new String(resultCodeChars).intern();
                char[] detailChars = new char[6];
                detailChars[1] = (char) (0xffffa6d5 ^ 0xffffa6ba);
                detailChars[5] = (char) (detailChars[1] ^ 0xb);
                detailChars[3] = (char) (detailChars[5] ^ 0x10);
                detailChars[4] = (char) (detailChars[5] ^ 1);
                detailChars[2] = (char) (detailChars[1] ^ 0);
                detailChars[0] = (char) (detailChars[5] ^ 0x16);
                action.returnCheckResult(resultCode, token, message, new String(detailChars).intern());
            }
        });
    }

    // Starts the fingerprint policy check once, unless it is already in progress.
    public void checkDeviceModel() {
        String tag = TAG;
        char[] stateMessageChars = new char[25];
        stateMessageChars[17] = (char) (0xffffac8c ^ 0xffffacef);
        stateMessageChars[18] = (char) (stateMessageChars[17] ^ 6);
        stateMessageChars[2] = (char) (stateMessageChars[17] ^ 0xd);
        stateMessageChars[8] = (char) (stateMessageChars[17] ^ 0);
        stateMessageChars[20] = (char) (stateMessageChars[8] ^ 0xc);
        stateMessageChars[9] = (char) (stateMessageChars[20] ^ 7);
        stateMessageChars[23] = (char) (stateMessageChars[20] ^ 3);
        stateMessageChars[12] = (char) (stateMessageChars[9] ^ 3);
        stateMessageChars[16] = (char) (stateMessageChars[20] ^ 6);
        stateMessageChars[13] = (char) (stateMessageChars[16] ^ 0x2d);
        stateMessageChars[1] = (char) (stateMessageChars[20] ^ 0xe);
        stateMessageChars[10] = (char) (stateMessageChars[2] ^ 0xb);
        stateMessageChars[7] = (char) (stateMessageChars[20] ^ 0x4f);
        stateMessageChars[11] = (char) (stateMessageChars[9] ^ 0xb);
        stateMessageChars[22] = (char) (stateMessageChars[16] ^ 0xc);
        stateMessageChars[6] = (char) (stateMessageChars[12] ^ 0x51);
        stateMessageChars[21] = (char) (stateMessageChars[23] ^ 8);
        stateMessageChars[4] = (char) (stateMessageChars[13] ^ 0x28);
        stateMessageChars[24] = (char) (stateMessageChars[13] ^ 0xffffff5e);
        stateMessageChars[5] = (char) (stateMessageChars[10] ^ 0);
        stateMessageChars[3] = (char) (stateMessageChars[4] ^ 8);
        stateMessageChars[14] = (char) (stateMessageChars[12] ^ 0xe);
        stateMessageChars[15] = (char) (stateMessageChars[23] ^ 0x1a);
        stateMessageChars[19] = (char) (stateMessageChars[4] ^ 0x21);
        stateMessageChars[0] = (char) (stateMessageChars[19] ^ 0x25);
        AppLog.debug(tag, new String(stateMessageChars).intern() + getFragment().getActivity2().getFingerprintPolicyState().isEnteringFingerprintPolicy());
        if (!getFragment().getActivity2().getFingerprintPolicyState().isEnteringFingerprintPolicy()) {
            String startTag = TAG;
            char[] startMessageChars = new char[30];
            startMessageChars[25] = (char) (0xffff9cbe ^ 0xffff9cd7);
            startMessageChars[27] = (char) (startMessageChars[25] ^ 7);
            startMessageChars[15] = (char) (startMessageChars[25] ^ 0x1f);
            startMessageChars[6] = (char) (startMessageChars[25] ^ 0x53);
            startMessageChars[3] = (char) (startMessageChars[6] ^ 0x5e);
            startMessageChars[21] = (char) (startMessageChars[27] ^ 0xa);
            startMessageChars[11] = (char) (startMessageChars[6] ^ 0x59);
            startMessageChars[24] = (char) (startMessageChars[11] ^ 0xffffff79);
            startMessageChars[28] = (char) (startMessageChars[21] ^ 1);
            startMessageChars[22] = (char) (startMessageChars[27] ^ 0xb);
            startMessageChars[0] = (char) (startMessageChars[6] ^ 0x52);
            startMessageChars[29] = (char) (startMessageChars[15] ^ 4);
            startMessageChars[1] = (char) (startMessageChars[27] ^ 0xf);
            startMessageChars[2] = (char) (startMessageChars[15] ^ 0x18);
            startMessageChars[9] = (char) (startMessageChars[28] ^ 0xd);
            startMessageChars[10] = (char) (startMessageChars[29] ^ 0x17);
            startMessageChars[14] = (char) (startMessageChars[25] ^ 0xc);
            startMessageChars[4] = (char) (startMessageChars[29] ^ 0x1e);
            startMessageChars[23] = (char) (startMessageChars[14] ^ 9);
            startMessageChars[20] = (char) (startMessageChars[0] ^ 7);
            startMessageChars[19] = (char) (startMessageChars[10] ^ 0x28);
            startMessageChars[8] = (char) (startMessageChars[1] ^ 2);
            startMessageChars[18] = (char) (startMessageChars[22] ^ 0);
            startMessageChars[26] = (char) (startMessageChars[22] ^ 0xb);
            startMessageChars[13] = (char) (startMessageChars[2] ^ 0x2a);
            startMessageChars[7] = (char) (startMessageChars[13] ^ 0x64);
            startMessageChars[5] = (char) (startMessageChars[9] ^ 0xd);
            startMessageChars[12] = (char) (startMessageChars[20] ^ 4);
            startMessageChars[17] = (char) (startMessageChars[7] ^ 0x43);
            startMessageChars[16] = (char) (startMessageChars[11] ^ 0xa);
            AppLog.debug(startTag, new String(startMessageChars).intern());
            getFragment().getActivity2().getFingerprintPolicyState().setEnteringFingerprintPolicy(true);
            AuthActivityLauncher.startCheckPolicy(getFragment().getActivity2());
        }
    }

    public void checkID(String s) {
    }

}
