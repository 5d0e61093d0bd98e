package com.rentatix.rentatix.application;

import android.content.res.Configuration;

/** What kind of device the SDK runs on. */
public final class PhoneType {
    private static PhoneType instance;
    private final boolean tablet;

    private PhoneType(boolean tablet) {
        this.tablet = tablet;
    }

    public static synchronized PhoneType get() {
        if (instance == null) {
            int size = DataManager.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            instance = new PhoneType(size >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        }
        return instance;
    }

    public final boolean isTablet() {
        return tablet;
    }

    /** Low-memory devices keep the tracker's older, smaller store of the last camera frame. */
    public final boolean useOldLastFrameStore() {
        return DataManager.get().isLowMemoryDevice();
    }
}
