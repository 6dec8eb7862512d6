package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.sotp.ui.OfflineAuthActivity;
import com.telletro.boc.sotp.ui.OfflineAuthenticationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** Offline OTP authentication, as SoftTokenLauncher starts it without the server check: attempts are limited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineOtpTest {
    private FidoServer server;

    @Before
    public void setUp() throws Exception {
        server = FidoTestEnv.startWithAuthenticators();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static OfflineAuthenticationActivity startOffline(String authType) {
        Activity host = FidoTestEnv.host();
        // checkBioInfo false: straight to the offline screen
        SoftTokenLauncher.startAuthentication("device-1", null, authType, "1", true, false, true, null, null, "{}", host);
        OfflineAuthActivity relay = FidoTestEnv.startNext(host, OfflineAuthActivity.class);
        FidoTestEnv.settle();
        Intent next = shadowOf(relay).getNextStartedActivity();
        OfflineAuthenticationActivity screen = Robolectric.buildActivity(OfflineAuthenticationActivity.class, next).setup().get();
        FidoTestEnv.settle();
        return screen;
    }

    @Test
    public void offlineAuthenticationStopsAtTheAttemptLimit() {
        PrefsStore.setStoredLabel("fio-f2");
        PrefsStore.setStoredIntOrDefault(PrefsStore.getStoredLimit());
        OfflineAuthenticationActivity screen = startOffline("P");
        assertEquals(Error.OFFLINE_MAX_ATTEMPTS.getCode(), shadowOf(screen).getResultCode());
    }
}
