/*
 * Passes session events to LocationSyncManager. A ready event triggers an update with the last
 * known position. An error or a stop clears active, so the next update does a lookup even when the
 * position is near the last one.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.interfaces.ServiceListener;

final class LocationSyncListener implements ServiceListener {
	
	
	
	LocationSyncListener(LocationSyncManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onError(final int code) {
		owner.active = false;
	}

	@Override
	public final void onReady() {
		owner.updateLocation(owner.locationService.getLastLatLong());
	}

	@Override
	public final void onStop() {
		owner.active = false;
	}
	
	final LocationSyncManager owner;

}
