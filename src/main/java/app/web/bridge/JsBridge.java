/*
 * Packs web-page call data into string-keyed maps and sends them to a named handler in a WebView
 * through the shared bridge singleton's callJs. There are two parsing entry points. dispatchCall,
 * which callBridge also reaches, forwards to invokeBridge, and dispatchFromActivity forwards to
 * invokeWithBase. Both read optional fields out of a JSON options string, pick an action code by
 * whether that read succeeded, and then always forward. Each of the four invoke methods builds a
 * fresh HashMap, assembles every key and the handler name char by char from XOR chains, and passes
 * defaultCallback so bridge errors end up in the debug log. Nothing is kept between calls besides
 * that one static callback.
 */
package app.web.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.webview.ExtSysFragment;
import app.webview.WebPageFragment;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.base.BaseFragment;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.jsbridge.ActionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds parameter maps for the JavaScript bridge and hands them to {@link com.brilalix.com.utils.jsbridge.JsBridge}.
 * All map keys and handler names are assembled at runtime from XOR-encoded characters.
 */
public class JsBridge {
    /**
     * One static instance is shared by every invoke method and holds no per-call state, so all
     * bridge errors from this class reach the same handler.
     */
    protected static ActionCallback defaultCallback = new ActionCallback() {
        // Log.getStackTraceString flattens the exception and its causes into one string, so the
        // whole trace goes out as a single debug message and the exception goes no further.
        @Override
        public void errorMsg(Exception ex) {
            String stackTrace = Log.getStackTraceString(ex);
            // Slot order matters in this array. Every slot after tag[8] is XORed from a slot
            // already set, and an unset slot still holds char 0, so moving an assignment above its
            // source would change the tag silently.
            char[] tag = new char[12];
            // The cast to char keeps only the low 16 bits, so the matching high bits of the two
            // constants cancel and only their low halves decide the starting character.
            tag[8] = (char) (0xffffa344 ^ 0xffffa37e);
            tag[4] = (char) (tag[8] ^ 0x48);
            tag[0] = (char) (tag[4] ^ 0x17);
            tag[7] = (char) (tag[0] ^ 2);
            tag[5] = (char) (tag[7] ^ 0x2a);
            tag[9] = (char) (tag[8] ^ 0x17);
            tag[6] = (char) (tag[5] ^ 0x3e);
            tag[10] = (char) (tag[6] ^ 0x5e);
            tag[1] = (char) (tag[10] ^ 0x5f);
            tag[3] = (char) (tag[9] ^ 0x42);
            tag[11] = (char) (tag[4] ^ 0x5f);
            tag[2] = (char) (tag[4] ^ 0);
            AppLog.debug(new String(tag).intern(), stackTrace);
        }

        // Left empty, so when the bridge reports an unknown action or target nothing is logged or
        // signalled.
        @Override
        public void actionNotFound(String actionName, String targetName) {

        }
    };

    /**
     * Always passes showMsg as false, so the action sent is the parsed or the failed code from
     * dispatchCall and never the notify code.
     */
    public static void callBridge(final WebView webView, String target, String options, String bridge, String targetRed) {
        dispatchCall(webView, target, options, false, bridge, targetRed);
    }

