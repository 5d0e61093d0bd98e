/*
 * Builds one parameter request to the upload path carrying the augmentation's id and its video
 * attachment, and submits it through the session manager under this action's id. The action is the
 * request's listener, so an error id goes to sendError and the server's text answer goes to
 * sendResult.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.data.Attachment;

/**
 * Uploads the local data of an augmentation (its video); subclasses take the outcome.
 */
public abstract class BaseUploadAction extends DataManagerAction<String> implements RequestListener {
    private final Augmentation aura;
    private final Attachment attachment;

    protected BaseUploadAction(Augmentation aura, Attachment attachment) {
        super(null);
        this.aura = aura;
        this.attachment = attachment;
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest("/phone/uploadAugmentation");
        request.addStringParam("augId", aura.getAugId());
        request.addAttachment("video", attachment);
        request.setListener(this);
        // Priority 1 matches the other write requests here; the list and fetch reads leave the
        // default.
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        // The server's text answer is passed on as it is, without checking.
        sendResult((String) response);
    }
}
