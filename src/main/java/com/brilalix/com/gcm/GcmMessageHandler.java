/*
 * Runs incoming push intents as background jobs. enqueueMessage puts an intent on the
 * JobIntentService queue, and the framework later hands it to onHandleWork. There, if a
 * GoogleCloudMessaging instance is available, one string extra is read into the payload field;
 * otherwise a fixed debug line is logged.
 */
package com.brilalix.com.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.brilalix.com.utils.AppLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmMessageHandler extends JobIntentService {
    public static String pushTag = "GCM Push";
    /**
     * Every call to enqueueMessage uses this one id, because JobIntentService expects one fixed
     * job id for each service class.
     */
    public static final int JOB_ID = 1000;
    String payload;

    /**
     * The caller's intent goes onto the framework's work queue unchanged and is later passed to
     * onHandleWork on a background thread, not on the caller's thread.
     */
    public static void enqueueMessage(Context context, Intent work) {
        JobIntentService.enqueueWork(context, GcmMessageHandler.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        if (gcm != null) {
            // The message type returned here is discarded, and the string extra below is read
            // whatever the type is.
            gcm.getMessageType(intent);

            // The key of the extra is assembled at runtime. Each character after the first is
            // XORed from a character already set, so the assignments have to run in this order.
            char[] chars = new char[5];
            chars[3] = (char) (0x7546 ^ 0x752a);
            chars[2] = (char) (chars[3] ^ 0x18);
            chars[4] = (char) (chars[2] ^ 0x11);
            chars[1] = (char) (chars[4] ^ 0xc);
            chars[0] = (char) (chars[1] ^ 0x1d);
            // The intent must carry extras, because getExtras returns null for an intent with none
            // and getString is then called on that null.
            payload = extras
                    .getString(new String(chars).intern());

        } else {
            // When no GoogleCloudMessaging instance is available, payload keeps its previous value
            // and only a 31-character message, built the same way, is logged.
            char[] chars = new char[31];
            chars[5] = (char) (0xfffff4ec ^ 0xfffff4cc);
            chars[25] = (char) (chars[5] ^ 0);
            chars[2] = (char) (chars[5] ^ 0);
            chars[18] = (char) (chars[2] ^ 0x73);
            chars[27] = (char) (chars[18] ^ 0x1c);
            chars[13] = (char) (chars[2] ^ 0x70);
            chars[24] = (char) (chars[13] ^ 0x15);
            chars[17] = (char) (chars[2] ^ 0);
            chars[16] = (char) (chars[2] ^ 0x79);
            chars[0] = (char) (chars[5] ^ 3);
            chars[30] = (char) (chars[27] ^ 0xb);
            chars[21] = (char) (chars[17] ^ 0x76);
            chars[26] = (char) (chars[24] ^ 3);
            chars[8] = (char) (chars[26] ^ 9);
            chars[11] = (char) (chars[16] ^ 0x1c);
            chars[20] = (char) (chars[11] ^ 0x17);
            chars[7] = (char) (chars[18] ^ 0x1c);
            chars[10] = (char) (chars[30] ^ 8);
            chars[19] = (char) (chars[21] ^ 0x13);
            chars[6] = (char) (chars[24] ^ 2);
            chars[1] = (char) (chars[13] ^ 0x62);
            chars[28] = (char) (chars[20] ^ 7);
            chars[14] = (char) (chars[16] ^ 0x15);
            chars[9] = (char) (chars[19] ^ 2);
            chars[4] = (char) (chars[24] ^ 0xa);
            chars[29] = (char) (chars[4] ^ 1);
            chars[22] = (char) (chars[9] ^ 0xe);
            chars[12] = (char) (chars[1] ^ 0x12);
            chars[3] = (char) (chars[22] ^ 7);
            chars[15] = (char) (chars[20] ^ 0x13);
            chars[23] = (char) (chars[9] ^ 4);
            AppLog.debug(pushTag, new String(chars).intern());
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
