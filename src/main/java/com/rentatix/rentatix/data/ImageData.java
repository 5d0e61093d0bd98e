/*
 * A still image upload whose subclass supplies the Bitmap. Each instance takes a number from a
 * counter shared by all instances, which it uses as its id and in its file name. getData
 * compresses the bitmap to JPEG on each call, or returns no bytes when there is none.
 */
package com.rentatix.rentatix.data;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/** A still image to upload: sent as a JPEG file part. */
public abstract class ImageData extends ImageAugmentation {
    /**
     * Starts at 1 and is atomic, so instances created on different threads still get distinct ids.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * Taken once, when the instance is created.
     */
    private final int id = idCounter.getAndIncrement();

    public abstract Bitmap getBitmap();

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final Bitmap getImage() {
        return getBitmap();
    }

    @Override
    public final byte[] getData() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            // With no bitmap the part is sent empty rather than failing.
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85 of 100; each call compresses again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    @Override
    public final String getFileName() {
        // An instance with id 3 is sent as image3.jpg.
        return "image" + id + ".jpg";
    }

    @Override
    public final String getContentType() {
        return "image/jpeg";
    }
}
