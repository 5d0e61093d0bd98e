/*
 * Runnable that passes the items and a flag to owner.channels.updateRankings, then reports success
 * with a null result. An exception from the update goes to deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

final class RemoveAllTask implements Runnable
{
	final DbManager owner;
	final Iterable items;
	final ChannelManager.ChannelFlags flag;
	final RequestListener callback;

	RemoveAllTask(DbManager owner, Iterable items, ChannelManager.ChannelFlags flag)
	{
		this.owner = owner;
		this.items = items;
		this.flag = flag;
		// No listener is taken, so callback is null for every instance.
		this.callback = null;
	}

	@Override
	public final void run()
	{
		try
		{
			owner.channels.updateRankings(items, flag);
			DbManager.deliverResult(callback, null);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
