package com.qualevik.fido.client.sdk.core;

/**
 * Parameters of IFidoSdk.generateOOTP.
 */
public class OOTPGenerationParams {
    private String appID;
    private String username;
    private IFidoSdk.AuthenticatorFilter authenticatorFilter;
    private IFidoSdk.OOTPGenerationMode mode;

    public OOTPGenerationParams(String appID, String username, IFidoSdk.AuthenticatorFilter authenticatorFilter, IFidoSdk.OOTPGenerationMode mode) {
        this.appID = appID;
        this.username = username;
        this.authenticatorFilter = authenticatorFilter;
        this.mode = mode;
    }

    public String getAppID() {
        return appID;
    }

    public String getUsername() {
        return username;
    }

    public IFidoSdk.AuthenticatorFilter getAuthenticatorFilter() {
        return authenticatorFilter;
    }

    public IFidoSdk.OOTPGenerationMode getMode() {
        return mode;
    }
}
