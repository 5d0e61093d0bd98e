package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.ChannelManager;
import java.util.Arrays;
import java.util.List;

/** Fetches one of the server's channel lists (the user's own channels, ...). */
public final class ChannelListRequest extends DataManagerAction<List<Channel>> implements RequestListener {
    private final ChannelManager.ChannelFlags list;

    public ChannelListRequest(ChannelManager.ChannelFlags list, ActionCallback<List<Channel>> callback) {
        super(callback);
        this.list = list;
    }

    @Override
    protected void execute() {
        JsonRequest<Channel[]> request = new JsonRequest<Channel[]>("/phone/channels", dataManager.getObjectMapper(), Channel[].class);
        request.addStringParam("list", list.name());
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult(Arrays.asList((Channel[]) response));
    }
}
