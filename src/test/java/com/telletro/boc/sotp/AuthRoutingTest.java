package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.AuthActivity;
import com.telletro.boc.sotp.ui.OfflineAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** SoftTokenLauncher routes to online or offline OTP authentication by the server's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthRoutingTest {

    private Intent route(Activity host) {
        SoftTokenLauncher.startAuthenticationFlow("s1", "u1", null, "t1", false, true, false, null, "1", false, "pay",
                host, SoftTokenLauncher.REQUEST_AUTH);
        FidoTestEnv.settle();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next;
    }

    @Test
    public void serverUpGoesOnlineServerDownGoesOffline() throws Exception {
        FidoServer server = FidoTestEnv.startServer();
        try {
            assertEquals(AuthActivity.class.getName(), route(FidoTestEnv.host()).getComponent().getClassName());
        } finally {
            server.stop();
        }
        assertEquals(OfflineAuthActivity.class.getName(), route(FidoTestEnv.host()).getComponent().getClassName());
    }
}
