package com.rentatix.rentatix.e;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.application.AppUtils;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.exceptions.LocationNotFoundException;
import com.rentatix.rentatix.interfaces.LocationCallback;

import java.util.List;

/**
 * Wraps LocationManager. Fixes and provider changes are passed to registered callbacks, each
 * posted on the handler given to the constructor.
 */
public final class LocationSensor implements LocationListener {

    private static final Logger LOG = new Logger("loc");

    /** Location manager used to register for location updates. */
    private final LocationManager locationManager;

    private final boolean active = false;

    /** Callbacks registered with this sensor. */
    private final ListenerDispatcher<LocationCallback> callbacks;

    /**
     * Create a new instance associated with the specified context, providing
     * callbacks on the specified handler.
     * 
     * @param context
     *            Context for loading resources.
     * @param handler
     *            Handler on which to invoke callbacks.
     */
    public LocationSensor(final Context context, final Handler handler) {
        this.locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = new ListenerDispatcher<LocationCallback>(handler);
    }

    /**
     * Calculate the distance between the target point and the last known
     * position.
     * 
     * @param target The target.
     * @return Distance between the target and the current location.
     *         Returns -1 if no current location is available, or if the target
     *         is null.
     */
    /** The device, as event reports name it (maker, model, Android version). */
    public String getDeviceInfo() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    public double distanceTo(final LatLong target) {
        // -1 cannot be a real distance, so callers can tell "no fix or no target" apart from any
        // measured distance.
        LatLong location = getLastLatLong();
        if (target == null || location == null) {
            return -1;
        }
        return AppUtils.distanceBetween(location, target);
    }

    /**
     * Disable updates from this sensor.
     */
    public void stopUpdates() {
        this.locationManager.removeUpdates(this);
    }

    /**
     * Register for all location updates from this sensor.
     * 
     * @param callback
     *            Callback to add.
     */
    public void addCallback(final LocationCallback callback) {
        this.callbacks.add(callback);
    }

    /**
     * Enable updates from this sensor.
     */
    public void startUpdates() {
        try {
            // Sends the best cached fix at once, so callbacks need not wait for the first live
            // update. If there is none, nothing is sent and updates are still requested.
            onLocationChanged(getBestLastLocation());
        } catch (final LocationNotFoundException e) {
        }
        final List<String> allProviders = this.locationManager.getAllProviders();
        for (final String provider : allProviders) {
            // Requests from every provider, enabled or not, including passive. Updates come at
            // most every 10000 ms (10 s) or after 20 m of movement; both are hints to the
            // provider.
            this.locationManager.requestLocationUpdates(provider,
                    10000L,
                    20.0F, this);
        }
    }

