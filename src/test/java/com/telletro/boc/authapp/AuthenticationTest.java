package com.telletro.boc.authapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;
import android.widget.TextView;

import com.cyb.com.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevik.fido.client.sdk.ui.DisplayTransactionActivity;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.exception.FidoAppException;
import com.telletro.boc.authapp.ui.AuthenticationActivity;
import com.telletro.boc.authapp.ui.AuthenticationV2Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.nio.charset.StandardCharsets;

import app.context.AuthActivityLauncher;
import fidoserver.FidoServer;

/**
 * Authenticator-app authentication: transaction request, UAF authenticate, transaction response,
 * fingerprint (bio) authenticate showing the transaction text, then the auth response (V1 sends
 * it, V2 hands it to the page); cancelling the fingerprint prompt ends the screen as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthenticationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    @Before
    public void setUp() {
        FidoTestEnv.registerFio(server);
    }

    private static AuthenticationV2Activity startV2() {
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startAuthenticationV2("device-1", host, null);
        AuthenticationV2Activity screen = FidoTestEnv.startNext(host, AuthenticationV2Activity.class);
        FidoTestEnv.settle();
        return screen;
    }

    @Test
    public void authenticationShowsTheTransactionAndSendsTheFingerprintSignedResponse() {
        server.setTransactionText("Pay HKD 100.00 to CHAN TAI MAN");
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startAuthentication("device-1", host);
        AuthenticationActivity screen = FidoTestEnv.startNext(host, AuthenticationActivity.class);
        FidoTestEnv.settle();
        FidoTestEnv.touchFingerprint(screen);
        // the fingerprint step shows the text; approved, its hash is signed
        DisplayTransactionActivity shown = FidoTestEnv.startNext(screen, DisplayTransactionActivity.class);
        assertEquals("Pay HKD 100.00 to CHAN TAI MAN", ((TextView) shown.findViewById(R.id.textView_transaction)).getText().toString());
        shown.findViewById(R.id.transaction_ok).performClick();
        shadowOf(screen).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        FidoTestEnv.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject answer = JsonParser.parseString(FidoTestEnv.extraOfType(shadowOf(screen).getResultIntent(), String.class)).getAsJsonObject();
        assertEquals(FidoServer.OK, answer.get("fidoBioResponseCode").getAsInt());
    }

    @Test
    public void authenticationV2HandsTheSignedResponseToThePage() {
        AuthenticationV2Activity screen = startV2();
        FidoTestEnv.touchFingerprint(screen);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String response = new String(Base64.decode(FidoTestEnv.extraOfType(shadowOf(screen).getResultIntent(), String.class),
                Base64.URL_SAFE), StandardCharsets.UTF_8);
        JsonObject answer = server.dispatch("submitFioAuthentication", JsonParser.parseString(response).getAsJsonObject()).getAsJsonObject();
        assertEquals(FidoServer.OK, answer.get("fidoBioResponseCode").getAsInt());
        AuthActivityLauncher.postAuthenticationV2Response(FidoTestEnv.base64Url(answer.toString()));
        // An answer that doesn't parse is reported, not dropped.
        FidoAppException unread = assertThrows(FidoAppException.class,
                () -> AuthActivityLauncher.postAuthenticationV2Response(FidoTestEnv.base64Url("not an answer")));
        assertEquals(com.telletro.boc.authapp.model.Error.SERVER_RESPONSE_NOT_FOUND.getCode(), unread.getError().getCode());
    }

    @Test
    public void cancelledFingerprintEndsWithUserCancelled() {
        AuthenticationV2Activity screen = startV2();
        FidoTestEnv.openCapture(screen);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancelled");
        FidoTestEnv.settle();

        assertEquals(com.qualevik.fido.client.sdk.core.Error.USER_CANCELLED.getCode(), shadowOf(screen).getResultCode());
    }
}
