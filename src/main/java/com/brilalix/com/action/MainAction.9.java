package com.brilalix.com.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LogUtil;
import com.brilalix.com.utils.jsbridge.JsBridge;
import app.web.bridge.PreferenceBridge;
import java.util.HashMap;

/**
 * Each public method takes the raw string argument from the web page and answers, where it answers
 * at all, by calling a page handler through JsBridge with the shared callBack. The handler names
 * and map keys are built at run time from XOR'd characters, so searching the source for a key's
 * text will not find them.
 */
public class MainAction extends BaseAction {

    private String color;

    public void getBigImage(String param) {
        getFragment().getActivity2().openBigImage(getFragment(), param);
    }

    public void getBranchInfo(String param) {
        getFragment().handleCertCheck(param);
    }

    public void getAppPushStatus(final String param) {
        Object obj = null;
        JSONObject jsonObject;
        // string constants are assembled from XOR-encoded characters
        char[] keyChars = new char[5];
        keyChars[2] = (char) (0x34b8 ^ 0x34d3);
        keyChars[1] = (char) (keyChars[2] ^ 4);
        keyChars[4] = (char) (keyChars[2] ^ 5);
        keyChars[3] = (char) (keyChars[2] ^ 0xe);
        keyChars[0] = (char) (keyChars[2] ^ 0x1f);
        // The same key is used to read the incoming JSON and to label the value in the outgoing
        // map. Changing this string therefore changes both the field expected from the page and
        // the field sent back.
        String key = new String(keyChars).intern();
        try {
            // The parse and the read share one try block. Any failure, including a null object
            // from an empty or null argument, falls through with obj still null.
            jsonObject = JSON.parseObject(param);
            obj = jsonObject.getString(key);
        } catch (Exception e) {
            // a missing or malformed argument leaves the value null
        }
        // The token is read whether or not parsing succeeded. The reply is always sent, even when
        // obj is null.
        String token = ActionHelper.getInstance().getPreferenceFlag(getFragment().getContext());
        // HashMap accepts null values, so a null obj or a null token is passed to the handler as
        // is and is not dropped.
        final HashMap<String, Object> params = new HashMap<>();
        char[] typeKeyChars = new char[5];
        typeKeyChars[4] = (char) (0xffffef72 ^ 0xffffef17);
        typeKeyChars[1] = (char) (typeKeyChars[4] ^ 0x11);
        typeKeyChars[2] = (char) (typeKeyChars[1] ^ 0x15);
        typeKeyChars[3] = (char) (typeKeyChars[1] ^ 0);
        typeKeyChars[0] = (char) (typeKeyChars[2] ^ 0x12);
        String typeKey = new String(typeKeyChars).intern();
        char[] typeValueChars = new char[2];
        typeValueChars[0] = (char) (0xffffae7e ^ 0xffffae4e);
        // XOR with 0 copies slot 0, so the two-character value is one character repeated twice.
        typeValueChars[1] = (char) (typeValueChars[0] ^ 0);
        params.put(typeKey, new String(typeValueChars).intern());
        params.put(key, obj);
        char[] tokenKeyChars = new char[10];
        tokenKeyChars[6] = (char) (0x4284 ^ 0x42e5);
        tokenKeyChars[3] = (char) (tokenKeyChars[6] ^ 9);
        tokenKeyChars[7] = (char) (tokenKeyChars[3] ^ 0x1c);
        tokenKeyChars[5] = (char) (tokenKeyChars[6] ^ 0x15);
        tokenKeyChars[4] = (char) (tokenKeyChars[3] ^ 0x3b);
        tokenKeyChars[8] = (char) (tokenKeyChars[3] ^ 0x1d);
        tokenKeyChars[9] = (char) (tokenKeyChars[6] ^ 0x12);
        tokenKeyChars[0] = (char) (tokenKeyChars[6] ^ 0x11);
        tokenKeyChars[2] = (char) (tokenKeyChars[0] ^ 3);
        tokenKeyChars[1] = (char) (tokenKeyChars[3] ^ 0x1d);
        params.put(new String(tokenKeyChars).intern(), token);
        JsBridge jsBridge = JsBridge.getInstance();
        char[] handlerChars = new char[25];
        handlerChars[0] = (char) (0xffffeccc ^ 0xffffecbe);
        handlerChars[6] = (char) (handlerChars[0] ^ 0x33);
        handlerChars[17] = (char) (handlerChars[0] ^ 7);
        handlerChars[2] = (char) (handlerChars[6] ^ 0x35);
        handlerChars[8] = (char) (handlerChars[6] ^ 0x31);
        handlerChars[19] = (char) (handlerChars[17] ^ 0x27);
        handlerChars[12] = (char) (handlerChars[6] ^ 0x29);
        handlerChars[16] = (char) (handlerChars[8] ^ 4);
        handlerChars[24] = (char) (handlerChars[16] ^ 0);
        handlerChars[10] = (char) (handlerChars[8] ^ 5);
        handlerChars[21] = (char) (handlerChars[6] ^ 0x32);
        handlerChars[15] = (char) (handlerChars[21] ^ 0x12);
        handlerChars[9] = (char) (handlerChars[10] ^ 0x25);
        handlerChars[3] = (char) (handlerChars[2] ^ 1);
        handlerChars[11] = (char) (handlerChars[21] ^ 0);
        handlerChars[7] = (char) (handlerChars[12] ^ 0x18);
        handlerChars[22] = (char) (handlerChars[9] ^ 0x25);
        handlerChars[18] = (char) (handlerChars[11] ^ 0);
        handlerChars[4] = (char) (handlerChars[7] ^ 2);
        handlerChars[20] = (char) (handlerChars[15] ^ 4);
        handlerChars[14] = (char) (handlerChars[18] ^ 7);
        handlerChars[23] = (char) (handlerChars[15] ^ 0xd);
        handlerChars[13] = (char) (handlerChars[10] ^ 0x26);
        handlerChars[5] = (char) (handlerChars[14] ^ 0x1a);
        handlerChars[1] = (char) (handlerChars[15] ^ 4);
        // The reply goes to whatever WebView the fragment holds now, through the callBack field
        // shared by every action in this class.
        jsBridge.callHandler(getFragment().getWebView(), new String(handlerChars).intern(), params, callBack);
    }

