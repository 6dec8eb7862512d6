package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Server answer to a soft-token pre-registration.
 */
public class SoftTokenPreRegRequestResponse implements Serializable {

    private String fidoAuthenticationRequest;
    private String authenticationRequestId;

    public String getFidoAuthenticationRequest() {
        return fidoAuthenticationRequest;
    }

    public void setFidoAuthenticationRequest(String fidoAuthenticationRequest) {
        this.fidoAuthenticationRequest = fidoAuthenticationRequest;
    }

    public String getAuthenticationRequestId() {
        return authenticationRequestId;
    }

    public void setAuthenticationRequestId(String authenticationRequestId) {
        this.authenticationRequestId = authenticationRequestId;
    }
}
