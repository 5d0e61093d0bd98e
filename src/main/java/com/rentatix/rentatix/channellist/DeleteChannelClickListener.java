package com.rentatix.rentatix.channellist;

import android.view.View;

/** The delete button of an owned channel: asks for confirmation (dialog 2). */
final class DeleteChannelClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;

	DeleteChannelClickListener(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		activity.showDialog(2);
	}
}
