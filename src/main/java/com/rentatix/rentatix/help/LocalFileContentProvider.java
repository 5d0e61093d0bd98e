package com.rentatix.rentatix.help;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.AugmentationFileStore;
import com.rentatix.rentatix.application.DataManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files from the extracted help resources under contentUriBase. Only openFile is supported,
 * and it only reads.
 */
public class LocalFileContentProvider extends ContentProvider {
    /** Root of content provider. Set in onCreate. */
    public static String contentUriBase;

    /** Directory in which to find the files. Set in openFile. */
    private File helpDirectory = null;

    /** Not supported by this provider; always throws UnsupportedOperationException. */
    @Override
    public int delete(Uri aUri, String aSelection, String[] aSelectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    /** Not supported by this provider; always throws UnsupportedOperationException. */
    @Override
    public String getType(Uri aUri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    /** Not supported by this provider; always throws UnsupportedOperationException. */
    @Override
    public Uri insert(Uri aUri, ContentValues aValues) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    /** Set contentUriBase in onCreate.
     *
     * @return true
     */
    @Override
    public boolean onCreate() {
        contentUriBase = "content://" + getContext().getPackageName() + ".local";
        return true;
    }

    /** Open a local file as a parcel file.  Set helpDirectory onto which the aUri is appended.
     *
     * @param aUri of file to be opened.
     * @param aMode file mode i.e. read or write.
     * @return a descriptor of the opened file.
     * @throws FileNotFoundException
     */
    @Override
    public ParcelFileDescriptor openFile(Uri aUri, String aMode) throws FileNotFoundException {

        // Open the help directory once only.
        if (helpDirectory == null) {
            try {
                // Extraction happens on the first open only, and the result is kept in the field.
                // If it throws, the field stays null and the next call tries again. IOException is
                // rethrown as FileNotFoundException because that is all openFile may throw.
                helpDirectory = AugmentationFileStore.extractRawResource(getContext(), DataManager.get().getPreferences(), R.raw.rentatix_res);
            } catch (IOException exception) {
                throw new FileNotFoundException(exception.getMessage());
            }
        }
        // The URI path is appended to the directory: "/help/main-menu.html" resolves to
        // <helpDirectory>/help/main-menu.html.
        File fileName = new File(helpDirectory, aUri.getPath());
        String basePath;
        String filePath;
        try {
            // Canonical paths resolve "..", "." and symbolic links, so the prefix test below
            // compares real locations.
            basePath = helpDirectory.getCanonicalPath();
            filePath = fileName.getCanonicalPath();
        } catch (IOException exception) {
            throw new FileNotFoundException(exception.getMessage());
        }
        // The file must lie strictly below the help directory. The trailing separator keeps a base
        // "/x/res" from matching "/x/res2/a", and the directory itself is rejected as well.
        if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new FileNotFoundException(aUri.getPath());
        }
        // Always opened read-only, whatever aMode asks for.
        return ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Not supported by this provider; always throws UnsupportedOperationException. */
    @Override
    public Cursor query(Uri aUri, String[] aProjection, String aSelection, 
            String[] aSelectionArg, String aSortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    /** Not supported by this provider; always throws UnsupportedOperationException. */
    @Override
    public int update(Uri aUri, ContentValues aValues, String aSelection, String[] aSelectionArg) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

}
