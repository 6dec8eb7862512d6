/*
 * Drives Samsung Pass fingerprint identification and reports the results through the
 * BiometricAuthenticator callback. authenticate opens a new session number and, on API 21 or
 * later, starts a worker thread. That thread repeatedly calls startIdentify, waits for
 * onIdentifyFinished to flag the attempt as finished, pauses up to a second, and loops until the
 * session is marked done or replaced by a newer one. The session number, identifyDone and
 * attemptFinished are shared between that thread and the SDK listener through identifyLock.
 * onIdentifyFinished counts attempts, maps SDK status codes to callback errors and decides when
 * retrying stops.
 */
package app.biometric.platform;

import com.cyb.com.R;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import app.biometric.BiometricAuthenticator;
import app.util.device.DeviceRegistry;

import java.security.Signature;

public class SamsungSpassFingerprint extends BiometricAuthenticator {

    protected SpassFingerprint spassFingerprint;
    protected Spass spass;
    /**
     * Guards the session fields and is the monitor the worker thread waits on.
     */
    protected final Object identifyLock = new Object();
    /**
     * When true, the worker loop exits at its next check; final results and startIdentify failures
     * set it.
     */
    private boolean identifyDone = false;
    /**
     * Counts finished attempts in the current session, successes included, and is reset by each
     * authenticate.
     */
    private int retryCount = 0;
    /**
     * Each authenticate increments it, so worker threads from older sessions see a mismatch and
     * exit.
     */
    private int identifySession = 0;
    /**
     * Set by the listener or by a start failure to release the worker from its wait for the
     * current attempt.
     */
    private boolean attemptFinished = false;

    public SamsungSpassFingerprint(Context context) throws SsdkUnsupportedException {
        super(context);
        this.spassFingerprint = new SpassFingerprint(context);
        this.spass = new Spass();
        // Where the SDK is unsupported, initialize throws SsdkUnsupportedException, which
        // construction passes on to the caller.
        this.spass.initialize(context);
        // Defaults to five attempts; subclasses that override setMaxAttempts receive this call
        // too.
        setMaxAttempts(5);
    }

