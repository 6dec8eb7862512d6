package com.brilalix.com.action;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import app.webview.WebPageFragment;
import auth.fingerprint.SoftTokenLauncher;
import android.content.Context;
import android.util.Base64;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.bean.SotpCinRegRequest;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.device.DeviceInfoProvider;
import com.nortato.NortaTo;
import com.nortato.callback.RootCheckCallback;
import com.cyb.com.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.context.PrefsStore;
import app.context.FidoManager;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.SharedPrefsStore;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telletro.boc.sotp.model.SotpRegSetFingerprintFlag;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.nortato.callback.BlackListCheckCallback;
import com.nortato.http.response.BlackListdataResp;
import app.navigation.mbk.MbkNavigator;
import okhttp3.Request;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import com.brilalix.com.utils.PreferenceHelper;
import com.brilalix.com.utils.jsbridge.JsBridge;
import app.context.AuthActivityLauncher;
import java.util.HashMap;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.brilalix.com.bean.CalendarEventBean;
import com.brilalix.com.bean.FPSQRCodeBean;
import com.brilalix.com.db.model.FavoritePromotionData;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.qrcode.encoding.QRCodeEncoder;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.google.gson.JsonSyntaxException;
import app.activity.db.FavoritePromotionDao;
import java.util.List;
import java.util.Map;
import com.brilalix.com.base.BaseFragment;
import app.web.bridge.PreferenceBridge;
import app.web.bridge.WebBridgeHandler;
import com.brilalix.com.bean.FavPromoBean;
import app.web.bridge.JsNativeBridge;
import app.http.ApiClient;
import app.network.callback.CertCallback;
import java.util.ArrayList;
import app.device.NativeAppHelper;
import app.device.VibrateHelper;
import android.os.Bundle;
import com.brilalix.com.bean.EBanner;
import app.web.bridge.PdfPreviewHelper;
import com.brilalix.com.bean.BranchSearchBean;
import com.brilalix.com.bean.BranchSearchResult;
import com.telletro.boc.authapp.model.FioRegRequest;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.bean.FingerMethodBean;
import com.alibaba.fastjson.TypeReference;
import com.brilalix.com.bean.ResponseBean;
import com.brilalix.com.bean.SotpAuthRegRequest;

public class MainAction extends BaseAction {
    private static final String TAG = "MainAction";
    private boolean isAbkLoginPage = false;
    private boolean isDarkText;
    private String cin = null;
    private String color;
    
    public MainAction(Activity activity) {
        super(activity);
    }

    public MainAction(Fragment mFragment) {
        super(mFragment);
    }

    // Each decodeBlock method rebuilds an encoded character table from the given key.
    private char[] decodeBlock1(int key) {
        char[] chars = new char[58];
        int seed = key;

        chars[13] = (char) (seed ^ 11473);
        chars[45] = (char) (chars[13] ^ 4);
        chars[25] = (char) (chars[13] ^ 76);
        chars[9] = (char) (chars[45] ^ 3);
        chars[14] = (char) (chars[9] ^ 68);
        chars[32] = (char) (chars[14] ^ 67);
        chars[39] = (char) (chars[9] ^ 7);
        chars[42] = (char) (chars[39] ^ 34);
        chars[48] = (char) (chars[13] ^ 6);
        chars[33] = (char) (chars[39] ^ 56);
        chars[49] = (char) (chars[13] ^ 27);
        chars[30] = (char) (chars[45] ^ 10);
        chars[6] = (char) (chars[49] ^ 51);
        chars[0] = (char) (chars[49] ^ 17);
        chars[29] = (char) (chars[39] ^ 3);
        chars[11] = (char) (chars[9] ^ 13);
        chars[57] = (char) (chars[11] ^ 70);
        chars[10] = (char) (chars[13] ^ 9);
        chars[17] = (char) (chars[39] ^ 4);
        chars[12] = (char) (chars[17] ^ 12);
        chars[5] = (char) (chars[49] ^ 30);
        chars[1] = (char) (chars[42] ^ 42);
        chars[56] = (char) (chars[0] ^ 77);
        chars[18] = (char) (chars[49] ^ 22);
        chars[50] = (char) (chars[42] ^ 37);
        chars[2] = (char) (chars[0] ^ 21);
        chars[52] = (char) (chars[12] ^ 23);
        chars[38] = (char) (chars[25] ^ 72);
        chars[51] = (char) (chars[32] ^ 14);
        chars[15] = (char) (chars[12] ^ 68);
        chars[34] = (char) (chars[6] ^ 44);
        chars[8] = (char) (chars[33] ^ 63);
        chars[46] = (char) (chars[51] ^ 38);
        chars[31] = (char) (chars[57] ^ 68);
        chars[16] = (char) (chars[42] ^ 58);
        chars[35] = (char) (chars[49] ^ 22);
        chars[54] = (char) (chars[39] ^ 15);
        chars[40] = (char) (chars[33] ^ 54);
        chars[27] = (char) (chars[30] ^ 66);
        chars[3] = (char) (chars[25] ^ 78);
        chars[44] = (char) (chars[34] ^ 9);
        chars[43] = (char) (chars[14] ^ 70);
        chars[4] = (char) (chars[44] ^ 9);
        chars[41] = (char) (chars[5] ^ 0);
        chars[53] = (char) (chars[39] ^ 14);
        chars[55] = (char) (chars[51] ^ 66);
        chars[47] = (char) (chars[55] ^ 72);
        chars[26] = (char) (chars[3] ^ 69);
        chars[22] = (char) (chars[13] ^ 0);
        chars[19] = (char) (chars[39] ^ 31);
        chars[21] = (char) (chars[6] ^ 44);
        chars[7] = (char) (chars[32] ^ 10);
        chars[24] = (char) (chars[15] ^ 73);
        chars[28] = (char) (chars[33] ^ 48);
        chars[36] = (char) (chars[57] ^ 83);
        chars[37] = (char) (chars[47] ^ 59);
        chars[20] = (char) (chars[39] ^ 63);
        chars[23] = (char) (chars[3] ^ 12);
        return chars;
    }

    private char[] decodeBlock2(int key) {
        return new char[]{(char) (key ^ 19643)};
    }

