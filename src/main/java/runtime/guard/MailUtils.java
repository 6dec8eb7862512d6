package runtime.guard;

/**
 * Base of the report types CrashReporter builds. It carries the report text as its message and is
 * handed to the default uncaught-exception handler.
 */
public class MailUtils extends Throwable {
    public MailUtils(String data) {
        super(data);
    }
}
