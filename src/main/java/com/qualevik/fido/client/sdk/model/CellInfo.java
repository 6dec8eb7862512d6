package com.qualevik.fido.client.sdk.model;

/**
 * A cell seen by the device (network extension).
 */
public class CellInfo {
    private String type;
    private int dBm;
    private boolean registered;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getdBm() {
        return dBm;
    }

    public void setdBm(int dBm) {
        this.dBm = dBm;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
