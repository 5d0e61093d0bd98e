/*
 * Starts an ACTION_PICK intent limited to images; the chosen picture returns to the new-channel
 * activity under request code 1.
 */
package com.rentatix.rentatix.addaura;

import android.content.Intent;
import android.view.View;

/** Picks the channel's photo in the gallery (request 1). */
final class PhotoButtonClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    PhotoButtonClickListener(AddChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, 1);
    }
}
