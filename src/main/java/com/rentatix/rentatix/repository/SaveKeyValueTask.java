/*
 * Runnable that applies a creator rename across owner.channels and owner.auras. It has no
 * listener, so a failure is reported to deliverError with null. If the channel rename throws, the
 * aura update is skipped.
 */
package com.rentatix.rentatix.repository;

final class SaveKeyValueTask implements Runnable
{

	final DbManager owner;
	final String key;
	final String value;

	SaveKeyValueTask(DbManager owner, String key, String value)
	{
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run()
	{
		try
		{
			// save the key-value pair
			owner.channels.renameCreator(key, value);
			owner.auras.updateCreator(key, value);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(null);
		}
	}
}
