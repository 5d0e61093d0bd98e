/*
 * SMS button of the share dialog: a click dismisses the dialog, then the map starts the SMS share
 * intent that ShareIntents builds for the channel, with the map passed to the builder.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.Dialog;
import android.view.View;

import com.rentatix.rentatix.intents.ShareIntents;


/** Share dialog: sends the link of the aura's channel by sms. */
final class ShareSmsListener implements View.OnClickListener {
	final HappeningMap map;
	final Dialog dialog;
	final String channelUuid;

	ShareSmsListener(HappeningMap map, Dialog dialog, String channelUuid) {
		this.map = map;
		this.dialog = dialog;
		this.channelUuid = channelUuid;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		map.startActivity(ShareIntents.buildSmsShareIntent(channelUuid, map));
	}
}
