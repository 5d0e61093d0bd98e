package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.data.AugmentationData;

/**
 * Uploads the trigger picture of a new aura (with where it was taken): the server makes a world of it and a
 * channel of the same id for the aura (a happening may be put in another channel later). The result is that
 * id; the add-aura state keeps it as the aura's world.
 */
public final class CreateChannelAction extends DataManagerAction<String> implements RequestListener {
    private final String name;
    private final LatLong location;
    private final AugmentationData trigger;

    public CreateChannelAction(String name, LatLong location, AugmentationData trigger, ActionCallback<String> callback) {
        super(callback);
        this.name = name;
        this.location = location;
        this.trigger = trigger;
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest("/phone/createWorld");
        request.addStringParam("name", name);
        if (location != null) {
            request.addDoubleParam("latitude", location.getLatitude());
            request.addDoubleParam("longitude", location.getLongitude());
        }
        request.addAttachment("image", trigger);
        request.setListener(this);
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public void onProgress(int error) {
        sendError(error);
    }

    @Override
    public void onResponse(Object response) {
        String worldId = (String) response;
        SelectionState.getInstance().setWorldId(worldId);
        sendResult(worldId);
    }
}
