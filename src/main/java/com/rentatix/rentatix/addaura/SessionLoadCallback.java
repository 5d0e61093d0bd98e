/*
 * Applies a loaded session to SelectAugmentationActivity and then restarts its search, so the new
 * search runs with that session. A failure goes to the activity's failure handler. A
 * BadTokenException from that handler, thrown when the window is already gone, is swallowed.
 */
package com.rentatix.rentatix.addaura;

import android.view.WindowManager;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.SessionInfo;

final class SessionLoadCallback implements ActionCallback {
    final SelectAugmentationActivity activity;

    SessionLoadCallback(SelectAugmentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        SelectAugmentationActivity.applySession(this.activity, (SessionInfo) result);
        this.activity.resetSearch();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        try {
            SelectAugmentationActivity.handleSessionLoadFailure(this.activity);
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
