/*
 * Compares two auras by their distance to the gallery's current location. That location is read
 * through the owning list on each call, so the ordering follows location changes.
 */
package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.application.AppUtils;

import java.util.Comparator;

/**
 * Orders happenings by their distance from the gallery's current location, nearest first.
 */
final class NearestHappeningComparator implements Comparator<Aura> {

	NearestHappeningComparator(LocalHappeningList list) {
		this.list = list;
	}

	@Override
	public final int compare(final Aura first, final Aura second) {
		// Double.compare puts the nearest first and returns 0 for equal distances. Entries already
		// placed are not reordered when the location moves.
		return Double.compare(AppUtils.distanceBetween(first.getLocation(), list.gallery.currentLocation),
				AppUtils.distanceBetween(second.getLocation(), list.gallery.currentLocation));
	}

	final LocalHappeningList list;

}
