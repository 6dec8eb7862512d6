package com.brilalix.com.bean;

/**
 * A soft token authentication request for a transaction.
 */
public class SotpAuthRegRequest {
    private String txnData;
    private String usageCode;
    private String authType;
    private String wordingIndicator;
    private String data1;
    private String specWordIndicator;
    private boolean displayIndicator;
    private boolean useSMSOTPAuth;

    public String getTxnData() {
        return txnData;
    }

    public void setTxnData(String txnData) {
        this.txnData = txnData;
    }

    public String getUsageCode() {
        return usageCode;
    }

    public void setUsageCode(String usageCode) {
        this.usageCode = usageCode;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getWordingIndicator() {
        return wordingIndicator;
    }

    public void setWordingIndicator(String wordingIndicator) {
        this.wordingIndicator = wordingIndicator;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getSpecWordIndicator() {
        return specWordIndicator;
    }

    public void setSpecWordIndicator(String specWordIndicator) {
        this.specWordIndicator = specWordIndicator;
    }

    public boolean isDisplayIndicator() {
        return displayIndicator;
    }

    public void setDisplayIndicator(boolean displayIndicator) {
        this.displayIndicator = displayIndicator;
    }

    public boolean isUseSMSOTPAuth() {
        return useSMSOTPAuth;
    }

    public void setUseSMSOTPAuth(boolean useSMSOTPAuth) {
        this.useSMSOTPAuth = useSMSOTPAuth;
    }
}
