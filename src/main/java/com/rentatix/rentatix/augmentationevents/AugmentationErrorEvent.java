package com.rentatix.rentatix.augmentationevents;

/** The data of an augmentation (link id) could not be had. */
public final class AugmentationErrorEvent extends AugmentationEvent {
    public AugmentationErrorEvent(String linkId) {
        super(linkId);
    }
}
