package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ads SDK's {@code StartAppAd} (not served by any registry here): shows no ad, only
 * records each call in the log (the ad kind and the screen that asked for it).
 */
public class StartAppAd {
    private static final String TAG = "StartAppAd";

    public static void showAd(Context context) {
        Log.i(TAG, "showAd " + context.getClass().getName());
    }

    public static void onBackPressed(Context context) {
        Log.i(TAG, "onBackPressed " + context.getClass().getName());
    }
}
