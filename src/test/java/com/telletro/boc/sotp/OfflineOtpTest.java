package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyb.com.R;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.sotp.ui.OfflineAuthActivity;
import com.telletro.boc.sotp.ui.OfflineAuthenticationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** Offline OTP authentication: the device's own UAF request, signed with the fingerprint, gives the OTP; attempts are limited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineOtpTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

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
    public void fingerprintChosenOfflineGivesTheOtpAndCountsTheAttempt() {
        String authType = FidoTestEnv.registerSoftToken(server, "fio-f1");
        // offline: no server from here on
        server.stop();
        int attempts = PrefsStore.getStoredOfflineAttemptCount();
        OfflineAuthenticationActivity screen = startOffline(authType);
        Dialog choice = ShadowDialog.getLatestDialog();
        ((TextView) choice.findViewById(R.id.txnData)).setText("12345678");
        choice.findViewById(R.id.fingerprintBtn).performClick();
        FidoTestEnv.settle();
        FidoTestEnv.touchFingerprint(screen);

        Dialog otpDialog = ShadowDialog.getLatestDialog();
        String otp = ((TextView) otpDialog.findViewById(R.id.otp)).getText().toString();
        assertTrue(otp, otp.matches("\\d{6,8}"));
        otpDialog.findViewById(R.id.txnConfirmBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getExtras().toString().contains(otp));
        assertEquals(attempts + 1, PrefsStore.getStoredOfflineAttemptCount());
    }

    @Test
    public void offlineAuthenticationStopsAtTheAttemptLimit() {
        PrefsStore.setStoredFioId("fio-f2");
        PrefsStore.setStoredOfflineAttemptCount(PrefsStore.getStoredOfflineAttemptLimit());
        OfflineAuthenticationActivity screen = startOffline("P");
        assertEquals(Error.OFFLINE_MAX_ATTEMPTS.getCode(), shadowOf(screen).getResultCode());
    }
}
