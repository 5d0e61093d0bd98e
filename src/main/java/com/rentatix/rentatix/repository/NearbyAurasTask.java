/*
 * Queries the owner's auras store for auras near a location within the given radius and passes the
 * list to DbManager.deliverResult, or calls DbManager.deliverError if anything throws.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class NearbyAurasTask implements Runnable {
	final RequestListener callback;
	final LatLong location;
	/**
	 * Passed unchanged to getAurasNear alongside the location.
	 */
	final double radius;
	final DbManager owner;

	NearbyAurasTask(final DbManager owner1, final LatLong location1, final double radius1,
			final RequestListener callback1) {
		owner = owner1;
		location = location1;
		radius = radius1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			final List<Aura> auras = this.owner.auras.getAurasNear(this.location, this.radius);
			DbManager.deliverResult(this.callback, auras);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
