/*
 * Samsung Pass authenticator that lets the SDK show its own identify dialog instead of running the
 * parent's retry thread. authenticate starts one dialog identify only on API 21 or later with a
 * registered finger, and otherwise reports an error at once. onIdentifyFinished maps that single
 * result to a callback report and then wakes any thread waiting on identifyLock.
 */
package app.biometric.platform;

import com.cyb.com.R;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.sdk.SsdkUnsupportedException;


import java.security.Signature;

public class SamsungSpassDialogFingerprint extends SamsungSpassFingerprint {

    public SamsungSpassDialogFingerprint(Context context) throws SsdkUnsupportedException {
        super(context);
    }

    @Override
    public void authenticate(Signature cryptoObject, Bundle bundle) {
        // Below API 21 the session ends at once with code 1; with no registered finger it ends
        // with code 1001 and no message.
        if (Build.VERSION.SDK_INT >= 21) {
            if (hasEnrolledBiometrics()) {
                spassFingerprint.startIdentifyWithDialog(getContext(), identifyListener, false);
            } else {
                if (this.getCallback() != null) {
                    this.getCallback().reportFailedAttempts(0);
                    this.getCallback().reportError(1001, null);
                }
            }
        } else {
            if (this.getCallback() != null) {
                this.getCallback().reportFailedAttempts(0);
                this.getCallback().reportError(1, null);
            }
        }
    }

    @Override
    public boolean requiresFallback() {
        return true;
    }

    @Override
    public void setMaxAttempts(int maxAttempts) {
        // Whatever value is passed, the stored maximum is 1; the parent constructor's
        // setMaxAttempts(5) dispatches here too, so it is 1 from construction.
        super.setMaxAttempts(1);
    }

    @Override
    public void onIdentifyFinished(int eventStatus) {
        // Replaces the parent's handling completely: retryCount and identifyDone are not touched,
        // and every non-success status ends with a failed count of 0 and an error.
        setAuthenticating(false);
        if(this.getCallback() == null) { return; }

        if (eventStatus == 0 ||
                eventStatus == 100) {
            this.getCallback().reportSuccess();
        } else if (eventStatus == 4) {
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(3,
                    getContext().getResources().getString(R.string.error_timeout));
        } else if (eventStatus == 8 || eventStatus == 13) {
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(10,
                    getContext().getResources().getString(R.string.error_cancel));
        } else if (eventStatus == 7) {
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(1,
                    getContext().getResources().getString(R.string.error_hw_unavailable));
        } else if (eventStatus == 51) {
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(7,
                    getContext().getResources().getString(R.string.error_lockout));
        } else if (eventStatus == 12) {
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(2,
                    getContext().getResources().getString(R.string.error_unable_to_process));
        } else {
            // Any other status, including a finger that does not match, is reported as code 5 with
            // the cancel text.
            this.getCallback().reportFailedAttempts(0);
            this.getCallback().reportError(5,
                    getContext().getResources().getString(R.string.error_cancel));
        }

        // Wakes any thread waiting on the parent's lock once the result has been reported.
        synchronized (identifyLock) {
            identifyLock.notifyAll();
        }
    }
}
