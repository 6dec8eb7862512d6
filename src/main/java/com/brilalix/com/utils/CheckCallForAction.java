/*
 * Runs a chain of JavaScript checks inside a WebView and reports the outcome through a listener.
 * Each stage sets the shared step field, builds a script string at runtime and loads it into the
 * page. The page answers through JsBridge.returnValue, which picks the handler from the current
 * step. Each handler compares the answer with an expected value built the same way, then either
 * loads the next script or posts onSuccess, onMismatch or onFailure to the WebView's thread. The
 * webView and listener fields must be set by start or startWebViewCheck before any script is
 * loaded.
 */
package com.brilalix.com.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A single instance is shared, so the webView, listener and step fields belong to whichever caller
 * last called start or startWebViewCheck, and a second check started before the first ends takes
 * over its state.
 */
public class CheckCallForAction {

    /**
     * Stages of the chain in the order start runs them. The value in step decides which handler
     * receives the next result from the page.
     */
    private enum CheckStep {
        CHECKCALLMETHOD,
        CHECKCALLSTATUS,
        CHECKWEBVIEWMETHOD,
        CHECKWEBVIEWSTATUS
    }

    public static final String CLASS_NAME = "CheckCallForAction";

    public static final String CALLBACK_NAME = "CheckCallback";

    public static final String CAN_CALL_ACTION = "canCallAction";

    private static final String CAN_CALL_ACTION_SIGNATURE = "canCallAction()";

    public static final String CHECK_WEBVIEW_STATUS = "checkWebViewStatus";

    private static final String CHECK_WEBVIEW_STATUS_SIGNATURE = "checkWebViewStatus()";

    /**
     * Created lazily by getInstance and never reset, so it lives as long as the class is loaded.
     */
    private static CheckCallForAction instance;

    /**
     * Receives every script and every posted listener callback. It is null until start or
     * startWebViewCheck runs, so any earlier load or notify call throws NullPointerException.
     */
    private WebView webView;
    /**
     * The callbacks reach the listener only through webView.post, so they run on the thread that
     * owns the WebView and not on the thread that called returnValue.
     */
    private CheckListener listener;

    /**
     * Written when a check begins and again by handleCallMethod and handleWebViewMethodResult
     * before they load their follow-up script. It is read by JsBridge.returnValue when the page
     * answers. It stays null until the first check begins, and in that case returnValue matches no
     * branch and drops the result.
     */
    private CheckStep step;

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, keeps two threads that both saw null from each creating an instance.
     */
    public static CheckCallForAction getInstance() {
        if (instance == null) {
            synchronized (CheckCallForAction.class) {
                if (instance == null) {
                    instance = new CheckCallForAction();
                }
            }
        }
        return instance;
    }

    /**
     * Posts onSuccess instead of calling it directly. returnValue, which leads here, is called on
     * the WebView's JavaScript bridge thread, and posting moves the callback onto the view's own
     * thread.
     */
    private void notifyAvailable() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /**
     * Posted in the same way as notifyAvailable. This is the path for a failed web view method
     * check, a failed status split, and one specific answer to the call method check.
     */
    private void notifyUnavailable() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    /**
     * Runs the whole chain from the call method check onward. The fields are assigned before
     * startCallMethodCheck because that method's loadJavascript posts through webView at once.
     */
    public void start(WebView webView, CheckListener listener) {
        this.webView = webView;
        this.listener = listener;
        startCallMethodCheck();
    }

    /**
     * Enters the chain at the web view method check and skips both call checks. On success it ends
     * in the same handlers as start.
     */
    public void startWebViewCheck(WebView webView, CheckListener listener) {
        this.webView = webView;
        this.listener = listener;
        startWebViewMethodCheck();
    }

