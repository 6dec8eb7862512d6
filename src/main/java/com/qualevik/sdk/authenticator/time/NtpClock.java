/*
 * Process-wide clock that anchors one NTP reading to the device's monotonic elapsed-time counter
 * and extrapolates from it. getOrCreate builds the single instance once from an optional Bundle
 * giving server and timeout, and records the Context. syncNow checks for a connected network, runs
 * one NtpClient query and stores the time, the elapsed-time stamp and half the round-trip delay
 * under the instance lock; requestSync does the same on a new thread and reports back through the
 * Handler. The readers return sentinels or throw until a sync has succeeded.
 */
package com.qualevik.sdk.authenticator.time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

public class NtpClock implements SyncableClock {

    public static final String NTP_SERVER_KEY = "com.qualevik.sdk.ntp.server";

    public static final String NTP_TIMEOUT_KEY = "com.qualevik.sdk.ntp.timeout";

    public static final String DEFAULT_NTP_SERVER = "2.android.pool.ntp.org";

    public static final long DEFAULT_TIMEOUT_MS = 5000L;

    /**
     * Set by the first getOrCreate call and never cleared; getInstance returns null before then.
     */
    private static NtpClock instance;
    /**
     * Used by syncNow to look up the connectivity service, so getOrCreate must have run before any
     * sync.
     */
    private static Context appContext;

    private final String serverHost;
    private final long timeoutMillis;

    /**
     * Only ever set to true, after the first successful query.
     */
    private boolean synced;
    private long ntpTimeAtSync;
    private long elapsedAtSync;
    /**
     * One-way delay estimate in milliseconds, half the measured round trip.
     */
    private long networkDelay;

    private ConnectivityManager connectivityManager;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * the first getOrCreate must run on a Looper thread, and requestSync callbacks arrive on that
     * thread.
     */
    private Handler handler = new Handler();

    private NtpClock(String serverHost, long timeoutMillis) {
        this.serverHost = serverHost;
        this.timeoutMillis = timeoutMillis;
    }

    // Builds the characters of an encoded string from the given seed.
    private static char[] defaultServerChars(int seed) {
        char[] chars = new char[22];
        chars[14] = (char) (0x17f1 ^ seed);
        chars[21] = (char) (chars[14] ^ 0x49);
        chars[6] = (char) (chars[14] ^ 0x41);
        chars[19] = (char) (chars[6] ^ 0);
        chars[1] = (char) (chars[14] ^ 0);
        chars[7] = (char) (chars[21] ^ 0xe);
        chars[9] = (char) (chars[14] ^ 0);
        chars[5] = (char) (chars[1] ^ 0x5c);
        chars[4] = (char) (chars[5] ^ 0x16);
        chars[11] = (char) (chars[5] ^ 0x1d);
        chars[10] = (char) (chars[19] ^ 0x1f);
        chars[15] = (char) (chars[14] ^ 0x40);
        chars[13] = (char) (chars[11] ^ 3);
        chars[8] = (char) (chars[9] ^ 0x4a);
        chars[3] = (char) (chars[5] ^ 0x1c);
        chars[16] = (char) (chars[3] ^ 0x1a);
        chars[18] = (char) (chars[5] ^ 0x5c);
        chars[0] = (char) (chars[3] ^ 0x5c);
        chars[12] = (char) (chars[16] ^ 0x1b);
        chars[2] = (char) (chars[15] ^ 0xf);
        chars[20] = (char) (chars[18] ^ 0x5c);
        chars[17] = (char) (chars[1] ^ 0x5e);
        return chars;
    }

    // Builds the characters of an encoded string from the given seed.
    private static char[] timeoutKeyChars(int seed) {
        char[] chars = new char[24];
        chars[16] = (char) (0x3db4 ^ seed);
        chars[2] = (char) (chars[16] ^ 0x43);
        chars[9] = (char) (chars[16] ^ 0x5d);
        chars[20] = (char) (chars[9] ^ 0x16);
        chars[7] = (char) (chars[16] ^ 0x40);
        chars[1] = (char) (chars[7] ^ 1);
        chars[17] = (char) (chars[7] ^ 0x1a);
        chars[23] = (char) (chars[16] ^ 0x5a);
        chars[15] = (char) (chars[1] ^ 0x1f);
        chars[5] = (char) (chars[16] ^ 0x4f);
        chars[19] = (char) (chars[23] ^ 0x19);
        chars[11] = (char) (chars[5] ^ 0xa);
        chars[8] = (char) (chars[15] ^ 0x5e);
        chars[18] = (char) (chars[20] ^ 0xc);
        chars[13] = (char) (chars[2] ^ 3);
        chars[3] = (char) (chars[20] ^ 0x4b);
        chars[10] = (char) (chars[7] ^ 0xa);
        chars[6] = (char) (chars[1] ^ 0);
        chars[4] = (char) (chars[15] ^ 0x14);
        chars[12] = (char) (chars[2] ^ 0x43);
        chars[21] = (char) (chars[1] ^ 0);
        chars[0] = (char) (chars[12] ^ 0x4d);
        chars[22] = (char) (chars[9] ^ 6);
        chars[14] = (char) (chars[5] ^ 0x15);
        return chars;
    }

