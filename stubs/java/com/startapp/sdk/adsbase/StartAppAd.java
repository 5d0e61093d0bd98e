package com.startapp.sdk.adsbase;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the StartApp ads SDK's {@code StartAppAd} (not served by any registry here): shows no ad,
 * only records each call (the ad kind and the context's class) so that a run can tell where ads were asked for.
 */
public class StartAppAd {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void showAd(Context context) {
        calls.add("showAd " + context.getClass().getName());
    }

    public static void onBackPressed(Context context) {
        calls.add("onBackPressed " + context.getClass().getName());
    }

    /** The calls made so far, oldest first. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }
}
