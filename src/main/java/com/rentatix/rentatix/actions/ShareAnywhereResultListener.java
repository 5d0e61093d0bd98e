/*
 * Handles the link lookup for a ShareAnywhereAction and decides how to share. A link whose data is
 * still the placeholder video is uploaded from its local file first; any other link goes straight
 * to "/phone/shareAnywhere" with the action's id.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.ParamRequest;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.data.VideoAttachment;
import com.rentatix.rentatix.interfaces.ArTracker;

import java.util.List;

final class ShareAnywhereResultListener implements RequestListener {
    final ShareAnywhereAction owner;

    ShareAnywhereResultListener(ShareAnywhereAction owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
        owner.sendError(progress);
    }

    @Override
    public void onResponse(Object response) {
        // Only the first id in the list is used; an empty list throws.
        String targetAuraId = ((List<String>) response).get(0);
        ArTracker renderer = owner.dataManager.getRenderer();
        Augmentation aura = renderer.getAugmentation(targetAuraId);
        // Element 0 is compared with the fixed placeholder address, and element 1 is the local
        // video path handed to VideoAttachment.
        String[] localData = renderer.getDataURLForAugmentation(targetAuraId);
        if (localData[0].equals("http://cdn.augmented.example/videos/placeholder.mp4")) {
            VideoAttachment attachment = new VideoAttachment(localData[1]);
            // Ends the action with an error before any upload starts.
            if (attachment.isTooLarge()) {
                owner.sendError(R.string.rentatix_anywhereUploadTooLarge);
                return;
            }
            ShareAnywhereUploadAction uploadAction = new ShareAnywhereUploadAction(this, aura, attachment);
            owner.dataManager.execute(uploadAction);
        } else {
            // Filed under the owner's actionId, so cancelling the share action withdraws it.
            ParamRequest request = new ParamRequest("/phone/shareAnywhere");
            request.addStringParam("id", owner.id);
            request.setListener(owner.shareListener);
            request.setPriority(1);
            owner.dataManager.getSessionManager().submitRequest(owner.actionId, request);
        }
    }
}
