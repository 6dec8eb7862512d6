/*
 * Receives the outcome of a biometric run: failed-attempt counts, errors, help messages and
 * success.
 */
package app.biometric;

public interface AuthCallback {
    void reportFailedAttempts(int failedAttempts);

    void reportError(int errorCode, CharSequence errorMessage);

    void reportSuccess();

    void reportHelp(int helpCode, CharSequence helpMessage);
}
