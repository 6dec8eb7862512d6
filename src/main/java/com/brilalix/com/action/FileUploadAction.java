/*
 * Sends upload requests from native code into a WebView page. Each method builds the name of a
 * JavaScript function at run time, optionally fills a map of fixed keys with the caller's
 * arguments, and hands both to the JsBridge singleton's callJs. Each call passes the inherited
 * callBack, so exceptions reported by the bridge are logged by BaseAction. The host fragment must
 * be a WebPageFragment, or construction fails.
 */
package com.brilalix.com.action;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.brilalix.com.utils.jsbridge.JsBridge;

import app.webview.WebPageFragment;

import java.util.HashMap;

public class FileUploadAction extends BaseAction {

    /**
     * Refers to the same object as the inherited fragment field, but held with its concrete type.
     */
    private WebPageFragment webPageFragment;

    public FileUploadAction(Fragment fragment) {
        super(fragment);
        // The cast throws ClassCastException as soon as any other Fragment type is passed in, so a
        // wrong host fails here, before any upload call is made.
        webPageFragment = (WebPageFragment) fragment;
    }


    /**
     * Sends messageArg unchanged as the single argument to a 16-character function name, with no
     * map involved.
     */
    public void uploadImg(WebView webView, String messageArg) {
        // Slot 5 is set from the constant, and each other slot is XORed from one set earlier. All
        // 16 indices are assigned before the string is built.
        char[] methodName = new char[16];
        methodName[5] = (char) (0xffff8469 ^ 0xffff8400);
        methodName[9] = (char) (methodName[5] ^ 8);
        methodName[8] = (char) (methodName[5] ^ 0x2a);
        methodName[15] = (char) (methodName[9] ^ 0xa);
        methodName[3] = (char) (methodName[5] ^ 8);
        methodName[12] = (char) (methodName[5] ^ 0x2b);
        methodName[0] = (char) (methodName[3] ^ 7);
        methodName[10] = (char) (methodName[12] ^ 0x2e);
        methodName[11] = (char) (methodName[15] ^ 7);
        methodName[7] = (char) (methodName[11] ^ 9);
        methodName[1] = (char) (methodName[10] ^ 0x1f);
        methodName[13] = (char) (methodName[1] ^ 0x12);
        methodName[6] = (char) (methodName[10] ^ 0x1a);
        methodName[14] = (char) (methodName[10] ^ 0xf);
        methodName[4] = (char) (methodName[0] ^ 0x12);
        methodName[2] = (char) (methodName[10] ^ 0x22);
        JsBridge.getInstance().callJs(webView, new String(methodName).intern(), messageArg, this.callBack);
    }

