/*
 * Handles a pick from a dialog list of geocoded addresses. The clicked position selects an
 * Address, and if that address carries both a latitude and a longitude, the map zooms to level 16
 * and animates there.
 */
package com.rentatix.rentatix.happeningmap;

import android.content.DialogInterface;
import android.location.Address;

import com.rentatix.rentatix.LatLong;
import com.google.android.maps.GeoPoint;

import java.util.List;

final class AddressClickListener implements DialogInterface.OnClickListener {
    final HappeningMap map;
    final List addresses;

    AddressClickListener(final HappeningMap map, final List addresses) {
        this.map = map;
        this.addresses = addresses;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final Address address = (Address)this.addresses.get(n);
        GeoPoint geoPoint = null;
        // An address that lacks either coordinate leaves geoPoint null, so the click then does
        // nothing at all.
        if (address.hasLatitude()) {
            geoPoint = null;
            if (address.hasLongitude()) {
                geoPoint = new LatLong(address.getLatitude(), address.getLongitude()).toGeoPoint();
            }
        }
        if (geoPoint != null) {
            HappeningMap.setZoomLevel(this.map, 16);
            this.map.mapController.animateTo(geoPoint);
        }
    }

}
