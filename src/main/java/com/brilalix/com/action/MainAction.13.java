package com.brilalix.com.action;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.BranchSearchBean;
import com.brilalix.com.bean.BranchSearchResult;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.jsbridge.ActionCallback;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.boc.authapp.model.FioRegRequest;
import app.webview.WebPageFragment;
import app.context.AuthActivityLauncher;
import app.network.NetworkInfoHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

/**
 * Carries fingerprint registration and challenge requests from the web page to native code. It
 * also sends status, branch search and check results back to page functions through JsBridge, each
 * time with the callback held in callBack.
 */
public class MainAction extends BaseAction {
    private static final String TAG;
    private String cin = null;

    /**
     * Parses a URL-encoded FioRegRequest, stores its cin, and loads the registration page for that
     * cin unless a registration is already in progress.
     */
    public void registrationRequest(String request) {
        String tag = TAG;
        // text literals are assembled at runtime from XOR-ed characters
        char[] messageChars = new char[20];
        // Both operands share the same high bits, so those bits cancel. The char cast keeps only
        // the low 16 bits, and the same holds for every seed line of this form.
        messageChars[1] = (char) (0xffffda5a ^ 0xffffda3f);
        messageChars[14] = (char) (messageChars[1] ^ 0x14);
        messageChars[12] = (char) (messageChars[1] ^ 0x37);
        messageChars[5] = (char) (messageChars[12] ^ 0x26);
        messageChars[9] = (char) (messageChars[12] ^ 0x3b);
        messageChars[0] = (char) (messageChars[14] ^ 3);
        messageChars[19] = (char) (messageChars[12] ^ 0x68);
        messageChars[18] = (char) (messageChars[1] ^ 0x11);
        messageChars[17] = (char) (messageChars[14] ^ 2);
        messageChars[6] = (char) (messageChars[18] ^ 6);
        messageChars[15] = (char) (messageChars[5] ^ 1);
        messageChars[3] = (char) (messageChars[17] ^ 0x1a);
        messageChars[7] = (char) (messageChars[9] ^ 8);
        messageChars[4] = (char) (messageChars[6] ^ 1);
        messageChars[11] = (char) (messageChars[0] ^ 0x1c);
        messageChars[8] = (char) (messageChars[11] ^ 0x1a);
        messageChars[10] = (char) (messageChars[11] ^ 1);
        messageChars[13] = (char) (messageChars[19] ^ 0x5f);
        messageChars[2] = (char) (messageChars[14] ^ 0x16);
        messageChars[16] = (char) (messageChars[13] ^ 0);
        // The request is logged as received, before URL-decoding.
        AppLog.debug(tag, new String(messageChars).intern() + request);
        Gson gson = new Gson();
        Type requestType = new TypeToken<FioRegRequest>() {}.getType();
        try {
            char[] charsetChars = new char[5];
            charsetChars[3] = (char) (0xffffe530 ^ 0xffffe51d);
            charsetChars[1] = (char) (charsetChars[3] ^ 0x79);
            charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
            charsetChars[4] = (char) (charsetChars[3] ^ 0x15);
            charsetChars[0] = (char) (charsetChars[3] ^ 0x78);
            // The request arrives URL-encoded, so it is percent-decoded with the charset built
            // just above before Gson parses it as a FioRegRequest.
            FioRegRequest regRequest = (FioRegRequest) gson.fromJson(URLDecoder.decode(request, new String(charsetChars).intern()),
                    requestType);
            // Gson returns null for empty input. In that case cin keeps whatever an earlier call
            // stored, and that older cin is what gets checked and launched below.
            if (regRequest != null) {
                this.cin = regRequest.getCin();
            }
            // The flag stops a second launch while this call is running, but the finally block
            // clears it on every exit. That includes a call that found it already set and skipped
            // the launch, so the flag never stays set after this method returns.
            if (this.cin != null && !getFragment().getActivity2().getAppState().isEnteringFingerprintReg()) {
                getFragment().getActivity2().getAppState().setEnteringFingerprintReg(true);
                String cin = this.cin;
                char[] modeChars = new char[3];
                modeChars[1] = (char) (0x3401 ^ 0x3443);
                modeChars[0] = (char) (modeChars[1] ^ 0xf);
                modeChars[2] = (char) (modeChars[0] ^ 6);
                // The cin is read into a local first, so the launch parameter uses the value that
                // passed the null check.
                String param = AuthActivityLauncher.buildParam(cin, new String(modeChars).intern());
                AppLog.debug(TAG, param);
                WebPageFragment fragment = getFragment();
                char[] prefixChars = new char[58];
                prefixChars[36] = (char) (0x33b0 ^ 0x33d7);
                prefixChars[21] = (char) (prefixChars[36] ^ 0x15);
                prefixChars[49] = (char) (prefixChars[36] ^ 0x17);
                prefixChars[16] = (char) (prefixChars[21] ^ 0x14);
                prefixChars[7] = (char) (prefixChars[36] ^ 6);
                prefixChars[28] = (char) (prefixChars[21] ^ 0x5e);
                prefixChars[14] = (char) (prefixChars[28] ^ 4);
                prefixChars[47] = (char) (prefixChars[21] ^ 0x1d);
                prefixChars[2] = (char) (prefixChars[36] ^ 0x13);
                prefixChars[31] = (char) (prefixChars[2] ^ 0x1a);
                prefixChars[17] = (char) (prefixChars[2] ^ 0x1d);
                prefixChars[52] = (char) (prefixChars[28] ^ 0x58);
                prefixChars[55] = (char) (prefixChars[16] ^ 0x41);
                prefixChars[37] = (char) (prefixChars[28] ^ 0x45);
                prefixChars[1] = (char) (prefixChars[49] ^ 0x13);
                prefixChars[42] = (char) (prefixChars[1] ^ 0x17);
                prefixChars[9] = (char) (prefixChars[31] ^ 2);
                prefixChars[25] = (char) (prefixChars[31] ^ 0);
                prefixChars[22] = (char) (prefixChars[28] ^ 0x5c);
                prefixChars[5] = (char) (prefixChars[22] ^ 0x1e);
                prefixChars[35] = (char) (prefixChars[28] ^ 0x49);
                prefixChars[57] = (char) (prefixChars[5] ^ 0x49);
                prefixChars[48] = (char) (prefixChars[17] ^ 4);
                prefixChars[0] = (char) (prefixChars[35] ^ 4);
                prefixChars[29] = (char) (prefixChars[52] ^ 0x53);
                prefixChars[41] = (char) (prefixChars[37] ^ 8);
                prefixChars[33] = (char) (prefixChars[37] ^ 0x1d);
                prefixChars[13] = (char) (prefixChars[9] ^ 7);
                prefixChars[19] = (char) (prefixChars[0] ^ 6);
                prefixChars[4] = (char) (prefixChars[49] ^ 0x1f);
                prefixChars[40] = (char) (prefixChars[49] ^ 2);
                prefixChars[38] = (char) (prefixChars[9] ^ 0x1f);
                prefixChars[26] = (char) (prefixChars[17] ^ 0x1d);
                prefixChars[54] = (char) (prefixChars[36] ^ 3);
                prefixChars[30] = (char) (prefixChars[57] ^ 0x4e);
                prefixChars[50] = (char) (prefixChars[31] ^ 2);
                prefixChars[43] = (char) (prefixChars[42] ^ 0x1d);
                prefixChars[24] = (char) (prefixChars[50] ^ 5);
                prefixChars[11] = (char) (prefixChars[16] ^ 7);
                prefixChars[8] = (char) (prefixChars[24] ^ 5);
                prefixChars[53] = (char) (prefixChars[22] ^ 0x15);
                prefixChars[23] = (char) (prefixChars[7] ^ 0x13);
                prefixChars[51] = (char) (prefixChars[22] ^ 0x15);
                prefixChars[15] = (char) (prefixChars[40] ^ 0x55);
                prefixChars[46] = (char) (prefixChars[29] ^ 0x64);
                prefixChars[20] = (char) (prefixChars[22] ^ 0x15);
                prefixChars[45] = (char) (prefixChars[23] ^ 0x1c);
                prefixChars[32] = (char) (prefixChars[53] ^ 0xc);
                prefixChars[12] = (char) (prefixChars[9] ^ 0xf);
                prefixChars[18] = (char) (prefixChars[32] ^ 7);
                prefixChars[44] = (char) (prefixChars[45] ^ 1);
                prefixChars[56] = (char) (prefixChars[17] ^ 0x45);
                prefixChars[10] = (char) (prefixChars[41] ^ 3);
                prefixChars[6] = (char) (prefixChars[17] ^ 0x2a);
                prefixChars[39] = (char) (prefixChars[29] ^ 0x53);
                prefixChars[34] = (char) (prefixChars[4] ^ 0x3d);
                prefixChars[27] = (char) (prefixChars[45] ^ 0x49);
                prefixChars[3] = (char) (prefixChars[56] ^ 0x45);
                String prefix = new String(prefixChars).intern();
                char[] suffixChars = new char[5];
                suffixChars[3] = (char) (0x2e35 ^ 0x2e12);
                suffixChars[4] = (char) (suffixChars[3] ^ 0xe);
                suffixChars[2] = (char) (suffixChars[4] ^ 0xe);
                suffixChars[0] = (char) (suffixChars[3] ^ 0);
                suffixChars[1] = (char) (suffixChars[0] ^ 0xb);
                // param is placed between a fixed prefix and suffix without any escaping here, so
                // its text must already be valid in that position.
                fragment.loadUrl(prefix + param + new String(suffixChars).intern());
                // The view is refreshed only after the new URL has been handed to the fragment.
                getFragment().refreshView();
            }
        } catch (UnsupportedEncodingException e) {
            // cin is cleared only when the charset is rejected. A malformed JSON body or a bad
            // percent escape throws an unchecked exception that skips this line and leaves cin as
            // it was.
            this.cin = null;
        } finally {
            // This runs after a normal return, after the caught decoding failure, and when a Gson
            // or URLDecoder exception escapes uncaught, so the registration flag is always false
            // once the method ends.
            getFragment().getActivity2().getAppState().setEnteringFingerprintReg(false);
        }
    }

