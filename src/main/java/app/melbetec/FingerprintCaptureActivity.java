package app.melbetec;

import com.cyb.com.R;
import com.qualevik.sdk.authenticator.capture.b;
import com.qualevik.sdk.authenticator.capture.f_2;
import com.telletro.boc.sotp.ui.RegistrationActivity;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintDescriptionFragment;

public class FingerprintCaptureActivity extends b {
    /**
     * Static, so the value is shared by every instance and must be set before r1 runs to pick the
     * right prompt text.
     */
    public static Class targetActivity;

    @Override
    protected void q1(f_2 interval) {
        if(interval.a()!=0) {
            this.p1();
        }
    }

    @Override
    protected void r1(FingerprintAuthenticator authenticator) throws Exception {
        // A null targetActivity gives the fragment's default text, RegistrationActivity gives the
        // registration wording, and any other class gives the authentication wording.
        authenticator.setDialogFragment(this.targetActivity==null? new FingerprintDescriptionFragment() : (this.targetActivity== RegistrationActivity.class?new FingerprintDescriptionFragment(R.string.fingerprint_description) :new FingerprintDescriptionFragment(R.string.fingerprint_auth_description)));
    }
}
