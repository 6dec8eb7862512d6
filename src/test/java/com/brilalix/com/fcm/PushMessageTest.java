package com.brilalix.com.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilalix.com.activity.LoadingActivity;
import com.brilalix.com.bean.AppEvent;
import com.brilalix.com.utils.ActivityStack;
import com.brilalix.com.utils.SharedPrefsStore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nortato.BankDevice;
import com.nortato.DeviceAssets;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.nio.file.Files;
import java.util.List;

import bankserver.BankServer;

/**
 * An FCM message as Firebase hands it to the app's messaging service: a broadcast for the open
 * MainActivity, a notification whose tap starts FcmMessageIntentService, which opens the app at
 * the message. The app's data keys are hidden, so the first message (without them) tells the test
 * which keys the service reads. A new push token goes to LoadingActivity, which fetches and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Application app;
    private FirebaseMessagingService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        RemoteMessage.requestedKeys.clear();
        if (ActivityStack.getInstance().getActivities() != null) {
            ActivityStack.getInstance().getActivities().clear();
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Bundle titled(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", title);
        return bundle;
    }

    @Test
    public void messageBroadcastsNotifiesAndTapOpensTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(new RemoteMessage(titled("Payment received")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        // Without the app's notification key the message is only broadcast.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        String notificationKey = RemoteMessage.requestedKeys.get(0);
        Bundle bundle = titled("Payment received");
        bundle.putString(notificationKey, "1");
        service.onMessageReceived(new RemoteMessage(bundle));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Payment received", shadowOf(posted.get(0)).getContentTitle().toString());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(FcmMessageIntentService.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra(notificationKey));

        Robolectric.buildService(FcmMessageIntentService.class, tap).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("1", AppEvent.getInstance().getPushBundle().getString(notificationKey));
    }

    @Test
    public void withoutNotificationPermissionNothingIsPosted() {
        service.onMessageReceived(new RemoteMessage(titled("x")));
        Bundle bundle = titled("x");
        bundle.putString(RemoteMessage.requestedKeys.get(0), "1");
        service.onMessageReceived(new RemoteMessage(bundle));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        assertEquals(2, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    @Config(shadows = DeviceAssets.class)
    public void newTokenReachesTheLauncherWhichKeepsIt() throws Exception {
        BankServer server = new BankServer(true);
        server.start(443);
        try {
            BankDevice.trust(server.getCertificate());
            BankDevice.packAssets(Files.createTempDirectory("device-assets").toFile(), server, null, server.getCertificate());
            Robolectric.buildActivity(LoadingActivity.class).create();
            FirebaseMessaging.setToken("token-2");
            service.onNewToken("token-2");
            ShadowLooper.idleMainLooper();
            String prefsName = ReflectionHelpers.getStaticField(SharedPrefsStore.class, "prefsName");
            assertTrue(app.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll().containsValue("token-2"));
        } finally {
            server.stop();
            DeviceAssets.clear();
        }
    }
}
