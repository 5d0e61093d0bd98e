/*
 * Reads the usage events from the owner's usages store with getUsageEvents and passes the list to
 * DbManager.deliverResult; an exception from the query or from delivery goes to
 * DbManager.deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class FetchContentListTask implements Runnable {
	final RequestListener callback;
	final DbManager owner;

	FetchContentListTask(final DbManager owner1, final RequestListener callback1) {
		this.owner = owner1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			final List<UsageEvent> items = this.owner.usages.getUsageEvents();
			DbManager.deliverResult(this.callback, items);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
