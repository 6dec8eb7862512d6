/*
 * Wraps android.util.Log's debug, error, info, verbose and warn calls, with and without a
 * Throwable, behind one static flag that every wrapper checks before forwarding. The flag starts
 * true and is changed by configure, which compares an environment name, or by setEnabled.
 * Whichever of these runs last wins, and isEnabled reports the current value.
 */
package com.brilalix.com.utils;

import android.util.Log;

public class AppLog
{
    private static final String ENV_PROD = "prod";

    /**
     * Process-wide switch read by every logging method; it defaults to true, so logging is on
     * until configure or setEnabled runs.
     */
    private static boolean logEnabled = true;

    public static void debug(final String tag, final String msg)
    {
        if (logEnabled)
        {
            Log.d(tag, msg);
        }
    }

    public static void debugThrowable(final String tag, final String msg,
            final Throwable throwable)
    {
        if (logEnabled)
        {
            Log.d(tag, msg, throwable);
        }
    }

    public static void error(final String tag, final String msg)
    {
        if (logEnabled)
        {
            Log.e(tag, msg);
        }
    }

    public static void errorThrowable(final String tag, final String msg,
            final Throwable throwable)
    {
        if (logEnabled)
        {
            Log.e(tag, msg, throwable);
        }
    }

    public static void info(final String tag, final String msg)
    {
        if (logEnabled)
        {
            Log.i(tag, msg);
        }
    }

    public static void infoThrowable(final String tag, final String msg,
            final Throwable throwable)
    {
        if (logEnabled)
        {
            Log.i(tag, msg, throwable);
        }
    }

    /**
     * Disables logging when the given environment matches the built-in name.
     *
     * @param env environment name
     */
    public static void configure(final String env)
    {
        // Builds the comparison name one character at a time: chars[0] is the XOR of two
        // constants, and each later character is chars[0] or chars[1] XORed with a small mask.
        char[] chars = new char[4];
        chars[0] = (char) (0x1205 ^ 0x1275);
        chars[1] = (char) (chars[0] ^ 2);
        chars[2] = (char) (chars[1] ^ 0x1d);
        chars[3] = (char) (chars[1] ^ 0x16);
        String target = new String(chars).intern();
        // The comparison ignores case. A null env makes equalsIgnoreCase return false, so null,
        // like any other name, turns logging on. This overwrites any earlier setEnabled call.
        logEnabled = target.equalsIgnoreCase(env) ? false : true;
    }

    public static boolean isEnabled()
    {
        return logEnabled;
    }

    public static void setEnabled(final boolean enable)
    {
        logEnabled = enable;
    }

    public static void verbose(final String tag, final String msg)
    {
        if (logEnabled)
        {
            Log.v(tag, msg);
        }
    }

    public static void verboseThrowable(final String tag, final String msg,
            final Throwable throwable)
    {
        if (logEnabled)
        {
            Log.v(tag, msg, throwable);
        }
    }

    public static void warn(final String tag, final String msg)
    {
        if (logEnabled)
        {
            Log.w(tag, msg);
        }
    }

    public static void warnThrowable(final String tag, final String msg,
            final Throwable throwable)
    {
        if (logEnabled)
        {
            Log.w(tag, msg, throwable);
        }
    }

}
