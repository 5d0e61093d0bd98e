package com.rentatix.rentatix.data;

import android.graphics.Bitmap;

/** The content chosen for a new aura (an image, a video), uploaded under an id as a request's attachment. */
public abstract class AugmentationData extends Attachment {
    public abstract int getId();

    public abstract Bitmap getImage();

    /** Frees what the content holds (bitmaps, temporary files). */
    public abstract void release();
}
