package com.brilalix.com.action;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brilalix.com.bean.ResponseBean;
import com.brilalix.com.bean.SotpAuthRegRequest;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.device.DeviceInfoProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.web.bridge.JsNativeBridge;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import auth.fingerprint.SoftTokenLauncher;
import java.lang.reflect.Type;
import java.net.URLDecoder;

import okhttp3.Request;

// Handles soft-token authentication, OCR, online chat, voice recognition,
// push status, calendar event and login status requests.
public class MainAction extends BaseAction {

    private static final String TAG;

    /**
     * Parses the URL-encoded JSON and starts soft-token authentication. Any failure while
     * decoding, reading stored state or launching is swallowed, so the caller gets no signal and
     * nothing is started.
     */
    public void softTokenAuth(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<SotpAuthRegRequest>() {
        }.getType();
        SotpAuthRegRequest tokenAuthParams = null;
        try {
            char[] encodedEncoding = decodeCharsI(855762365 - -253805833 + 1);
            // The input is URL-decoded before Gson parses it, so the caller must percent-encode
            // the JSON. A malformed escape throws here and ends the method through the catch
            // below.
            tokenAuthParams = gson.fromJson(URLDecoder.decode(json, new String(encodedEncoding).intern()), type);

            String authFlag = ActionHelper.getInstance().readStoredString(getFragment().getContext());
            // A missing stored value falls back to a fixed default, so the launcher never receives
            // a null flag.
            if (authFlag == null) {
                char[] encodedDefaultFlag = decodeFallbackChars(-19 - 1887013022 ^ 0xb3f065df);
                authFlag = new String(encodedDefaultFlag).intern();
            }
            String txnData = null;
            String usageCode = null;
            String authType = null;
            boolean displayIndicator = false;
            boolean useSMSOTPAuth = false;
            String wordingIndicator = null;
            String data1 = null;
            String postMessage = null;
            // When parsing yields null, the launcher is still called. Every string argument stays
            // null, both booleans stay false and postMessage stays null.
            if (tokenAuthParams != null) {
                txnData = tokenAuthParams.getTxnData();
                usageCode = tokenAuthParams.getUsageCode();
                authType = tokenAuthParams.getAuthType();
                displayIndicator = tokenAuthParams.isDisplayIndicator();
                useSMSOTPAuth = tokenAuthParams.isUseSMSOTPAuth();
                wordingIndicator = tokenAuthParams.getWordingIndicator();
                data1 = tokenAuthParams.getData1();
                // Only a null indicator is replaced with the default. An empty string is passed
                // through unchanged.
                if (tokenAuthParams.getSpecWordIndicator() == null) {
                    char[] encodedDefaultIndicator = decodeDefaultIndicatorChars(1081545306 - 651842467 + 47);
                    postMessage = new String(encodedDefaultIndicator).intern();
                } else
                    postMessage = tokenAuthParams.getSpecWordIndicator();
            }

            // The device flag and host activity are read at call time. The fragment must still be
            // attached, or the exception is swallowed above.
            SoftTokenLauncher.startAuthentication(authFlag, txnData, authType, usageCode, displayIndicator, DeviceInfoProvider.getDeviceFlag(getFragment().getContext()), useSMSOTPAuth, wordingIndicator, postMessage, data1, getFragment().getActivity2());
        } catch (Exception ignored) {

        }
    }


    public void startLivess(String json) {

    }


    public void startOCR(String json) {
        Bundle args = new Bundle();

        char[] encodedArgKey = new char[5];
        encodedArgKey[2] = (char) (0xffffb4ee ^ 0xffffb49c);
        encodedArgKey[3] = (char) (encodedArgKey[2] ^ 0x13);
        encodedArgKey[0] = (char) (encodedArgKey[3] ^ 0x11);
        encodedArgKey[1] = (char) (encodedArgKey[0] ^ 0x11);
        encodedArgKey[4] = (char) (encodedArgKey[2] ^ 0x1f);
        args.putString(new String(encodedArgKey).intern(), json);

    }

