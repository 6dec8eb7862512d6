package com.brilalix.com.action;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.nortato.NortaTo;
import com.nortato.callback.RootCheckCallback;
import com.cyb.com.R;
import com.google.gson.Gson;
import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;

/**
 * Action for the SoftToken offline flow. It can be built from an activity or a fragment, but
 * checkSoftTokenInfoOffline reads everything through the fragment.
 */
public class MbaAction extends BaseAction {

    private static final String TAG = "MbaAction";

    public MbaAction(Activity activity) {
        super(activity);
    }

    public MbaAction(Fragment fragment) {
        super(fragment);
    }

    // 还原混淆的字符数组
    private char[] decodeCharsA(int n) {
        // Returns 22 characters. arrc[1] is the only entry read from n, and every other entry
        // follows from it by XOR, so each line must stay after the entry it reads. The char cast
        // keeps the low 16 bits of each result.
        char[] arrc = new char[22];
        arrc[1] = (char) (5714 ^ n);
        arrc[8] = (char) (arrc[1] ^ 0);
        arrc[6] = (char) (arrc[1] ^ 45);
        arrc[14] = (char) (arrc[6] ^ 60);
        arrc[13] = (char) (arrc[1] ^ 45);
        arrc[7] = (char) (arrc[14] ^ 1);
        arrc[3] = (char) (arrc[14] ^ 13);
        arrc[17] = (char) (arrc[6] ^ 58);
        arrc[9] = (char) (arrc[13] ^ 62);
        arrc[11] = (char) (arrc[9] ^ 2);
        arrc[4] = (char) (arrc[11] ^ 0);
        arrc[16] = (char) (arrc[14] ^ 7);
        arrc[18] = (char) (arrc[3] ^ 64);
        arrc[0] = (char) (arrc[17] ^ 7);
        arrc[12] = (char) (arrc[7] ^ 10);
        arrc[10] = (char) (arrc[1] ^ 28);
        arrc[20] = (char) (arrc[0] ^ 7);
        arrc[5] = (char) (arrc[3] ^ 6);
        arrc[19] = (char) (arrc[4] ^ 8);
        arrc[15] = (char) (arrc[16] ^ 11);
        arrc[2] = (char) (arrc[14] ^ 2);
        arrc[21] = (char) (arrc[12] ^ 17);
        return arrc;
    }

    /**
     * Same pattern with 16 characters, seeded at arrc[8]. A different n changes every character.
     */
    private char[] decodeCharsB(int n) {
        char[] arrc = new char[16];
        arrc[8] = (char) (6148 ^ n);
        arrc[6] = (char) (arrc[8] ^ 18);
        arrc[11] = (char) (arrc[8] ^ 18);
        arrc[4] = (char) (arrc[6] ^ 29);
        arrc[15] = (char) (arrc[6] ^ 10);
        arrc[14] = (char) (arrc[11] ^ 22);
        arrc[1] = (char) (arrc[6] ^ 28);
        arrc[9] = (char) (arrc[15] ^ 13);
        arrc[13] = (char) (arrc[11] ^ 24);
        arrc[3] = (char) (arrc[15] ^ 16);
        arrc[12] = (char) (arrc[11] ^ 93);
        arrc[2] = (char) (arrc[14] ^ 2);
        arrc[0] = (char) (arrc[4] ^ 2);
        arrc[5] = (char) (arrc[13] ^ 52);
        arrc[10] = (char) (arrc[15] ^ 12);
        arrc[7] = (char) (arrc[6] ^ 7);
        return arrc;
    }

    /**
     * 11 characters seeded at arrc[1]. The negative constant still yields a valid char because the
     * cast keeps only the low 16 bits.
     */
    private char[] decodeCharsC(int n) {
        char[] arrc = new char[11];
        arrc[1] = (char) (-6539 ^ n);
        arrc[10] = (char) (arrc[1] ^ 27);
        arrc[4] = (char) (arrc[10] ^ 24);
        arrc[2] = (char) (arrc[10] ^ 18);
        arrc[3] = (char) (arrc[2] ^ 27);
        arrc[0] = (char) (arrc[3] ^ 17);
        arrc[5] = (char) (arrc[1] ^ 5);
        arrc[7] = (char) (arrc[3] ^ 94);
        arrc[9] = (char) (arrc[2] ^ 14);
        arrc[8] = (char) (arrc[0] ^ 10);
        arrc[6] = (char) (arrc[8] ^ 14);
        return arrc;
    }

