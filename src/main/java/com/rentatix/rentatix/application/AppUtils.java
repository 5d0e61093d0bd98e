package com.rentatix.rentatix.application;

import android.location.Location;
import android.os.SystemClock;
import com.rentatix.rentatix.LatLong;

/** Clocks and distances shared by the sensors and the tracker. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Seconds since boot, the clock of the sensor readings. */
    public static double currentTime() {
        return SystemClock.elapsedRealtime() / 1000.0;
    }

    /** Seconds since boot, the clock the tracker gets its frames and fixes in. */
    public static double getTimestamp() {
        return currentTime();
    }

    /** Distance in metres between two points. */
    public static double distanceBetween(LatLong from, LatLong to) {
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }
}
