/*
 * Runs a web chat inside a fragment. initContentView builds a WebView, wraps it in a WebWidget and
 * sets localized texts, then initView reads the session URL and page mode from the arguments and
 * loads the page. The back icon, the back frame and the left-menu hook all open the same end-chat
 * dialog. Depending on pageMode, a choice either runs endChat (send a script, load home, restore
 * the toolbar) or scheduleTimeout (navigate back and post a delayed task). timeoutHandler,
 * timeoutTask, hiddenAt and shownAt together end the chat once the fragment has been hidden for at
 * least SESSION_TIMEOUT.
 */
package app.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.brilalix.com.action.OnlineChatAction;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.DialogUtils;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class OnlineChatFragment extends BaseFragment {
    private static final String TAG = OnlineChatFragment.class.getSimpleName();
    private OnlineChatAction chatAction;

    /**
     * Filled only by loadLanguageTexts, which picks one of three resource sets; showEndChatDialog
     * reads endConversationText, endText, holdText and cancelText when it builds the dialog.
     */
    private String serviceTitle, endConversationText, cancelText, holdText, endText;
    /**
     * Both come from the arguments bundle in initView. sessionKey is the URL handed to loadUrl,
     * and pageMode picks the hold or immediate-end behaviour in checkPageMode, showEndChatDialog
     * and onHiddenChanged.
     */
    private String pageMode, sessionKey;
    private String languageCode,referenceId;

    /**
     * One handler and one Runnable instance are reused, so removeCallbacks(timeoutTask) cancels
     * every pending post of the timeout no matter who scheduled it.
     */
    private Handler timeoutHandler;
    private SessionTimeoutTask timeoutTask;

    /**
     * 420,000 ms is 7 minutes. It is both the delay for the posted timeout task and the
     * hidden-time threshold checked when the fragment is shown again.
     */
    private final long SESSION_TIMEOUT = 420_000L;

    /**
     * Both values come from SystemClock.elapsedRealtime, which keeps counting while the device
     * sleeps. hiddenAt stays 0 until the first hide in hold mode, and onHiddenChanged uses 0 to
     * mean "never hidden".
     */
    private long shownAt;
    private long hiddenAt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_onlinechat;
    }

    @Override
    public void initView() {
        // The no-argument Handler constructor binds to the Looper of the calling thread. Posted
        // Runnables run through that Looper even though handleMessage is empty.
        timeoutHandler = new WeakHandler(this);
        timeoutTask = new SessionTimeoutTask();

        // Builds an argument key name from a fixed int passed to unscrambleThird; interning makes
        // equal keys share one String instance.
        char[] sessionKeyName = unscrambleThird(29 - 1359656770 ^ 0xce3d6bf6);
        // getArguments() must return a bundle here, otherwise this line throws; a missing key
        // leaves sessionKey null.
        sessionKey = getArguments().getString(new String(sessionKeyName).intern());
        char[] pageModeName = unscrambleFirst((0x19381c5c ^ 0x1d4045aa) - 8);
        pageMode = getArguments().getString(new String(pageModeName).intern());
        // Depends on initContentView having already created chatController; if initView ran first,
        // this call would hit a null reference.
        chatController.loadUrl(sessionKey);
    }

    @Override
    public void initData() {

    }

    private LinearLayout toolbarLayout, chatLayout;
    private AppCompatTextView titleView;
    private ImageView backView;
    private WebView webView;

    @Override
    public void initContentView(View view, Bundle savedInstanceState) {
        toolbarLayout = view.findViewById(R.id.layoutToolbar);
        titleView = view.findViewById(R.id.tvTitle);
        chatLayout = view.findViewById(R.id.llOnlineChat);

        // The toolbar is forced visible each time the content view is built, whatever state the
        // layout file declares.
        toolbarLayout.setVisibility(View.VISIBLE);
        // Must come after titleView is bound, because every branch of loadLanguageTexts ends by
        // setting text on it.
        loadLanguageTexts();
        bindBackListeners(view);

        // The WebView is created in code instead of inflated, then sized to fill chatLayout
        // through MATCH_PARENT width and height.
        webView=new WebView(getMainActivity());
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        // A software layer makes this view render without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        chatLayout.addView(webView);
        // The action object gets this fragment and is passed into the WebWidget below, so page
        // callbacks can reach back to fragment methods such as checkPageMode.
        chatAction = new OnlineChatAction(OnlineChatFragment.this);
        // Builds a ten-character name, each character derived by XOR from an earlier one; the
        // result is passed as the last WebWidget argument.
        char[] nameChars = new char[10];
        nameChars[1] = (char) (0x7a71 ^ 0x7a3f);
        nameChars[0] = (char) (nameChars[1] ^ 1);
        nameChars[6] = (char) (nameChars[1] ^ 0xd);
        nameChars[8] = (char) (nameChars[0] ^ 0xe);
        nameChars[7] = (char) (nameChars[1] ^ 6);
        nameChars[2] = (char) (nameChars[8] ^ 0xd);
        nameChars[3] = (char) (nameChars[6] ^ 0xa);
        nameChars[5] = (char) (nameChars[8] ^ 4);
        nameChars[9] = (char) (nameChars[3] ^ 0x1d);
        nameChars[4] = (char) (nameChars[7] ^ 6);
        // The assignment sits inside parentheses so chatController is set before compilePattern()
        // and setupWebSettings() are chained; the chain needs compilePattern to return an object
        // that offers setupWebSettings.
        String widgetName = new String(nameChars).intern();
        (chatController = new WebWidget(getMainActivity(),OnlineChatFragment.this, webView, chatAction, widgetName))
        .compilePattern().setupWebSettings();
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment reachable. handleMessage does nothing, so only posted Runnables have any
     * effect.
     */
    private class WeakHandler extends Handler {
        private WeakReference<OnlineChatFragment> fragmentRef;

        public WeakHandler(OnlineChatFragment fragment) {
            fragmentRef = new WeakReference<OnlineChatFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * Ending order: run the initial script in the current page, navigate the widget home, then
     * call navigateBack(true) through showToolbar.
     */
    private void endChat() {
        sendInitialMessage();
        chatController.loadHome();
        showToolbar();
    }

    /**
     * Posted by scheduleTimeout and run on timeoutHandler's Looper after SESSION_TIMEOUT.
     * onDestroy and the early branch of onHiddenChanged remove it.
     */
    class SessionTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Builds a 42-character log line by XOR from earlier characters; only AppLog.debug
            // reads it.
            char[] cs = new char[42];
            cs[13] = (char) (0x6a30 ^ 0x6a10);
            cs[29] = (char) (cs[13] ^ 0x4e);
            cs[2] = (char) (cs[29] ^ 0xb);
            cs[10] = (char) (cs[2] ^ 0xb);
            cs[1] = (char) (cs[10] ^ 0x18);
            cs[26] = (char) (cs[29] ^ 0xb);
            cs[18] = (char) (cs[13] ^ 0xe);
            cs[20] = (char) (cs[10] ^ 1);
            cs[0] = (char) (cs[18] ^ 0x41);
            cs[35] = (char) (cs[1] ^ 0x15);
            cs[11] = (char) (cs[29] ^ 9);
            cs[38] = (char) (cs[2] ^ 0x11);
            cs[22] = (char) (cs[26] ^ 6);
            cs[19] = (char) (cs[13] ^ 0x53);
            cs[28] = (char) (cs[10] ^ 1);
            cs[37] = (char) (cs[28] ^ 0xe);
            cs[24] = (char) (cs[22] ^ 0xc);
            cs[6] = (char) (cs[20] ^ 0xa);
            cs[15] = (char) (cs[2] ^ 0xc);
            cs[34] = (char) (cs[26] ^ 0x45);
            cs[5] = (char) (cs[29] ^ 0x1d);
            cs[14] = (char) (cs[35] ^ 0x17);
            cs[25] = (char) (cs[5] ^ 0);
            cs[16] = (char) (cs[38] ^ 0x19);
            cs[23] = (char) (cs[11] ^ 0xb);
            cs[32] = (char) (cs[18] ^ 0x40);
            cs[33] = (char) (cs[35] ^ 6);
            cs[36] = (char) (cs[35] ^ 0xb);
            cs[3] = (char) (cs[1] ^ 4);
            cs[39] = (char) (cs[6] ^ 0x5f);
            cs[30] = (char) (cs[24] ^ 3);
            cs[7] = (char) (cs[25] ^ 7);
            cs[31] = (char) (cs[3] ^ 0x1b);
            cs[27] = (char) (cs[39] ^ 0x1a);
            cs[9] = (char) (cs[16] ^ 4);
            cs[40] = (char) (cs[6] ^ 0x46);
            cs[17] = (char) (cs[16] ^ 8);
            cs[12] = (char) (cs[28] ^ 0x1c);
            cs[21] = (char) (cs[40] ^ 3);
            cs[8] = (char) (cs[5] ^ 7);
            cs[41] = (char) (cs[2] ^ 0x56);
            cs[4] = (char) (cs[30] ^ 0x4c);
            AppLog.debug(TAG, new String(cs).intern());
            // Same script-then-home steps as endChat, but without navigateBack(true); the fragment
            // is removed instead.
            sendInitialMessage();
            chatController.loadHome();

            if (OnlineChatFragment.this != null) {
                // Removes this fragment through the host activity after the chat page has been
                // sent home.
                getMainActivity().removeFragment(OnlineChatFragment.this);

                char[] cs1 = new char[14];
                cs1[8] = (char) (0x563b ^ 0x564f);
                cs1[5] = (char) (cs1[8] ^ 0x1c);
                cs1[3] = (char) (cs1[8] ^ 0x54);
                cs1[10] = (char) (cs1[8] ^ 0x19);
                cs1[12] = (char) (cs1[8] ^ 6);
                cs1[4] = (char) (cs1[8] ^ 0);
                cs1[6] = (char) (cs1[5] ^ 0xd);
                cs1[9] = (char) (cs1[5] ^ 1);
                cs1[7] = (char) (cs1[6] ^ 0x45);
                cs1[11] = (char) (cs1[8] ^ 0x11);
                cs1[0] = (char) (cs1[7] ^ 0x45);
                cs1[1] = (char) (cs1[3] ^ 0x4e);
                cs1[13] = (char) (cs1[12] ^ 0x5c);
                cs1[2] = (char) (cs1[9] ^ 0xd);
                AppLog.debug(TAG, new String(cs1).intern());
            }
        }
    }

    /**
     * Each unscramble helper fills a fixed-size char array. One entry comes from the key XOR a
     * constant, and every other entry is XORed from an entry already set, so each character
     * depends on the key. Here the result has 16 characters.
     */
    private char[] unscrambleFirst(int key){
        char[] local = new char[16];
        local[11]=(char)(0x599d^key);
        local[6]=(char)(local[11]^0);
        local[12]=(char)(local[11]^93);
        local[13]=(char)(local[11]^24);
        local[14]=(char)(local[11]^22);
        local[15]=(char)(local[14]^28);
        local[3]=(char)(local[14]^12);
        local[1]=(char)(local[15]^22);
        local[5]=(char)(local[13]^52);
        local[8]=(char)(local[1]^14);
        local[2]=(char)(local[6]^20);
        local[9]=(char)(local[6]^7);
        local[4]=(char)(local[3]^7);
        local[0]=(char)(local[3]^5);
        local[7]=(char)(local[13]^31);
        local[10]=(char)(local[5]^42);
        return local;
    }

    /**
     * Same scheme with 19 characters; its starting constant 0xffffa5c9 is negative as an int, and
     * the cast to char keeps only the low 16 bits.
     */
    private char[] unscrambleSecond(int key){
        char[] local = new char[19];
        local[3]=(char)(0xffffa5c9^key);
        local[1]=(char)(local[3]^7);
        local[6]=(char)(local[1]^13);
        local[0]=(char)(local[3]^6);
        local[10]=(char)(local[6]^60);
        local[13]=(char)(local[0]^1);
        local[4]=(char)(local[10]^49);
        local[11]=(char)(local[3]^5);
        local[2]=(char)(local[10]^51);
        local[17]=(char)(local[10]^58);
        local[5]=(char)(local[17]^0);
        local[18]=(char)(local[3]^16);
        local[9]=(char)(local[10]^43);
        local[15]=(char)(local[17]^75);
        local[14]=(char)(local[11]^11);
        local[12]=(char)(local[5]^4);
        local[7]=(char)(local[5]^13);
        local[8]=(char)(local[14]^6);
        local[16]=(char)(local[4]^5);
        return local;
    }

    /**
     * The size expression 25*14/25 uses integer arithmetic: 350/25 gives 14 characters.
     */
    private char[] unscrambleThird(int key){
        char[] local = new char[25*14/25];
        local[2]=(char)(key^9025);
        local[3]=(char)(local[2]^5);
        local[0]=(char)(local[3]^6);
        local[13]=(char)(local[3]^16);
        local[12]=(char)(local[3]^12);
        local[6]=(char)(local[3]^10);
        local[9]=(char)(local[6]^23);
        local[8]=(char)(local[3]^8);
        local[7]=(char)(local[8]^9);
        local[1]=(char)(local[3]^7);
        local[5]=(char)(local[12]^0);
        local[4]=(char)(local[13]^23);
        local[11]=(char)(local[4]^5);
        local[10]=(char)(local[11]^69);
        return local;
    }

    private char[] unscrambleFourth(int key){
        // 25*19/25 evaluates to 475/25, which is 19 characters.
        char[] local = new char[25*19/25];
        local[16]=(char)(key^13248);
        local[7]=(char)(local[16]^3);
        local[13]=(char)(local[7]^7);
        local[5]=(char)(local[7]^13);
        local[11]=(char)(local[16]^13);
        local[4]=(char)(local[11]^8);
        local[0]=(char)(local[5]^10);
        local[6]=(char)(local[11]^5);
        local[15]=(char)(local[5]^75);
        local[12]=(char)(local[6]^17);
        local[17]=(char)(local[16]^14);
        local[8]=(char)(local[12]^19);
        local[2]=(char)(local[15]^66);
        local[10]=(char)(local[13]^48);
        local[1]=(char)(local[8]^15);
        local[3]=(char)(local[7]^1);
        local[9]=(char)(local[10]^43);
        local[14]=(char)(local[13]^2);
        local[18]=(char)(local[15]^87);
        return local;
    }

    /**
     * Hold path: navigates back with false, logs, then queues timeoutTask. A second call before
     * the first fires queues a second run; removeCallbacks clears both.
     */
    private void scheduleTimeout() {
        getMainActivity().navigateBack(false);
        char[] cs = new char[16];
        cs[9] = (char) (0x3ee5 ^ 0x3ec5);
        cs[4] = (char) (cs[9] ^ 0x54);
        cs[12] = (char) (cs[4] ^ 0x19);
        cs[0] = (char) (cs[4] ^ 7);
        cs[8] = (char) (cs[9] ^ 0x45);
        cs[7] = (char) (cs[12] ^ 5);
        cs[14] = (char) (cs[4] ^ 6);
        cs[6] = (char) (cs[0] ^ 7);
        cs[11] = (char) (cs[9] ^ 0x49);
        cs[3] = (char) (cs[11] ^ 0x1b);
        cs[2] = (char) (cs[4] ^ 0x15);
        cs[13] = (char) (cs[3] ^ 0x17);
        cs[15] = (char) (cs[4] ^ 0x5a);
        cs[1] = (char) (cs[4] ^ 0);
        cs[10] = (char) (cs[1] ^ 0);
        cs[5] = (char) (cs[9] ^ 0);
        AppLog.debug(TAG, new String(cs).intern());
        // Runs once, 420 s later, unless removed first in onHiddenChanged or onDestroy.
        timeoutHandler.postDelayed(timeoutTask, SESSION_TIMEOUT);
    }

    /**
     * Reloads the URL read in initView; it does nothing before initContentView has built the
     * widget or when the arguments held no URL.
     */
    public void restoreSession() {
        if (chatController != null && sessionKey != null) {
            chatController.loadUrl(sessionKey);
        }
    }

    private WebWidget chatController;

    /**
     * Passes true to the same activity method that scheduleTimeout calls with false.
     */
    public void showToolbar() {
        getMainActivity().navigateBack(true);
    }

    /**
     * Compares pageMode against a five-character string built here. A match takes the delayed
     * timeout path; anything else, including a null pageMode, ends the chat at once.
     */
    public void checkPageMode() {
        char[] cs = new char[5];
        cs[3] = (char) (0xfffffaec ^ 0xfffffa85);
        cs[1] = (char) (cs[3] ^ 6);
        cs[0] = (char) (cs[1] ^ 3);
        cs[2] = (char) (cs[3] ^ 0xe);
        cs[4] = (char) (cs[2] ^ 9);
        if (new String(cs).intern().equals(pageMode)) {
            scheduleTimeout();
        } else {
            endChat();
        }
    }

    /**
     * The icon and the frame around it get separate listeners with the same action, so a tap on
     * either opens the end-chat dialog.
     */
    public void bindBackListeners(View view) {
        FrameLayout btnBack = view.findViewById(R.id.flBack);
        backView = view.findViewById(R.id.ivBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndChatDialog();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndChatDialog();
            }
        });
    }

    /**
     * Opens the end-chat dialog as a side effect of the query, then always returns true.
     */
    @Override
    public boolean isLeftMenuEnabled() {
        showEndChatDialog();
        return true;
    }

    /**
     * The parameter is a WebWidget despite its name. The script string goes to evaluateScript, and
     * resultCallback receives its result; a null callback discards it.
     */
    public void sendMessage(final WebWidget webView, String msg, ValueCallback<String> resultCallback) {
        webView.evaluateScript(msg, resultCallback);
    }

    /**
     * Builds a 26-character script, logs it, and runs it in the chat page; endChat and the timeout
     * task both call it before loading home.
     */
    public void sendInitialMessage() {
        char[] cs = new char[26];
        cs[7] = (char) (0xffffa9fb ^ 0xffffa993);
        cs[11] = (char) (cs[7] ^ 0x46);
        cs[14] = (char) (cs[11] ^ 0x41);
        cs[17] = (char) (cs[11] ^ 0x7d);
        cs[1] = (char) (cs[14] ^ 0xe);
        cs[5] = (char) (cs[14] ^ 0xa);
        cs[0] = (char) (cs[11] ^ 0x7e);
        cs[23] = (char) (cs[0] ^ 0x3e);
        cs[20] = (char) (cs[1] ^ 0x12);
        cs[25] = (char) (cs[11] ^ 7);
        cs[13] = (char) (cs[0] ^ 0x3c);
        cs[18] = (char) (cs[14] ^ 0xa);
        cs[2] = (char) (cs[0] ^ 0x37);
        cs[21] = (char) (cs[5] ^ 0xc);
        cs[15] = (char) (cs[23] ^ 0x1d);
        cs[19] = (char) (cs[2] ^ 0x14);
        cs[16] = (char) (cs[2] ^ 2);
        cs[10] = (char) (cs[2] ^ 0x14);
        cs[12] = (char) (cs[20] ^ 0x10);
        cs[24] = (char) (cs[21] ^ 0x41);
        cs[3] = (char) (cs[18] ^ 0);
        cs[6] = (char) (cs[0] ^ 0x24);
        cs[9] = (char) (cs[25] ^ 0x4d);
        cs[8] = (char) (cs[17] ^ 0x3c);
        cs[4] = (char) (cs[7] ^ 0x25);
        cs[22] = (char) (cs[15] ^ 0x1c);
        String message = new String(cs).intern();

        AppLog.debug(TAG, message);

        // TextUtils.isEmpty treats null and "" as empty, so only a non-empty script goes on to be
        // sent.
        if (!TextUtils.isEmpty(message)) {
            char[] prefixChars = new char[11];
            prefixChars[6] = (char) (0x2b2 ^ 0x2c0);
            prefixChars[10] = (char) (prefixChars[6] ^ 0x48);
            prefixChars[1] = (char) (prefixChars[6] ^ 0x13);
            prefixChars[8] = (char) (prefixChars[10] ^ 0x4a);
            prefixChars[3] = (char) (prefixChars[10] ^ 0x5b);
            prefixChars[4] = (char) (prefixChars[6] ^ 1);
            prefixChars[7] = (char) (prefixChars[8] ^ 0x19);
            prefixChars[9] = (char) (prefixChars[8] ^ 4);
            prefixChars[0] = (char) (prefixChars[8] ^ 0x1a);
            prefixChars[2] = (char) (prefixChars[8] ^ 6);
            prefixChars[5] = (char) (prefixChars[8] ^ 0x13);
            String prefix = new String(prefixChars).intern();
            // The prefix is only added when the message does not already start with it
            String finalMessage = message.toLowerCase(Locale.ENGLISH).startsWith(prefix) ? message : prefix + message;
            // Sent with a null callback, so nothing waits on or checks the script's result.
            sendMessage(chatController, finalMessage, null);
        }
    }

    /**
     * Reads the language code and reference id from the arguments, then fills the five dialog and
     * title texts from one resource set. onHiddenChanged calls it again on every show, so a
     * changed bundle is picked up.
     */
    public void loadLanguageTexts() {
        // Both argument keys are built by helpers from fixed ints; a missing key gives null, which
        // falls through to the English set.
        char[] languageKey = unscrambleSecond((0x42add2f7 ^ 0x7d26778c) + 37);
        languageCode = getArguments().getString(new String(languageKey).intern());
        char[] referenceKey = unscrambleFourth(34 - 965277288 ^ 0xaf763a11);
        referenceId = getArguments().getString(new String(referenceKey).intern());
        // A null or empty code skips both comparisons. A code that matches neither two-character
        // string also drops to the English block after the if.
        if (!TextUtils.isEmpty(languageCode)) {
            char[] twCode = new char[2];
            twCode[1] = (char) (0xffff9498 ^ 0xffff94cf);
            twCode[0] = (char) (twCode[1] ^ 3);
            char[] cnCode = new char[2];
            cnCode[1] = (char) (0x54f9 ^ 0x54b7);
            cnCode[0] = (char) (cnCode[1] ^ 0xd);
            // The first match loads the _tw resources and returns early, so the shared English
            // block below never overwrites it.
            if (languageCode.equals(new String(twCode).intern())) {
                    serviceTitle = getString(R.string.customer_service_tw);
                    endConversationText = getString(R.string.end_the_conversation_tw);
                    cancelText = getString(R.string.cancel_tw);
                    holdText = getString(R.string.hold_tw);
                    endText = getString(R.string.end_tw);
                    titleView.setText(serviceTitle);
                    return;
            } else if (languageCode.equals(new String(cnCode).intern())) {
                    serviceTitle = getString(R.string.customer_service_cn);
                    endConversationText = getString(R.string.end_the_conversation_cn);
                    cancelText = getString(R.string.cancel_cn);
                    holdText = getString(R.string.hold_cn);
                    endText = getString(R.string.end_cn);
                    titleView.setText(serviceTitle);
                    return;
            }
        }
        // Default for empty, null or unmatched codes; for example, a code absent from the bundle
        // arrives here.
        serviceTitle = getString(R.string.customer_service_en);
        endConversationText = getString(R.string.end_the_conversation_en);
        cancelText = getString(R.string.cancel_en);
        holdText = getString(R.string.hold_en);
        endText = getString(R.string.end_en);
        titleView.setText(serviceTitle);
    }

    /** The page mode in which leaving the chat holds its session (the page sends it with startOnlineChat). */
    static String holdMode() {
        char[] cs = new char[5];
        cs[1] = (char) (0x6cf0 ^ 0x6c9f);
        cs[0] = (char) (cs[1] ^ 3);
        cs[4] = (char) (cs[0] ^ 2);
        cs[3] = (char) (cs[0] ^ 5);
        cs[2] = (char) (cs[1] ^ 8);
        return new String(cs).intern();
    }

    /**
     * Both modes use endConversationText as the message and endText as the title. Only the
     * positive label and the callbacks differ.
     */
    public void showEndChatDialog() {
        // A null pageMode never equals the string, so it takes the non-hold branch.
        boolean isHoldMode = holdMode().equals(pageMode);
        DialogUtils.ClickCallback positiveCallback=null;
        DialogUtils.ClickCallback negativeCallback=null;
        String message=endConversationText,
                title=endText,
                positiveText=null;
        // In hold mode, the button labelled holdText runs endChat, and the negative callback runs
        // scheduleTimeout, which navigates back and starts the 7-minute timer.
        if(isHoldMode){
            positiveText=holdText;
            positiveCallback = new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    endChat();
                }
            };
            negativeCallback = new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    scheduleTimeout();
                }
            };
        }else{
            // Outside hold mode only one callback is set; negativeCallback stays null and is
            // passed that way.
            positiveText=cancelText;

            positiveCallback = new DialogUtils.ClickCallback() {
                @Override
                public void onClick() {
                    endChat();
                }
            };
        }

        // getContext() is used here, while other code goes through getMainActivity().
        DialogUtils.createTwoButtonDialog(getContext(), message,title,positiveText, positiveCallback, negativeCallback).show();
    }

    /**
     * The timeout is removed first so it cannot fire against a destroyed fragment. Then the
     * WebView cache, including disk files because of the true argument, and its history are
     * cleared before the widget destroys the view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        char[] cs = new char[9];
        cs[3] = (char) (0xffffba39 ^ 0xffffba5c);
        cs[2] = (char) (cs[3] ^ 0x21);
        cs[4] = (char) (cs[2] ^ 0x37);
        cs[0] = (char) (cs[2] ^ 0x2b);
        cs[7] = (char) (cs[4] ^ 0x1c);
        cs[8] = (char) (cs[2] ^ 0x3d);
        cs[6] = (char) (cs[4] ^ 1);
        cs[5] = (char) (cs[6] ^ 6);
        cs[1] = (char) (cs[4] ^ 0x1d);
        AppLog.debug(TAG, new String(cs).intern());

        timeoutHandler.removeCallbacks(timeoutTask);
        webView.clearCache(true);
        webView.clearHistory();
        // Guarded because chatController is only set once initContentView has run.
        if(chatController!=null) {
            chatController.destroyWebView();
        }
    }

    /**
     * Hide and show are handled for hold mode: hiding stamps hiddenAt, and showing stamps shownAt
     * and ends the chat if the gap reached SESSION_TIMEOUT. Showing also refreshes the activity
     * and reloads texts in every mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        char[] cs = new char[5];
        cs[1] = (char) (0x1d27 ^ 0x1d48);
        cs[0] = (char) (cs[1] ^ 3);
        cs[4] = (char) (cs[0] ^ 2);
        cs[2] = (char) (cs[0] ^ 0xb);
        cs[3] = (char) (cs[1] ^ 6);
        // Builds a five-character string here and compares it with pageMode to decide whether
        // hold-mode timing applies.
        boolean holdMode = new String(cs).intern().equals(pageMode);

        if (hidden) {
            if (holdMode) {
                char[] cs1 = new char[25];
                cs1[11] = (char) (0x7a6b ^ 0x7a23);
                cs1[4] = (char) (cs1[11] ^ 0x26);
                cs1[18] = (char) (cs1[11] ^ 0x21);
                cs1[2] = (char) (cs1[18] ^ 5);
                cs1[6] = (char) (cs1[18] ^ 0x2a);
                cs1[9] = (char) (cs1[4] ^ 0x1a);
                cs1[0] = (char) (cs1[2] ^ 0x23);
                cs1[1] = (char) (cs1[11] ^ 0x26);
                cs1[8] = (char) (cs1[9] ^ 0x15);
                cs1[22] = (char) (cs1[11] ^ 0x3a);
                cs1[17] = (char) (cs1[6] ^ 0x63);
                cs1[21] = (char) (cs1[2] ^ 0x18);
                cs1[23] = (char) (cs1[9] ^ 1);
                cs1[12] = (char) (cs1[9] ^ 0x1d);
                cs1[3] = (char) (cs1[6] ^ 0x2a);
                cs1[15] = (char) (cs1[0] ^ 0x2a);
                cs1[16] = (char) (cs1[23] ^ 0x1b);
                cs1[14] = (char) (cs1[21] ^ 0x10);
                cs1[24] = (char) (cs1[3] ^ 0xc);
                cs1[20] = (char) (cs1[2] ^ 0x4c);
                cs1[7] = (char) (cs1[18] ^ 1);
                cs1[5] = (char) (cs1[6] ^ 0x26);
                cs1[19] = (char) (cs1[20] ^ 0x53);
                cs1[13] = (char) (cs1[9] ^ 0x10);
                cs1[10] = (char) (cs1[13] ^ 0x44);
                AppLog.debug(TAG, new String(cs1).intern());
                // Recorded only in hold mode; in other modes hiddenAt keeps its earlier value,
                // which starts as 0.
                hiddenAt = SystemClock.elapsedRealtime();

                char[] cs2 = new char[19];
                cs2[17] = (char) (0xffff9444 ^ 0xffff9420);
                cs2[14] = (char) (cs2[17] ^ 0xb);
                cs2[9] = (char) (cs2[17] ^ 5);
                cs2[16] = (char) (cs2[17] ^ 0xa);
                cs2[6] = (char) (cs2[17] ^ 0xb);
                cs2[11] = (char) (cs2[9] ^ 0xa);
                cs2[15] = (char) (cs2[14] ^ 0x1a);
                cs2[10] = (char) (cs2[14] ^ 0xc);
                cs2[4] = (char) (cs2[16] ^ 0x4e);
                cs2[13] = (char) (cs2[9] ^ 0x13);
                cs2[18] = (char) (cs2[10] ^ 0x59);
                cs2[1] = (char) (cs2[17] ^ 0xd);
                cs2[5] = (char) (cs2[16] ^ 0x1a);
                cs2[7] = (char) (cs2[9] ^ 0x41);
                cs2[12] = (char) (cs2[4] ^ 0x47);
                cs2[3] = (char) (cs2[11] ^ 0xe);
                cs2[8] = (char) (cs2[12] ^ 5);
                cs2[0] = (char) (cs2[15] ^ 1);
                cs2[2] = (char) (cs2[8] ^ 0xf);
                AppLog.debug(TAG, new String(cs2).intern() + hiddenAt);
            }
        } else {
            // Every show, hold mode or not, refreshes the activity and reloads the localized texts
            // before any timing check.
            getMainActivity().refreshView();

            loadLanguageTexts();
            char[] cs1 = new char[26];
            cs1[9] = (char) (0x16a6 ^ 0x16d2);
            cs1[18] = (char) (cs1[9] ^ 0x1d);
            cs1[25] = (char) (cs1[9] ^ 0x11);
            cs1[10] = (char) (cs1[18] ^ 0x49);
            cs1[22] = (char) (cs1[10] ^ 0x41);
            cs1[1] = (char) (cs1[25] ^ 0xb);
            cs1[4] = (char) (cs1[9] ^ 0x1a);
            cs1[21] = (char) (cs1[18] ^ 0xf);
            cs1[13] = (char) (cs1[21] ^ 2);
            cs1[0] = (char) (cs1[21] ^ 0x29);
            cs1[17] = (char) (cs1[4] ^ 0x4e);
            cs1[7] = (char) (cs1[18] ^ 1);
            cs1[12] = (char) (cs1[9] ^ 0x1d);
            cs1[14] = (char) (cs1[12] ^ 0xd);
            cs1[11] = (char) (cs1[21] ^ 0xe);
            cs1[20] = (char) (cs1[0] ^ 0x6f);
            cs1[19] = (char) (cs1[17] ^ 0x53);
            cs1[5] = (char) (cs1[7] ^ 0xd);
            cs1[23] = (char) (cs1[14] ^ 8);
            cs1[16] = (char) (cs1[19] ^ 0x1d);
            cs1[24] = (char) (cs1[13] ^ 0x17);
            cs1[2] = (char) (cs1[0] ^ 0x23);
            cs1[3] = (char) (cs1[21] ^ 0xf);
            cs1[8] = (char) (cs1[2] ^ 0xd);
            cs1[6] = (char) (cs1[21] ^ 0x25);
            cs1[15] = (char) (cs1[23] ^ 9);
            AppLog.debug(TAG, new String(cs1).intern());

            if (holdMode) {
                // elapsedRealtime is monotonic and counts sleep, so the difference below is real
                // time spent hidden.
                shownAt = SystemClock.elapsedRealtime();
                char[] cs2 = new char[21];
                cs2[3] = (char) (0xffffb73d ^ 0xffffb758);
                cs2[4] = (char) (cs2[3] ^ 0x45);
                cs2[11] = (char) (cs2[4] ^ 0x45);
                cs2[15] = (char) (cs2[4] ^ 0x55);
                cs2[7] = (char) (cs2[15] ^ 0x55);
                cs2[8] = (char) (cs2[3] ^ 3);
                cs2[10] = (char) (cs2[3] ^ 0x17);
                cs2[1] = (char) (cs2[15] ^ 0x1c);
                cs2[20] = (char) (cs2[7] ^ 0x1a);
                cs2[16] = (char) (cs2[8] ^ 8);
                cs2[9] = (char) (cs2[1] ^ 6);
                cs2[2] = (char) (cs2[1] ^ 4);
                cs2[0] = (char) (cs2[20] ^ 0x4e);
                cs2[14] = (char) (cs2[10] ^ 0x1d);
                cs2[13] = (char) (cs2[1] ^ 0x1b);
                cs2[6] = (char) (cs2[8] ^ 9);
                cs2[5] = (char) (cs2[6] ^ 0x1b);
                cs2[19] = (char) (cs2[10] ^ 0x43);
                cs2[12] = (char) (cs2[5] ^ 0x13);
                cs2[18] = (char) (cs2[5] ^ 0x57);
                cs2[17] = (char) (cs2[14] ^ 0xb);
                AppLog.debug(TAG, new String(cs2).intern() + shownAt);
                // A zero hiddenAt means the fragment was never hidden in hold mode, so no gap can
                // be measured and the timer is left as it is.
                if (hiddenAt != 0) {
                    long diff = shownAt - hiddenAt;
                    // A pending timeout is cancelled on every measured return, whether or not the
                    // chat ends below. For example, hidden at 1,000,000 ms and shown at 1,300,000
                    // ms gives 300,000, so the timer is dropped and the chat goes on.
                    timeoutHandler.removeCallbacks(timeoutTask);
                    // For example, hidden at 1,000,000 and shown at 1,500,000 gives 500,000, which
                    // is at least 420,000, so the chat ends. Exactly 420,000 also ends it because
                    // the test is >=.
                    if (diff >= SESSION_TIMEOUT) {
                        char[] cs3 = new char[42];
                        cs3[11] = (char) (0xffffc306 ^ 0xffffc361);
                        cs3[19] = (char) (cs3[11] ^ 0x14);
                        cs3[21] = (char) (cs3[19] ^ 0x53);
                        cs3[34] = (char) (cs3[11] ^ 0x47);
                        cs3[32] = (char) (cs3[19] ^ 0x1d);
                        cs3[10] = (char) (cs3[34] ^ 0x4e);
                        cs3[22] = (char) (cs3[10] ^ 0xd);
                        cs3[8] = (char) (cs3[19] ^ 7);
                        cs3[16] = (char) (cs3[10] ^ 3);
                        cs3[25] = (char) (cs3[34] ^ 0x53);
                        cs3[33] = (char) (cs3[16] ^ 8);
                        cs3[38] = (char) (cs3[32] ^ 0x1a);
                        cs3[40] = (char) (cs3[32] ^ 0x4d);
                        cs3[13] = (char) (cs3[19] ^ 0x53);
                        cs3[41] = (char) (cs3[8] ^ 0x46);
                        cs3[36] = (char) (cs3[33] ^ 0xd);
                        cs3[17] = (char) (cs3[21] ^ 0x45);
                        cs3[30] = (char) (cs3[22] ^ 0xf);
                        cs3[35] = (char) (cs3[41] ^ 0x51);
                        cs3[7] = (char) (cs3[33] ^ 0x11);
                        cs3[14] = (char) (cs3[32] ^ 0x1a);
                        cs3[4] = (char) (cs3[35] ^ 0x43);
                        cs3[20] = (char) (cs3[14] ^ 0x1b);
                        cs3[1] = (char) (cs3[7] ^ 2);
                        cs3[27] = (char) (cs3[10] ^ 0x4e);
                        cs3[29] = (char) (cs3[21] ^ 0x4e);
                        cs3[24] = (char) (cs3[27] ^ 0x4f);
                        cs3[3] = (char) (cs3[25] ^ 1);
                        cs3[0] = (char) (cs3[35] ^ 0xc);
                        cs3[37] = (char) (cs3[30] ^ 0xd);
                        cs3[26] = (char) (cs3[33] ^ 0);
                        cs3[6] = (char) (cs3[7] ^ 0x11);
                        cs3[31] = (char) (cs3[27] ^ 0x49);
                        cs3[9] = (char) (cs3[20] ^ 6);
                        cs3[5] = (char) (cs3[29] ^ 0x1d);
                        cs3[28] = (char) (cs3[17] ^ 0xa);
                        cs3[18] = (char) (cs3[37] ^ 0x4f);
                        cs3[12] = (char) (cs3[17] ^ 0x16);
                        cs3[2] = (char) (cs3[3] ^ 0x17);
                        cs3[23] = (char) (cs3[32] ^ 2);
                        cs3[15] = (char) (cs3[10] ^ 7);
                        cs3[39] = (char) (cs3[4] ^ 0x1a);
                        AppLog.debug(TAG, new String(cs3).intern());
                        // Removes the timeout again, then endChat sends the script, loads home and
                        // calls navigateBack(true) in place of removing the fragment.
                        timeoutHandler.removeCallbacks(timeoutTask);
                        endChat();
                    }
                }
            }
        }
    }

    /**
     * Only logs a fixed seven-character line after the base class handles onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        char[] cs = new char[7];
        cs[5] = (char) (0xffffd205 ^ 0xffffd277);
        cs[6] = (char) (cs[5] ^ 6);
        cs[3] = (char) (cs[6] ^ 0);
        cs[1] = (char) (cs[3] ^ 0x1a);
        cs[0] = (char) (cs[5] ^ 0x1d);
        cs[2] = (char) (cs[6] ^ 0x27);
        cs[4] = (char) (cs[1] ^ 0xf);
        AppLog.debug(TAG, new String(cs).intern());
    }

    /**
     * Only logs a fixed six-character line; the timeout is not cancelled on stop, only on destroy
     * or a measured return.
     */
    @Override
    public void onStop() {
        super.onStop();
        char[] cs = new char[6];
        cs[2] = (char) (0xffffe117 ^ 0xffffe144);
        cs[1] = (char) (cs[2] ^ 0x3d);
        cs[5] = (char) (cs[1] ^ 0x1e);
        cs[0] = (char) (cs[1] ^ 1);
        cs[3] = (char) (cs[1] ^ 0x1a);
        cs[4] = (char) (cs[1] ^ 1);
        AppLog.debug(TAG, new String(cs).intern());
    }
}
