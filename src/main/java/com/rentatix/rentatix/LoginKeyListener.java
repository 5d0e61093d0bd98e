/*
 * Key listener for the name and password fields, where Enter only hides the keyboard and never
 * submits the form.
 */
package com.rentatix.rentatix;

import android.view.KeyEvent;
import android.view.View;

/** Enter in a name or password field closes the keyboard. */
final class LoginKeyListener implements View.OnKeyListener {
    final LoginActivity activity;

    LoginKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts only on key-up and consumes it; other keys return false and reach the field.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.hideKeyboard();
            return true;
        }
        return false;
    }
}
