package com.qualevik.fido.client.sdk.core;

import android.location.Location;

/**
 * Told of location updates while the locator runs.
 */
public interface ILocationListener {
    void onLocationChanged(Location location);
}
