package runtime.guard;

/**
 * The report type CrashReporter builds for code 29. It carries the report text unchanged.
 */
public class ReportTypeTwentyNine extends MailUtils {
    public ReportTypeTwentyNine(String data) {
        super(data);
    }
}
