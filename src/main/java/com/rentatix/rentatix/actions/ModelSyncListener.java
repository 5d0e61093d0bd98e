package com.rentatix.rentatix.actions;

/** The server has the augmentation events: they leave the store, then the usage events are read. */
final class ModelSyncListener extends SyncStepListener {

	ModelSyncListener(SyncRepositoryAction action) {
		super(action);
	}

	@Override
	public final void onResponse(final Object response) {
		action.removeSent();
		action.repository.queryAllLinks(action.channelListener);
	}
}
