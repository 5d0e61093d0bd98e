/*
 * Holds a centre and zoom, maps points to pixels on a linear scale, and passes drawing, touches
 * and taps to a copy of the overlay list.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps v1 add-on's {@code MapView}: a plain background instead of map tiles, with a centre
 * and zoom level (Web Mercator scale, 256-pixel world at level 0), its overlays drawn and asked about touches and
 * taps, and child views placed at map points.
 */
public class MapView extends ViewGroup {
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 3;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public MapController getController() {
        return controller;
    }

    public final List<Overlay> getOverlays() {
        return overlays;
    }

    public int getZoomLevel() {
        return zoom;
    }

    int setZoom(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        invalidate();
        return zoom;
    }

    void setCenter(GeoPoint point) {
        center = point;
        requestLayout();
        invalidate();
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** Pixels per degree of longitude at the current zoom. */
    private double pixelsPerDegree() {
        return 256.0 * (1 << zoom) / 360.0;
    }

    public int getLongitudeSpan() {
        return (int) (Math.max(getWidth(), 1) / pixelsPerDegree() * 1e6);
    }

    public int getLatitudeSpan() {
        double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        return (int) (Math.max(getHeight(), 1) / pixelsPerDegree() * cos * 1e6);
    }

    /** The screen position of a point. */
    Point toPixels(GeoPoint point) {
        // Latitude is scaled linearly by 1/cos of the centre's latitude, which matches the
        // add-on's Mercator projection only near the centre.
        double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        int x = (int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * pixelsPerDegree());
        int y = (int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * pixelsPerDegree() / cos);
        return new Point(x, y);
    }

    /** The point under a screen position. */
    GeoPoint fromPixels(int x, int y) {
        double cos = Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
        int lon = center.getLongitudeE6() + (int) ((x - getWidth() / 2.0) / pixelsPerDegree() * 1e6);
        int lat = center.getLatitudeE6() - (int) ((y - getHeight() / 2.0) / pixelsPerDegree() * cos * 1e6);
        return new GeoPoint(lat, lon);
    }

    /**
     * Ignored here; in the add-on it shows the built-in zoom controls.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    /**
     * Ignored here; the add-on switches to satellite tiles.
     */
    public void setSatellite(boolean on) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            if (overlay.onTouchEvent(event, this)) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i).onTap(point, this)) {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int x = 0;
            int y = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                Point at = params.mode == LayoutParams.MODE_MAP && params.point != null ? toPixels(params.point) : new Point(params.x, params.y);
                x = at.x - width / 2;
                y = at.y - ((params.alignment & 0x70) == 0x50 ? height : height / 2);
            }
            child.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, center, 0x51);
    }

    /** Where a child view sits: at a map point (MODE_MAP) or at a screen position (MODE_VIEW). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int MODE_MAP = 0;
        public static final int MODE_VIEW = 1;

        public int mode = MODE_MAP;
        public GeoPoint point;
        public int x;
        public int y;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
