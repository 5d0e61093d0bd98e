package com.rentatix.rentatix.happeningmap;

import android.app.Dialog;
import android.view.View;

import com.rentatix.rentatix.intents.ShareIntents;

import java.io.UnsupportedEncodingException;

/** Share dialog: sends the link of the aura's channel by twitter. */
final class ShareTwitterListener implements View.OnClickListener {
	final HappeningMap map;
	final Dialog dialog;
	final String channelUuid;

	ShareTwitterListener(HappeningMap map, Dialog dialog, String channelUuid) {
		this.map = map;
		this.dialog = dialog;
		this.channelUuid = channelUuid;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		try {
			map.startActivity(ShareIntents.buildTwitterShareIntent(channelUuid, map));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
	}
}
