/*
 * A MailUtils subclass that only passes its message up; CrashReporter uses it for codes 9 through
 * 17.
 */
package runtime.guard;

public class ReportTypeIota extends MailUtils {
    public ReportTypeIota(String data) {
        super(data);
    }
}
