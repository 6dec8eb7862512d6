package com.qualevik.fido.client.sdk.core;

/**
 * notifyUafResult callback taking expiry warnings and the confirmation OTP.
 */
public interface INotifyResultCallback extends INotifyUafResultCallback, IConfirmationOtpListener {
}
