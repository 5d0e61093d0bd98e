package com.rentatix.rentatix.ui;

import android.graphics.Bitmap;

/** Told when a URLLoadingImageView's image has arrived. */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap);
}
