package com.qualevik.fido.client.sdk.model;

/**
 * Network details sent in the network extension.
 */
public class ExtendedDeviceInfo {
    private Carrier[] carriers;
    private IPAddress[] iPAddresses;
    private WifiInfo wifiInfo;

    public Carrier[] getCarriers() {
        return carriers;
    }

    public void setCarriers(Carrier[] carriers) {
        this.carriers = carriers;
    }

    public IPAddress[] getIPAddresses() {
        return iPAddresses;
    }

    public void setIPAddresses(IPAddress[] iPAddresses) {
        this.iPAddresses = iPAddresses;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
