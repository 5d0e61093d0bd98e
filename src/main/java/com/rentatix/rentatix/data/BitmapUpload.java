/*
 * Wraps a Bitmap as a JPEG upload part with a fixed file name and the image/jpeg type.
 */
package com.rentatix.rentatix.data;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A bitmap sent with a request as a JPEG file. */
public final class BitmapUpload extends Attachment {
    private final Bitmap bitmap;

    public BitmapUpload(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final byte[] getData() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 90 of 100; each call compresses again and returns a new array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    @Override
    public final String getFileName() {
        return "screenshot.jpg";
    }

    @Override
    public final String getContentType() {
        return "image/jpeg";
    }
}
