/*
 * Handles the outcome of a SyncManager sync. Results are read under SyncManager.monitor, and a
 * retry also takes the manager's lock. A failure from running out of memory is retried up to three
 * times by marking the manager running again; any other failure resets it. When a sync finishes
 * with updated ids, the augmentations are refreshed; when it finishes with none, another sync is
 * scheduled later.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.List;

final class SyncCallback implements ActionCallback {
	
	SyncCallback(SyncManager manager) {
		this.manager = manager;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onFailed(final DataManagerAction action, final ActionError error) {
		synchronized (SyncManager.monitor) {
			// retryCount values 0, 1 and 2 allow a retry; once it reaches 3, the next
			// out-of-memory failure resets the state like any other error.
			if ((error.getMsgId() == R.string.rentatix_out_of_memory_error) && (manager.retryCount < 3)) {
				manager.retryCount++;
				
				manager.lock.lock();
				manager.setRunning(true);
				manager.lock.unlock();
			} else {
				SyncManager.resetState(manager);
				manager.running = false;
			}
		}
		
		// Scheduled on every failure path, whether retrying or reset.
		SyncManager.scheduleSync(60);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onFinished(final DataManagerAction action, final Object result) {
		
		final List<Long> updatedIds = (List<Long>)result;
		
		// The state is reset before checking running, so it happens even when the result is then
		// ignored.
		SyncManager.resetState(manager);
		
		synchronized (SyncManager.monitor) {
			// Only a sync still marked running is acted on, and it is cleared here so that it is
			// handled once.
			if (manager.running) {
				manager.running = false;
				
				final DataManager dm = DataManager.get();
				
				// Updated ids lead to a refresh that reports to the manager's syncCallback. With
				// none, the refresh runs only on a mobile network and the next sync is scheduled
				// with 300 instead of 60.
				if (updatedIds.size() > 0) { 
				
					dm.getRenderer().refreshAugmentations(manager.syncCallback);
				} else {
					
					// No updated ids were returned 
					if (dm.isMobileNetwork()) {
						dm.getRenderer().refreshAugmentations();
					}
					SyncManager.scheduleSync(300);
				}
			}
		}
	}
	
	final SyncManager manager;
	
}
