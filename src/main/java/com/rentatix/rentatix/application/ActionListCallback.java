/*
 * Handles the result of a location lookup for LocationSyncManager. When the current lookup fails,
 * it clears it and posts an ActionListRetryRunnable to the main handler ten seconds later. When a
 * lookup succeeds, it starts a list sync of the returned channels, unless the list is empty or a
 * sync is already running.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.ListSyncAction;

import java.util.List;

final class ActionListCallback implements ActionCallback<List<String>>{
	
	
	
	ActionListCallback(LocationSyncManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFailed(DataManagerAction<List<String>> action, ActionError error) {
		if (this.owner.locationRequest != null) {
			// The identity check ignores failures from a lookup that has already been replaced or
			// cleared.
			if (action == this.owner.locationRequest) {
				this.owner.locationRequest = null;
				DataManager.get().getMainHandler().postDelayed(new ActionListRetryRunnable(this), 10000L);
			}
		}
	}

	@Override
	public final void onFinished(DataManagerAction<List<String>> action, List<String> result) {
		// Cleared before the checks, so the next updateLocation can start a new lookup whatever
		// this result holds.
		this.owner.locationRequest = null;
		if (result.isEmpty() || (this.owner.syncRequest != null)) {
			// no active channels, so there is nothing to sync,
			// or a sync is already in progress
			return;
		} else {
			// The sync reports to the owner's retryCallback, so ActionRetryCallback decides
			// whether it repeats.
			this.owner.syncRequest = new ListSyncAction(result, this.owner.retryCallback);
			DataManager.get().runAction(this.owner.syncRequest);
		}
	}
	
	final LocationSyncManager owner;

}
