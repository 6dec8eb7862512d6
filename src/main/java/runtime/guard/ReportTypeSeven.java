package runtime.guard;

/**
 * The report type CrashReporter builds for code 7. It carries the report text unchanged.
 */
public class ReportTypeSeven extends MailUtils {
    public ReportTypeSeven(String data) {
        super(data);
    }
}
