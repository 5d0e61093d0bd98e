/*
 * load cancels any channel action still running, creates a new one and runs it through the
 * DataManager. task holds the latest action, so callbacks that arrive from an older action are
 * ignored. On success, the activity's channel list is refilled in place; the adapter is created on
 * the first result and notified on each result.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;

import java.util.List;

/** Loads the user's own channels from the server into the existing-channel list. */
final class ChannelLoader implements ActionCallback {
    final ExistingChannelActivity activity;
    DataManagerAction task;

    ChannelLoader(ExistingChannelActivity activityIn) {
        activity = activityIn;
    }

    final void load() {
        if (task != null) {
            task.cancel();
        }
        try {
            task = ExistingChannelActivity.createMyChannelsAction(this);
        } catch (InterruptedException e) {
            // Interrupted while creating the action: no new load is started.
            return;
        }
        DataManager.get().execute(task);
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        // Results of an older load are dropped.
        if (action != task) {
            return;
        }
        activity.channels.clear();
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list object.
        activity.channels.addAll((List<Channel>) result);
        if (activity.channelAdapter == null) {
            activity.channelAdapter = new ChannelAdapter(activity, activity.channels);
            activity.setListAdapter(activity.channelAdapter);
        }
        activity.channelAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
        // Only a failure of the current load shows the dialog; a failure of an older load passes
        // silently.
        if (action == task) {
            activity.showDialog(R.string.rentatix_errorDownloadingChannels);
        }
    }
}
