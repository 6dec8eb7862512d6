/*
 * Receives broadcasts that turn periodic network time syncing on or off and logs each intent's
 * extras. A broadcast without the boolean flag (or with it false) starts one NtpClock sync through
 * a SyncCallback, unless one is already running or pending. A broadcast with the flag set to true
 * clears the pending state and stops the periodic executor. That executor is created by
 * SyncCallback after a successful sync. NtpDelayReceiver, SyncCallback and SyncRunnable share the
 * package-private fields syncing, scheduler and config. SyncCallback resets syncing and installs
 * the scheduler, which runs SyncRunnable.
 */
package com.qualevik.sdk.authenticator.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;

public class NtpDelayReceiver extends BroadcastReceiver {

    public static final String CHECK_DELAY_KEY = "com.qualevik.sdk.ntp.check.delay";

    /**
     * Set true when a sync is requested and cleared only by a broadcast whose flag is true. While
     * it is true, further broadcasts without the flag start nothing. So at most one sync chain
     * starts between two flagged broadcasts, even after the first sync has finished.
     */
    private boolean syncPending;

    /**
     * True from just before requestSync until SyncCallback.onSyncResult resets it. It is
     * package-private so the callback can write it. It blocks a second request while one is in
     * flight.
     */
    boolean syncing;

    /**
     * Null until the first successful sync, when SyncCallback assigns a fresh single-thread
     * executor. A flagged broadcast shuts it down but leaves the field set, so the null check only
     * skips the case where no sync has ever succeeded.
     */
    ScheduledExecutorService scheduler;

    /**
     * May be null. It is handed to NtpClock.getOrCreate on every sync start and periodic run, and
     * SyncCallback reads the repeat interval from it.
     */
    Bundle config;

    /**
     * Measured in seconds, because SyncCallback schedules with TimeUnit.SECONDS. For example,
     * 18000 s is 5 hours before the first periodic sync and between each later one.
     */
    public static final long DEFAULT_INTERVAL = 18000L;

