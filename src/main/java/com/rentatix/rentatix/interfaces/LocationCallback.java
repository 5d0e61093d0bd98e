package com.rentatix.rentatix.interfaces;

import android.os.Bundle;
import com.rentatix.rentatix.LatLong;

/** Told of location changes; the provider events are optional. */
public interface LocationCallback {
    void onLocationChanged(LatLong location);

    default void onProviderDisabled(String provider) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
