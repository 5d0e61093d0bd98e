package com.rentatix.rentatix.application;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The SDK's files: the resource archive (zip: {@code schema/base}, {@code help/...}) unpacked into the app's
 * files, the offline augmentation data and the nearby cache.
 */
public final class AugmentationFileStore {
    private AugmentationFileStore() {
    }

    /** Unpacks the offline data archive that the launch options name into the augmentation folder. */
    public static void initialise(DataManager dataManager, InputStream archive) throws IOException {
        unzip(archive, getDirectory(dataManager));
    }

    /** Unpacks a raw resource archive and returns the folder it is in (the database reads its schema). */
    public static File unpackResources(Context context, SharedPreferences prefs, int resourceId) throws IOException {
        File dir = new File(context.getFilesDir(), "rentatix_res");
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            unzip(in, dir);
        } finally {
            in.close();
        }
        prefs.edit().putLong("AFSUnpacked", System.currentTimeMillis()).apply();
        return dir;
    }

    /** The folder of an unpacked raw resource archive, unpacked now if it is not there yet. */
    public static File extractRawResource(Context context, SharedPreferences prefs, int resourceId) throws IOException {
        File dir = new File(context.getFilesDir(), "rentatix_res");
        if (!new File(dir, "help").isDirectory()) {
            return unpackResources(context, prefs, resourceId);
        }
        return dir;
    }

    private static void unzip(InputStream archive, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(archive);
        ZipEntry entry;
        byte[] buffer = new byte[8192];
        while ((entry = zip.getNextEntry()) != null) {
            File target = new File(dir, entry.getName());
            if (!target.getCanonicalPath().startsWith(base)) {
                throw new IOException("Archive entry outside its folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                while ((n = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        }
    }

    public static File getDirectory(DataManager dataManager) {
        File dir = new File(dataManager.getFilesDir(), "augmentations");
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir(DataManager dataManager) {
        File dir = new File(dataManager.getCacheDir(), "nearby");
        dir.mkdirs();
        return dir;
    }

    public static File getIndexFile(File cacheDir) {
        return new File(cacheDir, "index");
    }

    public static File getAugmentationFile(File dir, String augmentationId) {
        return new File(dir, augmentationId);
    }

    /** The path of an augmentation's local data, or null if it is not stored. */
    public static String readAugmentationData(File dir, String augmentationId) {
        File file = getAugmentationFile(dir, augmentationId);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /** The bytes of an augmentation's local image, or null if it cannot be read. */
    public static byte[] readImageData(File dir, String augmentationId) {
        try {
            InputStream in = new FileInputStream(getAugmentationFile(dir, augmentationId));
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    data.write(buffer, 0, n);
                }
                return data.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static void removeDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    removeDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }
}
