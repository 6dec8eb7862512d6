package com.qualevik.sdk.authenticator.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import com.qualevik.sdk.authenticator.authenticator.PatternAuthenticator;
import com.qualevik.sdk.authenticator.pattern.PatternCollect;

/** Pattern enrol (weak pattern refused, entry + confirmation) and verify, drawn on the PatternCollect grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatternCaptureTest {

    private final List<String> events = new ArrayList<>();
    private final Authenticator.AuthCallback callback = FidoTestSupport.recordingCallback(events);

    private static PatternCollect grid(CaptureFragment fragment) {
        return fragment instanceof PatternEnrollFragment ? ((PatternEnrollFragment) fragment).getPatternView()
                : ((PatternCaptureFragment) fragment).getPatternCollect();
    }

    private CaptureFragment start(Application app, PatternAuthenticator authenticator) throws Exception {
        authenticator.authenticate("user1", new Bundle(), callback);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity.getFragment();
    }

    private static void draw(PatternCollect view, int... dots) {
        long t = SystemClock.uptimeMillis();
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3 + 0.5f) * cell, y = (dots[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    @Test
    public void enrolThenVerifyPattern() throws Exception {
        Application app = FidoTestSupport.deviceKeystore();
        PatternAuthenticator authenticator = new PatternAuthenticator(app, new NullAuthenticatorResolver());

        CaptureFragment enrol = start(app, authenticator);
        assertTrue(enrol instanceof PatternEnrollFragment);
        PatternCollect view = grid(enrol);
        assertTrue(view.getWidth() > 0);
        draw(view, 0, 1, 2, 3, 4);          // a straight run of dots is too easy to guess
        draw(view, 0, 4, 8, 5, 2);
        draw(view, 0, 4, 8, 5, 1);          // confirmation differs: start again
        assertTrue(events.isEmpty());
        draw(view, 0, 4, 8, 5, 2);
        draw(view, 0, 4, 8, 5, 2);
        assertEquals("[captured]", events.toString());

        events.clear();
        CaptureFragment verify = start(app, authenticator);
        assertTrue(verify instanceof PatternCaptureFragment);
        draw(grid(verify), 0, 4, 8, 5, 1);
        assertFalse(events.contains("captured"));
        events.clear();
        draw(grid(verify), 0, 4, 8, 5, 2);
        assertEquals("[captured]", events.toString());
    }
}
