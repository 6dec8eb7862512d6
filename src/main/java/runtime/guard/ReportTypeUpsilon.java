/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for code 22 (hex
 * "16").
 */
package runtime.guard;

public class ReportTypeUpsilon extends MailUtils {
    public ReportTypeUpsilon(String data) {
        super(data);
    }
}
