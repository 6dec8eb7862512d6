package com.brilalix.com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.brilalix.com.action.MainAction;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.activity.ProvisionActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.webview.ExtSysFragment;
import app.webview.KeyLog;
import app.webview.PageCalls;
import bankserver.BankServer;

/**
 * The offline web bundle served to a page: once the launch has downloaded the bundle (UpdateTask),
 * the third-party page's web view gets a bundle file's request answered from the cache
 * (WebViewHelper.loadCachedResource), and a file the bundle doesn't hold goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAssets.class, KeyLog.class}, instrumentedPackages = "com.alibaba.fastjson")
public class WebBundleServingTest {

    @Test
    public void bundleFileIsServedFromTheCacheToThePage() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        // a cached file's address carries the lookup's marker (its own builder) and the bundle's version
        Method marker = WebViewHelper.class.getDeclaredMethod("cachedPathMarkerChars", int.class);
        marker.setAccessible(true);
        String file = "/js/app.js" + new String((char[]) marker.invoke(null, 1487585987 + 414139502 + 76)) + "web2";
        byte[] script = "var bank = 2;".getBytes(StandardCharsets.UTF_8);
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.prepare(server, true);
            server.bundleVersion = "web2";
            server.bundleFiles.put(file, script);
            FirebaseMessaging.setToken("push-token-1");
            Intent next = BankDevice.launchLoading();
            assertEquals(ProvisionActivity.class.getName(), next.getComponent().getClassName());

            // the home page opens the third-party page (its callback type is the app's own)
            MainAction action = PageCalls.home().getMainAction();
            List<String> keys = KeyLog.readBy(action, "openExosystemPage");
            Method type = MainAction.class.getDeclaredMethod("extSysCallbackType");
            type.setAccessible(true);
            PageCalls.call(action, "openExosystemPage", new JSONObject().put(keys.get(2), type.invoke(null))
                    .put(keys.get(3), "https://127.0.0.1/partner.html").put(keys.get(4), "Partner").toString());
            MainActivity activity = action.getFragment().getMainActivity();
            WebView web = ((ExtSysFragment) activity.getCurrentFragment()).getWebView();

            WebResourceResponse cached = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request("https://127.0.0.1" + file));
            assertNotNull(cached);
            assertArrayEquals(script, readAll(cached.getData()));
            assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web,
                    request("https://127.0.0.1" + file.replace("app.js", "other.js"))));
        } finally {
            ActivityStack.getInstance().getActivities().clear();
            BankDevice.shutDown(server);
        }
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
