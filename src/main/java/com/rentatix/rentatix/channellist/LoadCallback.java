/*
 * Receives a tab's channel list load. On failure it stops the loading state and shows the error's
 * dialog. On success it copies the list, sorts it when the tab supplies a comparator, stores it on
 * the activity and tells the adapter to redraw.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shows a tab's loaded channels (sorted when the tab has a comparator), or the load's error. */
final class LoadCallback implements ActionCallback<List<Channel>> {
	final ChannelsListActivity activity;

	LoadCallback(ChannelsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(DataManagerAction<List<Channel>> action, ActionError error) {
		activity.stopLoading();
		activity.showDialog(error.getMsgId());
	}

	@Override
	public void onFinished(DataManagerAction<List<Channel>> action, List<Channel> result) {
		// Sorting a copy leaves the action's own result list untouched.
		List<Channel> channels = new ArrayList<Channel>(result);
		if (activity.getComparator() != null) {
			Collections.sort(channels, activity.getComparator());
		}
		// Stored before notifyDataSetChanged, so the adapter, which reads this field, draws the
		// new list.
		activity.channels = channels;
		activity.stopLoading();
		activity.adapter.notifyDataSetChanged();
	}
}
