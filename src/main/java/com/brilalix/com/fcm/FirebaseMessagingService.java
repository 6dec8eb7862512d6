/*
 * Receives Firebase Cloud Messaging pushes, announces each one with a broadcast, and turns
 * qualifying ones into system notifications whose tap starts FcmMessageIntentService with the
 * message data. onMessageReceived reads two keys from the data map. If the first key is present,
 * the message goes to handleNotificationMessage; otherwise, if the second key holds one fixed
 * value, it goes to handleDataMessage. Both handlers copy the data into a Bundle, choose a title
 * with an app-name fallback, and half a second later on the main thread call
 * showNotificationIfAllowed, which gates showNotification on the notification permission.
 * showNotification reads and advances the static notificationId shared by all instances.
 * onNewToken and sendReceivedBroadcast each send a permission-restricted broadcast whose action
 * and permission strings are assembled at run time from char arrays.
 */
package com.brilalix.com.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.brilalix.com.enums.Permissions;
import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PermissionUtils;
import com.cyb.com.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The superclass is named in full because this class has the same simple name, so an import of
 * Firebase's class would clash with the declaration itself.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * The simple class name serves as the tag for every AppLog.debug call in this class, including
     * those made from the delayed Runnables.
     */
    public static final String TAG = FirebaseMessagingService.class.getSimpleName();

    /**
     * This counter serves as both the notification id and the suffix of the tap intent's action,
     * so each posted notification gets its own slot and its own PendingIntent. It starts at 1 and
     * is shared by every service instance in the process. It is incremented after each post, so the
     * first two posts use 1 and 2. Past Integer.MAX_VALUE it wraps to a negative number, which is
     * still a usable id.
     */
    private static int notificationId = 1;

    /**
     * Runs once per incoming message. The received broadcast goes out before any branching, so
     * listeners hear about every message, even one that leads to no notification. The first data
     * key takes precedence: when both keys are present, only handleNotificationMessage runs. A
     * message carrying neither key, or a type value other than the expected one, ends after the
     * broadcast.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        // The 24-character log text is filled slot by slot. Only one slot comes from a literal;
        // each other slot is XORed from a slot that is already set, so moving these lines changes
        // the resulting text.
        char[] logChars = new char[24];
        logChars[14] = (char) (0x4693 ^ 0x46c1);
        logChars[5] = (char) (logChars[14] ^ 0x3d);
        logChars[17] = (char) (logChars[14] ^ 0x37);
        logChars[16] = (char) (logChars[5] ^ 0xc);
        logChars[0] = (char) (logChars[14] ^ 0x14);
        logChars[23] = (char) (logChars[5] ^ 0x46);
        logChars[4] = (char) (logChars[5] ^ 0x4f);
        logChars[3] = (char) (logChars[5] ^ 0x55);
        logChars[18] = (char) (logChars[0] ^ 0x2f);
        logChars[19] = (char) (logChars[16] ^ 0x15);
        logChars[22] = (char) (logChars[19] ^ 0x5e);
        logChars[15] = (char) (logChars[22] ^ 0x4d);
        logChars[11] = (char) (logChars[0] ^ 0x27);
        logChars[1] = (char) (logChars[17] ^ 0x26);
        logChars[9] = (char) (logChars[1] ^ 0x30);
        logChars[7] = (char) (logChars[9] ^ 0x3e);
        logChars[21] = (char) (logChars[11] ^ 5);
        logChars[8] = (char) (logChars[16] ^ 6);
        logChars[10] = (char) (logChars[5] ^ 0x1c);
        logChars[20] = (char) (logChars[18] ^ 0xc);
        logChars[2] = (char) (logChars[8] ^ 0x28);
        logChars[13] = (char) (logChars[1] ^ 0x26);
        logChars[6] = (char) (logChars[7] ^ 0x23);
        logChars[12] = (char) (logChars[10] ^ 0x14);
        AppLog.debug(TAG, new String(logChars).intern());

        // Both lookups start as null and stay null when the data map is absent, which then routes
        // the message to neither handler.
        String notificationValue = null;

        String messageType = null;

        // A null data map skips both lookups, so only the broadcast below is sent.
        if (remoteMessage.getData() != null) {
            char[] notificationKeyChars = new char[6];
            notificationKeyChars[2] = (char) (0x12ec ^ 0x1298);
            notificationKeyChars[4] = (char) (notificationKeyChars[2] ^ 0x1b);
            notificationKeyChars[3] = (char) (notificationKeyChars[4] ^ 6);
            notificationKeyChars[5] = (char) (notificationKeyChars[2] ^ 0x1a);
            notificationKeyChars[1] = (char) (notificationKeyChars[5] ^ 0xd);
            notificationKeyChars[0] = (char) (notificationKeyChars[1] ^ 2);
            // Map.get returns null for a missing key; this null is what the dispatch below tests
            // for.
            notificationValue = remoteMessage.getData().get(new String(notificationKeyChars).intern());

            char[] typeKeyChars = new char[5];
            typeKeyChars[0] = (char) (0x2a3a ^ 0x2a53);
            typeKeyChars[2] = (char) (typeKeyChars[0] ^ 0x2f);
            typeKeyChars[3] = (char) (typeKeyChars[0] ^ 0x2a);
            typeKeyChars[4] = (char) (typeKeyChars[3] ^ 0xe);
            typeKeyChars[1] = (char) (typeKeyChars[2] ^ 0x35);
            messageType = remoteMessage.getData().get(new String(typeKeyChars).intern());
        }

        // The service itself is passed as the Context, so the broadcast is sent under this app's
        // identity.
        sendReceivedBroadcast(this);

        // Only null and non-null are tested here; the content of the first key's value is never
        // inspected, so even an empty value selects the notification path.
        if (notificationValue != null) {
            handleNotificationMessage(remoteMessage);
        } else if (messageType != null) {
            // The type must equal this one-character string exactly; String.equals is
            // case-sensitive, and a longer value does not match.
            char[] typeChars = {(char) (0x6170 ^ 0x6129)};
            if (new String(typeChars).intern().equals(messageType)) {
                handleDataMessage(remoteMessage);
            }
        }
    }

    /**
     * Called when the messaging token is issued or rotated. After the superclass call, it
     * broadcasts a fixed action. The token string itself is not put into the intent, so receivers
     * learn only that a new token exists.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The 34-character action string is built the same way as the other arrays here: one
        // literal-derived slot, then XOR steps from slots already set.
        char[] actionChars = new char[34];
        actionChars[2] = (char) (0x3233 ^ 0x3250);
        actionChars[10] = (char) (actionChars[2] ^ 2);
        actionChars[20] = (char) (actionChars[2] ^ 0x3c);
        actionChars[18] = (char) (actionChars[20] ^ 0x39);
        actionChars[26] = (char) (actionChars[18] ^ 0x39);
        actionChars[23] = (char) (actionChars[2] ^ 8);
        actionChars[9] = (char) (actionChars[23] ^ 5);
        actionChars[12] = (char) (actionChars[18] ^ 0x16);
        actionChars[17] = (char) (actionChars[9] ^ 7);
        actionChars[33] = (char) (actionChars[20] ^ 0x37);
        actionChars[29] = (char) (actionChars[20] ^ 0x39);
        actionChars[3] = (char) (actionChars[18] ^ 0xe);
        actionChars[19] = (char) (actionChars[33] ^ 0x11);
        actionChars[16] = (char) (actionChars[17] ^ 0x1d);
        actionChars[14] = (char) (actionChars[29] ^ 8);
        actionChars[30] = (char) (actionChars[17] ^ 0x1b);
        actionChars[11] = (char) (actionChars[2] ^ 0x13);
        actionChars[22] = (char) (actionChars[12] ^ 0x1f);
        actionChars[24] = (char) (actionChars[3] ^ 0xd);
        actionChars[7] = (char) (actionChars[9] ^ 0xf);
        actionChars[32] = (char) (actionChars[33] ^ 0x1b);
        actionChars[5] = (char) (actionChars[11] ^ 0x2f);
        actionChars[6] = (char) (actionChars[2] ^ 0xe);
        actionChars[15] = (char) (actionChars[17] ^ 6);
        actionChars[31] = (char) (actionChars[14] ^ 0xb);
        actionChars[27] = (char) (actionChars[6] ^ 0x1f);
        actionChars[25] = (char) (actionChars[7] ^ 0xf);
        actionChars[21] = (char) (actionChars[32] ^ 7);
        actionChars[1] = (char) (actionChars[29] ^ 9);
        actionChars[13] = (char) (actionChars[33] ^ 0x37);
        actionChars[0] = (char) (actionChars[31] ^ 7);
        actionChars[4] = (char) (actionChars[16] ^ 0x1f);
        actionChars[8] = (char) (actionChars[30] ^ 0x1b);
        actionChars[28] = (char) (actionChars[5] ^ 0x3a);
        String broadcast = new String(actionChars).intern();
        Intent intent = new Intent(broadcast);
        // Receivers must hold the permission whose name decodeCharsB builds. The seed is a
        // constant int expression, and only its low 16 bits affect the result, because
        // decodeCharsB XORs it and casts to char.
        sendBroadcast(intent, new String(decodeCharsB(787937468 - -868386191 - 99)).intern());
    }

    /**
     * Builds a 34-character array from a seed. Slot 6 is the seed XOR a constant, narrowed to
     * char, which keeps only the low 16 bits. Every later slot is an XOR of a slot already filled,
     * so the whole output depends only on those 16 bits. Only sendReceivedBroadcast calls it, to
     * get its permission name.
     */
    private char[] decodeCharsA(int seed) {
        char[] chars = new char[34];
        chars[6] = (char) (0xffff9c83 ^ seed);
        chars[11] = (char) (chars[6] ^ 0x4c);
        chars[16] = (char) (chars[11] ^ 0x41);
        chars[0] = (char) (chars[16] ^ 0xc);
        chars[17] = (char) (chars[16] ^ 2);
        chars[21] = (char) (chars[6] ^ 0x11);
        chars[18] = (char) (chars[17] ^ 0x43);
        chars[31] = (char) (chars[0] ^ 0xa);
        chars[26] = (char) (chars[31] ^ 0x1b);
        chars[10] = (char) (chars[0] ^ 0xe);
        chars[2] = (char) (chars[26] ^ 0x1f);
        chars[28] = (char) (chars[26] ^ 0x1b);
        chars[7] = (char) (chars[10] ^ 0x43);
        chars[3] = (char) (chars[11] ^ 0);
        chars[25] = (char) (chars[2] ^ 8);
        chars[5] = (char) (chars[16] ^ 0x16);
        chars[12] = (char) (chars[26] ^ 0x11);
        chars[8] = (char) (chars[25] ^ 6);
        chars[32] = (char) (chars[5] ^ 0x16);
        chars[15] = (char) (chars[5] ^ 0xd);
        chars[14] = (char) (chars[2] ^ 0x1e);
        chars[24] = (char) (chars[21] ^ 3);
        chars[29] = (char) (chars[16] ^ 0x1c);
        chars[22] = (char) (chars[5] ^ 0x11);
        chars[13] = (char) (chars[10] ^ 0x18);
        chars[27] = (char) (chars[0] ^ 0xe);
        chars[4] = (char) (chars[16] ^ 0xc);
        chars[23] = (char) (chars[16] ^ 0x41);
        chars[30] = (char) (chars[28] ^ 0x1a);
        chars[33] = (char) (chars[27] ^ 3);
        chars[19] = (char) (chars[11] ^ 0x5e);
        chars[9] = (char) (chars[30] ^ 0x1c);
        chars[20] = (char) (chars[31] ^ 0x1c);
        chars[1] = (char) (chars[14] ^ 0x1c);
        return chars;
    }

    /**
     * Works like decodeCharsA but starts from slot 12 with a different constant and chain.
     * Changing any step or the caller's seed changes the permission name used by onNewToken, and
     * receivers holding the old permission would stop receiving.
     */
    private char[] decodeCharsB(int seed) {
        char[] chars = new char[34];
        chars[12] = (char) (0x7d8b ^ seed);
        chars[29] = (char) (chars[12] ^ 0x10);
        chars[24] = (char) (chars[12] ^ 0x13);
        chars[0] = (char) (chars[29] ^ 0x10);
        chars[26] = (char) (chars[24] ^ 2);
        chars[30] = (char) (chars[26] ^ 1);
        chars[3] = (char) (chars[26] ^ 0x5c);
        chars[23] = (char) (chars[0] ^ 0x4d);
        chars[10] = (char) (chars[3] ^ 0x43);
        chars[28] = (char) (chars[23] ^ 0x47);
        chars[18] = (char) (chars[0] ^ 0x4d);
        chars[7] = (char) (chars[0] ^ 0x4d);
        chars[27] = (char) (chars[24] ^ 0x1d);
        chars[5] = (char) (chars[27] ^ 0x14);
        chars[16] = (char) (chars[26] ^ 0x1d);
        chars[8] = (char) (chars[30] ^ 0x10);
        chars[11] = (char) (chars[26] ^ 0x5c);
        chars[31] = (char) (chars[27] ^ 4);
        chars[2] = (char) (chars[18] ^ 0x43);
        chars[1] = (char) (chars[11] ^ 0x41);
        chars[32] = (char) (chars[2] ^ 2);
        chars[9] = (char) (chars[24] ^ 0x1f);
        chars[22] = (char) (chars[10] ^ 5);
        chars[4] = (char) (chars[24] ^ 0x13);
        chars[13] = (char) (chars[5] ^ 0xc);
        chars[14] = (char) (chars[10] ^ 0x1e);
        chars[15] = (char) (chars[1] ^ 0x1b);
        chars[6] = (char) (chars[7] ^ 0x4c);
        chars[21] = (char) (chars[3] ^ 0x5d);
        chars[33] = (char) (chars[28] ^ 7);
        chars[17] = (char) (chars[18] ^ 0x43);
        chars[25] = (char) (chars[9] ^ 0xa);
        chars[20] = (char) (chars[5] ^ 0xc);
        chars[19] = (char) (chars[32] ^ 0x1f);
        return chars;
    }

    /**
     * Handles messages routed by the type key. The body comes from the data map rather than the
     * notification payload, so a missing body key gives a null body and a notification with no
     * text. The title is taken from the notification payload when there is one; a missing, null or
     * empty title falls back to the localized app name.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {

        char[] bodyKeyChars = new char[7];
        bodyKeyChars[5] = (char) (0xffff9f7e ^ 0xffff9f19);
        bodyKeyChars[0] = (char) (bodyKeyChars[5] ^ 0xa);
        bodyKeyChars[4] = (char) (bodyKeyChars[5] ^ 6);
        bodyKeyChars[2] = (char) (bodyKeyChars[0] ^ 0x1e);
        bodyKeyChars[1] = (char) (bodyKeyChars[2] ^ 0x16);
        bodyKeyChars[3] = (char) (bodyKeyChars[4] ^ 0x12);
        bodyKeyChars[6] = (char) (bodyKeyChars[3] ^ 0x16);
        final String body = remoteMessage.getData().get(new String(bodyKeyChars).intern());

        // The Bundle mirrors the data map key for key with string values, and it later becomes the
        // extras of the tap intent.
        Bundle bundle = new Bundle();

        Map<String, String> data = remoteMessage.getData();

        if (data != null) {
            for (String key : data.keySet()) {
                // A null key only skips the log line; the entry is still copied into the Bundle
                // below.
                if (key != null) {
                    char[] separatorChars = {(char) (0x605a ^ 0x6067)};
                    AppLog.debug(TAG, key + new String(separatorChars).intern() + data.get(key));
                }
                bundle.putString(key, data.get(key));
            }
        }

        // The title starts empty, so a message without a notification payload reaches the empty
        // check below and gets the app name, just like a null title.
        String title = new String();

        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
        }
        if (title != null) {
            char[] emptyChars = new char[0];
            if (new String(emptyChars).intern().equals(title)) {
                // LocaleUtils is used instead of a plain getString, so the fallback title follows
                // that helper's locale handling.
                title = LocaleUtils.getString(this, R.string.app_name);
            }
        } else {
            title = LocaleUtils.getString(this, R.string.app_name);
        }

        // The title is reassigned above, so it is not effectively final and cannot be captured
        // directly by the anonymous Runnable. These final copies exist for that capture.
        final Bundle local_bundle = bundle;
        final String local_title = title;
        // The Runnable runs on the main thread 500 ms after onMessageReceived has already
        // returned. It holds the service through FirebaseMessagingService.this, so the
        // notification uses that instance as its Context.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                char[] logChars = new char[16];
                logChars[10] = (char) (0xffff8dc3 ^ 0xffff8db3);
                logChars[0] = (char) (logChars[10] ^ 0x36);
                logChars[15] = (char) (logChars[10] ^ 0x18);
                logChars[8] = (char) (logChars[10] ^ 0x11);
                logChars[13] = (char) (logChars[8] ^ 0x14);
                logChars[12] = (char) (logChars[0] ^ 0x16);
                logChars[9] = (char) (logChars[8] ^ 0x11);
                logChars[2] = (char) (logChars[9] ^ 0x3d);
                logChars[14] = (char) (logChars[8] ^ 0x12);
                logChars[11] = (char) (logChars[0] ^ 0x66);
                logChars[6] = (char) (logChars[0] ^ 0x28);
                logChars[5] = (char) (logChars[12] ^ 0x19);
                logChars[4] = (char) (logChars[0] ^ 0x66);
                logChars[1] = (char) (logChars[0] ^ 5);
                logChars[7] = (char) (logChars[10] ^ 0x5d);
                logChars[3] = (char) (logChars[9] ^ 0x4a);
                AppLog.debug(TAG, new String(logChars).intern());

                // Logs the Bundle contents a second time, from the main thread, just before the
                // notification is built.
                for (String key : local_bundle.keySet()) {
                    char[] separatorChars = new char[3];
                    separatorChars[1] = (char) (0xffffac2b ^ 0xffffac16);
                    separatorChars[2] = (char) (separatorChars[1] ^ 0x1d);
                    separatorChars[0] = (char) (separatorChars[1] ^ 0x1d);
                    String separator = new String(separatorChars).intern();
                    String value;
                    if (local_bundle.get(key).toString() == null) {
                        char[] fallbackChars = new char[4];
                        fallbackChars[0] = (char) (0x7237 ^ 0x7259);
                        fallbackChars[2] = (char) (fallbackChars[0] ^ 2);
                        fallbackChars[3] = (char) (fallbackChars[2] ^ 0);
                        fallbackChars[1] = (char) (fallbackChars[0] ^ 0x1b);
                        value = new String(fallbackChars).intern();
                    } else {
                        value = local_bundle.get(key).toString();
                    }
                    AppLog.debug(TAG, key + separator + value);
                }

                // Hands the captured Bundle, title and body to the permission gate, which may drop
                // the notification without a trace.
                FirebaseMessagingService.this.showNotificationIfAllowed(FirebaseMessagingService.this, local_bundle, local_title, body);
            }
        }, 500L);
    }

    /**
     * Same steps as handleDataMessage: read the body key, copy the data into a Bundle, choose the
     * title, post after 500 ms. The delayed Runnable logs one fixed line instead of re-listing the
     * Bundle.
     */
    private void handleNotificationMessage(RemoteMessage remoteMessage) {

        char[] bodyKeyChars = new char[7];
        bodyKeyChars[1] = (char) (0x4f5 ^ 0x490);
        bodyKeyChars[6] = (char) (bodyKeyChars[1] ^ 0);
        bodyKeyChars[3] = (char) (bodyKeyChars[1] ^ 0x16);
        bodyKeyChars[5] = (char) (bodyKeyChars[6] ^ 2);
        bodyKeyChars[0] = (char) (bodyKeyChars[1] ^ 8);
        bodyKeyChars[2] = (char) (bodyKeyChars[1] ^ 0x16);
        bodyKeyChars[4] = (char) (bodyKeyChars[2] ^ 0x12);
        // The key is built at run time like the others. A message that lacks it yields a null
        // body, which still reaches showNotification.
        final String body = remoteMessage.getData().get(new String(bodyKeyChars).intern());

        Bundle bundle = new Bundle();

        Map<String, String> data = remoteMessage.getData();

        if (data != null) {
            for (String key : data.keySet()) {
                if (key != null) {
                    char[] separatorChars = {(char) (0x6792 ^ 0x67af)};
                    AppLog.debug(TAG, key + new String(separatorChars).intern() + data.get(key));
                }
                bundle.putString(key, data.get(key));
            }
        }

        String title = new String();

        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
        }

        if (title != null) {
            char[] emptyChars = new char[0];
            if (new String(emptyChars).intern().equals(title)) {
                title = LocaleUtils.getString(this, R.string.app_name);
            }
        } else {
            title = LocaleUtils.getString(this, R.string.app_name);
        }

        final Bundle local_bundle = bundle;
        final String local_title = title;
        // The service's getMainLooper returns the application's main looper, the same one
        // handleDataMessage uses, so posts from both handlers are queued on one thread in order.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                char[] logChars = new char[22];
                logChars[12] = (char) (0xfffff19b ^ 0xfffff1f5);
                logChars[21] = (char) (logChars[12] ^ 6);
                logChars[7] = (char) (logChars[21] ^ 0x26);
                logChars[1] = (char) (logChars[7] ^ 0xd);
                logChars[10] = (char) (logChars[21] ^ 0x48);
                logChars[15] = (char) (logChars[1] ^ 0x33);
                logChars[18] = (char) (logChars[15] ^ 0x20);
                logChars[9] = (char) (logChars[15] ^ 4);
                logChars[16] = (char) (logChars[12] ^ 0x1e);
                logChars[17] = (char) (logChars[12] ^ 0x4e);
                logChars[2] = (char) (logChars[21] ^ 0x25);
                logChars[6] = (char) (logChars[12] ^ 0x3a);
                logChars[14] = (char) (logChars[18] ^ 0x31);
                logChars[8] = (char) (logChars[6] ^ 0x31);
                logChars[19] = (char) (logChars[1] ^ 0x36);
                logChars[0] = (char) (logChars[18] ^ 0x16);
                logChars[4] = (char) (logChars[17] ^ 0);
                logChars[3] = (char) (logChars[19] ^ 0x4f);
                logChars[13] = (char) (logChars[15] ^ 0x5d);
                logChars[11] = (char) (logChars[17] ^ 0x69);
                logChars[5] = (char) (logChars[2] ^ 8);
                logChars[20] = (char) (logChars[19] ^ 6);
                AppLog.debug(TAG, new String(logChars).intern());

                // The delay means a burst of messages produces notifications about half a second
                // after each arrival, each with its own id from the shared counter.
                FirebaseMessagingService.this.showNotificationIfAllowed(FirebaseMessagingService.this, local_bundle, local_title, body);
            }
        }, 500L);
    }

    /**
     * The single small-icon resource used for every notification this class posts.
     */
    private int getNotificationIcon() {
        return R.mipmap.notification_icon;
    }

    /**
     * The tap intent targets FcmMessageIntentService with every Bundle entry as an extra, plus the
     * current id under a run-time-built key. The action is the package name with the id appended;
     * for id 3 it ends in "3". The build path differs at API 26 because channels are required from
     * there on. The counter advances only after notify and the log call; if build or notify
     * throws, the id is reused by the next call.
     */
    public void showNotification(Context context, Bundle bundle, String dtitle, String msg) {
        Intent intent = new Intent(context, FcmMessageIntentService.class);
        intent.putExtras(bundle);
        char[] idKeyChars = new char[15];
        idKeyChars[7] = (char) (0x1f81 ^ 0x1fc0);
        idKeyChars[3] = (char) (idKeyChars[7] ^ 8);
        idKeyChars[1] = (char) (idKeyChars[7] ^ 0xe);
        idKeyChars[13] = (char) (idKeyChars[3] ^ 0);
        idKeyChars[6] = (char) (idKeyChars[3] ^ 0xa);
        idKeyChars[5] = (char) (idKeyChars[6] ^ 0xa);
        idKeyChars[9] = (char) (idKeyChars[3] ^ 0);
        idKeyChars[8] = (char) (idKeyChars[6] ^ 0x17);
        idKeyChars[11] = (char) (idKeyChars[13] ^ 7);
        idKeyChars[14] = (char) (idKeyChars[6] ^ 7);
        idKeyChars[10] = (char) (idKeyChars[8] ^ 0x1b);
        idKeyChars[0] = (char) (idKeyChars[5] ^ 7);
        idKeyChars[2] = (char) (idKeyChars[0] ^ 0x1a);
        idKeyChars[4] = (char) (idKeyChars[5] ^ 0xf);
        idKeyChars[12] = (char) (idKeyChars[11] ^ 0x11);
        // Lets the started service tell which notification was tapped, since the same number is
        // the notify id below.
        intent.putExtra(new String(idKeyChars).intern(), notificationId);
        // Intent extras are ignored when the system matches PendingIntents. With a request code
        // fixed at 0, this per-id action is the only thing that keeps each notification from
        // reusing the previous one's PendingIntent and its extras.
        intent.setAction(context.getPackageName() + notificationId);
        // FLAG_ONE_SHOT lets each PendingIntent fire only once. FLAG_IMMUTABLE stops the extras
        // from being altered by whoever triggers it, and Android 12 and later require this flag or
        // FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The same string serves as the system service name and the channel id
        char[] channelChars = new char[12];
        channelChars[9] = (char) (0xffffeabb ^ 0xffffead2);
        channelChars[7] = (char) (channelChars[9] ^ 8);
        channelChars[3] = (char) (channelChars[7] ^ 8);
        channelChars[8] = (char) (channelChars[9] ^ 0x1d);
        channelChars[2] = (char) (channelChars[8] ^ 0);
        channelChars[11] = (char) (channelChars[3] ^ 7);
        channelChars[0] = (char) (channelChars[7] ^ 0xf);
        channelChars[6] = (char) (channelChars[8] ^ 0x17);
        channelChars[4] = (char) (channelChars[6] ^ 5);
        channelChars[10] = (char) (channelChars[3] ^ 6);
        channelChars[5] = (char) (channelChars[6] ^ 0xa);
        channelChars[1] = (char) (channelChars[6] ^ 0xc);
        String NOTIFICATION_CHANNEL_ID = new String(channelChars).intern();
        NotificationManager notificationManager = null;
        NotificationCompat.Builder mBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_CHANNEL_ID);
            String channelName = context.getString(R.string.notification_name);
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // This call runs on every post. Creating a channel whose id already exists does not
            // add a duplicate, and user changes to its importance are kept.
            notificationManager.createNotificationChannel(mChannel);

            mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).setContentTitle(dtitle).setContentText(msg);
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            mBuilder = mBuilder.setStyle(bigStyle.bigText(msg));
        }
        else {
            notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_CHANNEL_ID);
            // Before API 26 no channel exists, so the builder constructor without a channel id is
            // used; the title, text and big-text style match the branch above.
            mBuilder = new NotificationCompat.Builder(context).setContentTitle(dtitle).setContentText(msg);
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            mBuilder = mBuilder.setStyle(bigStyle.bigText(msg));
        }

        // PRIORITY_HIGH governs only before API 26; from then on, the channel's IMPORTANCE_DEFAULT
        // decides how intrusive the notification is. Auto-cancel removes the notification once the
        // user taps it.
        mBuilder = mBuilder.setTicker(dtitle)
                .setSmallIcon(getNotificationIcon())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();

        // A repeated id would replace the earlier notification. The increment after the log below
        // gives each call a new slot.
        notificationManager.notify(notificationId, notification);

        // The log line joins three run-time-built fragments with the id, the title and the
        // message, so the logged id is the one just posted.
        char[] prefixChars = new char[20];
        prefixChars[11] = (char) (0xffffa787 ^ 0xffffa7e4);
        prefixChars[15] = (char) (prefixChars[11] ^ 0xc);
        prefixChars[14] = (char) (prefixChars[15] ^ 6);
        prefixChars[17] = (char) (prefixChars[14] ^ 0x20);
        prefixChars[16] = (char) (prefixChars[17] ^ 0x27);
        prefixChars[2] = (char) (prefixChars[11] ^ 0x2e);
        prefixChars[12] = (char) (prefixChars[17] ^ 0x28);
        prefixChars[19] = (char) (prefixChars[16] ^ 0x53);
        prefixChars[18] = (char) (prefixChars[2] ^ 0x29);
        prefixChars[8] = (char) (prefixChars[11] ^ 0xa);
        prefixChars[1] = (char) (prefixChars[18] ^ 0x27);
        prefixChars[4] = (char) (prefixChars[16] ^ 0x4e);
        prefixChars[10] = (char) (prefixChars[2] ^ 0x24);
        prefixChars[5] = (char) (prefixChars[12] ^ 0xf);
        prefixChars[0] = (char) (prefixChars[14] ^ 0x2f);
        prefixChars[6] = (char) (prefixChars[16] ^ 1);
        prefixChars[13] = (char) (prefixChars[12] ^ 0x15);
        prefixChars[3] = (char) (prefixChars[6] ^ 0x55);
        prefixChars[9] = (char) (prefixChars[14] ^ 0xf);
        prefixChars[7] = (char) (prefixChars[19] ^ 0x49);
        String logPrefix = new String(prefixChars).intern();
        char[] titleSeparatorChars = new char[8];
        titleSeparatorChars[5] = (char) (0x2d03 ^ 0x2d6f);
        titleSeparatorChars[6] = (char) (titleSeparatorChars[5] ^ 9);
        titleSeparatorChars[7] = (char) (titleSeparatorChars[5] ^ 0x51);
        titleSeparatorChars[4] = (char) (titleSeparatorChars[6] ^ 0x11);
        titleSeparatorChars[1] = (char) (titleSeparatorChars[6] ^ 0x45);
        titleSeparatorChars[2] = (char) (titleSeparatorChars[6] ^ 0x11);
        titleSeparatorChars[3] = (char) (titleSeparatorChars[2] ^ 0x1d);
        titleSeparatorChars[0] = (char) (titleSeparatorChars[4] ^ 0x4f);
        String titleSeparator = new String(titleSeparatorChars).intern();
        char[] msgSeparatorChars = new char[10];
        msgSeparatorChars[5] = (char) (0x3612 ^ 0x3661);
        msgSeparatorChars[8] = (char) (msgSeparatorChars[5] ^ 0x16);
        msgSeparatorChars[9] = (char) (msgSeparatorChars[5] ^ 0x4e);
        msgSeparatorChars[7] = (char) (msgSeparatorChars[8] ^ 2);
        msgSeparatorChars[6] = (char) (msgSeparatorChars[7] ^ 6);
        msgSeparatorChars[3] = (char) (msgSeparatorChars[8] ^ 0);
        msgSeparatorChars[1] = (char) (msgSeparatorChars[9] ^ 0x1d);
        msgSeparatorChars[4] = (char) (msgSeparatorChars[7] ^ 0x14);
        msgSeparatorChars[2] = (char) (msgSeparatorChars[3] ^ 8);
        msgSeparatorChars[0] = (char) (msgSeparatorChars[7] ^ 0x5c);
        AppLog.debug(
                TAG,
                logPrefix
                        + notificationId
                        + titleSeparator
                        + dtitle
                        + new String(msgSeparatorChars).intern()
                        + msg);
        // The increment comes after the log, so the line above reports the id actually used. Calls
        // made through the two handlers all run on the main looper, one at a time.
        notificationId++;
    }

    /**
     * From API 33 (TIRAMISU), posting needs the POST_NOTIFICATIONS runtime permission. Without it,
     * nothing is posted, and the counter does not advance. Below 33, there is no such runtime
     * permission, so the notification is always shown.
     */
    public void showNotificationIfAllowed(Context context, Bundle bundle, String dtitle, String msg) {
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.isPermissionGranted(context, Permissions.POST_NOTIFICATIONS.getPermission())) {
                showNotification(context, bundle, dtitle, msg);
            }
        } else {
            showNotification(context, bundle, dtitle, msg);
        }
    }

    /**
     * Broadcasts a fixed 39-character action built at run time. Only receivers holding the
     * permission from decodeCharsA get it. The passed Context sends it, and onMessageReceived
     * passes the service.
     */
    public void sendReceivedBroadcast(Context context) {
        char[] actionChars = new char[39];
        actionChars[20] = (char) (0x71ab ^ 0x71c4);
        actionChars[29] = (char) (actionChars[20] ^ 0xa);
        actionChars[8] = (char) (actionChars[29] ^ 0xc);
        actionChars[12] = (char) (actionChars[20] ^ 0x1f);
        actionChars[19] = (char) (actionChars[12] ^ 0x1e);
        actionChars[15] = (char) (actionChars[8] ^ 0x1c);
        actionChars[17] = (char) (actionChars[29] ^ 0xd);
        actionChars[16] = (char) (actionChars[20] ^ 0x1c);
        actionChars[7] = (char) (actionChars[15] ^ 0x14);
        actionChars[33] = (char) (actionChars[16] ^ 7);
        actionChars[38] = (char) (actionChars[12] ^ 9);
        actionChars[21] = (char) (actionChars[8] ^ 0x1d);
        actionChars[37] = (char) (actionChars[7] ^ 0x15);
        actionChars[24] = (char) (actionChars[29] ^ 0x1c);
        actionChars[0] = (char) (actionChars[19] ^ 0xc);
        actionChars[1] = (char) (actionChars[20] ^ 0);
        actionChars[30] = (char) (actionChars[19] ^ 0x31);
        actionChars[4] = (char) (actionChars[37] ^ 0x1f);
        actionChars[34] = (char) (actionChars[24] ^ 0x10);
        actionChars[35] = (char) (actionChars[34] ^ 0x1f);
        actionChars[23] = (char) (actionChars[34] ^ 0xf);
        actionChars[14] = (char) (actionChars[34] ^ 0x19);
        actionChars[10] = (char) (actionChars[23] ^ 7);
        actionChars[5] = (char) (actionChars[16] ^ 0x2c);
        actionChars[36] = (char) (actionChars[17] ^ 1);
        actionChars[22] = (char) (actionChars[20] ^ 6);
        actionChars[3] = (char) (actionChars[35] ^ 0x1e);
        actionChars[28] = (char) (actionChars[7] ^ 0xc);
        actionChars[9] = (char) (actionChars[34] ^ 7);
        actionChars[25] = (char) (actionChars[16] ^ 0x2c);
        actionChars[18] = (char) (actionChars[4] ^ 0x34);
        actionChars[32] = (char) (actionChars[9] ^ 0xd);
        actionChars[11] = (char) (actionChars[0] ^ 0x12);
        actionChars[6] = (char) (actionChars[19] ^ 3);
        actionChars[13] = (char) (actionChars[34] ^ 0x36);
        actionChars[26] = (char) (actionChars[18] ^ 0x37);
        actionChars[2] = (char) (actionChars[10] ^ 2);
        actionChars[31] = (char) (actionChars[8] ^ 8);
        actionChars[27] = (char) (actionChars[19] ^ 1);
        String broadcast = new String(actionChars).intern();
        Intent intent = new Intent(broadcast);
        // As in onNewToken, only the low 16 bits of this constant seed reach the built string,
        // through the char cast in decodeCharsA.
        context.sendBroadcast(intent, new String(decodeCharsA(950210780 - 175993869 + 18)).intern());
    }
}
