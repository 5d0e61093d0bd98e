package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.actions.ChannelDeleteTask;
import com.rentatix.rentatix.application.DataManager;

/** Deletion confirmed: the wait dialog shows while the server deletes the channel. */
final class DeleteConfirmCallback implements Runnable {
	final ChannelInfoActivity activity;

	DeleteConfirmCallback(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void run() {
		activity.showDialog(-1);
		activity.deleteTask = new ChannelDeleteTask(activity.channel, activity.channelCallback);
		DataManager.get().execute(activity.deleteTask);
	}
}
