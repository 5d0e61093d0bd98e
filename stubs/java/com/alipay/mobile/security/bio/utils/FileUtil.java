package com.alipay.mobile.security.bio.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the capture SDK's file helper: reads an asset of the app. */
public class FileUtil {
    /** The asset's bytes; an asset that can't be read gives an IllegalStateException. */
    public static byte[] getAssetsData(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("asset " + name + " can't be read: " + e);
        }
    }
}
