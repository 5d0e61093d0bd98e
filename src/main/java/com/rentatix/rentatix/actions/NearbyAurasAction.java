package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

import java.util.Arrays;
import java.util.List;

/**
 * Loads the auras that have a place in an area: a square around a point (distance in degrees), or the map's
 * visible spans; with no point, every aura that has a place.
 */
public final class NearbyAurasAction extends DataManagerAction<List<Aura>> implements RequestListener {
    private final LatLong location;
    private final double latitudeSpan;
    private final double longitudeSpan;

    public NearbyAurasAction(LatLong location, double distance, ActionCallback<List<Aura>> callback) {
        this(location, 2 * distance, 2 * distance, callback);
    }

    public NearbyAurasAction(LatLong location, double latitudeSpan, double longitudeSpan, ActionCallback<List<Aura>> callback) {
        super(callback);
        this.location = location;
        this.latitudeSpan = latitudeSpan;
        this.longitudeSpan = longitudeSpan;
    }

    @Override
    protected void execute() {
        JsonRequest<Aura[]> request = new JsonRequest<Aura[]>("/phone/nearbyAuras", dataManager.getObjectMapper(), Aura[].class);
        if (location != null) {
            request.addStringParam("latitude", String.valueOf(location.getLatitude()));
            request.addStringParam("longitude", String.valueOf(location.getLongitude()));
            request.addStringParam("latSpan", String.valueOf(latitudeSpan));
            request.addStringParam("lonSpan", String.valueOf(longitudeSpan));
        }
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        if (response == null) {
            sendError(R.string.rentatix_noAurasretrieved);
            return;
        }
        sendResult(Arrays.asList((Aura[]) response));
    }
}