    /**
     * Builds six entries and sends them to the handler named by handlerName. action, status, mode
     * and parameters are replaced by the empty string when null or empty, so those entries always
     * carry a String. id and jsMethod go in as given, and HashMap stores a null value for them
     * without error. Example: action null and mode "" both arrive as "".
     */
    public static void invokeBridge(WebView webView, String action, String id, String status,
                                    String mode, String jsMethod, String parameters) {
        // A new raw map per call, so entries from one call never reach another.
        Map params = new HashMap();
        boolean actionEmpty = TextUtils.isEmpty(action);
        // A zero-length char array yields the empty string, and this one instance serves every
        // fallback below.
        String empty = new String(new char[0]).intern();
        String actionValue = actionEmpty ? empty : action;
        char[] actionKey = new char[5];
        actionKey[1] = (char) (0x4949 ^ 0x493d);
        actionKey[4] = (char) (actionKey[1] ^ 0x11);
        actionKey[2] = (char) (actionKey[1] ^ 0x15);
        // XOR with 0 copies the char, so slots 1 and 3 of this key hold the same character.
        actionKey[3] = (char) (actionKey[1] ^ 0);
        actionKey[0] = (char) (actionKey[2] ^ 0x12);
        params.put(new String(actionKey).intern(), actionValue);
        String statusValue = TextUtils.isEmpty(status) ? empty : status;
        char[] statusKey = new char[5];
        statusKey[3] = (char) (0x34c ^ 0x329);
        statusKey[2] = (char) (statusKey[3] ^ 0xe);
        statusKey[4] = (char) (statusKey[3] ^ 0xb);
        statusKey[0] = (char) (statusKey[3] ^ 0x11);
        statusKey[1] = (char) (statusKey[0] ^ 0x1b);
        params.put(new String(statusKey).intern(), statusValue);
        char[] jsMethodKey = new char[12];
        jsMethodKey[11] = (char) (0xffffa8aa ^ 0xffffa8cf);
        jsMethodKey[5] = (char) (jsMethodKey[11] ^ 0x28);
        jsMethodKey[0] = (char) (jsMethodKey[11] ^ 0);
        jsMethodKey[3] = (char) (jsMethodKey[5] ^ 0x22);
        jsMethodKey[9] = (char) (jsMethodKey[5] ^ 0x2c);
        jsMethodKey[4] = (char) (jsMethodKey[0] ^ 0x17);
        jsMethodKey[2] = (char) (jsMethodKey[0] ^ 0x17);
        jsMethodKey[8] = (char) (jsMethodKey[3] ^ 0x1c);
        jsMethodKey[10] = (char) (jsMethodKey[11] ^ 2);
        jsMethodKey[6] = (char) (jsMethodKey[8] ^ 0x16);
        jsMethodKey[7] = (char) (jsMethodKey[10] ^ 0x14);
        jsMethodKey[1] = (char) (jsMethodKey[5] ^ 0x3f);
        // jsMethod skips the empty-string fallback, so a null argument becomes a null map value.
        params.put(new String(jsMethodKey).intern(), jsMethod);
        String modeValue = TextUtils.isEmpty(mode) ? empty : mode;
        char[] modeKey = new char[8];
        modeKey[6] = (char) (0xffffd446 ^ 0xffffd421);
        modeKey[2] = (char) (modeKey[6] ^ 9);
        modeKey[7] = (char) (modeKey[6] ^ 2);
        modeKey[3] = (char) (modeKey[2] ^ 9);
        modeKey[0] = (char) (modeKey[7] ^ 9);
        modeKey[5] = (char) (modeKey[6] ^ 6);
        modeKey[4] = (char) (modeKey[5] ^ 0x14);
        modeKey[1] = (char) (modeKey[7] ^ 4);
        params.put(new String(modeKey).intern(), modeValue);
        char[] idKey = new char[10];
        idKey[3] = (char) (0xffffda7e ^ 0xffffda17);
        idKey[8] = (char) (idKey[3] ^ 4);
        idKey[0] = (char) (idKey[8] ^ 0xc);
        idKey[6] = (char) (idKey[3] ^ 0x27);
        idKey[4] = (char) (idKey[3] ^ 6);
        idKey[1] = (char) (idKey[3] ^ 0xa);
        idKey[7] = (char) (idKey[4] ^ 0xe);
        idKey[5] = (char) (idKey[7] ^ 0xf);
        idKey[2] = (char) (idKey[4] ^ 0x1b);
        idKey[9] = (char) (idKey[7] ^ 4);
        // id is stored unchanged as well, null included.
        params.put(new String(idKey).intern(), id);
        // Among the three methods that take a parameters string, only this one gives it the empty
        // fallback.
        String parametersValue = TextUtils.isEmpty(parameters) ? empty : parameters;
        char[] parametersKey = new char[4];
        parametersKey[1] = (char) (0x3642 ^ 0x3623);
        parametersKey[2] = (char) (parametersKey[1] ^ 0x15);
        parametersKey[3] = (char) (parametersKey[2] ^ 0x15);
        parametersKey[0] = (char) (parametersKey[2] ^ 0x10);
        params.put(new String(parametersKey).intern(), parametersValue);
        // The call goes through the shared instance of the other JsBridge class, which this class
        // only shares a simple name with.
        com.brilalix.com.utils.jsbridge.JsBridge manager = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        // The 18-char result picks which page-side handler callJs targets. A single changed XOR
        // constant sends the map to a different name.
        char[] handlerName = new char[18];
        handlerName[16] = (char) (0x7df3 ^ 0x7d9f);
        handlerName[9] = (char) (handlerName[16] ^ 1);
        handlerName[10] = (char) (handlerName[9] ^ 2);
        handlerName[2] = (char) (handlerName[16] ^ 0x18);
        handlerName[6] = (char) (handlerName[9] ^ 0x2e);
        handlerName[1] = (char) (handlerName[9] ^ 8);
        handlerName[4] = (char) (handlerName[16] ^ 0x1e);
        handlerName[11] = (char) (handlerName[6] ^ 0x2d);
        handlerName[15] = (char) (handlerName[11] ^ 0x1b);
        handlerName[3] = (char) (handlerName[9] ^ 0x18);
        handlerName[8] = (char) (handlerName[1] ^ 8);
        handlerName[7] = (char) (handlerName[1] ^ 0xa);
        handlerName[0] = (char) (handlerName[8] ^ 0x1f);
        handlerName[12] = (char) (handlerName[9] ^ 0x3f);
        handlerName[13] = (char) (handlerName[12] ^ 0x37);
        handlerName[5] = (char) (handlerName[12] ^ 0x3c);
        handlerName[17] = (char) (handlerName[13] ^ 0x11);
        handlerName[14] = (char) (handlerName[10] ^ 0x1c);
        // Any error or unknown-action report from this call lands in defaultCallback.
        manager.callJs(webView, new String(handlerName).intern(), params, defaultCallback);
    }

