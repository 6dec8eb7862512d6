/*
 * MainActivity hosts every page as a fragment in one container and keeps its own page history in
 * tagStack, a string of tags joined by a single separator character, next to the FragmentManager's
 * own list. showFragment, switchFragment and their WithArgs forms hide or remove the current page,
 * then find the target by tag or build it through createFragment, push its tag and commit; popTag,
 * navigateBack, backToFragment, removeTagEntries and clearBackStack shorten the history and drop
 * fragments to match. Speech input results, permission results and activity results are routed to
 * the current page, to the left menu or onto the EventBus, and a matching bus event opens the
 * timeout dialog. A broadcast registered in onCreate reloads the current web page while the
 * activity is resumed. Many small flags with setters and getters hold state the pages set and
 * read, and several getters return the activity itself, so pages reach all of this through one
 * object.
 */
package com.brilalix.com.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.raltavio.RaltaVioListFragment;
import app.raltavio.foreignchange.ForeignChangeReviewFragment;
import app.raltavio.foreignchange.RaltaVioArticleFragment;
import app.raltavio.foreignchange.MarketVideoFragment;
import app.branch.state.TwoStringCallback;
import app.speech.BaseIatDialog;
import app.speech.SpeechInput;
import app.web.bridge.PdfPreviewHelper;
import app.webview.BannerFragment;
import app.webview.BranchFragment;
import app.webview.BranchListFragment;
import app.webview.ExtSysFragment;
import app.webview.FpsIntroFragment;
import app.webview.FpsIntroPageFragment;
import app.webview.NotFoundIdFragment;
import app.webview.OnlineChatFragment;
import app.webview.PdfViewerFragment;
import app.webview.PromotionFragment;
import app.webview.QrCodeFragment;
import app.webview.QrCodeOrderFragment;
import app.webview.QrScanFragment;
import app.webview.ScanQrCodeFragment;
import app.webview.ShowImageFragment;
import app.webview.WebPageFragment;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.bean.FidoBean;
import com.brilalix.com.bean.FullScreenPromotion;
import com.brilalix.com.bean.FullScreenPromotionConfig;
import com.brilalix.com.bean.TeachImage;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.FingerprintResultHandler;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.PermissionHelper;
import com.brilalix.com.utils.PermissionUtils;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.utils.StatusBarUtils;
import com.brilalix.com.utils.fps.FpsCallbackHelper;
import com.brilalix.com.utils.messages.EventBus;
import com.brilalix.com.utils.messages.EventMessage;
import com.brilalix.com.utils.messages.Observable;
import com.brilalix.com.widget.LoadingDialog;
import com.brilalix.com.widget.leftmenu.bean.FunctionInfoBean;
import com.brilalix.com.widget.menusearch.LeftMenuView;
import com.brilalix.com.widget.screen.KeyboardResizer;
import com.cyb.com.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the BaseActivity hooks setupViews, bindViews, loadData and initEvents, and the update
 * observer callback; the rest is page navigation and shared state.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request codes that tie permission and activity results back to their cause: storage leads to
     * a PDF save, audio to the speech dialog, and the touch-id code to a stored flag in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_STORAGE = 4100;
    private static final int REQUEST_CODE_AUDIO = 4101;
    private static final int REQUEST_CODE_TOUCH_ID_SECURITY = 4865;
    /**
     * Message codes that ActivityHandler acts on; a message posted through getHandler with any
     * other what value is ignored.
     */
    private static final int MSG_FINISH_INIT_SDK = 276;
    private static final int MSG_SHOW_SEARCH_RESULT = 279;
    private static final int MSG_SHOW_PREVIEW = 281;
    /**
     * The page on screen. Most callbacks test it with instanceof, so it is null-checked where
     * used; it stays null until the first showFragment call in setupViews.
     */
    private BaseFragment currentFragment;
    /**
     * Page history: tags joined by a one-character separator, the last segment being the top. It
     * is null until the first pushTag, and popTag, getCurrentTag, backToFragment, containsTag and
     * removeTagEntries call methods on it without a null check, so setupViews must have run first.
     */
    private String tagStack;
    /**
     * Tag passed to the speech dialog; after a result it selects how the text is dispatched.
     * requestAudioPermission sets it, and it is reset to an empty string after each result, on
     * audio denial and in onDestroy.
     */
    private String pendingTag;
    /**
     * Suffix counter for makeUniqueTag; clearBackStack sets it back to 0.
     */
    private int tagCounter = 0;
    private LeftMenuView leftMenu;
    private boolean menuVisible = false;
    private boolean fullScreen = false;
    private boolean noticeShown = false;
    private boolean fromLogin = false;
    private boolean pdfShown = false;
    /**
     * Built lazily by initAuthHelper as a SpeechInput; it stays null until the first speech
     * request or MSG_FINISH_INIT_SDK message.
     */
    private BaseIatDialog authHelper;
    /**
     * Only updateEventType writes this flag; isBankEvent and isTrackingEnabled read it.
     */
    private boolean bankEvent = false;
    private boolean teachShown = false;
    private FunctionInfoBean functionInfo;
    private View statusBarView;
    /**
     * Public, set true in onResume and false in onPause. The broadcast receiver and
     * isTransitionRunning read it to tell whether the page is in front.
     */
    public boolean isResumed = false;
    /**
     * Created in loadData; showProgress, hideProgress and isPageLoading treat null as not created
     * yet.
     */
    private LoadingDialog progressDialog;
    /**
     * Two entries built in setupViews; getTeachImages hands out this list itself, not a copy.
     */
    private List<TeachImage> teachImages;
    /**
     * Passed to FingerprintResultHandler on every activity result and returned by getFidoBean.
     */
    private FidoBean fidoBean;//FIDO认证的信息
    /**
     * Created in onCreate. onConfigurationChanged uses it without a null check, so a configuration
     * change must not come before onCreate.
     */
    private KeyboardResizer screenHelper;
    /**
     * Orientation at creation, only portrait or landscape. Nothing in this class changes it later,
     * so onConfigurationChanged always compares against the starting orientation.
     */
    private int orientation;
    /**
     * Set through setPdfView and handed to PdfPreviewHelper when a MSG_SHOW_PREVIEW message
     * arrives; it may still be null then if nothing set it.
     */
    private View pdfView;
    private Handler handler;
    /**
     * Set by the page actions: how a picked cheque image goes back to the page, whether the next
     * function entry is skipped, the function parked until the teaching page is done, and the page
     * to return to after a called page finishes.
     */
    private int uploadMode = 0;
    private boolean enterFnBlocked = false;
    private FunctionInfoBean pendingFunction;
    private boolean backToCaller = false;
    private String callerTag;

    // region UI setup

    @Override
    public void setupViews() {
        // The handler is created first, so getHandler returns a usable handler by the time the
        // other setup steps run.
        handler = new ActivityHandler(this);
        // Builds a fixed three-character tag and shows it as the first page. That showFragment
        // call also gives tagStack its first value through pushTag, which the stack methods rely
        // on.
        char[] cs = new char[3];
        cs[1] = (char) (0xffff8db9 ^ 0xffff8dfb);
        cs[2] = (char) (cs[1] ^ 9);
        cs[0] = (char) (cs[1] ^ 0xf);
        showFragment(new String(cs).intern());
        // First teaching entry: a fixed function id plus one image resource for each of the three
        // languages.
        TeachImage homeFun = new TeachImage();
        char[] cs1 = new char[4];
        cs1[1] = (char) (0x7a20 ^ 0x7a4f);
        cs1[2] = (char) (cs1[1] ^ 2);
        cs1[3] = (char) (cs1[2] ^ 8);
        cs1[0] = (char) (cs1[1] ^ 7);
        homeFun.setFunctionId(new String(cs1).intern());
        homeFun.setIdEn(R.mipmap.teach_home_en);
        homeFun.setIdTc(R.mipmap.teach_home_tc);
        homeFun.setIdSc(R.mipmap.teach_home_sc);

        // Second teaching entry, built the same way with its own function id and images.
        TeachImage exchangeFun = new TeachImage();
        char[] cs2 = new char[8];
        cs2[4] = (char) (0xffff930f ^ 0xffff936e);
        cs2[1] = (char) (cs2[4] ^ 0x19);
        cs2[7] = (char) (cs2[1] ^ 0x1d);
        cs2[5] = (char) (cs2[4] ^ 0xf);
        cs2[0] = (char) (cs2[1] ^ 0x1d);
        cs2[2] = (char) (cs2[5] ^ 0xd);
        cs2[3] = (char) (cs2[2] ^ 0xb);
        cs2[6] = (char) (cs2[7] ^ 2);
        exchangeFun.setFunctionId(new String(cs2).intern());
        exchangeFun.setIdEn(R.mipmap.teach_exchange_en);
        exchangeFun.setIdTc(R.mipmap.teach_exchange_tc);
        exchangeFun.setIdSc(R.mipmap.teach_exchange_sc);
        // The list holds the home entry first and the exchange entry second; setTeachImages can
        // replace it later.
        teachImages = new ArrayList<>();
        teachImages.add(homeFun);
        teachImages.add(exchangeFun);
        fidoBean = new FidoBean();
    }

    @Override
    public void bindViews() {
        // The menu view gets the activity as its context; handleBack, the search message and the
        // speech result all use it.
        leftMenu = new LeftMenuView(this);
        // The status bar placeholder must be found here, because loadData's updateStatusBarHeight
        // reads its layout params without a null check.
        statusBarView = findViewById(R.id.statusBarView);
    }

    /**
     * Inner class, so handleMessage reads the activity's fields directly. Handler() without an
     * argument binds to the looper of the thread that builds it, which is the thread running
     * setupViews.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Once the SDK signals it is ready, the loading dialog is dismissed and the speech
                // dialog is built; initAuthHelper also shows it at once with the current
                // pendingTag.
                case MSG_FINISH_INIT_SDK: {
                    hideProgress();
                    initAuthHelper();
                    break;
                }
                // A missing bundle still reaches showSearchResults, with a null list. The value
                // under the fixed key is cast to a raw ArrayList, so the sender must store a
                // Serializable list there.
                case MSG_SHOW_SEARCH_RESULT: {//显示搜索的结果
                    if (leftMenu != null) {
                        Bundle bundle = msg.getData();
                        ArrayList searchList = null;
                        if (bundle != null) {
                            char[] cs = new char[6];
                            cs[1] = (char) (0x68e8 ^ 0x688d);
                            cs[5] = (char) (cs[1] ^ 0x11);
                            cs[4] = (char) (cs[1] ^ 9);
                            cs[3] = (char) (cs[1] ^ 0x10);
                            cs[0] = (char) (cs[3] ^ 7);
                            cs[2] = (char) (cs[3] ^ 6);
                            // The key is built here and must match the one the sender used when it
                            // filled the bundle.
                            searchList = (ArrayList) bundle.getSerializable(new String(cs).intern());
                        }
                        leftMenu.showSearchResults(searchList);
                    }
                    break;
                }
                // Restores the PDF preview state from the message data into pdfView; pdfView is
                // whatever setPdfView last stored.
                case MSG_SHOW_PREVIEW: {//展示pdf预览
                    PdfPreviewHelper.getInstance().restoreState(
                            MainActivity.this,
                            msg.getData(),
                            pdfView
                    );
                    break;
                }
            }
        }
    }

    /**
     * Sizes the placeholder view to the system status bar height. With the bar transparent, as
     * loadData makes it, content then starts below the bar and not under it.
     */
    private void updateStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);//获取状态栏的高度
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void loadData() {
        // The loading dialog is created first so showProgress, which the SDK-ready path and the
        // timeout dialog use, has something to show.
        progressDialog = new LoadingDialog(this);
        // The height is set while statusBarView is known to be bound, then the bar is made
        // transparent, then storage permission is requested; a grant comes back through
        // onPermissionsGranted with REQUEST_CODE_STORAGE.
        updateStatusBarHeight();//更新状态栏
        StatusBarUtils.setTransparentStatusBar(this);
        requestStoragePermission();
    }

    @Override
    public void initEvents() {

    }

    // endregion

    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set first, then cleared at once only if the page can reload now
            // (activity resumed and a web page on top). When the refresh cannot run here, the flag
            // stays true in AppConstants.
            AppConstants.NEED_REFRESH = true;
            if (MainActivity.this.isResumed &&
                    currentFragment instanceof WebPageFragment && AppConstants.NEED_REFRESH) {
                AppConstants.NEED_REFRESH = false;
                // The page first resolves a fixed path and is then told to reload. Both calls go
                // to the same fragment that passed the instanceof check.
                WebPageFragment webFragment = (WebPageFragment) currentFragment;
                char[] cs = new char[18];
                cs[10] = (char) (0x4eef ^ 0x4eba);
                cs[8] = (char) (cs[10] ^ 0x30);
                cs[16] = (char) (cs[8] ^ 0x4d);
                cs[5] = (char) (cs[10] ^ 0x26);
                cs[14] = (char) (cs[16] ^ 0x49);
                cs[11] = (char) (cs[10] ^ 0x3b);
                cs[6] = (char) (cs[10] ^ 0x32);
                cs[13] = (char) (cs[11] ^ 0xb);
                cs[3] = (char) (cs[14] ^ 9);
                cs[17] = (char) (cs[14] ^ 0x48);
                cs[2] = (char) (cs[6] ^ 0x14);
                cs[15] = (char) (cs[5] ^ 0x17);
                cs[1] = (char) (cs[5] ^ 6);
                cs[4] = (char) (cs[2] ^ 0x3e);
                cs[12] = (char) (cs[3] ^ 0x1a);
                cs[9] = (char) (cs[1] ^ 1);
                cs[7] = (char) (cs[8] ^ 0x36);
                cs[0] = (char) (cs[10] ^ 0x25);
                webFragment.resolveUrl(new String(cs).intern());
                ((WebPageFragment) currentFragment).reloadPage();
            }
        }
    };

    /**
     * Builds the speech dialog and shows it at once with pendingTag. The callback dismisses the
     * dialog, then dispatches on tag, with text as the payload.
     */
    private void initAuthHelper() {
        // SpeechInput is the concrete BaseIatDialog used here. Each call to initAuthHelper
        // replaces any earlier dialog and callback.
        authHelper = new SpeechInput(this);
        authHelper.setResultCallback(new TwoStringCallback() {
            @Override
            public void onPairResult(String text, String tag) {
                // The dialog is dismissed before any dispatch, so it closes even when the tag is
                // not recognised.
                authHelper.dismiss();
                int type;
                // The hash only narrows the candidate, and equals confirms it, because different
                // strings can share a hash code. tag must not be null, or hashCode throws.
                switch (tag.hashCode()) {
                    case -1955442739: {
                        char[] cs = new char[23];
                        cs[18] = (char) (0xffffcefc ^ 0xffffce94);
                        cs[22] = (char) (cs[18] ^ 0x1c);
                        cs[5] = (char) (cs[18] ^ 9);
                        cs[7] = (char) (cs[5] ^ 5);
                        cs[17] = (char) (cs[5] ^ 2);
                        cs[8] = (char) (cs[22] ^ 0x1b);
                        cs[16] = (char) (cs[22] ^ 0x1a);
                        cs[13] = (char) (cs[16] ^ 0xc);
                        cs[0] = (char) (cs[16] ^ 8);
                        cs[20] = (char) (cs[13] ^ 0xb);
                        cs[6] = (char) (cs[13] ^ 0x17);
                        cs[11] = (char) (cs[8] ^ 1);
                        cs[4] = (char) (cs[16] ^ 0x31);
                        cs[21] = (char) (cs[0] ^ 0x15);
                        cs[3] = (char) (cs[21] ^ 0x14);
                        cs[19] = (char) (cs[18] ^ 4);
                        cs[1] = (char) (cs[5] ^ 0xd);
                        cs[15] = (char) (cs[13] ^ 3);
                        cs[9] = (char) (cs[3] ^ 0x38);
                        cs[12] = (char) (cs[1] ^ 0x33);
                        cs[2] = (char) (cs[18] ^ 9);
                        cs[10] = (char) (cs[13] ^ 0xb);
                        cs[14] = (char) (cs[18] ^ 0x1a);
                        if (tag.equals(new String(cs).intern())) {
                            type = 3;
                            break;
                        }
                        // A tag that only shares the hash code with the expected string lands here
                        // and is treated like the default case.
                        type = -1;
                        break;
                    }
                    case -1882546295: {
                        char[] cs = new char[16];
                        cs[4] = (char) (0xffff89a9 ^ 0xffff89f6);
                        cs[2] = (char) (cs[4] ^ 0x3e);
                        cs[14] = (char) (cs[4] ^ 0x3d);
                        cs[7] = (char) (cs[14] ^ 6);
                        cs[15] = (char) (cs[4] ^ 0x34);
                        cs[0] = (char) (cs[2] ^ 7);
                        cs[1] = (char) (cs[7] ^ 8);
                        cs[5] = (char) (cs[4] ^ 0x3e);
                        cs[9] = (char) (cs[4] ^ 0);
                        cs[11] = (char) (cs[7] ^ 0xa);
                        cs[12] = (char) (cs[14] ^ 0x3d);
                        cs[6] = (char) (cs[9] ^ 0x2a);
                        cs[3] = (char) (cs[0] ^ 1);
                        cs[13] = (char) (cs[14] ^ 0xf);
                        cs[10] = (char) (cs[11] ^ 7);
                        cs[8] = (char) (cs[7] ^ 0xb);
                        if (tag.equals(new String(cs).intern())) {
                            type = 1;
                            break;
                        }
                        type = -1;
                        break;
                    }
                    case 445943471: {
                        char[] cs = new char[19];
                        cs[9] = (char) (0xffffac32 ^ 0xffffac6d);
                        cs[18] = (char) (cs[9] ^ 0x37);
                        cs[14] = (char) (cs[18] ^ 0x1a);
                        cs[12] = (char) (cs[14] ^ 0x2d);
                        cs[5] = (char) (cs[14] ^ 0x13);
                        cs[10] = (char) (cs[14] ^ 0x1b);
                        cs[1] = (char) (cs[5] ^ 0xd);
                        cs[3] = (char) (cs[18] ^ 0xf);
                        cs[17] = (char) (cs[14] ^ 0x11);
                        cs[4] = (char) (cs[9] ^ 0);
                        cs[0] = (char) (cs[1] ^ 0xa);
                        cs[6] = (char) (cs[1] ^ 0x19);
                        cs[15] = (char) (cs[6] ^ 0x14);
                        cs[11] = (char) (cs[3] ^ 9);
                        cs[7] = (char) (cs[6] ^ 0x11);
                        cs[8] = (char) (cs[4] ^ 0x30);
                        cs[16] = (char) (cs[3] ^ 9);
                        cs[13] = (char) (cs[10] ^ 0xb);
                        cs[2] = (char) (cs[1] ^ 0xd);
                        if (tag.equals(new String(cs).intern())) {
                            type = 2;
                            break;
                        }
                        type = -1;
                        break;
                    }
                    case 799519667: {
                        char[] cs = new char[21];
                        cs[1] = (char) (0xffffd3f7 ^ 0xffffd39b);
                        cs[14] = (char) (cs[1] ^ 9);
                        cs[17] = (char) (cs[14] ^ 8);
                        cs[6] = (char) (cs[17] ^ 0x18);
                        cs[12] = (char) (cs[14] ^ 0x3a);
                        cs[9] = (char) (cs[17] ^ 0x32);
                        cs[8] = (char) (cs[6] ^ 0x1a);
                        cs[5] = (char) (cs[12] ^ 0x3e);
                        cs[0] = (char) (cs[6] ^ 0x13);
                        cs[11] = (char) (cs[8] ^ 1);
                        cs[20] = (char) (cs[8] ^ 0x1a);
                        cs[13] = (char) (cs[8] ^ 3);
                        cs[16] = (char) (cs[0] ^ 0x12);
                        cs[7] = (char) (cs[9] ^ 0x3b);
                        cs[15] = (char) (cs[8] ^ 9);
                        cs[3] = (char) (cs[12] ^ 0x38);
                        cs[10] = (char) (cs[7] ^ 0xd);
                        cs[4] = (char) (cs[15] ^ 0x39);
                        cs[2] = (char) (cs[10] ^ 8);
                        cs[18] = (char) (cs[17] ^ 8);
                        cs[19] = (char) (cs[8] ^ 1);
                        if (tag.equals(new String(cs).intern())) {
                            type = 0;
                            break;
                        }
                        type = -1;
                        break;
                    }
                    default: {
                        type = -1;
                        break;
                    }
                }
                // 0 runs a menu search with text. 1 to 3 post a fixed event type carrying
                // text. -1, meaning any unrecognised tag, does nothing apart from clearing
                // pendingTag.
                switch (type) {
                    case 0: {
                        // Type 0 hands the spoken text to the left menu as a search query;
                        // leftMenu is set in bindViews.
                        leftMenu.search(text);//展示搜索之后的结果
                        break;
                    }
                    case 1: {
                        char[] cs = new char[26];
                        cs[0] = (char) (0x385b ^ 0x3830);
                        cs[20] = (char) (cs[0] ^ 2);
                        cs[13] = (char) (cs[0] ^ 7);
                        cs[15] = (char) (cs[0] ^ 0x34);
                        cs[16] = (char) (cs[13] ^ 0xd);
                        cs[5] = (char) (cs[20] ^ 8);
                        cs[11] = (char) (cs[5] ^ 0xf);
                        cs[7] = (char) (cs[5] ^ 0xd);
                        cs[18] = (char) (cs[20] ^ 0x1b);
                        cs[6] = (char) (cs[20] ^ 5);
                        cs[8] = (char) (cs[6] ^ 0x33);
                        cs[1] = (char) (cs[15] ^ 0x3a);
                        cs[4] = (char) (cs[13] ^ 0xf);
                        cs[19] = (char) (cs[8] ^ 0);
                        cs[2] = (char) (cs[15] ^ 0x26);
                        cs[12] = (char) (cs[5] ^ 5);
                        cs[22] = (char) (cs[15] ^ 0);
                        cs[21] = (char) (cs[1] ^ 0xb);
                        cs[14] = (char) (cs[8] ^ 0x3a);
                        cs[17] = (char) (cs[13] ^ 0x1f);
                        cs[9] = (char) (cs[18] ^ 0x1a);
                        cs[3] = (char) (cs[20] ^ 0x36);
                        cs[23] = (char) (cs[22] ^ 0x32);
                        cs[25] = (char) (cs[20] ^ 2);
                        cs[10] = (char) (cs[20] ^ 8);
                        cs[24] = (char) (cs[4] ^ 1);
                        EventBus.getInstance().post(new EventMessage(new String(cs).intern(), text));
                        break;
                    }
                    case 2: {
                        char[] cs = new char[29];
                        cs[17] = (char) (0x10e4 ^ 0x1097);
                        cs[10] = (char) (cs[17] ^ 0x12);
                        cs[18] = (char) (cs[10] ^ 0x13);
                        cs[24] = (char) (cs[18] ^ 0);
                        cs[8] = (char) (cs[17] ^ 0x2c);
                        cs[15] = (char) (cs[17] ^ 0x2c);
                        cs[21] = (char) (cs[15] ^ 0x31);
                        cs[14] = (char) (cs[8] ^ 0x3a);
                        cs[12] = (char) (cs[15] ^ 0x3b);
                        cs[27] = (char) (cs[18] ^ 0x11);
                        cs[3] = (char) (cs[10] ^ 0x3e);
                        cs[20] = (char) (cs[18] ^ 0x1b);
                        cs[26] = (char) (cs[8] ^ 0x31);
                        cs[22] = (char) (cs[18] ^ 0x2d);
                        cs[7] = (char) (cs[17] ^ 0x1f);
                        cs[11] = (char) (cs[24] ^ 0x1c);
                        cs[1] = (char) (cs[21] ^ 0xb);
                        cs[6] = (char) (cs[24] ^ 0x1e);
                        cs[19] = (char) (cs[7] ^ 0x33);
                        cs[5] = (char) (cs[17] ^ 0x12);
                        cs[0] = (char) (cs[26] ^ 5);
                        cs[4] = (char) (cs[8] ^ 0x3c);
                        cs[16] = (char) (cs[11] ^ 0xf);
                        cs[23] = (char) (cs[24] ^ 0x10);
                        cs[2] = (char) (cs[16] ^ 0x18);
                        cs[25] = (char) (cs[19] ^ 0x3e);
                        cs[9] = (char) (cs[12] ^ 0xc);
                        cs[13] = (char) (cs[18] ^ 0x1e);
                        cs[28] = (char) (cs[26] ^ 6);
                        EventBus.getInstance().post(new EventMessage(new String(cs).intern(), text));
                        break;
                    }
                    case 3: {
                        char[] cs = new char[33];
                        cs[24] = (char) (0xffffab4d ^ 0xffffab3f);
                        cs[8] = (char) (cs[24] ^ 0x2d);
                        cs[14] = (char) (cs[24] ^ 0x17);
                        cs[7] = (char) (cs[8] ^ 0x33);
                        cs[32] = (char) (cs[7] ^ 0x18);
                        cs[20] = (char) (cs[7] ^ 5);
                        cs[1] = (char) (cs[20] ^ 0xc);
                        cs[17] = (char) (cs[20] ^ 0x1a);
                        cs[5] = (char) (cs[14] ^ 4);
                        cs[26] = (char) (cs[7] ^ 2);
                        cs[3] = (char) (cs[24] ^ 0x2d);
                        cs[18] = (char) (cs[26] ^ 0x1c);
                        cs[22] = (char) (cs[18] ^ 0x2d);
                        cs[28] = (char) (cs[8] ^ 0x37);
                        cs[19] = (char) (cs[28] ^ 0x37);
                        cs[15] = (char) (cs[26] ^ 0x31);
                        cs[11] = (char) (cs[17] ^ 0x1d);
                        cs[0] = (char) (cs[26] ^ 5);
                        cs[9] = (char) (cs[19] ^ 0x37);
                        cs[25] = (char) (cs[7] ^ 0xd);
                        cs[23] = (char) (cs[26] ^ 0xc);
                        cs[13] = (char) (cs[24] ^ 0x1e);
                        cs[27] = (char) (cs[13] ^ 0xf);
                        cs[31] = (char) (cs[3] ^ 0x2c);
                        cs[21] = (char) (cs[25] ^ 0xf);
                        cs[4] = (char) (cs[13] ^ 0xf);
                        cs[6] = (char) (cs[21] ^ 2);
                        cs[30] = (char) (cs[7] ^ 5);
                        cs[12] = (char) (cs[25] ^ 5);
                        cs[16] = (char) (cs[0] ^ 0xa);
                        cs[2] = (char) (cs[21] ^ 0x17);
                        cs[29] = (char) (cs[5] ^ 0xd);
                        cs[10] = (char) (cs[5] ^ 0);
                        EventBus.getInstance().post(new EventMessage(new String(cs).intern(), text));
                        break;
                    }
                }
                // Reset after every result, so a later startAuth that does not come through
                // requestAudioPermission shows the dialog with an empty tag, which maps to type
                // -1.
                pendingTag = "";
            }
        });

        // Building the dialog also shows it. startAuth therefore calls only one of initAuthHelper
        // or showDialog, and the dialog opens once per request.
        authHelper.showDialog(getApp().getEnvironment(), pendingTag);
    }

    /**
     * Reuses the existing dialog when there is one. Otherwise initAuthHelper builds it and shows
     * it, so either branch ends with the dialog on screen for pendingTag.
     */
    private void startAuth() {
        if (authHelper != null) {
            authHelper.showDialog(getApp().getEnvironment(), pendingTag);
        } else {
            initAuthHelper();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any dialog ActionHelper is holding is cancelled first, for every request code.
        super.onPermissionsDenied(requestCode, perms);
        if (ActionHelper.getInstance().getDialog() != null) {
            ActionHelper.getInstance().getDialog().cancel();
        }
        switch (requestCode) {
            case REQUEST_CODE_AUDIO: {
                // A denied microphone request drops the pending tag, so a later result cannot be
                // dispatched under a request the user refused.
                pendingTag = "";
                break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // As on denial, a dialog held by ActionHelper is cancelled before the result is acted on.
        if (ActionHelper.getInstance().getDialog() != null) {
            ActionHelper.getInstance().getDialog().cancel();
        }
        switch (requestCode) {
            case REQUEST_CODE_STORAGE: {
                // Storage granted: PdfPreviewHelper saves its pending document with this activity
                // as context.
                PdfPreviewHelper.getInstance().save(this);
                break;
            }
            case REQUEST_CODE_AUDIO: {
                // Audio granted: the speech dialog opens for the tag that requestAudioPermission
                // stored earlier.
                startAuth();
                break;
            }
        }
    }

    // region timeout dialog

    public void showTimeoutDialog() {
        // Two-button dialog with localized message and button texts. The first callback is for the
        // continue text and the second for the log-out text, following the order of the arguments.
        Dialog dialog = DialogUtils
                .createTwoButtonDialog(
                        this,
                        LocaleUtils.getString(this, R.string.timeout_msg),
                        LocaleUtils.getString(this, R.string.timeout_continue),
                        LocaleUtils.getString(this, R.string.timeout_logout),
                        new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Continue posts one fixed event type with an empty payload;
                                // subscribers on the bus decide what continuing means.
                                char[] cs = new char[26];
                                cs[20] = (char) (0xffffebf9 ^ 0xffffeb90);
                                cs[22] = (char) (cs[20] ^ 7);
                                cs[4] = (char) (cs[20] ^ 0x1b);
                                cs[8] = (char) (cs[22] ^ 0xb);
                                cs[5] = (char) (cs[4] ^ 0x17);
                                cs[24] = (char) (cs[4] ^ 0x18);
                                cs[25] = (char) (cs[20] ^ 0x1a);
                                cs[12] = (char) (cs[22] ^ 0xf);
                                cs[21] = (char) (cs[25] ^ 0x1c);
                                cs[17] = (char) (cs[20] ^ 0xc);
                                cs[9] = (char) (cs[24] ^ 0x19);
                                cs[19] = (char) (cs[21] ^ 0x1c);
                                cs[0] = (char) (cs[9] ^ 0x18);
                                cs[10] = (char) (cs[4] ^ 0x1a);
                                cs[3] = (char) (cs[0] ^ 0x34);
                                cs[18] = (char) (cs[10] ^ 0x1b);
                                cs[11] = (char) (cs[20] ^ 0x36);
                                cs[14] = (char) (cs[25] ^ 0x18);
                                cs[23] = (char) (cs[9] ^ 0x2c);
                                cs[7] = (char) (cs[10] ^ 0x1a);
                                cs[13] = (char) (cs[21] ^ 0xd);
                                cs[1] = (char) (cs[19] ^ 0x16);
                                cs[2] = (char) (cs[0] ^ 0x12);
                                cs[15] = (char) (cs[9] ^ 0x2c);
                                cs[6] = (char) (cs[8] ^ 3);
                                cs[16] = (char) (cs[13] ^ 0x11);
                                EventBus.getInstance().post(new EventMessage(
                                        new String(cs).intern(),
                                        ""
                                ));
                            }
                        }, new DialogUtils.ClickCallback() {
                            @Override
                            public void onClick() {
                                // Log-out first posts its own fixed event type with an empty
                                // payload, then ends the session as below.
                                char[] cs = new char[30];
                                cs[1] = (char) (0x2b44 ^ 0x2b21);
                                cs[29] = (char) (cs[1] ^ 0x20);
                                cs[4] = (char) (cs[29] ^ 0x33);
                                cs[24] = (char) (cs[1] ^ 0xb);
                                cs[27] = (char) (cs[1] ^ 0x2a);
                                cs[0] = (char) (cs[1] ^ 0xe);
                                cs[15] = (char) (cs[24] ^ 8);
                                cs[10] = (char) (cs[27] ^ 0x2a);
                                cs[20] = (char) (cs[10] ^ 6);
                                cs[25] = (char) (cs[24] ^ 0x31);
                                cs[9] = (char) (cs[4] ^ 0x29);
                                cs[6] = (char) (cs[27] ^ 0x2b);
                                cs[5] = (char) (cs[24] ^ 7);
                                cs[17] = (char) (cs[6] ^ 8);
                                cs[7] = (char) (cs[9] ^ 0x3a);
                                cs[28] = (char) (cs[5] ^ 0x2d);
                                cs[12] = (char) (cs[27] ^ 0x26);
                                cs[21] = (char) (cs[4] ^ 4);
                                cs[26] = (char) (cs[29] ^ 8);
                                cs[22] = (char) (cs[6] ^ 1);
                                cs[18] = (char) (cs[26] ^ 0x21);
                                cs[11] = (char) (cs[28] ^ 0x3c);
                                cs[16] = (char) (cs[26] ^ 0x38);
                                cs[23] = (char) (cs[11] ^ 0x1d);
                                cs[14] = (char) (cs[6] ^ 0x3b);
                                cs[8] = (char) (cs[11] ^ 0x17);
                                cs[13] = (char) (cs[25] ^ 0x2b);
                                cs[3] = (char) (cs[10] ^ 0x3a);
                                cs[19] = (char) (cs[23] ^ 0x16);
                                cs[2] = (char) (cs[3] ^ 0x26);
                                EventBus.getInstance().post(new EventMessage(
                                        new String(cs).intern(),
                                        ""
                                ));
                                // Which page is current is checked when the button is pressed, not
                                // when the dialog was built.
                                boolean hasWeb = currentFragment instanceof WebPageFragment;
                                char[] cs2 = new char[14];
                                cs2[9] = (char) (0xffffa9dd ^ 0xffffa9b2);
                                cs2[2] = (char) (cs2[9] ^ 0x19);
                                cs2[8] = (char) (cs2[2] ^ 0x11);
                                cs2[6] = (char) (cs2[9] ^ 0x23);
                                cs2[4] = (char) (cs2[8] ^ 0xc);
                                cs2[5] = (char) (cs2[6] ^ 0x29);
                                cs2[1] = (char) (cs2[8] ^ 9);
                                cs2[7] = (char) (cs2[8] ^ 8);
                                cs2[3] = (char) (cs2[6] ^ 0x23);
                                cs2[13] = (char) (cs2[8] ^ 0x4e);
                                cs2[12] = (char) (cs2[6] ^ 0x64);
                                cs2[0] = (char) (cs2[1] ^ 7);
                                cs2[10] = (char) (cs2[0] ^ 0x1c);
                                cs2[11] = (char) (cs2[5] ^ 0x11);
                                // The same fixed tag is either the payload of the event to the web
                                // page or the argument to switchAccount.
                                String tag = new String(cs2).intern();
                                // With a web page on top, that page is told through the bus, with
                                // the tag as payload. Otherwise the activity shows progress, turns
                                // the notification flag off, calls the inherited switchAccount and
                                // posts one more fixed event.
                                if (hasWeb) {
                                    char[] cs3 = new char[34];
                                    cs3[28] = (char) (0xffffa189 ^ 0xffffa1ef);
                                    cs3[7] = (char) (cs3[28] ^ 0xa);
                                    cs3[22] = (char) (cs3[28] ^ 0x14);
                                    cs3[14] = (char) (cs3[7] ^ 1);
                                    cs3[5] = (char) (cs3[14] ^ 0xc);
                                    cs3[3] = (char) (cs3[7] ^ 0x33);
                                    cs3[4] = (char) (cs3[22] ^ 0x11);
                                    cs3[25] = (char) (cs3[4] ^ 0x3c);
                                    cs3[11] = (char) (cs3[28] ^ 7);
                                    cs3[12] = (char) (cs3[25] ^ 0x3b);
                                    cs3[10] = (char) (cs3[11] ^ 0xe);
                                    cs3[13] = (char) (cs3[10] ^ 0x30);
                                    cs3[33] = (char) (cs3[3] ^ 0x2a);
                                    cs3[15] = (char) (cs3[33] ^ 0x17);
                                    cs3[8] = (char) (cs3[4] ^ 0x3c);
                                    cs3[18] = (char) (cs3[13] ^ 0x35);
                                    cs3[30] = (char) (cs3[18] ^ 7);
                                    cs3[29] = (char) (cs3[3] ^ 0x2b);
                                    cs3[16] = (char) (cs3[8] ^ 0x34);
                                    cs3[6] = (char) (cs3[14] ^ 1);
                                    cs3[9] = (char) (cs3[6] ^ 0);
                                    cs3[2] = (char) (cs3[12] ^ 0x1d);
                                    cs3[21] = (char) (cs3[2] ^ 0x1f);
                                    cs3[27] = (char) (cs3[7] ^ 9);
                                    cs3[1] = (char) (cs3[25] ^ 0x3a);
                                    cs3[19] = (char) (cs3[30] ^ 0x1e);
                                    cs3[26] = (char) (cs3[10] ^ 3);
                                    cs3[17] = (char) (cs3[4] ^ 0x3c);
                                    cs3[20] = (char) (cs3[8] ^ 0);
                                    cs3[23] = (char) (cs3[26] ^ 3);
                                    cs3[31] = (char) (cs3[17] ^ 0x3a);
                                    cs3[24] = (char) (cs3[20] ^ 0x32);
                                    cs3[32] = (char) (cs3[22] ^ 0x1c);
                                    cs3[0] = (char) (cs3[19] ^ 0x18);
                                    EventBus.getInstance().post(new EventMessage(
                                            new String(cs3).intern(),
                                            tag
                                    ));
                                } else {
                                    showProgress();
                                    AppConstants.IS_NOTIFICATION_ENABLED = false;
                                    switchAccount(tag);
                                    char[] cs3 = new char[15];
                                    cs3[7] = (char) (0xffff9aca ^ 0xffff9aa6);
                                    cs3[6] = (char) (cs3[7] ^ 0);
                                    cs3[9] = (char) (cs3[6] ^ 0xd);
                                    cs3[5] = (char) (cs3[6] ^ 0xd);
                                    cs3[2] = (char) (cs3[5] ^ 0x18);
                                    cs3[1] = (char) (cs3[2] ^ 0x1c);
                                    cs3[8] = (char) (cs3[1] ^ 0x3a);
                                    cs3[13] = (char) (cs3[9] ^ 0xb);
                                    cs3[12] = (char) (cs3[5] ^ 0x3e);
                                    cs3[14] = (char) (cs3[5] ^ 0x12);
                                    cs3[0] = (char) (cs3[6] ^ 7);
                                    cs3[10] = (char) (cs3[13] ^ 8);
                                    cs3[11] = (char) (cs3[1] ^ 0xe);
                                    cs3[3] = (char) (cs3[7] ^ 0x33);
                                    cs3[4] = (char) (cs3[12] ^ 0x3c);
                                    EventBus.getInstance().post(new EventMessage(
                                            new String(cs3).intern(),
                                            ""
                                    ));
                                }
                            }
                        }
                );
        // The dialog is shown, then handed to the inherited addDialog.
        dialog.show();
        addDialog(dialog);
    }

    // endregion

    public void setStatusBarViewColor(int color) {
        // statusBarView is null until bindViews runs; until then the call does nothing.
        if (statusBarView != null) {
            // From Android 6.0 (API 23) the placeholder takes the colour. On older versions it is
            // set to GONE, so it takes no space and the colour is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarView.setBackgroundColor(color);
            } else {
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    public void showProgress() {
        // Does nothing before loadData has created the dialog.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so extra calls are harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Other code posts MSG_FINISH_INIT_SDK, MSG_SHOW_SEARCH_RESULT or MSG_SHOW_PREVIEW messages
     * through this handler.
     */
    public Handler getHandler() {
        return handler;
    }

    // region show / hide fragment

    public void showFragment(String tag) {
        // The three-character tag built here is bannerTag, the one target that resets the history
        // instead of stacking on it.
        char[] cs = new char[3];
        cs[2] = (char) (0xffffa62f ^ 0xffffa664);
        cs[1] = (char) (cs[2] ^ 9);
        cs[0] = (char) (cs[1] ^ 0xf);
        String bannerTag = new String(cs).intern();
        // For bannerTag, every other page is removed and the stack reset, and nothing is hidden.
        // For any other tag, the current page is only hidden and stays in the manager so a later
        // back step can show it again.
        if (currentFragment != null) {
            if (!bannerTag.equals(tag)) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
            } else {
                clearBackStack();
            }
        }
        // Looks up a live page by its exact tag. New pages mostly get a numbered suffix, so a
        // plain tag like X finds nothing after a first X1 exists, and each call creates a new
        // instance: X1, then X2.
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft;
        if (currentFragment == null) {
            // createFragment returns null for a tag it does not know, so only tags it handles may
            // be passed here.
            currentFragment = createFragment(tag);
            if (!bannerTag.equals(tag)) {
                // bannerTag and one other fixed ten-character tag keep their plain tag. Every
                // other new page is numbered, so several instances of one kind can live side by
                // side and be removed one by one.
                char[] cs1 = new char[10];
                cs1[5] = (char) (0x6ad7 ^ 0x6a92);
                cs1[3] = (char) (cs1[5] ^ 0xc);
                cs1[9] = (char) (cs1[5] ^ 0x11);
                cs1[7] = (char) (cs1[5] ^ 0xd);
                cs1[1] = (char) (cs1[7] ^ 6);
                cs1[8] = (char) (cs1[7] ^ 9);
                cs1[0] = (char) (cs1[8] ^ 0xe);
                cs1[6] = (char) (cs1[5] ^ 6);
                cs1[4] = (char) (cs1[8] ^ 0xf);
                cs1[2] = (char) (cs1[3] ^ 5);
                if (!new String(cs1).intern().equals(tag)) {
                    tag = makeUniqueTag(tag);//对Tag进行一下特殊化的处理
                }
            }
            // The final, possibly suffixed tag is pushed, so the names in tagStack match the tags
            // in the FragmentManager.
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().add(
                    R.id.flContent,
                    currentFragment,
                    tag
            );
        } else {
            // A page that already exists is shown again and its tag pushed again. Pushing
            // bannerTag collapses the stack to bannerTag alone.
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
        // commit only schedules the transaction, so a findFragmentByTag call in the same pass may
        // not see the page yet.
        ft.commit();
    }

    /**
     * Same steps as showFragment. The difference is that the Bundle goes to a new page before it
     * is added, and to an existing page before it is shown again, replacing that page's earlier
     * arguments.
     */
    public void showFragmentWithArgs(String tag, Bundle args) {
        char[] cs = new char[3];
        cs[2] = (char) (0x7ba ^ 0x7f1);
        cs[0] = (char) (cs[2] ^ 6);
        cs[1] = (char) (cs[0] ^ 0xf);
        String bannerTag = new String(cs).intern();
        if (currentFragment != null) {
            if (!bannerTag.equals(tag)) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
            } else {
                clearBackStack();
            }
        }
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft;
        if (currentFragment == null) {
            currentFragment = createFragment(tag);
            currentFragment.setArguments(args);
            if (!bannerTag.equals(tag)) {
                char[] cs1 = new char[10];
                cs1[9] = (char) (0x31ba ^ 0x31ee);
                cs1[3] = (char) (cs1[9] ^ 0x1d);
                cs1[6] = (char) (cs1[3] ^ 0xa);
                cs1[1] = (char) (cs1[3] ^ 7);
                cs1[4] = (char) (cs1[6] ^ 0xd);
                cs1[5] = (char) (cs1[4] ^ 0xb);
                cs1[0] = (char) (cs1[3] ^ 6);
                cs1[2] = (char) (cs1[0] ^ 3);
                cs1[7] = (char) (cs1[5] ^ 0xd);
                cs1[8] = (char) (cs1[2] ^ 0xd);
                if (!new String(cs1).intern().equals(tag)) {
                    tag = makeUniqueTag(tag);
                }
            }
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().add(
                    R.id.flContent,
                    currentFragment,
                    tag
            );
        } else {
            pushTag(tag);
            currentFragment.setArguments(args);
            ft = getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
        ft.commit();
    }

    /**
     * Adds the next counter value to the tag. Starting from 0, X becomes X1, then Y becomes Y2;
     * the number is shared by all tags and starts over only after clearBackStack.
     */
    private String makeUniqueTag(String tag) {
        tagCounter++;
        return tag + String.valueOf(tagCounter);
    }

    /**
     * Rolls back to the bannerTag page. The counter goes to 0, the stack becomes bannerTag alone,
     * and every fragment whose tag is neither bannerTag nor the fixed ten-character tag is
     * removed.
     */
    public void clearBackStack() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        tagCounter = 0;
        char[] cs = new char[3];
        cs[2] = (char) (0x3cf7 ^ 0x3cbc);
        cs[0] = (char) (cs[2] ^ 6);
        cs[1] = (char) (cs[2] ^ 9);
        String bannerTag = new String(cs).intern();
        tagStack = bannerTag;
        // An untagged fragment, such as the image page showBigImage adds, fails both equals checks
        // and is removed as well. Each removal is its own commit and runs later, so the loop does
        // not change the list while it runs.
        for (Fragment fragment : fragments) {
            if (!bannerTag.equals(fragment.getTag())) {
                String tag = fragment.getTag();
                char[] cs1 = new char[10];
                cs1[7] = (char) (0xffffed99 ^ 0xffffedd1);
                cs1[2] = (char) (cs1[7] ^ 4);
                cs1[5] = (char) (cs1[2] ^ 9);
                cs1[1] = (char) (cs1[5] ^ 0xb);
                cs1[6] = (char) (cs1[1] ^ 0xd);
                cs1[9] = (char) (cs1[5] ^ 0x11);
                cs1[0] = (char) (cs1[6] ^ 0xc);
                cs1[4] = (char) (cs1[2] ^ 2);
                cs1[3] = (char) (cs1[4] ^ 7);
                cs1[8] = (char) (cs1[5] ^ 4);
                if (!new String(cs1).intern().equals(tag)) {
                    removeFragment(fragment);
                }
            }
        }
    }

    public void removeFragmentByTag(String tag) {
        // Null or empty tags are ignored. A tag with no live fragment gives null, which
        // removeFragment skips.
        if (!TextUtils.isEmpty(tag)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            removeFragment(fragment);
        }
    }

    public void removeFragment(Fragment fragment) {
        // Each removal runs in its own transaction with a plain commit.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commit();
        }
    }

    /**
     * This method removes all entries associated with the given tag, not just the first one
     */
    public void removeTagEntries(String tag) {
        // Null or empty tags change nothing, neither fragments nor stack.
        if (!TextUtils.isEmpty(tag)) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                // Fragments added without a tag are skipped.
                if (fragment.getTag() != null && fragment.getTag().contains(tag)) {
                    removeFragment(fragment);
                }
            }

            // clean up tag stack
            char[] cs = new char[2];
            cs[0] = (char) (0xffffae03 ^ 0xffffae5f);
            cs[1] = (char) (cs[0] ^ 0);
            String charSpace = new String(cs).intern();
            char[] cs1 = new char[6];
            cs1[5] = (char) (0xfffff94c ^ 0xfffff967);
            cs1[0] = (char) (cs1[5] ^ 0x70);
            cs1[4] = (char) (cs1[0] ^ 6);
            cs1[1] = (char) (cs1[4] ^ 0x6d);
            cs1[2] = (char) (cs1[4] ^ 0x70);
            cs1[3] = (char) (cs1[2] ^ 0x14);
            // The pattern is a two-character prefix, the tag and a fixed suffix. replaceAll reads
            // it as a regular expression, so characters in tag with special meaning there change
            // what gets matched.
            String searchStr = charSpace + tag + new String(cs1).intern();
            String replaceStr = "";
            this.tagStack = this.tagStack.replaceAll(searchStr, replaceStr);
            char[] cs3 = new char[51];
            cs3[46] = (char) (0xffffa180 ^ 0xffffa1a0);
            cs3[3] = (char) (cs3[46] ^ 0x4f);
            cs3[12] = (char) (cs3[46] ^ 0x47);
            cs3[4] = (char) (cs3[12] ^ 0x11);
            cs3[28] = (char) (cs3[12] ^ 3);
            cs3[21] = (char) (cs3[12] ^ 0x49);
            cs3[7] = (char) (cs3[21] ^ 0x4f);
            cs3[29] = (char) (cs3[28] ^ 0xb);
            cs3[25] = (char) (cs3[3] ^ 0xa);
            cs3[49] = (char) (cs3[3] ^ 8);
            cs3[11] = (char) (cs3[46] ^ 0x41);
            cs3[50] = (char) (cs3[29] ^ 0x55);
            cs3[36] = (char) (cs3[49] ^ 0x47);
            cs3[41] = (char) (cs3[36] ^ 0x4f);
            cs3[34] = (char) (cs3[11] ^ 0xf);
            cs3[47] = (char) (cs3[29] ^ 0x1b);
            cs3[16] = (char) (cs3[25] ^ 2);
            cs3[48] = (char) (cs3[47] ^ 0x15);
            cs3[19] = (char) (cs3[4] ^ 0x18);
            cs3[30] = (char) (cs3[29] ^ 1);
            cs3[27] = (char) (cs3[34] ^ 0x4e);
            cs3[17] = (char) (cs3[46] ^ 0x4d);
            cs3[31] = (char) (cs3[50] ^ 0x5f);
            cs3[42] = (char) (cs3[17] ^ 0x1f);
            cs3[39] = (char) (cs3[34] ^ 0x1c);
            cs3[33] = (char) (cs3[36] ^ 0x41);
            cs3[44] = (char) (cs3[4] ^ 0x13);
            cs3[22] = (char) (cs3[12] ^ 6);
            cs3[1] = (char) (cs3[16] ^ 2);
            cs3[6] = (char) (cs3[27] ^ 0x73);
            cs3[13] = (char) (cs3[4] ^ 0x30);
            cs3[37] = (char) (cs3[44] ^ 6);
            cs3[45] = (char) (cs3[21] ^ 0x5c);
            cs3[26] = (char) (cs3[36] ^ 0x44);
            cs3[38] = (char) (cs3[44] ^ 0x10);
            cs3[32] = (char) (cs3[38] ^ 0x55);
            cs3[23] = (char) (cs3[39] ^ 0x16);
            cs3[0] = (char) (cs3[26] ^ 0x16);
            cs3[24] = (char) (cs3[1] ^ 1);
            cs3[20] = (char) (cs3[47] ^ 0);
            cs3[14] = (char) (cs3[38] ^ 7);
            cs3[10] = (char) (cs3[47] ^ 0x20);
            cs3[35] = (char) (cs3[41] ^ 0xb);
            cs3[18] = (char) (cs3[23] ^ 1);
            cs3[15] = (char) (cs3[39] ^ 0x13);
            cs3[2] = (char) (cs3[3] ^ 2);
            cs3[40] = (char) (cs3[27] ^ 0);
            cs3[8] = (char) (cs3[39] ^ 0x1f);
            cs3[9] = (char) (cs3[18] ^ 0);
            cs3[5] = (char) (cs3[47] ^ 0x11);
            cs3[43] = (char) (cs3[32] ^ 0x44);
            // Logs the stack after cleanup.
            AppLog.debug(
                    TAG,
                    new String(cs3).intern() + tagStack
            );
        }
    }

    /**
     * Swaps which page is current without touching tagStack. newFragment must already have been
     * added, as showBigImage does just before calling this.
     */
    public void replaceFragment(BaseFragment newFragment) {
        hideFragment(currentFragment);
        currentFragment = newFragment;
        getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
    }

    public void hideFragment(Fragment fragment) {
        // A null page is skipped, so this is safe when nothing is current yet.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    private void pushTag(String tag) {
        // With an empty or null stack, the tag becomes the whole stack. Starting from bannerTag,
        // pushing A1 and then B2 gives bannerTag, separator, A1, separator, B2; pushing bannerTag
        // at any point brings it back to bannerTag alone.
        if (!TextUtils.isEmpty(tagStack)) {
            char[] cs = new char[3];
            cs[2] = (char) (0xffff800b ^ 0xffff8040);
            cs[0] = (char) (cs[2] ^ 6);
            cs[1] = (char) (cs[0] ^ 0xf);
            String bannerTag = new String(cs).intern();
            if (!bannerTag.equals(tag)) {
                // The one-character separator between entries; the readers of tagStack build their
                // own separator strings to split on.
                char[] cs1 = {(char) (0xffffb5dd ^ 0xffffb581)};
                tagStack += new String(cs1).intern() + tag;
            } else {
                tagStack = bannerTag;
            }
        } else {
            tagStack = tag;
        }
        // Logs the whole stack after each push.
        char[] cs = new char[29];
        cs[23] = (char) (0xffffef46 ^ 0xffffef34);
        cs[27] = (char) (cs[23] ^ 0x15);
        cs[11] = (char) (cs[27] ^ 6);
        cs[4] = (char) (cs[23] ^ 0x16);
        cs[17] = (char) (cs[4] ^ 0x16);
        cs[28] = (char) (cs[27] ^ 0x5d);
        cs[1] = (char) (cs[11] ^ 5);
        cs[13] = (char) (cs[4] ^ 0);
        cs[7] = (char) (cs[1] ^ 0xb);
        cs[5] = (char) (cs[1] ^ 0x44);
        cs[9] = (char) (cs[28] ^ 0x5f);
        cs[3] = (char) (cs[23] ^ 0x17);
        cs[0] = (char) (cs[13] ^ 5);
        cs[10] = (char) (cs[17] ^ 0x52);
        cs[20] = (char) (cs[27] ^ 0x15);
        cs[12] = (char) (cs[11] ^ 0xf);
        cs[16] = (char) (cs[23] ^ 7);
        cs[24] = (char) (cs[5] ^ 0);
        cs[18] = (char) (cs[24] ^ 0);
        cs[19] = (char) (cs[3] ^ 0xa);
        cs[25] = (char) (cs[0] ^ 0x15);
        cs[26] = (char) (cs[7] ^ 0xe);
        cs[21] = (char) (cs[28] ^ 0x5e);
        cs[2] = (char) (cs[3] ^ 1);
        cs[6] = (char) (cs[23] ^ 0x16);
        cs[14] = (char) (cs[12] ^ 0x4e);
        cs[15] = (char) (cs[19] ^ 0xc);
        cs[8] = (char) (cs[23] ^ 0x1c);
        cs[22] = (char) (cs[4] ^ 1);
        AppLog.debug(
                TAG,
                new String(cs).intern() + tagStack
        );
    }

    /**
     * Drops the top entry and returns the entry that is now on top. With bannerTag, separator, A1,
     * separator, B2, the stack becomes bannerTag, separator, A1, and A1 is returned. With
     * bannerTag, separator, A1, the stack becomes bannerTag and bannerTag is returned.
     */
    public String popTag() {
        String tag;
        char[] cs = {(char) (0xffff83d6 ^ 0xffff838a)};
        String split = new String(cs).intern();
        if (tagStack.lastIndexOf(split) != -1) {
            // The stack is cut before the new top is read, so the tag returned is the one below
            // the entry just dropped.
            tagStack = tagStack.substring(0, tagStack.lastIndexOf(split));
            tag = tagStack.substring(tagStack.lastIndexOf(split) + 1, tagStack.length());
        } else {
            // With no separator left, the stack is not changed and a fixed two-character tag is
            // returned instead of a page tag.
            char[] cs1 = new char[2];
            cs1[1] = (char) (0x6d95 ^ 0x6da4);
            cs1[0] = (char) (cs1[1] ^ 0x1c);
            tag = new String(cs1).intern();
        }
        char[] cs1 = new char[8];
        cs1[6] = (char) (0x5e48 ^ 0x5e2f);
        cs1[3] = (char) (cs1[6] ^ 0x47);
        cs1[2] = (char) (cs1[6] ^ 0x15);
        cs1[0] = (char) (cs1[2] ^ 0x11);
        cs1[5] = (char) (cs1[3] ^ 0x41);
        cs1[4] = (char) (cs1[2] ^ 6);
        cs1[7] = (char) (cs1[6] ^ 0x5d);
        cs1[1] = (char) (cs1[3] ^ 0x55);
        // Logs the returned tag, then the stack that remains.
        AppLog.debug(
                TAG,
                new String(cs1).intern() + tag
        );
        char[] cs2 = new char[31];
        cs2[9] = (char) (0xffffed72 ^ 0xffffed1d);
        cs2[6] = (char) (cs2[9] ^ 0xb);
        cs2[15] = (char) (cs2[9] ^ 0xb);
        cs2[4] = (char) (cs2[15] ^ 0x12);
        cs2[2] = (char) (cs2[15] ^ 9);
        cs2[14] = (char) (cs2[15] ^ 0xa);
        cs2[13] = (char) (cs2[15] ^ 5);
        cs2[3] = (char) (cs2[6] ^ 0xb);
        cs2[20] = (char) (cs2[9] ^ 0x4f);
        cs2[29] = (char) (cs2[13] ^ 6);
        cs2[27] = (char) (cs2[20] ^ 0x54);
        cs2[26] = (char) (cs2[4] ^ 0x56);
        cs2[16] = (char) (cs2[27] ^ 0x54);
        cs2[8] = (char) (cs2[14] ^ 0xa);
        cs2[10] = (char) (cs2[20] ^ 0x4e);
        cs2[7] = (char) (cs2[14] ^ 0x4e);
        cs2[25] = (char) (cs2[13] ^ 0x13);
        cs2[1] = (char) (cs2[9] ^ 0xa);
        cs2[19] = (char) (cs2[4] ^ 4);
        cs2[30] = (char) (cs2[15] ^ 0x5e);
        cs2[28] = (char) (cs2[26] ^ 0x41);
        cs2[18] = (char) (cs2[4] ^ 3);
        cs2[21] = (char) (cs2[2] ^ 2);
        cs2[23] = (char) (cs2[28] ^ 5);
        cs2[12] = (char) (cs2[27] ^ 0x54);
        cs2[17] = (char) (cs2[13] ^ 2);
        cs2[11] = (char) (cs2[3] ^ 0xa);
        cs2[24] = (char) (cs2[12] ^ 0x45);
        cs2[22] = (char) (cs2[26] ^ 0x52);
        cs2[5] = (char) (cs2[19] ^ 0x17);
        cs2[0] = (char) (cs2[11] ^ 0x17);
        AppLog.debug(
                TAG,
                new String(cs2).intern() + tagStack
        );
        return tag;
    }

    /**
     * 回到标签栈中的指定页面，并移除其后的所有页面
     */
    public void backToFragment(String tag, Bundle args) {
        char[] cs = new char[2];
        cs[1] = (char) (0xfffffba6 ^ 0xfffffbfa);
        cs[0] = (char) (cs[1] ^ 0);
        String split = new String(cs).intern();
        // split reads its argument as a regular expression built from the separator. Only a result
        // of exactly two parts, the history before tag and the entries after it, leads to any
        // change; otherwise the method does nothing.
        String[] parts = tagStack.split(split + tag + split);
        if (parts != null && parts.length == 2) {
            // With bannerTag, A1, B2 and C3 stacked, going back to B2 leaves bannerTag, A1 in the
            // stack and removes C3; showing B2 then pushes it back on top.
            tagStack = parts[0];
            String[] laterTags = parts[1].split(split);
            for (int i = 0; i < laterTags.length; i++) {
                // Each later entry is removed by exact tag; an empty or unknown entry is skipped
                // by removeFragmentByTag.
                removeFragmentByTag(laterTags[i]);
            }
            // B2 already exists in that example, so the show path finds it by tag and does not
            // number it again.
            if (args != null) {
                showFragmentWithArgs(tag, args);
            } else {
                showFragment(tag);
            }
        }
    }

    // endregion

    public boolean containsTag(String tag) {
        // A substring test, so A1 also counts as present when only A12 is stacked.
        if (tagStack.contains(tag)) {
            return true;
        }
        return false;
    }

    /**
     * Two steps: the hash code narrows the tag to one candidate and equals confirms it, giving an
     * index from 0 to 19; the second switch turns the index into a new fragment. A null tag throws
     * from hashCode, and a numbered tag or any unknown tag gives null.
     */
    public BaseFragment createFragment(String tag) {
        int index;
        switch (tag.hashCode()) {
            case -1619199662: {
                char[] cs = new char[21];
                cs[15] = (char) (0xfffffe7d ^ 0xfffffe2f);
                cs[11] = (char) (cs[15] ^ 0x17);
                cs[9] = (char) (cs[15] ^ 4);
                cs[20] = (char) (cs[9] ^ 0x13);
                cs[13] = (char) (cs[9] ^ 9);
                cs[7] = (char) (cs[9] ^ 4);
                cs[2] = (char) (cs[20] ^ 0x17);
                cs[1] = (char) (cs[11] ^ 4);
                cs[4] = (char) (cs[13] ^ 0x1a);
                cs[3] = (char) (cs[13] ^ 0x14);
                cs[12] = (char) (cs[15] ^ 5);
                cs[18] = (char) (cs[1] ^ 2);
                cs[16] = (char) (cs[11] ^ 0x11);
                cs[14] = (char) (cs[13] ^ 0x1e);
                cs[10] = (char) (cs[20] ^ 0xc);
                cs[17] = (char) (cs[16] ^ 0x1d);
                cs[5] = (char) (cs[10] ^ 0x1d);
                cs[6] = (char) (cs[16] ^ 0xb);
                cs[0] = (char) (cs[13] ^ 0x12);
                cs[19] = (char) (cs[4] ^ 9);
                cs[8] = (char) (cs[1] ^ 4);
                if (tag.equals(new String(cs).intern())) {
                    index = 13;
                    break;
                }
                // A different string with the same hash code falls to -1 here, like any unmatched
                // tag.
                index = -1;
                break;
            }
            case -1382063393: {
                char[] cs = new char[19];
                cs[7] = (char) (0xffffccd4 ^ 0xffffcc82);
                cs[11] = (char) (cs[7] ^ 0x19);
                cs[12] = (char) (cs[11] ^ 0x10);
                cs[3] = (char) (cs[12] ^ 0x14);
                cs[13] = (char) (cs[11] ^ 0x1d);
                cs[16] = (char) (cs[12] ^ 0x16);
                cs[6] = (char) (cs[7] ^ 9);
                cs[18] = (char) (cs[12] ^ 8);
                cs[15] = (char) (cs[12] ^ 9);
                cs[8] = (char) (cs[18] ^ 0x1e);
                cs[14] = (char) (cs[8] ^ 0xc);
                cs[2] = (char) (cs[6] ^ 0xd);
                cs[10] = (char) (cs[14] ^ 0);
                cs[9] = (char) (cs[12] ^ 0x1b);
                cs[1] = (char) (cs[11] ^ 0xe);
                cs[4] = (char) (cs[16] ^ 0xc);
                cs[17] = (char) (cs[12] ^ 0x1a);
                cs[5] = (char) (cs[14] ^ 0x11);
                cs[0] = (char) (cs[14] ^ 8);
                if (tag.equals(new String(cs).intern())) {
                    index = 12;
                    break;
                }
                index = -1;
                break;
            }
            case -1343126478: {
                char[] cs = new char[12];
                cs[9] = (char) (0x1624 ^ 0x1665);
                cs[1] = (char) (cs[9] ^ 0x11);
                cs[10] = (char) (cs[1] ^ 0x17);
                cs[5] = (char) (cs[10] ^ 0x13);
                cs[8] = (char) (cs[5] ^ 4);
                cs[7] = (char) (cs[9] ^ 0xe);
                cs[6] = (char) (cs[8] ^ 2);
                cs[11] = (char) (cs[7] ^ 0xa);
                cs[0] = (char) (cs[6] ^ 0x14);
                cs[2] = (char) (cs[5] ^ 7);
                cs[4] = (char) (cs[8] ^ 0x1e);
                cs[3] = (char) (cs[8] ^ 0x19);
                if (tag.equals(new String(cs).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;
            }
            case -1231729257: {
                char[] cs = new char[9];
                cs[1] = (char) (0xfaa ^ 0xffa);
                cs[4] = (char) (cs[1] ^ 2);
                cs[0] = (char) (cs[4] ^ 0x14);
                cs[6] = (char) (cs[0] ^ 9);
                cs[8] = (char) (cs[4] ^ 0x17);
                cs[5] = (char) (cs[1] ^ 0x13);
                cs[2] = (char) (cs[4] ^ 1);
                cs[3] = (char) (cs[5] ^ 0x12);
                cs[7] = (char) (cs[0] ^ 2);
                if (tag.equals(new String(cs).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            }
            case -680039830: {
                char[] cs = new char[24];
                cs[14] = (char) (0x54ee ^ 0x54a0);
                cs[1] = (char) (cs[14] ^ 0xf);
                cs[12] = (char) (cs[1] ^ 8);
                cs[5] = (char) (cs[12] ^ 0x1d);
                cs[6] = (char) (cs[5] ^ 0xb);
                cs[13] = (char) (cs[6] ^ 0x18);
                cs[4] = (char) (cs[14] ^ 0xb);
                cs[3] = (char) (cs[6] ^ 0x14);
                cs[9] = (char) (cs[5] ^ 0x1b);
                cs[7] = (char) (cs[14] ^ 0x11);
                cs[15] = (char) (cs[9] ^ 0x10);
                cs[10] = (char) (cs[5] ^ 6);
                cs[2] = (char) (cs[1] ^ 0x13);
                cs[21] = (char) (cs[6] ^ 0x11);
                cs[0] = (char) (cs[13] ^ 0xa);
                cs[22] = (char) (cs[10] ^ 0x15);
                cs[23] = (char) (cs[6] ^ 0x1a);
                cs[20] = (char) (cs[13] ^ 6);
                cs[16] = (char) (cs[14] ^ 0xb);
                cs[19] = (char) (cs[5] ^ 0x1c);
                cs[11] = (char) (cs[2] ^ 0x17);
                cs[18] = (char) (cs[4] ^ 6);
                cs[8] = (char) (cs[10] ^ 0x14);
                cs[17] = (char) (cs[1] ^ 0x19);
                if (tag.equals(new String(cs).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            }
            case -334009474: {
                char[] cs = new char[13];
                cs[9] = (char) (0xffffbc68 ^ 0xffffbc25);
                cs[3] = (char) (cs[9] ^ 0x1a);
                cs[6] = (char) (cs[3] ^ 0x18);
                cs[4] = (char) (cs[3] ^ 7);
                cs[0] = (char) (cs[3] ^ 4);
                cs[1] = (char) (cs[9] ^ 5);
                cs[11] = (char) (cs[6] ^ 8);
                cs[5] = (char) (cs[3] ^ 5);
                cs[12] = (char) (cs[4] ^ 0x15);
                cs[10] = (char) (cs[5] ^ 0x13);
                cs[7] = (char) (cs[11] ^ 0xa);
                cs[8] = (char) (cs[3] ^ 0x1e);
                cs[2] = (char) (cs[10] ^ 0xe);
                if (tag.equals(new String(cs).intern())) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            }
            case -83036828: {
                char[] cs = new char[9];
                cs[7] = (char) (0x4f45 ^ 0x4f00);
                cs[3] = (char) (cs[7] ^ 0x13);
                cs[6] = (char) (cs[7] ^ 0x12);
                cs[0] = (char) (cs[6] ^ 7);
                cs[2] = (char) (cs[7] ^ 3);
                cs[5] = (char) (cs[3] ^ 0x13);
                cs[8] = (char) (cs[6] ^ 5);
                cs[4] = (char) (cs[5] ^ 0xc);
                cs[1] = (char) (cs[5] ^ 1);
                if (tag.equals(new String(cs).intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            }
            case 76108: {
                char[] cs = new char[3];
                cs[2] = (char) (0x2366 ^ 0x2327);
                cs[0] = (char) (cs[2] ^ 0xc);
                cs[1] = (char) (cs[2] ^ 3);
                if (tag.equals(new String(cs).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            case 76118: {
                char[] cs = new char[3];
                cs[0] = (char) (0x612d ^ 0x6160);
                cs[2] = (char) (cs[0] ^ 6);
                cs[1] = (char) (cs[0] ^ 0xf);
                if (tag.equals(new String(cs).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case 14104994: {
                char[] cs = new char[18];
                cs[12] = (char) (0xffffb408 ^ 0xffffb45f);
                cs[15] = (char) (cs[12] ^ 0x1e);
                cs[16] = (char) (cs[12] ^ 4);
                cs[5] = (char) (cs[12] ^ 3);
                cs[2] = (char) (cs[12] ^ 5);
                cs[0] = (char) (cs[15] ^ 4);
                cs[7] = (char) (cs[12] ^ 5);
                cs[8] = (char) (cs[2] ^ 0x17);
                cs[3] = (char) (cs[12] ^ 0x1c);
                cs[10] = (char) (cs[5] ^ 0x1d);
                cs[1] = (char) (cs[15] ^ 8);
                cs[17] = (char) (cs[15] ^ 0x1d);
                cs[6] = (char) (cs[12] ^ 8);
                cs[4] = (char) (cs[10] ^ 0xc);
                cs[13] = (char) (cs[5] ^ 0xb);
                cs[9] = (char) (cs[4] ^ 0x13);
                cs[14] = (char) (cs[5] ^ 0x18);
                cs[11] = (char) (cs[1] ^ 4);
                if (tag.equals(new String(cs).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            }
            case 66302574: {
                char[] cs = new char[5];
                cs[0] = (char) (0xffffd2b1 ^ 0xffffd2f4);
                cs[4] = (char) (cs[0] ^ 0x11);
                cs[1] = (char) (cs[4] ^ 0);
                cs[3] = (char) (cs[4] ^ 0x11);
                cs[2] = (char) (cs[4] ^ 0x1a);
                if (tag.equals(new String(cs).intern())) {
                    index = 16;
                    break;
                }
                index = -1;
                break;
            }
            case 84530219: {
                char[] cs = new char[10];
                cs[5] = (char) (0xffff848b ^ 0xffff84ce);
                cs[2] = (char) (cs[5] ^ 9);
                cs[0] = (char) (cs[5] ^ 0xa);
                cs[4] = (char) (cs[5] ^ 0xb);
                cs[9] = (char) (cs[0] ^ 0x1b);
                cs[7] = (char) (cs[2] ^ 4);
                cs[6] = (char) (cs[5] ^ 6);
                cs[8] = (char) (cs[7] ^ 9);
                cs[1] = (char) (cs[8] ^ 0xf);
                cs[3] = (char) (cs[0] ^ 6);
                if (tag.equals(new String(cs).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            case 250012747: {
                char[] cs = new char[10];
                cs[0] = (char) (0xffff9d65 ^ 0xffff9d36);
                cs[3] = (char) (cs[0] ^ 0x1d);
                cs[7] = (char) (cs[3] ^ 1);
                cs[5] = (char) (cs[7] ^ 0x1d);
                cs[4] = (char) (cs[3] ^ 0x1f);
                cs[8] = (char) (cs[4] ^ 0x15);
                cs[1] = (char) (cs[0] ^ 0x10);
                cs[6] = (char) (cs[0] ^ 0x10);
                cs[9] = (char) (cs[1] ^ 6);
                cs[2] = (char) (cs[4] ^ 0x10);
                if (tag.equals(new String(cs).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            }
            case 525043907: {
                char[] cs = new char[14];
                cs[6] = (char) (0x3c41 ^ 0x3c00);
                cs[13] = (char) (cs[6] ^ 4);
                cs[8] = (char) (cs[6] ^ 9);
                cs[1] = (char) (cs[13] ^ 0xd);
                cs[11] = (char) (cs[13] ^ 4);
                cs[9] = (char) (cs[13] ^ 0xc);
                cs[5] = (char) (cs[11] ^ 4);
                cs[7] = (char) (cs[9] ^ 0xa);
                cs[4] = (char) (cs[13] ^ 0x11);
                cs[0] = (char) (cs[5] ^ 0x16);
                cs[2] = (char) (cs[4] ^ 0x1b);
                cs[3] = (char) (cs[0] ^ 4);
                cs[12] = (char) (cs[0] ^ 0x14);
                cs[10] = (char) (cs[1] ^ 5);
                if (tag.equals(new String(cs).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            }
            case 861827720: {
                char[] cs = new char[9];
                cs[4] = (char) (0x466f ^ 0x463d);
                cs[2] = (char) (cs[4] ^ 0x1f);
                cs[1] = (char) (cs[2] ^ 0x19);
                cs[5] = (char) (cs[2] ^ 0xe);
                cs[7] = (char) (cs[5] ^ 7);
                cs[0] = (char) (cs[7] ^ 5);
                cs[8] = (char) (cs[7] ^ 1);
                cs[3] = (char) (cs[0] ^ 0x10);
                cs[6] = (char) (cs[2] ^ 2);
                if (tag.equals(new String(cs).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            }
            case 1207355882: {
                char[] cs = new char[10];
                cs[4] = (char) (0xffffecd3 ^ 0xffffec9c);
                cs[6] = (char) (cs[4] ^ 1);
                cs[3] = (char) (cs[4] ^ 9);
                cs[1] = (char) (cs[6] ^ 1);
                cs[5] = (char) (cs[1] ^ 0x1a);
                cs[7] = (char) (cs[6] ^ 0xa);
                cs[9] = (char) (cs[5] ^ 0x11);
                cs[8] = (char) (cs[4] ^ 6);
                cs[2] = (char) (cs[7] ^ 0x10);
                cs[0] = (char) (cs[8] ^ 7);
                if (tag.equals(new String(cs).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;
            }
            case 1280298458: {
                char[] cs = new char[12];
                cs[10] = (char) (0x1761 ^ 0x172e);
                cs[4] = (char) (cs[10] ^ 0x1d);
                cs[8] = (char) (cs[10] ^ 0x1b);
                cs[0] = (char) (cs[8] ^ 0x12);
                cs[6] = (char) (cs[8] ^ 0x19);
                cs[11] = (char) (cs[10] ^ 1);
                cs[3] = (char) (cs[4] ^ 2);
                cs[9] = (char) (cs[8] ^ 0x1d);
                cs[7] = (char) (cs[11] ^ 1);
                cs[5] = (char) (cs[11] ^ 1);
                cs[1] = (char) (cs[10] ^ 0x1f);
                cs[2] = (char) (cs[7] ^ 0x1c);
                if (tag.equals(new String(cs).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;
            }
            case 1363625789: {
                char[] cs = new char[12];
                cs[5] = (char) (0x783b ^ 0x787e);
                cs[10] = (char) (cs[5] ^ 0);
                cs[11] = (char) (cs[5] ^ 0x17);
                cs[9] = (char) (cs[11] ^ 0x16);
                cs[7] = (char) (cs[11] ^ 0x1d);
                cs[8] = (char) (cs[9] ^ 0x16);
                cs[3] = (char) (cs[9] ^ 0xb);
                cs[0] = (char) (cs[8] ^ 3);
                cs[2] = (char) (cs[11] ^ 0x11);
                cs[4] = (char) (cs[2] ^ 7);
                cs[6] = (char) (cs[3] ^ 0x10);
                cs[1] = (char) (cs[9] ^ 0x16);
                if (tag.equals(new String(cs).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            }
            case 1838948672: {
                char[] cs = new char[10];
                cs[7] = (char) (0xffffc620 ^ 0xffffc669);
                cs[2] = (char) (cs[7] ^ 8);
                cs[9] = (char) (cs[7] ^ 0x1d);
                cs[4] = (char) (cs[2] ^ 2);
                cs[5] = (char) (cs[7] ^ 1);
                cs[8] = (char) (cs[7] ^ 0x1a);
                cs[6] = (char) (cs[5] ^ 4);
                cs[1] = (char) (cs[8] ^ 1);
                cs[0] = (char) (cs[5] ^ 0xa);
                cs[3] = (char) (cs[4] ^ 0xd);
                if (tag.equals(new String(cs).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case 1967266210: {
                char[] cs = new char[6];
                cs[3] = (char) (0x69b5 ^ 0x69fb);
                cs[5] = (char) (cs[3] ^ 6);
                cs[2] = (char) (cs[3] ^ 0xf);
                cs[4] = (char) (cs[3] ^ 0xd);
                cs[1] = (char) (cs[3] ^ 0x1c);
                cs[0] = (char) (cs[5] ^ 0xa);
                if (tag.equals(new String(cs).intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            }
            default: {
                index = -1;
                break;
            }
        }
        // The index only links the two switches. Adding a page means a hash case with its equals
        // check in the first switch and a matching case in the second.
        BaseFragment fragment;
        switch (index) {
            case 0:
                fragment = new WebPageFragment();
                break;
            case 1:
                fragment = new BannerFragment();
                break;
            case 2:
                fragment = new OnlineChatFragment();
                break;
            case 3:
                fragment = new BranchFragment();
                break;
            case 4:
                fragment = new BranchListFragment();
                break;
            case 5:
                fragment = new ShowImageFragment();
                break;
            case 6:
                fragment = new ScanQrCodeFragment();
                break;
            case 7:
                fragment = new PromotionFragment();
                break;
            case 8:
                fragment = new QrScanFragment();
                break;
            case 9:
                fragment = new QrCodeOrderFragment();
                break;
            case 10:
                fragment = new PdfViewerFragment();
                break;
            case 11:
                fragment = new RaltaVioListFragment();
                break;
            case 12:
                fragment = new MarketVideoFragment();
                break;
            case 13:
                fragment = new RaltaVioArticleFragment();
                break;
            case 14:
                fragment = new ForeignChangeReviewFragment();
                break;
            case 15:
                fragment = new QrCodeFragment();
                break;
            case 16:
                fragment = new ExtSysFragment();
                break;
            case 17:
                fragment = new FpsIntroPageFragment();
                break;
            case 18:
                fragment = new NotFoundIdFragment();
                break;
            case 19:
                fragment = new FpsIntroFragment();
                break;
            // Unknown tags give null; callers that call setArguments or add on the result need a
            // known tag.
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    public boolean shouldShowFullScreenPromotion() {
        // Needs all of the following: a fixed bank id (the one the launch flow set), the promotion
        // due in ActionHelper, and a loaded promotion with a result. Otherwise the answer is false.
        String bankId = AppConstants.BANK_ID;
        char[] cs = new char[3];
        cs[1] = (char) (0xffffbcba ^ 0xffffbc8b);
        cs[0] = (char) (cs[1] ^ 1);
        cs[2] = (char) (cs[1] ^ 3);
        if (new String(cs).intern().equals(bankId) && ActionHelper.getInstance().isExpired()
                && getApp().getFullScreenPromotion() != null) {
            FullScreenPromotion promotion = getApp().getFullScreenPromotion();
            if (promotion.getResult() != null) {
                List<FullScreenPromotionConfig> list = new ArrayList<>();
                // Three fixed language codes select index 2, 0 or 1, each confirmed with equals
                // after the hash match; any other language keeps -1.
                String language = LocaleUtils.getLanguage(this);
                int index = -1;
                int hashCode = language.hashCode();
                if (hashCode == 3241) {
                    char[] cs1 = new char[2];
                    cs1[1] = (char) (0x6ff5 ^ 0x6f9b);
                    cs1[0] = (char) (cs1[1] ^ 0xb);
                    if (language.equals(new String(cs1).intern())) {
                        index = 2;
                    }
                } else if (hashCode == 115861276) {
                    char[] cs1 = new char[5];
                    cs1[4] = (char) (0x4a2 ^ 0x4ec);
                    cs1[1] = (char) (cs1[4] ^ 0x26);
                    cs1[2] = (char) (cs1[4] ^ 0x11);
                    cs1[0] = (char) (cs1[1] ^ 0x12);
                    cs1[3] = (char) (cs1[0] ^ 0x39);
                    if (language.equals(new String(cs1).intern())) {
                        index = 0;
                    }
                } else if (hashCode == 115861812) {
                    char[] cs1 = new char[5];
                    cs1[3] = (char) (0x1af8 ^ 0x1aac);
                    cs1[4] = (char) (cs1[3] ^ 3);
                    cs1[1] = (char) (cs1[4] ^ 0x3f);
                    cs1[0] = (char) (cs1[1] ^ 0x12);
                    cs1[2] = (char) (cs1[4] ^ 8);
                    if (language.equals(new String(cs1).intern())) {
                        index = 1;
                    }
                }
                // The index picks the promotion list for one locale. With -1 the list stays the
                // empty one made above, and the method returns false.
                if (index == 0) {
                    list = promotion.getResult().getZh_CN();
                } else if (index == 1) {
                    list = promotion.getResult().getZh_HK();
                } else if (index == 2) {
                    list = promotion.getResult().getEn_US();
                }
                // A first entry with an image means the promotion is shown. A first entry without
                // one makes ActionHelper save the current date before false is returned; an empty
                // or null list saves nothing.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    if (!TextUtils.isEmpty(list.get(0).getImage())) {
                        return true;
                    }
                    ActionHelper.getInstance().saveCurrentDate();
                }
            }
        }
        return false;
    }

    // region Activity Lifecycle

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The permission is checked again here; if it is granted, the pending PDF is saved.
            case REQUEST_CODE_STORAGE: {//获取读取权限
                if (PermissionUtils.isPermissionGranted(//如果已经获取，就保存pdf
                        this,
                        Permissions.WRITE_EXTERNAL_STORAGE.getPermission()
                )) {
                    PdfPreviewHelper.getInstance().save(this);
                }
                break;
            }
            case REQUEST_CODE_AUDIO: {//如果同意录音权限，直接开始语音
                // Returning from the microphone request opens the speech dialog for the stored
                // pendingTag.
                startAuth();
                break;
            }
            case REQUEST_CODE_TOUCH_ID_SECURITY: {
                char[] cs = new char[24];
                cs[4] = (char) (0xffffddc1 ^ 0xffffddaf);
                cs[19] = (char) (cs[4] ^ 0x1e);
                cs[15] = (char) (cs[4] ^ 0);
                cs[22] = (char) (cs[15] ^ 0xb);
                cs[8] = (char) (cs[15] ^ 8);
                cs[16] = (char) (cs[4] ^ 0x31);
                cs[7] = (char) (cs[15] ^ 7);
                cs[13] = (char) (cs[16] ^ 0x36);
                cs[5] = (char) (cs[22] ^ 0xa);
                cs[20] = (char) (cs[5] ^ 3);
                cs[18] = (char) (cs[4] ^ 0x1e);
                cs[21] = (char) (cs[18] ^ 0x19);
                cs[12] = (char) (cs[16] ^ 0x2b);
                cs[6] = (char) (cs[20] ^ 0x18);
                cs[10] = (char) (cs[16] ^ 0x3c);
                cs[11] = (char) (cs[15] ^ 0xf);
                cs[9] = (char) (cs[10] ^ 0xa);
                cs[23] = (char) (cs[18] ^ 0x14);
                cs[1] = (char) (cs[12] ^ 0x11);
                cs[2] = (char) (cs[21] ^ 0x10);
                cs[3] = (char) (cs[18] ^ 0x2f);
                cs[0] = (char) (cs[6] ^ 0x1f);
                cs[14] = (char) (cs[13] ^ 6);
                cs[17] = (char) (cs[2] ^ 0x18);
                // For the touch-id request, TRUE is stored under a fixed key whatever resultCode
                // is.
                SharedPrefsStore.putValue(
                        new String(cs).intern(),
                        Boolean.TRUE
                );
                break;
            }
        }
        // Every result, including the codes handled above, also goes to the fingerprint handler
        // along with fidoBean.
        FingerprintResultHandler.getInstance().handleActivityResult(
                this,
                requestCode,
                resultCode,
                data,
                fidoBean
        );
        // A banner page gets the result with its banner key; a web page gets it with its selected
        // path. Any other page gets nothing.
        if (currentFragment instanceof BannerFragment) {
            handleFileResult(
                    currentFragment,
                    requestCode,
                    resultCode,
                    data,
                    ((BannerFragment) currentFragment).getBannerKey()
            );
        } else if (currentFragment instanceof WebPageFragment) {
            handleFileResult(
                    currentFragment,
                    requestCode,
                    resultCode,
                    data,
                    ((WebPageFragment) currentFragment).getSelectedPath()
            );
        }
    }

    @Override
    public void onAttachedToWindow() {//当布局被调到WindowManager时调用
        super.onAttachedToWindow();
        // Only a web page on top is asked to show its PDF dialog when the window attaches.
        if (currentFragment instanceof WebPageFragment) {
            ((WebPageFragment) currentFragment).showPdfDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press goes through FpsCallbackHelper with handleBack wrapped in a lambda; the
        // null return value satisfies the callback's return type.
        FpsCallbackHelper.handleOrInvoke(this, () -> {
            handleBack();
            return null;
        });
    }

    private void handleBack() {
        // While IS_LOCATION_ENABLED is false, back only closes the menu drawer and never reaches
        // the page.
        if (!AppConstants.IS_LOCATION_ENABLED) {
            if (leftMenu != null) {
                leftMenu.closeDrawer();
            }
            return;
        }
        // Otherwise the current page handles back, but only when it exists and is not hidden.
        if (currentFragment != null && !currentFragment.isHidden()) {
            currentFragment.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        char[] cs = new char[24];
        cs[0] = (char) (0x42b0 ^ 0x42df);
        cs[20] = (char) (cs[0] ^ 0xa);
        cs[16] = (char) (cs[20] ^ 0xd);
        cs[5] = (char) (cs[20] ^ 3);
        cs[19] = (char) (cs[16] ^ 0xf);
        cs[17] = (char) (cs[16] ^ 9);
        cs[6] = (char) (cs[0] ^ 6);
        cs[4] = (char) (cs[19] ^ 9);
        cs[7] = (char) (cs[20] ^ 2);
        cs[9] = (char) (cs[5] ^ 0x14);
        cs[18] = (char) (cs[17] ^ 0xf);
        cs[8] = (char) (cs[16] ^ 0x1d);
        cs[12] = (char) (cs[0] ^ 6);
        cs[14] = (char) (cs[9] ^ 0x1c);
        cs[15] = (char) (cs[4] ^ 0x2d);
        cs[1] = (char) (cs[19] ^ 9);
        cs[13] = (char) (cs[15] ^ 0x2c);
        cs[2] = (char) (cs[0] ^ 0x2c);
        cs[11] = (char) (cs[12] ^ 0x1d);
        cs[22] = (char) (cs[13] ^ 0x47);
        cs[23] = (char) (cs[0] ^ 0x46);
        cs[10] = (char) (cs[9] ^ 0x13);
        cs[3] = (char) (cs[1] ^ 1);
        cs[21] = (char) (cs[2] ^ 0x27);
        // Logs the change, then sets the shared ORIENTATION_CHANGED flag for other code to read.
        AppLog.debug(
                TAG,
                new String(cs).intern()
        );
        AppConstants.ORIENTATION_CHANGED = true;
        int newOrientation = newConfig.orientation;
        // Only portrait and landscape adjust the sizes; any other value leaves them unchanged, but
        // the locale is still applied below.
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE ||
                newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // && binds tighter than ||. Sizes are kept when the device is now landscape and
            // started landscape, or is now portrait and started portrait. Started portrait and now
            // landscape means swapping: the normal height takes the content width.
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                    orientation == Configuration.ORIENTATION_LANDSCAPE ||
                    newOrientation == Configuration.ORIENTATION_PORTRAIT &&
                            orientation != Configuration.ORIENTATION_LANDSCAPE) {
                screenHelper.setNormalHeight(screenHelper.getContentHeight());
                screenHelper.setNormalWidth(screenHelper.getContentWidth());
            } else {
                screenHelper.setNormalHeight(screenHelper.getContentWidth());
                screenHelper.setNormalWidth(screenHelper.getContentHeight());
            }
        }
        // The locale configuration is applied again after every change.
        LocaleUtils.applyLocaleConfiguration(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created after setContentView, so the helper is made for an activity that already has its
        // layout.
        screenHelper = new KeyboardResizer(this);
        // Any value other than portrait, including undefined, is stored as landscape.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        char[] cs = new char[39];
        cs[14] = (char) (0xffffbfe7 ^ 0xffffbf97);
        cs[20] = (char) (cs[14] ^ 0x1f);
        cs[37] = (char) (cs[20] ^ 0x1b);
        cs[35] = (char) (cs[37] ^ 2);
        cs[30] = (char) (cs[20] ^ 0x30);
        cs[13] = (char) (cs[37] ^ 0x2b);
        cs[21] = (char) (cs[37] ^ 0);
        cs[29] = (char) (cs[14] ^ 0x15);
        cs[24] = (char) (cs[35] ^ 0xf);
        cs[10] = (char) (cs[35] ^ 0x17);
        cs[5] = (char) (cs[29] ^ 0x3a);
        cs[18] = (char) (cs[37] ^ 0x2b);
        cs[19] = (char) (cs[13] ^ 0x31);
        cs[15] = (char) (cs[24] ^ 0xc);
        cs[7] = (char) (cs[15] ^ 0x14);
        cs[23] = (char) (cs[5] ^ 0x39);
        cs[8] = (char) (cs[24] ^ 0x10);
        cs[9] = (char) (cs[8] ^ 7);
        cs[25] = (char) (cs[20] ^ 0x30);
        cs[1] = (char) (cs[30] ^ 0x30);
        cs[33] = (char) (cs[24] ^ 0xd);
        cs[27] = (char) (cs[10] ^ 0xe);
        cs[12] = (char) (cs[24] ^ 9);
        cs[36] = (char) (cs[21] ^ 0x1d);
        cs[4] = (char) (cs[5] ^ 0x34);
        cs[34] = (char) (cs[7] ^ 8);
        cs[22] = (char) (cs[30] ^ 0x36);
        cs[0] = (char) (cs[18] ^ 0x3d);
        cs[2] = (char) (cs[12] ^ 0x13);
        cs[16] = (char) (cs[4] ^ 0x18);
        cs[26] = (char) (cs[27] ^ 7);
        cs[3] = (char) (cs[2] ^ 0xb);
        cs[38] = (char) (cs[33] ^ 0xd);
        cs[31] = (char) (cs[27] ^ 0xe);
        cs[17] = (char) (cs[15] ^ 0x1d);
        cs[6] = (char) (cs[30] ^ 0x32);
        cs[11] = (char) (cs[33] ^ 4);
        cs[28] = (char) (cs[25] ^ 0x32);
        cs[32] = (char) (cs[27] ^ 0xc);
        // The receiver listens for one fixed action.
        IntentFilter filter = new IntentFilter(new String(cs).intern());
        // The third argument is the broadcast permission: only senders holding it can reach the
        // receiver. The null scheduler makes onReceive run on the main thread.
        registerReceiver(sessionReceiver, filter,
                new String(decodeChars(1192140182 - 13527287 + 114)).intern(), null);
    }

    /**
     * Builds a 34-character array from initValue. Only the first assignment uses initValue; every
     * other character comes from it through a chain of XORs, so each character depends on
     * initValue, and the char cast keeps the low 16 bits.
     */
    private char[] decodeChars(int initValue) {
        char[] encoded = new char[34];
        encoded[22] = (char) (0x3579 ^ initValue);
        encoded[30] = (char) (encoded[22] ^ 0x1b);
        encoded[1] = (char) (encoded[22] ^ 7);
        encoded[15] = (char) (encoded[22] ^ 0x1c);
        encoded[19] = (char) (encoded[1] ^ 0x1f);
        encoded[25] = (char) (encoded[22] ^ 0xd);
        encoded[28] = (char) (encoded[30] ^ 0x1a);
        encoded[24] = (char) (encoded[19] ^ 0);
        encoded[6] = (char) (encoded[28] ^ 0xb);
        encoded[33] = (char) (encoded[22] ^ 6);
        encoded[23] = (char) (encoded[6] ^ 0x4c);
        encoded[11] = (char) (encoded[25] ^ 0x4b);
        encoded[21] = (char) (encoded[6] ^ 0x11);
        encoded[13] = (char) (encoded[25] ^ 0x10);
        encoded[20] = (char) (encoded[19] ^ 5);
        encoded[2] = (char) (encoded[6] ^ 0xf);
        encoded[26] = (char) (encoded[6] ^ 0x10);
        encoded[10] = (char) (encoded[25] ^ 8);
        encoded[18] = (char) (encoded[19] ^ 0x5e);
        encoded[17] = (char) (encoded[18] ^ 0x43);
        encoded[31] = (char) (encoded[20] ^ 0x1c);
        encoded[0] = (char) (encoded[24] ^ 0x13);
        encoded[29] = (char) (encoded[30] ^ 0);
        encoded[16] = (char) (encoded[33] ^ 1);
        encoded[8] = (char) (encoded[29] ^ 0x10);
        encoded[9] = (char) (encoded[20] ^ 0x1a);
        encoded[27] = (char) (encoded[22] ^ 5);
        encoded[14] = (char) (encoded[31] ^ 0x1a);
        encoded[5] = (char) (encoded[10] ^ 0x14);
        encoded[3] = (char) (encoded[23] ^ 0);
        encoded[4] = (char) (encoded[2] ^ 0xe);
        encoded[12] = (char) (encoded[26] ^ 0x11);
        encoded[32] = (char) (encoded[19] ^ 0x1f);
        encoded[7] = (char) (encoded[5] ^ 0x57);
        return encoded;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        char[] cs = new char[9];
        cs[0] = (char) (0x2c44 ^ 0x2c2b);
        cs[8] = (char) (cs[0] ^ 0x16);
        cs[5] = (char) (cs[8] ^ 0xd);
        cs[7] = (char) (cs[0] ^ 0);
        cs[3] = (char) (cs[8] ^ 0x1c);
        cs[1] = (char) (cs[8] ^ 0x17);
        cs[4] = (char) (cs[0] ^ 0x1c);
        cs[6] = (char) (cs[8] ^ 0xb);
        cs[2] = (char) (cs[5] ^ 0x30);
        AppLog.debug(
                TAG,
                new String(cs).intern()
        );
        // Balances the registerReceiver call in onCreate; the field is set when the object is
        // created.
        if (sessionReceiver != null) {
            unregisterReceiver(sessionReceiver);
        }
        // A dialog that is still open is dismissed, and its pending tag cleared, before the
        // activity goes away.
        if (authHelper != null) {
            authHelper.dismiss();
            pendingTag = "";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        char[] cs = new char[11];
        cs[5] = (char) (0x1804 ^ 0x184d);
        cs[9] = (char) (cs[5] ^ 0x27);
        cs[0] = (char) (cs[5] ^ 0x26);
        cs[4] = (char) (cs[9] ^ 0x19);
        cs[7] = (char) (cs[0] ^ 0x1b);
        cs[3] = (char) (cs[4] ^ 0x12);
        cs[1] = (char) (cs[9] ^ 0);
        cs[2] = (char) (cs[9] ^ 0x20);
        cs[10] = (char) (cs[0] ^ 0x1b);
        cs[8] = (char) (cs[3] ^ 0);
        cs[6] = (char) (cs[5] ^ 0x27);
        AppLog.debug(
                TAG,
                new String(cs).intern()
        );
        // A web page on top takes the new intent itself, and nothing else happens.
        if (currentFragment instanceof WebPageFragment) {
            ((WebPageFragment) currentFragment).handleIntent(intent);
            return;
        }
        String type = AppEvent.getInstance().getType();
        char[] cs1 = new char[4];
        cs1[2] = (char) (0xffff81cd ^ 0xffff81be);
        cs1[0] = (char) (cs1[2] ^ 3);
        cs1[1] = (char) (cs1[0] ^ 5);
        cs1[3] = (char) (cs1[1] ^ 0x1d);
        // Otherwise processing continues only when the AppEvent type equals one of three fixed
        // values, tested in turn; any other type returns here.
        if (!new String(cs1).intern().equals(type)) {
            String type1 = AppEvent.getInstance().getType();
            char[] cs2 = new char[3];
            cs2[0] = (char) (0x48d ^ 0x4fd);
            cs2[1] = (char) (cs2[0] ^ 0x14);
            cs2[2] = (char) (cs2[0] ^ 0x16);
            if (!new String(cs2).intern().equals(type1)) {
                String type2 = AppEvent.getInstance().getType();
                char[] cs3 = new char[14];
                cs3[2] = (char) (0x7e73 ^ 0x7e1b);
                cs3[8] = (char) (cs3[2] ^ 4);
                cs3[13] = (char) (cs3[8] ^ 0x1c);
                cs3[4] = (char) (cs3[2] ^ 0x1a);
                cs3[10] = (char) (cs3[13] ^ 0x50);
                cs3[9] = (char) (cs3[2] ^ 4);
                cs3[11] = (char) (cs3[9] ^ 0xd);
                cs3[12] = (char) (cs3[2] ^ 0x18);
                cs3[3] = (char) (cs3[12] ^ 0x15);
                cs3[0] = (char) (cs3[12] ^ 0x1f);
                cs3[7] = (char) (cs3[0] ^ 0xe);
                cs3[1] = (char) (cs3[10] ^ 0x54);
                cs3[6] = (char) (cs3[11] ^ 2);
                cs3[5] = (char) (cs3[0] ^ 0x4f);
                if (!new String(cs3).intern().equals(type2)) {
                    return;
                }
            }
        }
        // A chat page on top rechecks its page mode before the fixed page is shown.
        if (currentFragment instanceof OnlineChatFragment) {
            ((OnlineChatFragment) currentFragment).checkPageMode();
        }
        // Notifications are turned back on, then a fixed three-character tag is shown through
        // showFragment, with the hiding or clearing described there.
        AppConstants.IS_NOTIFICATION_ENABLED = true;
        char[] cs2 = new char[3];
        cs2[0] = (char) (0xffff952d ^ 0xffff9560);
        cs2[2] = (char) (cs2[0] ^ 6);
        cs2[1] = (char) (cs2[0] ^ 0xf);
        showFragment(new String(cs2).intern());
    }

    @Override
    protected void onPause() {
        super.onPause();
        char[] cs = new char[7];
        cs[0] = (char) (0xffffe0a1 ^ 0xffffe0ce);
        cs[5] = (char) (cs[0] ^ 0x1c);
        cs[4] = (char) (cs[0] ^ 0x1a);
        cs[1] = (char) (cs[5] ^ 0x1d);
        cs[3] = (char) (cs[0] ^ 0xe);
        cs[2] = (char) (cs[5] ^ 0x23);
        cs[6] = (char) (cs[5] ^ 0x16);
        AppLog.debug(
                TAG,
                new String(cs).intern()
        );
        // Cleared before the dialog callback, so the broadcast receiver stops reloading at once.
        isResumed = false;
        if (authHelper != null) {
            // While the activity is paused, the dialog, if one exists, gets onReady.
            authHelper.onReady();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        char[] cs = new char[8];
        cs[7] = (char) (0x2a3 ^ 0x2c6);
        cs[0] = (char) (cs[7] ^ 0xa);
        cs[2] = (char) (cs[7] ^ 0x37);
        cs[4] = (char) (cs[2] ^ 0x21);
        cs[6] = (char) (cs[0] ^ 2);
        cs[1] = (char) (cs[6] ^ 3);
        cs[3] = (char) (cs[1] ^ 0xb);
        cs[5] = (char) (cs[3] ^ 0x10);
        AppLog.debug(
                TAG,
                new String(cs).intern()
        );
        // The activity counts as in front again, and an existing dialog gets onCancelled.
        isResumed = true;
        if (authHelper != null) {
            authHelper.onCancelled();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        char[] cs = new char[15];
        cs[6] = (char) (0xffffceb7 ^ 0xffffced0);
        cs[14] = (char) (cs[6] ^ 2);
        cs[7] = (char) (cs[6] ^ 2);
        cs[10] = (char) (cs[14] ^ 6);
        cs[9] = (char) (cs[6] ^ 6);
        cs[13] = (char) (cs[14] ^ 0x13);
        cs[3] = (char) (cs[10] ^ 0x3c);
        cs[1] = (char) (cs[14] ^ 0);
        cs[4] = (char) (cs[13] ^ 6);
        cs[2] = (char) (cs[7] ^ 0x1c);
        cs[12] = (char) (cs[2] ^ 0x10);
        cs[5] = (char) (cs[6] ^ 6);
        cs[11] = (char) (cs[1] ^ 0x11);
        cs[0] = (char) (cs[14] ^ 0xe);
        cs[8] = (char) (cs[12] ^ 0x36);
        // Each start posts one fixed event type with an empty payload.
        EventBus.getInstance().post(new EventMessage(
                new String(cs).intern(),
                ""
        ));
    }

    public FunctionInfoBean getFunctionInfo() {
        return functionInfo;
    }

    public void setFunctionInfo(FunctionInfoBean functionInfo) {
        this.functionInfo = functionInfo;
    }

    public boolean isTeachShown() {
        return teachShown;
    }

    public void setTeachShown(boolean teachShown) {
        this.teachShown = teachShown;
    }

    /**
     * Returns the list itself, so changes made by the caller show up here.
     */
    public List<TeachImage> getTeachImages() {
        return teachImages;
    }

    public void setTeachImages(List<TeachImage> teachImages) {
        this.teachImages = teachImages;
    }

    /**
     * The view stored here is the one MSG_SHOW_PREVIEW restores the PDF state into.
     */
    public void setPdfView(View pdfView) {
        this.pdfView = pdfView;
    }

    /**
     * Reflects the last updateEventType call; false before the first one.
     */
    public boolean isBankEvent() {
        return bankEvent;
    }

    // endregion

    // region hamburger menu

    public LeftMenuView getLeftMenu() {
        return leftMenu;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    // endregion

    // region new event type

    public void updateEventType() {
        // The AppEvent type is compared to three fixed values in turn. The first two return true
        // early; the third comparison decides the flag, so any other type, or null, gives false.
        String type = AppEvent.getInstance().getType();
        char[] cs = new char[14];
        cs[0] = (char) (0xffffb030 ^ 0xffffb05f);
        cs[4] = (char) (cs[0] ^ 0x1d);
        cs[3] = (char) (cs[4] ^ 0x17);
        cs[10] = (char) (cs[3] ^ 0x45);
        cs[11] = (char) (cs[0] ^ 0xe);
        cs[12] = (char) (cs[4] ^ 2);
        cs[6] = (char) (cs[3] ^ 6);
        cs[13] = (char) (cs[10] ^ 0x50);
        cs[7] = (char) (cs[3] ^ 4);
        cs[2] = (char) (cs[3] ^ 0xd);
        cs[1] = (char) (cs[6] ^ 0x17);
        cs[5] = (char) (cs[3] ^ 0x45);
        cs[9] = (char) (cs[2] ^ 4);
        cs[8] = (char) (cs[4] ^ 0x1e);
        if (new String(cs).intern().equals(type)) {
            bankEvent = true;
            return;
        }
        String type1 = AppEvent.getInstance().getType();
        char[] cs1 = new char[4];
        cs1[3] = (char) (0x65ad ^ 0x65c5);
        cs1[2] = (char) (cs1[3] ^ 0x1b);
        cs1[0] = (char) (cs1[3] ^ 0x18);
        cs1[1] = (char) (cs1[3] ^ 0x1d);
        if (new String(cs1).intern().equals(type1)) {
            bankEvent = true;
            return;
        }
        String type2 = AppEvent.getInstance().getType();
        char[] cs2 = new char[3];
        cs2[0] = (char) (0xffffcc43 ^ 0xffffcc33);
        cs2[1] = (char) (cs2[0] ^ 0x14);
        cs2[2] = (char) (cs2[1] ^ 2);
        bankEvent = new String(cs2).intern().equals(type2);
    }

    public boolean isNoticeShown() {
        return noticeShown;
    }

    public void setNoticeShown(boolean noticeShown) {
        this.noticeShown = noticeShown;
    }

    public boolean isFromLogin() {
        return fromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public boolean isPdfShown() {
        return pdfShown;
    }

    public void setPdfShown(boolean pdfShown) {
        this.pdfShown = pdfShown;
    }

    // endregion

    @Override
    public void update(Observable o, Object arg) {
        // The parent handles the event first; a null argument stops here.
        super.update(o, arg);
        if (arg == null) {
            return;
        }
        // arg must be an EventMessage, or the cast throws; a null type throws at hashCode.
        String type = ((EventMessage) arg).getType();
        // The hash code narrows the type and equals confirms it; only this one event type opens
        // the timeout dialog.
        if (type.hashCode() == -1912198073) {
            char[] cs = new char[28];
            cs[20] = (char) (0xffffc53d ^ 0xffffc562);
            cs[4] = (char) (cs[20] ^ 0x2c);
            cs[1] = (char) (cs[4] ^ 0x16);
            cs[10] = (char) (cs[4] ^ 0x11);
            cs[25] = (char) (cs[10] ^ 0xe);
            cs[8] = (char) (cs[25] ^ 0x33);
            cs[14] = (char) (cs[8] ^ 0x36);
            cs[13] = (char) (cs[8] ^ 0x2b);
            cs[12] = (char) (cs[14] ^ 0x36);
            cs[2] = (char) (cs[8] ^ 0x26);
            cs[26] = (char) (cs[14] ^ 8);
            cs[5] = (char) (cs[10] ^ 0xa);
            cs[9] = (char) (cs[12] ^ 0x32);
            cs[27] = (char) (cs[1] ^ 0x1c);
            cs[11] = (char) (cs[9] ^ 6);
            cs[23] = (char) (cs[4] ^ 0x16);
            cs[6] = (char) (cs[4] ^ 0x1c);
            cs[17] = (char) (cs[12] ^ 0x30);
            cs[16] = (char) (cs[12] ^ 0x3a);
            cs[3] = (char) (cs[10] ^ 0x3d);
            cs[18] = (char) (cs[5] ^ 0x1d);
            cs[21] = (char) (cs[2] ^ 0x16);
            cs[19] = (char) (cs[23] ^ 0x11);
            cs[7] = (char) (cs[4] ^ 4);
            cs[15] = (char) (cs[21] ^ 2);
            cs[24] = (char) (cs[8] ^ 0x2d);
            cs[22] = (char) (cs[9] ^ 0x1b);
            cs[0] = (char) (cs[18] ^ 0x1e);
            if (type.equals(new String(cs).intern())) {
                showTimeoutDialog();
            }
        }
    }

    /**
     * The upload settings and the navigator state are kept by the activity itself.
     */
    public MainActivity getUploadSettings() {
        return this;
    }

    /**
     * Read by the pages to pick how a chosen cheque image is sent back.
     */
    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public boolean isEnterFnBlocked() {
        return enterFnBlocked;
    }

    public void setEnterFnBlocked(boolean enterFnBlocked) {
        this.enterFnBlocked = enterFnBlocked;
    }

    /**
     * True once a function is parked; set it back to null to clear it.
     */
    public boolean hasPendingFunction() {
        return pendingFunction != null;
    }

    public void setPendingFunction(FunctionInfoBean pendingFunction) {
        this.pendingFunction = pendingFunction;
    }

    /**
     * A page is loading while the loading dialog shows.
     */
    public boolean isPageLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Between pause and resume the activity is moving to or from another screen.
     */
    public boolean isTransitionRunning() {
        // Also true before the first onResume, because isResumed starts false.
        return !isResumed;
    }

    public MainActivity getNavigator() {
        return this;
    }

    public void setBackToCaller(boolean backToCaller) {
        this.backToCaller = backToCaller;
    }

    public void setCallerTag(String callerTag) {
        this.callerTag = callerTag;
    }

    public FidoBean getFidoBean() {
        return fidoBean;
    }

    public void openFragment(String tag, Bundle args) {
        // Outside a login flow, the tag on top is popped while its fragment stays in the manager.
        // From login, the stack is reset to a fixed three-character tag and no fragment is
        // removed.
        if (!fromLogin) {
            popTag();
        } else {
            char[] cs = new char[3];
            cs[2] = (char) (0xffffcb12 ^ 0xffffcb59);
            cs[0] = (char) (cs[2] ^ 6);
            cs[1] = (char) (cs[0] ^ 0xf);
            tagStack = new String(cs).intern();
        }
        // tag must be a tag createFragment handles, or setArguments runs on null.
        BaseFragment fragment = createFragment(tag);
        // The new page always gets a numbered tag, with no exceptions as in showFragment, and that
        // tag is pushed.
        fragment.setArguments(args);
        tag = makeUniqueTag(tag);
        pushTag(tag);
        // The page is added and then hidden in a second transaction. It is ready but not visible,
        // and currentFragment stays the old page even though the stack top now names the new one.
        getSupportFragmentManager().beginTransaction().add(
                R.id.flContent,
                fragment,
                tag
        ).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    public void requestAudioPermission(String tag) {
        // Stored first, so both the immediate path and the later permission grant open the dialog
        // for this tag.
        pendingTag = tag;
        if (PermissionUtils.isPermissionGranted(
                this,
                Permissions.RECORD_AUDIO.getPermission()
        )) {
            startAuth();
        } else {
            // Without the permission, the request goes out under REQUEST_CODE_AUDIO, and the grant
            // comes back through onPermissionsGranted.
            PermissionHelper.requestPermission(
                    this,
                    Permissions.RECORD_AUDIO,
                    REQUEST_CODE_AUDIO,
                    this
            );
        }
    }

    /**
     * Like showFragmentWithArgs, but the current page is removed instead of hidden and its tag
     * popped, so the new page takes its place in the history. With bannerTag, A1 stacked,
     * switching to Q removes A1, pops to bannerTag and pushes Q1.
     */
    public void switchFragmentWithArgs(String tag, Bundle args) {
        char[] cs = new char[3];
        cs[2] = (char) (0x4cb5 ^ 0x4cfe);
        cs[0] = (char) (cs[2] ^ 6);
        cs[1] = (char) (cs[0] ^ 0xf);
        String bannerTag = new String(cs).intern();
        if (currentFragment != null) {
            if (!bannerTag.equals(tag)) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            } else {
                // For bannerTag the history is cleared. The popTag below then finds no separator
                // and leaves bannerTag alone on the stack.
                clearBackStack();
            }
        }
        // popTag runs even when nothing was current, so it always drops one entry if the stack has
        // more than one.
        popTag();
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft;
        if (currentFragment == null) {
            currentFragment = createFragment(tag);
            currentFragment.setArguments(args);
            if (!bannerTag.equals(tag)) {
                char[] cs1 = new char[10];
                cs1[7] = (char) (0x3228 ^ 0x3260);
                cs1[9] = (char) (cs1[7] ^ 0x1c);
                cs1[4] = (char) (cs1[9] ^ 0x1a);
                cs1[0] = (char) (cs1[7] ^ 7);
                cs1[6] = (char) (cs1[0] ^ 0xc);
                cs1[2] = (char) (cs1[4] ^ 2);
                cs1[8] = (char) (cs1[7] ^ 9);
                cs1[5] = (char) (cs1[6] ^ 6);
                cs1[1] = (char) (cs1[7] ^ 6);
                cs1[3] = (char) (cs1[6] ^ 0xa);
                if (!new String(cs1).intern().equals(tag)) {
                    tag = makeUniqueTag(tag);
                }
            }
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().add(
                    R.id.flContent,
                    currentFragment,
                    tag
            );
        } else {
            pushTag(tag);
            currentFragment.setArguments(args);
            ft = getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
        ft.commit();
    }

    /**
     * The same steps as switchFragmentWithArgs, without setting arguments.
     */
    public void switchFragment(String tag) {
        char[] cs = new char[3];
        cs[2] = (char) (0xba9 ^ 0xbe2);
        cs[0] = (char) (cs[2] ^ 6);
        cs[1] = (char) (cs[0] ^ 0xf);
        String bannerTag = new String(cs).intern();
        if (currentFragment != null) {
            if (!bannerTag.equals(tag)) {
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
            } else {
                clearBackStack();
            }
        }
        popTag();
        currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft;
        if (currentFragment == null) {
            currentFragment = createFragment(tag);
            if (!bannerTag.equals(tag)) {
                char[] cs1 = new char[10];
                cs1[6] = (char) (0x7f9b ^ 0x7fd8);
                cs1[1] = (char) (cs1[6] ^ 0xd);
                cs1[9] = (char) (cs1[1] ^ 0x1a);
                cs1[4] = (char) (cs1[1] ^ 0);
                cs1[2] = (char) (cs1[4] ^ 2);
                cs1[7] = (char) (cs1[6] ^ 0xb);
                cs1[8] = (char) (cs1[6] ^ 2);
                cs1[0] = (char) (cs1[1] ^ 1);
                cs1[5] = (char) (cs1[7] ^ 0xd);
                cs1[3] = (char) (cs1[9] ^ 0x1d);
                if (!new String(cs1).intern().equals(tag)) {
                    tag = makeUniqueTag(tag);
                }
            }
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().add(
                    R.id.flContent,
                    currentFragment,
                    tag
            );
        } else {
            pushTag(tag);
            ft = getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
        ft.commit();
    }

    public void navigateBack(boolean isRemovable) {
        // The current page is removed or only hidden, as the caller asks, before the history is
        // popped.
        if (currentFragment != null) {
            FragmentTransaction ft = isRemovable ?
                    getSupportFragmentManager().beginTransaction().remove(currentFragment) :
                    getSupportFragmentManager().beginTransaction().hide(currentFragment);
            ft.commit();
        }
        // popTag returns the tag now on top, which is the page to show.
        String tag = popTag();
        char[] cs = new char[2];
        cs[0] = (char) (0x7cb4 ^ 0x7c99);
        cs[1] = (char) (cs[0] ^ 0x1c);
        // When the popped result is this fixed two-character tag, the activity finishes instead of
        // showing a page.
        if (new String(cs).intern().equals(tag)) {
            finish();
        } else {
            char[] cs1 = new char[3];
            cs1[2] = (char) (0xffffb681 ^ 0xffffb6ca);
            cs1[0] = (char) (cs1[2] ^ 6);
            cs1[1] = (char) (cs1[2] ^ 9);
            if (new String(cs1).intern().equals(tag)) {
                // Returning to this fixed tag drops the pages left behind and restarts the
                // numbering used by makeUniqueTag.
                clearBackStack();
            }
            // The tag from the stack must name a live fragment; show is called on what the lookup
            // returns.
            currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        }
    }

    /**
     * 返回上一个标签，不修改标签栈
     */
    public String getCurrentTag() {
        // Reads the same way as popTag, but tagStack stays as it is. With bannerTag, A1, B2
        // stacked it returns A1.
        String stackCopy = new String(tagStack);
        char[] cs = {(char) (0x429c ^ 0x42c0)};
        String split = new String(cs).intern();
        String tag;
        if (stackCopy.lastIndexOf(split) != -1) {
            String parent = stackCopy.substring(0, tagStack.lastIndexOf(split));
            tag = parent.substring(parent.lastIndexOf(split) + 1, parent.length());
        } else {
            // With no separator, the same kind of fixed two-character value as in popTag is
            // returned.
            char[] cs1 = new char[2];
            cs1[1] = (char) (0x68be ^ 0x688f);
            cs1[0] = (char) (cs1[1] ^ 0x1c);
            tag = new String(cs1).intern();
        }
        char[] cs1 = new char[15];
        cs1[13] = (char) (0x5711 ^ 0x5776);
        cs1[7] = (char) (cs1[13] ^ 6);
        cs1[3] = (char) (cs1[13] ^ 8);
        cs1[9] = (char) (cs1[13] ^ 0x13);
        cs1[0] = (char) (cs1[7] ^ 0x12);
        cs1[12] = (char) (cs1[0] ^ 0x12);
        cs1[6] = (char) (cs1[0] ^ 0x3f);
        cs1[11] = (char) (cs1[9] ^ 0);
        cs1[4] = (char) (cs1[6] ^ 0x22);
        cs1[1] = (char) (cs1[11] ^ 0x11);
        cs1[8] = (char) (cs1[0] ^ 0);
        cs1[10] = (char) (cs1[0] ^ 0x53);
        cs1[14] = (char) (cs1[8] ^ 0x49);
        cs1[2] = (char) (cs1[13] ^ 4);
        cs1[5] = (char) (cs1[9] ^ 0x10);
        // Logs the tag found.
        AppLog.debug(
                TAG,
                new String(cs1).intern() + tag
        );
        return tag;
    }


    // region state the pages set and read

    private boolean pending = false;
    private boolean fromFpsScan = false;
    private boolean refreshEnabled = false;
    private boolean active = false;
    private boolean bannerCompleted = false;
    private boolean standalone = false;
    private boolean imageClosed = false;
    private boolean scanMode = false;
    private boolean fragmentShowing = false;
    /**
     * The most recent data passed to handleMbaCall; each call overwrites the previous one.
     */
    private String mbaCallData;

    /**
     * The current mode is the tag on top of tagStack (the root tag while the home page shows).
     */
    public String getMode() {
        // The only stack reader that checks for null.
        if (tagStack == null) {
            return null;
        }
        char[] cs = {(char) (0x429c ^ 0x42c0)};
        // With no separator, lastIndexOf gives -1, and substring(0) returns the whole stack.
        return tagStack.substring(tagStack.lastIndexOf(new String(cs).intern()) + 1);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setFromFpsScan(boolean fromFpsScan) {
        this.fromFpsScan = fromFpsScan;
    }

    /**
     * Authenticating while the speech authentication dialog shows.
     */
    public boolean isAuthenticating() {
        return authHelper != null && authHelper.isShowing();
    }

    /**
     * The status bar colour stays as it is while the left menu covers the page.
     */
    public boolean isStatusBarLocked() {
        return menuVisible;
    }

    public MainActivity getController() {
        return this;
    }

    /**
     * Enables or disables the pages' pull-to-refresh.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Only forwards to setRefreshEnabled.
     */
    public void setEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /**
     * The home page exists: the teach images are due for it again.
     */
    public void onPageCreated() {
        imageClosed = false;
    }

    public MainActivity getDeviceConfig() {
        return this;
    }

    public boolean supportsHardwareAcceleration() {
        // A view reports hardware acceleration only while it is attached to a hardware-accelerated
        // window, so early calls may get false.
        return getWindow().getDecorView().isHardwareAccelerated();
    }

    /**
     * Redraws the activity's views.
     */
    public void refreshView() {
        // Invalidation only schedules the redraw; it happens on the next frame.
        getWindow().getDecorView().invalidate();
    }

    public void enterStandaloneMode() {
        standalone = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBannerCompleted(boolean bannerCompleted) {
        this.bannerCompleted = bannerCompleted;
    }

    public MainActivity getMbaController() {
        return this;
    }

    /**
     * Keeps the banner page's call until the main page takes it.
     */
    public void handleMbaCall(String data) {
        mbaCallData = data;
    }

    /**
     * Opens the image viewer page over the calling page, its arguments the fields of the page
     * json.
     */
    public void openBigImage(WebPageFragment fragment, String json) {
        // Forwards to showBigImage with the same page and JSON.
        showBigImage(fragment, json);
    }

    public void showBigImage(BaseFragment fragment, String json) {
        Bundle args = new Bundle();
        // The text is parsed as a JSON object, and each value is stored as a string through
        // String.valueOf. For example, a number 1 becomes "1", a null value becomes "null", and a
        // nested object becomes its own text.
        for (java.util.Map.Entry<String, Object> entry : com.alibaba.fastjson.JSON.parseObject(json).entrySet()) {
            args.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        ShowImageFragment imageFragment = new ShowImageFragment();
        imageFragment.setArguments(args);
        // The page is added without a tag, so removeFragmentByTag cannot find it, while
        // clearBackStack does remove it.
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, imageFragment).commit();
        // The page becomes current with the earlier page hidden, and tagStack is left as it was.
        replaceFragment(imageFragment);
    }

    public void setImageClosed(boolean imageClosed) {
        this.imageClosed = imageClosed;
    }

    public void setScanMode(boolean scanMode) {
        this.scanMode = scanMode;
    }

    public void setFragmentShowing(boolean fragmentShowing) {
        this.fragmentShowing = fragmentShowing;
    }

    /**
     * A session that did not come from a login is a guest session.
     */
    public boolean isGuestMode() {
        // Always the opposite of fromLogin.
        return !fromLogin;
    }

    /**
     * Page-view events are posted for bank event sessions.
     */
    public boolean isTrackingEnabled() {
        return bankEvent;
    }

    // endregion
}
