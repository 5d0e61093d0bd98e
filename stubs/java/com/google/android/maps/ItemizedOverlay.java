/*
 * Keeps the items read by populate and hit-tests taps against marker size in screen pixels.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on's {@code ItemizedOverlay}: markers for a list of items, drawn at their
 * points; a tap on the map picks the nearest item within its marker's reach.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();
    private int lastFocusedIndex = -1;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Bounds the drawable so that its bottom centre is the point. */
    protected static Drawable boundCenterBottom(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(-width / 2, -height, width - width / 2, 0);
        return drawable;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Reads the items again through createItem. */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    protected void setLastFocusedIndex(int index) {
        lastFocusedIndex = index;
    }

    public int getLastFocusedIndex() {
        return lastFocusedIndex;
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tapped = mapView.toPixels(point);
        int nearest = -1;
        long nearestDistance = Long.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            Point at = mapView.toPixels(items.get(i).getPoint());
            Drawable marker = markerOf(items.get(i));
            int reach = Math.max(marker.getBounds().width(), marker.getBounds().height());
            long dx = tapped.x - at.x;
            long dy = tapped.y - at.y;
            long distance = dx * dx + dy * dy;
            if (distance <= (long) reach * reach && distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        if (nearest < 0) {
            return false;
        }
        lastFocusedIndex = nearest;
        return onTap(nearest);
    }

    private Drawable markerOf(Item item) {
        Drawable marker = item.getMarker(0);
        return marker != null ? marker : defaultMarker;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow pass draws nothing here, whereas the add-on's ItemizedOverlay draws marker
        // shadows when shadow is true.
        if (shadow) {
            return;
        }
        for (Item item : items) {
            Point at = mapView.toPixels(item.getPoint());
            canvas.save();
            canvas.translate(at.x, at.y);
            markerOf(item).draw(canvas);
            canvas.restore();
        }
    }
}
