/*
 * Asks the sync-channels path for one channel id and receives the answer as a Jackson tree.
 * onResponse maps the tree's channels array to Channel objects and reports the first one. An error
 * from the request passes its own string id to sendError, while a mapping failure gets the
 * channel-download message.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

import org.codehaus.jackson.JsonNode;

/** Fetches one channel by id from the server; the result is null when the server has no such channel. */
public class ChannelFetchAction extends DataManagerAction<Channel> implements RequestListener {
    private final String channelId;

    public ChannelFetchAction(String channelId, ActionCallback<Channel> callback) {
        super(callback);
        this.channelId = channelId;
    }

    @Override
    protected void execute() {
        // The answer is read as a tree rather than as a Channel because the channels sit inside a
        // named array field.
        JsonRequest<JsonNode> request = new JsonRequest<JsonNode>("/phone/syncChannels", dataManager.getObjectMapper(), JsonNode.class);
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
        try {
            Channel[] channels = dataManager.getObjectMapper().readValue(((JsonNode) response).path("channels"), Channel[].class);
            // Only the first entry is kept, so an answer holding an empty channels array reports
            // null.
            sendResult(channels.length == 0 ? null : channels[0]);
        } catch (Exception e) {
            // A mapping failure is logged and reported as the channel-download error instead of
            // being thrown to the caller.
            log.error(e);
            sendError(R.string.rentatix_errorDownloadingChannels);
        }
    }
}
