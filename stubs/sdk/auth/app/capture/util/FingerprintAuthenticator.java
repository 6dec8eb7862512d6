/*
 * Stand-in for the fingerprint-capture helper of the authenticator SDK (sdk.auth.app.capture.util),
 * which no registry serves. It keeps a fingerprint listening session open for an activity until it
 * is cancelled, through the platform FingerprintManager.
 */
package sdk.auth.app.capture.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class FingerprintAuthenticator {

    private final Activity activity;
    private CancellationSignal cancellationSignal;

    public FingerprintAuthenticator(Activity activity) {
        this.activity = activity;
    }

    /** Starts listening on the fingerprint sensor; results are not used by the caller. */
    @SuppressWarnings("deprecation")
    public void startAuthentication() {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            return;
        }
        cancelAuthentication();
        cancellationSignal = new CancellationSignal();
        try {
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            }, null);
        } catch (SecurityException e) {
            cancellationSignal = null;
        }
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
