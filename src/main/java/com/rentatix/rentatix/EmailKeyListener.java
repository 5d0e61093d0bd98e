/*
 * Enter on the e-mail field clicks the login button, so the form goes through the same validation
 * and sending as a tap.
 */
package com.rentatix.rentatix;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the last field (e-mail) sends the form. */
final class EmailKeyListener implements View.OnKeyListener {
    final LoginActivity activity;

    EmailKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on key-up, so one Enter press clicks once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.actionButton.performClick();
            return true;
        }
        return false;
    }
}
