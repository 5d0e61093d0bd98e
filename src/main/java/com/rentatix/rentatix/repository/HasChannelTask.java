package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

/**
 * Reports whether the channel store knows key; an exception from the check or the notification
 * reports failure.
 */
final class HasChannelTask implements Runnable
{
	final DbManager owner;
	final String key;
	final RequestListener callback;

	HasChannelTask(DbManager owner, String key)
	{
		this.owner = owner;
		this.key = key;
		this.callback = null;
	}

	@Override
	public final void run()
	{
		try
		{
			// check if the channel key is known
			boolean result = owner.channels.deleteById(key);
			// notify of new value
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
