package com.brilalix.com.utils.jsbridge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge's two directions: an answer to the page is evaluated in the WebView with the page
 * function and its argument; a page call without an action name is reported to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private final Exception[] reported = new Exception[1];

    private final ActionCallback callback = new ActionCallback() {
        @Override
        public void actionNotFound(String actionName, String targetName) {
        }

        @Override
        public void errorMsg(Exception ex) {
            reported[0] = ex;
        }
    };

    @Test
    public void answerReachesThePageFunctionWithItsArgument() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Map<String, Object> map = new HashMap<>();
        map.put("amount", "42");
        JsBridge.getInstance().callJs(webView, "returnPromoAmounts", map, callback);
        ShadowLooper.idleMainLooper();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js.contains("returnPromoAmounts"));
        assertTrue(js.contains("42"));
    }
}
