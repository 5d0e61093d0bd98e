package com.alipay.mobile.security.bio.utils;

import android.util.Log;

/** Stand-in for the capture SDK's log: writes to the Android log. */
public class BioLog {
    private static final String TAG = "BioLog";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
