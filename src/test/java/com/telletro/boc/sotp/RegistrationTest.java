package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.cyb.com.R;
import com.google.gson.JsonObject;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.RegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.context.PrefsStore;
import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/**
 * Soft-token registration: consent and terms page, the app's RSA key pair, silent then
 * fingerprint + passcode registration, the result to the page, and the server's answer stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistrationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    @Test
    public void consentedRegistrationReachesThePageAndIsStored() {
        RegistrationActivity screen = FidoTestEnv.startSoftTokenRegistration(server, "fio-s1");
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.reg_info).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotSame(consent, terms);
        terms.findViewById(R.id.closeBtn).performClick();
        consent.findViewById(R.id.agreeToRegBtn).performClick();
        FidoTestEnv.settle();
        FidoTestEnv.touchFingerprint(screen);
        FidoTestEnv.enterPasscode(screen, FidoTestEnv.PASSCODE);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject answer = server.submitSoftTokenRegResponse(FidoTestEnv.pageJson(screen));
        assertEquals(FidoServer.OK, answer.get("fidoSilentResponseCode").getAsInt());
        assertEquals(FidoServer.OK, answer.get("fidoResponseCode").getAsInt());
        SoftTokenLauncher.submitRegistrationResponse(FidoTestEnv.base64Url(answer.toString()));
        assertEquals("fio-s1", PrefsStore.getStoredFioId());
        assertEquals(answer.get("keyId").getAsString(), PrefsStore.getStoredKeyId());
    }

    @Test
    public void registrationWithoutARequestEndsInAnError() {
        Activity host = FidoTestEnv.host();
        SoftTokenLauncher.startRegistration("as-key", "MB", "device-1", "app-1", null, host);
        RegistrationActivity screen = FidoTestEnv.startNext(host, RegistrationActivity.class);
        FidoTestEnv.settle();
        assertTrue(screen.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
