/*
 * Asks the server for a batch of channels by id, stores the returned channels in the local
 * repository and reports the ids the server left for a later batch. execute builds and submits the
 * request; the session manager then calls onProgress on failure or onResponse with the parsed JSON
 * tree, which is read in two parts: "channels" and then "remaining".
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.DbManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.codehaus.jackson.JsonNode;

/**
 * Fetches a batch of channels by id and stores them; the result is the ids the server left for the next
 * batch (empty when all are synced).
 */
public final class ListSyncAction extends DataManagerAction<List<String>> implements RequestListener {
    private final List<String> channelIds;

    public ListSyncAction(List<String> channelIds, ActionCallback<List<String>> callback) {
        super(callback);
        this.channelIds = channelIds;
    }

    @Override
    protected void execute() {
        JsonRequest<JsonNode> request = new JsonRequest<JsonNode>("/phone/syncChannels", dataManager.getObjectMapper(), JsonNode.class);
        // One channelId parameter is added per id, all under the same name; an empty list sends
        // the request with no ids at all.
        for (String id : channelIds) {
            request.addStringParam("channelId", id);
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
        JsonNode json = (JsonNode) response;
        try {
            Channel[] channels = dataManager.getObjectMapper().readValue(json.path("channels"), Channel[].class);
            DbManager repository = dataManager.getRepository();
            // Without a repository the channels are dropped, but the remaining ids are still read
            // and reported.
            if (repository != null) {
                repository.addChannels(Arrays.asList(channels));
            }
            // Read only after the channels are stored, so a batch is saved even when its remaining
            // list fails to parse.
            String[] remaining = dataManager.getObjectMapper().readValue(json.path("remaining"), String[].class);
            // Copied into an ArrayList because Arrays.asList gives a fixed-size view, so the
            // caller gets a list it can change.
            sendResult(new ArrayList<String>(Arrays.asList(remaining)));
        } catch (Exception e) {
            log.error(e);
            sendError(R.string.rentatix_databaseError);
        }
    }
}
