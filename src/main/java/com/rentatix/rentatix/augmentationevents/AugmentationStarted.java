/*
 * Event reporting that an augmentation began playing, described by its link id.
 */
package com.rentatix.rentatix.augmentationevents;

/** An augmentation started playing. */
public final class AugmentationStarted extends AugmentationEvent {
    public AugmentationStarted(String linkId) {
        super(linkId);
    }
}
