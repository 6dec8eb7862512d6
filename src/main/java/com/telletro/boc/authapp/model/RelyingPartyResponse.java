package com.telletro.boc.authapp.model;

/**
 * Outcome of a relying-party call: the parsed response, or the Error that replaced it.
 */
public class RelyingPartyResponse<T> {

    private T response;
    private Error error;

    public RelyingPartyResponse(T response) {
        this.response = response;
    }

    public RelyingPartyResponse(Error error) {
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getResponse() {
        return response;
    }

    public Error getError() {
        return error;
    }
}
