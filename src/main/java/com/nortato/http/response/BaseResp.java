package com.nortato.http.response;

/**
 * Common envelope of the launch server's replies.
 */
public class BaseResp {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
