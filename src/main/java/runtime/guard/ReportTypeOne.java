package runtime.guard;

/**
 * The report type CrashReporter builds for code 1. It carries the report text unchanged.
 */
public class ReportTypeOne extends MailUtils {
    public ReportTypeOne(String data) {
        super(data);
    }
}