    /**
     * Reads mode and status from the options JSON and calls invokeBridge exactly once, from the
     * finally block, whether parsing worked or threw. With showMsg true the notify code is sent in
     * every case. Otherwise a parse failure keeps the failed code, and a clean pass, including
     * empty options, switches to the parsed code.
     */
    public static void dispatchCall(WebView webView, String target, String options, boolean showMsg, String bridge, String targetRed) {
        // The seed is computed at run time, and only its low 16 bits survive the char cast inside
        // notifyActionChars, so changing any term changes the characters produced.
        String notifyAction = new String(notifyActionChars((0x168d5daf ^ 0x120a7ef6) - 101)).intern();
        // Java binds subtraction tighter than XOR, so this seed is (73 - 168814107) XOR the hex
        // constant, not 73 minus an XOR result.
        String failedAction = new String(failedActionChars(73 - 168814107 ^ 0xb9b965c1)).intern();
        // Used when the options cannot be read
        String action = showMsg ? notifyAction : failedAction;
        // Both stay null if options is null or empty. invokeBridge later turns those nulls into
        // empty strings.
        String status = null;
        String mode = null;
        try {
            if (!TextUtils.isEmpty(options)) {
                // The options text is parsed afresh for each field. Malformed text throws here
                // before mode is assigned, leaving both mode and status null, and getString gives
                // null for an absent key.
                mode = JSON.parseObject(options).getString(new String(modeKeyChars(900934366 - -669455684 - 28)).intern());
                status = JSON.parseObject(options).getString(new String(statusKeyChars(171171207 + 441197067 - 13)).intern());
            }
            // Reached only when both reads finished without throwing, which includes empty options
            // where nothing was read.
            String parsedAction = new String(parsedActionChars(37 - 687556003 ^ 0x8afc36a0)).intern();
            action = showMsg ? notifyAction : parsedAction;
        } catch (Exception ignored) {
            // the bridge is still invoked with whatever was read
        } finally {
            // Runs on success and after a caught exception alike. target is sent as the id, bridge
            // as jsMethod and targetRed as parameters, and an exception from invokeBridge itself
            // is not caught here.
            invokeBridge(webView, action, target, status, mode, bridge, targetRed);
        }
    }

    /**
     * Follows dispatchCall for a fragment, with url in place of mode and no showMsg switch. The
     * action is the fragment failed code unless both reads complete. On the way to invokeWithBase,
     * bridge becomes id, showMsg becomes jsMethod and targetMsg becomes parameters.
     */
    public static void dispatchFromActivity(BaseFragment fragment, String bridge, String options, String showMsg, String targetMsg) {
        // emptyValueChars ignores its seed and returns a zero-length array, so this is always the
        // empty string.
        String emptyValue = new String(emptyValueChars((0x630f13d8 ^ 0x7f6a410b) - 45)).intern();
        // Used when the options cannot be read
        String action = new String(fragmentFailedActionChars((0x6993479 ^ 0x459a9289) - 60)).intern();
        // Unlike dispatchCall, status and url start as the empty string rather than null. A key
        // missing from the JSON still sets them to null, which invokeWithBase turns back into
        // empty.
        String status = emptyValue;
        String url = emptyValue;
        try {
            if (!TextUtils.isEmpty(options)) {
                // Malformed options throw here, so url and status keep their empty starting values
                // and the failed action stays in place.
                url = JSON.parseObject(options).getString(new String(urlKeyChars((0x501bf204 ^ 0x75bff5bc) + 27)).intern());
                status = JSON.parseObject(options).getString(new String(fragmentStatusKeyChars(81 - 2053307525 ^ 0xa8cf967e)).intern());
            }
            action = new String(fragmentParsedActionChars(816417710 - -330189053 - 21)).intern();
        } catch (Exception ignored) {
            // the bridge is still invoked with whatever was read
        } finally {
            // Always runs. fragment must be an ExtSysFragment, because invokeWithBase casts it to
            // reach the WebView.
            invokeWithBase(fragment, action, bridge, status, url, showMsg, targetMsg);
        }
    }

