package com.brilalix.com.bean;

/**
 * A soft token registration request for a customer.
 */
public class SotpCinRegRequest {
    private String authType;
    private String fioId;
    private String isLogin;
    private String wordingIndicator;
    private String data1;
    private String specWordIndicator;
    private boolean useSMSOTPAuth;

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getFioId() {
        return fioId;
    }

    public void setFioId(String fioId) {
        this.fioId = fioId;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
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

    public boolean isUseSMSOTPAuth() {
        return useSMSOTPAuth;
    }

    public void setUseSMSOTPAuth(boolean useSMSOTPAuth) {
        this.useSMSOTPAuth = useSMSOTPAuth;
    }
}
