/*
 * Starts ExistingChannelActivity for a result; the chosen channel returns to the naming activity
 * under request code 3.
 */
package com.rentatix.rentatix.addaura;

import android.content.Intent;
import android.view.View;

/** Opens the list of the user's channels (request 3). */
final class ExistingChannelClickListener implements View.OnClickListener {
    final AddNameAndChannelActivity activity;

    ExistingChannelClickListener(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ExistingChannelActivity.class), 3);
    }
}
