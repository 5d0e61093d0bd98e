/*
 * Runs when unsubscribing from a tab's row is cancelled, clearing the pending flag and checking
 * the row's box again.
 */
package com.rentatix.rentatix.channellist;

import android.widget.CompoundButton;

/** Keeps the subscription: the row's box is checked again. */
final class ListUnsubscribeCancelListener implements Runnable {
	final ChannelsListActivity activity;
	final CompoundButton button;

	ListUnsubscribeCancelListener(ChannelsListActivity activity, CompoundButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		activity.unsubscribePending = false;
		// The user's click unchecked the box; re-checking it shows the subscription is still
		// there.
		button.setChecked(true);
	}
}