    public void getExtSysLocalStorage(String param) {
        // This throws ClassCastException if the fragment field is not a BaseFragment.
        PreferenceBridge.handleLocalStorage((BaseFragment) fragment, param);
    }

    public String getColor() {
        return color;
    }

    /**
     * Unlike getAppPushStatus, this has no try block. A null or malformed argument makes the parse
     * or getString throw out of this method, and no reply is sent.
     */
    public void getEtnetCookie(String param) {
        JSONObject obj = JSON.parseObject(param);
        // string constants are assembled from XOR-encoded characters
        char[] idsKeyChars = new char[5];
        idsKeyChars[1] = (char) (0x20ed ^ 0x2082);
        idsKeyChars[4] = (char) (idsKeyChars[1] ^ 1);
        idsKeyChars[3] = (char) (idsKeyChars[4] ^ 0xb);
        idsKeyChars[2] = (char) (idsKeyChars[4] ^ 5);
        idsKeyChars[0] = (char) (idsKeyChars[3] ^ 0x11);
        // This key is reused below as the output key for the same value, so the ids come back
        // under the name they arrived with.
        String idsKey = new String(idsKeyChars).intern();
        String Ids = obj.getString(idsKey);
        // The argument is parsed a second time. Both JSONObjects come from the same text, so the
        // cookie string and the ids are read from one input.
        JSONObject idObject = JSON.parseObject(param);
        char[] cookieKeyChars = new char[8];
        cookieKeyChars[6] = (char) (0xd93 ^ 0xde1);
        cookieKeyChars[0] = (char) (cookieKeyChars[6] ^ 0x17);
        cookieKeyChars[2] = (char) (cookieKeyChars[6] ^ 0x1c);
        cookieKeyChars[7] = (char) (cookieKeyChars[6] ^ 0x1e);
        cookieKeyChars[3] = (char) (cookieKeyChars[6] ^ 0x17);
        cookieKeyChars[1] = (char) (cookieKeyChars[0] ^ 0x11);
        cookieKeyChars[5] = (char) (cookieKeyChars[1] ^ 1);
        cookieKeyChars[4] = (char) (cookieKeyChars[5] ^ 1);
        String str = idObject.getString(new String(cookieKeyChars).intern());

        HashMap<String, Object> params = new HashMap<>();
        char[] typeKeyChars = new char[5];
        typeKeyChars[2] = (char) (0x4680 ^ 0x46e1);
        typeKeyChars[3] = (char) (typeKeyChars[2] ^ 0x15);
        typeKeyChars[4] = (char) (typeKeyChars[3] ^ 0x11);
        typeKeyChars[0] = (char) (typeKeyChars[4] ^ 0x16);
        typeKeyChars[1] = (char) (typeKeyChars[4] ^ 0x11);
        String typeKey = new String(typeKeyChars).intern();
        char[] typeValueChars = new char[2];
        typeValueChars[1] = (char) (0x6727 ^ 0x6717);
        // Slot 0 copies slot 1 through XOR with 0, so the value is one repeated character.
        typeValueChars[0] = (char) (typeValueChars[1] ^ 0);
        params.put(typeKey, new String(typeValueChars).intern());

        char[] secondKeyChars = new char[12];
        secondKeyChars[4] = (char) (0x3748 ^ 0x373a);
        secondKeyChars[7] = (char) (secondKeyChars[4] ^ 1);
        secondKeyChars[0] = (char) (secondKeyChars[4] ^ 0x17);
        secondKeyChars[10] = (char) (secondKeyChars[7] ^ 0x14);
        secondKeyChars[5] = (char) (secondKeyChars[10] ^ 0x2a);
        secondKeyChars[3] = (char) (secondKeyChars[5] ^ 0x22);
        secondKeyChars[6] = (char) (secondKeyChars[5] ^ 0x28);
        secondKeyChars[8] = (char) (secondKeyChars[0] ^ 0x16);
        secondKeyChars[11] = (char) (secondKeyChars[7] ^ 0x16);
        secondKeyChars[1] = (char) (secondKeyChars[8] ^ 1);
        secondKeyChars[9] = (char) (secondKeyChars[5] ^ 0x2c);
        secondKeyChars[2] = (char) (secondKeyChars[10] ^ 0x15);
        String secondKey = new String(secondKeyChars).intern();
        // A zero-length char array gives the empty string. It is used both as the value of
        // secondKey and as the sole element when no ids are found.
        char[] emptyChars = new char[0];
        String empty = new String(emptyChars).intern();
        params.put(secondKey, empty);
        params.put(idsKey, Ids);

        String viewIds = getFragment().parseCookieIds(str);
        String[] fullIds;
        // TextUtils.isEmpty is true for null as well as "", so a null result from parseCookieIds
        // takes the else branch. fullIds is therefore never null.
        if (!TextUtils.isEmpty(viewIds)) {
            char[] separatorChars = {(char) (0x1f1a ^ 0x1f36)};
            // String.split drops trailing empty pieces. For example, three ids followed by a
            // trailing separator give a 3-element array, not 4.
            fullIds = viewIds.split(new String(separatorChars).intern());
        } else {
            // With no ids the array holds one empty string rather than being empty. The page
            // receives a single element either way.
            fullIds = new String[]{empty};
        }
        char[] fullIdsKeyChars = new char[9];
        fullIdsKeyChars[2] = (char) (0xffffe33b ^ 0xffffe34f);
        fullIdsKeyChars[0] = (char) (fullIdsKeyChars[2] ^ 3);
        fullIdsKeyChars[6] = (char) (fullIdsKeyChars[2] ^ 0x1d);
        fullIdsKeyChars[1] = (char) (fullIdsKeyChars[0] ^ 0x16);
        fullIdsKeyChars[4] = (char) (fullIdsKeyChars[0] ^ 0x1f);
        fullIdsKeyChars[5] = (char) (fullIdsKeyChars[0] ^ 0x3b);
        fullIdsKeyChars[7] = (char) (fullIdsKeyChars[2] ^ 7);
        fullIdsKeyChars[3] = (char) (fullIdsKeyChars[7] ^ 0x10);
        fullIdsKeyChars[8] = (char) (fullIdsKeyChars[1] ^ 0x15);
        // The value is a String[], not a joined string. How it is serialised for the page is left
        // to JsBridge.callHandler.
        params.put(new String(fullIdsKeyChars).intern(), fullIds);

        char[] avNameChars = new char[18];
        avNameChars[8] = (char) (0xfffff941 ^ 0xfffff922);
        avNameChars[7] = (char) (avNameChars[8] ^ 0x17);
        avNameChars[13] = (char) (avNameChars[7] ^ 0);
        avNameChars[16] = (char) (avNameChars[8] ^ 0x30);
        avNameChars[9] = (char) (avNameChars[13] ^ 0x1c);
        avNameChars[15] = (char) (avNameChars[8] ^ 0x22);
        avNameChars[6] = (char) (avNameChars[15] ^ 0x20);
        avNameChars[1] = (char) (avNameChars[6] ^ 0xe);
        avNameChars[3] = (char) (avNameChars[15] ^ 0x28);
        avNameChars[11] = (char) (avNameChars[3] ^ 0);
        avNameChars[2] = (char) (avNameChars[6] ^ 2);
        avNameChars[0] = (char) (avNameChars[15] ^ 0x23);
        avNameChars[12] = (char) (avNameChars[8] ^ 0x10);
        avNameChars[17] = (char) (avNameChars[2] ^ 0x5e);
        avNameChars[4] = (char) (avNameChars[7] ^ 0x2b);
        avNameChars[10] = (char) (avNameChars[11] ^ 5);
        avNameChars[14] = (char) (avNameChars[11] ^ 0x36);
        avNameChars[5] = (char) (avNameChars[13] ^ 3);
        // All four cookie lookups below search the same cookie text, str. Each result goes under
        // its own key whether or not the lookup found anything.
        String av =
                getFragment().getCookieValue(str, new String(avNameChars).intern());
        char[] avKeyChars = new char[17];
        avKeyChars[15] = (char) (0xfffffcee ^ 0xfffffcaf);
        avKeyChars[3] = (char) (avKeyChars[15] ^ 0x28);
        avKeyChars[11] = (char) (avKeyChars[3] ^ 0);
        avKeyChars[0] = (char) (avKeyChars[15] ^ 0x23);
        avKeyChars[13] = (char) (avKeyChars[3] ^ 0x1d);
        avKeyChars[4] = (char) (avKeyChars[15] ^ 0x1e);
        avKeyChars[14] = (char) (avKeyChars[4] ^ 0);
        avKeyChars[6] = (char) (avKeyChars[0] ^ 3);
        avKeyChars[8] = (char) (avKeyChars[3] ^ 0xa);
        avKeyChars[12] = (char) (avKeyChars[6] ^ 0x12);
        avKeyChars[7] = (char) (avKeyChars[6] ^ 0x15);
        avKeyChars[1] = (char) (avKeyChars[4] ^ 0x30);
        avKeyChars[9] = (char) (avKeyChars[14] ^ 0x37);
        avKeyChars[10] = (char) (avKeyChars[7] ^ 0x18);
        avKeyChars[16] = (char) (avKeyChars[3] ^ 0x3a);
        avKeyChars[5] = (char) (avKeyChars[12] ^ 4);
        avKeyChars[2] = (char) (avKeyChars[0] ^ 1);
        params.put(new String(avKeyChars).intern(), av);

        char[] bvNameChars = new char[22];
        bvNameChars[2] = (char) (0xb96 ^ 0xbf5);
        // Slot 21 is derived from slot 2, which is set on the line above. As with all these
        // arrays, the derivation chain fixes the order of the lines.
        bvNameChars[21] = (char) (bvNameChars[2] ^ 0x5e);
        bvNameChars[1] = (char) (bvNameChars[2] ^ 0xc);
        bvNameChars[19] = (char) (bvNameChars[21] ^ 0x70);
        bvNameChars[13] = (char) (bvNameChars[21] ^ 0x49);
        bvNameChars[5] = (char) (bvNameChars[19] ^ 0x3a);
        bvNameChars[11] = (char) (bvNameChars[5] ^ 0x1e);
        bvNameChars[20] = (char) (bvNameChars[11] ^ 0x39);
        bvNameChars[15] = (char) (bvNameChars[1] ^ 0x27);
        bvNameChars[7] = (char) (bvNameChars[21] ^ 0x49);
        bvNameChars[3] = (char) (bvNameChars[1] ^ 6);
        bvNameChars[18] = (char) (bvNameChars[13] ^ 0x20);
        bvNameChars[4] = (char) (bvNameChars[1] ^ 0x30);
        bvNameChars[0] = (char) (bvNameChars[15] ^ 0x2a);
        bvNameChars[14] = (char) (bvNameChars[4] ^ 0);
        bvNameChars[8] = (char) (bvNameChars[1] ^ 0xc);
        bvNameChars[6] = (char) (bvNameChars[1] ^ 0xe);
        bvNameChars[10] = (char) (bvNameChars[15] ^ 0x24);
        bvNameChars[16] = (char) (bvNameChars[1] ^ 0x24);
        bvNameChars[9] = (char) (bvNameChars[6] ^ 9);
        bvNameChars[17] = (char) (bvNameChars[2] ^ 0x3c);
        bvNameChars[12] = (char) (bvNameChars[9] ^ 0x1b);
        String bv =
                getFragment().getCookieValue(str, new String(bvNameChars).intern());
        char[] bvKeyChars = new char[21];
        bvKeyChars[7] = (char) (0xffffa4db ^ 0xffffa4af);
        bvKeyChars[0] = (char) (bvKeyChars[7] ^ 0x16);
        bvKeyChars[4] = (char) (bvKeyChars[0] ^ 0x3d);
        bvKeyChars[18] = (char) (bvKeyChars[4] ^ 0xb);
        bvKeyChars[6] = (char) (bvKeyChars[4] ^ 0x3e);
        bvKeyChars[16] = (char) (bvKeyChars[6] ^ 0x2a);
        bvKeyChars[5] = (char) (bvKeyChars[0] ^ 0x15);
        bvKeyChars[12] = (char) (bvKeyChars[7] ^ 7);
        bvKeyChars[1] = (char) (bvKeyChars[6] ^ 0xe);
        bvKeyChars[19] = (char) (bvKeyChars[7] ^ 0x39);
        bvKeyChars[3] = (char) (bvKeyChars[16] ^ 0x22);
        bvKeyChars[10] = (char) (bvKeyChars[18] ^ 0x38);
        bvKeyChars[9] = (char) (bvKeyChars[10] ^ 4);
        bvKeyChars[8] = (char) (bvKeyChars[6] ^ 2);
        bvKeyChars[14] = (char) (bvKeyChars[3] ^ 0x36);
        bvKeyChars[17] = (char) (bvKeyChars[10] ^ 0x33);
        bvKeyChars[20] = (char) (bvKeyChars[8] ^ 0x33);
        bvKeyChars[11] = (char) (bvKeyChars[12] ^ 0x1a);
        bvKeyChars[13] = (char) (bvKeyChars[9] ^ 0x1c);
        bvKeyChars[15] = (char) (bvKeyChars[9] ^ 0x20);
        bvKeyChars[2] = (char) (bvKeyChars[1] ^ 0xc);
        params.put(new String(bvKeyChars).intern(), bv);

        char[] cvNameChars = new char[22];
        cvNameChars[20] = (char) (0x15d1 ^ 0x1581);
        cvNameChars[1] = (char) (cvNameChars[20] ^ 0x3f);
        cvNameChars[4] = (char) (cvNameChars[20] ^ 0xf);
        cvNameChars[9] = (char) (cvNameChars[4] ^ 0x37);
        cvNameChars[8] = (char) (cvNameChars[4] ^ 0x3c);
        cvNameChars[12] = (char) (cvNameChars[9] ^ 0x1b);
        cvNameChars[7] = (char) (cvNameChars[20] ^ 0x24);
        cvNameChars[15] = (char) (cvNameChars[4] ^ 0x1e);
        cvNameChars[18] = (char) (cvNameChars[15] ^ 0x15);
        cvNameChars[21] = (char) (cvNameChars[8] ^ 0x5e);
        cvNameChars[11] = (char) (cvNameChars[15] ^ 0x28);
        cvNameChars[13] = (char) (cvNameChars[4] ^ 0x2b);
        cvNameChars[10] = (char) (cvNameChars[18] ^ 0x38);
        cvNameChars[5] = (char) (cvNameChars[21] ^ 0x4a);
        cvNameChars[19] = (char) (cvNameChars[10] ^ 0x21);
        cvNameChars[17] = (char) (cvNameChars[11] ^ 0x36);
        cvNameChars[3] = (char) (cvNameChars[7] ^ 0x1d);
        cvNameChars[6] = (char) (cvNameChars[10] ^ 0xd);
        cvNameChars[0] = (char) (cvNameChars[3] ^ 0xb);
        cvNameChars[14] = (char) (cvNameChars[6] ^ 0x3e);
        cvNameChars[16] = (char) (cvNameChars[7] ^ 0x27);
        cvNameChars[2] = (char) (cvNameChars[10] ^ 0xf);
        String cv =
                getFragment().getCookieValue(str, new String(cvNameChars).intern());
        char[] cvKeyChars = new char[21];
        cvKeyChars[11] = (char) (0xffffae49 ^ 0xffffae20);
        cvKeyChars[0] = (char) (cvKeyChars[11] ^ 0xb);
        cvKeyChars[1] = (char) (cvKeyChars[11] ^ 6);
        cvKeyChars[15] = (char) (cvKeyChars[0] ^ 0x23);
        cvKeyChars[6] = (char) (cvKeyChars[11] ^ 8);
        cvKeyChars[2] = (char) (cvKeyChars[6] ^ 2);
        cvKeyChars[20] = (char) (cvKeyChars[2] ^ 0x33);
        cvKeyChars[18] = (char) (cvKeyChars[20] ^ 4);
        cvKeyChars[10] = (char) (cvKeyChars[20] ^ 0x3c);
        cvKeyChars[9] = (char) (cvKeyChars[6] ^ 9);
        cvKeyChars[4] = (char) (cvKeyChars[10] ^ 0x33);
        cvKeyChars[13] = (char) (cvKeyChars[0] ^ 0x16);
        cvKeyChars[14] = (char) (cvKeyChars[18] ^ 0xb);
        cvKeyChars[19] = (char) (cvKeyChars[0] ^ 0x2f);
        cvKeyChars[16] = (char) (cvKeyChars[4] ^ 0xc);
        cvKeyChars[8] = (char) (cvKeyChars[18] ^ 0x37);
        cvKeyChars[17] = (char) (cvKeyChars[9] ^ 0x37);
        cvKeyChars[5] = (char) (cvKeyChars[9] ^ 0x1f);
        cvKeyChars[3] = (char) (cvKeyChars[15] ^ 0x28);
        cvKeyChars[7] = (char) (cvKeyChars[19] ^ 0x39);
        cvKeyChars[12] = (char) (cvKeyChars[2] ^ 0x10);
        params.put(new String(cvKeyChars).intern(), cv);

        char[] dvNameChars = new char[18];
        dvNameChars[4] = (char) (0x22be ^ 0x22e1);
        dvNameChars[14] = (char) (dvNameChars[4] ^ 0x2d);
        dvNameChars[12] = (char) (dvNameChars[14] ^ 0x17);
        dvNameChars[5] = (char) (dvNameChars[12] ^ 0x17);
        dvNameChars[13] = (char) (dvNameChars[5] ^ 0x13);
        dvNameChars[15] = (char) (dvNameChars[12] ^ 6);
        dvNameChars[7] = (char) (dvNameChars[4] ^ 0x3c);
        dvNameChars[11] = (char) (dvNameChars[14] ^ 0x21);
        dvNameChars[3] = (char) (dvNameChars[5] ^ 0x1b);
        dvNameChars[6] = (char) (dvNameChars[11] ^ 0x36);
        dvNameChars[8] = (char) (dvNameChars[11] ^ 0x36);
        dvNameChars[9] = (char) (dvNameChars[8] ^ 0xb);
        dvNameChars[1] = (char) (dvNameChars[14] ^ 0x1d);
        dvNameChars[2] = (char) (dvNameChars[6] ^ 6);
        dvNameChars[17] = (char) (dvNameChars[7] ^ 0x5e);
        dvNameChars[10] = (char) (dvNameChars[4] ^ 0x2b);
        dvNameChars[16] = (char) (dvNameChars[14] ^ 0x1a);
        dvNameChars[0] = (char) (dvNameChars[14] ^ 0x10);
        String dv =
                getFragment().getCookieValue(str, new String(dvNameChars).intern());
        char[] dvKeyChars = new char[17];
        dvKeyChars[3] = (char) (0xffff9ddc ^ 0xffff9db5);
        dvKeyChars[11] = (char) (dvKeyChars[3] ^ 0x3a);
        dvKeyChars[7] = (char) (dvKeyChars[3] ^ 0xa);
        dvKeyChars[9] = (char) (dvKeyChars[7] ^ 0xd);
        dvKeyChars[13] = (char) (dvKeyChars[11] ^ 0x32);
        dvKeyChars[2] = (char) (dvKeyChars[11] ^ 0x30);
        dvKeyChars[15] = (char) (dvKeyChars[9] ^ 0xd);
        dvKeyChars[4] = (char) (dvKeyChars[7] ^ 0x3c);
        dvKeyChars[16] = (char) (dvKeyChars[4] ^ 0x37);
        dvKeyChars[6] = (char) (dvKeyChars[9] ^ 0xb);
        dvKeyChars[10] = (char) (dvKeyChars[6] ^ 0x11);
        dvKeyChars[14] = (char) (dvKeyChars[11] ^ 0x21);
        dvKeyChars[5] = (char) (dvKeyChars[2] ^ 0x11);
        dvKeyChars[8] = (char) (dvKeyChars[15] ^ 6);
        dvKeyChars[0] = (char) (dvKeyChars[4] ^ 0x3d);
        dvKeyChars[1] = (char) (dvKeyChars[0] ^ 0xd);
        dvKeyChars[12] = (char) (dvKeyChars[8] ^ 0);
        params.put(new String(dvKeyChars).intern(), dv);

        // The reply uses the same WebView and callBack path as getAppPushStatus, with a different
        // handler name.
        JsBridge jsBridge = JsBridge.getInstance();
        char[] handlerChars = new char[17];
        handlerChars[7] = (char) (0xffffeb36 ^ 0xffffeb42);
        handlerChars[9] = (char) (handlerChars[7] ^ 0x11);
        handlerChars[10] = (char) (handlerChars[7] ^ 0);
        handlerChars[8] = (char) (handlerChars[9] ^ 0xb);
        handlerChars[0] = (char) (handlerChars[9] ^ 0x17);
        handlerChars[6] = (char) (handlerChars[7] ^ 0x31);
        handlerChars[2] = (char) (handlerChars[0] ^ 6);
        handlerChars[4] = (char) (handlerChars[8] ^ 0x1c);
        handlerChars[16] = (char) (handlerChars[10] ^ 0x11);
        handlerChars[1] = (char) (handlerChars[6] ^ 0x20);
        handlerChars[11] = (char) (handlerChars[6] ^ 6);
        handlerChars[5] = (char) (handlerChars[7] ^ 0x1a);
        handlerChars[12] = (char) (handlerChars[16] ^ 0xa);
        handlerChars[3] = (char) (handlerChars[6] ^ 0x30);
        handlerChars[13] = (char) (handlerChars[10] ^ 0x1b);
        handlerChars[15] = (char) (handlerChars[0] ^ 0x1b);
        handlerChars[14] = (char) (handlerChars[15] ^ 2);
        jsBridge.callHandler(getFragment().getWebView(), new String(handlerChars).intern(),
                params, callBack);
    }

    public void getContactsData(String param) {
        // The raw argument is written to the debug log unchanged.
        LogUtil.debug(MainAction.class.getSimpleName(), param);
        // tokenStr is replaced on every call, before loadContacts runs. A later call overwrites
        // the value from an earlier one.
        tokenStr = decodeToken(param);
        getFragment().loadContacts();
    }
}
