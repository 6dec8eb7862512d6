package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Server answer to a transaction request: the UAF authentication request and its id.
 */
public class FioTransactionRequestResponse implements Serializable {

    private String fidoAuthenticationRequest;
    private String transactionRequestId;

    public String getFidoAuthenticationRequest() {
        return fidoAuthenticationRequest;
    }

    public void setFidoAuthenticationRequest(String fidoAuthenticationRequest) {
        this.fidoAuthenticationRequest = fidoAuthenticationRequest;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }
}
