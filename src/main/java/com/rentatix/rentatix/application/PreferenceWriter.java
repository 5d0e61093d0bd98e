package com.rentatix.rentatix.application;

import android.content.SharedPreferences;

/** Writes a batch of preference changes. */
public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    public static void write(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