    /**
     * 先检查设备是否 Root：未 Root 时启动 SoftToken 流程，已 Root 时弹出提示
     */
    private void checkSoftTokenInfoOffline(final String regCode) {

        // getFragment() is dereferenced inside both callbacks, so the fragment must still be
        // attached when checkRoot reports back. A detached fragment's getContext() returns null.
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                String modeCode;
                // The mode code is always a single character, and which one depends only on the
                // stored flag.
                if (PrefsStore.getStoredFlag()) {
                    char[] modeChars = {(char) (-13388 ^ -13322)};
                    modeCode = new String(modeChars).intern();
                } else {
                    char[] modeChars = {(char) (-27302 ^ -27382)};
                    modeCode = new String(modeChars).intern();
                }

                String savedToken = ActionHelper.getInstance().readStoredString(getFragment().getContext());
                // readStoredString may return null, and a fixed 25-character fallback is then
                // built instead. Every entry derives from arrc[5], and each line reads only
                // entries already set, so the lines cannot be reordered.
                if (null == savedToken) {
                    // 未读到已保存的值时使用默认值
                    char[] arrc = new char[25];
                    arrc[5] = (char) (12381 ^ 12339);
                    arrc[24] = (char) (arrc[5] ^ 0);
                    arrc[19] = (char) (arrc[5] ^ 11);
                    arrc[0] = (char) (arrc[19] ^ 17);
                    arrc[22] = (char) (arrc[24] ^ 5);
                    arrc[3] = (char) (arrc[24] ^ 26);
                    arrc[8] = (char) (arrc[3] ^ 17);
                    arrc[9] = (char) (arrc[22] ^ 13);
                    arrc[21] = (char) (arrc[3] ^ 27);
                    arrc[23] = (char) (arrc[9] ^ 3);
                    arrc[7] = (char) (arrc[8] ^ 33);
                    arrc[16] = (char) (arrc[23] ^ 19);
                    arrc[14] = (char) (arrc[21] ^ 43);
                    arrc[4] = (char) (arrc[22] ^ 2);
                    arrc[2] = (char) (arrc[9] ^ 21);
                    arrc[11] = (char) (arrc[21] ^ 26);
                    arrc[15] = (char) (arrc[7] ^ 33);
                    arrc[12] = (char) (arrc[23] ^ 9);
                    arrc[18] = (char) (arrc[14] ^ 39);
                    arrc[13] = (char) (arrc[15] ^ 17);
                    arrc[17] = (char) (arrc[11] ^ 28);
                    arrc[20] = (char) (arrc[8] ^ 49);
                    arrc[10] = (char) (arrc[18] ^ 2);
                    arrc[1] = (char) (arrc[15] ^ 0);
                    arrc[6] = (char) (arrc[4] ^ 14);
                    savedToken = new String(arrc).intern();
                }

                // Set before the pre-authentication call and never reset in this class, so the
                // global flag stays true after this method returns. The rooted path leaves it
                // untouched.
                AppConstants.IS_UPLOADING = true;
                // NO_WRAP keeps the encoded tips on one line with no line breaks. getBytes() uses
                // the platform default charset, so the encoded bytes follow that charset.
                String encoded = new String(Base64.encode(getSecurityTips().getBytes(), Base64.NO_WRAP));
                MainActivity activity = getFragment().getMainActivity();
                // On this offline path the two trailing empty strings and both false flags are
                // always passed as fixed values.
                SoftTokenLauncher.startPreAuthentication(savedToken, modeCode, false, encoded, false, null,
                        new String(new char[0]).intern(), new String(new char[0]).intern(), activity);

            }

