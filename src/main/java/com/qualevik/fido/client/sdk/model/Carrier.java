package com.qualevik.fido.client.sdk.model;

/**
 * A mobile network carrier (network extension).
 */
public class Carrier {
    private String cc;
    private CellInfo[] cellInfos;
    private String deviceId;
    private String mcc;
    private String mnc;
    private String name;
    private String phoneNumber;

    public String getCC() {
        return cc;
    }

    public void setCC(String cc) {
        this.cc = cc;
    }

    public CellInfo[] getCellInfos() {
        return cellInfos;
    }

    public void setCellInfos(CellInfo[] cellInfos) {
        this.cellInfos = cellInfos;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMCC() {
        return mcc;
    }

    public void setMCC(String mcc) {
        this.mcc = mcc;
    }

    public String getMNC() {
        return mnc;
    }

    public void setMNC(String mnc) {
        this.mnc = mnc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
