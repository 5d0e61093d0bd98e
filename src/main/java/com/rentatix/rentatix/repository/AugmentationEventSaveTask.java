/*
 * Records one augmentation usage event through the owner's usages store and reports the returned
 * Boolean through DbManager.deliverResult.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.augmentationevents.AugmentationUsageEvent;
import com.rentatix.rentatix.a.RequestListener;

final class AugmentationEventSaveTask implements Runnable {
	final AugmentationUsageEvent item;
	final DbManager owner;
	final RequestListener callback;

	AugmentationEventSaveTask(final DbManager owner1, final AugmentationUsageEvent item1, final RequestListener callback1) {
		this.owner = owner1;
		this.item = item1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		// Any exception from recording, including one thrown inside deliverResult, ends in
		// DbManager.deliverError with the same listener rather than escaping run.
		try {
			final Boolean success = this.owner.usages.recordEvent(this.item);
			DbManager.deliverResult(this.callback, success);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
