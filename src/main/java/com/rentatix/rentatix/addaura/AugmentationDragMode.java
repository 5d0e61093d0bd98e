package com.rentatix.rentatix.addaura;

/** How dragging moves the augmentation being positioned (the ordinal goes to the tracker library); the
 * positioning screen's move/rotate button switches it. */
public enum AugmentationDragMode {
    MOVE,
    ROTATE
}
