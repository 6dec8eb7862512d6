package com.telletro.boc.authapp.model;

import java.io.Serializable;

/**
 * Request for a FIO registration.
 */
public class FioRegRequest implements Serializable {

    private String cin;
    private String channel;

    public FioRegRequest() {
    }

    public FioRegRequest(String cin, String channel) {
        this.cin = cin;
        this.channel = channel;
    }

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
