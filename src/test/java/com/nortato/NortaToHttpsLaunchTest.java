package com.nortato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;

import com.nortato.callback.GoToPageCallback;
import com.nortato.string.LangString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

import bankserver.BankServer;

/**
 * The launch gate over HTTPS as the app really connects: the server on 127.0.0.1:443, the launch
 * config and the bank's certificate in the assets where the app's code reads them, the server's
 * certificate in the device's trust store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAssets.class)
public class NortaToHttpsLaunchTest {
    private BankServer server;
    private Activity activity;
    private File assets;
    private String page;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        server = new BankServer(true);
        server.start(443);
        BankDevice.trust(server.getCertificate());
        assets = Files.createTempDirectory("device-assets").toFile();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NortaTo.getInstance().inBlackList = false;
        BankDevice.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceAssets.clear();
    }

    private void launch(X509Certificate packed) {
        BankDevice.packAssets(assets, server, null, packed);
        BankDevice.launchGate(activity, new GoToPageCallback() {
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

    @Test
    public void trustedServerPassesTheGateOverHttps() throws Exception {
        launch(server.getCertificate());
        assertEquals(null, BankDevice.waitForOutcome(() -> page != null));
        assertEquals("provision", page);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/certs/")));
    }

    /** The pin list sends the app to a certificate host whose certificate it doesn't trust. */
    @Test
    public void untrustedCertificateHostEndsInTheCertificateDialog() throws Exception {
        BankServer certificateHost = new BankServer(true);
        certificateHost.start(0);
        server.certificateBaseUrl = certificateHost.baseUrl();
        try {
            launch(server.getCertificate());
            Dialog dialog = BankDevice.waitForOutcome(() -> page != null);
            assertNotNull(dialog);
            assertEquals(LangString.certs_failed, String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            assertEquals(null, page);
            assertTrue(certificateHost.requests.isEmpty());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("provision", page);
        } finally {
            certificateHost.stop();
        }
    }
}