    /**
     * Shows the online-chat fragment with the agent, customer, language and extra field from the
     * JSON. This method has no try block, so a parse error or a null parse result propagates to
     * the caller.
     */
    public void startOnlineChat(String json) {

        // The same JSON is parsed again for each key. The four parses are independent, and each
        // key is read with getString, so a missing key yields null.
        JSONObject jsonObject = JSON.parseObject(json);
        char[] encodedAgentIdKey = new char[3];
        encodedAgentIdKey[1] = (char) (0xffffb92e ^ 0xffffb95c);
        encodedAgentIdKey[2] = (char) (encodedAgentIdKey[1] ^ 0x1e);
        encodedAgentIdKey[0] = (char) (encodedAgentIdKey[1] ^ 7);
        String agentId = jsonObject.getString(new String(encodedAgentIdKey).intern());

        JSONObject jsonObject2 = JSON.parseObject(json);
        char[] encodedCustomerKey = new char[6];
        encodedCustomerKey[0] = (char) (0x345 ^ 0x336);
        encodedCustomerKey[4] = (char) (encodedCustomerKey[0] ^ 6);
        encodedCustomerKey[1] = (char) (encodedCustomerKey[4] ^ 1);
        encodedCustomerKey[3] = (char) (encodedCustomerKey[1] ^ 0);
        encodedCustomerKey[2] = (char) (encodedCustomerKey[1] ^ 0x15);
        encodedCustomerKey[5] = (char) (encodedCustomerKey[3] ^ 7);
        String customer = jsonObject2.getString(new String(encodedCustomerKey).intern());

        JSONObject jsonObject3 = JSON.parseObject(json);
        char[] encodedLangKey = new char[8];
        encodedLangKey[5] = (char) (0x2e7 ^ 0x286);
        encodedLangKey[2] = (char) (encodedLangKey[5] ^ 0xf);
        encodedLangKey[4] = (char) (encodedLangKey[5] ^ 0x14);
        encodedLangKey[0] = (char) (encodedLangKey[2] ^ 2);
        encodedLangKey[7] = (char) (encodedLangKey[2] ^ 0xb);
        encodedLangKey[6] = (char) (encodedLangKey[4] ^ 0x12);
        encodedLangKey[1] = (char) (encodedLangKey[2] ^ 0xf);
        encodedLangKey[3] = (char) (encodedLangKey[5] ^ 6);
        String lang = jsonObject3.getString(new String(encodedLangKey).intern());

        JSONObject jsonObject4 = JSON.parseObject(json);
        char[] encodedFxJmcKey = new char[4];
        encodedFxJmcKey[1] = (char) (0xffffbf5f ^ 0xffffbf2d);
        encodedFxJmcKey[3] = (char) (encodedFxJmcKey[1] ^ 0x1f);
        encodedFxJmcKey[0] = (char) (encodedFxJmcKey[3] ^ 0xb);
        encodedFxJmcKey[2] = (char) (encodedFxJmcKey[1] ^ 0x1d);
        String fxJmc = jsonObject4.getString(new String(encodedFxJmcKey).intern());
        // Nothing is shown unless an agent id is present. An empty or missing agent id makes the
        // whole call a no-op.
        if (!TextUtils.isEmpty(agentId)) {
            // A null or empty customer is normalised to the empty string, so the bundle never
            // carries null for it.
            if (TextUtils.isEmpty(customer)) {
                char[] encodedEmpty = new char[0];
                customer = new String(encodedEmpty).intern();
            }
            char[] encodedMatchValue = new char[6];
            encodedMatchValue[3] = (char) (0x2a04 ^ 0x2a6b);
            encodedMatchValue[0] = (char) (encodedMatchValue[3] ^ 3);
            encodedMatchValue[1] = (char) (encodedMatchValue[3] ^ 0);
            encodedMatchValue[5] = (char) (encodedMatchValue[1] ^ 0x1b);
            encodedMatchValue[2] = (char) (encodedMatchValue[0] ^ 0xb);
            encodedMatchValue[4] = (char) (encodedMatchValue[3] ^ 0x1a);
            // The constant is the receiver of equals, so the comparison is null-tolerant and false
            // for the empty customer.
            boolean customerMatches = new String(encodedMatchValue).intern().equals(customer);

            char[] encodedFragmentTag = new char[10];
            encodedFragmentTag[6] = (char) (0x6324 ^ 0x6367);
            encodedFragmentTag[0] = (char) (encodedFragmentTag[6] ^ 0xc);
            encodedFragmentTag[2] = (char) (encodedFragmentTag[0] ^ 3);
            encodedFragmentTag[9] = (char) (encodedFragmentTag[6] ^ 0x17);
            encodedFragmentTag[3] = (char) (encodedFragmentTag[6] ^ 0xa);
            encodedFragmentTag[5] = (char) (encodedFragmentTag[6] ^ 6);
            encodedFragmentTag[7] = (char) (encodedFragmentTag[3] ^ 1);
            encodedFragmentTag[8] = (char) (encodedFragmentTag[5] ^ 4);
            encodedFragmentTag[1] = (char) (encodedFragmentTag[7] ^ 6);
            encodedFragmentTag[4] = (char) (encodedFragmentTag[3] ^ 7);
            String onlineChat_tag = new String(encodedFragmentTag).intern();
            // An existing chat fragment with this tag is removed first, either when the customer
            // matches the fixed value or when the login-page flag is set. Without this, the show
            // call below could find the old instance.
            if (customerMatches || isAbkLoginPage) {
                if (isAbkLoginPage) {
                    // The flag is one-shot: it is cleared as soon as it has forced a removal.
                    isAbkLoginPage = false;
                }
                getFragment().getActivity2().removeFragmentByTag(onlineChat_tag);
            }

            // Language and the fourth field are put into the bundle even when null. Only the
            // customer has been normalised.
            Bundle args = new Bundle();
            char[] encodedAgentId = buildKeyChars(1917446882 - 271718755 + 83);
            args.putString(new String(encodedAgentId).intern(), agentId);
            char[] encodedCustomer = decodeChars16B(122 - 11812049 ^ 0xcf43bce0);
            args.putString(new String(encodedCustomer).intern(), customer);
            char[] encodedLang = decodeBlock7(816739280 - 582249437 + 118);
            args.putString(new String(encodedLang).intern(), lang);
            char[] encodedFxJmc = decodeCharsK((0x530cac00 ^ 0x1fd6fcbd) + 107);
            args.putString(new String(encodedFxJmc).intern(), fxJmc);
            // The same tag is used for removal and for showing, so both steps address the same
            // fragment.
            getFragment().getActivity2().showFragmentWithArgs(onlineChat_tag, args);
        }
    }

