package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Scales icons and thumbnails to the sizes the lists and views show them at. */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /** The bitmap scaled to width x height (filtered if asked), as a drawable; null for no bitmap. */
    public static Drawable scale(Context context, Bitmap bitmap, int width, int height, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, filter));
    }

    /** A loaded picture scaled down, keeping its shape, to at most 256 pixels on its long side. */
    public static Bitmap scale(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= 256) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 256 / longSide, bitmap.getHeight() * 256 / longSide, true);
    }
}
