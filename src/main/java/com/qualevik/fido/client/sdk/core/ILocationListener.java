package com.qualevik.fido.client.sdk.core;

/**
 * Told when the location service delivers its first location after startLocator.
 */
public interface ILocationListener {
    void onLocationServiceLive();
}