    /**
     * Configures the page for voice recognition, then asks for audio permission. Missing keys
     * yield null url, operation or share url, and these are passed on as is.
     */
    public void startVoiceRecg(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        char[] encodedUrlKey = new char[8];
        encodedUrlKey[1] = (char) (0x17f2 ^ 0x1793);
        encodedUrlKey[6] = (char) (encodedUrlKey[1] ^ 6);
        encodedUrlKey[4] = (char) (encodedUrlKey[6] ^ 0x12);
        encodedUrlKey[3] = (char) (encodedUrlKey[6] ^ 0);
        encodedUrlKey[7] = (char) (encodedUrlKey[6] ^ 2);
        encodedUrlKey[2] = (char) (encodedUrlKey[7] ^ 0xb);
        encodedUrlKey[0] = (char) (encodedUrlKey[1] ^ 0xd);
        encodedUrlKey[5] = (char) (encodedUrlKey[6] ^ 6);
        String url = jsonObject.getString(new String(encodedUrlKey).intern());
        char[] encodedOperationKey = new char[7];
        encodedOperationKey[3] = (char) (0x3d3a ^ 0x3d56);
        encodedOperationKey[0] = (char) (encodedOperationKey[3] ^ 8);
        encodedOperationKey[5] = (char) (encodedOperationKey[0] ^ 7);
        encodedOperationKey[2] = (char) (encodedOperationKey[0] ^ 5);
        encodedOperationKey[6] = (char) (encodedOperationKey[2] ^ 0x15);
        encodedOperationKey[4] = (char) (encodedOperationKey[2] ^ 4);
        encodedOperationKey[1] = (char) (encodedOperationKey[5] ^ 0xa);
        String operation = jsonObject.getString(new String(encodedOperationKey).intern());

        char[] encodedShareUrlKey = new char[5];
        encodedShareUrlKey[4] = (char) (0x1797 ^ 0x17f9);
        encodedShareUrlKey[3] = (char) (encodedShareUrlKey[4] ^ 0xb);
        encodedShareUrlKey[2] = (char) (encodedShareUrlKey[3] ^ 0xe);
        encodedShareUrlKey[0] = (char) (encodedShareUrlKey[2] ^ 0x1f);
        encodedShareUrlKey[1] = (char) (encodedShareUrlKey[0] ^ 0x1b);
        String shareUrl = jsonObject.getString(new String(encodedShareUrlKey).intern());
        String title;

        char[] encodedPrimaryOperation = new char[2];
        encodedPrimaryOperation[0] = (char) (0x21ef ^ 0x2182);
        encodedPrimaryOperation[1] = (char) (encodedPrimaryOperation[0] ^ 0xc);
        // The title is chosen by comparing the operation against two fixed codes. The constant is
        // the receiver of equals, so a null or unknown operation falls through to the default
        // title.
        if (new String(encodedPrimaryOperation).intern().equals(operation)) {
            char[] encodedPrimaryTitle = new char[8];
            encodedPrimaryTitle[3] = (char) (0xffff8e9d ^ 0xffff8ef9);
            encodedPrimaryTitle[7] = (char) (encodedPrimaryTitle[3] ^ 0xa);
            encodedPrimaryTitle[5] = (char) (encodedPrimaryTitle[3] ^ 0x16);
            encodedPrimaryTitle[0] = (char) (encodedPrimaryTitle[7] ^ 3);
            encodedPrimaryTitle[1] = (char) (encodedPrimaryTitle[7] ^ 0xf);
            encodedPrimaryTitle[2] = (char) (encodedPrimaryTitle[0] ^ 3);
            encodedPrimaryTitle[4] = (char) (encodedPrimaryTitle[7] ^ 0xf);
            encodedPrimaryTitle[6] = (char) (encodedPrimaryTitle[1] ^ 8);
            title = new String(encodedPrimaryTitle).intern();
        } else {
            char[] encodedSecondaryOperation = new char[2];
            encodedSecondaryOperation[0] = (char) (0xffff8e11 ^ 0xffff8e72);
            encodedSecondaryOperation[1] = (char) (encodedSecondaryOperation[0] ^ 2);
            if (new String(encodedSecondaryOperation).intern().equals(operation)) {
                char[] encodedSecondaryTitle = new char[9];
                encodedSecondaryTitle[2] = (char) (0x22c7 ^ 0x22a9);
                encodedSecondaryTitle[0] = (char) (encodedSecondaryTitle[2] ^ 0xd);
                encodedSecondaryTitle[1] = (char) (encodedSecondaryTitle[0] ^ 2);
                encodedSecondaryTitle[3] = (char) (encodedSecondaryTitle[1] ^ 0x15);
                encodedSecondaryTitle[7] = (char) (encodedSecondaryTitle[0] ^ 0x10);
                encodedSecondaryTitle[5] = (char) (encodedSecondaryTitle[3] ^ 0x1a);
                encodedSecondaryTitle[6] = (char) (encodedSecondaryTitle[1] ^ 4);
                encodedSecondaryTitle[8] = (char) (encodedSecondaryTitle[3] ^ 0x11);
                encodedSecondaryTitle[4] = (char) (encodedSecondaryTitle[5] ^ 1);
                title = new String(encodedSecondaryTitle).intern();
            } else {
                char[] encodedDefaultTitle = new char[5];
                encodedDefaultTitle[2] = (char) (0xffffc64a ^ 0xffffc615);
                encodedDefaultTitle[1] = (char) (encodedDefaultTitle[2] ^ 0x31);
                encodedDefaultTitle[3] = (char) (encodedDefaultTitle[2] ^ 0x2a);
                encodedDefaultTitle[0] = (char) (encodedDefaultTitle[3] ^ 0x10);
                encodedDefaultTitle[4] = (char) (encodedDefaultTitle[3] ^ 6);
                title = new String(encodedDefaultTitle).intern();
            }
        }
        // Title, URL and share URL are set on the fragment before the permission request is
        // issued.
        getFragment().setPageTitle(title);
        getFragment().setPageUrl(url);
        getFragment().setShareUrl(shareUrl);

        char[] encodedPermissionArg = new char[16];
        encodedPermissionArg[1] = (char) (0x54e9 ^ 0x5485);
        encodedPermissionArg[3] = (char) (encodedPermissionArg[1] ^ 0xb);
        encodedPermissionArg[4] = (char) (encodedPermissionArg[3] ^ 0x38);
        encodedPermissionArg[8] = (char) (encodedPermissionArg[1] ^ 3);
        encodedPermissionArg[5] = (char) (encodedPermissionArg[4] ^ 0x3e);
        encodedPermissionArg[11] = (char) (encodedPermissionArg[8] ^ 1);
        encodedPermissionArg[12] = (char) (encodedPermissionArg[4] ^ 0);
        encodedPermissionArg[0] = (char) (encodedPermissionArg[8] ^ 9);
        encodedPermissionArg[2] = (char) (encodedPermissionArg[4] ^ 0x3e);
        encodedPermissionArg[9] = (char) (encodedPermissionArg[0] ^ 0x39);
        encodedPermissionArg[14] = (char) (encodedPermissionArg[4] ^ 0x3d);
        encodedPermissionArg[13] = (char) (encodedPermissionArg[5] ^ 0xc);
        encodedPermissionArg[7] = (char) (encodedPermissionArg[1] ^ 8);
        encodedPermissionArg[10] = (char) (encodedPermissionArg[2] ^ 8);
        encodedPermissionArg[6] = (char) (encodedPermissionArg[7] ^ 0x11);
        encodedPermissionArg[15] = (char) (encodedPermissionArg[0] ^ 0xd);
        getFragment().getActivity2().requestAudioPermission(new String(encodedPermissionArg).intern());

    }

