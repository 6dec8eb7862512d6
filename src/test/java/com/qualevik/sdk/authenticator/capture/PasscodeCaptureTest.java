package com.qualevik.sdk.authenticator.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.qualevik.fido.FidoTestSupport;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;
import com.qualevik.sdk.authenticator.R;
import com.qualevik.sdk.authenticator.authenticator.PasscodeAuthenticator;

/** Passcode enrol and verify as the FIDO layer starts them (authenticate -> CaptureActivity), with lockout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasscodeCaptureTest {

    private final List<String> events = new ArrayList<>();
    private final Authenticator.AuthCallback callback = FidoTestSupport.recordingCallback(events);
    private Application app;
    private PasscodeAuthenticator authenticator;
    private CaptureActivity activity;

    @Before
    public void setUp() throws Exception {
        app = FidoTestSupport.deviceKeystore();
        authenticator = new PasscodeAuthenticator(app, new NullAuthenticatorResolver());
        authenticator.reset();
    }

    private CaptureFragment startCapture() throws Exception {
        return startCapture(new Bundle());
    }

    private CaptureFragment startCapture(Bundle options) throws Exception {
        authenticator.authenticate("user1", options, callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getFragment();
    }

    @Test
    public void enrolRefusesShortAndMismatchThenVerifies() throws Exception {
        CaptureFragment enrol = startCapture();
        assertTrue(enrol instanceof PasscodeEnrollFragment);
        EditText pin = enrol.getView().findViewById(R.id.pin);
        EditText confirm = enrol.getView().findViewById(R.id.confirm);

        pin.setText("12");
        FidoTestSupport.enter(confirm, "12");
        assertEquals("", pin.getText().toString());
        pin.setText("135790");
        FidoTestSupport.enter(confirm, "135799");
        assertTrue(pin.isEnabled());
        assertTrue(events.isEmpty());

        pin.setText("135790");
        FidoTestSupport.enter(confirm, "135790");
        assertEquals("[captured]", events.toString());
        // The server accepted the registration: the capture screen closes.
        authenticator.authorize(true, null, () -> { });
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(activity.isFinishing());

        events.clear();
        CaptureFragment verify = startCapture();
        assertTrue(verify instanceof PasscodeCaptureFragment);
        FidoTestSupport.enter(verify.getView().findViewById(R.id.pin), "135790");
        assertEquals("[captured]", events.toString());
    }

    @Test
    public void enrolRefusesAPasscodeOnTheCallersWeakList() throws Exception {
        Bundle options = new Bundle();
        options.putString(PasscodeValidator.weakPasscodesKey(), "112233");
        CaptureFragment enrol = startCapture(options);
        EditText pin = enrol.getView().findViewById(R.id.pin);
        pin.setText("112233");
        FidoTestSupport.enter(enrol.getView().findViewById(R.id.confirm), "112233");
        assertEquals("", pin.getText().toString());
        assertTrue(events.isEmpty());
        pin(enrol, "135791");
        assertEquals("[captured]", events.toString());
    }

    @Test
    public void failedAttemptsLockTheAuthenticator() throws Exception {
        pin(startCapture(), "246810");
        events.clear();
        CaptureFragment verify = startCapture();
        for (int i = 0; i < 10 && !verify.isTerminated(); i++) {
            FidoTestSupport.enter(verify.getView().findViewById(R.id.pin), "000000");
        }
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("failure"));
        assertTrue(authenticator.getLockState() != Authenticator.Lock.UNLOCKED);
        events.clear();
        authenticator.authenticate("user1", new Bundle(), callback);
        assertEquals("[failure 7]", events.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void pin(CaptureFragment enrol, String value) {
        ((EditText) enrol.getView().findViewById(R.id.pin)).setText(value);
        FidoTestSupport.enter(enrol.getView().findViewById(R.id.confirm), value);
    }
}
