/*
 * As a Runnable, asks the owner's auras store for the subscribed auras and passes the list to
 * DbManager.deliverResult with the listener; any exception goes to DbManager.deliverError instead.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class AllAurasTask implements Runnable {
	final RequestListener callback;
	final DbManager owner;

	AllAurasTask(final DbManager owner1, final RequestListener callback1) {
		this.owner = owner1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			final List<Aura> auras = this.owner.auras.getSubscribedAuras();
			DbManager.deliverResult(this.callback, auras);
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
