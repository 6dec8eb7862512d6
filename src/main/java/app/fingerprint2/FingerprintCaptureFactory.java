package app.fingerprint2;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;

public class FingerprintCaptureFactory extends NullAuthenticatorResolver {

    @Override
    public Class<?> resolveViewClass(Authenticator.Factor factor, Authenticator.Type type) {
        // Only the FINGERPRINT factor with the STANDARD type is redirected here. Every other pair
        // goes to the superclass, and resolveFallbackClass below uses the same rule.
        if (factor == Authenticator.Factor.FINGERPRINT && type == Authenticator.Type.STANDARD) {
            return StandardFingerprintCapture.class;
        }
        return super.resolveViewClass(factor, type);
    }

    @Override
    public Class<?> resolveFallbackClass(Authenticator.Factor factor, Authenticator.Type type) {
        if (factor == Authenticator.Factor.FINGERPRINT && type == Authenticator.Type.STANDARD) {
            return FingerprintCapture.class;
        }
        return super.resolveFallbackClass(factor, type);
    }
}
