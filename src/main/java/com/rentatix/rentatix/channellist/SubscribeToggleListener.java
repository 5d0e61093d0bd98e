/*
 * Handles a click on a tab row's subscribe box, passing the box and the row's bound position to
 * the activity.
 */
package com.rentatix.rentatix.channellist;

import android.view.View;
import android.widget.CompoundButton;

/** The subscribe box of a channel row. */
final class SubscribeToggleListener implements View.OnClickListener {
	final ChannelsListActivity activity;
	final int index;

	SubscribeToggleListener(ChannelsListActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// The index was fixed when the row was bound.
		activity.onSubscribeToggled((CompoundButton) view, index);
	}
}
