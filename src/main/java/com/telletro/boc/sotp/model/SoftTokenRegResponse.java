package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * UAF registration responses for a soft-token registration.
 */
public class SoftTokenRegResponse implements Serializable {

    private String cin;
    private String channel;
    private String buildModel;
    private String appId;
    private String deviceToken;
    private com.telletro.boc.authapp.model.Platform platform;
    private String fioId;
    private String silentRegistrationChallengeId;
    private String registrationChallengeId;
    private String fidoSilentRegistrationResponse;
    private String fidoRegistrationResponse;
    private String asKey;
    private DeviceInfo deviceInfo;
    private boolean newRegInd;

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

    public com.telletro.boc.authapp.model.Platform getPlatform() {
        return platform;
    }

    public void setPlatform(com.telletro.boc.authapp.model.Platform platform) {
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

    public String getAsKey() {
        return asKey;
    }

    public void setAsKey(String asKey) {
        this.asKey = asKey;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isNewRegInd() {
        return newRegInd;
    }

    public void setNewRegInd(boolean newRegInd) {
        this.newRegInd = newRegInd;
    }
}
