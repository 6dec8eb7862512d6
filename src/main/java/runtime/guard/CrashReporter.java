/*
 * Collects a text report from a file descriptor set outside the Java shown, and turns it into an
 * exception. ReportSenderThread, started by startReporter, polls until pipeDescriptor is valid and
 * then calls readReport. After that it calls report, which picks a Throwable subclass from the
 * first two characters of the message. report logs that Throwable on API 26 and above and passes
 * it to the stored uncaught-exception handler.
 */
package runtime.guard;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CrashReporter {
    /**
     * -1 means no descriptor yet. ReportSenderThread reads only once this is zero or more.
     */
    static int pipeDescriptor = -1;
    private static final String TAG = "Report";
    /**
     * Filled in by ReportSenderThread from the default handler. report() calls it without a null
     * check, so it must be set first.
     */
    static Thread.UncaughtExceptionHandler uncaughtHandler;

    static {
        // Makes sure the native loader's one-time start-up has run before any reporting code is
        // used.
        NativeLoader.initialize();
    }

    public static void report(String msg) {
        // The Throwable is built before the log call so the same object is logged and handed to
        // the handler.
        MailUtils ex = createThrowable(msg);
        if (Build.VERSION.SDK_INT >= 26) {
            char[] tagChars = new char[6];
            tagChars[2] = (char) (2151 ^ 2071);
            tagChars[4] = (char) (2 ^ tagChars[2]);
            tagChars[0] = (char) (34 ^ tagChars[2]);
            tagChars[1] = (char) (55 ^ tagChars[0]);
            tagChars[3] = (char) (31 ^ tagChars[2]);
            tagChars[5] = (char) (6 ^ tagChars[4]);
            String tag = new String(tagChars).intern();
            char[] messageChars = new char[9];
            messageChars[7] = (char) (45045 ^ 45007);
            messageChars[4] = (char) (83 ^ messageChars[7]);
            messageChars[5] = (char) (7 ^ messageChars[4]);
            messageChars[0] = (char) (127 ^ messageChars[7]);
            messageChars[1] = (char) (17 ^ messageChars[4]);
            messageChars[3] = (char) (49 ^ messageChars[0]);
            messageChars[2] = (char) (0 ^ messageChars[4]);
            messageChars[6] = (char) (34 ^ messageChars[0]);
            messageChars[8] = (char) (78 ^ messageChars[5]);
            // Logging is limited to API 26 and above; the handler call below runs on every level.
            Log.e(tag, new String(messageChars).intern(), ex);
        }
        // The handler runs on the calling thread, which is ReportSenderThread when the report
        // comes from it.
        uncaughtHandler.uncaughtException(Thread.currentThread(), ex);
    }

    private static MailUtils createThrowable(String msg) {
        // Any message under two characters, null included, gets a one-character prefix and becomes
        // ReportTypeUnknown. A null message concatenates as the text "null".
        if (msg == null || msg.isEmpty() || msg.length() < 2) {
            char[] prefixChars = {12153 ^ 12120};
            msg = new String(prefixChars).intern() + msg;
            return new ReportTypeUnknown(msg);
        } else {
            // The first two characters are read as a hex code. "1A…" gives 26 and
            // ReportTypeOmicron, and "17…" gives 23 and ReportTypeAlpha. Non-hex characters throw
            // NumberFormatException, which is not caught here.
            int code = Integer.parseInt(msg.substring(0, 2), 16);
            switch (code) {
                case 0:
                    // Code 0 leaves the switch and falls through to ReportTypeZero at the end.
                    break;
                case 1:
                    return new ReportTypeOne(msg);
                case 2:
                    return new ReportTypeMu(msg);
                case 3:
                    return new ReportTypeAlpha(msg);
                case 4:
                    return new ReportTypeFour(msg);
                case 5:
                    return new ReportTypeFive(msg);
                case 6:
                    return new ReportTypeSix(msg);
                case 7:
                    return new ReportTypeSeven(msg);
                case 8:
                    return new ReportTypeEight(msg);
                default:
                    switch (code) {
                        case 18:
                        case 19:
                            return new ReportTypeEta(msg);
                        case 20:
                            return new ReportTypeTwenty(msg);
                        case 21:
                            return new ReportTypeTwentyOne(msg);
                        case 22:
                            return new ReportTypeUpsilon(msg);
                        case 23:
                            return new ReportTypeAlpha(msg);
                        default:
                            switch (code) {
                                case 26:
                                    return new ReportTypeOmicron(msg);
                                case 27:
                                    return new ReportTypeGamma(msg);
                                case 28:
                                    return new ReportTypeTwentyEight(msg);
                                case 29:
                                    return new ReportTypeTwentyNine(msg);
                                default:
                                    // Hex "09" to "11" (9 to 17) share ReportTypeIota. 24, 25, 30
                                    // and anything above 31 or negative become ReportTypeUnknown.
                                    if (code >= 9 && code <= 17) {
                                        return new ReportTypeIota(msg);
                                    }
                                    if (code == 31) {
                                        return new ReportTypeThirtyOne(msg);
                                    }
                                    return new ReportTypeUnknown(msg);
                            }
                    }
            }
        }
        return new ReportTypeZero(msg);
    }

    public static void startReporter() {
        // Each call starts a new polling thread.
        new ReportSenderThread().start();
    }

    private static String readPipe() {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // adoptFd takes ownership of the descriptor, so closing the reader closes it too and
            // the same descriptor value cannot be read a second time.
            bufferedReader = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.adoptFd(pipeDescriptor))));
            char[] buffer = new char[1024];
            while (true) {
                // Reads in 1024-character chunks until end of stream or the terminator. A read of
                // 0 or -1 ends the loop.
                int count = bufferedReader.read(buffer, 0, 1024);
                if (count <= 0) {
                    break;
                }
                sb.append(buffer, 0, count);
                char[] terminatorChars = {17326 ^ 17295};
                // the report ends with a terminator character, which is dropped
                if (sb.toString().endsWith(new String(terminatorChars).intern())) {
                    sb.setLength(sb.length() - 1);
                    break;
                }
            }
        } catch (Exception e) {
            // Any read failure returns null, and the caller then treats the read as producing no
            // report.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        // An empty result, including a stream that held only the terminator, is also returned as
        // null.
        if (sb.length() <= 0) {
            return null;
        }
        return sb.toString();
    }

    static String readReport() {
        // Package-level access to the private reader for ReportSenderThread.
        return readPipe();
    }
}
