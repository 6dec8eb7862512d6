/*
 * Performs one-time native start-up. The first initialize call starts the report thread and loads
 * the native library. The first attach call with a non-null application passes that application to
 * native code. The two boolean flags start true, meaning "still to do", and each is cleared just
 * before its step runs. Both steps go through the synchronized ensureInitialized.
 */
package runtime.guard;

import android.app.Application;

import java.util.Objects;

public class NativeLoader {
    /**
     * True until an application has been bound; cleared before d() runs, so binding happens at
     * most once.
     */
    private static boolean attached = true;
    /**
     * True until initAll has run. It is cleared before initAll, so a re-entrant initialize, such
     * as one from CrashReporter's static block during startReporter, returns at once.
     */
    private static boolean initialized = true;
    /**
     * Set on the first ensureInitialized call only; the Java here does not read it again.
     */
    private static long startTime;

    static {
        initialize();
    }

    private static void initAll() {
        // The report thread is started before the library loads, so it is already polling when
        // native code starts.
        CrashReporter.startReporter();
        loadLibrary();
    }

    private static void loadLibrary() {
        char[] libraryNameChars = new char[12];
        libraryNameChars[5] = (char) (5220 ^ 5132);
        libraryNameChars[7] = (char) (11 ^ libraryNameChars[5]);
        libraryNameChars[8] = (char) (9 ^ libraryNameChars[7]);
        libraryNameChars[4] = (char) (2 ^ libraryNameChars[5]);
        libraryNameChars[10] = (char) (5 ^ libraryNameChars[8]);
        libraryNameChars[3] = (char) (15 ^ libraryNameChars[8]);
        libraryNameChars[11] = (char) (11 ^ libraryNameChars[7]);
        libraryNameChars[2] = (char) (14 ^ libraryNameChars[10]);
        libraryNameChars[9] = (char) (15 ^ libraryNameChars[8]);
        libraryNameChars[6] = (char) (0 ^ libraryNameChars[8]);
        libraryNameChars[1] = (char) (7 ^ libraryNameChars[11]);
        libraryNameChars[0] = (char) (9 ^ libraryNameChars[11]);
        // The library name is built at run time. If the library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError, and it reaches whoever triggered this
        // start-up.
        System.loadLibrary(new String(libraryNameChars).intern());
    }

    private static void bindApplication(GuardApplication app) {
        d(app);
    }

    public static native void d(GuardApplication app);

    public static native boolean a(Application application);

    public static void initialize() {
        // This unsynchronized check skips the lock once start-up has run.
        if (!initialized) return;
        ensureInitialized(null);
    }

    private static synchronized void ensureInitialized(GuardApplication app) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (initialized) {
            initialized = false;
            initAll();
        }
        // initialize passes null, so binding waits until attach supplies an application.
        if (attached && app != null) {
            attached = false;
            bindApplication(app);
        }
    }

    public static void attach(GuardApplication app) {
        // A null application throws here instead of being silently skipped by the attached check.
        Objects.requireNonNull(app);
        ensureInitialized(app);
    }
}
