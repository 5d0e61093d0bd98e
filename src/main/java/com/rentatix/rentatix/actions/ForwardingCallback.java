/*
 * Adapts a network RequestListener to an action: each response is posted as the action's result
 * through sendResult, which drops it once the action is cancelled.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;

public final class ForwardingCallback implements RequestListener {
    final DataManagerAction action;

    protected ForwardingCallback(DataManagerAction action) {
        this.action = action;
    }

    @Override
    public void onProgress(int progress) {
        action.sendError(progress);
    }

    @Override
    public void onResponse(Object response) {
        action.sendResult(response);
    }
}
