/*
 * Serves calls that a web page hosted in a BannerFragment makes into native code. Most public
 * handlers take the page's JSON text and read fields whose keys are built at runtime from chains
 * of XOR-derived chars. They then act on the fragment, its MainActivity, the favourite-promotion
 * store, the event bus or the network. Answers go back through JsBridge.callJs on a WebView,
 * carrying a map or a string, a handler name built the same way, and the inherited callBack. The
 * return… and upload methods take finished results as parameters rather than page JSON and only
 * push them to the page. getFragment is the one route to the fragment and throws when none is set,
 * so handlers only work when this.fragment holds a BannerFragment.
 */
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
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.jsbridge.JsBridge;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import app.activity.db.FavoritePromotionDao;
import app.webview.BannerFragment;
import java.util.HashMap;
import android.content.Intent;
import com.brilalix.com.utils.PhoneUtils;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.nortato.okhttp.callback.Callback;
import app.http.ApiClient;
import okhttp3.Request;
import okhttp3.Response;
import android.os.Bundle;
import android.webkit.WebView;
import com.brilalix.com.db.model.BranchData;
import app.web.bridge.JsNativeBridge;
import app.web.bridge.PdfPreviewHelper;

public class MbaAction extends BaseAction {

    private static final String TAG = "MbaAction";

    /**
     * Handlers reach the page only through getFragment, which throws a RuntimeException whenever
     * this.fragment is null; this class never assigns that field itself.
     */
    public MbaAction(Activity activity) {
        super(activity);
    }

    /**
     * The fragment is later cast to BannerFragment without a check. Passing any other Fragment
     * subtype therefore fails with ClassCastException on the first handler call that uses
     * getFragment, not here.
     */
    public MbaAction(Fragment fragment) {
        super(fragment);
    }

