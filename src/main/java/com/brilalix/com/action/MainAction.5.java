package com.brilalix.com.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.boc.sotp.model.SotpRegSetFingerprintFlag;
import app.webview.WebPageFragment;
import app.context.PrefsStore;
import app.context.FidoManager;
import auth.fingerprint.SoftTokenLauncher;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles requests from the web page: storing a fingerprint flag, storing a prompt date and
 * starting soft-token deregistration. Replies go back to the page fragment as a script followed by
 * onRequestComplete.
 */
public class MainAction extends BaseAction {

    private static final String TAG;

    /**
     * Stores the fingerprint flag sent by the page.
     * @param body URL-encoded JSON with the flag
     */
    private void requestSetFingerprintFlag(String body) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass records the target type for Gson. Because the target is
        // not generic, it resolves to the plain class.
        Type type = new TypeToken<SotpRegSetFingerprintFlag>() {
        }.getType();
        try {
            /*decode flag*/
            char[] charsetChars = new char[5];
            // Each array entry is XORed from an entry set on an earlier line, so these assignments
            // must keep their order. Moving one above the entry it reads would use the default
            // zero char and change the resulting string.
            charsetChars[2] = (char) (0xffffa4dc ^ 0xffffa49a);
            charsetChars[1] = (char) (charsetChars[2] ^ 0x12);
            charsetChars[0] = (char) (charsetChars[1] ^ 1);
            charsetChars[4] = (char) (charsetChars[2] ^ 0x7e);
            charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
            // An unsupported charset name throws UnsupportedEncodingException, and the catch below
            // ends the method without loading the reply script or calling onRequestComplete.
            // Malformed JSON throws Gson's unchecked JsonSyntaxException, which is not caught
            // here. An empty decoded body makes Gson return null.
            SotpRegSetFingerprintFlag mSotpRegSetFingerprintFlag = gson.fromJson(URLDecoder.decode(body, new String(charsetChars).intern()), type);
            // The null check covers the empty-body case, where fromJson returns null instead of an
            // object.
            String flag = mSotpRegSetFingerprintFlag != null ? mSotpRegSetFingerprintFlag.getFlag() : null;
            char[] logChars = new char[32];
            logChars[28] = (char) (0xffff99d3 ^ 0xffff99bf);
            logChars[30] = (char) (logChars[28] ^ 0xb);
            logChars[18] = (char) (logChars[28] ^ 5);
            logChars[27] = (char) (logChars[18] ^ 0xf);
            logChars[5] = (char) (logChars[27] ^ 0x15);
            logChars[12] = (char) (logChars[18] ^ 7);
            logChars[19] = (char) (logChars[28] ^ 2);
            logChars[4] = (char) (logChars[5] ^ 0x16);
            logChars[24] = (char) (logChars[18] ^ 0xe);
            logChars[8] = (char) (logChars[30] ^ 2);
            logChars[23] = (char) (logChars[28] ^ 0xd);
            logChars[0] = (char) (logChars[18] ^ 0x1b);
            logChars[15] = (char) (logChars[8] ^ 0x17);
            logChars[6] = (char) (logChars[12] ^ 0x1a);
            logChars[9] = (char) (logChars[4] ^ 0x11);
            logChars[21] = (char) (logChars[23] ^ 0x27);
            logChars[16] = (char) (logChars[8] ^ 0x15);
            logChars[25] = (char) (logChars[23] ^ 0x5b);
            logChars[7] = (char) (logChars[18] ^ 0x3a);
            logChars[1] = (char) (logChars[18] ^ 0xc);
            logChars[29] = (char) (logChars[27] ^ 7);
            logChars[14] = (char) (logChars[23] ^ 4);
            logChars[11] = (char) (logChars[30] ^ 0xe);
            logChars[17] = (char) (logChars[24] ^ 0x15);
            logChars[22] = (char) (logChars[16] ^ 0x1c);
            logChars[31] = (char) (logChars[27] ^ 0xffffff7c);
            logChars[20] = (char) (logChars[22] ^ 0x18);
            logChars[2] = (char) (logChars[24] ^ 0x16);
            logChars[13] = (char) (logChars[14] ^ 2);
            logChars[26] = (char) (logChars[17] ^ 0x52);
            logChars[3] = (char) (logChars[21] ^ 0x33);
            logChars[10] = (char) (logChars[25] ^ 0x7c);
            // Logged at error level. A null flag is concatenated as the text "null".
            AppLog.error(TAG, new String(logChars).intern() + flag);

            // The constant is on the left of equals, so a null flag matches neither branch. Any
            // value other than the two constants leaves the stored flag unchanged.
            if (new String(new char[]{(char) (0xffff8ca7 ^ 0xffff8cfe)}).intern().equals(flag)) {
                PrefsStore.setStoredFlag(true);
            } else if (new String(new char[]{(char) (0xfffff99c ^ 0xfffff9d2)}).intern().equals(flag)) {
                PrefsStore.setStoredFlag(false);
            }
            char[] scriptBodyChars = new char[15];
            scriptBodyChars[3] = (char) (0x7350 ^ 0x7325);
            scriptBodyChars[2] = (char) (scriptBodyChars[3] ^ 6);
            scriptBodyChars[13] = (char) (scriptBodyChars[3] ^ 0x57);
            scriptBodyChars[8] = (char) (scriptBodyChars[13] ^ 0x51);
            scriptBodyChars[9] = (char) (scriptBodyChars[8] ^ 0x51);
            scriptBodyChars[12] = (char) (scriptBodyChars[3] ^ 0x44);
            scriptBodyChars[4] = (char) (scriptBodyChars[2] ^ 0x10);
            scriptBodyChars[6] = (char) (scriptBodyChars[4] ^ 6);
            scriptBodyChars[14] = (char) (scriptBodyChars[6] ^ 0x18);
            scriptBodyChars[7] = (char) (scriptBodyChars[9] ^ 0x51);
            scriptBodyChars[0] = (char) (scriptBodyChars[4] ^ 0x18);
            scriptBodyChars[1] = (char) (scriptBodyChars[13] ^ 0);
            scriptBodyChars[11] = (char) (scriptBodyChars[0] ^ 0x59);
            scriptBodyChars[10] = (char) (scriptBodyChars[4] ^ 0x59);
            scriptBodyChars[5] = (char) (scriptBodyChars[7] ^ 0x10);
            String scriptBody = new String(scriptBodyChars).intern();
            char[] scriptPrefixChars = new char[55];
            scriptPrefixChars[14] = (char) (0x5fba ^ 0x5f92);
            scriptPrefixChars[34] = (char) (scriptPrefixChars[14] ^ 0x4f);
            scriptPrefixChars[15] = (char) (scriptPrefixChars[34] ^ 0x40);
            scriptPrefixChars[44] = (char) (scriptPrefixChars[14] ^ 0x49);
            scriptPrefixChars[51] = (char) (scriptPrefixChars[15] ^ 0x4f);
            scriptPrefixChars[38] = (char) (scriptPrefixChars[51] ^ 0x1a);
            scriptPrefixChars[21] = (char) (scriptPrefixChars[15] ^ 0x48);
            scriptPrefixChars[18] = (char) (scriptPrefixChars[51] ^ 0xe);
            scriptPrefixChars[13] = (char) (scriptPrefixChars[21] ^ 4);
            scriptPrefixChars[53] = (char) (scriptPrefixChars[51] ^ 0x44);
            scriptPrefixChars[45] = (char) (scriptPrefixChars[44] ^ 6);
            scriptPrefixChars[25] = (char) (scriptPrefixChars[53] ^ 0xb);
            scriptPrefixChars[7] = (char) (scriptPrefixChars[18] ^ 7);
            scriptPrefixChars[22] = (char) (scriptPrefixChars[14] ^ 0x43);
            scriptPrefixChars[33] = (char) (scriptPrefixChars[21] ^ 1);
            scriptPrefixChars[12] = (char) (scriptPrefixChars[53] ^ 0x4f);
            scriptPrefixChars[24] = (char) (scriptPrefixChars[34] ^ 9);
            scriptPrefixChars[37] = (char) (scriptPrefixChars[15] ^ 0x57);
            scriptPrefixChars[3] = (char) (scriptPrefixChars[44] ^ 8);
            scriptPrefixChars[26] = (char) (scriptPrefixChars[38] ^ 0x5e);
            scriptPrefixChars[23] = (char) (scriptPrefixChars[38] ^ 0x17);
            scriptPrefixChars[11] = (char) (scriptPrefixChars[33] ^ 0xf);
            scriptPrefixChars[28] = (char) (scriptPrefixChars[11] ^ 0x12);
            scriptPrefixChars[52] = (char) (scriptPrefixChars[13] ^ 0x4c);
            scriptPrefixChars[39] = (char) (scriptPrefixChars[21] ^ 6);
            scriptPrefixChars[36] = (char) (scriptPrefixChars[21] ^ 0x1d);
            scriptPrefixChars[49] = (char) (scriptPrefixChars[28] ^ 0x1a);
            scriptPrefixChars[10] = (char) (scriptPrefixChars[49] ^ 0xb);
            scriptPrefixChars[9] = (char) (scriptPrefixChars[12] ^ 0xf);
            scriptPrefixChars[4] = (char) (scriptPrefixChars[9] ^ 3);
            scriptPrefixChars[6] = (char) (scriptPrefixChars[36] ^ 0x31);
            scriptPrefixChars[1] = (char) (scriptPrefixChars[44] ^ 2);
            scriptPrefixChars[47] = (char) (scriptPrefixChars[13] ^ 2);
            scriptPrefixChars[43] = (char) (scriptPrefixChars[39] ^ 5);
            scriptPrefixChars[35] = (char) (scriptPrefixChars[44] ^ 4);
            scriptPrefixChars[20] = (char) (scriptPrefixChars[12] ^ 0x37);
            scriptPrefixChars[29] = (char) (scriptPrefixChars[7] ^ 4);
            scriptPrefixChars[8] = (char) (scriptPrefixChars[47] ^ 5);
            scriptPrefixChars[32] = (char) (scriptPrefixChars[52] ^ 0x4e);
            scriptPrefixChars[27] = (char) (scriptPrefixChars[23] ^ 0x42);
            scriptPrefixChars[50] = (char) (scriptPrefixChars[25] ^ 0x54);
            scriptPrefixChars[0] = (char) (scriptPrefixChars[26] ^ 0x4d);
            scriptPrefixChars[41] = (char) (scriptPrefixChars[36] ^ 6);
            scriptPrefixChars[31] = (char) (scriptPrefixChars[37] ^ 0x36);
            scriptPrefixChars[46] = (char) (scriptPrefixChars[3] ^ 0x2f);
            scriptPrefixChars[48] = (char) (scriptPrefixChars[47] ^ 7);
            scriptPrefixChars[30] = (char) (scriptPrefixChars[37] ^ 4);
            scriptPrefixChars[5] = (char) (scriptPrefixChars[3] ^ 7);
            scriptPrefixChars[42] = (char) (scriptPrefixChars[38] ^ 0x34);
            scriptPrefixChars[19] = (char) (scriptPrefixChars[14] ^ 0x5c);
            scriptPrefixChars[40] = (char) (scriptPrefixChars[28] ^ 0x1d);
            scriptPrefixChars[54] = (char) (scriptPrefixChars[44] ^ 0x46);
            scriptPrefixChars[16] = (char) (scriptPrefixChars[44] ^ 0x12);
            scriptPrefixChars[17] = (char) (scriptPrefixChars[8] ^ 3);
            scriptPrefixChars[2] = (char) (scriptPrefixChars[37] ^ 4);
            String scriptPrefix = new String(scriptPrefixChars).intern();
            char[] scriptSuffixChars = new char[5];
            scriptSuffixChars[2] = (char) (0xfffffdd4 ^ 0xfffffdf3);
            scriptSuffixChars[0] = (char) (scriptSuffixChars[2] ^ 0);
            scriptSuffixChars[1] = (char) (scriptSuffixChars[0] ^ 0xb);
            scriptSuffixChars[3] = (char) (scriptSuffixChars[0] ^ 0);
            scriptSuffixChars[4] = (char) (scriptSuffixChars[2] ^ 0xe);
            WebPageFragment fragment = getFragment();
            // The reply script is assembled as prefix (55 chars) + body (15 chars) + suffix (5
            // chars). It is loaded whatever the flag value was, including when nothing was stored.
            fragment.loadJavascript(scriptPrefix + scriptBody + new String(scriptSuffixChars).intern());
            // Called only after the script has been handed to the fragment, and only on the path
            // where decoding succeeded.
            getFragment().onRequestComplete();
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Parses the prompt date sent by the page and stores it.
     * @param body URL-encoded JSON with the date type and the date
     */
    private void requestSetPromptDate(String body) {
        // These strings are built before the try so that the finally block can use them to form
        // the reply script whether or not parsing succeeded.
        char[] sourceChars = new char[5];
        sourceChars[3] = (char) (0x61c0 ^ 0x61e7);
        sourceChars[4] = (char) (sourceChars[3] ^ 0xe);
        sourceChars[0] = (char) (sourceChars[3] ^ 0);
        sourceChars[1] = (char) (sourceChars[0] ^ 0xb);
        sourceChars[2] = (char) (sourceChars[1] ^ 0xb);
        String source = new String(sourceChars).intern();
        char[] keyNameChars = new char[51];
        keyNameChars[33] = (char) (0x5fe0 ^ 0x5f85);
        keyNameChars[13] = (char) (keyNameChars[33] ^ 0xe);
        keyNameChars[22] = (char) (keyNameChars[33] ^ 0xe);
        keyNameChars[21] = (char) (keyNameChars[33] ^ 0xa);
        keyNameChars[50] = (char) (keyNameChars[33] ^ 0x42);
        keyNameChars[19] = (char) (keyNameChars[33] ^ 0x11);
        keyNameChars[28] = (char) (keyNameChars[22] ^ 0x1e);
        keyNameChars[27] = (char) (keyNameChars[50] ^ 0);
        keyNameChars[17] = (char) (keyNameChars[50] ^ 0x48);
        keyNameChars[47] = (char) (keyNameChars[21] ^ 7);
        keyNameChars[43] = (char) (keyNameChars[28] ^ 0x1c);
        keyNameChars[34] = (char) (keyNameChars[13] ^ 0x3d);
        keyNameChars[35] = (char) (keyNameChars[47] ^ 1);
        keyNameChars[42] = (char) (keyNameChars[27] ^ 0x61);
        keyNameChars[12] = (char) (keyNameChars[27] ^ 0x44);
        keyNameChars[31] = (char) (keyNameChars[27] ^ 0x46);
        keyNameChars[0] = (char) (keyNameChars[50] ^ 0x46);
        keyNameChars[7] = (char) (keyNameChars[28] ^ 0x14);
        keyNameChars[15] = (char) (keyNameChars[17] ^ 0x48);
        keyNameChars[4] = (char) (keyNameChars[27] ^ 0x48);
        keyNameChars[45] = (char) (keyNameChars[35] ^ 0);
        keyNameChars[37] = (char) (keyNameChars[0] ^ 0x16);
        keyNameChars[2] = (char) (keyNameChars[43] ^ 0x1d);
        keyNameChars[26] = (char) (keyNameChars[35] ^ 0x45);
        keyNameChars[48] = (char) (keyNameChars[26] ^ 0xb);
        keyNameChars[32] = (char) (keyNameChars[34] ^ 0x22);
        keyNameChars[24] = (char) (keyNameChars[15] ^ 0x49);
        keyNameChars[8] = (char) (keyNameChars[2] ^ 0x18);
        keyNameChars[46] = (char) (keyNameChars[13] ^ 0x18);
        keyNameChars[5] = (char) (keyNameChars[19] ^ 0x1a);
        keyNameChars[36] = (char) (keyNameChars[35] ^ 0xc);
        keyNameChars[44] = (char) (keyNameChars[36] ^ 0xb);
        keyNameChars[11] = (char) (keyNameChars[37] ^ 0x16);
        keyNameChars[38] = (char) (keyNameChars[36] ^ 0x21);
        keyNameChars[41] = (char) (keyNameChars[0] ^ 4);
        keyNameChars[9] = (char) (keyNameChars[45] ^ 5);
        keyNameChars[10] = (char) (keyNameChars[47] ^ 0xa);
        keyNameChars[16] = (char) (keyNameChars[21] ^ 0x1c);
        keyNameChars[14] = (char) (keyNameChars[36] ^ 0x4d);
        keyNameChars[29] = (char) (keyNameChars[45] ^ 0x19);
        keyNameChars[3] = (char) (keyNameChars[44] ^ 7);
        keyNameChars[6] = (char) (keyNameChars[16] ^ 0x30);
        keyNameChars[18] = (char) (keyNameChars[43] ^ 0xf);
        keyNameChars[39] = (char) (keyNameChars[34] ^ 0x37);
        keyNameChars[30] = (char) (keyNameChars[33] ^ 1);
        keyNameChars[40] = (char) (keyNameChars[36] ^ 0x11);
        keyNameChars[49] = (char) (keyNameChars[24] ^ 0x42);
        keyNameChars[23] = (char) (keyNameChars[36] ^ 0);
        keyNameChars[20] = (char) (keyNameChars[7] ^ 0x35);
        keyNameChars[1] = (char) (keyNameChars[16] ^ 0x10);
        keyNameChars[25] = (char) (keyNameChars[20] ^ 0x73);
        String keyName = new String(keyNameChars).intern();
        String empty = new String(new char[0]).intern();
        try {
            char[] charsetChars = new char[5];
            charsetChars[4] = (char) (0x6436 ^ 0x640e);
            charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
            charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
            charsetChars[0] = (char) (charsetChars[3] ^ 0x78);
            charsetChars[1] = (char) (charsetChars[2] ^ 0x12);
            String body_str = URLDecoder.decode(body, new String(charsetChars).intern());
            char[] logChars = new char[21];
            logChars[3] = (char) (0xffffb07c ^ 0xffffb009);
            logChars[2] = (char) (logChars[3] ^ 4);
            logChars[0] = (char) (logChars[3] ^ 7);
            logChars[12] = (char) (logChars[0] ^ 0x1d);
            logChars[6] = (char) (logChars[0] ^ 6);
            logChars[1] = (char) (logChars[6] ^ 0x11);
            logChars[19] = (char) (logChars[6] ^ 0x11);
            logChars[11] = (char) (logChars[12] ^ 0x1d);
            logChars[4] = (char) (logChars[6] ^ 0x11);
            logChars[10] = (char) (logChars[19] ^ 0x35);
            logChars[13] = (char) (logChars[2] ^ 0x1c);
            logChars[14] = (char) (logChars[4] ^ 0x15);
            logChars[15] = (char) (logChars[0] ^ 6);
            logChars[16] = (char) (logChars[14] ^ 0x34);
            logChars[8] = (char) (logChars[6] ^ 0x11);
            logChars[5] = (char) (logChars[15] ^ 7);
            logChars[17] = (char) (logChars[13] ^ 0xc);
            logChars[20] = (char) (logChars[13] ^ 0x57);
            logChars[9] = (char) (logChars[8] ^ 0x11);
            logChars[18] = (char) (logChars[13] ^ 0x19);
            logChars[7] = (char) (logChars[17] ^ 0x32);
            // Logs the whole URL-decoded body at debug level before any parsing, so even malformed
            // input is logged.
            AppLog.debug(TAG, new String(logChars).intern() + body_str);

            // fastjson throws its own unchecked exception on malformed JSON, and the catch below
            // handles it because it catches Exception.
            JSONObject jsonObject = JSON.parseObject(body_str);
            char[] dateTypeKeyChars = new char[5];
            dateTypeKeyChars[0] = (char) (0x6d71 ^ 0x6d17);
            dateTypeKeyChars[1] = (char) (dateTypeKeyChars[0] ^ 0xf);
            dateTypeKeyChars[2] = (char) (dateTypeKeyChars[1] ^ 6);
            dateTypeKeyChars[4] = (char) (dateTypeKeyChars[2] ^ 0xb);
            dateTypeKeyChars[3] = (char) (dateTypeKeyChars[0] ^ 0x2f);
            // getString returns null when the key is absent. The null then reaches sdf.parse below
            // and ends in the catch block.
            String dateType = jsonObject.getString(new String(dateTypeKeyChars).intern());
            // Parses the same text a second time, so the second key is read from an object equal
            // to the first.
            jsonObject = JSON.parseObject(body_str);
            char[] promptDateKeyChars = new char[12];
            promptDateKeyChars[4] = (char) (0x3ce0 ^ 0x3cb6);
            promptDateKeyChars[6] = (char) (promptDateKeyChars[4] ^ 0x33);
            promptDateKeyChars[9] = (char) (promptDateKeyChars[4] ^ 0x37);
            promptDateKeyChars[1] = (char) (promptDateKeyChars[4] ^ 0x37);
            promptDateKeyChars[7] = (char) (promptDateKeyChars[6] ^ 0x12);
            promptDateKeyChars[10] = (char) (promptDateKeyChars[6] ^ 0x11);
            promptDateKeyChars[0] = (char) (promptDateKeyChars[10] ^ 0x18);
            promptDateKeyChars[8] = (char) (promptDateKeyChars[6] ^ 0x21);
            promptDateKeyChars[3] = (char) (promptDateKeyChars[6] ^ 0x11);
            promptDateKeyChars[5] = (char) (promptDateKeyChars[4] ^ 0x3f);
            promptDateKeyChars[2] = (char) (promptDateKeyChars[8] ^ 0x37);
            promptDateKeyChars[11] = (char) (promptDateKeyChars[1] ^ 4);
            String promptDate = jsonObject.getString(new String(promptDateKeyChars).intern());
            // The seed expression evaluates to 1252477018 - 1184017620 - 114 = 68459284. A new
            // formatter is created per call, so it is never shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat(new String(buildChars(1252477018 - 1184017620 - 114)).intern());
            Date date = sdf.parse(promptDate);

            // Only reached when both keys were read and the date parsed. The date type is passed
            // through unchecked and may be null.
            SoftTokenLauncher.savePromptDate(activity, dateType, date);

        } catch (Exception e) {
            // Reached for any failure in the try block. A missing key gives a null string and
            // makes parse throw, and an unparseable date throws ParseException. getMessage() may
            // be null, and the log then shows the text "null".
            char[] errorChars = new char[31];
            errorChars[15] = (char) (0xffffc2ca ^ 0xffffc2be);
            errorChars[23] = (char) (errorChars[15] ^ 0x17);
            errorChars[13] = (char) (errorChars[15] ^ 0x19);
            errorChars[16] = (char) (errorChars[23] ^ 0x27);
            errorChars[12] = (char) (errorChars[23] ^ 0xc);
            errorChars[19] = (char) (errorChars[12] ^ 0xa);
            errorChars[20] = (char) (errorChars[16] ^ 0x64);
            errorChars[17] = (char) (errorChars[15] ^ 0x15);
            errorChars[0] = (char) (errorChars[16] ^ 0x36);
            errorChars[14] = (char) (errorChars[19] ^ 0x15);
            errorChars[28] = (char) (errorChars[19] ^ 0xa);
            errorChars[30] = (char) (errorChars[13] ^ 0x57);
            errorChars[4] = (char) (errorChars[15] ^ 0x11);
            errorChars[25] = (char) (errorChars[30] ^ 0x4a);
            errorChars[2] = (char) (errorChars[23] ^ 0x12);
            errorChars[24] = (char) (errorChars[0] ^ 0x17);
            errorChars[22] = (char) (errorChars[0] ^ 0xa);
            errorChars[8] = (char) (errorChars[28] ^ 0xa);
            errorChars[7] = (char) (errorChars[17] ^ 0x32);
            errorChars[21] = (char) (errorChars[8] ^ 0x20);
            errorChars[18] = (char) (errorChars[30] ^ 0x4e);
            errorChars[11] = (char) (errorChars[18] ^ 6);
            errorChars[9] = (char) (errorChars[30] ^ 0x4e);
            errorChars[1] = (char) (errorChars[4] ^ 0);
            errorChars[3] = (char) (errorChars[8] ^ 0x10);
            errorChars[27] = (char) (errorChars[30] ^ 0x53);
            errorChars[10] = (char) (errorChars[20] ^ 0x70);
            errorChars[6] = (char) (errorChars[17] ^ 0x15);
            errorChars[29] = (char) (errorChars[15] ^ 0x1a);
            errorChars[26] = (char) (errorChars[15] ^ 0);
            errorChars[5] = (char) (errorChars[19] ^ 0x16);
            AppLog.debug(TAG, new String(errorChars).intern() + e.getMessage());

        } finally {
            // Runs in every outcome, including a failed decode, a missing key or an unparseable
            // date, so the reply script is always loaded and onRequestComplete is always called
            // for this request.
            getFragment().loadJavascript(keyName + empty + source);
            getFragment().onRequestComplete();
        }
        /*parse jsonObject*/

    }

    /**
     * The result depends only on the seed. Every entry is derived from chars[1], and only the low
     * 16 bits of the seed matter because the cast to char drops the rest.
     */
    private char[] buildCharsLen5(int seed) {
        char[] chars = new char[5];
        // chars[1] is set first because the other four entries are derived from it, directly or
        // through chars[4] and chars[0].
        chars[1] = (char) (0xffff87d1 ^ seed);
        chars[4] = (char) (chars[1] ^ 'l');
        chars[0] = (char) (chars[4] ^ 'm');
        chars[3] = (char) (chars[4] ^ 21);
        chars[2] = (char) (chars[0] ^ 19);
        return chars;
    }

    /**
     * Starts soft-token deregistration only when the app context and SDK exist and the SDK is
     * initialised. Otherwise it returns silently with no callback to the page.
     */
    private void softTokenDeregistration() {
        // The conditions are evaluated left to right, so isInitialised() is called only after
        // getSdk() was seen to be non-null.
        if(FidoManager.getAppContext() == null || FidoManager.getSdk() == null || !FidoManager.getSdk().isInitialised()){
            return;
        }
        SoftTokenLauncher.startDeregistration(getFragment().getActivity2());
    }

    /**
     * Same scheme as buildCharsLen5: chars[5] is the root entry, and the other thirteen are XORed
     * from it in dependency order. Only the low 16 bits of the seed affect the output.
     */
    private char[] buildCharsLen14(int seed) {
        char[] chars = new char[14];
        chars[5] = (char) (0xffffd1b7 ^ seed);
        chars[12] = (char) (chars[5] ^ '\0');
        chars[10] = (char) (chars[5] ^ 75);
        chars[3] = (char) (chars[5] ^ 12);
        chars[2] = (char) (chars[3] ^ 5);
        chars[8] = (char) (chars[5] ^ 4);
        chars[0] = (char) (chars[8] ^ 14);
        chars[1] = (char) (chars[0] ^ 1);
        chars[7] = (char) (chars[1] ^ 6);
        chars[4] = (char) (chars[12] ^ 11);
        chars[11] = (char) (chars[0] ^ 4);
        chars[9] = (char) (chars[10] ^ 90);
        chars[13] = (char) (chars[0] ^ 22);
        chars[6] = (char) (chars[11] ^ 8);
        return chars;
    }

    /**
     * chars[20] is the root entry, and the other 23 are derived from it or from entries set on
     * earlier lines. Only the low 16 bits of the seed affect the output.
     */
    private char[] buildCharsLen24(int seed) {
        char[] chars = new char[24];
        chars[20] = (char) (0x4da ^ seed);
        chars[16] = (char) (chars[20] ^ 0x2a);
        chars[7] = (char) (chars[20] ^ 0x4f);
        chars[21] = (char) (chars[20] ^ 0x19);
        chars[3] = (char) (chars[7] ^ 0x42);
        chars[8] = (char) (chars[3] ^ 0x55);
        chars[9] = (char) (chars[8] ^ 0x1f);
        chars[4] = (char) (chars[8] ^ 0x40);
        chars[1] = (char) (chars[7] ^ 0x5b);
        chars[0] = (char) (chars[4] ^ 0x12);
        chars[15] = (char) (chars[0] ^ 2);
        chars[6] = (char) (chars[8] ^ 0xe);
        chars[17] = (char) (chars[6] ^ 0x42);
        chars[11] = (char) (chars[1] ^ 0x1d);
        chars[14] = (char) (chars[7] ^ 0x4d);
        chars[22] = (char) (chars[1] ^ 0x1d);
        chars[10] = (char) (chars[16] ^ 0x35);
        chars[5] = (char) (chars[9] ^ 0x4e);
        chars[19] = (char) (chars[21] ^ 0x14);
        chars[23] = (char) (chars[8] ^ 9);
        chars[18] = (char) (chars[17] ^ 0x2e);
        chars[2] = (char) (chars[9] ^ 0x79);
        chars[12] = (char) (chars[21] ^ 0x16);
        chars[13] = (char) (chars[7] ^ 0x4c);
        return chars;
    }

}
