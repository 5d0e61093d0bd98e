/*
 * Share dialog button that closes the dialog and starts a Twitter share intent built from the
 * channel's uuid.
 */
package com.rentatix.rentatix.channellist;

import android.app.Dialog;
import android.view.View;

import com.rentatix.rentatix.intents.ShareIntents;

import java.io.UnsupportedEncodingException;

/** Share dialog: sends the channel's link by twitter. */
final class ShareTwitterClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;
	final Dialog dialog;

	ShareTwitterClickListener(ChannelInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Closed first, so the dialog is gone whatever the started screen does.
		dialog.dismiss();
		String uuid = activity.channel.getUuid();
		// Building the intent can throw UnsupportedEncodingException; if it does, nothing is
		// started and the dialog stays closed.
		try {
			activity.startActivity(ShareIntents.buildTwitterShareIntent(uuid, activity));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
	}
}
