package runtime.guard;

/**
 * The report type CrashReporter builds for code 6. It carries the report text unchanged.
 */
public class ReportTypeSix extends MailUtils {
    public ReportTypeSix(String data) {
        super(data);
    }
}
