/*
 * Holder with final fields for a resolved time, its source, the estimated network delay and
 * milliseconds since the source last synced; TimeResolver sets delay and elapsed to -1 for system
 * time.
 */
package com.qualevik.sdk.authenticator.time;

import java.util.Date;

public class TimeResult {

    private final Date time;
    private final TimeSource source;
    private final long delay;
    private final long elapsedMillis;


    public TimeResult(
            Date time,
            TimeSource source,
            long delay,
            long elapsedMillis
    ) {
        this.time = time;
        this.source = source;
        this.delay = delay;
        this.elapsedMillis = elapsedMillis;
    }

    public TimeSource getSource() {
        return source;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public long getDelay() {
        return delay;
    }

    public Date getTime() {
        return time;
    }
}
