/*
 * Repeats list syncs for LocationSyncManager. Each finished sync that is still the owner's current
 * one and returned a non-empty list starts another ListSyncAction with that list. An empty result
 * or a failure clears syncRequest, which lets ActionListCallback start a fresh sync.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.ListSyncAction;

import java.util.List;

final class ActionRetryCallback implements ActionCallback<List<String>> {
	
	
	
	ActionRetryCallback(LocationSyncManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFailed(DataManagerAction<List<String>> action, ActionError error) {
		this.owner.syncRequest = null;
	}

	@Override
	public final void onFinished(DataManagerAction<List<String>> action, List<String> result) {
		if (result.isEmpty()) {
			this.owner.syncRequest = null;
		}
		
		// The action must still be the current one, so results from a sync that was cancelled or
		// replaced start nothing; an empty result already cleared syncRequest above.
		if (this.owner.syncRequest == action && this.owner.syncRequest != null) {
			// repeat the sync with the returned list
			this.owner.syncRequest = new ListSyncAction(result, this);
			DataManager.get().runAction(this.owner.syncRequest);
		}
	}
	
	final LocationSyncManager owner; 

}
