/*
 * Opens the HappeningMap screen with the channel's auras, marked as coming from a channel's info
 * screen, and waits for its answer.
 */
package com.rentatix.rentatix.channellist;

import android.content.Intent;
import android.view.View;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.happeningmap.HappeningMap;

import java.util.ArrayList;

/** Opens the channel's located auras on the map (request 30). */
final class MapButtonClickListener implements View.OnClickListener {
	final ChannelInfoActivity activity;
	final ArrayList<Aura> auras;

	MapButtonClickListener(ChannelInfoActivity activity, ArrayList<Aura> auras) {
		this.activity = activity;
		this.auras = auras;
	}

	@Override
	public void onClick(View view) {
		Intent map = new Intent(activity, HappeningMap.class);
		// Lets the map tell this entry point apart from others.
		map.putExtra("isFromChannelInfo", true);
		map.putParcelableArrayListExtra("auras", auras);
		// Request code 30 marks the map's answer when it comes back to the activity.
		activity.startActivityForResult(map, 30);
	}
}
