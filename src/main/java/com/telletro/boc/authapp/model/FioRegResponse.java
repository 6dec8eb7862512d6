package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * UAF registration responses for a FIO registration.
 */
public class FioRegResponse implements Serializable {

    private String cin;
    private String channel;
    private String buildModel;
    private String appId;
    private String deviceToken;
    private Platform platform;
    private String fioId;
    private String silentRegistrationChallengeId;
    private String registrationChallengeId;
    private String fidoSilentRegistrationResponse;
    private String fidoRegistrationResponse;

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBuildModel() {
        return buildModel;
    }

    public void setBuildModel(String buildModel) {
        this.buildModel = buildModel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }

    public String getSilentRegistrationChallengeId() {
        return silentRegistrationChallengeId;
    }

    public void setSilentRegistrationChallengeId(String silentRegistrationChallengeId) {
        this.silentRegistrationChallengeId = silentRegistrationChallengeId;
    }

    public String getRegistrationChallengeId() {
        return registrationChallengeId;
    }

    public void setRegistrationChallengeId(String registrationChallengeId) {
        this.registrationChallengeId = registrationChallengeId;
    }

    public String getFidoSilentRegistrationResponse() {
        return fidoSilentRegistrationResponse;
    }

    public void setFidoSilentRegistrationResponse(String fidoSilentRegistrationResponse) {
        this.fidoSilentRegistrationResponse = fidoSilentRegistrationResponse;
    }

    public String getFidoRegistrationResponse() {
        return fidoRegistrationResponse;
    }

    public void setFidoRegistrationResponse(String fidoRegistrationResponse) {
        this.fidoRegistrationResponse = fidoRegistrationResponse;
    }
}