    /**
     * Passes the page's request straight to NetworkInfoHelper along with the fragment's context
     * and WebView. No parsing is done here.
     */
    public void requestNetworkInfo(String data) {
        NetworkInfoHelper.requestNetworkInfo(getFragment().getContext(), getFragment().getWebView(), data);
    }

    /**
     * Sends the push status and result to the page as a two-entry map under fixed keys. Null
     * values are kept, since HashMap accepts them.
     */
    public void returnAppPushStatusResult(String status, String result) {
        HashMap hashMap = new HashMap<>();
        char[] statusKeyChars = new char[5];
        statusKeyChars[0] = (char) (0xfffff047 ^ 0xfffff034);
        statusKeyChars[2] = (char) (statusKeyChars[0] ^ 0x12);
        statusKeyChars[3] = (char) (statusKeyChars[2] ^ 0x15);
        statusKeyChars[4] = (char) (statusKeyChars[3] ^ 0x11);
        statusKeyChars[1] = (char) (statusKeyChars[0] ^ 7);
        // Map keys are built the same way as the other texts. The page looks values up by these
        // exact keys, so each key must keep its characters.
        hashMap.put(new String(statusKeyChars).intern(), status);
        char[] resultKeyChars = new char[5];
        resultKeyChars[2] = (char) (0xffffd519 ^ 0xffffd572);
        resultKeyChars[3] = (char) (resultKeyChars[2] ^ 0xe);
        resultKeyChars[0] = (char) (resultKeyChars[2] ^ 0x1f);
        resultKeyChars[4] = (char) (resultKeyChars[3] ^ 0xb);
        resultKeyChars[1] = (char) (resultKeyChars[2] ^ 4);
        hashMap.put(new String(resultKeyChars).intern(), result);
        JsBridge instance = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        ActionCallback actionCallback = this.callBack;
        char[] functionChars = new char[25];
        functionChars[24] = (char) (0x1f19 ^ 0x1f6d);
        functionChars[14] = (char) (functionChars[24] ^ 0);
        functionChars[13] = (char) (functionChars[24] ^ 0x27);
        functionChars[7] = (char) (functionChars[14] ^ 4);
        functionChars[1] = (char) (functionChars[13] ^ 0x23);
        functionChars[21] = (char) (functionChars[13] ^ 0x20);
        functionChars[19] = (char) (functionChars[14] ^ 0x26);
        functionChars[16] = (char) (functionChars[19] ^ 0x26);
        functionChars[20] = (char) (functionChars[13] ^ 0x36);
        functionChars[10] = (char) (functionChars[20] ^ 0x10);
        functionChars[23] = (char) (functionChars[10] ^ 0x19);
        functionChars[12] = (char) (functionChars[7] ^ 0x18);
        functionChars[15] = (char) (functionChars[12] ^ 9);
        functionChars[18] = (char) (functionChars[15] ^ 0x12);
        functionChars[11] = (char) (functionChars[15] ^ 0x12);
        functionChars[6] = (char) (functionChars[11] ^ 0x32);
        functionChars[8] = (char) (functionChars[11] ^ 3);
        functionChars[22] = (char) (functionChars[20] ^ 0x10);
        functionChars[5] = (char) (functionChars[1] ^ 0x15);
        functionChars[17] = (char) (functionChars[22] ^ 0);
        functionChars[0] = (char) (functionChars[21] ^ 6);
        functionChars[3] = (char) (functionChars[1] ^ 0x11);
        functionChars[9] = (char) (functionChars[6] ^ 0x11);
        functionChars[4] = (char) (functionChars[12] ^ 0x1c);
        functionChars[2] = (char) (functionChars[15] ^ 5);
        // The function name is rebuilt on every call, so each reply targets the same page
        // function.
        instance.callJs(webView, new String(functionChars).intern(), hashMap, actionCallback);
    }

