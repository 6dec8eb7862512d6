package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilalix.com.action.PageAnswers;
import com.brilalix.com.activity.MainActivity;
import com.brilalix.com.widget.WebWidget;
import com.cyb.com.R;
import com.brilalix.com.constants.AppConstants;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import bankserver.BankServer;

/**
 * The web pages MainActivity shows: the home page in WebPageFragment, pages loaded only for a
 * domain whose certificate the bank lists (CertCheckClient; stand-in bank server), the fallback
 * page when a load fails, and a banner page in BannerFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageLog.class, DeviceAssets.class})
public class WebPagesTest {
    private BankServer server;
    private String domain;

    @Before
    public void setUp() {
        PageLog.loads.clear();
    }

    @After
    public void tearDown() throws IllegalAccessException {
        if (server != null) {
            server.stop();
            BankDevice.freshProcess();
            DeviceAssets.clear();
            AppConstants.BASE_DOMAIN = domain;
        }
    }

    /**
     * The app as LoadingActivity leaves it: the launch gate passed against the stand-in server
     * (its certificates pinned) and the bank's domain set to the server's.
     */
    private void launched() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        server = BankDevice.passLaunchGate(false);
        domain = AppConstants.BASE_DOMAIN;
        AppConstants.BASE_DOMAIN = "127.0.0.1";
    }

    private static void waitFor(String url) throws InterruptedException {
        for (int i = 0; i < 250 && !PageLog.loads.contains(url); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void homePageLoadsItsUrlFromBaseApplication() throws Exception {
        launched();
        WebPageFragment home = PageCalls.home();
        String homeUrl = home.getMainActivity().getApp().buildBaseUrl();
        waitFor(homeUrl);
        assertEquals(homeUrl, PageLog.loads.get(0));
        for (String url : PageLog.loads) {
            assertTrue(url, url.equals(homeUrl) || url.startsWith("javascript:"));
        }
    }

    @Test
    public void onlyPagesWithACertificateTheBankListsLoad() throws Exception {
        launched();
        WebPageFragment home = PageCalls.home();
        String homeUrl = home.getMainActivity().getApp().buildBaseUrl();
        waitFor(homeUrl);
        // a link the page follows goes through the widget's client to the same check
        String listed = server.baseUrl() + "/offers.html";
        assertTrue(shadowOf(home.getWebView()).getWebViewClient().shouldOverrideUrlLoading(home.getWebView(), listed));
        assertTrue(PageLog.loads.contains(listed));

        PageLog.loads.clear();
        String unlisted = "https://localhost/offers.html";
        home.getWebWidget().loadUrl(unlisted);
        for (int i = 0; i < 250 && PageLog.loads.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(PageLog.loads.contains(unlisted));
        assertEquals(homeUrl, PageLog.loads.get(0));
        assertNotEquals(homeUrl, PageLog.loads.get(1));
    }

    @Test
    public void failedLoadShowsTheFallbackPageAndHidesTheLoadingScreen() throws Exception {
        WebPageFragment home = PageCalls.home();
        WebView webView = home.getWebView();
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        PageLog.loads.clear();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(), hostLookup());
        ShadowLooper.idleMainLooper();
        String homeUrl = home.getMainActivity().getApp().buildBaseUrl();
        assertEquals(PageLog.loads.toString(), 2, PageLog.loads.size());
        assertEquals(homeUrl, PageLog.loads.get(0));
        assertNotEquals(homeUrl, PageLog.loads.get(1));
        assertEquals(View.GONE, home.getView().findViewById(R.id.rlContent).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void fallbackPageCancelsTheHomePageTimeout() throws Exception {
        launched();
        WebPageFragment home = PageCalls.home();
        waitFor(home.getMainActivity().getApp().buildBaseUrl());
        WebView webView = home.getWebView();
        PageLog.loads.clear();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(), hostLookup());
        ShadowLooper.idleMainLooper(home.getMainActivity().getApp().getTimeoutMillis() + 1000, TimeUnit.MILLISECONDS);
        assertEquals(PageLog.loads.toString(), 2, pages().size());
    }

    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (String url : PageLog.loads) {
            if (!url.startsWith("javascript:")) {
                pages.add(url);
            }
        }
        return pages;
    }

    private static WebResourceError hostLookup() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup"; }
        };
    }

    @Test
    public void branchBackOpensTheBannerPageWhichClosesOnThePageCall() throws Exception {
        BannerFragment banner = PageAnswers.bannerPage();
        MainActivity activity = (MainActivity) banner.getActivity();
        String url = widget(banner).getUrl();
        assertTrue(url, url.contains("branchId=001"));

        PageCalls.call(PageAnswers.mbaAction(banner), "closePage", "{}");
        assertFalse(activity.getCurrentFragment() instanceof BannerFragment);
    }

    private static WebWidget widget(BannerFragment banner) throws Exception {
        Field field = BannerFragment.class.getDeclaredField("fileChooser");
        field.setAccessible(true);
        return (WebWidget) field.get(banner);
    }


    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://127.0.0.1/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
