package com.nortato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nortato.bean.BOCLFModel;
import com.nortato.callback.GoToPageCallback;
import com.nortato.string.LangString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import bankserver.BankServer;

/**
 * The launch gate (NortaTo.Launch) driven from an activity against the stand-in bank server: each
 * outcome comes from the server's or the device's state.
 */
@RunWith(RobolectricTestRunner.class)
public class NortaToLaunchTest {
    private BankServer server;
    private Activity activity;
    private String page;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        server = new BankServer(false);
        server.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = null;
        // The singleton keeps a blacklist match for the process; each test is a fresh start.
        NortaTo.getInstance().inBlackList = false;
        BankDevice.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void launch() {
        launch(null);
    }

    /** html: the page of the web view dialogs (both of them), or null for plain dialogs. */
    private void launch(String html) {
        BOCLFModel model = new BOCLFModel(activity, server.baseUrl() + "/store", server.baseUrl() + "/",
                server.baseUrl() + "/root/report", activity.getPackageName(), "CYB", "en",
                "main.Page", "provision.Page", new HashMap<String, String>(), html, html);
        NortaTo.getInstance().Launch(model, new GoToPageCallback() {
            @Override
            public void beforeToHome(Activity a) {
                page = "home";
            }

            @Override
            public void beforeToProvision(Activity a) {
                page = "provision";
            }
        });
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
    }

    @Test
    public void firstRunPassesTheChecksAndGoesToProvision() throws Exception {
        launch();
        assertEquals(null, BankDevice.waitForOutcome(() -> page != null));
        assertEquals("provision", page);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/certs/")));
        assertNotNull(DownloadCertManager.getCertsMap());
    }

    @Test
    public void olderAppVersionShowsTheUpgradeDialog() throws Exception {
        server.latestVersion = "1.1"; // the manifest's versionName is 1.0
        launch();
        Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
        assertNotNull(dialog);
        assertEquals(LangString.upgrade_installapp, message(dialog));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "/store", String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blacklistedOsStopsAtTheOsDialog() throws Exception {
        server.refusedOsVersions.add(Build.VERSION.RELEASE);
        launch();
        Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
        assertNotNull(dialog);
        assertEquals(LangString.os_prompt, message(dialog));
        assertEquals(null, page);
    }

    @Test
    public void webViewDialogTakesATextWithAQuoteMark() throws Exception {
        server.refusedOsVersions.add(Build.VERSION.RELEASE);
        String prompt = LangString.os_prompt;
        LangString.os_prompt = "This OS version isn't supported.";
        try {
            launch("file:///android_asset/dialog.html");
            Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
            WebView webView = webView(dialog.getWindow().getDecorView());
            shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/dialog.html");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("isn\\'t supported"));
        } finally {
            LangString.os_prompt = prompt;
        }
    }

    @Test
    public void offlineFirstRunOffersRetryOrExit() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
        assertNotNull(dialog);
        assertEquals(LangString.network_prompt, message(dialog));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void rootedDeviceIsWarnedAndReported() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        launch();
        Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
        assertNotNull(dialog);
        assertTrue(message(dialog).startsWith(LangString.root_prompt));
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.requests.get(0).startsWith("/root/report"));
    }
}
