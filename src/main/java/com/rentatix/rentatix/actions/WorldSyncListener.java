package com.rentatix.rentatix.actions;

/** The server has the usage events: they leave the store and the sync of the store ends. */
final class WorldSyncListener extends SyncStepListener {

	WorldSyncListener(SyncRepositoryAction action) {
		super(action);
	}

	@Override
	public final void onResponse(final Object response) {
		action.removeSent();
		action.sendResult(null);
	}
}
