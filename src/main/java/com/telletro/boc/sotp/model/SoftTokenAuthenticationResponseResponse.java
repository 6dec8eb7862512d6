package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Server answer to a soft-token authentication: the result and the pre-OTP encrypted to the app key.
 */
public class SoftTokenAuthenticationResponseResponse implements Serializable {

    private String fidoBioAuthenticationResponse;
    private Integer fidoBioResponseCode;
    private String fidoBioResponseMsg;
    private String encOTP;
    private String controlTS;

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

    public String getEncOTP() {
        return encOTP;
    }

    public void setEncOTP(String encOTP) {
        this.encOTP = encOTP;
    }

    public String getControlTS() {
        return controlTS;
    }

    public void setControlTS(String controlTS) {
        this.controlTS = controlTS;
    }
}
