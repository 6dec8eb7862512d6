package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Server answer to the biometric authentication response.
 */
public class FioAuthenticationResponseResponse implements Serializable {

    private String fidoBioAuthenticationResponse;
    private Integer fidoBioResponseCode;
    private String fidoBioResponseMsg;

    public String getFidoBioAuthenticationResponse() {
        return fidoBioAuthenticationResponse;
    }

    public void setFidoBioAuthenticationResponse(String fidoBioAuthenticationResponse) {
        this.fidoBioAuthenticationResponse = fidoBioAuthenticationResponse;
    }

    public Integer getFidoBioResponseCode() {
        return fidoBioResponseCode;
    }

    public void setFidoBioResponseCode(Integer fidoBioResponseCode) {
        this.fidoBioResponseCode = fidoBioResponseCode;
    }

    public String getFidoBioResponseMsg() {
        return fidoBioResponseMsg;
    }

    public void setFidoBioResponseMsg(String fidoBioResponseMsg) {
        this.fidoBioResponseMsg = fidoBioResponseMsg;
    }
}
