/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for code 2.
 */
package runtime.guard;

public class ReportTypeMu extends MailUtils {
    public ReportTypeMu(String data) {
        super(data);
    }
}
