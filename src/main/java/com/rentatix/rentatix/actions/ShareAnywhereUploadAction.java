/*
 * Uploads a local video for ShareAnywhereResultListener, then sends the same share request as that
 * listener's direct path, so in both cases the answer reaches the share action's shareListener.
 * Upload failures end the ShareAnywhereAction.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.data.Attachment;

final class ShareAnywhereUploadAction extends BaseUploadAction {
    final ShareAnywhereResultListener owner;

    ShareAnywhereUploadAction(ShareAnywhereResultListener owner, Augmentation aura,
                              Attachment attachment) {
        super(aura, attachment);
        this.owner = owner;
    }

    @Override
    public void onFailed(DataManagerAction<String> action, ActionError error) {
        owner.owner.postFailure(error);
    }

    @Override
    public void onFinished(DataManagerAction<String> action, String result) {
        // owner.owner is the ShareAnywhereAction; the request uses its id, listener and actionId.
        ParamRequest request = new ParamRequest("/phone/shareAnywhere");
        request.addStringParam("id", owner.owner.id);
        request.setListener(owner.owner.shareListener);
        request.setPriority(1);
        owner.owner.dataManager.getSessionManager().submitRequest(owner.owner.actionId, request);
    }
}
