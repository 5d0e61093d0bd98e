/*
 * Describes a gallery video by its content URI: the constructor settles its MIME type and counts
 * its bytes by reading the stream once, and getData reads it again in full for upload. The size is
 * -1 when the stream can't be read, so such a video is neither too large nor supported. The file
 * name sent is chosen from the settled type.
 */
package com.rentatix.rentatix.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A video picked in the gallery, uploaded as it is. The server takes videos up to {@link #MAX_SIZE} bytes. */
public final class VideoData extends AugmentationData {
    /**
     * 10 MiB, that is 10,485,760 bytes.
     */
    public static final long MAX_SIZE = 10L * 1024 * 1024;

    private final Activity activity;
    private final Uri uri;
    private final String type;
    private long size = -1;

    public VideoData(Activity activity, Intent intent) {
        this.activity = activity;
        this.uri = intent.getData();
        // The type comes from the intent, then the content resolver, then the path's extension.
        String resolved = intent.getType() != null ? intent.getType() : activity.getContentResolver().getType(uri);
        this.type = resolved != null ? resolved : guessType(uri);
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                byte[] buffer = new byte[65536];
                long total = 0;
                // The stream is read through only to count bytes; none are kept.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    total += read;
                }
                size = total;
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            size = -1;
        }
    }

    private static String guessType(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        // For example a path ending ".m4v" gives "video/mp4"; other extensions give null.
        if (path != null && (path.endsWith(".mp4") || path.endsWith(".m4v"))) {
            return "video/mp4";
        }
        if (path != null && path.endsWith(".3gp")) {
            return "video/3gpp";
        }
        return null;
    }

    public boolean isTooLarge() {
        return size > MAX_SIZE;
    }

    /** MP4 and 3GPP videos that could be read. */
    public boolean isSupportedFormat() {
        // A size of zero or -1 rules out empty and unreadable videos.
        return size > 0 && ("video/mp4".equals(type) || "video/3gpp".equals(type));
    }

    @Override
    public int getId() {
        return uri.hashCode();
    }

    @Override
    public Bitmap getImage() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public byte[] getData() throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public String getFileName() {
        // Any type other than 3GPP, null included, gives "video.mp4".
        return "video" + ("video/3gpp".equals(type) ? ".3gp" : ".mp4");
    }

    @Override
    public String getContentType() {
        return type;
    }
}
