package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.widget.TextView;

import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.CustomCaptureActivity;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.AuthActivity;
import com.telletro.boc.sotp.ui.AuthenticationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;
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

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    private AuthenticationActivity startOnline(String fioId) {
        String authType = FidoTestEnv.registerSoftToken(server, fioId);
        Activity host = FidoTestEnv.host();
        // (deviceToken, txnData, authType, usageCode, displayIndicator, ..., data1)
        SoftTokenLauncher.startAuthentication("device-1", null, authType, "1", true, true, true, null, null, "{}", host);
        FidoTestEnv.settle();
        AuthActivity relay = FidoTestEnv.startNext(host, AuthActivity.class);
        FidoTestEnv.settle();
        Intent next = shadowOf(relay).getNextStartedActivity();
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
        FidoTestEnv.settle();
        return screen;
    }

    @Test
    public void fingerprintGivesTheOtpShownAndReturned() {
        AuthenticationActivity screen = startOnline("fio-o1");
        FidoTestEnv.touchFingerprint(screen);

        Dialog otpDialog = ShadowDialog.getLatestDialog();
        assertTrue(otpDialog.isShowing());
        String otp = ((TextView) otpDialog.findViewById(R.id.otp)).getText().toString();
        assertTrue(otp, otp.matches("\\d{6,8}"));
        otpDialog.findViewById(R.id.txnConfirmBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getExtras().toString().contains(otp));
    }

    @Test
    public void fingerprintLockoutFallsBackToThePasscode() {
        AuthenticationActivity screen = startOnline("fio-o2");
        FidoTestEnv.openCapture(screen);
        // the system's lockout after too many failed fingers
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "lockout");
        FidoTestEnv.settle();
        // the same request again, now for the passcode: a new capture screen, no result yet
        assertEquals(CustomCaptureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }
}
