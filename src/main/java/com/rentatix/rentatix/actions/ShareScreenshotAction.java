/*
 * Uploads an AR view screenshot with an optional trigger event id and share text for a
 * destination, and reports the server's string answer as the result. The destination is not a
 * constructor argument: it is set separately and read when execute builds the request, so
 * setDestination has to come first. Every failure, whatever its code, is reported as the same
 * screenshot upload error.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.data.BitmapUpload;

/**
 * Uploads a screenshot of the AR view for sharing on a destination ("twitter", "facebook"); the result is
 * the public link of the uploaded picture.
 */
public final class ShareScreenshotAction extends DataManagerAction<String> implements RequestListener {
    private final String triggerEventId;
    private final String shareText;
    private final BitmapUpload upload;
    /**
     * The only field that is not final; it stays null until setDestination is called.
     */
    private String destination;

    public ShareScreenshotAction(String triggerEventId, String shareText, BitmapUpload upload, ActionCallback<String> callback) {
        super(callback);
        this.triggerEventId = triggerEventId;
        this.shareText = shareText;
        this.upload = upload;
    }

    public final void setDestination(String destination) {
        this.destination = destination;
    }

    public final String getDestination() {
        return destination;
    }

    @Override
    protected final void execute() {
        JsonRequest<String> request = new JsonRequest<String>("/phone/shareScreenshot", dataManager.getObjectMapper(), String.class);
        // The trigger event id and the share text are optional, and each is sent only when
        // non-null.
        if (triggerEventId != null) {
            request.addStringParam("triggerEventId", triggerEventId);
        }
        if (shareText != null) {
            request.addStringParam("text", shareText);
        }
        // Sent as set at the time execute runs; a later call to setDestination does not change a
        // request that was already sent.
        request.addStringParam("destination", destination);
        request.addAttachment("image", upload);
        request.setListener(this);
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        // The request's own error code is ignored in favour of a single upload failure message.
        sendError(R.string.rentatix_screenshotUploadFailed);
    }

    @Override
    public final void onResponse(Object response) {
        // A null answer counts as a failed upload rather than as an empty link.
        if (response == null) {
            sendError(R.string.rentatix_screenshotUploadFailed);
        } else {
            sendResult((String) response);
        }
    }
}
