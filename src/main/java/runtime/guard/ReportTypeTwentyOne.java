package runtime.guard;

/**
 * The report type CrashReporter builds for code 21. It carries the report text unchanged.
 */
public class ReportTypeTwentyOne extends MailUtils {
    public ReportTypeTwentyOne(String data) {
        super(data);
    }
}