    /**
     * Unregister a callback from this sensor.
     * 
     * @param callback
     *            Callback to remove.
     */
    public void removeCallback(final LocationCallback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Whether any location provider other than the passive one is enabled.
     * 
     * @return Whether location services are accessible.
     */
    public boolean isAnyProviderEnabled() {
        boolean providerEnabled = false;
        final List<String> allProviders = this.locationManager.getAllProviders();
        for (final String provider : allProviders) {
            // The passive provider is skipped because it only relays fixes obtained by other
            // providers.
            if (this.locationManager.isProviderEnabled(provider)
                    && !provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                providerEnabled = true;
                break;
            }
        }
        return providerEnabled;
    }

    /**
     * Does the device currently have a fairly recent and accurate location?
     * 
     * @return whether a usable fix exists
     */
    public boolean hasRecentAccurateFix() {
        boolean result = false;
        try {
            final Location location = getBestLastLocation();
            // A fix is usable when it reports accuracy, its radius is under 300 m, and it is under
            // 300000 ms (5 min) old. For example, 200 m taken 4 min ago passes; the same fix at 6
            // min fails.
            result = location.hasAccuracy()
                    && location.getAccuracy() < 300.0F
                    && System.currentTimeMillis()
                            - location.getTime() < 300000L;
        } catch (final LocationNotFoundException ex) {

        }
        return result;
    }

    /** Whether any location is known. */
    public boolean hasLocation() {
        return getLastLocationOrNull() != null;
    }

    /**
     * Get the last known location as a {@link LatLong}.
     * 
     * @return The location, or {@code null} if there is no known location.
     */
    public LatLong getLastLatLong() {
        LatLong location = null;
        try {
            location = new LatLong(getBestLastLocation());
        } catch (final LocationNotFoundException e) {
        }
        return location;
    }

    /**
     * Get the most accurate location with the most recent timestamp.
     * 
     * @return The last known location
     * @throws LocationNotFoundException
     *             If no location can be reported.
     */
    public Location getBestLastLocation() throws LocationNotFoundException {
        // Only enabled providers are consulted.
        final List<String> matchingProviders = this.locationManager
                .getProviders(true);
        // Sentinel start value. Its Float.MAX_VALUE accuracy loses to any real fix, and its
        // current time makes it count as fresh.
        final Location dummy = new Location("dummylocation");
        dummy.setLatitude(0);
        dummy.setLongitude(0);
        dummy.setAccuracy(Float.MAX_VALUE);
        dummy.setTime(System.currentTimeMillis());

        Location newestGoodAccuracy = dummy;
        for (final String provider : matchingProviders) {
            final Location location = this.locationManager
                    .getLastKnownLocation(provider);
            // Fixes without an accuracy value are never chosen.
            if (location != null && location.hasAccuracy()) {
                if (newestGoodAccuracy != null
                        && newestGoodAccuracy.hasAccuracy()) {
                    // Aged means older than 300000 ms (5 min).
                    final boolean agedNewestGood = System.currentTimeMillis()
                            - newestGoodAccuracy.getTime() > 300000L;
                    final boolean agedCurrent = System.currentTimeMillis()
                            - location.getTime() > 300000L;

                    // A fresh fix beats an aged one. Between two of the same freshness, the
                    // smaller accuracy radius wins, and a tie keeps the earlier one. Because the
                    // sentinel counts as fresh, a fix older than 5 min is never chosen.
                    if (!agedNewestGood || agedCurrent) {
                        if (agedCurrent && !agedNewestGood) {
                            // keep the fresher fix
                        } else {
                            if (newestGoodAccuracy.getAccuracy() > location
                                    .getAccuracy()) {
                                newestGoodAccuracy = location;
                            }
                        }
                    } else {
                        // a fresh fix replaces an aged one
                        newestGoodAccuracy = location;
                    }
                } else {
                    newestGoodAccuracy = location;
                }
            }
        }
        // Still holding the sentinel means no cached fix qualified.
        if (dummy.equals(newestGoodAccuracy)) {
            throw new LocationNotFoundException();
        }
        return newestGoodAccuracy;
    }

    /**
     * Get the last known location from {@link #getBestLastLocation()}, or return
     * {@code null} if the location is unavailable.
     * 
     * @return The last known location, or {@code null}.
     */
    public Location getLastLocationOrNull() {
        Location location = null;
        try {
            location = getBestLastLocation();
        } catch (final LocationNotFoundException ex) {
        }
        return location;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationChanged(final Location location) {
        // A null location reaches callbacks as a null LatLong.
        final LatLong latLong = (location != null) ? new LatLong(
                location.getLatitude(), location.getLongitude()) : null;
        // Each callback gets its own post on the dispatcher's handler.
        this.callbacks.dispatchToAll(new LocationChangedCallback(this, latLong));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderDisabled(final String provider) {
        this.callbacks.dispatchToAll(new ProviderDisabledCallback(this,
                provider));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderEnabled(final String provider) {
        this.callbacks.dispatchToAll(new ProviderEnabledCallback(this, provider));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStatusChanged(final String provider, final int status,
            final Bundle extras) {
        this.callbacks.dispatchToAll(new StatusChangedCallback(this, provider,
                status, extras));
    }
}
