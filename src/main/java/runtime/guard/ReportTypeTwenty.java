package runtime.guard;

/**
 * The report type CrashReporter builds for code 20. It carries the report text unchanged.
 */
public class ReportTypeTwenty extends MailUtils {
    public ReportTypeTwenty(String data) {
        super(data);
    }
}
