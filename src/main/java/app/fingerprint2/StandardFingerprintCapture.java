package app.fingerprint2;

import com.qualevik.sdk.authenticator.capture.f_2;

public class StandardFingerprintCapture extends com.qualevik.sdk.authenticator.capture.b {

    @Override
    protected void q1(f_2 result) {
        int statusCode = result.a();
        // A status of zero leaves the result with no further action.
        if (statusCode != 0) {
            p1();
        }
    }
}
