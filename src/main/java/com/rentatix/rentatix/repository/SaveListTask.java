package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import java.util.Collection;
import java.util.List;

/**
 * Saves the list itself, then each of its elements, and reports the same list back; if either save
 * throws, failure is reported.
 */
final class SaveListTask implements Runnable
{
	final DbManager owner;
	final List items;
	final RequestListener callback;

	SaveListTask(DbManager owner, List items, RequestListener callback)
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
			// save the list
			owner.channels.saveList(items);
			// save all of the individual items
			owner.channels.saveAll((Collection) items);
			// notify with the list
			DbManager.notifySuccess(callback, items);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.notifyFailure(callback);
		}
	}
}
