/*
 * Holds a coordinate pair as integer microdegrees, converting on the way in from doubles, a
 * Location or a GeoPoint, and on the way out to degrees, microdegrees or a GeoPoint.
 */
package com.rentatix.rentatix;

import android.location.Location;

import com.google.android.maps.GeoPoint;

public class LatLong {

	// Stored as microdegrees (degrees * 1E6).
	private int latitude;
	private int longitude;

	public LatLong(double latitude, double longitude) {
		// The cast truncates toward zero, so 51.5074567 becomes 51507456 and anything below a
		// microdegree is dropped.
		this((int)(latitude * 1000000), (int)(longitude * 1000000));
	}

	public LatLong(int latitude, int longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * A null Location gives the point (0,0); the GeoPoint constructor does the same.
	 */
	public LatLong(Location location) {
		this(
				(location == null ? 0 : (int)(location.getLatitude() * 1E6)),
				(location != null ? (int)(location.getLongitude() * 1E6) : 0));
	}

	public LatLong(GeoPoint geopoint) {
		this(
				(geopoint == null ? 0 : geopoint.getLatitudeE6()),
				 geopoint != null ? geopoint.getLongitudeE6() : 0);

	}

	public final int getLatitudeE6() {
		return latitude;
	}

	public final double getLatitude() {
		return latitude / 1000000.0;
	}

	public final double getLongitude() {
		return longitude / 1000000.0;
	}

	public final int getLongitudeE6() {
		return longitude;
	}
	
	public final GeoPoint toGeoPoint() {
		return new GeoPoint(latitude, longitude);
	}
	
	@Override
	public String toString() {
		return String.format("[%1$f,%2$f]", (latitude/1000000.0), longitude/1000000.0);
	}
}
