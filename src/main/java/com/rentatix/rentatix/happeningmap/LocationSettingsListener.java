package com.rentatix.rentatix.happeningmap;

import android.content.Intent;
import android.provider.Settings;

/** Location services are off: the device's location settings. */
final class LocationSettingsListener implements Runnable {
	final HappeningMap map;

	LocationSettingsListener(HappeningMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