    /**
     * Builds the same kind of map as invokeBridge, but with a url entry instead of mode, and finds
     * the WebView through the fragment. action, status and url get the empty fallback. id,
     * jsMethod and parameters are stored as given, so nulls stay null here, including parameters.
     */
    public static void invokeWithBase(BaseFragment baseFragment, String action, String id, String status, String url, String jsMethod, String parameters) {
        Map params = new HashMap();
        boolean actionEmpty = TextUtils.isEmpty(action);
        String empty = new String(new char[0]).intern();
        String actionValue = actionEmpty ? empty : action;
        char[] actionKey = new char[5];
        // Each key again starts from one seeded slot, and any assignment that reads a slot must
        // stay below the line that sets it.
        actionKey[4] = (char) (0x5f99 ^ 0x5ffc);
        actionKey[1] = (char) (actionKey[4] ^ 0x11);
        actionKey[3] = (char) (actionKey[4] ^ 0x11);
        actionKey[2] = (char) (actionKey[4] ^ 4);
        actionKey[0] = (char) (actionKey[2] ^ 0x12);
        params.put(new String(actionKey).intern(), actionValue);
        String statusValue = TextUtils.isEmpty(status) ? empty : status;
        char[] statusKey = new char[5];
        statusKey[4] = (char) (0x7e7f ^ 0x7e11);
        statusKey[2] = (char) (statusKey[4] ^ 5);
        statusKey[1] = (char) (statusKey[2] ^ 4);
        statusKey[3] = (char) (statusKey[4] ^ 0xb);
        statusKey[0] = (char) (statusKey[1] ^ 0x1b);
        params.put(new String(statusKey).intern(), statusValue);
        char[] jsMethodKey = new char[12];
        jsMethodKey[0] = (char) (0x2fe ^ 0x29b);
        jsMethodKey[9] = (char) (jsMethodKey[0] ^ 4);
        jsMethodKey[1] = (char) (jsMethodKey[0] ^ 0x17);
        jsMethodKey[2] = (char) (jsMethodKey[9] ^ 0x13);
        jsMethodKey[5] = (char) (jsMethodKey[1] ^ 0x3f);
        jsMethodKey[4] = (char) (jsMethodKey[9] ^ 0x13);
        jsMethodKey[7] = (char) (jsMethodKey[4] ^ 1);
        jsMethodKey[6] = (char) (jsMethodKey[1] ^ 0x17);
        jsMethodKey[11] = (char) (jsMethodKey[0] ^ 0);
        jsMethodKey[10] = (char) (jsMethodKey[6] ^ 2);
        jsMethodKey[8] = (char) (jsMethodKey[6] ^ 0x16);
        jsMethodKey[3] = (char) (jsMethodKey[1] ^ 0x1d);
        params.put(new String(jsMethodKey).intern(), jsMethod);
        String urlValue = TextUtils.isEmpty(url) ? empty : url;
        char[] urlKey = new char[8];
        urlKey[7] = (char) (0x612c ^ 0x6149);
        urlKey[6] = (char) (urlKey[7] ^ 2);
        urlKey[5] = (char) (urlKey[6] ^ 6);
        urlKey[3] = (char) (urlKey[7] ^ 2);
        urlKey[0] = (char) (urlKey[6] ^ 0xb);
        urlKey[1] = (char) (urlKey[0] ^ 0xd);
        urlKey[2] = (char) (urlKey[1] ^ 0xf);
        urlKey[4] = (char) (urlKey[0] ^ 0x19);
        params.put(new String(urlKey).intern(), urlValue);
        char[] idKey = new char[10];
        idKey[3] = (char) (0x473b ^ 0x4752);
        idKey[6] = (char) (idKey[3] ^ 0x27);
        idKey[8] = (char) (idKey[3] ^ 4);
        idKey[9] = (char) (idKey[8] ^ 8);
        idKey[7] = (char) (idKey[3] ^ 8);
        idKey[5] = (char) (idKey[8] ^ 3);
        idKey[4] = (char) (idKey[5] ^ 1);
        idKey[0] = (char) (idKey[8] ^ 0xc);
        idKey[1] = (char) (idKey[4] ^ 0xc);
        idKey[2] = (char) (idKey[5] ^ 0x1a);
        params.put(new String(idKey).intern(), id);
        char[] parametersKey = new char[4];
        parametersKey[0] = (char) (0xffffd016 ^ 0xffffd072);
        parametersKey[3] = (char) (parametersKey[0] ^ 5);
        parametersKey[1] = (char) (parametersKey[0] ^ 5);
        parametersKey[2] = (char) (parametersKey[1] ^ 0x15);
        // parameters goes in without the empty fallback, unlike in invokeBridge.
        params.put(new String(parametersKey).intern(), parameters);
        com.brilalix.com.utils.jsbridge.JsBridge manager = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        // The cast throws ClassCastException for any BaseFragment that is not an ExtSysFragment,
        // before callJs is reached, and the map built above is then dropped.
        WebView webView = ((ExtSysFragment) baseFragment).getWebView();
        char[] handlerName = new char[18];
        // The handler name for this path uses the same XOR chaining from its own starting
        // constant.
        handlerName[10] = (char) (0x21f ^ 0x26d);
        handlerName[0] = (char) (handlerName[10] ^ 0x17);
        handlerName[17] = (char) (handlerName[0] ^ 0x11);
        handlerName[12] = (char) (handlerName[0] ^ 0x37);
        handlerName[6] = (char) (handlerName[10] ^ 0x20);
        handlerName[3] = (char) (handlerName[10] ^ 0x21);
        handlerName[13] = (char) (handlerName[12] ^ 0x37);
        handlerName[9] = (char) (handlerName[17] ^ 1);
        handlerName[7] = (char) (handlerName[9] ^ 0x10);
        handlerName[8] = (char) (handlerName[6] ^ 0x26);
        handlerName[16] = (char) (handlerName[9] ^ 0x19);
        handlerName[15] = (char) (handlerName[8] ^ 1);
        handlerName[5] = (char) (handlerName[0] ^ 0x16);
        handlerName[4] = (char) (handlerName[17] ^ 0xd);
        handlerName[11] = (char) (handlerName[5] ^ 0x1d);
        handlerName[1] = (char) (handlerName[8] ^ 0xc);
        handlerName[2] = (char) (handlerName[1] ^ 0xc);
        handlerName[14] = (char) (handlerName[17] ^ 7);
        manager.callJs(webView, new String(handlerName).intern(), params, defaultCallback);
    }

