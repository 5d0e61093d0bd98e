/*
 * Sends one request with no parameters to the default-channel path, reads the answer straight into
 * a Channel, and hands it on. A request error passes its string id to sendError unchanged.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;

/** Fetches the user's default channel (the server makes it on first use). */
public final class DefaultChannelRequest extends DataManagerAction<Channel> implements RequestListener {
    public DefaultChannelRequest(ActionCallback<Channel> callback) {
        super(callback);
    }

    @Override
    protected void execute() {
        // Nothing here identifies the user; the request goes out through the session manager under
        // this action's id.
        JsonRequest<Channel> request = new JsonRequest<Channel>("/phone/defaultChannel", dataManager.getObjectMapper(), Channel.class);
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
