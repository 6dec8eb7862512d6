/*
 * Capture fragment that calls deleteKey when the reported status is non-zero and does nothing on a
 * zero status.
 */
package app.fingerprint2;

import com.qualevik.sdk.authenticator.capture.IntValueHolder;

public class StandardFingerprintCapture extends com.qualevik.sdk.authenticator.capture.CaptureFragment2 {

    @Override
    protected void handleResult(IntValueHolder result) {
        int statusCode = result.getValue();
        if (statusCode != 0) {
            deleteKey();
        }
    }
}
