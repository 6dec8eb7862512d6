package com.brilalix.com.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.db.model.BranchData;
import app.webview.BannerFragment;
import app.web.bridge.JsNativeBridge;
import app.web.bridge.PdfPreviewHelper;

import java.util.HashMap;

/**
 * Actions behind the embedded web page: they read JSON payloads sent from the page, open native
 * screens or helpers, and report results back through JsBridge.callJs with this action's callBack.
 */
public class MbaAction extends BaseAction {

    /**
     * Reads up to six string fields from the JSON payload, sets the page title, and opens a native
     * fragment with the non-empty fields packed into a Bundle. The payload must parse to an
     * object, because every field is read from it.
     */
    public void openNearbyBranch(String data) {
        JSONObject object = JSON.parseObject(data);
        // keys are assembled at runtime from xor-encoded characters
        char[] firstKey = new char[8];
        firstKey[6] = (char) (0x409c ^ 0x40fb);
        firstKey[5] = (char) (firstKey[6] ^ 6);
        firstKey[0] = (char) (firstKey[5] ^ 0xd);
        firstKey[2] = (char) (firstKey[6] ^ 9);
        firstKey[4] = (char) (firstKey[0] ^ 0x19);
        firstKey[7] = (char) (firstKey[5] ^ 4);
        firstKey[1] = (char) (firstKey[5] ^ 0);
        firstKey[3] = (char) (firstKey[0] ^ 0xb);
        // The values of this lookup and the next one are discarded. Only the later fields are
        // used.
        object.getString(new String(firstKey).intern());
        char[] secondKey = new char[5];
        // Both operands share the same high bits, so the XOR cancels them, and the (char) cast
        // keeps only the low 16 bits. This is why the negative-looking hex constants still give
        // ordinary characters.
        secondKey[1] = (char) (0xffff841c ^ 0xffff8473);
        secondKey[0] = (char) (secondKey[1] ^ 0x1b);
        secondKey[4] = (char) (secondKey[0] ^ 0x1a);
        secondKey[2] = (char) (secondKey[1] ^ 4);
        secondKey[3] = (char) (secondKey[2] ^ 0xe);
        object.getString(new String(secondKey).intern());
        char[] idKey = new char[10];
        idKey[5] = (char) (0xffffe8ca ^ 0xffffe8a2);
        idKey[0] = (char) (idKey[5] ^ 0xa);
        idKey[4] = (char) (idKey[0] ^ 1);
        idKey[2] = (char) (idKey[0] ^ 3);
        idKey[9] = (char) (idKey[5] ^ 0xd);
        idKey[7] = (char) (idKey[0] ^ 0xd);
        idKey[6] = (char) (idKey[7] ^ 0x2c);
        idKey[3] = (char) (idKey[7] ^ 1);
        idKey[1] = (char) (idKey[7] ^ 0x1d);
        idKey[8] = (char) (idKey[7] ^ 0xb);
        String bundleIdText = object.getString(new String(idKey).intern());
        char[] flagKey = new char[10];
        flagKey[9] = (char) (0x5a5b ^ 0x5a30);
        flagKey[4] = (char) (flagKey[9] ^ 7);
        flagKey[5] = (char) (flagKey[9] ^ 7);
        flagKey[3] = (char) (flagKey[4] ^ 0xd);
        flagKey[7] = (char) (flagKey[9] ^ 0xa);
        flagKey[1] = (char) (flagKey[9] ^ 0x18);
        flagKey[0] = (char) (flagKey[4] ^ 5);
        flagKey[6] = (char) (flagKey[5] ^ 0xe);
        flagKey[8] = (char) (flagKey[0] ^ 0xa);
        flagKey[2] = (char) (flagKey[8] ^ 0x20);
        String returnFlag = object.getString(new String(flagKey).intern());
        char[] textKey = new char[11];
        textKey[1] = (char) (0x4182 ^ 0x41e7);
        textKey[9] = (char) (textKey[1] ^ 0x15);
        textKey[0] = (char) (textKey[1] ^ 0x16);
        textKey[4] = (char) (textKey[0] ^ 0x1a);
        textKey[7] = (char) (textKey[0] ^ 0x27);
        textKey[6] = (char) (textKey[4] ^ 0xc);
        textKey[3] = (char) (textKey[7] ^ 0x22);
        textKey[2] = (char) (textKey[3] ^ 4);
        textKey[8] = (char) (textKey[3] ^ 0xf);
        textKey[10] = (char) (textKey[8] ^ 0x1c);
        textKey[5] = (char) (textKey[2] ^ 0x11);
        String bundleText = object.getString(new String(textKey).intern());
        char[] titleKey = new char[3];
        titleKey[2] = (char) (0x17a4 ^ 0x17c8);
        titleKey[1] = (char) (titleKey[2] ^ 0x1e);
        titleKey[0] = (char) (titleKey[1] ^ 7);
        String titleText = object.getString(new String(titleKey).intern());
        char[] extraKey = new char[10];
        extraKey[0] = (char) (0x532f ^ 0x534e);
        extraKey[7] = (char) (extraKey[0] ^ 0x2a);
        extraKey[9] = (char) (extraKey[0] ^ 0x18);
        extraKey[5] = (char) (extraKey[7] ^ 0x2c);
        extraKey[4] = (char) (extraKey[5] ^ 6);
        extraKey[1] = (char) (extraKey[4] ^ 3);
        extraKey[3] = (char) (extraKey[1] ^ 0x32);
        extraKey[2] = (char) (extraKey[4] ^ 0xa);
        extraKey[6] = (char) (extraKey[3] ^ 0x35);
        extraKey[8] = (char) (extraKey[1] ^ 7);
        String bundleExtraText = object.getString(new String(extraKey).intern());
        // The caller-return state is changed only when the flag is non-empty and equals the single
        // expected character. Any other value leaves the navigation state untouched.
        if (!TextUtils.isEmpty(returnFlag)) {
            char[] flagValue = {(char) (0xffffbc69 ^ 0xffffbc30)};
            if (new String(flagValue).intern().equals(returnFlag)) {
                // Both the return flag and the caller tag are set before the new fragment is
                // shown. The tag comes from the current fragment, which is still the active one at
                // this point.
                getFragment().getMainActivity().getNavigationState().setReturnToCaller(true);
                getFragment().getMainActivity().getNavigationState().setCallerTag(getFragment().getTag());
            }
        }
        BannerFragment fragment;
        // Both branches use the same fragment. The only difference is that a null or empty title
        // becomes the empty string, so updateTitle never receives null.
        if (!TextUtils.isEmpty(titleText)) {
            fragment = getFragment();
        } else {
            fragment = getFragment();
            char[] emptyChars = new char[0];
            titleText = new String(emptyChars).intern();
        }
        fragment.updateTitle(titleText);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(bundleIdText)) {
            // Integer.valueOf throws NumberFormatException for text that is not a decimal int, for
            // example "12a" or a value beyond 2147483647. The result is then unboxed to int.
            int intValue = Integer.valueOf(bundleIdText);
            // Subtraction binds tighter than XOR, so the argument is (126 - 1553132854) ^
            // 0x904a0568, evaluated with int wrap-around. Adding brackets elsewhere would change
            // the key that is produced.
            char[] idBundleKey = idBundleKeyChars(126 - 1553132854 ^ 0x904a0568);
            bundle.putInt(new String(idBundleKey).intern(), intValue);
        }
        // Empty fields are left out of the bundle entirely instead of being stored as empty
        // strings. The same applies to the id above and the extra text below.
        if (!TextUtils.isEmpty(bundleText)) {
            // Here the brackets make the XOR happen first, and 48 is subtracted from its result
            // afterwards.
            char[] textBundleKey = textBundleKeyChars((0x3ff435eb ^ 0x2529597e) - 48);
            bundle.putString(new String(textBundleKey).intern(), bundleText);
        }
        if (!TextUtils.isEmpty(bundleExtraText)) {
            // This has the same precedence as the id key: (99 - 255012157) is computed first and
            // then XORed with 0x8c573531.
            char[] extraBundleKey = extraBundleKeyChars(99 - 255012157 ^ 0x8c573531);
            bundle.putString(new String(extraBundleKey).intern(), bundleExtraText);
        }
        MainActivity activity = getFragment().getMainActivity();
        char[] targetName = new char[6];
        targetName[1] = (char) (0xffffea86 ^ 0xffffead4);
        targetName[0] = (char) (targetName[1] ^ 0x10);
        targetName[2] = (char) (targetName[0] ^ 3);
        targetName[4] = (char) (targetName[1] ^ 0x11);
        targetName[5] = (char) (targetName[1] ^ 0x1a);
        targetName[3] = (char) (targetName[0] ^ 0xc);
        // The fragment to open is looked up by this fixed name, and the bundle may be empty if no
        // optional field was present.
        activity.showFragmentWithArgs(new String(targetName).intern(), bundle);
    }

    /**
     * The raw payload is handed over unparsed. The helper receives the fragment's current context
     * and WebView.
     */
    public void openPdfFile(String data) {
        PdfPreviewHelper.getInstance().handleJsonPayload(getFragment().getContext(), getFragment().getWebView(), data);
    }

    /**
     * The raw payload is forwarded as-is, together with the fragment's context and WebView.
     */
    public void requestNetworkInfo(String data) {
        JsNativeBridge.sendNetworkInfo(getFragment().getContext(), getFragment().getWebView(), data);
    }

    /**
     * Sends the selected branch back to the page as a map with one fixed empty-string entry and
     * three id entries. The data argument must not be null. If an id getter returns null, that
     * entry is stored with a null value, since HashMap accepts null values.
     */
    public void returnBranchMapSelected(BranchData data) {
        HashMap map = new HashMap<>();
        char[] firstKeyChars = new char[5];
        firstKeyChars[3] = (char) (0xfffff3b0 ^ 0xfffff3d5);
        firstKeyChars[1] = (char) (firstKeyChars[3] ^ 0xa);
        firstKeyChars[4] = (char) (firstKeyChars[1] ^ 1);
        firstKeyChars[0] = (char) (firstKeyChars[3] ^ 0x11);
        firstKeyChars[2] = (char) (firstKeyChars[1] ^ 4);
        String firstKey = new String(firstKeyChars).intern();
        char[] emptyChars = new char[0];
        map.put(firstKey, new String(emptyChars).intern());
        Integer branchId = data.getBocbranchid();
        char[] branchIdKey = new char[10];
        branchIdKey[4] = (char) (0x285 ^ 0x2e6);
        branchIdKey[6] = (char) (branchIdKey[4] ^ 0x20);
        branchIdKey[1] = (char) (branchIdKey[4] ^ 0x11);
        branchIdKey[9] = (char) (branchIdKey[6] ^ 0x26);
        branchIdKey[3] = (char) (branchIdKey[1] ^ 0x1c);
        branchIdKey[2] = (char) (branchIdKey[1] ^ 0x13);
        branchIdKey[0] = (char) (branchIdKey[9] ^ 7);
        branchIdKey[5] = (char) (branchIdKey[3] ^ 6);
        branchIdKey[7] = (char) (branchIdKey[1] ^ 0x1d);
        branchIdKey[8] = (char) (branchIdKey[4] ^ 7);
        map.put(new String(branchIdKey).intern(), branchId);
        Integer regionId = data.getRegionId();
        char[] regionIdKey = new char[8];
        regionIdKey[0] = (char) (0xffffa823 ^ 0xffffa851);
        regionIdKey[6] = (char) (regionIdKey[0] ^ 0x3b);
        regionIdKey[4] = (char) (regionIdKey[0] ^ 0x1d);
        regionIdKey[5] = (char) (regionIdKey[0] ^ 0x1c);
        regionIdKey[1] = (char) (regionIdKey[4] ^ 0xa);
        regionIdKey[2] = (char) (regionIdKey[6] ^ 0x2e);
        regionIdKey[3] = (char) (regionIdKey[6] ^ 0x20);
        regionIdKey[7] = (char) (regionIdKey[3] ^ 0xd);
        map.put(new String(regionIdKey).intern(), regionId);
        Integer districtId = data.getDistrictId();
        char[] districtIdKey = new char[10];
        districtIdKey[6] = (char) (0x7d3c ^ 0x7d5f);
        districtIdKey[8] = (char) (districtIdKey[6] ^ 0x2a);
        districtIdKey[9] = (char) (districtIdKey[6] ^ 7);
        districtIdKey[7] = (char) (districtIdKey[6] ^ 0x17);
        districtIdKey[2] = (char) (districtIdKey[7] ^ 7);
        districtIdKey[3] = (char) (districtIdKey[2] ^ 7);
        districtIdKey[5] = (char) (districtIdKey[7] ^ 0x1d);
        districtIdKey[4] = (char) (districtIdKey[8] ^ 0x3b);
        districtIdKey[0] = (char) (districtIdKey[7] ^ 0x10);
        districtIdKey[1] = (char) (districtIdKey[2] ^ 0x1a);
        map.put(new String(districtIdKey).intern(), districtId);
        // The web view and callback are read at call time, so the reply goes to whatever WebView
        // the fragment currently holds.
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        WebView view = getFragment().getWebView();
        com.brilalix.com.utils.jsbridge.JsCallback callBack = this.callBack;
        char[] functionName = new char[24];
        functionName[21] = (char) (0xffffa2cd ^ 0xffffa2b8);
        functionName[20] = (char) (functionName[21] ^ 6);
        functionName[5] = (char) (functionName[20] ^ 0x1d);
        functionName[7] = (char) (functionName[21] ^ 0x10);
        functionName[6] = (char) (functionName[21] ^ 0x3b);
        functionName[2] = (char) (functionName[6] ^ 0x3a);
        functionName[12] = (char) (functionName[5] ^ 0x2c);
        functionName[8] = (char) (functionName[7] ^ 4);
        functionName[9] = (char) (functionName[8] ^ 0x13);
        functionName[13] = (char) (functionName[12] ^ 0x30);
        functionName[22] = (char) (functionName[7] ^ 9);
        functionName[16] = (char) (functionName[20] ^ 0x10);
        functionName[17] = (char) (functionName[7] ^ 0xd);
        functionName[10] = (char) (functionName[13] ^ 0x10);
        functionName[4] = (char) (functionName[2] ^ 6);
        functionName[15] = (char) (functionName[6] ^ 0x20);
        functionName[23] = (char) (functionName[12] ^ 0x36);
        functionName[14] = (char) (functionName[8] ^ 0);
        functionName[3] = (char) (functionName[13] ^ 7);
        functionName[19] = (char) (functionName[2] ^ 0x11);
        functionName[1] = (char) (functionName[3] ^ 0x10);
        functionName[11] = (char) (functionName[22] ^ 0x15);
        functionName[0] = (char) (functionName[14] ^ 0x13);
        functionName[18] = (char) (functionName[12] ^ 0x10);
        // The map is sent under a fixed function name, and the callBack field is passed along for
        // the page's response.
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    /**
     * The caller's map is passed through unchanged under a fixed function name. Its keys and
     * values are not checked here.
     */
    public void returnCoordinate(HashMap<String, String> map) {
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        WebView view = getFragment().getWebView();
        com.brilalix.com.utils.jsbridge.JsCallback callBack = this.callBack;
        char[] functionName = new char[16];
        functionName[5] = (char) (0xffffa34c ^ 0xffffa322);
        functionName[13] = (char) (functionName[5] ^ 0xf);
        functionName[11] = (char) (functionName[5] ^ 7);
        functionName[12] = (char) (functionName[5] ^ 0);
        functionName[7] = (char) (functionName[13] ^ 0xe);
        functionName[9] = (char) (functionName[5] ^ 0x1c);
        functionName[14] = (char) (functionName[11] ^ 0x1d);
        functionName[6] = (char) (functionName[5] ^ 0x2d);
        functionName[3] = (char) (functionName[5] ^ 0x1b);
        functionName[2] = (char) (functionName[6] ^ 0x37);
        functionName[10] = (char) (functionName[7] ^ 0xb);
        functionName[15] = (char) (functionName[13] ^ 4);
        functionName[4] = (char) (functionName[12] ^ 0x1c);
        functionName[8] = (char) (functionName[5] ^ 1);
        functionName[1] = (char) (functionName[3] ^ 0x10);
        functionName[0] = (char) (functionName[3] ^ 7);
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    /**
     * Reports a file deletion to the page. It uses the WebView given by the caller rather than the
     * fragment's, so the caller decides which page receives the result.
     */
    public void returnDeleteFileResult(WebView view, boolean deleted, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        HashMap map = new HashMap<>();
        char[] resultKeyChars = new char[5];
        resultKeyChars[4] = (char) (0x1bb9 ^ 0x1bdc);
        resultKeyChars[1] = (char) (resultKeyChars[4] ^ 0x11);
        resultKeyChars[3] = (char) (resultKeyChars[4] ^ 0x11);
        resultKeyChars[0] = (char) (resultKeyChars[3] ^ 7);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x12);
        String resultKey = new String(resultKeyChars).intern();
        String resultValue;
        // The result entry holds one of two fixed two-character codes, chosen only by the deleted
        // flag.
        if (deleted) {
            char[] successChars = new char[2];
            successChars[0] = (char) (0x206e ^ 0x205e);
            successChars[1] = (char) (successChars[0] ^ 0);
            resultValue = new String(successChars).intern();
        } else {
            char[] failureChars = new char[2];
            failureChars[1] = (char) (0xffff839d ^ 0xffff83a4);
            failureChars[0] = (char) (failureChars[1] ^ 0);
            resultValue = new String(failureChars).intern();
        }
        map.put(resultKey, resultValue);
        char[] emptyValueKeyChars = new char[12];
        emptyValueKeyChars[2] = (char) (0xffffac7b ^ 0xffffac09);
        emptyValueKeyChars[11] = (char) (emptyValueKeyChars[2] ^ 0x17);
        emptyValueKeyChars[1] = (char) (emptyValueKeyChars[11] ^ 0x17);
        emptyValueKeyChars[9] = (char) (emptyValueKeyChars[11] ^ 4);
        emptyValueKeyChars[3] = (char) (emptyValueKeyChars[1] ^ 0x1d);
        emptyValueKeyChars[8] = (char) (emptyValueKeyChars[11] ^ 0x16);
        emptyValueKeyChars[4] = (char) (emptyValueKeyChars[11] ^ 0x17);
        emptyValueKeyChars[6] = (char) (emptyValueKeyChars[4] ^ 0x17);
        emptyValueKeyChars[10] = (char) (emptyValueKeyChars[3] ^ 8);
        emptyValueKeyChars[7] = (char) (emptyValueKeyChars[9] ^ 0x12);
        emptyValueKeyChars[5] = (char) (emptyValueKeyChars[2] ^ 0x3f);
        emptyValueKeyChars[0] = (char) (emptyValueKeyChars[11] ^ 0);
        String emptyValueKey = new String(emptyValueKeyChars).intern();
        char[] emptyChars = new char[0];
        // This key is always sent with an empty string, whatever the inputs are.
        map.put(emptyValueKey, new String(emptyChars).intern());
        char[] firstKey = new char[9];
        firstKey[2] = (char) (0x5bcb ^ 0x5bbb);
        firstKey[7] = (char) (firstKey[2] ^ 0x39);
        firstKey[6] = (char) (firstKey[7] ^ 0x2c);
        firstKey[8] = (char) (firstKey[2] ^ 0x14);
        firstKey[4] = (char) (firstKey[7] ^ 0x20);
        firstKey[0] = (char) (firstKey[6] ^ 4);
        firstKey[5] = (char) (firstKey[4] ^ 5);
        firstKey[3] = (char) (firstKey[4] ^ 0x2f);
        firstKey[1] = (char) (firstKey[7] ^ 0x39);
        // The four caller values are stored under fixed keys exactly as given. A null argument
        // becomes a null map value rather than being skipped.
        map.put(new String(firstKey).intern(), firstValue);
        char[] secondKey = new char[15];
        secondKey[4] = (char) (0xffff9457 ^ 0xffff9407);
        secondKey[0] = (char) (secondKey[4] ^ 0x36);
        secondKey[14] = (char) (secondKey[0] ^ 0x1e);
        secondKey[12] = (char) (secondKey[14] ^ 0x1c);
        secondKey[10] = (char) (secondKey[12] ^ 0x2d);
        secondKey[11] = (char) (secondKey[10] ^ 0x27);
        secondKey[8] = (char) (secondKey[11] ^ 0);
        secondKey[3] = (char) (secondKey[0] ^ 3);
        secondKey[9] = (char) (secondKey[4] ^ 0x24);
        secondKey[5] = (char) (secondKey[8] ^ 0xf);
        secondKey[6] = (char) (secondKey[14] ^ 0xa);
        secondKey[7] = (char) (secondKey[3] ^ 0);
        secondKey[1] = (char) (secondKey[5] ^ 8);
        secondKey[13] = (char) (secondKey[14] ^ 0x1d);
        secondKey[2] = (char) (secondKey[12] ^ 8);
        map.put(new String(secondKey).intern(), secondValue);
        char[] thirdKey = new char[14];
        thirdKey[2] = (char) (0xffffd64d ^ 0xffffd628);
        thirdKey[3] = (char) (thirdKey[2] ^ 0x17);
        thirdKey[13] = (char) (thirdKey[2] ^ 0);
        thirdKey[0] = (char) (thirdKey[3] ^ 0x1d);
        thirdKey[7] = (char) (thirdKey[2] ^ 0x2a);
        thirdKey[10] = (char) (thirdKey[0] ^ 0x1d);
        thirdKey[11] = (char) (thirdKey[3] ^ 0x13);
        thirdKey[4] = (char) (thirdKey[13] ^ 9);
        thirdKey[1] = (char) (thirdKey[10] ^ 4);
        thirdKey[6] = (char) (thirdKey[2] ^ 0x1c);
        thirdKey[12] = (char) (thirdKey[7] ^ 0x3b);
        thirdKey[9] = (char) (thirdKey[1] ^ 0x13);
        thirdKey[5] = (char) (thirdKey[3] ^ 0x13);
        thirdKey[8] = (char) (thirdKey[6] ^ 9);
        map.put(new String(thirdKey).intern(), thirdValue);
        char[] fourthKey = new char[5];
        fourthKey[2] = (char) (0xffff9bb9 ^ 0xffff9bd2);
        fourthKey[1] = (char) (fourthKey[2] ^ 4);
        fourthKey[0] = (char) (fourthKey[2] ^ 0x1f);
        fourthKey[3] = (char) (fourthKey[2] ^ 0xe);
        fourthKey[4] = (char) (fourthKey[0] ^ 0x1a);
        map.put(new String(fourthKey).intern(), fourthValue);
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        com.brilalix.com.utils.jsbridge.JsCallback callBack = this.callBack;
        char[] functionName = new char[22];
        functionName[18] = (char) (0x54b5 ^ 0x54c6);
        functionName[13] = (char) (functionName[18] ^ 0x1a);
        functionName[2] = (char) (functionName[13] ^ 0x1d);
        functionName[6] = (char) (functionName[2] ^ 0x30);
        functionName[11] = (char) (functionName[18] ^ 0x16);
        functionName[1] = (char) (functionName[6] ^ 0x21);
        functionName[7] = (char) (functionName[11] ^ 0);
        functionName[19] = (char) (functionName[11] ^ 0x10);
        functionName[17] = (char) (functionName[2] ^ 0x11);
        functionName[5] = (char) (functionName[6] ^ 0x2a);
        functionName[8] = (char) (functionName[6] ^ 0x28);
        functionName[10] = (char) (functionName[7] ^ 0x11);
        functionName[12] = (char) (functionName[1] ^ 0x23);
        functionName[14] = (char) (functionName[11] ^ 9);
        functionName[15] = (char) (functionName[19] ^ 0x10);
        functionName[9] = (char) (functionName[8] ^ 9);
        functionName[3] = (char) (functionName[17] ^ 0x10);
        functionName[20] = (char) (functionName[11] ^ 9);
        functionName[4] = (char) (functionName[20] ^ 0x1e);
        functionName[0] = (char) (functionName[9] ^ 0x17);
        functionName[21] = (char) (functionName[14] ^ 0x18);
        functionName[16] = (char) (functionName[4] ^ 0x20);
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    /**
     * Unlike the other replies, this one sends the result string itself rather than a map, to the
     * WebView chosen by the caller.
     */
    public void returnScanResult(WebView view, String result) {
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        com.brilalix.com.utils.jsbridge.JsCallback callBack = this.callBack;
        char[] functionName = new char[16];
        functionName[13] = (char) (0xffffd354 ^ 0xffffd321);
        functionName[10] = (char) (functionName[13] ^ 0x27);
        functionName[6] = (char) (functionName[13] ^ 0x26);
        functionName[12] = (char) (functionName[13] ^ 6);
        functionName[0] = (char) (functionName[6] ^ 0x21);
        functionName[14] = (char) (functionName[12] ^ 0x1f);
        functionName[4] = (char) (functionName[12] ^ 1);
        functionName[1] = (char) (functionName[14] ^ 9);
        functionName[3] = (char) (functionName[6] ^ 0x26);
        functionName[7] = (char) (functionName[13] ^ 0x16);
        functionName[8] = (char) (functionName[3] ^ 0x14);
        functionName[15] = (char) (functionName[8] ^ 0x15);
        functionName[5] = (char) (functionName[13] ^ 0x1b);
        functionName[2] = (char) (functionName[12] ^ 7);
        functionName[11] = (char) (functionName[8] ^ 4);
        functionName[9] = (char) (functionName[5] ^ 0);
        bridge.callJs(view, new String(functionName).intern(), result, callBack);
    }
}
