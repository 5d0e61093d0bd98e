/*
 * Run once deletion is confirmed, it has the list delete the aura it was made with.
 */
package com.rentatix.rentatix.anywhereslist;

import com.rentatix.rentatix.Aura;

/** Deletion confirmed. */
final class AuraDeleteListener implements Runnable {
	final MyAnywheresList list;
	final Aura aura;

	AuraDeleteListener(MyAnywheresList list, Aura aura) {
		this.list = list;
		this.aura = aura;
	}

	@Override
	public void run() {
		list.deleteAura(aura);
	}
}
