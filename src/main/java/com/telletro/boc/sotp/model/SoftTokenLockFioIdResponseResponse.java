package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Server answer to the FIO id lock response.
 */
public class SoftTokenLockFioIdResponseResponse implements Serializable {

    private String fidoAuthenticationResponse;
    private Integer fidoResponseCode;

    public String getFidoAuthenticationResponse() {
        return fidoAuthenticationResponse;
    }

    public void setFidoAuthenticationResponse(String fidoAuthenticationResponse) {
        this.fidoAuthenticationResponse = fidoAuthenticationResponse;
    }

    public Integer getFidoResponseCode() {
        return fidoResponseCode;
    }

    public void setFidoResponseCode(Integer fidoResponseCode) {
        this.fidoResponseCode = fidoResponseCode;
    }
}
