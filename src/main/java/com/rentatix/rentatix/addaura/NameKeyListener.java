/*
 * On the key-up of Enter, clicks the naming screen's Done button; the key counts as handled only
 * when that click ran a listener.
 */
package com.rentatix.rentatix.addaura;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the title field acts as Done. */
final class NameKeyListener implements View.OnKeyListener {
    final AddNameAndChannelActivity activity;

    NameKeyListener(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up is acted on, so one press clicks Done once; key-down and other keys return
        // false and reach the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            return activity.findViewById(com.rentatix.rentatix.R.id.rentatix_doneNamingButton).performClick();
        }
        return false;
    }
}
