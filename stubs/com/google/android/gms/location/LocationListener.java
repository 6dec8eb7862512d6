// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationListener.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
