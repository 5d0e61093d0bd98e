/*
 * Calls the owner's auras store's updateChannel with the key and value; it has no listener, so a
 * failure goes to DbManager.deliverError with null.
 */
package com.rentatix.rentatix.repository;

final class RemoveTask implements Runnable {
	final String key;
	final String value;
	final DbManager owner;
	
	RemoveTask(DbManager owner1, String key1, String value1) {
		this.owner = owner1;
		this.key = key1;
		this.value = value1;
	}
	
	@Override
	public final void run() {
		try {
			this.owner.auras.updateChannel(this.key, this.value);
		} catch (final Exception ex) {
			DbManager.deliverError(null);
		}
	}
}
