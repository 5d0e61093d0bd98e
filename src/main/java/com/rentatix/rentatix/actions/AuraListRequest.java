package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a list of auras from the server. A list for display ends with a null entry: the list's
 * spacer row below the auras.
 */
abstract class AuraListRequest extends DataManagerAction<List<Aura>> implements RequestListener {
    private final String path;
    private final boolean forDisplay;

    AuraListRequest(String path, boolean forDisplay, ActionCallback<List<Aura>> callback) {
        super(callback);
        this.path = path;
        this.forDisplay = forDisplay;
    }

    @Override
    protected void execute() {
        JsonRequest<Aura[]> request = new JsonRequest<Aura[]>(path, dataManager.getObjectMapper(), Aura[].class);
        addParams(request);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    /** The list's own request parameters (none by default). */
    protected void addParams(JsonRequest<Aura[]> request) {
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
        List<Aura> auras = new ArrayList<Aura>(Arrays.asList((Aura[]) response));
        if (forDisplay) {
            auras.add(null);
        }
        sendResult(auras);
    }
}
