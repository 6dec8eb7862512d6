// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationServices.
// Hook: LocationServices.setLocation(Location) hands the fused provider the device location (a test or
// the start calls it); listeners registered through FusedLocationApi receive it. null forgets it.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api<Void> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static void setLocation(Location location) {
        FusedLocationApi.setLocation(location);
    }
}
