package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;

import java.util.Set;

/**
 * Sends two sets of channel ids to the server in one request: the channels to subscribe to and the
 * channels to unsubscribe from. The action is its own callback: subclasses override onFailed and
 * onFinished.
 */
abstract class ItemSetAction extends DataManagerAction<Void> implements RequestListener {
    private final Set<String> subscribeIds;
    private final Set<String> unsubscribeIds;

    ItemSetAction(Set<String> subscribeIds, Set<String> unsubscribeIds) {
        super(null);
        this.subscribeIds = subscribeIds;
        this.unsubscribeIds = unsubscribeIds;
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest("/phone/updateSubscriptions");
        for (String id : subscribeIds) {
            request.addStringParam("subscribe", id);
        }
        for (String id : unsubscribeIds) {
            request.addStringParam("unsubscribe", id);
        }
        request.setListener(this);
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult(null);
    }
}
