package com.rentatix.rentatix.data;

import java.io.IOException;

/** A file sent with a request (multipart form part). */
public abstract class Attachment {
    public abstract byte[] getData() throws IOException;

    public abstract String getFileName();

    public abstract String getContentType();
}
