/*
 * Builds one JSON request to /phone/uploadAugmentation that carries the name and the attachment,
 * and submits it under this action's id. The listener callbacks become the action's error or
 * result, and the data manager's object mapper reads the answer as an AugmentationItem.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.AugmentationItem;
import com.rentatix.rentatix.data.Attachment;
import com.rentatix.rentatix.data.ImageData;

/** Uploads the user's own picture as a new augmentation; the server answers with its library item. */
public class UploadAugmentationAction extends DataManagerAction<AugmentationItem> implements RequestListener {
    private final String name;
    private final Attachment data;

    public UploadAugmentationAction(String name, ImageData data, ActionCallback<AugmentationItem> callback) {
        // The cast selects the protected Attachment constructor; without it, this call would
        // resolve to this same constructor again.
        this(name, (Attachment) data, callback);
    }

    /** The same upload for another kind of the user's data (a video). */
    protected UploadAugmentationAction(String name, Attachment data, ActionCallback<AugmentationItem> callback) {
        super(callback);
        this.name = name;
        this.data = data;
    }

    @Override
    protected void execute() {
        JsonRequest<AugmentationItem> request = new JsonRequest<AugmentationItem>("/phone/uploadAugmentation",
                dataManager.getObjectMapper(), AugmentationItem.class);
        request.addStringParam("name", name);
        // Sent under the part name "data" next to the "name" string parameter.
        request.addAttachment("data", data);
        request.setListener(this);
        request.setPriority(1);
        // Submitted under actionId, so cancelling the action through the session manager can find
        // this request.
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // The request was built with AugmentationItem.class, so the response is cast to that type.
        sendResult((AugmentationItem) response);
    }
}