    /**
     * Sends the requested push status to the server over the certificate-checked client and
     * reports the outcome back with the caller's token. Every callback path shown ends in exactly
     * one result call.
     */
    public void updateAppPushStatus(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        char[] encodedTokenKey = new char[5];
        encodedTokenKey[1] = (char) (0x1e9f ^ 0x1ef0);
        encodedTokenKey[0] = (char) (encodedTokenKey[1] ^ 0x1b);
        encodedTokenKey[2] = (char) (encodedTokenKey[1] ^ 4);
        encodedTokenKey[3] = (char) (encodedTokenKey[2] ^ 0xe);
        encodedTokenKey[4] = (char) (encodedTokenKey[2] ^ 5);
        String token = jsonObject.getString(new String(encodedTokenKey).intern());

        JSONObject jsonObject2 = JSON.parseObject(json);
        char[] encodedPushStatusKey = new char[10];
        encodedPushStatusKey[4] = (char) (0x4023 ^ 0x4070);
        encodedPushStatusKey[5] = (char) (encodedPushStatusKey[4] ^ 0x27);
        encodedPushStatusKey[2] = (char) (encodedPushStatusKey[4] ^ 0x20);
        encodedPushStatusKey[6] = (char) (encodedPushStatusKey[2] ^ 0x12);
        encodedPushStatusKey[8] = (char) (encodedPushStatusKey[6] ^ 0x14);
        encodedPushStatusKey[1] = (char) (encodedPushStatusKey[2] ^ 6);
        encodedPushStatusKey[9] = (char) (encodedPushStatusKey[8] ^ 6);
        encodedPushStatusKey[7] = (char) (encodedPushStatusKey[4] ^ 0x27);
        encodedPushStatusKey[0] = (char) (encodedPushStatusKey[9] ^ 3);
        encodedPushStatusKey[3] = (char) (encodedPushStatusKey[5] ^ 0x1c);
        // The status is final because the anonymous callback below captures it, and it is stored
        // only after a confirmed success.
        final String pushStatus = jsonObject2.getString(new String(encodedPushStatusKey).intern());

        // The token is passed to every result call, so the caller can match each reply to its
        // request.
        ApiClient.getInstance().fetchSecureCert(getFragment().getContext(), true, pushStatus, new CertCallback() {

            @Override
            public void onResponse(String response) {
                ResponseBean<?> responseBean = null;
                // An unparseable response is treated like a failed one: responseBean stays null
                // and the unsaved result is reported.
                try {
                    responseBean = JSON.parseObject(response, new TypeReference<ResponseBean<String>>() {
                    }.getType());
                } catch (Exception ignored) {

                }
                if (responseBean != null) {
                    char[] encodedExpectedCode = new char[6];
                    encodedExpectedCode[1] = (char) (0xffffc7cc ^ 0xffffc7fc);
                    encodedExpectedCode[4] = (char) (encodedExpectedCode[1] ^ 0);
                    encodedExpectedCode[5] = (char) (encodedExpectedCode[4] ^ 0);
                    encodedExpectedCode[0] = (char) (encodedExpectedCode[4] ^ 0);
                    encodedExpectedCode[3] = (char) (encodedExpectedCode[4] ^ 0);
                    encodedExpectedCode[2] = (char) (encodedExpectedCode[0] ^ 0);
                    // The constant is compared against the error code, so a null error code counts
                    // as failure rather than throwing.
                    if (new String(encodedExpectedCode).intern().equals(responseBean.getErrorCode())) {
                        // The status is saved locally only on the expected code. Every other
                        // outcome leaves the stored flag unchanged.
                        ActionHelper.getInstance().saveMatchFlag(getFragment().getContext(), pushStatus);
                        char[] encodedSavedResult = new char[2];
                        encodedSavedResult[1] = (char) (0x1ce7 ^ 0x1cd7);
                        encodedSavedResult[0] = (char) (encodedSavedResult[1] ^ 0);
                        returnAppPushStatusResult(new String(encodedSavedResult).intern(), token);
                        // The return keeps the unsaved result below from also being sent after a
                        // success.
                        return;
                    }
                }
                // This path is reached when the response is missing, unparseable or carries any
                // other error code.
                char[] encodedUnsavedResult = new char[2];
                encodedUnsavedResult[1] = (char) (0xffffa804 ^ 0xffffa83d);
                encodedUnsavedResult[0] = (char) (encodedUnsavedResult[1] ^ 0);
                returnAppPushStatusResult(new String(encodedUnsavedResult).intern(), token);
            }

            @Override
            public void onError(Request request, Exception e) {
                char[] encodedErrorResult = new char[2];
                encodedErrorResult[0] = (char) (0x6c16 ^ 0x6c2f);
                encodedErrorResult[1] = (char) (encodedErrorResult[0] ^ 0);
                returnAppPushStatusResult(new String(encodedErrorResult).intern(), token);
            }

            @Override
            public void onCertNonExist() {
                char[] encodedNoCertResult = new char[2];
                encodedNoCertResult[0] = (char) (0x67b4 ^ 0x678d);
                encodedNoCertResult[1] = (char) (encodedNoCertResult[0] ^ 0);
                returnAppPushStatusResult(new String(encodedNoCertResult).intern(), token);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                char[] encodedNoNetworkResult = new char[2];
                encodedNoNetworkResult[0] = (char) (0xffffc9ac ^ 0xffffc995);
                encodedNoNetworkResult[1] = (char) (encodedNoNetworkResult[0] ^ 0);
                returnAppPushStatusResult(new String(encodedNoNetworkResult).intern(), token);
            }

            @Override
            public void onCertMatchFail(Exception e) {
                char[] encodedCertMismatchResult = new char[2];
                encodedCertMismatchResult[1] = (char) (0x5970 ^ 0x5949);
                encodedCertMismatchResult[0] = (char) (encodedCertMismatchResult[1] ^ 0);
                returnAppPushStatusResult(new String(encodedCertMismatchResult).intern(), token);
            }
        });
    }

