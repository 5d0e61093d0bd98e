package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.a.JsonRequest;

import java.util.List;

/**
 * Loads the auras that have a place in an area: a square around a point (distance in degrees; 0 leaves it to
 * the server's nearby area), or the map's
 * visible spans; with no point, every aura that has a place.
 */
public final class NearbyAurasAction extends AuraListRequest {
    private final LatLong location;
    private final double latitudeSpan;
    private final double longitudeSpan;

    public NearbyAurasAction(LatLong location, double distance, ActionCallback<List<Aura>> callback) {
        this(location, 2 * distance, 2 * distance, callback);
    }

    public NearbyAurasAction(LatLong location, double latitudeSpan, double longitudeSpan, ActionCallback<List<Aura>> callback) {
        super("/phone/nearbyAuras", false, callback);
        this.location = location;
        this.latitudeSpan = latitudeSpan;
        this.longitudeSpan = longitudeSpan;
    }

    @Override
    protected void addParams(JsonRequest<Aura[]> request) {
        if (location != null) {
            request.addStringParam("latitude", String.valueOf(location.getLatitude()));
            request.addStringParam("longitude", String.valueOf(location.getLongitude()));
            request.addStringParam("latSpan", String.valueOf(latitudeSpan));
            request.addStringParam("lonSpan", String.valueOf(longitudeSpan));
        }
    }
}
