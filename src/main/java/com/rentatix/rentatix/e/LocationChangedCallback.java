/*
 * Carries a new location so it can be delivered to each location callback in turn.
 */
package com.rentatix.rentatix.e;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.interfaces.LocationCallback;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a location callback the new location. */
final class LocationChangedCallback implements TargetCallback<LocationCallback> {
    /**
     * Not used in the call; only the location is passed on.
     */
    final LocationSensor sensor;
    final LatLong location;

    LocationChangedCallback(LocationSensor sensor, LatLong location) {
        this.sensor = sensor;
        this.location = location;
    }

    @Override
    public final void execute(LocationCallback callback) {
        callback.onLocationChanged(location);
    }
}
