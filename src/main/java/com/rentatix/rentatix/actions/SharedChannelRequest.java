/*
 * Subscribes the session to the channel a shared link names, using the same endpoint as
 * SubscribeChannelAction, and reports the channel parsed from the JSON answer. No callback is
 * passed to the base class, so the concrete subclass takes the result.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import org.codehaus.jackson.JsonNode;

/**
 * Subscribes the session to a channel that a shared link names. The result is the channel, marked
 * subscribed if the session already was before the link.
 */
public abstract class SharedChannelRequest extends DataManagerAction<Channel> implements RequestListener {
    private final String channelId;

    protected SharedChannelRequest(String channelId) {
        super(null);
        this.channelId = channelId;
    }

    @Override
    protected void execute() {
        JsonRequest<JsonNode> request = new JsonRequest<JsonNode>("/phone/subscribeChannel", dataManager.getObjectMapper(), JsonNode.class);
        request.addStringParam("channelId", channelId);
        request.setListener(this);
        // Priority 1 puts this ahead of requests at the default priority.
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        JsonNode json = (JsonNode) response;
        try {
            Channel channel = dataManager.getObjectMapper().readValue(json, Channel.class);
            // Unlike SubscribeChannelAction, the channel is marked subscribed only when the
            // answer's alreadySubscribed flag is true; otherwise it is reported as the server
            // returned it.
            if (json.path("alreadySubscribed").getBooleanValue()) {
                channel.markSubscribed();
            }
            sendResult(channel);
        } catch (Exception e) {
            log.error(e);
            sendError(R.string.rentatix_receivedSharedAnywhereFailure);
        }
    }
}
