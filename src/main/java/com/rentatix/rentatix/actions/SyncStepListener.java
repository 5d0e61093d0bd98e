package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;

/** One step of a SyncRepositoryAction: a failed read or upload fails the action. */
abstract class SyncStepListener implements RequestListener {
	final SyncRepositoryAction action;

	SyncStepListener(SyncRepositoryAction action) {
		this.action = action;
	}

	@Override
	public final void onProgress(final int error) {
		action.sendError(error);
	}
}
