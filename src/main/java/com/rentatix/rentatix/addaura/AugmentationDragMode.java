package com.rentatix.rentatix.addaura;

/** How dragging moves the augmentation being positioned (the ordinal goes to the tracker library); no screen
 * of this build sets one. */
public enum AugmentationDragMode {
}
