package runtime.guard;

/**
 * The report type CrashReporter builds for code 28. It carries the report text unchanged.
 */
public class ReportTypeTwentyEight extends MailUtils {
    public ReportTypeTwentyEight(String data) {
        super(data);
    }
}
