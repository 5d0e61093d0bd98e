/*
 * Receives the stored augmentation events for a repository sync and uploads them, naming the sync
 * action's model listener as the next step.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;

import java.util.List;

/** Takes the stored augmentation events and sends them. */
final class AugmentationSyncListener extends SyncStepListener {

	AugmentationSyncListener(SyncRepositoryAction action) {
		super(action);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(final Object response) {
		action.upload((List<UsageEvent>) response, action.modelListener);
	}
}
