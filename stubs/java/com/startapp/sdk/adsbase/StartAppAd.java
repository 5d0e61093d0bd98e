/*
 * Stand-in for the StartApp in-app ads SDK (com.startapp:inapp-sdk), which no registry here serves. Ads are
 * not shown: each call is only counted, so that a run can tell that the app asked for an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    private static int adsRequested;

    private StartAppAd() {
    }

    public static synchronized void showAd(Context context) {
        adsRequested++;
    }

    public static synchronized void onBackPressed(Context context) {
        adsRequested++;
    }

    /** How many ads the app asked for in this process. */
    public static synchronized int getAdsRequested() {
        return adsRequested;
    }
}
