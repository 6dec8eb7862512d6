/*
 * Waits up to about ten seconds for a report, checking once a second. It then calls
 * CrashReporter.report with whatever it got, including null. Its static block makes sure the
 * native loader has started first.
 */
package runtime.guard;

class ReportSenderThread extends Thread {
    static {
        NativeLoader.initialize();
    }

    @Override
    public void run() {
        String report = null;
        for (int i = 0; i < 10; i++) {
            // The default handler is captured inside the loop, so one installed after the thread
            // starts is still picked up.
            if (CrashReporter.uncaughtHandler == null) {
                CrashReporter.uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
            }
            if (CrashReporter.pipeDescriptor >= 0) {
                String reportText = CrashReporter.readReport();
                if (reportText != null) {
                    report = reportText;
                    // The loop stops on the first non-null report. Otherwise it sleeps and tries
                    // again, up to 10 times.
                    break;
                }
                report = reportText;
            }
            try {
                sleep(1000L);
            } catch (Exception e) {
            }
        }
        // Runs even when nothing was read. A null report becomes ReportTypeUnknown in
        // CrashReporter.
        CrashReporter.report(report);
    }
}
