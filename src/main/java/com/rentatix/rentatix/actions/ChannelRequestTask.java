package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;

/**
 * A POST about one channel or aura (delete, unsubscribe, privacy, rating) whose answer is text; a
 * failure is reported with the given message.
 */
abstract class ChannelRequestTask<ReturnType> extends DataManagerAction<ReturnType> implements RequestListener {
    private final String path;
    private final String idName;
    private final String id;
    private final int failureMessage;

    ChannelRequestTask(String path, String idName, String id, int failureMessage, ActionCallback<ReturnType> callback) {
        super(callback);
        this.path = path;
        this.idName = idName;
        this.id = id;
        this.failureMessage = failureMessage;
    }

    protected void addParams(ParamRequest request) {
    }

    @Override
    protected void execute() {
        ParamRequest request = new ParamRequest(path);
        request.addStringParam(idName, id);
        addParams(request);
        request.setListener(this);
        request.setPriority(1);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        // A refused session keeps its sign-in message; other failures get the task's own.
        sendError(error == R.string.rentatix_loginAuthenticationError ? error : failureMessage);
    }
}
