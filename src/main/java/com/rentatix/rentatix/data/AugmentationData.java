package com.rentatix.rentatix.data;

import android.graphics.Bitmap;

/** The content chosen for a new aura (an image, a video), uploaded under an id. */
public abstract class AugmentationData {
    public abstract int getId();

    public abstract Bitmap getImage();

    /** Frees what the content holds (bitmaps, temporary files). */
    public abstract void release();
}
