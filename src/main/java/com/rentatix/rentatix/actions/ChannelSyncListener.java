/*
 * Receives the stored usage events for a sync, casts them to a UsageEvent list, and uploads them
 * with the world listener as the next step.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;

import java.util.List;

/** Takes the stored usage events and sends them. */
final class ChannelSyncListener extends SyncStepListener {

	ChannelSyncListener(SyncRepositoryAction action) {
		super(action);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(final Object response) {
		action.upload((List<UsageEvent>) response, action.worldListener);
	}
}