    // 还原混淆的字符数组
    private char[] decodeCharsA(int seed) {
        // Returns 22 characters. arrc[1] is the only entry read from seed, and every other entry
        // follows from it by XOR, so each line must stay after the entry it reads. The char cast
        // keeps the low 16 bits of each result.
        char[] arrc = new char[22];
        arrc[1] = (char) (5714 ^ seed);
        // XOR with 0 copies a value, so positions 8 and 1 always hold the same char. Positions 6
        // and 13 are also equal, both being arrc[1] ^ 45.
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
     * Same pattern with 16 characters, seeded at arrc[8]. A different seed changes every character.
     */
    private char[] decodeCharsB(int seed) {
        char[] arrc = new char[16];
        // The seed enters only through this XOR, and the char cast keeps bits 0 to 15. Two seeds
        // that differ only in higher bits therefore give the same array, and every other entry is
        // a fixed XOR away from arrc[8].
        arrc[8] = (char) (6148 ^ seed);
        arrc[6] = (char) (arrc[8] ^ 18);
        // Same base and same mask as arrc[6], so arrc[6] and arrc[11] are always the same char.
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
     * Builds 11 chars from one seed placed at arrc[1]. Every other entry is a fixed XOR away from
     * an entry set earlier, and a fresh char array starts as zeros, so moving a line above the
     * entry it reads would silently use zero. The int XOR can leave bits above 15 set, as with the
     * negative constant here, and the char cast drops them. openNearbyBranch uses the result as
     * the Bundle key for its extra text.
     */
    private char[] decodeCharsC(int seed) {
        char[] arrc = new char[11];
        arrc[1] = (char) (-6539 ^ seed);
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

        // The two callbacks share no state. isNoRoot prepares and launches soft-token
        // pre-authentication, while isRoot only shows a confirm dialog, so nothing is launched
        // when the check reports root. Both read the context through getFragment at the moment
        // they run, not when the check starts.
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                String modeCode;
                // The mode code is always a single character, and which one depends only on the
                // stored fingerprint flag.
                if (PrefsStore.getStoredFingerprintEnabled()) {
                    // Both operands are negative, so their sign-extended high bits cancel in the
                    // XOR, and the char cast keeps only the low 16 bits.
                    char[] modeChars = {(char) (-13388 ^ -13322)};
                    modeCode = new String(modeChars).intern();
                } else {
                    char[] modeChars = {(char) (-27302 ^ -27382)};
                    modeCode = new String(modeChars).intern();
                }

                // Only null triggers the built-in default below. An empty string read from storage
                // is passed to the launcher unchanged.
                String savedToken = ActionHelper.getInstance().readStoredString(getFragment().getContext());
                if (null == savedToken) {
                    // 未读到已保存的值时使用默认值
                    char[] arrc = new char[25];
                    // The default is a fixed 25-char XOR chain seeded from a constant, so every
                    // fallback call yields the same string. arrc[24] is a copy of arrc[5], and
                    // arrc[1] is a copy of arrc[15].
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

                // The global upload flag is raised before the launcher is called, so it is already
                // set while pre-authentication runs. Nothing in this class clears it.
                AppConstants.IS_UPLOADING = true;
                // NO_WRAP gives a single line with no trailing newline. For example, 3 input bytes
                // become 4 chars, and 4 bytes become 8 chars with padding. getBytes uses the
                // platform default charset.
                String encoded = new String(Base64.encode(getSecurityTips().getBytes(), Base64.NO_WRAP));
                MainActivity activity = getFragment().getMainActivity();
                // The two trailing string arguments are empty strings rather than null, each built
                // from a zero-length char array and interned. The activity passed last is the
                // fragment's MainActivity read just above.
                SoftTokenLauncher.startPreAuthentication(savedToken, modeCode, false, encoded, false, null,
                        new String(new char[0]).intern(), new String(new char[0]).intern(), activity);

            }

            @Override
            public void isRoot() {
                // The dialog text joins four parts in order: the localized root prompt, a two-char
                // separator, NortaTo's root error code for this context, and a one-char closing
                // mark. The button label is also localized, and null is passed as the last
                // argument.
                Context context = getFragment().getContext();
                char[] prefixChars = new char[2];
                prefixChars[0] = (char) (31616 ^ 31648);
                // The second separator char is derived from the first, so the first assignment
                // must come before it.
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
     * Builds 23 chars seeded at arrc[19], following the same rule as the other helpers. arrc[8]
     * and arrc[21] are both arrc[7] ^ 22, and arrc[22] and arrc[16] are both arrc[3] ^ 23, so each
     * pair is equal. openNearbyBranch uses the result as the Bundle key for its text value.
     */
    private char[] decodeCharsD(int seed) {
        char[] arrc = new char[23];
        arrc[19] = (char) (27723 ^ seed);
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
        // Gson fills Token from matching JSON field names, and the method returns its token. The
        // input must hold a JSON object: for null or empty text fromJson returns null, and the
        // getToken call would then throw NullPointerException.
        Gson gson = new Gson();
        Token bean = gson.fromJson(jsonStr, Token.class);
        return bean.getToken();
    }

    /**
     * Builds 14 chars seeded at arrc[4]. arrc[12] and arrc[5] are both arrc[4] ^ 11. arrc[1] is
     * arrc[12] ^ 11, and since XOR with the same mask twice cancels, that gives back arrc[4], so
     * positions 1 and 4 match as well.
     */
    private char[] decodeCharsE(int seed) {
        char[] arrc = new char[14];
        arrc[4] = (char) (-16684 ^ seed);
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
     * Builds 19 chars seeded at arrc[6]. arrc[14] is set right after it, and many later entries
     * hang off arrc[14] or arrc[2], so those lines must stay ahead of the lines that read them.
     */
    private char[] decodeCharsF(int seed) {
        char[] arrc = new char[19];
        arrc[6] = (char) (24337 ^ seed);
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
     * Builds 19 chars seeded at arrc[2]. The ^ 0 makes arrc[1] equal arrc[13], and arrc[8] and
     * arrc[12] are both arrc[2] ^ 13. Masks along a chain combine by XOR. For example, arrc[4] =
     * arrc[0] ^ 1 = arrc[3] ^ 6 ^ 1 = arrc[7] ^ 1 ^ 6 ^ 1 = arrc[2] ^ 4 ^ 6, which is arrc[2] ^ 2.
     */
    private char[] decodeCharsG(int seed) {
        char[] arrc = new char[19];
        arrc[2] = (char) (-6317 ^ seed);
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


    public BannerFragment getFragment() {
        // The field is read once into a local, so the null test and the cast see the same value.
        Fragment fragment = this.fragment;
        if (fragment != null) {
            // Unchecked cast: a fragment of any other type throws ClassCastException here.
            return (BannerFragment) fragment;
        } else {
            // With no fragment, a RuntimeException is thrown whose 27-char message comes from an
            // XOR chain seeded at messageChars[18]. A handler fails at its first call to this
            // method. Work it did before that call, such as parsing, is already done, but nothing
            // reaches the page.
            char[] messageChars = new char[27];
            messageChars[18] = (char) (0x3d12 ^ 0x3d60);
            messageChars[6] = (char) (messageChars[18] ^ 0x1c);
            messageChars[23] = (char) (messageChars[18] ^ 0x1e);
            messageChars[14] = (char) (messageChars[18] ^ 0x17);
            messageChars[20] = (char) (messageChars[18] ^ 0x11);
            messageChars[8] = (char) (messageChars[18] ^ 0x52);
            messageChars[12] = (char) (messageChars[18] ^ 0x52);
            messageChars[25] = (char) (messageChars[8] ^ 0x44);
            messageChars[11] = (char) (messageChars[8] ^ 0x53);
            messageChars[24] = (char) (messageChars[25] ^ 1);
            messageChars[3] = (char) (messageChars[11] ^ 0x14);
            messageChars[2] = (char) (messageChars[20] ^ 2);
            messageChars[13] = (char) (messageChars[12] ^ 0x42);
            messageChars[0] = (char) (messageChars[6] ^ 0x28);
            messageChars[1] = (char) (messageChars[12] ^ 0x52);
            messageChars[26] = (char) (messageChars[11] ^ 0x5d);
            messageChars[9] = (char) (messageChars[1] ^ 0x1a);
            messageChars[21] = (char) (messageChars[20] ^ 0x1a);
            messageChars[5] = (char) (messageChars[6] ^ 0xb);
            messageChars[15] = (char) (messageChars[6] ^ 0xb);
            messageChars[17] = (char) (messageChars[2] ^ 0x41);
            messageChars[10] = (char) (messageChars[3] ^ 6);
            messageChars[22] = (char) (messageChars[11] ^ 0x10);
            messageChars[19] = (char) (messageChars[18] ^ 0x17);
            messageChars[7] = (char) (messageChars[19] ^ 0x11);
            messageChars[16] = (char) (messageChars[21] ^ 0x17);
            messageChars[4] = (char) (messageChars[19] ^ 8);
            throw new RuntimeException(new String(messageChars).intern());
        }
    }

    public void callAppMotion(String json) {
        // The JSON is handed over unparsed; this method reads no field of it.
        getFragment().handleBannerResponse(json);
    }

    /**
     * Turns the page's request into a FunctionInfoBean and hands it to three receivers before
     * optional routing. Every failure, from parsing to routing, is swallowed by the catch, and
     * this method never replies to the page in either case.
     */
    public void enterFn(String json) {
        try {
            // Malformed text throws here, and a null result makes the first getString throw. Both
            // cases land in the catch at the end, before the fragment or activity is touched.
            JSONObject jsonObject = JSON.parseObject(json);
            // JSON keys are assembled at runtime
            char[] currentFnIdKeyChars = new char[11];
            currentFnIdKeyChars[5] = (char) (0xffff9c6e ^ 0xffff9c00);
            currentFnIdKeyChars[0] = (char) (currentFnIdKeyChars[5] ^ 0xd);
            currentFnIdKeyChars[6] = (char) (currentFnIdKeyChars[0] ^ 0x17);
            currentFnIdKeyChars[9] = (char) (currentFnIdKeyChars[0] ^ 0x2a);
            currentFnIdKeyChars[7] = (char) (currentFnIdKeyChars[9] ^ 0xf);
            currentFnIdKeyChars[2] = (char) (currentFnIdKeyChars[6] ^ 6);
            currentFnIdKeyChars[4] = (char) (currentFnIdKeyChars[6] ^ 0x11);
            currentFnIdKeyChars[10] = (char) (currentFnIdKeyChars[6] ^ 0x10);
            currentFnIdKeyChars[3] = (char) (currentFnIdKeyChars[7] ^ 0x34);
            currentFnIdKeyChars[1] = (char) (currentFnIdKeyChars[10] ^ 0x11);
            currentFnIdKeyChars[8] = (char) (currentFnIdKeyChars[4] ^ 0xb);
            // getString returns null for an absent key, so currentFnId, srcApp and backId can
            // reach the bean as null. Only isCounted and isShowTeachingPage are checked before
            // use.
            String currentFnId = jsonObject.getString(new String(currentFnIdKeyChars).intern());
            char[] srcAppKeyChars = new char[6];
            srcAppKeyChars[3] = (char) (0xffff9511 ^ 0xffff9550);
            srcAppKeyChars[5] = (char) (srcAppKeyChars[3] ^ 0x31);
            srcAppKeyChars[1] = (char) (srcAppKeyChars[3] ^ 0x33);
            srcAppKeyChars[0] = (char) (srcAppKeyChars[5] ^ 3);
            srcAppKeyChars[4] = (char) (srcAppKeyChars[1] ^ 2);
            srcAppKeyChars[2] = (char) (srcAppKeyChars[5] ^ 0x13);
            String srcApp = jsonObject.getString(new String(srcAppKeyChars).intern());
            char[] backIdKeyChars = new char[6];
            backIdKeyChars[3] = (char) (0xffff90fb ^ 0xffff9090);
            backIdKeyChars[0] = (char) (backIdKeyChars[3] ^ 9);
            backIdKeyChars[4] = (char) (backIdKeyChars[3] ^ 0x22);
            backIdKeyChars[1] = (char) (backIdKeyChars[3] ^ 0xa);
            backIdKeyChars[2] = (char) (backIdKeyChars[1] ^ 2);
            backIdKeyChars[5] = (char) (backIdKeyChars[2] ^ 7);
            String backId = jsonObject.getString(new String(backIdKeyChars).intern());
            char[] isCountedKeyChars = new char[9];
            isCountedKeyChars[8] = (char) (0xfffffb2b ^ 0xfffffb4f);
            isCountedKeyChars[6] = (char) (isCountedKeyChars[8] ^ 0x10);
            isCountedKeyChars[5] = (char) (isCountedKeyChars[8] ^ 0xa);
            isCountedKeyChars[0] = (char) (isCountedKeyChars[6] ^ 0x1d);
            isCountedKeyChars[2] = (char) (isCountedKeyChars[0] ^ 0x2a);
            isCountedKeyChars[1] = (char) (isCountedKeyChars[0] ^ 0x1a);
            isCountedKeyChars[3] = (char) (isCountedKeyChars[6] ^ 0x1b);
            isCountedKeyChars[4] = (char) (isCountedKeyChars[6] ^ 1);
            isCountedKeyChars[7] = (char) (isCountedKeyChars[6] ^ 0x11);
            String isCounted = jsonObject.getString(new String(isCountedKeyChars).intern());
            char[] teachingPageKeyChars = new char[18];
            teachingPageKeyChars[3] = (char) (0x76ac ^ 0x76c4);
            teachingPageKeyChars[11] = (char) (teachingPageKeyChars[3] ^ 1);
            teachingPageKeyChars[6] = (char) (teachingPageKeyChars[11] ^ 0x3d);
            teachingPageKeyChars[8] = (char) (teachingPageKeyChars[3] ^ 9);
            teachingPageKeyChars[14] = (char) (teachingPageKeyChars[8] ^ 0x31);
            teachingPageKeyChars[1] = (char) (teachingPageKeyChars[8] ^ 0x12);
            teachingPageKeyChars[2] = (char) (teachingPageKeyChars[3] ^ 0x3b);
            teachingPageKeyChars[5] = (char) (teachingPageKeyChars[11] ^ 0x1e);
            teachingPageKeyChars[0] = (char) (teachingPageKeyChars[1] ^ 0x1a);
            teachingPageKeyChars[9] = (char) (teachingPageKeyChars[8] ^ 2);
            teachingPageKeyChars[15] = (char) (teachingPageKeyChars[5] ^ 0x16);
            teachingPageKeyChars[12] = (char) (teachingPageKeyChars[11] ^ 7);
            teachingPageKeyChars[10] = (char) (teachingPageKeyChars[2] ^ 0x3b);
            teachingPageKeyChars[16] = (char) (teachingPageKeyChars[10] ^ 0xf);
            teachingPageKeyChars[13] = (char) (teachingPageKeyChars[1] ^ 0x14);
            teachingPageKeyChars[17] = (char) (teachingPageKeyChars[5] ^ 0x12);
            teachingPageKeyChars[7] = (char) (teachingPageKeyChars[8] ^ 4);
            teachingPageKeyChars[4] = (char) (teachingPageKeyChars[3] ^ 7);
            String isShowTeachingPage = jsonObject.getString(new String(teachingPageKeyChars).intern());
            FunctionInfoBean functionInfoBean = new FunctionInfoBean();
            functionInfoBean.setCurrentFnId(currentFnId);
            functionInfoBean.setBackId(backId);
            functionInfoBean.setSrcApp(srcApp);
            // Empty or missing values leave the bean's own defaults for these two fields. The
            // first three values, by contrast, are always copied.
            if (!TextUtils.isEmpty(isCounted)) {
                functionInfoBean.setIsCounted(isCounted);
            }
            if (!TextUtils.isEmpty(isShowTeachingPage)) {
                functionInfoBean.setIsShowTeachingPage(isShowTeachingPage);
            }
            // The same bean goes first to the fragment, then to the activity, then to the left
            // menu's usage counter. If a later step throws, the earlier ones keep their effect and
            // the catch hides the failure.
            getFragment().applyFunctionInfo(functionInfoBean);
            getFragment().getMainActivity().setFunctionInfo(functionInfoBean);
            getFragment().getMainActivity().getLeftMenu().countFunctionUsage(functionInfoBean);

            char[] skipRouteFlagChars = {(char) (0xffff9444 ^ 0xffff940a)};
            // Routing is skipped only when isShowTeachingPage equals this one-char flag. Null,
            // empty or any other value routes to currentFnId, even when that id is null.
            if (!new String(skipRouteFlagChars).intern().equals(isShowTeachingPage)) {
                getFragment().routeToFunction(currentFnId);
            }
        } catch (Exception e) {
        }
    }

    public void collectPromo(String json) {
        // There is no try block here. Malformed JSON or a null parse result throws to the caller
        // before the store is touched.
        JSONObject jsonObject = JSON.parseObject(json);
        char[] promotionIdKeyChars = new char[11];
        promotionIdKeyChars[0] = (char) (0xffff88e3 ^ 0xffff8893);
        promotionIdKeyChars[4] = (char) (promotionIdKeyChars[0] ^ 0x1f);
        promotionIdKeyChars[5] = (char) (promotionIdKeyChars[0] ^ 4);
        promotionIdKeyChars[3] = (char) (promotionIdKeyChars[5] ^ 0x19);
        promotionIdKeyChars[8] = (char) (promotionIdKeyChars[5] ^ 0x1a);
        promotionIdKeyChars[9] = (char) (promotionIdKeyChars[8] ^ 0x27);
        promotionIdKeyChars[10] = (char) (promotionIdKeyChars[4] ^ 0x2b);
        promotionIdKeyChars[2] = (char) (promotionIdKeyChars[5] ^ 0x1b);
        promotionIdKeyChars[6] = (char) (promotionIdKeyChars[5] ^ 0x1d);
        promotionIdKeyChars[7] = (char) (promotionIdKeyChars[8] ^ 1);
        promotionIdKeyChars[1] = (char) (promotionIdKeyChars[8] ^ 0x1c);
        // The key strings are kept in locals because the reply below reuses them, so the page gets
        // each value back under the key it sent.
        String promotionIdKey = new String(promotionIdKeyChars).intern();
        String promotionID = jsonObject.getString(promotionIdKey);
        // The text is parsed again for each field. The parsed objects are equal, so this costs
        // time but changes no value.
        JSONObject jsonTypeObject = JSON.parseObject(json);
        char[] typeKeyChars = new char[4];
        typeKeyChars[3] = (char) (0x701b ^ 0x707e);
        typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
        typeKeyChars[2] = (char) (typeKeyChars[3] ^ 0x15);
        typeKeyChars[1] = (char) (typeKeyChars[0] ^ 0xd);
        String typeKey = new String(typeKeyChars).intern();
        String type = jsonTypeObject.getString(typeKey);
        JSONObject jsonActionObject = JSON.parseObject(json);
        char[] actionKeyChars = new char[6];
        actionKeyChars[2] = (char) (0x3884 ^ 0x38f0);
        actionKeyChars[4] = (char) (actionKeyChars[2] ^ 0x1b);
        actionKeyChars[0] = (char) (actionKeyChars[4] ^ 0xe);
        actionKeyChars[5] = (char) (actionKeyChars[2] ^ 0x1a);
        actionKeyChars[1] = (char) (actionKeyChars[0] ^ 2);
        actionKeyChars[3] = (char) (actionKeyChars[0] ^ 8);
        String actionKey = new String(actionKeyChars).intern();
        String action = jsonActionObject.getString(actionKey);
        JSONObject jsonExpireDateObject = JSON.parseObject(json);
        char[] expireDateKeyChars = new char[10];
        expireDateKeyChars[7] = (char) (0x3025 ^ 0x3044);
        expireDateKeyChars[3] = (char) (expireDateKeyChars[7] ^ 8);
        expireDateKeyChars[1] = (char) (expireDateKeyChars[3] ^ 0x11);
        expireDateKeyChars[2] = (char) (expireDateKeyChars[1] ^ 8);
        expireDateKeyChars[6] = (char) (expireDateKeyChars[3] ^ 0x2d);
        expireDateKeyChars[4] = (char) (expireDateKeyChars[3] ^ 0x1b);
        expireDateKeyChars[8] = (char) (expireDateKeyChars[6] ^ 0x30);
        expireDateKeyChars[9] = (char) (expireDateKeyChars[1] ^ 0x1d);
        expireDateKeyChars[5] = (char) (expireDateKeyChars[4] ^ 0x17);
        expireDateKeyChars[0] = (char) (expireDateKeyChars[8] ^ 0x11);
        String expireDateKey = new String(expireDateKeyChars).intern();
        String expireDate = jsonExpireDateObject.getString(expireDateKey);

        // The DAO opens on the fragment's context. It is closed below whether the action saved,
        // deleted or did nothing.
        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        // A null action equals neither flag, and an unknown action matches no branch. In both
        // cases the store is left as is, yet the reply is still sent.
        if (collectFlag().equals(action)) {
            FavoritePromotionData data = new FavoritePromotionData();
            data.setPromotionID(promotionID);
            data.setType(type);
            data.setExpireDate(expireDate);
            // Saving writes id, type and expiry. Deleting below matches on type and id only, so
            // the expiry plays no part in removal.
            dao.save(data);
        } else {
            if (uncollectFlag().equals(action)) {
                dao.deletePromotion(type, promotionID);
            }
        }
        // The DAO is closed before the reply is built, so the store is released before the page is
        // called back.
        dao.close();
        HashMap<String, String> params = new HashMap<>();
        // The reply carries a two-char result code under a five-char key; its chars are equal
        // because the second is the first ^ 0. An empty string goes under a twelve-char key, next
        // to the four echoed request fields.
        char[] resultKeyChars = new char[5];
        resultKeyChars[2] = (char) (0x7c19 ^ 0x7c78);
        resultKeyChars[0] = (char) (resultKeyChars[2] ^ 0x12);
        resultKeyChars[4] = (char) (resultKeyChars[0] ^ 0x16);
        resultKeyChars[3] = (char) (resultKeyChars[0] ^ 7);
        resultKeyChars[1] = (char) (resultKeyChars[4] ^ 0x11);
        char[] resultValueChars = new char[2];
        resultValueChars[0] = (char) (0x3903 ^ 0x3933);
        resultValueChars[1] = (char) (resultValueChars[0] ^ 0);
        params.put(new String(resultKeyChars).intern(), new String(resultValueChars).intern());
        char[] detailKeyChars = new char[12];
        detailKeyChars[10] = (char) (0xffff9a0d ^ 0xffff9a6a);
        detailKeyChars[4] = (char) (detailKeyChars[10] ^ 0x15);
        detailKeyChars[1] = (char) (detailKeyChars[10] ^ 0x15);
        detailKeyChars[5] = (char) (detailKeyChars[1] ^ 0x3f);
        detailKeyChars[0] = (char) (detailKeyChars[5] ^ 0x28);
        detailKeyChars[11] = (char) (detailKeyChars[5] ^ 0x28);
        detailKeyChars[7] = (char) (detailKeyChars[1] ^ 1);
        detailKeyChars[9] = (char) (detailKeyChars[0] ^ 4);
        detailKeyChars[2] = (char) (detailKeyChars[0] ^ 0x17);
        detailKeyChars[6] = (char) (detailKeyChars[9] ^ 4);
        detailKeyChars[3] = (char) (detailKeyChars[9] ^ 0xe);
        detailKeyChars[8] = (char) (detailKeyChars[2] ^ 1);
        params.put(new String(detailKeyChars).intern(), "");
        params.put(promotionIdKey, promotionID);
        params.put(typeKey, type);
        params.put(expireDateKey, expireDate);
        params.put(actionKey, action);
        char[] callbackNameChars = new char[18];
        callbackNameChars[9] = (char) (0xffffe9a3 ^ 0xffffe9cf);
        callbackNameChars[6] = (char) (callbackNameChars[9] ^ 0x2f);
        callbackNameChars[1] = (char) (callbackNameChars[9] ^ 9);
        callbackNameChars[17] = (char) (callbackNameChars[1] ^ 0xa);
        callbackNameChars[3] = (char) (callbackNameChars[6] ^ 0x36);
        callbackNameChars[12] = (char) (callbackNameChars[6] ^ 0x37);
        callbackNameChars[15] = (char) (callbackNameChars[9] ^ 3);
        callbackNameChars[13] = (char) (callbackNameChars[1] ^ 0x35);
        callbackNameChars[14] = (char) (callbackNameChars[6] ^ 0x31);
        callbackNameChars[0] = (char) (callbackNameChars[17] ^ 0x1d);
        callbackNameChars[2] = (char) (callbackNameChars[1] ^ 0x11);
        callbackNameChars[16] = (char) (callbackNameChars[3] ^ 0x18);
        callbackNameChars[4] = (char) (callbackNameChars[12] ^ 6);
        callbackNameChars[11] = (char) (callbackNameChars[12] ^ 0x17);
        callbackNameChars[7] = (char) (callbackNameChars[1] ^ 0xa);
        callbackNameChars[8] = (char) (callbackNameChars[14] ^ 0x1e);
        callbackNameChars[10] = (char) (callbackNameChars[11] ^ 6);
        callbackNameChars[5] = (char) (callbackNameChars[17] ^ 1);
        // callBack is not declared in this class, so it is the field inherited from BaseAction.
        // The reply goes to the fragment's own WebView under an 18-char handler name.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), params, callBack);

    }

    /** The page's action flag with which collectPromo saves a favourite promotion. */
    static String collectFlag() {
        // Interned, so each call returns the same String instance. collectPromo still compares
        // with equals called on the flag, which also copes with a null action.
        char[] saveFlagChars = {(char) (0xfffff9dd ^ 0xfffff99c)};
        return new String(saveFlagChars).intern();
    }

    /** The page's action flag with which collectPromo deletes a favourite promotion. */
    static String uncollectFlag() {
        char[] deleteFlagChars = {(char) (0x7ae1 ^ 0x7aa5)};
        return new String(deleteFlagChars).intern();
    }

    public void closePage(String json) {
        // The argument is not read; the call only asks the fragment to confirm leaving.
        getFragment().confirmLeave();
    }

    public void getAppPushStatus(String json) {
        // The status key is built first because it is used twice: to read the request and to echo
        // the value in the reply.
        char[] statusKeyChars = new char[5];
        statusKeyChars[2] = (char) (0xa35 ^ 0xa5e);
        statusKeyChars[3] = (char) (statusKeyChars[2] ^ 0xe);
        statusKeyChars[4] = (char) (statusKeyChars[3] ^ 0xb);
        statusKeyChars[1] = (char) (statusKeyChars[2] ^ 4);
        statusKeyChars[0] = (char) (statusKeyChars[3] ^ 0x11);
        String statusKey = new String(statusKeyChars).intern();
        String status = null;
        // Parse errors, and the NullPointerException from a null parse result, are swallowed,
        // leaving status null. The reply is still built and sent.
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            status = jsonObject.getString(statusKey);
        } catch (Exception e) {
        }
        // The flag comes from ActionHelper for the fragment's context and does not depend on the
        // request or on whether parsing worked.
        String flag = ActionHelper.getInstance().getNotificationFlag(getFragment().getContext());
        HashMap<String, String> params = new HashMap<>();
        char[] resultKeyChars = new char[5];
        resultKeyChars[1] = (char) (0x2a88 ^ 0x2afc);
        resultKeyChars[0] = (char) (resultKeyChars[1] ^ 7);
        resultKeyChars[4] = (char) (resultKeyChars[1] ^ 0x11);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x12);
        resultKeyChars[3] = (char) (resultKeyChars[0] ^ 7);
        char[] resultValueChars = new char[2];
        resultValueChars[0] = (char) (0xffffa96e ^ 0xffffa95e);
        resultValueChars[1] = (char) (resultValueChars[0] ^ 0);
        params.put(new String(resultKeyChars).intern(), new String(resultValueChars).intern());
        // HashMap keeps a null status as the value, so the reply holds the key with a null value
        // rather than omitting it.
        params.put(statusKey, status);
        char[] flagKeyChars = new char[10];
        flagKeyChars[6] = (char) (0xffff9c34 ^ 0xffff9c55);
        flagKeyChars[9] = (char) (flagKeyChars[6] ^ 0x12);
        flagKeyChars[4] = (char) (flagKeyChars[6] ^ 0x32);
        flagKeyChars[2] = (char) (flagKeyChars[9] ^ 0);
        flagKeyChars[1] = (char) (flagKeyChars[6] ^ 0x14);
        flagKeyChars[7] = (char) (flagKeyChars[2] ^ 7);
        flagKeyChars[0] = (char) (flagKeyChars[2] ^ 3);
        flagKeyChars[5] = (char) (flagKeyChars[9] ^ 7);
        flagKeyChars[3] = (char) (flagKeyChars[4] ^ 0x3b);
        flagKeyChars[8] = (char) (flagKeyChars[5] ^ 1);
        params.put(new String(flagKeyChars).intern(), flag);
        char[] callbackNameChars = new char[25];
        callbackNameChars[1] = (char) (0x3c75 ^ 0x3c10);
        callbackNameChars[10] = (char) (callbackNameChars[1] ^ 0x10);
        callbackNameChars[7] = (char) (callbackNameChars[10] ^ 5);
        callbackNameChars[5] = (char) (callbackNameChars[1] ^ 0xb);
        callbackNameChars[11] = (char) (callbackNameChars[1] ^ 0x16);
        callbackNameChars[19] = (char) (callbackNameChars[11] ^ 0x21);
        callbackNameChars[0] = (char) (callbackNameChars[11] ^ 1);
        callbackNameChars[6] = (char) (callbackNameChars[7] ^ 0x31);
        callbackNameChars[12] = (char) (callbackNameChars[11] ^ 0x1b);
        callbackNameChars[22] = (char) (callbackNameChars[19] ^ 0x27);
        callbackNameChars[21] = (char) (callbackNameChars[11] ^ 0);
        callbackNameChars[8] = (char) (callbackNameChars[1] ^ 0x15);
        callbackNameChars[16] = (char) (callbackNameChars[22] ^ 1);
        callbackNameChars[17] = (char) (callbackNameChars[1] ^ 0x10);
        callbackNameChars[14] = (char) (callbackNameChars[1] ^ 0x11);
        callbackNameChars[2] = (char) (callbackNameChars[14] ^ 0);
        callbackNameChars[13] = (char) (callbackNameChars[1] ^ 0x36);
        callbackNameChars[9] = (char) (callbackNameChars[19] ^ 2);
        callbackNameChars[23] = (char) (callbackNameChars[9] ^ 0x3c);
        callbackNameChars[3] = (char) (callbackNameChars[11] ^ 6);
        callbackNameChars[24] = (char) (callbackNameChars[19] ^ 0x26);
        callbackNameChars[18] = (char) (callbackNameChars[11] ^ 0);
        callbackNameChars[20] = (char) (callbackNameChars[21] ^ 0x16);
        callbackNameChars[15] = (char) (callbackNameChars[1] ^ 4);
        callbackNameChars[4] = (char) (callbackNameChars[6] ^ 0x33);
        // Same layout as collectPromo: a two-char result code with equal chars, the echoed status
        // and the flag. The handler name is 25 chars, seeded at callbackNameChars[1].
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), params, callBack);
    }

    public void getBigImage(String json) {
        // The raw JSON and the fragment are handed to the activity unparsed.
        getFragment().getMainActivity().showBigImage(getFragment(), json);
    }

    public void getCoordinate(String json) {
        // No try block: malformed JSON throws to the caller. A missing description key yields
        // null, which is passed to setPageTitle as is.
        JSONObject jsonObject = JSON.parseObject(json);
        char[] descriptionKeyChars = new char[5];
        descriptionKeyChars[1] = (char) (0x35ab ^ 0x35c4);
        descriptionKeyChars[2] = (char) (descriptionKeyChars[1] ^ 4);
        descriptionKeyChars[3] = (char) (descriptionKeyChars[2] ^ 0xe);
        descriptionKeyChars[4] = (char) (descriptionKeyChars[2] ^ 5);
        descriptionKeyChars[0] = (char) (descriptionKeyChars[4] ^ 0x1a);
        String description = jsonObject.getString(new String(descriptionKeyChars).intern());
        getFragment().setPageTitle(description);
        // Location is requested only after the title is set. This method sends nothing to the page
        // itself.
        getFragment().requestLocation();
    }

    public void deleteFile(String paramsValue) {
        // The request string goes to the activity unparsed, together with the fragment.
        getFragment().getMainActivity().deleteFile(getFragment(), paramsValue);
    }



    /**
     * isPromoCollected 是否已经收藏过 Promo
     * @param requestData
     */
    public void isPromoCollected(String requestData){

        // No try block: malformed JSON or a null parse result throws before the DAO is opened.
        JSONObject json = JSON.parseObject(requestData);
        char[] firstKeyChars = new char[11];
        firstKeyChars[10] = (char) (0x5bc8 ^ 0x5b8c);
        firstKeyChars[7] = (char) (firstKeyChars[10] ^ 0x2b);
        firstKeyChars[2] = (char) (firstKeyChars[10] ^ 0x2b);
        firstKeyChars[5] = (char) (firstKeyChars[2] ^ 0x1b);
        firstKeyChars[6] = (char) (firstKeyChars[7] ^ 6);
        firstKeyChars[8] = (char) (firstKeyChars[7] ^ 1);
        firstKeyChars[4] = (char) (firstKeyChars[8] ^ 1);
        firstKeyChars[1] = (char) (firstKeyChars[7] ^ 0x1d);
        firstKeyChars[3] = (char) (firstKeyChars[10] ^ 0x29);
        firstKeyChars[0] = (char) (firstKeyChars[10] ^ 0x34);
        firstKeyChars[9] = (char) (firstKeyChars[2] ^ 0x26);
        String firstKey = new String(firstKeyChars).intern();

        String firstValue = json.getString(firstKey);

        char[] secondKeyChars = new char[4];
        secondKeyChars[2] = (char) (0x43e5 ^ 0x4395);
        secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0x15);
        secondKeyChars[1] = (char) (secondKeyChars[2] ^ 9);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 4);
        String secondKey = new String(secondKeyChars).intern();

        // The text is parsed a second time for the four-char key; the result equals the first
        // parse.
        String secondValue = JSON.parseObject(requestData).getString(secondKey);

        FavoritePromotionDao favoritePromotionDao = new FavoritePromotionDao(getFragment().getContext());

        String promotionStatus;

        // The four-char key's value is passed first and the eleven-char key's value second. A null
        // lookup result selects the first one-char status; any stored record selects the other.
        if (favoritePromotionDao.findPromotion(secondValue, firstValue) == null){
            promotionStatus = new String(new char[]{(char) (0xffffb101 ^ 0xffffb14f)}).intern();
        } else {
            promotionStatus = new String(new char[]{(char) (0x152d ^ 0x1574)}).intern();
        }

        // The DAO is closed before the reply is built, since the lookup result is already reduced
        // to promotionStatus.
        favoritePromotionDao.close();

        HashMap<String, String> bundle = new HashMap<>();
        // Reply layout: a two-char result code with equal chars under a five-char key, an empty
        // string under a twelve-char key, both request values echoed under their own keys, and the
        // status under an eleven-char key.
        char[] codeKeyChars = new char[5];
        codeKeyChars[4] = (char) (0xffff98d8 ^ 0xffff98bd);
        codeKeyChars[1] = (char) (codeKeyChars[4] ^ 0x11);
        codeKeyChars[3] = (char) (codeKeyChars[4] ^ 0x11);
        codeKeyChars[0] = (char) (codeKeyChars[1] ^ 7);
        codeKeyChars[2] = (char) (codeKeyChars[0] ^ 0x12);
        char[] codeValueChars = new char[2];
        codeValueChars[1] = (char) (0xffffd30a ^ 0xffffd33a);
        codeValueChars[0] = (char) (codeValueChars[1] ^ 0);
        bundle.put(new String(codeKeyChars).intern(), new String(codeValueChars).intern());
        char[] messageKeyChars = new char[12];
        messageKeyChars[2] = (char) (0xffff9780 ^ 0xffff97f2);
        messageKeyChars[11] = (char) (messageKeyChars[2] ^ 0x17);
        messageKeyChars[7] = (char) (messageKeyChars[11] ^ 0x16);
        messageKeyChars[8] = (char) (messageKeyChars[2] ^ 1);
        messageKeyChars[9] = (char) (messageKeyChars[7] ^ 0x12);
        messageKeyChars[3] = (char) (messageKeyChars[2] ^ 0x1d);
        messageKeyChars[6] = (char) (messageKeyChars[7] ^ 0x16);
        messageKeyChars[4] = (char) (messageKeyChars[6] ^ 0x17);
        messageKeyChars[1] = (char) (messageKeyChars[9] ^ 0x13);
        messageKeyChars[5] = (char) (messageKeyChars[3] ^ 0x22);
        messageKeyChars[10] = (char) (messageKeyChars[8] ^ 0x14);
        messageKeyChars[0] = (char) (messageKeyChars[10] ^ 2);
        bundle.put(new String(messageKeyChars).intern(), new String(new char[0]).intern());

        bundle.put(firstKey, firstValue);
        bundle.put(secondKey, secondValue);
        char[] statusKeyChars = new char[11];
        statusKeyChars[0] = (char) (0xfffff867 ^ 0xfffff80e);
        statusKeyChars[4] = (char) (statusKeyChars[0] ^ 5);
        statusKeyChars[10] = (char) (statusKeyChars[4] ^ 8);
        statusKeyChars[1] = (char) (statusKeyChars[0] ^ 0x1a);
        statusKeyChars[5] = (char) (statusKeyChars[0] ^ 5);
        statusKeyChars[9] = (char) (statusKeyChars[10] ^ 1);
        statusKeyChars[2] = (char) (statusKeyChars[0] ^ 0x2a);
        statusKeyChars[8] = (char) (statusKeyChars[0] ^ 0x1d);
        statusKeyChars[3] = (char) (statusKeyChars[2] ^ 0x2c);
        statusKeyChars[6] = (char) (statusKeyChars[5] ^ 9);
        statusKeyChars[7] = (char) (statusKeyChars[6] ^ 6);
        bundle.put(new String(statusKeyChars).intern(), promotionStatus);

        char[] functionChars = new char[22];
        functionChars[3] = (char) (0xffffeaeb ^ 0xffffea9e);
        functionChars[2] = (char) (functionChars[3] ^ 1);
        functionChars[16] = (char) (functionChars[2] ^ 0x18);
        functionChars[8] = (char) (functionChars[2] ^ 0x24);
        functionChars[1] = (char) (functionChars[16] ^ 9);
        functionChars[12] = (char) (functionChars[8] ^ 0x3f);
        functionChars[10] = (char) (functionChars[2] ^ 0x1b);
        functionChars[6] = (char) (functionChars[10] ^ 0x26);
        functionChars[9] = (char) (functionChars[3] ^ 7);
        functionChars[4] = (char) (functionChars[3] ^ 7);
        functionChars[15] = (char) (functionChars[1] ^ 9);
        functionChars[0] = (char) (functionChars[8] ^ 0x22);
        functionChars[11] = (char) (functionChars[12] ^ 2);
        functionChars[20] = (char) (functionChars[15] ^ 9);
        functionChars[13] = (char) (functionChars[20] ^ 0x26);
        functionChars[7] = (char) (functionChars[16] ^ 0x1f);
        functionChars[21] = (char) (functionChars[7] ^ 0x17);
        functionChars[18] = (char) (functionChars[12] ^ 0xc);
        functionChars[5] = (char) (functionChars[9] ^ 0x1c);
        functionChars[14] = (char) (functionChars[3] ^ 0x1a);
        functionChars[19] = (char) (functionChars[10] ^ 0x1b);
        functionChars[17] = (char) (functionChars[9] ^ 0x17);

        // The handler name is 22 chars from an XOR chain seeded at functionChars[3]. callBack is
        // the inherited field.
        JsBridge.getInstance().callJs(getFragment().getWebView(),new String(functionChars).intern(),bundle,callBack);
    }

    /**
     * isReadyCallFunc
     */
    public void isReadyCallFunc(String requestData){
        // Both values start as null, so a failed parse leaves them unset for the checks below.
        String callValue = null;
        String readyValue = null;
        try {
            JSONObject readyJSON = JSON.parseObject(requestData);
            char[] readyKeyChars = new char[7];
            readyKeyChars[1] = (char) (0x3493 ^ 0x34e0);
            readyKeyChars[2] = (char) (readyKeyChars[1] ^ 0x21);
            readyKeyChars[4] = (char) (readyKeyChars[2] ^ 0x33);
            readyKeyChars[5] = (char) (readyKeyChars[2] ^ 0x36);
            readyKeyChars[0] = (char) (readyKeyChars[2] ^ 0x3b);
            readyKeyChars[6] = (char) (readyKeyChars[5] ^ 0x1d);
            readyKeyChars[3] = (char) (readyKeyChars[5] ^ 1);
            readyValue = readyJSON.getString(new String(readyKeyChars).intern());
            JSONObject callJSON = JSON.parseObject(requestData);
            char[] callKeyChars = new char[11];
            callKeyChars[6] = (char) (0xffffbb3d ^ 0xffffbb49);
            callKeyChars[1] = (char) (callKeyChars[6] ^ 0x15);
            callKeyChars[3] = (char) (callKeyChars[6] ^ 0x38);
            callKeyChars[0] = (char) (callKeyChars[3] ^ 0x24);
            callKeyChars[10] = (char) (callKeyChars[6] ^ 1);
            callKeyChars[5] = (char) (callKeyChars[1] ^ 7);
            callKeyChars[2] = (char) (callKeyChars[1] ^ 0x12);
            callKeyChars[7] = (char) (callKeyChars[2] ^ 0x3e);
            callKeyChars[4] = (char) (callKeyChars[2] ^ 0x16);
            callKeyChars[9] = (char) (callKeyChars[2] ^ 0x1d);
            callKeyChars[8] = (char) (callKeyChars[7] ^ 0x28);
            callValue = callJSON.getString(new String(callKeyChars).intern());
        } catch (Exception e){
            // A parse failure hides the page. If the failure happens before readyValue is read,
            // readyValue stays null, so the block below is skipped and pending events are not
            // processed.
            getFragment().setPageVisible(false);
        }

        if (readyValue != null) {
            // trueFlag and falseFlag are each one fixed char. For example, ready equal to trueFlag
            // and call equal to falseFlag gives setReady(true), then setPageVisible(false), then
            // processPendingEvent.
            String trueFlag = new String(new char[]{(char) (0x5433 ^ 0x546a)}).intern();
            boolean isReady = trueFlag.equals(readyValue);
            String falseFlag = new String(new char[]{(char) (0x64f6 ^ 0x64b8)}).intern();
            if (isReady) {
                getFragment().setReady(true);
                // If callValue matches neither flag, including when it is null, the page is marked
                // ready but its visibility is not changed.
                if (trueFlag.equals(callValue)) {
                    getFragment().setPageVisible(true);
                } else if (falseFlag.equals(callValue)) {
                    getFragment().setPageVisible(false);
                }
            } else if (falseFlag.equals(readyValue)) {
                getFragment().setReady(false);
                getFragment().setPageVisible(false);
            }
            // Runs for every non-null readyValue, after the state changes above, even when
            // readyValue matched neither flag.
            getFragment().processPendingEvent();
        }
    }

    /**
     * isSupportDial 是否支持拨号
     */

    public void isSupportDial(String requestData) {
        char[] passThroughKeyChars = new char[5];
        passThroughKeyChars[3] = (char) (0x1827 ^ 0x1842);
        passThroughKeyChars[1] = (char) (passThroughKeyChars[3] ^ 0xa);
        passThroughKeyChars[4] = (char) (passThroughKeyChars[1] ^ 1);
        passThroughKeyChars[2] = (char) (passThroughKeyChars[1] ^ 4);
        passThroughKeyChars[0] = (char) (passThroughKeyChars[4] ^ 0x1a);
        // Kept in a local because the same key reads the request and echoes the value back.
        String passThroughKey = new String(passThroughKeyChars).intern();
        String passThroughValue = null;
        try {
            // Parse failures are swallowed, so the reply still goes out, carrying a null
            // pass-through value.
            passThroughValue = JSON.parseObject(requestData).getString(passThroughKey);
        } catch ( Exception e){
        }
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put(passThroughKey, passThroughValue);
        // PhoneUtils decides the answer from the fragment's context alone; the request does not
        // affect it.
        boolean isPhoneDevice = PhoneUtils.isPhoneDevice(getFragment().getContext());
        char[] supportKeyChars = new char[9];
        supportKeyChars[7] = (char) (0x192c ^ 0x195e);
        supportKeyChars[3] = (char) (supportKeyChars[7] ^ 7);
        supportKeyChars[8] = (char) (supportKeyChars[7] ^ 6);
        supportKeyChars[1] = (char) (supportKeyChars[7] ^ 1);
        supportKeyChars[6] = (char) (supportKeyChars[8] ^ 0x1b);
        supportKeyChars[2] = (char) (supportKeyChars[1] ^ 0x20);
        supportKeyChars[0] = (char) (supportKeyChars[1] ^ 0x1a);
        supportKeyChars[5] = (char) (supportKeyChars[8] ^ 4);
        supportKeyChars[4] = (char) (supportKeyChars[3] ^ 5);
        // The support key maps to one of two one-char values, chosen only by isPhoneDevice.
        bundle.put(new String(supportKeyChars).intern(), isPhoneDevice?new String(new char[]{(char) (0xffff947a ^ 0xffff9423)}).intern():new String(new char[]{(char) (0x2f43 ^ 0x2f0d)}).intern());

        char[] functionChars = new char[19];
        functionChars[17] = (char) (0xffff8c86 ^ 0xffff8ce7);
        functionChars[0] = (char) (functionChars[17] ^ 0x13);
        functionChars[1] = (char) (functionChars[17] ^ 4);
        functionChars[12] = (char) (functionChars[1] ^ 0xa);
        functionChars[10] = (char) (functionChars[0] ^ 2);
        functionChars[14] = (char) (functionChars[0] ^ 6);
        functionChars[2] = (char) (functionChars[12] ^ 0x1b);
        functionChars[18] = (char) (functionChars[1] ^ 9);
        functionChars[16] = (char) (functionChars[0] ^ 0x1b);
        functionChars[11] = (char) (functionChars[1] ^ 0x15);
        functionChars[7] = (char) (functionChars[16] ^ 0x1a);
        functionChars[5] = (char) (functionChars[2] ^ 0x1a);
        functionChars[15] = (char) (functionChars[1] ^ 0x21);
        functionChars[4] = (char) (functionChars[7] ^ 1);
        functionChars[3] = (char) (functionChars[7] ^ 6);
        functionChars[8] = (char) (functionChars[4] ^ 0x21);
        functionChars[6] = (char) (functionChars[16] ^ 0x20);
        functionChars[13] = (char) (functionChars[6] ^ 0x3b);
        functionChars[9] = (char) (functionChars[3] ^ 0);

        // 19-char handler name seeded at functionChars[17]. The bundle holds the echoed value and
        // the support flag.
        JsBridge.getInstance().callJs(getFragment().getWebView(),new String(functionChars).intern(),bundle, callBack);
    }

    /**
     * keepAbkSession
     */

    public void keepAbkSession(String requestData) {
        // requestData is not read. The call posts one event to the shared EventBus, with an empty
        // payload and a name built by a 26-char XOR chain seeded at eventChars[15].
        EventBus eventBus = EventBus.getInstance();
        char[] eventChars = new char[26];
        eventChars[15] = (char) (0xffffdc97 ^ 0xffffdcc8);
        eventChars[3] = (char) (eventChars[15] ^ 0);
        eventChars[8] = (char) (eventChars[15] ^ 0x3a);
        eventChars[11] = (char) (eventChars[8] ^ 0x3a);
        eventChars[4] = (char) (eventChars[8] ^ 0x17);
        eventChars[17] = (char) (eventChars[4] ^ 0x17);
        eventChars[22] = (char) (eventChars[17] ^ 0xb);
        eventChars[7] = (char) (eventChars[8] ^ 0x17);
        eventChars[21] = (char) (eventChars[11] ^ 0x30);
        eventChars[13] = (char) (eventChars[3] ^ 0x3d);
        eventChars[16] = (char) (eventChars[7] ^ 1);
        eventChars[1] = (char) (eventChars[11] ^ 0x3a);
        eventChars[19] = (char) (eventChars[15] ^ 0x2c);
        eventChars[25] = (char) (eventChars[17] ^ 0x16);
        eventChars[20] = (char) (eventChars[15] ^ 0x36);
        eventChars[12] = (char) (eventChars[3] ^ 0x3e);
        eventChars[14] = (char) (eventChars[19] ^ 0x18);
        eventChars[23] = (char) (eventChars[12] ^ 0x3e);
        eventChars[6] = (char) (eventChars[19] ^ 0x15);
        eventChars[24] = (char) (eventChars[8] ^ 0xf);
        eventChars[10] = (char) (eventChars[17] ^ 0xd);
        eventChars[18] = (char) (eventChars[22] ^ 0x1d);
        eventChars[0] = (char) (eventChars[15] ^ 0x34);
        eventChars[2] = (char) (eventChars[16] ^ 0xa);
        eventChars[9] = (char) (eventChars[2] ^ 0xa);
        eventChars[5] = (char) (eventChars[18] ^ 0x16);
        eventBus.post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
    }

    /**
     * mbaCallFunc
     */

    public void mbaCallFunc(String requestData) {
        char[] dataKeyChars = new char[7];
        dataKeyChars[3] = (char) (0xffffe82d ^ 0xffffe859);
        dataKeyChars[2] = (char) (dataKeyChars[3] ^ 0x1a);
        dataKeyChars[5] = (char) (dataKeyChars[2] ^ 0);
        dataKeyChars[6] = (char) (dataKeyChars[2] ^ 0x1a);
        dataKeyChars[4] = (char) (dataKeyChars[6] ^ 0x11);
        dataKeyChars[1] = (char) (dataKeyChars[5] ^ 1);
        dataKeyChars[0] = (char) (dataKeyChars[5] ^ 0xd);
        // Read with get and a cast, not getString: a non-string value throws ClassCastException,
        // and an absent key gives null. There is no try block, so malformed JSON throws before any
        // step below.
        String callData = (String) JSON.parseObject(requestData).get(new String(dataKeyChars).intern());
        // The steps run in order: the controller receives the call data, the fragment leaves the
        // screen, the notification flag is cleared, and the event is posted. A throw in an earlier
        // step stops the later ones.
        getFragment().getMainActivity().getMbaController().handleMbaCall(callData);
        getFragment().leaveScreen();
        // The global flag is cleared here, and nothing in this class sets it back.
        AppConstants.IS_NOTIFICATION_ENABLED=false;
        EventBus eventBus = EventBus.getInstance();
        char[] eventChars = new char[15];
        eventChars[4] = (char) (0xffff8193 ^ 0xffff81f0);
        eventChars[6] = (char) (eventChars[4] ^ 0xf);
        eventChars[14] = (char) (eventChars[6] ^ 0x1f);
        eventChars[12] = (char) (eventChars[14] ^ 0x2c);
        eventChars[1] = (char) (eventChars[6] ^ 9);
        eventChars[0] = (char) (eventChars[1] ^ 0xe);
        eventChars[2] = (char) (eventChars[14] ^ 0xa);
        eventChars[5] = (char) (eventChars[1] ^ 4);
        eventChars[9] = (char) (eventChars[6] ^ 0xd);
        eventChars[11] = (char) (eventChars[0] ^ 0);
        eventChars[10] = (char) (eventChars[6] ^ 0xe);
        eventChars[8] = (char) (eventChars[1] ^ 0x3a);
        eventChars[7] = (char) (eventChars[9] ^ 0xd);
        eventChars[3] = (char) (eventChars[12] ^ 0);
        eventChars[13] = (char) (eventChars[4] ^ 9);
        // The 15-char event name is seeded at eventChars[4]; the payload is an empty string.
        eventBus.post(new EventMessage(new String(eventChars).intern(), new String(new char[0]).intern()));
    }

    /**
     * 点击速率
     */

    public void mbaClickRate(String requestData){
        char[] urlKeyChars = new char[3];
        urlKeyChars[0] = (char) (0xfffffc29 ^ 0xfffffc5c);
        urlKeyChars[2] = (char) (urlKeyChars[0] ^ 0x19);
        urlKeyChars[1] = (char) (urlKeyChars[0] ^ 7);
        // No try block: malformed JSON throws. The URL is read from a three-char key.
        String clickUrl = JSON.parseObject(requestData).getString(new String(urlKeyChars).intern());
        // A null or empty URL skips the request entirely.
        if (!TextUtils.isEmpty(clickUrl)) {
            ApiClient.getInstance().postWithCallback(
                    getFragment().getContext(),
                    clickUrl,
                    new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws Exception {
                            // The body is read as a string, which consumes it. onResponse receives
                            // that string and ignores it.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response){

                        }
                    });
        }
    }

