package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

/**
 * Deletes the given items from the aura store, then reports success with a null result.
 */
final class RemoveAllTask implements Runnable
{
	final DbManager owner;
	final Iterable items;
	final RequestListener callback;

	RemoveAllTask(DbManager owner, Iterable items, RequestListener callback)
	{
		this.owner = owner;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.auras.deleteAll(items);
			DbManager.notifySuccess(callback, null);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.notifyFailure(callback);
		}
	}
}
