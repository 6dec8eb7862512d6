package com.telletro.boc.rootdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.telletro.boc.rootdetection.model.Error;
import com.telletro.boc.rootdetection.ui.RootDetectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.List;

import app.rootdetection.RootDetectionLauncher;

/** The root detection screen as RootDetectionLauncher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RootDetectionTest {

    private ShadowActivity runFromLauncher() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RootDetectionLauncher.launchRootDetection(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RootDetectionLauncher.REQUEST_ROOT_DETECTION, started.requestCode);
        RootDetectionActivity screen = Robolectric.buildActivity(RootDetectionActivity.class, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        return shadowOf(screen);
    }

    private static List<?> errorList(Intent data) {
        for (String key : data.getExtras().keySet()) {
            Serializable value = data.getSerializableExtra(key);
            if (value instanceof List) {
                return (List<?>) value;
            }
        }
        throw new AssertionError("no error list");
    }

    @Test
    public void cleanDeviceReturnsOkWithNoErrors() {
        ShadowActivity screen = runFromLauncher();
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        assertTrue(errorList(screen.getResultIntent()).isEmpty());
    }

    @Test
    public void testKeysBuildIsRootedWithCode103() {
        String tags = Build.TAGS;
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        ShadowActivity screen;
        try {
            screen = runFromLauncher();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
        assertEquals(103, screen.getResultCode());
        List<?> errors = errorList(screen.getResultIntent());
        assertFalse(errors.isEmpty());
        assertEquals(103, ((Error) errors.get(0)).getCode());
    }
}
