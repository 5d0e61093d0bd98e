/*
 * Follows the device location through LocationManager updates and runs the queued first-fix tasks
 * at the first fix. Unlike the Maps add-on's overlay, which draws the user's location on the map,
 * this stub ignores mapView and draws nothing.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on's {@code MyLocationOverlay}: follows the device's location (the
 * LocationManager's providers) and runs the first-fix tasks once a location is known.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
    private final LocationManager locationManager;
    private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
    private GeoPoint myLocation;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public GeoPoint getMyLocation() {
        return myLocation;
    }

    /** Runs the task at the first fix (at once when a location is already known). */
    public boolean runOnFirstFix(Runnable task) {
        if (myLocation != null) {
            task.run();
            return true;
        }
        firstFixTasks.add(task);
        return false;
    }

    public boolean enableMyLocation() {
        boolean any = false;
        for (String provider : locationManager.getProviders(true)) {
            any = true;
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && myLocation == null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(provider, 10000, 20, this, Looper.getMainLooper());
        }
        return any;
    }

    public void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        myLocation = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
        List<Runnable> tasks = new ArrayList<Runnable>(firstFixTasks);
        firstFixTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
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
}
