/*
 * Runnable that loads one channel by its key through owner.channels.loadFromDatabase and reports
 * it with DbManager.deliverResult. A thrown exception is reported through DbManager.deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.RequestListener;

final class LoadChannelByNameTask implements Runnable
{
	final DbManager owner;
	final String key;
	final RequestListener callback;

	LoadChannelByNameTask(DbManager owner, String key, RequestListener callback)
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
			Channel result = owner.channels.loadFromDatabase(key);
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
