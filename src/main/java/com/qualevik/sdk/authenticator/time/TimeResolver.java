/*
 * Picks the NTP clock's extrapolated time, delay and age when the clock exists and has synced;
 * otherwise returns the device wall clock with -1 marking delay and age as unavailable.
 */
package com.qualevik.sdk.authenticator.time;

import java.util.Date;

public class TimeResolver {

    public static TimeResult resolve() {

        NtpClock ntpClock = NtpClock.getInstance();

        if (ntpClock != null && ntpClock.isSynced()) {
            return new TimeResult(
                    new Date(ntpClock.currentTimeMillis()),
                    TimeSource.NTP,
                    ntpClock.getNetworkDelay(),
                    ntpClock.elapsedSinceSync()
            );
        }

        return new TimeResult(new Date(),
                TimeSource.SYSTEM,
                -1,
                -1
        );
    }
}
