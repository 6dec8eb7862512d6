package com.telletro.boc.authapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.ui.RegistrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.context.AuthActivityLauncher;
import fidoserver.FidoServer;

/**
 * From the app's start, a screen reaches FidoManager.initialise and the SDK's licence check refuses
 * it: the screen ends with its SDK error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LicenceRefusalTest {
    private FidoServer server;

    @Before
    public void setUp() throws Exception {
        server = FidoTestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registrationEndsWithSdkNotInitialised() {
        Activity host = FidoTestEnv.host();
        String request = Base64.encodeToString(server.newFioRegistration().toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
        AuthActivityLauncher.startRegistration("cin-1", "MB", "user", "token", request, host);
        RegistrationActivity screen = FidoTestEnv.startNext(host, RegistrationActivity.class);
        FidoTestEnv.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Error.SDK_NOT_INITIALIZE.getCode(), shadowOf(screen).getResultCode());
        assertEquals(Error.SDK_NOT_INITIALIZE.getCode(), ((Error) FidoTestEnv.errorOf(screen)).getCode());
    }
}
