/*
 * Fingerprint capture fragment that picks the description dialog from the static targetActivity
 * and calls deleteKey when a result value is nonzero.
 */
package app.melbetec;

import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.CaptureFragment2;
import com.qualevik.sdk.authenticator.capture.IntValueHolder;
import com.telletro.boc.sotp.ui.RegistrationActivity;

import app.fingerprint.DeregistrationMode;
import app.fingerprint.FingerprintDescriptionFragment;

public class FingerprintCaptureActivity extends CaptureFragment2 {
    /**
     * Static, so one value is shared by every instance and read when loadCaptureMatcher runs. Null
     * selects the no-argument FingerprintDescriptionFragment. RegistrationActivity selects
     * fingerprint_description. Any other class selects fingerprint_auth_description.
     */
    public static Class targetActivity;

    @Override
    protected void handleResult(IntValueHolder interval) {
        if(interval.getValue()!=0) {
            this.deleteKey();
        }
    }

    @Override
    protected void loadCaptureMatcher(DeregistrationMode authenticator) throws Exception {
        authenticator.setDialogFragment(this.targetActivity==null? new FingerprintDescriptionFragment() : (this.targetActivity== RegistrationActivity.class?new FingerprintDescriptionFragment(R.string.fingerprint_description) :new FingerprintDescriptionFragment(R.string.fingerprint_auth_description)));
    }
}
