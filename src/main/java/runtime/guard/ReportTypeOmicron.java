/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for code 26 (hex
 * "1A").
 */
package runtime.guard;

public class ReportTypeOmicron extends MailUtils {
    public ReportTypeOmicron(String data) {
        super(data);
    }
}