            @Override
            public void isRoot() {
                Context context = getFragment().getContext();
                // The dialog text is the localized prompt, then a two-character prefix, the root
                // error code and a one-character suffix, concatenated in that order.
                char[] prefixChars = new char[2];
                prefixChars[0] = (char) (31616 ^ 31648);
                prefixChars[1] = (char) (prefixChars[0] ^ 8);
                char[] suffixChars = {(char) (-24559 ^ -24520)};
                DialogUtils.createConfirmDialog(context,
                        LocaleUtils.getString(getFragment().getContext(), R.string.root_prompt)
                                + new String(prefixChars).intern() + NortaTo.getInstance().getRootErrorCode(getFragment().getContext()) + new String(suffixChars).intern(),
                        LocaleUtils.getString(getFragment().getContext(), R.string.common_affirm),
                        null).show();
            }
        });
    }

    /**
     * 23 characters seeded at arrc[19], following the same dependency order.
     */
    private char[] decodeCharsD(int n) {
        char[] arrc = new char[23];
        arrc[19] = (char) (27723 ^ n);
        arrc[3] = (char) (arrc[19] ^ 64);
        arrc[4] = (char) (arrc[19] ^ 77);
        arrc[17] = (char) (arrc[4] ^ 19);
        arrc[6] = (char) (arrc[17] ^ 47);
        arrc[0] = (char) (arrc[17] ^ 18);
        arrc[5] = (char) (arrc[4] ^ 11);
        arrc[22] = (char) (arrc[3] ^ 23);
        arrc[2] = (char) (arrc[5] ^ 9);
        arrc[7] = (char) (arrc[17] ^ 3);
        arrc[18] = (char) (arrc[19] ^ 75);
        arrc[9] = (char) (arrc[18] ^ 23);
        arrc[8] = (char) (arrc[7] ^ 22);
        arrc[1] = (char) (arrc[22] ^ 11);
        arrc[14] = (char) (arrc[7] ^ 44);
        arrc[16] = (char) (arrc[3] ^ 23);
        arrc[15] = (char) (arrc[6] ^ 43);
        arrc[11] = (char) (arrc[17] ^ 25);
        arrc[13] = (char) (arrc[3] ^ 11);
        arrc[21] = (char) (arrc[7] ^ 22);
        arrc[20] = (char) (arrc[8] ^ 14);
        arrc[10] = (char) (arrc[5] ^ 30);
        arrc[12] = (char) (arrc[17] ^ 19);
        return arrc;
    }

    /**
     * 解析token
     *
     * @param jsonStr 含有token的jsonstr
     * @return token
     */
    private String decodeToken(String jsonStr) {
        // jsonStr must hold a JSON object. Gson returns null for null or empty input, so
        // getToken() then throws NullPointerException, and malformed JSON throws
        // JsonSyntaxException.
        Gson gson = new Gson();
        Token bean = gson.fromJson(jsonStr, Token.class);
        return bean.getToken();
    }

    /**
     * 14 characters seeded at arrc[4], following the same dependency order.
     */
    private char[] decodeCharsE(int n) {
        char[] arrc = new char[14];
        arrc[4] = (char) (-16684 ^ n);
        arrc[12] = (char) (arrc[4] ^ 11);
        arrc[0] = (char) (arrc[12] ^ 10);
        arrc[5] = (char) (arrc[4] ^ 11);
        arrc[2] = (char) (arrc[4] ^ 2);
        arrc[7] = (char) (arrc[4] ^ 6);
        arrc[6] = (char) (arrc[0] ^ 12);
        arrc[3] = (char) (arrc[7] ^ 1);
        arrc[11] = (char) (arrc[4] ^ 5);
        arrc[8] = (char) (arrc[5] ^ 4);
        arrc[13] = (char) (arrc[6] ^ 26);
        arrc[9] = (char) (arrc[8] ^ 21);
        arrc[1] = (char) (arrc[12] ^ 11);
        arrc[10] = (char) (arrc[2] ^ 66);
        return arrc;
    }

    /**
     * 19 characters seeded at arrc[6], following the same dependency order.
     */
    private char[] decodeCharsF(int n) {
        char[] arrc = new char[19];
        arrc[6] = (char) (24337 ^ n);
        arrc[14] = (char) (arrc[6] ^ 14);
        arrc[12] = (char) (arrc[14] ^ 31);
        arrc[3] = (char) (arrc[14] ^ 4);
        arrc[8] = (char) (arrc[14] ^ 12);
        arrc[13] = (char) (arrc[3] ^ 6);
        arrc[18] = (char) (arrc[6] ^ 26);
        arrc[5] = (char) (arrc[14] ^ 8);
        arrc[17] = (char) (arrc[13] ^ 10);
        arrc[0] = (char) (arrc[18] ^ 22);
        arrc[15] = (char) (arrc[0] ^ 65);
        arrc[2] = (char) (arrc[15] ^ 66);
        arrc[16] = (char) (arrc[2] ^ 7);
        arrc[7] = (char) (arrc[2] ^ 4);
        arrc[11] = (char) (arrc[7] ^ 14);
        arrc[10] = (char) (arrc[11] ^ 57);
        arrc[4] = (char) (arrc[7] ^ 6);
        arrc[9] = (char) (arrc[2] ^ 24);
        arrc[1] = (char) (arrc[8] ^ 15);
        return arrc;
    }

    /**
     * 19 characters seeded at arrc[2]. The negative constant is truncated to 16 bits by the cast.
     */
    private char[] decodeCharsG(int n) {
        char[] arrc = new char[19];
        arrc[2] = (char) (-6317 ^ n);
        arrc[7] = (char) (arrc[2] ^ 4);
        arrc[3] = (char) (arrc[7] ^ 1);
        arrc[15] = (char) (arrc[2] ^ 66);
        arrc[17] = (char) (arrc[15] ^ 75);
        arrc[11] = (char) (arrc[7] ^ 4);
        arrc[9] = (char) (arrc[3] ^ 29);
        arrc[13] = (char) (arrc[15] ^ 64);
        arrc[1] = (char) (arrc[13] ^ 0);
        arrc[8] = (char) (arrc[2] ^ 13);
        arrc[6] = (char) (arrc[15] ^ 77);
        arrc[0] = (char) (arrc[3] ^ 6);
        arrc[4] = (char) (arrc[0] ^ 1);
        arrc[10] = (char) (arrc[1] ^ 49);
        arrc[14] = (char) (arrc[10] ^ 56);
        arrc[5] = (char) (arrc[6] ^ 6);
        arrc[16] = (char) (arrc[9] ^ 31);
        arrc[12] = (char) (arrc[2] ^ 13);
        arrc[18] = (char) (arrc[1] ^ 23);
        return arrc;
    }

}
