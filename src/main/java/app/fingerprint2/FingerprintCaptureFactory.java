package app.fingerprint2;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.i;

public class FingerprintCaptureFactory extends i {

    @Override
    public Class<?> a(Authenticator.Factor factor, Authenticator.Type type) {
        // Only the FINGERPRINT factor with the STANDARD type is redirected here. Every other pair
        // goes to the superclass, and f below uses the same rule.
        if (factor == Authenticator.Factor.FINGERPRINT && type == Authenticator.Type.STANDARD) {
            return StandardFingerprintCapture.class;
        }
        return super.a(factor, type);
    }

    @Override
    public Class<?> f(Authenticator.Factor factor, Authenticator.Type type) {
        if (factor == Authenticator.Factor.FINGERPRINT && type == Authenticator.Type.STANDARD) {
            return FingerprintCapture.class;
        }
        return super.f(factor, type);
    }
}
