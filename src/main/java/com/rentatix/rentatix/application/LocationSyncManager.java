package com.rentatix.rentatix.application;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ListSyncAction;
import com.rentatix.rentatix.actions.LocationLookup;
import com.rentatix.rentatix.e.LocationSensor;
import com.rentatix.rentatix.exceptions.LocationNotFoundException;
import com.rentatix.rentatix.interfaces.LocationCallback;
import com.rentatix.rentatix.interfaces.ServiceListener;

import java.util.List;

/**
 * Singleton that looks up channels for the current location and then syncs them.
 */
public final class LocationSyncManager implements LocationCallback {


    /**
     * Registers for session events and location updates as soon as it is created.
     */
    private LocationSyncManager() {
        final DataManager dataManager = DataManager.get();

        this.locationListener = new LocationSyncListener(this);
        dataManager.getSessionManager().addListener(this.locationListener);

        this.locationService = dataManager.getDataStore();
        this.locationService.addCallback(this);
    }

    /**
     * The instance is created at most once while holding the lock. pending then forces a lookup
     * even when the device has not moved.
     */
    public static void start() {
        final LocationSyncManager current;
        synchronized (LocationSyncManager.lock) {
            if (LocationSyncManager.instance == null) {
                LocationSyncManager.instance = new LocationSyncManager();
            }
            current = LocationSyncManager.instance;
        }
        current.pending = true;
        current.updateLocation(current.locationService.getLastLatLong());
    }

    /**
     * Cancels any outstanding lookup and sync, stops listening for session events and locations,
     * and drops the instance, so the next start creates a new one.
     */
    public static void stop() {
        if (LocationSyncManager.instance != null) {
            final LocationSyncManager lastInstance = LocationSyncManager.instance;
            if (lastInstance.locationRequest != null) {
                lastInstance.locationRequest.cancel();
            }
            if (lastInstance.syncRequest != null) {
                lastInstance.syncRequest.cancel();
            }
            DataManager.get().getSessionManager().removeListener(lastInstance.locationListener);
            lastInstance.locationService.removeCallback(lastInstance);
            LocationSyncManager.instance = null;
        }
    }

    @Override
    public final void onLocationChanged(LatLong location) {
        this.updateLocation(location);
    }

    /**
     * Only one lookup runs at a time; locations arriving while one is outstanding are ignored. A
     * lookup starts when the manager is inactive, pending, has no previous location, or has moved
     * beyond tolerance.
     */
    final void updateLocation(LatLong location0) {
        if (this.locationRequest == null) {
            if (!this.active || this.pending || (this.lastLocation == null) || !this.isNearLastLocation()) {
                this.locationRequest = new LocationLookup(location0, this.listCallback);
                DataManager.get().runAction(this.locationRequest);
                this.lastLocation = location0;
                this.pending = false;
                this.active = true;
            }
        }
    }

    /**
     * Compares the data store's current location, not the location passed in. Each axis is checked
     * separately against 0.005 degrees. For example, a last location of 51.500, -0.120 and a
     * current one of 51.504, -0.124 count as near. With no current location this returns false, so
     * a lookup follows.
     */
    private boolean isNearLastLocation() {
        boolean isNear = false;
        try {
            final LatLong currLocation = new LatLong(DataManager.get().getDataStore().getBestLastLocation());
            if ( (Math.abs(currLocation.getLatitude() - this.lastLocation.getLatitude()) <= LocationSyncManager.TOLERANCE_DEGREES) &&
                    (Math.abs(currLocation.getLongitude() - this.lastLocation.getLongitude()) <= LocationSyncManager.TOLERANCE_DEGREES)) {
                isNear = true;
            }
        } catch (final LocationNotFoundException exception) {
            // no need for any action
        }

        return isNear;
    }

    final LocationSensor locationService;

    /**
     * Callback for the location lookup; starts a sync of the
     * returned channels.
     */

    private final ActionCallback<List<String>> listCallback = new ActionListCallback(this);

    /**
     * Handles the result of a sync request, and repeats the
     * request while the result is not empty.
     */
    final ActionCallback<List<String>> retryCallback = new ActionRetryCallback(this);

    /**
     * Last location for which sync was performed.
     */

    LatLong lastLocation;

    /**
     * Current location lookup operation for retrieving a new list of
     * channels.
     */

    LocationLookup locationRequest;

    /**
     * Current sync operation for the latest location.
     */

    ListSyncAction syncRequest;

    /**
     * Listens for events from the session manager.
     */
    private final ServiceListener locationListener;

    /**
     * Whether the next location must be looked up even if it is
     * near the last one.
     */
    private boolean pending;

    /**
     * The current location.
     */
    private final LatLong location = null;

    private final int retries = 0;

    /**
     * Cleared on a session error or stop, so the next location always triggers a lookup.
     */
    boolean active;

    /**
     * The instance of the location sync manager.
     */
    private static LocationSyncManager instance = null;

    private static final Object lock = new Object();

    /**
     * The tolerance in degrees within which a new location is treated
     * as unchanged.
     */
    private static final double TOLERANCE_DEGREES = 0.005;

    /**
     * The logger for this class.
     */
    static final Logger logger = new Logger("chsync");
}
