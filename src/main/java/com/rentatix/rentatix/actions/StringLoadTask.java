/*
 * Downloads raw bytes from a URL into the augmentation directory under the given file name and
 * reports the file's absolute path. execute skips the download when the cache is on and the file
 * is already there; otherwise onResponse writes the downloaded bytes to the same target that
 * execute checked.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.a.SimpleRequest;
import com.rentatix.rentatix.application.AugmentationFileStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads augmentation data into the augmentation folder under the given file name; the result is the path
 * of the file. With the cache on, a file already there is not downloaded again.
 */
public class StringLoadTask extends DataManagerAction<String> implements RequestListener {
    private final String url;
    private final String baseFilename;
    private final boolean useCache;

    public StringLoadTask(String url, String baseFilename, boolean useCache) {
        super(null);
        this.url = url;
        this.baseFilename = baseFilename;
        this.useCache = useCache;
    }

    /**
     * The target path is worked out again on each call from the augmentation directory and the
     * base file name.
     */
    private File target() {
        return AugmentationFileStore.getAugmentationFile(AugmentationFileStore.getDirectory(dataManager), baseFilename);
    }

    @Override
    protected void execute() {
        // A cache hit is reported at once, without any request, for example when the file already
        // exists and useCache is true.
        if (useCache && target().isFile()) {
            sendResult(target().getAbsolutePath());
            return;
        }
        SimpleRequest request = new SimpleRequest(url);
        request.setListener(this);
        dataManager.getSessionManager().submitRequest(actionId, request);
    }

    @Override
    public final void onProgress(int error) {
        sendError(error);
    }

    @Override
    public final void onResponse(Object response) {
        File file = target();
        try {
            // Opening the stream replaces any existing file of that name, which is the case
            // whenever the cache is off.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write((byte[]) response);
            } finally {
                // The stream is closed even when the write fails, before the failure reaches the
                // catch below.
                out.close();
            }
            // The path is reported only after the stream is closed, so the file is complete when
            // the caller opens it.
            sendResult(file.getAbsolutePath());
        } catch (IOException e) {
            log.error(e);
            // A failure to open, write or close the file is logged and reported as a download
            // error.
            sendError(R.string.rentatix_download_error);
        }
    }
}
