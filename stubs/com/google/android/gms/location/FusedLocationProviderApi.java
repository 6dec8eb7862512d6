// Stand-in for Google Play services location (com.google.android.gms:play-services-location):
// FusedLocationProviderApi. There is no location hardware here: the fused provider knows only the
// location handed to LocationServices.setLocation (by a test or the start), else none.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, GoogleApiClient> listeners = new LinkedHashMap<>();
    private Location location;

    FusedLocationProviderApi() {
    }

    /** Returns the last known location, or null when the client is not connected or none is known. */
    public synchronized Location getLastLocation(GoogleApiClient client) {
        if (client == null || !client.isConnected() || location == null) {
            return null;
        }
        return new Location(location);
    }

    /**
     * Registers the listener; a known location is reported at once (on the main looper) and each
     * later one as it arrives, while the client stays connected.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Location known;
        synchronized (this) {
            listeners.put(listener, client);
            known = location;
        }
        if (known != null) {
            deliver(listener, known);
        }
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
    }

    void setLocation(Location newLocation) {
        ArrayList<LocationListener> targets = new ArrayList<>();
        synchronized (this) {
            location = newLocation == null ? null : new Location(newLocation);
            if (newLocation == null) {
                return;
            }
            for (Map.Entry<LocationListener, GoogleApiClient> entry : listeners.entrySet()) {
                if (entry.getValue().isConnected()) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (LocationListener listener : targets) {
            deliver(listener, newLocation);
        }
    }

    private void deliver(final LocationListener listener, final Location fix) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GoogleApiClient client;
                synchronized (FusedLocationProviderApi.this) {
                    client = listeners.get(listener);
                }
                if (client != null && client.isConnected()) {
                    listener.onLocationChanged(new Location(fix));
                }
            }
        });
    }
}
