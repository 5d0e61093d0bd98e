package com.rentatix.rentatix.addaura;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the title or the description saves the channel once it has a title. */
final class AddChannelKeyListener implements View.OnKeyListener {
    final AddChannelActivity activity;

    AddChannelKeyListener(AddChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                && activity.saveButton.getVisibility() == View.VISIBLE) {
            return activity.saveButton.performClick();
        }
        return false;
    }
}
