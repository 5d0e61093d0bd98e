package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.NearbySnapshotAction;
import com.rentatix.rentatix.actions.RemoveItemsCallback;
import com.rentatix.rentatix.actions.SyncRepositoryAction;
import com.rentatix.rentatix.interfaces.ArTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One sync of the SyncManager, run each time a sync is scheduled: the stored usage events go to the server
 * (SyncRepositoryAction), then the store's pending subscription changes (RemoveItemsCallback, whose success
 * resets the sync's state), then the server's nearby snapshot of what the tracker lacks comes into the store
 * and the tracker (NearbySnapshotAction, whose result goes to the manager's syncCallback). SyncCollectionTask
 * ends the sync.
 */
final class SyncService implements Runnable {

	SyncService(SyncManager manager) {
		this.manager = manager;
	}

	/** The snapshot request for the worlds and links that the tracker holds, near the last location. */
	static NearbySnapshotAction snapshotAction(final ArTracker tracker, final ActionCallback callback) {
		return new NearbySnapshotAction(DataManager.get().getDataStore().getLastLatLong(), tracker.getWorldModels(),
				tracker.getAugmentations(), SNAPSHOT_LIMIT, callback);
	}

	@Override
	public final void run() {
		final DataManager dataManager = DataManager.get();
		manager.lock.lock();
		manager.dirty = true;
		final boolean resetPending = manager.resetPending;
		if (!resetPending) {
			manager.setRunning(true);
		}
		manager.lock.unlock();
		// A reset already posted runs first; the sync starts after it.
		if (resetPending) {
			dataManager.getMainHandler().post(this);
			return;
		}
		final List<DataManagerAction> actions = new ArrayList<DataManagerAction>();
		actions.add(new SyncRepositoryAction());
		actions.add(new RemoveItemsCallback());
		actions.add(snapshotAction(dataManager.getRenderer(), manager.syncCallback));
		dataManager.runAction(new SyncCollectionTask(this, actions));
	}

	private static final int SNAPSHOT_LIMIT = 50;

	final SyncManager manager;

}
