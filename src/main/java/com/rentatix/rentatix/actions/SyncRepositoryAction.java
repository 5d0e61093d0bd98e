package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.DbManager;

import java.util.List;

import org.json.JSONArray;

public final class SyncRepositoryAction extends DataManagerAction {
    private final RequestListener augmentationListener = new AugmentationSyncListener(this);
    final RequestListener modelListener = new ModelSyncListener(this);
    final RequestListener channelListener = new ChannelSyncListener(this);
    final RequestListener worldListener = new WorldSyncListener(this);

    List<UsageEvent> targets;
    DbManager repository;

    public SyncRepositoryAction() {
        super(null);
    }

    @Override
    protected final void execute() {
        repository = dataManager.getRepository();
        // The sync starts with the augmentation listener. The other listeners are package-visible,
        // so other classes in this package can reach them.
        repository.queryErrors(augmentationListener);
    }

    /**
     * Sends the events read from the store to the server as one JSON array; the answer goes to the listener
     * (at once when there are none to send).
     */
    final void upload(List<UsageEvent> events, RequestListener listener) {
        targets = events;
        if (events.isEmpty()) {
            listener.onResponse(null);
            return;
        }
        final JSONArray json = new JSONArray();
        for (UsageEvent event : events) {
            json.put(event.toJson());
        }
        final ParamRequest request = new ParamRequest("/phone/usageEvents");
        request.addStringParam("events", json.toString());
        request.setListener(listener);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    /** The server has the events sent last: they leave the store. */
    final void removeSent() {
        if (!targets.isEmpty()) {
            repository.saveUsages(targets);
        }
    }

    /**
     * These empty overrides stop the base class from throwing, because a null callback makes the
     * action its own callback.
     */
    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
    }
}
