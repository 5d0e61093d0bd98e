package com.google.android.maps;

/** Stand-in for the Google Maps v1 add-on's {@code MapController}: moves and zooms its MapView (no animation). */
public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int level) {
        return mapView.setZoom(level);
    }

    public boolean zoomIn() {
        int before = mapView.getZoomLevel();
        return mapView.setZoom(before + 1) != before;
    }

    public boolean zoomOut() {
        int before = mapView.getZoomLevel();
        return mapView.setZoom(before - 1) != before;
    }

    public void setCenter(GeoPoint point) {
        mapView.setCenter(point);
    }

    /** Moves the map to the point at once. */
    public void animateTo(GeoPoint point) {
        mapView.setCenter(point);
    }

    public void stopAnimation(boolean jumpToFinish) {
    }
}
