package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.CollectionTask;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.ActionError;

import java.util.Collection;

/**
 * Completion handler for a collection sync run on behalf of the owning SyncService's manager.
 */
final class SyncCollectionTask extends CollectionTask {
	
	
	
	SyncCollectionTask(SyncService outer, Collection collection) {
		super(collection);
		this.outer = outer;
	}

	/**
	 * Called after the action completes.
	 * Replaces the CollectionTask's default action.
	 * 
	 * @param action the action
	 * @param result the resulting data object
	 */
	@Override
	public final void onFinished(final DataManagerAction<Void> action, final Void result) {
		// Dirty and running are changed together under the manager's lock, so other holders of
		// that lock never see one change without the other.
		outer.manager.lock.lock();
		
		outer.manager.dirty = false;

		outer.manager.setRunning(false);
		outer.manager.lock.unlock();
		
	}

	/**
	 * Called when the action fails.
	 * Replaces the CollectionTask's default action.
	 * 
	 * @param action the action
	 * @param error the action error
	 */
	@Override
	public final void onFailed(final DataManagerAction<Void> action, final ActionError error) {
		// Failure only clears running and always schedules another sync after 60.
		synchronized (SyncManager.monitor) {
			outer.manager.running = false;
		}
		SyncManager.scheduleSync(60);
	}
	
	final SyncService outer;
	
}
