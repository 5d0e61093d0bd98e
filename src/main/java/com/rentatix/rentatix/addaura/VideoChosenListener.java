/*
 * Closes the dialog and opens the system picker for any video, whose result goes back to the
 * activity.
 */
package com.rentatix.rentatix.addaura;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** Picks a video in the gallery for the augmentation. */
final class VideoChosenListener implements View.OnClickListener {
    final SelectAugmentationActivity activity;
    final Dialog dialog;

    VideoChosenListener(SelectAugmentationActivity activityIn, Dialog dialogIn) {
        activity = activityIn;
        dialog = dialogIn;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("video/*");
        // Request code 2 tells this pick apart in the activity's onActivityResult.
        activity.startActivityForResult(pick, 2);
    }
}
