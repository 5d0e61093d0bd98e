package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.addaura.AugmentationItem;
import com.rentatix.rentatix.data.VideoData;

/** Uploads the user's own video as a new augmentation; the server answers with its library item. */
public final class UploadVideoAction extends UploadAugmentationAction {

    public UploadVideoAction(String name, VideoData data, ActionCallback<AugmentationItem> callback) {
        super(name, data, callback);
    }
}
