package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.Authenticator;
import android.os.Bundle;

/**
 * Callback of IFidoSdk.generateOOTP: the OTP and user id the OTP authenticator signed, or the error.
 */
public interface OOTPGenerationCallback extends IChooseAccount, IChooseAuthenticator, IDisplayTransaction, IServerDataAuthenticate, IChooseBackupAuthenticator, IAuthenticationListener {
    void onUafAuthenticationFailed(Error error);

    void onOtpGenerated(String otp, String uid, Authenticator[] authenticators, Bundle extras);
}
