package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * UAF response to the FIO id lock request.
 */
public class SoftTokenLockFioIdResponse implements Serializable {

    private String fidoAuthenticationResponse;
    private String authenticationRequestId;

    public String getFidoAuthenticationResponse() {
        return fidoAuthenticationResponse;
    }

    public void setFidoAuthenticationResponse(String fidoAuthenticationResponse) {
        this.fidoAuthenticationResponse = fidoAuthenticationResponse;
    }

    public String getAuthenticationRequestId() {
        return authenticationRequestId;
    }

    public void setAuthenticationRequestId(String authenticationRequestId) {
        this.authenticationRequestId = authenticationRequestId;
    }
}
