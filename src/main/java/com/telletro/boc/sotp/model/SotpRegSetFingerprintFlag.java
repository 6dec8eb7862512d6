package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Fingerprint flag the page sends after a soft-token registration.
 */
public class SotpRegSetFingerprintFlag implements Serializable {

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
