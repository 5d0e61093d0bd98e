/*
 * Loads a single aura for the given string from the owner's auras store and delivers it to the
 * listener.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.RequestListener;

final class AuraByIdTask implements Runnable {
	final RequestListener callback;
	final String name;
	final DbManager owner;

	AuraByIdTask(final DbManager owner1, final String name1, final RequestListener callback1) {
		this.owner = owner1;
		this.name = name1;
		this.callback = callback1;
	}

	@Override
	public final void run() {
		try {
			final Aura aura = this.owner.auras.loadFromDatabase(this.name);
			if (aura != null) {
				DbManager.deliverResult(this.callback, aura);
			} else {
				if (this.callback != null) {
					this.callback.onProgress(R.string.rentatix_databaseError);
				}
			}
		} catch (final Exception ex) {
			DbManager.deliverError(this.callback);
		}
	}
}
