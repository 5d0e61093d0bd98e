package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import java.util.Collection;
import java.util.List;

/**
 * Runnable that stores rankings for the given items under one flag through
 * owner.channels.saveRankings. It then delivers the same items object as the result, or reports an
 * exception through deliverError.
 */
final class SaveListTask implements Runnable
{
	final DbManager owner;
	final Iterable items;
	final ChannelManager.ChannelFlags flag;
	final RequestListener callback;

	SaveListTask(DbManager owner, Iterable items, ChannelManager.ChannelFlags flag)
	{
		this.owner = owner;
		this.items = items;
		this.flag = flag;
		// The constructor takes no listener, so callback stays null for every instance.
		this.callback = null;
	}

	@Override
	public final void run()
	{
		try
		{
			// save the rankings of the list
			owner.channels.saveRankings(items, flag);
			// notify with the list
			DbManager.deliverResult(callback, items);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