    /**
     * Uses the same map layout and fallbacks as invokeWithBase. The only difference in flow is
     * that the WebView comes through a WebPageFragment cast.
     */
    public static void invokeFromView(BaseFragment baseFragment, String action, String id, String status, String url, String jsMethod, String parameters) {
        Map params = new HashMap();
        boolean actionEmpty = TextUtils.isEmpty(action);
        String empty = new String(new char[0]).intern();
        String actionValue = actionEmpty ? empty : action;
        char[] actionKey = new char[5];
        actionKey[0] = (char) (0x6355 ^ 0x6326);
        actionKey[1] = (char) (actionKey[0] ^ 7);
        actionKey[4] = (char) (actionKey[1] ^ 0x11);
        actionKey[2] = (char) (actionKey[1] ^ 0x15);
        actionKey[3] = (char) (actionKey[2] ^ 0x15);
        params.put(new String(actionKey).intern(), actionValue);
        String statusValue = TextUtils.isEmpty(status) ? empty : status;
        char[] statusKey = new char[5];
        statusKey[1] = (char) (0x3a18 ^ 0x3a77);
        statusKey[4] = (char) (statusKey[1] ^ 1);
        statusKey[3] = (char) (statusKey[4] ^ 0xb);
        statusKey[0] = (char) (statusKey[1] ^ 0x1b);
        statusKey[2] = (char) (statusKey[0] ^ 0x1f);
        params.put(new String(statusKey).intern(), statusValue);
        char[] jsMethodKey = new char[12];
        jsMethodKey[10] = (char) (0xffffa601 ^ 0xffffa666);
        jsMethodKey[3] = (char) (jsMethodKey[10] ^ 8);
        jsMethodKey[9] = (char) (jsMethodKey[10] ^ 6);
        jsMethodKey[6] = (char) (jsMethodKey[10] ^ 2);
        jsMethodKey[11] = (char) (jsMethodKey[10] ^ 2);
        // XOR with 0 copies slot 6, so slots 0, 6 and 11 of this key share one character.
        jsMethodKey[0] = (char) (jsMethodKey[6] ^ 0);
        jsMethodKey[7] = (char) (jsMethodKey[6] ^ 0x16);
        jsMethodKey[5] = (char) (jsMethodKey[7] ^ 0x3e);
        jsMethodKey[2] = (char) (jsMethodKey[5] ^ 0x3f);
        jsMethodKey[4] = (char) (jsMethodKey[7] ^ 1);
        jsMethodKey[8] = (char) (jsMethodKey[7] ^ 0);
        jsMethodKey[1] = (char) (jsMethodKey[10] ^ 0x15);
        params.put(new String(jsMethodKey).intern(), jsMethod);
        String urlValue = TextUtils.isEmpty(url) ? empty : url;
        char[] urlKey = new char[8];
        urlKey[4] = (char) (0x809 ^ 0x87c);
        urlKey[5] = (char) (urlKey[4] ^ 0x14);
        urlKey[7] = (char) (urlKey[5] ^ 4);
        urlKey[1] = (char) (urlKey[5] ^ 0);
        urlKey[2] = (char) (urlKey[5] ^ 0xf);
        urlKey[3] = (char) (urlKey[2] ^ 9);
        urlKey[0] = (char) (urlKey[5] ^ 0xd);
        urlKey[6] = (char) (urlKey[0] ^ 0xb);
        params.put(new String(urlKey).intern(), urlValue);
        char[] idKey = new char[10];
        idKey[3] = (char) (0x806 ^ 0x86f);
        idKey[7] = (char) (idKey[3] ^ 8);
        idKey[4] = (char) (idKey[3] ^ 6);
        idKey[2] = (char) (idKey[7] ^ 0x15);
        idKey[6] = (char) (idKey[3] ^ 0x27);
        idKey[1] = (char) (idKey[2] ^ 0x17);
        idKey[5] = (char) (idKey[7] ^ 0xf);
        idKey[9] = (char) (idKey[7] ^ 4);
        idKey[8] = (char) (idKey[5] ^ 3);
        idKey[0] = (char) (idKey[8] ^ 0xc);
        params.put(new String(idKey).intern(), id);
        char[] parametersKey = new char[4];
        parametersKey[3] = (char) (0xffffe412 ^ 0xffffe473);
        parametersKey[1] = (char) (parametersKey[3] ^ 0);
        parametersKey[0] = (char) (parametersKey[1] ^ 5);
        parametersKey[2] = (char) (parametersKey[0] ^ 0x10);
        params.put(new String(parametersKey).intern(), parameters);
        com.brilalix.com.utils.jsbridge.JsBridge manager = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        // Throws ClassCastException when baseFragment is not a WebPageFragment, and nothing is
        // sent in that case.
        WebView webView = ((WebPageFragment) baseFragment).getWebView();
        char[] handlerName = new char[18];
        handlerName[7] = (char) (0xffff9324 ^ 0xffff934b);
        handlerName[13] = (char) (handlerName[7] ^ 0xa);
        handlerName[14] = (char) (handlerName[13] ^ 0x16);
        handlerName[8] = (char) (handlerName[13] ^ 8);
        handlerName[17] = (char) (handlerName[14] ^ 7);
        handlerName[1] = (char) (handlerName[13] ^ 0);
        handlerName[11] = (char) (handlerName[1] ^ 0xb);
        handlerName[0] = (char) (handlerName[13] ^ 0x17);
        handlerName[6] = (char) (handlerName[11] ^ 0x2d);
        handlerName[9] = (char) (handlerName[13] ^ 8);
        handlerName[10] = (char) (handlerName[1] ^ 0xa);
        handlerName[5] = (char) (handlerName[6] ^ 0x2d);
        handlerName[12] = (char) (handlerName[5] ^ 0x3c);
        handlerName[4] = (char) (handlerName[0] ^ 0);
        handlerName[3] = (char) (handlerName[1] ^ 0x10);
        handlerName[16] = (char) (handlerName[10] ^ 3);
        handlerName[2] = (char) (handlerName[14] ^ 7);
        handlerName[15] = (char) (handlerName[13] ^ 0x10);
        manager.callJs(webView, new String(handlerName).intern(), params, defaultCallback);
    }

