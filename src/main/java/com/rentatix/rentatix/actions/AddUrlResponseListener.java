package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.addaura.AugmentationItem;

/** Hands the server's answer to a video-URL upload (the new library item) back to the action. */
final class AddUrlResponseListener implements RequestListener {
    final AddUrlAugmentationAction action;

    AddUrlResponseListener(AddUrlAugmentationAction actionIn) {
        action = actionIn;
    }

    @Override
    public final void onProgress(int error) {
        action.sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        action.sendResult((AugmentationItem) response);
    }
}
