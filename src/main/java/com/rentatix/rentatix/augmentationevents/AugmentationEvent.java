package com.rentatix.rentatix.augmentationevents;

/** Something the tracker reports about an augmentation. */
public abstract class AugmentationEvent {
    private final String description;

    protected AugmentationEvent(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }
}
