package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.RequestListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that swaps each given channel for its stored copy, looked up by id in owner.channels.
 * The resulting list goes to DbManager.deliverResult, or an exception goes to deliverError.
 */
final class LoadChannelTask implements Runnable
{
	final DbManager owner;
	final List<Channel> keys;
	final RequestListener callback;

	LoadChannelTask(DbManager owner, List<Channel> keys, RequestListener callback)
	{
		this.owner = owner;
		this.keys = keys;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// load the stored version of each channel
			List<Channel> result = new ArrayList<Channel>();
			for (Channel key : keys) {
				Channel stored = (Channel) owner.channels.getById(key.getId());
				// A channel with no stored copy is kept as passed in, so the result has one entry
				// per input, in input order; e.g. three inputs with one unknown id give three
				// channels, one of them the original.
				result.add(stored != null ? stored : key);
			}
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
