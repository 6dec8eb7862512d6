package com.brilalix.com.bean;

/**
 * The upload server reply.
 */
public class VSSDataBean {
    private String resultCode;
    private String vssResult;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getVssResult() {
        return vssResult;
    }

    public void setVssResult(String vssResult) {
        this.vssResult = vssResult;
    }
}
