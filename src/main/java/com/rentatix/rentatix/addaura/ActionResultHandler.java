/*
 * Receives the result of the channel creation started by
 * SelectAugmentationActivity.chooseAugmentation. Both outcomes close the progress dialog and clear
 * isUploadingWorld and channelTask, so a later choice can start a new channel. On success the
 * returned channel id is stored in SelectionState, and AddNameAndChannelActivity opens when an
 * item is also selected. On failure the network error dialog is shown, except for the
 * out-of-memory error code, which ends the screen through finishWithSuccess.
 */
package com.rentatix.rentatix.addaura;

import android.content.Intent;
import android.view.WindowManager;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;

final class ActionResultHandler implements ActionCallback {
    final SelectAugmentationActivity activity;

    ActionResultHandler(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onFailed(DataManagerAction task, ActionError error) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.dismissDialog(0);
            activity.isUploadingWorld = false;
            activity.channelTask = null;
            if (error.getErrorCode() == R.string.rentatix_out_of_memory_error) {
                activity.finishWithSuccess();
            } else {
                activity.showDialog(SelectAugmentationActivity.DIALOG_NETWORK_ERROR);
            }
        } catch (WindowManager.BadTokenException e) {
            // The activity's window is no longer valid
        }
    }

    @Override
    public final void onFinished(DataManagerAction task, Object result) {
        // The action's result is used as the new channel id, so it must be a String or this cast
        // throws.
        String channelId = (String) result;
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.dismissDialog(0);
        activity.isUploadingWorld = false;
        activity.channelTask = null;
        activity.selectionState.setChannelId(channelId);
        activity.dismissDialog(0);
        if (activity.selectionState.getChannelId() != null
                && activity.selectionState.getItem() != null) {
            Intent nextScreen = new Intent(activity, AddNameAndChannelActivity.class);
            activity.startActivityForResult(nextScreen, SelectAugmentationActivity.REQUEST_ADD_NAME);
        }
    }
}
