/*
 * Callback for one upload identified by key, which reports back to the owner's manager. On success
 * the tracker is told the key finished, and then the key leaves pendingKeys and the action leaves
 * runningActions. On failure only the action is removed, so the key stays in pendingKeys and the
 * tracker is not called.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.interfaces.ArTracker;

final class ChannelUploadListener implements ActionCallback {
    final ChannelTracker owner;
    final ArTracker tracker;
    final String key;

    ChannelUploadListener(ChannelTracker ownerIn, ArTracker trackerIn, String keyIn) {
        owner = ownerIn;
        tracker = trackerIn;
        key = keyIn;
    }

    @Override
    public final void onFailed(DataManagerAction task, ActionError error) {
        owner.manager.runningActions.remove(task);
    }

    @Override
    public final void onFinished(DataManagerAction task, Object result) {
        tracker.onUploadFinished(key);
        owner.manager.pendingKeys.remove(key);
        owner.manager.runningActions.remove(task);
    }

}
