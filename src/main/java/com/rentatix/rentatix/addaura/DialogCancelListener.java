/*
 * On cancel, cancels and forgets the pending save action, then re-enables Save so the user can try
 * again; with no pending action, only the button is re-enabled.
 */
package com.rentatix.rentatix.addaura;

import android.content.DialogInterface;

/** Back on the wait dialog stops saving the channel. */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AddChannelActivity activity;

    DialogCancelListener(AddChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.pendingAction != null) {
            activity.pendingAction.cancel();
            activity.pendingAction = null;
        }
        activity.saveButton.setEnabled(true);
    }
}