    /**
     * Public, but it uses webView through loadJavascript, so it may only be called after start or
     * startWebViewCheck has set the fields. The step is set before the script is loaded so the
     * page's answer is routed to handleCallMethod.
     */
    public void startCallMethodCheck() {
        step = CheckStep.CHECKCALLMETHOD;
        // The 72 characters are filled in a shuffled order. Each one is XORed from a seed constant
        // or from a slot filled earlier, and the whole array is set before it becomes a String.
        char[] scriptChars = new char[72];
        scriptChars[45] = (char) (0xffffc15c ^ 0xffffc13d);
        scriptChars[19] = (char) (scriptChars[45] ^ 0xd);
        scriptChars[9] = (char) (scriptChars[19] ^ 0x18);
        scriptChars[64] = (char) (scriptChars[19] ^ 0xa);
        scriptChars[34] = (char) (scriptChars[45] ^ 0x14);
        scriptChars[44] = (char) (scriptChars[9] ^ 0x17);
        scriptChars[22] = (char) (scriptChars[64] ^ 5);
        scriptChars[17] = (char) (scriptChars[44] ^ 2);
        scriptChars[70] = (char) (scriptChars[9] ^ 0x5d);
        scriptChars[66] = (char) (scriptChars[64] ^ 8);
        scriptChars[32] = (char) (scriptChars[22] ^ 2);
        scriptChars[24] = (char) (scriptChars[17] ^ 0x4f);
        scriptChars[68] = (char) (scriptChars[44] ^ 7);
        scriptChars[8] = (char) (scriptChars[66] ^ 0x1e);
        scriptChars[53] = (char) (scriptChars[44] ^ 0x17);
        scriptChars[46] = (char) (scriptChars[24] ^ 0x40);
        scriptChars[39] = (char) (scriptChars[32] ^ 0x11);
        scriptChars[56] = (char) (scriptChars[19] ^ 2);
        scriptChars[58] = (char) (scriptChars[17] ^ 0x5c);
        scriptChars[50] = (char) (scriptChars[66] ^ 2);
        scriptChars[15] = (char) (scriptChars[66] ^ 5);
        scriptChars[30] = (char) (scriptChars[34] ^ 0x1b);
        scriptChars[41] = (char) (scriptChars[17] ^ 0xe);
        scriptChars[20] = (char) (scriptChars[34] ^ 0x17);
        scriptChars[61] = (char) (scriptChars[44] ^ 0xd);
        scriptChars[51] = (char) (scriptChars[17] ^ 0x20);
        scriptChars[28] = (char) (scriptChars[30] ^ 0x1b);
        scriptChars[65] = (char) (scriptChars[20] ^ 0xb);
        scriptChars[35] = (char) (scriptChars[46] ^ 0xb);
        scriptChars[69] = (char) (scriptChars[34] ^ 0x52);
        scriptChars[62] = (char) (scriptChars[30] ^ 0xa);
        scriptChars[3] = (char) (scriptChars[58] ^ 0x5c);
        scriptChars[14] = (char) (scriptChars[58] ^ 0x5e);
        scriptChars[12] = (char) (scriptChars[45] ^ 9);
        scriptChars[38] = (char) (scriptChars[51] ^ 0x38);
        scriptChars[13] = (char) (scriptChars[38] ^ 0x1c);
        scriptChars[59] = (char) (scriptChars[66] ^ 0x49);
        scriptChars[63] = (char) (scriptChars[70] ^ 0x4c);
        scriptChars[25] = (char) (scriptChars[24] ^ 0x5c);
        scriptChars[54] = (char) (scriptChars[30] ^ 7);
        scriptChars[2] = (char) (scriptChars[44] ^ 0x15);
        scriptChars[31] = (char) (scriptChars[2] ^ 0x20);
        scriptChars[7] = (char) (scriptChars[12] ^ 1);
        scriptChars[55] = (char) (scriptChars[19] ^ 3);
        scriptChars[10] = (char) (scriptChars[19] ^ 0x56);
        scriptChars[0] = (char) (scriptChars[30] ^ 4);
        scriptChars[40] = (char) (scriptChars[64] ^ 3);
        scriptChars[42] = (char) (scriptChars[54] ^ 0xf);
        scriptChars[21] = (char) (scriptChars[53] ^ 0x15);
        scriptChars[27] = (char) (scriptChars[34] ^ 1);
        scriptChars[47] = (char) (scriptChars[55] ^ 0x2c);
        scriptChars[5] = (char) (scriptChars[15] ^ 8);
        scriptChars[37] = (char) (scriptChars[19] ^ 0x18);
        scriptChars[6] = (char) (scriptChars[53] ^ 6);
        scriptChars[48] = (char) (scriptChars[13] ^ 4);
        scriptChars[52] = (char) (scriptChars[38] ^ 0x1a);
        scriptChars[33] = (char) (scriptChars[12] ^ 4);
        scriptChars[11] = (char) (scriptChars[12] ^ 0x2b);
        scriptChars[1] = (char) (scriptChars[52] ^ 2);
        scriptChars[60] = (char) (scriptChars[35] ^ 0x10);
        scriptChars[71] = (char) (scriptChars[32] ^ 0x5a);
        scriptChars[43] = (char) (scriptChars[13] ^ 0x45);
        scriptChars[18] = (char) (scriptChars[22] ^ 0xf);
        scriptChars[26] = (char) (scriptChars[46] ^ 0xb);
        scriptChars[36] = (char) (scriptChars[61] ^ 0x46);
        scriptChars[16] = (char) (scriptChars[33] ^ 0x2f);
        scriptChars[57] = (char) (scriptChars[35] ^ 0x44);
        scriptChars[4] = (char) (scriptChars[45] ^ 0x12);
        scriptChars[49] = (char) (scriptChars[43] ^ 0x4c);
        scriptChars[23] = (char) (scriptChars[35] ^ 0xe);
        scriptChars[67] = (char) (scriptChars[69] ^ 0x42);
        scriptChars[29] = (char) (scriptChars[26] ^ 0x17);
        // intern returns the shared pooled String for the built text. loadJavascript then logs the
        // text and runs it on the WebView's thread.
        loadJavascript(new String(scriptChars).intern());
    }

    /**
     * Returns the bridge object whose returnValue receives the page's answers. Nothing in this
     * class registers it on the WebView, so results arrive only if the caller adds it as a
     * JavaScript interface.
     */
    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /**
     * Replacing the bridge changes only which object this getter returns. Routing still depends on
     * the outer instance's step field, because JsBridge is an inner class bound to this instance.
     */
    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * The field initializer runs when the instance is constructed, so getJsBridge never returns
     * null unless setJsBridge was given null.
     */
    private JsBridge jsBridge = new JsBridge();

    /**
     * A non-static inner class, so each bridge reads and triggers the handlers of the
     * CheckCallForAction that created it.
     */
    public class JsBridge {

