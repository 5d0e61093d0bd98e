/*
 * Carries the name of a provider that was turned off, for delivery to each location callback.
 */
package com.rentatix.rentatix.e;

import com.rentatix.rentatix.interfaces.LocationCallback;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a location callback that a provider was turned off. */
final class ProviderDisabledCallback implements TargetCallback<LocationCallback> {
    final LocationSensor sensor;
    final String provider;

    ProviderDisabledCallback(LocationSensor sensor, String provider) {
        this.sensor = sensor;
        this.provider = provider;
    }

    @Override
    public final void execute(LocationCallback callback) {
        callback.onProviderDisabled(provider);
    }
}
