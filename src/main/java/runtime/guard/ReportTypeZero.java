package runtime.guard;

/**
 * The report type CrashReporter builds for code 0. It carries the report text unchanged.
 */
public class ReportTypeZero extends MailUtils {
    public ReportTypeZero(String data) {
        super(data);
    }
}