    /**
     * Sends branch search results to the page, tagged with the caller's token so the reply can be
     * matched to its request.
     */
    public void returnBranchInfo(String token, List<BranchSearchBean> list) {
        BranchSearchResult branchSearchResult = new BranchSearchResult();
        String state;
        // A null list and an empty list get the same state value. The list itself, null included,
        // is still passed through to setBranchList.
        if (list != null && list.size() > 0) {
            char[] stateChars = new char[2];
            stateChars[1] = (char) (0xffffdb89 ^ 0xffffdbb9);
            stateChars[0] = (char) (stateChars[1] ^ 0);
            state = new String(stateChars).intern();
        } else {
            char[] stateChars = new char[2];
            stateChars[1] = (char) (0xffffc890 ^ 0xffffc8a9);
            stateChars[0] = (char) (stateChars[1] ^ 0);
            state = new String(stateChars).intern();
        }
        branchSearchResult.setState(state);
        // A zero-length array gives an empty error message, so this reply never carries error
        // text.
        char[] messageChars = new char[0];
        branchSearchResult.setErrorMessage(new String(messageChars).intern());
        branchSearchResult.setToken(token);
        branchSearchResult.setBranchList(list);
        JsBridge instance = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        // Unlike the other replies, this one serialises the whole result with fastjson and sends a
        // JSON string rather than a map.
        String json = JSON.toJSONString(branchSearchResult);
        ActionCallback actionCallback = this.callBack;
        char[] functionChars = new char[16];
        functionChars[2] = (char) (0xffff92ca ^ 0xffff92be);
        functionChars[12] = (char) (functionChars[2] ^ 0x3d);
        functionChars[3] = (char) (functionChars[2] ^ 1);
        functionChars[13] = (char) (functionChars[2] ^ 0x1a);
        functionChars[15] = (char) (functionChars[12] ^ 0x26);
        functionChars[8] = (char) (functionChars[2] ^ 0x15);
        functionChars[1] = (char) (functionChars[13] ^ 0xb);
        functionChars[7] = (char) (functionChars[1] ^ 0x17);
        functionChars[9] = (char) (functionChars[12] ^ 0x27);
        functionChars[6] = (char) (functionChars[3] ^ 0x37);
        functionChars[0] = (char) (functionChars[6] ^ 0x30);
        functionChars[4] = (char) (functionChars[0] ^ 0);
        functionChars[11] = (char) (functionChars[3] ^ 0x1d);
        functionChars[10] = (char) (functionChars[11] ^ 0xb);
        functionChars[5] = (char) (functionChars[7] ^ 0x1c);
        functionChars[14] = (char) (functionChars[2] ^ 0x12);
        instance.callJs(webView, new String(functionChars).intern(), json, actionCallback);
    }

