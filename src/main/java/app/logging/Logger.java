/*
 * Static logging facade over android.util.Log. Each level method supplies the default or a given
 * tag and passes the message to write along with the sink for that level. write drops everything
 * while logging is disabled, splits long messages into chunks and prints each chunk through the
 * sink. The enabled flag starts false, so nothing is printed until setEnabled(true).
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    private static boolean enabled;

    /**
     * Upper bound on the characters passed to one Log call.
     */
    private static int maxChunkLength = 4000;

    /**
     * Public and mutable, so reassigning it changes the tag of every later call that uses the
     * default overloads.
     */
    public static String TAG = "DaonFidoSdk";

    private static Logger.VerboseSink verboseSink = new Logger.VerboseSink();

    private static Logger.DebugSink debugSink = new Logger.DebugSink();

    private static Logger.ErrorSink errorSink = new Logger.ErrorSink();

    private static Logger.WarnSink warnSink = new Logger.WarnSink();

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logDebug(String message) {
        Logger.logDebug(TAG, message);
    }

    public static void logDebug(String tag, String message) {
        write(tag, message, debugSink);
    }

    public static void logError(String message) {
        Logger.logError(TAG, message);
    }

    public static void logError(String tag, String message) {
        write(tag, message, errorSink);
    }

    public static void logWarn(String message) {
        Logger.logWarn(TAG, message);
    }

    public static void logWarn(String tag, String message) {
        write(tag, message, warnSink);
    }

    public static void logVerbose(String message) {
        Logger.logVerbose(TAG, message);
    }

    public static void logVerbose(String tag, String message) {
        write(tag, message, verboseSink);
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        // The PrintWriter auto-flushes into the StringWriter, whose buffer then holds the full
        // trace text.
        t.printStackTrace(new PrintWriter(sw, true));
        return sw.getBuffer().toString();
    }

    // Long messages are split into chunks of maxChunkLength characters
    private static void write(String tag, String message, Logger.LogSink sink) {
        // A null message is skipped silently rather than printed as "null".
        if (!enabled || (message == null)) {
            return;
        }
        int length = message.length();
        if (length <= maxChunkLength) {
            sink.print(tag, message);
            return;
        }
        // Example: a 9500-char message prints [0,4000), [4000,8000) and [8000,9500). The end is
        // clamped to the length, and the loop stops once end equals length. An 8000-char message
        // stops after two chunks.
        int start = 0;
        int end = maxChunkLength;
        boolean done = false;
        while (!done) {
            sink.print(tag, message.substring(start, end));
            if (end == length) {
                done = true;
            } else {
                start += maxChunkLength;
                end += maxChunkLength;
                if (end > length) {
                    end = length;
                }
            }
        }
    }

    private interface LogSink {
        /**
         * Returns the value from the Log call; write ignores it.
         */
        int print(String tag, String message);
    }

    private static class VerboseSink implements Logger.LogSink {

        public int print(String tag, String message) {
            return Log.v(tag, message);
        }
    }

    private static class ErrorSink implements Logger.LogSink {

        public int print(String tag, String message) {
            return Log.e(tag, message);
        }
    }

    private static class WarnSink implements Logger.LogSink {

        public int print(String tag, String message) {
            return Log.w(tag, message);
        }
    }

    private static class DebugSink implements Logger.LogSink {

        public int print(String tag, String message) {
            return Log.d(tag, message);
        }
    }
}
