package com.rentatix.rentatix.addaura;

import android.view.View;

/** The device tab: choose between a photo and a video from the gallery. */
final class AndroidButtonListener implements View.OnClickListener {
    final SelectAugmentationActivity activity;

    AndroidButtonListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(false);
        activity.showDialog(SelectAugmentationActivity.REQUEST_NEXT_STEP);
    }
}
