package runtime.guard;

/**
 * The report type CrashReporter builds for code 5. It carries the report text unchanged.
 */
public class ReportTypeFive extends MailUtils {
    public ReportTypeFive(String data) {
        super(data);
    }
}