    @Override
    public void authenticate(Signature cryptoObject, Bundle bundle) {
        final int mySession;
        synchronized (identifyLock) {
            // For example, if session 1's thread is waiting and authenticate runs again, the
            // session becomes 2, and notifyAll wakes the old thread so it re-checks and exits.
            mySession = ++identifySession;
            retryCount = 0;
            identifyDone = false;
            identifyLock.notifyAll();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // restart identification after each finished attempt until it is marked done
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(true) {
                        synchronized (identifyLock) {
                            // Stops when the session is done or superseded; otherwise it clears
                            // the flag before the next attempt starts.
                            if (identifyDone || mySession != identifySession) break;
                            attemptFinished = false;
                        }
                        startIdentify();
                        try {
                            synchronized (identifyLock) {
                                // Waits until the listener marks the attempt finished, or leaves
                                // early if a newer session has started.
                                while (!attemptFinished && mySession == identifySession) {
                                    identifyLock.wait();
                                }
                                // Pauses up to one second before restarting identify; a notifyAll
                                // from the listener or a new authenticate cuts the pause short.
                                identifyLock.wait(1000);
                            }
                        } catch (InterruptedException e) { }
                    }
                }
            }).start();
        } else {
            // Below API 21 the error is reported at once; here getCallback() is not checked for
            // null.
            getCallback().reportFailedAttempts(retryCount);
            getCallback().reportError(1,
                    getContext().getResources().getString(R.string.error_hw_unavailable));
        }
    }

    private void startIdentify() {
        try {
            // An invalid-state failure is reported as lockout code 7 and any other failure as code
            // 1; both mark the session done and the attempt finished, so the worker does not wait.
            this.spassFingerprint.startIdentify(identifyListener);
        } catch (SpassInvalidStateException e) {
            synchronized (identifyLock) { identifyDone = true; attemptFinished = true; }
            getCallback().reportFailedAttempts(retryCount);
            getCallback().reportError(7,
                    getContext().getResources().getString(R.string.error_lockout));
        } catch (Exception e) {
            synchronized (identifyLock) { identifyDone = true; attemptFinished = true; }
            getCallback().reportFailedAttempts(retryCount);
            getCallback().reportError(1,
                    getContext().getResources().getString(R.string.error_hw_unavailable));
        }
    }

    @Override
    public void cancel(boolean cancelledByUser) {
        try {
            this.spassFingerprint.cancelIdentify();
            // Below API 21 the cancel is pushed through the normal finish mapping as status 8,
            // which reports code 10 with the cancel text.
            if(Build.VERSION.SDK_INT < 21) {
                onIdentifyFinished(8);
            }
        } catch (Exception e) {
            // A failed cancel is only logged, as a message prefix built at runtime followed by the
            // exception text.
            char[] cs = new char[18];
            cs[10] = (char) (0xffff83b2 ^ 0xffff83f1);
            cs[15] = (char) (cs[10] ^ 0x2f);
            cs[9] = (char) (cs[15] ^ 0x4c);
            cs[1] = (char) (cs[10] ^ 0x27);
            cs[7] = (char) (cs[9] ^ 0x59);
            cs[12] = (char) (cs[9] ^ 0x4e);
            cs[4] = (char) (cs[9] ^ 0x54);
            cs[3] = (char) (cs[1] ^ 0xa);
            cs[6] = (char) (cs[3] ^ 8);
            cs[2] = (char) (cs[1] ^ 1);
            cs[14] = (char) (cs[9] ^ 0x45);
            cs[5] = (char) (cs[7] ^ 0x10);
            cs[8] = (char) (cs[12] ^ 0x54);
            cs[16] = (char) (cs[6] ^ 0x5c);
            cs[0] = (char) (cs[6] ^ 0x2f);
            cs[17] = (char) (cs[5] ^ 0x49);
            cs[11] = (char) (cs[0] ^ 0x28);
            cs[13] = (char) (cs[12] ^ 0xd);
            DeviceRegistry.logDebug(new String(cs).intern() + e.getMessage());
        }
    }

    /**
     * Forwards each SDK event to overridable methods, so subclasses change the handling by
     * overriding those methods.
     */
    protected SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener() {
        public void onFinished(int eventStatus) { onIdentifyFinished(eventStatus); }
        public void onReady() { onIdentifyReady(); }
        public void onStarted() { onIdentifyStarted(); }
        public void onCompleted() { onIdentifyCompleted(); }
    };

    @Override
    public String getProviderId() {
        // Builds the provider id character by character at runtime and returns it interned.
        char[] cs = new char[7];
        cs[5] = (char) (0x5103 ^ 0x516d);
        cs[2] = (char) (cs[5] ^ 3);
        cs[0] = (char) (cs[5] ^ 0x1d);
        cs[4] = (char) (cs[2] ^ 0x18);
        cs[6] = (char) (cs[4] ^ 0x12);
        cs[3] = (char) (cs[4] ^ 6);
        cs[1] = (char) (cs[5] ^ 0xf);
        return new String(cs).intern();
    }

    @Override
    public boolean hasEnrolledBiometrics() {
        return this.spassFingerprint.hasRegisteredFinger();
    }

    @Override
    public boolean isHardwareAvailable() {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // Queries feature index 0; any exception is logged and gives false, and below API
                // 21 the result is always false.
                return this.spass != null && this.spass.isFeatureEnabled(0);
            } catch (Exception e) { DeviceRegistry.logDebug(e.getMessage()); }
        }
        return false;
    }



    public void onIdentifyCompleted() { }

    public void onIdentifyFinished(int eventStatus) {
        // Incremented on every finish, so the first failed match reports a count of 1.
        retryCount++;
        // Final results end the session; the plain-failure branch below recomputes this flag.
        identifyDone = true;
        setAuthenticating(false);
        if (eventStatus == 0 ||
                eventStatus == 100) {
            if (this.getCallback() != null) {
                this.getCallback().reportSuccess();
            }
        } else if (eventStatus == 4) {
            if (this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(retryCount);
                this.getCallback().reportError(3,
                        getContext().getResources().getString(R.string.error_timeout));
            }
        } else if (eventStatus == 8 || eventStatus == 13) {
            if (this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(retryCount);
                this.getCallback().reportError(10,
                        getContext().getResources().getString(R.string.error_cancel));
            }
        } else if (eventStatus == 7) {
            if (this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(retryCount);
                this.getCallback().reportError(1,
                        getContext().getResources().getString(R.string.error_hw_unavailable));
            }
        } else if (eventStatus == 51) {
            if (this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(retryCount);
                this.getCallback().reportError(7,
                        getContext().getResources().getString(R.string.error_lockout));
            }
        } else {
            // Fingerprint identify failed.
            identifyDone = getMaxAttempts() != 0 && retryCount >= getMaxAttempts();
            // With a maximum of 5, failures 1 to 4 only report their counts and the loop retries;
            // the fifth sets identifyDone and adds lockout code 7. A maximum of 0 never stops
            // retrying.
            if(this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(retryCount);
                if(identifyDone) {
                    this.getCallback().reportError(7,
                            getContext().getResources().getString(R.string.error_lockout));
                }
            }
        }
        // Releases the worker's wait for this attempt after the result has been reported.
        synchronized (identifyLock) {
            attemptFinished = true;
            identifyLock.notifyAll();
        }
    }
    /**
     * Logs a fixed message built at runtime, marks the session as authenticating, and sends the
     * fingerprint_info resource id as the help code with no text.
     */
    public void onIdentifyReady() {
        char[] cs = new char[15];
        cs[4] = (char) (0x525a ^ 0x522e);
        cs[6] = (char) (cs[4] ^ 0x12);
        cs[8] = (char) (cs[6] ^ 0x5c);
        cs[3] = (char) (cs[6] ^ 8);
        cs[2] = (char) (cs[8] ^ 0x5f);
        cs[5] = (char) (cs[4] ^ 0x1d);
        cs[11] = (char) (cs[5] ^ 0xc);
        cs[10] = (char) (cs[6] ^ 0x14);
        cs[9] = (char) (cs[4] ^ 0x54);
        cs[12] = (char) (cs[8] ^ 0x5b);
        cs[7] = (char) (cs[6] ^ 0x1f);
        cs[0] = (char) (cs[5] ^ 0x20);
        cs[1] = (char) (cs[2] ^ 1);
        cs[13] = (char) (cs[11] ^ 1);
        cs[14] = (char) (cs[9] ^ 0x59);
        DeviceRegistry.logDebug(new String(cs).intern());
        setAuthenticating(true);
        if(this.getCallback() != null) {
            this.getCallback().reportHelp(R.string.fingerprint_info, null);
        }
    }
    /**
     * Logs a fixed message built at runtime and sends the fingerprint_identifying resource id as a
     * help code; the authenticating flag is left unchanged.
     */
    public void onIdentifyStarted() {
        char[] cs = new char[41];
        cs[24] = (char) (0xffff8a31 ^ 0xffff8a58);
        cs[34] = (char) (cs[24] ^ 0x49);
        cs[21] = (char) (cs[34] ^ 0x44);
        cs[18] = (char) (cs[21] ^ 7);
        cs[7] = (char) (cs[34] ^ 0x59);
        cs[16] = (char) (cs[21] ^ 0xb);
        cs[0] = (char) (cs[7] ^ 0x30);
        cs[9] = (char) (cs[0] ^ 0x69);
        cs[17] = (char) (cs[21] ^ 0x11);
        cs[31] = (char) (cs[24] ^ 0);
        cs[13] = (char) (cs[17] ^ 7);
        cs[8] = (char) (cs[21] ^ 0x5e);
        cs[11] = (char) (cs[17] ^ 6);
        cs[10] = (char) (cs[11] ^ 0x26);
        cs[2] = (char) (cs[31] ^ 0xc);
        cs[25] = (char) (cs[8] ^ 0x54);
        cs[28] = (char) (cs[24] ^ 0x1b);
        cs[19] = (char) (cs[21] ^ 0xc);
        cs[4] = (char) (cs[16] ^ 0x1b);
        cs[30] = (char) (cs[0] ^ 0x3b);
        cs[40] = (char) (cs[28] ^ 0);
        cs[6] = (char) (cs[34] ^ 0x46);
        cs[36] = (char) (cs[31] ^ 0xc);
        cs[26] = (char) (cs[11] ^ 0x14);
        cs[1] = (char) (cs[28] ^ 0x16);
        cs[15] = (char) (cs[6] ^ 0x12);
        cs[23] = (char) (cs[11] ^ 0x15);
        cs[29] = (char) (cs[10] ^ 0x25);
        cs[35] = (char) (cs[34] ^ 0x53);
        cs[3] = (char) (cs[7] ^ 0x17);
        cs[14] = (char) (cs[13] ^ 0x52);
        cs[5] = (char) (cs[6] ^ 0xf);
        cs[27] = (char) (cs[26] ^ 2);
        cs[33] = (char) (cs[25] ^ 0x1a);
        cs[38] = (char) (cs[3] ^ 0x1d);
        cs[39] = (char) (cs[3] ^ 1);
        cs[22] = (char) (cs[13] ^ 0x52);
        cs[20] = (char) (cs[16] ^ 0xa);
        cs[32] = (char) (cs[24] ^ 7);
        cs[37] = (char) (cs[21] ^ 0xa);
        cs[12] = (char) (cs[5] ^ 0xc);
        DeviceRegistry.logDebug(new String(cs).intern());
        if(this.getCallback() != null) {
            this.getCallback().reportHelp(R.string.fingerprint_identifying, null);
        }
    }
}
