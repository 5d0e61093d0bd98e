/*
 * Loads the session's information from the server and reports it as the result; errors are passed
 * on with the request's own error code.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.JsonRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.application.SessionInfo;

/** Loads what the session may add (augmentation options, library search token). */
public final class SessionLoadAction extends DataManagerAction<SessionInfo> implements RequestListener {
    public SessionLoadAction(ActionCallback<SessionInfo> callback) {
        super(callback);
    }

    @Override
    protected void execute() {
        JsonRequest<SessionInfo> request = new JsonRequest<SessionInfo>("/phone/sessionInfo", dataManager.getObjectMapper(), SessionInfo.class);
        request.setListener(this);
        // Priority 1 puts this ahead of requests at the default priority.
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public void onProgress(int error) {
        sendError(error);
    }

    @Override
    public void onResponse(Object response) {
        // A null response is passed on as a null result.
        sendResult((SessionInfo) response);
    }
}
