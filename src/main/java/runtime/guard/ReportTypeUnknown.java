package runtime.guard;

/**
 * The report type CrashReporter builds for reports shorter than two characters and for codes it does not know (24, 25, 30, above 31). It carries the report text unchanged.
 */
public class ReportTypeUnknown extends MailUtils {
    public ReportTypeUnknown(String data) {
        super(data);
    }
}