    // Builds the characters of an encoded string from the given seed.
    private static char[] serverKeyChars(int seed) {
        char[] chars = new char[23];
        chars[2] = (char) (0xffff8597 ^ seed);
        chars[20] = (char) (chars[2] ^ 0x1b);
        chars[14] = (char) (chars[2] ^ 0x19);
        chars[0] = (char) (chars[14] ^ 0x17);
        chars[3] = (char) (chars[14] ^ 0x5a);
        chars[5] = (char) (chars[14] ^ 0x15);
        chars[19] = (char) (chars[0] ^ 0x11);
        chars[9] = (char) (chars[14] ^ 7);
        chars[11] = (char) (chars[9] ^ 0x18);
        chars[13] = (char) (chars[3] ^ 0x40);
        chars[10] = (char) (chars[5] ^ 5);
        chars[6] = (char) (chars[11] ^ 4);
        chars[18] = (char) (chars[5] ^ 4);
        chars[22] = (char) (chars[5] ^ 0x13);
        chars[1] = (char) (chars[6] ^ 0);
        chars[16] = (char) (chars[10] ^ 0x4a);
        chars[21] = (char) (chars[11] ^ 0xe);
        chars[12] = (char) (chars[6] ^ 0x41);
        chars[4] = (char) (chars[6] ^ 0xb);
        chars[7] = (char) (chars[22] ^ 0x1c);
        chars[15] = (char) (chars[5] ^ 0x11);
        chars[8] = (char) (chars[9] ^ 0x5d);
        chars[17] = (char) (chars[15] ^ 3);
        return chars;
    }

    public static synchronized NtpClock getInstance() {
        return instance;
    }

    public static synchronized NtpClock getOrCreate(Context context, Bundle config) {
        // Later calls return the existing instance and ignore their context and config arguments.
        if (instance == null) {
            context.getResources();
            context.getContentResolver();

            String server = null;
            if (config != null) {
                // The key string is rebuilt from the seed on each call and interned; a missing key
                // or a null config leaves server null.
                char[] keyChars = serverKeyChars(350114770 - -159330809 + 47);
                server = config.getString(new String(keyChars).intern(), null);
            }
            long timeout = DEFAULT_TIMEOUT_MS;
            if (config != null) {
                // The timeout is in milliseconds and falls back to DEFAULT_TIMEOUT_MS when the key
                // is absent.
                char[] keyChars = timeoutKeyChars(-49 - 1579271281 ^ 0xa02706c4);
                timeout = config.getLong(new String(keyChars).intern(), DEFAULT_TIMEOUT_MS);
            }
            // The built default is used only when the config supplies no server; an empty string
            // from config is kept and makes every later syncNow return false.
            if (server == null) {
                char[] serverChars = defaultServerChars(1373065447 - 478427284 - 116);
                server = new String(serverChars).intern();
            }

            instance = new NtpClock(server, timeout);

            appContext = context;
        }

        return instance;
    }

    @Override
    public void requestSync(SyncListener listener) {
        // Each call starts its own thread, so overlapping requests can run concurrently; syncNow
        // guards the shared fields with the instance lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = syncNow();
                // Hands the result to the Handler's thread; a null listener simply discards it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSyncResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public synchronized long elapsedSinceSync() {
        // Measured on the monotonic counter, so wall-clock changes do not affect it;
        // Long.MAX_VALUE signals that no sync has happened.
        if (synced) {
            return SystemClock.elapsedRealtime() - elapsedAtSync;
        }
        return Long.MAX_VALUE;
    }

