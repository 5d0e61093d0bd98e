package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

/** Fetches one channel by its id. */
public class ChannelFetchAction extends DataManagerAction<Channel> implements RequestListener {
    private final String channelId;

    public ChannelFetchAction(String channelId) {
        this(channelId, null);
    }

    public ChannelFetchAction(String channelId, ActionCallback<Channel> callback) {
        super(callback);
        this.channelId = channelId;
    }

    @Override
    protected void execute() {
        JsonRequest<Channel> request = new JsonRequest<Channel>("/phone/channel", dataManager.getObjectMapper(), Channel.class);
        request.addStringParam("channelId", channelId);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult((Channel) response);
    }
}
