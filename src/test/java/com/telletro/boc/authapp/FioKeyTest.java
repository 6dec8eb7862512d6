package com.telletro.boc.authapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telletro.boc.FidoTestEnv;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.ui.DeregistrationActivity;
import com.telletro.boc.authapp.ui.GetFioKeyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.context.AuthActivityLauncher;
import app.context.FidoManager;
import app.context.PrefsStore;
import fidoserver.FidoServer;

/** GetFioKey (stored values, else the server's registration info) and deregistration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FioKeyTest {
    private FidoServer server;

    @Before
    public void setUp() throws Exception {
        server = FidoTestEnv.startServer();
        FidoManager.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getFioKeyFetchesRegistrationDateOnce() {
        Date date = new Date(1700000000000L);
        server.recordRegistration("fio-7", date);
        PrefsStore.setStoredFioId("fio-7");
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startGetFioKey(host);
        GetFioKeyActivity screen = FidoTestEnv.startNext(host, GetFioKeyActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        String expected = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        assertTrue(data.getExtras().keySet().size() == 3);
        assertTrue(data.getExtras().toString().contains(expected));
        assertEquals(expected, PrefsStore.getStoredRegistrationDate("fio-7"));
    }

    @Test
    public void getFioKeyWithoutARegistrationOnTheServerReportsAnError() {
        PrefsStore.setStoredFioId("fio-none");
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startGetFioKey(host);
        GetFioKeyActivity screen = FidoTestEnv.startNext(host, GetFioKeyActivity.class);
        assertEquals(Error.DEVICE_CHECKING_ERROR.getCode(), shadowOf(screen).getResultCode());
    }

    @Test
    public void deregistrationClearsUserAndThenReportsNotRegistered() {
        PrefsStore.setStoredFioId("fio-8");
        Activity host = FidoTestEnv.host();
        AuthActivityLauncher.startDeregistration(host);
        DeregistrationActivity screen = FidoTestEnv.startNext(host, DeregistrationActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(PrefsStore.getStoredFioId());

        AuthActivityLauncher.startGetFioKey(host);
        GetFioKeyActivity again = FidoTestEnv.startNext(host, GetFioKeyActivity.class);
        assertEquals(Error.USER_NOT_YET_REGISTER.getCode(), shadowOf(again).getResultCode());
    }
}
