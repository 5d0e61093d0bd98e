package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

/**
 * Reports the first list, a null separator, then the second list for the same key, e.g. [a, b] and
 * [c] give [a, b, null, c].
 */
final class LoadMergedListTask implements Runnable
{
	final DbManager owner;
	final String key;
	final RequestListener callback;

	LoadMergedListTask(DbManager owner, String key, RequestListener callback)
	{
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// load the first list
			List firstKeyList = owner.auras.getAurasByCreator(key);
			// a null entry separates the two lists
			firstKeyList.add(null);
			// append the second list
			firstKeyList.addAll(owner.auras.getAurasExcludingCreator(key));
			DbManager.deliverResult(callback, firstKeyList);

		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
