/*
 * Starts the login screen from the settings screen and then finishes the settings activity.
 */
package com.rentatix.rentatix;

import android.content.Intent;
import android.view.View;

/** Opens the sign-in screen in place of the settings. */
final class SignInClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SignInClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // Finishing the settings activity takes it off the back stack, so going back from login
        // does not return to it.
        activity.finish();
    }
}
