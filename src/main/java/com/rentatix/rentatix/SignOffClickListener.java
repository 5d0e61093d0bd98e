package com.rentatix.rentatix;

import android.view.View;
import com.rentatix.rentatix.application.DataManager;

/** Signs the user off and shows the settings again for the guest session. */
final class SignOffClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SignOffClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DataManager.get().getSessionManager().signOff();
        activity.recreate();
    }
}
