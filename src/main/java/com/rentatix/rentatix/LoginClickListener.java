/*
 * On a valid form it disables the button, opens the wait dialog and submits. On an invalid form it
 * maps the failed check to its message.
 */
package com.rentatix.rentatix;

import android.view.View;

/** The login button: a valid form is sent (with a wait dialog), an invalid one tells what is wrong. */
final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.validateInputs()) {
            // Disabled before submitting, so that more taps cannot send the login again while the
            // request runs.
            activity.actionButton.setEnabled(false);
            activity.showDialog(-1);
            activity.submitLogin();
            return;
        }
        // validateInputs leaves the failing check in validationCode. Any code besides the three
        // named here gets the invalid-username message.
        switch (activity.validationCode) {
        case EX_INVALID_PASSWORD:
            activity.showDialog(R.string.rentatix_InvalidPassword);
            break;
        case EX_INVALID_CONFIRMATION:
            activity.showDialog(R.string.rentatix_noMatchPassword);
            break;
        case EX_INVALID_EMAIL:
            activity.showDialog(R.string.rentatix_InvalidEmailAddress);
            break;
        default:
            activity.showDialog(R.string.rentatix_InvalidUsername);
            break;
        }
    }
}
