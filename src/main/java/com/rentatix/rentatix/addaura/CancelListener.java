package com.rentatix.rentatix.addaura;

import android.content.DialogInterface;

/**
 * When a multi-stage operation is cancelled, there may be multiple operations to cancel depending
 * on the state.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final SelectAugmentationActivity activity;

    CancelListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onCancel(DialogInterface arg0) {
        // Only tasks that exist are cancelled. Clearing both flags lets a new upload or channel
        // creation start.
        if (activity.imageTask != null)
            activity.imageTask.cancel();
        if (activity.videoTask != null)
            activity.videoTask.cancel();
        if (activity.blinkxTask != null)
            activity.blinkxTask.cancel();
        if (activity.channelTask != null)
            activity.channelTask.cancel();
        activity.isUploadingAug = false;
        activity.isUploadingWorld = false;
    }
}
