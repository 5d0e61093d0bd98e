/*
 * Runs when unsubscribing from the channel header is cancelled: clears the pending flag and checks
 * both the box and its header row again.
 */
package com.rentatix.rentatix.channellist;

import android.widget.CompoundButton;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.ui.CheckableLinearLayout;

/** Unsubscribe cancelled: the subscription stays and the header shows it again. */
final class UnsubscribeCancelListener implements Runnable {
	final ChannelInfoActivity activity;
	final CompoundButton button;

	UnsubscribeCancelListener(ChannelInfoActivity activity, CompoundButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		activity.unsubscribePending = false;
		// Undoes the click's uncheck; the header row is set as well, since SubscribeClickListener
		// made it follow the box.
		button.setChecked(true);
		((CheckableLinearLayout) activity.headerView.findViewById(R.id.rentatix_checkable_info_layout)).setChecked(true);
	}
}