    /**
     * Sends a six-entry map: a fixed value, aUserArg, a zero-length string, passwd, settingsArg
     * and user, in that put order. The parameter order does not match the map order. For example,
     * the first parameter, user, is stored under the last key, so check key placement rather than
     * parameter position when changing this call.
     */
    public void uploadPic(String user, WebView webView, String passwd, String settingsArg, String aUserArg) {
        // HashMap accepts null values, so a null argument is stored as a null entry rather than
        // rejected. Its iteration order is also not the put order, so a reader must look entries
        // up by key.
        HashMap<String, String> map = new HashMap<>();
        char[] firstKey = new char[6];
        firstKey[3] = (char) (0xfffff382 ^ 0xfffff3ea);
        firstKey[0] = (char) (firstKey[3] ^ 5);
        firstKey[4] = (char) (firstKey[0] ^ 2);
        firstKey[5] = (char) (firstKey[3] ^ 0xc);
        firstKey[2] = (char) (firstKey[4] ^ 0x1b);
        firstKey[1] = (char) (firstKey[5] ^ 1);
        // The 28-character value for the first key comes only from constants, so it is the same on
        // every call.
        char[] firstValue = new char[28];
        firstValue[23] = (char) (0xffff8e36 ^ 0xffff8e66);
        firstValue[0] = (char) (firstValue[23] ^ 0x36);
        firstValue[15] = (char) (firstValue[23] ^ 0x3d);
        firstValue[7] = (char) (firstValue[15] ^ 2);
        firstValue[14] = (char) (firstValue[7] ^ 0x26);
        firstValue[13] = (char) (firstValue[14] ^ 0x3d);
        firstValue[17] = (char) (firstValue[0] ^ 1);
        firstValue[26] = (char) (firstValue[7] ^ 1);
        firstValue[1] = (char) (firstValue[15] ^ 4);
        firstValue[18] = (char) (firstValue[7] ^ 0xa);
        firstValue[21] = (char) (firstValue[13] ^ 0x1b);
        firstValue[25] = (char) (firstValue[13] ^ 0x1b);
        firstValue[4] = (char) (firstValue[17] ^ 0x32);
        firstValue[10] = (char) (firstValue[21] ^ 0x30);
        firstValue[12] = (char) (firstValue[7] ^ 0xa);
        firstValue[20] = (char) (firstValue[13] ^ 6);
        firstValue[3] = (char) (firstValue[15] ^ 8);
        firstValue[27] = (char) (firstValue[23] ^ 0x35);
        firstValue[6] = (char) (firstValue[20] ^ 0x1e);
        firstValue[9] = (char) (firstValue[25] ^ 0xb);
        firstValue[16] = (char) (firstValue[21] ^ 0xe);
        firstValue[24] = (char) (firstValue[7] ^ 7);
        firstValue[19] = (char) (firstValue[17] ^ 0x21);
        firstValue[22] = (char) (firstValue[16] ^ 0xc);
        firstValue[11] = (char) (firstValue[10] ^ 0x38);
        firstValue[2] = (char) (firstValue[12] ^ 9);
        firstValue[8] = (char) (firstValue[6] ^ 0xd);
        firstValue[5] = (char) (firstValue[7] ^ 0x1f);
        // The key and value arrays are each completed before they are turned into strings;
        // building a string earlier would capture unset NUL slots.
        map.put(new String(firstKey).intern(), new String(firstValue).intern());
        char[] secondKey = new char[5];
        secondKey[2] = (char) (0x775e ^ 0x773f);
        secondKey[0] = (char) (secondKey[2] ^ 0x12);
        secondKey[4] = (char) (secondKey[2] ^ 4);
        secondKey[1] = (char) (secondKey[0] ^ 7);
        secondKey[3] = (char) (secondKey[2] ^ 0x15);
        map.put(new String(secondKey).intern(), aUserArg);
        char[] thirdKey = new char[12];
        thirdKey[11] = (char) (0xfffff031 ^ 0xfffff054);
        thirdKey[3] = (char) (thirdKey[11] ^ 0xa);
        thirdKey[9] = (char) (thirdKey[11] ^ 4);
        thirdKey[4] = (char) (thirdKey[11] ^ 0x17);
        thirdKey[0] = (char) (thirdKey[11] ^ 0);
        thirdKey[8] = (char) (thirdKey[4] ^ 1);
        thirdKey[7] = (char) (thirdKey[8] ^ 0);
        thirdKey[10] = (char) (thirdKey[11] ^ 2);
        thirdKey[6] = (char) (thirdKey[4] ^ 0x17);
        thirdKey[5] = (char) (thirdKey[11] ^ 0x28);
        thirdKey[1] = (char) (thirdKey[4] ^ 0);
        thirdKey[2] = (char) (thirdKey[1] ^ 0);
        // This key is always sent with a zero-length value, whatever the arguments are.
        map.put(new String(thirdKey).intern(), new String(new char[]{}).intern());
        char[] fourthKey = new char[9];
        fourthKey[1] = (char) (0xfffffe8f ^ 0xfffffee2);
        fourthKey[0] = (char) (fourthKey[1] ^ 4);
        fourthKey[7] = (char) (fourthKey[0] ^ 0x5f);
        fourthKey[4] = (char) (fourthKey[0] ^ 8);
        fourthKey[6] = (char) (fourthKey[1] ^ 8);
        fourthKey[8] = (char) (fourthKey[6] ^ 0x51);
        fourthKey[3] = (char) (fourthKey[1] ^ 0x2f);
        fourthKey[2] = (char) (fourthKey[7] ^ 0x51);
        fourthKey[5] = (char) (fourthKey[1] ^ 0x1e);
        // The password parameter is placed in the map under the fourth key, unmodified.
        map.put(new String(fourthKey).intern(), passwd);
        char[] fifthKey = new char[6];
        fifthKey[2] = (char) (0xffffe4da ^ 0xffffe4aa);
        fifthKey[3] = (char) (fifthKey[2] ^ 0x36);
        fifthKey[5] = (char) (fifthKey[2] ^ 0x14);
        fifthKey[4] = (char) (fifthKey[2] ^ 0x19);
        fifthKey[0] = (char) (fifthKey[5] ^ 5);
        fifthKey[1] = (char) (fifthKey[0] ^ 0x11);
        map.put(new String(fifthKey).intern(), settingsArg);
        char[] sixthKey = new char[7];
        sixthKey[5] = (char) (0xffffa301 ^ 0xffffa37b);
        sixthKey[1] = (char) (sixthKey[5] ^ 0x17);
        sixthKey[2] = (char) (sixthKey[1] ^ 0xa);
        sixthKey[0] = (char) (sixthKey[2] ^ 0xe);
        sixthKey[4] = (char) (sixthKey[2] ^ 0xe);
        sixthKey[6] = (char) (sixthKey[1] ^ 8);
        sixthKey[3] = (char) (sixthKey[2] ^ 0x34);
        map.put(new String(sixthKey).intern(), user);
        // This name is built separately from the one in the single-argument uploadImg, from its
        // own seed and chain. Each method therefore targets whichever function its own array
        // produces.
        char[] methodName = new char[16];
        methodName[14] = (char) (0x76ed ^ 0x768e);
        methodName[9] = (char) (methodName[14] ^ 2);
        methodName[13] = (char) (methodName[9] ^ 0);
        methodName[2] = (char) (methodName[13] ^ 0x2f);
        methodName[11] = (char) (methodName[9] ^ 0xd);
        methodName[6] = (char) (methodName[2] ^ 0x38);
        methodName[15] = (char) (methodName[6] ^ 0x1d);
        methodName[10] = (char) (methodName[13] ^ 0xd);
        methodName[12] = (char) (methodName[10] ^ 0x2e);
        methodName[1] = (char) (methodName[2] ^ 0x3d);
        methodName[3] = (char) (methodName[9] ^ 0);
        methodName[4] = (char) (methodName[11] ^ 0x18);
        methodName[8] = (char) (methodName[13] ^ 0x22);
        methodName[0] = (char) (methodName[13] ^ 7);
        methodName[7] = (char) (methodName[13] ^ 4);
        methodName[5] = (char) (methodName[14] ^ 0xa);
        // callJs receives the map itself rather than a prebuilt string, so any conversion of the
        // map is done by JsBridge.
        JsBridge.getInstance().callJs(webView, new String(methodName).intern(), map, this.callBack);
    }

