/*
 * Receives the result of the one-shot sync started by NtpDelayReceiver and turns success into
 * periodic syncing. It always clears the receiver's syncing flag and logs the result. On success
 * it reads the interval from the receiver's config, falling back to DEFAULT_INTERVAL. It then
 * starts a single-thread scheduled executor that runs SyncRunnable every interval seconds. The
 * executor is stored on the receiver so a flagged broadcast can shut it down. The instance also
 * serves as the holder from which SyncRunnable reads the context and config.
 */
package com.qualevik.sdk.authenticator.time;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class SyncCallback implements SyncableClock.SyncListener {

    /**
     * The receiver whose syncing, scheduler and config fields this callback reads and writes.
     */
    final NtpDelayReceiver receiver;

    /**
     * Kept for the life of the scheduler, because every periodic run passes it to
     * NtpClock.getOrCreate.
     */
    final Context context;

    SyncCallback(NtpDelayReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    // Builds the XOR-encoded characters of the interval config key from a seed.
    private char[] charsFor(int seed) {
        // Every character derives, directly or through other entries, from chars[3], which is the
        // only one that depends on seed. So a different seed shifts the whole key. The single
        // caller passes a fixed arithmetic expression.
        char[] chars = new char[28];
        chars[3] = (char) (0xffffa5bc ^ seed);
        chars[19] = (char) (chars[3] ^ 0x4b);
        chars[8] = (char) (chars[19] ^ 0x4b);
        chars[18] = (char) (chars[3] ^ 0x46);
        chars[25] = (char) (chars[3] ^ 0x42);
        chars[22] = (char) (chars[8] ^ 0);
        chars[12] = (char) (chars[3] ^ 0);
        chars[0] = (char) (chars[3] ^ 0x4d);
        chars[10] = (char) (chars[19] ^ 1);
        chars[16] = (char) (chars[25] ^ 0x42);
        chars[15] = (char) (chars[25] ^ 0x1c);
        chars[5] = (char) (chars[18] ^ 9);
        chars[20] = (char) (chars[18] ^ 0xb);
        chars[4] = (char) (chars[20] ^ 7);
        chars[1] = (char) (chars[15] ^ 0x1f);
        chars[7] = (char) (chars[10] ^ 0xa);
        chars[6] = (char) (chars[8] ^ 0x41);
        chars[24] = (char) (chars[10] ^ 1);
        chars[14] = (char) (chars[12] ^ 0x5a);
        chars[17] = (char) (chars[3] ^ 0x4d);
        chars[9] = (char) (chars[18] ^ 0x1b);
        chars[23] = (char) (chars[8] ^ 0x4a);
        chars[21] = (char) (chars[15] ^ 0x1b);
        chars[13] = (char) (chars[12] ^ 0x40);
        chars[2] = (char) (chars[7] ^ 3);
        chars[26] = (char) (chars[5] ^ 0);
        chars[11] = (char) (chars[12] ^ 0x45);
        chars[27] = (char) (chars[7] ^ 0x17);
        return chars;
    }

    @Override public void onSyncResult(boolean result) {
        // Reset first, on success and on failure alike. syncPending is not touched, so after a
        // failed sync the receiver starts no retry until a flagged broadcast arrives.
        receiver.syncing = false;

        char[] msgChars = new char[50];
        msgChars[21] = (char) (0x575e ^ 0x5736);
        msgChars[4] = (char) (msgChars[21] ^ 0x1c);
        msgChars[48] = (char) (msgChars[4] ^ 0x4e);
        msgChars[9] = (char) (msgChars[48] ^ 0x5f);
        msgChars[34] = (char) (msgChars[21] ^ 0x18);
        msgChars[43] = (char) (msgChars[21] ^ 0xb);
        msgChars[49] = (char) (msgChars[4] ^ 0x54);
        msgChars[8] = (char) (msgChars[48] ^ 0x4e);
        msgChars[28] = (char) (msgChars[34] ^ 0);
        msgChars[17] = (char) (msgChars[9] ^ 3);
        msgChars[30] = (char) (msgChars[21] ^ 0x48);
        msgChars[31] = (char) (msgChars[34] ^ 0x13);
        msgChars[38] = (char) (msgChars[34] ^ 0x15);
        msgChars[16] = (char) (msgChars[34] ^ 0x50);
        msgChars[18] = (char) (msgChars[49] ^ 0x45);
        msgChars[22] = (char) (msgChars[31] ^ 0x43);
        msgChars[15] = (char) (msgChars[34] ^ 0x15);
        msgChars[12] = (char) (msgChars[4] ^ 0);
        msgChars[0] = (char) (msgChars[8] ^ 0x3a);
        msgChars[6] = (char) (msgChars[12] ^ 1);
        msgChars[13] = (char) (msgChars[21] ^ 1);
        msgChars[19] = (char) (msgChars[34] ^ 4);
        msgChars[27] = (char) (msgChars[15] ^ 8);
        msgChars[20] = (char) (msgChars[18] ^ 6);
        msgChars[35] = (char) (msgChars[0] ^ 0x22);
        msgChars[23] = (char) (msgChars[30] ^ 0x41);
        msgChars[32] = (char) (msgChars[43] ^ 0xc);
        msgChars[1] = (char) (msgChars[31] ^ 0x37);
        msgChars[26] = (char) (msgChars[13] ^ 0xc);
        msgChars[46] = (char) (msgChars[0] ^ 0x3d);
        msgChars[14] = (char) (msgChars[49] ^ 0x4d);
        msgChars[3] = (char) (msgChars[30] ^ 0);
        msgChars[10] = (char) (msgChars[22] ^ 0x44);
        msgChars[37] = (char) (msgChars[3] ^ 0x54);
        msgChars[39] = (char) (msgChars[10] ^ 0x4a);
        msgChars[24] = (char) (msgChars[34] ^ 4);
        msgChars[25] = (char) (msgChars[15] ^ 0x11);
        msgChars[36] = (char) (msgChars[14] ^ 8);
        msgChars[44] = (char) (msgChars[12] ^ 0x17);
        msgChars[33] = (char) (msgChars[23] ^ 0xc);
        msgChars[42] = (char) (msgChars[23] ^ 0x14);
        msgChars[40] = (char) (msgChars[36] ^ 0x45);
        msgChars[7] = (char) (msgChars[22] ^ 0x53);
        msgChars[5] = (char) (msgChars[48] ^ 0x48);
        msgChars[45] = (char) (msgChars[40] ^ 0x45);
        msgChars[2] = (char) (msgChars[30] ^ 0x70);
        msgChars[41] = (char) (msgChars[42] ^ 0x26);
        msgChars[47] = (char) (msgChars[30] ^ 0x53);
        msgChars[11] = (char) (msgChars[20] ^ 0x43);
        msgChars[29] = (char) (msgChars[38] ^ 0x11);
        // The fixed text is followed by the boolean rendered as "true" or "false".
        String message = new String(msgChars).intern() + result;

        char[] tagChars = new char[6];
        tagChars[0] = (char) (0x2812 ^ 0x2871);
        tagChars[5] = (char) (tagChars[0] ^ 0x1b);
        tagChars[3] = (char) (tagChars[5] ^ 0x16);
        tagChars[4] = (char) (tagChars[0] ^ 6);
        tagChars[2] = (char) (tagChars[5] ^ 0x16);
        tagChars[1] = (char) (tagChars[5] ^ 0x17);
        String tag = new String(tagChars).intern();
        Log.v(tag, message);

        // Only success schedules anything. A failed result leaves scheduler as it was.
        if (result) {
            // Stays at the default when config is null. Bundle.getLong also returns it when the
            // key is missing or not a long.
            long interval = NtpDelayReceiver.DEFAULT_INTERVAL;
            if (receiver.config != null) {
                // The seed is computed at runtime and picks out the key the interval is read from.
                char[] keyChars = charsFor(1231971079 - 1169669596 + 103);
                interval = receiver.config.getLong(new String(keyChars).intern(), NtpDelayReceiver.DEFAULT_INTERVAL);
            }

            char[] scheduleMsgChars = new char[21];
            scheduleMsgChars[15] = (char) (0x474f ^ 0x472a);
            scheduleMsgChars[17] = (char) (scheduleMsgChars[15] ^ 0x13);
            scheduleMsgChars[12] = (char) (scheduleMsgChars[15] ^ 0xd);
            scheduleMsgChars[19] = (char) (scheduleMsgChars[17] ^ 0x15);
            scheduleMsgChars[14] = (char) (scheduleMsgChars[15] ^ 0x16);
            scheduleMsgChars[16] = (char) (scheduleMsgChars[17] ^ 4);
            scheduleMsgChars[13] = (char) (scheduleMsgChars[16] ^ 0x52);
            scheduleMsgChars[10] = (char) (scheduleMsgChars[19] ^ 6);
            scheduleMsgChars[7] = (char) (scheduleMsgChars[17] ^ 0x13);
            scheduleMsgChars[6] = (char) (scheduleMsgChars[15] ^ 0x17);
            scheduleMsgChars[1] = (char) (scheduleMsgChars[7] ^ 0x11);
            scheduleMsgChars[20] = (char) (scheduleMsgChars[10] ^ 0);
            scheduleMsgChars[4] = (char) (scheduleMsgChars[14] ^ 7);
            scheduleMsgChars[9] = (char) (scheduleMsgChars[12] ^ 0x1a);
            scheduleMsgChars[18] = (char) (scheduleMsgChars[14] ^ 0x1a);
            scheduleMsgChars[3] = (char) (scheduleMsgChars[15] ^ 0x17);
            scheduleMsgChars[2] = (char) (scheduleMsgChars[12] ^ 9);
            scheduleMsgChars[11] = (char) (scheduleMsgChars[9] ^ 1);
            scheduleMsgChars[0] = (char) (scheduleMsgChars[11] ^ 0x20);
            scheduleMsgChars[5] = (char) (scheduleMsgChars[14] ^ 0x53);
            scheduleMsgChars[8] = (char) (scheduleMsgChars[15] ^ 3);
            Log.v(tag, new String(scheduleMsgChars).intern());

            // A new executor is made on every success and assigned to the receiver, which is the
            // only place the receiver can reach it to shut it down.
            receiver.scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first run comes one full interval after success and then repeats every interval
            // seconds. With the default, runs fall at 5 h, 10 h, 15 h and so on. With a fixed
            // rate, a run that overruns delays the next one but never overlaps it.
            receiver.scheduler.scheduleAtFixedRate(new SyncRunnable(this), interval, interval, TimeUnit.SECONDS);
        }
    }

}
