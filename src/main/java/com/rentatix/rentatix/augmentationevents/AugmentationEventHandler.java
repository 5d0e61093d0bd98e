package com.rentatix.rentatix.augmentationevents;

/** Receives the tracker's augmentation events. */
public interface AugmentationEventHandler {
    void onAugmentationEvent(AugmentationEvent event);
}
