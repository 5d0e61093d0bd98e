/*
 * Dismisses the given dialog and starts an image-only ACTION_PICK, whose result returns to the
 * augmentation screen under REQUEST_PICK_PHOTO_VIDEO.
 */
package com.rentatix.rentatix.addaura;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/** Picks a photo in the gallery for the augmentation. */
final class PhotoChosenListener implements View.OnClickListener {
    final SelectAugmentationActivity activity;
    final Dialog dialog;

    PhotoChosenListener(SelectAugmentationActivity activityIn, Dialog dialogIn) {
        activity = activityIn;
        dialog = dialogIn;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed before the picker starts, so the dialog is already gone when the picture comes
        // back.
        dialog.dismiss();
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, SelectAugmentationActivity.REQUEST_PICK_PHOTO_VIDEO);
    }
}
