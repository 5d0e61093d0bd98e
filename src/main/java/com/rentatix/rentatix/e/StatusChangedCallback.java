/*
 * Carries a provider's status change, with its status code and extras bundle, for delivery to each
 * location callback.
 */
package com.rentatix.rentatix.e;

import android.os.Bundle;
import com.rentatix.rentatix.interfaces.LocationCallback;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a location callback that a provider's status changed. */
final class StatusChangedCallback implements TargetCallback<LocationCallback> {
    final LocationSensor sensor;
    final String provider;
    final int status;
    final Bundle extras;

    StatusChangedCallback(LocationSensor sensor, String provider, int status, Bundle extras) {
        this.sensor = sensor;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public final void execute(LocationCallback callback) {
        // The three values are passed on exactly as given to the constructor.
        callback.onStatusChanged(provider, status, extras);
    }
}
