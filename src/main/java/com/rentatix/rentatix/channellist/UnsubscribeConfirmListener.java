/*
 * Runs when unsubscribing from the channel header is confirmed: the local subscription is dropped,
 * then a ChannelUnsubscribeTask is sent to the server.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.actions.ChannelUnsubscribeTask;
import com.rentatix.rentatix.application.DataManager;

/** Unsubscribe confirmed: the repository drops the subscription and the server is told. */
final class UnsubscribeConfirmListener implements Runnable {
	final ChannelInfoActivity activity;

	UnsubscribeConfirmListener(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.unsubscribePending = false;
		activity.unsubscribeChannel();
		// Stored on the activity so StringCallback can recognise this action and an ActivityState
		// can carry it across a rotation.
		activity.unsubscribeTask = new ChannelUnsubscribeTask(activity.channel, activity.stringCallback);
		DataManager.get().execute(activity.unsubscribeTask);
	}
}
