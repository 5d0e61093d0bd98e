package com.rentatix.rentatix.happeningmap;

import com.rentatix.rentatix.Aura;

import java.util.ArrayList;

/** A channel's auras on the map: it goes to the first of them that has a place. */
final class LoadAurasRunnable implements Runnable {
	final HappeningMap map;
	final ArrayList<Aura> auras;

	LoadAurasRunnable(HappeningMap map, ArrayList<Aura> auras) {
		this.map = map;
		this.auras = auras;
	}

	@Override
	public void run() {
		if (auras == null) {
			return;
		}
		for (Aura aura : auras) {
			if (aura.getLocation() != null) {
				map.mapController.animateTo(aura.getLocation().toGeoPoint());
				return;
			}
		}
	}
}
