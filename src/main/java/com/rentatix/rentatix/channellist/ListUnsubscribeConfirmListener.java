/*
 * Runs when unsubscribing from a tab's row is confirmed: the pending flag is cleared and the
 * channel at the stored index is unsubscribed.
 */
package com.rentatix.rentatix.channellist;

/** Confirms unsubscribing from a tab's channel. */
final class ListUnsubscribeConfirmListener implements Runnable {
	final ChannelsListActivity activity;
	final int index;

	ListUnsubscribeConfirmListener(ChannelsListActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.unsubscribePending = false;
		activity.unsubscribeChannelAt(index);
	}
}
