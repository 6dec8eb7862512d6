package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Server answer to the soft-token registration responses.
 */
public class SoftTokenRegResponseResponse implements Serializable {

    private String fidoSilentRegistrationConfirmation;
    private String fidoRegistrationConfirmation;
    private Integer fidoSilentResponseCode;
    private String fidoSilentResponseMsg;
    private Integer fidoResponseCode;
    private String fidoResponseMsg;
    private String fioId;
    private boolean newRegInd;
    private String passcodeKeyId;
    private String encOTP;
    private String keyId;
    private String appId;
    private String aaidForKeyId;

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

    public boolean isNewRegInd() {
        return newRegInd;
    }

    public void setNewRegInd(boolean newRegInd) {
        this.newRegInd = newRegInd;
    }

    public String getPasscodeKeyId() {
        return passcodeKeyId;
    }

    public void setPasscodeKeyId(String passcodeKeyId) {
        this.passcodeKeyId = passcodeKeyId;
    }

    public String getEncOTP() {
        return encOTP;
    }

    public void setEncOTP(String encOTP) {
        this.encOTP = encOTP;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAaidForKeyId() {
        return aaidForKeyId;
    }

    public void setAaidForKeyId(String aaidForKeyId) {
        this.aaidForKeyId = aaidForKeyId;
    }
}
