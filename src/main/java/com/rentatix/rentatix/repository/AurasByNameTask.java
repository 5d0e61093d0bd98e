/*
 * Fetches the auras whose creator matches the name and passes the list to DbManager.deliverResult,
 * routing any exception, including one from delivery, to DbManager.deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class AurasByNameTask implements Runnable {
	final RequestListener callback;
	final String name;
	final DbManager owner;

	AurasByNameTask(final DbManager owner1, final String name1, final RequestListener callback1) {
		owner = owner1;
		name = name1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			final List<Aura> auras = this.owner.auras.getAurasByCreator(this.name);
			DbManager.deliverResult(this.callback, auras);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