    /**
     * This overload sends a four-entry map: a fixed value, md5Arg, a zero-length string, and
     * userArg under the last key. Its 6-, 5- and 12-character keys have the same lengths as keys
     * in uploadPic, but they come from different seeds and chains.
     */
    public void uploadImg(WebView webView, String userArg, String md5Arg) {
        HashMap<String, String> map = new HashMap<>();
        char[] firstKey = new char[6];
        firstKey[1] = (char) (0x32d0 ^ 0x32b5);
        firstKey[3] = (char) (firstKey[1] ^ 0xd);
        firstKey[2] = (char) (firstKey[3] ^ 0x1c);
        firstKey[0] = (char) (firstKey[2] ^ 0x19);
        firstKey[5] = (char) (firstKey[3] ^ 0xc);
        firstKey[4] = (char) (firstKey[0] ^ 2);
        // The first value is 23 characters built only from constants, so it does not change
        // between calls.
        char[] firstValue = new char[23];
        firstValue[18] = (char) (0x68a9 ^ 0x68c4);
        firstValue[2] = (char) (firstValue[18] ^ 1);
        firstValue[4] = (char) (firstValue[18] ^ 0x38);
        firstValue[3] = (char) (firstValue[18] ^ 8);
        firstValue[20] = (char) (firstValue[3] ^ 2);
        firstValue[7] = (char) (firstValue[20] ^ 8);
        firstValue[12] = (char) (firstValue[7] ^ 0x1f);
        firstValue[0] = (char) (firstValue[7] ^ 9);
        firstValue[6] = (char) (firstValue[12] ^ 0x1c);
        firstValue[22] = (char) (firstValue[20] ^ 0x14);
        firstValue[14] = (char) (firstValue[12] ^ 0x1f);
        firstValue[5] = (char) (firstValue[22] ^ 3);
        firstValue[19] = (char) (firstValue[14] ^ 0xe);
        firstValue[11] = (char) (firstValue[19] ^ 0x14);
        firstValue[1] = (char) (firstValue[19] ^ 8);
        firstValue[17] = (char) (firstValue[19] ^ 0x28);
        firstValue[15] = (char) (firstValue[3] ^ 4);
        firstValue[10] = (char) (firstValue[15] ^ 0x3e);
        firstValue[21] = (char) (firstValue[12] ^ 0x15);
        firstValue[13] = (char) (firstValue[2] ^ 0);
        firstValue[8] = (char) (firstValue[21] ^ 4);
        firstValue[9] = (char) (firstValue[21] ^ 1);
        firstValue[16] = (char) (firstValue[21] ^ 1);
        map.put(new String(firstKey).intern(), new String(firstValue).intern());
        char[] secondKey = new char[5];
        secondKey[1] = (char) (0xffff816d ^ 0xffff8119);
        secondKey[3] = (char) (secondKey[1] ^ 0);
        secondKey[2] = (char) (secondKey[3] ^ 0x15);
        secondKey[0] = (char) (secondKey[2] ^ 0x12);
        secondKey[4] = (char) (secondKey[0] ^ 0x16);
        // md5Arg is stored as given; nothing here checks its length or format.
        map.put(new String(secondKey).intern(), md5Arg);
        char[] thirdKey = new char[12];
        thirdKey[2] = (char) (0x140a ^ 0x1478);
        thirdKey[6] = (char) (thirdKey[2] ^ 0x17);
        thirdKey[10] = (char) (thirdKey[2] ^ 0x15);
        thirdKey[11] = (char) (thirdKey[6] ^ 0);
        thirdKey[7] = (char) (thirdKey[6] ^ 0x16);
        thirdKey[3] = (char) (thirdKey[11] ^ 0xa);
        thirdKey[0] = (char) (thirdKey[11] ^ 0);
        thirdKey[8] = (char) (thirdKey[11] ^ 0x16);
        thirdKey[1] = (char) (thirdKey[6] ^ 0x17);
        thirdKey[4] = (char) (thirdKey[3] ^ 0x1d);
        thirdKey[5] = (char) (thirdKey[7] ^ 0x3e);
        thirdKey[9] = (char) (thirdKey[6] ^ 4);
        // As in uploadPic, the 12-character key carries a zero-length value.
        map.put(new String(thirdKey).intern(), new String(new char[]{}).intern());
        char[] fourthKey = new char[6];
        fourthKey[1] = (char) (0xffff95e0 ^ 0xffff9585);
        fourthKey[0] = (char) (fourthKey[1] ^ 0x17);
        fourthKey[5] = (char) (fourthKey[1] ^ 0x11);
        fourthKey[2] = (char) (fourthKey[1] ^ 0x16);
        fourthKey[4] = (char) (fourthKey[1] ^ 9);
        fourthKey[3] = (char) (fourthKey[2] ^ 6);
        map.put(new String(fourthKey).intern(), userArg);
        char[] methodName = new char[16];
        methodName[3] = (char) (0x705d ^ 0x703c);
        methodName[2] = (char) (methodName[3] ^ 0x2f);
        methodName[6] = (char) (methodName[2] ^ 0x38);
        methodName[12] = (char) (methodName[3] ^ 0x23);
        methodName[1] = (char) (methodName[6] ^ 5);
        methodName[0] = (char) (methodName[12] ^ 0x24);
        methodName[9] = (char) (methodName[2] ^ 0x2f);
        methodName[4] = (char) (methodName[1] ^ 7);
        methodName[11] = (char) (methodName[1] ^ 0x1f);
        methodName[15] = (char) (methodName[9] ^ 0xa);
        methodName[10] = (char) (methodName[2] ^ 0x22);
        methodName[8] = (char) (methodName[0] ^ 0x25);
        methodName[14] = (char) (methodName[2] ^ 0x2d);
        methodName[5] = (char) (methodName[15] ^ 2);
        methodName[7] = (char) (methodName[9] ^ 4);
        methodName[13] = (char) (methodName[12] ^ 0x23);
        JsBridge.getInstance().callJs(webView, new String(methodName).intern(), map, this.callBack);

    }

