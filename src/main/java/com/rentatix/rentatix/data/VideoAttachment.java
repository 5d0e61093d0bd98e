/*
 * Wraps a video file path as an upload attachment, reading the whole file into memory when its
 * data is asked for. Its size limit check and the fixed MP4 type stand beside the file's name.
 */
package com.rentatix.rentatix.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A video file on the device, sent with an upload. */
public class VideoAttachment extends Attachment {
    /** The largest video the server takes. */
    public static final long MAX_BYTES = 20L * 1024 * 1024;

    private final File file;

    public VideoAttachment(String path) {
        this.file = new File(path);
    }

    public final boolean isTooLarge() {
        // File.length returns 0 for a missing file, so a missing file does not count as too large.
        return file.length() > MAX_BYTES;
    }

    @Override
    public byte[] getData() throws IOException {
        // The array is sized by the file's length at this moment; if the stream ends early, the
        // rest of the array stays zero.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getContentType() {
        return "video/mp4";
    }
}
