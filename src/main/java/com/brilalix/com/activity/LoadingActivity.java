/*
 * Runs the launch screen that sends a cold start, push tap or link launch on to the main or
 * provision screen once remote configuration has loaded. onCreate first checks whether an already
 * running MainActivity or ProvisionActivity can take the intent. If so, it hands the intent over
 * and returns early. Otherwise it registers a token-refresh receiver, makes sure an install id
 * exists and sets the layout. setupViews then calls launchFlow, which reads the environment, sets
 * the bank id and starts the NortaTo launcher. The launcher's callback sets toProvision and calls
 * initApp, which starts asynchronous loads whose results go to the app object, static AppConstants
 * fields and SharedPrefsStore. Of these loads, only loadMenuConfig moves on, through
 * checkUpdateThenGo, an optional update check and LoadingHandler's counters, to goNext, which
 * opens the next screen.
 */
package com.brilalix.com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brilalix.com.action.ExtSysAction;
import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.bean.GetPromotionTime;
import com.brilalix.com.bean.IntroPageBean;
import com.brilalix.com.bean.MenuUrl;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.bean.PreMainMenuLang;
import com.brilalix.com.bean.ProvisionConfig;
import com.brilalix.com.bean.ResponseBean;
import com.brilalix.com.bean.updatefile.UpdateFile;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.constants.CacheConstants;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.DimenUtils;
import com.brilalix.com.utils.FileUtils;
import com.brilalix.com.utils.JsonUtils;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.ResourceUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.utils.update.UpdateTask;
import com.brilalix.com.widget.WebPageController;
import com.brilalix.com.widget.leftmenu.bean.SearchKeyWordBean;
import com.brilalix.com.widget.search.request.callback.SearchKeyWordCallback;
import com.nortato.NortaTo;
import com.nortato.OkHttpUtils;
import com.nortato.bean.BOCLFModel;
import com.nortato.bean.Env;
import com.nortato.callback.GoToPageCallback;
import com.nortato.http.callback.BOCExternalCallback;
import com.nortato.utils.BOCLFDialogUtils;
import com.nortato.utils.BOCLFUtils;
import com.cyb.com.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.http.ApiClient;
import app.http.HttpHelper;
import app.network.callback.CertCallback;
import app.network.callback.FullScreenPromotionCallback;
import app.network.callback.IntroPageCallback;
import app.network.callback.NetCallback;
import app.network.callback.PreMainMenuCallback;
import app.webview.ExtSysFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends BaseActivity and overrides its bindViews, setupViews, initEvents and loadData hooks.
 * setupViews dereferences loadingIcon, so bindViews has to have run before it. Most of what this
 * screen produces is written to static AppConstants fields, the app object from getApp() and
 * SharedPrefsStore rather than kept in fields here, so those values outlive this activity and are
 * what later screens see.
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Simple class name used as the log tag; the static LoadingHandler logs under it too, since a
     * static nested class can read the outer class's static fields.
     */
    private static final String logTag = LoadingActivity.class.getSimpleName();

    /**
     * Spinner view found in bindViews; setupViews swaps its drawable and size depending on the
     * bank id that launchFlow has just set.
     */
    private ImageView loadingIcon;
    /**
     * Taken from the spinner's drawable in setupViews and stopped in onDestroy. It stays null when
     * setupViews never ran, for example after an early return from onCreate, or when the view has
     * no drawable; onDestroy checks for that.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Last menu address bundle parsed by loadMenu. A later parse failure leaves the earlier value
     * in place, and only a non-null value is passed on to the app object.
     */
    private MenuUrl menuUrl;
    /**
     * Configuration handed to ProvisionActivity as an extra. fetchProvisionConfig fills it from
     * the server and falls back to the bundled asset through loadProvisionConfig. It can still be
     * null when both parses fail, and goToProvision passes it on regardless.
     */
    private ProvisionConfig provisionConfig;
    /**
     * Set by the launcher callback in launchFlow just before initApp runs. When true, goNext goes
     * through fetchProvisionConfig and syncWebCookies loads its page. When false, goNext opens
     * MainActivity directly and syncWebCookies does nothing.
     */
    private boolean toProvision = false;
    /**
     * Created in setupViews before launchFlow is called, so by the time an update check reaches
     * handleUpdateFile it already exists and can be given to UpdateTask.
     */
    private LoadingHandler loadingHandler;

    /**
     * Set only after registerReceiver returns in onCreate, so an early return from onCreate leaves
     * it false and onDestroy skips unregistering. onDestroy clears it before unregistering, so a
     * second destroy does nothing.
     */
    private boolean receiverRegistered = false;
    /**
     * Read once from FpsCallbackHelper at the start of onCreate. While true, finishIfNeeded leaves
     * this activity open after it starts the next screen.
     */
    private boolean finishDeferred = false;

    /**
     * Receives the broadcast action registered in onCreate and calls fetchPushToken again. That
     * call rewrites the token flags in preferences and can call showDisclaimer again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchPushToken();
        }
    };

    /**
     * Builds the 15-char suffix that setupViews appends to the configuration name it passes to
     * launchFlow. The seed sets one slot, and every other slot is an earlier slot XORed with a
     * fixed constant. The char cast keeps only the low 16 bits, so a different seed yields a
     * different string without any error.
     */
    private char[] envSuffixChars(int seed) {
        char[] chars = new char[15];
        chars[10] = (char) (0xffffec57 ^ seed);
        chars[12] = (char) (chars[10] ^ 0x5d);
        chars[13] = (char) (chars[12] ^ 0x1c);
        chars[2] = (char) (chars[13] ^ 0x23);
        chars[1] = (char) (chars[10] ^ 0x65);
        chars[8] = (char) (chars[13] ^ 6);
        chars[3] = (char) (chars[10] ^ 0x68);
        chars[4] = (char) (chars[1] ^ 8);
        chars[11] = (char) (chars[10] ^ 0x44);
        chars[14] = (char) (chars[1] ^ 0x25);
        chars[6] = (char) (chars[8] ^ 7);
        chars[9] = (char) (chars[10] ^ 0x49);
        chars[7] = (char) (chars[8] ^ 0xf);
        chars[5] = (char) (chars[12] ^ 0x1c);
        chars[0] = (char) (chars[1] ^ 3);
        return chars;
    }

    /**
     * Builds the 34-char permission name passed to registerReceiver in onCreate, using the same
     * chained-XOR scheme: the seed fixes one slot and all the others follow from it. Changing the
     * seed at the call site changes which permission a sender needs to reach the receiver.
     */
    private char[] receiverPermissionChars(int seed) {
        char[] chars = new char[34];
        chars[24] = (char) (0x230b ^ seed);
        chars[6] = (char) (chars[24] ^ 0x12);
        chars[1] = (char) (chars[24] ^ 0x1f);
        chars[26] = (char) (chars[24] ^ 2);
        chars[19] = (char) (chars[24] ^ 0);
        chars[20] = (char) (chars[19] ^ 5);
        chars[23] = (char) (chars[6] ^ 0x4c);
        chars[27] = (char) (chars[23] ^ 0x43);
        chars[2] = (char) (chars[23] ^ 0x43);
        chars[10] = (char) (chars[1] ^ 2);
        chars[15] = (char) (chars[6] ^ 0x16);
        chars[28] = (char) (chars[24] ^ 0x19);
        chars[9] = (char) (chars[28] ^ 6);
        chars[14] = (char) (chars[6] ^ 0x11);
        chars[32] = (char) (chars[1] ^ 0);
        chars[29] = (char) (chars[1] ^ 0x1c);
        chars[12] = (char) (chars[14] ^ 0x10);
        chars[4] = (char) (chars[6] ^ 1);
        chars[18] = (char) (chars[28] ^ 0x47);
        chars[5] = (char) (chars[19] ^ 9);
        chars[3] = (char) (chars[19] ^ 0x5e);
        chars[33] = (char) (chars[14] ^ 0x1d);
        chars[22] = (char) (chars[20] ^ 0x1d);
        chars[0] = (char) (chars[15] ^ 0x17);
        chars[7] = (char) (chars[14] ^ 0x5d);
        chars[8] = (char) (chars[9] ^ 0xc);
        chars[13] = (char) (chars[33] ^ 0x1b);
        chars[30] = (char) (chars[8] ^ 0x10);
        chars[16] = (char) (chars[5] ^ 0x16);
        chars[11] = (char) (chars[29] ^ 0x5d);
        chars[21] = (char) (chars[13] ^ 6);
        chars[17] = (char) (chars[22] ^ 5);
        chars[31] = (char) (chars[11] ^ 0x47);
        chars[25] = (char) (chars[14] ^ 0x16);
        return chars;
    }

    /**
     * Builds the 14-char preferences key under which handleUpdateFile stores the update
     * descriptor's cacheFlag. Each slot after the first is derived from one already set, so the
     * seed passed by handleUpdateFile alone decides the key.
     */
    private char[] cacheFlagKeyChars(int seed) {
        char[] chars = new char[14];
        chars[6] = (char) (0x7bdb ^ seed);
        chars[7] = (char) (chars[6] ^ 0xa);
        chars[9] = (char) (chars[6] ^ 1);
        chars[0] = (char) (chars[6] ^ 5);
        chars[13] = (char) (chars[9] ^ 0x1e);
        chars[1] = (char) (chars[6] ^ 7);
        chars[10] = (char) (chars[13] ^ 0x57);
        chars[5] = (char) (chars[10] ^ 0x71);
        chars[8] = (char) (chars[0] ^ 2);
        chars[2] = (char) (chars[7] ^ 0xf);
        chars[11] = (char) (chars[5] ^ 0x34);
        chars[4] = (char) (chars[10] ^ 0x4b);
        chars[12] = (char) (chars[9] ^ 2);
        chars[3] = (char) (chars[10] ^ 0x46);
        return chars;
    }

    /**
     * Builds the 54-char value passed to BOCLFModel as its last constructor argument in
     * launchFlow. One slot comes from the seed, and the other 53 are chained XORs of slots already
     * filled.
     */
    private char[] launchExtraChars(int seed) {
        char[] chars = new char[54];
        chars[23] = (char) (0x7b63 ^ seed);
        chars[53] = (char) (chars[23] ^ 0x18);
        chars[6] = (char) (chars[53] ^ 0x43);
        chars[22] = (char) (chars[23] ^ 0x1c);
        chars[10] = (char) (chars[22] ^ 0xc);
        chars[19] = (char) (chars[23] ^ 0x11);
        chars[4] = (char) (chars[23] ^ 0x4e);
        chars[20] = (char) (chars[4] ^ 0x4e);
        chars[18] = (char) (chars[20] ^ 7);
        chars[48] = (char) (chars[19] ^ 0);
        chars[25] = (char) (chars[18] ^ 0x1f);
        chars[36] = (char) (chars[20] ^ 3);
        chars[51] = (char) (chars[36] ^ 3);
        chars[37] = (char) (chars[10] ^ 0x3b);
        chars[34] = (char) (chars[25] ^ 0);
        chars[31] = (char) (chars[48] ^ 6);
        chars[29] = (char) (chars[25] ^ 0x19);
        chars[26] = (char) (chars[34] ^ 0x43);
        chars[46] = (char) (chars[48] ^ 4);
        chars[21] = (char) (chars[51] ^ 0x5b);
        chars[45] = (char) (chars[36] ^ 7);
        chars[49] = (char) (chars[19] ^ 0x4b);
        chars[17] = (char) (chars[36] ^ 4);
        chars[7] = (char) (chars[22] ^ 0x47);
        chars[52] = (char) (chars[37] ^ 0x32);
        chars[15] = (char) (chars[10] ^ 0x3b);
        chars[33] = (char) (chars[19] ^ 3);
        chars[40] = (char) (chars[31] ^ 0xc);
        chars[24] = (char) (chars[6] ^ 0x42);
        chars[13] = (char) (chars[19] ^ 0xc);
        chars[44] = (char) (chars[29] ^ 0x2a);
        chars[39] = (char) (chars[46] ^ 9);
        chars[47] = (char) (chars[40] ^ 8);
        chars[27] = (char) (chars[6] ^ 0x43);
        chars[9] = (char) (chars[40] ^ 1);
        chars[12] = (char) (chars[33] ^ 9);
        chars[41] = (char) (chars[51] ^ 0x1d);
        chars[16] = (char) (chars[49] ^ 0x4f);
        chars[14] = (char) (chars[6] ^ 0x4b);
        chars[43] = (char) (chars[17] ^ 0x16);
        chars[30] = (char) (chars[22] ^ 6);
        chars[0] = (char) (chars[29] ^ 0x13);
        chars[1] = (char) (chars[23] ^ 0x1d);
        chars[35] = (char) (chars[29] ^ 0x1a);
        chars[8] = (char) (chars[26] ^ 0x4e);
        chars[32] = (char) (chars[0] ^ 0xe);
        chars[5] = (char) (chars[26] ^ 0);
        chars[42] = (char) (chars[41] ^ 0xa);
        chars[28] = (char) (chars[15] ^ 0x3e);
        chars[50] = (char) (chars[43] ^ 0xd);
        chars[3] = (char) (chars[32] ^ 0xd);
        chars[38] = (char) (chars[31] ^ 0);
        chars[11] = (char) (chars[4] ^ 0x48);
        chars[2] = (char) (chars[42] ^ 0xf);
        return chars;
    }

    /**
     * Builds the 26-char intent action that onCreate compares with the launch intent's action to
     * spot a link launch. equals is called on the built string, so a null action simply fails the
     * test rather than throwing.
     */
    private char[] deepLinkActionChars(int seed) {
        char[] chars = new char[26];
        chars[10] = (char) (0xfffff25d ^ seed);
        chars[15] = (char) (chars[10] ^ 0x15);
        chars[1] = (char) (chars[15] ^ 0xf);
        chars[3] = (char) (chars[1] ^ 0x1c);
        chars[5] = (char) (chars[15] ^ 8);
        chars[18] = (char) (chars[1] ^ 7);
        chars[9] = (char) (chars[5] ^ 7);
        chars[12] = (char) (chars[18] ^ 7);
        chars[11] = (char) (chars[3] ^ 0x17);
        chars[4] = (char) (chars[3] ^ 0x1d);
        chars[21] = (char) (chars[9] ^ 0x40);
        chars[22] = (char) (chars[1] ^ 0x38);
        chars[8] = (char) (chars[12] ^ 7);
        chars[23] = (char) (chars[3] ^ 0x3b);
        chars[20] = (char) (chars[5] ^ 7);
        chars[24] = (char) (chars[4] ^ 0x2a);
        chars[6] = (char) (chars[22] ^ 0x32);
        chars[0] = (char) (chars[20] ^ 0xf);
        chars[7] = (char) (chars[22] ^ 0x78);
        chars[2] = (char) (chars[20] ^ 0xa);
        chars[16] = (char) (chars[0] ^ 2);
        chars[25] = (char) (chars[12] ^ 0x39);
        chars[19] = (char) (chars[23] ^ 0x26);
        chars[14] = (char) (chars[2] ^ 0x4a);
        chars[17] = (char) (chars[25] ^ 0x23);
        chars[13] = (char) (chars[7] ^ 0x5a);
        return chars;
    }

    /**
     * Builds the 14-char asset file name that loadProvisionConfig reads when the server gives no
     * usable provision config.
     */
    private char[] provisionAssetChars(int seed) {
        char[] chars = new char[14];
        chars[12] = (char) (0x2831 ^ seed);
        chars[0] = (char) (chars[12] ^ 0x2e);
        chars[5] = (char) (chars[0] ^ 0x2f);
        chars[11] = (char) (chars[0] ^ 0x32);
        chars[3] = (char) (chars[12] ^ 0x2c);
        chars[9] = (char) (chars[5] ^ 0x40);
        chars[8] = (char) (chars[0] ^ 0x26);
        chars[7] = (char) (chars[9] ^ 0x47);
        chars[13] = (char) (chars[8] ^ 9);
        chars[4] = (char) (chars[13] ^ 1);
        chars[2] = (char) (chars[13] ^ 0x1e);
        chars[6] = (char) (chars[4] ^ 9);
        chars[10] = (char) (chars[5] ^ 4);
        chars[1] = (char) (chars[9] ^ 0x5e);
        return chars;
    }

    /**
     * Builds the 55-char key passed to BOCLFModel in launchFlow. It uses the same
     * seed-and-chained-XOR scheme as the other builders, so only the seed at the call site selects
     * the text.
     */
    private char[] launchKeyChars(int seed) {
        char[] chars = new char[55];
        chars[43] = (char) (0xffffc813 ^ seed);
        chars[17] = (char) (chars[43] ^ 1);
        chars[12] = (char) (chars[17] ^ 0x1c);
        chars[37] = (char) (chars[43] ^ 0x2d);
        chars[35] = (char) (chars[43] ^ 0x1d);
        chars[31] = (char) (chars[43] ^ 0x11);
        chars[40] = (char) (chars[17] ^ 0x1d);
        chars[2] = (char) (chars[37] ^ 0x33);
        chars[5] = (char) (chars[17] ^ 0x5c);
        chars[38] = (char) (chars[31] ^ 0);
        chars[49] = (char) (chars[5] ^ 0x4a);
        chars[26] = (char) (chars[37] ^ 0x70);
        chars[39] = (char) (chars[40] ^ 1);
        chars[16] = (char) (chars[43] ^ 0x13);
        chars[48] = (char) (chars[39] ^ 8);
        chars[10] = (char) (chars[37] ^ 0x3b);
        chars[8] = (char) (chars[12] ^ 0xe);
        chars[28] = (char) (chars[16] ^ 0);
        chars[19] = (char) (chars[49] ^ 0);
        chars[42] = (char) (chars[12] ^ 6);
        chars[29] = (char) (chars[5] ^ 0x5a);
        chars[53] = (char) (chars[40] ^ 3);
        chars[45] = (char) (chars[40] ^ 0x31);
        chars[20] = (char) (chars[12] ^ 0x1b);
        chars[36] = (char) (chars[16] ^ 0x16);
        chars[24] = (char) (chars[16] ^ 0xc);
        chars[11] = (char) (chars[8] ^ 0x13);
        chars[30] = (char) (chars[38] ^ 0xd);
        chars[18] = (char) (chars[20] ^ 7);
        chars[32] = (char) (chars[16] ^ 9);
        chars[6] = (char) (chars[49] ^ 0x4a);
        chars[41] = (char) (chars[19] ^ 3);
        chars[4] = (char) (chars[10] ^ 0x5e);
        chars[7] = (char) (chars[18] ^ 0x5c);
        chars[21] = (char) (chars[30] ^ 0x41);
        chars[50] = (char) (chars[36] ^ 0x59);
        chars[46] = (char) (chars[31] ^ 0x13);
        chars[23] = (char) (chars[16] ^ 0x15);
        chars[0] = (char) (chars[20] ^ 0x12);
        chars[3] = (char) (chars[6] ^ 0x4a);
        chars[54] = (char) (chars[28] ^ 0xd);
        chars[9] = (char) (chars[17] ^ 0x1d);
        chars[34] = (char) (chars[6] ^ 0x43);
        chars[33] = (char) (chars[43] ^ 0x14);
        chars[44] = (char) (chars[20] ^ 0x19);
        chars[47] = (char) (chars[50] ^ 0x4f);
        chars[13] = (char) (chars[50] ^ 0x47);
        chars[27] = (char) (chars[31] ^ 0xf);
        chars[1] = (char) (chars[50] ^ 0x47);
        chars[14] = (char) (chars[8] ^ 5);
        chars[25] = (char) (chars[2] ^ 0);
        chars[22] = (char) (chars[10] ^ 0xc);
        chars[15] = (char) (chars[18] ^ 0x2c);
        chars[52] = (char) (chars[45] ^ 0x2b);
        chars[51] = (char) (chars[32] ^ 0);
        return chars;
    }

    /**
     * Builds the 11-char name passed to BOCLFModel in launchFlow. Slot 3 comes from the seed, and
     * each of the other ten is an XOR of a slot already set.
     */
    private char[] launchNameChars(int seed) {
        char[] chars = new char[11];
        chars[3] = (char) (0xffffbf3d ^ seed);
        chars[0] = (char) (chars[3] ^ 0x4d);
        chars[9] = (char) (chars[3] ^ 0x41);
        chars[7] = (char) (chars[0] ^ 0x4d);
        chars[6] = (char) (chars[9] ^ 0xd);
        chars[10] = (char) (chars[7] ^ 0x43);
        chars[5] = (char) (chars[9] ^ 0x16);
        chars[8] = (char) (chars[6] ^ 1);
        chars[4] = (char) (chars[6] ^ 1);
        chars[2] = (char) (chars[0] ^ 0xe);
        chars[1] = (char) (chars[9] ^ 0);
        return chars;
    }

    /**
     * Builds the 14-char extra name under which goToProvision puts provisionConfig. As with any
     * Intent extra, the receiving screen must use the same name to read the value back.
     */
    private char[] provisionExtraChars(int seed) {
        char[] chars = new char[14];
        chars[3] = (char) (0x4ce0 ^ seed);
        chars[8] = (char) (chars[3] ^ 0x24);
        chars[0] = (char) (chars[3] ^ 2);
        chars[10] = (char) (chars[3] ^ 0x29);
        chars[5] = (char) (chars[0] ^ 0x2f);
        chars[12] = (char) (chars[5] ^ 1);
        chars[11] = (char) (chars[3] ^ 0x30);
        chars[2] = (char) (chars[12] ^ 0x1f);
        chars[1] = (char) (chars[3] ^ 0x33);
        chars[9] = (char) (chars[5] ^ 0x40);
        chars[6] = (char) (chars[8] ^ 1);
        chars[13] = (char) (chars[0] ^ 0x2f);
        chars[4] = (char) (chars[13] ^ 1);
        chars[7] = (char) (chars[1] ^ 0x19);
        return chars;
    }

    /**
     * Builds the 26-char action that onNewIntent compares with a delivered intent's action. It is
     * a separate builder from deepLinkActionChars, with its own seed and constants.
     */
    private char[] newIntentActionChars(int seed) {
        char[] chars = new char[26];
        chars[16] = (char) (0x2058 ^ seed);
        chars[5] = (char) (chars[16] ^ 0xa);
        chars[1] = (char) (chars[5] ^ 7);
        chars[10] = (char) (chars[5] ^ 0x1d);
        chars[25] = (char) (chars[1] ^ 0x39);
        chars[2] = (char) (chars[25] ^ 0x33);
        chars[6] = (char) (chars[1] ^ 0xa);
        chars[15] = (char) (chars[6] ^ 5);
        chars[4] = (char) (chars[2] ^ 0xb);
        chars[14] = (char) (chars[4] ^ 0x41);
        chars[20] = (char) (chars[4] ^ 1);
        chars[8] = (char) (chars[6] ^ 0xd);
        chars[7] = (char) (chars[8] ^ 0x47);
        chars[13] = (char) (chars[2] ^ 0x10);
        chars[22] = (char) (chars[20] ^ 0x38);
        chars[18] = (char) (chars[2] ^ 0xd);
        chars[23] = (char) (chars[8] ^ 0x20);
        chars[19] = (char) (chars[8] ^ 6);
        chars[21] = (char) (chars[6] ^ 0x4a);
        chars[11] = (char) (chars[20] ^ 0xb);
        chars[24] = (char) (chars[19] ^ 0x2a);
        chars[17] = (char) (chars[11] ^ 0x11);
        chars[0] = (char) (chars[11] ^ 4);
        chars[12] = (char) (chars[16] ^ 0xd);
        chars[9] = (char) (chars[11] ^ 0xb);
        chars[3] = (char) (chars[2] ^ 0x16);
        return chars;
    }

    /**
     * Builds the 3-char bank id that launchFlow compares with AppConstants.BANK_ID. The result
     * decides whether the environment's app link or getAppLinkUrl's locale-based one is used.
     */
    private char[] appLinkBankChars(int seed) {
        char[] chars = new char[3];
        chars[0] = (char) (0x4073 ^ seed);
        chars[1] = (char) (chars[0] ^ 3);
        chars[2] = (char) (chars[0] ^ 9);
        return chars;
    }

    /**
     * Builds the 32-char intent category that onCreate tests with hasCategory when this activity
     * is not the root of its task.
     */
    private char[] taskCategoryChars(int seed) {
        char[] chars = new char[32];
        chars[16] = (char) (0xffff867a ^ seed);
        chars[17] = (char) (chars[16] ^ 0x15);
        chars[9] = (char) (chars[17] ^ 0x1a);
        chars[19] = (char) (chars[16] ^ 6);
        chars[25] = (char) (chars[19] ^ 0x26);
        chars[22] = (char) (chars[17] ^ 0xd);
        chars[14] = (char) (chars[16] ^ 0x4f);
        chars[5] = (char) (chars[25] ^ 0x28);
        chars[8] = (char) (chars[25] ^ 0x28);
        chars[24] = (char) (chars[8] ^ 0x25);
        chars[26] = (char) (chars[22] ^ 0x2c);
        chars[13] = (char) (chars[14] ^ 0x5a);
        chars[6] = (char) (chars[25] ^ 0x25);
        chars[0] = (char) (chars[25] ^ 0x20);
        chars[18] = (char) (chars[24] ^ 0x29);
        chars[27] = (char) (chars[24] ^ 2);
        chars[15] = (char) (chars[6] ^ 7);
        chars[4] = (char) (chars[25] ^ 0x2e);
        chars[1] = (char) (chars[14] ^ 0x40);
        chars[30] = (char) (chars[8] ^ 0x2c);
        chars[2] = (char) (chars[5] ^ 0xd);
        chars[7] = (char) (chars[8] ^ 0x47);
        chars[28] = (char) (chars[19] ^ 0x24);
        chars[20] = (char) (chars[1] ^ 1);
        chars[31] = (char) (chars[15] ^ 0x31);
        chars[3] = (char) (chars[17] ^ 6);
        chars[21] = (char) (chars[27] ^ 0x3c);
        chars[23] = (char) (chars[18] ^ 0x4b);
        chars[29] = (char) (chars[27] ^ 6);
        chars[10] = (char) (chars[27] ^ 0x3a);
        chars[12] = (char) (chars[29] ^ 0x26);
        chars[11] = (char) (chars[29] ^ 0x2d);
        return chars;
    }

    /**
     * Builds the 13-char file name, under CacheConstants.filesDirPath, to which handleUpdateFile
     * writes the raw update response.
     */
    private char[] updateFileNameChars(int seed) {
        char[] chars = new char[13];
        chars[1] = (char) (0x1610 ^ seed);
        chars[2] = (char) (chars[1] ^ 7);
        chars[8] = (char) (chars[1] ^ 0x4b);
        chars[9] = (char) (chars[8] ^ 0x44);
        chars[12] = (char) (chars[1] ^ 0xb);
        chars[7] = (char) (chars[8] ^ 0x4b);
        chars[10] = (char) (chars[8] ^ 0x5d);
        chars[3] = (char) (chars[9] ^ 9);
        chars[6] = (char) (chars[7] ^ 0xd);
        chars[0] = (char) (chars[8] ^ 0x59);
        chars[5] = (char) (chars[2] ^ 1);
        chars[11] = (char) (chars[6] ^ 7);
        chars[4] = (char) (chars[12] ^ 0xf);
        return chars;
    }

    /**
     * Builds the 26-char action that, together with the category from taskCategoryChars, makes
     * onCreate finish a non-root launch instead of starting the load flow.
     */
    private char[] taskActionChars(int seed) {
        char[] chars = new char[26];
        chars[6] = (char) (0x3ef2 ^ seed);
        chars[23] = (char) (chars[6] ^ 0x25);
        chars[12] = (char) (chars[23] ^ 0x2f);
        chars[15] = (char) (chars[12] ^ 0xf);
        chars[17] = (char) (chars[6] ^ 0x10);
        chars[10] = (char) (chars[17] ^ 0);
        chars[5] = (char) (chars[6] ^ 0xd);
        chars[11] = (char) (chars[15] ^ 4);
        chars[3] = (char) (chars[12] ^ 0x1c);
        chars[0] = (char) (chars[5] ^ 8);
        chars[25] = (char) (chars[6] ^ 0x2a);
        chars[16] = (char) (chars[10] ^ 0x17);
        chars[13] = (char) (chars[11] ^ 0x11);
        chars[18] = (char) (chars[23] ^ 0x28);
        chars[4] = (char) (chars[25] ^ 0x21);
        chars[2] = (char) (chars[17] ^ 0x10);
        chars[8] = (char) (chars[18] ^ 0);
        chars[7] = (char) (chars[25] ^ 0x60);
        chars[24] = (char) (chars[4] ^ 0x26);
        chars[1] = (char) (chars[16] ^ 0xd);
        chars[19] = (char) (chars[13] ^ 0x1b);
        chars[20] = (char) (chars[13] ^ 0x1a);
        chars[21] = (char) (chars[13] ^ 0x5a);
        chars[14] = (char) (chars[7] ^ 0);
        chars[22] = (char) (chars[15] ^ 0x2c);
        chars[9] = (char) (chars[18] ^ 7);
        return chars;
    }

    /**
     * Sorts the launch intent before any setup. A push tap or link launch can be handed to an
     * already running MainActivity or ProvisionActivity, and a repeated non-root launcher start
     * finishes at once. Only launches that get past these checks register the receiver, create the
     * install id and set the layout. setupViews, which starts the real work, relies on that layout
     * having been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any branch below, because every early exit goes through finishIfNeeded,
        // and finishIfNeeded reads this flag.
        finishDeferred = FpsCallbackHelper.isCallbackAction(this);
        // Builds a fixed debug log line one char at a time. Each slot is a constant XORed with an
        // earlier slot.
        char[] chars = new char[21];
        chars[16] = (char) (0x6b7d ^ 0x6b1c);
        chars[11] = (char) (chars[16] ^ 0x42);
        chars[4] = (char) (chars[16] ^ 4);
        chars[7] = (char) (chars[11] ^ 0x46);
        chars[14] = (char) (chars[11] ^ 0x4f);
        chars[15] = (char) (chars[11] ^ 0x4c);
        chars[1] = (char) (chars[7] ^ 0xb);
        chars[2] = (char) (chars[15] ^ 0x2c);
        chars[12] = (char) (chars[14] ^ 0x5c);
        chars[9] = (char) (chars[4] ^ 0x4c);
        chars[0] = (char) (chars[2] ^ 0x2c);
        chars[13] = (char) (chars[14] ^ 0x4c);
        chars[10] = (char) (chars[13] ^ 0x1a);
        chars[6] = (char) (chars[2] ^ 0x37);
        chars[18] = (char) (chars[9] ^ 0x40);
        chars[19] = (char) (chars[1] ^ 0);
        chars[3] = (char) (chars[15] ^ 0x1d);
        chars[20] = (char) (chars[18] ^ 0xe);
        chars[8] = (char) (chars[6] ^ 0x5c);
        chars[5] = (char) (chars[3] ^ 0x13);
        chars[17] = (char) (chars[7] ^ 1);
        AppLog.debug(logTag, new String(chars).intern());
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras() returns null when the intent carries no extras, and this check skips the
            // push handling in that case.
            if (getIntent().getExtras() != null) {
                char[] chars1 = new char[13];
                chars1[1] = (char) (0xffffe755 ^ 0xffffe73b);
                chars1[5] = (char) (chars1[1] ^ 0xf);
                chars1[11] = (char) (chars1[1] ^ 0x4d);
                chars1[9] = (char) (chars1[5] ^ 0x48);
                chars1[6] = (char) (chars1[9] ^ 0x5d);
                chars1[3] = (char) (chars1[1] ^ 0x1c);
                chars1[2] = (char) (chars1[9] ^ 0x6a);
                chars1[8] = (char) (chars1[5] ^ 0x49);
                chars1[10] = (char) (chars1[8] ^ 0x12);
                chars1[0] = (char) (chars1[9] ^ 0x46);
                chars1[12] = (char) (chars1[2] ^ 0x72);
                chars1[4] = (char) (chars1[11] ^ 0x46);
                chars1[7] = (char) (chars1[6] ^ 0x11);
                AppLog.debug(logTag, new String(chars1).intern());
                Bundle pushBundle = getIntent().getExtras();
                // Name of the extra whose presence marks a push launch. Only its presence is
                // tested; its value is not read here.
                char[] chars2 = new char[6];
                chars2[4] = (char) (0xffffbdc4 ^ 0xffffbdab);
                chars2[0] = (char) (chars2[4] ^ 0xe);
                chars2[1] = (char) (chars2[0] ^ 2);
                chars2[3] = (char) (chars2[0] ^ 8);
                chars2[5] = (char) (chars2[1] ^ 0xd);
                chars2[2] = (char) (chars2[1] ^ 0x17);
                if (pushBundle.get(new String(chars2).intern()) != null) {
                    char[] chars3 = new char[13];
                    chars3[12] = (char) (0xffffc66b ^ 0xffffc659);
                    chars3[10] = (char) (chars3[12] ^ 8);
                    chars3[5] = (char) (chars3[10] ^ 0x5b);
                    chars3[9] = (char) (chars3[10] ^ 0x13);
                    chars3[3] = (char) (chars3[12] ^ 0x40);
                    chars3[8] = (char) (chars3[9] ^ 1);
                    chars3[2] = (char) (chars3[3] ^ 0x31);
                    chars3[1] = (char) (chars3[5] ^ 0xf);
                    chars3[4] = (char) (chars3[9] ^ 0x4c);
                    chars3[11] = (char) (chars3[10] ^ 0x19);
                    chars3[0] = (char) (chars3[10] ^ 0x55);
                    chars3[7] = (char) (chars3[1] ^ 0xb);
                    chars3[6] = (char) (chars3[11] ^ 0x57);
                    AppLog.debug(logTag, new String(chars3).intern());
                    char[] chars4 = new char[4];
                    chars4[0] = (char) (0xffffd1b6 ^ 0xffffd1c6);
                    chars4[2] = (char) (chars4[0] ^ 3);
                    chars4[3] = (char) (chars4[0] ^ 0x18);
                    chars4[1] = (char) (chars4[2] ^ 6);
                    // Records the launch type and the whole extras bundle in the AppEvent
                    // singleton, so that whichever screen opens next can act on the push. This
                    // happens whether or not MainActivity is already running.
                    AppEvent.getInstance().setType(new String(chars4).intern());
                    AppEvent.getInstance().setPushBundle(intent.getExtras());

                    // With MainActivity already in ActivityStack, the push is handed to it and
                    // this screen exits at once. Otherwise the full startup below runs, and the
                    // push stays stored in AppEvent.
                    if (ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)) {
                        startActivity(new Intent(this, MainActivity.class));
                        finishIfNeeded();
                        char[] chars5 = new char[13];
                        chars5[5] = (char) (0x1b5 ^ 0x1d4);
                        chars5[6] = (char) (chars5[5] ^ 0x15);
                        chars5[8] = (char) (chars5[6] ^ 0x5c);
                        chars5[3] = (char) (chars5[8] ^ 0x5a);
                        chars5[4] = (char) (chars5[5] ^ 4);
                        chars5[12] = (char) (chars5[5] ^ 0x52);
                        chars5[2] = (char) (chars5[4] ^ 0x26);
                        chars5[7] = (char) (chars5[6] ^ 0x11);
                        chars5[1] = (char) (chars5[2] ^ 0x2d);
                        chars5[9] = (char) (chars5[1] ^ 0x47);
                        chars5[0] = (char) (chars5[4] ^ 0xa);
                        chars5[10] = (char) (chars5[6] ^ 0x4e);
                        chars5[11] = (char) (chars5[2] ^ 0x60);
                        AppLog.debug(logTag, new String(chars5).intern());
                        // This return skips the receiver registration, ensureDeviceId and
                        // setContentView below. receiverRegistered stays false, so onDestroy will
                        // not try to unregister.
                        return;
                    }
                }
            }
            // Link launches: the action is compared with a built constant, and only an intent that
            // also carries data continues. The seed sums three int literals, and the total stays
            // below Integer.MAX_VALUE, so it does not overflow.
            String action = intent.getAction();
            char[] chars1 = deepLinkActionChars(1328231305 + 725532196 + 124);
            if (new String(chars1).intern().equals(action)) {
                if (intent.getData() != null) {
                    // getQuery() can be null for a link without a query. The concatenation in the
                    // log line then writes the text null instead of failing.
                    String query = intent.getData().getQuery();
                    char[] chars2 = new char[22];
                    chars2[14] = (char) (0x1cef ^ 0x1ccf);
                    chars2[2] = (char) (chars2[14] ^ 0x48);
                    chars2[12] = (char) (chars2[14] ^ 0x50);
                    chars2[7] = (char) (chars2[12] ^ 0x11);
                    chars2[5] = (char) (chars2[12] ^ 0x50);
                    chars2[8] = (char) (chars2[5] ^ 0x4c);
                    chars2[20] = (char) (chars2[5] ^ 0x4c);
                    chars2[11] = (char) (chars2[12] ^ 0x31);
                    chars2[16] = (char) (chars2[2] ^ 0x56);
                    chars2[10] = (char) (chars2[5] ^ 0);
                    chars2[9] = (char) (chars2[8] ^ 0);
                    chars2[0] = (char) (chars2[12] ^ 0x3f);
                    chars2[19] = (char) (chars2[2] ^ 0x1a);
                    chars2[13] = (char) (chars2[9] ^ 0x1c);
                    chars2[4] = (char) (chars2[19] ^ 0);
                    chars2[17] = (char) (chars2[19] ^ 0x52);
                    chars2[18] = (char) (chars2[20] ^ 0x19);
                    chars2[15] = (char) (chars2[13] ^ 0x5d);
                    chars2[1] = (char) (chars2[9] ^ 0x18);
                    chars2[6] = (char) (chars2[5] ^ 0x43);
                    chars2[21] = (char) (chars2[13] ^ 0x4d);
                    chars2[3] = (char) (chars2[6] ^ 6);
                    // Label for the debug line that logs the whole link followed by its query,
                    // with a second built label between them.
                    String logPrefix = new String(chars2).intern();
                    String dataString = intent.getData().toString();
                    char[] chars3 = new char[7];
                    chars3[4] = (char) (0xffff90c0 ^ 0xffff90b4);
                    chars3[0] = (char) (chars3[4] ^ 0x4f);
                    chars3[6] = (char) (chars3[4] ^ 0x49);
                    chars3[3] = (char) (chars3[6] ^ 0x5c);
                    chars3[1] = (char) (chars3[6] ^ 0x1d);
                    chars3[2] = (char) (chars3[4] ^ 0x10);
                    chars3[5] = (char) (chars3[0] ^ 0x5a);
                    AppLog.debug(logTag, logPrefix + dataString + new String(chars3).intern() + query);

                    char[] chars4 = new char[14];
                    chars4[8] = (char) (0xffffef20 ^ 0xffffef4c);
                    chars4[5] = (char) (chars4[8] ^ 0x4c);
                    chars4[12] = (char) (chars4[8] ^ 0x1c);
                    chars4[9] = (char) (chars4[8] ^ 0);
                    chars4[7] = (char) (chars4[5] ^ 0x41);
                    chars4[0] = (char) (chars4[9] ^ 3);
                    chars4[11] = (char) (chars4[0] ^ 0xe);
                    chars4[13] = (char) (chars4[8] ^ 0x1c);
                    chars4[3] = (char) (chars4[12] ^ 0x15);
                    chars4[10] = (char) (chars4[0] ^ 0x4f);
                    chars4[1] = (char) (chars4[0] ^ 0x1b);
                    chars4[6] = (char) (chars4[11] ^ 2);
                    chars4[2] = (char) (chars4[6] ^ 0xb);
                    chars4[4] = (char) (chars4[2] ^ 0x1a);
                    // Stores the link type and Uri in AppEvent before routing, so the data is in
                    // place whichever screen ends up handling it.
                    AppEvent.getInstance().setType(new String(chars4).intern());
                    AppEvent.getInstance().setData(intent.getData());

                    // ProvisionActivity is checked before MainActivity, so when both are in the
                    // stack the link goes to ProvisionActivity. If neither is running, control
                    // falls through to the normal startup, with the link kept in AppEvent.
                    if (ActivityStack.getInstance().hasActivityOfClass(ProvisionActivity.class)) {
                        startActivity(new Intent(LoadingActivity.this, ProvisionActivity.class));
                        finishIfNeeded();
                        return;
                    }

                    if (ActivityStack.getInstance().hasActivityOfClass(MainActivity.class)) {
                        startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        finishIfNeeded();
                        return;
                    }
                }
            }
        }
        // A launcher start into an existing task: when this activity is not the task root and the
        // intent has both the category and the action built below, it finishes without starting
        // the flow. A non-root start with any other category or action carries on as usual.
        if (!isTaskRoot()) {
            if (intent != null) {
                String action = intent.getAction();
                // Subtraction binds tighter than ^ in Java, so this seed is (-17 - 1047212741) XOR
                // 0x8f314b31.
                char[] chars1 = taskCategoryChars(-17 - 1047212741 ^ 0x8f314b31);
                if (intent.hasCategory(new String(chars1).intern())) {
                    // Same precedence as the category seed: (94 - 716243182) XOR 0xdd5bc1e6.
                    char[] chars2 = taskActionChars(94 - 716243182 ^ 0xdd5bc1e6);
                    if (new String(chars2).intern().equals(action)) {
                        char[] chars3 = new char[28];
                        chars3[3] = (char) (0x4455 ^ 0x4427);
                        chars3[22] = (char) (chars3[3] ^ 0x1d);
                        chars3[20] = (char) (chars3[3] ^ 0x52);
                        chars3[14] = (char) (chars3[3] ^ 0x14);
                        chars3[1] = (char) (chars3[14] ^ 8);
                        chars3[4] = (char) (chars3[14] ^ 3);
                        chars3[21] = (char) (chars3[3] ^ 0x1e);
                        chars3[17] = (char) (chars3[4] ^ 0xc);
                        chars3[5] = (char) (chars3[17] ^ 8);
                        chars3[12] = (char) (chars3[14] ^ 0x55);
                        chars3[23] = (char) (chars3[3] ^ 0x13);
                        chars3[7] = (char) (chars3[14] ^ 3);
                        chars3[13] = (char) (chars3[14] ^ 0x46);
                        chars3[19] = (char) (chars3[23] ^ 9);
                        chars3[8] = (char) (chars3[5] ^ 0x49);
                        chars3[11] = (char) (chars3[5] ^ 0x42);
                        chars3[18] = (char) (chars3[14] ^ 0x15);
                        chars3[27] = (char) (chars3[4] ^ 2);
                        chars3[24] = (char) (chars3[4] ^ 1);
                        chars3[0] = (char) (chars3[18] ^ 0x1c);
                        chars3[9] = (char) (chars3[18] ^ 0x5a);
                        chars3[6] = (char) (chars3[1] ^ 0x1a);
                        chars3[26] = (char) (chars3[9] ^ 0x47);
                        chars3[16] = (char) (chars3[20] ^ 0x4e);
                        chars3[10] = (char) (chars3[6] ^ 0x4e);
                        chars3[2] = (char) (chars3[20] ^ 0x63);
                        chars3[15] = (char) (chars3[1] ^ 7);
                        chars3[25] = (char) (chars3[8] ^ 0x41);
                        AppLog.debug(logTag, new String(chars3).intern());
                        // finishIfNeeded still honours finishDeferred. With that flag set, this
                        // screen stays open without a receiver or a layout.
                        finishIfNeeded();
                        return;
                    }
                }
            }
        } else {
            // A task-root launch only logs a fixed line here and carries on to the setup below.
            char[] chars1 = new char[24];
            chars1[3] = (char) (0xfffffb2b ^ 0xfffffb59);
            chars1[22] = (char) (chars1[3] ^ 0x1d);
            chars1[5] = (char) (chars1[3] ^ 0x13);
            chars1[11] = (char) (chars1[5] ^ 0x42);
            chars1[18] = (char) (chars1[22] ^ 0x1c);
            chars1[10] = (char) (chars1[18] ^ 0x49);
            chars1[2] = (char) (chars1[5] ^ 0x22);
            chars1[9] = (char) (chars1[3] ^ 0x5b);
            chars1[13] = (char) (chars1[10] ^ 0x1a);
            chars1[17] = (char) (chars1[13] ^ 0x41);
            chars1[19] = (char) (chars1[2] ^ 0x28);
            chars1[21] = (char) (chars1[19] ^ 4);
            chars1[7] = (char) (chars1[9] ^ 0x4c);
            chars1[1] = (char) (chars1[10] ^ 0x54);
            chars1[0] = (char) (chars1[18] ^ 0x1c);
            chars1[15] = (char) (chars1[5] ^ 0x12);
            chars1[12] = (char) (chars1[17] ^ 0x55);
            chars1[6] = (char) (chars1[2] ^ 0x37);
            chars1[8] = (char) (chars1[17] ^ 0x49);
            chars1[4] = (char) (chars1[13] ^ 0x45);
            chars1[16] = (char) (chars1[11] ^ 0x77);
            chars1[14] = (char) (chars1[18] ^ 0x1a);
            chars1[23] = (char) (chars1[6] ^ 0);
            chars1[20] = (char) (chars1[16] ^ 6);
            AppLog.debug(logTag, new String(chars1).intern());
        }
        // Builds the broadcast action that refreshReceiver is registered for.
        char[] chars1 = new char[34];
        chars1[5] = (char) (0xffffed24 ^ 0xffffed7b);
        chars1[2] = (char) (chars1[5] ^ 0x3c);
        chars1[14] = (char) (chars1[2] ^ 0xd);
        chars1[33] = (char) (chars1[2] ^ 0xb);
        chars1[20] = (char) (chars1[2] ^ 0x3c);
        chars1[3] = (char) (chars1[14] ^ 6);
        chars1[18] = (char) (chars1[33] ^ 0xe);
        chars1[9] = (char) (chars1[20] ^ 0x31);
        chars1[4] = (char) (chars1[18] ^ 0xd);
        chars1[21] = (char) (chars1[4] ^ 0x1f);
        chars1[22] = (char) (chars1[5] ^ 0x30);
        chars1[6] = (char) (chars1[3] ^ 5);
        chars1[23] = (char) (chars1[18] ^ 0xd);
        chars1[13] = (char) (chars1[23] ^ 0x34);
        chars1[32] = (char) (chars1[2] ^ 0x10);
        chars1[27] = (char) (chars1[5] ^ 0x2d);
        chars1[8] = (char) (chars1[14] ^ 7);
        chars1[15] = (char) (chars1[5] ^ 0x30);
        chars1[30] = (char) (chars1[20] ^ 0x2d);
        chars1[26] = (char) (chars1[27] ^ 0x2d);
        chars1[10] = (char) (chars1[6] ^ 0xc);
        chars1[11] = (char) (chars1[21] ^ 4);
        chars1[28] = (char) (chars1[30] ^ 0x17);
        chars1[16] = (char) (chars1[9] ^ 0x1a);
        chars1[24] = (char) (chars1[21] ^ 0x11);
        chars1[19] = (char) (chars1[23] ^ 0x12);
        chars1[17] = (char) (chars1[28] ^ 0xc);
        chars1[7] = (char) (chars1[8] ^ 8);
        chars1[1] = (char) (chars1[23] ^ 4);
        chars1[12] = (char) (chars1[13] ^ 0x2f);
        chars1[31] = (char) (chars1[32] ^ 0x16);
        chars1[25] = (char) (chars1[2] ^ 0xd);
        chars1[29] = (char) (chars1[6] ^ 0xb);
        chars1[0] = (char) (chars1[10] ^ 3);
        IntentFilter intentFilter = new IntentFilter(new String(chars1).intern());

        // Because - is applied before ^, this seed is (121 - 1901354655) XOR 0xdace82a1.
        char[] chars3 = receiverPermissionChars(121 - 1901354655 ^ 0xdace82a1);
        // With the permission argument, only senders that hold this permission can deliver the
        // broadcast. The null scheduler makes onReceive run on the main thread.
        registerReceiver(refreshReceiver, intentFilter, new String(chars3).intern(), null);
        // Set straight after registration, so onDestroy knows there is something to undo.
        receiverRegistered = true;

        // Runs before setContentView and writes the id to preferences synchronously, so any code
        // run after onCreate finds it set.
        ensureDeviceId();
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onDestroy() {
        // Unregisters at most once. The flag is cleared first, and any exception from
        // unregisterReceiver is swallowed so that super.onDestroy still runs.
        try {
            if (receiverRegistered) {
                receiverRegistered = false;
                unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {}
        super.onDestroy();

        // Stops the spinner after super.onDestroy. loadingAnimation is null when setupViews never
        // assigned it, which this check covers.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Handles a link intent delivered to an instance that is already running. It only logs the
     * link and records its type and Uri in AppEvent; it does not navigate, so the current startup
     * flow carries on unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        char[] chars = new char[16];
        chars[7] = (char) (0x2378 ^ 0x230c);
        chars[4] = (char) (chars[7] ^ 3);
        chars[10] = (char) (chars[4] ^ 3);
        chars[15] = (char) (chars[4] ^ 0x46);
        chars[8] = (char) (chars[7] ^ 0x11);
        chars[3] = (char) (chars[15] ^ 0x54);
        chars[1] = (char) (chars[3] ^ 0xb);
        chars[6] = (char) (chars[3] ^ 0xb);
        chars[13] = (char) (chars[15] ^ 0xb);
        chars[12] = (char) (chars[10] ^ 0x5d);
        chars[9] = (char) (chars[8] ^ 0xb);
        chars[5] = (char) (chars[3] ^ 0x2c);
        chars[11] = (char) (chars[5] ^ 0x61);
        chars[2] = (char) (chars[11] ^ 0x66);
        chars[14] = (char) (chars[8] ^ 0x46);
        chars[0] = (char) (chars[2] ^ 0x21);
        AppLog.debug(logTag, new String(chars).intern());
        String action = intent.getAction();
        // Subtracting a negative adds, so this seed is 375886946 + 977964112 - 119.
        char[] chars1 = newIntentActionChars(375886946 - -977964112 - 119);
        if (new String(chars1).intern().equals(action)) {
            if (intent.getData() != null) {
                String query = intent.getData().getQuery();
                char[] chars2 = new char[22];
                chars2[1] = (char) (0xffffa1e1 ^ 0xffffa195);
                chars2[10] = (char) (chars2[1] ^ 0x54);
                chars2[20] = (char) (chars2[1] ^ 0x18);
                chars2[21] = (char) (chars2[1] ^ 0x49);
                chars2[15] = (char) (chars2[20] ^ 0x41);
                chars2[8] = (char) (chars2[10] ^ 0x4c);
                chars2[16] = (char) (chars2[8] ^ 0x52);
                chars2[17] = (char) (chars2[16] ^ 0x1e);
                chars2[2] = (char) (chars2[17] ^ 0x48);
                chars2[5] = (char) (chars2[1] ^ 0x54);
                chars2[13] = (char) (chars2[21] ^ 0x4d);
                chars2[14] = (char) (chars2[2] ^ 0x48);
                chars2[12] = (char) (chars2[13] ^ 0);
                chars2[4] = (char) (chars2[16] ^ 0x4c);
                chars2[18] = (char) (chars2[20] ^ 0x19);
                chars2[3] = (char) (chars2[2] ^ 0xd);
                chars2[11] = (char) (chars2[3] ^ 0x24);
                chars2[9] = (char) (chars2[17] ^ 0x4c);
                chars2[19] = (char) (chars2[13] ^ 2);
                chars2[0] = (char) (chars2[15] ^ 0x62);
                chars2[6] = (char) (chars2[16] ^ 0x5d);
                chars2[7] = (char) (chars2[15] ^ 0x4c);
                String logPrefix = new String(chars2).intern();
                String dataString = intent.getData().toString();
                char[] chars3 = new char[7];
                chars3[6] = (char) (0x5b31 ^ 0x5b0c);
                chars3[2] = (char) (chars3[6] ^ 0x59);
                chars3[1] = (char) (chars3[6] ^ 0x1d);
                chars3[5] = (char) (chars3[2] ^ 5);
                chars3[4] = (char) (chars3[6] ^ 0x49);
                chars3[3] = (char) (chars3[2] ^ 5);
                chars3[0] = (char) (chars3[4] ^ 0x4f);
                AppLog.debug(logTag, logPrefix + dataString + new String(chars3).intern() + query);

                char[] chars4 = new char[14];
                chars4[5] = (char) (0x50d ^ 0x52d);
                chars4[10] = (char) (chars4[5] ^ 0);
                chars4[13] = (char) (chars4[10] ^ 0x50);
                chars4[9] = (char) (chars4[5] ^ 0x4c);
                chars4[11] = (char) (chars4[13] ^ 0x11);
                chars4[7] = (char) (chars4[11] ^ 0);
                chars4[4] = (char) (chars4[10] ^ 0x52);
                chars4[8] = (char) (chars4[7] ^ 0xd);
                chars4[0] = (char) (chars4[11] ^ 0xe);
                chars4[12] = (char) (chars4[8] ^ 0x1c);
                chars4[1] = (char) (chars4[7] ^ 0x15);
                chars4[2] = (char) (chars4[7] ^ 9);
                chars4[6] = (char) (chars4[10] ^ 0x43);
                chars4[3] = (char) (chars4[7] ^ 4);
                // Same AppEvent update as the link branch in onCreate, but the type string is
                // built by its own sequence here.
                AppEvent.getInstance().setType(new String(chars4).intern());
                AppEvent.getInstance().setData(intent.getData());
            }
        }
    }

    @Override
    public void bindViews() {
        // Must run before setupViews, which reads this field straight away.
        loadingIcon = findViewById(R.id.ivLoadingIcon);
    }

    @Override
    public void setupViews() {
        // Created before launchFlow is called, so an update check started from launchFlow always
        // finds a handler to give to UpdateTask.
        loadingHandler = new LoadingHandler(this);
        char[] chars = new char[4];
        chars[3] = (char) (0x272b ^ 0x274f);
        chars[2] = (char) (chars[3] ^ 0xb);
        chars[0] = (char) (chars[2] ^ 0x1f);
        chars[1] = (char) (chars[3] ^ 0x16);
        // Fixed channel name, upper-cased before it is passed to launchFlow.
        String channel = new String(chars).intern().toUpperCase();
        // The value passed as launchFlow's language argument comes from
        // ActionHelper.getNetworkTypeName.
        String language = ActionHelper.getInstance().getNetworkTypeName(this);

        char[] chars1 = new char[3];
        chars1[2] = (char) (0x69ab ^ 0x69c9);
        chars1[1] = (char) (chars1[2] ^ 0x1b);
        chars1[0] = (char) (chars1[1] ^ 0x1a);
        // Chained assignment: the static AppConstants.PREVIOUS_URL and the local copy both receive
        // the same built string. launchFlow then gets that string upper-cased twice, once as the
        // prefix of its flag argument and once as its template argument.
        String previousUrl = AppConstants.PREVIOUS_URL = new String(chars1).intern();
        AppLog.debug(logTag, previousUrl.toUpperCase());
        String configName = AppConstants.PREVIOUS_URL.toUpperCase();
        // Suffix joined to the upper-cased prefix to form launchFlow's flag argument.
        char[] chars8 = envSuffixChars((0x7f12cfec ^ 0x5e42365) - 16);
        // launchFlow sets AppConstants.BANK_ID before it returns. It must therefore run before the
        // bank id comparison just below, which chooses the spinner style.
        launchFlow(configName + new String(chars8).intern(),
                AppConstants.PREVIOUS_URL.toUpperCase(),
                channel,
                language
        );

        char[] chars3 = new char[3];
        chars3[2] = (char) (0xffff9767 ^ 0xffff975e);
        chars3[1] = (char) (chars3[2] ^ 0xa);
        chars3[0] = (char) (chars3[1] ^ 3);
        // One bank id gets its own drawable, drawn as a fixed 30 dp square with FIT_XY. Every
        // other bank gets the default drawable at its natural size, centred.
        if (new String(chars3).intern().equals(AppConstants.BANK_ID)) {
            // dpToPx converts 30 dp to pixels for this screen's density, for example 90 px at a
            // density of 3.
            int loadIconSize = DimenUtils.dpToPx(LoadingActivity.this, 30);
            loadingIcon.setImageResource(R.drawable.loading_animation_cyb);
            loadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams loadLayoutParams = loadingIcon.getLayoutParams();
            loadLayoutParams.height = loadIconSize;
            loadLayoutParams.width = loadIconSize;
            loadingIcon.setLayoutParams(loadLayoutParams);
        } else {
            loadingIcon.setImageResource(R.drawable.loading_animation);
            loadingIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams loadLayoutParams = loadingIcon.getLayoutParams();
            loadLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            loadingIcon.setLayoutParams(loadLayoutParams);
        }

        // The cast expects both drawables to be animation lists and throws ClassCastException
        // otherwise. A null drawable just skips start.
        loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        if (loadingAnimation != null) {
            //启动
            loadingAnimation.start();
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void loadData() {
    }

    /**
     * Fetches the pre-main menu to pick AppConstants.BASE_DOMAIN, then continues with
     * checkUpdateThenGo. It is the fetch started by initApp whose callbacks move the launch
     * forward. Any callback path here that should let the user proceed must therefore end in
     * checkUpdateThenGo.
     */
    public void loadMenuConfig() {
        ApiClient.getInstance().fetchFundInfo(LoadingActivity.this, new PreMainMenuCallback(LoadingActivity.this) {
            // Certificate mismatch, a missing certificate and no connection all carry on, leaving
            // BASE_DOMAIN as it was before this fetch.
            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                checkUpdateThenGo();
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                checkUpdateThenGo();
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                checkUpdateThenGo();
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Only errors flagged by the inherited isOtherError go on from here. For any other
                // error, this callback does not call checkUpdateThenGo.
                if (isOtherError) {
                    checkUpdateThenGo();
                }
            }

            @Override
            public void onResponse(PreMainMenu preMainMenu) {
                super.onResponse(preMainMenu);
                // Builds the default URL whose domain is used when the response, its result or its
                // menu list is missing or empty.
                char[] chars = new char[19];
                chars[8] = (char) (0x3e82 ^ 0x3eef);
                chars[2] = (char) (chars[8] ^ 0x19);
                chars[5] = (char) (chars[2] ^ 0x4e);
                chars[15] = (char) (chars[2] ^ 0x5a);
                chars[7] = (char) (chars[2] ^ 0x5b);
                chars[10] = (char) (chars[2] ^ 0x16);
                chars[14] = (char) (chars[5] ^ 0x51);
                chars[16] = (char) (chars[2] ^ 0x17);
                chars[13] = (char) (chars[15] ^ 0x46);
                chars[11] = (char) (chars[5] ^ 0x55);
                chars[18] = (char) (chars[11] ^ 2);
                chars[9] = (char) (chars[14] ^ 0x45);
                chars[0] = (char) (chars[15] ^ 0x46);
                chars[17] = (char) (chars[9] ^ 0x41);
                chars[6] = (char) (chars[11] ^ 0x40);
                chars[3] = (char) (chars[6] ^ 0x5f);
                chars[12] = (char) (chars[18] ^ 0xe);
                chars[1] = (char) (chars[5] ^ 0x4e);
                chars[4] = (char) (chars[8] ^ 0x1e);
                String defaultDomain = new String(chars).intern();
                // BASE_DOMAIN resolution: a null response, a null result or an empty list falls
                // back to defaultDomain. A non-empty list sets BASE_DOMAIN only from an entry that
                // matches homeMenuId, has a non-empty AosUrl and is newly enabled. If no entry
                // qualifies, BASE_DOMAIN is left untouched.
                if (preMainMenu != null) {
                    PreMainMenuLang preMainMenuLang = preMainMenu.getResult();
                    List<PreMainMenuConfig> list = null;
                    if (preMainMenuLang != null) {
                        String language = LocaleUtils.getLanguage(LoadingActivity.this);
                        int index = -1;
                        // Hash first, then equals: the hash picks a candidate string and equals
                        // confirms it. A different language whose hash happens to clash therefore
                        // keeps index -1.
                        int hashCode = language.hashCode();
                        if (hashCode != 3241) {
                            if (hashCode != 115861276) {
                                if (hashCode == 115861812) {
                                    char[] chars1 = new char[5];
                                    chars1[0] = (char) (0x19ca ^ 0x19b0);
                                    chars1[1] = (char) (chars1[0] ^ 0x12);
                                    chars1[4] = (char) (chars1[0] ^ 0x2d);
                                    chars1[3] = (char) (chars1[1] ^ 0x3c);
                                    chars1[2] = (char) (chars1[4] ^ 8);
                                    if (language.equals(new String(chars1).intern())) {
                                        index = 1;
                                    }
                                }
                            } else {
                                char[] chars1 = new char[5];
                                chars1[1] = (char) (0xffff83df ^ 0xffff83b7);
                                chars1[0] = (char) (chars1[1] ^ 0x12);
                                chars1[2] = (char) (chars1[0] ^ 0x25);
                                chars1[3] = (char) (chars1[0] ^ 0x39);
                                chars1[4] = (char) (chars1[2] ^ 0x11);
                                if (language.equals(new String(chars1).intern())) {
                                    index = 0;
                                }
                            }
                        } else {
                            char[] chars1 = new char[2];
                            chars1[0] = (char) (0x3c1e ^ 0x3c7b);
                            chars1[1] = (char) (chars1[0] ^ 0xb);
                            if (language.equals(new String(chars1).intern())) {
                                index = 2;
                            }
                        }
                        // Index 0 takes getZh_CN and index 1 takes getZh_HK. Anything else,
                        // including 2 and the no-match value -1, takes getEn_US.
                        if (index != 0) {
                            if (index != 1) {
                                list = preMainMenuLang.getEn_US();
                            } else {
                                list = preMainMenuLang.getZh_HK();
                            }
                        } else {
                            list = preMainMenuLang.getZh_CN();
                        }
                    }
                    if (list != null && !list.isEmpty()) {
                        // The loop does not stop at a match, so when several entries qualify, the
                        // last one sets BASE_DOMAIN.
                        for (int i = 0; i < list.size(); i++) {
                            String configId = list.get(i).getId();
                            // homeMenuId() is the receiver of equals, so an entry with a null id
                            // just fails the test.
                            if (homeMenuId().equals(configId)) {
                                // TextUtils.isEmpty treats null and empty the same way, so an
                                // entry with no address is skipped even when it is enabled.
                                if (!TextUtils.isEmpty(list.get(i).getAosUrl()) && list.get(i).isNewEnabled()) {
                                    AppConstants.BASE_DOMAIN = BOCLFUtils.getDomainFromValidUrl(list.get(i).getAosUrl());
                                    char[] chars2 = new char[12];
                                    chars2[10] = (char) (0xffffcc4d ^ 0xffffcc38);
                                    chars2[4] = (char) (chars2[10] ^ 0x14);
                                    chars2[8] = (char) (chars2[10] ^ 0x10);
                                    chars2[1] = (char) (chars2[10] ^ 7);
                                    chars2[3] = (char) (chars2[4] ^ 0x2c);
                                    chars2[0] = (char) (chars2[3] ^ 0x1d);
                                    chars2[7] = (char) (chars2[0] ^ 0x1d);
                                    chars2[11] = (char) (chars2[8] ^ 0x5f);
                                    chars2[9] = (char) (chars2[7] ^ 0x23);
                                    chars2[6] = (char) (chars2[8] ^ 0xb);
                                    chars2[2] = (char) (chars2[11] ^ 0x5f);
                                    chars2[5] = (char) (chars2[0] ^ 0x39);
                                    // Logs the chosen address and then the derived domain, each
                                    // under its own built label.
                                    AppLog.debug(logTag, new String(chars2).intern() + list.get(i).getAosUrl());
                                    char[] chars3 = new char[23];
                                    chars3[16] = (char) (0x5698 ^ 0x56dc);
                                    chars3[9] = (char) (chars3[16] ^ 0x2a);
                                    chars3[14] = (char) (chars3[16] ^ 0xf);
                                    chars3[2] = (char) (chars3[16] ^ 0x21);
                                    chars3[20] = (char) (chars3[2] ^ 0x2c);
                                    chars3[22] = (char) (chars3[9] ^ 0x54);
                                    chars3[13] = (char) (chars3[22] ^ 0x78);
                                    chars3[19] = (char) (chars3[13] ^ 3);
                                    chars3[12] = (char) (chars3[9] ^ 0x23);
                                    chars3[11] = (char) (chars3[20] ^ 0x69);
                                    chars3[10] = (char) (chars3[19] ^ 0x34);
                                    chars3[18] = (char) (chars3[20] ^ 4);
                                    chars3[17] = (char) (chars3[19] ^ 0xe);
                                    chars3[5] = (char) (chars3[14] ^ 0x22);
                                    chars3[21] = (char) (chars3[11] ^ 0x6e);
                                    chars3[3] = (char) (chars3[9] ^ 0x23);
                                    chars3[1] = (char) (chars3[9] ^ 0x1c);
                                    chars3[15] = (char) (chars3[16] ^ 0x64);
                                    chars3[6] = (char) (chars3[20] ^ 0x27);
                                    chars3[8] = (char) (chars3[12] ^ 0x28);
                                    chars3[4] = (char) (chars3[10] ^ 0x14);
                                    chars3[7] = (char) (chars3[8] ^ 0x28);
                                    chars3[0] = (char) (chars3[6] ^ 0x3e);
                                    AppLog.debug(logTag, new String(chars3).intern() + AppConstants.BASE_DOMAIN);
                                }
                            }
                        }
                    } else {
                        AppConstants.BASE_DOMAIN = BOCLFUtils.getDomainFromValidUrl(defaultDomain);
                    }
                } else {
                    AppConstants.BASE_DOMAIN = BOCLFUtils.getDomainFromValidUrl(defaultDomain);
                }
                // Runs after every branch of the response, whether or not BASE_DOMAIN changed.
                checkUpdateThenGo();
            }
        });
    }

    /**
     * Loads the intro page bean for one bank id and stores it in the app object. Every failure
     * stores null, and other bank ids store null at once. After this finishes, the app holds
     * either this response or null.
     */
    public void loadIntroPage() {
        char[] chars = new char[3];
        chars[1] = (char) (0x42cf ^ 0x42fe);
        chars[2] = (char) (chars[1] ^ 3);
        chars[0] = (char) (chars[2] ^ 2);
        // Three-char bank id built inline and compared with the value launchFlow set.
        if (new String(chars).intern().equals(AppConstants.BANK_ID)) {
            ApiClient.getInstance().fetchStockDetail(LoadingActivity.this, new IntroPageCallback(LoadingActivity.this) {
                @Override
                public void onCertMatchFail(Exception e) {
                    super.onCertMatchFail(e);
                    LoadingActivity.this.getApp().setIntroPage(null);
                }

                @Override
                public void onCertNonExist() {
                    super.onCertNonExist();
                    LoadingActivity.this.getApp().setIntroPage(null);
                }

                @Override
                public void onNonConnectNet(Exception e) {
                    super.onNonConnectNet(e);
                    LoadingActivity.this.getApp().setIntroPage(null);
                }

                @Override
                public void onError(Request request, Exception e) {
                    super.onError(request, e);
                    LoadingActivity.this.getApp().setIntroPage(null);
                }

                @Override
                public void onResponse(IntroPageBean introPageBean) {
                    super.onResponse(introPageBean);
                    LoadingActivity.this.getApp().setIntroPage(introPageBean);
                }
            });
        } else {
            getApp().setIntroPage(null);
        }
    }

    /**
     * For one bank id, loads the full-screen promotion, but only when ActionHelper.isExpired() is
     * true, and starts loadPromotionTime alongside it. When not expired, it clears the stored
     * promotion. For other bank ids it leaves the app's promotion untouched.
     */
    public void loadPromotion() {
        char[] chars = new char[3];
        chars[2] = (char) (0xffff9d44 ^ 0xffff9d76);
        chars[0] = (char) (chars[2] ^ 2);
        chars[1] = (char) (chars[2] ^ 3);
        if (new String(chars).intern().equals(AppConstants.BANK_ID)) {
            if (ActionHelper.getInstance().isExpired()) {
                loadPromotionTime(this);
                ApiClient.getInstance().fetchTransactionList(this, new FullScreenPromotionCallback(this) {
                    @Override
                    public void onCertMatchFail(Exception e) {
                        super.onCertMatchFail(e);
                        LoadingActivity.this.getApp().setFullScreenPromotion(null);
                    }

                    @Override
                    public void onCertNonExist() {
                        super.onCertNonExist();
                        LoadingActivity.this.getApp().setFullScreenPromotion(null);
                    }

                    @Override
                    public void onNonConnectNet(Exception e) {
                        super.onNonConnectNet(e);
                        LoadingActivity.this.getApp().setFullScreenPromotion(null);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        // Unlike the other failures, onError clears the promotion only when
                        // isOtherError is set. Otherwise the promotion the app already holds
                        // remains.
                        if (isOtherError) {
                            LoadingActivity.this.getApp().setFullScreenPromotion(null);
                        }
                    }

                    @Override
                    public void onResponse(FullScreenPromotion fullScreenPromotion) {
                        super.onResponse(fullScreenPromotion);
                        LoadingActivity.this.getApp().setFullScreenPromotion(fullScreenPromotion);
                    }
                });
            } else {
                getApp().setFullScreenPromotion(null);
            }
        }
    }

    public void loadSearchKeywords() {
        ApiClient.getInstance().fetchWidgetConfig(LoadingActivity.this, new SearchKeyWordCallback(LoadingActivity.this) {
            // The response override only calls super, so any storing of the keywords happens
            // inside SearchKeyWordCallback.
            @Override
            public void onResponse(SearchKeyWordBean searchKeyWordBean) {
                super.onResponse(searchKeyWordBean);
            }
        });
    }

    /**
     * Fetches the promotion pre-display interval and stores it in preferences as a string. The
     * value is kept only if it parses to a non-zero int; otherwise an empty string is stored. Each
     * failure callback instead writes a one-char value under a key from its own builder.
     */
    public void loadPromotionTime(Context context) {
        ApiClient.getInstance().fetchConfiguredContent(context, new CertCallback() {
            @Override
            public void onResponse(String responseStr) {
                String preFetchTime;
                try {
                    // Any failure in parsing, including a null result object, lands in the catch
                    // and leaves preFetchTime empty.
                    GetPromotionTime promotionTime = JSON.parseObject(responseStr, GetPromotionTime.class);
                    preFetchTime = promotionTime.getResult().getPromotionBeforeDisplayInterval();
                } catch (Exception e) {
                    preFetchTime = "";
                }
                // Seed is 13184356 + 1057839535 - 34. Each key builder below takes its own seed.
                char[] chars = keyForResponse(13184356 + 1057839535 - 34);
                String strPreFetchTime = "";
                if (!TextUtils.isEmpty(preFetchTime)) {
                    // Examples: 30 parses to 30 and is stored as it is. 0 parses to zero, and abc
                    // fails to parse and leaves zero, so both store an empty string.
                    int iPreFetchTime = 0;
                    try {
                        iPreFetchTime = Integer.parseInt(preFetchTime);
                    } catch (Exception ignored) {
                    }
                    if (iPreFetchTime != 0) {
                        strPreFetchTime = preFetchTime;
                    }
                }
                // The same key is written on every response, so a bad or zero value replaces an
                // earlier good one with an empty string.
                SharedPrefsStore.putValue(new String(chars).intern(), strPreFetchTime);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                // Seed is (0x4ed7c5d3 ^ 0x7ffae5dc) + 114. The parentheses make the XOR happen
                // before the addition.
                char[] chars = keyForNonConnect((0x4ed7c5d3 ^ 0x7ffae5dc) + 114);
                char[] chars2 = new char[]{
                        (char) (0xffffa257 ^ 0xffffa266),
                };
                SharedPrefsStore.putValue(new String(chars).intern(), new String(chars2).intern());
            }

            @Override
            public void onError(Request request, Exception e) {
                // Seed is (-111 - 696073264) XOR 0xf601ff08, since - binds tighter than ^.
                char[] chars = keyForError(-111 - 696073264 ^ 0xf601ff08);
                char[] chars2 = new char[]{
                        (char) (0x2424 ^ 0x2415),
                };
                SharedPrefsStore.putValue(new String(chars).intern(), new String(chars2).intern());
            }

            @Override
            public void onCertNonExist() {
                char[] chars = keyForCertNonExist((0x4d874d14 ^ 0x59259849) + 18);
                char[] chars2 = new char[]{
                        (char) (0xffff9218 ^ 0xffff9229),
                };
                SharedPrefsStore.putValue(new String(chars).intern(), new String(chars2).intern());
            }

            @Override
            public void onCertMatchFail(Exception e) {
                char[] chars = keyForCertMatchFail((0x7084d51 ^ 0x29a0f88c) + 91);
                char[] chars2 = new char[]{
                        (char) (0x13c6 ^ 0x13f7),
                };
                SharedPrefsStore.putValue(new String(chars).intern(), new String(chars2).intern());
            }

            // Key builders for this callback. Each makes a 23-char key from its seed by chaining
            // XORs over slots already filled, and each has its own seed and constants. This one
            // serves the no-connection callback.
            private char[] keyForNonConnect(int seed) {
                char[] chars = new char[23];
                chars[1] = (char) (0x20e9 ^ seed);
                chars[20] = (char) (chars[1] ^ 3);
                chars[21] = (char) (chars[20] ^ 0xe);
                chars[17] = (char) (chars[21] ^ 8);
                chars[15] = (char) (chars[1] ^ 0x1c);
                chars[16] = (char) (chars[21] ^ 0xc);
                chars[2] = (char) (chars[16] ^ 6);
                chars[4] = (char) (chars[1] ^ 0x37);
                chars[12] = (char) (chars[2] ^ 0);
                chars[14] = (char) (chars[2] ^ 0x30);
                chars[6] = (char) (chars[4] ^ 0x2d);
                chars[8] = (char) (chars[2] ^ 2);
                chars[13] = (char) (chars[12] ^ 1);
                chars[9] = (char) (chars[1] ^ 7);
                chars[11] = (char) (chars[12] ^ 6);
                chars[5] = (char) (chars[2] ^ 0x1f);
                chars[19] = (char) (chars[6] ^ 0x5c);
                chars[10] = (char) (chars[15] ^ 0);
                chars[18] = (char) (chars[13] ^ 0xb);
                chars[3] = (char) (chars[1] ^ 0x1f);
                chars[0] = (char) (chars[6] ^ 1);
                chars[22] = (char) (chars[9] ^ 0x16);
                chars[7] = (char) (chars[2] ^ 0);
                return chars;
            }

            // Key builder used by the certificate-mismatch callback, with the same 23-slot
            // chained-XOR layout.
            private char[] keyForCertMatchFail(int seed) {
                char[] chars = new char[23];
                chars[14] = (char) (0xffffb667 ^ seed);
                chars[6] = (char) (chars[14] ^ 0x2d);
                chars[21] = (char) (chars[6] ^ 0x17);
                chars[5] = (char) (chars[21] ^ 0x15);
                chars[11] = (char) (chars[6] ^ 0x1b);
                chars[8] = (char) (chars[11] ^ 4);
                chars[15] = (char) (chars[5] ^ 4);
                chars[16] = (char) (chars[8] ^ 4);
                chars[9] = (char) (chars[21] ^ 0xa);
                chars[4] = (char) (chars[15] ^ 0x2b);
                chars[1] = (char) (chars[11] ^ 1);
                chars[13] = (char) (chars[16] ^ 7);
                chars[3] = (char) (chars[11] ^ 0x1e);
                chars[2] = (char) (chars[4] ^ 0x30);
                chars[17] = (char) (chars[1] ^ 5);
                chars[18] = (char) (chars[21] ^ 0);
                chars[0] = (char) (chars[21] ^ 0x16);
                chars[7] = (char) (chars[9] ^ 0);
                chars[10] = (char) (chars[11] ^ 0x1d);
                chars[19] = (char) (chars[16] ^ 0x47);
                chars[20] = (char) (chars[14] ^ 0x34);
                chars[22] = (char) (chars[7] ^ 0x16);
                chars[12] = (char) (chars[8] ^ 2);
                return chars;
            }

            // Key builder used by onResponse for the parsed interval.
            private char[] keyForResponse(int seed) {
                char[] chars = new char[23];
                chars[13] = (char) (0xffff869f ^ seed);
                chars[15] = (char) (chars[13] ^ 0x1a);
                chars[9] = (char) (chars[15] ^ 0x1b);
                chars[5] = (char) (chars[9] ^ 0x1f);
                chars[22] = (char) (chars[9] ^ 0x16);
                chars[1] = (char) (chars[22] ^ 0x11);
                chars[0] = (char) (chars[1] ^ 0x1b);
                chars[12] = (char) (chars[15] ^ 0x1b);
                chars[16] = (char) (chars[9] ^ 6);
                chars[7] = (char) (chars[16] ^ 6);
                chars[2] = (char) (chars[13] ^ 1);
                chars[17] = (char) (chars[16] ^ 4);
                chars[19] = (char) (chars[7] ^ 0x41);
                chars[14] = (char) (chars[16] ^ 0x36);
                chars[20] = (char) (chars[0] ^ 0x18);
                chars[10] = (char) (chars[20] ^ 0x1f);
                chars[18] = (char) (chars[17] ^ 8);
                chars[11] = (char) (chars[13] ^ 7);
                chars[6] = (char) (chars[12] ^ 0x1d);
                chars[4] = (char) (chars[22] ^ 0x26);
                chars[21] = (char) (chars[7] ^ 0xa);
                chars[8] = (char) (chars[0] ^ 0x1e);
                chars[3] = (char) (chars[6] ^ 5);
                return chars;
            }

            // Key builder used by the missing-certificate callback.
            private char[] keyForCertNonExist(int seed) {
                char[] chars = new char[23];
                chars[11] = (char) (0xffffd506 ^ seed);
                chars[10] = (char) (chars[11] ^ 0x1d);
                chars[8] = (char) (chars[10] ^ 0x19);
                chars[14] = (char) (chars[8] ^ 0x32);
                chars[3] = (char) (chars[10] ^ 3);
                chars[20] = (char) (chars[8] ^ 6);
                chars[16] = (char) (chars[14] ^ 0x36);
                chars[22] = (char) (chars[10] ^ 0xd);
                chars[15] = (char) (chars[20] ^ 0x1f);
                chars[0] = (char) (chars[10] ^ 7);
                chars[12] = (char) (chars[8] ^ 2);
                chars[21] = (char) (chars[16] ^ 0xc);
                chars[17] = (char) (chars[10] ^ 0x19);
                chars[7] = (char) (chars[10] ^ 0x1b);
                chars[19] = (char) (chars[0] ^ 0x5d);
                chars[18] = (char) (chars[20] ^ 0xe);
                chars[9] = (char) (chars[21] ^ 0xa);
                chars[4] = (char) (chars[17] ^ 0x32);
                chars[13] = (char) (chars[9] ^ 1);
                chars[6] = (char) (chars[8] ^ 0x1f);
                chars[1] = (char) (chars[6] ^ 0x1a);
                chars[5] = (char) (chars[17] ^ 0x1d);
                chars[2] = (char) (chars[18] ^ 0xa);
                return chars;
            }

            // Key builder used by onError, filled from slot 16 outward.
            private char[] keyForError(int seed) {
                char[] chars = new char[23];
                chars[16] = (char) (0x3c00 ^ seed);
                chars[14] = (char) (chars[16] ^ 0x36);
                chars[7] = (char) (chars[16] ^ 6);
                chars[20] = (char) (chars[7] ^ 4);
                chars[5] = (char) (chars[7] ^ 0x1f);
                chars[1] = (char) (chars[5] ^ 0x18);
                chars[3] = (char) (chars[20] ^ 0x1c);
                chars[22] = (char) (chars[3] ^ 0xe);
                chars[8] = (char) (chars[1] ^ 5);
                chars[2] = (char) (chars[16] ^ 6);
                chars[13] = (char) (chars[14] ^ 0x31);
                chars[19] = (char) (chars[20] ^ 0x45);
                chars[15] = (char) (chars[8] ^ 0x19);
                chars[17] = (char) (chars[22] ^ 0x14);
                chars[18] = (char) (chars[14] ^ 0x3a);
                chars[21] = (char) (chars[8] ^ 8);
                chars[0] = (char) (chars[16] ^ 0x1a);
                chars[10] = (char) (chars[2] ^ 0x1b);
                chars[11] = (char) (chars[8] ^ 4);
                chars[4] = (char) (chars[11] ^ 0x36);
                chars[12] = (char) (chars[15] ^ 0x1b);
                chars[9] = (char) (chars[20] ^ 4);
                chars[6] = (char) (chars[8] ^ 0x1f);
                return chars;
            }
        });
    }

    /**
     * Runs the update check when AppConstants.UPDATE_CHECK_ENABLED is set, and otherwise goes
     * straight on. Either way the flow is meant to reach goNext, directly here, from the update
     * callbacks or through LoadingHandler.
     */
    public void checkUpdateThenGo() {
        if (AppConstants.UPDATE_CHECK_ENABLED) {
            checkAppUpdate();
        } else {
            goNext();
        }
    }

    /**
     * Reached from goNext on the provision route. Fetches the provision config and falls back to
     * the bundled asset when the response gives nothing or any failure occurs. Every callback ends
     * in goToProvision.
     */
    public void fetchProvisionConfig() {
        ApiClient.getInstance().fetchSystemInfo(this, new CertCallback() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    // A parse exception leaves provisionConfig at its earlier value, so when a
                    // previous config exists the asset fallback is skipped. A parse that returns
                    // null triggers the fallback.
                    provisionConfig = JSON.parseObject(responseStr, ProvisionConfig.class);
                } catch (Exception ignored) {
                }
                if (provisionConfig == null) {
                    loadProvisionConfig();
                }
                goToProvision();
            }

            @Override
            public void onNonConnectNet(Exception e) {
                loadProvisionConfig();
                goToProvision();
            }

            @Override
            public void onError(Request request, Exception e) {
                loadProvisionConfig();
                goToProvision();
            }

            @Override
            public void onCertNonExist() {
                loadProvisionConfig();
                goToProvision();
            }

            @Override
            public void onCertMatchFail(Exception e) {
                loadProvisionConfig();
                goToProvision();
            }
        });
    }

    /**
     * Always starts ProvisionActivity, even when provisionConfig is null because both the server
     * and asset parses failed. The extra is then null.
     */
    public void goToProvision() {
        Intent intent = new Intent(LoadingActivity.this, ProvisionActivity.class);
        // Seed is 1367606262 + 179390516 + 121, which stays below Integer.MAX_VALUE.
        char[] chars = provisionExtraChars(1367606262 + 179390516 + 121);
        intent.putExtra(new String(chars).intern(), provisionConfig);
        startActivity(intent);
        finishIfNeeded();
    }

    /**
     * Sets AppConstants.DEFAULT_NAME to one of two built names depending on AppConstants.BANK_ID.
     * It therefore needs the bank id already set, which launchFlow does just before calling it.
     */
    private void initEnvironment() {
        char[] chars = new char[3];
        chars[0] = (char) (0xffffaa6e ^ 0xffffaa5e);
        chars[2] = (char) (chars[0] ^ 9);
        chars[1] = (char) (chars[2] ^ 0xa);
        String defaultName;
        if (new String(chars).intern().equals(AppConstants.BANK_ID)) {
            char[] chars1 = new char[22];
            chars1[19] = (char) (0xfffff7ec ^ 0xfffff79f);
            chars1[14] = (char) (chars1[19] ^ 0x26);
            chars1[18] = (char) (chars1[14] ^ 0x3f);
            chars1[9] = (char) (chars1[14] ^ 0x7a);
            chars1[2] = (char) (chars1[14] ^ 0x2c);
            chars1[4] = (char) (chars1[9] ^ 0x70);
            chars1[10] = (char) (chars1[2] ^ 0x34);
            chars1[21] = (char) (chars1[14] ^ 0x3b);
            chars1[1] = (char) (chars1[21] ^ 0xd);
            chars1[11] = (char) (chars1[4] ^ 0x3a);
            chars1[7] = (char) (chars1[14] ^ 0x3c);
            chars1[8] = (char) (chars1[1] ^ 0xd);
            chars1[0] = (char) (chars1[10] ^ 0x62);
            chars1[20] = (char) (chars1[18] ^ 5);
            chars1[12] = (char) (chars1[14] ^ 0x3b);
            chars1[3] = (char) (chars1[19] ^ 0x11);
            chars1[5] = (char) (chars1[0] ^ 0x42);
            chars1[15] = (char) (chars1[14] ^ 0x27);
            chars1[17] = (char) (chars1[0] ^ 1);
            chars1[16] = (char) (chars1[2] ^ 0x15);
            chars1[6] = (char) (chars1[16] ^ 0xd);
            chars1[13] = (char) (chars1[10] ^ 0x38);
            defaultName = new String(chars1).intern();
        } else {
            char[] chars1 = new char[24];
            chars1[3] = (char) (0xffffcb92 ^ 0xffffcbf1);
            chars1[1] = (char) (chars1[3] ^ 1);
            chars1[12] = (char) (chars1[3] ^ 0x2e);
            chars1[20] = (char) (chars1[1] ^ 8);
            chars1[9] = (char) (chars1[1] ^ 0xb);
            chars1[16] = (char) (chars1[3] ^ 0x36);
            chars1[7] = (char) (chars1[9] ^ 4);
            chars1[23] = (char) (chars1[7] ^ 3);
            chars1[5] = (char) (chars1[20] ^ 1);
            chars1[17] = (char) (chars1[16] ^ 0x27);
            chars1[6] = (char) (chars1[23] ^ 0x31);
            chars1[21] = (char) (chars1[1] ^ 0x11);
            chars1[15] = (char) (chars1[5] ^ 0x1e);
            chars1[19] = (char) (chars1[9] ^ 0x47);
            chars1[18] = (char) (chars1[20] ^ 6);
            chars1[14] = (char) (chars1[19] ^ 0x40);
            chars1[13] = (char) (chars1[21] ^ 0x16);
            chars1[11] = (char) (chars1[12] ^ 0x62);
            chars1[4] = (char) (chars1[9] ^ 1);
            chars1[8] = (char) (chars1[9] ^ 8);
            chars1[10] = (char) (chars1[16] ^ 0x3b);
            chars1[22] = (char) (chars1[1] ^ 0xd);
            chars1[2] = (char) (chars1[13] ^ 0xa);
            chars1[0] = (char) (chars1[20] ^ 0x45);
            defaultName = new String(chars1).intern();
        }
        AppConstants.DEFAULT_NAME = defaultName;
    }

    /**
     * Starts the asynchronous loads for the route the launcher chose. toProvision must already be
     * set, because syncWebCookies reads it here and goNext reads it later.
     */
    public void initApp() {
        ActionHelper.getInstance().loadAppConfig(LoadingActivity.this, null, false, null);
        // Runs before the fetches below; on the provision route it starts the cookie page load in
        // a WebView created here.
        syncWebCookies();
        loadMenuConfig();
        loadMenu();

        String currentBankId = AppConstants.BANK_ID;
        String targetBankId = bankId();
        // Search keywords and, just below, the intro page load only when bankId() equals
        // AppConstants.BANK_ID.
        if (targetBankId.equals(currentBankId)) {
            loadSearchKeywords();
        }
        if (targetBankId.equals(AppConstants.BANK_ID)) {
            loadIntroPage();
        }
        // loadPromotion makes its own bank id check inside.
        loadPromotion();

        // The secure-certificate result is stored under a fixed key only when
        // ActionHelper.matchesStoredFlag(this) is true. The response maps one specific error code
        // to one value and anything else to another, and each failure writes its own value.
        if (ActionHelper.getInstance().matchesStoredFlag(this)) {
            ApiClient.getInstance().fetchSecureCert(this, false, new String(new char[]{
                            (char) (0xffff99f5 ^ 0xffff99c4)}).intern(),
                    new CertCallback() {
                        @Override
                        public void onResponse(String responseStr) {
                            ResponseBean response = null;
                            try {
                                // Raw cast from the generic TypeReference. A parse failure leaves
                                // response null, which falls through to the fallback value.
                                response = (ResponseBean) JSON.parseObject(responseStr, new TypeReference<ResponseBean<String>>() {
                                }.getType());
                            } catch (Exception ignored) {
                            }

                            char[] chars3 = new char[27];
                            chars3[3] = (char) (0x6082 ^ 0x60e3);
                            chars3[17] = (char) (chars3[3] ^ 5);
                            chars3[12] = (char) (chars3[3] ^ 0);
                            chars3[19] = (char) (chars3[3] ^ 0x14);
                            chars3[9] = (char) (chars3[12] ^ 0xf);
                            chars3[7] = (char) (chars3[19] ^ 0x19);
                            chars3[16] = (char) (chars3[7] ^ 2);
                            chars3[1] = (char) (chars3[16] ^ 0x1e);
                            chars3[18] = (char) (chars3[12] ^ 0x31);
                            chars3[13] = (char) (chars3[7] ^ 0xb);
                            chars3[22] = (char) (chars3[17] ^ 0x3b);
                            chars3[20] = (char) (chars3[1] ^ 3);
                            chars3[24] = (char) (chars3[13] ^ 6);
                            chars3[25] = (char) (chars3[3] ^ 0xf);
                            chars3[2] = (char) (chars3[7] ^ 8);
                            chars3[23] = (char) (chars3[13] ^ 0xb);
                            chars3[14] = (char) (chars3[3] ^ 4);
                            chars3[0] = (char) (chars3[13] ^ 0x12);
                            chars3[26] = (char) (chars3[22] ^ 0x38);
                            chars3[21] = (char) (chars3[18] ^ 0x38);
                            chars3[10] = (char) (chars3[14] ^ 2);
                            chars3[11] = (char) (chars3[9] ^ 0x1b);
                            chars3[8] = (char) (chars3[24] ^ 0);
                            chars3[4] = (char) (chars3[10] ^ 0x13);
                            chars3[6] = (char) (chars3[26] ^ 0x38);
                            chars3[5] = (char) (chars3[11] ^ 0x10);
                            chars3[15] = (char) (chars3[22] ^ 0x1e);
                            String key = new String(chars3).intern();
                            String value;
                            if (response != null) {
                                String errorCode = response.getErrorCode();
                                char[] chars4 = new char[6];
                                chars4[2] = (char) (0xffffdc83 ^ 0xffffdcb3);
                                chars4[5] = (char) (chars4[2] ^ 0);
                                chars4[0] = (char) (chars4[5] ^ 0);
                                chars4[4] = (char) (chars4[2] ^ 0);
                                chars4[3] = (char) (chars4[5] ^ 0);
                                chars4[1] = (char) (chars4[2] ^ 0);
                                // equals is called on the built six-char code, so a null errorCode
                                // fails the test and takes the fallback value below.
                                if (new String(chars4).intern().equals(errorCode)) {
                                    char[] chars5 = new char[4];
                                    chars5[1] = (char) (0xffff94f8 ^ 0xffff948a);
                                    chars5[3] = (char) (chars5[1] ^ 0x17);
                                    chars5[0] = (char) (chars5[1] ^ 6);
                                    chars5[2] = (char) (chars5[1] ^ 7);
                                    value = new String(chars5).intern();
                                    SharedPrefsStore.putValue(key, value);
                                    return;
                                }
                            }
                            char[] chars4 = new char[5];
                            chars4[2] = (char) (0x3299 ^ 0x32f5);
                            chars4[1] = (char) (chars4[2] ^ 0xd);
                            chars4[3] = (char) (chars4[2] ^ 0x1f);
                            chars4[4] = (char) (chars4[3] ^ 0x16);
                            chars4[0] = (char) (chars4[1] ^ 7);
                            value = new String(chars4).intern();
                            SharedPrefsStore.putValue(key, value);
                        }

                        // Each failure callback writes a five-char value under a 27-char key built
                        // on the spot.
                        @Override
                        public void onNonConnectNet(Exception e) {
                            char[] chars = new char[27];
                            chars[21] = (char) (0x2cc7 ^ 0x2caf);
                            chars[24] = (char) (chars[21] ^ 9);
                            chars[23] = (char) (chars[21] ^ 4);
                            chars[9] = (char) (chars[21] ^ 6);
                            chars[5] = (char) (chars[9] ^ 0xb);
                            chars[10] = (char) (chars[24] ^ 6);
                            chars[22] = (char) (chars[23] ^ 0x33);
                            chars[17] = (char) (chars[23] ^ 8);
                            chars[8] = (char) (chars[9] ^ 0xf);
                            chars[19] = (char) (chars[17] ^ 0x11);
                            chars[26] = (char) (chars[24] ^ 6);
                            chars[11] = (char) (chars[23] ^ 0x19);
                            chars[16] = (char) (chars[19] ^ 0x1b);
                            chars[3] = (char) (chars[5] ^ 4);
                            chars[1] = (char) (chars[11] ^ 5);
                            chars[15] = (char) (chars[26] ^ 0x26);
                            chars[2] = (char) (chars[16] ^ 0xa);
                            chars[12] = (char) (chars[17] ^ 5);
                            chars[0] = (char) (chars[24] ^ 0x14);
                            chars[25] = (char) (chars[12] ^ 0xf);
                            chars[4] = (char) (chars[16] ^ 0x1a);
                            chars[14] = (char) (chars[19] ^ 0x10);
                            chars[6] = (char) (chars[3] ^ 0x3e);
                            chars[7] = (char) (chars[10] ^ 0xb);
                            chars[18] = (char) (chars[5] ^ 0x35);
                            chars[20] = (char) (chars[14] ^ 0x16);
                            chars[13] = (char) (chars[20] ^ 0x14);
                            String key = new String(chars).intern();
                            char[] chars1 = new char[5];
                            chars1[0] = (char) (0xffffb311 ^ 0xffffb377);
                            chars1[1] = (char) (chars1[0] ^ 7);
                            chars1[4] = (char) (chars1[1] ^ 4);
                            chars1[3] = (char) (chars1[1] ^ 0x12);
                            chars1[2] = (char) (chars1[4] ^ 9);
                            SharedPrefsStore.putValue(key, new String(chars1).intern());
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            char[] chars = new char[27];
                            chars[16] = (char) (0xffffeece ^ 0xffffeea0);
                            chars[12] = (char) (chars[16] ^ 0xf);
                            chars[10] = (char) (chars[12] ^ 6);
                            chars[13] = (char) (chars[12] ^ 6);
                            chars[5] = (char) (chars[12] ^ 4);
                            chars[7] = (char) (chars[5] ^ 9);
                            chars[17] = (char) (chars[10] ^ 3);
                            chars[26] = (char) (chars[17] ^ 3);
                            chars[21] = (char) (chars[26] ^ 0xf);
                            chars[9] = (char) (chars[12] ^ 0xf);
                            chars[3] = (char) (chars[12] ^ 0);
                            chars[6] = (char) (chars[12] ^ 0x3e);
                            chars[14] = (char) (chars[12] ^ 4);
                            chars[0] = (char) (chars[13] ^ 0x12);
                            chars[20] = (char) (chars[10] ^ 0x14);
                            chars[11] = (char) (chars[9] ^ 0x1b);
                            chars[24] = (char) (chars[20] ^ 0x12);
                            chars[2] = (char) (chars[10] ^ 3);
                            chars[22] = (char) (chars[3] ^ 0x3e);
                            chars[1] = (char) (chars[26] ^ 0x17);
                            chars[23] = (char) (chars[10] ^ 0xb);
                            chars[15] = (char) (chars[11] ^ 0x34);
                            chars[8] = (char) (chars[5] ^ 4);
                            chars[25] = (char) (chars[9] ^ 0);
                            chars[19] = (char) (chars[3] ^ 0x14);
                            chars[18] = (char) (chars[7] ^ 0x3c);
                            chars[4] = (char) (chars[26] ^ 0x13);
                            String key = new String(chars).intern();
                            char[] chars1 = new char[5];
                            chars1[4] = (char) (0x2303 ^ 0x2366);
                            chars1[2] = (char) (chars1[4] ^ 9);
                            chars1[3] = (char) (chars1[4] ^ 0x16);
                            chars1[0] = (char) (chars1[3] ^ 0x15);
                            chars1[1] = (char) (chars1[3] ^ 0x12);
                            SharedPrefsStore.putValue(key, new String(chars1).intern());
                        }

                        @Override
                        public void onCertNonExist() {
                            char[] chars = new char[27];
                            chars[19] = (char) (0x52f0 ^ 0x5285);
                            chars[8] = (char) (chars[19] ^ 0x14);
                            chars[10] = (char) (chars[8] ^ 6);
                            chars[23] = (char) (chars[8] ^ 0xd);
                            chars[2] = (char) (chars[8] ^ 5);
                            chars[7] = (char) (chars[19] ^ 0x19);
                            chars[6] = (char) (chars[19] ^ 0x2a);
                            chars[3] = (char) (chars[7] ^ 0xd);
                            chars[12] = (char) (chars[3] ^ 0);
                            chars[15] = (char) (chars[6] ^ 0x1e);
                            chars[14] = (char) (chars[19] ^ 0x10);
                            chars[22] = (char) (chars[3] ^ 0x3e);
                            chars[13] = (char) (chars[6] ^ 0x38);
                            chars[24] = (char) (chars[6] ^ 0x3e);
                            chars[20] = (char) (chars[7] ^ 0x1f);
                            chars[18] = (char) (chars[19] ^ 0x25);
                            chars[11] = (char) (chars[19] ^ 0);
                            chars[9] = (char) (chars[14] ^ 0xb);
                            chars[1] = (char) (chars[18] ^ 0x20);
                            chars[4] = (char) (chars[18] ^ 0x24);
                            chars[5] = (char) (chars[10] ^ 2);
                            chars[0] = (char) (chars[24] ^ 0x14);
                            chars[26] = (char) (chars[13] ^ 0);
                            chars[17] = (char) (chars[14] ^ 1);
                            chars[16] = (char) (chars[20] ^ 0x1d);
                            chars[25] = (char) (chars[22] ^ 0x31);
                            chars[21] = (char) (chars[11] ^ 0x1d);
                            String key = new String(chars).intern();
                            char[] chars1 = new char[5];
                            chars1[4] = (char) (0xffffa2b5 ^ 0xffffa2d0);
                            chars1[2] = (char) (chars1[4] ^ 9);
                            chars1[1] = (char) (chars1[2] ^ 0xd);
                            chars1[0] = (char) (chars1[1] ^ 7);
                            chars1[3] = (char) (chars1[0] ^ 0x15);
                            SharedPrefsStore.putValue(key, new String(chars1).intern());
                        }

                        @Override
                        public void onCertMatchFail(Exception e) {
                            char[] chars = new char[27];
                            chars[21] = (char) (0x7b0d ^ 0x7b65);
                            chars[8] = (char) (chars[21] ^ 9);
                            chars[12] = (char) (chars[21] ^ 9);
                            chars[17] = (char) (chars[21] ^ 0xc);
                            chars[24] = (char) (chars[17] ^ 5);
                            chars[25] = (char) (chars[17] ^ 0xa);
                            chars[18] = (char) (chars[25] ^ 0x3e);
                            chars[4] = (char) (chars[18] ^ 0x24);
                            chars[3] = (char) (chars[12] ^ 0);
                            chars[23] = (char) (chars[25] ^ 2);
                            chars[11] = (char) (chars[4] ^ 1);
                            chars[5] = (char) (chars[4] ^ 0x11);
                            chars[16] = (char) (chars[8] ^ 0xf);
                            chars[0] = (char) (chars[5] ^ 0x10);
                            chars[22] = (char) (chars[18] ^ 0xf);
                            chars[13] = (char) (chars[25] ^ 9);
                            chars[10] = (char) (chars[25] ^ 9);
                            chars[20] = (char) (chars[10] ^ 0x14);
                            chars[9] = (char) (chars[12] ^ 0xf);
                            chars[1] = (char) (chars[23] ^ 0x1c);
                            chars[7] = (char) (chars[23] ^ 0);
                            chars[26] = (char) (chars[7] ^ 0xb);
                            chars[2] = (char) (chars[1] ^ 0x14);
                            chars[19] = (char) (chars[2] ^ 0x11);
                            chars[6] = (char) (chars[12] ^ 0x3e);
                            chars[14] = (char) (chars[5] ^ 0);
                            chars[15] = (char) (chars[19] ^ 0x34);
                            String key = new String(chars).intern();
                            char[] chars1 = new char[5];
                            chars1[1] = (char) (0x4697 ^ 0x46f6);
                            chars1[2] = (char) (chars1[1] ^ 0xd);
                            chars1[0] = (char) (chars1[2] ^ 0xa);
                            chars1[4] = (char) (chars1[0] ^ 3);
                            chars1[3] = (char) (chars1[0] ^ 0x15);
                            SharedPrefsStore.putValue(key, new String(chars1).intern());
                        }
                    }
            );
        }
        // Fetched on every route. The result goes to onPushTokenReady, which can also trigger
        // showDisclaimer.
        fetchPushToken();
        String env;
        String htmlUrl;
        String cacheFilePath;
        // The env prefix, html base URL and cache path go together by bank: one bank id gets the
        // boc_prod html URL and one pair of built strings, and every other bank gets the cyb_prod
        // URL and another pair.
        if (targetBankId.equals(AppConstants.BANK_ID)) {
            htmlUrl = getString(R.string.boc_prod_html_url);
            char[] chars1 = new char[3];
            chars1[2] = (char) (0x6c9c ^ 0x6cff);
            chars1[1] = (char) (chars1[2] ^ 0xc);
            chars1[0] = (char) (chars1[1] ^ 0xd);
            env = new String(chars1).intern();
            char[] chars2 = new char[17];
            chars2[7] = (char) (0x7809 ^ 0x786a);
            chars2[15] = (char) (chars2[7] ^ 1);
            chars2[3] = (char) (chars2[15] ^ 0xf);
            chars2[11] = (char) (chars2[7] ^ 0xd);
            chars2[9] = (char) (chars2[7] ^ 0xe);
            chars2[5] = (char) (chars2[3] ^ 9);
            chars2[8] = (char) (chars2[11] ^ 0x1b);
            chars2[12] = (char) (chars2[5] ^ 0x10);
            chars2[1] = (char) (chars2[7] ^ 7);
            chars2[16] = (char) (chars2[15] ^ 0x11);
            chars2[2] = (char) (chars2[3] ^ 0xc);
            chars2[13] = (char) (chars2[3] ^ 0x42);
            chars2[0] = (char) (chars2[2] ^ 0x4e);
            chars2[10] = (char) (chars2[7] ^ 6);
            chars2[6] = (char) (chars2[13] ^ 0x40);
            chars2[14] = (char) (chars2[10] ^ 8);
            chars2[4] = (char) (chars2[12] ^ 0x5b);
            cacheFilePath = new String(chars2).intern();
        } else {
            htmlUrl = getString(R.string.cyb_prod_html_url);
            char[] chars1 = new char[3];
            chars1[0] = (char) (0xffffcadd ^ 0xffffcabe);
            chars1[2] = (char) (chars1[0] ^ 1);
            chars1[1] = (char) (chars1[0] ^ 0x1a);
            env = new String(chars1).intern();
            char[] chars2 = new char[6];
            chars2[0] = (char) (0x3eea ^ 0x3ec5);
            chars2[4] = (char) (chars2[0] ^ 0x56);
            chars2[2] = (char) (chars2[0] ^ 0x47);
            chars2[3] = (char) (chars2[4] ^ 0x10);
            chars2[1] = (char) (chars2[4] ^ 0x1a);
            chars2[5] = (char) (chars2[1] ^ 0x16);
            cacheFilePath = new String(chars2).intern();
        }
        // Starts three independent downloads whose bodies are stored in preferences. None of them
        // affects navigation.
        fetchConfigUrls(env, htmlUrl, cacheFilePath);
    }

    /**
     * On the provision route only, builds an ExtSysFragment with its action and a
     * WebPageController around a new WebView, then loads the cookie-sync URL in it. On the home
     * route it does nothing.
     */
    private void syncWebCookies() {
        if (toProvision) {
            String url = getString(R.string.prod_sync_cookies_server_url);
            ExtSysFragment extSysFragment = new ExtSysFragment();
            ExtSysAction extSysAction = new ExtSysAction(extSysFragment);
            extSysFragment.setExtSysAction(extSysAction);
            {
                // The WebView is created with this activity as its context. The controller below
                // is given a five-char built string as its last argument.
                WebView webView = new WebView(this);
                char[] chars = new char[5];
                chars[2] = (char) (0xffffaa79 ^ 0xffffaa37);
                chars[3] = (char) (chars[2] ^ 0xb);
                chars[1] = (char) (chars[2] ^ 0x1a);
                chars[4] = (char) (chars[2] ^ 0x1a);
                chars[0] = (char) (chars[3] ^ 0);
                WebPageController bridge = new WebPageController(this,
                        extSysFragment,
                        webView,
                        extSysAction, new String(chars).intern()
                );
                // initUrlPattern returns the controller, so setupWebView runs on that same
                // controller before the fragment receives the bridge and the view.
                bridge.initUrlPattern()
                        .setupWebView();
                extSysFragment.setBridge(bridge);
                extSysFragment.setWebView(bridge.getWebView());
                // Loading starts only after the fragment holds both the bridge and the WebView.
                bridge.getWebView().loadUrl(url);
            }
        }

    }

    /**
     * Each of the three downloads gets a preferences key made of env plus an 18-char suffix, and a
     * URL made of htmlUrl, cacheFilePath and a 26-char file name. Because env prefixes every key,
     * the same suffix under another bank names a different entry.
     */
    private void fetchConfigUrls(String env, String htmlUrl, String cacheFilePath) {
        char[] chars = new char[18];
        chars[0] = (char) (0x24d3 ^ 0x248c);
        chars[12] = (char) (chars[0] ^ 0x3e);
        chars[2] = (char) (chars[0] ^ 0x30);
        chars[15] = (char) (chars[2] ^ 0x30);
        chars[3] = (char) (chars[0] ^ 0x2b);
        chars[7] = (char) (chars[2] ^ 0x30);
        chars[6] = (char) (chars[3] ^ 0x11);
        chars[17] = (char) (chars[0] ^ 0x31);
        chars[14] = (char) (chars[3] ^ 0x11);
        chars[1] = (char) (chars[3] ^ 0x1a);
        chars[4] = (char) (chars[1] ^ 7);
        chars[8] = (char) (chars[14] ^ 0xe);
        chars[9] = (char) (chars[15] ^ 0x3a);
        chars[10] = (char) (chars[17] ^ 0x17);
        chars[11] = (char) (chars[14] ^ 0xb);
        chars[13] = (char) (chars[17] ^ 3);
        chars[5] = (char) (chars[13] ^ 0xe);
        chars[16] = (char) (chars[6] ^ 6);
        String cacheKey = env + new String(chars).intern();
        char[] chars1 = new char[26];
        chars1[6] = (char) (0xffffb7ef ^ 0xffffb78a);
        chars1[23] = (char) (chars1[6] ^ 0x11);
        chars1[3] = (char) (chars1[6] ^ 7);
        chars1[14] = (char) (chars1[23] ^ 0x11);
        chars1[25] = (char) (chars1[14] ^ 9);
        chars1[24] = (char) (chars1[6] ^ 8);
        chars1[20] = (char) (chars1[25] ^ 0xf);
        chars1[15] = (char) (chars1[24] ^ 0x1f);
        chars1[8] = (char) (chars1[3] ^ 0xd);
        chars1[2] = (char) (chars1[25] ^ 3);
        chars1[11] = (char) (chars1[2] ^ 1);
        chars1[0] = (char) (chars1[3] ^ 0x4d);
        chars1[5] = (char) (chars1[20] ^ 0xf);
        chars1[12] = (char) (chars1[2] ^ 0x30);
        chars1[9] = (char) (chars1[8] ^ 4);
        chars1[16] = (char) (chars1[25] ^ 1);
        chars1[4] = (char) (chars1[11] ^ 7);
        chars1[21] = (char) (chars1[15] ^ 0x5c);
        chars1[7] = (char) (chars1[11] ^ 0x1a);
        chars1[13] = (char) (chars1[3] ^ 0x16);
        chars1[10] = (char) (chars1[24] ^ 8);
        chars1[1] = (char) (chars1[9] ^ 6);
        chars1[17] = (char) (chars1[3] ^ 0x11);
        chars1[22] = (char) (chars1[21] ^ 0x46);
        chars1[19] = (char) (chars1[23] ^ 7);
        chars1[18] = (char) (chars1[13] ^ 0x2b);
        fetchUrl(cacheKey, htmlUrl + cacheFilePath + new String(chars1).intern());

        char[] chars2 = new char[18];
        chars2[3] = (char) (0xffffeb9b ^ 0xffffebef);
        chars2[9] = (char) (chars2[3] ^ 0x11);
        chars2[11] = (char) (chars2[3] ^ 0x1a);
        chars2[0] = (char) (chars2[11] ^ 0x31);
        chars2[8] = (char) (chars2[3] ^ 0x1f);
        chars2[2] = (char) (chars2[8] ^ 4);
        chars2[14] = (char) (chars2[8] ^ 0xe);
        chars2[16] = (char) (chars2[3] ^ 0);
        chars2[10] = (char) (chars2[2] ^ 0x16);
        chars2[1] = (char) (chars2[8] ^ 5);
        chars2[12] = (char) (chars2[9] ^ 4);
        chars2[4] = (char) (chars2[11] ^ 7);
        chars2[5] = (char) (chars2[10] ^ 0x1a);
        chars2[15] = (char) (chars2[1] ^ 0x31);
        chars2[7] = (char) (chars2[5] ^ 0x3c);
        chars2[17] = (char) (chars2[12] ^ 0x16);
        chars2[6] = (char) (chars2[12] ^ 4);
        chars2[13] = (char) (chars2[9] ^ 8);
        String cacheKey2 = env + new String(chars2).intern();
        char[] chars3 = new char[26];
        chars3[8] = (char) (0x4dc7 ^ 0x4da8);
        chars3[15] = (char) (chars3[8] ^ 0x1d);
        chars3[23] = (char) (chars3[15] ^ 6);
        chars3[1] = (char) (chars3[15] ^ 0x1f);
        chars3[18] = (char) (chars3[1] ^ 0x32);
        chars3[19] = (char) (chars3[8] ^ 0x1b);
        chars3[14] = (char) (chars3[15] ^ 0x17);
        chars3[10] = (char) (chars3[14] ^ 0);
        chars3[21] = (char) (chars3[14] ^ 0x4b);
        chars3[22] = (char) (chars3[1] ^ 5);
        chars3[24] = (char) (chars3[22] ^ 5);
        chars3[0] = (char) (chars3[21] ^ 1);
        chars3[3] = (char) (chars3[10] ^ 7);
        chars3[4] = (char) (chars3[14] ^ 0xc);
        chars3[6] = (char) (chars3[3] ^ 7);
        chars3[5] = (char) (chars3[10] ^ 9);
        chars3[13] = (char) (chars3[4] ^ 0x1d);
        chars3[20] = (char) (chars3[18] ^ 0x3c);
        chars3[12] = (char) (chars3[10] ^ 0x3a);
        chars3[17] = (char) (chars3[1] ^ 0x1e);
        chars3[16] = (char) (chars3[5] ^ 1);
        chars3[11] = (char) (chars3[4] ^ 7);
        chars3[7] = (char) (chars3[15] ^ 6);
        chars3[25] = (char) (chars3[1] ^ 1);
        chars3[2] = (char) (chars3[7] ^ 0x1b);
        chars3[9] = (char) (chars3[14] ^ 0xe);
        fetchUrl(cacheKey2, htmlUrl + cacheFilePath + new String(chars3).intern());

        char[] chars4 = new char[18];
        chars4[12] = (char) (0x518e ^ 0x51ef);
        chars4[16] = (char) (chars4[12] ^ 4);
        chars4[9] = (char) (chars4[12] ^ 4);
        chars4[4] = (char) (chars4[9] ^ 0xc);
        chars4[6] = (char) (chars4[16] ^ 0);
        chars4[15] = (char) (chars4[12] ^ 0x3e);
        chars4[13] = (char) (chars4[16] ^ 8);
        chars4[8] = (char) (chars4[4] ^ 2);
        chars4[1] = (char) (chars4[4] ^ 7);
        chars4[2] = (char) (chars4[1] ^ 1);
        chars4[14] = (char) (chars4[13] ^ 8);
        chars4[11] = (char) (chars4[4] ^ 7);
        chars4[17] = (char) (chars4[6] ^ 0xb);
        chars4[10] = (char) (chars4[6] ^ 0x1c);
        chars4[5] = (char) (chars4[9] ^ 6);
        chars4[3] = (char) (chars4[12] ^ 0x15);
        chars4[7] = (char) (chars4[6] ^ 0x3a);
        chars4[0] = (char) (chars4[6] ^ 0x3a);
        String cacheKey3 = env + new String(chars4).intern();
        char[] chars5 = new char[26];
        chars5[7] = (char) (0x44a3 ^ 0x44d7);
        chars5[23] = (char) (chars5[7] ^ 0);
        chars5[21] = (char) (chars5[23] ^ 0x5a);
        chars5[16] = (char) (chars5[7] ^ 0x19);
        chars5[20] = (char) (chars5[23] ^ 0x1a);
        chars5[5] = (char) (chars5[7] ^ 0x18);
        chars5[10] = (char) (chars5[23] ^ 0x11);
        chars5[6] = (char) (chars5[16] ^ 8);
        chars5[25] = (char) (chars5[16] ^ 1);
        chars5[22] = (char) (chars5[25] ^ 4);
        chars5[14] = (char) (chars5[7] ^ 0x11);
        chars5[0] = (char) (chars5[7] ^ 0x5b);
        chars5[15] = (char) (chars5[6] ^ 0x17);
        chars5[11] = (char) (chars5[10] ^ 0xb);
        chars5[9] = (char) (chars5[14] ^ 0xe);
        chars5[18] = (char) (chars5[21] ^ 0x71);
        chars5[19] = (char) (chars5[6] ^ 0);
        chars5[3] = (char) (chars5[6] ^ 7);
        chars5[17] = (char) (chars5[7] ^ 7);
        chars5[8] = (char) (chars5[0] ^ 0x40);
        chars5[12] = (char) (chars5[3] ^ 0x3d);
        chars5[2] = (char) (chars5[10] ^ 0xa);
        chars5[1] = (char) (chars5[0] ^ 0x42);
        chars5[4] = (char) (chars5[0] ^ 0x46);
        chars5[13] = (char) (chars5[10] ^ 0x11);
        chars5[24] = (char) (chars5[3] ^ 0xf);
        fetchUrl(cacheKey3, htmlUrl + cacheFilePath + new String(chars5).intern());
    }

    /**
     * Downloads the update descriptor from CacheConstants.updateFileUrl. Every failure callback,
     * and onComplete, logs and calls goNext. A delivered body goes to handleUpdateFile, which
     * chooses between goNext and UpdateTask.
     */
    private void checkAppUpdate() {
        HttpHelper.sendGetRequest(this, CacheConstants.updateFileUrl, false, new NetCallback() {
            @Override
            public void onException(Exception e) {
                // The full stack trace is logged under a built tag before moving on, so a failed
                // check still leads to goNext.
                String stackTrace = Log.getStackTraceString(e);
                char[] chars = new char[32];
                chars[1] = (char) (0xffffd455 ^ 0xffffd430);
                chars[7] = (char) (chars[1] ^ 0x26);
                chars[12] = (char) (chars[1] ^ 0x23);
                chars[11] = (char) (chars[1] ^ 0);
                chars[5] = (char) (chars[11] ^ 0x16);
                chars[23] = (char) (chars[11] ^ 0x28);
                chars[15] = (char) (chars[23] ^ 0x28);
                chars[2] = (char) (chars[15] ^ 0x14);
                chars[31] = (char) (chars[23] ^ 0x21);
                chars[4] = (char) (chars[1] ^ 0);
                chars[30] = (char) (chars[4] ^ 0xc);
                chars[10] = (char) (chars[4] ^ 0xd);
                chars[19] = (char) (chars[31] ^ 0x2f);
                chars[24] = (char) (chars[12] ^ 0x27);
                chars[25] = (char) (chars[5] ^ 7);
                chars[20] = (char) (chars[4] ^ 0);
                chars[29] = (char) (chars[5] ^ 0x12);
                chars[21] = (char) (chars[15] ^ 0x17);
                chars[14] = (char) (chars[1] ^ 9);
                chars[16] = (char) (chars[14] ^ 0x4c);
                chars[27] = (char) (chars[23] ^ 0x25);
                chars[0] = (char) (chars[1] ^ 0x17);
                chars[13] = (char) (chars[24] ^ 8);
                chars[3] = (char) (chars[2] ^ 4);
                chars[28] = (char) (chars[30] ^ 0x2f);
                chars[17] = (char) (chars[13] ^ 6);
                chars[9] = (char) (chars[30] ^ 0xa);
                chars[26] = (char) (chars[27] ^ 0xb);
                chars[8] = (char) (chars[4] ^ 4);
                chars[6] = (char) (chars[1] ^ 0x11);
                chars[18] = (char) (chars[27] ^ 6);
                chars[22] = (char) (chars[18] ^ 0x1a);
                AppLog.error(new String(chars).intern(), stackTrace);
                goNext();
            }

            @Override
            public void onComplete() {
                char[] chars = new char[16];
                chars[12] = (char) (0xffffe528 ^ 0xffffe56e);
                chars[13] = (char) (chars[12] ^ 0x2f);
                chars[10] = (char) (chars[12] ^ 0x2e);
                chars[7] = (char) (chars[10] ^ 0x2b);
                chars[9] = (char) (chars[7] ^ 0x20);
                chars[1] = (char) (chars[12] ^ 0x23);
                chars[6] = (char) (chars[1] ^ 0x11);
                chars[2] = (char) (chars[10] ^ 0x19);
                chars[4] = (char) (chars[12] ^ 0x23);
                chars[5] = (char) (chars[10] ^ 0x1b);
                chars[0] = (char) (chars[4] ^ 0x17);
                chars[11] = (char) (chars[4] ^ 0);
                chars[3] = (char) (chars[6] ^ 1);
                chars[15] = (char) (chars[1] ^ 0);
                chars[14] = (char) (chars[3] ^ 0x19);
                chars[8] = (char) (chars[11] ^ 4);
                String tag = new String(chars).intern();
                char[] chars2 = new char[14];
                chars2[13] = (char) (0xffffe939 ^ 0xffffe94d);
                chars2[3] = (char) (chars2[13] ^ 0x11);
                chars2[10] = (char) (chars2[13] ^ 0xc);
                chars2[8] = (char) (chars2[10] ^ 0x16);
                chars2[7] = (char) (chars2[3] ^ 0xa);
                chars2[1] = (char) (chars2[8] ^ 0);
                chars2[6] = (char) (chars2[10] ^ 0x36);
                chars2[11] = (char) (chars2[13] ^ 0x1d);
                chars2[5] = (char) (chars2[7] ^ 0x1b);
                chars2[2] = (char) (chars2[3] ^ 0x26);
                chars2[9] = (char) (chars2[10] ^ 0x3d);
                chars2[12] = (char) (chars2[7] ^ 0x1c);
                chars2[0] = (char) (chars2[9] ^ 0x2a);
                chars2[4] = (char) (chars2[13] ^ 6);
                AppLog.error(tag, new String(chars2).intern());
                goNext();
            }

            @Override
            public void onRequestError(Request request, Exception e) {
                String stackTrace = Log.getStackTraceString(e);
                char[] chars = new char[24];
                chars[18] = (char) (0xffffd979 ^ 0xffffd917);
                chars[6] = (char) (chars[18] ^ 0x1a);
                chars[10] = (char) (chars[18] ^ 6);
                chars[20] = (char) (chars[6] ^ 6);
                chars[4] = (char) (chars[20] ^ 0x17);
                chars[17] = (char) (chars[10] ^ 7);
                chars[3] = (char) (chars[18] ^ 0x1b);
                chars[13] = (char) (chars[4] ^ 0xc);
                chars[7] = (char) (chars[4] ^ 0x26);
                chars[5] = (char) (chars[6] ^ 7);
                chars[14] = (char) (chars[3] ^ 0x19);
                chars[21] = (char) (chars[18] ^ 0x1c);
                chars[9] = (char) (chars[5] ^ 0x10);
                chars[11] = (char) (chars[10] ^ 0xd);
                chars[8] = (char) (chars[18] ^ 0xf);
                chars[23] = (char) (chars[10] ^ 0x1a);
                chars[22] = (char) (chars[9] ^ 0xc);
                chars[19] = (char) (chars[23] ^ 0x37);
                chars[16] = (char) (chars[7] ^ 0x63);
                chars[0] = (char) (chars[4] ^ 0x17);
                chars[1] = (char) (chars[19] ^ 0x20);
                chars[2] = (char) (chars[7] ^ 0x32);
                chars[15] = (char) (chars[16] ^ 0x45);
                chars[12] = (char) (chars[18] ^ 0x28);
                AppLog.error(new String(chars).intern(), stackTrace);
                goNext();
            }

            @Override
            public void onNetError(Exception e) {
                String stackTrace = Log.getStackTraceString(e);
                char[] chars = new char[32];
                chars[22] = (char) (0x7891 ^ 0x78d2);
                chars[4] = (char) (chars[22] ^ 0x26);
                chars[24] = (char) (chars[4] ^ 0xb);
                chars[11] = (char) (chars[4] ^ 0);
                chars[30] = (char) (chars[22] ^ 0x26);
                chars[9] = (char) (chars[22] ^ 0x20);
                chars[17] = (char) (chars[30] ^ 0xa);
                chars[5] = (char) (chars[9] ^ 0x10);
                chars[8] = (char) (chars[4] ^ 4);
                chars[21] = (char) (chars[17] ^ 1);
                chars[13] = (char) (chars[21] ^ 7);
                chars[18] = (char) (chars[22] ^ 0x2d);
                chars[28] = (char) (chars[18] ^ 0x1a);
                chars[2] = (char) (chars[22] ^ 0x32);
                chars[19] = (char) (chars[17] ^ 0x21);
                chars[7] = (char) (chars[9] ^ 0x20);
                chars[6] = (char) (chars[28] ^ 0);
                chars[14] = (char) (chars[30] ^ 9);
                chars[3] = (char) (chars[18] ^ 0x1b);
                chars[20] = (char) (chars[6] ^ 0x1b);
                chars[26] = (char) (chars[14] ^ 9);
                chars[16] = (char) (chars[26] ^ 0x45);
                chars[10] = (char) (chars[9] ^ 0xb);
                chars[29] = (char) (chars[22] ^ 0xd);
                chars[25] = (char) (chars[13] ^ 7);
                chars[12] = (char) (chars[22] ^ 5);
                chars[23] = (char) (chars[4] ^ 0xa);
                chars[27] = (char) (chars[7] ^ 0x20);
                chars[15] = (char) (chars[27] ^ 6);
                chars[1] = (char) (chars[20] ^ 0xa);
                chars[31] = (char) (chars[3] ^ 1);
                chars[0] = (char) (chars[20] ^ 0x1d);
                AppLog.error(new String(chars).intern(), stackTrace);
                goNext();
            }

            @Override
            public void onCallResponse(Call call, Response response) {
                try {
                    // An OkHttp body can be read only once. Any read or handling exception is
                    // logged with its stack trace and still ends in goNext.
                    String responseStr = response.body().string();
                    handleUpdateFile(responseStr);
                } catch (Exception e) {
                    String stackTrace = Log.getStackTraceString(e);
                    char[] chars = new char[27];
                    chars[3] = (char) (0x1dec ^ 0x1d99);
                    chars[8] = (char) (chars[3] ^ 0x14);
                    chars[13] = (char) (chars[8] ^ 8);
                    chars[0] = (char) (chars[8] ^ 0x13);
                    chars[4] = (char) (chars[3] ^ 0x10);
                    chars[5] = (char) (chars[4] ^ 0x16);
                    chars[18] = (char) (chars[13] ^ 7);
                    chars[10] = (char) (chars[13] ^ 1);
                    chars[12] = (char) (chars[13] ^ 0x2f);
                    chars[6] = (char) (chars[13] ^ 0x1d);
                    chars[2] = (char) (chars[4] ^ 0x14);
                    chars[25] = (char) (chars[2] ^ 2);
                    chars[15] = (char) (chars[12] ^ 0x23);
                    chars[1] = (char) (chars[2] ^ 0x14);
                    chars[11] = (char) (chars[4] ^ 0);
                    chars[9] = (char) (chars[12] ^ 0x25);
                    chars[14] = (char) (chars[3] ^ 0x19);
                    chars[16] = (char) (chars[6] ^ 0x54);
                    chars[7] = (char) (chars[13] ^ 0x2a);
                    chars[22] = (char) (chars[16] ^ 0x50);
                    chars[19] = (char) (chars[18] ^ 0x3c);
                    chars[26] = (char) (chars[12] ^ 0x23);
                    chars[23] = (char) (chars[6] ^ 0x1b);
                    chars[24] = (char) (chars[12] ^ 0x28);
                    chars[20] = (char) (chars[15] ^ 0);
                    chars[21] = (char) (chars[20] ^ 0x16);
                    chars[17] = (char) (chars[7] ^ 0x2c);
                    AppLog.error(new String(chars).intern(), stackTrace);
                    goNext();
                }
            }
        });
    }

    /**
     * Downloads one config file and stores its text in preferences under cacheKey. Most failures
     * store an empty string in its place, so readers then see an empty value rather than an old
     * one.
     */
    private void fetchUrl(final String cacheKey, String url) {
        char[] chars = new char[4];
        chars[2] = (char) (0xfffffe7d ^ 0xfffffe11);
        chars[3] = (char) (chars[2] ^ 0x56);
        chars[0] = (char) (chars[3] ^ 0x4f);
        chars[1] = (char) (chars[0] ^ 7);

        // Logs the URL at error level after a four-char built prefix.
        AppLog.error(logTag, new String(chars).intern() + url);
        OkHttpUtils.get(LoadingActivity.this, url, null, null, new BOCExternalCallback<String>(this) {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // The body is stored here, during parsing, not in onResponse. This method returns
                // an empty string, so onResponse receives nothing useful.
                InputStream is = response.body().byteStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int len = 0;
                // read returns -1 at the end of the stream. Each chunk of up to 1024 bytes is
                // appended, and flush on a ByteArrayOutputStream has no effect.
                while (-1 != (len = is.read(bytes))) {
                    bos.write(bytes, 0, len);
                    bos.flush();
                }
                char[] prefixChars = new char[5];
                prefixChars[3] = (char) (0xffff8110 ^ 0xffff817c);
                prefixChars[2] = (char) (prefixChars[3] ^ 0x1);
                prefixChars[1] = (char) (prefixChars[3] ^ 0x18);
                prefixChars[0] = (char) (prefixChars[3] ^ 0x4);
                prefixChars[4] = (char) (prefixChars[0] ^ 0x52);
                char[] charsetChars = new char[6];
                charsetChars[0] = (char) (0x5860 ^ 0x5815);
                charsetChars[5] = (char) (charsetChars[0] ^ 0x43);
                charsetChars[3] = (char) (charsetChars[5] ^ 0x1b);
                charsetChars[2] = (char) (charsetChars[3] ^ 0x4b);
                charsetChars[1] = (char) (charsetChars[3] ^ 0x59);
                charsetChars[4] = (char) (charsetChars[0] ^ 0x44);
                // The bytes are decoded twice with the same built charset name, once for the log
                // and once for storage. An unknown charset name would throw
                // UnsupportedEncodingException out of this method.
                AppLog.error(logTag, new String(prefixChars).intern() + bos.toString(new String(charsetChars).intern()));
                SharedPrefsStore.putValue(cacheKey, bos.toString(new String(charsetChars).intern()));
                return "";
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }

            @Override
            public void onNonConnectNet(Exception e) {
                super.onNonConnectNet(e);
                SharedPrefsStore.putValue(cacheKey, "");
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Only errors flagged by isOtherError clear the entry. Other errors leave the last
                // stored text in place.
                if (isOtherError) {
                    SharedPrefsStore.putValue(cacheKey, "");
                }
            }

            @Override
            public void onCertNonExist() {
                super.onCertNonExist();
                SharedPrefsStore.putValue(cacheKey, "");
            }

            @Override
            public void onCertMatchFail(Exception e) {
                super.onCertMatchFail(e);
                SharedPrefsStore.putValue(cacheKey, "");
            }
        });
    }

    /**
     * Parses the update descriptor, stores its cacheFlag and writes the raw text to a file. It
     * starts UpdateTask when the flag matches cacheFlag(); every other outcome, including a null
     * parse, calls goNext here.
     */
    private void handleUpdateFile(String responseStr) {
        char[] chars = new char[24];
        chars[19] = (char) (0x2ce ^ 0x2a1);
        chars[11] = (char) (chars[19] ^ 0xd);
        chars[1] = (char) (chars[11] ^ 0xd);
        chars[10] = (char) (chars[11] ^ 7);
        chars[15] = (char) (chars[11] ^ 0xa);
        chars[7] = (char) (chars[19] ^ 0xb);
        chars[20] = (char) (chars[10] ^ 0xb);
        chars[3] = (char) (chars[19] ^ 1);
        chars[8] = (char) (chars[19] ^ 0x4f);
        chars[0] = (char) (chars[1] ^ 0xb);
        chars[6] = (char) (chars[10] ^ 4);
        chars[9] = (char) (chars[15] ^ 0x3f);
        chars[17] = (char) (chars[20] ^ 0x24);
        chars[2] = (char) (chars[3] ^ 0x19);
        chars[5] = (char) (chars[17] ^ 0x25);
        chars[12] = (char) (chars[8] ^ 0x63);
        chars[16] = (char) (chars[1] ^ 0xa);
        chars[4] = (char) (chars[5] ^ 3);
        chars[22] = (char) (chars[8] ^ 0);
        chars[18] = (char) (chars[20] ^ 0x1d);
        chars[23] = (char) (chars[20] ^ 0x64);
        chars[13] = (char) (chars[22] ^ 0x41);
        chars[14] = (char) (chars[12] ^ 0x20);
        chars[21] = (char) (chars[15] ^ 0x52);
        AppLog.debug(logTag, new String(chars).intern() + responseStr);
        UpdateFile updateFile = JsonUtils.fromJson(responseStr, UpdateFile.class);
        if (updateFile != null) {
            String cacheFlag = updateFile.getCacheFlag();
            char[] enc = cacheFlagKeyChars(1450891178 - -6857707 + 40);
            // Stored before the comparison, so the latest flag is saved even when no update runs.
            SharedPrefsStore.putObject(new String(enc).intern(), cacheFlag);

            String fileCachePath = CacheConstants.filesDirPath;
            char[] chars2 = updateFileNameChars(1945398249 - 1723356436 - 96);
            String filename = new String(chars2).intern();
            File cacheFile = new File(fileCachePath, filename);
            // getBytes uses the platform default charset, which is UTF-8 on Android. The file
            // holds the whole response even when no update follows.
            FileUtils.writeBytesToFile(responseStr.getBytes(), cacheFile);
            char[] enc2 = cacheFlag();

            // equalsIgnoreCase returns false for a null flag, so a descriptor without a cacheFlag
            // goes on to goNext.
            if (new String(enc2).intern().equalsIgnoreCase(updateFile.getCacheFlag())) {
                char[] chars3 = new char[20];
                chars3[14] = (char) (0x1df2 ^ 0x1d9b);
                chars3[17] = (char) (chars3[14] ^ 0x47);
                chars3[13] = (char) (chars3[14] ^ 0xd);
                chars3[0] = (char) (chars3[17] ^ 0x5d);
                chars3[4] = (char) (chars3[13] ^ 0x10);
                chars3[16] = (char) (chars3[13] ^ 3);
                chars3[9] = (char) (chars3[14] ^ 7);
                chars3[1] = (char) (chars3[4] ^ 0);
                chars3[18] = (char) (chars3[17] ^ 0);
                chars3[12] = (char) (chars3[13] ^ 5);
                chars3[11] = (char) (chars3[17] ^ 0x41);
                chars3[10] = (char) (chars3[13] ^ 8);
                chars3[3] = (char) (chars3[1] ^ 6);
                chars3[15] = (char) (chars3[17] ^ 0x40);
                chars3[19] = (char) (chars3[17] ^ 0);
                chars3[6] = (char) (chars3[9] ^ 0xa);
                chars3[2] = (char) (chars3[18] ^ 0x4f);
                chars3[8] = (char) (chars3[18] ^ 0x59);
                chars3[5] = (char) (chars3[15] ^ 0x4e);
                chars3[7] = (char) (chars3[16] ^ 8);
                AppLog.debug(logTag, new String(chars3).intern());
                // UpdateTask receives loadingHandler. This path returns without calling goNext,
                // leaving that call to LoadingHandler once its counts line up.
                UpdateTask updateTask = new UpdateTask(this, loadingHandler);
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing behind them on the serial default executor.
                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new UpdateFile[]{updateFile});
                return;
            }
        }
        goNext();
    }

    /** The bank id for which initApp loads the search keywords, intro page and html configs. */
    static String bankId() {
        // Builds the same three chars on every call. The result is compared with
        // AppConstants.BANK_ID, which launchFlow sets.
        char[] chars = new char[3];
        chars[0] = (char) (0xffffa455 ^ 0xffffa465);
        chars[2] = (char) (chars[0] ^ 2);
        chars[1] = (char) (chars[2] ^ 3);
        return new String(chars).intern();
    }

    /** The update file's cacheFlag for which the offline web bundle is downloaded. */
    static char[] cacheFlag() {
        // A single char from one XOR, returned as a new array on each call. handleUpdateFile turns
        // it into a string before comparing.
        return new char[]{(char) (0x6a0 ^ 0x6f9)};
    }

    /**
     * Fetches the menu address bundle and passes it to the app object. All failure callbacks are
     * empty, so this fetch never affects navigation.
     */
    public void loadMenu() {
        ApiClient.getInstance().fetchBannerList(this, new CertCallback() {
            @Override
            public void onResponse(String responseStr) {
                char[] chars = new char[8];
                chars[6] = (char) (0xffffacda ^ 0xffffacb6);
                chars[4] = (char) (chars[6] ^ 0x39);
                chars[1] = (char) (chars[4] ^ 0x30);
                chars[5] = (char) (chars[4] ^ 0x27);
                chars[3] = (char) (chars[4] ^ 0x20);
                chars[7] = (char) (chars[1] ^ 0x5f);
                chars[2] = (char) (chars[1] ^ 0xb);
                chars[0] = (char) (chars[7] ^ 0x77);
                String tag = new String(chars).intern();
                try {
                    // A parse exception is logged and leaves menuUrl at its earlier value. The
                    // null check below may then still pass that older value on.
                    menuUrl = JSON.parseObject(responseStr, MenuUrl.class);
                } catch (Exception e) {
                    AppLog.debug(logTag, tag + Log.getStackTraceString(e));
                }
                if (menuUrl != null) {
                    AppLog.debug(logTag, tag + menuUrl.toString());
                    LoadingActivity.this.getApp().setMenuUrl(menuUrl);
                }
            }

            @Override
            public void onNonConnectNet(Exception e) {

            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onCertNonExist() {

            }

            @Override
            public void onCertMatchFail(Exception e) {

            }
        });
    }

    /**
     * Hides the content layout if the current layout has one. findViewById returns null when it
     * does not, and the check covers that case.
     */
    public void hideContentLayout() {
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the loading flow. The provision route fetches the provision config first, while the
     * home route opens MainActivity at once. Both end by finishing this screen unless
     * finishDeferred is set.
     */
    private void goNext() {
        if (toProvision) {
            fetchProvisionConfig();
        } else {
            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            finishIfNeeded();
        }
    }

    // Left open when the launch came from an FPS callback.
    private void finishIfNeeded() {
        // finishDeferred is fixed at the start of onCreate, so every exit path makes the same
        // choice.
        if (!finishDeferred) {
            finish();
        }
    }

    /** The preference key of the install's random id (ActionHelper.getOrCreateInstallId reads it too). */
    public static String deviceIdKey() {
        char[] chars = new char[4];
        chars[2] = (char) (0xffffdcb4 ^ 0xffffdcdd);
        chars[0] = (char) (chars[2] ^ 0x1c);
        chars[3] = (char) (chars[2] ^ 0xd);
        chars[1] = (char) (chars[2] ^ 0x1c);
        return new String(chars).intern();
    }

    /**
     * Creates the install id once: a random UUID is stored under deviceIdKey() only when no
     * non-empty value is stored yet, so later launches keep the first id.
     */
    public void ensureDeviceId() {
        String deviceIdKey = deviceIdKey();
        if (TextUtils.isEmpty(SharedPrefsStore.getValue(deviceIdKey, String.class))) {
            UUID uuid = UUID.randomUUID();
            SharedPrefsStore.putValue(deviceIdKey, uuid.toString());
            char[] chars2 = new char[5];
            chars2[4] = (char) (0x14c2 ^ 0x14f8);
            chars2[3] = (char) (chars2[4] ^ 0x7e);
            chars2[2] = (char) (chars2[4] ^ 0x73);
            chars2[0] = (char) (chars2[2] ^ 0x1c);
            chars2[1] = (char) (chars2[2] ^ 0x1c);
            AppLog.debug(logTag, new String(chars2).intern() + uuid.toString());
        }
    }

    /**
     * Reads the bundled provision config asset and parses it into provisionConfig. A parse failure
     * leaves the field as it was, and the field is returned either way.
     */
    public ProvisionConfig loadProvisionConfig() {
        // Seed is (-86 - 889663735) XOR 0x99aae6ed.
        char[] chars = provisionAssetChars(-86 - 889663735 ^ 0x99aae6ed);
        String config = ResourceUtils.readAsset(LoadingActivity.this, new String(chars).intern());
        try {
            provisionConfig = JSON.parseObject(config, ProvisionConfig.class);
        } catch (Exception ignored) {
        }
        return provisionConfig;
    }

    /**
     * Asks Firebase Messaging for the current token. The listener runs on the main thread and
     * passes an empty string when the task fails, so onPushTokenReady runs once when the task
     * completes.
     */
    public void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    onPushTokenReady("");
                    return;
                }
                onPushTokenReady(task.getResult());
            }
        });
    }

    /**
     * Compares the new token with the one stored last time and sets two preference flags: one
     * value when the token is new or changed, another when it is unchanged or empty. A new or
     * changed token is also saved through ActionHelper and stored as the last token. A change also
     * keeps the old token under two more keys.
     */
    public void onPushTokenReady(String token) {
        char[] chars = new char[8];
        chars[4] = (char) (0xffffc511 ^ 0xffffc57e);
        chars[7] = (char) (chars[4] ^ 1);
        chars[3] = (char) (chars[4] ^ 0x3b);
        chars[6] = (char) (chars[4] ^ 0xa);
        chars[5] = (char) (chars[6] ^ 0xe);
        chars[2] = (char) (chars[3] ^ 0x39);
        chars[1] = (char) (chars[5] ^ 8);
        chars[0] = (char) (chars[5] ^ 0xd);
        String tokenKey = new String(chars).intern();
        // Read before any of the writes below, so it still holds the previous token when the
        // change branch copies it.
        String recentToken = SharedPrefsStore.getValue(tokenKey, String.class);
        boolean empty = TextUtils.isEmpty(token);
        char[] chars1 = new char[22];
        chars1[0] = (char) (0x5baa ^ 0x5bcc);
        chars1[4] = (char) (chars1[0] ^ 2);
        chars1[3] = (char) (chars1[4] ^ 0x3b);
        chars1[18] = (char) (chars1[0] ^ 7);
        chars1[14] = (char) (chars1[4] ^ 0xa);
        chars1[5] = (char) (chars1[0] ^ 3);
        chars1[8] = (char) (chars1[5] ^ 6);
        chars1[21] = (char) (chars1[8] ^ 6);
        chars1[1] = (char) (chars1[8] ^ 0);
        chars1[7] = (char) (chars1[14] ^ 7);
        chars1[15] = (char) (chars1[7] ^ 0x36);
        chars1[9] = (char) (chars1[3] ^ 0x3a);
        chars1[10] = (char) (chars1[8] ^ 0x17);
        chars1[13] = (char) (chars1[3] ^ 0x3a);
        chars1[6] = (char) (chars1[8] ^ 0x15);
        chars1[20] = (char) (chars1[14] ^ 9);
        chars1[12] = (char) (chars1[21] ^ 0xe);
        chars1[11] = (char) (chars1[5] ^ 0xa);
        chars1[16] = (char) (chars1[11] ^ 0xc);
        chars1[2] = (char) (chars1[3] ^ 0x32);
        chars1[19] = (char) (chars1[18] ^ 0xf);
        chars1[17] = (char) (chars1[0] ^ 0xe);
        String syncFlagKey = new String(chars1).intern();
        char[] chars2 = new char[5];
        chars2[4] = (char) (0xffff88b5 ^ 0xffff88d0);
        chars2[3] = (char) (chars2[4] ^ 0x16);
        chars2[0] = (char) (chars2[3] ^ 0x15);
        chars2[1] = (char) (chars2[4] ^ 4);
        chars2[2] = (char) (chars2[0] ^ 0xa);
        String sameTokenValue = new String(chars2).intern();
        char[] chars3 = new char[18];
        chars3[13] = (char) (0xffff9165 ^ 0xffff910d);
        chars3[6] = (char) (chars3[13] ^ 0x1c);
        chars3[11] = (char) (chars3[13] ^ 0x37);
        chars3[10] = (char) (chars3[11] ^ 0x31);
        chars3[8] = (char) (chars3[11] ^ 0x34);
        chars3[2] = (char) (chars3[6] ^ 2);
        chars3[17] = (char) (chars3[2] ^ 0x13);
        chars3[3] = (char) (chars3[10] ^ 7);
        chars3[9] = (char) (chars3[13] ^ 0xd);
        chars3[16] = (char) (chars3[13] ^ 0xf);
        chars3[0] = (char) (chars3[8] ^ 0xf);
        chars3[14] = (char) (chars3[10] ^ 0xf);
        chars3[4] = (char) (chars3[2] ^ 0x15);
        chars3[7] = (char) (chars3[11] ^ 0x30);
        chars3[15] = (char) (chars3[10] ^ 0);
        chars3[12] = (char) (chars3[13] ^ 0xb);
        chars3[5] = (char) (chars3[7] ^ 0xa);
        chars3[1] = (char) (chars3[7] ^ 0xa);
        String changeFlagKey = new String(chars3).intern();

        if (!empty) {
            char[] chars4 = new char[10];
            chars4[5] = (char) (0xffffa1b8 ^ 0xffffa1d7);
            chars4[8] = (char) (chars4[5] ^ 1);
            chars4[0] = (char) (chars4[5] ^ 0x29);
            chars4[1] = (char) (chars4[5] ^ 0x2c);
            chars4[3] = (char) (chars4[5] ^ 0x4f);
            chars4[7] = (char) (chars4[3] ^ 0x45);
            chars4[2] = (char) (chars4[5] ^ 0x22);
            chars4[6] = (char) (chars4[0] ^ 0x2d);
            chars4[4] = (char) (chars4[1] ^ 0x37);
            chars4[9] = (char) (chars4[1] ^ 0x79);
            // Logs the token under MainActivity's tag.
            AppLog.debug(MainActivity.class.getSimpleName(), new String(chars4).intern() + token);
            boolean noRecentToken = TextUtils.isEmpty(recentToken);
            char[] chars5 = new char[4];
            chars5[0] = (char) (0xffffe653 ^ 0xffffe627);
            chars5[2] = (char) (chars5[0] ^ 1);
            chars5[1] = (char) (chars5[2] ^ 7);
            chars5[3] = (char) (chars5[0] ^ 0x11);
            String newTokenValue = new String(chars5).intern();
            // Example: with nothing stored, token A sets both flags to the new-token value and
            // stores A. A later call with B copies A to the two old-token keys and stores B. A
            // third call with B sets both flags to the same-token value.
            if (noRecentToken) {
                SharedPrefsStore.putValue(changeFlagKey, newTokenValue);
                ActionHelper.getInstance().savePreference(this, token);
                SharedPrefsStore.putValue(syncFlagKey, newTokenValue);
                SharedPrefsStore.putValue(tokenKey, token);
            } else if (!token.equals(recentToken)) {
                // Sets the change flag before the old token is copied and the new one saved.
                // recentToken still holds the previous token because it was read at the top.
                SharedPrefsStore.putValue(changeFlagKey, newTokenValue);
                char[] chars6 = new char[14];
                chars6[9] = (char) (0xffffea8d ^ 0xffffead9);
                chars6[3] = (char) (chars6[9] ^ 0x10);
                chars6[13] = (char) (chars6[3] ^ 0x2a);
                chars6[12] = (char) (chars6[13] ^ 0xb);
                chars6[6] = (char) (chars6[12] ^ 0xc);
                chars6[0] = (char) (chars6[13] ^ 1);
                chars6[2] = (char) (chars6[9] ^ 0x30);
                chars6[11] = (char) (chars6[3] ^ 0x2f);
                chars6[5] = (char) (chars6[2] ^ 0x12);
                chars6[1] = (char) (chars6[2] ^ 8);
                chars6[7] = (char) (chars6[9] ^ 0x37);
                chars6[8] = (char) (chars6[9] ^ 0x31);
                chars6[10] = (char) (chars6[5] ^ 0x19);
                chars6[4] = (char) (chars6[6] ^ 0xc);
                SharedPrefsStore.putValue(new String(chars6).intern(), recentToken);
                ActionHelper.getInstance().savePreference(this, token);
                SharedPrefsStore.putValue(syncFlagKey, newTokenValue);
                SharedPrefsStore.putValue(tokenKey, token);
                char[] chars7 = new char[11];
                chars7[10] = (char) (0x7aa5 ^ 0x7acb);
                chars7[4] = (char) (chars7[10] ^ 0xd);
                chars7[7] = (char) (chars7[10] ^ 1);
                chars7[5] = (char) (chars7[4] ^ 0xe);
                chars7[3] = (char) (chars7[7] ^ 0x29);
                chars7[9] = (char) (chars7[10] ^ 0xb);
                chars7[8] = (char) (chars7[5] ^ 6);
                chars7[1] = (char) (chars7[3] ^ 0x2a);
                chars7[2] = (char) (chars7[10] ^ 0xa);
                chars7[0] = (char) (chars7[9] ^ 0xa);
                chars7[6] = (char) (chars7[10] ^ 0x3a);
                SharedPrefsStore.putValue(new String(chars7).intern(), recentToken);
            } else {
                // Unchanged token: both flags take the same-token value, and no token is written.
                SharedPrefsStore.putValue(changeFlagKey, sameTokenValue);
                SharedPrefsStore.putValue(syncFlagKey, sameTokenValue);
            }
        } else {
            // An empty token, including a failed fetch, is treated like an unchanged one, and the
            // stored token is kept.
            SharedPrefsStore.putValue(changeFlagKey, sameTokenValue);
            SharedPrefsStore.putValue(syncFlagKey, sameTokenValue);
        }
        // Runs after every branch, including an empty token.
        showDisclaimer();
    }

    /**
     * Skipped while finishing. Otherwise, when the version changed, either of two flags is set, or
     * the user is not verified, it writes a fixed value under a fixed key and calls fetchUserInfo.
     * The || chain stops at the first true condition, so later checks may not run.
     */
    public void showDisclaimer() {
        if (!isFinishing() && (ActionHelper.getInstance().isVersionChanged(LoadingActivity.this) ||
                ActionHelper.getInstance().isFlagTwoSet() ||
                !ActionHelper.getInstance().isVerified() ||
                ActionHelper.getInstance().isFlagThreeSet()
        )) {
            char[] chars = new char[14];
            chars[4] = (char) (0xffff84cc ^ 0xffff84a2);
            chars[5] = (char) (chars[4] ^ 0x31);
            chars[6] = (char) (chars[5] ^ 0x2d);
            chars[8] = (char) (chars[5] ^ 0x38);
            chars[3] = (char) (chars[6] ^ 0x17);
            chars[0] = (char) (chars[3] ^ 0x11);
            chars[12] = (char) (chars[5] ^ 0x3a);
            chars[9] = (char) (chars[8] ^ 0xe);
            chars[2] = (char) (chars[3] ^ 0xe);
            chars[10] = (char) (chars[6] ^ 1);
            chars[11] = (char) (chars[2] ^ 0x1f);
            chars[1] = (char) (chars[9] ^ 6);
            chars[7] = (char) (chars[0] ^ 0x11);
            chars[13] = (char) (chars[9] ^ 0x1b);
            String key = new String(chars).intern();
            char[] chars1 = new char[5];
            chars1[4] = (char) (0xffffa4b7 ^ 0xffffa4d2);
            chars1[3] = (char) (chars1[4] ^ 0x16);
            chars1[0] = (char) (chars1[3] ^ 0x15);
            chars1[2] = (char) (chars1[0] ^ 0xa);
            chars1[1] = (char) (chars1[2] ^ 0xd);
            SharedPrefsStore.putValue(key, new String(chars1).intern());
            ApiClient.getInstance().fetchUserInfo(this);
        }
    }

    /**
     * Configures the NortaTo launcher and starts it. The environment read from flag, template and
     * channel sets AppConstants.BANK_ID and FALLBACK_DOMAIN. The launcher later calls
     * beforeToProvision or beforeToHome, and each sets toProvision and then calls initApp.
     */
    public void launchFlow(String flag,
                           String template,
                           String channel,
                           String language) {
        // Dialog layout and button ids are registered before Launch, so any dialog the launcher
        // shows uses them.
        BOCLFDialogUtils.getInstance().setCustomDialogView(this, true, R.layout.dialog_common, R.id.tvMessage, R.id.btnConfirm, R.id.btnCancel);
        Env env = BOCLFUtils.readConfig(this, flag, template, channel);
        // BANK_ID is set here, before initEnvironment and the app-link choice below, both of which
        // read it.
        AppConstants.BANK_ID = env.getBankId();
        // FALLBACK_DOMAIN is derived from the environment's base URL.
        AppConstants.FALLBACK_DOMAIN = BOCLFUtils.getDomainFromValidUrl(env.getAppBaseURL());
        initEnvironment();
        BOCLFDialogUtils.getInstance().setStyleId(R.style.BaseTheme);
        String currentBankId = AppConstants.BANK_ID;
        char[] chars = appLinkBankChars(1980316574 - 1446116114 - 73);
        // One bank uses the environment's Android app link. Others use the locale-based string
        // resource from getAppLinkUrl.
        String appLinkUrl = new String(chars).intern().equals(currentBankId) ? env.getAppLinkAOS() : getAppLinkUrl();
        String appBaseURL = env.getAppBaseURL();
        String rootReportUrl = env.getRootReportUrl();
        String bankId = env.getBankId();
        String mainActivityName = MainActivity.class.getName();
        String provisionActivityName = ProvisionActivity.class.getName();
        Map<String, String> commonParams = ApiClient.buildCommonParams(this, null);
        char[] chars1 = launchNameChars(47558491 - -1023938366 + 122);
        String launchName = new String(chars1).intern();
        // Subtracting a negative adds, so this seed is 330968155 + 744987688 - 34.
        char[] chars2 = launchKeyChars(330968155 - -744987688 - 34);
        String launchKey = new String(chars2).intern();
        char[] chars3 = launchExtraChars(128233079 - -299945000 + 120);
        String launchExtra = new String(chars3).intern();
        BOCLFModel model = new BOCLFModel(this,
                appLinkUrl,
                appBaseURL,
                rootReportUrl,
                launchName,
                bankId,
                language,
                mainActivityName,
                provisionActivityName,
                commonParams,
                launchKey,
                launchExtra
        );
        // Sets three OkHttpUtils timeouts, 5000 ms and two of 15000 ms, before Launch is called.
        OkHttpUtils.setTimeOut(5000L, 15000L, 15000L);
        GoToPageCallback callback = new GoToPageCallback() {
            @Override
            public void beforeToProvision(Activity self) {
                // toProvision is set before initApp because syncWebCookies inside initApp, and
                // goNext later, both branch on it.
                toProvision = true;
                initApp();
            }

            @Override
            public void beforeToHome(Activity self) {
                toProvision = false;
                initApp();
            }
        };
        // Tells the launcher not to show its own network dialog.
        NortaTo.getInstance().setCheckNetWorkShowDialog(false);
        NortaTo.getInstance().Launch(model, callback);
    }

    /**
     * Picks the app-link string resource for the current language, using the same hash-then-equals
     * match as loadMenuConfig. Index 0 gives app_link_url_sc, 1 gives app_link_url_tc, and any
     * other value gives app_link_url_en.
     */
    public String getAppLinkUrl() {
        String language = LocaleUtils.getLanguage(this);
        int hashCode = language.hashCode();
        int index;
        // Every branch assigns index, falling back to -1 when the hash or equals test fails, so
        // the resource choice below always has a value.
        if (hashCode != 3241) {
            if (hashCode != 115861276) {
                if (hashCode == 115861812) {
                    char[] chars = new char[5];
                    chars[0] = (char) (0x3db3 ^ 0x3dc9);
                    chars[1] = (char) (chars[0] ^ 0x12);
                    chars[4] = (char) (chars[1] ^ 0x3f);
                    chars[3] = (char) (chars[4] ^ 3);
                    chars[2] = (char) (chars[0] ^ 0x25);
                    if (language.equals(new String(chars).intern())) {
                        index = 1;
                    } else {
                        index = -1;
                    }
                } else {
                    index = -1;
                }
            } else {
                char[] chars = new char[5];
                chars[1] = (char) (0x1ba2 ^ 0x1bca);
                chars[4] = (char) (chars[1] ^ 0x26);
                chars[3] = (char) (chars[1] ^ 0x2b);
                chars[2] = (char) (chars[3] ^ 0x1c);
                chars[0] = (char) (chars[1] ^ 0x12);
                if (language.equals(new String(chars).intern())) {
                    index = 0;
                } else {
                    index = -1;
                }
            }
        } else {
            char[] chars = new char[2];
            chars[1] = (char) (0x315d ^ 0x3133);
            chars[0] = (char) (chars[1] ^ 0xb);
            if (language.equals(new String(chars).intern())) {
                index = 2;
            } else {
                index = -1;
            }
        }
        return getString(index != 0 ? index != 1 ? R.string.app_link_url_en : R.string.app_link_url_tc
                : R.string.app_link_url_sc);
    }

    /**
     * Counts update progress messages and calls goNext when they add up. The WeakReference keeps a
     * queued message from holding on to a finished activity. If the activity has been collected,
     * the counts are still updated and logged but goNext is not called.
     */
    static class LoadingHandler extends Handler {
        private int totalCount = 0;
        private int actualCount = 0;
        private final WeakReference<LoadingActivity> activityRef;

        public LoadingHandler(LoadingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the screen has been left and collected; the count is then only logged.
            LoadingActivity activity = activityRef.get();
            switch (msg.what) {
                // Message 272 sets the expected total from obj, which must be an Integer. A total
                // of zero means there is nothing to wait for and goes straight to goNext.
                case 272: {
                    totalCount = ((Integer) msg.obj).intValue();
                    if (totalCount == 0 && activity != null)
                        activity.goNext();
                    char[] chars = new char[7];
                    chars[1] = (char) (0x46c ^ 0x682e);
                    chars[0] = (char) (chars[1] ^ 0xffffe7b5);
                    chars[5] = (char) (chars[0] ^ 0xffff8bda);
                    chars[3] = (char) (chars[1] ^ 0x932);
                    chars[4] = (char) (chars[0] ^ 0x74ed);
                    chars[6] = (char) (chars[4] ^ 0xffffff37);
                    chars[2] = (char) (chars[3] ^ 0xe51);
                    AppLog.debug(logTag, new StringBuilder().append(new String(chars).intern()).append(totalCount).toString());
                    break;
                }
                case 273: {
                    // Message 273 adds obj to the running count and goes on when the count equals
                    // the total. For example, a total of 3 followed by three messages of 1 reaches
                    // 3 on the third. A 273 arriving before 272 compares against zero, and 272
                    // itself only checks for zero.
                    actualCount += ((Integer) msg.obj).intValue();
                    if (totalCount == actualCount && activity != null)
                        activity.goNext();
                    char[] chars = new char[7];
                    chars[4] = (char) (0xffff9353 ^ 0x6c49);
                    chars[0] = (char) (chars[4] ^ 0x70ce);
                    chars[2] = (char) (chars[0] ^ 0xffffe4f5);
                    chars[3] = (char) (chars[0] ^ 0xffffeaa4);
                    chars[6] = (char) (chars[0] ^ 0xffff8ff9);
                    chars[1] = (char) (chars[6] ^ 0x56f3);
                    chars[5] = (char) (chars[2] ^ 0x6b0c);
                    AppLog.debug(logTag, new StringBuilder().append(new String(chars).intern()).append(actualCount).toString());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /** The id of the menu entry whose address gives the app's web domain (the stand-in server asks for it too). */
    public static String homeMenuId() {
        // Builds the 16-char id on each call. loadMenuConfig compares it with the id of each menu
        // entry.
        char[] chars1 = new char[16];
        chars1[15] = (char) (0x1d11 ^ 0x1d56);
        chars1[9] = (char) (chars1[15] ^ 5);
        chars1[12] = (char) (chars1[9] ^ 9);
        chars1[6] = (char) (chars1[9] ^ 0xb);
        chars1[0] = (char) (chars1[6] ^ 7);
        chars1[7] = (char) (chars1[9] ^ 0xe);
        chars1[4] = (char) (chars1[7] ^ 3);
        chars1[8] = (char) (chars1[6] ^ 0xc);
        chars1[3] = (char) (chars1[6] ^ 4);
        chars1[1] = (char) (chars1[15] ^ 2);
        chars1[10] = (char) (chars1[7] ^ 0xd);
        chars1[11] = (char) (chars1[4] ^ 1);
        chars1[2] = (char) (chars1[11] ^ 0x19);
        chars1[14] = (char) (chars1[15] ^ 9);
        chars1[5] = (char) (chars1[3] ^ 0xf);
        chars1[13] = (char) (chars1[15] ^ 0xe);
        return new String(chars1).intern();
    }
}