    /**
     * Sends a caller-supplied map as one nested value in place of a parameters string. action,
     * jsCallBack and target fall back to the empty string. id, jsMethod and map are stored as
     * given, so a null map becomes a null entry. map is placed by reference, not copied.
     */
    public static void invokeBridgeWithMap(WebView webView, String action, String id, String jsCallBack,
                                           String target, String jsMethod, Map map) {
        Map params = new HashMap();
        boolean actionEmpty = TextUtils.isEmpty(action);
        String empty = new String(new char[0]).intern();
        String actionValue = actionEmpty ? empty : action;
        char[] actionKey = new char[5];
        actionKey[1] = (char) (0x39ee ^ 0x399a);
        actionKey[2] = (char) (actionKey[1] ^ 0x15);
        actionKey[3] = (char) (actionKey[2] ^ 0x15);
        actionKey[4] = (char) (actionKey[3] ^ 0x11);
        actionKey[0] = (char) (actionKey[3] ^ 7);
        params.put(new String(actionKey).intern(), actionValue);
        String jsCallBackValue = TextUtils.isEmpty(jsCallBack) ? empty : jsCallBack;
        // Built from its own seed. The empty fallback above means this entry never holds null.
        char[] jsCallBackKey = new char[5];
        jsCallBackKey[3] = (char) (0x78dc ^ 0x78b9);
        jsCallBackKey[0] = (char) (jsCallBackKey[3] ^ 0x11);
        jsCallBackKey[4] = (char) (jsCallBackKey[0] ^ 0x1a);
        jsCallBackKey[1] = (char) (jsCallBackKey[0] ^ 0x1b);
        jsCallBackKey[2] = (char) (jsCallBackKey[3] ^ 0xe);
        params.put(new String(jsCallBackKey).intern(), jsCallBackValue);
        char[] jsMethodKey = new char[12];
        jsMethodKey[1] = (char) (0xffffa8a5 ^ 0xffffa8d7);
        jsMethodKey[9] = (char) (jsMethodKey[1] ^ 0x13);
        jsMethodKey[0] = (char) (jsMethodKey[9] ^ 4);
        jsMethodKey[3] = (char) (jsMethodKey[9] ^ 0xe);
        jsMethodKey[5] = (char) (jsMethodKey[1] ^ 0x3f);
        jsMethodKey[6] = (char) (jsMethodKey[5] ^ 0x28);
        jsMethodKey[10] = (char) (jsMethodKey[3] ^ 8);
        jsMethodKey[8] = (char) (jsMethodKey[6] ^ 0x16);
        jsMethodKey[7] = (char) (jsMethodKey[1] ^ 1);
        jsMethodKey[2] = (char) (jsMethodKey[8] ^ 1);
        jsMethodKey[4] = (char) (jsMethodKey[9] ^ 0x13);
        jsMethodKey[11] = (char) (jsMethodKey[9] ^ 4);
        params.put(new String(jsMethodKey).intern(), jsMethod);
        String targetValue = TextUtils.isEmpty(target) ? empty : target;
        char[] targetKey = new char[8];
        targetKey[1] = (char) (0x3eed ^ 0x3e8c);
        targetKey[7] = (char) (targetKey[1] ^ 4);
        targetKey[0] = (char) (targetKey[7] ^ 9);
        targetKey[5] = (char) (targetKey[0] ^ 0xd);
        targetKey[4] = (char) (targetKey[1] ^ 0x14);
        targetKey[2] = (char) (targetKey[5] ^ 0xf);
        targetKey[6] = (char) (targetKey[7] ^ 2);
        targetKey[3] = (char) (targetKey[0] ^ 0xb);
        params.put(new String(targetKey).intern(), targetValue);
        char[] idKey = new char[10];
        // As in the other key arrays, high bits shared by the two constants cancel on the char
        // cast, leaving one 16-bit starting character.
        idKey[7] = (char) (0xfffff865 ^ 0xfffff804);
        idKey[6] = (char) (idKey[7] ^ 0x2f);
        idKey[5] = (char) (idKey[7] ^ 0xf);
        idKey[2] = (char) (idKey[5] ^ 0x1a);
        idKey[3] = (char) (idKey[6] ^ 0x27);
        idKey[8] = (char) (idKey[5] ^ 3);
        idKey[9] = (char) (idKey[6] ^ 0x2b);
        idKey[4] = (char) (idKey[3] ^ 6);
        idKey[0] = (char) (idKey[5] ^ 0xf);
        idKey[1] = (char) (idKey[7] ^ 2);
        params.put(new String(idKey).intern(), id);
        char[] mapKey = new char[4];
        mapKey[3] = (char) (0xffffa5e8 ^ 0xffffa589);
        mapKey[0] = (char) (mapKey[3] ^ 5);
        mapKey[2] = (char) (mapKey[0] ^ 0x10);
        mapKey[1] = (char) (mapKey[3] ^ 0);
        // The raw outer Map takes the nested Map as a value alongside the String entries.
        params.put(new String(mapKey).intern(), map);
        com.brilalix.com.utils.jsbridge.JsBridge manager = com.brilalix.com.utils.jsbridge.JsBridge.getInstance();
        char[] handlerName = new char[18];
        handlerName[17] = (char) (0x557 ^ 0x523);
        handlerName[3] = (char) (handlerName[17] ^ 1);
        handlerName[4] = (char) (handlerName[3] ^ 7);
        handlerName[5] = (char) (handlerName[4] ^ 0x1c);
        handlerName[10] = (char) (handlerName[3] ^ 0x1a);
        handlerName[11] = (char) (handlerName[3] ^ 0x1b);
        handlerName[7] = (char) (handlerName[10] ^ 0);
        handlerName[14] = (char) (handlerName[4] ^ 1);
        handlerName[6] = (char) (handlerName[7] ^ 0x2c);
        handlerName[0] = (char) (handlerName[4] ^ 0);
        handlerName[2] = (char) (handlerName[10] ^ 0x1b);
        handlerName[12] = (char) (handlerName[10] ^ 0x3d);
        handlerName[9] = (char) (handlerName[2] ^ 0x19);
        handlerName[15] = (char) (handlerName[11] ^ 0x1b);
        handlerName[16] = (char) (handlerName[17] ^ 0x18);
        handlerName[13] = (char) (handlerName[0] ^ 0x17);
        handlerName[1] = (char) (handlerName[0] ^ 0x17);
        handlerName[8] = (char) (handlerName[2] ^ 0x19);
        manager.callJs(webView, new String(handlerName).intern(), params, defaultCallback);
    }

