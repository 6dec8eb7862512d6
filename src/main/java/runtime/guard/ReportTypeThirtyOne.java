package runtime.guard;

/**
 * The report type CrashReporter builds for code 31. It carries the report text unchanged.
 */
public class ReportTypeThirtyOne extends MailUtils {
    public ReportTypeThirtyOne(String data) {
        super(data);
    }
}
