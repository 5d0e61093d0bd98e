package com.rentatix.rentatix.happeningmap;

import android.os.Bundle;
import android.view.View;

import com.rentatix.rentatix.Aura;

/** The panel's share button: the share dialog (3) for the aura's channel. */
final class ShareClickListener implements View.OnClickListener {
	final HappeningMap map;
	final Aura aura;

	ShareClickListener(HappeningMap map, Aura aura) {
		this.map = map;
		this.aura = aura;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		Bundle args = new Bundle();
		args.putString("channelUuid", aura.getChannelId());
		map.showDialog(3, args);
	}
}
