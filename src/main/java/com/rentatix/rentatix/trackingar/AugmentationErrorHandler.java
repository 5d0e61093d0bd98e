package com.rentatix.rentatix.trackingar;

import com.rentatix.rentatix.interfaces.AugmentationErrorCallback;

/** Receives the tracker library's augmentation errors for the AR view. */
final class AugmentationErrorHandler implements AugmentationErrorCallback {
    final MainActivity activity;

    AugmentationErrorHandler(MainActivity activity) {
        this.activity = activity;
    }
}
