/*
 * Connects a WebView page to native Java code in both directions. register takes a URL string,
 * reads a method name from its query, and turns either an encoded tail or the plain query into a
 * JSON string. It then uses reflection to invoke a method of that name on a target object. callJs
 * goes the other way: it builds a JavaScript call expression from a String, Map or ArrayList
 * argument and runs it in the WebView. The fields target and targetMethods are shared state that
 * each register call overwrites just before handleUrl reads them, all inside one task on the main
 * looper. Results and failures come back through ActionCallback hooks, not return values, and
 * getInstance must have run before any posting because it alone creates the main-thread Handler.
 */
package com.brilalix.com.utils.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.AppLog;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no constructor, so the implicit public one exists. getInstance is the only
 * path shown that also sets up mainHandler, which every posting method depends on.
 */
public class JsBridge {

    /**
     * Log tag that evaluateJs passes to AppLog.info together with each script it runs.
     */
    private static final String TAG = "b";

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to threads that skip the lock. The mainHandler written just before it becomes
     * visible to those threads as well.
     */
    private static volatile JsBridge instance;
    /**
     * Object whose declared methods are matched by name. It is replaced on every register call
     * inside the posted runnable, so a later register overwrites the object an earlier URL used.
     */
    private Object target;
    /**
     * Cached result of target.getClass().getDeclaredMethods(), kept alongside target. It holds
     * only methods declared by that class itself, not inherited ones, and its order is
     * unspecified. When a name is overloaded, whichever match comes first in the array wins.
     */
    private Method[] targetMethods;
    /**
     * Handler bound to the main looper and created once in getInstance. All queued script
     * evaluation and all of register's dispatch run through it, so they execute one at a time in
     * posting order.
     */
    private static Handler mainHandler;

    /**
     * Double-checked locking. The outer null test avoids taking the lock once the instance exists.
     * The inner test stops two threads that both saw null from creating two instances and two
     * handlers.
     */
    public static JsBridge getInstance() {
        if (instance == null) {
            synchronized (JsBridge.class) {
                if (instance == null) {
                    // mainHandler is assigned before the volatile write of instance. Any thread
                    // that reads a non-null instance therefore also sees the handler.
                    mainHandler = new Handler(Looper.getMainLooper());
                    instance = new JsBridge();
                }
            }
        }
        return instance;
    }


