/*
 * Facebook button of the share dialog: a click dismisses the dialog, then the map starts the
 * Facebook share intent that ShareIntents builds from the channel id alone, with no map passed in.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.Dialog;
import android.view.View;

import com.rentatix.rentatix.intents.ShareIntents;


/** Share dialog: sends the link of the aura's channel by facebook. */
final class ShareFacebookListener implements View.OnClickListener {
	final HappeningMap map;
	final Dialog dialog;
	final String channelUuid;

	ShareFacebookListener(HappeningMap map, Dialog dialog, String channelUuid) {
		this.map = map;
		this.dialog = dialog;
		this.channelUuid = channelUuid;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		map.startActivity(ShareIntents.buildFacebookShareIntent(channelUuid));
	}
}
