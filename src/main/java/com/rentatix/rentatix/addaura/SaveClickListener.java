/*
 * Ignores the click while a save is pending or the title is null. Otherwise it disables Save,
 * shows dialog 0 and runs a NewChannelAction with the title, the description and the channel
 * screenshot.
 */
package com.rentatix.rentatix.addaura;

import android.view.View;

import com.rentatix.rentatix.actions.NewChannelAction;
import com.rentatix.rentatix.application.DataManager;

/** Saves the new channel on the server (behind the wait dialog); ChannelSelectCallback takes the answer. */
final class SaveClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    SaveClickListener(AddChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View v) {
        if (activity.pendingAction != null || activity.channelView.getTitle() == null) {
            return;
        }
        activity.saveButton.setEnabled(false);
        activity.showDialog(0);
        NewChannelAction action = new NewChannelAction(activity.channelView.getTitle(), activity.channelView.getDescription(),
                activity.channelManager.getScreenshot(), new ChannelSelectCallback(this));
        // Stored before execute, so a second click or the wait dialog's cancel sees the pending
        // action.
        activity.pendingAction = action;
        DataManager.get().execute(action);
    }
}
