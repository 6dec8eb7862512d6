package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Server answer to the FIO registration responses.
 */
public class FioRegResponseResponse implements Serializable {

    private String fidoSilentRegistrationConfirmation;
    private String fidoRegistrationConfirmation;
    private Integer fidoSilentResponseCode;
    private String fidoSilentResponseMsg;
    private Integer fidoResponseCode;
    private String fidoResponseMsg;
    private String fioId;

    public String getFidoSilentRegistrationConfirmation() {
        return fidoSilentRegistrationConfirmation;
    }

    public void setFidoSilentRegistrationConfirmation(String fidoSilentRegistrationConfirmation) {
        this.fidoSilentRegistrationConfirmation = fidoSilentRegistrationConfirmation;
    }

    public String getFidoRegistrationConfirmation() {
        return fidoRegistrationConfirmation;
    }

    public void setFidoRegistrationConfirmation(String fidoRegistrationConfirmation) {
        this.fidoRegistrationConfirmation = fidoRegistrationConfirmation;
    }

    public Integer getFidoSilentResponseCode() {
        return fidoSilentResponseCode;
    }

    public void setFidoSilentResponseCode(Integer fidoSilentResponseCode) {
        this.fidoSilentResponseCode = fidoSilentResponseCode;
    }

    public String getFidoSilentResponseMsg() {
        return fidoSilentResponseMsg;
    }

    public void setFidoSilentResponseMsg(String fidoSilentResponseMsg) {
        this.fidoSilentResponseMsg = fidoSilentResponseMsg;
    }

    public Integer getFidoResponseCode() {
        return fidoResponseCode;
    }

    public void setFidoResponseCode(Integer fidoResponseCode) {
        this.fidoResponseCode = fidoResponseCode;
    }

    public String getFidoResponseMsg() {
        return fidoResponseMsg;
    }

    public void setFidoResponseMsg(String fidoResponseMsg) {
        this.fidoResponseMsg = fidoResponseMsg;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }
}
