package com.rentatix.rentatix.ui;

import android.graphics.Bitmap;

/** Told when a URLLoadingImageView has loaded its picture. */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap);
}
