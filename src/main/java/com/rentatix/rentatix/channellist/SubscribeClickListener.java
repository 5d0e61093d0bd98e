/*
 * Handles a click on the channel header's subscribe box: the checkable row is set to match the
 * box, then the activity handles the toggle.
 */
package com.rentatix.rentatix.channellist;

import android.view.View;
import android.widget.CompoundButton;

import com.rentatix.rentatix.ui.CheckableLinearLayout;

/** The subscribe box of the channel header; its row follows the box. */
final class SubscribeClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;
	final CheckableLinearLayout row;

	SubscribeClickListener(ChannelInfoActivity activity, CheckableLinearLayout row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void onClick(View view) {
		// The row follows first, so it already shows the new state when the activity acts.
		row.setChecked(((CompoundButton) view).isChecked());
		activity.onSubscribeToggled((CompoundButton) view);
	}
}
