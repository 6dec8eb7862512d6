package com.qualevik.fido.client.sdk.model;

/**
 * DiscoveryData of the FIDO UAF Application API.
 */
public class DiscoveryData {
    public Version[] supportedUAFVersions;
    public String clientVendor;
    public Version clientVersion;
    public Authenticator[] availableAuthenticators;

    public Version[] getSupportedUAFVersions() {
        return supportedUAFVersions;
    }

    public String getClientVendor() {
        return clientVendor;
    }

    public Version getClientVersion() {
        return clientVersion;
    }

    public Authenticator[] getAvailableAuthenticators() {
        return availableAuthenticators;
    }
}
