package app.fingerprint2;

import com.qualevik.sdk.authenticator.capture.f_2;

public class FingerprintCapture extends com.qualevik.sdk.authenticator.capture.k {

    /**
     * The body is empty, so nothing happens for any message id or flag.
     */
    @Override
    protected void Z0(int messageId, boolean flag) {
    }

    @Override
    protected void q1(f_2 result) {
        int statusCode = result.a();
        // A status of zero leaves the result with no further action.
        if (statusCode != 0) {
            p1();
        }
    }
}
