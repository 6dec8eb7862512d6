package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Server answer to a transaction response: the result code and the follow-up biometric UAF request.
 */
public class FioTransactionResponseResponse implements Serializable {

    private Long id;
    private String fidoAuthenticationResponse;
    private Integer fidoResponseCode;
    private String fidoResponseMsg;
    private String fidoBioAuthenticationRequest;
    private String bioTransactionRequestId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getFidoResponseMsg() {
        return fidoResponseMsg;
    }

    public void setFidoResponseMsg(String fidoResponseMsg) {
        this.fidoResponseMsg = fidoResponseMsg;
    }

    public String getFidoBioAuthenticationRequest() {
        return fidoBioAuthenticationRequest;
    }

    public void setFidoBioAuthenticationRequest(String fidoBioAuthenticationRequest) {
        this.fidoBioAuthenticationRequest = fidoBioAuthenticationRequest;
    }

    public String getBioTransactionRequestId() {
        return bioTransactionRequestId;
    }

    public void setBioTransactionRequestId(String bioTransactionRequestId) {
        this.bioTransactionRequestId = bioTransactionRequestId;
    }
}