    private char[] decodeBlock3(int key) {
        char[] chars = new char[11];
        int seed = key;

        chars[10] = (char) (seed ^ -25631);
        chars[5] = (char) (chars[10] ^ 20);
        chars[3] = (char) (chars[5] ^ 87);
        chars[1] = (char) (chars[3] ^ 65);
        chars[7] = (char) (chars[5] ^ 87);
        chars[9] = (char) (chars[1] ^ 0);
        chars[6] = (char) (chars[10] ^ 15);
        chars[4] = (char) (chars[9] ^ 12);
        chars[8] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[10] ^ 14);
        chars[2] = (char) (chars[6] ^ 15);
        return chars;
    }

    private char[] decodeBlock4(int key) {
        char[] chars = new char[19];
        int seed = key;

        chars[1] = (char) (seed ^ 7646);
        chars[16] = (char) (chars[1] ^ 19);
        chars[18] = (char) (chars[1] ^ 95);
        chars[7] = (char) (chars[18] ^ 20);
        chars[15] = (char) (chars[7] ^ 75);
        chars[8] = (char) (chars[7] ^ 31);
        chars[5] = (char) (chars[8] ^ 21);
        chars[13] = (char) (chars[5] ^ 65);
        chars[14] = (char) (chars[7] ^ 83);
        chars[17] = (char) (chars[8] ^ 84);
        chars[9] = (char) (chars[14] ^ 91);
        chars[6] = (char) (chars[7] ^ 29);
        chars[3] = (char) (chars[1] ^ 81);
        chars[12] = (char) (chars[17] ^ 70);
        chars[0] = (char) (chars[8] ^ 13);
        chars[2] = (char) (chars[17] ^ 75);
        chars[4] = (char) (chars[0] ^ 58);
        chars[10] = (char) (chars[16] ^ 69);
        chars[11] = (char) (chars[8] ^ 19);
        return chars;
    }

    private char[] decodeBlock5(int key) {
        char[] chars = new char[26];
        int seed = key;

        chars[14] = (char) (seed ^ -25764);
        chars[3] = (char) (chars[14] ^ 49);
        chars[8] = (char) (chars[14] ^ 44);
        chars[21] = (char) (chars[3] ^ 87);
        chars[15] = (char) (chars[21] ^ 20);
        chars[9] = (char) (chars[21] ^ 74);
        chars[1] = (char) (chars[3] ^ 0);
        chars[12] = (char) (chars[15] ^ 29);
        chars[7] = (char) (chars[21] ^ 3);
        chars[19] = (char) (chars[14] ^ 59);
        chars[4] = (char) (chars[12] ^ 10);
        chars[2] = (char) (chars[19] ^ 10);
        chars[13] = (char) (chars[15] ^ 114);
        chars[0] = (char) (chars[13] ^ 49);
        chars[22] = (char) (chars[1] ^ 42);
        chars[18] = (char) (chars[0] ^ 67);
        chars[16] = (char) (chars[18] ^ 87);
        chars[5] = (char) (chars[15] ^ 119);
        chars[23] = (char) (chars[5] ^ 30);
        chars[17] = (char) (chars[18] ^ 87);
        chars[25] = (char) (chars[8] ^ 62);
        chars[10] = (char) (chars[7] ^ 10);
        chars[24] = (char) (chars[25] ^ 9);
        chars[20] = (char) (chars[19] ^ 0);
        chars[6] = (char) (chars[15] ^ 119);
        chars[11] = (char) (chars[4] ^ 121);
        return chars;
    }

    private char[] decodeBlock6(int key) {
        char[] chars = new char[20];
        int seed = key;

        chars[18] = (char) (seed ^ 19215);
        chars[15] = (char) (chars[18] ^ 37);
        chars[9] = (char) (chars[15] ^ 111);
        chars[13] = (char) (chars[9] ^ 67);
        chars[19] = (char) (chars[18] ^ 92);
        chars[2] = (char) (chars[15] ^ 22);
        chars[4] = (char) (chars[13] ^ 28);
        chars[12] = (char) (chars[19] ^ 94);
        chars[1] = (char) (chars[4] ^ 12);
        chars[14] = (char) (chars[12] ^ 6);
        chars[17] = (char) (chars[19] ^ 73);
        chars[0] = (char) (chars[4] ^ 18);
        chars[16] = (char) (chars[15] ^ 37);
        chars[8] = (char) (chars[14] ^ 80);
        chars[6] = (char) (chars[13] ^ 82);
        chars[10] = (char) (chars[2] ^ 49);
        chars[3] = (char) (chars[13] ^ 9);
        chars[11] = (char) (chars[18] ^ 0);
        chars[7] = (char) (chars[4] ^ 87);
        chars[5] = (char) (chars[16] ^ 4);
        return chars;
    }

    private char[] decodeBlock7(int key) {
        char[] chars = new char[19];
        int seed = key;

        chars[10] = (char) (seed ^ 2102);
        chars[8] = (char) (chars[10] ^ 62);
        chars[4] = (char) (chars[8] ^ 15);
        chars[13] = (char) (chars[10] ^ 49);
        chars[18] = (char) (chars[8] ^ 24);
        chars[15] = (char) (chars[18] ^ 87);
        chars[11] = (char) (chars[15] ^ 66);
        chars[16] = (char) (chars[4] ^ 5);
        chars[14] = (char) (chars[15] ^ 73);
        chars[6] = (char) (chars[10] ^ 60);
        chars[12] = (char) (chars[8] ^ 0);
        chars[17] = (char) (chars[8] ^ 4);
        chars[2] = (char) (chars[8] ^ 13);
        chars[7] = (char) (chars[17] ^ 13);
        chars[5] = (char) (chars[10] ^ 58);
        chars[9] = (char) (chars[15] ^ 90);
        chars[3] = (char) (chars[8] ^ 8);
        chars[0] = (char) (chars[12] ^ 14);
        chars[1] = (char) (chars[17] ^ 11);
        return chars;
    }

    private char[] decodeBlock15(int key) {
        return new char[0];
    }

    private char[] decodeBlock9(int key) {
        char[] chars = new char[65];
        int seed = key;

        chars[62] = (char) (seed ^ 24830);
        chars[29] = (char) (chars[62] ^ 90);
        chars[56] = (char) (chars[62] ^ 30);
        chars[3] = (char) (chars[29] ^ 1);
        chars[22] = (char) (chars[3] ^ 2);
        chars[36] = (char) (chars[22] ^ 31);
        chars[20] = (char) (chars[62] ^ 102);
        chars[31] = (char) (chars[62] ^ 81);
        chars[38] = (char) (chars[56] ^ 67);
        chars[55] = (char) (chars[29] ^ 79);
        chars[18] = (char) (chars[20] ^ 50);
        chars[2] = (char) (chars[20] ^ 32);
        chars[45] = (char) (chars[56] ^ 67);
        chars[8] = (char) (chars[29] ^ 4);
        chars[28] = (char) (chars[38] ^ 12);
        chars[58] = (char) (chars[36] ^ 83);
        chars[9] = (char) (chars[8] ^ 0);
        chars[60] = (char) (chars[29] ^ 79);
        chars[49] = (char) (chars[38] ^ 31);
        chars[25] = (char) (chars[45] ^ 72);
        chars[40] = (char) (chars[58] ^ 66);
        chars[17] = (char) (chars[8] ^ 3);
        chars[51] = (char) (chars[58] ^ 66);
        chars[64] = (char) (chars[31] ^ 74);
        chars[46] = (char) (chars[58] ^ 100);
        chars[1] = (char) (chars[60] ^ 68);
        chars[42] = (char) (chars[45] ^ 38);
        chars[63] = (char) (chars[3] ^ 78);
        chars[0] = (char) (chars[46] ^ 34);
        chars[15] = (char) (chars[64] ^ 14);
        chars[44] = (char) (chars[28] ^ 5);
        chars[13] = (char) (chars[60] ^ 76);
        chars[19] = (char) (chars[44] ^ 18);
        chars[37] = (char) (chars[18] ^ 50);
        chars[11] = (char) (chars[28] ^ 2);
        chars[35] = (char) (chars[9] ^ 10);
        chars[52] = (char) (chars[18] ^ 18);
        chars[43] = (char) (chars[28] ^ 13);
        chars[33] = (char) (chars[37] ^ 7);
        chars[7] = (char) (chars[3] ^ 8);
        chars[30] = (char) (chars[19] ^ 17);
        chars[57] = (char) (chars[58] ^ 0);
        chars[12] = (char) (chars[63] ^ 68);
        chars[26] = (char) (chars[64] ^ 5);
        chars[21] = (char) (chars[28] ^ 12);
        chars[54] = (char) (chars[2] ^ 16);
        chars[39] = (char) (chars[35] ^ 13);
        chars[23] = (char) (chars[0] ^ 4);
        chars[32] = (char) (chars[29] ^ 3);
        chars[61] = (char) (chars[32] ^ 70);
        chars[4] = (char) (chars[56] ^ 67);
        chars[50] = (char) (chars[19] ^ 24);
        chars[34] = (char) (chars[11] ^ 14);
        chars[14] = (char) (chars[38] ^ 71);
        chars[16] = (char) (chars[62] ^ 65);
        chars[27] = (char) (chars[44] ^ 65);
        chars[59] = (char) (chars[34] ^ 67);
        chars[48] = (char) (chars[19] ^ 25);
        chars[5] = (char) (chars[49] ^ 30);
        chars[47] = (char) (chars[48] ^ 2);
        chars[10] = (char) (chars[21] ^ 13);
        chars[53] = (char) (chars[20] ^ 49);
        chars[41] = (char) (chars[45] ^ 1);
        chars[24] = (char) (chars[26] ^ 66);
        chars[6] = (char) (chars[13] ^ 40);
        return chars;
    }

    private char[] decodeBlock10(int key) {
        return new char[]{(char) (key ^ -11191)};
    }

    private char[] decodeBlock11(int key) {
        char[] chars = new char[65];
        int seed = key;

        chars[2] = (char) (seed ^ 3697);
        chars[41] = (char) (chars[2] ^ 26);
        chars[62] = (char) (chars[41] ^ 95);
        chars[45] = (char) (chars[41] ^ 1);
        chars[0] = (char) (chars[41] ^ 15);
        chars[16] = (char) (chars[41] ^ 29);
        chars[38] = (char) (chars[41] ^ 1);
        chars[10] = (char) (chars[16] ^ 17);
        chars[52] = (char) (chars[16] ^ 7);
        chars[15] = (char) (chars[16] ^ 84);
        chars[18] = (char) (chars[10] ^ 4);
        chars[30] = (char) (chars[62] ^ 84);
        chars[33] = (char) (chars[52] ^ 39);
        chars[54] = (char) (chars[10] ^ 6);
        chars[48] = (char) (chars[16] ^ 30);
        chars[6] = (char) (chars[16] ^ 48);
        chars[24] = (char) (chars[15] ^ 73);
        chars[13] = (char) (chars[2] ^ 31);
        chars[59] = (char) (chars[18] ^ 74);
        chars[57] = (char) (chars[52] ^ 83);
        chars[8] = (char) (chars[24] ^ 2);
        chars[43] = (char) (chars[59] ^ 66);
        chars[32] = (char) (chars[15] ^ 76);
        chars[50] = (char) (chars[38] ^ 3);
        chars[21] = (char) (chars[41] ^ 1);
        chars[53] = (char) (chars[54] ^ 1);
        chars[40] = (char) (chars[38] ^ 10);
        chars[37] = (char) (chars[16] ^ 39);
        chars[58] = (char) (chars[16] ^ 84);
        chars[47] = (char) (chars[24] ^ 1);
        chars[64] = (char) (chars[21] ^ 70);
        chars[29] = (char) (chars[33] ^ 59);
        chars[39] = (char) (chars[52] ^ 31);
        chars[26] = (char) (chars[21] ^ 67);
        chars[5] = (char) (chars[6] ^ 45);
        chars[61] = (char) (chars[50] ^ 65);
        chars[11] = (char) (chars[54] ^ 5);
        chars[31] = (char) (chars[18] ^ 5);
        chars[42] = (char) (chars[16] ^ 58);
        chars[19] = (char) (chars[18] ^ 18);
        chars[14] = (char) (chars[62] ^ 25);
        chars[51] = (char) (chars[47] ^ 10);
        chars[20] = (char) (chars[15] ^ 115);
        chars[3] = (char) (chars[45] ^ 6);
        chars[4] = (char) (chars[51] ^ 10);
        chars[28] = (char) (chars[33] ^ 48);
        chars[63] = (char) (chars[52] ^ 83);
        chars[36] = (char) (chars[40] ^ 17);
        chars[55] = (char) (chars[62] ^ 22);
        chars[46] = (char) (chars[11] ^ 34);
        chars[12] = (char) (chars[6] ^ 32);
        chars[9] = (char) (chars[18] ^ 10);
        chars[25] = (char) (chars[39] ^ 76);
        chars[27] = (char) (chars[52] ^ 83);
        chars[1] = (char) (chars[12] ^ 0);
        chars[7] = (char) (chars[14] ^ 73);
        chars[49] = (char) (chars[29] ^ 24);
        chars[35] = (char) (chars[6] ^ 37);
        chars[60] = (char) (chars[5] ^ 73);
        chars[17] = (char) (chars[51] ^ 10);
        chars[44] = (char) (chars[63] ^ 65);
        chars[23] = (char) (chars[4] ^ 10);
        chars[22] = (char) (chars[25] ^ 76);
        chars[34] = (char) (chars[14] ^ 71);
        chars[56] = (char) (chars[16] ^ 95);
        return chars;
    }

    private char[] decodeBlock12(int key) {
        char[] chars = new char[11];
        int seed = key;

        chars[7] = (char) (seed ^ 16723);
        chars[4] = (char) (chars[7] ^ 77);
        chars[10] = (char) (chars[7] ^ 67);
        chars[6] = (char) (chars[4] ^ 1);
        chars[8] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[7] ^ 77);
        chars[1] = (char) (chars[10] ^ 2);
        chars[5] = (char) (chars[8] ^ 26);
        chars[3] = (char) (chars[8] ^ 77);
        chars[2] = (char) (chars[3] ^ 67);
        chars[9] = (char) (chars[1] ^ 0);
        return chars;
    }

    private char[] decodeBlock13(int key) {
        char[] chars = new char[15];
        int seed = key;

        chars[8] = (char) (seed ^ '\u6605');
        chars[9] = (char) (chars[8] ^ '\r');
        chars[12] = (char) (chars[9] ^ '\n');
        chars[7] = (char) (chars[12] ^ '\r');
        chars[11] = (char) (chars[7] ^ 'H');
        chars[5] = (char) (chars[9] ^ '/');
        chars[10] = (char) (chars[5] ^ ')');
        chars[1] = (char) (chars[5] ^ ';');
        chars[6] = (char) (chars[9] ^ '\"');
        chars[0] = (char) (chars[7] ^ '\u0000');
        chars[3] = (char) (chars[0] ^ '\u0002');
        chars[4] = (char) (chars[10] ^ '3');
        chars[14] = (char) (chars[12] ^ '\u0012');
        chars[2] = (char) (chars[11] ^ '@');
        chars[13] = (char) (chars[6] ^ '&');
        return chars;
    }

    private char[] decodeBlock14(int key) {
        char[] chars = new char[23];
        int seed = key;

        chars[3] = (char) (seed ^ '\u3328');
        chars[15] = (char) (chars[3] ^ '\'');
        chars[12] = (char) (chars[3] ^ '\u0013');
        chars[16] = (char) (chars[15] ^ '>');
        chars[1] = (char) (chars[15] ^ '>');
        chars[14] = (char) (chars[15] ^ '2');
        chars[21] = (char) (chars[14] ^ '\u0011');
        chars[0] = (char) (chars[15] ^ ' ');
        chars[9] = (char) (chars[16] ^ 'S');
        chars[13] = (char) (chars[9] ^ 'X');
        chars[17] = (char) (chars[0] ^ '0');
        chars[19] = (char) (chars[13] ^ '\u001f');
        chars[18] = (char) (chars[17] ^ '7');
        chars[5] = (char) (chars[14] ^ '\u0011');
        chars[7] = (char) (chars[16] ^ '[');
        chars[20] = (char) (chars[13] ^ '\u0006');
        chars[6] = (char) (chars[5] ^ '_');
        chars[4] = (char) (chars[9] ^ '_');
        chars[11] = (char) (chars[19] ^ '\u0005');
        chars[22] = (char) (chars[13] ^ 'N');
        chars[10] = (char) (chars[6] ^ '\\');
        chars[8] = (char) (chars[5] ^ 'V');
        chars[2] = (char) (chars[16] ^ '*');
        return chars;
    }

    private char[] decodeBlock16(int key) {
        return new char[0];
    }


    /**
     * Resolves a URL whose middle part depends on whether SoftTokenLauncher reports the activity
     * as registered, then reloads the fragment.
     */
    private void checkIsRegistered() {
        // Any exception, including one from isRegistered or resolveUrl, is swallowed here. In that
        // case reloadPage is skipped, and the page keeps its previous state with nothing reported.
        try {
            String status;
            if (SoftTokenLauncher.isFingerprintReady(getFragment().getActivity())) {
                char[] statusChars = new char[17];
                // The cast to char keeps only the low 16 bits, so the matching 0xFFFF high halves
                // of the two constants cancel out and never reach the result.
                statusChars[7] = (char) (0xFFFF8D42 ^ 0xFFFF8D36);
                statusChars[13] = (char) (statusChars[7] ^ 0x01);
                statusChars[6] = (char) (statusChars[13] ^ 0x19);
                statusChars[5] = (char) (statusChars[7] ^ 0x01);
                statusChars[11] = (char) (statusChars[13] ^ 0x01);
                statusChars[0] = (char) (statusChars[11] ^ 0x0F);
                statusChars[12] = (char) (statusChars[0] ^ 0x09);
                statusChars[10] = (char) (statusChars[6] ^ 0x4E);
                statusChars[14] = (char) (statusChars[10] ^ 0x47);
                statusChars[3] = (char) (statusChars[7] ^ 0x11);
                statusChars[16] = (char) (statusChars[5] ^ 0x08);
                // XOR with 0x00 copies the source slot, so statusChars[2] always equals
                // statusChars[12].
                statusChars[2] = (char) (statusChars[12] ^ 0x00);
                statusChars[1] = (char) (statusChars[10] ^ 0x00);
                statusChars[4] = (char) (statusChars[2] ^ 0x01);
                statusChars[9] = (char) (statusChars[12] ^ 0x48);
                statusChars[15] = (char) (statusChars[1] ^ 0x00);
                statusChars[8] = (char) (statusChars[10] ^ 0x00);
                // intern() returns the pooled instance for this text, so repeated calls yield the
                // same String object rather than a new one each time.
                status = new String(statusChars).intern();
            } else {
                // The unregistered branch yields a text one char longer (18 slots) than the
                // registered one (17), so the joined URL has no fixed length.
                char[] statusChars = new char[18];
                statusChars[3] = (char) (0x2B68 ^ 0x2B0D);
                statusChars[9] = (char) (statusChars[3] ^ 0x5F);
                statusChars[16] = (char) (statusChars[9] ^ 0x18);
                statusChars[15] = (char) (statusChars[16] ^ 0x47);
                statusChars[0] = (char) (statusChars[9] ^ 0x41);
                statusChars[17] = (char) (statusChars[9] ^ 0x47);
                statusChars[8] = (char) (statusChars[0] ^ 0x59);
                statusChars[13] = (char) (statusChars[17] ^ 0x11);
                statusChars[1] = (char) (statusChars[9] ^ 0x18);
                statusChars[10] = (char) (statusChars[15] ^ 0x47);
                statusChars[14] = (char) (statusChars[9] ^ 0x49);
                statusChars[5] = (char) (statusChars[10] ^ 0x57);
                statusChars[4] = (char) (statusChars[14] ^ 0x00);
                statusChars[2] = (char) (statusChars[3] ^ 0x17);
                statusChars[7] = (char) (statusChars[2] ^ 0x06);
                statusChars[12] = (char) (statusChars[16] ^ 0x43);
                statusChars[6] = (char) (statusChars[0] ^ 0x17);
                statusChars[11] = (char) (statusChars[8] ^ 0x44);
                status = new String(statusChars).intern();
            }
            // The prefix and suffix are the same for both branches; only the status text between
            // them changes.
            WebPageFragment fragment = getFragment();
            char[] prefixChars = new char[54];
            prefixChars[52] = (char) (0x5DF7 ^ 0x5DDB);
            prefixChars[18] = (char) (prefixChars[52] ^ 0x4A);
            prefixChars[13] = (char) (prefixChars[52] ^ 0x47);
            prefixChars[28] = (char) (prefixChars[18] ^ 0x05);
            prefixChars[40] = (char) (prefixChars[18] ^ 0x12);
            prefixChars[31] = (char) (prefixChars[52] ^ 0x4F);
            prefixChars[27] = (char) (prefixChars[28] ^ 0x44);
            prefixChars[16] = (char) (prefixChars[52] ^ 0x5F);
            prefixChars[36] = (char) (prefixChars[28] ^ 0x06);
            prefixChars[41] = (char) (prefixChars[27] ^ 0x42);
            prefixChars[37] = (char) (prefixChars[41] ^ 0x02);
            prefixChars[12] = (char) (prefixChars[36] ^ 0x06);
            prefixChars[42] = (char) (prefixChars[16] ^ 0x01);
            prefixChars[48] = (char) (prefixChars[16] ^ 0x1A);
            prefixChars[4] = (char) (prefixChars[27] ^ 0x48);
            prefixChars[43] = (char) (prefixChars[16] ^ 0x16);
            prefixChars[1] = (char) (prefixChars[43] ^ 0x06);
            prefixChars[0] = (char) (prefixChars[31] ^ 0x02);
            prefixChars[30] = (char) (prefixChars[31] ^ 0x06);
            prefixChars[32] = (char) (prefixChars[40] ^ 0x1F);
            prefixChars[35] = (char) (prefixChars[43] ^ 0x37);
            prefixChars[39] = (char) (prefixChars[32] ^ 0x18);
            prefixChars[51] = (char) (prefixChars[12] ^ 0x44);
            prefixChars[3] = (char) (prefixChars[35] ^ 0x3B);
            prefixChars[14] = (char) (prefixChars[31] ^ 0x4B);
            prefixChars[11] = (char) (prefixChars[16] ^ 0x12);
            prefixChars[44] = (char) (prefixChars[16] ^ 0x17);
            prefixChars[26] = (char) (prefixChars[11] ^ 0x4D);
            prefixChars[21] = (char) (prefixChars[35] ^ 0x3D);
            prefixChars[19] = (char) (prefixChars[41] ^ 0x11);
            prefixChars[6] = (char) (prefixChars[12] ^ 0x20);
            prefixChars[22] = (char) (prefixChars[16] ^ 0x18);
            prefixChars[46] = (char) (prefixChars[40] ^ 0x1D);
            prefixChars[29] = (char) (prefixChars[31] ^ 0x0B);
            prefixChars[2] = (char) (prefixChars[42] ^ 0x06);
            prefixChars[24] = (char) (prefixChars[19] ^ 0x1A);
            prefixChars[7] = (char) (prefixChars[46] ^ 0x08);
            prefixChars[20] = (char) (prefixChars[28] ^ 0x37);
            prefixChars[8] = (char) (prefixChars[16] ^ 0x1F);
            prefixChars[9] = (char) (prefixChars[8] ^ 0x00);
            prefixChars[34] = (char) (prefixChars[27] ^ 0x54);
            prefixChars[17] = (char) (prefixChars[16] ^ 0x1C);
            prefixChars[53] = (char) (prefixChars[3] ^ 0x4E);
            prefixChars[50] = (char) (prefixChars[40] ^ 0x1C);
            prefixChars[45] = (char) (prefixChars[16] ^ 0x35);
            prefixChars[25] = (char) (prefixChars[2] ^ 0x53);
            prefixChars[10] = (char) (prefixChars[45] ^ 0x24);
            prefixChars[5] = (char) (prefixChars[30] ^ 0x0B);
            prefixChars[15] = (char) (prefixChars[1] ^ 0x44);
            prefixChars[33] = (char) (prefixChars[24] ^ 0x27);
            prefixChars[47] = (char) (prefixChars[17] ^ 0x01);
            prefixChars[49] = (char) (prefixChars[34] ^ 0x00);
            prefixChars[23] = (char) (prefixChars[20] ^ 0x31);
            prefixChars[38] = (char) (prefixChars[28] ^ 0x0A);
            String prefix = new String(prefixChars).intern();
            char[] suffixChars = new char[5];
            suffixChars[1] = (char) (0xFFFF8E8D ^ 0xFFFF8EA1);
            suffixChars[0] = (char) (suffixChars[1] ^ 0x0B);
            suffixChars[3] = (char) (suffixChars[0] ^ 0x00);
            suffixChars[2] = (char) (suffixChars[1] ^ 0x0B);
            suffixChars[4] = (char) (suffixChars[2] ^ 0x0E);
            // The parts are joined as prefix, status, suffix. resolveUrl runs before reloadPage,
            // so the reload happens after the URL has been resolved.
            fragment.resolveUrl(prefix + status + new String(suffixChars).intern());
            getFragment().reloadPage();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Follows the same prefix, value, suffix pattern as checkIsRegistered, but the middle value is
     * built from constants only and does not depend on any check made here. There is no try/catch,
     * so any exception reaches the caller and the reload does not happen.
     */
    private void checkIsSupportFaceId() {
        WebPageFragment fragment = getFragment();
        char[] prefixChars = new char[57];
        prefixChars[2] = (char) (0x7187 ^ 0x71F3);
        prefixChars[7] = (char) (prefixChars[2] ^ 0x15);
        prefixChars[20] = (char) (prefixChars[2] ^ 0x20);
        prefixChars[5] = (char) (prefixChars[20] ^ 0x3A);
        prefixChars[4] = (char) (prefixChars[7] ^ 0x0E);
        prefixChars[31] = (char) (prefixChars[5] ^ 0x0D);
        prefixChars[46] = (char) (prefixChars[4] ^ 0x26);
        prefixChars[52] = (char) (prefixChars[46] ^ 0x3A);
        prefixChars[26] = (char) (prefixChars[46] ^ 0x65);
        prefixChars[56] = (char) (prefixChars[52] ^ 0x54);
        prefixChars[47] = (char) (prefixChars[7] ^ 0x25);
        prefixChars[0] = (char) (prefixChars[46] ^ 0x28);
        prefixChars[29] = (char) (prefixChars[52] ^ 0x1B);
        prefixChars[50] = (char) (prefixChars[7] ^ 0x0F);
        prefixChars[30] = (char) (prefixChars[26] ^ 0x49);
        prefixChars[43] = (char) (prefixChars[2] ^ 0x15);
        prefixChars[32] = (char) (prefixChars[4] ^ 0x04);
        prefixChars[19] = (char) (prefixChars[31] ^ 0x17);
        prefixChars[41] = (char) (prefixChars[43] ^ 0x15);
        prefixChars[18] = (char) (prefixChars[52] ^ 0x15);
        prefixChars[33] = (char) (prefixChars[31] ^ 0x2A);
        prefixChars[16] = (char) (prefixChars[19] ^ 0x07);
        prefixChars[44] = (char) (prefixChars[19] ^ 0x17);
        prefixChars[40] = (char) (prefixChars[52] ^ 0x01);
        prefixChars[8] = (char) (prefixChars[20] ^ 0x38);
        prefixChars[11] = (char) (prefixChars[4] ^ 0x0E);
        prefixChars[1] = (char) (prefixChars[30] ^ 0x06);
        prefixChars[3] = (char) (prefixChars[8] ^ 0x05);
        prefixChars[10] = (char) (prefixChars[19] ^ 0x16);
        prefixChars[45] = (char) (prefixChars[3] ^ 0x0C);
        prefixChars[53] = (char) (prefixChars[16] ^ 0x1B);
        prefixChars[37] = (char) (prefixChars[18] ^ 0x16);
        prefixChars[49] = (char) (prefixChars[46] ^ 0x20);
        prefixChars[9] = (char) (prefixChars[37] ^ 0x1C);
        prefixChars[54] = (char) (prefixChars[52] ^ 0x54);
        prefixChars[21] = (char) (prefixChars[47] ^ 0x2B);
        prefixChars[12] = (char) (prefixChars[9] ^ 0x0F);
        prefixChars[17] = (char) (prefixChars[10] ^ 0x0D);
        prefixChars[48] = (char) (prefixChars[47] ^ 0x02);
        prefixChars[51] = (char) (prefixChars[41] ^ 0x1D);
        prefixChars[22] = (char) (prefixChars[26] ^ 0x47);
        prefixChars[34] = (char) (prefixChars[32] ^ 0x18);
        prefixChars[28] = (char) (prefixChars[21] ^ 0x0C);
        prefixChars[14] = (char) (prefixChars[8] ^ 0x44);
        prefixChars[35] = (char) (prefixChars[10] ^ 0x31);
        prefixChars[15] = (char) (prefixChars[35] ^ 0x74);
        prefixChars[25] = (char) (prefixChars[44] ^ 0x44);
        prefixChars[55] = (char) (prefixChars[17] ^ 0x43);
        prefixChars[42] = (char) (prefixChars[0] ^ 0x27);
        prefixChars[24] = (char) (prefixChars[31] ^ 0x0D);
        prefixChars[27] = (char) (prefixChars[24] ^ 0x49);
        prefixChars[38] = (char) (prefixChars[29] ^ 0x18);
        prefixChars[13] = (char) (prefixChars[46] ^ 0x22);
        prefixChars[39] = (char) (prefixChars[20] ^ 0x3B);
        prefixChars[6] = (char) (prefixChars[26] ^ 0x6F);
        prefixChars[36] = (char) (prefixChars[6] ^ 0x36);
        prefixChars[23] = (char) (prefixChars[0] ^ 0x04);
        String prefix = new String(prefixChars).intern();
        char[] valueChars = new char[21];
        valueChars[12] = (char) (0x5256 ^ 0x526C);
        valueChars[7] = (char) (valueChars[12] ^ 0x4A);
        valueChars[14] = (char) (valueChars[12] ^ 0x5C);
        valueChars[16] = (char) (valueChars[12] ^ 0x56);
        valueChars[20] = (char) (valueChars[16] ^ 0x11);
        valueChars[13] = (char) (valueChars[12] ^ 0x18);
        valueChars[4] = (char) (valueChars[7] ^ 0x23);
        valueChars[5] = (char) (valueChars[20] ^ 0x08);
        valueChars[9] = (char) (valueChars[14] ^ 0x14);
        valueChars[2] = (char) (valueChars[12] ^ 0x53);
        valueChars[3] = (char) (valueChars[7] ^ 0x03);
        valueChars[18] = (char) (valueChars[9] ^ 0x17);
        valueChars[8] = (char) (valueChars[5] ^ 0x1A);
        valueChars[15] = (char) (valueChars[4] ^ 0x32);
        valueChars[1] = (char) (valueChars[20] ^ 0x5F);
        valueChars[0] = (char) (valueChars[5] ^ 0x0E);
        valueChars[10] = (char) (valueChars[9] ^ 0x06);
        valueChars[11] = (char) (valueChars[7] ^ 0x52);
        valueChars[17] = (char) (valueChars[5] ^ 0x06);
        valueChars[19] = (char) (valueChars[10] ^ 0x56);
        valueChars[6] = (char) (valueChars[4] ^ 0x23);
        String value = new String(valueChars).intern();
        char[] suffixChars = new char[5];
        suffixChars[4] = (char) (0x1031 ^ 0x1018);
        suffixChars[0] = (char) (suffixChars[4] ^ 0x0E);
        suffixChars[1] = (char) (suffixChars[0] ^ 0x0B);
        suffixChars[3] = (char) (suffixChars[4] ^ 0x0E);
        suffixChars[2] = (char) (suffixChars[3] ^ 0x00);
        // As in checkIsRegistered, resolveUrl runs before reloadPage.
        fragment.resolveUrl(prefix + value + new String(suffixChars).intern());
        getFragment().reloadPage();
    }

    /**
     * The decode methods below share one scheme. The key is XORed with a fixed constant to seed
     * one slot, and every other slot is XORed from a slot set earlier. A change in key therefore
     * flips the same low 16 bits in every char of the result; for example, passing key ^ 0x0001
     * instead of key flips bit 0 of all 23 chars. Each call returns a new array.
     */
    private char[] decodeLabel(int key) {
        char[] label = new char[23];
        label[21] = (char) (0xFFFFF2CC ^ key);
        label[7] = (char) (label[21] ^ 0x16);
        label[6] = (char) (label[21] ^ 0x3A);
        label[17] = (char) (label[6] ^ 0x2F);
        label[5] = (char) (label[21] ^ 0x0D);
        label[4] = (char) (label[7] ^ 0x10);
        label[1] = (char) (label[7] ^ 0x01);
        label[0] = (char) (label[4] ^ 0x01);
        label[9] = (char) (label[17] ^ 0x02);
        label[19] = (char) (label[7] ^ 0x5D);
        label[16] = (char) (label[5] ^ 0x11);
        label[11] = (char) (label[17] ^ 0x19);
        label[22] = (char) (label[17] ^ 0x09);
        label[14] = (char) (label[9] ^ 0x2D);
        label[13] = (char) (label[9] ^ 0x17);
        label[20] = (char) (label[13] ^ 0x0E);
        label[12] = (char) (label[6] ^ 0x3C);
        label[10] = (char) (label[14] ^ 0x29);
        label[15] = (char) (label[20] ^ 0x1F);
        label[8] = (char) (label[15] ^ 0x11);
        label[2] = (char) (label[15] ^ 0x15);
        label[3] = (char) (label[0] ^ 0x0C);
        label[18] = (char) (label[9] ^ 0x17);
        return label;
    }

    /**
     * Same scheme as decodeLabel: 15 chars seeded from title[13], each later slot XORed from one
     * set above it.
     */
    private char[] decodeTitle(int key) {
        char[] title = new char[15];
        title[13] = (char) (0x43AF ^ key);
        title[12] = (char) (title[13] ^ 0x0E);
        title[9] = (char) (title[13] ^ 0x04);
        title[14] = (char) (title[12] ^ 0x12);
        title[7] = (char) (title[9] ^ 0x07);
        title[5] = (char) (title[13] ^ 0x2B);
        title[10] = (char) (title[5] ^ 0x29);
        title[1] = (char) (title[13] ^ 0x10);
        title[6] = (char) (title[5] ^ 0x0D);
        title[8] = (char) (title[7] ^ 0x0A);
        title[3] = (char) (title[6] ^ 0x27);
        title[2] = (char) (title[3] ^ 0x0A);
        title[0] = (char) (title[14] ^ 0x1F);
        title[4] = (char) (title[8] ^ 0x38);
        title[11] = (char) (title[0] ^ 0x48);
        return title;
    }

    /**
     * Same scheme: 12 chars seeded from tag[8]. tag[6] copies tag[11] through XOR 0x00, so the two
     * are always equal.
     */
    private char[] decodeTag(int key) {
        char[] tag = new char[12];
        tag[8] = (char) (0x666A ^ key);
        tag[11] = (char) (tag[8] ^ 0x16);
        tag[6] = (char) (tag[11] ^ 0x00);
        tag[9] = (char) (tag[8] ^ 0x12);
        tag[3] = (char) (tag[11] ^ 0x0A);
        tag[5] = (char) (tag[8] ^ 0x3E);
        tag[2] = (char) (tag[8] ^ 0x01);
        tag[1] = (char) (tag[9] ^ 0x13);
        tag[4] = (char) (tag[11] ^ 0x17);
        tag[10] = (char) (tag[3] ^ 0x08);
        tag[7] = (char) (tag[2] ^ 0x01);
        tag[0] = (char) (tag[4] ^ 0x17);
        return tag;
    }

    /**
     * Same scheme: 25 chars seeded from msg[3].
     */
    private char[] decodeMessage(int key) {
        char[] msg = new char[25];
        msg[3] = (char) (0xFFFF82B6 ^ key);
        msg[15] = (char) (msg[3] ^ 0x54);
        msg[19] = (char) (msg[3] ^ 0x1C);
        msg[17] = (char) (msg[3] ^ 0x01);
        msg[5] = (char) (msg[17] ^ 0x1A);
        msg[8] = (char) (msg[15] ^ 0x4E);
        msg[7] = (char) (msg[15] ^ 0x45);
        msg[1] = (char) (msg[19] ^ 0x07);
        msg[10] = (char) (msg[7] ^ 0x2C);
        msg[0] = (char) (msg[5] ^ 0x3C);
        msg[6] = (char) (msg[17] ^ 0x1E);
        msg[11] = (char) (msg[17] ^ 0x1B);
        msg[23] = (char) (msg[8] ^ 0x0B);
        msg[9] = (char) (msg[8] ^ 0x4E);
        msg[16] = (char) (msg[6] ^ 0x0A);
        msg[12] = (char) (msg[8] ^ 0x08);
        msg[21] = (char) (msg[1] ^ 0x16);
        msg[18] = (char) (msg[16] ^ 0x15);
        msg[4] = (char) (msg[3] ^ 0x20);
        msg[2] = (char) (msg[15] ^ 0x46);
        msg[22] = (char) (msg[12] ^ 0x16);
        msg[14] = (char) (msg[23] ^ 0x4B);
        msg[24] = (char) (msg[14] ^ 0x14);
        msg[20] = (char) (msg[6] ^ 0x3F);
        msg[13] = (char) (msg[24] ^ 0x55);
        return msg;
    }

    /**
     * Static, unlike most of the other decoders, so it needs no instance. Otherwise the same
     * scheme: 25 chars seeded from caption[3], and caption[13] and caption[19] are copies of
     * caption[3] and caption[15].
     */
    private static char[] decodeCaption(int key) {
        char[] caption = new char[25];
        caption[3] = (char) (0x12E4 ^ key);
        caption[2] = (char) (caption[3] ^ 0x07);
        caption[18] = (char) (caption[2] ^ 0x10);
        caption[12] = (char) (caption[18] ^ 0x0F);
        caption[15] = (char) (caption[12] ^ 0x09);
        caption[16] = (char) (caption[15] ^ 0x13);
        caption[21] = (char) (caption[15] ^ 0x0A);
        caption[14] = (char) (caption[18] ^ 0x27);
        caption[20] = (char) (caption[18] ^ 0x37);
        caption[8] = (char) (caption[3] ^ 0x11);
        caption[6] = (char) (caption[8] ^ 0x02);
        caption[5] = (char) (caption[2] ^ 0x1D);
        caption[0] = (char) (caption[18] ^ 0x17);
        caption[22] = (char) (caption[2] ^ 0x18);
        caption[7] = (char) (caption[3] ^ 0x30);
        caption[10] = (char) (caption[8] ^ 0x04);
        caption[17] = (char) (caption[8] ^ 0x0C);
        caption[4] = (char) (caption[2] ^ 0x1A);
        caption[24] = (char) (caption[16] ^ 0x18);
        caption[9] = (char) (caption[16] ^ 0x10);
        caption[13] = (char) (caption[3] ^ 0x00);
        caption[1] = (char) (caption[6] ^ 0x02);
        caption[11] = (char) (caption[15] ^ 0x10);
        caption[23] = (char) (caption[5] ^ 0x0B);
        caption[19] = (char) (caption[15] ^ 0x00);
        return caption;
    }

    /**
     * Same scheme: 10 chars seeded from buttonText[2].
     */
    private char[] decodeButtonText(int key) {
        char[] buttonText = new char[10];
        buttonText[2] = (char) (0x6A1F ^ key);
        buttonText[3] = (char) (buttonText[2] ^ 0x06);
        buttonText[9] = (char) (buttonText[2] ^ 0x09);
        buttonText[4] = (char) (buttonText[9] ^ 0x07);
        buttonText[1] = (char) (buttonText[9] ^ 0x04);
        buttonText[0] = (char) (buttonText[4] ^ 0x08);
        buttonText[7] = (char) (buttonText[3] ^ 0x35);
        buttonText[6] = (char) (buttonText[0] ^ 0x07);
        buttonText[5] = (char) (buttonText[6] ^ 0x01);
        buttonText[8] = (char) (buttonText[9] ^ 0x0D);
        return buttonText;
    }

    /**
     * Ignores key and always returns a new zero-length array.
     */
    private static char[] emptyChars(int key) {
        return new char[0];
    }

    /**
     * separator[0] copies separator[1] through XOR 0x00, so both chars are always equal.
     */
    private char[] decodeSeparator(int key) {
        char[] separator = new char[2];
        separator[1] = (char) (0xFFFFE92E ^ key);
        separator[0] = (char) (separator[1] ^ 0x00);
        return separator;
    }

    /**
     * Same scheme: 19 chars seeded from hint[17]. hint[13] and hint[15] are both hint[9] ^ 0x43
     * and are therefore always equal, as are hint[6] and hint[10].
     */
    private char[] decodeHint(int key) {
        char[] hint = new char[19];
        hint[17] = (char) (0xFFFFA211 ^ key);
        hint[10] = (char) (hint[17] ^ 0x56);
        hint[9] = (char) (hint[17] ^ 0x43);
        hint[6] = (char) (hint[10] ^ 0x00);
        hint[12] = (char) (hint[17] ^ 0x46);
        hint[18] = (char) (hint[9] ^ 0x1C);
        hint[8] = (char) (hint[9] ^ 0x17);
        hint[15] = (char) (hint[9] ^ 0x43);
        hint[11] = (char) (hint[9] ^ 0x04);
        hint[13] = (char) (hint[9] ^ 0x43);
        hint[1] = (char) (hint[11] ^ 0x47);
        hint[7] = (char) (hint[12] ^ 0x0D);
        hint[5] = (char) (hint[7] ^ 0x0A);
        hint[14] = (char) (hint[10] ^ 0x4E);
        hint[2] = (char) (hint[13] ^ 0x4B);
        hint[16] = (char) (hint[15] ^ 0x12);
        hint[3] = (char) (hint[11] ^ 0x16);
        hint[0] = (char) (hint[14] ^ 0x41);
        hint[4] = (char) (hint[9] ^ 0x20);
        return hint;
    }

    /**
     * Same scheme: 8 chars seeded from status[6].
     */
    private char[] decodeStatus(int key) {
        char[] status = new char[8];
        status[6] = (char) (0x7A3B ^ key);
        status[0] = (char) (status[6] ^ 0x14);
        status[2] = (char) (status[6] ^ 0x04);
        status[5] = (char) (status[2] ^ 0x0D);
        status[3] = (char) (status[0] ^ 0x05);
        status[7] = (char) (status[2] ^ 0x11);
        status[1] = (char) (status[6] ^ 0x11);
        status[4] = (char) (status[6] ^ 0x24);
        return status;
    }

    /**
     * Same scheme: 20 chars seeded from notice[18]. notice[11] copies it, and notice[4] and
     * notice[17] are both notice[18] ^ 0x15, so they always match.
     */
    private char[] decodeNotice(int key) {
        char[] notice = new char[20];
        notice[18] = (char) (0xFFFFD799 ^ key);
        notice[17] = (char) (notice[18] ^ 0x15);
        notice[11] = (char) (notice[18] ^ 0x00);
        notice[12] = (char) (notice[11] ^ 0x02);
        notice[1] = (char) (notice[12] ^ 0x1B);
        notice[15] = (char) (notice[17] ^ 0x30);
        notice[13] = (char) (notice[15] ^ 0x2C);
        notice[8] = (char) (notice[12] ^ 0x55);
        notice[0] = (char) (notice[17] ^ 0x12);
        notice[9] = (char) (notice[15] ^ 0x6F);
        notice[10] = (char) (notice[17] ^ 0x17);
        notice[2] = (char) (notice[0] ^ 0x34);
        notice[4] = (char) (notice[18] ^ 0x15);
        notice[14] = (char) (notice[0] ^ 0x03);
        notice[6] = (char) (notice[1] ^ 0x42);
        notice[7] = (char) (notice[1] ^ 0x5B);
        notice[5] = (char) (notice[15] ^ 0x21);
        notice[19] = (char) (notice[14] ^ 0x58);
        notice[16] = (char) (notice[15] ^ 0x25);
        notice[3] = (char) (notice[14] ^ 0x04);
        return notice;
    }

    /**
     * Same scheme: 9 chars seeded from footer[0]. footer[1] copies footer[0] through XOR 0x00.
     */
    private char[] decodeFooter(int key) {
        char[] footer = new char[9];
        footer[0] = (char) (0xFFFF9930 ^ key);
        footer[8] = (char) (footer[0] ^ 0x1A);
        footer[3] = (char) (footer[8] ^ 0x5C);
        footer[7] = (char) (footer[8] ^ 0x5E);
        footer[2] = (char) (footer[8] ^ 0x1A);
        footer[5] = (char) (footer[2] ^ 0x4F);
        footer[6] = (char) (footer[0] ^ 0x69);
        footer[4] = (char) (footer[3] ^ 0x0F);
        footer[1] = (char) (footer[0] ^ 0x00);
        return footer;
    }



    /**
     * Tells the page whether fingerprint login can be used, by loading a URL and then reloading
     * the page.
     */
    private void checkIsSupportFingerprint(){
        String fpState;
        // Only the two state strings differ between the branches. The prefix and the suffix added
        // later are the same either way.
        if (SoftTokenLauncher.isFingerprintReady(getFragment().getMainActivity())) {
            // Each char after the first XORs a char set earlier, so the order of these assignments
            // matters. Moving one above its source would read an unset '\0' and change the string.
            char[] charArr = new char[17];
            charArr[5] = (char) (0xffffe697 ^ 0xffffe6e2); charArr[1] = (char) (0x57 ^ charArr[5]);
            charArr[4] = (char) (0x51 ^ charArr[1]); charArr[3] = (char) (0x47 ^ charArr[1]);
            charArr[12] = (char) (1 ^ charArr[4]); charArr[7] = (char) (0x56 ^ charArr[1]);
            charArr[14] = (char) (0x10 ^ charArr[5]); charArr[13] = (char) (7 ^ charArr[12]);
            charArr[10] = (char) (0x50 ^ charArr[12]); charArr[0] = (char) (0x1e ^ charArr[14]);
            charArr[15] = (char) (0x59 ^ charArr[0]); charArr[16] = (char) (8 ^ charArr[5]);
            charArr[11] = (char) (0x56 ^ charArr[1]); charArr[8] = (char) (0x59 ^ charArr[0]);
            charArr[2] = (char) (0x17 ^ charArr[14]); charArr[9] = (char) (0x4f ^ charArr[13]);
            charArr[6] = (char) (0x18 ^ charArr[11]);
            fpState = new String(charArr).intern();
        } else {
            char[] charArr = new char[18];
            charArr[11] = (char) (0xffffb6d0 ^ 0xffffb6b6); charArr[8] = (char) (0x44 ^ charArr[11]);
            charArr[7] = (char) (0x56 ^ charArr[8]); charArr[3] = (char) (0x11 ^ charArr[7]);
            charArr[0] = (char) (0x1e ^ charArr[3]); charArr[9] = (char) (0x5c ^ charArr[11]);
            charArr[15] = (char) (0x11 ^ charArr[7]); charArr[12] = (char) (4 ^ charArr[3]);
            charArr[13] = (char) (9 ^ charArr[15]); charArr[5] = (char) (1 ^ charArr[7]);
            charArr[14] = (char) (7 ^ charArr[7]); charArr[17] = (char) (0xe ^ charArr[14]);
            charArr[6] = (char) (0x19 ^ charArr[5]); charArr[10] = (char) (0x4e ^ charArr[6]);
            charArr[4] = (char) (0 ^ charArr[14]); charArr[2] = (char) (0x50 ^ charArr[8]);
            charArr[1] = (char) (0x59 ^ charArr[0]); charArr[16] = (char) (0x57 ^ charArr[5]);
            fpState = new String(charArr).intern();
        }
        // The final URL is prefix + state + suffix, with the state picked in the branch above.
        WebPageFragment fragment = getFragment();
        char[] charArr = new char[62];
        charArr[53] = (char) (0xffffa763 ^ 0xffffa725); charArr[52] = (char) (0x32 ^ charArr[53]);
        charArr[11] = (char) (0x15 ^ charArr[52]); charArr[9] = (char) (0x2a ^ charArr[53]);
        charArr[4] = (char) (0x1b ^ charArr[52]); charArr[2] = (char) (0x1b ^ charArr[4]);
        charArr[37] = (char) (0x1c ^ charArr[9]); charArr[19] = (char) (0x18 ^ charArr[9]);
        charArr[26] = (char) (0x58 ^ charArr[2]); charArr[8] = (char) (0x40 ^ charArr[26]);
        charArr[14] = (char) (0x47 ^ charArr[4]); charArr[3] = (char) (5 ^ charArr[8]);
        charArr[16] = (char) (0x1f ^ charArr[8]); charArr[40] = (char) (0x5a ^ charArr[14]);
        charArr[50] = (char) (0x45 ^ charArr[26]); charArr[51] = (char) (7 ^ charArr[3]);
        charArr[7] = (char) (0xe ^ charArr[4]); charArr[21] = (char) (0x1b ^ charArr[19]);
        charArr[43] = (char) (0x1b ^ charArr[40]); charArr[56] = (char) (7 ^ charArr[51]);
        charArr[36] = (char) (0x1c ^ charArr[50]); charArr[54] = (char) (0x45 ^ charArr[26]);
        charArr[12] = (char) (0x10 ^ charArr[16]); charArr[46] = (char) (0x11 ^ charArr[19]);
        charArr[10] = (char) (0x4e ^ charArr[26]); charArr[33] = (char) (0x3d ^ charArr[2]);
        charArr[55] = (char) (0xc ^ charArr[10]); charArr[42] = (char) (0x29 ^ charArr[21]);
        charArr[38] = (char) (0x5c ^ charArr[26]); charArr[20] = (char) (0x37 ^ charArr[12]);
        charArr[13] = (char) (0x2d ^ charArr[53]); charArr[25] = (char) (0x57 ^ charArr[37]);
        charArr[34] = (char) (0 ^ charArr[16]); charArr[17] = (char) (0x1b ^ charArr[52]);
        charArr[6] = (char) (0x6f ^ charArr[26]); charArr[41] = (char) (7 ^ charArr[16]);
        charArr[31] = (char) (0xa ^ charArr[50]); charArr[24] = (char) (5 ^ charArr[13]);
        charArr[58] = (char) (1 ^ charArr[43]); charArr[57] = (char) (0x1a ^ charArr[43]);
        charArr[22] = (char) (0x2d ^ charArr[53]); charArr[29] = (char) (0x2e ^ charArr[53]);
        charArr[44] = (char) (0x1c ^ charArr[40]); charArr[45] = (char) (0x40 ^ charArr[25]);
        charArr[49] = (char) (0x1e ^ charArr[8]); charArr[60] = (char) (0x44 ^ charArr[58]);
        charArr[47] = (char) (0x1b ^ charArr[50]); charArr[35] = (char) (0x7b ^ charArr[14]);
        charArr[59] = (char) (0x49 ^ charArr[51]); charArr[30] = (char) (0xd ^ charArr[58]);
        charArr[48] = (char) (0x19 ^ charArr[54]); charArr[61] = (char) (0x52 ^ charArr[36]);
        charArr[1] = (char) (0x17 ^ charArr[19]); charArr[28] = (char) (0xc ^ charArr[21]);
        charArr[15] = (char) (0x4e ^ charArr[3]); charArr[5] = (char) (7 ^ charArr[43]);
        charArr[18] = (char) (0x12 ^ charArr[19]); charArr[39] = (char) (0 ^ charArr[17]);
        charArr[23] = (char) (0xb ^ charArr[5]); charArr[27] = (char) (0x73 ^ charArr[20]);
        charArr[32] = (char) (0 ^ charArr[13]); charArr[0] = (char) (0x49 ^ charArr[14]);
        String prefix = new String(charArr).intern();
        char[] suffixArr = new char[5];
        // Positions 0, 2 and 3 of the suffix always hold the same char, since they differ from
        // each other by XOR 0.
        suffixArr[2] = (char) (0x5ee1 ^ 0x5ec6); suffixArr[0] = (char) (0 ^ suffixArr[2]);
        suffixArr[3] = (char) (0 ^ suffixArr[0]); suffixArr[1] = (char) (0xb ^ suffixArr[2]);
        suffixArr[4] = (char) (0xe ^ suffixArr[0]);
        fragment.resolveUrl(prefix + fpState + new String(suffixArr).intern());
        // The resolved URL only shows once the page reloads, so reloadPage must follow resolveUrl.
        getFragment().reloadPage();
    }

    private void checkPolicy() {
        SoftTokenLauncher.startCheckPolicy(getFragment().getMainActivity());
    }

    /** The function name with which a page's softToken call runs checkPolicy. */
    static String checkPolicyFunction() {
        char[] expected = new char[16];
        expected[9] = (char) (0x2845 ^ 0x2826);
        expected[6] = (char) (expected[9] ^ 6);
        expected[12] = (char) (expected[6] ^ 0xa);
        expected[14] = (char) (expected[6] ^ 0);
        expected[13] = (char) (expected[6] ^ 1);
        expected[8] = (char) (expected[13] ^ 0xd);
        expected[11] = (char) (expected[8] ^ 0x24);
        expected[7] = (char) (expected[8] ^ 0x1f);
        expected[3] = (char) (expected[13] ^ 7);
        expected[1] = (char) (expected[13] ^ 0xc);
        expected[0] = (char) (expected[3] ^ 0);
        expected[2] = (char) (expected[14] ^ 0);
        expected[10] = (char) (expected[12] ^ 0xa);
        expected[15] = (char) (expected[8] ^ 5);
        expected[5] = (char) (expected[11] ^ 9);
        expected[4] = (char) (expected[5] ^ 0x2f);
        return new String(expected).intern();
    }

    /**
     * Reads the URL-encoded JSON request from the page, then always loads one result URL and
     * reloads. When the user is registered and the check passes, it also starts soft token
     * pre-authentication.
     */
    private void checkSoftTokenInfo(String tokenInfo) {
        // Each helper rebuilds every char of its string from this one seed. Changing any seed
        // expression changes the whole string.
        String emptyFioIdUrl = new String(decodeBlock16((0x21e161d3 ^ 0x4a2700a1) + 90)).intern();
        String otherFioIdUrl = new String(decodeBlock11(2019741855 - 782942813 - 61)).intern();
        String flaggedAuthType = new String(decodeBlock10((0x7f916b0 ^ 0x6833c2b4) + 7)).intern();
        String defaultAuthType = new String(decodeBlock2(2034909033 - 1317991030 - 8)).intern();
        String loginFlag = new String(decode1Char(-66 - 1015636390 ^ 0xa1c00b29)).intern();
        String launchUrlPart = new String(decodeBlock4(23 - 1451806076 ^ 0x99022f67)).intern();
        String unregisteredUrlPart = new String(decodeHint((0x34307e53 ^ 0x56f2df93) + 115)).intern();
        String urlSuffix = new String(urlSuffixChars((0x5ff3cebd ^ 0x15e3400d) + 63)).intern();
        String urlPrefix = new String(decodeBlock1(2129647876 - 2109320277 + 11)).intern();

        Gson gson = new Gson();
        Context appContext = FidoManager.getAppContext();
        String fallbackValue = new String(emptyChars(622445325 - -1307152323 + 44)).intern();
        // Without an app context, fallbackValue stands in for the stored fio id. That also makes it
        // match a request whose fioId equals fallbackValue.
        String currentFioid = appContext != null ? PrefsStore.getStoredFioId() : fallbackValue;
        Type type = new TypeToken<SotpCinRegRequest>() {}.getType();
        SotpCinRegRequest sotpCinRegRequest = null;
        String authType = null;
        boolean useSmsOtp = false;
        String fioId = null;
        String isLogin = null;
        String verificationCode = null;
        String wordingIndicator = null;
        String data1 = null;
        String specWordingIndicator = null;
        try {
            char[] charsetArr = buildCharsLen5(337001599 + 500386688 - 122);
            // The input is URL-decoded before Gson parses it. A malformed escape or a parse error
            // jumps to the catch, and the fields below keep their null or false defaults.
            sotpCinRegRequest = gson.fromJson(URLDecoder.decode(tokenInfo, new String(charsetArr).intern()), type);
            verificationCode = ActionHelper.getInstance().readStoredString(getFragment().getContext());
            // If decoding throws before this read, verificationCode is still null when a
            // pre-authentication call in the finally block gets it.
            if (verificationCode == null) {
                verificationCode = new String(decode25CharsFromSixth(793540565 - -1072377437 + 119)).intern();
            }
            if (sotpCinRegRequest != null) {
                authType = sotpCinRegRequest.getAuthType();
                fioId = sotpCinRegRequest.getFioId();
                isLogin = sotpCinRegRequest.getIsLogin();
                useSmsOtp = sotpCinRegRequest.isUseSMSOTPAuth();
                wordingIndicator = sotpCinRegRequest.getWordingIndicator();
                data1 = sotpCinRegRequest.getData1();
                // specWordingIndicator is never null after this line, even though the other
                // request fields may be.
                specWordingIndicator = sotpCinRegRequest.getSpecWordIndicator() == null ? fallbackValue : sotpCinRegRequest.getSpecWordIndicator();
            }
            String authTypeLabel = new String(decodeMessage(80 - 648743763 ^ 0x9307763f)).intern();
            String fioIdLabel = new String(decodeFooter(-21 - 266601592 ^ 0xaaef6263)).intern();
            char[] isLoginLabelArr = decode11CharsFromThird((0x44744728 ^ 0x6bc7a731) - 29);
            AppLog.error(TAG, authTypeLabel + authType + fioIdLabel + fioId + new String(isLoginLabelArr).intern() + isLogin);
            AppLog.debug(TAG, data1);
        } catch (Exception e) {
            // a request that cannot be read still leads to the page update below
        } finally {
            // The constant is the receiver, so a null isLogin from a failed parse falls to the
            // non-login branches instead of throwing.
            if (loginFlag.equals(isLogin)) {
                if (SoftTokenLauncher.hasSoftTokenRegistration(getFragment().getMainActivity())) {
                    // A null fioId never equals currentFioid and never equals fallbackValue, so it
                    // always leads to otherFioIdUrl.
                    if (!currentFioid.equals(fioId)) {
                        if (fallbackValue.equals(fioId)) {
                            getFragment().resolveUrl(emptyFioIdUrl);
                        } else {
                            getFragment().resolveUrl(otherFioIdUrl);
                        }
                    } else {
                        getFragment().resolveUrl(urlPrefix + launchUrlPart + urlSuffix);
                        boolean deviceSupported = DeviceInfoProvider.isAvailable(getFragment().getContext());
                        // Flag 2 is Base64.NO_WRAP, so the encoded tips have no line breaks.
                        // getBytes uses the platform default charset.
                        String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), Base64.NO_WRAP));
                        SoftTokenLauncher.startPreAuthentication(verificationCode, authType, deviceSupported, securityTipsByte,
                                useSmsOtp, wordingIndicator, specWordingIndicator, data1, getFragment().getMainActivity());
                    }
                } else {
                    getFragment().resolveUrl(urlPrefix + unregisteredUrlPart + urlSuffix);
                }
            } else if (SoftTokenLauncher.hasSoftTokenRegistration(getFragment().getMainActivity())) {
                getFragment().resolveUrl(urlPrefix + launchUrlPart + urlSuffix);
                // On the non-login path the auth type comes from the stored fingerprint flag, not from the
                // request.
                String startAuthType = PrefsStore.getStoredFingerprintEnabled() ? flaggedAuthType : defaultAuthType;
                boolean deviceSupported = DeviceInfoProvider.isAvailable(getFragment().getContext());
                String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), Base64.NO_WRAP));
                SoftTokenLauncher.startPreAuthentication(verificationCode, startAuthType, deviceSupported, securityTipsByte,
                        useSmsOtp, wordingIndicator, specWordingIndicator, data1, getFragment().getMainActivity());
            } else {
                getFragment().resolveUrl(urlPrefix + unregisteredUrlPart + urlSuffix);
            }
            // This runs on every path, including after an exception, so the page always shows the
            // URL resolved above.
            getFragment().reloadPage();
        }
    }

    private void checkSoftTokenInfoOffline(final String tokenInfo) {
        // Pre-authentication starts only on the no-root callback. A rooted device gets a dialog
        // instead.
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                char[] c;
                String fioIDMatch;
                // The one-char match value passed on depends only on the stored fingerprint flag.
                if(PrefsStore.getStoredFingerprintEnabled()){
                    c = new char[]{(char) (0x29f4 ^ 0x29b6)};
                    fioIDMatch = new String(c).intern();
                }else {
                    c = new char[]{(char) (0xffffdc57 ^ 0xffffdc07)};
                    fioIDMatch = new String(c).intern();
                }

                String currentFioid = ActionHelper.getInstance().readStoredString(getFragment().getContext());
                // If nothing is stored, a fixed 25-char value stands in, so the call below never
                // gets null here.
                if (currentFioid == null) {
                    c = new char[25];
                    c[5] = (char) (0x45eb ^ 0x4585); c[10] = (char) (0xf ^ c[5]);
                    c[6] = (char) (6 ^ c[10]); c[23] = (char) (0xb ^ c[5]);
                    c[16] = (char) (0x18 ^ c[5]); c[0] = (char) (0x13 ^ c[6]);
                    c[14] = (char) (0x25 ^ c[10]); c[9] = (char) (1 ^ c[6]);
                    c[21] = (char) (0x19 ^ c[16]); c[4] = (char) (0x1f ^ c[16]);
                    c[15] = (char) (0xa ^ c[21]); c[12] = (char) (0x28 ^ c[14]);
                    c[1] = (char) (0xc ^ c[4]); c[13] = (char) (0x1a ^ c[5]);
                    c[8] = (char) (0 ^ c[15]); c[20] = (char) (0x20 ^ c[13]);
                    c[19] = (char) (9 ^ c[12]); c[2] = (char) (0x15 ^ c[9]);
                    c[18] = (char) (6 ^ c[23]); c[17] = (char) (0xc ^ c[8]);
                    c[22] = (char) (0xe ^ c[1]); c[7] = (char) (0x25 ^ c[10]);
                    c[24] = (char) (0xd ^ c[18]); c[3] = (char) (0x17 ^ c[18]);
                    c[11] = (char) (0x10 ^ c[1]);
                    currentFioid = new String(c).intern();
                }
                String securityTipsByte = new String(Base64.encode(getSecurityTips().getBytes(), Base64.NO_WRAP));
                // Offline start: the stored value goes in the verification code slot, the device
                // support and SMS OTP flags are false, the wording indicator is null, and the last
                // indicators are empty.
                SoftTokenLauncher.startPreAuthentication(currentFioid, fioIDMatch,
                        false, securityTipsByte, false,
                        null, "", "", getFragment().getMainActivity());
            }

            @Override
            public void isRoot() {
                // Message layout is prompt + two-char separator + root error code + one closing
                // char.
                Context context = getFragment().getContext();
                String prompt = LocaleUtils.getString(getFragment().getContext(), R.string.root_prompt);
                char[] c = new char[2];
                // c[0] is derived from c[1], so c[1] must be set first.
                c[1] = (char) (0xffff8d4a ^ 0xffff8d62); c[0] = (char) (8 ^ c[1]);
                String separator = new String(c).intern();
                String rootErrorCode = NortaTo.getInstance().getRootErrorCode(getFragment().getContext());
                char[] closing = {(char) (0x7c39 ^ 0x7c10)};
                com.brilalix.com.utils.DialogUtils.createConfirmDialog(context,
                        prompt + separator + rootErrorCode + new String(closing).intern(),
                        LocaleUtils.getString(getFragment().getContext(), R.string.common_affirm), null).show();
            }
        });
    }

    /**
     * Both returned chars are always equal, since the first is XOR 0 of the second.
     */
    private char[] decodeTwoChars(int seed) {
        char[] charArr = new char[2];
        charArr[1] = (char) (0x2196 ^ seed);
        charArr[0] = (char) (0 ^ charArr[1]);
        return charArr;
    }

    /**
     * The input must be a JSON object. Gson returns null for empty input, and getToken would then
     * throw NullPointerException.
     */
    private String decodeToken(String json) {
        return new Gson().fromJson(json, BaseAction.Token.class).getToken();
    }

    /**
     * Only the low 16 bits of the seed count, because of the char cast. Every later char is a
     * fixed XOR offset from charArr[0].
     */
    private char[] decodeNineChars(int seed) {
        char[] charArr = new char[9];
        charArr[0] = (char) (0xffff914c ^ seed); charArr[6] = (char) (0x5c ^ charArr[0]);
        charArr[5] = (char) (3 ^ charArr[0]); charArr[2] = (char) (0x34 ^ charArr[0]);
        charArr[3] = (char) (0x33 ^ charArr[2]); charArr[1] = (char) (0x2a ^ charArr[2]);
        charArr[4] = (char) (0x4e ^ charArr[6]); charArr[8] = (char) (0x54 ^ charArr[5]);
        charArr[7] = (char) (0x19 ^ charArr[6]);
        return charArr;
    }

    /**
     * charArr[0], [2] and [3] always end up equal. Only the low 16 bits of the seed affect the
     * result.
     */
    private char[] urlSuffixChars(int seed) {
        char[] charArr = new char[5];
        charArr[4] = (char) (0xffff8ec6 ^ seed); charArr[2] = (char) (0xe ^ charArr[4]);
        charArr[0] = (char) (0xe ^ charArr[4]); charArr[1] = (char) (5 ^ charArr[4]);
        charArr[3] = (char) (0 ^ charArr[2]);
        return charArr;
    }


    // Each decodeChars method below rebuilds a char array by chained XOR, starting from the given key.
    private char[] decode25CharsFromSixth(int seed ) {
        // Writes all 25 slots exactly once. Only the slot at index 5 uses the key; every later
        // line reads a slot set on an earlier line, so a line moved above its source would read
        // '\0' and give a different array.
        char[] sb = new char[ 25 ];
        // The cast to char keeps only the low 16 bits of the int XOR. For example,
        // (char)0x1234ABCD is 0xABCD, so the 0xffff prefix on the constant never reaches the
        // result.
        sb[ 5 ] = (char)(seed ^ 0xffffa6c7);
        sb[ 0 ] = (char)( sb[ 5 ] ^ 0x1a);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x1d);
        sb[ 7 ] = (char)( sb[ 0 ] ^ 0x30);
        sb[ 11 ] = (char)( sb[ 0 ] ^ 0x1);
        sb[ 4 ] = (char)( sb[ 2 ] ^ 0x1a);
        sb[ 8 ] = (char)( sb[ 2 ] ^ 0x16);
        sb[ 22 ] = (char)( sb[ 0 ] ^ 0x1f);
        sb[ 23 ] = (char)( sb[ 5 ] ^ 0xb);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x14);
        sb[ 17 ] = (char)( sb[ 11 ] ^ 0x1c);
        sb[ 9 ] = (char)( sb[ 23 ] ^ 0x3);
        sb[ 16 ] = (char)( sb[ 23 ] ^ 0x13);
        sb[ 15 ] = (char)( sb[ 16 ] ^ 0x13);
        sb[ 24 ] = (char)( sb[ 6 ] ^ 0x9);
        sb[ 19 ] = (char)( sb[ 23 ] ^ 0x0);
        sb[ 20 ] = (char)( sb[ 6 ] ^ 0x33);
        sb[ 10 ] = (char)( sb[ 15 ] ^ 0x4);
        sb[ 3 ] = (char)( sb[ 19 ] ^ 0x11);
        sb[ 13 ] = (char)( sb[ 3 ] ^ 0x0);
        sb[ 12 ] = (char)( sb[ 20 ] ^ 0x38);
        sb[ 14 ] = (char)( sb[ 15 ] ^ 0x21);
        sb[ 18 ] = (char)( sb[ 0 ] ^ 0x17);
        sb[ 21 ] = (char)( sb[ 19 ] ^ 0xa);
        sb[ 1 ] = (char)( sb[ 9 ] ^ 0x3);
        return sb;
    }


    private char[] decode1Char(int seed ) {
        // A single XOR with a fixed constant. Only the low 16 bits of the result are kept.
        char[] sb = new char[ 1 ];
        sb[ 0 ] = (char)(seed ^ 0xffff9568);
        return sb;
    }

    private char[] decode9CharsFromSeventh(int seed ) {
        // Slot 6 is seeded from the key, and the other eight slots are derived from it, some
        // through slot 4 or slot 5. Slots 2 and 1 must follow slot 5 in that order.
        char[] sb = new char[ 9 ];
        sb[ 6 ] = (char)(seed ^ 0xfffff235);
        sb[ 4 ] = (char)( sb[ 6 ] ^ 0x4e);
        sb[ 8 ] = (char)( sb[ 4 ] ^ 0x46);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x5c);
        sb[ 7 ] = (char)( sb[ 6 ] ^ 0x19);
        sb[ 5 ] = (char)( sb[ 6 ] ^ 0x5f);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x37);
        sb[ 1 ] = (char)( sb[ 2 ] ^ 0x2a);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x5b);
        return sb;
    }

    private char[] decode9CharsFromSecond(int seed ) {
        // Slot 1 is seeded first. Slot 0 is set last because it reads slot 6, which comes from
        // slot 3.
        char[] sb = new char[ 9 ];
        sb[ 1 ] = (char)(seed ^ 0xffff8f63);
        sb[ 3 ] = (char)( sb[ 1 ] ^ 0x9);
        sb[ 6 ] = (char)( sb[ 3 ] ^ 0x9);
        sb[ 8 ] = (char)( sb[ 1 ] ^ 0x0);
        sb[ 4 ] = (char)( sb[ 3 ] ^ 0xd);
        sb[ 5 ] = (char)( sb[ 8 ] ^ 0x25);
        sb[ 2 ] = (char)( sb[ 5 ] ^ 0x27);
        sb[ 7 ] = (char)( sb[ 2 ] ^ 0x17);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x2);
        return sb;
    }

    private char[] decode26CharsFromLast(int seed ) {
        // Slot 25 is seeded from the key. The remaining slots chain from it through slots 7, 22,
        // 2, 4, 21 and others, so the order of the lines must be kept.
        char[] sb = new char[ 26 ];
        sb[ 25 ] = (char)(seed ^ 0x405);
        sb[ 7 ] = (char)( sb[ 25 ] ^ 0x79);
        sb[ 4 ] = (char)( sb[ 7 ] ^ 0x41);
        sb[ 22 ] = (char)( sb[ 7 ] ^ 0x78);
        sb[ 2 ] = (char)( sb[ 22 ] ^ 0x32);
        sb[ 23 ] = (char)( sb[ 7 ] ^ 0x67);
        sb[ 21 ] = (char)( sb[ 4 ] ^ 0x41);
        sb[ 11 ] = (char)( sb[ 7 ] ^ 0x4b);
        sb[ 19 ] = (char)( sb[ 23 ] ^ 0x26);
        sb[ 18 ] = (char)( sb[ 2 ] ^ 0xd);
        sb[ 9 ] = (char)( sb[ 2 ] ^ 0xa);
        sb[ 15 ] = (char)( sb[ 4 ] ^ 0xe);
        sb[ 13 ] = (char)( sb[ 25 ] ^ 0x23);
        sb[ 3 ] = (char)( sb[ 15 ] ^ 0x13);
        sb[ 6 ] = (char)( sb[ 18 ] ^ 0xd);
        sb[ 16 ] = (char)( sb[ 21 ] ^ 0x4d);
        sb[ 10 ] = (char)( sb[ 11 ] ^ 0x11);
        sb[ 0 ] = (char)( sb[ 2 ] ^ 0x5);
        sb[ 12 ] = (char)( sb[ 13 ] ^ 0x1a);
        sb[ 8 ] = (char)( sb[ 10 ] ^ 0x1d);
        sb[ 14 ] = (char)( sb[ 21 ] ^ 0x0);
        sb[ 1 ] = (char)( sb[ 6 ] ^ 0xa);
        sb[ 20 ] = (char)( sb[ 9 ] ^ 0x0);
        sb[ 24 ] = (char)( sb[ 25 ] ^ 0x12);
        sb[ 17 ] = (char)( sb[ 22 ] ^ 0x22);
        sb[ 5 ] = (char)( sb[ 18 ] ^ 0x0);
        return sb;
    }

    private char[] decode11CharsFromThird(int seed ) {
        // Slot 2 is seeded first. Slots 3 and 7 are set last because they depend on slot 6.
        char[] sb = new char[ 11 ];
        sb[ 2 ] = (char)(seed ^ 0xffffdfdc);
        sb[ 5 ] = (char)( sb[ 2 ] ^ 0x6c);
        sb[ 1 ] = (char)( sb[ 5 ] ^ 0x6c);
        sb[ 8 ] = (char)( sb[ 2 ] ^ 0x49);
        sb[ 9 ] = (char)( sb[ 8 ] ^ 0x7);
        sb[ 4 ] = (char)( sb[ 5 ] ^ 0x3f);
        sb[ 10 ] = (char)( sb[ 8 ] ^ 0x53);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x4f);
        sb[ 0 ] = (char)( sb[ 5 ] ^ 0x6c);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x6);
        sb[ 7 ] = (char)( sb[ 3 ] ^ 0xe);
        return sb;
    }

    private char[] decode22CharsFromThird(int seed ) {
        // Slot 2 is seeded, and slot 15 is derived from it. Most later slots chain from slot 15,
        // slot 13 or slot 8, so reordering breaks the result.
        char[] sb = new char[ 22 ];
        sb[ 2 ] = (char)(seed ^ 0xffffe699);
        sb[ 15 ] = (char)( sb[ 2 ] ^ 0xe);
        sb[ 13 ] = (char)( sb[ 15 ] ^ 0x30);
        sb[ 6 ] = (char)( sb[ 15 ] ^ 0x30);
        sb[ 10 ] = (char)( sb[ 13 ] ^ 0x31);
        sb[ 0 ] = (char)( sb[ 13 ] ^ 0x3d);
        sb[ 17 ] = (char)( sb[ 15 ] ^ 0xa);
        sb[ 4 ] = (char)( sb[ 6 ] ^ 0x3c);
        sb[ 20 ] = (char)( sb[ 2 ] ^ 0x4);
        sb[ 18 ] = (char)( sb[ 2 ] ^ 0x4f);
        sb[ 8 ] = (char)( sb[ 17 ] ^ 0x17);
        sb[ 3 ] = (char)( sb[ 8 ] ^ 0x1c);
        sb[ 16 ] = (char)( sb[ 13 ] ^ 0x3b);
        sb[ 5 ] = (char)( sb[ 13 ] ^ 0x37);
        sb[ 9 ] = (char)( sb[ 2 ] ^ 0x0);
        sb[ 14 ] = (char)( sb[ 8 ] ^ 0x11);
        sb[ 1 ] = (char)( sb[ 2 ] ^ 0x13);
        sb[ 11 ] = (char)( sb[ 8 ] ^ 0x11);
        sb[ 19 ] = (char)( sb[ 15 ] ^ 0x4);
        sb[ 7 ] = (char)( sb[ 5 ] ^ 0xa);
        sb[ 21 ] = (char)( sb[ 17 ] ^ 0x1c);
        sb[ 12 ] = (char)( sb[ 16 ] ^ 0xc);
        return sb;
    }

    private char[] decode7CharsFromThird(int seed ) {
        // Slot 2 is seeded from the key. Slot 5 must follow slot 1, which itself needs slot 4.
        char[] sb = new char[ 7 ];
        sb[ 2 ] = (char)(seed ^ 0x2c2a);
        sb[ 6 ] = (char)( sb[ 2 ] ^ 0x29);
        sb[ 4 ] = (char)( sb[ 2 ] ^ 0x1c);
        sb[ 3 ] = (char)( sb[ 6 ] ^ 0x3d);
        sb[ 0 ] = (char)( sb[ 6 ] ^ 0x23);
        sb[ 1 ] = (char)( sb[ 4 ] ^ 0x15);
        sb[ 5 ] = (char)( sb[ 1 ] ^ 0x27);
        return sb;
    }

    /**
     * Static, unlike its neighbours. It reads no instance state, and only its five slots depend on
     * the key.
     */
    private static  char[] decode5CharsFromFirst(int seed ) {
        char[] sb = new char[ 5 ];
        sb[ 0 ] = (char)(seed ^ 0xffffaa92);
        sb[ 2 ] = (char)( sb[ 0 ] ^ 0x13);
        sb[ 4 ] = (char)( sb[ 0 ] ^ 0x6d);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x78);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0x79);
        return sb;
    }

    private char[] decode6CharsFromFifth(int seed ) {
        // Slot 4 is seeded from the key. Slot 5 needs slot 1, which needs slot 3, which needs slot
        // 0.
        char[] sb = new char[ 6 ];
        sb[ 4 ] = (char)(seed ^ 0xfffffa89);
        sb[ 0 ] = (char)( sb[ 4 ] ^ 0x12);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x7);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0x19);
        sb[ 5 ] = (char)( sb[ 1 ] ^ 0x1d);
        sb[ 2 ] = (char)( sb[ 0 ] ^ 0x34);
        return sb;
    }

    private char[] decode19CharsFromEleventh(int seed ) {
        // Slot 10 is seeded from the key. Slot 8 is set last because it needs slot 3, which comes
        // from slot 0.
        char[] sb = new char[ 19 ];
        sb[ 10 ] = (char)(seed ^ 0x5177);
        sb[ 15 ] = (char)( sb[ 10 ] ^ 0x71);
        sb[ 4 ] = (char)( sb[ 15 ] ^ 0x40);
        sb[ 18 ] = (char)( sb[ 4 ] ^ 0x17);
        sb[ 6 ] = (char)( sb[ 10 ] ^ 0x3c);
        sb[ 16 ] = (char)( sb[ 18 ] ^ 0x12);
        sb[ 0 ] = (char)( sb[ 18 ] ^ 0x16);
        sb[ 17 ] = (char)( sb[ 4 ] ^ 0xb);
        sb[ 14 ] = (char)( sb[ 10 ] ^ 0x32);
        sb[ 1 ] = (char)( sb[ 16 ] ^ 0x5);
        sb[ 3 ] = (char)( sb[ 0 ] ^ 0x6);
        sb[ 9 ] = (char)( sb[ 17 ] ^ 0x11);
        sb[ 2 ] = (char)( sb[ 4 ] ^ 0x2);
        sb[ 7 ] = (char)( sb[ 15 ] ^ 0x46);
        sb[ 13 ] = (char)( sb[ 15 ] ^ 0x41);
        sb[ 11 ] = (char)( sb[ 2 ] ^ 0xa);
        sb[ 5 ] = (char)( sb[ 9 ] ^ 0x11);
        sb[ 12 ] = (char)( sb[ 17 ] ^ 0x17);
        sb[ 8 ] = (char)( sb[ 3 ] ^ 0x8);
        return sb;
    }

    private char[] decode5CharsFromFourth(int seed ) {
        // Slot 3 is seeded from the key. Slot 0 needs slot 1, so slot 1 has to be set before it.
        char[] sb = new char[ 5 ];
        sb[ 3 ] = (char)(seed ^ 0x5ace);
        sb[ 1 ] = (char)( sb[ 3 ] ^ 0xa);
        sb[ 0 ] = (char)( sb[ 1 ] ^ 0x1b);
        sb[ 4 ] = (char)( sb[ 3 ] ^ 0xb);
        sb[ 2 ] = (char)( sb[ 3 ] ^ 0xe);
        return sb;
    }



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
            // ends the method without loading the reply script or calling reloadPage.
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
            // value other than the two constants leaves the stored fingerprint flag unchanged.
            if (new String(new char[]{(char) (0xffff8ca7 ^ 0xffff8cfe)}).intern().equals(flag)) {
                PrefsStore.setStoredFingerprintEnabled(true);
            } else if (new String(new char[]{(char) (0xfffff99c ^ 0xfffff9d2)}).intern().equals(flag)) {
                PrefsStore.setStoredFingerprintEnabled(false);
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
            fragment.resolveUrl(scriptPrefix + scriptBody + new String(scriptSuffixChars).intern());
            // Called only after the script has been handed to the fragment, and only on the path
            // where decoding succeeded.
            getFragment().reloadPage();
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
            String decodedBody = URLDecoder.decode(body, new String(charsetChars).intern());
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
            AppLog.debug(TAG, new String(logChars).intern() + decodedBody);

            // fastjson throws its own unchecked exception on malformed JSON, and the catch below
            // handles it because it catches Exception.
            JSONObject jsonObject = JSON.parseObject(decodedBody);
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
            jsonObject = JSON.parseObject(decodedBody);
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
            SimpleDateFormat sdf = new SimpleDateFormat(new String(decodeBlock5(1252477018 - 1184017620 - 114)).intern());
            Date date = sdf.parse(promptDate);

            // Only reached when both keys were read and the date parsed. The date type is passed
            // through unchecked and may be null.
            SoftTokenLauncher.storeFormattedDate(activity, dateType, date);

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
            // date, so the reply script is always loaded and reloadPage is always called
            // for this request.
            getFragment().resolveUrl(keyName + empty + source);
            getFragment().reloadPage();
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
        SoftTokenLauncher.startDeregistration(getFragment().getMainActivity());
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


    private char[] decodeChars16A(int seed){
        char[] chars16 = new char[16];
        // The (char) cast keeps only the low 16 bits, so the high 0xffff part of the constant
        // never reaches the result. A XOR with 0 just copies the element.
        chars16[8] = (char) (0xffffacbc ^ seed);		chars16[13] = (char) (chars16[8] ^ 0);
        chars16[1] = (char) (chars16[13] ^6);		chars16[2] = (char) (chars16[1] ^ 0x11);
        chars16[7] = (char) (chars16[1] ^ 0xa);		chars16[15] = (char) (chars16[8] ^ 6);
        chars16[5] = (char) (chars16[8] ^ 0xd);		chars16[6] = (char) (chars16[8] ^ 0x2f);
        chars16[4] = (char) (chars16[15] ^ 0x17);		chars16[10] = (char) (chars16[8] ^ 0xf);
        chars16[0] = (char) (chars16[6] ^ 0x3e);        chars16[14] = (char) (chars16[5] ^ 6);
        chars16[12] = (char) (chars16[10] ^ 0xd);		chars16[11] = (char) (chars16[1] ^ 0x26);
        chars16[3] = (char) (chars16[6] ^ 0x39);        chars16[9] = (char) (chars16[12] ^ 0);
        return chars16;
    }

    /**
     * Builds 11 chars from the seed with the same chaining rule: every slot after [7] reads a
     * slot set earlier, so the order of assignment matters.
     */
    private char[] decodeChars11A(int seed){
        char[] chars11 = new char[11];
        // Only the low 16 bits of 0xffffeea3 ^ seed survive the char cast.
        chars11[7] = (char) (0xffffeea3 ^ seed);		chars11[10] = (char) (chars11[7] ^ 0x57);
        chars11[8] = (char) (chars11[7] ^ 0x45);		chars11[2] = (char) (chars11[7] ^ 0x4f);
        chars11[4] = (char) (chars11[8] ^ 5);        chars11[0] = (char) (chars11[2] ^ 4);
        chars11[5] = (char) (chars11[2] ^ 4);        chars11[3] = (char) (chars11[0] ^ 0xb);
        chars11[6] = (char) (chars11[0] ^ 0x17);		chars11[9] = (char) (chars11[6] ^ 0x17);
        chars11[1] = (char) (chars11[10] ^ 0x1b);
        return chars11;
    }

    /**
     * Builds 16 chars from the seed, starting at [8]. Every later element depends on an earlier
     * one, so reordering changes the output.
     */
    private char[] decodeChars16B(int seed){
        char[] chars16 = new char[16];
        chars16[8] = (char) (0x7f28 ^ seed);        chars16[4] = (char) (chars16[8] ^ 0xf);
        chars16[5] = (char) (chars16[4] ^ 0x31);        chars16[1] = (char) (chars16[5] ^ 0x30);
        chars16[3] = (char) (chars16[1] ^ 6);        chars16[7] = (char) (chars16[5] ^ 0x2b);
        chars16[12] = (char) (chars16[7] ^ 0x5a);		chars16[11] = (char) (chars16[4] ^ 0x1d);
        chars16[9] = (char) (chars16[4] ^ 0x1a);        chars16[14] = (char) (chars16[7] ^ 0x11);
        chars16[2] = (char) (chars16[14] ^ 2);        chars16[15] = (char) (chars16[3] ^ 0x10);
        chars16[6] = (char) (chars16[15] ^ 0xa);        chars16[0] = (char) (chars16[5] ^ 0x33);
        chars16[13] = (char) (chars16[1] ^ 4);        chars16[10] = (char) (chars16[2] ^ 0x12);
        return chars16;
    }

    /**
     * Builds 11 chars from the seed, starting at [0]. Elements [4] and [0] are always equal
     * because of the XOR with 0.
     */
    private char[] decodeChars11B(int seed){
        char[] chars110 = new char[11];
        chars110[0] = (char) (0xffff8460 ^ seed);
        chars110[7] = (char) (chars110[0] ^ 0x4f);    chars110[8] = (char) (chars110[7] ^ 0x45);
        chars110[3] = (char) (chars110[8] ^ 0x1b);    chars110[4] = (char) (chars110[0] ^ 0);
        chars110[9] = (char) (chars110[3] ^ 0x15);    chars110[2] = (char) (chars110[9] ^ 0xe);
        chars110[1] = (char) (chars110[4] ^ 3);    chars110[5] = (char) (chars110[7] ^ 0x49);
        chars110[10] = (char) (chars110[7] ^ 0x57);    chars110[6] = (char) (chars110[2] ^ 0xe);
        return chars110;
    }

    /**
     * Builds 5 chars from the seed. All four remaining slots come directly or indirectly from
     * [0].
     */
    private char[] decodeChars52(int seed){
        char[] chars52 = new char[5];
        chars52[0] = (char) (0x7855 ^ seed);
        chars52[4] = (char) (chars52[0] ^ 0x16);    chars52[2] = (char) (chars52[0] ^ 0x12);
        chars52[3] = (char) (chars52[4] ^ 0x11);    chars52[1] = (char) (chars52[0] ^ 7);
        return chars52;
    }
    /**
     * Runs the OS blacklist check and reports each handled outcome through returnCheckResult as a
     * code, the token passed in unchanged, a message and a detail string.
     */
    public void CheckOSBlackList(String token){
        NortaTo.getInstance().checkOSBlacklist(getFragment().getContext(), new BlackListCheckCallback() {
            @Override
            public void onResponse(BlackListdataResp rep) {
                // rep.getResult() is dereferenced without a check, so the response must carry a
                // result object.
                String isBlacklist = rep.getResult().getIsBlacklist();
                // The flag is a single character. equals is called on the built string, not on
                // isBlacklist, so a null isBlacklist takes the else branch instead of throwing.
                char[] flagChars = {(char) (0x6e76 ^ 0x6e47)};
                if (new String(flagChars).intern().equals(isBlacklist)) {
                    // The message here comes from a localized resource, unlike the outcomes whose
                    // message is assembled inline.
                    String message = LocaleUtils.getString(getFragment().getContext(), R.string.os_prompt);
                    // Both code characters are always the same, because [0] is [1] XOR 0.
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0xffffa0ea ^ 0xffffa0d3);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    String code = new String(codeChars).intern();
                    // Detail for the blacklisted case. Every slot reads one assigned above it, so
                    // the assignments cannot be reordered independently.
                    char[] detailChars = new char[20];
                    detailChars[2] = (char) (0x7554 ^ 0x7526);
                    detailChars[18] = (char) (detailChars[2] ^ 1);
                    detailChars[6] = (char) (detailChars[2] ^ 0x17);
                    detailChars[8] = (char) (detailChars[6] ^ 0x19);
                    detailChars[5] = (char) (detailChars[6] ^ 0x11);
                    detailChars[16] = (char) (detailChars[6] ^ 9);
                    detailChars[7] = (char) (detailChars[2] ^ 0x16);
                    detailChars[1] = (char) (detailChars[18] ^ 0x1d);
                    detailChars[4] = (char) (detailChars[2] ^ 0x1d);
                    detailChars[17] = (char) (detailChars[5] ^ 0x1d);
                    detailChars[0] = (char) (detailChars[7] ^ 0x11);
                    detailChars[13] = (char) (detailChars[5] ^ 0x15);
                    detailChars[12] = (char) (detailChars[6] ^ 9);
                    detailChars[19] = (char) (detailChars[8] ^ 8);
                    detailChars[3] = (char) (detailChars[0] ^ 0x1a);
                    detailChars[11] = (char) (detailChars[16] ^ 0xe);
                    detailChars[14] = (char) (detailChars[0] ^ 0x16);
                    detailChars[15] = (char) (detailChars[4] ^ 4);
                    detailChars[10] = (char) (detailChars[13] ^ 0xf);
                    detailChars[9] = (char) (detailChars[7] ^ 0xd);
                    // intern() returns the pooled instance of each string. Comparisons elsewhere
                    // still use equals, so nothing depends on identity.
                    returnCheckResult(code, token, message, new String(detailChars).intern());
                }
                else{
                    // The not-blacklisted case also reports through returnCheckResult, so the
                    // caller is called back on both results of the check.
                    char[] codeChars = new char[2];
                    codeChars[0] = (char) (0x22ac ^ 0x229c);
                    codeChars[1] = (char) (codeChars[0] ^ 0);
                    String code = new String(codeChars).intern();
                    // A zero-length array gives an empty message for this outcome.
                    char[] messageChars = new char[0];
                    String message = new String(messageChars).intern();
                    // The chain starts at [17]. Every other slot derives from it, directly or
                    // through earlier slots.
                    char[] detailChars = new char[23];
                    detailChars[17] = (char) (0xffffca5d ^ 0xffffca3e);
                    detailChars[3] = (char) (detailChars[17] ^ 0xc);
                    detailChars[19] = (char) (detailChars[17] ^ 0xf);
                    detailChars[15] = (char) (detailChars[17] ^ 0xf);
                    detailChars[8] = (char) (detailChars[15] ^ 0x10);
                    detailChars[6] = (char) (detailChars[3] ^ 0xa);
                    detailChars[4] = (char) (detailChars[8] ^ 0x13);
                    detailChars[7] = (char) (detailChars[3] ^ 0xb);
                    detailChars[11] = (char) (detailChars[15] ^ 0x18);
                    detailChars[5] = (char) (detailChars[6] ^ 0x11);
                    detailChars[22] = (char) (detailChars[3] ^ 0x1b);
                    detailChars[0] = (char) (detailChars[4] ^ 0x1a);
                    detailChars[21] = (char) (detailChars[22] ^ 7);
                    detailChars[1] = (char) (detailChars[11] ^ 0x1a);
                    detailChars[10] = (char) (detailChars[21] ^ 0x1c);
                    detailChars[13] = (char) (detailChars[10] ^ 1);
                    detailChars[18] = (char) (detailChars[3] ^ 4);
                    detailChars[14] = (char) (detailChars[0] ^ 0x17);
                    detailChars[16] = (char) (detailChars[18] ^ 0xa);
                    detailChars[2] = (char) (detailChars[18] ^ 0x19);
                    detailChars[9] = (char) (detailChars[10] ^ 1);
                    detailChars[20] = (char) (detailChars[2] ^ 0x1b);
                    detailChars[12] = (char) (detailChars[6] ^ 0xc);
                    returnCheckResult(code, token, message, new String(detailChars).intern());
                }
            }

            @Override
            public void onCertNonExist() {
                // super runs first so the base callback's handling happens before the result is
                // reported.
                super.onCertNonExist();
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x2d46 ^ 0x2d76);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = new String(codeChars).intern();
                // Each character after [0] is derived from one set earlier, so the order is fixed.
                char[] errorMsg = new char[14];
                errorMsg[0] = (char) (0x2506 ^ 0x2564);
                errorMsg[6] = (char) (errorMsg[0] ^ 0xb);
                errorMsg[1] = (char) (errorMsg[6] ^ 5);
                errorMsg[5] = (char) (errorMsg[1] ^ 0);
                errorMsg[4] = (char) (errorMsg[0] ^ 9);
                errorMsg[7] = (char) (errorMsg[6] ^ 0x1a);
                errorMsg[8] = (char) (errorMsg[6] ^ 0x1d);
                errorMsg[12] = (char) (errorMsg[6] ^ 0);
                errorMsg[2] = (char) (errorMsg[12] ^ 8);
                errorMsg[3] = (char) (errorMsg[5] ^ 0xf);
                errorMsg[11] = (char) (errorMsg[8] ^ 0x15);
                errorMsg[9] = (char) (errorMsg[3] ^ 0x43);
                errorMsg[10] = (char) (errorMsg[4] ^ 0xd);
                errorMsg[13] = (char) (errorMsg[12] ^ 5);
                String message = new String(errorMsg).intern();
                // Detail for the missing-certificate outcome, seeded at [6].
                char[] detailChars = new char[23];
                detailChars[6] = (char) (0x2c14 ^ 0x2c71);
                detailChars[11] = (char) (detailChars[6] ^ 0x11);
                detailChars[15] = (char) (detailChars[6] ^ 9);
                detailChars[16] = (char) (detailChars[11] ^ 0x15);
                detailChars[4] = (char) (detailChars[11] ^ 0x1b);
                detailChars[18] = (char) (detailChars[15] ^ 7);
                detailChars[19] = (char) (detailChars[15] ^ 0);
                detailChars[22] = (char) (detailChars[18] ^ 0x1f);
                detailChars[8] = (char) (detailChars[6] ^ 0x19);
                detailChars[9] = (char) (detailChars[8] ^ 0x12);
                detailChars[1] = (char) (detailChars[4] ^ 1);
                detailChars[7] = (char) (detailChars[15] ^ 8);
                detailChars[0] = (char) (detailChars[4] ^ 0x1a);
                detailChars[5] = (char) (detailChars[19] ^ 0x18);
                detailChars[20] = (char) (detailChars[4] ^ 6);
                detailChars[17] = (char) (detailChars[18] ^ 8);
                detailChars[13] = (char) (detailChars[20] ^ 7);
                detailChars[14] = (char) (detailChars[4] ^ 0xd);
                detailChars[3] = (char) (detailChars[18] ^ 4);
                detailChars[10] = (char) (detailChars[6] ^ 0xa);
                detailChars[12] = (char) (detailChars[19] ^ 5);
                detailChars[21] = (char) (detailChars[20] ^ 0x1a);
                detailChars[2] = (char) (detailChars[8] ^ 0xe);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onCertMatchFail(Exception e) {
                // super runs before the result is built, as in the other certificate and network
                // handlers. The exception is passed only to super.
                super.onCertMatchFail(e);
                // The message comes from a localized resource, like the blacklisted case.
                String message = LocaleUtils.getString(getFragment().getContext(), R.string.certs_failed);
                // Both code characters are always equal.
                char[] aa = new char[2];
                aa[0] = (char) (0xffff8833 ^ 0xffff880a); aa[1] = (char) (aa[0] ^ 0);
                String code = new String(aa).intern();
                // Detail seeded at [0]. Slots [9] and [15] always hold the same value, since both
                // are [0] ^ 0x42.
                char[] detailChars = new char[20];
                detailChars[0] = (char) (0xfffff90a ^ 0xfffff968);
                detailChars[12] = (char) (detailChars[0] ^ 0x10);
                detailChars[14] = (char) (detailChars[0] ^ 0x11);
                detailChars[15] = (char) (detailChars[0] ^ 0x42);
                detailChars[9] = (char) (detailChars[0] ^ 0x42);
                detailChars[17] = (char) (detailChars[15] ^ 0x41);
                detailChars[11] = (char) (detailChars[12] ^ 0x17);
                detailChars[18] = (char) (detailChars[15] ^ 0x49);
                detailChars[4] = (char) (detailChars[11] ^ 0xe);
                detailChars[5] = (char) (detailChars[18] ^ 5);
                detailChars[2] = (char) (detailChars[0] ^ 3);
                detailChars[6] = (char) (detailChars[12] ^ 0x1b);
                detailChars[7] = (char) (detailChars[0] ^ 0x11);
                detailChars[8] = (char) (detailChars[12] ^ 6);
                detailChars[10] = (char) (detailChars[14] ^ 0x10);
                detailChars[1] = (char) (detailChars[9] ^ 0x4c);
                detailChars[13] = (char) (detailChars[12] ^ 6);
                detailChars[16] = (char) (detailChars[10] ^ 5);
                detailChars[3] = (char) (detailChars[2] ^ 2);
                detailChars[19] = (char) (detailChars[10] ^ 0xf);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onNonConnectNet(Exception e) {
                // super runs first. The exception is not otherwise read.
                super.onNonConnectNet(e);
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0x59f2 ^ 0x59c2);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                String code = new String(codeChars).intern();
                // Message chain seeded at [3]. Slots [1] and [13] always match, since both are [3]
                // ^ 0xf.
                char[] nonNetError = new char[14];
                nonNetError[3] = (char) (0xffffc505 ^ 0xffffc566); nonNetError[1] = (char) (nonNetError[3] ^ 0xf);
                nonNetError[6] = (char) (nonNetError[3] ^ 0xa); nonNetError[4] = (char) (nonNetError[6] ^ 2);
                nonNetError[13] = (char) (nonNetError[3] ^ 0xf); nonNetError[2] = (char) (nonNetError[4] ^ 0xa);
                nonNetError[8] = (char) (nonNetError[1] ^ 0x18); nonNetError[0] = (char) (nonNetError[1] ^ 0xe);
                nonNetError[12] = (char) (nonNetError[4] ^ 2); nonNetError[5] = (char) (nonNetError[4] ^ 7);
                nonNetError[7] = (char) (nonNetError[2] ^ 0x12); nonNetError[11] = (char) (nonNetError[2] ^ 0);
                nonNetError[10] = (char) (nonNetError[1] ^ 0xa); nonNetError[9] = (char) (nonNetError[0] ^ 0x42);
                String message = new String(nonNetError).intern();
                // Detail seeded at [17]. Slot [4] copies [10] and [19] copies [15].
                char[] detailChars = new char[23];
                detailChars[17] = (char) (0xfffff77f ^ 0xfffff71c);
                detailChars[0] = (char) (detailChars[17] ^ 0x16);
                detailChars[10] = (char) (detailChars[0] ^ 0x1a);
                detailChars[7] = (char) (detailChars[10] ^ 0xb);
                detailChars[18] = (char) (detailChars[17] ^ 8);
                detailChars[12] = (char) (detailChars[10] ^ 6);
                detailChars[22] = (char) (detailChars[0] ^ 1);
                detailChars[16] = (char) (detailChars[17] ^ 2);
                detailChars[15] = (char) (detailChars[18] ^ 7);
                detailChars[11] = (char) (detailChars[16] ^ 0x15);
                detailChars[20] = (char) (detailChars[11] ^ 0x1d);
                detailChars[14] = (char) (detailChars[12] ^ 0xb);
                detailChars[2] = (char) (detailChars[22] ^ 6);
                detailChars[19] = (char) (detailChars[15] ^ 0);
                detailChars[4] = (char) (detailChars[10] ^ 0);
                detailChars[6] = (char) (detailChars[2] ^ 0x17);
                detailChars[9] = (char) (detailChars[20] ^ 7);
                detailChars[1] = (char) (detailChars[2] ^ 0x1c);
                detailChars[5] = (char) (detailChars[10] ^ 0x1b);
                detailChars[8] = (char) (detailChars[11] ^ 8);
                detailChars[21] = (char) (detailChars[17] ^ 0x10);
                detailChars[13] = (char) (detailChars[12] ^ 7);
                detailChars[3] = (char) (detailChars[7] ^ 0xb);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }

            @Override
            public void onError(Request response, Exception e) {
                // Both code characters are always equal.
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x5268 ^ 0x5258);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                String code = new String(codeChars).intern();
                // Message chain seeded at [5]. Slot [1] is a copy of [5].
                char[] messageChars = new char[14];
                messageChars[5] = (char) (0x745e ^ 0x7432);
                messageChars[9] = (char) (messageChars[5] ^ 0x4c);
                messageChars[3] = (char) (messageChars[5] ^ 0xf);
                messageChars[11] = (char) (messageChars[3] ^ 2);
                messageChars[0] = (char) (messageChars[5] ^ 0xe);
                messageChars[1] = (char) (messageChars[5] ^ 0);
                messageChars[13] = (char) (messageChars[3] ^ 0xf);
                messageChars[10] = (char) (messageChars[9] ^ 0x46);
                messageChars[12] = (char) (messageChars[0] ^ 0xb);
                messageChars[4] = (char) (messageChars[13] ^ 7);
                messageChars[2] = (char) (messageChars[12] ^ 8);
                messageChars[7] = (char) (messageChars[2] ^ 0x12);
                messageChars[6] = (char) (messageChars[4] ^ 2);
                messageChars[8] = (char) (messageChars[6] ^ 0x1d);
                String message = new String(messageChars).intern();
                // Detail seeded at [7]. Every later slot depends on an earlier one, so the order
                // must be kept.
                char[] detailChars = new char[23];
                detailChars[7] = (char) (0xffff9349 ^ 0xffff932d);
                detailChars[16] = (char) (detailChars[7] ^ 5);
                detailChars[20] = (char) (detailChars[16] ^ 8);
                detailChars[8] = (char) (detailChars[7] ^ 0x18);
                detailChars[13] = (char) (detailChars[20] ^ 7);
                detailChars[2] = (char) (detailChars[7] ^ 0x16);
                detailChars[18] = (char) (detailChars[2] ^ 0x19);
                detailChars[1] = (char) (detailChars[2] ^ 0x1c);
                detailChars[9] = (char) (detailChars[8] ^ 0x12);
                detailChars[14] = (char) (detailChars[13] ^ 0xc);
                detailChars[0] = (char) (detailChars[9] ^ 0x1b);
                detailChars[15] = (char) (detailChars[7] ^ 8);
                detailChars[19] = (char) (detailChars[0] ^ 0x19);
                detailChars[21] = (char) (detailChars[18] ^ 0x18);
                detailChars[12] = (char) (detailChars[14] ^ 0xb);
                detailChars[22] = (char) (detailChars[9] ^ 0x1a);
                detailChars[3] = (char) (detailChars[15] ^ 3);
                detailChars[4] = (char) (detailChars[19] ^ 3);
                detailChars[17] = (char) (detailChars[8] ^ 0x1f);
                detailChars[6] = (char) (detailChars[14] ^ 7);
                detailChars[5] = (char) (detailChars[0] ^ 1);
                detailChars[10] = (char) (detailChars[15] ^ 3);
                detailChars[11] = (char) (detailChars[16] ^ 0x15);
                returnCheckResult(code, token, message, new String(detailChars).intern());
            }
        });
    }

    /**
     * Reloads through the home controller, resets the fragment's home state, then refreshes the
     * view. The refresh comes last, so it runs after both the reload and the reset.
     */
    public void appReloadHomePage() {
        getFragment().loadWebHome();
        getFragment().clearState();
        getFragment().showWebView();
    }

    /**
     * Hands control to MbkNavigator with the fragment's context, its host activity and the
     * caller's data unchanged.
     */
    public void backToMBK(String data) {
        MbkNavigator.backToMbk(getFragment().getContext(), getFragment().getMainActivity(), data);
    }

    /**
     * Delegates to the fragment with the data unchanged.
     */
    public void browseUploadCheque(String data) {
        getFragment().handleJsonMessage(data);
    }



    // Wraps the parameter according to the current upload mode and hands it back to the page.
    public void browseUploadChequeBack(String params) {
        int channel = getFragment().getMainActivity().getUploadSettings().getUploadMode();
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
            int mode = getFragment().getMainActivity().getUploadSettings().getUploadMode();
            if (1 == mode) {
                builder = new StringBuilder();
                params = builder.append(prefixPartName).append(params).append(suffix).toString();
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
                params = builder.append(prefixPartName).append(params).append(suffix).toString();
            }
        } else {
            builder = new StringBuilder();
            params = builder.append(prefixPartName).append(params).append(suffix).toString();
        }
        JsBridge jsBridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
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
        jsBridge.callJs(webView, new String(functionChars).intern(), params, callBack);
        getFragment().getMainActivity().getUploadSettings().setUploadMode(0);
    }

    // Stores a value in local preferences when both key and value are given, and reports the result to the page.
    public void cacheToLocal(String param) {
        JSONObject json = JSON.parseObject(param);
        char[] echoNameChars = new char[5];
        echoNameChars[2] = (char) (0x1069 ^ 0x1002);
        echoNameChars[3] = (char) (echoNameChars[2] ^ 0xe);
        echoNameChars[0] = (char) (echoNameChars[2] ^ 0x1f);
        echoNameChars[4] = (char) (echoNameChars[2] ^ 5);
        echoNameChars[1] = (char) (echoNameChars[2] ^ 4);
        String echoName = new String(echoNameChars).intern();
        String echoValue = json.getString(echoName);
        JSONObject keyJson = JSON.parseObject(param);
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
        JSONObject dataJson = JSON.parseObject(param);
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
        String statusKey = new String(statusNameChars).intern();
        char[] emptyChars = new char[0];
        String content = new String(emptyChars).intern();
        if (jsonData != null && jsonKey != null) {
            char[] statusChars = new char[2];
            statusChars[1] = (char) (0xcb7 ^ 0xc87);
            statusChars[0] = (char) (statusChars[1] ^ 0);
            params.put(statusKey, new String(statusChars).intern());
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
            params.put(statusKey, new String(statusChars).intern());
            params.put(key, content);
            params.put(echoName, echoValue);
            params.put(keyName, content);
        }
        JsBridge jsBridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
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

    public void callAppMotion(final String param) {
        getFragment().loadBanner(param);
    }

    // Opens the given URL through an intent; failures are ignored.
    public void callbackApp(String param) {
        try {
            JSONObject json = JSON.parseObject(param);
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
            JSONObject urlJson = JSON.parseObject(param);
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
            char[] actionChars = decodeBlock9(936323992 - -49469610 + 16);
            String callbackApp = new String(actionChars).intern();
            Intent intent = new Intent(callbackApp);
            intent.setData(Uri.parse(url));
            getFragment().getMainActivity().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void captureIDImage(String checkType) {
    }

    // Switches the app language, falling back to a default when the parameter cannot be read.
    public void changeLang(String param) {
        JSONObject json = JSON.parseObject(param);
        char[] typeNameChars = new char[5];
        typeNameChars[0] = (char) (0xffffc81d ^ 0xffffc869);
        typeNameChars[1] = (char) (typeNameChars[0] ^ 0x1b);
        typeNameChars[4] = (char) (typeNameChars[1] ^ 1);
        typeNameChars[3] = (char) (typeNameChars[4] ^ 0xb);
        typeNameChars[2] = (char) (typeNameChars[4] ^ 5);
        json.getString(new String(typeNameChars).intern());
        String lang;
        try {
            JSONObject langJson = JSON.parseObject(param);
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
        getFragment().getMainActivity().configureEnvironment(lang);
    }

    public void changeOrientation(String param) {
        String dir = null;
        try {
            JSONObject json = JSON.parseObject(param);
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
        String token = decodeToken(appToken);
        NortaTo.getInstance().checkRoot(getFragment().getContext(), new RootCheckCallback() {
            @Override
            public void isNoRoot() {
                MainAction.this.CheckOSBlackList(token);
            }

            @Override
            public void isRoot() {
                String rootPrompt = LocaleUtils.getString(MainAction.this.getFragment().getContext(), R.string.root_prompt);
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
                MainAction.this.returnCheckResult(resultCode, token, message, new String(detailChars).intern());
            }
        });
    }

    // Starts the fingerprint policy check once, unless it is already in progress.
    public void checkDeviceModel() {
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
        AppLog.debug(TAG, new String(stateMessageChars).intern() + getFragment().getMainActivity().getFidoBean().isEnteringFingerprintPolicy());
        if (!getFragment().getMainActivity().getFidoBean().isEnteringFingerprintPolicy()) {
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
            AppLog.debug(TAG, new String(startMessageChars).intern());
            getFragment().getMainActivity().getFidoBean().setEnteringFingerprintPolicy(true);
            AuthActivityLauncher.startCheckPolicy(getFragment().getMainActivity());
        }
    }

    public void checkID(String param) {
    }



    /**
     * create qr code
     */
    public void createQRCode(String param) {
        AppLog.debug(TAG, param);
        // Gson returns null for a null or "null" string, which makes the getter calls below throw
        // NullPointerException. Malformed JSON throws JsonSyntaxException, which this method does
        // not catch.
        FPSQRCodeBean bioQRCodeBean = new Gson().fromJson(param, new TypeToken<FPSQRCodeBean>() {
        }.getType());
        String content = bioQRCodeBean.getQrcode();
        String token = bioQRCodeBean.getToken();
        // Size must be a decimal integer string; null or non-numeric text throws
        // NumberFormatException. The same value is used for width and height, so the code is
        // always square.
        int size = Integer.parseInt(bioQRCodeBean.getSize());
        // The logo is decoded from resources on every call and is drawn into the code image by the
        // encoder.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getFragment().getResources(),
                R.mipmap.fps_logo);
        Bitmap qrBitmap = QRCodeEncoder.createQRCode(content, size, size, logoBitmap);
        String qrBase64 = FileUtils.bitmapToBase64(qrBitmap);
        Map<String, String> map = new HashMap<>();
        // Each key and value below is built one character at a time, and every character is
        // derived from one assigned earlier. Keep the assignment order: moving a line would XOR
        // with an unset '\0' and change the text.
        char[] firstKeyChars = new char[5];
        firstKeyChars[0] = (char) (0xffffcd61 ^ 0xffffcd12);
        firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
        firstKeyChars[3] = (char) (firstKeyChars[1] ^ 0);
        firstKeyChars[2] = (char) (firstKeyChars[3] ^ 0x15);
        firstKeyChars[4] = (char) (firstKeyChars[2] ^ 4);
        String firstKey = new String(firstKeyChars).intern();
        char[] firstValueChars = new char[2];
        firstValueChars[1] = (char) (0xffff9cf5 ^ 0xffff9cc5);
        firstValueChars[0] = (char) (firstValueChars[1] ^ 0);
        map.put(firstKey, new String(firstValueChars).intern());
        char[] secondKeyChars = new char[12];
        secondKeyChars[7] = (char) (0xffffa632 ^ 0xffffa641);
        secondKeyChars[9] = (char) (secondKeyChars[7] ^ 0x12);
        secondKeyChars[11] = (char) (secondKeyChars[7] ^ 0x16);
        secondKeyChars[1] = (char) (secondKeyChars[11] ^ 0x17);
        secondKeyChars[3] = (char) (secondKeyChars[7] ^ 0x1c);
        secondKeyChars[2] = (char) (secondKeyChars[3] ^ 0x1d);
        secondKeyChars[4] = (char) (secondKeyChars[9] ^ 0x13);
        secondKeyChars[8] = (char) (secondKeyChars[11] ^ 0x16);
        secondKeyChars[5] = (char) (secondKeyChars[8] ^ 0x3e);
        secondKeyChars[6] = (char) (secondKeyChars[4] ^ 0x17);
        secondKeyChars[10] = (char) (secondKeyChars[4] ^ 0x15);
        secondKeyChars[0] = (char) (secondKeyChars[7] ^ 0x16);
        String secondKey = new String(secondKeyChars).intern();
        // The second key is always sent with an empty string value.
        map.put(secondKey, "");
        char[] thirdKeyChars = new char[5];
        thirdKeyChars[0] = (char) (0xffffae7c ^ 0xffffae08);
        thirdKeyChars[1] = (char) (thirdKeyChars[0] ^ 0x1b);
        thirdKeyChars[4] = (char) (thirdKeyChars[0] ^ 0x1a);
        thirdKeyChars[2] = (char) (thirdKeyChars[1] ^ 4);
        thirdKeyChars[3] = (char) (thirdKeyChars[2] ^ 0xe);
        // The caller's token is echoed back unchanged, so the page can match the reply to its
        // request.
        map.put(new String(thirdKeyChars).intern(), token);
        char[] fourthKeyChars = new char[5];
        fourthKeyChars[3] = (char) (0x53fa ^ 0x539d);
        fourthKeyChars[0] = (char) (fourthKeyChars[3] ^ 0xe);
        fourthKeyChars[4] = (char) (fourthKeyChars[0] ^ 0xc);
        fourthKeyChars[2] = (char) (fourthKeyChars[4] ^ 4);
        fourthKeyChars[1] = (char) (fourthKeyChars[3] ^ 0xa);
        // The Base64 text of the generated bitmap is the payload of the reply.
        map.put(new String(fourthKeyChars).intern(), qrBase64);
        // The map is a HashMap, so the order of keys in the JSON text is not fixed.
        String json = JSON.toJSON(map).toString();
        JsBridge jsBridge = JsBridge.getInstance();
        char[] functionNameChars = new char[18];
        functionNameChars[13] = (char) (0xffffd970 ^ 0xffffd915);
        functionNameChars[6] = (char) (functionNameChars[13] ^ 0x34);
        functionNameChars[14] = (char) (functionNameChars[6] ^ 0x22);
        functionNameChars[1] = (char) (functionNameChars[6] ^ 0x23);
        functionNameChars[10] = (char) (functionNameChars[13] ^ 1);
        functionNameChars[16] = (char) (functionNameChars[13] ^ 9);
        functionNameChars[7] = (char) (functionNameChars[16] ^ 0x3e);
        functionNameChars[17] = (char) (functionNameChars[16] ^ 0x18);
        functionNameChars[4] = (char) (functionNameChars[7] ^ 0x26);
        functionNameChars[3] = (char) (functionNameChars[1] ^ 0x13);
        functionNameChars[5] = (char) (functionNameChars[17] ^ 0x11);
        functionNameChars[0] = (char) (functionNameChars[7] ^ 0x31);
        functionNameChars[9] = (char) (functionNameChars[1] ^ 0x1d);
        functionNameChars[15] = (char) (functionNameChars[7] ^ 0x27);
        functionNameChars[11] = (char) (functionNameChars[15] ^ 0x10);
        functionNameChars[2] = (char) (functionNameChars[6] ^ 0x34);
        functionNameChars[12] = (char) (functionNameChars[0] ^ 0x31);
        functionNameChars[8] = (char) (functionNameChars[12] ^ 0x11);
        // The result goes back to the page by calling a named script function in the fragment's
        // WebView with the shared callBack.
        jsBridge.callJs(getFragment().getWebView(), new String(functionNameChars).intern(), json, callBack);
    }

    /**
     * delete calendar event
     */
    public void delCalendarEvent(String param) {
        char[] logPrefixChars = new char[25];
        logPrefixChars[18] = (char) (0xfffff52f ^ 0xfffff55b);
        logPrefixChars[10] = (char) (logPrefixChars[18] ^ 0x1a);
        logPrefixChars[1] = (char) (logPrefixChars[18] ^ 4);
        logPrefixChars[3] = (char) (logPrefixChars[18] ^ 0x15);
        logPrefixChars[6] = (char) (logPrefixChars[1] ^ 0x33);
        logPrefixChars[5] = (char) (logPrefixChars[10] ^ 0xb);
        logPrefixChars[7] = (char) (logPrefixChars[3] ^ 0);
        logPrefixChars[2] = (char) (logPrefixChars[6] ^ 0x27);
        logPrefixChars[24] = (char) (logPrefixChars[2] ^ 0x5e);
        logPrefixChars[15] = (char) (logPrefixChars[3] ^ 0x17);
        logPrefixChars[0] = (char) (logPrefixChars[2] ^ 0x11);
        logPrefixChars[20] = (char) (logPrefixChars[3] ^ 5);
        logPrefixChars[19] = (char) (logPrefixChars[1] ^ 0x5c);
        logPrefixChars[11] = (char) (logPrefixChars[20] ^ 0);
        logPrefixChars[23] = (char) (logPrefixChars[20] ^ 5);
        logPrefixChars[17] = (char) (logPrefixChars[7] ^ 0xf);
        logPrefixChars[4] = (char) (logPrefixChars[10] ^ 0x1a);
        logPrefixChars[21] = (char) (logPrefixChars[1] ^ 0x11);
        logPrefixChars[16] = (char) (logPrefixChars[5] ^ 0);
        logPrefixChars[8] = (char) (logPrefixChars[17] ^ 2);
        logPrefixChars[13] = (char) (logPrefixChars[15] ^ 4);
        logPrefixChars[14] = (char) (logPrefixChars[11] ^ 0x21);
        logPrefixChars[9] = (char) (logPrefixChars[13] ^ 0x17);
        logPrefixChars[22] = (char) (logPrefixChars[15] ^ 2);
        logPrefixChars[12] = (char) (logPrefixChars[22] ^ 0x15);
        // The full request is logged at error level before it is parsed.
        AppLog.error(TAG, new String(logPrefixChars).intern() + param);
        Gson gson = new Gson();
        // This stays null when parsing fails, and then nothing is deleted and no result is
        // returned to the page.
        CalendarEventBean calendarEventBean = null;
        try {
            // Gson also yields null for a null or "null" param, which takes the same silent path.
            calendarEventBean = gson.fromJson(param, CalendarEventBean.class);
        } catch (JsonSyntaxException e) {
            char[] parseErrorChars = new char[33];
            parseErrorChars[22] = (char) (0xffff8245 ^ 0xffff8220);
            parseErrorChars[25] = (char) (parseErrorChars[22] ^ 0x1d);
            parseErrorChars[26] = (char) (parseErrorChars[25] ^ 0x1b);
            parseErrorChars[16] = (char) (parseErrorChars[22] ^ 0xb);
            parseErrorChars[5] = (char) (parseErrorChars[22] ^ 1);
            parseErrorChars[19] = (char) (parseErrorChars[26] ^ 2);
            parseErrorChars[3] = (char) (parseErrorChars[19] ^ 4);
            parseErrorChars[9] = (char) (parseErrorChars[19] ^ 0x17);
            parseErrorChars[17] = (char) (parseErrorChars[16] ^ 0x4e);
            parseErrorChars[31] = (char) (parseErrorChars[16] ^ 1);
            parseErrorChars[29] = (char) (parseErrorChars[17] ^ 0x54);
            parseErrorChars[24] = (char) (parseErrorChars[16] ^ 0xb);
            parseErrorChars[27] = (char) (parseErrorChars[22] ^ 0);
            parseErrorChars[15] = (char) (parseErrorChars[3] ^ 4);
            parseErrorChars[1] = (char) (parseErrorChars[24] ^ 4);
            parseErrorChars[13] = (char) (parseErrorChars[24] ^ 0x27);
            parseErrorChars[6] = (char) (parseErrorChars[22] ^ 4);
            parseErrorChars[8] = (char) (parseErrorChars[16] ^ 0x2b);
            parseErrorChars[30] = (char) (parseErrorChars[6] ^ 8);
            parseErrorChars[23] = (char) (parseErrorChars[25] ^ 0x58);
            parseErrorChars[0] = (char) (parseErrorChars[24] ^ 6);
            parseErrorChars[12] = (char) (parseErrorChars[29] ^ 0);
            parseErrorChars[14] = (char) (parseErrorChars[6] ^ 4);
            parseErrorChars[2] = (char) (parseErrorChars[1] ^ 0xd);
            parseErrorChars[18] = (char) (parseErrorChars[29] ^ 4);
            parseErrorChars[32] = (char) (parseErrorChars[13] ^ 0x2c);
            parseErrorChars[20] = (char) (parseErrorChars[3] ^ 0x17);
            parseErrorChars[28] = (char) (parseErrorChars[18] ^ 0);
            parseErrorChars[10] = (char) (parseErrorChars[18] ^ 0x15);
            parseErrorChars[11] = (char) (parseErrorChars[20] ^ 0x1c);
            parseErrorChars[7] = (char) (parseErrorChars[9] ^ 4);
            parseErrorChars[4] = (char) (parseErrorChars[5] ^ 0xa);
            parseErrorChars[21] = (char) (parseErrorChars[15] ^ 0x12);
            // A parse failure is only logged at debug level and the page gets no reply from here.
            AppLog.debug(TAG, new String(parseErrorChars).intern());
        }
        if (calendarEventBean != null) {
            try {
                // Only a thrown exception makes this method report back. On success any reply is
                // left to deleteCalendarEvent.
                getFragment().deleteCalendarEvent(calendarEventBean);
            } catch (Exception e) {
                char[] resultChars = new char[2];
                resultChars[1] = (char) (0xfffffc0c ^ 0xfffffc35);
                resultChars[0] = (char) (resultChars[1] ^ 0);
                // A failure code is sent back together with the event that could not be deleted.
                returnUpdateCalendarEventResult(calendarEventBean, new String(resultChars).intern());
            }
        }
    }

    /**
     * delete favorite expire data if required
     */
    public void deleteExpireData(List<FavoritePromotionData> deleteList) {
        // Null and empty lists return before the DAO is created, so no database handle is opened
        // for nothing.
        if (deleteList == null) {
            return;
        }
        if (deleteList.isEmpty()) {
            return;
        }
        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        for (FavoritePromotionData data : deleteList) {
            // There is one delete per entry, keyed by type and promotion ID. Entries must not be
            // null, and a duplicate simply repeats the delete.
            dao.deletePromotion(data.getType(), data.getPromotionID());
        }
        dao.close();
    }

    /**
     * delete file
     */
    public void deleteFile(String param) {
        // The param is handed to the host activity unchanged, together with the requesting
        // fragment.
        getFragment().getMainActivity().deleteFile(getFragment(), param);
    }

    /**
     * show error page
     */
    public void displayErrorPage(String data) {
        char[] logChars = new char[24];
        logChars[7] = (char) (0x11b2 ^ 0x11c2);
        logChars[6] = (char) (logChars[7] ^ 3);
        logChars[10] = (char) (logChars[6] ^ 0xa);
        logChars[12] = (char) (logChars[7] ^ 2);
        logChars[23] = (char) (logChars[6] ^ 0x4f);
        logChars[14] = (char) (logChars[10] ^ 0x16);
        logChars[4] = (char) (logChars[12] ^ 0x16);
        logChars[19] = (char) (logChars[7] ^ 0x15);
        logChars[15] = (char) (logChars[12] ^ 0);
        logChars[16] = (char) (logChars[19] ^ 0x35);
        logChars[0] = (char) (logChars[16] ^ 0x6e);
        logChars[18] = (char) (logChars[4] ^ 3);
        logChars[13] = (char) (logChars[16] ^ 0x22);
        logChars[22] = (char) (logChars[12] ^ 0x4e);
        logChars[2] = (char) (logChars[15] ^ 0x4c);
        logChars[3] = (char) (logChars[23] ^ 0x1c);
        logChars[8] = (char) (logChars[2] ^ 0x52);
        logChars[21] = (char) (logChars[8] ^ 0x50);
        logChars[5] = (char) (logChars[8] ^ 5);
        logChars[17] = (char) (logChars[10] ^ 0x18);
        logChars[20] = (char) (logChars[10] ^ 0x59);
        logChars[11] = (char) (logChars[18] ^ 0x22);
        logChars[9] = (char) (logChars[13] ^ 0x13);
        logChars[1] = (char) (logChars[22] ^ 2);
        AppLog.info(TAG, new String(logChars).intern());
        // The log line is written first, then the fragment's page controller shows the error page.
        getFragment().getWebWidget().loadFallbackPage();
    }

    /**
     * enterFn a new function
     *
     * @param data 进入某个功能要带的json数据数据
     */
    public void enterFn(String data) {
        // 功能id
        char[] currentFnIdKeyChars = new char[11];
        currentFnIdKeyChars[4] = (char) (0x7c8b ^ 0x7cee);
        currentFnIdKeyChars[0] = (char) (currentFnIdKeyChars[4] ^ 6);
        currentFnIdKeyChars[8] = (char) (currentFnIdKeyChars[4] ^ 0xb);
        currentFnIdKeyChars[7] = (char) (currentFnIdKeyChars[0] ^ 0x25);
        currentFnIdKeyChars[5] = (char) (currentFnIdKeyChars[0] ^ 0xd);
        currentFnIdKeyChars[3] = (char) (currentFnIdKeyChars[5] ^ 0x1c);
        currentFnIdKeyChars[6] = (char) (currentFnIdKeyChars[4] ^ 0x11);
        currentFnIdKeyChars[10] = (char) (currentFnIdKeyChars[8] ^ 0xa);
        currentFnIdKeyChars[1] = (char) (currentFnIdKeyChars[8] ^ 0x1b);
        currentFnIdKeyChars[9] = (char) (currentFnIdKeyChars[5] ^ 0x27);
        currentFnIdKeyChars[2] = (char) (currentFnIdKeyChars[0] ^ 0x11);
        // Every lookup below parses data again. A missing key gives null, and an absent function
        // ID reaches enterFunction as null.
        String currentFnId = JSON.parseObject(data).getString(new String(currentFnIdKeyChars).intern());
        // 来源页面
        char[] srcAppKeyChars = new char[6];
        srcAppKeyChars[4] = (char) (0x74bb ^ 0x74cb);
        srcAppKeyChars[5] = (char) (srcAppKeyChars[4] ^ 0);
        srcAppKeyChars[2] = (char) (srcAppKeyChars[5] ^ 0x13);
        srcAppKeyChars[0] = (char) (srcAppKeyChars[5] ^ 3);
        srcAppKeyChars[3] = (char) (srcAppKeyChars[0] ^ 0x32);
        srcAppKeyChars[1] = (char) (srcAppKeyChars[2] ^ 0x11);
        String srcApp = JSON.parseObject(data).getString(new String(srcAppKeyChars).intern());
        // 引导该功能的功能id
        char[] backIdKeyChars = new char[6];
        backIdKeyChars[4] = (char) (0xffff9546 ^ 0xffff950f);
        backIdKeyChars[0] = (char) (backIdKeyChars[4] ^ 0x2b);
        backIdKeyChars[1] = (char) (backIdKeyChars[4] ^ 0x28);
        backIdKeyChars[2] = (char) (backIdKeyChars[4] ^ 0x2a);
        backIdKeyChars[3] = (char) (backIdKeyChars[4] ^ 0x22);
        backIdKeyChars[5] = (char) (backIdKeyChars[3] ^ 0xf);
        String backId = JSON.parseObject(data).getString(new String(backIdKeyChars).intern());
        // 是否要统计数据
        char[] isCountedKeyChars = new char[9];
        isCountedKeyChars[2] = (char) (0x1de6 ^ 0x1da5);
        isCountedKeyChars[3] = (char) (isCountedKeyChars[2] ^ 0x2c);
        isCountedKeyChars[0] = (char) (isCountedKeyChars[3] ^ 6);
        isCountedKeyChars[6] = (char) (isCountedKeyChars[0] ^ 0x1d);
        isCountedKeyChars[8] = (char) (isCountedKeyChars[0] ^ 0xd);
        isCountedKeyChars[4] = (char) (isCountedKeyChars[8] ^ 0x11);
        isCountedKeyChars[5] = (char) (isCountedKeyChars[8] ^ 0xa);
        isCountedKeyChars[1] = (char) (isCountedKeyChars[3] ^ 0x1c);
        isCountedKeyChars[7] = (char) (isCountedKeyChars[6] ^ 0x11);
        String isCounted = JSON.parseObject(data).getString(new String(isCountedKeyChars).intern());
        // 是否需要打开使用教程的页面
        char[] teachingPageKeyChars = new char[18];
        teachingPageKeyChars[5] = (char) (0x3538 ^ 0x354f);
        teachingPageKeyChars[2] = (char) (teachingPageKeyChars[5] ^ 0x24);
        teachingPageKeyChars[7] = (char) (teachingPageKeyChars[2] ^ 0x36);
        teachingPageKeyChars[11] = (char) (teachingPageKeyChars[7] ^ 0xc);
        teachingPageKeyChars[17] = (char) (teachingPageKeyChars[2] ^ 0x36);
        teachingPageKeyChars[3] = (char) (teachingPageKeyChars[7] ^ 0xd);
        teachingPageKeyChars[10] = (char) (teachingPageKeyChars[3] ^ 0);
        teachingPageKeyChars[4] = (char) (teachingPageKeyChars[10] ^ 7);
        teachingPageKeyChars[8] = (char) (teachingPageKeyChars[7] ^ 4);
        teachingPageKeyChars[15] = (char) (teachingPageKeyChars[2] ^ 0x32);
        teachingPageKeyChars[16] = (char) (teachingPageKeyChars[4] ^ 8);
        teachingPageKeyChars[12] = (char) (teachingPageKeyChars[10] ^ 6);
        teachingPageKeyChars[14] = (char) (teachingPageKeyChars[7] ^ 0x35);
        teachingPageKeyChars[9] = (char) (teachingPageKeyChars[7] ^ 6);
        teachingPageKeyChars[6] = (char) (teachingPageKeyChars[5] ^ 0x23);
        teachingPageKeyChars[13] = (char) (teachingPageKeyChars[16] ^ 0);
        teachingPageKeyChars[0] = (char) (teachingPageKeyChars[14] ^ 0x39);
        teachingPageKeyChars[1] = (char) (teachingPageKeyChars[11] ^ 0x1a);
        String isShowTeachingPage = JSON.parseObject(data).getString(new String(teachingPageKeyChars).intern());

        FunctionInfoBean functionInfoBean = new FunctionInfoBean();
        functionInfoBean.setCurrentFnId(currentFnId);
        functionInfoBean.setBackId(backId);
        functionInfoBean.setSrcApp(srcApp);
        // Empty or missing flags are not copied, so the bean keeps its own defaults for them.
        if (!TextUtils.isEmpty(isCounted)) {
            functionInfoBean.setIsCounted(isCounted);
        }
        if (!TextUtils.isEmpty(isShowTeachingPage)) {
            functionInfoBean.setIsShowTeachingPage(isShowTeachingPage);
        }
        // The same bean instance is stored on both the fragment and the function manager, so later
        // changes to it show in both.
        getFragment().applyFunctionInfo(functionInfoBean);
        getFragment().getMainActivity().setFunctionInfo(functionInfoBean);
        getFragment().getMainActivity().getLeftMenu().countFunctionUsage(functionInfoBean);
        // The blocked flag works once: while it is set, a call only clears it and enters nothing.
        // The stored function info above is still updated.
        if (!getFragment().getMainActivity().isEnterFnBlocked()) {
            getFragment().getMainActivity().setEnterFnBlocked(false);
            // Entry is skipped while a page is loading, a transition is running or a dialog is
            // showing. The call is then dropped rather than queued, although the info has already
            // been recorded.
            if (!getFragment().getMainActivity().isPageLoading()
                    && !getFragment().getMainActivity().isTransitionRunning()
                    && !getFragment().getMainActivity().isPdfShown()) {
                char[] teachingValueChars = {(char) (0xffffbc52 ^ 0xffffbc1c)};
                // When the teaching-page flag equals this value, no function is entered. Calling
                // equals on the constant makes a null flag count as a non-match.
                if (!new String(teachingValueChars).intern().equals(isShowTeachingPage)) {
                    char[] checkedFnIdChars = new char[4];
                    checkedFnIdChars[0] = (char) (0x18b9 ^ 0x18d1);
                    checkedFnIdChars[3] = (char) (checkedFnIdChars[0] ^ 0xd);
                    checkedFnIdChars[2] = (char) (checkedFnIdChars[0] ^ 5);
                    checkedFnIdChars[1] = (char) (checkedFnIdChars[0] ^ 7);
                    final String checkedFnId = new String(checkedFnIdChars).intern();
                    // Only this one function ID goes through the pending-function check.
                    if (checkedFnId.equals(currentFnId)) {
                        // On a mismatch the request is parked as pending instead of being lost.
                        if (ActionHelper.getInstance().isMismatched(checkedFnId)) {
                            getFragment().getMainActivity().setPendingFunction(functionInfoBean);
                        }
                        // While no refresh is in progress, any pending function, including one
                        // parked by an earlier call, stops this entry here.
                        if (!AppConstants.IS_REFRESHING && getFragment().getMainActivity().hasPendingFunction()) {
                            return;
                        }
                    }
                    // This is reached for every other function ID, and for the checked ID when a
                    // refresh is running or nothing is pending.
                    getFragment().routeToFunction(currentFnId);
                }
            }
        } else {
            getFragment().getMainActivity().setEnterFnBlocked(false);
        }
    }



    public void getBigImage(String param) {
        getFragment().getMainActivity().openBigImage(getFragment(), param);
    }

    public void getBranchInfo(String param) {
        getFragment().handleCertCheck(param);
    }

    public void getAppPushStatus(final String param) {
        Object value = null;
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
            // from an empty or null argument, falls through with value still null.
            jsonObject = JSON.parseObject(param);
            value = jsonObject.getString(key);
        } catch (Exception e) {
            // a missing or malformed argument leaves the value null
        }
        // The token is read whether or not parsing succeeded. The reply is always sent, even when
        // value is null.
        String token = ActionHelper.getInstance().readStoredString(getFragment().getContext());
        // HashMap accepts null values, so a null value or a null token is passed to the handler as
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
        params.put(key, value);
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
        jsBridge.callJs(getFragment().getWebView(), new String(handlerChars).intern(), params, callBack);
    }

    public void getExtSysLocalStorage(String param) {
        // This throws ClassCastException if the fragment field is not a BaseFragment.
        PreferenceBridge.getPreference((BaseFragment) fragment, param);
    }

    public String getColor() {
        return color;
    }

    /**
     * Unlike getAppPushStatus, this has no try block. A null or malformed argument makes the parse
     * or getString throw out of this method, and no reply is sent.
     */
    public void getEtnetCookie(String param) {
        JSONObject jsonObject = JSON.parseObject(param);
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
        String ids = jsonObject.getString(idsKey);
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
        String cookieText = idObject.getString(new String(cookieKeyChars).intern());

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
        params.put(idsKey, ids);

        String viewIds = getFragment().parseCookieIds(cookieText);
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
        // to JsBridge.callJs.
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
        // All four cookie lookups below search the same cookieText. Each result goes under
        // its own key whether or not the lookup found anything.
        String av =
                getFragment().getCookieValue(cookieText, new String(avNameChars).intern());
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
                getFragment().getCookieValue(cookieText, new String(bvNameChars).intern());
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
                getFragment().getCookieValue(cookieText, new String(cvNameChars).intern());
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
                getFragment().getCookieValue(cookieText, new String(dvNameChars).intern());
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
        jsBridge.callJs(getFragment().getWebView(), new String(handlerChars).intern(),
                params, callBack);
    }

    public void getContactsData(String param) {
        // The raw argument is written to the debug log unchanged.
        AppLog.debug(MainAction.class.getSimpleName(), param);
        // tokenStr is replaced on every call, before loadContacts runs. A later call overwrites
        // the value from an earlier one.
        tokenStr = decodeToken(param);
        getFragment().loadContacts();
    }


    /**
     * Every handler reaches the fragment only through here, so none of them can run without one.
     * When the field is null this throws instead of returning null. A fragment of another type
     * fails on the cast.
     */
    public WebPageFragment getFragment() {
        if (fragment != null) {
            return (WebPageFragment) fragment;
        }
        // Each entry is derived from one set earlier, so an entry must be assigned before any line
        // that reads it. Reordering these lines changes the message.
        char[] messageChars = new char[27];
        messageChars[0] = (char) (0xffff9ee9 ^ 0xffff9ea8);
        messageChars[3] = (char) (messageChars[0] ^ 0x28);
        messageChars[15] = (char) (messageChars[3] ^ 0xc);
        messageChars[16] = (char) (messageChars[0] ^ 0x2f);
        messageChars[12] = (char) (messageChars[16] ^ 0x4e);
        messageChars[11] = (char) (messageChars[0] ^ 0x32);
        messageChars[8] = (char) (messageChars[0] ^ 0x61);
        messageChars[21] = (char) (messageChars[12] ^ 0x59);
        messageChars[19] = (char) (messageChars[0] ^ 0x24);
        messageChars[23] = (char) (messageChars[19] ^ 9);
        messageChars[22] = (char) (messageChars[16] ^ 0xd);
        messageChars[24] = (char) (messageChars[19] ^ 0);
        messageChars[7] = (char) (messageChars[22] ^ 0x1a);
        messageChars[17] = (char) (messageChars[3] ^ 0x49);
        messageChars[10] = (char) (messageChars[7] ^ 0x18);
        messageChars[2] = (char) (messageChars[8] ^ 0x54);
        messageChars[14] = (char) (messageChars[15] ^ 0);
        messageChars[6] = (char) (messageChars[2] ^ 0);
        messageChars[4] = (char) (messageChars[19] ^ 0x13);
        messageChars[20] = (char) (messageChars[21] ^ 0x1a);
        messageChars[13] = (char) (messageChars[8] ^ 0x42);
        messageChars[18] = (char) (messageChars[21] ^ 0xb);
        messageChars[9] = (char) (messageChars[19] ^ 0xd);
        messageChars[26] = (char) (messageChars[8] ^ 0xe);
        messageChars[5] = (char) (messageChars[4] ^ 0x1f);
        messageChars[25] = (char) (messageChars[14] ^ 1);
        messageChars[1] = (char) (messageChars[3] ^ 0xa);
        throw new RuntimeException(new String(messageChars).intern());
    }

    /**
     * The host activity's flag stops a second launch while one is in progress. Nothing here clears
     * it, so once it is set, later calls only log until it is reset elsewhere.
     */
    public void getFioId() {
        char[] chars = new char[24];
        chars[4] = (char) (0x912 ^ 0x97e);
        chars[23] = (char) (chars[4] ^ 0x4c);
        chars[22] = (char) (chars[4] ^ 0x56);
        chars[5] = (char) (chars[22] ^ 0x5f);
        chars[9] = (char) (chars[22] ^ 0x5f);
        chars[14] = (char) (chars[22] ^ 0x5d);
        chars[19] = (char) (chars[4] ^ 0x4c);
        chars[20] = (char) (chars[9] ^ 0xc);
        chars[3] = (char) (chars[14] ^ 3);
        chars[21] = (char) (chars[20] ^ 0xd);
        chars[18] = (char) (chars[22] ^ 0x55);
        chars[10] = (char) (chars[4] ^ 0x18);
        chars[1] = (char) (chars[10] ^ 0x15);
        chars[16] = (char) (chars[22] ^ 0x5c);
        chars[7] = (char) (chars[19] ^ 0);
        chars[17] = (char) (chars[23] ^ 0x49);
        chars[15] = (char) (chars[3] ^ 0x44);
        chars[2] = (char) (chars[3] ^ 0xa);
        chars[8] = (char) (chars[16] ^ 1);
        chars[6] = (char) (chars[8] ^ 0x5d);
        chars[13] = (char) (chars[1] ^ 0xf);
        chars[12] = (char) (chars[4] ^ 5);
        chars[11] = (char) (chars[10] ^ 0);
        chars[0] = (char) (chars[16] ^ 0xe);
        AppLog.debug(TAG, new String(chars).intern() + getFragment().getMainActivity().getFidoBean().isGettingFioId());
        if (!getFragment().getMainActivity().getFidoBean().isGettingFioId()) {
            // The flag is set before the launch so that a call arriving during startGetFioKey
            // already sees it as true.
            getFragment().getMainActivity().getFidoBean().setGettingFioId(true);
            char[] startChars = new char[29];
            startChars[8] = (char) (0x5cac ^ 0x5ccb);
            startChars[5] = (char) (startChars[8] ^ 2);
            startChars[18] = (char) (startChars[5] ^ 0xa);
            startChars[24] = (char) (startChars[8] ^ 0xe);
            startChars[25] = (char) (startChars[18] ^ 1);
            startChars[20] = (char) (startChars[8] ^ 0xe);
            startChars[11] = (char) (startChars[8] ^ 0x13);
            startChars[12] = (char) (startChars[5] ^ 0xc);
            startChars[17] = (char) (startChars[18] ^ 6);
            startChars[23] = (char) (startChars[12] ^ 0x49);
            startChars[2] = (char) (startChars[24] ^ 7);
            startChars[28] = (char) (startChars[18] ^ 0x1d);
            startChars[26] = (char) (startChars[2] ^ 0);
            startChars[1] = (char) (startChars[18] ^ 0xe);
            startChars[9] = (char) (startChars[23] ^ 0x45);
            startChars[6] = (char) (startChars[12] ^ 0x53);
            startChars[27] = (char) (startChars[5] ^ 0);
            startChars[16] = (char) (startChars[5] ^ 3);
            startChars[7] = (char) (startChars[11] ^ 0x54);
            startChars[15] = (char) (startChars[7] ^ 0);
            startChars[22] = (char) (startChars[6] ^ 0);
            startChars[10] = (char) (startChars[15] ^ 0x54);
            startChars[4] = (char) (startChars[26] ^ 2);
            startChars[19] = (char) (startChars[28] ^ 0x52);
            startChars[3] = (char) (startChars[27] ^ 1);
            startChars[14] = (char) (startChars[10] ^ 0x13);
            startChars[0] = (char) (startChars[20] ^ 1);
            startChars[13] = (char) (startChars[8] ^ 9);
            startChars[21] = (char) (startChars[28] ^ 0x16);
            AppLog.debug(TAG, new String(startChars).intern());
            AuthActivityLauncher.startGetFioKey(getFragment().getMainActivity());
        }
    }

    /**
     * The argument is passed on unparsed. Any checking of its content happens inside
     * verifyCertThenRun.
     */
    public void getFundInfo(String json)
    {
    	getFragment().verifyCertThenRun(json);
    }

    /**
     * Replies with one field read from the argument, echoed back under the same key, together with
     * fixed entries and the stored user id.
     */
    public void getFundTNCFlag(String json)
    {
        JSONObject jsonObject = JSON.parseObject(json);
        char[] resultKeyChars = new char[5];
        resultKeyChars[3] = (char) (0x54ab ^ 0x54ce);
        resultKeyChars[0] = (char) (resultKeyChars[3] ^ 0x11);
        resultKeyChars[1] = (char) (resultKeyChars[3] ^ 0xa);
        resultKeyChars[4] = (char) (resultKeyChars[0] ^ 0x1a);
        resultKeyChars[2] = (char) (resultKeyChars[0] ^ 0x1f);
        String resultKey = new String(resultKeyChars).intern();
        // A missing key gives null, and that null is forwarded to the page as is.
        String result = jsonObject.getString(resultKey);
        Map maps = new HashMap();
        char[] flagKeyChars = new char[5];
        flagKeyChars[3] = (char) (0xf41 ^ 0xf35);
        flagKeyChars[1] = (char) (flagKeyChars[3] ^ 0);
        flagKeyChars[4] = (char) (flagKeyChars[1] ^ 0x11);
        flagKeyChars[2] = (char) (flagKeyChars[1] ^ 0x15);
        flagKeyChars[0] = (char) (flagKeyChars[2] ^ 0x12);
        char[] flagValueChars = new char[2];
        flagValueChars[1] = (char) (0xffff8ae0 ^ 0xffff8ad0);
        flagValueChars[0] = (char) (flagValueChars[1] ^ 0);
        maps.put(new String(flagKeyChars).intern(), new String(flagValueChars).intern());
        char[] blankKeyChars = new char[12];
        blankKeyChars[6] = (char) (0xffffe066 ^ 0xffffe003);
        blankKeyChars[5] = (char) (blankKeyChars[6] ^ 0x28);
        blankKeyChars[9] = (char) (blankKeyChars[5] ^ 0x2c);
        blankKeyChars[0] = (char) (blankKeyChars[5] ^ 0x28);
        blankKeyChars[4] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[7] = (char) (blankKeyChars[0] ^ 0x16);
        blankKeyChars[11] = (char) (blankKeyChars[5] ^ 0x28);
        blankKeyChars[2] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[8] = (char) (blankKeyChars[9] ^ 0x12);
        blankKeyChars[3] = (char) (blankKeyChars[7] ^ 0x1c);
        blankKeyChars[1] = (char) (blankKeyChars[5] ^ 0x3f);
        blankKeyChars[10] = (char) (blankKeyChars[5] ^ 0x2a);
        maps.put(new String(blankKeyChars).intern(), "");
        // This can be null when nothing has been stored. It is put into the reply unchanged.
        String userId = SharedPrefsStore.getValue(new String(decodeBlock13(1286487914 - 86431915 - 86)).intern(), String.class);
        char[] userIdKeyChars = new char[11];
        userIdKeyChars[5] = (char) (0xffffb099 ^ 0xffffb0d7);
        userIdKeyChars[3] = (char) (userIdKeyChars[5] ^ 0x2a);
        userIdKeyChars[7] = (char) (userIdKeyChars[3] ^ 0x22);
        userIdKeyChars[0] = (char) (userIdKeyChars[7] ^ 0x20);
        userIdKeyChars[6] = (char) (userIdKeyChars[3] ^ 0x27);
        userIdKeyChars[10] = (char) (userIdKeyChars[0] ^ 1);
        userIdKeyChars[4] = (char) (userIdKeyChars[0] ^ 0x32);
        userIdKeyChars[8] = (char) (userIdKeyChars[10] ^ 0xb);
        userIdKeyChars[1] = (char) (userIdKeyChars[5] ^ 0x3b);
        userIdKeyChars[2] = (char) (userIdKeyChars[5] ^ 0x20);
        userIdKeyChars[9] = (char) (userIdKeyChars[0] ^ 7);
        maps.put(new String(userIdKeyChars).intern(), userId);
        // This is put last, so it wins over any earlier entry that has the same key.
        maps.put(resultKey, result);
        char[] callbackNameChars = new char[26];
        callbackNameChars[12] = (char) (0x5cc8 ^ 0x5cac);
        callbackNameChars[17] = (char) (callbackNameChars[12] ^ 8);
        callbackNameChars[3] = (char) (callbackNameChars[12] ^ 0x11);
        callbackNameChars[14] = (char) (callbackNameChars[12] ^ 0x2a);
        callbackNameChars[0] = (char) (callbackNameChars[3] ^ 7);
        callbackNameChars[18] = (char) (callbackNameChars[3] ^ 0x14);
        callbackNameChars[24] = (char) (callbackNameChars[12] ^ 8);
        callbackNameChars[19] = (char) (callbackNameChars[0] ^ 0x15);
        callbackNameChars[2] = (char) (callbackNameChars[0] ^ 6);
        callbackNameChars[5] = (char) (callbackNameChars[17] ^ 2);
        callbackNameChars[13] = (char) (callbackNameChars[14] ^ 0x1a);
        callbackNameChars[6] = (char) (callbackNameChars[3] ^ 0x32);
        callbackNameChars[20] = (char) (callbackNameChars[17] ^ 0x3e);
        callbackNameChars[11] = (char) (callbackNameChars[13] ^ 0x3a);
        callbackNameChars[4] = (char) (callbackNameChars[0] ^ 0);
        callbackNameChars[23] = (char) (callbackNameChars[20] ^ 0x27);
        callbackNameChars[8] = (char) (callbackNameChars[12] ^ 0x10);
        callbackNameChars[7] = (char) (callbackNameChars[3] ^ 0x10);
        callbackNameChars[21] = (char) (callbackNameChars[18] ^ 4);
        callbackNameChars[15] = (char) (callbackNameChars[0] ^ 0x31);
        callbackNameChars[16] = (char) (callbackNameChars[23] ^ 0x33);
        callbackNameChars[10] = (char) (callbackNameChars[8] ^ 1);
        callbackNameChars[9] = (char) (callbackNameChars[20] ^ 0x14);
        callbackNameChars[22] = (char) (callbackNameChars[0] ^ 1);
        callbackNameChars[1] = (char) (callbackNameChars[20] ^ 0x37);
        callbackNameChars[25] = (char) (callbackNameChars[23] ^ 1);
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(callbackNameChars).intern(), maps, callBack);
    }

    /**
     * Replies with a cached preference value looked up by the contact field. The status entry
     * tells the page whether that field was present.
     */
    public void getLocalCache(String json)
    {
        Map maps = new HashMap();
        JSONObject jsonObject = JSON.parseObject(json);
        // The internet field is echoed back in both branches, including null when it is absent.
        String internetKey = new String(decode5CharsFromFourth(27 - 1664694991 ^ 0xd2ed9fe7)).intern();
        String internet = jsonObject.getString(internetKey);

        String contactKey = new String(decodeStatus(1084041198 - -90788490 - 45)).intern();
        String contact = JSON.parseObject(json).getString(contactKey);
        String location = new String(decodeTag((0x4d98c05a ^ 0x517a668) - 25)).intern();
        String statusKey = new String(decodeChars52(1373976214 - -614941175 - 103)).intern();
        String cacheKey = new String(decode9CharsFromSecond(2097945859 - 1317572125 + 28)).intern();
        String empty = new String(decodeBlock15((0x6d78e44 ^ 0x4e75d652) + 96)).intern();

        // When contact is absent, every reply value except internet is the default value.
        if (contact != null){
            Context context = getFragment().getContext();
            // A contact with no stored entry gets the default value rather than null.
            String personEmployee = PreferenceHelper.getPreferencesByName(new String(decode7CharsFromThird((0x741b2c7f ^ 0x3a5a0788) + 106)).intern(), context).getString(contact, empty);
            if(new String(decode6CharsFromFifth(2069719635 + 34574582 - 76)).intern().equals(contact)){
                AppLog.error(MainAction.class.getSimpleName(), new String(decodeNineChars(666253159 + 668228078 - 43)).intern());
                // Only for this one contact does an empty entry trigger a widget reload and a
                // fallback value built from the fragment.
                if(TextUtils.isEmpty(personEmployee)){
                    AppLog.error(MainAction.class.getSimpleName(), new String(decode9CharsFromSeventh(-61 - 1528643019 ^ 0x999533f7)).intern());
                    getFragment().loadWidgetData();

                    // The fallback is only sent to the page, not stored. Each call made while the
                    // entry is still empty repeats this work.
                    String bankCode = getFragment().getAccountId();
                    String cardNumber = getFragment().getSourceUrl();
                    // Empty ids are skipped. With only an account id of A1, the result is a
                    // one-key object whose list is ["A1"]. With both ids empty, personEmployee
                    // stays as it was read.
                    HashMap<String, List<String>> map = new HashMap<>();
                    List<String> keyList = new ArrayList<>();
                    if(!TextUtils.isEmpty(bankCode)){
                        AppLog.error(MainAction.class.getSimpleName(), new String(decodeBlock14(810689868 - 664138165 - 78)).intern() +bankCode);
                        keyList.add(bankCode);
                    }
                    if(!TextUtils.isEmpty(cardNumber)){
                        AppLog.error(MainAction.class.getSimpleName(), new String(buildCharsLen24((0x75e2737c ^ 0x4e9f77aa) - 32)).intern() +cardNumber);
                        keyList.add(cardNumber);
                    }
                    if(!keyList.isEmpty()){
                        map.put(new String(decodeButtonText(1672781712 - 1184183690 + 116)).intern(), keyList);
                        personEmployee = JSON.toJSONString(map);
                        AppLog.error(MainAction.class.getSimpleName(), new String(decodeBlock6(-44 - 1249868715 ^ 0xa7a9cf47)).intern() + personEmployee);
                    }
                }else{
                    AppLog.error(MainAction.class.getSimpleName(), new String(decodeNotice(1598247118 - 273971453 + 39)).intern() + personEmployee);
                }
            }
            // The found status is sent whenever contact is present, even if the value sent is
            // empty.
            maps.put(cacheKey, personEmployee);
            maps.put(statusKey, new String(decodeSeparator(392142992 - -1648838719 + 79)).intern());
            maps.put(location, empty);
            maps.put(internetKey, internet);
            maps.put(contactKey, contact);
        }else{
            maps.put(statusKey, new String(decodeTwoChars(1707032305 - -151380579 + 91)).intern());
            maps.put(location, empty);
            maps.put(internetKey, internet);
            maps.put(contactKey, empty);
            maps.put(cacheKey, empty);

        }
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(decodeChars16A(-119 - 2039550590 ^ 0xa71d41d4)).intern(), maps, callBack);
    }

    /**
     * The token read here is echoed in every reply, so the page can match each answer to its
     * request. Every path below replies exactly once with a two-char code, and only the success
     * path carries a quantity.
     */
    public void getPromoAmounts(String json){
        JSONObject jsonObject = JSON.parseObject(json);
        char[] tokenKeyChars = new char[5];
        tokenKeyChars[4] = (char) (0x47b4 ^ 0x47da);
        tokenKeyChars[0] = (char) (tokenKeyChars[4] ^ 0x1a);
        tokenKeyChars[2] = (char) (tokenKeyChars[0] ^ 0x1f);
        tokenKeyChars[1] = (char) (tokenKeyChars[4] ^ 1);
        tokenKeyChars[3] = (char) (tokenKeyChars[4] ^ 0xb);
        final String token = jsonObject.getString(new String(tokenKeyChars).intern());

        FavoritePromotionDao dao = new FavoritePromotionDao(getFragment().getContext());
        List<FavoritePromotionData> list = dao.findAll();
        // The dao is closed right after reading, so the early return below does not leave it open.
        dao.close();
        // With nothing stored, the page gets an answer without any network call.
        if(list == null || list.isEmpty()){
            char[] codeChars = new char[2];
            codeChars[1] = (char) (0x2e92 ^ 0x2ea2);
            codeChars[0] = (char) (codeChars[1] ^ 0);
            String code = new String(codeChars).intern();
            char[] amountChars = {(char) (0x78e1 ^ 0x78d1)};
            returnPromoAmounts(token, code, new String(amountChars).intern());
            return;
        }
        ApiClient.getInstance().fetchAccountSummary(getFragment().getContext(), list, new CertCallback(){
            @Override
            public void onNonConnectNet(Exception e){
                char[] codeChars = new char[2];
                codeChars[0] = (char) (0xffffc46a ^ 0xffffc453);
                codeChars[1] = (char) (codeChars[0] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onError(Request request, Exception e){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x778b ^ 0x77b2);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onResponse(String data) {
                FavPromoBean bean = null;
                // A body that fails to parse is treated like a null bean and takes the else
                // branch.
                try {
                    bean = JSON.parseObject(data, FavPromoBean.class);
                }catch (Exception ignored){
                }

                if(bean != null){
                    String effectiveQuantity = bean.getEffectiveQuantity();
                    char[] codeChars = new char[2];
                    codeChars[0] = (char) (0xffffcd28 ^ 0xffffcd18);
                    codeChars[1] = (char) (codeChars[0] ^ 0);
                    // The reply goes out before expired entries are deleted, so a failure while
                    // deleting cannot stop the page from getting its answer.
                    returnPromoAmounts(token, new String(codeChars).intern(), effectiveQuantity);
                    deleteExpireData(bean.getExpireData());
                }else {
                    char[] codeChars = new char[2];
                    codeChars[1] = (char) (0x4ac6 ^ 0x4aff);
                    codeChars[0] = (char) (codeChars[1] ^ 0);
                    returnPromoAmounts(token, new String(codeChars).intern(), "");
                }
            }

            @Override
            public void onCertMatchFail(Exception e){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x397f ^ 0x3946);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }

            @Override
            public void onCertNonExist(){
                char[] codeChars = new char[2];
                codeChars[1] = (char) (0x17f1 ^ 0x17c8);
                codeChars[0] = (char) (codeChars[1] ^ 0);
                returnPromoAmounts(token, new String(codeChars).intern(), "");
            }
        });

    }

    /**
     * The raw argument is passed on unparsed, along with the fragment's context and web view.
     */
    public void getNotificationStatus(String json) {
        JsNativeBridge.sendNotificationStatus(getFragment().getContext(), getFragment().getWebView(), json);
    }



	public void goToAuthenticationPage() {
		// Each slot is assigned once and most steps XOR a slot filled on an earlier line, so
		// reordering these lines changes the resulting text.
		char[] logChars = new char[19];
		logChars[1] = (char) (0x4ec7 ^ 0x4ea6);
		logChars[17] = (char) (logChars[1] ^ 0x5b);
		logChars[7] = (char) (logChars[17] ^ 0x1a);
		logChars[12] = (char) (logChars[7] ^ 0);
		logChars[11] = (char) (logChars[7] ^ 0x4f);
		logChars[9] = (char) (logChars[7] ^ 0x4f);
		logChars[6] = (char) (logChars[11] ^ 0x55);
		logChars[4] = (char) (logChars[12] ^ 0x4c);
		logChars[15] = (char) (logChars[12] ^ 0x54);
		logChars[5] = (char) (logChars[7] ^ 0x45);
		logChars[13] = (char) (logChars[6] ^ 0x5b);
		logChars[14] = (char) (logChars[4] ^ 0x19);
		logChars[2] = (char) (logChars[4] ^ 2);
		logChars[8] = (char) (logChars[4] ^ 0xb);
		logChars[0] = (char) (logChars[5] ^ 0xd);
		logChars[18] = (char) (logChars[12] ^ 0);
		logChars[3] = (char) (logChars[6] ^ 0x5e);
		logChars[10] = (char) (logChars[1] ^ 0x15);
		logChars[16] = (char) (logChars[9] ^ 7);
		// The flag is logged before it is changed below, so the log shows the state at the moment
		// of the call.
		AppLog.debug(TAG, new String(logChars).intern() + getFragment().getMainActivity().getFidoBean().isEnteringFingerprintAuth());
		// The flag is set to true before the launch, so a second call made while it is still set
		// does nothing; nothing in this class clears it again.
		if (!getFragment().getMainActivity().getFidoBean().isEnteringFingerprintAuth()) {
			getFragment().getMainActivity().getFidoBean().setEnteringFingerprintAuth(true);
			String result = ActionHelper.getInstance().readStoredString(getFragment().getContext());
			// A null or empty stored value is replaced by the built-in default below, so the
			// launcher never receives null from this method.
			if (result == null || new String(new char[0]).intern().equals(result))
			{
				char[] defaultChars = new char[25];
				defaultChars[3] = (char) (0x7b7 ^ 0x7c3);
				defaultChars[9] = (char) (defaultChars[3] ^ 0x12);
				defaultChars[1] = (char) (defaultChars[3] ^ 0x11);
				defaultChars[23] = (char) (defaultChars[9] ^ 3);
				defaultChars[0] = (char) (defaultChars[3] ^ 0);
				defaultChars[11] = (char) (defaultChars[9] ^ 0x13);
				defaultChars[7] = (char) (defaultChars[9] ^ 0x22);
				defaultChars[2] = (char) (defaultChars[0] ^ 7);
				defaultChars[4] = (char) (defaultChars[7] ^ 0x2d);
				defaultChars[20] = (char) (defaultChars[23] ^ 0x31);
				defaultChars[8] = (char) (defaultChars[3] ^ 0x11);
				defaultChars[5] = (char) (defaultChars[1] ^ 0xb);
				defaultChars[13] = (char) (defaultChars[11] ^ 1);
				defaultChars[16] = (char) (defaultChars[7] ^ 0x32);
				defaultChars[15] = (char) (defaultChars[4] ^ 0xc);
				defaultChars[12] = (char) (defaultChars[0] ^ 0x18);
				defaultChars[17] = (char) (defaultChars[16] ^ 0x1f);
				defaultChars[6] = (char) (defaultChars[5] ^ 9);
				defaultChars[22] = (char) (defaultChars[6] ^ 0xc);
				defaultChars[19] = (char) (defaultChars[5] ^ 0xb);
				defaultChars[10] = (char) (defaultChars[4] ^ 8);
				defaultChars[24] = (char) (defaultChars[15] ^ 0xb);
				defaultChars[18] = (char) (defaultChars[22] ^ 8);
				defaultChars[14] = (char) (defaultChars[12] ^ 0x28);
				defaultChars[21] = (char) (defaultChars[7] ^ 0x2b);
				result = new String(defaultChars).intern();
			}
			AuthActivityLauncher.startAuthentication(result,getFragment().getMainActivity());
		}
	}

	/**
	 * Like goToAuthenticationPage, but it also URL-decodes the event and passes it to the
	 * launcher.
	 */
	public void goToAuthenticationV2(final String eventCall) {
		char[] logChars = new char[22];
		logChars[1] = (char) (0xc93 ^ 0xcf2);
		logChars[21] = (char) (logChars[1] ^ 0x41);
		logChars[0] = (char) (logChars[1] ^ 9);
		logChars[17] = (char) (logChars[0] ^ 0x48);
		logChars[20] = (char) (logChars[0] ^ 0x52);
		logChars[6] = (char) (logChars[21] ^ 0x1a);
		logChars[15] = (char) (logChars[21] ^ 0x54);
		logChars[8] = (char) (logChars[1] ^ 6);
		logChars[2] = (char) (logChars[0] ^ 6);
		logChars[11] = (char) (logChars[17] ^ 0x4f);
		logChars[19] = (char) (logChars[6] ^ 8);
		logChars[14] = (char) (logChars[15] ^ 1);
		logChars[5] = (char) (logChars[21] ^ 0x45);
		logChars[13] = (char) (logChars[15] ^ 0x15);
		logChars[12] = (char) (logChars[1] ^ 0x41);
		logChars[10] = (char) (logChars[1] ^ 0x15);
		logChars[9] = (char) (logChars[13] ^ 0xe);
		logChars[16] = (char) (logChars[0] ^ 0);
		logChars[4] = (char) (logChars[5] ^ 9);
		logChars[3] = (char) (logChars[6] ^ 0x5e);
		logChars[7] = (char) (logChars[20] ^ 0x1a);
		logChars[18] = (char) (logChars[11] ^ 0x19);
		AppLog.debug(TAG, new String(logChars).intern() + getFragment().getMainActivity().getFidoBean().isEnteringFingerprintAuth());
		if (!getFragment().getMainActivity().getFidoBean().isEnteringFingerprintAuth()) {
			// The flag is set before the decode, so it stays set even if the rest of this block
			// ends early.
			getFragment().getMainActivity().getFidoBean().setEnteringFingerprintAuth(true);

			String result = ActionHelper.getInstance().readStoredString(getFragment().getContext());
			// This empty string is also the value that the stored string is checked against, which
			// is why the check on the next line must run before the decode replaces it.
			String decodedEvent = new String(new char[0]).intern();
			// A null or empty stored value falls back to the built-in default, as in
			// goToAuthenticationPage.
			if (result == null || decodedEvent.equals(result))
			{
				char[] defaultChars = new char[25];
				defaultChars[14] = (char) (0x3692 ^ 0x36d6);
				defaultChars[15] = (char) (defaultChars[14] ^ 0x21);
				defaultChars[6] = (char) (defaultChars[15] ^ 2);
				defaultChars[22] = (char) (defaultChars[6] ^ 0xc);
				defaultChars[16] = (char) (defaultChars[15] ^ 0x13);
				defaultChars[17] = (char) (defaultChars[22] ^ 2);
				defaultChars[20] = (char) (defaultChars[17] ^ 0x3d);
				defaultChars[12] = (char) (defaultChars[6] ^ 0xb);
				defaultChars[21] = (char) (defaultChars[14] ^ 0x2b);
				defaultChars[9] = (char) (defaultChars[21] ^ 9);
				defaultChars[7] = (char) (defaultChars[9] ^ 0x22);
				defaultChars[23] = (char) (defaultChars[17] ^ 0xc);
				defaultChars[19] = (char) (defaultChars[20] ^ 0x31);
				defaultChars[5] = (char) (defaultChars[19] ^ 0xb);
				defaultChars[18] = (char) (defaultChars[6] ^ 4);
				defaultChars[24] = (char) (defaultChars[17] ^ 7);
				defaultChars[0] = (char) (defaultChars[20] ^ 0x20);
				defaultChars[10] = (char) (defaultChars[21] ^ 0xe);
				defaultChars[4] = (char) (defaultChars[9] ^ 0xf);
				defaultChars[3] = (char) (defaultChars[0] ^ 0);
				defaultChars[1] = (char) (defaultChars[5] ^ 0xb);
				defaultChars[2] = (char) (defaultChars[24] ^ 0x1d);
				defaultChars[8] = (char) (defaultChars[22] ^ 0xe);
				defaultChars[13] = (char) (defaultChars[9] ^ 0x12);
				defaultChars[11] = (char) (defaultChars[7] ^ 0x31);
				result = new String(defaultChars).intern();
			}
			try {
				char[] charsetChars = new char[5];
				charsetChars[0] = (char) (0x393b ^ 0x396e);
				charsetChars[4] = (char) (charsetChars[0] ^ 0x6d);
				charsetChars[1] = (char) (charsetChars[0] ^ 1);
				charsetChars[3] = (char) (charsetChars[4] ^ 0x15);
				charsetChars[2] = (char) (charsetChars[1] ^ 0x12);
				// This decodes with a named charset; if that charset is unsupported, decodedEvent
				// keeps its empty value and the launch still happens.
				decodedEvent = URLDecoder.decode(eventCall, new String(charsetChars).intern());
			} catch (UnsupportedEncodingException e) {
				// the event stays empty when it cannot be decoded
			}
			// This runs whether or not the decode succeeded, with either the decoded event or an
			// empty string.
			AuthActivityLauncher.startAuthenticationV2(result,getFragment().getMainActivity(),decodedEvent);
		}
	}

	public void goToSettingPage(String param) {
		// The param is ignored.
		ActionHelper.getInstance().openAppSettings(getFragment().getMainActivity());
	}

	/**
	 * This only ever sets the flag to true; nothing in this class sets it back to false, and the
	 * param is ignored.
	 */
	public void isAbkLoginPage(String param) {
		isAbkLoginPage = true;
	}

	public boolean isDarkText() {
		return isDarkText;
	}

	/**
	 * This reports the fingerprint-changed check to the page as a script call and then ends the
	 * check on the fragment.
	 */
	public void isFingerPrintChanged() {
		char[] logChars = new char[27];
		logChars[12] = (char) (0xffff8c23 ^ 0xffff8c46);
		logChars[20] = (char) (logChars[12] ^ 6);
		logChars[1] = (char) (logChars[12] ^ 4);
		logChars[9] = (char) (logChars[12] ^ 0xc);
		logChars[18] = (char) (logChars[9] ^ 0x1d);
		logChars[6] = (char) (logChars[18] ^ 0x4e);
		logChars[8] = (char) (logChars[9] ^ 0xf);
		logChars[10] = (char) (logChars[20] ^ 0xd);
		logChars[14] = (char) (logChars[8] ^ 0x16);
		logChars[4] = (char) (logChars[1] ^ 0xd);
		logChars[21] = (char) (logChars[1] ^ 9);
		logChars[16] = (char) (logChars[12] ^ 0xc);
		logChars[7] = (char) (logChars[6] ^ 0x1a);
		logChars[2] = (char) (logChars[6] ^ 0x54);
		logChars[3] = (char) (logChars[12] ^ 1);
		logChars[24] = (char) (logChars[2] ^ 9);
		logChars[22] = (char) (logChars[16] ^ 8);
		logChars[11] = (char) (logChars[1] ^ 6);
		logChars[19] = (char) (logChars[6] ^ 0x1a);
		logChars[17] = (char) (logChars[11] ^ 9);
		logChars[25] = (char) (logChars[16] ^ 0xc);
		logChars[26] = (char) (logChars[4] ^ 8);
		logChars[15] = (char) (logChars[18] ^ 6);
		logChars[5] = (char) (logChars[4] ^ 9);
		logChars[13] = (char) (logChars[26] ^ 0x16);
		logChars[0] = (char) (logChars[7] ^ 0x48);
		logChars[23] = (char) (logChars[1] ^ 0xf);
		AppLog.debug(TAG, new String(logChars).intern());
		boolean result = AuthActivityLauncher.isFingerprintChanged(getFragment().getMainActivity());
		WebPageFragment fragment = getFragment();
		char[] scriptChars = new char[64];
		scriptChars[29] = (char) (0xffffb8f2 ^ 0xffffb8d5);
		scriptChars[23] = (char) (scriptChars[29] ^ 0x55);
		scriptChars[6] = (char) (scriptChars[29] ^ 0x64);
		scriptChars[38] = (char) (scriptChars[23] ^ 0x22);
		scriptChars[14] = (char) (scriptChars[38] ^ 0x78);
		scriptChars[26] = (char) (scriptChars[14] ^ 0x5c);
		scriptChars[10] = (char) (scriptChars[14] ^ 0x4a);
		scriptChars[41] = (char) (scriptChars[38] ^ 0x3e);
		scriptChars[19] = (char) (scriptChars[6] ^ 0x24);
		scriptChars[55] = (char) (scriptChars[41] ^ 0x1c);
		scriptChars[44] = (char) (scriptChars[29] ^ 0x4f);
		scriptChars[13] = (char) (scriptChars[26] ^ 0x1f);
		scriptChars[25] = (char) (scriptChars[55] ^ 0x1c);
		scriptChars[50] = (char) (scriptChars[13] ^ 0x4c);
		scriptChars[58] = (char) (scriptChars[29] ^ 0x52);
		scriptChars[35] = (char) (scriptChars[55] ^ 0x15);
		scriptChars[24] = (char) (scriptChars[50] ^ 0x4e);
		scriptChars[30] = (char) (scriptChars[41] ^ 7);
		scriptChars[53] = (char) (scriptChars[29] ^ 0x5c);
		scriptChars[46] = (char) (scriptChars[23] ^ 0x1c);
		scriptChars[63] = (char) (scriptChars[53] ^ 0x59);
		scriptChars[32] = (char) (scriptChars[55] ^ 0x34);
		scriptChars[60] = (char) (scriptChars[6] ^ 0x37);
		scriptChars[8] = (char) (scriptChars[38] ^ 0x3c);
		scriptChars[17] = (char) (scriptChars[13] ^ 2);
		scriptChars[54] = (char) (scriptChars[13] ^ 0x49);
		scriptChars[34] = (char) (scriptChars[63] ^ 0x4c);
		scriptChars[39] = (char) (scriptChars[8] ^ 0x1e);
		scriptChars[61] = (char) (scriptChars[54] ^ 0);
		scriptChars[3] = (char) (scriptChars[55] ^ 0x1b);
		scriptChars[20] = (char) (scriptChars[61] ^ 0x47);
		scriptChars[37] = (char) (scriptChars[39] ^ 0);
		scriptChars[12] = (char) (scriptChars[41] ^ 0xd);
		scriptChars[18] = (char) (scriptChars[6] ^ 0x2d);
		scriptChars[33] = (char) (scriptChars[37] ^ 0x1b);
		scriptChars[36] = (char) (scriptChars[25] ^ 0xb);
		scriptChars[22] = (char) (scriptChars[32] ^ 0x36);
		scriptChars[49] = (char) (scriptChars[13] ^ 0xf);
		scriptChars[52] = (char) (scriptChars[12] ^ 0x44);
		scriptChars[7] = (char) (scriptChars[25] ^ 0xf);
		scriptChars[57] = (char) (scriptChars[44] ^ 0x1b);
		scriptChars[28] = (char) (scriptChars[8] ^ 0x40);
		scriptChars[40] = (char) (scriptChars[41] ^ 7);
		scriptChars[47] = (char) (scriptChars[40] ^ 0xe);
		scriptChars[27] = (char) (scriptChars[52] ^ 0);
		scriptChars[51] = (char) (scriptChars[38] ^ 0x7c);
		scriptChars[15] = (char) (scriptChars[27] ^ 0);
		scriptChars[9] = (char) (scriptChars[19] ^ 0xb);
		scriptChars[1] = (char) (scriptChars[36] ^ 6);
		scriptChars[56] = (char) (scriptChars[61] ^ 0x47);
		scriptChars[48] = (char) (scriptChars[55] ^ 0x17);
		scriptChars[4] = (char) (scriptChars[23] ^ 0x1d);
		scriptChars[43] = (char) (scriptChars[22] ^ 0x33);
		scriptChars[0] = (char) (scriptChars[56] ^ 4);
		scriptChars[62] = (char) (scriptChars[63] ^ 0x18);
		scriptChars[42] = (char) (scriptChars[32] ^ 0x32);
		scriptChars[2] = (char) (scriptChars[28] ^ 0x58);
		scriptChars[31] = (char) (scriptChars[10] ^ 0x11);
		scriptChars[16] = (char) (scriptChars[54] ^ 0x44);
		scriptChars[45] = (char) (scriptChars[4] ^ 0xe);
		scriptChars[5] = (char) (scriptChars[3] ^ 7);
		scriptChars[59] = (char) (scriptChars[13] ^ 7);
		scriptChars[21] = (char) (scriptChars[34] ^ 0x1c);
		scriptChars[11] = (char) (scriptChars[23] ^ 0x13);
		String script = new String(scriptChars).intern();
		char[] suffixChars = new char[7];
		suffixChars[5] = (char) (0x5ea0 ^ 0x5e87);
		suffixChars[1] = (char) (suffixChars[5] ^ 0x5a);
		suffixChars[2] = (char) (suffixChars[5] ^ 0);
		suffixChars[6] = (char) (suffixChars[5] ^ 0xe);
		suffixChars[0] = (char) (suffixChars[6] ^ 0xb);
		suffixChars[4] = (char) (suffixChars[0] ^ 5);
		suffixChars[3] = (char) (suffixChars[1] ^ 0x51);
		// The boolean is concatenated as its text between the fixed prefix and suffix, for example
		// prefix + "true" + suffix.
		fragment.resolveUrl(script + result + new String(suffixChars).intern());
		// This runs after the script is queued and on both outcomes, so the check ends even when
		// no change was found.
		getFragment().reloadPage();
	}

	/**
	 * The message is read as JSON holding a result code and a second value, and both are compared
	 * against the same two one-character codes.
	 */
	public void isReadyCallFunc(String message) {
		String callValue = null;
		String readyValue = null;
		try{
			// Any exception while parsing or reading a key lands in the catch, including a lookup
			// on an object that did not parse. Execution then goes on to the check below.
			JSONObject jsonObject = JSON.parseObject(message);
			char[] firstKeyChars = new char[7];
			firstKeyChars[0] = (char) (0xffffd880 ^ 0xffffd8e9);
			firstKeyChars[4] = (char) (firstKeyChars[0] ^ 8);
			firstKeyChars[1] = (char) (firstKeyChars[4] ^ 0x12);
			firstKeyChars[6] = (char) (firstKeyChars[4] ^ 0x18);
			firstKeyChars[2] = (char) (firstKeyChars[6] ^ 0x2b);
			firstKeyChars[5] = (char) (firstKeyChars[1] ^ 0x17);
			firstKeyChars[3] = (char) (firstKeyChars[5] ^ 1);
			readyValue = jsonObject.getString(new String(firstKeyChars).intern());
			// This parses the same message again, so the second key is read from an object with
			// the same content as the first.
			jsonObject = JSON.parseObject(message);
			char[] secondKeyChars = new char[11];
			secondKeyChars[8] = (char) (0xfffffc30 ^ 0xfffffc55);
			secondKeyChars[0] = (char) (secondKeyChars[8] ^ 0xd);
			secondKeyChars[9] = (char) (secondKeyChars[0] ^ 6);
			secondKeyChars[5] = (char) (secondKeyChars[9] ^ 8);
			secondKeyChars[6] = (char) (secondKeyChars[0] ^ 0x1c);
			secondKeyChars[2] = (char) (secondKeyChars[5] ^ 0x15);
			secondKeyChars[10] = (char) (secondKeyChars[2] ^ 6);
			secondKeyChars[4] = (char) (secondKeyChars[0] ^ 0xd);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x12);
			secondKeyChars[7] = (char) (secondKeyChars[5] ^ 0x2b);
			secondKeyChars[3] = (char) (secondKeyChars[8] ^ 0x29);
			callValue = jsonObject.getString(new String(secondKeyChars).intern());
		}catch (Exception e){
			// This does not return. If the failure came after the result code was read, the
			// branches below still run with that code.
			getFragment().setKeepAlive(false);
		}
		if (readyValue != null){
			char[] positiveChars = {(char) (0xffffc38a ^ 0xffffc3d3)};
			String positiveCode = new String(positiveChars).intern();
			// Matching is exact string equality, so any other value, including a code with
			// different case or added spaces, takes neither branch.
			boolean isPositive = positiveCode.equals(readyValue);
			char[] negativeChars = {(char) (0x1021 ^ 0x106f)};
			String negativeCode = new String(negativeChars).intern();
			// A positive code always sets the ready result to true. The ready state changes only
			// when the second value is also one of the two codes.
			if (isPositive){
				char[] positiveLogChars = new char[14];
				positiveLogChars[12] = (char) (0x1f91 ^ 0x1fe4);
				positiveLogChars[7] = (char) (positiveLogChars[12] ^ 0x55);
				positiveLogChars[4] = (char) (positiveLogChars[7] ^ 0x41);
				positiveLogChars[5] = (char) (positiveLogChars[12] ^ 0x11);
				positiveLogChars[9] = (char) (positiveLogChars[7] ^ 0);
				positiveLogChars[11] = (char) (positiveLogChars[9] ^ 0x52);
				positiveLogChars[3] = (char) (positiveLogChars[5] ^ 1);
				positiveLogChars[8] = (char) (positiveLogChars[4] ^ 0x5c);
				positiveLogChars[1] = (char) (positiveLogChars[4] ^ 0x12);
				positiveLogChars[6] = (char) (positiveLogChars[4] ^ 0x18);
				positiveLogChars[13] = (char) (positiveLogChars[4] ^ 4);
				positiveLogChars[0] = (char) (positiveLogChars[7] ^ 0x49);
				positiveLogChars[2] = (char) (positiveLogChars[0] ^ 0x3b);
				positiveLogChars[10] = (char) (positiveLogChars[7] ^ 0x54);
				AppLog.debug(TAG, new String(positiveLogChars).intern());
				getFragment().setPageLoading(true);
				if (positiveCode.equals(callValue)){
					// The ready state becomes true only when the activity is not authenticating,
					// shows no dialog and is not in the background; otherwise it keeps its
					// previous value.
					if (!getFragment().getMainActivity().isAuthenticating()
							&& !getFragment().getMainActivity().isPdfShown()
							&& getFragment().getMainActivity().isResumed){
						getFragment().setKeepAlive(true);
					}
				}else if (negativeCode.equals(callValue)){
					getFragment().setKeepAlive(false);
				}
			}else if (negativeCode.equals(readyValue)){
				char[] negativeLogChars = new char[15];
				negativeLogChars[4] = (char) (0xfffff170 ^ 0xfffff111);
				negativeLogChars[0] = (char) (negativeLogChars[4] ^ 8);
				negativeLogChars[9] = (char) (negativeLogChars[4] ^ 0x41);
				negativeLogChars[1] = (char) (negativeLogChars[9] ^ 0x53);
				negativeLogChars[14] = (char) (negativeLogChars[0] ^ 0xc);
				negativeLogChars[3] = (char) (negativeLogChars[14] ^ 0);
				negativeLogChars[10] = (char) (negativeLogChars[9] ^ 0x46);
				negativeLogChars[2] = (char) (negativeLogChars[3] ^ 0x37);
				negativeLogChars[8] = (char) (negativeLogChars[10] ^ 0x5b);
				negativeLogChars[7] = (char) (negativeLogChars[8] ^ 0x1d);
				negativeLogChars[12] = (char) (negativeLogChars[8] ^ 0x51);
				negativeLogChars[11] = (char) (negativeLogChars[2] ^ 0x33);
				negativeLogChars[5] = (char) (negativeLogChars[0] ^ 0xd);
				negativeLogChars[13] = (char) (negativeLogChars[0] ^ 0x1a);
				negativeLogChars[6] = (char) (negativeLogChars[5] ^ 0x1d);
				AppLog.debug(TAG, new String(negativeLogChars).intern());
				getFragment().setPageLoading(false);
				getFragment().setKeepAlive(false);
			}
			// This is called for every non-null result code, including one that matched neither
			// branch and so changed nothing above.
			getFragment().submitFingerprintToken();
		}else {
			// Without a result code the state is forced to false and onReadyChecked is not called.
			getFragment().setKeepAlive(false);
		}

	}

	public void isTargetAppExist(String param) {
		// The param is passed on unchanged together with the fragment's web view.
		NativeAppHelper.checkTargetApp(getFragment().getMainActivity(), getFragment().getWebView(), param, callBack);
	}

	public void keepVibrate(String param) {
		VibrateHelper.keepVibrate(getFragment().getContext(), param);
	}

	public void notifyApp(String param) {
		NativeAppHelper.notifyApp(getFragment().getMainActivity(), param);
	}

	public void notifyMbaMbkpageId(String message) {
		// the values are read but not used
		try {
			// Parse and lookup failures are swallowed by the empty catch, so any message, valid or
			// not, returns without effect.
			JSONObject jsonObject = JSON.parseObject(message);
			char[] firstKeyChars = new char[2];
			firstKeyChars[0] = (char) (0x26db ^ 0x26af);
			firstKeyChars[1] = (char) (firstKeyChars[0] ^ 7);
			jsonObject.getString(new String(firstKeyChars).intern());
			jsonObject = JSON.parseObject(message);
			char[] secondKeyChars = new char[10];
			secondKeyChars[2] = (char) (0xffffd9d0 ^ 0xffffd9be);
			secondKeyChars[3] = (char) (secondKeyChars[2] ^ 0xd);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x1b);
			secondKeyChars[7] = (char) (secondKeyChars[3] ^ 0xd);
			secondKeyChars[5] = (char) (secondKeyChars[1] ^ 0x1c);
			secondKeyChars[8] = (char) (secondKeyChars[1] ^ 0x3c);
			secondKeyChars[0] = (char) (secondKeyChars[8] ^ 0x2f);
			secondKeyChars[4] = (char) (secondKeyChars[1] ^ 1);
			secondKeyChars[6] = (char) (secondKeyChars[7] ^ 1);
			secondKeyChars[9] = (char) (secondKeyChars[8] ^ 0x2d);
			jsonObject.getString(new String(secondKeyChars).intern());
			jsonObject = JSON.parseObject(message);
			char[] thirdKeyChars = new char[6];
			thirdKeyChars[2] = (char) (0x1355 ^ 0x1332);
			thirdKeyChars[1] = (char) (thirdKeyChars[2] ^ 6);
			thirdKeyChars[5] = (char) (thirdKeyChars[1] ^ 5);
			thirdKeyChars[4] = (char) (thirdKeyChars[2] ^ 0x2e);
			thirdKeyChars[0] = (char) (thirdKeyChars[2] ^ 0x17);
			thirdKeyChars[3] = (char) (thirdKeyChars[1] ^ 4);
			jsonObject.getString(new String(thirdKeyChars).intern());
		} catch (Exception e) {
		}
	}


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
        JSONObject typeJson = JSON.parseObject(jsonStr);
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
        String callbackType = typeJson.getString(key);
        JSONObject aosUrlJson = JSON.parseObject(jsonStr);
        char[] cs3 = new char[3];
        cs3[1] = (char) (0xffffb258 ^ 0xffffb22a);
        cs3[2] = (char) (cs3[1] ^ 0x1e);
        cs3[0] = (char) (cs3[2] ^ 0x19);
        // This name is reused below as the Bundle key for the URL in the second branch.
        String aosUrlKey = new String(cs3).intern();
        String aosURLValue = aosUrlJson.getString(aosUrlKey);
        JSONObject titleJson = JSON.parseObject(jsonStr);
        char[] cs4 = new char[5];
        cs4[4] = (char) (0xffff834e ^ 0xffff832b);
        cs4[3] = (char) (cs4[4] ^ 9);
        cs4[0] = (char) (cs4[4] ^ 0x11);
        cs4[1] = (char) (cs4[4] ^ 0xc);
        cs4[2] = (char) (cs4[1] ^ 0x1d);
        String titleValue = titleJson.getString(new String(cs4).intern());
        JSONObject showTitleBarJson = JSON.parseObject(jsonStr);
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
        String showTitleBarValue = showTitleBarJson.getString(new String(cs5).intern());
        String bannerType = bannerCallbackType();
        // The constant is the receiver, so a missing callback type (null) falls through to the
        // other branch instead of throwing.
        if (bannerType.equals(callbackType)) {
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
            Bundle bundle = new Bundle();
            bundle.putString(key, callbackType);
            // Subtraction binds tighter than ^, so the argument is (28 - 624910405) ^ 0x9730715a.
            char[] cs8 = decodeChars11A(28 - 624910405 ^ 0x9730715a);
            bundle.putSerializable(new String(cs8).intern(), item);
            // This is set before the fragment is shown.
            getFragment().getMainActivity().setTeachShown(true);
            MainActivity activity = getFragment().getMainActivity();
            char[] cs9 = new char[3];
            cs9[2] = (char) (0x2f09 ^ 0x2f48);
            cs9[1] = (char) (cs9[2] ^ 3);
            cs9[0] = (char) (cs9[1] ^ 0xf);
            activity.showFragmentWithArgs(new String(cs9).intern(), bundle);
        } else {
            String extSysType = extSysCallbackType();
            // If the callback type matches neither constant, nothing is opened and the method
            // returns silently.
            if (extSysType.equals(callbackType)) {
                Bundle bundle = new Bundle();
                bundle.putString(key, callbackType);
                bundle.putString(aosUrlKey, aosURLValue);
                // The compared string also serves as the fragment tag.
                getFragment().getMainActivity().showFragmentWithArgs(extSysType, bundle);
            }
        }
    }

    /** The callback type for which openExosystemPage opens the banner page. */
    static String bannerCallbackType() {
        char[] cs6 = new char[5];
        cs6[2] = (char) (0xffff8f46 ^ 0xffff8f1c);
        cs6[1] = (char) (cs6[2] ^ 3);
        cs6[4] = (char) (cs6[2] ^ 0x10);
        cs6[3] = (char) (cs6[2] ^ 0x18);
        cs6[0] = (char) (cs6[4] ^ 0x10);
        return new String(cs6).intern();
    }

    /** The callback type for which openExosystemPage opens the third-party page (also its fragment tag). */
    static String extSysCallbackType() {
        char[] cs7 = new char[5];
        cs7[2] = (char) (0x7f46 ^ 0x7f08);
        cs7[4] = (char) (cs7[2] ^ 0x1a);
        cs7[0] = (char) (cs7[4] ^ 0x11);
        cs7[1] = (char) (cs7[2] ^ 0x1a);
        cs7[3] = (char) (cs7[1] ^ 0x11);
        return new String(cs7).intern();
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

        Bundle bundle = new Bundle();
        // Empty or missing fields are left out of the Bundle, so the target fragment sees the key
        // as absent rather than empty.
        if (!TextUtils.isEmpty(branchNo)) {
            // A non-numeric branch number throws NumberFormatException, which is not caught and
            // stops the navigation before any fragment is shown.
            int intValue = Integer.valueOf(branchNo);
            // The sum stays below Integer.MAX_VALUE, so the int addition does not wrap.
            char[] cs7 = decode22CharsFromThird(1087258113 + 109029621 + 2);
            bundle.putInt(new String(cs7).intern(), intValue);
        }
        if (!TextUtils.isEmpty(address)) {
            // Subtraction binds tighter than ^, so the operands are combined as (a - b) ^ c.
            char[] cs7 = decodeLabel(-19 - 85191676 ^ 0x9ddfe158);
            bundle.putString(new String(cs7).intern(), address);
        }
        if (!TextUtils.isEmpty(lon)) {
            char[] cs7 = decodeChars11B(57 - 1653126711 ^ 0xcd72ce03);
            bundle.putString(new String(cs7).intern(), lon);
        }

        MainActivity activity = getFragment().getMainActivity();
        char[] cs7 = new char[6];
        cs7[4] = (char) (0xfffff071 ^ 0xfffff032);
        cs7[5] = (char) (cs7[4] ^ 0xb);
        cs7[2] = (char) (cs7[5] ^ 9);
        cs7[1] = (char) (cs7[4] ^ 0x11);
        cs7[0] = (char) (cs7[1] ^ 0x10);
        cs7[3] = (char) (cs7[0] ^ 0xc);
        activity.showFragmentWithArgs(new String(cs7).intern(), bundle);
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
            getFragment().playCaptchaVoice(callback, param);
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


    /**
     * Parses a URL-encoded FioRegRequest, stores its cin, and loads the registration page for that
     * cin unless a registration is already in progress.
     */
    public void registrationRequest(String request) {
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
        AppLog.debug(TAG, new String(messageChars).intern() + request);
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
            if (this.cin != null && !getFragment().getMainActivity().getFidoBean().isEnteringFingerprintRegChallenge()) {
                getFragment().getMainActivity().getFidoBean().setEnteringFingerprintRegChallenge(true);
                String cin = this.cin;
                char[] modeChars = new char[3];
                modeChars[1] = (char) (0x3401 ^ 0x3443);
                modeChars[0] = (char) (modeChars[1] ^ 0xf);
                modeChars[2] = (char) (modeChars[0] ^ 6);
                // The cin is read into a local first, so the launch parameter uses the value that
                // passed the null check.
                String param = AuthActivityLauncher.encodeRegRequest(cin, new String(modeChars).intern());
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
                fragment.resolveUrl(prefix + param + new String(suffixChars).intern());
                // The view is refreshed only after the new URL has been handed to the fragment.
                getFragment().reloadPage();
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
            getFragment().getMainActivity().getFidoBean().setEnteringFingerprintRegChallenge(false);
        }
    }

    /**
     * Passes the page's request straight to JsNativeBridge along with the fragment's context
     * and WebView. No parsing is done here.
     */
    public void requestNetworkInfo(String data) {
        JsNativeBridge.sendNetworkInfo(getFragment().getContext(), getFragment().getWebView(), data);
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
        JsBridge bridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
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
        bridge.callJs(webView, new String(functionChars).intern(), hashMap, callBack);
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
        JsBridge bridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
        // Unlike the other replies, this one serialises the whole result with fastjson and sends a
        // JSON string rather than a map.
        String json = JSON.toJSONString(branchSearchResult);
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
        bridge.callJs(webView, new String(functionChars).intern(), json, callBack);
    }

    /**
     * Starts the challenge step of fingerprint registration for the cin stored by
     * registrationRequest, using the stored PIN or a built-in fallback.
     */
    public void returnChallenge(String challenge) {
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
        AppLog.debug(TAG, new String(messageChars).intern() + challenge);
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
            String decodedChallenge = URLDecoder.decode(challenge, new String(charsetChars).intern());
            // cin comes only from registrationRequest. If no registration has stored one, or its
            // decoding failed, no challenge starts.
            if (this.cin != null && !getFragment().getMainActivity().getFidoBean().isEnteringFingerprintRegChallenge()) {
                // This method sets the challenge flag but never clears it. While the flag stays
                // set, every later challenge is decoded and then ignored.
                getFragment().getMainActivity().getFidoBean().setEnteringFingerprintRegChallenge(true);
                String cin = this.cin;
                char[] modeChars = new char[3];
                modeChars[1] = (char) (0xffffd569 ^ 0xffffd52b);
                modeChars[2] = (char) (modeChars[1] ^ 9);
                modeChars[0] = (char) (modeChars[1] ^ 0xf);
                String mode = new String(modeChars).intern();
                // The argument is evaluated in int. 126784533 + 1937966943 + 24 = 2064751500,
                // which is below Integer.MAX_VALUE, so it does not wrap.
                char[] extraChars = decodeBlock3(126784533 - -1937966943 + 24);
                AuthActivityLauncher.startRegistration(cin, mode, loadPIN, new String(extraChars).intern(), decodedChallenge, getFragment().getMainActivity());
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
        JsBridge bridge = JsBridge.getInstance();
        WebView webView = getFragment().getWebView();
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
        bridge.callJs(webView, new String(functionChars).intern(), hashMap, callBack);
    }


    /**
     * 识别结果返回给H5
     *
     * @param data
     */
    public void returnRecgResult(String data) {
        char[] name = new char[16];
        name[13] = (char) (0xffffda44 ^ 0xffffda31);
        name[7] = (char) (name[13] ^ 0x10);
        name[15] = (char) (name[13] ^ 1);
        name[1] = (char) (name[7] ^ 0);
        name[6] = (char) (name[7] ^ 0x37);
        name[8] = (char) (name[6] ^ 0x31);
        name[2] = (char) (name[13] ^ 1);
        name[5] = (char) (name[13] ^ 0x1b);
        name[0] = (char) (name[6] ^ 0x20);
        name[12] = (char) (name[7] ^ 0x16);
        name[11] = (char) (name[1] ^ 0);
        name[4] = (char) (name[13] ^ 7);
        name[3] = (char) (name[4] ^ 7);
        name[14] = (char) (name[2] ^ 0x18);
        name[9] = (char) (name[4] ^ 0x15);
        name[10] = (char) (name[12] ^ 0x21);
        // The page is reached through the fragment's own WebView. Data is passed as given, and
        // this.callBack receives the bridge's reply.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(), data, this.callBack);
    }


    /**
     * The map is passed to the page unchanged. Its contents and key types are decided by the
     * caller.
     */
    public void returnScanResult(Map map) {
        char[] name = new char[16];
        name[3] = (char) (0xffff822c ^ 0xffff8259);
        name[1] = (char) (name[3] ^ 0x10);
        name[14] = (char) (name[3] ^ 0x19);
        name[6] = (char) (name[14] ^ 0x3f);
        name[11] = (char) (name[3] ^ 0x10);
        name[4] = (char) (name[6] ^ 0x21);
        name[2] = (char) (name[11] ^ 0x11);
        name[13] = (char) (name[2] ^ 1);
        name[12] = (char) (name[2] ^ 7);
        name[15] = (char) (name[12] ^ 7);
        name[8] = (char) (name[13] ^ 0x14);
        name[9] = (char) (name[1] ^ 0xb);
        name[7] = (char) (name[14] ^ 0xf);
        name[10] = (char) (name[14] ^ 0x3e);
        name[0] = (char) (name[10] ^ 0x20);
        name[5] = (char) (name[15] ^ 0x1a);
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(), map, this.callBack);
    }


    /**
     * Unlike the other methods, this one posts to the WebView it is given rather than to the
     * fragment's. All string arguments may be null and are stored as-is.
     */
    public void returnSelectFileResult(WebView webView,
                                       String result,
                                       String filePathName,
                                       String aid,
                                       String token,
                                       String sessionToken,
                                       String info,
                                       String challenge,
                                       String userConfiguration) {

        // This is a HashMap, so key order is not kept and null values are allowed. Each key below
        // is built with the same slot-by-slot XOR scheme as the function names.
        Map<String, Object> map = new HashMap<>();

        char[] resultKey = new char[5];
        resultKey[3] = (char) (0x2e89 ^ 0x2efd);
        resultKey[2] = (char) (resultKey[3] ^ 0x15);
        resultKey[1] = (char) (resultKey[2] ^ 0x15);
        resultKey[0] = (char) (resultKey[3] ^ 7);
        resultKey[4] = (char) (resultKey[3] ^ 0x11);
        map.put(new String(resultKey).intern(), result);
        char[] filePathNameKey = new char[12];
        filePathNameKey[3] = (char) (0x33f1 ^ 0x339e);
        filePathNameKey[0] = (char) (filePathNameKey[3] ^ 0xa);
        filePathNameKey[7] = (char) (filePathNameKey[3] ^ 0x1c);
        filePathNameKey[1] = (char) (filePathNameKey[7] ^ 1);
        filePathNameKey[5] = (char) (filePathNameKey[7] ^ 0x3e);
        filePathNameKey[2] = (char) (filePathNameKey[3] ^ 0x1d);
        filePathNameKey[6] = (char) (filePathNameKey[3] ^ 0xa);
        filePathNameKey[10] = (char) (filePathNameKey[5] ^ 0x2a);
        filePathNameKey[8] = (char) (filePathNameKey[6] ^ 0x16);
        filePathNameKey[9] = (char) (filePathNameKey[6] ^ 4);
        filePathNameKey[11] = (char) (filePathNameKey[7] ^ 0x16);
        filePathNameKey[4] = (char) (filePathNameKey[5] ^ 0x3f);
        map.put(new String(filePathNameKey).intern(), filePathName);
        char[] tokenKey = new char[18];
        tokenKey[0] = (char) (0xffffd43b ^ 0xffffd44f);
        tokenKey[17] = (char) (tokenKey[0] ^ 0x15);
        tokenKey[4] = (char) (tokenKey[17] ^ 3);
        tokenKey[16] = (char) (tokenKey[17] ^ 0x15);
        tokenKey[1] = (char) (tokenKey[0] ^ 0x1c);
        tokenKey[10] = (char) (tokenKey[1] ^ 5);
        tokenKey[3] = (char) (tokenKey[0] ^ 0x19);
        tokenKey[15] = (char) (tokenKey[1] ^ 9);
        tokenKey[5] = (char) (tokenKey[10] ^ 3);
        tokenKey[11] = (char) (tokenKey[3] ^ 0xc);
        tokenKey[14] = (char) (tokenKey[11] ^ 0x25);
        tokenKey[13] = (char) (tokenKey[14] ^ 0x21);
        tokenKey[9] = (char) (tokenKey[16] ^ 0x3d);
        tokenKey[12] = (char) (tokenKey[11] ^ 6);
        tokenKey[8] = (char) (tokenKey[11] ^ 0xd);
        tokenKey[2] = (char) (tokenKey[1] ^ 0x1d);
        tokenKey[6] = (char) (tokenKey[15] ^ 0);
        tokenKey[7] = (char) (tokenKey[13] ^ 0xc);
        map.put(new String(tokenKey).intern(), token);
        char[] aidKey = new char[9];
        aidKey[7] = (char) (0x5b8b ^ 0x5bc2);
        aidKey[4] = (char) (aidKey[7] ^ 0x20);
        aidKey[6] = (char) (aidKey[4] ^ 0xc);
        aidKey[8] = (char) (aidKey[4] ^ 0xd);
        aidKey[5] = (char) (aidKey[6] ^ 9);
        aidKey[1] = (char) (aidKey[7] ^ 0x39);
        aidKey[3] = (char) (aidKey[1] ^ 0x36);
        aidKey[2] = (char) (aidKey[7] ^ 0x39);
        aidKey[0] = (char) (aidKey[3] ^ 0x27);
        map.put(new String(aidKey).intern(), aid);
        char[] sessionTokenKey = new char[8];
        sessionTokenKey[2] = (char) (0x144b ^ 0x1427);
        sessionTokenKey[3] = (char) (sessionTokenKey[2] ^ 9);
        sessionTokenKey[4] = (char) (sessionTokenKey[2] ^ 0x3f);
        sessionTokenKey[5] = (char) (sessionTokenKey[4] ^ 0x3a);
        sessionTokenKey[6] = (char) (sessionTokenKey[2] ^ 0x16);
        sessionTokenKey[7] = (char) (sessionTokenKey[6] ^ 0x1f);
        sessionTokenKey[1] = (char) (sessionTokenKey[2] ^ 5);
        sessionTokenKey[0] = (char) (sessionTokenKey[5] ^ 0xf);
        map.put(new String(sessionTokenKey).intern(), sessionToken);
        char[] infoKey = new char[8];
        infoKey[7] = (char) (0xffffa3f1 ^ 0xffffa394);
        infoKey[6] = (char) (infoKey[7] ^ 0x15);
        infoKey[4] = (char) (infoKey[7] ^ 0x31);
        infoKey[2] = (char) (infoKey[6] ^ 0x1c);
        infoKey[5] = (char) (infoKey[2] ^ 0x15);
        infoKey[3] = (char) (infoKey[5] ^ 0x1c);
        infoKey[0] = (char) (infoKey[3] ^ 3);
        infoKey[1] = (char) (infoKey[3] ^ 0xc);
        map.put(new String(infoKey).intern(), info);
        char[] userConfigurationKey = new char[8];
        userConfigurationKey[7] = (char) (0x65e4 ^ 0x6581);
        userConfigurationKey[1] = (char) (userConfigurationKey[7] ^ 0xc);
        userConfigurationKey[5] = (char) (userConfigurationKey[7] ^ 4);
        userConfigurationKey[6] = (char) (userConfigurationKey[1] ^ 4);
        userConfigurationKey[4] = (char) (userConfigurationKey[5] ^ 0x2f);
        userConfigurationKey[2] = (char) (userConfigurationKey[6] ^ 1);
        userConfigurationKey[3] = (char) (userConfigurationKey[4] ^ 0x2b);
        userConfigurationKey[0] = (char) (userConfigurationKey[2] ^ 0xa);
        map.put(new String(userConfigurationKey).intern(), userConfiguration);

        // TextUtils.isEmpty treats both null and the zero-length string as having no challenge.
        boolean noChallenge = TextUtils.isEmpty(challenge);
        char[] textFieldChars = new char[5];
        textFieldChars[1] = (char) (0xffffd226 ^ 0xffffd249);
        textFieldChars[2] = (char) (textFieldChars[1] ^ 4);
        textFieldChars[3] = (char) (textFieldChars[2] ^ 0xe);
        textFieldChars[0] = (char) (textFieldChars[1] ^ 0x1b);
        textFieldChars[4] = (char) (textFieldChars[1] ^ 1);
        String textFieldKey = new String(textFieldChars).intern();
        char[] thirdFieldChars = new char[8];
        thirdFieldChars[4] = (char) (0xffffe4c6 ^ 0xffffe4aa);
        thirdFieldChars[1] = (char) (thirdFieldChars[4] ^ 9);
        thirdFieldChars[0] = (char) (thirdFieldChars[4] ^ 0x1e);
        thirdFieldChars[7] = (char) (thirdFieldChars[1] ^ 1);
        thirdFieldChars[5] = (char) (thirdFieldChars[0] ^ 0x1d);
        thirdFieldChars[3] = (char) (thirdFieldChars[4] ^ 0x1c);
        thirdFieldChars[2] = (char) (thirdFieldChars[4] ^ 0x19);
        thirdFieldChars[6] = (char) (thirdFieldChars[4] ^ 0xd);
        String thirdFieldKey = new String(thirdFieldChars).intern();
        char[] secondFieldChars = new char[12];
        secondFieldChars[3] = (char) (0x12d2 ^ 0x12bd);
        secondFieldChars[11] = (char) (secondFieldChars[3] ^ 0xb);
        secondFieldChars[5] = (char) (secondFieldChars[3] ^ 0xb);
        secondFieldChars[10] = (char) (secondFieldChars[5] ^ 0x2d);
        secondFieldChars[4] = (char) (secondFieldChars[3] ^ 0xe);
        secondFieldChars[6] = (char) (secondFieldChars[3] ^ 0x26);
        secondFieldChars[1] = (char) (secondFieldChars[6] ^ 0x39);
        secondFieldChars[8] = (char) (secondFieldChars[6] ^ 0x2c);
        secondFieldChars[9] = (char) (secondFieldChars[11] ^ 9);
        secondFieldChars[7] = (char) (secondFieldChars[10] ^ 0x3d);
        secondFieldChars[2] = (char) (secondFieldChars[9] ^ 1);
        secondFieldChars[0] = (char) (secondFieldChars[4] ^ 0x14);
        String secondFieldKey = new String(secondFieldChars).intern();
        char[] firstFieldChars = new char[15];
        firstFieldChars[2] = (char) (0xffffbd23 ^ 0xffffbd4f);
        firstFieldChars[13] = (char) (firstFieldChars[2] ^ 9);
        firstFieldChars[0] = (char) (firstFieldChars[2] ^ 0xa);
        firstFieldChars[5] = (char) (firstFieldChars[2] ^ 0xd);
        firstFieldChars[12] = (char) (firstFieldChars[2] ^ 8);
        firstFieldChars[14] = (char) (firstFieldChars[13] ^ 0x1d);
        firstFieldChars[1] = (char) (firstFieldChars[13] ^ 0xc);
        firstFieldChars[9] = (char) (firstFieldChars[13] ^ 0x11);
        firstFieldChars[4] = (char) (firstFieldChars[2] ^ 0x3c);
        firstFieldChars[8] = (char) (firstFieldChars[4] ^ 0x3e);
        firstFieldChars[10] = (char) (firstFieldChars[1] ^ 0x20);
        firstFieldChars[11] = (char) (firstFieldChars[0] ^ 8);
        firstFieldChars[7] = (char) (firstFieldChars[8] ^ 0xb);
        firstFieldChars[3] = (char) (firstFieldChars[5] ^ 4);
        firstFieldChars[6] = (char) (firstFieldChars[0] ^ 0x14);
        String firstFieldKey = new String(firstFieldChars).intern();
        // This zero-length string is the shared default for every field that has no value in the
        // challenge.
        char[] emptyChars = new char[0];
        String emptyText = new String(emptyChars).intern();

        JSONObject object;
        String firstFieldValue;
        String secondFieldValue;
        String thirdFieldValue;
        String textFieldValue;

        // challenge 为 JSON 时取出其中字段，否则全部置空
        if (!noChallenge && (object = JSON.parseObject(challenge)) != null) {
            firstFieldValue = (String) object.get(firstFieldKey);
            secondFieldValue = (String) object.get(secondFieldKey);
            thirdFieldValue = (String) object.get(thirdFieldKey);
            textFieldValue = object.getString(textFieldKey);
        } else {
            textFieldValue = emptyText;
            firstFieldValue = emptyText;
            secondFieldValue = emptyText;
            thirdFieldValue = emptyText;
        }
        // Only the text field is guarded here. The other three can still go into the map as null
        // when their keys are missing from the challenge.
        String textValue = TextUtils.isEmpty(textFieldValue) ? emptyText : textFieldValue;

        // All four challenge keys are always present in the map, even when their values are empty.
        map.put(firstFieldKey, firstFieldValue);
        map.put(secondFieldKey, secondFieldValue);
        map.put(thirdFieldKey, thirdFieldValue);
        map.put(textFieldKey, textValue);

        char[] callbackName = new char[22];
        callbackName[8] = (char) (0x1175 ^ 0x1119);
        callbackName[0] = (char) (callbackName[8] ^ 0x1e);
        callbackName[3] = (char) (callbackName[0] ^ 7);
        callbackName[2] = (char) (callbackName[3] ^ 1);
        callbackName[4] = (char) (callbackName[8] ^ 0x1e);
        callbackName[11] = (char) (callbackName[0] ^ 6);
        callbackName[5] = (char) (callbackName[0] ^ 0x1c);
        callbackName[21] = (char) (callbackName[11] ^ 0);
        callbackName[14] = (char) (callbackName[21] ^ 0x18);
        callbackName[9] = (char) (callbackName[8] ^ 9);
        callbackName[7] = (char) (callbackName[4] ^ 0x17);
        callbackName[10] = (char) (callbackName[5] ^ 0xd);
        callbackName[16] = (char) (callbackName[8] ^ 0x3e);
        callbackName[17] = (char) (callbackName[10] ^ 6);
        callbackName[15] = (char) (callbackName[10] ^ 6);
        callbackName[20] = (char) (callbackName[21] ^ 0x18);
        callbackName[13] = (char) (callbackName[4] ^ 0x1b);
        callbackName[12] = (char) (callbackName[11] ^ 0x32);
        callbackName[19] = (char) (callbackName[4] ^ 7);
        callbackName[6] = (char) (callbackName[16] ^ 1);
        callbackName[18] = (char) (callbackName[13] ^ 0x1a);
        callbackName[1] = (char) (callbackName[10] ^ 6);
        JsBridge.getInstance().callJs(webView, new String(callbackName).intern(), map, this.callBack);
        // This runs after callJs has been called, so the fragment's session token is cleared only
        // once the result map has been handed to the bridge.
        getFragment().setSessionToken(emptyText);
    }


    /**
     * 返回商户 App，无论解析是否成功都会回调
     *
     * @param token
     */
    public void returnToMerchantApp(String token) {
        // This single character is the result sent back when the token yields nothing usable.
        char[] defaultChars = {(char) (0x5f07 ^ 0x5f49)};
        String result = new String(defaultChars).intern();
        String data = null;
        // Any exception from parsing the token or reading its field ends in the catch below. The
        // finally block still hands the default result back.
        try {
            JSONObject jsonObject = JSON.parseObject(token);
            // The key is built inside the try block, so a failure anywhere before getString is
            // caught the same way.
            char[] keyChars = new char[6];
            keyChars[4] = (char) (0x556c ^ 0x5519);
            keyChars[0] = (char) (keyChars[4] ^ 6);
            keyChars[2] = (char) (keyChars[0] ^ 0x12);
            keyChars[3] = (char) (keyChars[2] ^ 0x15);
            keyChars[1] = (char) (keyChars[3] ^ 0);
            keyChars[5] = (char) (keyChars[3] ^ 7);
            data = jsonObject.getString(new String(keyChars).intern());
        } catch (Exception e) {
            // The log tag is built only on the failure path. It is paired with the full stack
            // trace of the caught exception.
            char[] tagChars = new char[19];
            tagChars[2] = (char) (0x7de7 ^ 0x7d93);
            tagChars[5] = (char) (tagChars[2] ^ 0x1a);
            tagChars[12] = (char) (tagChars[5] ^ 6);
            tagChars[3] = (char) (tagChars[12] ^ 0x1d);
            tagChars[6] = (char) (tagChars[2] ^ 0x20);
            tagChars[7] = (char) (tagChars[5] ^ 1);
            tagChars[17] = (char) (tagChars[12] ^ 0x18);
            tagChars[18] = (char) (tagChars[17] ^ 0);
            tagChars[9] = (char) (tagChars[5] ^ 0xb);
            tagChars[13] = (char) (tagChars[6] ^ 0x35);
            tagChars[11] = (char) (tagChars[2] ^ 0x17);
            tagChars[15] = (char) (tagChars[17] ^ 4);
            tagChars[4] = (char) (tagChars[3] ^ 7);
            tagChars[14] = (char) (tagChars[11] ^ 0xd);
            tagChars[16] = (char) (tagChars[15] ^ 0x35);
            tagChars[8] = (char) (tagChars[9] ^ 0x28);
            tagChars[0] = (char) (tagChars[14] ^ 0x1c);
            tagChars[10] = (char) (tagChars[14] ^ 0x1c);
            tagChars[1] = (char) (tagChars[3] ^ 0x10);
            AppLog.error(new String(tagChars).intern(), Log.getStackTraceString(e));
        } finally {
            // The result keeps the one-character default unless a non-empty value was read from
            // the token.
            if (!TextUtils.isEmpty(data)) {
                result = data;
            }
            // This block runs whether parsing succeeded or threw. The merchant callback therefore
            // fires exactly once on every path, provided the fragment is a WebPageFragment.
            // Otherwise nothing is launched.
            Fragment fragment = this.fragment;
            if (fragment instanceof WebPageFragment) {
                FpsCallbackHelper
                        .launchCallbackIntent((WebPageFragment) fragment, result);
            }
        }
    }


    /**
     * The result string goes to the page as given, on the WebView passed in by the caller.
     */
    public void returnUploadImagesResult(final WebView webView, String result) {
        char[] name = new char[23];
        name[8] = (char) (0xe26 ^ 0xe4a);
        name[18] = (char) (name[8] ^ 9);
        name[11] = (char) (name[8] ^ 8);
        name[21] = (char) (name[18] ^ 9);
        name[13] = (char) (name[11] ^ 0xd);
        name[20] = (char) (name[21] ^ 0x19);
        name[19] = (char) (name[11] ^ 0x17);
        name[4] = (char) (name[19] ^ 1);
        name[6] = (char) (name[4] ^ 0x27);
        name[14] = (char) (name[21] ^ 0);
        name[0] = (char) (name[21] ^ 0x1e);
        name[16] = (char) (name[13] ^ 0x1a);
        name[7] = (char) (name[13] ^ 0x19);
        name[22] = (char) (name[6] ^ 0x21);
        name[17] = (char) (name[13] ^ 0x3b);
        name[10] = (char) (name[22] ^ 0x15);
        name[2] = (char) (name[22] ^ 0);
        name[1] = (char) (name[6] ^ 0x30);
        name[12] = (char) (name[17] ^ 0x14);
        name[9] = (char) (name[6] ^ 0x3a);
        name[15] = (char) (name[7] ^ 0x15);
        name[5] = (char) (name[15] ^ 0xb);
        name[3] = (char) (name[11] ^ 0x11);
        JsBridge.getInstance().callJs(webView, new String(name).intern(), result, this.callBack);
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
     * Sends the promotion amount for the page's token back with the result code. The page
     * function has this method's name, like the other return* replies.
     */
    public void returnPromoAmounts(String token, String code, String amount) {
        ArrayList<String> list = new ArrayList<>();
        list.add(token);
        list.add(code);
        list.add(amount);
        JsBridge.getInstance().callJs(getFragment().getWebView(), "returnPromoAmounts", list, this.callBack);
    }

    /**
     * Reports how playing the captcha voice ended, with the captcha id it was asked for.
     */
    public void returnPlayCaptchaVoiceResult(String result, String captchaId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(result);
        list.add(captchaId);
        JsBridge.getInstance().callJs(getFragment().getWebView(), "returnPlayCaptchaVoiceResult", list, this.callBack);
    }

    /**
     * Sends the fund search result, already serialised by the fragment, like returnBranchInfo.
     */
    public void returnFundInfo(String json) {
        JsBridge.getInstance().callJs(getFragment().getWebView(), "returnFundInfo", json, this.callBack);
    }

    /**
     * Calls the page function the message named, with no argument.
     */
    public void returnCommonResult(WebView webView, String func) {
        JsBridge.getInstance().callJs(webView, func, "", this.callBack);
    }

    /**
     * 调用H5日历提醒
     *
     * @param eventBean 日历事件
     * @param result    结果
     */
    public void returnUpdateCalendarEventResult(final CalendarEventBean eventBean, String result) {
        // This is a raw HashMap. The three keys below are added in a fixed order, but the map
        // keeps no order.
        Map map = new HashMap();
        char[] resultKey = new char[5];
        resultKey[4] = (char) (0x2904 ^ 0x2961);
        resultKey[1] = (char) (resultKey[4] ^ 0x11);
        resultKey[2] = (char) (resultKey[4] ^ 4);
        resultKey[0] = (char) (resultKey[2] ^ 0x12);
        resultKey[3] = (char) (resultKey[2] ^ 0x15);
        map.put(new String(resultKey).intern(), result);
        // The eventBean must be non-null, since both its token and its event id are read without a
        // check. Null values from the bean are stored as null.
        String token = eventBean.getToken();
        char[] tokenKey = new char[5];
        tokenKey[3] = (char) (0xffffabae ^ 0xffffabcb);
        tokenKey[2] = (char) (tokenKey[3] ^ 0xe);
        tokenKey[1] = (char) (tokenKey[2] ^ 4);
        tokenKey[0] = (char) (tokenKey[3] ^ 0x11);
        tokenKey[4] = (char) (tokenKey[1] ^ 1);
        map.put(new String(tokenKey).intern(), token);
        String eventId = eventBean.getEventId();
        char[] eventIdKey = new char[7];
        eventIdKey[3] = (char) (0xffffeb9b ^ 0xffffebf5);
        eventIdKey[0] = (char) (eventIdKey[3] ^ 0xb);
        eventIdKey[1] = (char) (eventIdKey[0] ^ 0x13);
        eventIdKey[2] = (char) (eventIdKey[3] ^ 0xb);
        eventIdKey[6] = (char) (eventIdKey[1] ^ 0x12);
        eventIdKey[5] = (char) (eventIdKey[0] ^ 0x2c);
        eventIdKey[4] = (char) (eventIdKey[3] ^ 0x1a);
        map.put(new String(eventIdKey).intern(), eventId);

        // This is the longest name in the class. The same rule holds: every slot after the first
        // is derived from one already set above it.
        char[] name = new char[31];
        name[8] = (char) (0xfffff0f3 ^ 0xfffff097);
        name[20] = (char) (name[8] ^ 0x21);
        name[0] = (char) (name[20] ^ 0x37);
        name[18] = (char) (name[0] ^ 0x13);
        name[14] = (char) (name[0] ^ 0x1e);
        name[24] = (char) (name[0] ^ 6);
        name[19] = (char) (name[24] ^ 6);
        name[23] = (char) (name[19] ^ 0x1c);
        name[5] = (char) (name[24] ^ 0x1a);
        name[16] = (char) (name[8] ^ 0xa);
        name[6] = (char) (name[23] ^ 0x3b);
        name[15] = (char) (name[14] ^ 9);
        name[4] = (char) (name[19] ^ 0);
        name[1] = (char) (name[5] ^ 0xb);
        name[25] = (char) (name[19] ^ 0x20);
        name[12] = (char) (name[23] ^ 0x2d);
        name[27] = (char) (name[19] ^ 1);
        name[10] = (char) (name[24] ^ 0);
        name[29] = (char) (name[19] ^ 0x1e);
        name[22] = (char) (name[20] ^ 0x20);
        name[2] = (char) (name[22] ^ 0x11);
        name[30] = (char) (name[27] ^ 7);
        name[13] = (char) (name[29] ^ 0xd);
        name[7] = (char) (name[25] ^ 0x22);
        name[3] = (char) (name[6] ^ 0x20);
        name[17] = (char) (name[15] ^ 1);
        name[11] = (char) (name[13] ^ 4);
        name[21] = (char) (name[22] ^ 0x13);
        name[26] = (char) (name[13] ^ 4);
        name[9] = (char) (name[25] ^ 0x33);
        name[28] = (char) (name[20] ^ 0x30);
        // This method, like returnRecgResult and returnScanResult, posts to the fragment's
        // WebView, not to a WebView passed by the caller.
        JsBridge.getInstance().callJs(getFragment().getWebView(), new String(name).intern(),
                map, this.callBack);
    }


    /**
     * FPS扫二维码 H5 通知客户端调用扫一扫
     */
    public void scanFPSQRCode(String data) {
        // The flag is set before the scan starts, so it is already true when handleQrCodeResult runs.
        getFragment().getMainActivity().setFromFpsScan(true);
        getFragment().handleQrCodeResult(data);
    }


	/**
	 * Passes the scan result from params to the page unchanged, through the shared callback of
	 * this action.
	 */
	public void scanFPSQRCodeResult(String params){
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		// Each entry is XOR-ed from a constant or from an entry set on an earlier line, so a line
		// cannot move above the line that sets the entry it reads. The array length must equal the
		// number of entries set.
		char[] actionChars = new char[19];
		actionChars[8] = (char) (0xffffb4f8 ^ 0xffffb4aa);
		actionChars[0] = (char) (actionChars[8] ^ 0x21);
		actionChars[9] = (char) (actionChars[0] ^ 0x30);
		actionChars[17] = (char) (actionChars[0] ^ 0x1f);
		actionChars[10] = (char) (actionChars[0] ^ 0x1c);
		actionChars[16] = (char) (actionChars[8] ^ 0x27);
		actionChars[5] = (char) (actionChars[16] ^ 0x25);
		actionChars[6] = (char) (actionChars[9] ^ 0x10);
		actionChars[2] = (char) (actionChars[10] ^ 0xe);
		actionChars[13] = (char) (actionChars[10] ^ 0x3d);
		actionChars[11] = (char) (actionChars[10] ^ 0xb);
		actionChars[15] = (char) (actionChars[5] ^ 0x23);
		actionChars[18] = (char) (actionChars[16] ^ 1);
		actionChars[3] = (char) (actionChars[8] ^ 0x3c);
		actionChars[1] = (char) (actionChars[6] ^ 0x30);
		actionChars[7] = (char) (actionChars[17] ^ 0x3d);
		actionChars[4] = (char) (actionChars[3] ^ 0x28);
		actionChars[14] = (char) (actionChars[8] ^ 0x37);
		actionChars[12] = (char) (actionChars[3] ^ 0xb);
		bridge.callJs(webView, new String(actionChars).intern(), params, callBack);
	}

	/**
	 * 扫描QR code
	 */
	public void scanQRCode(String params) {
		getFragment().handleCameraPayload(params);
	}

	/**
	 * 选择文件
	 */
	public void selectFile(String params) {
		getFragment().onFileSelected(params);
	}

	/**
	 * Sends params, an empty entry, the token and data to the page as one map. data is stored as
	 * is, not converted.
	 */
	public void sendContactsData(String params, Object data) {
		HashMap<String, Object> dataMap = new HashMap<>();
		char[] paramsKeyChars = new char[5];
		paramsKeyChars[3] = (char) (0x4b7 ^ 0x4c3);
		paramsKeyChars[2] = (char) (paramsKeyChars[3] ^ 0x15);
		paramsKeyChars[0] = (char) (paramsKeyChars[2] ^ 0x12);
		paramsKeyChars[1] = (char) (paramsKeyChars[2] ^ 0x15);
		paramsKeyChars[4] = (char) (paramsKeyChars[2] ^ 4);
		dataMap.put(new String(paramsKeyChars).intern(), params);
		char[] emptyKeyChars = new char[12];
		emptyKeyChars[8] = (char) (0xffffffdc ^ 0xffffffaf);
		emptyKeyChars[10] = (char) (emptyKeyChars[8] ^ 0x14);
		emptyKeyChars[3] = (char) (emptyKeyChars[10] ^ 8);
		emptyKeyChars[4] = (char) (emptyKeyChars[3] ^ 0x1d);
		emptyKeyChars[6] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[0] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[11] = (char) (emptyKeyChars[4] ^ 0x17);
		emptyKeyChars[7] = (char) (emptyKeyChars[0] ^ 0x16);
		emptyKeyChars[1] = (char) (emptyKeyChars[10] ^ 0x15);
		emptyKeyChars[2] = (char) (emptyKeyChars[11] ^ 0x17);
		emptyKeyChars[9] = (char) (emptyKeyChars[3] ^ 0xe);
		emptyKeyChars[5] = (char) (emptyKeyChars[1] ^ 0x3f);
		dataMap.put(new String(emptyKeyChars).intern(), "");
		char[] tokenKeyChars = new char[5];
		tokenKeyChars[1] = (char) (0xffffa4e0 ^ 0xffffa48f);
		tokenKeyChars[0] = (char) (tokenKeyChars[1] ^ 0x1b);
		tokenKeyChars[4] = (char) (tokenKeyChars[0] ^ 0x1a);
		tokenKeyChars[2] = (char) (tokenKeyChars[1] ^ 4);
		tokenKeyChars[3] = (char) (tokenKeyChars[0] ^ 0x11);
		String tokenKey = new String(tokenKeyChars).intern();
		// The token key is always present; a null or empty tokenStr is sent as "".
		if (!TextUtils.isEmpty(tokenStr)) {
			dataMap.put(tokenKey, tokenStr);
		} else {
			dataMap.put(tokenKey, "");
		}
		char[] dataKeyChars = new char[12];
		dataKeyChars[1] = (char) (0xffffbd80 ^ 0xffffbdef);
		dataKeyChars[7] = (char) (dataKeyChars[1] ^ 0x1c);
		dataKeyChars[6] = (char) (dataKeyChars[1] ^ 0x1b);
		dataKeyChars[8] = (char) (dataKeyChars[6] ^ 0x30);
		dataKeyChars[9] = (char) (dataKeyChars[8] ^ 0x25);
		dataKeyChars[10] = (char) (dataKeyChars[1] ^ 0x1b);
		dataKeyChars[11] = (char) (dataKeyChars[1] ^ 0xe);
		dataKeyChars[5] = (char) (dataKeyChars[8] ^ 0x27);
		dataKeyChars[3] = (char) (dataKeyChars[5] ^ 0x17);
		dataKeyChars[4] = (char) (dataKeyChars[1] ^ 0xe);
		dataKeyChars[2] = (char) (dataKeyChars[3] ^ 0x1a);
		dataKeyChars[0] = (char) (dataKeyChars[8] ^ 0x27);
		dataMap.put(new String(dataKeyChars).intern(), data);
		// data must be non-null, since toString() is called on it here after it has been put in
		// the map.
		AppLog.debug(MainAction.class.getSimpleName(), data.toString());
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		char[] actionChars = new char[20];
		actionChars[0] = (char) (0x3166 ^ 0x3114);
		actionChars[5] = (char) (actionChars[0] ^ 0x1c);
		actionChars[15] = (char) (actionChars[0] ^ 0x17);
		actionChars[13] = (char) (actionChars[5] ^ 0x1d);
		actionChars[12] = (char) (actionChars[15] ^ 0x11);
		actionChars[8] = (char) (actionChars[12] ^ 0x1a);
		actionChars[4] = (char) (actionChars[13] ^ 1);
		actionChars[18] = (char) (actionChars[15] ^ 9);
		actionChars[16] = (char) (actionChars[15] ^ 0x16);
		actionChars[9] = (char) (actionChars[8] ^ 0x1a);
		actionChars[11] = (char) (actionChars[12] ^ 0x17);
		actionChars[2] = (char) (actionChars[11] ^ 0x17);
		actionChars[3] = (char) (actionChars[8] ^ 0x1b);
		actionChars[19] = (char) (actionChars[13] ^ 7);
		actionChars[10] = (char) (actionChars[19] ^ 0x15);
		actionChars[17] = (char) (actionChars[9] ^ 1);
		actionChars[14] = (char) (actionChars[15] ^ 0x37);
		actionChars[6] = (char) (actionChars[19] ^ 0x37);
		actionChars[1] = (char) (actionChars[6] ^ 0x26);
		actionChars[7] = (char) (actionChars[17] ^ 0x1a);
		// The map goes to callJs with this action's callback, the same as the string-only calls.
		bridge.callJs(webView, new String(actionChars).intern(), dataMap, callBack);
	}

	/**
	 * 分享二维码
	 */
	public void shareQRCode(String params) {
		// shareQRCode and shareQRCodeAndText differ only in the int passed, 0 here and 1 there.
		getFragment().saveQrCodeImage( params, 0);
	}

	/**
	 * 分享二维码含文字
	 */
	public void shareQRCodeAndText(String params) {
		getFragment().saveQrCodeImage( params, 1);
	}

	/**
	 * 分享交易记录
	 * @param params
	 */
	public void shareTransRecord(String params) {
		char[] urlChars = new char[3];
		urlChars[0] = (char) (0x2a51 ^ 0x2a61);
		urlChars[2] = (char) (urlChars[0] ^ 2);
		urlChars[1] = (char) (urlChars[0] ^ 1);
		// AppConstants.BANK_ID must be non-null, because equals is called on it. A match
		// shares inside the app, anything else goes through shareTransRecord.
		if (AppConstants.BANK_ID.equals(new String(urlChars).intern())) {
			getFragment().savePicShareData(params);
		} else {
			getFragment().loadImage(params);
		}
	}

	/**
	 * 分享
	 * @param params
	 */
	public void shareContent(String params) {
		String title = null;
		String text = null;
		String url = null;
		// If params is not valid JSON, text stays null and the method ends without sharing.
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] textKeyChars = new char[9];
			textKeyChars[0] = (char) (0x783b ^ 0x7848);
			textKeyChars[8] = (char) (textKeyChars[0] ^ 0x16);
			textKeyChars[2] = (char) (textKeyChars[0] ^ 0x12);
			textKeyChars[6] = (char) (textKeyChars[2] ^ 0x18);
			textKeyChars[5] = (char) (textKeyChars[0] ^ 0x27);
			textKeyChars[4] = (char) (textKeyChars[8] ^ 0);
			textKeyChars[1] = (char) (textKeyChars[2] ^ 9);
			textKeyChars[7] = (char) (textKeyChars[6] ^ 9);
			textKeyChars[3] = (char) (textKeyChars[5] ^ 0x26);
			text = jsonObject.getString(new String(textKeyChars).intern());
		} catch (Exception e) {
		}
		// Title and url are read in their own try block, so an error here cannot clear the text
		// already read above.
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] titleKeyChars = new char[12];
			titleKeyChars[0] = (char) (0x2183 ^ 0x21f0);
			titleKeyChars[8] = (char) (titleKeyChars[0] ^ 7);
			titleKeyChars[7] = (char) (titleKeyChars[8] ^ 0x1a);
			titleKeyChars[10] = (char) (titleKeyChars[8] ^ 0x1a);
			titleKeyChars[5] = (char) (titleKeyChars[7] ^ 0x2d);
			titleKeyChars[6] = (char) (titleKeyChars[10] ^ 1);
			titleKeyChars[3] = (char) (titleKeyChars[5] ^ 0x31);
			titleKeyChars[4] = (char) (titleKeyChars[8] ^ 0x11);
			titleKeyChars[11] = (char) (titleKeyChars[8] ^ 0);
			titleKeyChars[1] = (char) (titleKeyChars[3] ^ 0x1a);
			titleKeyChars[9] = (char) (titleKeyChars[10] ^ 0xb);
			titleKeyChars[2] = (char) (titleKeyChars[3] ^ 0x13);
			title = jsonObject.getString(new String(titleKeyChars).intern());
			jsonObject = JSON.parseObject(params);
			char[] urlKeyChars = new char[7];
			urlKeyChars[5] = (char) (0x520d ^ 0x5263);
			urlKeyChars[3] = (char) (urlKeyChars[5] ^ 0x22);
			urlKeyChars[2] = (char) (urlKeyChars[5] ^ 9);
			urlKeyChars[4] = (char) (urlKeyChars[3] ^ 0x25);
			urlKeyChars[6] = (char) (urlKeyChars[5] ^ 5);
			urlKeyChars[0] = (char) (urlKeyChars[5] ^ 7);
			urlKeyChars[1] = (char) (urlKeyChars[2] ^ 0xa);
			url = jsonObject.getString(new String(urlKeyChars).intern());
		} catch (Exception e) {
		}
		// Nothing is shared without text. With text, an empty url goes to
		// ActionHelper.shareFileToApp (the url is still passed) and a non-empty url goes to the
		// fragment.
		if (!TextUtils.isEmpty(text))
			if (TextUtils.isEmpty(url)) {
				ActionHelper.getInstance().shareFileToApp(getFragment(), title, text, url);
			} else {
				getFragment().downloadWithPermission(title, text, url);
			}
	}


	/**
	 * 改变状态栏颜色
	 */
	public void setStatusBarColor(String params) {
		// No change is made while the host activity has the status bar locked, is full screen or
		// shows a dialog. The stored color and text flag are then left as they were.
		if (getFragment().getMainActivity().isStatusBarLocked() || getFragment().getMainActivity().isFullScreen() || getFragment().getMainActivity().isPdfShown())
			return;
		// This local shadows the isDarkText field. The field changes only through setDarkText
		// below.
		String isDarkText = null;
		try {
			JSONObject jsonObject = JSON.parseObject(params);
			char[] colorKeyChars = new char[5];
			colorKeyChars[3] = (char) (0xffffe945 ^ 0xffffe92a);
			colorKeyChars[1] = (char) (colorKeyChars[3] ^ 0);
			colorKeyChars[4] = (char) (colorKeyChars[3] ^ 0x1d);
			colorKeyChars[0] = (char) (colorKeyChars[4] ^ 0x11);
			colorKeyChars[2] = (char) (colorKeyChars[1] ^ 3);
			// color is a field, so if parsing fails before this line, the color from the previous
			// call is still used below. An empty color skips the whole update.
			color = jsonObject.getString(new String(colorKeyChars).intern());
			jsonObject = JSON.parseObject(params);
			char[] textKeyChars = new char[5];
			textKeyChars[4] = (char) (0x7b3a ^ 0x7b5f);
			textKeyChars[2] = (char) (textKeyChars[4] ^ 0x1c);
			textKeyChars[3] = (char) (textKeyChars[4] ^ 9);
			textKeyChars[0] = (char) (textKeyChars[2] ^ 0xa);
			textKeyChars[1] = (char) (textKeyChars[0] ^ 7);
			isDarkText = jsonObject.getString(new String(textKeyChars).intern());
			// Stores the same value again that was set just above.
			setColor(color);
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(color)){
			char[] tagChars = new char[9];
			tagChars[8] = (char) (0xf46 ^ 0xf34);
			tagChars[7] = (char) (tagChars[8] ^ 0x13);
			tagChars[1] = (char) (tagChars[8] ^ 6);
			tagChars[2] = (char) (tagChars[7] ^ 0);
			tagChars[3] = (char) (tagChars[7] ^ 0x15);
			tagChars[4] = (char) (tagChars[8] ^ 7);
			tagChars[6] = (char) (tagChars[7] ^ 0x23);
			tagChars[5] = (char) (tagChars[3] ^ 7);
			tagChars[0] = (char) (tagChars[8] ^ 0x21);
			String tag = new String(tagChars).intern();
			char[] messageChars = new char[30];
			messageChars[18] = (char) (0xffffce70 ^ 0xffffce50);
			messageChars[26] = (char) (messageChars[18] ^ 0x54);
			messageChars[22] = (char) (messageChars[18] ^ 0x48);
			messageChars[11] = (char) (messageChars[18] ^ 0x41);
			messageChars[16] = (char) (messageChars[22] ^ 9);
			messageChars[7] = (char) (messageChars[18] ^ 0x45);
			messageChars[6] = (char) (messageChars[26] ^ 0x13);
			messageChars[27] = (char) (messageChars[6] ^ 0xe);
			messageChars[5] = (char) (messageChars[27] ^ 8);
			messageChars[23] = (char) (messageChars[16] ^ 0x41);
			messageChars[4] = (char) (messageChars[18] ^ 0x70);
			messageChars[0] = (char) (messageChars[23] ^ 0x6d);
			messageChars[19] = (char) (messageChars[6] ^ 0x10);
			messageChars[24] = (char) (messageChars[27] ^ 0x28);
			messageChars[17] = (char) (messageChars[24] ^ 0x33);
			messageChars[15] = (char) (messageChars[18] ^ 0x62);
			messageChars[9] = (char) (messageChars[4] ^ 3);
			messageChars[28] = (char) (messageChars[18] ^ 0x4f);
			messageChars[1] = (char) (messageChars[24] ^ 3);
			messageChars[29] = (char) (messageChars[23] ^ 0x4e);
			messageChars[8] = (char) (messageChars[18] ^ 0);
			messageChars[25] = (char) (messageChars[0] ^ 0x2e);
			messageChars[21] = (char) (messageChars[28] ^ 0x1b);
			messageChars[2] = (char) (messageChars[21] ^ 0x3f);
			messageChars[20] = (char) (messageChars[26] ^ 0x1d);
			messageChars[3] = (char) (messageChars[8] ^ 0);
			messageChars[10] = (char) (messageChars[29] ^ 0x1a);
			messageChars[12] = (char) (messageChars[27] ^ 0x1d);
			messageChars[14] = (char) (messageChars[23] ^ 0x53);
			messageChars[13] = (char) (messageChars[7] ^ 0x10);
			AppLog.debug(tag, new String(messageChars).intern());
			// Dark or light text is chosen only once a color is known.
			if (!TextUtils.isEmpty(isDarkText)) {
				char[] matchChars = new char[5];
				matchChars[3] = (char) (0xffffad25 ^ 0xffffad4d);
				matchChars[0] = (char) (matchChars[3] ^ 4);
				matchChars[1] = (char) (matchChars[3] ^ 1);
				matchChars[2] = (char) (matchChars[3] ^ 0xf);
				matchChars[4] = (char) (matchChars[2] ^ 0x13);
				if (new String(matchChars).intern().equals(isDarkText)) {
					setDarkText(false);
					getFragment().getMainActivity().setStatusBarColorByString(color, false);
				} else {
					getFragment().getMainActivity().setStatusBarColorByString(color, true);
					setDarkText(true);
				}
			} else {
				setDarkText(true);
				getFragment().getMainActivity().setStatusBarColorByString(color, true);
			}
		}
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDarkText(boolean isDarkText) {
		this.isDarkText = isDarkText;
	}

	/**
	 * 基金TNC标志
	 * @param params
	 */
	public void setFundTNCFlag(String params) {
		boolean empty = TextUtils.isEmpty(params);
		char[] defaultTitleChars = new char[2];
		defaultTitleChars[0] = (char) (0x8f2 ^ 0x8cb);
		defaultTitleChars[1] = (char) (defaultTitleChars[0] ^ 0);
		String title = new String(defaultTitleChars).intern();
		// title keeps its default unless the flag check below passes.
		if (!empty){
			JSONObject jsonObject = JSON.parseObject(params);
			char[] flagKeyChars = new char[11];
			flagKeyChars[8] = (char) (0x6517 ^ 0x657b);
			flagKeyChars[0] = (char) (flagKeyChars[8] ^ 0xa);
			flagKeyChars[4] = (char) (flagKeyChars[0] ^ 0x32);
			flagKeyChars[1] = (char) (flagKeyChars[4] ^ 0x21);
			flagKeyChars[3] = (char) (flagKeyChars[4] ^ 0x30);
			flagKeyChars[9] = (char) (flagKeyChars[3] ^ 5);
			flagKeyChars[5] = (char) (flagKeyChars[8] ^ 0x22);
			flagKeyChars[2] = (char) (flagKeyChars[3] ^ 0xa);
			flagKeyChars[10] = (char) (flagKeyChars[2] ^ 9);
			flagKeyChars[7] = (char) (flagKeyChars[1] ^ 0x33);
			flagKeyChars[6] = (char) (flagKeyChars[7] ^ 5);
			String tncFlag = jsonObject.getString(new String(flagKeyChars).intern());
			char[] firstMatchChars = {(char) (0x4c10 ^ 0x4c49)};
			char[] secondMatchChars = {(char) (0x99f ^ 0x9d1)};
			// The flag is stored only when it equals one of these two one-char strings. Any other
			// value keeps the default title and writes nothing.
			if (!TextUtils.isEmpty(tncFlag)
					&& (new String(firstMatchChars).intern().equals(tncFlag) || new String(secondMatchChars).intern().equals(tncFlag))){
				// The argument is a constant sum, 87716793 + 734187548 - 11 = 821904330, passed to
				// decodeChars to get the store key.
				SharedPrefsStore.putValue(new String(decodeBlock9(87716793 + 734187548 - 11)).intern(), tncFlag);
				char[] matchedTitleChars = new char[2];
				matchedTitleChars[1] = (char) (0x3111 ^ 0x3121);
				matchedTitleChars[0] = (char) (matchedTitleChars[1] ^ 0);
				title = new String(matchedTitleChars).intern();
			}
		}
		// This runs even when params is empty, and value is read from it either way.
		JSONObject jsonObject = JSON.parseObject(params);
		char[] valueKeyChars = new char[5];
		valueKeyChars[3] = (char) (0xffffb4d6 ^ 0xffffb4b3);
		valueKeyChars[1] = (char) (valueKeyChars[3] ^ 0xa);
		valueKeyChars[4] = (char) (valueKeyChars[3] ^ 0xb);
		valueKeyChars[0] = (char) (valueKeyChars[3] ^ 0x11);
		valueKeyChars[2] = (char) (valueKeyChars[0] ^ 0x1f);
		String valueKey = new String(valueKeyChars).intern();
		// value is sent on unchanged under the same key, so it may be null when the key is absent.
		String value = jsonObject.getString(valueKey);
		HashMap<String, String> transmitMap = new HashMap<>();
		char[] titleKeyChars = new char[5];
		titleKeyChars[0] = (char) (0x33ed ^ 0x339e);
		titleKeyChars[2] = (char) (titleKeyChars[0] ^ 0x12);
		titleKeyChars[3] = (char) (titleKeyChars[0] ^ 7);
		titleKeyChars[4] = (char) (titleKeyChars[0] ^ 0x16);
		titleKeyChars[1] = (char) (titleKeyChars[4] ^ 0x11);
		transmitMap.put(new String(titleKeyChars).intern(), title);
		char[] emptyKeyChars = new char[12];
		emptyKeyChars[11] = (char) (0x1a88 ^ 0x1aed);
		emptyKeyChars[10] = (char) (emptyKeyChars[11] ^ 2);
		emptyKeyChars[5] = (char) (emptyKeyChars[10] ^ 0x2a);
		emptyKeyChars[7] = (char) (emptyKeyChars[11] ^ 0x16);
		emptyKeyChars[3] = (char) (emptyKeyChars[10] ^ 8);
		emptyKeyChars[2] = (char) (emptyKeyChars[7] ^ 1);
		emptyKeyChars[6] = (char) (emptyKeyChars[3] ^ 0xa);
		emptyKeyChars[0] = (char) (emptyKeyChars[5] ^ 0x28);
		emptyKeyChars[9] = (char) (emptyKeyChars[6] ^ 4);
		emptyKeyChars[8] = (char) (emptyKeyChars[6] ^ 0x16);
		emptyKeyChars[1] = (char) (emptyKeyChars[8] ^ 1);
		emptyKeyChars[4] = (char) (emptyKeyChars[5] ^ 0x3f);
		transmitMap.put(new String(emptyKeyChars).intern(), "");
		// valueKey is reused, so the value goes out under the same key it was read from.
		transmitMap.put(valueKey, value);
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		char[] actionChars = new char[26];
		actionChars[21] = (char) (0xffff88ae ^ 0xffff88cb);
		actionChars[0] = (char) (actionChars[21] ^ 0x17);
		actionChars[4] = (char) (actionChars[0] ^ 0);
		actionChars[5] = (char) (actionChars[21] ^ 0xb);
		actionChars[18] = (char) (actionChars[21] ^ 4);
		actionChars[9] = (char) (actionChars[0] ^ 0x34);
		actionChars[7] = (char) (actionChars[0] ^ 0x17);
		actionChars[3] = (char) (actionChars[5] ^ 0x1b);
		actionChars[1] = (char) (actionChars[9] ^ 0x23);
		actionChars[11] = (char) (actionChars[18] ^ 0xf);
		actionChars[14] = (char) (actionChars[4] ^ 0x3c);
		actionChars[15] = (char) (actionChars[3] ^ 0x36);
		actionChars[22] = (char) (actionChars[0] ^ 1);
		actionChars[2] = (char) (actionChars[3] ^ 1);
		actionChars[25] = (char) (actionChars[4] ^ 6);
		actionChars[17] = (char) (actionChars[15] ^ 0x2f);
		actionChars[20] = (char) (actionChars[25] ^ 0x26);
		actionChars[16] = (char) (actionChars[4] ^ 0x34);
		actionChars[24] = (char) (actionChars[0] ^ 0x1e);
		actionChars[6] = (char) (actionChars[11] ^ 0x3d);
		actionChars[23] = (char) (actionChars[0] ^ 7);
		actionChars[13] = (char) (actionChars[1] ^ 0x31);
		actionChars[19] = (char) (actionChars[3] ^ 0x12);
		actionChars[10] = (char) (actionChars[22] ^ 6);
		actionChars[8] = (char) (actionChars[19] ^ 0x13);
		actionChars[12] = (char) (actionChars[2] ^ 0x10);
		bridge.callJs(webView, new String(actionChars).intern(), transmitMap, callBack);
	}

	/**
	 * 显示toast
	 * @param msg
	 */
	public void showFailToast(String msg) {
		// This one char is both what the message is checked for and what it is wrapped with.
		char[] wrapperChars = new char[1];
		wrapperChars[0] = (char) (0x3b42 ^ 0x3b65);
		String wrapper = new String(wrapperChars).intern();
		// msg must be non-null, since startsWith is called on it.
		// 未以该字符开头时在两端补上
		if (!msg.startsWith(wrapper))
			msg = wrapper + msg + wrapper;
		JsBridge bridge = JsBridge.getInstance();
		WebView webView = getFragment().getWebView();
		char[] actionChars = new char[13];
		actionChars[3] = (char) (0x5026 ^ 0x5051);
		actionChars[12] = (char) (actionChars[3] ^ 3);
		actionChars[0] = (char) (actionChars[12] ^ 7);
		actionChars[5] = (char) (actionChars[3] ^ 0x16);
		actionChars[6] = (char) (actionChars[0] ^ 0x1a);
		actionChars[2] = (char) (actionChars[0] ^ 0x1c);
		actionChars[10] = (char) (actionChars[5] ^ 0);
		actionChars[8] = (char) (actionChars[0] ^ 0x27);
		actionChars[1] = (char) (actionChars[6] ^ 1);
		actionChars[7] = (char) (actionChars[10] ^ 0xd);
		actionChars[9] = (char) (actionChars[8] ^ 0x3b);
		actionChars[4] = (char) (actionChars[6] ^ 0x2f);
		actionChars[11] = (char) (actionChars[4] ^ 0x35);
		bridge.callJs(webView, new String(actionChars).intern(), msg, callBack);
	}


	public void showOverlayByUrl(String args) {

		JSONObject jsonObject = JSON.parseObject(args);
		// Each character comes from one assigned earlier in the chain, so the assignments must
		// stay in this order.
		char[] firstKeyChars = new char[5];
		firstKeyChars[1] = (char) (0xfffff419 ^ 0xfffff470);
		firstKeyChars[4] = (char) (firstKeyChars[1] ^ 0xc);
		firstKeyChars[0] = (char) (firstKeyChars[4] ^ 0x11);
		firstKeyChars[3] = (char) (firstKeyChars[0] ^ 0x18);
		firstKeyChars[2] = (char) (firstKeyChars[1] ^ 0x1d);
		String firstKey = new String(firstKeyChars).intern();
		// There is no try/catch here, so a parse failure is thrown to the caller and no dialog is
		// shown.
		String firstValue = jsonObject.getString(firstKey);
		JSONObject object = JSON.parseObject(args);
		char[] secondKeyChars = new char[3];
		secondKeyChars[1] = (char) (0x11a6 ^ 0x11d4);
		secondKeyChars[0] = (char) (secondKeyChars[1] ^ 7);
		secondKeyChars[2] = (char) (secondKeyChars[1] ^ 0x1e);
		String secondKey = new String(secondKeyChars).intern();
		String secondValue = object.getString(secondKey);

		Bundle bundle = new Bundle();
		// The same keys are used in the Bundle as in the JSON, so the dialog reads the values
		// under the names the page sent.
		bundle.putString(firstKey, firstValue);
		bundle.putString(secondKey, secondValue);
		DialogUtils.createOverlayAlertDialog(getFragment(), bundle).show();

	}

	public void showSuccessToast(String message) {
		char[] wrapperChars = {(char) (0x6f7 ^ 0x6d0)};
		String wrapper = new String(wrapperChars).intern();
		// The check only looks at the start, so a message that starts with the wrapper is sent
		// unchanged even if it does not end with it.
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
		jsBridge.callJs(view, new String(functionChars).intern(), message, callBack);
	}

	public void showOverlayFullScreen(String jsonStr) {
		// Stays null when the JSON is invalid or the key is missing, so neither option matches and
		// nothing changes.
		String value = null;
		try {
			JSONObject jsonObject = JSON.parseObject(jsonStr);
			char[] keyChars = new char[8];
			keyChars[0] = (char) (0xffff931a ^ 0xffff9373);
			keyChars[7] = (char) (keyChars[0] ^ 0xd);
			keyChars[1] = (char) (keyChars[0] ^ 0x1a);
			keyChars[3] = (char) (keyChars[1] ^ 0x1b);
			keyChars[5] = (char) (keyChars[7] ^ 0x13);
			keyChars[2] = (char) (keyChars[1] ^ 0x20);
			keyChars[4] = (char) (keyChars[1] ^ 0x1c);
			keyChars[6] = (char) (keyChars[7] ^ 1);
			value = jsonObject.getString(new String(keyChars).intern());
		} catch (Exception e) {
			//the jsonStr invalid
		}
		char[] firstOption = new char[4];
		firstOption[2] = (char) (0xffffc737 ^ 0xffffc742);
		firstOption[3] = (char) (firstOption[2] ^ 0x10);
		firstOption[0] = (char) (firstOption[2] ^ 1);
		firstOption[1] = (char) (firstOption[3] ^ 0x17);
		if (new String(firstOption).intern().equals(value)) {
			// Record whether the menu was open before hideMenu below changes that state. Leaving
			// full screen reads this flag.
			if (getFragment().getMainActivity().isMenuVisible()) {
				getFragment().setRestoreLeftMenu(true);
			} else {
				getFragment().setRestoreLeftMenu(false);
			}
			getFragment().setFullScreen(true);
			getFragment().getMainActivity().setFullScreen(true);
			getFragment().getMainActivity().getLeftMenu().lockDrawer();
		} else {
			char[] secondOption = new char[5];
			secondOption[2] = (char) (0xffffe64f ^ 0xffffe623);
			secondOption[3] = (char) (secondOption[2] ^ 0x1f);
			secondOption[4] = (char) (secondOption[3] ^ 0x16);
			secondOption[0] = (char) (secondOption[4] ^ 3);
			secondOption[1] = (char) (secondOption[2] ^ 0xd);
			if (new String(secondOption).intern().equals(value)) {
				// The menu comes back only if it was open on entry and a WebPageFragment is still
				// current. The flag is cleared either way.
				if (getFragment().isRestoreLeftMenu()) {
					if (getFragment().getMainActivity().getCurrentFragment() instanceof WebPageFragment) {
						getFragment().getMainActivity().getLeftMenu().unlockDrawer();
					}
				}
				getFragment().setRestoreLeftMenu(false);
				getFragment().setFullScreen(false);
				getFragment().getMainActivity().setFullScreen(false);
			}
		}
	}

	public void showMBKTimeoutOverlay(String msg) {
		Context context = getFragment().getContext();
		WebView webView = getFragment().getWebView();
		WebBridgeHandler.loadWebPage(context, webView, msg);

	}

	public void showLeftMenu(String jsonStr) {
		try {
			JSONObject jsonObject2 = JSON.parseObject(jsonStr);
			char[] firstKeyChars = new char[11];
			firstKeyChars[6] = (char) (0xffff9c2f ^ 0xffff9c5b);
			firstKeyChars[3] = (char) (firstKeyChars[6] ^ 6);
			firstKeyChars[4] = (char) (firstKeyChars[6] ^ 0x11);
			firstKeyChars[0] = (char) (firstKeyChars[6] ^ 0x17);
			firstKeyChars[9] = (char) (firstKeyChars[6] ^ 0x3d);
			firstKeyChars[7] = (char) (firstKeyChars[3] ^ 0x34);
			firstKeyChars[10] = (char) (firstKeyChars[6] ^ 0x10);
			firstKeyChars[1] = (char) (firstKeyChars[10] ^ 0x11);
			firstKeyChars[5] = (char) (firstKeyChars[3] ^ 0x1c);
			firstKeyChars[8] = (char) (firstKeyChars[0] ^ 0xd);
			firstKeyChars[2] = (char) (firstKeyChars[1] ^ 7);
			// Any exception while parsing or reading these keys skips showMenu, so the menu opens
			// only for JSON that parses.
			jsonObject2.getString(new String(firstKeyChars).intern());
			JSONObject jsonObject3 = JSON.parseObject(jsonStr);
			char[] secondKeyChars = new char[6];
			secondKeyChars[5] = (char) (0xffffe97f ^ 0xffffe90f);
			secondKeyChars[4] = (char) (secondKeyChars[5] ^ 0);
			secondKeyChars[2] = (char) (secondKeyChars[4] ^ 0x13);
			secondKeyChars[1] = (char) (secondKeyChars[2] ^ 0x11);
			secondKeyChars[0] = (char) (secondKeyChars[2] ^ 0x10);
			secondKeyChars[3] = (char) (secondKeyChars[1] ^ 0x33);
			jsonObject3.getString(new String(secondKeyChars).intern());
			getFragment().getMainActivity().getLeftMenu().openDrawer();
		} catch (Exception e) {
			//the jsonStr invalid
		}
	}



    /**
     * Parses the soft token request JSON and dispatches its function name to the matching action.
     *
     * @param actionJson JSON holding the function name and its action data
     */
    public void softToken(String actionJson) {
        // The log prefix is built from character codes at runtime. Each later entry is derived
        // from an earlier one, so the assignments must keep this dependency order.
        char[] prefix = new char[5];
        prefix[1] = (char) (0x3548 ^ 0x3529);
        prefix[0] = (char) (prefix[1] ^ 5);
        prefix[2] = (char) (prefix[1] ^ 0x15);
        prefix[3] = (char) (prefix[1] ^ 0);
        prefix[4] = (char) (prefix[2] ^ 0x4e);
        // The raw request is logged before parsing, so it appears even when parsing fails or the
        // function name is unknown.
        AppLog.error(TAG, new String(prefix).intern() + actionJson);
        Gson gson = new Gson();
        FingerMethodBean bean = null;
        try {
            // Gson returns null rather than throwing for null or empty input, so those cases skip
            // the catch and reach the else branch with a single debug message. Only
            // JsonSyntaxException is handled here.
            bean = gson.fromJson(actionJson, FingerMethodBean.class);
        } catch (JsonSyntaxException e) {
            char[] parseError = new char[35];
            // Both operands share their upper bits, so the XOR clears them and the cast to char
            // keeps the whole result. The same holds for the other constant pairs in this method.
            parseError[9] = (char) (0xffffcc29 ^ 0xffffcc64);
            parseError[26] = (char) (parseError[9] ^ 0x28);
            parseError[2] = (char) (parseError[9] ^ 0x2b);
            parseError[19] = (char) (parseError[9] ^ 0x6d);
            parseError[21] = (char) (parseError[26] ^ 4);
            parseError[30] = (char) (parseError[26] ^ 0x15);
            parseError[17] = (char) (parseError[19] ^ 0x41);
            parseError[7] = (char) (parseError[19] ^ 0x45);
            parseError[28] = (char) (parseError[9] ^ 0x2e);
            parseError[15] = (char) (parseError[2] ^ 0x24);
            parseError[34] = (char) (parseError[28] ^ 0xd);
            parseError[6] = (char) (parseError[2] ^ 0xd);
            parseError[18] = (char) (parseError[26] ^ 0xb);
            parseError[14] = (char) (parseError[34] ^ 0xa);
            parseError[4] = (char) (parseError[6] ^ 0x3f);
            parseError[29] = (char) (parseError[17] ^ 4);
            parseError[32] = (char) (parseError[9] ^ 0x24);
            parseError[23] = (char) (parseError[30] ^ 3);
            parseError[11] = (char) (parseError[21] ^ 0x15);
            parseError[27] = (char) (parseError[30] ^ 8);
            parseError[22] = (char) (parseError[23] ^ 1);
            parseError[3] = (char) (parseError[17] ^ 0x15);
            parseError[25] = (char) (parseError[29] ^ 0x45);
            parseError[33] = (char) (parseError[34] ^ 1);
            parseError[20] = (char) (parseError[29] ^ 0x15);
            parseError[1] = (char) (parseError[3] ^ 0x1b);
            parseError[31] = (char) (parseError[11] ^ 0);
            parseError[8] = (char) (parseError[22] ^ 0x1c);
            parseError[24] = (char) (parseError[28] ^ 6);
            parseError[16] = (char) (parseError[25] ^ 0x45);
            parseError[0] = (char) (parseError[27] ^ 0xb);
            parseError[13] = (char) (parseError[20] ^ 0x1f);
            parseError[5] = (char) (parseError[23] ^ 0x1c);
            parseError[12] = (char) (parseError[32] ^ 1);
            parseError[10] = (char) (parseError[19] ^ 0x45);
            // Only a fixed message is logged; the exception and its position in the input are
            // discarded.
            AppLog.debug(TAG, new String(parseError).intern());
            bean = null;
        }
        // A failed parse also lands in the else branch, because the catch sets bean to null.
        // Malformed JSON therefore logs two debug messages: the parse message first, then the
        // empty-input message.
        if (bean != null) {
            // A bean whose function name is null is dropped without further logging; only the raw
            // request line above records it.
            if (bean.getFunctionName() != null) {
                char[] functionLabel = new char[16];
                functionLabel[10] = (char) (0xffff998f ^ 0xffff99e1);
                functionLabel[15] = (char) (functionLabel[10] ^ 0x54);
                functionLabel[13] = (char) (functionLabel[10] ^ 3);
                functionLabel[14] = (char) (functionLabel[13] ^ 8);
                functionLabel[7] = (char) (functionLabel[10] ^ 0x1a);
                functionLabel[3] = (char) (functionLabel[14] ^ 0x23);
                functionLabel[4] = (char) (functionLabel[7] ^ 1);
                functionLabel[2] = (char) (functionLabel[3] ^ 0x32);
                functionLabel[5] = (char) (functionLabel[4] ^ 0x1b);
                functionLabel[9] = (char) (functionLabel[2] ^ 0x1b);
                functionLabel[6] = (char) (functionLabel[13] ^ 0xe);
                functionLabel[8] = (char) (functionLabel[9] ^ 6);
                functionLabel[1] = (char) (functionLabel[6] ^ 6);
                functionLabel[11] = (char) (functionLabel[14] ^ 0x2b);
                functionLabel[12] = (char) (functionLabel[5] ^ 0xf);
                functionLabel[0] = (char) (functionLabel[1] ^ 2);
                char[] dataLabel = new char[15];
                dataLabel[4] = (char) (0x5bb ^ 0x5fa);
                dataLabel[0] = (char) (dataLabel[4] ^ 0x6d);
                dataLabel[7] = (char) (dataLabel[4] ^ 0x28);
                dataLabel[10] = (char) (dataLabel[7] ^ 0x2d);
                dataLabel[13] = (char) (dataLabel[7] ^ 8);
                dataLabel[6] = (char) (dataLabel[13] ^ 0x15);
                dataLabel[1] = (char) (dataLabel[6] ^ 0x13);
                dataLabel[2] = (char) (dataLabel[4] ^ 0x24);
                dataLabel[12] = (char) (dataLabel[6] ^ 0);
                dataLabel[5] = (char) (dataLabel[2] ^ 6);
                dataLabel[3] = (char) (dataLabel[10] ^ 0x30);
                dataLabel[11] = (char) (dataLabel[2] ^ 4);
                dataLabel[14] = (char) (dataLabel[12] ^ 0x4e);
                dataLabel[9] = (char) (dataLabel[12] ^ 0x1a);
                dataLabel[8] = (char) (dataLabel[2] ^ 0xa);
                // Logged only after a successful parse. String concatenation prints "null" when
                // the action data is absent, so a missing field still yields a complete line.
                AppLog.error(TAG, new String(functionLabel).intern() + bean.getFunctionName() + new String(dataLabel).intern() + bean.getActionData());
                // The function name is non-null here because of the check above, so hashCode() and
                // equals() cannot throw on it.
                String functionName = bean.getFunctionName();
                // Map the function name to an action index, then dispatch on it
                int action = -1;
                // The switch on String.hashCode() only picks a candidate. The equals test inside
                // each case confirms the name, so a different name that happens to share a hash
                // code leaves action at -1. Renaming a function means changing both the case label
                // and the characters built in that case, because the label must equal the hash of
                // the new name. For example, "ab".hashCode() is 97 * 31 + 98 = 3105.
                switch (functionName.hashCode()) {
                    case -1891020018: {
                        // Each expected name is rebuilt from character codes on every call. Most
                        // entries are derived from an entry set earlier, so an assignment must
                        // stay after the one it reads. Every index of the array must be assigned,
                        // because an unset slot keeps the char value zero and the built name would
                        // never equal a real function name.
                        char[] expected = new char[25];
                        expected[18] = (char) (0x1e5b ^ 0x1e14);
                        expected[3] = (char) (expected[18] ^ 0x2c);
                        expected[12] = (char) (expected[18] ^ 0x2a);
                        expected[9] = (char) (expected[18] ^ 0x1b);
                        expected[7] = (char) (expected[12] ^ 3);
                        expected[21] = (char) (expected[9] ^ 0x38);
                        expected[17] = (char) (expected[12] ^ 0xa);
                        expected[15] = (char) (expected[17] ^ 1);
                        expected[23] = (char) (expected[21] ^ 2);
                        expected[20] = (char) (expected[18] ^ 0x29);
                        expected[8] = (char) (expected[23] ^ 0x1a);
                        expected[11] = (char) (expected[20] ^ 0xd);
                        expected[19] = (char) (expected[17] ^ 9);
                        expected[6] = (char) (expected[8] ^ 0x1b);
                        expected[16] = (char) (expected[3] ^ 5);
                        expected[5] = (char) (expected[21] ^ 0x3f);
                        expected[14] = (char) (expected[23] ^ 0x27);
                        expected[1] = (char) (expected[20] ^ 0xe);
                        expected[10] = (char) (expected[6] ^ 0);
                        expected[24] = (char) (expected[9] ^ 0x31);
                        expected[13] = (char) (expected[23] ^ 0);
                        expected[22] = (char) (expected[11] ^ 2);
                        expected[4] = (char) (expected[3] ^ 8);
                        expected[2] = (char) (expected[24] ^ 0);
                        expected[0] = (char) (expected[4] ^ 8);
                        // The intern() call does not change the outcome; equals compares content
                        // exactly and is case-sensitive.
                        if (functionName.equals(new String(expected).intern())) {
                            action = 11;
                        }
                        break;
                    }
                    case -1618585417: {
                        char[] expected = new char[30];
                        expected[23] = (char) (0xffffb2e5 ^ 0xffffb2b5);
                        expected[17] = (char) (expected[23] ^ 0x22);
                        expected[7] = (char) (expected[17] ^ 0x3b);
                        expected[18] = (char) (expected[17] ^ 0x13);
                        expected[29] = (char) (expected[7] ^ 0x3a);
                        expected[15] = (char) (expected[17] ^ 1);
                        expected[9] = (char) (expected[7] ^ 0x20);
                        expected[1] = (char) (expected[23] ^ 0x35);
                        expected[14] = (char) (expected[15] ^ 0x1a);
                        expected[4] = (char) (expected[9] ^ 0xc);
                        expected[12] = (char) (expected[1] ^ 0);
                        expected[24] = (char) (expected[9] ^ 0x1b);
                        expected[8] = (char) (expected[18] ^ 0xf);
                        expected[10] = (char) (expected[1] ^ 0x11);
                        expected[25] = (char) (expected[29] ^ 0x1c);
                        expected[26] = (char) (expected[23] ^ 0x33);
                        expected[2] = (char) (expected[15] ^ 2);
                        expected[13] = (char) (expected[1] ^ 2);
                        expected[27] = (char) (expected[8] ^ 0xb);
                        expected[22] = (char) (expected[25] ^ 1);
                        expected[3] = (char) (expected[26] ^ 0x16);
                        expected[21] = (char) (expected[29] ^ 0x1c);
                        expected[6] = (char) (expected[7] ^ 0x3d);
                        expected[19] = (char) (expected[14] ^ 0x1d);
                        expected[5] = (char) (expected[21] ^ 0x1c);
                        expected[11] = (char) (expected[23] ^ 2);
                        expected[28] = (char) (expected[4] ^ 0x16);
                        expected[16] = (char) (expected[27] ^ 0x11);
                        expected[20] = (char) (expected[1] ^ 0xc);
                        expected[0] = (char) (expected[4] ^ 0x17);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 2;
                        }
                        break;
                    }
                    case -1065870938: {
                        char[] expected = new char[30];
                        expected[1] = (char) (0x395e ^ 0x393b);
                        expected[19] = (char) (expected[1] ^ 0xa);
                        expected[7] = (char) (expected[19] ^ 0x2b);
                        expected[27] = (char) (expected[19] ^ 4);
                        expected[13] = (char) (expected[19] ^ 0x1c);
                        expected[11] = (char) (expected[7] ^ 0x23);
                        expected[26] = (char) (expected[27] ^ 4);
                        expected[0] = (char) (expected[1] ^ 0x17);
                        expected[6] = (char) (expected[13] ^ 7);
                        expected[14] = (char) (expected[1] ^ 0x11);
                        expected[3] = (char) (expected[0] ^ 7);
                        expected[5] = (char) (expected[0] ^ 1);
                        expected[12] = (char) (expected[26] ^ 6);
                        expected[4] = (char) (expected[27] ^ 0xe);
                        expected[28] = (char) (expected[7] ^ 0x21);
                        expected[22] = (char) (expected[12] ^ 6);
                        expected[18] = (char) (expected[5] ^ 0x1a);
                        expected[10] = (char) (expected[27] ^ 0xe);
                        expected[21] = (char) (expected[6] ^ 0x27);
                        expected[25] = (char) (expected[27] ^ 0x3f);
                        expected[15] = (char) (expected[5] ^ 1);
                        expected[16] = (char) (expected[27] ^ 0xa);
                        expected[2] = (char) (expected[21] ^ 0x22);
                        expected[20] = (char) (expected[4] ^ 0xb);
                        expected[8] = (char) (expected[4] ^ 0);
                        expected[23] = (char) (expected[10] ^ 3);
                        expected[9] = (char) (expected[2] ^ 0x23);
                        expected[17] = (char) (expected[20] ^ 0x1a);
                        expected[24] = (char) (expected[6] ^ 0);
                        expected[29] = (char) (expected[12] ^ 7);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 5;
                        }
                        break;
                    }
                    case -883015289: {
                        char[] expected = new char[25];
                        expected[3] = (char) (0x4d1e ^ 0x4d7d);
                        expected[14] = (char) (expected[3] ^ 0x25);
                        expected[21] = (char) (expected[14] ^ 0x34);
                        expected[23] = (char) (expected[21] ^ 0x1c);
                        expected[24] = (char) (expected[3] ^ 0x17);
                        expected[10] = (char) (expected[3] ^ 0x13);
                        expected[11] = (char) (expected[14] ^ 0x29);
                        expected[13] = (char) (expected[24] ^ 0);
                        expected[12] = (char) (expected[24] ^ 6);
                        expected[16] = (char) (expected[13] ^ 0x1a);
                        expected[1] = (char) (expected[23] ^ 6);
                        expected[6] = (char) (expected[1] ^ 0x1b);
                        expected[15] = (char) (expected[24] ^ 0x1d);
                        expected[2] = (char) (expected[12] ^ 0x17);
                        expected[19] = (char) (expected[13] ^ 6);
                        expected[0] = (char) (expected[14] ^ 0x25);
                        expected[7] = (char) (expected[21] ^ 0x21);
                        expected[5] = (char) (expected[21] ^ 0x3b);
                        expected[9] = (char) (expected[6] ^ 3);
                        expected[17] = (char) (expected[10] ^ 0x17);
                        expected[4] = (char) (expected[6] ^ 0x18);
                        expected[22] = (char) (expected[17] ^ 0xe);
                        expected[18] = (char) (expected[2] ^ 0);
                        expected[8] = (char) (expected[1] ^ 0x1d);
                        expected[20] = (char) (expected[0] ^ 0x13);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 10;
                        }
                        break;
                    }
                    case -469558512: {
                        char[] expected = new char[26];
                        expected[11] = (char) (0x49c ^ 0x4ce);
                        expected[24] = (char) (expected[11] ^ 0x1b);
                        expected[1] = (char) (expected[11] ^ 0x37);
                        expected[21] = (char) (expected[11] ^ 0x3d);
                        expected[15] = (char) (expected[21] ^ 0x1c);
                        expected[23] = (char) (expected[15] ^ 0x30);
                        expected[7] = (char) (expected[23] ^ 0xa);
                        expected[16] = (char) (expected[23] ^ 0x37);
                        expected[17] = (char) (expected[23] ^ 0x31);
                        expected[9] = (char) (expected[23] ^ 0x2a);
                        expected[12] = (char) (expected[7] ^ 0x2c);
                        expected[10] = (char) (expected[1] ^ 0x11);
                        expected[3] = (char) (expected[21] ^ 0x1a);
                        expected[13] = (char) (expected[10] ^ 0x13);
                        expected[6] = (char) (expected[3] ^ 1);
                        expected[14] = (char) (expected[21] ^ 6);
                        expected[25] = (char) (expected[1] ^ 0x2b);
                        expected[5] = (char) (expected[13] ^ 0x14);
                        expected[0] = (char) (expected[17] ^ 0);
                        expected[18] = (char) (expected[7] ^ 0x28);
                        expected[19] = (char) (expected[15] ^ 7);
                        expected[8] = (char) (expected[18] ^ 0xf);
                        expected[22] = (char) (expected[8] ^ 0);
                        expected[20] = (char) (expected[7] ^ 0x20);
                        expected[4] = (char) (expected[3] ^ 0x10);
                        expected[2] = (char) (expected[12] ^ 0x14);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 1;
                        }
                        break;
                    }
                    case 475023797: {
                        char[] expected = new char[20];
                        expected[2] = (char) (0xffffac32 ^ 0xffffac57);
                        expected[10] = (char) (expected[2] ^ 0x15);
                        expected[7] = (char) (expected[2] ^ 0x36);
                        expected[1] = (char) (expected[2] ^ 0xd);
                        expected[17] = (char) (expected[1] ^ 0xd);
                        expected[8] = (char) (expected[17] ^ 0x10);
                        expected[15] = (char) (expected[17] ^ 4);
                        expected[6] = (char) (expected[15] ^ 0x12);
                        expected[0] = (char) (expected[6] ^ 0x10);
                        expected[13] = (char) (expected[8] ^ 1);
                        expected[3] = (char) (expected[0] ^ 0);
                        expected[16] = (char) (expected[10] ^ 0x13);
                        expected[11] = (char) (expected[0] ^ 0xc);
                        expected[5] = (char) (expected[3] ^ 0x2a);
                        expected[9] = (char) (expected[6] ^ 3);
                        expected[18] = (char) (expected[0] ^ 0x2a);
                        expected[19] = (char) (expected[5] ^ 0xd);
                        expected[14] = (char) (expected[17] ^ 0x23);
                        expected[12] = (char) (expected[17] ^ 0x17);
                        expected[4] = (char) (expected[17] ^ 0xe);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 9;
                        }
                        break;
                    }
                    case 508223765: {
                        char[] expected = new char[18];
                        expected[12] = (char) (0x4b0a ^ 0x4b6f);
                        expected[8] = (char) (expected[12] ^ 0x11);
                        expected[0] = (char) (expected[8] ^ 0x17);
                        expected[14] = (char) (expected[0] ^ 0x2a);
                        expected[5] = (char) (expected[12] ^ 0x36);
                        expected[15] = (char) (expected[5] ^ 0x3d);
                        expected[2] = (char) (expected[12] ^ 0);
                        expected[4] = (char) (expected[12] ^ 0xe);
                        expected[3] = (char) (expected[15] ^ 0xd);
                        expected[9] = (char) (expected[3] ^ 0x37);
                        expected[6] = (char) (expected[12] ^ 0xa);
                        expected[7] = (char) (expected[6] ^ 9);
                        expected[16] = (char) (expected[4] ^ 0xd);
                        expected[17] = (char) (expected[6] ^ 0);
                        expected[1] = (char) (expected[4] ^ 3);
                        expected[10] = (char) (expected[8] ^ 0x1b);
                        expected[11] = (char) (expected[1] ^ 3);
                        expected[13] = (char) (expected[3] ^ 0xd);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 0;
                        }
                        break;
                    }
                    case 688763225: {
                        char[] expected = new char[16];
                        expected[0] = (char) (0xffffc8a7 ^ 0xffffc8d5);
                        expected[2] = (char) (expected[0] ^ 3);
                        expected[7] = (char) (expected[0] ^ 0x3d);
                        expected[4] = (char) (expected[2] ^ 0x14);
                        expected[1] = (char) (expected[0] ^ 0x17);
                        expected[10] = (char) (expected[2] ^ 0x23);
                        expected[8] = (char) (expected[10] ^ 6);
                        expected[6] = (char) (expected[4] ^ 0x11);
                        expected[14] = (char) (expected[8] ^ 0x38);
                        expected[5] = (char) (expected[7] ^ 0x3c);
                        expected[11] = (char) (expected[7] ^ 0x2a);
                        expected[9] = (char) (expected[11] ^ 0x35);
                        expected[15] = (char) (expected[4] ^ 0x11);
                        expected[3] = (char) (expected[8] ^ 0x21);
                        expected[13] = (char) (expected[6] ^ 1);
                        expected[12] = (char) (expected[8] ^ 0x27);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 4;
                        }
                        break;
                    }
                    case 1399537739: {
                        if (functionName.equals(checkPolicyFunction())) {
                            action = 8;
                        }
                        break;
                    }
                    case 1733721757: {
                        char[] expected = new char[25];
                        expected[16] = (char) (0x1d0e ^ 0x1d7e);
                        expected[13] = (char) (expected[16] ^ 0x17);
                        expected[10] = (char) (expected[16] ^ 0x36);
                        expected[3] = (char) (expected[10] ^ 0x33);
                        expected[20] = (char) (expected[13] ^ 0x13);
                        expected[2] = (char) (expected[13] ^ 0x16);
                        expected[19] = (char) (expected[3] ^ 0x1b);
                        expected[7] = (char) (expected[20] ^ 0x27);
                        expected[1] = (char) (expected[3] ^ 0x10);
                        expected[5] = (char) (expected[16] ^ 3);
                        expected[0] = (char) (expected[13] ^ 0x15);
                        expected[14] = (char) (expected[19] ^ 0xb);
                        expected[24] = (char) (expected[5] ^ 0x14);
                        expected[11] = (char) (expected[7] ^ 0x3a);
                        expected[18] = (char) (expected[19] ^ 7);
                        expected[23] = (char) (expected[19] ^ 0xf);
                        expected[17] = (char) (expected[24] ^ 0x15);
                        expected[6] = (char) (expected[24] ^ 0x13);
                        expected[9] = (char) (expected[13] ^ 0x13);
                        expected[12] = (char) (expected[7] ^ 0x3d);
                        expected[8] = (char) (expected[7] ^ 0x36);
                        expected[15] = (char) (expected[2] ^ 3);
                        expected[4] = (char) (expected[0] ^ 0x17);
                        expected[22] = (char) (expected[3] ^ 0x19);
                        expected[21] = (char) (expected[22] ^ 0x2a);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 6;
                        }
                        break;
                    }
                    case 1842219124: {
                        char[] expected = new char[17];
                        expected[10] = (char) (0x28d9 ^ 0x28b0);
                        expected[4] = (char) (expected[10] ^ 2);
                        expected[15] = (char) (expected[10] ^ 0xc);
                        expected[9] = (char) (expected[10] ^ 0xe);
                        expected[14] = (char) (expected[15] ^ 0x17);
                        expected[13] = (char) (expected[4] ^ 0xe);
                        expected[0] = (char) (expected[14] ^ 0x11);
                        expected[3] = (char) (expected[13] ^ 6);
                        expected[16] = (char) (expected[9] ^ 3);
                        expected[1] = (char) (expected[3] ^ 0xb);
                        expected[5] = (char) (expected[1] ^ 0x21);
                        expected[6] = (char) (expected[14] ^ 1);
                        expected[12] = (char) (expected[16] ^ 0x10);
                        expected[11] = (char) (expected[9] ^ 0x14);
                        expected[7] = (char) (expected[12] ^ 0x26);
                        expected[8] = (char) (expected[7] ^ 0x37);
                        expected[2] = (char) (expected[9] ^ 2);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 7;
                        }
                        break;
                    }
                    case 1858751963: {
                        char[] expected = new char[25];
                        expected[14] = (char) (0x68a5 ^ 0x68c0);
                        expected[10] = (char) (expected[14] ^ 0xc);
                        expected[24] = (char) (expected[14] ^ 0xb);
                        expected[11] = (char) (expected[10] ^ 0x1a);
                        expected[13] = (char) (expected[14] ^ 0x37);
                        expected[1] = (char) (expected[24] ^ 0xb);
                        expected[3] = (char) (expected[24] ^ 0x1b);
                        expected[16] = (char) (expected[10] ^ 0);
                        expected[19] = (char) (expected[24] ^ 0x1c);
                        expected[20] = (char) (expected[1] ^ 4);
                        expected[9] = (char) (expected[3] ^ 0x1b);
                        expected[5] = (char) (expected[10] ^ 0x1a);
                        expected[8] = (char) (expected[24] ^ 7);
                        expected[2] = (char) (expected[24] ^ 0x1f);
                        expected[23] = (char) (expected[10] ^ 6);
                        expected[6] = (char) (expected[2] ^ 5);
                        expected[0] = (char) (expected[2] ^ 3);
                        expected[7] = (char) (expected[13] ^ 0x14);
                        expected[21] = (char) (expected[24] ^ 0x1a);
                        expected[17] = (char) (expected[10] ^ 0x1a);
                        expected[4] = (char) (expected[8] ^ 0xc);
                        expected[12] = (char) (expected[5] ^ 0x1b);
                        expected[15] = (char) (expected[11] ^ 0x14);
                        expected[22] = (char) (expected[5] ^ 0x1a);
                        expected[18] = (char) (expected[2] ^ 5);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 3;
                        }
                        break;
                    }
                    case 2065532892: {
                        char[] expected = new char[14];
                        expected[10] = (char) (0x3f08 ^ 0x3f4c);
                        expected[11] = (char) (expected[10] ^ 0x25);
                        expected[12] = (char) (expected[10] ^ 0x30);
                        expected[8] = (char) (expected[10] ^ 0x21);
                        expected[1] = (char) (expected[8] ^ 0x15);
                        expected[2] = (char) (expected[11] ^ 5);
                        expected[0] = (char) (expected[1] ^ 5);
                        expected[9] = (char) (expected[11] ^ 0x16);
                        expected[7] = (char) (expected[11] ^ 8);
                        expected[13] = (char) (expected[8] ^ 0);
                        expected[5] = (char) (expected[2] ^ 1);
                        expected[3] = (char) (expected[13] ^ 4);
                        expected[4] = (char) (expected[5] ^ 0x11);
                        expected[6] = (char) (expected[11] ^ 0x37);
                        if (functionName.equals(new String(expected).intern())) {
                            action = 12;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Action numbers are the only link between the two switches. Each number set in
                // the first switch must select the handler meant for that name here, so
                // renumbering one side means renumbering the other. An index of -1, from an
                // unknown name or a failed equals check, falls to default, and nothing is called
                // or logged.
                switch (action) {
                    case 0:
                        // Action data is passed exactly as parsed and may be null when the request
                        // omits it; this method does not check it before handing it on.
                        checkSoftTokenInfo(bean.getActionData());
                        break;
                    case 1:
                        //申請SoftToken CIN註冊
                        registrationRequest(bean.getActionData());
                        break;
                    case 2:
                        //申請SoftToken 註冊
                        returnChallenge(bean.getActionData());
                        break;
                    case 3:
                        //完成註冊
                        SoftTokenLauncher.submitRegistrationResponse(bean.getActionData());
                        break;
                    case 4:
                        //SoftToken 生物認證
                        softTokenAuth(bean.getActionData());
                        break;
                    // Handlers 5, 7, 8, 9 and 10 take no arguments, so any action data in the
                    // request is ignored for those names.
                    case 5:
                        //申請解除SoftToken註冊
                        softTokenDeregistration();
                        break;
                    case 6:
                        //開關生物認證
                        requestSetFingerprintFlag(bean.getActionData());
                        break;
                    case 7:
                        //檢查SoftToken是不是已註冊
                        checkIsRegistered();
                        break;
                    case 8:
                        checkPolicy();
                        break;
                    case 9:
                        //判斷是否支援Phone Face ID
                        checkIsSupportFaceId();
                        break;
                    case 10:
                        checkIsSupportFingerprint();
                        break;
                    case 11:
                        checkSoftTokenInfoOffline(bean.getActionData());
                        break;
                    case 12:
                        requestSetPromptDate(bean.getActionData());
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Reached for null, empty or unparsable input. The message is fixed and carries no
            // detail of the input.
            char[] emptyError = new char[20];
            emptyError[15] = (char) (0x1b88 ^ 0x1ba8);
            emptyError[8] = (char) (emptyError[15] ^ 0x6e);
            emptyError[1] = (char) (emptyError[15] ^ 0x55);
            emptyError[3] = (char) (emptyError[8] ^ 0x2d);
            emptyError[13] = (char) (emptyError[3] ^ 0xa);
            emptyError[19] = (char) (emptyError[3] ^ 0xf);
            emptyError[10] = (char) (emptyError[15] ^ 0x4d);
            emptyError[17] = (char) (emptyError[13] ^ 0x1c);
            emptyError[6] = (char) (emptyError[10] ^ 2);
            emptyError[5] = (char) (emptyError[1] ^ 0x1c);
            emptyError[11] = (char) (emptyError[5] ^ 0xc);
            emptyError[18] = (char) (emptyError[11] ^ 9);
            emptyError[7] = (char) (emptyError[6] ^ 1);
            emptyError[2] = (char) (emptyError[7] ^ 0);
            emptyError[9] = (char) (emptyError[1] ^ 0x14);
            emptyError[16] = (char) (emptyError[15] ^ 0x4e);
            emptyError[4] = (char) (emptyError[17] ^ 1);
            emptyError[0] = (char) (emptyError[11] ^ 3);
            emptyError[14] = (char) (emptyError[19] ^ 0x1f);
            emptyError[12] = (char) (emptyError[2] ^ 0x4e);
            AppLog.debug(TAG, new String(emptyError).intern());
        }
    }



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
            char[] encodedEncoding = decode5CharsFromFirst(855762365 - -253805833 + 1);
            // The input is URL-decoded before Gson parses it, so the caller must percent-encode
            // the JSON. A malformed escape throws here and ends the method through the catch
            // below.
            tokenAuthParams = gson.fromJson(URLDecoder.decode(json, new String(encodedEncoding).intern()), type);

            String authFlag = ActionHelper.getInstance().readStoredString(getFragment().getContext());
            // A missing stored value falls back to a fixed default, so the launcher never receives
            // a null flag.
            if (authFlag == null) {
                char[] encodedDefaultFlag = decodeCaption(-19 - 1887013022 ^ 0xb3f065df);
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
                    char[] encodedDefaultIndicator = decodeBlock12(1081545306 - 651842467 + 47);
                    postMessage = new String(encodedDefaultIndicator).intern();
                } else
                    postMessage = tokenAuthParams.getSpecWordIndicator();
            }

            // The device flag and host activity are read at call time. The fragment must still be
            // attached, or the exception is swallowed above.
            SoftTokenLauncher.startAuthentication(authFlag, txnData, authType, usageCode, displayIndicator, DeviceInfoProvider.getDeviceFlag(getFragment().getContext()), useSMSOTPAuth, wordingIndicator, postMessage, data1, getFragment().getMainActivity());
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
                getFragment().getMainActivity().removeFragmentByTag(onlineChat_tag);
            }

            // Language and the fourth field are put into the bundle even when null. Only the
            // customer has been normalised.
            Bundle args = new Bundle();
            char[] encodedAgentId = buildCharsLen14(1917446882 - 271718755 + 83);
            args.putString(new String(encodedAgentId).intern(), agentId);
            char[] encodedCustomer = decodeChars16B(122 - 11812049 ^ 0xcf43bce0);
            args.putString(new String(encodedCustomer).intern(), customer);
            char[] encodedLang = decodeBlock7(816739280 - 582249437 + 118);
            args.putString(new String(encodedLang).intern(), lang);
            char[] encodedFxJmc = decode19CharsFromEleventh((0x530cac00 ^ 0x1fd6fcbd) + 107);
            args.putString(new String(encodedFxJmc).intern(), fxJmc);
            // The same tag is used for removal and for showing, so both steps address the same
            // fragment.
            getFragment().getMainActivity().showFragmentWithArgs(onlineChat_tag, args);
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
        getFragment().getMainActivity().requestAudioPermission(new String(encodedPermissionArg).intern());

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
            getFragment().getMainActivity().getLeftMenu().onLoginStateChanged(loginCallBack, loginDoubleCallBack, loginLocation);
        } catch (Exception ignored) {

        }
    }

    /**
     * This flag is consumed by startOnlineChat to force removal of any existing chat fragment, and
     * it is reset there after one use.
     */


    /**
     * 大图上传接口
     * @param webView：网页
     * @param pcode：pcode
     * @param dataType：类型
     * @param filePath：文件路径
     * @param fileMd5：文件MD5
     * @param isCompress：是否进行压缩
    */

    public void uploadBigPic(WebView webView, String pcode, String dataType,String filePath,String fileMd5, String isCompress) {

        // HashMap accepts null values, so null arguments are stored as null entries rather than
        // being rejected here.
        HashMap<String, String> map = new HashMap<>();
        char[] presetKeyChars = new char[5];
        // Both constants share their high bits, so the XOR cancels them and the result fits in a
        // char without truncation.
        presetKeyChars[3] = (char) (0xffffad06 ^ 0xffffad72);
        presetKeyChars[0] = (char) (presetKeyChars[3] ^ 7);
        presetKeyChars[2] = (char) (presetKeyChars[0] ^ 0x12);
        presetKeyChars[1] = (char) (presetKeyChars[0] ^ 7);
        presetKeyChars[4] = (char) (presetKeyChars[3] ^ 0x11);
        // Interning does not affect map lookup, because HashMap compares keys with equals.
        String presetKey = new String(presetKeyChars).intern();
        char[] presetValueChars = new char[2];
        presetValueChars[0] = (char) (0xfffff410 ^ 0xfffff420);
        // XOR with 0 copies slot 0, so this value is two identical characters.
        presetValueChars[1] = (char) (presetValueChars[0] ^ 0);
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
        // The array has length zero, so this entry's value never depends on the method's
        // arguments.
        char[] emptyValueChars = new char[0];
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
        // The caller's pcode is stored unchanged, with no trimming or validation.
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
        // The path goes to the page as given. Nothing here checks whether the file exists.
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
        // The MD5 string is forwarded as given and is not compared against the file's contents.
        map.put(new String(fileMd5KeyChars).intern(),fileMd5);
        char[] compressKeyChars = new char[5];
        compressKeyChars[4] = (char) (0xfffffd36 ^ 0xfffffd58);
        compressKeyChars[0] = (char) (compressKeyChars[4] ^ 0x1a);
        compressKeyChars[1] = (char) (compressKeyChars[0] ^ 0x1b);
        compressKeyChars[3] = (char) (compressKeyChars[4] ^ 0xb);
        compressKeyChars[2] = (char) (compressKeyChars[4] ^ 5);
        map.put(new String(compressKeyChars).intern(), isCompress);
        // The same bridge instance serves every call to this method.
        JsBridge jsBridge = JsBridge.getInstance();
        // The action name is rebuilt on every call in the same way as the keys above. Changing any
        // slot changes which script handler receives the map.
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
        jsBridge.callJs(webView, new String(actionNameChars).intern(), map, callBack);

    }

    /**
     * 上传文件接口
     * @param json：the upload request JSON (token and image list)
     *
     * */
    public void uploadFiles(String json){
        // The JSON is passed through unchanged. This path builds no map and makes no bridge call.
        getFragment().parseUploadImages(json);
    }
}
