package com.rentatix.rentatix.data;

import android.graphics.Bitmap;

/** Content for a new aura that is a still image; its shape sets the aura's shape. */
public abstract class ImageAugmentation extends AugmentationData {
    /** Height over width, or -1 when there is no image. */
    public final double getAspectRatio() {
        Bitmap image = getImage();
        if (image == null || image.getWidth() == 0) {
            return -1.0d;
        }
        return (double) image.getHeight() / (double) image.getWidth();
    }
}
