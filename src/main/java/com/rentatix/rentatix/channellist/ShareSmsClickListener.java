/*
 * Share dialog button that closes the dialog and starts an SMS intent built from the channel's
 * uuid.
 */
package com.rentatix.rentatix.channellist;

import android.app.Dialog;
import android.view.View;

import com.rentatix.rentatix.intents.ShareIntents;


/** Share dialog: sends the channel's link by sms. */
final class ShareSmsClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;
	final Dialog dialog;

	ShareSmsClickListener(ChannelInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Closed first, so the dialog is gone whatever the started screen does.
		dialog.dismiss();
		String uuid = activity.channel.getUuid();
		activity.startActivity(ShareIntents.buildSmsShareIntent(uuid, activity));
	}
}
