package com.telletro.boc.authapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.ui.CheckPolicyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.context.AuthActivityLauncher;
import fidoserver.FidoServer;

/** Authenticator-app check policy: the server's authenticator groups against the SDK's, on a device in the server's model list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckPolicyTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    @Test
    public void listedDeviceWithAcceptedAuthenticatorsIsSupported() {
        server.allowModel(Build.MODEL);
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startCheckPolicy(host);
        CheckPolicyActivity screen = FidoTestEnv.startNext(host, CheckPolicyActivity.class);
        FidoTestEnv.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Boolean.TRUE, FidoTestEnv.extraOfType(shadowOf(screen).getResultIntent(), Boolean.class));
    }
}
