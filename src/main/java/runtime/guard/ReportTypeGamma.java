/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for code 27 (hex
 * "1B").
 */
package runtime.guard;

public class ReportTypeGamma extends MailUtils {
    public ReportTypeGamma(String data) {
        super(data);
    }
}
