// Stand-in for Google Maps Android API (com.google.android.gms:play-services-maps): BitmapDescriptor,
// here only naming the image resource a marker uses (nothing is drawn).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