    /**
     * Returns five chars. The first is the fixed constant XOR the seed cut to 16 bits, and the
     * rest are chained from it, so the caller's seed fully decides the key.
     */
    private static char[] fragmentStatusKeyChars(int seed) {
        char[] chars = new char[5];
        chars[2] = (char) (0xffff95d9 ^ seed);
        chars[0] = (char) (chars[2] ^ 0x1f);
        chars[1] = (char) (chars[2] ^ 4);
        chars[4] = (char) (chars[2] ^ 5);
        chars[3] = (char) (chars[4] ^ 0xb);
        return chars;
    }

    /**
     * An eight-char version of the same scheme, used by dispatchCall to look up mode in the
     * options JSON.
     */
    private static char[] modeKeyChars(int seed) {
        char[] chars = new char[8];
        chars[2] = (char) (0x4068 ^ seed);
        chars[1] = (char) (chars[2] ^ 0xf);
        chars[4] = (char) (chars[2] ^ 0x1b);
        chars[7] = (char) (chars[1] ^ 4);
        chars[6] = (char) (chars[7] ^ 2);
        chars[5] = (char) (chars[4] ^ 0x14);
        chars[3] = (char) (chars[5] ^ 6);
        chars[0] = (char) (chars[7] ^ 9);
        return chars;
    }