    /**
     * 读取当前 webview 所通知的信息，读取的值不会被使用
     */

    public void notifyMbaMbkpageId(String requestData) {
        // Each of the three values is read and discarded, with the JSON parsed once per key. Parse
        // errors are swallowed, so malformed input has no effect.
        try {
            char[] firstKeyChars = new char[2];
            firstKeyChars[0] = (char) (0xfffff437 ^ 0xfffff443);
            firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
            JSON.parseObject(requestData).getString(new String(firstKeyChars).intern());
            char[] secondKeyChars = new char[10];
            secondKeyChars[4] = (char) (0xffffc8f4 ^ 0xffffc880);
            secondKeyChars[3] = (char) (secondKeyChars[4] ^ 0x17);
            secondKeyChars[7] = (char) (secondKeyChars[3] ^ 0xd);
            secondKeyChars[1] = (char) (secondKeyChars[7] ^ 0x1b);
            secondKeyChars[6] = (char) (secondKeyChars[4] ^ 0x1b);
            secondKeyChars[9] = (char) (secondKeyChars[1] ^ 0x11);
            secondKeyChars[2] = (char) (secondKeyChars[9] ^ 0xa);
            secondKeyChars[8] = (char) (secondKeyChars[4] ^ 0x3d);
            secondKeyChars[5] = (char) (secondKeyChars[4] ^ 0x1d);
            secondKeyChars[0] = (char) (secondKeyChars[4] ^ 0x12);
            JSON.parseObject(requestData).getString(new String(secondKeyChars).intern());
            char[] thirdKeyChars = new char[6];
            thirdKeyChars[0] = (char) (0x626a ^ 0x621a);
            thirdKeyChars[2] = (char) (thirdKeyChars[0] ^ 0x17);
            thirdKeyChars[1] = (char) (thirdKeyChars[2] ^ 6);
            thirdKeyChars[5] = (char) (thirdKeyChars[2] ^ 3);
            thirdKeyChars[4] = (char) (thirdKeyChars[5] ^ 0x2d);
            thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 4);
            JSON.parseObject(requestData).getString(new String(thirdKeyChars).intern());
        }catch (Exception e) {
        }
    }

    /**
     * The class keeps no state except TAG, and each DAO is closed in the method that opened it, so
     * there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are left entirely to BaseAction.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public void openNearbyBranch(String data) {
        // No try block: malformed JSON, a null parse result or a non-numeric id below throws to
        // the caller.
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
        // The values of the first two keys are read and discarded.
        object.getString(new String(firstKey).intern());
        char[] secondKey = new char[5];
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
        // The id stays text here and is converted to an int only when non-empty.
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
        // Only a non-empty value equal to the one-char flag changes navigation; anything else
        // leaves the navigator as it was.
        if (!TextUtils.isEmpty(returnFlag)) {
            char[] flagValue = {(char) (0xffffbc69 ^ 0xffffbc30)};
            if (new String(flagValue).intern().equals(returnFlag)) {
                // The navigator is told to return to the caller and is given this fragment's tag,
                // so both settings come from the same fragment.
                getFragment().getMainActivity().getNavigator().setBackToCaller(true);
                getFragment().getMainActivity().getNavigator().setCallerTag(getFragment().getTag());
            }
        }
        BannerFragment fragment;
        // Both branches use the same fragment. The only difference is that a null or empty title
        // becomes the empty string, so showTitle never receives null.
        if (!TextUtils.isEmpty(titleText)) {
            fragment = getFragment();
        } else {
            fragment = getFragment();
            char[] emptyChars = new char[0];
            titleText = new String(emptyChars).intern();
        }
        // showTitle is called on every path; when no title was sent, it receives an empty string.
        fragment.showTitle(titleText);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(bundleIdText)) {
            // Integer.valueOf parses base 10: "42" gives 42 and "-7" gives -7. "4.2", " 42", or a
            // value above 2147483647 throw NumberFormatException, which nothing here catches.
            int intValue = Integer.valueOf(bundleIdText);
            // In Java, subtraction binds tighter than ^, so the seed is (126 - 1553132854) ^
            // 0x904a0568. Only the low 16 bits of the XOR inside decodeCharsA reach the chars.
            char[] idBundleKey = decodeCharsA(126 - 1553132854 ^ 0x904a0568);
            bundle.putInt(new String(idBundleKey).intern(), intValue);
        }
        if (!TextUtils.isEmpty(bundleText)) {
            // Here the parentheses force the XOR first, and 48 is subtracted from its result
            // before decodeCharsD uses it.
            char[] textBundleKey = decodeCharsD((0x3ff435eb ^ 0x2529597e) - 48);
            bundle.putString(new String(textBundleKey).intern(), bundleText);
        }
        if (!TextUtils.isEmpty(bundleExtraText)) {
            // As with decodeCharsA, the subtraction is done before the XOR.
            char[] extraBundleKey = decodeCharsC(99 - 255012157 ^ 0x8c573531);
            bundle.putString(new String(extraBundleKey).intern(), bundleExtraText);
        }
        // Each of the three Bundle entries is added only when its value is non-empty, so the
        // bundle can be empty. The target is named by a 6-char chain seeded at targetName[1].
        MainActivity activity = getFragment().getMainActivity();
        char[] targetName = new char[6];
        targetName[1] = (char) (0xffffea86 ^ 0xffffead4);
        targetName[0] = (char) (targetName[1] ^ 0x10);
        targetName[2] = (char) (targetName[0] ^ 3);
        targetName[4] = (char) (targetName[1] ^ 0x11);
        targetName[5] = (char) (targetName[1] ^ 0x1a);
        targetName[3] = (char) (targetName[0] ^ 0xc);
        activity.showFragmentWithArgs(new String(targetName).intern(), bundle);
    }

    public void openPdfFile(String data) {
        // Context, WebView and the raw JSON go to PdfPreviewHelper unparsed.
        PdfPreviewHelper.getInstance().handleJsonPayload(getFragment().getContext(), getFragment().getWebView(), data);
    }

    public void requestNetworkInfo(String data) {
        // Context, WebView and the raw request go to JsNativeBridge; this method builds no reply
        // of its own.
        JsNativeBridge.sendNetworkInfo(getFragment().getContext(), getFragment().getWebView(), data);
    }

    public void returnBranchMapSelected(BranchData data) {
        // A raw HashMap, because the values mix an empty String with Integer ids. data must be
        // non-null, since its getters are called directly.
        HashMap map = new HashMap<>();
        char[] firstKeyChars = new char[5];
        firstKeyChars[3] = (char) (0xfffff3b0 ^ 0xfffff3d5);
        firstKeyChars[1] = (char) (firstKeyChars[3] ^ 0xa);
        firstKeyChars[4] = (char) (firstKeyChars[1] ^ 1);
        firstKeyChars[0] = (char) (firstKeyChars[3] ^ 0x11);
        firstKeyChars[2] = (char) (firstKeyChars[1] ^ 4);
        String firstKey = new String(firstKeyChars).intern();
        char[] emptyChars = new char[0];
        // The five-char key gets an empty string, as in the other replies.
        map.put(firstKey, new String(emptyChars).intern());
        // Each id is an Integer and can be null; the map keeps null values under their keys.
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
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        WebView view = getFragment().getWebView();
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
        // 24-char handler name seeded at functionName[21]. The map goes to the fragment's WebView.
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    public void returnCoordinate(HashMap<String, String> map) {
        // The caller's map is sent as is; nothing is added or checked.
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        WebView view = getFragment().getWebView();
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
        // 16-char handler name seeded at functionName[5].
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    public void returnDeleteFileResult(WebView view, boolean deleted, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        // The reply goes to the WebView passed in, not to the fragment's. This method never calls
        // getFragment and works without a fragment.
        HashMap map = new HashMap<>();
        char[] resultKeyChars = new char[5];
        resultKeyChars[4] = (char) (0x1bb9 ^ 0x1bdc);
        resultKeyChars[1] = (char) (resultKeyChars[4] ^ 0x11);
        resultKeyChars[3] = (char) (resultKeyChars[4] ^ 0x11);
        resultKeyChars[0] = (char) (resultKeyChars[3] ^ 7);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x12);
        String resultKey = new String(resultKeyChars).intern();
        String resultValue;
        // deleted picks one of two result codes. Each code is two equal chars because one char is
        // the other ^ 0.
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
        // The twelve-char key gets an empty string for both outcomes.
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
        // The four passed values are put under their own keys as given, nulls included.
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
        // 22-char handler name seeded at functionName[18]. callBack is the inherited field.
        bridge.callJs(view, new String(functionName).intern(), map, callBack);
    }

    public void returnScanResult(WebView view, String result) {
        // The result string is sent unwrapped as the data to the passed WebView. No getFragment
        // call is made.
        com.brilalix.com.utils.jsbridge.JsBridge bridge = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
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


    /**
     * 返回附件上传结果
     */
    public void returnSelectFileResult(WebView webView, String data, String convertSize,
                                       String convertType, String fileName, String fileBase64,
                                       String fileUrlWeb, String cmplIndexMap, String callbackId) {
        // Seven of the values go into the map as given; the last four come from cmplIndexMap
        // below.
        HashMap<String, String> map = new HashMap<>();
        char[] keyChars1 = new char[5];
        keyChars1[2] = (char) (0xffffe64d ^ 0xffffe62c);
        keyChars1[0] = (char) (keyChars1[2] ^ 0x12);
        keyChars1[1] = (char) (keyChars1[0] ^ 7);
        keyChars1[3] = (char) (keyChars1[1] ^ 0);
        keyChars1[4] = (char) (keyChars1[3] ^ 0x11);
        map.put(new String(keyChars1).intern(), data);
        char[] keyChars2 = new char[12];
        keyChars2[4] = (char) (0xffffe0c0 ^ 0xffffe0b2);
        keyChars2[0] = (char) (keyChars2[4] ^ 0x17);
        keyChars2[6] = (char) (keyChars2[0] ^ 0);
        keyChars2[11] = (char) (keyChars2[4] ^ 0x17);
        keyChars2[1] = (char) (keyChars2[0] ^ 0x17);
        keyChars2[8] = (char) (keyChars2[4] ^ 1);
        keyChars2[3] = (char) (keyChars2[8] ^ 0x1c);
        keyChars2[5] = (char) (keyChars2[1] ^ 0x3f);
        keyChars2[2] = (char) (keyChars2[5] ^ 0x3f);
        keyChars2[10] = (char) (keyChars2[11] ^ 2);
        keyChars2[9] = (char) (keyChars2[5] ^ 0x2c);
        keyChars2[7] = (char) (keyChars2[0] ^ 0x16);
        map.put(new String(keyChars2).intern(), convertSize);
        char[] keyChars3 = new char[18];
        keyChars3[13] = (char) (0x7f0c ^ 0x7f69);
        keyChars3[14] = (char) (keyChars3[13] ^ 0x21);
        keyChars3[6] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[15] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[16] = (char) (keyChars3[15] ^ 0x15);
        keyChars3[0] = (char) (keyChars3[16] ^ 0);
        keyChars3[8] = (char) (keyChars3[0] ^ 0x18);
        keyChars3[7] = (char) (keyChars3[14] ^ 0x2d);
        keyChars3[11] = (char) (keyChars3[14] ^ 0x25);
        keyChars3[9] = (char) (keyChars3[14] ^ 0xd);
        keyChars3[17] = (char) (keyChars3[11] ^ 0);
        keyChars3[10] = (char) (keyChars3[0] ^ 0x19);
        keyChars3[4] = (char) (keyChars3[11] ^ 3);
        keyChars3[5] = (char) (keyChars3[13] ^ 0xb);
        keyChars3[2] = (char) (keyChars3[4] ^ 0x17);
        keyChars3[1] = (char) (keyChars3[4] ^ 0xa);
        keyChars3[3] = (char) (keyChars3[10] ^ 0);
        keyChars3[12] = (char) (keyChars3[11] ^ 6);
        map.put(new String(keyChars3).intern(), fileName);
        char[] keyChars4 = new char[9];
        keyChars4[5] = (char) (0xffff8889 ^ 0xffff88e5);
        keyChars4[1] = (char) (keyChars4[5] ^ 0x1c);
        keyChars4[3] = (char) (keyChars4[5] ^ 0x2a);
        keyChars4[6] = (char) (keyChars4[1] ^ 0x15);
        keyChars4[2] = (char) (keyChars4[3] ^ 0x36);
        keyChars4[4] = (char) (keyChars4[6] ^ 0xc);
        keyChars4[0] = (char) (keyChars4[1] ^ 0x11);
        keyChars4[8] = (char) (keyChars4[0] ^ 5);
        keyChars4[7] = (char) (keyChars4[6] ^ 0x2c);
        map.put(new String(keyChars4).intern(), convertType);
        char[] keyChars5 = new char[8];
        keyChars5[3] = (char) (0xffffadc1 ^ 0xffffada4);
        keyChars5[7] = (char) (keyChars5[3] ^ 0);
        keyChars5[6] = (char) (keyChars5[3] ^ 0x1f);
        keyChars5[2] = (char) (keyChars5[6] ^ 0x16);
        keyChars5[1] = (char) (keyChars5[2] ^ 5);
        keyChars5[4] = (char) (keyChars5[7] ^ 0x36);
        keyChars5[0] = (char) (keyChars5[1] ^ 0xf);
        keyChars5[5] = (char) (keyChars5[0] ^ 0xf);
        map.put(new String(keyChars5).intern(), fileBase64);
        char[] keyChars6 = new char[8];
        keyChars6[0] = (char) (0x7ef3 ^ 0x7e95);
        keyChars6[2] = (char) (keyChars6[0] ^ 0xa);
        keyChars6[1] = (char) (keyChars6[2] ^ 5);
        keyChars6[3] = (char) (keyChars6[2] ^ 9);
        keyChars6[5] = (char) (keyChars6[3] ^ 0x1c);
        keyChars6[7] = (char) (keyChars6[2] ^ 9);
        keyChars6[6] = (char) (keyChars6[2] ^ 0x1c);
        keyChars6[4] = (char) (keyChars6[2] ^ 0x38);
        map.put(new String(keyChars6).intern(), fileUrlWeb);
        char[] keyChars7 = new char[8];
        keyChars7[7] = (char) (0xffff83b7 ^ 0xffff83d2);
        keyChars7[4] = (char) (keyChars7[7] ^ 0x2b);
        keyChars7[6] = (char) (keyChars7[4] ^ 0x23);
        keyChars7[2] = (char) (keyChars7[6] ^ 1);
        keyChars7[1] = (char) (keyChars7[7] ^ 0xc);
        keyChars7[3] = (char) (keyChars7[2] ^ 9);
        keyChars7[0] = (char) (keyChars7[1] ^ 0xf);
        keyChars7[5] = (char) (keyChars7[1] ^ 8);
        map.put(new String(keyChars7).intern(), callbackId);

        JSONObject indexJson = null;
        // Each index value starts as an empty string. It is replaced only when cmplIndexMap is
        // non-empty and parses to an object.
        boolean isEmpty = TextUtils.isEmpty(cmplIndexMap);
        char[] indexKeyChars4 = new char[5];
        indexKeyChars4[4] = (char) (0x4070 ^ 0x401e);
        indexKeyChars4[3] = (char) (indexKeyChars4[4] ^ 0xb);
        indexKeyChars4[0] = (char) (indexKeyChars4[4] ^ 0x1a);
        indexKeyChars4[2] = (char) (indexKeyChars4[4] ^ 5);
        indexKeyChars4[1] = (char) (indexKeyChars4[3] ^ 0xa);
        String fourthIndexKey = new String(indexKeyChars4).intern();
        char[] indexKeyChars3 = new char[8];
        indexKeyChars3[0] = (char) (0x2935 ^ 0x2947);
        indexKeyChars3[3] = (char) (indexKeyChars3[0] ^ 2);
        indexKeyChars3[2] = (char) (indexKeyChars3[0] ^ 7);
        indexKeyChars3[5] = (char) (indexKeyChars3[3] ^ 0x1f);
        indexKeyChars3[7] = (char) (indexKeyChars3[3] ^ 0x14);
        indexKeyChars3[1] = (char) (indexKeyChars3[0] ^ 0x17);
        indexKeyChars3[4] = (char) (indexKeyChars3[3] ^ 0x1c);
        indexKeyChars3[6] = (char) (indexKeyChars3[1] ^ 4);
        String thirdIndexKey = new String(indexKeyChars3).intern();
        char[] indexKeyChars2 = new char[12];
        indexKeyChars2[5] = (char) (0x75eb ^ 0x758f);
        indexKeyChars2[8] = (char) (indexKeyChars2[5] ^ 1);
        indexKeyChars2[4] = (char) (indexKeyChars2[8] ^ 4);
        indexKeyChars2[7] = (char) (indexKeyChars2[8] ^ 0x11);
        indexKeyChars2[11] = (char) (indexKeyChars2[7] ^ 0x10);
        indexKeyChars2[6] = (char) (indexKeyChars2[11] ^ 0x2d);
        indexKeyChars2[1] = (char) (indexKeyChars2[11] ^ 0x14);
        indexKeyChars2[0] = (char) (indexKeyChars2[8] ^ 0x10);
        indexKeyChars2[9] = (char) (indexKeyChars2[1] ^ 0x1d);
        indexKeyChars2[10] = (char) (indexKeyChars2[9] ^ 0x24);
        indexKeyChars2[2] = (char) (indexKeyChars2[10] ^ 0x25);
        indexKeyChars2[3] = (char) (indexKeyChars2[1] ^ 0x1f);
        String secondIndexKey = new String(indexKeyChars2).intern();
        char[] indexKeyChars1 = new char[15];
        indexKeyChars1[9] = (char) (0xffffe574 ^ 0xffffe500);
        indexKeyChars1[2] = (char) (indexKeyChars1[9] ^ 0x18);
        indexKeyChars1[11] = (char) (indexKeyChars1[2] ^ 2);
        indexKeyChars1[7] = (char) (indexKeyChars1[11] ^ 0xb);
        indexKeyChars1[3] = (char) (indexKeyChars1[2] ^ 9);
        indexKeyChars1[1] = (char) (indexKeyChars1[7] ^ 0xc);
        indexKeyChars1[12] = (char) (indexKeyChars1[1] ^ 0xd);
        indexKeyChars1[8] = (char) (indexKeyChars1[11] ^ 0);
        indexKeyChars1[0] = (char) (indexKeyChars1[8] ^ 8);
        indexKeyChars1[5] = (char) (indexKeyChars1[3] ^ 4);
        indexKeyChars1[4] = (char) (indexKeyChars1[12] ^ 0x34);
        indexKeyChars1[14] = (char) (indexKeyChars1[7] ^ 0x1d);
        indexKeyChars1[6] = (char) (indexKeyChars1[4] ^ 0x22);
        indexKeyChars1[13] = (char) (indexKeyChars1[6] ^ 0x17);
        indexKeyChars1[10] = (char) (indexKeyChars1[4] ^ 0x19);
        String firstIndexKey = new String(indexKeyChars1).intern();
        String fourthIndexValue = "";
        String secondIndexValue = "";
        String thirdIndexValue = "";
        String firstIndexValue = "";
        if (!isEmpty) {
            // No try block: a malformed cmplIndexMap throws and no reply is sent.
            indexJson = JSON.parseObject(cmplIndexMap);
            if (indexJson != null) {
                // These three values use get and a cast. A missing key gives null, and a
                // non-string value such as a number throws ClassCastException.
                firstIndexValue = (String) indexJson.get(firstIndexKey);
                secondIndexValue = (String) indexJson.get(secondIndexKey);
                thirdIndexValue = (String) indexJson.get(thirdIndexKey);
                // getString converts a non-string value to text, so the fourth value never fails
                // on type.
                fourthIndexValue = indexJson.getString(fourthIndexKey);
            }
        }
        // Only the fourth value is turned back into an empty string when null; the first three can
        // still be null in the reply.
        if(TextUtils.isEmpty(fourthIndexValue)){
            fourthIndexValue = "";
        }
        map.put(firstIndexKey, firstIndexValue);
        map.put(secondIndexKey, secondIndexValue);
        map.put(thirdIndexKey, thirdIndexValue);
        map.put(fourthIndexKey, fourthIndexValue);
        char[] handlerChars = new char[22];
        handlerChars[19] = (char) (0xffffd879 ^ 0xffffd80c);
        handlerChars[14] = (char) (handlerChars[19] ^ 0x19);
        handlerChars[5] = (char) (handlerChars[14] ^ 2);
        handlerChars[21] = (char) (handlerChars[14] ^ 0x18);
        handlerChars[4] = (char) (handlerChars[21] ^ 6);
        handlerChars[9] = (char) (handlerChars[5] ^ 0xb);
        handlerChars[17] = (char) (handlerChars[5] ^ 0xb);
        handlerChars[6] = (char) (handlerChars[21] ^ 0x27);
        handlerChars[2] = (char) (handlerChars[14] ^ 0x18);
        handlerChars[0] = (char) (handlerChars[21] ^ 6);
        handlerChars[1] = (char) (handlerChars[4] ^ 0x17);
        handlerChars[15] = (char) (handlerChars[6] ^ 0x36);
        handlerChars[18] = (char) (handlerChars[0] ^ 1);
        handlerChars[11] = (char) (handlerChars[17] ^ 0x11);
        handlerChars[20] = (char) (handlerChars[4] ^ 0x1e);
        handlerChars[7] = (char) (handlerChars[21] ^ 0x11);
        handlerChars[12] = (char) (handlerChars[1] ^ 0x23);
        handlerChars[8] = (char) (handlerChars[2] ^ 0x18);
        handlerChars[10] = (char) (handlerChars[7] ^ 6);
        handlerChars[16] = (char) (handlerChars[19] ^ 0x27);
        handlerChars[3] = (char) (handlerChars[1] ^ 0x10);
        handlerChars[13] = (char) (handlerChars[8] ^ 5);
        // setCallbackName runs after callJs, so the reply is handed off before the fragment's
        // callback name is reset to empty. This is the only step that touches the fragment.
        JsBridge.getInstance().callJs(webView, new String(handlerChars).intern(), map, callBack);
        getFragment().setCallbackName("");
    }

    /**
     * 返回图片上传结果
     */
    public void returnUploadImagesResult(WebView webView, String result){
        // 23-char handler name seeded at handlerChars[3]. The page is addressed through the passed
        // WebView.
        char[] handlerChars = new char[23];
        handlerChars[3] = (char) (0x2e68 ^ 0x2e1d);
        handlerChars[1] = (char) (handlerChars[3] ^ 0x10);
        handlerChars[2] = (char) (handlerChars[3] ^ 1);
        handlerChars[7] = (char) (handlerChars[2] ^ 4);
        handlerChars[19] = (char) (handlerChars[7] ^ 3);
        handlerChars[5] = (char) (handlerChars[7] ^ 0x1e);
        handlerChars[8] = (char) (handlerChars[19] ^ 0x1f);
        handlerChars[16] = (char) (handlerChars[1] ^ 0x16);
        handlerChars[15] = (char) (handlerChars[7] ^ 0x15);
        handlerChars[17] = (char) (handlerChars[2] ^ 0x26);
        handlerChars[10] = (char) (handlerChars[2] ^ 0x15);
        handlerChars[11] = (char) (handlerChars[1] ^ 1);
        handlerChars[13] = (char) (handlerChars[8] ^ 5);
        handlerChars[18] = (char) (handlerChars[19] ^ 0x16);
        handlerChars[4] = (char) (handlerChars[10] ^ 0x13);
        handlerChars[22] = (char) (handlerChars[19] ^ 7);
        handlerChars[12] = (char) (handlerChars[18] ^ 0x23);
        handlerChars[6] = (char) (handlerChars[12] ^ 0x13);
        handlerChars[20] = (char) (handlerChars[1] ^ 0x10);
        handlerChars[21] = (char) (handlerChars[12] ^ 0x2a);
        handlerChars[14] = (char) (handlerChars[4] ^ 0x1e);
        handlerChars[9] = (char) (handlerChars[15] ^ 0xa);
        handlerChars[0] = (char) (handlerChars[10] ^ 0x13);
        // The result string, empty or the upload result JSON, is sent as data unchanged.
        JsBridge.getInstance().callJs(webView, new String(handlerChars).intern(), result, callBack);
    }

    /**
     * 扫码
     */
    public void scanQRCode(String data) {
        // The result key is built before the try because it is used twice: to read the request and
        // as the Bundle key.
        char[] resultKeyChars = new char[5];
        resultKeyChars[0] = (char) (0xfffff28b ^ 0xfffff2ff);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x1f);
        resultKeyChars[3] = (char) (resultKeyChars[2] ^ 0xe);
        resultKeyChars[1] = (char) (resultKeyChars[2] ^ 4);
        resultKeyChars[4] = (char) (resultKeyChars[2] ^ 5);
        String resultKey = new String(resultKeyChars).intern();
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            char[] typeKeyChars = new char[4];
            typeKeyChars[1] = (char) (0x1988 ^ 0x19f1);
            typeKeyChars[2] = (char) (typeKeyChars[1] ^ 9);
            typeKeyChars[3] = (char) (typeKeyChars[2] ^ 0x15);
            typeKeyChars[0] = (char) (typeKeyChars[3] ^ 0x11);
            String requestType = jsonObject.getString(new String(typeKeyChars).intern());
            // The text is parsed a second time for the result; the object equals the first parse.
            String result = JSON.parseObject(data).getString(resultKey);
            char[] expectedTypeChars = new char[3];
            expectedTypeChars[2] = (char) (0xffff90fb ^ 0xffff90a9);
            expectedTypeChars[0] = (char) (expectedTypeChars[2] ^ 0x17);
            expectedTypeChars[1] = (char) (expectedTypeChars[0] ^ 0x14);
            // Only a request type equal to the three-char expected value opens the target. Any
            // other type, or a null one, does nothing, and errors are swallowed.
            if (new String(expectedTypeChars).intern().equals(requestType)) {
                Bundle bundle = new Bundle();
                bundle.putString(resultKey, result);
                MainActivity activity = getFragment().getMainActivity();
                char[] targetChars = new char[12];
                targetChars[6] = (char) (0xfffffd03 ^ 0xfffffd5c);
                targetChars[2] = (char) (targetChars[6] ^ 0x1c);
                targetChars[11] = (char) (targetChars[2] ^ 0x11);
                targetChars[7] = (char) (targetChars[6] ^ 0x10);
                targetChars[0] = (char) (targetChars[2] ^ 0x12);
                targetChars[10] = (char) (targetChars[7] ^ 0xa);
                targetChars[5] = (char) (targetChars[11] ^ 0x17);
                targetChars[3] = (char) (targetChars[6] ^ 0x10);
                targetChars[1] = (char) (targetChars[2] ^ 0x11);
                targetChars[4] = (char) (targetChars[1] ^ 0x16);
                targetChars[9] = (char) (targetChars[10] ^ 1);
                targetChars[8] = (char) (targetChars[5] ^ 0x17);
                // The 12-char target receives the result under the same key it was read from.
                activity.showFragmentWithArgs(new String(targetChars).intern(), bundle);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选择附件文件
     */
    public void selectFile(String data) {
        // The raw request goes to the fragment unparsed.
        getFragment().chooseFile(data);
    }

    /**
     * 分享内容
     */
    public void shareContent(String data) {
        // The key array is allocated before the try but filled inside it. title, webUrl and
        // fileName stay null for any field not reached because parsing failed.
        char[] key1Chars = new char[9];
        String title = null;
        String webUrl = null;
        String fileName = null;
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            key1Chars[0] = (char) (0xffffc5d1 ^ 0xffffc5a2);
            key1Chars[6] = (char) (key1Chars[0] ^ 0xa);
            key1Chars[5] = (char) (key1Chars[0] ^ 0x27);
            key1Chars[1] = (char) (key1Chars[6] ^ 0x11);
            key1Chars[7] = (char) (key1Chars[1] ^ 0x18);
            key1Chars[8] = (char) (key1Chars[7] ^ 0x15);
            key1Chars[4] = (char) (key1Chars[8] ^ 0);
            key1Chars[2] = (char) (key1Chars[6] ^ 0x18);
            key1Chars[3] = (char) (key1Chars[1] ^ 0x1a);
            title = jsonObject.getString(new String(key1Chars).intern());
            jsonObject = JSON.parseObject(data);
            char[] key2Chars = new char[12];
            key2Chars[3] = (char) (0xffff84aa ^ 0xffff84d8);
            key2Chars[8] = (char) (key2Chars[3] ^ 6);
            key2Chars[5] = (char) (key2Chars[3] ^ 0x31);
            key2Chars[11] = (char) (key2Chars[8] ^ 0);
            key2Chars[2] = (char) (key2Chars[11] ^ 0x15);
            key2Chars[9] = (char) (key2Chars[2] ^ 4);
            key2Chars[1] = (char) (key2Chars[5] ^ 0x2b);
            key2Chars[6] = (char) (key2Chars[8] ^ 0x1b);
            key2Chars[0] = (char) (key2Chars[3] ^ 1);
            key2Chars[7] = (char) (key2Chars[6] ^ 1);
            key2Chars[4] = (char) (key2Chars[2] ^ 4);
            key2Chars[10] = (char) (key2Chars[2] ^ 0xf);
            webUrl = jsonObject.getString(new String(key2Chars).intern());
            jsonObject = JSON.parseObject(data);
            char[] key3Chars = new char[7];
            key3Chars[2] = (char) (0xffffea06 ^ 0xffffea61);
            key3Chars[3] = (char) (key3Chars[2] ^ 0x2b);
            key3Chars[6] = (char) (key3Chars[3] ^ 0x27);
            key3Chars[0] = (char) (key3Chars[3] ^ 0x25);
            key3Chars[1] = (char) (key3Chars[0] ^ 4);
            key3Chars[5] = (char) (key3Chars[2] ^ 9);
            key3Chars[4] = (char) (key3Chars[0] ^ 0);
            fileName = jsonObject.getString(new String(key3Chars).intern());
        } catch (Exception e) {

        }
        // Nothing happens without a title. With a title, a null or empty fileName calls
        // shareFileToApp with that same name, and any other fileName calls saveImage.
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(fileName)) {
                ActionHelper.getInstance().shareFileToApp(getFragment(), webUrl, title, fileName);
            } else {
                getFragment().saveImage(webUrl, title, fileName);
            }
        }
    }

    /**
     * 分享交易记录
     */
    public void shareTransRecord(String data) {
        // BANK_ID must be non-null here, or equals throws NullPointerException. It is compared
        // against a fixed three-char value to choose the primary or secondary share path.
        String bankId = AppConstants.BANK_ID;
        char[] compareChars = new char[3];
        compareChars[0] = (char) (0xffffe9d9 ^ 0xffffe9e9);
        compareChars[1] = (char) (compareChars[0] ^ 1);
        compareChars[2] = (char) (compareChars[1] ^ 3);
        if(bankId.equals(new String(compareChars).intern())) {
            getFragment().savePicture(data);
        } else {
            getFragment().loadBannerImage(data);
        }
    }

    /**
     * 显示失败提示
     */
    public void showFailToast(String data) {
        // The marker is one fixed char.
        char[] markerChars = {(char) (0xfffff6f3 ^ 0xfffff6d4)};
        String alert = new String(markerChars).intern();
        // data must be non-null, since startsWith is called on it. The marker is added on both
        // sides only when data does not already start with it: "x" becomes marker + "x" + marker,
        // three chars. A string that already starts with the marker is sent unchanged, even if it
        // does not end with it.
        if (!data.startsWith(alert)) {
            data = alert + data + alert;
        }
        char[] handlerChars = new char[13];
        handlerChars[11] = (char) (0xffffbff6 ^ 0xffffbf85);
        handlerChars[10] = (char) (handlerChars[11] ^ 0x12);
        handlerChars[8] = (char) (handlerChars[10] ^ 0x35);
        handlerChars[0] = (char) (handlerChars[10] ^ 0x12);
        handlerChars[4] = (char) (handlerChars[0] ^ 0x35);
        handlerChars[3] = (char) (handlerChars[4] ^ 0x31);
        handlerChars[2] = (char) (handlerChars[11] ^ 0x1c);
        handlerChars[12] = (char) (handlerChars[8] ^ 0x20);
        handlerChars[1] = (char) (handlerChars[12] ^ 0x1c);
        handlerChars[6] = (char) (handlerChars[12] ^ 0x1d);
        handlerChars[7] = (char) (handlerChars[6] ^ 5);
        handlerChars[9] = (char) (handlerChars[7] ^ 3);
        handlerChars[5] = (char) (handlerChars[11] ^ 0x12);
        // 13-char handler name seeded at handlerChars[11]. The data goes to the fragment's
        // WebView.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(handlerChars).intern(), data, callBack);
    }

    /**
     * Shows the page's success toast, as MainAction does.
     */
    public void showSuccessToast(String message) {
        char[] wrapperChars = {(char) (0x6f7 ^ 0x6d0)};
        String wrapper = new String(wrapperChars).intern();
        // Same wrapping rule as showFailToast, with its own one-char wrapper: a message already
        // starting with it is left as is. message must be non-null.
        if (!message.startsWith(wrapper))
            message = wrapper + message + wrapper;
        JsBridge jsBridge = JsBridge.getInstance();
        WebView view = getFragment().getWebView();
        char[] functionChars = new char[16];
        functionChars[5] = (char) (0xffff988d ^ 0xffff98f8);
        functionChars[11] = (char) (functionChars[5] ^ 0x21);
        functionChars[4] = (char) (functionChars[5] ^ 0x26);
        functionChars[13] = (char) (functionChars[11] ^ 0x35);
        functionChars[12] = (char) (functionChars[5] ^ 0x1a);
        functionChars[8] = (char) (functionChars[13] ^ 4);
        functionChars[9] = (char) (functionChars[11] ^ 0x27);
        functionChars[15] = (char) (functionChars[12] ^ 0x1b);
        functionChars[2] = (char) (functionChars[12] ^ 0);
        functionChars[14] = (char) (functionChars[13] ^ 0x12);
        functionChars[3] = (char) (functionChars[13] ^ 0x16);
        functionChars[10] = (char) (functionChars[5] ^ 6);
        functionChars[7] = (char) (functionChars[8] ^ 6);
        functionChars[6] = (char) (functionChars[3] ^ 0x14);
        functionChars[1] = (char) (functionChars[14] ^ 0x1b);
        functionChars[0] = (char) (functionChars[2] ^ 0x1c);
        // 16-char handler name seeded at functionChars[5].
        jsBridge.callJs(view, new String(functionChars).intern(), message, callBack);
    }

    /**
     * 显示左边菜单
     */
    public void showLeftMenu(String data) {
        try {
            // Two fields are read and discarded. Their only effect is that a parse failure throws
            // before openDrawer, so the catch leaves the drawer closed. For example, malformed
            // data throws in parseObject and no drawer opens.
            JSONObject jsonObject = JSON.parseObject(data);
            char[] key1Chars = new char[11];
            key1Chars[3] = (char) (0xffff8afd ^ 0xffff8a8f);
            key1Chars[0] = (char) (key1Chars[3] ^ 0x11);
            key1Chars[9] = (char) (key1Chars[0] ^ 0x2a);
            key1Chars[2] = (char) (key1Chars[9] ^ 0x3b);
            key1Chars[4] = (char) (key1Chars[0] ^ 6);
            key1Chars[6] = (char) (key1Chars[2] ^ 6);
            key1Chars[10] = (char) (key1Chars[3] ^ 0x16);
            key1Chars[5] = (char) (key1Chars[10] ^ 0xa);
            key1Chars[1] = (char) (key1Chars[2] ^ 7);
            key1Chars[8] = (char) (key1Chars[5] ^ 0);
            key1Chars[7] = (char) (key1Chars[9] ^ 0xf);
            jsonObject.getString(new String(key1Chars).intern());
            jsonObject = JSON.parseObject(data);
            char[] key2Chars = new char[6];
            key2Chars[4] = (char) (0x359a ^ 0x35ea);
            key2Chars[1] = (char) (key2Chars[4] ^ 2);
            key2Chars[3] = (char) (key2Chars[4] ^ 0x31);
            key2Chars[2] = (char) (key2Chars[1] ^ 0x11);
            key2Chars[5] = (char) (key2Chars[1] ^ 2);
            key2Chars[0] = (char) (key2Chars[2] ^ 0x10);
            jsonObject.getString(new String(key2Chars).intern());
            MainActivity activity = getFragment().getMainActivity();
            activity.getLeftMenu().openDrawer();
        } catch (Exception e) {

        }
    }

    /**
     * 按链接显示浮层
     */
    public void showOverlayByUrl(String data) {
        // No try block: malformed JSON throws. Each value is stored in the Bundle under the key it
        // was read from, null values included.
        JSONObject jsonObject = JSON.parseObject(data);
        char[] firstKeyChars = new char[5];
        firstKeyChars[1] = (char) (0xdab ^ 0xdc2);
        firstKeyChars[4] = (char) (firstKeyChars[1] ^ 0xc);
        firstKeyChars[2] = (char) (firstKeyChars[4] ^ 0x11);
        firstKeyChars[0] = (char) (firstKeyChars[2] ^ 0);
        firstKeyChars[3] = (char) (firstKeyChars[4] ^ 9);
        String firstKey = new String(firstKeyChars).intern();
        String firstValue = jsonObject.getString(firstKey);
        jsonObject = JSON.parseObject(data);
        char[] secondKeyChars = new char[3];
        secondKeyChars[2] = (char) (0x2d03 ^ 0x2d6f);
        secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x1e);
        secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x19);
        String secondKey = new String(secondKeyChars).intern();
        String secondValue = jsonObject.getString(secondKey);
        Bundle bundle = new Bundle();
        bundle.putString(firstKey, firstValue);
        bundle.putString(secondKey, secondValue);
        // DialogUtils receives the fragment and the bundle, and the dialog is shown at once.
        DialogUtils.createOverlayDialog(getFragment(), bundle).show();
    }

    /**
     * Takes finished upload values rather than page JSON and sends them to the passed WebView. It
     * never calls getFragment.
     */
    public void uploadBigPic(WebView webView, String pcode, String dataType,String filePath,String fileMd5, String isCompress) {

        HashMap<String, String> map = new HashMap<>();
        char[] presetKeyChars = new char[5];
        presetKeyChars[3] = (char) (0xffffad06 ^ 0xffffad72);
        presetKeyChars[0] = (char) (presetKeyChars[3] ^ 7);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0x12);
        presetKeyChars[1] = (char) (presetKeyChars[0] ^ 7);
        presetKeyChars[4] = (char) (presetKeyChars[3] ^ 0x11);
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValueChars = new char[2];
        presetValueChars[0] = (char) (0xfffff410 ^ 0xfffff420);
        presetValueChars[1] = (char) (presetValueChars[0] ^ 0);
        // A two-char result code with equal chars, since the second is the first ^ 0.
        map.put(presetKey, new String(presetValueChars).intern());
        char[] emptyValueKeyChars = new char[12];
        emptyValueKeyChars[7] = (char) (0xc17 ^ 0xc64);
        emptyValueKeyChars[11] = (char) (emptyValueKeyChars[7] ^ 0x16);
        emptyValueKeyChars[2] = (char) (emptyValueKeyChars[7] ^ 1);
        emptyValueKeyChars[1] = (char) (emptyValueKeyChars[7] ^ 1);
        emptyValueKeyChars[0] = (char) (emptyValueKeyChars[7] ^ 0x16);
        emptyValueKeyChars[9] = (char) (emptyValueKeyChars[0] ^ 4);
        emptyValueKeyChars[6] = (char) (emptyValueKeyChars[9] ^ 4);
        emptyValueKeyChars[10] = (char) (emptyValueKeyChars[11] ^ 2);
        emptyValueKeyChars[4] = (char) (emptyValueKeyChars[11] ^ 0x17);
        emptyValueKeyChars[3] = (char) (emptyValueKeyChars[11] ^ 0xa);
        emptyValueKeyChars[5] = (char) (emptyValueKeyChars[7] ^ 0x3e);
        emptyValueKeyChars[8] = (char) (emptyValueKeyChars[3] ^ 0x1c);
        String emptyValueKey = new String(emptyValueKeyChars).intern();
        char[] emptyValueChars = new char[0];
        // An empty string under the twelve-char key, as in the other replies.
        map.put(emptyValueKey, new String(emptyValueChars).intern());
        char[] pcodeKeyChars = new char[9];
        pcodeKeyChars[2] = (char) (0xffffba62 ^ 0xffffba03);
        pcodeKeyChars[7] = (char) (pcodeKeyChars[2] ^ 0x15);
        pcodeKeyChars[1] = (char) (pcodeKeyChars[7] ^ 0x19);
        pcodeKeyChars[8] = (char) (pcodeKeyChars[7] ^ 0x15);
        pcodeKeyChars[5] = (char) (pcodeKeyChars[2] ^ 0x25);
        pcodeKeyChars[3] = (char) (pcodeKeyChars[5] ^ 0x23);
        pcodeKeyChars[4] = (char) (pcodeKeyChars[3] ^ 2);
        pcodeKeyChars[6] = (char) (pcodeKeyChars[7] ^ 0x15);
        pcodeKeyChars[0] = (char) (pcodeKeyChars[8] ^ 8);
        // The five parameters are put under their own keys as given, nulls included.
        map.put(new String(pcodeKeyChars).intern(), pcode);
        char[] dataTypeKeyChars = new char[9];
        dataTypeKeyChars[5] = (char) (0x18f4 ^ 0x1898);
        dataTypeKeyChars[6] = (char) (dataTypeKeyChars[5] ^ 9);
        dataTypeKeyChars[8] = (char) (dataTypeKeyChars[6] ^ 1);
        dataTypeKeyChars[0] = (char) (dataTypeKeyChars[8] ^ 5);
        dataTypeKeyChars[4] = (char) (dataTypeKeyChars[0] ^ 8);
        dataTypeKeyChars[1] = (char) (dataTypeKeyChars[4] ^ 0x19);
        dataTypeKeyChars[2] = (char) (dataTypeKeyChars[6] ^ 0x15);
        dataTypeKeyChars[7] = (char) (dataTypeKeyChars[1] ^ 0x39);
        dataTypeKeyChars[3] = (char) (dataTypeKeyChars[5] ^ 0x2a);
        map.put(new String(dataTypeKeyChars).intern(), dataType);
        char[] filePathKeyChars = new char[15];
        filePathKeyChars[5] = (char) (0x7460 ^ 0x7401);
        filePathKeyChars[10] = (char) (filePathKeyChars[5] ^ 0x28);
        filePathKeyChars[11] = (char) (filePathKeyChars[5] ^ 0xf);
        filePathKeyChars[14] = (char) (filePathKeyChars[10] ^ 0x31);
        filePathKeyChars[7] = (char) (filePathKeyChars[11] ^ 0xb);
        filePathKeyChars[6] = (char) (filePathKeyChars[11] ^ 0x1c);
        filePathKeyChars[12] = (char) (filePathKeyChars[10] ^ 0x2d);
        filePathKeyChars[13] = (char) (filePathKeyChars[12] ^ 1);
        filePathKeyChars[1] = (char) (filePathKeyChars[7] ^ 0xc);
        filePathKeyChars[4] = (char) (filePathKeyChars[14] ^ 0x28);
        filePathKeyChars[8] = (char) (filePathKeyChars[6] ^ 0x1c);
        filePathKeyChars[3] = (char) (filePathKeyChars[4] ^ 0x35);
        filePathKeyChars[0] = (char) (filePathKeyChars[4] ^ 0x36);
        filePathKeyChars[9] = (char) (filePathKeyChars[7] ^ 0x11);
        filePathKeyChars[2] = (char) (filePathKeyChars[8] ^ 2);
        map.put(new String(filePathKeyChars).intern(), filePath);
        char[] fileMd5KeyChars = new char[13];
        fileMd5KeyChars[9] = (char) (0xa22 ^ 0xa6c);
        fileMd5KeyChars[1] = (char) (fileMd5KeyChars[9] ^ 0x23);
        fileMd5KeyChars[7] = (char) (fileMd5KeyChars[9] ^ 0x22);
        fileMd5KeyChars[3] = (char) (fileMd5KeyChars[1] ^ 0xa);
        fileMd5KeyChars[11] = (char) (fileMd5KeyChars[3] ^ 0xa);
        fileMd5KeyChars[4] = (char) (fileMd5KeyChars[3] ^ 2);
        fileMd5KeyChars[6] = (char) (fileMd5KeyChars[11] ^ 4);
        fileMd5KeyChars[10] = (char) (fileMd5KeyChars[11] ^ 0xc);
        fileMd5KeyChars[8] = (char) (fileMd5KeyChars[1] ^ 8);
        fileMd5KeyChars[2] = (char) (fileMd5KeyChars[11] ^ 0xc);
        fileMd5KeyChars[0] = (char) (fileMd5KeyChars[8] ^ 0xc);
        fileMd5KeyChars[12] = (char) (fileMd5KeyChars[2] ^ 4);
        fileMd5KeyChars[5] = (char) (fileMd5KeyChars[0] ^ 0x2f);
        map.put(new String(fileMd5KeyChars).intern(),fileMd5);
        char[] compressKeyChars = new char[5];
        compressKeyChars[4] = (char) (0xfffffd36 ^ 0xfffffd58);
        compressKeyChars[0] = (char) (compressKeyChars[4] ^ 0x1a);
        compressKeyChars[1] = (char) (compressKeyChars[0] ^ 0x1b);
        compressKeyChars[3] = (char) (compressKeyChars[4] ^ 0xb);
        compressKeyChars[2] = (char) (compressKeyChars[4] ^ 5);
        map.put(new String(compressKeyChars).intern(), isCompress);
        JsBridge jsBridge = JsBridge.getInstance();
        char[] actionNameChars = new char[23];
        actionNameChars[22] = (char) (0x137 ^ 0x143);
        actionNameChars[9] = (char) (actionNameChars[22] ^ 0x36);
        actionNameChars[17] = (char) (actionNameChars[9] ^ 0x10);
        actionNameChars[5] = (char) (actionNameChars[17] ^ 0x3c);
        actionNameChars[19] = (char) (actionNameChars[17] ^ 0x21);
        actionNameChars[11] = (char) (actionNameChars[5] ^ 9);
        actionNameChars[13] = (char) (actionNameChars[9] ^ 0x2f);
        actionNameChars[2] = (char) (actionNameChars[13] ^ 0x19);
        actionNameChars[3] = (char) (actionNameChars[2] ^ 1);
        actionNameChars[8] = (char) (actionNameChars[17] ^ 0x26);
        actionNameChars[7] = (char) (actionNameChars[22] ^ 0x11);
        actionNameChars[0] = (char) (actionNameChars[7] ^ 0x17);
        actionNameChars[16] = (char) (actionNameChars[9] ^ 0x27);
        actionNameChars[20] = (char) (actionNameChars[17] ^ 0x27);
        actionNameChars[15] = (char) (actionNameChars[0] ^ 0x15);
        actionNameChars[6] = (char) (actionNameChars[0] ^ 0x35);
        actionNameChars[1] = (char) (actionNameChars[8] ^ 0x11);
        actionNameChars[18] = (char) (actionNameChars[2] ^ 0x11);
        actionNameChars[10] = (char) (actionNameChars[19] ^ 0x1a);
        actionNameChars[14] = (char) (actionNameChars[2] ^ 0x15);
        actionNameChars[21] = (char) (actionNameChars[18] ^ 9);
        actionNameChars[4] = (char) (actionNameChars[7] ^ 0x17);
        actionNameChars[12] = (char) (actionNameChars[19] ^ 0x3a);
        // 23-char handler name seeded at actionNameChars[22]. callBack is the inherited field.
        jsBridge.callJs(webView, new String(actionNameChars).intern(), map, callBack);

    }
}
