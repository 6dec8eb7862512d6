/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for codes 3 and 23.
 */
package runtime.guard;

public class ReportTypeAlpha extends MailUtils {
    public ReportTypeAlpha(String data) {
        super(data);
    }
}
