package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;

import com.cyb.com.R;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.AuthActivity;
import com.telletro.boc.sotp.ui.PreAuthentication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import auth.fingerprint.SoftTokenLauncher;
import fidoserver.FidoServer;

/** The pre-authentication screen: security tips, and login going on to authentication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreAuthenticationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverBehindLicence(s -> server = s);

    @Test
    public void tipsShowAndLoginStartsOnlineAuthentication() {
        Activity host = FidoTestEnv.host();
        String tips = Base64.encodeToString("<p>Never share your OTP</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        SoftTokenLauncher.startPreAuthentication("1", "token", true, tips, true, null, null, null, host);
        PreAuthentication screen = FidoTestEnv.startNext(host, PreAuthentication.class);
        FidoTestEnv.settle();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.pre_auth_tips).performClick();
        Dialog tipsDialog = ShadowDialog.getLatestDialog();
        assertNotNull(tipsDialog);
        assertTrue(tipsDialog.isShowing());
        tipsDialog.findViewById(R.id.closeBtn).performClick();

        screen.findViewById(R.id.pre_auth_login).performClick();
        FidoTestEnv.settle();
        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
