package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Soft-token UAF response to the biometric authentication request.
 */
public class SoftTokenAuthenticationResponse implements Serializable {

    private String deviceToken;
    private String bioAuthenticationRequestId;
    private String fidoBioAuthenticationResponse;
    private DeviceInfo deviceInfo;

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

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
