/*
 * Subscribes the session to a channel by id, parses the JSON answer into a Channel, marks it
 * subscribed and reports it as the result; errors are passed on with the request's own code.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

import org.codehaus.jackson.JsonNode;

/** Subscribes the session to a channel on the server; the result is the channel, marked subscribed. */
public final class SubscribeChannelAction extends DataManagerAction<Channel> implements RequestListener {
    private final String channelId;

    public SubscribeChannelAction(String channelId, ActionCallback<Channel> callback) {
        super(callback);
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
        try {
            Channel channel = dataManager.getObjectMapper().readValue((JsonNode) response, Channel.class);
            // Marked subscribed unconditionally, since a successful answer means the subscription
            // went through.
            channel.markSubscribed();
            sendResult(channel);
        } catch (Exception e) {
            log.error(e);
            sendError(R.string.rentatix_subscribeChangeError);
        }
    }
}
