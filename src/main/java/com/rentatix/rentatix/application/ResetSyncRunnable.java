package com.rentatix.rentatix.application;

final class ResetSyncRunnable implements Runnable {

	
	
	ResetSyncRunnable(SyncManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Clears the pending reset and marks the sync kernel as not running.
	 */
	@Override
	public final void run() {
		// Both changes are made under the manager's lock, so lock holders see them together.
		manager.lock.lock();
		
		manager.resetPending = false;
		manager.setRunning(false);
		
		manager.lock.unlock();
	}
	
	final SyncManager manager;
	
}
