package com.telletro.boc.authapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.PrefsStore;
import keystore.AndroidKeyStoreProvider;

/** The fingerprint-changed check: a keystore key made at the first check turns invalid when enrolment changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FingerprintChangedTest {

    @Test
    public void enrolmentChangeAfterTheFirstCheckIsReported() {
        // first, as the device has its keystore provider for its own keys
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
        Application app = RuntimeEnvironment.getApplication();
        FidoManager.setAppContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT, Manifest.permission.USE_BIOMETRIC);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        PrefsStore.setStoredFioId("fio-1");

        assertFalse(AuthActivityLauncher.isFingerprintChanged(app));
        assertFalse(AuthActivityLauncher.isFingerprintChanged(app));
        AndroidKeyStoreProvider.biometricEnrollmentChanged();
        assertTrue(AuthActivityLauncher.isFingerprintChanged(app));
    }
}
