package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.DeregistrationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.FidoManager;
import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** Soft-token deregistration: the SDK deregisters the key and the stored registration is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeregistrationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverBehindLicence(s -> server = s);

    @Before
    public void setUp() {
        FidoManager.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deregistrationClearsTheStoredRegistration() {
        PrefsStore.setStoredFioId("fio-3");
        PrefsStore.setStoredKeyId("a2V5LTM");
        PrefsStore.setStoredAppId("app-1");
        Activity host = FidoTestEnv.host();
        SoftTokenLauncher.startDeregistration(host);
        DeregistrationActivity screen = FidoTestEnv.startNext(host, DeregistrationActivity.class);
        FidoTestEnv.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("fio-3", FidoTestEnv.extraOfType(shadowOf(screen).getResultIntent(), String.class));
        assertNull(PrefsStore.getStoredFioId());
        assertNull(PrefsStore.getStoredKeyId());
        assertNull(PrefsStore.getStoredAppId());
    }
}
