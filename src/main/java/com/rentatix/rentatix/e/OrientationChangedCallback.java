/*
 * Carries an orientation reading so it can be delivered to each orientation callback through
 * setOrientation.
 */
package com.rentatix.rentatix.e;

import com.rentatix.rentatix.interfaces.OrientationCallback;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells an orientation callback the raw orientation reading (degrees). */
final class OrientationChangedCallback implements TargetCallback<OrientationCallback> {
    final OrientationSensor sensor;
    /**
     * Passed on unchanged, with no scaling or rounding.
     */
    final int orientation;

    OrientationChangedCallback(OrientationSensor sensor, int orientation) {
        this.sensor = sensor;
        this.orientation = orientation;
    }

    @Override
    public final void execute(OrientationCallback callback) {
        callback.setOrientation(orientation);
    }
}
