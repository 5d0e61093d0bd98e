/*
 * Finishes the upload tracked by the activity's blinkxTask. On success it dismisses the progress,
 * stores the returned item as the selection, clears the upload flags and blinkxTask, then calls
 * chooseAugmentation. On failure it clears the same state and shows the blinkx upload-failed
 * dialog.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class AugmentationUploadCallback implements ActionCallback {
    final SelectAugmentationActivity activity;

    AugmentationUploadCallback(SelectAugmentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        AugmentationItem item = (AugmentationItem) result;
        SelectAugmentationActivity.dismissUploadProgress(this.activity);
        action.getTag();
        // The selection and flags are set before chooseAugmentation so that step works on the
        // uploaded item.
        this.activity.selectionState.setItem(item);
        SelectAugmentationActivity.clearUploadFlags(this.activity);
        this.activity.blinkxTask = null;
        this.activity.chooseAugmentation();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        SelectAugmentationActivity.dismissUploadProgress(this.activity);
        // Both outcomes clear blinkxTask and the upload flags before any dialog or next step.
        this.activity.blinkxTask = null;
        SelectAugmentationActivity.clearUploadFlags(this.activity);
        this.activity.showDialog(R.string.rentatix_anywhereBlinkxUploadFailed);
    }
}
