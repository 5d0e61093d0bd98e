/*
 * Two network helpers: an online check based on the active network, and a converter that renders
 * an OkHttp request body as text.
 */
package com.prinonia.ims.ekyc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

public class NetworkUtil {

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Writes the body into an okio Buffer and reads it as UTF-8. A null body or an IOException
     * yields null, and the buffer is closed on both paths.
     */
    public static String bodyToString(final RequestBody request) {
        final Buffer buffer = new Buffer();
        String param = null;
        try {
            if (request != null) {
                request.writeTo(buffer);
                param = buffer.readUtf8();
            }
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
            buffer.close();
        }
        return param;
    }
}
