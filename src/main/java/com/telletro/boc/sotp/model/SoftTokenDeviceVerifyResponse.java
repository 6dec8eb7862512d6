package com.telletro.boc.sotp.model;

import java.io.Serializable;

/**
 * Device verification result.
 */
public class SoftTokenDeviceVerifyResponse implements Serializable {

    private Boolean result;
    private int code;
    private String message;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
