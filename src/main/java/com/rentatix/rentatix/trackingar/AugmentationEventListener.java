/*
 * Forwards the tracker library's augmentation events to the AR view and reacts only to error
 * events. An error event opens the tracking-error dialog on the main activity; every other event
 * type is ignored.
 */
package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.augmentationevents.AugmentationErrorEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;

/** Shows the tracking error when the data of an aura cannot be had. */
final class AugmentationEventListener implements AugmentationEventHandler {
    final MainActivity activity;

    AugmentationEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAugmentationEvent(AugmentationEvent event) {
        if (event instanceof AugmentationErrorEvent) {
            // runOnUiThread runs the dialog call on the UI thread, at once if already there or
            // posted otherwise, because dialogs must be shown from that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showDialog(R.string.rentatix_augErrorTracking);
                }
            });
        }
    }
}
