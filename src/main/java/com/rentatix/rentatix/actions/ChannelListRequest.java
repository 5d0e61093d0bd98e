/*
 * Builds one request to the channels path, and the constructor used decides its parameters: a
 * ChannelFlags list name, with coordinates for the nearby list, or the literal list "search" with
 * the text. The answer arrives as a Jackson tree. Its elements are mapped one at a time to
 * Channel, the subscribed flag is applied, and the list is then stored in the repository and
 * passed to the callback.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.ChannelManager;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one of the server's channel lists (a ChannelFlags tab, the nearby one around the device's last
 * known location, or a search by text). Channels the
 * session is subscribed to come back marked subscribed; the repository's pending changes are laid
 * over them.
 */
public final class ChannelListRequest extends DataManagerAction<List<Channel>> implements RequestListener {
    /**
     * Exactly one of these two fields is non-null, depending on the constructor used, and execute
     * branches on listType.
     */
    private final ChannelManager.ChannelFlags listType;
    private final String searchText;

    public ChannelListRequest(ChannelManager.ChannelFlags listType, ActionCallback<List<Channel>> callback) {
        super(callback);
        this.listType = listType;
        this.searchText = null;
    }

    public ChannelListRequest(String searchText, ActionCallback<List<Channel>> callback) {
        super(callback);
        this.listType = null;
        this.searchText = searchText;
    }

    @Override
    protected void execute() {
        JsonRequest<JsonNode> request = new JsonRequest<JsonNode>("/phone/channels", dataManager.getObjectMapper(), JsonNode.class);
        if (listType != null) {
            // The server's list name is the enum constant in lower case, so NEARBY is sent as
            // "nearby".
            request.addStringParam("list", listType.name().toLowerCase());
            // Only the nearby list sends coordinates, and only when the data store holds a last
            // location; otherwise the list name goes alone.
            LatLong location = listType == ChannelManager.ChannelFlags.NEARBY ? dataManager.getDataStore().getLastLatLong() : null;
            if (location != null) {
                request.addDoubleParam("latitude", location.getLatitude());
                request.addDoubleParam("longitude", location.getLongitude());
            }
        } else {
            request.addStringParam("list", "search");
            request.addStringParam("text", searchText);
        }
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
            List<Channel> channels = new ArrayList<Channel>();
            for (JsonNode json : (JsonNode) response) {
                Channel channel = dataManager.getObjectMapper().readValue(json, Channel.class);
                // A channel is marked subscribed only when its subscribed field reads as true.
                if (json.path("subscribed").getBooleanValue()) {
                    channel.markSubscribed();
                }
                channels.add(channel);
            }
            // addChannels runs before sendResult, so the repository already holds the list when
            // the callback receives it.
            dataManager.getRepository().addChannels(channels);
            sendResult(channels);
        } catch (Exception e) {
            // A failure on any element drops the whole list, and because addChannels comes after
            // the loop, a mapping error stores nothing.
            log.error(e);
            sendError(R.string.rentatix_errorDownloadingChannels);
        }
    }
}