    /**
     * Both slots are identical because the second is XORed with 0. dispatchFromActivity keeps this
     * action when parsing throws.
     */
    private static char[] fragmentFailedActionChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0xffffa68d ^ seed);
        chars[0] = (char) (chars[1] ^ 0);
        return chars;
    }

    /**
     * Gives eight chars for the url lookup in dispatchFromActivity. Slot 6 copies slot 3 through
     * the XOR with 0.
     */
    private static char[] urlKeyChars(int seed) {
        char[] chars = new char[8];
        chars[0] = (char) (0x7bf ^ seed);
        chars[3] = (char) (chars[0] ^ 0xb);
        chars[7] = (char) (chars[0] ^ 9);
        chars[6] = (char) (chars[3] ^ 0);
        chars[1] = (char) (chars[0] ^ 0xd);
        chars[2] = (char) (chars[7] ^ 0xb);
        chars[4] = (char) (chars[7] ^ 0x10);
        chars[5] = (char) (chars[6] ^ 6);
        return chars;
    }

    /**
     * Gives the action dispatchFromActivity sends after a clean read. Both chars are equal.
     */
    private static char[] fragmentParsedActionChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0xffffd4a6 ^ seed);
        chars[0] = (char) (chars[1] ^ 0);
        return chars;
    }

    /**
     * Gives the action dispatchCall sends after a clean read when showMsg is false. Both chars are
     * equal.
     */
    private static char[] parsedActionChars(int seed) {
        char[] chars = new char[2];
        chars[0] = (char) (0xffff8c12 ^ seed);
        chars[1] = (char) (chars[0] ^ 0);
        return chars;
    }

    /**
     * The seed is unused, and every call returns a new zero-length array.
     */
    private static char[] emptyValueChars(int seed) {
        return new char[0];
    }

    /**
     * Gives five chars for the status lookup in dispatchCall, from its own constant and seed,
     * separate from fragmentStatusKeyChars.
     */
    private static char[] statusKeyChars(int seed) {
        char[] chars = new char[5];
        chars[3] = (char) (0xffffffe0 ^ seed);
        chars[2] = (char) (chars[3] ^ 0xe);
        chars[1] = (char) (chars[2] ^ 4);
        chars[4] = (char) (chars[3] ^ 0xb);
        chars[0] = (char) (chars[1] ^ 0x1b);
        return chars;
    }

    /**
     * The two chars differ only in the lowest bit, since the first is the second XOR 1.
     * dispatchCall sends this whenever showMsg is true.
     */
    private static char[] notifyActionChars(int seed) {
        char[] chars = new char[2];
        chars[1] = (char) (0x22cc ^ seed);
        chars[0] = (char) (chars[1] ^ 1);
        return chars;
    }

    /**
     * Both chars are equal. dispatchCall keeps this action when parsing throws and showMsg is
     * false.
     */
    private static char[] failedActionChars(int seed) {
        char[] chars = new char[2];
        chars[0] = (char) (0x7fd6 ^ seed);
        chars[1] = (char) (chars[0] ^ 0);
        return chars;
    }
}
