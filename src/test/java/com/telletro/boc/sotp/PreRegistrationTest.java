package com.telletro.boc.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.sotp.ui.PreRegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fidoserver.FidoServer;

/**
 * Soft-token pre-registration: after the device check, a new user's request is built on the
 * device; a registered user's carries a UAF authentication of the server's pre-registration request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreRegistrationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    @Test
    public void newUserGetsALocalRequest() {
        server.allowModel(android.os.Build.MODEL);
        PreRegistrationActivity screen = FidoTestEnv.preRegister(FidoTestEnv.host(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject request = FidoTestEnv.pageJson(screen);
        assertEquals("MB", request.get("channel").getAsString());
        assertEquals("as-key", request.get("asKey").getAsString());
        assertFalse(request.has("fioId"));
    }

    @Test
    public void registeredUserSignsTheServersRequest() {
        FidoTestEnv.registerSoftToken(server, "fio-p1");
        PreRegistrationActivity screen = FidoTestEnv.preRegister(FidoTestEnv.host(), "fio-p1");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject request = FidoTestEnv.pageJson(screen);
        assertEquals("fio-p1", request.get("fioId").getAsString());
        assertNotNull(request.get("fidoAuthenticationResponse"));
    }
}
