package runtime.guard;

/**
 * The report type CrashReporter builds for code 8. It carries the report text unchanged.
 */
public class ReportTypeEight extends MailUtils {
    public ReportTypeEight(String data) {
        super(data);
    }
}
