/*
 * Sends a new channel's title, description and optional photo to the server and reports the
 * channel the server returns; errors come through onProgress with the request's own error code.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.data.Attachment;

/** Makes a new channel of the user's, with its title, description and photo. */
public final class NewChannelAction extends DataManagerAction<Channel> implements RequestListener, CancellableAction {
    private final String title;
    private final String description;
    private final Attachment photo;

    public NewChannelAction(String title, String description, Attachment photo, ActionCallback<Channel> callback) {
        super(callback);
        this.title = title;
        this.description = description;
        this.photo = photo;
    }

    @Override
    protected void execute() {
        JsonRequest<Channel> request = new JsonRequest<Channel>("/phone/createChannel", dataManager.getObjectMapper(), Channel.class);
        // The title travels under the parameter name "caption".
        request.addStringParam("caption", title);
        request.addStringParam("description", description);
        // The photo is optional: without one, no image attachment is added.
        if (photo != null) {
            request.addAttachment("image", photo);
        }
        // Priority 1 keeps this user-started request ahead of requests left at the default
        // priority.
        request.setPriority(1);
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
