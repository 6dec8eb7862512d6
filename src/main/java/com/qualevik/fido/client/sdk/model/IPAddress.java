package com.qualevik.fido.client.sdk.model;

/**
 * An IP address of a network interface (network extension).
 */
public class IPAddress {
    private String address;
    private String id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
