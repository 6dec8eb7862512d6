/*
 * Runs each periodic sync on the scheduler thread. It logs a fixed message, fetches the NtpClock
 * for the stored context and config, and calls syncNow. No listener is passed, so periodic runs
 * never change the receiver's syncing or syncPending flags.
 */
package com.qualevik.sdk.authenticator.time;

import android.util.Log;

class SyncRunnable implements Runnable {

    final SyncCallback callback;

    SyncRunnable(SyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        char[] tagChars = new char[6];
        tagChars[2] = (char) (0xffff81f3 ^ 0xffff819d);
        tagChars[5] = (char) (tagChars[2] ^ 0x16);
        tagChars[4] = (char) (tagChars[2] ^ 0xb);
        tagChars[1] = (char) (tagChars[4] ^ 0xa);
        tagChars[3] = (char) (tagChars[1] ^ 1);
        tagChars[0] = (char) (tagChars[2] ^ 0xd);
        String tag = new String(tagChars).intern();
        char[] msgChars = new char[13];
        msgChars[2] = (char) (0xffffc63f ^ 0xffffc64d);
        msgChars[1] = (char) (msgChars[2] ^ 0x1d);
        msgChars[5] = (char) (msgChars[1] ^ 0x4f);
        msgChars[10] = (char) (msgChars[1] ^ 0xa);
        msgChars[8] = (char) (msgChars[10] ^ 3);
        msgChars[4] = (char) (msgChars[2] ^ 0x17);
        msgChars[0] = (char) (msgChars[10] ^ 0x23);
        msgChars[3] = (char) (msgChars[0] ^ 0x25);
        msgChars[12] = (char) (msgChars[1] ^ 7);
        msgChars[9] = (char) (msgChars[12] ^ 0x1a);
        msgChars[6] = (char) (msgChars[0] ^ 0x34);
        msgChars[11] = (char) (msgChars[3] ^ 0x10);
        msgChars[7] = (char) (msgChars[4] ^ 0);
        Log.v(tag, new String(msgChars).intern());

        // The clock is looked up on every run rather than cached. Config is read through the
        // receiver, so it is the same bundle the receiver was built with.
        NtpClock clock = NtpClock.getOrCreate(callback.context, callback.receiver.config);
        clock.syncNow();
    }

}
