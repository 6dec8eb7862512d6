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
import com.telletro.boc.sotp.ui.AuthActivity;
import com.telletro.boc.sotp.ui.AuthenticationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/**
 * Online OTP authentication: device verify, transaction request, UAF authenticate, transaction
 * response, fingerprint authenticate, the auth response with the app's RSA key, and the OTP the
 * server's encrypted values give, shown in its 60 s dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineOtpTest {
    private FidoServer server;

    @Before
    public void setUp() throws Exception {
        server = FidoTestEnv.startWithAuthenticators();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fingerprintGivesTheOtpShownAndReturned() {
        String authType = FidoTestEnv.registerSoftToken(server, "fio-o1");
        Activity host = FidoTestEnv.host();
        // (deviceToken, txnData, authType, usageCode, displayIndicator, ..., data1)
        SoftTokenLauncher.startAuthentication("device-1", null, authType, "1", true, true, true, null, null, "{}", host);
        FidoTestEnv.settle();
        AuthActivity relay = FidoTestEnv.startNext(host, AuthActivity.class);
        FidoTestEnv.settle();
        Intent next = shadowOf(relay).getNextStartedActivity();
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
        FidoTestEnv.settle();
        FidoTestEnv.touchFingerprint(screen);

        Dialog otpDialog = ShadowDialog.getLatestDialog();
        assertTrue(otpDialog.isShowing());
        String otp = ((TextView) otpDialog.findViewById(R.id.otp)).getText().toString();
        assertTrue(otp, otp.matches("\\d{6,8}"));
        otpDialog.findViewById(R.id.txnConfirmBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getExtras().toString().contains(otp));
    }
}
