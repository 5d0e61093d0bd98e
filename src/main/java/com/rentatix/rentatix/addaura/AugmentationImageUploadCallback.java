/*
 * Finishes an image or video upload started from SelectAugmentationActivity. On success it
 * dismisses the progress, clears both task fields and the upload flags, copies the uploaded image
 * onto the returned item, and continues with chooseAugmentation. For an ImageAugmentation it also
 * copies the aspect ratio. On failure it resets the same state, then either ends the activity on
 * an out-of-memory error or shows the upload-failed dialog.
 */
package com.rentatix.rentatix.addaura;

import android.view.WindowManager;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.data.AugmentationData;
import com.rentatix.rentatix.data.ImageAugmentation;

final class AugmentationImageUploadCallback implements ActionCallback {
    final SelectAugmentationActivity activity;

    AugmentationImageUploadCallback(SelectAugmentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        AugmentationItem item = (AugmentationItem) result;
        SelectAugmentationActivity.dismissUploadProgress(this.activity);
        this.activity.imageTask = null;
        this.activity.videoTask = null;
        // The action's tag must be the AugmentationData that was uploaded; any other tag makes
        // this cast throw ClassCastException.
        AugmentationData data = (AugmentationData) action.getTag();
        item.setImage(data.getImage());
        if (data instanceof ImageAugmentation) {
            item.setAspectRatio(((ImageAugmentation) data).getAspectRatio());
        }
        // The item is stored as the selection before clearUploadFlags and chooseAugmentation run,
        // so the next step sees the finished item.
        this.activity.selectionState.setItem(item);
        SelectAugmentationActivity.clearUploadFlags(this.activity);
        this.activity.chooseAugmentation();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        SelectAugmentationActivity.clearUploadFlags(this.activity);
        SelectAugmentationActivity.dismissUploadProgress(this.activity);
        this.activity.imageTask = null;
        this.activity.videoTask = null;
        // An out-of-memory error ends the activity through finishWithSuccess instead of offering
        // the failure dialog.
        if (error.getMsgId() == R.string.rentatix_out_of_memory_error) {
            this.activity.finishWithSuccess();
            return;
        }
        // BadTokenException is thrown when the activity's window is already gone; the dialog is
        // then skipped without further handling.
        try {
            this.activity.showDialog(R.string.rentatix_anywhereUploadFailed);
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
