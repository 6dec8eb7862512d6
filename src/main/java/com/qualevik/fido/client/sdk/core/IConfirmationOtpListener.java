package com.qualevik.fido.client.sdk.core;

/**
 * Told by notifyUafResult of the confirmation OTP the server sent back.
 */
public interface IConfirmationOtpListener {
    void onConfirmationOTP(String confirmationOTP);
}
