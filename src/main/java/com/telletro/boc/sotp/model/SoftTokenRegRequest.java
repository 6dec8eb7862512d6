package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Soft-token registration request.
 */
public class SoftTokenRegRequest implements Serializable {

    private String asKey;
    private String channel;
    private String authType;
    private String fioId;
    private String lang;
    private String authenticationRequestId;
    private String fidoAuthenticationResponse;

    public String getAsKey() {
        return asKey;
    }

    public void setAsKey(String asKey) {
        this.asKey = asKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAuthenticationRequestId() {
        return authenticationRequestId;
    }

    public void setAuthenticationRequestId(String authenticationRequestId) {
        this.authenticationRequestId = authenticationRequestId;
    }

    public String getFidoAuthenticationResponse() {
        return fidoAuthenticationResponse;
    }

    public void setFidoAuthenticationResponse(String fidoAuthenticationResponse) {
        this.fidoAuthenticationResponse = fidoAuthenticationResponse;
    }
}
