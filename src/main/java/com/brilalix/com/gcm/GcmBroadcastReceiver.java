/*
 * Handles incoming push broadcasts. onReceive reads a skip extra and a data extra. For an ordinary
 * message it forwards the intent to GcmMessageHandler, logs the GCM message type and every extra,
 * picks a title and body text, and schedules logExtrasDelayed. Half a second later that method
 * runs on the receiving thread's looper, logs the extras again and calls showNotification, whose
 * notification starts GcmMessageIntentService on tap. The static notificationId is shared by every
 * call in the process: it is read for the notification id, an extra and the intent action, and
 * only then incremented. Every key, separator and log text is assembled at runtime from XOR-ed
 * character constants.
 */
package com.brilalix.com.gcm;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.brilalix.com.utils.AppLog;
import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Receives GCM push broadcasts, hands them to {@link GcmMessageHandler}, logs their extras
 * and posts a notification for them.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Log tag for every AppLog.debug call in this class; it is public and non-final, so code
     * elsewhere can change it for all later log lines.
     */
    public static String tag = "GCM Push";
    /**
     * Static counter shared by all receiver instances in the process; it starts at 1 each time the
     * process starts and grows by one per posted notification, so successive pushes get ids 1, 2,
     * 3 and do not replace each other. After Integer.MAX_VALUE the increment wraps to a negative
     * value.
     */
    public static int notificationId = 1;


    /**
     * A public no-argument constructor lets the system create the receiver when it is declared in
     * the manifest; it adds nothing to the superclass.
     */
    public GcmBroadcastReceiver() {
        super();
    }

    /**
     * Small-icon resource for every notification built in showNotification.
     */
    private int getNotificationIcon() {
        return R.mipmap.notification_icon;
    }

    /**
     * Builds a tap intent aimed at GcmMessageIntentService, posts a notification under the current
     * notificationId, logs it, and moves the id on. title is the title-side text and link
     * the body text.
     */
    public void showNotification(Context context, Bundle bundle, String title, String link, final String data) {

        // Explicit intent to the service class; the incoming extras are copied in first, so the
        // two putExtra calls below overwrite any incoming extra that uses the same key.
        Intent messageIntent = new Intent(context, GcmMessageIntentService.class);
        messageIntent.putExtras(bundle);
        // Each key character comes from a constant or from an element already assigned, so these
        // statements must stay in this order: moving one above the element it reads would make it
        // read the default zero char and give a different key. Every runtime string in this class
        // is built the same way.
        char[] typeKey = new char[11];
        typeKey[6] = (char) (0xffff83d8 ^ 0xffff83bd);
        typeKey[7] = (char) (typeKey[6] ^ 0x31);
        typeKey[8] = (char) (typeKey[6] ^ 0x1c);
        typeKey[2] = (char) (typeKey[7] ^ 0x27);
        typeKey[1] = (char) (typeKey[6] ^ 0);
        typeKey[4] = (char) (typeKey[6] ^ 4);
        typeKey[0] = (char) (typeKey[2] ^ 0x1e);
        typeKey[9] = (char) (typeKey[1] ^ 0x15);
        typeKey[10] = (char) (typeKey[8] ^ 0x1c);
        typeKey[5] = (char) (typeKey[7] ^ 0x33);
        typeKey[3] = (char) (typeKey[7] ^ 0x27);
        // When called through onReceive, the data argument is the GCM message type, not the data
        // extra, and it may be null.
        messageIntent.putExtra(new String(typeKey).intern(), data);
        char[] idKey = new char[15];
        idKey[5] = (char) (0xffffb7cc ^ 0xffffb785);
        idKey[8] = (char) (idKey[5] ^ 0x1d);
        idKey[14] = (char) (idKey[8] ^ 0x10);
        idKey[10] = (char) (idKey[8] ^ 0x1b);
        idKey[13] = (char) (idKey[14] ^ 0xd);
        idKey[6] = (char) (idKey[8] ^ 0x17);
        idKey[9] = (char) (idKey[5] ^ 0);
        idKey[2] = (char) (idKey[14] ^ 0x10);
        idKey[7] = (char) (idKey[2] ^ 0x15);
        idKey[0] = (char) (idKey[2] ^ 0x1a);
        idKey[1] = (char) (idKey[9] ^ 6);
        idKey[11] = (char) (idKey[8] ^ 0x1a);
        idKey[4] = (char) (idKey[9] ^ 0xf);
        idKey[3] = (char) (idKey[6] ^ 0xa);
        idKey[12] = (char) (idKey[14] ^ 0x1b);
        // Stores the same id that is passed to notify below, next to the copied extras.
        messageIntent.putExtra(new String(idKey).intern(), notificationId);
        // The request code below is always 0, and extras are ignored when the system matches
        // PendingIntents, so the counter in the action is what makes each PendingIntent distinct.
        // Without it, a second notification would get back the first PendingIntent and carry the
        // first push's extras.
        messageIntent.setAction(context.getPackageName() + notificationId);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, and FLAG_IMMUTABLE stops the
        // sending side from filling in or changing the intent.
        PendingIntent contentIntent = PendingIntent.getService(context, 0, messageIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Built anew on each call; every notification from this class uses this one channel.
        char[] channelChars = new char[12];
        channelChars[1] = (char) (0xffff8781 ^ 0xffff87ee);
        channelChars[2] = (char) (channelChars[1] ^ 0x1b);
        channelChars[10] = (char) (channelChars[1] ^ 0);
        channelChars[0] = (char) (channelChars[10] ^ 1);
        channelChars[11] = (char) (channelChars[10] ^ 1);
        channelChars[9] = (char) (channelChars[1] ^ 6);
        channelChars[7] = (char) (channelChars[9] ^ 8);
        channelChars[6] = (char) (channelChars[10] ^ 0xc);
        channelChars[8] = (char) (channelChars[10] ^ 0x1b);
        channelChars[4] = (char) (channelChars[9] ^ 0xf);
        channelChars[3] = (char) (channelChars[4] ^ 0xf);
        channelChars[5] = (char) (channelChars[10] ^ 6);
        // The same name serves as the system service name and as the channel id
        final String NOTIFICATION_CHANNEL_ID = new String(channelChars).intern();
        // The result is cast without a null check, so the createNotificationChannel and notify
        // calls below depend on this lookup returning a NotificationManager.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_CHANNEL_ID);
        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26; on those versions a notification posted
        // without a valid channel is not shown, so the channel is created before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(R.string.notification_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            // Called for every notification; creating a channel whose id already exists makes no
            // duplicate, and at most its name is updated.
            mNotificationManager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(link)
            ;
        } else {
            // Below API 26 there are no channels, so the builder is made without a channel id.
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(link)
            ;
        }
        // Both branches already set title and text; this chain adds the rest. BigTextStyle lets
        // the expanded notification show the whole link text that the collapsed line cuts off.
        // High priority governs ranking before API 26; from API 26 the channel's default
        // importance applies instead. Auto-cancel removes the notification once it is tapped.
        Notification mNotification = builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(link)
        ).setTicker(title).setSmallIcon(getNotificationIcon()).setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true).setContentIntent(contentIntent).build();
        // Posting under an id already in use replaces that notification; after a process restart
        // the counter begins again at 1 and so can replace one still shown.
        mNotificationManager.notify(notificationId, mNotification);

        // Separators for the log line below, built the same way as the keys above.
        char[] typeLabel = new char[13];
        typeLabel[6] = (char) (0x5a49 ^ 0x5a3f);
        typeLabel[7] = (char) (typeLabel[6] ^ 0x13);
        typeLabel[8] = (char) (typeLabel[6] ^ 0x12);
        typeLabel[9] = (char) (typeLabel[7] ^ 0x45);
        typeLabel[0] = (char) (typeLabel[6] ^ 0x56);
        typeLabel[11] = (char) (typeLabel[9] ^ 0);
        typeLabel[5] = (char) (typeLabel[8] ^ 0xd);
        typeLabel[4] = (char) (typeLabel[5] ^ 0xc);
        typeLabel[3] = (char) (typeLabel[9] ^ 0x43);
        typeLabel[2] = (char) (typeLabel[11] ^ 0x45);
        typeLabel[1] = (char) (typeLabel[0] ^ 0x72);
        typeLabel[10] = (char) (typeLabel[7] ^ 0x5f);
        typeLabel[12] = (char) (typeLabel[9] ^ 8);
        String typeSeparator = new String(typeLabel).intern();
        char[] messageLabel = new char[3];
        messageLabel[2] = (char) (0x2fa6 ^ 0x2f86);
        messageLabel[0] = (char) (messageLabel[2] ^ 9);
        messageLabel[1] = (char) (messageLabel[2] ^ 0);
        String messageSeparator = new String(messageLabel).intern();
        char[] linkLabel = {(char) (0xcbf ^ 0xc9f)};
        // The line reads id, separator, message type, separator, title, separator, body text; with
        // notificationId 3 it starts with 3, the id just posted, because the increment comes
        // after.
        AppLog.debug(tag, notificationId + typeSeparator + data + messageSeparator + title + new String(linkLabel).intern() + link);
        // Incremented last so the notify id, the extra, the action suffix and the log line all use
        // one value.
        notificationId++;


    }

    /**
     * Also posts the notification, not only logs. After 500 ms it logs every extra of the intent,
     * calls showNotification with the intent's extras and the passed texts, then logs a fixed
     * closing line. onReceive has already returned when this runs.
     */
    public void logExtrasDelayed(final Context context, final Intent intent, final String title, final String link, final String data) {
        // A Handler built without arguments binds to the calling thread's Looper and throws if
        // that thread has none; called from onReceive it uses the app's main thread by default.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // getExtras() is dereferenced directly, so the intent must carry extras;
                        // the only caller reaches this method only when extras are present.
                        for (String key : intent.getExtras().keySet()) {
                            char[] separatorChars = new char[3];
                            separatorChars[2] = (char) (0xffff8e42 ^ 0xffff8e62);
                            separatorChars[0] = (char) (separatorChars[2] ^ 0);
                            separatorChars[1] = (char) (separatorChars[2] ^ 0x1d);
                            String separator = new String(separatorChars).intern();
                            String value;
                            // A null value is logged as a fixed placeholder, because calling
                            // toString on it would throw NullPointerException; its key is still
                            // listed.
                            if (intent.getExtras().get(key) == null) {
                                char[] nullChars = new char[4];
                                nullChars[1] = (char) (0x433d ^ 0x4348);
                                nullChars[2] = (char) (nullChars[1] ^ 0x19);
                                nullChars[0] = (char) (nullChars[2] ^ 2);
                                nullChars[3] = (char) (nullChars[1] ^ 0x19);
                                value = new String(nullChars).intern();
                            } else {
                                value = intent.getExtras().get(key).toString();
                            }
                            AppLog.debug(tag, key + separator + value);
                        }
                        // The bundle becomes the tap intent's extras; title was already defaulted
                        // in onReceive, while link may be null when the push had no link extra.
                        showNotification(context, intent.getExtras(), title, link, data);
                        // Closing line, logged only if showNotification returned without throwing.
                        char[] doneChars = new char[19];
                        doneChars[4] = (char) (0x76d5 ^ 0x769a);
                        doneChars[6] = (char) (doneChars[4] ^ 0x6f);
                        doneChars[8] = (char) (doneChars[4] ^ 0x20);
                        doneChars[15] = (char) (doneChars[8] ^ 0x1b);
                        doneChars[7] = (char) (doneChars[6] ^ 0x4e);
                        doneChars[3] = (char) (doneChars[8] ^ 0x4f);
                        doneChars[18] = (char) (doneChars[3] ^ 0x4e);
                        doneChars[1] = (char) (doneChars[18] ^ 0x3e);
                        doneChars[16] = (char) (doneChars[3] ^ 0x49);
                        doneChars[12] = (char) (doneChars[15] ^ 0x1d);
                        doneChars[9] = (char) (doneChars[18] ^ 0x1a);
                        doneChars[0] = (char) (doneChars[4] ^ 0xe);
                        doneChars[17] = (char) (doneChars[16] ^ 6);
                        doneChars[10] = (char) (doneChars[3] ^ 0x49);
                        doneChars[14] = (char) (doneChars[7] ^ 0xf);
                        doneChars[11] = (char) (doneChars[12] ^ 0xf);
                        doneChars[2] = (char) (doneChars[11] ^ 0x36);
                        doneChars[13] = (char) (doneChars[8] ^ 0xc);
                        doneChars[5] = (char) (doneChars[16] ^ 0x27);
                        AppLog.debug(tag, new String(doneChars).intern());
                    }
                },
                500);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays null unless the link extra is present; a null body text is passed to the
        // notification as is.
        String link = null;
        String skipMarker;
        String data;
        // Both extras are read only when the intent has extras; otherwise both stay null and
        // control falls through to the final log line.
        if (intent.getExtras() != null) {
            char[] skipKey = new char[6];
            skipKey[0] = (char) (0x4681 ^ 0x46e0);
            skipKey[5] = (char) (skipKey[0] ^ 0xf);
            skipKey[2] = (char) (skipKey[5] ^ 0x1a);
            skipKey[4] = (char) (skipKey[5] ^ 1);
            skipKey[3] = (char) (skipKey[2] ^ 0x1d);
            skipKey[1] = (char) (skipKey[4] ^ 0xc);
            // Only presence matters: any non-null string under this key, even an empty one,
            // selects the skip log line. A value stored as a non-String type reads as null here
            // and does not count.
            skipMarker = intent.getExtras().getString(new String(skipKey).intern());
            char[] dataKey = new char[5];
            dataKey[2] = (char) (0x39c7 ^ 0x3981);
            dataKey[1] = (char) (dataKey[2] ^ 0x35);
            dataKey[3] = (char) (dataKey[1] ^ 0x30);
            dataKey[4] = (char) (dataKey[1] ^ 0x3e);
            dataKey[0] = (char) (dataKey[1] ^ 0x1a);
            // Compared with the marker below; a missing value is null, which never equals the
            // marker, so it counts as an ordinary message.
            data = intent.getExtras().getString(new String(dataKey).intern());
        } else {
            skipMarker = null;
            data = null;
        }

        // Three outcomes. If the skip extra is present, only a status line is logged. If it is
        // absent and data differs from the marker, the message is queued and a notification
        // follows. If it is absent and data equals the marker, or there are no extras at all,
        // control falls through to the closing log line.
        if (skipMarker == null && intent.getExtras() != null) {
            // The marker is a single character; equals is exact and case-sensitive, so only a data
            // value of exactly that one character stops the message.
            char[] markerChars = {(char) (0x4745 ^ 0x471c)};
            // Only a data value other than this marker is handled as a push message
            if (!new String(markerChars).intern().equals(data)) {
                // setComponent changes this same intent and returns it, so the intent used below
                // for the message type, extras and delayed notification carries this component
                // too. The handler gets the message before any logging or notification work here.
                GcmMessageHandler.enqueueMessage(context, intent.setComponent(new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName())));

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

                // If no instance is returned, the fixed line further down is logged and nothing
                // more happens after the enqueue above.
                if (gcm != null) {

                    // The type may be null; then the prefix log is skipped, but the flow goes on
                    // and null is passed on as the data value.
                    String messageType = gcm.getMessageType(intent);

                    if (messageType != null) {
                        char[] prefixChars = new char[16];
                        prefixChars[9] = (char) (0x30d2 ^ 0x30b5);
                        prefixChars[7] = (char) (prefixChars[9] ^ 0x14);
                        prefixChars[6] = (char) (prefixChars[7] ^ 0);
                        prefixChars[11] = (char) (prefixChars[6] ^ 0x27);
                        prefixChars[0] = (char) (prefixChars[11] ^ 0x13);
                        prefixChars[8] = (char) (prefixChars[0] ^ 0x26);
                        prefixChars[13] = (char) (prefixChars[11] ^ 0x24);
                        prefixChars[5] = (char) (prefixChars[6] ^ 0x16);
                        prefixChars[1] = (char) (prefixChars[6] ^ 0x30);
                        prefixChars[2] = (char) (prefixChars[5] ^ 0x28);
                        prefixChars[10] = (char) (prefixChars[5] ^ 0);
                        prefixChars[4] = (char) (prefixChars[1] ^ 0x2e);
                        prefixChars[12] = (char) (prefixChars[4] ^ 0x14);
                        prefixChars[14] = (char) (prefixChars[13] ^ 0x15);
                        prefixChars[3] = (char) (prefixChars[6] ^ 0x53);
                        prefixChars[15] = (char) (prefixChars[2] ^ 0x77);
                        AppLog.debug(tag, new String(prefixChars).intern() + messageType);
                    }

                    // Key of the title extra; a missing or empty title falls back to the app name
                    // below.
                    char[] titleKey = new char[5];
                    titleKey[1] = (char) (0x3fa7 ^ 0x3fce);
                    titleKey[0] = (char) (titleKey[1] ^ 0x1d);
                    titleKey[4] = (char) (titleKey[1] ^ 0xc);
                    titleKey[3] = (char) (titleKey[0] ^ 0x18);
                    titleKey[2] = (char) (titleKey[1] ^ 0x1d);
                    String title = intent.getExtras().getString(new String(titleKey).intern());

                    char[] linkKeyChars = new char[7];
                    linkKeyChars[4] = (char) (0x4172 ^ 0x4113);
                    linkKeyChars[6] = (char) (linkKeyChars[4] ^ 4);
                    linkKeyChars[2] = (char) (linkKeyChars[6] ^ 0x16);
                    linkKeyChars[1] = (char) (linkKeyChars[4] ^ 4);
                    linkKeyChars[0] = (char) (linkKeyChars[2] ^ 0x1e);
                    linkKeyChars[5] = (char) (linkKeyChars[2] ^ 0x14);
                    linkKeyChars[3] = (char) (linkKeyChars[0] ^ 0x1e);
                    String linkKey = new String(linkKeyChars).intern();
                    // If the link extra is absent, link stays null.
                    if (intent.getExtras().getString(linkKey) != null) {
                        String rawLink = intent.getExtras().getString(linkKey);
                        char[] searchChars = new char[2];
                        searchChars[0] = (char) (0x73a6 ^ 0x73fa);
                        searchChars[1] = (char) (searchChars[0] ^ 0x32);
                        String search = new String(searchChars).intern();
                        char[] replacementChars = {(char) (0x64cd ^ 0x64c7)};
                        // String.replace swaps every occurrence of the two-character sequence,
                        // matched literally and not as a pattern, for the single character; a text
                        // with two occurrences gets both replaced.
                        link = rawLink.replace(search, new String(replacementChars).intern());
                    }
                    // Logs every extra at once, title and link extras included; logExtrasDelayed
                    // logs them all again after the delay.
                    for (String key : intent.getExtras().keySet()) {
                        char[] separatorChars = new char[3];
                        separatorChars[0] = (char) (0x3e59 ^ 0x3e79);
                        separatorChars[1] = (char) (separatorChars[0] ^ 0x1d);
                        separatorChars[2] = (char) (separatorChars[0] ^ 0);
                        String separator = new String(separatorChars).intern();
                        String value;
                        if (intent.getExtras().get(key) == null) {
                            char[] nullChars = new char[4];
                            nullChars[2] = (char) (0x399c ^ 0x39f0);
                            nullChars[0] = (char) (nullChars[2] ^ 2);
                            nullChars[1] = (char) (nullChars[0] ^ 0x1b);
                            nullChars[3] = (char) (nullChars[0] ^ 2);
                            value = new String(nullChars).intern();
                        } else {
                            value = intent.getExtras().get(key).toString();
                        }
                        AppLog.debug(tag, key + separator + value);
                    }

                    // Both null and empty titles become the app name, looked up through
                    // LocaleUtils; a title made only of spaces is kept as is.
                    if (title != null) {
                        if ("".equals(title)) {
                            title = LocaleUtils.getString(context, R.string.app_name);
                        }
                    } else {
                        title = LocaleUtils.getString(context, R.string.app_name);
                    }


                    // The fifth argument is the message type, so what showNotification stores in
                    // the tap intent and logs as data is the type, not the data extra read above.
                    logExtrasDelayed(context, intent, title, link, messageType);

                    // The result code counts only for ordered broadcasts; it is set once the
                    // notification is scheduled, before the delayed work runs.
                    setResultCode(Activity.RESULT_OK);
                    return;
                }

                // Reached only when GoogleCloudMessaging.getInstance returned null; the message
                // was already enqueued, so only this fixed line is logged and no notification
                // follows.
                char[] chars = new char[35];
                chars[32] = (char) (0xffffc92a ^ 0xffffc97f);
                chars[34] = (char) (chars[32] ^ 0x11);
                chars[23] = (char) (chars[34] ^ 1);
                chars[18] = (char) (chars[34] ^ 8);
                chars[29] = (char) (chars[18] ^ 0x6c);
                chars[31] = (char) (chars[32] ^ 0x1a);
                chars[33] = (char) (chars[23] ^ 0xb);
                chars[19] = (char) (chars[31] ^ 0xe);
                chars[22] = (char) (chars[29] ^ 0x73);
                chars[0] = (char) (chars[34] ^ 3);
                chars[14] = (char) (chars[0] ^ 0xb);
                chars[24] = (char) (chars[31] ^ 0x1d);
                chars[28] = (char) (chars[31] ^ 0xa);
                chars[20] = (char) (chars[0] ^ 0x1e);
                chars[11] = (char) (chars[22] ^ 0x1c);
                chars[1] = (char) (chars[19] ^ 2);
                chars[16] = (char) (chars[19] ^ 0x61);
                chars[12] = (char) (chars[19] ^ 0xe);
                chars[27] = (char) (chars[19] ^ 2);
                chars[21] = (char) (chars[18] ^ 0x6c);
                chars[3] = (char) (chars[14] ^ 0x6c);
                chars[13] = (char) (chars[20] ^ 0x1e);
                chars[30] = (char) (chars[0] ^ 1);
                chars[10] = (char) (chars[21] ^ 0x67);
                chars[9] = (char) (chars[1] ^ 0x63);
                chars[2] = (char) (chars[24] ^ 0x1f);
                chars[26] = (char) (chars[2] ^ 4);
                chars[4] = (char) (chars[10] ^ 0x64);
                chars[8] = (char) (chars[1] ^ 0xc);
                chars[25] = (char) (chars[11] ^ 0x19);
                chars[7] = (char) (chars[30] ^ 8);
                chars[6] = (char) (chars[4] ^ 3);
                chars[5] = (char) (chars[31] ^ 0x7e);
                chars[15] = (char) (chars[20] ^ 0x1c);
                chars[17] = (char) (chars[1] ^ 0x13);
                AppLog.debug(tag, new String(chars).intern());
                return;
            }
        }

        String message;
        // Reached when the skip extra is present, when data equals the marker, or when there are
        // no extras. A different fixed line is logged for each case, and no notification is posted.
        if (skipMarker != null) {
            // Chosen whenever the skip extra was read, whatever the data value.
            char[] chars = new char[44];
            chars[41] = (char) (0xffffe234 ^ 0xffffe241);
            chars[42] = (char) (chars[41] ^ 6);
            chars[28] = (char) (chars[41] ^ 0x18);
            chars[20] = (char) (chars[41] ^ 0x1b);
            chars[1] = (char) (chars[42] ^ 6);
            chars[17] = (char) (chars[41] ^ 1);
            chars[39] = (char) (chars[28] ^ 0x4d);
            chars[30] = (char) (chars[39] ^ 0x53);
            chars[38] = (char) (chars[30] ^ 0x3e);
            chars[15] = (char) (chars[39] ^ 0x61);
            chars[33] = (char) (chars[17] ^ 0x16);
            chars[18] = (char) (chars[38] ^ 0x24);
            chars[31] = (char) (chars[33] ^ 0x16);
            chars[26] = (char) (chars[39] ^ 0x54);
            chars[37] = (char) (chars[38] ^ 0xe);
            chars[36] = (char) (chars[30] ^ 0x35);
            chars[4] = (char) (chars[20] ^ 0x4e);
            chars[25] = (char) (chars[37] ^ 0x2a);
            chars[35] = (char) (chars[42] ^ 0x53);
            chars[40] = (char) (chars[39] ^ 0x70);
            chars[19] = (char) (chars[41] ^ 0x1a);
            chars[34] = (char) (chars[26] ^ 0x11);
            chars[10] = (char) (chars[19] ^ 0x27);
            chars[22] = (char) (chars[20] ^ 0x3d);
            chars[43] = (char) (chars[33] ^ 0xa);
            chars[7] = (char) (chars[20] ^ 0x1a);
            chars[27] = (char) (chars[7] ^ 0x54);
            chars[12] = (char) (chars[28] ^ 0x1b);
            chars[5] = (char) (chars[40] ^ 0x14);
            chars[32] = (char) (chars[22] ^ 0x73);
            chars[2] = (char) (chars[28] ^ 0x1e);
            chars[11] = (char) (chars[34] ^ 4);
            chars[9] = (char) (chars[7] ^ 0x54);
            chars[0] = (char) (chars[42] ^ 0x23);
            chars[13] = (char) (chars[33] ^ 7);
            chars[29] = (char) (chars[4] ^ 0x55);
            chars[8] = (char) (chars[5] ^ 0x25);
            chars[3] = (char) (chars[32] ^ 0x48);
            chars[14] = (char) (chars[8] ^ 0x41);
            chars[24] = (char) (chars[4] ^ 0);
            chars[21] = (char) (chars[43] ^ 0x46);
            chars[6] = (char) (chars[5] ^ 0x25);
            chars[23] = (char) (chars[19] ^ 0);
            chars[16] = (char) (chars[1] ^ 0x16);
            message = new String(chars).intern();
        } else {
            // An intent whose data equals the marker and an intent without extras both log this
            // one line, so the log alone does not tell them apart.
            char[] chars = new char[59];
            chars[28] = (char) (0xffff8e80 ^ 0xffff8ea0);
            chars[41] = (char) (chars[28] ^ 0x54);
            chars[52] = (char) (chars[41] ^ 0x37);
            chars[3] = (char) (chars[52] ^ 0x2b);
            chars[54] = (char) (chars[3] ^ 0x48);
            chars[33] = (char) (chars[3] ^ 0x1b);
            chars[4] = (char) (chars[3] ^ 0x48);
            chars[9] = (char) (chars[4] ^ 0);
            chars[44] = (char) (chars[28] ^ 0x55);
            chars[36] = (char) (chars[4] ^ 0xe);
            chars[35] = (char) (chars[4] ^ 0x79);
            chars[26] = (char) (chars[44] ^ 0x1b);
            chars[15] = (char) (chars[4] ^ 0x49);
            chars[56] = (char) (chars[35] ^ 0x2c);
            chars[0] = (char) (chars[9] ^ 0x70);
            chars[11] = (char) (chars[35] ^ 0x36);
            chars[53] = (char) (chars[3] ^ 0x25);
            chars[5] = (char) (chars[35] ^ 0x1d);
            chars[45] = (char) (chars[54] ^ 0x53);
            chars[10] = (char) (chars[44] ^ 0x16);
            chars[29] = (char) (chars[54] ^ 0x49);
            chars[1] = (char) (chars[29] ^ 0x1c);
            chars[21] = (char) (chars[3] ^ 0x2e);
            chars[43] = (char) (chars[52] ^ 0x2e);
            chars[58] = (char) (chars[26] ^ 6);
            chars[39] = (char) (chars[9] ^ 0);
            chars[49] = (char) (chars[45] ^ 0x16);
            chars[19] = (char) (chars[58] ^ 1);
            chars[46] = (char) (chars[5] ^ 0x30);
            chars[40] = (char) (chars[58] ^ 1);
            chars[37] = (char) (chars[19] ^ 0x3a);
            chars[16] = (char) (chars[26] ^ 0);
            chars[17] = (char) (chars[52] ^ 0x30);
            chars[7] = (char) (chars[0] ^ 0x24);
            chars[47] = (char) (chars[36] ^ 0xe);
            chars[2] = (char) (chars[46] ^ 7);
            chars[24] = (char) (chars[44] ^ 0x55);
            chars[12] = (char) (chars[3] ^ 6);
            chars[31] = (char) (chars[5] ^ 0x64);
            chars[48] = (char) (chars[21] ^ 0x24);
            chars[57] = (char) (chars[2] ^ 0);
            chars[55] = (char) (chars[35] ^ 9);
            chars[18] = (char) (chars[36] ^ 0xe);
            chars[20] = (char) (chars[33] ^ 0);
            chars[22] = (char) (chars[53] ^ 0xe);
            chars[25] = (char) (chars[15] ^ 8);
            chars[38] = (char) (chars[9] ^ 0x4f);
            chars[14] = (char) (chars[36] ^ 0x4f);
            chars[32] = (char) (chars[45] ^ 0x1a);
            chars[34] = (char) (chars[39] ^ 0);
            chars[27] = (char) (chars[48] ^ 6);
            chars[51] = (char) (chars[56] ^ 0x33);
            chars[30] = (char) (chars[45] ^ 7);
            chars[23] = (char) (chars[55] ^ 0x1d);
            chars[13] = (char) (chars[37] ^ 0x27);
            chars[50] = (char) (chars[35] ^ 0x79);
            chars[8] = (char) (chars[52] ^ 0x22);
            chars[42] = (char) (chars[45] ^ 0x53);
            chars[6] = (char) (chars[18] ^ 0x41);
            message = new String(chars).intern();
        }
        // Sole log for the fall-through cases; unlike the handled path, no result code is set
        // here.
        AppLog.debug(tag, message);
    }


}
