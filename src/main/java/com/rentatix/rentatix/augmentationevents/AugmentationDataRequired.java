/*
 * An event with a description and four values: the augmentation id, its type, a sync id and a
 * silent flag, each returned by its own getter.
 */
package com.rentatix.rentatix.augmentationevents;

import com.rentatix.rentatix.application.AugmentationType;

/** The tracker needs the data of an augmentation (made by the tracker library). */
public final class AugmentationDataRequired extends AugmentationEvent {
    private final String augmentationId;
    private final AugmentationType type;
    private final String syncId;
    private final boolean silent;

    public AugmentationDataRequired(String description, String augmentationId, String type, String syncId, boolean silent) {
        super(description);
        this.augmentationId = augmentationId;
        // The type name becomes the enum here; a null name or one that matches no constant
        // exactly, say "model", becomes Unknown.
        this.type = AugmentationType.fromString(type);
        this.syncId = syncId;
        this.silent = silent;
    }

    public final String getAugmentationId() {
        return augmentationId;
    }

    public final AugmentationType getType() {
        return type;
    }

    public final String getSyncId() {
        return syncId;
    }

    public final boolean isSilent() {
        return silent;
    }
}
