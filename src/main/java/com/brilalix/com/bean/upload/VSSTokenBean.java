package com.brilalix.com.bean.upload;

/**
 * The upload token from the server.
 */
public class VSSTokenBean {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