    /**
     * Stores the bundle as given. It is read later, whenever a sync starts or succeeds, not only
     * here.
     */
    public NtpDelayReceiver(Bundle config) {
        this.config = config;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Null when the intent carries no extras. Both the logging loop and the flag lookup check
        // for it, so a bare intent takes the start-sync path.
        Bundle extras = intent.getExtras();
        // Log tag and messages are assembled from XOR-encoded characters.
        char[] tagChars = new char[6];
        // The tag is assembled once per call and reused for every log line in this method.
        tagChars[3] = (char) (0x14c8 ^ 0x14a6);
        tagChars[0] = (char) (tagChars[3] ^ 0xd);
        tagChars[2] = (char) (tagChars[0] ^ 0xd);
        tagChars[1] = (char) (tagChars[3] ^ 1);
        tagChars[4] = (char) (tagChars[0] ^ 6);
        tagChars[5] = (char) (tagChars[4] ^ 0x1d);
        final String TAG = new String(tagChars).intern();

        if (extras != null) {
            // Each entry is logged as a prefix, the key, a separator and the value. String
            // concatenation renders a value of any type, and a null value prints as "null".
            for (String key : extras.keySet()) {
                char[] prefixChars = new char[5];
                prefixChars[3] = (char) (0x20df ^ 0x20ff);
                prefixChars[2] = (char) (prefixChars[3] ^ 0x59);
                prefixChars[0] = (char) (prefixChars[2] ^ 0x12);
                prefixChars[4] = (char) (prefixChars[3] ^ 0x7b);
                prefixChars[1] = (char) (prefixChars[0] ^ 0xe);
                String prefix = new String(prefixChars).intern();
                char[] separatorChars = new char[3];
                separatorChars[0] = (char) (0xffffa479 ^ 0xffffa424);
                separatorChars[2] = (char) (separatorChars[0] ^ 0x7d);
                separatorChars[1] = (char) (separatorChars[2] ^ 0x1a);
                Log.v(TAG, prefix + key + new String(separatorChars).intern() + extras.get(key));
            }
        } else {
            // No extras at all: a fixed message is logged instead, and delay stays false below.
            char[] msgChars = new char[9];
            msgChars[3] = (char) (0xa15 ^ 0xa70);
            msgChars[2] = (char) (msgChars[3] ^ 0x45);
            msgChars[1] = (char) (msgChars[2] ^ 0x4f);
            msgChars[7] = (char) (msgChars[1] ^ 0xe);
            msgChars[4] = (char) (msgChars[3] ^ 0x1d);
            msgChars[8] = (char) (msgChars[4] ^ 0xb);
            msgChars[0] = (char) (msgChars[4] ^ 0x16);
            msgChars[6] = (char) (msgChars[0] ^ 0x1c);
            msgChars[5] = (char) (msgChars[1] ^ 0x1b);
            Log.v(TAG, new String(msgChars).intern());
        }

        // Bundle.getBoolean returns the given default when the key is absent or not a boolean. So
        // a missing or wrongly typed flag counts as false and leads to starting a sync.
        boolean delay = false;
        if (extras != null) {
            // The lookup key is assembled at runtime here, so a sender must put the flag under
            // exactly this computed key.
            char[] keyChars = new char[14];
            keyChars[12] = (char) (0xffffa024 ^ 0xffffa050);
            keyChars[6] = (char) (keyChars[12] ^ 0x11);
            keyChars[10] = (char) (keyChars[12] ^ 2);
            keyChars[1] = (char) (keyChars[12] ^ 0x1b);
            keyChars[5] = (char) (keyChars[10] ^ 0x18);
            keyChars[9] = (char) (keyChars[5] ^ 7);
            keyChars[4] = (char) (keyChars[9] ^ 7);
            keyChars[8] = (char) (keyChars[10] ^ 2);
            keyChars[13] = (char) (keyChars[4] ^ 0x17);
            keyChars[2] = (char) (keyChars[5] ^ 0x2d);
            keyChars[7] = (char) (keyChars[9] ^ 0xa);
            keyChars[3] = (char) (keyChars[6] ^ 0xa);
            keyChars[0] = (char) (keyChars[12] ^ 0x1a);
            keyChars[11] = (char) (keyChars[8] ^ 0x1d);
            delay = extras.getBoolean(new String(keyChars).intern(), false);
        }
        // The stop path. Clearing syncPending re-arms the start path. Shutting down the scheduler
        // ends the periodic runs.
        if (delay) {
            char[] msgChars = new char[24];
            msgChars[4] = (char) (0xde8 ^ 0xd89);
            msgChars[0] = (char) (msgChars[4] ^ 0x36);
            msgChars[14] = (char) (msgChars[0] ^ 0x39);
            msgChars[8] = (char) (msgChars[0] ^ 0x39);
            msgChars[20] = (char) (msgChars[14] ^ 7);
            msgChars[1] = (char) (msgChars[0] ^ 0x32);
            msgChars[23] = (char) (msgChars[0] ^ 0x76);
            msgChars[13] = (char) (msgChars[4] ^ 0xf);
            msgChars[11] = (char) (msgChars[4] ^ 2);
            msgChars[19] = (char) (msgChars[0] ^ 0x21);
            msgChars[7] = (char) (msgChars[23] ^ 1);
            msgChars[2] = (char) (msgChars[7] ^ 0);
            msgChars[6] = (char) (msgChars[4] ^ 4);
            msgChars[3] = (char) (msgChars[4] ^ 9);
            msgChars[16] = (char) (msgChars[13] ^ 0xd);
            msgChars[22] = (char) (msgChars[8] ^ 0x17);
            msgChars[5] = (char) (msgChars[23] ^ 0x57);
            msgChars[17] = (char) (msgChars[5] ^ 2);
            msgChars[9] = (char) (msgChars[22] ^ 0x16);
            msgChars[10] = (char) (msgChars[17] ^ 0x54);
            msgChars[12] = (char) (msgChars[6] ^ 0xa);
            msgChars[18] = (char) (msgChars[6] ^ 0xc);
            msgChars[21] = (char) (msgChars[0] ^ 0x23);
            msgChars[15] = (char) (msgChars[12] ^ 0xa);
            Log.v(TAG, new String(msgChars).intern());
            // This is the only place syncPending is cleared. Example: broadcast A (no flag) starts
            // a sync; B (no flag) is ignored while pending; C (flag true) clears it; D (no flag)
            // starts a new sync if syncing is already false.
            syncPending = false;

            // After shutdown on an executor from Executors.newSingleThreadScheduledExecutor,
            // periodic tasks are cancelled by default. A run already executing finishes, but no
            // further runs start.
            if (scheduler != null) {
                char[] shutdownMsgChars = new char[24];
                shutdownMsgChars[15] = (char) (0x3db7 ^ 0x3ddf);
                shutdownMsgChars[8] = (char) (shutdownMsgChars[15] ^ 0x48);
                shutdownMsgChars[5] = (char) (shutdownMsgChars[8] ^ 0x4f);
                shutdownMsgChars[16] = (char) (shutdownMsgChars[8] ^ 0);
                shutdownMsgChars[22] = (char) (shutdownMsgChars[5] ^ 0xc);
                shutdownMsgChars[18] = (char) (shutdownMsgChars[16] ^ 0x45);
                shutdownMsgChars[6] = (char) (shutdownMsgChars[15] ^ 0x1f);
                shutdownMsgChars[0] = (char) (shutdownMsgChars[22] ^ 0x30);
                shutdownMsgChars[17] = (char) (shutdownMsgChars[6] ^ 4);
                shutdownMsgChars[7] = (char) (shutdownMsgChars[8] ^ 0x4e);
                shutdownMsgChars[14] = (char) (shutdownMsgChars[0] ^ 0x20);
                shutdownMsgChars[3] = (char) (shutdownMsgChars[6] ^ 3);
                shutdownMsgChars[2] = (char) (shutdownMsgChars[15] ^ 0x1d);
                shutdownMsgChars[23] = (char) (shutdownMsgChars[6] ^ 0x12);
                shutdownMsgChars[9] = (char) (shutdownMsgChars[8] ^ 0x52);
                shutdownMsgChars[21] = (char) (shutdownMsgChars[14] ^ 0x1a);
                shutdownMsgChars[11] = (char) (shutdownMsgChars[17] ^ 0x15);
                shutdownMsgChars[1] = (char) (shutdownMsgChars[8] ^ 0x48);
                shutdownMsgChars[13] = (char) (shutdownMsgChars[15] ^ 0xd);
                shutdownMsgChars[10] = (char) (shutdownMsgChars[16] ^ 0x45);
                shutdownMsgChars[19] = (char) (shutdownMsgChars[18] ^ 0x17);
                shutdownMsgChars[20] = (char) (shutdownMsgChars[16] ^ 0x56);
                shutdownMsgChars[4] = (char) (shutdownMsgChars[6] ^ 0x13);
                shutdownMsgChars[12] = (char) (shutdownMsgChars[9] ^ 0);
                Log.v(TAG, new String(shutdownMsgChars).intern());
                scheduler.shutdown();
            }
        }

        else {
            // The start path. A fixed message is always logged, even when the flag check below
            // then does nothing.
            char[] msgChars = new char[21];
            msgChars[14] = (char) (0x1d73 ^ 0x1d07);
            msgChars[6] = (char) (msgChars[14] ^ 0x11);
            msgChars[8] = (char) (msgChars[14] ^ 0x17);
            msgChars[5] = (char) (msgChars[8] ^ 0x15);
            msgChars[1] = (char) (msgChars[6] ^ 0);
            msgChars[17] = (char) (msgChars[6] ^ 0xc);
            msgChars[2] = (char) (msgChars[1] ^ 0x45);
            msgChars[20] = (char) (msgChars[8] ^ 0x42);
            msgChars[12] = (char) (msgChars[8] ^ 6);
            msgChars[4] = (char) (msgChars[12] ^ 4);
            msgChars[3] = (char) (msgChars[8] ^ 0xb);
            msgChars[0] = (char) (msgChars[3] ^ 0x3f);
            msgChars[7] = (char) (msgChars[0] ^ 0x77);
            msgChars[13] = (char) (msgChars[5] ^ 0x15);
            msgChars[19] = (char) (msgChars[6] ^ 0x1c);
            msgChars[9] = (char) (msgChars[2] ^ 0x4f);
            msgChars[11] = (char) (msgChars[14] ^ 0x1a);
            msgChars[15] = (char) (msgChars[3] ^ 1);
            msgChars[16] = (char) (msgChars[0] ^ 0x21);
            msgChars[10] = (char) (msgChars[9] ^ 1);
            msgChars[18] = (char) (msgChars[19] ^ 0xd);
            Log.v(TAG, new String(msgChars).intern());
            // Both flags are needed. syncing covers a request still in flight, and syncPending
            // covers a finished one until the next flagged broadcast. Both are set before
            // requestSync, so another broadcast arriving during the call sees them set.
            if (!syncPending && !syncing) {
                syncPending = true;
                syncing = true;
                char[] syncMsgChars = new char[47];
                syncMsgChars[42] = (char) (0x2613 ^ 0x2667);
                syncMsgChars[11] = (char) (syncMsgChars[42] ^ 1);
                syncMsgChars[19] = (char) (syncMsgChars[42] ^ 0);
                syncMsgChars[6] = (char) (syncMsgChars[19] ^ 1);
                syncMsgChars[15] = (char) (syncMsgChars[42] ^ 0x1a);
                syncMsgChars[40] = (char) (syncMsgChars[42] ^ 0x10);
                syncMsgChars[43] = (char) (syncMsgChars[40] ^ 0xd);
                syncMsgChars[46] = (char) (syncMsgChars[19] ^ 0x5a);
                syncMsgChars[1] = (char) (syncMsgChars[46] ^ 0x5c);
                syncMsgChars[32] = (char) (syncMsgChars[46] ^ 0x7e);
                syncMsgChars[9] = (char) (syncMsgChars[42] ^ 0xd);
                syncMsgChars[29] = (char) (syncMsgChars[19] ^ 0x54);
                syncMsgChars[26] = (char) (syncMsgChars[19] ^ 0);
                syncMsgChars[41] = (char) (syncMsgChars[19] ^ 0x54);
                syncMsgChars[18] = (char) (syncMsgChars[1] ^ 0x11);
                syncMsgChars[30] = (char) (syncMsgChars[43] ^ 0x27);
                syncMsgChars[36] = (char) (syncMsgChars[1] ^ 7);
                syncMsgChars[23] = (char) (syncMsgChars[11] ^ 0x55);
                syncMsgChars[13] = (char) (syncMsgChars[46] ^ 0x4d);
                syncMsgChars[16] = (char) (syncMsgChars[9] ^ 0x17);
                syncMsgChars[44] = (char) (syncMsgChars[41] ^ 0x4d);
                syncMsgChars[21] = (char) (syncMsgChars[32] ^ 0x34);
                syncMsgChars[38] = (char) (syncMsgChars[19] ^ 0);
                syncMsgChars[39] = (char) (syncMsgChars[40] ^ 1);
                syncMsgChars[0] = (char) (syncMsgChars[44] ^ 0x3d);
                syncMsgChars[3] = (char) (syncMsgChars[19] ^ 2);
                syncMsgChars[5] = (char) (syncMsgChars[9] ^ 0x16);
                syncMsgChars[4] = (char) (syncMsgChars[23] ^ 0x49);
                syncMsgChars[10] = (char) (syncMsgChars[1] ^ 0x52);
                syncMsgChars[31] = (char) (syncMsgChars[30] ^ 0x1a);
                syncMsgChars[45] = (char) (syncMsgChars[39] ^ 0);
                syncMsgChars[12] = (char) (syncMsgChars[36] ^ 0x1b);
                syncMsgChars[7] = (char) (syncMsgChars[41] ^ 0x53);
                syncMsgChars[17] = (char) (syncMsgChars[29] ^ 0x45);
                syncMsgChars[37] = (char) (syncMsgChars[45] ^ 0x16);
                syncMsgChars[28] = (char) (syncMsgChars[26] ^ 0x1c);
                syncMsgChars[25] = (char) (syncMsgChars[36] ^ 0x10);
                syncMsgChars[22] = (char) (syncMsgChars[31] ^ 0x7a);
                syncMsgChars[8] = (char) (syncMsgChars[16] ^ 2);
                syncMsgChars[24] = (char) (syncMsgChars[26] ^ 0x32);
                syncMsgChars[2] = (char) (syncMsgChars[15] ^ 0xb);
                syncMsgChars[27] = (char) (syncMsgChars[0] ^ 0x33);
                syncMsgChars[20] = (char) (syncMsgChars[1] ^ 0x17);
                syncMsgChars[34] = (char) (syncMsgChars[24] ^ 0x32);
                syncMsgChars[33] = (char) (syncMsgChars[25] ^ 0x45);
                syncMsgChars[14] = (char) (syncMsgChars[22] ^ 0x41);
                syncMsgChars[35] = (char) (syncMsgChars[24] ^ 0x34);
                Log.v(TAG, new String(syncMsgChars).intern());
                // The callback keeps this receiver and the context so it can reset syncing and
                // install the scheduler once the result arrives.
                NtpClock clock = NtpClock.getOrCreate(context, config);
                clock.requestSync(new SyncCallback(this, context));
            }
        }
    }

}
