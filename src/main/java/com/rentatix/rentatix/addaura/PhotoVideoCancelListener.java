package com.rentatix.rentatix.addaura;

import android.content.DialogInterface;

/** Neither photo nor video: back on the library tab. */
final class PhotoVideoCancelListener implements DialogInterface.OnCancelListener {
    final SelectAugmentationActivity activity;

    PhotoVideoCancelListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.selectTab(true);
    }
}
