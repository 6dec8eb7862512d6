package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * UAF authentication response for a transaction request, sent back to the server.
 */
public class FioTransactionResponse implements Serializable {

    private String deviceToken;
    private String authenticationRequestId;
    private String fidoAuthenticationResponse;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAuthenticationRequestId() {
        return authenticationRequestId;
    }

    public void setAuthenticationRequestId(String authenticationRequestId) {
        this.authenticationRequestId = authenticationRequestId;
    }

    public String getFidoAuthenticationResponse() {
        return fidoAuthenticationResponse;
    }

    public void setFidoAuthenticationResponse(String fidoAuthenticationResponse) {
        this.fidoAuthenticationResponse = fidoAuthenticationResponse;
    }
}
