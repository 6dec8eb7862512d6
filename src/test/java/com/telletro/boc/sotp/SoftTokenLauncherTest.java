package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.telletro.boc.FidoTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Date;

import app.biometric.AuthenticatorFactory;
import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** SoftTokenLauncher's own calls: registration check (device verify), fingerprint flags, prompt date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoftTokenLauncherTest {
    private FidoServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = FidoTestEnv.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT, Manifest.permission.USE_BIOMETRIC);
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        // a device with no fingerprint enrolled (the engine is chosen once per process)
        AuthenticatorFactory.reset();
        host = FidoTestEnv.host();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registrationCheckAsksTheServerToVerifyTheDevice() {
        assertFalse(SoftTokenLauncher.hasSoftTokenRegistration(host));
        server.allowModel(Build.MODEL);
        assertTrue(SoftTokenLauncher.hasSoftTokenRegistration(host));
    }

    @Test
    public void fingerprintFlagAndPromptDateAreStored() {
        assertFalse(SoftTokenLauncher.isFingerprintReady(host));
        SoftTokenLauncher.setFingerprintEnabled(host, true);
        assertTrue(PrefsStore.getStoredFingerprintEnabled());
        SoftTokenLauncher.storeFormattedDate(host, "fio-1", new Date(0));
        assertNotNull(PrefsStore.getPrefixedString("fio-1"));
    }
}