        // Results reported by the page are routed by the current check step.
        @JavascriptInterface
        public void returnValue(String result) {
            // Builds a 13-character log prefix by XOR from one seed. The prefix is joined to the
            // raw result so every answer from the page is logged before it is routed.
            char[] prefixChars = new char[13];
            prefixChars[6] = (char) (0x5940 ^ 0x5916);
            prefixChars[5] = (char) (prefixChars[6] ^ 0x38);
            prefixChars[8] = (char) (prefixChars[6] ^ 0x3a);
            prefixChars[0] = (char) (prefixChars[8] ^ 0x1e);
            prefixChars[4] = (char) (prefixChars[6] ^ 0x24);
            prefixChars[9] = (char) (prefixChars[8] ^ 0x19);
            prefixChars[2] = (char) (prefixChars[9] ^ 1);
            prefixChars[7] = (char) (prefixChars[6] ^ 0x37);
            prefixChars[1] = (char) (prefixChars[0] ^ 0x17);
            prefixChars[10] = (char) (prefixChars[4] ^ 0x17);
            prefixChars[3] = (char) (prefixChars[8] ^ 0x19);
            prefixChars[11] = (char) (prefixChars[6] ^ 0x7b);
            prefixChars[12] = (char) (prefixChars[11] ^ 0x13);
            // String concatenation turns a null result into the text "null", so logging itself
            // cannot fail here. Later handlers may still fail on a null result.
            String message = new String(prefixChars).intern() + result;
            char[] tagChars = new char[18];
            tagChars[17] = (char) (0xa63 ^ 0xa0d);
            tagChars[4] = (char) (tagChars[17] ^ 5);
            tagChars[0] = (char) (tagChars[17] ^ 0x2d);
            tagChars[8] = (char) (tagChars[4] ^ 7);
            tagChars[6] = (char) (tagChars[4] ^ 0xa);
            tagChars[7] = (char) (tagChars[6] ^ 0xd);
            tagChars[1] = (char) (tagChars[8] ^ 4);
            tagChars[12] = (char) (tagChars[0] ^ 2);
            tagChars[3] = (char) (tagChars[0] ^ 0x20);
            tagChars[5] = (char) (tagChars[1] ^ 0x2b);
            tagChars[2] = (char) (tagChars[1] ^ 0xd);
            tagChars[10] = (char) (tagChars[12] ^ 0x2e);
            tagChars[11] = (char) (tagChars[10] ^ 0x1d);
            tagChars[15] = (char) (tagChars[17] ^ 7);
            tagChars[9] = (char) (tagChars[4] ^ 0x2d);
            tagChars[16] = (char) (tagChars[11] ^ 0x1d);
            tagChars[13] = (char) (tagChars[3] ^ 0);
            tagChars[14] = (char) (tagChars[16] ^ 0x1b);
            // Logged at error level. The tag is built at runtime in the same way as the message
            // prefix.
            AppLog.error(new String(tagChars).intern(), message);
            // Only one branch runs for each result. A handler that changes step affects only the
            // next call of returnValue, not this one.
            if (step == CheckStep.CHECKCALLMETHOD) {
                handleCallMethod(result);
            } else if (step == CheckStep.CHECKCALLSTATUS) {
                handleCallStatus(result);
            } else if (step == CheckStep.CHECKWEBVIEWMETHOD) {
                handleWebViewMethodResult(result);
            } else if (step == CheckStep.CHECKWEBVIEWSTATUS) {
                handleWebViewStatusResult(result);
            }
        }
    }

