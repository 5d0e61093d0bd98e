package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.R;

/** The tracker could not show the augmentation: tell the user, whose OK ends positioning with an error. */
final class AugmentationErrorRunnable implements Runnable {
    final PositionAuraActivity activity;

    AugmentationErrorRunnable(PositionAuraActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        activity.showDialog(R.string.rentatix_augErrorPosition);
    }
}
