package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Server answer to a soft-token registration request: the silent and normal UAF registration requests.
 */
public class SoftTokenRegRequestResponse implements Serializable {

    private boolean newRegInd;
    private String fidoRegistrationRequest;
    private String fidoSilentRegistrationRequest;
    private String authType;
    private String tcUrl;
    private String pcdUrl;
    private String fioId;
    private String fidoAuthenticationResponse;
    private Integer fidoResponseCode;
    private String silentRegistrationRequestId;
    private String registrationRequestId;

    public boolean isNewRegInd() {
        return newRegInd;
    }

    public void setNewRegInd(boolean newRegInd) {
        this.newRegInd = newRegInd;
    }

    public String getFidoRegistrationRequest() {
        return fidoRegistrationRequest;
    }

    public void setFidoRegistrationRequest(String fidoRegistrationRequest) {
        this.fidoRegistrationRequest = fidoRegistrationRequest;
    }

    public String getFidoSilentRegistrationRequest() {
        return fidoSilentRegistrationRequest;
    }

    public void setFidoSilentRegistrationRequest(String fidoSilentRegistrationRequest) {
        this.fidoSilentRegistrationRequest = fidoSilentRegistrationRequest;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getTcUrl() {
        return tcUrl;
    }

    public void setTcUrl(String tcUrl) {
        this.tcUrl = tcUrl;
    }

    public String getPcdUrl() {
        return pcdUrl;
    }

    public void setPcdUrl(String pcdUrl) {
        this.pcdUrl = pcdUrl;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }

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

    public String getSilentRegistrationRequestId() {
        return silentRegistrationRequestId;
    }

    public void setSilentRegistrationRequestId(String silentRegistrationRequestId) {
        this.silentRegistrationRequestId = silentRegistrationRequestId;
    }

    public String getRegistrationRequestId() {
        return registrationRequestId;
    }

    public void setRegistrationRequestId(String registrationRequestId) {
        this.registrationRequestId = registrationRequestId;
    }
}
