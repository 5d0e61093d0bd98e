package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.RequestListener;

/**
 * Loads the channel stored under key and reports it; a result that is not a Channel fails the cast
 * and reports failure.
 */
final class LoadChannelTask implements Runnable
{
	final DbManager owner;
	final String key;
	final RequestListener callback;

	LoadChannelTask(DbManager owner, String key, RequestListener callback)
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
			// load the channel
			Channel result = (Channel) owner.channels.getChannel(key);
			// notify of new value
			DbManager.notifySuccess(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.notifyFailure(callback);
		}
	}
}