    /**
     * The final is needed because the anonymous Runnable captures the parameter. WebView methods
     * must run on the thread that owns the view, so the load is posted to it, and a bridge-thread
     * handler can still start the next step.
     */
    private void loadJavascript(final String javascript) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Builds a 15-character log prefix by XOR from a single seed. It is joined to the
                // script so the exact text being run is logged.
                char[] prefixChars = new char[15];
                prefixChars[10] = (char) (0xffff88fd ^ 0xffff8897);
                prefixChars[0] = (char) (prefixChars[10] ^ 0xd);
                prefixChars[8] = (char) (prefixChars[10] ^ 0xe);
                prefixChars[12] = (char) (prefixChars[10] ^ 0x4a);
                prefixChars[7] = (char) (prefixChars[10] ^ 0xb);
                prefixChars[11] = (char) (prefixChars[10] ^ 0x19);
                prefixChars[14] = (char) (prefixChars[10] ^ 0x54);
                prefixChars[6] = (char) (prefixChars[11] ^ 0x1c);
                prefixChars[3] = (char) (prefixChars[12] ^ 0x4f);
                prefixChars[9] = (char) (prefixChars[6] ^ 0x4f);
                prefixChars[1] = (char) (prefixChars[12] ^ 0x4f);
                prefixChars[4] = (char) (prefixChars[0] ^ 0x47);
                prefixChars[2] = (char) (prefixChars[8] ^ 0x30);
                prefixChars[13] = (char) (prefixChars[4] ^ 0xd);
                prefixChars[5] = (char) (prefixChars[3] ^ 3);
                String message = new String(prefixChars).intern() + javascript;
                // The tag is 18 characters, built from a different seed and different XOR steps
                // than the prefix.
                char[] tagChars = new char[18];
                tagChars[4] = (char) (0x2364 ^ 0x230f);
                tagChars[8] = (char) (tagChars[4] ^ 7);
                tagChars[11] = (char) (tagChars[4] ^ 0x19);
                tagChars[17] = (char) (tagChars[11] ^ 0x1c);
                tagChars[9] = (char) (tagChars[8] ^ 0x2a);
                tagChars[12] = (char) (tagChars[8] ^ 0x2d);
                tagChars[15] = (char) (tagChars[4] ^ 2);
                tagChars[16] = (char) (tagChars[4] ^ 4);
                tagChars[14] = (char) (tagChars[11] ^ 6);
                tagChars[13] = (char) (tagChars[8] ^ 0xf);
                tagChars[10] = (char) (tagChars[8] ^ 3);
                tagChars[0] = (char) (tagChars[13] ^ 0x20);
                tagChars[6] = (char) (tagChars[13] ^ 2);
                tagChars[1] = (char) (tagChars[14] ^ 0x1c);
                tagChars[7] = (char) (tagChars[10] ^ 3);
                tagChars[3] = (char) (tagChars[8] ^ 0xf);
                tagChars[5] = (char) (tagChars[8] ^ 0x2f);
                tagChars[2] = (char) (tagChars[5] ^ 0x26);
                AppLog.error(new String(tagChars).intern(), message);
                // The built string goes to loadUrl. Any value the script sends back arrives later
                // and on another thread, through JsBridge.returnValue, not as a return value here.
                webView.loadUrl(javascript);
            }
        });
    }

    /**
     * Handles the answer to the first call check. It always moves step to CHECKCALLSTATUS before
     * branching, so any later answer goes to handleCallStatus.
     */
    private void handleCallMethod(String result) {
        // The 5-character prefix and the 18-character tag are built by XOR and used only for the
        // log line below.
        char[] prefixChars = new char[5];
        prefixChars[4] = (char) (0x4ee ^ 0x4ce);
        prefixChars[1] = (char) (prefixChars[4] ^ 0x4f);
        prefixChars[2] = (char) (prefixChars[4] ^ 0x74);
        prefixChars[3] = (char) (prefixChars[1] ^ 0);
        prefixChars[0] = (char) (prefixChars[3] ^ 8);
        String message = new String(prefixChars).intern() + result;
        char[] tagChars = new char[18];
        tagChars[14] = (char) (0xffffb447 ^ 0xffffb433);
        tagChars[12] = (char) (tagChars[14] ^ 0x35);
        tagChars[7] = (char) (tagChars[12] ^ 0x2d);
        tagChars[17] = (char) (tagChars[12] ^ 0x2f);
        tagChars[0] = (char) (tagChars[12] ^ 2);
        tagChars[3] = (char) (tagChars[0] ^ 0x20);
        tagChars[1] = (char) (tagChars[14] ^ 0x1c);
        tagChars[6] = (char) (tagChars[17] ^ 0xf);
        tagChars[2] = (char) (tagChars[14] ^ 0x11);
        tagChars[11] = (char) (tagChars[12] ^ 0x33);
        tagChars[16] = (char) (tagChars[1] ^ 7);
        tagChars[4] = (char) (tagChars[12] ^ 0x2a);
        tagChars[8] = (char) (tagChars[7] ^ 0);
        tagChars[5] = (char) (tagChars[4] ^ 0x28);
        tagChars[10] = (char) (tagChars[0] ^ 0x2c);
        tagChars[9] = (char) (tagChars[2] ^ 0x23);
        tagChars[13] = (char) (tagChars[1] ^ 0xb);
        tagChars[15] = (char) (tagChars[10] ^ 6);
        AppLog.error(new String(tagChars).intern(), message);
        // This must be set before the follow-up script is loaded. The script's reply goes through
        // returnValue and has to find the new step there.
        step = CheckStep.CHECKCALLSTATUS;
        // Builds the 4-character value that counts as a pass. Calling equals on the built String
        // is null-safe, so a null result simply fails the test.
        char[] expectedChars = new char[4];
        expectedChars[2] = (char) (0xfffff4f2 ^ 0xfffff487);
        expectedChars[1] = (char) (expectedChars[2] ^ 7);
        expectedChars[3] = (char) (expectedChars[2] ^ 0x10);
        expectedChars[0] = (char) (expectedChars[2] ^ 1);
        // On a match the next script is built in the same way (54 characters) and loaded. Its
        // reply is handled by handleCallStatus.
        if (new String(expectedChars).intern().equals(result)) {
            char[] scriptChars = new char[54];
            scriptChars[3] = (char) (0xffffc2fb ^ 0xffffc29a);
            scriptChars[48] = (char) (scriptChars[3] ^ 0xe);
            scriptChars[44] = (char) (scriptChars[48] ^ 0x2e);
            scriptChars[27] = (char) (scriptChars[3] ^ 0x15);
            scriptChars[43] = (char) (scriptChars[27] ^ 0x18);
            scriptChars[13] = (char) (scriptChars[3] ^ 4);
            scriptChars[28] = (char) (scriptChars[43] ^ 0x19);
            scriptChars[37] = (char) (scriptChars[48] ^ 0xc);
            scriptChars[1] = (char) (scriptChars[44] ^ 0x20);
            scriptChars[23] = (char) (scriptChars[44] ^ 0x2a);
            scriptChars[9] = (char) (scriptChars[44] ^ 0x35);
            scriptChars[10] = (char) (scriptChars[3] ^ 0x5b);
            scriptChars[33] = (char) (scriptChars[37] ^ 0xf);
            scriptChars[24] = (char) (scriptChars[23] ^ 0x45);
            scriptChars[6] = (char) (scriptChars[27] ^ 6);
            scriptChars[39] = (char) (scriptChars[13] ^ 0xb);
            scriptChars[15] = (char) (scriptChars[48] ^ 4);
            scriptChars[51] = (char) (scriptChars[44] ^ 0x68);
            scriptChars[12] = (char) (scriptChars[27] ^ 0x1c);
            scriptChars[34] = (char) (scriptChars[6] ^ 7);
            scriptChars[47] = (char) (scriptChars[37] ^ 0xa);
            scriptChars[53] = (char) (scriptChars[23] ^ 0x50);
            scriptChars[5] = (char) (scriptChars[44] ^ 0x22);
            scriptChars[32] = (char) (scriptChars[1] ^ 0);
            scriptChars[40] = (char) (scriptChars[27] ^ 0x37);
            scriptChars[4] = (char) (scriptChars[44] ^ 0x32);
            scriptChars[45] = (char) (scriptChars[44] ^ 0x22);
            scriptChars[42] = (char) (scriptChars[15] ^ 7);
            scriptChars[50] = (char) (scriptChars[6] ^ 0x5a);
            scriptChars[35] = (char) (scriptChars[53] ^ 0x5e);
            scriptChars[52] = (char) (scriptChars[40] ^ 0x6a);
            scriptChars[19] = (char) (scriptChars[51] ^ 0x45);
            scriptChars[25] = (char) (scriptChars[33] ^ 0x1e);
            scriptChars[2] = (char) (scriptChars[53] ^ 0x4d);
            scriptChars[22] = (char) (scriptChars[4] ^ 0x10);
            scriptChars[7] = (char) (scriptChars[25] ^ 0x1b);
            scriptChars[49] = (char) (scriptChars[5] ^ 0xd);
            scriptChars[31] = (char) (scriptChars[24] ^ 0x78);
            scriptChars[0] = (char) (scriptChars[31] ^ 0x3c);
            scriptChars[20] = (char) (scriptChars[2] ^ 0x14);
            scriptChars[16] = (char) (scriptChars[49] ^ 0x2d);
            scriptChars[46] = (char) (scriptChars[42] ^ 0x18);
            scriptChars[11] = (char) (scriptChars[47] ^ 0x2a);
            scriptChars[30] = (char) (scriptChars[49] ^ 0);
            scriptChars[26] = (char) (scriptChars[28] ^ 0x10);
            scriptChars[17] = (char) (scriptChars[32] ^ 0);
            scriptChars[36] = (char) (scriptChars[31] ^ 0x7e);
            scriptChars[29] = (char) (scriptChars[16] ^ 0x31);
            scriptChars[21] = (char) (scriptChars[10] ^ 0x5b);
            scriptChars[41] = (char) (scriptChars[3] ^ 0);
            scriptChars[14] = (char) (scriptChars[1] ^ 2);
            scriptChars[38] = (char) (scriptChars[22] ^ 2);
            scriptChars[18] = (char) (scriptChars[12] ^ 4);
            scriptChars[8] = (char) (scriptChars[25] ^ 2);
            loadJavascript(new String(scriptChars).intern());
        } else {
            // Builds a second, 5-character expected value. A result equal to neither value leads
            // to no listener callback at all, and step remains CHECKCALLSTATUS.
            char[] otherExpectedChars = new char[5];
            otherExpectedChars[2] = (char) (0x725 ^ 0x749);
            otherExpectedChars[3] = (char) (otherExpectedChars[2] ^ 0x1f);
            otherExpectedChars[4] = (char) (otherExpectedChars[2] ^ 9);
            otherExpectedChars[1] = (char) (otherExpectedChars[2] ^ 0xd);
            otherExpectedChars[0] = (char) (otherExpectedChars[3] ^ 0x15);
            // Only this exact value reports failure from the call method check. Other non-matching
            // answers are left without a callback.
            if (new String(otherExpectedChars).intern().equals(result)) {
                notifyUnavailable();
            }
        }
    }

    /**
     * Handles the answer to the call status script. A match continues to the web view checks, and
     * any other value, null included, posts onMismatch.
     */
    private void handleCallStatus(String result) {
        char[] prefixChars = new char[5];
        prefixChars[3] = (char) (0x76d6 ^ 0x76b9);
        prefixChars[1] = (char) (prefixChars[3] ^ 0);
        prefixChars[4] = (char) (prefixChars[3] ^ 0x4f);
        prefixChars[2] = (char) (prefixChars[4] ^ 0x74);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x33);
        String message = new String(prefixChars).intern() + result;
        // The 18-character tag is built from its own seed and used only for the log line below.
        char[] tagChars = new char[18];
        tagChars[9] = (char) (0x3d10 ^ 0x3d56);
        tagChars[2] = (char) (tagChars[9] ^ 0x23);
        tagChars[10] = (char) (tagChars[2] ^ 0xa);
        tagChars[12] = (char) (tagChars[2] ^ 0x24);
        tagChars[13] = (char) (tagChars[2] ^ 6);
        tagChars[17] = (char) (tagChars[12] ^ 0x2f);
        tagChars[5] = (char) (tagChars[17] ^ 0x2d);
        tagChars[4] = (char) (tagChars[2] ^ 0xe);
        tagChars[7] = (char) (tagChars[17] ^ 2);
        tagChars[14] = (char) (tagChars[9] ^ 0x32);
        tagChars[16] = (char) (tagChars[13] ^ 0xc);
        tagChars[3] = (char) (tagChars[16] ^ 0xc);
        tagChars[1] = (char) (tagChars[4] ^ 3);
        tagChars[15] = (char) (tagChars[7] ^ 5);
        tagChars[6] = (char) (tagChars[5] ^ 0x22);
        tagChars[11] = (char) (tagChars[5] ^ 0x31);
        tagChars[8] = (char) (tagChars[3] ^ 0xf);
        tagChars[0] = (char) (tagChars[9] ^ 5);
        AppLog.error(new String(tagChars).intern(), message);
        // The 4-character pass value is built by XOR from its own seed, separately from the value
        // in handleCallMethod.
        char[] expectedChars = new char[4];
        expectedChars[1] = (char) (0xffffb415 ^ 0xffffb467);
        expectedChars[0] = (char) (expectedChars[1] ^ 6);
        expectedChars[3] = (char) (expectedChars[0] ^ 0x11);
        expectedChars[2] = (char) (expectedChars[3] ^ 0x10);
        // A match goes straight on to startWebViewMethodCheck, which sets step to
        // CHECKWEBVIEWMETHOD before loading its script.
        if (new String(expectedChars).intern().equals(result)) {
            startWebViewMethodCheck();
        } else {
            // Posted to the WebView's thread like the other callbacks. This is the only place
            // onMismatch is sent.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMismatch();
                }
            });
        }
    }

    /**
     * Shared by startWebViewCheck and the success branch of handleCallStatus. Setting step first
     * routes the answer to handleWebViewMethodResult.
     */
    private void startWebViewMethodCheck() {
        step = CheckStep.CHECKWEBVIEWMETHOD;
        // The 77 characters are filled by XOR chains from one seed, in the same way as the other
        // scripts.
        char[] scriptChars = new char[77];
        scriptChars[44] = (char) (0x4a69 ^ 0x4a0a);
        scriptChars[7] = (char) (scriptChars[44] ^ 0xa);
        scriptChars[15] = (char) (scriptChars[7] ^ 2);
        scriptChars[50] = (char) (scriptChars[44] ^ 6);
        scriptChars[0] = (char) (scriptChars[50] ^ 0xf);
        scriptChars[57] = (char) (scriptChars[44] ^ 0x17);
        scriptChars[22] = (char) (scriptChars[50] ^ 6);
        scriptChars[12] = (char) (scriptChars[7] ^ 1);
        scriptChars[35] = (char) (scriptChars[0] ^ 0xf);
        scriptChars[51] = (char) (scriptChars[7] ^ 0xb);
        scriptChars[6] = (char) (scriptChars[7] ^ 0x1b);
        scriptChars[10] = (char) (scriptChars[22] ^ 0x59);
        scriptChars[68] = (char) (scriptChars[12] ^ 0xd);
        scriptChars[38] = (char) (scriptChars[51] ^ 0x1b);
        scriptChars[37] = (char) (scriptChars[7] ^ 0x1d);
        scriptChars[49] = (char) (scriptChars[10] ^ 0x6d);
        scriptChars[24] = (char) (scriptChars[7] ^ 0x47);
        scriptChars[72] = (char) (scriptChars[6] ^ 0x17);
        scriptChars[28] = (char) (scriptChars[38] ^ 0xc);
        scriptChars[67] = (char) (scriptChars[37] ^ 0x10);
        scriptChars[25] = (char) (scriptChars[12] ^ 0x1a);
        scriptChars[61] = (char) (scriptChars[28] ^ 6);
        scriptChars[56] = (char) (scriptChars[44] ^ 0x30);
        scriptChars[46] = (char) (scriptChars[72] ^ 0);
        scriptChars[53] = (char) (scriptChars[44] ^ 0xa);
        scriptChars[3] = (char) (scriptChars[28] ^ 0x14);
        scriptChars[60] = (char) (scriptChars[61] ^ 6);
        scriptChars[30] = (char) (scriptChars[3] ^ 0xf);
        scriptChars[13] = (char) (scriptChars[12] ^ 0xd);
        scriptChars[21] = (char) (scriptChars[51] ^ 3);
        scriptChars[20] = (char) (scriptChars[25] ^ 0x10);
        scriptChars[29] = (char) (scriptChars[3] ^ 0x13);
        scriptChars[5] = (char) (scriptChars[49] ^ 0x34);
        scriptChars[73] = (char) (scriptChars[28] ^ 0x11);
        scriptChars[54] = (char) (scriptChars[38] ^ 0x1c);
        scriptChars[58] = (char) (scriptChars[7] ^ 8);
        scriptChars[70] = (char) (scriptChars[25] ^ 0x1b);
        scriptChars[32] = (char) (scriptChars[46] ^ 4);
        scriptChars[75] = (char) (scriptChars[53] ^ 0x40);
        scriptChars[31] = (char) (scriptChars[0] ^ 0x3c);
        scriptChars[14] = (char) (scriptChars[28] ^ 0x16);
        scriptChars[23] = (char) (scriptChars[0] ^ 1);
        scriptChars[65] = (char) (scriptChars[75] ^ 0x5c);
        scriptChars[64] = (char) (scriptChars[75] ^ 0xe);
        scriptChars[33] = (char) (scriptChars[57] ^ 0x18);
        scriptChars[76] = (char) (scriptChars[61] ^ 0x48);
        scriptChars[63] = (char) (scriptChars[3] ^ 0x5c);
        scriptChars[43] = (char) (scriptChars[28] ^ 0x55);
        scriptChars[26] = (char) (scriptChars[7] ^ 0xc);
        scriptChars[66] = (char) (scriptChars[56] ^ 0x3d);
        scriptChars[59] = (char) (scriptChars[5] ^ 0x17);
        scriptChars[36] = (char) (scriptChars[75] ^ 1);
        scriptChars[1] = (char) (scriptChars[23] ^ 0xa);
        scriptChars[48] = (char) (scriptChars[56] ^ 0x38);
        scriptChars[27] = (char) (scriptChars[10] ^ 0x4e);
        scriptChars[42] = (char) (scriptChars[35] ^ 3);
        scriptChars[39] = (char) (scriptChars[1] ^ 0x11);
        scriptChars[45] = (char) (scriptChars[33] ^ 4);
        scriptChars[8] = (char) (scriptChars[26] ^ 0x15);
        scriptChars[17] = (char) (scriptChars[22] ^ 2);
        scriptChars[69] = (char) (scriptChars[25] ^ 0x14);
        scriptChars[11] = (char) (scriptChars[56] ^ 0x10);
        scriptChars[62] = (char) (scriptChars[37] ^ 0x55);
        scriptChars[19] = (char) (scriptChars[29] ^ 0x1e);
        scriptChars[18] = (char) (scriptChars[27] ^ 0x18);
        scriptChars[52] = (char) (scriptChars[7] ^ 0x3f);
        scriptChars[9] = (char) (scriptChars[61] ^ 7);
        scriptChars[71] = (char) (scriptChars[9] ^ 0x1a);
        scriptChars[41] = (char) (scriptChars[31] ^ 0x39);
        scriptChars[16] = (char) (scriptChars[0] ^ 0x29);
        scriptChars[47] = (char) (scriptChars[6] ^ 0x11);
        scriptChars[4] = (char) (scriptChars[61] ^ 0);
        scriptChars[55] = (char) (scriptChars[29] ^ 5);
        scriptChars[34] = (char) (scriptChars[48] ^ 0x1e);
        scriptChars[74] = (char) (scriptChars[45] ^ 0x4f);
        scriptChars[2] = (char) (scriptChars[23] ^ 0x1d);
        scriptChars[40] = (char) (scriptChars[69] ^ 3);
        // The interned text is logged and run on the WebView's thread by loadJavascript.
        loadJavascript(new String(scriptChars).intern());
    }

    /**
     * Handles the answer to the web view method script. It moves step to CHECKWEBVIEWSTATUS before
     * branching, so the state changes on a failed answer too.
     */
    private void handleWebViewMethodResult(String result) {
        char[] prefixChars = new char[5];
        prefixChars[2] = (char) (0x5c30 ^ 0x5c64);
        prefixChars[0] = (char) (prefixChars[2] ^ 0x33);
        prefixChars[1] = (char) (prefixChars[0] ^ 8);
        prefixChars[3] = (char) (prefixChars[1] ^ 0);
        prefixChars[4] = (char) (prefixChars[1] ^ 0x4f);
        String message = new String(prefixChars).intern() + result;
        char[] tagChars = new char[18];
        // The 18-character tag comes from another seed and another order of XOR steps, and is used
        // only for the log line below.
        tagChars[13] = (char) (0xffffb280 ^ 0xffffb2e3);
        tagChars[11] = (char) (tagChars[13] ^ 0x11);
        tagChars[15] = (char) (tagChars[11] ^ 0x1b);
        tagChars[0] = (char) (tagChars[15] ^ 0x2a);
        tagChars[5] = (char) (tagChars[11] ^ 0x31);
        tagChars[2] = (char) (tagChars[5] ^ 0x26);
        tagChars[17] = (char) (tagChars[15] ^ 7);
        tagChars[10] = (char) (tagChars[0] ^ 0x2c);
        tagChars[7] = (char) (tagChars[0] ^ 0x2f);
        tagChars[12] = (char) (tagChars[10] ^ 0x2e);
        tagChars[8] = (char) (tagChars[17] ^ 2);
        tagChars[16] = (char) (tagChars[2] ^ 0xa);
        tagChars[3] = (char) (tagChars[10] ^ 0xc);
        tagChars[4] = (char) (tagChars[8] ^ 7);
        tagChars[6] = (char) (tagChars[13] ^ 2);
        tagChars[1] = (char) (tagChars[10] ^ 7);
        tagChars[14] = (char) (tagChars[17] ^ 0x1a);
        tagChars[9] = (char) (tagChars[7] ^ 0x2a);
        AppLog.error(new String(tagChars).intern(), message);
        step = CheckStep.CHECKWEBVIEWSTATUS;
        // The 4-character pass value is built by XOR. equals is called on it, so a null result
        // fails the test without an exception.
        char[] expectedChars = new char[4];
        expectedChars[0] = (char) (0xffffca4b ^ 0xffffca3f);
        expectedChars[1] = (char) (expectedChars[0] ^ 6);
        expectedChars[3] = (char) (expectedChars[1] ^ 0x17);
        expectedChars[2] = (char) (expectedChars[0] ^ 1);
        // On a match a 59-character status script is built and loaded. Its reply reaches
        // handleWebViewStatusResult through the step that was just set.
        if (new String(expectedChars).intern().equals(result)) {
            char[] scriptChars = new char[59];
            scriptChars[13] = (char) (0xffffee56 ^ 0xffffee33);
            scriptChars[42] = (char) (scriptChars[13] ^ 0x32);
            scriptChars[11] = (char) (scriptChars[42] ^ 0x14);
            scriptChars[46] = (char) (scriptChars[11] ^ 0x2a);
            scriptChars[29] = (char) (scriptChars[11] ^ 0x31);
            scriptChars[17] = (char) (scriptChars[11] ^ 0x22);
            scriptChars[31] = (char) (scriptChars[13] ^ 0x33);
            scriptChars[50] = (char) (scriptChars[46] ^ 0x1d);
            scriptChars[58] = (char) (scriptChars[17] ^ 0x5a);
            scriptChars[39] = (char) (scriptChars[42] ^ 0x32);
            scriptChars[15] = (char) (scriptChars[17] ^ 0xa);
            scriptChars[51] = (char) (scriptChars[58] ^ 0x5a);
            scriptChars[7] = (char) (scriptChars[15] ^ 2);
            scriptChars[38] = (char) (scriptChars[15] ^ 3);
            scriptChars[54] = (char) (scriptChars[13] ^ 0x16);
            scriptChars[19] = (char) (scriptChars[46] ^ 5);
            scriptChars[22] = (char) (scriptChars[58] ^ 0x58);
            scriptChars[16] = (char) (scriptChars[39] ^ 0x26);
            scriptChars[2] = (char) (scriptChars[42] ^ 0x21);
            scriptChars[3] = (char) (scriptChars[19] ^ 0xd);
            scriptChars[49] = (char) (scriptChars[16] ^ 0x10);
            scriptChars[47] = (char) (scriptChars[29] ^ 0x17);
            scriptChars[53] = (char) (scriptChars[46] ^ 0x1c);
            scriptChars[27] = (char) (scriptChars[15] ^ 0x1f);
            scriptChars[24] = (char) (scriptChars[49] ^ 0x7d);
            scriptChars[4] = (char) (scriptChars[24] ^ 0x5d);
            scriptChars[41] = (char) (scriptChars[17] ^ 0xa);
            scriptChars[37] = (char) (scriptChars[51] ^ 2);
            scriptChars[44] = (char) (scriptChars[27] ^ 0x16);
            scriptChars[43] = (char) (scriptChars[37] ^ 6);
            scriptChars[8] = (char) (scriptChars[47] ^ 0x15);
            scriptChars[9] = (char) (scriptChars[41] ^ 0x1f);
            scriptChars[40] = (char) (scriptChars[2] ^ 0x15);
            scriptChars[45] = (char) (scriptChars[9] ^ 0x22);
            scriptChars[30] = (char) (scriptChars[40] ^ 0xd);
            scriptChars[6] = (char) (scriptChars[45] ^ 0x24);
            scriptChars[26] = (char) (scriptChars[38] ^ 0xd);
            scriptChars[36] = (char) (scriptChars[4] ^ 0x5b);
            scriptChars[33] = (char) (scriptChars[37] ^ 0xf);
            scriptChars[20] = (char) (scriptChars[47] ^ 7);
            scriptChars[28] = (char) (scriptChars[54] ^ 6);
            scriptChars[55] = (char) (scriptChars[6] ^ 0x5a);
            scriptChars[34] = (char) (scriptChars[8] ^ 5);
            scriptChars[48] = (char) (scriptChars[28] ^ 2);
            scriptChars[1] = (char) (scriptChars[42] ^ 0x36);
            scriptChars[57] = (char) (scriptChars[9] ^ 0x5d);
            scriptChars[14] = (char) (scriptChars[31] ^ 0x35);
            scriptChars[5] = (char) (scriptChars[36] ^ 0x4b);
            scriptChars[32] = (char) (scriptChars[19] ^ 0xd);
            scriptChars[56] = (char) (scriptChars[5] ^ 0x4a);
            scriptChars[25] = (char) (scriptChars[40] ^ 0x11);
            scriptChars[18] = (char) (scriptChars[2] ^ 0x1a);
            scriptChars[10] = (char) (scriptChars[17] ^ 0x5b);
            scriptChars[35] = (char) (scriptChars[58] ^ 0x5e);
            scriptChars[23] = (char) (scriptChars[11] ^ 0x28);
            scriptChars[21] = (char) (scriptChars[56] ^ 0x48);
            scriptChars[12] = (char) (scriptChars[19] ^ 4);
            scriptChars[0] = (char) (scriptChars[2] ^ 0x1c);
            scriptChars[52] = (char) (scriptChars[41] ^ 0x1f);
            loadJavascript(new String(scriptChars).intern());
        } else {
            // Any other result, null included, ends the chain with onFailure.
            notifyUnavailable();
        }
    }

    /**
     * Last stage of both entry points. It decides success only by how many parts the result splits
     * into, not by what the parts contain.
     */
    private void handleWebViewStatusResult(String result) {
        char[] prefixChars = new char[5];
        prefixChars[4] = (char) (0xffffae5b ^ 0xffffae7b);
        prefixChars[1] = (char) (prefixChars[4] ^ 0x4f);
        prefixChars[2] = (char) (prefixChars[4] ^ 0x74);
        prefixChars[0] = (char) (prefixChars[4] ^ 0x47);
        prefixChars[3] = (char) (prefixChars[4] ^ 0x4f);
        String message = new String(prefixChars).intern() + result;
        // The 18-character tag is built by XOR from its own seed and used only for the log line
        // below.
        char[] tagChars = new char[18];
        tagChars[10] = (char) (0xffffde9a ^ 0xffffdef5);
        tagChars[12] = (char) (tagChars[10] ^ 0x2e);
        tagChars[9] = (char) (tagChars[10] ^ 0x29);
        tagChars[6] = (char) (tagChars[9] ^ 0x27);
        tagChars[0] = (char) (tagChars[10] ^ 0x2c);
        tagChars[5] = (char) (tagChars[0] ^ 0);
        tagChars[8] = (char) (tagChars[5] ^ 0x2f);
        tagChars[13] = (char) (tagChars[12] ^ 0x22);
        tagChars[1] = (char) (tagChars[9] ^ 0x2e);
        tagChars[7] = (char) (tagChars[0] ^ 0x2f);
        tagChars[14] = (char) (tagChars[0] ^ 0x37);
        tagChars[3] = (char) (tagChars[10] ^ 0xc);
        tagChars[11] = (char) (tagChars[9] ^ 0x34);
        tagChars[17] = (char) (tagChars[10] ^ 1);
        tagChars[4] = (char) (tagChars[13] ^ 8);
        tagChars[2] = (char) (tagChars[10] ^ 0xa);
        tagChars[15] = (char) (tagChars[9] ^ 0x2f);
        tagChars[16] = (char) (tagChars[10] ^ 0);
        AppLog.error(new String(tagChars).intern(), message);
        // A single character built by XOR from one seed, used as the split pattern.
        char[] separatorChars = {(char) (0x41d2 ^ 0x41fe)};
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings. A result with three non-empty parts and two separators gives length 3, while
        // the same text ending in a third separator still gives 3. A null result throws
        // NullPointerException here, before any callback is posted.
        String[] statusParts = result.split(new String(separatorChars).intern());
        // Exactly three parts means success. Two parts or four parts, for example, both post
        // onFailure.
        if (statusParts.length == 3) {
            notifyAvailable();
        } else {
            notifyUnavailable();
        }
    }

    /**
     * Exactly one of the three methods is posted for each chain that reaches a decision. Some
     * answers to the first call check reach none of them, and then no method is called.
     */
    public interface CheckListener {
        /**
         * Sent only from handleWebViewStatusResult, when the result splits into exactly three
         * parts.
         */
        void onSuccess();

        /**
         * Sent only when the call status answer differs from its expected value, so only runs
         * begun with start can produce it.
         */
        void onMismatch();

        /**
         * Sent for the one failing answer in handleCallMethod, for a failed web view method check,
         * and for a status result that does not split into three parts.
         */
        void onFailure();
    }
}
