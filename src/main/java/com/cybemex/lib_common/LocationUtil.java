/*
 * Keeps one process-wide wrapper around LocationManager that holds the latest known position.
 * getLocation seeds that position from a last known fix and registers the listener, whose updates
 * then overwrite it. showLocation returns the stored position, and removeLocationUpdatesListener
 * stops the updates. The position stays null until some provider has given a fix.
 */
package com.cybemex.lib_common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Reads the device position through LocationManager. Callers hold the location permissions
 * before getInstance.
 */
@SuppressLint("MissingPermission")
public class LocationUtil {

    private static LocationUtil instance;

    private final LocationManager locationManager;
    /**
     * Null until a last known fix or an update arrives, and kept as it was after updates stop.
     */
    private Location location;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            location = l;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtil(Context context) {
        // Takes the application context, so the singleton holds on to no Activity.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context);
        }
        return instance;
    }

    /**
     * Takes the last known fix of the enabled providers and asks the best one for updates.
     */
    public void getLocation() {
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            if (!providers.contains(provider)) {
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            // Only the first non-null fix is taken, in the order GPS, network, passive, and only
            // while no position is held yet. For example, a GPS fix of null and a network fix that
            // is present yield the network fix. Once a position is held, later calls never replace
            // it from last known fixes.
            if (last != null && location == null) {
                location = last;
            }
        }
        // Updates come from the network provider when it is enabled, otherwise from GPS, at most
        // every 3000 ms or 1 m of movement, and they are delivered on the main looper. With
        // neither provider enabled, no updates are requested.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 1, locationListener, Looper.getMainLooper());
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, locationListener, Looper.getMainLooper());
        }
    }

    public Location showLocation() {
        return location;
    }

    public void removeLocationUpdatesListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
