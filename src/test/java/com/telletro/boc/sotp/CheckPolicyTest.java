package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.sotp.ui.CheckPolicyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** Soft-token check policy: the server's device verification, then its authenticator groups against the SDK's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckPolicyTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverBehindLicence(s -> server = s);

    private CheckPolicyActivity run() {
        Activity host = FidoTestEnv.host();
        SoftTokenLauncher.startCheckPolicy(host);
        CheckPolicyActivity screen = FidoTestEnv.startNext(host, CheckPolicyActivity.class);
        FidoTestEnv.settle();
        return screen;
    }

    @Test
    public void allowedDeviceWithoutAcceptedAuthenticatorsEndsNotFound() {
        server.allowModel(Build.MODEL);
        assertEquals(Error.AUTHENTICATOR_NOT_FOUND.getCode(), shadowOf(run()).getResultCode());
    }

    @Test
    public void blackListedDeviceEndsWithServerCode() {
        server.allowModel(Build.MODEL);
        server.setDeviceCode(Build.MODEL, 553);
        assertEquals(553, shadowOf(run()).getResultCode());
    }
}