    @Override
    public boolean syncNow() {
        if (TextUtils.isEmpty(serverHost)) {
            return false;
        }

        // The connectivity manager is fetched once and cached; the lock keeps concurrent syncs
        // from racing on the field.
        synchronized (this) {
            if (connectivityManager == null) {
                char[] serviceChars = new char[12];
                serviceChars[4] = (char) (0xffffd28f ^ 0xffffd2ea);
                serviceChars[11] = (char) (serviceChars[4] ^ 0x1c);
                serviceChars[3] = (char) (serviceChars[4] ^ 0xb);
                serviceChars[0] = (char) (serviceChars[3] ^ 0xd);
                serviceChars[7] = (char) (serviceChars[11] ^ 0x10);
                serviceChars[1] = (char) (serviceChars[11] ^ 0x16);
                serviceChars[5] = (char) (serviceChars[1] ^ 0xc);
                serviceChars[9] = (char) (serviceChars[7] ^ 0);
                serviceChars[6] = (char) (serviceChars[4] ^ 0x11);
                serviceChars[8] = (char) (serviceChars[5] ^ 0x15);
                serviceChars[10] = (char) (serviceChars[6] ^ 0);
                serviceChars[2] = (char) (serviceChars[11] ^ 0x17);
                connectivityManager = (ConnectivityManager) appContext.getSystemService(new String(serviceChars).intern());
            }
        }

        // Without a connectivity service or a connected active network the query is not attempted.
        NetworkInfo currentNetwork = connectivityManager == null
                ? null
                : connectivityManager.getActiveNetworkInfo();

        if (currentNetwork == null || !currentNetwork.isConnected()) {
            return false;
        }

        NtpClient client = new NtpClient();

        boolean result = false;
        // The network query runs outside the lock, blocking only this thread for up to the timeout
        // while readers stay free.
        if (client.queryServer(serverHost, (int)timeoutMillis)) {
            result = true;
            // All four fields are published in one synchronized block so readers never see a
            // partial update; a failed query leaves the previous sync intact.
            synchronized (this) {
                ntpTimeAtSync = client.getNtpTime();
                elapsedAtSync = client.getElapsedRealtime();
                // A measured round trip of 10 ms is stored as 5.
                networkDelay = client.getRoundTripDelay() / 2;
                synced = true;
            }
        }

        return result;
    }


    @Override
    public synchronized long currentTimeMillis() {
        if (synced) {
            // Extrapolates from the sync point: with ntpTimeAtSync 1615 and 3000 ms elapsed since,
            // the result is 4615.
            return ntpTimeAtSync + elapsedSinceSync();
        } else {
            // Calling before a successful sync throws IllegalStateException, so callers such as
            // TimeResolver check isSynced first.
            char[] messageChars = new char[33];
            messageChars[3] = (char) (0x2dc2 ^ 0x2db1);
            messageChars[18] = (char) (messageChars[3] ^ 0x1a);
            messageChars[1] = (char) (messageChars[18] ^ 0);
            messageChars[23] = (char) (messageChars[18] ^ 0);
            messageChars[14] = (char) (messageChars[23] ^ 0);
            messageChars[26] = (char) (messageChars[1] ^ 0x49);
            messageChars[31] = (char) (messageChars[1] ^ 0xa);
            messageChars[10] = (char) (messageChars[14] ^ 0x1d);
            messageChars[19] = (char) (messageChars[14] ^ 0x1f);
            messageChars[15] = (char) (messageChars[14] ^ 0x1d);
            messageChars[2] = (char) (messageChars[23] ^ 0x1a);
            messageChars[20] = (char) (messageChars[31] ^ 6);
            messageChars[8] = (char) (messageChars[2] ^ 0x12);
            messageChars[11] = (char) (messageChars[8] ^ 9);
            messageChars[27] = (char) (messageChars[23] ^ 0x1a);
            messageChars[22] = (char) (messageChars[11] ^ 0x1c);
            messageChars[24] = (char) (messageChars[20] ^ 8);
            messageChars[25] = (char) (messageChars[11] ^ 0xd);
            messageChars[13] = (char) (messageChars[27] ^ 1);
            messageChars[0] = (char) (messageChars[2] ^ 0x3e);
            messageChars[30] = (char) (messageChars[13] ^ 0);
            messageChars[9] = (char) (messageChars[20] ^ 0x10);
            messageChars[5] = (char) (messageChars[1] ^ 7);
            messageChars[32] = (char) (messageChars[20] ^ 0);
            messageChars[6] = (char) (messageChars[3] ^ 0x14);
            messageChars[12] = (char) (messageChars[11] ^ 7);
            messageChars[7] = (char) (messageChars[25] ^ 0x45);
            messageChars[29] = (char) (messageChars[8] ^ 0x14);
            messageChars[17] = (char) (messageChars[6] ^ 0x13);
            messageChars[16] = (char) (messageChars[24] ^ 0xc);
            messageChars[28] = (char) (messageChars[13] ^ 0x1d);
            messageChars[21] = (char) (messageChars[30] ^ 0x52);
            messageChars[4] = (char) (messageChars[23] ^ 0);
            throw new IllegalStateException(new String(messageChars).intern());
        }
    }

    @Override
    public synchronized long getNetworkDelay() {
        if (synced) {
            return networkDelay;
        }
        // Long.MAX_VALUE marks the delay as unknown before a sync.
        return Long.MAX_VALUE;
    }

    @Override
    public synchronized boolean isSynced() {
        return synced;
    }

    /**
     * Both raw sync values read 0 before the first successful sync.
     */
    public synchronized long getNtpTimeAtSync() {
        return ntpTimeAtSync;
    }

    public synchronized long getElapsedAtSync() {
        return elapsedAtSync;
    }
}
