package com.brilalix.com.bean;

/**
 * A server reply: its error code and its result.
 */
public class ResponseBean<T> {
    private String errorCode;
    private T result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
