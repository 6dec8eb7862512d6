/*
 * Fingerprint capture fragment whose only added behavior is calling deleteKey when the result
 * holder reports a nonzero value.
 */
package app.melbetec;

import com.qualevik.sdk.authenticator.capture.IntValueHolder;
import com.qualevik.sdk.authenticator.capture.FingerprintCaptureFragment;

public class FingerprintMelbeTecActivity extends FingerprintCaptureFragment {
    public FingerprintMelbeTecActivity(){

    }

    @Override
    protected void handleResult(IntValueHolder interval) {
        if(interval.getValue() != 0) {
            this.deleteKey();
        }
    }
}