    /**
     * Logs the raw JSON at error level and hands it unchanged to the bridge. Parsing and
     * validation happen there, not here.
     */
    public void updateCalendarEvent(String json) {
        char[] encodedLogPrefix = new char[25];
        encodedLogPrefix[7] = (char) (0x606a ^ 0x600b);
        encodedLogPrefix[1] = (char) (encodedLogPrefix[7] ^ 0x11);
        encodedLogPrefix[0] = (char) (encodedLogPrefix[1] ^ 5);
        encodedLogPrefix[11] = (char) (encodedLogPrefix[0] ^ 0x11);
        encodedLogPrefix[6] = (char) (encodedLogPrefix[11] ^ 0x27);
        encodedLogPrefix[19] = (char) (encodedLogPrefix[0] ^ 0x59);
        encodedLogPrefix[9] = (char) (encodedLogPrefix[0] ^ 0x10);
        encodedLogPrefix[5] = (char) (encodedLogPrefix[7] ^ 4);
        encodedLogPrefix[21] = (char) (encodedLogPrefix[7] ^ 0);
        encodedLogPrefix[23] = (char) (encodedLogPrefix[19] ^ 0x4d);
        encodedLogPrefix[20] = (char) (encodedLogPrefix[9] ^ 1);
        encodedLogPrefix[10] = (char) (encodedLogPrefix[19] ^ 0x42);
        encodedLogPrefix[12] = (char) (encodedLogPrefix[20] ^ 5);
        encodedLogPrefix[3] = (char) (encodedLogPrefix[9] ^ 4);
        encodedLogPrefix[15] = (char) (encodedLogPrefix[6] ^ 0x35);
        encodedLogPrefix[17] = (char) (encodedLogPrefix[19] ^ 0x42);
        encodedLogPrefix[14] = (char) (encodedLogPrefix[20] ^ 0x21);
        encodedLogPrefix[2] = (char) (encodedLogPrefix[6] ^ 0x27);
        encodedLogPrefix[8] = (char) (encodedLogPrefix[7] ^ 0xd);
        encodedLogPrefix[18] = (char) (encodedLogPrefix[1] ^ 4);
        encodedLogPrefix[13] = (char) (encodedLogPrefix[0] ^ 7);
        encodedLogPrefix[22] = (char) (encodedLogPrefix[17] ^ 0x1a);
        encodedLogPrefix[4] = (char) (encodedLogPrefix[5] ^ 0x11);
        encodedLogPrefix[16] = (char) (encodedLogPrefix[20] ^ 1);
        encodedLogPrefix[24] = (char) (encodedLogPrefix[17] ^ 0x54);
        // The full payload is written to the log, so anything it contains appears in the logs.
        AppLog.error(TAG, new String(encodedLogPrefix).intern() + json);
        JsNativeBridge.addCalendarEvent(getFragment().getContext(), getFragment().getWebView(), json);
    }

