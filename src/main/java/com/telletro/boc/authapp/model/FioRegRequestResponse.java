package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Server answer to a FIO registration request: the silent and normal UAF registration requests.
 */
public class FioRegRequestResponse implements Serializable {

    private String fidoRegistrationRequest;
    private String fidoSilentRegistrationRequest;
    private String fioId;
    private String silentRegistrationRequestId;
    private String registrationRequestId;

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

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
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
