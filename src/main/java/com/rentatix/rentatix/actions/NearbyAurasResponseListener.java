package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.WorldSnapshot;

/**
 * Applies the server's nearby snapshot to the store and the tracker, or reports the request's error.
 */
final class NearbyAurasResponseListener implements RequestListener {

	NearbyAurasResponseListener(NearbySnapshotAction action) {
		this.action = action;
	}

	@Override
	public final void onProgress(final int error) {
		action.sendError(error);
	}

	@Override
	public final void onResponse(final Object response) {
		if (response == null) {
			action.sendError(R.string.rentatix_networkError);
		} else {
			action.applyRepository((WorldSnapshot) response);
		}
	}

	final NearbySnapshotAction action;

}
