package com.rentatix.rentatix.addaura;

/** The augmentation shows: it can now be moved and rotated. */
final class AugmentationStartedRunnable implements Runnable {
    final PositionAuraActivity activity;

    AugmentationStartedRunnable(PositionAuraActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        activity.happeningView.setPositioningEnabled(true);
    }
}
