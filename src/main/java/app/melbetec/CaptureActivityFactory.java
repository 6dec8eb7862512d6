/*
 * Maps pairs of authenticator factor and type to the UI classes the SDK resolver should open. The
 * pairs FINGERPRINT+STANDARD and PASSCODE+STANDARD get app classes for both the view lookup and
 * the fallback lookup. Every other pair goes to NullAuthenticatorResolver. The type lookup returns
 * CustomCaptureActivity for every type, including null.
 */
package app.melbetec;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.capture.CustomCaptureActivity;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;

public class CaptureActivityFactory extends NullAuthenticatorResolver {

    public CaptureActivityFactory() {
    }

    @Override
    public Class<?> resolveViewClass(Authenticator.Factor factor, Authenticator.Type type) {
        // Both the factor and the type must match. For example, FINGERPRINT with a non-STANDARD
        // type drops through to the passcode test, fails it, and reaches super.
        if(factor == Authenticator.Factor.FINGERPRINT  && type == Authenticator.Type.STANDARD) {
            return FingerprintCaptureActivity.class;
        } else {
            if(factor == Authenticator.Factor.PASSCODE  && type == Authenticator.Type.STANDARD) {
                return PinEntryFragment.class;
            }

            return super.resolveViewClass(factor, type);
        }
    }

    @Override
    public Class<?> resolveTypeClass(Authenticator.Type type) {
        return CustomCaptureActivity.class;
    }

    @Override
    public Class<?> resolveFallbackClass(Authenticator.Factor factor, Authenticator.Type type) {

        // The passcode fallback is PasscodeRegistrationFragment, while the view lookup above
        // returns PinEntryFragment for the same pair.
        if (factor == Authenticator.Factor.FINGERPRINT && type == Authenticator.Type.STANDARD){
            return FingerprintMelbeTecActivity.class;
        }else if(factor == Authenticator.Factor.PASSCODE  && type == Authenticator.Type.STANDARD){
            return PasscodeRegistrationFragment.class;
        } else {
            return super.resolveFallbackClass(factor, type);
        }
    }
}
