/*
 * Recentres the map on a fixed point and sets zoom level 19 when run.
 */
package com.rentatix.rentatix.happeningmap;

import com.google.android.maps.GeoPoint;

final class AnimateToRunnable implements Runnable {
    final AnimationMapHolder holder;
    final GeoPoint point;

    AnimateToRunnable(final AnimationMapHolder holder, final GeoPoint point) {
        this.holder = holder;
        this.point = point;
    }

    @Override
    public void run() {
        // Any running animation is stopped first, without jumping to its end, so an earlier pan
        // cannot override the new target.
        this.holder.map.mapController.stopAnimation(false);
        this.holder.map.mapController.animateTo(this.point);
        HappeningMap.setZoomLevel(this.holder.map, 19);
    }
}
