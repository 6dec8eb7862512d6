package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Request body that names a FIO user: posted as {"fioId": ...}.
 */
public class fidoid implements Serializable {

    private String fioId;

    public fidoid() {
    }

    public fidoid(String fioId) {
        this.fioId = fioId;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }
}
