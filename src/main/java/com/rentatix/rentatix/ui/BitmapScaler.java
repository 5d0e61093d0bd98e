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

    /** The largest centred square of the bitmap (a centre crop); null for no bitmap. */
    public static Bitmap scale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
