/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for codes 18 and 19.
 */
package runtime.guard;

public class ReportTypeEta extends MailUtils {
    public ReportTypeEta(String data) {
        super(data);
    }
}
