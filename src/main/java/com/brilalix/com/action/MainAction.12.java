package com.brilalix.com.action;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.EBanner;
import com.brilalix.com.utils.ActionHelper;
import app.web.bridge.PdfPreviewHelper;

public class MainAction extends BaseAction {

    public void notifyMbkfuncId(String message) {
        try
        {
            // The values are read but not used.
            JSONObject object = JSON.parseObject(message);
            char[] cs = new char[2];
            // Each char here is derived from one already set, so the assignment order matters;
            // moving a line above the one it reads from would use a zero char and change the key.
            cs[1] = (char) (0xffffba40 ^ 0xffffba33);
            cs[0] = (char) (cs[1] ^ 7);
            object.getString(new String(cs).intern());
            JSONObject object1 = JSON.parseObject(message);
            char[] cs1 = new char[10];
            cs1[6] = (char) (0x2b34 ^ 0x2b5b);
            cs1[4] = (char) (cs1[6] ^ 0x1b);
            cs1[7] = (char) (cs1[4] ^ 0x1a);
            cs1[1] = (char) (cs1[4] ^ 1);
            cs1[5] = (char) (cs1[1] ^ 0x1c);
            cs1[0] = (char) (cs1[5] ^ 0xf);
            cs1[9] = (char) (cs1[6] ^ 0xb);
            cs1[3] = (char) (cs1[9] ^ 7);
            cs1[8] = (char) (cs1[6] ^ 0x26);
            cs1[2] = (char) (cs1[1] ^ 0x1b);
            object1.getString(new String(cs1).intern());
            JSONObject object2 = JSON.parseObject(message);
            char[] cs2 = new char[8];
            cs2[0] = (char) (0x6dd6 ^ 0x6db7);
            cs2[4] = (char) (cs2[0] ^ 0xe);
            cs2[1] = (char) (cs2[0] ^ 2);
            cs2[2] = (char) (cs2[1] ^ 0x17);
            cs2[6] = (char) (cs2[0] ^ 0x28);
            cs2[5] = (char) (cs2[0] ^ 0xf);
            cs2[3] = (char) (cs2[4] ^ 6);
            cs2[7] = (char) (cs2[3] ^ 0xd);
            object2.getString(new String(cs2).intern());
        }
        catch (Exception ex) {
            // Any failure, such as malformed or missing JSON, is swallowed and the method simply
            // returns.
            return;
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the payload fields and opens one of two fragments depending on the callback type. A
     * parse failure is not caught here, so it reaches the caller.
     */
    public void openExosystemPage(String jsonStr) {
        JSONObject jObj = JSON.parseObject(jsonStr);
        char[] cs = new char[5];
        cs[1] = (char) (0xd7f ^ 0xd10);
        cs[4] = (char) (cs[1] ^ 1);
        cs[0] = (char) (cs[4] ^ 0x1a);
        cs[2] = (char) (cs[1] ^ 4);
        cs[3] = (char) (cs[1] ^ 0xa);
        jObj.getString(new String(cs).intern());
        JSONObject oo = JSON.parseObject(jsonStr);
        char[] cs1 = new char[8];
        cs1[5] = (char) (0x7f27 ^ 0x7f46);
        cs1[7] = (char) (cs1[5] ^ 4);
        cs1[6] = (char) (cs1[7] ^ 2);
        cs1[4] = (char) (cs1[7] ^ 0x10);
        cs1[3] = (char) (cs1[4] ^ 0x12);
        cs1[2] = (char) (cs1[7] ^ 0xb);
        cs1[1] = (char) (cs1[6] ^ 6);
        cs1[0] = (char) (cs1[7] ^ 9);
        oo.getString(new String(cs1).intern());
        JSONObject p = JSON.parseObject(jsonStr);
        char[] cs2 = new char[7];
        cs2[0] = (char) (0xffffdb30 ^ 0xffffdb53);
        cs2[4] = (char) (cs2[0] ^ 0xd);
        cs2[5] = (char) (cs2[4] ^ 0xb);
        cs2[1] = (char) (cs2[5] ^ 0xd);
        cs2[2] = (char) (cs2[0] ^ 2);
        cs2[6] = (char) (cs2[2] ^ 0xd);
        cs2[3] = (char) (cs2[6] ^ 2);
        // This key is reused as the Bundle key below, so the opened fragment reads the callback
        // type under the same name as the JSON field.
        String key = new String(cs2).intern();
        String callbackType = p.getString(key);
        JSONObject aosURLKey = JSON.parseObject(jsonStr);
        char[] cs3 = new char[3];
        cs3[1] = (char) (0xffffb258 ^ 0xffffb22a);
        cs3[2] = (char) (cs3[1] ^ 0x1e);
        cs3[0] = (char) (cs3[2] ^ 0x19);
        // This name is reused below as the Bundle key for the URL in the second branch.
        String value = new String(cs3).intern();
        String aosURLValue = aosURLKey.getString(value);
        JSONObject titleKey = JSON.parseObject(jsonStr);
        char[] cs4 = new char[5];
        cs4[4] = (char) (0xffff834e ^ 0xffff832b);
        cs4[3] = (char) (cs4[4] ^ 9);
        cs4[0] = (char) (cs4[4] ^ 0x11);
        cs4[1] = (char) (cs4[4] ^ 0xc);
        cs4[2] = (char) (cs4[1] ^ 0x1d);
        String titleValue = titleKey.getString(new String(cs4).intern());
        JSONObject showTitleBarKey = JSON.parseObject(jsonStr);
        char[] cs5 = new char[12];
        cs5[5] = (char) (0x6745 ^ 0x672c);
        cs5[11] = (char) (cs5[5] ^ 0x1b);
        cs5[1] = (char) (cs5[11] ^ 0x1a);
        cs5[7] = (char) (cs5[5] ^ 5);
        cs5[9] = (char) (cs5[7] ^ 0x2e);
        cs5[0] = (char) (cs5[1] ^ 0x1b);
        cs5[2] = (char) (cs5[11] ^ 0x1d);
        cs5[4] = (char) (cs5[2] ^ 0x3b);
        cs5[3] = (char) (cs5[2] ^ 0x18);
        cs5[10] = (char) (cs5[9] ^ 0x23);
        cs5[8] = (char) (cs5[5] ^ 0xc);
        cs5[6] = (char) (cs5[8] ^ 0x11);
        String showTitleBarValue = showTitleBarKey.getString(new String(cs5).intern());
        char[] cs6 = new char[5];
        cs6[2] = (char) (0xffff8f46 ^ 0xffff8f1c);
        cs6[1] = (char) (cs6[2] ^ 3);
        cs6[4] = (char) (cs6[2] ^ 0x10);
        cs6[3] = (char) (cs6[2] ^ 0x18);
        cs6[0] = (char) (cs6[4] ^ 0x10);
        String okStr = new String(cs6).intern();
        // The constant is the receiver, so a missing callback type (null) falls through to the
        // other branch instead of throwing.
        if (okStr.equals(callbackType)) {
            EBanner item = new EBanner();
            item.setAosUrl(aosURLValue);
            item.setTitle(titleValue);
            item.setShowTitleBar(showTitleBarValue);
            char[] cs7 = {(char) (0xffffeffc ^ 0xffffefcc)};
            item.setType(new String(cs7).intern());
            // The boolean flag is saved whether or not the channel check passes; only the enabled
            // state and the saved value depend on it.
            ActionHelper.getInstance().saveBooleanFlag(true);
            boolean isInChannel = ActionHelper.getInstance().hasChannel(getFragment().getContext(), callbackType);
            if (isInChannel) {
                ActionHelper.getInstance().setFlagEnabled(true);
                // The callback type is stored only when it is in the channel, so a stale value
                // from an earlier call may remain otherwise.
                ActionHelper.getInstance().saveValue(callbackType);
            } else {
                ActionHelper.getInstance().setFlagEnabled(false);
            }
            Bundle b = new Bundle();
            b.putString(key, callbackType);
            // Subtraction binds tighter than ^, so the argument is (28 - 624910405) ^ 0x9730715a.
            char[] cs8 = bannerKeyChars(28 - 624910405 ^ 0x9730715a);
            b.putSerializable(new String(cs8).intern(), item);
            // This is set before the fragment is shown.
            getFragment().getMainActivity().setTeachShown(true);
            MainActivity activity = getFragment().getMainActivity();
            char[] cs9 = new char[3];
            cs9[2] = (char) (0x2f09 ^ 0x2f48);
            cs9[1] = (char) (cs9[2] ^ 3);
            cs9[0] = (char) (cs9[1] ^ 0xf);
            activity.showFragmentWithArgs(new String(cs9).intern(), b);
        } else {
            char[] cs7 = new char[5];
            cs7[2] = (char) (0x7f46 ^ 0x7f08);
            cs7[4] = (char) (cs7[2] ^ 0x1a);
            cs7[0] = (char) (cs7[4] ^ 0x11);
            cs7[1] = (char) (cs7[2] ^ 0x1a);
            cs7[3] = (char) (cs7[1] ^ 0x11);
            String outStr = new String(cs7).intern();
            // If the callback type matches neither constant, nothing is opened and the method
            // returns silently.
            if (outStr.equals(callbackType)) {
                Bundle b = new Bundle();
                b.putString(key, callbackType);
                b.putString(value, aosURLValue);
                // The compared string also serves as the fragment tag.
                getFragment().getMainActivity().showFragmentWithArgs(outStr, b);
            }
        }
    }


    public void openNearbyBranch(String jsonStr) {
        // Unlike the other handlers, the payload is parsed once and reused for every field.
        JSONObject jObj = JSON.parseObject(jsonStr);
        char[] cs = new char[8];
        cs[6] = (char) (0x1f21 ^ 0x1f46);
        cs[3] = (char) (cs[6] ^ 0);
        cs[0] = (char) (cs[3] ^ 0xb);
        cs[4] = (char) (cs[6] ^ 0x12);
        cs[5] = (char) (cs[6] ^ 6);
        cs[7] = (char) (cs[5] ^ 4);
        cs[2] = (char) (cs[7] ^ 0xb);
        cs[1] = (char) (cs[7] ^ 4);
        jObj.getString(new String(cs).intern());
        char[] cs1 = new char[5];
        cs1[4] = (char) (0xffffa1b3 ^ 0xffffa1dd);
        cs1[2] = (char) (cs1[4] ^ 5);
        cs1[3] = (char) (cs1[2] ^ 0xe);
        cs1[0] = (char) (cs1[4] ^ 0x1a);
        cs1[1] = (char) (cs1[2] ^ 4);
        jObj.getString(new String(cs1).intern());
        char[] cs2 = new char[10];
        cs2[4] = (char) (0x1231 ^ 0x1252);
        cs2[3] = (char) (cs2[4] ^ 0xd);
        cs2[9] = (char) (cs2[4] ^ 6);
        cs2[8] = (char) (cs2[9] ^ 1);
        cs2[5] = (char) (cs2[9] ^ 0xd);
        cs2[1] = (char) (cs2[8] ^ 0x16);
        cs2[7] = (char) (cs2[8] ^ 0xb);
        cs2[0] = (char) (cs2[3] ^ 0xc);
        cs2[2] = (char) (cs2[5] ^ 9);
        cs2[6] = (char) (cs2[0] ^ 0x21);
        String branchNo = jObj.getString(new String(cs2).intern());
        char[] cs3 = new char[10];
        cs3[2] = (char) (0x2ef2 ^ 0x2eb1);
        cs3[4] = (char) (cs3[2] ^ 0x2f);
        cs3[0] = (char) (cs3[4] ^ 5);
        cs3[3] = (char) (cs3[2] ^ 0x22);
        cs3[6] = (char) (cs3[3] ^ 3);
        cs3[1] = (char) (cs3[0] ^ 0x1a);
        cs3[5] = (char) (cs3[6] ^ 0xe);
        cs3[8] = (char) (cs3[2] ^ 0x20);
        cs3[9] = (char) (cs3[4] ^ 7);
        cs3[7] = (char) (cs3[0] ^ 8);
        String from = jObj.getString(new String(cs3).intern());
        char[] cs4 = new char[11];
        cs4[3] = (char) (0xffff86c2 ^ 0xffff86b4);
        cs4[8] = (char) (cs4[3] ^ 0xf);
        cs4[4] = (char) (cs4[3] ^ 0x1f);
        cs4[10] = (char) (cs4[8] ^ 0x1c);
        cs4[7] = (char) (cs4[8] ^ 0x2d);
        cs4[0] = (char) (cs4[4] ^ 0x1a);
        cs4[1] = (char) (cs4[0] ^ 0x16);
        cs4[6] = (char) (cs4[8] ^ 0x1c);
        cs4[9] = (char) (cs4[7] ^ 0x24);
        cs4[5] = (char) (cs4[0] ^ 0x10);
        cs4[2] = (char) (cs4[10] ^ 0x17);
        String address = jObj.getString(new String(cs4).intern());
        char[] cs5 = new char[3];
        cs5[0] = (char) (0x3444 ^ 0x3431);
        cs5[1] = (char) (cs5[0] ^ 7);
        cs5[2] = (char) (cs5[1] ^ 0x1e);
        jObj.getString(new String(cs5).intern());
        char[] cs6 = new char[10];
        cs6[3] = (char) (0xffffd342 ^ 0xffffd312);
        cs6[1] = (char) (cs6[3] ^ 0x32);
        cs6[4] = (char) (cs6[1] ^ 3);
        cs6[0] = (char) (cs6[1] ^ 3);
        cs6[6] = (char) (cs6[3] ^ 0x35);
        cs6[5] = (char) (cs6[6] ^ 2);
        cs6[9] = (char) (cs6[0] ^ 0x18);
        cs6[8] = (char) (cs6[1] ^ 7);
        cs6[2] = (char) (cs6[1] ^ 9);
        cs6[7] = (char) (cs6[6] ^ 0x2e);
        String lon = jObj.getString(new String(cs6).intern());

        // The back-to-caller flag and tag are set only when the source field is present and equals
        // the one-char constant. The tag recorded is this fragment's own tag.
        if (!TextUtils.isEmpty(from)) {
            char[] cs7 = {(char) (0x6995 ^ 0x69cc)};
            if (new String(cs7).intern().equals(from)) {
                getFragment().getMainActivity().getNavigator().setBackToCaller(true);
                getFragment().getMainActivity().getNavigator().setCallerTag(getFragment().getTag());
            }
        }

        Bundle b = new Bundle();
        // Empty or missing fields are left out of the Bundle, so the target fragment sees the key
        // as absent rather than empty.
        if (!TextUtils.isEmpty(branchNo)) {
            // A non-numeric branch number throws NumberFormatException, which is not caught and
            // stops the navigation before any fragment is shown.
            int intValue = Integer.valueOf(branchNo);
            // The sum stays below Integer.MAX_VALUE, so the int addition does not wrap.
            char[] cs7 = branchNoKeyChars(1087258113 + 109029621 + 2);
            b.putInt(new String(cs7).intern(), intValue);
        }
        if (!TextUtils.isEmpty(address)) {
            // Subtraction binds tighter than ^, so the operands are combined as (a - b) ^ c.
            char[] cs7 = addressKeyChars(-19 - 85191676 ^ 0x9ddfe158);
            b.putString(new String(cs7).intern(), address);
        }
        if (!TextUtils.isEmpty(lon)) {
            char[] cs7 = lonKeyChars(57 - 1653126711 ^ 0xcd72ce03);
            b.putString(new String(cs7).intern(), lon);
        }

        MainActivity activity = getFragment().getMainActivity();
        char[] cs7 = new char[6];
        cs7[4] = (char) (0xfffff071 ^ 0xfffff032);
        cs7[5] = (char) (cs7[4] ^ 0xb);
        cs7[2] = (char) (cs7[5] ^ 9);
        cs7[1] = (char) (cs7[4] ^ 0x11);
        cs7[0] = (char) (cs7[1] ^ 0x10);
        cs7[3] = (char) (cs7[0] ^ 0xc);
        activity.showFragmentWithArgs(new String(cs7).intern(), b);
    }


    /**
     * Reads two fields and starts the captcha voice on the fragment.
     */
    public void playCaptchaVoice(String jsonStr) {
        try {
            JSONObject jObj = JSON.parseObject(jsonStr);
            char[] cs = new char[3];
            cs[2] = (char) (0x7759 ^ 0x7735);
            cs[1] = (char) (cs[2] ^ 0x1e);
            cs[0] = (char) (cs[2] ^ 0x19);
            String callback = jObj.getString(new String(cs).intern());
            JSONObject jObj2 = JSON.parseObject(jsonStr);
            char[] cs1 = new char[5];
            cs1[4] = (char) (0x4a99 ^ 0x4af7);
            cs1[1] = (char) (cs1[4] ^ 1);
            cs1[3] = (char) (cs1[1] ^ 0xa);
            cs1[2] = (char) (cs1[4] ^ 5);
            cs1[0] = (char) (cs1[4] ^ 0x1a);
            String param = jObj2.getString(new String(cs1).intern());
            getFragment().startCaptchaVoice(callback, param);
        } catch (Exception e) {
            // Any exception, whether from parsing or from starting the voice, reports a result
            // with this fixed code and an empty string.
            char[] cs = new char[2];
            cs[1] = (char) (0xffffdd0c ^ 0xffffdd35);
            cs[0] = (char) (cs[1] ^ 0);
            returnPlayCaptchaVoiceResult(new String(cs).intern(), "");
        }
    }


    public void openPdfFile(String filePath) {
        // The string is passed on unchanged, together with the fragment's context and web view.
        PdfPreviewHelper.getInstance().handleJsonPayload(getFragment().getContext(), getFragment().getWebView(), filePath);
    }
}
