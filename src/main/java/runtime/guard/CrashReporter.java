package runtime.guard;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Turns a report read from a native pipe into a typed Throwable and hands it to the stored default
 * uncaught-exception handler.
 */
public class CrashReporter {
    static int pipeDescriptor = -1;
    private static final String TAG = "Report";
    static Thread.UncaughtExceptionHandler uncaughtHandler;

    static {
        // Starts native loading before pipeDescriptor or uncaughtHandler can be used.
        NativeLoader.initialize();
    }

    public static void report(String msg) {
        MailUtils ex = createThrowable(msg);
        // Logging happens only on API 26 and above. The handler below is called on every level.
        if (Build.VERSION.SDK_INT >= 26) {
            char[] cArrM = new char[6];
            cArrM[2] = (char) (2151 ^ 2071);
            cArrM[4] = (char) (2 ^ cArrM[2]);
            cArrM[0] = (char) (34 ^ cArrM[2]);
            cArrM[1] = (char) (55 ^ cArrM[0]);
            cArrM[3] = (char) (31 ^ cArrM[2]);
            cArrM[5] = (char) (6 ^ cArrM[4]);
            String str = new String(cArrM).intern();
            char[] cArrM2 = new char[9];
            cArrM2[7] = (char) (45045 ^ 45007);
            cArrM2[4] = (char) (83 ^ cArrM2[7]);
            cArrM2[5] = (char) (7 ^ cArrM2[4]);
            cArrM2[0] = (char) (127 ^ cArrM2[7]);
            cArrM2[1] = (char) (17 ^ cArrM2[4]);
            cArrM2[3] = (char) (49 ^ cArrM2[0]);
            cArrM2[2] = (char) (0 ^ cArrM2[4]);
            cArrM2[6] = (char) (34 ^ cArrM2[0]);
            cArrM2[8] = (char) (78 ^ cArrM2[5]);
            Log.e(str, new String(cArrM2).intern(), ex);
        }
        // Relies on ReportSenderThread having stored the default handler. If it is null here, this
        // throws NullPointerException.
        uncaughtHandler.uncaughtException(Thread.currentThread(), ex);
    }

    private static MailUtils createThrowable(String msg) {
        // Null and one-character reports get a fixed prefix and map to ReportTypeUnknown. A null
        // msg becomes the prefix followed by "null".
        if (msg == null || msg.isEmpty() || msg.length() < 2) {
            char[] cArr = {12153 ^ 12120};
            msg = new String(cArr).intern() + msg;
            return new ReportTypeUnknown(msg);
        } else {
            // The first two characters are read as hex, so "1B…" gives 27 and ReportTypeGamma. A
            // non-hex prefix throws NumberFormatException, which is not caught here.
            int code = Integer.parseInt(msg.substring(0, 2), 16);
            switch (code) {
                // Code 0 leaves the switch and reaches ReportTypeZero at the end.
                case 0:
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
                                    // Codes 24, 25, 30 and anything above 31 all fall through to
                                    // ReportTypeUnknown.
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
        new ReportSenderThread().start();
    }

    private static String readPipe() {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // Closing the reader also closes the adopted descriptor, so each call uses it up.
            bufferedReader = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.adoptFd(pipeDescriptor))));
            char[] cArr = new char[1024];
            while (true) {
                int count = bufferedReader.read(cArr, 0, 1024);
                // read returns -1 at end of stream. Zero is also treated as the end.
                if (count <= 0) {
                    break;
                }
                sb.append(cArr, 0, count);
                char[] cArr2 = {17326 ^ 17295};
                // the report ends with a terminator character, which is dropped
                if (sb.toString().endsWith(new String(cArr2).intern())) {
                    sb.setLength(sb.length() - 1);
                    break;
                }
            }
        } catch (Exception e) {
            // Any read failure returns null, just like an empty report.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        // An empty report becomes null, so callers handle "nothing read" and "error" the same way.
        if (sb.length() <= 0) {
            return null;
        }
        return sb.toString();
    }

    static String readReport() {
        return readPipe();
    }
}