    /**
     * Reads three login-related values from the JSON and updates the left menu. Any exception is
     * swallowed, so bad input leaves the menu unchanged.
     */
    public void updateLoginStatus(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            char[] encodedLoginCallBackKey = new char[7];
            encodedLoginCallBackKey[3] = (char) (0xffff924e ^ 0xffff9221);
            encodedLoginCallBackKey[0] = (char) (encodedLoginCallBackKey[3] ^ 6);
            encodedLoginCallBackKey[5] = (char) (encodedLoginCallBackKey[3] ^ 6);
            encodedLoginCallBackKey[4] = (char) (encodedLoginCallBackKey[0] ^ 0xe);
            encodedLoginCallBackKey[1] = (char) (encodedLoginCallBackKey[3] ^ 0x1c);
            encodedLoginCallBackKey[6] = (char) (encodedLoginCallBackKey[1] ^ 0x1d);
            encodedLoginCallBackKey[2] = (char) (encodedLoginCallBackKey[1] ^ 0x3f);
            // A missing key yields null, and the null is passed to setMenuItem rather than being
            // rejected here.
            final String loginCallBack = jsonObject.getString(new String(encodedLoginCallBackKey).intern());
            JSONObject jsonObject2 = JSON.parseObject(json);
            char[] encodedLoginDoubleCallBackKey = new char[4];
            encodedLoginDoubleCallBackKey[0] = (char) (0xffffdfb8 ^ 0xffffdfd6);
            encodedLoginDoubleCallBackKey[1] = (char) (encodedLoginDoubleCallBackKey[0] ^ 0xf);
            encodedLoginDoubleCallBackKey[3] = (char) (encodedLoginDoubleCallBackKey[0] ^ 0xb);
            encodedLoginDoubleCallBackKey[2] = (char) (encodedLoginDoubleCallBackKey[0] ^ 3);
            final String loginDoubleCallBack = jsonObject2.getString(new String(encodedLoginDoubleCallBackKey).intern());
            JSONObject jsonObject3 = JSON.parseObject(json);
            char[] encodedLoginLocationKey = new char[12];
            encodedLoginLocationKey[6] = (char) (0xfffff941 ^ 0xfffff926);
            encodedLoginLocationKey[11] = (char) (encodedLoginLocationKey[6] ^ 0x17);
            encodedLoginLocationKey[10] = (char) (encodedLoginLocationKey[6] ^ 0xe);
            encodedLoginLocationKey[7] = (char) (encodedLoginLocationKey[6] ^ 0xe);
            encodedLoginLocationKey[3] = (char) (encodedLoginLocationKey[7] ^ 0x1d);
            encodedLoginLocationKey[5] = (char) (encodedLoginLocationKey[6] ^ 8);
            encodedLoginLocationKey[2] = (char) (encodedLoginLocationKey[3] ^ 7);
            encodedLoginLocationKey[8] = (char) (encodedLoginLocationKey[2] ^ 0x1d);
            encodedLoginLocationKey[1] = (char) (encodedLoginLocationKey[10] ^ 8);
            encodedLoginLocationKey[4] = (char) (encodedLoginLocationKey[2] ^ 0x3f);
            encodedLoginLocationKey[9] = (char) (encodedLoginLocationKey[7] ^ 0x3d);
            encodedLoginLocationKey[0] = (char) (encodedLoginLocationKey[6] ^ 0xb);
            final String loginLocation = jsonObject3.getString(new String(encodedLoginLocationKey).intern());
            // The host activity and its menu are looked up at call time. If the fragment is
            // detached, the exception is caught and the update is skipped.
            getFragment().getActivity2().getLeftMenu().setMenuItem(loginCallBack, loginDoubleCallBack, loginLocation);
        } catch (Exception ignored) {

        }
    }

    /**
     * This flag is consumed by startOnlineChat to force removal of any existing chat fragment, and
     * it is reset there after one use.
     */
    private boolean isAbkLoginPage = false;

}
