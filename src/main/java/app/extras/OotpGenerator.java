package app.extras;

import com.qualevik.fido.client.sdk.auth.AuthenticationOperation;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.OOTPGenerationCallback;

/**
 * Interface definition of a class that is capable of generating OOTP
 */
public interface OotpGenerator {

    /**
     * Generates an one-time-passcode
     */
    void generateOotp(AuthenticationOperation authenticationOperation, String username,
                      String transactionContent, IFidoSdk.AuthenticatorFilter authenticatorFilter,
                      IFidoSdk.OOTPGenerationMode ootpGenerationMode, OOTPGenerationCallback callback);

    /**
     * Returns the number of digits for the generated OOTP
     */
    int getDigits();
}
