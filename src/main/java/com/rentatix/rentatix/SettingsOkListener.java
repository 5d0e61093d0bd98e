package com.rentatix.rentatix;

import android.content.Intent;
import android.provider.Settings;

/** Opens the location settings; the splash goes on when they return (request 40). */
final class SettingsOkListener implements Runnable {
    final RentatixInitialisationActivity activity;

    SettingsOkListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 40);
    }
}
