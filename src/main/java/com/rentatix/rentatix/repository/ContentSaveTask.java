/*
 * Saves one usage event through the owner's usages store and reports the Boolean outcome via
 * DbManager.deliverResult.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.a.RequestListener;

final class ContentSaveTask implements Runnable {
	final UsageEvent item;
	final RequestListener callback;
	final DbManager owner;

	ContentSaveTask(final DbManager owner1, final UsageEvent item1, final RequestListener callback1) {
		this.owner = owner1;
		this.item = item1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			// The Boolean comes straight from saveUsage; an exception there or in delivery reaches
			// DbManager.deliverError instead.
			final Boolean success = this.owner.usages.saveUsage(this.item);
			DbManager.deliverResult(this.callback, success);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
