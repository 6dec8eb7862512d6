package com.telletro.boc.authapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.ui.RegistrationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.context.AuthActivityLauncher;
import app.context.PrefsStore;
import fidoserver.FidoServer;

/** Authenticator-app registration: silent, then fingerprint registration on a listed device; the server accepts both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistrationTest {
    private FidoServer server;

    @Rule
    public final TestRule fido = FidoTestEnv.serverWithAuthenticators(s -> server = s);

    @Test
    public void listedDeviceRegistersSilentAndFingerprintKeys() {
        String fioId = FidoTestEnv.registerFio(server);
        assertEquals(2, server.registeredKeyCount(fioId));
        assertEquals(fioId, PrefsStore.getStoredFioId());
    }

    @Test
    public void unlistedDeviceFindsNoAuthenticatorAfterTheSilentOne() {
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startRegistration("cin-1", "MB", "device-1", "app-1",
                FidoTestEnv.base64Url(server.newFioRegistration().toString()), host);
        RegistrationActivity screen = FidoTestEnv.startNext(host, RegistrationActivity.class);
        FidoTestEnv.settle();
        Error error = (Error) FidoTestEnv.errorOf(screen);
        assertEquals(error.getCode(), shadowOf(screen).getResultCode());
    }
}
