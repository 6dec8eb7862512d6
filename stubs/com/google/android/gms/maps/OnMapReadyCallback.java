// Stand-in for Google Maps Android API (com.google.android.gms:play-services-maps): OnMapReadyCallback.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
