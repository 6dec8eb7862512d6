package com.brilalix.com.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * The legacy GCM path: the c2dm broadcast reaches GcmBroadcastReceiver, which queues the message
 * for GcmMessageHandler and posts a notification whose tap goes to GcmMessageIntentService.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    @Test
    public void receivedMessageIsQueuedAndNotified() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("message", "Your statement is ready");
        push.setPackage(app.getPackageName());
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        Intent queued = shadowOf(app).getNextStartedService();
        assertNotNull(queued);
        assertEquals(GcmMessageHandler.class.getName(), queued.getComponent().getClassName());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // No title in the message: the app's name stands in.
        assertEquals(app.getString(R.string.app_name), shadowOf(posted.get(0)).getContentTitle().toString());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(GcmMessageIntentService.class.getName(), tap.getComponent().getClassName());
        assertEquals("Your statement is ready", tap.getStringExtra("message"));
    }

    @Test
    public void broadcastWithoutExtrasPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent empty = new Intent("com.google.android.c2dm.intent.RECEIVE");
        empty.setPackage(app.getPackageName());
        app.sendBroadcast(empty);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
