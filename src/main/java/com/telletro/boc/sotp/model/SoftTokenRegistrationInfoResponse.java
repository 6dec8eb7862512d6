package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Soft-token registration information.
 */
public class SoftTokenRegistrationInfoResponse implements Serializable {

    private String registrationDate;

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