    /**
     * Starts the challenge step of fingerprint registration for the cin stored by
     * registrationRequest, using the stored PIN or a built-in fallback.
     */
    public void returnChallenge(String challenge) {
        String tag = TAG;
        char[] messageChars = new char[41];
        messageChars[27] = (char) (0x6705 ^ 0x6769);
        messageChars[19] = (char) (messageChars[27] ^ 0x4c);
        messageChars[28] = (char) (messageChars[19] ^ 0x4c);
        messageChars[18] = (char) (messageChars[27] ^ 0x18);
        messageChars[30] = (char) (messageChars[28] ^ 2);
        messageChars[2] = (char) (messageChars[27] ^ 2);
        messageChars[26] = (char) (messageChars[30] ^ 0xf);
        messageChars[39] = (char) (messageChars[2] ^ 0x54);
        messageChars[20] = (char) (messageChars[2] ^ 0x1c);
        messageChars[29] = (char) (messageChars[28] ^ 9);
        messageChars[12] = (char) (messageChars[39] ^ 0x5f);
        messageChars[14] = (char) (messageChars[12] ^ 0x15);
        messageChars[5] = (char) (messageChars[27] ^ 9);
        messageChars[4] = (char) (messageChars[39] ^ 0x56);
        messageChars[25] = (char) (messageChars[28] ^ 4);
        messageChars[16] = (char) (messageChars[19] ^ 0x49);
        messageChars[32] = (char) (messageChars[27] ^ 9);
        messageChars[34] = (char) (messageChars[25] ^ 0xb);
        messageChars[17] = (char) (messageChars[2] ^ 0);
        messageChars[38] = (char) (messageChars[19] ^ 0x4b);
        messageChars[23] = (char) (messageChars[29] ^ 0x45);
        messageChars[7] = (char) (messageChars[26] ^ 0x41);
        messageChars[13] = (char) (messageChars[27] ^ 0x1e);
        messageChars[21] = (char) (messageChars[39] ^ 0x5f);
        messageChars[24] = (char) (messageChars[18] ^ 0x17);
        messageChars[36] = (char) (messageChars[27] ^ 9);
        messageChars[0] = (char) (messageChars[29] ^ 0xd);
        messageChars[33] = (char) (messageChars[19] ^ 0);
        messageChars[22] = (char) (messageChars[20] ^ 0x15);
        messageChars[40] = (char) (messageChars[28] ^ 0x4c);
        messageChars[15] = (char) (messageChars[5] ^ 0x17);
        messageChars[37] = (char) (messageChars[30] ^ 0xd);
        messageChars[9] = (char) (messageChars[12] ^ 0xc);
        messageChars[31] = (char) (messageChars[18] ^ 0x13);
        messageChars[11] = (char) (messageChars[38] ^ 0xc);
        messageChars[1] = (char) (messageChars[17] ^ 0xf);
        messageChars[8] = (char) (messageChars[12] ^ 3);
        messageChars[3] = (char) (messageChars[2] ^ 0xa);
        messageChars[35] = (char) (messageChars[0] ^ 0);
        messageChars[10] = (char) (messageChars[3] ^ 0xa);
        messageChars[6] = (char) (messageChars[27] ^ 0x56);
        // The challenge is logged before decoding, as received.
        AppLog.debug(tag, new String(messageChars).intern() + challenge);
        String loadPIN = ActionHelper.getInstance().loadPIN(getFragment().getContext());
        // Without a stored PIN, a fixed built-in text is passed instead, so startChallenge never
        // gets a null PIN from here.
        if (loadPIN == null) {
            char[] defaultChars = new char[25];
            defaultChars[24] = (char) (0xffffd212 ^ 0xffffd27c);
            defaultChars[19] = (char) (defaultChars[24] ^ 0xb);
            defaultChars[8] = (char) (defaultChars[19] ^ 0);
            defaultChars[12] = (char) (defaultChars[8] ^ 9);
            defaultChars[21] = (char) (defaultChars[19] ^ 0xa);
            defaultChars[7] = (char) (defaultChars[12] ^ 0x28);
            defaultChars[16] = (char) (defaultChars[8] ^ 0x13);
            defaultChars[2] = (char) (defaultChars[24] ^ 0x1d);
            defaultChars[5] = (char) (defaultChars[21] ^ 1);
            defaultChars[11] = (char) (defaultChars[24] ^ 0x1b);
            defaultChars[4] = (char) (defaultChars[2] ^ 0x1a);
            defaultChars[6] = (char) (defaultChars[16] ^ 0x11);
            defaultChars[14] = (char) (defaultChars[5] ^ 0x2a);
            defaultChars[15] = (char) (defaultChars[19] ^ 0);
            defaultChars[1] = (char) (defaultChars[24] ^ 0xb);
            defaultChars[18] = (char) (defaultChars[8] ^ 6);
            defaultChars[22] = (char) (defaultChars[11] ^ 0x1e);
            defaultChars[9] = (char) (defaultChars[11] ^ 0x13);
            defaultChars[3] = (char) (defaultChars[24] ^ 0x1a);
            defaultChars[0] = (char) (defaultChars[11] ^ 1);
            defaultChars[10] = (char) (defaultChars[16] ^ 0x17);
            defaultChars[13] = (char) (defaultChars[19] ^ 0x11);
            defaultChars[23] = (char) (defaultChars[19] ^ 0);
            defaultChars[20] = (char) (defaultChars[3] ^ 0x20);
            defaultChars[17] = (char) (defaultChars[7] ^ 0x2d);
            loadPIN = new String(defaultChars).intern();
        }
        try {
            char[] charsetChars = new char[5];
            charsetChars[2] = (char) (0x60a3 ^ 0x60e5);
            charsetChars[3] = (char) (charsetChars[2] ^ 0x6b);
            charsetChars[4] = (char) (charsetChars[3] ^ 0x15);
            charsetChars[0] = (char) (charsetChars[2] ^ 0x13);
            charsetChars[1] = (char) (charsetChars[4] ^ 0x6c);
            // The decode runs before the cin check, so a rejected charset clears cin even when no
            // challenge would have started.
            String decode = URLDecoder.decode(challenge, new String(charsetChars).intern());
            // cin comes only from registrationRequest. If no registration has stored one, or its
            // decoding failed, no challenge starts.
            if (this.cin != null && !getFragment().getActivity2().getAppState().isEnteringFingerprintRegChallenge()) {
                // This method sets the challenge flag but never clears it. While the flag stays
                // set, every later challenge is decoded and then ignored.
                getFragment().getActivity2().getAppState().setEnteringFingerprintRegChallenge(true);
                String cin = this.cin;
                char[] modeChars = new char[3];
                modeChars[1] = (char) (0xffffd569 ^ 0xffffd52b);
                modeChars[2] = (char) (modeChars[1] ^ 9);
                modeChars[0] = (char) (modeChars[1] ^ 0xf);
                String mode = new String(modeChars).intern();
                // The argument is evaluated in int. 126784533 + 1937966943 + 24 = 2064751500,
                // which is below Integer.MAX_VALUE, so it does not wrap.
                char[] extraChars = decodeBlock3(126784533 - -1937966943 + 24);
                AuthActivityLauncher.startChallenge(cin, mode, loadPIN, new String(extraChars).intern(), decode, getFragment().getActivity2());
            }
        } catch (UnsupportedEncodingException e) {
            this.cin = null;
        }
    }

