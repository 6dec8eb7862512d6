/*
 * Fingerprint capture fragment that ignores retry notifications and calls deleteKey whenever the
 * result holder reports a non-zero status.
 */
package app.fingerprint2;

import com.qualevik.sdk.authenticator.capture.IntValueHolder;

public class FingerprintCapture extends com.qualevik.sdk.authenticator.capture.FingerprintCaptureFragment {

    @Override
    protected void onRetry(int messageId, boolean flag) {
    }

    @Override
    protected void handleResult(IntValueHolder result) {
        int statusCode = result.getValue();
        if (statusCode != 0) {
            deleteKey();
        }
    }
}
