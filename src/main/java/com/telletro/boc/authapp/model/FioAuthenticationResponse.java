package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * UAF response to the biometric authentication request.
 */
public class FioAuthenticationResponse implements Serializable {

    private String deviceToken;
    private String bioAuthenticationRequestId;
    private String fidoBioAuthenticationResponse;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getBioAuthenticationRequestId() {
        return bioAuthenticationRequestId;
    }

    public void setBioAuthenticationRequestId(String bioAuthenticationRequestId) {
        this.bioAuthenticationRequestId = bioAuthenticationRequestId;
    }

    public String getFidoBioAuthenticationResponse() {
        return fidoBioAuthenticationResponse;
    }

    public void setFidoBioAuthenticationResponse(String fidoBioAuthenticationResponse) {
        this.fidoBioAuthenticationResponse = fidoBioAuthenticationResponse;
    }
}
