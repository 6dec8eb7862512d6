/*
 * Connects the platform FingerprintManager, available from API 23, to the BiometricAuthenticator
 * contract. The constructor looks the manager up as a system service. authenticate resets the
 * per-session flags, starts a scan with a fresh CancellationSignal, and routes every result
 * through the inner FingerprintCallback to getCallback(). cancel records whether the user asked
 * for it and then fires the signal, and the callback reads those flags to report, drop or remap
 * the cancel error that follows. preparePrompt runs a short scan on its own thread and cancels it
 * after half a second.
 */
package app.biometric.platform;

import com.cyb.com.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import app.biometric.BiometricAuthenticator;

import java.security.Signature;

public class MarshmallowFingerprint extends BiometricAuthenticator {

    /**
     * Stays null below API 23, so both availability checks return false there instead of throwing.
     */
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal = null;
    /**
     * Counts failed reads within one authenticate session; it is reset at each start, so the
     * max-attempts limit applies per session.
     */
    private int failedAttempts = 0;
    /**
     * Set on success so that any error arriving afterwards for the same session is not reported.
     */
    private boolean authenticated = false;
    /**
     * Only true when the cancel came from the user; cancelRequested is true after any cancel()
     * call, and the two together choose how error code 5 is reported.
     */
    private boolean cancelled = false;
    private boolean cancelRequested = false;

    @TargetApi(Build.VERSION_CODES.M)
    public MarshmallowFingerprint(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // - API 23 and above:
            // system service name assembled from encoded characters
            char[] cs = new char[11];
            cs[5] = (char) (0xffff84f0 ^ 0xffff8482);
            cs[1] = (char) (cs[5] ^ 0x1b);
            cs[2] = (char) (cs[5] ^ 0x1c);
            cs[9] = (char) (cs[5] ^ 0x1c);
            cs[8] = (char) (cs[9] ^ 7);
            cs[4] = (char) (cs[2] ^ 0xb);
            cs[0] = (char) (cs[1] ^ 0xf);
            cs[6] = (char) (cs[1] ^ 0x19);
            cs[7] = (char) (cs[2] ^ 0x1c);
            cs[10] = (char) (cs[0] ^ 0x12);
            cs[3] = (char) (cs[7] ^ 0x15);
            fingerprintManager = (FingerprintManager) context.getSystemService(new String(cs).intern());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void authenticate(Signature cryptoObject, Bundle bundle) throws SecurityException {
        // Every flag is cleared before the scan starts, because callbacks from the previous
        // session read them.
        failedAttempts = 0;
        cancellationSignal = new CancellationSignal();
        cancelRequested = false;
        cancelled = false;
        authenticated = false;

        // Begin authentication:
        FingerprintManager.CryptoObject passedCryptoObject = null;
        // A null signature means a plain fingerprint check with no key bound to the result.
        if(cryptoObject != null) {
            passedCryptoObject = new FingerprintManager.CryptoObject((cryptoObject));
        }
        // Marked as authenticating before the call; the error and success callbacks clear it.
        setAuthenticating(true);
        // A null handler makes FingerprintManager deliver callbacks on the main looper.
        fingerprintManager.authenticate(
                passedCryptoObject,
                cancellationSignal,
                0,
                new FingerprintCallback(),
                null);
    }

    @Override
    public void cancel(boolean cancelledByUser) {
        cancelled = cancelledByUser;
        cancelRequested = true;
        if(cancellationSignal != null) {
            cancellationSignal.cancel();
            // Dropping the reference keeps a second cancel() from firing the same signal again;
            // authenticate creates a new one.
            cancellationSignal = null;
        }
    }

    @Override
    public String getProviderId() {
        // Builds the provider id one character at a time at runtime; the result is the same
        // interned string on every call.
        char[] cs = new char[6];
        cs[3] = (char) (0x2685 ^ 0x26e2);
        cs[2] = (char) (cs[3] ^ 8);
        cs[4] = (char) (cs[2] ^ 3);
        cs[0] = (char) (cs[4] ^ 0xb);
        cs[1] = (char) (cs[2] ^ 0);
        cs[5] = (char) (cs[4] ^ 9);
        return new String(cs).intern();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean hasEnrolledBiometrics() throws SecurityException {
        return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean isHardwareAvailable() throws SecurityException {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void preparePrompt(Signature signature) throws Exception {
        FingerprintManager.CryptoObject cryptoObjectCopy = null;
        if(signature != null) {
            cryptoObjectCopy = new FingerprintManager.CryptoObject(signature);
        }
        // This overwrites the shared cancellationSignal field, so a cancel() during the warm-up
        // cancels this scan.
        cancellationSignal = new CancellationSignal();
        final Object lock = new Object();
        // A one-element array lets the anonymous thread set a flag that the calling thread waits
        // on.
        final boolean[] started = new boolean[1];
        final FingerprintManager.CryptoObject cryptoObject = cryptoObjectCopy;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // new Handler() at the end of the call needs a Looper on the current thread, so
                // without prepare it would throw.
                Looper.prepare();
                fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {}

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {}

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {}

                    @Override
                    public void onAuthenticationFailed() {}
                }, new Handler());
                // Signals the waiting caller only after authenticate has returned on this thread.
                synchronized (lock){
                    started[0] = true;
                    lock.notifyAll();
                }
            }
        }).start();
        synchronized (lock){
            // The loop covers spurious wakeups and the case where the thread notified before the
            // caller reached wait.
            while (!started[0]) {
                lock.wait();
            }
        }
        // The scan runs for about 500 ms and is then cancelled; its callbacks ignore every result.
        Thread.sleep(500);
        cancellationSignal.cancel();
    }


    @TargetApi(23)
    private class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            setAuthenticating(false);
            if(authenticated) return;
            // A code 5 cancel error that arrives when cancel() was never called is dropped
            // silently.
            if(errorCode == 5 && !cancelRequested) return;
            if(getCallback() != null) {
                // A cancel caused by the user is remapped to code 10 with the user-cancel text; a
                // programmatic cancel passes code 5 and its text through unchanged.
                if (errorCode == 5 && cancelled) {
                    getCallback().reportError(10,
                            getContext().getResources().getString(R.string.error_user_cancel));
                } else {
                    getCallback().reportError(errorCode, errString);
                }
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if(getCallback() != null) {
                getCallback().reportHelp(helpCode, helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            authenticated = true;
            setAuthenticating(false);
            if(getCallback() != null) {
                getCallback().reportSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            failedAttempts++;
            if(getCallback() != null) {
                getCallback().reportFailedAttempts(failedAttempts);
                // A maximum of 0 means no limit; with a maximum of 5, the fifth failure reports
                // count 5 and then lockout code 7.
                if(getMaxAttempts() != 0 && failedAttempts >= getMaxAttempts()) {
                    getCallback().reportError(7,
                            getContext().getResources().getString(R.string.error_lockout));
                }
            }
        }
    }
}
