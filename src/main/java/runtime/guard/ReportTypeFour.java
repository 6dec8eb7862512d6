package runtime.guard;

/**
 * The report type CrashReporter builds for code 4. It carries the report text unchanged.
 */
public class ReportTypeFour extends MailUtils {
    public ReportTypeFour(String data) {
        super(data);
    }
}
