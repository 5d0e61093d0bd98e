package com.rentatix.rentatix.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/** A picture: taken by the camera, or picked in the gallery (the picker's result intent names it). */
public final class ScreenshotData extends ImageData {
    private Bitmap bitmap;

    public ScreenshotData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Reads the picked picture; a picture that can't be read leaves no bitmap. */
    public ScreenshotData(Activity activity, Intent intent) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(intent.getData());
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
