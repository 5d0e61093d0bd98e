/*
 * Stand-in for the StartApp in-app ads SDK (com.startapp:inapp-sdk), which no registry here serves. Ads are
 * not shown: each call is only counted and recorded in the log (the ad kind and the screen that asked for it),
 * so that a run can tell that the app asked for an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";
    private static int adsRequested;

    private StartAppAd() {
    }

    public static synchronized void showAd(Context context) {
        adsRequested++;
        Log.i(TAG, "showAd " + context.getClass().getName());
    }

    public static synchronized void onBackPressed(Context context) {
        adsRequested++;
        Log.i(TAG, "onBackPressed " + context.getClass().getName());
    }

    /** How many ads the app asked for in this process. */
    public static synchronized int getAdsRequested() {
        return adsRequested;
    }
}
