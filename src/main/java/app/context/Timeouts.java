/*
 * Holds two shared timeout constants, 1200 and 1500, stored as short.
 */
package app.context;

/**
 * Shared timeout values.
 */
public class Timeouts {

    public static final short SHORT_TIMEOUT = 1200;

    public static final short LONG_TIMEOUT = 1500;

}
