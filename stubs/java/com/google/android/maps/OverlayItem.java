package com.google.android.maps;

import android.graphics.drawable.Drawable;

/** Stand-in for the Google Maps v1 add-on's {@code OverlayItem}: a titled point of an ItemizedOverlay. */
public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The item's own marker for a state, or null for the overlay's default marker. */
    public Drawable getMarker(int stateBitset) {
        return null;
    }

    /** Puts the drawable in the given state (0, or android.R.attr.state_pressed / state_selected). */
    public static void setState(Drawable drawable, int stateBitset) {
        drawable.setState(stateBitset == 0 ? new int[0] : new int[] {stateBitset});
    }
}
