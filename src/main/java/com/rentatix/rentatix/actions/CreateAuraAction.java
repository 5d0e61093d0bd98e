package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

/**
 * Has the server store a new aura: its title, the world of its trigger picture, its channel (none for an
 * anywhere aura), its augmentation and where it sits on the picture; the answer is the stored aura.
 */
public final class CreateAuraAction extends DataManagerAction<Aura> implements RequestListener {
    private final String name;
    private final String worldId;
    private final String channelId;
    private final String augmentationId;
    private final double[] position;

    public CreateAuraAction(String name, String worldId, String channelId, String augmentationId, double[] position,
            ActionCallback<Aura> callback) {
        super(callback);
        this.name = name;
        this.worldId = worldId;
        this.channelId = channelId;
        this.augmentationId = augmentationId;
        this.position = position;
    }

    @Override
    protected void execute() {
        JsonRequest<Aura> request = new JsonRequest<Aura>("/phone/createAura", dataManager.getObjectMapper(), Aura.class);
        request.addStringParam("name", name);
        request.addStringParam("worldId", worldId);
        request.addStringParam("channelId", channelId);
        request.addStringParam("augId", augmentationId);
        if (position != null) {
            for (double value : position) {
                request.addDoubleParam("position", value);
            }
        }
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
        sendResult((Aura) response);
    }
}
