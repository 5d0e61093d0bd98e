package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

/**
 * Runnable that reads the string list stored under key and reports it to callback; any exception
 * is reported as a failure.
 */
final class LoadStringListTask implements Runnable
{
	final DbManager owner;
	final String key;
	final RequestListener callback;

	LoadStringListTask(DbManager owner, String key, RequestListener callback)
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
			List<String> result = owner.auras.getStringList(key);
			DbManager.notifySuccess(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.notifyFailure(callback);
		}
	}
}
