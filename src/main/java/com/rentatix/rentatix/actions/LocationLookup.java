/*
 * Asks the server for the ids of the channels around a location and reports them as a list;
 * execute submits the request and the session manager answers through onProgress or onResponse.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Asks the server for the ids of the channels active around a location (none known: all nearby). */
public final class LocationLookup extends DataManagerAction<List<String>> implements RequestListener {
    private final LatLong location;

    public LocationLookup(LatLong location, ActionCallback<List<String>> callback) {
        super(callback);
        this.location = location;
    }

    @Override
    protected void execute() {
        JsonRequest<String[]> request = new JsonRequest<String[]>("/phone/nearbyChannels", dataManager.getObjectMapper(), String[].class);
        // With a null location no coordinates are sent, and the server picks the channels on its
        // own.
        if (location != null) {
            request.addDoubleParam("latitude", location.getLatitude());
            request.addDoubleParam("longitude", location.getLongitude());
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
        // A null response is reported as a network error rather than as an empty list.
        if (response == null) {
            sendError(R.string.rentatix_networkError);
        } else {
            // Copied into an ArrayList so that the caller can change the list; Arrays.asList alone
            // would be fixed-size.
            sendResult(new ArrayList<String>(Arrays.asList((String[]) response)));
        }
    }
}
