package com.brilalix.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file another app opens with this app: ReceiveFileUriActivity reads it through the content
 * resolver, keeps it as Base64 and hands it to the app through AppEvent, starting LoadingActivity
 * when MainActivity isn't running.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFileUriActivityTest {

    @Test
    public void openedFileReachesTheAppAsBase64() {
        if (ActivityStack.getInstance().getActivities() != null) {
            ActivityStack.getInstance().getActivities().clear();
        }
        byte[] pdf = "%PDF-1.4 statement".getBytes(StandardCharsets.US_ASCII);
        Uri uri = Uri.parse("content://com.example.files/docs/statement.pdf");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(pdf));
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        ActivityController<ReceiveFileUriActivity> controller =
                Robolectric.buildActivity(ReceiveFileUriActivity.class, view).setup();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());
        assertEquals(Base64.encodeToString(pdf, Base64.NO_WRAP), AppEvent.getInstance().getPdfPath());
        assertTrue(controller.get().isFinishing());
    }
}