    /**
     * Sends a check result to the page as a four-entry map. The keys are inserted in a different
     * order than the parameters, which does not matter for a HashMap.
     */
    public void returnCheckResult(String state, String code, String message, String data) {
        HashMap hashMap = new HashMap<>();
        char[] stateKeyChars = new char[5];
        stateKeyChars[4] = (char) (0xffff90b1 ^ 0xffff90d4);
        stateKeyChars[1] = (char) (stateKeyChars[4] ^ 0x11);
        stateKeyChars[0] = (char) (stateKeyChars[4] ^ 0x16);
        stateKeyChars[2] = (char) (stateKeyChars[0] ^ 0x12);
        stateKeyChars[3] = (char) (stateKeyChars[0] ^ 7);
        hashMap.put(new String(stateKeyChars).intern(), state);
        char[] messageKeyChars = new char[12];
        messageKeyChars[5] = (char) (0x6f8f ^ 0x6fc2);
        messageKeyChars[4] = (char) (messageKeyChars[5] ^ 0x3f);
        messageKeyChars[2] = (char) (messageKeyChars[5] ^ 0x3f);
        messageKeyChars[8] = (char) (messageKeyChars[2] ^ 1);
        messageKeyChars[3] = (char) (messageKeyChars[5] ^ 0x22);
        messageKeyChars[1] = (char) (messageKeyChars[5] ^ 0x3f);
        messageKeyChars[6] = (char) (messageKeyChars[1] ^ 0x17);
        messageKeyChars[9] = (char) (messageKeyChars[3] ^ 0xe);
        messageKeyChars[10] = (char) (messageKeyChars[1] ^ 0x15);
        messageKeyChars[7] = (char) (messageKeyChars[8] ^ 0);
        messageKeyChars[0] = (char) (messageKeyChars[8] ^ 0x16);
        messageKeyChars[11] = (char) (messageKeyChars[2] ^ 0x17);
        hashMap.put(new String(messageKeyChars).intern(), message);
        char[] codeKeyChars = new char[5];
        codeKeyChars[0] = (char) (0x63d3 ^ 0x63a7);
        codeKeyChars[2] = (char) (codeKeyChars[0] ^ 0x1f);
        codeKeyChars[4] = (char) (codeKeyChars[0] ^ 0x1a);
        codeKeyChars[3] = (char) (codeKeyChars[2] ^ 0xe);
        codeKeyChars[1] = (char) (codeKeyChars[0] ^ 0x1b);
        hashMap.put(new String(codeKeyChars).intern(), code);
        char[] dataKeyChars = new char[10];
        dataKeyChars[9] = (char) (0x286b ^ 0x280e);
        dataKeyChars[0] = (char) (dataKeyChars[9] ^ 3);
        dataKeyChars[8] = (char) (dataKeyChars[9] ^ 0x15);
        dataKeyChars[5] = (char) (dataKeyChars[9] ^ 1);
        dataKeyChars[7] = (char) (dataKeyChars[0] ^ 0x1f);
        dataKeyChars[1] = (char) (dataKeyChars[8] ^ 0x11);
        dataKeyChars[3] = (char) (dataKeyChars[5] ^ 8);
        dataKeyChars[6] = (char) (dataKeyChars[1] ^ 0x35);
        dataKeyChars[2] = (char) (dataKeyChars[1] ^ 8);
        dataKeyChars[4] = (char) (dataKeyChars[6] ^ 0x31);
        hashMap.put(new String(dataKeyChars).intern(), data);
        JsBridge instance = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        ActionCallback actionCallback = this.callBack;
        char[] functionChars = new char[17];
        functionChars[16] = (char) (0xffffdb9b ^ 0xffffdbef);
        functionChars[2] = (char) (functionChars[16] ^ 0);
        functionChars[14] = (char) (functionChars[16] ^ 1);
        functionChars[6] = (char) (functionChars[2] ^ 0x37);
        functionChars[11] = (char) (functionChars[14] ^ 0x27);
        functionChars[8] = (char) (functionChars[14] ^ 0x10);
        functionChars[0] = (char) (functionChars[16] ^ 6);
        functionChars[5] = (char) (functionChars[0] ^ 0x1c);
        functionChars[12] = (char) (functionChars[11] ^ 0x37);
        functionChars[1] = (char) (functionChars[16] ^ 0x11);
        functionChars[9] = (char) (functionChars[5] ^ 0xd);
        functionChars[4] = (char) (functionChars[5] ^ 0x1c);
        functionChars[3] = (char) (functionChars[11] ^ 0x27);
        functionChars[15] = (char) (functionChars[8] ^ 9);
        functionChars[7] = (char) (functionChars[14] ^ 0x1d);
        functionChars[13] = (char) (functionChars[7] ^ 0x1b);
        functionChars[10] = (char) (functionChars[11] ^ 0x39);
        instance.callJs(webView, new String(functionChars).intern(), hashMap, actionCallback);
    }
}