    /**
     * Sends a four-entry map in which only the last value comes from the caller. The other three
     * are a 26-character constant, a two-character constant and a zero-length string.
     */
    public void uploadBigPic(WebView webView, String userArg) {
        HashMap<String, String> map = new HashMap<>();
        char[] firstKey = new char[6];
        firstKey[1] = (char) (0x7416 ^ 0x7473);
        firstKey[0] = (char) (firstKey[1] ^ 8);
        firstKey[2] = (char) (firstKey[1] ^ 0x11);
        firstKey[5] = (char) (firstKey[1] ^ 1);
        firstKey[4] = (char) (firstKey[5] ^ 0xb);
        firstKey[3] = (char) (firstKey[5] ^ 0xc);
        char[] firstValue = new char[26];
        firstValue[20] = (char) (0xffffe985 ^ 0xffffe9e2);
        firstValue[25] = (char) (firstValue[20] ^ 2);
        firstValue[24] = (char) (firstValue[25] ^ 2);
        firstValue[2] = (char) (firstValue[24] ^ 0xb);
        firstValue[10] = (char) (firstValue[25] ^ 0x3a);
        firstValue[6] = (char) (firstValue[25] ^ 9);
        firstValue[1] = (char) (firstValue[20] ^ 0xe);
        firstValue[5] = (char) (firstValue[6] ^ 0x1c);
        firstValue[14] = (char) (firstValue[24] ^ 0x17);
        firstValue[4] = (char) (firstValue[14] ^ 0x25);
        firstValue[23] = (char) (firstValue[20] ^ 6);
        firstValue[9] = (char) (firstValue[20] ^ 3);
        firstValue[7] = (char) (firstValue[6] ^ 3);
        firstValue[21] = (char) (firstValue[20] ^ 0x2e);
        firstValue[3] = (char) (firstValue[2] ^ 9);
        firstValue[11] = (char) (firstValue[21] ^ 0x2d);
        firstValue[13] = (char) (firstValue[23] ^ 0x12);
        firstValue[17] = (char) (firstValue[1] ^ 0x10);
        firstValue[16] = (char) (firstValue[23] ^ 0);
        firstValue[0] = (char) (firstValue[7] ^ 9);
        firstValue[18] = (char) (firstValue[20] ^ 0x25);
        firstValue[19] = (char) (firstValue[23] ^ 8);
        firstValue[8] = (char) (firstValue[14] ^ 0x11);
        firstValue[22] = (char) (firstValue[9] ^ 9);
        firstValue[15] = (char) (firstValue[11] ^ 8);
        firstValue[12] = (char) (firstValue[3] ^ 0xc);
        map.put(new String(firstKey).intern(), new String(firstValue).intern());
        char[] secondKey = new char[5];
        secondKey[1] = (char) (0x208b ^ 0x20ff);
        secondKey[2] = (char) (secondKey[1] ^ 0x15);
        secondKey[4] = (char) (secondKey[1] ^ 0x11);
        secondKey[0] = (char) (secondKey[4] ^ 0x16);
        secondKey[3] = (char) (secondKey[2] ^ 0x15);
        // Index 0 is XORed with zero from index 1, so both characters of this value are the same.
        char[] secondValue = new char[2];
        secondValue[1] = (char) (0xffffac2d ^ 0xffffac1d);
        secondValue[0] = (char) (secondValue[1] ^ 0);
        map.put(new String(secondKey).intern(), new String(secondValue).intern());
        char[] thirdKey = new char[12];
        thirdKey[7] = (char) (0x1a63 ^ 0x1a10);
        thirdKey[3] = (char) (thirdKey[7] ^ 0x1c);
        thirdKey[2] = (char) (thirdKey[3] ^ 0x1d);
        thirdKey[5] = (char) (thirdKey[3] ^ 0x22);
        thirdKey[1] = (char) (thirdKey[2] ^ 0);
        thirdKey[11] = (char) (thirdKey[3] ^ 0xa);
        thirdKey[8] = (char) (thirdKey[1] ^ 1);
        thirdKey[4] = (char) (thirdKey[7] ^ 1);
        thirdKey[9] = (char) (thirdKey[4] ^ 0x13);
        thirdKey[10] = (char) (thirdKey[7] ^ 0x14);
        thirdKey[0] = (char) (thirdKey[2] ^ 0x17);
        thirdKey[6] = (char) (thirdKey[7] ^ 0x16);
        map.put(new String(thirdKey).intern(), new String(new char[]{}).intern());
        char[] fourthKey = new char[9];
        fourthKey[5] = (char) (0xfffff450 ^ 0xfffff423);
        fourthKey[1] = (char) (fourthKey[5] ^ 0x1e);
        fourthKey[0] = (char) (fourthKey[1] ^ 4);
        fourthKey[4] = (char) (fourthKey[0] ^ 8);
        fourthKey[8] = (char) (fourthKey[1] ^ 0x59);
        fourthKey[6] = (char) (fourthKey[1] ^ 8);
        fourthKey[3] = (char) (fourthKey[8] ^ 0x76);
        fourthKey[2] = (char) (fourthKey[3] ^ 0x25);
        fourthKey[7] = (char) (fourthKey[1] ^ 0x5b);
        // userArg goes under the 9-character key here, whereas the three-argument uploadImg stores
        // its user argument under a 6-character key.
        map.put(new String(fourthKey).intern(), userArg);
        char[] methodName = new char[16];
        methodName[1] = (char) (0xffffb27d ^ 0xffffb20e);
        methodName[3] = (char) (methodName[1] ^ 0x12);
        methodName[8] = (char) (methodName[1] ^ 0x30);
        methodName[0] = (char) (methodName[8] ^ 0x25);
        methodName[2] = (char) (methodName[8] ^ 0xd);
        methodName[12] = (char) (methodName[1] ^ 0x31);
        methodName[11] = (char) (methodName[12] ^ 0x2e);
        methodName[4] = (char) (methodName[1] ^ 7);
        methodName[14] = (char) (methodName[2] ^ 0x2d);
        methodName[6] = (char) (methodName[2] ^ 0x38);
        methodName[5] = (char) (methodName[0] ^ 0xf);
        methodName[9] = (char) (methodName[1] ^ 0x12);
        methodName[15] = (char) (methodName[9] ^ 0xa);
        methodName[7] = (char) (methodName[4] ^ 0x11);
        methodName[10] = (char) (methodName[9] ^ 0xd);
        methodName[13] = (char) (methodName[4] ^ 0x15);
        // The callback is the same shared instance used by the other methods here, so an error
        // from any of these calls produces the same kind of log entry.
        JsBridge.getInstance().callJs(webView, new String(methodName).intern(), map, this.callBack);
    }

}
