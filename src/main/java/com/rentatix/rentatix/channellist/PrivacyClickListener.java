/*
 * Sends a privacy change for the owned channel when its switch is clicked. The switch's new state
 * picks the privacy, the wait dialog is shown, and a ChannelPrivacyTask goes to the DataManager;
 * StringCallback ends it.
 */
package com.rentatix.rentatix.channellist;

import android.view.View;
import android.widget.CompoundButton;

import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.actions.ChannelPrivacyTask;
import com.rentatix.rentatix.application.DataManager;

/** The privacy switch of an owned channel: checked is public, unchecked private. */
final class PrivacyClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;

	PrivacyClickListener(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		// Read after the click has already toggled the switch, so it is the state the user chose.
		ChannelPrivacy privacy = ((CompoundButton) view).isChecked() ? ChannelPrivacy.PUBLIC : ChannelPrivacy.PRIVATE;
		// Dialog -1 is the wait dialog that StringCallback dismisses.
		activity.showDialog(-1);
		DataManager.get().execute(new ChannelPrivacyTask(activity.channel, privacy, activity.stringCallback));
	}
}