    /**
     * Queues the script on the main thread, where WebView methods must be called. Passing a null
     * callback means the evaluation result is discarded.
     */
    private void postEvaluate(final WebView webView, final String js) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJs(webView, js, null);
            }
        });
    }

    /**
     * Same as postEvaluate, except the script's result is forwarded to callback once the WebView
     * delivers it on the main thread.
     */
    private void postEvaluateWithCallback(final WebView webView, final String js, final ValueCallback<String> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJs(webView, js, callback);
            }
        });
    }

    /**
     * Chooses how the URL's parameters reach the target. A JSON-object tail found by decodeParams
     * wins; next comes a plain query after a one-character marker; otherwise the method is called
     * with no arguments. On every path getOldParams receives the raw form and getNewParams the
     * form passed on, both before the target method runs. Reflection exceptions thrown here
     * propagate to the catch in register.
     */
    private void handleUrl(final ActionCallback callback, String data) throws Exception {
        // Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs, meaning
        // those with no slash after the scheme. Such data ends up in register's catch and reaches
        // errorMsg.
        Uri uri = Uri.parse(data);
        char[] aa_str96 = new char[10];
        aa_str96[4] = (char) (0xffffc709 ^ 0xffffc766);
        aa_str96[9] = (char) (aa_str96[4] ^ 0xa);
        aa_str96[7] = (char) (aa_str96[4] ^ 0xe);
        aa_str96[8] = (char) (aa_str96[4] ^ 2);
        aa_str96[5] = (char) (aa_str96[9] ^ 0xb);
        aa_str96[2] = (char) (aa_str96[5] ^ 0x1a);
        aa_str96[1] = (char) (aa_str96[2] ^ 0x17);
        aa_str96[3] = (char) (aa_str96[1] ^ 0xa);
        aa_str96[0] = (char) (aa_str96[7] ^ 0);
        aa_str96[6] = (char) (aa_str96[3] ^ 0x27);
        // The method name comes from the query parameter whose name is assembled in the array
        // above. getQueryParameter decodes the value and returns null when the parameter is
        // absent, in which case no method name matches.
        final String method = uri.getQueryParameter((new String(aa_str96)).intern());
        // decodeParams looks for its separator across the whole URL, not only the query. It
        // returns the URL-decoded text after the first occurrence, or an empty string when the
        // separator is absent.
        String result = decodeParams(uri.toString());
        // Only a JSON object qualifies here, because isJson rejects arrays and bare values; those
        // fall to the query branches below. Both callbacks receive the same decoded string, since
        // no conversion happens on this path.
        if (!TextUtils.isEmpty(result) && isJson(result)) {
            callback.getOldParams(result);
            callback.getNewParams(result);
            // Picks the first declared method with the requested name and exactly one parameter,
            // and passes the JSON text as its argument. A parameter type other than String or
            // Object makes invoke throw IllegalArgumentException. An exception thrown inside the
            // method arrives wrapped in InvocationTargetException. Both reach register's catch.
            for (Method m : targetMethods) {
                if (m.getName().equals(method) && m.getParameterTypes().length == 1) {
                    m.invoke(target, result);
                    return;
                }
            }
            // No one-argument method of that name exists, so the caller learns this through
            // actionNotFound rather than errorMsg. The decoded JSON is passed along with the name.
            callback.actionNotFound(method, result);
        } else if(data.contains((new String(new char[]{(char) (0x341a ^ 0x343c)})).intern())) {
            int urlLen = data.length(); // the whole url length
            char[] aa_str708 = new char[]{(char) (0x341a ^ 0x343c)};
            int queryStart = data.indexOf((new String(aa_str708)).intern()) + 1; // the query start position of url
            // Handles a marker that is the last character. For example, a 20-character data string
            // with the marker at index 19 gives queryStart 20, equal to urlLen, so there is no
            // query and the call is made without arguments.
            if(urlLen == queryStart || urlLen < queryStart) {
                char[] aa_str713 = new char[0];
                String queryString = (new String(aa_str713)).intern();
                callback.getOldParams(queryString);
                callback.getNewParams(queryString);
                invokeNoArg(callback, data);
                return;
            }
            // Only the text after the first marker is kept. Any later markers in it act as item
            // separators below, because the splitter is the same character.
            String queryString = data.substring(queryStart,urlLen);
            char[] aa_splitter718 = new char[]{(char) (0x341a ^ 0x343c)};
            String splitter = (new String(aa_splitter718)).intern();
            // String.split drops trailing empty strings, which is how this array can come out
            // empty. That case is then treated exactly like a URL with no query.
            String[] queryArr = queryString.split(splitter);

            if(queryArr.length == 0) {
                char[] aa_str721 = new char[0];
                String queryStringEmpty = (new String(aa_str721)).intern();
                callback.getOldParams(queryStringEmpty);
                callback.getNewParams(queryStringEmpty);
                invokeNoArg(callback, data);
                return;
            }
            // On this path getOldParams gets the raw query text, while getNewParams (called after
            // the loop) gets the JSON built from it. This is the only path where the two callbacks
            // receive different values.
            callback.getOldParams(queryString);
            JSONObject jsonObject = new JSONObject();
            // A second one-character separator splits each item into key and value.
            char[] aa_splitter730 = new char[]{(char) (0x485f ^ 0x4862)};
            String keyValueSeparator = (new String(aa_splitter730)).intern();
            // For an item such as k=v=w, only the first two pieces are used and the rest are
            // dropped. A repeated key overwrites the earlier value, because JSONObject.put
            // replaces the existing mapping. Values are not URL-decoded on this path.
            for (String queryItem : queryArr) {
                String[] item = queryItem.split(keyValueSeparator);
                String item_key = item[0];
                // An item with no key aborts the whole call through errorMsg. This includes the
                // empty item produced by two adjacent separators, since splitting an empty string
                // yields a single empty key. Neither getNewParams nor any target method is called
                // in that case.
                if(TextUtils.isEmpty(item_key)) {
                    char[] aa_str736 = new char[27];
                    aa_str736[24] = (char) (0xffff9e42 ^ 0xffff9e32);
                    aa_str736[0] = (char) (aa_str736[24] ^ 0x24);
                    aa_str736[10] = (char) (aa_str736[0] ^ 0x31);
                    aa_str736[22] = (char) (aa_str736[24] ^ 0x15);
                    aa_str736[5] = (char) (aa_str736[22] ^ 0x16);
                    aa_str736[1] = (char) (aa_str736[10] ^ 0xd);
                    aa_str736[25] = (char) (aa_str736[24] ^ 4);
                    aa_str736[4] = (char) (aa_str736[5] ^ 0x19);
                    aa_str736[14] = (char) (aa_str736[22] ^ 4);
                    aa_str736[8] = (char) (aa_str736[25] ^ 0x54);
                    aa_str736[3] = (char) (aa_str736[14] ^ 0x41);
                    aa_str736[20] = (char) (aa_str736[10] ^ 0);
                    aa_str736[17] = (char) (aa_str736[10] ^ 0x11);
                    aa_str736[15] = (char) (aa_str736[5] ^ 0x1d);
                    aa_str736[19] = (char) (aa_str736[3] ^ 0x42);
                    aa_str736[23] = (char) (aa_str736[19] ^ 0xf);
                    aa_str736[11] = (char) (aa_str736[4] ^ 0x13);
                    aa_str736[12] = (char) (aa_str736[22] ^ 0x45);
                    aa_str736[16] = (char) (aa_str736[0] ^ 0x73);
                    aa_str736[2] = (char) (aa_str736[3] ^ 0x45);
                    aa_str736[26] = (char) (aa_str736[23] ^ 0x14);
                    aa_str736[21] = (char) (aa_str736[10] ^ 0x45);
                    aa_str736[9] = (char) (aa_str736[25] ^ 0x1f);
                    aa_str736[7] = (char) (aa_str736[8] ^ 0x4e);
                    aa_str736[18] = (char) (aa_str736[24] ^ 0x50);
                    aa_str736[13] = (char) (aa_str736[11] ^ 0x1a);
                    aa_str736[6] = (char) (aa_str736[21] ^ 0x4f);
                    String error = (new String(aa_str736)).intern();
                    callback.errorMsg(new NullPointerException(error));
                    return;
                } else if(item.length == 1) {
                    // A key with no key-value separator is kept with an empty-string value rather
                    // than dropped.
                    jsonObject.put(item_key, "");
                } else {
                    jsonObject.put(item_key, item[1]);
                }
            }
            // Every value is stored as a String, so numeric-looking values still reach the target
            // as quoted JSON strings.
            callback.getNewParams(jsonObject.toString());
            // The JSON text becomes the single argument of the chosen method. invokeByQuery parses
            // data again only to read the method name.
            invokeByQuery(jsonObject.toString(), callback, data);

        } else {
            // Neither a JSON tail nor a marker was found. The callbacks get empty strings and a
            // method with no parameters is looked up.
            char[] aa_str753 = new char[0];
            String queryString = (new String(aa_str753)).intern();
            callback.getOldParams(queryString);
            callback.getNewParams(queryString);
            invokeNoArg(callback, data);
        }
    }

    /**
     * Parses with JSONObject and reports only whether parsing succeeded. A JSON array, a bare
     * number or plain text returns false, because the JSONObject constructor accepts only an
     * object.
     */
    private boolean isJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Builds a call expression of the form target + method + prefix + items + suffix and queues it
     * for the WebView. Items are inserted as they are, without quoting or escaping, so each
     * element must already be valid script text for its position. With items a, b, c the loop
     * produces a, separator, b, separator, c, with no separator after the last.
     */
    private void callWithList(WebView webView, @NonNull String method, ArrayList<String> list, ActionCallback callback) {
        // callJs has already checked these inputs before this runs. A failure here throws
        // NullPointerException rather than reporting through callback, unlike callWithMap.
        if (webView == null || TextUtils.isEmpty(method) || callback == null) {
            char[] aa_str52 = new char[46];
            aa_str52[32] = (char) (0xffffbc5d ^ 0xffffbc31);
            aa_str52[28] = (char) (aa_str52[32] ^ 0x4c);
            aa_str52[20] = (char) (aa_str52[28] ^ 0x4e);
            aa_str52[36] = (char) (aa_str52[20] ^ 5);
            aa_str52[27] = (char) (aa_str52[28] ^ 0x52);
            aa_str52[43] = (char) (aa_str52[36] ^ 0x1b);
            aa_str52[22] = (char) (aa_str52[32] ^ 0xd);
            aa_str52[13] = (char) (aa_str52[22] ^ 0x13);
            aa_str52[4] = (char) (aa_str52[36] ^ 0x1c);
            aa_str52[35] = (char) (aa_str52[22] ^ 2);
            aa_str52[30] = (char) (aa_str52[4] ^ 0x16);
            aa_str52[26] = (char) (aa_str52[27] ^ 0x1d);
            aa_str52[1] = (char) (aa_str52[28] ^ 0x48);
            aa_str52[5] = (char) (aa_str52[20] ^ 0xb);
            aa_str52[44] = (char) (aa_str52[30] ^ 0x15);
            aa_str52[2] = (char) (aa_str52[35] ^ 6);
            aa_str52[23] = (char) (aa_str52[4] ^ 0x1a);
            aa_str52[8] = (char) (aa_str52[43] ^ 0x19);
            aa_str52[18] = (char) (aa_str52[30] ^ 8);
            aa_str52[3] = (char) (aa_str52[4] ^ 0x57);
            aa_str52[45] = (char) (aa_str52[35] ^ 0x1a);
            aa_str52[38] = (char) (aa_str52[18] ^ 0);
            aa_str52[6] = (char) (aa_str52[27] ^ 0x10);
            aa_str52[7] = (char) (aa_str52[32] ^ 0x1a);
            aa_str52[41] = (char) (aa_str52[30] ^ 4);
            aa_str52[0] = (char) (aa_str52[6] ^ 0x36);
            aa_str52[14] = (char) (aa_str52[27] ^ 0x52);
            aa_str52[11] = (char) (aa_str52[14] ^ 0);
            aa_str52[19] = (char) (aa_str52[13] ^ 0x1d);
            aa_str52[12] = (char) (aa_str52[35] ^ 0xc);
            aa_str52[39] = (char) (aa_str52[30] ^ 0x12);
            aa_str52[17] = (char) (aa_str52[39] ^ 7);
            aa_str52[24] = (char) (aa_str52[26] ^ 0xa);
            aa_str52[42] = (char) (aa_str52[14] ^ 0x4d);
            aa_str52[40] = (char) (aa_str52[19] ^ 0x4f);
            aa_str52[33] = (char) (aa_str52[19] ^ 0xd);
            aa_str52[10] = (char) (aa_str52[12] ^ 0x18);
            aa_str52[31] = (char) (aa_str52[27] ^ 0x1e);
            aa_str52[15] = (char) (aa_str52[13] ^ 0x13);
            aa_str52[16] = (char) (aa_str52[43] ^ 0x13);
            aa_str52[9] = (char) (aa_str52[24] ^ 0);
            aa_str52[25] = (char) (aa_str52[38] ^ 0x49);
            aa_str52[21] = (char) (aa_str52[9] ^ 0x2b);
            aa_str52[34] = (char) (aa_str52[1] ^ 9);
            aa_str52[37] = (char) (aa_str52[21] ^ 0x6e);
            aa_str52[29] = (char) (aa_str52[39] ^ 0x10);
            String exceptionContent = (new String(aa_str52)).intern();
            throw new NullPointerException(exceptionContent);
        }
        String json = null;
        char[] aa_str58 = new char[11];
        aa_str58[1] = (char) (0xffffeae8 ^ 0xffffea89);
        aa_str58[0] = (char) (aa_str58[1] ^ 0xb);
        aa_str58[10] = (char) (aa_str58[0] ^ 0x50);
        aa_str58[7] = (char) (aa_str58[0] ^ 3);
        aa_str58[6] = (char) (aa_str58[10] ^ 0x48);
        aa_str58[4] = (char) (aa_str58[0] ^ 0x19);
        aa_str58[9] = (char) (aa_str58[4] ^ 7);
        aa_str58[5] = (char) (aa_str58[0] ^ 9);
        aa_str58[3] = (char) (aa_str58[0] ^ 0xb);
        aa_str58[8] = (char) (aa_str58[3] ^ 0x11);
        aa_str58[2] = (char) (aa_str58[9] ^ 2);
        // Fixed leading text placed before the method name in every expression built here. It is
        // assembled from the array above on each call.
        String target = (new String(aa_str58)).intern();
        // A null or empty list ends the expression with a fixed two-character tail instead of
        // prefix, items and suffix.
        if (list != null && list.size() != 0) {
            int size = list.size();
            char[] aa_str64 = new char[]{(char) (0x6916 ^ 0x693f)};
            String suffix = (new String(aa_str64)).intern();
            char[] aa_str66 = new char[]{(char) (0x36e3 ^ 0x36cb)};
            String prefix = (new String(aa_str66)).intern();
            // A single item needs no separator, so it sits directly between prefix and suffix.
            if (size == 1) {
                json = target + method + prefix + list.get(0) + suffix;
            } else if (list.size() > 1) {
                char[] aa_str71 = new char[0];
                String params = (new String(aa_str71)).intern();
                for (int i = 0; i < list.size(); i++) {
                    char[] aa_str74;
                    String separator;
                    // A three-character separator is appended after every item except the last,
                    // and is rebuilt on each pass of the loop.
                    if (i != list.size() - 1) {
                        aa_str74 = new char[3];
                        aa_str74[0] = (char) (0x5fd1 ^ 0x5ff6);
                        aa_str74[1] = (char) (aa_str74[0] ^ 0xb);
                        aa_str74[2] = (char) (aa_str74[0] ^ 0);
                        separator = (new String(aa_str74)).intern();
                    } else {
                        char[] aa_str76 = new char[0];
                        separator = (new String(aa_str76)).intern();
                    }
                    params = params + list.get(i) + separator;
                }
                json = target + method + prefix + params + suffix;
            }
        } else {
            char[] aa_str279 = new char[2];
            aa_str279[0] = (char) (0xffffecdb ^ 0xffffecf3);
            aa_str279[1] = (char) (aa_str279[0] ^ 1);
            json = target + method + (new String(aa_str279)).intern();
        }
        // Evaluation is queued on the main thread. callback served only in the null check and
        // receives no result from the script.
        postEvaluate(webView, json);
    }

    /**
     * Logs the script under TAG with a fixed prefix, then runs it. callback may be null, in which
     * case the WebView discards the result. This must run on the main thread, as
     * evaluateJavascript requires. postEvaluate ensures that, but callJs also calls this method
     * directly.
     */
    private void evaluateJs(WebView webView, String js, ValueCallback<String> callback) {
        char[] aa_str85 = new char[20];
        aa_str85[18] = (char) (0xffffc538 ^ 0xffffc506);
        aa_str85[13] = (char) (aa_str85[18] ^ 0x57);
        aa_str85[8] = (char) (aa_str85[13] ^ 3);
        aa_str85[1] = (char) (aa_str85[13] ^ 0x57);
        aa_str85[11] = (char) (aa_str85[18] ^ 0x4a);
        aa_str85[10] = (char) (aa_str85[1] ^ 0x6d);
        aa_str85[16] = (char) (aa_str85[8] ^ 0x4a);
        aa_str85[0] = (char) (aa_str85[1] ^ 0);
        aa_str85[6] = (char) (aa_str85[0] ^ 0x5a);
        aa_str85[12] = (char) (aa_str85[16] ^ 0x52);
        aa_str85[19] = (char) (aa_str85[6] ^ 0x44);
        aa_str85[14] = (char) (aa_str85[0] ^ 0x50);
        aa_str85[17] = (char) (aa_str85[19] ^ 0xd);
        aa_str85[4] = (char) (aa_str85[17] ^ 0x42);
        aa_str85[5] = (char) (aa_str85[6] ^ 5);
        aa_str85[7] = (char) (aa_str85[8] ^ 0x4a);
        aa_str85[3] = (char) (aa_str85[6] ^ 0x28);
        aa_str85[15] = (char) (aa_str85[11] ^ 0x13);
        aa_str85[9] = (char) (aa_str85[18] ^ 0x4d);
        aa_str85[2] = (char) (aa_str85[17] ^ 0xd);
        String log = (new String(aa_str85)).intern();
        AppLog.info(TAG, log + js);

        webView.evaluateJavascript(js, callback);
    }

    /**
     * Calls the first declared method whose name matches, with no arguments. If that match takes
     * parameters, invoke throws IllegalArgumentException; that and any exception from the method
     * itself go to callback.errorMsg. The loop does not keep searching for a no-argument overload.
     * When targetMethods is null, nothing happens and no callback fires.
     */
    private void invokeNoArg(final ActionCallback callback, String data) {
        Uri uri = Uri.parse(data);
        char[] aa_str166 = new char[10];
        aa_str166[6] = (char) (0x992 ^ 0x9dc);
        aa_str166[7] = (char) (aa_str166[6] ^ 0x2f);
        aa_str166[0] = (char) (aa_str166[7] ^ 0);
        aa_str166[5] = (char) (aa_str166[0] ^ 0xf);
        aa_str166[4] = (char) (aa_str166[6] ^ 0x21);
        aa_str166[1] = (char) (aa_str166[4] ^ 0xc);
        aa_str166[3] = (char) (aa_str166[7] ^ 8);
        aa_str166[8] = (char) (aa_str166[0] ^ 0xc);
        aa_str166[9] = (char) (aa_str166[1] ^ 6);
        aa_str166[2] = (char) (aa_str166[8] ^ 0x19);
        // The name is read from the query parameter assembled above, and a null name matches
        // nothing.
        final String method = uri.getQueryParameter((new String(aa_str166)).intern());
        if (targetMethods != null) {
            for (final Method m : targetMethods) {
                if (m.getName().equals(method)) {
                    try {
                        m.invoke(target);
                        return;
                    } catch (Exception e) {
                        callback.errorMsg(e);
                        return;
                    }
                }
            }
            char[] aa_str189 = new char[0];
            String params = (new String(aa_str189)).intern();
            // Nothing has the requested name, so it is reported as not found with empty
            // parameters.
            callback.actionNotFound(method, params);
        }
    }

    /**
     * Invokes the first declared method that has the query's method name and exactly one
     * parameter, passing the JSON text built in handleUrl. url is parsed again only to read that
     * name. Exceptions from invoke are not caught here and reach register's catch.
     */
    private void invokeByQuery(String data, ActionCallback callback, String url) throws Exception {
        Uri uri = Uri.parse(url);
        char[] aa_str775 = new char[10];
        aa_str775[6] = (char) (0xffff9224 ^ 0xffff926a);
        aa_str775[2] = (char) (aa_str775[6] ^ 0x3a);
        aa_str775[5] = (char) (aa_str775[6] ^ 0x20);
        aa_str775[4] = (char) (aa_str775[5] ^ 1);
        aa_str775[3] = (char) (aa_str775[5] ^ 7);
        aa_str775[9] = (char) (aa_str775[2] ^ 0x11);
        aa_str775[8] = (char) (aa_str775[9] ^ 8);
        aa_str775[1] = (char) (aa_str775[3] ^ 0xa);
        aa_str775[7] = (char) (aa_str775[6] ^ 0x2f);
        aa_str775[0] = (char) (aa_str775[6] ^ 0x2f);
        final String method = uri.getQueryParameter((new String(aa_str775)).intern());
        for (final Method m : targetMethods) {
            if (m.getName().equals(method) && m.getParameterTypes().length == 1) {
                m.invoke(target, data);
                return;
            }
        }
        // Unlike the JSON path in handleUrl, a missing method here is reported through errorMsg
        // with a NullPointerException carrying a fixed message, not through actionNotFound.
        char[] aa_str802 = new char[29];
        aa_str802[7] = (char) (0xffffea8b ^ 0xffffeae3);
        aa_str802[0] = (char) (aa_str802[7] ^ 0x3c);
        aa_str802[10] = (char) (aa_str802[7] ^ 0x48);
        aa_str802[28] = (char) (aa_str802[10] ^ 0x44);
        aa_str802[26] = (char) (aa_str802[28] ^ 0x11);
        aa_str802[13] = (char) (aa_str802[7] ^ 5);
        aa_str802[3] = (char) (aa_str802[7] ^ 0x48);
        aa_str802[14] = (char) (aa_str802[7] ^ 0xd);
        aa_str802[9] = (char) (aa_str802[26] ^ 0x11);
        aa_str802[15] = (char) (aa_str802[9] ^ 0x44);
        aa_str802[6] = (char) (aa_str802[15] ^ 0x54);
        aa_str802[27] = (char) (aa_str802[6] ^ 0x1a);
        aa_str802[12] = (char) (aa_str802[6] ^ 0x15);
        aa_str802[16] = (char) (aa_str802[3] ^ 0x57);
        aa_str802[18] = (char) (aa_str802[14] ^ 0x16);
        aa_str802[23] = (char) (aa_str802[13] ^ 0x4d);
        aa_str802[4] = (char) (aa_str802[18] ^ 0x1e);
        aa_str802[24] = (char) (aa_str802[27] ^ 8);
        aa_str802[21] = (char) (aa_str802[13] ^ 2);
        aa_str802[11] = (char) (aa_str802[4] ^ 3);
        aa_str802[8] = (char) (aa_str802[3] ^ 0x4f);
        aa_str802[19] = (char) (aa_str802[21] ^ 0x4f);
        aa_str802[25] = (char) (aa_str802[13] ^ 2);
        aa_str802[22] = (char) (aa_str802[27] ^ 0x1a);
        aa_str802[5] = (char) (aa_str802[21] ^ 0xa);
        aa_str802[17] = (char) (aa_str802[24] ^ 7);
        aa_str802[1] = (char) (aa_str802[13] ^ 5);
        aa_str802[2] = (char) (aa_str802[0] ^ 0x31);
        aa_str802[20] = (char) (aa_str802[16] ^ 0x19);
        String method_error = (new String(aa_str802)).intern();
        callback.errorMsg(new NullPointerException(method_error));
    }

    /**
     * Serializes the map with JSONObject and embeds the JSON text between prefix and suffix in the
     * call expression. Invalid inputs are reported to callback and the method returns, instead of
     * throwing as callWithList and callWithParam do.
     */
    private void callWithMap(final WebView webView, String method, final Map<String, Object> map, final ActionCallback callback) {
        // callback is not null-checked here. On the callJs path it has already been verified as
        // non-null.
        if (webView == null || TextUtils.isEmpty(method)) {
            char[] aa_str327 = new char[34];
            aa_str327[31] = (char) (0xffffa5c7 ^ 0xffffa5b7);
            aa_str327[18] = (char) (aa_str327[31] ^ 0x19);
            aa_str327[1] = (char) (aa_str327[18] ^ 1);
            aa_str327[25] = (char) (aa_str327[31] ^ 0x50);
            aa_str327[27] = (char) (aa_str327[25] ^ 0x53);
            aa_str327[9] = (char) (aa_str327[18] ^ 0xc);
            aa_str327[30] = (char) (aa_str327[1] ^ 5);
            aa_str327[11] = (char) (aa_str327[9] ^ 0x45);
            aa_str327[24] = (char) (aa_str327[1] ^ 0xd);
            aa_str327[26] = (char) (aa_str327[18] ^ 0);
            aa_str327[19] = (char) (aa_str327[9] ^ 0xa);
            aa_str327[20] = (char) (aa_str327[18] ^ 7);
            aa_str327[15] = (char) (aa_str327[24] ^ 4);
            aa_str327[4] = (char) (aa_str327[26] ^ 0x1e);
            aa_str327[7] = (char) (aa_str327[19] ^ 0x19);
            aa_str327[21] = (char) (aa_str327[11] ^ 0x6e);
            aa_str327[32] = (char) (aa_str327[11] ^ 0x54);
            aa_str327[10] = (char) (aa_str327[24] ^ 0x12);
            aa_str327[29] = (char) (aa_str327[26] ^ 0xc);
            aa_str327[28] = (char) (aa_str327[19] ^ 0x4f);
            aa_str327[13] = (char) (aa_str327[11] ^ 0x52);
            aa_str327[22] = (char) (aa_str327[32] ^ 0x15);
            aa_str327[17] = (char) (aa_str327[25] ^ 0x54);
            aa_str327[0] = (char) (aa_str327[24] ^ 0x31);
            aa_str327[16] = (char) (aa_str327[15] ^ 2);
            aa_str327[2] = (char) (aa_str327[11] ^ 0x45);
            aa_str327[23] = (char) (aa_str327[15] ^ 0xc);
            aa_str327[8] = (char) (aa_str327[29] ^ 0xc);
            aa_str327[12] = (char) (aa_str327[25] ^ 0x4f);
            aa_str327[6] = (char) (aa_str327[15] ^ 3);
            aa_str327[5] = (char) (aa_str327[25] ^ 0x45);
            aa_str327[14] = (char) (aa_str327[9] ^ 0x45);
            aa_str327[3] = (char) (aa_str327[6] ^ 0x42);
            aa_str327[33] = (char) (aa_str327[23] ^ 0x14);
            String exceptionContent = (new String(aa_str327)).intern();
            callback.errorMsg(new NullPointerException(exceptionContent));
            return;
        }
        String json = null;
        char[] aa_str331 = new char[11];
        aa_str331[10] = (char) (0xfffff5c3 ^ 0xfffff5f9);
        aa_str331[4] = (char) (aa_str331[10] ^ 0x49);
        aa_str331[7] = (char) (aa_str331[4] ^ 0x1a);
        aa_str331[1] = (char) (aa_str331[4] ^ 0x12);
        aa_str331[2] = (char) (aa_str331[1] ^ 0x17);
        aa_str331[6] = (char) (aa_str331[1] ^ 0x13);
        aa_str331[0] = (char) (aa_str331[10] ^ 0x50);
        aa_str331[3] = (char) (aa_str331[1] ^ 0);
        aa_str331[5] = (char) (aa_str331[10] ^ 0x59);
        aa_str331[8] = (char) (aa_str331[7] ^ 0x19);
        aa_str331[9] = (char) (aa_str331[6] ^ 6);
        // Same kind of fixed leading text as in callWithList, rebuilt from the array above on
        // every call.
        String target = (new String(aa_str331)).intern();
        // JSONObject(Map) wraps each value, so nested maps and collections become nested JSON. An
        // empty map is treated like null and uses the fixed tail below.
        if (map != null && map.size() != 0) {
            JSONObject jsonObject = new JSONObject(map);
            char[] aa_str338 = new char[]{(char) (0xffffbd02 ^ 0xffffbd2a)};
            String prefix = (new String(aa_str338)).intern();
            char[] aa_str340 = new char[]{(char) (0x138e ^ 0x13a7)};
            String suffix = (new String(aa_str340)).intern();
            json = target + method + prefix + jsonObject.toString() + suffix;
        } else {
            char[] aa_str342 = new char[2];
            aa_str342[0] = (char) (0x3923 ^ 0x390b);
            aa_str342[1] = (char) (aa_str342[0] ^ 1);
            json = target + method + (new String(aa_str342)).intern();
        }
        postEvaluate(webView, json);
    }

    /**
     * Builds the call expression for a single string argument. A null or empty param omits the
     * argument part entirely. Otherwise param is inserted unescaped between prefix and suffix, so
     * it must already be valid script text for that spot.
     */
    private void callWithParam(WebView webView, String method, String param, ActionCallback callback) {
        // Through callJs these checks have already passed. A failure here throws instead of
        // calling callback.errorMsg.
        if (webView == null || TextUtils.isEmpty(method) || callback == null) {
            char[] aa_str381 = new char[46];
            aa_str381[29] = (char) (0x334f ^ 0x332c);
            aa_str381[23] = (char) (aa_str381[29] ^ 0xe);
            aa_str381[13] = (char) (aa_str381[29] ^ 0x11);
            aa_str381[14] = (char) (aa_str381[13] ^ 0x52);
            aa_str381[3] = (char) (aa_str381[13] ^ 0x52);
            aa_str381[0] = (char) (aa_str381[14] ^ 0x74);
            aa_str381[15] = (char) (aa_str381[14] ^ 0x41);
            aa_str381[42] = (char) (aa_str381[0] ^ 0x39);
            aa_str381[31] = (char) (aa_str381[15] ^ 0xd);
            aa_str381[35] = (char) (aa_str381[13] ^ 0x11);
            aa_str381[12] = (char) (aa_str381[42] ^ 2);
            aa_str381[27] = (char) (aa_str381[3] ^ 0x52);
            aa_str381[40] = (char) (aa_str381[14] ^ 0);
            aa_str381[21] = (char) (aa_str381[12] ^ 0x21);
            aa_str381[38] = (char) (aa_str381[40] ^ 0x49);
            aa_str381[41] = (char) (aa_str381[42] ^ 8);
            aa_str381[4] = (char) (aa_str381[14] ^ 0x57);
            aa_str381[39] = (char) (aa_str381[0] ^ 0x27);
            aa_str381[18] = (char) (aa_str381[12] ^ 6);
            aa_str381[7] = (char) (aa_str381[40] ^ 0x56);
            aa_str381[10] = (char) (aa_str381[18] ^ 0x1e);
            aa_str381[5] = (char) (aa_str381[12] ^ 0xa);
            aa_str381[37] = (char) (aa_str381[12] ^ 0x4f);
            aa_str381[45] = (char) (aa_str381[4] ^ 0xe);
            aa_str381[26] = (char) (aa_str381[12] ^ 0);
            aa_str381[32] = (char) (aa_str381[41] ^ 9);
            aa_str381[43] = (char) (aa_str381[45] ^ 9);
            aa_str381[24] = (char) (aa_str381[14] ^ 0x45);
            aa_str381[8] = (char) (aa_str381[38] ^ 0);
            aa_str381[11] = (char) (aa_str381[35] ^ 0x43);
            aa_str381[1] = (char) (aa_str381[45] ^ 0x11);
            aa_str381[2] = (char) (aa_str381[13] ^ 0x17);
            aa_str381[44] = (char) (aa_str381[23] ^ 0x19);
            aa_str381[33] = (char) (aa_str381[11] ^ 0x42);
            aa_str381[34] = (char) (aa_str381[1] ^ 9);
            aa_str381[6] = (char) (aa_str381[1] ^ 0xa);
            aa_str381[28] = (char) (aa_str381[26] ^ 0x4f);
            aa_str381[17] = (char) (aa_str381[35] ^ 0x17);
            aa_str381[9] = (char) (aa_str381[15] ^ 4);
            aa_str381[36] = (char) (aa_str381[32] ^ 7);
            aa_str381[25] = (char) (aa_str381[31] ^ 0x4c);
            aa_str381[16] = (char) (aa_str381[6] ^ 1);
            aa_str381[30] = (char) (aa_str381[45] ^ 0x18);
            aa_str381[19] = (char) (aa_str381[37] ^ 0x4f);
            aa_str381[22] = (char) (aa_str381[31] ^ 0xd);
            aa_str381[20] = (char) (aa_str381[37] ^ 0x4e);
            String exceptionContent = (new String(aa_str381)).intern();
            throw new NullPointerException(exceptionContent);
        }
        // callJs turns a null param into an empty string, so both cases take the no-argument
        // branch.
        boolean emptyParam = TextUtils.isEmpty(param);
        char[] aa_str398 = new char[11];
        aa_str398[5] = (char) (0xde2 ^ 0xd81);
        aa_str398[6] = (char) (aa_str398[5] ^ 0x11);
        aa_str398[4] = (char) (aa_str398[6] ^ 1);
        aa_str398[10] = (char) (aa_str398[4] ^ 0x49);
        aa_str398[1] = (char) (aa_str398[5] ^ 2);
        aa_str398[9] = (char) (aa_str398[5] ^ 0x17);
        aa_str398[7] = (char) (aa_str398[9] ^ 0x1d);
        aa_str398[2] = (char) (aa_str398[9] ^ 2);
        aa_str398[8] = (char) (aa_str398[9] ^ 4);
        aa_str398[0] = (char) (aa_str398[10] ^ 0x50);
        aa_str398[3] = (char) (aa_str398[2] ^ 0x17);
        final String target = (new String(aa_str398)).intern();

        String json = null;
        if (emptyParam) {
            char[] aa_str400 = new char[2];
            aa_str400[1] = (char) (0xffffbddf ^ 0xffffbdf6);
            aa_str400[0] = (char) (aa_str400[1] ^ 1);
            json = target + method + (new String(aa_str400)).intern();
        } else {
            char[] aa_str402 = new char[]{(char) (0x1d30 ^ 0x1d18)};
            String prefix = (new String(aa_str402)).intern();
            char[] aa_str404 = new char[]{(char) (0xffff8fe5 ^ 0xffff8fcc)};
            String suffix = (new String(aa_str404)).intern();
            json = target + method + prefix + param + suffix;
        }
        // Queued for the main thread like the other builders, and the script's result is
        // discarded.
        postEvaluate(webView, json);
    }

    /**
     * Splits url on a fixed multi-character separator and rejoins every piece after the first,
     * putting the separator back between them. The result is the text after the separator's first
     * occurrence: parts A, B, C become B + separator + C. With no occurrence the result is empty.
     * The text is then URL-decoded, so plus signs become spaces and percent escapes become
     * characters.
     */
    public String decodeParams(String url) {
        char[] aa_str_split = new char[6];
        aa_str_split[1] = (char) (0xffffc5d3 ^ 0xffffc5b2);
        aa_str_split[4] = (char) (aa_str_split[1] ^ 0xc);
        aa_str_split[3] = (char) (aa_str_split[4] ^ 0xc);
        aa_str_split[0] = (char) (aa_str_split[4] ^ 0x1d);
        aa_str_split[2] = (char) (aa_str_split[1] ^ 0x13);
        aa_str_split[5] = (char) (aa_str_split[1] ^ 0x5c);
        String splitter = (new String(aa_str_split)).intern();
        // split treats the separator as a regular expression and drops trailing empty strings. A
        // separator at the very end of url is therefore missing from the rejoined text.
        String[] parts = url.split(splitter);
        int length = parts.length;
        char[] aa_str_empty = new char[0];
        String params = (new String(aa_str_empty)).intern();
        // With one part or none there is nothing after the separator, and params stays empty.
        if (length > 1) {
            // join everything after the first separator, keeping the separators in between
            for (int i = 1; i < parts.length; i++) {
                if (i == parts.length - 1) {
                    params = params + parts[i];
                } else {
                    params = params + parts[i] + splitter;
                }
            }
        }
        // URLDecoder.decode throws IllegalArgumentException on malformed percent escapes, and the
        // named-charset overload declares UnsupportedEncodingException. Either failure is logged
        // and the still-encoded text is returned, so the decoding step never throws to callers.
        try {
            char[] aa_str_charset = new char[5];
            aa_str_charset[4] = (char) (0xffffca47 ^ 0xffffca7f);
            aa_str_charset[3] = (char) (aa_str_charset[4] ^ 0x15);
            aa_str_charset[0] = (char) (aa_str_charset[3] ^ 0x78);
            aa_str_charset[2] = (char) (aa_str_charset[4] ^ 0x7e);
            aa_str_charset[1] = (char) (aa_str_charset[0] ^ 1);
            return URLDecoder.decode(params, (new String(aa_str_charset)).intern());
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            char[] aa_str_log = new char[10];
            aa_str_log[6] = (char) (0xffffef61 ^ 0xffffef34);
            aa_str_log[2] = (char) (aa_str_log[6] ^ 0x37);
            aa_str_log[8] = (char) (aa_str_log[2] ^ 0xb);
            aa_str_log[9] = (char) (aa_str_log[6] ^ 0x39);
            aa_str_log[7] = (char) (aa_str_log[8] ^ 0x1d);
            aa_str_log[0] = (char) (aa_str_log[2] ^ 0x2a);
            aa_str_log[3] = (char) (aa_str_log[0] ^ 0x3a);
            aa_str_log[1] = (char) (aa_str_log[7] ^ 0xd);
            aa_str_log[4] = (char) (aa_str_log[1] ^ 0x10);
            aa_str_log[5] = (char) (aa_str_log[1] ^ 0x1d);
            // The log message is built from its own array, and the full stack trace goes to
            // AppLog.error.
            AppLog.error((new String(aa_str_log)).intern(), stackTraceString);
            return params;
        }
    }

    /**
     * Entry point for a URL coming from the page. It checks inputs, reports the URL and action
     * name to callback, and gathers the target's declared methods. It then posts the rest to the
     * main thread, so storing target and methods and calling handleUrl happen together in one
     * main-looper task. A null target or callback throws at once. An empty action name, or a class
     * with no declared methods, is reported through errorMsg and nothing is posted.
     */
    public void register(final String data, final Object target, final ActionCallback callback, final String checkTag) {
        if (target == null || callback == null) {
            char[] aa_str407 = new char[25];
            aa_str407[17] = (char) (0x65e6 ^ 0x6584);
            aa_str407[18] = (char) (aa_str407[17] ^ 7);
            aa_str407[2] = (char) (aa_str407[17] ^ 0xe);
            aa_str407[15] = (char) (aa_str407[2] ^ 0x18);
            aa_str407[9] = (char) (aa_str407[17] ^ 0x11);
            aa_str407[6] = (char) (aa_str407[2] ^ 0x1e);
            aa_str407[24] = (char) (aa_str407[9] ^ 0xa);
            aa_str407[20] = (char) (aa_str407[24] ^ 0x1c);
            aa_str407[23] = (char) (aa_str407[2] ^ 0x18);
            aa_str407[19] = (char) (aa_str407[2] ^ 0x4c);
            aa_str407[10] = (char) (aa_str407[18] ^ 0x45);
            aa_str407[12] = (char) (aa_str407[17] ^ 3);
            aa_str407[1] = (char) (aa_str407[2] ^ 0);
            aa_str407[8] = (char) (aa_str407[20] ^ 8);
            aa_str407[21] = (char) (aa_str407[17] ^ 0xf);
            aa_str407[22] = (char) (aa_str407[15] ^ 4);
            aa_str407[0] = (char) (aa_str407[17] ^ 0x23);
            aa_str407[13] = (char) (aa_str407[12] ^ 0xf);
            aa_str407[11] = (char) (aa_str407[12] ^ 0x22);
            aa_str407[5] = (char) (aa_str407[11] ^ 0x22);
            aa_str407[3] = (char) (aa_str407[12] ^ 0x41);
            aa_str407[4] = (char) (aa_str407[23] ^ 4);
            aa_str407[14] = (char) (aa_str407[23] ^ 0x53);
            aa_str407[7] = (char) (aa_str407[14] ^ 0x46);
            aa_str407[16] = (char) (aa_str407[9] ^ 0x53);
            String exceptionContent = (new String(aa_str407)).intern();
            throw new NullPointerException(exceptionContent);
        }
        // getUrl is called before data is validated, so it sees every URL, including ones rejected
        // below.
        callback.getUrl(data);
        Uri uri = Uri.parse(data);
        char[] aa_str934 = new char[10];
        aa_str934[1] = (char) (0x487b ^ 0x4818);
        aa_str934[8] = (char) (aa_str934[1] ^ 0xe);
        aa_str934[7] = (char) (aa_str934[8] ^ 0xc);
        aa_str934[9] = (char) (aa_str934[7] ^ 4);
        aa_str934[5] = (char) (aa_str934[8] ^ 3);
        aa_str934[4] = (char) (aa_str934[5] ^ 1);
        aa_str934[3] = (char) (aa_str934[1] ^ 0xa);
        aa_str934[6] = (char) (aa_str934[9] ^ 0x2b);
        aa_str934[0] = (char) (aa_str934[7] ^ 0);
        aa_str934[2] = (char) (aa_str934[1] ^ 0x17);
        // The action name is read from its own query parameter. A null or empty value stops the
        // request below, after getActionName has already received it.
        final String actionName = uri.getQueryParameter((new String(aa_str934)).intern());
        callback.getActionName(actionName);
        if (TextUtils.isEmpty(actionName)) {
            char[] aa_str940 = new char[31];
            aa_str940[23] = (char) (0xffffa070 ^ 0xffffa012);
            aa_str940[19] = (char) (aa_str940[23] ^ 0xc);
            aa_str940[8] = (char) (aa_str940[23] ^ 0xd);
            aa_str940[16] = (char) (aa_str940[8] ^ 0xc);
            aa_str940[30] = (char) (aa_str940[19] ^ 0x17);
            aa_str940[20] = (char) (aa_str940[16] ^ 0xc);
            aa_str940[5] = (char) (aa_str940[30] ^ 0x1c);
            aa_str940[28] = (char) (aa_str940[23] ^ 0x12);
            aa_str940[2] = (char) (aa_str940[28] ^ 0x15);
            aa_str940[29] = (char) (aa_str940[5] ^ 0x11);
            aa_str940[21] = (char) (aa_str940[5] ^ 0x11);
            aa_str940[22] = (char) (aa_str940[21] ^ 0x54);
            aa_str940[10] = (char) (aa_str940[5] ^ 0x45);
            aa_str940[12] = (char) (aa_str940[29] ^ 0x15);
            aa_str940[11] = (char) (aa_str940[19] ^ 0);
            aa_str940[9] = (char) (aa_str940[5] ^ 1);
            aa_str940[4] = (char) (aa_str940[22] ^ 0x4d);
            aa_str940[24] = (char) (aa_str940[4] ^ 8);
            aa_str940[14] = (char) (aa_str940[10] ^ 0x45);
            aa_str940[6] = (char) (aa_str940[20] ^ 0x1b);
            aa_str940[7] = (char) (aa_str940[19] ^ 6);
            aa_str940[27] = (char) (aa_str940[7] ^ 5);
            aa_str940[15] = (char) (aa_str940[8] ^ 0x4f);
            aa_str940[26] = (char) (aa_str940[8] ^ 0xa);
            aa_str940[0] = (char) (aa_str940[16] ^ 0x37);
            aa_str940[17] = (char) (aa_str940[15] ^ 0x41);
            aa_str940[13] = (char) (aa_str940[14] ^ 8);
            aa_str940[18] = (char) (aa_str940[6] ^ 0x1a);
            aa_str940[25] = (char) (aa_str940[16] ^ 0x43);
            aa_str940[1] = (char) (aa_str940[15] ^ 0x48);
            aa_str940[3] = (char) (aa_str940[2] ^ 0x45);
            String exceptionContent = (new String(aa_str940)).intern();
            callback.errorMsg(new NullPointerException(exceptionContent));
            return;
        }

        // getDeclaredMethods covers the public, protected and private methods of the class itself,
        // but not inherited ones. setAccessible is never called, so invoking a matching method the
        // bridge cannot access fails with IllegalAccessException in register's catch.
        final Method[] methods = target.getClass().getDeclaredMethods();
        if (methods == null || methods.length == 0) {
            char[] aa_str947 = new char[12];
            aa_str947[4] = (char) (0xffffe7aa ^ 0xffffe7c5);
            aa_str947[10] = (char) (aa_str947[4] ^ 0);
            aa_str947[7] = (char) (aa_str947[4] ^ 0xa);
            aa_str947[2] = (char) (aa_str947[7] ^ 0x11);
            aa_str947[1] = (char) (aa_str947[2] ^ 0x17);
            aa_str947[9] = (char) (aa_str947[2] ^ 6);
            aa_str947[0] = (char) (aa_str947[4] ^ 0xe);
            aa_str947[6] = (char) (aa_str947[0] ^ 0x41);
            aa_str947[8] = (char) (aa_str947[2] ^ 6);
            aa_str947[11] = (char) (aa_str947[9] ^ 0);
            aa_str947[3] = (char) (aa_str947[7] ^ 0xc);
            aa_str947[5] = (char) (aa_str947[7] ^ 0xb);
            String exceptionContent = (new String(aa_str947)).intern();
            callback.errorMsg(new NullPointerException(exceptionContent));
            return;
        }
        // The posted task runs later on the main looper. Errors inside it reach the caller only
        // through callback, never as exceptions thrown from register.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ActionHelper check applies only when checkTag is non-empty and equals
                    // the fixed string built here. Any other checkTag skips straight to dispatch.
                    if(!TextUtils.isEmpty(checkTag)){
                        char[] aa_str_check = new char[5];
                        aa_str_check[0] = (char) (0xfffface6 ^ 0xffffacbc);
                        aa_str_check[1] = (char) (aa_str_check[0] ^ 3);
                        aa_str_check[3] = (char) (aa_str_check[1] ^ 0x1b);
                        aa_str_check[2] = (char) (aa_str_check[0] ^ 0);
                        aa_str_check[4] = (char) (aa_str_check[0] ^ 0x10);
                        if((new String(aa_str_check)).intern().equals(checkTag)){
                            Uri uri = Uri.parse(data);
                            char[] aa_str951 = new char[10];
                            aa_str951[3] = (char) (0x173b ^ 0x1752);
                            aa_str951[8] = (char) (aa_str951[3] ^ 4);
                            aa_str951[2] = (char) (aa_str951[8] ^ 0x19);
                            aa_str951[9] = (char) (aa_str951[8] ^ 8);
                            aa_str951[5] = (char) (aa_str951[2] ^ 0x1a);
                            aa_str951[6] = (char) (aa_str951[5] ^ 0x20);
                            aa_str951[1] = (char) (aa_str951[9] ^ 6);
                            aa_str951[7] = (char) (aa_str951[3] ^ 8);
                            aa_str951[0] = (char) (aa_str951[8] ^ 0xc);
                            aa_str951[4] = (char) (aa_str951[6] ^ 0x21);
                            // Reads a method name from the query again, from the parameter named
                            // by the array above, to ask ActionHelper about it.
                            final String method = uri.getQueryParameter((new String(aa_str951)).intern());
                            // The request is dropped silently, with no callback, when the flag is
                            // set and ActionHelper is either inactive or lacks this method. With
                            // the flag unset the request always proceeds.
                            if(ActionHelper.getInstance().readBooleanFlag()
                                    && (!ActionHelper.getInstance().isActive() || !ActionHelper.getInstance().hasAction(method))){
                                return;
                            }
                        }

                    }
                    // target and targetMethods are set just before handleUrl, in the same
                    // main-thread task. handleUrl and its helpers therefore always see the pair
                    // from this request, and the next register call replaces them.
                    JsBridge.this.target = target;
                    JsBridge.this.targetMethods = methods;
                    handleUrl(callback, data);

                } catch (Exception e) {
                    // Any exception from handleUrl is logged with its stack trace and then passed
                    // to errorMsg. This includes reflection failures and errors thrown by the
                    // target method, which arrive wrapped in InvocationTargetException.
                    char[] aa_str958 = new char[10];
                    aa_str958[9] = (char) (0xffffea55 ^ 0xffffea39);
                    aa_str958[0] = (char) (aa_str958[9] ^ 0x24);
                    aa_str958[6] = (char) (aa_str958[0] ^ 0x1d);
                    aa_str958[5] = (char) (aa_str958[9] ^ 8);
                    aa_str958[2] = (char) (aa_str958[0] ^ 0x2a);
                    aa_str958[1] = (char) (aa_str958[9] ^ 0x15);
                    aa_str958[3] = (char) (aa_str958[2] ^ 0x10);
                    aa_str958[4] = (char) (aa_str958[0] ^ 0x21);
                    aa_str958[8] = (char) (aa_str958[0] ^ 0x21);
                    aa_str958[7] = (char) (aa_str958[6] ^ 0x21);
                    String log = (new String(aa_str958)).intern();
                    AppLog.error(log, Log.getStackTraceString(e));
                    callback.errorMsg(e);
                }
            }
        });
    }

    /**
     * Calls a page function from native code, building the argument according to param's runtime
     * type. null and String go through callWithParam, a Map through callWithMap, an ArrayList
     * through callWithList, and any other type is reported via errorMsg. A missing webView, method
     * or callback throws NullPointerException instead of using callback.
     */
    public void callJs(final WebView webView, final String method, final Object param, final ActionCallback callback) {
        if (webView == null || TextUtils.isEmpty(method) || callback == null) {
            char[] aa_str1021 = new char[46];
            aa_str1021[27] = (char) (0x4997 ^ 0x49e5);
            aa_str1021[35] = (char) (aa_str1021[27] ^ 0x11);
            aa_str1021[11] = (char) (aa_str1021[35] ^ 0x43);
            aa_str1021[31] = (char) (aa_str1021[35] ^ 0xf);
            aa_str1021[18] = (char) (aa_str1021[11] ^ 0x49);
            aa_str1021[15] = (char) (aa_str1021[11] ^ 0x41);
            aa_str1021[37] = (char) (aa_str1021[35] ^ 0x43);
            aa_str1021[41] = (char) (aa_str1021[37] ^ 0x45);
            aa_str1021[45] = (char) (aa_str1021[11] ^ 0x59);
            aa_str1021[33] = (char) (aa_str1021[15] ^ 0x23);
            aa_str1021[21] = (char) (aa_str1021[41] ^ 0x2b);
            aa_str1021[13] = (char) (aa_str1021[21] ^ 0x3c);
            aa_str1021[39] = (char) (aa_str1021[33] ^ 0x31);
            aa_str1021[26] = (char) (aa_str1021[45] ^ 0x16);
            aa_str1021[19] = (char) (aa_str1021[18] ^ 6);
            aa_str1021[43] = (char) (aa_str1021[33] ^ 0x32);
            aa_str1021[24] = (char) (aa_str1021[39] ^ 0x16);
            aa_str1021[29] = (char) (aa_str1021[33] ^ 0x21);
            aa_str1021[5] = (char) (aa_str1021[43] ^ 0x15);
            aa_str1021[8] = (char) (aa_str1021[35] ^ 0xa);
            aa_str1021[7] = (char) (aa_str1021[43] ^ 6);
            aa_str1021[42] = (char) (aa_str1021[37] ^ 0x4d);
            aa_str1021[28] = (char) (aa_str1021[7] ^ 0x56);
            aa_str1021[40] = (char) (aa_str1021[8] ^ 0x49);
            aa_str1021[1] = (char) (aa_str1021[26] ^ 7);
            aa_str1021[6] = (char) (aa_str1021[13] ^ 0x10);
            aa_str1021[4] = (char) (aa_str1021[21] ^ 0x39);
            aa_str1021[23] = (char) (aa_str1021[8] ^ 4);
            aa_str1021[3] = (char) (aa_str1021[23] ^ 0x4d);
            aa_str1021[10] = (char) (aa_str1021[45] ^ 0xe);
            aa_str1021[16] = (char) (aa_str1021[8] ^ 0xa);
            aa_str1021[34] = (char) (aa_str1021[4] ^ 0x16);
            aa_str1021[17] = (char) (aa_str1021[10] ^ 3);
            aa_str1021[32] = (char) (aa_str1021[1] ^ 4);
            aa_str1021[36] = (char) (aa_str1021[26] ^ 4);
            aa_str1021[25] = (char) (aa_str1021[17] ^ 0x54);
            aa_str1021[9] = (char) (aa_str1021[7] ^ 0x13);
            aa_str1021[14] = (char) (aa_str1021[41] ^ 0x45);
            aa_str1021[38] = (char) (aa_str1021[19] ^ 6);
            aa_str1021[30] = (char) (aa_str1021[32] ^ 0xd);
            aa_str1021[12] = (char) (aa_str1021[33] ^ 0x2d);
            aa_str1021[44] = (char) (aa_str1021[23] ^ 0x19);
            aa_str1021[0] = (char) (aa_str1021[37] ^ 0x74);
            aa_str1021[2] = (char) (aa_str1021[39] ^ 0x16);
            aa_str1021[22] = (char) (aa_str1021[18] ^ 8);
            aa_str1021[20] = (char) (aa_str1021[14] ^ 0x4e);
            String exceptionContent = (new String(aa_str1021)).intern();
            throw new NullPointerException(exceptionContent);
        }
        // A null param becomes an empty string, which callWithParam turns into a call with no
        // arguments.
        if (param == null) {
            char[] aa_str996 = new char[0];
            String emptyParam = (new String(aa_str996)).intern();
            callWithParam(webView, method, emptyParam, callback);
        } else if (param instanceof String) {
            String stringParam = (String) param;
            char[] aa_str1001 = new char[11];
            aa_str1001[2] = (char) (0x1cef ^ 0x1c99);
            aa_str1001[0] = (char) (aa_str1001[2] ^ 0x1c);
            aa_str1001[1] = (char) (aa_str1001[0] ^ 0xb);
            aa_str1001[3] = (char) (aa_str1001[1] ^ 0);
            aa_str1001[7] = (char) (aa_str1001[1] ^ 8);
            aa_str1001[9] = (char) (aa_str1001[1] ^ 0x15);
            aa_str1001[6] = (char) (aa_str1001[1] ^ 0x13);
            aa_str1001[8] = (char) (aa_str1001[7] ^ 0x19);
            aa_str1001[5] = (char) (aa_str1001[1] ^ 2);
            aa_str1001[10] = (char) (aa_str1001[6] ^ 0x48);
            aa_str1001[4] = (char) (aa_str1001[8] ^ 3);
            // A string containing the fixed substring built above is never passed as an argument.
            // It is either run whole as script or rejected.
            if (stringParam.contains((new String(aa_str1001)).intern())) {
                // The string is run as script only if it also contains both single characters
                // tested here and lacks the two-character sequence tested next. Otherwise
                // execution falls through to the errorMsg below.
                if (stringParam.contains((new String(new char[]{(char) (0x112d ^ 0x1105)})).intern())
                        && stringParam.contains((new String(new char[]{(char) (0xffffb528 ^ 0xffffb501)})).intern())) {
                    char[] aa_str1008 = new char[2];
                    aa_str1008[0] = (char) (0x1ee5 ^ 0x1edf);
                    aa_str1008[1] = (char) (aa_str1008[0] ^ 0x12);
                    // evaluateJs is called here on the current thread rather than posted, so this
                    // case needs callJs to be called on the main thread. The method argument plays
                    // no part in it.
                    if (!stringParam.contains((new String(aa_str1008)).intern())) {
                        // the parameter itself is run as the script
                        evaluateJs(webView, stringParam, null);
                        return;
                    }
                }
                char[] aa_str1012 = new char[22];
                aa_str1012[19] = (char) (0xffffc6ef ^ 0xffffc68a);
                aa_str1012[5] = (char) (aa_str1012[19] ^ 0x17);
                aa_str1012[15] = (char) (aa_str1012[19] ^ 6);
                aa_str1012[18] = (char) (aa_str1012[19] ^ 0x17);
                aa_str1012[9] = (char) (aa_str1012[15] ^ 0x10);
                aa_str1012[20] = (char) (aa_str1012[15] ^ 0);
                aa_str1012[11] = (char) (aa_str1012[20] ^ 0xd);
                aa_str1012[1] = (char) (aa_str1012[18] ^ 0x1a);
                aa_str1012[13] = (char) (aa_str1012[5] ^ 6);
                aa_str1012[3] = (char) (aa_str1012[5] ^ 0x52);
                aa_str1012[21] = (char) (aa_str1012[9] ^ 7);
                aa_str1012[6] = (char) (aa_str1012[18] ^ 0x1e);
                aa_str1012[14] = (char) (aa_str1012[18] ^ 0x52);
                aa_str1012[4] = (char) (aa_str1012[15] ^ 0x16);
                aa_str1012[17] = (char) (aa_str1012[14] ^ 0x52);
                aa_str1012[7] = (char) (aa_str1012[4] ^ 0x55);
                aa_str1012[2] = (char) (aa_str1012[17] ^ 0x17);
                aa_str1012[0] = (char) (aa_str1012[6] ^ 0x38);
                aa_str1012[12] = (char) (aa_str1012[19] ^ 0xa);
                aa_str1012[16] = (char) (aa_str1012[1] ^ 7);
                aa_str1012[8] = (char) (aa_str1012[5] ^ 0x1b);
                aa_str1012[10] = (char) (aa_str1012[20] ^ 0x43);
                String exceptionContent = (new String(aa_str1012)).intern();
                // Reported through callback and then returned, so no script runs for this
                // parameter.
                callback.errorMsg(new NullPointerException(exceptionContent));
                return;
            }
            // Any other string is passed on unchanged as the single argument.
            callWithParam(webView, method, stringParam, callback);
        } else if (param instanceof Map) {
            // The casts are unchecked. The map's keys and the list's element types are not
            // verified at this point.
            callWithMap(webView, method, (Map<String, Object>) param, callback);
        } else if (param instanceof ArrayList) {
            // Only ArrayList is accepted. Other List types, such as LinkedList, fall through to
            // the error branch below.
            callWithList(webView, method, (ArrayList<String>) param, callback);
        } else {
            // Unsupported parameter types are reported through errorMsg with a fixed message
            // rather than thrown, and no script is queued.
            char[] aa_str968 = new char[68];
            aa_str968[57] = (char) (0x4870 ^ 0x4803);
            aa_str968[59] = (char) (aa_str968[57] ^ 0x53);
            aa_str968[3] = (char) (aa_str968[57] ^ 0x53);
            aa_str968[5] = (char) (aa_str968[59] ^ 0x59);
            aa_str968[27] = (char) (aa_str968[3] ^ 0x41);
            aa_str968[67] = (char) (aa_str968[57] ^ 7);
            aa_str968[28] = (char) (aa_str968[5] ^ 0x59);
            aa_str968[17] = (char) (aa_str968[5] ^ 0xb);
            aa_str968[13] = (char) (aa_str968[5] ^ 0x14);
            aa_str968[26] = (char) (aa_str968[13] ^ 0x4d);
            aa_str968[35] = (char) (aa_str968[17] ^ 0x52);
            aa_str968[40] = (char) (aa_str968[59] ^ 0);
            aa_str968[63] = (char) (aa_str968[28] ^ 0x43);
            aa_str968[19] = (char) (aa_str968[40] ^ 0x4d);
            aa_str968[29] = (char) (aa_str968[63] ^ 0x30);
            aa_str968[21] = (char) (aa_str968[5] ^ 0xa);
            aa_str968[36] = (char) (aa_str968[35] ^ 0x4f);
            aa_str968[41] = (char) (aa_str968[21] ^ 0x1e);
            aa_str968[38] = (char) (aa_str968[67] ^ 0x54);
            aa_str968[31] = (char) (aa_str968[5] ^ 0xb);
            aa_str968[37] = (char) (aa_str968[29] ^ 0x21);
            aa_str968[14] = (char) (aa_str968[26] ^ 0x45);
            aa_str968[42] = (char) (aa_str968[67] ^ 0x15);
            aa_str968[61] = (char) (aa_str968[27] ^ 9);
            aa_str968[24] = (char) (aa_str968[37] ^ 0x10);
            aa_str968[9] = (char) (aa_str968[17] ^ 2);
            aa_str968[25] = (char) (aa_str968[40] ^ 0x45);
            aa_str968[4] = (char) (aa_str968[38] ^ 0x54);
            aa_str968[16] = (char) (aa_str968[9] ^ 0x15);
            aa_str968[46] = (char) (aa_str968[41] ^ 0x1f);
            aa_str968[0] = (char) (aa_str968[61] ^ 0x3c);
            aa_str968[65] = (char) (aa_str968[46] ^ 0x52);
            aa_str968[55] = (char) (aa_str968[25] ^ 0);
            aa_str968[60] = (char) (aa_str968[38] ^ 0x43);
            aa_str968[43] = (char) (aa_str968[25] ^ 0x15);
            aa_str968[1] = (char) (aa_str968[5] ^ 0x11);
            aa_str968[10] = (char) (aa_str968[46] ^ 0x13);
            aa_str968[47] = (char) (aa_str968[24] ^ 0x42);
            aa_str968[64] = (char) (aa_str968[10] ^ 0xa);
            aa_str968[48] = (char) (aa_str968[10] ^ 0xd);
            aa_str968[6] = (char) (aa_str968[47] ^ 0x50);
            aa_str968[62] = (char) (aa_str968[29] ^ 0x36);
            aa_str968[33] = (char) (aa_str968[59] ^ 0x4e);
            aa_str968[15] = (char) (aa_str968[24] ^ 0x16);
            aa_str968[49] = (char) (aa_str968[65] ^ 0x49);
            aa_str968[23] = (char) (aa_str968[61] ^ 0x48);
            aa_str968[32] = (char) (aa_str968[29] ^ 0x3a);
            aa_str968[39] = (char) (aa_str968[0] ^ 0x35);
            aa_str968[54] = (char) (aa_str968[49] ^ 5);
            aa_str968[11] = (char) (aa_str968[4] ^ 6);
            aa_str968[30] = (char) (aa_str968[0] ^ 0x20);
            aa_str968[50] = (char) (aa_str968[63] ^ 0x10);
            aa_str968[2] = (char) (aa_str968[42] ^ 4);
            aa_str968[56] = (char) (aa_str968[35] ^ 0x41);
            aa_str968[34] = (char) (aa_str968[15] ^ 0x13);
            aa_str968[22] = (char) (aa_str968[26] ^ 0x54);
            aa_str968[18] = (char) (aa_str968[56] ^ 0x41);
            aa_str968[51] = (char) (aa_str968[50] ^ 7);
            aa_str968[8] = (char) (aa_str968[26] ^ 0);
            aa_str968[20] = (char) (aa_str968[31] ^ 7);
            aa_str968[7] = (char) (aa_str968[17] ^ 0x17);
            aa_str968[45] = (char) (aa_str968[46] ^ 0x1d);
            aa_str968[66] = (char) (aa_str968[45] ^ 6);
            aa_str968[58] = (char) (aa_str968[15] ^ 0x11);
            aa_str968[44] = (char) (aa_str968[50] ^ 0x53);
            aa_str968[53] = (char) (aa_str968[39] ^ 0x31);
            aa_str968[12] = (char) (aa_str968[26] ^ 0x41);
            aa_str968[52] = (char) (aa_str968[21] ^ 0x5f);
            String exceptionContent = (new String(aa_str968)).intern();
            callback.errorMsg(new NullPointerException(exceptionContent));
        }
    }
}
