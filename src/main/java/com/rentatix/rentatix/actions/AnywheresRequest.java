package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import java.util.Arrays;
import java.util.List;

/** Fetches the user's own auras ("my auras"). */
public class AnywheresRequest extends DataManagerAction<List<Aura>> implements RequestListener {
    private final boolean withThumbnails;

    public AnywheresRequest(boolean withThumbnails, ActionCallback<List<Aura>> callback) {
        super(callback);
        this.withThumbnails = withThumbnails;
    }

    @Override
    protected void execute() {
        JsonRequest<Aura[]> request = new JsonRequest<Aura[]>("/phone/myAuras", dataManager.getObjectMapper(), Aura[].class);
        request.addBooleanParam("includeThumbnails", withThumbnails);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult(Arrays.asList((Aura[]) response));
    }
}
