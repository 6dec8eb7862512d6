package com.qualevik.fido.client.sdk.model;

/**
 * The connected WiFi network (network extension).
 */
public class WifiInfo {
    private String macAddress;
    private int rssi;
    private String ssid;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }
}
