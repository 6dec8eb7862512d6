package app.melbetec;

import com.qualevik.sdk.authenticator.capture.f_2;
import com.qualevik.sdk.authenticator.capture.k;

public class FingerprintMelbeTecActivity extends k {
    public FingerprintMelbeTecActivity(){

    }

    @Override
    protected void q1(f_2 interval) {
        // Same check as FingerprintCaptureActivity.q1: p1 runs for any nonzero value.
        if(interval.a() != 0) {
            this.p1();
        }
    }
}
