package com.rentatix.rentatix.happeningmap;

/** At the first location fix: the map goes to where the device is, and loads the auras there. */
final class AnimationMapHolder implements Runnable {
	final HappeningMap map;

	AnimationMapHolder(HappeningMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.runOnUiThread(new AnimateToRunnable(this, map.locationOverlay.getMyLocation()));
		map.runOnUiThread(new RefreshRunnable(map));
	}
}
