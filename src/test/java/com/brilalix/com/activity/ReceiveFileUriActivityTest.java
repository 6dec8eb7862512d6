package com.brilalix.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;

import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActivityStack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file another app opens with this app: ReceiveFileUriActivity reads it through the content
 * resolver, keeps it as Base64 and hands it to the app through AppEvent, starting LoadingActivity
 * when MainActivity isn't running; while it runs, the user chooses where the file goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFileUriActivityTest {

    private final byte[] pdf = "%PDF-1.4 statement".getBytes(StandardCharsets.US_ASCII);
    private final Uri uri = Uri.parse("content://com.example.files/docs/statement.pdf");

    private ActivityController<ReceiveFileUriActivity> open() {
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(pdf));
        return Robolectric.buildActivity(ReceiveFileUriActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
    }

    @Before
    public void setUp() {
        if (ActivityStack.getInstance().getActivities() != null) {
            ActivityStack.getInstance().getActivities().clear();
        }
    }

    @Test
    public void openedFileReachesTheAppAsBase64() {
        // Another app reaches the activity by opening (VIEW) the file; sending it (SEND) reaches nothing here.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
        assertEquals(ReceiveFileUriActivity.class.getName(), packages.resolveActivity(view, 0).activityInfo.name);
        assertTrue(packages.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("application/pdf"), 0).isEmpty());
        ActivityController<ReceiveFileUriActivity> controller = open();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());
        assertEquals(Base64.encodeToString(pdf, Base64.NO_WRAP), AppEvent.getInstance().getPdfPath());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void whileTheAppRunsTheUserChoosesWhereTheFileGoes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        ActivityController<ReceiveFileUriActivity> controller = open();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(choice);
        choice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, main.getApp().getPendingCount());
        assertEquals(Base64.encodeToString(pdf, Base64.NO_WRAP), AppEvent.getInstance().getPdfPath());
        assertTrue(controller.get().isFinishing());
    }
}
