/*
 * Receives the result of loading a channel's auras and hands it to the ChannelInfoActivity. Both
 * outcomes hide the progress bar; a failure shows the error's dialog, and a success stores a copy
 * of the list, marks the auras as loaded and redraws the list.
 */
package com.rentatix.rentatix.channellist;

import android.view.View;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.ArrayList;
import java.util.List;

/** Puts a channel's loaded auras in its info screen. */
final class AurasCallback implements ActionCallback<List<Aura>> {
	final ChannelInfoActivity activity;

	AurasCallback(ChannelInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(DataManagerAction<List<Aura>> action, ActionError error) {
		activity.progressBar.setVisibility(View.GONE);
		activity.showDialog(error.getMsgId());
	}

	@Override
	public void onFinished(DataManagerAction<List<Aura>> action, List<Aura> result) {
		activity.progressBar.setVisibility(View.GONE);
		// The activity keeps its own copy, so later changes to it do not touch the action's result
		// list.
		activity.auras = new ArrayList<Aura>(result);
		// Set before refreshAuraList so the refresh sees the auras as loaded.
		activity.gotAuras = true;
		activity.refreshAuraList();
	}
}
