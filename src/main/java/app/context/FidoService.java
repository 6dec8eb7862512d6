/*
 * Declares the calls an implementation offers for FIO registration, authentication, transaction
 * and cancellation exchanges. It also covers soft-token pre-registration, device verification,
 * FIO-id locking and soft-token authentication. Most calls take a request model and return a
 * matching response model. A code check and four string helpers are declared at the end. Only
 * signatures appear here, so all behaviour comes from the implementing class.
 */
package app.context;

import com.telletro.boc.authapp.model.DeviceModelList;
import com.telletro.boc.authapp.model.FioAuthenticationResponse;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;
import com.telletro.boc.authapp.model.FioCancelResponse;
import com.telletro.boc.authapp.model.FioCheckAuthenticatorAvailableResponse;
import com.telletro.boc.authapp.model.FioRegRequest;
import com.telletro.boc.authapp.model.FioRegRequestResponse;
import com.telletro.boc.authapp.model.FioRegResponse;
import com.telletro.boc.authapp.model.FioRegResponseResponse;
import com.telletro.boc.authapp.model.FioTransactionRequestResponse;
import com.telletro.boc.authapp.model.FioTransactionResponse;
import com.telletro.boc.authapp.model.FioTransactionResponseResponse;
import com.telletro.boc.authapp.model.fidoid;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponse;
import com.telletro.boc.sotp.model.SoftTokenAuthenticationResponseResponse;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyRequest;
import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponse;
import com.telletro.boc.sotp.model.SoftTokenLockFioIdResponseResponse;
import com.telletro.boc.sotp.model.SoftTokenPreRegRequestResponse;
import com.telletro.boc.sotp.model.SoftTokenRegistrationInfoResponse;

/**
 * Operations exchanging the FIO and soft-token request and response models.
 */
public interface FidoService {

    /**
     * The first three calls take no argument, and the two authenticator calls share one response
     * type.
     */
    DeviceModelList getDeviceModelList();

    FioCheckAuthenticatorAvailableResponse getFioAuthenticatorStatus();

    FioCheckAuthenticatorAvailableResponse getFioAuthenticatorAvailability();

    FioRegRequestResponse requestFioRegistration(FioRegRequest request);

    FioRegResponseResponse submitFioRegResponse(FioRegResponse response);

    FioAuthenticationResponseResponse submitFioAuthentication(FioAuthenticationResponse request);

    /**
     * Transaction and confirmation requests both take a fidoid and return the same response type,
     * as do the submit and confirm pair below.
     */
    FioTransactionRequestResponse requestFioTransaction(fidoid request);

    FioTransactionRequestResponse requestFioConfirmation(fidoid request);

    FioTransactionResponseResponse submitFioTransaction(FioTransactionResponse response);

    FioTransactionResponseResponse confirmFioTransaction(FioTransactionResponse response);

    /**
     * Both cancel calls take a FioCancelResponse and return FioTransactionResponseResponse.
     */
    FioTransactionResponseResponse cancelFioTransaction(FioCancelResponse response);

    /**
     * Pre-registration, registration info and the FIO lock request all take a fidoid, like the
     * transaction requests.
     */
    SoftTokenPreRegRequestResponse requestPreRegistration(fidoid request);

    FioTransactionResponseResponse cancelFioOperation(FioCancelResponse response);

    SoftTokenRegistrationInfoResponse getSoftTokenRegistrationInfo(fidoid request);

    SoftTokenDeviceVerifyResponse verifySoftTokenDevice(SoftTokenDeviceVerifyRequest request);

    SoftTokenLockFioIdRequestResponse requestSoftTokenFioLock(fidoid request);

    SoftTokenLockFioIdResponseResponse lockSoftTokenFioId(SoftTokenLockFioIdResponse request);

    SoftTokenAuthenticationResponseResponse submitSoftTokenAuthentication(SoftTokenAuthenticationResponse request);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it into a boolean gets a
     * NullPointerException if null comes back.
     */
    Boolean isSupportedCode(int response_code);

    String convertString(String json);

    String hashString(String default_key);

    String decryptString(String fioKeyMaybeEncrypted);

    String processString(String authenticators);

}
