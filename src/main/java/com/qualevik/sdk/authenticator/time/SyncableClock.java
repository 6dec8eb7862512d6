/*
 * Clock contract: synchronise blocking or with a callback, then read corrected time and sync
 * details.
 */
package com.qualevik.sdk.authenticator.time;

public interface SyncableClock {

    interface SyncListener {
        void onSyncResult(boolean success);
    }

    void requestSync(SyncListener listener);
    long elapsedSinceSync();
    boolean syncNow();
    long currentTimeMillis();
    long getNetworkDelay();
    boolean isSynced();
}
