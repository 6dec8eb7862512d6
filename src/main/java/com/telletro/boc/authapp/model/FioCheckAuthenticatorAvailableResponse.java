package com.telletro.boc.authapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Authenticator AAID groups the server accepts.
 */
public class FioCheckAuthenticatorAvailableResponse implements Serializable {

    private List<List<String>> aaids;

    public List<List<String>> getAaids() {
        return aaids;
    }

    public void setAaids(List<List<String>> aaids) {
        this.aaids = aaids;
    }
}
