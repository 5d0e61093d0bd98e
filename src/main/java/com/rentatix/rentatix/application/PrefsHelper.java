package com.rentatix.rentatix.application;

import android.content.SharedPreferences;

/** Saves a batch of preference changes in the background. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static void commit(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
