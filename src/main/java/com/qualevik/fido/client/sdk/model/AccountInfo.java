package com.qualevik.fido.client.sdk.model;

/**
 * A user account held by an authenticator, offered when choosing an account.
 */
public class AccountInfo {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
